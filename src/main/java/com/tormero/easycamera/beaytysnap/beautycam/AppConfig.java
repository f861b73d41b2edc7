/*
 * Fixed build constants for a release build on the googleplay channel. They hold the package name,
 * version code 70190 and version name 7.0.190, with the debug, debug-tools and test-mode switches
 * all off.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.niuniu.beautycam";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "googleplay";
  public static final int VERSION_CODE = 70190;
  public static final String VERSION_NAME = "7.0.190";

  public static final boolean ENABLE_DEBUG_TOOLS = false;
  public static final boolean ENABLE_TEST_MODE = false;

}
