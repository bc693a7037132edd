/*
 * Models the HomePageApi.getGuideData response: an int code, a message, and a result carrying an
 * image and a URL. Only getters are exposed.
 */
package com.zendavex.gmall.home_module.model;

public class GuideVersionResponse {

    private int code;
    private String msg;
    private Data result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getResult() {
        return result;
    }

    /**
     * Data is a non-static inner class, so each instance keeps a reference to an enclosing
     * GuideVersionResponse.
     */
    public class Data{

        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
