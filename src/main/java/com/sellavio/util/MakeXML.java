/*
 * Builds the XML control messages that the app sends to a camera and hands them to the rest of the
 * app through a shared parameter object and a broadcast. Each get…_Xml method puts its arguments
 * into a fixed envelope: an XML declaration, an outer Message carrying the CID, version and
 * MsgType, then a DSW_BODY. Most bodies also hold an inner Message with a SYSTEM, MEDIA or NET
 * section, and all builders except the reboot one can add an empty PUC_ID element depending on
 * GetuiApplication.Is_Online_Flag. The sendGXS… methods take a finished string, fill a new
 * AllParam with it, store that in GlobalArea and then fire a GetuiApplication broadcast. A caller
 * therefore builds the XML first and passes it to one of the send methods.
 */
package com.sellavio.util;

import android.content.Context;

import com.syvorix.lib360net.Data.LanDeviceList;
import com.sellavio.bean.PlanItem;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.AllParam;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.RFlearninfo;
import com.sellavio.lib360.push.GetuiApplication;

import java.util.List;

/**
 * Every member is static, and the builders keep no state between calls; the only outside value
 * they read is GetuiApplication.Is_Online_Flag, which each call samples again.
 */
public class MakeXML {

    // 发送接收音频的控制指令
    public static String getAUDIO_Xml(String PUC_ID, String RESET, String AUDIOTYPE,
                                      String AUDIOCODE, String AUDIOSAMPLERATE, String AUDIOSAMPLESIZE, String MICVOL, String SPKVOL) {
        // The empty PUC_ID element goes into DSW_BODY only when Is_Online_Flag is exactly 0 or 1;
        // for any other value MPUC_ID stays "" and the body begins directly with the inner
        // Message.
        String MPUC_ID = "";
        if (GetuiApplication.Is_Online_Flag == 1
                || GetuiApplication.Is_Online_Flag == 0) {
            MPUC_ID = "<PUC_ID></PUC_ID>";
        }

        // Attribute values are joined in as given, so a null argument shows up as the literal text
        // "null", for example RESET="null". The root keeps the attribute spelling Verison, and
        // every builder in this class uses that same spelling.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<Message CID=\""
                + PUC_ID
                + "\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\"><DSW_BODY>"
                + MPUC_ID + "<Message><MEDIA><AUDIO RESET=\"" + RESET + "\"  AUDIOTYPE=\"" + AUDIOTYPE + "\"  AUDIOCODE=\""
                + AUDIOCODE + "\"  AUDIOSAMPLERATE=\"" + AUDIOSAMPLERATE + "\"  AUDIOSAMPLESIZE=\"" + AUDIOSAMPLESIZE
                + "\"  MICVOL=\"" + MICVOL + "\"  SPKVOL=\"" + SPKVOL + "\" /></MEDIA></Message></DSW_BODY></Message>";
        return xml;
    }

    // 发送接收音频的控制指令
    public static String getAUDIO_Xml(String PUC_ID, String AUDIOTYPE,
                                      String AUDIOCODE, String AUDIOSAMPLERATE, String AUDIOSAMPLESIZE, String MICVOL, String SPKVOL) {
        String MPUC_ID = "";
        if (GetuiApplication.Is_Online_Flag == 1
                || GetuiApplication.Is_Online_Flag == 0) {
            MPUC_ID = "<PUC_ID></PUC_ID>";
        }

        // Same as the overload above, except that the RESET attribute is left out of the AUDIO
        // element instead of being written with an empty value.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<Message CID=\""
                + PUC_ID
                + "\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\"><DSW_BODY>"
                + MPUC_ID
                + "<Message><MEDIA><AUDIO AUDIOTYPE=\"" + AUDIOTYPE + "\"  AUDIOCODE=\"" + AUDIOCODE
                + "\"  AUDIOSAMPLERATE=\"" + AUDIOSAMPLERATE + "\"  AUDIOSAMPLESIZE=\"" + AUDIOSAMPLESIZE
                + "\"  MICVOL=\"" + MICVOL + "\"  SPKVOL=\"" + SPKVOL + "\" /></MEDIA></Message></DSW_BODY></Message>";
        return xml;
    }

    // 发送接报警录像等控制指令
    public static String getALARM_CONTROL_Xml(String PUC_ID, String EN, String PRE_REC_TIME,
                                              String REC_TIME, String INTERVAL, String ALM_TIME) {
        String MPUC_ID = "";
        if (GetuiApplication.Is_Online_Flag == 1
                || GetuiApplication.Is_Online_Flag == 0) {
            MPUC_ID = "<PUC_ID></PUC_ID>";
        }

        // The doubled spaces between attributes don't matter to an XML parser. The five ALARM
        // values go in unchanged, and the CID attribute is followed by two spaces here, unlike the
        // other builders.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<Message CID=\""
                + PUC_ID
                + "\"  Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\"><DSW_BODY>"
                + MPUC_ID + "<Message><SYSTEM><ALARM EN=\"" + EN
                + "\"  PRE_REC_TIME=\"" + PRE_REC_TIME + "\"  REC_TIME=\"" + REC_TIME
                + "\"  INTERVAL=\"" + INTERVAL + "\"  ALM_TIME=\"" + ALM_TIME + "\" />"
                + "</SYSTEM></Message></DSW_BODY></Message>";
        return xml;
    }

    // 发送接收命名等指令
    public static String getLOCATION_VALUE_Xml(String PUC_ID, String LOCATION) {
        String MPUC_ID = "";
        if (GetuiApplication.Is_Online_Flag == 1
                || GetuiApplication.Is_Online_Flag == 0) {
            MPUC_ID = "<PUC_ID></PUC_ID>";
        }

        // LOCATION is placed into the VALUE attribute without escaping, unlike the Wi-Fi SSID and
        // password below, so its text ends up in the XML exactly as passed.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<Message CID=\""
                + PUC_ID
                + "\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\"><DSW_BODY>"
                + MPUC_ID
                + "<Message><SYSTEM><LOCATION VALUE=\""
                + LOCATION + "\" /></SYSTEM></Message></DSW_BODY></Message>";
        return xml;
    }

    // 发送接收无线局域网的设置指令
    public static String getWIFI_VALUE_Xml(String PUC_ID, String EN, String SSID,
                                           String PASSW, String SECURITYTYPE, String ISHEX, String IP,
                                           String MAC, String SIGNAL) {
        String MPUC_ID = "";
        if (GetuiApplication.Is_Online_Flag == 1
                || GetuiApplication.Is_Online_Flag == 0) {
            MPUC_ID = "<PUC_ID></PUC_ID>";
        }

        // Only SSID and PASSW pass through escapeXmlAttr, so quotes, ampersands or angle brackets
        // in a network name or password become entities rather than ending the attribute. EN,
        // SECURITYTYPE, ISHEX, IP, MAC and SIGNAL are joined as given.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<Message CID=\""
                + PUC_ID
                + "\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\"><DSW_BODY>"
                + MPUC_ID + "<Message><NET><WIFI EN=\"" + EN + "\"  SSID=\""
                + escapeXmlAttr(SSID) + "\"  PASSW=\"" + escapeXmlAttr(PASSW)
                + "\"  SECURITYTYPE=\"" + SECURITYTYPE + "\"  ISHEX=\"" + ISHEX
                + "\"  IP=\"" + IP + "\"  MAC=\"" + MAC + "\"  SIGNAL=\"" + SIGNAL
                + "\" /></NET></Message></DSW_BODY></Message>";
        return xml;
    }

    /**
     * Replaces the five characters that have predefined XML entities so the result can sit inside
     * a double-quoted attribute.
     */
    private static String escapeXmlAttr(String s) {
        if (s == null) {
            // A null input stays null, and the caller's string concatenation then writes the text
            // "null" into the attribute.
            return null;
        }
        // The ampersand must be replaced first; otherwise the & in each entity added later would
        // be escaped again. For example, a"b&c becomes a&quot;b&amp;c, whereas replacing the quote
        // first would give a&amp;quot;b&amp;c.
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&apos;")
                .replace("<", "&lt;").replace(">", "&gt;");
    }

    // 发送设备模式设置指令
    public static String get_DEVMODE_VALUE_Xml(String PUC_ID, String IS360MODE, String OWNER, String WIFIEN,
                                               String WIFISSID,
                                               String WIFIPSW, String WIFISECMODE, String WIFIISHEX) {

        String MPUC_ID = "";
        if (GetuiApplication.Is_Online_Flag == 1
                || GetuiApplication.Is_Online_Flag == 0) {
            MPUC_ID = "<PUC_ID></PUC_ID>";
        }

        // Uses the MsgType MSG_SET_DEVICEMODE_V2_REQ and puts DEVMODE directly under DSW_BODY,
        // with no inner Message or section wrapper. WIFISSID and WIFIPSW are joined without going
        // through escapeXmlAttr.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<Message CID=\""
                + PUC_ID
                + "\" Verison=\"2.0.0\" MsgType=\"MSG_SET_DEVICEMODE_V2_REQ\"><DSW_BODY>"
                + MPUC_ID
                + "<DEVMODE IS360MODE=\""
                + IS360MODE
                + "\" OWNER=\""
                + OWNER
                + "\" WIFIEN=\""
                + WIFIEN
                + "\" WIFISSID=\""
                + WIFISSID
                + "\" WIFIPSW=\""
                + WIFIPSW
                + "\" WIFISECMODE=\""
                + WIFISECMODE
                + "\" WIFIISHEX=\""
                + WIFIISHEX + "\"" + " />" + "</DSW_BODY></Message>";
        return xml;
    }

    // 发送系统时间同步指令
    public static String getSYSTIME_VALUE_Xml(String PUC_ID, String SYSTIME, String TZ) {
        String MPUC_ID = "";
        if (GetuiApplication.Is_Online_Flag == 1
                || GetuiApplication.Is_Online_Flag == 0) {
            MPUC_ID = "<PUC_ID></PUC_ID>";
        }

        // The SYSTIME argument is written to an attribute named TIME, not SYSTIME, and TZ is
        // written as given.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<Message CID=\""
                + PUC_ID
                + "\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\"><DSW_BODY>"
                + MPUC_ID
                + "<Message><SYSTEM><SYSTIME TIME=\"" + SYSTIME + "\" TZ=\""
                + TZ + "\" /></SYSTEM></Message></DSW_BODY></Message>";
        return xml;
    }

    // 发送设置媒体-视频子码流的指令
    public static String getSUB_STREAM_VALUE_Xml(String PUC_ID, String SID,
                                                 String RESET, String RESOLUTION, String FPS, String BPS, String GOP,
                                                 String QUALITY) {
        String MPUC_ID = "";
        if (GetuiApplication.Is_Online_Flag == 1
                || GetuiApplication.Is_Online_Flag == 0) {
            MPUC_ID = "<PUC_ID></PUC_ID>";
        }

        // In this overload RESET is written between RESOLUTION and FPS. Attribute order has no
        // meaning in XML, so only the set of attributes differs from the overload below.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<Message CID=\""
                + PUC_ID
                + "\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\"><DSW_BODY>"
                + MPUC_ID
                + "<Message><MEDIA><VIDEO><SUB_STREAM SID=\"" + SID
                + "\" RESOLUTION=\"" + RESOLUTION + "\" RESET=\"" + RESET
                + "\" FPS=\"" + FPS + "\" BPS=\"" + BPS + "\" GOP=\"" + GOP
                + "\" QUALITY=\"" + QUALITY
                + "\" /></VIDEO></MEDIA></Message></DSW_BODY></Message>";
        return xml;
    }

    /**
     * Overload of the sub-stream builder without RESET. The SUB_STREAM element then carries only
     * SID, RESOLUTION, FPS, BPS, GOP and QUALITY.
     */
    public static String getSUB_STREAM_VALUE_Xml(String PUC_ID, String SID, String RESOLUTION, String FPS,
                                                 String BPS, String GOP, String QUALITY) {

        String MPUC_ID = "";
        if (GetuiApplication.Is_Online_Flag == 1
                || GetuiApplication.Is_Online_Flag == 0) {
            MPUC_ID = "<PUC_ID></PUC_ID>";
        }
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<Message CID=\""
                + PUC_ID
                + "\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\"><DSW_BODY>"
                + MPUC_ID
                + "<Message><MEDIA><VIDEO><SUB_STREAM SID=\"" + SID
                + "\" RESOLUTION=\"" + RESOLUTION
                + "\" FPS=\"" + FPS + "\" BPS=\"" + BPS + "\" GOP=\"" + GOP
                + "\" QUALITY=\"" + QUALITY + "\" /></VIDEO></MEDIA></Message></DSW_BODY></Message>";
        return xml;
    }

    // 发送灯效指令
    public static String getLED_VALUE_Xml(String PUC_ID, String AUTO) {
        String MPUC_ID = "";
        if (GetuiApplication.Is_Online_Flag == 1
                || GetuiApplication.Is_Online_Flag == 0) {
            MPUC_ID = "<PUC_ID></PUC_ID>";
        }

        // Smallest SYSTEM payload: a single LED element with one AUTO attribute.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<Message CID=\""
                + PUC_ID
                + "\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\"><DSW_BODY>"
                + MPUC_ID
                + "<Message><SYSTEM><LED AUTO=\"" + AUTO
                + "\" /></SYSTEM></Message></DSW_BODY></Message>";
        return xml;
    }

    // 发送接收隐私区域的区域控制的设置指令
    public static String getSECRET_VALUE_Xml(String PUC_ID, String STATE, String USER,
                                             String START, String END) {
        String MPUC_ID = "";
        if (GetuiApplication.Is_Online_Flag == 1
                || GetuiApplication.Is_Online_Flag == 0) {
            MPUC_ID = "<PUC_ID></PUC_ID>";
        }

        // Full SECRET form, which sends STATE and USER together with a START and END pair.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<Message CID=\""
                + PUC_ID
                + "\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\"><DSW_BODY>"
                + MPUC_ID
                + "<Message><SYSTEM><SECRET STATE=\"" + STATE
                + "\" USER=\"" + USER + "\" START=\"" + START + "\" END=\""
                + END + "\" /></SYSTEM></Message></DSW_BODY></Message>";
        return xml;
    }

    // 发送接收隐私区域的区域控制的设置指令
    public static String get_NEW_SECRET_VALUE_Xml(String PUC_ID, String STATE,
                                                  String USER) {
        String MPUC_ID = "";
        if (GetuiApplication.Is_Online_Flag == 1
                || GetuiApplication.Is_Online_Flag == 0) {
            MPUC_ID = "<PUC_ID></PUC_ID>";
        }

        // Short SECRET form: START and END are left out of the element entirely, so the message
        // only sets STATE and USER.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<Message CID=\""
                + PUC_ID
                + "\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\"><DSW_BODY>"
                + MPUC_ID
                + "<Message><SYSTEM><SECRET STATE=\"" + STATE
                + "\" USER=\"" + USER + "\" /></SYSTEM></Message></DSW_BODY></Message>";
        return xml;
    }

    // 摄像机图像和视频参数设置指令
    public static String getVIDEO_IMAGE_VALUE_Xml(String PUC_ID, String RESET, String MIRROR,
                                                  String B, String C, String S, String H) {
        String MPUC_ID = "";
        if (GetuiApplication.Is_Online_Flag == 1
                || GetuiApplication.Is_Online_Flag == 0) {

            MPUC_ID = "<PUC_ID></PUC_ID>";
        }

        // Full IMAGE form with RESET first. MIRROR and the one-letter values B, C, S and H are
        // written under the same attribute names they have as parameters.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<Message CID=\""
                + PUC_ID
                + "\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\"><DSW_BODY>"
                + MPUC_ID
                + "<Message><MEDIA><VIDEO><IMAGE RESET=\"" + RESET
                + "\" MIRROR=\"" + MIRROR + "\" B=\"" + B + "\" C=\"" + C
                + "\" S=\"" + S + "\" H=\"" + H + "\" /></VIDEO></MEDIA></Message></DSW_BODY></Message>";
        return xml;
    }

    // 摄像机图像和视频参数设置指令
    public static String getVIDEO_IMAGE_VALUE_Xml(String PUC_ID, String MIRROR, String B,
                                                  String C, String S, String H) {
        String MPUC_ID = "";
        if (GetuiApplication.Is_Online_Flag == 1
                || GetuiApplication.Is_Online_Flag == 0) {
            MPUC_ID = "<PUC_ID></PUC_ID>";
        }

        // Same IMAGE element as the overload above but without the RESET attribute.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<Message CID=\""
                + PUC_ID
                + "\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\"><DSW_BODY>"
                + MPUC_ID
                + "<Message><MEDIA><VIDEO><IMAGE MIRROR=\"" + MIRROR
                + "\" B=\"" + B + "\" C=\"" + C + "\" S=\"" + S + "\" H=\""
                + H + "\" /></VIDEO></MEDIA></Message></DSW_BODY></Message>";
        return xml;
    }

    // 发送OSD指令
    public static String getVIDEO_OSD_VALUE_Xml(String PUC_ID, String ENTM, String ENTXT,
                                                String TEXT) {
        String MPUC_ID = "";
        if (GetuiApplication.Is_Online_Flag == 1
                || GetuiApplication.Is_Online_Flag == 0) {
            MPUC_ID = "<PUC_ID></PUC_ID>";
        }

        // OSD sends the ENTM and ENTXT values and the TEXT string. TEXT is joined without
        // escaping, so it appears in the XML exactly as passed.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<Message CID=\""
                + PUC_ID
                + "\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\"><DSW_BODY>"
                + MPUC_ID
                + "<Message><MEDIA><VIDEO><OSD ENTM=\"" + ENTM + "\" ENTXT=\""
                + ENTXT + "\" TEXT=\"" + TEXT
                + "\" /></VIDEO></MEDIA></Message></DSW_BODY></Message>";
        return xml;
    }

    // 发送接收计划参数的设置指令
    public static String getPLANS_VALUE_Xml(String PUC_ID, List<PlanItem> plans) {

        // The PLAN elements are built first and then placed inside PLANS. An empty list gives
        // <PLANS></PLANS>, and a null list throws NullPointerException at plans.size().
        String listxmlString = "";
        for (int i = 0; i < plans.size(); i++) {
            // recycle starts at 0 but is always overwritten by one of the two branches below.
            int recycle = 0;
            // 最高位表示计划是否开启
            if (plans.get(i).getBtn_openState().equals("ON")) {
                // Bit 7 (0x80, value 128) of RECYCLE carries the on/off state, and the lower bits
                // are passed through unchanged. For example, RECYCLE 127 with state "ON" gives 127
                // | 128 = 255. Only the exact string "ON" counts as enabled, and a null state
                // throws at equals.
                recycle = plans.get(i).getRECYCLE() | (0x1 << 7);
            } else {
                // Clears bit 7 and keeps the rest; for example, 255 becomes 255 & ~128 = 127, and
                // a value without bit 7 set is unchanged.
                recycle = plans.get(i).getRECYCLE() & ~(0x1 << 7);
            }
            // ":00" is appended to the start and end times, so "08:30" is sent as "08:30:00".
            // ACTION is always "2", and the times are joined without escaping.
            listxmlString = listxmlString
                    + "<PLAN ACTION=\"2\" "
                    + "START="
                    + "\""
                    + plans.get(i).getStart_Time()
                    + ":00"
                    + "\" "
                    + "END="
                    + "\""
                    + plans.get(i).getEnd_Time()
                    + ":00"
                    + "\" "
                    + "RECYCLE="
                    + "\"" + recycle + "\" " + "/>";
        }

        String MPUC_ID = "";
        if (GetuiApplication.Is_Online_Flag == 1
                || GetuiApplication.Is_Online_Flag == 0) {
            MPUC_ID = "<PUC_ID></PUC_ID>";
        }

        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<Message CID=\""
                + PUC_ID
                + "\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\"><DSW_BODY>"
                + MPUC_ID
                + "<Message><SYSTEM><PLANS>"
                + listxmlString
                + "</PLANS></SYSTEM></Message></DSW_BODY></Message>";
        return xml;
    }

    // 发送接收防区参数的设置指令
    public static String getZONES_VALUE_Xml(String PUC_ID, List<RFlearninfo> rfinfo) {

        // Builds one self-closing ZONE element per RFlearninfo entry in list order. An empty list
        // gives an empty ZONES element.
        String listxmlString = "";

        // The equals result on the next line is not stored, so every entry produces a ZONE element
        // whatever its state.
        for (int i = 0; i < rfinfo.size(); i++) {
            ((RFlearninfo) (rfinfo.get(i))).getBtn_openState().equals("ON");
            // Each ZONE takes its ZID, NAME, ZONEACTION, DELAY and ZONETYPE from the entry's
            // getters. X and Y are always written as 0 here, unlike getZONES_VALUE_Xml2, which
            // takes them as parameters.
            listxmlString = listxmlString
                    + "<ZONE ZID=\""
                    + ((RFlearninfo) (rfinfo.get(i))).getTV_RF_dev_ID()
                    + "\" "
                    + "NAME="
                    + "\""
                    + ((RFlearninfo) (rfinfo.get(i))).getRF_dev_name()
                    + "\" "
                    + "ZONEACTION="
                    + "\""
                    + ((RFlearninfo) (rfinfo.get(i)))
                    .getTV_RF_dev_ZONEACTION()
                    + "\" "
                    + "DELAY="
                    + "\""
                    + ((RFlearninfo) (rfinfo.get(i)))
                    .getTV_RF_dev_takepicdelaytime()
                    + "\" "
                    + "ZONETYPE="
                    + "\""
                    + ((RFlearninfo) (rfinfo.get(i))).getTV_RF_dev_type()
                    + "\" "
                    + "X="
                    + "\"" + 0 + "\" " + "Y=" + "\"" + 0 + "\" " + "/>";
        }

        String MPUC_ID = "";
        if (GetuiApplication.Is_Online_Flag == 1
                || GetuiApplication.Is_Online_Flag == 0) {
            MPUC_ID = "<PUC_ID></PUC_ID>";
        }

        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<Message CID=\""
                + PUC_ID
                + "\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\"><DSW_BODY>"
                + MPUC_ID
                + "<Message><SYSTEM><ZONES>"
                + listxmlString
                + "</ZONES></SYSTEM></Message></DSW_BODY></Message>";
        return xml;
    }

    // 发送接收防区参数的设置指令
    public static String getZONES_VALUE_Xml2(Context mContext, String DevID, String PUC_ID,
                                             List<SmartHomeDevInfo> hardwarezoneinfo, int X,
                                             int Y) {

        // Each zone is matched against sensor entries stored in the preferences file named
        // "dev_id_" + DevID. The matched entries become nested RFLD children, and the same X and Y
        // arguments are written on every ZONE.
        String listxmlString = "";

        for (int i = 0; i < hardwarezoneinfo.size(); i++) {
            ((SmartHomeDevInfo) (hardwarezoneinfo.get(i)))
                    .getZoneOpenState().equals("ON");
            // The count is read again for each zone but comes from the same file and key, so the
            // inner loop runs over the same list of stored entries for every zone.
            int size = PreferenceUtil.readInt(mContext, "dev_id_" + DevID, "ZONERFLDS_SIZE");

            // 收集属于当前防区的RFLD子节点
            String RFLDxmlString = "";
            // getnum counts how many stored entries belong to the current zone, and that count
            // decides below whether the ZONE element gets children.
            int getnum = 0;
            for (int j = 0; j < size; j++) {
                // Entry j is stored as a pair: key "ZONERFLDS_SIZE" + j holds the zone ID it
                // belongs to, and key "ZONERFLD" + j holds its SID. The zone-ID key reuses the
                // count key's name with an index appended.
                String ZID = PreferenceUtil.readString(mContext, "dev_id_" + DevID, "ZONERFLDS_SIZE" + j);
                String SID = PreferenceUtil.readString(mContext, "dev_id_" + DevID, "ZONERFLD" + j);

                // A stored entry is kept only when its zone ID string equals the zone's
                // getZoneID(). For example, with entries (1,A), (2,B) and (1,C), zone "1" gets
                // <RFLD SID="A" /><RFLD SID="C" /> and getnum becomes 2.
                if (ZID.equals(((SmartHomeDevInfo) (hardwarezoneinfo.get(i)))
                        .getZoneID())) {
                    RFLDxmlString = RFLDxmlString + "<RFLD SID=" + "\"" + SID + "\""
                            + " />";
                    getnum++;
                }

            }

            // With at least one match the ZONE is written as an open element with the RFLD
            // children inside and a closing </ZONE>. The attributes are the same in both branches;
            // only how the element closes differs.
            if (getnum != 0) {
                listxmlString = listxmlString
                        + "<ZONE ZID=\""
                        + ((SmartHomeDevInfo) (hardwarezoneinfo.get(i)))
                        .getZoneID()
                        + "\" "
                        + "NAME="
                        + "\""
                        + ((SmartHomeDevInfo) (hardwarezoneinfo.get(i)))
                        .getZoneName()
                        + "\" "
                        + "ZONEACTION="
                        + "\""
                        + ((SmartHomeDevInfo) (hardwarezoneinfo.get(i)))
                        .getZoneAction()
                        + "\" "
                        + "DELAY="
                        + "\""
                        + ((SmartHomeDevInfo) (hardwarezoneinfo.get(i)))
                        .getZoneDelayTime()
                        + "\" "
                        + "ZONETYPE="
                        + "\""
                        + ((SmartHomeDevInfo) (hardwarezoneinfo.get(i)))
                        .getZoneAlarmType()
                        + "\" "
                        + "X="
                        + "\""
                        + X
                        + "\" "
                        + "Y="
                        + "\""
                        + Y
                        + "\" "
                        + "BINDV="
                        + "\""
                        + ((SmartHomeDevInfo) (hardwarezoneinfo.get(i)))
                        .getZone_BINDV()
                        + "\" "
                        + "LIVE="
                        + "\""
                        + ((SmartHomeDevInfo) (hardwarezoneinfo.get(i)))
                        .getZone_LIVE()
                        + "\" "
                        + "CH="
                        + "\""
                        + ((SmartHomeDevInfo) (hardwarezoneinfo.get(i)))
                        .getZone_CH()
                        + "\" "
                        + ">"
                        + RFLDxmlString
                        + "</ZONE>";
            } else {
                // No stored entry matched this zone, so the same attributes are written as a
                // self-closing ZONE with no children.
                listxmlString = listxmlString
                        + "<ZONE ZID=\""
                        + ((SmartHomeDevInfo) (hardwarezoneinfo.get(i)))
                        .getZoneID()
                        + "\" "
                        + "NAME="
                        + "\""
                        + ((SmartHomeDevInfo) (hardwarezoneinfo.get(i)))
                        .getZoneName()
                        + "\" "
                        + "ZONEACTION="
                        + "\""
                        + ((SmartHomeDevInfo) (hardwarezoneinfo.get(i)))
                        .getZoneAction()
                        + "\" "
                        + "DELAY="
                        + "\""
                        + ((SmartHomeDevInfo) (hardwarezoneinfo.get(i)))
                        .getZoneDelayTime()
                        + "\" "
                        + "ZONETYPE="
                        + "\""
                        + ((SmartHomeDevInfo) (hardwarezoneinfo.get(i)))
                        .getZoneAlarmType()
                        + "\" "
                        + "X="
                        + "\""
                        + X
                        + "\" "
                        + "Y="
                        + "\""
                        + Y
                        + "\" "
                        + "BINDV="
                        + "\""
                        + ((SmartHomeDevInfo) (hardwarezoneinfo.get(i)))
                        .getZone_BINDV()
                        + "\" "
                        + "LIVE="
                        + "\""
                        + ((SmartHomeDevInfo) (hardwarezoneinfo.get(i)))
                        .getZone_LIVE()
                        + "\" "
                        + "CH="
                        + "\""
                        + ((SmartHomeDevInfo) (hardwarezoneinfo.get(i)))
                        .getZone_CH() + "\"" + " />";
            }

        }

        String MPUC_ID = "";
        if (GetuiApplication.Is_Online_Flag == 1
                || GetuiApplication.Is_Online_Flag == 0) {
            MPUC_ID = "<PUC_ID></PUC_ID>";
        }

        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<Message CID=\""
                + PUC_ID
                + "\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\"><DSW_BODY>"
                + MPUC_ID
                + "<Message><SYSTEM><ZONES>"
                + listxmlString
                + "</ZONES></SYSTEM></Message></DSW_BODY></Message>";
        return xml;
    }

    // 发送接收录像计划表

    public static String getRECORD_PLANS_VALUE_Xml(String PUC_ID, List<PlanItem> plans) {

        // Builds a recording schedule with the same RECYCLE bit-7 rule and ":00" time suffix as
        // getPLANS_VALUE_Xml. An empty list gives an empty RECPLANS element.
        String listxmlString = "";
        for (int i = 0; i < plans.size(); i++) {
            int recycle = 0;
            // 最高位表示计划是否开启
            if (plans.get(i).getBtn_openState().equals("ON")) {
                // Sets bit 7 for an "ON" plan. For example, RECYCLE 31 becomes 31 | 128 = 159.
                recycle = plans.get(i).getRECYCLE() | (0x1 << 7);
            } else {
                // Clears bit 7 for any state other than "ON", leaving the lower bits unchanged.
                recycle = plans.get(i).getRECYCLE() & ~(0x1 << 7);
            }
            // RECPLAN has no ACTION attribute, unlike PLAN; START, END and RECYCLE are the only
            // fields sent.
            listxmlString = listxmlString
                    + "<RECPLAN "
                    + "START="
                    + "\""
                    + plans.get(i).getStart_Time()
                    + ":00"
                    + "\" "
                    + "END="
                    + "\""
                    + plans.get(i).getEnd_Time()
                    + ":00"
                    + "\" "
                    + "RECYCLE="
                    + "\"" + recycle + "\" " + "/>";
        }

        String MPUC_ID = "";
        if (GetuiApplication.Is_Online_Flag == 1
                || GetuiApplication.Is_Online_Flag == 0) {
            MPUC_ID = "<PUC_ID></PUC_ID>";
        }

        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<Message CID=\""
                + PUC_ID
                + "\" Verison=\"2.0.0\" MsgType=\"MSG_SET_PARAM_V2_REQ\"><DSW_BODY>"
                + MPUC_ID
                + "<Message><SYSTEM><RECPLANS>"
                + listxmlString
                + "</RECPLANS></SYSTEM></Message></DSW_BODY></Message>";
        return xml;
    }

    // 要求摄像机重启
    public static String getREBOOT_VALUE_Xml(String PUC_ID) {

        // The reboot request has only the root Message with its MsgType. It has no DSW_BODY, so
        // Is_Online_Flag is not checked here.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<Message CID=\""
                + PUC_ID
                + "\" Verison=\"2.0.0\" MsgType=\"MSG_REBOOT_V2_REQ\">" + "</Message>";
        return xml;
    }

    public static String DEVICEINFO = "deviceinfo";

    /**
     * 广播发送消息给摄像机
     */
    public static void sendGXSBordcast(String xml, String TAG) {

        // A fresh AllParam is created on each call. Its fields are filled from the current
        // device's parameters plus the LAN address found below, and only then is it handed to
        // GlobalArea.
        AllParam internet = new AllParam();

        // If no LAN entry matches, LocalIP stays "" and MsgPort stays 0, and those defaults are
        // still written out below.
        String LocalIP = "";
        int MsgPort = 0;
        // Scans the LAN device list for the entry whose DevID equals that of
        // GetuiApplication.gxsinternet. The break keeps the IP and port of the first match, and
        // null slots are skipped.
        for (int i = 0; i < LanDeviceList.getViewDeviceListLength(); i++) {
            if (null != LanDeviceList.getViewDeviceListNode(i)) {
                try {
                    // Any exception thrown while comparing one entry, such as a null DevID, is
                    // caught and ignored, and the scan moves on to the next index.
                    if (GetuiApplication.gxsinternet.getDevID().equals(LanDeviceList.getViewDeviceListNode(i)
                            .getDevID())) {
                        LocalIP = LanDeviceList.getViewDeviceListNode(i).getIp();
                        MsgPort = LanDeviceList.getViewDeviceListNode(i).getPort();
                        break;
                    }

                } catch (Exception e) {

                }

            }

        }

        // 内网ip
        GetuiApplication.gxsinternet.setLocalIp(LocalIP);
        // By this point the shared GetuiApplication.gxsinternet already holds the LocalIP found
        // above, or "" if none was found. That value stays on the shared object after this call
        // returns.
        internet.setAllParam(GetuiApplication.gxsinternet);
        internet.setMsgPort(MsgPort);
        internet.setXml(xml);
        internet.setInstructID(TAG);

        // GlobalArea is set before the broadcast is sent. The broadcast call itself is passed only
        // the two type constants and an empty string, so the XML, port and tag are carried by the
        // AllParam stored here.
        GlobalArea.setAllParam(internet);
        GetuiApplication.sendbroadcast(
            BroadcastType.B_SetParam_REQ,
            BroadcastType.I_SetParam,
            "");
    }

    /**
     * Same as the two-argument sendGXSBordcast, but the DevID lookup and the LocalIP update use
     * the AllParam passed in rather than GetuiApplication.gxsinternet. That caller-owned object is
     * changed as a side effect.
     */
    public static void sendGXSBordcast2(String xml, String TAG, AllParam gxsinternet) {

        AllParam internet = new AllParam();

        String LocalIP = "";
        int MsgPort = 0;
        for (int i = 0; i < LanDeviceList.getViewDeviceListLength(); i++) {
            if (null != LanDeviceList.getViewDeviceListNode(i)) {
                try {
                    // A null gxsinternet argument makes getDevID throw here; the catch swallows it
                    // for each entry. The setLocalIp call after the loop then throws, because it
                    // is outside the try.
                    if (gxsinternet.getDevID().equals(LanDeviceList.getViewDeviceListNode(i).getDevID())) {
                        LocalIP = LanDeviceList.getViewDeviceListNode(i).getIp();
                        MsgPort = LanDeviceList.getViewDeviceListNode(i).getPort();
                        break;
                    }

                } catch (Exception e) {

                }

            }

        }

        // 内网ip
        gxsinternet.setLocalIp(LocalIP);
        // If no LAN entry matched, the caller's object now holds LocalIP "", and the message port
        // sent is 0.
        internet.setAllParam(gxsinternet);
        internet.setMsgPort(MsgPort);
        internet.setXml(xml);
        internet.setInstructID(TAG);

        GlobalArea.setAllParam(internet);
        GetuiApplication.sendbroadcast(
            BroadcastType.B_SetParam_REQ,
            BroadcastType.I_SetParam,
            "");
    }

    /**
     * 广播发送消息给摄像机
     */
    public static void sendGXSBordcast(String xml, String TAG, int result) {

        // This overload skips the LAN lookup, so neither the local IP nor the message port is set
        // here. It also records the given result through setState before publishing the request.
        AllParam internet = new AllParam();

        internet.setAllParam(GetuiApplication.gxsinternet);
        internet.setXml(xml);
        internet.setInstructID(TAG);
        internet.setState(result);

        GlobalArea.setAllParam(internet);
        GetuiApplication.sendbroadcast(
            BroadcastType.B_SetParam_REQ,
            BroadcastType.I_SetParam,
            "");
    }

    /**
     * 广播发送消息刷新数据
     */
    public static void sendGXSREFRESHBordcast() {

        // Publishes only the current device parameters, with no XML or instruction tag. It sends
        // the GetLastConfig broadcast type instead of SetParam.
        AllParam internet = new AllParam();

        internet.setAllParam(GetuiApplication.gxsinternet);

        GlobalArea.setAllParam(internet);
        GetuiApplication.sendbroadcast(
            BroadcastType.B_GetLastConfig_REQ,
            BroadcastType.I_GetLastConfig,
            "");
    }

}
