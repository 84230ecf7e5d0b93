/*
 * Hosts a multi-step add-device wizard in one activity, swapping fragments in R.id.fl_content
 * whenever a B_AddDevFatherFragment_REQ broadcast carries a step name such as "led", "wifi" or
 * "waiting_ok". The same receiver also takes responses to add, set-parameter, change and delete
 * requests, and hands their results to the Wi-Fi fragment through WIFIListener or to the waiting
 * fragment through WaitOKListener. A Wi-Fi scan registers a one-shot receiver whose result goes
 * through the Handler back to the Wi-Fi fragment. The main receiver is registered in onResume and
 * unregistered in onDestroy. Much of the flow state lives in static fields of GetuiApplication and
 * GxsUtil, such as the chosen SSID, its password and the saved device id.
 */
package com.sellavio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.bean.ActivityCollector;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.FileUtil;
import com.sellavio.easysee360.R;
import com.sellavio.fragment.AddNewDeviceFatherFragment;
import com.sellavio.fragment.AddNewDeviceLedShowFragment;
import com.sellavio.fragment.AddNewDeviceNoWIFIShowFragment;
import com.sellavio.fragment.AddNewDeviceSendSoundFragment;
import com.sellavio.fragment.AddNewDeviceSetFragment;
import com.sellavio.fragment.AddNewDeviceSetName;
import com.sellavio.fragment.AddNewDeviceWaitingOkFragment;
import com.sellavio.fragment.AddNewDeviceWifiFragment;
import com.sellavio.fragment.AddNewDevice_Choose_type_Fragment;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.wifi.OpenWifi;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AddNewDevice extends FragmentActivity {

	private Context mContext;

	protected static final String TAG = "AddNewDevice";

	/**
	 * Set when the Wi-Fi step is shown and kept afterwards, so scan results and connect callbacks
	 * can reach it; while it is null those results are dropped.
	 */
	private AddNewDeviceWifiFragment addNewDeviceWifiFragment = null;

	private AddNewDeviceSendSoundFragment addNewDeviceSendSoundFragment = null;

	/**
	 * Set only by the "waiting_ok" step; add, change and delete responses are reported to it only
	 * after that step has been shown.
	 */
	private AddNewDeviceWaitingOkFragment addNewDeviceWaitingOKFragment = null;

	private OpenWifi openWifi = null;

	private WaitOKListener waitOKListener;

	private WIFIListener wifiListener;

	/**
	 * Holds the latest scan results that the handler read for message 1.
	 */
	List<ScanResult> wifilist;

	/**
	 * Guards against registering the receiver twice. Once true it stays true, so the receiver
	 * stays registered across pauses until onDestroy.
	 */
	private boolean receiverRegistered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnewdevice_fragment);
		mContext = this;

		// When the application sends the user to its welcome screen, the activity closes before it
		// is added to ActivityCollector or set up.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {
			ActivityCollector.addActivity(this);
			init();
		}
	}

	private void init() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		GetuiApplication.screenWidth = dm.widthPixels;
		GetuiApplication.screenHeight = dm.heightPixels;
		// Clears the SSID and password chosen earlier so a new run starts empty; the
		// "connect_wifi_test" step compares against this SSID.
		GetuiApplication.CONNETING_WIFI_SSID = "";
		GetuiApplication.CONNETING_WIFI_PASSWORD = "";

		// Any exception from saving the list id is ignored, so setup always goes on.
		try {
			GxsUtil.saveNowWebListID();
		} catch (Exception e) {
		}

		String CHANGEWIFI = getIntent().getStringExtra("CHANGEWIFI");
		// An intent extra "CHANGEWIFI" equal to "YES" starts the wizard directly at the Wi-Fi step
		// and sets is_in_change_wifi_flag, which onKeyUp reads; any other value, or no extra,
		// starts at device-type selection.
		if (CHANGEWIFI != null && CHANGEWIFI.equals("YES")) {
			GetuiApplication.is_in_change_wifi_flag = true;
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			addNewDeviceWifiFragment = new AddNewDeviceWifiFragment();

			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			// With Wi-Fi off there is no connection to read, so the fragment gets an empty SSID.
			if (!wifiManager.isWifiEnabled()) {
				Bundle bundle = new Bundle();
				String currentwifissid = "";
				bundle.putString("SSID", currentwifissid);
				addNewDeviceWifiFragment.setArguments(bundle);
				fragmentTransaction.replace(R.id.fl_content,
						addNewDeviceWifiFragment, TAG);
				fragmentTransaction.commitAllowingStateLoss();
			} else {
				Bundle bundle = new Bundle();
				String currentwifissid = ((WifiManager) getSystemService(Context.WIFI_SERVICE))
						.getConnectionInfo().getSSID();
				if (currentwifissid != null) {
					// getSSID wraps UTF-8 names in double quotes, so "\"HomeNet\"" becomes HomeNet
					// before it is passed on.
					currentwifissid = currentwifissid.replaceAll("\"", "");
				}
				bundle.putString("SSID", currentwifissid);
				addNewDeviceWifiFragment.setArguments(bundle);
				fragmentTransaction.replace(R.id.fl_content,
						addNewDeviceWifiFragment, TAG);
				fragmentTransaction.commitAllowingStateLoss();
			}

		} else {
			GetuiApplication.is_in_change_wifi_flag = false;
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();

			AddNewDevice_Choose_type_Fragment addNewDevice_Choose_type_Fragment = new AddNewDevice_Choose_type_Fragment();
			fragmentTransaction.replace(R.id.fl_content,
					addNewDevice_Choose_type_Fragment, TAG);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Implemented by AddNewDeviceWifiFragment, which receives scan results and the outcome of a
	 * connect attempt.
	 */
	public interface WIFIListener {
		void ongetwifiChange(List<ScanResult> list, String selectedwifiname,
				int wificount);

		void isconnectOK(boolean isconnectok);
	}

	/**
	 * Implemented by AddNewDeviceWaitingOkFragment, which receives the outcome of the add and
	 * change requests.
	 */
	public interface WaitOKListener {
		void isAddDevicefalse(String devid, String errordes);

		void isAddx03ok(String isFind, String rt_devId);

		void isAddDeviceOK(boolean isAddok, String rt_devId);
	}

	/**
	 * 获得指定SSID的wifi加密类型
	 */
	public int getCipherType(Context context, String SSID) {
		// Scans every cached result and has no early exit, so when one SSID appears more than
		// once, the last matching entry decides. Returns 0 when no entry matches or its
		// capabilities are empty, 3 for WPA, 2 for WEP and 1 otherwise. For example
		// "[WPA2-PSK-CCMP][ESS]" contains "WPA" and gives 3. WPA is checked first, so a network
		// that lists both WPA and WEP also gives 3.
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(WIFI_SERVICE);
		List<ScanResult> list = wifiManager.getScanResults();
		int cipherType = 0;

		for (ScanResult scResult : list) {
			if (!TextUtils.isEmpty(scResult.SSID) && scResult.SSID.equals(SSID)) {
				String capabilities = scResult.capabilities;
				ToastUtil.gxsLog("capabilities", "capabilities=" + capabilities);

				if (!TextUtils.isEmpty(capabilities)) {
					if (capabilities.contains("WPA")
							|| capabilities.contains("wpa")) {
						ToastUtil.gxsLog("capabilities", "wpa");
						cipherType = 3;
					} else if (capabilities.contains("WEP")
							|| capabilities.contains("wep")) {
						ToastUtil.gxsLog("capabilities", "wep");
						cipherType = 2;
					} else {
						ToastUtil.gxsLog("capabilities", "no");
						cipherType = 1;
					}
				}

			}
		}

		return cipherType;
	}

	/**
	 * 监听WIFI扫描结果
	 */
	private BroadcastReceiver wifireceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(
					WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
				// The receiver removes itself on the first result, so each getwifiList call yields
				// one update; a later "wifi_scan" registers it again.
				unregisterwifireceiver();
				handler.sendEmptyMessage(1);

			}

		}
	};

	/**
	 * Commands arrive as step names in I_AddDevFragment. The checks below are separate ifs, so
	 * only the step that matches acts. The response actions are matched after the command action.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		// Holds the error text shown for a failed add; it is reassigned on each failure.
		private String result;

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(
					BroadcastType.B_AddDevFatherFragment_REQ)) {
				final String AddDevFragment = intent
						.getStringExtra(BroadcastType.I_AddDevFragment);

				// "back" sets OUT_FLAG and closes the wizard.
				if (AddDevFragment.equals("back")) {
					GetuiApplication.OUT_FLAG = 1;
					finish();
				}

				if (AddDevFragment.equals("led")) {
					FragmentManager fragmentManager = getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					AddNewDeviceLedShowFragment addNewDeviceNextFragment = new AddNewDeviceLedShowFragment();
					fragmentTransaction.replace(R.id.fl_content,
							addNewDeviceNextFragment, TAG);
					fragmentTransaction.commitAllowingStateLoss();
				}

				if (AddDevFragment.equals("set")) {
					FragmentManager fragmentManager = getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					AddNewDeviceSetFragment addNewDeviceSetFragment = new AddNewDeviceSetFragment();
					fragmentTransaction.replace(R.id.fl_content,
							addNewDeviceSetFragment, TAG);
					fragmentTransaction.commitAllowingStateLoss();
				}

				if (AddDevFragment.equals("father")) {
					FragmentManager fragmentManager = getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					AddNewDeviceFatherFragment addNewDeviceFatherFragment = new AddNewDeviceFatherFragment();
					fragmentTransaction.replace(R.id.fl_content,
							addNewDeviceFatherFragment, TAG);
					fragmentTransaction.commitAllowingStateLoss();
				}

				// Unlike init, this path also works out the cipher type of the current network and
				// passes it to the fragment as "Ciphertype".
				if (AddDevFragment.equals("wifi")) {
					FragmentManager fragmentManager = getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					addNewDeviceWifiFragment = new AddNewDeviceWifiFragment();

					WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
					if (!wifiManager.isWifiEnabled()) {
						Bundle bundle = new Bundle();
						String currentwifissid = "";
						bundle.putString("SSID", currentwifissid);
						addNewDeviceWifiFragment.setArguments(bundle);
						fragmentTransaction.replace(R.id.fl_content,
								addNewDeviceWifiFragment, TAG);
						fragmentTransaction.commitAllowingStateLoss();
					} else {
						Bundle bundle = new Bundle();
						String currentwifissid = ((WifiManager) getSystemService(Context.WIFI_SERVICE))
								.getConnectionInfo().getSSID();
						if (currentwifissid != null) {
							currentwifissid = currentwifissid.replaceAll("\"",
									"");
						}

						int Ciphertype = getCipherType(mContext,
								currentwifissid);
						bundle.putString("SSID", currentwifissid);
						bundle.putInt("Ciphertype", Ciphertype);
						addNewDeviceWifiFragment.setArguments(bundle);
						fragmentTransaction.replace(R.id.fl_content,
								addNewDeviceWifiFragment, TAG);
						fragmentTransaction.commitAllowingStateLoss();
					}

				}

				if (AddDevFragment.equals("wifi_scan")) {
					// Starts an asynchronous scan; the list reaches the Wi-Fi fragment later,
					// through wifireceiver and handler message 1.
					getwifiList();
				}

				if (AddDevFragment.equals("nowifi")) {
					FragmentManager fragmentManager = getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					AddNewDeviceNoWIFIShowFragment addNewDeviceNoWIFIShowFragment = new AddNewDeviceNoWIFIShowFragment();
					fragmentTransaction.replace(R.id.fl_content,
							addNewDeviceNoWIFIShowFragment, TAG);
					fragmentTransaction.commitAllowingStateLoss();
				}

				if (AddDevFragment.equals("Choose_type")) {
					FragmentManager fragmentManager = getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					AddNewDevice_Choose_type_Fragment addNewDevice_Choose_type_Fragment = new AddNewDevice_Choose_type_Fragment();
					fragmentTransaction.replace(R.id.fl_content,
							addNewDevice_Choose_type_Fragment, TAG);
					fragmentTransaction.commitAllowingStateLoss();
				}

				if (AddDevFragment.equals("connect_wifi_test")) {
					String currentwifissid = ((WifiManager) getSystemService(Context.WIFI_SERVICE))
							.getConnectionInfo().getSSID();
					if (currentwifissid != null) {
						currentwifissid = currentwifissid.replaceAll("\"", "");
					}

					// Connects only when the phone is not already on the chosen SSID; otherwise it
					// just logs that no reconnect is needed.
					if (!GetuiApplication.CONNETING_WIFI_SSID
							.equals(currentwifissid)) {
						// Clears the LAN device list before the network changes.
						LanDeviceList.cleanViewLanList();
						// 连接所选的WIFI
						openWifi = new OpenWifi(mContext) {
							@Override
							public void onNotifyWifiConnected() {
								try {
									if (addNewDeviceWifiFragment != null) {
										wifiListener = addNewDeviceWifiFragment;
										wifiListener.isconnectOK(true);
									}
								} catch (ClassCastException e) {
									throw new ClassCastException(
											"must implement wifiListener");
								}
							}

							@Override
							public void onNotifyWifiConnectFailed() {
								try {
									if (addNewDeviceWifiFragment != null) {
										wifiListener = addNewDeviceWifiFragment;
										wifiListener.isconnectOK(false);
									}
								} catch (ClassCastException e) {
									throw new ClassCastException(
											"must implement wifiListener");
								}
							}

							@Override
							public Intent myRegisterReceiver(
									BroadcastReceiver receiver,
									IntentFilter filter) {
								registerReceiver(receiver, filter);
								return null;
							}

							@Override
							public void myUnregisterReceiver(
									BroadcastReceiver receiver) {
								if (receiver != null) {
									unregisterReceiver(receiver);
								}
							}
						};
						// Records the target access point and resets wifiokcount before connecting
						// with the stored SSID, password and cipher.
						GetuiApplication.APname = GetuiApplication.CONNETING_WIFI_SSID;
						GetuiApplication.wifiokcount = 0;
						openWifi.connect(GetuiApplication.APname,
								GetuiApplication.CONNETING_WIFI_PASSWORD,
								GetuiApplication.CONNETING_WIFICIPHER, 15,
								true);
					} else {
						ToastUtil.gxsLog("add", "同一SSID，无须重新连接");
					}

				}

				if (AddDevFragment.equals("result_qc_scan")) {
					FragmentManager myfm = getSupportFragmentManager();
					FragmentTransaction myft = myfm.beginTransaction();
					addNewDeviceSendSoundFragment = new AddNewDeviceSendSoundFragment();
					myft.replace(R.id.fl_content, addNewDeviceSendSoundFragment,
							TAG);
					myft.commitAllowingStateLoss();
				}

				if (AddDevFragment.equals("waiting_ok")) {
					FragmentManager myfm = getSupportFragmentManager();
					FragmentTransaction myft = myfm.beginTransaction();
					addNewDeviceWaitingOKFragment = new AddNewDeviceWaitingOkFragment();
					myft.replace(R.id.fl_content,
							addNewDeviceWaitingOKFragment, TAG);
					myft.commitAllowingStateLoss();
				}

				if (AddDevFragment.equals("no_this_wifi")) {

				}

				if (AddDevFragment.equals("add_dev")) {
					// Sends username%password%deviceId, read from the "dev_login_" preferences and
					// GxsUtil.SavedevID, as an add request. "add_axx03_dev" below sends the same
					// payload.
					GetuiApplication.sendbroadcast(
							BroadcastType.B_AddDevToUser_REQ,
							BroadcastType.I_AddDevToUser, PreferenceUtil
									.readString(mContext, "dev_login_",
											"LOGIN_CET_username")
									+ "%"
									+ PreferenceUtil.readString(mContext,
											"dev_login_", "LOGIN_CET_password")
									+ "%" + GxsUtil.SavedevID);
				}
				if (AddDevFragment.equals("add_axx03_dev")) {
					GetuiApplication.sendbroadcast(
							BroadcastType.B_AddDevToUser_REQ,
							BroadcastType.I_AddDevToUser, PreferenceUtil
									.readString(mContext, "dev_login_",
											"LOGIN_CET_username")
									+ "%"
									+ PreferenceUtil.readString(mContext,
											"dev_login_", "LOGIN_CET_password")
									+ "%" + GxsUtil.SavedevID);
				}

				if (AddDevFragment.equals("save_connected_ssid")) {
					if (((WifiManager) getSystemService(Context.WIFI_SERVICE))
							.getConnectionInfo() != null) {
						// Stores the SSID in its raw form, with any quotes getSSID adds.
						GetuiApplication.SAVE_WIFI_SSID = ((WifiManager) getSystemService(Context.WIFI_SERVICE))
								.getConnectionInfo().getSSID();
					}
				}

				if (AddDevFragment.equals("change_dev_name")) {
					FragmentManager myfm = getSupportFragmentManager();
					FragmentTransaction myft = myfm.beginTransaction();
					AddNewDeviceSetName addnewdevicesetname = new AddNewDeviceSetName();
					myft.replace(R.id.fl_content, addnewdevicesetname, TAG);
					myft.commitAllowingStateLoss();
				}
			}

			else if (intent.getAction()
					.equals(BroadcastType.B_AddDevToUser_RESP)) {
				final String AddDevToUser = intent
						.getStringExtra(BroadcastType.I_AddDevToUser);
				// Field 1 must be "YES" and field 2 "0" for a successful add; any other pair is
				// reported to the waiting fragment as a failure for SavedevID.
				String needflag = GetuiApplication.getSubString(AddDevToUser, 1);
				if (needflag.equals("YES")
						&& GetuiApplication.getSubString(AddDevToUser, 2)
								.equals("0")) {
					try {
						if (addNewDeviceWaitingOKFragment != null) {
							waitOKListener = addNewDeviceWaitingOKFragment;
							waitOKListener.isAddDeviceOK(true,
									GxsUtil.SavedevID);
						}
					} catch (ClassCastException e) {
						throw new ClassCastException(AddNewDevice.this.toString()
								+ " must implement addNewDeviceWaitingOKFragment");
					}

				}
				else {
					// Code "-700" is shown as the database-operation-failure string; every other
					// code is turned into text by GetuiApplication.errorCord.
					if (GetuiApplication.getSubString(AddDevToUser, 2)
							.equals("-700")) {
						result = mContext
								.getString(R.string.result_Database_operation_failure);
					}
					else {
						result = GetuiApplication.errorCord(GetuiApplication
								.getSubString(AddDevToUser, 2));
					}
					try {
						if (addNewDeviceWaitingOKFragment != null) {
							waitOKListener = addNewDeviceWaitingOKFragment;
							waitOKListener.isAddDevicefalse(
									GxsUtil.SavedevID, result);
						}
					} catch (ClassCastException e) {
						throw new ClassCastException(AddNewDevice.this.toString()
								+ " must implement addNewDeviceWaitingOKFragment");
					}
				}
			}

			else if (intent.getAction().equals(BroadcastType.B_SetParam_RESP)) {
				final String SetParam = intent
						.getStringExtra(BroadcastType.I_SetParam);
				// A value of "255" counts as success: it sets changeNameOK to 1 and requests fresh
				// device info. Any other value, including null, sets changeNameOK to 2.
				String needflag = GxsUtil.getnullresultString(SetParam, "YES",
						"Modify_Address");
				if (needflag != null && needflag.equals("255")) {
					GetuiApplication.sendbroadcast(
							BroadcastType.B_MoreInfo_REQ,
							BroadcastType.I_MoreInfo, "YES");
					GetuiApplication.changeNameOK = 1;
				}
				else {
					GetuiApplication.changeNameOK = 2;
				}
			}

			// Passes field 2 of the response, along with the whole response, to the waiting
			// fragment.
			if (intent.getAction().equals(
					BroadcastType.B_ChangeTo360Device_RESP)) {
				final String ChangeTo360Device = intent
						.getStringExtra(BroadcastType.I_ChangeTo360Device);
				try {
					if (addNewDeviceWaitingOKFragment != null) {
						waitOKListener = addNewDeviceWaitingOKFragment;
						waitOKListener.isAddx03ok(GetuiApplication
								.getSubString(ChangeTo360Device, 2),
								ChangeTo360Device);
					}
				} catch (ClassCastException e) {
					throw new ClassCastException(AddNewDevice.this.toString()
							+ " must implement addNewDeviceWaitingOKFragment");
				}
			}

			if (intent.getAction().equals(
					BroadcastType.B_FromUserDelDev_RESP)) {
				final String FromUserDelDev = intent
						.getStringExtra(BroadcastType.I_FromUserDelDev);
				String flg = GxsUtil.getSubString(FromUserDelDev, 1);// 标志是否删除点
				// When field 1 is "YES", deletes the device's cached XML file, marks its
				// preference entry "false" and requests the online device list with user%password.
				if (flg.equals("YES")) {

					FileUtil.deletefile(FileUtil.getDevMXLPath() + GxsUtil.SavedevID + ".xml");
					PreferenceUtil.write(mContext, "dev_login_", GxsUtil.SavedevID, "false");
					
					GetuiApplication.sendbroadcast(
							BroadcastType.B_InternetDevlist_REQ,
							BroadcastType.I_InternetDevlist,
							GetuiApplication.UserName + "%"
									+ GetuiApplication.PassWord);
					
					UtilYF.Log(UtilYF.SeriousError, "BGDL", UtilYF.getLineInfo() + "-------------------");
				}
				else {
					String errorcode = GetuiApplication
							.getSubString(FromUserDelDev, 2);
					// On failure, field 2 is treated as an error code and only its text is logged.
					String errormsg = GetuiApplication.errorCord(errorcode);
					ToastUtil.gxsLog(errormsg);
				}
			}

		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 is sent by wifireceiver once scan results are ready. It reads them with
			// the unquoted current SSID and passes both to the Wi-Fi fragment with a count of 1.
			if (msg.what == 1) {
				wifilist = ((WifiManager) mContext
						.getSystemService(Context.WIFI_SERVICE))
						.getScanResults();
				String currentwifissid = ((WifiManager) getSystemService(Context.WIFI_SERVICE))
						.getConnectionInfo().getSSID();

				if (currentwifissid != null) {
					currentwifissid = currentwifissid.replaceAll("\"", "");
				}
				try {
					if (addNewDeviceWifiFragment != null) {
						wifiListener = addNewDeviceWifiFragment;
						wifiListener.ongetwifiChange(wifilist,
								currentwifissid, 1);
					}
				} catch (ClassCastException e) {
					throw new ClassCastException("must implement wifiListener");
				}

			}
		}
	};

	/**
	 * Registers for the command action and the four response actions. The guard keeps repeated
	 * resumes from adding a second registration.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastType.B_AddDevFatherFragment_REQ);
		filter.addAction(BroadcastType.B_AddDevToUser_RESP);
		filter.addAction(BroadcastType.B_SetParam_RESP);
		filter.addAction(BroadcastType.B_ChangeTo360Device_RESP);
		filter.addAction(BroadcastType.B_FromUserDelDev_RESP);
		if (!receiverRegistered) {
			registerReceiver(receiver, filter);
			receiverRegistered = true;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
		// Exceptions from unregistering are ignored. That covers the case where onCreate finished
		// the activity early, so onResume never ran and the receiver was never registered.
		if (receiver != null) {
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
			}

		}

	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void registerwifireceiver() {

		// The receiver is registered before startScan so the results broadcast is not missed.
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		registerReceiver(wifireceiver, filter2);

	}

	private void unregisterwifireceiver() {
		if (wifireceiver != null) {
			unregisterReceiver(wifireceiver);
		}
	}

	private void getwifiList() {
		registerwifireceiver();

		WifiManager mainWifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// Turns Wi-Fi on if needed, since a scan needs it.
		if (!mainWifi.isWifiEnabled()) {
			mainWifi.setWifiEnabled(true);
		}
		mainWifi.startScan();

	}

	/**
	 * Returns true for every key, so all key-up events are consumed here. Only Back acts.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes at once while is_in_adddev_father_flag is set. Otherwise it asks for
			// confirmation, with a different title in change-Wi-Fi mode.
			if (!GetuiApplication.is_in_adddev_father_flag) {
				if (!GetuiApplication.is_in_change_wifi_flag) {
					new AlertDialog(mContext)
							.builder()
							.setTitle(
									getResources().getString(R.string.addinfo21))
							.setPositiveButton(
									getResources().getString(
											R.string.addcontinue),
									new View.OnClickListener() {
										// "Continue" does nothing here, so the user stays on the
										// current step.
										@Override
										public void onClick(View v) {

										}
									})
							.setNegativeButton(
									getResources().getString(
											R.string.app_exit_user),
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											GetuiApplication.OUT_FLAG = 1;
											// Leaving a normal add sends one delete request with
											// the stored credentials and device id, but only while
											// registerserverflag is set. The flag is cleared first
											// so the request goes out once.
											if (GetuiApplication.registerserverflag) {
												GetuiApplication.registerserverflag = false;
												GetuiApplication
														.sendbroadcast(
																BroadcastType.B_FromUserDelDev_REQ,
																BroadcastType.I_FromUserDelDev,
																PreferenceUtil
																		.readString(
																				mContext,
																				"dev_login_",
																				"LOGIN_CET_username")
																		+ "%"
																		+ PreferenceUtil
																				.readString(
																						mContext,
																						"dev_login_",
																						"LOGIN_CET_password")
																		+ "%"
																		+ GxsUtil.SavedevID);
											}
											finish();

										}
									}).show();
				}
				else {
					new AlertDialog(mContext)
							.builder()
							.setTitle(
									getResources().getString(
											R.string.outaddinfo))
							.setPositiveButton(
									getResources().getString(
											R.string.addcontinue),
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {

										}
									})
							.setNegativeButton(
									getResources().getString(
											R.string.app_exit_user),
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// In change-Wi-Fi mode, leaving sends no delete
											// request and only closes.
											GetuiApplication.OUT_FLAG = 1;
											finish();
										}
									}).show();
				}

			}
			else {
				GetuiApplication.OUT_FLAG = 1;
				finish();
			}

			break;
		default:
			break;
		}
		return true;
	}

}
