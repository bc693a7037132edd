/*
 * Holds two public string fields, url and auto_hide_keyboard, with getters and setters; callers
 * can also write the fields directly.
 */
package com.zendavex.gmall;

public class Urlclass {
	public String url;
	public String auto_hide_keyboard;
	
	public String getUrl() {
		return url;
	}
	
	public String getAuto_hide_keyboard() {
		return auto_hide_keyboard;
	}
	
	public void setUrl(String url){
		this.url = url;
	}
	
	public void setAuto_hide_keyboard(String auto_hide_keyboard){
		this.auto_hide_keyboard = auto_hide_keyboard;
	}
}
