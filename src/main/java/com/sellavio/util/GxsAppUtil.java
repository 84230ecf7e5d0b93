/*
 * Maps device and zone type codes to string and drawable resources, and builds the connection
 * parameters used to send XML and control commands to a device. It also computes hourly, daily and
 * monthly averages of stored sensor samples, copies and filters zone lists, and rebuilds the
 * shared static lists that screens read from GetuiApplication. Connection data flows from getdata
 * or GxsUtil.getDEVdata into AllParam or SmartHomeControl, and then out through a broadcast.
 * Infrared remote entries are read from InfraredRemotesTable.xml, and the method that deletes them
 * edits a _buf copy of that file. Most methods catch their own exceptions and return a default
 * value instead of throwing.
 */
package com.sellavio.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.HW_value_Info;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.AllParam;
import com.sellavio.common.FileUtil;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.common.SmartHomeControl;
import com.sellavio.data.DatabaseContext;
import com.sellavio.data.SdCardDBHelper;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.dalneTia.SmartHome;

import et.song.global.ETGlobal;
import et.song.global.IRremoteInfo;
import et.song.global.PullSaveXMLService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public class GxsAppUtil {

	/**
	 * Matches the whole Type string exactly, not a prefix: "a0" maps to accinfo5, but "a0123456"
	 * falls through to the default alarm_control. "A0"/"a0" and "A1"/"a1" accept either letter
	 * case; the other codes are digits only. A null Type throws NullPointerException because
	 * nothing here catches it.
	 */
	public static int GET_string_show(String Type) {
		int info = R.string.alarm_control;
		if (Type.equals("00000000")) {
			info = R.string.accinfo11;
		} else if (Type.equals("a0") || Type.equals("A0")) {
			info = R.string.accinfo5;
		} else if (Type.equals("41")) {
			info = R.string.accinfo3;
		} else if (Type.equals("20")) {
			info = R.string.accinfo15;
		} else if (Type.equals("30")) {
			info = R.string.accinfo2;
		} else if (Type.equals("23")) {
			info = R.string.accinfo1;
		} else if (Type.equals("50")) {
			info = R.string.accinfo4;
		} else if (Type.equals("18")) {
			info = R.string.HW_RF_ID_INFO1;
		} else if (Type.equals("90") || Type.equals("91")) {
			info = R.string.accinfo13;
		} else if (Type.equals("80") || Type.equals("81")) {
			info = R.string.accinfo6;
		} else if (Type.equals("A1") || Type.equals("a1")) {
			info = R.string.accinfo7;
		} else if (Type.equals("16")) {
			info = R.string.accinfo9;
		}
		return info;
	}

	/**
	 * Always puts the same six int keys ("tvtitle", "tv_info1" to "tv_info5"), so readers never
	 * need a presence check. Unknown codes leave all six at alarm_control. Unlike GET_string_show,
	 * "00" is accepted next to "00000000", and "29" has its own entry.
	 */
	public static Bundle GET_introduce_show(String Type) {
		Bundle bundle = new Bundle();
		int tvtitle = R.string.alarm_control;
		int info1 = R.string.alarm_control;
		int info2 = R.string.alarm_control;
		int info3 = R.string.alarm_control;
		int info4 = R.string.alarm_control;
		int info5 = R.string.alarm_control;

		if (Type.equals("00000000") || Type.equals("00")) {
			tvtitle = R.string.PIR_title;
			info1 = R.string.PIR_info1;
			info2 = R.string.PIR_info2;
			info3 = R.string.PIR_info3;
			info4 = R.string.PIR_info4;
			info5 = R.string.PIR_info5;
		} else if (Type.equals("a0") || Type.equals("A0")) {
			tvtitle = R.string.Gas_alarm_title;
			info1 = R.string.Gas_alarm_info1;
			info2 = R.string.Gas_alarm_info2;
			info3 = R.string.Gas_alarm_info3;
			info4 = R.string.Gas_alarm_info4;
			info5 = R.string.Gas_alarm_info5;
		} else if (Type.equals("41")) {
			tvtitle = R.string.DoorContact_title;
			info1 = R.string.DoorContact_info1;
			info2 = R.string.DoorContact_info2;
			info3 = R.string.DoorContact_info3;
			info4 = R.string.DoorContact_info4;
			info5 = R.string.DoorContact_info5;
		} else if (Type.equals("29")) {
			tvtitle = R.string.BWMS_title;
			info1 = R.string.BWMS_info1;
			info2 = R.string.BWMS_info2;
			info3 = R.string.BWMS_info3;
			info4 = R.string.BWMS_info4;
			info5 = R.string.BWMS_info5;
		} else if (Type.equals("20")) {
			tvtitle = R.string.WELCOME_title;
			info1 = R.string.WELCOME_info1;
			info2 = R.string.WELCOME_info2;
			info3 = R.string.WELCOME_info3;
			info4 = R.string.WELCOME_info4;
			info5 = R.string.WELCOME_info5;
		} else if (Type.equals("30")) {
			tvtitle = R.string.SOS_alarm_title;
			info1 = R.string.SOS_alarm_info1;
			info2 = R.string.SOS_alarm_info2;
			info3 = R.string.SOS_alarm_info3;
			info4 = R.string.SOS_alarm_info4;
			info5 = R.string.SOS_alarm_info5;
		} else if (Type.equals("23")) {
			tvtitle = R.string.RemoteControl_title;
			info1 = R.string.RemoteControl_info1;
			info2 = R.string.RemoteControl_info2;
			info3 = R.string.RemoteControl_info3;
			info4 = R.string.RemoteControl_info4;
			info5 = R.string.RemoteControl_info5;
		} else if (Type.equals("50")) {
			tvtitle = R.string.Smoke_alarm_title;
			info1 = R.string.Smoke_alarm_info1;
			info2 = R.string.Smoke_alarm_info2;
			info3 = R.string.Smoke_alarm_info3;
			info4 = R.string.Smoke_alarm_info4;
			info5 = R.string.Smoke_alarm_info5;
		} else if (Type.equals("18")) {
			tvtitle = R.string.RF_IR_MODE_title;
			info1 = R.string.RF_IR_MODE_info1;
			info2 = R.string.RF_IR_MODE_info2;
			info3 = R.string.RF_IR_MODE_info3;
			info4 = R.string.RF_IR_MODE_info4;
			info5 = R.string.RF_IR_MODE_info5;
		} else if (Type.equals("90") || Type.equals("91")) {
			tvtitle = R.string.Burglar_mesh_alarm_title;
			info1 = R.string.Burglar_mesh_alarm_info1;
			info2 = R.string.Burglar_mesh_alarm_info2;
			info3 = R.string.Burglar_mesh_alarm_info3;
			info4 = R.string.Burglar_mesh_alarm_info4;
			info5 = R.string.Burglar_mesh_alarm_info5;
		} else if (Type.equals("80") || Type.equals("81")) {
			tvtitle = R.string.Infrared_curtain_title;
			info1 = R.string.Infrared_curtain_info1;
			info2 = R.string.Infrared_curtain_info2;
			info3 = R.string.Infrared_curtain_info3;
			info4 = R.string.Infrared_curtain_info4;
			info5 = R.string.Infrared_curtain_info5;
		} else if (Type.equals("A1") || Type.equals("a1")) {
			tvtitle = R.string.CO_ALARM_title;
			info1 = R.string.CO_ALARM_info1;
			info2 = R.string.CO_ALARM_info2;
			info3 = R.string.CO_ALARM_info3;
			info4 = R.string.CO_ALARM_info4;
			info5 = R.string.CO_ALARM_info5;
		} else if (Type.equals("16")) {
			tvtitle = R.string.Formaldehyde_alarm_title;
			info1 = R.string.Formaldehyde_alarm_info1;
			info2 = R.string.Formaldehyde_alarm_info2;
			info3 = R.string.Formaldehyde_alarm_info3;
			info4 = R.string.Formaldehyde_alarm_info4;
			info5 = R.string.Formaldehyde_alarm_info5;
		}

		bundle.putInt("tvtitle", tvtitle);
		bundle.putInt("tv_info1", info1);
		bundle.putInt("tv_info2", info2);
		bundle.putInt("tv_info3", info3);
		bundle.putInt("tv_info4", info4);
		bundle.putInt("tv_info5", info5);
		return bundle;
	}

	/**
	 * Reads FileUtil.getDevMXLPath() + filename + ".xml". A missing file or a parse error is
	 * swallowed, and the freshly built empty GxsXMLinfo is returned instead. The stream opened
	 * here is passed to ParserStream and is not closed in this method.
	 */
	public static GxsXMLinfo GET_One_Dev_xml_Info(String filename) {
		GxsXMLinfo info = new GxsXMLinfo();
		try {
			File file = new File(FileUtil.getDevMXLPath() + filename + ".xml");
			InputStream inputStream = new FileInputStream(file);
			info = new GxsXmlPullParser().ParserStream(inputStream,
					FileUtil.getDevMXLPath() + filename + ".xml");
		} catch (Exception e) {
		}
		return info;

	}

	/**
	 * Chooses the transport from GxsUtil.deceiveOnlineFlag. Flags 0 and 1 fill identical P2P
	 * fields (mode 1) from the first stored LAN record. Flags 2 and 3 fill LAN fields (mode 0)
	 * from GxsUtil.get_OneLanDevinfo. Any other flag, or an empty lookup, returns an AllParam with
	 * no fields set by this method. The user and password always come from the "dev_login_"
	 * preferences, not from the device record.
	 */
	public static AllParam getdata(Context mContext, String correctDevID) {
		int correctonlineflag = GxsUtil.deceiveOnlineFlag(correctDevID);
		AllParam gxsinternet = new AllParam();
		try {
			if (correctonlineflag == 1) {
				// P2P
				ArrayList<InternetSetInfo> list = GetuiApplication
						.DatabaseService_findOneLanDeviceListInfo(correctDevID);
				// Only index 0 of the stored records is used, so duplicate entries for one device
				// after the first are ignored.
				if ((list != null) && (list.size() > 0)) {
					gxsinternet.setDevID(correctDevID);
					gxsinternet.setLocalIp(list.get(0).getLocalIP());
					gxsinternet.setMode(1);
					gxsinternet.setMsgPort(0);
					gxsinternet.setPassword(PreferenceUtil.readString(mContext,
							"dev_login_", "LOGIN_CET_password"));
					gxsinternet.setTransIP(list.get(0).getP2pIp());
					gxsinternet.setTransport(list.get(0).getP2pPort());
					gxsinternet.setUser(PreferenceUtil.readString(mContext,
							"dev_login_", "LOGIN_CET_username"));
				}
			} else if (correctonlineflag == 0) {
				// p2p
				ArrayList<InternetSetInfo> list = GetuiApplication
						.DatabaseService_findOneLanDeviceListInfo(correctDevID);
				if ((list != null) && (list.size() > 0)) {
					gxsinternet.setDevID(correctDevID);
					gxsinternet.setLocalIp(list.get(0).getLocalIP());
					gxsinternet.setMode(1);
					gxsinternet.setMsgPort(0);
					gxsinternet.setPassword(PreferenceUtil.readString(mContext,
							"dev_login_", "LOGIN_CET_password"));
					gxsinternet.setTransIP(list.get(0).getP2pIp());
					gxsinternet.setTransport(list.get(0).getP2pPort());
					gxsinternet.setUser(PreferenceUtil.readString(mContext,
							"dev_login_", "LOGIN_CET_username"));
				}
			} else if ((correctonlineflag == 2) || (correctonlineflag == 3)) {
				// LAN
				gxsinternet.setMode(0);
				DevListInfo devinfo = new DevListInfo();
				devinfo = GxsUtil.get_OneLanDevinfo(correctDevID);
				if (devinfo != null) {
					gxsinternet.setMsgPort(devinfo.getPort());
					gxsinternet.setLocalIp(devinfo.getIp());
					gxsinternet.setDevID(devinfo.getDevID());
					gxsinternet.setUser(PreferenceUtil.readString(mContext,
							"dev_login_", "LOGIN_CET_username"));
					gxsinternet.setPassword(PreferenceUtil.readString(mContext,
							"dev_login_", "LOGIN_CET_password"));
				}
			}
		} catch (Exception e) {
		}
		return gxsinternet;
	}

	/**
	 * Mutates the caller's list: each zone's alarm type is converted in place before the XML is
	 * built, so the objects must not be reused where the original format is expected.
	 */
	public static void sendxml(Context mContext,
			ArrayList<SmartHomeDevInfo> info, String correctDevID,
			AllParam gxsinternet,String BroadcastTAG) {
		GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();
		try {
			gxsXMLinfo = GET_One_Dev_xml_Info(correctDevID);
		} catch (Exception e) {
		}

		if (gxsXMLinfo != null) {
			// PUC_ID is bumped twice per send. If it starts at 5, this line makes it 6, the XML is
			// tagged "6", and the post-increment at the call below leaves 7.
			GetuiApplication.PUC_ID++;
			for (int i = 0; i < info.size(); i++) {
				info.get(i).setZoneAlarmType(
						GxsUtil.changalarm_type_en_to_num(info.get(i)
								.getZoneAlarmType()));
			}
			String xml = MakeXML.getZONES_VALUE_Xml2(mContext, correctDevID, ""
					+ (GetuiApplication.PUC_ID++), info, -1, -1);
			// The returned XML is stored on gxsinternet before the broadcast, so the broadcast
			// receives parameters that already carry the payload.
			ToastUtil.gxsLog("3333", xml);
			gxsinternet.setXml(xml);
			MakeXML.sendGXSBordcast2(xml,BroadcastTAG, gxsinternet);

		} else {
			ToastUtil.toast(mContext, "error");
		}
	}

	// Shows a progress dialog; unless dialogoutflag is set within Time * 100 ms,
	// msg is sent to handler.
	public static Dialog ShowDialog(Context mContext, String dialogshowinfo,
			final Handler handler, final int msg, final int Time) {
		Dialog myDialog = MyProgressDialog
				.show(mContext, dialogshowinfo, false, true);
		// Cleared before the worker starts, so a true value left over from an earlier dialog does
		// not cancel this timer immediately.
		GetuiApplication.dialogoutflag = false;
		GetuiApplication.cachedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					for (int i = 0; i < Time; i++) {
						Thread.sleep(100);
						if (GetuiApplication.dialogoutflag)
							return;
					}

					// Runs on the pool thread; the Handler delivers msg on the thread its Looper
					// belongs to.
					handler.sendEmptyMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});

		return myDialog;
	}

	/**
	 * Looks only at the first two characters: "a0"/"A0" gives 1, "A1"/"a1" gives 2, "16" gives 3,
	 * and anything else gives 0. An ID shorter than two characters throws
	 * StringIndexOutOfBoundsException, which is not caught here.
	 */
	public static int which_HW_Type(String CorrectZID) {
		int correctUIshowType = 0;
		String zoneTypeString = CorrectZID.substring(0, 2);
		if (zoneTypeString.equals("a0") || zoneTypeString.equals("A0")) {
			correctUIshowType = 1;
		} else if (zoneTypeString.equals("A1") || zoneTypeString.equals("a1")) {
			correctUIshowType = 2;
		} else if (zoneTypeString.equals("16")) {
			correctUIshowType = 3;
		}
		return correctUIshowType;
	}

	/**
	 * Prefix-based like which_HW_Type, but unknown prefixes map to unknowalarmarea rather than a
	 * default type name. "23" resolves to remote_control here, while GET_string_show maps it to
	 * accinfo1. Any exception, such as a string under two characters, returns Type unchanged.
	 */
	public static String GET_zoneName_show(Context mContext, String Type) {
		int correcttype = 0;
		String nameString = Type;
		try {
			String zoneTypeString = Type.substring(0, 2);
			if (zoneTypeString.equals("a0") || zoneTypeString.equals("A0")) {
				correcttype = R.string.accinfo5;
			} else if (zoneTypeString.equals("41")) {
				correcttype = R.string.accinfo3;
			} else if (zoneTypeString.equals("20")) {
				correcttype = R.string.accinfo15;
			} else if (zoneTypeString.equals("30")) {
				correcttype = R.string.accinfo2;
			} else if (zoneTypeString.equals("23")) {
				correcttype = R.string.remote_control;
			} else if (zoneTypeString.equals("50")) {
				correcttype = R.string.accinfo4;
			} else if (zoneTypeString.equals("90")
					|| zoneTypeString.equals("91")) {
				correcttype = R.string.accinfo13;
			} else if (zoneTypeString.equals("80")
					|| zoneTypeString.equals("81")) {
				correcttype = R.string.accinfo6;
			} else if (zoneTypeString.equals("A1") || zoneTypeString.equals("a1")) {
				correcttype = R.string.accinfo7;
			} else if (zoneTypeString.equals("16")) {
				correcttype = R.string.accinfo9;
			} else {
				correcttype = R.string.unknowalarmarea;
			}
			nameString = mContext.getResources().getString(
					correcttype);
		} catch (Exception e) {
		}
		return nameString;
	}

	/**
	 * Parses base 16, so "1A" gives 26 and "a0" gives 160. Null or non-hex input, or a value that
	 * overflows a long, returns 0, which cannot be told apart from a real "0".
	 */
	public static long StringHextoDec(String instring) {
		long num = 0;
		try {
			num = Long.parseLong(instring, 16);
		} catch (Exception e) {
		}
		return num;
	}

	/**
	 * Returns "" instead of throwing when the resource ID is not found.
	 */
	public static String getString(Context mContext, int n) {
		String value = "";
		try {
			value = mContext.getResources().getString(n);
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * Copies the connection fields from GxsUtil.getDEVdata into a SmartHomeControl, adds the
	 * St0–St3 values and the detector ID, and hands it to SmartHome before sending the broadcast.
	 * The instruct string is the device ID followed by broadcast_REQ, so with ID "X1" and request
	 * "REQ" it becomes "X1REQ".
	 */
	public static void getHWcorrectinfos(Context mContext,
			String correctDevID, String CorrectZID, String action,
			String controlXml, String retcode, long St0, long St1, long St2,
			long St3, String broadcast_REQ, String Broadcastkey) {

		AllParam gxsinternet = GxsUtil.getDEVdata(mContext, correctDevID);

		SmartHomeControl mySmartHomeControl = new SmartHomeControl();
		mySmartHomeControl.setAction(action);
		mySmartHomeControl.setControlXml(controlXml);
		ToastUtil.gxsLog("controlXml", controlXml);
		mySmartHomeControl.setDevID(correctDevID);
		mySmartHomeControl.setDevType(GxsUtil.getDEVtype(correctDevID));
		mySmartHomeControl.setLocalIp(gxsinternet.getLocalIp());
		mySmartHomeControl.setMode(gxsinternet.getMode());
		mySmartHomeControl.setMsgPort(gxsinternet.getMsgPort());
		mySmartHomeControl.setPassword(gxsinternet.getPassword());
		mySmartHomeControl.setRetCode(retcode);
		mySmartHomeControl.setSamrtDetectorID(CorrectZID);
		mySmartHomeControl.setInstruct(correctDevID + broadcast_REQ);
		mySmartHomeControl.setSt0(St0);
		mySmartHomeControl.setSt1(St1);
		mySmartHomeControl.setSt2(St2);
		mySmartHomeControl.setSt3(St3);
		mySmartHomeControl.setTransIP(gxsinternet.getTransIP());
		mySmartHomeControl.setTransport(gxsinternet.getTransport());
		mySmartHomeControl.setUser(gxsinternet.getUser());
		// The control object is handed over before the broadcast below is sent.
		SmartHome.setSmartHomeControlList(mySmartHomeControl);
		GetuiApplication.sendbroadcast(broadcast_REQ, Broadcastkey, "");
	}

	public static LinkedList<Float> getOneDayHW_value_Info(Context mContext,
			HW_value_Info hw_value_Info, String date, int which, int hour) {
		// Hourly averages of the selected sample value for one day
		LinkedList<Float> dataSeries1 = new LinkedList<Float>();
		try {
			// Creates the shared database context and its helper on first use, so the method also
			// works when nothing else has opened the database yet.
			if (GetuiApplication.Global_DatabaseContext == null) {
				GetuiApplication.Global_DatabaseContext = new DatabaseContext(
						GetuiApplication.mApplication.getApplicationContext());
				SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
						GetuiApplication.Global_DatabaseContext);
				GetuiApplication.Global_DatabaseContext
						.Set_dbOpenHelper(dbOpenHelper);
			}
			ToastUtil.gxsLog("1234", "hour==========" + hour);
			String[] timeArray = { " 00:00:00", " 01:00:00", " 02:00:00",
					" 03:00:00", " 04:00:00", " 05:00:00", " 06:00:00",
					" 07:00:00", " 08:00:00", " 09:00:00", " 10:00:00",
					" 11:00:00", " 12:00:00", " 13:00:00", " 14:00:00",
					" 15:00:00", " 16:00:00", " 17:00:00", " 18:00:00",
					" 19:00:00", " 20:00:00", " 21:00:00", " 22:00:00",
					" 23:00:00", " 23:59:59" };
			// Each pass i queries the window from timeArray[i] to timeArray[i + 1], so hour h
			// produces h + 1 values. With hour = 23 the last window ends at " 23:59:59", which
			// gives 24 hourly averages.
			for (int i = 0; i < hour + 1; i++) {
				ArrayList<HW_value_Info> mList = new ArrayList<HW_value_Info>();
				mList = GetuiApplication.Global_DatabaseContext
						.find_SampleTime_from_to_HW_value_Info(hw_value_Info,
								date + timeArray[i],
								date + timeArray[i + 1], date);
				float value_sum = 0;
				// Chooses what gets averaged. 1 and 4 use GxsUtil.getHighBYTEvalue(16, sample1)
				// unscaled, 2 uses the same call on sample2 divided by 10, and 3 uses the low byte
				// of sample1 divided by 10. Any other value adds nothing, so every hour becomes 0.
				switch (which) {
				case 1:
				case 4:
					for (int j = 0; j < mList.size(); j++) {
						value_sum = value_sum
								+ GxsUtil.getHighBYTEvalue(16,
										mList.get(j).getSample1());
					}
					break;
				case 2:
					for (int j = 0; j < mList.size(); j++) {
						value_sum = value_sum
								+ (float) GxsUtil.getHighBYTEvalue(16,
										mList.get(j).getSample2()) / 10;
					}
					break;
				case 3:
					for (int j = 0; j < mList.size(); j++) {
						value_sum = value_sum
								+ (float) GxsUtil.getlowBYTEvalue(mList.get(j)
										.getSample1()) / 10;
					}
					break;
				}
				// Turns the sum into a mean. For which = 2 with high-byte values 250 and 260, the
				// sum 25.0 + 26.0 = 51.0 becomes 25.5. An hour with no samples stays 0 and skips
				// the division by zero.
				if (mList.size() > 0) {
					value_sum = value_sum / (float) mList.size();
				}
				dataSeries1.add(value_sum);
			}
		} catch (Exception e) {
		}
		return dataSeries1;
	}

	/**
	 * Sums the hourly list from getOneDayHW_value_Info and always divides by 24, not by the list
	 * length. Empty hours count as 0 and pull the average down.
	 */
	public static float getOneDay_average_HW_value_Info(Context mContext,
			HW_value_Info hw_value_Info, String date, int which) {
		LinkedList<Float> dataSeries1 = new LinkedList<Float>();
		dataSeries1 = getOneDayHW_value_Info(mContext, hw_value_Info, date,
				which, 25);
		float valueSum = 0;
		for (int i = 0; i < dataSeries1.size(); i++) {
			valueSum = valueSum + dataSeries1.get(i);
		}
		return valueSum / 24;
	}

	/**
	 * Divides by a fixed 24 whatever the list length. A null list returns 0.
	 */
	public static float getOneDay_average_HW_value_Info2(
			LinkedList<Double> dataSeries1) {
		float valueSum = 0;
		if (dataSeries1 != null) {
			for (int i = 0; i < dataSeries1.size(); i++) {
				valueSum = (float) (valueSum + dataSeries1.get(i));
			}
		}
		return valueSum / 24;
	}

	/**
	 * Calendar months are zero-based, so 2 means March. Going back one day from March 1 lands on
	 * the last day of February, which is 29 in a leap year and 28 otherwise.
	 */
	public static int get2Days(int year) {
		Calendar c = Calendar.getInstance();
		c.set(year, 2, 1);
		c.add(Calendar.DAY_OF_MONTH, -1);
		return c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * whichmonth is 1-based. Values outside 1–12 fall through to the default of 31.
	 */
	public static int getOneMonthhowmanydays(int year, int whichmonth) {
		int days = 31;
		switch (whichmonth) {
		case 1:
			days = 31;
			break;
		case 2:
			days = get2Days(year);
			break;
		case 3:
			days = 31;
			break;
		case 4:
			days = 30;
			break;
		case 5:
			days = 31;
			break;
		case 6:
			days = 30;
			break;
		case 7:
			days = 31;
			break;
		case 8:
			days = 31;
			break;
		case 9:
			days = 30;
			break;
		case 10:
			days = 31;
			break;
		case 11:
			days = 30;
			break;
		case 12:
			days = 31;
			break;
		}
		return days;
	}

	/**
	 * Builds zero-padded "yyyy-MM-dd" strings. With whichmonth 3, day 5 gives year + "-03-05".
	 * When getallflag is false, nowday sets the length, so nowday 0 returns an empty array and a
	 * negative nowday throws NegativeArraySizeException.
	 */
	public static String[] getonemontheverydate(int year, int whichmonth,
			int nowday, boolean getallflag) {
		int days;
		if (getallflag) {
			days = getOneMonthhowmanydays(year, whichmonth);
		} else {
			days = nowday;
		}
		String[] date = new String[days];
		for (int i = 1; i < days + 1; i++) {
			// yyyy-MM-dd
			if (i < 10) {
				if (whichmonth < 10) {
					date[i - 1] = year + "-0" + whichmonth + "-0" + i;
				} else {
					date[i - 1] = year + "-" + whichmonth + "-0" + i;
				}
			} else {
				if (whichmonth < 10) {
					date[i - 1] = year + "-0" + whichmonth + "-" + i;
				} else {
					date[i - 1] = year + "-" + whichmonth + "-" + i;
				}
			}
		}
		return date;
	}

	/**
	 * Writes each date into the caller's hw_value_Info (Standby1) before averaging that day. After
	 * the call, the object still holds the last date in the array.
	 */
	public static LinkedList<Float> getOneMonthforday_average_HW_value_Info(
			Context mContext, HW_value_Info hw_value_Info, String[] date,
			int which) {
		LinkedList<Float> dataSeries1 = new LinkedList<Float>();
		for (int i = 0; i < date.length; i++) {
			hw_value_Info.setStandby1(date[i]);
			dataSeries1.add(getOneDay_average_HW_value_Info(mContext,
					hw_value_Info, date[i], which));
		}

		return dataSeries1;
	}

	/**
	 * Divides by the calendar length of the month, not by the number of entries. Ten daily values
	 * summing 200 in a 30-day month give about 6.67.
	 */
	public static float getOneMonth_average_HW_value_Info2(
			LinkedList<Float> dataSeries1, int year, int month) {
		float valueSum = 0;
		for (int i = 0; i < dataSeries1.size(); i++) {
			valueSum = valueSum + dataSeries1.get(i);
		}
		return valueSum / getOneMonthhowmanydays(year, month);
	}

	/**
	 * Empties the target first and then fills it with new objects whose fields are copied from the
	 * source. Later edits to the copies therefore do not touch the source objects, although field
	 * values such as strings are shared. Only the listed fields are carried over; ZoneRes and the
	 * Virtual_ values are not set. If both arguments are the same list, it is cleared and ends
	 * empty.
	 */
	public static ArrayList<SmartHomeDevInfo> copyListBUF(
			ArrayList<SmartHomeDevInfo> listinfo,
			ArrayList<SmartHomeDevInfo> zonesinfoesBUF) {
		zonesinfoesBUF.removeAll(zonesinfoesBUF);
		for (int i = 0; i < listinfo.size(); i++) {
			SmartHomeDevInfo mSmartHomeDevInfo = new SmartHomeDevInfo();
			mSmartHomeDevInfo.setDevID(listinfo.get(i).getDevID());
			mSmartHomeDevInfo.setLastID(listinfo.get(i).getLastID());
			mSmartHomeDevInfo.setPassword(listinfo.get(i).getPassword());
			mSmartHomeDevInfo.setSample0(listinfo.get(i).getSample0());
			mSmartHomeDevInfo.setSample1(listinfo.get(i).getSample1());
			mSmartHomeDevInfo.setSample2(listinfo.get(i).getSample2());
			mSmartHomeDevInfo.setSample3(listinfo.get(i).getSample3());
			mSmartHomeDevInfo.setSampleTime(listinfo.get(i).getSampleTime());
			mSmartHomeDevInfo.setServiceaddress(listinfo.get(i)
					.getServiceaddress());
			mSmartHomeDevInfo.setSmartID(listinfo.get(i).getSmartID());
			mSmartHomeDevInfo.setUsername(listinfo.get(i).getUsername());
			mSmartHomeDevInfo.setZoneAction(listinfo.get(i).getZoneAction());
			mSmartHomeDevInfo.setZoneAlarmType(listinfo.get(i)
					.getZoneAlarmType());
			mSmartHomeDevInfo.setZoneCanDelete(listinfo.get(i)
					.getZoneCanDelete());
			mSmartHomeDevInfo.setZoneDelayTime(listinfo.get(i)
					.getZoneDelayTime());
			mSmartHomeDevInfo.setZoneID(listinfo.get(i).getZoneID());
			mSmartHomeDevInfo.setZoneName(listinfo.get(i).getZoneName());
			mSmartHomeDevInfo
					.setZoneOpenState(listinfo.get(i).getZoneOpenState());
			mSmartHomeDevInfo.setZoneType(listinfo.get(i).getZoneType());
			mSmartHomeDevInfo.setZone_BINDV(listinfo.get(i).getZone_BINDV());
			mSmartHomeDevInfo.setZone_CH(listinfo.get(i).getZone_CH());
			mSmartHomeDevInfo.setZone_LIVE(listinfo.get(i).getZone_LIVE());
			mSmartHomeDevInfo.setZone_X(listinfo.get(i).getZone_X());
			mSmartHomeDevInfo.setZone_Y(listinfo.get(i).getZone_Y());
			zonesinfoesBUF.add(mSmartHomeDevInfo);
		}
		return zonesinfoesBUF;
	}

	public static void log(ArrayList<SmartHomeDevInfo> list, String info) {
		ToastUtil.gxsLog("switch", info);
		if ((list == null) || (list.size() == 0)) {
			ToastUtil.gxsLog("switch", "size=0");
			return;
		}
		// A null list has already been logged as "size=0" above and does not reach this loop.
		for (int i = 0; i < list.size(); i++) {
			ToastUtil.gxsLog("switch", " ==============ID="
					+ list.get(i).getDevID() + "===========");
			ToastUtil.gxsLog("switch",
					" getZoneID=" + list.get(i).getZoneID());
			ToastUtil.gxsLog(
					"switch",
					" ZoneName=" + list.get(i).getZoneName()
							+ " getZoneAction="
							+ list.get(i).getZoneAction() + " OpenState="
							+ list.get(i).getZoneOpenState());
		}
	}

	/**
	 * Removes every entry with a matching ZoneID, not just the first, and changes the caller's
	 * list in place. A null ZoneID on an entry throws NullPointerException.
	 */
	public static ArrayList<SmartHomeDevInfo> getafterdeleteOneHWlist(
			ArrayList<SmartHomeDevInfo> list, String ZoneID) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getZoneID().equals(ZoneID)) {
				list.remove(i);
				// Steps back because remove shifts the next element into slot i; without this, two
				// adjacent matches would leave the second one in place.
				i--;
			}
		}
		return list;
	}

	public static void save(Context mContext, String flag, String value) {
		PreferenceUtil.write(mContext, "HWDATA", flag, value);
	}

	/**
	 * The float is truncated to a long before it is stored, so 3.7 is saved as 3 and must be read
	 * back with getlong, not as a float.
	 */
	public static void save(Context mContext, String flag, float value) {
		PreferenceUtil.write(mContext, "HWDATA", flag, (long) value);
	}

	public static void save(Context mContext, String flag, int value) {
		PreferenceUtil.write(mContext, "HWDATA", flag, value);
	}

	/**
	 * All these getters read the "HWDATA" store written by save, returning "" or 0 when the read
	 * throws.
	 */
	public static String get(Context mContext, String flag) {
		String data = "";
		try {
			data = PreferenceUtil.readString(mContext, "HWDATA", flag);
		} catch (Exception e) {

		}
		return data;
	}
	
	public static long getlong(Context mContext, String flag) {
		long data = 0;
		try {
			data = PreferenceUtil.readLong(mContext, "HWDATA", flag);
		} catch (Exception e) {
		}
		return data;
	}

	public static int getint(Context mContext, String flag) {
		int data = 0;
		try {
			data = PreferenceUtil.readInt(mContext, "HWDATA", flag);
		} catch (Exception e) {
		}
		return data;
	}

	/**
	 * Looks for accid among the zones saved for DEVID (ZONEZID0, ZONEZID1, … up to ZONEZONES_SIZE)
	 * and returns the matching ZONENAME. With no saved zones, no match, or any exception, it falls
	 * back to a type name derived from accid through LongtoHexString and GET_zoneName_show.
	 */
	public static String findAlarmAccName(Context mContext, String DEVID,
			String accid) {
		String accnameString = accid;
		boolean hadfindflag = false;
		int num;
		try {
			num = PreferenceUtil.readInt(mContext, "dev_id_" + DEVID,
					"ZONEZONES_SIZE");
			if (num != 0) {
				for (int i = 0; i < num; i++) {
					// Prefixing with "" turns a null read into the string "null", so equals never
					// throws here.
					String accidpreString = "" + SavePreference.readOneDevInfo(mContext, DEVID, "ZONEZID"+i);
					if (accidpreString.equals(accid)) {
						accnameString = SavePreference.readOneDevInfo(mContext, DEVID, "ZONENAME"+i);
						hadfindflag = true;
						break;
					}
				}
				if (!hadfindflag) {
					accnameString = GET_zoneName_show(mContext, LongtoHexString(accid));
				}
			} else {
				accnameString = GET_zoneName_show(mContext, LongtoHexString(accid));
			}
		} catch (Exception e) {
			accnameString = GET_zoneName_show(mContext, LongtoHexString(accid));
		}

		return accnameString;
	}

	/**
	 * Converts a decimal string to lowercase hex only when it is above 100000000. For example,
	 * "2684354560" becomes "a0000000", whose "a0" prefix GET_zoneName_show recognises. Smaller
	 * numbers and non-numeric strings are returned unchanged.
	 */
	public static String LongtoHexString(String value) {
		try {
			long longvalue = Long.parseLong(value);
			if (longvalue > 100000000) {
				try {
					value = Long.toHexString(longvalue);
				} catch (Exception e) {
				}
			}
		} catch (NumberFormatException e) {
		}
		return value;
	}

	/**
	 * Collects the category-3 smart-home zones, then adds one virtual entry for each infrared
	 * remote in InfraredRemotesTable.xml that belongs to GetuiApplication.UserName. It then
	 * replaces the contents of GetuiApplication.fregment1datas with the result. The shared list is
	 * cleared and refilled in place, so holders of the list reference see the new contents.
	 */
	public static void getfregment5data(Context mContext) {
		ArrayList<SmartHomeDevInfo> hardwareinfoes = GxsUtil.getsmarthomedevInfoes(mContext, 5);
		ArrayList<SmartHomeDevInfo> mharDevInfosBUF = new ArrayList<SmartHomeDevInfo>();
		for (int i = 0; i < hardwareinfoes.size(); i++) {
			if (GxsUtil.ISsmarthomedev(
					hardwareinfoes.get(i).getZoneID(), 3)) {
				mharDevInfosBUF.add(hardwareinfoes.get(i));
			}
		}
		String fileName = PullSaveXMLService.getDevMXLPath()
				+ "InfraredRemotesTable" + ".xml";
		boolean fileIsExists = PullSaveXMLService.fileIsExists(fileName);
		if (fileIsExists) {
			try {
				InputStream in = new FileInputStream(fileName);
				List<IRremoteInfo> IRremoteList;
				IRremoteList = PullSaveXMLService.getIRremoteList(in);
				for (IRremoteInfo list : IRremoteList) {
					Log.i("TAG", list.getCurrectDevID());
					SmartHomeDevInfo msmarthomedevinfo = new SmartHomeDevInfo();
					// Remotes owned by other users are skipped, though an empty SmartHomeDevInfo
					// is still created for them and then dropped.
					if (list.getCurrectUsername().equals(
							GetuiApplication.UserName)) {

						msmarthomedevinfo.setVirtual_MainZoneID(list
								.getCurrectZoneID());
						msmarthomedevinfo.setDevID(list.getCurrectDevID());
						msmarthomedevinfo.setZoneName(list
								.getVirtual_ZoneName());
						msmarthomedevinfo.setServiceaddress(list
								.getCurrectSVR());
						msmarthomedevinfo
								.setUsername(list.getCurrectUsername());
						msmarthomedevinfo.setZoneRes(list.getType());
						msmarthomedevinfo.setVirtual_ZoneIndex(list
								.getIrcodeid());

						msmarthomedevinfo.setVirtual_ZoneID(list
								.getVirtual_ZoneID());
						// The main zone's display name comes from findAlarmAccName, so it uses a
						// saved name when there is one and a type name otherwise.
						String accnameString = findAlarmAccName(mContext,
								list.getCurrectDevID(), list.getCurrectZoneID());
						String devnameString = GxsUtil.getDEVname(
								mContext, list.getCurrectDevID());
						msmarthomedevinfo
								.setVirtual_MainZonename(accnameString);
						msmarthomedevinfo.setVirtual_MainDevname(devnameString);
						mharDevInfosBUF.add(msmarthomedevinfo);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		GetuiApplication.fregment1datas
				.removeAll(GetuiApplication.fregment1datas);
		ToastUtil.gxsLog("addhw", "\u6e05\u9664GetuiApplication.fregment5datas");
		for (int i = 0; i < mharDevInfosBUF.size(); i++) {
			GetuiApplication.fregment1datas.add(mharDevInfosBUF.get(i));
		}
		ToastUtil.gxsLog("addhw", "GetuiApplication.fregment5datas="
				+ GetuiApplication.fregment1datas.size());
	}

	/**
	 * Same pattern as getfregment5data, but for category 2 with no infrared remotes, and it
	 * republishes into GetuiApplication.fregment2datas.
	 */
	public static void getfregment6data(Context mContext) {
		ArrayList<SmartHomeDevInfo> hardwareinfoes = GxsUtil.getsmarthomedevInfoes(mContext, 5);
		ArrayList<SmartHomeDevInfo> mharDevInfosBUF = new ArrayList<SmartHomeDevInfo>();
		for (int i = 0; i < hardwareinfoes.size(); i++) {
			if (GxsUtil.ISsmarthomedev(
					hardwareinfoes.get(i).getZoneID(), 2)) {
				mharDevInfosBUF.add(hardwareinfoes.get(i));
			}
		}
		GetuiApplication.fregment2datas
				.removeAll(GetuiApplication.fregment2datas);
		ToastUtil.gxsLog("addhw123", "\u6e05\u9664GetuiApplication.fregment6datas");
		for (int i = 0; i < mharDevInfosBUF.size(); i++) {
			GetuiApplication.fregment2datas.add(mharDevInfosBUF.get(i));
		}
		ToastUtil.gxsLog("addhw123", "GetuiApplication.fregment6datas="
				+ GetuiApplication.fregment2datas.size());
	}

	/**
	 * Per-device version of getfregment5data. The database query uses the NowchooseDevID
	 * parameter, while the remote filter compares against the static
	 * GetuiApplication.NowchooseDevID, so the two are expected to hold the same value.
	 */
	public static void getOneDevAllSmartdata(Context mContext,
			String NowchooseDevID) {
		ArrayList<SmartHomeDevInfo> hardwareinfoes = GxsUtil.getONEDEVsmarthomedevInfoes(mContext, 5,
				NowchooseDevID);
		ArrayList<SmartHomeDevInfo> mharDevInfosBUF = new ArrayList<SmartHomeDevInfo>();
		for (int i = 0; i < hardwareinfoes.size(); i++) {
			if (GxsUtil.ISsmarthomedev(
					hardwareinfoes.get(i).getZoneID(), 3)) {
				mharDevInfosBUF.add(hardwareinfoes.get(i));
			}
		}
		String fileName = PullSaveXMLService.getDevMXLPath()
				+ "InfraredRemotesTable" + ".xml";
		boolean fileIsExists = PullSaveXMLService.fileIsExists(fileName);
		if (fileIsExists) {
			try {
				InputStream in = new FileInputStream(fileName);
				List<IRremoteInfo> IRremoteList;
				IRremoteList = PullSaveXMLService.getIRremoteList(in);
				for (IRremoteInfo list : IRremoteList) {
					Log.i("TAG", list.getCurrectDevID());
					SmartHomeDevInfo msmarthomedevinfo = new SmartHomeDevInfo();

					if (list.getCurrectUsername().equals(
							GetuiApplication.UserName)
							&& list.getCurrectDevID().equals(
									GetuiApplication.NowchooseDevID)) {
						msmarthomedevinfo.setVirtual_MainZoneID(list
								.getCurrectZoneID());
						msmarthomedevinfo.setDevID(list.getCurrectDevID());
						msmarthomedevinfo.setZoneName(list
								.getVirtual_ZoneName());
						msmarthomedevinfo.setServiceaddress(list
								.getCurrectSVR());
						msmarthomedevinfo
								.setUsername(list.getCurrectUsername());
						msmarthomedevinfo.setZoneRes(list.getType());
						msmarthomedevinfo.setVirtual_ZoneIndex(list
								.getIrcodeid());

						msmarthomedevinfo.setVirtual_ZoneID(list
								.getVirtual_ZoneID());
						String accnameString = findAlarmAccName(mContext,
								list.getCurrectDevID(), list.getCurrectZoneID());
						String devnameString = GxsUtil.getDEVname(
								mContext, list.getCurrectDevID());
						msmarthomedevinfo
								.setVirtual_MainZonename(accnameString);
						msmarthomedevinfo.setVirtual_MainDevname(devnameString);
						mharDevInfosBUF.add(msmarthomedevinfo);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		GetuiApplication.fregment1datas
				.removeAll(GetuiApplication.fregment1datas);
		ToastUtil.gxsLog("addhw", "\u6e05\u9664GetuiApplication.fregment1datas");
		for (int i = 0; i < mharDevInfosBUF.size(); i++) {
			GetuiApplication.fregment1datas.add(mharDevInfosBUF.get(i));
		}
		ToastUtil.gxsLog("addhw", "GetuiApplication.fregment1datas="
				+ GetuiApplication.fregment1datas.size());
	}

	/**
	 * Keeps only the category-8 zones of one device and republishes them into
	 * GetuiApplication.videopalySmartdatas; no infrared remotes are added.
	 */
	public static void getOneDevvideoplayAlldata(Context mContext,
			String NowchooseDevID) {
		ArrayList<SmartHomeDevInfo> hardwareinfoes = GxsUtil.getONEDEVsmarthomedevInfoes(mContext, 5,
				NowchooseDevID);
		ArrayList<SmartHomeDevInfo> mharDevInfosBUF = new ArrayList<SmartHomeDevInfo>();
		for (int i = 0; i < hardwareinfoes.size(); i++) {
			if (GxsUtil.ISsmarthomedev(
					hardwareinfoes.get(i).getZoneID(), 8)) {
				mharDevInfosBUF.add(hardwareinfoes.get(i));
			}
		}
		GetuiApplication.videopalySmartdatas
				.removeAll(GetuiApplication.videopalySmartdatas);
		ToastUtil.gxsLog("addhw", "\u6e05\u9664GetuiApplication.videopalySmartdatas");
		for (int i = 0; i < mharDevInfosBUF.size(); i++) {
			GetuiApplication.videopalySmartdatas.add(mharDevInfosBUF.get(i));
		}
		ToastUtil.gxsLog("addhw", "GetuiApplication.videopalySmartdatas="
				+ GetuiApplication.videopalySmartdatas.size());
	}

	/**
	 * The four values written come from GlobalArea.getGetBackData(), not from the method's
	 * arguments, so that object must be filled before this is called.
	 */
	public static void SaveBackUpdata(Context mContext, String UpdateTime,
			long fileID, String fileName, int DataSize) {
		PreferenceUtil.write(mContext, "dev_login_", "BACKUP_DATA_UpdateTime",
				GlobalArea.getGetBackData().getUpdateTime());
		PreferenceUtil.write(mContext, "dev_login_", "BACKUP_DATA_fileID",
				GlobalArea.getGetBackData().getId());
		PreferenceUtil.write(mContext, "dev_login_", "BACKUP_DATA_fileName",
				GlobalArea.getGetBackData().getName());
		PreferenceUtil.write(mContext, "dev_login_", "BACKUP_DATA_DataSize",
				GlobalArea.getGetBackData().getDataSize());
	}

	/**
	 * The checks run in order. The exact IDs "FF" and "BBBB" come first, then the two-character
	 * type from GxsUtil.getZoneType, then exact full IDs, and finally ZoneRes for anything else.
	 * If nothing matches, the view keeps its current background. The size is set in every case.
	 */
	public static void setImageForActionCHoose(Context mContext, ImageView iv,
			String ZoneID, String ZoneRes, int width, int height) {

		String ZoneIDtype = GxsUtil.getZoneType(ZoneID);
		if (ZoneID.equals("FF")) {
			iv.setBackgroundResource(R.drawable.hwadd1);
		} else if (ZoneID.equals("BBBB")) {
			iv.setBackgroundResource(R.drawable.hwmore1);
		} else if (ZoneIDtype.equals("23")) {
			iv.setBackgroundResource(R.drawable.control_nor);
		} else if (ZoneIDtype.equals("30")) {
			iv.setBackgroundResource(R.drawable.sos_nor);
		} else if (ZoneIDtype.equals("41")) {
			iv.setBackgroundResource(R.drawable.doorcontact1);
		} else if (ZoneIDtype.equals("20")) {
			iv.setBackgroundResource(R.drawable.btn_welcome);
		} else if (ZoneIDtype.equals("70")) {
			iv.setBackgroundResource(R.drawable.icon_set_lock2);
		} else if (ZoneIDtype.equals("50")) {
			iv.setBackgroundResource(R.drawable.smoke);
		} else if (ZoneIDtype.equals("a0") || ZoneIDtype.equals("A0")) {
			iv.setBackgroundResource(R.drawable.gas1);
		} else if (ZoneIDtype.equals("90") || ZoneIDtype.equals("91")) {
			iv.setBackgroundResource(R.drawable.burglarmesh1);
		} else if (ZoneIDtype.equals("80") || ZoneIDtype.equals("81")) {
			iv.setBackgroundResource(R.drawable.infrared_curtain1);
		} else if (ZoneIDtype.equals("24")) {
			iv.setBackgroundResource(R.drawable.ci_li_open_2);
		} else if (ZoneIDtype.equals("17") || ZoneIDtype.equals("27")) {
			iv.setBackgroundResource(R.drawable.clockopen1);
		} else if (ZoneIDtype.equals("29")) {
			iv.setBackgroundResource(R.drawable.volice_light_nor);
		} else if (ZoneIDtype.equals("11")) {
			iv.setBackgroundResource(R.drawable.stb1);
		} else if (ZoneIDtype.equals("22")) {
			iv.setBackgroundResource(R.drawable.wd3);
		} else if (ZoneIDtype.equals("26")) {
			iv.setBackgroundResource(R.drawable.aurtain_levelers_mid);
		} else if (ZoneIDtype.equals("13")) {
			iv.setBackgroundResource(R.drawable.light4);
		} else if (ZoneIDtype.equals("14")) {
			iv.setBackgroundResource(R.drawable.warning_board);
		} else if (ZoneIDtype.equals("A1") || ZoneIDtype.equals("a1")) {
			iv.setBackgroundResource(R.drawable.coa);
		} else if (ZoneIDtype.equals("15")) {
			iv.setBackgroundResource(R.drawable.socket1);
		} else if (ZoneIDtype.equals("16")) {
			iv.setBackgroundResource(R.drawable.hcho);
		} else if (ZoneIDtype.equals("18")) {
			iv.setBackgroundResource(R.drawable.rf_ir_mode1);
		} else if (ZoneIDtype.equals("19")) {
			iv.setBackgroundResource(R.drawable.light4);
		} else if (ZoneIDtype.equals("21")) {
			iv.setBackgroundResource(R.drawable.light4);
		} else if (ZoneID.equals("00000000")) {
			iv.setBackgroundResource(R.drawable.pir1);
		} else if (ZoneID.equals("0000000A") || ZoneID.equals("0000000B")
				|| ZoneID.equals("0000000C") || ZoneID.equals("0000000D")
				|| ZoneID.equals("0000000E") || ZoneID.equals("0000000F")
				|| ZoneID.equals("0000000a") || ZoneID.equals("0000000b")
				|| ZoneID.equals("0000000c") || ZoneID.equals("0000000d")
				|| ZoneID.equals("0000000e") || ZoneID.equals("0000000f")
				|| ZoneID.equals("00000010") || ZoneID.equals("00000011")
				|| ZoneID.equals("00000012")) {

			iv.setBackgroundResource(R.drawable.burglarmesh1);

		} else {

			// Handles IDs with no known type, such as infrared remote entries, by using the
			// ZoneRes value instead.
			if (ZoneRes.equals("2")) {
				iv.setBackgroundResource(R.drawable.television1);
			} else if (ZoneRes.equals("1")) {
				iv.setBackgroundResource(R.drawable.air_condition1);
			} else if (ZoneRes.equals("3")) {
				iv.setBackgroundResource(R.drawable.fan1);
			} else if (ZoneRes.equals("4")) {
				iv.setBackgroundResource(R.drawable.stb1);
			}
		}
		ViewGroup.LayoutParams para;
		para = iv.getLayoutParams();
		// width and height are given in dp and converted to pixels for this screen's density.
		para.height = StaticData.dip2px(mContext, height);
		para.width = StaticData.dip2px(mContext, width);
		iv.setLayoutParams(para);

	}

	/**
	 * Uses the saved LOCATION as the display name and falls back to the raw device ID when it is
	 * empty.
	 */
	public static String getDEVname(Context mContext, String DEVID) {
		String nameString = DEVID;
		if (!SavePreference.readOneDevInfo(mContext, DEVID, "LOCATION").equals("")) {
			nameString = SavePreference.readOneDevInfo(mContext, DEVID, "LOCATION");
		}
		return nameString;
	}

	/**
	 * Returns one entry per remote whose user and device both match, with only Virtual_MainZoneID
	 * set. A missing file or a parse error yields an empty list.
	 */
	public static ArrayList<SmartHomeDevInfo> getIRremoteData(String username,
			String DevID) {
		ArrayList<SmartHomeDevInfo> mharDevInfos = new ArrayList<SmartHomeDevInfo>();
		String fileName = PullSaveXMLService.getDevMXLPath()
				+ "InfraredRemotesTable.xml";
		boolean fileIsExists = PullSaveXMLService.fileIsExists(fileName);
		try {
			if (fileIsExists) {
				InputStream in = new FileInputStream(fileName);
				List<IRremoteInfo> IRremoteList;
				IRremoteList = PullSaveXMLService.getIRremoteList(in);
				for (IRremoteInfo list : IRremoteList) {
					Log.i("112222333", list.getCurrectZoneID());
					if (list.getCurrectUsername().equals(username)
							&& list.getCurrectDevID().equals(DevID)) {
						SmartHomeDevInfo msmarthomedevinfo = new SmartHomeDevInfo();
						msmarthomedevinfo.setVirtual_MainZoneID(list
								.getCurrectZoneID());
						mharDevInfos.add(msmarthomedevinfo);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mharDevInfos;
	}

	/**
	 * Returns true only when the path exists. Any exception during the check counts as missing.
	 */
	public static boolean fileIsExists(String file) {
		try {
			File f = new File(file);
			if (!f.exists()) {
				return false;
			}

		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * Copies InfraredRemotesTable.xml to InfraredRemotesTable_buf.xml, removes every Remote
	 * element whose uuid matches one of this user's remotes for DevID, and writes the result back
	 * to the _buf file. After a successful write it broadcasts UPDATE_REMOTE_DATA so listeners
	 * reload. Nothing happens if the source file is absent.
	 */
	public static void OneDevIRremote_DEL(Context mContext, String username,
			String DevID) {
		String fileName_buf = FileUtil.getDevMXLPath() + "InfraredRemotesTable_buf.xml";
		String fileName = PullSaveXMLService.getDevMXLPath()+"InfraredRemotesTable.xml";
		if (fileIsExists(fileName)) {
			fileName = PullSaveXMLService.getDevMXLPath()+"InfraredRemotesTable.xml";
			File fromFile = new File(fileName);
			File toFile = new File(PullSaveXMLService.getDevMXLPath()+"InfraredRemotesTable_buf.xml");
			PullSaveXMLService.copyfile(fromFile, toFile, true);
			try {
				SAXReader reader = new SAXReader();
				try {
					// Turns off external entity resolution before parsing, so the XML cannot pull
					// in outside files or URLs through entity declarations.
					reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					e.printStackTrace();
				}
				InputStream in = null;
				try {
					in = new FileInputStream(fileName_buf);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				Document doc = reader.read(in);
				Element root = doc.getRootElement();
				Iterator Remotes = root.elementIterator("Remote");
				Element recordEle;
				ArrayList<SmartHomeDevInfo> mharDevInfos = new ArrayList<SmartHomeDevInfo>();
				// The list of uuids to drop is read from the main file through getIRremoteData,
				// while the document being edited is parsed from the _buf copy.
				mharDevInfos = getIRremoteData(username, DevID);
				while (Remotes.hasNext()) {
					recordEle = (Element) Remotes.next();
					Attribute attr = recordEle.attribute("uuid");

					// drop every remote that belongs to this user's device
					for (int i = 0; i < mharDevInfos.size(); i++) {
						if (attr.getValue().equals(
								mharDevInfos.get(i).getVirtual_MainZoneID())) {
							// An element can be removed more than once if its uuid matches several
							// entries; removing an already-detached element does not change the
							// tree.
							root.remove(recordEle);
						}
					}
				}
				try {
					XMLWriter writer = new XMLWriter(new FileWriter(new File(
							fileName_buf)));
					writer.write(doc);
					writer.close();
					// The broadcast is sent only after the write succeeds, because both sit in the
					// same try block, so a failed write never triggers a reload.
					ETGlobal.sendbroadcast(
							mContext,
							ETGlobal.Project + "UPDATE_REMOTE_DATA"
									+ "Req",
							"Key_" + ETGlobal.Project + "UPDATE_REMOTE_DATA",
							"GET");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (DocumentException e) {
				e.printStackTrace();
			}
		}
	}
}
