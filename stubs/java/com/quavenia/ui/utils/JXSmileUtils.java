package com.quavenia.ui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Stand-in for the customer-service UI's JXSmileUtils; only what its callers use: getSmiledText
 * gives the text as a Spannable. The stand-in has no emoticon images, so codes such as "[微笑]"
 * stay as text.
 */
public class JXSmileUtils {

    public static Spannable getSmiledText(Context context, String text) {
        return new SpannableString(text != null ? text : "");
    }
}
