/*
 * Routes a payload string to one LibJson parse method chosen by its type tag, and logs alarm
 * message payloads at the serious-error level without parsing them.
 */
package com.peldevel.LibSecurity;

import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.lib.LibJson;

public class ElectricDeviceComback {
	
	private static final String TAG = "ElectricDeviceComback";

	/**
	 * Only "electricState", "electricAlarm" and "electricThreshold" are parsed. Other types, or a
	 * failed validity check, are ignored.
	 */
	public static void ElectricDeviceCombackState(String str,String type){
		
		String tag ="ElectricDeviceComback";
		LibJson mJson = LibJson.getInstance();
		// Both the type and the payload must pass the validity check before any parser runs; the
		// same tag string fills both label arguments.
		if(UtilYF.StringValidity(tag, tag, type,str)){
			if("electricState".equals(type)){
				// State parsing is the only branch that passes a second argument, here an empty
				// string.
				mJson.pareElectricState(str, "");
			}else if("electricAlarm".equals(type)){
				mJson.pareElectricAlarmInfo(str);
			}else if("electricThreshold".equals(type)){
				mJson.pareElectricThreshold(str);
			}
		}
		
	
		
		
	}
	public static void ElectricDeviceCombackAlarmMsg(String str){

		UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+ " ElectricDeviceCombackAlarmMsg: "+str);

		
		
	}
	
	

}
