// Stand-in for the alarm push server (the maker's server can't be had): a small TCP server on
// loopback that speaks the packet protocol of GJSocketClient and AlarmHandler (login, the binds of
// devices to the phone's push id, the phone's push id, alarm pictures) and keeps what they change.
// It also plays the push channel: it hands the app its push id and delivers an alarm that a device
// raises to the phones whose binds ask for it, as the payload GetuiApplication parses. Accounts,
// devices and alarms are the cloud stand-in's (CloudStandIn, stubs/data/cloud.json); it listens on
// the address and port that the cloud's "server" answer names (this machine) and keeps the binds
// and push ids in memory.
package com.sellavio.lib360.push;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.sellavio.standin.CloudStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.imageio.ImageIO;

public class PushStandInServer {
	// error codes of the answers that carry one (4 bytes, low byte first)
	static final int ERROR_NOT_LOGGED_IN = 1;
	static final int ERROR_NO_SUCH_RECORD = 2;
	static final int ERROR_UNKNOWN_COMMAND = 3;

	private static PushStandInServer running = null;

	private final ServerSocket server;
	private final List<Map<String, String>> binds = new ArrayList<Map<String, String>>();
	private final Map<String, String[]> pushIds = new LinkedHashMap<String, String[]>(); // account -> {id, state}
	private long lastBindTid = 0;
	private static long lastAlarmTid = 0;
	private String clientId = null;

	/** Starts the stand-in once per process and gives the app its push id. */
	public static synchronized PushStandInServer start() {
		if (running == null) {
			try {
				running = new PushStandInServer();
			} catch (IOException e) {
				throw new IllegalStateException("no loopback address free for the push stand-in", e);
			}
		}
		try {
			CloudStandIn.get().mainServer().put("sub", running.host());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		running.registerApp(RuntimeEnvironment.getApplication());
		return running;
	}

	public static synchronized PushStandInServer get() {
		return running;
	}

	private PushStandInServer() throws IOException {
		JSONObject address = CloudStandIn.get().mainServer();
		String[] parts = address.optString("sub").split("\\.");
		int port = address.optInt("port");
		// another run on this machine may hold the address: the next loopback address serves as
		// well, and the cloud then names that one
		ServerSocket socket = null;
		for (int i = 0; socket == null; i++) {
			String host = parts[0] + "." + parts[1] + "." + parts[2] + "." + (Integer.parseInt(parts[3]) + i);
			socket = new ServerSocket();
			try {
				socket.bind(new InetSocketAddress(InetAddress.getByName(host), port));
			} catch (IOException e) {
				socket.close();
				socket = null;
				if (i >= 50) {
					throw e;
				}
			}
		}
		server = socket;
		Thread accept = new Thread("push stand-in") {
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket client = server.accept();
						Thread session = new Thread("push stand-in session") {
							public void run() {
								serve(client);
							}
						};
						session.setDaemon(true);
						session.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		};
		accept.setDaemon(true);
		accept.start();
	}

	public String host() {
		return server.getInetAddress().getHostAddress();
	}

	public int port() {
		return server.getLocalPort();
	}

	/** The push channel gives this phone its push id: md5 of the package and the phone's id. */
	public synchronized void registerApp(Context context) {
		clientId = md5(context.getPackageName()
				+ Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		Intent intent = new Intent(GetuiPushReceiver.ACTION_CLIENTID);
		intent.setPackage(context.getPackageName());
		intent.putExtra(GetuiPushReceiver.EXTRA_CLIENTID, clientId);
		context.sendBroadcast(intent);
	}

	/**
	 * The cloud library's own bind of one device to the phone's push id (LibNet360's
	 * New360SetBindService reaches the same server): true when the account holds the device.
	 */
	public static boolean bindDevice(String user, String devID, String pushID) {
		if (!CloudStandIn.get().devicesOf(user).contains(devID)) {
			return false;
		}
		PushStandInServer server = start();
		synchronized (server) {
			server.addBind(devID, pushID, ConstantVar.alarmType, "1");
		}
		return true;
	}

	/** The binds kept, for a reader that wants to see what the app changed. */
	public synchronized List<Map<String, String>> binds() {
		List<Map<String, String>> copy = new ArrayList<Map<String, String>>();
		for (Map<String, String> bind : binds) {
			copy.add(new LinkedHashMap<String, String>(bind));
		}
		return copy;
	}

	// ---------------------------------------------------------------- the device side

	/**
	 * A device reports an alarm: it joins the device's alarms in the cloud (the alarm list and
	 * the picture download read them) and goes to each phone whose bind of the device is on and
	 * whose push id is switched on. Returns the alarm's tid.
	 */
	public long raiseAlarm(String devId, long wType, String areaName) throws Exception {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		CloudStandIn cloud = CloudStandIn.get();
		long tid;
		String location;
		synchronized (cloud) {
			JSONObject device = cloud.device(devId);
			JSONArray alarms = device.optJSONArray("alarms");
			if (alarms == null) {
				alarms = new JSONArray();
				device.put("alarms", alarms);
			}
			// the server numbers alarms in the order they come, above every tid it gave before
			tid = lastAlarmTid = Math.max(lastAlarmTid + 1, System.currentTimeMillis() / 1000);
			alarms.put(new JSONObject().put("time", time).put("wType", wType).put("areaName", areaName)
					.put("fType", 16).put("tid", tid));
			location = cloud.location(devId);
		}
		List<String> targets = new ArrayList<String>();
		synchronized (this) {
			for (Map<String, String> bind : binds) {
				if (bind.get("DevId").equals(devId) && "1".equals(bind.get("State"))
						&& ConstantVar.alarmType.equals(bind.get("Type"))) {
					for (String[] id : pushIds.values()) {
						if (id[0].equals(bind.get("Target")) && "1".equals(id[1]) && !targets.contains(id[0])) {
							targets.add(id[0]);
						}
					}
				}
			}
		}
		JSONObject info = new JSONObject();
		info.put("DevId", devId);
		info.put("DevSn", AlarmHandler.devSn);
		info.put("Channel", "0");
		info.put("Time", time);
		info.put("WType", String.valueOf(wType));
		info.put("FType", "16");
		info.put("AreaName", areaName);
		info.put("Locate", location);
		String payload = new JSONObject().put("info", new JSONArray().put(info)).toString();
		for (String target : targets) {
			deliver(target, payload);
		}
		return tid;
	}

	private void deliver(String target, String payload) {
		// only this phone is reachable: a push for another phone's id goes nowhere
		if (target.equals(clientId)) {
			Context context = RuntimeEnvironment.getApplication();
			Intent intent = new Intent(GetuiPushReceiver.ACTION_MESSAGE);
			intent.setPackage(context.getPackageName());
			intent.putExtra(GetuiPushReceiver.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8));
			context.sendBroadcast(intent);
		}
	}

	// ---------------------------------------------------------------- the protocol

	private void serve(Socket socket) {
		byte[] random = new byte[16];
		new SecureRandom().nextBytes(random);
		String account = null;
		try {
			socket.setSoTimeout(60000);
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			// the greeting: protocol version 1.13 and the random key of this session
			write(out, new byte[] { 0x01, 0x0d }, ToServerPro_Pack.C_ModeId, 0, random);
			while (true) {
				byte[] head = new byte[ToServerPro_Pack.C_HeadSize];
				in.readFully(head);
				if (head[0] != ToServerPro_Pack.C_Make1 || head[1] != ToServerPro_Pack.C_Make2) {
					return;
				}
				int command = head[5] & 0xff;
				int length = (head[6] & 0xff) | (head[7] & 0xff) << 8 | (head[8] & 0xff) << 16 | (head[9] & 0xff) << 24;
				byte[] body = new byte[length];
				in.readFully(body);
				String xml = new String(body, StandardCharsets.UTF_8);
				byte[] answer;
				if (command == ConstantVar.instructNumber) {
					// the phone reads the head of this answer only
					account = login(xml, random);
					answer = new byte[0];
				} else if (account == null) {
					answer = error(ERROR_NOT_LOGGED_IN);
				} else {
					answer = answer(command, xml, account);
				}
				write(out, new byte[] { head[2], head[3] }, head[4], command | 0x80, answer);
			}
		} catch (Exception e) {
			// the phone closed the connection
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private static void write(OutputStream out, byte[] version, int mode, int command, byte[] body) throws IOException {
		byte[] packet = new byte[ToServerPro_Pack.C_HeadSize + body.length];
		packet[0] = ToServerPro_Pack.C_Make1;
		packet[1] = ToServerPro_Pack.C_Make2;
		packet[2] = version[0];
		packet[3] = version[1];
		packet[4] = (byte) mode;
		packet[5] = (byte) command;
		for (int i = 0; i < 4; i++) {
			packet[6 + i] = (byte) (body.length >> (8 * i));
		}
		System.arraycopy(body, 0, packet, ToServerPro_Pack.C_HeadSize, body.length);
		out.write(packet);
		out.flush();
	}

	private static byte[] error(int code) {
		return new byte[] { (byte) code, (byte) (code >> 8), (byte) (code >> 16), (byte) (code >> 24) };
	}

	/** The account, when the key is this session's and the password the account's; else null. */
	private String login(String xml, byte[] random) {
		try {
			byte[] key = decrypt(tag(xml, "Key"));
			String user = new String(decrypt(tag(xml, "Account")), StandardCharsets.UTF_8);
			String password = new String(decrypt(tag(xml, "Password")), StandardCharsets.UTF_8);
			JSONObject known = CloudStandIn.get().account(user);
			if (!Arrays.equals(key, random) || known == null || !md5(known.optString("password")).equals(password)) {
				return null;
			}
			return user;
		} catch (Exception e) {
			return null;
		}
	}

	private synchronized byte[] answer(int command, String xml, String account) throws Exception {
		CloudStandIn cloud = CloudStandIn.get();
		StringBuilder list;
		switch (command) {
		case ConstantVar.DownIamge: {
			JSONArray alarms = cloud.device(tag(xml, "DevId")) == null ? null
					: cloud.device(tag(xml, "DevId")).optJSONArray("alarms");
			for (int i = 0; alarms != null && i < alarms.length(); i++) {
				JSONObject alarm = alarms.getJSONObject(i);
				if (alarm.optString("time").equals(tag(xml, "Time")) && String.valueOf(alarm.optInt("fType")).equals(tag(xml, "FType"))
						&& alarm.optInt("fType") == 16) {
					return picture(tag(xml, "DevId"), alarm);
				}
			}
			// no picture of that time, and the devices keep no videos here
			return error(ERROR_NO_SUCH_RECORD);
		}
		case ConstantVar.getBindinstNumber:
			list = new StringBuilder("<Binds>");
			for (Map<String, String> bind : binds) {
				if (bind.get("DevId").equals(tag(xml, "DevId")) || bind.get("DevId").startsWith(tag(xml, "DevId") + "+")) {
					list.append(bindXml(bind));
				}
			}
			return list.append("</Binds>").toString().getBytes(StandardCharsets.UTF_8);
		case ConstantVar.BindInstNumber:
			addBind(tag(xml, "DevId"), tag(xml, "Target"), tag(xml, "Type"), tag(xml, "State"));
			return new byte[0];
		case ConstantVar.delBindInstNumber:
			for (int i = 0; i < binds.size(); i++) {
				if (binds.get(i).get("Tid").equals(tag(xml, "Tid"))) {
					binds.remove(i);
					return new byte[0];
				}
			}
			return error(ERROR_NO_SUCH_RECORD);
		case ConstantVar.UserBaiduIDBindInstNumb:
			pushIds.put(account, new String[] { tag(xml, "Id"), tag(xml, "State") });
			return new byte[0];
		case ConstantVar.DevStateInfo:
		case ConstantVar.DevDetailInfo:
			return new byte[0];
		case ConstantVar.CurrentUserAllDevBindSvr:
			for (String devId : cloud.devicesOf(account)) {
				addBind(devId, tag(xml, "Target"), tag(xml, "Type"), "1");
			}
			return new byte[0];
		case ConstantVar.CurrentUserAllDevDelSvr:
			List<String> devices = cloud.devicesOf(account);
			for (int i = binds.size() - 1; i >= 0; i--) {
				if (devices.contains(binds.get(i).get("DevId")) && binds.get(i).get("Target").equals(tag(xml, "Target"))) {
					binds.remove(i);
				}
			}
			return new byte[0];
		case ConstantVar.GetCurrentUserAllDevSvr:
			list = new StringBuilder("<Binds>");
			for (Map<String, String> bind : binds) {
				if (cloud.devicesOf(account).contains(bind.get("DevId"))) {
					list.append(bindXml(bind));
				}
			}
			return list.append("</Binds>").toString().getBytes(StandardCharsets.UTF_8);
		default:
			return error(ERROR_UNKNOWN_COMMAND);
		}
	}

	/** One bind for each device and target: binding again only switches it on or off. */
	private void addBind(String devId, String target, String type, String state) {
		for (Map<String, String> bind : binds) {
			if (bind.get("DevId").equals(devId) && bind.get("Target").equals(target)) {
				bind.put("Type", type);
				bind.put("State", state);
				return;
			}
		}
		Map<String, String> bind = new LinkedHashMap<String, String>();
		bind.put("DevId", devId);
		bind.put("Tid", String.valueOf(++lastBindTid));
		bind.put("Target", target);
		bind.put("Type", type);
		bind.put("State", state);
		binds.add(bind);
	}

	private static String bindXml(Map<String, String> bind) {
		StringBuilder xml = new StringBuilder("<Bind>");
		for (Map.Entry<String, String> e : bind.entrySet()) {
			xml.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
		}
		return xml.append("</Bind>").toString();
	}

	/** The camera's snapshot of the alarm: a JPEG in a colour of its own, with the zone and time. */
	private static byte[] picture(String devId, JSONObject alarm) throws IOException {
		BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		int hash = (devId + alarm.optString("time")).hashCode();
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x80 | (hash & 0x7f), 0x80 | (hash >> 8 & 0x7f), 0x80 | (hash >> 16 & 0x7f)));
		g.fillRect(0, 0, 320, 240);
		g.setColor(Color.DARK_GRAY);
		g.drawString(alarm.optString("areaName") + " " + alarm.optString("time"), 10, 230);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpeg", out);
		return out.toByteArray();
	}

	private static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(1) : "";
	}

	/** The login's fields: hex of triple DES with the all-zero key that AlarmHandler uses. */
	private static byte[] decrypt(String hex) throws Exception {
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(new byte[24])));
		return cipher.doFinal(data);
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
