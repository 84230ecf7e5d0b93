package com.sellavio.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.sellavio.easysee360.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtil {

    public static String getRefreashTime(Context context, int newType) {
        String timeStr = "...";
        try {
            timeStr = PreferenceUtil.readString(context,
                    "dev_login_", "NEWS_" + newType);
            if (TextUtils.isEmpty(timeStr)) {
                timeStr = "...";
            }
        } catch (Exception e) {
            ToastUtil.gxsLog("preferenceUtil");
        }
        return timeStr;
    }

    /**
     * 保存用户的报警Tid
     *
     * @param context
     */
    public static void setAlarmTid(Context context, String username, long Tid) {
        try {
            PreferenceUtil.write(context, "dev_login_",
                    "Tid_" + username, Tid);
        } catch (Exception e) {
            ToastUtil.gxsLog("保存Tid出错");
        }
    }

    /**
     * 读取用户保存的报警Tid
     *
     * @param context
     * @return
     */
    public static long getAlarmTid(Context context, String username) {
        long timeStr = 0;
        try {
            timeStr = PreferenceUtil.readLong(context, "dev_login_",
                    "Tid_" + username);
        } catch (Exception e) {

        }
        return timeStr;
    }

    public static String getSDcardrecordRefreashTime(Context context,
                                                     int newType) {
        String timeStr = "...";
        try {

            timeStr = PreferenceUtil.readString(context,
                    "dev_login_", "SDCard_" + newType);
            if (TextUtils.isEmpty(timeStr)) {
                timeStr = "...";
            }

        } catch (Exception e) {
        }
        return timeStr;
    }

    public static void setSDcardrecordRefreashTime(Context context, int newType) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            PreferenceUtil.write(context, "dev_login_", "SDCard_"
                    + newType, df.format(new Date()));
        } catch (Exception e) {
        }
    }

    public static void setRefreashTime(Context context, int newType) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            PreferenceUtil.write(context, "dev_login_",
                    "NEWS_" + newType, df.format(new Date()));
        } catch (Exception e) {
            ToastUtil.gxsLog("保存时间出错");
        }
    }

    public static String getbyteshow(String lockState, String ZoneIDtype) {
        String result = "";
        if (ZoneIDtype.equals("23") || ZoneIDtype.equals("30")
                || ZoneIDtype.equals("41") || ZoneIDtype.equals("20")
                || ZoneIDtype.equals("50") || ZoneIDtype.equals("90")
                || ZoneIDtype.equals("91") || ZoneIDtype.equals("80")
                || ZoneIDtype.equals("81")) {
            if (ZoneIDtype.equals("23")) {
                result = "[遥控器]...";
            } else if (ZoneIDtype.equals("30")) {
                result = "[紧急按钮]...";
            } else if (ZoneIDtype.equals("41")) {
                result = "[门磁]...";
            } else if (ZoneIDtype.equals("20")) {
                result = "[迎宾器]...";
            } else if (ZoneIDtype.equals("50")) {
                result = "[烟感]...";
            } else if (ZoneIDtype.equals("90") || ZoneIDtype.equals("91")) {
                result = "[防盗网探测器]...";
            } else if (ZoneIDtype.equals("80") || ZoneIDtype.equals("81")) {
                result = "[红外幕帘]...";
            }
            if (GxsUtil.checklockBYTEstate(31, lockState)) {
                result += "31位=1(失联)...";
            } else {
                result += "31位=0(通信正常)...";
            }

            if (GxsUtil.checklockBYTEstate(30, lockState)) {
                result += "30位=1(电池欠压)...";
            } else {
                result += "30位=0（电压正常）...";
            }

        } else if (ZoneIDtype.equals("18")) {
            result = "[红外遥控模块]...";
        } else if (ZoneIDtype.equals("70")) {
            if (GxsUtil.checklockBYTEstate(31, lockState)) {
                result += "31位=1(失联)...";
            } else {
                result += "31位=0(通信正常)...";
            }
            if (GxsUtil.checklockBYTEstate(30, lockState)) {
                result += "30位=1(电池欠压)...";
            } else {
                result += "30位=0（电池正常）...";
            }
            if (GxsUtil.checklockBYTEstate(29, lockState)) {
                result += "29位=1(学习模式)...";
            } else {
                result += "29位=0（正常模式！）...";
            }
            if (GxsUtil.checklockBYTEstate(29, lockState)) {
                result += "29位=1(学习模式)...";
            } else {
                result += "29位=0（正常模式！）...";
            }
            if (GxsUtil.checklockBYTEstate(28, lockState)) {
                result += "28位=1(学到有效IR)...";
            } else {
                result += "28位=0（无有效IR）...";
            }
            if (GxsUtil.checklockBYTEstate(27, lockState)) {
                result += "27位=1(发送完成)...";
            } else {
                result += "27位=0（未发送完成！）...";
            }
        } else if (ZoneIDtype.equals("a0") || ZoneIDtype.equals("A0")) {
            result = "[燃气]...";
            if (GxsUtil.checklockBYTEstate(31, lockState)) {
                result += "31位=1(失联)...";
            } else {
                result += "31位=0(通信正常)...";
            }

            if (GxsUtil.checklockBYTEstate(30, lockState)) {
                result += "30位=1(电池欠压)...";
            } else {
                result += "30位=0（电池正常）...";
            }

            if (GxsUtil.checklockBYTEstate(29, lockState)) {
                result += "29位=1(ST1浓度值有效)...";
            } else {
                result += "29位=0（ST1浓度值无效！）...";
            }

        } else if (ZoneIDtype.equals("29") || ZoneIDtype.equals("11")) {
            // 无状态解析
        } else if (ZoneIDtype.equals("22")) {
            result = "[窗帘控制器]...";
            if (GxsUtil.checklockBYTEstate(31, lockState)) {
                result += "31位=1(失联)...";
            } else {
                result += "31位=0(通信正常)...";
            }
            if (GxsUtil.checklockBYTEstate(30, lockState)) {
                result += "30位=1(电池欠压)...";
            } else {
                result += "30位=0(电池正常)...";
            }
            if (GxsUtil.checklockBYTEstate(29, lockState)) {
                result += "29位=1(B26-B28有效)...";
            } else {
                result += "29位=0（B26-B28无效！状态无效！！）...";
            }
            if (GxsUtil.checklockBYTEstate(28, lockState)) {
                result += "28位=1(STOP)...";
            } else {
                result += "28位=0（无）...";
            }
            if (GxsUtil.checklockBYTEstate(27, lockState)) {
                result += "27位=1(OPEN)...";
            } else {
                result += "27位=0（无）...";
            }
            if (GxsUtil.checklockBYTEstate(26, lockState)) {
                result += "26位=1(CLOSE)...";
            } else {
                result += "26位=0（无）...";
            }
        } else if (ZoneIDtype.equals("26")) {
            result = "[窗帘升降器]...";
            if (GxsUtil.checklockBYTEstate(31, lockState)) {
                result += "31位=1(失联)...";
            } else {
                result += "31位=0(通信正常)...";
            }
            if (GxsUtil.checklockBYTEstate(30, lockState)) {
                result += "30位=1(电池欠压)...";
            } else {
                result += "30位=0(电池正常)...";
            }
            if (GxsUtil.checklockBYTEstate(29, lockState)) {
                result += "29位=1(B26-B28有效)...";
            } else {
                result += "29位=0（B26-B28无效！状态无效！！）...";
            }
            if (GxsUtil.checklockBYTEstate(28, lockState)) {
                result += "28位=1(STOP)...";
            } else {
                result += "28位=0（无）...";
            }
            if (GxsUtil.checklockBYTEstate(27, lockState)) {
                result += "27位=1(UP)...";
            } else {
                result += "27位=0（无）...";
            }
            if (GxsUtil.checklockBYTEstate(26, lockState)) {
                result += "26位=1(DOWN)...";
            } else {
                result += "26位=0（无）...";
            }
        } else if (ZoneIDtype.equals("17")) {
            result = "[智能锁]...";
            if (GxsUtil.checklockBYTEstate(31, lockState)) {
                result += "31位=1(失联)...";
            } else {
                result += "31位=0(通信正常)...";
            }
            if (GxsUtil.checklockBYTEstate(30, lockState)) {
                result += "30位=1(电池欠压)...";
            } else {
                result += "30位=0(电池正常)...";
            }
            if (GxsUtil.checklockBYTEstate(29, lockState)) {
                result += "29位=1(把手不可开门)...";
            } else {
                result += "29位=0（把手可开门）...";
            }
            if (GxsUtil.checklockBYTEstate(28, lockState)) {
                result += "28位=1(B27有效)...";
            } else {
                result += "28位=0（B27无效）...";
            }
            if (GxsUtil.checklockBYTEstate(27, lockState)) {
                result += "27位=1(开锁密码错误)...";
            } else {
                result += "27位=0（开锁密码正确）...";
            }
            if (GxsUtil.checklockBYTEstate(26, lockState)) {
                result += "26位=1(B25有效)...";
            } else {
                result += "26位=0（B25无效！）...";
            }
            if (GxsUtil.checklockBYTEstate(25, lockState)) {
                result += "25位=1(关锁密码错误)...";
            } else {
                result += "25位=0（关锁密码正确）...";
            }
            if (GxsUtil.checklockBYTEstate(24, lockState)) {
                result += "24位=1(申请入网)...";
            } else {
                result += "24位=0（无申请入网）...";
            }
            if (GxsUtil.checklockBYTEstate(23, lockState)) {
                result += "23位=1(申请退网)...";
            } else {
                result += "23位=0（无申请退网）...";
            }
            if (GxsUtil.checklockBYTEstate(22, lockState)) {
                result += "22位=1(请求远程开锁)...";
            } else {
                result += "22位=0（无请求远程开锁）...";
            }
        } else if (ZoneIDtype.equals("27")) {
            result = "[智能锁2]...";
            if (GxsUtil.checklockBYTEstate(31, lockState)) {
                result += "31位=1(失联)...";
            } else {
                result += "31位=0(通信正常)...";
            }
            if (GxsUtil.checklockBYTEstate(30, lockState)) {
                result += "30位=1(电池欠压)...";
            } else {
                result += "30位=0(电池正常)...";
            }
            if (GxsUtil.checklockBYTEstate(29, lockState)) {
                result += "29位=1(把手不可开门)...";
            } else {
                result += "29位=0（把手可开门）...";
            }
            if (GxsUtil.checklockBYTEstate(28, lockState)) {
                result += "28位=1(B27有效)...";
            } else {
                result += "28位=0（B27无效）...";
            }
            if (GxsUtil.checklockBYTEstate(27, lockState)) {
                result += "27位=1(开锁密码错误)...";
            } else {
                result += "27位=0（开锁密码正确）...";
            }
            if (GxsUtil.checklockBYTEstate(26, lockState)) {
                result += "26位=1(B25有效)...";
            } else {
                result += "26位=0（B25无效！）...";
            }
            if (GxsUtil.checklockBYTEstate(25, lockState)) {
                result += "25位=1(关锁密码错误)...";
            } else {
                result += "25位=0（关锁密码正确）...";
            }
            if (GxsUtil.checklockBYTEstate(24, lockState)) {
                result += "24位=1(申请入网)...";
            } else {
                result += "24位=0（无申请入网）...";
            }
            if (GxsUtil.checklockBYTEstate(23, lockState)) {
                result += "23位=1(申请退网)...";
            } else {
                result += "23位=0（无申请退网）...";
            }
            if (GxsUtil.checklockBYTEstate(22, lockState)) {
                result += "22位=1(请求远程开锁)...";
            } else {
                result += "22位=0（无请求远程开锁）...";
            }
        } else if (ZoneIDtype.equals("24")) {
            result = "[门禁主机]...";
            if (GxsUtil.checklockBYTEstate(31, lockState)) {
                result += "31位=1(失联)...";
            } else {
                result += "31位=0(通信正常)...";
            }
            if (GxsUtil.checklockBYTEstate(30, lockState)) {
                result += "30位=1(电池欠压)...";
            } else {
                result += "30位=0（电池正常）...";
            }
            if (GxsUtil.checklockBYTEstate(29, lockState)) {
                result += "29位=1(28位有效，开关状态有效)...";
            } else {
                result += "29位=0(28位无效，开关状态无效)...";
            }
            if (GxsUtil.checklockBYTEstate(28, lockState)) {
                result += "28位=1(开启)...";
            } else {
                result += "28位=0（关闭）...";
            }
            if (GxsUtil.checklockBYTEstate(27, lockState)) {
                result += "27位=1(B26-B19开锁卡号有效)...";
            } else {
                result += "27位=0（B26-B19开锁卡号无效）...";
            }
            if (GxsUtil.checklockBYTEstate(18, lockState)) {
                result += "18位=1(关锁失败标志有效)...";
            } else {
                result += "18位=0（B17-B16无效）...";
            }
            if (GxsUtil.checklockBYTEstate(17, lockState)
                    && GxsUtil.checklockBYTEstate(16, lockState)) {
                result += "17位=1、16位=1(电路故障)...";
            } else if (!GxsUtil.checklockBYTEstate(17, lockState)
                    && GxsUtil.checklockBYTEstate(16, lockState)) {
                result += "17位=0\u000e位=1（密码错误）...";
            } else if (GxsUtil.checklockBYTEstate(17, lockState)
                    && !GxsUtil.checklockBYTEstate(16, lockState)) {
                result += "17位=1\u000e位=0（门不在状态）...";
            } else if (!GxsUtil.checklockBYTEstate(17, lockState)
                    && !GxsUtil.checklockBYTEstate(16, lockState)) {
                result += "17位=0\u000e位=0（无状态）...";
            }
            if (GxsUtil.checklockBYTEstate(15, lockState)) {
                result += "15位=1(开锁失败标志有效)...";
            } else {
                result += "15位=0（B14-B13无效）...";
            }
            if (GxsUtil.checklockBYTEstate(14, lockState)
                    && GxsUtil.checklockBYTEstate(13, lockState)) {
                result += "14位=1、13位=1(电路故障)...";
            } else if (!GxsUtil.checklockBYTEstate(14, lockState)
                    && GxsUtil.checklockBYTEstate(13, lockState)) {
                result += "14位=0\u000b位=1（密码错误）...";
            } else if (GxsUtil.checklockBYTEstate(14, lockState)
                    && !GxsUtil.checklockBYTEstate(13, lockState)) {
                result += "14位=1\u000b位=0（门不在状态）...";
            } else if (!GxsUtil.checklockBYTEstate(14, lockState)
                    && !GxsUtil.checklockBYTEstate(13, lockState)) {
                result += "14位=0\u000b位=0（无状态）...";
            }
        } else if (ZoneIDtype.equals("13") || ZoneIDtype.equals("14")) {
            // 无状态解析
        } else if (ZoneIDtype.equals("A1") || ZoneIDtype.equals("a1")) {
            result = "[一氧化碳探测器]...";
            if (GxsUtil.checklockBYTEstate(31, lockState)) {
                result += "31位=1(失联)...";
            } else {
                result += "31位=0(通信正常)...";
            }
            if (GxsUtil.checklockBYTEstate(30, lockState)) {
                result += "30位=1(电池欠压)...";
            } else {
                result += "30位=0(电池正常)...";
            }
            if (GxsUtil.checklockBYTEstate(29, lockState)) {
                result += "29位=1(ST1有效)...";
            } else {
                result += "29位=0(ST1无效.一氧化碳数据无效！)...";
            }
        } else if (ZoneIDtype.equals("15")) {
            // 智能插座
            result = "[智能插座]...";
            if (GxsUtil.checklockBYTEstate(31, lockState)) {
                result += "31位=1(失联)...";
            } else {
                result += "31位=0(通信正常)...";
            }
            if (GxsUtil.checklockBYTEstate(30, lockState)) {
                result += "30位=1(电池欠压)...";
            } else {
                result += "30位=0(电池正常)...";
            }
            if (GxsUtil.checklockBYTEstate(29, lockState)) {
                result += "29位=1(B28有效，开关状态有效)...";
            } else {
                result += "29位=0(B28无效，开关状态无效！)...";
            }
            if (GxsUtil.checklockBYTEstate(28, lockState)) {
                result += "28位=1(开启)...";
            } else {
                result += "28位=0（关闭）...";
            }

        } else if (ZoneIDtype.equals("16")) {
            // 甲醛探测器
            result = "[甲醛探测器]...";
            if (GxsUtil.checklockBYTEstate(31, lockState)) {
                result += "31位=1(失联！)...";
            } else {
                result += "31位=0(通信正常)...";
            }
            if (GxsUtil.checklockBYTEstate(30, lockState)) {
                result += "30位=1(电池欠压！)...";
            } else {
                result += "30位=0(电池正常)...";
            }
            if (GxsUtil.checklockBYTEstate(29, lockState)) {
                result += "29位=1(ST1甲醛浓度有效)...";
            } else {
                result += "29位=0（ST1甲醛浓度无效！）...";
            }
            if (GxsUtil.checklockBYTEstate(28, lockState)) {
                result += "28位=1(ST1温度有效)...";
            } else {
                result += "28位=0（ST1温度无效！）...";
            }
            if (GxsUtil.checklockBYTEstate(27, lockState)) {
                result += "27位=1(ST1相对湿度有效)...";
            } else {
                result += "27位=0（ST1相对湿度无效！）...";
            }
        } else if (ZoneIDtype.equals("19")) {
            result = "单火线是没有状态反馈";
        } else if (ZoneIDtype.equals("21")) {
            result = "[零火线灯控]...";
            if (GxsUtil.checklockBYTEstate(31, lockState)) {
                result += "31位=1(失联)...";
            } else {
                result += "31位=0(通信正常)...";
            }
            if (GxsUtil.checklockBYTEstate(30, lockState)) {
                result += "30位=1(电池欠压)...";
            } else {
                result += "30位=0(电池正常)...";
            }
            if (GxsUtil.checklockBYTEstate(29, lockState)) {
                result += "29位=1(B18-B28有效)...";
            } else {
                result += "29位=0(B18-B28无效！开关状态无效)...";
            }
            if (GxsUtil.checklockBYTEstate(28, lockState)) {
                result += "28位=1(K3开)...";
            } else {
                result += "28位=0（ K3关）...";
            }

            if (GxsUtil.checklockBYTEstate(27, lockState)) {
                result += "27位=1(K2开)...";
            } else {
                result += "27位=0（K2关）...";
            }
            if (GxsUtil.checklockBYTEstate(26, lockState)) {
                result += "26位=1(K1开)...";
            } else {
                result += "26位=0（K1关）...";
            }
        } else if (ZoneIDtype.equals("00")) {
            result = "[PIR]...";
            if (GxsUtil.checklockBYTEstate(31, lockState)) {
                result += "31位=1(失联)...";
            } else {
                result += "31位=0(通信正常)...";
            }
            if (GxsUtil.checklockBYTEstate(30, lockState)) {
                result += "30位=1(电池欠压)...";
            } else {
                result += "30位=0（电池正常）...";
            }
            if (GxsUtil.checklockBYTEstate(29, lockState)) {
                result += "29位=1()...";
            } else {
                result += "29位=0...";
            }
            if (GxsUtil.checklockBYTEstate(28, lockState)) {
                result += "28位=1()...";
            } else {
                result += "28位=0...";
            }
            if (GxsUtil.checklockBYTEstate(27, lockState)) {
                result += "27位=1()...";
            } else {
                result += "27位=0...";
            }
            if (GxsUtil.checklockBYTEstate(26, lockState)) {
                result += "26位=1()...";
            } else {
                result += "26位=0...";
            }
        }
        result += "\n****************************************************";
        return result;
    }

    public static String base64addmi(String info) {
        String strBase64 = new String(Base64.encode(info.getBytes(),
                Base64.DEFAULT));
        return strBase64;
    }

    public static String base64backmi(String info) {
        String strBase64 = new String(Base64.decode(info.getBytes(),
                Base64.DEFAULT));
        return strBase64;
    }

    public static String GetCountryZipCode(Context mContext) {
        String CountryZipCode = "";
        TelephonyManager manager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // 获取SIM卡所属国家
        String CountryID = manager.getSimCountryIso().toUpperCase();
        String[] rl = mContext.getResources().getStringArray(
                R.array.CountryCodes);
        for (int i = 0; i < rl.length; i++) {
            String[] g = rl[i].split(",");
            if (g[1].trim().equals(CountryID.trim())) {
                CountryZipCode = g[0];
                break;
            }
        }
        return CountryZipCode;
    }
}
