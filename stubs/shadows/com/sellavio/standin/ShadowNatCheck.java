package com.sellavio.standin;

import com.syvorix.lib360net.net.LibNat;
import com.syvorix.lib360net.net.NatCheck;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native STUN client libstunner behind NatCheck: the probe finds the phone's
 * public address and NAT type that stubs/data/cloud.json gives under "phone", and reports them
 * through LibNat.setNatInfo as the library does.
 */
@Implements(value = NatCheck.class, isInAndroidSdk = false)
public class ShadowNatCheck {

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected boolean SetServerInfo(String svrip, int port) {
		return svrip != null && port > 0;
	}

	@Implementation
	protected boolean getNatInfo(String localip) {
		// localip is ignored and no STUN server is asked; the answer comes from cloud.json.
		JSONObject phone = CloudStandIn.get().phone();
		LibNat.setNatInfo(phone.optString("wanIp"), phone.optInt("natType"));
		return true;
	}

	@Implementation
	protected boolean getNatInfoEx(String svrip, int port, String localip) {
		return SetServerInfo(svrip, port) && getNatInfo(localip);
	}
}
