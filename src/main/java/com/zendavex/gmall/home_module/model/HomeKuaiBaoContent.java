/*
 * Holds one text entry with content, a link, an image and a start and end time; its fields match
 * HomeChannelInfo.News one for one.
 */
package com.zendavex.gmall.home_module.model;

public class HomeKuaiBaoContent{

    private String content;
    private String etime;
    /**
     * Typed Object, not String, so a reader must check the runtime type before casting.
     */
    private Object img;
    private String stime;
    private String url;

    public String getContent() {
        return content;
    }

    public String getEtime() {
        return etime;
    }

    public Object getImg() {
        return img;
    }

    public String getStime() {
        return stime;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setImg(Object img) {
        this.img = img;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
