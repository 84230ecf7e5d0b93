/*
 * Turns the raw state of smart-home sub-devices into what a row on screen shows: a label, an icon,
 * status texts with colors, and integer state codes. A zone ID is reduced to a type code with
 * GxsUtil.getZoneType, and long if/else chains pick a handler per type; a few exact IDs ("FF",
 * "BBBB" and the 000000xx set) are matched on the whole ID instead. The set* handlers check
 * whether the host device is online and read numbered flags of the sample0 string through
 * GxsUtil.checklockBYTEstate, then write text and color into views the caller passes in. Each get*
 * twin runs the same tests but returns a number. Shared helpers give the common error and offline
 * looks, and the last four methods group and filter zones by type, two of them against static
 * lists held in GetuiApplication.
 */
package com.sellavio.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;

import java.util.ArrayList;

/**
 * Holds only static methods and no fields; each call works from its arguments, GxsUtil, stored
 * preferences and GetuiApplication's static lists, so the same input views can be passed again and
 * are fully rewritten on each call.
 */
public class GxsSmartUtil {

    /**
     * Picks the label string for a zone from its ID. The result is either "" or a string resource
     * of mContext. ZoneRes is only tested for null at the very end of the chain, so it only
     * decides between the generic hwinfo6 label and an empty label for IDs that match no case.
     */
    public static String setNameFromZoneType(Context mContext, String ZoneID,String ZoneRes){

        // The type code is computed before the "FF" and "BBBB" tests, so getZoneType runs on those
        // short IDs as well even though its result is not used for them.
        String ZoneIDtype = GxsUtil.getZoneType(ZoneID);
        // The nested conditional is tried top to bottom and stops at the first hit: exact IDs "FF"
        // and "BBBB" give "", then the type codes, then the whole-ID 000000xx set, then ZoneRes.
        // Because type tests come first, a full ID such as "0000000A" reaches its own test only
        // when its type code matches none listed above. Types "19" and "21" share accinfo14, and
        // "a0"/"A0" and "A1"/"a1" are listed in both letter cases because String.equals is
        // case-sensitive. A new type must be added before the whole-ID tests or it is never
        // reached for IDs that also fit there.
        return ZoneID.equals("FF") ? ""
                : ZoneID.equals("BBBB") ? ""
                : ZoneIDtype.equals("23") ? mContext.getResources().getString(
                R.string.remote_control)
                : ZoneIDtype.equals("30") ? mContext.getResources()
                .getString(R.string.Emergency_button_alarm)
                : ZoneIDtype.equals("41") ? mContext.getResources()
                .getString(R.string.Magentic_Contacts)
                : ZoneIDtype.equals("20") ? mContext.getResources()
                .getString(R.string.accinfo15)
                : ZoneIDtype.equals("70") ? mContext.getResources()
                .getString(R.string.Vibration_alarm)
                : ZoneIDtype.equals("50") ? mContext.getResources()
                .getString(R.string.accinfo4)
                : ZoneIDtype.equals("a0") || ZoneIDtype.equals("A0") ? mContext
                .getResources().getString(R.string.Gas_alarm)
                : ZoneIDtype.equals("90") || ZoneIDtype.equals("91") ? mContext
                .getResources()
                .getString(R.string.Small_magentic_Contacts)
                : ZoneIDtype.equals("80") || ZoneIDtype.equals("81") ? mContext
                .getResources()
                .getString(R.string.Infrared_curtain)
                : ZoneIDtype.equals("29") ? mContext
                .getResources()
                .getString(R.string.Audible_and_visual_alarm)
                : ZoneIDtype.equals("11") ? mContext.getResources()
                .getString(R.string.Switch_alarm)
                : ZoneIDtype.equals("22") ? mContext.getResources()
                .getString(R.string.Curtain_controller)
                : ZoneIDtype.equals("26") ? mContext.getResources()
                .getString(R.string.curtain_levelers)
                : ZoneIDtype.equals("24") ? mContext.getResources()
                .getString(R.string.mlockinfo1)
                : ZoneIDtype.equals("13") ? mContext.getResources()
                .getString(R.string.LightCtrl)
                : ZoneIDtype.equals("14") ? mContext.getResources()
                .getString(R.string.Placard)
                : ZoneIDtype.equals("A1") || ZoneIDtype.equals("a1") ? mContext
                .getResources()
                .getString(R.string.carbon_monoxide_alarm)
                : ZoneIDtype.equals("15") ? mContext.getResources()
                .getString(R.string.accinfo8)
                : ZoneIDtype.equals("16") ? mContext.getResources()
                .getString(R.string.accinfo9)
                : ZoneIDtype.equals("17") || ZoneIDtype.equals("27") ? mContext
                .getResources().getString(R.string.accinfo10)

                : ZoneIDtype.equals("18") ? mContext.getResources()
                .getString(R.string.HW_RF_ID_INFO1)
                : ZoneIDtype.equals("19") ? mContext.getResources()
                .getString(R.string.accinfo14)
                : ZoneIDtype.equals("21") ? mContext.getResources()
                .getString(R.string.accinfo14)
                : ZoneID.equals("00000000") ? mContext
                .getResources().getString(
                        R.string.newaccinfo11)
                : ZoneID.equals("0000000A")
                || ZoneID.equals("0000000B")
                || ZoneID.equals("0000000C")
                || ZoneID.equals("0000000D")
                || ZoneID.equals("0000000E")
                || ZoneID.equals("0000000F")
                || ZoneID.equals("0000000a")
                || ZoneID.equals("0000000b")
                || ZoneID.equals("0000000c")
                || ZoneID.equals("0000000d")
                || ZoneID.equals("0000000e")
                || ZoneID.equals("0000000f")
                || ZoneID.equals("00000010")
                || ZoneID.equals("00000011")
                || ZoneID.equals("00000012")
                ? mContext
                .getResources().getString(
                        R.string.new_accname)
                : ZoneRes == null ? ""
                : mContext
                .getResources().getString(
                        R.string.hwinfo6);

    }


    /**
     * Sets the icon for a zone as the background of iv and then resizes iv. width and height are
     * given by the caller and pass through StaticData.dip2px before being stored, so callers
     * supply the same units for every icon. Any ID that matches no case gets rf_ir_mode1.
     */
    public static void setImageForAllSmartgary(Context mContext, ImageView iv,String ZoneID,String ZoneRes,int width,int height){

        String ZoneIDtype =GxsUtil.getZoneType(ZoneID);
        // The layout params are read once here, changed at the end and written back; because the
        // drawable goes in as a background rather than an image source, the view size comes only
        // from these params.
        ViewGroup.LayoutParams para = iv.getLayoutParams();
        // Same test order as setNameFromZoneType: exact "FF" and "BBBB" first, then type codes,
        // then whole IDs. The icons do not follow the labels one to one: "13", "19" and "21" all
        // use light1, and every 000000xx ID uses pir1_2 except "00000012".
        if (ZoneID.equals("FF")) {
            iv.setBackgroundResource(R.drawable.hwadd1);
        } else if (ZoneID.equals("BBBB")) {
            iv.setBackgroundResource(R.drawable.hwmore1);
        } else if (ZoneIDtype.equals("23")) {
            iv.setBackgroundResource(R.drawable.control_nor_2);
        } else if (ZoneIDtype.equals("30")) {
            iv.setBackgroundResource(R.drawable.sos1_2);
        } else if (ZoneIDtype.equals("41")) {
            iv.setBackgroundResource(R.drawable.doorcontact1_2);
        } else if (ZoneIDtype.equals("20")) {
            iv.setBackgroundResource(R.drawable.btn_welcome_2);
        } else if (ZoneIDtype.equals("70")) {
            iv.setBackgroundResource(R.drawable.icon_set_lock2_2);
        } else if (ZoneIDtype.equals("50")) {
            iv.setBackgroundResource(R.drawable.smoke_2);
        } else if (ZoneIDtype.equals("a0") || ZoneIDtype.equals("A0")) {
            iv.setBackgroundResource(R.drawable.gas1_2);
        } else if (ZoneIDtype.equals("90") || ZoneIDtype.equals("91")) {
            iv.setBackgroundResource(R.drawable.burglarmesh1_2);
        } else if (ZoneIDtype.equals("80") || ZoneIDtype.equals("81")) {
            iv.setBackgroundResource(R.drawable.infrared_curtain1_2);
        } else if (ZoneIDtype.equals("29")) {
            iv.setBackgroundResource(R.drawable.volice_light_nor);
        } else if (ZoneIDtype.equals("11")) {
            iv.setBackgroundResource(R.drawable.stb1_2);
        } else if (ZoneIDtype.equals("22")) {
            iv.setBackgroundResource(R.drawable.wd3_2);

        } else if (ZoneIDtype.equals("26")) {
            iv.setBackgroundResource(R.drawable.aurtain_levelers_close_2);
        } else if (ZoneIDtype.equals("13")) {
            iv.setBackgroundResource(R.drawable.light1);
        } else if (ZoneIDtype.equals("14")) {
            iv.setBackgroundResource(R.drawable.warning_board2);
        } else if (ZoneIDtype.equals("A1") || ZoneIDtype.equals("a1")) {
            iv.setBackgroundResource(R.drawable.coa_2);
        } else if (ZoneIDtype.equals("15")) {
            iv.setBackgroundResource(R.drawable.socket1_2);
        } else if (ZoneIDtype.equals("16")) {
            iv.setBackgroundResource(R.drawable.hcho_2);
        } else if (ZoneIDtype.equals("17") || ZoneIDtype.equals("27")) {
            iv.setBackgroundResource(R.drawable.doorlock1_2);
        } else if (ZoneIDtype.equals("24")) {
            iv.setBackgroundResource(R.drawable.ci_li_close_3);
        } else if (ZoneIDtype.equals("18")) {
            iv.setBackgroundResource(R.drawable.rf_ir_mode1_2);
        } else if (ZoneIDtype.equals("19")) {
            iv.setBackgroundResource(R.drawable.light1);
        } else if (ZoneIDtype.equals("21")) {
            iv.setBackgroundResource(R.drawable.light1);
        } else if (ZoneID.equals("00000000")) {
            iv.setBackgroundResource(R.drawable.pir1_2);
        } else if (ZoneID.equals("0000000A") || ZoneID.equals("0000000a")) {
            iv.setBackgroundResource(R.drawable.pir1_2);
        } else if (ZoneID.equals("0000000B") || ZoneID.equals("0000000b")) {
            iv.setBackgroundResource(R.drawable.pir1_2);
        } else if (ZoneID.equals("0000000C") || ZoneID.equals("0000000c")) {
            iv.setBackgroundResource(R.drawable.pir1_2);
        } else if (ZoneID.equals("0000000D") || ZoneID.equals("0000000d")) {
            iv.setBackgroundResource(R.drawable.pir1_2);
        } else if (ZoneID.equals("0000000E") || ZoneID.equals("0000000e")) {
            iv.setBackgroundResource(R.drawable.pir1_2);
        } else if (ZoneID.equals("0000000F") || ZoneID.equals("0000000f")) {
            iv.setBackgroundResource(R.drawable.pir1_2);
        } else if (ZoneID.equals("00000010")) {
            iv.setBackgroundResource(R.drawable.pir1_2);
        } else if (ZoneID.equals("00000011")) {
            iv.setBackgroundResource(R.drawable.pir1_2);
        } else if (ZoneID.equals("00000012")) {
            // "00000012" is the one whole ID in the set with its own drawable.
            iv.setBackgroundResource(R.drawable.common_dialog_tip_alert);
        } else {
            // Reached for unknown types and for IDs that fit nothing above, including any full ID
            // not in the listed set.
            iv.setBackgroundResource(R.drawable.rf_ir_mode1);
        }
        // Both sizes are converted with the context before being stored, so the same numbers give
        // the same visual size on screens of different density.
        para.height = StaticData.dip2px(mContext, height);
        para.width = StaticData.dip2px(mContext, width);
        // Writing the params back with setLayoutParams makes the view request a new layout;
        // changing the fields of the params object alone would not trigger one.
        iv.setLayoutParams(para);
    }

    /**
     * Fills one sub-device row: it first resets the shared views to a baseline, then picks a state
     * handler by zone type and finally writes the host device name with setname. Most types go to
     * setZoneState; curtains, levelers, locks, gas-type sensors, the plug and the two light types
     * have their own handlers. When nothing matches, ZoneRes "1" to "4" switches the row to a
     * remote-control look; other values leave only the baseline.
     */
    public static void setChildInfoForAllSmart(Context mContext,
                                               SmartHomeDevInfo childinfo,String ZoneID ,String ZoneRes,ToggleButton btn_openState,
                                               TextView  TV_nowstateinfo,RelativeLayout RL_moreinfo,TextView tv_temperaturevalue,
                                               TextView tv_humidityvalue, TextView tv_fromdevname, TextView TV_correntstateinfo,
                                               LinearLayout LL_onesmartinfo, RelativeLayout RL_buttonlist, Button BTN_Light_open,
                                               Button BTN_Light_close, ImageView img_smartremote, RelativeLayout RL_info,
                                               TextView tv_REMOTEinfo, RelativeLayout RL_temperature){

        // Both the type code and the whole ID drive the chain below, as in setNameFromZoneType.
        String ZoneIDtype = GxsUtil.getZoneType(ZoneID);
        // Baseline for every call: button list, remote image, remote text and toggle hidden, info
        // area and now-state text shown. Branches only change what differs from it, so views left
        // visible by an earlier call on the same views with another zone type are hidden again
        // here.
        RL_buttonlist.setVisibility(View.GONE);
        img_smartremote.setVisibility(View.GONE);
        tv_REMOTEinfo.setVisibility(View.GONE);
        RL_info.setVisibility(View.VISIBLE);
        TV_nowstateinfo.setVisibility(View.VISIBLE);
        btn_openState.setVisibility(View.GONE);
        // Types "19" and "21" use a smaller font for the now-state text; setzeroSmartLightState
        // can write up to three switch states such as "K1(..)\tK2(..)\tK3(..)" into it.
        if (ZoneIDtype.equals("19") || ZoneIDtype.equals("21")) {
            TV_nowstateinfo.setTextSize(12);
        } else {
            TV_nowstateinfo.setTextSize(14);
        }
        // From here each branch sets RL_moreinfo first and then calls its handler, so a handler
        // that changes RL_moreinfo itself (setCOState) has the final say.
        if (ZoneIDtype.equals("23")) {

            RL_moreinfo.setVisibility(View.GONE);
            setZoneState(mContext, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo, TV_nowstateinfo);
            setname(mContext, childinfo, tv_fromdevname);
        } else if (ZoneIDtype.equals("30")) {

            RL_moreinfo.setVisibility(View.GONE);
            setZoneState(mContext, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo, TV_nowstateinfo);
            setname(mContext, childinfo, tv_fromdevname);
        } else if (ZoneIDtype.equals("41")) {

            RL_moreinfo.setVisibility(View.GONE);
            setZoneState(mContext, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo, TV_nowstateinfo);
            setname(mContext, childinfo, tv_fromdevname);
        } else if (ZoneIDtype.equals("20")) {

            RL_moreinfo.setVisibility(View.GONE);
            setZoneState(mContext, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo, TV_nowstateinfo);
            setname(mContext, childinfo, tv_fromdevname);
        } else if (ZoneIDtype.equals("70")) {

            RL_moreinfo.setVisibility(View.GONE);
            setZoneState(mContext, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo, TV_nowstateinfo);
            setname(mContext, childinfo, tv_fromdevname);
        } else if (ZoneIDtype.equals("50")) {


            RL_moreinfo.setVisibility(View.GONE);
            setZoneState(mContext, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo, TV_nowstateinfo);
            setname(mContext, childinfo, tv_fromdevname);

        } else if (ZoneIDtype.equals("a0") || ZoneIDtype.equals("A0")) {
            // The VISIBLE set on RL_moreinfo just below is provisional: setCOState sets
            // RL_moreinfo to VISIBLE or GONE again depending on whether the device is online and
            // on flag 31.
            btn_openState.setVisibility(View.GONE);

            RL_moreinfo.setVisibility(View.VISIBLE);


            // Type 1 makes setCOState scale the reading to a whole "%LEL" value and hide the
            // temperature row.
            setCOState(mContext, 1, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo, TV_nowstateinfo,
                    tv_humidityvalue, tv_temperaturevalue, RL_moreinfo, RL_temperature);
            setname(mContext, childinfo, tv_fromdevname);

        } else if (ZoneIDtype.equals("90") || ZoneIDtype.equals("91")) {
            RL_moreinfo.setVisibility(View.GONE);
            setZoneState(mContext, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo, TV_nowstateinfo);
            setname(mContext, childinfo, tv_fromdevname);

        } else if (ZoneIDtype.equals("80") || ZoneIDtype.equals("81")) {

            RL_moreinfo.setVisibility(View.GONE);
            setZoneState(mContext, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo, TV_nowstateinfo);
            setname(mContext, childinfo, tv_fromdevname);
        } else if (ZoneIDtype.equals("29")) {
            RL_moreinfo.setVisibility(View.GONE);
            setZoneState(mContext, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo, TV_nowstateinfo);
            setname(mContext, childinfo, tv_fromdevname);

        } else if (ZoneIDtype.equals("11")) {
            RL_moreinfo.setVisibility(View.GONE);

            setZoneState(mContext, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo, TV_nowstateinfo);
            setname(mContext, childinfo, tv_fromdevname);

        } else if (ZoneIDtype.equals("22")) {

            RL_moreinfo.setVisibility(View.GONE);
            // Curtains use the open/closed/stopped mapping of flags 26 to 28 in setCurtainState.
            setCurtainState(mContext, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo,
                    TV_nowstateinfo);
            setname(mContext, childinfo, tv_fromdevname);
        } else if (ZoneIDtype.equals("26")) {

            RL_moreinfo.setVisibility(View.GONE);
            // Levelers use setCurtainupdownState, where flag 28 alone already decides the shown
            // state.
            setCurtainupdownState(mContext, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo,
                    TV_nowstateinfo);
            setname(mContext, childinfo, tv_fromdevname);
        } else if (ZoneIDtype.equals("17") || ZoneIDtype.equals("27")) {

            RL_moreinfo.setVisibility(View.GONE);
            // Types "17" and "27" are handled as one kind everywhere in this file; setLockState
            // also reads a stored zone action from preferences.
            setLockState(mContext, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo,
                    TV_nowstateinfo);
            setname(mContext, childinfo, tv_fromdevname);

        } else if (ZoneIDtype.equals("24")) {

            RL_moreinfo.setVisibility(View.GONE);
            // setMLockState checks online state only at its end, so the offline look overwrites
            // whatever it wrote before.
            setMLockState(mContext, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo,
                    TV_nowstateinfo);
            setname(mContext, childinfo, tv_fromdevname);

        } else if (ZoneIDtype.equals("13")) {

            RL_moreinfo.setVisibility(View.GONE);
            setZoneState(mContext, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo, TV_nowstateinfo);
            setname(mContext, childinfo, tv_fromdevname);
        } else if (ZoneIDtype.equals("14")) {


            RL_moreinfo.setVisibility(View.GONE);
            setZoneState(mContext, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo, TV_nowstateinfo);
            setname(mContext, childinfo, tv_fromdevname);

        } else if (ZoneIDtype.equals("A1") || ZoneIDtype.equals("a1")) {
            // This branch leaves RL_moreinfo as it was; setCOState sets it in every path, so its
            // value from an earlier call does not survive.
            btn_openState.setVisibility(View.GONE);

            // Type 2 shows the raw reading unscaled with a "ppm" unit and hides the temperature
            // row.
            setCOState(mContext, 2, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo, TV_nowstateinfo,
                    tv_humidityvalue, tv_temperaturevalue, RL_moreinfo, RL_temperature);
            setname(mContext, childinfo, tv_fromdevname);

        } else if (ZoneIDtype.equals("15")) {
            RL_moreinfo.setVisibility(View.GONE);


            // The plug uses flag 28 to choose between two now-state texts in
            // setSmart_Power_PlugState.
            setSmart_Power_PlugState(mContext, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo, TV_nowstateinfo);
            setname(mContext, childinfo, tv_fromdevname);

        } else if (ZoneIDtype.equals("16")) {
            RL_moreinfo.setVisibility(View.VISIBLE);

            // Type 3 divides the reading by 1000 for "mg/m³" and keeps the temperature row
            // visible, so humidity and temperature are shown for this type only.
            setCOState(mContext, 3, childinfo.getDevID(), childinfo,
                    btn_openState, TV_correntstateinfo, tv_fromdevname,
                    LL_onesmartinfo, TV_nowstateinfo,
                    tv_humidityvalue, tv_temperaturevalue, RL_moreinfo, RL_temperature);
            setname(mContext, childinfo, tv_fromdevname);

        } else if (ZoneIDtype.equals("18")) {
            RL_moreinfo.setVisibility(View.GONE);
            setZoneState(mContext, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo, TV_nowstateinfo);
            setname(mContext, childinfo, tv_fromdevname);

        } else if (ZoneIDtype.equals("19")) {

            RL_buttonlist.setVisibility(View.GONE);
            // RL_buttonlist is already GONE from the baseline; setSmartLightState hides it again
            // as well.
            RL_moreinfo.setVisibility(View.GONE);

            // This preset survives only in the online, joined path, because setSmartLightState
            // then writes only TV_nowstateinfo; the error and offline paths replace it through
            // seterrorshow and setofflineshow.
            TV_correntstateinfo
                    .setText(R.string.smarthomepopinfo3);

            setSmartLightState(mContext, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo, TV_nowstateinfo,
                    RL_buttonlist, BTN_Light_open, BTN_Light_close);
            setname(mContext, childinfo, tv_fromdevname);
        } else if (ZoneIDtype.equals("21")) {

            RL_moreinfo.setVisibility(View.GONE);
            // Type "21" gets a per-switch text built from flags 26 to 28 and the switch layout
            // from getlighttype.
            setzeroSmartLightState(mContext, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo, TV_nowstateinfo,
                    RL_buttonlist, BTN_Light_open, BTN_Light_close);
            setname(mContext, childinfo, tv_fromdevname);
        } else if (ZoneID.equals("00000000") || ZoneID.equals("0000000A")
                || ZoneID.equals("0000000B") || ZoneID.equals("0000000C")
                || ZoneID.equals("0000000D") || ZoneID.equals("0000000E")
                || ZoneID.equals("0000000F") || ZoneID.equals("0000000a")
                || ZoneID.equals("0000000b") || ZoneID.equals("0000000c")
                || ZoneID.equals("0000000d") || ZoneID.equals("0000000e")
                || ZoneID.equals("0000000f") || ZoneID.equals("00000010")
                || ZoneID.equals("00000011") || ZoneID.equals("00000012")) {

            // Reached only when no type code above matched; the listed whole IDs get the generic
            // setZoneState texts.
            RL_moreinfo.setVisibility(View.GONE);
            setZoneState(mContext, childinfo.getDevID(),
                    childinfo, btn_openState, TV_correntstateinfo,
                    tv_fromdevname, LL_onesmartinfo, TV_nowstateinfo);
            setname(mContext, childinfo, tv_fromdevname);

        }  else {
            // Fallback for unknown types. A null ZoneRes, or a value other than "1" to "4", leaves
            // only the baseline: texts are not updated and setname is not called, so the row keeps
            // whatever text its views held before.
            if (ZoneRes != null) {
                // Each remote branch hides RL_info and shows the remote image and its caption, yet
                // still calls setZoneState, so the hidden status views hold current values if a
                // later call shows them again.
                if (ZoneRes.equals("2")) {

                    img_smartremote.setVisibility(View.VISIBLE);


                    tv_REMOTEinfo.setVisibility(View.VISIBLE);
                    tv_REMOTEinfo
                            .setText(R.string.tvinfo1);
                    RL_info.setVisibility(View.GONE);
                    btn_openState.setVisibility(View.GONE);
                    RL_moreinfo.setVisibility(View.GONE);
                    // The four remote branches differ only in the caption resource and the
                    // background drawable of img_smartremote.
                    img_smartremote
                            .setBackgroundResource(R.drawable.tvyk);
                    setZoneState(mContext, childinfo.getDevID(),
                            childinfo, btn_openState, TV_correntstateinfo,
                            tv_fromdevname, LL_onesmartinfo,
                            TV_nowstateinfo);
                    setname(mContext, childinfo, tv_fromdevname);
                } else if (ZoneRes.equals("1")) {

                    img_smartremote.setVisibility(View.VISIBLE);


                    tv_REMOTEinfo.setVisibility(View.VISIBLE);
                    tv_REMOTEinfo
                            .setText(R.string.hwinfo8);
                    RL_info.setVisibility(View.GONE);
                    btn_openState.setVisibility(View.GONE);
                    RL_moreinfo.setVisibility(View.GONE);
                    img_smartremote
                            .setBackgroundResource(R.drawable.air_condition1);
                    setZoneState(mContext, childinfo.getDevID(),
                            childinfo, btn_openState, TV_correntstateinfo,
                            tv_fromdevname, LL_onesmartinfo,
                            TV_nowstateinfo);
                    setname(mContext, childinfo, tv_fromdevname);

                } else if (ZoneRes.equals("3")) {

                    img_smartremote.setVisibility(View.VISIBLE);


                    tv_REMOTEinfo.setVisibility(View.VISIBLE);
                    tv_REMOTEinfo
                            .setText(R.string.infraredcontrolinfo2);
                    RL_info.setVisibility(View.GONE);
                    btn_openState.setVisibility(View.GONE);
                    RL_moreinfo.setVisibility(View.GONE);
                    img_smartremote.setBackgroundResource(R.drawable.fan1);
                    setZoneState(mContext, childinfo.getDevID(),
                            childinfo, btn_openState, TV_correntstateinfo,
                            tv_fromdevname, LL_onesmartinfo,
                            TV_nowstateinfo);
                    setname(mContext, childinfo, tv_fromdevname);

                } else if (ZoneRes.equals("4")) {

                    img_smartremote.setVisibility(View.VISIBLE);


                    tv_REMOTEinfo.setVisibility(View.VISIBLE);
                    tv_REMOTEinfo
                            .setText(R.string.infraredcontrolinfo3);
                    RL_info.setVisibility(View.GONE);
                    btn_openState.setVisibility(View.GONE);
                    RL_moreinfo.setVisibility(View.GONE);
                    img_smartremote.setBackgroundResource(R.drawable.stb1);
                    setZoneState(mContext, childinfo.getDevID(),
                            childinfo, btn_openState, TV_correntstateinfo,
                            tv_fromdevname, LL_onesmartinfo,
                            TV_nowstateinfo);
                    setname(mContext, childinfo, tv_fromdevname);
                }
            }
        }

    }

    /**
     * Returns a per-type state code for a sub-device; the meaning of a code depends on the type,
     * because each get* helper has its own range. Curtain helpers give 0 to 4, locks 0, 1, 2 or 5,
     * the mode-lock and the plug 0 to 2, and the zero-line light 0 to 7, 20 or 40. Callers must
     * therefore read the code together with the zone type.
     */
    public static int getChildSmartstate(Context mContext,
                                         SmartHomeDevInfo childinfo){


        String ZoneIDtype = GxsUtil.getZoneType(childinfo.getZoneID());
        // 4 is returned for every type not listed below, and getCurtainState also returns 4 for an
        // offline device.
        int type = 4;

        if (ZoneIDtype.equals("22")) {

            // Curtains ("22") and levelers ("26") share getCurtainState here, although their set*
            // handlers map flags to texts differently.
            type = getCurtainState(mContext, childinfo);
        } else if (ZoneIDtype.equals("26")) {

            type = getCurtainState(mContext, childinfo);
        } else if (ZoneIDtype.equals("17") || ZoneIDtype.equals("27")) {

            type = getLockState(mContext, childinfo);
        } else if (ZoneIDtype.equals("24")) {

            type = getMLockState(mContext, childinfo);

        } else if (ZoneIDtype.equals("15")) {


            type = getSmart_Power_PlugState(mContext, childinfo);


        } else if (ZoneIDtype.equals("19")) {

            // Type "19" returns 6 without reading the device at all.
            type = 6;
        } else if (ZoneIDtype.equals("21")) {

            type = getzeroSmartLightState(mContext, childinfo);
        }

        return type;

    }


    /**
     * The name comes from the host device ID, not from the zone, so all zones of one device show
     * the same name.
     */
    public static void setname(Context mContext, SmartHomeDevInfo childinfo,
                               TextView tv_fromdevname) {
        tv_fromdevname.setText(GxsUtil.getDEVname(mContext,childinfo.getDevID()));
    }

    /**
     * Shows a sensor reading with a unit and a safety grade for the gas-type sensors. type 1, 2 or
     * 3 is chosen by setChildInfoForAllSmart and selects scaling, unit and thresholds. The reading
     * and humidity come from the high part of sample1 and sample2 via GxsUtil.getHighBYTEvalue,
     * temperature from the low part of sample1; flag 31 of sample0 separates joined from not
     * joined and flag 30 marks an alarm. It also sets RL_moreinfo itself in every path.
     */
    public static void setCOState(Context mContext, int type,
                                  String CorrectDevID, SmartHomeDevInfo childinfo,
                                  ToggleButton btn_openState, TextView  TV_correntstateinfo,TextView tv_fromdevname,
                                  LinearLayout LL_onesmartinfo, TextView  TV_nowstateinfo,
                                  TextView tv_humidityvalue, TextView tv_temperaturevalue,
                                  RelativeLayout RL_moreinfo, RelativeLayout RL_temperature) {


        // Online if either of GxsUtil's two checks for the host device succeeds; only when both
        // fail is the offline look used.
        if (GxsUtil.isOnline(CorrectDevID)
                || GxsUtil.isLANOnline(CorrectDevID)) {// 在线

            // Logs the raw sample1 string before it is parsed, which helps when checking the
            // scaling below.
            ToastUtil.gxsLog("ranqi",childinfo.getSample1());
            btn_openState.setVisibility(View.GONE);

            TV_nowstateinfo.setVisibility(View.VISIBLE);
            // value stays "" for a type outside 1 to 3, so TV_nowstateinfo is then cleared.
            String value = "";
            int mCOvalue = 0;
            int mCO2value = 0;
            double mCH2Ovalue = 0;
            switch (type) {
                case 1:
                    // setnormaldata1 rescales for type 1: a raw 250 becomes 250 / 100 = 2, shown
                    // as "2 %LEL"; raw 50 is shown as 1 and raw 0 as 0.
                    mCOvalue = setnormaldata1(
                            (int) GxsUtil.getHighBYTEvalue(16,
                                    childinfo.getSample1()), type);
                    value = mCOvalue + " %LEL";
                    RL_temperature.setVisibility(View.GONE);
                    break;
                case 2:
                    mCO2value = setnormaldata1(
                            (int) GxsUtil.getHighBYTEvalue(16,
                                    childinfo.getSample1()), type);
                    value = mCO2value + " ppm";
                    RL_temperature.setVisibility(View.GONE);
                    break;
                case 3:
                    // Integer reading divided as a double: a raw 85 becomes 0.085 and is shown as
                    // "0.085 mg/m³".
                    mCH2Ovalue = (double) setnormaldata1(
                            (int) GxsUtil.getHighBYTEvalue(16,
                                    childinfo.getSample1()), type) / 1000;
                    value = mCH2Ovalue + " mg/m\u00b3";

                    RL_temperature.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            TV_nowstateinfo.setText(value);

            // The cast binds before the division, so this is integer division: a high-part value
            // of 456 shows "45%". Humidity and temperature are written for every type, even when
            // RL_temperature is hidden.
            tv_humidityvalue.setText((int)GxsUtil.getHighBYTEvalue(16,childinfo.getSample2()) / 10 + "%");
            // Temperature also uses truncating integer division by 10: a low-part value of 237
            // shows "23℃".
            tv_temperaturevalue.setText((int)GxsUtil.getlowBYTEvalue(childinfo.getSample1()) / 10 + "℃");
            // Flag 31 clear is the joined path; flag 31 set goes to the error look at the else
            // below.
            if (!GxsUtil.checklockBYTEstate(31, childinfo.getSample0())) {// 申请入网

                RL_moreinfo.setVisibility(View.VISIBLE);
                btn_openState.setVisibility(View.GONE);
                TV_nowstateinfo.setVisibility(View.VISIBLE);

                // The grade is taken from the raw reading, not from the rescaled value shown
                // above; for type 1 a raw 1200 shows "12 %LEL" but is graded against 1000 and
                // 1500.
                int resultid = setnormaldataresult(
                        mContext,
                        (int) GxsUtil.getHighBYTEvalue(16,
                                childinfo.getSample1()), type);

                TV_correntstateinfo.setText(resultid);
                // Grades map to colors: saferank1 is blue; saferank2, 3, 6 and 7 are orange; every
                // other grade (4, 5, 8, 9) falls to red. Both texts get the same color here, and
                // Color.parseColor throws IllegalArgumentException if the color resource does not
                // read back as a string it can parse.
                if (resultid == R.string.saferank1) {// 蓝色
                    TV_correntstateinfo.setTextColor(Color.parseColor(mContext
                            .getResources().getString(R.color.hl_blue)));
                    TV_nowstateinfo.setTextColor(Color.parseColor(mContext
                            .getResources().getString(R.color.hl_blue)));
                } else if (resultid == R.string.saferank2
                        || resultid == R.string.saferank3
                        || resultid == R.string.saferank6
                        || resultid == R.string.saferank7) {// 橙色

                    TV_correntstateinfo.setTextColor(Color.parseColor(mContext
                            .getResources().getString(R.color.hl_orange)));
                    TV_nowstateinfo.setTextColor(Color.parseColor(mContext
                            .getResources().getString(R.color.hl_orange)));

                } else {// 红色
                    TV_correntstateinfo.setTextColor(Color.parseColor(mContext
                            .getResources().getString(R.color.red)));
                    TV_nowstateinfo.setTextColor(Color.parseColor(mContext
                            .getResources().getString(R.color.red)));
                }

                // An alarm flag replaces the grade text with remindinfo25 in gray, but
                // TV_nowstateinfo keeps the grade color set above.
                if (GxsUtil.checklockBYTEstate(30, childinfo.getSample0())) {// 有报警
                    TV_nowstateinfo.setVisibility(View.VISIBLE);
                    TV_correntstateinfo
                            .setText(mContext.getResources().getString(
                                    R.string.remindinfo25));
                    TV_correntstateinfo.setTextColor(Color.parseColor(mContext
                            .getResources().getString(R.color.hl_gray4)));
                }

            } else {// 未申请入网

                // Not joined: the extra row is hidden and seterrorshow overwrites both texts,
                // while the humidity and temperature views keep the values written above.
                RL_moreinfo.setVisibility(View.GONE);
                btn_openState.setVisibility(View.GONE);

                seterrorshow(TV_nowstateinfo, TV_correntstateinfo, mContext);
            }

        } else {// 不在线

            // Offline: only the two status texts are rewritten; the humidity and temperature views
            // keep their old values.
            RL_moreinfo.setVisibility(View.GONE);
            btn_openState.setVisibility(View.GONE);
            setofflineshow(TV_nowstateinfo, TV_correntstateinfo, mContext);
        }

    }



    /**
     * Grades a raw sensor reading into a saferank string resource. The chains are tested top to
     * bottom and the first match wins, so shared boundaries go to the earlier branch. mresult
     * starts at saferank1, which is what a type outside 1 to 3 or an unmatched value returns.
     */
    private static int setnormaldataresult(Context mContext, int value,
                                           int correctUIshowType) {
        int mresult = R.string.saferank1;
        switch (correctUIshowType) {
            case 1:
                // Type 1: raw 0 is saferank1, 1 to 500 saferank2, 501 to 1000 saferank3, 1001 to
                // 1500 saferank4, anything higher saferank5. A raw 1500 is caught by the saferank4
                // test before the ">= 1500" test; a negative value matches nothing and keeps
                // saferank1.
                if (value == 0) {
                    mresult = R.string.saferank1;
                } else if (value > 0 && value <= 500) {
                    mresult = R.string.saferank2;
                } else if (value > 500 && value <= 1000) {
                    mresult = R.string.saferank3;
                } else if (value > 1000 && value <= 1500) {
                    mresult = R.string.saferank4;
                } else if (value >= 1500 && value <= 2500) {
                    mresult = R.string.saferank5;
                } else if (value > 2500) {
                    mresult = R.string.saferank5;
                }
                break;
            case 2:
                // Type 2: below 20 is saferank1, 20 to 50 saferank6, 51 to 100 saferank7, 101 to
                // 200 saferank8, anything above saferank9. A value of 50 fits two tests and gets
                // saferank6 from the first.
                if (value < 20) {
                    mresult = R.string.saferank1;
                } else if (value >= 20 && value <= 50) {
                    mresult = R.string.saferank6;
                } else if (value >= 50 && value <= 100) {
                    mresult = R.string.saferank7;
                } else if (value > 100 && value <= 200) {
                    mresult = R.string.saferank8;
                } else if (value > 200 && value < 300) {
                    mresult = R.string.saferank9;
                } else if (value >= 300) {
                    mresult = R.string.saferank9;
                }
                break;
            case 3:
                // Type 3: below 80 is saferank1, 80 to 2000 saferank6, 2001 to 5000 saferank7,
                // anything from 5001 up saferank9. For example raw 85 gives saferank6 and so
                // orange text in setCOState.
                if (value < 80) {
                    mresult = R.string.saferank1;
                } else if (value >= 80 && value <= 2000) {
                    mresult = R.string.saferank6;
                } else if (value >= 2000 && value <= 5000) {
                    mresult = R.string.saferank7;
                } else if (value >= 5000 && value <= 10000) {
                    mresult = R.string.saferank9;
                } else if (value >= 10000 && value <= 50000) {
                    mresult = R.string.saferank9;
                } else if (value >= 50000) {
                    mresult = R.string.saferank9;
                }
                break;
            default:
                break;
        }

        return mresult;

    }

    /**
     * Turns a raw reading into the number shown. Only type 1 changes it: 0 stays 0, 1 to 99 become
     * 1, larger values are divided by 100 and truncated, so 199 gives 1 and 250 gives 2. Types 2
     * and 3 and unknown types return the value as given.
     */
    private static int setnormaldata1(int value, int correctUIshowType) {
        int mvalue = value;
        switch (correctUIshowType) {
            case 1:

                if (value == 0) {
                    mvalue = 0;
                } else if (value < 100) {
                    mvalue = 1;
                } else {
                    mvalue = value / 100;
                }
                break;
            case 2:
                mvalue = value;
                break;
            case 3:
                mvalue = value;
                break;
            default:
                break;
        }
        return mvalue;
    }

    /**
     * Writes a colored pair of texts: the now-state text with color whichcolor and string
     * nowstateresult, and the second text with correntstatecolor and correntstateresult. The color
     * arguments are color resource IDs read back as strings through GxsAppUtil.getString and
     * parsed with Color.parseColor. The toggle is hidden and the now-state text shown on every
     * call.
     */
    public static void setview(Context mContext, ToggleButton btn_openState,
                               boolean btnisshow, boolean btnischeck, TextView  TV_nowstateinfo,
                               boolean TV_nowstateinfoisshow,int whichcolor,int nowstateresult, TextView  TV_correntstateinfo,
                               int correntstatecolor,int correntstateresult) {
        btn_openState.setVisibility(View.GONE);
        TV_nowstateinfo.setVisibility(View.VISIBLE);




        TV_nowstateinfo.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, whichcolor)));
        TV_nowstateinfo.setText(mContext.getResources()
                .getString(nowstateresult));


        TV_correntstateinfo.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, correntstatecolor)));
        TV_correntstateinfo.setText(mContext.getResources().getString(correntstateresult));

    }

    /**
     * Shows a curtain's state from flags of sample0. The joined path needs flag 31 clear and
     * sample0 not exactly "0"; otherwise the error look is used. Within it, flag 28 must be set,
     * and then flags 27 and 26 pick the text: 27 alone gives curtaininfo5 in blue, 26 alone
     * curtaininfo6 in gray, neither gives curtaininfo7 in blue.
     */
    public static void setCurtainState(Context mContext, String CorrectDevID,
                                       SmartHomeDevInfo childinfo, ToggleButton btn_openState, TextView  TV_correntstateinfo,
                                       TextView tv_fromdevname, LinearLayout LL_onesmartinfo,
                                       TextView  TV_nowstateinfo) {

        if (GxsUtil.isOnline(CorrectDevID)
                || GxsUtil.isLANOnline(CorrectDevID)) {// 在线

            // Logs the low part of sample1; it does not affect what is shown.
            ToastUtil.gxsLog("7777", ""
                    + GxsUtil.getlowBYTEvalue(childinfo.getSample1()));

            // A sample0 of exactly "0" is treated like not joined and gets the error look, even
            // though flag 31 is clear for it.
            if (!GxsUtil.checklockBYTEstate(31, childinfo.getSample0())
                    && !(childinfo.getSample0()).equals("0")) {
                // 有申请入网

                if (GxsUtil.checklockBYTEstate(28, childinfo.getSample0())) {

                    if (GxsUtil.checklockBYTEstate(27, childinfo.getSample0())
                            && !GxsUtil.checklockBYTEstate(26,
                            childinfo.getSample0())) {

                        setview(mContext, btn_openState, true, true,  TV_nowstateinfo, false, R.color.hl_blue
                                , R.string.curtaininfo5, TV_correntstateinfo, R.color.hl_gray4,
                                R.string.allsmartinfo6);


                    } else if (GxsUtil.checklockBYTEstate(26,
                            childinfo.getSample0())
                            && !GxsUtil.checklockBYTEstate(27,
                            childinfo.getSample0())) {
                        setview(mContext, btn_openState, true, false,  TV_nowstateinfo, false, R.color.hl_gray4
                                , R.string.curtaininfo6, TV_correntstateinfo, R.color.hl_gray4,
                                R.string.allsmartinfo6);
                    } else if (!GxsUtil.checklockBYTEstate(26,
                            childinfo.getSample0())
                            && !GxsUtil.checklockBYTEstate(27,
                            childinfo.getSample0())) {
                        setview(mContext, btn_openState, true, false,  TV_nowstateinfo, false, R.color.hl_blue
                                , R.string.curtaininfo7, TV_correntstateinfo, R.color.hl_gray4,
                                R.string.allsmartinfo6);
                    } else {
                        // Flags 26 and 27 both set is not a valid curtain state here and gets the
                        // unknown look: allsmartinfo18 in orange with unknow.
                        setview(mContext, btn_openState, false, false,  TV_nowstateinfo, true, R.color.hl_orange
                                , R.string.allsmartinfo18, TV_correntstateinfo, R.color.hl_gray4,
                                R.string.unknow);
                    }

                } else {
                    // Flag 28 clear also gives the unknown look, whatever flags 26 and 27 hold.
                    setview(mContext, btn_openState, false, false,  TV_nowstateinfo, true, R.color.hl_orange
                            , R.string.allsmartinfo18, TV_correntstateinfo, R.color.hl_gray4,
                            R.string.unknow);
                }

            } else {

                seterrorshow(TV_nowstateinfo, TV_correntstateinfo, mContext);
            }
        } else {// 不在线

            setofflineshow(TV_nowstateinfo, TV_correntstateinfo, mContext);

        }

    }

    /**
     * Shows a leveler's state; same joined test as setCurtainState (flag 31 clear and sample0 not
     * "0"). Flag 28 set shows curtain_levelersinfo3 at once; otherwise 27 alone gives
     * curtain_levelersinfo1, 26 alone curtain_levelersinfo2, and both or neither fall back to
     * curtain_levelersinfo3. All cases use blue.
     */
    public static void setCurtainupdownState(Context mContext,
                                             String CorrectDevID, SmartHomeDevInfo childinfo,
                                             ToggleButton btn_openState, TextView  TV_correntstateinfo, TextView tv_fromdevname,
                                             LinearLayout LL_onesmartinfo, TextView  TV_nowstateinfo) {

        if (GxsUtil.isOnline(CorrectDevID)
                || GxsUtil.isLANOnline(CorrectDevID)) {// 在线

            ToastUtil.gxsLog("7777", ""
                    + GxsUtil.getlowBYTEvalue(childinfo.getSample1()));
            if (!GxsUtil.checklockBYTEstate(31, childinfo.getSample0())
                    && !(childinfo.getSample0()).equals("0")) {
                // 有申请入网

                if (GxsUtil.checklockBYTEstate(28, childinfo.getSample0())) {

                    // With flag 28 set, flags 26 and 27 are not read at all.
                    setview(mContext, btn_openState, true, true,  TV_nowstateinfo, false, R.color.hl_blue
                            , R.string.curtain_levelersinfo3, TV_correntstateinfo, R.color.hl_gray4,
                            R.string.allsmartinfo6);

                } else {
                    if (GxsUtil.checklockBYTEstate(27, childinfo.getSample0())
                            && !GxsUtil.checklockBYTEstate(26,
                            childinfo.getSample0())) {

                        setview(mContext, btn_openState, true, true,  TV_nowstateinfo, false, R.color.hl_blue
                                , R.string.curtain_levelersinfo1, TV_correntstateinfo, R.color.hl_gray4,
                                R.string.allsmartinfo6);

                    } else if (GxsUtil.checklockBYTEstate(26,
                            childinfo.getSample0())
                            && !GxsUtil.checklockBYTEstate(27,
                            childinfo.getSample0())) {
                        setview(mContext, btn_openState, true, false,  TV_nowstateinfo, false, R.color.hl_blue
                                , R.string.curtain_levelersinfo2, TV_correntstateinfo, R.color.hl_gray4,
                                R.string.allsmartinfo6);
                    } else {

                        setview(mContext, btn_openState, true, false,  TV_nowstateinfo, false, R.color.hl_blue
                                , R.string.curtain_levelersinfo3, TV_correntstateinfo, R.color.hl_gray4,
                                R.string.allsmartinfo6);
                    }

                }

            } else {

                seterrorshow(TV_nowstateinfo, TV_correntstateinfo, mContext);
            }
        } else {// 不在线
            setofflineshow(TV_nowstateinfo, TV_correntstateinfo, mContext);

        }

    }

    /**
     * Returns a curtain code: 0 when flag 27 alone is set, 1 when flag 26 alone, 3 when neither, 4
     * when both or when flag 28 is clear, 2 when flag 31 is set. An offline device keeps the
     * initial 4, unlike the other get* helpers, which return 2 for offline.
     */
    public static int getCurtainState(Context mContext, SmartHomeDevInfo childinfo) {

        int type = 4;
        if (GxsUtil.isOnline(childinfo.getDevID())
                || GxsUtil.isLANOnline(childinfo.getDevID())) {// 在线

            ToastUtil.gxsLog("7777", ""
                    + GxsUtil.getlowBYTEvalue(childinfo.getSample1()));
            // Flag 31 set gives 2 before any other flag is read.
            if (GxsUtil.checklockBYTEstate(31, childinfo.getSample0())) {// 未申请入网


                type = 2;

            } else {
                // The branch for flag 29 and the one for flag 28 below give the same mapping, so
                // when flag 28 is set the result depends only on flags 26 and 27, and flag 29
                // makes no difference.
                if (GxsUtil.checklockBYTEstate(29, childinfo.getSample0())) {// 有申请入网

                    if (GxsUtil.checklockBYTEstate(28, childinfo.getSample0())) {

                        if (GxsUtil.checklockBYTEstate(27, childinfo.getSample0())
                                && !GxsUtil.checklockBYTEstate(26,
                                childinfo.getSample0())) {

                            type = 0;

                        } else if (GxsUtil.checklockBYTEstate(26,
                                childinfo.getSample0())
                                && !GxsUtil.checklockBYTEstate(27,
                                childinfo.getSample0())) {

                            type = 1;

                        } else if (!GxsUtil.checklockBYTEstate(26,
                                childinfo.getSample0())
                                && !GxsUtil.checklockBYTEstate(27,
                                childinfo.getSample0())) {

                            type = 3;
                        } else {

                            type = 4;
                        }

                    } else {
                        type = 4;
                    }

                } else if (GxsUtil.checklockBYTEstate(28, childinfo.getSample0())) {
                    if (GxsUtil.checklockBYTEstate(27, childinfo.getSample0())
                            && !GxsUtil.checklockBYTEstate(26,
                            childinfo.getSample0())) {

                        type = 0;

                    } else if (GxsUtil.checklockBYTEstate(26,
                            childinfo.getSample0())
                            && !GxsUtil.checklockBYTEstate(27,
                            childinfo.getSample0())) {

                        type = 1;
                    } else if (!GxsUtil.checklockBYTEstate(26,
                            childinfo.getSample0())
                            && !GxsUtil.checklockBYTEstate(27,
                            childinfo.getSample0())) {

                        type = 3;
                    } else {

                        type = 4;
                    }

                } else {
                    type = 4;
                }

            }
        }
        return type;
    }

    /**
     * Shows a lock's state. It first finds the stored zone action for this zone in preferences;
     * only if that action reads "ON" are the sample0 flags used. Flag 31 set gives the error look,
     * flag 29 picks remindinfo49 and otherwise remindinfo50, and flag 30 then overrides with an
     * alarm look. The offline test runs last, so for an offline device its look replaces
     * everything written before.
     */
    public static void setLockState(Context mContext, String CorrectDevID,
                                    SmartHomeDevInfo childinfo, ToggleButton btn_openState,
                                    TextView  TV_correntstateinfo, TextView tv_fromdevname,
                                    LinearLayout LL_onesmartinfo, TextView  TV_nowstateinfo) {
        boolean isopenstate = false;

        // Stored zones are read by index: "ZONEZONES_SIZE" under the key "dev_id_" plus the device
        // ID gives the count, and "ZONEZID" i with "ZONEZONEACTION" i hold each zone's ID and
        // action. A count of 0 skips the loop and leaves isopenstate false.
        int num = PreferenceUtil.readInt(mContext,
                "dev_id_" + CorrectDevID, "ZONEZONES_SIZE");
        for (int i = 0; i < num; i++) {
            String ZID = SavePreference.readOneDevInfo(mContext, CorrectDevID,
                    "ZONEZID" + i);
            // The first stored zone whose ID equals this zone's ID decides; the loop breaks there,
            // so later entries with the same ID are ignored.
            if (ZID.equals(childinfo.getZoneID())) {
                String zoneaction = SavePreference.readOneDevInfo(mContext,
                        CorrectDevID, "ZONEZONEACTION" + i);

                if (GxsUtil.getopenState(zoneaction).equals("ON")) {

                    isopenstate = true;
                } else {

                    isopenstate = false;
                }

                break;
            }

        }
        // isopenstate is true only when the stored action reads "ON" through GxsUtil.getopenState;
        // otherwise the not-joined look remindinfo51 is shown further down.
        if (isopenstate) {// 打开了申请入网
            ToastUtil.gxsLog("9999", "读取锁状态，已经申请入网");
            boolean noonlineflag = false;

            // noonlineflag keeps flag 31 for the steps below; the error look shown here may be
            // shown again unchanged by the flag 29 test.
            if (GxsUtil.checklockBYTEstate(31, childinfo.getSample0())) {// 未申请入网
                noonlineflag = true;

                seterrorshow(TV_nowstateinfo, TV_correntstateinfo, mContext);

            } else {
                noonlineflag = false;
            }
            // Flag 29 chooses remindinfo49 and flag 29 clear chooses remindinfo50, both in blue,
            // but only when flag 31 is clear.
            if (GxsUtil.checklockBYTEstate(29, childinfo.getSample0())) {

                if (noonlineflag) {

                    seterrorshow(TV_nowstateinfo, TV_correntstateinfo, mContext);

                } else {

                    setview(mContext, btn_openState, true, false,  TV_nowstateinfo, false, R.color.hl_blue
                            , R.string.remindinfo49, TV_correntstateinfo, R.color.hl_gray4,
                            R.string.allsmartinfo6);

                }

            } else {

                if (noonlineflag) {

                    seterrorshow(TV_nowstateinfo, TV_correntstateinfo, mContext);

                } else {

                    setview(mContext, btn_openState, true, true,  TV_nowstateinfo, false, R.color.hl_blue
                            , R.string.remindinfo50, TV_correntstateinfo, R.color.hl_gray4,
                            R.string.allsmartinfo6);

                }

            }

            // 报警提示

            if (GxsUtil.checklockBYTEstate(30, childinfo.getSample0())) {

                // With an alarm and flag 31 set, the error texts are replaced by openclockinfo19
                // and remindinfo48; with flag 31 clear only the second text changes to
                // remindinfo25 in orange.
                if (noonlineflag) {

                    setview(mContext, btn_openState, false, false,  TV_nowstateinfo, true, R.color.hl_orange
                            , R.string.openclockinfo19, TV_correntstateinfo, R.color.hl_gray4,
                            R.string.remindinfo48);
                } else {

                    TV_correntstateinfo
                            .setText(mContext.getResources().getString(
                                    R.string.remindinfo25));
                    TV_correntstateinfo.setTextColor(Color.parseColor(mContext
                            .getResources().getString(R.color.hl_orange)));
                }

            }

        } else {

            ToastUtil.gxsLog("9999", "读取锁状态，未入网");
            setview(mContext, btn_openState, false, false,  TV_nowstateinfo, true, R.color.hl_orange
                    , R.string.remindinfo51, TV_correntstateinfo, R.color.hl_gray4,
                    R.string.remindinfo48);

        }

        // The online test uses childinfo's device ID, while the preference lookup above used
        // CorrectDevID; setChildInfoForAllSmart passes the same ID for both.
        if (!GxsUtil.isOnline(childinfo.getDevID())
                && !GxsUtil.isLANOnline(childinfo.getDevID())) {// 不在线

            setofflineshow(TV_nowstateinfo, TV_correntstateinfo, mContext);

        }

    }

    /**
     * Returns a lock code with the same tests as setLockState: 5 when the stored action is not
     * "ON" or the zone is not found, 2 when flag 31 is set, 1 when flag 29 is set, 0 otherwise.
     * Offline forces 2 at the end, overriding any of these, including 5.
     */
    public static int getLockState(Context mContext,
                                   SmartHomeDevInfo childinfo) {
        boolean isopenstate = false;
        int type;

        // Same stored-zone lookup as in setLockState; the first matching ZONEZID entry decides.
        int num = PreferenceUtil.readInt(mContext, "dev_id_"
                + childinfo.getDevID(), "ZONEZONES_SIZE");
        for (int i = 0; i < num; i++) {
            String ZID = SavePreference.readOneDevInfo(mContext,
                    childinfo.getDevID(), "ZONEZID" + i);
            if (ZID.equals(childinfo.getZoneID())) {
                String zoneaction = SavePreference.readOneDevInfo(mContext,
                        childinfo.getDevID(), "ZONEZONEACTION" + i);

                if (GxsUtil.getopenState(zoneaction).equals("ON")) {

                    isopenstate = true;
                } else {

                    isopenstate = false;
                }

                break;
            }

        }
        if (isopenstate) {// 打开了申请入网
            ToastUtil.gxsLog("9999", "读取锁状态，已经申请入网");
            boolean noonlineflag = false;

            if (GxsUtil.checklockBYTEstate(31, childinfo.getSample0())) {// 未申请入网
                noonlineflag = true;
            } else {
                noonlineflag = false;
            }
            if (GxsUtil.checklockBYTEstate(29, childinfo.getSample0())) {

                if (noonlineflag) {
                    type = 2;
                } else {
                    type = 1;
                }

            } else {

                if (noonlineflag) {
                    type = 2;
                } else {
                    type = 0;
                }

            }

        } else {

            ToastUtil.gxsLog("9999", "读取锁状态，未入网");
            type = 5;
        }

        // Runs last so an offline device always reports 2, even when the stored action was not
        // "ON".
        if (!GxsUtil.isOnline(childinfo.getDevID())
                && !GxsUtil.isLANOnline(childinfo.getDevID())) {// 不在线
            type = 2;
        }
        return type;
    }

    /**
     * Shows a mode-lock's state without checking online first; the offline look is applied at the
     * end instead. Flag 31 set gives the error look. Otherwise flag 28 decides the now-state text
     * (allsmartinfo21 in blue when set, allsmartinfo22 in gray when clear) and flag 30 decides the
     * second text (remindinfo25 in orange when set, allsmartinfo6 in gray when clear).
     */
    public static void setMLockState(Context mContext, String CorrectDevID,
                                     SmartHomeDevInfo childinfo, ToggleButton btn_openState,
                                     TextView  TV_correntstateinfo, TextView tv_fromdevname,
                                     LinearLayout LL_onesmartinfo, TextView  TV_nowstateinfo) {

        // The toggle is hidden and the now-state text shown before any flag is read, so both hold
        // even in the error and offline paths.
        btn_openState.setVisibility(View.GONE);

        TV_nowstateinfo.setVisibility(View.VISIBLE);

        if (GxsUtil.checklockBYTEstate(31, childinfo.getSample0())) {// 未申请入网

            seterrorshow(TV_nowstateinfo, TV_correntstateinfo, mContext);

        } else {
            // Flag 29 only adds a nesting level: the flag 28 and flag 30 results are the same with
            // or without it.
            if (GxsUtil.checklockBYTEstate(29, childinfo.getSample0())) {// 有申请入网

                if (GxsUtil.checklockBYTEstate(28, childinfo.getSample0())) {

                    if (GxsUtil.checklockBYTEstate(30, childinfo.getSample0())) {

                        TV_correntstateinfo.setText(mContext.getResources()
                                .getString(R.string.remindinfo25));
                        TV_correntstateinfo.setTextColor(Color
                                .parseColor(mContext.getResources().getString(
                                        R.color.hl_orange)));
                    } else {
                        TV_correntstateinfo.setText(mContext.getResources()
                                .getString(R.string.allsmartinfo6));
                        TV_correntstateinfo.setTextColor(Color
                                .parseColor(mContext.getResources().getString(
                                        R.color.hl_gray4)));
                    }
                    TV_nowstateinfo.setText(mContext.getResources().getString(
                            R.string.allsmartinfo21));
                    TV_nowstateinfo.setTextColor(Color.parseColor(mContext
                            .getResources().getString(R.color.hl_blue)));

                } else {

                    if (GxsUtil.checklockBYTEstate(30, childinfo.getSample0())) {

                        TV_correntstateinfo.setText(mContext.getResources()
                                .getString(R.string.remindinfo25));
                        TV_correntstateinfo.setTextColor(Color
                                .parseColor(mContext.getResources().getString(
                                        R.color.hl_orange)));
                    } else {
                        TV_correntstateinfo.setText(mContext.getResources()
                                .getString(R.string.allsmartinfo6));
                        TV_correntstateinfo.setTextColor(Color
                                .parseColor(mContext.getResources().getString(
                                        R.color.hl_gray4)));
                    }
                    TV_nowstateinfo.setText(mContext.getResources().getString(
                            R.string.allsmartinfo22));
                    TV_nowstateinfo.setTextColor(Color.parseColor(mContext
                            .getResources().getString(R.color.hl_gray4)));
                }

            } else if (GxsUtil.checklockBYTEstate(28, childinfo.getSample0())) {

                if (GxsUtil.checklockBYTEstate(30, childinfo.getSample0())) {

                    TV_correntstateinfo.setText(mContext.getResources()
                            .getString(R.string.remindinfo25));
                    TV_correntstateinfo.setTextColor(Color.parseColor(mContext
                            .getResources().getString(R.color.hl_orange)));
                } else {
                    TV_correntstateinfo.setText(mContext.getResources()
                            .getString(R.string.allsmartinfo6));
                    TV_correntstateinfo.setTextColor(Color.parseColor(mContext
                            .getResources().getString(R.color.hl_gray4)));
                }
                TV_nowstateinfo.setText(mContext.getResources().getString(
                        R.string.allsmartinfo21));
                TV_nowstateinfo.setTextColor(Color.parseColor(mContext
                        .getResources().getString(R.color.hl_blue)));
            } else {

                if (GxsUtil.checklockBYTEstate(30, childinfo.getSample0())) {

                    TV_correntstateinfo.setText(mContext.getResources()
                            .getString(R.string.remindinfo25));
                    TV_correntstateinfo.setTextColor(Color.parseColor(mContext
                            .getResources().getString(R.color.hl_orange)));
                } else {
                    TV_correntstateinfo.setText(mContext.getResources()
                            .getString(R.string.allsmartinfo6));
                    TV_correntstateinfo.setTextColor(Color.parseColor(mContext
                            .getResources().getString(R.color.hl_gray4)));
                }
                TV_nowstateinfo.setText(mContext.getResources().getString(
                        R.string.allsmartinfo22));
                TV_nowstateinfo.setTextColor(Color.parseColor(mContext
                        .getResources().getString(R.color.hl_gray4)));
            }

        }

        // Because this test runs after the flag branches, an offline device always ends with the
        // offline texts whatever the flags held.
        if (!GxsUtil.isOnline(childinfo.getDevID())
                && !GxsUtil.isLANOnline(childinfo.getDevID())) {// 不在线

            setofflineshow(TV_nowstateinfo, TV_correntstateinfo, mContext);

        }

    }

    /**
     * Returns a mode-lock code: 2 when flag 31 is set, 0 when flag 28 is set, 1 otherwise; flag 29
     * does not change the result. Offline forces 2 at the end.
     */
    public static int getMLockState(Context mContext,
                                    SmartHomeDevInfo childinfo) {
        int type;
        if (GxsUtil.checklockBYTEstate(31, childinfo.getSample0())) {// 未申请入网

            type = 2;

        } else {
            if (GxsUtil.checklockBYTEstate(29, childinfo.getSample0())) {// 有申请入网

                if (GxsUtil.checklockBYTEstate(28, childinfo.getSample0())) {

                    type = 0;

                } else {

                    type = 1;
                }

            } else if (GxsUtil.checklockBYTEstate(28, childinfo.getSample0())) {

                type = 0;
            } else {

                type = 1;
            }

        }
        if (!GxsUtil.isOnline(childinfo.getDevID())
                && !GxsUtil.isLANOnline(childinfo.getDevID())) {// 不在线
            type = 2;
        }
        return type;
    }

    /**
     * Generic state display used for most zone types. Offline gives the offline look. Online with
     * flag 31 set gives openclockinfo19 in orange over remindinfo48 in gray, which differs from
     * seterrorshow in its second text and color. Otherwise the normal look is shown, and an alarm
     * flag 30 replaces both texts.
     */
    public static void setZoneState(Context mContext, String CorrectDevID,
                                    SmartHomeDevInfo childinfo, ToggleButton btn_openState,
                                    TextView  TV_correntstateinfo, TextView tv_fromdevname,
                                    LinearLayout LL_onesmartinfo, TextView  TV_nowstateinfo) {

        if (GxsUtil.isOnline(CorrectDevID)
                || GxsUtil.isLANOnline(CorrectDevID)) {// 在线

            if (GxsUtil.checklockBYTEstate(31, childinfo.getSample0())) {// 未申请入网

                btn_openState.setVisibility(View.GONE);

                TV_nowstateinfo.setVisibility(View.VISIBLE);
                TV_nowstateinfo.setText(mContext.getResources().getString(
                        R.string.openclockinfo19));
                TV_correntstateinfo.setText(mContext.getResources().getString(
                        R.string.remindinfo48));

                TV_correntstateinfo.setTextColor(Color.parseColor(mContext
                        .getResources().getString(R.color.hl_gray4)));
                TV_nowstateinfo.setTextColor(Color.parseColor(mContext
                        .getResources().getString(R.color.hl_orange)));
            } else {
                btn_openState.setVisibility(View.GONE);

                // The normal second text joins allsmartinfo11 and allsmartinfo12 with a tab
                // character.
                TV_correntstateinfo.setText(mContext.getResources().getString(
                        R.string.allsmartinfo11)
                        + "\t"
                        + mContext.getResources().getString(
                        R.string.allsmartinfo12));
                TV_correntstateinfo.setTextColor(Color.parseColor(mContext
                        .getResources().getString(R.color.hl_gray4)));

                TV_nowstateinfo.setVisibility(View.VISIBLE);
                TV_nowstateinfo.setText(mContext.getResources().getString(
                        R.string.allsmartinfo6));

                TV_nowstateinfo.setTextColor(Color.parseColor(mContext
                        .getResources().getString(R.color.hl_blue)));
                // Alarm: the second text becomes remindinfo25 in orange and the now-state text
                // changes from allsmartinfo6 in blue to allsmartinfo12 in gray.
                if (GxsUtil.checklockBYTEstate(30, childinfo.getSample0())) {

                    btn_openState.setVisibility(View.GONE);

                    TV_correntstateinfo.setText(mContext.getResources()
                            .getString(R.string.remindinfo25));
                    TV_correntstateinfo.setTextColor(Color.parseColor(mContext
                            .getResources().getString(R.color.hl_orange)));
                    TV_nowstateinfo.setVisibility(View.VISIBLE);
                    TV_nowstateinfo.setText(mContext.getResources().getString(
                            R.string.allsmartinfo12));
                    TV_nowstateinfo.setTextColor(Color.parseColor(mContext
                            .getResources().getString(R.color.hl_gray4)));
                }
            }

        } else {// 不在线

            setofflineshow(TV_nowstateinfo, TV_correntstateinfo, mContext);

        }

    }

    /**
     * Shows a plug's state: offline and not-joined use the shared looks; otherwise the second text
     * is always allsmartinfo6 in gray, and flag 28 picks the now-state text, mlockinfo7 in blue
     * when set and mlockinfo8 in gray when clear.
     */
    public static void setSmart_Power_PlugState(Context mContext,
                                                String CorrectDevID, SmartHomeDevInfo childinfo,
                                                ToggleButton btn_openState, TextView  TV_correntstateinfo,
                                                TextView tv_fromdevname, LinearLayout LL_onesmartinfo,
                                                TextView  TV_nowstateinfo) {

        if (GxsUtil.isOnline(CorrectDevID)
                || GxsUtil.isLANOnline(CorrectDevID)) {// 在线

            if (GxsUtil.checklockBYTEstate(31, childinfo.getSample0())) {// 未申请入网

                seterrorshow(TV_nowstateinfo, TV_correntstateinfo, mContext);

            } else {
                if (GxsUtil.checklockBYTEstate(28, childinfo.getSample0())) {

                    TV_correntstateinfo.setText(mContext.getResources()
                            .getString(R.string.allsmartinfo6));
                    TV_correntstateinfo.setTextColor(Color.parseColor(mContext
                            .getResources().getString(R.color.hl_gray4)));
                    TV_nowstateinfo.setText(mContext.getResources().getString(
                            R.string.mlockinfo7));
                    TV_nowstateinfo.setTextColor(Color.parseColor(mContext
                            .getResources().getString(R.color.hl_blue)));
                } else {
                    TV_correntstateinfo.setText(mContext.getResources()
                            .getString(R.string.allsmartinfo6));
                    TV_correntstateinfo.setTextColor(Color.parseColor(mContext
                            .getResources().getString(R.color.hl_gray4)));

                    TV_nowstateinfo.setText(mContext.getResources().getString(
                            R.string.mlockinfo8));
                    TV_nowstateinfo.setTextColor(Color.parseColor(mContext
                            .getResources().getString(R.color.hl_gray4)));
                }
            }

        } else {// 不在线

            setofflineshow(TV_nowstateinfo, TV_correntstateinfo, mContext);

        }

    }

    /**
     * Shared look for a device that is online but not joined (flag 31 set): openclockinfo19 in
     * orange over allsmartinfo19 in red_good. Only text and color change; visibility is left to
     * the caller.
     */
    public static void seterrorshow(TextView  TV_nowstateinfo,
                                    TextView  TV_correntstateinfo, Context mContext) {

        TV_nowstateinfo.setText(mContext.getResources().getString(
                R.string.openclockinfo19));
        TV_nowstateinfo.setTextColor(Color.parseColor(mContext.getResources()
                .getString(R.color.hl_orange)));

        TV_correntstateinfo.setText(mContext.getResources().getString(
                R.string.allsmartinfo19));
        TV_correntstateinfo.setTextColor(Color.parseColor(mContext
                .getResources().getString(R.color.red_good)));

    }

    /**
     * Shared offline look: allsmartinfo20 in orange over allsmartinfo18 in gray. Callers apply it
     * last, so it replaces any text written before it.
     */
    public static void setofflineshow(TextView  TV_nowstateinfo,
                                      TextView  TV_correntstateinfo, Context mContext) {

        TV_nowstateinfo.setText(mContext.getResources().getString(
                R.string.allsmartinfo20));
        TV_nowstateinfo.setTextColor(Color.parseColor(mContext.getResources()
                .getString(R.color.hl_orange)));

        TV_correntstateinfo.setText(mContext.getResources().getString(
                R.string.allsmartinfo18));

        TV_correntstateinfo.setTextColor(Color.parseColor(mContext
                .getResources().getString(R.color.hl_gray4)));

    }

    /**
     * Returns a plug code: 2 when offline or when flag 31 is set, 0 when flag 28 is set, 1
     * otherwise. The flag 29 branches give the same results, so only flag 28 decides once joined.
     */
    public static int getSmart_Power_PlugState(Context mContext,
                                               SmartHomeDevInfo childinfo) {
        int type;
        if (!GxsUtil.isOnline(childinfo.getDevID())
                && !GxsUtil.isLANOnline(childinfo.getDevID())) {// 不在线

            type = 2;

        } else {
            if (GxsUtil.checklockBYTEstate(31, childinfo.getSample0())) {// 未申请入网

                type = 2;

            } else {
                if (GxsUtil.checklockBYTEstate(29, childinfo.getSample0())) {// 有申请入网

                    if (GxsUtil.checklockBYTEstate(28, childinfo.getSample0())) {
                        type = 0;
                    } else {
                        type = 1;
                    }
                } else if (GxsUtil.checklockBYTEstate(28,
                        childinfo.getSample0())) {
                    type = 0;
                } else {
                    type = 1;
                }

            }
        }
        return type;
    }

    /**
     * Returns the switch layout code for one zone by looking it up in the device's zone list from
     * GxsUtil.getOnedevzonesInfo. Flags 3 and 4 of the zone action add 1 and 2: neither gives
     * 8194, flag 3 alone 8193, flag 4 alone 8195, both 8196. If the zone is not in the list, 8196
     * is returned.
     */
    public static int getlighttype(Context mContext, String CorrectDevID,
                                   String CorrectZoneID) {
        int mSwitchType = 8196;

        ArrayList<SmartHomeDevInfo> OneHWlist = GxsUtil.getOnedevzonesInfo(
                mContext, CorrectDevID);
        // The loop has no break, so if the list holds the same zone ID twice, the last match
        // decides.
        for (int i = 0; i < OneHWlist.size(); i++) {
            if (OneHWlist.get(i).getZoneID().equals(CorrectZoneID)) {// 找到一个子设备
                String action = OneHWlist.get(i).getZoneAction();

                // Worked case: flag 3 set and flag 4 clear gives type 1 and so 8193; both set
                // gives 1 + 2 = 3 and so 8196.
                int type = 0;
                if (GxsUtil.checklockBYTEstate(3, action)) {
                    type++;
                }
                if (GxsUtil.checklockBYTEstate(4, action)) {
                    type += 2;
                }
                switch (type) {
                    case 0:

                        mSwitchType = 8194;
                        break;
                    case 1:

                        mSwitchType = 8193;
                        break;
                    case 2:

                        mSwitchType = 8195;
                        break;
                    case 3:

                        mSwitchType = 8196;
                        break;

                    default:
                        break;
                }

            }

        }
        return mSwitchType;
    }

    /**
     * Shows per-switch on/off text for a zero-line light. The switch layout comes from
     * getlighttype, and flags 26 to 28 of sample0 give each switch's state. For example, layout
     * 8195 with flag 26 set and flag 28 clear gives "K1(" + SWITCH_ON + ")\tK2(" + SWITCH_OFF +
     * ")". Offline and not-joined use the shared looks.
     */
    public static void setzeroSmartLightState(Context mContext,
                                              String CorrectDevID, SmartHomeDevInfo childinfo,
                                              ToggleButton btn_openState, TextView  TV_correntstateinfo,
                                              TextView tv_fromdevname, LinearLayout LL_onesmartinfo,
                                              TextView  TV_nowstateinfo, RelativeLayout RL_buttonlist,
                                              Button BTN_Light_open, Button BTN_Light_close) {

        // Both the toggle and the button list are hidden on every call, before the online test.
        btn_openState.setVisibility(View.GONE);

        RL_buttonlist.setVisibility(View.GONE);


        if (GxsUtil.isOnline(CorrectDevID) || GxsUtil.isLANOnline(CorrectDevID)) {// 在线

            ToastUtil.gxsLog("7777", ""
                    + GxsUtil.getlowBYTEvalue(childinfo.getSample1()));
            if (GxsUtil.checklockBYTEstate(31, childinfo.getSample0())) {// 未申请入网

                seterrorshow(TV_nowstateinfo, TV_correntstateinfo, mContext);

            } else {
                // Starts empty and grows one "Kn(state)" part per switch; a switch code outside
                // the four cases leaves it empty and clears the now-state text.
                String mSwiitchshowinfo = "";

                int mSwitchType = getlighttype(mContext, CorrectDevID,
                        childinfo.getZoneID());

                // Flag to switch mapping: 8193 reads K1 from flag 27, 8194 from flag 26, 8195
                // reads K1 from 26 and K2 from 28, 8196 reads K1, K2 and K3 from 26, 27 and 28.
                switch (mSwitchType) {
                    case 8193:// K1
                        if (GxsUtil.checklockBYTEstate(27, childinfo.getSample0())) {
                            mSwiitchshowinfo = mSwiitchshowinfo
                                    + String.format("K1(%s)", mContext
                                    .getResources().getString(
                                            R.string.SWITCH_ON));
                        } else {
                            mSwiitchshowinfo = mSwiitchshowinfo
                                    + String.format("K1(%s)", mContext
                                    .getResources().getString(
                                            R.string.SWITCH_OFF));
                        }
                        break;
                    case 8194:
                        if (GxsUtil.checklockBYTEstate(26, childinfo.getSample0())) {
                            mSwiitchshowinfo = mSwiitchshowinfo
                                    + String.format("K1(%s)", mContext
                                    .getResources().getString(
                                            R.string.SWITCH_ON));
                        } else {
                            mSwiitchshowinfo = mSwiitchshowinfo
                                    + String.format("K1(%s)", mContext
                                    .getResources().getString(
                                            R.string.SWITCH_OFF));
                        }

                        break;
                    case 8195:

                        if (GxsUtil.checklockBYTEstate(26, childinfo.getSample0())) {
                            mSwiitchshowinfo = mSwiitchshowinfo
                                    + String.format("K1(%s)", mContext
                                    .getResources().getString(
                                            R.string.SWITCH_ON));
                        } else {
                            mSwiitchshowinfo = mSwiitchshowinfo
                                    + String.format("K1(%s)", mContext
                                    .getResources().getString(
                                            R.string.SWITCH_OFF));
                        }

                        // For 8195 the second switch is read from flag 28, not flag 27.
                        if (GxsUtil.checklockBYTEstate(28, childinfo.getSample0())) {
                            mSwiitchshowinfo = mSwiitchshowinfo
                                    + String.format("\tK2(%s)", mContext
                                    .getResources().getString(
                                            R.string.SWITCH_ON));
                        } else {
                            mSwiitchshowinfo = mSwiitchshowinfo
                                    + String.format("\tK2(%s)", mContext
                                    .getResources().getString(
                                            R.string.SWITCH_OFF));
                        }

                        break;
                    case 8196:

                        if (GxsUtil.checklockBYTEstate(26, childinfo.getSample0())) {
                            mSwiitchshowinfo = mSwiitchshowinfo
                                    + String.format("K1(%s)", mContext
                                    .getResources().getString(
                                            R.string.SWITCH_ON));
                        } else {
                            mSwiitchshowinfo = mSwiitchshowinfo
                                    + String.format("K1(%s)", mContext
                                    .getResources().getString(
                                            R.string.SWITCH_OFF));
                        }

                        if (GxsUtil.checklockBYTEstate(27, childinfo.getSample0())) {
                            mSwiitchshowinfo = mSwiitchshowinfo
                                    + String.format("\tK2(%s)", mContext
                                    .getResources().getString(
                                            R.string.SWITCH_ON));
                        } else {
                            mSwiitchshowinfo = mSwiitchshowinfo
                                    + String.format("\tK2(%s)", mContext
                                    .getResources().getString(
                                            R.string.SWITCH_OFF));
                        }

                        if (GxsUtil.checklockBYTEstate(28, childinfo.getSample0())) {
                            mSwiitchshowinfo = mSwiitchshowinfo
                                    + String.format("\tK3(%s)", mContext
                                    .getResources().getString(
                                            R.string.SWITCH_ON));
                        } else {
                            mSwiitchshowinfo = mSwiitchshowinfo
                                    + String.format("\tK3(%s)", mContext
                                    .getResources().getString(
                                            R.string.SWITCH_OFF));
                        }

                        break;

                    default:
                        break;
                }

                // The whole switch string goes into one view in blue, with allsmartinfo6 in gray
                // as the second text.
                TV_nowstateinfo.setText(mSwiitchshowinfo);
                TV_nowstateinfo.setTextColor(Color.parseColor(mContext
                        .getResources().getString(R.color.hl_blue)));

                TV_correntstateinfo.setText(mContext.getResources().getString(
                        R.string.allsmartinfo6));
                TV_correntstateinfo.setTextColor(Color.parseColor(mContext
                        .getResources().getString(R.color.hl_gray4)));

            }
        } else {// 不在线

            setofflineshow(TV_nowstateinfo, TV_correntstateinfo, mContext);

        }
    }

    /**
     * State display for type "19" lights. Online and joined writes only TV_nowstateinfo
     * (allsmartinfo6 in gray) and leaves TV_correntstateinfo as the caller set it; the error and
     * offline looks replace both texts.
     */
    public static void setSmartLightState(Context mContext,
                                          String CorrectDevID, SmartHomeDevInfo childinfo,
                                          ToggleButton btn_openState, TextView  TV_correntstateinfo,
                                          TextView tv_fromdevname, LinearLayout LL_onesmartinfo,
                                          TextView  TV_nowstateinfo, RelativeLayout RL_buttonlist,
                                          Button BTN_Light_open, Button BTN_Light_close) {

        btn_openState.setVisibility(View.GONE);

        RL_buttonlist.setVisibility(View.GONE);


        if (GxsUtil.isOnline(CorrectDevID) || GxsUtil.isLANOnline(CorrectDevID)) {// 在线

            ToastUtil.gxsLog("7777", ""
                    + GxsUtil.getlowBYTEvalue(childinfo.getSample1()));
            if (GxsUtil.checklockBYTEstate(31, childinfo.getSample0())) {// 未申请入网

                seterrorshow(TV_nowstateinfo, TV_correntstateinfo, mContext);

            } else {

                // TV_correntstateinfo is left alone here, so the smarthomepopinfo3 text that
                // setChildInfoForAllSmart writes before the call stays visible.
                TV_nowstateinfo.setText(mContext.getResources().getString(
                        R.string.allsmartinfo6));
                TV_nowstateinfo.setTextColor(Color.parseColor(mContext
                        .getResources().getString(R.color.hl_gray4)));
            }

        } else {// 不在线

            setofflineshow(TV_nowstateinfo, TV_correntstateinfo, mContext);

        }

    }

    /**
     * Returns a zero-line light code: 20 when offline or when flag 31 is set, 40 when flag 29 is
     * clear, otherwise 0 to 7 built from flags 26 to 28. Unlike the set handler, the switch layout
     * is taken from childinfo's own zone action, not from getlighttype's stored list.
     */
    public static int getzeroSmartLightState(Context mContext,
                                             SmartHomeDevInfo childinfo) {
        int type;
        if (!GxsUtil.isOnline(childinfo.getDevID())
                && !GxsUtil.isLANOnline(childinfo.getDevID())) {// 不在线
            type = 20;

        } else {

            ToastUtil.gxsLog("7777", ""
                    + GxsUtil.getlowBYTEvalue(childinfo.getSample1()));
            if (GxsUtil.checklockBYTEstate(31, childinfo.getSample0())) {// 未申请入网
                type = 20;

            } else {
                if (GxsUtil.checklockBYTEstate(29, childinfo.getSample0())) {

                    // The action string is read from childinfo; flags 3 and 4 of it give the same
                    // 8193 to 8196 layout as getlighttype.
                    String action = childinfo.getZoneAction();

                    int mSwitchType = 0;

                    int type2 = 0;
                    // type starts at 0 here, and type2 is always 0 to 3, so one of the four
                    // layouts below is always chosen.
                    type = 0;
                    if (GxsUtil.checklockBYTEstate(3, action)) {
                        type2++;
                    }
                    if (GxsUtil.checklockBYTEstate(4, action)) {
                        type2 += 2;
                    }
                    switch (type2) {
                        case 0:

                            mSwitchType = 8194;
                            break;
                        case 1:

                            mSwitchType = 8193;
                            break;
                        case 2:

                            mSwitchType = 8195;
                            break;
                        case 3:

                            mSwitchType = 8196;
                            break;

                        default:
                            break;
                    }

                    // Each switch adds a weight: for 8193 flag 27 gives 4; for 8194 flag 28 gives
                    // 4; for 8195 flag 28 gives 2 and flag 26 gives 4.
                    switch (mSwitchType) {
                        case 8193:
                            if (GxsUtil.checklockBYTEstate(27,
                                    childinfo.getSample0())) {
                                type = 0 + 4;
                            } else {
                                type = 0 + 0;
                            }
                            break;
                        case 8194:
                            if (GxsUtil.checklockBYTEstate(28,
                                    childinfo.getSample0())) {
                                type = 0 + 4;
                            } else {
                                type = 0 + 0;
                            }
                            break;
                        case 8195:
                            if (GxsUtil.checklockBYTEstate(28,
                                    childinfo.getSample0())) {
                                type = 0 + 2;
                            } else {
                                type = 0 + 0;
                            }

                            if (GxsUtil.checklockBYTEstate(26,
                                    childinfo.getSample0())) {
                                type = type + 4;
                            } else {
                                type = type + 0;
                            }

                            break;
                        // For 8196 flag 28 gives 1, flag 27 gives 2 and flag 26 gives 4, so flags
                        // 26 and 28 set give 4 + 1 = 5 and all three give 7.
                        case 8196:

                            if (GxsUtil.checklockBYTEstate(28,
                                    childinfo.getSample0())) {
                                type = 1;
                            } else {
                                type = 0;
                            }

                            if (GxsUtil.checklockBYTEstate(27,
                                    childinfo.getSample0())) {
                                type = type + 2;
                            } else {
                                type = type + 0;
                            }

                            if (GxsUtil.checklockBYTEstate(26,
                                    childinfo.getSample0())) {
                                type = type + 4;
                            } else {
                                type = type + 0;
                            }

                            break;

                        default:
                            break;
                    }
                } else {
                    // 40 marks online and joined with flag 29 clear; no switch flag is read then.
                    type = 40;
                }

            }
        }
        return type;
    }

    /**
     * Tells whether GetuiApplication.allsmartlist already holds a zone of the same type as ZoneID.
     * Types "19" and "21" count as one kind, as do "17" and "27"; all other types must match
     * exactly. Returns true on the first hit and false for an empty list.
     */
    public static boolean ishavethisZoneType(String ZoneID) {
        String ZoneIDtype = GxsUtil.getZoneType(ZoneID);

        String listZoneIDtype = "";
        // The list is shared static state in GetuiApplication, so the answer depends on what other
        // code has put in it at the time of the call.
        for (int j = 0; j < GetuiApplication.allsmartlist.size(); j++) {

            listZoneIDtype = GxsUtil.getZoneType(GetuiApplication.allsmartlist
                    .get(j).getzoneID());
            // Grouping is tested on the list entry's type; since each group holds both of its
            // codes, for example a query "21" against an entry "19" matches, while "23" against
            // "19" falls to the exact test and fails.
            if (listZoneIDtype.equals("19") || listZoneIDtype.equals("21")) {
                if (ZoneIDtype.equals("19") || ZoneIDtype.equals("21")) {
                    return true;
                }

            } else if (listZoneIDtype.equals("17")
                    || listZoneIDtype.equals("27")) {
                if (ZoneIDtype.equals("17") || ZoneIDtype.equals("27")) {
                    return true;
                }

            } else {

                if (ZoneIDtype.equals(listZoneIDtype)) {

                    return true;
                }

            }
        }

        return false;
    }

    /**
     * Same check as ishavethisZoneType, against GetuiApplication.allsmartlist2 and with other
     * groups: "80"/"81", "90"/"91", "A1"/"a1" and "a0"/"A0" each count as one type, so the letter
     * case of the hex codes does not matter there.
     */
    public static boolean ishavethisZoneTypeFragment6(String ZoneID) {
        String ZoneIDtype = GxsUtil.getZoneType(ZoneID);

        String listZoneIDtype = "";
        for (int j = 0; j < GetuiApplication.allsmartlist2.size(); j++) {

            listZoneIDtype = GxsUtil.getZoneType(GetuiApplication.allsmartlist2
                    .get(j).getzoneID());
            if (listZoneIDtype.equals("80") || listZoneIDtype.equals("81")) {
                if (ZoneIDtype.equals("80") || ZoneIDtype.equals("81")) {
                    return true;
                }

            } else if (listZoneIDtype.equals("90")
                    || listZoneIDtype.equals("91")) {
                if (ZoneIDtype.equals("90") || ZoneIDtype.equals("91")) {
                    return true;
                }

            } else if (listZoneIDtype.equals("A1")
                    || listZoneIDtype.equals("a1")) {
                if (ZoneIDtype.equals("A1") || ZoneIDtype.equals("a1")) {
                    return true;
                }

            } else if (listZoneIDtype.equals("a0")
                    || listZoneIDtype.equals("A0")) {
                if (ZoneIDtype.equals("a0") || ZoneIDtype.equals("A0")) {
                    return true;
                }

            } else {
                if (ZoneIDtype.equals(listZoneIDtype)) {

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns a new list of the entries of fregment1datas whose type matches zoneid's type,
     * keeping their order. The same grouping as ishavethisZoneType applies, with "19"/"21" and
     * "17"/"27" treated as one type. The input list is not changed and an empty input gives an
     * empty list.
     */
    public static ArrayList<SmartHomeDevInfo> getlistzone(String zoneid,
                                                           ArrayList<SmartHomeDevInfo> fregment1datas) {
        String mtypeString = GxsUtil.getZoneType(zoneid);
        // A fresh ArrayList is built, but it holds the same SmartHomeDevInfo objects as the input,
        // so changing an entry through either list changes it in both.
        ArrayList<SmartHomeDevInfo> mfregment1datas = new ArrayList<SmartHomeDevInfo>();
        for (int i = 0; i < fregment1datas.size(); i++) {
            String ZoneIDtype = GxsUtil.getZoneType(fregment1datas.get(i)
                    .getZoneID());
            // Each entry is first placed in its group; an entry of type "19" is kept when zoneid's
            // type is "19" or "21", and any other entry only on an exact match.
            if (ZoneIDtype.equals("19") || ZoneIDtype.equals("21")) {

                if (mtypeString.equals("19") || mtypeString.equals("21")) {
                    mfregment1datas.add(fregment1datas.get(i));

                }
            } else if (ZoneIDtype.equals("17") || ZoneIDtype.equals("27")) {

                if (mtypeString.equals("17") || mtypeString.equals("27")) {
                    mfregment1datas.add(fregment1datas.get(i));

                }

            } else {

                if (ZoneIDtype.equals(mtypeString)) {
                    mfregment1datas.add(fregment1datas.get(i));

                }
            }

        }
        return mfregment1datas;
    }

    /**
     * Filter with the grouping of ishavethisZoneTypeFragment6: "80"/"81", "90"/"91", "A1"/"a1" and
     * "a0"/"A0" each count as one type, and all other types must match exactly. Returns a new list
     * in input order that holds the same entry objects; the input list is left unchanged.
     */
    public static ArrayList<SmartHomeDevInfo> getfragment6listzone(String zoneid,
                                                                    ArrayList<SmartHomeDevInfo> fregment1datas) {
        String mtypeString = GxsUtil.getZoneType(zoneid);
        ArrayList<SmartHomeDevInfo> mfregment1datas = new ArrayList<SmartHomeDevInfo>();
        for (int i = 0; i < fregment1datas.size(); i++) {
            String ZoneIDtype = GxsUtil.getZoneType(fregment1datas.get(i)
                    .getZoneID());
            // Grouped codes are tested before the exact test, so a zone of type "a0" is kept for a
            // query of type "A0" and the other way round.
            if (ZoneIDtype.equals("80") || ZoneIDtype.equals("81")) {

                if (mtypeString.equals("80") || mtypeString.equals("81")) {
                    mfregment1datas.add(fregment1datas.get(i));

                }

            } else if (ZoneIDtype.equals("90") || ZoneIDtype.equals("91")) {

                if (mtypeString.equals("90") || mtypeString.equals("91")) {
                    mfregment1datas.add(fregment1datas.get(i));

                }
            } else if (ZoneIDtype.equals("A1") || ZoneIDtype.equals("a1")) {

                if (mtypeString.equals("A1") || mtypeString.equals("a1")) {
                    mfregment1datas.add(fregment1datas.get(i));

                }
            } else if (ZoneIDtype.equals("a0") || ZoneIDtype.equals("A0")) {

                if (mtypeString.equals("a0") || mtypeString.equals("A0")) {
                    mfregment1datas.add(fregment1datas.get(i));

                }
            } else {
                if (ZoneIDtype.equals(mtypeString)) {
                    mfregment1datas.add(fregment1datas.get(i));

                }
            }

        }
        return mfregment1datas;
    }

}
