package com.fenvarix;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fenvarix.exampleteamapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "TeamApp";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
  public static final boolean GROUP_CHAT = false;
  public static final boolean STAFF_CAN_REWARD_BADGE = false;
}
