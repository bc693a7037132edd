/*
 * Declares an empty public class with no fields or methods.
 */
package com.zendavex.gmall.util;

public class Login {
}
