/*
 * Builds a question-and-answer list from two string-array resources, pairing entries by index.
 */
package com.zendavex.gmall.goods_detail_module.model;

import com.zendavex.gmall.base_module.Gmall;
import com.zendavex.gmall.goods_detail_module.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsQaRepository {
    public static List<GoodsQABean> goodsQABeanList(){

        List<GoodsQABean>  goodsQuestionBeans=new ArrayList<>();
        // Needs Gmall.getInstance() to already hold a context; each call rereads both arrays and
        // returns a new list.
        String[] quesArray= Gmall.getInstance().getContext().getResources().getStringArray(R.array.goods_questions);
        String[] ansArray= Gmall.getInstance().getContext().getResources().getStringArray(R.array.goods_answers);
        // Loops over questions only: 3 questions and 3 answers yield 3 beans, fewer answers than
        // questions throws ArrayIndexOutOfBoundsException, and extra answers are ignored.
        for (int i=0;i<quesArray.length;i++){
            GoodsQABean questionBean=new GoodsQABean();
            questionBean.setQuestion(quesArray[i]);
            questionBean.setAnswer(ansArray[i]);
            goodsQuestionBeans.add(questionBean);
        }
        return  goodsQuestionBeans;
    }
}
