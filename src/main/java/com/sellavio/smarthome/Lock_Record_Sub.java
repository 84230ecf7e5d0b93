/*
 * Shows one lock's records for a single month, grouped by day, and in card mode lets the user
 * switch push alerts for that card on or off. onCreate reads the mode from the "which" extra. init
 * builds the current month's range and the twelve-month chooser list, and initExpandListView then
 * queries the local store through getListData for that range. Picking another month in the dialog
 * sends a fetch request and waits, behind a progress dialog and a 30-second timeout, for the
 * broadcast that triggers a rebuild. The device, zone and card shown come from static fields on
 * GetuiApplication, and the toggle state is mirrored in a preference keyed by those three values.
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

public class Lock_Record_Sub extends Activity {
	private Context mContext;
	/**
	 * Mode from the launching intent's "which" extra; init maps "1" to "4" onto whichflag, the
	 * heading text and whether the push row is shown.
	 */
	private String which = "";
	private String correctdate = "";
	/**
	 * Label of the month picked in the dialog; it is copied into correctdate and the title only
	 * when the record fetch answers YES.
	 */
	private String correctdateBUF = "";
	/**
	 * Text timestamps of the first moment of the listed month and of the month after it, passed to
	 * the database queries in getListData; set by init and overwritten by each dialog pick.
	 */
	private String starttimeBUF = "";
	private String endtimeBUF = "";
	@ViewInject(R.id.TV_nothing)
	private TextView TV_nothing;
	/**
	 * Query mode for getListData: 1 zone records, 2 remote opens, 3 remote closes, 4 one card's
	 * records; 0, left when "which" matches none of these, yields an empty list.
	 */
	private int whichflag = 0;
	private TitleBarView mTitleBarView;
	private ExpandableListView expandlistView;
	private StatusExpandAdapter statusAdapter;
	private boolean getflag = false;
	/**
	 * Sent as the last field of the set request; the reply's first field is read back as the
	 * state.
	 */
	private String pushState = "off";

	/**
	 * Twelve chooser months, newest first, rebuilt by getdate and indexed by dialog position in
	 * listener2.
	 */
	private ArrayList<LoadedImage> items = new ArrayList<LoadedImage>();
	/**
	 * Month chooser from buildingDialog, kept so listener2 can dismiss it after a pick.
	 */
	private CustomDialog dialog;
	private DialogListAdapter listAdapter;
	private ArrayList<GroupStatusEntity> Datalist = new ArrayList<GroupStatusEntity>();

	@ViewInject(R.id.courses_title)
	private TextView courses_title;
	@ViewInject(R.id.RL_openpush)
	private RelativeLayout RL_openpush;

	@ViewInject(R.id.ToggleButton_open_Push)
	private ToggleButton ToggleButton_open_Push;

	private String correctIDforPush = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_record_timeline);
		mContext = this;
		ViewUtils.inject(this);
		expandlistView = (ExpandableListView) findViewById(R.id.expandlist);
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		which = getIntent().getStringExtra("which");

		// Long.parseLong with radix 16 requires lockcorrect_ZID to be hex text; zone "1A" becomes
		// 26, so the target reads device ID, ":26+", then card ID.
		correctIDforPush = GetuiApplication.lockcorrect_DEVID
				+ ":"
				+ Long.parseLong(GetuiApplication.lockcorrect_ZID, 16)
				+ "+"
				+ GetuiApplication.lockcorrect_ZoneCardID;
		// Shows the last stored push state and stays disabled until the B_GetSingleDevPush_RESP
		// reply enables it, so no set request can go out before that reply.
		ToggleButton_open_Push
				.setChecked(PreferenceUtil
						.readBoolean(
								mContext,
								"dev_login_",
								"LOGIN_lockpushset"
										+ GetuiApplication.lockcorrect_DEVID
										+ GetuiApplication.lockcorrect_ZID
										+ GetuiApplication.lockcorrect_ZoneCardID));
		ToggleButton_open_Push.setEnabled(false);
		// init must run first: it sets whichflag and the date range that initExpandListView
		// queries.
		init();

		initExpandListView();
	}

	@OnClick({ R.id.ToggleButton_open_Push })
	public void onClick(View v) {
		if (v == ToggleButton_open_Push) {
			if (ToggleButton_open_Push.isChecked()) {
				pushState = "on";
			} else {
				pushState = "off";
			}
			String msg = correctIDforPush + "%" + "012345678" + "%" + pushState;
			GetuiApplication
					.sendbroadcast(BroadcastType.B_SetSingleAlarmPush_REQ,
							BroadcastType.I_SetSingleAlarmPush, msg);
			// Kept in myDialog so the handler or the receiver can close it when the reply or a
			// timeout arrives.
			myDialog = GxsAppUtil.ShowDialog(mContext, getResources()
					.getString(R.string.communication), handler, 0, 600);
		}
	}

	/**
	 * Sets up the title bar, the current month range, the chooser list, the push-state request and
	 * the mode-specific heading.
	 */
	private void init() {

		mTitleBarView.setCommonTitle(0, 0, View.GONE, View.GONE);
		Time t = new Time();
		t.setToNow();
		int year = t.year;
		// Time.month is zero-based, so month + 1 is the calendar month.
		int month = t.month;

		correctdate = year
				+ mContext.getResources().getString(R.string.year)
				+ (month + 1)
				+ mContext.getResources().getString(R.string.month);

		// Builds zero-padded bounds for the current month. E.g. March (month 2): start "-03-01
		// 00:00:00", end "-04-01 00:00:00"; September ends at "-10-01" without padding; December
		// rolls the end into the next year as "-01-01".
		if (month + 1 < 9) {
			starttimeBUF = year + "-0" + (month + 1) + "-01 00:00:00";
			endtimeBUF = year + "-0" + (month + 2) + "-01 00:00:00";
		} else if (month + 1 == 9) {
			starttimeBUF = year + "-0" + (month + 1) + "-01 00:00:00";
			endtimeBUF = year + "-" + (month + 2) + "-01 00:00:00";
		} else if (month + 1 == 10) {
			starttimeBUF = year + "-" + (month + 1) + "-01 00:00:00";
			endtimeBUF = year + "-" + (month + 2) + "-01 00:00:00";
		} else if (month + 1 == 11) {
			starttimeBUF = year + "-" + (month + 1) + "-01 00:00:00";
			endtimeBUF = year + "-" + (month + 2) + "-01 00:00:00";
		} else if (month + 1 == 12) {
			starttimeBUF = year + "-" + (month + 1) + "-01 00:00:00";
			endtimeBUF = (year + 1) + "-" + "01-01 00:00:00";
		}

		ToastUtil.gxsLog("mmm", "zzstarttimeBUF=" + starttimeBUF);
		ToastUtil.gxsLog("mmm", "zzendtimeBUF=" + endtimeBUF);

		mTitleBarView.setTitleText(correctdate);
		// Fills items before the chooser dialog can be opened.
		getdate();

		// Asks for the device's push settings; the B_GetSingleDevPush_RESP reply sets and enables
		// the toggle.
		GetuiApplication.sendbroadcast(
				BroadcastType.B_GetSingleDevPush_REQ,
				BroadcastType.I_GetSingleDevPush,
				GetuiApplication.lockcorrect_DEVID);

		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Lock_Record_Sub.this.finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		});
		mTitleBarView.showbtnright3(View.VISIBLE);
		mTitleBarView.setbtnright3(R.drawable.btn_selectmore);
		mTitleBarView.setBtnRight3OnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buildingDialog(mContext.getResources().getString(
						R.string.remindinfo34));
			}
		});

		// Only card mode 4 shows the push row and uses the card name in the heading; modes 1 to 3
		// use the zone name.
		if (which.equals("1")) {
			whichflag = 1;
			courses_title
					.setText(GetuiApplication.lockcorrect_ZoneName
							+ mContext.getResources().getString(
									R.string.remindinfo35));
			RL_openpush.setVisibility(View.GONE);
		} else if (which.equals("2")) {
			whichflag = 2;
			courses_title
					.setText(GetuiApplication.lockcorrect_ZoneName
							+ mContext.getResources().getString(
									R.string.remindinfo36));
			RL_openpush.setVisibility(View.GONE);
		} else if (which.equals("3")) {
			whichflag = 3;
			courses_title
					.setText(GetuiApplication.lockcorrect_ZoneName
							+ mContext.getResources().getString(
									R.string.remindinfo37));
			RL_openpush.setVisibility(View.GONE);
		} else if (which.equals("4")) {
			whichflag = 4;
			courses_title
					.setText(GetuiApplication.lockcorrect_CardName
							+ mContext.getResources().getString(
									R.string.remindinfo38));
			RL_openpush.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Reads a string preference named by the device ID from the same "dev_login_" store that holds
	 * the boolean toggle keys.
	 */
	public String getpushstate(String devid) {
		return PreferenceUtil.readString(mContext, "dev_login_", devid);
	}

	/**
	 * Progress dialog shared by onClick, listener2 and the receiver; whichever finishes first
	 * dismisses it and clears the field.
	 */
	private Dialog myDialog;
	private Handler handler = new Handler() {
		// Every message first closes the progress dialog, then shows a toast picked by code: 3 is
		// the 30-second timeout posted by listener2, 2 a failed push set, 4 a successful one, and
		// 0 is the code handed to ShowDialog in onClick.
		public void handleMessage(Message message) {
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
			if (message.what == 0) {
				ToastUtil.toast(
						mContext,
						mContext.getResources().getString(
								R.string.remindinfo39));
			} else if (message.what == 3) {
				ToastUtil.toast(
						mContext,
						mContext.getResources().getString(
								R.string.remindinfo40));
			} else if (message.what == 2) {
				ToastUtil.toast(mContext,
						mContext.getResources().getString(R.string.set_failure));
			} else if (message.what == 4) {
				ToastUtil.toast(
						mContext,
						mContext.getResources().getString(
								R.string.remindinfo41));
			}
		}
	};

	/**
	 * Rebuilds the grouped list from the local store for whichflag and the current range, then
	 * expands every day group.
	 */
	private void initExpandListView() {
		// Empties the list the previous adapter holds before a new list replaces it.
		Datalist.removeAll(Datalist);
		Datalist = getListData(whichflag, starttimeBUF, endtimeBUF);
		statusAdapter = new StatusExpandAdapter(mContext, Datalist);
		expandlistView.setAdapter(statusAdapter);
		expandlistView.setGroupIndicator(null);
		expandlistView.setSelection(0);
		// Right after setAdapter all groups are collapsed, so getCount equals the number of day
		// groups.
		int groupCount = expandlistView.getCount();
		for (int i = 0; i < groupCount; i++) {
			expandlistView.expandGroup(i);
		}
		expandlistView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// 不执行折叠
				return true;
			}
		});

		// getListData never returns null, so an empty month shows the nothing label.
		if (Datalist != null && Datalist.size() == 0) {
			TV_nothing.setVisibility(View.VISIBLE);
		} else {
			TV_nothing.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Linear scan for an equal string; used to keep each day once in dateList, in the order first
	 * seen.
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

	private AdapterView.OnItemClickListener listener2 = new AdapterView.OnItemClickListener() {
		// Handles a month pick; position indexes items in the order getdate built them. It sets
		// the new range and pending label, requests that month from the server and waits for
		// B_GetLockRecord_RESP, and the list is rebuilt from the local store only when that reply
		// says YES.
		public void onItemClick(AdapterView<?> adapter, View view, int position,
				long id) {
			correctdateBUF = items.get(position).getFileName();

			// getMonth is 1-based here. E.g. month 8 gives start "-08" and end "-09"; month 9 ends
			// at "-10"; month 12 rolls the end to next year's "-01".
			if (items.get(position).getMonth() < 9) {
				starttimeBUF = items.get(position).getYear() + "-0"
						+ items.get(position).getMonth() + "-01 00:00:00";
				endtimeBUF = items.get(position).getYear() + "-0"
						+ (items.get(position).getMonth() + 1)
						+ "-01 00:00:00";
			} else if (items.get(position).getMonth() == 9) {
				starttimeBUF = items.get(position).getYear() + "-0"
						+ items.get(position).getMonth() + "-01 00:00:00";
				endtimeBUF = items.get(position).getYear() + "-"
						+ (items.get(position).getMonth() + 1)
						+ "-01 00:00:00";
			} else if (items.get(position).getMonth() > 9
					&& items.get(position).getMonth() < 12) {
				starttimeBUF = items.get(position).getYear() + "-"
						+ items.get(position).getMonth() + "-01 00:00:00";
				endtimeBUF = items.get(position).getYear() + "-"
						+ (items.get(position).getMonth() + 1)
						+ "-01 00:00:00";
			} else if (items.get(position).getMonth() == 12) {
				starttimeBUF = items.get(position).getYear() + "-"
						+ items.get(position).getMonth() + "-01 00:00:00";
				endtimeBUF = (items.get(position).getYear() + 1) + "-"
						+ "01-01 00:00:00";

			}
			ToastUtil.gxsLog("mmm", "ssstarttimeBUF=" + starttimeBUF);
			ToastUtil.gxsLog("mmm", "ssendtimeBUF=" + endtimeBUF);
			// Zero-padded first day of the month, built in getdate, sent as the month to fetch.
			String nowchoose = items.get(position).getDateString();

			ToastUtil.gxsLog("mmm", "ssnowchoose=" + nowchoose);

			GxsUtil.getonemonthLockrecordinfo(mContext,
					GetuiApplication.lockcorrect_DEVID, nowchoose,
					GetuiApplication.UserName, GlobalArea.topDomain);

			if (dialog != null) {
				dialog.dismiss();
			}
			myDialog = MyProgressDialog.show(
					mContext,
					getResources().getString(R.string.communication), false,
					true);
			// Clearing any earlier timeout first keeps a previous pick's message 3 from firing
			// during the newer request.
			handler.removeMessages(3);
			handler.sendEmptyMessageDelayed(3, 30 * 1000);
		}
	};

	private boolean receiverRegistered = false;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastType.B_GetLockRecord_RESP);
		filter.addAction(BroadcastType.B_SetSingleAlarmPush_RESP);
		filter.addAction(BroadcastType.B_GetSingleDevPush_RESP);
		// The receiver is registered in the first onResume only, and it is unregistered in onDestroy.
		if (!receiverRegistered) {
			mContext.registerReceiver(receiver, filter);
			receiverRegistered = true;
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BroadcastType.B_GetLockRecord_RESP)) {
				String getOKString = null;
				getOKString = intent
						.getStringExtra(BroadcastType.I_GetLockRecord);

				// The reply arrived, so the progress dialog and the pending 30-second timeout are
				// both cancelled.
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
				}
				handler.removeMessages(3);

				if (getOKString.equals("YES")) {

					// The range set by listener2 is reread from the local store, and only then do
					// the title and correctdate switch to the picked month; if rebuilding throws,
					// both keep the previous month.
					try {
						initExpandListView();
						mTitleBarView.setTitleText(correctdateBUF);
						correctdate = correctdateBUF;
					} catch (Exception e) {
					}
				} else {
					ToastUtil.toast(
							mContext,
							mContext.getResources().getString(
									R.string.remindinfo45));
				}
			} else if (action.equals(BroadcastType.B_SetSingleAlarmPush_RESP)) {
				String getOKString = null;
				getOKString = intent
						.getStringExtra(BroadcastType.I_SetSingleAlarmPush);
				String getStateString = null;
				GetuiApplication.dialogoutflag = true;
				// Reply format is state%result, e.g. "on%YES"; only the first two fields are read.
				String[] newsplitstr = getOKString.split("%");
				for (int i = 0; i < newsplitstr.length; i++) {
					if (i == 0) {
						getStateString = newsplitstr[i];
					} else if (i == 1) {
						getOKString = newsplitstr[i];
					}
				}
				// On success the toggle key is stored true for "on" and false otherwise, the same
				// key onCreate reads.
				if (getOKString.equals("YES")) {
					if (getStateString.equals("on")) {
						handler.sendEmptyMessage(4);
						ToastUtil.gxsLog("2233", "设置关闭");
						PreferenceUtil
								.write(mContext,
										"dev_login_",
										"LOGIN_lockpushset"
												+ GetuiApplication.lockcorrect_DEVID
												+ GetuiApplication.lockcorrect_ZID
												+ GetuiApplication.lockcorrect_ZoneCardID,
										true);
					} else {
						handler.sendEmptyMessage(4);
						ToastUtil.gxsLog("2233", "设置开启");
						PreferenceUtil
								.write(mContext,
										"dev_login_",
										"LOGIN_lockpushset"
												+ GetuiApplication.lockcorrect_DEVID
												+ GetuiApplication.lockcorrect_ZID
												+ GetuiApplication.lockcorrect_ZoneCardID,
										false);
					}
				} else {
					// On failure the toggle is set opposite to the requested state, which is where
					// it was before the click.
					if (getStateString.equals("on")) {
						ToggleButton_open_Push.setChecked(false);
					} else {
						ToggleButton_open_Push.setChecked(true);
					}
					handler.sendEmptyMessage(2);

				}
			} else if (action.equals(BroadcastType.B_GetSingleDevPush_RESP)) {
				String getOKString = null;
				// Any reply enables the toggle, including a failed one.
				ToggleButton_open_Push.setEnabled(true);
				getOKString = intent
						.getStringExtra(BroadcastType.I_GetSingleDevPush);
				String getDevIDString = null;
				// Reply format is device ID%result; only the first two fields are read.
				String[] newsplitstr = getOKString.split("%");
				for (int i = 0; i < newsplitstr.length; i++) {
					if (i == 0) {
						getDevIDString = newsplitstr[i];
					} else if (i == 1) {
						getOKString = newsplitstr[i];
					}
				}

				if (getOKString.equals("YES")) {
					// With no push entries the toggle is cleared, and the loop below does nothing.
					if (ConstantVar.getCardPushInfoListLength() == 0) {
						ToggleButton_open_Push.setChecked(false);
					}
					// Entries match on SmartID equal to the decimal zone ID, then on card ID. An
					// entry for another zone clears the toggle and stores false; the first entry
					// matching both sets and stores its state and stops the loop, overriding
					// earlier clears. An entry for this zone but another card changes nothing, so
					// if all entries are like that the toggle keeps its stored value.
					for (int i = 0; i < ConstantVar
							.getCardPushInfoListLength(); i++) {
						if (ConstantVar.getCardPushInfoListNode(i)
								.getSmartID()
								.equals(GxsAppUtil
										.StringHextoDec(GetuiApplication.lockcorrect_ZID)
										+ "")) {
							if (GetuiApplication.lockcorrect_ZoneCardID
									.equals(ConstantVar
											.getCardPushInfoListNode(i)
											.getIDcard())) {
								ToggleButton_open_Push
										.setChecked(ConstantVar
												.getCardPushInfoListNode(i)
												.getDevPushState());
								PreferenceUtil
										.write(mContext,
												"dev_login_",
												"LOGIN_lockpushset"
														+ GetuiApplication.lockcorrect_DEVID
														+ GetuiApplication.lockcorrect_ZID
														+ GetuiApplication.lockcorrect_ZoneCardID,
												ConstantVar
														.getCardPushInfoListNode(
																i)
														.getDevPushState());
								break;
							}
						} else {
							ToggleButton_open_Push.setChecked(false);
							PreferenceUtil
									.write(mContext,
											"dev_login_",
											"LOGIN_lockpushset"
													+ GetuiApplication.lockcorrect_DEVID
													+ GetuiApplication.lockcorrect_ZID
													+ GetuiApplication.lockcorrect_ZoneCardID,
											false);
						}
					}
				} else {
					ToastUtil.toast(
							mContext,
							mContext.getResources().getString(
									R.string.remindinfo46));
				}

			}

		}
	};

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that was never
			// registered, e.g. when onResume did not run; that is ignored here.
			mContext.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * Builds the twelve chooser months from the current one backwards, each with a label, year,
	 * 1-based month and first-day timestamp.
	 */
	private void getdate() {
		items.removeAll(items);
		Time t = new Time();
		t.setToNow();
		int year = t.year;
		int month = t.month;
		LoadedImage mLoadedImage = null;
		for (int i = 0; i < 12; i++) {
			String nowdate = "";
			int yearbuf = 0;
			int monthbuf = 0;
			// Positive values are months of this year; otherwise the month wraps to last year.
			// E.g. in March (3): i = 0..2 give 3, 2, 1 of this year, i = 3 gives 12 of last year
			// and i = 11 gives 4 of last year.
			if ((month + 1) - i > 0) {
				nowdate = year
						+ mContext.getResources().getString(R.string.year)
						+ ((month + 1) - i)
						+ mContext.getResources().getString(R.string.month);
				yearbuf = year;
				monthbuf = (month + 1) - i;
			} else {
				nowdate = (year - 1)
						+ mContext.getResources().getString(R.string.year)
						+ ((month + 1) + 12 - i)
						+ mContext.getResources().getString(R.string.month);
				yearbuf = year - 1;
				monthbuf = (month + 1) + 12 - i;
			}

			// This local shadows the field, so the listed range is not touched here.
			String starttimeBUF = "";
			if (monthbuf < 10) {
				starttimeBUF = yearbuf + "-0" + monthbuf + "-01 00:00:00";

			} else {
				starttimeBUF = yearbuf + "-" + monthbuf + "-01 00:00:00";
			}

			ToastUtil.gxsLog("mmm", "nowdate=" + starttimeBUF);

			mLoadedImage = new LoadedImage(nowdate, false);
			mLoadedImage.setYear(yearbuf);
			mLoadedImage.setMonth(monthbuf);
			mLoadedImage.setDateString(starttimeBUF);
			items.add(mLoadedImage);
		}

	}

	/**
	 * Creates a fresh adapter over items on each open, passing correctdate along, and routes picks
	 * to listener2.
	 */
	private void buildingDialog(String Title) {
		listAdapter = new DialogListAdapter(mContext, items, correctdate,
				R.layout.dialoglist);
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this,
				R.layout.custom_dialog_layout);
		customBuilder
				.setTitle(Title)
				.setNegativeButton(getResources().getString(R.string.btn_cancel),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		dialog = customBuilder.create();
		ListView listview = (ListView) dialog.findViewById(R.id.mylist);
		listview.setAdapter(listAdapter);
		listview.setOnItemClickListener(listener2);

		GetuiApplication.getTotalHeightofListView(listview);

		dialog.show();
	}

	/**
	 * Queries the local store for the mode's records in the range, labels each with its time and
	 * an action text, and groups them by day.
	 */
	private ArrayList<GroupStatusEntity> getListData(int which,
			String starttime, String endtime) {
		ArrayList<LockRecord> lockRecordinfo = new ArrayList<LockRecord>();
		switch (which) {
		case 1:
			lockRecordinfo = GetuiApplication
					.DatabaseContext_findOneZIDLockRecordInDateInfo(
							GetuiApplication.lockcorrect_DEVID,
							GetuiApplication.lockcorrect_ZID,
							GetuiApplication.UserName, GlobalArea.topDomain,
							starttime, endtime);
			break;
		case 2:
			lockRecordinfo = GetuiApplication
					.DatabaseContext_findOneZIDactionLockRecordInDateInfo(
							GetuiApplication.lockcorrect_DEVID,
							GetuiApplication.lockcorrect_ZID,
							"REMOTE_OPEN", GetuiApplication.UserName,
							GlobalArea.topDomain, starttime, endtime);
			break;
		case 3:
			lockRecordinfo = GetuiApplication
					.DatabaseContext_findOneZIDactionLockRecordInDateInfo(
							GetuiApplication.lockcorrect_DEVID,
							GetuiApplication.lockcorrect_ZID,
							"REMOTE_CLOSE", GetuiApplication.UserName,
							GlobalArea.topDomain, starttime, endtime);
			break;
		case 4:
			lockRecordinfo = GetuiApplication
					.DatabaseContext_findOneZIDCardLockRecordInDateInfo(
							GetuiApplication.lockcorrect_DEVID,
							GetuiApplication.lockcorrect_ZID,
							GetuiApplication.lockcorrect_ZoneCardID,
							GetuiApplication.UserName, GlobalArea.topDomain,
							starttime, endtime);
			break;
		default:
			break;
		}
		ToastUtil.gxsLog("mmm", "GetuiApplication.lockcorrect_DEVID="
				+ GetuiApplication.lockcorrect_DEVID);
		ToastUtil.gxsLog("mmm", "GetuiApplication.lockcorrect_ZID="
				+ GetuiApplication.lockcorrect_ZID);
		ToastUtil.gxsLog("mmm", "GetuiApplication.UserName="
				+ GetuiApplication.UserName);
		ToastUtil.gxsLog("mmm", "GlobalArea.topDomain=www.lockhub.example");
		ToastUtil.gxsLog("mmm", "size=" + lockRecordinfo.size());
		ArrayList<String> dateList = new ArrayList<String>();
		ArrayList<DateInfo> timeList = new ArrayList<DateInfo>();
		// Each record gives one DateInfo holding its day and label, while dateList keeps each day
		// once.
		for (int i = 0; i < lockRecordinfo.size(); i++) {
			String date = GxsUtil
					.getTakedDatewhich(lockRecordinfo.get(i).getTime());
			ToastUtil.gxsLog("bbzz", date);
			if (!issamedate(date, dateList)) {
				dateList.add(date);
				ToastUtil.gxsLog("bbzz", "dateList.add(date)");
			}
			DateInfo mDateInfo = new DateInfo();
			mDateInfo.setDay(date);
			// Local opens, local closes and any other action put the card remark name from
			// getremarkname before the action text; remote actions carry no name. Unknown actions
			// reuse the local-open text.
			if (lockRecordinfo.get(i).getAction().equals("LOCAL_OPEN")) {
				mDateInfo
						.setHour(GxsUtil.getTakedtimewhich(lockRecordinfo
								.get(i).getTime())
								+ "\t"
								+ getremarkname(
										lockRecordinfo.get(i).getDevID(),
										lockRecordinfo.get(i).getSmartID(),
										lockRecordinfo.get(i).getIdCard())
								+ mContext.getResources().getString(
										R.string.remindinfo42));
			} else if (lockRecordinfo.get(i).getAction().equals("REMOTE_OPEN")) {
				mDateInfo.setHour(GxsUtil.getTakedtimewhich(lockRecordinfo.get(
						i).getTime())
						+ "\t"
						+ mContext.getResources().getString(
								R.string.remindinfo43));
			} else if (lockRecordinfo.get(i).getAction().equals("REMOTE_CLOSE")) {
				mDateInfo.setHour(GxsUtil.getTakedtimewhich(lockRecordinfo.get(
						i).getTime())
						+ "\t"
						+ mContext.getResources().getString(
								R.string.remindinfo44));
			} else if (lockRecordinfo.get(i).getAction().equals(
							"LOCAL_CLOSE")) {
						mDateInfo
								.setHour(GxsUtil.getTakedtimewhich(lockRecordinfo
										.get(i).getTime())
										+ "\t"
										+ getremarkname(
												lockRecordinfo.get(i).getDevID(),
												lockRecordinfo.get(i).getSmartID(),
												lockRecordinfo.get(i).getIdCard())
										+ mContext.getResources().getString(
												R.string.mlockinfo19));
			} else {
				mDateInfo
						.setHour(GxsUtil.getTakedtimewhich(lockRecordinfo
								.get(i).getTime())
								+ "\t"
								+ getremarkname(
										lockRecordinfo.get(i).getDevID(),
										lockRecordinfo.get(i).getSmartID(),
										lockRecordinfo.get(i).getIdCard())
								+ mContext.getResources().getString(
										R.string.remindinfo42));
			}

			timeList.add(mDateInfo);
		}

		// Both loops run backwards, so groups and children come out in reverse query order:
		// records A and B on day1, then C on day2, give group day2 with C, then day1 with B then
		// A.
		ArrayList<GroupStatusEntity> groupList = new ArrayList<GroupStatusEntity>();
		for (int i = dateList.size(); i > 0; i--) {

			GroupStatusEntity groupentity = new GroupStatusEntity();
			groupentity.setGroupName(dateList.get(i - 1));
			ArrayList<ChildStatusEntity> childList = new ArrayList<ChildStatusEntity>();
			// Each day scans every record, so the work grows as days times records.
			for (int z = timeList.size(); z > 0; z--) {
				if (dateList.get(i - 1).equals(timeList.get(z - 1).getDay())) {

					ChildStatusEntity newchild = new ChildStatusEntity();
					newchild.setCompleteTime(timeList.get(z - 1).getHour());// 时间
					newchild.setIsfinished(true);
					childList.add(newchild);
				}
			}
			groupentity.setChildList(childList);
			groupList.add(groupentity);
		}

		return groupList;

	}

	/**
	 * Looks up a card's remark name by device, zone converted from hex to decimal, card ID, server
	 * domain and user; returns the first match's name, or "" so the label shows only the action
	 * text.
	 */
	public static String getremarkname(String devid, String zid, String cardid) {
		LockRemarkname mLockRemarknameInfo = new LockRemarkname();
		mLockRemarknameInfo.setCardID(cardid);
		mLockRemarknameInfo.setDevID(devid);
		mLockRemarknameInfo.setSvr(GlobalArea.topDomain);
		mLockRemarknameInfo.setUsername(GetuiApplication.UserName);
		mLockRemarknameInfo.setZoneID(GxsAppUtil.StringHextoDec(zid) + "");
		ArrayList<LockRemarkname> mlocknameList = GetuiApplication
				.DatabaseContext_findLockCardInfo_Info(mLockRemarknameInfo);
		if (mlocknameList == null || mlocknameList.size() == 0) {
			return "";
		}
		return mlocknameList.get(0).getCardRemakename();
	}

}
