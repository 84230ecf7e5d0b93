/*
 * Receives terminal-management request broadcasts and runs them one at a time on a single
 * background worker thread, which calls LibNet360 and reports each outcome in a response
 * broadcast. onReceive passes the action on as an instruction ID. terminalReceiverFun builds a
 * request from GlobalArea's current parameters and either starts the worker with an emptied queue
 * or appends to the queue and interrupts the worker's sleep. The worker takes the head of a shared
 * static queue, dispatches on its instruction ID, then removes the head and drops some repeated
 * instructions. When the queue is empty it sleeps 67 seconds and then queues its own terminal-list
 * request, so that list is refreshed periodically; the thread reference, the flags and the queue
 * are static and shared by every instance.
 */
package com.syvorix.lib360net.Terminal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvorix.lib360net.Data.TestData;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.LibNet360;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;
import com.sellavio.common.TerminalParam;

import java.util.ArrayList;
import java.util.List;

public class TerminalHandler extends BroadcastReceiver {
	private static final String TAG = "TerminalHandler";
	/**
	 * The single worker thread; it is created by TerminalLockFun and set back to null by the
	 * worker itself when its loop ends.
	 */
	private static Thread TerminalLockThread = null;
	/**
	 * Stop request: when true, the worker leaves its loop at the next loop test.
	 */
	private static boolean TerminalLockThreadState = false;
	/**
	 * True from startTerminalLock until the worker exits; terminalReceiverFun reads it to choose
	 * between starting a worker and waking the running one.
	 */
	private static boolean TerminalLockThreadRunState = false;
	/**
	 * FIFO queue of pending requests, where index 0 is the request being handled; every method
	 * below reads and changes it only while holding synTerminalParam.
	 */
	private static List<TerminalParam> TerminalParamList = new ArrayList<TerminalParam>();
	/**
	 * This String object is the monitor used by every queue method in this class.
	 */
	private static String synTerminalParam = "TerminalParamSyn";

	/**
	 * Each recognised action is handled the same way: the extra stored under the matching I_ key
	 * is only logged, and the action string itself becomes the instruction ID. Actions not listed
	 * are ignored.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String protocString;
		//关闭与开启终端锁
		if (intent.getAction().equals(BroadcastType.B_OpenOrCloseTerminalLock_REQ)) {
			Bundle bundle = intent.getExtras();
			protocString = bundle
					.getString(BroadcastType.I_OpenOrCloseTerminalLock);
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo() + " BroadcastType.I_OpenOrCloseTerminalLock  I_OpenOrCloseTerminalLock "
							+ protocString);
			terminalReceiverFun(BroadcastType.B_OpenOrCloseTerminalLock_REQ);
		} else if (intent.getAction().equals(
				BroadcastType.B_GetTerminalList_REQ)) {
			Bundle bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_GetTerminalList);
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo() + " BroadcastType.B_GetTerminalList_REQ  B_GetTerminalList_REQ "
							+ protocString);
			terminalReceiverFun(BroadcastType.B_GetTerminalList_REQ);
		} else if (intent.getAction().equals(
				BroadcastType.B_UpdateTerminalInfo_REQ)) {
			Bundle bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_UpdateTerminalInfo);
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo() + " BroadcastType.B_UpdateTerminalInfo_REQ  B_UpdateTerminalInfo_REQ "
							+ protocString);
			terminalReceiverFun(BroadcastType.B_UpdateTerminalInfo_REQ);
		} else if (intent.getAction().equals(
				BroadcastType.B_UpdateTerminalInfoDsc_REQ)) {
			Bundle bundle = intent.getExtras();
			protocString = bundle
					.getString(BroadcastType.I_UpdateTerminalInfoDsc);
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo() + " BroadcastType.B_UpdateTerminalInfo_REQ  B_UpdateTerminalInfo_REQ "
							+ protocString);
			terminalReceiverFun(BroadcastType.B_UpdateTerminalInfoDsc_REQ);
		} else if (intent.getAction().equals(
				BroadcastType.B_DeleteTerminal_REQ)) {
			Bundle bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_DeleteTerminal);
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo() + " BroadcastType.B_DeleteTerminal_REQ  B_DeleteTerminal_REQ "
					+ protocString);
			terminalReceiverFun(BroadcastType.B_DeleteTerminal_REQ);
		} else if (intent.getAction().equals(
				BroadcastType.B_VerifyTerminal_REQ)) {
			Bundle bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_VerifyTerminal);
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo() + " B_VerifyTerminal_REQ.B_VerifyTerminal_REQ  B_DeleteTerminal_REQ "
					+ protocString);
			terminalReceiverFun(BroadcastType.B_VerifyTerminal_REQ);
		}else if (intent.getAction().equals(
				BroadcastType.B_RequestPhoneLoginVerify_REQ)) {
			Bundle bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_RequestPhoneLoginVerify);
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo() + " B_RequestMainPhone_REQ.B_RequestPhoneLoginVerify_REQ  B_RequestPhoneLoginVerify_REQ "
					+ protocString);
			terminalReceiverFun(BroadcastType.B_RequestPhoneLoginVerify_REQ);
		}
	}

	// 设置协议内容
	private void terminalReceiverFun(String broadcast) {
		// The request's fields are filled from GlobalArea's current terminal parameters rather
		// than from the intent, so the worker later sees whatever user, password and identifier
		// are set globally at this moment.
		TerminalParam tp = new TerminalParam();
		tp.setTerminalParam(GlobalArea.getTerminalParam());
		tp.setInstructID(broadcast);

		// When UtilYF.StringValidity rejects the user or password, nothing is queued and no
		// response broadcast is sent.
		if (UtilYF.StringValidity(TAG, TAG, tp.getUser(), tp.getPassword())) {
			if (TerminalLockThreadRunState == false) {
				// With no worker running, any leftover entries are dropped so the new request sits
				// at index 0 when the thread starts.
				cleanTerminalParamList();
				setTerminalParamList(tp);
				startTerminalLock();
			} else {
				setTerminalParamList(tp);
				// Wakes the worker from its 67-second sleep. If it is busy with a network call
				// instead, the interrupt status stays set, and the next sleep throws at once, so
				// the new entry is still handled without waiting.
				interruptTerminalLock();
			}
		}
	}

	/**
	 * Only creates the worker thread and stores it in TerminalLockThread; startTerminalLock is
	 * what starts it.
	 */
	private void TerminalLockFun() {
		TerminalLockThread = new Thread() {
			@Override
			public void run() {
				// The run flag is set at start() and again once the thread body starts. The stop
				// flag is reset so a loop started after stopTerminalLock keeps going.
				TerminalLockThreadRunState = true;
				TerminalLockThreadState = false;
				int ret;
				// One TerminalParam object is reused for every request and is refilled from the
				// head of the queue on each pass.
				TerminalParam tParam = new TerminalParam();
				LibNet360 ln = LibNet360.getInstance();
				SendBroadcast sBroadcast = SendBroadcast.getInstance();
				while (TerminalLockThreadState == false) {
					if(getTerminalParamListLength() > 0)
					{
						// The head stays in the queue while it is handled; it is removed only
						// after the network call, so a concurrent enqueue never takes index 0.
						tParam.setTerminalParam(getTerminalParamListNode(0));
						// The server address must pass StringValidity and the port must be
						// positive. Otherwise the request is removed below without a network call
						// and without a response.
						if (UtilYF.StringValidity(TAG, TAG
								+ UtilYF.getLineInfo(), tParam.getUser(),
								tParam.getPassword(), GlobalArea.LoginSvr) == true
								&& GlobalArea.LoginPort > 0) {
							//开启关闭终端锁
							if (tParam.getInstructID().equals(
									BroadcastType.B_OpenOrCloseTerminalLock_REQ)) {
								// LibNet360 takes the enable state as an int, with 1 for enabled
								// and 0 for disabled.
								int enable;
								if(tParam.isEnable())
									enable = 1;
								else
									enable = 0;
								ret = ln.TerminalLockWork(
										GlobalArea.LoginSvr,
										GlobalArea.LoginPort,
										tParam.getUser(),
										tParam.getPassword(),
										tParam.getIdentifier(),
										enable,
										TestData.recTimeout,
										TestData.sendTimeout);
								// Responses use '%' as a field separator: "YES%0" on success, or
								// "NO%" followed by the return code, for example "NO%-2" when ret
								// is -2.
								if (ret == 0) {
									sBroadcast
											.sendBroadcastAPI(
													BroadcastType.B_OpenOrCloseTerminalLock_RESP,
													BroadcastType.I_OpenOrCloseTerminalLock,
													"YES%0");
								} else {
									sBroadcast
											.sendBroadcastAPI(
													BroadcastType.B_OpenOrCloseTerminalLock_RESP,
													BroadcastType.I_OpenOrCloseTerminalLock,
													"NO%" + ret);
								}
							}
							//获取终端列表
							else if (tParam.getInstructID().equals(
									BroadcastType.B_GetTerminalList_REQ)) {
								ret = ln.GetUser360BindList(
										GlobalArea.LoginSvr,
										GlobalArea.LoginPort,
										tParam.getUser(),
										tParam.getPassword(),
										tParam.getIdentifier(),
										TestData.recTimeout,
										TestData.sendTimeout);
								if (ret == 0) {
									sBroadcast
											.sendBroadcastAPI(
													BroadcastType.B_GetTerminalList_RESP,
													BroadcastType.I_GetTerminalList,
													"YES%0");
								} else {
									sBroadcast
											.sendBroadcastAPI(
													BroadcastType.B_GetTerminalList_RESP,
													BroadcastType.I_GetTerminalList,
													"NO%" + ret);
								}
							} 
							//修改终端信息
							else if (tParam.getInstructID().equals(
									BroadcastType.B_UpdateTerminalInfo_REQ)) {
								// retCode is read before the call and echoed as a third field,
								// giving for example "YES%0%" + retCode or "NO%5%" + retCode.
								String retCode = tParam.getRetCode();
								ret = ln.UpdateTerminalPhoneInfo(
										GlobalArea.LoginSvr,
										GlobalArea.LoginPort,
										tParam.getUser(),
										tParam.getPassword(),
										tParam.getIdentifier(),
										tParam.getVerifyCode(),
										tParam.getDsc(), TestData.recTimeout,
										TestData.sendTimeout);
								if (ret == 0) {
									sBroadcast
											.sendBroadcastAPI(
													BroadcastType.B_UpdateTerminalInfo_RESP,
													BroadcastType.I_UpdateTerminalInfo,
													"YES%0%" + retCode);
								} else {
									sBroadcast
											.sendBroadcastAPI(
													BroadcastType.B_UpdateTerminalInfo_RESP,
													BroadcastType.I_UpdateTerminalInfo,
													"NO%" + ret + "%" + retCode);
								}
							}
							//修改终端备注
							else if (tParam.getInstructID().equals(
									BroadcastType.B_UpdateTerminalInfoDsc_REQ)) {
								tParam.getRetCode();
								// The server's result is only reported as YES or NO; nothing else
								// from tParam is sent back in this response.
								ret = ln.UpdateTerminalPhoneInfoDsc(
										GlobalArea.LoginSvr,
										GlobalArea.LoginPort,
										tParam.getUser(),
										tParam.getPassword(),
										tParam.getBindID(), tParam.getDsc(),
										tParam.getIdentifier(),
										TestData.recTimeout,
										TestData.sendTimeout);
								if (ret == 0) {
									sBroadcast
											.sendBroadcastAPI(
													BroadcastType.B_UpdateTerminalInfoDsc_RESP,
													BroadcastType.I_UpdateTerminalInfoDsc,
													"YES%0");
								} else {
									sBroadcast
											.sendBroadcastAPI(
													BroadcastType.B_UpdateTerminalInfoDsc_RESP,
													BroadcastType.I_UpdateTerminalInfoDsc,
													"NO%" + ret);
								}
							}
							//删除终端请求
							else if (tParam.getInstructID().equals(
									BroadcastType.B_DeleteTerminal_REQ)) {
								// The same timeout value is passed in both timeout positions of
								// this call.
								ret = ln.DeleteTerminalPhone(
										GlobalArea.LoginSvr,
										GlobalArea.LoginPort,
										tParam.getUser(),
										tParam.getPassword(),
										tParam.getIdentifier(),
										tParam.getBindID(),
										TestData.sendTimeout,
										TestData.sendTimeout);
								if (ret == 0) {
									sBroadcast
											.sendBroadcastAPI(
													BroadcastType.B_DeleteTerminal_RESP,
													BroadcastType.I_DeleteTerminal,
													"YES%0");
								} else {
									sBroadcast
											.sendBroadcastAPI(
													BroadcastType.B_DeleteTerminal_RESP,
													BroadcastType.I_DeleteTerminal,
													"NO%" + ret);
								}
							} 
							//验证终端
							else if (tParam.getInstructID().equals(
									BroadcastType.B_VerifyTerminal_REQ)) {
								ret = ln.enableTerminalLock(
										GlobalArea.LoginSvr,
										GlobalArea.LoginPort,
										tParam.getUser(),
										tParam.getPassword(),
										tParam.getIdentifier(),
										tParam.getVerifyCode(),
										TestData.recTimeout,
										TestData.sendTimeout);
								if (ret == 0) {
									sBroadcast
											.sendBroadcastAPI(
													BroadcastType.B_VerifyTerminal_RESP,
													BroadcastType.I_VerifyTerminal,
													"YES%0");
								} else {
									sBroadcast
											.sendBroadcastAPI(
													BroadcastType.B_VerifyTerminal_RESP,
													BroadcastType.I_VerifyTerminal,
													"NO%" + ret);
								}
							}else if (tParam.getInstructID().equals(
									BroadcastType.B_RequestPhoneLoginVerify_REQ)) {
								// Here the Dsc field of the request is passed along with the
								// identifier.
								ret = ln.NewD360ForAcountBindPhone(
										GlobalArea.LoginSvr,
										GlobalArea.LoginPort,
										tParam.getUser(),
										tParam.getPassword(),
										tParam.getIdentifier(),
										tParam.getDsc(),
										TestData.recTimeout,
										TestData.sendTimeout);
								if (ret == 0) {
									sBroadcast
													.sendBroadcastAPI(
													BroadcastType.B_RequestPhoneLoginVerify_RESP,
													BroadcastType.I_RequestPhoneLoginVerify,
													"YES%0");
								} else {
									sBroadcast
											.sendBroadcastAPI(
													BroadcastType.B_RequestPhoneLoginVerify_RESP,
													BroadcastType.I_RequestPhoneLoginVerify,
													"NO%" + ret);
								}
							}
						}
						// Removing the head also drops some repeated instructions left in the
						// queue (see delTerminalParamList), so some queued duplicates are never
						// sent to the server.
						delTerminalParamList(0);
						// More pending requests are processed back to back, without sleeping in
						// between.
						if (getTerminalParamListLength() > 0)
							continue;
					}
					// The worker sleeps 67 seconds once the queue is empty. An interrupt from
					// interruptTerminalLock or stopTerminalLock ends the sleep early, and continue
					// goes straight back to the loop test so a new request is handled at once.
					try {
						//每67秒执行一次,被中断时立即处理新请求
						sleep(67000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						// An interrupt from either interruptTerminalLock or stopTerminalLock lands
						// here; the loop test then decides whether to keep going.
						continue;
					}
					// After a full sleep with no interrupt, the worker queues a terminal-list
					// request built from the global login values, so the list is refreshed about
					// every 67 seconds while the worker runs.
					TerminalParam tpp = new TerminalParam();
					tpp.setUser(GlobalArea.LoginUser);
					tpp.setPassword(GlobalArea.LoginPassword);
					tpp.setInstructID(BroadcastType.B_GetTerminalList_REQ);
					tpp.setIdentifier(GlobalArea.getPhoneID());
					setTerminalParamList(tpp);
				}
				// Clearing the reference and both flags lets the next terminalReceiverFun call
				// start a new worker.
				TerminalLockThread = null;
				TerminalLockThreadState = false;
				TerminalLockThreadRunState = false;
			}
		};
	}

	/**
	 * The run flag is set before the thread starts, so a broadcast arriving in the meantime queues
	 * its request instead of starting a second worker.
	 */
	public void startTerminalLock() {
		TerminalLockThreadState = false;
		TerminalLockThreadRunState = true;
		TerminalLockFun();
		if (TerminalLockThread != null)
			TerminalLockThread.start();
	}

	/**
	 * Wakes a sleeping worker; it has no effect when no thread exists.
	 */
	public void interruptTerminalLock() {
		if (TerminalLockThread != null)
			TerminalLockThread.interrupt();
	}

	/**
	 * The flag must be set before the interrupt: the interrupted sleep continues to the loop test,
	 * and that test must already see true.
	 */
	public void stopTerminalLock() {
		TerminalLockThreadState = true;
		if (TerminalLockThread != null)
			TerminalLockThread.interrupt();
	}

	/**
	 * Returns the shared list itself rather than a copy; the lock is held only while the reference
	 * is read.
	 */
	public static List<TerminalParam> getTerminalParamList() {
		synchronized (synTerminalParam) {
			return TerminalParamList;
		}
	}

	public static TerminalParam getTerminalParamListNode(int index) {
		synchronized (synTerminalParam) {
			TerminalParam tmp = null;
			// Returns null when index is past the end of the list; index must not be negative.
			if (TerminalParamList != null && TerminalParamList.size() > index) {
				tmp = TerminalParamList.get(index);
			}
			return tmp;
		}
	}

	public static int getTerminalParamListLength() {
		synchronized (synTerminalParam) {
			int length = 0;
			if (TerminalParamList != null) {
				length = TerminalParamList.size();
			}
			return length;
		}
	}

	public static void setTerminalParamList(TerminalParam node) {
		synchronized (synTerminalParam) {
			// A null node is logged and not added.
			if (TerminalParamList != null && node != null) {
				TerminalParamList.add(node);
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ " TerminalParamList is null.");
			}
		}
	}

	/**
	 * This always removes entry 0, the request the worker has just handled, and then drops
	 * repeated instructions from what remains.
	 */
	public static void delTerminalParamList(int index) {
		synchronized (synTerminalParam) {
			if (TerminalParamList != null && TerminalParamList.size() > 0) {
				TerminalParamList.remove(0);
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ " TerminalParamList is null.  TerminalParamList.size() "
						+ TerminalParamList.size());
			}
			// Pruning keeps the first entry for each instruction ID and the entry in the final
			// slot of the list. For example, with A1, B1, A2, A3, A2 is flagged and A3 is kept
			// because it is last, leaving A1, B1, A3.
			if (TerminalParamList != null && TerminalParamList.size() > 0) {
				int i, len;
				if (TerminalParamList != null && TerminalParamList.size() > 0) {
					// 标记重复的指令(保留每种指令的最后一条)
					for (i = 0, len = TerminalParamList.size(); i < len; i++) {
						if (TerminalParamList.get(i).isFlage() == false) {
							String tmpID = TerminalParamList.get(i)
									.getInstructID();
							for (int ki = i + 1, klen = TerminalParamList
									.size(); ki < klen; ki++) {
								if (tmpID.equals(TerminalParamList.get(ki)
										.getInstructID())) {
									// An entry in the last slot is never flagged, so the newest
									// queued request always survives pruning.
									if (ki < klen - 1)
										TerminalParamList.get(ki).setFlage(true);
								}
							}
						}
					}
					// Decrementing both i and len after a removal keeps the scan on the element
					// that has shifted into slot i.
					for (i = 0, len = TerminalParamList.size(); i < len; i++) {
						if (TerminalParamList.get(i).isFlage() == true) {
							TerminalParam tmp = TerminalParamList.get(i);
							TerminalParamList.remove(i);
							len--;
							i--;
						}
					}
				}
			}
		}
	}

	public static void cleanTerminalParamList() {
		synchronized (synTerminalParam) {
			if (TerminalParamList != null && TerminalParamList.size() > 0) {
				for (int i = 0, len = TerminalParamList.size(); i < len; i++) {
					TerminalParam tmp = TerminalParamList.get(i);
				}
				// Removing entry 0 once for each element empties the list.
				for (int i = 0, len = TerminalParamList.size(); i < len; i++) {
					TerminalParamList.remove(0);
				}
			}
		}
	}

}
