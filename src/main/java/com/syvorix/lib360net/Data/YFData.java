/*
 * Two mutable static fields shared process-wide, starting as an empty string and 0.
 */
package com.syvorix.lib360net.Data;

public class YFData {
    public static String backDataBackTime ="";
    public static long backUpdateTimeId =0;
}
