/*
 * Handles broadcast requests to relate, unrelate, stop those operations, or fetch the
 * related-account list, and answers each with a response broadcast. Relate and unrelate requests
 * are split from a "%"-separated extra and run on one-off threads that call LibNet360, then reply
 * "YES%0" or "NO%<code>". List requests go into a static queue of CNRelatedInfo that one
 * long-lived worker thread drains. After each full 67-second sleep the worker queues another list
 * request built from the global login, so the list is polled repeatedly. Two static lists, each
 * with its own lock, hold pending requests and related users.
 */
package com.syvorix.lib360net.AcountRelation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvorix.lib360net.Data.TestData;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.lib.LibJson;
import com.syvorix.lib360net.net.LibNet360;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.CNRelatedInfo;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.RelatedUserInfo;
import com.sellavio.common.SendBroadcast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The state is static, so the queue, the worker thread and its flags are shared by every receiver
 * instance and outlive a single onReceive call.
 */
public class RelationAccountHandler extends BroadcastReceiver {

	private static final String TAG = "RelationAccountList";
	/**
	 * The request threads in onReceive capture the local mBroadcast declared there, not this
	 * field.
	 */
	private static SendBroadcast mBroadcast = null;
	/**
	 * Reassigned from LibNet360.getInstance() on every broadcast; the request threads read it when
	 * they run.
	 */
	private static LibNet360 mLibNet360 = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Stays null for the two stop actions, so their log lines print null.
		String proto = null;
		mLibNet360 = LibNet360.getInstance();
		SendBroadcast mBroadcast = SendBroadcast.getInstance();

		if (intent.getAction()
				.equals(BroadcastType.B_RelatedAccount_REQ)) {// 关联账号
			Bundle bundle = intent.getExtras();
			proto = bundle.getString(BroadcastType.I_RelatedAccount);

			UtilYF.Log(
					UtilYF.KeyProcess,
					TAG,
					UtilYF.getLineInfo()
							+ " BroadcastType.B_RelatedAccount_REQ  B_RelatedAccount_REQ "
							+ proto);

			if (!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), proto)) {
				UtilYF.Log(
						UtilYF.SeriousError,
						TAG,
						UtilYF.getLineInfo()
								+ "  proto is null ......  xxx....  rrrr  ");
				return;
			}
			// For example "u%p%a%b%c" gives five parts. String.split drops trailing empty strings,
			// so "u%p%a%b%" gives four, and the request is dropped without any response.
			final String tmp[] = proto.split("%");
			if (tmp != null && tmp.length == 5) {
				// If any part fails the validity check, the request ends here without a reply.
				if (!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), tmp)) {
					return;
				}

				// The network call blocks, so it runs off the receiver's thread. Each request gets
				// its own thread, with no queue or ordering between them.
				new Thread() {
					@Override
					public void run() {
						int ret = mLibNet360.New360RelateUser(
								GlobalArea.LoginSvr, GlobalArea.LoginPort,
								tmp[0], tmp[1], tmp[2], tmp[3], tmp[4],
								TestData.recTimeout, TestData.recTimeout);

						String msg = null;
						// Any non-negative return counts as success and is reported as code 0; a
						// return of -3 becomes "NO%-3".
						if (ret >= 0) {
							msg = "YES%" + "0";
						} else {
							msg = "NO%" + ret;
						}
						mBroadcast
								.sendBroadcastAPI(
										BroadcastType.B_RelatedAccount_RESP,
										BroadcastType.I_RelatedAccount, msg);
					}
				}.start();
			}
		} else if (intent.getAction().equals(
				BroadcastType.B_StopRelatedAccount_REQ)) {// 停止关联账号

			UtilYF.Log(
					UtilYF.KeyProcess,
					TAG,
					UtilYF.getLineInfo()
							+ " BroadcastType.I_StopRelatedAccount  I_StopRelatedAccount "
							+ proto);

			// A stop request carries no payload and only calls LibNet360 on its own thread.
			new Thread() {
				public void run() {
					mLibNet360.New360StopRelateUser();
				};
			}.start();

		} else if (intent.getAction().equals(
				BroadcastType.B_UnRelatedAccount_REQ)) {// 取消关联账号
			Bundle bundle = intent.getExtras();
			proto = bundle.getString(BroadcastType.I_UnRelatedAccount);

			UtilYF.Log(
					UtilYF.KeyProcess,
					TAG,
					UtilYF.getLineInfo()
							+ " BroadcastType.I_UnRelatedAccount  I_UnRelatedAccount "
							+ proto);

			if (!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), proto)) {
				UtilYF.Log(
						UtilYF.SeriousError,
						TAG,
						UtilYF.getLineInfo()
								+ "  proto is null ......  xxx....  rrrr  ");
				return;
			}

			final String tmp[] = proto.split("%");
			// Unrelate takes four fields instead of relate's five; any other count is ignored
			// without a reply.
			if (tmp != null && tmp.length == 4) {
				if (!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), tmp)) {
					return;
				}
				new Thread() {
					@Override
					public void run() {
						int ret = mLibNet360.New360UnRelateUser(
								GlobalArea.LoginSvr, GlobalArea.LoginPort,
								tmp[0], tmp[1], tmp[2], tmp[3],
								TestData.recTimeout, TestData.recTimeout);

						String msg = null;
						// Uses the same result mapping as relate: ret >= 0 gives "YES%0", anything
						// else gives "NO%ret".
						if (ret >= 0) {
							msg = "YES%" + "0";
						} else {
							msg = "NO%" + ret;
						}
						mBroadcast.sendBroadcastAPI(
								BroadcastType.B_UnRelatedAccount_RESP,
								BroadcastType.I_UnRelatedAccount, msg);
					}
				}.start();
			}
		} else if (intent.getAction().equals(
				BroadcastType.B_StopUnRelatedAccount_REQ)) {// 停止取消关联账号

			UtilYF.Log(
					UtilYF.KeyProcess,
					TAG,
					UtilYF.getLineInfo()
							+ " BroadcastType.B_StopUnRelatedAccount_REQ  B_StopUnRelatedAccount_REQ "
							+ proto);

			new Thread() {
				public void run() {
					mLibNet360.New360StopUnRelateUser();
				};
			}.start();
		} else if (intent.getAction().equals(
				BroadcastType.B_GetRelatedAccountList_REQ)) {// 获取关联账号列表
			
			UtilYF.Log(
					UtilYF.KeyProcess,
					TAG,
					UtilYF.getLineInfo()
							+ " BroadcastType.B_StopUnRelatedAccount_REQ  B_StopUnRelatedAccount_REQ "
							+ proto);
			
			// Users from an earlier fetch are cleared before the payload is even checked, so an
			// invalid request still empties the list.
			cleanUserInfoList();

			Bundle bundle = intent.getExtras();
			proto = bundle.getString(BroadcastType.I_GetRelatedAccountList);

			// proto carries the password, so only its presence is logged
			UtilYF.Log(
					UtilYF.KeyProcess,
					TAG,
					UtilYF.getLineInfo()
							+ " BroadcastType.I_GetRelatedAccountList  I_GetRelatedAccountList "
							+ (proto != null ? "<hidden>" : null));

			// An invalid or wrongly split proto ends the branch with no response broadcast.
			if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), proto)) {
				final String[] tmp = proto.split("%");
				if (tmp != null && tmp.length == 3) {
					if (!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(),
							tmp)) {
						return;
					}
				} else {
					return;
				}

				// The credentials are stored in GlobalArea, and addActionToRelateList copies them
				// back from there instead of receiving this object.
				CNRelatedInfo cnRelatedInfo = new CNRelatedInfo();
				cnRelatedInfo.setUser(tmp[0]);
				cnRelatedInfo.setPassword(tmp[1]);
				cnRelatedInfo.setPhoneID(tmp[2]);
				cnRelatedInfo
						.setInstructID(BroadcastType.I_GetRelatedAccountList);
				GlobalArea.setCNRelatedInfo(cnRelatedInfo);
				addActionToRelateList(BroadcastType.B_GetRelatedAccountList_REQ);
			}
		}
	}

	/**
	 * Queues a copy of the global request tagged with bst. If the worker is not running, it is
	 * started. Otherwise it is interrupted so it cuts its sleep short and handles the queue head
	 * at once.
	 */
	private void addActionToRelateList(String bst) {
		CNRelatedInfo cnRelatedInfo = new CNRelatedInfo();
		cnRelatedInfo.setCNRelatedInfo(GlobalArea.getCNRelatedInfo());
		cnRelatedInfo.setInstructID(bst);

		if (RelationAccountHandlerThreadRunState == false) {
			setCNRelatedInfoList(cnRelatedInfo);
			startRelationAccountHandlerFun();
		} else {
			setCNRelatedInfoList(cnRelatedInfo);
			interruptRelationAccountHandlerFun();
		}
	}

	/**
	 * Stop flag checked by the worker loop; set by stopRelationAccountHandlerFun.
	 */
	private static boolean RelationAccountHandlerThreadState = false;
	/**
	 * Set true when run() begins and false when it ends; addActionToRelateList uses it to choose
	 * between starting and interrupting.
	 */
	private static boolean RelationAccountHandlerThreadRunState = false;
	private static Thread RelationAccountHandlerThread = null;

	/**
	 * Only builds the worker thread; startRelationAccountHandlerFun starts it.
	 */
	private void RelationAccountHandlerFun() {
		RelationAccountHandlerThread = new Thread() {
			public void run() {

				RelationAccountHandlerThreadRunState = true;
				RelationAccountHandlerThreadState = false;
				LibNet360 LNet360 = LibNet360.getInstance();
				// One instance is reused and overwritten from the queue head on each pass.
				CNRelatedInfo cnr = new CNRelatedInfo();
				SendBroadcast sBroadcast = SendBroadcast.getInstance();

				while (!RelationAccountHandlerThreadState) {

					// At most one queued request is handled per loop pass.
					if (getCNRelatedInfoListLength() > 0
							&& getCNRelatedInfoListNode(0) != null) {

						cnr.setCNRelatedInfo(getCNRelatedInfoListNode(0));

						// Requests lacking a valid user, password or server, or with a port of
						// zero or less, get no reply but are still removed below.
						if (UtilYF.StringValidity(TAG, TAG
								+ UtilYF.getLineInfo(), cnr.getUser(), cnr
								.getPassword(), GlobalArea.LoginSvr)
								&& GlobalArea.LoginPort > 0) {

							if (cnr.getInstructID().equals(
									BroadcastType.B_GetRelatedAccountList_REQ)) {
								int ret = LNet360.New360GetRelatedUserList(
										GlobalArea.LoginSvr,
										GlobalArea.LoginPort, cnr.getUser(),
										cnr.getPassword(), cnr.getPhoneID(),
										TestData.recTimeout,
										TestData.sendTimeout);

								String msg = null;
								// Unlike relate and unrelate, only exactly 0 counts as success
								// here.
								if (ret == 0) {
									msg = "YES%" + "0";
								} else {
									msg = "NO%" + ret;
								}

								sBroadcast
										.sendBroadcastAPI(
												BroadcastType.B_GetRelatedAccountList_RESP,
												BroadcastType.I_GetRelatedAccountList,
												msg);
							}
						}
						// Removes the head whether or not it was sent, so a failed request is not
						// retried.
						delCNRelatedInfoList(0);
					}

					try {
						// 67000 ms, so about 67 seconds between passes when nothing interrupts.
						sleep(67000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
						// woken up for a new request: handle it without queuing an automatic one
						continue;
					}

					// Reached only after a full sleep. It queues a list request from the global
					// login, so the next pass refreshes the list.
					autoExcet();
				}

				// Resets the shared state so the next addActionToRelateList starts a fresh thread.
				RelationAccountHandlerThread = null;
				RelationAccountHandlerThreadState = false;
				RelationAccountHandlerThreadRunState = false;
			}
		};
	}

	/**
	 * Builds a list request from GlobalArea's login user, password and phone ID, and queues
	 * nothing if any of them fails validation.
	 */
	private void autoExcet() {
		CNRelatedInfo tmp;
		String imei = GlobalArea.getPhoneID();
		if (!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(),
				GlobalArea.LoginUser, GlobalArea.LoginPassword, imei)) {
			return;
		}
		tmp = new CNRelatedInfo();
		tmp.setInstructID(BroadcastType.B_GetRelatedAccountList_REQ);
		tmp.setUser(GlobalArea.LoginUser);
		tmp.setPassword(GlobalArea.LoginPassword);
		tmp.setPhoneID(imei);
		setCNRelatedInfoList(tmp);
	}

	/**
	 * Clears the stop flag before building the thread so the new loop is not ended by an earlier
	 * stop.
	 */
	public void startRelationAccountHandlerFun() {
		RelationAccountHandlerThreadState = false;
		RelationAccountHandlerFun();
		if (RelationAccountHandlerThread != null) {
			RelationAccountHandlerThread.start();
		}
	}

	/**
	 * Wakes the worker from sleep. With the stop flag false, it goes on to the queue head instead
	 * of exiting.
	 */
	public void interruptRelationAccountHandlerFun() {
		if (RelationAccountHandlerThread != null) {
			RelationAccountHandlerThread.interrupt();
		}
	}

	/**
	 * The flag is set before the interrupt, so the woken loop sees it and exits.
	 */
	public void stopRelationAccountHandlerFun() {
		RelationAccountHandlerThreadState = true;
		if (RelationAccountHandlerThread != null) {
			RelationAccountHandlerThread.interrupt();
		}
	}

	/*************** 关联请求链表的相关处理 **********************************/
	private static List<CNRelatedInfo> CNRelatedInfoList = new ArrayList<CNRelatedInfo>();
	/**
	 * Lock object for every access to CNRelatedInfoList in this class.
	 */
	private static String synCNRelatedInfo = "CNRelatedInfoSyn";

	/**
	 * Returns the list itself. The lock is released on return, so later use by the caller is
	 * outside this lock.
	 */
	public static List<CNRelatedInfo> getCNRelatedInfoList() {
		synchronized (synCNRelatedInfo) {
			return CNRelatedInfoList;
		}
	}

	/**
	 * Returns null when position is not below the current size.
	 */
	public static CNRelatedInfo getCNRelatedInfoListNode(int position) {
		synchronized (synCNRelatedInfo) {

			if (CNRelatedInfoList != null
					&& CNRelatedInfoList.size() > position) {
				return CNRelatedInfoList.get(position);
			} else {
				return null;
			}
		}
	}

	public static int getCNRelatedInfoListLength() {
		synchronized (synCNRelatedInfo) {
			if (CNRelatedInfoList != null) {
				return CNRelatedInfoList.size();
			} else {
				return 0;
			}
		}
	}

	/**
	 * A null node is logged as a serious error and not added.
	 */
	public static void setCNRelatedInfoList(CNRelatedInfo node) {
		synchronized (synCNRelatedInfo) {
			if (CNRelatedInfoList != null && node != null) {
				CNRelatedInfoList.add(node);
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ " CNRelatedInfoList is null.");
			}
		}
	}

	/**
	 * Removes index 0 and does not use position. On an empty list it only logs.
	 */
	public static void delCNRelatedInfoList(int position) {
		synchronized (synCNRelatedInfo) {

			if (CNRelatedInfoList != null && CNRelatedInfoList.size() > 0) {
				CNRelatedInfoList.remove(0);
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ " CNRelatedInfoList is null.  CNRelatedInfoList.size() "
						+ CNRelatedInfoList.size());
			}
		}
	}

	/**
	 * Empties the list by removing the head once for each element counted at entry.
	 */
	public static void cleanCNRelatedInfoList() {
		synchronized (synCNRelatedInfo) {
			if (CNRelatedInfoList != null && CNRelatedInfoList.size() > 0) {
				CNRelatedInfo tmp;
				for (int i = 0, len = CNRelatedInfoList.size(); i < len; i++) {
					tmp = CNRelatedInfoList.get(i);
					tmp = null;
				}

				for (int i = 0, len = CNRelatedInfoList.size(); i < len; i++) {
					CNRelatedInfoList.remove(0);
				}
			}
		}
	}

	/************** 用户信息链表相关的处理 ********************************/

	private static List<RelatedUserInfo> UserInfoList = new ArrayList<RelatedUserInfo>();
	/**
	 * Lock object for every access to UserInfoList in this class.
	 */
	private static String synUserInfo = "UserInfoSyn";

	/**
	 * Returns the live list, not a copy.
	 */
	public static List<RelatedUserInfo> getUserInfoList() {
		synchronized (synUserInfo) {
			return UserInfoList;
		}
	}

	/**
	 * Returns null when position is not below the current size.
	 */
	public static RelatedUserInfo getUserInfoListNode(int position) {
		synchronized (synUserInfo) {

			if (UserInfoList != null && UserInfoList.size() > position) {
				return UserInfoList.get(position);
			} else {
				return null;
			}
		}
	}

	public static int getUserInfoListLength() {
		synchronized (synUserInfo) {
			if (UserInfoList != null) {
				return UserInfoList.size();
			} else {
				return 0;
			}
		}
	}

	/**
	 * A null node is logged, not added.
	 */
	public static void setUserInfoList(RelatedUserInfo node) {
		synchronized (synUserInfo) {
			if (UserInfoList != null && node != null) {
				UserInfoList.add(node);
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ " UserInfoList is null.");
			}
		}
	}

	/**
	 * Like delCNRelatedInfoList, this removes the head and does not use position.
	 */
	public static void delUserInfoList(int position) {
		synchronized (synUserInfo) {

			if (UserInfoList != null && UserInfoList.size() > 0) {
				UserInfoList.remove(0);
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ " UserInfoList is null.  UserInfoList.size() "
						+ UserInfoList.size());
			}
		}
	}

	/**
	 * Clears the list by repeatedly removing the head under synUserInfo.
	 */
	public static void cleanUserInfoList() {
		synchronized (synUserInfo) {
			if (UserInfoList != null && UserInfoList.size() > 0) {
				RelatedUserInfo tmp;
				for (int i = 0, len = UserInfoList.size(); i < len; i++) {
					tmp = UserInfoList.get(i);
					tmp = null;
				}

				for (int i = 0, len = UserInfoList.size(); i < len; i++) {
					UserInfoList.remove(0);
				}
			}
		}
	}

	/**
	 * Replaces the related-user list with the content of a server reply: it clears first, then
	 * parses. Any early return leaves the list empty.
	 */
	public static void NotifyRelatedUserList(String msg) {
		cleanUserInfoList();
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ "intenetDeviceList msg:  " + msg);

		if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, msg)) {
			return;
		}
		// A bare "OK" reply carries no list, so the list stays empty.
		if (msg.equals("OK")) {
			return;
		}

		// Takes the text that UtilYF.arrayAfterKey finds after the quoted RelatedUserList key; an
		// invalid result skips parsing.
		String tmp = UtilYF.arrayAfterKey(msg, "\"RelatedUserList\"");

		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ "tmp msg:  " + tmp);

		LibJson instance = LibJson.getInstance();
		if (UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, tmp)) {
			try {
				// A JSONException is only printed and not passed on, so the caller is not told
				// that parsing failed.
				instance.jsonPareRelateUserList(tmp);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
