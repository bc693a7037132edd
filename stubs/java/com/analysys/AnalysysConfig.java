package com.analysys;

/**
 * Stand-in for the Analysys (易观方舟) SDK's AnalysysConfig: the settings handed to
 * AnalysysAgent.init.
 */
public class AnalysysConfig {

    private String appKey;
    private boolean autoProfile;
    private boolean autoInstallation;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAutoProfile(boolean autoProfile) {
        this.autoProfile = autoProfile;
    }

    public void setAutoInstallation(boolean autoInstallation) {
        this.autoInstallation = autoInstallation;
    }
}
