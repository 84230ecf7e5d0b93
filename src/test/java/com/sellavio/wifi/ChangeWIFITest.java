package com.sellavio.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sellavio.easysee360.R;
import com.sellavio.easysee360.AppDriver;
import com.sellavio.standin.CloudStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Job 4, changing a device's WiFi from its settings: the network picked from the phone's scan
 * and its password reach the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ChangeWIFITest {
	@Before
	public void setUp() {
		CloudStandIn.reset();
		// the home network and an office network (WEP) are in reach
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		// Each network has an SSID, BSSID, capability string, signal level in dBm and frequency in
		// MHz. The "[WEP]" capability marks "Office" as needing a password.
		shadowOf(wifi).setScanResults(Arrays.asList(
				ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2412),
				ShadowScanResult.newInstance("Office", "00:11:22:33:44:66", "[WEP][ESS]", -70, 2437)));
	}

	@Test
	public void newNetworkReachesTheDevice() throws Exception {
		AppDriver app = new AppDriver().signIn("13800000001", "alice123");
		app.waitFor(() -> app.shows("Garage"));
		// The device list rows are scanned by name, and the settings button of the row showing
		// "Garage" is clicked.
		ViewGroup list = (ViewGroup) app.find("devXListView");
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.TV_cameraName);
			if (name != null && name.getText().toString().equals("Garage")) {
				list.getChildAt(i).findViewById(R.id.RL_Set).performClick();
			}
		}
		app.waitFor(() -> app.shows("Upright")).click("RL_wifiset").click("RL_choose_wifi");
		app.waitForText("Office");
		// performItemClick goes through the list's item listener, as a real tap would, for the row
		// whose SSID is "Office".
		ListView networks = (ListView) app.find("blend_dialog_nextview");
		for (int i = 0; i < networks.getChildCount(); i++) {
			if (((TextView) networks.getChildAt(i).findViewById(R.id.tv_SSID)).getText().toString().equals("Office")) {
				networks.performItemClick(networks.getChildAt(i), i, i);
			}
		}
		// A 300 ms pause lets the chosen network reach the screen before its label is read.
		app.settle(300);
		assertEquals("Office", app.text("TV_choose_wifi"));
		// a WEP network: not saved without its password
		app.click("Btn_onlySave");
		assertEquals("Please type the WiFi password", ShadowToast.getTextOfLatestToast());
		app.type("CET_password", "office-key").click("Btn_onlySave");
		app.waitFor(() -> "The WiFi was saved on the device".equals(ShadowToast.getTextOfLatestToast()));
		// The configuration text of device AX360B0002 is the assertion message, so a failure shows
		// what the device received.
		String config = CloudStandIn.get().configXml("AX360B0002");
		assertTrue(config, config.contains("SSID=\"Office\"") && config.contains("PASSW=\"office-key\""));
	}
}
