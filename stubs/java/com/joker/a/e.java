package com.joker.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the Permissions4M annotation "PermissionsRationale": marks a method to call when the user should be told why the permissions are needed.
 * Element a: the request codes. The generated $$PermissionsProxy class does the calling.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface e {
    int[] a();
}
