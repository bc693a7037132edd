/*
 * Sets the inherited mUrl field to the login page address, the same one FiveFragment uses.
 */
package com.zendavex.gmall;

public class UserFragment extends WebFragment {
	public UserFragment(){
		mUrl = "http://mall.example:8000/user/login";
	}
}
