/*
 * Full-screen dialog, not cancelable, that asks for name, birthday and gender, pre-filled from the
 * values given to the constructor. onCreate runs init, fillView and setListener in that order,
 * because the listeners need the views looked up and the birthday selector built in fillView. show
 * then stretches the window to the display and applies the initial values. On submit, the inputs
 * are validated, packed into a CompleteUserInfoBean and passed to the CallBack set by setCallBack.
 * The dialog never dismisses itself.
 */
package com.zendavex.gmall.module.personal.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bigkoo.pickerview.b.b_2;
import com.bigkoo.pickerview.d.g;
import com.bigkoo.pickerview.f.c_2;
import com.zendavex.gmall.DateUtils;
import com.zendavex.gmall.R;
import com.zendavex.gmall.module.personal.model.CompleteUserInfoBean;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 完善用户信息
 */
public class CompleteUserInfoDialog extends Dialog{
    static final String TAG = "CompleteInfoDialog";
    Activity mContext;
    View manBg, womanBg;
    ImageView imgWoman, imgMan, imgWomanCheck, imgManCheck;
    EditText etName, etBirth;
    Button btnCaptcha;
    CallBack mCallBack;
    //性别
    private boolean isChooseMale, isChooseFemale;
    /**
     * Initial values read by updateUI. The birthday is text holding seconds since the epoch, and
     * gender is "1" for male or "2" for female.
     */
    private final String mName;
    private final String mBirth;
    private final String mSex;
    //生日选择器
    c_2 pvDate;
    /**
     * The last picked date, with the month 1-based. All three stay zero until a date is selected,
     * and the birth click then leaves the calendar at the current time.
     */
    int defaultYear, defaultMonth, defaultDay;

    public CompleteUserInfoDialog(Activity context,
                                  String mName,String mBirth,String mSex) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.mName=mName;
        this.mBirth=mBirth;
        this.mSex=mSex;
    }

    /**
     * setContentView must come first, because fillView looks its views up in this layout. Back
     * presses and outside taps cannot close the dialog.
     */
    protected void init(){
        setContentView(R.layout.dialog_complete_user_info);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    protected void fillView(){
        btnCaptcha = findViewById(R.id.btn_captcha);
        imgWomanCheck = findViewById(R.id.img_woman_check_icon);
        imgManCheck = findViewById(R.id.img_man_check_icon);
        imgWoman = findViewById(R.id.img_woman);
        imgMan = findViewById(R.id.img_man);
        womanBg = findViewById(R.id.woman_bg);
        manBg = findViewById(R.id.man_bg);
        etBirth = findViewById(R.id.et_birth);
        etName = findViewById(R.id.et_name);
        initTimePicker();
    }

    protected void setListener(){
        //男
        manBg.setOnClickListener(v -> clickMan(true));
        //女
        womanBg.setOnClickListener(v -> clickMan(false));
        //生日
        etBirth.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            // The month is stored 1-based, so it is turned back into Calendar's 0-based month. For
            // example, a stored 1990/5/20 becomes set(1990, 4, 20).
            if(defaultYear != 0 || defaultMonth != 0 || defaultDay != 0) {
                calendar.set(defaultYear, defaultMonth - 1, defaultDay);
            }
            pvDate.a(calendar);
            pvDate.a(etBirth);
            adjustPvDataBg(pvDate);
        });
        btnCaptcha.setOnClickListener(v->{
            goToUpdateUserInfo();
        });
    }

    private void initTimePicker() {
        // startDate is fixed at 1 January 1900, while selectedDate and endDate hold the current
        // time.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        pvDate = new b_2(mContext, onTimeSelectListener)
                .b(mContext.getString(R.string.pickerview_cancel))
                .a("确定")
                .h(16).g(16).i(16)
                .j(mContext.getResources().getColor(R.color.bg_reset))
                .m(mContext.getResources().getColor(R.color.black))
                .a(1.6f)
                .e(mContext.getResources().getColor(R.color.white))
                .d(mContext.getResources().getColor(R.color.white))
                .b(mContext.getResources().getColor(R.color.eticket_text_yellow))
                .c(mContext.getResources().getColor(R.color.exchange_text_light_gray))
                .a(selectedDate)
                .a(startDate, endDate)
                .a(new boolean[]{true, true, true, false, false, false})
                .a("年", "月", "日", "时", "分", "秒")
                .a(-40, 0, 40, 0, 0, 0)
                .a(true)
                .a();
    }

    /**
     * Keeps the picked year, month and day for reopening, then writes the date into the birth
     * field using the register_user_birthday_format string.
     */
    g onTimeSelectListener = new g() {
        @Override
        public void onTimeSelect(Date date, View v) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            defaultYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added; May gives 5.
            defaultMonth = calendar.get(Calendar.MONTH) + 1;
            defaultDay = calendar.get(Calendar.DAY_OF_MONTH);
            String timeSelect = String.format(mContext.getString(R.string.register_user_birthday_format), defaultYear, defaultMonth, defaultDay);
            etBirth.setText(timeSelect);
        }
    };

    /***
     * 点击男女
     */
    private void clickMan(boolean toMale) {
        // The two flags are kept mutually exclusive, and all four images are swapped so only the
        // chosen option looks selected.
        if (toMale) {
            isChooseMale = true;
            isChooseFemale = false;
            imgMan.setImageResource(R.drawable.man_chose);
            imgWoman.setImageResource(R.drawable.woman_unchose);
            imgManCheck.setImageResource(R.drawable.circle_chose);
            imgWomanCheck.setImageResource(R.drawable.circle_unchose);
        } else {
            isChooseMale = false;
            isChooseFemale = true;
            imgMan.setImageResource(R.drawable.man_unchose);
            imgWoman.setImageResource(R.drawable.woman_chose);
            imgManCheck.setImageResource(R.drawable.circle_unchose);
            imgWomanCheck.setImageResource(R.drawable.circle_chose);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout first, then the view lookups, then the listeners that use
        // those views.
        init();
        fillView();
        setListener();
    }

    /**
     * Checks run in order: name, birthday, gender, then name format. Only the first failure is
     * toasted. If all pass, the update starts and no toast is shown.
     */
    private void goToUpdateUserInfo() {
        Toast toast=null;
        if (TextUtils.isEmpty(etName.getText())) {
            toast = Toast.makeText(mContext, "姓名不可为空", Toast.LENGTH_SHORT);
        }else if (TextUtils.isEmpty(etBirth.getText())) {
            toast = Toast.makeText(mContext, "生日不可为空", Toast.LENGTH_SHORT);
        } else if (isChooseFemale||isChooseMale) {
            // Accepts 1 to 20 characters from U+4E00 to U+9FEA only, so spaces, letters and digits
            // fail.
            String nums = "[\\u4E00-\\u9FEA]{1,20}";//汉字
            if(isIdentity(etName.getText().toString(), nums)) {
                startUpdateUserInfo();
                return;
            } else {
                toast = Toast.makeText(mContext, R.string.register_etname_input_tip, Toast.LENGTH_SHORT);
            }
        } else {
            toast = Toast.makeText(mContext, "性别未勾选", Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Compiles the pattern on every call and uses matches(), so the whole string must fit the
     * pattern, not just part of it.
     */
    public static boolean isIdentity(String idNo, String patternStr) {
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(idNo);
        return matcher.matches();
    }

    private void startUpdateUserInfo() {
        // Converts the birth field text from yyyy年MM月dd日 to yyyy-MM-dd for the bean.
        String birthday = DateUtils.toFormatString(etBirth.getText().toString(),"yyyy年MM月dd日","yyyy-MM-dd");
        // Stays empty only when neither flag is set, and goToUpdateUserInfo rules that out before
        // calling here.
        String sex = "";
        if (isChooseMale) {
            sex = "1";
        } else if (isChooseFemale) {
            sex = "2";
        }

        CompleteUserInfoBean bean = new CompleteUserInfoBean();
        bean.setBirthday(birthday);
        bean.setNike_name(etName.getText().toString());
        bean.setGender(sex);

        // With no callback set, the validated data goes nowhere.
        if (mCallBack != null)
            mCallBack.requestUpdateUserInfo(bean);
    }

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * 选择器背景图片暗化
     */
    private void adjustPvDataBg(c_2 pvDate) {
        // Dims what lies behind the window to 0.65 and pins the window to the bottom edge.
        Window window = pvDate.k().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.65f;//设置阴影透明度
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.BOTTOM);
    }

    public interface CallBack {
        void requestUpdateUserInfo(CompleteUserInfoBean bean);
    }

    // 设置dialog充满全屏
    public void setDialogFullScreen() {
        // Both width and height are taken in pixels from the Activity's default display.
        Window mWindow = getWindow();
        mWindow.setWindowAnimations(R.style.dialog);
        Display d = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.height = d.getHeight();
        lp.width = d.getWidth();
        mWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
        // Sizing and pre-filling run on every show. The first show has already gone through
        // onCreate, so the views exist by then.
        setDialogFullScreen();
        updateUI();
    }

    private void updateUI() {
        // With a known birthday, the field gets an empty click listener, so the birthday can no
        // longer be changed. The value is in seconds, and appending "000" gives milliseconds:
        // "631152000" becomes 631152000000.
        if(!TextUtils.isEmpty(mBirth)){
            etBirth.setOnClickListener((v)->{});
            long l;
            l= Long.parseLong(mBirth+"000");
            String dateString = DateUtils.formartDate(new Date(l),"yyyy年MM月dd日");
            etBirth.setText(dateString);
        }
        etName.setText(mName);
        // Any other gender value leaves both options unselected, so the user must pick one before
        // submitting.
        if(TextUtils.equals(mSex,"1")){
            clickMan(true);
        }else if(TextUtils.equals(mSex,"2")) {
            clickMan(false);
        }
    }
}
