package com.sellavio.standin;

import com.lanvanex.LanvaNexDev;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library of the multi-channel recorders behind LanvaNexDev. The
 * devices of stubs/data/cloud.json are all single cameras, so the library starts and every
 * request for a recorder fails with -1, as for a device that does not answer.
 */
@Implements(value = LanvaNexDev.class, isInAndroidSdk = false)
public class ShadowLanvaNexDev {

	@Implementation
	protected int lanvanexInit() {
		return 0;
	}

	@Implementation
	protected int GetMulDevNetInfo(String ip, String user, int port, String password, int transport, int channel) {
		return -1;
	}

	@Implementation
	protected int GetAlarmState(String ip, String user, String userPwd, int port, String deviceID, int transport,
			int enable, int channel) {
		return -1;
	}

	@Implementation
	protected int setAlarm(String transIP, String user, String userPwd, int port, String deviceID, int transport,
			int enable, int on, int channel) {
		return -1;
	}

	@Implementation
	protected int stopGetAlarm() {
		return 0;
	}
}
