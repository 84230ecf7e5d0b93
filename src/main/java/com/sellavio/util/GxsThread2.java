package com.sellavio.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.sellavio.bean.NewsItem;
import com.sellavio.data.DatabaseService;
import com.sellavio.lib360.push.DeveceInfo;
import com.sellavio.lib360.push.GetuiApplication;

import java.util.ArrayList;

/**
 * Loads a list off the main thread and tells the handler (with the given message) when it is
 * ready. Type 1: the user's alarm messages, in the order the bundle's "SortState" gives, into
 * GetuiApplication.newslist.
 */
public class GxsThread2 implements Runnable {
	private Context mContext;
	private int type;
	private Handler handler;
	private int msg;
	private Bundle bundle;

	public GxsThread2(Context mContext, int type, Handler handler, int msg, Bundle bundle) {
		this.mContext = mContext;
		this.type = type;
		this.handler = handler;
		this.msg = msg;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		// Other types load nothing but still send the message.
		if (type == 1) {
			loadAlarmNews();
		}
		if (handler != null) {
			// The message goes out after newslist is replaced, so the handler sees the new list.
			handler.sendEmptyMessage(msg);
		}
	}

	private void loadAlarmNews() {
		// Without a bundle or a "SortState", messages are sorted newest first by alarm time.
		String sortState = bundle == null ? null : bundle.getString("SortState");
		if (sortState == null) {
			sortState = "alarmTime desc";
		}
		ArrayList<NewsItem> news = new ArrayList<NewsItem>();
		try {
			DatabaseService db = new DatabaseService(mContext);
			ArrayList<DeveceInfo> alarms = db.findallAlarmInfo(GetuiApplication.UserName, sortState,
					GxsUtil.ALARM_SERVICEADDRESS);
			db.close();
			for (DeveceInfo alarm : alarms) {
				news.add(new NewsItem(getIconFlag(alarm.getDevID(), alarm.getdevLocation()),
						GxsUtil.getDEVname(mContext, alarm.getDevID()),
						GxsAppUtil.findAlarmAccName(mContext, alarm.getDevID(), alarm.getalarmType()),
						alarm.getalarmTime(), alarm.getnewsIsRead(), alarm.getnewsIsRead(),
						alarm.getuserName(), false, alarm.getDevID(), alarm.getalarmType()));
			}
		} catch (Exception e) {
		}
		// Clear and addAll happen under one lock on newslist. Readers that also lock it never see
		// a half-filled list.
		synchronized (GetuiApplication.newslist) {
			GetuiApplication.newslist.clear();
			GetuiApplication.newslist.addAll(news);
		}
	}

	/**
	 * 1 for an alarm from an accessory whose alarm type is "1", else 11; 1 when the accessory
	 * is not kept.
	 */
	private int getIconFlag(String devID, String devLocation) {
		// Zones are stored under indices 0 to size-1. When no zone name matches devLocation, the
		// flag is 1.
		int size = PreferenceUtil.readInt(mContext, "dev_id_" + devID, "ZONEZONES_SIZE");
		for (int i = 0; i < size; i++) {
			// The first zone with that name decides the icon.
			if (SavePreference.readOneDevInfo(mContext, devID, "ZONENAME" + i).equals(devLocation)) {
				return SavePreference.readOneDevInfo(mContext, devID, "ZONEZONETYPE" + i).equals("1") ? 1 : 11;
			}
		}
		return 1;
	}
}
