/*
 * Edits a recording schedule made of a start time, an end time and a set of weekdays, all kept in
 * static GxsUtil fields. On creation, the stored RecordRECYCLE value is a weekday bitmask with an
 * extra on/off flag in bit 7. It is split into that flag and an eight-entry list (Everyday plus
 * seven days), and the list drives the toggle buttons. The time rows open a picker dialog that
 * writes HH:mm text back into the row. The back arrow doubles as save: if the start is earlier
 * than the end, it writes the times, the rebuilt mask and its label to GxsUtil, sends a broadcast
 * and closes; otherwise it shows a toast and stays open.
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

public class Set_auto_record_sub extends BaseActivity {
	private Context mContext;
	private TitleBarView mTitleBarView;// 通用标题

	private RelativeLayout RL_Armingaction1, RL_ArmingEndtime1,
			RL_Armingstarttime1;
	private TextView TV_Armingaction, TV_Armingstarttime, TV_ArmingDate1name,
			TV_Armingendtime;
	private ToggleButton TBtn_Monday, TBtn_Tuesday, TBtn_Wednesday,
			TBtn_Thursday, TBtn_Friday, TBtn_Saturday, TBtn_Sunday;
	private TextView TextViewBUF;
	/**
	 * Eight entries: index 0 is Everyday, indexes 1 to 7 are Monday to Sunday. When itemsmore_set
	 * marks Everyday, it leaves every day entry false.
	 */
	private ArrayList<LoadedImage> itemsmore1;
	/**
	 * Snapshot of itemsmore1, filled by the cycle-row case of listener1 with newly constructed
	 * entries.
	 */
	private ArrayList<LoadedImage> saveitemmoreBUF;

	private DialogListAdapter listAdapter;
	private CustomDialog dialog;
	/**
	 * Time chosen in the open picker. sethourminute seeds this pair and the picker listener
	 * updates it, so one pair serves both the start and end dialogs.
	 */
	private int hourOfDay = 0;
	private int minute = 0;

	private String BUF;
	/**
	 * Weekday bitmask: bit i (value 1 << i) stands for Monday when i is 0 through Sunday when i is
	 * 6. It is loaded with bit 7 included, savechoose rebuilds it without bit 7, and the save
	 * handler adds 128 back when btn_state is "ON".
	 */
	private int RECYCLE = 0;
	private String RECYCLEString = "";
	private String[] Days = null;
	/**
	 * Keeps the on/off flag read from bit 7, so saving can put it back after savechoose clears the
	 * mask.
	 */
	private String btn_state = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_auto_arming_sub);
		mContext = Set_auto_record_sub.this;
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
			return;
		}
		saveitemmoreBUF = new ArrayList<LoadedImage>();
		// Example: 200 = 128 + 64 + 8 gives btn_state "ON", and itemsmore_set then marks Thursday
		// (bit 3) and Sunday (bit 6).
		RECYCLE = GxsUtil.RecordRECYCLE;
		// 获取开关机状态
		if (RECYCLE > 127) {
			btn_state = "ON";
		} else {
			btn_state = "OFF";
		}
		// Order matches the bit order: Days[i + 1] is the day for bit i and Days[0] is Everyday.
		// It must be built before itemsmore_set, which reads it.
		Days = new String[] {
				this.getResources().getString(R.string.Everyday),
				this.getResources().getString(R.string.Monday),
				this.getResources().getString(R.string.Tuesday),
				this.getResources().getString(R.string.Wednesday),
				this.getResources().getString(R.string.Thursday),
				this.getResources().getString(R.string.Friday),
				this.getResources().getString(R.string.Saturday),
				this.getResources().getString(R.string.Sunday) };
		// Receives the full value including bit 7. itemsmore_set tests only bits 0 to 6 and treats
		// 255 the same as 127.
		itemsmore_set(RECYCLE);
		// Must run before init, because init and initTBtn use the views it looks up.
		findView();
		init();
	}

	private void findView() {
		mTitleBarView = (TitleBarView) this.findViewById(R.id.title_bar);
		RL_Armingaction1 = (RelativeLayout) findViewById(R.id.RL_Armingaction1);
		RL_ArmingEndtime1 = (RelativeLayout) findViewById(R.id.RL_ArmingEndtime1);
		RL_Armingstarttime1 = (RelativeLayout) findViewById(R.id.RL_Armingstarttime1);

		TV_Armingaction = (TextView) findViewById(R.id.TV_Armingaction);
		TV_Armingstarttime = (TextView) findViewById(R.id.TV_Armingstarttime);
		TV_ArmingDate1name = (TextView) findViewById(R.id.TV_ArmingDate1name);
		TV_Armingendtime = (TextView) findViewById(R.id.TV_Armingendtime);

		TBtn_Monday = (ToggleButton) findViewById(R.id.TBtn_Monday);
		TBtn_Tuesday = (ToggleButton) findViewById(R.id.TBtn_Tuesday);
		TBtn_Wednesday = (ToggleButton) findViewById(R.id.TBtn_Wednesday);
		TBtn_Thursday = (ToggleButton) findViewById(R.id.TBtn_Thursday);
		TBtn_Friday = (ToggleButton) findViewById(R.id.TBtn_Friday);
		TBtn_Saturday = (ToggleButton) findViewById(R.id.TBtn_Saturday);
		TBtn_Sunday = (ToggleButton) findViewById(R.id.TBtn_Sunday);
		TV_ArmingDate1name.setVisibility(View.GONE);
	}

	private void init() {
		// The stored label is kept unchanged unless savechoose rebuilds it on save.
		RECYCLEString = GxsUtil.RecordRECYCLEString;
		TV_Armingaction.setText(this.getResources().getString(
				R.string.sd_record));
		TV_Armingstarttime.setText(GxsUtil.TV_Recordstarttime);
		TV_Armingendtime.setText(GxsUtil.TV_Recordendtime);

		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
				View.GONE);
		mTitleBarView.setTitleText(R.string.arming_set);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.save);
		// The back arrow is the only save path here, and it leaves the activity only when the
		// times pass validation.
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Succeeds only when the start is strictly earlier than the end within the same
				// day.
				if (comparearming(TV_Armingstarttime, TV_Armingendtime)) {
					GxsUtil.TV_Recordendtime = TV_Armingendtime.getText()
							.toString();
					GxsUtil.TV_Recordstarttime = TV_Armingstarttime.getText()
							.toString();
					// Must run before the bit 7 addition, because savechoose resets RECYCLE to 0
					// and rebuilds it from the toggles.
					savechoose();
					if (btn_state.equals("ON")) {
						GxsUtil.RecordRECYCLE = RECYCLE + 128;
					} else {
						GxsUtil.RecordRECYCLE = RECYCLE;
					}
					GxsUtil.RecordRECYCLEString = RECYCLEString;
					// Sent after every GxsUtil field is updated, so receivers that read those
					// fields see the new schedule.
					GetuiApplication
							.sendbroadcast(
									BroadcastType.B_GETAUTO_Record_Time_REQ,
									BroadcastType.I_GetAUTO_Record_Time,
									"planchang");
					Set_auto_record_sub.this.finish();
					Set_auto_record_sub.this.overridePendingTransition(
							R.anim.slide_in_left, R.anim.slide_out_right);
				} else {
					// Equality does not depend on argument order. This only chooses between the
					// "same time" and "end before start" messages.
					if (isequalscomparearming(TV_Armingendtime,
							TV_Armingstarttime)) {
						ToastUtil.toast(mContext, getResources().getString(
								R.string.Starttime_endtime_same));
					} else {
						ToastUtil.toast(mContext, getResources().getString(
								R.string.Endtime_not_less_than_starttime));
					}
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
		// A failure while setting the toggles is only logged; any toggles not yet set stay as they
		// were.
		try {
			initTBtn();
		} catch (Exception e) {
			ToastUtil.gxsLog("Set_auto_record_sub", "initTBtn初始化出错");
		}
	}

	/**
	 * Rebuilds RECYCLE and RECYCLEString from the toggles, Monday to Sunday. Names are appended in
	 * that order with no separator. Example: Monday and Friday checked give 1 | 16 = 17, with a
	 * label of Monday's name followed directly by Friday's.
	 */
	private void savechoose() {
		RECYCLE = 0;
		RECYCLEString = "";
		if (TBtn_Monday.isChecked()) {
			RECYCLE |= 1;
			RECYCLEString += getResources().getString(R.string.Monday);
		} else {
			RECYCLE &= 0xfe;
		}
		if (TBtn_Tuesday.isChecked()) {
			RECYCLE |= 2;
			RECYCLEString += getResources().getString(R.string.Tuesday);
		} else {
			RECYCLE &= 0xfd;
		}
		if (TBtn_Wednesday.isChecked()) {
			RECYCLE |= 4;
			RECYCLEString += getResources().getString(R.string.Wednesday);
		} else {
			RECYCLE &= 0xfb;
		}
		if (TBtn_Thursday.isChecked()) {
			RECYCLE |= 8;
			RECYCLEString += getResources().getString(R.string.Thursday);
		} else {
			RECYCLE &= 0xf7;
		}
		if (TBtn_Friday.isChecked()) {
			RECYCLE |= 16;
			RECYCLEString += getResources().getString(R.string.Friday);
		} else {
			RECYCLE &= 0xef;
		}
		if (TBtn_Saturday.isChecked()) {
			RECYCLE |= 32;
			RECYCLEString += getResources().getString(R.string.Saturday);
		} else {
			RECYCLE &= 0xdf;
		}
		if (TBtn_Sunday.isChecked()) {
			RECYCLE |= 64;
			RECYCLEString += getResources().getString(R.string.Sunday);
		} else {
			RECYCLE &= 0xbf;
		}
		// Only bits 0 to 6 can be set here, so 127 means all seven days are checked and the label
		// becomes Everyday. With no day checked the value is 0, giving "no choose" for English or
		// the nothing string otherwise.
		if (RECYCLE >= 127) {
			RECYCLEString = getResources().getString(R.string.Everyday);
		} else if (RECYCLE == 0 || RECYCLE == 128) {
			if (GetuiApplication.language.equals("en")) {
				RECYCLEString = "no choose";
			} else {
				RECYCLEString = getResources().getString(R.string.nothing);
			}
		}
	}

	/**
	 * If item 0 is checked, all seven toggles are checked and their text colors are left alone.
	 * Otherwise each toggle follows item i, shown white when checked and #6D7275 when not, the
	 * same colors listener1 uses.
	 */
	private void initTBtn() {
		if (itemsmore1.get(0).isIschecked()) {
			TBtn_Monday.setChecked(true);
			TBtn_Tuesday.setChecked(true);
			TBtn_Wednesday.setChecked(true);
			TBtn_Thursday.setChecked(true);
			TBtn_Friday.setChecked(true);
			TBtn_Saturday.setChecked(true);
			TBtn_Sunday.setChecked(true);
		} else {
			if (itemsmore1.get(1).isIschecked()) {
				TBtn_Monday.setChecked(true);
				TBtn_Monday.setTextColor(Color.parseColor("#ffffff"));
			} else {
				TBtn_Monday.setChecked(false);
				TBtn_Monday.setTextColor(Color.parseColor("#6D7275"));
			}
			if (itemsmore1.get(2).isIschecked()) {
				TBtn_Tuesday.setChecked(true);
				TBtn_Tuesday.setTextColor(Color.parseColor("#ffffff"));
			} else {
				TBtn_Tuesday.setChecked(false);
				TBtn_Tuesday.setTextColor(Color.parseColor("#6D7275"));
			}
			if (itemsmore1.get(3).isIschecked()) {
				TBtn_Wednesday.setChecked(true);
				TBtn_Wednesday.setTextColor(Color.parseColor("#ffffff"));
			} else {
				TBtn_Wednesday.setChecked(false);
				TBtn_Wednesday.setTextColor(Color.parseColor("#6D7275"));
			}
			if (itemsmore1.get(4).isIschecked()) {
				TBtn_Thursday.setChecked(true);
				TBtn_Thursday.setTextColor(Color.parseColor("#ffffff"));
			} else {
				TBtn_Thursday.setChecked(false);
				TBtn_Thursday.setTextColor(Color.parseColor("#6D7275"));
			}
			if (itemsmore1.get(5).isIschecked()) {
				TBtn_Friday.setChecked(true);
				TBtn_Friday.setTextColor(Color.parseColor("#ffffff"));
			} else {
				TBtn_Friday.setChecked(false);
				TBtn_Friday.setTextColor(Color.parseColor("#6D7275"));
			}
			if (itemsmore1.get(6).isIschecked()) {
				TBtn_Saturday.setChecked(true);
				TBtn_Saturday.setTextColor(Color.parseColor("#ffffff"));
			} else {
				TBtn_Saturday.setChecked(false);
				TBtn_Saturday.setTextColor(Color.parseColor("#6D7275"));
			}
			if (itemsmore1.get(7).isIschecked()) {
				TBtn_Sunday.setChecked(true);
				TBtn_Sunday.setTextColor(Color.parseColor("#ffffff"));
			} else {
				TBtn_Sunday.setChecked(false);
				TBtn_Sunday.setTextColor(Color.parseColor("#6D7275"));
			}

		}
	}

	/**
	 * The parameter shadows the field. 127 or 255 marks only Everyday; any other value marks day i
	 * + 1 from bit i. Example: 5 marks Monday (bit 0) and Wednesday (bit 2).
	 */
	private void itemsmore_set(int RECYCLE) {
		itemsmore1 = new ArrayList<LoadedImage>();
		if (RECYCLE == 127 || RECYCLE == 255) {
			// 全选
			itemsmore1.add(new LoadedImage(Days[0], true)); // 每天
			itemsmore1.add(new LoadedImage(Days[1], false)); // 星期1
			itemsmore1.add(new LoadedImage(Days[2], false)); // 星期2
			itemsmore1.add(new LoadedImage(Days[3], false)); // 星期3
			itemsmore1.add(new LoadedImage(Days[4], false)); // 星期4
			itemsmore1.add(new LoadedImage(Days[5], false)); // 星期5
			itemsmore1.add(new LoadedImage(Days[6], false)); // 星期6
			itemsmore1.add(new LoadedImage(Days[7], false)); // 星期日
		} else {
			// 每天不选，按位设置各天
			itemsmore1.add(new LoadedImage(Days[0], false));
			for (int i = 0; i < 7; i++) {
				if (((1 << i) & RECYCLE) > 0) {
					itemsmore1.add(new LoadedImage(Days[i + 1], true));
				} else {
					itemsmore1.add(new LoadedImage(Days[i + 1], false));
				}
			}
		}
	}

	/**
	 * Replaces the list with a fresh one in which only Everyday is checked.
	 */
	private void itemtsmore_init() {
		itemsmore1.clear();
		itemsmore1 = new ArrayList<LoadedImage>();
		itemsmore1.add(new LoadedImage(Days[0], true)); // 每天
		itemsmore1.add(new LoadedImage(Days[1], false)); // 星期1
		itemsmore1.add(new LoadedImage(Days[2], false)); // 星期2
		itemsmore1.add(new LoadedImage(Days[3], false)); // 星期3
		itemsmore1.add(new LoadedImage(Days[4], false)); // 星期4
		itemsmore1.add(new LoadedImage(Days[5], false)); // 星期5
		itemsmore1.add(new LoadedImage(Days[6], false)); // 星期6
		itemsmore1.add(new LoadedImage(Days[7], false));// 星期日
	}

	/**
	 * Single listener for the time rows and the day toggles, dispatched on view id.
	 */
	private View.OnClickListener listener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.RL_Armingcycle:
				// Copies each entry into a new LoadedImage with the same name and checked state.
				saveitemmoreBUF.clear();
				for (int i = 0; i < itemsmore1.size(); i++) {
					saveitemmoreBUF.add(new LoadedImage(itemsmore1.get(i)
							.getFileName(), itemsmore1.get(i).isIschecked()));
				}
				break;
			// A ToggleButton flips its checked state before onClick runs, so the color follows the
			// new state.
			case R.id.TBtn_Monday:
				if (TBtn_Monday.isChecked()) {
					TBtn_Monday.setTextColor(Color.parseColor("#ffffff"));
				} else {
					TBtn_Monday.setTextColor(Color.parseColor("#6D7275"));
				}
				break;
			case R.id.TBtn_Tuesday:
				if (TBtn_Tuesday.isChecked()) {
					TBtn_Tuesday.setTextColor(Color.parseColor("#ffffff"));
				} else {
					TBtn_Tuesday.setTextColor(Color.parseColor("#6D7275"));
				}
				break;
			case R.id.TBtn_Wednesday:
				if (TBtn_Wednesday.isChecked()) {
					TBtn_Wednesday.setTextColor(Color.parseColor("#ffffff"));
				} else {
					TBtn_Wednesday.setTextColor(Color.parseColor("#6D7275"));
				}
				break;
			case R.id.TBtn_Thursday:
				if (TBtn_Thursday.isChecked()) {
					TBtn_Thursday.setTextColor(Color.parseColor("#ffffff"));
				} else {
					TBtn_Thursday.setTextColor(Color.parseColor("#6D7275"));
				}
				break;
			case R.id.TBtn_Friday:
				if (TBtn_Friday.isChecked()) {
					TBtn_Friday.setTextColor(Color.parseColor("#ffffff"));
				} else {
					TBtn_Friday.setTextColor(Color.parseColor("#6D7275"));
				}
				break;
			case R.id.TBtn_Saturday:
				if (TBtn_Saturday.isChecked()) {
					TBtn_Saturday.setTextColor(Color.parseColor("#ffffff"));
				} else {
					TBtn_Saturday.setTextColor(Color.parseColor("#6D7275"));
				}
				break;
			case R.id.TBtn_Sunday:
				if (TBtn_Sunday.isChecked()) {
					TBtn_Sunday.setTextColor(Color.parseColor("#ffffff"));
				} else {
					TBtn_Sunday.setTextColor(Color.parseColor("#6D7275"));
				}
				break;
			// The row's current text is parsed to seed the picker. The same TextView is passed
			// twice, and the confirmed time is written to tv2.
			case R.id.RL_Armingstarttime1:
				sethourminute(getResources().getString(
						R.string.select_start_time),
						getInthourminute(true, TV_Armingstarttime.getText()
								.toString()), getInthourminute(false,
								TV_Armingstarttime.getText().toString()),
						TV_Armingstarttime, TV_Armingstarttime, 1, 1);
				break;
			case R.id.RL_ArmingEndtime1:
				sethourminute(getResources().getString(
						R.string.select_end_time),
						getInthourminute(true, TV_Armingendtime.getText()
								.toString()), getInthourminute(false,
								TV_Armingendtime.getText().toString()),
						TV_Armingendtime, TV_Armingendtime, 1, 0);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Splits on ":" and returns the hour part when type is true, otherwise the minute part.
	 * Example: "08:30" gives 8 or 30, and parts after the second are ignored. With no colon the
	 * minute string stays null, and Integer.parseInt throws NumberFormatException, as it also does
	 * for non-numeric text.
	 */
	private int getInthourminute(boolean type, String getinfo) {
		String gethourString = null;
		String getminuteString = null;
		String[] newsplitstr = getinfo.split(":");
		for (int i = 0; i < newsplitstr.length; i++) {
			if (i == 0) {
				gethourString = newsplitstr[i];
			} else if (i == 1) {
				getminuteString = newsplitstr[i];
			}
		}
		if (type) {
			return Integer.parseInt(gethourString);
		} else {
			return Integer.parseInt(getminuteString);
		}
	}

	/**
	 * Seeds the shared fields with the current time, so confirming without moving the picker
	 * writes the same time back. Cancel leaves the text unchanged.
	 */
	private void sethourminute(String titleString, int currentHour,
			int currentMinute, final TextView tv2, final TextView tv1,
			int which, final int TYPE) {
		hourOfDay = currentHour;
		minute = currentMinute;
		new AlertDialog(mContext)
				.builder()
				.setTitle(titleString)
				.setPositiveButton(
						getResources().getString(R.string.sure),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 补零格式化为 HH:mm
								if (minute < 10) {
									if (hourOfDay < 10) {
										tv2.setText("0"
												+ hourOfDay + ":0"
												+ minute);
									} else {
										tv2.setText(hourOfDay + ":0"
												+ minute);
									}
								} else {
									if (hourOfDay < 10) {
										tv2.setText("0"
												+ hourOfDay + ":"
												+ minute);
									} else {
										tv2.setText(hourOfDay + ":"
												+ minute);
									}
								}
							}
						})
				.setNegativeButton(
						getResources().getString(R.string.cancel),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 取消
							}
						})
				.setarmtimePicker(currentHour, currentMinute,
						new TimePicker.OnTimeChangedListener() {
							@Override
							public void onTimeChanged(TimePicker view,
									int myhour, int myminute) {
								hourOfDay = myhour;
								minute = myminute;
							}
						}).show();
	}

	/**
	 * Compares hours first and looks at minutes only when the hours are equal. Examples: 08:30
	 * against 08:45 is true, 08:45 against 08:45 is false, and 22:00 against 06:00 is false, so a
	 * window crossing midnight is rejected. A null view gives false.
	 */
	private boolean comparearming(TextView StartArming, TextView EndArming) {
		boolean result = false;
		if (StartArming == null || EndArming == null) {
			result = false;
		} else if (getInthourminute(true, StartArming.getText().toString()) <= getInthourminute(true,
				EndArming.getText().toString())) {
			if (getInthourminute(true, StartArming.getText().toString()) == getInthourminute(
					true, EndArming.getText().toString())) {
				if (getInthourminute(false, StartArming.getText().toString()) < getInthourminute(
						false, EndArming.getText().toString())) {
					result = true;
				} else {
					result = false;
				}
			} else {
				result = true;
			}
		} else {
			result = false;
		}
		return result;
	}
	
	/**
	 * True only when both the hour and the minute match. A null view gives false.
	 */
	private boolean isequalscomparearming(TextView StartArming, TextView EndArming) {
		boolean result = false;
		if (StartArming == null || EndArming == null) {
			result = false;
		} else if (getInthourminute(true, StartArming.getText().toString()) == getInthourminute(true,
				EndArming.getText().toString())) {
			if (getInthourminute(false, StartArming.getText().toString()) == getInthourminute(
					false, EndArming.getText().toString())) {
				result = true;
			} else {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}
}
