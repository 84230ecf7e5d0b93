package com.sellavio.standin;

import com.d360.sdSession.D360SDSession;
import com.syvorix.lib360net.AcountRelation.RelationAccountHandler;
import com.syvorix.lib360net.net.EnvNet;
import com.syvorix.lib360net.net.HandlerDiscover;
import com.syvorix.lib360net.net.HandlerNetWork;
import com.syvorix.lib360net.net.HandlerVideo;
import com.syvorix.lib360net.net.LibNet360;
import com.sellavio.common.DevAlarmList;
import com.sellavio.common.NatInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library libcommonnet behind LibNet360 (the cloud server's protocol and
 * the devices' parameter protocol). Each native method answers from CloudStandIn as the library
 * does: with its return code, and with the calls back into Java (HandlerNetWork, EnvNet,
 * RelationAccountHandler ...) that carry the server's answer. Where a Java caller passes its
 * arguments in another order than the declaration names them, the caller's order is what counts.
 */
@Implements(value = LibNet360.class, isInAndroidSdk = false)
public class ShadowLibNet360 {

	/** The library is not loaded: the shadow stands in for it. */
	@Implementation
	protected static void __staticInitializer__() {
	}

	/**
	 * How the library writes a server answer that the Java side cuts open: the value starts three
	 * characters after the key and ends two characters before the end.
	 */
	static String wrap(String key, Object value) {
		return "{\"" + key + "\" : " + value + " }";
	}

	private static CloudStandIn cloud() {
		return CloudStandIn.get();
	}

	// ------------------------------------------------------------------ login

	/** First login step: the top server names the work server of the account. */
	@Implementation
	protected boolean lib360GetSvrInfo(boolean async, String svr, int port, String user, String password,
			String phoneID, String dealerName) throws JSONException {
		if (cloud().account(user) == null) {
			EnvNet.reprotSvrInfo(0, CloudStandIn.NO_RECORD, "");
			return false;
		}
		// the work server also takes the push connections (stubs/shadows/.../PushStandInServer)
		com.sellavio.lib360.push.PushStandInServer.start();
		EnvNet.reprotSvrInfo(1, 0, wrap("mainSvr", cloud().mainServer()));
		return true;
	}

	@Implementation
	protected int lib360IntenetLogin(boolean async, String svr, int port, String user, String password,
			String phoneID, int recTimeout, int sendTimeout) throws JSONException {
		int ret = cloud().login(user, password, phoneID);
		HandlerNetWork.internetLogin(ret);
		if (ret != CloudStandIn.OK) {
			return 0;
		}
		cloud().seen(user, phoneID, cloud().phone().optString("wanIp"));
		HandlerNetWork.onBackUserInfo(wrap("getUser", cloud().userInfo(user)));
		return 1;
	}

	@Implementation
	protected int lib360IntenetExit() {
		return 1;
	}

	@Implementation
	protected int stopGetInternetDevList() {
		return 1;
	}

	// ------------------------------------------------------------------ device list

	@Implementation
	protected int lib360IntenetGetDevList(boolean async, String svr, int port, String user, String password,
			String phoneID, int recTimeout, int sendTimeout, int versionControl) throws JSONException {
		int ret = cloud().login(user, password, phoneID);
		if (ret != CloudStandIn.OK) {
			return ret;
		}
		JSONArray list = cloud().deviceList(user);
		HandlerNetWork.intenetDeviceList(list.length() == 0 ? "OK" : wrap("DevList", list));
		return 1;
	}

	@Implementation
	protected boolean lib360GetUserDevsState(boolean async, String svr, int port, String user, String password,
			String phoneID, int recTimeout, int sendTimeout, int versionControl) throws JSONException {
		int ret = cloud().login(user, password, phoneID);
		HandlerNetWork.intenetDeviceStatus(ret == CloudStandIn.OK ? wrap("DevStatusList", cloud().deviceStates(user)) : null,
				ret == CloudStandIn.OK ? 1 : 0);
		return ret == CloudStandIn.OK;
	}

	/** Called as (server, port, user, password, device id, phone id). */
	@Implementation
	protected boolean New360AddSubUserDevice(String topSvr, int port, String user, String pwd, String devID, String phoneID) {
		int ret = cloud().addDevice(user, pwd, devID);
		EnvNet.addAndDelDevStatus(ret == CloudStandIn.OK ? 1 : 0, 0, ret);
		return ret == CloudStandIn.OK;
	}

	@Implementation
	protected boolean New360DelSubUserDevice(String topSvr, int port, String user, String pwd, String devID, String phoneID) {
		int ret = cloud().deleteDevice(user, pwd, devID);
		EnvNet.addAndDelDevStatus(ret == CloudStandIn.OK ? 1 : 0, 1, ret);
		return ret == CloudStandIn.OK;
	}

	/** The network of a device, asked of its server: "error" when the device is not online. */
	@Implementation
	protected String D360GetPUANetInfo(String devID, String signSvr, int signPort, String user, String playerWanIP,
			int playerWanUdpPort, int playerNatType, String uniqueIdentfier, int recTimeout, int sendTimeout)
			throws JSONException {
		return reachable(devID) ? wrap("PUANETInfo", cloud().netInfo(devID)) : "error";
	}

	// ------------------------------------------------------------------ device parameters

	/** The device answers only when it is online. */
	private static boolean reachable(String devID) {
		return cloud().isOnline(devID);
	}

	/** Called as (device id, LAN ip, message port, server, server port, user, mode, timeouts). */
	@Implementation
	protected String lib360GetConfigLastModified(String devID, String localIp, int msgPort, String transIP,
			int transport, String user, int mode, int recTimeout, int sendTimeout) throws JSONException {
		if (!reachable(devID)) {
			return "error";
		}
		return wrap("runstate", cloud().runState(devID));
	}

	@Implementation
	protected String lib360GetAllParamInfo(String devID, String localIp, int msgPort, String transIP,
			int transport, String user, int mode, int recTimeout, int sendTimeout) {
		return reachable(devID) ? cloud().configXml(devID) : "";
	}

	@Implementation
	protected boolean lib360SetParamInfo(String devID, String localIp, int msgPort, String transIP, int transport,
			String user, int mode, int recTimeout, int sendTimeout, String xml) {
		return reachable(devID) && cloud().applySetRequest(devID, xml);
	}

	@Implementation
	protected boolean lib360Reboot(String devID, String localIp, int msgPort, String transIP, int transport,
			String user, int mode, int recTimeout, int sendTimeout) {
		return reachable(devID);
	}

	@Implementation
	protected boolean lib360CancelCurrentAlarm(String devID, String localIp, int msgPort, String transIP,
			int transport, String user, int mode, int recTimeout, int sendTimeout, int remoteState) {
		return reachable(devID);
	}

	@Implementation
	protected boolean lib360EnterQuitLearnMode(String devID, String localIp, int msgPort, String transIP,
			int transport, String user, int mode, int recTimeout, int sendTimeout, int on) {
		return reachable(devID) && cloud().learnMode(devID, on);
	}

	@Implementation
	protected boolean lib360GetZoneList(String devID, String localIp, int msgPort, String transIP, int transport,
			String user, int mode, int recTimeout, int sendTimeout) throws JSONException {
		if (!reachable(devID)) {
			return false;
		}
		JSONArray zones = cloud().zones(devID);
		HandlerNetWork.intenetZoneList(zones.length() == 0 ? "OK" : wrap("IZoneInfo", zones));
		return true;
	}

	@Implementation
	protected boolean lib360StopGetParam() {
		return true;
	}

	/** Called as (device id, LAN ip, message port, server, server port, user, mode, 360 mode ...). */
	@Implementation
	protected int ChangeTo360Device(String devID, String localIp, int msgPort, String transIP, int transport,
			String user, int mode, boolean is360, String ofUser, boolean enableWifi, String ssid, String wifiPassword,
			int securityType) throws JSONException {
		JSONObject device = cloud().device(devID);
		if (device == null) {
			return CloudStandIn.NO_RECORD;
		}
		cloud().joinWifi(devID, ssid, wifiPassword, null);
		if (ofUser != null && cloud().account(ofUser) != null && !cloud().devicesOf(ofUser).contains(devID)) {
			cloud().account(ofUser).getJSONArray("devices").put(devID);
		}
		return 0;
	}

	// ------------------------------------------------------------------ alarms

	/** The alarm list of the logged-in account, newer than the list's tid. */
	@Implementation
	protected boolean lib360GetDevAlarmList(DevAlarmList dal, boolean async, int count, long tid) throws JSONException {
		if (cloud().checkLogin(dal.getUser(), dal.getPassword()) != CloudStandIn.OK) {
			HandlerNetWork.intenetDevAlarmInfoList(null, 0);
			return false;
		}
		JSONArray alarms = cloud().alarms(dal.getUser(), tid);
		if (alarms.length() == 0) {
			HandlerNetWork.intenetDevAlarmInfoList(null, 2);
		} else {
			HandlerNetWork.intenetDevAlarmInfoList(wrap("DevAlarmInfoList", alarms), 1);
		}
		return true;
	}

	@Implementation
	protected boolean lib360StopGetDevAlarmList() {
		return true;
	}

	// ------------------------------------------------------------------ account services

	@Implementation
	protected int lib360UpdatePassword(boolean async, String host, int port, String user, String password,
			String oldPassword, String newPassword, String phoneID) throws JSONException {
		return cloud().updatePassword(user, oldPassword, newPassword);
	}

	@Implementation
	protected int lib360StopUpdatePassword() {
		return 0;
	}

	@Implementation
	protected boolean lib360GetVerifyCode(boolean async, String host, int port, String phoneNumber, int space,
			String dealerName) {
		cloud().sendVerifyCode(phoneNumber);
		EnvNet.reprotGetVerifyCode(1, 0);
		return true;
	}

	@Implementation
	protected boolean lib360RegUser(boolean async, String host, int port, String user, String password,
			String verifyCode, String imei, String dsc, String dealerName) throws JSONException {
		int ret = cloud().register(user, password, verifyCode);
		EnvNet.reprotRegsiterUser(ret == CloudStandIn.OK ? 1 : 0, ret,
				ret == CloudStandIn.OK ? wrap("mainSvr", cloud().mainServer()) : "");
		return ret == CloudStandIn.OK;
	}

	@Implementation
	protected boolean lib360ResetPassword(boolean async, String host, int port, String user, String password,
			String verifyCode, String phoneID) throws JSONException {
		int ret = cloud().resetPassword(user, password, verifyCode);
		EnvNet.reprotResetPassword(ret == CloudStandIn.OK ? 1 : 0, ret);
		return ret == CloudStandIn.OK;
	}

	@Implementation
	protected boolean lib360StopUserReg(int cmd) {
		return true;
	}

	// related accounts

	@Implementation
	protected int New360GetRelatedUserList(String svr, int port, String user, String password, String phoneID,
			int recTimeout, int sendTimeout) throws JSONException {
		int ret = cloud().checkLogin(user, password);
		if (ret != CloudStandIn.OK) {
			return ret;
		}
		JSONArray list = cloud().relatedUsers(user);
		RelationAccountHandler.NotifyRelatedUserList(list.length() == 0 ? "OK" : wrap("RelatedUserList", list));
		return 0;
	}

	@Implementation
	protected int New360RelateUser(String svr, int port, String user, String password, String phoneID,
			String relateUser, String relatePassword, int recTimeout, int sendTimeout) {
		return cloud().relate(user, password, relateUser, relatePassword);
	}

	@Implementation
	protected int New360UnRelateUser(String svr, int port, String user, String password, String phoneID,
			String relateUser, int recTimeout, int sendTimeout) {
		return cloud().unrelate(user, password, relateUser);
	}

	@Implementation
	protected int New360StopRelateUser() {
		return 0;
	}

	@Implementation
	protected int New360StopUnRelateUser() {
		return 0;
	}

	// terminals

	@Implementation
	protected int GetUser360BindList(String svr, int port, String user, String password, String phoneID,
			int recTimeout, int sendTimeout) {
		int ret = cloud().checkLogin(user, password);
		if (ret != CloudStandIn.OK) {
			return ret;
		}
		JSONArray list = cloud().terminals(user);
		HandlerNetWork.onBackGetBindDevList(list.length() == 0 ? "OK" : wrap("PhoneList", list));
		return 0;
	}

	@Implementation
	protected int TerminalLockWork(String svr, int port, String user, String password, String phoneID, int enable,
			int recTimeout, int sendTimeout) throws JSONException {
		return cloud().setTerminalLock(user, password, enable == 1);
	}

	@Implementation
	protected int enableTerminalLock(String svr, int port, String user, String password, String phoneID,
			String verifyCode, int recTimeout, int sendTimeout) throws JSONException {
		return cloud().verifyTerminal(user, password, phoneID, verifyCode);
	}

	/** Asks the server to send the account's owner the code that verifies this phone. */
	@Implementation
	protected int NewD360ForAcountBindPhone(String svr, int port, String user, String password, String phoneID,
			String dsc, int recTimeout, int sendTimeout) {
		if (cloud().checkLogin(user, password) != CloudStandIn.OK) {
			return CloudStandIn.NO_RECORD;
		}
		cloud().sendVerifyCode(user);
		return 0;
	}

	@Implementation
	protected int DeleteTerminalPhone(String svr, int port, String user, String password, String phoneID,
			int bindID, int recTimeout, int sendTimeout) {
		return cloud().deleteTerminal(user, password, String.valueOf(bindID));
	}

	@Implementation
	protected int UpdateTerminalPhoneInfo(String svr, int port, String user, String password, String phoneID,
			String phoneName, String dsc, int recTimeout, int sendTimeout) throws JSONException {
		return cloud().describeTerminal(user, password, phoneID, dsc);
	}

	/** Called as (server, port, user, password, bind id, description, phone id, timeouts). */
	@Implementation
	protected int UpdateTerminalPhoneInfoDsc(String svr, int port, String user, String password, int bindID,
			String dsc, String phoneID, int recTimeout, int sendTimeout) throws JSONException {
		return cloud().describeTerminal(user, password, String.valueOf(bindID), dsc);
	}

	// alarm-linkage (police) service

	@Implementation
	protected int New360GetRegisterPoliceService(String svr, int port, String user, String password,
			String phoneID, int recTimeout, int sendTimeout) throws JSONException {
		int ret = cloud().checkLogin(user, password);
		if (ret != CloudStandIn.OK) {
			return ret;
		}
		JSONArray list = cloud().policeList(user);
		HandlerNetWork.onBackGetPoliceInfoList(list.length() == 0 ? "OK" : wrap("PoliceList", list));
		return 0;
	}

	@Implementation
	protected int New360RegisterPoliceService(String svr, int port, String user, String password, String phoneID,
			String devID, String target, int recTimeout, int sendTimeout) throws JSONException {
		return cloud().setPolice(user, password, devID, target, 1);
	}

	@Implementation
	protected int New360UnRegisterPoliceService(String svr, int port, String user, String password,
			String phoneID, String devID, String target, int recTimeout, int sendTimeout) throws JSONException {
		return cloud().setPolice(user, password, devID, null, 0);
	}

	@Implementation
	protected int New360StopRegisterPoliceService() {
		return 0;
	}

	@Implementation
	protected int New360StopUnRegisterPoliceService() {
		return 0;
	}

	/** Binds the phone's push service id to the account. */
	@Implementation
	protected boolean New360SetBindService(String svr, int port, String user, String password, String devID,
			String serviceID, int recTimeout) {
		return cloud().checkLogin(user, password) == CloudStandIn.OK
				&& com.sellavio.lib360.push.PushStandInServer.bindDevice(user, devID, serviceID);
	}

	/**
	 * Pan/tilt of a device, called as (server, port, LAN ip, LAN port, mode, user, password, phone
	 * id, direction, speed, step, step y, device id, timeouts): 0 when the device is online.
	 */
	@Implementation
	protected int New360PTZControl(String svr, int port, String lanIP, int lanPort, int mode, String user,
			String password, String phoneID, int direction, int speed, int step, int stepY, String devID,
			int recTimeout, int sendTimeout) {
		return reachable(devID) ? 0 : CloudStandIn.FAILURE;
	}

	// ------------------------------------------------------------------ live video and the speaker

	/** Live (or SD-card) video of the device at a LAN address; see DeviceStream. */
	@Implementation
	protected int New360LANStartGetStream(String ip, int devPort, int channel, int stream, boolean sdFile,
			String startTime, int speed, String securityUser) {
		String devID = cloud().deviceAt(ip);
		if (devID == null) {
			HandlerVideo.reportVideoPlayStatus(5, 0, 0, 0, channel);
			return -1;
		}
		return DeviceStream.start(devID, stream, channel, sdFile, startTime) ? 0 : -1;
	}

	/**
	 * Live (or SD-card) video of a device through its server, called as (device id, LAN ip, LAN
	 * port, user, p2p server, p2p port, forward host, forward port, channel, stream, play mode,
	 * SD file, start time, speed, user of the privacy mode, UDP ip, UDP port).
	 */
	@Implementation
	protected int New360InternetGetStream(String devID, String localIP, int localPort, String user, String p2pIp,
			int p2pPort, String fwdHost, int fwdPort, int channel, int stream, int playMode, boolean sdFile,
			String startTime, int speed, String securityUser, String udpWanIp, int udpPort) {
		return DeviceStream.start(devID, stream, channel, sdFile, startTime) ? 0 : -1;
	}

	@Implementation
	protected int New360InternetGetStreamUdp(String devID, String localIP, int localPort, String user, String p2pIp,
			int p2pPort, String fwdHost, int fwdPort, int channel, int stream, int playMode, boolean sdFile,
			String startTime, int speed, String securityUser, String udpWanIp, int udpPort, String destinationID,
			String phoneID, boolean fromSuperNode, String devSvrID) {
		return DeviceStream.start(devID, stream, channel, sdFile, startTime) ? 0 : -1;
	}

	@Implementation
	protected int New360LANStopStream(String ip, int devPort, int channel, int stream) {
		DeviceStream.halt();
		return 0;
	}

	@Implementation
	protected int New360InternetStopStream(String devID) {
		DeviceStream.halt();
		return 0;
	}

	@Implementation
	protected int lib360InternetStopStream(String devID) {
		DeviceStream.halt();
		return 0;
	}

	@Implementation
	protected boolean NewD360StopSDStream() {
		DeviceStream.halt();
		return true;
	}

	@Implementation
	protected boolean stopD360SDSeesion() {
		DeviceStream.halt();
		return true;
	}

	/** The recordings on the device's SD card within the asked time (reported as CurrentRecRecord). */
	@Implementation
	protected boolean NewD360GetDevTimeShaft(String devID, String localIp, int msgPort, String transIP,
			int transport, String user, int mode, String startTime, String endTime, int recTimeout, int sendTimeout)
			throws JSONException {
		if (!reachable(devID)) {
			return false;
		}
		HandlerVideo.reportCurrentRecRecord(wrap("CurrentRecRecord", cloud().recordings(devID)));
		return true;
	}

	/**
	 * Plays the device's SD card from a time (or goes back to live video when the time is not in
	 * a recording), called as (device id, LAN ip, port, server, server port, user, mode, play
	 * time, speed, stop, phone id, timeouts); stop 1 halts the stream.
	 */
	@Implementation
	protected boolean NewD360StreamControl(String devID, String localIp, int msgPort, String transIP, int transport,
			String user, int mode, String playTime, int speed, int stop, String phoneID, int recTimeout,
			int sendTimeout) throws JSONException {
		if (!reachable(devID)) {
			return false;
		}
		if (stop == 1) {
			DeviceStream.halt();
			return true;
		}
		long millis;
		try {
			millis = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(playTime).getTime();
		} catch (java.text.ParseException e) {
			return false;
		}
		boolean sd = cloud().recordedAt(devID, millis);
		return DeviceStream.start(devID, 1, 0, sd, playTime);
	}

	/** Called as (device id, LAN ip, forward host, forward port, user, mode, file, play time, speed, LAN or WAN, timeouts). */
	@Implementation
	protected boolean NewD360GetSDStream(String devID, String localIp, String fwdHost, int fwdPort, String user,
			int mode, String fileName, String playTime, int speed, int lanOrWan, int recTimeout, int sendTimeout) {
		if (!DeviceStream.start(devID, 1, 0, true, playTime)) {
			return false;
		}
		D360SDSession.reportSDStreamStatus(5);
		return true;
	}

	/** Every frame of the stand-in stream is a key frame already. */
	@Implementation
	protected int New360FeedbackMakeIFrame() {
		return 0;
	}

	@Implementation
	protected long GetD360VideoRate() {
		return DeviceStream.isStreaming() ? 1 : 0;
	}

	@Implementation
	protected void reprotVideoBitRate(long bitRate, long frameRate, long timestamp, int channel, int streamNo) {
	}

	/** Talk-back audio goes to the device's speaker while a stream is open. */
	@Implementation
	protected int lib360SendSpeak(byte[] buffer, int len) {
		return DeviceStream.isStreaming() ? 0 : 1;
	}

	@Implementation
	protected int New360LANSendSpeak(byte[] buffer, int len) {
		if (!DeviceStream.isStreaming()) {
			return -1;
		}
		DeviceStream.speak(buffer, len);
		return len;
	}

	@Implementation
	protected int New360WANSendSpeak(byte[] buffer, int len) {
		if (!DeviceStream.isStreaming()) {
			return -1;
		}
		DeviceStream.speak(buffer, len);
		return len;
	}

	@Implementation
	protected int lib360StartTCPSvr(int devGID) {
		return 0;
	}

	@Implementation
	protected int lib360StopTCPSvr(int devGID) {
		return 0;
	}

	// ------------------------------------------------------------------ library housekeeping

	@Implementation
	protected int lib360Init(int id) {
		return 1;
	}

	@Implementation
	protected int lib360Stop(int id) {
		return 1;
	}

	@Implementation
	protected int lib360SetNatInfo(NatInfo nat) {
		return 1;
	}

	private static Thread discovery;

	/**
	 * LAN discovery: every 5 s the devices on the phone's network answer (HandlerDiscover), the
	 * way the library reports them.
	 */
	@Implementation
	protected int lib360StartDevDiscover() {
		synchronized (ShadowLibNet360.class) {
			if (discovery == null) {
				discovery = new Thread("stand-in LAN discovery") {
					@Override
					public void run() {
						while (!isInterrupted()) {
							try {
								for (JSONObject found : cloud().lanDevices()) {
									HandlerDiscover.NotifyDeviceDiscover(
											"{\n\t\"360\":\t" + found.toString().replaceFirst("\\{", "{\n\t\t") + "\n}");
								}
								sleep(5000);
							} catch (InterruptedException e) {
								return;
							} catch (JSONException e) {
								return;
							}
						}
					}
				};
				discovery.setDaemon(true);
				discovery.start();
			}
		}
		return 1;
	}

	@Implementation
	protected int lib360StopDevDiscover() {
		synchronized (ShadowLibNet360.class) {
			if (discovery != null) {
				discovery.interrupt();
				discovery = null;
			}
		}
		return 1;
	}
}
