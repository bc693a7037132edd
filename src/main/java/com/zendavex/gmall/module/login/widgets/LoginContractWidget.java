/*
 * Shows the login agreement row: a tappable check icon and a text line whose two bracketed titles
 * open web pages. The child views come from layout_login_policy, which onFinishInflate inflates
 * into this layout; the same method styles the text and routes the icon's clicks to onClick. Each
 * tap flips the checked flag, saves it under the "agree_privacy" preference, swaps the icon and
 * tells the optional listener.
 */
package com.zendavex.gmall.module.login.widgets;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.base_module.utils.WebViewUtils;

public class LoginContractWidget extends LinearLayout implements View.OnClickListener {

    private TextView tvContract;
    private ImageView ivCheckBox;
    /**
     * Starts unchecked on every new instance; the preference is written on each toggle but is not
     * read back here.
     */
    private boolean ivChecked = false;
    private OnCheckedChangeListener onCheckedChangeListener;

    public LoginContractWidget(Context context) {
        super(context);
    }

    public LoginContractWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Log.d("LoginContractWidget", "2222");
    }

    public LoginContractWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Log.d("LoginContractWidget", "3333");
    }

    private void setContractStyle(TextView tv) {
        // The span offsets below are char indexes into this fixed string, so changing its wording
        // means recounting them.
        String contract = "已阅读并同意《示例店服务协议》《示例店隐私保护协议》";
        SpannableString spanableInfo = new SpannableString(contract);
        //设置用户服务协议点击
        ClickableSpan userClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewUtils.goToIntent(getContext(), "http://go.mall.example/user/fwxy");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };
        //设置隐私协议点击
        ClickableSpan privacyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewUtils.goToIntent(getContext(), "http://m.mall.example:3636/html/rule/privacy.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {

            }
        };

        // The six-char prefix 已阅读并同意 occupies indexes 0 to 5, so colouring from 6 to the end
        // leaves the prefix in its default colour and tints both titles.
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_red)), 6, spanableInfo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        //设置用户服务协议样式点击事件，这里是setSpan, 不是setTextColor
        spanableInfo.setSpan(userClickSpan, 6, 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        //设置隐私协议点击事件
        spanableInfo.setSpan(privacyClickSpan, 15, spanableInfo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //不可忽视的一步；这是使点击事件起作用的函数
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        //最后给tv设置内容；
        tv.setText(spanableInfo);
    }

    private void toggleCheckedState() {
        ivChecked = !ivChecked;
        // Saved on every toggle, before the icon and the listener are updated.
        SPUtil.setBooleanContentPreference(getContext(), "agree_privacy", ivChecked);

        ivCheckBox.setImageResource(ivChecked ? R.drawable.icon_login_contract_selected : R.drawable.icon_login_contract);
        if (onCheckedChangeListener != null)
            onCheckedChangeListener.onCheckedChange(ivChecked);
    }

    public boolean isIvChecked() {
        return ivChecked;
    }

    @Override
    public void onClick(View v) {
        // Only the check icon registers this listener, in onFinishInflate.
        switch (v.getId()) {
            case R.id.ivCheckBox:
                toggleCheckedState();
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only when the widget itself is inflated from XML, so the child
        // views and the text styling exist only in that case.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_login_policy, this);
        ivCheckBox = (ImageView) findViewById(R.id.ivCheckBox);
        tvContract = (TextView) findViewById(R.id.tvContract);
        setContractStyle(tvContract);
        ivCheckBox.setOnClickListener(this);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChange(boolean isChecked);
    }
}
