/*
 * Sets the inherited mUrl field to the user login page address at construction.
 */
package com.zendavex.gmall;

public class FiveFragment extends WebFragment {
	public FiveFragment() {
		mUrl = "http://mall.example:8000/user/login";
	}
}
