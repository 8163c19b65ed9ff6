package com.lanleza.little.stories.bedtime.books.kids;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanleza.little.stories.bedtime.books.kids";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 317;
  public static final String VERSION_NAME = "4.4.8";
}
