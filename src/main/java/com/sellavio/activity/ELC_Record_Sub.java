/*
 * Shows the alarm history of one electric device as an expandable list grouped by day, for one
 * month picked from the last twelve. onCreate reads the device id and name from the starting
 * intent, computes the current month's time range and starts a background MyThread load. That load
 * reports back to the handler as message 6, which copies the shared alarm list into dataList and
 * binds it. Choosing another month sends a request broadcast and arms a 60-second timeout; a
 * matching response broadcast reloads the list through the same background path. A broadcast
 * carrying a group and child index opens the alarm detail screen for that record.
 */
package com.sellavio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellavio.adapter.ChildStatusEntity;
import com.sellavio.adapter.DialogListAdapter;
import com.sellavio.adapter.GroupStatusEntity;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.adapter.StatusExpandAdapter;
import com.sellavio.bean.DateInfo;
import com.sellavio.bean.LoadedImage;
import com.sellavio.bean.MyThread;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.ElectricDeviceMsgRecord;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.CustomDialog;
import com.sellavio.util.GxsTimeUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsVideoPlayUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ELC_Record_Sub extends Activity {

	@ViewInject(R.id.courses_title)
	private TextView courses_title;
	@ViewInject(R.id.TV_nothing)
	private TextView TV_nothing;
	@ViewInject(R.id.RL_openpush)
	private RelativeLayout RL_openpush;
	@ViewInject(R.id.ToggleButton_open_Push)
	private ToggleButton ToggleButton_open_Push;

	private Context mContext;
	/**
	 * Only ever "1", so init sets whichflag to 1, and that value is handed to MyThread.
	 */
	private String which = "1";
	private CustomDialog dialog;
	private DialogListAdapter listAdapter;

	/**
	 * Month label shown in the title, built as year, year unit, month and month unit; also passed
	 * to the month dialog's adapter.
	 */
	private String correctdate = "";
	/**
	 * Label of the month picked in the dialog; copied into correctdate and the title when the pick
	 * is made and again when the reload it triggers starts.
	 */
	private String correctdateBUF = "";
	/**
	 * Query bounds in "yyyy-MM-dd HH:mm:ss" form; set by getnowmonth and by the month dialog, and
	 * read by initExpandListView.
	 */
	private String starttimeBUF = "";
	private String endtimeBUF = "";
	private StatusExpandAdapter statusAdapter;
	private ExpandableListView expandlistView;
	private TitleBarView mTitleBarView;
	private int whichflag = 0;
	/**
	 * Progress dialog shown while loading or waiting; set to null after dismissal so the handler
	 * and receiver dismiss it at most once.
	 */
	private Dialog myDialog;
	private boolean getflag = false;
	private String pushState = "off";
	/**
	 * Rebuilt by getdate with index 0 as the current month; the dialog list and listener2 both
	 * index into it by position.
	 */
	private ArrayList<LoadedImage> items = new ArrayList<LoadedImage>();// 月份列表
	/**
	 * The same list object is given to StatusExpandAdapter, so it is cleared and refilled in
	 * place, and notifyDataSetChanged is enough to redraw it.
	 */
	private ArrayList<GroupStatusEntity> dataList = new ArrayList<GroupStatusEntity>();
	private String correntELC_DEVID = "";
	private String correntELC_DEVname = "";
	/**
	 * Set when a month is picked so that only the next matching response triggers a reload;
	 * cleared when it does.
	 */
	private boolean chooseflag=false;
	private boolean receiverRegistered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_record_timeline);
		mContext = this;
		// Binds the ViewInject fields; init below writes courses_title and RL_openpush, so
		// injection must come first.
		ViewUtils.inject(this);
		expandlistView = (ExpandableListView) findViewById(R.id.expandlist);
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		// init must run before initExpandListView, which reads the device id and time range that
		// init fills in.
		init();
		initExpandListView();

	}

	/**
	 * Android Time months are zero-based, hence month + 1. Example: t.month = 1 in 2024 is
	 * February; 2024 divides by 4 and not by 100, so the range is 2024-02-01 00:00:00 to
	 * 2024-02-29 23:59:59. Months below 10 get "-0" and the rest "-", so the month field is two
	 * digits.
	 */
	private void getnowmonth() {
		Time t = new Time();
		t.setToNow();
		int year = t.year;// 年
		int month = t.month;// 月
		switch (month + 1) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
			starttimeBUF = year + "-0" + (month + 1) + "-01 00:00:00";
			endtimeBUF = year + "-0" + (month + 1) + "-31 23:59:59";
			break;
		case 4:
		case 6:
		case 9:
			starttimeBUF = year + "-0" + (month + 1) + "-01 00:00:00";
			endtimeBUF = year + "-0" + (month + 1) + "-30 23:59:59";
			break;
		case 2:
			if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
				starttimeBUF = year + "-0" + (month + 1) + "-01 00:00:00";
				endtimeBUF = year + "-0" + (month + 1) + "-29 23:59:59";
			} else {
				starttimeBUF = year + "-0" + (month + 1) + "-01 00:00:00";
				endtimeBUF = year + "-0" + (month + 1) + "-28 23:59:59";
			}
			break;
		case 10:
		case 12:
			starttimeBUF = year + "-" + (month + 1) + "-01 00:00:00";
			endtimeBUF = year + "-" + (month + 1) + "-31 23:59:59";
			break;
		case 11:
			starttimeBUF = year + "-" + (month + 1) + "-01 00:00:00";
			endtimeBUF = year + "-" + (month + 1) + "-30 23:59:59";
			break;

		default:
			break;
		}
	}

	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		// getStringExtra returns null for a missing extra, leaving the id or name null; any
		// exception from reading the intent is ignored.
		try {
			Intent mIntent = getIntent();
			correntELC_DEVID = mIntent.getStringExtra("ELCGSM_DEVID");
			correntELC_DEVname = mIntent.getStringExtra("ELCGSM_DEVname");
		} catch (final Exception ignored) {
		}
		Time t = new Time();
		t.setToNow();
		int year = t.year;// 年
		int month = t.month;// 月

		correctdate = year + mContext.getResources().getString(R.string.year) + (month + 1) + mContext.getResources().getString(R.string.month);
		getnowmonth();
		GetuiApplication.DatabaseContext_findLastTime_ELC_GSM_alarm_Info(correntELC_DEVID);
		GxsTimeUtil.getnowTime();
		ToastUtil.gxsLog("mmm", "zzstarttimeBUF=" + starttimeBUF);
		ToastUtil.gxsLog("mmm", "zzendtimeBUF=" + endtimeBUF);
		mTitleBarView.setTitleText(correctdate);
		correctdateBUF = correctdate;
		// Builds the month list before the right button below can open the dialog that shows it.
		getdate();
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		mTitleBarView.showbtnright3(View.VISIBLE);
		mTitleBarView.setbtnright3(R.drawable.btn_selectmore);
		mTitleBarView.setBtnRight3OnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				buildingDialog(mContext.getResources().getString(R.string.remindinfo34));

			}
		});

		// which is never reassigned from "1", so this block runs on every create: the header names
		// the device and the push row is hidden.
		if (which.equals("1")) {
			whichflag = 1;
			courses_title.setText(correntELC_DEVname + mContext.getResources().getString(R.string.elcgsminfo49));
			RL_openpush.setVisibility(View.GONE);

		}

	}

	private void initExpandListView() {
		// The progress dialog stays until the handler receives a message, since every message
		// closes it.
		myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.xlistview_header_hint_loading), false, true);
		// The 6 matches the handler's branch that reads the shared alarm list; the work runs on
		// the shared cached pool, off the UI thread.
		GetuiApplication.cachedThreadPool.execute(new MyThread(mContext, 10, handler, 6, whichflag, starttimeBUF, endtimeBUF, correntELC_DEVID, correntELC_DEVname));

	}

	/**
	 * Linear search using equals; false for an empty list, true at the first match.
	 */
	private boolean issamedate(String date, List<String> dateList) {
		boolean flag = false;
		for (int i = 0; i < dateList.size(); i++) {
			if (date.equals(dateList.get(i))) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Fills items with the current month and the eleven before it, newest first. Example: in March
	 * (t.month = 2), i = 0..2 give months 3, 2, 1 of this year; at i = 3, month + 1 - i is 0, so
	 * the else branch gives 2 + 1 + 12 - 3 = 12 of the previous year.
	 */
	private void getdate() {
		// Empties the list so a repeated call does not append a second set of twelve.
		items.removeAll(items);
		Time t = new Time();
		t.setToNow();
		int year = t.year;// 年
		int month = t.month;// 月
		String datatime = "";
		int yearbuf = 0;
		int monthbuf = 0;
		String nowdate = "";
		for (int i = 0; i < 12; i++) {
			if (month + 1 - i > 0) {

				datatime = year + mContext.getResources().getString(R.string.year) + (month + 1 - i) + mContext.getResources().getString(R.string.month);
				yearbuf = year;
				monthbuf = month + 1 - i;
			} else {

				datatime = (year - 1) + mContext.getResources().getString(R.string.year) + (month + 1 + 12 - i) + mContext.getResources().getString(R.string.month);
				yearbuf = year - 1;
				monthbuf = month + 1 + 12 - i;
			}
			// Zero-pads the month, e.g. month 4 of 2023 gives "2023-04-01 00:00:00".
			if (monthbuf < 10) {
				nowdate = yearbuf + "-0" + (monthbuf) + "-" + "01 00:00:00";
			} else {
				nowdate = yearbuf + "-" + (monthbuf) + "-" + "01 00:00:00";
			}
			ToastUtil.gxsLog("mmm", "nowdate=" + nowdate);
			LoadedImage item = new LoadedImage(datatime, false);
			item.setYear(yearbuf);
			item.setMonth(monthbuf);
			item.setDateString(nowdate);

			items.add(item);

		}

	}

	/**
	 * A new adapter and dialog are built on each open; the dialog is kept in the field so
	 * listener2 can dismiss it after a pick. Cancel only dismisses, leaving the current range
	 * untouched.
	 */
	private void buildingDialog(String Title) {
		listAdapter = new DialogListAdapter(mContext, items, correctdate, R.layout.dialoglist);
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this, R.layout.custom_dialog_layout);
		customBuilder.setTitle(Title).setNegativeButton(getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});

		dialog = customBuilder.create();
		ListView view = (ListView) dialog.findViewById(R.id.mylist);
		view.setAdapter(listAdapter);
		view.setOnItemClickListener(listener2);
		GetuiApplication.getTotalHeightofListView(view);
		dialog.show();

	}

	/**
	 * Compares only the month number; items holds twelve consecutive months, so each number occurs
	 * once and a match means the current-month entry.
	 */
	private boolean issameMonth(int nowmonth) {
		boolean flag = false;
		int correntmoth = GxsTimeUtil.getnowmonth();
		if (correntmoth == nowmonth) {
			flag = true;
		}
		return flag;
	}

	AdapterView.OnItemClickListener listener2 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes items directly, so the dialog list must show items in the same
			// order.
			correctdateBUF = items.get(position).getFileName();
			int nowmoth = items.get(position).getMonth();
			switch (nowmoth) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
				starttimeBUF = items.get(position).getYear() + "-0" + items.get(position).getMonth() + "-01 00:00:00";
				endtimeBUF = items.get(position).getYear() + "-0" + items.get(position).getMonth() + "-31 23:59:59";
				break;
			case 4:
			case 6:
			case 9:
				starttimeBUF = items.get(position).getYear() + "-0" + items.get(position).getMonth() + "-01 00:00:00";
				endtimeBUF = items.get(position).getYear() + "-0" + items.get(position).getMonth() + "-31 23:59:59";
				break;
			case 2:
				int year = items.get(position).getYear();
				if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
					starttimeBUF = items.get(position).getYear() + "-0" + items.get(position).getMonth() + "-01 00:00:00";
					endtimeBUF = items.get(position).getYear() + "-0" + items.get(position).getMonth() + "-29 23:59:59";
				} else {
					starttimeBUF = items.get(position).getYear() + "-0" + items.get(position).getMonth() + "-01 00:00:00";
					endtimeBUF = items.get(position).getYear() + "-0" + items.get(position).getMonth() + "-28 23:59:59";
				}
				break;
			case 10:
			case 12:
				starttimeBUF = items.get(position).getYear() + "-" + items.get(position).getMonth() + "-01 00:00:00";
				endtimeBUF = items.get(position).getYear() + "-" + items.get(position).getMonth() + "-31 23:59:59";
				break;
			case 11:
				starttimeBUF = items.get(position).getYear() + "-" + items.get(position).getMonth() + "-01 00:00:00";
				endtimeBUF = items.get(position).getYear() + "-" + items.get(position).getMonth() + "-30 23:59:59";
				break;

			default:
				break;
			}
			ToastUtil.gxsLog("mmm", "ssstarttimeBUF=" + starttimeBUF);
			ToastUtil.gxsLog("mmm", "ssendtimeBUF=" + endtimeBUF);
			ToastUtil.gxsLog("mmm", "ssnowchoose=" + items.get(position).getDateString());
			// Request payload is "deviceId%start%end". For the current month the start is the last
			// stored alarm time and the end is now; other months ask for the built range.
			if (issameMonth(nowmoth)) {
				// current month: only request alarms newer than the last stored one
				String starttimeTagui = GetuiApplication.DatabaseContext_findLastTime_ELC_GSM_alarm_Info(correntELC_DEVID);
				String endtimeTagui = GxsTimeUtil.getnowTime();
				GetuiApplication.sendbroadcast(BroadcastType.B_GetElectricDevAlarm_REQ, BroadcastType.I_GetElectricDevAlarm, correntELC_DEVID + "%" + starttimeTagui + "%" + endtimeTagui);
			} else {
				GetuiApplication.sendbroadcast(BroadcastType.B_GetElectricDevAlarm_REQ, BroadcastType.I_GetElectricDevAlarm, correntELC_DEVID + "%" + starttimeBUF + "%" + endtimeBUF);
			}

			if (dialog != null) {
				dialog.dismiss();
			}
			chooseflag=true;
			myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
			// Removing a pending timeout first keeps a single 60-second timer; if no response
			// cancels it, message 0 closes the progress dialog and shows a toast.
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 60000);
			mTitleBarView.setTitleText(correctdateBUF);
			correctdate = correctdateBUF;

		}
	};

	/**
	 * Every message first closes the progress dialog. Codes 0, 2, 3 and 4 then show a toast, 5
	 * does nothing more, and 6 means a load has finished.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == 0) {
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo39));
			} else if (msg.what == 3) {
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo40));
			} else if (msg.what == 2) {
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.set_failure));
			} else if (msg.what == 4) {
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo41));
			} else if (msg.what == 5) {

			} else if (msg.what == 6) {
				handler.removeMessages(6);
				// When the shared list is null, dataList keeps its previous content.
				if (GetuiApplication.ELC_alarm_dataList != null) {
					dataList.clear();
					for (int i = 0; i < GetuiApplication.ELC_alarm_dataList.size(); i++) {
						dataList.add(GetuiApplication.ELC_alarm_dataList.get(i));
					}
				}
				// The first result creates the adapter on dataList and expands every group;
				// getCount counts visible rows, which equal the groups while none is expanded.
				// Later results reuse the adapter and re-expand all groups, new ones included.
				if (statusAdapter == null) {
					statusAdapter = new StatusExpandAdapter(mContext, dataList);
					expandlistView.setAdapter(statusAdapter);
					expandlistView.setGroupIndicator(null);
					expandlistView.setSelection(0);
					int groupCount = expandlistView.getCount();
					for (int i = 0; i < groupCount; i++) {
						expandlistView.expandGroup(i);
					}
				} else {
					statusAdapter.notifyDataSetChanged();
					int groupCount = statusAdapter.getGroupCount();
					for (int i = 0; i < groupCount; i++) {
						expandlistView.expandGroup(i);
					}
				}
				// INVISIBLE hides the empty-list message but keeps its layout space.
				if (dataList != null && dataList.size() == 0) {
					TV_nothing.setVisibility(View.VISIBLE);
				} else {
					TV_nothing.setVisibility(View.INVISIBLE);
				}
			}
		}
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastType.B_GetElectricDevAlarm_RESP)) {
				String author = intent.getStringExtra(BroadcastType.I_GetElectricDevAlarm);
				// Any response, whatever its content, closes the progress dialog and cancels the
				// 60-second timeout.
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
				}
				handler.removeMessages(0);
				// Only a reply of "YES%" followed by this device's id reloads; chooseflag is
				// cleared first, so a repeated reply does not start a second load.
				if (author.equals(("YES%" + correntELC_DEVID))) {
					try {
						if(chooseflag){
							chooseflag=false;
							initExpandListView();
							mTitleBarView.setTitleText(correctdateBUF);
							correctdate = correctdateBUF;
						}
					} catch (Exception ignored) {
					}

				}

			} else if (intent.getAction().equals(BroadcastType.B_FINDRECORD_RESULT_REQ)) {
				// Payload is "group%child", e.g. "1%3" means the fourth record of the second day
				// group in dataList; parts beyond the second are ignored.
				String author = intent.getStringExtra(BroadcastType.I_FINDRECORD_RESULT);
				String[] newsplitstr = author.split("%");
				String getgroupString = null;
				String getchildString = null;
				for (int i = 0; i < newsplitstr.length; i++) {
					if (i == 0) {
						getgroupString = newsplitstr[i];
					} else if (i == 1) {
						getchildString = newsplitstr[i];
					}
				}
				int group = Integer.parseInt(getgroupString);
				int child = Integer.parseInt(getchildString);
				Intent intent2 = new Intent(mContext, ELC_alarmShow.class);
				Bundle bundle = new Bundle();
				String bindDEVID = GxsVideoPlayUtil.GetElcGSM_Bind_DevID(mContext, correntELC_DEVID);

				// The record's own time is the key used to fetch its full stored alarm for this
				// device and user.
				String alarmTimeString = dataList.get(group).getChildList().get(child).getCorrentTime();
				bundle.putString("bindDEVID", bindDEVID);
				bundle.putString("elc_ID", correntELC_DEVID);
				bundle.putString("elc_alarm_time", alarmTimeString);
				bundle.putString("elc_Devname", correntELC_DEVname);
				ArrayList<ElectricDeviceMsgRecord> ElectricDeviceMsgRecords = GetuiApplication
						.DatabaseContext_findOneTimeELCgsmAlarm_Info(correntELC_DEVID, GetuiApplication.UserName, "www.isee110.com", alarmTimeString);
				// Values are stored in tenths, so each is divided by 10.0f and given a unit, e.g.
				// a current of 235 becomes "23.5A". If no stored record matches, no screen opens.
				if (ElectricDeviceMsgRecords != null && ElectricDeviceMsgRecords.size() >= 1) {

					bundle.putString("A_I_VALUE", ElectricDeviceMsgRecords.get(0).getAPhaseCurrent() / 10.0f + "A");
					bundle.putString("A_C_VALUE", ElectricDeviceMsgRecords.get(0).getAPhaseTemperature() / 10.0f + "℃");
					bundle.putString("B_I_VALUE", ElectricDeviceMsgRecords.get(0).getBPhaseCurrent() / 10.0f + "A");
					bundle.putString("B_C_VALUE", ElectricDeviceMsgRecords.get(0).getBPhaseTemperature() / 10.0f + "℃");
					bundle.putString("C_I_VALUE", ElectricDeviceMsgRecords.get(0).getCPhaseCurrent() / 10.0f + "A");
					bundle.putString("C_C_VALUE", ElectricDeviceMsgRecords.get(0).getCPhaseTemperature() / 10.0f + "℃");
					bundle.putString("leftCurrent_VALUE", ElectricDeviceMsgRecords.get(0).getLeftCurrent() / 10.0f + "mA");
					bundle.putString("temperature_VALUE", ElectricDeviceMsgRecords.get(0).getTemperature() / 10.0f + "℃");
					bundle.putInt("alarmtype", ElectricDeviceMsgRecords.get(0).getAlarmType());
					intent2.putExtras(bundle);
					mContext.startActivity(intent2);
				}

			}
		}
	};

	/**
	 * Groups the stored records of the range by day and appends them to dataList without clearing
	 * it. Days enter dateList in first-seen order via issamedate; groups are then added from the
	 * last day to the first, and each group's children from the last matching record to the first.
	 * Example: records on days D1, D1, D2 give groups D2 then D1, with D1's two records reversed.
	 */
	private void getListData(int which, String mstartTime, String mendTime) {
		ArrayList<ElectricDeviceMsgRecord> ElectricDeviceMsgRecords = new ArrayList<ElectricDeviceMsgRecord>();
		// Only which = 1 queries the database; any other value leaves the record list empty, so no
		// groups are added.
		switch (which) {
		case 1:
			ElectricDeviceMsgRecords = GetuiApplication.DatabaseContext_findOneELCgsmAlarm_Info(correntELC_DEVID, GetuiApplication.UserName, "www.isee110.com", mstartTime, mendTime);
			break;

		default:
			break;
		}
		ToastUtil.gxsLog("mmm", "size=" + ElectricDeviceMsgRecords.size());
		ArrayList<String> dateList = new ArrayList<String>();
		ArrayList<DateInfo> timeList = new ArrayList<DateInfo>();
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
			// Child text is the record's time of day, then the device name, then a fixed suffix
			// string.
			mDateInfo.setHour(GxsUtil.getTakedtimewhich(ElectricDeviceMsgRecords.get(i).getTime()) + correntELC_DEVname + mContext.getResources().getString(R.string.elcgsminfo50));
			timeList.add(mDateInfo);

		}

		for (int i = dateList.size(); i > 0; i--) {
			GroupStatusEntity groupStatusEntity = new GroupStatusEntity();
			groupStatusEntity.setGroupName(dateList.get(i - 1));

			ArrayList<ChildStatusEntity> childList = new ArrayList<ChildStatusEntity>();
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
	 * The receiver is registered on the first resume and unregistered only in onDestroy. Responses
	 * are therefore handled only while this activity exists.
	 */
	public void onResume() {

		super.onResume();
		// Reported to the analytics library before the registration guard, so it runs on every
		// resume.
		MobclickAgent.onResume(this);
		// onResume comes again each time the screen comes back: a second registration would hand
		// each tap on a record over twice (its alarm screen opened twice)
		if (receiverRegistered) {
			return;
		}
		receiverRegistered = true;
		// The same two actions the receiver checks for.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_GetElectricDevAlarm_RESP);
		intentFilter.addAction(BroadcastType.B_FINDRECORD_RESULT_REQ);
		mContext.registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; the catch then also skips the two handler lines below.
			mContext.unregisterReceiver(receiver);
			handler.removeMessages(0);
			handler = null;
		} catch (final Exception ignored) {
		}
		super.onDestroy();
	}
}
