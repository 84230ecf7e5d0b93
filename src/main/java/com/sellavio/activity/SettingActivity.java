/*
 * Builds the settings screen: onCreate inflates the layout, findView binds the rows, and init
 * fills labels from stored preferences, attaches listener1 to each row and requests the terminal
 * list by broadcast. listener1 routes by view id to sub-screens, saves the video-connection
 * toggle, runs a Umeng update check, or shows a logout action sheet. Logout work runs on a pool
 * thread that polls GetuiApplication.outlogin, then posts a code to the main-thread handler. The
 * handler dismisses the progress dialog and either clears stored login data and returns to login,
 * or shows a toast. onSettingBack also posts to that handler, so the account-save label is
 * refreshed on the UI thread.
 */
package com.sellavio.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syvorix.lib360net.Data.LanDeviceList;
import com.sellavio.adapter.ActionSheetDialog;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;
import com.sellavio.common.TerminalParam;
import com.sellavio.easysee360.SettingListener;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.AlarmHandler;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.set.PushSet;
import com.sellavio.set.Save_Account;
import com.sellavio.set.UserInfoSet;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

//设置页面
public class SettingActivity extends BaseActivity implements SettingListener {
	private TitleBarView mTitleBarView;
	private ToggleButton btn_Videoconnection;
	private RelativeLayout RL_user;
	private RelativeLayout RL_Pushset, RL_save_account, RL_ActionPlan, RL_FAQ,
			RL_update, RL_aboutus, RL_quit;
	private TextView TV_version, tv_phone_number;
	private Context mContext;
	/**
	 * Progress dialog shared by the update check and the logout flow; whichever path finishes
	 * dismisses it, and the handler also sets it to null.
	 */
	private Dialog myDialog;
	/**
	 * Kept as a field so the separate dismiss listener below can reach the sheet after it is
	 * built.
	 */
	private ActionSheetDialog mActionSheetDialog;
	private TextView tv_saveaccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_mine);
		mContext = this;
		// findView must run before init, because init dereferences every view it assigns.
		findView();
		init();
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		btn_Videoconnection = (ToggleButton) findViewById(R.id.btn_Videoconnection);
		RL_Pushset = (RelativeLayout) findViewById(R.id.RL_Pushset);
		RL_save_account = (RelativeLayout) findViewById(R.id.RL_save_account);

		tv_saveaccount = (TextView) findViewById(R.id.tv_saveaccount);
		RL_FAQ = (RelativeLayout) findViewById(R.id.RL_FAQ);
		RL_update = (RelativeLayout) findViewById(R.id.RL_update);
		RL_quit = (RelativeLayout) findViewById(R.id.RL_quit);
		RL_user = (RelativeLayout) findViewById(R.id.RL_user);
		RL_aboutus = (RelativeLayout) findViewById(R.id.RL_aboutus);
		TV_version = (TextView) findViewById(R.id.TV_version);
		tv_phone_number = (TextView) findViewById(R.id.user_phonenumber);
		RL_ActionPlan = (RelativeLayout) findViewById(R.id.rl_actionplan);
		// The action plan row is not routed through listener1; it only shows the remindinfo18
		// toast.
		RL_ActionPlan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastUtil.toast(mContext,getString(R.string.remindinfo18));
			}
		});
	}

	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		mTitleBarView.setTitleText(R.string.more);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Passes 0 for the enter animation and plays activity_down on the screen being
				// closed.
				overridePendingTransition(0, R.anim.activity_down);
			}

		});

		// 设置点击监听
		RL_Pushset.setOnClickListener(listener1);
		RL_save_account.setOnClickListener(listener1);
		RL_save_account.setOnClickListener(listener1);
		RL_FAQ.setOnClickListener(listener1);
		RL_update.setOnClickListener(listener1);
		RL_user.setOnClickListener(listener1);
		RL_aboutus.setOnClickListener(listener1);
		btn_Videoconnection.setOnClickListener(listener1);
		RL_quit.setOnClickListener(listener1);

		// Both the label and the version text come from string resources, so the shown version is
		// whatever the Versioninformation resource holds.
		TV_version.setText(getResources().getString(R.string.Current_version)
				+ getResources().getString(R.string.Versioninformation));

		// Shows the value stored under LOGIN_CET_username_nocountry, after formatting by
		// ToastUtil.ShowPhoneNumber.
		tv_phone_number.setText(ToastUtil.ShowPhoneNumber(PreferenceUtil
				.readString(mContext, "dev_login_",
						"LOGIN_CET_username_nocountry")));

		// A stored 1 checks the toggle and any other value leaves it unchecked; the toggle's click
		// case writes back only 1 or 0.
		if (PreferenceUtil.readgxsmodeInt(mContext,
				"dev_login_", "connect_mode") == 1) {
			btn_Videoconnection.setChecked(true);
		} else {
			btn_Videoconnection.setChecked(false);
		}
		// Flag 0 picks saveaccountinfo19 and any other value picks saveaccountinfo20; handler case
		// 4 repeats this choice when onSettingBack reports a change.
		if (GetuiApplication.is_open_terminal_flag == 0) {
			tv_saveaccount.setText(mContext.getResources().getString(
					R.string.saveaccountinfo19));
		} else {
			tv_saveaccount.setText(mContext.getResources().getString(
					R.string.saveaccountinfo20));
		}
		// The credentials and the device IMEI are stored globally before the terminal list request
		// is broadcast, so that request is sent after the parameters exist.
		TerminalParam internet = new TerminalParam();
		internet.setUser(GetuiApplication.UserName);
		internet.setPassword(GetuiApplication.PassWord);
		internet.setIdentifier(GxsUtil.getDeviceIMEI(mContext));
		GlobalArea.setTerminalParam(internet);
		GetuiApplication.sendbroadcast(BroadcastType.B_GetTerminalList_REQ,
				BroadcastType.I_GetTerminalList, "");
	}

	/**
	 * Single click handler for all rows, dispatching on view id; an id not listed falls to default
	 * and does nothing.
	 */
	private View.OnClickListener listener1 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_Videoconnection:
				// When onClick runs, the ToggleButton has already flipped, so isChecked is the new
				// state to persist.
				if (btn_Videoconnection.isChecked()) {
					PreferenceUtil.write(mContext, "dev_login_",
							"connect_mode", 1);
				} else {
					PreferenceUtil.write(mContext, "dev_login_",
							"connect_mode", 0);
				}
				break;
			case R.id.RL_Pushset:
				// Opens push settings only when the network check passes; the check is given the
				// Network_not_available text for the failure case.
				if (GxsUtil.checknetworkStatus(
						mContext,
						GetuiApplication.mApplication
								.getApplicationContext()
								.getResources()
								.getString(R.string.Network_not_available), 0)) {
					Intent intent = new Intent(mContext, PushSet.class);
					startActivity(intent);
				}
				break;
			case R.id.RL_user:
				Intent intent22 = new Intent(mContext, UserInfoSet.class);
				Bundle bundle = new Bundle();
				// Passes the full stored LOGIN_CET_username as phonenumber, not the nocountry
				// value shown in the row.
				bundle.putString(
						"phonenumber",
						PreferenceUtil.readString(mContext,
								"dev_login_",
								"LOGIN_CET_username"));
				
				intent22.putExtras(bundle);
				startActivity(intent22);
				break;
			case R.id.RL_save_account:
				ToastUtil.gxsLog("wzytest", "run in RL_save_account click");
				Intent mintent = new Intent();
				mintent = new Intent(mContext, Save_Account.class);
				startActivity(mintent);
				break;
			case R.id.RL_FAQ:
				Intent intent11 = new Intent();
				intent11 = new Intent(mContext, Show_All_FAQ.class);
				startActivity(intent11);
				break;
			case R.id.RL_update:// 版本升级
				if (GxsUtil.checknetworkStatus(mContext,
						getResources().getString(R.string.Network_not_available),
						0)) {
					// With auto popup off, the listener below decides what to show for each update
					// status.
					UmengUpdateAgent.setUpdateAutoPopup(false);
					UmengUpdateAgent
							.setUpdateListener(new UmengUpdateListener() {
								@Override
								public void onUpdateReturned(
										int updateStatus,
										UpdateResponse updateInfo) {
									// Every result first closes the checking dialog that was
									// opened after update() at the end of this case.
									if (myDialog != null && myDialog.isShowing())
										myDialog.dismiss();
									switch (updateStatus) {
									case 0: // has update
										UmengUpdateAgent.showUpdateDialog(
												mContext, updateInfo);
										// If the user has ignored this version, a version_ignored
										// toast is shown in addition to the dialog call.
										if (UmengUpdateAgent.isIgnore(mContext,
												updateInfo)) {
											ToastUtil.toast(
													mContext,GetuiApplication
														.mApplication
														.getApplicationContext()
														.getResources()
														.getString(R.string.version_ignored));
										}
										break;
									case 1: // has no update
										ToastUtil.toast(
												mContext,
												GetuiApplication.mApplication
														.getApplicationContext()
														.getResources()
														.getString(R.string.latest_version),
												0);
										break;
									case 2:
										UmengUpdateAgent.showUpdateDialog(
												mContext, updateInfo);

										break;
									case 3: // time out
										ToastUtil.toast(
												mContext,
												GetuiApplication.mApplication
														.getApplicationContext()
														.getResources()
														.getString(R.string.Timeout),
												0);
										break;
									// Any status outside 0 to 3 shows the No_new_version toast.
									default:
										ToastUtil.toast(
												mContext,
												GetuiApplication.mApplication
														.getApplicationContext()
														.getResources()
														.getString(R.string.No_new_version));
										break;
									}
								}
							});
					// The listener is registered before update() is called, and the checking
					// dialog opens right after it.
					UmengUpdateAgent.update(mContext);
					myDialog = MyProgressDialog
							.show(mContext,
									getResources().getString(
											R.string.Testing_new_version),
									false, true);
				}
				break;

			case R.id.RL_aboutus:
				Intent myintent = new Intent();
				myintent = new Intent(mContext, AboutUs.class);
				startActivity(myintent);
				break;
			case R.id.RL_quit:
				// listener, defined further down, only dismisses this sheet.
				mActionSheetDialog = new ActionSheetDialog(mContext, listener);
				// The sheet cannot be cancelled by the back key or by an outside touch; its single
				// exit_account item starts the logout.
				mActionSheetDialog
						.builder()
						.setCancelable(false)
						.setCanceledOnTouchOutside(false)
						.addSheetItem(
								getResources().getString(R.string.exit_account),
								ActionSheetDialog.SheetItemColor.hl_orange,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) { // 退出登陆

										if (GxsUtil
												.checknetworkStatus(
														mContext,
														GetuiApplication.mApplication
																.getApplicationContext()
																.getResources()
																.getString(
																		R.string.Network_not_available),
														0)) {
											AlarmHandler ammAlarmHandler = AlarmHandler
													.getInstance();
											// Calls baiduYunPushBind with the login user and
											// password and false, before the progress dialog and
											// the polling thread start.
											ammAlarmHandler.baiduYunPushBind(
													GlobalArea.LoginUser,
													GlobalArea.LoginPassword,
													false);

											myDialog = MyProgressDialog
													.show(mContext,
															getResources()
																	.getString(
																			R.string.Log_out),
															false, true);
											// The polling runnable runs on the pool, not the UI
											// thread, so its sleeps do not freeze the screen.
											GetuiApplication.cachedThreadPool
													.execute(runnable);
										}
									}
								})
						.show(false, "textView");
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Polls GetuiApplication.outlogin every 100 ms for up to 300 rounds, which is about 30
	 * seconds. Value 1 resets the flag, posts message 1 and broadcasts resource recovery with YES.
	 * Value 2 resets the flag and posts message 3. If neither value shows up within 300 rounds,
	 * message 2 reports the timeout.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				int i = 0;
				for (i = 0; i < 300; i++) {
					Thread.sleep(100);// 线程暂停100毫秒
					ToastUtil.gxsLog("iii", "i=" + i);
					if (GetuiApplication.outlogin == 1) {
						// The flag goes back to 0 before returning, so a later logout starts
						// polling from a clean value.
						GetuiApplication.outlogin = 0;
						handler.sendEmptyMessage(1);
						SendBroadcast mBroadcast = SendBroadcast.getInstance();
						mBroadcast.sendBroadcastAPI(
								BroadcastType.B_ResourcesRecovery_REQ,
								BroadcastType.I_ResourcesRecovery, "YES");
						return;
					} else if (GetuiApplication.outlogin == 2) {
						GetuiApplication.outlogin = 0;
						handler.sendEmptyMessage(3);
						return;
					}
				}

				handler.sendEmptyMessage(2);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	};

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mActionSheetDialog.dismiss();
		}
	};
	/**
	 * Created during activity construction on the main thread, so its messages run there and may
	 * touch views; each message first dismisses and clears the progress dialog.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (null != myDialog && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
			// Message 1 clears the stored login and the device list, broadcasts B_GoOUT_REQ with
			// flag finish, opens the login screen and closes this one. Message 2 shows Timeout,
			// message 3 shows Logout_failed, and message 4 refreshes the account-save label.
			if (msg.what == 1) {
				PreferenceUtil.remove(mContext, "dev_login_",
						"LOGIN_CET_username");
				PreferenceUtil.remove(mContext, "dev_login_",
						"LOGIN_CET_password");
				// This entry's key is the current user name itself, not a fixed key.
				PreferenceUtil.remove(mContext, "dev_login_",
						GetuiApplication.UserName);
				/* 清除账户列表,发送消息 */
				LanDeviceList.cleanInternetList();
				Intent intent1 = new Intent(mContext, Login_activity.class);
				GetuiApplication.sendbroadcast(BroadcastType.B_GoOUT_REQ,
						"flag", "finish");
				startActivity(intent1);
				finish();
			} else if (msg.what == 2) {
				ToastUtil.toast(
						mContext,
						GetuiApplication.mApplication.getApplicationContext()
								.getResources().getString(R.string.Timeout));
			} else if (msg.what == 3) {
				ToastUtil.toast(
						mContext,
						GetuiApplication.mApplication.getApplicationContext()
								.getResources()
								.getString(R.string.Logout_failed));
			} else if (msg.what == 4) {
				if (GetuiApplication.is_open_terminal_flag == 0) {
					tv_saveaccount.setText(mContext.getResources().getString(
							R.string.saveaccountinfo19));
				} else {
					tv_saveaccount.setText(mContext.getResources().getString(
							R.string.saveaccountinfo20));
				}
			}
		}
	};

	@Override
	public void onSettingBack(String info, int i) {
		// Posts to the handler instead of setting the label here, so the update runs on the main
		// thread whatever thread calls back.
		handler.sendEmptyMessage(4);
	}
}
