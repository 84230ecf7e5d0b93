/*
 * Lets the user edit an automatic arming schedule: a start time, an end time and the weekdays it
 * repeats on. The stored values live in static fields of GxsUtil. On creation the activity reads
 * GxsUtil.RECYCLE, a bit mask where bits 0 to 6 mark Monday to Sunday and bit 7 is an on/off flag,
 * turns it into an eight-entry day list and uses that list to set the seven day toggles. Tapping a
 * time row opens a time picker dialog that writes a zero-padded HH:mm string into that row's
 * label. The title bar's left button checks that the start is earlier than the end, rebuilds the
 * mask and label from the toggles, writes them back to GxsUtil, sends a broadcast and closes.
 */
package com.sellavio.set;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.DialogListAdapter;
import com.sellavio.bean.LoadedImage;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.CustomDialog;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.util.ArrayList;

public class Set_auto_arming_sub extends BaseActivity {
	private Context mContext;
	private TextView TV_Armingaction, TV_Armingstarttime,TV_ArmingDate1name,TV_Armingendtime,TextViewBUF;
	private RelativeLayout RL_Armingaction1, RL_ArmingEndtime1, RL_Armingstarttime1, RL_Armingcycle;
	private TitleBarView mTitleBarView;
	private ToggleButton TBtn_Monday,TBtn_Tuesday,TBtn_Wednesday,TBtn_Thursday,TBtn_Friday,TBtn_Saturday,TBtn_Sunday;
	/**
	 * hourOfDay and minute hold the time chosen in whichever time dialog is open. RECYCLE holds
	 * the day mask: read from GxsUtil on creation, then rebuilt from the toggles on save.
	 */
	private int hourOfDay = 0, minute = 0,RECYCLE = 0;
	/**
	 * Label text for the chosen days; savechoose rebuilds it together with RECYCLE.
	 */
	private String RECYCLEString = "",BUF;
	/**
	 * Index 0 is the Everyday label and indexes 1 to 7 are Monday to Sunday, so mask bit i maps to
	 * Days[i + 1].
	 */
	private String Days[] = null;
	private ArrayList<LoadedImage> armingitems1,itemsmore1,saveitemmoreBUF;
	private CustomDialog dialog;
	/**
	 * Holds "ON" or "OFF" depending on bit 7 of the loaded mask, so that bit can be added back on
	 * save.
	 */
	private String btn_state = "";
	private DialogListAdapter listAdapter;

	@Override
	protected void onCreate(Bundle inState) {
		super.onCreate(inState);
		setContentView(R.layout.set_auto_arming_sub);
		mContext = this;
		// When gotowelcomeactivity returns true, the activity finishes without building any of its
		// state or views.
		if(GetuiApplication.gotowelcomeactivity(mContext))
		{
			finish();
		}
		else 
		{
			saveitemmoreBUF = new ArrayList<LoadedImage>();
			
			RECYCLE = GxsUtil.RECYCLE;
			// Bit 7 (value 128) is the on/off flag. For example, a mask of 133 gives "ON", while 5
			// gives "OFF".
			if (RECYCLE > 127) 
			{
				btn_state = "ON";
			}
			else 
			{
				btn_state = "OFF";
			}
			
			// Days must be filled before itemsmore_set runs, because that method reads it by
			// index.
			Days=new String[]{this.getResources().getString(R.string.Everyday),this.getResources().getString(R.string.Monday),this.getResources().getString(R.string.Tuesday),this.getResources().getString(R.string.Wednesday),this.getResources().getString(R.string.Thursday),this.getResources().getString(R.string.Friday),this.getResources().getString(R.string.Saturday),this.getResources().getString(R.string.Sunday)};
			// The full mask is passed, flag bit included. itemsmore_set only tests bits 0 to 6,
			// apart from its 0xff check.
			itemsmore_set(RECYCLE);

			armingitems1 = new ArrayList<LoadedImage>();
			armingitems1_init(armingitems1);
			
			// Views are looked up before init, which uses every one of them; init in turn relies
			// on itemsmore1 being already built.
			findView();
			init();
		}	
    }

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		RL_Armingcycle = (RelativeLayout)findViewById(R.id.RL_Armingcycle);
		RL_Armingaction1 = (RelativeLayout) findViewById(R.id.RL_Armingaction1);
		RL_ArmingEndtime1 = (RelativeLayout) findViewById(R.id.RL_ArmingEndtime1);
		RL_Armingstarttime1 = (RelativeLayout) findViewById(R.id.RL_Armingstarttime1);
		TV_Armingaction = (TextView) findViewById(R.id.TV_Armingaction);
		TV_Armingstarttime = (TextView) findViewById(R.id.TV_Armingstarttime);  
		TV_ArmingDate1name = (TextView) findViewById(R.id.TV_ArmingDate1name);
		TV_Armingendtime = (TextView) findViewById(R.id.TV_Armingendtime); 
		
		TBtn_Monday = (ToggleButton)findViewById(R.id.TBtn_Monday);
		TBtn_Tuesday = (ToggleButton)findViewById(R.id.TBtn_Tuesday);
		TBtn_Wednesday = (ToggleButton)findViewById(R.id.TBtn_Wednesday);
		TBtn_Thursday = (ToggleButton)findViewById(R.id.TBtn_Thursday);
		TBtn_Friday = (ToggleButton)findViewById(R.id.TBtn_Friday);
		TBtn_Saturday = (ToggleButton)findViewById(R.id.TBtn_Saturday);
		TBtn_Sunday = (ToggleButton)findViewById(R.id.TBtn_Sunday);		
	}

	private void init() {
		// Keeps the stored label so it is written back unchanged if nothing rebuilds it first. In
		// practice savechoose always rebuilds it before the save.
		RECYCLEString = GxsUtil.RECYCLEString;	
		TV_Armingaction.setText(this.getResources().getString(R.string.arming));

		TV_Armingstarttime.setText(GxsUtil.TV_Armingstarttime);
		TV_Armingendtime.setText(GxsUtil.TV_Armingendtime);
		TV_ArmingDate1name.setVisibility(View.GONE);

		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,View.GONE);
		mTitleBarView.setTitleText(R.string.arming_set);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.save);
		// The left arrow doubles as the save action: only a valid time range is committed.
		// Otherwise a toast explains why and the screen stays open.
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Succeeds only when the start time is strictly earlier than the end time. A range
				// that crosses midnight, such as 22:00 to 06:00, takes one of the toast branches.
				if(comparearming(TV_Armingstarttime, TV_Armingendtime))
				{					
					GxsUtil.TV_Armingendtime = TV_Armingendtime.getText().toString();
					GxsUtil.TV_Armingstarttime = TV_Armingstarttime.getText().toString();

					// Rebuilds RECYCLE from the seven toggles, so it holds day bits only, with a
					// value from 0 to 127.
					savechoose();
					
					if(btn_state.equals("ON"))
					{
						// Puts the on/off flag back in bit 7. For example, Monday and Friday give
						// 1 + 16 = 17, stored as 145 when the flag is on.
						GxsUtil.RECYCLE = RECYCLE + 128;
					}
					else 
					{
						GxsUtil.RECYCLE = RECYCLE;
					}
					GxsUtil.RECYCLEString = RECYCLEString;

					// The broadcast is sent only after all four GxsUtil fields have been written.
					GetuiApplication.sendbroadcast(BroadcastType.B_GETAUTO_Arming_Time_REQ, BroadcastType.I_GetAUTO_Arming_Time, "planchang");
					
					Set_auto_arming_sub.this.finish();
					Set_auto_arming_sub.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
				}
				else if(isequalscomparearming(TV_Armingendtime, TV_Armingstarttime))
				{
					ToastUtil.toast(mContext,getResources().getString(R.string.Starttime_endtime_same));
				}
				else 
				{
					ToastUtil.toast(mContext,getResources().getString(R.string.Endtime_not_less_than_starttime));
				}
			}
		});			

		RL_ArmingEndtime1.setOnClickListener(listener1);
		RL_Armingstarttime1.setOnClickListener(listener1);
		
		TBtn_Monday.setOnClickListener(listener1);
		TBtn_Tuesday.setOnClickListener(listener1);
		TBtn_Wednesday.setOnClickListener(listener1);
		TBtn_Thursday.setOnClickListener(listener1);
		TBtn_Friday.setOnClickListener(listener1);
		TBtn_Saturday.setOnClickListener(listener1);
		TBtn_Sunday.setOnClickListener(listener1);
		
		try 
		{
			initTBtn();
		} 
		catch (Exception e) 
		{
			// A failure while setting the toggles is logged and the screen stays usable with the
			// toggles in their layout state.
			ToastUtil.gxsLog("Set_auto_arming_sub", "initTBtn初始化出错");
		}
		
    }

	/**
	 * Handles the seven day toggles and the two time rows. A toggle's text is white when checked
	 * and grey when not; a time row opens a picker seeded from its current label.
	 */
	private View.OnClickListener listener1 = new View.OnClickListener() {
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
			case R.id.TBtn_Monday:
				if(TBtn_Monday.isChecked())
				{
					TBtn_Monday.setTextColor(Color.parseColor("#ffffff"));	
				}
				else 
				{
					TBtn_Monday.setTextColor(Color.parseColor("#6D7275"));					
				}
				break;
			case R.id.TBtn_Tuesday:
				if(TBtn_Tuesday.isChecked())
				{
					TBtn_Tuesday.setTextColor(Color.parseColor("#ffffff"));	
				}
				else 
				{
					TBtn_Tuesday.setTextColor(Color.parseColor("#6D7275"));					
				}
				break;
			case R.id.TBtn_Wednesday:
				if(TBtn_Wednesday.isChecked())
				{
					TBtn_Wednesday.setTextColor(Color.parseColor("#ffffff"));	
				}
				else 
				{
					TBtn_Wednesday.setTextColor(Color.parseColor("#6D7275"));					
				}
				break;
			case R.id.TBtn_Thursday:
				if(TBtn_Thursday.isChecked())
				{
					TBtn_Thursday.setTextColor(Color.parseColor("#ffffff"));	
				}
				else 
				{
					TBtn_Thursday.setTextColor(Color.parseColor("#6D7275"));					
				}
				break;
			case R.id.TBtn_Friday:
				if(TBtn_Friday.isChecked())
				{
					TBtn_Friday.setTextColor(Color.parseColor("#ffffff"));	
				}
				else 
				{
					TBtn_Friday.setTextColor(Color.parseColor("#6D7275"));					
				}				
				break;
			case R.id.TBtn_Saturday:
				if(TBtn_Saturday.isChecked())
				{
					TBtn_Saturday.setTextColor(Color.parseColor("#ffffff"));	
				}
				else 
				{
					TBtn_Saturday.setTextColor(Color.parseColor("#6D7275"));					
				}				
				break;
			case R.id.TBtn_Sunday:
				if(TBtn_Sunday.isChecked())
				{
					TBtn_Sunday.setTextColor(Color.parseColor("#ffffff"));	
				}
				else 
				{
					TBtn_Sunday.setTextColor(Color.parseColor("#6D7275"));					
				}				
				break;
			case R.id.RL_Armingstarttime1:
					// The label text is parsed into hour and minute to seed the picker, so it must
					// already hold an H:M style string.
					sethourminute(getResources().getString(R.string.select_start_time),
							getInthourminute(true,TV_Armingstarttime.getText().toString()),
							getInthourminute(false,TV_Armingstarttime.getText().toString()),
							TV_Armingstarttime, TV_Armingstarttime, 1,
							1);
				break;
			case R.id.RL_ArmingEndtime1:
					sethourminute(getResources().getString(R.string.select_end_time), 
							getInthourminute(true,TV_Armingendtime.getText().toString()),
							getInthourminute(false,TV_Armingendtime.getText().toString()),
							TV_Armingendtime, TV_Armingendtime, 1,
							0);
				break;
			}
		}
	};
	
	/**
	 * Rebuilds RECYCLE and RECYCLEString from the toggles, starting from zero, so only checked
	 * days set bits: Monday 1, Tuesday 2, Wednesday 4, Thursday 8, Friday 16, Saturday 32, Sunday
	 * 64.
	 */
	private void savechoose()
	{
		RECYCLE = 0;
		RECYCLEString = "";
		
		if(TBtn_Monday.isChecked())
		{
			RECYCLE |= 1;
			// When GetuiApplication.language is "en", day names are appended with nothing between
			// them. Otherwise Monday, Wednesday, Friday and Sunday get the week string in front
			// and a trailing space.
			if (GetuiApplication.language.equals("en")) 
			{
				RECYCLEString += getResources().getString(R.string.Monday);
			}
			else 
			{
				RECYCLEString += getResources().getString(R.string.week) + getResources().getString(R.string.Monday) +" ";
			}			
		}
		else 
		{
			RECYCLE &= 254;
		}

		if(TBtn_Tuesday.isChecked())
		{
			RECYCLE |= 2;
			RECYCLEString += getResources().getString(R.string.Tuesday);
		}
		else 
		{
			RECYCLE &= 253;
		}

		if(TBtn_Wednesday.isChecked())
		{
			RECYCLE |= 4;
			if (GetuiApplication.language.equals("en")) 
			{
				RECYCLEString += getResources().getString(R.string.Wednesday);
			}
			else 
			{
				RECYCLEString += getResources().getString(R.string.week) + getResources().getString(R.string.Wednesday) +" ";		
			}
		}
		else 
		{
			RECYCLE &= 251;
		}

		if(TBtn_Thursday.isChecked())
		{
			RECYCLE |= 8;
			RECYCLEString += getResources().getString(R.string.Thursday);
		}
		else 
		{
			RECYCLE &= 247;
		}

		if(TBtn_Friday.isChecked())
		{
			RECYCLE |= 16;
			if (GetuiApplication.language.equals("en")) 
			{
				RECYCLEString += getResources().getString(R.string.Friday);
			}
			else 
			{
				RECYCLEString += getResources().getString(R.string.week) + getResources().getString(R.string.Friday) +" ";			
			}
		}
		else 
		{
			RECYCLE &= 239;
		}

		if(TBtn_Saturday.isChecked())
		{
			RECYCLE |= 32;
			RECYCLEString += getResources().getString(R.string.Saturday);
		}
		else 
		{
			RECYCLE &= 223;
		}

		if(TBtn_Sunday.isChecked())
		{
			RECYCLE |= 64;
			if (GetuiApplication.language.equals("en")) 
			{
				RECYCLEString += getResources().getString(R.string.Sunday);
			}
			else 
			{
				RECYCLEString += getResources().getString(R.string.week) + getResources().getString(R.string.Sunday) +" ";
			}
		}
		else 
		{
			RECYCLE &= 191;
		}
		
		// Since only bits 0 to 6 can be set here, reaching 127 means all seven days are checked,
		// and the built label is replaced by Everyday. For example, Monday plus Wednesday gives 5
		// and keeps the built label.
		if (RECYCLE >= 127) 
		{
			RECYCLEString =  this.getResources().getString(R.string.Everyday);
		}
		else if(RECYCLE == 0 || RECYCLE == 128)
		{
			// With no day checked, the label becomes the literal text "no choose".
			RECYCLEString =  "no choose";
		}
	}
	
	
	/**
	 * Sets the toggles from itemsmore1, where index 0 is Everyday and indexes 1 to 7 are Monday to
	 * Sunday. setChecked does not fire the click listener, so the text colours are set here as
	 * well.
	 */
	private void initTBtn() 
	{
		// When Everyday is checked, all seven toggles are checked and the per-day entries are not
		// read.
		if(itemsmore1.get(0).isIschecked())//如果选择了everyday
		{
			TBtn_Monday.setChecked(true);
			TBtn_Tuesday.setChecked(true);
			TBtn_Wednesday.setChecked(true);
			TBtn_Thursday.setChecked(true);
			TBtn_Friday.setChecked(true);
			TBtn_Saturday.setChecked(true);
			TBtn_Sunday.setChecked(true);			
		} 
		else 
		{
			if(itemsmore1.get(1).isIschecked())
			{
				TBtn_Monday.setChecked(true);
				TBtn_Monday.setTextColor(Color.parseColor("#ffffff"));
			}
			else 
			{
				TBtn_Monday.setChecked(false);	
				TBtn_Monday.setTextColor(Color.parseColor("#6D7275"));		
			}
			
			if(itemsmore1.get(2).isIschecked())
			{
				TBtn_Tuesday.setChecked(true);
				TBtn_Tuesday.setTextColor(Color.parseColor("#ffffff"));			
			}
			else 
			{
				TBtn_Tuesday.setChecked(false);
				TBtn_Tuesday.setTextColor(Color.parseColor("#6D7275"));					
			}
			
			if(itemsmore1.get(3).isIschecked())
			{
				TBtn_Wednesday.setChecked(true);
				TBtn_Wednesday.setTextColor(Color.parseColor("#ffffff"));
			}
			else 
			{
				TBtn_Wednesday.setChecked(false);	
				TBtn_Wednesday.setTextColor(Color.parseColor("#6D7275"));				
			}
			
			if(itemsmore1.get(4).isIschecked())
			{
				TBtn_Thursday.setChecked(true);
				TBtn_Thursday.setTextColor(Color.parseColor("#ffffff"));
			}
			else 
			{
				TBtn_Thursday.setChecked(false);
				TBtn_Thursday.setTextColor(Color.parseColor("#6D7275"));						
			}
			
			if(itemsmore1.get(5).isIschecked())
			{
				TBtn_Friday.setChecked(true);
				TBtn_Friday.setTextColor(Color.parseColor("#ffffff"));	
			}
			else 
			{
				TBtn_Friday.setChecked(false);	
				TBtn_Friday.setTextColor(Color.parseColor("#6D7275"));				
			}
			
			if(itemsmore1.get(6).isIschecked())
			{
				TBtn_Saturday.setChecked(true);
				TBtn_Saturday.setTextColor(Color.parseColor("#ffffff"));	
			}
			else 
			{
				TBtn_Saturday.setChecked(false);
				TBtn_Saturday.setTextColor(Color.parseColor("#6D7275"));					
			}
			
			if(itemsmore1.get(7).isIschecked())
			{
				TBtn_Sunday.setChecked(true);
				TBtn_Sunday.setTextColor(Color.parseColor("#ffffff"));
			}	
			else 
			{
				TBtn_Sunday.setChecked(false);	
				TBtn_Sunday.setTextColor(Color.parseColor("#6D7275"));				
			}
		}
	}
	
	// Builds the day list from the RECYCLE bit mask; all days set means "everyday"
	private void itemsmore_set(int RECYCLE) {
		itemsmore1 = new ArrayList<LoadedImage>();
		// 0xff is all seven days plus the on flag, so both values count as everyday. In that case
		// only the Everyday entry is marked checked and the seven day entries stay unchecked.
		if (RECYCLE == 0x7f || RECYCLE == 0xff) {
			itemsmore1.add(new LoadedImage(Days[0], true));
			itemsmore1.add(new LoadedImage(Days[1], false));
			itemsmore1.add(new LoadedImage(Days[2], false));
			itemsmore1.add(new LoadedImage(Days[3], false));
			itemsmore1.add(new LoadedImage(Days[4], false));
			itemsmore1.add(new LoadedImage(Days[5], false));
			itemsmore1.add(new LoadedImage(Days[6], false));
			itemsmore1.add(new LoadedImage(Days[7], false));
		} else {
			itemsmore1.add(new LoadedImage(Days[0], false));
			// Tests bits 0 to 6 only. For example, 133 (binary 10000101) checks Monday and
			// Wednesday and ignores the flag bit.
			for (int i = 0; i < 7; i++) {
				if ((RECYCLE & (1 << i)) > 0)
				{
					itemsmore1.add(new LoadedImage(Days[i + 1], true));
				} else 
				{
					itemsmore1.add(new LoadedImage(Days[i + 1], false));
				}
			}
		}
	}
	
	/**
	 * Replaces the day list with a fresh one where only Everyday is checked. The clear() empties
	 * the old list object itself, which affects anything else that still refers to it.
	 */
	private void itemtsmore_init()
	{
		itemsmore1.clear();
		itemsmore1 = new ArrayList<LoadedImage>();
		itemsmore1.add(new LoadedImage(Days[0], true));
		itemsmore1.add(new LoadedImage(Days[1], false));
		itemsmore1.add(new LoadedImage(Days[2], false));
		itemsmore1.add(new LoadedImage(Days[3], false));
		itemsmore1.add(new LoadedImage(Days[4], false));
		itemsmore1.add(new LoadedImage(Days[5], false));
		itemsmore1.add(new LoadedImage(Days[6], false));
		itemsmore1.add(new LoadedImage(Days[7], false));		
	}
	
	/**
	 * Appends three action entries, with the first one, arming while outside, marked checked.
	 */
	private void armingitems1_init(ArrayList<LoadedImage> armingitems) {
		armingitems.add(new LoadedImage(getResources().getString(R.string.arming_at_outside), true));
		armingitems.add(new LoadedImage(getResources().getString(R.string.arming_at_home), false));
		armingitems.add(new LoadedImage(getResources().getString(R.string.disarming), false));
	}

	/**
	 * Splits an "HH:mm" string on ':' and parses the hour when type is true, otherwise the minute.
	 * For "08:30" that gives 8 or 30, and "08:30:15" gives the same. A string without ':' makes
	 * the minute parse fail on null, and a non-numeric part throws NumberFormatException.
	 */
	private int getInthourminute(boolean type, String getinfo) {
		String gethourString = null, getminuteString = null;
		String[] newsplitstr = getinfo.split(":");
		for (int i = 0; i < newsplitstr.length; i++) {
			if (i == 0) {
				gethourString = newsplitstr[i];
			} else if (i == 1) {
				getminuteString = newsplitstr[i];
			}
		}
		return type ? Integer.parseInt(gethourString) : Integer
				.parseInt(getminuteString);
	}
	
	/**
	 * Only tv2 receives the result. Because the chosen time lives in activity fields, the dialog
	 * and its listeners share that state with any other time dialog.
	 */
	private void sethourminute(String titleString, int currentHour,int currentMinute,final TextView tv2, final TextView tv1,
			final int which, final int TYPE) {
		// Seeding the fields first means that confirming without moving the picker writes back the
		// original time.
		minute = currentMinute;
		hourOfDay = currentHour;
		(new AlertDialog(mContext).builder()).setTitle(titleString)
				.setPositiveButton(getResources().getString(R.string.sure), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Pads hour and minute to two digits: 7 and 5 become "07:05", while 14 and
						// 30 stay "14:30".
						if (minute < 10) {
							if (hourOfDay < 10) {
								tv2.setText("0" + hourOfDay + ":0" + minute);
							} else 
							{
								tv2.setText(hourOfDay + ":0" + minute);
							}
						} else 
						{
							if (hourOfDay < 10)
							{
								tv2.setText("0" + hourOfDay + ":" + minute);
							} else 
							{
								tv2.setText(hourOfDay + ":" + minute);
							}
						}
					}
				}).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).setarmtimePicker(currentHour, currentMinute,
						new TimePicker.OnTimeChangedListener() {
							@Override
							public void onTimeChanged(TimePicker view,
									int myhour, int myminute) {
								// Each picker change overwrites the shared fields; nothing is
								// written to the label until the positive button is pressed.
								hourOfDay = myhour;
								minute = myminute;
							}
						}).show();
	}

	/**
	 * Compares the hour first and looks at the minutes only on an equal hour. The result is true
	 * only for a strictly earlier start: 08:00 against 08:00 gives false, and 08:00 against 08:01
	 * gives true. A null view gives false.
	 */
	private boolean comparearming(TextView StartArming,TextView EndArming)
	{
		if(StartArming != null && EndArming != null)
		{
			if(getInthourminute(true, StartArming.getText().toString()) > getInthourminute(true, EndArming.getText().toString()))
			{
				return false;
			}
			else if(getInthourminute(true, StartArming.getText().toString()) == getInthourminute(true, EndArming.getText().toString()))
			{
				if(getInthourminute(false, StartArming.getText().toString()) >= getInthourminute(false, EndArming.getText().toString()))
				{
					return false;
				}
			}			
		}
		else 
		{
			return false;
		}
		return true;
	}
	
	/**
	 * True only when hour and minute both match. The parameters shadow the fields of the same
	 * names. Because the test is symmetric, the order of the arguments does not matter.
	 */
	private boolean isequalscomparearming(TextView TV_Armingendtime,
			TextView TV_Armingstarttime) 
	{
		if(TV_Armingendtime != null && TV_Armingstarttime != null)
		{
			if(getInthourminute(true, TV_Armingendtime.getText().toString()) == getInthourminute(true, TV_Armingstarttime.getText().toString()))
			{
				if(getInthourminute(false, TV_Armingendtime.getText().toString()) == getInthourminute(false, TV_Armingstarttime.getText().toString()))
				{
					return true;
				}
			}			
		}
		else 
		{
			return false;
		}
		return false;
	}

}
