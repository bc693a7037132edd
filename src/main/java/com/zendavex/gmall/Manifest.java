/*
 * Exposes the app-defined permission name as a string constant under a nested permission class.
 */
package com.zendavex.gmall;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.zendavex.gmall.permission.JPUSH_MESSAGE";
  }
}
