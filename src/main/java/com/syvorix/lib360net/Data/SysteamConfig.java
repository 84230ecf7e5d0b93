/*
 * A process-wide flag that starts false and can only be set to true, never reset.
 */
package com.syvorix.lib360net.Data;

public class SysteamConfig {
    private  static boolean SysteamIsExits = false;
    public static boolean isSysteamIsExits(){
        return  SysteamIsExits;
    }
    public static void setSysteamIsExits(){
        SysteamIsExits = true;
    }
}
