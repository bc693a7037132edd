/*
 * A choice label paired with a mutable flag telling whether it is selected.
 */
package com.zendavex.gmall.home_module.search;

public class ChoiceBean {
    public String choiceName;
    public boolean selected;
}
