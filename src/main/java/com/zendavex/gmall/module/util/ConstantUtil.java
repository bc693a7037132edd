/*
 * Static helpers for the app's screens. They serialize lists to Base64 strings and back, read
 * timestamps, start activities with a right-to-left slide, hide or toggle the soft keyboard,
 * compare version names, color part of a TextView and decode a Base64 image. Methods that start an
 * activity or hide the keyboard cast the Context to Activity, so they need an Activity context or
 * throw ClassCastException.
 */
package com.zendavex.gmall.module.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zendavex.gmall.MainActivity;
import com.zendavex.gmall.R;
import com.zendavex.gmall.TestActivity;
import com.zendavex.gmall.ZhaiActivityManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ConstantUtil {

    /**
     * 利用objectOutputStream和byteArrayOutputStream把List转换成字符串
     * @param arr
     * @return
     * @throws IOException
     */
    public static String SceneList2String(List arr) throws IOException {
            // Uses Java serialization, so the list and all its elements must be Serializable or
            // writeObject throws. String2SceneList reverses this encoding.
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bao);
            out.writeObject(arr);

            // Base64.DEFAULT breaks long output into lines, and the decoder below accepts them, so
            // the string round-trips.
            String scenesListStringBase64 = new String(Base64.encode(bao.toByteArray(), Base64.DEFAULT));

            out.close();
            return scenesListStringBase64;
    }

    /**
     * 利用objectInputStream和byteArrayInputStream把字符串转换成List
     * @param listBase64
     * @return
     * @throws StreamCorruptedException
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static List String2SceneList(String listBase64)
            throws StreamCorruptedException, IOException, ClassNotFoundException {
        byte[] base64Bytes = Base64.decode(listBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream in = new ObjectInputStream(bais);
        // The cast assumes the decoded object is a List; anything else throws ClassCastException.
        List readList = (List) in.readObject();

        in.close();

        return readList;
    }

    public static boolean compareTheDate(String text, String other) {
        // Returns false only when text is non-empty and equals other. Null or empty text always
        // counts as different.
        return TextUtils.isEmpty(text) || !text.equals(other);
    }

    /**
     * 格式化时间
     * @param time
     * @return
     */
    public static String formatTime(String time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // time holds seconds since the epoch, so it is multiplied by 1000 for Date. Non-numeric
        // text throws NumberFormatException, and the default time zone applies.
        String date = sdf.format(new Date(Long.parseLong(time) * 1000L));// 时间戳转换成时间
        // In the yyyy/MM/dd HH:mm:ss pattern, indices 11 and 12 hold the hour, so a result ending
        // in 09:30:00 yields 09.
        String time24 = date.substring(11, 13);//获得24小时制数字
        return time24;
    }

    /**
     * 格式化当前时间
     * @return
     */
    public static String getCurrentTime(){
        // Today's date in the device's default time zone, such as a value shaped 2-digit month and
        // day after a 4-digit year joined by dashes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return sdf.format(date);
    }

    public static void goIntent(Context context, Class<?> cls, String searchHotTxt) {
        Activity activity = (Activity) context;
        Intent intent = new Intent(context, cls);
        intent.putExtra("SEARCH_HOT_TXT", searchHotTxt);
        context.startActivity(intent);
        // Called right after startActivity so the slide animation applies to this transition.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void goToIntent(Context context, String url) {
        Activity activity = (Activity) context;
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra("url",url);
        // Request code 0 means the calling Activity gets onActivityResult when TestActivity
        // finishes.
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void goToPayResult(Context context, String url) {
        // An empty or null url opens no page and asks ZhaiActivityManager to return to
        // MainActivity. The Activity cast happens only on the other branch.
        if (TextUtils.isEmpty(url)) {
            ZhaiActivityManager.getInstance().popToActivity(MainActivity.class.getName());
        } else {
            Activity activity = (Activity) context;
            Intent intent = new Intent(context, TestActivity.class);
            // Adds isPay = true next to url. Unlike goToIntent, it starts the page without
            // expecting a result.
            intent.putExtra("url", url).putExtra("isPay", true);
            context.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideInputMethod(Context context){
        Activity activity = (Activity) context;
        // peekDecorView returns null before the window has a decor view, and the token is null
        // while the view is not attached. Either case skips the hide call.
        View v = activity.getWindow().peekDecorView();
        if(v != null && v.getWindowToken() != null){
            ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getWindowToken(),0);
        }
    }

    /**
     * 判断是否最新版本
     */
    public static boolean isLatestAppVersion(Context context, String remoteVersionName) {
        JYGUpdateManager updateManager = JYGUpdateManager.getInstance();
        String localVersionName = updateManager.getPackageVersionName(context, context.getPackageName());
        // split takes a regex, so the dot is escaped. A null local version name makes this line
        // throw NullPointerException.
        String[] local_split = localVersionName.split("\\.");
        String[] remote_split = remoteVersionName.split("\\.");

        // Compares numeric parts left to right, and the first difference decides: local 2.10.0
        // against remote 2.9.5 returns true. Only the parts both versions have are walked, so
        // extra parts on either side are ignored. Equal versions count as latest,
        // and a non-numeric part throws.
        for (int i = 0; i < local_split.length && i < remote_split.length; i++) {
            if (Integer.parseInt(local_split[i]) > Integer.parseInt(remote_split[i])) {
                return true;
            } else if (Integer.parseInt(local_split[i]) < Integer.parseInt(remote_split[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * 切换软键盘
     */
    public static void packUpSoftKeyBoard(Context context){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard: shows it if hidden and hides it if shown. No show flag is passed,
        // and HIDE_NOT_ALWAYS is the hide flag.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void setPartTextColor(TextView view, Context context) {
        SpannableString sp = new SpannableString(view.getText().toString());
        // Colors from index 4 up to but not including the last character, so in abcd123x only 123
        // turns darkorange. Text under five characters gives an end before the start, and setSpan
        // throws.
        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.darkorange)),
                4, sp.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(sp);
    }

    public static Bitmap stringToBitmap(String src) {
        Bitmap bm = null;
        try {
            // Expects a prefix, a comma, then Base64 data, as in a data URI, and decodes the
            // segment after the first comma. With no comma, the caught index exception leaves bm
            // null; undecodable bytes also return null.
            byte[] bytes = Base64.decode(src.split(",")[1], Base64.DEFAULT);
            bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    public static void switchToIntent(Context context, Class<?> cls) {
        Activity activity = (Activity) context;
        context.startActivity(new Intent(context, cls));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
