/*
 * Shows one gas-type sensor zone of a device as three ring charts and lets the user rename or
 * delete the zone or open its trend screen. onCreate reads the zone ID, device ID, name and alarm
 * type from the launching Intent, picks a display mode from the first two characters of the zone
 * ID, and wires the buttons. It then starts two 5-second loops on handler: code 7 asks the device
 * for the zone's state, and code 3 re-reads the stored sample row from the SD-card database and
 * redraws. Device replies arrive as broadcasts on receiver, which turns them into handler message
 * codes; handler dismisses any open dialog before acting on a code. A pool thread requests
 * statistics samples, and the first reply for a zone not counted last time starts day, month and
 * year averages that are saved to preferences, while timehandler steps the chart animations every
 * 30 ms.
 */
package com.sellavio.gxsCharts;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.adapter.ActionSheetDialog;
import com.sellavio.adapter.ActionSheetDialog.OnSheetItemClickListener;
import com.sellavio.adapter.ActionSheetDialog.SheetItemColor;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.HW_value_Info;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.AllParam;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.common.SmartDeviceSampleNode;
import com.sellavio.data.DatabaseContext;
import com.sellavio.data.SdCardDBHelper;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsTimeUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * The screen's state lives in instance fields shared by the UI thread (both handlers, receiver,
 * click listeners) and pool threads (getALLDATA and the three statistics methods), so a field
 * written in one path is read in another without locking.
 */
public class CircleChartActivity extends Activity {
	private Context mContext = null;
	private TitleBarView mTitleBarView;
	// 一氧化碳
	final int GasType = 1;
	// 二氧化碳
	final int oxideType = 2;
	// 甲醛
	final int oxymethyleneType = 3;
	// 当前传感器的类型
	private String currentZonetype;

	/**
	 * Filled from the Intent extras in initset; correctDevID is overwritten during a rename with
	 * the device ID looked up from the zone ID.
	 */
	private String correctDevID;
	private String CorrectZID;
	private String CorrectZoneName;
	private String CorrectAlarmType;
	private String TAG = "CircleChartActivity";
	/**
	 * Created lazily by whichever of setDatafromDatabaseContext (UI thread) or getALLDATA (pool
	 * thread) runs first; both use the same null check.
	 */
	private DatabaseContext SDcard_dbContext;
	/**
	 * mvalue is the number written in chart1's centre (already scaled per sensor type); mvalue2
	 * and mvalue3 are the percentages chart2 and chart3 animate up to.
	 */
	private int mvalue, mvalue2, mvalue3;

	private TextView tv_HW_name;
	private TextView tv_ZID;
	private TextView tv_alarmtype;
	private Button BTN_trend;
	private TextView tv_onlinestate;
	private ImageView img_online;
	private TextView TV_batterystate;
	private ImageView img_battery;
	private TextView TV_hw_info;
	private TextView tv_bindingdevname;
	/**
	 * Name as received from the Intent; it is restored into the title and CorrectZoneName when the
	 * rename input is empty or the device rejects the new name.
	 */
	private String nameBUF;
	/**
	 * Set by getdata from the LAN device table; only its first entry is read.
	 */
	private ArrayList<InternetSetInfo> devList;

	/**
	 * Current animation step of each ring; timehandler raises each by one per frame until it
	 * reaches its target.
	 */
	private int progress = 0;
	private int progress2 = 0;
	private int progress3 = 0;
	CircleChart02View chart1 = null;
	CircleChart02View chart2 = null;
	CircleChart02View chart3 = null;
	private Dialog myDialog;
	/**
	 * maxprogress is chart1's target fill in percent, derived by setdata1 or setnormaldata1 from
	 * the raw reading; the screen size decides text sizes in timehandler.
	 */
	private int maxprogress, phonewidth, phoneheight;
	private RelativeLayout RL_delete;
	private RelativeLayout RL_relevance_action;
	private RelativeLayout RL_othertemperature;
	/**
	 * Starts as 1 (GasType) and is only reassigned in init when the zone prefix is a0/A0, A1/a1 or
	 * 16, so any other prefix is drawn in the GasType style.
	 */
	private int correctUIshowType = 1;

	private TextView TV_temperaturenum;
	private TextView TV_humiditynum;
	private ImageButton ImgBtn_rename;

	TextView process = null;
	/**
	 * Counter shown in chart1 while it animates; the code only ever increases it.
	 */
	private int showvalue = 0;
	/**
	 * Every zone of the device, loaded for a rename or delete; the BUF list is the copy that gets
	 * this zone removed, is sent to the device, and is saved when the delete succeeds (handler
	 * code 5).
	 */
	private ArrayList<SmartHomeDevInfo> mzonesinfoes = new ArrayList<SmartHomeDevInfo>();
	ArrayList<SmartHomeDevInfo> OneHWlist = new ArrayList<SmartHomeDevInfo>();
	private ArrayList<SmartHomeDevInfo> mzonesinfoesBUF = new ArrayList<SmartHomeDevInfo>();
	/**
	 * Stored sample rows for this zone; only element 0 is read, and only when the list is
	 * non-empty.
	 */
	private ArrayList<SmartHomeDevInfo> thisonehardwareinfos;
	private boolean firstinflag = true;
	/**
	 * Guards onResume so the receiver is registered once per Activity instance.
	 */
	private boolean receiverRegistered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.cohw_sub_activity);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		phonewidth = dm.widthPixels;
		phoneheight = dm.heightPixels;
		initset();
		init();
		GetuiApplication.cachedThreadPool.execute(new Runnable() {
			public void run() {
				getALLDATA();
			}
		});
	}


	/**
	 * Copies the four extras; getStringExtra returns null for a missing key, and init requires
	 * CorrectZID to be non-null with at least two characters because it calls substring(0, 2) on
	 * it. Any exception here is swallowed and leaves the remaining fields unset.
	 */
	private void initset() {
		// 获取上一个Activity传递过来的数据
		Intent mIntent = getIntent();
		try {
			CorrectZID = mIntent.getStringExtra("ZID");
			correctDevID = mIntent.getStringExtra("DevID");
			CorrectZoneName = mIntent.getStringExtra("ZoneName");
			CorrectAlarmType = mIntent.getStringExtra("AlarmType");
			nameBUF = CorrectZoneName;
			currentZonetype = GxsUtil.getZoneType(CorrectZID);// 判断传感器的类型
		} catch (Exception e) {
		}
	}

	/**
	 * Binds the views, fills the header texts, chooses the sensor mode, installs the click
	 * handlers, and finally draws the first values and starts both 5-second loops.
	 */
	private void init() {
		// 实例化布局元素
		chart1 = (CircleChart02View) findViewById(R.id.circle_view1);
		chart2 = (CircleChart02View) findViewById(R.id.circle_view2);
		chart3 = (CircleChart02View) findViewById(R.id.circle_view3);

		tv_HW_name = (TextView) findViewById(R.id.tv_HW_name);
		tv_ZID = (TextView) findViewById(R.id.tv_ZID);
		tv_alarmtype = (TextView) findViewById(R.id.tv_alarmtype);
		ImgBtn_rename = (ImageButton) findViewById(R.id.ImgBtn_rename);
		img_online = (ImageView) findViewById(R.id.img_online);
		img_battery = (ImageView) findViewById(R.id.img_battery);
		BTN_trend = (Button) findViewById(R.id.BTN_trend);
		RL_relevance_action = (RelativeLayout) findViewById(R.id.RL_relevance_action);
		RL_delete = (RelativeLayout) findViewById(R.id.RL_delete);
		TV_hw_info = (TextView) findViewById(R.id.TV_hw_info);
		tv_onlinestate = (TextView) findViewById(R.id.tv_onlinestate);
		TV_batterystate = (TextView) findViewById(R.id.TV_batterystate);
		tv_bindingdevname = (TextView) findViewById(R.id.tv_bindingdevname);
		RL_othertemperature = (RelativeLayout) findViewById(R.id.RL_othertemperature);

		// 定义开头的 文本栏 开始=========
		tv_HW_name.setText(CorrectZoneName);
		tv_ZID.setText(CorrectZID);
		tv_bindingdevname.setText(GxsUtil.getDEVname(mContext, correctDevID));
		// 由于有一些全区报警 所以需要修改
		tv_alarmtype.setText(getalarmname(correctDevID, CorrectAlarmType));

		// Zones with prefix 16, A1 or a1 replace the alarm type text set on the line above with
		// the all-time zone string.
		if (CorrectZID.substring(0, 2).equals("16")
				|| CorrectZID.substring(0, 2).equals("A1")
				|| CorrectZID.substring(0, 2).equals("a1")) {
			tv_alarmtype.setText(mContext.getResources().getString(
					R.string.All_time_zooe));
		}

		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		// 设置头部的隐藏和显示按钮
		mTitleBarView.setCommonTitle(0, 0, 8, 8);
		// 根据类型 设置传感器属性名称
		String zoneTypeString = CorrectZID.substring(0, 2);
		if (zoneTypeString.equals("a0") || zoneTypeString.equals("A0")) {
			mTitleBarView.setTitleText(CorrectZoneName);
			TV_hw_info.setText(mContext.getResources().getString(
					R.string.newaccinfo5));// 除硬件版本外的其他信息
			RL_othertemperature.setVisibility(View.GONE);
			correctUIshowType = GasType;
		} else if (zoneTypeString.equals("A1") || zoneTypeString.equals("a1")) {
			mTitleBarView.setTitleText(CorrectZoneName);
			TV_hw_info.setText(mContext.getResources().getString(
					R.string.newaccinfo7));// 除硬件版本外的其他信息
			RL_othertemperature.setVisibility(View.GONE);
			correctUIshowType = oxideType;
		} else if (zoneTypeString.equals("16")) {
			mTitleBarView.setTitleText(CorrectZoneName);
			TV_hw_info.setText(mContext.getResources().getString(
					R.string.newaccinfo9));// 除硬件版本外的其他信息
			RL_othertemperature.setVisibility(View.VISIBLE);
			correctUIshowType = oxymethyleneType;
		}

		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRight(R.drawable.refresh1, 20);
		// Clearing handler's queue before finish stops codes 3 and 7 from reposting themselves,
		// since each of those codes schedules its next run.
		mTitleBarView.setBtnLeftOnclickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (handler != null) {
					handler.removeCallbacksAndMessages(null);
				}
				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		});
		// Forwards the same four extras to ChartsActivity without finishing, so this Activity's
		// onResume runs again on return and relies on the receiverRegistered guard.
		BTN_trend.setOnClickListener(new OnClickListener() {
			Intent intent3;

			@Override
			public void onClick(View v) {
				intent3 = new Intent(CircleChartActivity.this,
						ChartsActivity.class);
				intent3.putExtra("ZID", CorrectZID);
				intent3.putExtra("DevID", correctDevID);
				intent3.putExtra("ZoneName", CorrectZoneName);
				intent3.putExtra("AlarmType", CorrectAlarmType);
				startActivity(intent3);
			}
		});
		RL_relevance_action.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo18));
			}
		});
		// Delete flow: an action sheet with one item; the listener passed to its constructor only
		// dismisses myDialog.
		RL_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// 点击开始删除传感器
				ActionSheetDialog Dialog = new ActionSheetDialog(mContext,listener);
				Dialog.builder().setCancelable(false).setCanceledOnTouchOutside(false).addSheetItem(mContext.getResources().getString(R.string.remindinfo52),
						SheetItemColor.hl_orange,new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// Re-reads the zone from storage, so a zone that no longer exists
								// makes the tap do nothing.
								OneHWlist = GxsUtil.getOnezoneInfo(mContext,correctDevID, CorrectZID);
								if (OneHWlist == null|| OneHWlist.size() == 0) {// 设备不存在无法删除
								} else {
									// ZoneAction is parsed as a decimal integer and bit 0x4000 is
									// tested; for example "16384" has that bit set and only
									// produces the cannot-delete toast. A non-numeric value throws
									// NumberFormatException.
									if ((Integer.valueOf(OneHWlist.get(0).getZoneAction()) & 0x4000) == 0x4000) {
										// 本地系统传感器不能删除
										ToastUtil.toast(mContext, getResources().getString(R.string.System_alarm_equipment_cannot_deleted));
									} else {// 非本地系统传感器，可以删除
										// Calling removeAll with the list itself empties it; both
										// lists are then replaced with fresh objects on the
										// following lines.
										mzonesinfoes.removeAll(mzonesinfoes);
										mzonesinfoesBUF.removeAll(mzonesinfoesBUF);
										mzonesinfoes = GxsUtil.getOnedevzonesInfo(mContext, correctDevID);
										ToastUtil.gxsLog("3333", "mzonesinfoessize="+ mzonesinfoes.size());
										mzonesinfoesBUF = GxsAppUtil.copyListBUF(mzonesinfoes, mzonesinfoesBUF);
										ToastUtil.gxsLog("3333","mzonesinfoesBUFsize="+ mzonesinfoesBUF.size());
										// Continues only when the device has at least one zone and
										// the phone has a network; checknetworkStatus is handed
										// the message to show when it has none.
										if (mzonesinfoesBUF == null
												|| mzonesinfoesBUF.size() == 0
												|| !GxsUtil
														.checknetworkStatus(
																mContext,
																getResources()
																		.getString(
																				R.string.Network_not_available),
																0)) {// 判断是否是手機联网
										} else {// 如果联网，判断设备是否在线，联网才能得到数据
											// The device must be online over the wider network or
											// over the LAN; either path is enough.
											if (!GxsUtil.isOnline(correctDevID)&& !GxsUtil.isLANOnline(correctDevID)) {
												ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
											} else {// 设备在线，开始删除这个传感器
												// The whole remaining zone list is sent with the tag
												// "delzone". A reply of "YES%delzone%255" leads to
												// handler code 5 and "NO%delzone%255" to code 6;
												// sendxml also schedules code 6 after 30 s in case
												// no reply arrives.
												mzonesinfoesBUF = GxsAppUtil.getafterdeleteOneHWlist(mzonesinfoesBUF, CorrectZID);
												sendxml(mzonesinfoesBUF,"delzone");
											}
										}
									}
								}
							}
						}).show(false,"textView");
			}
		});
		// Rename flow: the dialog opens with the current name selected.
		ImgBtn_rename.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// rename-
				final AlertDialog myalertDialog = new AlertDialog(mContext);
				myalertDialog
						.builder()
						.setTitle(mContext.getResources().getString(R.string.remindinfo19))
						.setET_textselectall().setTitleSize(2, 20)
						.setTitel_Margin(20, 10, 20, 15)
						.setET_text(tv_HW_name.getText().toString())
						.setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.cancel),
								new OnClickListener() {
									@Override
									public void onClick(View v) {
									}
								})
						.setNegativeButton(getResources().getString(R.string.sure),
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										// An empty entry keeps the old name (nameBUF) and shows a
										// hint instead of sending anything.
										if (myalertDialog.getEditTEXT().equals("")) {
											CorrectZoneName = nameBUF;
											mTitleBarView.setTitleText(CorrectZoneName);
											ToastUtil.toast(mContext,mContext.getResources().getString(R.string.remindinfo20));
										} else {// 此处需要判断是否在线
											if (!GxsUtil.isOnline(correctDevID)
													&& !GxsUtil.isLANOnline(correctDevID)) {
												ToastUtil.toast(mContext,
														mContext.getResources()
																.getString(R.string.remindinfo21));
											} else {
												// The new name is shown before the device answers; a
												// "NO%CircleChartActivity%255" reply restores
												// nameBUF in receiver and again in handler code 2.
												tv_HW_name.setText(myalertDialog.getEditTEXT());
												CorrectZoneName = myalertDialog.getEditTEXT();
												mTitleBarView.setTitleText(CorrectZoneName);
												// 需要将这个重命名存储到本地
												try {
													// correctDevID is re-derived from the zone ID before
													// the device's zone list is loaded, so the list sent
													// below is the list of the device that owns this
													// zone.
													correctDevID = GxsUtil
															.getDevIDfromOneHW(
																	mContext,
																	CorrectZID);
													// Only the first matching record is renamed; an
													// empty result throws IndexOutOfBoundsException,
													// which the catch below ignores, leaving the new
													// name on screen but nothing sent.
													ArrayList<SmartHomeDevInfo> smarthomedevinfos2 = GxsUtil
															.getOnesmarthomedevInfoes(
																	mContext, CorrectZID);
													SmartHomeDevInfo changhardwareinfo = smarthomedevinfos2
															.get(0);
													changhardwareinfo.setZoneName(tv_HW_name.getText()
															.toString());
													mzonesinfoes = GxsUtil.getOnedevzonesInfo(mContext,
															correctDevID);// 调出整个设备的所有传感器
													ToastUtil.gxsLog("3333","size=" + mzonesinfoes.size());
													// Replaces the entry whose ZoneID matches and stops
													// at the first match; if none matches the list is
													// sent unchanged.
													for (int i = 0; i < mzonesinfoes.size(); i++) {
														if (mzonesinfoes
																.get(i)
																.getZoneID()
																.equals(changhardwareinfo
																		.getZoneID())) {
															mzonesinfoes.set(i,
																	changhardwareinfo);
															break;
														}
													}

													AllParam gxsinternet = new AllParam();
													gxsinternet = GxsAppUtil.getdata(mContext,correctDevID);
													// Sent with TAG as its tag, so the device's answer
													// comes back as "YES%CircleChartActivity%255" or
													// "NO%CircleChartActivity%255" in receiver.
													GxsAppUtil.sendxml(mContext,mzonesinfoes,correctDevID,gxsinternet, TAG);
													// The dialog is kept in myDialog so that the next
													// handler message of any code dismisses it.
													myDialog = GxsAppUtil.ShowDialog(mContext,
															getResources().getString(R.string.communication),handler,1,600);
												} catch (Exception e) {
												}
											}
										}
									}
								}).show();
			}
		});

		// 定时查询配件状态
		getcorrectdata();

		// Argument 0 means first fill: the rings animate from zero rather than jumping to their
		// values.
		setDatafromDatabaseContext(0);//第一次设置值
		GxsAppUtil.getHWcorrectinfos(mContext, correctDevID, CorrectZID,"JW_OPT", "<OPT VAL=\"QUERY\" />", "C_GetJW_StateFLAG",0, 0, 0, 0, BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
		ToastUtil.gxsLog("4444","让设备去读取配件数据一次");
		// Starts the code 3 refresh loop at once; each run redraws from the database without
		// animation and schedules the next run 5 s later.
		handler.sendEmptyMessage(3);

	}

	private void sendxml(List<SmartHomeDevInfo> info, String BroadcastTAG) {
		String xml = "";
		// Fills the shared GetuiApplication.gxsinternet connection settings before the XML is
		// built and sent.
		getdata();
		GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();
		try {
			gxsXMLinfo = GxsAppUtil.GET_One_Dev_xml_Info(correctDevID);
		} catch (Exception e) {
		}
		if (gxsXMLinfo != null) {
			GetuiApplication.PUC_ID++;// 发送xml的ID号,+1
			for (int i = 0; i < info.size(); i++) {
				info.get(i).setZoneAlarmType(
						GxsUtil.changalarm_type_en_to_num(info.get(i)
								.getZoneAlarmType()));
			}
			xml = MakeXML.getZONES_VALUE_Xml2(mContext, correctDevID, ""
					+ GetuiApplication.PUC_ID++, info, -1, -1);
			GetuiApplication.gxsinternet.setXml(xml);
			MakeXML.sendGXSBordcast(xml, BroadcastTAG);
			myDialog = MyProgressDialog.show(mContext, getResources()
					.getString(R.string.communication), false, true);
			// Removing any pending code 6 first keeps a single 30 s timeout even if sendxml runs
			// twice.
			handler.removeMessages(6);
			handler.sendEmptyMessageDelayed(6, 30000);// 延时30秒
		} else {
			// Reached when no XML information is found for the device; nothing is sent and no
			// timeout is scheduled.
			ToastUtil.toast(mContext, "error at RF learn");
		}
	}

	/**
	 * Configures the shared connection according to the device's online flag: 0 or 1 uses mode 1
	 * with the first LAN device entry's local IP and P2P address and port; 2 or 3 uses mode 0 with
	 * the LAN device's own IP and port. For any other flag, or when the lookup returns nothing,
	 * gxsinternet keeps its previous values. The user name and password come from the "dev_login_"
	 * preferences in both cases.
	 */
	private void getdata() {
		int correctonlineflag = GxsUtil.deceiveOnlineFlag(correctDevID);
		if (correctonlineflag == 1 || correctonlineflag == 0) {// 广网或中网
			devList = GetuiApplication.DatabaseService_findOneLanDeviceListInfo(correctDevID);
			if (devList != null && devList.size() > 0) {// 在线之后的数量应该大于0
				GetuiApplication.gxsinternet.setDevID(correctDevID);
				GetuiApplication.gxsinternet.setLocalIp(devList.get(0).getLocalIP());
				GetuiApplication.gxsinternet.setMode(1);
				GetuiApplication.gxsinternet.setMsgPort(0);
				GetuiApplication.gxsinternet.setPassword(PreferenceUtil.readString(mContext, "dev_login_","LOGIN_CET_password"));
				GetuiApplication.gxsinternet.setTransIP(devList.get(0).getP2pIp());
				GetuiApplication.gxsinternet.setTransport(devList.get(0).getP2pPort());
				GetuiApplication.gxsinternet.setUser(PreferenceUtil.readString(mContext, "dev_login_","LOGIN_CET_username"));
			}
		} else if (correctonlineflag == 2 || correctonlineflag == 3) {// 如果是局域网，就使用局域网登陆
			GetuiApplication.gxsinternet.setMode(0);
			DevListInfo singleDevListInfo = new DevListInfo();
			singleDevListInfo = GxsUtil.get_OneLanDevinfo(correctDevID);
			if (singleDevListInfo != null) {
				GetuiApplication.gxsinternet.setMsgPort(singleDevListInfo.getPort());
				GetuiApplication.gxsinternet.setLocalIp(singleDevListInfo.getIp());
				GetuiApplication.gxsinternet.setDevID(singleDevListInfo.getDevID());
				GetuiApplication.gxsinternet.setUser(PreferenceUtil.readString(mContext, "dev_login_","LOGIN_CET_username"));
				GetuiApplication.gxsinternet.setPassword(PreferenceUtil.readString(mContext, "dev_login_","LOGIN_CET_password"));
			}
		}
	}

	/**
	 * Zone types other than a0/A0/A1/a1/16 start no polling; currentZonetype must be non-null
	 * here.
	 */
	private void getcorrectdata() {
		if (currentZonetype.equals("a0") || currentZonetype.equals("A0")
				|| currentZonetype.equals("A1") || currentZonetype.equals("a1")|| currentZonetype.equals("16")) {
			handler.sendEmptyMessage(7);
		}
	}

	// 设置测量的值以及电池电量值等
	private void setDatafromDatabaseContext(int type) {
		ToastUtil.gxsLog("5555","刷新一次数据");
		if (SDcard_dbContext == null) {
			SDcard_dbContext = new DatabaseContext(mContext);
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(SDcard_dbContext);
			SDcard_dbContext.Set_dbOpenHelper(dbOpenHelper);
		}
		// Lookup is by zone ID, current user name and a fixed server name; the newest state saved
		// by receiver is read here on the next 5-second tick.
		thisonehardwareinfos = SDcard_dbContext.findSmartHomeDev_Info(CorrectZID,GetuiApplication.UserName,"push.server.example");
		if (thisonehardwareinfos.size() == 0) {
			setdata1(0);
			setdata2(0);
			setdata3(0);
			tv_onlinestate.setText(mContext.getResources().getString(R.string.remindinfo27));
			img_online.setBackgroundResource(R.drawable.icon_online_2);
			TV_batterystate.setText(mContext.getResources().getString(R.string.remindinfo23));
			img_battery.setBackgroundResource(R.drawable.icon_online_2);
		} else {
			if (!GxsUtil.isOnline(correctDevID)&& !GxsUtil.isLANOnline(correctDevID)) {
				setdata1(0);
				setdata2(0);
				setdata3(0);
				tv_onlinestate.setText(mContext.getResources().getString(R.string.remindinfo27));
				img_online.setBackgroundResource(R.drawable.icon_online_2);
				TV_batterystate.setText(mContext.getResources().getString(R.string.remindinfo23));
				img_battery.setBackgroundResource(R.drawable.icon_online_2);
			} else {
				ToastUtil.gxsLog(
						"4444",
						GxsUtil.getlowBYTEvalue(thisonehardwareinfos.get(0)
								.getSample1())
								+ "");
				if(type==0){
					ToastUtil.gxsLog("5555","首次刷新数据");
					// chart1 gets the high value of Sample1, chart2 the high value of Sample2
					// divided by 10, and chart3 the low value of Sample1 divided by 10, all using
					// integer division.
					setdata1((int) GxsUtil.getHighBYTEvalue(16, thisonehardwareinfos.get(0).getSample1()));
					setdata2((int) GxsUtil.getHighBYTEvalue(16, thisonehardwareinfos.get(0).getSample2()) / 10);
					setdata3((int) GxsUtil.getlowBYTEvalue(thisonehardwareinfos.get(0).getSample1()) / 10);
				}else{//不是首次刷新，直接设置就行了。
					ToastUtil.gxsLog("5555","再次刷新数据");
					// When the flag tested at index 31 of Sample0 is set, the refresh draws zeros
					// instead of the stored values.
					if (GxsUtil.checklockBYTEstate(31, thisonehardwareinfos.get(0).getSample0())) {
						setnormaldata1(0);
						setnormaldata2(0);
						setnormaldata3(0);
					}else{
						setnormaldata1((int) GxsUtil.getHighBYTEvalue(16, thisonehardwareinfos.get(0).getSample1()));
						setnormaldata2((int) GxsUtil.getHighBYTEvalue(16, thisonehardwareinfos.get(0).getSample2()) / 10);
						setnormaldata3((int) GxsUtil.getlowBYTEvalue(thisonehardwareinfos.get(0).getSample1()) / 10);
					}
				}


				// Index 31 of Sample0 marks the sensor offline (per the existing comment), in
				// which case every ring is reset to 0 through setdata1..3 even right after the
				// values above were drawn. Otherwise index 30 chooses between the two battery
				// texts and icons.
				if (GxsUtil.checklockBYTEstate(31, thisonehardwareinfos.get(0).getSample0())) {// 离线
					tv_onlinestate.setText(mContext.getResources().getString(R.string.remindinfo22));
					img_online.setBackgroundResource(R.drawable.icon_online_2);
					TV_batterystate.setText(mContext.getResources().getString(R.string.remindinfo23));
					img_battery.setBackgroundResource(R.drawable.icon_online_2);
					setdata1(0);
					setdata2(0);
					setdata3(0);
				} else {// 在线
					tv_onlinestate.setText(mContext.getResources().getString(R.string.remindinfo24));
					tv_onlinestate.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext,R.color.hl_gray4)));
					img_online.setBackgroundResource(R.drawable.icon_online);
					if (GxsUtil.checklockBYTEstate(30,thisonehardwareinfos.get(0).getSample0())) {
						TV_batterystate.setText(mContext.getResources().getString(R.string.remindinfo25));
						img_battery.setBackgroundResource(R.drawable.icon_online_2);
					} else {
						TV_batterystate.setText(mContext.getResources().getString(R.string.remindinfo26));
						tv_onlinestate.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext,R.color.hl_gray4)));
						img_battery.setBackgroundResource(R.drawable.icon_online);
					}
				}
			}
		}

	}

	private void test() {
		GetuiApplication.DatabaseContext_deletetab("HW_value_Info");
		Random random = new Random();

		String[] timeArray = new String[] { " 00:02:", " 01:05:", " 02:10:",
				" 03:40:", " 04:10:", " 05:30:", " 06:08:", " 07:40:",
				" 08:02:", " 09:08:", " 10:42:", " 11:03:", " 12:10:",
				" 13:02:", " 14:10:", " 15:01:", " 16:20:", " 17:06:",
				" 18:50:", " 19:03:", " 20:09:", " 21:01:", " 22:20:",
				" 23:52:" };

		String[] date = GxsAppUtil.getonemontheverydate(2015, 10, 19, false);

		for (int a = 0; a < date.length; a++) {
			String correctday = date[a];

			for (int i = 0; i < 1; i++) {
				HW_value_Info mhw_value_Info = new HW_value_Info();
				mhw_value_Info.setHwTid("" + i);
				mhw_value_Info.setSample0("0");
				mhw_value_Info.setSample3("0");
				mhw_value_Info.setSample2("0");
				int a1 = random.nextInt(60);
				if (a1 < 10) {
					mhw_value_Info.setSampleTime(correctday + timeArray[i]
							+ "0" + a1);
					if (a % 3 == 0) {
						mhw_value_Info.setSample1("15728640");
					} else {
						mhw_value_Info.setSample1("31457280");
					}
				} else {
					mhw_value_Info.setSampleTime(correctday + timeArray[i] + a1);
					if (a % 3 == 0) {
						mhw_value_Info.setSample1("15728640");
					} else {
						mhw_value_Info.setSample1("31457280");
					}
				}
				mhw_value_Info.setSvr("www.server.example");
				mhw_value_Info.setUsername(GetuiApplication.UserName);
				mhw_value_Info
						.setZoneID(CorrectZID);
				GetuiApplication.DatabaseContext_saveHW_value_Info(mhw_value_Info);
			}
		}
	}

	/**
	 * Runs on a pool thread. Reads the highest stored HwTid for this device and zone (the zone ID
	 * converted by StringHextoDec) and passes it as LastId in a sample-request node. The node is
	 * placed in GlobalArea before the request broadcast goes out, and the reply comes back to
	 * receiver as B_GetSmartDeviceSample_RESP.
	 */
	private void getALLDATA() {
		// 从数据库去获取最大的Tid
		SmartDeviceSampleNode sdsn = new SmartDeviceSampleNode();
		sdsn.setUser(GetuiApplication.UserName);
		sdsn.setPassword(GetuiApplication.PassWord);
		// 系统会先去数据库读取，然后再通过广播请求统计表数据
		if (SDcard_dbContext == null) {
			SDcard_dbContext = new DatabaseContext(mContext);
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(SDcard_dbContext);
			SDcard_dbContext.Set_dbOpenHelper(dbOpenHelper);
		}
		long hwtid = SDcard_dbContext.findMaxHwTidfromHW_value_Info(
				correctDevID,
				String.valueOf(GxsAppUtil.StringHextoDec(CorrectZID)),
				GetuiApplication.UserName, "www.server.example");
		ToastUtil.gxsLog("6666", "Tid=" + hwtid);
		sdsn.setDevID(correctDevID);
		sdsn.setLastId("" + hwtid);
		sdsn.setSmartID(String.valueOf(GxsAppUtil.StringHextoDec(CorrectZID)));
		sdsn.setPhoneID(GlobalArea.getPhoneID());
		GlobalArea.setSmartDeviceSampleNode(sdsn);
		ToastUtil.gxsLog("6666", "发送请求统计表数据的广播");
		GetuiApplication.sendbroadcast(BroadcastType.B_GetSmartDeviceSample_REQ,
				BroadcastType.I_GetSmartDeviceSample, "YES");

	}

	/**
	 * Runs on a pool thread after statistics arrive. Collects today's values up to the current
	 * hour and saves each one under CorrectZID + today + index, then saves the count under
	 * CorrectZID + today + "DAY"; for example three values are stored under indexes 0, 1, 2 with a
	 * count of 3. At hour 24 the first value is appended again, which needs a non-empty list.
	 */
	private void getOneDaycount() {
		HW_value_Info mhw_value_Info = null;
		mhw_value_Info = new HW_value_Info();
		mhw_value_Info.setSvr("www.server.example");
		mhw_value_Info.setUsername(GetuiApplication.UserName);
		mhw_value_Info.setZoneID(String.valueOf(GxsAppUtil
				.StringHextoDec(CorrectZID)));
		mhw_value_Info.setDevID(correctDevID);
		LinkedList<Float> OneDayDoubles = new LinkedList<Float>();
		OneDayDoubles = GxsAppUtil.getOneDayHW_value_Info(mContext,
				mhw_value_Info, GxsTimeUtil.getnowOneDay(), 1,
				GxsTimeUtil.getnowHour());
		if (GxsTimeUtil.getnowHour() == 24) {
			OneDayDoubles.add(OneDayDoubles.get(0));
		}
		for (int i = 0; i < OneDayDoubles.size(); i++) {
			GxsAppUtil.save(mContext, CorrectZID + GxsTimeUtil.getnowOneDay()
					+ i, OneDayDoubles.get(i).floatValue());
		}
		GxsAppUtil.save(mContext, CorrectZID + GxsTimeUtil.getnowOneDay()
				+ "DAY", OneDayDoubles.size());

	}

	/**
	 * Saves one average per day of the current month under CorrectZID + that date string, and the
	 * number of averages under CorrectZID + the month. It reads date[i] for each average, so the
	 * date array must be at least as long as the returned list.
	 */
	private void getOneMonthcount() {// 只获取到日的意味
		LinkedList<Float> OneMonthDoubles = new LinkedList<Float>();
		HW_value_Info mhw_value_Info = null;
		mhw_value_Info = new HW_value_Info();
		mhw_value_Info.setSvr("www.server.example");
		mhw_value_Info.setUsername(GetuiApplication.UserName);
		mhw_value_Info.setZoneID(String.valueOf(GxsAppUtil
				.StringHextoDec(CorrectZID)));
		mhw_value_Info.setDevID(correctDevID);
		String[] date = GxsAppUtil.getonemontheverydate(GxsTimeUtil
				.getnowyear(), GxsTimeUtil.getnowmonth(), GxsTimeUtil
				.getnowDAY_OF_MONTH(), false);
		OneMonthDoubles = GxsAppUtil.getOneMonthforday_average_HW_value_Info(
				mContext, mhw_value_Info, date, 1);
		for (int i = 0; i < OneMonthDoubles.size(); i++) {
			GxsAppUtil.save(mContext, CorrectZID + date[i],// 平均数值
					OneMonthDoubles.get(i).floatValue());
		}
		GxsAppUtil.save(mContext, CorrectZID + GxsTimeUtil.getnowmonth(),
				OneMonthDoubles.size());
	}

	/**
	 * Builds one average per month from January up to the current month. Past months are cached in
	 * the "dev_login_" preferences under devID + zoneID + year + month, with 65535 meaning not
	 * cached; cached values are stored as long, so any fraction is dropped. The current month is
	 * always recomputed and never cached. In March, for example, months 1 and 2 come from the
	 * cache or are computed and stored, month 3 is computed fresh, and three values are saved
	 * under keys ending "buf0" to "buf2" with a count of 3 under "buf".
	 */
	private void getOneYearcount() {// 最后获得的是今年每个月的平均值
		LinkedList<Float> OneYearDoubles = new LinkedList<Float>();

		float monthdata;
		HW_value_Info mhw_value_Info = null;
		mhw_value_Info = new HW_value_Info();
		mhw_value_Info.setSvr("www.server.example");
		mhw_value_Info.setUsername(GetuiApplication.UserName);
		mhw_value_Info.setZoneID(String.valueOf(GxsAppUtil
				.StringHextoDec(CorrectZID)));
		mhw_value_Info.setDevID(correctDevID);

		for (int i = 1; i < (Integer.valueOf(GxsTimeUtil.getnowmonth()) + 1); i++) {
			String[] OnemonthDate = null;
			LinkedList<Float> OneMonthDoubles = null;
			if (i < Integer.valueOf(GxsTimeUtil.getnowmonth())) {
				if (PreferenceUtil
						.readLong(mContext, "dev_login_",
								correctDevID
										+ CorrectZID
										+ GxsTimeUtil.getnowyear()
										+ ""
										+ i,
								65535) == 65535) {// 代表缓存没有数据 //只是获取到日的數據
					OnemonthDate = GxsAppUtil.getonemontheverydate(
							GxsTimeUtil.getnowyear(), i, GxsTimeUtil
									.getnowDAY_OF_MONTH(), true);// 形成数组
					OneMonthDoubles = GxsAppUtil
							.getOneMonthforday_average_HW_value_Info(mContext,
									mhw_value_Info, OnemonthDate, 1);
					monthdata = GxsAppUtil
							.getOneMonth_average_HW_value_Info2(OneMonthDoubles,
									GxsTimeUtil.getnowyear(), i);
					PreferenceUtil.write(mContext, "dev_login_", correctDevID
							+ CorrectZID + GxsTimeUtil.getnowyear() + "" + i,
							(long) monthdata);
					ToastUtil.gxsLog("4444", "月" + i + "=缓存没有，自动存进去");
				} else {
					ToastUtil.gxsLog("4444", "月" + i + "=缓存有，直接加入");
					monthdata = PreferenceUtil.readLong(mContext,
							"dev_login_", correctDevID + CorrectZID
									+ GxsTimeUtil.getnowyear() + "" + i, 0);
				}
			} else {
				OnemonthDate = GxsAppUtil.getonemontheverydate(GxsTimeUtil
						.getnowyear(), i,
						GxsTimeUtil.getnowDAY_OF_MONTH(), true);// 形成数组
				OneMonthDoubles = GxsAppUtil
						.getOneMonthforday_average_HW_value_Info(mContext,
								mhw_value_Info, OnemonthDate, 1);
				monthdata = GxsAppUtil.getOneMonth_average_HW_value_Info2(
						OneMonthDoubles, GxsTimeUtil.getnowyear(), i);
				ToastUtil.gxsLog("4444", "当前月，不用缓存");
			}
			OneYearDoubles.add(monthdata);
		}
		for (int i = 0; i < OneYearDoubles.size(); i++) {
			GxsAppUtil.save(mContext, correctDevID + CorrectZID
					+ GxsTimeUtil.getnowyear() + "buf" + i,
					OneYearDoubles.get(i).floatValue());
		}
		GxsAppUtil.save(mContext, correctDevID + CorrectZID
				+ GxsTimeUtil.getnowyear() + "buf", OneYearDoubles.size());
	}

	/**
	 * Sets chart1's target and redraws it once without animation (timehandler code 3). GasType: a
	 * nonzero value under 100 shows 1, otherwise value/100, so 1234 shows 12 and falls in the band
	 * giving 76 percent. oxideType: 15 gives 7 percent, and 50 gives 25 because the first matching
	 * band wins. The formaldehyde bands here are wider than in setdata1; for example 1500 gives 20
	 * percent here and 100 in setdata1.
	 */
	private void setnormaldata1(int value) {
		mvalue = value;
		switch (correctUIshowType) {
		case GasType:
			if (value == 0) {
				mvalue = 0;
			} else {
				// The else-if chain takes the first band that matches, so a value of exactly 1500
				// lands in the 76 band, not the 88 one.
				if (value < 100) {
					mvalue = 1;
				} else {
					mvalue = value / 100;
				}
			}
			if (value == 0) {
				maxprogress = value;
			} else if ((value > 0) && (value <= 500)) {
				maxprogress = 10;
			} else if ((value > 500) && (value <= 1000)) {
				maxprogress = 47;
			} else if ((value > 1000) && (value <= 1500)) {
				maxprogress = 76;
			} else if ((value >= 1500) && (value <= 2500)) {
				maxprogress = 88;
			} else if (value > 2500) {
				maxprogress = 100;
			}
			break;
		case oxideType:
			mvalue = value;
			if (value < 20) {
				maxprogress = value / 2;
			} else if ((value >= 20) && (value <= 50)) {
				maxprogress = 25;
			} else if ((value >= 50) && (value <= 100)) {
				maxprogress = 47;
			} else if ((value > 100) && (value <= 200)) {
				maxprogress = 76;
			} else if ((value > 200) && (value < 300)) {
				maxprogress = 85;
			} else if (value >= 300) {
				maxprogress = 100;
			}
			break;
		case oxymethyleneType:// 甲醛
			mvalue = value;
			if (value < 80) {
				maxprogress = value / 5;
			} else if ((value >= 80) && (value <= 2000)) {
				maxprogress = 20;
			} else if ((value >= 2000) && (value <= 5000)) {
				maxprogress = 47;
			} else if ((value >= 5000) && (value <= 10000)) {
				maxprogress = 76;
			} else if ((value >= 10000) && (value <= 50000)) {
				maxprogress = 85;
			} else if (value >= 50000) {
				maxprogress = 100;
			}
			break;
		default:
			break;
		}
		timehandler.sendEmptyMessageDelayed(3, 0);
	}

	private void setnormaldata2(int value) {
		// progress2 starts equal to its target, so timehandler draws chart2 once and posts no
		// further frame.
		progress2 = value;
		mvalue2 = value;
		timehandler.sendEmptyMessageDelayed(1, 200);
	}

	private void setnormaldata3(int value) {
		progress3 = value;
		mvalue3 = value;
		timehandler.sendEmptyMessageDelayed(2, 200);
	}

	// 设置度数
	private void setdata1(int value) {
		progress = 0;
		switch (correctUIshowType) {
		case GasType:
			if (value == 0) {
				mvalue = 0;
			} else {
				if (value < 100) {
					mvalue = 1;
				} else {
					mvalue = value / 100;
				}
			}
			if (value == 0) {
				maxprogress = value;
			} else if ((value > 0) && (value <= 500)) {
				maxprogress = 10;
			} else if ((value > 500) && (value <= 1000)) {
				maxprogress = 47;
			} else if ((value > 1000) && (value <= 1500)) {
				maxprogress = 76;
			} else if ((value >= 1500) && (value <= 2500)) {
				maxprogress = 88;
			} else if (value > 2500) {
				maxprogress = 100;
			}
			// The first frame waits 200 ms; every later frame is scheduled by timehandler itself.
			timehandler.sendEmptyMessageDelayed(0, 200);
			break;
		case oxideType:
			mvalue = value;
			if (value < 20) {
				maxprogress = value / 2;
			} else if ((value >= 20) && (value <= 50)) {
				maxprogress = 25;
			} else if ((value >= 50) && (value <= 100)) {
				maxprogress = 47;
			} else if ((value > 100) && (value <= 200)) {
				maxprogress = 76;
			} else if ((value > 200) && (value < 300)) {
				maxprogress = 85;
			} else if (value >= 300) {
				maxprogress = 100;
			}
			timehandler.sendEmptyMessageDelayed(0, 200);
			break;
		case oxymethyleneType:// 甲醛
			mvalue = value;
			if (value <= 80) {
				maxprogress = value / 5;
			} else if ((value > 80) && (value <= 300)) {
				maxprogress = 20;
			} else if ((value > 300) && (value <= 400)) {
				maxprogress = 47;
			} else if ((value > 400) && (value <= 900)) {
				maxprogress = 76;
			} else if ((value > 900) && (value <= 1000)) {
				maxprogress = 85;
			} else if (value > 1000) {
				maxprogress = 100;
			}
			timehandler.sendEmptyMessageDelayed(0, 200);
			break;
		default:
			break;
		}
	}

	private void setdata2(int value) {
		// Restarts chart2 from 0 and animates it to value; with value 0 a single frame is drawn.
		progress2 = 0;
		mvalue2 = value;
		timehandler.sendEmptyMessageDelayed(1, 200);
	}

	private void setdata3(int value) {
		// Same as setdata2 for chart3, the ℃ ring.
		progress3 = 0;
		mvalue3 = value;
		timehandler.sendEmptyMessageDelayed(2, 200);
	}

	// 显示度数变化
	private Handler timehandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				switch (correctUIshowType) {
				case GasType:
					// Large text applies to screens of at least 500 by 1000 pixels except exactly
					// 1080 by 1920, which gets the small size; 720 by 1280 gets 18, 1080 by 1920
					// gets 12.
					if (phonewidth >= 500 && phoneheight >= 1000
							&& !(phonewidth == 1080 && phoneheight == 1920)) {
						chart1.settextsize(18);
						chart1.settextsize2(18);
					} else {
						chart1.settextsize(12);
						chart1.settextsize2(12);
					}
					chart1.setunit("%LEL");
					chart1.setdivisor(3);
					// showvalue rises by 2 while more than 2 below mvalue, or by 1 when exactly 1
					// below. For a target of 5 it goes 0, 2, 4, 5; for a target of 4 it stops at
					// 2, and the last frame writes mvalue itself.
					if (showvalue < mvalue) {
						if ((showvalue + 2) < mvalue) {
							showvalue = showvalue + 2;
						} else if ((showvalue + 1) == mvalue) {
							showvalue = showvalue + 1;
						}
					}
					chart1.setshowinfoString(showvalue + "");
					// While climbing, the thresholds are 15, 48, 75 and 85; the final frame below
					// switches to a different label set with thresholds 2, 15, 48 and 75.
					chart1.setfeel(0,
							mContext.getResources().getString(
									R.string.saferank1), "#33cc99", 15,
							mContext.getResources().getString(
									R.string.saferank2), "#33cc99", 48,
							mContext.getResources().getString(
									R.string.saferank3), "#FF9966", 75,
							mContext.getResources().getString(
									R.string.saferank4), "#ff6666", 85,
							mContext.getResources().getString(
									R.string.saferank5), "#ff0033");// 第1个是随便写一个数，不用管
					chart1.setPercentage(progress);
					chart1.chartRender();
					chart1.invalidate();
					if (progress < maxprogress) {
						progress = progress + 1;
						timehandler.sendEmptyMessageDelayed(0, 30);
					} else {
						// Once progress reaches maxprogress, the exact value replaces the counting
						// one and no further frame is posted.
						chart1.setshowinfoString(mvalue + "");
						chart1.setfeel(0,
								mContext.getResources()
										.getString(R.string.saferank1),
								"#33cc99", 2, mContext.getResources()
										.getString(R.string.saferank1),
								"#33cc99", 15, mContext.getResources()
										.getString(R.string.saferank2),
								"#FF9966", 48, mContext.getResources()
										.getString(R.string.saferank3),
								"#ff6666", 75, mContext.getResources()
										.getString(R.string.saferank5),
								"#ff0033");// 第1个是随便写一个数，不用管
						chart1.setPercentage(progress);
						chart1.chartRender();
						chart1.invalidate();
					}
					break;
				case oxideType:
					if (phonewidth >= 500 && phoneheight >= 1000
							&& !(phonewidth == 1080 && phoneheight == 1920)) {
						chart1.settextsize(18);
						chart1.settextsize2(18);
					} else {
						chart1.settextsize(12);
						chart1.settextsize2(12);
					}
					chart1.setunit("ppm");
					chart1.setdivisor(3);
					if (showvalue < mvalue) {
						if ((showvalue + 2) < mvalue) {
							showvalue = showvalue + 2;
						} else if ((showvalue + 1) == mvalue) {
							showvalue = showvalue + 1;
						}
					}
					chart1.setshowinfoString(showvalue + "");
					chart1.setfeel(0,
							mContext.getResources().getString(
									R.string.saferank1), "#33cc99", 10,
							mContext.getResources().getString(
									R.string.saferank1), "#33cc99", 20,
							mContext.getResources().getString(
									R.string.saferank9), "#FF9966", 48,
							mContext.getResources().getString(
									R.string.saferank13), "#ff6666", 75,
							mContext.getResources().getString(
									R.string.saferank10), "#ff0033");// 第1个是随便写一个数，不用管
					chart1.setPercentage(progress);
					chart1.chartRender();
					chart1.invalidate();
					if (progress < maxprogress) {
						progress = progress + 1;
						timehandler.sendEmptyMessageDelayed(0, 30);
					} else {
						chart1.setshowinfoString(mvalue + "");
						chart1.setfeel(0,
								mContext.getResources()
										.getString(R.string.saferank1),
								"#33cc99", 10, mContext.getResources()
										.getString(R.string.saferank1),
								"#33cc99", 20, mContext.getResources()
										.getString(R.string.saferank9),
								"#FF9966", 48, mContext.getResources()
										.getString(R.string.saferank13),
								"#ff6666", 75, mContext.getResources()
										.getString(R.string.saferank10),
								"#ff0033");// 第1个是随便写一个数，不用管
						chart1.setPercentage(progress);
						chart1.chartRender();
						chart1.invalidate();
					}
					break;
				case oxymethyleneType:// 甲醛
					if (phonewidth >= 500 && phoneheight >= 1000
							&& !(phonewidth == 1080 && phoneheight == 1920)) {
						chart1.settextsize(16);
						chart1.settextsize2(16);
					} else {
						chart1.settextsize(12);
						chart1.settextsize2(12);
					}
					chart1.setunit("mg/m³");
					chart1.setdivisor(3);
					if (showvalue < mvalue) {
						if ((showvalue + 2) < mvalue) {
							showvalue = showvalue + 2;
						} else if ((showvalue + 1) == mvalue) {
							showvalue = showvalue + 1;
						}
					}
					// The formaldehyde reading is divided by 1000 for display, so 350 shows as
					// 0.35.
					chart1.setshowinfoString(showvalue / (float) 1000 + "");// 这里除了1000
					chart1.setfeel(0,
							mContext.getResources().getString(
									R.string.saferank1), "#33cc99", 19,
							mContext.getResources().getString(
									R.string.saferank1), "#33cc99", 30,
							mContext.getResources().getString(
									R.string.saferank2), "#FF9966", 48,
							mContext.getResources().getString(
									R.string.saferank3), "#ff6666", 75,
							mContext.getResources().getString(
									R.string.saferank5), "#ff0033");// 第1个是随便写一个数，不用管
					chart1.setPercentage(progress);
					chart1.chartRender();
					chart1.invalidate();
					if (progress < maxprogress) {
						progress = progress + 1;
						timehandler.sendEmptyMessageDelayed(0, 30);
					} else {
						chart1.setshowinfoString(mvalue / (float) 1000 + "");
						chart1.setfeel(0,
								mContext.getResources()
										.getString(R.string.saferank1),
								"#33cc99", 19, mContext.getResources()
										.getString(R.string.saferank1),
								"#33cc99", 30, mContext.getResources()
										.getString(R.string.saferank2),
								"#FF9966", 48, mContext.getResources()
										.getString(R.string.saferank3),
								"#ff6666", 75, mContext.getResources()
										.getString(R.string.saferank5),
								"#ff0033");// 第1个是随便写一个数，不用管
						chart1.setPercentage(progress);
						chart1.chartRender();
						chart1.invalidate();
					}
					break;
				}
			} else if (msg.what == 1) {
				if (phonewidth >= 500 && phoneheight >= 1000
						&& !(phonewidth == 1080 && phoneheight == 1920)) {
					chart2.settextsize(12);
					chart2.settextsize2(16);
				} else {
					chart2.settextsize(8);
					chart2.settextsize2(12);
				}
				chart2.setdivisor(1);
				chart2.setunit("%");
				// chart2's five bands are split at 30, 50, 85 and 100, with feelinfo1 below 50
				// percent, feelinfo2 up to 100, and feelinfo3 in the last band.
				chart2.setfeel(0, mContext.getResources().getString(
						R.string.feelinfo1), "#ff6666", 30,
						mContext.getResources().getString(R.string.feelinfo1),
						"#ff6666", 50, mContext.getResources().getString(
								R.string.feelinfo2), "#33cc99", 85, mContext
								.getResources().getString(R.string.feelinfo2),
						"#33cc99", 100, mContext.getResources().getString(
								R.string.feelinfo3), "#ff0033");
				chart2.setPercentage(progress2);
				chart2.chartRender();
				chart2.invalidate();
				// No final frame is needed here: the label is the percentage itself, which stops
				// at mvalue2.
				if (progress2 < mvalue2) {
					progress2 = progress2 + 1;
					timehandler.sendEmptyMessageDelayed(1, 30);
				}
			} else if (msg.what == 2) {
				if (phonewidth >= 500 && phoneheight >= 1000
						&& !(phonewidth == 1080 && phoneheight == 1920)) {
					chart3.settextsize(12);
					chart3.settextsize2(16);
				} else {
					chart3.settextsize(8);
					chart3.settextsize2(12);
				}
				chart3.setunit("℃");
				chart3.setdivisor(1);
				// chart3 uses its own five labels split at 30, 50, 75 and 100, drawn with the same
				// percentage-style fill as chart2.
				chart3.setfeel(0, mContext.getResources().getString(
						R.string.feelinfo4), "#33cc99", 30, mContext
						.getResources().getString(R.string.feelinfo2),
						"#33cc99", 50, mContext.getResources().getString(
								R.string.feelinfo5), "#ff6666", 75, mContext
								.getResources().getString(R.string.feelinfo6),
						"#ff6666", 100, mContext.getResources().getString(
								R.string.feelinfo7), "#ff0033");
				chart3.setPercentage(progress3);
				chart3.chartRender();
				chart3.invalidate();
				if (progress3 < mvalue3) {
					progress3 = progress3 + 1;
					timehandler.sendEmptyMessageDelayed(2, 30);
				}
			} else if (msg.what == 3) {// 显示不动画的演示
				switch (correctUIshowType) {
				case GasType:
					if (phonewidth >= 500 && phoneheight >= 1000
							&& !(phonewidth == 1080 && phoneheight == 1920)) {
						chart1.settextsize(18);
						chart1.settextsize2(18);
					} else {
						chart1.settextsize(12);
						chart1.settextsize2(12);
					}
					chart1.setunit("%LEL");
					chart1.setdivisor(3);
					chart1.setshowinfoString(mvalue + "");
					chart1.setfeel(0,
							mContext.getResources().getString(
									R.string.saferank1), "#33cc99", 2,
							mContext.getResources().getString(
									R.string.saferank1), "#33cc99", 15,
							mContext.getResources().getString(
									R.string.saferank2), "#FF9966", 48,
							mContext.getResources().getString(
									R.string.saferank3), "#ff6666", 75,
							mContext.getResources().getString(
									R.string.saferank5), "#ff0033");// 第1个是随便写一个数，不用管
					chart1.setPercentage(maxprogress);
					chart1.chartRender();
					chart1.invalidate();
					break;
				case oxideType:
					if (phonewidth >= 500 && phoneheight >= 1000
							&& !(phonewidth == 1080 && phoneheight == 1920)) {
						chart1.settextsize(18);
						chart1.settextsize2(18);
					} else {
						chart1.settextsize(12);
						chart1.settextsize2(12);
					}
					chart1.setunit("ppm");
					chart1.setdivisor(3);
					chart1.setshowinfoString(mvalue + "");
					chart1.setfeel(0,
							mContext.getResources().getString(
									R.string.saferank1), "#33cc99", 10,
							mContext.getResources().getString(
									R.string.saferank1), "#33cc99", 20,
							mContext.getResources().getString(
									R.string.saferank9), "#FF9966", 48,
							mContext.getResources().getString(
									R.string.saferank13), "#ff6666", 75,
							mContext.getResources().getString(
									R.string.saferank10), "#ff0033");// 第1个是随便写一个数，不用管
					chart1.setPercentage(maxprogress);
					chart1.chartRender();
					chart1.invalidate();
					break;
				case oxymethyleneType:// 甲醛
					if (phonewidth >= 500 && phoneheight >= 1000
							&& !(phonewidth == 1080 && phoneheight == 1920)) {
						chart1.settextsize(16);
						chart1.settextsize2(16);
					} else {
						chart1.settextsize(12);
						chart1.settextsize2(12);
					}
					chart1.setunit("mg/m³");
					chart1.setdivisor(3);
					chart1.setshowinfoString(mvalue / (float) 1000 + "");// 这里除了1000
					chart1.setfeel(0,
							mContext.getResources().getString(
									R.string.saferank1), "#33cc99", 19,
							mContext.getResources().getString(
									R.string.saferank1), "#33cc99", 30,
							mContext.getResources().getString(
									R.string.saferank14), "#FF9966", 48,
							mContext.getResources().getString(
									R.string.saferank7), "#ff6666", 75,
							mContext.getResources().getString(
									R.string.saferank8), "#ff0033");// 第1个是随便写一个数，不用管
					chart1.setPercentage(maxprogress);
					chart1.chartRender();
					chart1.invalidate();
					break;
				}
			}
		}
	};

	@SuppressWarnings("deprecation")
	private Handler handler = new Handler() {
		@SuppressWarnings({ "deprecation", "deprecation" })
		@Override
		public void handleMessage(Message msg) {
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
			// Rename accepted: saves the device's zone list and its size under "dev_id_" + device
			// ID, then broadcasts an RF-learn refresh.
			if (msg.what == 1) {

				GetuiApplication.dialogoutflag = true;
				GxsUtil.SaveZonesinfoes(mContext, mzonesinfoes, correctDevID);
				PreferenceUtil.write(mContext, "dev_id_" + correctDevID,
						"ZONEZONES_SIZE", mzonesinfoes.size());
				ToastUtil.toast(mContext,mContext.getResources().getString(R.string.Save_successful));
				GetuiApplication.sendbroadcast(
						BroadcastType.B_GET_RF_Learn_SET_REQ,
						BroadcastType.I_Get_RF_Learn_SET, "refresh");
			} else if (msg.what == 2) {
				GetuiApplication.dialogoutflag = true;
				tv_HW_name.setText(nameBUF);
				CorrectZoneName = nameBUF;
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.failed_save));
			} else if (msg.what == 3) {// 本地数据库而言
				// Argument 1 selects the no-animation redraw; reposting itself keeps the loop
				// alive until the queue is cleared.
				setDatafromDatabaseContext(1);//第二次刷新数据
				handler.sendEmptyMessageDelayed(3, 5000);// 延时5秒
			} else if (msg.what == 4) {
				GetuiApplication.cachedThreadPool
						.execute(new Runnable() {
							public void run() {
								getOneDaycount();
							}
						});
				GetuiApplication.cachedThreadPool
						.execute(new Runnable() {
							public void run() {
								getOneMonthcount();
							}
						});
				GetuiApplication.cachedThreadPool
						.execute(new Runnable() {
							public void run() {
								getOneYearcount();
							}
						});
			} else if (msg.what == 5) {
				// Delete accepted: cancels the 30 s timeout, saves the remaining zones, and stores
				// the count under the first zone's device ID, or 0 under correctDevID when no
				// zones remain. It then asks other screens to refresh and closes this one after
				// clearing the queue.
				handler.removeMessages(6);// 如果在这里得到了回应，则删除6
				GxsUtil.SaveZonesinfoes(mContext, mzonesinfoesBUF);
				if (mzonesinfoesBUF.size() != 0) {
					PreferenceUtil.write(mContext, "dev_id_"
							+ mzonesinfoesBUF.get(0).getDevID(),
							"ZONEZONES_SIZE", mzonesinfoesBUF.size());
				} else {
					PreferenceUtil.write(mContext, "dev_id_" + correctDevID,
							"ZONEZONES_SIZE", 0);
				}
				MakeXML.sendGXSREFRESHBordcast();// 需要重新获取getRF_Key
				GetuiApplication.sendbroadcast(
						BroadcastType.B_FRAGMENT1_REFRESH_REQ,
						BroadcastType.I_FRAGMENT1_REFRESH, "");
				ToastUtil.gxsLog("qqq", "强制刷新一次配置文件");
				if (handler != null) {
					handler.removeCallbacksAndMessages(null);
				}
				finish();
			} else if (msg.what == 6) {
				// Reached on a "NO%delzone%255" reply or when the 30 s timeout fires.
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.Delete_failed));
			} else if (msg.what == 7) {
				// 每隔5秒发送一次
				GxsAppUtil.getHWcorrectinfos(mContext, correctDevID,CorrectZID, "", "", CorrectZID, 0, 0, 0, 0,BroadcastType.B_GetSmartDeviceState_REQ,BroadcastType.I_GetSmartDeviceState);
				handler.sendEmptyMessageDelayed(7, 5000);// 延时5秒
			}
		}
	};

	/**
	 * Runs on the main thread and only turns replies into handler codes or a pool task, so the UI
	 * work stays in handler.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@SuppressWarnings("deprecation")
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastType.B_SetParam_RESP)) {
				GetuiApplication.dialogoutflag = true;
				ToastUtil.gxsLog("2233", "收到");
				String author = intent
						.getStringExtra(BroadcastType.I_SetParam);
				// Replies have the form result%tag%255; TAG marks rename replies from this screen
				// and "delzone" marks delete replies. Any other string is ignored.
				if (author.equals("YES%" + TAG + "%255")) {
					handler.sendEmptyMessage(1);
				} else if (author.equals("NO%" + TAG + "%255")) {
					// The title is restored here; the name text view is restored in handler code
					// 2.
					CorrectZoneName = nameBUF;
					mTitleBarView.setTitleText(CorrectZoneName);
					handler.sendEmptyMessage(2);
				} else if (author.equals("YES%delzone%255")) {
					handler.sendEmptyMessage(5);
				} else if (author.equals("NO%delzone%255")) {
					handler.sendEmptyMessage(6);
				}
			} else if (intent.getAction().equals(BroadcastType.B_GetSmartDeviceSample_RESP)) { // 统计表
				ToastUtil.gxsLog("6666", "收到统计数表");
				String author = intent.getStringExtra(BroadcastType.I_GetSmartDeviceSample);
				// Only field 1 of the reply is inspected for YES or NO, and either result is
				// merely logged.
				String result = GxsUtil.getSubString(author, 1);
				// The global nowhadcountZID lets statistics (code 4) be computed only when the
				// zone differs from the last one counted, so opening the same zone twice in a row
				// computes them once.
				if (!GetuiApplication.nowhadcountZID.equals(CorrectZID)) {
					GetuiApplication.nowhadcountZID = CorrectZID;
					handler.sendEmptyMessage(4);
				}
				if (result.equals("YES")) {
					ToastUtil.gxsLog("6666", "收到统计数表ok");
				} else if (result.equals("NO")) {
					ToastUtil.gxsLog("6666", "收到统计数表no");
				}
			} else if (intent.getAction().equals(BroadcastType.B_GetSmartDeviceState_RESP)) {// 配件状态
				String author = intent.getStringExtra(BroadcastType.I_GetSmartDeviceState);
				ToastUtil.gxsLog("4444", "收到查询配件状态的反馈广播");
				// Field 2 carries the result and field 4 the zone ID; the state held in GlobalArea
				// is saved only when its SmartID equals that zone ID.
				String result = GxsUtil.getSubString(author, 2);
				if (result.equals("YES")) {
					ToastUtil.gxsLog("4444", "收到查询配件状态的反馈正确");
					String zid = GxsUtil.getSubString(author, 4);
					if (GlobalArea.getSmartDeviceState() != null) {
						ToastUtil.gxsLog("4444",
								"getSmartID="
										+ GlobalArea.getSmartDeviceState()
												.getSmartID());
						ToastUtil.gxsLog("4444",
								"getSample0="
										+ GlobalArea.getSmartDeviceState()
												.getSample0());
						ToastUtil.gxsLog("4444",
								"getSample1="
										+ GlobalArea.getSmartDeviceState()
												.getSample1());
						ToastUtil.gxsLog("4444",
								"getSample2="
										+ GlobalArea.getSmartDeviceState()
												.getSample2());
						ToastUtil.gxsLog("4444",
								"getSample3="
										+ GlobalArea.getSmartDeviceState()
												.getSample3());
					} else {
						ToastUtil.gxsLog("4444", "getSmartDeviceState=null");
					}
					if (GlobalArea.getSmartDeviceState() != null && GlobalArea.getSmartDeviceState().getSmartID()!=null) {
						if (zid.equals(GlobalArea.getSmartDeviceState().getSmartID())) {
							ToastUtil.gxsLog("5555", "getSmartDeviceState数据进行保存");
							// The save runs on the pool, and the code 3 loop shows the new values
							// on its next database read; any save exception is ignored.
							GetuiApplication.cachedThreadPool.execute(new Runnable() {//修改数据
								public void run() {
									try {
										GetuiApplication.DatabaseContext_saveSmartHomeDev_Info(GlobalArea.getSmartDeviceState());
									} catch (Exception e) {
									}
								}
							});
						}
					}
				}
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// onResume comes again each time the screen comes back (from the trend): a second
		// registration would hand each reply over twice (a rename's toast shown twice)
		if (receiverRegistered) {
			return;
		}
		receiverRegistered = true;
		IntentFilter intentFilter = new IntentFilter();
		// One receiver handles all three reply types: parameter-set results, statistics samples
		// and zone state.
		intentFilter.addAction(BroadcastType.B_SetParam_RESP);
		intentFilter.addAction(BroadcastType.B_GetSmartDeviceSample_RESP);
		intentFilter.addAction(BroadcastType.B_GetSmartDeviceState_RESP);
		// The receiver is registered on the first resume and unregistered only in onDestroy.
		mContext.registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
			unregisterReceiver(receiver);
			GetuiApplication.sendbroadcast(
					BroadcastType.B_FRAGMENT1_REFRESH_REQ,
					BroadcastType.I_FRAGMENT1_REFRESH, "");
		} catch (Exception e) {
		}
	}

	/**
	 * A non-null alarm type is mapped from its numeric form to its English name; null yields
	 * "unknow".
	 */
	private String getalarmname(String devid, String alarmtype) {// 根据devid和alarmtype得到字符串
		String alarmnameString;
		if (alarmtype != null) {
			alarmnameString = GxsUtil.changalarm_type_num_to_en(alarmtype);
		} else {
			alarmnameString = "unknow";
		}
		return alarmnameString;
	}

	/**
	 * Given to the action sheet; it dismisses myDialog but leaves the field set, and handler's
	 * isShowing check copes with that later.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			// myDialog may be null when the action sheet's cancel listener fires.
			if (myDialog != null) {
				myDialog.dismiss();// 关闭dialog
			}
		}
	};

}
