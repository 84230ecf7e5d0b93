/*
 * Handles login, device-list, logout and add-device broadcasts. It parses %-separated credential
 * strings from the intent extras, saves them in GlobalArea and drives the shared LibNet360
 * instance. The device-list request starts the fetch thread only on its first call. Later calls
 * update the stored server info and interrupt that thread.
 */
package com.sellavio.lib360.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.LibNet360;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SvrInfo;

public class InternetHandler extends BroadcastReceiver{

	private static final String TAG = "InternetHandler";

	
	/**
	 * Stays 0 until the first device-list request starts the fetch thread, then becomes 1; nothing
	 * here resets it.
	 */
	public static int startGetDevList = 0;
	
	LibNet360 ln360 = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ln360  = LibNet360.getInstance();
		
		
		if (intent.getAction().equals(BroadcastType.B_InternetLogin_REQ) )
		{
			Bundle bundle = intent.getExtras();
			String str = bundle.getString(BroadcastType.I_InternetLogin);	
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " I_InternetLogin: ");
		
			
			if(false ==UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), str))return;

			
			// Expected as server%user%password. The server part is not used, because the lookup
			// goes to a fixed host. split drops trailing empty parts, so "srv%user%" gives two
			// parts and is rejected; a % inside the password also breaks the count.
			String[] newsplitstr =  str.split("%");//服务器%用户名%密码
			if(newsplitstr.length != 3  || false ==UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), newsplitstr)){
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " protol is error : ");
				return;
			}
			
			GlobalArea.LoginUser = newsplitstr[1];
			GlobalArea.LoginPassword = newsplitstr[2];
			
			ln360.getSvrInfo("www.camserver.example", GlobalArea.topPort, newsplitstr[1], newsplitstr[2],GlobalArea.getPhoneID());
		}
		else if(intent.getAction().equals(BroadcastType.B_InternetDevlist_REQ) )//网络获取设备列表
		{
			
			Bundle bundle = intent.getExtras();
			String str = bundle.getString(BroadcastType.I_InternetDevlist);	
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " sssssB_InternetDevlist_ssssREQ: " + "  LoginSvr  " + GlobalArea.LoginSvr);
	
			if(false ==UtilYF.StringValidity(TAG, str, str)){
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  B_InternetDevlist_REQ is  null ");
				return;
			}
			
			
			// Expected as user%password; the server address and port come from GlobalArea, not
			// from the broadcast.
			String[] newsplitstr =  str.split("%");//用户名%密码
			if(newsplitstr.length != 2  || false ==UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), newsplitstr)){
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " protol is error : ");
				return;
			}
			SvrInfo svrInfo = new SvrInfo();
			svrInfo.setTransIP(GlobalArea.LoginSvr);
			svrInfo.setTransport(GlobalArea.LoginPort);
			svrInfo.setUser(newsplitstr[0]);
			svrInfo.setPassword(newsplitstr[1]);
			
			// The credentials are saved globally here only when the ordinal of VersionControl is
			// 1.
			if(1 == GlobalArea.VersionControl.ordinal()){
				GlobalArea.LoginUser = newsplitstr[0];
				GlobalArea.LoginPassword = newsplitstr[1];
			}
			
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+" svr "+svrInfo.getTransIP()+" port "+svrInfo.getTransport() +" user "+svrInfo.getUser() + " pass "
					+"***" + " startGetDevList " + startGetDevList);
			// The first request clears the list, stores the server info and starts fetching. Later
			// requests only replace the info and interrupt the running thread.
			if(0 == startGetDevList){
				LanDeviceList.cleanGetInternetDevList();
				LanDeviceList.setGetInternetDevList(svrInfo);
				startGetDevList = 1;
				ln360.startIntenetGetDevList();
			}
			else{
				LanDeviceList.setGetInternetDevList(svrInfo);
				ln360.interruptGetDevListThread();
			}
		}
		else if(intent.getAction().equals(BroadcastType.B_StopLogin_REQ) )//网络退出,停止访问
		{
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+ "SSSSSSSSSSSSSSSSSSSSllllllllllB_StopLogin_REQlllllllllllllllllOGGGGG");
			
			// ln360 is set at the start of onReceive, so this check only covers getInstance
			// returning null.
			if(ln360 != null)
				ln360.IntenetExit();
			else
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  ln360 is  null ");

		}
		else if(intent.getAction().equals(BroadcastType.B_AddDevToUser_REQ) )//添加设备到用户
		{
			// This action is only logged; no device is added.
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+ "B_AddDevToUser_REQ");
			
			if(ln360 == null)
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  ln360 is  null ");

		}
		
		
	}
	
}
