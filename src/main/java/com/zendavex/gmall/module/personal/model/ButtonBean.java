/*
 * A mutable holder of ten fields, each read and written only through its paired getter and setter,
 * with no checks or conversions. Every field is null until its setter runs, and setters accept
 * null, so readers must handle absent values.
 */
package com.zendavex.gmall.module.personal.model;

public class ButtonBean {
    private String id;
    private String img_url;
    /**
     * Typed as Object rather than String, so any value fits; code reading it has to test the
     * runtime type before casting, and the same holds for sub_type.
     */
    private Object memo;
    private String name;
    private String need_login;
    /**
     * Kept as text; nothing here parses it, so any numeric use is left to the caller.
     */
    private String num;
    private String section;
    private Object sub_type;
    private String text;
    private String url;

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public Object getMemo() {
        return memo;
    }

    public String getName() {
        return name;
    }

    public String getNeed_login() {
        return need_login;
    }

    public String getNum() {
        return num;
    }

    public String getSection() {
        return section;
    }

    public Object getSub_type() {
        return sub_type;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setMemo(Object memo) {
        this.memo = memo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeed_login(String need_login) {
        this.need_login = need_login;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSub_type(Object sub_type) {
        this.sub_type = sub_type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
