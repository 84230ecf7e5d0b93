/*
 * Static callbacks that take replies from the network layer, cut out one named JSON node, hand it
 * to a LibJson parser and tell the app the outcome through SendBroadcast. Most outcomes are
 * "YES"/"NO" strings, and the device list, device status and login replies add a "%code" suffix.
 * The list replies first clear the list they fill (LAN devices, learned zones, terminals, police
 * services), so a rejected or unparsable reply leaves that list empty. The alarm-info handler can
 * page: it stores a tid in GlobalArea and broadcasts a request for the next page instead of
 * answering. The settings callbacks after setAlarmParm only log.
 */
package com.syvorix.lib360net.net;

import com.syvorix.lib360net.AcountRelation.DevPoliceServiceList;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Data.TerminalList;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.lib.LibJson;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.DevAlarmList;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;

import org.json.JSONException;

public class HandlerNetWork {
	private static final String TAG = "HandlerNetWork";
	/**
	 * Cached singletons, reassigned from getInstance() at the start of each handler that uses
	 * them, so no handler depends on another having run first.
	 */
	private static SendBroadcast mBroadcast = null;
	private static LibJson mLibJson = null;
	
	/**
	 * Forwards the mode as a decimal string, so mode 2 is reported as "2".
	 */
	public static void reprotConnectMode(int mode,int chn){
		UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo() + " reprotConnectMode mode:  " + mode);
		SendBroadcast mSendBroadcast = SendBroadcast.getInstance();
		mSendBroadcast.reportConnectMode(String.valueOf(mode));
	}
	
	/**
	 * Reply to the internet device list request. A bare "OK" reply counts as success with no list
	 * and sends "YES%0". An invalid reply, a missing "DevList" node or a JSON error sends "NO%-1".
	 * A successful parse sends nothing from here.
	 */
	public static void intenetDeviceList(String msg){
		boolean state = true;
		mBroadcast = SendBroadcast.getInstance();
		// Cleared before any check, so every failure path leaves the internet list empty.
		LanDeviceList.cleanInternetList();
		if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, msg) || msg.equals("OK")	) { // 数据校验
			if ("OK".equals(msg)){
				UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo() + " xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx  GlobalArea.LoginSvr  " + GlobalArea.LoginSvr);
				mBroadcast.sendInternetDevlist("YES%" + 0);
				return;
			}
			state = false;
		} else { 
			// The payload starts 3 characters after the start of the quoted key (the closing
			// quote, colon and opening bracket) and stops 2 before the end, dropping the closing
			// bracket and brace. A reply without the key, or too short for it, is reported as
			// failure.
			String tmp = UtilYF.arrayAfterKey(msg, "\"DevList\"");
			LibJson instance = LibJson.getInstance();
			
			if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, tmp)) {// 数据校验
				state =false;
			} else { // 解析内容
				try {
					instance.jsonPareIntenetDevList(tmp);
				} catch (JSONException ex) {
					ex.printStackTrace();
					state =false;
				}
			}		
		}
		
		// Only failures broadcast at this point, because a successful parse leaves state true.
		if (!state){
			String Content = "NO%" + -1;
			UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo() + "1111111111111111111111111");
			mBroadcast.sendInternetDevlist(Content);
		}
	}
	
	/**
	 * Parses the "getUser" node and sends "YES" only if PareUser360Info finishes without a
	 * JSONException. An invalid reply sends "NO". Unlike the list handlers, "OK" gets no special
	 * treatment here.
	 */
	public static void onBackUserInfo(String parm){
		int nsend = 1;
		mBroadcast = SendBroadcast.getInstance();
		if (!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), parm) ) { // 数据校验
			
		} else { 
			mLibJson = LibJson.getInstance();
			// The node starts three characters past the key's closing quote and ends before the
			// reply's last two characters. For example, with the key at index 1, "\"getUser\"" is
			// 9 characters long, so the cut starts at 1 + 3 + 9 = 13.
			String tmp = parm.substring(parm.indexOf("\"getUser\"") + 3 
					+ "\"getUser\"".length(), parm.length() - 2);// 截取"getUser"节点
			
			try {
				mLibJson.PareUser360Info(tmp);
				nsend =0;
			} catch (JSONException ex) {
				ex.printStackTrace();
				nsend = 1;
			}
		}
		if (1 == nsend){
			mBroadcast.sendUpdateUserInfo("NO");
		}else{
			mBroadcast.sendUpdateUserInfo("YES");
		}
	}
	
	/**
	 * Fills TerminalList from the "PhoneList" node. It sends no broadcast on any path, so callers
	 * learn the outcome only from the list contents.
	 */
	public static void onBackGetBindDevList(String msg){
		mBroadcast = SendBroadcast.getInstance();
		// Cleared first, so an "OK" reply, an invalid reply or a JSON error all leave the terminal
		// list empty.
		TerminalList.cleanTerminalInfoList();
		UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo() + "intenetDeviceList msg  " + msg);
		
		if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, msg) || msg.equals("OK")	) { // 数据校验
			
		} else { 
			String tmp = msg.substring(msg.indexOf("\"PhoneList\"") + 3 + "\"PhoneList\"".length(), msg.length() - 2);
			LibJson instance = LibJson.getInstance();
			
			if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, tmp)) {// 数据校验
				
			} else { // 解析内容
				try {
					instance.jsonParePhoneList(tmp);
	
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			}		
	
		}

	}
	
	//获得第三方报警信息列表
	public static void onBackGetPoliceInfoList(String msg){
		// As with the terminal list, the police service list is emptied first and refilled only if
		// the "PoliceList" node parses, and nothing is broadcast.
		DevPoliceServiceList.cleanPoliceServiceInfoList();
		if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, msg) || msg.equals("OK")	) { // 数据校验
			
		} else { 
			String tmp = msg.substring(msg.indexOf("\"PoliceList\"") + 3 + "\"PoliceList\"".length(), msg.length() - 2);
			LibJson instance = LibJson.getInstance();
			
			if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, tmp)) {// 数据校验
				
			} else { // 解析内容
				try {
					instance.jsonParePoliceList(tmp);	
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			}		
		}
	}
	/**
	 * Rebuilds the learned zone list from the "IZoneInfo" node without broadcasting. A bare "OK"
	 * empties the list quietly, while any other rejected reply also logs it as a serious error.
	 */
	public static void intenetZoneList(String msg){
		LanDeviceList.cleanLearnZoneList();
		if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, msg) || msg.equals("OK")	) { // 数据校验
			if (!"OK".equals(msg)	){
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "intenetZoneList msg  " + msg);
			}
		} else { 
			String tmp = msg.substring(msg.indexOf("\"IZoneInfo\"") + 3 + "\"IZoneInfo\"".length(), msg.length() - 2);
			LibJson instance = LibJson.getInstance();
			
			if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, tmp)) {// 数据校验
				
			} else { // 解析内容
				try {
					instance.jsonPareZoneInfoList(tmp);
		
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			}		
	
		}
	}	
	/**
	 * Device status reply. It uses the same sendInternetDevlist channel as the device list, with
	 * "YES%0" for a parsed "DevStatusList" node and "NO%-1" otherwise.
	 */
	public static void intenetDeviceStatus(String msg,int status){
		boolean state = true;
		String Content = "NO%" + -1;
		// A status other than 1 means the request itself failed, so nothing is parsed.
		if ((status != 1) || (msg == null)) { 
			UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo() + "1111111111111111111111111");
			// mBroadcast is fetched on this path too, since no earlier call may have set it.
			mBroadcast = SendBroadcast.getInstance();
			mBroadcast.sendInternetDevlist(Content);
			return;
		} else {
			mBroadcast = SendBroadcast.getInstance();
			if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, msg)) { // 数据校验
				state =false;
			} else { // 返回的数据不为空，解析内容
				String tmp = msg.substring(msg.indexOf("\"DevStatusList\"") + 3 + "\"DevStatusList\"".length(), msg.length() - 2);
				LibJson instance = LibJson.getInstance();
				if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, tmp)) {// 数据校验
					state =false;
				} else { // 解析内容
					try {
						instance.jsonPareIntenetDevStatusList(tmp);
		
					} catch (JSONException ex) {
						ex.printStackTrace();
						state =false;
					}
				}		
			}
			// Content keeps its "NO%-1" default unless every check and the parse succeeded.
			if (state){
				Content = "YES%" + 0;
			}
			UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo() + "1111111111111111111111111");
			mBroadcast.sendInternetDevlist(Content);
		}
	}
	/**
	 * Alarm info reply with paging. Status 2 answers "YES" at once, and a status other than 1 or a
	 * null message answers "NO". Otherwise the "DevAlarmInfoList" node is parsed, and the parser's
	 * boolean result decides whether to answer or to ask for the next page.
	 */
	public static void intenetDevAlarmInfoList(String msg,int status){
		boolean repeat = true;
		mBroadcast = SendBroadcast.getInstance();
		boolean state = true;
		String Content = "NO";
		if (null == mBroadcast){
			UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo() + " mBroadcast is null. ");

		}else{
			// Status 2 is reported as success without reading msg at all.
			if (status == 2){
				mBroadcast.sendSetDevAlarmInfoList("YES");
			}else if ((status != 1) || (msg == null)) { 
				mBroadcast.sendSetDevAlarmInfoList(Content);
			} else {
				long tid = 0;
				mBroadcast = SendBroadcast.getInstance();
				if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, msg)) { // 数据校验
					state =false;
				} else { // 返回的数据不为空，解析内容
					String tmp = msg.substring(msg.indexOf("\"DevAlarmInfoList\"") + 3 + "\"DevAlarmInfoList\"".length(), msg.length() - 2);
					LibJson instance = LibJson.getInstance();
					if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, tmp)) {// 数据校验
						state =false;
					} else { // 解析内容
						try {
						   repeat =instance.jsonPareIntenetDevAlarmInfoList(tmp);
						} catch (JSONException ex) {
							ex.printStackTrace();
							state =false;
						}
					}		
				}
				// repeat starts true, so a rejected reply or a JSON error goes straight to the
				// "NO" answer. Only a parse that returns false reaches the tid lookup.
				if(false == repeat){
					tid = GlobalArea.getMaxTid();
					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() +"   tid: " + tid);
					// A tid of 0 or less cannot anchor another page, so paging stops and "NO" is
					// sent.
					if(tid <= 0){
						UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() +"  tid <0 :  tid: " + tid);						
						repeat = true;
						state = false;
					}
				}
				//repeat如果为true，表示已经不需要重复调用接口了，此时直接发送广播给上层，如果为false，则表示还需要重复调用接口。
				
				if(true == repeat){
					if(true == state){
						Content = "YES";
					}
					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "broadcat send " + BroadcastType.B_ReferAlarmInfoList_RESP + "  " + Content);
					mBroadcast.sendSetDevAlarmInfoList(Content);
				}else{
					// Wraps the list gathered so far with the latest tid and stores it in
					// GlobalArea before broadcasting the request for the next page. The tid must
					// be stored first so that the next request can read it.
					DevAlarmList mAlarmList = new DevAlarmList();
					mAlarmList.setDevAlarmList(GlobalArea.getDevAlarmList());
					mAlarmList.setTid(tid);
					GlobalArea.setDevAlarmList(mAlarmList);
					mBroadcast.sendBroadcastAPI(BroadcastType.B_ReferAlarmInfoList_REQ,
							BroadcastType.I_ReferAlarmInfoList,
							"YES");
				}
			}
		}
	}	
	
	/**
	 * Maps the login result to a broadcast string: 0 gives "YES%0", -400 and -500 keep their codes
	 * as "NO%-400" and "NO%-500", and any other value, such as -1 or 7, gives "NO%-1".
	 */
	public static void internetLogin(int state){
		String Content = "NO%" + -1;
		mBroadcast = SendBroadcast.getInstance();
		if (state == 0){
			Content = "YES%" + 0;
		}
		if (state == -400){
			Content = "NO%" + -400;
		}
		if (state == -500){
			Content = "NO%" + -500;
		}
		
		mBroadcast.sendInternetLogin(Content);
	}
	
	/**
	 * Audio parameters. A nonzero state or an invalid reply sends "NO". Otherwise the "getAudio"
	 * node is parsed, and the result is "YES" only if PareAudioParam throws no JSONException.
	 */
	public static void audioParm(String parm,int state){
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"audioParm  "+state +"  content: "+parm);
		int nsend = 1;
		mBroadcast = SendBroadcast.getInstance();
		if (state != 0 || !UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, parm) ) { // 数据校验
			
		} else { 
			mLibJson = LibJson.getInstance();
			String tmp = parm.substring(parm.indexOf("\"getAudio\"") + 3 
					+ "\"getAudio\"".length(), parm.length() - 2);// 截取"getAudio"节点
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"tmp content: "+tmp);
			try {
				mLibJson.PareAudioParam(tmp);
				nsend =0;
			} catch (JSONException ex) {
				ex.printStackTrace();
				nsend = 1;
			}
		}
		if (1 == nsend){
			mBroadcast.sendGetAudioParam("NO");
		}else{
			mBroadcast.sendGetAudioParam("YES");
		}
	}
	
	/**
	 * Same flow for alarm parameters. Note that the node key here is the lowercase "getalarm".
	 */
	public static void alarmParm(String parm,int state){
		int nsend = 1;
		mBroadcast = SendBroadcast.getInstance();
		if (state != 0 || !UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, parm) ) { // 数据校验
			
		} else { 
			mLibJson = LibJson.getInstance();
			String tmp = parm.substring(parm.indexOf("\"getalarm\"") + 3 
					+ "\"getalarm\"".length(), parm.length() - 2);// 截取"getalarm"节点
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"tmp content: "+tmp);
			try {
				mLibJson.PareAlarmParam(tmp);
				nsend =0;
			} catch (JSONException ex) {
				ex.printStackTrace();
				nsend = 1;
			}
		}
		if (1 == nsend){
			mBroadcast.sendGetAlarmParam("NO");
		}else{
			mBroadcast.sendGetAlarmParam("YES");
		}
	}
	
	/**
	 * Same flow for OSD parameters, using the "getOSD" node and the OSD broadcast.
	 */
	public static void osdParm(String parm,int state){
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"audioParm  "+state +"  content: "+parm);
		int nsend = 1;
		mBroadcast = SendBroadcast.getInstance();
		if (state != 0 || !UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, parm) ) { // 数据校验
			
		} else { 
			mLibJson = LibJson.getInstance();
			String tmp = parm.substring(parm.indexOf("\"getOSD\"") + 3 
					+ "\"getOSD\"".length(), parm.length() - 2);// 截取"getOSD"节点
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"tmp content: "+tmp);
			try {
				mLibJson.PareOSDParam(tmp);
				nsend =0;
			} catch (JSONException ex) {
				ex.printStackTrace();
				nsend = 1;
			}
		}
		if (1 == nsend){
			mBroadcast.sendGetOSDParam("NO");
		}else{
			mBroadcast.sendGetOSDParam("YES");
		}
	}
	
	/**
	 * Same flow for WiFi parameters, using the "getWifi" node and the WiFi broadcast.
	 */
	public static void wifiParm(String parm,int state){
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"audioParm  "+state +"  content: "+parm);
		int nsend = 1;
		mBroadcast = SendBroadcast.getInstance();
		if (state != 0 || !UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, parm) ) { // 数据校验
			
		} else { 
			mLibJson = LibJson.getInstance();
			String tmp = parm.substring(parm.indexOf("\"getWifi\"") + 3 
					+ "\"getWifi\"".length(), parm.length() - 2);// 截取"getWifi"节点
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"tmp content: "+tmp);
			try {
				mLibJson.PareWifiParam(tmp);
				nsend =0;
			} catch (JSONException ex) {
				ex.printStackTrace();
				nsend = 1;
			}
		}
		if (1 == nsend){
			mBroadcast.sendGetWIFIParam("NO");
		}else{
			mBroadcast.sendGetWIFIParam("YES");
		}
	}
	
	/**
	 * Cuts the "getWifi" node, parses it with PareWifiParam and reports on the WiFi parameter
	 * broadcast, in the same way as wifiParm.
	 */
	public static void VideoQuality(String parm,int state){
		
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"audioParm  "+state +"  content: "+parm);
		int nsend = 1;
		mBroadcast = SendBroadcast.getInstance();
		if (state != 0 || !UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, parm) ) { // 数据校验
			
		} else { 
			mLibJson = LibJson.getInstance();
			String tmp = parm.substring(parm.indexOf("\"getWifi\"") + 3 
					+ "\"getWifi\"".length(), parm.length() - 2);// 截取"getWifi"节点
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"tmp content: "+tmp);
			try {
				mLibJson.PareWifiParam(tmp);
				nsend =0;
			} catch (JSONException ex) {
				ex.printStackTrace();
				nsend = 1;
			}
		}
		if (1 == nsend){
			mBroadcast.sendGetWIFIParam("NO");
		}else{
			mBroadcast.sendGetWIFIParam("YES");
		}
	}
	
	/**
	 * Stream parameters for one stream. The stream index is passed to PareStreamParam and also
	 * picks which broadcast carries the result.
	 */
	public static void streamParm(String parm,int state,int stream){

		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"audioParm  "+state +" stream " + stream + "  content: "+parm);
		int nsend = 1;
		mBroadcast = SendBroadcast.getInstance();
		if (state != 0 || !UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, parm) ) { // 数据校验
			
		} else { 
			mLibJson = LibJson.getInstance();
			String tmp = parm.substring(parm.indexOf("\"getStream\"") + 3 
					+ "\"getStream\"".length(), parm.length() - 2);// 截取"getStream"节点
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"tmp content: "+tmp);
			try {
				mLibJson.PareStreamParam(tmp,stream);
				nsend =0;
			} catch (JSONException ex) {
				ex.printStackTrace();
				nsend = 1;
			}
		}
		// Stream 0 reports on the main stream broadcast and 1 on the sub stream broadcast. Any
		// other value is still parsed but produces no broadcast.
		if (stream == 0){
			if (1 == nsend){
				mBroadcast.sendGetMainStreamParam("NO");
			}else{
				mBroadcast.sendGetMainStreamParam("YES");
			}
		}else if (1 == stream){
			if (1 == nsend){
				mBroadcast.sendGetSubStreamParam("NO");
			}else{
				mBroadcast.sendGetSubStreamParam("YES");
			}
		}
		
	}
	
	/**
	 * Acknowledges a settings write: state 0 sends "YES" and any other value sends "NO". If no
	 * SendBroadcast instance is available, nothing is sent.
	 */
	public static void setAlarmParm(int state){
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"audioParm ALL  SET  COMEBACK....   "+state );
		mBroadcast = SendBroadcast.getInstance();
		if (null == mBroadcast){
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"mBroadcast is null  state "+state);
			return;
		}
		if (state == 0){
			mBroadcast.sendSetParamState("YES");
		}else{
			mBroadcast.sendSetParamState("NO");
		}
	}
	
	/**
	 * Like the other setters below it, this only logs the result state and sends nothing.
	 */
	public static void setAudioParm(int state){
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"audioParm  "+state);
	}
	
	public static void setOsdParm(int state){
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"audioParm  "+state);
	}
	
	public static void setWifiParm(int state){
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"audioParm  "+state);
	}
	
	public static void setStreamParm(int state,int stream){
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"audioParm  "+state +" stream "+stream);
	}

}
