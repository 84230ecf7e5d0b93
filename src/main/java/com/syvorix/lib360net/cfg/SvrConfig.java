/*
 * Names the dealer strings and selects the active dealer.
 */
package com.syvorix.lib360net.cfg;

public class SvrConfig { 
    public static final String Anxin360 = "";
    public static final String EFUD = "efud110";
    public static final String Guiyang = "Guiyang Mobile";
    public static final String SINGPO = "Singapore";
    public static final String XXOO = "";

    public static final int dealer = 4;  //获取单位标识
    public static String dealerNameDebug = "Singapore";

    /**
     * Overwritten by getDealerName, so its initial value matters only until that is first called.
     */
    public static String dealerName = "anxin";

    /**
     * Always stores and returns SINGPO, "Singapore", whatever dealerName held before.
     */
    public static String getDealerName() {
        dealerName = SINGPO;
        return dealerName;
    }

}
