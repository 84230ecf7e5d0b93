/*
 * Checks GxsUtil helpers: record times and their comparisons, the days between two dates, playback
 * time spans, parsing of '%'-separated parameter replies and state bits, and how a device counts
 * as online from the static LanDeviceList lists. The last test saves two accessories for device
 * "D1" and reads them back. The lists are static, so they are emptied after each test.
 */
package com.sellavio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.syvorix.lib360net.Data.LanDeviceList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class GxsUtilTest {

	/**
	 * LanDeviceList keeps its entries in static lists, and devices added by one test would
	 * otherwise change the online flags in the next.
	 */
	@After
	public void clearLists() {
		LanDeviceList.cleanInternetList();
		LanDeviceList.cleanViewLanList();
	}

	/**
	 * Record times in seconds: the record-format string parsed to milliseconds, then divided by
	 * 1000.
	 */
	private static long seconds(String time) {
		return GxsTimeUtil.string2Millis(time, "yyyy-MM-dd HH:mm:ss") / 1000;
	}

	/**
	 * Calendar months count from 0, so month - 1 is set. Each day is fixed at 12:00:00, so both
	 * ends of a range sit at the same hour.
	 */
	private static Calendar day(int year, int month, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, dayOfMonth, 12, 0, 0);
		return calendar;
	}

	@Test
	public void recordTimesConvertAndCompare() {
		long start = seconds("2024-02-29 23:59:30");
		assertEquals("2024-02-29 23:59:30", GxsUtil.getallcerretDate(start));
		// getcerretDate takes milliseconds and keeps only the time of day.
		assertEquals("23:59:30", GxsUtil.getcerretDate(start * 1000));
		assertEquals("2024-02-29 23:59:30", GxsUtil.getSDallcerretDate(start * 1000));
		assertEquals("2024-02-29", GxsUtil.getTakedDatewhich("2024-02-29 23:59:30"));
		assertEquals("23:59:30", GxsUtil.getTakedtimewhich("2024-02-29 23:59:30"));
		// The second argument counts milliseconds: 00:01:10 minus 50000 ms (50 s) gives 00:00:20.
		assertEquals("2024-03-01 00:00:20", GxsUtil.getPreTime("2024-03-01 00:01:10", "50000"));

		assertTrue(GxsUtil.compare("2024-02-29 23:59:29", start) < 0);
		assertEquals(0, GxsUtil.compare("2024-02-29 23:59:30", start));
		assertTrue(GxsUtil.compare("2024-03-01 00:00:00", start) > 0);
		assertTrue(GxsUtil.getDays("2024-03-01 00:00:00", "2024-03-01 12:00:00") < 0);

		// Range test of the lock and meter records: start <= time < end.
		assertTrue(GxsUtil.compareDate("2024-03-01 00:00:00", "2024-03-01 00:00:00"));
		// A date without a time is still accepted as the first argument and falls before a time
		// later in March.
		assertTrue(GxsUtil.compareDate("2024-03-01", "2024-03-15 08:00:00"));
		assertFalse(GxsUtil.compareDate("2024-04-01 00:00:00", "2024-03-31 23:59:59"));
	}

	@Test
	public void daysBetweenTwoDays() {
		// Equal days give null. Days one apart give an empty list. From Feb 28 to Mar 2 the list
		// holds only the days strictly between, leap day included.
		assertNull(GxsUtil.printDay(day(2024, 3, 1), day(2024, 3, 1)));
		assertEquals(0, GxsUtil.printDay(day(2024, 2, 29), day(2024, 3, 1)).size());
		assertEquals(Arrays.asList("2024-02-29", "2024-03-01"), GxsUtil.printDay(day(2024, 2, 28), day(2024, 3, 2)));
	}

	@Test
	public void playbackSpans() {
		// The result is 1 before the start, 2 up to and including the end, and 3 after the end.
		assertEquals(1, GxsUtil.compareInsectionHour("10:00:00", "11:00:00", "09:59:59"));
		assertEquals(2, GxsUtil.compareInsectionHour("10:00:00", "11:00:00", "11:00:00"));
		assertEquals(3, GxsUtil.compareInsectionHour("10:00:00", "11:00:00", "11:00:01"));
		assertTrue(GxsUtil.compareOutHour("11:00:00", "11:00:01"));
		assertFalse(GxsUtil.compareOutHour("11:00:00", "10:30:00"));
		// Times one minute apart (60 s) count as within range; 61 s does not.
		assertTrue(GxsUtil.compareTwoHour("11:00:00", "11:01:00"));
		assertFalse(GxsUtil.compareTwoHour("11:00:00", "11:01:01"));
	}

	@Test
	public void parameterRepliesAndStateBits() {
		String reply = "YES%D1%led_open_tag%1";
		// The reply must start with the given status, and the key must match exactly. A wrong
		// status or a different key gives null instead of the value after it.
		assertEquals("1", GxsUtil.getresultString(reply, "YES", "D1%led_open_tag"));
		assertNull(GxsUtil.getresultString(reply, "NO", "D1%led_open_tag"));
		assertNull(GxsUtil.getresultString(reply, "YES", "D2%led_open_tag"));
		assertNull(GxsUtil.getnullresultString(null, "YES", "Modify_Address"));
		assertEquals("255", GxsUtil.getnullresultString("YES%Modify_Address%255", "YES", "Modify_Address"));

		// Action 32896 = enable bit 15 + bit 7; the sample 15728640 holds 240 in its high half.
		assertEquals("ON", GxsUtil.getopenState("32896"));
		assertEquals("OFF", GxsUtil.getopenState("128"));
		// 2147483648 is 2^31, so bit 31 is set. An empty string reads as no bits set.
		assertTrue(GxsUtil.checklockBYTEstate(31, "2147483648"));
		assertFalse(GxsUtil.checklockBYTEstate(31, ""));
		// 15728640 is 0xF00000; shifted down 16 bits it gives 0xF0 = 240. Likewise 65774 is
		// 0x100EE, whose low eight bits are 0xEE = 238.
		assertEquals(240, GxsUtil.getHighBYTEvalue(16, "15728640"));
		assertEquals(238, GxsUtil.getlowBYTEvalue("65774"));
		// The English alarm type and its number convert both ways.
		assertEquals("24H", GxsUtil.changalarm_type_num_to_en(GxsUtil.changalarm_type_en_to_num("24H")));
		assertEquals("1", GxsUtil.changalarm_type_en_to_num("Activity Zones"));
	}

	/**
	 * A device list entry with only an ID and an online flag, "1" for online and "0" for offline.
	 */
	private static DevListInfo device(String id, String online) {
		DevListInfo info = new DevListInfo();
		info.setDevID(id);
		info.setonlinestate(online);
		return info;
	}

	@Test
	public void wayOnlineFromTheDeviceLists() {
		LanDeviceList.setInternetDeviceList(device("NET1", "1"));
		LanDeviceList.setInternetDeviceList(device("BOTH", "1"));
		LanDeviceList.setInternetDeviceList(device("OFF1", "0"));
		LanDeviceList.setLanViewDevList(device("BOTH", "1"));
		LanDeviceList.setLanViewDevList(device("LAN1", "1"));

		// 1 means online only on the internet list, 2 online on both lists, 3 only on the LAN
		// list. An offline or unknown ID gives 0.
		assertEquals(1, GxsUtil.deceiveOnlineFlag("NET1"));
		assertEquals(2, GxsUtil.deceiveOnlineFlag("BOTH"));
		assertEquals(3, GxsUtil.deceiveOnlineFlag("LAN1"));
		assertEquals(0, GxsUtil.deceiveOnlineFlag("OFF1"));
		assertEquals(0, GxsUtil.deceiveOnlineFlag("NONE"));
		// An ID missing from the internet list still yields an object, with a null ID, while the
		// LAN lookup gives null itself.
		assertNull(GxsUtil.get_OneInternetDevinfo("LAN1").getDevID());
		assertNull(GxsUtil.get_OneLanDevinfo("NET1"));
		assertTrue(GxsUtil.is_internet_not_lan("NET1"));
		assertFalse(GxsUtil.is_internet_not_lan("BOTH"));
	}

	@Test
	public void accessoriesSavedForADeviceReadBack() {
		Context context = RuntimeEnvironment.getApplication();
		LanDeviceList.setInternetDeviceList(device("D1", "1"));
		ArrayList<SmartHomeDevInfo> zones = new ArrayList<SmartHomeDevInfo>();
		String[][] given = { { "41000001", "Front door", "32768", "24H" }, { "15000002", "Lamp", "16384", "10" } };
		for (String[] g : given) {
			SmartHomeDevInfo zone = new SmartHomeDevInfo();
			zone.setDevID("D1");
			zone.setZoneID(g[0]);
			zone.setZoneName(g[1]);
			zone.setZoneAction(g[2]);
			zone.setZoneAlarmType(g[3]);
			zone.setZoneDelayTime("5");
			zones.add(zone);
		}
		// The accessories are stored per device. Their count is also written under the device's
		// "dev_id_D1" preferences.
		GxsUtil.SaveZonesinfoes(context, zones, "D1");
		PreferenceUtil.write(context, "dev_id_D1", "ZONEZONES_SIZE", zones.size());

		ArrayList<SmartHomeDevInfo> read = GxsUtil.getOnedevzonesInfo(context, "D1");
		assertEquals(2, read.size());
		assertEquals("Front door", read.get(0).getZoneName());
		// The stored alarm type "24H" reads back as its number "11". The zone type is the first
		// two digits of the zone ID, "41".
		assertEquals("11", read.get(0).getZoneAlarmType());
		assertEquals("ON", read.get(0).getZoneOpenState());
		assertEquals("41", read.get(0).getZoneType());
		assertEquals("false", read.get(1).getZoneCanDelete());
		assertEquals("D1", GxsUtil.getDevIDfromOneHW(context, "15000002"));
		// Only "15000002" starts with the type "15", so one accessory matches.
		assertEquals(1, GxsUtil.getOnTypeHWInfoes(context, "15").size());
		assertEquals(1, GxsUtil.getConnectActionHWInfoes(context, 0, "", "").size());
		// For the alarm accessory "41000001" on D1, the linked action list holds the lamp
		// "15000002".
		assertEquals("15000002", GxsUtil.getConnectActionHWInfoes(context, 1, "41000001", "D1").get(0).getZoneID());
		// The device state updates take the accessory's device and name from its database row.
		SmartHomeDevInfo row = GetuiApplication.Global_DatabaseContext.findSmartHomeDev_Info("41000001",
				GetuiApplication.UserName, "push.server.example").get(0);
		assertEquals("D1", row.getDevID());
		assertEquals("Front door", row.getZoneName());
	}
}
