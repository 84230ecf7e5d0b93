package com.sellavio.easysee360;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
