/*
 * Holds the app's custom permission name as a string constant.
 */
package com.sellavio.easysee360;

public final class Manifest {
  public static final class permission {
    public static final String easysee360 = "getui.permission.GetuiService.com.hhws.easysee360";
  }
}
