/*
 * Lets the user name a smart-home zone being added and save it, either straight to the device or
 * after binding it to the user's account. onCreate reads the pending zone from the
 * application-wide addhardwareinfo and picks a mode in elcgsmaction from its zone type. The Save
 * click checks the name's length, then either builds and broadcasts the zone list XML or
 * broadcasts a bind request first. Replies come back through the BroadcastReceiver registered in
 * onResume and are turned into Handler messages, which store the zones, refresh the device list,
 * show the result and close the screen. Each request arms its own 30-second timeout, and the
 * matching reply cancels it.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.ClearEditText;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shares its work with app-wide objects: it writes into GetuiApplication.addhardwareinfo and
 * GetuiApplication.gxsinternet, bumps GetuiApplication.PUC_ID and sends broadcasts that other
 * components answer. So the order of the writes below matters.
 */
public class Add_HardWare_Setname extends BaseActivity {
	private AddHardwareReflashListener addHardwareReflashListener;

	@ViewInject(R.id.CET_hardwareName)
	private ClearEditText CET_hardwareName;

	@ViewInject(R.id.btn_Save)
	private Button btn_Save;

	/**
	 * Empty when the zone type is "25" and the device has not been bound yet; onCreate turns that
	 * into mode 1.
	 */
	private String currentdevID;// 当前要添加设备的设备id
	/**
	 * Filled by getdata and setAX904name. Only its first entry is read, for the LAN IP and the P2P
	 * address and port.
	 */
	private ArrayList<InternetSetInfo> devList;
	/**
	 * Sent as the broadcast tag in sendxml and as the instruct ID in setAX904name. The receiver
	 * only accepts a B_SetParam_RESP whose middle field equals this tag, for example
	 * "YES%Add_HardWare_Showing%255".
	 */
	private String BroadcastTAG = "Add_HardWare_Showing";
	/**
	 * Set by the receiver on the UI thread and polled every 100 ms by the worker started in
	 * sendxml, which stops waiting once it sees true and clears it again.
	 */
	private boolean saveoutflag = false;
	/**
	 * The device's current zones plus the new one. dosendxml rebuilds it on every save.
	 */
	private ArrayList<SmartHomeDevInfo> mzonesinfoes = new ArrayList<SmartHomeDevInfo>();
	/**
	 * Field-by-field copies of mzonesinfoes with alarm types turned into numbers. This is the list
	 * that is sent, and message 0 later stores it.
	 */
	private ArrayList<SmartHomeDevInfo> mzonesinfoesBUF = new ArrayList<SmartHomeDevInfo>();
	/**
	 * These current* fields are a snapshot of addhardwareinfo taken in onCreate. Message 4 builds
	 * its record from them, and dosendxml restores the action from currentZoneAction before adding
	 * offsets.
	 */
	private String currentZoneName = "";
	private String currentZoneType = "";
	private String currentZonedelaytime = "0";
	private String currentZoneID = "";
	private String currentZoneAction = "0";
	private int elcgsmaction = 0;// 0默认不走网络，刷新iosmap,1该硬件之前没有绑定过，走网络请求绑定，2绑定过的其他智能硬件;3AX-904情况
	/**
	 * CH, LIVEtime and chooselinkageflag come from intent extras and are applied only when the
	 * zone type is "21".
	 */
	private int CH = 1;
	private int LIVEtime = -1;
	private boolean chooselinkageflag = false;
	/**
	 * True in mode 0 when the device ID contains "AX-904". Save then goes through sendAX904addZone
	 * instead of the XML path.
	 */
	private boolean isAX904addZoneflag = false;
	private Context mContext;
	/**
	 * The one progress dialog. Each request path replaces it, and the handler or receiver
	 * dismisses it and sets it back to null.
	 */
	private Dialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_hardware_setname);
		mContext = Add_HardWare_Setname.this;
		ViewUtils.inject(this);
		// If the application decides to send the user to the welcome screen, the activity closes
		// before any field is read. The fields keep their defaults, and onResume still registers
		// the receiver.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {

			WindowManager windowManager = getWindowManager();
			Display mdisplay = windowManager.getDefaultDisplay(); // 为获取屏幕宽、高
			WindowManager.LayoutParams mlp = getWindow().getAttributes(); // 获取对话框当前的参数值

			mlp.height = (int) (mdisplay.getHeight() * 0.4); // 高度设置为屏幕的0.4
			mlp.width = (int) (mdisplay.getWidth() * 0.8); // 宽度设置为屏幕的0.8
			mlp.alpha = 1.0f; // 设置本身透明度
			mlp.dimAmount = 0.5f; // 设置黑暗度
			getWindow().setAttributes(mlp); // 设置生效

			// These getters are called on the shared record without null checks, and equals is
			// later called on the zone type and device ID, so both must be non-null.
			currentdevID = GetuiApplication.addhardwareinfo.getDevID();
			currentZoneName = GetuiApplication.addhardwareinfo.getZoneName();
			currentZoneType = GetuiApplication.addhardwareinfo.getZoneType();
			currentZoneID = GetuiApplication.addhardwareinfo.getZoneID();
			currentZonedelaytime =GetuiApplication.addhardwareinfo.getZoneDelayTime();
			currentZoneAction = GetuiApplication.addhardwareinfo.getZoneAction();
			try {
				// The extras are read only when present. A missing LIVEtime stays -1, and a
				// missing CH stays 1.
				if (getIntent().hasExtra("CH")) {
					CH = getIntent().getIntExtra("CH", 1);
				}

				if (getIntent().hasExtra("LIVEtime")) {
					LIVEtime = getIntent().getIntExtra("LIVEtime", 1);
				}
				if (getIntent().hasExtra("chooseflag")) {
					chooselinkageflag = getIntent().getBooleanExtra("chooseflag", false);
				}
			} catch (Exception e) {

			}

			// Picks the save mode. Type "25" with an empty device ID gives 1 and type "25" with an
			// ID gives 2. Type "AX-904" gives 3, and anything else gives 0. Modes 0 and 2 call
			// getdata, which points gxsinternet at the device before any XML is sent.
			if (currentZoneType.equals("25")) {
				if (currentdevID.equals("")) {
					elcgsmaction = 1;
				} else {
					elcgsmaction = 2;
					getdata();
				}
			} else if (currentZoneType.equals("AX-904")) {
				elcgsmaction = 3;
			} else {
				elcgsmaction = 0;

				getdata();

				if (currentdevID.contains("AX-904")) {
					isAX904addZoneflag = true;
				}

			}
			init();
		}
	}

	private void init() {

		setET_textselectall();
	}

	/**
	 * Suggests a name that doesn't clash with existing zones of related types. Each match appends
	 * the matching index plus one to the base name. The loop keeps comparing against the renamed
	 * value, so with zones "Door" and "Door1" and base "Door", index 0 gives "Door1" and index 1
	 * then gives "Door2".
	 */
	private String setZoneName() {
		String zonenamestring = currentZoneName;
		// Types "19" and "21" share numbering. With base "Sw", a type-"19" zone "Sw" at index 0
		// gives "Sw1". If a type-"21" zone "Sw1" sits at index 0, the total 0+1+0+1 gives "Sw2".
		if (currentZoneType.equals("21") || currentZoneType.equals("19")) {
			ArrayList<SmartHomeDevInfo> hardwareinfoes1 = GxsUtil.getOnTypeHWInfoes(mContext, "19");// 取得单开关
																									// 类别
			ArrayList<SmartHomeDevInfo> hardwareinfoes2 = GxsUtil.getOnTypeHWInfoes(mContext, "21");// 取得双开关
																									// 类别
			for (int i = 0; i < hardwareinfoes1.size(); i++) {
				if (hardwareinfoes1.get(i).getZoneName().equals(zonenamestring)) {
					zonenamestring = currentZoneName + (i + 1);
					for (int k = 0; k < hardwareinfoes2.size(); k++) {
						if (hardwareinfoes2.get(k).getZoneName().equals(zonenamestring)) {
							zonenamestring = currentZoneName + (i + 1 + k + 1);
						}
					}

				}
			}
		} else {
			if (currentZoneType.equals("17") || currentZoneType.equals("27")) {

				ArrayList<SmartHomeDevInfo> hardwareinfoes1 = GxsUtil.getOnTypeHWInfoes(mContext, "17");// 取得智能锁
																										// 类别
				ArrayList<SmartHomeDevInfo> hardwareinfoes2 = GxsUtil.getOnTypeHWInfoes(mContext, "27");// 取得智能锁2
																										// 类别
				for (int i = 0; i < hardwareinfoes1.size(); i++) {
					if (hardwareinfoes1.get(i).getZoneName().equals(zonenamestring)) {
						zonenamestring = currentZoneName + (i + 1);
						for (int k = 0; k < hardwareinfoes2.size(); k++) {
							if (hardwareinfoes2.get(k).getZoneName().equals(zonenamestring)) {
								zonenamestring = currentZoneName + (i + 1 + k + 1);
							}
						}

					}
				}
			} else {
				// The AX-904 case ignores existing names and proposes the gprsinfo1 string.
				if (currentZoneType.equals("AX-904")) {
					zonenamestring = getString(R.string.gprsinfo1);
				} else {
					ArrayList<SmartHomeDevInfo> hardwareinfoes1 = GxsUtil.getOnTypeHWInfoes(mContext, currentZoneType);// 取得当前类别
					for (int i = 0; i < hardwareinfoes1.size(); i++) {
						if (hardwareinfoes1.get(i).getZoneName().equals(zonenamestring)) {
							zonenamestring = currentZoneName + (i + 1);
						}
					}
				}

			}
		}

		return zonenamestring;
	}

	// 显示软键盘并全选编辑框内的字符
	public void setET_textselectall() {
		// Select-all on focus lets the user overwrite the suggested name by typing at once.
		CET_hardwareName.setText(setZoneName());// 设置name
		CET_hardwareName.setSelectAllOnFocus(true);
		CET_hardwareName.setFocusable(true);
		CET_hardwareName.setFocusableInTouchMode(true);
		CET_hardwareName.requestFocus();
		Timer timer2 = new Timer();
		// The keyboard is requested after 300 ms from a Timer thread, which gives the field time
		// to take focus first.
		timer2.schedule(new TimerTask() {

			public void run() {
				InputMethodManager inputManager = (InputMethodManager) CET_hardwareName.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(CET_hardwareName, 0);
			}

		}, 300);
	}

	/**
	 * Adds a switch-type offset to the numeric zone action, and an unparsable action counts as 0.
	 * For example, action "3" on a 3-way switch (0x2003) becomes "19". Because it adds rather than
	 * sets, dosendxml first resets the action to currentZoneAction so repeated saves start from
	 * the same base.
	 */
	private void Switch_change_Action() {

		int action = 0;
		try {
			action = Integer.parseInt(GetuiApplication.addhardwareinfo.getZoneAction());
		} catch (Exception e) {

		}
		switch (GetuiApplication.addhardwareinfo.getSwitch_Type()) {
		case 0x2001:// 1路
			action += 8;
			break;
		case 0x2002:// 2路
			action += 0;

			break;
		case 0x2003:// 3路
			action += 16;

			break;
		case 0x2004:// 4路
			action += 24;

			break;
		default:
			break;
		}

		GetuiApplication.addhardwareinfo.setZoneAction("" + action);
	}

	// 设置 防区关联
	private void add_openlinkage_Action(boolean open_flag) {
		// An unparsable action counts as 0. With linkage on, action 3 becomes 67 (bit 0x40 set).
		// With linkage off, 67 goes back to 3 and the other bits stay as they were.
		int action = 0;
		try {
			action = Integer.parseInt(GetuiApplication.addhardwareinfo.getZoneAction());
		} catch (Exception e) {

		}
		if (open_flag) {
			action = action | 0x40;// 关联打开
		} else {
			action = action & (~0x40);// 关联不打开
		}

		GetuiApplication.addhardwareinfo.setZoneAction("" + action);
	}

	@OnClick({ R.id.btn_Save })
	public void onClick(View v) {
		if (v == btn_Save) {
			// An empty name is rejected with the remindinfo3 toast, and nothing is sent.
			if (!CET_hardwareName.getText().toString().equals("")) {
				// 中文字符按2个计算，总长度不超过30
				char[] charArray = CET_hardwareName.getText().toString().toCharArray();
				int zhongshu = 0;
				int yingshu = 0;
				for (int i = 0; i < charArray.length; i++) {
					// Casting to byte and back only keeps chars 0 to 127 unchanged, so any other
					// char counts as wide. For example, "客厅1" scores 2*2+1 = 5. Fifteen such chars
					// score 30 and pass, and sixteen score 32 and are rejected.
					if ((char) (byte) charArray[i] != charArray[i]) {
						zhongshu++;
					} else {
						yingshu++;
					}
				}
				if (zhongshu * 2 + yingshu > 30) {
					ToastUtil.toast(mContext, getResources().getString(R.string.osdinfo1));
					return;
				}
				// Modes 1 and 2 send the same bind request, with user, password and zone ID joined
				// by "%". Mode 3 sends the device ID instead. All three arm message 2 after 30 s,
				// which the B_AddDevToUser_RESP branch of the receiver removes.
				switch (elcgsmaction) {
				case 0:// 单向添加
					if (isAX904addZoneflag) {
						sendAX904addZone();
					}else{
						dosendxml();
					}
					
					break;
				case 1:// 之前没有绑定过，先请求绑定
					myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false,
							true);
					handler.sendEmptyMessageDelayed(2, 30000);
					GetuiApplication.sendbroadcast(BroadcastType.B_AddDevToUser_REQ, BroadcastType.I_AddDevToUser,
							PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username") + "%"
									+ PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password") + "%"
									+ GetuiApplication.addhardwareinfo.getZoneID());
					break;
				case 2:// 绑定过的其他智能硬件
					myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false,
							true);
					handler.sendEmptyMessageDelayed(2, 30000);
					GetuiApplication.sendbroadcast(BroadcastType.B_AddDevToUser_REQ, BroadcastType.I_AddDevToUser,
							PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username") + "%"
									+ PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password") + "%"
									+ GetuiApplication.addhardwareinfo.getZoneID());
					break;
				case 3:// 添加AX-904
					myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false,
							true);
					handler.sendEmptyMessageDelayed(2, 30000);
					GetuiApplication.sendbroadcast(BroadcastType.B_AddDevToUser_REQ, BroadcastType.I_AddDevToUser,
							PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username") + "%"
									+ PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password") + "%"
									+ currentdevID);
					break;
				default:
					break;
				}
			} else {
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo3));
			}
		}
	}


	/**
	 * Shows the progress dialog and arms message 60 after 30 s, first dropping any earlier one so
	 * only one timeout is pending. The B_AddSmartDevice_RESP branch removes it and continues with
	 * message 4 on a matching success.
	 */
	private void sendAX904addZone() {
		myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
		try {
			PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username");
			PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password");
			Integer.parseInt(GetuiApplication.addhardwareinfo.getZoneDelayTime());
		} catch (Exception e) {
			
		}
		handler.removeMessages(60);
		handler.sendEmptyMessageDelayed(60, 30000);
	}

	/**
	 * Builds the full zone list for the device, with the new zone appended, and hands a converted
	 * copy to sendxml. Nothing happens except an error toast when no iomap is found for
	 * currentdevID.
	 */
	private void dosendxml() {
		GxsXMLinfo xmlinfo = new GxsXMLinfo();
		try {
			xmlinfo = GxsAppUtil.GET_One_Dev_xml_Info(currentdevID);// 获取当前设备的iomap
		} catch (Exception e) {

		}
		if (xmlinfo != null) {
			mzonesinfoes.removeAll(mzonesinfoes);
			ToastUtil.gxsLog("3333", "size=" + mzonesinfoes.size());
			// Reloads the device's stored zones by the shared record's device ID, so zones already
			// on the device are resent along with the new one.
			mzonesinfoes = GxsUtil.getOnedevzonesInfo(mContext, GetuiApplication.addhardwareinfo.getDevID());

			// The typed name and reset action are written into the shared record itself, which is
			// the same object appended below.
			GetuiApplication.addhardwareinfo.setZoneName(CET_hardwareName.getText().toString());
			GetuiApplication.addhardwareinfo.setZoneAction(currentZoneAction);

			// For type "21", channel, live time and the linkage bit are set before the switch
			// offset is added. The bit is OR-ed, so the later addition keeps it.
			if (currentZoneType.equals("21")) {
				GetuiApplication.addhardwareinfo.setZone_CH(CH);
				GetuiApplication.addhardwareinfo.setZone_LIVE(LIVEtime);
				add_openlinkage_Action(chooselinkageflag);// 设置防区关联

			}
			ToastUtil.gxsLog("3333", "getZoneAction=" + GetuiApplication.addhardwareinfo.getZoneAction());
			Switch_change_Action();
			ToastUtil.gxsLog("getZoneAction", "getZoneAction22222=" + GetuiApplication.addhardwareinfo.getZoneAction());
			mzonesinfoes.add(GetuiApplication.addhardwareinfo);

			mzonesinfoesBUF.removeAll(mzonesinfoesBUF);
			ToastUtil.gxsLog("3333", "size=" + mzonesinfoesBUF.size());
			// The copies let the alarm-type rewrite below work on new objects, leaving the shared
			// record and the loaded zones unchanged.
			mzonesinfoesBUF = copyListBUF(mzonesinfoes, mzonesinfoesBUF);

			// 设置曾经有24H类别的 改为11
			for (int i = 0; i < mzonesinfoesBUF.size(); i++) {
				// "24H" becomes "11". Every other alarm type goes through
				// changalarm_type_en_to_num.
				if (mzonesinfoesBUF.get(i).getZoneAlarmType().equals("24H")) {
					ToastUtil.gxsLog("gxsgxs", "11=" + mzonesinfoesBUF.get(i).getZoneAlarmType() + " zid="
							+ mzonesinfoesBUF.get(i).getZoneID());
					mzonesinfoesBUF.get(i).setZoneAlarmType("11");
				} else {
					mzonesinfoesBUF.get(i).setZoneAlarmType(
							GxsUtil.changalarm_type_en_to_num(mzonesinfoesBUF.get(i).getZoneAlarmType()));
				}
			}

			for (int i = 0; i < mzonesinfoesBUF.size(); i++) {
				ToastUtil.gxsLog("allhw", mzonesinfoesBUF.get(i).getZoneName());
				ToastUtil.gxsLog("allhw", "ZoneName()=" + mzonesinfoesBUF.get(i).getZoneName() + " ZoneAlarmType="
						+ mzonesinfoesBUF.get(i).getZoneAlarmType());
			}
			sendxml(mzonesinfoesBUF, BroadcastTAG);
		} else {
			ToastUtil.toast(mContext, "error at add HW");
		}
	}

	/**
	 * Sends the zone XML tagged with BroadcastTAG, then waits up to 30 s (300 polls of 100 ms) on
	 * a pool thread for saveoutflag. If it never becomes true, message 1 reports the failure. A
	 * reply that does arrive decides success or failure in the receiver instead.
	 */
	private void sendxml(ArrayList<SmartHomeDevInfo> info, String BroadcastTAG) {
		GxsXMLinfo xmlinfo = new GxsXMLinfo();
		try {
			xmlinfo = GxsAppUtil.GET_One_Dev_xml_Info(currentdevID);// 获取当前设备的iomap
		} catch (Exception e) {

		}
		if (xmlinfo == null) {
			ToastUtil.toast(mContext, "error at add HW");
		} else {
			GetuiApplication.PUC_ID++;
			String xml = MakeXML.getZONES_VALUE_Xml2(mContext, currentdevID, GetuiApplication.PUC_ID++ + "", info, -1,
					-1);
			ToastUtil.gxsLog("3333", xml);
			ToastUtil.gxsLog("3333", "是否属于外网=" + GxsUtil.is_internet_not_lan(GetuiApplication.addhardwareinfo.getDevID()));
			myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
			// The XML is stored on the shared gxsinternet object before the broadcast goes out, so
			// whatever handles the broadcast can read it from there.
			GetuiApplication.gxsinternet.setXml(xml);
			MakeXML.sendGXSBordcast(xml, BroadcastTAG);
			// 最多等待30秒保存结果，超时则提示失败
			GetuiApplication.cachedThreadPool.execute(new Runnable() {
				public void run() {
					try {
						for (int i = 0; i < 300; i++) {
							Thread.sleep(100);
							if (saveoutflag) {
								saveoutflag = false;
								return;
							}
						}
						// onDestroy sets handler to null. This check keeps a poll that outlives
						// the activity from posting to it.
						if (handler != null) {
							handler.sendEmptyMessage(1);
						}
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			});
		}

	}

	// 这个用来保存取出来的原始数据
	private ArrayList<SmartHomeDevInfo> copyListBUF(ArrayList<SmartHomeDevInfo> listinfo,
			ArrayList<SmartHomeDevInfo> zonesinfoesBUF) {
		zonesinfoesBUF.removeAll(zonesinfoesBUF);
		for (int i = 0; i < listinfo.size(); i++) {
			SmartHomeDevInfo mSmartHomeDevInfo = new SmartHomeDevInfo();
			mSmartHomeDevInfo.setDevID(listinfo.get(i).getDevID());
			mSmartHomeDevInfo.setLastID(listinfo.get(i).getLastID());
			mSmartHomeDevInfo.setPassword(listinfo.get(i).getPassword());
			mSmartHomeDevInfo.setSample0(listinfo.get(i).getSample0());
			mSmartHomeDevInfo.setSample1(listinfo.get(i).getSample1());
			mSmartHomeDevInfo.setSample2(listinfo.get(i).getSample2());
			mSmartHomeDevInfo.setSample3(listinfo.get(i).getSample3());
			mSmartHomeDevInfo.setSampleTime(listinfo.get(i).getSampleTime());
			mSmartHomeDevInfo.setServiceaddress(listinfo.get(i).getServiceaddress());
			mSmartHomeDevInfo.setSmartID(listinfo.get(i).getSmartID());
			mSmartHomeDevInfo.setUsername(listinfo.get(i).getUsername());

			mSmartHomeDevInfo.setZoneAction(listinfo.get(i).getZoneAction());
			mSmartHomeDevInfo.setZoneAlarmType(listinfo.get(i).getZoneAlarmType());
			mSmartHomeDevInfo.setZoneCanDelete(listinfo.get(i).getZoneCanDelete());
			mSmartHomeDevInfo.setZoneDelayTime(listinfo.get(i).getZoneDelayTime());
			mSmartHomeDevInfo.setZoneID(listinfo.get(i).getZoneID());
			mSmartHomeDevInfo.setZoneName(listinfo.get(i).getZoneName());
			mSmartHomeDevInfo.setZoneOpenState(listinfo.get(i).getZoneOpenState());
			mSmartHomeDevInfo.setZoneType(listinfo.get(i).getZoneType());
			mSmartHomeDevInfo.setZone_BINDV(listinfo.get(i).getZone_BINDV());
			mSmartHomeDevInfo.setZone_CH(listinfo.get(i).getZone_CH());
			mSmartHomeDevInfo.setZone_LIVE(listinfo.get(i).getZone_LIVE());
			mSmartHomeDevInfo.setZone_X(listinfo.get(i).getZone_X());
			mSmartHomeDevInfo.setZone_Y(listinfo.get(i).getZone_Y());
			zonesinfoesBUF.add(mSmartHomeDevInfo);
		}
		return zonesinfoesBUF;
	}

	/**
	 * Runs on the main thread and finishes every request. Message 0 means the save succeeded, 1
	 * that it failed, and 2 that the bind request timed out. Message 3 closes the screen, 4 means
	 * the AX-904 zone was added, and 50 and 60 are timeouts of the AX-904 requests.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				MakeXML.sendGXSREFRESHBordcast();
				// Stores the converted list locally and records its size under the "dev_id_"+devID
				// preferences. It then asks for a fresh device list and closes 2 s later through
				// message 3.
				GxsUtil.SaveZonesinfoes(mContext, mzonesinfoesBUF, currentdevID);
				PreferenceUtil.write(mContext, "dev_id_" + currentdevID, "ZONEZONES_SIZE",
						mzonesinfoesBUF.size());// 记录下个数

				GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ, BroadcastType.I_InternetDevlist,
						GetuiApplication.UserName + "%" + GetuiApplication.PassWord);
				UtilYF.Log(
						UtilYF.SeriousError,
						"BGDL",
						UtilYF.getLineInfo() + "-------------------");
				handler.sendEmptyMessageDelayed(3, 2000);

			} else if (msg.what == 1) {

				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
				}
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.rflearninfo8));
				// 联网保存失败
				ToastUtil.gxsLog("allhw", "保存失败");

			} else if (msg.what == 2) {
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
				}
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.internetfalseinfo));// 服务器没有回复添加结果
				ToastUtil.gxsLog("allhw", "注册失败");

			} else if (msg.what == 3) {
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
				}
				// In modes 2 and 3 the parent add-device screen is told to go "back". Otherwise
				// the object in SmarthomeFragmentBUF is cast to the listener and asked to refresh
				// the current page. If the cast fails, a ClassCastException with a new message is
				// thrown.
				if ((elcgsmaction == 2) || (elcgsmaction == 3)) {
					// ----发广播关闭prochar
					GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
							BroadcastType.I_AddDevFragment, "back");
				} else {
					try {
						if (GetuiApplication.SmarthomeFragmentBUF != null) {
							addHardwareReflashListener = (AddHardwareReflashListener) GetuiApplication.SmarthomeFragmentBUF;
							// 调用自定义的监听器接口
							addHardwareReflashListener.onReflashBack(null, GetuiApplication.whichsmarthomePage);
						}
					} catch (ClassCastException e) {
						// The fragment doesn't implement the interface, throw
						// exception
						throw new ClassCastException(Add_HardWare_Setname.this.toString() + " must implement AddHardwareReflashListener");
					}
				}
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo7));
				GetuiApplication.sendbroadcast(BroadcastType.B_GET_RF_Learn_SET_REQ, BroadcastType.I_Get_RF_Learn_SET,
						"refresh" + "%" + currentdevID);
				Add_HardWare_Setname.this.finish();
				Add_HardWare_Setname.this.overridePendingTransition(0, R.anim.activity_down);
			} else if (msg.what == 4) {
				MakeXML.sendGXSREFRESHBordcast();
				// Builds the new zone record from the snapshot taken in onCreate, with the alarm
				// type set to the zone type and position -1/-1. It is saved on a pool thread so
				// the main thread isn't blocked.
				final SmartHomeDevInfo addhardwareinfo = new SmartHomeDevInfo();
				addhardwareinfo.setDevID(currentdevID);
				addhardwareinfo.setZoneID(currentZoneID);
				addhardwareinfo.setZoneName(currentZoneName);
				addhardwareinfo.setZoneAction(currentZoneAction);
				addhardwareinfo.setZoneType(currentZoneType);
				addhardwareinfo.setZoneAlarmType(currentZoneType);
				addhardwareinfo.setZoneDelayTime(currentZonedelaytime);
				addhardwareinfo.setZone_BINDV("");
				addhardwareinfo.setZone_CH(0);
				addhardwareinfo.setZone_LIVE(0);
				addhardwareinfo.setZone_X(-1);
				addhardwareinfo.setZone_Y(-1);
				GetuiApplication.cachedThreadPool.execute(new Runnable() {
					public void run() {
						GxsUtil.SaveAX904AddZonesinfoes(mContext, currentdevID, currentZoneID,
								addhardwareinfo);
					}
				});
				GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ, BroadcastType.I_InternetDevlist,
						GetuiApplication.UserName + "%" + GetuiApplication.PassWord);
				UtilYF.Log(
						UtilYF.SeriousError,
						"BGDL",
						UtilYF.getLineInfo() + "-------------------");
				handler.sendEmptyMessageDelayed(3, 2000);

			} else if (msg.what == 50) {
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
				}
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.gprsinfo4));
				ToastUtil.gxsLog("allhw", "setname失败");
			} else if (msg.what == 60) {
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
				}
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.internetfalseinfo));
				ToastUtil.gxsLog("allhw", "AX904添加配件超时失败");
			}
		}
	};

	/**
	 * Turns replies into handler messages. Strings are compared exactly, with fields joined by
	 * "%". The B_SetParam_RESP branch sets saveoutflag for any string, which also stops the poll
	 * in sendxml when the string is neither YES nor NO.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(BroadcastType.B_SetParam_RESP)) {
				saveoutflag = true;
				String str = intent.getStringExtra(BroadcastType.I_SetParam);
				handler.removeMessages(50);
				// setAX904name uses the same BroadcastTAG, so its reply also lands here. Removing
				// message 50 above cancels its timeout.
				if (str.equals("YES" + "%" + BroadcastTAG + "%255")) {
					handler.sendEmptyMessage(0);
				} else if (str.equals("NO" + "%" + BroadcastTAG + "%255")) {
					if (myDialog != null && myDialog.isShowing()) {
						myDialog.dismiss();
						myDialog = null;
					}
					handler.sendEmptyMessage(1);

				}
			} else if (intent.getAction().equals(BroadcastType.B_AddSmartDevice_RESP)) {
				handler.removeMessages(60);
				String str = intent.getStringExtra(BroadcastType.I_AddSmartDevice);
				// Success must echo the device ID, the zone ID and the "AX904addZone" marker. Any
				// other string is treated as failure.
				if (str.equals("YES" + "%" + currentdevID + "%" + currentZoneID + "%" + "AX904addZone")) {
					handler.sendEmptyMessage(4);
				} else {
					if (myDialog != null && myDialog.isShowing()) {
						myDialog.dismiss();
						myDialog = null;
					}
					handler.sendEmptyMessage(1);
				}
			} else if (intent.getAction().equals(BroadcastType.B_AddDevToUser_RESP)) {
				String str = intent.getStringExtra(BroadcastType.I_AddDevToUser);
				handler.removeMessages(2);
				// Success needs getSubString(str, 1) to be "YES" and getSubString(str, 2) to be
				// "0". On success, mode 2 moves on to send the zone XML, mode 1 refreshes the
				// device list and closes, and mode 3 renames the device.
				if ((GetuiApplication.getSubString(str, 1).equals("YES"))
						&& (GetuiApplication.getSubString(str, 2).equals("0"))) {
					ToastUtil.gxsLog("addsmart", "添加成功");

					if (elcgsmaction == 2) {
						dosendxml();
					} else if (elcgsmaction == 1) {
						// 联网保存完成，等待服务器回复用户列表信息
						ToastUtil.toast(mContext, getString(R.string.remindinfo7));
						GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ,
								BroadcastType.I_InternetDevlist,
								GetuiApplication.UserName + "%" + GetuiApplication.PassWord);
						UtilYF.Log(
								UtilYF.SeriousError,
								"BGDL",
								UtilYF.getLineInfo() + "-------------------");

						// ----发广播关闭prochar
						GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
								BroadcastType.I_AddDevFragment, "back");
						Add_HardWare_Setname.this.finish();
					} else if (elcgsmaction == 3) {
						setAX904name();// 添加AX-904
						GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ,
								BroadcastType.I_InternetDevlist,
								GetuiApplication.UserName + "%" + GetuiApplication.PassWord);
						UtilYF.Log(
								UtilYF.SeriousError,
								"BGDL",
								UtilYF.getLineInfo() + "-------------------");
					}

				} else {
					if (myDialog != null && myDialog.isShowing()) {
						myDialog.dismiss();
						myDialog = null;
					}
					// 添加不成功，显示失败原因
					String cord = GetuiApplication.getSubString(str, 2);
					cord = GetuiApplication.errorCord(cord);
					ToastUtil.gxsLog("addsmart", "添加失败:" + cord);
					ToastUtil.toast(mContext, getString(R.string.information_failed) + cord);
					// ----发广播关闭prochar
					GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
							BroadcastType.I_AddDevFragment, "back");
					Add_HardWare_Setname.this.finish();
				}
			}
		}
	};

	/**
	 * Put into effect by whatever object sits in GetuiApplication.SmarthomeFragmentBUF. Message 3
	 * calls it with a null first argument and GetuiApplication.whichsmarthomePage.
	 */
	public interface AddHardwareReflashListener {
		public void onReflashBack(String whichreflash, int whichpageflash);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		return super.onKeyUp(keyCode, event);
	}

	private boolean receiverRegistered = false;

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on the first resume only and unregistered in onDestroy. The unregister sits
		// in a try because it can throw.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_SetParam_RESP);
		intentFilter.addAction(BroadcastType.B_AddDevToUser_RESP);
		intentFilter.addAction(BroadcastType.B_AddSmartDevice_RESP);
		// All three response actions are registered together, so replies from any of the three
		// modes arrive at the same receiver.
		if (!receiverRegistered) {
			mContext.registerReceiver(receiver, intentFilter);
			receiverRegistered = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ----发广播关闭prochar
		GetuiApplication.sendbroadcast(BroadcastType.B_CLOSE_ADDHARDWARESHOW_RESP, "", "");
		try {
			handler.removeMessages(2);
			handler.removeMessages(1);
			handler.removeMessages(3);
			handler.removeMessages(0);
			handler.removeMessages(50);
			// Nulling the handler stops the poll thread in sendxml from posting to it. Code that
			// calls handler directly after this point would throw a NullPointerException, which
			// the surrounding try catches here.
			handler = null;
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}

	}

	/**
	 * Sends the device's new name as location XML, falling back to gprsinfo1 when the field is
	 * empty. Its reply comes back as B_SetParam_RESP matched on BroadcastTAG, and message 50 fires
	 * if none arrives within 30 s.
	 */
	private void setAX904name() {
		String setname = "";
		if (CET_hardwareName.getText().toString().equals("")) {
			setname = MakeXML.getLOCATION_VALUE_Xml(GetuiApplication.PUC_ID++ + "", getString(R.string.gprsinfo1));
		} else {
			setname = MakeXML.getLOCATION_VALUE_Xml(GetuiApplication.PUC_ID++ + "",
					CET_hardwareName.getText().toString());
		}

		int onlineflag = 0;
		onlineflag = GxsUtil.deceiveOnlineFlag(currentdevID);
		// Flags 0 and 1 route through the first stored device-list entry (P2P address, mode 1,
		// message port 0), and flags 2 and 3 through the LAN record (mode 0). Any other flag, or a
		// missing record, leaves gxsinternet holding whatever was set before.
		if ((onlineflag == 1) || (onlineflag == 0)) {
			// ---属于外网
			devList = GetuiApplication.DatabaseService_findOneLanDeviceListInfo(currentdevID);
			if ((devList != null) && (devList.size() > 0)) {
				// 走外网
				GetuiApplication.gxsinternet.setDevID(currentdevID);
				GetuiApplication.gxsinternet.setLocalIp(devList.get(0).getLocalIP());
				GetuiApplication.gxsinternet.setMode(1);
				GetuiApplication.gxsinternet.setMsgPort(0);
				GetuiApplication.gxsinternet
						.setPassword(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password"));
				GetuiApplication.gxsinternet.setTransIP(devList.get(0).getP2pIp());
				GetuiApplication.gxsinternet.setTransport(devList.get(0).getP2pPort());
				GetuiApplication.gxsinternet.setUser(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username"));
			}
		} else if ((onlineflag == 2) || (onlineflag == 3)) {
			// ---属于内网
			GetuiApplication.gxsinternet.setMode(0);
			DevListInfo devListInfo = new DevListInfo();

			devListInfo = GxsUtil.get_OneLanDevinfo(currentdevID);

			if (devListInfo != null) {
				GetuiApplication.gxsinternet.setMsgPort(devListInfo.getPort());
				GetuiApplication.gxsinternet.setLocalIp(devListInfo.getIp());
				GetuiApplication.gxsinternet.setDevID(devListInfo.getDevID());
				GetuiApplication.gxsinternet
						.setUser(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username"));
				GetuiApplication.gxsinternet
						.setPassword(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password"));
			}
		}
		GetuiApplication.gxsinternet.setXml(setname);
		GetuiApplication.gxsinternet.setInstructID(BroadcastTAG);
		// setAllParam takes the shared gxsinternet as it is when called, so every field must be
		// set before this line and the broadcast that follows.
		GlobalArea.setAllParam(GetuiApplication.gxsinternet);
		GetuiApplication.sendbroadcast(BroadcastType.B_SetParam_REQ, BroadcastType.I_SetParam, "");
		handler.removeMessages(50);
		handler.sendEmptyMessageDelayed(50, 30000);
	}

	/**
	 * Points the shared gxsinternet at currentdevID without sending anything. Remote or LAN is
	 * chosen by the same online-flag rules as setAX904name, so the sendxml path later reaches the
	 * right device.
	 */
	private void getdata() {

		int onlineflag = 0;
		onlineflag = GxsUtil.deceiveOnlineFlag(currentdevID);
		if ((onlineflag == 1) || (onlineflag == 0)) {
			// ---属于外网
			devList = GetuiApplication.DatabaseService_findOneLanDeviceListInfo(currentdevID);
			if ((devList != null) && (devList.size() > 0)) {
				// 走外网
				GetuiApplication.gxsinternet.setDevID(currentdevID);
				GetuiApplication.gxsinternet.setLocalIp(devList.get(0).getLocalIP());
				GetuiApplication.gxsinternet.setMode(1);
				GetuiApplication.gxsinternet.setMsgPort(0);
				GetuiApplication.gxsinternet
						.setPassword(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password"));
				GetuiApplication.gxsinternet.setTransIP(devList.get(0).getP2pIp());
				GetuiApplication.gxsinternet.setTransport(devList.get(0).getP2pPort());
				GetuiApplication.gxsinternet.setUser(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username"));

			}
		} else if ((onlineflag == 2) || (onlineflag == 3)) {
			// ---属于内网
			GetuiApplication.gxsinternet.setMode(0);
			DevListInfo devListInfo = new DevListInfo();

			devListInfo = GxsUtil.get_OneLanDevinfo(currentdevID);

			if (devListInfo != null) {
				GetuiApplication.gxsinternet.setMsgPort(devListInfo.getPort());
				GetuiApplication.gxsinternet.setLocalIp(devListInfo.getIp());
				GetuiApplication.gxsinternet.setDevID(devListInfo.getDevID());
				GetuiApplication.gxsinternet
						.setUser(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username"));
				GetuiApplication.gxsinternet
						.setPassword(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password"));
			}
		}
	}
}
