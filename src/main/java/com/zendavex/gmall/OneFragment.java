/*
 * Sets the inherited mUrl field to the site's root address at construction.
 */
package com.zendavex.gmall;

public class OneFragment extends WebFragment {
	public OneFragment() {
		mUrl = "http://mall.example:8000";
	}
}
