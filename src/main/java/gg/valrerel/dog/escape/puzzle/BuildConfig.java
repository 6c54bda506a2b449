package gg.valrerel.dog.escape.puzzle;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "gg.valrerel.dog.escape.puzzle";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 446;
  public static final String VERSION_NAME = "1.28.0";
}
