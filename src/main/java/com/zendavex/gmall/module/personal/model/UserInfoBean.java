/*
 * Four String fields with plain getters and setters and no validation; each is null until set.
 * head_img, birthday and sex share names with fields of PersonalInfoResult, but nothing here links
 * or syncs the two objects.
 */
package com.zendavex.gmall.module.personal.model;

public class UserInfoBean {
    private String birthday;
    private String head_img;
    private String nike_name;
    private String sex;

    public String getBirthday() {
        return birthday;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNike_name() {
        return nike_name;
    }

    public String getSex() {
        return sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setNike_name(String nike_name) {
        this.nike_name = nike_name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
