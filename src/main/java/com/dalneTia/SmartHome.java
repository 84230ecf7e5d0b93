/*
 * Receives app broadcasts for smart-home work and turns each one into calls on the DalneTia
 * library, answering with result broadcasts sent through SendBroadcast. One-shot requests such as
 * lock records, app info, ID card entries and backups each run on a fresh thread. Most of them
 * read their input from "%"-separated broadcast text or from GlobalArea and reply with YES or NO
 * fields joined by "%". Detector control and device samples instead go through static queues, each
 * guarded by its own lock string and drained by a long-lived worker that polls once a second; a
 * later broadcast interrupts the sleeping worker rather than starting another. A third worker
 * refreshes detail info for every reachable second-generation device, waiting longer between
 * rounds as more devices are online.
 */
package com.dalneTia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvorix.lib360net.Data.DiscoverDeviceNode;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Data.YFData;
import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.AllParam;
import com.sellavio.common.BackData;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.DevAlarmList;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;
import com.sellavio.common.SmartDeviceSampleNode;
import com.sellavio.common.SmartHomeControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Each action handled in onReceive maps to one helper below. Threads, flags and queues are static,
 * so every receiver instance shares them, and results reach callers only through broadcasts.
 */
public class SmartHome extends BroadcastReceiver {
	private static final String TAG = "SmartHomeJava";
	
	
	/**
	 * Control worker: built by SmartHomeThreadFun, started by startSmartHomeThreadFun, and reset
	 * to null by the worker itself when its loop ends.
	 */
	private static Thread SmartHomeThread = null;
	/**
	 * Stop request for the control worker. True makes its loop end after the current pass; only
	 * stopSmartHomeThreadFun sets it to true.
	 */
	private static boolean  SmartHomeThreadState = false;
	/**
	 * True from the moment a start is requested until the worker finishes; onReceive reads it to
	 * choose between starting a worker and interrupting the existing one.
	 */
	private static boolean  SmartHomeThreadRunState = false;
	/**
	 * FIFO of pending control and state requests. setSmartHomeControlList appends at the tail and
	 * the worker consumes from index 0.
	 */
	private static List<SmartHomeControl> SmartHomeControlList = new ArrayList<SmartHomeControl>();
	/**
	 * Lock object for SmartHomeControlList; every queue accessor below synchronizes on it.
	 */
	private static String  synSmartHomeControl = "SmartHomeControlSyn";
	
	
	/**
	 * Queue of pending sample requests, following the same pattern as the control queue and
	 * guarded by synSmartHomeSample.
	 */
	private static List<SmartDeviceSampleNode> SmartHomeSampleList = new ArrayList<SmartDeviceSampleNode>();
	private static String  synSmartHomeSample = "SmartHomeSampleSyn";	
	private static Thread SmartHomeSampleThread = null;	
	/**
	 * Stop request for the sample worker; only stopSmartHomeSampleThreadFun sets it to true.
	 */
	private static boolean  SmartHomeSampleThreadState = false;	
	/**
	 * True while the sample worker's run method is active: it is set when the loop starts and
	 * cleared on exit. onReceive starts a new worker only when it is false.
	 */
	private static boolean  SmartHomeSampleExit = false;	
	
	private static Thread UpdateAllSmartDeviceInfoThread = null;	
	private static boolean UpdateAllSmartDeviceInfoThreadState = false;	
	/**
	 * Starts true so the first B_GetAllSmartDeviceInfo_REQ starts the refresh worker. The worker
	 * sets it false while running and true again when it exits.
	 */
	private static boolean UpdateAllSmartDeviceInfoThreadExit = true;

	/**
	 * Area codes stored in svrinfo.netArea and passed through as the mode argument in
	 * allSmartDeviceInfoUpdate.
	 */
	private static int Internet=1;     // 外网区
	/**
	 * Area code for devices that LAN discovery has found.
	 */
	private static int Lan=0;
	
	/**
	 * Describes how to reach one device in a refresh round: its ID, the host and port to contact,
	 * and whether that address is on the LAN or the internet forward. It is a non-static inner
	 * class, so it is only created from instance methods such as genUpdateList.
	 */
	public class svrinfo{  // 服务器 信息的节点
		String devid;   
		int netArea;     // 外网区  值为 1   内网区   值为 0
		String hostFwd;
		int portFwd;
		String user;
		/**
		 * genUpdateList sets this to false for every entry it builds.
		 */
		boolean flage;
		
	}
	
	/**
	 * Runs on the main thread, so each branch either does quick queue or flag work or hands the
	 * blocking library call to a new thread. Actions not listed here are ignored.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String protoString = null;
		
		// Both the control branch and the state branch only log their extra. The request details
		// must already be queued with setSmartHomeControlList. A worker is started if none runs;
		// otherwise it is interrupted so its one-second sleep ends and the queue is checked at
		// once.
		if(intent.getAction().equals(BroadcastType.B_ControlDetector_REQ)) {	
		   Bundle bundle = intent.getExtras();
		   protoString = bundle.getString(BroadcastType.I_ControlDetector);
	       UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_ControlDetector_REQ  B_ControlDetector_REQ " + protoString);
	       if (!SmartHomeThreadRunState){
				startSmartHomeThreadFun(); 				
			} else {
				interruptSmartHomeThreadFun();
			}
		} else if ( intent.getAction().equals(BroadcastType.B_GetSmartDeviceState_REQ)){
		   Bundle bundle = intent.getExtras();
		   protoString = bundle.getString(BroadcastType.I_GetSmartDeviceState);
	       UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_GetSmartDeviceState_REQ  B_GetSmartDeviceState_REQ " + protoString);
	       if (!SmartHomeThreadRunState){
				startSmartHomeThreadFun(); 				
			} else {
				interruptSmartHomeThreadFun();
			}
		} else if ( intent.getAction().equals(BroadcastType.B_ControlDetectorClean_REQ)){
		   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_ControlDetectorClean_REQ  B_ControlDetectorClean_REQ " + protoString);
		   // Empties both queues. Running workers keep running and simply find nothing to do.
		   cleanSmartHomeControlList();	
		   cleanSmartHomeSampleList();
		} else if ( intent.getAction().equals(BroadcastType.B_GetSmartDeviceSample_REQ)){
		   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_GetSmartDeviceSample_REQ  B_GetSmartDeviceSample_REQ " + protoString);
		   // Builds a new sample request from the one held in GlobalArea and appends it before
		   // starting or waking the worker, so the worker finds it on its first pass.
		   SmartDeviceSampleNode shc = new SmartDeviceSampleNode();
		   shc.setSmartDeviceSampleNode(GlobalArea.getSmartDeviceSampleNode());
		   // While a sample worker runs, interrupting it is enough to make it look at the queue
		   // immediately.
		   if (!SmartHomeSampleExit){
			   setSmartHomeSampleList(shc);
			   startSmartHomeSampleThreadFun(); 		   
		   } else {
			   setSmartHomeSampleList(shc);
			   interruptSmartHomeSampleThreadFun();
		   }
		   
		} else if(intent.getAction().equals(BroadcastType.B_GetLockRecord_REQ)) {	
			   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_GetLockRecord_REQ  B_GetLockRecord_REQ " + protoString);
				startGetLockRecord();
		} else if(intent.getAction().equals("StopGetLockRecord")) {	
			   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_GetLockRecord_REQ  B_GetLockRecord_REQ " + protoString);
			   stopGetLockRecord();
		} else if (intent.getAction().equals(BroadcastType.B_GetAppInfo_REQ)) {
	       Bundle bundle = intent.getExtras();
		   protoString = bundle.getString(BroadcastType.I_GetAppInfo);
		   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_GetAppInfo_REQ  B_GetAppInfo_REQ ");   
		   // Request text is user%password%phoneID%key. String.split drops trailing empty fields,
		   // so text ending in '%' yields fewer than four parts and is ignored. Example:
		   // 'u%p%ph1%k1' calls GetAppInfo(u, p, k1, ph1), which matches its (user, password, key,
		   // phoneID) order.
		   if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), protoString)){
			   String proto[] =protoString.split("%");
			   if (proto != null ) {
				   if (proto.length == 4) {
					   GetAppInfo( proto[0],  proto[1], proto[3], proto[2]);
				   }
			   }
		   }
		} else if (intent.getAction().equals(BroadcastType.B_UpdateAppInfo_REQ)) {
		       Bundle bundle = intent.getExtras();
			   protoString = bundle.getString(BroadcastType.I_UpdateAppInfo);
			   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_UpdateAppInfo_REQ  B_UpdateAppInfo_REQ ");   
			   // Six fields: user%password%phoneID%key%value%opt. Fields 2 and 3 swap places to
			   // match UpdateAppInfo's parameter order, and the last field is parsed as an int.
			   if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), protoString)){
				   String proto[] =protoString.split("%");
				   if (proto != null ) {
					   if (proto.length == 6) {
						   UpdateAppInfo( proto[0],  proto[1], proto[3], proto[2], proto[4], Integer.valueOf(proto[5]));
					   }
				   }
			   }
		} else if (intent.getAction().equals(BroadcastType.B_StopUpdateAppInfo_REQ)) {
			// The stop call runs off the main thread like the other library calls; no response
			// broadcast is sent.
			new Thread() {
				@Override
				public void run() {
					DalneTia.getInstance().libStopAddDelUpateSvrAPPInfo(1);
				}
			}.start();
		} else if (intent.getAction().equals(BroadcastType.B_GetIDCardPS_REQ)) {
		       Bundle bundle = intent.getExtras();
			   protoString = bundle.getString(BroadcastType.I_GetIDCardPS);
			   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " B_GetIDCardPS_REQ.B_GetIDCardPS_REQ  B_GetIDCardPS_REQ ");   
			   // Five fields, passed on in order: user, password, phoneID, key, devID.
			   if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), protoString)){
				   String proto[] =protoString.split("%");
				   if (proto != null ) {
					   if (proto.length == 5) {
						   GetCardPSInfo(  proto[0],  proto[1], proto[2], proto[3], proto[4]);						   
					   }
				   }
			   }			
		} else if (intent.getAction().equals(BroadcastType.B_UpdateIDCardPS_REQ)) {
		       Bundle bundle = intent.getExtras();
			   protoString = bundle.getString(BroadcastType.I_UpdateIDCardPS);
			   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " B_GetIDCardPS_REQ.B_UpdateIDCardPS_REQ  B_UpdateIDCardPS_REQ ");   
			   // Eight fields: user, password, phoneID, devID, smartID, idcard, cardName, opt. The
			   // last must be a valid string whose integer value lies in 0..4; anything else is
			   // dropped without a response.
			   if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), protoString)){
				   String proto[] =protoString.split("%");
				   if (proto != null ) {
					   if (proto.length == 8) {
						   if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), proto[7])){
							   int opt=  Integer.valueOf(proto[7]);
							   if (opt>=0 && opt <=4){
								   UpdateCarePSInfo(  proto[0],  proto[1], proto[2], proto[3], proto[4], proto[5], proto[6], opt);
							   }						   
						   }	
					   }
				   }
			   }			
		} else if (intent.getAction().equals(BroadcastType.B_StopUpdateIDCardPS_REQ)) {
			   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " B_GetIDCardPS_REQ.B_StopUpdateIDCardPS_REQ  B_StopUpdateIDCardPS_REQ " );   
			   StopUpdateCarePSInfo();			
		} else if (intent.getAction().equals(BroadcastType.B_AddOrUpdateBackupData_REQ)) {
			   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " B_GetIDCardPS_REQ.B_AddOrUpdateBackupData_REQ  B_AddOrUpdateBackupData_REQ " );   
			   // Backup upload details come from GlobalArea rather than from the broadcast.
			   AddOrUpdateBackupData();				
		} else if (intent.getAction().equals(BroadcastType.B_QueryBackupDataUpdateTime_REQ)) {
			   Bundle bundle = intent.getExtras();
			   protoString = bundle.getString(BroadcastType.I_QueryBackupDataUpdateTime);
			   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " B_QueryBackupDataUpdateTime_REQ.B_QueryBackupDataUpdateTime_REQ  B_QueryBackupDataUpdateTime_REQ ");   
			   // Five fields, and all of them must pass the validity check: user, password,
			   // phoneID, backID parsed as a long, and backName.
			   if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), protoString)){
				   String proto[] =protoString.split("%");
				   if (proto != null ) {
					   if (proto.length == 5) {
						   if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), proto)){
							   QueryBackupDataUpdateTime(  proto[0],  proto[1], proto[2], Long.valueOf(proto[3]), proto[4]);
						   }						   					   
					   }
				   }
			   }			
		} else if (intent.getAction().equals(BroadcastType.B_DeleteBackupData_REQ)) {
			   Bundle bundle = intent.getExtras();
			   protoString = bundle.getString(BroadcastType.I_DeleteBackupData);
			   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " B_DeleteBackupData_REQ.B_DeleteBackupData_REQ  B_DeleteBackupData_REQ ");   
			   // Same layout and checks as the update-time query above.
			   if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), protoString)){
				   String proto[] =protoString.split("%");
				   if (proto != null ) {
					   if (proto.length == 5) {
						   if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), proto)){
							   DeleteBackupData(  proto[0],  proto[1], proto[2], Long.valueOf(proto[3]), proto[4]);
						   }						   					   
					   }
				   }
			   }			
		}  else if (intent.getAction().equals(BroadcastType.B_GetBackupData_REQ)) {
			   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " B_GetBackupData_REQ.B_GetBackupData_REQ  B_GetBackupData_REQ " );   
			   // Like the upload, the download request reads its details from GlobalArea.
			   GetBackupData();				
		} else if (intent.getAction().equals(BroadcastType.B_GetAllSmartDeviceInfo_REQ)) {
			   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " B_GetAllSmartDeviceInfo_REQ.B_GetAllSmartDeviceInfo_REQ  B_GetAllSmartDeviceInfo_REQ " );   
			   // A true exit flag means no refresh worker is running. Otherwise the interrupt cuts
			   // the worker's wait short, so a refresh round starts at once.
			   if (UpdateAllSmartDeviceInfoThreadExit){
				   startUpdateAllSmartDeviceInfoThreadFun();  				   
			   } else {
				   interruptUpdateAllSmartDeviceInfoThreadFun();
			   }						
		}  
	}
	
	/**
	 * Reads the lock-record request from GlobalArea and asks the library for the records. It
	 * broadcasts a bare YES when the library returns zero or more, and NO otherwise.
	 */
	private void startGetLockRecord() {
		new Thread(){
			public void run() {
				DevAlarmList  mal = new DevAlarmList();
				DalneTia mHome = DalneTia.getInstance();
				mal.setDevAlarmList(GlobalArea.getLockRecord());
			    UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+ "  " +mal.getDevID()+ "  " +mal.getTransIP()+ "  " +mal.getTransport()+
					  "  " + mal.getUser() + " " +mal.getStartTime());
			  
				int ret = mHome.libGetLockRecord(mal.getTransIP(), mal.getTransport(), mal.getUser(), mal.getPassword(), 
		            	mal.getPhoneID(), mal.getStartTime(), mal.getDevID(), GlobalArea.VersionControl.ordinal());
				String msg = "NO";
				if (ret >= 0)
					msg = "YES";
				SendBroadcast mBroadcast = SendBroadcast.getInstance();
		         mBroadcast.sendBroadcastAPI(BroadcastType.B_GetLockRecord_RESP, BroadcastType.I_GetLockRecord, msg);
			}
		}.start();
	}
	
	/**
	 * Stops the lock-record request on a separate thread; no reply is broadcast.
	 */
	private void stopGetLockRecord() {
		new Thread(){
			public void run() {
				 DalneTia mHome = DalneTia.getInstance();
				mHome.StoplibGetLockRecord();
			}
		}.start();
	}	
	
	/**
	 * Replies 'YES%0%key' on success or 'NO%<ret>%key' with the library's negative code, so
	 * receivers can match a reply to its key. Example: a result of -3 for key k1 gives 'NO%-3%k1'.
	 */
	private void GetCardPSInfo(final String user, final String password,
			final String phoneID, final String key, final String devID) {
		new Thread(){
			public void run() {				
				DalneTia mHome = DalneTia.getInstance();
				SendBroadcast mBroadcast = SendBroadcast.getInstance();
				int ret = mHome.libGetCardPSInfo(GlobalArea.LoginSvr, GlobalArea.LoginPort,  user, password, phoneID, key,devID );
				String msg = "NO";
				if (ret >= 0) 
					msg = "YES%0%"+key;
				else 
					msg = "NO%"+ret+"%"+key;
				mBroadcast.sendBroadcastAPI(BroadcastType.B_GetIDCardPS_RESP, BroadcastType.I_GetIDCardPS, msg);
			}
		}.start();	
	}		
	
	/**
	 * Uses the same reply scheme as GetCardPSInfo but keys it by smartID and idcard. Success with
	 * smartID s1 and card c1 gives 'YES%0%s1%c1'.
	 */
	private void UpdateCarePSInfo(final String user, final String password, final String phoneID, 
			final String devID, final String smartID, final String idcard, final String cardName, final int opt) {
		new Thread(){
			public void run() {				
				DalneTia mHome = DalneTia.getInstance();
				SendBroadcast mBroadcast = SendBroadcast.getInstance();
				int ret = mHome.libADUCardPSInfo(GlobalArea.LoginSvr, GlobalArea.LoginPort,  user, password, phoneID, 
	        		   devID,  smartID, idcard, cardName, opt);				
				String msg = "NO";
				if (ret >= 0) 
					msg = "YES%0%"+smartID+"%"+idcard;
				else 
					msg = "NO%"+ret+"%"+smartID+"%"+idcard;
				mBroadcast.sendBroadcastAPI(BroadcastType.B_UpdateIDCardPS_RESP, BroadcastType.I_UpdateIDCardPS, msg);
			}
		}.start();	
	}

	/**
	 * Passes 0 to the library's stop call and sends no reply.
	 */
	private void StopUpdateCarePSInfo() {
		new Thread(){
			public void run() {				
				DalneTia mHome = DalneTia.getInstance();
				mHome.libStopADUCardPSInfo(0);
		   }
		}.start();			
	}

	
	/**
	 * Clears a fresh BackData, fills it from GlobalArea, uploads it, and replies 'YES%<tag>' or
	 * 'NO%<tag>'. The tag is the backup ID, or the backup name when the ID is 0. Example: ID 0
	 * with name 'cfg' gives 'YES%cfg', and ID 12 gives 'YES%12'.
	 */
	private void AddOrUpdateBackupData() {
		new Thread(){
			public void run() {	
				DalneTia mHome = DalneTia.getInstance();
				BackData mbackData = new BackData();
				mbackData.clearBackData();
				mbackData.setBackData(GlobalArea.getBackData());
				
				int ret = mHome.AddOrUpdateBackupData(GlobalArea.LoginSvr, GlobalArea.LoginPort, mbackData.getUser(), mbackData.getPassword(), mbackData.getPhoneID(),  
						  mbackData.getId(),  mbackData.getName(), mbackData.getDataSize(), mbackData.getData());
				String retCode = "" + mbackData.getId();
				if (mbackData.getId() == 0)
					retCode = mbackData.getName();
				String msg = "NO";
				if (ret >= 0)
					msg = "YES%" + retCode;
				else
					msg = "NO%" + retCode;
				SendBroadcast mBroadcast = SendBroadcast.getInstance();
				mBroadcast.sendBroadcastAPI(BroadcastType.B_AddOrUpdateBackupData_RESP, BroadcastType.I_AddOrUpdateBackupData, msg);
				// Drops the holder's reference to the payload once the reply has been sent.
				mbackData.setData(null);
		   }
		}.start();			
	}	 	
	
	/**
	 * Tags the reply like the other backup calls. On success the third field is
	 * YFData.backDataBackTime as it stands after the library call; on failure it is the text
	 * 'null'.
	 */
	private void QueryBackupDataUpdateTime(final String user, final String password, final String phoneID, final long backID, final String backName) {
		new Thread(){
			public void run() {				
				DalneTia mHome = DalneTia.getInstance();
				int ret = mHome.QueryBackupDataUpdateTime(GlobalArea.LoginSvr, GlobalArea.LoginPort, user, password, phoneID,  
						  backID,  backName);
				String retCode = "" + backID;
				if (backID == 0 )
					retCode = backName;
				String msg = "NO";
				if (ret >= 0)
					msg = "YES%" + retCode +"%" + YFData.backDataBackTime;
				else
					msg = "NO%" + retCode +"%" +"null";
				SendBroadcast mBroadcast = SendBroadcast.getInstance();
				mBroadcast.sendBroadcastAPI(BroadcastType.B_QueryBackupDataUpdateTime_RESP, BroadcastType.I_QueryBackupDataUpdateTime, msg);
		   }
		}.start();			
	}		
	
	/**
	 * Parameters come from the broadcast, not from GlobalArea; the reply is 'YES%tag' or 'NO%tag',
	 * with the tag chosen as in the update-time query.
	 */
	private void DeleteBackupData(final String user, final String password, final String phoneID, final long backID, final String backName) {
		new Thread(){
			public void run() {				
				DalneTia mHome = DalneTia.getInstance();
				int ret = mHome.DeleteBackupData(GlobalArea.LoginSvr, GlobalArea.LoginPort, user, password, phoneID,  
						  backID,  backName);
				String retCode = "" + backID;
				if (backID == 0 )
					retCode = backName;
				String msg = "NO";
				if (ret >= 0)
					msg = "YES%" + retCode;
				else
					msg = "NO%" + retCode;
				SendBroadcast mBroadcast = SendBroadcast.getInstance();
				mBroadcast.sendBroadcastAPI(BroadcastType.B_DeleteBackupData_RESP, BroadcastType.I_DeleteBackupData, msg);
		   }
		}.start();			
	}
	
	/**
	 * A buffer of 1024*10 = 10240 bytes is attached to the holder before the request fields are
	 * copied in from GlobalArea. The reply carries only the status and the ID-or-name tag.
	 */
	private void GetBackupData() {
		new Thread(){
			public void run() {	
				DalneTia mHome = DalneTia.getInstance();
				BackData mbackData = new BackData();
				byte[] data = new byte[1024*10];
				mbackData.setData(data);
				mbackData.setBackData(GlobalArea.getBackData());
				
				int ret = mHome.GetBackupData(GlobalArea.LoginSvr, GlobalArea.LoginPort, mbackData.getUser(), mbackData.getPassword(), mbackData.getPhoneID(),  
						  mbackData.getId(),  mbackData.getName());
				String retCode = "" + mbackData.getId();
				if (mbackData.getId() == 0)
					retCode = mbackData.getName();
				String msg = "NO";
				if (ret >= 0)
					msg = "YES%" + retCode;
				else
					msg = "NO%" + retCode;
				SendBroadcast mBroadcast = SendBroadcast.getInstance();
				mBroadcast.sendBroadcastAPI(BroadcastType.B_GetBackupData_RESP, BroadcastType.I_GetBackupData, msg);
		   }
		}.start();			
	}	 
	
	/**
	 * Replies 'YES%0%key' or 'NO%<ret>%key', where any result of zero or more counts as success.
	 */
	private void GetAppInfo(final String user, final String password,
			final String key, final String phoneID) {
		new Thread(){
			public void run() {				
				DalneTia mHome = DalneTia.getInstance();
				SendBroadcast mBroadcast = SendBroadcast.getInstance();
				int ret = mHome.libGetSvrAPPInfo(GlobalArea.LoginSvr, GlobalArea.LoginPort,  user, password, phoneID, key );
				String msg = "NO";
				if (ret >= 0) 
					msg = "YES%0%"+key;
				else 
					msg = "NO%"+ret+"%"+key;
				mBroadcast.sendBroadcastAPI(BroadcastType.B_GetAppInfo_RESP, BroadcastType.I_GetAppInfo, msg);
			}
		}.start();	
	}
	
	/**
	 * Forwards value and opt to the library and replies in the same key-tagged form as GetAppInfo.
	 */
	private void UpdateAppInfo(final String user, final String password, final String key, 
			final String phoneID, final String value, final int opt) {
		new Thread(){
			public void run() {				
				DalneTia mHome = DalneTia.getInstance();
				SendBroadcast mBroadcast = SendBroadcast.getInstance();
				int ret = mHome.libAddDelUpateSvrAPPInfo(GlobalArea.LoginSvr, GlobalArea.LoginPort,  user, password, 
					phoneID, key, value, opt );
				String msg = "NO";
				if (ret >= 0) 
					msg = "YES%0%"+key;
				else 
					msg = "NO%"+ret+"%"+key;
				mBroadcast.sendBroadcastAPI(BroadcastType.B_UpdateAppInfo_RESP, BroadcastType.I_UpdateAppInfo, msg);
			}
		}.start();	
	}	
	
	/**
	 * Only builds the control worker and stores it in SmartHomeThread; the caller starts it. Each
	 * pass takes the queue head, handles it, removes it, then sleeps one second, so at most one
	 * request is handled per pass.
	 */
	private  void   SmartHomeThreadFun() {
		SmartHomeThread = new Thread() {        	
        	public void run() {  
        		// onReceive uses the running flag to choose between starting a worker and
        		// interrupting the one already running.
        		SmartHomeThreadRunState = true;
        		// Clears any earlier stop request so the loop runs.
        		SmartHomeThreadState = false;
        		int ret;	
        		DalneTia mSmartHome = DalneTia.getInstance();
        		SmartHomeControl tParam = new SmartHomeControl();
        		SendBroadcast sBroadcast = SendBroadcast.getInstance(); 	
        		
               while(!SmartHomeThreadState )	{
            	   if(getSmartHomeControlListLength() > 0) {
            		   // The head is read but left in the queue until handling ends; new requests
            		   // may be appended in the meantime.
            		   tParam.setSmartHomeControl(getSmartHomeControlListNode(0));
            		   // A request missing its user, password or login server, or with a login
            		   // port of zero or less, skips both branches. It is still removed below, so
            		   // it is dropped without a reply.
            		   if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), new String[]{tParam.getUser(), tParam.getPassword(), GlobalArea.LoginSvr} ) && GlobalArea.LoginPort > 0) {
            		       // 控制
            		       if (tParam.getInstruct().equals(tParam.getDevID() +  BroadcastType.B_ControlDetector_REQ)) {
            		    	   // Reached only when instruct equals the device ID followed by the
            		    	   // control action string; for device D1 that is D1 +
            		    	   // B_ControlDetector_REQ. An instruct matching neither form falls
            		    	   // through and is discarded.
            		    	   ret = mSmartHome.LibSetSmartDevice(tParam.getDevID(), tParam.getUser(), tParam.getTransIP(), tParam.getTransport(), 
            		    			   tParam.getLocalIp(), tParam.getMsgPort(), tParam.getMode(), 
            		    			   tParam.getSamrtDetectorID(), tParam.getAction(), tParam.getControlXml());
            		          // Only zero counts as success here, unlike the one-shot helpers that
            		          // accept any non-negative result. The reply starts with the caller's
            		          // retCode: 'retCode%YES%0%detectorID' or
            		          // 'retCode%NO%<ret>%detectorID'.
            		          if (ret == 0) {
                      	       sBroadcast.sendBroadcastAPI(BroadcastType.B_ControlDetector_RESP, BroadcastType.I_ControlDetector, 
                      	    		   tParam.getRetCode()+"%"+"YES"+"%0"+"%"+tParam.getSamrtDetectorID()); 	  

                             } else {
                      	        sBroadcast.sendBroadcastAPI(BroadcastType.B_ControlDetector_RESP, BroadcastType.I_ControlDetector, 
                      	    		   tParam.getRetCode()+"%"+"NO"+"%"+ret+"%"+tParam.getSamrtDetectorID());    
                    	     }
            		       } else if (tParam.getInstruct().equals(tParam.getDevID() +  BroadcastType.B_GetSmartDeviceState_REQ)) {
            		    	   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "======  st0:" + 
                         			  tParam.getSt0()+" "+tParam.getSt1()+" "+tParam.getSt2()+" "+tParam.getSt3()+"  "+tParam.getRetCode()+" " +tParam.getSamrtDetectorID());
            		    	    
            		    	   // State requests pass the four st values through to the library and
            		    	   // reply in the same four-field form on B_GetSmartDeviceState_RESP.
            		    	   ret = mSmartHome.LibGetSmartDeviceData(tParam.getDevID(), tParam.getUser(), tParam.getTransIP(), tParam.getTransport(),
   		    			             tParam.getLocalIp(), tParam.getMsgPort(), tParam.getMode(), 
   		    			             tParam.getSamrtDetectorID(), 
   				                      tParam.getSt0(), tParam.getSt1(), tParam.getSt2(), tParam.getSt3());
            		    	   
	            		       if (ret == 0) {
	                      	       sBroadcast.sendBroadcastAPI(BroadcastType.B_GetSmartDeviceState_RESP, BroadcastType.I_GetSmartDeviceState, 
	                      	    		   tParam.getRetCode()+"%"+"YES"+"%0%"+tParam.getSamrtDetectorID());    	  	
	
	                             } else {
	                      	        sBroadcast.sendBroadcastAPI(BroadcastType.B_GetSmartDeviceState_RESP, BroadcastType.I_GetSmartDeviceState, 
	                      	    		   tParam.getRetCode()+"%"+"NO"+"%"+ret+"%"+tParam.getSamrtDetectorID());    
	                    	     }
            		       }
            		   }
        			   // Removes the head after handling, whether or not the request passed the
        			   // checks.
        			   delSmartHomeControlList(0);
            	   }
        		   try {
					   // An interrupt from onReceive ends this sleep early. The exception is
					   // printed and the loop continues, so an interrupt alone never stops the
					   // worker.
					   sleep(1000);
				   } catch (InterruptedException e) {
					    e.printStackTrace();
				   } 
               }
               // Cleanup after a stop; clearing the run flag lets the next request start a new
               // worker.
               SmartHomeThread = null;  
               SmartHomeThreadState = false;
               SmartHomeThreadRunState = false;
        	}
      };
   }
	
   /**
    * Sets the run flag before the thread exists, so a second request arriving before run() begins
    * interrupts this worker instead of starting another.
    */
   public  void   startSmartHomeThreadFun(){
	   SmartHomeThreadState = false;
	   SmartHomeThreadRunState = true;
       SmartHomeThreadFun();
       if (null != SmartHomeThread)	
         SmartHomeThread.start();  
   }
	
   public  void   interruptSmartHomeThreadFun(){
       if(null != SmartHomeThread){
    	   SmartHomeThread.interrupt();
       }
   }
    /**
     * Sets the stop flag and interrupts the sleep so the loop ends after its current pass. It does
     * not wait for the thread to finish.
     */
    public  void   stopSmartHomeThreadFun(){
		SmartHomeThreadState = true;
	    if(null != SmartHomeThread) {
	    	SmartHomeThread.interrupt();
	    }
    }

	/**
	 * Returns the live list. The lock covers only the read of the reference, so callers that
	 * iterate or modify the list do so outside the lock.
	 */
	public static List<SmartHomeControl> getSmartHomeControlList() {
     	synchronized (synSmartHomeControl) {
	        return SmartHomeControlList;
        }
	}

	/**
	 * Returns null for an index past the end instead of throwing.
	 */
	public static SmartHomeControl getSmartHomeControlListNode(int index) {
		synchronized (synSmartHomeControl) {
			return (null != SmartHomeControlList && SmartHomeControlList.size() > index) ? SmartHomeControlList.get(index) : null;
	    }
	}
	
	public static int getSmartHomeControlListLength() {
		synchronized (synSmartHomeControl) {
			return (null != SmartHomeControlList) ? SmartHomeControlList.size() : 0;
	    }
	}
	
	/**
	 * Public entry point for queuing control and state requests; a null node is logged and not
	 * added.
	 */
	public static void setSmartHomeControlList(SmartHomeControl node) {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "======  st0:" + 
       			  node.getSt0()+" "+node.getSt1()+" "+node.getSt2()+" "+node.getSt3()+"  "+node.getRetCode()+" " +node.getSamrtDetectorID());
		
        synchronized (synSmartHomeControl) { 
		    if(null != SmartHomeControlList && null != node) {
			    SmartHomeControlList.add(node);
		    } else {
			    UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+ " SmartHomeControlList is null." );
		    }
        }
	}
	
	/**
	 * Removes the first element whatever index is given; on an empty queue it only logs.
	 */
	public static void  delSmartHomeControlList(int index) {
       synchronized (synSmartHomeControl) { 
	      if(null != SmartHomeControlList && SmartHomeControlList.size() > 0) {
		     SmartHomeControlList.remove(0);
	      }
		  else { 
			 UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+ " SmartHomeControlList is null.  SmartHomeControlList.size() " + SmartHomeControlList.size());  
		}
       }       
   }
	
    /**
     * Empties the queue under the lock by removing the head once for each element counted on
     * entry.
     */
    public static void cleanSmartHomeControlList(){
		 synchronized (synSmartHomeControl) { 
	   		if(null != SmartHomeControlList && SmartHomeControlList.size()>0){
	   			for(int i=0,len = SmartHomeControlList.size();i<len;i++) {  				
	   				SmartHomeControl Param = SmartHomeControlList.get(i);
	   			
	   			    Param = null;
	   			}
	   			for (int i=0, len =SmartHomeControlList.size();i<len;i++){
	   				SmartHomeControlList.remove(0);   				
	   			}	   			
	   		}
		 }     		
    }
    
	/**
	 * The sample queue accessors below mirror the control queue ones and use synSmartHomeSample as
	 * their lock.
	 */
	public static List<SmartDeviceSampleNode> getSmartHomeSampleList() {
     	synchronized (synSmartHomeSample) {
	        return SmartHomeSampleList;
        }
	}

	public static SmartDeviceSampleNode getSmartHomeSampleListNode(int index) {
		synchronized (synSmartHomeSample) {
			return (null != SmartHomeSampleList && SmartHomeSampleList.size() > index) ? SmartHomeSampleList.get(index) : null;
	    }
	}
	
	public static int getSmartHomeSampleListLength() {
		synchronized (synSmartHomeSample) {
			return (null != SmartHomeSampleList) ? SmartHomeSampleList.size() : 0;
	    }
	}
	
	public static void setSmartHomeSampleList(SmartDeviceSampleNode node) {
        synchronized (synSmartHomeSample) { 
		    if(null != SmartHomeSampleList && null != node) {
			    SmartHomeSampleList.add(node);
		    } else {
			    UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+ " SmartHomeSampleList is null." );
		    }
        }
	}
	
	/**
	 * Like its control counterpart, always removes the head.
	 */
	public static void  delSmartHomeSampleList(int index) {
       synchronized (synSmartHomeSample) { 
	      if(null != SmartHomeSampleList && SmartHomeSampleList.size() > 0) {
		     SmartHomeSampleList.remove(0);
	      }
		  else { 
			 UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+ " SmartHomeSampleList is null.  SmartHomeSampleList.size() " + SmartHomeSampleList.size());  
		}
       }       
   }
	
    public static void cleanSmartHomeSampleList(){
		 synchronized (synSmartHomeSample) { 
	   		if(null != SmartHomeSampleList && SmartHomeSampleList.size()>0){
	   			for(int i=0,len = SmartHomeSampleList.size();i<len;i++) {  				
	   				SmartDeviceSampleNode Param = SmartHomeSampleList.get(i);
	   			
	   			    Param = null;
	   			}
	   			for (int i=0, len =SmartHomeSampleList.size();i<len;i++){
	   				SmartHomeSampleList.remove(0);   				
	   			}	   			
	   		}
		 }     		
    }
    
	/**
	 * Builds the sample worker. Each pass takes the queued head, asks the library for samples
	 * using the node's smart ID and last ID, replies, removes the head and sleeps one second.
	 */
	private  void   SmartHomeSampleThreadFun() {
		SmartHomeSampleThread = new Thread() {        	
        	public void run() {  	
        		 UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+ " start  SmartHomeSampleThread  ");
        		 // Marks the worker as running, so onReceive interrupts this worker rather than
        		 // starting another.
        		 SmartHomeSampleExit = true;
        		 SmartHomeSampleThreadState = false;
        		int ret = -1;	
        		DalneTia mSmartHome = DalneTia.getInstance();
        		SmartDeviceSampleNode tParam = new SmartDeviceSampleNode();
         		SendBroadcast mBroadcast = SendBroadcast.getInstance(); 	
        		
               while(!SmartHomeSampleThreadState )	{
            	   if(getSmartHomeSampleListLength() > 0) {
            		   tParam.setSmartDeviceSampleNode(getSmartHomeSampleListNode(0));
            		   
            		   // Unlike the control worker, this check does not include the login server
            		   // and port.
            		   if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), new String[]{tParam.getUser(), tParam.getPassword()} )) {
            			   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+ " start  tParam.getLastId()   "  + tParam.getLastId() + " user " +tParam.getUser());
            		      
            			   ret = mSmartHome.libGetSmartDeviceSample( GlobalArea.LoginSvr, GlobalArea.LoginPort, 
            			        tParam.getUser(),  tParam.getPassword(),  tParam.getPhoneID(), 
                                0,  tParam.getSmartID(),  Long.valueOf(tParam.getLastId()),  tParam.getDevID() );  
            			         // Any result of zero or more counts as success and replies
            			         // 'YES%0'; otherwise the reply is 'NO%<ret>'. Sample replies
            			         // carry no request tag.
            			         if (ret >= 0)			      		
   			                       mBroadcast.sendBroadcastAPI(BroadcastType.B_GetSmartDeviceSample_RESP, BroadcastType.I_GetSmartDeviceSample,"YES%0");	  		
	                             else 
	                               mBroadcast.sendBroadcastAPI(BroadcastType.B_GetSmartDeviceSample_RESP, BroadcastType.I_GetSmartDeviceSample,"NO%"+ret);
            		   }
            		   // The head is removed even when the user or password check failed.
            		   delSmartHomeSampleList(0);
            	   }
        		   try {
					   sleep(1000);
				   } catch (InterruptedException e) {
					    e.printStackTrace();
				   } 
               }
               // Cleanup on exit; clearing SmartHomeSampleExit lets the next request start a new
               // worker.
               SmartHomeSampleThread = null;  
               SmartHomeSampleThreadState = false;
               SmartHomeSampleExit = false;
               UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+ " end  SmartHomeSampleThread  ");
        	}
      };
   }
	
   public  void   startSmartHomeSampleThreadFun(){
	   SmartHomeSampleThreadState = false;
       SmartHomeSampleThreadFun();
       if (null != SmartHomeSampleThread)	
         SmartHomeSampleThread.start();  
   }
	
   public  void   interruptSmartHomeSampleThreadFun(){
       if(null != SmartHomeSampleThread){
    	   SmartHomeSampleThread.interrupt();
       }
   }
    /**
     * After setting the stop flag and interrupting, polls SmartHomeSampleExit every 200 ms for up
     * to about 500 ms, then logs according to its final value. Being interrupted while waiting
     * ends the wait early.
     */
    public  void   stopSmartHomeSampleThreadFun(){
    	SmartHomeSampleThreadState = true;
	    if(null != SmartHomeSampleThread) {
	    	SmartHomeSampleThread.interrupt();
	    }
	    long mill = System.currentTimeMillis();
	    while(!SmartHomeSampleExit && (System.currentTimeMillis() - mill)< 500){
	    	try {
			    Thread.sleep(200);
		     } catch (InterruptedException e) {
			   e.printStackTrace();
			   break;
		    }
	    }
	    if (!SmartHomeSampleExit)
		   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " SmartHomeSampleThread exit failure " );
	    else 
		   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " SmartHomeSampleThread exit succesfully " );
    }		
	
	/**
	 * Builds the refresh worker. Each round refreshes every reachable device, then sleeps for an
	 * interval chosen from the number of online internet devices.
	 */
	private  void   UpdateAllSmartDeviceInfoThreadFun() {
		UpdateAllSmartDeviceInfoThread = new Thread() {        	
        	public void run() {  	
        		 UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+ " start  UpdateAllSmartDeviceInfoThread  UpdateAllSmartDeviceInfoThreadFun ");
        	     UpdateAllSmartDeviceInfoThreadExit  = false;
        	     UpdateAllSmartDeviceInfoThreadState = false;
               while(!UpdateAllSmartDeviceInfoThreadState )	{
            	     allSmartDeviceInfoUpdate();   
            	     int count = getInternetDevListOnlineLength(); // 根据在线机器数量修改刷新间隔
            	     int  waitTime = 71;
            	     // Intervals in seconds: up to 10 online gives 26, 11–25 gives 41, 26–40 gives
            	     // 56, and more gives 71. Example: 30 online devices fall in the third band,
            	     // so the worker sleeps 56 × 1000 = 56000 ms.
            	     if(count <= 10)
            	    	 waitTime = 26;
            	     else if(count <= 25 && count > 10) 
            	    	 waitTime = 41;
            	     else if(count <= 40 && count > 25)
            	    	 waitTime = 56;
            	     else
            	    	 waitTime = 71;
            	     
        		     try {
					   sleep(waitTime * 1000);
        		     // Logged only after a full sleep; an interrupt skips it and the next round
        		     // starts at once.
        		     UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+ " start  UpdateAllSmartDev ----------  自动刷新所有配件详细信息 ");     
				     } catch (InterruptedException e) {
					    e.printStackTrace();
				     } 
               }
               // Cleanup on exit; setting the exit flag back to true lets the next request start a
               // new worker.
               UpdateAllSmartDeviceInfoThread = null;  
               UpdateAllSmartDeviceInfoThreadState = false;
               UpdateAllSmartDeviceInfoThreadExit = true;
               UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+ " end  UpdateAllSmartDeviceInfoThread  ");
        	}
      };
   }
	
   /**
    * Clears the stop request, builds a new refresh worker and starts it.
    */
   public  void   startUpdateAllSmartDeviceInfoThreadFun(){
	   UpdateAllSmartDeviceInfoThreadState = false;
       UpdateAllSmartDeviceInfoThreadFun();
       if (null != UpdateAllSmartDeviceInfoThread)	
    	   UpdateAllSmartDeviceInfoThread.start();  
   }
	
   public  void   interruptUpdateAllSmartDeviceInfoThreadFun(){
       if(null != UpdateAllSmartDeviceInfoThread){
    	   UpdateAllSmartDeviceInfoThread.interrupt();
       }
   }
    /**
     * Waits up to about 1500 ms in 200 ms steps for the worker to set the exit flag. A round
     * already inside allSmartDeviceInfoUpdate must finish first, because the stop flag is only
     * checked between rounds.
     */
    public  void   stopUpdateAllSmartDeviceInfoThreadFun(){
    	UpdateAllSmartDeviceInfoThreadState = true;
	    if(null != UpdateAllSmartDeviceInfoThread) {
	    	UpdateAllSmartDeviceInfoThread.interrupt();
	    }
	    long mill = System.currentTimeMillis();
	    while(!UpdateAllSmartDeviceInfoThreadExit && (System.currentTimeMillis() - mill)< 1500){
	    	try {
			    Thread.sleep(200);
		     } catch (InterruptedException e) {
			   e.printStackTrace();
			   break;
		    }
	    }
	    if (!UpdateAllSmartDeviceInfoThreadExit)
		   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " UpdateAllSmartDeviceInfoThread exit failure " );
	    else 
		   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " UpdateAllSmartDeviceInfoThread exit succesfully " );
    }	 
    
    /**
     * Counts internet-list devices whose online state is exactly '1'. Because the comparison
     * starts from the literal, a null state counts as offline.
     */
    private int getInternetDevListOnlineLength(){
    	int ncount = 0;
    	int ret = ncount;
    	for (int index = 0; index < LanDeviceList.getInternetDeviceListLength(); index++) {
     		if ("1".equals(LanDeviceList.getInternetDeviceListNode(index).getonlinestate())) 
     			ncount++;
    	}
    	UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+ "  online device number:"+ ncount);
    	ret = ncount;
        return ret;
    }

    /**
     * Appends one entry for each internet-list device that is online or was also found by LAN
     * discovery, preferring the LAN address when both apply. Only devices of product generation 2
     * are added; others are logged and skipped.
     */
    private void  genUpdateList(List<svrinfo> updateList ) {
    	
    	
    	for (int index = 0; index < LanDeviceList.getInternetDeviceListLength(); index++) {
    		if ( LanDeviceList.getInternetDeviceListLength() > 0) {
    		   String devID = LanDeviceList.getInternetDeviceListNode(index).getDevID();
        	   int type = LanDeviceList.getInternetDeviceListNode(index).getType();
        	   // Presence in the LAN list is enough even when the internet state is not online.
        	   boolean exitsLanDevList = LanDeviceList.findDevFromLanDevList(devID);
      	       if (LanDeviceList.getInternetDeviceListNode(index).getonlinestate().equals("1") || exitsLanDevList)  // 在线状态为 1 或者已经扫到设备
    	       {
    	           svrinfo svi = new svrinfo();
    	           svi.user = GlobalArea.LoginUser;
    	           if (exitsLanDevList)  // 局域网内已扫到该设备
    	           {   			    	   
     		       // If the LAN lookup returns null, the device is skipped entirely rather than
     		       // falling back to its P2P address.
     		       DiscoverDeviceNode node = LanDeviceList.getLanDeviceListNode(devID);
     		       if (node == null) 
 			           continue;    		    
    		       svi.devid = node.getDevID();
     		       // LAN entries use the discovered host and port and area Lan.
     		       svi.hostFwd = node.getD360().getIp();
     		       svi.portFwd = node.getD360().getPort(); 
     		       svi.netArea = Lan; 				   		
     		       svi.flage = false;	
    	           } else {
             	   svi.devid = LanDeviceList.getInternetDeviceListNode(index).getDevID();
           		   // Otherwise the P2P address from the internet list is used, with area Internet.
           		   svi.hostFwd = LanDeviceList.getInternetDeviceListNode(index).getP2pIp();
     		       svi.portFwd = LanDeviceList.getInternetDeviceListNode(index).getP2pPort(); 
    		       svi.netArea = Internet; 				   		
     		       svi.flage = false;
     		       
    	           }
     		       if (HHDeviceType.productGeneration(type) == 2)   // 只有该代产品才刷新详细信息
   				      updateList.add(svi);
     		       else 
     		    	  UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "  type  XXXXXXXXXXX  " + type  + " not update  cfg  and  update time. ");
    	      }  
    		}
    	}
    }
    
    /**
     * Builds the device list, then calls the library once per entry, one after another on the
     * calling thread, so a round lasts as long as all those calls together.
     */
    public void  allSmartDeviceInfoUpdate() {
       svrinfo svi = new svrinfo();
       List<svrinfo>  updateList = new ArrayList<svrinfo>();
       genUpdateList(updateList);
       int index = 0;
       for (index = 0; index < updateList.size(); index++) {
   	       svi = updateList.get(index);
    	   // Entries with an invalid device ID are skipped.
    	   if (svi != null && UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), svi.devid))
    	   {               
	    	    AllParam ap = new AllParam(); 
				ap.setInstructID("");
		   		ap.setDevID(svi.devid);
		   		ap.setLocalIp("");
		   		ap.setUser(GlobalArea.LoginUser);   
		   		ap.setFlage(false);
					if (svi.netArea == Internet) {
						ap.setTransIP(svi.hostFwd);
						ap.setTransport(svi.portFwd); 					
						ap.setLocalIp("127.0.0.1");
						ap.setMsgPort(8080);
						ap.setMode(Internet);				     					  
					} else if (svi.netArea == Lan) {
						ap.setLocalIp(svi.hostFwd);
						ap.setMsgPort(svi.portFwd);
						ap.setMode(Lan);	
						ap.setTransIP("127.0.0.1");
						ap.setTransport(8080);
					}
						DalneTia mHome = DalneTia.getInstance();
						if (UtilYF.StringValidity(TAG, TAG,  ap.getDevID()))
						{    
						   mHome.GetDeviceSmartDeviceInfoEx(ap.getDevID(), ap.getUser(), ap.getTransIP(), ap.getTransport(),
							    ap.getLocalIp(), ap.getMsgPort(), ap.getMode());
						}
		   }
       }
       int i = 0;
       
       for ( i = 0; updateList != null && i < updateList.size(); i++) {
    	        svrinfo svrinfo1 = updateList.get(i);
       }
          
       // Clears this round's list; each call builds a new one.
       if (updateList != null) {
    	   updateList.clear();
       }
    }  
}
