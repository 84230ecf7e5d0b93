/*
 * Refreshes cached device data held in static fields of GetuiApplication on a background Runnable,
 * then tells the UI it is done. The type given at construction picks the work. Types 3, 4, 6 and 7
 * hand off to GxsAppUtil loaders. Types 5, 9 and 8 copy the latest sample values from
 * AllSmartDeviceList into one of three cached lists and save that list. Type 10 rebuilds
 * GetuiApplication.ELC_alarm_dataList as day groups of alarm records for one device. After the
 * work, or after an exception it catches, the run signals completion by sending msg to the
 * Handler, or by a refresh broadcast when no Handler was given.
 */
package com.sellavio.bean;

import android.content.Context;
import android.os.Handler;

import com.sellavio.adapter.ChildStatusEntity;
import com.sellavio.adapter.GroupStatusEntity;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.ElectricDeviceMsgRecord;
import com.sellavio.common.SmartDeviceInfo;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.dalneTia.AllSmartDeviceList;

import java.util.ArrayList;
import java.util.List;

public class MyThread implements Runnable {
	private int type;
	private Context mContext;
	private Handler timehandler;
	/**
	 * What id the Handler receives when the run finishes; 0 unless a constructor sets it.
	 */
	private int msg = 0;
	private int which;
	private String starttime;
	private String endtime;
	private String correntELC_DEVID;
	private String correntELC_DEVname;

	/**
	 * Leaves which, the times and the device fields unset, so type 10 built this way has which 0
	 * and rebuilds an empty alarm list.
	 */
	public MyThread(Context context, int flag, Handler timehandler, int msg) {
		this.mContext = context;
		this.type = flag;
		this.timehandler = timehandler;
		this.msg = msg;
	}

	/**
	 * Used for type 10, which needs the query kind, the time range and the device id and name.
	 */
	public MyThread(Context context, int flag, Handler timehandler, int msg, int which, String starttime, String endtime, String correntELC_DEVID, String correntELC_DEVname) {
		this.mContext = context;
		this.type = flag;
		this.timehandler = timehandler;
		this.msg = msg;
		this.which = which;
		this.starttime = starttime;
		this.endtime = endtime;
		this.correntELC_DEVID = correntELC_DEVID;
		this.correntELC_DEVname = correntELC_DEVname;
	}

	@Override
	public void run() {
		//有读就需要加线程锁
		synchronized ("111") {// 作为锁，对象要唯一
			// With a null context nothing runs and no message or broadcast is sent.
			if (mContext != null) {
				try {
					ToastUtil.gxsLog("111", "开始收集fregment1数据");
					// A type matching none of these branches does no work but still falls through
					// to the notification below.
					if (type == 3) {
						GxsAppUtil.getOneDevAllSmartdata(mContext, GetuiApplication.NowchooseDevID);
					} else if (type == 4) {
						GxsAppUtil.getfregment5data(mContext);
					} else if (type == 6) {
						GxsAppUtil.getfregment6data(mContext);
					} else if (type == 7) {
						GxsAppUtil.getOneDevvideoplayAlldata(mContext, GetuiApplication.NowchooseDevID);
					} else if (type == 10) {
						getListData(which, starttime, endtime, correntELC_DEVID, correntELC_DEVname, GetuiApplication.ELC_alarm_dataList);
					} else if (type == 5) {
						// For each node AllSmartDeviceList reports, a fresh SmartDeviceInfo is
						// filled; nodes whose fill returns false are skipped. Each cached entry in
						// every group whose DevID and ZoneID equal the node's DevID and id gets
						// the node's four samples, converted to text.
						for (int j = 0; j < AllSmartDeviceList.getSmartDeviceInfoListLength(); j++) {
							SmartDeviceInfo sdi = new SmartDeviceInfo();
							if (AllSmartDeviceList.getSmartDeviceInfoListNode(j, sdi)) {
								for (int i = 0; i < GetuiApplication.allsmartlist.size(); i++) {
									for (int k = 0; k < GetuiApplication.allsmartlist.get(i).getListinfo().size(); k++) {
										// A null DevID or ZoneID in a cached entry throws here, is
										// caught below, and stops the rest of the refresh; the
										// notification is still sent.
										if (GetuiApplication.allsmartlist.get(i).getListinfo().get(k).getDevID().equals(sdi.getDevID())) {
											if (GetuiApplication.allsmartlist.get(i).getListinfo().get(k).getZoneID().equals(sdi.getId())) {
												ToastUtil.gxsLog("samesmartlist", "发现更新list（相同）。。。。。智能控制界面。。。。。。。。"
														+ sdi.getDevID() + "...zid=."
														+ sdi.getId() + "setSample0=" + sdi.getSt0());
												GetuiApplication.allsmartlist.get(i).getListinfo().get(k).setSample0(sdi.getSt0() + "");
												GetuiApplication.allsmartlist.get(i).getListinfo().get(k).setSample1(sdi.getSt1() + "");
												GetuiApplication.allsmartlist.get(i).getListinfo().get(k).setSample2(sdi.getSt2() + "");
												GetuiApplication.allsmartlist.get(i).getListinfo().get(k).setSample3(sdi.getSt3() + "");
											}
										}
									}
								}
							}
						}
						// Saves the whole list after the scan, whether or not any entry matched.
						GetuiApplication.DatabaseContext_saveOneSmartHomeDev_Info(GetuiApplication.allsmartlist);
					} else if (type == 9) {
						for (int j = 0; j < AllSmartDeviceList.getSmartDeviceInfoListLength(); j++) {
							SmartDeviceInfo sdi = new SmartDeviceInfo();
							if (AllSmartDeviceList.getSmartDeviceInfoListNode(j, sdi)) {
								// Same matching as type 5, applied to allsmartlist2.
								for (int i = 0; i < GetuiApplication.allsmartlist2.size(); i++) {
									for (int k = 0; k < GetuiApplication.allsmartlist2.get(i).getListinfo().size(); k++) {
										if (GetuiApplication.allsmartlist2.get(i).getListinfo().get(k).getDevID().equals(sdi.getDevID())) {
											if (GetuiApplication.allsmartlist2.get(i).getListinfo().get(k).getZoneID().equals(sdi.getId())) {
												ToastUtil.gxsLog("samesmartlist", "发现更新list（相同）。。。。。。智能安全界面。。。。。。。"
														+ sdi.getDevID() + "...zid=."
														+ sdi.getId() + "setSample0=" + sdi.getSt0());
												GetuiApplication.allsmartlist2.get(i).getListinfo().get(k).setSample0(sdi.getSt0() + "");
												GetuiApplication.allsmartlist2.get(i).getListinfo().get(k).setSample1(sdi.getSt1() + "");
												GetuiApplication.allsmartlist2.get(i).getListinfo().get(k).setSample2(sdi.getSt2() + "");
												GetuiApplication.allsmartlist2.get(i).getListinfo().get(k).setSample3(sdi.getSt3() + "");
											}
										}
									}
								}
							}
						}
						GetuiApplication.DatabaseContext_saveOneSmartHomeDev_Info(GetuiApplication.allsmartlist2);
					} else if (type == 8) {
						for (int j = 0; j < AllSmartDeviceList.getSmartDeviceInfoListLength(); j++) {
							SmartDeviceInfo sdi = new SmartDeviceInfo();
							if (AllSmartDeviceList.getSmartDeviceInfoListNode(j, sdi)) {
								// This list is flat, so one loop over its entries replaces the
								// group and entry loops.
								for (int i = 0; i < GetuiApplication.videopalySmartdatas.size(); i++) {
									if (GetuiApplication.videopalySmartdatas.get(i).getDevID().equals(sdi.getDevID())) {
										if (GetuiApplication.videopalySmartdatas.get(i).getZoneID().equals(sdi.getId())) {
											ToastUtil.gxsLog("samesmartlist", "发现更新list。。。。。。视频播放界面。。。。。。。"
													+ sdi.getDevID() + "...zid=."
													+ sdi.getId() + "setSample0=" + sdi.getSt0());
											GetuiApplication.videopalySmartdatas.get(i).setSample0(sdi.getSt0() + "");
											GetuiApplication.videopalySmartdatas.get(i).setSample1(sdi.getSt1() + "");
											GetuiApplication.videopalySmartdatas.get(i).setSample2(sdi.getSt2() + "");
											GetuiApplication.videopalySmartdatas.get(i).setSample3(sdi.getSt3() + "");
										}
									}
								}
							}
						}
						GetuiApplication.VideoplaySaveOneSmartHomeDev_Info(GetuiApplication.videopalySmartdatas);
					}
					// A caller that passes a Handler gets a direct message; otherwise the shared
					// refresh broadcast is the only signal.
					if (timehandler != null) {
						timehandler.sendEmptyMessage(msg);
					} else {
						GetuiApplication.sendbroadcast(BroadcastType.B_FRAGMENT1_REFRESH_REQ, BroadcastType.I_FRAGMENT1_REFRESH, "");
					}
					ToastUtil.gxsLog("111", "完成收集fregment1数据");
				} catch (Exception e) {
					ToastUtil.gxsLog("111", "收集fregment1数据异常: " + e);
					// The failure path notifies the same way as success, so a screen waiting for
					// the refresh is not left without a signal.
					if (timehandler != null) {
						timehandler.sendEmptyMessage(msg);
					} else {
						GetuiApplication.sendbroadcast(BroadcastType.B_FRAGMENT1_REFRESH_REQ, BroadcastType.I_FRAGMENT1_REFRESH, "");
					}
				}
			}
		}
	}


	/**
	 * 获取数据并填充
	 */
	private void getListData(int which, String starttime, String endtime, String correntELC_DEVID, String correntELC_DEVname, ArrayList<GroupStatusEntity> dataList) {
		// Empties the shared list in place before refilling it. A which other than 1 leaves the
		// record list empty, so the result is an empty list.
		dataList.removeAll(dataList);
		ArrayList<ElectricDeviceMsgRecord> ElectricDeviceMsgRecords = new ArrayList<ElectricDeviceMsgRecord>();
		switch (which) {
		case 1:
			// Query kind 1 reads this device's stored alarm records for the current user and a
			// fixed server string, between starttime and endtime.
			ElectricDeviceMsgRecords = GetuiApplication.DatabaseContext_findOneELCgsmAlarm_Info(correntELC_DEVID, GetuiApplication.UserName, "www.server.example", starttime, endtime);
			break;
		default:
			break;
		}
		ToastUtil.gxsLog("mmm", "size=" + ElectricDeviceMsgRecords.size());
		// 得到日期集合及其对应的时间
		ArrayList<String> dateList = new ArrayList<String>();
		ArrayList<DateInfo> timeList = new ArrayList<DateInfo>();
		// dateList gets each distinct day once, in the order it first appears; timeList gets one
		// entry per record, with its raw time, its day and its display text.
		for (int i = 0; i < ElectricDeviceMsgRecords.size(); i++) {
			String date = GxsUtil.getTakedDatewhich(ElectricDeviceMsgRecords.get(i).getTime());
			ToastUtil.gxsLog("bbzz", date);
			if (!issamedate(date, dateList)) {
				dateList.add(date);
				ToastUtil.gxsLog("bbzz", "dateList.add(date)");
			}
			DateInfo mDateInfo = new DateInfo();
			mDateInfo.setCorrenttime(ElectricDeviceMsgRecords.get(i).getTime());
			mDateInfo.setDay(date);
			// The display text is the record's time of day, followed by the device name and a
			// fixed string resource.
			mDateInfo.setHour(GxsUtil.getTakedtimewhich(ElectricDeviceMsgRecords.get(i).getTime()) + correntELC_DEVname + mContext.getResources().getString(R.string.elcgsminfo50));
			timeList.add(mDateInfo);
		}
		// 从最新日期开始
		for (int i = dateList.size(); i > 0; i--) {
			GroupStatusEntity groupStatusEntity = new GroupStatusEntity();
			groupStatusEntity.setGroupName(dateList.get(i - 1));
			ArrayList<ChildStatusEntity> childList = new ArrayList<ChildStatusEntity>();
			// 从最后的记录开始
			for (int z = timeList.size(); z > 0; z--) {
				if (dateList.get(i - 1).equals(timeList.get(z - 1).getDay())) {
					ChildStatusEntity childStatusEntity = new ChildStatusEntity();
					childStatusEntity.setCompleteTime(timeList.get(z - 1).getHour());
					childStatusEntity.setIsfinished(true);
					childStatusEntity.setCorrentTime(timeList.get(z - 1).getCorrenttime());
					childList.add(childStatusEntity);
				}
			}
			groupStatusEntity.setChildList(childList);
			dataList.add(groupStatusEntity);
		}
	}

	/**
	 * Linear scan that keeps going after a match; a null date throws here.
	 */
	private boolean issamedate(String date, List<String> list) {
		boolean found = false;
		for (int i = 0; i < list.size(); i++) {
			if (date.equals(list.get(i))) {
				found = true;
			}
		}
		return found;
	}
}
