/*
 * Builds fresh ChoiceBean lists from four string-array resources, one per filter (price, general,
 * delivery, score), all through one shared helper.
 */
package com.zendavex.gmall.home_module.search;

import android.content.Context;

import com.zendavex.gmall.home_module.R;

import java.util.ArrayList;
import java.util.List;

public class SearchChoiceRepo {

    // 第一项默认选中
    private static List<ChoiceBean> generateChoices(String[] strArray) {
        // A new list and new beans are made on every call, so selection changes on one list never
        // affect another; for the array {"A","B","C"} the result has A selected and B and C not,
        // and an empty array yields an empty list with nothing selected.
        List<ChoiceBean> choiceBeans = new ArrayList<>();

        for (int i = 0; i < strArray.length; i++) {
            ChoiceBean choice = new ChoiceBean();
            choice.choiceName = strArray[i];
            if (i == 0) {
                choice.selected = true;
            } else {
                choice.selected = false;
            }

            choiceBeans.add(choice);
        }

        return choiceBeans;
    }

    public static List<ChoiceBean> getPriceChoiceBeen(Context context) {
        // Reads from the given Context's resources, so any context that resolves this module's
        // R.array entries works.
        String[] priceArray = context.getResources().getStringArray(R.array.price_choices);

        return generateChoices(priceArray);
    }

    public static List<ChoiceBean> getGeneralChoiceBeen(Context context) {
        String[] generalArray = context.getResources().getStringArray(R.array.general_choices);

        return generateChoices(generalArray);
    }

    public static List<ChoiceBean> getDeliverChoiceBeen(Context context) {
        String[] deliverArray = context.getResources().getStringArray(R.array.deliver_choices);

        return generateChoices(deliverArray);
    }

    public static List<ChoiceBean> getScoreChoiceBeen(Context context) {
        String[] pointArray = context.getResources().getStringArray(R.array.score_choices);

        return generateChoices(pointArray);
    }
}
