/*
 * Receives app broadcasts carrying account, device and configuration requests, and turns them into
 * calls on the LibNet360 singleton, either directly, on a short-lived thread, or through one of
 * two static queues. Device commands (parameter set, learn mode, reboot, zone list, alarm cancel)
 * are built from the global AllParam and appended to paramSetingList. A single worker thread peeks
 * the head, runs the matching network call, and then delInternetParam pops the head, broadcasts
 * the YES/NO reply and thins out duplicate instructions. A second worker drains CfgUpdateList: it
 * compares each device's remote config time with the cached XML file, downloads the full file when
 * they differ, and when idle queues fresh checks for the devices genUpdateList returns.
 * startInternetParamThread starts the config worker and then the parameter worker, and
 * stopInternetParamThread ends both; the static report methods format results into YES or NO
 * response broadcasts.
 */
package com.syvorix.lib360net.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvorix.lib360net.Data.DiscoverDeviceNode;
import com.syvorix.lib360net.Data.EnvBuffer;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Data.TestData;
import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.lib.LibJson;
import com.sellavio.common.AllParam;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.ChangDeviceMode;
import com.sellavio.common.FileUtil;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;
import com.prisaTor.PrisaTor;
import com.lanvanex.LanvaNexDev;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class EnvNet extends BroadcastReceiver {
	private static final String TAG = "EnvNet";
	public static final String CancelAlarm = "CancelAlarm";
	public static final String GetPuaNet = "GetPuaNet";
	/**
	 * The config queue uses this prefix plus a device ID, e.g. "CFG001" + "D1" gives "CFG001D1",
	 * to ask for the remote config time; the next prefix, plus a device ID, asks for the full
	 * file.
	 */
	private static final String getUpdateTime = "CFG001";
	private static final String getAllFile = "All002";
	/**
	 * Instruction IDs for queued device commands. The worker matches them exactly, and
	 * delInternetParam picks the reply broadcast by which one the popped head carries.
	 */
	private static final String EnterLearn = "ENL002";
	private static final String ExitLearn = "EXL002";
	private static final String RebootDev = "RBD001";
	private static final String GetZoneList = "GZL002";

	/**
	 * Lock held while a cached device XML file is read for its make time or deleted and rewritten,
	 * so a read and a rewrite never interleave.
	 */
	private static String synCFGUpdate = "CFGUpdateSyn";

	private static Thread cFGThread = null;
	private static boolean cFGThreadState = false;

	private static Thread cLanFGThread = null;
	private static boolean cLanFGThreadState = false;

	/**
	 * Mode values stored in AllParam and svrinfo.netArea: 1 addresses the device through the
	 * forwarding IP and port (transIP/transport), 0 through the local IP and message port. The
	 * getMode() == 0 tests in onReceive therefore select the LAN case.
	 */
	private static int Internet = 1;
	private static int Lan = 0;

	/**
	 * Lock for paramSetingList; the list's contents are read and changed only while holding it,
	 * because onReceive and the worker thread both touch the list.
	 */
	private static String synInternetParamSeting = "InternetParamSetingSyn";

	/**
	 * Worker that drains paramSetingList. It is static, so all receiver instances share one worker
	 * and one queue; InternetParamHandler creates it and the worker sets it back to null when its
	 * loop ends.
	 */
	private static Thread InternetParamSetingThread = null;

	/**
	 * Stop flag for that worker: the loop runs while it is false. stopInternetParamThread sets it
	 * and then interrupts, so a sleeping worker sees it without waiting out its sleep.
	 */
	private static boolean InternetParamSetingThreadState = false;
	// Internet param seting list.
	private static List<AllParam> paramSetingList = new ArrayList<AllParam>();

	/**
	 * Cap checked by setInternetParamList: once the list holds more than 200 entries, one is
	 * dropped before the add, so the list tops out at 201.
	 */
	private static int InternetParamListLength = 200;
	/**
	 * These are two different lock objects: the first guards creating, starting and interrupting
	 * CfgUpdateThread, the second guards the contents of CfgUpdateList.
	 */
	private static String synCfgUpdate = "CfgUpdateSyn";
	private static String synCfgUpdateList = "CfgUpdateListSyn";

	/**
	 * Config worker, static like the parameter worker; CfgHandler creates it and it clears this
	 * reference when its loop ends.
	 */
	private static Thread CfgUpdateThread = null;

	private static boolean CfgUpdateThreadState = false;
	// Internet update cfg list.
	private static List<AllParam> CfgUpdateList = new ArrayList<AllParam>();

	/**
	 * Same cap rule as the parameter queue: at most 201 entries.
	 */
	private static int CfgUpdateLength = 200;

	/**
	 * Timeouts passed to the reboot, alarm-cancel, learn-mode, zone-list and full-config calls.
	 */
	public static int recTimeout = 15000;
	public static int sendTimeout = 15000;
	/**
	 * Network singleton used by the handlers; onReceive and each worker thread fetch it again from
	 * LibNet360.getInstance() before use.
	 */
	LibNet360 ln360 = null;

	/**
	 * Dispatches on the intent action. Text parameters arrive as one string split on "%" with a
	 * fixed field count, and a wrong count is only logged. Device commands are not run here: they
	 * are appended to a static queue, and the worker is interrupted so it leaves its 2-second
	 * sleep and handles them.
	 */
	public void onReceive(Context context, Intent intent) {
		ln360 = LibNet360.getInstance();
		String protocString = null;
		if (intent.getAction().equals(
				BroadcastType.B_GetVerifyCode_REQ)) {// 获得验证码
			Bundle bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_GetVerifyCode);
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " BroadcastType.B_GetVerifyCode_REQ "
					+ " B_GetVerifyCode_REQ " + protocString);
			if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(),
					protocString)) {
				// Expected form is "mode%account", e.g. "1%user01" gives mode 1 and account
				// "user01". tmp[0] must parse as an integer, otherwise Integer.valueOf throws
				// NumberFormatException.
				String[] tmp = protocString.split("%");
				if (tmp != null && tmp.length == 2) {
					// Mode 0 asks the fixed host literal on topPort for a code, while modes 2 and
					// 3 use the server saved in LoginSvr/LoginPort. Each Integer is unboxed for
					// the == test, so numbers are compared, not references.
					if ((Integer.valueOf(tmp[0]) == 0)) {
						ln360.getVerifyCode("www.alarm-service.example",GlobalArea.topPort, tmp[1], Integer.valueOf(tmp[0]));
					}
					// Mode 1 records the account as the logged-in user, then requests server info
					// with a fixed password literal and the phone ID.
					if ((Integer.valueOf(tmp[0]) == 1)) {// 登录
						GlobalArea.LoginUser = tmp[1];
						ln360.getSvrInfo("www.alarm-service.example",GlobalArea.topPort, tmp[1], "123456", GlobalArea.getPhoneID());
					}
					if (Integer.valueOf(tmp[0]) == 2
							|| Integer.valueOf(tmp[0]) == 3) {
						ln360.getVerifyCode(GlobalArea.LoginSvr, GlobalArea.LoginPort, tmp[1],
								Integer.valueOf(tmp[0]));
					}
				} else {
					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
							+ " param error  is  " + protocString);
				}
			}
		} else if (intent.getAction().equals(
				BroadcastType.B_RegisterUser_REQ)) {// 注册
			Bundle bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_RegisterUser);
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " BroadcastType.B_RegisterUser_REQ "
					+ " B_RegisterUser_REQ ");
			// Five fields, passed in order to registerUser against topSvr/topPort.
			String[] tmp = protocString.split("%");
			if (tmp != null && tmp.length == 5) {
				ln360.registerUser(GlobalArea.topSvr,GlobalArea.topPort, tmp[0], tmp[1],
						tmp[2], tmp[3], tmp[4]);
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ " param error ");
			}
		} else if (intent.getAction().equals(
				BroadcastType.B_StopUpdateUserInfo_REQ)) {// 停止获取用户信息
			Bundle bundle = intent.getExtras();
			int commandID = bundle
					.getInt(BroadcastType.I_StopUpdateUserInfo);
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " BroadcastType.B_StopUpdateUserInfo_REQ "
					+ " " + commandID);
			// commandID comes straight from the intent extras and picks which registration to
			// stop.
			ln360.StopUserRegister(commandID);
		}else if (intent.getAction().equals(
				BroadcastType.B_ResetPassword_REQ)) {// 重置密码
			Bundle bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_ResetPassword);
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " BroadcastType.B_ResetPassword_REQ "
					+ " B_ResetPassword_REQ ");
			// Three fields, sent to the work server in EnvBuffer.workSvr/workPort.
			String[] tmp = protocString.split("%");
			if (tmp != null && tmp.length == 3) {
				ln360.resetPassword(EnvBuffer.workSvr,
						EnvBuffer.workPort, tmp[0], tmp[1], tmp[2]);
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ " param error ");
			}
		}  else if (intent.getAction().equals(
				BroadcastType.B_UpdatePassword_REQ)) {// 更改密码
			Bundle bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_UpdatePassword);
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " BroadcastType.B_UpdatePassword_REQ "
					+ " B_UpdatePassword_REQ ");
			// Four fields, also sent to the work server.
			String[] tmp = protocString.split("%");
			if (tmp != null && tmp.length == 4) {
				ln360.updatePaasword(EnvBuffer.workSvr,
						EnvBuffer.workPort, tmp[0], tmp[1], tmp[2], tmp[3]);
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ " param error ");
			}
		}  else if (intent.getAction().equals(
				BroadcastType.B_StopUpdatePassword_REQ)) {// 停止更改密码
			ln360.stopUpdatePaasword();
		} else if (intent.getAction().equals(
				BroadcastType.B_GetParam_REQ)) {// getParam
			Bundle bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_GetParam);
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " BroadcastType.B_GetParam_REQ " + " B_GetParam_REQ "
					+ protocString);
			AllParam aParam = new AllParam();
			aParam.setAllParam(GlobalArea.getAllParam());
		} else if (intent.getAction().equals(
				BroadcastType.B_SetParam_REQ)) {// Set param.
			// Internet param seting list.
			Bundle bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_SetParam);
			UtilYF.Log(UtilYF.KeyProcess, "partsEnvNet", UtilYF.getLineInfo()
					+ " BroadcastType.B_SetParam_REQ " + " B_SetParam_REQ "
					+ protocString);
			// The queued parameters come from GlobalArea, not from the intent string, which is
			// only logged.
			AllParam aParam = new AllParam();
			aParam.setAllParam(GlobalArea.getAllParam());
			// In mode 0 (LAN) the forwarding IP is blanked before the entry is queued.
			if (aParam.getMode() == 0)
			{
				aParam.setTransIP("");// The transIP is not used in this mode.
			}
			aParam.print(TAG, UtilYF.getLineInfo());
			// Queue first, then interrupt. A worker woken before the add would find an empty list
			// and sleep again, delaying the command by up to 2 seconds.
			setInternetParamList(aParam);
			interruptInternetParamThread();
		} else if (intent.getAction().equals(
				BroadcastType.B_GetLastConfig_REQ)) {// Get last config.
			intent.getExtras();
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " BroadcastType.B_GetLastConfig_REQ "
					+ " B_GetLastConfig_REQ " + protocString);
			AllParam aParam = new AllParam();
			aParam.setAllParam(GlobalArea.getAllParam());
			if (aParam.getMode() == 0)
			{
				aParam.setTransIP("");// The transIP is not used in this mode.
			}
			// The config worker matches "All002" plus the device ID, so this suffix is what makes
			// CfgHandler run getConfigFile for the entry.
			aParam.setInstructID(EnvNet.getAllFile + aParam.getDevID());
			setCfgList(aParam);
			interruptCfgThread();
		} else if (intent.getAction().equals(
				BroadcastType.B_StopSendParam_REQ)) {// Stop sending Internet
														// param seting msg.
			Bundle bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_StopSendParam);
			if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(),
					protocString)) {
				// Removes queued entries after the head that carry this instruction ID, then asks
				// LibNet360 to stop the parameter request; the head stays for the worker to pop.
				delInternetParamID(protocString);
				ln360.StopGetParam();
			}
		} else if (intent.getAction().equals(
				BroadcastType.B_CFGUpdate_REQ)) {// get devices config file.
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " B_CFGUpdate_REQ" + " state:  start  param thread. ");
			// Starts both workers; startInternetParamThread sets the order.
			startInternetParamThread();
		} else if (intent.getAction().equals(
				BroadcastType.B_StopCFGUpdate_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " B_StopCFGUpdate_REQ" + " state:  errorID ");
			stopInternetParamThread();
		} else if (intent.getAction().equals(
				BroadcastType.B_AddDevToUser_REQ)) {
			Bundle bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_AddDevToUser);
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " BroadcastType.B_AddDevToUser_REQ " + " : ");
			String[] tmp = protocString.split("%");
			if (tmp != null && tmp.length == 3) {
				// Fields are user, password and device ID, in that order.
				addDevToUser(tmp[0],tmp[1],tmp[2]);
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ " param error ");
			}
		}
		else if (intent.getAction().equals(
				BroadcastType.B_FromUserDelDev_REQ)) {
			Bundle bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_FromUserDelDev);
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " BroadcastType.B_FromUserDelDev_REQ " + " : ");
			String[] tmp = protocString.split("%");
			if (tmp != null && tmp.length == 3) {
				fromUserDelDev(tmp[0],tmp[1],tmp[2]);
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ " param error ");
			}
		}
		else if (intent.getAction().equals(
				BroadcastType.B_EnterQuitLearnMode_REQ)) {
			AllParam aParam = new AllParam();
			aParam.setAllParam(GlobalArea.getAllParam());
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " BroadcastType.B_EnterQuitLearnMode_REQ "
					+ " B_EnterQuitLearnMode_REQ " + aParam.getDevID());
				// The worker runs enterOrExitLearn with mode 1 for this ID and replies on
				// EnterQuitLearnMode_RESP.
				aParam.setInstructID(EnvNet.EnterLearn);
				if (aParam.getMode() == 0)
				{
					aParam.setTransIP("");
				}
				setInternetParamList(aParam);
				interruptInternetParamThread();
		} else if (intent.getAction().equals(
				BroadcastType.B_ExitQuitLearnMode_REQ)) {
			AllParam aParam = new AllParam();
			aParam.setAllParam(GlobalArea.getAllParam());
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " BroadcastType.B_EnterQuitLearnMode_REQ "
					+ " B_EnterQuitLearnMode_REQ " + aParam.getDevID());
				// The worker runs enterOrExitLearn with mode 0 for this ID and replies on
				// ExitQuitLearnMode_RESP.
				aParam.setInstructID(EnvNet.ExitLearn);
				if (aParam.getMode() == 0)
				{
					aParam.setTransIP("");
				}
				setInternetParamList(aParam);
				interruptInternetParamThread();
		} else if (intent.getAction().equals(
				BroadcastType.B_Reboot_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " BroadcastType.B_Reboot_REQ " + " B_Reboot_REQ ");
			AllParam aParam = new AllParam();
			aParam.setAllParam(GlobalArea.getAllParam());
			// The worker runs rebootDev for this ID and replies on Reboot_RESP.
			aParam.setInstructID(EnvNet.RebootDev);
			if (aParam.getMode() == 0) {
				aParam.setTransIP("");
			}
			setInternetParamList(aParam);
			interruptInternetParamThread();
		} else if (intent.getAction().equals(
				BroadcastType.B_CancelCurrentAlarm_REQ)) {
			AllParam aParam = new AllParam();
			aParam.setAllParam(GlobalArea.getAllParam());

			// The global param must already carry an instruction ID, which becomes the control ID.
			// "7" turns into "CancelAlarm7", the worker strips the prefix back to "7" and replies
			// "YES%<devID>%7" or "NO%<devID>%7". Without an ID nothing is queued.
			if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), aParam
					.getInstructID())) {
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
						+ " BroadcastType.B_CancelCurrentAlarm_REQ "
						+ " B_CancelCurrentAlarm_REQ " + aParam.getDevID());
				aParam.setInstructID(EnvNet.CancelAlarm
						+ aParam.getInstructID());
				if (aParam.getMode() == 0)
				{
					aParam.setTransIP("");
				}
				aParam.print(TAG, UtilYF.getLineInfo());
				setInternetParamList(aParam);
				interruptInternetParamThread();
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ "B_CancelCurrentAlarm_REQ " + " param is eror "
						+ " ID is null ");
			}
		} else if (intent.getAction().equals(
				BroadcastType.B_GetZoneList_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " BroadcastType.B_GetZoneList_REQ " + " B_GetZoneList_REQ ");
			AllParam aParam = new AllParam();
			aParam.setAllParam(GlobalArea.getAllParam());
			// The worker runs getZoneInfo for this ID and replies on GetZoneList_RESP.
			aParam.setInstructID(EnvNet.GetZoneList);
			if (aParam.getMode() == 0) {
				aParam.setTransIP("");
			}
			setInternetParamList(aParam);
			interruptInternetParamThread();
		}else if (intent.getAction().equals(
				BroadcastType.B_PUAInteruptENVThread_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " BroadcastType.B_PUAInteruptENVThread_REQ " + " B_PUAInteruptENVThread_REQ ");
			// Only wakes the worker so it rechecks its queue now instead of after its sleep.
			interruptInternetParamThread();
		}
		else if(intent.getAction().equals(
				BroadcastType.B_ChangeTo360Device_REQ)){
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " BroadcastType.B_ChangeTo360Device_REQ " + " B_ChangeTo360Device_REQ ");
			ChangeTo360Device();
		}
	}
	
	/**
	 * Runs the add on a new thread so onReceive returns at once. Nothing is sent when the phone ID
	 * fails the validity check, and no reply is broadcast from here.
	 */
	public void addDevToUser(final String user,final String password,final String devid){
		new Thread(){
            public void run(){
            	String phoneID = GlobalArea.getPhoneID();
        		if(UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(),phoneID)){
        			ln360.New360AddSubUserDevice(EnvBuffer.workSvr, EnvBuffer.workPort, user, password, devid, phoneID);

        		}
            }
		}.start();
	}
	
	/**
	 * Reads the pending mode change from GlobalArea on a new thread and requires both the phone ID
	 * and the device ID to be valid. It broadcasts the result code: ret 3 for device D1 gives
	 * "YES%D1%3", and a negative ret gives "NO%D1%<ret>". If validation fails, no reply is sent.
	 */
	public void ChangeTo360Device(){
		new Thread(){
            public void run(){
            	String phoneID = GlobalArea.getPhoneID();
            	ChangDeviceMode cdm = new ChangDeviceMode();
            	cdm.setChangDeviceMode(GlobalArea.getChangDeviceMode());
        		if(UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(),phoneID,cdm.getDevID())){
        			ln360 = LibNet360.getInstance();
        			 int ret = ln360.ChangeTo360Device(cdm.getDevID(), cdm.getLocalIp(),
        					 cdm.getMsgPort(), cdm.getTransIP(), cdm.getTransport(), 
        					 cdm.getUser(), cdm.getMode(),cdm.isIs360(),cdm.getOfUser(),
        					 cdm.isEnablewifi(), cdm.getSsid(), cdm.getWifiPassword(), cdm.getSecuritytype());
        			 SendBroadcast mBroadcast = SendBroadcast.getInstance();
      	     		String msg = null;
      	    		if(ret >= 0){
      	    			msg = "YES%"+ cdm.getDevID() + "%" + ret;
      	    		}else{
      	    			msg = "NO%"+ cdm.getDevID() + "%" + ret;
      	    		}
      	    		mBroadcast.sendBroadcastAPI(BroadcastType.B_ChangeTo360Device_RESP, BroadcastType.I_ChangeTo360Device,msg);
        		}
            }
		}.start();
		
	}
	
	/**
	 * Same pattern as addDevToUser, calling the delete instead; no reply is broadcast from here.
	 */
	public void fromUserDelDev(final String user,final String password,final String devid){
		new Thread(){
            public void run(){
            	String phoneID = GlobalArea.getPhoneID();
        		if(UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(),phoneID)){
        			ln360.New360DelSubUserDevice(EnvBuffer.workSvr, EnvBuffer.workPort, user, password, devid, phoneID);
        		}
            }
		}.start();
	}
	
	/**
	 * State 1 gives "YES%<errorID>", state 0 gives "NO%<errorID>", and any other state leaves the
	 * string null. Type 0 answers the add request and type 1 the delete request; any other type
	 * sends nothing.
	 */
	public static void addAndDelDevStatus(int state,int type,int errorID)
	{
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ " B_AddDevToUser_RESP state: " + state +" type "+type);
		String sendString = null;
		SendBroadcast mSendBroadcast = SendBroadcast.getInstance();
		if(1 == state )
		{
			sendString = "YES%"+ errorID;
		}
		else if (state == 0) {
			sendString = "NO%"+ errorID;
		}
		if(type == 0){
			mSendBroadcast.sendBroadcastAPI(BroadcastType.B_AddDevToUser_RESP, BroadcastType.I_AddDevToUser, sendString);
		}
		if(type == 1){
			mSendBroadcast.sendBroadcastAPI(BroadcastType.B_FromUserDelDev_RESP, BroadcastType.I_FromUserDelDev, sendString);
		}
	}
	
	/**
	 * A success reply carries 0 in place of the error ID; a state other than 0 or 1 broadcasts a
	 * null string.
	 */
	public static void reprotGetVerifyCode(int state, int errorID) {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ " reprotGetVerifyCode state: " + state
				+ " errorID " + errorID);
		String sendString = null;
		SendBroadcast mSendBroadcast = SendBroadcast.getInstance();
		if (1 == state) {
			sendString = "YES%"+ 0;
		} else if (state == 0) {
			sendString = "NO%"+errorID;
		}
		
		mSendBroadcast.sendBroadcastAPI(
				BroadcastType.B_GetVerifyCode_RESP,
				BroadcastType.I_GetVerifyCode, sendString);	
	
	}
	
	/**
	 * Same reply format as reprotGetVerifyCode, sent on the reset-password channel.
	 */
	public static void reprotResetPassword(int state, int errorID) {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ " reprotGetVerifyCode state: " + state
				+ " errorID " + errorID);
		String sendString = null;
		SendBroadcast mSendBroadcast = SendBroadcast.getInstance();
		if (1 == state) {
			sendString = "YES%"+ 0;
		} else if (state == 0) {
			sendString = "NO%"+errorID;
		}
		mSendBroadcast.sendBroadcastAPI(
				BroadcastType.B_ResetPassword_RESP,
				BroadcastType.I_ResetPassword, sendString);	
	
	}
	
		
	/**
	 * On success, cuts the server block out of the JSON reply and stores it through
	 * LibJson.PareSvrInfo. A parse failure is only printed, and the reply is still "YES%0".
	 */
	public static void reprotRegsiterUser(int state, int errorID,String parm){
		SendBroadcast mSendBroadcast = SendBroadcast.getInstance();
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ " reprotGetVerifyCode state: " + state
				+ " errorID " + errorID +" msg "+parm);
		String sendString = null;
		LibJson LJson = LibJson.getInstance();
		if (1 == state) {
			// The slice starts three characters past the end of the quoted "mainSvr" key and stops
			// two characters before the end of parm. For example, a key starting at index 10 gives
			// a start of 10 + 9 + 3 = 22; if the key is missing, indexOf returns -1 and the start
			// becomes 11.
			String tmp = parm.substring(parm.indexOf("\"mainSvr\"") + 3 + "\"mainSvr\"".length(), parm.length()-2);
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ "tmp content: " + tmp);
			sendString = "YES%"+ 0;
			try {
				LJson.PareSvrInfo(tmp);
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		} else if (state == 0) {
			sendString = "NO%"+errorID;
		}
		mSendBroadcast.sendBroadcastAPI(BroadcastType.B_RegisterUser_RESP, BroadcastType.I_RegisterUser, sendString);

	}
	
	/**
	 * Cuts out the server block the same way. pareState stays -1 both when PareSvrInfo returns -1
	 * and when it throws, and either way a login NO is broadcast. Any other result triggers the
	 * second login step and the reset-password server-info request. A state other than 1 fails
	 * both the login and the verify-code request, the latter with "NO%<errorID>".
	 */
	public static void reprotSvrInfo(int state, int errorID,String parm){
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ " reprotSvrInfo state: " + state
				+ " errorID " + errorID+" msg "+parm);
		LibJson LJson = LibJson.getInstance();
		SendBroadcast mBroadcast = SendBroadcast.getInstance();
		LibNet360.getInstance();
		int pareState = -1;
		if (1 == state) {
			String tmp = parm.substring(parm.indexOf("\"mainSvr\"") + 3 + "\"mainSvr\"".length(), parm.length()-2);
			try {
				pareState = LJson.PareSvrInfo(tmp);
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			if(pareState == -1){
				mBroadcast.sendBroadcastAPI(BroadcastType.B_InternetLogin_RESP, BroadcastType.I_InternetLogin, "NO");
			}else
			{
				mBroadcast.sendBroadcastAPI(BroadcastType.B_InternetLoginSecond_REQ, BroadcastType.I_InternetLoginSecond, "YES");
				mBroadcast.sendBroadcastAPI(BroadcastType.B_ResetPasswordReciveSvrInfo_REQ, BroadcastType.I_ResetPasswordReciveSvrInfo, "YES");
			}
		}
		else
		{
			mBroadcast.sendBroadcastAPI(BroadcastType.B_InternetLogin_RESP, BroadcastType.I_InternetLogin, "NO");
			mBroadcast.sendBroadcastAPI(BroadcastType.B_GetVerifyCode_RESP, BroadcastType.I_GetVerifyCode, "NO%"+errorID);

		}
	}
	
	/**
	 * This method and the two after it only log state and message; no broadcast goes out.
	 */
	public static void reportParamInfo(int state, String parm)
	{
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ " reportParamInfo state: " + state + " msg "
				+ parm);
	}

	public static void reportSetResp(int state, String parm) {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ " reportParamInfo state: " + state + " msg "
				+ parm);
	}

	public static void reportGetResp(int state, String parm) {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ " reportParamInfo state: " + state + " msg "
				+ parm);
	}

	public void stopCFGUpdate() {
		if (cFGThread != null) {
			cFGThreadState = true;
			cFGThread.interrupt();
		}
		if (cLanFGThread != null) {
			cLanFGThreadState = true;
			cLanFGThread.interrupt();
		}
	}

	/**
	 * Builds the device list for config checks from the internet device list. Devices whose
	 * DeviceCatroy is 2 are skipped. A device is kept only if it is online ("1") or present in the
	 * LAN list, and only when productGeneration is 2. LAN presence wins: the LAN node's address is
	 * used with netArea Lan, otherwise the P2P address with netArea Internet.
	 */
	private void genUpdateList(List<svrinfo> updateList) {
		svrinfo svi;
		for (int index = 0; index < LanDeviceList.getInternetDeviceListLength(); index++) {
			if (LanDeviceList.getInternetDeviceListLength() > 0) {
				String devID = LanDeviceList.getInternetDeviceListNode(index)
						.getDevID();
				int type = LanDeviceList.getInternetDeviceListNode(index)
						.getType();
				if(2 == HHDeviceType.DeviceCatroy(type))
				{
					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
							+ " devID " + devID + "  type  " + type);
					continue;
				}
				boolean exitsLanDevList = LanDeviceList
						.findDevFromLanDevList(devID);
				if (LanDeviceList.getInternetDeviceListNode(index)
						.getonlinestate().equals("1") || exitsLanDevList) {
					svi = new svrinfo();
					svi.user = GlobalArea.LoginUser;
					DiscoverDeviceNode node = null;

					// If the device is listed on the LAN but no node comes back, it is skipped
					// entirely, even when it is online over the internet.
					if (exitsLanDevList) {
						node = LanDeviceList.getLanDeviceListNode(devID);
						if(node == null){
							continue;
						}
						svi.devid = node.getDevID();
						svi.hostFwd = node.getD360().getIp();
						svi.portFwd = node.getD360().getPort();
						svi.netArea = Lan;
						svi.flage = false;
					} else {
						svi.devid = LanDeviceList.getInternetDeviceListNode(
								index).getDevID();
						svi.hostFwd = LanDeviceList.getInternetDeviceListNode(
								index).getP2pIp();
						svi.portFwd = LanDeviceList.getInternetDeviceListNode(
								index).getP2pPort();
						svi.netArea = Internet;
						svi.flage = false;
					}
				
					// Generation checks run after the address is chosen, so a device of another
					// generation is logged and left out.
					int gen = HHDeviceType.productGeneration(type);
					if(gen == 2 )
					{
						updateList.add(svi);
					}
					else
					{
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
								+ "  type  XXXXXXXXXXX  " + type + " not update  cfg  and  update time. ");
					}
				}
			}
		}
	}

	/**
	 * Queues one instruction per device into the parameter queue, not the config queue: "CFG001"
	 * when a cached XML file exists, "All002" when it does not. Unlike WlanNewCFGUpdate, the IDs
	 * carry no device suffix and the worker is not interrupted.
	 */
	public void WlanCFGUpdate() {
		LibNet360.getInstance();
		svrinfo svi;
		List<svrinfo> updateList = new ArrayList<svrinfo>();
		genUpdateList(updateList);

		for (int index = 0; index < updateList.size(); index++) {
			svi = updateList.get(index);
			if (svi != null
					&& UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(),
							svi.devid)) {
				AllParam ap = new AllParam();
				ap.setInstructID("");
				ap.setDevID(svi.devid);
				ap.setLocalIp("");
				ap.setUser(GlobalArea.LoginUser);
				ap.setFlage(false);
				// netArea picks the addressing pair: the forwarding IP and port for Internet, the
				// local IP and message port for Lan.
				if (svi.netArea == Internet) {
					ap.setTransIP(svi.hostFwd);
					ap.setTransport(svi.portFwd);
					ap.setMode(Internet);
				} else if (svi.netArea == Lan) {
					ap.setLocalIp(svi.hostFwd);
					ap.setMsgPort(svi.portFwd);
					ap.setMode(Lan);
				}

				// The cache path is the device XML directory plus "<devID>.xml", the same path
				// getConfigFile writes.
				File xmlFlie = new File(FileUtil.getDevMXLPath() + svi.devid
						+ ".xml");
				if (xmlFlie.exists()) {
					ap.setInstructID(EnvNet.getUpdateTime);
				} else {
					ap.setInstructID(EnvNet.getAllFile);
				}
				if(paramSetingList != null){
					setInternetParamList(ap);
				}
			}
			svi = null;
		}

		for (int ij = 0; updateList != null && ij < updateList.size(); ij++) {
			svi = updateList.get(ij);
			svi = null;
		}

		if (updateList != null) {
			updateList.clear();
			updateList = null;
		}
	}

	/**
	 * Returns the first attribute value of the first "Message" start tag, or "" if the document
	 * has none. The caller owns the stream, and it is not closed here. With namespace processing
	 * on, getName() yields local names.
	 */
	public String getMakeTime(InputStream is) throws XmlPullParserException,
			IOException {
		String makeTime = "";
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES,
				true);
		xmlPullParser.setInput(is, "UTF-8");
		// This first next() moves off START_DOCUMENT, so the loop begins at the first real event.
		xmlPullParser.next();
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if (xmlPullParser.getName().equals("Message")) {
					makeTime = xmlPullParser.getAttributeValue(0);
					return makeTime;
				}
				break;
			default:
				break;
			}
			eventType = xmlPullParser.next();
		}
		return makeTime;
	}

	/**
	 * Returns true at the first DSW_RESULT tag whose ERRCODE attribute is "0". A DSW_RESULT with
	 * another code does not stop the scan, and reaching the end of the document gives false.
	 */
	public boolean ConfigRespState(InputStream is)
			throws XmlPullParserException, IOException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES,
				true);
		xmlPullParser.setInput(is, "UTF-8");
		xmlPullParser.next();
		int eventType = xmlPullParser.getEventType();
		boolean flage = false;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if (xmlPullParser.getName().equals("DSW_RESULT")) {
					String tmp = xmlPullParser.getAttributeValue(null,
							"ERRCODE");
					if (tmp.equals("0")) {
						flage = true;
						return flage;
					}
				}
				break;
			default:
				break;
			}

			eventType = xmlPullParser.next();
		}
		return flage;
	}

	/**
	 * Overwrites fileName with the UTF-8 bytes of xml and closes the stream even if the write
	 * throws. The returned flag stays false on every path, so success shows only as the absence of
	 * an exception.
	 */
	private boolean saveCFG(String xml, String fileName)
			throws UnsupportedEncodingException, IOException {
		boolean state = false;
		FileOutputStream fos = new FileOutputStream(fileName);
		try {
			fos.write(xml.getBytes("UTF-8"));
		} finally {
			fos.close();
		}

		return state;
	}

	/*
	 * outside call the function that get param length.
	 */
	public int getParamSetingListLength()
	{
		// The size is read under the queue lock; it is 0 when the list reference is null.
		synchronized (synInternetParamSeting) {
			int size = 0;
			if (paramSetingList != null) {
				size = paramSetingList.size();
				return size;
			}
			return size;
		}
	}

	/**
	 * Peeks at the head without removing it. The worker removes it through delInternetParam only
	 * after the command finishes, so the head is the entry in progress.
	 */
	public AllParam getParamSetingNode()
	{
		synchronized (synInternetParamSeting) {

			if (paramSetingList.size() > 0) {
				return paramSetingList.get(0);
			}
			return null;
		}
	}

	/**
	 * Rejects entries whose device ID or instruction ID fails the validity check. The flag is
	 * cleared so the entry starts unmarked for the duplicate passes.
	 */
	public static void setInternetParamList(AllParam ap)
	{
		if (!UtilYF.StringValidity(TAG, TAG, ap.getDevID(),
				ap.getInstructID())) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "AllParam ap.getDevID(): " + ap.getDevID()
					+ " ap.getInstructID(): " + ap.getInstructID());
			return;
		}

		synchronized (synInternetParamSeting) {
			ap.setFlage(false);
			if (paramSetingList != null) {
				// Over the cap, index 1 is dropped rather than index 0, which may be the entry the
				// worker is running. With 201 entries, one is removed and the new one added,
				// leaving 201.
				if (paramSetingList.size() > InternetParamListLength) {
					paramSetingList.remove(1);
				}
			}
			paramSetingList.add(ap);
		}
	}

	private void clearInternetParam()
	{
		synchronized (synInternetParamSeting) {
			if (paramSetingList != null) {
				paramSetingList.clear();
			}
		}
	}

	/**
	 * Pops the head, which is the entry the worker just ran, and when broadType is true broadcasts
	 * msg on the response channel picked by the head's instruction ID. A null list is replaced by
	 * an empty one, and an empty list or a null head leaves the list untouched.
	 */
	public void delInternetParam(String msg, boolean broadType)
	{
		synchronized (synInternetParamSeting) {
			String id = null;
			int state = 0;
			if (paramSetingList == null) {
				paramSetingList = new ArrayList<AllParam>();
			} else if (paramSetingList != null && paramSetingList.size() > 0
					&& paramSetingList.get(0) != null) {
				id = paramSetingList.get(0).getInstructID();
				state = paramSetingList.get(0).getState();
				paramSetingList.remove(0);
				if (broadType) {
					// The msg is sent after the element is removed from the
					// param list.
					SendBroadcast mBroadcast = SendBroadcast.getInstance();
					if (id.equals(EnvNet.EnterLearn)) {
						mBroadcast.sendBroadcastAPI(
								BroadcastType.B_EnterQuitLearnMode_RESP,
								BroadcastType.I_EnterQuitLearnMode, msg);
					} else if (id.equals(EnvNet.ExitLearn)) {
						mBroadcast.sendBroadcastAPI(
								BroadcastType.B_ExitQuitLearnMode_RESP,
								BroadcastType.I_ExitQuitLearnMode, msg);
					} else if (id.equals(EnvNet.RebootDev)) {
						mBroadcast.sendBroadcastAPI(
								BroadcastType.B_Reboot_RESP,
								BroadcastType.I_Reboot, msg);
					} else if (id.equals(EnvNet.GetZoneList)) {
						mBroadcast.sendBroadcastAPI(
								BroadcastType.B_GetZoneList_RESP,
								BroadcastType.I_GetZoneList, msg);
					} else if (id.length() > EnvNet.CancelAlarm.length()
							&& id.subSequence(0, EnvNet.CancelAlarm.length())
									.equals(EnvNet.CancelAlarm)) {
						mBroadcast.sendBroadcastAPI(
								BroadcastType.B_CancelCurrentAlarm_RESP,
								BroadcastType.I_CancelCurrentAlarm, msg);
					} else {
						// Any other ID is treated as a plain parameter set: msg "YES", ID "X" and
						// state 0 give "YES%X%0".
						msg += "%" + id + "%" + state;
						mBroadcast.sendBroadcastAPI(BroadcastType.B_SetParam_RESP,
								BroadcastType.I_SetParam, msg);
					}
				}

				// Mark earlier duplicates of an instruction, then drop them.
				for (int i = 0, len = paramSetingList.size(); i < len; i++) {
					if (paramSetingList.get(i).isFlage() == false) {
						String tmpID = paramSetingList.get(i).getInstructID();
						for (int klen = paramSetingList.size(), ki = i + 1; ki < klen; ki++) {
							if (tmpID.equals(paramSetingList.get(ki)
									.getInstructID())
									&& ki < (klen - 1)) {
								paramSetingList.get(ki).setFlage(true);
							}
						}
					}
				}

				for (int i = 0, len = paramSetingList.size(); i < len; i++) {
					if (paramSetingList.get(i).isFlage()) {
						paramSetingList.remove(i);
						// Stepping i and len back after a removal makes the loop check again the
						// entry that shifted into slot i.
						i--;
						len--;
					}
				}

			}
		}
	}

	/**
	 * Runs the same duplicate pass and also flags every entry after index 0 whose ID equals
	 * instructID. The removal loop starts at 1, so the head, possibly the command in progress, is
	 * never removed here.
	 */
	public void delInternetParamID(String instructID)
	{
		synchronized (synInternetParamSeting) {
			if (paramSetingList.size() > 0)// have the new param seting ....
			{
				for (int i = 0, len = paramSetingList.size(); i < len; i++) {
					if (paramSetingList.get(i).isFlage() == false) {
						String tmpID = paramSetingList.get(i).getInstructID();
						for (int klen = paramSetingList.size(), ki = i + 1; ki < klen; ki++) {
							if (tmpID.equals(paramSetingList.get(ki)
									.getInstructID())
									&& ki < (klen - 1)) {
								paramSetingList.get(ki).setFlage(true);
							}
							// ki starts at i + 1, so ki > 0 always holds. When the head is
							// unflagged, its inner loop covers every later entry, so each later
							// match is flagged.
							if (ki > 0
									&& paramSetingList.get(ki).getInstructID()
											.equals(instructID)) {
								paramSetingList.get(ki).setFlage(true);
							}
						}
					}
				}

				for (int i = 1, len = paramSetingList.size(); i < len; i++) {
					if (paramSetingList.get(i).isFlage()) {
						paramSetingList.remove(i);
						i--;
						len--;
					}
				}
			}
		}
	}

	/**
	 * Only creates the worker; startInternetParamThread starts it. Each pass reads the head into
	 * one reusable aParam, runs the command its instruction ID names, then calls delInternetParam
	 * to pop it and, for most commands, broadcast "YES" or "NO". When the queue is empty, the
	 * worker sleeps 2 seconds, and an interrupt cuts the sleep short.
	 */
	public void InternetParamHandler()
	{
		InternetParamSetingThread = new Thread() {
			public void run() {
				PrisaTor mSingleDev = PrisaTor.getInstance();
				LanvaNexDev mulDev = LanvaNexDev.getInstance();
				AllParam aParam = new AllParam();
				// Counts completed sleeps; it is only written to the log.
				int ncount = 100;
				UtilYF.Log(
						UtilYF.KeyProcess,
						TAG,
						UtilYF.getLineInfo()
								+ "   start  param seting thread ......     ");
				InternetParamSetingThreadState = false;
				String status = "";
				ln360 = LibNet360.getInstance();
				while (!InternetParamSetingThreadState) {
					if (getParamSetingListLength() > 0) {
						ln360 = LibNet360.getInstance();
						if (getParamSetingNode() != null) {
							boolean state = false;
							// The head is read into aParam and popped only after the command
							// returns, so an entry added meanwhile queues behind it.
							aParam.setAllParam(getParamSetingNode());
							if (aParam.getInstructID().equals(EnvNet.RebootDev)) {
								state = rebootDev(aParam);
								status = "YES";
								if (!state) {
									status = "NO";
								}
								delInternetParam(status, true);
							} else if (aParam.getInstructID().equals(
									EnvNet.EnterLearn)) {
								state = enterOrExitLearn(aParam, 1);
								status = "YES";
								if (!state) {
									status = "NO";
								}
								delInternetParam(status, true);
							} else if (aParam.getInstructID().equals(
									EnvNet.ExitLearn)) {
								UtilYF.Log(UtilYF.KeyProcess, TAG,
										UtilYF.getLineInfo() + "  ncount "
												+ ncount);
								state = enterOrExitLearn(aParam, 0);
								status = "YES";
								if (!state) {
									status = "NO";
								}
								delInternetParam(status, true);
							} else if (aParam.getInstructID().equals(
									EnvNet.GetZoneList)) {
								UtilYF.Log(UtilYF.KeyProcess, TAG,
										UtilYF.getLineInfo() + "  ncount "
												+ ncount);
								state = getZoneInfo(aParam);
								status = "YES";
								if (!state) {
									status = "NO";
								}
								delInternetParam(status, true);
							} else if (aParam.getInstructID().equals(EnvNet.GetPuaNet+ aParam.getDevID())) {
								int device = HHDeviceType.productGeneration((int) aParam.getDevType());
								UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN"+ TAG, UtilYF.getLineInfo()
									+ "  GetPuaNet+aParam.getDevID() " + (EnvNet.GetPuaNet + aParam.getDevID()) +
									" aParam.getTransIP() " + aParam.getTransIP()+  
									"   aParam.getUser() "+aParam.getUser() +
									" device "+device);
								int nch = HHDeviceType.getProductChanel((int) aParam.getDevType());
								if(2 == device){
								String tmpPUA  = ln360.D360GetPUANetInfoEx(aParam.getDevID(), aParam.getTransIP(), aParam.getTransport(), aParam.getUser(), 15000, 15000);
								LibJson mJson = LibJson.getInstance();
								mJson.parePUANetInfo(tmpPUA, aParam.getDevID());
								}
								else if(1 == nch) {
									mSingleDev.GetSingleChnDevNetInfo(
											aParam.getDevID(), aParam.getTransIP(),
											aParam.getTransport(), aParam.getUser(),
											TestData.recTimeout, TestData.sendTimeout);
								}else if(4 == nch|| 8 == nch){
									mulDev.GetMulDevNetInfo(aParam.getDevID(), aParam.getTransIP(),
											aParam.getTransport(), aParam.getUser(),
											TestData.recTimeout, TestData.sendTimeout);
								}
								
								delInternetParam(status, false);
							}
							else if (aParam.getInstructID().length() > EnvNet.CancelAlarm
									.length()
									&& aParam
											.getInstructID()
											.subSequence(
													0,
													EnvNet.CancelAlarm.length())
											.equals(EnvNet.CancelAlarm)) {
								UtilYF.Log(UtilYF.KeyProcess, TAG,
										UtilYF.getLineInfo()
												+ "  CancelAlarm :  "
												+ EnvNet.CancelAlarm
												+ aParam.getDevID() + "ID "
												+ aParam.getInstructID());
								// Text after the "CancelAlarm" prefix, echoed back as the third
								// reply field.
								String controlID = (String) aParam
										.getInstructID().subSequence(
												EnvNet.CancelAlarm.length(),
												aParam.getInstructID().length());
								state = cancelCurrentAlarm(aParam);
								status = "YES";
								if (!state) {
									status = "NO";
								}
								delInternetParam(
										status + "%" + aParam.getDevID() + "%"
												+ controlID, true);
							} else// Last set...
							{
								// Any other instruction ID is sent as a parameter set with the
								// entry's XML, and delInternetParam then replies
								// "<status>%<ID>%<state>".
								UtilYF.Log(UtilYF.KeyProcess, TAG,
										UtilYF.getLineInfo()
												+ " aParam.getDevID() "
												+ aParam.getDevID()
												+ " aParam.getLocalIp() "
												+ aParam.getLocalIp()
												+ " aParam.getTransIP() "
												+ aParam.getTransIP()
												+ " aParam.getTransport() "
												+ aParam.getTransport()
												+ " aParam.getUser() "
												+ aParam.getUser()
												+ " aParam.getMode() "
												+ aParam.getMode()
												+ " aParam.getMsgPort() "
												+ aParam.getMsgPort() + " xml "
												+ aParam.getXml());
								state = ln360.lib360SetParamInfo(
										aParam.getDevID(), aParam.getLocalIp(),
										aParam.getMsgPort(),
										aParam.getTransIP(),
										aParam.getTransport(),
										aParam.getUser(), aParam.getMode(),
										15000, 15000, aParam
												.getXml());
								status = "YES";
								if (!state) {
									status = "NO";
								}
								delInternetParam(status, true);
							}
						} else {
							// Reached when the head disappears after the length check, e.g. after
							// clearInternetParam; delInternetParam then finds nothing to pop.
							delInternetParam(status, true);
						}

					} else
					{
						try {
							Thread.sleep(2000L);
							ncount++;
						} catch (InterruptedException ex) {
							// An interrupt lands here and skips ncount++, and the loop at once
							// rechecks the stop flag and the queue.
							ex.printStackTrace();
						}
					}
				}
				// Clearing the static reference makes interruptInternetParamThread do nothing
				// until a new worker is built.
				ln360.StopGetParam();
				InternetParamSetingThread = null;
			}
		};
	}

	/**
	 * Compares the device's remote config time, normalized by LibJson.pareMakeTime, with the
	 * Message attribute of the cached XML file. Equal and non-empty means no change. Otherwise,
	 * including read or parse errors, a full download is queued into the parameter queue with the
	 * bare "All002" ID. Nothing is queued when no cached file exists.
	 */
	private void getConfigUpdateTime(AllParam aParam) {
		LibJson mJson = LibJson.getInstance();
		String lastMaketime = ln360.lib360GetConfigLastModified(
				aParam.getDevID(), aParam.getLocalIp(), aParam.getMsgPort(),
				aParam.getTransIP(), aParam.getTransport(), aParam.getUser(),
				aParam.getMode(), 15000, 15000);
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ " rlastMaketime " + lastMaketime);
		if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), lastMaketime)) {
			lastMaketime = mJson.pareMakeTime(lastMaketime, aParam.getDevID());
			if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(),
					aParam.getDevID())) {
				String path = FileUtil.getDevMXLPath();
				File xmlFlie = null;
				xmlFlie = new File(path + aParam.getDevID() + ".xml");
				if (xmlFlie.exists()) {// not first load
					try {
						synchronized (synCFGUpdate) {
							InputStream is = new FileInputStream(xmlFlie);
							if (getMakeTime(is).equals(lastMaketime)) {
								if (UtilYF.StringValidity(TAG, TAG
										+ UtilYF.getLineInfo(), lastMaketime)) {
									UtilYF.Log(UtilYF.KeyProcess, TAG,
											UtilYF.getLineInfo()
													+ " reportParamInfo state:   no chang.");
									return;
								}
							}
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					AllParam ap = new AllParam();

					ap.setDevID(aParam.getDevID());
					ap.setLocalIp("");
					ap.setFlage(false);
					ap.setInstructID(getAllFile);
					ap.setUser(GlobalArea.LoginUser);
					if (aParam.getMode() == Internet) {
						ap.setTransIP(aParam.getTransIP());
						ap.setTransport(aParam.getTransport());
						ap.setMode(Internet);
					} else if (aParam.getMode() == Lan) {
						ap.setLocalIp(aParam.getLocalIp());
						ap.setMsgPort(aParam.getMsgPort());
						ap.setMode(Lan);
					}
					if(paramSetingList != null){
						setInternetParamList(ap);
					}
				}
			}
		}
	}

	/**
	 * This wrapper and the three after it pass the entry's addressing fields plus the shared
	 * recTimeout/sendTimeout to one LibNet360 call and return its boolean, which the worker maps
	 * to YES or NO.
	 */
	private boolean rebootDev(AllParam ap)
	{
		boolean state;
		state = ln360.lib360Reboot(ap.getDevID(), ap.getLocalIp(),
				ap.getMsgPort(), ap.getTransIP(), ap.getTransport(),
				ap.getUser(), ap.getMode(), recTimeout, sendTimeout);
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ "lib360Reboot " + " " + state);
		return state;
	}

	private boolean cancelCurrentAlarm(AllParam ap)
	{
		boolean state;
		// Unlike the other wrappers, this one also forwards the entry's remote state.
		state = ln360.lib360CancelCurrentAlarm(ap.getDevID(), ap.getLocalIp(),
				ap.getMsgPort(), ap.getTransIP(), ap.getTransport(),
				ap.getUser(), ap.getMode(), recTimeout, sendTimeout,ap.getRemoteState());
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ "cancelCurrentAlarm::   " + state);
		return state;
	}

	private boolean enterOrExitLearn(AllParam ap, int mode)
	{
		boolean state;
		// mode is 1 for entering learn mode and 0 for leaving it, as the worker passes them.
		state = ln360.lib360EnterQuitLearnMode(ap.getDevID(), ap.getLocalIp(),
				ap.getMsgPort(), ap.getTransIP(), ap.getTransport(),
				ap.getUser(), ap.getMode(), recTimeout, sendTimeout, mode);
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ "enterOrExitLearn::   " + state);
		return state;
	}

	private boolean getZoneInfo(AllParam ap)
	{
		boolean state;
		state = ln360.lib360GetZoneList(ap.getDevID(), ap.getLocalIp(),
				ap.getMsgPort(), ap.getTransIP(), ap.getTransport(),
				ap.getUser(), ap.getMode(), recTimeout, sendTimeout);
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ " lib360GetZoneList " + " " + state);
		return state;
	}

	/**
	 * Downloads the full config; a response failing the validity check is only logged, and the
	 * cached file is left as it is. On success, the old file is deleted and the response written
	 * in its place under synCFGUpdate, then CFGUpdate_RESP carries the device ID. Write errors are
	 * printed, and no broadcast is sent.
	 */
	private void getConfigFile(AllParam ap)
	{
		String resp = ln360.lib360GetAllParamInfo(ap.getDevID(),
				ap.getLocalIp(), ap.getMsgPort(), ap.getTransIP(),
				ap.getTransport(), ap.getUser(), ap.getMode(), recTimeout,
				sendTimeout);
		String s = TAG + UtilYF.getLineInfo();
		if (UtilYF.StringValidity(TAG, s, resp)) {

			String path = FileUtil.getDevMXLPath();
			File xmlFlie = null;
			xmlFlie = new File(path + ap.getDevID() + ".xml");
			synchronized (synCFGUpdate) {
				try {
					if (xmlFlie.exists()) {
						xmlFlie.delete();
					}
					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
							+ " delete dev xml over.  resp " + resp.length());

					saveCFG(resp, FileUtil.getDevMXLPath() + ap.getDevID()
							+ ".xml");

					SendBroadcast msBroadcast = SendBroadcast.getInstance();
					msBroadcast.sendBroadcastAPI(
							BroadcastType.B_CFGUpdate_RESP,
							BroadcastType.I_CFGUpdate, ap.getDevID());
				} catch (UnsupportedEncodingException ex) {
					ex.printStackTrace();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		} else {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ " getConfigFile error.");
		}
	}

	/**
	 * Starts the config worker first, then empties the parameter queue and builds and starts a new
	 * parameter worker. Any entries queued before this call are dropped.
	 */
	public void startInternetParamThread()
	{
		startCfgThread();
		clearInternetParam();
		InternetParamSetingThreadState = false;
		InternetParamHandler();
		if (InternetParamSetingThread != null) {
			InternetParamSetingThread.start();
		}
	}

	/**
	 * Wakes the parameter worker from its sleep; does nothing when no worker exists.
	 */
	public static void interruptInternetParamThread()
	{
		if (InternetParamSetingThread != null) {
			InternetParamSetingThread.interrupt();
		}
	}

	public void stopInternetParamThread()
	{
		// The flag is set before the interrupt so the woken worker exits instead of running
		// another pass.
		InternetParamSetingThreadState = true;
		if (InternetParamSetingThread != null) {
			InternetParamSetingThread.interrupt();
		}
		stopCfgThread();
	}

	/*
	 * outside call the function that get cfg length.
	 */
	public int getCfgListLength()
	{
		// The size is read under the config-list lock; it is 0 when the list reference is null.
		synchronized (synCfgUpdateList) {
			int size = 0;
			if (CfgUpdateList != null) {
				size = CfgUpdateList.size();
				return size;
			}
			return size;
		}
	}

	public AllParam getCfgNode()
	{
		synchronized (synCfgUpdateList) {
			// Peeks at the head without removing it; delCfg removes it after the config worker
			// finishes with it.
			if (CfgUpdateList.size() > 0) {
				return CfgUpdateList.get(0);
			}
			return null;
		}
	}

	public static void setCfgList(AllParam ap)
	{
		// Same rules as setInternetParamList: entries with an invalid device ID or instruction ID
		// are dropped, and over 200 entries index 1 is removed so the head survives.
		if (!UtilYF.StringValidity(TAG, TAG, ap.getDevID(),
				ap.getInstructID())) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "setCfgList ap.getDevID(): " + ap.getDevID()
					+ " ap.getInstructID(): " + ap.getInstructID());

			return;
		}

		synchronized (synCfgUpdateList) {
			ap.setFlage(false);
			if (CfgUpdateList != null) {
				if (CfgUpdateList.size() > CfgUpdateLength) {
					CfgUpdateList.remove(1);
				}
			}
			CfgUpdateList.add(ap);
		}
	}

	private void clearCfg()
	{
		synchronized (synCfgUpdateList) {
			if (CfgUpdateList != null) {
				CfgUpdateList.clear();
			}
		}
	}

	public void delCfg(String msg, boolean broadType)
	{
		synchronized (synCfgUpdateList) {
			if (CfgUpdateList == null) {
				CfgUpdateList = new ArrayList<AllParam>();
			} else if (CfgUpdateList != null && CfgUpdateList.size() > 0) {
				// Pops the head the config worker just ran. Duplicates are then thinned as in
				// delInternetParam, keeping the earliest and newest copy, and no reply is
				// broadcast.
				CfgUpdateList.remove(0);

				// Mark earlier duplicates of an instruction, then drop them.
				for (int i = 0, len = CfgUpdateList.size(); i < len; i++) {
					if (CfgUpdateList.get(i).isFlage() == false) {
						String tmpID = CfgUpdateList.get(i).getInstructID();
						for (int klen = CfgUpdateList.size(), ki = i + 1; ki < klen; ki++) {
							if (tmpID.equals(CfgUpdateList.get(ki)
									.getInstructID())
									&& ki < (klen - 1)) {
								CfgUpdateList.get(ki).setFlage(true);
							}
						}
					}
				}

				for (int i = 0, len = CfgUpdateList.size(); i < len; i++) {
					if (CfgUpdateList.get(i).isFlage()) {
						CfgUpdateList.remove(i);
						i--;
						len--;
					}
				}

			}
		}
	}

	public void startCfgThread()
	{
		// Empties the config queue, then creates and starts a new config worker while holding
		// synCfgUpdate, the lock interruptCfgThread and stopCfgThread also take.
		clearCfg();
		synchronized (synCfgUpdate) {

			CfgUpdateThreadState = false;
			CfgHandler();
			if (CfgUpdateThread != null) {
				CfgUpdateThread.start();
			}
		}
	}

	public static void interruptCfgThread()
	{
		synchronized (synCfgUpdate) {
			if (CfgUpdateThread != null) {
				CfgUpdateThread.interrupt();
			}
		}
	}

	public void stopCfgThread()
	{
		synchronized (synCfgUpdate) {
			CfgUpdateThreadState = true;
			if (CfgUpdateThread != null) {
				CfgUpdateThread.interrupt();
				
			}
		}
	}

	/**
	 * Only creates the config worker. Each pass reads the head into aParam: "CFG001"+devID checks
	 * the config time, "All002"+devID downloads the file, and any other ID is just popped. When
	 * the queue is empty, the worker sleeps 2 seconds between passes and now and then queues fresh
	 * checks.
	 */
	public void CfgHandler()
	{
		CfgUpdateThread = new Thread() {
			public void run() {

				AllParam aParam = new AllParam();
				// Starting at 97 makes the first idle check fire after three sleeps, when ncount
				// reaches 100.
				int ncount = 97;
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
						+ "   start  CfgHandler seting thread ......    getCfgListLength() "+getCfgListLength());
				CfgUpdateThreadState = false;
				String status = "";
				ln360 = LibNet360.getInstance();
				while (!CfgUpdateThreadState) {

					if (getCfgListLength() > 0) {
						ln360 = LibNet360.getInstance();
						if (getCfgNode() != null) {
							aParam.setAllParam(getCfgNode());
							if (aParam.getInstructID().equals(
									EnvNet.getUpdateTime + aParam.getDevID())) {
								getNewConfigUpdateTime(aParam);
							} else if (aParam.getInstructID().equals(
									EnvNet.getAllFile + aParam.getDevID())) {
								getConfigFile(aParam);
							}
							delCfg(status, false);
						} else {
							delCfg(status, true);
						}
					}
					else
					{
						// Periodically queue a config check for the known devices.
						if (ncount == 100 || ncount % 20 == 0) {
							// Resetting to 208 puts the next fire at 220, twelve uninterrupted
							// sleeps later, about every 24 seconds while idle. ncount == 100 is
							// therefore reached only once.
							ncount = 208;
							// This call runs on the config thread, so its interruptCfgThread call
							// marks this very thread. The sleep below then throws at once, and the
							// new entries are handled on the next pass.
							WlanNewCFGUpdate();
						}

						try {
							Thread.sleep(2000L);
							ncount++;
						} catch (InterruptedException ex) {
							// An interrupted sleep skips ncount++, so interrupts do not advance
							// the idle timer.
							ex.printStackTrace();
						}
					}
				}
				// Clearing the static reference makes interruptCfgThread do nothing until
				// startCfgThread builds a new worker.
				if (CfgUpdateThread != null) {
					CfgUpdateThread = null;
				}
			}
		};
	}

	/**
	 * Queues one config-queue entry per device from genUpdateList: "CFG001"+devID when
	 * "<devID>.xml" exists, e.g. "CFG001D1", otherwise "All002"+devID for a first download. The
	 * config worker is interrupted after each add.
	 */
	public void WlanNewCFGUpdate() {
		LibNet360.getInstance();
		svrinfo svi;
		List<svrinfo> updateList = new ArrayList<svrinfo>();
		genUpdateList(updateList);
		for (int index = 0; index < updateList.size(); index++) {
			svi = updateList.get(index);
			if (svi != null
					&& UtilYF.StringValidity(TAG, TAG
							+ UtilYF.getLineInfo(), svi.devid)) {
				AllParam ap = new AllParam();
				ap.setInstructID("");
				ap.setDevID(svi.devid);
				ap.setLocalIp("");
				ap.setUser(GlobalArea.LoginUser);
				ap.setFlage(false);
				if (svi.netArea == Internet) {
					ap.setTransIP(svi.hostFwd);
					ap.setTransport(svi.portFwd);
					ap.setMode(Internet);
				} else if (svi.netArea == Lan) {
					ap.setLocalIp(svi.hostFwd);
					ap.setMsgPort(svi.portFwd);
					ap.setMode(Lan);
				}
				File xmlFlie = new File(FileUtil.getDevMXLPath() + svi.devid
						+ ".xml");

				if (xmlFlie.exists()) {
					ap.setInstructID(EnvNet.getUpdateTime + ap.getDevID());
				} else {
					ap.setInstructID(EnvNet.getAllFile + ap.getDevID());
				}
				if (CfgUpdateList != null) {
					setCfgList(ap);
					interruptCfgThread();
				}
			}
		}

		for (int ij = 0; updateList != null && ij < updateList.size(); ij++) {
			svi = updateList.get(ij);
			svi = null;
		}

		if (updateList != null) {
			updateList.clear();
			updateList = null;
		}

	}

	/**
	 * Same comparison as getConfigUpdateTime, but the stream is closed and a mismatch queues
	 * "All002"+devID into the config queue. A failed or empty remote answer, or a missing cache
	 * file, queues nothing.
	 */
	private void getNewConfigUpdateTime(AllParam aParam) {
		LibJson mJson = LibJson.getInstance();
		String lastMaketime = ln360.lib360GetConfigLastModified(
				aParam.getDevID(), aParam.getLocalIp(), aParam.getMsgPort(),
				aParam.getTransIP(), aParam.getTransport(), aParam.getUser(),
				aParam.getMode(), 15000, 15000);

		if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), lastMaketime)) {
			lastMaketime = mJson.pareMakeTime(lastMaketime, aParam.getDevID());
			if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(),
					aParam.getDevID())) {
				String path = FileUtil.getDevMXLPath();
				File xmlFlie = null;
				xmlFlie = new File(path + aParam.getDevID() + ".xml");
				if (xmlFlie.exists()) {// not first load
					try {
						synchronized (synCFGUpdate) {
							InputStream is = new FileInputStream(xmlFlie);
							try {
								if (getMakeTime(is).equals(lastMaketime)) {
									if (UtilYF.StringValidity(TAG, TAG
											+ UtilYF.getLineInfo(), lastMaketime)) {
										// This early return skips the download, and the finally
										// below still closes the stream.
										return;
									}
								}
							} finally {
								is.close();
							}
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					AllParam ap = new AllParam();
					ap.setDevID(aParam.getDevID());
					ap.setLocalIp("");
					ap.setFlage(false);
					ap.setInstructID(getAllFile + ap.getDevID());
					ap.setUser(GlobalArea.LoginUser);
					if (aParam.getMode() == Internet) {
						ap.setTransIP(aParam.getTransIP());
						ap.setTransport(aParam.getTransport());
						ap.setMode(Internet);
					} else if (aParam.getMode() == Lan) {
						ap.setLocalIp(aParam.getLocalIp());
						ap.setMsgPort(aParam.getMsgPort());
						ap.setMode(Lan);
					}
					if (CfgUpdateList != null) {
						setCfgList(ap);
						interruptCfgThread();
					}
				}
			}
		}
	}

	/**
	 * Address record for each device from genUpdateList: hostFwd and portFwd hold the LAN node's
	 * address when netArea is Lan (0) and the P2P address when it is Internet (1). As an inner,
	 * non-static class, each instance belongs to an EnvNet object.
	 */
	public class svrinfo {
		String devid;
		String hostFwd;
		String user;
		int portFwd;
		boolean flage;
		int netArea;
	}

}
