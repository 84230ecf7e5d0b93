/*
 * Caches device settings parsed from a device XML file into PreferenceUtil groups and reads them
 * back. getxmldata opens the file and has GxsXmlPullParser build a GxsXMLinfo. It stores that with
 * saveOneDevInfo under the group "dev_id_" plus the first BASIC entry's PUAID, then queues two
 * MyThread tasks on the shared cached thread pool. saveListinfos writes the device list and
 * runtime states under a group named after the logged-in user, and also writes into each device's
 * "dev_id_" group, so both writers share that group with readOneDevInfo. The find helpers do
 * reverse lookups in lists of string maps.
 */
package com.sellavio.util;

import android.content.Context;
import android.widget.TextView;

import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.MyThread;
import com.sellavio.common.FileUtil;
import com.sellavio.common.RunState;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds only static helpers and keeps no state; every call reads or writes through PreferenceUtil
 * with the Context it is given, so callers need no instance.
 */
public class SavePreference {


    /*在gxsData对象的一次缓存*/
    public static void saveOneDevInfo(Context mContext,String devID,GxsXMLinfo gxsData) {

        ToastUtil.gxsLog("gxslist", "devID="+devID+"进来保存一次缓存");

        // i and j are shared counters reused by every loop in this method; each loop resets its
        // own counter to 0 before use.
        int i, j;
        // Every BASIC entry is scanned and each key is written whenever present, so when several
        // entries carry the same key the last one wins; for example, entries with PUAID "A" then
        // "B" leave "B" stored. This loop, like the AUDIO, VIDEO, zone, plan, SECRET and SYSTIME
        // sections, calls size() on the list directly, so those lists must be non-null or the
        // method throws before later keys are written.
        for (j = 0; j < gxsData.getBASIClist().size(); j++) {
            if (gxsData.getBASIClist().get(j).get("PUAID") != null) {
                PreferenceUtil.write(mContext, "dev_id_" + devID, "PUAID",
                        gxsData.getBASIClist().get(j).get("PUAID"));
            }
            if (gxsData.getBASIClist().get(j).get("PUATYPE") != null) {
                PreferenceUtil.write(mContext, "dev_id_" + devID, "PUATYPE",
                        gxsData.getBASIClist().get(j).get("PUATYPE"));
            }
            if (gxsData.getBASIClist().get(j).get("CENTER_SVR") != null) {
                PreferenceUtil.write(mContext, "dev_id_" + devID, "CENTER_SVR",
                        gxsData.getBASIClist().get(j).get("CENTER_SVR"));
            }
            if (gxsData.getBASIClist().get(j).get("CENTER_PORT") != null) {
                PreferenceUtil.write(mContext, "dev_id_" + devID, "CENTER_PORT",
                        gxsData.getBASIClist().get(j).get("CENTER_PORT"));
            }
        }
        // For VERSION, OWNER, NET, LED, ALARM and LOCATION only the first entry is read. A key is
        // written only when the list exists, is non-empty and the value is non-null, so a missing
        // value leaves the previously cached one in place.
        if (gxsData.getVERSIONlist() != null && gxsData.getVERSIONlist().size() >= 1
                && gxsData.getVERSIONlist().get(0).get("APP") != null) {
            PreferenceUtil.write(mContext, "dev_id_" + devID, "APP",
                    gxsData.getVERSIONlist().get(0).get("APP"));
        }
        if (gxsData.getVERSIONlist() != null
                && gxsData.getVERSIONlist().size() >= 1
                && gxsData.getVERSIONlist().get(0).get("HW") != null) {
            PreferenceUtil.write(mContext, "dev_id_" + devID, "HW",
                    gxsData.getVERSIONlist().get(0).get("HW"));
        }
        if (gxsData.getOWNER_list() != null
                && gxsData.getOWNER_list().size() >= 1
                && gxsData.getOWNER_list().get(0).get("IS360MODE") != null) {
            PreferenceUtil.write(mContext, "dev_id_" + devID, "IS360MODE",
                    gxsData.getOWNER_list().get(0).get("IS360MODE"));
        }
        if (gxsData.getOWNER_list() != null
                && gxsData.getOWNER_list().size() >= 1
                && gxsData.getOWNER_list().get(0).get("NAME") != null) {
            // The owner's NAME is stored under "OWNER" rather than under its XML name, so readers
            // must ask readOneDevInfo for "OWNER".
            PreferenceUtil.write(mContext, "dev_id_" + devID, "OWNER",
                    gxsData.getOWNER_list().get(0).get("NAME"));
        }
        if (gxsData.getNETlist() != null &&
                gxsData.getNETlist().size() >= 1
                && gxsData.getNETlist().get(0).get("SSID") != null) {
            // Stored key names differ from the XML names here: SSID goes to "WIFI", and further
            // down EN goes to "wifiEN" and the LED AUTO value to "LEDAUTO".
            PreferenceUtil.write(mContext, "dev_id_" + devID, "WIFI",
                    gxsData.getNETlist().get(0).get("SSID"));
        }
        if (gxsData.getNETlist() != null && gxsData.getNETlist().size() >= 1
                && gxsData.getNETlist().get(0).get("PASSW") != null) {
            PreferenceUtil.write(mContext, "dev_id_" + devID, "PASSW",
                    gxsData.getNETlist().get(0).get("PASSW"));
        }
        if (gxsData.getNETlist() != null && gxsData.getNETlist().size() >= 1
                && gxsData.getNETlist().get(0).get("SECURITYTYPE") != null) {
            PreferenceUtil.write(mContext, "dev_id_" + devID, "SECURITYTYPE",
                    gxsData.getNETlist().get(0).get("SECURITYTYPE"));
        }
        if (gxsData.getNETlist() != null && gxsData.getNETlist().size() >= 1
                && gxsData.getNETlist().get(0).get("ISHEX") != null) {
            PreferenceUtil.write(mContext, "dev_id_" + devID, "ISHEX",
                    gxsData.getNETlist().get(0).get("ISHEX"));
        }
        if (gxsData.getNETlist() != null && gxsData.getNETlist().size() >= 1
                && gxsData.getNETlist().get(0).get("IP") != null) {
            PreferenceUtil.write(mContext, "dev_id_" + devID, "IP",
                    gxsData.getNETlist().get(0).get("IP"));
        }
        if (gxsData.getNETlist() != null && gxsData.getNETlist().size() >= 1
                && gxsData.getNETlist().get(0).get("EN") != null) {
            PreferenceUtil.write(mContext, "dev_id_" + devID, "wifiEN",
                    gxsData.getNETlist().get(0).get("EN"));
        }
        if (gxsData.getNETlist() != null && gxsData.getNETlist().size() >= 1
                && gxsData.getNETlist().get(0).get("MAC") != null) {
            PreferenceUtil.write(mContext, "dev_id_" + devID, "MAC",
                    gxsData.getNETlist().get(0).get("MAC"));
        }
        if (gxsData.getNETlist() != null && gxsData.getNETlist().size() >= 1
                && gxsData.getNETlist().get(0).get("SIGNAL") != null) {
            PreferenceUtil.write(mContext, "dev_id_" + devID, "SIGNAL",
                    gxsData.getNETlist().get(0).get("SIGNAL"));
        }
        if (gxsData.getLEDlist() != null && gxsData.getLEDlist().size() >= 1
                && gxsData.getLEDlist().get(0).get("AUTO") != null) {
            PreferenceUtil.write(mContext, "dev_id_" + devID, "LEDAUTO",
                    gxsData.getLEDlist().get(0).get("AUTO"));
        }
        // As with BASIC, every AUDIO entry is visited and the last entry holding a key decides its
        // stored value; for example, MICVOL "3" then "5" leaves "5".
        for (j = 0; j < gxsData.getAUDIOlist().size(); j++) {
            if (gxsData.getAUDIOlist().get(j).get("MICVOL") != null) {
                PreferenceUtil.write(mContext, "dev_id_" + devID, "MICVOL",
                        gxsData.getAUDIOlist().get(j).get("MICVOL"));
            }
            if (gxsData.getAUDIOlist().get(j).get("SPKVOL") != null) {
                PreferenceUtil.write(mContext, "dev_id_" + devID, "SPKVOL",
                        gxsData.getAUDIOlist().get(j).get("SPKVOL"));
            }
            if (gxsData.getAUDIOlist().get(j).get("AUDIOTYPE") != null) {
                PreferenceUtil
                        .write(mContext, "dev_id_" + devID, "AUDIOTYPE", gxsData
                                .getAUDIOlist().get(j).get("AUDIOTYPE"));
            }
            if (gxsData.getAUDIOlist().get(j).get("AUDIOCODE") != null) {
                PreferenceUtil
                        .write(mContext, "dev_id_" + devID, "AUDIOCODE", gxsData
                                .getAUDIOlist().get(j).get("AUDIOCODE"));
            }
            if (gxsData.getAUDIOlist().get(j).get("AUDIOSAMPLERATE") != null) {
                PreferenceUtil.write(mContext, "dev_id_" + devID,
                        "AUDIOSAMPLERATE",
                        gxsData.getAUDIOlist().get(j).get("AUDIOSAMPLERATE"));
            }
            if (gxsData.getAUDIOlist().get(j).get("AUDIOSAMPLESIZE") != null) {
                PreferenceUtil.write(mContext, "dev_id_" + devID,
                        "AUDIOSAMPLESIZE",
                        gxsData.getAUDIOlist().get(j).get("AUDIOSAMPLESIZE"));
            }
        }
        for (i = 0; i < gxsData.getVIDEOlist().size(); i++) {
            // Only the presence of ENTM gates all three OSD writes, so ENTXT and TEXT are written
            // as whatever the entry holds for them. The same pattern holds below, where MIRROR
            // gates the B, C, S and H image values.
            if (gxsData.getVIDEOlist().get(i).get("ENTM") != null) {

                PreferenceUtil.write(mContext, "dev_id_" + devID, "OSDENTM",
                        gxsData.getVIDEOlist().get(i).get("ENTM"));
                PreferenceUtil.write(mContext, "dev_id_" + devID, "OSDENTXT",
                        gxsData.getVIDEOlist().get(i).get("ENTXT"));

                PreferenceUtil.write(mContext, "dev_id_" + devID, "OSDTEXT",
                        gxsData.getVIDEOlist().get(i).get("TEXT"));
            }

            if (gxsData.getVIDEOlist().get(i).get("MIRROR") != null) {
                PreferenceUtil.write(mContext, "dev_id_" + devID,
                        "IMAGEMIRROR", gxsData.getVIDEOlist().get(i)
                                .get("MIRROR"));
                PreferenceUtil.write(mContext, "dev_id_" + devID, "IMAGEB",
                        gxsData.getVIDEOlist().get(i).get("B"));
                PreferenceUtil.write(mContext, "dev_id_" + devID, "IMAGEC",
                        gxsData.getVIDEOlist().get(i).get("C"));
                PreferenceUtil.write(mContext, "dev_id_" + devID, "IMAGES",
                        gxsData.getVIDEOlist().get(i).get("S"));
                PreferenceUtil.write(mContext, "dev_id_" + devID, "IMAGEH",
                        gxsData.getVIDEOlist().get(i).get("H"));
            }

            // Stream entries are split by SID. "0" fills the SUB_STREAM0 keys and "1" fills the
            // SUB_STREAM1 keys, and entries with any other SID are skipped. RESOLUTION, FPS, BPS,
            // GOP and QUALITY have no null checks of their own.
            if (gxsData.getVIDEOlist().get(i).get("SID") != null) {
                if (gxsData.getVIDEOlist().get(i).get("SID").equals("0")) {

                    PreferenceUtil.write(mContext, "dev_id_" + devID,
                            "SUB_STREAM0SID", gxsData.getVIDEOlist().get(i)
                                    .get("SID"));
                    PreferenceUtil.write(mContext, "dev_id_" + devID,
                            "SUB_STREAM0RESOLUTION", gxsData.getVIDEOlist()
                                    .get(i).get("RESOLUTION"));
                    PreferenceUtil.write(mContext, "dev_id_" + devID,
                            "SUB_STREAM0FPS", gxsData.getVIDEOlist().get(i)
                                    .get("FPS"));
                    PreferenceUtil.write(mContext, "dev_id_" + devID,
                            "SUB_STREAM0BPS", gxsData.getVIDEOlist().get(i)
                                    .get("BPS"));
                    PreferenceUtil.write(mContext, "dev_id_" + devID,
                            "SUB_STREAM0GOP", gxsData.getVIDEOlist().get(i)
                                    .get("GOP"));
                    PreferenceUtil.write(mContext, "dev_id_" + devID,
                            "SUB_STREAM0QUALITY", gxsData.getVIDEOlist().get(i)
                                    .get("QUALITY"));
                } else if (gxsData.getVIDEOlist().get(i).get("SID").equals("1")) {

                    PreferenceUtil.write(mContext, "dev_id_" + devID,
                            "SUB_STREAM1SID", gxsData.getVIDEOlist().get(i)
                                    .get("SID"));
                    PreferenceUtil.write(mContext, "dev_id_" + devID,
                            "SUB_STREAM1RESOLUTION", gxsData.getVIDEOlist()
                                    .get(i).get("RESOLUTION"));
                    PreferenceUtil.write(mContext, "dev_id_" + devID,
                            "SUB_STREAM1FPS", gxsData.getVIDEOlist().get(i)
                                    .get("FPS"));
                    PreferenceUtil.write(mContext, "dev_id_" + devID,
                            "SUB_STREAM1BPS", gxsData.getVIDEOlist().get(i)
                                    .get("BPS"));
                    PreferenceUtil.write(mContext, "dev_id_" + devID,
                            "SUB_STREAM1GOP", gxsData.getVIDEOlist().get(i)
                                    .get("GOP"));
                    PreferenceUtil.write(mContext, "dev_id_" + devID,
                            "SUB_STREAM1QUALITY", gxsData.getVIDEOlist().get(i)
                                    .get("QUALITY"));
                }
            }
        }
        // Indexed lists are flattened to one key per field with the index appended, and their
        // count is written after the loop. For RFLDS each ZID goes to "ZONERFLDS_SIZE"+i and each
        // SID to "ZONERFLD"+i. For example, two entries give ZONERFLDS_SIZE0, ZONERFLDS_SIZE1,
        // ZONERFLD0 and ZONERFLD1, then ZONERFLDS_SIZE = 2. The count key has no digit suffix, so
        // it never collides with the indexed keys.
        for (i = 0; i < gxsData.getRFLDSlist().size(); i++) {
            PreferenceUtil.write(mContext, "dev_id_" + devID, "ZONERFLDS_SIZE"
                    + i, gxsData.getRFLDSlist().get(i).get("ZID"));
            PreferenceUtil.write(mContext, "dev_id_" + devID, "ZONERFLD" + i,
                    gxsData.getRFLDSlist().get(i).get("SID"));
        }
        PreferenceUtil.write(mContext, "dev_id_" + devID, "ZONERFLDS_SIZE",
                gxsData.getRFLDSlist().size());
        // Each zone stores ten fields under "ZONE..." names plus its index. Nothing here removes
        // keys past the new count: if 5 zones were cached before and 3 arrive now, ZONEZID3 and
        // ZONEZID4 remain while ZONEZONES_SIZE becomes 3, so readers must stop at the stored size.
        for (i = 0; i < gxsData.getZONESlist().size(); i++) {
            PreferenceUtil.write(mContext, "dev_id_" + devID, "ZONEZID" + i,
                    gxsData.getZONESlist().get(i).get("ZID"));
            PreferenceUtil.write(mContext, "dev_id_" + devID, "ZONENAME" + i,
                    gxsData.getZONESlist().get(i).get("NAME"));
            PreferenceUtil.write(mContext, "dev_id_" + devID, "ZONEZONEACTION"
                    + i, gxsData.getZONESlist().get(i).get("ZONEACTION"));
            PreferenceUtil.write(mContext, "dev_id_" + devID, "ZONEDELAY" + i,
                    gxsData.getZONESlist().get(i).get("DELAY"));
            PreferenceUtil.write(mContext, "dev_id_" + devID, "ZONEZONETYPE"
                    + i, gxsData.getZONESlist().get(i).get("ZONETYPE"));
            PreferenceUtil.write(mContext, "dev_id_" + devID, "ZONEZONE_X" + i,
                    gxsData.getZONESlist().get(i).get("X"));
            PreferenceUtil.write(mContext, "dev_id_" + devID, "ZONEZONE_Y" + i,
                    gxsData.getZONESlist().get(i).get("Y"));
            PreferenceUtil.write(mContext, "dev_id_" + devID, "ZONEZONE_BINDV"
                    + i, gxsData.getZONESlist().get(i).get("BINDV"));
            PreferenceUtil.write(mContext, "dev_id_" + devID, "ZONELIVE" + i,
                    gxsData.getZONESlist().get(i).get("LIVE"));
            PreferenceUtil.write(mContext, "dev_id_" + devID, "ZONEZONE_CH" + i,
                    gxsData.getZONESlist().get(i).get("CH"));
        }
        PreferenceUtil.write(mContext, "dev_id_" + devID, "ZONEZONES_SIZE",
                gxsData.getZONESlist().size());
        ToastUtil.gxsLog("gxslist", "devID="+devID+" 配件个数="+gxsData.getZONESlist().size());

        // Plans follow the same index-then-count layout, with four fields per plan and
        // PLANSPLANS_SIZE as the count.
        for (i = 0; i < gxsData.getPLANSlist().size(); i++) {
            PreferenceUtil.write(mContext, "dev_id_" + devID, "PLANSACTION"
                    + i, gxsData.getPLANSlist().get(i).get("ACTION"));
            PreferenceUtil.write(mContext, "dev_id_" + devID, "PLANSSTART" + i,
                    gxsData.getPLANSlist().get(i).get("START"));
            PreferenceUtil.write(mContext, "dev_id_" + devID, "PLANSEND" + i,
                    gxsData.getPLANSlist().get(i).get("END"));
            PreferenceUtil.write(mContext, "dev_id_" + devID, "PLANSRECYCLE"
                    + i, gxsData.getPLANSlist().get(i).get("RECYCLE"));
        }
        PreferenceUtil.write(mContext, "dev_id_" + devID, "PLANSPLANS_SIZE",
                gxsData.getPLANSlist().size());
        // One null check on the ALARM list covers all five fields. Each field still needs a
        // non-empty list and a non-null value of its own, so absent fields keep their cached
        // values.
        if (gxsData.getALARMlist() != null) {
            if (gxsData.getALARMlist().size() >= 1
                    && gxsData.getALARMlist().get(0).get("EN") != null) {
                PreferenceUtil.write(mContext, "dev_id_" + devID, "ALARMEN",
                        gxsData.getALARMlist().get(0).get("EN"));
            }
            if (gxsData.getALARMlist().size() >= 1
                    && gxsData.getALARMlist().get(0).get("PRE_REC_TIME") != null) {
                PreferenceUtil.write(mContext, "dev_id_" + devID,
                        "ALARMPRE_REC_TIME",
                        gxsData.getALARMlist().get(0).get("PRE_REC_TIME"));
            }
            if (gxsData.getALARMlist().size() >= 1
                    && gxsData.getALARMlist().get(0).get("REC_TIME") != null) {
                PreferenceUtil.write(mContext, "dev_id_" + devID,
                        "ALARMREC_TIME", gxsData.getALARMlist().get(0)
                                .get("REC_TIME"));
            }
            if (gxsData.getALARMlist().size() >= 1
                    && gxsData.getALARMlist().get(0).get("INTERVAL") != null) {
                PreferenceUtil.write(mContext, "dev_id_" + devID,
                        "ALARMINTERVAL",
                        gxsData.getALARMlist().get(0).get("INTERVAL"));
            }
            if (gxsData.getALARMlist().size() >= 1
                    && gxsData.getALARMlist().get(0).get("ALM_TIME") != null) {
                PreferenceUtil.write(mContext, "dev_id_" + devID,
                        "ALARMALM_TIME",
                        gxsData.getALARMlist().get(0).get("ALM_TIME"));
            }
        }
        if (gxsData.getLOCATIONlist() != null
                && gxsData.getLOCATIONlist().size() >= 1
                && gxsData.getLOCATIONlist().get(0).get("VALUE") != null) {
            PreferenceUtil.write(mContext, "dev_id_" + devID, "LOCATION",
                    gxsData.getLOCATIONlist().get(0).get("VALUE"));
        }
        // Recording plans use the RECPLANS prefix and the count key RECPLANSRECPLANS_SIZE, and
        // they follow the same rule that old indexes beyond the count are left untouched.
        for (i = 0; i < gxsData.getRECPLANSlist().size(); i++) {
            PreferenceUtil.write(mContext, "dev_id_" + devID, "RECPLANSSTART"
                    + i, gxsData.getRECPLANSlist().get(i).get("START"));
            PreferenceUtil.write(mContext, "dev_id_" + devID, "RECPLANSEND" + i,
                    gxsData.getRECPLANSlist().get(i).get("END"));
            PreferenceUtil.write(mContext, "dev_id_" + devID, "RECPLANSRECYCLE"
                    + i, gxsData.getRECPLANSlist().get(i).get("RECYCLE"));
        }
        PreferenceUtil.write(mContext, "dev_id_" + devID,
                "RECPLANSRECPLANS_SIZE", gxsData.getRECPLANSlist().size());
        // Only the first SECRET entry is read. The loop repeats the same four writes once per
        // entry, so the outcome equals a single write of entry 0. An empty list instead resets all
        // four keys to empty strings, so old values do not survive.
        if (gxsData.getSECRETlist().size() > 0) {
            for (i = 0; i < gxsData.getSECRETlist().size(); i++) {
                PreferenceUtil.write(mContext, "dev_id_" + devID,
                        "SECRETSTATE", gxsData.getSECRETlist().get(0)
                                .get("STATE"));
                PreferenceUtil.write(mContext, "dev_id_" + devID, "SECRETUSER",
                        gxsData.getSECRETlist().get(0).get("USER"));
                PreferenceUtil.write(mContext, "dev_id_" + devID, "SECRETSTART",
                        gxsData.getSECRETlist().get(0).get("START"));
                PreferenceUtil.write(mContext, "dev_id_" + devID, "SECRETEND",
                        gxsData.getSECRETlist().get(0).get("END"));
            }
        } else {
            PreferenceUtil.write(mContext, "dev_id_" + devID, "SECRETUSER", "");
            PreferenceUtil
                    .write(mContext, "dev_id_" + devID, "SECRETSTART", "");
            PreferenceUtil.write(mContext, "dev_id_" + devID, "SECRETEND", "");
            PreferenceUtil
                    .write(mContext, "dev_id_" + devID, "SECRETSTATE", "");
        }
        // SYSTIME also reads only entry 0, but an empty list writes nothing, so the previously
        // cached TIME and TZ values stay.
        if (gxsData.getSYSTIMElist().size() > 0) {
            for (i = 0; i < gxsData.getSYSTIMElist().size(); i++) {
                PreferenceUtil.write(mContext, "dev_id_" + devID, "SYSTIMETIME",
                        gxsData.getSYSTIMElist().get(0).get("TIME"));
                PreferenceUtil.write(mContext, "dev_id_" + devID, "SYSTIMETZ",
                        gxsData.getSYSTIMElist().get(0).get("TZ"));
            }
        }

    }

    /**
     * Writes the device list and the runtime states for the current user as two separate
     * index-suffixed arrays, each with its own size key. The two lists may differ in length.
     * Runtime entry i is tied to a device only through its stored "runtimedevid" i, not by sharing
     * the index with "devid" i.
     */
    public static void saveListinfos(Context mContext, List<RunState> DevlistruntimeInfos,List<DevListInfo> lists) {

        // The user group name comes from the group "dev_login_". When that read returns an empty
        // string the group "user" is used instead, so every such save shares one group.
        String usernmae = PreferenceUtil.readString(mContext, "dev_login_",
                "LOGIN_CET_username");
        if (usernmae.equals("")) {
            usernmae = "user";
        }

        for (int i = 0; i < DevlistruntimeInfos.size(); i++) {
            PreferenceUtil.write(mContext, usernmae, "recordstate" + i, DevlistruntimeInfos.get(i).getRecord());
            PreferenceUtil.write(mContext, usernmae, "alarmstate" + i, DevlistruntimeInfos.get(i).getAlarm());
            PreferenceUtil.write(mContext, usernmae, "secretstate" + i, DevlistruntimeInfos.get(i).getSecret());
            PreferenceUtil.write(mContext, usernmae, "runtimedevid" + i, DevlistruntimeInfos.get(i).getDevID());
            PreferenceUtil.write(mContext, usernmae, "wifisignal" + i, DevlistruntimeInfos.get(i).getSignal());
        }

        for (int i = 0; i < lists.size(); i++) {
            PreferenceUtil.write(mContext, usernmae, "onlinestate" + i,
                    lists.get(i).getonlinestate());
            PreferenceUtil.write(mContext, usernmae, "devid" + i,
                    lists.get(i).getDevID());
            PreferenceUtil.write(mContext, usernmae, "devname" + i,
                    lists.get(i).getdevName());
            PreferenceUtil.write(mContext, usernmae, "devtype" + i,
                    lists.get(i).getType());
            // These two writes go to the device's own "dev_id_" group rather than the user group.
            // That makes the alarm account and the type readable through readOneDevInfo with the
            // keys "devalarmaccount" and "devtype".
            PreferenceUtil.write(mContext, "dev_id_" + lists.get(i).getDevID(), "devalarmaccount", lists.get(i).getAssociatedAccout());
            PreferenceUtil.write(mContext, "dev_id_" + lists.get(i).getDevID(), "devtype", lists.get(i).getType());
            PreferenceUtil.write(mContext, usernmae, "P2pIp" + i,
                    lists.get(i).getP2pIp());
            PreferenceUtil.write(mContext, usernmae, "Port" + i,
                    lists.get(i).getPort());
            PreferenceUtil.write(mContext, usernmae, "P2pPort" + i,
                    lists.get(i).getP2pPort());
            PreferenceUtil.write(mContext, usernmae, "TransIP" + i,
                    lists.get(i).getTransIP());
            PreferenceUtil.write(mContext, usernmae, "TransPort" + i,
                    lists.get(i).getTransPort());
            PreferenceUtil.write(mContext, usernmae, "LocalIP" + i,
                    lists.get(i).getIp());
        }
        // Both counts are written after their loops. Keys with indexes at or above a new smaller
        // count are not removed, so readers must rely on "listsize" and "runtimelistsize".
        PreferenceUtil.write(mContext, usernmae, "listsize", lists.size());
        PreferenceUtil.write(mContext, usernmae, "runtimelistsize", DevlistruntimeInfos.size());
    }

    /**
     * Reads one value from the device group that saveOneDevInfo and saveListinfos fill. The key
     * must be the stored name, not the XML name; for example, the SSID is read with "WIFI".
     */
    public static String readOneDevInfo(Context mContext,String devID,String key){

        return PreferenceUtil.readString(mContext, "dev_id_" + devID, key);
    }

    /*解析设备xml文件，保存缓存并启动刷新线程*/
    public static void getxmldata(Context mContext,String filePaths) {
        // The result of getDevMXLPath and filePaths are joined without adding a separator, and the
        // same full path is also handed to the parser below.
        File file = new File(FileUtil.getDevMXLPath() + filePaths);
        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(file);
            if (inputStream != null) {
                GxsXMLinfo gxsData = new GxsXMLinfo();
                GxsXmlPullParser xmlInfo = new GxsXmlPullParser();
                // The parser's result replaces the freshly created GxsXMLinfo. A null result leads
                // to the else branch, which only logs and saves nothing.
                gxsData = xmlInfo.ParserStream(inputStream, FileUtil.getDevMXLPath() + filePaths);
                if (gxsData != null) {
                    try {

                        // The device id is the PUAID of the first BASIC entry. A missing or empty
                        // id skips both the save and the task submission without any log. An empty
                        // BASIC list throws here and lands in the catch below.
                        if (gxsData.getBASIClist().get(0).get("PUAID") != null && !gxsData.getBASIClist().get(0).get("PUAID").equals("")) {

                            // The save finishes on the calling thread before either task is
                            // queued.
                            saveOneDevInfo(mContext,gxsData.getBASIClist().get(0).get("PUAID"),gxsData);
                            ToastUtil.gxsLog("111", filePaths+"解析OK");
                            ToastUtil.gxsLog("111", "收到xml刷新，创建一个新线程");
                            // Two MyThread tasks with the codes 4 and 6 are queued on the
                            // application's shared cachedThreadPool. They run asynchronously, so
                            // this method returns without waiting for them.
                            GetuiApplication.cachedThreadPool.execute(new MyThread(mContext,4, null, 0));
                            GetuiApplication.cachedThreadPool.execute(new MyThread(mContext,6, null, 0));
                        }
                    } catch (Exception e) {
                        // Any exception from the PUAID lookup, the save or the queuing is reported
                        // as the parsing_error string. saveOneDevInfo writes key by key, so a
                        // failure midway leaves the keys written before it already updated.
                        ToastUtil.gxsLog(GetuiApplication.mApplication.getApplicationContext().getResources()
                                .getString(R.string.parsing_error));
                    }

                } else {
                    ToastUtil.gxsLog("111", filePaths+"解析出问题了");
                }

            }
        } catch (FileNotFoundException e) {
            // When the file is missing, a stack trace and the same parsing_error message are
            // logged, and nothing is saved or queued.
            e.printStackTrace();
            ToastUtil.gxsLog(GetuiApplication.mApplication.getApplicationContext().getResources()
                    .getString(R.string.parsing_error));
        }

    }

    public static void eerorShow(Context mContext) {
        // Logs the same parsing_error text as the failure branches elsewhere in this class. The
        // text is resolved through the application context rather than through the mContext
        // argument.
        ToastUtil.gxsLog(GetuiApplication.mApplication.getApplicationContext().getResources()
                .getString(R.string.parsing_error));
    }

    /**
     * Reverse lookup: walks the maps in list order and, inside each map, every value. The first
     * map that holds any value equal to value returns its entry under key. For example, with
     * [{ZID=3, NAME=Hall}, {ZID=4, NAME=Door}], value "4" and key "NAME" give "Door". The result
     * is null when nothing matches or the matched map lacks key. gxsData is only a guard: when it
     * is null, parsing_error is logged and null is returned without scanning.
     */
    public static String findName(Context mContext, String value, String key,
                                  ArrayList<Map<String, String>> maplist, GxsXMLinfo gxsData) {
        String strname = null;
        if (gxsData != null) {
            for (int i = 0; i < maplist.size(); i++) {
                for (String k : maplist.get(i).keySet()) {

                    // Any field can match, not only one column; value "Hall" also selects the
                    // first map. A null value never matches, because it is passed as the argument
                    // of equals rather than being its receiver.
                    if (maplist.get(i).get(k).equals(value)) {
                        strname = maplist.get(i).get(key);
                        return strname;
                    }
                }

            }
        } else {
            ToastUtil.gxsLog(GetuiApplication.mApplication.getApplicationContext().getResources()
                    .getString(R.string.parsing_error));
        }
        return strname;
    }

    /**
     * Same lookup as findName, except the search value is the TextView's current text. A displayed
     * label such as "Door" can thus be turned into that map's "ZID", "4".
     */
    public static String findvalue(Context mContext, TextView tv, String key,
                                   ArrayList<Map<String, String>> maplist, GxsXMLinfo gxsData) {
        String strname = null;
        String value = tv.getText().toString();
        if (gxsData != null) {
            for (int i = 0; i < maplist.size(); i++) {
                for (String k : maplist.get(i).keySet()) {

                    if (maplist.get(i).get(k).equals(value)) {
                        strname = maplist.get(i).get(key);
                        return strname;
                    }
                }

            }
        } else {
            ToastUtil.gxsLog(GetuiApplication.mApplication.getApplicationContext().getResources()
                    .getString(R.string.parsing_error));
        }
        return strname;
    }

    /**
     * Same lookup as findName, taking the search value as a plain string, with the same null
     * result for no match or a null gxsData.
     */
    public static String findvalue(Context mContext, String valueString,
                                   String key, ArrayList<Map<String, String>> maplist, GxsXMLinfo gxsData) {
        String strname = null;
        String value = valueString;
        if (gxsData != null) {
            for (int i = 0; i < maplist.size(); i++) {
                for (String k : maplist.get(i).keySet()) {

                    if (maplist.get(i).get(k).equals(value)) {
                        strname = maplist.get(i).get(key);
                        return strname;
                    }
                }

            }
        } else {
            ToastUtil.gxsLog(GetuiApplication.mApplication.getApplicationContext().getResources()
                    .getString(R.string.parsing_error));
        }
        return strname;
    }

}
