/*
 * Handles broadcasts whose action names a parameter request: it fills a new settings object from
 * the matching value in GlobalArea and passes it to the matching get or set call on the LibNet360
 * singleton. Alarm-list refresh requests go into a static queue that every method locks through
 * synAlarmMsgList. One background thread takes the head of that queue, sends each legal entry to
 * lib360GetDevAlarmList, and then trims the queue. When the queue is empty, the thread sleeps 85
 * seconds and then queues an automatic request built from the login info. startAlarmMsgList
 * creates and starts the worker, interruptAlarmMsgList wakes it, and stopAlarmMsgList ends it by
 * setting the exit flag and interrupting.
 */
package com.syvorix.lib360net.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.AlarmParame;
import com.sellavio.common.AudioParame;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.DevAlarmList;
import com.sellavio.common.DevLoction;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.LoginInfo;
import com.sellavio.common.NatInfo;
import com.sellavio.common.OSD;
import com.sellavio.common.StreamParame;
import com.sellavio.common.WifiParame;

import java.util.ArrayList;
import java.util.List;

public class HandlerParam extends BroadcastReceiver {

	private static final String TAG = "HandlerParam";
	/**
	 * The current worker thread. The run loop compares this field with itself, so a worker that
	 * has been replaced leaves at its next loop check.
	 */
	private static Thread alarmMsgThead = null;
	/**
	 * Exit flag for the worker. stopAlarmMsgList sets it; startAlarmMsgList and the start of run
	 * clear it.
	 */
	private static boolean alarmMsgTheadState = false;
	/**
	 * True once onReceive has started a worker. The first refresh request starts the thread and
	 * later ones only wake it, until stopAlarmMsgList clears the flag.
	 */
	private static boolean msgThread = false;
	/**
	 * Pending alarm-list requests, shared between the receiver and the worker. Every read and
	 * write happens inside a synchronized block on synAlarmMsgList.
	 */
	private static List<DevAlarmList> alarmMsgList = new ArrayList<DevAlarmList>();
	/**
	 * Serves only as the lock object for alarmMsgList.
	 */
	private static String synAlarmMsgList = "AlarmMsgListSyn";
	LibNet360 ln360=null;
	@Override
	public void onReceive(Context context, Intent intent) {
		// The singleton is read again on every broadcast. Each get or set branch skips its call
		// when the singleton is null.
		ln360= LibNet360.getInstance();
		if (intent.getAction().equals(BroadcastType.B_GetAlarmParam_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+
					" BroadcastType.B_GetAlarmParam_REQ  BroadcastType.B_GetAlarmParam_REQ  ");
			// Each get/set branch builds a new object filled through its setter from the
			// GlobalArea value, and passes that object rather than the GlobalArea value itself.
			AlarmParame ap = new AlarmParame();
			ap.setAlarmParame(GlobalArea.getAlarmParame());
			if (ln360 != null) {
				ln360.getAlarmParam(ap);
			}
		}else if (intent.getAction().equals(BroadcastType.B_SetAlarmParam_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+"B_SetAlarmParam_REQ EEEEEEEEEEEEEEEEEEB_SetAlarmParam_REQEEEEEEEEE");
				AlarmParame ap = new AlarmParame();
				ap.setAlarmParame(GlobalArea.getAlarmParame());
				if (ln360 != null) {
					ln360.setAlarmParam(ap);
				}
		}else if (intent.getAction().equals(BroadcastType.B_SetOSDParam_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+"B_SetOSDParam_REQ EEEEEEEEEEEEEEEEEEB_SetAlarmParam_REQEEEEEEEEE");
			OSD osd = new OSD();
			osd.setOSD(GlobalArea.getOSD());
			if (ln360 != null) {
				ln360.SetOSD(osd);
			}
		}else if (intent.getAction().equals(BroadcastType.B_GetOSDParam_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+"B_GetOSDParam_REQ EEEEEEEEEEEEEEEEEEB_SetAlarmParam_REQEEEEEEEEE");
			OSD osd = new OSD();
			osd.setOSD(GlobalArea.getOSD());
			if (ln360 != null) {
				ln360.GetOSD(osd);
			}
		}else if (intent.getAction().equals(BroadcastType.B_GetAudioParam_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+"B_GetAudioParam_REQ eee  WWWW B_SetAudioParam_REQ");
			AudioParame ap = new AudioParame();
			ap.setAudioParame(GlobalArea.getAudioParame());
			if (ln360 != null) {
				ln360.GetAudioParame(ap);
			}
		}else if (intent.getAction().equals(BroadcastType.B_SetAudioParam_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+"B_SetAudioParam_REQ  SSSS B_SetAudioParam_REQ");
			AudioParame ap = new AudioParame();
			ap.setAudioParame(GlobalArea.getAudioParame());
			if (ln360 != null) {
				ln360.SetAudioParame(ap);
			}
		}else if (intent.getAction().equals(BroadcastType.B_SetDeviceLocation_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+"B_SetDeviceLocation_REQ  SSSS B_SetDeviceLocation_REQ");
			DevLoction dLoction = new DevLoction();
			dLoction.setDevLoction(GlobalArea.getDevLoction());
			if (ln360 != null) {
				ln360.SetDevLoctiony(dLoction);
			}
		}else if (intent.getAction().equals(BroadcastType.B_SetMainStream_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+"B_SetMainStream_REQ EEEEEEEEEEEEEEEEEEB_SetAlarmParam_REQEEEEEEEEE");
			StreamParame sp = new StreamParame();
			sp.setStreamParame(GlobalArea.getMainStreamParame());
			if (ln360 != null) {
				// The second argument selects the stream: 0 in the main-stream branches, 1 in the
				// sub-stream branches.
				ln360.SetStreamParame(sp, 0);
			}
		}else if (intent.getAction().equals(BroadcastType.B_GetMainStream_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+"B_GetMainStream_REQ EEEEEEEEEEEEEEEEEEB_SetAlarmParam_REQEEEEEEEEE");
			StreamParame sp = new StreamParame();
			sp.setStreamParame(GlobalArea.getMainStreamParame());
			if (ln360 != null) {
				ln360.GetStreamParame(sp, 0);
			}
		}else if (intent.getAction().equals(BroadcastType.B_SetSubStream_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+"B_SetSubStream_REQ EEEEEEEEEEEEEEEEEEB_SetAlarmParam_REQEEEEEEEEE");
			StreamParame sp = new StreamParame();
			sp.setStreamParame(GlobalArea.getSubStreamParame());
			if (ln360 != null) {
				ln360.SetStreamParame(sp, 1);
			}
		}else if (intent.getAction().equals(BroadcastType.B_GetSubStream_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+"B_GetSubStream_REQ EEEEEEEEEEEEEEEEEEB_SetAlarmParam_REQEEEEEEEEE");
			StreamParame sp = new StreamParame();
			sp.setStreamParame(GlobalArea.getMainStreamParame());
			if (ln360 != null) {
				ln360.GetStreamParame(sp, 1);
			}
		}else if (intent.getAction().equals(BroadcastType.B_CancelParam_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+"B_CancelParam_REQ EEEEEEEEEEEEEEEEEEB_SetAlarmParam_REQEEEEEEEEE");
			if (ln360 != null) {
				ln360.CancelParam();
			}
		}else if (intent.getAction().equals(BroadcastType.B_GetWIFIParam_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+"B_GetWIFIParam_REQ EEEEEEEEEEEEEEEEEEB_SetAlarmParam_REQEEEEEEEEE");
			WifiParame wf = new WifiParame();
			wf.setWifiParame(GlobalArea.getWifiParame());
			if (ln360 != null) {
				ln360.GetWifiParame(wf);
			}
		}else if (intent.getAction().equals(BroadcastType.B_SetWIFIParam_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+"B_SetWIFIParam_REQ EEEEEEEEEEEEEEEEEEB_SetAlarmParam_REQEEEEEEEEE");
			WifiParame wf = new WifiParame();
			wf.setWifiParame(GlobalArea.getWifiParame());
			if (ln360 != null) {
				ln360.SetWifiParame(wf);
			}
		}else if (intent.getAction().equals(BroadcastType.B_SetUPNP_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+"B_SetUPNP_REQ B_SetUPNP_REQ");
			NatInfo mNatInfo = GlobalArea.getNatInfo();
			Upnp mUpnp  = Upnp.getInstance();
			// Requests mapping of port 20322 on both sides for the LAN IP held in GlobalArea's
			// NatInfo. A null NatInfo would throw NullPointerException here.
			mUpnp.startSetPort(mNatInfo.getLanIp(),20322, 20322);
		}else if (intent.getAction().equals(BroadcastType.B_ReferAlarmInfoList_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+"recevie B_ReferAlarmInfoList_REQ");
			DevAlarmList mAlarmList = new DevAlarmList();
			mAlarmList.setDevAlarmList(GlobalArea.getDevAlarmList());
			mAlarmList.setDevID("AX-YF");
			// Without a phone ID the request is dropped before it is queued, and no worker is
			// started or woken.
			if (GlobalArea.getPhoneID() == null) {
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()+" GlobalArea.getPhoneID() "+GlobalArea.getPhoneID());
				return;
			}

			mAlarmList.setPhoneID(GlobalArea.getPhoneID());
			mAlarmList.print(TAG);
			// The first request queues its entry and starts the worker. Later requests queue and
			// interrupt, so a sleeping worker wakes and handles the new entry at once instead of
			// after up to 85 seconds.
			if (!msgThread) {
				msgThread = true;
				setGetInternetDevList(mAlarmList);
				startAlarmMsgList();	
			}else {
				setGetInternetDevList(mAlarmList);
				interruptAlarmMsgList();
			}	
		}else if (intent.getAction().equals(BroadcastType.B_StopReferAlarmInfoList_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+"B_SetUPNP_REQ B_StopReferAlarmInfoList_REQ");
			// This local variable hides the field and is used without a null check.
			LibNet360 ln360= LibNet360.getInstance();
			ln360.refreAlarmInfoListExit();
		}
	}


	/**
	 * Returns null when the queue is empty. Otherwise index must be within the queue's size, or
	 * get throws IndexOutOfBoundsException.
	 */
	public static DevAlarmList getInternetDevListNode(int index) {
		DevAlarmList msg = null;
		synchronized (synAlarmMsgList) {
			if (alarmMsgList != null && alarmMsgList.size() > 0) {
				msg = alarmMsgList.get(index);
			} 
		}
		return msg;
	}

	public static int getInternetUpdateDevListLength() {
		synchronized (synAlarmMsgList) {
			if (alarmMsgList != null) {
				return alarmMsgList.size();
			}
		}
		return 0;
	}

	/**
	 * An entry is added only if the node is non-null and its transIP passes StringValidity.
	 * Otherwise it is logged and discarded.
	 */
	public static void setGetInternetDevList(DevAlarmList node) {
		UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()+"");
		synchronized (synAlarmMsgList) {
			UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()+"node  svr "+node.getTransIP());
			if (alarmMsgList != null && node!=null && UtilYF.StringValidity(TAG, UtilYF.getLineInfo()+TAG,node.getTransIP())) {
				alarmMsgList.add(node);
				return;
			}
		}
		UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + " internetDevViewList is null.");
	}

	/**
	 * Called after the worker has handled the head entry. It removes that entry and then removes
	 * from the front until one entry is left. Example: with 4 queued, removing the head leaves 3;
	 * the loop then runs 2 times and only the last-added entry remains. With 0 or 1 left after the
	 * head is removed, the loop does not run.
	 */
	public static void delGetInternetDevListNode() {
		synchronized (synAlarmMsgList) {
			DevAlarmList getInternetNode = null;
			if (alarmMsgList != null && alarmMsgList.size() > 0) {
				getInternetNode = alarmMsgList.get(0);
			} else {
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + " internetDevViewList is null.");
				return;
			}
			alarmMsgList.remove(0);
			if (alarmMsgList.size() > 1) {
				for (int i = 0,icount=alarmMsgList.size() - 1; i < icount; i++) {
					DevAlarmList node = alarmMsgList.get(i);
				}
			}

			// keep only the most recently queued request
			for (int i = 0, icount=alarmMsgList.size() - 1; i < icount; i++) {
				alarmMsgList.remove(0);
			}
		}
	}

	/**
	 * Empties the queue by removing index 0 once for each entry counted at the start.
	 */
	public static void cleanGetInternetDevList() {
		synchronized (synAlarmMsgList) {
			if (alarmMsgList != null && alarmMsgList.size() > 0) {
				for (int i = 0,icount=alarmMsgList.size(); i < icount; i++) {
					DevAlarmList node = alarmMsgList.get(i);
				}
				for (int i = 0,icount=alarmMsgList.size(); i < icount; i++) {
					alarmMsgList.remove(0);
				}
			}
		}
	}


	/**
	 * Only builds the worker and stores it in alarmMsgThead. startAlarmMsgList is the method that
	 * starts it.
	 */
	private void AlarmMsgList() {
		alarmMsgThead = new Thread() {
			public void run() {
				alarmMsgTheadState = false;
				// A single DevAlarmList is reused for every pass and refilled from the queue head
				// each time.
				DevAlarmList dAlarmList= new DevAlarmList();
				LibNet360 ln360= LibNet360.getInstance();
				// The loop ends when the stop flag is set or when a newer thread has replaced this
				// one in alarmMsgThead.
				while (!alarmMsgTheadState && alarmMsgThead == this) {
					if (getInternetUpdateDevListLength() > 0) {
						dAlarmList.setDevAlarmList(getInternetDevListNode(0));
						dAlarmList.setDevID("AX-YF");
						UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  lllll  lljjljjsssss  lljjljjsssss  "+dAlarmList.getTid());
						// An entry that fails legalInstance is only logged, but
						// delGetInternetDevListNode below still removes it, so it is never
						// retried.
						if (dAlarmList.legalInstance()) {
							ln360.lib360GetDevAlarmList(dAlarmList, false, GlobalArea.VersionControl.ordinal(), dAlarmList.getTid());
						}else {
							UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " AlarmMsgList  is illegal. ");
						}
						// Removes the handled head and any older entries still waiting, leaving at
						// most the newest request.
						delGetInternetDevListNode();
					} else {
						try {
							// Waits 85000 ms, which is 85 seconds, for new work.
							sleep(85000L);
						} catch (InterruptedException e) {
							e.printStackTrace();
							// woken up early: process the newly queued request first
							continue;
						}
						// Runs only after a full sleep with no interrupt. The entry it queues is
						// picked up on the next pass.
						startAutoReferAlarmMsg();
					}	
				}
			}
		};
	}

	/**
	 * Builds an automatic refresh from the login info, the phone ID and GlobalArea's max tid. It
	 * queues nothing if the login info is null, any of the four strings fails StringValidity, or
	 * tid is negative.
	 */
	private void startAutoReferAlarmMsg() {
		DevAlarmList dal = new DevAlarmList();
		LoginInfo aInfo = GlobalArea.getLoginInfo();
		String phoneID = GlobalArea.getPhoneID();
		dal.setDevID("AX-YF");
		long tid = GlobalArea.getMaxTid();
		
		if (aInfo == null ||
				!UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), aInfo.getWorkSvr(),aInfo.getLastUser(),aInfo.getPassword(),phoneID)
				||tid<0) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "   tid    er   "+tid+"  svr: "+(aInfo == null ? null : aInfo.getWorkSvr()));
			return;
		}

		// When tid is 0, the start time comes from UtilYF.get2DayBCurrentDateTime(). A freshly
		// fetched value from that call must pass StringValidity, or nothing is queued.
		if (tid == 0) {
			dal.setStartTime(UtilYF.get2DayBCurrentDateTime());
			if (! UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), UtilYF.get2DayBCurrentDateTime())) {
				return;
			}
		}
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+"wwwwwwwwwwwwwwwwwwwwwwwwww getWorkSvr "
				+aInfo.getWorkSvr()+" "+aInfo.getWorkPort()
				+" getLastUser "+aInfo.getLastUser()
				+ " tid "+tid);

		// The login's work port is used for both the transport port and the message port.
		dal.setTransIP(aInfo.getWorkSvr());
		dal.setTransport(aInfo.getWorkPort());
		dal.setMsgPort(aInfo.getWorkPort());
		dal.setTid(tid);
		dal.setUser(aInfo.getLastUser());
		dal.setPassword(aInfo.getPassword());
		dal.setPhoneID(phoneID);
		setGetInternetDevList(dal);
	}

	public void startAlarmMsgList() {
		// The old reference is replaced, so a worker still running sees that alarmMsgThead is no
		// longer itself and stops at its next loop check.
		alarmMsgThead = null;
		alarmMsgTheadState = false;
		AlarmMsgList();
		if (alarmMsgThead != null) {
			alarmMsgThead.start();
		}
	}

	/**
	 * The flag is set before the interrupt, so the woken worker sees it and leaves the loop.
	 * msgThread is cleared so the next refresh broadcast starts a new worker.
	 */
	public static void stopAlarmMsgList() {
		alarmMsgTheadState = true;
		if (alarmMsgThead != null) {
			alarmMsgThead.interrupt();
		}
		msgThread=false;
	}

	public void interruptAlarmMsgList() {
		// Does nothing if no worker has been created yet.
		if (alarmMsgThead != null) {
			alarmMsgThead.interrupt();
		}
	}
}
