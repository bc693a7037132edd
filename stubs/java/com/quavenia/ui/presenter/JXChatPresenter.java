package com.quavenia.ui.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Stand-in for the customer-service UI's JXChatPresenter (the chat screen's logic); only the
 * copy action its callers use: copyTextMessage puts the text on the clipboard.
 */
public class JXChatPresenter {

    private final Context context;

    public JXChatPresenter(Context context) {
        this.context = context;
    }

    public void copyTextMessage(String text) {
        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && text != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
        }
    }
}
