/*
 * Write-only holder: setters fill the three fields and no getters exist, so only whatever
 * serializes the object reads them.
 */
package com.zendavex.gmall.module.personal.model;

/**
 * What the complete-info dialog sends: nickname, gender and birthday.
 */
public class CompleteUserInfoBean {
    private String nike_name;
    private String gender;
    private String birthday;

    public void setNike_name(String nike_name) {
        this.nike_name = nike_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
