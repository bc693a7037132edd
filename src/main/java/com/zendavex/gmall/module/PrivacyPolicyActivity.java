/*
 * Gate that runs before the main screen. If the "agree_privacy" preference already reads true, it
 * jumps straight to MainActivity. Otherwise it shows a dialog that cannot be cancelled, and its
 * policy text carries a clickable link. Agreeing stores the flag, then routes to the welcome guide
 * or to MainActivity depending on "FirstInApp". Refusing stores false and ends the process.
 */
package com.zendavex.gmall.module;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zendavex.gmall.MainActivity;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.base_module.utils.WebViewUtils;

public class PrivacyPolicyActivity extends AppCompatActivity {


    PrivacyDialog privacyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        long currentTime = System.currentTimeMillis();
        boolean agreePrivacy = SPUtil.getBooleanContextPreference(this, "agree_privacy");
        // finish() removes this activity so going back from MainActivity does not land here; the
        // log times only this fast path.
        if (agreePrivacy) {
            startActivity(new Intent(PrivacyPolicyActivity.this, MainActivity.class));
            finish();
            Log.e("Privaceoncreate", "oncrate time:" + (System.currentTimeMillis() - currentTime));
            return;
        }

        setContentView(R.layout.activity_privacy_policy);
        privacyDialog = new PrivacyDialog(this, R.style.dialog, new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onAgree() {
                goToMainOrGuide();
            }

            @Override
            public void onDisAgree() {
                // Storing false keeps the next launch on this dialog; System.exit(0) then ends the
                // whole process, not just this activity.
                SPUtil.setBooleanContentPreference(PrivacyPolicyActivity.this, "agree_privacy", false);

                PrivacyPolicyActivity.this.finish();
                System.exit(0);
            }
        });
        // With cancelling off, back presses and outside touches cannot close the dialog, so the
        // user has to press one of the two buttons.
        privacyDialog.setCancelable(false);
        privacyDialog.show();

    }


    private void goToMainOrGuide() {
        SPUtil.setBooleanContentPreference(PrivacyPolicyActivity.this, "agree_privacy", true);
        boolean firstInApp = SPUtil.getBooleanContextPreference(PrivacyPolicyActivity.this, "FirstInApp");
        // Only WelcomeActivity sets FirstInApp to true, when the guide ends, so a false read here
        // sends the user through the guide.
        if (!firstInApp) {
           WelcomeActivity.startMe(this);

        } else {
           startActivity(new Intent(PrivacyPolicyActivity.this, MainActivity.class));
        }
        finish();
    }

    /**
     * Dialog holding the policy text and the agree and disagree buttons; its views are looked up
     * in onCreate, so they exist only once the dialog is first shown.
     */
    public static class PrivacyDialog extends Dialog {

        public  interface PrivacyDialogListener {
            void onAgree();

            void onDisAgree();
        }

        private TextView tvAgree;
        private TextView tvDisAgree;
        private TextView tvPolicy;
        private PrivacyDialogListener listener;


        public PrivacyDialog(@NonNull Context context, int themeResId, PrivacyDialogListener listener) {
            super(context, themeResId);
            this.listener = listener;
        }

        public PrivacyDialog(@NonNull Context context, PrivacyDialogListener listener) {
            super(context);
            this.listener = listener;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_privacy);
            tvAgree = findViewById(R.id.tvAgree);
            tvDisAgree = findViewById(R.id.tvDisAgree);
            tvPolicy = findViewById(R.id.tvPolicy);

            SpannableString spannableString = new SpannableString(getContext().getResources().getString(R.string.privacy_txt));
            // Makes characters 79 to 84 of privacy_txt clickable (the end index 85 is exclusive),
            // so the link covers that fixed range and must be moved if the string text changes.
            spannableString.setSpan(new CustomUrlSpan(getContext(),"https://mall.example/user/privacy"),79,85, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvPolicy.setText(spannableString);
            // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it the
            // link would not respond.
            tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the buttons do nothing, not even dismiss; otherwise the
                    // dialog is dismissed before the callback runs.
                    if (listener != null) {
                        dismiss();
                        listener.onAgree();
                    }
                }
            });
            tvDisAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        dismiss();
                        listener.onDisAgree();
                    }
                }
            });
        }
    }

    /**
     * ClickableSpan that opens its url through WebViewUtils.goToIntent when tapped, using the
     * Context given at construction.
     */
    private static class CustomUrlSpan extends ClickableSpan {

        private Context context;
        private String url;
        public CustomUrlSpan(Context context,String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            WebViewUtils.goToIntent(context, url);
        }

    }
}
