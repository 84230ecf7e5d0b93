package com.sellavio.standin;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Stand-in for the cloud server and the devices behind the native network libraries (libcommonnet
 * and its helpers): the accounts, their devices and each device's parameters, read from
 * stubs/data/cloud.json (relative to the working directory, the project root) and kept in memory,
 * so that what one call changes the next call sees. The shadows of the native methods
 * (ShadowLibNet360 and its siblings) answer from here; other parts' shadows may read it too.
 *
 * Public methods for other stand-ins:
 * - get(): the one instance, loaded from cloud.json on first use; reset() drops it (tests).
 * - account(user) / device(id): the JSON record of an account or a device (null when unknown);
 *   what is changed in them stays for the next call.
 * - checkLogin(user, password): 0, or the server's failure code (-500 unknown user or wrong
 *   password).
 * - devicesOf(user): the ids of the devices bound to the account.
 * - isOnline(id): whether the device is known and online.
 * - configXml(id): the device's whole parameter file (XML) as the device reports it.
 */
public class CloudStandIn {
	/** Failure codes of the server, as the app's errorCord reads them. */
	public static final int OK = 0;
	public static final int NO_RECORD = -500;
	public static final int TERMINAL_LOCKED = -400;
	public static final int VERIFY_CODE_ERROR = -610;
	public static final int USER_EXISTS = -614;
	public static final int FAILURE = -1;

	private static CloudStandIn instance;

	private final JSONObject data;
	private final Map<String, JSONObject> accounts = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> devices = new LinkedHashMap<String, JSONObject>();
	private final Map<String, Document> configs = new LinkedHashMap<String, Document>();
	private final Map<String, String> verifyCodes = new LinkedHashMap<String, String>();
	private final Random random = new Random();
	private long lastModified = System.currentTimeMillis() / 1000;

	public static synchronized CloudStandIn get() {
		if (instance == null) {
			instance = new CloudStandIn(new File("stubs/data/cloud.json"));
		}
		return instance;
	}

	public static synchronized void reset() {
		instance = null;
	}

	private CloudStandIn(File file) {
		try {
			data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			JSONArray list = data.getJSONArray("accounts");
			for (int i = 0; i < list.length(); i++) {
				accounts.put(list.getJSONObject(i).getString("user"), list.getJSONObject(i));
			}
			list = data.getJSONArray("devices");
			for (int i = 0; i < list.length(); i++) {
				devices.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + file.getAbsolutePath(), e);
		}
	}

	public synchronized JSONObject account(String user) {
		return user == null ? null : accounts.get(user);
	}

	public synchronized JSONObject device(String id) {
		return id == null ? null : devices.get(id);
	}

	/** The address a host name of the cloud resolves to (cloud.json "hosts"), or null. */
	public synchronized String hostAddress(String name) {
		return data.optJSONObject("hosts").optString(name, null);
	}

	/** The server's answer to the first login step (the work server that serves the account). */
	public synchronized JSONObject mainServer() {
		return data.optJSONObject("server");
	}

	/** The phone's network as the NAT probe finds it (cloud.json "phone"). */
	public synchronized JSONObject phone() {
		return data.optJSONObject("phone");
	}

	public synchronized int checkLogin(String user, String password) {
		JSONObject account = account(user);
		if (account == null || !account.optString("password").equals(password)) {
			return NO_RECORD;
		}
		return OK;
	}

	/**
	 * Login of a phone: -400 when the account has its terminal lock on and the phone is not one
	 * of its enabled terminals.
	 */
	public synchronized int login(String user, String password, String phoneID) {
		int ret = checkLogin(user, password);
		if (ret != OK) {
			return ret;
		}
		JSONObject account = account(user);
		if (account.optBoolean("terminalLock")) {
			JSONObject terminal = terminal(account, phoneID);
			if (terminal == null || !terminal.optBoolean("en")) {
				return TERMINAL_LOCKED;
			}
		}
		return OK;
	}

	public synchronized List<String> devicesOf(String user) {
		List<String> ids = new ArrayList<String>();
		JSONObject account = account(user);
		JSONArray list = account == null ? null : account.optJSONArray("devices");
		for (int i = 0; list != null && i < list.length(); i++) {
			ids.add(list.optString(i));
		}
		return ids;
	}

	public synchronized boolean isOnline(String id) {
		JSONObject device = device(id);
		return device != null && device.optBoolean("online");
	}

	/** Binds a device to the account: 0, or -500 when the account or the device is unknown. */
	public synchronized int addDevice(String user, String password, String devID) {
		int ret = checkLogin(user, password);
		if (ret != OK || device(devID) == null) {
			return NO_RECORD;
		}
		if (!devicesOf(user).contains(devID)) {
			accounts.get(user).optJSONArray("devices").put(devID);
		}
		return OK;
	}

	/** Unbinds a device from the account: 0, or -500 when it is not bound to it. */
	public synchronized int deleteDevice(String user, String password, String devID) {
		int ret = checkLogin(user, password);
		JSONArray list = ret == OK ? accounts.get(user).optJSONArray("devices") : null;
		for (int i = 0; list != null && i < list.length(); i++) {
			if (list.optString(i).equals(devID)) {
				list.remove(i);
				return OK;
			}
		}
		return NO_RECORD;
	}

	/** The accounts that share a device with user, the way the device list names them. */
	private String associatedAccounts(String devID, String user) {
		StringBuilder names = new StringBuilder();
		for (JSONObject account : accounts.values()) {
			String name = account.optString("user");
			if (!name.equals(user) && devicesOf(name).contains(devID)) {
				names.append(names.length() > 0 ? "," : "").append(name);
			}
		}
		return names.toString();
	}

	/** The account's device list as the server sends it ("DevList" records). */
	public synchronized JSONArray deviceList(String user) throws JSONException {
		JSONObject server = mainServer();
		JSONArray list = new JSONArray();
		for (String id : devicesOf(user)) {
			JSONObject device = device(id);
			if (device == null) {
				continue;
			}
			JSONObject node = new JSONObject();
			node.put("devType", device.getInt("type"));
			node.put("id", id);
			node.put("chnCount", device.optInt("chnCount", 1));
			node.put("sn", device.optString("sn"));
			node.put("location", location(id));
			node.put("ver", device.optString("ver"));
			node.put("transIp", server.getString("transIp"));
			node.put("transPort", server.getInt("transPort"));
			node.put("p2pIp", server.getString("p2pIp"));
			node.put("p2pPort", server.getInt("p2pPort"));
			node.put("associatedAccout", associatedAccounts(id, user));
			node.put("status", device.optBoolean("online") ? 1 : 2);
			list.put(node);
		}
		return list;
	}

	/** The online state of the account's devices ("DevStatusList" records). */
	public synchronized JSONArray deviceStates(String user) throws JSONException {
		JSONArray list = new JSONArray();
		for (String id : devicesOf(user)) {
			JSONObject device = device(id);
			if (device != null) {
				list.put(new JSONObject().put("id", id).put("devSn", device.optString("sn"))
						.put("onLine", device.optBoolean("online") ? 1 : 0));
			}
		}
		return list;
	}

	/**
	 * The device's network as its server reports it ("PUANETInfo"): its public and LAN address,
	 * NAT type and ports (device "net" in cloud.json; the LAN address is its WiFi address).
	 */
	public synchronized JSONObject netInfo(String devID) throws JSONException {
		JSONObject net = device(devID).optJSONObject("net");
		net = net == null ? new JSONObject() : net;
		Element wifi = first(config(devID).getDocumentElement(), "WIFI");
		int udpPort = net.optInt("udpPort", 0);
		return new JSONObject().put("wanIp", net.optString("wanIp", "203.0.113.50"))
				.put("udpWanIp", net.optString("wanIp", "203.0.113.50")).put("udpPort", udpPort)
				.put("lanIp", wifi == null ? "" : wifi.getAttribute("IP")).put("netType", net.optInt("netType", 3))
				.put("stunNatType", net.optInt("netType", 3)).put("tcpPort", net.optInt("tcpPort", 0))
				.put("shortid", device(devID).optString("sn")).put("count", 0);
	}

	// ---------------------------------------------------------------- device parameters (XML)

	/** The device's name: the LOCATION of its parameters. */
	public synchronized String location(String devID) {
		Element location = first(config(devID).getDocumentElement(), "LOCATION");
		return location == null ? "" : location.getAttribute("VALUE");
	}

	private Element subStream(String devID, int stream) {
		NodeList list = config(devID).getDocumentElement().getElementsByTagName("SUB_STREAM");
		for (int i = 0; i < list.getLength(); i++) {
			if (((Element) list.item(i)).getAttribute("SID").equals(String.valueOf(stream))) {
				return (Element) list.item(i);
			}
		}
		return list.getLength() > 0 ? (Element) list.item(0) : null;
	}

	/** Width and height of the device's stream (0 main, 1 sub), from its RESOLUTION "W*H". */
	public synchronized int[] streamSize(String devID, int stream) {
		Element e = subStream(devID, stream);
		String[] size = e == null ? new String[0] : e.getAttribute("RESOLUTION").split("\\*");
		return size.length == 2 ? new int[] {parseInt(size[0]), parseInt(size[1])} : new int[] {320, 240};
	}

	public synchronized int streamFps(String devID, int stream) {
		Element e = subStream(devID, stream);
		return e == null ? 10 : parseInt(e.getAttribute("FPS"));
	}

	/**
	 * The recordings on the device's SD card, as Unix-time spans in seconds: each enabled record
	 * plan (RECPLAN, RECYCLE bit 7 on) over the last seven days, up to now, or up to the time of
	 * the card's last recording ("sdClock") where the device has one.
	 */
	public synchronized JSONArray recordings(String devID) throws JSONException {
		JSONArray list = new JSONArray();
		NodeList plans = config(devID).getDocumentElement().getElementsByTagName("RECPLAN");
		long now = System.currentTimeMillis();
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONObject device = device(devID);
		if (device != null && device.has("sdClock")) {
			try {
				now = time.parse(device.getString("sdClock")).getTime();
			} catch (java.text.ParseException e) {
				// an unreadable clock leaves the phone's
			}
		}
		for (int d = 6; d >= 0; d--) {
			String date = day.format(new Date(now - d * 86400000L));
			for (int i = 0; i < plans.getLength(); i++) {
				Element plan = (Element) plans.item(i);
				if ((parseInt(plan.getAttribute("RECYCLE")) & 0x80) == 0) {
					continue;
				}
				try {
					long start = time.parse(date + " " + plan.getAttribute("START")).getTime();
					long end = Math.min(time.parse(date + " " + plan.getAttribute("END")).getTime(), now);
					if (start < end) {
						list.put(new JSONObject().put("startTime", start / 1000).put("endTime", end / 1000));
					}
				} catch (java.text.ParseException e) {
					// a plan without a usable time records nothing
				}
			}
		}
		return list;
	}

	/** Whether the device recorded at the given time (milliseconds). */
	public synchronized boolean recordedAt(String devID, long millis) throws JSONException {
		JSONArray spans = recordings(devID);
		for (int i = 0; i < spans.length(); i++) {
			if (millis / 1000 >= spans.getJSONObject(i).getLong("startTime")
					&& millis / 1000 < spans.getJSONObject(i).getLong("endTime")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * What the online devices on the phone's own network (the same public address as the phone)
	 * answer a LAN discovery with.
	 */
	public synchronized List<JSONObject> lanDevices() throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject device : devices.values()) {
			String id = device.getString("id");
			JSONObject net = device.optJSONObject("net");
			Element wifi = first(config(id).getDocumentElement(), "WIFI");
			if (!isOnline(id) || net == null || wifi == null || !net.optString("wanIp").equals(phone().optString("wanIp"))) {
				continue;
			}
			found.add(new JSONObject().put("devid", id).put("Type", device.getInt("type")).put("devsn", device.optString("sn"))
					.put("ip", wifi.getAttribute("IP")).put("port", net.optInt("lanPort", 5050))
					.put("eth_mac", wifi.getAttribute("MAC")).put("location", location(id)).put("bLock", 0)
					.put("sosver", device.optString("ver")).put("sappver", device.optString("ver"))
					.put("vport", net.optInt("videoPort", 5060)).put("nch", device.optInt("chnCount", 1))
					.put("setid", device.optString("setid", device.optString("sn"))));
		}
		return found;
	}

	/**
	 * A device joins a WiFi that the phone gave it (by sound, or with ChangeTo360Device): its
	 * parameters take the network, and it comes online on the phone's network, where a LAN
	 * discovery finds it with the given set-up id (null keeps the one it has).
	 */
	public synchronized void joinWifi(String devID, String ssid, String password, String setid) throws JSONException {
		JSONObject device = device(devID);
		Element wifi = first(config(devID).getDocumentElement(), "WIFI");
		wifi.setAttribute("SSID", ssid == null ? "" : ssid);
		wifi.setAttribute("PASSW", password == null ? "" : password);
		touch(config(devID));
		if (device.optJSONObject("net") == null) {
			device.put("net", new JSONObject());
		}
		device.getJSONObject("net").put("wanIp", phone().optString("wanIp"));
		device.put("online", true);
		if (setid != null) {
			device.put("setid", setid);
		}
	}

	/** The online device whose LAN address (its WiFi IP) is ip, or null. */
	public synchronized String deviceAt(String ip) {
		for (String id : devices.keySet()) {
			Element wifi = first(config(id).getDocumentElement(), "WIFI");
			if (isOnline(id) && wifi != null && wifi.getAttribute("IP").equals(ip)) {
				return id;
			}
		}
		return null;
	}

	/** The device's whole parameter file, or null for an unknown device. */
	public synchronized String configXml(String devID) {
		return device(devID) == null ? null : serialize(config(devID));
	}

	public synchronized String lastModified(String devID) {
		return config(devID).getDocumentElement().getAttribute("LASTMODIFIED");
	}

	/** The device's run state, as its status report sends it. */
	public synchronized JSONObject runState(String devID) throws JSONException {
		JSONObject device = device(devID);
		Element alarm = first(config(devID).getDocumentElement(), "ALARM");
		Element secret = first(config(devID).getDocumentElement(), "SECRET");
		return new JSONObject().put("alarm", alarm == null ? 0 : parseInt(alarm.getAttribute("EN")))
				.put("record", device.optInt("record", 0))
				.put("secret", secret == null ? 0 : parseInt(secret.getAttribute("STATE")))
				.put("signal", device.optInt("signal", 70))
				.put("lastModified", lastModified(devID));
	}

	/**
	 * Applies a MSG_SET_PARAM_V2_REQ request to the device's parameters: each element of the
	 * request's DSW_BODY/Message takes the place of the same element of the parameters (a list,
	 * like ZONES or PLANS, is replaced whole; a single element, like AUDIO, gets the request's
	 * attributes; SUB_STREAM and RESOLUTION are matched by SID). Returns false when the request
	 * cannot be read.
	 */
	public synchronized boolean applySetRequest(String devID, String xml) {
		Document request = parse(xml);
		if (request == null || device(devID) == null) {
			return false;
		}
		Element body = first(request.getDocumentElement(), "DSW_BODY");
		Element message = body == null ? null : child(body, "Message");
		if (message == null) {
			return false;
		}
		Document config = config(devID);
		merge(message, config.getDocumentElement());
		touch(config);
		return true;
	}

	private void merge(Element from, Element to) {
		for (Node n = from.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element source = (Element) n;
			Element target = matching(to, source);
			Document doc = to.getOwnerDocument();
			if (target == null) {
				to.appendChild(doc.importNode(source, true));
			} else if (isList(source)) {
				to.replaceChild(doc.importNode(source, true), target);
			} else {
				NamedNodeMap attributes = source.getAttributes();
				for (int i = 0; i < attributes.getLength(); i++) {
					target.setAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
				}
				merge(source, target);
			}
		}
	}

	private static boolean isList(Element e) {
		String name = e.getTagName();
		return name.equals("ZONES") || name.equals("PLANS") || name.equals("RECPLANS");
	}

	private static Element matching(Element parent, Element like) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(like.getTagName())
					&& (!like.hasAttribute("SID") || like.getAttribute("SID").equals(((Element) n).getAttribute("SID")))) {
				return (Element) n;
			}
		}
		return null;
	}

	private void touch(Document config) {
		lastModified = Math.max(lastModified + 1, System.currentTimeMillis() / 1000);
		config.getDocumentElement().setAttribute("LASTMODIFIED", String.valueOf(lastModified));
	}

	/** The learned zones of the device ("IZoneInfo" records), from its ZONES parameters. */
	public synchronized JSONArray zones(String devID) throws JSONException {
		JSONArray list = new JSONArray();
		Element zones = first(config(devID).getDocumentElement(), "ZONES");
		for (Node n = zones == null ? null : zones.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals("ZONE")) {
				Element zone = (Element) n;
				list.put(new JSONObject().put("id", zone.getAttribute("ZID")).put("name", zone.getAttribute("NAME"))
						.put("action", parseInt(zone.getAttribute("ZONEACTION")))
						.put("type", parseInt(zone.getAttribute("ZONETYPE")))
						.put("delay", parseInt(zone.getAttribute("DELAY")))
						.put("new", zone.hasAttribute("NEW") ? zone.getAttribute("NEW") : "0"));
			}
		}
		return list;
	}

	/**
	 * Learn mode on (1) or off (0). While it is on, the detectors that the device data lists under
	 * "learnable" are found and join its zones, marked new.
	 */
	public synchronized boolean learnMode(String devID, int on) {
		JSONObject device = device(devID);
		if (device == null) {
			return false;
		}
		if (on == 1) {
			Document config = config(devID);
			Element zones = first(config.getDocumentElement(), "ZONES");
			JSONArray learnable = device.optJSONArray("learnable");
			for (int i = 0; zones != null && learnable != null && i < learnable.length(); i++) {
				JSONObject found = learnable.optJSONObject(i);
				Element zone = config.createElement("ZONE");
				Iterator<String> keys = found.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					zone.setAttribute(key, found.optString(key));
				}
				zone.setAttribute("NEW", "1");
				zones.appendChild(zone);
			}
			device.remove("learnable");
			touch(config);
		}
		return true;
	}

	private Document config(String devID) {
		Document config = configs.get(devID);
		if (config == null) {
			JSONObject device = device(devID);
			try {
				config = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
				Element root = config.createElement("Message");
				root.setAttribute("LASTMODIFIED", String.valueOf(lastModified));
				config.appendChild(root);
				JSONObject template = data.getJSONObject("configTemplate");
				build(root, template);
				if (device != null && device.optJSONObject("config") != null) {
					Element own = config.createElement("Message");
					build(own, device.getJSONObject("config"));
					merge(own, root);
				}
				Element puaid = first(root, "PUAID");
				if (puaid != null) {
					puaid.setTextContent(devID);
				}
				Element version = first(root, "VERSION");
				if (version != null && device != null && device.has("ver")) {
					version.setAttribute("APP", device.getString("ver"));
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			configs.put(devID, config);
		}
		return config;
	}

	/**
	 * The data file writes a parameter tree as JSON: a text value is an attribute, an object a
	 * child element, an array repeated child elements of that name, and "#text" the element's
	 * text.
	 */
	private static void build(Element element, JSONObject json) throws JSONException {
		Document doc = element.getOwnerDocument();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = json.get(key);
			if (key.equals("#text")) {
				element.setTextContent(value.toString());
			} else if (value instanceof JSONObject) {
				Element child = doc.createElement(key);
				build(child, (JSONObject) value);
				element.appendChild(child);
			} else if (value instanceof JSONArray) {
				JSONArray array = (JSONArray) value;
				for (int i = 0; i < array.length(); i++) {
					Element child = doc.createElement(key);
					build(child, array.getJSONObject(i));
					element.appendChild(child);
				}
			} else {
				element.setAttribute(key, value.toString());
			}
		}
	}

	static Element first(Element root, String tag) {
		NodeList list = root.getElementsByTagName(tag);
		return list.getLength() > 0 ? (Element) list.item(0) : null;
	}

	private static Element child(Element parent, String tag) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
				return (Element) n;
			}
		}
		return null;
	}

	static Document parse(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			return null;
		}
	}

	private static String serialize(Document doc) {
		try {
			StringWriter out = new StringWriter();
			javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.transform(new DOMSource(doc), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	// ---------------------------------------------------------------- account services

	/** Changes the account's password: 0, or -500 when the old password is wrong. */
	public synchronized int updatePassword(String user, String oldPassword, String newPassword) throws JSONException {
		if (checkLogin(user, oldPassword) != OK) {
			return NO_RECORD;
		}
		account(user).put("password", newPassword);
		return OK;
	}

	/**
	 * Sends a verification code to the phone number (the stand-in writes the "SMS" to the
	 * output); registering or resetting a password then needs it.
	 */
	public synchronized String sendVerifyCode(String phoneNumber) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		verifyCodes.put(phoneNumber, code);
		System.out.println("[cloud stand-in] SMS to " + phoneNumber + ": verification code " + code);
		return code;
	}

	public synchronized String lastVerifyCode(String phoneNumber) {
		return verifyCodes.get(phoneNumber);
	}

	public synchronized int register(String user, String password, String code) throws JSONException {
		if (accounts.containsKey(user)) {
			return USER_EXISTS;
		}
		if (code == null || !code.equals(verifyCodes.get(user))) {
			return VERIFY_CODE_ERROR;
		}
		JSONObject account = new JSONObject().put("user", user).put("password", password).put("niname", user)
				.put("devices", new JSONArray()).put("related", new JSONArray()).put("terminals", new JSONArray());
		accounts.put(user, account);
		data.getJSONArray("accounts").put(account);
		return OK;
	}

	public synchronized int resetPassword(String user, String password, String code) throws JSONException {
		if (account(user) == null) {
			return NO_RECORD;
		}
		if (code == null || !code.equals(verifyCodes.get(user))) {
			return VERIFY_CODE_ERROR;
		}
		account(user).put("password", password);
		return OK;
	}

	/** The account's own record as the server describes it ("getUser"). */
	public synchronized JSONObject userInfo(String user) throws JSONException {
		JSONObject account = account(user);
		return new JSONObject().put("account", user).put("niname", account.optString("niname", user))
				.put("ckdev", account.optBoolean("terminalLock") ? 1 : 0);
	}

	// related accounts

	public synchronized JSONArray relatedUsers(String user) throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray related = account(user).optJSONArray("related");
		for (int i = 0; related != null && i < related.length(); i++) {
			JSONObject other = account(related.optString(i));
			if (other != null) {
				list.put(new JSONObject().put("id", String.valueOf(accountIndex(other.optString("user"))))
						.put("account", other.optString("user")).put("niName", other.optString("niname"))
						.put("realName", other.optString("realName")));
			}
		}
		return list;
	}

	private int accountIndex(String user) {
		return new ArrayList<String>(accounts.keySet()).indexOf(user) + 1;
	}

	/** Relates another account (proved by its password) to user: 0, or -500. */
	public synchronized int relate(String user, String password, String other, String otherPassword) {
		if (checkLogin(user, password) != OK || checkLogin(other, otherPassword) != OK || user.equals(other)) {
			return NO_RECORD;
		}
		JSONArray related = account(user).optJSONArray("related");
		for (int i = 0; i < related.length(); i++) {
			if (related.optString(i).equals(other)) {
				return OK;
			}
		}
		related.put(other);
		return OK;
	}

	public synchronized int unrelate(String user, String password, String other) {
		JSONArray related = checkLogin(user, password) == OK ? account(user).optJSONArray("related") : null;
		for (int i = 0; related != null && i < related.length(); i++) {
			if (related.optString(i).equals(other)) {
				related.remove(i);
				return OK;
			}
		}
		return NO_RECORD;
	}

	// terminals (the phones bound to an account)

	private static JSONObject terminal(JSONObject account, String imei) {
		JSONArray list = account.optJSONArray("terminals");
		for (int i = 0; list != null && i < list.length(); i++) {
			if (list.optJSONObject(i).optString("imei").equals(imei)) {
				return list.optJSONObject(i);
			}
		}
		return null;
	}

	public synchronized JSONArray terminals(String user) {
		JSONArray list = account(user).optJSONArray("terminals");
		return list == null ? new JSONArray() : list;
	}

	/** Records that the phone logged in (it joins the account's terminals when new). */
	public synchronized void seen(String user, String imei, String ip) throws JSONException {
		JSONObject account = account(user);
		JSONObject terminal = terminal(account, imei);
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		if (terminal == null) {
			int id = 1;
			JSONArray list = terminals(user);
			for (int i = 0; i < list.length(); i++) {
				id = Math.max(id, parseInt(list.optJSONObject(i).optString("id")) + 1);
			}
			terminal = new JSONObject().put("id", String.valueOf(id)).put("imei", imei).put("desc", "")
					.put("en", !account.optBoolean("terminalLock")).put("add", now).put("type", list.length() == 0 ? 1 : 0);
			if (account.optJSONArray("terminals") == null) {
				account.put("terminals", new JSONArray());
			}
			account.getJSONArray("terminals").put(terminal);
		}
		terminal.put("ip", ip).put("last", now);
	}

	public synchronized int setTerminalLock(String user, String password, boolean on) throws JSONException {
		if (checkLogin(user, password) != OK) {
			return NO_RECORD;
		}
		account(user).put("terminalLock", on);
		return OK;
	}

	/** Enables the phone on the account once the code sent to the account's owner matches. */
	public synchronized int verifyTerminal(String user, String password, String imei, String code) throws JSONException {
		if (checkLogin(user, password) != OK) {
			return NO_RECORD;
		}
		if (code == null || !code.equals(verifyCodes.get(user))) {
			return VERIFY_CODE_ERROR;
		}
		seen(user, imei, "");
		terminal(account(user), imei).put("en", true);
		return OK;
	}

	public synchronized int deleteTerminal(String user, String password, String bindID) {
		JSONArray list = checkLogin(user, password) == OK ? terminals(user) : null;
		for (int i = 0; list != null && i < list.length(); i++) {
			if (list.optJSONObject(i).optString("id").equals(bindID)) {
				list.remove(i);
				return OK;
			}
		}
		return NO_RECORD;
	}

	public synchronized int describeTerminal(String user, String password, String match, String desc) throws JSONException {
		JSONArray list = checkLogin(user, password) == OK ? terminals(user) : null;
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject terminal = list.optJSONObject(i);
			if (terminal.optString("id").equals(match) || terminal.optString("imei").equals(match)) {
				terminal.put("desc", desc);
				return OK;
			}
		}
		return NO_RECORD;
	}

	// alarm-linkage (police) service of the account's devices

	public synchronized JSONArray policeList(String user) throws JSONException {
		JSONArray list = new JSONArray();
		for (String id : devicesOf(user)) {
			JSONObject police = device(id) == null ? null : device(id).optJSONObject("police");
			if (police != null) {
				list.put(new JSONObject().put("devid", id).put("devsn", device(id).optString("sn"))
						.put("tid", police.optInt("tid")).put("target", police.optString("target"))
						.put("type", 110).put("state", police.optInt("state")));
			}
		}
		return list;
	}

	public synchronized int setPolice(String user, String password, String devID, String target, int state) throws JSONException {
		if (checkLogin(user, password) != OK || !devicesOf(user).contains(devID)) {
			return NO_RECORD;
		}
		JSONObject police = device(devID).optJSONObject("police");
		if (police == null) {
			police = new JSONObject().put("tid", 1);
			device(devID).put("police", police);
		}
		if (target != null) {
			police.put("target", target);
		}
		police.put("state", state);
		return OK;
	}

	// alarms

	/** The device alarms of the account's devices newer than tid ("DevAlarmInfoList" records). */
	public synchronized JSONArray alarms(String user, long tid) throws JSONException {
		JSONArray list = new JSONArray();
		for (String id : devicesOf(user)) {
			JSONArray alarms = device(id) == null ? null : device(id).optJSONArray("alarms");
			for (int i = 0; alarms != null && i < alarms.length(); i++) {
				JSONObject alarm = alarms.getJSONObject(i);
				if (alarm.optLong("tid") > tid) {
					list.put(new JSONObject(alarm.toString()).put("id", id));
				}
			}
		}
		return list;
	}
}
