package com.sellavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ListView;

import com.sellavio.easysee360.AppDriver;
import com.sellavio.easysee360.R;
import com.sellavio.set.Auto_Arming_time_Set;
import com.sellavio.set.Main_stream_set;
import com.sellavio.set.Modify_Address;
import com.sellavio.set.Modify_record_Time;
import com.sellavio.set.RF_Learn_Mode;
import com.sellavio.set.RF_learn_sub;
import com.sellavio.set.Set_auto_arming_sub;
import com.sellavio.set.ShowDevInfo;
import com.sellavio.standin.CloudStandIn;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 9: a device's settings pages (basic and advanced) read its parameters from the device, save
 * a change to it and show the change when read again; a value a page refuses shows its message.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
	@Test
	public void changesReachTheDeviceAndRefusedValuesAreExplained() throws Exception {
		AppDriver app = new AppDriver().signIn("13800000001", "alice123");
		// Settings are opened only after the device's parameters have arrived.
		app.waitForParametersOf("AX360A0001");
		// the parameter file is parsed and kept after it arrives (its name last): the settings pages read what is kept
		app.waitFor(() -> app.shows("Living room") && "Living room".equals(GxsUtil.getDEVname(app.top(), "AX360A0001"))).click("RL_Set");
		app.waitFor(() -> app.top() instanceof MoreSettingFather);
		assertEquals("Living room", app.text("tv_devname"));

		// device information and its name
		app.click("RL_devname").waitFor(() -> app.top() instanceof ShowDevInfo);
		assertEquals("AX360A0001", app.text("TV_DEV_ID"));
		assertEquals("2.1.3", app.text("TV_DEV_version"));
		app.click("RL_change_dev_name").waitFor(() -> app.top() instanceof Modify_Address);
		// The right title button saves the new name.
		app.type("ET_modify_qrcode", "Hall camera").click("title_btn_right");
		app.waitFor(() -> app.top() instanceof ShowDevInfo);
		assertEquals("Hall camera", app.text("TV_DEV_NAME"));
		// The name is kept as the device's location on the server.
		assertEquals("Hall camera", CloudStandIn.get().location("AX360A0001"));
		app.click("title_btn_left").waitFor(() -> app.top() instanceof MoreSettingFather);
		assertEquals("Hall camera", app.text("tv_devname"));

		// the picture: the dialog names both ways, and upside down is sent to the device
		app.click("RL_MIRROR");
		assertEquals("Upside down", app.text("TV_setdown"));
		// The label changes only after the device takes the setting, so it is waited for; upside
		// down is sent as MIRROR="1".
		app.click("ImageView_set_down").waitFor(() -> "Upside down".equals(app.text("tv_mirror")));
		assertTrue(CloudStandIn.get().configXml("AX360A0001").contains("MIRROR=\"1\""));

		// the alarm interval: below 60 s refused, 120 s kept and read back
		app.click("RL_record_timeINFO").waitFor(() -> app.top() instanceof Modify_record_Time);
		assertEquals("60", app.text("ET_modify_delay_time"));
		// Leaving the page saves; 30 is below the 60 to 300 second range, so the page stays and
		// shows the message.
		app.type("ET_modify_delay_time", "30").click("title_btn_left");
		assertEquals("The alarm delay must be 60 to 300 seconds", ShadowToast.getTextOfLatestToast());
		app.type("ET_modify_delay_time", "120").click("title_btn_left");
		app.waitFor(() -> app.top() instanceof MoreSettingFather);
		// The accepted interval is written to the device's configuration.
		assertTrue(CloudStandIn.get().configXml("AX360A0001").contains("INTERVAL=\"120\""));
		app.click("RL_record_timeINFO").waitFor(() -> app.top() instanceof Modify_record_Time);
		// Reopening the page reads the value back from the device.
		assertEquals("120", app.text("ET_modify_delay_time"));
		app.click("title_btn_left").waitFor(() -> app.top() instanceof MoreSettingFather);

		// the arming plans the device holds are shown and kept as they are
		app.click("RL_set_autoalarm_time").waitFor(() -> app.top() instanceof Auto_Arming_time_Set);
		// Row 1 is the second arming plan, counting from 0.
		app.clickRow(R.id.list_arming_plans, 1).waitFor(() -> app.top() instanceof Set_auto_arming_sub);
		assertEquals("22:00", app.text("TV_Armingstarttime"));
		app.click("title_btn_left").waitFor(() -> app.top() instanceof Auto_Arming_time_Set);
		app.click("title_btn_left").waitFor(() -> app.top() instanceof MoreSettingFather);

		// the advanced page: the main stream's frame rate
		app.click("title_btn_right").click("RL_main_stream_set").waitFor(() -> app.top() instanceof Main_stream_set);
		assertEquals("15", app.text("tv_Frame_rate_info"));
		app.click("RL_Frame_rate");
		ListView rates = (ListView) app.find("mylist");
		// Position 2 is the third rate in the list, 25 fps; getChildAt needs that row to be laid
		// out already.
		rates.performItemClick(rates.getChildAt(2), 2, 2);
		// Lets the dialog close and the save complete before leaving.
		app.settle(300).click("title_btn_left").waitFor(() -> app.top() instanceof MoreSettingFather);
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		// The main stream is kept as a SUB_STREAM element with SID="0"; (?s) lets .* span lines,
		// and FPS must come before SID.
		assertTrue(CloudStandIn.get().configXml("AX360A0001").matches("(?s).*<SUB_STREAM[^>]*FPS=\"25\"[^>]*SID=\"0\".*"));
		app.click("RL_main_stream_set").waitFor(() -> app.top() instanceof Main_stream_set);
		assertEquals("25", app.text("tv_Frame_rate_info"));

		// a zone: its page shows it, a new name is saved and every zone keeps its type
		app.click("title_btn_left").waitFor(() -> app.top() instanceof MoreSettingFather);
		app.click("RL_alarmDEV_set").waitFor(() -> app.top() instanceof RF_Learn_Mode);
		app.clickRow("Front door").waitFor(() -> app.top() instanceof RF_learn_sub);
		// The front door is zone 1.
		assertEquals("1", app.text("TV_Zone_ID"));
		// the help button shows its placeholder (with the word "Help")
		assertEquals(R.drawable.icon_help, shadowOf(app.find("title_btn_right3").getBackground()).getCreatedFromResId());
		assertEquals("Front door", app.text("TV_ZoneType"));
		assertEquals(app.top().getString(R.string.Activities_Zooe), app.text("TV_ZoneAlarmType"));
		// Typing into the zone name and leaving the page saves the name.
		app.type("TV_ZoneType", "Front gate").click("title_btn_left");
		// The device writes the name after a delay, so this waits for it.
		app.waitFor(() -> CloudStandIn.get().configXml("AX360A0001").contains("NAME=\"Front gate\""));
		String zones = CloudStandIn.get().configXml("AX360A0001");
		// The renamed zone keeps delay 0 and type 1; the pattern expects DELAY, NAME and ZONETYPE
		// in that order.
		assertTrue(zones.matches("(?s).*<ZONE [^>]*DELAY=\"0\"[^>]*NAME=\"Front gate\"[^>]*ZONETYPE=\"1\".*"));
		// The untouched window zone keeps delay 5 and type 11.
		assertTrue(zones.matches("(?s).*<ZONE [^>]*DELAY=\"5\"[^>]*NAME=\"Window\"[^>]*ZONETYPE=\"11\".*"));
		// the phone keeps the zones' type codes too (the alarm list picks its icons by them)
		app.waitFor(() -> zoneType("Front gate") != null);
		assertEquals("1", zoneType("Front gate"));
		assertEquals("11", zoneType("Window"));
	}

	/** The zone type kept on the phone for AX360A0001's zone of this name, or null. */
	private static String zoneType(String name) {
		Context context = RuntimeEnvironment.getApplication();
		// The count is read again on each pass; zone i is kept under "ZONENAME" + i and
		// "ZONEZONETYPE" + i.
		for (int i = 0; i < PreferenceUtil.readInt(context, "dev_id_AX360A0001", "ZONEZONES_SIZE"); i++) {
			if (name.equals(SavePreference.readOneDevInfo(context, "AX360A0001", "ZONENAME" + i))) {
				// The first zone with a matching name wins.
				return SavePreference.readOneDevInfo(context, "AX360A0001", "ZONEZONETYPE" + i);
			}
		}
		return null;
	}
}
