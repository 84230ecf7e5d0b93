/*
 * Stand-in for the electricity meters behind ElectricDevice's native library: the meters of
 * stubs/data/elc.json (readings, thresholds, alarms), reached as devices of the logged-in account of
 * the cloud stand-in (cloud.json). A request answers through ElectricDeviceComback as the library
 * does, then returns 0 (the alarm list: how many alarms it sent), or -1 when the library was not
 * started with a valid login or the meter is not one of the account's online devices.
 */
package com.sellavio.standin;

import com.peldevel.LibSecurity.ElectricDevice;
import com.peldevel.LibSecurity.ElectricDeviceComback;
import com.sellavio.util.MakeXML;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ElectricDevice.class)
public class ShadowElectricDevice {
	private static final int FAILURE = -1;
	/** Reading, alarm threshold and pre-alarm threshold of alarm bits 0 to 7; warnings are 16 higher. */
	private static final String[][] CHECKS = {
			{"ATemperature", "alarmTempA", "preAlarmTempA"}, {"BTemperature", "alarmTempB", "preAlarmTempB"},
			{"CTemperature", "alarmTempC", "preAlarmTempC"}, {"temperature", "alarmTemp", "preAlarmTemp"},
			{"ACurrent", "alarmCurrentA", "preAlarmCurrentA"}, {"BCurrent", "alarmCurrentB", "preAlarmCurrentB"},
			{"CCurrent", "alarmCurrentC", "preAlarmCurrentC"}, {"leftCurrent", "alarmCurrentLeft", "preAlarmCurrentLeft"}};
	private static final String[] FAULTS = {"imbalance", "switch1", "switch2"};

	private static JSONObject meters;
	private static long started;
	private static String user;

	private static synchronized JSONObject meters() {
		if (meters == null) {
			try {
				meters = new JSONObject(new String(Files.readAllBytes(new File("stubs/data/elc.json").toPath()),
						StandardCharsets.UTF_8)).getJSONObject("meters");
			} catch (Exception e) {
				throw new IllegalStateException("cannot read stubs/data/elc.json", e);
			}
			started = System.currentTimeMillis() / 1000 * 1000;
		}
		return meters;
	}

	/** The meter, when it is one of the logged-in account's devices and online; else null. */
	private static JSONObject reachable(String id) {
		CloudStandIn cloud = CloudStandIn.get();
		if (user == null || !cloud.devicesOf(user).contains(id) || !cloud.isOnline(id)) {
			return null;
		}
		return meters().optJSONObject(id);
	}

	/** The alarm word a meter reports for these readings: bit i an alarm, bit i + 16 a warning. */
	static int signal(JSONObject readings, JSONObject thresholds) {
		int signal = 0;
		for (int i = 0; i < CHECKS.length; i++) {
			int value = readings.optInt(CHECKS[i][0]);
			if (value >= thresholds.optInt(CHECKS[i][1]) * 10) {
				signal |= 1 << i;
			} else if (value >= thresholds.optInt(CHECKS[i][2]) * 10) {
				signal |= 1 << (i + 16);
			}
		}
		for (int i = 0; i < FAULTS.length; i++) {
			if (readings.optBoolean(FAULTS[i])) {
				signal |= 1 << (8 + i);
			}
		}
		return signal;
	}

	private static JSONObject measurement(JSONObject readings) throws JSONException {
		JSONObject out = new JSONObject();
		for (String[] check : CHECKS) {
			out.put(check[0], readings.optInt(check[0]));
		}
		return out;
	}

	private static String wrap(String key, Object value) {
		return "{\"" + key + "\" : " + value + " }";
	}

	private static long millis(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (ParseException e) {
			return -1;
		}
	}

	@Implementation
	protected int libElectricInit(String ip, int port, String userName, String userPassword, String phoneId) {
		user = CloudStandIn.get().checkLogin(userName, userPassword) == CloudStandIn.OK ? userName : null;
		return user == null ? FAILURE : 0;
	}

	@Implementation
	protected int libGetElectricDeviceState(String serialNO) throws JSONException {
		JSONObject meter = reachable(serialNO);
		if (meter == null) {
			return FAILURE;
		}
		JSONObject readings = meter.getJSONObject("readings");
		JSONObject state = measurement(readings).put("smartID", serialNO)
				.put("electricSignal", signal(readings, meter.getJSONObject("thresholds")));
		ElectricDeviceComback.ElectricDeviceCombackState(wrap("electricDeviceState", state), "electricState");
		return 0;
	}

	/** The meter's alarms from timeStart up to timeEnd ("yyyy-MM-dd HH:mm:ss"), oldest first. */
	@Implementation
	protected int libGetElectricAlarmList(String serialNO, String timeStart, String timeEnd) throws JSONException {
		JSONObject meter = reachable(serialNO);
		long start = millis(timeStart), end = millis(timeEnd);
		if (meter == null || start < 0 || end < 0) {
			return FAILURE;
		}
		JSONArray alarms = meter.getJSONArray("alarms");
		JSONArray list = new JSONArray();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (int i = 0; i < alarms.length(); i++) {
			JSONObject alarm = alarms.getJSONObject(i);
			long time = started - alarm.getLong("minutesAgo") * 60000;
			if (time >= start && time <= end) {
				list.put(measurement(alarm).put("id", serialNO).put("msgid", String.valueOf(i + 1))
						.put("time", format.format(new Date(time)))
						.put("alarmType", signal(alarm, meter.getJSONObject("thresholds"))));
			}
		}
		if (list.length() > 0) {
			ElectricDeviceComback.ElectricDeviceCombackState(wrap("electric", list), "electricAlarm");
		}
		return list.length();
	}

	@Implementation
	protected int libGetElectricThreshold(String serialNO) throws JSONException {
		JSONObject meter = reachable(serialNO);
		if (meter == null) {
			return FAILURE;
		}
		JSONObject thresholds = new JSONObject().put("smartID", serialNO);
		for (Iterator<String> keys = meter.getJSONObject("thresholds").keys(); keys.hasNext();) {
			String key = keys.next();
			thresholds.put(key, meter.getJSONObject("thresholds").getInt(key));
		}
		ElectricDeviceComback.ElectricDeviceCombackState(wrap("electricThreshold", thresholds), "electricThreshold");
		return 0;
	}

	/** A new name for the meter, which the account's device list then shows. */
	@Implementation
	protected int libSetElectricComputerName(String serialNO, String computerName) {
		if (reachable(serialNO) == null) {
			return FAILURE;
		}
		return CloudStandIn.get().applySetRequest(serialNO, MakeXML.getLOCATION_VALUE_Xml("0", computerName)) ? 0 : FAILURE;
	}
}
