/*
 * Callback that replaces the terminal list with parsed device network info. It clears the list
 * first, so empty, invalid or "OK" input leaves the list empty, and JSON parse errors from LibJson
 * are printed and not rethrown.
 */
package com.lanvanex;

import com.syvorix.lib360net.Data.TerminalList;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.lib.LibJson;

import org.json.JSONException;

public class OnBackMulNetInfo {
    private static final String TAG = "OnBackMulNetInfo";

    public static void onBackGetMulNetInfo(String info) {
        TerminalList.cleanTerminalInfoList();

        if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, info)) {
            return;
        } else if (info.equals("OK")) {
            return;
        }

        LibJson instance = LibJson.getInstance();
        if (UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, info)) {
            try {
                instance.pareMULSIGPuaInfo(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
