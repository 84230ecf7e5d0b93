package com.sellavio.standin;

import com.syvorix.lib360net.net.Upnp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native UPnP libraries (libexpat, libnat) behind Upnp: the home router maps a
 * port when stubs/data/cloud.json says under "phone" that it supports UPnP.
 */
@Implements(value = Upnp.class, isInAndroidSdk = false)
public class ShadowUpnp {

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected int YFSetMapPort(String outIp, int insidePort, int outPort, String internetIP) {
		return CloudStandIn.get().phone().optBoolean("upnp") && outPort > 0 ? 1 : 0;
	}

	@Implementation
	protected int stopMapPort() {
		return 1;
	}
}
