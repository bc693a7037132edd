/*
 * Two public string fields, yappid and path, with no accessors or logic.
 */
package com.zendavex.gmall.module.bean;

public class WechatBean {

    public String yappid;
    public String path;
}
