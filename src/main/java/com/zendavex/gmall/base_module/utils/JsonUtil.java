/*
 * Null-tolerant readers for org.json objects. Each getter returns a default (0, an empty string or
 * null) instead of throwing when the object is null, the key is missing or JSON null, or the value
 * has another type. isNull covers missing keys, so the JSONException catches only print a stack
 * trace if get still fails.
 */
package com.zendavex.gmall.base_module.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Returns 0 for a null object, a missing or null key, or a value stored as anything but
     * a Number. Whole numbers stored as Integer or Long are widened, so 5 yields 5.0.
     */
    public static double getDouble(JSONObject obj, String name){
        double r = 0;
        if(obj != null){
            if (!obj.isNull(name)) {
                try {
                    Object o = obj.get(name);
                    if (o instanceof Number) {
                        r = ((Number) o).doubleValue();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return r;
    }

    public static int getInt(JSONObject obj, String name){
        int r = 0;
        if(obj != null){
            if (!obj.isNull(name)) {
                try {
                    Object o = obj.get(name);
                    // Only an Integer value is read; a Long, a Double such as 5.5, or a numeric
                    // string gives 0, unlike getDouble, which takes any Number.
                    if (o instanceof Integer) {
                        r = (int) o;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
       return  r;
    }
    public static String getString(JSONObject obj, String name){
        // Missing, null and non-string values all give "", so callers cannot tell an empty string
        // from an absent one; a number value also gives "" rather than its text.
        String r ="";
        if(obj != null){
            if (!obj.isNull(name)) {
                try {
                    Object o = obj.get(name);
                    if (o instanceof String) {
                        r = (String) o;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return r;
    }

    public static JSONObject getJsonObject(JSONObject obj, String name){
        JSONObject r = null;
        if(obj != null){
            if (!obj.isNull(name)) {
                try {
                    Object o = obj.get(name);
                    // A value of the wrong type gives null, as a missing key does, so callers must
                    // null-check the result.
                    if(o != null){
                        if (o instanceof JSONObject) {
                            r = (JSONObject) o;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
         }
        return r;
    }

    public static JSONArray getJsonArray(JSONObject obj, String name){
        JSONArray r = null;
        if(obj != null){
            if (!obj.isNull(name)) {
                try {
                    Object o = obj.get(name);
                    if(o != null){
                        // Same rule as getJsonObject: anything but a JSONArray gives null.
                        if (o instanceof JSONArray) {
                            r = (JSONArray) o;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return r;
    }
}
