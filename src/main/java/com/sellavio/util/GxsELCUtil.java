/*
 * Returns an empty string for any input; ZoneID_type is never read.
 */
package com.sellavio.util;

public class GxsELCUtil {

    public static String getbyteshow(String bytes, String ZoneID_type) {
        String callbackstring = "";

        // 读取第31号状态字节，结果当前不参与返回值
        GxsUtil.checklockBYTEstate(31, bytes);

        return callbackstring;
    }

}
