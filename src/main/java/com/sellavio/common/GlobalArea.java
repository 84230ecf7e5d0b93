/*
 * Holds the app's process-wide shared state as static fields: server and login settings, current
 * connection and playback flags, and shared instances of many device parameter types, each reached
 * through a setter and getter that lock on a string object. Most setters create their instance on
 * first use and then copy the caller's object into it through that type's own setter. This keeps
 * the same instance across updates, so getters hand out a live object that is null before the
 * first set, except where noted. Timing values are plain longs behind their own locks. The save
 * methods near the end fill beans with the login user, server or device details and pass them to
 * GetuiApplication's database methods, while getDevConnectMode, getSample and getBits look up
 * per-device values and fall back to 0.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Data.ConnectNetInfo;
import com.syvorix.lib360net.Data.DevUtil;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.PUANetInfoList;
import com.syvorix.lib360net.net.PushSet;
import com.sellavio.bean.HW_value_Info;
import com.sellavio.bean.HardwareFlagInfo;
import com.sellavio.bean.LockRemarkname;
import com.sellavio.lib360.push.DeveceInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.photo.PhotoMessage;
import com.sellavio.util.GxsTimeUtil;
import com.lanviRel.UdpPUAInfo;
import com.dalneTia.SmartDeviceSample;
import com.dalneTia.SmartDeviceState;

public class GlobalArea {
	private static final String TAG = "GlobalArea";

	public static final String Key_UP = "ff010008002029";
	public static final String Key_RIGHT = "ff010002002023";
	public static final String Key_LEFT = "ff010004002025";
	public static final String Key_DOWN = "ff010010002031";

	public static final String UDPTAG = "UdpTagSN";

	public static final DevUtil.VersionControlCode VersionControl = DevUtil.VersionControlCode.APP360;

	public  static final String topDomain = "www.camera-service.example";
	/**
	 * topSvr starts empty and is not filled in this class; SaveLockRecord and SaveCardPS write
	 * topDomain, not topSvr, as the server of each record.
	 */
	public static String topSvr = "";
	public static int topPort = 7005; 

	/**
	 * LoginSvr is mutable and is read at call time by SaveSmartIDPS, so changing it changes the
	 * key written for every later hardware flag.
	 */
	public static  String LoginSvr = "203.0.113.10";
	public static int LoginPort = 7005;
	public static  String fromSvrGetID = "";
	
	/**
	 * LoginUser is stamped onto lock records, card remark names and hardware flags by the save
	 * methods below when they are called, so it must be set before those saves run or they store
	 * the initial value.
	 */
	public static String LoginUser = "";
	public static String LoginPassword = "";
	
	public static final int alarmNotify = 2;
    public static final int setAreaNotify = 1;
    public static final int clearAreaNotify = 3;
    
    /**
     * These flags and the connection fields below are plain statics with no lock. Unlike the
     * guarded fields further down, under the Java memory model a write from one thread is not
     * guaranteed to be seen by another.
     */
    public static boolean StartGetCFG = true;
    public static boolean StartGetPUAInfo = true;
    
    public static long testGetTimeMill = 0;
     
    
    public static String ACTWIFI = "wifi";
    public static String ACTMOBILE = "mobile";
    
    public static int UpnpPort = -1;
    public static boolean enterConnect = false;
    public static boolean enterPlay = false;
    public static boolean udpThreadState = false;

    public static boolean enterSDPlay = false;

    /**
     * Together these describe the connection in use. Because each is a separate unguarded field, a
     * reader can see a mix of old and new values while another thread updates the group.
     */
    public static int CurrentConnectMode = 1;
    public static String CurrentConnectLanIP = "";
    public static String CurrentConnectDevID = "";
    public static int CurrentConnectLanVport = 0;
    public static int CurrentConnectChn = 0;
    public static int CurrentConnecStream = 0;
    
    public static boolean CurrentSdFile = false;
    public static String CurrentPlayTime = "1970-01-01 12:00:00";
    public static int CurrentSpeed = 0;
    public static String CurrentPlayDevID = "";

    public static int MaxSound = 0;
    public static int currentSound = 0;
    
    public static String securityUser = "";
    
    public static int CancelRegUser = 1005;
    public static int CancelResetPassword = 1006;
    public static int CancelAddSubUserDevice = 1007;
    public static int CancelDelSubUserDevice = 1008;
    public static String CONNECT = "connect";
    public static String RECONNECT = "reconnect";
	public static int  internetVideoConnectMode = -1;

	/**
	 * Defaults to true and is reached only through getTcpSRunState and setTcpSRunState, which both
	 * lock on SynTcpSExitState so a read and a write never interleave.
	 */
	private static boolean TcpSExitState = true;
	private static String SynTcpSExitState = "TcpSExitStateSyn";
	private static String synXXXXSSS = "XXXXSSSSyn";
	public static boolean getTcpSRunState() {
		synchronized (SynTcpSExitState) {
			return TcpSExitState;
		}
	}

	public static void setTcpSRunState(boolean state) {
		synchronized (SynTcpSExitState) {
			TcpSExitState = state;
		}
	}

	/**
	 * Stays null until the first setObject call, which creates one plain Object. Later calls keep
	 * that same instance, so getObject returns it from then on.
	 */
	private static Object mObject = null;

	public static void setObject(Object internet) {
		synchronized (synXXXXSSS) {
			if (mObject == null) {
				mObject = new Object();
			}

		}
	}

	public static Object getObject() {
		synchronized (synXXXXSSS) {
			return mObject;
		}
	}
	
	
	private static String synInternetSetInfo = "InternetSetInfoSyn";
	/**
	 * Null until the first setInternetSetInfo. That call creates the instance once and copies the
	 * argument into it, so a reference handed out earlier by gettInternetSetInfo keeps seeing
	 * later updates, which it reads without taking this lock.
	 */
	private static InternetSetInfo mInternetSetInfo = null;

	public static void setInternetSetInfo(InternetSetInfo internet) {
		synchronized (synInternetSetInfo) {
			if (mInternetSetInfo == null) {
				mInternetSetInfo = new InternetSetInfo();
			}
			if (mInternetSetInfo != null) {
				mInternetSetInfo.setInternetSetInfo(internet);
			}

		}
	}

	/**
	 * Returns the shared object itself rather than a copy, and returns null if setInternetSetInfo
	 * has never run, so callers must null-check.
	 */
	public static InternetSetInfo gettInternetSetInfo() {
		synchronized (synInternetSetInfo) {
			return mInternetSetInfo;
		}
	}
	

	private static String synAlarmParme = "AlarmParmeSyn";
	private static AlarmParame mAlarmParme = null;

	/**
	 * Same create-once-then-copy pattern as setInternetSetInfo, under its own lock, so alarm
	 * updates do not wait on other parameter groups.
	 */
	public static void setAlarmParame(AlarmParame internet) {
		synchronized (synAlarmParme) {
			if (mAlarmParme == null) {
				mAlarmParme = new AlarmParame();
			}
			if (mAlarmParme != null) {
				mAlarmParme.setAlarmParame(internet);
			}

		}
	}

	public static AlarmParame getAlarmParame() {
		synchronized (synAlarmParme) {
			return mAlarmParme;
		}
	}
	
	private static String synAudioParame = "AudioParameSyn";
	private static AudioParame mAudioParame = null;

	public static void setAudioParame(AudioParame internet) {
		synchronized (synAudioParame) {
			if (mAudioParame == null) {
				mAudioParame = new AudioParame();
			}
			if (mAudioParame != null) {
				mAudioParame.setAudioParame(internet);
			}

		}
	}

	public static AudioParame getAudioParame() {
		synchronized (synAudioParame) {
			return mAudioParame;
		}
	}

	private static String synOSD = "OSDSyn";
	private static OSD mOSD = null;

	public static void setOSD(OSD internet) {
		synchronized (synOSD) {
			if (mOSD == null) {
				mOSD = new OSD();
			}
			if (mOSD != null) {
				mOSD.setOSD(internet);
			}

		}
	}

	public static OSD getOSD() {
		synchronized (synOSD) {
			return mOSD;
		}
	}
	
	
	private static String synMainStreamParame = "MainStreamParameSyn";
	/**
	 * The main stream and the sub stream each keep their own StreamParame instance behind their
	 * own lock. Writing one never overwrites the other, even though both copy through
	 * setStreamParame.
	 */
	private static StreamParame mMainStreamParame = null;


	public static void setMainStreamParame(StreamParame internet) {
		synchronized (synMainStreamParame) {
			if (mMainStreamParame == null) {
				mMainStreamParame = new StreamParame();
			}
			if (mMainStreamParame != null) {
				mMainStreamParame.setStreamParame(internet);
			}

		}
	}

	public static StreamParame getMainStreamParame() {
		synchronized (synMainStreamParame) {
			return mMainStreamParame;
		}
	}

	private static String synSubStreamParame = "SubStreamParameSyn";
	private static StreamParame mSubStreamParame = null;


	public static void setSubStreamParame(StreamParame internet) {
		synchronized (synSubStreamParame) {
			if (mSubStreamParame == null) {
				mSubStreamParame = new StreamParame();
			}
			if (mSubStreamParame != null) {
				mSubStreamParame.setStreamParame(internet);
			}

		}
	}

	public static StreamParame getSubStreamParame() {
		synchronized (synSubStreamParame) {
			return mSubStreamParame;
		}
	}
	
	
	private static String synVideoQuality = "VideoQualitySyn";
	private static VideoQuality mVideoQuality = null;


	public static void setVideoQuality(VideoQuality internet) {
		synchronized (synVideoQuality) {
			if (mVideoQuality == null) {
				mVideoQuality = new VideoQuality();
			}
			if (mVideoQuality != null) {
				mVideoQuality.setVideoQuality(internet);
			}

		}
	}

	public static VideoQuality getVideoQuality() {
		synchronized (synVideoQuality) {
			return mVideoQuality;
		}
	}
	
	private static String synWifiParame = "WifiParameSyn";
	private static WifiParame mWifiParame = null;

	public static void setWifiParame(WifiParame internet) {
		synchronized (synWifiParame) {
			if (mWifiParame == null) {
				mWifiParame = new WifiParame();
			}
			if (mWifiParame != null) {
				mWifiParame.setWifiParame(internet);
			}

		}
	}

	public static WifiParame getWifiParame() {
		synchronized (synWifiParame) {
			return mWifiParame;
		}
	}

	private static String synLocation = "LocationSyn";
	private static DevLoction mLocation = null;

	public static void setDevLoction(DevLoction internet) {
		synchronized (synLocation) {
			if (mLocation == null) {
				mLocation = new DevLoction();
			}
			if (mLocation != null) {
				mLocation.setDevLoction(internet);
			}

		}
	}

	public static DevLoction getDevLoction() {
		synchronized (synLocation) {
			return mLocation;
		}
	}
	
	private static String synNatInfo = "LocationSyn";
	/**
	 * Created when the class loads and never reassigned. getNatInfo therefore returns this one
	 * instance throughout, and the null checks in the NAT methods always find it present.
	 */
	private static NatInfo mNatInfo = new NatInfo();

	public static void setNatInfo(NatInfo internet) {
		synchronized (synNatInfo) {
			if (mNatInfo != null) {
				mNatInfo.setNatInfo(internet);
			}

		}
	}
	/**
	 * Clears through the same instance instead of replacing it, so references already taken from
	 * getNatInfo stay attached to the shared NAT data.
	 */
	public static void clearNatInfo() {
		synchronized (synNatInfo) {
			if (mNatInfo != null) {
				mNatInfo.clearNatInfo();
			}

		}
	}
	public static void setNatLcalInfo(String ip) {
		synchronized (synNatInfo) {
			if (mNatInfo != null) {
				mNatInfo.setLanIp(ip);
			}

		}
	}
	/**
	 * Passes all five UPnP and port values to NatInfo in one call while holding the lock, so no
	 * other NAT method runs between them.
	 */
	public static void setNatUpnpInfo(int upnp, int vTcpPort, int  tcpPortMap, int vWanUdpPort, int vLanUdpPort) {
		synchronized (synNatInfo) {
			if (mNatInfo != null) {
				mNatInfo.setUpnpInfo(upnp, vTcpPort, tcpPortMap, vWanUdpPort, vLanUdpPort);
			}else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mNatInfo is null  ");
			}

		}
	}
	public static void setNatp2pServer(String p2pServer) {
		synchronized (synNatInfo) {
			if (mNatInfo != null) {
				mNatInfo.setP2pServer(p2pServer);
			}

		}
	}
	public static NatInfo getNatInfo() {
		synchronized (synNatInfo) {
			return mNatInfo;
		}
	}
	 

	private static String synAllParam = "AllParamSyn";
	private static AllParam mAllParam = null;

	/**
	 * internet.print runs before the shared instance is touched. A null argument therefore throws
	 * NullPointerException here and leaves mAllParam as it was.
	 */
	public static void setAllParam(AllParam internet) {
		synchronized (synAllParam) {
			internet.print(TAG, UtilYF.getLineInfo());
			if (mAllParam == null) {
				mAllParam = new AllParam();
			}

			if (mAllParam != null) {
				mAllParam.setAllParam(internet);
			}

		}
	}

	public static AllParam getAllParam() {
		synchronized (synAllParam) {
			return mAllParam;
		}
	}

	private static String synRunState = "RunStateSyn";
	private static RunState mRunState = null;

	public static void setRunState(RunState internet) {
		synchronized (synRunState) {
			if (mRunState == null) {
				mRunState = new RunState();
			}

			if (mRunState != null) {
				mRunState.setRunState(internet);
			}

		}
	}

	public static RunState getRunState() {
		synchronized (synRunState) {
			return mRunState;
		}
	}
	
	private static String synD360SDStream = "D360SDStreamSyn";
	private static D360SDStream mD360sdStream = null;

	public static void setD360SDStream(D360SDStream internet) {
		synchronized (synD360SDStream) {
			if (mD360sdStream == null) {
				mD360sdStream = new D360SDStream();
			}

			if (mD360sdStream != null) {
				mD360sdStream.setD360SDStream(internet);
			}
		}
	}

	public static D360SDStream getD360SDStream() {
		synchronized (synD360SDStream) {
			return mD360sdStream;
		}
	}
	
	private static String synD360SDSessionInfo = "D360SDSessionInfoSyn";
	private static D360SDSessionInfo mD360SDSessionInfo = null;

	public static void setD360SDSessionInfo(D360SDSessionInfo internet) {
		synchronized (synD360SDSessionInfo) {
			if (mD360SDSessionInfo == null) {
				mD360SDSessionInfo = new D360SDSessionInfo();
			}

			if (mD360SDSessionInfo != null) {
				mD360SDSessionInfo.setD360SDSessionInfo(internet);
			}
		}
	}

	public static D360SDSessionInfo getD360SDSessionInfo() {
		synchronized (synD360SDSessionInfo) {
			return mD360SDSessionInfo;
		}
	}
	
	
	private static String synD360SDSessionInfoControl = "D360SDSessionInfoSControlyn";
	/**
	 * This is a second D360SDSessionInfo, kept apart from mD360SDSessionInfo with its own lock, so
	 * control data and session info never overwrite each other.
	 */
	private static D360SDSessionInfo mD360SDSessionInfoControl = null;

	public static void setD360SDSessionInfoControl(D360SDSessionInfo internet) {
		synchronized (synD360SDSessionInfoControl) {
			if (mD360SDSessionInfoControl == null) {
				mD360SDSessionInfoControl = new D360SDSessionInfo();
			}

			if (mD360SDSessionInfoControl != null) {
				// Logs the argument's device ID, local IP, play time, mode and speed before
				// copying. A null argument throws at this point, before the shared copy changes.
				UtilYF.Log(UtilYF.KeyProcess, TAG,
						UtilYF.getLineInfo()
								+ "  " + internet.getDevID()
								+ " " + internet.getLocalIp()
								+ " getPlayTime " + internet.getPlayTime()
								+ " getMode " + internet.getMode()
								+ " getSpeed " + internet.getSpeed());

				mD360SDSessionInfoControl.setD360SDSessionInfo(internet);
			}
		}
	}

	public static D360SDSessionInfo getD360SDSessionInfoControl() {
		synchronized (synD360SDSessionInfoControl) {
			return mD360SDSessionInfoControl;
		}
	}

	static int n = 0;

	private static String synD360SDRecordFileInfo = "D360SDRecordFileInfo";
	private static D360VideoFileInfo mD360VideoFileInfo = null;

	public static void setD360VideoFileInfo(D360VideoFileInfo internet) {
		synchronized (synD360SDRecordFileInfo) {
			if (mD360VideoFileInfo == null) {
				mD360VideoFileInfo = new D360VideoFileInfo();
			}

			if (mD360VideoFileInfo != null) {
				mD360VideoFileInfo.setD360VideoFileInfo(internet);
			}
		}
	}

	public static D360VideoFileInfo getD360VideoFileInfo() {
		synchronized (synD360SDRecordFileInfo) {
			return mD360VideoFileInfo;
		}
	}
	
	private static String synAlarmInfoList = "AlarmInfoListSyn";

	private static DevAlarmList mAlarmInfoList = null;

	public static void setDevAlarmList(DevAlarmList internet) {
		synchronized (synAlarmInfoList) {
			if (mAlarmInfoList == null) {
				mAlarmInfoList = new DevAlarmList();
			}

			if (mAlarmInfoList != null) {
				mAlarmInfoList.setDevAlarmList(internet);
			}
		}
	}

	public static DevAlarmList getDevAlarmList() {
		synchronized (synAlarmInfoList) {
			return mAlarmInfoList;
		}
	}
	
	
	private static String synD360SDConnectStreamInfo = "D360SDConnectStreamInfoSyn";
	private static D360SDConnectStreamInfo mD360SDConnectStreamInfo = null;

	/**
	 * Copies the caller's object, including its file name, into the shared instance.
	 */
	public static void setD360SDConnectStreamInfo(
			D360SDConnectStreamInfo internet) {
		synchronized (synD360SDConnectStreamInfo) {
			if (mD360SDConnectStreamInfo == null) {
				mD360SDConnectStreamInfo = new D360SDConnectStreamInfo();
			}
			if (mD360SDConnectStreamInfo != null) {
				mD360SDConnectStreamInfo.setD360SDConnectStreamInfo(internet);
				// Logs the shared copy's local IP next to the argument's right after the copy, so
				// the log shows both values side by side.
				UtilYF.Log(UtilYF.KeyProcess, TAG, 
						UtilYF.getLineInfo()
						+ " localIP "
						+ mD360SDConnectStreamInfo.getLocalIP() + "  "
						+ internet.getLocalIP() + " PLAY TIME  "
						+ internet.getPlayTime());
			}
		}
	}

	/**
	 * Reads a field of the shared instance for logging, and returns null if called before the
	 * first setD360SDConnectStreamInfo.
	 */
	public static D360SDConnectStreamInfo getD360SDConnectStreamInfo() {
		synchronized (synD360SDConnectStreamInfo) {
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo() + " localIP " +  (mD360SDConnectStreamInfo != null ? mD360SDConnectStreamInfo.getLocalIP() : null));
			return mD360SDConnectStreamInfo;
		}
	}

	private static String synLatestSDFileTime = "LatestSDFileTimeSyn";
	/**
	 * Unlike the object-typed fields, this String is replaced rather than copied into. The getter
	 * returns whatever reference the last caller passed, including null.
	 */
	private static String mLatestSDFileTime = null;

	public static void setLatestSDFileTime(String internet) {
		synchronized (synLatestSDFileTime) {
			if (mLatestSDFileTime == null) {
				mLatestSDFileTime = new String();
			}
			if (mLatestSDFileTime != null) {
				mLatestSDFileTime = internet;
			}
		}
	}

	public static String getLatestSDFileTime() {
		synchronized (synLatestSDFileTime) {
			return mLatestSDFileTime;
		}
	}

	private static String synAxv2AudioPlayTime = "Axv2AudioPlayTimeSyn";
	/**
	 * Each timing value below is a single long guarded by its own lock, so a read never sees half
	 * of a 64-bit write. Each one stays 0 until it is first set.
	 */
	private static long mAxv2AudioPlayTime = 0;

	public static void setAxv2AudioPlayTime(long internet) {
		synchronized (synAxv2AudioPlayTime) {
			mAxv2AudioPlayTime = internet;
		}
	}

	public static long getAxv2AudioPlayTime() {
		synchronized (synAxv2AudioPlayTime) {
			return mAxv2AudioPlayTime;
		}
	}
	
	private static String synSDPlayerTime = "SDPlayerTimeSyn";
	private static long mSDPlayerTime = 0;

	public static void setSDPlayerTime(long internet) {
		synchronized (synSDPlayerTime) {
			mSDPlayerTime = internet;
		}
	}

	public static long getSDPlayerTime() {
		synchronized (synSDPlayerTime) {
			return mSDPlayerTime;
		}
	}

	private static String synD360RTStreamConnectInfo = "D360RTStreamConnectInfoSyn";
	private static D360RTStreamConnectInfo mD360RTStreamConnectInfo = null;

	public static void setD360RTStreamConnectInfo(
			D360RTStreamConnectInfo internet) {
		synchronized (synD360RTStreamConnectInfo) {
			if (mD360RTStreamConnectInfo == null) {
				mD360RTStreamConnectInfo = new D360RTStreamConnectInfo();
			}
			if (mD360RTStreamConnectInfo != null) {
				mD360RTStreamConnectInfo
						.setD360RTStreamConnectInfo(internet);
			}
		}
	}

	public static D360RTStreamConnectInfo getD360RTStreamConnectInfo() {
		synchronized (synD360RTStreamConnectInfo) {
			return mD360RTStreamConnectInfo;
		}
	}

	/**
	 * nAudioGap is a plain int outside any lock and separate from audioGap. audioGap is reached
	 * only through getaudioGap and setaudioGap.
	 */
	public static int nAudioGap = 0;
	private static long audioGap = 0;
	private static String SynaudioGap = "audioGapSyn";

	public static long getaudioGap() {
		synchronized (SynaudioGap) {
			return audioGap;
		}
	}

	public static void setaudioGap(long state) {
		synchronized (SynaudioGap) {
			audioGap = state;
		}
	}
	
	private static String synRealTime = "RealTimeSyn";
	private static long mRealTime = 0;

	public static void setRealTime(long internet) {
		synchronized (synRealTime) {
			mRealTime = internet;
		}
	}

	public static long getRealTime() {
		synchronized (synRealTime) {
			return mRealTime;
		}
	}
	
	private static String synAudioStamp = "AudioStampSyn";
	private static long  mAudioStamp = 0;

	public static void setAudioStamp(long internet) {
		synchronized (synAudioStamp) {
			mAudioStamp = internet;
		}
	}

	public static long getAudioStamp() {
		synchronized (synAudioStamp) {
			return mAudioStamp;
		}
	}

	private static String synRTVCheckTime = "RTVCheckTimeSyn";
	private static long mRTVCheckTime = 0;

	public static void setRTVCheckTime(long internet) {
		synchronized (synRTVCheckTime) {
			mRTVCheckTime = internet;
		}
	}

	public static long getRTVCheckTime() {
		synchronized (synRTVCheckTime) {
			return mRTVCheckTime;
		}
	}
	
	private static String synRTVPlayTime = "PlayTimeSyn";
	private static long mRTVPlayTime = 0;

	public static void setRTVPlayTime(long internet) {
		synchronized (synRTVPlayTime) {
			mRTVPlayTime = internet;
		} 
	}

	public static long getRTVPlayTime() {
		synchronized (synRTVPlayTime) {
			return mRTVPlayTime;
		}
	}
	
	public static boolean RTVPlayState = false;
	
	private static String synConnectNetInfo = "ConnectNetInfoSyn";
	/**
	 * ConnectNetInfo is filled field by field from separate arguments instead of being copied from
	 * an object. All four fields are written inside one hold of the lock, but readers of the
	 * object returned by getConnectNetInfo do not take that lock.
	 */
	private static ConnectNetInfo mConnectNetInfo = null;

	public static void setConnectNetInfo(String devID, String ip, int port, int streamPlayMode) {
		synchronized (synConnectNetInfo) {
			if (mConnectNetInfo == null) {
				mConnectNetInfo = new ConnectNetInfo();
			}
			if (mConnectNetInfo != null) {
				mConnectNetInfo.setDevID(devID);
				mConnectNetInfo.setLocalIP(ip);
				mConnectNetInfo.setLocalPort(port);
				mConnectNetInfo.setStreamPlayMode(streamPlayMode);
			}
		}
	}
	/**
	 * Logs a field of the shared instance, and returns null if called before
	 * setConnectNetInfo.
	 */
	public static ConnectNetInfo getConnectNetInfo() {
		synchronized (synConnectNetInfo) {
			UtilYF.Log(UtilYF.KeyProcess, TAG,
					UtilYF.getLineInfo() + " localIP " +  (mConnectNetInfo != null ? mConnectNetInfo.getLocalIP() : null));
			return mConnectNetInfo;
		}
	} 
	
	private static String synUserID = "UserIDSyn";
	/**
	 * Like mLatestSDFileTime, this holds the caller's String reference directly. setPushParam
	 * reads it, so a push parameter built before setUserID gets a null ID.
	 */
	private static String mUserID = null;

	public static void setUserID(String internet) {
		synchronized (synUserID) {
			if (mUserID == null) {
				mUserID = new String();
			}
			if (mUserID != null) {
				mUserID = internet;
			}
		}
	}

	public static String getUserID() {
		synchronized (synUserID) {
			return mUserID;
		}
	}
	
	private static String synUser360Info = "User360InfoSyn";
	private static User360Info mUser360Info = null;

	public static void setUser360Info(User360Info internet) {
		synchronized (synUser360Info) {
			if (mUser360Info == null) {
				mUser360Info = new User360Info();
			}

			if (mUser360Info != null) {
				mUser360Info.setUser360Info(internet);
			}
		}
	}

	public static User360Info getUser360Info() {
		synchronized (synUser360Info) {
			return mUser360Info;
		}
	}
	
	private static String synTerminalParam = "TerminalParamSyn";
	private static TerminalParam mTerminalParam = null;

	public static void setTerminalParam(TerminalParam internet) {
		synchronized (synTerminalParam) {
			if (mTerminalParam == null) {
				mTerminalParam = new TerminalParam();
			}

			if (mTerminalParam != null) {
				// print runs only once the shared instance exists, but it reads the argument
				// first, so a null argument throws before setTerminalParam copies anything.
				internet.print();
				mTerminalParam.setTerminalParam(internet);
			}
		}
	}

	public static TerminalParam getTerminalParam() {
		synchronized (synTerminalParam) {
			return mTerminalParam;
		}
	}
	
	private static String synCNRelatedInfo = "CNRelatedInfoSyn";
	private static CNRelatedInfo mCNRelatedInfo = null;

	public static void setCNRelatedInfo(CNRelatedInfo internet) {
		synchronized (synCNRelatedInfo) {
			if (mCNRelatedInfo == null) {
				mCNRelatedInfo = new CNRelatedInfo();
			}
			if (mCNRelatedInfo != null) {
				mCNRelatedInfo.setCNRelatedInfo(internet);
			}
		}
	}
	public static CNRelatedInfo getCNRelatedInfo() {
		synchronized (synCNRelatedInfo) {
			return mCNRelatedInfo;
		}
	} 
	
	private static String synAxV2GetStream = "AxV2GetStreamSyn";
	private static AxV2GetStream mAxV2GetStream = null;

	public static void setAxV2GetStream(AxV2GetStream internet) {
		synchronized (synAxV2GetStream) {
			if (mAxV2GetStream == null) {
				mAxV2GetStream = new AxV2GetStream();
			}
			if (mAxV2GetStream != null) {
				mAxV2GetStream.setAxV2GetStream(internet);
			}
		}
	}
	public static AxV2GetStream getAxV2GetStream() {
		synchronized (synAxV2GetStream) {
			return mAxV2GetStream;
		}
	} 
	
	private static String synAX2MULSetInfo = "AX2MULSetInfoSyn";
	private static AX2MULSetInfo mAX2MULSetInfo = null;

	public static void setAX2MULSetInfo(AX2MULSetInfo internet) {
		synchronized (synAX2MULSetInfo) {
			if (mAX2MULSetInfo == null) {
				mAX2MULSetInfo = new AX2MULSetInfo();
			}
			if (mAX2MULSetInfo != null) {
				mAX2MULSetInfo.setAX2MULSetInfo(internet);
			}
		}
	}
	public static AX2MULSetInfo getAX2MULSetInfo() {
		synchronized (synAX2MULSetInfo) {
			return mAX2MULSetInfo;
		}
	} 

	/**
	 * Scans PUANetInfoList from index 0, skips null nodes, and returns the play mode of the first
	 * node whose device ID equals devID. For example, with three nodes where the second matches
	 * and has play mode 2, the loop breaks at index 1 and returns 2.
	 */
	public static int getDevConnectMode(String devID) {
		int mode = 0;
		boolean bfind = false;
		for (int i = 0; i < PUANetInfoList.getPUANetInfoListLength(); i++) {
			if (PUANetInfoList.getPUANetInfoListNode(i) != null) {
				if (PUANetInfoList.getPUANetInfoListNode(i).getDevID()
						.equals(devID)) {
					bfind = true;
					mode = PUANetInfoList.getPUANetInfoListNode(i)
							.getPlayModeInt();
					break;
				}
			}
		}
		// bfind stays false when no node matches, including when the list is empty, and the result
		// is then 0. To a caller, this looks the same as a matching node whose own play mode is 0.
		if (!bfind) {
			mode = 0;
		}
		return mode;
	}
	
	private static String synSmartHomeControl = "SmartHomeControlSyn";
	private static SmartHomeControl mSmartHomeControl = null;

	public static void setSmartHomeControl(SmartHomeControl internet) {
		synchronized (synSmartHomeControl) {
			if (mSmartHomeControl == null) {
				mSmartHomeControl = new SmartHomeControl();
			}
			if (mSmartHomeControl != null) {
				// Logs the argument's four states and detector ID at SeriousError before the copy,
				// so a null argument throws before the shared state changes.
				UtilYF.Log(UtilYF.SeriousError,TAG,
						UtilYF.getLineInfo() + "     " + internet.getSt0() + "     "
								+ internet.getSt1() + "     " + internet.getSt2()
								+ "     " + internet.getSt3() + "  "
								+ internet.getSamrtDetectorID());

				mSmartHomeControl.setSmartHomeControl(internet);
			}
		}
	}

	public static SmartHomeControl getSmartHomeControl() {
		synchronized (synSmartHomeControl) {
			return mSmartHomeControl;
		}
	}
	
	/**
	 * Before saving, fills in the alarm's location looked up by its device ID in LanDeviceList,
	 * along with the user name and server address currently held by GetuiApplication. The passed
	 * object is changed in place.
	 */
	public static void saveDevAlarmInfo(DeveceInfo alarminfo) {

		String LOcationString = LanDeviceList.getDevLocation(alarminfo
				.getDevID());

		alarminfo.setdevLocation(LOcationString);
		alarminfo.setuserName(GetuiApplication.UserName);
		alarminfo.setServerAddress(GetuiApplication.ServerAddress);
		GetuiApplication.DatabaseService_saveAlarmInfo(alarminfo);
	} 

	/**
	 * Builds a PhotoMessage from the device name of GetuiApplication.videoplay_DevInfo, an empty
	 * middle field and the given file name. This requires videoplay_DevInfo to be set before the
	 * call.
	 */
	public static void saveTakePictrueToDB(String fileName) {
		UtilYF.Log(UtilYF.KeyProcess, TAG,
				UtilYF.KeyProcess + " fileName " + fileName);
		GetuiApplication.DatabaseService_savePhotoInfo(new PhotoMessage(
				GetuiApplication.videoplay_DevInfo.getDevName(),
				"", fileName));
	} 

	/**
	 * Uses the same PhotoMessage shape and the same savePhotoInfo call as saveTakePictrueToDB,
	 * with the same dependence on videoplay_DevInfo.
	 */
	public static void SaveRecordInfoToDB(String fileName) {
		UtilYF.Log(UtilYF.KeyProcess, TAG,
				UtilYF.KeyProcess + "SaveRecordInfoToDB " + "fileName " + fileName);
		GetuiApplication.DatabaseService_savePhotoInfo(new PhotoMessage(
				GetuiApplication.videoplay_DevInfo.getDevName(),
				"", fileName));
	}

	/**
	 * Accepts only 8000 or 16000. It returns 0 when devID fails UtilYF.StringValidity, when no
	 * valid rate string is stored, or when the stored rate is anything else. For example, a stored
	 * "44100" is logged and gives 0, while "16000" gives 16000.
	 */
	public static int getSample(String devID) {
		int nsample = 0;
		if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), devID)) {
			String ssample = GetuiApplication.getStringAUDIOSAMPLERATE(devID);
			if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), ssample)) {
				// A stored string that is not a decimal integer makes Integer.parseInt throw
				// NumberFormatException, which this method does not catch.
				nsample = Integer.parseInt(ssample);
				if (!(nsample == 8000 || nsample == 16000)) {
					UtilYF.Log(UtilYF.SeriousError,TAG,
							UtilYF.getLineInfo() + "ssample  " + ssample);
					nsample = 0;
				}
			}
		} else {
			UtilYF.Log(UtilYF.KeyProcess,
							TAG,
							UtilYF.getLineInfo() + "audio ssample  devid inll   : "
									+ devID);
		}
		return nsample;
	}

	/**
	 * Mirrors getSample for the sample size, accepting only 8 or 16 and otherwise returning 0. For
	 * example, "24" is logged and gives 0. Non-numeric text throws from Integer.parseInt in the
	 * same way.
	 */
	public static int getBits(String devID) {
		int nbits = 0;
		if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), devID)) {
			String ssbits = GetuiApplication.getStringAUDIOSAMPLESIZE(devID);
			if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), ssbits)) {
				nbits = Integer.parseInt(ssbits);
				if (!(nbits == 16 || nbits == 8)) {
					UtilYF.Log(UtilYF.SeriousError,
							TAG,
							UtilYF.getLineInfo() + "ssbits  " + ssbits);
					nbits = 0;
				}
			}
		} else {
			UtilYF.Log(UtilYF.KeyProcess,
							TAG,
							UtilYF.getLineInfo() + "audio ssample  devid inll   : "
									+ devID);
		}
		return nbits;
	}

	public static long getMaxTid() {
		return GetuiApplication.getMAXTidFromDatebaseservice();
	}
	
	public static LoginInfo getLoginInfo() {
		return GetuiApplication.getLoginInfo();
	}
	
	public static String getPhoneID() {
		return GetuiApplication.getPHONE_IMEI();
	}
	
	public static String getSvrPhoneID() {
		return fromSvrGetID;
	}
	
	/**
	 * Copies a smart device sample into a new HW_value_Info and saves it. The last ID becomes a
	 * string through concatenation, and the smart ID becomes the zone ID.
	 */
	public static void SaveSmartHomeSample(SmartDeviceSample sds) {
		HW_value_Info mhw_value_Info = new HW_value_Info();
		mhw_value_Info.setHwTid(""+sds.getLastID());
		mhw_value_Info.setSample0(sds.getSample0());
		mhw_value_Info.setSample1(sds.getSample1());
		mhw_value_Info.setSample2(sds.getSample2());
		mhw_value_Info.setSample3(sds.getSample3());
		// The sample time is parsed as whole seconds and multiplied by 1000 to get milliseconds
		// for GxsTimeUtil. For example, "60" becomes 60000 ms. Non-numeric text throws
		// NumberFormatException.
		mhw_value_Info.setSampleTime(GxsTimeUtil.millisToStringDate(Long.parseLong(sds.getSampleTime())*1000));
		mhw_value_Info.setZoneID(sds.getSmartID());
		mhw_value_Info.setDevID(sds.getDevID());
		GetuiApplication.DatabaseContext_saveHW_value_Info(mhw_value_Info);
	}
	/**
	 * Stamps the record with the current LoginUser and topDomain, rewrites its smart ID to
	 * hexadecimal, then saves it. The passed record is changed in place.
	 */
	public static void SaveLockRecord(LockRecord sds) {
		sds.setUser(LoginUser);
		sds.setSvr(topDomain);
		// Turns a decimal smart ID string into lowercase hex: "255" becomes "ff". A negative value
		// turns into its 16-digit two's-complement form, and text that is not decimal throws
		// NumberFormatException.
		sds.setSmartID(Long.toHexString(Long.parseLong(sds.getSmartID())));
		GetuiApplication.DatabaseContext_saveLockRecordInfo_Info(sds);
	}
	
	private static String synLockRecord = "LockRecordSyn";
	/**
	 * Reuses DevAlarmList for lock records in an instance and lock separate from mAlarmInfoList,
	 * so device alarms and lock records do not overwrite each other.
	 */
	private static DevAlarmList mLockRecord = null;

	public static void setLockRecord(DevAlarmList internet) {
		synchronized (synLockRecord) {
			if (mLockRecord == null) {
				mLockRecord = new DevAlarmList();
			}

			if (mLockRecord != null) {
				mLockRecord.setDevAlarmList(internet);
			}
		}
	}

	public static DevAlarmList getLockRecord() {
		synchronized (synLockRecord) {
			return mLockRecord;
		}
	}
	
	
	/**
	 * Saves a hardware flag marked "true" for the smart ID, keyed to the current user and login
	 * server.
	 */
	public static void SaveSmartIDPS(String smartID, String value) {
		HardwareFlagInfo hf = new HardwareFlagInfo();
		hf.setIscheck("true");
		hf.setSmartID(smartID);
		// The two strings are joined with no separator, so a user "u1" on server "s1" gives
		// "u1s1".
		hf.setUserandserviceaddress(LoginUser + LoginSvr);
		GetuiApplication.DatabaseContext_saveHardWareFlagInfo(hf);
	}
	
	/**
	 * Logs the inputs, then saves a card remark holding the card ID, the smart ID as zone, the
	 * given value as the remark name, and the current user and topDomain.
	 */
	public static void SaveCardPS(String smartID,String cardID, String value) {

		UtilYF.Log(UtilYF.SeriousError, TAG,
				UtilYF.getLineInfo() + " smartID " + smartID + " cardID "
						+ cardID + "value " + value);
		LockRemarkname lkk = new LockRemarkname();
		lkk.setCardID(cardID);
		lkk.setZoneID(smartID);
		lkk.setCardRemakename(value);
		lkk.setUsername(LoginUser);
		lkk.setSvr(topDomain);
		// Every card remark is stored under this fixed device ID string, not one taken from the
		// arguments.
		lkk.setDevID("HH-0X1111");
		GetuiApplication.DatabaseContext_saveLockCardInfo_Info(lkk);

	}

	private static String synSmartDeviceState = "SmartDeviceStateSyn";
	private static SmartDeviceState mSmartDeviceState = null;

	/**
	 * Logs the argument's first sample and smart ID before taking the lock, so a null argument
	 * throws before the lock is taken.
	 */
	public static void setSmartDeviceState(SmartDeviceState internet) {
		UtilYF.Log(UtilYF.SeriousError,TAG,
				UtilYF.getLineInfo() + "xxx0    "
						+ internet.getSample0() + " id  "+internet.getSmartID());
		synchronized (synSmartDeviceState) {
			if (mSmartDeviceState == null) {
				mSmartDeviceState = new SmartDeviceState();
			}
			if (mSmartDeviceState != null) {
				mSmartDeviceState.setSmartDeviceState(internet);
			}
		}
	}

	public static SmartDeviceState getSmartDeviceState() {
		synchronized (synSmartDeviceState) {
			return mSmartDeviceState;
		}
	}
	
	private static String synSmartDeviceSampleNode = "SmartDeviceSampleNodeSyn";
	private static SmartDeviceSampleNode mSmartDeviceSampleNode = null;

	public static void setSmartDeviceSampleNode(
			SmartDeviceSampleNode internet) {
		synchronized (synSmartDeviceSampleNode) {
			if (mSmartDeviceSampleNode == null) {
				mSmartDeviceSampleNode = new SmartDeviceSampleNode();
			}
			if (mSmartDeviceSampleNode != null) {
				mSmartDeviceSampleNode.setSmartDeviceSampleNode(internet);
			}
		}
	}

	public static SmartDeviceSampleNode getSmartDeviceSampleNode() {
		synchronized (synSmartDeviceSampleNode) {
			return mSmartDeviceSampleNode;
		}
	}
	
	private static String synUdpPUAInfo = "UdpPUAInfoSyn";
	private static UdpPUAInfo mUdpPUAInfo = null;

	/**
	 * The three setUdpPUAInfo overloads share one instance and one lock. They differ only in which
	 * UdpPUAInfo setter they call: the whole object, the WAN IP and UDP port, or the player NAT
	 * type.
	 */
	public static void setUdpPUAInfo(UdpPUAInfo internet) {
		synchronized (synUdpPUAInfo) {
			if (mUdpPUAInfo == null) {
				mUdpPUAInfo = new UdpPUAInfo();
			}

			if (mUdpPUAInfo != null) {
				mUdpPUAInfo.setUdpPUAInfo(internet);
			}
		}
	}

	public static void setUdpPUAInfo(String wanIP, int udpPort) {
		synchronized (synUdpPUAInfo) {
			if (mUdpPUAInfo == null) {
				mUdpPUAInfo = new UdpPUAInfo();
			}
			if (mUdpPUAInfo != null) {
				mUdpPUAInfo.setUdpPUAInfo(wanIP, udpPort);
			}
		}
	}

	public static void setUdpPUAInfo(int playerNatype) {
		synchronized (synUdpPUAInfo) {
			if (mUdpPUAInfo == null) {
				mUdpPUAInfo = new UdpPUAInfo();
			}
			if (mUdpPUAInfo != null) {
				mUdpPUAInfo.setUdpPUAInfo(playerNatype);
			}
		}
	}
	
	/**
	 * Unlike the other getters, this one creates the instance when missing, so it never returns
	 * null.
	 */
	public static UdpPUAInfo getUdpPUAInfo() {
		synchronized (synUdpPUAInfo) {
			if (mUdpPUAInfo == null) {
				mUdpPUAInfo = new UdpPUAInfo();
			}
			return mUdpPUAInfo;
		}
	}
	
	/**
	 * Does nothing if no instance exists yet, and does not create one.
	 */
	public static void clearUdpPUAInfo() {
		synchronized (synUdpPUAInfo) {
			if (mUdpPUAInfo != null) {
				mUdpPUAInfo.clearPUAInfo();
			}
		}
	}
	
	
	private static String synBackData = "BackDataSyn";
	private static BackData mBackData = null;

	public static void setBackData(BackData internet) {
		synchronized (synBackData) {
			if (mBackData == null) {
				mBackData = new BackData();
				// The first creation gives the shared object a 10 * 1024 = 10240-byte data array
				// before setBackData copies the caller's content in.
				mBackData.setData(new byte[10 * 1024]);
			}

			if (mBackData != null) {
				mBackData.setBackData(internet);
			}
		}
	}

	public static BackData getBackData() {
		synchronized (synBackData) {
			return mBackData;
		}
	}
	
	private static String synGetBackData = "GetBackDataSyn";
	private static BackData mGetBackData = null;

	/**
	 * Same pattern as setBackData, but in a separate instance and lock with its own 10240-byte
	 * array, so the two buffers never share data.
	 */
	public static void setGetBackData(BackData internet) {
		synchronized (synGetBackData) {
			if (mGetBackData == null) {
				mGetBackData = new BackData();
				mGetBackData.setData(new byte[10 * 1024]);
			}

			if (mGetBackData != null) {
				mGetBackData.setBackData(internet);
			}
		}
	}

	public static BackData getGetBackData() {
		synchronized (synGetBackData) {
			return mGetBackData;
		}
	}

	private static String synChangDeviceMode = "ChangDeviceModeSyn";
	private static ChangDeviceMode mChangDeviceMode = null;

	public static void setChangDeviceMode(ChangDeviceMode internet) {
		synchronized (synChangDeviceMode) {
			if (mChangDeviceMode == null) {
				mChangDeviceMode = new ChangDeviceMode();
			}
			if (mChangDeviceMode != null) {
				mChangDeviceMode.setChangDeviceMode(internet);
			}
		}
	}

	public static ChangDeviceMode getChangDeviceMode() {
		synchronized (synChangDeviceMode) {
			return mChangDeviceMode;
		}
	}
	
	private static String synElectricDeviceState = "ElectricDeviceStateSyn";
	private static ElectricDeviceState mElectricDeviceState = null;
	
	public static void setElectricDeviceState(ElectricDeviceState internet) {
		synchronized (synElectricDeviceState) {
			if (mElectricDeviceState == null) {
				mElectricDeviceState = new ElectricDeviceState();
			}
			if (mElectricDeviceState != null) {
				mElectricDeviceState.setElectricDeviceState(internet);
				// Prints the shared copy after the update, so the log shows the state as stored.
				mElectricDeviceState.print("GlobalAreaElectricDev");
			}
		}
	}

	public static ElectricDeviceState getElectricDeviceState() {
		synchronized (synElectricDeviceState) {
			return mElectricDeviceState;
		}
	}
	
	public static boolean recevieRecordStream  = false;
	
	private static String synPreAlarm_AlarmThreshold = "PreAlarm_AlarmThresholdSyn";
	private static PreAlarm_AlarmThreshold mPreAlarm_AlarmThreshold = null;
	
	public static void setPreAlarm_AlarmThreshold(PreAlarm_AlarmThreshold internet) {
		synchronized (synPreAlarm_AlarmThreshold) {
			if (mPreAlarm_AlarmThreshold == null) {
				mPreAlarm_AlarmThreshold = new PreAlarm_AlarmThreshold();
			}
			if (mPreAlarm_AlarmThreshold != null) {
				mPreAlarm_AlarmThreshold.setPreAlarmS(internet);
				mPreAlarm_AlarmThreshold.print("GlobalAreaElectricDev11");
				
				// Saves the caller's object, not the shared copy, while still holding the lock. A
				// thread calling getPreAlarm_AlarmThreshold waits until the database write ends.
				GetuiApplication.DatabaseContext_saveOneELCgsmThreshold_Info(internet);
			}
		}
	}
	public static void saveElctricDeviceRecord(ElectricDeviceMsgRecord edmr){
		GetuiApplication.DatabaseContext_saveOneELCgsmAlarm_Info(edmr);
	}
	public static PreAlarm_AlarmThreshold getPreAlarm_AlarmThreshold() {
		synchronized (synPreAlarm_AlarmThreshold) {
			return mPreAlarm_AlarmThreshold;
		}
	}
	
	/**
	 * Returns whatever last time the database holds for this electric device ID, as
	 * GetuiApplication provides it.
	 */
	public static String GetElectricDeviceStartTime(String elctricID){
		return GetuiApplication.DatabaseContext_findLastTime_ELC_GSM_alarm_Info(elctricID);
	}
	
	/**
	 * Stamps the push parameter with the current user ID, which is null before setUserID, logs it,
	 * and hands it to PushSet. The passed object is changed in place.
	 */
	public static void setPushParam(PushParam pp){
		pp.setPushID(getUserID());
		pp.print(TAG, UtilYF.getLineInfo());
		PushSet.setPushParamList(pp); 
	}
}
