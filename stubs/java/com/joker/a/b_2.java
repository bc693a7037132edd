package com.joker.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the Permissions4M annotation "PermissionsDenied": marks a method to call when the permissions of the given request codes are denied.
 * Element a: the request codes. The generated $$PermissionsProxy class does the calling.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface b_2 {
    int[] a();
}
