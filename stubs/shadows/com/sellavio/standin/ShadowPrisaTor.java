package com.sellavio.standin;

import com.prisaTor.PrisaTor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library of the older single-channel devices behind PrisaTor. The
 * devices of stubs/data/cloud.json all speak the newer protocol, so the library starts and every
 * request for such a device fails with -1, as for a device that does not answer.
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

	@Implementation
	protected int setPTZ(String loginName, String loginPass, String svrAddr, int channel, String devID, int command,
			int time, String reserve) {
		return -1;
	}
}
