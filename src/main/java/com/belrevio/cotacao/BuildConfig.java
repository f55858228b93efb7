package com.belrevio.cotacao;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belrevio.cotacao";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "7.7";
  public static final long TIMESTAMP = 1636139340168L;
  public static final int VERSION_CODE = 231;
}
