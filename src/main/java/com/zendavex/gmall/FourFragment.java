/*
 * Sets the inherited mUrl field to the cart select page address at construction.
 */
package com.zendavex.gmall;

public class FourFragment extends WebFragment {
	public FourFragment() {
		mUrl = "http://mall.example:8000/cart/select";
	}
}
