/*
 * Pairs a background string with a list of rows of HomeFunction, the same nested shape as
 * HomeResult.functions.
 */
package com.zendavex.gmall.home_module.model;

import java.util.List;

public class HomeFunctionData {
    private String functionBg;
    /**
     * The outer list holds rows and the inner lists hold entries; either level may be null.
     */
    private List<List<HomeFunction>> homeFunctions;

    public String getFunctionBg() {
        return functionBg;
    }

    public List<List<HomeFunction>> getHomeFunctions() {
        return homeFunctions;
    }

    public void setFunctionBg(String functionBg) {
        this.functionBg = functionBg;
    }

    public void setHomeFunctions(List<List<HomeFunction>> homeFunctions) {
        this.homeFunctions = homeFunctions;
    }
}
