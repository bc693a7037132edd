package com.joker.api.c;

import android.content.Intent;

/**
 * Stand-in for the Permissions4M proxy contract. For an Activity class X the app provides a class
 * named X$$PermissionsProxy implementing c_2.a_2&lt;X&gt;; com.joker.api.b_2 finds it by that name
 * and reports each request's outcome through it.
 */
public final class c_2 {

    private c_2() {
    }

    public interface a_2<T> {

        void granted(T target, int requestCode);

        void denied(T target, int requestCode);

        void rationale(T target, int requestCode);

        /** True when the target shows its own explanation and asks again itself. */
        boolean customRationale(T target, int requestCode);

        void intent(T target, int requestCode, Intent intent);

        void startSyncRequestPermissionsMethod(T target);
    }
}
