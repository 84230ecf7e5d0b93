/*
 * Shows and edits the settings of one zone of an alarm device, picked by the device ID and zone ID
 * passed in the intent. The stored zone record goes into OneHWlist and fills the views. For a
 * rename, enable switch, mute switch, delay change or delete, the code reloads every zone of the
 * device into mzonesinfoes and copies it into mzonesinfoesBUF. It then puts the edited record in
 * place and sends the whole list as XML through sendxml under a tag. The device reply arrives as a
 * broadcast; the receiver turns it into handler messages 0 to 4, which save the buffered list,
 * show errors or close the page. Devices whose ID contains "AX-904" take separate AX904 paths and
 * reply on different broadcast actions.
 */
package com.sellavio.smarthome;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellavio.activity.ShowFAQ;
import com.sellavio.adapter.ActionSheetDialog;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.DialogListAdapter;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.LoadedImage;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.CustomDialog;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 硬件地布防页面
 */
public class HardWare_Sub extends BaseActivity {
	private Context mContext;
	private TitleBarView mTitleBarView;
	/**
	 * Filled by getdata from the database lookup of this device when the device is reached through
	 * the remote path.
	 */
	private ArrayList<InternetSetInfo> devList;
	/**
	 * Delay-time picker built in buildingDialog; listener2 dismisses it once a value is chosen.
	 */
	private CustomDialog dialog;
	
	private TextView TV_ZoneName, TV_ZoneDelaytime, TV_Zone_TYPE,
			TV_Zone_TYPE_INFO, TV_Zone_ID_comefrom, TV_Zone_ID,
			TV_RF_dev_system, TV_RF_dev_IDname, TV_Zone_FROM_DEVID;

	/**
	 * Target of the picker: listener2 writes the chosen value into this view before the device has
	 * confirmed it.
	 */
	private TextView TextViewBUF;
	private ImageView img_show;
	/**
	 * Progress dialog opened by sendxml; handler messages 0, 1, 3 and 4, the AX-904 update branch
	 * of the receiver and the delete sheet's listener close it.
	 */
	private Dialog myDialog;

	private ImageButton ImgBtn_rename;
	private RelativeLayout RL_ZoneDelaytime, RL_ZoneSETACTION, RL_DEL_ZONE,
			RL_nosound;

	private ToggleButton btn_openState, btn_nosoundState;
	GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();
	/**
	 * Only element 0 is read. The edit paths change that same object and place it into
	 * mzonesinfoesBUF, so an edit also changes the cached record here.
	 */
	ArrayList<SmartHomeDevInfo> OneHWlist = new ArrayList<SmartHomeDevInfo>();
	ArrayList<SmartHomeDevInfo> OneHWlistBUF = new ArrayList<SmartHomeDevInfo>();
	/**
	 * Every zone of the device, read again from storage before each generic edit so the sent list
	 * starts from the stored state.
	 */
	private ArrayList<SmartHomeDevInfo> mzonesinfoes = new ArrayList<SmartHomeDevInfo>();
	/**
	 * Copy of mzonesinfoes with the edited record swapped in; this is what sendxml sends and what
	 * handler messages 0 and 2 save.
	 */
	private ArrayList<SmartHomeDevInfo> mzonesinfoesBUF = new ArrayList<SmartHomeDevInfo>();

	/**
	 * currentZoneTYPE is derived from the zone ID in onCreate; CurrentZoneName changes on rename;
	 * currentDelayTime and currentZoneAction feed the record that the AX-904 update branch of the
	 * receiver builds.
	 */
	private String currentDEVID = "", currentZoneID = "",
			currentZoneTYPE = "", CurrentZoneName = "",
			currentDelayTime = "",currentZoneAction="";
	/**
	 * Set true in initview when the device ID contains "AX-904"; nothing in this class sets it
	 * back to false. It routes clicks to the AX904 methods.
	 */
	private boolean isAX094Flag = false;
	private View view_RL_ZoneDelaytime, view_RL_relevance_action, view_RL_relevance_action2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hardware_sub);
		mContext = this;
		// When gotowelcomeactivity returns true the activity closes at once, before any intent
		// extras or views are read.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {
			// A missing extra gives null rather than an exception; if getZoneType throws,
			// currentZoneTYPE keeps its empty default.
			try {
				Intent intent = getIntent();
				currentDEVID = intent.getStringExtra("currentDEVID");
				currentZoneID = intent.getStringExtra("currentZoneID");
				currentZoneTYPE = GxsUtil.getZoneType(currentZoneID);
			} catch (Exception e) {
			}
			// Must run before init, because initview reads OneHWlist to fill every view.
			OneHWlist = GxsUtil.getOnezoneInfo(mContext, currentDEVID,
					currentZoneID);
			// Views are bound first because init and initview call methods on them.
			findView();
			init();
		}
	}

	/**
	 * Binds the layout views used by initview, init and the click listeners; a view not bound here
	 * stays null.
	 */
	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);

		TV_Zone_ID = (TextView) findViewById(R.id.TV_Zone_ID);
		TV_RF_dev_system = (TextView) findViewById(R.id.TV_RF_dev_system);
		img_show = (ImageView) findViewById(R.id.img_show);

		TV_ZoneName = (TextView) findViewById(R.id.TV_ZoneName);
		ImgBtn_rename = (ImageButton) findViewById(R.id.ImgBtn_rename);
		TV_Zone_ID = (TextView) findViewById(R.id.TV_Zone_ID);
		TV_Zone_TYPE_INFO = (TextView) findViewById(R.id.TV_Zone_TYPE_INFO);
		TV_Zone_ID_comefrom = (TextView) findViewById(R.id.TV_Zone_ID_comefrom);

		btn_openState = (ToggleButton) findViewById(R.id.btn_openState);
		btn_nosoundState = (ToggleButton) findViewById(R.id.btn_nosoundState);
		RL_ZoneDelaytime = (RelativeLayout) findViewById(R.id.RL_ZoneDelaytime);

		TV_Zone_TYPE = (TextView) findViewById(R.id.TV_Zone_TYPE);
		view_RL_relevance_action = findViewById(R.id.view_RL_relevance_action);
		TV_ZoneDelaytime = (TextView) findViewById(R.id.TV_ZoneDelaytime);
		view_RL_ZoneDelaytime = findViewById(R.id.view_RL_ZoneDelaytime);
		RL_ZoneSETACTION = (RelativeLayout) findViewById(R.id.RL_ZoneSETACTION);
		RL_DEL_ZONE = (RelativeLayout) findViewById(R.id.RL_DEL_ZONE);

		RL_nosound = (RelativeLayout) findViewById(R.id.RL_nosound);
	}

	/**
	 * Fills the views from OneHWlist element 0. Besides running at start, it runs again to put the
	 * views back to the stored state after an AX-904 reply other than success, after a failed
	 * network check or when the device is offline.
	 */
	private void initview() {
		if (currentDEVID.contains("AX-904")) {
			isAX094Flag = true;
		}
		try {
			gxsXMLinfo = GxsAppUtil.GET_One_Dev_xml_Info(currentDEVID);
		} catch (Exception e) {
		}

		TV_Zone_ID.setText(currentZoneID);
		TV_Zone_ID_comefrom.setText(GxsUtil.getDEVname(mContext, currentDEVID));
		if (OneHWlist.size() != 0) {
			int ZoneIDtype = 0;
			// Parsing the alarm type comes first, so a non-numeric value leaves ZoneIDtype at 0
			// and skips the action, name and delay assignments below it.
			try {
				ZoneIDtype = Integer.parseInt(OneHWlist.get(0)
						.getZoneAlarmType());
				currentZoneAction=OneHWlist.get(0).getZoneAction();
				CurrentZoneName = OneHWlist.get(0).getZoneName();// 通过修改名称的函数，改变这个全局变量
				currentDelayTime = OneHWlist.get(0).getZoneDelayTime();
				TV_ZoneDelaytime.setText(OneHWlist.get(0).getZoneDelayTime());
			} catch (Exception e) {
			}
			// English gets the alarm-type name made from the number; other languages pass that
			// English name to changRF_type_chinese for a localized label.
			if (GetuiApplication.language.equals("en")) {
				TV_Zone_TYPE_INFO.setText(GxsUtil
						.changalarm_type_num_to_en("" + ZoneIDtype));
			} else {
				TV_Zone_TYPE_INFO.setText(GxsUtil.changRF_type_chinese(
						mContext, GxsUtil.changalarm_type_num_to_en(""
								+ ZoneIDtype)));
			}
			TV_ZoneName.setText(CurrentZoneName);

			// The enable switch is on only for the exact text "ON"; null or any other value turns
			// it off.
			if (OneHWlist.get(0).getZoneOpenState() != null && OneHWlist.get(0).getZoneOpenState().equals("ON")) {
				btn_openState.setChecked(true);
			} else {
				btn_openState.setChecked(false);
			}
			
			try {
				// Bit 7 (128) of the numeric action drives the mute switch: action 32896 = 32768 +
				// 128 gives 32896 & 128 = 128, so it is checked. A non-numeric action throws, and
				// the switch keeps its current state.
				if (OneHWlist.get(0).getZoneOpenState() != null && (Integer.valueOf(OneHWlist.get(0).getZoneAction()) & (1<<7)) == (1<<7)) {
					btn_nosoundState.setChecked(true);
				} else {
					btn_nosoundState.setChecked(false);
				}
			} catch (Exception e) {
			}
			
			// Only the exact text "true" hides the system label; any other value shows it.
			if (OneHWlist.get(0).getZoneCanDelete().equals("true")) {
				TV_RF_dev_system.setVisibility(View.INVISIBLE);
			} else {
				TV_RF_dev_system.setVisibility(View.VISIBLE);
			}
			String realZONEID=currentZoneID;
			// Chooses the picture and the rows to show from the full zone ID. "00000000" gets the
			// PIR picture and the mute row. IDs 0x0A to 0x11, with hex letters in either case, get
			// the curtain picture and hide the mute, delay and action rows. "00000012" gets the
			// alert picture and hides the same rows. Any other ID takes its picture from the zone
			// type.
			if (currentZoneID.equals("00000000")) { // 面板
				img_show.setBackgroundResource(R.drawable.pir1);
				RL_nosound.setVisibility(View.VISIBLE);
			} else if (realZONEID.equals("0000000A")
					|| realZONEID.equals("0000000B")
					|| realZONEID.equals("0000000C")
					|| realZONEID.equals("0000000D")
					|| realZONEID.equals("0000000E")
					|| realZONEID.equals("0000000F")
					|| realZONEID.equals("0000000a")
					|| realZONEID.equals("0000000b")
					|| realZONEID.equals("0000000c")
					|| realZONEID.equals("0000000d")
					|| realZONEID.equals("0000000e")
					|| realZONEID.equals("0000000f")
					|| realZONEID.equals("00000010")
					|| realZONEID.equals("00000011")) {
				img_show.setBackgroundResource(R.drawable.infrared_curtain1);
				RL_nosound.setVisibility(View.GONE);
				RL_ZoneDelaytime.setVisibility(View.GONE);
				RL_ZoneSETACTION.setVisibility(View.GONE);
				view_RL_relevance_action.setVisibility(View.GONE);
			} else if (realZONEID.equals("00000012")) {
				RL_nosound.setVisibility(View.GONE);
				img_show.setBackgroundResource(R.drawable.common_dialog_tip_alert);
				RL_ZoneDelaytime.setVisibility(View.GONE);
				RL_ZoneSETACTION.setVisibility(View.GONE);
				view_RL_relevance_action.setVisibility(View.GONE);
			} else {
				img_show.setBackgroundResource(GxsUtil
						.GET_img_show(GxsUtil.getZoneType(currentZoneID)));
				RL_nosound.setVisibility(View.GONE);
			}

			// Type "18" also hides the delay row, the type labels and the action rows; the enable
			// switch refuses changes for this type.
			if (currentZoneTYPE.equals("18")) {
				RL_ZoneDelaytime.setVisibility(View.GONE);
				TV_Zone_TYPE.setVisibility(View.INVISIBLE);
				TV_Zone_TYPE_INFO.setVisibility(View.INVISIBLE);
				RL_ZoneSETACTION.setVisibility(View.GONE);
				view_RL_relevance_action.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		/**
		 * 统计页面
		 */
		MobclickAgent.onResume(this);
		// Listens for the three reply actions; the receiver is unregistered in onPause, so replies
		// that arrive while the page is paused are not handled here.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_SetParam_RESP);
		intentFilter.addAction(BroadcastType.B_UpdateSmartDevice_RESP);
		intentFilter.addAction(BroadcastType.B_DelSmartDevice_RESP);
		mContext.registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onPause() {
		mContext.unregisterReceiver(receiver);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// removeCallbacksAndMessages(null) clears everything still queued, including the 60-second
		// timeout and the delayed close, so nothing runs after destruction. The refresh request is
		// then sent; any exception is swallowed.
		try {
			handler.removeMessages(0);
			handler.removeMessages(1);
			handler.removeMessages(2);
			handler.removeCallbacksAndMessages(null);
			GetuiApplication.sendbroadcast(BroadcastType.B_FRAGMENT1_REFRESH_REQ,
					BroadcastType.I_FRAGMENT1_REFRESH, "");
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	private void init() {
		// Views are filled before the title bar and listeners are set up.
		initview();

		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
				View.GONE);
		mTitleBarView.setTitleText(R.string.rfareaset);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.save);
		// Back arrow closes the page with the same slide animation as the hardware back key in
		// onKeyUp.
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		});
		mTitleBarView.showbtnright3(View.VISIBLE);
		// Takes the first two characters of the zone ID, so the ID needs at least two characters.
		// Prefixes "18", "70", "14" and "11" hide the manual button.
		String type=currentZoneID.substring(0, 2);
		if(type.equals("18")||type.equals("70")||type.equals("14")||type.equals("11")){
			//不显示用户手册
			mTitleBarView.showbtnright3(View.GONE);
		}
		mTitleBarView.setBtnRight3OnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent=new Intent(mContext,ShowFAQ.class);
				// The manual screen gets its extras from GET_introduce_show for the zone type
				// found in onCreate.
				intent.putExtras(GxsAppUtil.GET_introduce_show(currentZoneTYPE));
				startActivity(intent);
			}
		});

		RL_ZoneDelaytime.setOnClickListener(listener1);
		RL_ZoneSETACTION.setOnClickListener(listener1);
		RL_DEL_ZONE.setOnClickListener(listener1);
		ImgBtn_rename.setOnClickListener(listener1);

		btn_openState.setOnClickListener(listener1);
		btn_nosoundState.setOnClickListener(listener1);
	}

	private View.OnClickListener listener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// One listener for all editable rows and switches, dispatched by view ID.
			switch (v.getId()) {
			case R.id.btn_openState:
				// Type "18" zones only show a toast. Other zones go to the AX-904 path or to
				// setbtn_openState, which reads the switch's new checked state.
				if (currentZoneTYPE.equals("18")) {
					ToastUtil.toast(mContext, R.string.defaultcantturnoff);
				} else {
					if (isAX094Flag) {
						AX904setZoneOpen();
					} else {
						setbtn_openState();
					}
				}
				break;
			case R.id.ImgBtn_rename:
				final AlertDialog myalertDialog = new AlertDialog(mContext);
				// The positive slot has the cancel label and does nothing; the negative slot has
				// the confirm label and runs the rename.
				myalertDialog
						.builder()
						.setTitle(
								mContext.getResources().getString(
										R.string.remindinfo19))
						.setET_textselectall()
						.setTitleSize(2, 20)
						.setTitel_Margin(20, 10, 20, 15)
						.setET_text(CurrentZoneName) // 显示防区原名字
						.setCancelable(false)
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
										// 修改防区名称
										if (myalertDialog.getEditTEXT()
												.equals("")) {
											ToastUtil
													.toast(mContext,
															mContext.getResources()
																	.getString(
																			R.string.remindinfo20));
										} else {
											// The device has to be reachable either remotely or on
											// the LAN; if neither is true, the edit is refused.
											if (!GxsUtil.isOnline(currentDEVID)
													&& !GxsUtil.isLANOnline(currentDEVID)) {
												ToastUtil
														.toast(mContext,
																mContext.getResources()
																		.getString(
																				R.string.dev_offline_donot));
											} else {
												// 控制中文字符位最多15个
												String str = myalertDialog
														.getEditTEXT();

												// Width count: a character counts as narrow only if
												// it survives a cast to byte and back, which holds
												// for 0 to 127. Every other character counts twice.
												// With a limit of 30, fifteen wide characters (15*2
												// = 30) pass, sixteen (32) fail, and ten wide plus
												// ten narrow (20+10 = 30) pass.
												char[] array = str.toCharArray();
												int chinese = 0;
												int letter = 0;
												for (int i = 0; i < array.length; i++) {
													if ((char) (byte) (array[i]) != (char) array[i]) {
														chinese++;
													} else {
														letter++;
													}
												}
												if (chinese * 2 + letter > 30) {
													// 字符大于最大值,不允许操作
													ToastUtil
															.toast(mContext,
																	getResources()
																			.getString(
																					R.string.osdinfo1));
												} else {
													// The new name is stored before sending; handler
													// message 0 shows it in TV_ZoneName once the device
													// accepts it.
													CurrentZoneName = myalertDialog
															.getEditTEXT();
													if (isAX094Flag) {
														AX904setZoneName(CurrentZoneName);
													}else{
														try {
															// This is the object held in OneHWlist, so the new
															// name is also written to the cached record.
															SmartHomeDevInfo changhardwareinfo = OneHWlist.get(0);
															changhardwareinfo.setZoneName(CurrentZoneName);
															// Both lists are emptied. mzonesinfoes is then
															// replaced by a fresh read of the device's zones,
															// and mzonesinfoesBUF by the copy returned from
															// copyListBUF.
															mzonesinfoes
																	.removeAll(mzonesinfoes);
															mzonesinfoesBUF
																	.removeAll(mzonesinfoesBUF);
															mzonesinfoes = GxsUtil
																	.getOnedevzonesInfo(
																			mContext,
																			currentDEVID);
															ToastUtil.gxsLog(
																	"3333",
																	"mzonesinfoessize="
																			+ mzonesinfoes
																					.size());
															mzonesinfoesBUF = GxsAppUtil
																	.copyListBUF(
																			mzonesinfoes,
																			mzonesinfoesBUF);
															ToastUtil
																	.gxsLog("3333",
																			"mzonesinfoesBUFsize="
																					+ mzonesinfoesBUF
																							.size());
															// The first entry with the same zone ID is replaced
															// by the edited record; if none matches, the list is
															// sent without the new name.
															for (int i = 0; i < mzonesinfoesBUF
																	.size(); i++) {
																if (mzonesinfoesBUF.get(
																		i)
																		.getZoneID()
																		.equals(changhardwareinfo
																				.getZoneID())) {
																	mzonesinfoesBUF
																			.set(i,
																					changhardwareinfo);
																	ToastUtil
																			.gxsLog("3333",
																					"找到并修改名称，其ID="
																							+ changhardwareinfo
																									.getZoneID());
																	break;
																}
															}
															// The tag comes back in the reply as
															// "YES%CHANGENAME%255" or "NO%CHANGENAME%255".
															sendxml(mzonesinfoesBUF,
																	"CHANGENAME");
														} catch (Exception e) {
														}
													}
												}
											}
										}
									}
								}).show();

				break;
			case R.id.btn_nosoundState:
				setNOsound();
				break;
			case R.id.RL_ZoneDelaytime:
				// The picker offers the strings "0" to "9", rebuilt each time the row is tapped.
				infovalues.clear();
				for (int i = 0; i < 10; i++) {
					infovalues.add("" + i);
				}
				buildingDialog(TV_ZoneDelaytime,
						getResources().getString(R.string.alarm_captured_delaytime));
				break;
			case R.id.RL_ZoneSETACTION:
				ToastUtil.toast(mContext,
						mContext.getResources().getString(R.string.remindinfo18));
				break;
			case R.id.RL_DEL_ZONE:
				// The sheet gets the listener that dismisses myDialog.
				ActionSheetDialog Dialog = new ActionSheetDialog(mContext,
						listener);
				Dialog.builder()
						.setCancelable(false)
						.setCanceledOnTouchOutside(false)
						.addSheetItem(
								mContext.getResources().getString(
										R.string.remindinfo52),
								ActionSheetDialog.SheetItemColor.hl_orange,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										if (isAX094Flag) {
											AX904DelZone();
										} else {
											if (OneHWlist != null
													&& OneHWlist.size() != 0) {
												// 第14位表示系统报警设备，不能删除
												if ((Integer.valueOf(OneHWlist
														.get(0).getZoneAction()) & (1<<14)) == (1<<14)) {
													ToastUtil
															.toast(mContext,
																	getResources()
																			.getString(
																					R.string.System_alarm_equipment_cannot_deleted));
												} else {
													// Same reload-and-copy step as the other edits, so
													// the delete starts from the stored zone list.
													mzonesinfoes
															.removeAll(mzonesinfoes);
													mzonesinfoesBUF
															.removeAll(mzonesinfoesBUF);
													mzonesinfoes = GxsUtil
															.getOnedevzonesInfo(
																	mContext,
																	currentDEVID);
													ToastUtil.gxsLog("3333",
															"mzonesinfoessize="
																	+ mzonesinfoes
																			.size());
													mzonesinfoesBUF = GxsAppUtil
															.copyListBUF(
																	mzonesinfoes,
																	mzonesinfoesBUF);
													ToastUtil
															.gxsLog("3333",
																	"mzonesinfoesBUFsize="
																			+ mzonesinfoesBUF
																					.size());
													if (mzonesinfoesBUF != null
															&& mzonesinfoesBUF
																	.size() != 0) {
														if (GxsUtil
																.checknetworkStatus(
																		mContext,
																		getResources()
																				.getString(
																						R.string.Network_not_available),
																		0)) {
															if (!GxsUtil
																	.isOnline(currentDEVID)
																	&& !GxsUtil
																			.isLANOnline(currentDEVID)) {
																ToastUtil
																		.toast(mContext,
																				mContext.getResources()
																						.getString(
																								R.string.dev_offline_donot));
															} else {
																// The list sent is the one getafterdeleteOneHWlist
																// returns for this zone ID; a YES reply for tag
																// "delzone" makes handler message 2 save it.
																mzonesinfoesBUF = GxsAppUtil
																		.getafterdeleteOneHWlist(
																				mzonesinfoesBUF,
																				currentZoneID); // UI层删除
																sendxml(mzonesinfoesBUF,
																		"delzone");
															}
														}
													}
												}
											}
										}
									}
								}).show(false, "textView");
				break;
			}
		}
	};
	/**
	 * Closes the progress dialog; passed to the delete action sheet.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			myDialog.dismiss();
		}
	};

	/**
	 * Bit 15 (32768) of the action is the enable flag and "ON"/"OFF" is its text form. With action
	 * 128, switching on gives 128 | 32768 = 32896 and "ON"; switching off from 32896 gives 32896 &
	 * ~32768 = 128 and "OFF".
	 */
	private void setbtn_openState() {
		if (GxsUtil.checknetworkStatus(mContext, getResources().getString(
				R.string.Network_not_available), 0)) {
			if (!GxsUtil.isOnline(currentDEVID)
					&& !GxsUtil.isLANOnline(currentDEVID)) {
				ToastUtil.gxsLog("allhw", "使能开关刷新一次");
				ToastUtil.toast(
						mContext,
						mContext.getResources().getString(
								R.string.dev_offline_donot));
			} else {
				mzonesinfoes.removeAll(mzonesinfoes);
				mzonesinfoesBUF.removeAll(mzonesinfoesBUF);//全删
				mzonesinfoes=GxsUtil.getOnedevzonesInfo(mContext, currentDEVID);
				ToastUtil.gxsLog("3333","mzonesinfoessize="+mzonesinfoes.size());
				mzonesinfoesBUF = GxsAppUtil.copyListBUF(mzonesinfoes, mzonesinfoesBUF);
				ToastUtil.gxsLog("3333","mzonesinfoesBUFsize="+mzonesinfoesBUF.size());

				// The whole device list is sent even when no entry matched the zone ID.
				if (OneHWlist != null && OneHWlist.size() != 0) {
					int ZONEACTION = 0;
					if (btn_openState.isChecked()) {
						SmartHomeDevInfo changhardwareinfo = OneHWlist.get(0);
						ZONEACTION = Integer.valueOf(OneHWlist.get(0).getZoneAction()) | (1<<15);
						changhardwareinfo.setZoneOpenState("ON");
						changhardwareinfo.setZoneAction(""	+ ZONEACTION);
						for (int i = 0; i < mzonesinfoesBUF.size(); i++) {
							if(mzonesinfoesBUF.get(i).getZoneID().equals(currentZoneID)){
								mzonesinfoesBUF.set(i, changhardwareinfo);
								ToastUtil.gxsLog("3333","找到并修改action，其ID="+changhardwareinfo.getZoneID());
								break;
							}
						}
					} else {
						if (!btn_openState.isChecked()) {
							SmartHomeDevInfo changhardwareinfo = OneHWlist.get(0);
							ZONEACTION = Integer.valueOf(OneHWlist.get(0).getZoneAction()) & ~(1<<15);
							changhardwareinfo.setZoneOpenState("OFF");
							changhardwareinfo.setZoneAction(""	+ ZONEACTION);
							for (int i = 0; i < mzonesinfoesBUF.size(); i++) {
								if(mzonesinfoesBUF.get(i).getZoneID().equals(currentZoneID)){
									mzonesinfoesBUF.set(i, changhardwareinfo);
									ToastUtil.gxsLog("3333","找到并修改action，其ID="+changhardwareinfo.getZoneID());
									break;
								}
							}
						}
					}
					
					sendxml(mzonesinfoesBUF,"setbtn_openState");
				}
			}
		}
	}
	
	/**
	 * Stores the chosen time string on the record, swaps it into the buffered device list and
	 * sends it under tag "setdelaytime". A "NO" reply makes the receiver put the stored delay back
	 * into the view.
	 */
	private void setdelaytime(String time) {
		if (GxsUtil.checknetworkStatus(mContext, getResources().getString(
				R.string.Network_not_available), 0)) {
			if (!GxsUtil.isOnline(currentDEVID)
					&& !GxsUtil.isLANOnline(currentDEVID)) {
				ToastUtil.gxsLog("allhw", "使能开关刷新一次");
				ToastUtil.toast(
						mContext,
						mContext.getResources().getString(
								R.string.dev_offline_donot));
			} else {
				mzonesinfoes.removeAll(mzonesinfoes);
				mzonesinfoesBUF.removeAll(mzonesinfoesBUF);//全删
				mzonesinfoes=GxsUtil.getOnedevzonesInfo(mContext, currentDEVID);
				ToastUtil.gxsLog("3333","mzonesinfoessize="+mzonesinfoes.size());
				mzonesinfoesBUF = GxsAppUtil.copyListBUF(mzonesinfoes, mzonesinfoesBUF);
				ToastUtil.gxsLog("3333","mzonesinfoesBUFsize="+mzonesinfoesBUF.size());
				if (OneHWlist != null && OneHWlist.size() != 0) {
					SmartHomeDevInfo changhardwareinfo = OneHWlist.get(0);
					changhardwareinfo.setZoneDelayTime(time);
					for (int i = 0; i < mzonesinfoesBUF.size(); i++) {
						if(mzonesinfoesBUF.get(i).getZoneID().equals(currentZoneID)){
							mzonesinfoesBUF.set(i, changhardwareinfo);
							ToastUtil.gxsLog("3333","找到并修改action，其ID="+changhardwareinfo.getZoneID());
							break;
						}
					}
					sendxml(mzonesinfoesBUF,"setdelaytime");
				}
			}
		}
	}

	//AX9.04AX9.04AX9.04AX9.04AX9.04AX9.04AX9.04AX9.04AX9.04AX9.04AX9.04AX9.04
	private void AX904set_delaytime(String time) {
		// When the device is reachable, parseInt checks that the value is numeric; it throws if
		// not. The value is then kept in currentDelayTime, which the AX-904 update branch of the
		// receiver writes into the saved record.
		if (GxsUtil.checknetworkStatus(mContext, getResources().getString(
						R.string.Network_not_available), 0)) {
					if (!GxsUtil.isOnline(currentDEVID) && !GxsUtil.isLANOnline(currentDEVID)) {
						ToastUtil.gxsLog("allhw", "不在线");
						ToastUtil.toast(mContext,
								mContext.getResources().getString(R.string.dev_offline_donot));
					} else {
						Integer.parseInt(time);
						currentDelayTime=time;
					}
				}
	}
	
	/**
	 * Sets or clears bit 7 (128) of the action from the mute switch: action 32768 with the switch
	 * on gives 32896, and the open state stays "ON" because bit 15 is still set.
	 */
	private void setNOsound() {
		if (GxsUtil.checknetworkStatus(mContext, getResources().getString(
				R.string.Network_not_available), 0)) {
			if (!GxsUtil.isOnline(currentDEVID)
					&& !GxsUtil.isLANOnline(currentDEVID)) {
				ToastUtil.gxsLog("allhw", "使能开关刷新一次");
				ToastUtil.toast(
						mContext,
						mContext.getResources().getString(
								R.string.dev_offline_donot));
			} else {
				mzonesinfoes.removeAll(mzonesinfoes);
				mzonesinfoesBUF.removeAll(mzonesinfoesBUF);//全删
				mzonesinfoes=GxsUtil.getOnedevzonesInfo(mContext, currentDEVID);
				mzonesinfoesBUF = GxsAppUtil.copyListBUF(mzonesinfoes, mzonesinfoesBUF);
				if (OneHWlist != null && OneHWlist.size() != 0) {
					int ZONEACTION = 0;
					if (btn_nosoundState.isChecked()) {
						SmartHomeDevInfo changhardwareinfo = OneHWlist.get(0);
						// Setting or clearing bit 7 keeps the open state in step with bit 15, so
						// this switch leaves the enabled state as it was.
						ZONEACTION = Integer.valueOf(OneHWlist.get(0)	.getZoneAction())|(1<<7);
						changhardwareinfo.setZoneOpenState((ZONEACTION & (1<<15)) != 0 ? "ON" : "OFF");
						changhardwareinfo.setZoneAction(""+ ZONEACTION);
						for (int i = 0; i < mzonesinfoesBUF.size(); i++) {
							if(mzonesinfoesBUF.get(i).getZoneID().equals(currentZoneID)){
								mzonesinfoesBUF.set(i, changhardwareinfo);
								ToastUtil.gxsLog("3333","找到并修改action，其ID="+changhardwareinfo.getZoneID());
								break;
							}
						}
					} else {
						if (!btn_nosoundState.isChecked()) {
							SmartHomeDevInfo changhardwareinfo = OneHWlist.get(0);
							ZONEACTION = Integer.valueOf(OneHWlist.get(0)	.getZoneAction()) & (~(1<<7));
							changhardwareinfo.setZoneOpenState((ZONEACTION & (1<<15)) != 0 ? "ON" : "OFF");
							changhardwareinfo.setZoneAction(""+ ZONEACTION);
							for (int i = 0; i < mzonesinfoesBUF.size(); i++) {
								if(mzonesinfoesBUF.get(i).getZoneID().equals(currentZoneID)){
									mzonesinfoesBUF.set(i, changhardwareinfo);
									ToastUtil.gxsLog("3333","找到并修改action，其ID="+changhardwareinfo.getZoneID());
									break;
								}
							}
						}
					}
					// Tag "btn_nosoundState"; a "NO" reply sets both switches back from the stored
					// record.
					sendxml(mzonesinfoesBUF,"btn_nosoundState");
				}
			}
		}
	}

	/**
	 * Maps the protocol names "Activity Zones" and "24H" to localized labels; null becomes
	 * "unknow" and other text passes through as it is.
	 */
	private String change_nameshow_for_type(String type) {
		String nameshowString = type;
		if (type == null) {
			nameshowString = "unknow";
		} else if (type.equals("Activity Zones")) {
			nameshowString = mContext.getResources().getString(R.string.Activities_Zooe);
		} else if (type.equals("24H")) {
			nameshowString = mContext.getResources().getString(R.string.All_time_zooe);
		}
		return nameshowString;
	}

	/**
	 * Reverse of change_nameshow_for_type: localized labels become protocol names; null becomes
	 * "unknow" and other text passes through.
	 */
	private String change_xmlshow_for_type(String type) {
		String nameshowString = type;
		if (type == null) {
			nameshowString = "unknow";
		} else if (type.equals(mContext.getResources().getString(R.string.Activities_Zooe))) {
			nameshowString = "Activity Zones";
		} else if (type.equals(mContext.getResources().getString(R.string.All_time_zooe))) {
			nameshowString = "24H";
		}
		return nameshowString;
	}

	/**
	 * Option strings of the picker; listener2 indexes this list by the clicked row position, so it
	 * must line up with items.
	 */
	private ArrayList<String> infovalues = new ArrayList<String>();
	private DialogListAdapter listAdapter;
	/**
	 * Adapter rows made from infovalues by setlist.
	 */
	private ArrayList<LoadedImage> items = new ArrayList<LoadedImage>();
	private String BUF="";
	/**
	 * Builds the rows, remembers the target view and its current text, and then creates the
	 * dialog. The list view is looked up inside the created dialog, so create must come before
	 * findViewById.
	 */
	private void buildingDialog(TextView TV, String Title) {
		setlist(infovalues);
		BUF = TV.getText().toString();
		TextViewBUF = TV;
		listAdapter = new DialogListAdapter(mContext, items, BUF,
				R.layout.dialoglist);
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this,
				R.layout.custom_dialog_layout);
		customBuilder.setTitle(Title).setNegativeButton(
				getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog = customBuilder.create();
		ListView view = (ListView) dialog.findViewById(R.id.mylist);
		view.setAdapter(listAdapter);
		view.setOnItemClickListener(listener2);
		GetuiApplication.getTotalHeightofListView(view);
		dialog.show();
	}

	AdapterView.OnItemClickListener listener2 = new AdapterView.OnItemClickListener() {
		// Writes the choice into the target view, closes the picker, then routes the value to the
		// AX-904 or the generic delay method.
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(TextViewBUF!=null){
				TextViewBUF.setText(infovalues.get(position));
			}
			if(dialog!=null){
				dialog.dismiss();
			}
			if(isAX094Flag){
				AX904set_delaytime(infovalues.get(position));
			}else{
				setdelaytime(infovalues.get(position));
			}
		}
	};

	/**
	 * Clears items and adds one LoadedImage per string, in order, with null as the second
	 * argument.
	 */
	void setlist(ArrayList<String> num) {
		items.clear();
		for (int i = 0; i < num.size(); i++) {
			LoadedImage item = new LoadedImage(num.get(i),
					null);
			items.add(item);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Closes the page with a slide animation and still passes the key to the superclass.
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	private void sendxml(List<SmartHomeDevInfo> info,String BroadcastTAG) {
		// getdata sets up the shared gxsinternet connection for this device before the XML is
		// built and handed over.
		getdata();
		GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();
		try {
			gxsXMLinfo=GxsAppUtil.GET_One_Dev_xml_Info(currentDEVID);
		} catch (Exception e) {
		}
		
		// If no device XML info is found, only an error toast is shown and nothing is sent.
		if (gxsXMLinfo != null) {
			// PUC_ID goes up twice: once here and once by the post-increment in the call. With 5
			// at the start, the XML gets "6" and the counter ends at 7.
			GetuiApplication.PUC_ID++;
			for (int i = 0; i < info.size(); i++) {
				// Converts each record's alarm type from its English name to its number, in place.
				// This includes the edited record from OneHWlist whenever it was swapped in.
				info.get(i).setZoneAlarmType(GxsUtil.changalarm_type_en_to_num(info.get(i).getZoneAlarmType()));
				ToastUtil.gxsLog("33333333333", "getZoneAlarmType="+info.get(i).getZoneAlarmType());
			}
			String xml;
			xml = MakeXML.getZONES_VALUE_Xml2(mContext, currentDEVID, ""+GetuiApplication.PUC_ID++,info,-1,-1);
			// The XML is stored on gxsinternet and broadcast with the tag that the reply echoes
			// back.
			GetuiApplication.gxsinternet.setXml(xml);
			MakeXML.sendGXSBordcast(xml, BroadcastTAG);
			myDialog = MyProgressDialog.show(mContext,
					getResources().getString(R.string.communication), false, true);
			// Starts a 60 000 ms timeout; message 1 then closes the progress dialog with a failure
			// toast unless the receiver removes it first.
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 60000L);
		} else {
			ToastUtil.toast(mContext, "error at RF learn");
		}
	}

	// ===========================broacast=====================================================
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Generic replies have the form "YES%tag%255" or "NO%tag%255". Each branch first drops
			// the pending timeout.
			if (intent.getAction().equals(BroadcastType.B_SetParam_RESP)) { //修改更新部分
				handler.removeMessages(1);
				String author = intent.getStringExtra(BroadcastType.I_SetParam);
				// An accepted rename, enable, mute or delay change goes to message 0; a rejected
				// one goes to message 1. A rejected enable, mute or delay change first reloads the
				// stored record to reset the affected views.
				if (author.equals("YES%CHANGENAME%255")) {
					handler.sendEmptyMessage(0);
				} else if (author.equals("NO%CHANGENAME%255")) {
					handler.sendEmptyMessage(1);
				} else if (author.equals("YES%setbtn_openState%255")) {
					handler.sendEmptyMessage(0);
				} else if (author.equals("NO%setbtn_openState%255")) {
					// Replaces OneHWlist with a fresh lookup and sets both switches with the same
					// tests initview uses.
					OneHWlist = GxsUtil.getOnezoneInfo(mContext, currentDEVID, currentZoneID);
					if (OneHWlist.size() != 0) {
						if (OneHWlist.get(0).getZoneOpenState()!=null&&OneHWlist.get(0)
								.getZoneOpenState().equals("ON")) {
							btn_openState.setChecked(true);
						} else {
							btn_openState.setChecked(false);
						}
						try {
							if (OneHWlist.get(0).getZoneOpenState() != null && (Integer.valueOf(OneHWlist.get(0).getZoneAction()) & (1<<7)) == (1<<7)) {
								btn_nosoundState.setChecked(true);
							} else {
								btn_nosoundState.setChecked(false);
							}
						} catch (Exception e) {
						}
					}
					handler.sendEmptyMessage(1);
				} else if (author.equals("YES%btn_nosoundState%255")) {
					handler.sendEmptyMessage(0);
				} else if (author.equals("NO%btn_nosoundState%255")) {
					OneHWlist = GxsUtil.getOnezoneInfo(mContext, currentDEVID, currentZoneID);
					if (OneHWlist.size() != 0) {
						if (OneHWlist.get(0).getZoneOpenState()!=null&&OneHWlist.get(0)
								.getZoneOpenState().equals("ON")) {
							btn_openState.setChecked(true);
						} else {
							btn_openState.setChecked(false);
						}
						try {
							if (OneHWlist.get(0).getZoneOpenState() != null && (Integer.valueOf(OneHWlist.get(0).getZoneAction()) & (1<<7)) == (1<<7)) {
								btn_nosoundState.setChecked(true);
							} else {
								btn_nosoundState.setChecked(false);
							}
						} catch (Exception e) {
						}
					}
					handler.sendEmptyMessage(1);
				} else if (author.equals("YES%setdelaytime%255")) {
					handler.sendEmptyMessage(0);
				} else if (author.equals("NO%setdelaytime%255")) {
					OneHWlist = GxsUtil.getOnezoneInfo(mContext, currentDEVID, currentZoneID);
					if (OneHWlist.size() != 0) {
						TV_ZoneDelaytime.setText(OneHWlist.get(0)
								.getZoneDelayTime());
					}
					handler.sendEmptyMessage(1);
				} else if (author.equals("YES%delzone%255")) { // 删除防区 接收指令
					handler.sendEmptyMessage(2);
				} else if (author.equals("NO%delzone%255")) {
					handler.sendEmptyMessage(3);
				}
			}else if (intent.getAction().equals(BroadcastType.B_UpdateSmartDevice_RESP)) {
				handler.removeMessages(1);
				String author = intent.getStringExtra(BroadcastType.I_UpdateSmartDevice);
				if(myDialog != null && myDialog.isShowing() ) {
					myDialog.dismiss();
					myDialog=null;
				}
				// An AX-904 update succeeds only with "YES%" followed by the device ID, "%", the
				// zone ID and "%AX904setZoneOpen". The action is rebuilt from currentZoneAction
				// with bit 15 following the switch: "128" with the switch on gives 32896.
				if(author.equals("YES%"+currentDEVID+"%"+currentZoneID+"%AX904setZoneOpen")) {
					int ZONEACTION=Integer.valueOf(currentZoneAction);
					if (btn_openState.isChecked()) {
						ZONEACTION = Integer.valueOf(currentZoneAction) | (1<<15);
					}else{
						ZONEACTION = Integer.valueOf(currentZoneAction) & (~(1<<15));
					}
					// Builds a complete record from the page fields, with alarm type set to the
					// zone type and fixed values for the remaining fields, then saves it on the
					// shared thread pool.
					final SmartHomeDevInfo updatehardwareinfo=new SmartHomeDevInfo();
					updatehardwareinfo.setDevID(currentDEVID);
					updatehardwareinfo.setZoneID(currentZoneID);
					updatehardwareinfo.setZoneName(CurrentZoneName);
					updatehardwareinfo.setZoneAction(""+ZONEACTION);
					updatehardwareinfo.setZoneType(currentZoneTYPE);
					updatehardwareinfo.setZoneAlarmType(currentZoneTYPE);
					updatehardwareinfo.setZoneDelayTime(currentDelayTime);
					updatehardwareinfo.setZone_BINDV("");
					updatehardwareinfo.setZone_CH(0);
					updatehardwareinfo.setZone_LIVE(0);
					updatehardwareinfo.setZone_X(-1);
					updatehardwareinfo.setZone_Y(-1);
					GetuiApplication.cachedThreadPool.execute(new Runnable() {
						public void run() {
							GxsUtil.SaveAX904UpdateZonesinfoes(mContext, currentDEVID, currentZoneID,updatehardwareinfo);
						}
					});
					
					TV_ZoneName.setText(CurrentZoneName);
					ToastUtil.toast(mContext,mContext.getResources().getString(R.string.Save_successful));
					GetuiApplication.sendbroadcast(BroadcastType.B_FRAGMENT1_REFRESH_REQ,BroadcastType.I_FRAGMENT1_REFRESH, "");
				}else{	
						// Any other reply resets the views from OneHWlist and shows the failure
						// toast.
						initview();
					ToastUtil.toast(mContext,mContext.getResources().getString(R.string.rflearninfo8));
				}
			}else if (intent.getAction().equals(BroadcastType.B_DelSmartDevice_RESP)) { //删除部分
				handler.removeMessages(1);
				String author = intent.getStringExtra(BroadcastType.I_DelSmartDevice);
				// An AX-904 delete succeeds only with "YES%devID%zoneID%AX904DelZone". The zone
				// list is then read again in the background, this zone is removed, and the list
				// and its size are saved. The page closes through message 4 after 2000 ms.
				if (author.equals("YES%"+currentDEVID+"%"+currentZoneID+"%AX904DelZone")) {
					MakeXML.sendGXSREFRESHBordcast();
					
					GetuiApplication.cachedThreadPool.execute(new Runnable() {
						public void run() {
							mzonesinfoes=GxsUtil.getOnedevzonesInfo(mContext,currentDEVID);
							mzonesinfoes = GxsAppUtil.getafterdeleteOneHWlist(mzonesinfoes,currentZoneID);
							GxsUtil.SaveZonesinfoes(mContext, mzonesinfoes);
							PreferenceUtil.write(mContext, "dev_id_"+ currentDEVID, "ZONEZONES_SIZE",mzonesinfoes.size());
						}
					});
					
					handler.sendEmptyMessageDelayed(4, 2000);
				}else {
					handler.sendEmptyMessage(3);
				}
			}
		}
	};
	// ===========================handler===================================================

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Accepted edit: close the progress dialog, save mzonesinfoesBUF and its size under
			// "dev_id_<device>" / "ZONEZONES_SIZE" in the background, then show the name and
			// request a refresh.
			if (msg.what == 0) { //设置成功
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
				}
				GetuiApplication.cachedThreadPool.execute(new Runnable() {
					public void run() {
						GxsUtil.SaveZonesinfoes(mContext, mzonesinfoesBUF,currentDEVID);
						PreferenceUtil.write(mContext, "dev_id_"+ currentDEVID, "ZONEZONES_SIZE",mzonesinfoesBUF.size());
					}
				});
				
				TV_ZoneName.setText(CurrentZoneName);
				ToastUtil.toast(mContext,
						mContext.getResources().getString(
								R.string.Save_successful));
				GetuiApplication.sendbroadcast(
						BroadcastType.B_FRAGMENT1_REFRESH_REQ,
						BroadcastType.I_FRAGMENT1_REFRESH, "");
			} else if (msg.what == 1) {
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
				}
				ToastUtil.toast(mContext,
						mContext.getResources()
						.getString(R.string.rflearninfo8));
			} else if (msg.what == 2) {
				handler.removeMessages(1);
				GetuiApplication.cachedThreadPool.execute(new Runnable() {
					public void run() {
						GxsUtil.SaveZonesinfoes(mContext, mzonesinfoesBUF);
						if(mzonesinfoesBUF.size()!=0){
							PreferenceUtil.write(mContext, "dev_id_"+ mzonesinfoesBUF.get(0).getDevID(), "ZONEZONES_SIZE",	mzonesinfoesBUF.size());
						}else{
							PreferenceUtil.write(mContext, "dev_id_"+ currentDEVID,	"ZONEZONES_SIZE", 0);
						}
					}
				});
				MakeXML.sendGXSREFRESHBordcast();
				handler.sendEmptyMessageDelayed(4, 2000);
			} else if (msg.what == 3) {
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
				}
				ToastUtil.toast(mContext,
						mContext.getResources()
								.getString(R.string.Delete_failed));
			} else if (msg.what == 4) {
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
				}
				ToastUtil.toast(mContext,
						mContext.getResources()
								.getString(R.string.deleted_successfully));
				GetuiApplication.sendbroadcast(
						BroadcastType.B_FRAGMENT1_REFRESH_REQ,
						BroadcastType.I_FRAGMENT1_REFRESH, "");
				ToastUtil.gxsLog("qqq", "强制刷新一次配置文件");
				finish();
			}
		}
	};
	/**
	 * Runs the network check and, when the device is reachable by neither path, shows the offline
	 * toast; exceptions are swallowed.
	 */
	private void AX904DelZone() {
		try {
			if (GxsUtil.checknetworkStatus(mContext, getResources().getString(
					R.string.Network_not_available),0)) {
				if (!GxsUtil.isOnline(currentDEVID) && !GxsUtil.isLANOnline(currentDEVID)) {
					ToastUtil.toast(mContext,mContext.getResources().getString(R.string.dev_offline_donot));
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * The caller has already stored the new name. Here it is stored again when the device is
	 * reachable, and parseInt on currentDelayTime throws, caught below, if the delay is empty or
	 * non-numeric.
	 */
	private void AX904setZoneName(String newname) {
		try {
			if (GxsUtil.checknetworkStatus(mContext, getResources().getString(
					R.string.Network_not_available),0)) {
				if (!GxsUtil.isOnline(currentDEVID) && !GxsUtil.isLANOnline(currentDEVID)) {
					ToastUtil.toast(mContext,mContext.getResources().getString(R.string.dev_offline_donot));
				} else {
					CurrentZoneName=newname;
					Integer.parseInt(currentDelayTime);
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * With no network, or with the device offline, initview puts the enable switch back to the
	 * stored state. When the device is reachable, only the numeric check on currentDelayTime runs.
	 */
	private void AX904setZoneOpen() {
		try {
			if (GxsUtil.checknetworkStatus(mContext,getResources().getString(
				R.string.Network_not_available),0)) {
				if (!GxsUtil.isOnline(currentDEVID) && !GxsUtil.isLANOnline(currentDEVID)) {
					ToastUtil.toast(mContext,mContext.getResources().getString(R.string.dev_offline_donot));
					initview();
				} else {
					Integer.parseInt(currentDelayTime);
				}
			} else {
				initview();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Sets up the shared gxsinternet object that sendxml sends through. Flags 0 and 1 use mode 1
	 * with the database entry's local IP, P2P address and port, message port 0 and the saved
	 * login. Flags 2 and 3 use mode 0 with the LAN entry's IP and port. Any other flag, an empty
	 * lookup or a null LAN entry leaves the settings as they were, except that mode 0 is set first
	 * for flags 2 and 3.
	 */
	private void getdata() {
		int correctonlineflag = GxsUtil.deceiveOnlineFlag(currentDEVID);
		if (correctonlineflag == 1||correctonlineflag==0) {// 外网
			devList = GetuiApplication.DatabaseService_findOneLanDeviceListInfo(currentDEVID);
			if (devList != null && devList.size() > 0) {
				GetuiApplication.gxsinternet.setDevID(currentDEVID);
				GetuiApplication.gxsinternet.setLocalIp(devList.get(0).getLocalIP());
				GetuiApplication.gxsinternet.setMode(1);
				GetuiApplication.gxsinternet.setMsgPort(0);
				GetuiApplication.gxsinternet.setPassword(PreferenceUtil.readString(mContext, "dev_login_","LOGIN_CET_password"));
				GetuiApplication.gxsinternet.setTransIP(devList.get(0).getP2pIp());
				GetuiApplication.gxsinternet.setTransport(devList.get(0).getP2pPort());
				GetuiApplication.gxsinternet.setUser(PreferenceUtil.readString(mContext,"dev_login_","LOGIN_CET_username"));
			} 
		}else if (correctonlineflag == 2 || correctonlineflag == 3) { 
			// 局域网
			GetuiApplication.gxsinternet.setMode(0);
			DevListInfo singleDevListInfo = new DevListInfo();
			singleDevListInfo = GxsUtil.get_OneLanDevinfo(currentDEVID);
			if (singleDevListInfo != null) {
				GetuiApplication.gxsinternet.setMsgPort(singleDevListInfo.getPort());
				GetuiApplication.gxsinternet.setLocalIp(singleDevListInfo.getIp());
				GetuiApplication.gxsinternet.setDevID(singleDevListInfo.getDevID());
				GetuiApplication.gxsinternet.setUser(PreferenceUtil.readString(mContext,"dev_login_","LOGIN_CET_username"));
				GetuiApplication.gxsinternet.setPassword(PreferenceUtil.readString(mContext,"dev_login_","LOGIN_CET_password"));
			} 
		}
	}
	
}
