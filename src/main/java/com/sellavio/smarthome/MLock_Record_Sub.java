/*
 * Shows one month of lock records for the lock zone or card currently held in static
 * GetuiApplication fields, as a list grouped by day whose groups stay expanded, and, in the card
 * view, lets the user switch push alerts for that card. onCreate reads the "which" extra, init
 * works out the current month's time range and sends a push-state request, and initExpandListView
 * fills the list from the local database through getListData. Choosing another month in the
 * chooser dialog sends a request for that month, and the list is rebuilt only when the
 * BroadcastReceiver gets a YES reply. Push-toggle changes and record taps also come back as
 * broadcasts to that one receiver, which onResume registers.
 */
package com.sellavio.smarthome;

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

import com.sellavio.activity.NewAlarm;
import com.sellavio.adapter.ChildStatusEntity;
import com.sellavio.adapter.DialogListAdapter;
import com.sellavio.adapter.GroupStatusEntity;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.adapter.StatusExpandAdapter;
import com.sellavio.bean.DateInfo;
import com.sellavio.bean.LoadedImage;
import com.sellavio.bean.LockRemarkname;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.LockRecord;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.ConstantVar;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.CustomDialog;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MLock_Record_Sub extends Activity {

	@ViewInject(R.id.courses_title)
	private TextView courses_title;

	@ViewInject(R.id.RL_openpush)
	private RelativeLayout RL_openpush;

	@ViewInject(R.id.TV_nothing)
	private TextView TV_nothing;

	@ViewInject(R.id.ToggleButton_open_Push)
	private ToggleButton ToggleButton_open_Push;

	private ExpandableListView expandlistView;
	private Context mContext;
	private TitleBarView mTitleBarView;
	private DialogListAdapter listAdapter;
	private StatusExpandAdapter statusAdapter;
	private CustomDialog dialog;
	private Dialog myDialog;
	/**
	 * The "which" intent extra, "1" to "4", chooses both the record kind (whichflag) and the
	 * title. It must be present, because init calls equals on it.
	 */
	private String which = "";
	/**
	 * Month label shown in the title bar. It is also passed to the month chooser's adapter, and is
	 * replaced by correctdateBUF only after a successful reply.
	 */
	private String correctdate = "";
	/**
	 * Label of the month picked in the chooser. It stays pending until the B_GetLockRecord_RESP
	 * broadcast says YES.
	 */
	private String correctdateBUF = "";

	/**
	 * Start of the shown month and start of the following month, both formatted "yyyy-MM-01
	 * 00:00:00". They bound the database query in getListData. listener2 overwrites them before
	 * the reply arrives, so they change even when that reply is not YES.
	 */
	private String starttimeBUF = "";
	private String endtimeBUF = "";
	/**
	 * 1 means all records of the zone, 2 remote opens, 3 remote closes, and 4 records of one card.
	 * With 0 (unknown "which"), getListData hits its default case and the list is empty.
	 */
	private int whichflag = 0;
	private boolean getflag = false;
	/**
	 * "on" or "off", read from the toggle on each click and sent as the last field of the push
	 * request.
	 */
	private String pushState = "off";
	/**
	 * 可选月份列表
	 */
	private ArrayList<LoadedImage> items = new ArrayList<LoadedImage>();

	/**
	 * 二级列表条目对象
	 */
	private ArrayList<GroupStatusEntity> dataList = new ArrayList<GroupStatusEntity>();

	/**
	 * Device ID, ':', the zone ID converted from hex to decimal, '+', and the card ID. For
	 * example, zone "1A" gives "<dev>:26+<card>". It is built once in onCreate.
	 */
	private String correctIDforPush = "";
	/**
	 * Keeps onResume from registering the receiver a second time.
	 */
	private boolean receiverRegistered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_record_timeline);
		mContext = MLock_Record_Sub.this;
		ViewUtils.inject(MLock_Record_Sub.this);
		expandlistView = (ExpandableListView) findViewById(R.id.expandlist);
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);

		which = getIntent().getStringExtra("which");

		// Long.parseLong with radix 16 throws NumberFormatException if lockcorrect_ZID is not a
		// hex string, and onCreate would then fail.
		correctIDforPush = GetuiApplication.lockcorrect_DEVID + ":" + Long.parseLong(GetuiApplication.lockcorrect_ZID, 16) + "+"
				+ GetuiApplication.lockcorrect_ZoneCardID;

		
		// The toggle first shows the state cached under a key made of device, zone and card IDs.
		// The B_GetSingleDevPush_RESP reply may correct it later.
		ToggleButton_open_Push.setChecked(PreferenceUtil.readBoolean(mContext,
				"dev_login_", "LOGIN_lockpushset" + GetuiApplication.lockcorrect_DEVID
						+ GetuiApplication.lockcorrect_ZID + GetuiApplication.lockcorrect_ZoneCardID));
		
		// The toggle stays disabled until the push-state reply arrives and the receiver enables
		// it, so the user cannot send a change before the real state is known.
		ToggleButton_open_Push.setEnabled(false);

		init();
		initExpandListView();
	}

	@OnClick({ R.id.ToggleButton_open_Push })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ToggleButton_open_Push:
			if (ToggleButton_open_Push.isChecked()) {
				pushState = "on";
			} else {
				pushState = "off";
			}
			// The request is three '%'-separated fields: target ID, a fixed field, and on/off. The
			// receiver reads the reply as "state%ok".
			String sendstr = correctIDforPush + "%" + "012345678" + "%" + pushState;
			GetuiApplication.sendbroadcast(BroadcastType.B_SetSingleAlarmPush_REQ, BroadcastType.I_SetSingleAlarmPush, sendstr);
			// The returned dialog is kept in myDialog, so the receiver or any handler message can
			// dismiss it.
			myDialog = GxsAppUtil.ShowDialog(mContext, getResources().getString(R.string.communication), handler, 0, 600);
			break;

		}
	}

	/**
	 * Sets up the title bar, the time range for the current month, the month list for the chooser,
	 * and the card-only push row, and sends the push-state request.
	 */
	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		Time t = new Time();
		t.setToNow();
		int year = t.year;
		int month = t.month;
		// Time.month is 0-based, so month + 1 is the calendar month shown in the label.
		correctdate = "" + year + mContext.getResources().getString(R.string.year) + "" + (month + 1) + mContext.getResources().getString(R.string.month);

		// Zero padding follows the two calendar months involved. Take month index 7, which is
		// August: start is "-08-01" and end is "0"+9, giving "-09-01". For September only the
		// start needs a "0". For October and November neither does. For December the end moves to
		// January 1 of the next year.
		if ((month + 1) < 9) {
			starttimeBUF = "" + year + "-" + "0" + (month + 1) + "-" + "01 00:00:00";
			endtimeBUF = "" + year + "-" + "0" + (month + 2) + "-" + "01 00:00:00";
		} else if ((month + 1) == 9) {
			starttimeBUF = "" + year + "-" + "0" + (month + 1) + "-" + "01 00:00:00";
			endtimeBUF = "" + year + "-" + (month + 2) + "-" + "01 00:00:00";
		} else if ((month + 1) == 10) {
			starttimeBUF = "" + year + "-" + (month + 1) + "-" + "01 00:00:00";
			endtimeBUF = "" + year + "-" + (month + 2) + "-" + "01 00:00:00";
		} else if ((month + 1) == 11) {
			starttimeBUF = "" + year + "-" + (month + 1) + "-" + "01 00:00:00";
			endtimeBUF = "" + year + "-" + (month + 2) + "-" + "01 00:00:00";
		} else if ((month + 1) == 12) {
			starttimeBUF = "" + year + "-" + (month + 1) + "-" + "01 00:00:00";
			endtimeBUF = "" + (year + 1) + "-" + "01" + "-" + "01 00:00:00";
		}
		ToastUtil.gxsLog("mmm", "zzstarttimeBUF=" + starttimeBUF);
		ToastUtil.gxsLog("mmm", "zzendtimeBUF=" + endtimeBUF);

		mTitleBarView.setTitleText(correctdate);

		// Fills items before any chooser dialog can be built from it.
		getdate();

		// The reply comes back as B_GetSingleDevPush_RESP. It enables the toggle and sets its real
		// state.
		GetuiApplication.sendbroadcast(BroadcastType.B_GetSingleDevPush_REQ, BroadcastType.I_GetSingleDevPush, GetuiApplication.lockcorrect_DEVID);

		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MLock_Record_Sub.this.finish();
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

		// Only kind 4, which is tied to one card, shows the push row. Kinds 1 to 3 hide it because
		// they cover a whole zone.
		if (which.equals("1")) {

			whichflag = 1;
			courses_title.setText("" + GetuiApplication.lockcorrect_ZoneName + mContext.getResources().getString(R.string.remindinfo35) + "");

			RL_openpush.setVisibility(View.GONE);

		} else if (which.equals("2")) {

			whichflag = 2;
			courses_title.setText("" + GetuiApplication.lockcorrect_ZoneName + mContext.getResources().getString(R.string.remindinfo36) + "");

			RL_openpush.setVisibility(View.GONE);

		} else if (which.equals("3")) {

			whichflag = 3;
			courses_title.setText("" + GetuiApplication.lockcorrect_ZoneName + mContext.getResources().getString(R.string.remindinfo37) + "");

			RL_openpush.setVisibility(View.GONE);

		} else if (which.equals("4")) {

			whichflag = 4;
			courses_title.setText("" + GetuiApplication.lockcorrect_CardName + mContext.getResources().getString(R.string.remindinfo38) + "");

			RL_openpush.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the string stored under the device ID in the "dev_login_" preferences.
	 */
	public String getpushstate(String devid) {
		String agenttemp = null;
		agenttemp = PreferenceUtil.readString(mContext, "dev_login_", devid);
		return agenttemp;
	}

	/**
	 * 初始化二级列表
	 */
	private void initExpandListView() {

		// Clears the old list before a new one is built. The new list from getListData then
		// replaces the reference, and the adapter is bound to it.
		dataList.removeAll(dataList);

		dataList = getListData(whichflag, starttimeBUF, endtimeBUF);

		statusAdapter = new StatusExpandAdapter(mContext, dataList);

		// 为列表设置Adapter
		expandlistView.setAdapter(statusAdapter);
		expandlistView.setGroupIndicator(null);
		expandlistView.setSelection(0);
		// Right after setAdapter no group is expanded, so the count equals the number of groups.
		// The loop then expands every one of them.
		int groupCount = expandlistView.getCount();
		for (int i = 0; i < groupCount; ++i) {
			expandlistView.expandGroup(i);
		}
		// 拦截分组点击，保持全部展开
		expandlistView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true uses up the click, so a group can never be collapsed.
				return true;
			}

		});

		if (dataList != null && dataList.size() == 0) {
			TV_nothing.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so the empty-state text keeps its place in the layout.
			TV_nothing.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Linear search through the days seen so far. getListData calls it once per record, so the
	 * cost grows with records times distinct days.
	 */
	private boolean issamedate(String str, List<String> buflist) {
		boolean returnflag = false;

		for (int i = 0; i < buflist.size(); i++) {
			if (str.equals(buflist.get(i))) {
				returnflag = true;
				break;
			}
		}
		return returnflag;

	}

	/**
	 * Rebuilds items as the current month and the 11 months before it, newest first, each with its
	 * year, its month and a "yyyy-MM-01 00:00:00" string.
	 */
	private void getdate() {
		items.removeAll(items);
		Time t = new Time();
		t.setToNow();
		int year = t.year;
		int month = t.month;

		for (int i = 0; i < 12; i++) {
			String timetemp = null;
			int yearbuf = 0;
			int monthbuf = 0;
			// When month + 1 - i drops to 0 or below, the entry belongs to the year before. For
			// example, month index 1 (February) gives 2 at i=0 and 1 at i=1; at i=2 the value 0
			// falls through, giving 1+1+12-2 = 12 of year - 1.
			if ((month + 1 - i) > 0) {
				timetemp = "" + year + mContext.getResources().getString(R.string.year) + "" + (month + 1 - i) + mContext.getResources().getString(R.string.month);
				yearbuf = year;
				monthbuf = month + 1 - i;
			} else {
				timetemp = "" + (year - 1) + mContext.getResources().getString(R.string.year) + "" + (month + 1 + 12 - i) + mContext.getResources().getString(R.string.month);
				yearbuf = year - 1;
				monthbuf = month + 1 + 12 - i;
			}

			String nowdate = null;
			// Months below 10 get a leading zero, so the strings keep two-digit months.
			if (monthbuf < 10) {
				nowdate = "" + yearbuf + "" + "-" + "0" + monthbuf + "-" + "01 00:00:00";
			} else {
				nowdate = "" + yearbuf + "-" + monthbuf + "-" + "01 00:00:00";
			}
			ToastUtil.gxsLog("mmm", "nowdate=" + nowdate);
			LoadedImage mLoadedImage = new LoadedImage(timetemp, false);
			mLoadedImage.setYear(yearbuf);
			mLoadedImage.setMonth(monthbuf);
			mLoadedImage.setDateString(nowdate);
			items.add(mLoadedImage);
		}

	}

	/**
	 * Runs when a month in the chooser is tapped. It resets the range fields, requests that
	 * month's records, and waits for the B_GetLockRecord_RESP reply.
	 */
	AdapterView.OnItemClickListener listener2 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			correctdateBUF = items.get(position).getFileName();

			// Same padding rules as init, but these months are already 1-based. For example, month
			// 8 gives start "-08-01" and end "-09-01", and month 12 gives end "-01-01" of the next
			// year.
			if (items.get(position).getMonth() < 9) {

				starttimeBUF = "" + items.get(position).getYear() + "-" + "0" + items.get(position).getMonth() + "-" + "01 00:00:00";
				endtimeBUF = "" + items.get(position).getYear() + "-" + "0" + (items.get(position).getMonth() + 1) + "-" + "01 00:00:00";
			} else if (items.get(position).getMonth() == 9) {
				starttimeBUF = "" + items.get(position).getYear() + "-" + "0" + items.get(position).getMonth() + "-" + "01 00:00:00";
				endtimeBUF = "" + items.get(position).getYear() + "-" + "" + (items.get(position).getMonth() + 1) + "-" + "01 00:00:00";
			} else if ((items.get(position).getMonth() > 9) && (items.get(position).getMonth() < 12)) {
				starttimeBUF = "" + items.get(position).getYear() + "-" + items.get(position).getMonth() + "-" + "01 00:00:00";
				endtimeBUF = "" + items.get(position).getYear() + "-" + "" + (items.get(position).getMonth() + 1) + "-" + "01 00:00:00";
			} else if (items.get(position).getMonth() == 12) {
				starttimeBUF = "" + items.get(position).getYear() + "-" + items.get(position).getMonth() + "-" + "01 00:00:00";
				endtimeBUF = "" + (items.get(position).getYear() + 1) + "-" + "01" + "-" + "01 00:00:00";
			}
			ToastUtil.gxsLog("mmm", "ssstarttimeBUF=" + starttimeBUF);
			ToastUtil.gxsLog("mmm", "ssendtimeBUF=" + endtimeBUF);
			ToastUtil.gxsLog("mmm", "ssnowchoose=" + items.get(position).getDateString());

			GxsUtil.getonemonthLockrecordinfo(mContext, GetuiApplication.lockcorrect_DEVID, items.get(position).getDateString(),
					GetuiApplication.UserName, GlobalArea.topDomain);

			// Closes the chooser dialog built by buildingDialog before the progress dialog opens.
			if (dialog != null) {
				dialog.dismiss();
			}

			myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
			// Message 3 acts as a 30-second timeout: the progress dialog is dismissed and the
			// remindinfo40 toast is shown. The receiver removes it when a reply arrives. Removing
			// it first here means a second pick restarts the timer rather than stacking a second
			// timeout.
			handler.removeMessages(3);
			handler.sendEmptyMessageDelayed(3, 30000L);

		}
	};

	/**
	 * Every message first dismisses any open progress dialog, then shows the toast matching its
	 * what code. Codes other than 0, 2, 3 and 4 only dismiss the dialog.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}

			if (msg.what == 0x00) {
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo39));

			} else if (msg.what == 0x03) {
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo40));
			} else if (msg.what == 0x02) {
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.set_failure));
			} else if (msg.what == 0x04) {
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo41));
			}

		};
	};

	/**
	 * Builds the month chooser from items, with only a cancel button. Taps on list rows go to
	 * listener2.
	 */
	private void buildingDialog(String Title) {
		listAdapter = new DialogListAdapter(mContext, items, correctdate, R.layout.dialoglist);

		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this, R.layout.custom_dialog_layout);
		customBuilder.setTitle(Title).setNegativeButton(getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		dialog = customBuilder.create();

		ListView mListView = (ListView) dialog.findViewById(R.id.mylist);
		mListView.setAdapter(listAdapter);

		mListView.setOnItemClickListener(listener2);

		// The list's height is set from its rows, so the dialog shows all twelve months.
		GetuiApplication.getTotalHeightofListView(mListView);

		dialog.show();
	}

	/**
	 * 按日期分组生成二级列表条目对象集合
	 */
	private ArrayList<GroupStatusEntity> getListData(int kind, String start, String end) {

		GroupStatusEntity groupStatusEntity;
		ArrayList<LockRecord> mLockRecordinfoes = new ArrayList<LockRecord>();

		switch (kind) {
		case 1:

			mLockRecordinfoes = GetuiApplication.DatabaseContext_findOneZIDLockRecordInDateInfo(GetuiApplication.lockcorrect_DEVID, GetuiApplication.lockcorrect_ZID,
					GetuiApplication.UserName, GlobalArea.topDomain, start, end);
			break;
		case 2:
			mLockRecordinfoes = GetuiApplication.DatabaseContext_findOneZIDactionLockRecordInDateInfo(GetuiApplication.lockcorrect_DEVID,
					GetuiApplication.lockcorrect_ZID, "REMOTE_OPEN", GetuiApplication.UserName, GlobalArea.topDomain, start, end);
			break;
		case 3:
			mLockRecordinfoes = GetuiApplication.DatabaseContext_findOneZIDactionLockRecordInDateInfo(GetuiApplication.lockcorrect_DEVID,
					GetuiApplication.lockcorrect_ZID, "REMOTE_CLOSE", GetuiApplication.UserName, GlobalArea.topDomain, start, end);
			break;

		case 4:
			mLockRecordinfoes = GetuiApplication.DatabaseContext_findOneZIDCardLockRecordInDateInfo(GetuiApplication.lockcorrect_DEVID, GetuiApplication.lockcorrect_ZID,
					GetuiApplication.lockcorrect_ZoneCardID, GetuiApplication.UserName, GlobalArea.topDomain, start, end);
			break;
		default:
			break;
		}

		List<String> buflist = new ArrayList<String>();
		List<DateInfo> buflist2 = new ArrayList<DateInfo>();
		for (int i = 0; i < mLockRecordinfoes.size(); i++) {

			String Datetemp = GxsUtil.getTakedDatewhich(mLockRecordinfoes.get(i).getTime());
			DateInfo mDateInfo;
			ToastUtil.gxsLog("bbzz", "" + Datetemp);
			// Only a day's first record adds it to buflist, so each group name appears once. Every
			// record still gets its own DateInfo below.
			if (!issamedate(Datetemp, buflist)) {
				buflist.add(Datetemp);
				ToastUtil.gxsLog("bbzz", "dateList.add(date)");
			}

			mDateInfo = new DateInfo();
			mDateInfo.setCorrenttime(mLockRecordinfoes.get(i).getTime());
			mDateInfo.setDay(Datetemp);

			// Local opens, local closes and unknown actions put the card's remark name, from
			// getremarkname, after the time. Remote actions show only a fixed label, because no
			// card is involved.
			if (mLockRecordinfoes.get(i).getAction().equals("LOCAL_OPEN")) {
				mDateInfo.setHour("" + GxsUtil.getTakedtimewhich(mLockRecordinfoes.get(i).getTime()) + "\t"
						+ getremarkname(mLockRecordinfoes.get(i).getDevID(), mLockRecordinfoes.get(i).getSmartID(), mLockRecordinfoes.get(i).getIdCard())
						+ mContext.getResources().getString(R.string.remindinfo42) + "");
			} else if (mLockRecordinfoes.get(i).getAction().equals("REMOTE_OPEN")) {

				mDateInfo.setHour("" + GxsUtil.getTakedtimewhich(mLockRecordinfoes.get(i).getTime()) + "\t" + mContext.getResources().getString(R.string.remindinfo43)
						+ "");

			} else if (mLockRecordinfoes.get(i).getAction().equals("REMOTE_CLOSE")) {

				mDateInfo.setHour("" + GxsUtil.getTakedtimewhich(mLockRecordinfoes.get(i).getTime()) + "\t" + mContext.getResources().getString(R.string.remindinfo44)
						+ "");

			} else if (mLockRecordinfoes.get(i).getAction().equals("LOCAL_CLOSE")) {

				mDateInfo.setHour("" + GxsUtil.getTakedtimewhich(mLockRecordinfoes.get(i).getTime()) + "\t"
						+ getremarkname(mLockRecordinfoes.get(i).getDevID(), mLockRecordinfoes.get(i).getSmartID(), mLockRecordinfoes.get(i).getIdCard())
						+ mContext.getResources().getString(R.string.mlockinfo19) + "");

			} else {

				mDateInfo.setHour("" + GxsUtil.getTakedtimewhich(mLockRecordinfoes.get(i).getTime()) + "\t"
						+ getremarkname(mLockRecordinfoes.get(i).getDevID(), mLockRecordinfoes.get(i).getSmartID(), mLockRecordinfoes.get(i).getIdCard())
						+ mContext.getResources().getString(R.string.remindinfo42) + "");
			}

			buflist2.add(mDateInfo);
		}

		ArrayList<GroupStatusEntity> groupList = new ArrayList<GroupStatusEntity>();

		// Both loops count down. With d distinct days and n records, the work is d times n
		// comparisons. A record lands in exactly one group, the one whose name equals its day.
		for (int i = buflist.size(); i > 0; i--) {

			groupStatusEntity = new GroupStatusEntity();
			groupStatusEntity.setGroupName(buflist.get(i - 1));

			ArrayList<ChildStatusEntity> childList = new ArrayList<ChildStatusEntity>();
			for (int z = buflist2.size(); z > 0; z--) {
				if (buflist.get(i - 1).equals(buflist2.get(z - 1).getDay())) {
					ChildStatusEntity childStatusEntity = new ChildStatusEntity();
					childStatusEntity.setCompleteTime(buflist2.get(z - 1).getHour());
					// Every child is marked finished.
					childStatusEntity.setIsfinished(true);
					childStatusEntity.setCorrentTime(buflist2.get(z - 1).getCorrenttime());
					childList.add(childStatusEntity);
				}
			}
			groupStatusEntity.setChildList(childList);
			groupList.add(groupStatusEntity);

		}
		return groupList;
	}

	/**
	 * Looks up the remark name for a card by device, zone, card, the current user and the domain.
	 * The zone is converted from hex to decimal to match the stored form. It returns the first
	 * match's name, or "" when nothing matches.
	 */
	public static String getremarkname(String devid, String zoneid, String cardid) {
		String cardRemarkname = "";
		LockRemarkname mLockRemarknameInfo = new LockRemarkname();
		mLockRemarknameInfo.setCardID(cardid);
		mLockRemarknameInfo.setDevID(devid);
		mLockRemarknameInfo.setSvr(GlobalArea.topDomain);
		mLockRemarknameInfo.setUsername(GetuiApplication.UserName);
		mLockRemarknameInfo.setZoneID(String.valueOf(GxsAppUtil.StringHextoDec(zoneid)));
		ArrayList<LockRemarkname> mlocknameList = GetuiApplication.DatabaseContext_findLockCardInfo_Info(mLockRemarknameInfo);

		if (mlocknameList != null && mlocknameList.size() != 0) {
			cardRemarkname = mlocknameList.get(0).getCardRemakename();
		}
		return cardRemarkname;
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each branch handles one of the four actions registered in onResume.
			if (intent.getAction().equals(BroadcastType.B_GetLockRecord_RESP)) {

				String str = intent.getStringExtra(BroadcastType.I_GetLockRecord);
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
				}
				// A reply has arrived, so the 30-second timeout from listener2 is cancelled.
				handler.removeMessages(3);

				if ("YES".equals(str)) {
					try {
						// The list is rebuilt from the local database with the range listener2
						// set, and only then does the title take the pending month label. An
						// exception leaves the old title and correctdate unchanged.
						initExpandListView();

						mTitleBarView.setTitleText(correctdateBUF);
						correctdate = correctdateBUF;

					} catch (Exception e) {
					}

				} else {

					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo45));
				}
			} else if (intent.getAction().equals(BroadcastType.B_SetSingleAlarmPush_RESP)) {
				String returnString = intent.getStringExtra(BroadcastType.I_SetSingleAlarmPush);
				String getStateString = null;
				String getOKString = null;
				if (returnString == null) {
					return;
				}
				GetuiApplication.dialogoutflag = true;
				// The reply is "state%ok". split always returns at least one element, so
				// getStateString is never null. A reply without '%' leaves getOKString null, which
				// fails the YES check and goes to the failure path.
				String[] newsplitstr = returnString.split("%");
				for (int j = 0; j < newsplitstr.length; j++) {
					if (j == 0) {
						getStateString = newsplitstr[j];
					} else if (j == 1) {
						getOKString = newsplitstr[j];
					}

				}

				// On success, the cached preference records the state the server confirmed.
				// Message 4 then dismisses the progress dialog and shows a toast.
				if ("YES".equals(getOKString)) {
					if (getStateString.equals("on")) {
						handler.sendEmptyMessage(0x04);
						ToastUtil.gxsLog("2233", "设置关闭");
						PreferenceUtil.write(mContext, "dev_login_", "LOGIN_lockpushset" + GetuiApplication.lockcorrect_DEVID
								+ GetuiApplication.lockcorrect_ZID + GetuiApplication.lockcorrect_ZoneCardID, true);
					} else {
						handler.sendEmptyMessage(0x04);
						ToastUtil.gxsLog("2233", "设置开启");
						PreferenceUtil.write(mContext, "dev_login_", "LOGIN_lockpushset" + GetuiApplication.lockcorrect_DEVID
								+ GetuiApplication.lockcorrect_ZID + GetuiApplication.lockcorrect_ZoneCardID, false);
					}

				} else {

					// On failure the toggle is set back to the opposite of the state that was
					// requested, which undoes the user's tap. Message 2 shows the failure toast.
					if (getStateString.equals("on")) {
						ToggleButton_open_Push.setChecked(false);

					} else {
						ToggleButton_open_Push.setChecked(true);

					}

					handler.sendEmptyMessage(0x02);
				}

			} else if (intent.getAction().equals(BroadcastType.B_GetSingleDevPush_RESP)) {
				String returnString = intent.getStringExtra(BroadcastType.I_GetSingleDevPush);
				String getStateString = null;
				String getOKString = null;
				if (returnString == null) {
					return;
				}
				// The first reply of this kind enables the toggle, even when it reports a failure.
				ToggleButton_open_Push.setEnabled(true);
				String[] newsplitstr = returnString.split("%");
				for (int j = 0; j < newsplitstr.length; j++) {
					if (j == 0) {
						getStateString = newsplitstr[j];
					} else if (j == 1) {
						getOKString = newsplitstr[j];
					}

				}

				if ("YES".equals(getOKString)) {
					// An empty push list unchecks the toggle without writing the preference.
					if (ConstantVar.getCardPushInfoListLength() == 0) {
						ToggleButton_open_Push.setChecked(false);
					}

					for (int i = 0; i < ConstantVar.getCardPushInfoListLength(); i++) {

						// A node whose smart ID matches the zone, converted to decimal, and whose
						// card matches sets the toggle and the preference, then stops the loop. A
						// node for another zone unchecks and stores false, but the loop continues,
						// so a later match still overrides it. A node for the same zone but
						// another card changes nothing.
						if ((ConstantVar.getCardPushInfoListNode(i).getSmartID()).equals(String.valueOf(GxsAppUtil.StringHextoDec(GetuiApplication.lockcorrect_ZID)))) {

							if (GetuiApplication.lockcorrect_ZoneCardID.equals(ConstantVar.getCardPushInfoListNode(i).getIDcard())) {

								ToggleButton_open_Push.setChecked(ConstantVar.getCardPushInfoListNode(i).getDevPushState());

								PreferenceUtil.write(mContext, "dev_login_", "LOGIN_lockpushset"
										+ GetuiApplication.lockcorrect_DEVID + GetuiApplication.lockcorrect_ZID + GetuiApplication.lockcorrect_ZoneCardID, ConstantVar
										.getCardPushInfoListNode(i).getDevPushState());

								break;
							}
						} else {
							ToggleButton_open_Push.setChecked(false);

							PreferenceUtil.write(mContext, "dev_login_", "LOGIN_lockpushset"
									+ GetuiApplication.lockcorrect_DEVID + GetuiApplication.lockcorrect_ZID + GetuiApplication.lockcorrect_ZoneCardID, false);

						}

					}

				} else {

					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo46));
				}
			} else if (intent.getAction().equals(BroadcastType.B_FINDRECORD_RESULT_REQ)) {
				String returnString = intent.getStringExtra(BroadcastType.I_FINDRECORD_RESULT);
				String getgroupString = null;
				String getchildString = null;
				if (returnString == null) {
					return;
				}
				// The payload is "group%child" indices into dataList, which is the list the
				// adapter shows. With no '%', getchildString stays null, Integer.parseInt throws
				// NumberFormatException, and the handler returns.
				String[] newsplitstr = returnString.split("%");
				for (int j = 0; j < newsplitstr.length; j++) {
					if (j == 0) {
						getgroupString = newsplitstr[j];
					} else if (j == 1) {
						getchildString = newsplitstr[j];
					}

				}

				int groupint;
				int childint;
				try {
					groupint = Integer.parseInt(getgroupString);
					childint = Integer.parseInt(getchildString);
				} catch (NumberFormatException e) {
					return;
				}
				// Indices outside the current groups or children are ignored, so a reply that
				// refers to a list since rebuilt cannot index past its end.
				if (dataList == null || groupint < 0 || groupint >= dataList.size()) {
					return;
				}
				if (dataList.get(groupint).getChildList() == null || childint < 0
						|| childint >= dataList.get(groupint).getChildList().size()) {
					return;
				}

				Intent newintent = new Intent(mContext, NewAlarm.class);
				Bundle newbundle = new Bundle();

				// The record's details are stored both in static GetuiApplication fields and in
				// the intent's extras before NewAlarm starts.
				GetuiApplication.newalarmDevID = GetuiApplication.lockcorrect_DEVID;
				GetuiApplication.newalarmalarmID = GetuiApplication.lockcorrect_ZID;
				GetuiApplication.newalarmDate = dataList.get(groupint).getChildList().get(childint).getCorrentTime();
				GetuiApplication.newalarmDevname = GxsUtil.getDEVname(mContext, GetuiApplication.lockcorrect_DEVID);
				GetuiApplication.newalarmAreaName = GetuiApplication.lockcorrect_ZoneName;

				newbundle.putString("newalarmDevID", GetuiApplication.newalarmDevID);
				newbundle.putString("newalarmalarmID", GetuiApplication.newalarmalarmID);
				newbundle.putString("newalarmDate", GetuiApplication.newalarmDate);
				newbundle.putString("newalarmDevname", GetuiApplication.newalarmDevname);
				newbundle.putString("newalarmAreaName", GetuiApplication.newalarmAreaName);

				newintent.putExtras(newbundle);
				mContext.startActivity(newintent);
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// The receiver is registered on the first resume and removed only in onDestroy, where a
		// failure to unregister is ignored.
		MobclickAgent.onResume(this); // 统计时长
		// onResume comes again each time the screen comes back: a second registration would hand
		// each tap on a record over twice (its alarm screen opened twice)
		if (receiverRegistered) {
			return;
		}
		receiverRegistered = true;
		IntentFilter intentFilter = new IntentFilter();

		// These four actions match the four branches of the receiver.
		intentFilter.addAction(BroadcastType.B_GetLockRecord_RESP);
		intentFilter.addAction(BroadcastType.B_SetSingleAlarmPush_RESP);
		intentFilter.addAction(BroadcastType.B_GetSingleDevPush_RESP);
		intentFilter.addAction(BroadcastType.B_FINDRECORD_RESULT_REQ);

		mContext.registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		try {
			// mContext is this activity, the same context the receiver was registered on in
			// onResume.
			mContext.unregisterReceiver(receiver);
		} catch (Exception e) {

		}
		super.onDestroy();
	}
}
