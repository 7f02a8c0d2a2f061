package com.pelrodor;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.pelrodor";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "1.0.6";

  public static final int VERSION_CODE = 106;

  public static final String UPDATE_ENDPOINT = "https://update-server.example/api/updates/latest";

  public static final long BUILD_TIMESTAMP = 1762457207505L;
}
