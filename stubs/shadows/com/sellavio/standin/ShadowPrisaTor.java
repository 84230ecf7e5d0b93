package com.sellavio.standin;

import com.prisaTor.PrisaTor;

import org.json.JSONException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library of the older single-channel devices behind PrisaTor. The
 * devices of stubs/data/cloud.json all speak the newer protocol, so the library starts and every
 * request for such a device fails with -1, as for a device that does not answer; only the PTZ
 * command, which the app sends through this library for every device, reaches them.
 */
@Implements(value = PrisaTor.class, isInAndroidSdk = false)
public class ShadowPrisaTor {

	@Implementation
	protected int libSingleInit() {
		return 0;
	}

	@Implementation
	protected int GetSingleChnDevNetInfo(String devid, String devLoginName, int nchannel, String devLoginPass,
			int modeType, int errorCode) {
		return -1;
	}

	@Implementation
	protected int GetAlarmState(String loginName, String loginPass, String svrAddr, int modeType, String devID,
			int errorCode, int cmdFlag, int listenID) {
		return -1;
	}

	@Implementation
	protected int stopGetAlarm() {
		return 0;
	}

	@Implementation
	protected int setAlarm(String loginName, String loginPass, String svrAddr, int modeType, String devID,
			int alarmType, int switchStatus, int transID, int userID) {
		return -1;
	}

	@Implementation
	protected int GetAnxinV2AVStream(String loginName, String loginPass, int channel, String devID, int streamType,
			int command, int transID, int userID) {
		return -1;
	}

	@Implementation
	protected long GetReportBitrate() {
		return 0;
	}

	@Implementation
	protected int stopAX2AVstream() {
		return 0;
	}

	@Implementation
	protected int SendSpeak(byte[] data, int len) {
		return -1;
	}

	/**
	 * Pan/tilt, as MulDeviceHandler calls it for the devices of the newer protocol too: (device id,
	 * user, server, port, LAN ip, LAN port, mode, control code); an online device keeps the code as
	 * its last PTZ command ("ptz").
	 */
	@Implementation
	protected int setPTZ(String devID, String user, String svrAddr, int port, String lanIP, int lanPort, int mode,
			String control) {
		// Only devID and control are used here; the server and LAN addresses are ignored and no
		// packet is sent.
		if (!CloudStandIn.get().isOnline(devID)) {
			return -1;
		}
		try {
			CloudStandIn.get().device(devID).put("ptz", control);
		} catch (JSONException e) {
			return -1;
		}
		return 0;
	}
}
