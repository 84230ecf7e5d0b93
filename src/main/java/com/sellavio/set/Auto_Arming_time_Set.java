/*
 * Shows a device's weekly arming plans, lets the user add, edit, toggle and delete them, and sends
 * the list to the device on exit if it changed. onCreate builds the day names and posts message 3
 * to the handler. That message loads the plans from preferences, sorts them, snapshots them into
 * planslistBUF and binds the adapter. Edits come back through the broadcast receiver. On leaving,
 * quitout compares the list with the snapshot, sends XML if it differs, and waits for a set-param
 * reply or a 30-second timeout. The handler then either saves the plans to preferences or reports
 * failure, and finishes.
 */
package com.sellavio.set;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.ArmPLanAdapter;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.PlanItem;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** 自动布防 按周循环布防计划列表 */
public class Auto_Arming_time_Set extends BaseActivity {
	private ArmPLanAdapter adapter;
	ListView listview = null;
	ArrayList<String> listStr = null;
	private List<PlanItem> planslist = new ArrayList<PlanItem>();
	private TitleBarView mTitleBarView;
	/**
	 * Row index parsed from the last on/off toggle broadcast.
	 */
	private int getposition;
	/**
	 * Row opened for editing; the "planchang" broadcast writes the edited values back into this
	 * row, so it must still point at that row when the edit screen returns.
	 */
	private int myposition;
	private Dialog myDialog;
	/**
	 * Read once, when the activity is constructed, from the application's chosen device; every
	 * preference key and the online checks use it.
	 */
	private String devID = GetuiApplication.Choosed_DevID;
	private Context mContext;
	/**
	 * Tag sent with the XML; only a reply equal to "YES%" + this tag + "%255" counts as success.
	 */
	private String BroadcastTAG = "Auto_Arming_time_Set";
	private boolean saveoutflag = false;
	/**
	 * Snapshot taken after loading; quitout compares the list against it to decide whether
	 * anything must be sent.
	 */
	List<PlanItem> planslistBUF = new ArrayList<PlanItem>();
	/**
	 * Index 0 is the everyday label; indexes 1..7 map to RECYCLE bits 0..6, starting with Monday.
	 */
	private String[] Days = null;
	/**
	 * Set once quitout has run, so a later back press finishes directly instead of starting
	 * another send.
	 */
	private boolean issaveflag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_arming_time);
		mContext = this;
		Days = new String[] {
				getResources().getString(R.string.Everyday),
				getResources().getString(R.string.Monday),
				getResources().getString(R.string.Tuesday),
				getResources().getString(R.string.Wednesday),
				getResources().getString(R.string.Thursday),
				getResources().getString(R.string.Friday),
				getResources().getString(R.string.Saturday),
				getResources().getString(R.string.Sunday) };
		findView();
		init();
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		listview = (ListView) findViewById(R.id.list_arming_plans);
	}

	/**
	 * Keeps repeated onResume calls from registering the receiver more than once; onDestroy
	 * unregisters it inside a try that swallows any failure.
	 */
	private boolean receiverRegistered = false;
	@Override
	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();// 创建IntentFilter对象
		intentFilter.addAction(BroadcastType.B_GETAUTO_Arming_Time_REQ);
		intentFilter.addAction(BroadcastType.B_SetParam_RESP);
		if (!receiverRegistered) {
			mContext.registerReceiver(receiver, intentFilter);
			receiverRegistered = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (handler != null) {
				// Drops a pending timeout so the failure path does not run after the activity is
				// gone.
				handler.removeMessages(2);
			}
			mContext.unregisterReceiver(receiver);// 取消广播
		} catch (Exception e) {
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					BroadcastType.B_GETAUTO_Arming_Time_REQ)) {
				// Toggle messages have the form "ON%index" or "OFF%index"; the literal "planchang"
				// instead signals that the edit screen changed the row in myposition.
				String author = intent
						.getStringExtra(BroadcastType.I_GetAUTO_Arming_Time);
				if (author.equals("planchang") == false) {
					String getresultString = "";
					String getpositionString = "";
					// Only the first two fields are used; a message without "%" leaves the index
					// empty and is ignored.
					String[] newsplitstr = author.split("%");
					for (int i = 0; i < newsplitstr.length; i++) {
						if (i == 0) {
							getresultString = newsplitstr[i];
						} else if (i == 1) {
							getpositionString = newsplitstr[i];
						}
					}
					if (getpositionString.equals("") == false) {
						getposition = Integer.valueOf(getpositionString);
						if (getresultString.equals("ON")) {
							// Bit 7 (128) is the enabled flag. For example, RECYCLE 31 (Monday to
							// Friday) becomes 159 when turned on, and 159 & ~128 gives 31 again
							// when turned off.
							int rECYCLE = planslist.get(getposition).getRECYCLE() | 128;
							planslist.get(getposition)
									.setBtn_openState("ON");
							planslist.get(getposition)
									.setRECYCLE(rECYCLE);
						} else if (getresultString.equals("OFF")) {
							planslist.get(getposition)
									.setBtn_openState("OFF");
							int rECYCLE = planslist.get(getposition)
									.getRECYCLE() & ~128;
							planslist.get(getposition)
									.setRECYCLE(rECYCLE);
						}
					}
				} else {
					// Copies the values the edit screen left in GxsUtil's static fields into the
					// clicked row; the type is always reset to the arming string.
					planslist.get(myposition).setArming_Cycle(
							GxsUtil.RECYCLEString);
					planslist.get(myposition).setArming_Type(
							getResources().getString(R.string.arming));
					planslist.get(myposition).setStart_Time(
							GxsUtil.TV_Armingstarttime);
					planslist.get(myposition).setEnd_Time(
							GxsUtil.TV_Armingendtime);
					planslist.get(myposition).setRECYCLE(GxsUtil.RECYCLE);
					adapter.notifyDataSetChanged();
				}
			} else if (intent.getAction().equals(BroadcastType.B_SetParam_RESP)) {
				saveoutflag = true;
				String author = intent
						.getStringExtra(BroadcastType.I_SetParam);
				// An exact match takes the success path (message 0); any other reply goes to
				// message 2, the same path as the timeout.
				if (author.equals("YES%" + BroadcastTAG + "%255")) {
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(2);
				}
			}
		}
	};

	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
				View.GONE);
		// Device type 32 gets a different title string; the list behaviour is the same for both.
		if (GetuiApplication.Choosed_DevType != 32) {
			mTitleBarView.setTitleText(R.string.autoalarmplan);
		} else {
			mTitleBarView.setTitleText(R.string.Automatic_removal_plan);
		}
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);

		mTitleBarView.setBtnLeftOnclickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				quitout();
			}
		});
		mTitleBarView.showbtnright2(View.VISIBLE);
		mTitleBarView.setBtnRight2OnclickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new plan defaults to every day, the whole day, enabled: RECYCLE 255 sets all
				// seven day bits plus the enable bit.
				for (int i = 0; i < 1; i++) {
					PlanItem plan = new PlanItem();
					plan.setArming_Cycle(Days[0]);
					plan.setArming_Type(getResources()
							.getString(R.string.arming));
					plan.setBtn_openState("ON");
					plan.setStart_Time("00:00");
					plan.setEnd_Time("23:59");
					plan.setRECYCLE(255);
					planslist.add(plan);
				}
				adapter.notifyDataSetChanged();
			}
		});
		// Loading is posted through the handler, so list setup runs on the main looper after
		// onCreate returns.
		handler.sendEmptyMessage(3);
	}

	/**
	 * Exit logic. An unchanged list finishes with the slide-down animation. With no network it
	 * finishes without saving, and with the device offline it shows a toast and finishes,
	 * discarding the edits. Otherwise it sends the plans, and the handler finishes the activity
	 * later.
	 */
	private void quitout() {
		issaveflag = true;
		if (comparebuf(planslist, planslistBUF) == true) {
			finish();
			overridePendingTransition(0, R.anim.activity_down);
		} else {
			if (GxsUtil.checknetworkStatus(mContext,
					getResources().getString(R.string.Network_not_available),
					0) == false) {
				finish();
				return;
			}
			if (GxsUtil.isOnline(devID) || GxsUtil.isLANOnline(devID)) {
				sendxml(planslist, BroadcastTAG);
			} else {
				ToastUtil.toast(mContext,
						mContext.getResources().getString(R.string.saveinfo1));
				finish();
			}
		}
	}

	private void plans_init() {
		// Plans are stored per device under "dev_id_" + devID, using the indexed keys PLANSSTART,
		// PLANSEND and PLANSRECYCLE. The count key sets how many are read, and a non-numeric
		// RECYCLE value makes Integer.valueOf throw.
		int plannumber = PreferenceUtil.readInt(mContext, "dev_id_" + devID,
				"PLANSPLANS_SIZE");
		if (plannumber > 0) {
			for (int i = 0; i < plannumber; i++) {
				PlanItem plan = new PlanItem();
				int MY_RECYCLE = Integer.valueOf(SavePreference
						.readOneDevInfo(mContext, devID,
								"PLANSRECYCLE" + i));
				// The cycle label and the on/off state are both derived from the stored RECYCLE,
				// not from the stored cycle text.
				plan.setArming_Cycle(set_Arming_Cycle(MY_RECYCLE));
				plan.setArming_Type(getResources().getString(R.string.arming));
				plan.setBtn_openState(set_Btn_openState(MY_RECYCLE));
				plan.setStart_Time(set_plan_time(SavePreference
						.readOneDevInfo(mContext, devID,
								"PLANSSTART" + i)));
				plan.setEnd_Time(set_plan_time(SavePreference
						.readOneDevInfo(mContext, devID,
								"PLANSEND" + i)));
				plan.setRECYCLE(Integer.valueOf(SavePreference
						.readOneDevInfo(mContext, devID,
								"PLANSRECYCLE" + i)));
				planslist.add(plan);
			}
			// Orders by start minute, then by end minute; for example 08:00-12:00 comes before
			// 08:00-18:00, which comes before 09:00-10:00.
			Comparator comp = new Comparator() {
				public int compare(Object o1, Object o2) {
					PlanItem p1 = (PlanItem) o1;
					PlanItem p2 = (PlanItem) o2;
					return get_time(p1.getStart_Time()) < get_time(p2
							.getStart_Time()) ? -1 : (get_time(p1
							.getStart_Time()) == get_time(p2.getStart_Time()) ? (get_time(p1
							.getEnd_Time()) < get_time(p2.getEnd_Time()) ? -1
							: (get_time(p1.getEnd_Time()) == get_time(p2
									.getEnd_Time())) ? 0 : 1)
							: 1);
				}
			};
			// Sorting happens before copybuf runs, so the snapshot has the same order and an
			// unedited list compares equal.
			Collections.sort(planslist, comp);
		}
	}

	/**
	 * A RECYCLE of 127 (all seven days) or 255 (all days plus enabled) gives the everyday label.
	 * Otherwise each set bit 0..6 appends its day name and a space, so 5 (bits 0 and 2) gives
	 * "Monday Wednesday ". With no day bit set, 128 alone included, the text is "no choose".
	 */
	private String set_Arming_Cycle(int RECYCLE) {// 布防周期
		String arming_CycleString = "";
		if (RECYCLE == 127 || RECYCLE == 255) {
			arming_CycleString = Days[0];
		} else {
			for (int i = 0; i < 7; i++) {
				if ((1 << i & RECYCLE) > 0)
					arming_CycleString = arming_CycleString + Days[i + 1] + " ";
			}
		}
		if (arming_CycleString.equals("")) {
			arming_CycleString = "no choose";
		}
		return arming_CycleString;
	}

	/**
	 * Keeps only the hour and minute fields, so "08:30:00" becomes "08:30"; input with no colon
	 * yields the whole string followed by ":" and an empty minute.
	 */
	private String set_plan_time(String getTime) {
		String gehourString = "";
		String getminuteString = "";
		String[] newsplitstr = getTime.split(":");
		for (int i = 0; i < newsplitstr.length; i++) {
			if (i == 0) {
				gehourString = newsplitstr[i];
			} else if (i == 1) {
				getminuteString = newsplitstr[i];
			}
		}
		return gehourString + ":" + getminuteString;
	}

	/**
	 * Returns minutes since midnight, so "07:45" gives 465; any parse failure returns 0, which
	 * makes malformed times sort first.
	 */
	private int get_time(String getTime) {
		int time = 0;
		String gehourString = "";
		String getminuteString = "";
		String[] newsplitstr = getTime.split(":");
		for (int i = 0; i < newsplitstr.length; i++) {
			if (i == 0) {
				gehourString = newsplitstr[i];
			} else if (i == 1) {
				getminuteString = newsplitstr[i];
			}
		}
		try {
			time = Integer.valueOf(gehourString) * 60
					+ Integer.valueOf(getminuteString);
		} catch (Exception e) {
		}
		return time;
	}

	/**
	 * The enable bit is set exactly when the value is above 127 within 0..255; for example 131 is
	 * ON and 3 is OFF.
	 */
	private String set_Btn_openState(int RECYCLE) {
		String arming_Btn_openState;
		if (RECYCLE > 127) {
			arming_Btn_openState = "ON";
		} else {
			arming_Btn_openState = "OFF";
		}
		return arming_Btn_openState;
	}

	/**
	 * Expects to run once per activity; each call appends the stored plans again to both the list
	 * and the snapshot.
	 */
	public void showCheckBoxListView() {
		plans_init();
		copybuf(planslist, planslistBUF);
		adapter = new ArmPLanAdapter(mContext, planslist, 0);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				myposition = position;
				// Hands the row's values to the edit screen through static GxsUtil fields; the
				// receiver's "planchang" branch reads them back into the same row.
				GxsUtil.RECYCLEString = planslist.get(myposition)
						.getArming_Cycle();
				GxsUtil.TV_Armingstarttime = planslist.get(myposition)
						.getStart_Time();
				GxsUtil.TV_Armingendtime = planslist.get(myposition)
						.getEnd_Time();
				GxsUtil.RECYCLE = planslist.get(myposition).getRECYCLE();
				final Intent intent = new Intent();
				Intent intent11 = new Intent(Auto_Arming_time_Set.this,
						Set_auto_arming_sub.class);
				startActivity(intent11);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});
		ItemOnLongClick2();
	}

	/**
	 * A long press asks for confirmation, then removes the row from the in-memory list only; the
	 * device sees the change only when quitout sends the list.
	 */
	private void ItemOnLongClick2() {
		listview.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int arg2, long arg3) {
				String getString = planslist.get(arg2).getStart_Time() + "-"
						+ planslist.get(arg2).getEnd_Time() + "\n\n"
						+ planslist.get(arg2).getArming_Type() + "\n\n"
						+ planslist.get(arg2).getArming_Cycle();
				new AlertDialog(mContext)
						.builder()
						.setTitle(
								getResources().getString(R.string.delete_plan))
						.setMsg(getString)
						.setMsgtextsize(20)
						.setPositiveButton(
								getResources().getString(R.string.sure),
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										// arg2 is captured as final, so the removal hits the
										// pressed row even though the dialog answers later.
										planslist.remove(arg2);
										adapter.notifyDataSetChanged();
									}
								})
						.setNegativeButton(
								getResources()
										.getString(R.string.btn_cancel),
								new OnClickListener() {
									@Override
									public void onClick(View v) {
									}
								}).show();
				return true;
			}
		});
	}

	/**
	 * Appends copies built field by field, so later edits to planslist items do not alter the
	 * snapshot.
	 */
	private void copybuf(List<PlanItem> List1, List<PlanItem> copyList) {
		for (int i = 0; i < List1.size(); i++) {
			PlanItem device = new PlanItem();
			device.setArming_Cycle(List1.get(i).getArming_Cycle());
			device.setArming_Type(List1.get(i).getArming_Type());
			device.setBtn_openState(List1.get(i).getBtn_openState());
			device.setStart_Time(List1.get(i).getStart_Time());
			device.setEnd_Time(List1.get(i).getEnd_Time());
			device.setRECYCLE(List1.get(i).getRECYCLE());
			copyList.add(device);
		}
	}

	/**
	 * Returns true only when both lists have the same length and each row matches on all six
	 * fields at the same index; the same plans in a different order therefore count as a change.
	 */
	private boolean comparebuf(List<PlanItem> List1, List<PlanItem> copyList) {
		if (List1.size() != copyList.size()) {
			return false;
		}
		for (int i = 0; i < List1.size(); i++) {
			if (List1.get(i).getArming_Cycle()
					.equals(copyList.get(i).getArming_Cycle()) == false) {
				return false;
			} else if (List1.get(i).getArming_Type()
					.equals(copyList.get(i).getArming_Type()) == false) {
				return false;
			} else if (List1.get(i).getBtn_openState()
					.equals(copyList.get(i).getBtn_openState()) == false) {
				return false;
			} else if (List1.get(i).getStart_Time()
					.equals(copyList.get(i).getStart_Time()) == false) {
				return false;
			} else if (List1.get(i).getEnd_Time()
					.equals(copyList.get(i).getEnd_Time()) == false) {
				return false;
			} else if (List1.get(i).getRECYCLE() != (copyList.get(i)
					.getRECYCLE())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Each message first closes the progress dialog. Message 0 saves the plans and finishes.
	 * Message 2 (failure reply or timeout) broadcasts a stop request, shows a failure toast and
	 * finishes. Message 3 performs the first load. Message 4 shows a network toast without
	 * finishing.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == 0) {
				adapter.notifyDataSetChanged();
				for (int i = 0; i < planslist.size(); i++) {
					// Entries past the new count stay in storage; plans_init reads only up to
					// PLANSPLANS_SIZE, so they are ignored.
					PreferenceUtil.write(mContext, "dev_id_" + devID,
							"PLANSACTION" + i, "2");
					PreferenceUtil.write(mContext, "dev_id_" + devID,
							"PLANSSTART" + i, planslist.get(i).getStart_Time());
					PreferenceUtil.write(mContext, "dev_id_" + devID, "PLANSEND"
							+ i, planslist.get(i).getEnd_Time());
					PreferenceUtil.write(mContext, "dev_id_" + devID,
							"PLANSRECYCLE" + i, planslist.get(i).getRECYCLE()
									+ "");
					PreferenceUtil.write(mContext, "dev_id_" + devID,
							"PLANSArming_Cycle" + i,
							planslist.get(i).getArming_Cycle());
				}
				PreferenceUtil.write(mContext, "dev_id_" + devID,
						"PLANSPLANS_SIZE", planslist.size());
				ToastUtil.toast(
						mContext,
						getResources().getString(R.string.Save_successful));
				finish();
			} else if (msg.what == 2) {
				adapter.notifyDataSetChanged();
				GetuiApplication.sendbroadcast(
						BroadcastType.B_StopSendParam_REQ,
						BroadcastType.I_StopSendParam, "");
				ToastUtil.toast(mContext,
						getResources().getString(R.string.failed_save));
				finish();
			} else if (msg.what == 3) {
				showCheckBoxListView();
			} else if (msg.what == 4) {
				adapter.notifyDataSetChanged();
				GetuiApplication.sendbroadcast(
						BroadcastType.B_StopSendParam_REQ,
						BroadcastType.I_StopSendParam, "");
				ToastUtil.toast(mContext,
						getResources().getString(R.string.Network_anomalies));
			}
		}
	};

	/**
	 * PUC_ID is advanced both before and after building the message. Starting from n, the XML
	 * carries n+1 and the counter ends at n+2.
	 */
	private void sendxml(List<PlanItem> list, String BroadcastTAG) {
		GetuiApplication.PUC_ID++;
		String xml = MakeXML.getPLANS_VALUE_Xml("" + GetuiApplication.PUC_ID++,
				list);
		GetuiApplication.gxsinternet.setXml(xml);
		MakeXML.sendGXSBordcast(xml, BroadcastTAG);// 发送报文
		myDialog = MyProgressDialog.show(mContext,
				getResources().getString(R.string.communication), false, true);
		// Clears any earlier timeout and arms a fresh 30000 ms one; if no reply arrives in time,
		// message 2 reports failure.
		handler.removeMessages(2);
		handler.sendEmptyMessageDelayed(2, 30000);
	}

	/** 返回键事件 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back while waiting for a reply cancels the wait: it closes the dialog, drops the
		// timeout, broadcasts a stop request, then passes the key to the superclass. Otherwise
		// back starts quitout, or finishes directly once quitout has already run.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 返回键退出
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
				saveoutflag = true;
				handler.removeMessages(2);
				GetuiApplication.sendbroadcast(
						BroadcastType.B_StopSendParam_REQ,
						BroadcastType.I_StopSendParam, "");
				return super.onKeyUp(keyCode, event);
			} else {
				if (issaveflag)
					finish();
				else
					quitout();
			}
			break;
		}
		return false;
	}

}
