package com.obdalor.doupai;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {

  /**
   * Generated from the app manifest, so edit permissions there.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.obdalor.doupai.permission.JPUSH_MESSAGE";
  }
}
