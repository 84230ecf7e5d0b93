/*
 * Stand-in for the native smart-home library behind com.dalneTia.DalneTia: the host cameras and
 * the smart devices paired with them (locks, switches, sockets, curtains, sensors), and the
 * server's lock records, card names, app info and backups. A camera's smart devices are the zones of its
 * parameters (ZONES in CloudStandIn, part 'net''s stand-in of stubs/data/cloud.json) with an
 * eight-digit hex id, whose first two digits give the type; their state, lock passwords, cards and
 * records come from stubs/data/smarthome.json, keyed by camera id and zone id (a zone it does not
 * list, as one just added, starts idle). What a command changes is kept in memory for the rest of
 * the run. Answers go back the way the library's do: a return code, and JSON or XML handed to the
 * static callbacks of SmartHomeComeback.
 */
package com.sellavio.standin;

import com.dalneTia.DalneTia;
import com.dalneTia.SmartHomeComeback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(value = DalneTia.class, isInAndroidSdk = false)
public class ShadowDalneTia {
	static final String DATA_FILE = "stubs/data/smarthome.json";
	/** The device does not answer (unknown camera or smart device): the app shows it unreachable. */
	static final int NO_ANSWER = -1;
	/** The device does not know the command. */
	static final int NOT_SUPPORTED = -2;
	/** GetDeviceSmartDeviceInfo: the camera holds no smart device. */
	static final int NO_SMART_DEVICE = 2;

	static final long B13 = 1L << 13, B15 = 1L << 15, B16 = 1L << 16, B18 = 1L << 18;
	static final long B22 = 1L << 22, B25 = 1L << 25, B26 = 1L << 26, B27 = 1L << 27;
	static final long B28 = 1L << 28, B29 = 1L << 29;
	/** Result bits of a lock ("17", "27") that a state request with st0 set clears. */
	static final long LOCK_EVENTS = 0x1FC80000L;
	/** Result bits of a code lock ("24"). */
	static final long MLOCK_EVENTS = 0x7E000L;

	/** One smart device. st0 = state | events; events are the results the app clears. */
	static class Smart {
		String id, name, password = "";
		long state, events, st1, st2, st3;
		List<JSONObject> records = new ArrayList<JSONObject>();
		List<JSONObject> cards = new ArrayList<JSONObject>();

		String type() {
			return id.length() >= 2 ? id.substring(0, 2) : id;
		}

		long st0() {
			return state | events;
		}
	}

	/** Smart device state by camera id, then by upper-case zone id. */
	private static Map<String, Map<String, Smart>> cameras;
	private static final Map<String, byte[]> backups = new HashMap<String, byte[]>();
	private static final Map<String, String> backupTimes = new HashMap<String, String>();
	/** The app info the server keeps for a lock, by user and key (the lock's id). */
	private static final Map<String, String> appInfos = new HashMap<String, String>();

	@Resetter
	public static synchronized void reset() {
		cameras = null;
		backups.clear();
		backupTimes.clear();
		appInfos.clear();
	}

	static synchronized Map<String, Map<String, Smart>> cameras() {
		if (cameras == null) {
			cameras = new LinkedHashMap<String, Map<String, Smart>>();
			try {
				JSONObject root = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)),
						StandardCharsets.UTF_8));
				JSONObject cams = root.getJSONObject("cameras");
				JSONArray names = cams.names();
				for (int i = 0; names != null && i < names.length(); i++) {
					String devid = names.getString(i);
					Map<String, Smart> smarts = new LinkedHashMap<String, Smart>();
					JSONArray list = cams.getJSONArray(devid);
					for (int j = 0; j < list.length(); j++) {
						JSONObject o = list.getJSONObject(j);
						Smart s = new Smart();
						s.id = o.getString("id");
						s.password = o.optString("password", "");
						s.state = o.optLong("st0");
						s.st1 = o.optLong("st1");
						s.st2 = o.optLong("st2");
						s.st3 = o.optLong("st3");
						JSONArray records = o.optJSONArray("records");
						for (int k = 0; records != null && k < records.length(); k++) {
							// a record's time is given as days before the run and the time of day
							JSONObject r = records.getJSONObject(k);
							String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(
									new Date(System.currentTimeMillis() - r.getLong("daysAgo") * 86400000L));
							s.records.add(new JSONObject().put("time", day + " " + r.getString("at"))
									.put("action", r.getString("action")).put("card", r.getString("card")));
						}
						JSONArray cards = o.optJSONArray("cards");
						for (int k = 0; cards != null && k < cards.length(); k++) {
							s.cards.add(cards.getJSONObject(k));
						}
						smarts.put(s.id.toUpperCase(Locale.US), s);
					}
					cameras.put(devid, smarts);
				}
			} catch (Exception e) {
				throw new IllegalStateException("cannot read " + DATA_FILE, e);
			}
		}
		return cameras;
	}

	/**
	 * The smart devices of an online camera, in the order of its zones (with the zone's current
	 * name); null when the camera is unknown or offline.
	 */
	static synchronized List<Smart> smartsOf(String devid) {
		CloudStandIn cloud = CloudStandIn.get();
		if (devid == null || !cloud.isOnline(devid)) {
			return null;
		}
		Document config = CloudStandIn.parse(cloud.configXml(devid));
		Map<String, Smart> states = cameras().get(devid);
		if (states == null) {
			states = new LinkedHashMap<String, Smart>();
			cameras().put(devid, states);
		}
		List<Smart> list = new ArrayList<Smart>();
		NodeList zones = config == null ? null : config.getElementsByTagName("ZONE");
		for (int i = 0; zones != null && i < zones.getLength(); i++) {
			Element zone = (Element) zones.item(i);
			String zid = zone.getAttribute("ZID");
			if (!zid.matches("[0-9A-Fa-f]{8}")) {
				continue;
			}
			Smart s = states.get(zid.toUpperCase(Locale.US));
			if (s == null) {
				s = new Smart();
				s.id = zid;
				s.state = B29;
				states.put(zid.toUpperCase(Locale.US), s);
			}
			s.name = zone.getAttribute("NAME");
			list.add(s);
		}
		return list;
	}

	/** One smart device of an online camera, or null. */
	static synchronized Smart find(String devid, String smartId) {
		List<Smart> smarts = smartsOf(devid);
		for (int i = 0; smarts != null && smartId != null && i < smarts.size(); i++) {
			if (smarts.get(i).id.equalsIgnoreCase(smartId)) {
				return smarts.get(i);
			}
		}
		return null;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/** The JSON framing the library wraps its results in, which the callbacks cut apart. */
	static String frame(String key, String body) {
		return "{\"" + key + "\" : " + body + " }";
	}

	static String attribute(String xml, String name) {
		Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(xml == null ? "" : xml);
		return m.find() ? m.group(1) : null;
	}

	@Implementation
	protected int libSmartInit() {
		return 0;
	}

	@Implementation
	protected int libSmartInitEx(int mode, String dataPath) {
		return 0;
	}

	/** The state of every smart device of the camera, through onBackAllSmartDevice. */
	@Implementation
	protected int GetDeviceSmartDeviceInfo(String devid, String UID, String devSvrCMS, int devSvrPort,
			String devLan, int devLanPort, int mode) {
		String msg;
		synchronized (ShadowDalneTia.class) {
			List<Smart> smarts = smartsOf(devid);
			if (smarts == null) {
				return NO_ANSWER;
			}
			if (smarts.isEmpty()) {
				return NO_SMART_DEVICE;
			}
			JSONArray all = new JSONArray();
			try {
				for (Smart s : smarts) {
					all.put(new JSONObject().put("devid", devid).put("id", s.id).put("st0", s.st0())
							.put("st1", s.st1).put("st2", s.st2).put("st3", s.st3));
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			msg = frame("AllSmartInfo", all.toString());
		}
		SmartHomeComeback.onBackAllSmartDevice(msg);
		return 0;
	}

	/**
	 * The state of one smart device, through onBackSmartDeviceState. A non-zero fromTime (st0 of
	 * the request) names the result bits to clear first.
	 */
	@Implementation
	protected int LibGetSmartDeviceData(String devid, String UID, String devSvrCMS, int devSvrPort,
			String devLan, int devLanPort, int mode, String smartDeviceId, long fromTime, long toTime,
			long startSampleID, long sampleCount) {
		String msg;
		synchronized (ShadowDalneTia.class) {
			Smart s = find(devid, smartDeviceId);
			if (s == null) {
				return NO_ANSWER;
			}
			s.events &= ~fromTime;
			try {
				// an IR module (type 18, IrModuleStandIn) reports a learned code in exdata
				msg = frame("SmartDeviceState", new JSONObject().put("id", s.id).put("st0", s.st0())
						.put("st1", s.st1).put("st2", s.st2).put("st3", s.st3)
						.put("exdata", IrModuleStandIn.exdata(devid, s, fromTime)).toString());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		SmartHomeComeback.onBackSmartDeviceState(msg);
		return 0;
	}

	@Implementation
	protected int StopGetSmartDeviceData() {
		return 0;
	}

	/**
	 * Runs a command on one smart device: smartID is the command (KEY_OPEN, LK_01A_OPT, KG_OPT ...),
	 * exdata its XML. The device answers 0 once it took the command; a lock with a wrong password
	 * takes it too and reports the refusal in its result bits.
	 */
	@Implementation
	protected int LibSetSmartDevice(String devid, String UID, String devSvrCMS, int devSvrPort,
			String devLan, int devLanPort, int mode, String smartDeviceId, String smartID, String exdata) {
		synchronized (ShadowDalneTia.class) {
			Smart s = find(devid, smartDeviceId);
			if (s == null) {
				return NO_ANSWER;
			}
			String type = s.type();
			String val = attribute(exdata, "VAL");
			if ("IR_OPT".equals(smartID)) {
				return IrModuleStandIn.command(devid, s, exdata);
			}
			if ("KEY_OPEN".equals(smartID) || "KEY_CLOSE".equals(smartID)) {
				if (!type.equals("17") && !type.equals("27")) {
					return NOT_SUPPORTED;
				}
				boolean open = "KEY_OPEN".equals(smartID);
				if (s.password.equals(val)) {
					if (open) {
						s.state &= ~B29;
						s.events |= B28;
					} else {
						s.state |= B29;
						s.events |= B26;
					}
					record(devid, s, open ? "REMOTE_OPEN" : "REMOTE_CLOSE");
				} else {
					s.events |= open ? (B28 | B27 | B22) : (B26 | B25);
				}
				return 0;
			}
			if ("LK_01A_OPT".equals(smartID)) {
				if (!type.equals("24")) {
					return NOT_SUPPORTED;
				}
				if ("QUARY".equals(val) || "QUERY".equals(val)) {
					return 0;
				}
				boolean open = "OPEN".equals(val);
				if (!open && !"CLOSE".equals(val)) {
					return NOT_SUPPORTED;
				}
				if (s.password.equals(attribute(exdata, "KEY"))) {
					s.state = open ? (s.state | B29 | B28) : ((s.state | B29) & ~B28);
					record(devid, s, open ? "REMOTE_OPEN" : "REMOTE_CLOSE");
				} else {
					s.events |= open ? (B15 | B13) : (B18 | B16);
				}
				return 0;
			}
			if ("K_X0X_OPT".equals(smartID) || "K_20X_OPT".equals(smartID)) {
				if (!type.equals("19") && !type.equals("21")) {
					return NOT_SUPPORTED;
				}
				if ("ON".equals(val) || "OFF".equals(val)) {
					// CH is a mask of the keys: 1 = K1 (bit 26), 2 = K2 (bit 27), 4 = K3 (bit 28)
					int ch = Integer.parseInt(attribute(exdata, "CH"));
					long keys = ((ch & 1) != 0 ? B26 : 0) | ((ch & 2) != 0 ? B27 : 0) | ((ch & 4) != 0 ? B28 : 0);
					s.state = "ON".equals(val) ? (s.state | keys) : (s.state & ~keys);
				} else if ("TUN+".equals(val)) {
					s.state = (s.state & ~0xFFL) | (Integer.parseInt(attribute(exdata, "STEP")) & 0xFF);
				} else if (!"QUARY".equals(val) && !"QUERY".equals(val)) {
					return NOT_SUPPORTED;
				}
				s.state |= B29;
				return 0;
			}
			if ("KG_OPT".equals(smartID)) {
				if (!type.equals("15")) {
					return NOT_SUPPORTED;
				}
				if ("OPEN".equals(val)) {
					s.state |= B28;
				} else if ("CLOSE".equals(val)) {
					s.state &= ~B28;
				} else if (!"QUERY".equals(val)) {
					return NOT_SUPPORTED;
				}
				s.state |= B29;
				return 0;
			}
			if ("WD_01A_OPT".equals(smartID)) {
				if (!type.equals("22")) {
					return NOT_SUPPORTED;
				}
				long position;
				if ("OPEN".equals(val)) {
					position = B27;
				} else if ("CLOSE".equals(val)) {
					position = B26;
				} else if ("STOP".equals(val)) {
					position = 0;
				} else if ("QUERY".equals(val)) {
					return 0;
				} else {
					return NOT_SUPPORTED;
				}
				s.state = (s.state & ~(B26 | B27)) | position | B28 | B29;
				return 0;
			}
			if ("WD_02A_OPT".equals(smartID)) {
				if (!type.equals("26")) {
					return NOT_SUPPORTED;
				}
				long position;
				if ("UP".equals(val)) {
					position = B27;
				} else if ("DOWN".equals(val)) {
					position = B26;
				} else if ("STOP".equals(val)) {
					position = B28;
				} else if ("QUERY".equals(val)) {
					return 0;
				} else {
					return NOT_SUPPORTED;
				}
				s.state = (s.state & ~(B26 | B27 | B28)) | position | B29;
				return 0;
			}
			return NOT_SUPPORTED;
		}
	}

	private static void record(String devid, Smart s, String action) {
		try {
			s.records.add(new JSONObject().put("time", now()).put("action", action).put("card", "65535"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Sensor samples: the current state of the smart device as one sample, under the smart id
	 * as it was asked for (the decimal value of its hex id).
	 */
	@Implementation
	protected int libGetSmartDeviceSample(String devid, int devSvrType, String UID, String devSvrCMS,
			String devLan, int devLanPort, String SmartHomeId, long LastSampleId, String smartID) {
		// called as (server, port, user, password, phone id, 0, smart id in decimal, last sample id,
		// camera id)
		String msg;
		synchronized (ShadowDalneTia.class) {
			Smart s = byDecimalId(smartID, SmartHomeId);
			if (s == null) {
				return NO_ANSWER;
			}
			try {
				JSONObject sample = new JSONObject().put("nlastID", LastSampleId + 1)
						.put("time", String.valueOf(System.currentTimeMillis() / 1000)).put("samrtID", SmartHomeId)
						.put("devID", smartID).put("value", s.st0() + ";" + s.st1 + ";" + s.st2 + ";" + s.st3);
				msg = frame("SmartHomeSample", new JSONArray().put(sample).toString());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		SmartHomeComeback.SmartHomeGetCountData(msg);
		return 0;
	}

	/** The lock records of a camera from starTime on, through onBackLockRecord. */
	@Implementation
	protected int libGetLockRecord(String devid, int devSvrType, String UID, String szCMSSvrID,
			String szLanSvrID, String FileFlagName, String starTime, int maxCount) {
		// called as (server, port, user, password, phone id, start time, camera id, version)
		String start = FileFlagName == null ? "" : FileFlagName;
		String msg;
		synchronized (ShadowDalneTia.class) {
			List<Smart> smarts = smartsOf(starTime);
			if (smarts == null) {
				return NO_ANSWER;
			}
			JSONArray all = new JSONArray();
			try {
				for (Smart s : smarts) {
					for (JSONObject r : s.records) {
						if (r.getString("time").compareTo(start) >= 0) {
							all.put(new JSONObject().put("devId", starTime).put("time", r.getString("time"))
									.put("areaName", s.name).put("areaId", String.valueOf(Long.parseLong(s.id, 16)))
									.put("intelligentObject", r.getString("card"))
									.put("intelligentAction", r.getString("action")));
						}
					}
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			msg = frame("SmartHomeLockRecord", all.toString());
		}
		SmartHomeComeback.onBackLockRecord(msg);
		return 0;
	}

	@Implementation
	protected int StoplibGetLockRecord() {
		return 0;
	}

	/** The named cards of one lock, through onBackMsg type 1. */
	@Implementation
	protected int libGetCardPSInfo(String devid, int devSvrType, String UID, String szCMSSvrID,
			String szLanSvrID, String FileFlagName, String szDevSmartHomeID) {
		// called as (server, port, user, password, phone id, lock id in decimal, camera id)
		String msg;
		synchronized (ShadowDalneTia.class) {
			Smart s = byDecimalId(szDevSmartHomeID, FileFlagName);
			if (s == null) {
				return NO_ANSWER;
			}
			JSONArray all = new JSONArray();
			try {
				for (JSONObject c : s.cards) {
					all.put(new JSONObject().put("areaId", FileFlagName).put("cardId", c.getString("cardId"))
							.put("name", c.getString("name")));
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			msg = frame("cardPSInfo", all.toString());
		}
		SmartHomeComeback.onBackMsg(msg, 1);
		return 0;
	}

	private static Smart byDecimalId(String devid, String decimalId) {
		try {
			return find(devid, Long.toHexString(Long.parseLong(decimalId)));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Names a card of a lock (Type 0 to 2 add or rename, 3 and 4 delete). */
	@Implementation
	protected int libADUCardPSInfo(String devid, int devSvrType, String UID, String szCMSSvrID,
			String szLanSvrID, String OldFileFlagName, String szDevSmartHomeID, String strServPs,
			String Password, int Type) {
		// called as (server, port, user, password, phone id, camera id, lock id in decimal, card id,
		// name, opt)
		synchronized (ShadowDalneTia.class) {
			Smart s = byDecimalId(OldFileFlagName, szDevSmartHomeID);
			if (s == null) {
				return NO_ANSWER;
			}
			for (int i = 0; i < s.cards.size(); i++) {
				if (s.cards.get(i).optString("cardId").equals(strServPs)) {
					s.cards.remove(i);
					break;
				}
			}
			if (Type <= 2) {
				try {
					s.cards.add(new JSONObject().put("cardId", strServPs).put("name", Password));
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
			return 0;
		}
	}

	@Implementation
	protected int libStopADUCardPSInfo(int Type) {
		return 0;
	}

	/** The card passwords the server keeps for one lock, through onBackAppInfo: the last ones sent. */
	@Implementation
	protected int libGetSvrAPPInfo(String devid, int devSvrType, String UID, String szCMSSvrID,
			String szLanSvrID, String DevSmartHomeID) {
		// called as (server, port, user, password, phone id, key)
		String info;
		synchronized (ShadowDalneTia.class) {
			info = appInfos.get(UID + "/" + DevSmartHomeID);
		}
		SmartHomeComeback.onBackAppInfo(info != null ? info : "<cards></cards>", DevSmartHomeID);
		return 0;
	}

	/** Keeps the app info sent for a lock: its card passwords, <lock><card1><id/><ps/></card1>..</lock>. */
	@Implementation
	protected int libAddDelUpateSvrAPPInfo(String devid, int devSvrType, String UID, String szCMSSvrID,
			String szLanSvrID, String szDevSmartHomeID, String szCardIDInfo, int Type) {
		// called as (server, port, user, password, phone id, key, value, opt)
		synchronized (ShadowDalneTia.class) {
			appInfos.put(UID + "/" + szDevSmartHomeID, szCardIDInfo);
		}
		return 0;
	}

	@Implementation
	protected int libStopAddDelUpateSvrAPPInfo(int Type) {
		return 0;
	}

	private static String backupKey(String user, long backupDataID, String backupDataName) {
		return user + "/" + (backupDataID != 0 ? String.valueOf(backupDataID) : backupDataName);
	}

	/** The account's backups, kept by id (or by name when the id is 0). */
	@Implementation
	protected int AddOrUpdateBackupData(String devid, int devSvrType, String UID, String szCMSSvrID,
			String szLanSvrID, long backupDataID, String backupDataName, int dataLen, byte[] byteData) {
		// called as (server, port, user, password, phone id, id, name, length, data)
		if (byteData == null || dataLen < 0 || dataLen > byteData.length) {
			return NOT_SUPPORTED;
		}
		synchronized (ShadowDalneTia.class) {
			String key = backupKey(UID, backupDataID, backupDataName);
			byte[] copy = new byte[dataLen];
			System.arraycopy(byteData, 0, copy, 0, dataLen);
			backups.put(key, copy);
			backupTimes.put(key, now());
		}
		return 0;
	}

	@Implementation
	protected int QueryBackupDataUpdateTime(String devid, int devSvrType, String UID, String szCMSSvrID,
			String szLanSvrID, long backupDataID, String backupDataName) {
		String time;
		synchronized (ShadowDalneTia.class) {
			time = backupTimes.get(backupKey(UID, backupDataID, backupDataName));
		}
		if (time == null) {
			return NO_ANSWER;
		}
		SmartHomeComeback.onBackMsg(frame("QueryUpdateTime", "{\"updateTime\":\"" + time + "\"}"), 2);
		return 0;
	}

	@Implementation
	protected int GetBackupData(String devid, int devSvrType, String UID, String szCMSSvrID,
			String szLanSvrID, long backupDataID, String backupDataName) {
		byte[] data;
		String time;
		synchronized (ShadowDalneTia.class) {
			String key = backupKey(UID, backupDataID, backupDataName);
			data = backups.get(key);
			time = backupTimes.get(key);
		}
		if (data == null) {
			return NO_ANSWER;
		}
		SmartHomeComeback.setBackData(data.clone(), data.length, backupDataID, backupDataName, time);
		return 0;
	}

	@Implementation
	protected int DeleteBackupData(String devid, int devSvrType, String UID, String szCMSSvrID,
			String szLanSvrID, long backupDataID, String backupDataName) {
		synchronized (ShadowDalneTia.class) {
			String key = backupKey(UID, backupDataID, backupDataName);
			backupTimes.remove(key);
			return backups.remove(key) == null ? NO_ANSWER : 0;
		}
	}
}
