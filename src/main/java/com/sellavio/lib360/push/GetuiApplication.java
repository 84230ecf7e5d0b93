/*
 * Acts as the app's shared hub. onCreate stores the instance in mApplication, and most static
 * helpers reach their Context through it, so they fail before onCreate has run. Push text enters
 * at jsonPareChnnel, which picks a parser by the payload's first key. The parsers check the device
 * against the logged-in user's device list kept in preferences and broadcast "<kind>%<devID>"
 * through SendBroadcast: kind 1 after arming, 3 after disarming, 2 from the info parser. They post
 * notifications under id 1 for alarms, 2 for arm/disarm and 3 for door events, and
 * removeNotification cancels all three. Database helpers share one lazily opened DatabaseContext,
 * public static fields carry session and screen state, and two restartable threads handle push
 * binding and hardware-info requests.
 */
package com.sellavio.lib360.push;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.activity.WelcomeActivity;
import com.sellavio.adapter.GroupStatusEntity;
import com.sellavio.bean.BundlingPhoneInfo;
import com.sellavio.bean.DateInfo;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.HW_value_Info;
import com.sellavio.bean.HardwareFlagInfo;
import com.sellavio.bean.LockRemarkname;
import com.sellavio.bean.NewsItem;
import com.sellavio.bean.ShowALLsmartInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.AllParam;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.D360SDDirFileInfo;
import com.sellavio.common.ElectricDeviceMsgRecord;
import com.sellavio.common.ElectricDeviceState;
import com.sellavio.common.FileUtil;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.common.LanDeviceInfo;
import com.sellavio.common.LockRecord;
import com.sellavio.common.LoginInfo;
import com.sellavio.common.OneDayRecordInfo;
import com.sellavio.common.PolicdDefenceInfo;
import com.sellavio.common.PreAlarm_AlarmThreshold;
import com.sellavio.common.RelatedUserInfo;
import com.sellavio.common.SendBroadcast;
import com.sellavio.data.DatabaseContext;
import com.sellavio.data.DatabaseService;
import com.sellavio.data.SdCardDBHelper;
import com.sellavio.easysee360.R;
import com.sellavio.photo.PhotoMessage;
import com.sellavio.util.AppUtil;
import com.sellavio.util.CrashHandler;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.StaticData;
import com.sellavio.util.ToastUtil;
import com.dalneTia.SmartDeviceState;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides its one instance, the class holds many public static fields that screens, push parsers
 * and background threads read and write directly. Only the InternetSetInfo pair is guarded by a
 * lock, so all other fields are shared without synchronization.
 */
public class GetuiApplication extends Application {

	private static final String TAG = "GetuiApplication";

	public static String firstgotoflag = "";// 判断是否是第一次使用

	@Override
	public void onCreate() {
		Log.d(TAG, "[ExampleApplication] onCreate");
		super.onCreate();
		// mApplication is assigned before anything else because the static helpers below
		// dereference it to get resources, preferences and system services. Most of them do so
		// without a null check and throw NullPointerException if called before this line.
		mApplication = this;
		// newCachedThreadPool creates threads on demand and reuses idle ones, so tasks submitted
		// to cachedThreadPool do not wait behind each other. The field stays null until this line
		// runs.
		cachedThreadPool = Executors.newCachedThreadPool();
		mInternetSetInfo = new InternetSetInfo();
		// The locale tag is computed once at startup. A language change later in the same process
		// is not reflected in this field unless getLanguageEnv is called again.
		language = getLanguageEnv(); // 获取当前语言环境
		CrashHandler crashHandler = CrashHandler.getInstance();// 程序崩溃日志
		crashHandler.init(getApplicationContext());
	}

	public static boolean loginOK = false;

	public static int PUC_ID = 10000;

	/**
	 * Session credentials and the chosen device live in these statics. gotowelcomeactivity treats
	 * a null or empty UserName as logged out, and the smart-home save helpers copy UserName and
	 * PassWord into every record they store.
	 */
	public static String ServerAddress = "";
	public static String UserName = "";
	public static String PassWord = "";
	public static String Choosed_DevID = "";
	public static int Choosed_DevType = 0;
	public static boolean RefreashState = false;
	public static int screenWidth = 0, screenHeight = 0;

	public static String ErcodeScanResult = "";// 二维码返回值
	public static boolean isbtn_checked = false;
	public static String CONNETING_WIFI_SSID = "";

	public static String CONNETING_WIFI_SETID = "no";
	public static String SAVE_WIFI_SSID = "";
	public static String CONNETING_WIFI_PASSWORD = "";
	public static int CONNETING_WIFICIPHER = 3;
	public static int X03CONNETING_WIFICIPHER = 3;
	public static int OUT_FLAG = 0;
	public static String APname = "";
	public static int wifiokcount = 0;
	public static int Is_Online_Flag = 0;

	public static String newalarmDevID = "";
	public static String newalarmalarmID = "";
	public static String newalarmDate = "";
	public static String newalarmDevname = "";
	public static String newalarmAreaName = "";
	public static boolean PushFreshenOK = false;
	public static boolean PushFreshening = false;
	public static int outlogin = 0;

	public static int newalarmflag = 0;

	public static int changeNameOK = 0;

	/**
	 * These objects are created when the class loads, before onCreate. They are shared by
	 * reference, so a change made through any holder is visible to every other holder.
	 */
	public static DevListInfo videoplay_DevInfo = new DevListInfo();
	public static LanDeviceInfo gxsLanDeviceInfo = new LanDeviceInfo();
	/**
	 * The SD path is computed once at class load, so it reflects the storage state at that moment,
	 * not at later use.
	 */
	public static String SD_PATH = FileUtil.getSDphotoPath();
	public static AllParam gxsinternet = new AllParam();
	public static float getMetrics = 0;
	public static int getdevNamber = 0;
	public static int setMode = 0;

	public static List<D360SDDirFileInfo> dSDDirFileInfos = new ArrayList<D360SDDirFileInfo>();
	public static List<D360SDDirFileInfo> dSDDirFileInfos2 = new ArrayList<D360SDDirFileInfo>();
	public static boolean isshowtimewheel = false;
	public static int mic_seekbar_getProgress = 0;
	public static int spk_seekbar_getProgress = 0;

	public static List<DateInfo> daylist = new ArrayList<DateInfo>();
	public static List<OneDayRecordInfo> arealist = new ArrayList<OneDayRecordInfo>();// 回放事件列表

	public static List<PolicdDefenceInfo> passedDEVlist = new ArrayList<PolicdDefenceInfo>();// 判断是否有录像回放的设备
	public static String shenqingtime = "--";
	public static String shenqingState = "--";
	public static boolean ishaveshenqing = false;
	public static boolean isgetdaylistflag = false;
	public static boolean isvideohadconnectflag = false;

	/**
	 * Kept as text rather than a boolean, starting at "false"; any check against it must compare
	 * strings.
	 */
	public static String is_Edit_alarminfo_flag = "false";

	public static boolean is_Edit_photoinfo_flag = false;

	public static boolean is_in_remote_activity_flag = false;

	public static boolean is_in_change_wifi_flag = false;

	public static boolean is_in_adddev_father_flag = false;// 是否已经出现在添加设备父camera的界面

	public static boolean is_changpws_tooffline_flag = false;

	public static int is_main_phone_flag = 0;

	public static int is_had_getassociated_flag = 0;// 是否获取到关联账号list
	public static int is_open_terminal_flag = 0;// 是否正在设置终端
	public static int is_terminal_close_flag = 0;// 是否关闭设置终端的开关

	public static String resultString = "";

	public static List<NewsItem> newslist = new ArrayList<NewsItem>();

	public static SmartHomeDevInfo addhardwareinfo = new SmartHomeDevInfo();// 获取母机的添加的子机数量时存放子机信息

	public static int is_opne_flag = 0;// 保存大图切换按钮的开关状态
	public static int is_have_ptz_flag = 0;// 是否具有云台

	public static int crrect_chn = 0;// 当前点击编辑的通道
	public static int crrect_devtype = 0;// 当前点击编辑的设备类型

	public static String lockcorrect_DEVID = "";
	public static String lockcorrect_ZID = "";
	public static String lockcorrect_ZoneName = "";
	public static String lockcorrect_CardName = "";
	public static String lockcorrect_ZoneCardID = "";

	// 定义终端list和关联用户list
	public static CopyOnWriteArrayList<BundlingPhoneInfo> terminal_List = new CopyOnWriteArrayList<BundlingPhoneInfo>();
	/**
	 * Both lists are CopyOnWriteArrayList: every add or remove copies the backing array, and
	 * iterators walk a snapshot. A screen can therefore iterate while another thread rewrites the
	 * list without ConcurrentModificationException, at the cost of a full copy per write.
	 */
	public static CopyOnWriteArrayList<RelatedUserInfo> associatedaccounts_List = new CopyOnWriteArrayList<RelatedUserInfo>();

	public static int video_playing_dev_type = 0;// 判断播放的视频是17还是16的，0代表17
	public static int whichsmarthomePage = 0;// 在智能家居界面判断智能家居是1.检测2.场景3.安防
	public static boolean dialogoutflag = false;// 在智能布防界面，点击的狀態是點開的還是點關閉

	public static String nowhadcountZID = "";// 在智能布防界面记录是哪个ID在点击

	/**
	 * 一个全局的线程池，用于处理耗时的任务
	 */
	public static ExecutorService cachedThreadPool = null;
	/**
	 * Set in onCreate and never cleared in this class. Every static helper that needs a Context
	 * goes through this field.
	 */
	public static GetuiApplication mApplication = null;

	/**
	 * Returns the single application instance; devid plays no part in the result.
	 */
	public static Context getApplication(String devid) {
		return mApplication;
	}

	/**
	 * Reads the AUDIOCODE value saved per device by SavePreference. The three audio getters differ
	 * only in the key name, and all of them need mApplication set.
	 */
	public static String getStringAUDIOCODE(String devid) {
		return SavePreference.readOneDevInfo(
				mApplication.getApplicationContext(), devid,
				"AUDIOCODE");
	}

	public static String getStringAUDIOSAMPLERATE(String devid) {
		return SavePreference.readOneDevInfo(
				mApplication.getApplicationContext(), devid,
				"AUDIOSAMPLERATE");
	}

	public static String getStringAUDIOSAMPLESIZE(String devid) {
		return SavePreference.readOneDevInfo(
				mApplication.getApplicationContext(), devid,
				"AUDIOSAMPLESIZE");
	}

	/**
	 * Shared alarm database service. DatabaseService_saveAlarmInfo and DatabaseService_open create
	 * it on first use and then reuse the same object.
	 */
	public static DatabaseService Global_UserDBservice = null;// 报警信息数据库

	public static void DatabaseService_saveAlarmInfo(DeveceInfo alarminfo) {
		if (Global_UserDBservice == null) {
			Global_UserDBservice = new DatabaseService(mApplication
					.getApplicationContext());
		}
		Global_UserDBservice.saveAlarmInfo(alarminfo);
	}

	public static DatabaseService DatabaseService_open() {
		if (Global_UserDBservice == null) {
			Global_UserDBservice = new DatabaseService(mApplication
					.getApplicationContext());
		}
		return Global_UserDBservice;
	}

	/**
	 * Closes whichever instance is passed in; nothing here resets Global_UserDBservice, which
	 * keeps its reference after the call.
	 */
	public static void DatabaseService_close(
			DatabaseService global_UserDBservice) {
		if (global_UserDBservice != null) {
			global_UserDBservice.close();
		}
	}

	/**
	 * Uses a private, short-lived DatabaseContext instead of Global_DatabaseContext. The context
	 * is created, the SdCardDBHelper is attached before the save, and the database is closed
	 * before returning.
	 */
	public static void DatabaseService_savePhotoInfo(PhotoMessage photoinfo) {
		DatabaseContext dbContext = new DatabaseContext(mApplication
				.getApplicationContext());
		SdCardDBHelper dbOpenHelper = new SdCardDBHelper(dbContext);
		dbContext.Set_dbOpenHelper(dbOpenHelper);
		dbContext.savePotoInfo(photoinfo);
		dbContext.closeDatabase();
		dbContext = null;
		dbOpenHelper = null;
	}

	/**
	 * Opens a fresh DatabaseService for this one query and closes it before returning, so no
	 * connection stays open after the call.
	 */
	public static ArrayList<InternetSetInfo> DatabaseService_findOneLanDeviceListInfo(
			String DevID) {
		DatabaseService UserDBservice = new DatabaseService(mApplication
				.getApplicationContext());
		ArrayList<InternetSetInfo> internetSetInfos = UserDBservice
				.findOneLanDeviceListInfo(DevID);
		UserDBservice.close();
		UserDBservice = null;
		return internetSetInfos;
	}

	/**
	 * Parses a door-event push shaped as {"event":[...]}, where every entry must carry DevId,
	 * Time, Locate, WType, AreaName, IdCard and CardName. A missing key throws JSONException,
	 * which resets the result to "notify" and suppresses the notification. The fields are
	 * overwritten on each pass, so only the last entry's values reach the notification.
	 */
	public static String jsonPareNotify(String json, boolean isRun) {
		String retString = "notify";
		JSONObject jo = null;
		String devID, timeString;
		String location = "";
		String areaID = "";
		String areaName = "";
		String IdCard = "";
		String cardName = "";
		JSONArray jxxJsonObject;
		try {
			JSONObject obj = new JSONObject(json);
			jxxJsonObject = obj.getJSONArray("event");
			for (int i = 0; i < jxxJsonObject.length(); i++) {
				jo = (JSONObject) jxxJsonObject.opt(i);
				devID = jo.getString("DevId");
				timeString = jo.getString("Time");

				location = jo.getString("Locate");
				areaID = jo.getString("WType");

				areaName = jo.getString("AreaName");
				IdCard = jo.getString("IdCard");
				cardName = jo.getString("CardName");
				// The location is unwrapped only when UtilYF.StringValidity accepts it. The unwrap
				// itself keeps the text between a leading "<m>" and the first "</m>", so
				// "<m>Gate</m>" becomes "Gate"; text without the opening tag or the closing tag
				// stays as it is.
				if (UtilYF.StringValidity(
						TAG,
						TAG + UtilYF.getLineInfo(),
						location)) {
					if (location.length() > "<m>".length()) {
						int end = location.indexOf("</m>");
						if (end > 0) {
							if (location.substring(0,
									"<m>".length()).equals(
									"<m>")) {
								location = location.substring(
										"<m>".length(), end);
							}
						}
					}
				}
			}
			// Reached only after every entry has parsed. An empty event array also gets here, so
			// "YES" is returned and a notification is built from the empty defaults.
			retString = "YES";
		} catch (JSONException e) {
			retString = "notify";
			e.printStackTrace();
		}
		if (!retString.equals("notify")) {

			// The quoted location and the "YES" status are passed as NotifycationDoorEvent's first
			// two arguments, but that method builds its text only from the card fields and
			// areaName.
			location = "\"" + location + "\" ";
			// An empty AreaName falls back to the WType value, so the door text still names
			// something.
			if (areaName == null || areaName.equals("")) {
				areaName = areaID;
			}
			// Without an Application instance the parse still returns "YES", but no notification
			// is posted.
			if (mApplication != null) {
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "   IdCard  " + IdCard
						+ " cardName  " + cardName + "  location  " + location
						+ "areaName " + areaName);
				mApplication.NotifycationDoorEvent(location, retString, isRun,
						IdCard, cardName, areaName);
			}
		}
		return retString;
	}

	/**
	 * Routes a raw push by the three characters at indexes 2 to 4. For compact JSON such as
	 * {"msg":[...]} these are the first key's leading letters: "msg" goes to jsonPare, "inf" to
	 * jsnoPare and "eve" to jsonPareNotify. Any other slice returns null, and leading whitespace
	 * shifts the slice so it misses too. A string shorter than five characters throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String jsonPareChnnel(String json, boolean isRun) {
		String retString = null;
		String keyString = (String) json.subSequence(2, 5);
		if (keyString.equals("msg")) {
			retString = jsonPare(json, isRun);
		} else if (keyString.equals("inf")) {
			retString = jsnoPare(json, isRun);
		} else if (keyString.equals("eve")) {
			retString = jsonPareNotify(json, isRun);
		}
		return retString;
	}

	/**
	 * Handles the {"msg":[...]} payload. Each entry needs all seven keys; a missing one throws
	 * JSONException, which ends the loop with earlier entries already handled. The return value is
	 * "msg" in every case, so callers cannot tell success from failure.
	 */
	public static String jsonPare(String json, boolean isRun) {
		String retString = "msg";
		JSONObject jo = null;
		String devID, snString, chnnelString, timeString, msgTypeString, state, location;
		JSONArray jxxJsonObject;
		try {
			int point;
			JSONObject obj = new JSONObject(json);
			jxxJsonObject = obj.getJSONArray("msg");
			for (int i = 0; i < jxxJsonObject.length(); i++) {
				jo = (JSONObject) jxxJsonObject.opt(i);
				devID = jo.getString("DevId");// 设备ID
				snString = jo.getString("DevSn");// 模块号
				chnnelString = jo.getString("Channel");// 通道
				timeString = jo.getString("Time");// 时间
				msgTypeString = jo.getString("MsgType");// 消息类型
				state = jo.getString("State");// 小类
				location = jo.getString("Location");// 设备位置
				// Strips a "<m>…</m>" wrapper the same way as the door parser, but without the
				// StringValidity check: "<m>Hall</m>" becomes "Hall", and other text is left
				// unchanged.
				if (location.length() > "<m>".length()) {
					int end = location.indexOf("</m>");
					if (end > 0) {
						if (location.substring(0,
								"<m>".length()).equals(
								"<m>"))
							location = location.substring(
									"<m>".length(), end);
					}
				}
				String info = msgTypeString + "%" + devID + "%" + snString
						+ "%" + chnnelString + "%" + timeString + "%" + state;

				// Only this MsgType leads to a notification. State is parsed as an integer: 0
				// gives disarmed and any other value armed, so "0" gives false and "2" gives true.
				// A non-numeric State throws NumberFormatException, which the JSONException
				// handler does not catch, so it reaches the caller.
				if (msgTypeString.equals("33280")) {
					point = Integer.parseInt(state);
					Boolean isArm = false;

					if (point == 0) {
						isArm = false;
					} else {
						isArm = true;
					}
					// The arm/disarm notification is posted only for devices in the cached list;
					// addNotificactionAlermEx makes that check itself.
					mApplication.addNotificactionAlermEx(devID, isArm, location,
							timeString, isRun);
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return retString;
	}

	/**
	 * Handles the {"info":[...]} alarm payload and returns the notification body. It returns "msg"
	 * instead when the device is valid but not in the logged-in user's cached list, and then no
	 * notification is posted. Each cached device in the array triggers its own broadcast, but only
	 * the last entry's text and location reach the notification.
	 */
	public static String jsnoPare(String json, boolean isRun) {
		String retString = "我是张三";
		JSONObject jo = null;
		String devID, snString, chnnelString, timeString, location = null;
		JSONArray jxxJsonObject;
		String areaType;
		String alarmpushinfo1;
		String alarmpushinfo4 = null;
		String alarmpushinfo5 = null;
		String alarmpushinfo6 = null;
		String camraString = null;
		String area = null;
		String alarmpushinfo = null;

		// The localized fragments are loaded before parsing starts, which needs mApplication;
		// calling before onCreate throws NullPointerException here.
		Resources res = mApplication.getApplicationContext().getResources();
		alarmpushinfo1 = res.getString(R.string.your_anxin_camera);
		alarmpushinfo4 = res.getString(R.string.at);
		alarmpushinfo5 = res.getString(R.string.happened_while);
		alarmpushinfo6 = res.getString(R.string.had_alarm);
		camraString = res.getString(R.string.camera);
		area = res.getString(R.string.area);
		alarmpushinfo = res.getString(R.string.alarmAction);

		try {
			JSONObject obj = new JSONObject(json);
			jxxJsonObject = obj.getJSONArray("info");
			for (int i = 0; i < jxxJsonObject.length(); i++) {
				jo = (JSONObject) jxxJsonObject.opt(i);
				devID = jo.getString("DevId");// 设备ID
				String alarmID;
				alarmID = jo.getString("DevSn");// 模块号
				chnnelString = jo.getString("Channel");// 通道
				timeString = jo.getString("Time");// 时间

				areaType = jo.getString("WType");// 小类
				String info1 = jo.getString("FType");// 小类老的
				String info2 = jo.getString("AreaName");// 防区名
				location = jo.getString("Locate");// 设备位置
				if (location.length() > "<m>".length()) {
					int end = location.indexOf("</m>");
					if (end > 0) {
						if (location.substring(0,
								"<m>".length()).equals(
								"<m>"))
							location = location.substring(
									"<m>".length(), end);
					}
				}
				// Drops the year and keeps month through seconds, characters 5 to 18: "2015-08-02
				// 16:33:01" becomes "08-02 16:33:01". The literals serve only for their lengths, 5
				// and 19, so a Time shorter than 19 characters throws
				// StringIndexOutOfBoundsException, which is not caught here.
				timeString = timeString.substring("2015-".length(),
						"2015-08-02 16:33:01".length());
				retString = location
			    + alarmpushinfo4
					+ timeString
					+ alarmpushinfo5
					+ areaType
					+ alarmpushinfo6
					;
				// This assignment replaces the one just above. The body is area name + "at" text +
				// time + alarm-action text. When that exceeds 40 characters, the "at" text and
				// time are dropped and only area name plus action text remain.
				retString = info2 + alarmpushinfo4 + timeString + alarmpushinfo;
				if (retString.length() > 40) {

					retString = info2
							+ alarmpushinfo;
				}
				DeveceInfo alarminfo = new DeveceInfo();
				alarminfo.setDevID(devID);
				alarminfo.setdevLocation(location);
				alarminfo.setalarmAreaName(info2);
				alarminfo.setChannel(chnnelString);
				alarminfo.setalarmTime(timeString);
				alarminfo.setalarmType(areaType);

				SendBroadcast mBroadcast = SendBroadcast.getInstance();
				if (UtilYF.StringValidity(
						TAG,
						TAG + UtilYF.getLineInfo(),
						devID)) {
					// A valid devID found in the cached list is announced with a broadcast of "2%"
					// + devID. A valid devID not in the list turns the result into "msg", which
					// later suppresses the notification. A devID that StringValidity rejects
					// leaves the text unchanged, so the notification still goes out.
					if (GetuiApplication.GetCacheDevList(devID)) {
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
								+ " RRRRRRRRRRRRR  devID  " + devID);
						mBroadcast.sendBroadcastAPI(
								BroadcastType.B_NewAlarmNotify_REQ,
								BroadcastType.I_NewAlarmNotify, String
										.valueOf(2) + "%" + devID);
					} else {
						retString = "msg";
					}
				}

			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		// The quoted location becomes part of the title in addNotificactionEx, and the body text
		// is passed as value.
		if (!retString.equals("msg")) {
			location = "\"" + location + "\" ";

			mApplication.addNotificactionEx(location, retString, isRun);

		}
		return retString;
	}

	/**
	 * Same {"msg":[...]} handling as jsonPare, except that the location is passed on without the
	 * <m>…</m> unwrapping; it also returns "msg" in every case.
	 */
	public static String jsonPareEx(String json, boolean isRun) {
		String retString = "msg";
		JSONObject jo = null;
		String devID, snString, chnnelString, timeString, msgTypeString, state, location;
		JSONArray jxxJsonObject;
		try {
			int point;
			JSONObject obj = new JSONObject(json);
			jxxJsonObject = obj.getJSONArray("msg");
			for (int i = 0; i < jxxJsonObject.length(); i++) {
				jo = (JSONObject) jxxJsonObject.opt(i);
				devID = jo.getString("DevId");// 设备ID
				snString = jo.getString("DevSn");// 模块号
				chnnelString = jo.getString("Channel");// 通道
				timeString = jo.getString("Time");// 时间
				msgTypeString = jo.getString("MsgType");// 消息类型
				state = jo.getString("State");// 小类
				location = jo.getString("Location");// 设备位置

				String info = msgTypeString + "%" + devID + "%" + snString
						+ "%" + chnnelString + "%" + timeString + "%" + state;
				if (msgTypeString.equals("33280")) {
					point = Integer.parseInt(state);
					Boolean isArm = false;
					if (point == 0) {
						isArm = false;
					} else {
						isArm = true;
					}
					mApplication.addNotificactionAlermEx(devID, isArm, location,
							timeString, isRun);
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return retString;
	}

	/**
	 * Builds the alarm text like jsnoPare but posts no notification. The location keeps any <m>
	 * wrapper, Time is used whole, and there is no 40-character cut.
	 */
	public static String jsnoPareEx(String json) {

		String retString = "我是张三";
		JSONObject jo = null;
		String devID, snString, chnnelString, timeString, location;
		JSONArray jxxJsonObject;
		String areaType;
		String alarmpushinfo1;
		String alarmpushinfo4 = null;
		String alarmpushinfo5 = null;
		String alarmpushinfo6 = null;
		String camraString = null;
		String area = null;
		String alarmpushinfo = null;

		Resources res = mApplication.getApplicationContext().getResources();
		alarmpushinfo1 = res.getString(R.string.your_anxin_camera);
		alarmpushinfo4 = res.getString(R.string.at);
		alarmpushinfo5 = res.getString(R.string.happened_while);
		alarmpushinfo6 = res.getString(R.string.had_alarm);
		camraString = res.getString(R.string.camera);
		area = res.getString(R.string.area);
		alarmpushinfo = res.getString(R.string.alarmAction);

		try {
			JSONObject obj = new JSONObject(json);
			jxxJsonObject = obj.getJSONArray("info");
			for (int i = 0; i < jxxJsonObject.length(); i++) {
				jo = (JSONObject) jxxJsonObject.opt(i);
				devID = jo.getString("DevId");// 设备ID
				String alarmID;
				alarmID = jo.getString("DevSn");// 模块号
				chnnelString = jo.getString("Channel");// 通道
				timeString = jo.getString("Time");// 时间

				areaType = jo.getString("WType");// 小类
				String info1 = jo.getString("FType");// 小类老的
				String info2 = jo.getString("AreaName");// 防区名
				location = jo.getString("Locate");// 设备位置
				retString = location + alarmpushinfo4 + timeString + alarmpushinfo5 + areaType + alarmpushinfo6;

				// Final text: camera label + quoted location + area label + area name + "at" text
				// + time + alarm action. The cache check below replaces it with "msg" when a valid
				// device is not in the cached list.
				retString = camraString + "\"" + location + "\"" + area + info2
						+ alarmpushinfo4 + timeString + alarmpushinfo;

				DeveceInfo alarminfo = new DeveceInfo();
				alarminfo.setDevID(devID);
				alarminfo.setdevLocation(location);
				alarminfo.setalarmAreaName(info2);
				alarminfo.setChannel(chnnelString);
				alarminfo.setalarmTime(timeString);
				alarminfo.setalarmType(areaType);

				SendBroadcast mBroadcast = SendBroadcast.getInstance();
				if (UtilYF.StringValidity(
						TAG,
						TAG + UtilYF.getLineInfo(),
						devID)) {
					if (GetuiApplication.GetCacheDevList(devID)) {
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
								+ " RRRRRRRRRRRRR  devID  " + devID);
						mBroadcast.sendBroadcastAPI(
								BroadcastType.B_NewAlarmNotify_REQ,
								BroadcastType.I_NewAlarmNotify, String
										.valueOf(2) + "%" + devID);
					} else {
						retString = "msg";
					}
				}

			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

		return retString;
	}

	/**
	 * Legacy arm/disarm notification built on a bare Notification object. With isRun false only
	 * the icon is set. With isRun true the icon stays unset and, for a cached device, a broadcast
	 * of "1%" (armed) or "3%" (disarmed) + devID is sent. Either way it posts under id 2 with a
	 * tap intent to WelcomeActivity.
	 */
	public void addNotificactionAlerm(String devID, Boolean state,
			String location, String actionTime, boolean isRun) {
		String title = this.getResources().getString(R.string.areaAction);
		String atString = this.getResources().getString(R.string.at);
		String parm2;
		if (state)
			parm2 = this.getResources().getString(R.string.arming);
		else
			parm2 = this.getResources().getString(R.string.disarming);
		String parm3 = this.getResources().getString(R.string.result_succeed);
		String value = this.getResources()
				.getString(R.string.yf_equipment) + ": \""
				+ location + "\"" + atString + actionTime + parm2 + parm3;
		NotificationManager manager = (NotificationManager) this
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification();

		if (!isRun) {
			notification.icon = R.drawable.ic_launcher;
		} else {
			SendBroadcast mBroadcast = SendBroadcast.getInstance();
			if (UtilYF.StringValidity(
					TAG,
					TAG + UtilYF.getLineInfo(),
					devID)) {
				if (GetCacheDevList(devID)) {
					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
							+ " RRRRRRRRRRRRR   devID " + devID);
					if (state) {

						mBroadcast.sendBroadcastAPI(
								BroadcastType.B_NewAlarmNotify_REQ,
								BroadcastType.I_NewAlarmNotify, String
										.valueOf(1) + "%" + devID);

					} else {

						mBroadcast.sendBroadcastAPI(
								BroadcastType.B_NewAlarmNotify_REQ,
								BroadcastType.I_NewAlarmNotify, String
										.valueOf(3) + "%" + devID);
					}
				}
			}
		}
		notification.tickerText = this.getResources().getString(
				R.string.areaAction);
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.audioStreamType = Notification.STREAM_DEFAULT;

		Intent intent = new Intent(this, WelcomeActivity.class);
		// FLAG_ONE_SHOT lets the PendingIntent fire only once, and FLAG_IMMUTABLE keeps receivers
		// from filling in its Intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

		notification.setLatestEventInfo(this, title, value, pendingIntent);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		manager.notify(2, notification);
	}

	/**
	 * Main arm/disarm path used by jsonPare and jsonPareEx. The notification is posted only when
	 * devID passes StringValidity and is in the cached device list. The same check sends the "1%"
	 * or "3%" + devID broadcast, so the broadcast and the notification always happen together or
	 * not at all.
	 */
	public void addNotificactionAlermEx(String devID, Boolean state,
			String location, String actionTime, boolean isRun) {
		String atString = this.getResources().getString(R.string.at);
		String parm2;
		String title;
		Boolean isSendAlarm = false;
		if (state) {
			parm2 = this.getResources().getString(R.string.arming);
			title = this.getResources().getString(R.string.armingArea);
		} else {
			parm2 = this.getResources().getString(R.string.disarming);
			title = this.getResources().getString(R.string.disarmingArea);
		}
		String parm3 = this.getResources().getString(R.string.result_succeed);
		String device = this.getResources().getString(R.string.devices);
		// Same year-dropping cut as in jsnoPare: "2015-08-02 16:33:01" becomes "08-02 16:33:01",
		// and a Time shorter than 19 characters throws.
		actionTime = actionTime.substring("2015-".length(),
				"2015-08-02 16:33:01".length());
		// The title reads devices label, quoted location, then the armed-area or disarmed-area
		// text. The equipment label, "at" text, time and result go into the body, which shows in
		// the expanded BigTextStyle view.
		title = device + " " + "\"" + location + "\"" + " " + title;
		String value = this.getResources()
				.getString(
						R.string.yf_equipment)
				+ atString
				+ actionTime
				+ parm2
				+ parm3;
		SendBroadcast mBroadcast = SendBroadcast.getInstance();

		if (UtilYF.StringValidity(
				TAG,
				TAG + UtilYF.getLineInfo(),
				devID)) {
			if (GetCacheDevList(devID)) {
				isSendAlarm = true;
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
						+ " RRRRRRR RRRRRR     devID " + devID);
				if (state) {

					mBroadcast.sendBroadcastAPI(
							BroadcastType.B_NewAlarmNotify_REQ,
							BroadcastType.I_NewAlarmNotify, String.valueOf(1)
									+ "%" + devID);

				} else {

					mBroadcast.sendBroadcastAPI(
							BroadcastType.B_NewAlarmNotify_REQ,
							BroadcastType.I_NewAlarmNotify, String.valueOf(3)
									+ "%" + devID);
				}
			}
		}

		if (!isSendAlarm) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " RRRRRRRRRRRRR   devID "
					+ devID);
			return;
		}

		Notification bigtextNoti = null;
		PendingIntent pendingIntent = null;
		// The two builders are identical; isRun only decides whether a tap intent exists. When the
		// app is not running, a tap opens WelcomeActivity with startMode "1"; when it is running,
		// the notification gets no content intent.
		if (!isRun) {
			// setDefaults(-1) turns on every default (sound, vibration and lights), because -1
			// equals Notification.DEFAULT_ALL.
			bigtextNoti = new NotificationCompat.Builder(this)
					.setAutoCancel(true).setContentInfo(String.valueOf(1))
					.setContentTitle(title).setContentText("").setDefaults(-1)
					.setLargeIcon((Bitmap) null)
					.setSmallIcon(R.drawable.ic_launcher).setTicker(title)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(value))
					.build();
			Intent intent = new Intent(this, WelcomeActivity.class);
			intent.putExtra("startMode", "1");
			pendingIntent = PendingIntent.getActivity(this, 0, intent,
					PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
		} else {
			bigtextNoti = new NotificationCompat.Builder(this)
					.setAutoCancel(true).setContentInfo(String.valueOf(1))
					.setContentTitle(title).setContentText("").setDefaults(-1)
					.setLargeIcon((Bitmap) null)
					.setSmallIcon(R.drawable.ic_launcher).setTicker(title)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(value))
					.build();
		}
		NotificationManager manager = (NotificationManager) this
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		if (bigtextNoti != null && pendingIntent != null) {
			// setLatestEventInfo writes the same title and body again and attaches the tap intent.
			// Assigning flags replaces whatever flags the builder set with FLAG_AUTO_CANCEL alone.
			bigtextNoti.setLatestEventInfo(this, title, value, pendingIntent);
			bigtextNoti.flags = Notification.FLAG_AUTO_CANCEL;
			// Id 2 is shared by every arm/disarm notification, so a new one replaces the one on
			// screen instead of stacking.
			manager.notify(2, bigtextNoti);
		} else if (bigtextNoti != null && pendingIntent == null) {
			bigtextNoti.setLatestEventInfo(this, title, value,
					null);
			bigtextNoti.flags = Notification.FLAG_AUTO_CANCEL;
			manager.notify(2, bigtextNoti);
		} else {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ " bigtextNoti  is null is null....  ");
		}
	}

	/**
	 * Posts a big-text notification under id 2, replacing any arm/disarm notification on screen.
	 * setLatestEventInfo then swaps in the AlarmState title and the equipment + arming/disarming +
	 * success text.
	 */
	public void addNotificactionAlermBigTextStyleTest(String devID,
			Boolean state, boolean isRun) {
		String title = this.getResources().getString(R.string.AlarmState);
		String parm2;
		if (state)
			parm2 = this.getResources().getString(R.string.arming);
		else
			parm2 = this.getResources().getString(R.string.disarming);
		String parm3 = this.getResources().getString(R.string.result_succeed);
		String value = this.getResources().getString(R.string.yf_equipment)
				+ parm2 + parm3;

		UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
				+ " XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

		Notification bigtextNoti = new NotificationCompat.Builder(this)
				.setAutoCancel(true)
				.setContentInfo(String.valueOf(2))
				.setContentTitle("New mail")
				.setContentText("someone@mail.example")
				.setDefaults(-1)
				.setLargeIcon((Bitmap) null)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker("BigText Notification")
				.setStyle(
						new NotificationCompat.BigTextStyle()
								.bigText("Helper class for generating large-format notifications that include a lot of text. This class is a \"rebuilder\": It attaches to a Builder object and modifies its behavior, like so."))
				.build();
		NotificationManager manager = (NotificationManager) this
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(this, WelcomeActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

		bigtextNoti.setLatestEventInfo(this, title, value, pendingIntent);
		bigtextNoti.flags = Notification.FLAG_AUTO_CANCEL;
		manager.notify(2, bigtextNoti);
	}

	/**
	 * Alarm notification used by jsnoPare. The title is devices label + space + titleEx (the
	 * quoted location) + alarm-notify text, and the body is value. It follows the same isRun rule
	 * as the arm/disarm path but posts under id 1, so a new alarm replaces only the previous
	 * alarm.
	 */
	public void addNotificactionEx(String titleEx, String value, boolean isRun) {
		String title = this.getResources().getString(R.string.alarmNotify);
		String device = this.getResources().getString(R.string.devices);
		title = device + " " + titleEx + title;
		Notification bigtextNoti = null;
		PendingIntent pendingIntent = null;
		if (!isRun) {
			bigtextNoti = new NotificationCompat.Builder(this)
					.setAutoCancel(true).setContentInfo(String.valueOf(1))
					.setContentTitle(title).setContentText("").setDefaults(-1)
					.setLargeIcon((Bitmap) null)
					.setSmallIcon(R.drawable.ic_launcher).setTicker(title)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(value))
					.build();
			Intent intent = new Intent(this, WelcomeActivity.class);
			intent.putExtra("startMode", "1");
			pendingIntent = PendingIntent.getActivity(this, 0, intent,
					PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
		} else {
			bigtextNoti = new NotificationCompat.Builder(this)
					.setAutoCancel(true).setContentInfo(String.valueOf(1))
					.setContentTitle(title).setContentText("").setDefaults(-1)
					.setLargeIcon((Bitmap) null)
					.setSmallIcon(R.drawable.ic_launcher).setTicker(title)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(value))
					.build();
		}
		NotificationManager manager = (NotificationManager) this
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		if (bigtextNoti != null && pendingIntent != null) {
			bigtextNoti.setLatestEventInfo(this, title, value, pendingIntent);
			bigtextNoti.flags = Notification.FLAG_AUTO_CANCEL;
			// Id 1 is also used by addNotificaction, so the two replace each other.
			manager.notify(1, bigtextNoti);
		} else if (bigtextNoti != null && pendingIntent == null) {
			bigtextNoti.setLatestEventInfo(this, title, value,
					null);
			bigtextNoti.flags = Notification.FLAG_AUTO_CANCEL;
			manager.notify(1, bigtextNoti);
		} else {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ " bigtextNoti  is null is null....  ");
		}
	}

	/**
	 * Door-open notification posted under id 3. titleEx and value are not used: the title is app
	 * name + notify text, and the body says who opened which lock.
	 */
	public void NotifycationDoorEvent(String titleEx, String value,
			boolean isRun, String idCard, String openDoorer, String door) {
		String appName = getResources().getString(R.string.app_name);
		String notify = getResources().getString(R.string.Notify);
		String title = appName + notify;

		// With no card name, the opener falls back to the card-id label plus the id in brackets,
		// so IdCard "0012" gives the card-id text + "(0012)". The open-door text, the door (area)
		// name and the lock text are then appended.
		if (openDoorer == null || openDoorer.equals("")) {

			openDoorer = getResources().getString(R.string.cardId) + "("
					+ idCard + ")";

		}
		openDoorer = openDoorer
				+ getResources().getString(R.string.opendoor)
				+ door
				+ getResources().getString(R.string.lock);

		Notification bigtextNoti = null;
		PendingIntent pendingIntent = null;
		if (!isRun) {
			bigtextNoti = new NotificationCompat.Builder(this)
					.setAutoCancel(true).setContentInfo(String.valueOf(1))
					.setContentTitle(title).setContentText("").setDefaults(-1)
					.setLargeIcon((Bitmap) null)
					.setSmallIcon(R.drawable.ic_launcher).setTicker(title)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(openDoorer))
					.build();
			Intent intent = new Intent(this, WelcomeActivity.class);
			intent.putExtra("startMode", "1");
			pendingIntent = PendingIntent.getActivity(this, 0, intent,
					PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
		} else {
			bigtextNoti = new NotificationCompat.Builder(this)
					.setAutoCancel(true).setContentInfo(String.valueOf(1))
					.setContentTitle(title).setContentText("").setDefaults(-1)
					.setLargeIcon((Bitmap) null)
					.setSmallIcon(R.drawable.ic_launcher).setTicker(title)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(openDoorer))
					.build();
		}
		NotificationManager manager = (NotificationManager) this
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		if (bigtextNoti != null && pendingIntent != null) {
			bigtextNoti.setLatestEventInfo(this, title, openDoorer,
					pendingIntent);
			bigtextNoti.flags = Notification.FLAG_AUTO_CANCEL;
			manager.notify(3, bigtextNoti);
		} else if (bigtextNoti != null && pendingIntent == null) {
			bigtextNoti.setLatestEventInfo(this, title, openDoorer,
					null);
			bigtextNoti.flags = Notification.FLAG_AUTO_CANCEL;
			manager.notify(3, bigtextNoti);
		} else {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ " bigtextNoti  is null is null....  ");
		}
	}

	/**
	 * Generic legacy notification under id 1, with sound as its only default and the alarm-push
	 * text as ticker. A tap always opens WelcomeActivity without extras. As in
	 * addNotificactionAlerm, the icon is set only when isRun is false.
	 */
	public void addNotificaction(String title, String value, boolean isRun) {

		NotificationManager manager = (NotificationManager) this
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification();

		if (!isRun) {
			notification.icon = R.drawable.ic_launcher;
		}
		notification.tickerText = this.getResources().getString(
				R.string.alarmpush);
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.audioStreamType = Notification.STREAM_DEFAULT;

		Intent intent = new Intent(this, WelcomeActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

		notification.setLatestEventInfo(this, title, value, pendingIntent);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		manager.notify(1, notification);
	}

	/**
	 * The four senders here share one pattern: an Intent with a fixed response action carrying the
	 * given string under the matching extra key, broadcast through the application instance.
	 */
	public static void sendGetPushSeting(String getString) {
		Intent intent = new Intent();
		intent.setAction(BroadcastType.B_ALARMPUSH_RESP);
		intent.putExtra(BroadcastType.I_ALARMPUSH, getString);
		mApplication.sendBroadcast(intent);
	}

	public static void sendAllPushOnState(String getString) {
		Intent intent = new Intent();
		intent.setAction(BroadcastType.B_SetAllAlarmPush_RESP);
		intent.putExtra(BroadcastType.I_SetAllAlarmPush, getString);
		mApplication.sendBroadcast(intent);
		Log.e("xxx ", "xxxxx  all  on  send..SSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSOOOOOOOOOOOO");

	}

	public static void sendAllPushOffState(String getString) {
		Intent intent = new Intent();
		intent.setAction(BroadcastType.B_SetAllAlarmPushOFF_RESP);
		intent.putExtra(BroadcastType.I_SetAllAlarmPushOFF, getString);
		mApplication.sendBroadcast(intent);
		Log.e("xxx ", "xxxxx  all off send..");

	}

	public static void sendSinglePushOffState(String getString) {
		Intent intent = new Intent();
		intent.setAction(BroadcastType.B_SetSingleAlarmPush_RESP);
		intent.putExtra(BroadcastType.I_SetSingleAlarmPush, getString);
		mApplication.sendBroadcast(intent);
	}

	/**
	 * Generic broadcast carrying one String extra. setPackage limits delivery to receivers in this
	 * app's own package. The int overload below does the same without the log line.
	 */
	public static void sendbroadcast(String BroadcastMsg,
			String BroadcastContent, String msg) {
		UtilYF.Log(UtilYF.KeyProcess, "SendBroadcast", UtilYF.getLineInfo() + "  BroadcastMsg "
				+ BroadcastMsg);
		Intent intent1 = new Intent();
		intent1.setAction(BroadcastMsg);
		intent1.putExtra(BroadcastContent, msg);
		intent1.setPackage(mApplication.getPackageName());
		mApplication.sendBroadcast(intent1);

	}

	public static void sendbroadcast(String BroadcastMsg,
			String BroadcastContent, int msg) {
		Intent intent1 = new Intent();
		intent1.setAction(BroadcastMsg);
		intent1.putExtra(BroadcastContent, msg);
		intent1.setPackage(mApplication.getPackageName());
		mApplication.sendBroadcast(intent1);

	}

	/**
	 * Handle and stop flag for the push-bind retry thread. Both are reset when the thread
	 * finishes, and the flag is tested only at the top of each loop pass.
	 */
	private static Thread openUserPushEnableThread = null;
	private static boolean openUserPushEnableThreadState = false;

	/**
	 * Shared network-settings object created in onCreate. setInternetSetInfo updates it through
	 * its own setter instead of replacing the reference, so references handed out earlier keep
	 * pointing at the live object.
	 */
	private static InternetSetInfo mInternetSetInfo = null;
	/**
	 * Lock for mInternetSetInfo. Because it is a string literal, any other code that synchronizes
	 * on the same literal text shares this lock.
	 */
	private static String synInternetSetInfo = "InternetSetInfoSyn";

	/**
	 * Before onCreate the object is still null, and the update is silently dropped.
	 */
	public static void setInternetSetInfo(InternetSetInfo internet) {
		synchronized (synInternetSetInfo) {
			if (null != mInternetSetInfo)
				mInternetSetInfo.setInternetSetInfo(internet);
		}
	}

	/**
	 * Returns the live shared instance, not a copy. Fields read from it later may already hold
	 * values written by a later setInternetSetInfo.
	 */
	public static InternetSetInfo gettInternetSetInfo() {
		synchronized (synInternetSetInfo) {
			return mInternetSetInfo;
		}
	}

	// 获取图片尺寸
	public static RelativeLayout.LayoutParams getphotoSize(
			ImageView takephoto) {
		// Size for a preview image: width is the screen width less 80 dp, and height is width * 9
		// / 16 with integer division, so a width of 840 gives a height of 472. screenWidth must be
		// set first; while it is 0 the width comes out negative.
		ViewGroup.MarginLayoutParams margin9 = new ViewGroup.MarginLayoutParams(
				takephoto.getLayoutParams());
		RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(
				margin9);
		layoutParams9.width = GetuiApplication.screenWidth
				- StaticData.dip2px(
                        mApplication.getApplicationContext(), 80);
		layoutParams9.height = (layoutParams9.width * 9 / 16);
		return layoutParams9;

	}

	/**
	 * Sets the ListView's height from its rows by measuring each row unconstrained and summing the
	 * heights. Above four rows it subtracts divider × (count − 5) × 100, so 6 rows, 2 px dividers
	 * and 300 px of rows give 300 − 200 = 100. At four rows or fewer it adds one divider per row,
	 * so 3 rows give 300 + 6. A null adapter leaves the view untouched.
	 */
	public static void getTotalHeightofListView(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		if (mAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// getView receives a null convertView, so every row is created fresh, and the adapter
			// must handle a null convertView.
			View mView = mAdapter.getView(i, null, listView);
			mView.measure(View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
					.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			totalHeight += mView.getMeasuredHeight();
			Log.w("HEIGHT" + i, String.valueOf(totalHeight));
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int count = mAdapter.getCount();
		if (count > 4) {
			params.height = totalHeight
					- listView.getDividerHeight()
					* ((mAdapter.getCount() - 4 - 1) * 100 + 0);
		} else
			params.height = totalHeight + listView.getDividerHeight()
					* mAdapter.getCount();
		listView.setLayoutParams(params);
		listView.requestLayout();
	}
	/**
	 * Same measuring as getTotalHeightofListView, but above four rows the offset is divider ×
	 * (count − 6) × 100. With five rows the factor is −100, so the height grows instead: 2 px
	 * dividers and 300 px of rows give 300 + 200 = 500.
	 */
	public static void getTotalHeightofListViewchooseMore(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		if (mAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);
			mView.measure(View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
					.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			totalHeight += mView.getMeasuredHeight();
			Log.w("HEIGHT" + i, String.valueOf(totalHeight));
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int count = mAdapter.getCount();
		if (count > 4) {
			params.height = totalHeight
					- listView.getDividerHeight()
					* ((mAdapter.getCount() - 6) * 100 + 0);
		} else
			params.height = totalHeight + listView.getDividerHeight()
					* mAdapter.getCount();
		listView.setLayoutParams(params);
		listView.requestLayout();
	}
	public static String intToIp(int i) {
		return (i & 0xff) + "." + ((i >> 8) & 0xff) + "." + ((i >> 16) & 0xff)
				+ "." + ((i >> 24) & 0xff);
	}

	public static String getLocIP() {
		if (mApplication != null) {
			WifiManager wifiManager = (WifiManager) mApplication
					.getSystemService(Context.WIFI_SERVICE);

			// 判断wifi是否开启
			if (!wifiManager.isWifiEnabled()) {
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "  ");
				return null;
			}
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();
			String ip = intToIp(ipAddress);
			return ip;
		}
		return null;
	}

	/**
	 * Returns "wifi" or "mobile" for those active network types. It returns "" when there is no
	 * active network, no application instance, or another type such as Ethernet.
	 */
	public static String getCurrentNetType() {
		String type = "";
		if (mApplication == null) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ "   mApplication  is null   ");
			return type;
		}
		ConnectivityManager cm = (ConnectivityManager) mApplication
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			type = "";
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			type = "wifi";
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			type = "mobile";
		}
		return type;
	}

	/**
	 * Returns the first non-loopback address of the first interface that has one, which may be
	 * IPv6 text. It returns null when no such address exists or when reading the interfaces throws
	 * SocketException.
	 */
	public static String getLocalIPAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();

				for (Enumeration<InetAddress> enumIPAddr = intf
						.getInetAddresses(); enumIPAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIPAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			System.err.print("error");
		}
		return null;
	}

	/**
	 * Checks whether alarmDevID is one of the logged-in user's saved devices. The username comes
	 * from file "dev_login_", key "LOGIN_CET_username", and that user's file holds "listsize" plus
	 * keys devid0 to devid{size−1}. With listsize 3 and devid1 equal to alarmDevID, it returns
	 * true after two reads. On every call, found or not, it also empties
	 * GxsUtil.DevlistruntimeInfos.
	 */
	public static boolean GetCacheDevList(String alarmDevID) {
		boolean ret = false;
		GxsUtil.DevlistruntimeInfos.clear();
		String userString = PreferenceUtil.readString(mApplication,
				"dev_login_", "LOGIN_CET_username");
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " devID  " + alarmDevID
				+ "  userString " + userString);
		// The do { } while (false) runs exactly once and only groups the branches.
		do {
			if (UtilYF.StringValidity(
					TAG,
					TAG + UtilYF.getLineInfo(),
					userString)) {
				int size = PreferenceUtil.readInt(mApplication, userString,
						"listsize");
				for (int i = 0; i < size; i++) {
					String devID = PreferenceUtil.readString(mApplication,
							userString, "devid" + i);
					// alarmDevID is dereferenced here, so a null argument throws once the user has
					// at least one saved device.
					if (devID != null && alarmDevID.equals(devID)) {
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
								+ " alarmDevID  " + alarmDevID + " devID  "
								+ devID);
						ret = true;
						break;
					}
				}
			} else {
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " devID  " + alarmDevID
						+ "  userString " + userString);
			}
		} while (false);

		return ret;
	}

	/**
	 * Splits on "%" and returns the field at a 1-based position, so ("1%ABC%7", 2) gives "ABC". A
	 * which below 1 returns "", and a which above the field count throws
	 * ArrayIndexOutOfBoundsException. String.split drops trailing empty fields, so "a%%" has only
	 * one field.
	 */
	public static String getSubString(String inputString, int which) {

		String[] newsplitstr = inputString.split("%");
		if (which < 1) {
			return "";
		} else {
			return newsplitstr[which - 1];
		}

	}

	/**
	 * Maps a numeric result code given as text to a localized message. 0 is success and each
	 * listed negative code has its own string; any other number returns "". A key that is not an
	 * integer throws NumberFormatException.
	 */
	public static String errorCord(String key) {
		String string;
		int mykey = Integer.valueOf(key);
		Resources res = mApplication.getApplicationContext().getResources();
		switch (mykey) {
		case 0:
			string = res.getString(R.string.result_succeed);
			break;
		case -200:
			string = res.getString(R.string.result_not_recorded);
			break;
		case -500:
			string = res.getString(R.string.result_Didnot_find_relevant_record);
			break;
		case -650:
			string = res.getString(R.string.result_No_free_server);
			break;
		case -614:
			string = res.getString(R.string.result_User_already_exists);
			break;
		case -613:
			string = res.getString(R.string.result_Verification_code_sendinfo2);
			break;
		case -612:
			string = res.getString(R.string.result_Verification_code_sendinfo1);
			break;
		case -611:
			string = res
					.getString(R.string.result_Verification_code_sending_minute);
			break;
		case -610:
			string = res.getString(R.string.result_Verification_code_error);
			break;
		case -555:
			string = res.getString(R.string.result_Account_is_logged_in);
			break;
		case -600:
			string = res.getString(R.string.result_Random_KEY_is_invalid);
			break;
		case -401:
			string = res.getString(R.string.result_account_overdue);
			break;
		case -400:
			string = res.getString(R.string.result_Protocol_imited_operation);
			break;
		case -300:
			string = res.getString(R.string.result_Protocol_format_error);
			break;
		case -100:
			string = res.getString(R.string.result_Havenot_processing);
			break;
		case -900:
			string = res.getString(R.string.result_file_not_exist);
			break;
		case -1:
			string = res.getString(R.string.boardcastinfo1);
			break;
		default:
			string = "";
			break;
		}
		return string;
	}

	public static String language;

	/**
	 * Builds a language tag from the default Locale. zh with country cn or tw becomes "zh-CN" or
	 * "zh-TW", and pt with br or pt becomes "pt-BR" or "pt-PT". Everything else returns the bare
	 * language code, so en_US gives "en" and zh_HK gives "zh". The country is lowercased first, so
	 * "CN" matches "cn".
	 */
	public static String getLanguageEnv() {
		Locale l = Locale.getDefault();
		String language = l.getLanguage();
		String country = l.getCountry().toLowerCase();
		if ("zh".equals(language)) {
			if ("cn".equals(country)) {
				language = "zh-CN";
			} else if ("tw".equals(country)) {
				language = "zh-TW";
			}
		} else if ("pt".equals(language)) {
			if ("br".equals(country)) {
				language = "pt-BR";
			} else if ("pt".equals(country)) {
				language = "pt-PT";
			} else if ("en".equals(language)) {
				language = "en";
			}
		}
		return language;
	}

	/**
	 * Twelve string resource ids, the last being the "more" entry.
	 */
	public static int[] img_text = { R.string.newaccinfo1,
			R.string.newaccinfo2, R.string.newaccinfo3, R.string.newaccinfo4,
			R.string.newaccinfo5, R.string.newaccinfo6, R.string.newaccinfo7,
			R.string.newaccinfo9, R.string.newaccinfo11, R.string.newaccinfo13,
			R.string.newaccinfo14, R.string.more,

	};
	/**
	 * Views registered by the hosting screen; buttom_bar_show does nothing until all three are
	 * set.
	 */
	public static LinearLayout buttom_bar_group;
	public static FrameLayout fl_content;
	public static View line;

	public static Fragment settingFragment;
	public static Fragment SmarthomeFragmentBUF;
	/**
	 * Type codes held as strings, not numbers, so a lookup must match the text exactly, including
	 * letter case and leading zeros.
	 */
	public static String[] zid_type = { "23", "30", "41", "50", "A0", "80",
			"A1", "16", "00000000", "90", "20", "BBBB" };
	public static String whichTypechoose = "";
	public static String NowchooseDevID = "";
	public static String NowchooseDevNAME = "";
	public static boolean registerserverflag = false;// 判断是否已经注册push服务器的tag
	public static ArrayList<ShowALLsmartInfo> allsmartlist = new ArrayList<ShowALLsmartInfo>();
	public static ArrayList<ShowALLsmartInfo> allsmartlist2 = new ArrayList<ShowALLsmartInfo>();
	public static ArrayList<SmartHomeDevInfo> videopalySmartdatas = new ArrayList<SmartHomeDevInfo>();
	public static ArrayList<SmartHomeDevInfo> fregment1datas = new ArrayList<SmartHomeDevInfo>();
	public static ArrayList<SmartHomeDevInfo> fregment2datas = new ArrayList<SmartHomeDevInfo>();
	public static ArrayList<GroupStatusEntity> ELC_alarm_dataList = new ArrayList<GroupStatusEntity>();// 用来保存智能电器邮箱的三条信息
	public static boolean issetflag = false;// 判断是否还在设置的界面
	public static boolean isgetalldataflag = false;// 进入smartelechomeActivity的标志位
	public static String whichactiondoing = "";// 表对应的是哪个界面

	/**
	 * Passing true hides the bottom bar and its line and stretches fl_content to fill its parent.
	 * Passing false shows them again only when the bar is currently GONE, and gives fl_content new
	 * RelativeLayout params placed above R.id.line. Passing false while the bar is visible changes
	 * nothing.
	 */
	public static void buttom_bar_show(boolean show) {
		if (buttom_bar_group == null 
				|| line == null) {
			return;
		}
		if (fl_content == null) {
			return;
		}
		if (show) {
			GetuiApplication.buttom_bar_group.setVisibility(View.GONE);
			GetuiApplication.line.setVisibility(View.GONE);
			ViewGroup.LayoutParams linearParams = fl_content
					.getLayoutParams();
			// Only the width and height of the existing params change, so an ABOVE rule added by
			// an earlier false call stays in effect.
			linearParams.height = LinearLayout.LayoutParams.MATCH_PARENT;

			linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
			fl_content.setLayoutParams(linearParams);
		} else {
			if (GetuiApplication.buttom_bar_group
					.getVisibility() == View.GONE) {

				GetuiApplication.buttom_bar_group
						.setVisibility(View.VISIBLE);
				GetuiApplication.line
						.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				param.addRule(RelativeLayout.ABOVE, R.id.line);
				fl_content.setLayoutParams(param);
			}
		}
	}

	/**
	 * Returns the highest alarm tid known for the logged-in user and saves it back. The larger of
	 * the database maximum and the value AppUtil stored under username + a fixed server suffix
	 * wins, and a tie keeps the stored value. Database 120 with stored 150 gives 150; database 200
	 * with stored 150 gives 200, which is then stored.
	 */
	public static long getMAXTidFromDatebaseservice() {
		long tid = 0;
		Context mContext = mApplication.getApplicationContext();
		// mApplication itself must be set; only a null application context is handled here, and
		// then the result is 0.
		if (mContext == null) {
			tid = 0;
		} else {
			DatabaseService UserDBservice = new DatabaseService(mContext);

			PreferenceUtil.readString(mContext,
					"dev_login_", "LOGIN_CET_serveraddress");
			String usernameString = PreferenceUtil.readString(mContext,
					"dev_login_", "LOGIN_CET_username");
			tid = UserDBservice.findMaxTidAlarmInfo(usernameString,
					"www.alarmserver.example");
			if (tid <= AppUtil.getAlarmTid(mContext, usernameString + "www.alarmserver.example"))
				tid = AppUtil.getAlarmTid(mContext, usernameString+ "www.alarmserver.example");
			AppUtil.setAlarmTid(mContext, usernameString + "www.alarmserver.example", tid);

			// The database service is opened for this call only and closed before the tid is
			// returned.
			UserDBservice.close();
			UserDBservice = null;
			ToastUtil.gxsLog("Edit", "最大zzzzzztid=" + tid + "时间="
					+ GxsUtil.gettwodaybeforedate());
		}
		return tid;
	}

	/**
	 * Collects the saved login settings from preference file "dev_login_" into a new LoginInfo.
	 * Nothing is written back.
	 */
	public static LoginInfo getLoginInfo() {
		LoginInfo loginInfo = new LoginInfo();
		Context mContext = mApplication.getApplicationContext();
		loginInfo.setTopSvr(PreferenceUtil.readString(mContext,
				"dev_login_", "topSvr"));// 设置备机
		loginInfo.setTopPort(PreferenceUtil.readInt(mContext,
				"dev_login_", "topPort"));
		loginInfo.setLastUser(PreferenceUtil.readString(mContext,
				"dev_login_", "UserName"));// 最后登陆用户
		loginInfo.setLastLoginTime(PreferenceUtil.readString(mContext,
				"dev_login_", "LastLoginTime"));
		loginInfo.setPassword(PreferenceUtil.readString(mContext,
				"dev_login_", "PassWord"));
		loginInfo.setWorkPort(PreferenceUtil.readInt(mContext,
				"dev_login_", "LoginPort"));
		loginInfo.setWorkSvr(PreferenceUtil.readString(mContext,
				"dev_login_", "LoginSvr"));
		return loginInfo;
	}

	/**
	 * Looks up a display name, first in the per-device LOCATION entry. If that is null or empty,
	 * it takes the devname{i} saved beside the matching devid{i} in the user's list. When neither
	 * has a name, it returns the LOCATION value, null or "". devid must be non-null.
	 */
	public static String getDevInfo_name(String devid) {
		Context mContext = mApplication.getApplicationContext();
		String dev_name;
		dev_name = SavePreference.readOneDevInfo(mContext, devid,
				"LOCATION");
		if (dev_name == null || dev_name.equals("")) {
			String userString = PreferenceUtil.readString(mContext,
					"dev_login_", "LOGIN_CET_username");
			int size = PreferenceUtil.readInt(mContext, userString, "listsize");

			for (int i = 0; i < size; i++) {
				String userdevid = PreferenceUtil.readString(mContext,
						userString, "devid" + i);

				if (devid.equals(userdevid)) {
					dev_name = PreferenceUtil.readString(mContext, userString,
							"devname" + i);
					break;
				}
			}

		}
		return dev_name;
	}

	public static String getPHONE_IMEI() {
		Context mContext = mApplication.getApplicationContext();
		return GxsUtil.getDeviceIMEI(mContext);
	}

	/**
	 * 判断是否要跳转到欢迎界面 如果已经登录直接登录本来程序 如果没有登录和自动登录 跳转的登录注册界面
	 * 
	 * @param mContext
	 * @return
	 */
	public static boolean gotowelcomeactivity(Context mContext) {
		// mContext plays no part; the result depends only on the static UserName being null or
		// empty.
		boolean is_go_to_welcome_activity_flag = false;
		if (UserName == null || UserName.equals("")) {
			is_go_to_welcome_activity_flag = true;
		}
		return is_go_to_welcome_activity_flag;
	}

	/**
	 * Shared SD-card database context. Each DatabaseContext_* helper, and
	 * VideoplaySaveOneSmartHomeDev_Info, builds it with an SdCardDBHelper on first use, and none
	 * of them closes it. The hardware-info thread also reaches it from its own thread, not only
	 * from the UI thread.
	 */
	public static DatabaseContext Global_DatabaseContext = null;

	public static void DatabaseContext_saveHardWareFlagInfo(
			HardwareFlagInfo hardwareFlagInfo) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		Global_DatabaseContext.saveHardware_flag_Info(hardwareFlagInfo);
	}

	public static ArrayList<HardwareFlagInfo> DatabaseContext_getHardWareFlagInfo(
			String userandserviceaddress) {
		ArrayList<HardwareFlagInfo> hardwareFlagInfos = null;
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		hardwareFlagInfos = Global_DatabaseContext.findHardware_flag_Info(userandserviceaddress);
		return hardwareFlagInfos;
	}

	/**
	 * Builds a smart-home record from a device state: samples become text, the zone id is set to
	 * the smart id, and user, password and a fixed service address come from the statics. Device
	 * id, action, alarm type, delay, name and open state are copied from the first stored record
	 * with the same id. Any exception while copying is dropped, and the remaining fields stay
	 * unset.
	 */
	public static void DatabaseContext_saveSmartHomeDev_Info(
			SmartDeviceState SmartDeviceStateinfo) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		SmartHomeDevInfo mSmartHomeDevInfo = new SmartHomeDevInfo();
		String ZID = SmartDeviceStateinfo.getSmartID();
		ArrayList<SmartHomeDevInfo> person = GxsUtil
				.getOnesmarthomedevInfoes(Global_DatabaseContext, ZID);
		mSmartHomeDevInfo.setPassword(PassWord);
		mSmartHomeDevInfo.setSample0("" + SmartDeviceStateinfo.getSample0());
		mSmartHomeDevInfo.setSample1("" + SmartDeviceStateinfo.getSample1());
		mSmartHomeDevInfo.setSample2("" + SmartDeviceStateinfo.getSample2());
		mSmartHomeDevInfo.setSample3("" + SmartDeviceStateinfo.getSample3());
		mSmartHomeDevInfo.setServiceaddress("push.server.example");
		mSmartHomeDevInfo.setSmartID(SmartDeviceStateinfo.getSmartID());
		mSmartHomeDevInfo.setUsername(UserName);
		mSmartHomeDevInfo.setZoneID(SmartDeviceStateinfo.getSmartID());
		if (person != null && person.size() > 0) {
			try {
				mSmartHomeDevInfo.setDevID(person.get(0).getDevID());
				mSmartHomeDevInfo.setZoneAction(person.get(0).getZoneAction());
				mSmartHomeDevInfo.setZoneAlarmType(person.get(0)
						.getZoneAlarmType());
				mSmartHomeDevInfo
						.setZoneCanDelete(person.get(0).getZoneCanDelete());
				mSmartHomeDevInfo.setZoneDelayTime(person.get(0)
						.getZoneDelayTime());
				mSmartHomeDevInfo.setZoneName(person.get(0).getZoneName());
				mSmartHomeDevInfo
						.setZoneOpenState(person.get(0).getZoneOpenState());
			} catch (Exception e) {
			}
		}
		// The zone type is derived from the id by GxsUtil after the copy, not taken from the
		// stored record.
		mSmartHomeDevInfo.setZoneType(GxsUtil.getZoneType(SmartDeviceStateinfo
				.getSmartID()));
		Global_DatabaseContext.saveSmartHomeDev_Info(mSmartHomeDevInfo);
	}

	/**
	 * Saves each entry as its own database write. An entry whose zone id is "" gets samples "0";
	 * otherwise the samples come from the entry. Descriptive fields are looked up by zone id, as
	 * in DatabaseContext_saveSmartHomeDev_Info.
	 */
	public static void VideoplaySaveOneSmartHomeDev_Info(
			ArrayList<SmartHomeDevInfo> ALLsmartlist) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}

		for (int i = 0; i < ALLsmartlist.size(); i++) {
			SmartHomeDevInfo mSmartHomeDevInfo = new SmartHomeDevInfo();
			String ZID = ALLsmartlist.get(i).getZoneID();
			if (ZID.equals("")) {
				mSmartHomeDevInfo.setSample0("0");
				mSmartHomeDevInfo.setSample1("0");
				mSmartHomeDevInfo.setSample2("0");
				mSmartHomeDevInfo.setSample3("0");
			} else {
				mSmartHomeDevInfo.setSample0("" + ALLsmartlist.get(i).getSample0());
				mSmartHomeDevInfo.setSample1("" + ALLsmartlist.get(i).getSample1());
				mSmartHomeDevInfo.setSample2("" + ALLsmartlist.get(i).getSample2());
				mSmartHomeDevInfo.setSample3("" + ALLsmartlist.get(i).getSample3());
			}
			mSmartHomeDevInfo.setPassword(PassWord);
			mSmartHomeDevInfo.setServiceaddress("push.server.example");
			mSmartHomeDevInfo.setSmartID(ALLsmartlist.get(i).getSmartID());
			mSmartHomeDevInfo.setUsername(UserName);
			mSmartHomeDevInfo.setZoneID(ALLsmartlist.get(i).getZoneID());
			ArrayList<SmartHomeDevInfo> person = GxsUtil
					.getOnesmarthomedevInfoes(Global_DatabaseContext, ZID);
			if (person != null && person.size() > 0) {
				try {
					mSmartHomeDevInfo.setDevID(person.get(0).getDevID());
					mSmartHomeDevInfo.setZoneAction(person.get(0)
							.getZoneAction());
					mSmartHomeDevInfo.setZoneAlarmType(person.get(0)
							.getZoneAlarmType());
					mSmartHomeDevInfo.setZoneCanDelete(person.get(0)
							.getZoneCanDelete());
					mSmartHomeDevInfo.setZoneDelayTime(person.get(0)
							.getZoneDelayTime());
					mSmartHomeDevInfo.setZoneName(person.get(0).getZoneName());
					mSmartHomeDevInfo.setZoneOpenState(person.get(0)
							.getZoneOpenState());

				} catch (Exception e) {
				}
			}
			mSmartHomeDevInfo.setZoneType(GxsUtil.getZoneType(ALLsmartlist
					.get(i).getZoneID()));
			Global_DatabaseContext.saveSmartHomeDev_Info(mSmartHomeDevInfo);// 每同步一次保存一次到数据库
		}
	}

	/**
	 * Same per-record save as VideoplaySaveOneSmartHomeDev_Info, but it walks every inner list of
	 * each group, so two groups with 3 and 2 entries give five writes.
	 */
	public static void DatabaseContext_saveOneSmartHomeDev_Info(
			ArrayList<ShowALLsmartInfo> ALLsmartlist) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}

		for (int i = 0; i < ALLsmartlist.size(); i++) {
			for (int j = 0; j < ALLsmartlist.get(i).getListinfo().size(); j++) {
				SmartHomeDevInfo mSmartHomeDevInfo = new SmartHomeDevInfo();
				String ZID = ALLsmartlist.get(i).getListinfo().get(j)
						.getZoneID();
				if (ZID.equals("")) {
					mSmartHomeDevInfo.setSample0("0");
					mSmartHomeDevInfo.setSample1("0");
					mSmartHomeDevInfo.setSample2("0");
					mSmartHomeDevInfo.setSample3("0");
				} else {
					mSmartHomeDevInfo
							.setSample0(""
									+ ALLsmartlist.get(i).getListinfo().get(j)
											.getSample0());
					mSmartHomeDevInfo
							.setSample1(""
									+ ALLsmartlist.get(i).getListinfo().get(j)
											.getSample1());
					mSmartHomeDevInfo
							.setSample2(""
									+ ALLsmartlist.get(i).getListinfo().get(j)
											.getSample2());
					mSmartHomeDevInfo
							.setSample3(""
									+ ALLsmartlist.get(i).getListinfo().get(j)
											.getSample3());
				}
				mSmartHomeDevInfo.setPassword(PassWord);
				mSmartHomeDevInfo.setServiceaddress("push.server.example");
				mSmartHomeDevInfo.setSmartID(ALLsmartlist.get(i).getListinfo()
						.get(j).getSmartID());
				mSmartHomeDevInfo.setUsername(UserName);
				mSmartHomeDevInfo.setZoneID(ALLsmartlist.get(i).getListinfo()
						.get(j).getZoneID());
				ArrayList<SmartHomeDevInfo> person = GxsUtil
						.getOnesmarthomedevInfoes(Global_DatabaseContext, ZID);
				if (person != null && person.size() > 0) {
					try {
						mSmartHomeDevInfo.setDevID(person.get(0).getDevID());
						mSmartHomeDevInfo.setZoneAction(person.get(0)
								.getZoneAction());
						mSmartHomeDevInfo.setZoneAlarmType(person.get(0)
								.getZoneAlarmType());
						mSmartHomeDevInfo.setZoneCanDelete(person.get(0)
								.getZoneCanDelete());
						mSmartHomeDevInfo.setZoneDelayTime(person.get(0)
								.getZoneDelayTime());
						mSmartHomeDevInfo
								.setZoneName(person.get(0).getZoneName());
						mSmartHomeDevInfo.setZoneOpenState(person.get(0)
								.getZoneOpenState());

					} catch (Exception e) {
					}
				}
				mSmartHomeDevInfo.setZoneType(GxsUtil.getZoneType(ALLsmartlist
						.get(i).getListinfo().get(j).getZoneID()));
				Global_DatabaseContext.saveSmartHomeDev_Info(mSmartHomeDevInfo);// 每同步一次保存一次到数据库
			}
		}
	}

	public static void DatabaseContext_saveOneELCgsmData_Info(
			ElectricDeviceState mmElectricDeviceState) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		Global_DatabaseContext.saveELC_GSM_DATA_Info(mmElectricDeviceState);

	}

	public static String DatabaseContext_findLastTime_ELC_GSM_alarm_Info(
			String ELC_DEVID) {

		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		return Global_DatabaseContext
				.findLastTime_ELC_GSM_alarm_Info(ELC_DEVID);
	}

	public static void DatabaseContext_saveOneELCgsmThreshold_Info(
			PreAlarm_AlarmThreshold mPreAlarm_AlarmThreshold) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		Global_DatabaseContext
				.saveELC_GSM_threshold_Info(mPreAlarm_AlarmThreshold);

	}

	public static ArrayList<PreAlarm_AlarmThreshold> DatabaseContext_FindOneELCgsmThreshold_Info(
			String ELCID) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		return Global_DatabaseContext.findoneELC_GSM_threshold_Info(ELCID);
	}

	public static void DatabaseContext_saveOneELCgsmAlarm_Info(
			ElectricDeviceMsgRecord mmElectricDeviceState) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		Global_DatabaseContext.saveELC_GSM_alarm_Info(mmElectricDeviceState);
	}

	public static ArrayList<ElectricDeviceMsgRecord> DatabaseContext_findOneELCgsmAlarm_Info(
			String ELCdevID, String username, String serviceaddress,
			String Startdate, String Enddate) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		return Global_DatabaseContext.findELC_GSM_alarm_Info(ELCdevID,
				username, serviceaddress, Startdate, Enddate);
	}

	public static ArrayList<ElectricDeviceMsgRecord> DatabaseContext_findOneTimeELCgsmAlarm_Info(
			String ELCdevID, String username, String serviceaddress,
			String alarmtime) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		return Global_DatabaseContext.find_onetimeELC_GSM_alarm_Info(ELCdevID,
				username, serviceaddress, alarmtime);
	}


	public static void DatabaseContext_saveLockRecordInfo_Info(
			LockRecord LockRecordinfo) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		Global_DatabaseContext.saveLockRecordInfo_Info(LockRecordinfo);

	}

	public static void DatabaseContext_saveHW_value_Info(
			HW_value_Info hw_value_Info) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		// Any exception from this save is swallowed, so the caller gets no sign that the write
		// failed.
		try {

			Global_DatabaseContext.saveHW_value_Info(hw_value_Info);

		} catch (Exception e) {
		}
	}

	public static void DatabaseContext_deletetab(String tabname) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		Global_DatabaseContext.delete(tabname);

	}

	public static void DatabaseContext_saveLockCardInfo_Info(
			LockRemarkname LockRemarknameInfo) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		Global_DatabaseContext.saveLockCardInfo_Info(LockRemarknameInfo);

	}

	public static ArrayList<LockRemarkname> DatabaseContext_findLockCardInfo_Info(
			LockRemarkname LockRemarknameInfo) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		return Global_DatabaseContext.findLockCardInfo_Info(LockRemarknameInfo);
	}

	public static ArrayList<LockRecord> DatabaseContext_findALLLockRecordInfo(
			String devID, String username, String serviceaddress) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		return Global_DatabaseContext.findALLLockRecordInfo(devID, username,
				serviceaddress);
	}

	public static ArrayList<LockRecord> DatabaseContext_findOneZIDLockRecordInfo(
			String devID, String ZID, String username, String serviceaddress) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		return Global_DatabaseContext.findOneZIDLockRecordInfo(devID, ZID,
				username, serviceaddress);
	}

	public static ArrayList<LockRecord> DatabaseContext_findOneZIDLockRecordInDateInfo(
			String devID, String ZID, String username, String serviceaddress,
			String Startdate, String Enddate) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		return Global_DatabaseContext
				.findOneZIDLockRecordInDateInfo(devID, ZID, username,
						serviceaddress, Startdate, Enddate);
	}

	public static ArrayList<LockRecord> DatabaseContext_findOneZIDactionLockRecordInfo(
			String devID, String ZID, String action, String username,
			String serviceaddress) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		return Global_DatabaseContext.findOneZIDactionLockRecordInfo(devID,
				ZID, action, username, serviceaddress);
	}

	public static ArrayList<LockRecord> DatabaseContext_findOneZIDactionLockRecordInDateInfo(
			String devID, String ZID, String action, String username,
			String serviceaddress, String Startdate, String Enddate) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		return Global_DatabaseContext.findOneZIDactionLockRecordInDateInfo(
				devID, ZID, action, username, serviceaddress, Startdate,
				Enddate);
	}

	public static ArrayList<LockRecord> DatabaseContext_findOneZIDCardLockRecordInfo(
			String devID, String ZID, String CardID, String username,
			String serviceaddress) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		return Global_DatabaseContext.findOneZIDCardLockRecordInfo(devID, ZID,
				CardID, username, serviceaddress);
	}

	public static ArrayList<LockRecord> DatabaseContext_findOneZIDCardLockRecordInDateInfo(
			String devID, String ZID, String CardID, String username,
			String serviceaddress, String Startdate, String Enddate) {
		if (Global_DatabaseContext == null) {
			Global_DatabaseContext = new DatabaseContext(mApplication
					.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
					Global_DatabaseContext);
			Global_DatabaseContext.Set_dbOpenHelper(dbOpenHelper);
		}
		return Global_DatabaseContext.findOneZIDCardLockRecordInDateInfo(devID,
				ZID, CardID, username, serviceaddress, Startdate, Enddate);
	}

	/**
	 * Builds, without starting, a thread that retries the push binding. Every 5 s it checks
	 * UtilYF.StringValidity on ConstantVar.userID and the login user and password; once accepted,
	 * it calls AlarmHandler.baiduYunPushBind once and ends. On exit it clears the static handle
	 * and flag.
	 */
	private void openUserPushEnableThreadFun() {
		openUserPushEnableThread = new Thread() {
			public void run() {
				AlarmHandler ammAlarmHandler = AlarmHandler.getInstance();
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
						+ "openUserPushEnableThreadFunopenUserPushEnableThreadFunopenUserPushEnableThreadFunopenUserPushEnableThreadFun ");
				// The stop flag is reset when run begins.
				openUserPushEnableThreadState = false;
				// The loop ends by break after a successful bind, by break on an interrupt during
				// the wait, or when the stop flag is found true at the top of a pass.
				while (openUserPushEnableThreadState == false) {
					if (UtilYF.StringValidity(
							TAG,
							TAG + UtilYF.getLineInfo(),
							ConstantVar.userID, GlobalArea.LoginUser,
							GlobalArea.LoginPassword)) {
						ammAlarmHandler
								.baiduYunPushBind(GlobalArea.LoginUser,
										GlobalArea.LoginPassword, true);
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
								+ "baiduYunPushBind  seting over...... ");
						break;
					} else {
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
								+ "wait   ConstantVar.userID "
								+ ConstantVar.userID);
						try {
							sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
							break;
						}
					}
				}
			
				openUserPushEnableThread = null;
				openUserPushEnableThreadState = false;
				}
		};
	}

	/**
	 * Resets the flag, builds a new thread into the static handle and starts it. A second call
	 * while one thread is running replaces the handle, so later interrupts reach only the newest
	 * thread.
	 */
	public void startopenUserPushEnableThread() {
		openUserPushEnableThreadState = false;
		openUserPushEnableThreadFun();
		if (openUserPushEnableThread != null) {
			openUserPushEnableThread.start();
		}
	}

	/**
	 * Any interrupt during the wait makes the thread break out of its loop, so this call ends the
	 * thread as well.
	 */
	public void interruptopenUserPushEnableThread() {
		if (openUserPushEnableThread != null) {
			openUserPushEnableThread.interrupt();
		}
	}

	public void stopopenUserPushEnableThread() {
		openUserPushEnableThreadState = true;
		if (openUserPushEnableThread != null) {
			openUserPushEnableThread.interrupt();
		}
	}

	/**
	 * Checks up to 100 running tasks and returns true when any of them has a top activity from
	 * this package, not only the front task.
	 */
	public boolean isRunningForeground(Context context) {
		boolean isAppRunning = false;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
		String packetName = getPackageName();
		Log.e("GetuiSdkDemo", "packetName  packetName  ." + packetName);

		for (ActivityManager.RunningTaskInfo info : list) {
			if (info.topActivity.getPackageName().equals(packetName)) {
				isAppRunning = true;
				break;
			}
		}
		return isAppRunning;
	}

	/**
	 * Cancels ids 1, 2 and 3, which covers every id this class posts under: alarm, arm/disarm and
	 * door events.
	 */
	public void removeNotification() {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ "removeNotification   ............... xxxxxxx.....  ");
		NotificationManager mNotificationManager = (NotificationManager) this
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(1);
		mNotificationManager.cancel(2);
		mNotificationManager.cancel(3);
	}

	/**
	 * False while the hardware-info thread runs, and set true as its last step;
	 * stopAPPSvrInfoThreadFun waits on it.
	 */
	private static boolean APPSvrInfoExit = true;// 该变量只是为了判断Thread是否正常结束
	private static Thread APPSvrInfoThread = null;
	private static boolean APPSvrInfoThreadState = false;

	/**
	 * Builds a thread that requests app info for each hardware flag record not yet marked "true".
	 * It loads the records for the login user, broadcasts one GetAppInfo request per pending
	 * record 1 s apart, then sleeps 100 s and reloads. Each message comes from
	 * UtilYF.createMsgPercent with user, password, phone id and smart id.
	 */
	private void APPSvrInfoThreadFun() {
		APPSvrInfoThread = new Thread() {
			public void run() {
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
						+ " AAAAAAAAAAAAAAAAAAAAstart  APPSvrInfoThread  GlobalArea.LoginUser"
						+ GlobalArea.LoginUser + "  GlobalArea.LoginSvr"
						+ GlobalArea.LoginSvr);
				GetuiApplication.APPSvrInfoExit = false;
				APPSvrInfoThreadState = false;
				String phoneID = GlobalArea.getPhoneID();
				SendBroadcast mBroadcast = SendBroadcast.getInstance();
				// Records are keyed by the login user joined with a fixed server suffix and passed
				// to DatabaseContext_getHardWareFlagInfo as its single key.
				List<HardwareFlagInfo> tmp = DatabaseContext_getHardWareFlagInfo(GlobalArea.LoginUser
						+ "push.server.example");
				if (tmp != null) {
					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
							+ " HardwareFlagInfo  start  tmp  " + tmp.size());
				}
				while (APPSvrInfoThreadState == false) {

					if (tmp != null) {
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
								+ " HardwareFlagInfo  start  tmp  "
								+ tmp.size());
					}
					boolean exitFor = false;
					for (int i = 0; tmp != null && i < tmp.size(); i++) {
						if (tmp.get(i) == null
								|| tmp.get(i).getIscheck().equals("true")) {
							// 已上传完成，跳过
						} else {
							UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
									+ " DatabaseContext_getHardWareFlagInfo  "
									+ tmp.size() + "  smartID "
									+ tmp.get(i).getSmartID() + " state:"
									+ tmp.get(i).getIscheck());
							String smartID = tmp.get(i).getSmartID();
							String msg = UtilYF.createMsgPercent(
									GlobalArea.LoginUser,
									GlobalArea.LoginPassword, phoneID, smartID);
							mBroadcast.sendBroadcastAPI(
									BroadcastType.B_GetAppInfo_REQ,
									BroadcastType.I_GetAppInfo, msg);
							try {
								sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
								// An interrupt here sets exitFor, so the 100 s wait is skipped and
								// the loop condition is tested at once. If the stop flag is not
								// set, the scan starts again from the first record.
								exitFor = true;
								break;
							}
						}
					}
					// 被中断时跳过等待和刷新，直接回到循环条件判断
					if (!exitFor) {
						try {
							// An interrupt during this wait skips the reload, so the next pass
							// rescans the same list. interruptAPPSvrInfoThreadFun can use this to
							// force an immediate resend without stopping the thread.
							sleep(100000);
							tmp = DatabaseContext_getHardWareFlagInfo(GlobalArea.LoginUser
									+ "push.server.example");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// The handle is cleared and APPSvrInfoExit is set last, so stopAPPSvrInfoThreadFun
				// sees the exit only after all cleanup is done.
				APPSvrInfoThread = null;
				APPSvrInfoThreadState = false;
				APPSvrInfoExit = true;
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " end  APPSvrInfoThread  ");
			}
		};
	}

	/**
	 * Works like the push-bind starter: it resets the flag, builds a fresh thread and starts it,
	 * and the static handle points only at the newest thread.
	 */
	public void startAPPSvrInfoThreadFun() {
		APPSvrInfoThreadState = false;
		APPSvrInfoThreadFun();
		if (APPSvrInfoThread != null) {
			APPSvrInfoThread.start();
		}
	}

	public void interruptAPPSvrInfoThreadFun() {
		if (APPSvrInfoThread != null) {
			APPSvrInfoThread.interrupt();
		}
	}

	/**
	 * Sets the stop flag and interrupts the thread's sleep, then polls APPSvrInfoExit every 200 ms
	 * for up to 1500 ms, blocking the caller meanwhile. A thread still busy after that is only
	 * logged as a failure and keeps running until it next tests the flag.
	 */
	public void stopAPPSvrInfoThreadFun() {
		APPSvrInfoThreadState = true;
		if (APPSvrInfoThread != null) {
			APPSvrInfoThread.interrupt();
		}
		long mill = System.currentTimeMillis();
		while (APPSvrInfoExit == false
				&& System.currentTimeMillis() - mill < 1500) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
		if (APPSvrInfoExit == false) {// 退出失败
			UtilYF.Log(UtilYF.KeyProcess,  TAG, UtilYF.getLineInfo()
					+ " APPSvrInfoThread exit failure ");
		} else {
			UtilYF.Log(UtilYF.KeyProcess,  TAG, UtilYF.getLineInfo()
					+ " APPSvrInfoThread exit succesfully ");
		}
	}

	// 母机状态对应的提示文字

	public static String showinfo(int state) {
		// Maps states 1 to 15 to their showsmartstate texts; any other state returns "". Each
		// lookup needs mApplication set.
		String retString = "";
		switch (state) {
		case 1:
			retString = mApplication.getApplicationContext().getString(
					R.string.showsmartstate1);
			break;
		case 2:
			retString = mApplication.getApplicationContext().getString(
					R.string.showsmartstate2);
			break;
		case 3:
			retString = mApplication.getApplicationContext().getString(
					R.string.showsmartstate3);
			break;
		case 4:
			retString = mApplication.getApplicationContext().getString(
					R.string.showsmartstate4);
			break;
		case 5:
			retString = mApplication.getApplicationContext().getString(
					R.string.showsmartstate5);
			break;
		case 6:
			retString = mApplication.getApplicationContext().getString(
					R.string.showsmartstate6);
			break;
		case 7:
			retString = mApplication.getApplicationContext().getString(
					R.string.showsmartstate7);
			break;
		case 8:
			retString = mApplication.getApplicationContext().getString(
					R.string.showsmartstate8);
			break;
		case 9:
			retString = mApplication.getApplicationContext().getString(
					R.string.showsmartstate9);
			break;
		case 10:
			retString = mApplication.getApplicationContext().getString(
					R.string.showsmartstate10);
			break;
		case 11:
			retString = mApplication.getApplicationContext().getString(
					R.string.showsmartstate11);
			break;
		case 12:
			retString = mApplication.getApplicationContext().getString(
					R.string.showsmartstate12);
			break;
		case 13:
			retString = mApplication.getApplicationContext().getString(
					R.string.showsmartstate13);
			break;
		case 14:
			retString = mApplication.getApplicationContext().getString(
					R.string.showsmartstate14);
			break;
		case 15:
			retString = mApplication.getApplicationContext().getString(
					R.string.showsmartstate15);
			break;

		default:
			break;
		}

		return retString;

	}
}
