package com.sellavio.standin;

import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the phone's WiFi radio (a device): Robolectric's WifiManager, with the phone on its
 * home network (HomeNet, WPA2) and, until a test sets others, that network and an open café
 * network in reach (Robolectric alone has no scan results at all).
 */
@Implements(WifiManager.class)
public class WifiStandIn extends ShadowWifiManager {

	private boolean joined;

	@Implementation
	@Override
	protected WifiInfo getConnectionInfo() {
		WifiInfo info = super.getConnectionInfo();
		// Only the first call sets HomeNet, so an SSID a test sets later is kept; a real
		// WifiManager reports whichever network is joined.
		if (!joined) {
			joined = true;
			shadowOf(info).setSSID("HomeNet");
		}
		return info;
	}

	@Implementation
	@Override
	protected List<ScanResult> getScanResults() {
		List<ScanResult> results = super.getScanResults();
		return results != null ? results : Arrays.asList(
				ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2412),
				ShadowScanResult.newInstance("CafeOpen", "00:11:22:33:44:66", "[ESS]", -70, 2437));
	}
}
