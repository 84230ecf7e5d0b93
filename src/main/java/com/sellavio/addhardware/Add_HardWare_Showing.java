/*
 * Runs a dialog-sized screen that turns a scanned accessory code, passed in the "result" extra,
 * into a zone entry stored in the shared GetuiApplication.addhardwareinfo object. On creation the
 * scan's prefix picks the picture and labels and fills a list of devices to choose from. A handler
 * message then builds the zone info, or closes the screen when the prefix is unknown or the zone
 * ID is already added. The next button stays disabled until one device is chosen; it then
 * completes the shared object and opens the naming or switch-choice screen. AX-904 scans instead
 * send an add-device broadcast and wait for a response broadcast, which a 30-second handler
 * timeout backs up.
 */
package com.sellavio.addhardware;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.adapter.AddsmartChooseAdapter;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.HardWarechooseDevInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class Add_HardWare_Showing extends BaseActivity {
	private Context mContext;
	private Timer timer;
	private int time_count = 60;
	@ViewInject(R.id.devList)
	private ListView devListView;
	@ViewInject(R.id.TV_Zone_ID)
	private TextView TV_Zone_ID;
	@ViewInject(R.id.TV_ZoneType)
	private TextView TV_ZoneType;
	@ViewInject(R.id.btn_zonenext)
	private Button btn_zonenext;
	@ViewInject(R.id.img_show)
	private ImageView img_show;
	@ViewInject(R.id.TV_choose_dev)
	private TextView TV_choose_dev;
	@ViewInject(R.id.TV_text_show2)
	private TextView TV_text_show2;
	@ViewInject(R.id.view_choose)
	private View view_choose;
	@ViewInject(R.id.bt_cancel)
	private Button btn_cancel;
	private Button btn_choosedev_next;
	/**
	 * itemClick calls notifyDataSetChanged on this adapter after changeIschoose has replaced
	 * entries in devfiles, so the list redraws the new choice flags.
	 */
	private AddsmartChooseAdapter adapter;
	private String BroadcastTAG = "Add_HardWare_Showing";
	private boolean saveoutflag = false;
	private List<SmartHomeDevInfo> smartHomeDevInfos = new ArrayList<SmartHomeDevInfo>();
	/**
	 * Candidate devices built from the scan; after any tap at most one entry has its choose flag
	 * set, and getchoosedDevID reads that entry.
	 */
	private List<HardWarechooseDevInfo> devfiles = new ArrayList<HardWarechooseDevInfo>();
	/**
	 * The first two characters of the scan, set in init and checked again in onClick to decide
	 * what the cancel button does.
	 */
	private String correntZoneType = "";

	private Dialog myDialog;
	/**
	 * Each substring(0, 2) call below needs a scan of at least two characters, and the AX check in
	 * init needs at least six.
	 */
	private String scanresult;
	/**
	 * Message 1 is the 30-second timeout posted in onClick, which the receiver removes when a
	 * response arrives; message 2 is posted once from init. Both run on the main thread, so
	 * message 2 is handled only after init has made its label changes.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			// Every message closes the progress dialog first, so neither a late timeout nor the
			// zone lookup leaves it on screen.
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == 1) {
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
				}
				// Reached only when no add response removed the pending message within 30 seconds.
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.internetfalseinfo));
			} else if (msg.what == 2) {
				// The "AX-904" branch is taken only for scans starting with that prefix; every
				// other code skips straight to the zone lookup.
				if (scanresult.startsWith("AX-904")) {
					btn_zonenext.setText(getString(R.string.register2));
					TV_ZoneType.setText(getString(R.string.gprsinfo1));
					TV_Zone_ID.setText(scanresult);
					btn_zonenext.setEnabled(true);
				} else {
					// Cleared before the lookup so a rejected or unknown scan leaves no accessory
					// from an earlier visit in the shared object.
					GetuiApplication.addhardwareinfo = null;
					smartHomeDevInfos.clear();
					// Reloads the devices already added; the loop below compares each zone ID with
					// the scan to reject duplicates.
					smartHomeDevInfos = GxsUtil.getsmarthomedevInfoes(mContext, 5);
					SmartHomeDevInfo mrfinfo = getzoneinfo(scanresult);
					if (mrfinfo != null) {
						for (int i = 0; i < smartHomeDevInfos.size(); i++) {
							ToastUtil.gxsLog("wwwwwww", smartHomeDevInfos.get(i).getZoneID());
							// The try skips entries whose getZoneID returns null, where the equals
							// call would throw.
							try {
								if (smartHomeDevInfos.get(i).getZoneID().equals(mrfinfo.getZoneID())) {
									ToastUtil.toast(mContext, getResources().getString(R.string.hadaddacc), 1);
									finish();
									return;
								}
							} catch (Exception e) {

							}
						}
						// Stored only when no duplicate matched; onClick later adds the device ID,
						// name and type to this same object.
						GetuiApplication.addhardwareinfo = mrfinfo;
						TV_ZoneType.setText(mrfinfo.getZoneName());
						TV_Zone_ID.setText(mrfinfo.getZoneID());
					} else {
						// A null result means the prefix is missing from getzoneinfo's table,
						// which has already shown the error toast.
						finish();
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_hardware_show);
		mContext = this;
		ViewUtils.inject(this);
		// When this returns true the activity finishes before reading its extra, so init never
		// runs.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
			return;
		}
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前参数值
		// Example: a display 1920 pixels high gives a window 1536 pixels high.
		p.height = (int) (d.getHeight() * 0.8); // 高度设置为屏幕的0.8
		p.width = d.getWidth() * 1; // 宽度设置为屏幕的1
		p.alpha = 1.0f; // 设置本身透明度
		p.dimAmount = 0.5f; // 设置黑暗度
		getWindow().setAttributes(p);
		// Must be read before init, which builds the device list from it.
		scanresult = getIntent().getStringExtra("result");
		init();
	}

	private void init() {
		// Stays disabled until changeIschoose finds a chosen device, or until message 2 enables it
		// for AX-904 scans.
		btn_zonenext.setEnabled(false);
		devfiles = GxsUtil.HardWarechooseDevInfo(mContext, scanresult);
		adapter = new AddsmartChooseAdapter(mContext, devfiles);
		devListView.setAdapter(adapter);

		handler.sendEmptyMessage(2);
		correntZoneType = scanresult.substring(0, 2);
		img_show.setBackgroundResource(GxsUtil.GET_img_show(correntZoneType));
		// For prefix "25" the cancel button is relabelled, and onClick makes it a second way
		// forward to the naming screen.
		if (correntZoneType.equals("25")) {
			TV_text_show2.setText(R.string.elcgsminfo9);
			btn_cancel.setText(R.string.elcgsminfo10);
			btn_zonenext.setText(R.string.elcgsminfo11);
		} else if (correntZoneType.equals("AX")) {
			// AX-904 scans are registered through the broadcast in onClick rather than against a
			// chosen device, so the device picker is hidden.
			if (scanresult.substring(0, 6).equals("AX-904")) {
				TV_choose_dev.setVisibility(View.INVISIBLE);
				TV_text_show2.setVisibility(View.INVISIBLE);
				view_choose.setVisibility(View.INVISIBLE);
				devListView.setVisibility(View.INVISIBLE);
				img_show.setBackgroundResource(R.drawable.gprs_real_s2);
			}
		}
	}

	@OnItemClick(R.id.devList)
	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
		changeIschoose(position);
		adapter.notifyDataSetChanged();
	}

	@OnClick({ R.id.bt_cancel, R.id.btn_zonenext })
	public void onClick(View v) {
		if (v == btn_cancel) {
			if (correntZoneType.equals("25")) {
				// Relies on message 2 having stored addhardwareinfo; getzoneinfo always builds one
				// for prefix "25". The device ID is set empty since no device is picked on this
				// path.
				GetuiApplication.addhardwareinfo.setDevID("");
				GetuiApplication.addhardwareinfo.setZoneName(TV_ZoneType.getText().toString());
				GetuiApplication.addhardwareinfo.setZoneType(scanresult.substring(0, 2));
				Intent mIntent = new Intent(this, Add_HardWare_Setname.class);
				startActivity(mIntent);
				finish();
			} else {
				finish();
			}
		} else if (v == btn_zonenext) {
			// The zone count is stored per device in preferences; with no device chosen the key is
			// just "dev_id_" followed by an empty ID. Above 30 zones the add is refused and the
			// screen closes.
			int size = PreferenceUtil.readInt(mContext, "dev_id_" + getchoosedDevID(), "ZONEZONES_SIZE");
			if (size > 30) {
				ToastUtil.toast(mContext, getString(R.string.gprsinfo5));
				finish();
			} else if (scanresult.contains("AX-904")) {
				// The dialog and timeout are set up before the request, so a quick response always
				// finds both in place. The payload is user name, password and scan joined by "%".
				myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false,
						true);
				handler.sendEmptyMessageDelayed(1, 1000 * 30);
				GetuiApplication.sendbroadcast(BroadcastType.B_AddDevToUser_REQ, BroadcastType.I_AddDevToUser,
						PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username") + "%"
								+ PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password")
								+ "%" + scanresult);
			} else {
				GetuiApplication.addhardwareinfo.setDevID(getchoosedDevID());
				GetuiApplication.addhardwareinfo.setZoneName(TV_ZoneType.getText().toString());
				GetuiApplication.addhardwareinfo.setZoneType(scanresult.substring(0, 2));
				// Prefixes "19" and "21" open the switch-choice screen and leave this one open
				// beneath it; every other prefix opens the naming screen and closes this one.
				if (!(scanresult.substring(0, 2)).equals("19") && !(scanresult.substring(0, 2)).equals("21")) {
					Intent mIntent = new Intent(this, Add_HardWare_Setname.class);
					startActivity(mIntent);
					finish();
				} else {
					Intent mIntent = new Intent(this, Add_SmartSWITCH_Choose.class);
					startActivity(mIntent);
				}
			}

		}
	}

	/**
	 * Rebuilds each entry as a new object carrying only ID, name and flag. Other positions are
	 * cleared and the tapped one toggled, so the list is single-choice. Example: with three items
	 * and item 1 chosen, tapping item 1 again leaves none chosen and disables next.
	 */
	private void changeIschoose(int position) {
		if (devfiles != null) {
			for (int i = 0; i < devfiles.size(); i++) {
				if (i != position) {
					HardWarechooseDevInfo mHardWarechooseDevInfo = new HardWarechooseDevInfo();
					mHardWarechooseDevInfo.setDevID(devfiles.get(i).getDevID());
					mHardWarechooseDevInfo.setDevname(devfiles.get(i).getDevname());
					mHardWarechooseDevInfo.setChooseflag(false);
					devfiles.set(i, mHardWarechooseDevInfo);
				}
			}
			HardWarechooseDevInfo mHardWarechooseDevInfo = new HardWarechooseDevInfo();
			mHardWarechooseDevInfo.setDevID(devfiles.get(position).getDevID());
			mHardWarechooseDevInfo.setDevname(devfiles.get(position).getDevname());
			if (!devfiles.get(position).isChooseflag()) {
				mHardWarechooseDevInfo.setChooseflag(true);
			} else {
				mHardWarechooseDevInfo.setChooseflag(false);
			}

			devfiles.set(position, mHardWarechooseDevInfo);
			if (ischooseok()) {
				btn_zonenext.setEnabled(true);
			} else {
				btn_zonenext.setEnabled(false);
			}
		}
	}

	/**
	 * Returns true as soon as any entry is flagged; an empty list gives false.
	 */
	private boolean ischooseok() {
		boolean flag = false;
		for (int i = 0; i < devfiles.size(); i++) {
			if (devfiles.get(i).isChooseflag()) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Returns the ID of the first flagged entry, or an empty string when none is flagged.
	 */
	private String getchoosedDevID() {
		String str = "";
		for (int i = 0; i < devfiles.size(); i++) {
			if (devfiles.get(i).isChooseflag()) {
				str = devfiles.get(i).getDevID();
				break;
			}
		}
		return str;
	}

	/**
	 * Maps the scan's first two characters to a zone name, alarm type and action value, with the
	 * whole scan as zone ID. Every known prefix uses delay "0", open state "ON" and can-delete
	 * "true". Example: "41…" yields Magentic_Contacts, "Normal Zones" and 0xa006.
	 */
	private SmartHomeDevInfo getzoneinfo(String scanresult) {
		String typeString = scanresult.substring(0, 2);
		SmartHomeDevInfo hardwareinfo;
		if (typeString == null) {
			ToastUtil.toast(mContext, getResources().getString(R.string.addaccerror));
		}
		if (typeString.equals("23")) // 遥控
		{
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.remote_control), scanresult, "0",
					"SOS Zones", 0xa406, "ON", "true");
		} else if (typeString.equals("30")) // sos
		{
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.Emergency_button_alarm), scanresult, "0",
					"SOS Zones", 0xa406, "ON", "true");
		} else if (typeString.equals("41")) // 门磁
		{
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.Magentic_Contacts), scanresult, "0",
					"Normal Zones", 0xa006, "ON", "true");
		} else if (typeString.equals("70")) {
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.Vibration_alarm), scanresult, "0",
					"Normal Zones", 0xa006, "ON", "true");
		} else if (typeString.equals("50")) // 烟感
		{
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.Smoke_alarm), scanresult, "0",
					"Fires Zones", 0xa406, "ON", "true");
		} else if (typeString.equals("a0") || typeString.equals("A0")) // 燃气
		{
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.Gas_alarm), scanresult, "0", "Gas Zones",
					0xa406, "ON", "true");
		} else if (typeString.equals("90")) // 微型门磁
		{
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.Small_magentic_Contacts), scanresult, "0",
					"Periphery Zones", 0xa406, "ON", "true");
		} else if (typeString.equals("91")) // 微型门磁
		{
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.Small_magentic_Contacts), scanresult, "0",
					"Periphery Zones", 0xa406, "ON", "true");
		} else if (typeString.equals("80")) // 幕帘
		{
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.Infrared_curtain), scanresult, "0",
					"Normal Zones", 0xa006, "ON", "true");
		} else if (typeString.equals("81")) // 幕帘
		{
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.Infrared_curtain), scanresult, "0",
					"Normal Zones", 0xa006, "ON", "true");
		} else if (typeString.equals("29")) // 报警器
		{
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.Audible_and_visual_alarm), scanresult,
					"0", "Normal Zones", 0xa406, "ON", "true");
		} else if (typeString.equals("11")) {
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.Switch_alarm), scanresult, "0",
					"Normal Zones", 0xa406, "ON", "true");
		} else if (typeString.equals("22")) // 窗帘
		{
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.Curtain_controller), scanresult, "0",
					"Normal Zones", 0xa406, "ON", "true");
		} else if (typeString.equals("26")) // 卷帘电机
		{
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.curtain_levelers), scanresult, "0",
					"Normal Zones", 0xa406, "ON", "true");
		} else if (typeString.equals("14")) {
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.Placard), scanresult, "0", "Normal Zones",
					0xa406, "ON", "true");
		} else if (typeString.equals("A1") || typeString.equals("a1")) // 一氧化碳
		{
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.carbon_monoxide_alarm), scanresult, "0",
					"24H", 0xa406, "ON", "true");
		} else if (typeString.equals("15")) {
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.smarthomehardware1), scanresult, "0",
					"Normal Zones", 0xa406, "ON", "true");
		} else if (typeString.equals("16")) {
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.smarthomehardware2), scanresult, "0",
					"24H", 0xa406, "ON", "true");
		} else if (typeString.equals("17") || typeString.equals("27")) // 智能门锁
		{
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.smarthomelock1), scanresult, "0",
					"Normal Zones", 0x2406, "ON", "true");
		} else if (typeString.equals("24")) // 微型门锁
		{
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.mlockinfo1), scanresult, "0",
					"Normal Zones", 0xa406, "ON", "true");
		} else if (typeString.equals("18")) {
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.HW_RF_ID_INFO1), scanresult, "0",
					"Normal Zones", 0xa406, "ON", "true");
		} else if (typeString.equals("19")) // 智能开关
		{
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.accinfo14), scanresult, "0", "24H",
					0xa406, "ON", "true");
		} else if (typeString.equals("21")) // 智能开关
		{
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.accinfo14), scanresult, "0", "24H",
					0xa406, "ON", "true");
		} else if (typeString.equals("20")) {
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.accinfo15), scanresult, "0", "24H",
					0xa406, "ON", "true");
		} else if (typeString.equals("25")) {
			hardwareinfo = getscanresultinfo(getResources().getString(R.string.elcgsminfo8), scanresult, "0", "24H",
					0xa406, "ON", "true");
		} else {
			hardwareinfo = null;
			ToastUtil.toast(mContext, getResources().getString(R.string.addaccerror));
		}
		return hardwareinfo;
	}

	private SmartHomeDevInfo getscanresultinfo(String devname, String scanresult, String delaytime, String type,
			long zoneaction, String openstate, String candelete) {
		SmartHomeDevInfo hardwareinfo = new SmartHomeDevInfo();
		hardwareinfo.setZoneName(devname);
		hardwareinfo.setZoneID(scanresult);
		hardwareinfo.setZoneDelayTime(delaytime);
		hardwareinfo.setZoneAlarmType(type);
		// The long is joined as a decimal string, so 0xa406 is stored as "41990" and 0xa006 as
		// "40966".
		hardwareinfo.setZoneAction("" + zoneaction);
		hardwareinfo.setZoneOpenState(openstate);
		hardwareinfo.setZoneCanDelete(candelete);
		return hardwareinfo;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Handles two actions: a request to close this screen and the response to the AX-904 add
	 * request.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastType.B_CLOSE_ADDHARDWARESHOW_RESP)) {
				finish();
				// 添加设备
			} else if (intent.getAction().equals(BroadcastType.B_AddDevToUser_RESP)) {
				// Cancels the pending timeout as soon as any add response arrives, so the
				// network-error toast does not also appear.
				handler.removeMessages(1);
				String author = intent.getStringExtra(BroadcastType.I_AddDevToUser);
				// Success requires field 1 to be "YES" and field 2 to be "0"; otherwise field 2 is
				// passed to errorCord and the result is shown in the failure toast.
				if (!(GetuiApplication.getSubString(author, 1).equals("YES")
						&& GetuiApplication.getSubString(author, 2).equals("0"))) {
					if (myDialog != null && myDialog.isShowing()) {
						myDialog.dismiss();
						myDialog = null;
					}
					String result = GetuiApplication.errorCord(GetuiApplication.getSubString(author, 2));
					ToastUtil.gxsLog("addsmart", "添加失败" + ":" + result);
					ToastUtil.toast(mContext, getString(R.string.information_failed) + result);
					GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
							BroadcastType.I_AddDevFragment, "back");
					finish();
				} else {
					ToastUtil.gxsLog("addsmart", "添加成功");
					ToastUtil.toast(mContext, getString(R.string.remindinfo7));
					// On success the device list is requested again with the logged-in user name
					// and password, so the new device appears.
					GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ,
							BroadcastType.I_InternetDevlist,
							GetuiApplication.UserName + "%" + GetuiApplication.PassWord);
					UtilYF.Log(UtilYF.SeriousError, "BGDL",
							UtilYF.getLineInfo() + "-------------------");
					// Both outcomes send "back" to the add-device fragment and then close this
					// screen.
					GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
							BroadcastType.I_AddDevFragment, "back");
					finish();
				}
			}
		}
	};

	/**
	 * Keeps repeated resumes from registering the receiver more than once.
	 */
	private boolean receiverRegistered = false;

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_CLOSE_ADDHARDWARESHOW_RESP);
		intentFilter.addAction(BroadcastType.B_AddDevToUser_RESP);
		// The receiver is registered on the first resume only and unregistered in onDestroy.
		if (!receiverRegistered) {
			mContext.registerReceiver(receiver, intentFilter);
			receiverRegistered = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering a receiver that was never registered throws IllegalArgumentException, as
		// when onCreate finished early before any resume; the catch absorbs it.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

}
