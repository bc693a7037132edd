package com.quavenia.im.chat.common.entity;

/**
 * Stand-in for the customer-service IM SDK's JXCommonQuestion: one frequently asked question.
 */
public class JXCommonQuestion {

    private final String id;
    private final String question;
    private final String answer;

    public JXCommonQuestion(String id, String question, String answer) {
        this.id = id;
        this.question = question;
        this.answer = answer;
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
