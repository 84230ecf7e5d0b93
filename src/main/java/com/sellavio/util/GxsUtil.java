package com.sellavio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.widget.EditText;

import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.HardWarechooseDevInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.AllParam;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.DevAlarmList;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.LockRecord;
import com.sellavio.common.RunState;
import com.sellavio.data.DatabaseContext;
import com.sellavio.data.DatabaseService;
import com.sellavio.data.SdCardDBHelper;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.view.TitleBarView;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Util.HHDeviceType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shared state handed between screens, and the helpers that many screens use: the user's device
 * lists (internet and LAN) and each device's way online, the accessories (zones) stored for each
 * device, zone type codes and their state bits, reply strings, lock records, unread alarms, and
 * the time formats of records and playback ("yyyy-MM-dd HH:mm:ss").
 */
public class GxsUtil {

	/** Service address under which the smart home rows are kept in the database. */
	private static final String SMARTHOME_SERVICEADDRESS = "push.server.example";
	/** Service address under which DatabaseService keeps the alarm messages. */
	static final String ALARM_SERVICEADDRESS = "www.alarmserver.example";

	/** Run state (record, alarm, secret, signal) of each device in the list. */
	public static List<RunState> DevlistruntimeInfos = new ArrayList<RunState>();
	/** The internet device list as it was when adding a device began. */
	public static List<DevListInfo> SAVEDevlistInfos = new ArrayList<DevListInfo>();
	/** ID of the device being added. */
	public static String SavedevID = "";

	/** The arming plan being edited, handed between the plan list and its editor. */
	public static int RECYCLE = 0;
	/**
	 * RECYCLEString and the times belong with RECYCLE. All are plain static fields that the plan
	 * list and its editor read and write.
	 */
	public static String RECYCLEString = "";
	public static String TV_Armingstarttime = "";
	public static String TV_Armingendtime = "";
	/** The recording plan being edited. */
	public static int RecordRECYCLE = 0;
	public static String RecordRECYCLEString = "";
	public static String TV_Recordstarttime = "";
	public static String TV_Recordendtime = "";

	/** The accessory being edited, handed between the accessory list and its editor. */
	public static String RF_DEV_ID = "";
	public static String RF_Zone_name = "";
	public static String TV_RF_Zone_ID = "";
	public static String TV_RF_Zone_alarm_type = "";
	public static String tV_RF_Zone_takepicdelaytime = "";
	public static String TV_RF_dev_ZONEACTION = "";

	/** Privacy mode being switched on: its owner and time span. */
	public static String SECRETuser = "";
	public static String SECRETstartTime = "";
	public static String SECRETendTime = "";

	/** The unread alarm badge on the main tab, its colour, and the alarm tab's title bar. */
	public static BadgeView badge;
	/**
	 * ARGB: alpha 0xCC is about 80 % opaque, over pure red.
	 */
	public static int droidRed = Color.parseColor("#CCFF0000");
	public static TitleBarView mTitleBarView;
	/** True while the alarm list is in edit mode. */
	public static boolean isineditnewes = false;

	// ------------------------------------------------------------------ devices

	/**
	 * A copy of the user's internet device list.
	 */
	public static CopyOnWriteArrayList<DevListInfo> GETinternetDeviceListBUF() {
		// A copy-on-write list lets callers iterate while another thread changes it. Null nodes
		// are left out.
		CopyOnWriteArrayList<DevListInfo> list = new CopyOnWriteArrayList<DevListInfo>();
		for (int i = 0; i < LanDeviceList.getInternetDeviceListLength(); i++) {
			DevListInfo node = LanDeviceList.getInternetDeviceListNode(i);
			if (node != null) {
				list.add(node);
			}
		}
		return list;
	}

	/**
	 * Keeps the internet device list as it is now, so that a device found later can be told
	 * apart from the ones the user already had.
	 */
	public static void saveNowWebListID() {
		// This keeps the list as it is now. Later changes to the internet list do not change it.
		SAVEDevlistInfos = new ArrayList<DevListInfo>(GETinternetDeviceListBUF());
	}

	/**
	 * The device from the internet list, or an empty DevListInfo (null DevID) when it is not
	 * there.
	 */
	public static DevListInfo get_OneInternetDevinfo(String devID) {
		for (int i = 0; i < LanDeviceList.getInternetDeviceListLength(); i++) {
			DevListInfo node = LanDeviceList.getInternetDeviceListNode(i);
			if (node != null && node.getDevID() != null && node.getDevID().equals(devID)) {
				return node;
			}
		}
		// Callers get an object rather than null and test getDevID() for null to see whether the
		// device was found.
		DevListInfo empty = new DevListInfo();
		empty.setDevID(null);
		return empty;
	}

	/**
	 * The device from the LAN list, or null when it is not on the LAN.
	 */
	public static DevListInfo get_OneLanDevinfo(String devID) {
		for (int i = 0; i < LanDeviceList.getViewDeviceListLength(); i++) {
			DevListInfo node = LanDeviceList.getViewDeviceListNode(i);
			if (node != null && node.getDevID() != null && node.getDevID().equals(devID)) {
				return node;
			}
		}
		return null;
	}

	/** The type code of a LAN device; 0 when it is not on the LAN. */
	public static int get_OneLanDevinfoTYPE(String devID) {
		DevListInfo node = get_OneLanDevinfo(devID);
		return node == null ? 0 : node.getType();
	}

	/** The type code of a device, from the internet list or else the LAN list; 0 if unknown. */
	public static int getDEVtype(String devID) {
		DevListInfo node = get_OneInternetDevinfo(devID);
		// The internet list wins over the LAN list when a device is in both.
		if (node.getDevID() != null) {
			return node.getType();
		}
		return get_OneLanDevinfoTYPE(devID);
	}

	/** The device is online through the server. */
	public static boolean isOnline(String devID) {
		DevListInfo node = get_OneInternetDevinfo(devID);
		// Only the online state "1" counts as online. A missing device counts as offline.
		return node.getDevID() != null && "1".equals(node.getonlinestate());
	}

	/** The device answers on the phone's LAN. */
	public static boolean isLANOnline(String devID) {
		DevListInfo node = get_OneLanDevinfo(devID);
		return node != null && "1".equals(node.getonlinestate());
	}

	/** The device is not reachable on the LAN, so only the server path is left. */
	public static boolean is_internet_not_lan(String devID) {
		return !isLANOnline(devID);
	}

	/**
	 * How a device can be reached: 3 on the LAN only (not in the internet list), 2 on the LAN
	 * (and in the internet list), 1 online through the server, 0 offline.
	 */
	public static int deceiveOnlineFlag(String devID) {
		if (isLANOnline(devID)) {
			// The LAN is checked first, so a device both on the LAN and online returns 2, not 1.
			return get_OneInternetDevinfo(devID).getDevID() == null ? 3 : 2;
		}
		if (isOnline(devID)) {
			return 1;
		}
		return 0;
	}

	/** The device's LAN address; "" when it is not on the LAN. */
	public static String get_signalling_Local_ip(String devID) {
		DevListInfo node = get_OneLanDevinfo(devID);
		return node == null || node.getIp() == null ? "" : node.getIp();
	}

	/** The device's message port on the LAN; 0 when it is not on the LAN. */
	public static int get_signalling_Local_Port(String devID) {
		DevListInfo node = get_OneLanDevinfo(devID);
		return node == null ? 0 : node.getPort();
	}

	/** The device's video port on the LAN; 0 when it is not on the LAN. */
	public static int getvideoLocalPort(String devID) {
		DevListInfo node = get_OneLanDevinfo(devID);
		return node == null ? 0 : node.getVport();
	}

	/** The connection parameters for sending to a device by its way online. */
	public static AllParam getDEVdata(Context mContext, String devID) {
		return GxsAppUtil.getdata(mContext, devID);
	}

	/** The name the user gave the device, or its ID. */
	public static String getDEVname(Context mContext, String devID) {
		return GxsAppUtil.getDEVname(mContext, devID);
	}

	/** A single 360-degree camera. */
	public static boolean IS360type(int devType) {
		return devType == HHDeviceType.HHDeviceType360;
	}

	/** One of the x03 HD cameras (AX-203 ... AX-803A, AX-403A). */
	public static boolean IS_x03_generation_type(int devType) {
		// This relies on every x03 type code lying numerically between these two constants.
		return devType >= HHDeviceType.HHDeviceType_AX_403 && devType <= HHDeviceType.DEV_IPCAM_AX_403A;
	}

	/** A device speaking the second protocol generation (which can be turned). */
	public static boolean IS_second_generation_type(int devType) {
		return HHDeviceType.productGeneration(devType) == 2;
	}

	/** The model name of a device type code (the PUATYPE of its description); else the code. */
	public static String get_dev_type_name(String puaType) {
		int type;
		try {
			// A null code throws inside the try, so null is returned unchanged, as are non-numbers
			// and unknown codes.
			type = Integer.parseInt(puaType.trim());
		} catch (Exception e) {
			return puaType;
		}
		switch (type) {
		case HHDeviceType.HHDeviceType_AX_203:
			return "AX-203";
		case HHDeviceType.HHDeviceType_AX_303:
			return "AX-303";
		case HHDeviceType.HHDeviceType_AX_403:
			return "AX-403";
		case HHDeviceType.HHDeviceType_AX_503:
			return "AX-503";
		case HHDeviceType.HHDeviceType_AX_603:
			return "AX-603";
		case HHDeviceType.HHDeviceType_AX_803:
			return "AX-803";
		case HHDeviceType.HHDeviceType_AX_803A:
			return "AX-803A";
		case HHDeviceType.DEV_IPCAM_AX_403A:
			return "AX-403A";
		case HHDeviceType.HHDeviceType360:
			return "360";
		default:
			return puaType;
		}
	}

	/**
	 * The device is in privacy mode: its saved SECRETSTATE is set and not "0".
	 */
	public static boolean getseclet(String devID) {
		// Before the application object exists, every device counts as not in privacy mode.
		if (GetuiApplication.mApplication == null) {
			return false;
		}
		String state = SavePreference.readOneDevInfo(GetuiApplication.mApplication, devID, "SECRETSTATE");
		return state != null && !state.equals("") && !state.equals("0");
	}

	/**
	 * This phone's identifier (the Android ID; a generated one kept in the preferences when the
	 * system gives none).
	 */
	public static String getDeviceIMEI(Context mContext) {
		String id = null;
		try {
			id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}
		// The generated ID is 32 hex characters kept under "phone_id". It stays the same across
		// launches as long as the app data is kept.
		if (id == null || id.equals("")) {
			SharedPreferences sp = mContext.getSharedPreferences("GxsUtil", Context.MODE_PRIVATE);
			id = sp.getString("phone_id", "");
			if (id.equals("")) {
				id = UUID.randomUUID().toString().replace("-", "");
				// commit writes synchronously, so two quick calls see the same stored ID.
				sp.edit().putString("phone_id", id).commit();
			}
		}
		return id;
	}

	/**
	 * True when the phone has a network; otherwise shows msg for the given toast duration.
	 */
	public static boolean checknetworkStatus(Context mContext, String msg, int duration) {
		ConnectivityManager manager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both a missing ConnectivityManager and no active network count as offline, and the toast
		// is shown.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		ToastUtil.toast(mContext, msg, duration);
		return false;
	}

	// ------------------------------------------------------------------ replies

	/** Field which (1 for the first) of a "%"-separated reply. */
	public static String getSubString(String inputString, int which) {
		return GetuiApplication.getSubString(inputString, which);
	}

	/**
	 * The result of a parameter reply "flag%tag%result" for the request sent under tag (the tag
	 * may itself hold "%"), when the reply has the given flag (YES or NO); else null.
	 */
	public static String getresultString(String reply, String flag, String tag) {
		if (reply == null || flag == null || tag == null) {
			return null;
		}
		// For example, flag "YES", tag "GETPARAM%A" and reply "YES%GETPARAM%A%42" give "42". A
		// reply that ends right after the tag gives "".
		String head = flag + "%" + tag + "%";
		if (reply.startsWith(head)) {
			return reply.substring(head.length());
		}
		return null;
	}

	/** As getresultString; null for a missing reply or another request's reply. */
	public static String getnullresultString(String reply, String flag, String tag) {
		return getresultString(reply, flag, tag);
	}

	// ------------------------------------------------------------------ text fields

	/** Keeps spaces out of a field. */
	public static void inputFilterSpace(EditText editText) {
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend) {
				StringBuilder kept = new StringBuilder();
				for (int i = start; i < end; i++) {
					if (source.charAt(i) != ' ') {
						kept.append(source.charAt(i));
					}
				}
				// Returning null keeps the typed text unchanged, spans included. Only when a space
				// was dropped does the plain filtered string replace it.
				return kept.length() == end - start ? null : kept.toString();
			}
		};
		// The filter is appended, so existing filters such as a length limit stay. Calling this
		// twice adds it twice.
		InputFilter[] old = editText.getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = filter;
		editText.setFilters(filters);
	}

	/** Puts the cursor after the field's text. */
	public static void setEditSelection(EditText editText) {
		Editable text = editText.getText();
		Selection.setSelection(text, text.length());
	}

	// ------------------------------------------------------------------ state bits

	private static long parseValue(String value) {
		try {
			// A null, blank or non-numeric value reads as 0, so every bit and field of it is 0.
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Bit number bit (0 = lowest) of a decimal state value is set. */
	public static boolean checklockBYTEstate(int bit, String value) {
		// For example, bit 15 of "32768" is set.
		return ((parseValue(value) >> bit) & 1) == 1;
	}

	/** The value above the lowest bits bits of a decimal sample (the high half for 16). */
	public static long getHighBYTEvalue(int bits, String value) {
		// For example, "305419896" (0x12345678) with 16 gives 0x1234 = 4660. The value is masked
		// to 32 bits first, so "-1" with 16 gives 65535.
		return (parseValue(value) & 0xFFFFFFFFL) >> bits;
	}

	/** The low 16 bits of a decimal sample. */
	public static long getlowBYTEvalue(String value) {
		// For example, "305419896" gives 0x5678 = 22136.
		return parseValue(value) & 0xFFFF;
	}

	/** The brightness (lowest byte) of a light switch's state. */
	public static long getLightBYTEvalue(String value) {
		// The result is 0 to 255.
		return parseValue(value) & 0xFF;
	}

	/** "ON" when an accessory's action has its enable bit (bit 15) set, else "OFF". */
	public static String getopenState(String zoneAction) {
		// For example, "32768" gives "ON" and "16384" gives "OFF".
		return checklockBYTEstate(15, zoneAction) ? "ON" : "OFF";
	}

	// ------------------------------------------------------------------ zone types

	/** The type code of an accessory: the first two characters of its ID. */
	public static String getZoneType(String zoneID) {
		if (zoneID == null) {
			return "";
		}
		// A null ID gives "", and an ID shorter than two characters is returned whole.
		return zoneID.length() < 2 ? zoneID : zoneID.substring(0, 2);
	}

	private static boolean isTypeIn(String zoneID, String... types) {
		String type = getZoneType(zoneID);
		for (String t : types) {
			// Comparison ignores case, so "a0" matches "A0".
			if (t.equalsIgnoreCase(type)) {
				return true;
			}
		}
		return false;
	}

	/** Alarm sensors: remote, SOS, door, smoke, gas, curtain, CO, HCHO, PIR, mesh, welcome, vibration. */
	private static boolean isSensor(String zoneID) {
		return isTypeIn(zoneID, "23", "30", "41", "50", "A0", "80", "81", "A1", "16", "00", "90",
				"91", "20", "70");
	}

	/** Locks, whose trigger can be open, forced open or closed. */
	private static boolean isLock(String zoneID) {
		return isTypeIn(zoneID, "17", "27", "24");
	}

	/** Things that linkage rules can switch: light switches, sockets and placards. */
	private static boolean isLinkageTarget(String zoneID) {
		return isTypeIn(zoneID, "19", "21", "15", "14");
	}

	/**
	 * The accessory belongs to a group of the smart home pages: 2 the alarm sensors, 3 the smart
	 * appliances (switches, sockets, curtains, locks, lights, the IR module ...), 8 the
	 * appliances that can be switched from the video screen.
	 */
	public static boolean ISsmarthomedev(String zoneID, int group) {
		switch (group) {
		case 2:
			return isSensor(zoneID);
		case 3:
			return isTypeIn(zoneID, "11", "13", "14", "15", "17", "18", "19", "21", "22", "24",
					"26", "27", "29");
		case 8:
			return isTypeIn(zoneID, "13", "15", "19", "21", "22", "26");
		default:
			return false;
		}
	}

	/** The accessory offers several trigger actions (a lock). */
	public static boolean ISmyActionMorechoose(String zoneID) {
		return isLock(zoneID);
	}

	/** The picture of an accessory type code. */
	public static int GET_img_show(String type) {
		if (type == null) {
			return R.drawable.hwadd1;
		}
		// Upper-casing lets lower-case codes such as "a0" match. Unknown codes get the generic add
		// picture.
		String t = type.toUpperCase(Locale.US);
		if (t.equals("23")) {
			return R.drawable.control_nor;
		} else if (t.equals("30")) {
			return R.drawable.sos_nor;
		} else if (t.equals("41")) {
			return R.drawable.doorcontact1;
		} else if (t.equals("20")) {
			return R.drawable.btn_welcome;
		} else if (t.equals("70")) {
			return R.drawable.icon_set_lock2;
		} else if (t.equals("50")) {
			return R.drawable.smoke;
		} else if (t.equals("A0")) {
			return R.drawable.gas1;
		} else if (t.equals("90") || t.equals("91")) {
			return R.drawable.burglarmesh1;
		} else if (t.equals("80") || t.equals("81")) {
			return R.drawable.infrared_curtain1;
		} else if (t.equals("24")) {
			return R.drawable.ci_li_open_2;
		} else if (t.equals("17") || t.equals("27")) {
			return R.drawable.clockopen1;
		} else if (t.equals("29")) {
			return R.drawable.volice_light_nor;
		} else if (t.equals("11")) {
			return R.drawable.stb1;
		} else if (t.equals("22")) {
			return R.drawable.wd3;
		} else if (t.equals("26")) {
			return R.drawable.aurtain_levelers_mid;
		} else if (t.equals("13") || t.equals("19") || t.equals("21")) {
			return R.drawable.light4;
		} else if (t.equals("14")) {
			return R.drawable.warning_board;
		} else if (t.equals("A1")) {
			return R.drawable.coa;
		} else if (t.equals("15")) {
			return R.drawable.socket1;
		} else if (t.equals("16")) {
			return R.drawable.hcho;
		} else if (t.equals("18")) {
			return R.drawable.rf_ir_mode1;
		} else if (t.equals("00")) {
			return R.drawable.pir1;
		}
		return R.drawable.hwadd1;
	}

	/** An accessory's alarm type name ("Activity Zones", "24H") as the number it is stored as. */
	public static String changalarm_type_en_to_num(String type) {
		if ("Activity Zones".equals(type)) {
			return "1";
		} else if ("24H".equals(type)) {
			return "11";
		}
		// Any other value, including one already numeric, passes through unchanged.
		return type;
	}

	/** A stored alarm type number as its name ("1" Activity Zones, "11" 24H). */
	public static String changalarm_type_num_to_en(String type) {
		if ("1".equals(type)) {
			return "Activity Zones";
		} else if ("11".equals(type)) {
			return "24H";
		}
		return type;
	}

	/** The name of an alarm type number from the device's list of zone types. */
	public static String changRF_type(Context mContext, long type, GxsXMLinfo gxsXMLinfo) {
		if (gxsXMLinfo == null) {
			return "unknow";
		}
		String name = SavePreference.findvalue(mContext, type + "", "NAME",
				gxsXMLinfo.getZONETYPESlist(), gxsXMLinfo);
		// When the device's zone type list has no name for the number, the fixed "Activity Zones"
		// or "24H" names are used, else the number itself.
		return name == null ? changalarm_type_num_to_en(type + "") : name;
	}

	/** The label shown for an alarm type name. */
	public static String changRF_type_chinese(Context mContext, String type) {
		if (type == null) {
			return "unknow";
		} else if (type.equals("Activity Zones")) {
			return mContext.getResources().getString(R.string.Activities_Zooe);
		} else if (type.equals("24H")) {
			return mContext.getResources().getString(R.string.All_time_zooe);
		}
		return type;
	}

	// ------------------------------------------------------------------ stored accessories

	private static DatabaseContext getDatabaseContext() {
		// The database context is made on first use and kept in GetuiApplication.
		// GetuiApplication.mApplication must already be set.
		if (GetuiApplication.Global_DatabaseContext == null) {
			GetuiApplication.Global_DatabaseContext = new DatabaseContext(
					GetuiApplication.mApplication.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(GetuiApplication.Global_DatabaseContext);
			GetuiApplication.Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		return GetuiApplication.Global_DatabaseContext;
	}

	private static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static String prefString(Context mContext, String devID, String key) {
		String value = PreferenceUtil.readString(mContext, "dev_id_" + devID, key);
		// A missing key reads as "", so the setters below never get null and getZoneID() is never
		// null.
		return value == null ? "" : value;
	}

	/**
	 * The accessories kept for one device (from its description, saved under "dev_id_DEVID"),
	 * with the last samples the database holds for them.
	 */
	public static ArrayList<SmartHomeDevInfo> getOnedevzonesInfo(Context mContext, String devID) {
		ArrayList<SmartHomeDevInfo> list = new ArrayList<SmartHomeDevInfo>();
		if (devID == null) {
			return list;
		}
		// ZONEZONES_SIZE decides how many indexed entries are read. Entries past it are ignored
		// even if they are still stored.
		int size = PreferenceUtil.readInt(mContext, "dev_id_" + devID, "ZONEZONES_SIZE");
		for (int i = 0; i < size; i++) {
			SmartHomeDevInfo info = new SmartHomeDevInfo();
			String zid = prefString(mContext, devID, "ZONEZID" + i);
			String action = prefString(mContext, devID, "ZONEZONEACTION" + i);
			info.setDevID(devID);
			info.setZoneID(zid);
			info.setSmartID(zid);
			info.setZoneName(prefString(mContext, devID, "ZONENAME" + i));
			info.setZoneAction(action);
			info.setZoneDelayTime(prefString(mContext, devID, "ZONEDELAY" + i));
			info.setZoneAlarmType(prefString(mContext, devID, "ZONEZONETYPE" + i));
			info.setZoneType(getZoneType(zid));
			info.setZoneOpenState(getopenState(action));
			// An accessory whose action has bit 14 set cannot be deleted.
			info.setZoneCanDelete(checklockBYTEstate(14, action) ? "false" : "true");
			info.setZone_X(toInt(prefString(mContext, devID, "ZONEZONE_X" + i)));
			info.setZone_Y(toInt(prefString(mContext, devID, "ZONEZONE_Y" + i)));
			info.setZone_BINDV(prefString(mContext, devID, "ZONEZONE_BINDV" + i));
			info.setZone_LIVE(toInt(prefString(mContext, devID, "ZONELIVE" + i)));
			info.setZone_CH(toInt(prefString(mContext, devID, "ZONEZONE_CH" + i)));
			info.setUsername(GetuiApplication.UserName);
			info.setServiceaddress(SMARTHOME_SERVICEADDRESS);
			// Samples read "0" until the database holds a row for the zone. Any database failure
			// also leaves them at "0".
			info.setSample0("0");
			info.setSample1("0");
			info.setSample2("0");
			info.setSample3("0");
			try {
				ArrayList<SmartHomeDevInfo> rows = getDatabaseContext().findSmartHomeDev_Info(zid,
						GetuiApplication.UserName, SMARTHOME_SERVICEADDRESS);
				if (rows.size() > 0) {
					SmartHomeDevInfo row = rows.get(0);
					info.setSample0(row.getSample0());
					info.setSample1(row.getSample1());
					info.setSample2(row.getSample2());
					info.setSample3(row.getSample3());
					info.setSampleTime(row.getSampleTime());
					info.setLastID(row.getLastID());
				}
			} catch (Exception e) {
			}
			list.add(info);
		}
		return list;
	}

	/**
	 * Saves the accessories of one device under "dev_id_DEVID" (the caller writes their count,
	 * ZONEZONES_SIZE), and their settings to the database rows that keep their samples.
	 */
	public static void SaveZonesinfoes(Context mContext, ArrayList<SmartHomeDevInfo> list, String devID) {
		// Entries 0 to n-1 are overwritten. When the list shrinks, the older entries past n stay
		// stored but are no longer read once the caller writes the smaller count.
		for (int i = 0; i < list.size(); i++) {
			SmartHomeDevInfo info = list.get(i);
			String table = "dev_id_" + devID;
			PreferenceUtil.write(mContext, table, "ZONEZID" + i, info.getZoneID());
			PreferenceUtil.write(mContext, table, "ZONENAME" + i, info.getZoneName());
			PreferenceUtil.write(mContext, table, "ZONEZONEACTION" + i, info.getZoneAction());
			PreferenceUtil.write(mContext, table, "ZONEDELAY" + i, info.getZoneDelayTime());
			// The alarm type is stored as its number, and names are converted on the way in.
			PreferenceUtil.write(mContext, table, "ZONEZONETYPE" + i,
					changalarm_type_en_to_num(info.getZoneAlarmType()));
			PreferenceUtil.write(mContext, table, "ZONEZONE_X" + i, "" + info.getZone_X());
			PreferenceUtil.write(mContext, table, "ZONEZONE_Y" + i, "" + info.getZone_Y());
			PreferenceUtil.write(mContext, table, "ZONEZONE_BINDV" + i, info.getZone_BINDV());
			PreferenceUtil.write(mContext, table, "ZONELIVE" + i, "" + info.getZone_LIVE());
			PreferenceUtil.write(mContext, table, "ZONEZONE_CH" + i, "" + info.getZone_CH());
			saveZoneRow(devID, info);
		}
	}

	/**
	 * As above, for accessories of one device whose ID each of them carries.
	 */
	public static void SaveZonesinfoes(Context mContext, ArrayList<SmartHomeDevInfo> list) {
		// An empty list saves nothing. Every entry is saved under the first entry's device.
		if (list.size() > 0) {
			SaveZonesinfoes(mContext, list, list.get(0).getDevID());
		}
	}

	/**
	 * An existing row keeps its samples and only gets its settings replaced. A new row starts with
	 * all samples "0". Failures are ignored.
	 */
	private static void saveZoneRow(String devID, SmartHomeDevInfo info) {
		try {
			DatabaseContext db = getDatabaseContext();
			SmartHomeDevInfo row = new SmartHomeDevInfo();
			ArrayList<SmartHomeDevInfo> rows = db.findSmartHomeDev_Info(info.getZoneID(),
					GetuiApplication.UserName, SMARTHOME_SERVICEADDRESS);
			if (rows.size() > 0) {
				row = rows.get(0);
			} else {
				row.setSample0("0");
				row.setSample1("0");
				row.setSample2("0");
				row.setSample3("0");
			}
			row.setDevID(devID);
			row.setZoneID(info.getZoneID());
			row.setSmartID(info.getZoneID());
			row.setZoneName(info.getZoneName());
			row.setZoneType(getZoneType(info.getZoneID()));
			row.setZoneAlarmType(changalarm_type_en_to_num(info.getZoneAlarmType()));
			row.setZoneAction(info.getZoneAction());
			row.setZoneDelayTime(info.getZoneDelayTime());
			row.setZoneOpenState(getopenState(info.getZoneAction()));
			row.setZoneCanDelete(checklockBYTEstate(14, info.getZoneAction()) ? "false" : "true");
			row.setUsername(GetuiApplication.UserName);
			row.setServiceaddress(SMARTHOME_SERVICEADDRESS);
			db.saveSmartHomeDev_Info(row);
		} catch (Exception e) {
		}
	}

	/**
	 * Adds an accessory registered on a GSM hub (AX-904) to the device's stored ones, with the
	 * new count.
	 */
	public static void SaveAX904AddZonesinfoes(Context mContext, String devID, String zoneID,
			SmartHomeDevInfo info) {
		ArrayList<SmartHomeDevInfo> list = getOnedevzonesInfo(mContext, devID);
		for (int i = 0; i < list.size(); i++) {
			// Replacing an entry keeps the count, so ZONEZONES_SIZE is not rewritten on this path.
			if (list.get(i).getZoneID().equals(zoneID)) {
				list.set(i, info);
				SaveZonesinfoes(mContext, list, devID);
				return;
			}
		}
		list.add(info);
		SaveZonesinfoes(mContext, list, devID);
		// The entries are written before the count, so a reader never counts an entry that is not
		// stored yet.
		PreferenceUtil.write(mContext, "dev_id_" + devID, "ZONEZONES_SIZE", list.size());
	}

	/** Replaces a GSM hub's (AX-904) stored accessory by its changed settings. */
	public static void SaveAX904UpdateZonesinfoes(Context mContext, String devID, String zoneID,
			SmartHomeDevInfo info) {
		ArrayList<SmartHomeDevInfo> list = getOnedevzonesInfo(mContext, devID);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getZoneID().equals(zoneID)) {
				list.set(i, info);
				SaveZonesinfoes(mContext, list, devID);
				return;
			}
		}
	}

	/** The IDs of the user's devices: the internet list, then LAN devices not in it. */
	private static ArrayList<String> getAllDevIDs() {
		ArrayList<String> ids = new ArrayList<String>();
		for (DevListInfo node : GETinternetDeviceListBUF()) {
			// Each ID appears once. Internet devices come first, then LAN-only ones.
			if (node.getDevID() != null && !ids.contains(node.getDevID())) {
				ids.add(node.getDevID());
			}
		}
		for (int i = 0; i < LanDeviceList.getViewDeviceListLength(); i++) {
			DevListInfo node = LanDeviceList.getViewDeviceListNode(i);
			if (node != null && node.getDevID() != null && !ids.contains(node.getDevID())) {
				ids.add(node.getDevID());
			}
		}
		return ids;
	}

	/**
	 * Every accessory of every device of the user (the smart home pages ask with which = 5).
	 */
	public static ArrayList<SmartHomeDevInfo> getsmarthomedevInfoes(Context mContext, int which) {
		// which is not used. Every call rereads the preferences and database rows of every
		// accessory.
		ArrayList<SmartHomeDevInfo> list = new ArrayList<SmartHomeDevInfo>();
		for (String devID : getAllDevIDs()) {
			list.addAll(getOnedevzonesInfo(mContext, devID));
		}
		return list;
	}

	/** The accessories of one device (which = 5, as for getsmarthomedevInfoes). */
	public static ArrayList<SmartHomeDevInfo> getONEDEVsmarthomedevInfoes(Context mContext,
			int which, String devID) {
		return getOnedevzonesInfo(mContext, devID);
	}

	/** The user's accessories of one type code. */
	public static ArrayList<SmartHomeDevInfo> getOnTypeHWInfoes(Context mContext, String type) {
		ArrayList<SmartHomeDevInfo> list = new ArrayList<SmartHomeDevInfo>();
		for (SmartHomeDevInfo info : getsmarthomedevInfoes(mContext, 5)) {
			if (getZoneType(info.getZoneID()).equalsIgnoreCase(type)) {
				list.add(info);
			}
		}
		return list;
	}

	/** One accessory of one device, as a list of one (empty when it is not there). */
	public static ArrayList<SmartHomeDevInfo> getOnezoneInfo(Context mContext, String devID,
			String zoneID) {
		ArrayList<SmartHomeDevInfo> list = new ArrayList<SmartHomeDevInfo>();
		for (SmartHomeDevInfo info : getOnedevzonesInfo(mContext, devID)) {
			// IDs are compared ignoring case. The list holds more than one entry only if the same
			// ID is stored twice.
			if (info.getZoneID().equalsIgnoreCase(zoneID)) {
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * The accessory with this ID on whichever device holds it (with its samples); the database
	 * rows when no device list holds it.
	 */
	public static ArrayList<SmartHomeDevInfo> getOnesmarthomedevInfoes(Context mContext, String zoneID) {
		ArrayList<SmartHomeDevInfo> list = new ArrayList<SmartHomeDevInfo>();
		for (SmartHomeDevInfo info : getsmarthomedevInfoes(mContext, 5)) {
			if (info.getZoneID().equalsIgnoreCase(zoneID)) {
				list.add(info);
			}
		}
		// The database rows are used only when no device's stored list holds the ID.
		if (list.size() == 0) {
			try {
				list = getDatabaseContext().findSmartHomeDev_Info(zoneID, GetuiApplication.UserName,
						SMARTHOME_SERVICEADDRESS);
			} catch (Exception e) {
			}
		}
		return list;
	}

	/**
	 * The database rows of an accessory (settings and last samples); the stored accessory when
	 * the database has none yet.
	 */
	public static ArrayList<SmartHomeDevInfo> getOnesmarthomedevInfoes(DatabaseContext db, String zoneID) {
		ArrayList<SmartHomeDevInfo> list = new ArrayList<SmartHomeDevInfo>();
		try {
			list = db.findSmartHomeDev_Info(zoneID, GetuiApplication.UserName, SMARTHOME_SERVICEADDRESS);
		} catch (Exception e) {
		}
		if (list.size() == 0) {
			// The stored accessories are searched only when the database has no row for the ID.
			for (SmartHomeDevInfo info : getsmarthomedevInfoes(db, 5)) {
				if (info.getZoneID().equalsIgnoreCase(zoneID)) {
					list.add(info);
				}
			}
		}
		return list;
	}

	/** The device that holds an accessory; "" when none does. */
	public static String getDevIDfromOneHW(Context mContext, String zoneID) {
		for (SmartHomeDevInfo info : getsmarthomedevInfoes(mContext, 5)) {
			if (info.getZoneID().equalsIgnoreCase(zoneID)) {
				return info.getDevID();
			}
		}
		// The result is "" rather than null when no device holds the accessory.
		return "";
	}

	/**
	 * Where an electricity meter (its device ID) is bound as an accessory: the entries of the
	 * devices that hold it.
	 */
	public static ArrayList<SmartHomeDevInfo> getELCGSMdevInfoes(Context mContext, String elcDevID) {
		ArrayList<SmartHomeDevInfo> list = new ArrayList<SmartHomeDevInfo>();
		for (SmartHomeDevInfo info : getsmarthomedevInfoes(mContext, 5)) {
			if (info.getZoneID().equalsIgnoreCase(elcDevID)) {
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * Accessories for a linkage rule: with which = 0 the ones that can trigger it (sensors and
	 * locks) on every device; with which = 1 the ones it can switch on the triggering device.
	 */
	public static ArrayList<SmartHomeDevInfo> getConnectActionHWInfoes(Context mContext, int which,
			String ifZoneID, String ifDevID) {
		ArrayList<SmartHomeDevInfo> list = new ArrayList<SmartHomeDevInfo>();
		if (which == 0) {
			for (SmartHomeDevInfo info : getsmarthomedevInfoes(mContext, 5)) {
				if (isSensor(info.getZoneID()) || isLock(info.getZoneID())) {
					list.add(info);
				}
			}
		} else {
			for (SmartHomeDevInfo info : getOnedevzonesInfo(mContext, ifDevID)) {
				// Only accessories on the triggering device are offered, and never the triggering
				// accessory itself.
				if (isLinkageTarget(info.getZoneID()) && !info.getZoneID().equals(ifZoneID)) {
					list.add(info);
				}
			}
		}
		return list;
	}

	/**
	 * The devices an accessory just scanned can be added to: the user's devices, leaving out
	 * electricity meters and the scanned ID itself.
	 */
	public static ArrayList<HardWarechooseDevInfo> HardWarechooseDevInfo(Context mContext,
			String scanresult) {
		ArrayList<HardWarechooseDevInfo> list = new ArrayList<HardWarechooseDevInfo>();
		for (String devID : getAllDevIDs()) {
			// IDs beginning with "25" are left out, as is the scanned ID itself.
			if (devID.startsWith("25") || devID.equals(scanresult)) {
				continue;
			}
			HardWarechooseDevInfo info = new HardWarechooseDevInfo();
			info.setDevID(devID);
			info.setDevname(getDEVname(mContext, devID));
			list.add(info);
		}
		return list;
	}

	/**
	 * The IR modules a virtual remote can be made on, one entry per module.
	 */
	public static ArrayList<HardWarechooseDevInfo> VirRemotechooseDevInfo(Context mContext,
			ArrayList<SmartHomeDevInfo> irModules) {
		ArrayList<HardWarechooseDevInfo> list = new ArrayList<HardWarechooseDevInfo>();
		for (SmartHomeDevInfo module : irModules) {
			HardWarechooseDevInfo info = new HardWarechooseDevInfo();
			info.setDevID(module.getDevID());
			info.setDevname(getDEVname(mContext, module.getDevID()));
			info.setZoneID(module.getZoneID());
			info.setZoneName(module.getZoneName());
			list.add(info);
		}
		return list;
	}

	// ------------------------------------------------------------------ lock records

	/**
	 * Asks the server for a lock device's records since the given time; the answer comes back
	 * as B_GetLockRecord_RESP and the records land in the database.
	 */
	private static void requestLockRecord(String devID, String startTime) {
		DevAlarmList request = new DevAlarmList();
		request.setDevID(devID);
		request.setTransIP(GlobalArea.LoginSvr);
		request.setTransport(GlobalArea.LoginPort);
		request.setStartTime(startTime);
		request.setPhoneID(GlobalArea.getPhoneID());
		request.setUser(GlobalArea.LoginUser);
		request.setPassword(GlobalArea.LoginPassword);
		// The request reaches the sender through GlobalArea. The broadcast only carries "YES" to
		// start it.
		GlobalArea.setLockRecord(request);
		GetuiApplication.sendbroadcast(BroadcastType.B_GetLockRecord_REQ,
				BroadcastType.I_GetLockRecord, "YES");
	}

	/**
	 * Fetches the records of a lock device newer than the last one kept (of the last 30 days
	 * when none is kept).
	 */
	public static void getLockrecordinfo(Context mContext, String devID, String username,
			String serviceaddress) {
		// With no kept record, or when reading them fails, the fetch starts 30 days back.
		String startTime = GxsTimeUtil.get_N_day_beforedate(30);
		try {
			ArrayList<LockRecord> records = GetuiApplication.DatabaseContext_findALLLockRecordInfo(
					devID, username, serviceaddress);
			if (records != null && records.size() > 0) {
				// The last record in the list is taken as the newest. This relies on the database
				// returning records oldest first.
				startTime = records.get(records.size() - 1).getTime();
			}
		} catch (Exception e) {
		}
		requestLockRecord(devID, startTime);
	}

	/** Fetches the records of a lock device from a month's first day ("yyyy-MM-01 00:00:00"). */
	public static void getonemonthLockrecordinfo(Context mContext, String devID, String monthStart,
			String username, String serviceaddress) {
		requestLockRecord(devID, monthStart);
	}

	/** The time of a lock's last kept record; "" when none is kept. */
	public static String getdownlockrecordONEZIDlasttime(String devID, String zoneID, String username,
			String serviceaddress) {
		try {
			ArrayList<LockRecord> records = GetuiApplication.DatabaseContext_findOneZIDLockRecordInfo(
					devID, zoneID.toUpperCase(Locale.US), username, serviceaddress);
			if (records != null && records.size() > 0) {
				return records.get(records.size() - 1).getTime();
			}
		} catch (Exception e) {
		}
		return "";
	}

	// ------------------------------------------------------------------ alarm messages

	/** How many alarm messages the user has not read. */
	public static int ishavenoreadnews(Context mContext, DatabaseService db) {
		if (db == null) {
			db = new DatabaseService(mContext);
		}
		return db.findallNoReadAlarmInfo(GetuiApplication.UserName, ALARM_SERVICEADDRESS);
	}

	/** The alarm tab's title with the number of alarm messages kept, or "mine" when there are none. */
	public static void shownoreadtitle(Context mContext, DatabaseService db, TitleBarView titleBarView) {
		if (titleBarView == null) {
			return;
		}
		if (db == null) {
			db = new DatabaseService(mContext);
		}
		int number = db.findallTotalAlarmInfo(GetuiApplication.UserName, ALARM_SERVICEADDRESS);
		// This closes db even when the caller passed it in, so the caller must not use it
		// afterwards.
		db.close();
		if (number > 0) {
			titleBarView.setTitleText(mContext.getResources().getString(R.string.warning_message)
					+ "(" + number + ")");
		} else {
			titleBarView.setTitleText(R.string.mime);
		}
	}

	// ------------------------------------------------------------------ times

	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static String format(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
	}

	/**
	 * A full time is tried first, then a bare day. Null or neither form gives 0, which is 1970, so
	 * such times compare as earliest.
	 */
	private static long parseTime(String time) {
		try {
			return new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(time).getTime();
		} catch (Exception e) {
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	/** Seconds of the day of "HH:mm:ss". */
	private static int secondsOfDay(String hour) {
		String[] parts = hour.trim().split(":");
		int seconds = 0;
		for (int i = 0; i < 3; i++) {
			// For example, "08:30" gives 8*3600 + 30*60 = 30600 and "08:30:15" gives 30615.
			// Missing fields count as 0 and extra ones are ignored. A non-numeric field throws.
			seconds = seconds * 60 + (i < parts.length ? Integer.parseInt(parts[i]) : 0);
		}
		return seconds;
	}

	/** Now, as "yyyy-MM-dd HH:mm:ss". */
	public static String getnowdate() {
		return format(System.currentTimeMillis(), TIME_FORMAT);
	}

	/** Two days ago, as "yyyy-MM-dd HH:mm:ss". */
	public static String gettwodaybeforedate() {
		return GxsTimeUtil.get_N_day_beforedate(2);
	}

	/** A record time in seconds since 1970 as "yyyy-MM-dd HH:mm:ss". */
	public static String getallcerretDate(long seconds) {
		// Seconds are turned into milliseconds before formatting.
		return format(seconds * 1000, TIME_FORMAT);
	}

	/** The playing video's time in milliseconds as "yyyy-MM-dd HH:mm:ss", for the time wheel. */
	public static String getSDallcerretDate(long millis) {
		return format(millis, TIME_FORMAT);
	}

	/** The playing video's time in milliseconds as "HH:mm:ss". */
	public static String getcerretDate(long millis) {
		return format(millis, "HH:mm:ss");
	}

	/** "yyyy-MM-dd" of "yyyy-MM-dd HH:mm:ss". */
	public static String getTakedDatewhich(String time) {
		// Null or strings shorter than a day are returned unchanged.
		return time == null || time.length() < 10 ? time : time.substring(0, 10);
	}

	/** "HH:mm:ss" of "yyyy-MM-dd HH:mm:ss". */
	public static String getTakedtimewhich(String time) {
		// Index 11 skips the day and the space. Strings too short to hold a time are returned
		// unchanged.
		return time == null || time.length() < 11 ? time : time.substring(11);
	}

	/** The time offsetMillis milliseconds before "yyyy-MM-dd HH:mm:ss", in the same form. */
	public static String getPreTime(String time, String offsetMillis) {
		// For example, "... 12:00:10" with "10000" gives "... 12:00:00". A non-numeric offset
		// throws.
		return format(parseTime(time) - Long.parseLong(offsetMillis.trim()), TIME_FORMAT);
	}

	/**
	 * date1 is not after date2 (each "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd").
	 */
	public static boolean compareDate(String date1, String date2) {
		// Equal times count as not after, so this is true.
		return parseTime(date1) <= parseTime(date2);
	}

	/** Negative, 0 or positive as "yyyy-MM-dd HH:mm:ss" is before, at or after seconds since 1970. */
	public static int compare(String time, long seconds) {
		long millis = parseTime(time);
		// The time is parsed to milliseconds, so the seconds are scaled to match before comparing.
		return millis < seconds * 1000 ? -1 : (millis == seconds * 1000 ? 0 : 1);
	}

	/** Days from time2 to time1 (each "yyyy-MM-dd HH:mm:ss"); negative when time1 is earlier. */
	public static double getDays(String time1, String time2) {
		// For example, 36 hours apart gives 1.5. Across a daylight saving change the result is not
		// a whole number of days.
		return (parseTime(time1) - parseTime(time2)) / 86400000.0;
	}

	/**
	 * A recording that starts at start ("HH:mm:ss") goes on from one that ended at end: it
	 * starts no more than a minute later.
	 */
	public static boolean compareTwoHour(String end, String start) {
		// For example, end "10:00:00" and start "10:00:45" give 45, which is within 60, so true. A
		// start before end, such as after midnight, gives a negative difference and also counts as
		// continuing.
		return secondsOfDay(start) - secondsOfDay(end) <= 60;
	}

	/**
	 * Where hour falls against the span start..end (each "HH:mm:ss"): 1 before it, 2 in it,
	 * 3 after it.
	 */
	public static int compareInsectionHour(String start, String end, String hour) {
		// Both ends of the span count as inside it.
		int h = secondsOfDay(hour);
		if (h < secondsOfDay(start)) {
			return 1;
		} else if (h <= secondsOfDay(end)) {
			return 2;
		}
		return 3;
	}

	/** hour comes after end (each "HH:mm:ss"). */
	public static boolean compareOutHour(String end, String hour) {
		return secondsOfDay(hour) > secondsOfDay(end);
	}

	/**
	 * The days ("yyyy-MM-dd") strictly between two days: empty for two days in a row, null when
	 * both are the same day (or end is before start).
	 */
	public static List<String> printDay(Calendar startDay, Calendar endDay) {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(startDay.getTimeInMillis());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		String end = format.format(endDay.getTime());
		// "yyyy-MM-dd" strings sort in date order, so comparing strings compares days and ignores
		// the time of day.
		if (format.format(day.getTime()).compareTo(end) >= 0) {
			return null;
		}
		List<String> days = new ArrayList<String>();
		day.add(Calendar.DAY_OF_MONTH, 1);
		// For example, a start on the 1st and an end on the 4th give the 2nd and the 3rd.
		while (format.format(day.getTime()).compareTo(end) < 0) {
			days.add(format.format(day.getTime()));
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return days;
	}
}
