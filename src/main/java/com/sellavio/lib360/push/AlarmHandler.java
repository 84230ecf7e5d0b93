/*
 * Turns broadcast requests from the app into background network jobs and broadcasts each result
 * back through SendBroadcast. Each job opens a new GJSocketClient to GlobalArea.LoginSvr, logs in,
 * sends one packed XML request and closes the socket. The jobs switch alarm push for all devices
 * or for one device, query one device's bind state, download an alarm picture or video, report
 * device state changes and bind the push-service ID. Most workers store their client in the shared
 * glsocketclient field and hold the AlarmHandler.class lock for the whole exchange.
 * PushSetingThreadEx and downAviRecord use a local client and take no lock.
 */
package com.sellavio.lib360.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.FileUtil;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;

/**
 * Android creates its own instance to run onReceive, while downloadPic and downloadAVI send their
 * work to the getInstance object. Each object therefore has its own glsocketclient field. The
 * class-level lock still serializes the locked workers across both objects.
 */
public class AlarmHandler extends BroadcastReceiver {

	protected static final String TAG = "AlarmHandler";
	
	/**
	 * Connection used by the locked workers and by every helper that reads the field (sendPush,
	 * Login, downFile, the state-change and bind helpers). Each locked worker replaces it, so a
	 * helper only sees the right client when it runs inside that worker's lock.
	 */
	GJSocketClient 				glsocketclient;


	/**
	 * Request string passed from GetPushSetingSingleDev through PushSetingThreadEx. It is the only
	 * value that makes bindSeverToDevEx build a packet.
	 */
	public static String GetDev     = "getDevPush";
	/**
	 * Used as the device password in GetPushSetingSingleDev. The bind helpers send their own
	 * literal string as DevSn instead.
	 */
	public static String devSn      ="012345678";
	
	// 3DES 登录加密密钥
	protected static byte[] Public_Key = new byte[]{
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0
	};
	
	public static AlarmHandler alarmHandlerIntance = null;
	/**
	 * Creates the shared instance on first call and returns that same object on every later call.
	 */
	public static AlarmHandler getInstance()
	{
		if(alarmHandlerIntance == null)
		{
			alarmHandlerIntance = new AlarmHandler();
			return (alarmHandlerIntance);
		}
		else
		{
			return(alarmHandlerIntance);
		}
	}
	
	private SendBroadcast            mBroadcast=null;
	/**
	 * Set around pushSetingSingleDev in onReceive. That call only parses the request and starts a
	 * thread, so the flag is cleared again before the network work begins.
	 */
	private static boolean singleOperation=false; 
	final String tcphost = "192.168.5.22";
	public List<DeveceInfo> devList = null;
	
	private String getString = null;
	//针对单个设备的解绑/绑定处理 
	private void bindSeverToDev(String getString,DeveceInfo tmp){
		String xmlString = null;
		DeveceInfo decInfo=tmp;
		ToServerPro_Pack pack = null;
		Boolean retBoolean=false;
		String devID=decInfo.getDevID();
		String tmpDevID=devID;
		decInfo.getdevPassword();
		String snString="012345678";
		String smartID="";
		
		if ("on".equals(getString)) {
			// If ConstantVar.userID fails the check, the method returns before
			// backSinglePushState, so the caller gets no reply broadcast for this request.
			if(!UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), ConstantVar.userID))
			{
				UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+" DemoApplication.userID   eror "+ConstantVar.userID);
				return;
			}
			// The DevSn sent is the fixed snString, not the password stored in DeveceInfo. That
			// password is read above but not used.
			xmlString = ConstantVar.BindServer(devID,snString,ConstantVar.userID,ConstantVar.alarmType);
			byte[] version =glsocketclient.getVersion();
			pack = new ToServerPro_Pack(ConstantVar.BindInstNumber,xmlString.getBytes(),version[0],version[1]);
		}
		if("off".equals(getString)){
			// A combined id is split at its first ':': "CAM7:42" gives devID "CAM7" and smartID
			// "42". Without a colon, smartID is the whole id and devID stays unchanged.
			int start=tmpDevID.indexOf(":");
			if(start!=-1){
				int end=tmpDevID.length();
				devID=tmpDevID.substring(0, start);
				smartID=tmpDevID.substring(start+1,end);
			}else{
				smartID=devID;
			}
			xmlString = ConstantVar.getDevBindServer(devID,snString);
			byte[] version =glsocketclient.getVersion();
			pack = new ToServerPro_Pack(ConstantVar.getBindinstNumber,xmlString.getBytes(),version[0],version[1]);
		}
		// smartID is still empty here for "on", because only the "off" branch fills it.
		if(pack!=null){
			retBoolean=sendPush(pack.GetHeadBuf(),xmlString,getString,smartID);
		}
		String retString;
		if(retBoolean) {
			retString="YES";
		}else {
			retString="NO";
		}
		// Example: request "on" with a failed send gives "on%NO".
		retString=getString+"%"+retString;	
		backSinglePushState(retString);
	}
	
	
	//查询单个设备的绑定状态 
	private void bindSeverToDevEx(String getString,DeveceInfo tmp,GJSocketClient gclient){
		String xmlString = null;
		DeveceInfo decInfo=tmp;
		ToServerPro_Pack pack = null;
		Boolean retBoolean=false;
		String devID=decInfo.getDevID();
		decInfo.getdevPassword();
		String snString="012345678";
		String smartID="";
		
		if(GetDev.equals(getString)){
			xmlString = ConstantVar.getDevBindServer(devID,snString);
			byte[] version =gclient.getVersion();
			pack = new ToServerPro_Pack(ConstantVar.getBindinstNumber,xmlString.getBytes(),version[0],version[1]);
		}
		if(pack!=null){
			retBoolean=sendPushEx(pack.GetHeadBuf(),xmlString,getString,smartID,gclient);
		}
		String retString;
		if(retBoolean){
			retString="YES";
		}else{
			retString="NO";
		}
		retString=devID+"%"+retString;	
		backSinglePushStateEx(retString);
	}
	
	
	/**
	 * This and the next three helpers fetch the SendBroadcast singleton on each call and forward
	 * the message to one response broadcast.
	 */
	private void backSinglePushState(String state) {
		mBroadcast= SendBroadcast.getInstance();
		mBroadcast.sendSetSinglePushStateResp(state);
	}
	
	private void backSinglePushStateEx(String state) {
		mBroadcast= SendBroadcast.getInstance();
		mBroadcast.sendGetSingleDevPushStateResp(state);
	}
	
	private void backDownlaodPicResp(String msg){
		mBroadcast= SendBroadcast.getInstance();
		mBroadcast.sendDowlaodPicResp(msg);
	}
	
	private void backDownlaodAVIResp(String msg){
		mBroadcast= SendBroadcast.getInstance();
		mBroadcast.sendDowlaodAVIResp(msg);
	}
	
	/**
	 * Worker for a single-device on/off request. It holds the class lock across connect, login,
	 * send and close, so it never overlaps another locked worker. Both failure paths report
	 * "<request>%NO", matching the format bindSeverToDev uses on success.
	 */
	public void PushSetingThread(String getString1, DeveceInfo tmp1) {
		final String getString = getString1;
		final DeveceInfo tmp = tmp1;
		new Thread() {
			public void run() {
				synchronized (AlarmHandler.class) {

				try {
					// Port 7005 is fixed here, while baiduYunPushBind uses GlobalArea.LoginPort.
					glsocketclient = new GJSocketClient(GlobalArea.LoginSvr, 7005);
				} catch (Exception e1) {
					e1.printStackTrace();
					// A throwing constructor leaves the previous job's client in the field.
					// Clearing it here makes the null check below report failure instead of
					// reusing that stale connection.
					if (glsocketclient != null)
						glsocketclient = null;
				}
				if (glsocketclient == null) {
					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " glsocketclient is null ");
					backSinglePushState(getString+"%"+"NO");
				} else {
					GJSocketClient.setClientSocket(glsocketclient);
				
					try {
						 
						String funcName2 = "PushSetingThread";
						// Login runs only when both stored credentials pass StringValidity.
						// Otherwise the bind request is still sent, on a connection that has not
						// logged in.
						if (UtilYF.StringValidity(TAG, funcName2, GlobalArea.LoginUser, GlobalArea.LoginPassword))
							Login(GlobalArea.LoginUser, GlobalArea.LoginPassword, glsocketclient.getRadonnum());
						
						bindSeverToDev(getString, tmp);

						// An IOException from Login or the bind jumps to the catch and skips this
						// close.
						glsocketclient.CloseSocket();
			
					} catch (IOException e2) {
						e2.printStackTrace();
						backSinglePushState(getString+"%"+"NO");
					}
				}
				}
			}

		}.start();
	}
	
	
	/**
	 * Worker for a single-device state query. It keeps its client in a local variable and takes no
	 * lock, so it can run alongside the locked workers without touching glsocketclient. Failures
	 * are reported keyed by device id, matching bindSeverToDevEx.
	 */
	public void PushSetingThreadEx(String getString1, DeveceInfo tmp1) {
		final String getString = getString1;
		final DeveceInfo tmp = tmp1;
		
		new Thread() {
			public void run() {
				GJSocketClient tmpClient=null;
				try {
					tmpClient = new GJSocketClient(GlobalArea.LoginSvr, 7005);
				} catch (Exception e1) {
					e1.printStackTrace();
					if (tmpClient != null)
						tmpClient = null;
				}
				if (tmpClient == null) {
					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " glsocketclient is null ");
					backSinglePushStateEx(tmp.getDevID()+"%"+"NO");
				} else {
					try {
						String funcName2 = "PushSetingThread";
						// When the credentials fail StringValidity, neither the query nor the
						// close runs, and no reply is broadcast.
						if (UtilYF.StringValidity(TAG, funcName2, GlobalArea.LoginUser, GlobalArea.LoginPassword))
						{
							LoginEx(GlobalArea.LoginUser, GlobalArea.LoginPassword, tmpClient.getRadonnum(),tmpClient);
							bindSeverToDevEx(getString, tmp,tmpClient);
							if(tmpClient!=null)
								tmpClient.CloseSocket();
						}
					} catch (IOException e2) {
						e2.printStackTrace();
						backSinglePushStateEx(tmp.getDevID()+"%"+"NO");
					}
				}
			}
		}.start();
	}
	
	
	/**
	 * Parses "devID%password%state" by position: "CAM7%pw%on" gives devID "CAM7", passwd "pw" and
	 * state "on". Extra fields are ignored and missing ones stay null. A missing state therefore
	 * reaches bindSeverToDev as null and comes back as "null%NO".
	 */
	private void pushSetingSingleDev(String proString){
		String[] newsplitstr = proString.split("%");
		String devID=null;
		String stateString=null;
		String passwd=null;
		for(int i=0;i<newsplitstr.length;i++){
			if(i==0){
				devID=newsplitstr[i];
			}else if(i==1){ 
				passwd=newsplitstr[i];
			}else if(i==2){
				stateString=newsplitstr[i];
			}		
		}
		
		
		UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo()+ "devID "+devID +" stateString "+stateString );
		DeveceInfo tmp = new DeveceInfo();
		tmp.setDevID(devID);
		tmp.setdevPassword(passwd);
		PushSetingThread(stateString,tmp); 
	}
	

	
	/**
	 * The whole extra string is taken as the device id with no splitting, paired with devSn as
	 * password and the GetDev request.
	 */
	private void GetPushSetingSingleDev(String proString){
	    String devID=proString;
		UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo()+ "devID "+devID +" proString "+proString );
		DeveceInfo tmp = new DeveceInfo();
		tmp.setDevID(devID);
		tmp.setdevPassword(devSn);
		PushSetingThreadEx(GetDev,tmp); 
	}
	
	/**
	 * Parses "devID%time" by position, with fields beyond the second ignored. It tags the request
	 * with FType "16" and starts the picture download on the shared instance.
	 */
	private void downloadPic(String value){		
		GaoJinInfo info = new GaoJinInfo();
		String devID=null;
		
		String timeString=null;
		String[] newsplitstr = value.split("%");
		for(int i=0;i<newsplitstr.length;i++){
			if(i==0){
				devID=newsplitstr[i];
			}else if(i==1){ 
				timeString=newsplitstr[i];
			}		
		}
		
		AlarmHandler alarmInstance=AlarmHandler.getInstance();
		info.setDevId(devID);
		info.setFType("16");
		info.setTime(timeString);
 		alarmInstance.downAlarmImage(info);
	}
	
	/**
	 * Same parsing as downloadPic, but with FType "34" and the video download path, which uses its
	 * own client.
	 */
	private void downloadAVI(String value){		
		GaoJinInfo info = new GaoJinInfo();
		String devID=null;
		String timeString=null;
		String[] newsplitstr = value.split("%");
		for(int i=0;i<newsplitstr.length;i++){
			if(i==0){
				devID=newsplitstr[i];
			}else if(i==1){ 
				timeString=newsplitstr[i];
			}		
		}
 		
		AlarmHandler alarmInstance=AlarmHandler.getInstance();
		info.setDevId(devID);
		info.setFType("34");
		info.setTime(timeString);
 		alarmInstance.downAviRecord(info);
	}
	
	
	/**
	 * Dispatches on the intent action. The three all-device actions pass "get", "on" or "off" to
	 * the one-argument PushSetingThread. The other actions read one string extra and parse it
	 * further down. The picture branch forwards its extra without the StringValidity check that
	 * the video and single-query branches apply.
	 */
	public void onReceive(Context context, Intent intent) {

		//获取全部推送状态
		if (intent.getAction().equals(BroadcastType.B_GetAlarmPush_REQ)) {  
			PushSetingThread("get");
		} 
		//开启全部推送
		else if (intent.getAction().equals(BroadcastType.B_SetAllAlarmPush_REQ)) {
			PushSetingThread("on");
		} 
		//关闭全部推送
		else if (intent.getAction().equals(BroadcastType.B_SetAllAlarmPushOFF_REQ)) {
			PushSetingThread("off");
		} 
		//下载图片
		else if (intent.getAction().equals(BroadcastType.B_AlarmPicDownLoad_REQ)) {
			String protocString;
			Bundle bundle = intent.getExtras(); 
			protocString = bundle.getString(BroadcastType.I_AlarmPicDownLoad);
		
			UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo()+ "  B_AlarmPicDownLoad_REQ  "+protocString);

			downloadPic(protocString);
		} 
		//下载视频
		else if (intent.getAction().equals(BroadcastType.B_AlarmAVIDownLoad_REQ)) {
			String protocString;
			Bundle bundle = intent.getExtras(); 
			protocString = bundle.getString(BroadcastType.I_AlarmAVIDownLoad);
		
			UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo()+ "  I_AlarmAVIDownLoad  "+protocString);
			if(UtilYF.StringValidity(TAG, TAG, protocString))
				downloadAVI(protocString);
		} 
		//单个设备的推送开关
		else if (intent.getAction().equals(BroadcastType.B_SetSingleAlarmPush_REQ)) {
			String protocString;
			Bundle bundle = intent.getExtras(); 
			protocString = bundle.getString(BroadcastType.I_SetSingleAlarmPush);
		
			UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo()+ " B_SetSingleAlarmPush_REQ  B_SetSingleAlarmPush_REQ  B_SetSingleAlarmPush_REQ    protocString  "+protocString);
			// While the flag is set, a second single-device request is only logged and dropped,
			// with no reply broadcast.
			if(!singleOperation){
				singleOperation=true;
				pushSetingSingleDev(protocString);
				singleOperation=false;
			}else{
				UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo()+ " wait  wait  exit    B_SetSingleAlarmPush_REQ ");
			}
		}
		//获取单个设备的推送状态
		else if (intent.getAction().equals(BroadcastType.B_GetSingleDevPush_REQ)) {
			String protocString;
			Bundle bundle = intent.getExtras(); 
			protocString = bundle.getString(BroadcastType.I_GetSingleDevPush);
			UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo()+ "  B_GetSingleDevPush_REQ  "+protocString);
			ConstantVar.cleanCardPushInfoList();
			if(UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), protocString))
				GetPushSetingSingleDev(protocString);
		}
	}

	
	/**
	 * All-devices version of the bind. Each mode builds its XML from ConstantVar and packs it with
	 * GetHeadBufBaiduID rather than GetHeadBuf. The YES or NO result goes to the response
	 * broadcast that matches the mode. For any other mode nothing is sent, retBoolean stays false
	 * and no broadcast is made, although the log line still runs.
	 */
	private void bindSeverToDev(String getString){
		Boolean retBoolean=false;
		String xmlString = null;
		
		if ("on".equals(getString)) {
			xmlString = ConstantVar.addCurrentUserAllDevBindSvr();
			byte[] version =glsocketclient.getVersion();
			ToServerPro_Pack pack = new ToServerPro_Pack(ConstantVar.CurrentUserAllDevBindSvr,xmlString.getBytes(),version[0],version[1]);
			retBoolean=sendPush(pack.GetHeadBufBaiduID(),xmlString,getString,"");
		}
		if("off".equals(getString)){
			xmlString = ConstantVar.delCurrentUserAllDevBindSvr();
			byte[] version =glsocketclient.getVersion();
			ToServerPro_Pack pack = new ToServerPro_Pack(ConstantVar.CurrentUserAllDevDelSvr,xmlString.getBytes(),version[0],version[1]);
			retBoolean=sendPush(pack.GetHeadBufBaiduID(),xmlString,getString,"");
		}
		if("get".equals(getString)){
			xmlString = ConstantVar.getCurrentUserAllDevBindSvr();
			byte[] version =glsocketclient.getVersion();
			ToServerPro_Pack pack = new ToServerPro_Pack(ConstantVar.GetCurrentUserAllDevSvr,xmlString.getBytes(),version[0],version[1]);
			retBoolean=sendPush(pack.GetHeadBufBaiduID(),xmlString,getString,"");
		}
		
		UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo()+ " getString   "+getString +" retBoolean  "+retBoolean);
		String retString;
		if(retBoolean)
			retString="YES";
		else 
			retString="NO";
		mBroadcast= SendBroadcast.getInstance();
		if("get".equals(getString))
			mBroadcast.sendGetAllPushStateResp(retString);
		if ("on".equals(getString)) 
			mBroadcast.sendSetAllPushStateResp(retString);
		if ("off".equals(getString))
			mBroadcast.sendCloseAllPushStateResp(retString);	
	}

	
	
	
	/**
	 * Returns false without sending when no client is set. Callers then report NO.
	 */
	private Boolean sendPush(byte[] head,String xmlString,String state,String smartIDCard){
		Boolean exret=false;
		if(glsocketclient!=null){
			exret=glsocketclient.sendPushSeting(head,xmlString,state,smartIDCard);
		}
		return exret;
	}
	
	/**
	 * The client is both the target of the call and an argument to it, so the caller's local
	 * connection carries the whole exchange.
	 */
	private Boolean sendPushEx(byte[] head,String xmlString,String state,String smartIDCard,GJSocketClient gclient){
		Boolean exret=false;
		if(gclient!=null){
			exret=gclient.sendPushSetingEx(head,xmlString,state,smartIDCard,gclient);
		}
		return exret;
	}
	
	/**
	 * Builds the login XML from three values, each 3DES-encrypted with Public_Key and hex-encoded:
	 * the bytes from getRadonnum, the user name, and the hex MD5 string of the password. It adds
	 * the phone id as plain text. The callback only logs the reply length, so the method returns
	 * without checking whether login succeeded. It uses glsocketclient, which must already be set
	 * by the calling worker.
	 */
	protected void Login(String user, String password,byte[] key)
			throws IOException {
		byte[] key_3des = DEES3.encrypt_3des(Public_Key, key);
		byte[] user_buf = DEES3.encrypt_3des(Public_Key, user.getBytes());
		String md5pw = MD5(password);

		byte[] pw_buf = DEES3.encrypt_3des(Public_Key, md5pw.getBytes());
		String imei = GlobalArea.getPhoneID();
		String xml = "<Login><Key>" + DEES3.byte2Hex(key_3des)
				+ "</Key><Account>" + DEES3.byte2Hex(user_buf) + "</Account>"
				+ "<Password>" + DEES3.byte2Hex(pw_buf) + "</Password>"
				+ "<imei>" + imei + "</imei></Login>";
		byte[] version = glsocketclient.getVersion();
		ToServerPro_Pack pack = new ToServerPro_Pack(
				ConstantVar.instructNumber, xml.getBytes(), version[0],
				version[1]);
		glsocketclient.sendData(pack.GetHeadBuf(), xml, "",
				new GJCallback() {

					@Override
					public void callBack(byte[] data, int length) {

						UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo()
								+ "length  " + length);
					}
				});
	}

	/**
	 * Same login message as Login, but sent over the client passed in. It returns true whenever
	 * that client is non-null, meaning the request was handed to sendData, not that the server
	 * accepted it. Its callers ignore the result.
	 */
	protected boolean LoginEx(String user, String password,byte[] key,GJSocketClient gclient)
			throws IOException {
		boolean exret=false;
		
		if(gclient!=null){
			byte[] key_3des = DEES3.encrypt_3des(Public_Key, key);
			byte[] user_buf =  DEES3.encrypt_3des(Public_Key, user.getBytes());
			String md5pw = MD5(password);

			byte[] pw_buf = DEES3.encrypt_3des(Public_Key, md5pw.getBytes());
			String imei = GlobalArea.getPhoneID();
			String xml = "<Login><Key>" + DEES3.byte2Hex(key_3des)
					+ "</Key><Account>" + DEES3.byte2Hex(user_buf) + "</Account>"
					+ "<Password>" + DEES3.byte2Hex(pw_buf) + "</Password>"
					+ "<imei>" + imei + "</imei></Login>";
			byte[] version = gclient.getVersion();
			ToServerPro_Pack pack = new ToServerPro_Pack(
					ConstantVar.instructNumber,	xml.getBytes(), version[0],version[1]);
			gclient.sendData(pack.GetHeadBuf(), xml, "",
					new GJCallback() {

						@Override
						public void callBack(byte[] data, int length) {
							UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo()
									+ "length  " + length);
						}
					});

			exret=true;
		}
		return exret;
	}

	
	
	
	/**
	 * Worker for all-device get/on/off under the class lock. Connection and I/O failures both go
	 * to backFailer with the mode, so the caller receives the same response broadcast it would get
	 * on success, carrying "NO".
	 */
	public void PushSetingThread(String getString1) {
		final String getString=getString1;
		new Thread() {
			public void run() {
				synchronized (AlarmHandler.class) {
				try {
					glsocketclient = new GJSocketClient(GlobalArea.LoginSvr, 7005);
				} catch (Exception e1) {
					e1.printStackTrace();
					if (glsocketclient != null)
						glsocketclient = null;
				}
				if (glsocketclient == null) {
					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " glsocketclient is null ");
					backFailer(getString1);
				} else {
					GJSocketClient.setClientSocket(glsocketclient);
					
					try {
						String funcName2 = "pushThread run";
						if(UtilYF.StringValidity(TAG, funcName2, GlobalArea.LoginUser, GlobalArea.LoginPassword))
							Login(GlobalArea.LoginUser, GlobalArea.LoginPassword, glsocketclient.getRadonnum());
						bindSeverToDev(getString);
						if(glsocketclient!=null)
							glsocketclient.CloseSocket();
					} catch (IOException e2) {
						e2.printStackTrace();
						backFailer(getString1);
					}
				}
				}
				
			}

		}.start();

	}

	/**
	 * Maps the mode to its response broadcast with "NO". Any mode other than get, on or off
	 * broadcasts nothing.
	 */
	private void backFailer(String getString) {
		mBroadcast= SendBroadcast.getInstance();
		if("get".equals(getString))
			mBroadcast.sendGetAllPushStateResp("NO");
		if ("on".equals(getString)) 
			mBroadcast.sendSetAllPushStateResp("NO");
		if ("off".equals(getString))
			mBroadcast.sendCloseAllPushStateResp("NO");
	}

	/**
	 * Picture download under the class lock. A failed connection reports "NO%1". An IOException
	 * from Login or downFile is only printed, so no picture response is broadcast in that case.
	 */
	public void downAlarmImage( final GaoJinInfo info) {
		new Thread() {
			public void run() {
				synchronized (AlarmHandler.class) {

				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+ " GlobalArea.LoginSvr "+GlobalArea.LoginSvr+" GlobalArea.LoginUser "+GlobalArea.LoginUser);

				try {
					glsocketclient = new GJSocketClient(GlobalArea.LoginSvr, 7005);
				} catch (Exception e1) {
					e1.printStackTrace();
					if (glsocketclient != null)
						glsocketclient = null;
				}
				if (glsocketclient == null) {
					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " glsocketclient is null ");
					backDownlaodPicResp("NO%1");
				} else {
					GJSocketClient.setClientSocket(glsocketclient);
					
					try {
						String funcName2 = "downAlarmImage";
						if(UtilYF.StringValidity(TAG, funcName2, GlobalArea.LoginUser, GlobalArea.LoginPassword))
							Login(GlobalArea.LoginUser, GlobalArea.LoginPassword, glsocketclient.getRadonnum());
						downFile(info);
							
						if(glsocketclient!=null)
							glsocketclient.CloseSocket();
						
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
				}
				
			}

		}.start();

	}
	
	
	/**
	 * Video download on a local client without the class lock, logging in through LoginEx. Like
	 * the picture worker, it reports "NO%1" only for a failed connection and broadcasts nothing on
	 * IOException.
	 */
	public void downAviRecord( final GaoJinInfo info) {
		new Thread() {
			public void run() {
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+ " GlobalArea.LoginSvr "+GlobalArea.LoginSvr+" GlobalArea.LoginUser "+GlobalArea.LoginUser);
				GJSocketClient glsocketclient1=null;
				try {
					glsocketclient1= new GJSocketClient(GlobalArea.LoginSvr, 7005);
				} catch (Exception e1) {
					e1.printStackTrace();
					if (glsocketclient1 != null)
						glsocketclient1= null;
				}
				if (glsocketclient1== null) {
					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " glsocketclient1 is null ");
					backDownlaodAVIResp("NO%1");
				} else {
					GJSocketClient.setClientSocket(glsocketclient1);
					
					try {
						String funcName2 = "downAvi";
						if(UtilYF.StringValidity(TAG, funcName2, GlobalArea.LoginUser, GlobalArea.LoginPassword))
							LoginEx(GlobalArea.LoginUser, GlobalArea.LoginPassword, glsocketclient1.getRadonnum(),glsocketclient1);
						downAVIFile(info,glsocketclient1);
						if(glsocketclient1!=null)
							glsocketclient1.CloseSocket();
						
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
				
			}

		}.start();

	}

	
	/**
	 * Compacts a 19-character timestamp by fixed character positions: "ABCD-EF-GH IJ:KL:MN"
	 * becomes "ABCDEFGH_IJKLMN". The separators are dropped without being checked, and a string
	 * shorter than 19 characters throws from subSequence.
	 */
	private String dateFormatFilename(String date){
		String tmpString=(String) date.subSequence(0,4);
		String retString=tmpString;
		retString=retString+date.subSequence(5,7);
		retString=retString+date.subSequence(8,10);
		retString=retString+"_";
		retString=retString+date.subSequence(11,13);
		retString=retString+date.subSequence(14,16);
		retString=retString+date.subSequence(17,19);
		return(retString);
	}
	
	
	/**
	 * Sends a DownFile request for one picture and handles the reply in the callback. The file
	 * name comes from the alarm time through Tools.getyyyyMMdd_hhmmss plus ".jpeg", and the folder
	 * comes from the device id.
	 */
	protected void downFile(GaoJinInfo map) {
		
		String devID=map.getDevId();
		String timeString=map.getTime();
		ConstantVar.info_uid = map.getDevId();
		String filename=Tools.getyyyyMMdd_hhmmss(timeString)+".jpeg";
		String xml = "<DownFile><DevId>" + map.getDevId()
				+ "</DevId><DevSn>"
				+ "012345678" + "</DevSn><Time>" + map.getTime()
				+ "</Time>" + "<FType>" + map.getFType()
				+ "</FType>" + "<Delete>" + false
				+ "</Delete></DownFile>";
		byte[] version =  glsocketclient.getVersion();
		ToServerPro_Pack pack = new ToServerPro_Pack(
				ConstantVar.DownIamge, xml.getBytes(), version[0],
				version[1]);
		glsocketclient.sendData(pack.GetHeadBuf(), xml,
				new GJCallback() {
					@Override
					public void callBack(byte[] data, int length) {
						String msg;
						UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo()+ " DDDDDDDDDDDDDDDDD "+length );
						AlarmSdcard tmp = AlarmSdcard.getInstance();
						// A reply longer than 100 bytes is treated as file data and answered "YES"
						// with "0", whether or not openImageFile succeeded. A length of 0 answers
						// "NO" with "1". Exactly 4 bytes is read as a numeric error code, so a
						// code of 7 answers "NO" with "7". Any other short length, such as 50,
						// answers "NO" with "1".
						if (length > 100) {
							String dir = FileUtil.getDownPicturePath(devID);
							Boolean blBoolean = tmp.openImageFile(dir,
									filename);
							if (blBoolean)
								try {
									tmp.saveImage(data, length);
								} catch (Exception e) {
									e.printStackTrace();
								}
							tmp.closeImageFile();
							msg=UtilYF.createMsgPercent("YES", "0");
						}else{
							if (length == 0) {
								msg=UtilYF.createMsgPercent("NO", "1");
							} else if (length == 4) {
								long errorID = Tools.bytesToIntL_H(data);
								msg=UtilYF.createMsgPercent("NO", ""+errorID);
							} else {
								msg=UtilYF.createMsgPercent("NO", "1");
							}
						}
						backDownlaodPicResp(msg);
					}
				});
	}
	
	/**
	 * Video counterpart of downFile over the caller's client. It uses the same DownIamge
	 * instruction, so only the FType set by downloadAVI tells the server which file kind is
	 * wanted. Replies are classified by the same length rules, but the data is saved as ".3gp"
	 * under the video path. A 4-byte reply is decoded with bytesToIntL_errorCode from offset 0
	 * instead of bytesToIntL_H.
	 */
	protected void downAVIFile(GaoJinInfo map,GJSocketClient glsocketclientEx) {
		
		String devID=map.getDevId();
		String timeString=map.getTime();
		ConstantVar.info_uid = map.getDevId();
		String filename=Tools.getyyyyMMdd_hhmmss(timeString)+".3gp";
		String xml = "<DownFile><DevId>" + map.getDevId()
				+ "</DevId><DevSn>"
				+ "012345678" + "</DevSn><Time>" + map.getTime()
				+ "</Time>" + "<FType>" + map.getFType()
				+ "</FType>" + "<Delete>" + false
				+ "</Delete></DownFile>";
		byte[] version =  glsocketclientEx.getVersion();
		ToServerPro_Pack pack = new ToServerPro_Pack(
				ConstantVar.DownIamge, xml.getBytes(), version[0],
				version[1]);
		glsocketclientEx.sendData(pack.GetHeadBuf(), xml,
				new GJCallback() {
					@Override
					public void callBack(byte[] data, int length) {
						String msg;
						UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo()+ " DDDDDDDDDDDDDDDDD "+length );
						AlarmSdcard tmp = AlarmSdcard.getInstance();
						if (length > 100) {
							String dir = FileUtil.getDownSDvideoPath(devID);
							Boolean blBoolean = tmp.openImageFile(dir,
									filename);
							if (blBoolean)
								try {
									tmp.saveImage(data, length);
								} catch (Exception e) {
									e.printStackTrace();
								}
							tmp.closeImageFile();
							msg=UtilYF.createMsgPercent("YES", "0");
						}else{
							if (length == 0) {
								msg=UtilYF.createMsgPercent("NO", "1");
							} else if (length == 4) {
								long errorID = Tools.bytesToIntL_errorCode(data,0);
								msg=UtilYF.createMsgPercent("NO", ""+errorID);
							} else {
								msg=UtilYF.createMsgPercent("NO", "1");
							}
						}
						backDownlaodAVIResp(msg);
					}
				});
	}
	

	/**
	 * Under the class lock, connects, logs in, sends the request chosen by msgtype, then closes.
	 * Failures are only logged and no broadcast is made. A msgtype that is not numeric makes
	 * parseInt throw inside the worker thread, ending it before CloseSocket.
	 */
	public void devStateChangeNotify(final String devID,final String snString,final String msgtype){
		
		new Thread() {
			public void run() {
				synchronized (AlarmHandler.class) {
				
				try {
					glsocketclient = new GJSocketClient(GlobalArea.LoginSvr, 7005);
				} catch (Exception e1) {
					e1.printStackTrace();
					if (glsocketclient != null)
						glsocketclient = null;
				}
				if (glsocketclient == null) {
					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+ "  new  gjsocketClient  ERRORE..");
				} else {
					GJSocketClient.setClientSocket(glsocketclient);
					
					
					try {
						String funcName2 = "devStateChangeNotify";
						if(UtilYF.StringValidity(TAG, funcName2, GlobalArea.LoginUser, GlobalArea.LoginPassword))
							Login(GlobalArea.LoginUser, GlobalArea.LoginPassword, glsocketclient.getRadonnum());
						getDevStateInfo(devID,snString,msgtype);
						glsocketclient.CloseSocket();
						
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
				}
			}

		}.start();
		
		
		
	}
	
	
	/**
	 * Sends the DevStateInfo query tagged "alarm". devOnOffLine sends the same XML and instruction
	 * and differs only in the "onoff" tag it passes to sendStateChange.
	 */
	private Boolean devAlarmSetCanceChange(String devID,String snString){
			String xmlString = ConstantVar.getDevStateInfo(devID,snString);
			byte[] version =glsocketclient.getVersion();
			ToServerPro_Pack pack = new ToServerPro_Pack(ConstantVar.DevStateInfo,xmlString.getBytes(),version[0],version[1]);
			return glsocketclient.sendStateChange(pack.GetHeadBuf(),xmlString,"alarm");
	}
	
	
	/**
	 * Uses the detail-info XML and the DevDetailInfo instruction, tagged "install".
	 */
	private Boolean devInstallLocationChange(String devID,String snString){
			String xmlString = ConstantVar.getDevDetailInfo(devID,snString);
			byte[] version =glsocketclient.getVersion();
			ToServerPro_Pack pack = new ToServerPro_Pack(ConstantVar.DevDetailInfo,xmlString.getBytes(),version[0],version[1]);
			return glsocketclient.sendStateChange(pack.GetHeadBuf(),xmlString,"install");
	}
	
	private Boolean devOnOffLine(String devID,String snString){
			String xmlString = ConstantVar.getDevStateInfo(devID,snString);
			byte[] version =glsocketclient.getVersion();
			ToServerPro_Pack pack = new ToServerPro_Pack(ConstantVar.DevStateInfo,xmlString.getBytes(),version[0],version[1]);
			return glsocketclient.sendStateChange(pack.GetHeadBuf(),xmlString,"onoff");
	}
	
	
	
	/**
	 * Unlike the other known types, DevAreaName sends nothing, and an unknown type also sends
	 * nothing. The Boolean results of the helpers are dropped.
	 */
	private void getDevStateInfo(String devID,String snString,String msgtype){
		int MsgType=Integer.parseInt(msgtype);
		if(MsgType==ConstantVar.DevSetAlarmState){
			devAlarmSetCanceChange(devID,snString);
		}else if(MsgType==ConstantVar.DevInstallAddress){
			devInstallLocationChange(devID,snString);
		}else if(MsgType==ConstantVar.DevOnOffLine){
			devOnOffLine(devID,snString);
		}else if(MsgType==ConstantVar.DevAreaName){

		}
	}
	
	
	
	
	
	/**
	 * Packs the bind or unbind XML from ConstantVar.getBaiduID with the GetHeadBufBaiduID header
	 * and sends it through sendBind with the tag "bind".
	 */
	private Boolean baiduIDBindServer(Boolean state){
		String xmlString = ConstantVar.getBaiduID(state);
		byte[] version =glsocketclient.getVersion();
		ToServerPro_Pack pack = new ToServerPro_Pack(ConstantVar.UserBaiduIDBindInstNumb,xmlString.getBytes(),version[0],version[1]);
		return glsocketclient.sendBind(pack.GetHeadBufBaiduID(),xmlString,"bind");
	}
	
	/**
	 * Unlike the other workers, it connects on GlobalArea.LoginPort and logs in with the
	 * credentials passed in, without a StringValidity check. It closes through CloseSeting, which
	 * acts on the field this worker just set while it still holds the lock.
	 */
	public void baiduYunPushBind(final String user,final String password,final Boolean bindState) {
	
		new Thread() {
			public void run() {
	
				UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo()+ "  baiduYunPushBind  "+GlobalArea.LoginSvr+"  GlobalArea.LoginPort "+GlobalArea.LoginPort);
				synchronized (AlarmHandler.class) {
				
				try {
					glsocketclient = new GJSocketClient(GlobalArea.LoginSvr, GlobalArea.LoginPort);
				} catch (Exception e1) {
					e1.printStackTrace();
					if (glsocketclient != null)
						glsocketclient = null;
				}
				if (glsocketclient == null) {
					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+ "  glsocketclient  is null  ");
				} else {
					GJSocketClient.setClientSocket(glsocketclient);
					try {
						Login(user, password, glsocketclient.getRadonnum());
						baiduIDBindServer(bindState);
						CloseSeting();
					} catch (IOException e2) {
						e2.printStackTrace();
					} 
				}
				}
			}

		}.start();

	}
	
	
	/**
	 * Closes whichever client is in the field at the time of the call. Called outside the lock,
	 * that may be another worker's live connection.
	 */
	public void CloseSeting(){
		UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " CloseSeting .... ");
		if(glsocketclient!=null)
			glsocketclient.CloseSocket();
		else
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " glsocketclient  is null");
	}
	

	/**
	 * Returns the MD5 digest as a 32-character lowercase hex string, or "" if the digest cannot be
	 * created. Login hex-encodes and encrypts this string rather than the raw digest bytes.
	 */
	public static String MD5(String str) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		char[] charArray = str.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		for (int i = 0; i < charArray.length; i++)
			byteArray[i] = (byte) charArray[i];

		byte[] md5Bytes = md5.digest(byteArray);

		StringBuffer hexValue = new StringBuffer();

		for (int i = 0; i < md5Bytes.length; i++) {
			int val = ((int) md5Bytes[i]) & 0xff;

			// Integer.toHexString drops leading zeros, so values below 16 get a '0' first: 0x0A
			// becomes "0a", keeping two digits per byte.
			if (val < 16)

				hexValue.append("0");

			hexValue.append(Integer.toHexString(val));

		}

		return hexValue.toString();
	}


}
