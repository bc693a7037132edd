/*
 * Gives each service subclass a log tag holding its simple class name.
 */
package com.zendavex.gmall.module.service;

public class BaseService {
	protected String LOG_TAG;
	
	public BaseService(){
		LOG_TAG = getClass().getSimpleName();
	}
}
