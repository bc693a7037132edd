package com.zendavex.gmall.goods_detail_module.model;

/**
 * One question with its answer, paired from the goods_questions / goods_answers arrays by
 * GoodsQaRepository.
 */
public class GoodsQABean {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
