package com.umeng.comm.core.login;

/**
 * Stand-in for the Umeng community SDK's LoginListener: told when a community sign-in ends.
 * code 0 means signed in.
 */
public interface LoginListener {

    void onComplete(int code);
}
