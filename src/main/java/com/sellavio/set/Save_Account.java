/*
 * Shows the phones bound to the user's account and lets the user manage them. It fetches the list
 * of bound phones, then shows one of two views. The main-phone view has a switch for the terminal
 * lock and lets the user rename or delete bound phones. The secondary view lets the user request a
 * verification code and use it to become the main phone. Each request follows the same steps: its
 * parameters go into GlobalArea, it is sent with GetuiApplication.sendbroadcast, a progress dialog
 * opens, and a background loop waits up to 60 seconds for a boolean field that the broadcast
 * receiver sets when the matching reply arrives. Replies and timeouts reach handler or
 * closehandler as numbered messages, which update the views on the main thread, while the global
 * GetuiApplication.terminal_List and the adapter's phoneList are rebuilt from each other after
 * every change.
 */
package com.sellavio.set;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syvorix.lib360net.Data.TerminalList;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.BundlingPhoneAdapter;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.BundlingPhoneInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.TerminalParam;
import com.sellavio.easysee360.SettingListener;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.StaticData;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Also serves as the adapter's delete callback, so each row's delete control leads to the
 * confirmation dialog in onClick(Button, int).
 */
public class Save_Account extends BaseActivity implements BundlingPhoneAdapter.OnDeleteClickListener {

	private ToggleButton Togglebtn_save_account;
	private TitleBarView mTitleBarView;
	private LinearLayout LL_secondphoneshow, LL_mainphoneshow;
	private Button btn_changetomainphone, btn_identifying_code,
			btn_saveaccount_sure, btn_saveaccount_cancle;
	private RelativeLayout RL_input_identifying_code;
	private Context mContext;
	private TextView tv_tell_why;
	private EditText ET_identifying_code;
	private Dialog myDialog;
	private Timer timer;
	/**
	 * Each of these booleans pairs with one wait loop: the request clears it, the receiver sets it
	 * when the reply arrives, and the loop stops once it sees it set. isverifytimeout belongs to
	 * Apply_to_major_phone, findoutflag to getdata and closephoneflag to the lock switch requests.
	 */
	private boolean isverifytimeout = false, findoutflag, closephoneflag;
	/**
	 * saveoutflag is watched by the rename wait; the back key and the become-main reply also set
	 * it. deleteoutflag is watched by the delete wait.
	 */
	private boolean saveoutflag = false, deleteoutflag = false;
	private ListView phone_list;
	/**
	 * editflag is true while rows are built in edit state; it also keeps a terminal-list reply
	 * from rebuilding the rows. changing_flag is true only while message 8 is being handled, and
	 * message 3 skips its rebuild when it is set.
	 */
	private boolean editflag = false, changing_flag = false;
	/**
	 * Sent as RetCode with the become-main request; a successful reply must end with it, as in
	 * YES%0%changetomain.
	 */
	private String BroadcastchangetomainTAG = "changetomain";
	private BundlingPhoneAdapter adapter;
	/**
	 * Backing list given to BundlingPhoneAdapter. It is cleared and refilled in place, so the
	 * adapter keeps reading the same instance, and CopyOnWriteArrayList lets iteration continue
	 * while it changes.
	 */
	private CopyOnWriteArrayList<BundlingPhoneInfo> phoneList = new CopyOnWriteArrayList<BundlingPhoneInfo>();
	/**
	 * Row index of the pending rename or delete, stored before the request so that message 8 or 9
	 * can apply the change when the reply arrives.
	 */
	private int position;
	/**
	 * New name for the pending rename, applied by message 8 once the server accepts it.
	 */
	private String changed_name = "";

	public static final String sGetAddrUrl = "http://ip-api.com/json/";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("wzytest", "run in save accout");
		setContentView(R.layout.save_account);
		mContext = this;
		// findView must run before init, because init sets listeners and text on the views that
		// findView looks up.
		findView();
		init();
	}

	/*************************************************
	 * 功能：布控各个控件
	 *************************************************/
	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		Togglebtn_save_account = (ToggleButton) findViewById(R.id.Togglebtn_save_account);
		LL_secondphoneshow = (LinearLayout) findViewById(R.id.LL_secondphoneshow);
		LL_mainphoneshow = (LinearLayout) findViewById(R.id.LL_mainphoneshow);
		RL_input_identifying_code = (RelativeLayout) findViewById(R.id.RL_input_identifying_code);
		btn_changetomainphone = (Button) findViewById(R.id.btn_changetomainphone);
		btn_identifying_code = (Button) findViewById(R.id.btn_identifying_code);
		btn_saveaccount_sure = (Button) findViewById(R.id.btn_saveaccount_sure);
		btn_saveaccount_cancle = (Button) findViewById(R.id.btn_saveaccount_cancle);
		ET_identifying_code = (EditText) findViewById(R.id.ET_identifying_code);
		tv_tell_why = (TextView) findViewById(R.id.tv_tell_why);
		phone_list = (ListView) findViewById(R.id.phone_list);
	}

	private void init() {
		mTitleBarView.setCommonTitle(0, 0, 8, 8);
		mTitleBarView.setTitleText(R.string.saveaccount);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.deletebtn);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		});
		// The right title button switches edit mode on and off, rebuilds every row with the
		// matching edit state and swaps the button label between delete and finish.
		mTitleBarView.setBtnRightOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!editflag) {
					editflag = true;
					init_value(true);
					mTitleBarView.setBtnRightText(R.string.finish);
				} else {
					editflag = false;
					init_value(false);
					mTitleBarView.setBtnRightText(R.string.deletebtn);
				}
			}
		});
		Log.e("wzytest",
				"is_main_phone_flag :" + GetuiApplication.is_main_phone_flag);
		// The stored flag picks the first screen. With 0 the list is requested, and the reply
		// later sets the flag to 1 or 2 and shows the matching view. With 1 or 2 the main or
		// secondary view is shown straight from the stored list.
		switch (GetuiApplication.is_main_phone_flag) {
		case 0:
			getdata();

			break;
		case 1:
			first_initmainphoneshow();
			break;
		case 2:
			first_initsecondphoneshow();
			break;
		default:
			break;
		}

		// One listener serves all five controls and dispatches on the view ID.
		btn_changetomainphone.setOnClickListener(listener1);
		btn_identifying_code.setOnClickListener(listener1);
		btn_saveaccount_cancle.setOnClickListener(listener1);
		btn_saveaccount_sure.setOnClickListener(listener1);
		Togglebtn_save_account.setOnClickListener(listener1);

	}

	/*************************************************
	 * 功能：得到绑定手机列表
	 *************************************************/
	private void getdata() {
		// Sends the terminal-list request with the user's credentials and this device's IMEI, then
		// waits for findoutflag, which the receiver sets on B_GetTerminalList_RESP.
		TerminalParam internet1 = new TerminalParam();
		internet1.setUser(GetuiApplication.UserName);
		internet1.setPassword(GetuiApplication.PassWord);
		internet1.setIdentifier(GxsUtil.getDeviceIMEI(mContext));
		GlobalArea.setTerminalParam(internet1);
		GetuiApplication.sendbroadcast(
				BroadcastType.B_GetTerminalList_REQ,
				BroadcastType.I_GetTerminalList, "");
		myDialog = MyProgressDialog.show(mContext,
				mContext.getResources().getString(R.string.communication),
				false, true);
		findoutflag = false;
		GetuiApplication.cachedThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				try {
					// 600 checks 100 ms apart give a 60-second limit. If no reply has set
					// findoutflag by then, message 1 closes the dialog and shows the query-failed
					// toast.
					for (int i = 0; i < 600; i++) {
						Thread.sleep(100);
						if (findoutflag) {
							findoutflag = false;
							return;
						}
					}
					handler.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onClick(Button buttonView, final int position) {
		// The title names the phone in the chosen row. The positive button carries the cancel
		// label and does nothing, and the negative button carries the delete label and starts
		// delete_phone for that row.
		new AlertDialog(mContext)
				.builder()
				.setTitle(
						getResources().getString(R.string.saveaccountinfo3)
								+ phoneList.get(position).getPhoneName()
								+ getResources()
										.getString(R.string.saveaccountinfo6))
				.setTitleSize(2, 14)
				.setPositiveButton(getResources().getString(R.string.cancel),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							}
						})
				.setNegativeButton(getResources().getString(R.string.Delete),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								delete_phone(position);

							}
						}).show();
	}

	/*******************************************************************************************
	 * 功能描述：初始化绑定手机列表的数据
	 *********************************************************************************************/
	private void init_value(boolean isedit) {
		// Rebuilds every row from the global terminal_List, using the requested edit state. The
		// list is emptied in place rather than replaced, so the adapter stays bound to it. adapter
		// must already exist; first_initmainphoneshow creates it.
		phoneList.removeAll(phoneList);
		for (int i = 0; i < GetuiApplication.terminal_List.size(); i++) {
			BundlingPhoneInfo mBundlingPhoneInfo = new BundlingPhoneInfo();
			if (isedit) {
				mBundlingPhoneInfo.setIsEdit(true);
			} else {
				mBundlingPhoneInfo.setIsEdit(false);
			}
			// 绑定手机类型
			mBundlingPhoneInfo.setIsMainPhone(GetuiApplication.terminal_List
					.get(i).getMainPhoneflag());
			// 绑定手机登陆绑定手机位置
			mBundlingPhoneInfo
					.setPhoneLoginLocation(GetuiApplication.terminal_List
							.get(i).getPhoneLoginLocation());
			// 绑定手机登陆绑定手机IP地址
			mBundlingPhoneInfo.setPhoneLoginIP(GetuiApplication.terminal_List
					.get(i).getPhoneLoginIP());
			// 绑定手机登陆绑定手机时间
			mBundlingPhoneInfo.setPhoneLoginTime(GetuiApplication.terminal_List
					.get(i).getPhoneLoginTime());
			// 绑定手机IMEI
			mBundlingPhoneInfo.setPhoneIMEI(GetuiApplication.terminal_List
					.get(i).getPhoneIMEI());
			// 绑定手机名称
			mBundlingPhoneInfo.setPhoneName(GetuiApplication.terminal_List
					.get(i).getPhoneName());
			// 绑定手机绑定ID值
			mBundlingPhoneInfo.setBindID(GetuiApplication.terminal_List.get(i)
					.getBindID());
			phoneList.add(mBundlingPhoneInfo);
		}
		adapter.notifyDataSetChanged();
	}

	// 从服务器返回的终端列表重建全局绑定手机列表
	public static void getservice_list() {
		// Static, so it needs no screen instance. It replaces the contents of the global
		// terminal_List with one row per node held in TerminalList, reading type, IP, time, IMEI,
		// description and ID, and it always leaves location empty. When terminal_List is null,
		// nothing changes.
		if (GetuiApplication.terminal_List != null) {
			GetuiApplication.terminal_List
					.removeAll(GetuiApplication.terminal_List);
			for (int i = 0; i < TerminalList.getTerminalInfoListLength(); i++) {
				BundlingPhoneInfo mBundlingPhoneInfo = new BundlingPhoneInfo();
				mBundlingPhoneInfo.setIsMainPhone(TerminalList
						.getTerminalInfoListNode(i).getType());
				mBundlingPhoneInfo.setPhoneLoginLocation("");
				mBundlingPhoneInfo.setPhoneLoginIP(TerminalList
						.getTerminalInfoListNode(i).getIp());
				mBundlingPhoneInfo.setPhoneLoginTime(TerminalList
						.getTerminalInfoListNode(i).getTime());
				mBundlingPhoneInfo.setPhoneIMEI(TerminalList
						.getTerminalInfoListNode(i).getImei());
				mBundlingPhoneInfo.setPhoneName(TerminalList
						.getTerminalInfoListNode(i).getDesc());
				mBundlingPhoneInfo.setBindID(Integer.valueOf(TerminalList
						.getTerminalInfoListNode(i).getId()));
				GetuiApplication.terminal_List.add(mBundlingPhoneInfo);
			}
		}
	}

	/*************************************************
	 * 功能：申请成为主手机
	 *************************************************/
	private void Apply_to_major_phone() {
		// An empty code field shows a toast and sends nothing.
		if (ET_identifying_code.getEditableText().toString() != null
				&& !ET_identifying_code.getEditableText().toString()
						.equals("")) {

			TerminalParam internet = new TerminalParam();
			internet.setUser(GetuiApplication.UserName);
			internet.setPassword(GetuiApplication.PassWord);
			internet.setVerifyCode(ET_identifying_code.getEditableText()
					.toString());
			internet.setIdentifier(GxsUtil.getDeviceIMEI(mContext));
			// The device model goes out as the description, and the tag goes out as RetCode so the
			// receiver can match the reply.
			internet.setDsc(Build.MODEL);
			internet.setRetCode(BroadcastchangetomainTAG);
			GlobalArea.setTerminalParam(internet);
			GetuiApplication.sendbroadcast(
					BroadcastType.B_UpdateTerminalInfo_REQ,
					BroadcastType.I_UpdateTerminalInfo, "");
			myDialog = MyProgressDialog.show(this,
					getResources().getString(R.string.In_login), false, true);
			// This loop returns on isverifytimeout without clearing it; clearing happens here,
			// before the next wait starts. A timeout sends message 5, the network toast.
			isverifytimeout = false;
			GetuiApplication.cachedThreadPool.execute(new Runnable() {

				@Override
				public void run() {
					try {
						for (int i = 0; i < 600; i++) {
							Thread.sleep(100);
							if (isverifytimeout) {
								return;
							}
						}
						handler.sendEmptyMessage(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			ToastUtil.toast(mContext, mContext.getResources().getString(R.string.input_verification_code));

		}
	}

	/*************************************************
	 * 功能：发送手机验证码
	 *************************************************/
	private void sendtelephone() {
		// Requests a verification code for the user name, sent with the prefix 2%. The receiver
		// sets outflag on B_GetVerifyCode_RESP, and a timeout after 60 seconds sends message 5.
		outflag = false;
		GetuiApplication.sendbroadcast(BroadcastType.B_GetVerifyCode_REQ,
				BroadcastType.I_GetVerifyCode, "2%" + GetuiApplication.UserName);
		myDialog = MyProgressDialog.show(mContext,
				getResources().getString(R.string.Send_please_later), false,
				true);
		outflag = false;
		GetuiApplication.cachedThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				try {
					for (int i = 0; i < 600; i++) {
						Thread.sleep(100);
						if (outflag) {
							outflag = false;
							return;
						}
					}
					handler.sendEmptyMessage(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/*************************************************
	 * 功能：第一次进来的时候是主手机的时候
	 *************************************************/
	private void first_initmainphoneshow() {

		// Main-phone view. Each call makes a new adapter over phoneList and shows the list only
		// when the stored lock flag is 1; the switch is set to match that flag.
		LL_mainphoneshow.setVisibility(View.VISIBLE);
		LL_secondphoneshow.setVisibility(View.INVISIBLE);
		// copylist and init_value both refill phoneList from terminal_List; the second pass leaves
		// every row in the non-edit state.
		phoneList = copylist(phoneList, GetuiApplication.terminal_List);
		adapter = new BundlingPhoneAdapter(mContext, phoneList, 0);
		phone_list.setAdapter(adapter);
		phone_list.setOnItemClickListener(listener2);
		init_value(false);
		// Unlike the secondary view, the main view shows the title's right button, which enters
		// edit mode.
		mTitleBarView.setCommonTitle(0, 0, 8, 0);
		phone_list.setVisibility(View.INVISIBLE);
		if (GetuiApplication.is_open_terminal_flag == 1) {
			Togglebtn_save_account.setChecked(true);
			phone_list.setVisibility(View.VISIBLE);
		} else {
			Togglebtn_save_account.setChecked(false);
		}

	}

	/*************************************************
	 * 功能：复制列表
	 *************************************************/
	private CopyOnWriteArrayList<BundlingPhoneInfo> copylist(
			CopyOnWriteArrayList<BundlingPhoneInfo> shoudcopyList,
			CopyOnWriteArrayList<BundlingPhoneInfo> ListBuf) {
		// Clears the destination in place and fills it with new row objects copied from ListBuf,
		// returning the same instance so that callers can assign the result back. A null
		// destination comes back as null and nothing is copied. The copied fields are edit state,
		// main flag, IP, location, time, bind ID and name.
		if (shoudcopyList == null) {
			shoudcopyList = null;
		} else {
			shoudcopyList.removeAll(shoudcopyList);
			for (int i = 0; i < ListBuf.size(); i++) {
				BundlingPhoneInfo mBundlingPhoneInfoBuf = new BundlingPhoneInfo();
				mBundlingPhoneInfoBuf.setIsEdit(ListBuf.get(i).isIsEdit());
				mBundlingPhoneInfoBuf.setIsMainPhone(ListBuf.get(i)
						.getMainPhoneflag());
				mBundlingPhoneInfoBuf.setPhoneLoginIP(ListBuf.get(i)
						.getPhoneLoginIP());
				mBundlingPhoneInfoBuf
						.setPhoneLoginLocation(ListBuf.get(i)
								.getPhoneLoginLocation());
				mBundlingPhoneInfoBuf.setPhoneLoginTime(ListBuf.get(i)
						.getPhoneLoginTime());
				mBundlingPhoneInfoBuf.setBindID(ListBuf.get(i).getBindID());
				mBundlingPhoneInfoBuf.setPhoneName(ListBuf.get(i)
						.getPhoneName());
				if (shoudcopyList != null) {
					shoudcopyList.add(mBundlingPhoneInfoBuf);
				}
			}
		}
		return shoudcopyList;
	}

	/*************************************************
	 * 功能：第一次进来的时候是副手机的时候
	 *************************************************/
	private void first_initsecondphoneshow() {
		if (!RL_input_identifying_code.isShown()) {
			LL_mainphoneshow.setVisibility(View.INVISIBLE);
			LL_secondphoneshow.setVisibility(View.VISIBLE);
			RL_input_identifying_code.setVisibility(View.INVISIBLE);
			btn_changetomainphone.setVisibility(View.VISIBLE);
			mTitleBarView.setCommonTitle(0, 0, 8, 8);
		}
	}

	private View.OnClickListener listener1 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_identifying_code:
				sendtelephone();
				break;
			case R.id.btn_changetomainphone:
				// Reveals the code entry row, hides the become-main button and shows an
				// explanation that includes the user name formatted by ToastUtil.ShowPhoneNumber.
				RL_input_identifying_code.setVisibility(View.VISIBLE);
				btn_changetomainphone.setVisibility(View.INVISIBLE);
				tv_tell_why
						.setText(mContext.getResources().getString(
								R.string.saveaccountinfo9)
								+ ToastUtil
										.ShowPhoneNumber(GetuiApplication.UserName)
								+ mContext.getResources().getString(
										R.string.saveaccountinfo12));
				break;
			case R.id.btn_saveaccount_cancle:
				// Cancel puts back the plain secondary view and its default explanation text.
				LL_mainphoneshow.setVisibility(View.INVISIBLE);
				LL_secondphoneshow.setVisibility(View.VISIBLE);
				RL_input_identifying_code.setVisibility(View.INVISIBLE);
				btn_changetomainphone.setVisibility(View.VISIBLE);
				tv_tell_why.setText(mContext.getResources().getString(
						R.string.saveaccountinfo8));
				mTitleBarView.setCommonTitle(0, 0, 8, 8);
				break;
			case R.id.btn_saveaccount_sure:
				Apply_to_major_phone();
				break;
			case R.id.Togglebtn_save_account:
				// After the click, isChecked already holds the new state. Checked sends an enable
				// request at once; unchecked asks for confirmation first.
				if (Togglebtn_save_account.isChecked()) {

					// 打开后显示绑定手机数列表
					TerminalParam internet1 = new TerminalParam();
					internet1.setUser(GetuiApplication.UserName);
					internet1.setPassword(GetuiApplication.PassWord);
					internet1.setEnable(true);
					internet1.setIdentifier(GxsUtil.getDeviceIMEI(mContext));
					GlobalArea.setTerminalParam(internet1);
					GetuiApplication
							.sendbroadcast(
									BroadcastType.B_OpenOrCloseTerminalLock_REQ,
									BroadcastType.I_OpenOrCloseTerminalLock, "");
					myDialog = MyProgressDialog.show(
							mContext,
							mContext.getResources().getString(
									R.string.communication), false, true);
					// Waits for closephoneflag from B_OpenOrCloseTerminalLock_RESP. A timeout
					// sends closehandler message 1, the query-failed toast.
					closephoneflag = false;
					GetuiApplication.cachedThreadPool.execute(new Runnable() {

						@Override
						public void run() {
							try {
								for (int i = 0; i < 600; i++) {
									Thread.sleep(100);
									if (closephoneflag) {
										closephoneflag = false;
										return;
									}
								}
								closehandler.sendEmptyMessage(1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					});
				} else {
					new AlertDialog(mContext)
							.builder()
							.setTitle(
									getResources().getString(
											R.string.saveaccountinfo21))
							.setTitleSize(2, 14)
							.setPositiveButton(
									getResources().getString(R.string.cancel),
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// Cancel undoes the click by flipping the switch back
											// to the state it had before.
											if (Togglebtn_save_account
													.isChecked()) {
												Togglebtn_save_account
														.setChecked(false);
											} else {
												Togglebtn_save_account
														.setChecked(true);
											}
										}
									})
							.setNegativeButton(
									getResources().getString(R.string.close),
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// 关闭终端锁
											TerminalParam internet1 = new TerminalParam();
											internet1
													.setUser(GetuiApplication.UserName);
											internet1
													.setPassword(GetuiApplication.PassWord);
											// Same lock request as when switching on, but with
											// enable false, followed by the same 60-second wait.
											internet1.setEnable(false);
											internet1.setIdentifier(GxsUtil
													.getDeviceIMEI(mContext));
											GlobalArea.setTerminalParam(internet1);
											GetuiApplication
													.sendbroadcast(
															BroadcastType.B_OpenOrCloseTerminalLock_REQ,
															BroadcastType.I_OpenOrCloseTerminalLock,
															"");
											myDialog = MyProgressDialog
													.show(mContext,
															mContext.getResources()
																	.getString(
																			R.string.communication),
															false, true);
											closephoneflag = false;
											GetuiApplication.cachedThreadPool
													.execute(new Runnable() {

														@Override
														public void run() {
															try {
																for (int i = 0; i < 600; i++) {
																	Thread.sleep(100);
																	if (closephoneflag) {
																		closephoneflag = false;
																		return;
																	}
																}
																closehandler
																		.sendEmptyMessage(1);
															} catch (InterruptedException e) {
																e.printStackTrace();
															}
														}
													});

										}
									}).show();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Wait flag for the verification-code request; the receiver sets it on B_GetVerifyCode_RESP.
	 */
	private boolean outflag = false;
	/**
	 * Main-thread handler for replies and timeouts of the list, code, become-main, rename and
	 * delete requests. Each message first closes any progress dialog, so a number with no branch,
	 * such as the 30 that the receiver posts, only closes the dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == 0) {
				ToastUtil.toast(mContext, getResources().getString(R.string.Save_successful));

			} else if (msg.what == 1) {
				ToastUtil.toast(mContext, getResources().getString(R.string.Network_anomalies_query_fails));

			} else if (msg.what == 2) {
				// Asks the background side to stop sending parameters, shows the save-failed toast
				// and closes the screen.
				GetuiApplication
						.sendbroadcast(BroadcastType.B_StopSendParam_REQ,
								BroadcastType.I_StopSendParam, "");
				ToastUtil.toast(mContext, getResources().getString(R.string.failed_save));

				finish();
			} else if (msg.what == 3) {
				// The list reply succeeded: rebuild the global list from TerminalList and show the
				// main view, unless a rename is being applied.
				if (!changing_flag) {
					getservice_list();
					first_initmainphoneshow();
				}
			} else if (msg.what == 4) {
				first_initsecondphoneshow();
			} else if (msg.what == 5) {
				ToastUtil.toast(mContext, getResources().getString(R.string.Network_anomalies));

			} else if (msg.what == 6) {
				// Becoming main succeeded: fetch the list again, and its reply then switches to
				// the main view.
				getdata();
			} else if (msg.what == 7) {
				ToastUtil.toast(mContext, getResources().getString(R.string.Network_anomalies));

			} else if (msg.what == 8) {
				// Replaces the row at position with a copy that carries changed_name, then copies
				// phoneList back into the global list. Example: after renaming row 2 to Kitchen,
				// phoneList[2] is a new object named Kitchen and terminal_List is rebuilt from
				// phoneList.
				changing_flag = true;
				BundlingPhoneInfo mBundlingPhoneInfo = new BundlingPhoneInfo();
				mBundlingPhoneInfo.setIsEdit(phoneList.get(position).isIsEdit());
				mBundlingPhoneInfo.setIsMainPhone(phoneList.get(position).getMainPhoneflag());
				mBundlingPhoneInfo.setPhoneLoginIP(phoneList.get(position).getPhoneLoginIP());
				mBundlingPhoneInfo.setPhoneLoginLocation(phoneList.get(position).getPhoneLoginLocation());
				mBundlingPhoneInfo.setPhoneLoginTime(phoneList.get(position).getPhoneLoginTime());
				mBundlingPhoneInfo.setBindID(phoneList.get(position).getBindID());
				mBundlingPhoneInfo.setPhoneName(changed_name);
				phoneList.set(position, mBundlingPhoneInfo);
				GetuiApplication.terminal_List = copylist(GetuiApplication.terminal_List, phoneList);
				adapter.notifyDataSetChanged();
				changing_flag = false;
			} else if (msg.what == 9) {
				// Removes the row stored by delete_phone and copies the shorter list back into
				// terminal_List.
				phoneList.remove(position);
				GetuiApplication.terminal_List = copylist(GetuiApplication.terminal_List, phoneList);
				adapter.notifyDataSetChanged();
			}

		}
	};
	/**
	 * Handles replies to the lock switch requests, after first closing any progress dialog.
	 */
	private Handler closehandler = new Handler() {
		public void handleMessage(Message msg) {
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == 0) {
				// On success the switch state is stored as is_open_terminal_flag, 1 or 0, and
				// controls whether the list is shown. Switching off also leaves edit mode and
				// restores the delete label.
				if (Togglebtn_save_account.isChecked()) {
					phone_list.setVisibility(View.VISIBLE);
					GetuiApplication.is_open_terminal_flag = 1;
				} else {
					phone_list.setVisibility(View.INVISIBLE);
					GetuiApplication.is_open_terminal_flag = 0;
					editflag = false;
					init_value(false);
					mTitleBarView.setBtnRightText(R.string.deletebtn);
				}
				// 通知设置页面刷新
		    	try {
		    		// Tells the settings fragment to refresh, when one is stored. A fragment that
		    		// does not implement SettingListener raises a ClassCastException with its own
		    		// message.
		    		if(GetuiApplication.settingFragment != null) {
		    			settingListener=(SettingListener)GetuiApplication.settingFragment;
		    			settingListener.onSettingBack("refresh",1);
		    		}
		    	}catch(ClassCastException e) {
		    		throw new ClassCastException(toString()+" must implement EditPushNewFragmentTAG");
		    	}
			} else if (msg.what == 1) {
				ToastUtil.toast(mContext, getResources().getString(R.string.Network_anomalies_query_fails));

			} else if (msg.what == 2) {
				// On failure the switch is flipped back to its state before the click.
				ToastUtil.toast(mContext, getResources().getString(R.string.Network_anomalies_query_fails));

				if (Togglebtn_save_account.isChecked()) {
					Togglebtn_save_account.setChecked(false);
				} else {
					phone_list.setVisibility(View.INVISIBLE);
					Togglebtn_save_account.setChecked(true);
				}

			}
		}
	};
	private SettingListener settingListener;
	private boolean receiverRegistered = false;
	/**
	 * Handles each registered reply action on the main thread. It first posts message 30 to close
	 * the progress dialog, then sets the wait flag for the matching request so that its loop
	 * stops.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			handler.sendEmptyMessage(30);
			if (action.equals(BroadcastType.B_GetTerminalList_RESP)) {// 获取终端信息状态回调
				findoutflag = true;
				String response = intent
						.getStringExtra(BroadcastType.I_GetTerminalList);
				// YES%0 marks this phone as main (flag 1) and NO%-400 as secondary (flag 2). In
				// edit mode the success reply does not rebuild the rows being edited. Any other
				// reply only shows a toast.
				if (response != null && response.equals("YES%0")) {
					// 获取终端列表成功
					GetuiApplication.is_main_phone_flag = 1;
					if (!editflag) {
						handler.sendEmptyMessage(3);
					}

				} else if (response != null && response.equals("NO%-400")) {
					GetuiApplication.is_main_phone_flag = 2;
					handler.sendEmptyMessage(4);

				} else {
					// 失败
					ToastUtil.toast(mContext, getResources().getString(R.string.Network_anomalies_query_fails));
				}

			} else if (action
					.equals(BroadcastType.B_OpenOrCloseTerminalLock_RESP)) {// 开关终端信息状态回调
				closephoneflag = true;
				String response = intent
						.getStringExtra(BroadcastType.I_OpenOrCloseTerminalLock);
				// YES%0 means the lock change took effect. Any other reply, including a missing
				// one, sends the failure message, which reverts the switch.
				if (response != null && response.equals("YES%0")) {
					// 成功
					closehandler.sendEmptyMessage(0);
				} else {
					// 失败
					closehandler.sendEmptyMessage(2);
				}

			} else if (action
					.equals(BroadcastType.B_GetVerifyCode_RESP)) {// 短信验证返回
				String response = intent
						.getStringExtra(BroadcastType.I_GetVerifyCode);
				outflag = true;
				// On success the current time in seconds is saved under IDENTIFYING_CODE3, the
				// countdown resets to 60, and click() starts it.
				if (response != null && response.equals("YES%0")) {
					// 发送验证码成功
					Long tsLong = System.currentTimeMillis() / 1000;
					PreferenceUtil.write(mContext, "dev_login_",
							"IDENTIFYING_CODE3", tsLong.longValue());
					StaticData.verification_time3 = 60;
					click();
					btn_identifying_code.setText("-"
							+ StaticData.verification_time3);
					btn_identifying_code.setTextColor(Color
							.parseColor("#ffffff"));
				} else {
					// 发送验证码失败
					ToastUtil.toast(mContext, GetuiApplication.errorCord(GetuiApplication.getSubString(response, 2)));

				}
			} else if (action
					.equals(BroadcastType.B_UpdateTerminalInfo_RESP)) {// 根据ldentifier来修改绑定手机类型
				String response = intent
						.getStringExtra(BroadcastType.I_UpdateTerminalInfo);
				// isverifytimeout stops the become-main wait. Success needs the tag echoed after
				// YES%0%, and then message 6 fetches the list again.
				saveoutflag = true;
				isverifytimeout = true;
				if (response.equals("YES%0%" + BroadcastchangetomainTAG)) {
					ToastUtil.toast(mContext, getResources().getString(R.string.saveaccountinfo18));
					handler.sendEmptyMessage(6);
				} else {
					ToastUtil.toast(mContext, GetuiApplication.errorCord(GetuiApplication.getSubString(response, 2)));

				}
			} else if (action
					.equals(BroadcastType.B_UpdateTerminalInfoDsc_RESP)) {// 根据ldentifier来修改绑定名称
				String response = intent
						.getStringExtra(BroadcastType.I_UpdateTerminalInfoDsc);
				saveoutflag = true;
				// The server accepted the new name, so message 8 writes changed_name into the row
				// at position.
				if (response.equals("YES%0")) {
					handler.sendEmptyMessage(8);
				} else {
					ToastUtil.toast(mContext, GetuiApplication.errorCord(GetuiApplication.getSubString(response, 2)));

				}
			} else if (action.equals(BroadcastType.B_DeleteTerminal_RESP)) {// 删除绑定
				String response = intent
						.getStringExtra(BroadcastType.I_DeleteTerminal);
				deleteoutflag = true;
				// The server accepted the delete, so message 9 removes the row at position.
				if (response.equals("YES%0")) {
					ToastUtil.toast(mContext, getResources().getString(R.string.deleted_successfully));
					handler.sendEmptyMessage(9);

				} else {
					ToastUtil.toast(mContext, GetuiApplication.errorCord(GetuiApplication.getSubString(response, 2)));

				}
			}
		}
	};

	// 验证码按钮倒计时
	public void click() {
		// Disables the code button and starts a timer that fires at once and then every 1050 ms.
		// Each tick posts the current countdown and then decrements it. Starting from 60, it posts
		// 60, 59 and so on down to 0, so the 61st post, about 63 seconds in, is 0 and ends the
		// countdown.
		StaticData.verification_flag3 = true;
		btn_identifying_code.setEnabled(false);
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timehandler.sendEmptyMessage(StaticData.verification_time3--);
			}
		}, 0, 1050);
	}

	private Handler timehandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Countdown finished: stop the timer, reset the shared count to 60 and re-enable
				// the button with its normal label.
				if (timer != null) {
					timer.cancel();
				}
				StaticData.verification_time3 = 60;
				btn_identifying_code.setEnabled(true);
				btn_identifying_code.setText(getResources().getString(
						R.string.get_verification_code));
				btn_identifying_code.setTextColor(Color.parseColor("#ffffff"));
			} else {
				// Shows the value after the decrement. The first post carries 60 while the field
				// already holds 59, so the button reads -59.
				btn_identifying_code.setText("-"
						+ StaticData.verification_time3);
				btn_identifying_code.setTextColor(Color.parseColor("#10bce8"));
			}

		}
	};

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back with a progress dialog open only closes the dialog. It sets saveoutflag so that
			// a pending rename wait ends, and it broadcasts a stop-send request while the screen
			// stays open.
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
				saveoutflag = true;

				GetuiApplication.sendbroadcast(
						BroadcastType.B_StopSendParam_REQ,
						BroadcastType.I_StopSendParam, "");
				return super.onKeyUp(keyCode, event);
			} else {
				// Back with no dialog open closes the screen. Every key other than back returns
				// false.
				this.finish();
			}
			break;
		}
		return false;
	}

	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_GetTerminalList_RESP);
		intentFilter.addAction(BroadcastType.B_OpenOrCloseTerminalLock_RESP);
		intentFilter.addAction(BroadcastType.B_GetVerifyCode_RESP);
		intentFilter.addAction(BroadcastType.B_UpdateTerminalInfo_RESP);
		intentFilter.addAction(BroadcastType.B_DeleteTerminal_RESP);
		intentFilter.addAction(BroadcastType.B_UpdateTerminalInfoDsc_RESP);
		// The guard stops later onResume calls from registering the receiver again. It stays
		// registered until onDestroy.
		if (!receiverRegistered) {
			mContext.registerReceiver(receiver, intentFilter);
			receiverRegistered = true;
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		try {
			// Any exception from unregistering is ignored, so destruction always completes.
			mContext.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	/*******************************************************************************************
	 * 功能描述：修改绑定手机名称
	 *********************************************************************************************/
	private void showdialog(final int position,
			final List<BundlingPhoneInfo> mphoneList, String txt,
			final String edittext) {
		// Rename dialog, prefilled with the row's current name.
		final AlertDialog myalertDialog = new AlertDialog(mContext);
		myalertDialog
				.builder()
				.setTitle(txt)
				.setET_text(edittext)
				.setView(false)
				.setMsg3(
						getResources().getString(R.string.saveaccountinfo7))
				.setMsg3color()
				.setTitlebottomMargin(4)
				.setTitleSize(2, 18)
				.setPositiveButton(
						getResources().getString(R.string.cancel),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						})
				.setNegativeButton(
						getResources().getString(R.string.sure),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!myalertDialog.getEditTEXT().equals("")) {
									if (myalertDialog.getEditTEXT().toString()
											.equals("")) {
										BundlingPhoneInfo mBundlingPhoneInfo = new BundlingPhoneInfo();
										mBundlingPhoneInfo
												.setIsEdit(mphoneList.get(
														position).isIsEdit());
										// 绑定手机类型
										mBundlingPhoneInfo
												.setIsMainPhone(mphoneList.get(
														position)
														.getMainPhoneflag());
										// 绑定手机登陆绑定手机IP地址
										mBundlingPhoneInfo
												.setPhoneLoginIP(mphoneList
														.get(position)
														.getPhoneLoginIP());
										// 绑定手机登陆绑定手机位置
										mBundlingPhoneInfo
												.setPhoneLoginLocation(mphoneList
														.get(position)
														.getPhoneLoginLocation());
										// 绑定手机登陆绑定手机时间
										mBundlingPhoneInfo
												.setPhoneLoginTime(mphoneList
														.get(position)
														.getPhoneLoginTime());
										// 绑定手机IMEI
										mBundlingPhoneInfo
												.setPhoneIMEI(mphoneList.get(
														position).getPhoneIMEI());
										// 绑定手机绑定ID值
										mBundlingPhoneInfo.setBindID(mphoneList
												.get(position).getBindID());

										// 绑定手机名称
										mBundlingPhoneInfo.setPhoneName(edittext);
										mphoneList.set(position,
												mBundlingPhoneInfo);

										adapter.notifyDataSetChanged();
									} else {
										// The target row and the new name are kept in fields,
										// because message 8 applies them only after the rename
										// reply arrives.
										Save_Account.this.position = position;
										changed_name = myalertDialog
												.getEditTEXT().toString();
										change_phone_name(myalertDialog
												.getEditTEXT().toString(),
												mphoneList.get(position)
														.getBindID());
									}
								}
							}
						}).show();
		myalertDialog.setEDITView();

	}

	// 修改绑定手机名称的网络请求
	private void change_phone_name(String newname, int bindID) {
		// Sends the new name together with the row's bind ID, then waits for saveoutflag. A
		// timeout after 60 seconds sends message 7, the network toast.
		TerminalParam internet = new TerminalParam();
		internet.setUser(GetuiApplication.UserName);
		internet.setPassword(GetuiApplication.PassWord);
		internet.setIdentifier(GxsUtil.getDeviceIMEI(mContext));
		internet.setDsc(newname);
		internet.setBindID(bindID);
		GlobalArea.setTerminalParam(internet);
		GetuiApplication.sendbroadcast(
				BroadcastType.B_UpdateTerminalInfoDsc_REQ,
				BroadcastType.I_UpdateTerminalInfoDsc, "");
		myDialog = MyProgressDialog.show(mContext,
				mContext.getResources().getString(R.string.communication),
				false, true);
		saveoutflag = false;
		GetuiApplication.cachedThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				try {
					for (int i = 0; i < 600; i++) {
						Thread.sleep(100);
						if (saveoutflag) {
							saveoutflag = false;
							return;
						}
					}
					handler.sendEmptyMessage(7);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/*************************************************
	 * 功能：删除绑定手机
	 *************************************************/
	private void delete_phone(int position) {
		// Stores the row index for message 9, then sends that row's name and bind ID. It waits for
		// deleteoutflag on a plain thread rather than the shared pool, and a timeout sends message
		// 7.
		this.position = position;
		TerminalParam internet = new TerminalParam();
		internet.setUser(GetuiApplication.UserName);
		internet.setPassword(GetuiApplication.PassWord);
		internet.setIdentifier(GxsUtil.getDeviceIMEI(mContext));
		internet.setDsc(phoneList.get(position).getPhoneName());
		internet.setBindID(phoneList.get(position).getBindID());
		GlobalArea.setTerminalParam(internet);
		GetuiApplication.sendbroadcast(BroadcastType.B_DeleteTerminal_REQ,
				BroadcastType.I_DeleteTerminal, "");

		myDialog = MyProgressDialog.show(mContext,
				mContext.getResources().getString(R.string.communication),
				false, true);
		deleteoutflag = false;
		new Thread() {
			@Override
			public void run() {
				try {
					for (int i = 0; i < 600; i++) {
						Thread.sleep(100);
						if (deleteoutflag) {
							deleteoutflag = false;
							return;
						}
					}
					handler.sendEmptyMessage(7);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	AdapterView.OnItemClickListener listener2 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Tapping a row opens the rename dialog for that row, prefilled with its current name.
			showdialog(position, phoneList, getResources().getString(
					R.string.saveaccountinfo4), phoneList.get(position)
					.getPhoneName());
		}
	};
	
	
}
