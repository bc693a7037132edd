package com.joker.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the Permissions4M annotation "PermissionsGranted": marks a method to call when the permissions of the given request codes are granted.
 * Element a: the request codes. The generated $$PermissionsProxy class does the calling.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface c_2 {
    int[] a();
}
