/*
 * Holds the custom JPush message permission name as a constant.
 */
package com.mirevo.shengyang.suishoupai;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.mirevo.shengyang.suishoupai.permission.JPUSH_MESSAGE";
  }
}
