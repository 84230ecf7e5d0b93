/*
 * Turns an XML string into a list of maps, one map per "id" element, holding the text of the tags
 * whose names the caller passes in. The public method wraps the string in a byte stream and hands
 * it to the private stream parser, which walks the pull-parser events and fills the current map.
 * On a parse or I/O error the stack trace is printed and null is returned in place of a list.
 */
package com.syvorix.lib360net.lib;

import com.syvorix.lib360net.Util.UtilYF;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LibXmlPare {
	private static final String TAG = "LibXmlPare";
	private static LibXmlPare Instances = null;
	/**
	 * Lazily creates one shared instance on the first call and returns that same instance
	 * afterwards.
	 */
	public static LibXmlPare getInstance(){
		if(Instances == null){
			Instances = new LibXmlPare();
		}
		return Instances;
	}
	
	/**
	 * The varargs name the tags to capture, for example ("id", "name"); with no names given, each
	 * record map stays empty.
	 */
	public List<Map> ParaseCardList(String AXVgetListStr, String... str){
		List<Map> list = null;
		InputStream is = new ByteArrayInputStream(AXVgetListStr.getBytes());
		try {
			list = ParaseCardList(is, str);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	private List<Map> ParaseCardList(InputStream stream, String... param) throws XmlPullParserException, IOException {
		List<Map> ddpLists = new ArrayList<Map>();
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(stream, "UTF-8");

		// Moves past START_DOCUMENT so that the loop starts at the first real event.
		parser.next();
		int eventType = parser.getEventType();
		// Stays null until the first "id" tag, so matching tags that come before any "id" are
		// dropped.
		Map mapData = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				// each "id" tag starts a new record
				if (parser.getName().equals("id")) {
					mapData = new HashMap();
					ddpLists.add(mapData);
				}
				if (eventType != XmlPullParser.END_TAG) {
					for (int i = 0; i < param.length; i++) {
						if (UtilYF.StringValidity("xx ", "Parase", parser.getName())) {
							if (mapData != null && parser.getName().equals(param[i])) {
								// Only stores a value when the tag's next event is text, so an
								// empty element such as <name/> adds no key; a second tag with the
								// same name in one record overwrites the first value.
								if(parser.next() == XmlPullParser.TEXT){
									String parameter = parser.getText();
									mapData.put(param[i], parameter);
									UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " key  " + param[i] + " value  " + parameter);
								}
							}
						}
					}
				}
			}
			eventType = parser.next();
		}
		return ddpLists;
	}
}
