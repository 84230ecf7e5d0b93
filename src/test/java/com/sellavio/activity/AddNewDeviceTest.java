package com.sellavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sellavio.easysee360.MainActivity;
import com.sellavio.easysee360.AppDriver;
import com.sellavio.standin.CameraStandIn;
import com.sellavio.standin.CloudStandIn;
import com.sellavio.standin.SoundSetupDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 4, from the app's start: a user adds a new camera; the phone sends its WiFi to the camera by
 * sound (or, for a camera already on the network, by the app after the LED step), the camera
 * joins it, is bound to the account and stands in the list under its name. An electricity host is
 * added by the QR code the camera sees; a code that is not one is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AddNewDeviceTest {
	private AppDriver app;

	@Before
	public void setUp() {
		// Reset before each test so a device bound in one test is not still bound in the next.
		CloudStandIn.reset();
	}

	@Test
	public void cameraSetUpBySoundStandsInTheListUnderItsName() throws Exception {
		// The device must be in hearing range before sign-in for the sound set-up to find it.
		SoundSetupDevice.near("AX360E0005");
		app = new AppDriver().signIn("13800000001", "alice123");
		app.waitFor(() -> app.shows("Living room"));
		app.click("title_btn_right2").click("RL_AX360").click("btn_zonetypenext");
		// The WiFi name is filled in for the user; only the password is typed.
		assertEquals("HomeNet", app.text("TV_choose_wifi"));
		app.type("CET_password", "secret99").click("Btn_adddev_wifi_next").click("btn_adddev_next")
				.click("Btn_adddev_set_next").click("Btn_adddev_set_next").click("ImageView_btn");
		// The last next button is enabled only once the camera has joined.
		app.waitFor(() -> app.find("Btn_adddev_set_next2").isEnabled()).click("Btn_adddev_set_next2");
		app.waitFor(() -> app.shows("Set-up done")).click("Btn_adddev_setok_next");
		app.type("ET_modify_qrcode", "Porch").click("Btn_Changename");
		app.waitFor(() -> app.top() instanceof MainActivity && app.shows("Porch"));
		String config = CloudStandIn.get().configXml("AX360E0005");
		// The camera's configuration must carry exactly the SSID and password that were typed.
		assertTrue(config, config.contains("SSID=\"HomeNet\"") && config.contains("PASSW=\"secret99\""));
		assertTrue(CloudStandIn.get().devicesOf("13800000001").contains("AX360E0005"));
	}

	@Test
	public void cameraSetUpByLedJoinsTheWifiTheAppSends() throws Exception {
		app = new AppDriver().signIn("13800000001", "alice123");
		app.waitFor(() -> app.shows("Living room"));
		// The LED path has one set-up page fewer and no sound step; the app sends the WiFi to
		// AX360D0004.
		app.click("title_btn_right2").click("RL_AX203").click("btn_zonetypenext");
		app.type("CET_password", "secret99").click("Btn_adddev_wifi_next").click("btn_adddev_next")
				.click("Btn_adddev_set_next");
		app.waitFor(() -> app.shows("Set-up done")).click("Btn_adddev_setok_next");
		app.type("ET_modify_qrcode", "Hall").click("Btn_Changename");
		app.waitFor(() -> app.top() instanceof MainActivity && app.shows("Hall"));
		String config = CloudStandIn.get().configXml("AX360D0004");
		assertTrue(config, config.contains("SSID=\"HomeNet\"") && config.contains("PASSW=\"secret99\""));
	}

	@Test
	public void electricityHostIsAddedByItsQrCodeAndAWrongCodeIsRefused() throws Exception {
		app = new AppDriver().signIn("13800000001", "alice123");
		app.waitFor(() -> app.shows("Living room"));
		app.click("title_btn_right2").click("RL_ELCGSM").click("btn_zonetypenext");
		// nothing typed, then a camera's id: both refused, the scanner stays
		app.click("btn_input_code").click("btn_pos");
		assertEquals("Unknown accessory", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// A camera's id is not accepted as an electricity host.
		app.click("btn_input_code").type("ET_text", "AX360D0004").click("btn_pos");
		assertEquals("Unknown accessory", ShadowToast.getTextOfLatestToast());
		assertTrue(app.top() instanceof ErcodeScanActivity);

		// The QR code is drawn into a 200 by 200 grey picture, one byte per pixel, 40000 bytes.
		BitMatrix code = new QRCodeWriter().encode("2500000006", BarcodeFormat.QR_CODE, 200, 200);
		byte[] picture = new byte[200 * 200];
		for (int i = 0; i < picture.length; i++) {
			// Row-major order: pixel i sits at column i % 200, row i / 200; dark modules are 0,
			// light ones 255.
			picture[i] = (byte) (code.get(i % 200, i / 200) ? 0 : 255);
		}
		CameraStandIn.show(200, 200, picture);
		// The scanned id is shown; cancelling the scanner and saving binds it.
		app.waitFor(() -> app.shows("2500000006")).click("bt_cancel").click("btn_Save");
		app.waitFor(() -> app.top() instanceof MainActivity && app.shows("2500000006"));
		assertTrue(CloudStandIn.get().devicesOf("13800000001").contains("2500000006"));
	}
}
