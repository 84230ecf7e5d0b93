/*
 * Contains a receiver whose onReceive does nothing. The static NotifyDeviceDiscover checks
 * characters 4 to 6 of a discovery message for "360", cuts out the JSON object that starts at a
 * "devid" key, and passes it to LibJson.jsonPare360DeviceInfo, printing any JSONException.
 */
package com.syvorix.lib360net.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvorix.lib360net.lib.LibJson;

import org.json.JSONException;

public class HandlerDiscover extends BroadcastReceiver {
	public static String TAG = "HandlerDiscover";
	@Override
	public void onReceive(Context context, Intent intent) {

	}
	
	public static void NotifyDeviceDiscover(String devInfo){
		// A message shorter than 7 characters makes subSequence throw
		// StringIndexOutOfBoundsException.
		String ipcjson = (String)devInfo.subSequence(4, 7);
		LibJson libjson = LibJson.getInstance();
		if(!ipcjson.equals("ipc") && ipcjson.equals("360")){
			// The search text is literal: "{", a newline, two tabs, then "devid" in quotes.
			int start = devInfo.indexOf("{\n\t\t\"devid\"");
			if(start < 0){
				return;
			}
			// Keeps everything from that brace up to the end, minus the last two characters.
			ipcjson = devInfo.substring(start, devInfo.length() - 2);
			try {
				libjson.jsonPare360DeviceInfo(ipcjson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
