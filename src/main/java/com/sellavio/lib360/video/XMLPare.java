/*
 * Parses an XML STUN list into a list of maps, one per Host element, each holding the text of the
 * requested tag names, using an XmlPullParser over a byte stream. A lazily created shared instance
 * is returned from getInstance.
 */
package com.sellavio.lib360.video;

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

public class XMLPare {
    private static final String TAG = "XMLPare";
    private static XMLPare Instances = null;

    public static XMLPare getInstance() {
        if (Instances == null) {
            Instances = new XMLPare();
        }
        return Instances;
    }

    /**
     * Returns null when parsing throws, so callers must null-check; xml itself must not be null.
     */
    public List<Map> ParaseStunList(String xml, String... strings) {
        List<Map> list = null;
        InputStream is = new ByteArrayInputStream(xml.getBytes());
        try {
            list = ParaseStunList(is, strings);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Event codes are XmlPullParser constants: 1 END_DOCUMENT, 2 START_TAG, 3 END_TAG, 4 TEXT.
     * Text goes into the latest Host map, so <Host>a</Host><Port>1234</Port> yields {Host=a,
     * Port=1234}; tags before the first Host are ignored.
     */
    private List<Map> ParaseStunList(InputStream is, String... strings) throws XmlPullParserException, IOException {
        List<Map> tmp = new ArrayList();
        XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
        xmlPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
        xmlPullParser.setInput(is, "UTF-8");
        xmlPullParser.next();

        Map mapData = null;
        int eventType = xmlPullParser.getEventType();
        while (eventType != 1) {
            if (eventType == 2) {
                // each Host element starts a new entry
                if (xmlPullParser.getName().equals("Host")) {
                    mapData = new HashMap();
                    tmp.add(mapData);
                }
                if (eventType != 3) {
                    for(int i=0; i<strings.length; i++)
                    {
                        if (UtilYF.StringValidity("xx ", "Parase", xmlPullParser.getName()) &&
                                xmlPullParser.getName().equals(strings[i])) {
                            // Advancing here consumes the text event; if a tag repeats within one
                            // entry, the later value overwrites the earlier one.
                            eventType = xmlPullParser.next();
                            if (eventType == 4 && mapData != null) {
                                String value = xmlPullParser.getText();
                                mapData.put(strings[i], value);
                            }
                        }
                    }

                }
            }
            eventType = xmlPullParser.next();
        }
        return tmp;
    }
}
