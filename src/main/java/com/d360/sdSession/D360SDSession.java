/*
 * Receives broadcast requests to list SD recordings, control SD playback, stop the session and
 * connect an SD stream. List and playback-control requests become D360SDSessionInfo nodes appended
 * to the shared queue in D360SDSessionSet. A single background worker drains that queue from its
 * head: it makes the LibNet360 call for each node, then hands the node to delD360SDSessionList,
 * which removes it and broadcasts the reply. The static fields startD360Seesion,
 * D360SDSessionThread and D360SDSessionThreadState coordinate starting, waking and stopping that
 * worker across receiver instances. Stream-connect requests bypass the queue and run directly on
 * the receiving thread.
 */
package com.d360.sdSession;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvorix.lib360net.Data.EnvBuffer;
import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.lib.LibJson;
import com.syvorix.lib360net.net.HandlerVideo;
import com.syvorix.lib360net.net.LibNet360;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.D360SDConnectStreamInfo;
import com.sellavio.common.D360SDSessionInfo;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;

import java.text.ParseException;

import org.json.JSONException;

public class D360SDSession extends BroadcastReceiver {
	private final static String TAG = "D360SDSession";
	/**
	 * Set when a file-list or playback-control request starts the worker and cleared by
	 * stopD360SDSessionThreadFun, so the worker is started only once per session.
	 */
	private static boolean startD360Seesion = false;

	/**
	 * A string literal used only as the monitor that guards updateDevInfo.
	 */
	private static String synD360SDSessionInfo = "D360SDSessionInfoByn";
	private static D360SDSessionInfo updateDevInfo = new D360SDSessionInfo();

	/**
	 * Loads the given values into the single static instance through its own setter rather than
	 * replacing the reference, and creates that instance first if it is null.
	 */
	private static void setD360SDSessionInfo(D360SDSessionInfo internet) {
		synchronized (synD360SDSessionInfo) {
			if (updateDevInfo == null)
				updateDevInfo = new D360SDSessionInfo();
			if (updateDevInfo != null)
				updateDevInfo.setD360SDSessionInfo(internet);
		}
	}

	/**
	 * Returns the shared instance itself, so a caller sees any later values loaded into it.
	 */
	private static D360SDSessionInfo getD360SDSessionInfo() {
		synchronized (synD360SDSessionInfo) {
			return updateDevInfo;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Never assigned, so every log line below that appends it ends with null.
		String protocString = null;
		if (intent.getAction().equals(BroadcastType.B_GetRecFlieList_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " BroadcastType.B_GetRecFlieList_REQ  "
					+ "B_GetRecFlieList_REQ " + protocString);

			// Builds a new node from the global file-list parameters and tags it with the action
			// name that the worker dispatches on.
			D360SDSessionInfo tmp = new D360SDSessionInfo();
			tmp.setD360SDSessionInfo(GlobalArea.getD360SDSessionInfo());
			// An unflagged node is live; delD360SDSessionList flags older nodes of the same
			// instruction and then discards them.
			tmp.setFlage(false);
			tmp.setInstructID(BroadcastType.B_GetRecFlieList_REQ);
			// Only file-list requests are also recorded in updateDevInfo; playback-control
			// requests go to the queue alone.
			setD360SDSessionInfo(tmp);
			D360SDSessionSet.setD360SDSessionList(tmp);
			// Like a playback-control request, the first request starts the worker and later ones
			// only wake it from its 30 s sleep.
			if (startD360Seesion == false) {
				startD360Seesion = true;
				startD360SDSessionThreadFun();
			} else {
				interruptD360SDSessionThreadFun();
			}

		} else if (intent.getAction().equals(BroadcastType.B_PlayBackControl_REQ)) {
			D360SDSessionInfo tmp = new D360SDSessionInfo();
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " BroadcastType.B_PlayBackControl_REQ  "
					+ "B_PlayBackControl_REQ " + protocString);
			// Playback control reads a separate set of global parameters from the file-list
			// request.
			tmp.setD360SDSessionInfo(GlobalArea.getD360SDSessionInfoControl());
			tmp.setFlage(false);
			tmp.setInstructID(BroadcastType.B_PlayBackControl_REQ);
			D360SDSessionSet.setD360SDSessionList(tmp);
			if (startD360Seesion == false) {
				startD360Seesion = true;
				startD360SDSessionThreadFun();
			} else {
				interruptD360SDSessionThreadFun();
			}

		} else if (intent.getAction().equals(BroadcastType.B_StopD360SDSession_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " BroadcastType.B_StopD360SDSession_REQ  "
					+ "B_StopD360SDSession_REQ " + protocString);
			stopD360SDSessionThreadFun();
		}  else if (intent.getAction().equals(BroadcastType.B_ConnectSDStream_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " BroadcastType.B_ConnectSDStream_REQ  "
					+ protocString);

			// Cleared before any stream is started for this request.
			GlobalArea.enterPlay = false;
			D360SDConnectStreamInfo mD360SDconnectStream = new D360SDConnectStreamInfo();
			mD360SDconnectStream.setD360SDConnectStreamInfo(GlobalArea.getD360SDConnectStreamInfo());
			// The stream is started only when the play time passes StringValidity; otherwise the
			// request is just logged.
			if(UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), mD360SDconnectStream.getPlayTime()))
				startSDStream(mD360SDconnectStream);
			else {
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
						+ " BroadcastType.B_ConnectSDStream_REQ  " +
								"mD360SDconnectStream.getPlayTime() "+mD360SDconnectStream.getPlayTime());
			}
		}
	}

	/**
	 * The worker loop keeps running only while this field still refers to that worker, so
	 * replacing the reference retires an older thread at its next loop check.
	 */
	private static volatile Thread D360SDSessionThread = null;
	/**
	 * Set to true by stopD360SDSessionThreadFun to end the worker loop after the current node.
	 */
	private static volatile boolean D360SDSessionThreadState = false;

	// 创建session线程
	private void D360SDSessionThreadFun() {
		// Only creates the thread; startD360SDSessionThreadFun starts it while holding the class
		// lock.
		D360SDSessionThread = new Thread() {
			@Override
			public void run() {
				D360SDSessionThreadState = false;
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
						+ " D360SDSessionThreadFun"
						+ "D360SDSessionThreadFun"
						+ "D360SDSessionThreadFun"
						+ "D360SDSessionThreadFun"
						+ "D360SDSessionThreadFun" + "  ");
				LibNet360 mLibNet360 = LibNet360.getInstance();
				D360SDSessionInfo listInfo = new D360SDSessionInfo();
				// These locals outlive each pass, so a node dropped early is deleted with the
				// values from the previous pass, but with ack false, so nothing is broadcast.
				String broadType = "";
				String broadKey = "";
				String msg = "";
				while (D360SDSessionThreadState == false && D360SDSessionThread == this) {
					// While ack stays false, delD360SDSessionList removes the node without sending
					// a reply.
					boolean ack = false;
					if (D360SDSessionSet.getD360SDSessionListLength() > 0) {
						// Always handles the head; the node leaves the queue only through the
						// delD360SDSessionList call at the end of the pass.
						listInfo = D360SDSessionSet.getD360SDSessionListNode(0);
						if (listInfo != null) {
							if (listInfo
									.getInstructID()
									.equals(BroadcastType.B_GetRecFlieList_REQ)) {
								UtilYF.Log(
										UtilYF.KeyProcess,
										TAG,
										UtilYF.getLineInfo() + " getDevID "
												+ listInfo.getDevID()
												+ "  getMode "
												+ listInfo.getMode()
												+ " getTransIP "
												+ listInfo.getTransIP()
												+ " getTransport "
												+ listInfo.getTransport()
												+ " " + listInfo.getUser()
												+ " getStartDateTime "
												+ listInfo.getStartDateTime()
												+ " getEndDateTime "
												+ listInfo.getEndDateTime());
								broadType = BroadcastType.B_GetRecFlieList_RESP;
								broadKey = BroadcastType.I_GetRecFlieList;
								boolean state = mLibNet360
										.NewD360GetDevTimeShaft(
												listInfo.getDevID(),
												listInfo.getLocalIp(),
												listInfo.getMsgPort(),
												listInfo.getTransIP(),
												listInfo.getTransport(),
												listInfo.getUser(),
												listInfo.getMode(),
												listInfo.getStartDateTime(),
												listInfo.getEndDateTime(),
												15000, 15000);
								ack = true;
								// Reply format is result, start and end joined by '%', e.g. start
								// S and end E give "YES%S%E".
								if (state)
									msg = "YES" + "%"
											+ listInfo.getStartDateTime()
											+ "%"
											+ listInfo.getEndDateTime();
								else
									msg = "NO" + "%"
											+ listInfo.getStartDateTime()
											+ "%"
											+ listInfo.getEndDateTime();
							} else if (listInfo
									.getInstructID()
									.equals(BroadcastType.B_PlayBackControl_REQ)) {
								// A node with an invalid play time is removed without a reply, and
								// continue skips the deletion at the end of the pass.
								if(!UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(),
										listInfo.getPlayTime()))
								{
									UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
											+ " play time  " + listInfo.getPlayTime());
									D360SDSessionSet.delD360SDSessionList(0, msg, ack,
											broadType, broadKey);
									continue;
								}
								boolean state = false;
								// Reset before the request; it becomes 1 or 2 only after a
								// successful control call.
								EnvBuffer.palyStreamState = 0;
								// Captured before the network call; recorded as the play time
								// below when the comparison with the current time holds.
								String curTime = UtilYF.getCurrentDateTime();
								boolean compare = false;
								// Compares the requested play time with EnvBuffer's current stream
								// stamp; the result later chooses between state 1 and state 2.
								try {
									compare = Tools.CompareDate(
											listInfo.getPlayTime(), EnvBuffer.getstreamStamp(),
											TAG, UtilYF.getLineInfo());
								} catch (ParseException e) {
									e.printStackTrace();
									UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
											+ " play time  " + listInfo.getPlayTime()
											+ "xx  " + UtilYF.getCurrentDateTime());
									D360SDSessionSet.delD360SDSessionList(0, msg, ack,
											broadType, broadKey);
									continue;
								}
								;
								broadType = BroadcastType.B_PlayBackControl_RESP;
								broadKey = BroadcastType.I_PlayBackControl;
								UtilYF.Log(
										UtilYF.KeyProcess,
										"UdpTagSND360SDSession" + EnvBuffer.sdTag,
										UtilYF.getLineInfo() + " getDevID "
												+ listInfo.getDevID()
												+ "  getMode "
												+ listInfo.getMode()
												+ " getTransIP "
												+ listInfo.getTransIP()
												+ " getTransport "
												+ listInfo.getTransport()
												+ " " + listInfo.getUser()
												+ " tmp.getPlayTime() "
												+ listInfo.getPlayTime()
												+ " GlobalArea.getPhoneID() "
												+ GlobalArea.getPhoneID());
								// If this check fails, state stays false and the reply is "NO".
								if(UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), listInfo.getPlayTime()))
								state = mLibNet360.NewD360StreamControl(
										listInfo.getDevID(),
										listInfo.getLocalIp(),
										listInfo.getMsgPort(),
										listInfo.getTransIP(),
										listInfo.getTransport(),
										listInfo.getUser(),
										listInfo.getMode(),
										listInfo.getPlayTime(),
										listInfo.getSpeed(),
										listInfo.getStop(),
										GlobalArea.getSvrPhoneID(), 15000, 15000);
								ack = true;
								UtilYF.Log(UtilYF.KeyProcess, "UdpTagSND360SDSession" + EnvBuffer.sdTag,
										UtilYF.getLineInfo()
												+ "CPP mLibNet360.NewD360StreamControl "
												+ state);
								if (state){
									try {
										// When the comparison with the current time holds, the
										// time captured before the call is stored; otherwise
										// lastStreamType is set and the requested time is stored.
										if(Tools.CompareDate(listInfo.getPlayTime(), 
												UtilYF.getCurrentDateTime(), TAG, UtilYF.getLineInfo()))
										{
											UtilYF.Log(UtilYF.SeriousError, TAG + EnvBuffer.sdTag,
													UtilYF.getLineInfo() + " play time  " + listInfo.getPlayTime()
													+ "xx  " + UtilYF.getCurrentDateTime()+" curTime "
													+curTime);
											EnvBuffer.setPlayTime(curTime);
										} else {
											 HandlerVideo.lastStreamType = 140;
											EnvBuffer.setPlayTime(listInfo.getPlayTime());
										}
									} catch (ParseException e) {
										e.printStackTrace();
										UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
												+ " play time  " + listInfo.getPlayTime()
												+ "xx  " + UtilYF.getCurrentDateTime());
										return;
									}
									if(compare)
										EnvBuffer.palyStreamState = 1;
									else {
										EnvBuffer.palyStreamState = 2;
									}
									// Reply is result and play time joined by '%', e.g. "YES%T"
									// for play time T.
									msg = "YES" + "%" + listInfo.getPlayTime();
								} else
									msg = "NO" + "%" + listInfo.getPlayTime();
							}
						}
						// Removes the head, sends the reply if ack is set, then drops superseded
						// nodes and re-sorts the queue.
						D360SDSessionSet.delD360SDSessionList(0, msg, ack,
								broadType, broadKey);
					} else {
						try {
							// Idles while the queue is empty; an interrupt from a new request or a
							// stop wakes it early, and the caught exception lets the loop recheck
							// the queue and the stop flag.
							sleep(30000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
				}
				// Cleared on exit, only while this thread is still the current worker, so that
				// interrupt calls made after a stop do nothing until the thread is restarted.
				synchronized (D360SDSession.class) {
					if (D360SDSessionThread == this) {
						D360SDSessionThread = null;
						D360SDSessionThreadState = false;
					}
				}
			}
		};
	}

	/**
	 * Holds the same class lock as the worker's exit block, so an exiting old worker cannot clear
	 * the reference to the thread created here; the flag is reset so the new loop runs.
	 */
	public void startD360SDSessionThreadFun() {
		synchronized (D360SDSession.class) {
			D360SDSessionThreadState = false;
			D360SDSessionThreadFun();
			if (D360SDSessionThread != null)
				D360SDSessionThread.start();
		}
	}

	/**
	 * Only wakes the worker from its sleep; does nothing when no worker reference is set.
	 */
	public void interruptD360SDSessionThreadFun() {
		if (D360SDSessionThread != null)
			D360SDSessionThread.interrupt();
	}

	/**
	 * Clearing startD360Seesion makes the next list or control request create a fresh worker; the
	 * flag ends the loop and the interrupt cuts short any sleep.
	 */
	public void stopD360SDSessionThreadFun() {
		startD360Seesion = false;
		D360SDSessionThreadState = true;
		if (D360SDSessionThread != null)
			D360SDSessionThread.interrupt();
	}
	
	/**
	 * Clears the playback list first, so an "error" or invalid message leaves it empty.
	 */
	public static void D360SDRecorldFileList(String msg) {
		D360SDPlaybackList.cleanD360SDPlaybackList();
		if ("error".equals(msg)) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ "D360SDList.msg()  " + msg);
		} else if (UtilYF.StringValidity(TAG,
				UtilYF.getLineInfo() + TAG, msg)) {
			// The quoted key is 20 characters long, so len is 23; with the key at index 1, parsing
			// starts at index 24 and drops the last two characters of the message.
			int len = "\"RecordD360DateList\"".length() + 3;
			String tmp = msg.substring(
					msg.indexOf("\"RecordD360DateList\"") + len,
					msg.length() - 2);
			LibJson instance = LibJson.getInstance();
			if (UtilYF.StringValidity(TAG, UtilYF.getLineInfo()
					+ TAG, tmp)) {
				try {
					instance.jsonD360SDRecordFileList(tmp);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} else {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "D360SDFileList msg  " + msg);
		}
	}
	/**
	 * Asks LibNet360 to stop the stream for the current mode, waits 200 ms, then requests the SD
	 * stream; the client gets its reply through reportSDStreamStatus, not here.
	 */
	private void startSDStream(D360SDConnectStreamInfo mD360sdConnectStreamInfo){
		LibNet360 mLibNet360 = LibNet360.getInstance();	
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ " mD360sdConnectStreamInfo.getLanOrWan(): "+mD360sdConnectStreamInfo.getLanOrWan()+
				" mD360sdConnectStreamInfo.getLocalIP "+
				mD360sdConnectStreamInfo.getLocalIP());
		// Mode 0 calls the LAN stop, mode 1 the Internet stop; any other value stops nothing.
		if(mD360sdConnectStreamInfo.getLanOrWan() == 0) {
			mLibNet360.New360LANStopStream("",80,0,0);
		} else if(mD360sdConnectStreamInfo.getLanOrWan() == 1)
		{
			mLibNet360.New360InternetStopStream("");
		}
		try {
			Thread.sleep(200);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		boolean state = mLibNet360.NewD360GetSDStream(
				mD360sdConnectStreamInfo.getDevID(),
				mD360sdConnectStreamInfo.getLocalIP(),
				mD360sdConnectStreamInfo.getFwdHost(),
				mD360sdConnectStreamInfo.getFwdPort(),
				mD360sdConnectStreamInfo.getUser(),
				mD360sdConnectStreamInfo.getMode(),
				mD360sdConnectStreamInfo.getFileName(),
				mD360sdConnectStreamInfo.getPlayTime(),
				mD360sdConnectStreamInfo.getSpeed(),
				mD360sdConnectStreamInfo.getLanOrWan(), 15000, 15000);
		if(!state){
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "startSDStream msg  is  failer...");
			
		}
	}
	/**
	 * Only state 5 sends the "YES" connect reply; every other state is only logged.
	 */
	public static void reportSDStreamStatus(int currentState){
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ " currentState: "+currentState);
		if(currentState == 5){
			SendBroadcast mBroadcast = SendBroadcast.getInstance();
			mBroadcast.sendBroadcastAPI(
					BroadcastType.B_ConnectSDStream_RESP,
					BroadcastType.I_ConnectSDStream, "YES");
		}
	}
}
