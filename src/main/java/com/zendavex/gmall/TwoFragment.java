/*
 * Sets the inherited mUrl field to the goods category page address at construction.
 */
package com.zendavex.gmall;

public class TwoFragment extends WebFragment {
	public TwoFragment(){
		mUrl = "http://mall.example:8000/goods/category";
	}
}
