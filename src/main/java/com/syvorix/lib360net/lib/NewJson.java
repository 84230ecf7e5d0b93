/*
 * Logs a JSON string through UtilYF and passes it to UtilYF.StringValidity, ignoring the result;
 * no parsing is done here.
 */
package com.syvorix.lib360net.lib;

import com.syvorix.lib360net.Util.UtilYF;

public class NewJson {
	private static String TAG = "NewJson";
	private static NewJson jsonInstance = null;
	public static NewJson getInstance(){
		if(jsonInstance == null){
			jsonInstance = new NewJson();
		}
		return jsonInstance;
	}
	public void newJsonPare(String json){
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "  json  " + json);
		UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, json);
	}
}
