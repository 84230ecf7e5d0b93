/*
 * Converts an XML document into a GxsXMLinfo made of lists of string maps, one list per recognised
 * element group, mostly built from element attributes. ParserString and ParserStream both feed
 * Parase, which makes a single forward pass over pull-parser events. Boolean flags record which
 * container elements are open, and child elements are captured only inside their container. One
 * shared map carries each element's data from its start tag to its end tag, where it is appended
 * to a list. Each list reaches its setter when its container closes, or at every end tag for
 * single elements. A read error partway through deletes the cached file named by fileName and
 * yields null.
 */
package com.sellavio.util;

import com.sellavio.common.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Has no fields: every call builds its own parser, flags and lists, so one instance can parse
 * successive documents.
 */
public class GxsXmlPullParser {

	/**
	 * Turns the string into bytes with getBytes() and delegates; fileName matters only for
	 * locating the cached file that Parase deletes on a mid-document read error.
	 */
	public GxsXMLinfo ParserString(String xmlString, String fileName) {
		InputStream inputStream = new ByteArrayInputStream(xmlString.getBytes());
		return ParserStream(inputStream, fileName);
	}

	/**
	 * Returns null when parser creation, setInput or the first advance throws; those errors are
	 * only printed and, unlike errors later in the document, do not delete the cached file.
	 * Otherwise returns Parase's result, which may itself be null.
	 */
	public GxsXMLinfo ParserStream(InputStream in, String fileName) {
		GxsXMLinfo gxsXMLinfo = null;
		try {
			gxsXMLinfo = Parase(in, fileName);
		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return gxsXMLinfo;
	}

	/**
	 * A container's start tag must precede its children because each flag is read when a child
	 * starts. Example: <SECURITYTYPES><SECURITYTYPE A="1"/></SECURITYTYPES> raises the flag,
	 * builds {A=1}, appends it at </SECURITYTYPE>, then clears the flag and calls
	 * setSECURITYTYPESlist at </SECURITYTYPES>.
	 */
	private GxsXMLinfo Parase(InputStream inputStream, String fileName) throws XmlPullParserException, IOException {
		// Container flags such as is_SECURITYTYPES_Tag stay true from the container's start tag to
		// its end tag. Flags for single elements such as VERSION or AUDIO are set true just before
		// getmap, so those elements always produce a map.
		boolean is_SECURITYTYPES_Tag = false;
		boolean is_AUDIOTYPES_Tag = false;
		boolean is_AUDIOCODES_Tag = false;
		boolean is_AUDIOSAMPLERATES_Tag = false;
		boolean is_AUDIOSAMPLESIZES_Tag = false;
		boolean is_RESOLUTIONS_Tag = false;
		boolean is_FPSS_Tag = false;
		boolean is_BPSS_Tag = false;
		boolean is_GOPS_Tag = false;
		boolean is_QUALITYS_Tag = false;
		boolean is_ZONETYPES_Tag = false;
		boolean is_ZONEACTIONS_Tag = false;
		boolean is_ACTIONS_Tag = false;
		boolean is_BASIC_Tag = false;
		boolean is_VERSION_Tag = false;
		boolean is_OWNER_Tag = false;
		boolean is_NET_Tag = false;
		boolean is_VIDEO_Tag = false;
		boolean is_ZONES_Tag = false;
		boolean is_ZONE_Tag = false;
		boolean is_PLANS_Tag = false;
		boolean is_RECPLANS_Tag = false;
		boolean is_SYSTEM_Tag = false;
		boolean is_REC_TIME_Tag = false;
		boolean is_PRE_REC_TIME_Tag = false;
		boolean is_INTERVAL_Tag = false;
		boolean is_ALARM_TIME_Tag = false;
		boolean is_AUDIO_Tag = false;
		boolean is_LED_Tag = false;
		boolean is_ALARM_Tag = false;
		boolean is_LOCATION_Tag = false;
		boolean is_SECRET_Tag = false;
		boolean is_SYSTIME_Tag = false;
		boolean is_RUNTIME_Tag = false;

		// For containers the setter runs once, when the container closes. For single elements such
		// as VERSION, AUDIO or LED it runs at every end tag with the same growing list.
		ArrayList<Map<String, String>> SECURITYTYPES_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> AUDIOTYPES_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> AUDIOCODES_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> AUDIOSAMPLERATES_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> AUDIOSAMPLESIZES_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> RESOLUTIONS_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> FPSS_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> BPSS_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> GOPS_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> QUALITYS_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> ZONETYPES_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> ZONEACTIONS_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> ACTIONS_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> BASIC_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> VERSION_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> NET_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> AUDIO_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> VIDEO_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> ZONES_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> RFLDS_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> PLANS_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> ALARM_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> LOCATION_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> RECPLANS_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> SECRET_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> RUNTIMElist = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> LEDlist = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> SYSTIME_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> PRE_REC_TIME_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> REC_TIME_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> INTERVAL_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> ALARM_TIME_list = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> OWNER_list = new ArrayList<Map<String, String>>();

		// Holds the most recently built element map, which the next matching end tag appends. Any
		// recognised start tag nested between an element's start and end tags would replace it
		// first.
		Map<String, String> map = new HashMap<String, String>();
		// Kept apart from map so each RFLD can read its enclosing ZONE's ZID while map is rebuilt
		// for every RFLD.
		Map<String, String> zonemap = new HashMap<String, String>();

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		// With namespace processing on, getName returns the local name, so a prefixed tag still
		// matches the plain names tested below.
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		// The stream is decoded as UTF-8 whatever charset produced the bytes.
		parser.setInput(inputStream, "UTF-8");

		parser.next();// 略过开始doc跳到standalone
		int eventType = parser.getEventType();
		GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();
		// TEXT and other events fall through the switch untouched. The loop ends at END_DOCUMENT,
		// or at the first exception from next().
		while (eventType != XmlPullParser.END_DOCUMENT) {
			// A NullPointerException raised while handling one event is printed and the loop moves
			// on. One case is an RFLD inside a ZONE that is outside ZONES, which leaves zonemap
			// null.
			try {
				switch (eventType) {
				// 1、文档开始事件,可以进行数据初始化处理
				// 2、开始元素事件：1、通过Pull解析器的getAttributeCount()返回属性个数 2、.
				// getAttributeName(int index)返回属性的名称
				// 3. getAttributeValue(int index)返回属性值 Note: 如果该元素存在命名空间，则返回的名称中包含命名空间URL
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("CAPABILITY")) {
					}
					// SYSTEM is tested outside the else-if chain. Its flag only gates ALARM, which
					// is recorded at both start and end only inside SYSTEM.
					if (parser.getName().equals("SYSTEM")) {
						is_SYSTEM_Tag = true;
					}
					// Container names only raise their flag. Child names build the map that their
					// end tag appends, passing the container's flag so that a child outside its
					// container yields null.
					if (parser.getName().equals("SECURITYTYPES")) {
						is_SECURITYTYPES_Tag = true;
					} else if (parser.getName().equals("AUDIOTYPES")) {
						is_AUDIOTYPES_Tag = true;
					} else if (parser.getName().equals("AUDIOCODES")) {
						is_AUDIOCODES_Tag = true;
					} else if (parser.getName().equals("AUDIOSAMPLERATES")) {
						is_AUDIOSAMPLERATES_Tag = true;
					} else if (parser.getName().equals("AUDIOSAMPLESIZES")) {
						is_AUDIOSAMPLESIZES_Tag = true;
					} else if (parser.getName().equals("RESOLUTIONS")) {
						is_RESOLUTIONS_Tag = true;
					} else if (parser.getName().equals("FPSS")) {
						is_FPSS_Tag = true;
					} else if (parser.getName().equals("BPSS")) {
						is_BPSS_Tag = true;
					} else if (parser.getName().equals("GOPS")) {
						is_GOPS_Tag = true;
					} else if (parser.getName().equals("QUALITYS")) {
						is_QUALITYS_Tag = true;
					} else if (parser.getName().equals("ZONETYPES")) {
						is_ZONETYPES_Tag = true;
					} else if (parser.getName().equals("ZONEACTIONS")) {
						is_ZONEACTIONS_Tag = true;
					} else if (parser.getName().equals("ACTIONS")) {
						is_ACTIONS_Tag = true;
					} else if (parser.getName().equals("BASIC")) {
						is_BASIC_Tag = true;
					} else if (parser.getName().equals("PRE_REC_TIME")) {
						is_PRE_REC_TIME_Tag = true;
						// Each of these single elements raises its own flag first, so getmap
						// always receives true and copies its attributes.
						map = getmap(is_PRE_REC_TIME_Tag, parser);
					} else if (parser.getName().equals("REC_TIME")) {
						is_REC_TIME_Tag = true;
						map = getmap(is_REC_TIME_Tag, parser);
					} else if (parser.getName().equals("INTERVAL")) {
						is_INTERVAL_Tag = true;
						map = getmap(is_INTERVAL_Tag, parser);
					} else if (parser.getName().equals("ALARM_TIME")) {
						is_ALARM_TIME_Tag = true;
						map = getmap(is_ALARM_TIME_Tag, parser);
					} else if (parser.getName().equals("RUNTIME")) {
						is_RUNTIME_Tag = true;
						map = getmap(is_RUNTIME_Tag, parser);
					} else if (parser.getName().equals("NET")) {
						is_NET_Tag = true;
					} else if (parser.getName().equals("AUDIO")) {
						is_AUDIO_Tag = true;
						map = getmap(is_AUDIO_Tag, parser);
					} else if (parser.getName().equals("LED")) {
						is_LED_Tag = true;
						map = getmap(is_LED_Tag, parser);
					} else if (parser.getName().equals("VIDEO")) {
						is_VIDEO_Tag = true;
					} else if (parser.getName().equals("ZONES")) {
						is_ZONES_Tag = true;
					} else if (parser.getName().equals("PLANS")) {
						is_PLANS_Tag = true;
					} else if (parser.getName().equals("ALARM")) {
						// Outside SYSTEM, map is left as it was and the end-tag branch skips ALARM
						// too, so an ALARM outside SYSTEM contributes nothing.
						if (is_SYSTEM_Tag) {
							is_ALARM_Tag = true;
							map = getmap(is_ALARM_Tag, parser);
						}
					} else if (parser.getName().equals("LOCATION")) {
						is_LOCATION_Tag = true;
						map = getmap(is_LOCATION_Tag, parser);

					} else if (parser.getName().equals("RECPLANS")) {
						is_RECPLANS_Tag = true;
					} else if (parser.getName().equals("SECRET")) {
						is_SECRET_Tag = true;
						map = getmap(is_SECRET_Tag, parser);
					} else if (parser.getName().equals("SYSTIME")) {
						is_SYSTIME_Tag = true;
						map = getmap(is_SYSTIME_Tag, parser);
					} else if (parser.getName().equals("SECURITYTYPE")) {
						map = getmap(is_SECURITYTYPES_Tag, parser);
					} else if (parser.getName().equals("AUDIOTYPE")) {
						map = getmap(is_AUDIOTYPES_Tag, parser);
					} else if (parser.getName().equals("AUDIOCODE")) {
						map = getmap(is_AUDIOCODES_Tag, parser);
					} else if (parser.getName().equals("AUDIOSAMPLERATE")) {
						map = getmap(is_AUDIOSAMPLERATES_Tag, parser);
					} else if (parser.getName().equals("AUDIOSAMPLESIZE")) {
						map = getmap(is_AUDIOSAMPLESIZES_Tag, parser);
					} else if (parser.getName().equals("RESOLUTION")) {
						map = getmap(is_RESOLUTIONS_Tag, parser);
					} else if (parser.getName().equals("FPS")) {
						map = getmap(is_FPSS_Tag, parser);
					} else if (parser.getName().equals("BPS")) {
						map = getmap(is_BPSS_Tag, parser);
					} else if (parser.getName().equals("GOP")) {
						map = getmap(is_GOPS_Tag, parser);
					} else if (parser.getName().equals("QUALITY")) {
						map = getmap(is_QUALITYS_Tag, parser);
					} else if (parser.getName().equals("ZONETYPE")) {
						map = getmap(is_ZONETYPES_Tag, parser);
					} else if (parser.getName().equals("X")) {
						map = getmap(is_ZONETYPES_Tag, parser);
					} else if (parser.getName().equals("Y")) {
						map = getmap(is_ZONETYPES_Tag, parser);
					} else if (parser.getName().equals("BINDV")) {
						map = getmap(is_ZONETYPES_Tag, parser);
					} else if (parser.getName().equals("LIVE")) {
						map = getmap(is_ZONETYPES_Tag, parser);
					} else if (parser.getName().equals("CH")) {
						map = getmap(is_ZONETYPES_Tag, parser);
					} else if (parser.getName().equals("ZONEACTION")) {
						map = getmap(is_ZONEACTIONS_Tag, parser);
					} else if (parser.getName().equals("ACTION")) {
						map = getmap(is_ACTIONS_Tag, parser);
					} else if (parser.getName().equals("PUAID")) {
						// BASIC children carry their value as text, not attributes. getmapvalue
						// advances the shared parser onto that text, so the loop's next advance
						// lands directly on the closing tag. Example: <PUAID>7</PUAID> inside
						// BASIC gives {PUAID=7}, appended to BASIC_list at </PUAID>.
						map = getmapvalue(is_BASIC_Tag, "PUAID", parser);
					} else if (parser.getName().equals("PUATYPE")) {
						map = getmapvalue(is_BASIC_Tag, "PUATYPE", parser);
					} else if (parser.getName().equals("CENTER_SVR")) {
						map = getmapvalue(is_BASIC_Tag, "CENTER_SVR", parser);
					} else if (parser.getName().equals("CENTER_PORT")) {
						map = getmapvalue(is_BASIC_Tag, "CENTER_PORT", parser);
					} else if (parser.getName().equals("VERSION")) {
						is_VERSION_Tag = true;
						map = getmap(is_VERSION_Tag, parser);
					} else if (parser.getName().equals("OWNER")) {
						is_OWNER_Tag = true;
						map = getmap(is_OWNER_Tag, parser);
					} else if (parser.getName().equals("WIFI")) {
						map = getmap(is_NET_Tag, parser);
					} else if (parser.getName().equals("OSD")) {
						map = getmap(is_VIDEO_Tag, parser);
					} else if (parser.getName().equals("IMAGE")) {
						map = getmap(is_VIDEO_Tag, parser);
					} else if (parser.getName().equals("SUB_STREAM")) {
						map = getmap(is_VIDEO_Tag, parser);
					} else if (parser.getName().equals("ZONE")) {
						// is_ZONE_Tag is raised even when ZONES is not open; in that case zonemap
						// becomes null.
						is_ZONE_Tag = true;
						zonemap = getmap(is_ZONES_Tag, parser);
					} else if (parser.getName().equals("RFLD")) {
						// Example: inside ZONES, <ZONE ZID="2"><RFLD A="x"/></ZONE> gives the RFLD
						// map {A=x, ZID=2} and the ZONES_list entry {ZID=2}.
						map = RFLDgetmap(is_ZONE_Tag, parser, zonemap);
					} else if (parser.getName().equals("PLAN")) {
						// PLAN and RECPLAN are appended at their start tag rather than their end
						// tag, and only inside their container; elsewhere map is left unchanged.
						if (is_PLANS_Tag) {
							map = getmap(is_PLANS_Tag, parser);
							PLANS_list.add(map);
						}
					} else if (parser.getName().equals("RECPLAN")) {
						if (is_RECPLANS_Tag) {
							map = getmap(is_RECPLANS_Tag, parser);
							RECPLANS_list.add(map);
						}
					}
					break;
				// 3、结束元素事件，通过(String)parser.getName()获取元素名称
				case XmlPullParser.END_TAG:

					// Each child end tag appends the shared map as it stands. If the child sat
					// outside its container that map is null, and null is what enters the list.
					if (parser.getName().equals("SECURITYTYPE")) {
						SECURITYTYPES_list.add(map);
					} else if (parser.getName().equals("AUDIOTYPE")) {
						AUDIOTYPES_list.add(map);
					} else if (parser.getName().equals("AUDIOCODE")) {
						AUDIOCODES_list.add(map);
					} else if (parser.getName().equals("AUDIOSAMPLERATE")) {
						AUDIOSAMPLERATES_list.add(map);
					} else if (parser.getName().equals("AUDIOSAMPLESIZE")) {
						AUDIOSAMPLESIZES_list.add(map);
					} else if (parser.getName().equals("RESOLUTION")) {
						RESOLUTIONS_list.add(map);
					} else if (parser.getName().equals("FPS")) {
						FPSS_list.add(map);
					} else if (parser.getName().equals("BPS")) {
						BPSS_list.add(map);
					} else if (parser.getName().equals("GOP")) {
						GOPS_list.add(map);
					} else if (parser.getName().equals("QUALITY")) {
						QUALITYS_list.add(map);
					} else if (parser.getName().equals("ZONETYPE")) {
						ZONETYPES_list.add(map);
					} else if (parser.getName().equals("ZONEACTION")) {
						ZONEACTIONS_list.add(map);
					} else if (parser.getName().equals("ACTION")) {
						ACTIONS_list.add(map);
					} else if (parser.getName().equals("PUAID")) {
						BASIC_list.add(map);
					} else if (parser.getName().equals("PUATYPE")) {
						BASIC_list.add(map);
					} else if (parser.getName().equals("CENTER_SVR")) {
						BASIC_list.add(map);
					} else if (parser.getName().equals("CENTER_PORT")) {
						BASIC_list.add(map);
					} else if (parser.getName().equals("VERSION")) {
						// Single elements append and republish their list at every end tag, so two
						// VERSION elements both end up in the list given to the setter.
						VERSION_list.add(map);
						gxsXMLinfo.setVERSIONlist(VERSION_list);
					} else if (parser.getName().equals("OWNER")) {
						OWNER_list.add(map);
						gxsXMLinfo.setOWNER_list(OWNER_list);
					} else if (parser.getName().equals("WIFI")) {
						NET_list.add(map);
					} else if (parser.getName().equals("AUDIO")) {
						AUDIO_list.add(map);
						gxsXMLinfo.setAUDIOlist(AUDIO_list);
					} else if (parser.getName().equals("LED")) {
						LEDlist.add(map);
						gxsXMLinfo.setLEDlist(LEDlist);
					} else if (parser.getName().equals("OSD")) {
						// OSD, IMAGE and SUB_STREAM share VIDEO_list in document order.
						VIDEO_list.add(map);
					} else if (parser.getName().equals("IMAGE")) {
						VIDEO_list.add(map);
					} else if (parser.getName().equals("SUB_STREAM")) {
						VIDEO_list.add(map);
					} else if (parser.getName().equals("RFLD")) {
						// An RFLD outside a ZONE already got a null map from RFLDgetmap and is not
						// appended.
						if (is_ZONE_Tag) {
							RFLDS_list.add(map);
						}
					} else if (parser.getName().equals("ZONE")) {
						// Clearing the flag stops a later RFLD outside any zone from being tagged
						// with this zone's stale zonemap.
						is_ZONE_Tag = false;
						ZONES_list.add(zonemap);
					} else if (parser.getName().equals("PRE_REC_TIME")) {
						PRE_REC_TIME_list.add(map);
						gxsXMLinfo.setPRE_REC_TIME_list(PRE_REC_TIME_list);
					} else if (parser.getName().equals("REC_TIME")) {
						REC_TIME_list.add(map);
						// REC_TIME's list goes through its own setter, kept apart from the one
						// PRE_REC_TIME uses.
						gxsXMLinfo.setREC_TIME_list(REC_TIME_list);
					} else if (parser.getName().equals("INTERVAL")) {
						INTERVAL_list.add(map);
						gxsXMLinfo.setINTERVAL_list(INTERVAL_list);
					} else if (parser.getName().equals("ALARM_TIME")) {
						ALARM_TIME_list.add(map);
						gxsXMLinfo.setALARM_TIME_list(ALARM_TIME_list);
					} else if (parser.getName().equals("ALARM")) {
						if (is_SYSTEM_Tag) {
							ALARM_list.add(map);
							gxsXMLinfo.setALARMlist(ALARM_list);
						}
					} else if (parser.getName().equals("LOCATION")) {
						LOCATION_list.add(map);
						gxsXMLinfo.setLOCATIONlist(LOCATION_list);
					} else if (parser.getName().equals("SECRET")) {
						SECRET_list.add(map);
						gxsXMLinfo.setSECRETlist(SECRET_list);
					} else if (parser.getName().equals("SYSTIME")) {
						SYSTIME_list.add(map);
						gxsXMLinfo.setSYSTIMElist(SYSTIME_list);
					} else if (parser.getName().equals("RUNTIME")) {
						RUNTIMElist.add(map);
						gxsXMLinfo.setRUNTIMElist(RUNTIMElist);
					} else if (parser.getName().equals("SECURITYTYPES")) {
						// Container end tags clear their flag and publish the accumulated list. A
						// container absent from the document leaves its setter uncalled.
						is_SECURITYTYPES_Tag = false;
						gxsXMLinfo.setSECURITYTYPESlist(SECURITYTYPES_list);
					} else if (parser.getName().equals("AUDIOTYPES")) {
						is_AUDIOTYPES_Tag = false;
						gxsXMLinfo.setAUDIOTYPESlist(AUDIOTYPES_list);
					} else if (parser.getName().equals("AUDIOCODES")) {
						is_AUDIOCODES_Tag = false;
						gxsXMLinfo.setAUDIOCODESlist(AUDIOCODES_list);
					} else if (parser.getName().equals("AUDIOSAMPLERATES")) {
						is_AUDIOSAMPLERATES_Tag = false;
						gxsXMLinfo.setAUDIOSAMPLERATESlist(AUDIOSAMPLERATES_list);
					} else if (parser.getName().equals("AUDIOSAMPLESIZES")) {
						is_AUDIOSAMPLESIZES_Tag = false;
						gxsXMLinfo.setAUDIOSAMPLESIZESlist(AUDIOSAMPLESIZES_list);
					} else if (parser.getName().equals("RESOLUTIONS")) {
						is_RESOLUTIONS_Tag = false;
						gxsXMLinfo.setRESOLUTIONSlist(RESOLUTIONS_list);
					} else if (parser.getName().equals("FPSS")) {
						is_FPSS_Tag = false;
						gxsXMLinfo.setFPSSlist(FPSS_list);
					} else if (parser.getName().equals("BPSS")) {
						is_BPSS_Tag = false;
						gxsXMLinfo.setBPSSlist(BPSS_list);
					} else if (parser.getName().equals("GOPS")) {
						is_GOPS_Tag = false;
						gxsXMLinfo.setGOPSlist(GOPS_list);
					} else if (parser.getName().equals("QUALITYS")) {
						is_QUALITYS_Tag = false;
						gxsXMLinfo.setQUALITYSlist(QUALITYS_list);
					} else if (parser.getName().equals("ZONETYPES")) {
						is_ZONETYPES_Tag = false;
						gxsXMLinfo.setZONETYPESlist(ZONETYPES_list);
					} else if (parser.getName().equals("ZONEACTIONS")) {
						is_ZONEACTIONS_Tag = false;
						gxsXMLinfo.setZONEACTIONSlist(ZONEACTIONS_list);
					} else if (parser.getName().equals("ACTIONS")) {
						is_ACTIONS_Tag = false;
						gxsXMLinfo.setACTIONSlist(ACTIONS_list);
					} else if (parser.getName().equals("BASIC")) {
						is_BASIC_Tag = false;
						gxsXMLinfo.setBASIClist(BASIC_list);
					} else if (parser.getName().equals("NET")) {
						is_NET_Tag = false;
						gxsXMLinfo.setNETlist(NET_list);
					} else if (parser.getName().equals("VIDEO")) {
						is_VIDEO_Tag = false;
						gxsXMLinfo.setVIDEOlist(VIDEO_list);
					} else if (parser.getName().equals("ZONES")) {
						is_ZONES_Tag = false;
						// Zones and RFLDs are published together. Each RFLD map links back to its
						// zone through the copied ZID.
						gxsXMLinfo.setZONESlist(ZONES_list);
						gxsXMLinfo.setRFLDSlist(RFLDS_list);
					} else if (parser.getName().equals("PLANS")) {
						is_PLANS_Tag = false;
						gxsXMLinfo.setPLANSlist(PLANS_list);
					} else if (parser.getName().equals("RECPLANS")) {
						is_RECPLANS_Tag = false;
						gxsXMLinfo.setRECPLANSlist(RECPLANS_list);
					}
					if (parser.getName().equals("CAPABILITY")) {
					}
					// Cleared here, outside the chain, so ALARM elements after SYSTEM closes are
					// ignored.
					if (parser.getName().equals("SYSTEM")) {
						is_SYSTEM_Tag = false;
					}
					break;
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			try {
				// Any exception here ends the pass, not only XML errors. Setters already called
				// have run, but the method still returns null.
				eventType = parser.next();
			} catch (Exception e) {
				// unreadable or broken XML: drop the cached file
				ToastUtil.gxsLog("111", "xml....................................出错");
				FileUtil.deletefile(FileUtil.getDevMXLPath() + fileName);
				ToastUtil.gxsLog("111", "xml...已删除");
				gxsXMLinfo =null;
				break;
			}
		}
		return gxsXMLinfo;
	}

	/**
	 * Maps every attribute name on the current start tag to its value, in a new map, or returns
	 * null when Tag is false. An element without attributes gives an empty map, not null.
	 */
	private Map<String, String> getmap(boolean Tag, XmlPullParser parser) {
		Map<String, String> map;
		if (Tag) {
			map = new HashMap<String, String>();
			for (int i = 0; i < parser.getAttributeCount(); i++) {
				map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
			}
			return map;
		} else {
			return null;
		}
	}

	/**
	 * Works like getmap but also copies ZID from the enclosing zone's map, written after the
	 * element's own attributes so it overrides any ZID attribute on the RFLD. A zone without ZID
	 * stores a null value. zonemap must be non-null when Tag is true.
	 */
	private Map<String, String> RFLDgetmap(boolean Tag, XmlPullParser parser, Map<String, String> zonemap) {
		Map<String, String> map;
		if (Tag) {
			map = new HashMap<String, String>();
			for (int i = 0; i < parser.getAttributeCount(); i++) {
				map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
			}
			map.put("ZID", zonemap.get("ZID"));
			return map;
		} else {
			return null;
		}
	}

	/**
	 * Consumes exactly one event from the shared parser when Tag is true and none when false, and
	 * that event is lost to Parase's loop. Returns {key=text} only when the event is TEXT; an
	 * END_TAG from an empty element, any other event or a read error gives null.
	 */
	private Map<String, String> getmapvalue(boolean Tag, String key, XmlPullParser parser) {
		Map<String, String> map;
		if (Tag) {
			map = new HashMap<String, String>();
			try {
				int next = parser.next();
				if (next == XmlPullParser.TEXT) {
					map.put(key, parser.getText());
					return map;
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reached for a non-TEXT event or after a printed read error; Parase's loop then
			// continues from whatever event follows.
			return null;
		} else {
			return null;
		}
	}
}
