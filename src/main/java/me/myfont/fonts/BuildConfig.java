package me.myfont.fonts;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String packageName = "me.myfont.fonts";
  public static final String buildType = "release";
  public static final String channel = "Acme";
  public static final int versionCode = 312;
  public static final String versionName = "3.1.2";
}
