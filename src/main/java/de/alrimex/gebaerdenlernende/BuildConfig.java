package de.alrimex.gebaerdenlernende;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.alrimex.gebaerdenlernende";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 160010007;
  public static final String VERSION_NAME = "1.0.7";
}
