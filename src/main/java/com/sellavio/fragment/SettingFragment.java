/*
 * Backs the "more"/settings screen: it inflates the layout, opens other activities from its rows,
 * and stores the video-connection toggle in preferences. It also runs an update check and a logout
 * flow. Startup also stores terminal credentials in GlobalArea and broadcasts a terminal-list
 * request; onSettingBack then posts message 4 so the account text is refreshed through the
 * Handler. Logout polls GetuiApplication.outlogin on a pool thread and reports the outcome as
 * messages 1, 2 or 3 to the same Handler, which clears the progress dialog and acts. The host
 * activity must implement OnFinishListener, which onAttach enforces.
 */
package com.sellavio.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syvorix.lib360net.Data.LanDeviceList;
import com.sellavio.activity.AboutUs;
import com.sellavio.activity.ChooseIFAction;
import com.sellavio.activity.Login_activity;
import com.sellavio.activity.Show_All_FAQ;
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
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class SettingFragment extends Fragment implements SettingListener {

	private Context mContext;
	private View mBaseView;
	private RelativeLayout RL_user, RL_Pushset, RL_update, RL_aboutus, RL_FAQ,
			RL_quit, RL_save_account;
	private TitleBarView mTitleBarView;
	private TextView TV_version, tv_phone_number;
	private TextView tv_saveaccount;
	/**
	 * Progress dialog shared by the update check and the logout flow; whichever callback or
	 * Handler message arrives next dismisses it.
	 */
	private Dialog myDialog;

	private ToggleButton btn_Videoconnection;

	private ActionSheetDialog mActionSheetDialog;
	private RelativeLayout RL_ActionPlan;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mContext must be set before findView and init, since both build intents and read
		// preferences with it.
		mContext = getActivity();
		mBaseView = inflater.inflate(R.layout.fragment_mine, null);
		// findView has to run first: init dereferences every view field it assigns.
		findView();
		init();
		return mBaseView;
	}

	private void findView() {
		mTitleBarView = (TitleBarView) mBaseView.findViewById(R.id.title_bar);
		btn_Videoconnection = (ToggleButton) mBaseView
				.findViewById(R.id.btn_Videoconnection);
		RL_Pushset = (RelativeLayout) mBaseView.findViewById(R.id.RL_Pushset);
		RL_save_account = (RelativeLayout) mBaseView
				.findViewById(R.id.RL_save_account);
		tv_saveaccount = (TextView) mBaseView.findViewById(R.id.tv_saveaccount);
		RL_FAQ = (RelativeLayout) mBaseView.findViewById(R.id.RL_FAQ);
		RL_update = (RelativeLayout) mBaseView.findViewById(R.id.RL_update);
		RL_quit = (RelativeLayout) mBaseView.findViewById(R.id.RL_quit);
		RL_user = (RelativeLayout) mBaseView.findViewById(R.id.RL_user);
		RL_aboutus = (RelativeLayout) mBaseView.findViewById(R.id.RL_aboutus);
		TV_version = (TextView) mBaseView.findViewById(R.id.TV_version);
		tv_phone_number = (TextView) mBaseView
				.findViewById(R.id.user_phonenumber);
		RL_ActionPlan = (RelativeLayout) mBaseView.findViewById(R.id.rl_actionplan);
		// The action-plan row gets its own listener here instead of going through the shared
		// clickListener switch.
		RL_ActionPlan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						ChooseIFAction.class);
				startActivity(intent);
			}
		});
	}

	private void init() {
		// The four visibility flags are passed straight to TitleBarView; only the second is
		// VISIBLE.
		mTitleBarView.setCommonTitle(View.GONE, View.VISIBLE, View.GONE,
				View.GONE);
		mTitleBarView.setTitleText(R.string.more);

		RL_Pushset.setOnClickListener(clickListener);
		RL_save_account.setOnClickListener(clickListener);
		RL_FAQ.setOnClickListener(clickListener);
		RL_update.setOnClickListener(clickListener);
		RL_user.setOnClickListener(clickListener);
		RL_aboutus.setOnClickListener(clickListener);
		btn_Videoconnection.setOnClickListener(clickListener);
		RL_quit.setOnClickListener(clickListener);

		// The version line is two string resources joined directly, with no separator added here.
		TV_version.setText(getResources().getString(R.string.Current_version)
				+ getResources().getString(R.string.Versioninformation));

		// Shows the stored login name, run through ToastUtil.ShowPhoneNumber, as the user's phone
		// number.
		tv_phone_number.setText(ToastUtil
				.ShowPhoneNumber(PreferenceUtil.readString(mContext,
						"dev_login_", "LOGIN_CET_username")));
		// Reflect the stored video connection mode in the toggle
		if (PreferenceUtil.readgxsmodeInt(mContext, "dev_login_",
				"connect_mode") == 1) {
			// Only a stored value of exactly 1 checks the toggle; 0 or any other value leaves it
			// unchecked.
			btn_Videoconnection.setChecked(true);
		} else {
			btn_Videoconnection.setChecked(false);
		}

		// The same flag check is repeated for Handler message 4, so the text is set now and again
		// once the terminal list comes back.
		if (GetuiApplication.is_open_terminal_flag == 0) {
			tv_saveaccount.setText(mContext.getResources().getString(
					R.string.saveaccountinfo19));
		} else {
			tv_saveaccount.setText(mContext.getResources().getString(
					R.string.saveaccountinfo20));
		}

		// The parameters are placed in GlobalArea first so they are already there when the
		// terminal-list request is broadcast.
		TerminalParam internet = new TerminalParam();
		internet.setUser(GetuiApplication.UserName);
		internet.setPassword(GetuiApplication.PassWord);
		internet.setIdentifier(GxsUtil.getDeviceIMEI(mContext));
		GlobalArea.setTerminalParam(internet);
		// Request the terminal list; the result arrives via onSettingBack
		GetuiApplication.sendbroadcast(BroadcastType.B_GetTerminalList_REQ,
				BroadcastType.I_GetTerminalList, "");
	}

	/**
	 * Set in onAttach and used by Handler message 1 to ask the host activity to finish after a
	 * logout.
	 */
	OnFinishListener	mCallback;

	/**
	 * Implemented by the host activity so the fragment can ask it to finish.
	 */
	public interface OnFinishListener {
		public void onmyFinish(int finishFlag);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that is not an OnFinishListener fails at attach time with a clearer message
			// rather than later at logout.
			mCallback = (OnFinishListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFinishListener");
		}
	}

	/**
	 * One listener for most rows, dispatched on the clicked view's id; ids not listed fall through
	 * to the empty default.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.RL_user:
				// Passes the stored login name to UserInfoSet under the "phonenumber" extra.
				Intent myintent = new Intent(mContext, UserInfoSet.class);
				Bundle mbundle = new Bundle();
				mbundle.putString(
						"phonenumber",
						PreferenceUtil.readString(mContext, "dev_login_",
								"LOGIN_CET_username"));
				myintent.putExtras(mbundle);
				startActivity(myintent);
				break;
			case R.id.btn_Videoconnection:
				// The click has already flipped the toggle, so isChecked gives the new state; it
				// is saved as 1 or 0 under the key init reads.
				if (btn_Videoconnection.isChecked()) {
					PreferenceUtil.write(mContext, "dev_login_",
							"connect_mode", 1);
				} else {
					PreferenceUtil.write(mContext, "dev_login_",
							"connect_mode", 0);
				}
				break;
			case R.id.RL_Pushset:
				// The push-settings screen opens only when checknetworkStatus returns true for the
				// given message and flag 0.
				if (GxsUtil
						.checknetworkStatus(
								mContext,
								GetuiApplication.mApplication
										.getApplicationContext().getResources()
										.getString(R.string.Network_not_available),
								0)) {
					Intent intent = new Intent(mContext, PushSet.class);
					startActivity(intent);
				}
				break;
			case R.id.RL_save_account:

				Intent mintent = new Intent();
				mintent = new Intent(mContext, Save_Account.class);
				startActivity(mintent);
				break;
			case R.id.RL_FAQ:

				Intent intent1 = new Intent();
				intent1 = new Intent(mContext, Show_All_FAQ.class);
				startActivity(intent1);
				break;
			case R.id.RL_update:
				if (GxsUtil.checknetworkStatus(mContext,
						getResources().getString(R.string.Network_not_available),
						0)) {
					// Auto-popup is turned off so the listener below decides what to show for each
					// status.
					UmengUpdateAgent.setUpdateAutoPopup(false);
					UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

						@Override
						public void onUpdateReturned(int updateStatus,
								UpdateResponse updateInfo) {
							// Each status first removes the "testing new version" dialog if it is
							// still visible.
							if (myDialog != null && myDialog.isShowing()) {
								myDialog.dismiss();
							}
							switch (updateStatus) {
							case 0: // has update
								UmengUpdateAgent.showUpdateDialog(mContext,
										updateInfo);
								if (UmengUpdateAgent.isIgnore(mContext,
										updateInfo)) {
									ToastUtil
											.toast(mContext,
													GetuiApplication.mApplication
															.getApplicationContext()
															.getResources()
															.getString(
																	R.string.version_ignored));
								}
								break;
							case 1: // has no update
								ToastUtil
										.toast(mContext,
												GetuiApplication.mApplication
														.getApplicationContext()
														.getResources()
														.getString(
																R.string.latest_version),
												0);
								break;
							// Status 2 shows the update dialog just like status 0, but without the
							// ignored-version toast.
							case 2:
								UmengUpdateAgent.showUpdateDialog(mContext,
										updateInfo);
								break;
							case 3: // time out
								ToastUtil
										.toast(mContext,
												GetuiApplication.mApplication
														.getApplicationContext()
														.getResources()
														.getString(
																R.string.Timeout),
												0);
								break;
							default:
								ToastUtil
										.toast(mContext,
												GetuiApplication.mApplication
														.getApplicationContext()
														.getResources()
														.getString(
																R.string.No_new_version));
								break;
							}
						}

					});
					// The progress dialog is opened after update is called; the listener above
					// dismisses it only if it is showing by then.
					UmengUpdateAgent.update(mContext);

					myDialog = MyProgressDialog.show(
							mContext,
							getResources().getString(
									R.string.Testing_new_version), false, true);
				}
				break;
			case R.id.RL_aboutus:
				Intent myintent2 = new Intent();
				myintent2 = new Intent(mContext, AboutUs.class);
				startActivity(myintent2);
				break;
			case R.id.RL_quit:

				// dismissListener is handed to the sheet so that closing it dismisses
				// mActionSheetDialog.
				mActionSheetDialog = new ActionSheetDialog(mContext,
						dismissListener);
				mActionSheetDialog
						.builder()
						.setCancelable(false)
						.setCanceledOnTouchOutside(false)
						.addSheetItem(
								getResources().getString(R.string.exit_account),
								ActionSheetDialog.SheetItemColor.hl_orange,
								new ActionSheetDialog.OnSheetItemClickListener() {

									@Override
									public void onClick(int which) {

										// Logging out needs the network; when checknetworkStatus
										// fails nothing else happens and no dialog is shown.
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
											// Calls baiduYunPushBind with the current login and
											// false before waiting for the logout result.
											ammAlarmHandler
											.baiduYunPushBind(
													GlobalArea.LoginUser,
													GlobalArea.LoginPassword,
													false);

											myDialog = MyProgressDialog
													.show(mContext,
															getResources()
																	.getString(
																			R.string.Log_out),
															false, true);
											// The wait runs on the shared pool so the UI thread is
											// not blocked while polling.
											GetuiApplication.cachedThreadPool
													.execute(new Runnable() {

														@Override
														public void run() {

															try {

																// Poll the logout result for up to 30 seconds
																int i = 0;
																// 300 checks with a 100 ms sleep each give about 30
																// seconds. If the flag is 1 at, say, the fifth
																// check, the loop exits with i = 4, so the timeout
																// test below is false.
																while (i < 300) {

																	Thread.sleep(100);
																	if (GetuiApplication.outlogin == 1) {

																		// The flag is reset to 0 before reporting, so a
																		// later logout starts from a clean state.
																		GetuiApplication.outlogin = 0;
																		handler.sendEmptyMessage(1);
																		SendBroadcast mBroadcast = SendBroadcast
																				.getInstance();
																		// After success a resource-recovery broadcast with
																		// "YES" follows message 1.
																		mBroadcast
																				.sendBroadcastAPI(
																						BroadcastType.B_ResourcesRecovery_REQ,
																						BroadcastType.I_ResourcesRecovery,
																						"YES");
																		break;
																	} else if (GetuiApplication.outlogin == 2) {
																		GetuiApplication.outlogin = 0;
																		handler.sendEmptyMessage(3);
																		break;
																	}
																	i++;
																}
																// i reaches 300 only when the loop ran out without
																// seeing 1 or 2; any break leaves it smaller.
																if (i == 300) {
																	handler.sendEmptyMessage(2);
																}

															} catch (InterruptedException e) {
																// An interrupt ends polling with no message sent, so
																// the progress dialog stays up.
																e.printStackTrace();
															}

														}
													});
										}
									}
								}).show(false, "textView");
				break;
			default:
				break;
			}

		}
	};
	/**
	 * Bound to the action sheet built for the quit row; it dereferences mActionSheetDialog, which
	 * that row sets first.
	 */
	private View.OnClickListener dismissListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			mActionSheetDialog.dismiss();
		}
	};

	/**
	 * A Handler made with no Looper uses the thread that creates the fragment, so the pool thread
	 * and onSettingBack both reach the views through it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message type clears the current progress dialog first and drops the reference.
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == 1) {
				// Logged out: clear stored credentials and return to login
				PreferenceUtil.remove(mContext, "dev_login_",
						"LOGIN_CET_username");
				// Both stored credentials are removed so the login screen does not find the
				// previous account.
				PreferenceUtil.remove(mContext, "dev_login_",
						"LOGIN_CET_password");
				LanDeviceList.cleanInternetList();
				Intent intent = new Intent(mContext, Login_activity.class);
				startActivity(intent);
				// Finish flag 0 is passed to the host right after the login activity is started.
				mCallback.onmyFinish(0);
			} else if (msg.what == 2) {
				ToastUtil
						.toast(mContext,
								GetuiApplication.mApplication
										.getApplicationContext().getResources()
										.getString(R.string.Timeout));
			} else if (msg.what == 3) {
				ToastUtil
						.toast(mContext,
								GetuiApplication.mApplication
										.getApplicationContext().getResources()
										.getString(R.string.Logout_failed));
			}else if(msg.what == 4){
				// Message 4 repeats the account-text choice from init, now based on the flag's
				// current value.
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
	public void onSettingBack(String status, int hasError) {
		// status and hasError are not used; any callback just triggers the message 4 refresh.
		handler.sendEmptyMessage(4);
	}
}
