/*
 * Holds the result and rule strings of a verify-code request; the verify-code success events in
 * BusEvent carry one as mVerifyInfo.
 */
package com.zendavex.gmall.module.bean;

public class VerifyInfo {
    private String result;
    private String rule;

    public String getResult() {
        return result;
    }

    public String getRule() {
        return rule;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
