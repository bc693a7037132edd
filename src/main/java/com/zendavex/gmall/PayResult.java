/*
 * Turns a semicolon-separated answer string into three fields by key prefix; gatValue unwraps each
 * "key={...}" part, and a key that is absent or malformed stays null.
 */
package com.zendavex.gmall;

import android.text.TextUtils;

/**
 * Alipay's answer string, "resultStatus={9000};memo={...};result={...}", split into its parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or empty input leaves all three fields null, and toString then prints them as
        // "null".
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            // resultStatus is tested before result because "resultStatus=..." also starts with
            // "result" and would otherwise land in result.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = gatValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    private String gatValue(String content, String key) {
        String prefix = key + "={";
        if (!content.startsWith(prefix) || !content.endsWith("}")) {
            return null;
        }
        // Keeps the text between the prefix and the last closing brace, so "resultStatus={9000}"
        // gives "9000".
        return content.substring(prefix.length(), content.lastIndexOf("}"));
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
