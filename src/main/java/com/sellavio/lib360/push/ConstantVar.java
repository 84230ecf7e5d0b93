package com.sellavio.lib360.push;

import com.sellavio.common.CardPushInfo;
import com.sellavio.common.GlobalArea;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The push server's protocol: command numbers of the packet head, the XML bodies of the
 * requests, the parser of its bind lists and the push state that its answers leave.
 */
public class ConstantVar {

	// command byte of the head (the answer carries command + 128)
	public static final int instructNumber = 0x01;// login
	public static final int DownIamge = 0x0A;// fetch an alarm picture or video
	public static final int getBindinstNumber = 0x0B;// the binds of one device
	public static final int BindInstNumber = 0x0C;// bind one device
	public static final int delBindInstNumber = 0x0D;// delete one bind
	public static final int UserBaiduIDBindInstNumb = 0x0E;// bind the phone's push id to the user
	public static final int DevStateInfo = 0x10;
	public static final int DevDetailInfo = 0x11;
	public static final int CurrentUserAllDevBindSvr = 0x46;// bind all devices of the user
	public static final int CurrentUserAllDevDelSvr = 0x47;// unbind all devices of the user
	public static final int GetCurrentUserAllDevSvr = 0x48;// the binds of all devices of the user

	// mode byte of the head for the requests about the phone's push id
	public static final byte UserBaiduIDBindModeNumb = 0x09;

	// the alarm type that the binds of this app carry
	public static final String alarmType = "36";

	// message types of a device state change
	public static final int DevSetAlarmState = 1;
	public static final int DevInstallAddress = 2;
	public static final int DevOnOffLine = 3;
	public static final int DevAreaName = 4;

	// the phone's push id, the target of the binds
	public static String userID = "";
	// the device whose alarm file is being fetched
	public static String info_uid = "";

	public static ArrayList<AlarmPushList> pushlist = new ArrayList<AlarmPushList>();
	public static ArrayList<AlarmPushList> tmp = new ArrayList<AlarmPushList>();
	private static ArrayList<CardPushInfo> cardPushInfoList = new ArrayList<CardPushInfo>();

	private static ConstantVar instance = null;

	/**
	 * The instance is only needed for ParaseAlarmXml, the one instance method.
	 */
	public static synchronized ConstantVar getInstance() {
		if (instance == null) {
			instance = new ConstantVar();
		}
		return instance;
	}

	/**
	 * Values are joined in without XML escaping, so they must not contain '<' or '&'.
	 */
	public static String BindServer(String devID, String devSn, String target, String type) {
		// State is always 1, because this request only adds a bind; delBindServer removes one by
		// its tid.
		return "<Bind><DevId>" + devID + "</DevId><DevSn>" + devSn + "</DevSn><Target>" + target
				+ "</Target><Type>" + type + "</Type><State>1</State></Bind>";
	}

	public static String getDevBindServer(String devID, String devSn) {
		return "<GetBind><DevId>" + devID + "</DevId><DevSn>" + devSn + "</DevSn></GetBind>";
	}

	public static String delBindServer(String tid) {
		return "<DelBind><Tid>" + tid + "</Tid></DelBind>";
	}

	/**
	 * This uses userID, which stays "" until GetuiPushReceiver has stored the phone's push id.
	 */
	public static String addCurrentUserAllDevBindSvr() {
		return "<UserBind><Account>" + GlobalArea.LoginUser + "</Account><Target>" + userID
				+ "</Target><Type>" + alarmType + "</Type></UserBind>";
	}

	public static String delCurrentUserAllDevBindSvr() {
		return "<UserDelBind><Account>" + GlobalArea.LoginUser + "</Account><Target>" + userID
				+ "</Target></UserDelBind>";
	}

	public static String getCurrentUserAllDevBindSvr() {
		return "<UserGetBind><Account>" + GlobalArea.LoginUser + "</Account></UserGetBind>";
	}

	/**
	 * true is sent as 1 and false as 0.
	 */
	public static String getBaiduID(Boolean state) {
		return "<PushId><Account>" + GlobalArea.LoginUser + "</Account><Id>" + userID
				+ "</Id><State>" + (state ? "1" : "0") + "</State></PushId>";
	}

	public static String getDevStateInfo(String devID, String devSn) {
		return "<DevState><DevId>" + devID + "</DevId><DevSn>" + devSn + "</DevSn></DevState>";
	}

	public static String getDevDetailInfo(String devID, String devSn) {
		return "<DevDetail><DevId>" + devID + "</DevId><DevSn>" + devSn + "</DevSn></DevDetail>";
	}

	/**
	 * Reads a bind list such as "<Binds><Bind><DevId>..</DevId><Tid>..</Tid>...</Bind></Binds>":
	 * one map for each element that holds any of the given tags, keyed by tag. Returns an empty
	 * list when the text is no XML.
	 */
	public List<Map> ParaseAlarmXml(String xml, String... tags) {
		List<Map> list = new ArrayList<Map>();
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			// The text is trimmed because whitespace before an XML declaration is a parse error.
			parser.setInput(new ByteArrayInputStream(xml.trim().getBytes("UTF-8")), "UTF-8");
			Map map = null;
			int depth = 0;
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					boolean known = false;
					for (String tag : tags) {
						if (tag.equals(name)) {
							known = true;
						}
					}
					if (known) {
						// The first known tag opens a map and records its parent's depth. With
						// <Binds> at depth 1, DevId at depth 3 gives 2, the depth of <Bind>.
						if (map == null) {
							map = new HashMap();
							depth = parser.getDepth() - 1;
							list.add(map);
						}
						// nextText leaves the parser on the tag's end. A known tag with child
						// elements throws, which ends parsing with the maps read so far. A tag
						// repeated in one element overwrites the earlier value.
						map.put(name, parser.nextText());
					}
				} else if (eventType == XmlPullParser.END_TAG && map != null
						&& parser.getDepth() == depth) {
					// The parent's end tag closes the map, so the next known tag starts a new one.
					map = null;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public static synchronized void cleanCardPushInfoList() {
		cardPushInfoList.clear();
	}

	/**
	 * An entry with the same device id is replaced in place; otherwise the new one is appended.
	 * The list keeps one entry per device, in first-seen order.
	 */
	public static synchronized void setCardPushInfoList(CardPushInfo cpi) {
		for (CardPushInfo node : cardPushInfoList) {
			if (node.getDevID().equals(cpi.getDevID())) {
				node.setCardPushInfo(cpi);
				return;
			}
		}
		cardPushInfoList.add(cpi);
	}

	public static synchronized int getCardPushInfoListLength() {
		return cardPushInfoList.size();
	}

	public static synchronized CardPushInfo getCardPushInfoListNode(int index) {
		// An index out of range throws.
		return cardPushInfoList.get(index);
	}
}
