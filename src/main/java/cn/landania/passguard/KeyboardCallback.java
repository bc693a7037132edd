/*
 * Declares one callback, onAction, taking no arguments and returning nothing.
 */
package cn.landania.passguard;

public interface KeyboardCallback {
    void onAction();
}
