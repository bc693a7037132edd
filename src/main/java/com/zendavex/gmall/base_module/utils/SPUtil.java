/*
 * Stores booleans, strings and whole Serializable objects in one private SharedPreferences file,
 * gmall_sp. Every write uses apply(), so later reads in this process see the value at once while
 * the disk write runs in the background. Objects pass through Java serialization and Base64 text
 * so they fit in a string entry. readObject reverses saveObject; both log failures and swallow
 * them.
 */
package com.zendavex.gmall.base_module.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences 工具类，所有数据保存在同一个文件中
 */
public class SPUtil {
    private static final String TAG = "SPUtil";
    private static final String SP_NAME = "gmall_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanContextPreference(Context context, String key) {
        // A key that was never saved reads as false.
        return getBooleanContextPreference(context, key, false);
    }

    public static boolean getBooleanContextPreference(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void setBooleanContentPreference(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 没有保存过时返回 ""
     */
    public static String getStringContentPreferences(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void setStringContentPreferences(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * 保存 Serializable 对象：序列化后 Base64 编码存为字符串
     */
    public static void saveObject(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // If the object or anything it references is not Serializable, writeObject throws; the
            // catch below logs it and nothing is stored.
            oos.writeObject(object);
            // Closing flushes the stream's buffered bytes, so toByteArray returns the complete
            // serialized form.
            oos.close();
            String value = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
            getSp(context).edit().putString(key, value).apply();
        } catch (Exception e) {
            Log.e(TAG, "saveObject " + key + " failed: " + e);
        }
    }

    /**
     * 读取 saveObject 保存的对象，没有或读取失败时返回 null
     */
    public static Object readObject(Context context, String key) {
        String value = getSp(context).getString(key, "");
        // The empty default stands for a key that was never saved, so there is nothing to decode.
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(value, Base64.DEFAULT);
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            // The caller must cast the result. Bad Base64 text, or a class that no longer matches
            // the saved bytes, throws; the catch turns that into null.
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            Log.e(TAG, "readObject " + key + " failed: " + e);
            return null;
        }
    }
}
