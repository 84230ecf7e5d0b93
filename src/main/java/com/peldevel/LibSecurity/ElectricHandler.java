/*
 * Android receiver that turns request broadcasts into meter library calls and answers each with a
 * response broadcast. On the first broadcast after start, or after initElectricMode() clears the
 * flag, it initialises the library with login settings from GlobalArea. Each recognised action
 * reads a '%'-separated payload from its extra and hands it to a handler that makes the native
 * call on a new thread, so onReceive returns without waiting for the library. Replies take the
 * form YES or NO, then '%' and the serial number, sent under the matching response action with the
 * same extra key as the request.
 */
package com.peldevel.LibSecurity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;

public class ElectricHandler extends BroadcastReceiver {
		
		private static final String TAG = "ElectricHandler";
		/**
		 * Static, so it is shared by every receiver instance; false means the library must be
		 * initialised on the next broadcast.
		 */
		private static boolean initElectricMode = false;

		/**
		 * Clearing the flag makes the next onReceive call libElectricInit again before it
		 * dispatches the request.
		 */
		public static void initElectricMode(){
			initElectricMode = false;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Init runs on the receiving thread before any dispatch, so the handler threads start
			// after it returns; the flag is set before the call, so a later broadcast does not
			// repeat init whatever the call returns.
			if(!initElectricMode){
				initElectricMode = true;
				// electric init
				ElectricDevice eDevice = ElectricDevice.getInstance();
				eDevice.libElectricInit(GlobalArea.LoginSvr,  GlobalArea.LoginPort, 
						GlobalArea.LoginUser,  GlobalArea.LoginPassword, GlobalArea.getPhoneID());
			}
				
			
				// Any action not listed in this chain is ignored and gets no reply, though init
				// above still runs for it.
				if (intent.getAction().equals(BroadcastType.B_ElectricDevSetName_REQ)) {// 设置电表名称
					Bundle bundle = intent.getExtras();
					String protocString = bundle.getString(BroadcastType.I_ElectricDevSetName);
					UtilYF.Log(UtilYF.KeyProcess, TAG,  UtilYF.getLineInfo()	+ " BroadcastType.B_ElectricDevSetName_REQ  B_ElectricDevSetName_REQ " + protocString);
					handlerElectricDevSetName(protocString);
					
				} else if (intent.getAction().equals(BroadcastType.B_GetElectricDevState_REQ)) {// 获取电表状态
					Bundle bundle = intent.getExtras();
					String protocString = bundle.getString(BroadcastType.I_GetElectricDevState);
					UtilYF.Log(UtilYF.KeyProcess, TAG,  UtilYF.getLineInfo()+ " BroadcastType.B_TestBroadcast_REQ  B_TestBroadcast_REQ " + protocString);
					handlerGetElectricDevState(protocString);
					
				} else if (intent.getAction().equals(BroadcastType.B_GetElectricDevAlarm_REQ)) {// 获取电表告警列表
					Bundle bundle = intent.getExtras();
					String protocString = bundle.getString(BroadcastType.I_GetElectricDevAlarm);
					UtilYF.Log(UtilYF.KeyProcess, TAG,   UtilYF.getLineInfo() + " BroadcastType.B_GetElectricDevAlarm_REQ  B_GetElectricDevAlarm_REQ " + protocString);
					handlerGetElectricAlarmList(protocString);
					
				} else if (intent.getAction().equals(BroadcastType.B_ElectricDevSendMsg_REQ)) {// 电量计发送短消息
					Bundle bundle = intent.getExtras();
					String protocString = bundle.getString(BroadcastType.I_ElectricDevSendMsg);
					UtilYF.Log(UtilYF.KeyProcess, TAG,   UtilYF.getLineInfo() + " BroadcastType.B_ElectricDevSendMsg_REQ  B_ElectricDevSendMsg_REQ " + protocString);
					handlerElectricSendMessage(protocString);
			
				} else if (intent.getAction().equals(BroadcastType.B_BindElectricDeviceCamera_REQ)) {// 绑定摄像头
					Bundle bundle = intent.getExtras();
					String protocString = bundle.getString(BroadcastType.I_BindElectricDeviceCamera);
					UtilYF.Log(UtilYF.KeyProcess, TAG,   UtilYF.getLineInfo() + " BroadcastType.B_BindElectricDeviceCamera_REQ  B_BindElectricDeviceCamera_REQ " + protocString);
					handlerBindElectricDeviceCamera(protocString);					
				} else if (intent.getAction().equals(BroadcastType.B_GetPreAlarmShould_REQ)) {// 获取电表阈值
					Bundle bundle = intent.getExtras();
					String protocString = bundle.getString(BroadcastType.I_GetPreAlarmShould);
					UtilYF.Log(UtilYF.KeyProcess, TAG,   UtilYF.getLineInfo() + " BroadcastType.B_GetPreAlarmShould_REQ  B_GetPreAlarmShould_REQ " + protocString);
					handlerGetPreAlarmShould(protocString);
				}
			
			
		}
		
		/**
		 * Expects 'serial%name'. For 'A12%Office' the library gets serial 'A12' and name 'Office',
		 * and a return of 0 replies 'YES%A12'.
		 */
		private void handlerElectricDevSetName(final String protocString){
			new Thread() {
				@Override
				public void run() {
					if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), protocString)){
						String[] mStrings = protocString.split("%");
						// split never returns null, so only the length test filters; 'A12%' splits
						// to one piece because trailing empties are dropped, and a name containing
						// '%' gives three, so neither gets a reply.
						if(mStrings != null && mStrings.length == 2){
							 ElectricDevice mDevice = ElectricDevice.getInstance();
							 int ret = mDevice.libSetElectricComputerName(mStrings[0], mStrings[1]);
							 SendBroadcast mBroadcast = SendBroadcast.getInstance();
							 String msg = "";
							 if(ret == 0)msg = "YES";
							 else msg = "NO";
							 msg += "%"+mStrings[0];
							 mBroadcast.sendBroadcastAPIEx(BroadcastType.B_ElectricDevSetName_RESP, BroadcastType.I_ElectricDevSetName, msg, TAG);
						}
					}
				}
			}.start();
		}
		
		/**
		 * Expects 'serial%start%end', with both times passed to the library exactly as received.
		 */
		private void handlerGetElectricAlarmList(final String protocString){
			new Thread() {
				@Override
				public void run() {
					if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), protocString)){
						String[] mStrings = protocString.split("%");
						if(mStrings != null && mStrings.length == 3){
							ElectricDevice mDevice = ElectricDevice.getInstance();
							int ret = -1;
							// With three pieces but one of them failing the validity check, the
							// native call is skipped and ret stays -1, so the reply is
							// 'NO%serial'.
							if(UtilYF.StringValidity(TAG, TAG, mStrings[0],mStrings[1],mStrings[2]))
								ret = mDevice.libGetElectricAlarmList(mStrings[0], mStrings[1],mStrings[2]);
							SendBroadcast mBroadcast = SendBroadcast.getInstance();
							UtilYF.Log(UtilYF.KeyProcess, TAG,  UtilYF.getLineInfo() + "   ret " + ret);

							String msg = "";
							// Unlike the other handlers, any non-negative ret counts as success,
							// so a return of 5 still replies YES.
							if(ret >= 0)msg = "YES";
							else msg = "NO";
							msg += "%"+mStrings[0];
							mBroadcast.sendBroadcastAPIEx(BroadcastType.B_GetElectricDevAlarm_RESP, BroadcastType.I_GetElectricDevAlarm, msg, TAG);
							
						}
					}
				}
			}.start();
		}
		
		/**
		 * Expects 'serial%message'; a message that itself contains '%' splits into more than two
		 * pieces and is dropped without any reply.
		 */
		private void handlerElectricSendMessage(final String protocString){
			new Thread() {
				@Override
				public void run() {
					if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), protocString)){
						String[] mStrings = protocString.split("%");
						if(mStrings != null && mStrings.length == 2){
							 ElectricDevice mDevice = ElectricDevice.getInstance();
							 int ret = mDevice.libElectricSendMessage(mStrings[0], mStrings[1]);
							 SendBroadcast mBroadcast = SendBroadcast.getInstance();

							 String msg = "";
							 // Only a return of exactly 0 counts as success; any other value,
							 // negative or positive, replies NO.
							 if(ret == 0)msg = "YES";
							 else msg = "NO";
							 msg += "%"+mStrings[0];
							 mBroadcast.sendBroadcastAPIEx(BroadcastType.B_ElectricDevSendMsg_RESP, BroadcastType.I_ElectricDevSendMsg, msg, TAG);

						}
					}
				}
			}.start();
		}
		
		/**
		 * Expects 'serial%cameraId'; for 'A12%C7' a return of 0 replies 'YES%A12' and any other
		 * return 'NO%A12'.
		 */
		private void handlerBindElectricDeviceCamera(final String protocString){
			new Thread() {
				@Override
				public void run() {
					if(UtilYF.StringValidity( TAG,  TAG + UtilYF.getLineInfo(), protocString)){
						String[] mStrings = protocString.split("%");
						if(mStrings != null && mStrings.length == 2){
							 ElectricDevice mDevice = ElectricDevice.getInstance();
							 int ret = mDevice.libBindElectricDeviceCamera(mStrings[0], mStrings[1]);
							 SendBroadcast mBroadcast = SendBroadcast.getInstance();
							 String msg = "";
							 if(ret == 0)msg = "YES";
							 else msg = "NO";
							 msg += "%"+mStrings[0];
							 mBroadcast.sendBroadcastAPIEx(BroadcastType.B_BindElectricDeviceCamera_RESP, BroadcastType.I_BindElectricDeviceCamera, msg, TAG);

						}
					}
				}
			}.start();
		}
		
		/**
		 * Payload is the serial number alone; the meter's thresholds arrive through
		 * ElectricDeviceComback before the reply "YES%serial" or "NO%serial".
		 */
		private void handlerGetPreAlarmShould(final String protocString){
			new Thread() {
				@Override
				public void run() {
					if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), protocString)){
					    int ret = ElectricDevice.getInstance().libGetElectricThreshold(protocString);
					    // The payload is not split, so the whole string, '%' included, is both the
					    // library argument and the echoed serial.
					    String msg = (ret == 0 ? "YES" : "NO") + "%" + protocString;
					    SendBroadcast.getInstance().sendBroadcastAPIEx(BroadcastType.B_GetPreAlarmShould_RESP, BroadcastType.I_GetPreAlarmShould, msg, TAG);
					}
				}
			}.start();
		}
		
		/**
		 * The entire payload is the serial number, with no splitting; for 'A12' a return of 0
		 * replies 'YES%A12', anything else 'NO%A12'.
		 */
		private void handlerGetElectricDevState(final String protocString){
			new Thread() {
				@Override
				public void run() {
					if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), protocString)){
					    ElectricDevice mDevice = ElectricDevice.getInstance();
					    int ret = mDevice.libGetElectricDeviceState(protocString);
					    SendBroadcast mBroadcast = SendBroadcast.getInstance();
					    String msg = "";
					    if(ret == 0)msg = "YES";
					    else msg = "NO";
					    msg += "%"+protocString;
					    mBroadcast.sendBroadcastAPIEx(BroadcastType.B_GetElectricDevState_RESP, BroadcastType.I_GetElectricDevState, msg, TAG);

					}
				}
			}.start();
		}
		
	}
