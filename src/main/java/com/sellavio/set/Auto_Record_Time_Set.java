/*
 * Shows, edits and saves the list of timed recording plans for the device selected in
 * GetuiApplication.Choosed_DevID. Creation posts handler message 3, which loads the stored plans,
 * sorts them, snapshots them into planslistBUF and binds them to the list view. Row edits come
 * back through broadcasts that change planslist in place. On leaving, quitout compares planslist
 * with the snapshot and, if anything changed, sends the plans as XML. The outcome then arrives as
 * a B_SetParam_RESP broadcast, or as a 30-second timeout, and the handler persists the plans or
 * reports failure.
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
import android.widget.AdapterView;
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

public class Auto_Record_Time_Set extends BaseActivity
{
	/**
	 * The adapter wraps planslist itself, so adds, removals and edits on planslist show after
	 * notifyDataSetChanged.
	 */
	private ArmPLanAdapter adapter;
	/**
	 * getposition is the row named by an ON/OFF broadcast; myposition is the row last opened for
	 * editing, and a later "planchang" broadcast writes back into that row.
	 */
	private int getposition, myposition;
	private Dialog myDialog;
	private Context mContext;
	private TitleBarView mTitleBarView;
	ListView listview = null;
	ArrayList<String> listStr = null;
	/**
	 * The edited plans; each RECYCLE uses bits 0-6 for Monday to Sunday and bit 7 (0x80) as the
	 * on/off flag.
	 */
	private List<PlanItem> planslist = new ArrayList<PlanItem>();
	private String devID = GetuiApplication.Choosed_DevID;
	private String BroadcastTAG = "Auto_Record_Time_Set";
	private boolean saveoutflag = false;
	/**
	 * Field-by-field copy of the plans as loaded, used only by comparebuf to decide whether a save
	 * is needed.
	 */
	List<PlanItem> planslistBUF = new ArrayList<PlanItem>();
	private String[] Days = null;
	/**
	 * Set by quitout, so a second Back press finishes the screen instead of sending again.
	 */
	private boolean issaveflag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_arming_time);
		mContext = this;
		String week = getResources().getString(R.string.week);
		// Index 0 is "every day" and indexes 1-7 are Monday to Sunday, so bit i of RECYCLE maps to
		// Days[i + 1].
		Days = new String[]
		{ getResources().getString(R.string.Everyday), getResources().getString(R.string.Monday),
				getResources().getString(R.string.Tuesday), getResources().getString(R.string.Wednesday),
				getResources().getString(R.string.Thursday), getResources().getString(R.string.Friday),
				getResources().getString(R.string.Saturday), getResources().getString(R.string.Sunday) };
		findView();
		init();

	}

	private void findView()
	{
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		listview = (ListView) findViewById(R.id.list_arming_plans);
	}

	private void init()
	{
		mTitleBarView.setCommonTitle(0, 0, 8, 8);
		mTitleBarView.setTitleText(R.string.plan_video_record);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				quitout();
			}

		});
		mTitleBarView.showbtnright2(View.VISIBLE);
		mTitleBarView.setBtnRight2OnclickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Adds one default plan: every day, enabled, 00:00-23:59, and RECYCLE 255, meaning
				// all seven day bits plus the on bit.
				for (int i = 0; i < 1; i++)
				{
					PlanItem plan = new PlanItem();
					plan.setArming_Cycle(Days[0]);
					plan.setArming_Type(getResources().getString(R.string.sd_record));
					plan.setBtn_openState("ON");
					plan.setStart_Time("00:00");
					plan.setEnd_Time("23:59");
					plan.setRECYCLE(255);
					planslist.add(plan);
				}
				adapter.notifyDataSetChanged();
			}

		});
		// Loading goes through the handler, so showCheckBoxListView runs on the main thread after
		// init has returned.
		handler.sendEmptyMessage(3);
	}

	/**
	 * Leaves at once if nothing changed. Otherwise it needs both network access and the device
	 * reachable online or on the LAN before sending; if either is missing it closes without
	 * saving.
	 */
	private void quitout()
	{
		issaveflag = true;
		if (comparebuf(planslist, planslistBUF))
		{
			finish();
			overridePendingTransition(0, R.anim.activity_down);
		}
		else
		{
			if (!GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0))
			{
				finish();
				return;
			}
			if (!GxsUtil.isOnline(devID) && !GxsUtil.isLANOnline(devID))
			{
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.saveinfo1));
				finish();
			}
			else
			{
				// Does not finish here; the screen closes later, from handler message 0 or 2.
				sendxml(planslist, BroadcastTAG);
			}
		}
	}

	private void plans_init()
	{
		// A stored count of 0 or less leaves planslist empty.
		int plannumber = PreferenceUtil.readInt(mContext, "dev_id_" + devID, "RECPLANSRECPLANS_SIZE");
		if (plannumber > 0)
		{
			for (int i = 0; i < plannumber; i++)
			{
				PlanItem plan = new PlanItem();
				// Each stored RECYCLE fills three fields: the day text, the on/off state (above
				// 0x7f means ON) and the raw bit mask.
				int MY_RECYCLE = Integer.valueOf(SavePreference.readOneDevInfo(mContext, devID, "RECPLANSRECYCLE" + i));
				plan.setArming_Cycle(set_Arming_Cycle(MY_RECYCLE));
				plan.setArming_Type(getResources().getString(R.string.sd_record));
				plan.setBtn_openState(set_Btn_openState(MY_RECYCLE));
				plan.setStart_Time(set_plan_time(SavePreference.readOneDevInfo(mContext, devID, "RECPLANSSTART" + i)));
				plan.setEnd_Time(set_plan_time(SavePreference.readOneDevInfo(mContext, devID, "RECPLANSEND" + i)));
				plan.setRECYCLE(Integer.valueOf(SavePreference.readOneDevInfo(mContext, devID, "RECPLANSRECYCLE" + i)));
				planslist.add(plan);
			}
			// 排序
			Comparator comp = new Comparator()
			{

				@Override
				public int compare(Object o1, Object o2)
				{
					PlanItem p1 = (PlanItem) o1;
					PlanItem p2 = (PlanItem) o2;
					if (get_time(p1.getStart_Time()) < get_time(p2.getStart_Time()))
						return -1;
					if (get_time(p1.getStart_Time()) == get_time(p2.getStart_Time()))
					{
						if (get_time(p1.getEnd_Time()) < get_time(p2.getEnd_Time()))
							return -1;
						if (get_time(p1.getEnd_Time()) == get_time(p2.getEnd_Time()))
							return 0;
						if (get_time(p1.getEnd_Time()) > get_time(p2.getEnd_Time()))
							return 1;
					}
					if (get_time(p1.getStart_Time()) > get_time(p2.getStart_Time()))
						return 1;
					return 0;
				}
			};
			// Sorts by start minute, then by end minute, so "08:00-09:00" comes before
			// "08:00-10:00", and both come before "09:00-...".
			Collections.sort(planslist, comp);
		}
	}

	/**
	 * Turns "HH:MM" into minutes after midnight; for example "08:30" gives 8*60+30 = 510. A
	 * missing or non-numeric part makes parsing throw, and the result stays 0.
	 */
	private int get_time(String getTime)
	{
		String gehourString = "";
		String getminuteString = "";
		String[] newsplitstr = getTime.split(":");
		for (int i = 0; i < newsplitstr.length; i++)
		{
			if (i == 0)
			{
				gehourString = newsplitstr[i];
			}
			else if (i == 1)
			{
				getminuteString = newsplitstr[i];
			}
		}
		int time = 0;
		try
		{
			time = Integer.valueOf(gehourString) * 60 + Integer.valueOf(getminuteString);
		}
		catch (Exception ex)
		{

		}
		return time;
	}

	/**
	 * Builds the day label from the seven day bits. For example, 0x85 (133) has bits 0 and 2 set
	 * and gives "Monday Wednesday " with a trailing space; no day bits gives "no choose".
	 */
	private String set_Arming_Cycle(int RECYCLE)
	{
		String arming_CycleString = "";
		// 0x7f is all days off-flagged and 0xFF is all days with the on bit; both show as the
		// "every day" label.
		if (RECYCLE == 0x7f || RECYCLE == 0xFF)
		{
			arming_CycleString = Days[0];
		}
		else
		{
			for (int i = 0; i < 7; i++)
			{
				// Checks only bits 0-6, so the on bit 0x80 never adds a day name.
				if ((1 << i & RECYCLE) > 0)
				{
					arming_CycleString = arming_CycleString + Days[i + 1] + " ";
				}
			}
		}
		if (arming_CycleString.equals(""))
		{
			arming_CycleString = "no choose";
		}
		return arming_CycleString;
	}

	/**
	 * Keeps only the first two colon-separated fields, so "08:30:00" becomes "08:30"; with no
	 * colon, "8" becomes "8:".
	 */
	private String set_plan_time(String getTime)
	{
		String gehourString = "";
		String getminuteString = "";
		String[] newsplitstr = getTime.split(":");
		for (int i = 0; i < newsplitstr.length; i++)
		{
			if (i == 0)
			{
				gehourString = newsplitstr[i];
			}
			else if (i == 1)
			{
				getminuteString = newsplitstr[i];
			}
		}
		return gehourString + ":" + getminuteString;
	}

	/**
	 * Reads the on state from bit 7: any value above 0x7f, such as 0x85, is ON.
	 */
	private String set_Btn_openState(int RECYCLE)
	{
		String arming_Btn_openState = "";
		if (RECYCLE > 0x7f)
		{
			arming_Btn_openState = "ON";
		}
		else
		{
			arming_Btn_openState = "OFF";
		}
		return arming_Btn_openState;
	}

	/**
	 * Message codes: 0 is a confirmed save, 2 is a failed or timed-out save, 3 is the first load
	 * and 4 is a network error. Every message first closes the progress dialog.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (myDialog != null && myDialog.isShowing())
			{
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == 0)
			{
				adapter.notifyDataSetChanged();
				for (int i = 0; i < planslist.size(); i++)
				{
					// Writes each plan under index-numbered keys, with the same names that
					// plans_init reads, then writes the count.
					PreferenceUtil.write(mContext, "dev_id_" + devID, "RECPLANSSTART" + i, planslist.get(i).getStart_Time());
					PreferenceUtil.write(mContext, "dev_id_" + devID, "RECPLANSEND" + i, planslist.get(i).getEnd_Time());
					PreferenceUtil.write(mContext, "dev_id_" + devID, "RECPLANSRECYCLE" + i, planslist.get(i).getRECYCLE() + "");
					PreferenceUtil.write(mContext, "dev_id_" + devID, "RECPLANSArming_Cycle" + i, planslist.get(i).getArming_Cycle());
				}
				PreferenceUtil.write(mContext, "dev_id_" + devID, "RECPLANSRECPLANS_SIZE", planslist.size());
				ToastUtil.toast(mContext, getResources().getString(R.string.Save_successful));

				finish();
				return;
			}
			else if (msg.what == 2)
			{
				adapter.notifyDataSetChanged();
				// Tells the sender to stop retrying before the screen closes after a failure or
				// timeout.
				GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam, "");
				ToastUtil.toast(mContext, getResources().getString(R.string.failed_save));
				finish();
				return;
			}
			else if (msg.what == 3)
			{
				showCheckBoxListView();
			}
			else if (msg.what == 4)
			{
				adapter.notifyDataSetChanged();
				GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam, "");
				String netstr = getResources().getString(R.string.Network_anomalies);
				ToastUtil.toast(mContext, netstr);
			}
		}
	};

	/**
	 * Must run only once: plans_init appends to planslist and copybuf appends to planslistBUF, so
	 * the snapshot is taken right after the sorted load.
	 */
	public void showCheckBoxListView()
	{
		plans_init();
		copybuf(planslist, planslistBUF);
		adapter = new ArmPLanAdapter(mContext, planslist, 1);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3)
			{
				myposition = position;
				// Passes the row to Set_auto_record_sub through static GxsUtil fields; the edited
				// values return the same way with a "planchang" broadcast.
				GxsUtil.RecordRECYCLEString = planslist.get(myposition).getArming_Cycle();
				GxsUtil.TV_Recordstarttime = planslist.get(myposition).getStart_Time();
				GxsUtil.TV_Recordendtime = planslist.get(myposition).getEnd_Time();
				GxsUtil.RecordRECYCLE = planslist.get(myposition).getRECYCLE();
				Intent intent = new Intent();
				intent.setClass(Auto_Record_Time_Set.this, Set_auto_record_sub.class);
				startActivity(intent);
				// Activity close in-out animation
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}

		});
		ItemOnLongClick2();
	}

	/**
	 * A long press on a plan pops up a dialog; confirming it removes the plan from the list.
	 */
	private void ItemOnLongClick2()
	{
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3)
			{
				String getString = planslist.get(arg2).getStart_Time() + "-"
						+ planslist.get(arg2).getEnd_Time() + "\n\n"
						+ planslist.get(arg2).getArming_Type() + "\n\n"
						+ planslist.get(arg2).getArming_Cycle();
				new AlertDialog(mContext).builder().setTitle(getResources().getString(R.string.delete_plan)).setMsg(getString)
						.setMsgtextsize(20)
						.setPositiveButton(getResources().getString(R.string.sure), new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Removes the captured row index. This changes the list size, so
								// comparebuf will see a change and a save follows on exit.
								planslist.remove(arg2);
								adapter.notifyDataSetChanged();
							}
						}).setNegativeButton(getResources().getString(R.string.btn_cancel), new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{

							}
						}).show();
				// Returning true consumes the long press, so the item-click editor does not open
				// as well.
				return true;
			}
		});
	}

	/**
	 * Copies each plan into a new PlanItem, so later edits to planslist's objects don't alter the
	 * snapshot.
	 */
	private void copybuf(List<PlanItem> List1, List<PlanItem> copyList)
	{
		for (int i = 0; i < List1.size(); i++)
		{
			PlanItem plan = new PlanItem();
			plan.setArming_Cycle(List1.get(i).getArming_Cycle());
			plan.setArming_Type(List1.get(i).getArming_Type());
			plan.setBtn_openState(List1.get(i).getBtn_openState());
			plan.setStart_Time(List1.get(i).getStart_Time());
			plan.setEnd_Time(List1.get(i).getEnd_Time());
			plan.setRECYCLE(List1.get(i).getRECYCLE());
			copyList.add(plan);
		}
	}

	/**
	 * Compares by position as well as content, so the same plans in a different order count as
	 * changed; any difference in size or in any field means a save is needed.
	 */
	private boolean comparebuf(List<PlanItem> List1, List<PlanItem> copyList)
	{
		if (List1.size() != copyList.size())
		{
			return false;
		}
		else
		{
			for (int i = 0; i < List1.size(); i++)
			{
				if (!List1.get(i).getArming_Cycle().equals(copyList.get(i).getArming_Cycle()))
				{
					return false;
				}
				if (!List1.get(i).getArming_Type().equals(copyList.get(i).getArming_Type()))
				{
					return false;
				}
				if (!List1.get(i).getBtn_openState().equals(copyList.get(i).getBtn_openState()))
				{
					return false;
				}
				if (!List1.get(i).getStart_Time().equals(copyList.get(i).getStart_Time()))
				{
					return false;
				}
				if (!List1.get(i).getEnd_Time().equals(copyList.get(i).getEnd_Time()))
				{
					return false;
				}
				if (List1.get(i).getRECYCLE() != copyList.get(i).getRECYCLE())
				{
					return false;
				}
			}
		}
		return true;
	}

	private void sendxml(List<PlanItem> list, String BroadcastTAG)
	{
		GetuiApplication.PUC_ID++;
		// The counter is incremented twice; the XML carries the value after the first increment.
		String sendxmlString = MakeXML.getRECORD_PLANS_VALUE_Xml(GetuiApplication.PUC_ID++ + "", list);
		GetuiApplication.gxsinternet.setXml(sendxmlString);
		MakeXML.sendGXSBordcast(sendxmlString, BroadcastTAG);
		myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
		handler.removeMessages(2);
		// Arms the 30-second timeout; a matching response removes message 2 before it fires.
		handler.sendEmptyMessageDelayed(2, 30000);
	}

	@Override
	public boolean onKeyUp(int key, KeyEvent event)
	{
		switch (key)
		{
			case KeyEvent.KEYCODE_BACK:
				// A Back press during the wait cancels the save: it drops the timeout, tells the
				// sender to stop and keeps the screen open.
				if (myDialog != null && myDialog.isShowing())
				{
					myDialog.dismiss();
					myDialog = null;
					saveoutflag = true;
					handler.removeMessages(2);
					GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam, "");
					return super.onKeyUp(key, event);
				}
				// The first Back press behaves like the title-bar back button; once quitout has
				// run, a further press just closes.
				if (!issaveflag)
				{
					quitout();
					break;
				}
				finish();
				break;
		}
		return false;
	}

	/**
	 * Registering only once keeps repeated resumes from adding the same receiver again.
	 */
	private boolean receiverRegistered = false;
	@Override
	public void onResume()
	{
		super.onResume();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(BroadcastType.B_GETAUTO_Record_Time_REQ);
		mFilter.addAction(BroadcastType.B_SetParam_RESP);
		// Registered on the first resume but unregistered only in onDestroy.
		if (!receiverRegistered) {
			mContext.registerReceiver(receiver, mFilter);
			receiverRegistered = true;
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String getresultString = "";
			String getpositionString = "";

			if (intent.getAction().equals(BroadcastType.B_GETAUTO_Record_Time_REQ))
			{
				String getString = intent.getStringExtra(BroadcastType.I_GetAUTO_Record_Time);
				// "planchang" copies the editor's results from GxsUtil into the row remembered in
				// myposition.
				if (getString.equals("planchang"))
				{
					planslist.get(myposition).setArming_Cycle(GxsUtil.RecordRECYCLEString);
					planslist.get(myposition).setArming_Type(getResources().getString(R.string.sd_record));
					planslist.get(myposition).setStart_Time(GxsUtil.TV_Recordstarttime);
					planslist.get(myposition).setEnd_Time(GxsUtil.TV_Recordendtime);
					planslist.get(myposition).setRECYCLE(GxsUtil.RecordRECYCLE);
					adapter.notifyDataSetChanged();
					return;
				}
				else
				{
					// Other payloads have the form "ON%<row>" or "OFF%<row>"; a payload without a
					// row part is ignored.
					String[] newsplitstr = getString.split("%");
					for (int i = 0; i < newsplitstr.length; i++)
					{
						if (i == 0)
						{
							getresultString = newsplitstr[i];
						}
						else if (i == 1)
						{
							getpositionString = newsplitstr[i];
						}
					}
					if (getpositionString.equals(""))
					{
						return;
					}
					getposition = Integer.valueOf(getpositionString);
					if (getresultString.equals("ON"))
					{
						// Sets the on bit and keeps the day bits, for example 0x05 becomes 0x85.
						int RECYCLE_INT = planslist.get(getposition).getRECYCLE() | 0x80;
						planslist.get(getposition).setBtn_openState("ON");
						planslist.get(getposition).setRECYCLE(RECYCLE_INT);
					}
					else if (getresultString.equals("OFF"))
					{
						planslist.get(getposition).setBtn_openState("OFF");
						// Clears only the on bit, for example 0x85 becomes 0x05.
						int RECYCLE_INT = planslist.get(getposition).getRECYCLE() & (~0x80);
						planslist.get(getposition).setRECYCLE(RECYCLE_INT);
					}
				}
			}
			else if (intent.getAction().equals(BroadcastType.B_SetParam_RESP))
			{
				saveoutflag = true;
				handler.removeMessages(2);
				String getString = intent.getStringExtra(BroadcastType.I_SetParam);
				// Only this exact reply, with this screen's tag and status 255, counts as success;
				// any other reply is handled as a failure.
				if (getString.equals("YES%" + BroadcastTAG + "%255"))
				{
					handler.sendEmptyMessage(0);
				}
				else
				{
					handler.sendEmptyMessage(2);
				}
			}
		}
	};

	/**
	 * Removes any pending timeout so it can't fire after the activity is gone. Unregistering
	 * throws if the receiver was never registered, and the catch absorbs that.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		try
		{
			if (handler != null)
			{
				handler.removeMessages(2);
			}
			mContext.unregisterReceiver(receiver);
		}
		catch (Exception e)
		{

		}
	}
}
