/*
 * Serializable data holder for one settings entry, with a private field, a plain getter and a
 * plain setter for each value and no logic; GetSettingsInfoSuccessEvent carries a list of these.
 */
package com.zendavex.gmall.module.bean;

import java.io.Serializable;

public class SettingsInfo implements Serializable {
    /**
     * comment, img_url and sub_type are typed Object, so they hold whatever value is assigned.
     * Callers must check the runtime type before use, and serializing an instance throws
     * NotSerializableException if one of them holds a non-serializable object.
     */
    private Object comment;
    private String group_name;
    private String id;
    private Object img_url;
    /**
     * in_use and need_login are strings rather than booleans, so any test against them is a string
     * comparison.
     */
    private String in_use;
    private String name;
    private String need_login;
    private String section;
    /**
     * seq is a String, so compared as text "10" sorts before "9"; numeric ordering needs it parsed
     * first.
     */
    private String seq;
    private Object sub_type;
    private String type;
    private String url;

    public Object getComment() {
        return comment;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getId() {
        return id;
    }

    public Object getImg_url() {
        return img_url;
    }

    public String getIn_use() {
        return in_use;
    }

    public String getName() {
        return name;
    }

    public String getNeed_login() {
        return need_login;
    }

    public String getSection() {
        return section;
    }

    public String getSeq() {
        return seq;
    }

    public Object getSub_type() {
        return sub_type;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setComment(Object comment) {
        this.comment = comment;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_url(Object img_url) {
        this.img_url = img_url;
    }

    public void setIn_use(String in_use) {
        this.in_use = in_use;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeed_login(String need_login) {
        this.need_login = need_login;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setSub_type(Object sub_type) {
        this.sub_type = sub_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
