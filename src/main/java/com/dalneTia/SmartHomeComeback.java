/*
 * Routes text replies for smart-home requests to their parsers. Each handler checks the message
 * with UtilYF.StringValidity, usually cuts out a named array with UtilYF.arrayAfterKey, and hands
 * it to LibJson, LibXmlPare or AllSmartDeviceList. Card id/ps pairs and backup data go into
 * GlobalArea. A JSONException is printed and swallowed, so a malformed reply stops inside the
 * handler and never reaches the caller.
 */
package com.dalneTia;

import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.lib.LibJson;
import com.syvorix.lib360net.lib.LibXmlPare;
import com.sellavio.common.BackData;
import com.sellavio.common.GlobalArea;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class SmartHomeComeback {
	private static final String TAG="SmartHomeComeback";
	
public static void SmartHomeGetCountData(String msg){
	if(!UtilYF.StringValidity(TAG,UtilYF.getLineInfo() +"SmartHomeComeback" ,msg)){
		return;
	}
	// Takes the text after the key "SmartHomeSample" plus 3 characters (for example `":[`) and
	// drops the final 2 characters of the message (for example `]}`), leaving only the array body.
	// If the key is missing or the message is too short for these offsets, nothing is parsed.
	String tmp=UtilYF.arrayAfterKey(msg, "\"SmartHomeSample\"");
	LibJson instance=LibJson.getInstance();
	// The extracted array is checked on its own, so a message without the key is logged and
	// skipped instead of parsed.
	if(UtilYF.StringValidity(TAG,UtilYF.getLineInfo() +"SmartHomeComeback" ,tmp)){
	try {
		instance.jsonPareSmartDeviceSample(tmp);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	}else {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ "SmartHomeGetCountData msg  is null");
	}
}
public static void onBackSmartDeviceState(String msg){
	if(!UtilYF.StringValidity(TAG,UtilYF.getLineInfo() +"SmartHomeComeback" ,msg)){
		return;
	}
	// A bare OK reply carries no state, so it is not sent to the JSON parser.
	if (msg.equals("OK")) {
		return;
	}

	//SmartDeviceState
	LibJson instance=LibJson.getInstance();
	if(UtilYF.StringValidity(TAG,UtilYF.getLineInfo() +"SmartHomeComeback" ,msg)){
	try {
		instance.pareSmartDeviceState(msg);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	}
}

/**
 * Type 1 goes to onBackCardPSInfo and Type 2 to pareBackUpdateTime; any other Type is ignored.
 */
public static void onBackMsg(String msg,int Type){
	if(!UtilYF.StringValidity(TAG,UtilYF.getLineInfo() +"SmartHomeComeback" ,msg)){
		return;
	}
	if (Type==1) {
		onBackCardPSInfo(msg);
	} else if (Type==2) {
		LibJson mJson=LibJson.getInstance();
		mJson.pareBackUpdateTime(msg);
	}
	
}
public static void onBackAppInfo(String msg,String smID){
	if(!UtilYF.StringValidity(TAG,UtilYF.getLineInfo() +"SmartHomeComeback" ,msg)){
		return;
	}
	// The raw reply is stored under smID before parsing, so it is kept even when no card entries
	// are found.
	GlobalArea.SaveSmartIDPS(smID, msg);
	LibXmlPare mXmlPare=LibXmlPare.getInstance();
	List<Map> list=mXmlPare.ParaseCardList(msg,"id","ps");
	if (list!=null&&list.size()>0) {
		// Each non-null entry's id and ps values are cast to String and saved per card under smID.
		for(int i=0;i<list.size();i++){
			if(list.get(i)!=null){
				GlobalArea.SaveCardPS(smID, (String) list.get(i).get("id"), (String) list.get(i).get("ps"));
			}
		}
	}
	if (list!=null) {
		list.clear();
	}
}
private static void onBackCardPSInfo(String msg){
	//cardPSInfo
	String tmp=UtilYF.arrayAfterKey(msg, "\"cardPSInfo\"");
	LibJson instance=LibJson.getInstance();
	if(UtilYF.StringValidity(TAG,UtilYF.getLineInfo() +"SmartHomeComeback" ,tmp)){
	try {
		instance.jsonPareCardPS(tmp);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	}else {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ "SmartHomeGetCountData msg  is null");
	}
}

public static void onBackLockRecord(String msg){
	if(!UtilYF.StringValidity(TAG,UtilYF.getLineInfo() +"SmartHomeComeback" ,msg)){
		return;
	}
	//SmartHomeLockRecord
	String tmp=UtilYF.arrayAfterKey(msg, "\"SmartHomeLockRecord\"");
	LibJson instance=LibJson.getInstance();
	if(UtilYF.StringValidity(TAG,UtilYF.getLineInfo() +"SmartHomeComeback" ,tmp)){
	try {
		instance.jsonPareSmartLockRecord(tmp);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	}else {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ "SmartHomeGetCountData msg  is null");
	}
}

/**
 * Packs the returned bytes and their metadata into one BackData and passes it to GlobalArea; len
 * is stored as given, separately from the array.
 */
public static void setBackData(byte[] buffer,int len,long backID,String backName,String updateTime){
	UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
			+ " back DATA " + " comback backID " +" "+backID+"  length "+len+" backName "+backName+"  updateTime"+updateTime );	
	
	BackData node=new BackData();
	node.setData(buffer);
	node.setId(backID);
	node.setName(backName);
	node.setUpdateTime(updateTime);
	node.setDataSize(len);
	GlobalArea.setGetBackData(node);
}

public static void onBackAllSmartDevice(String msg){
	// The whole message is logged before the validity check, so even rejected replies appear in
	// the log.
	UtilYF.Log(UtilYF.KeyProcess, "SmartHomeComebackSmartHomeJava", UtilYF.getLineInfo()
			+ "onBackAllSmartDevice msg =="+msg);
	if(!UtilYF.StringValidity(TAG,UtilYF.getLineInfo() +"SmartHomeComeback" ,msg)){
		return;
	}
	//AllSmartInfo
	String tmp=UtilYF.arrayAfterKey(msg, "\"AllSmartInfo\"");

	if(UtilYF.StringValidity(TAG,UtilYF.getLineInfo() +"SmartHomeComeback" ,tmp)){
		try {
			AllSmartDeviceList.jsonPareDeviceAllSmartInfo(tmp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}else {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ "SmartHomeGetCountData msg  is null");
	}  
}
}
