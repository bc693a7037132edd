package com.quavenia.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.quavenia.im.chat.manager.JXImManager;

/**
 * Stand-in for the customer-service IM SDK's entry screen (JXInitActivity). There is no IM
 * server here, so the screen is a plain page, built in code, saying that online customer service
 * cannot be reached.
 */
public class JXInitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("在线客服");
        TextView text = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(16);
        text.setText(JXImManager.getInstance().isInitialized()
                ? "在线客服暂时无法连接，请稍后再试"
                : "在线客服尚未初始化");
        setContentView(text);
    }
}
