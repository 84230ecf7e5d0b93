/*
 * Fragment acting as an air-conditioner remote control. It keeps the unit's state in a OneAIR_Info
 * object, loaded from preferences keyed by ETGlobal.CurrectUUID and saved back in onDestroy. Each
 * button click changes that state, looks up a matching infrared code with
 * AssetsDatabaseManager.getAIRcode, hands the hex string to the host activity's RemoteHXDListener,
 * and broadcasts a status request. Broadcast replies received between onStart and onStop drive
 * gxshandler, which shows a sending, done or failed overlay, while F5 repaints the controls from
 * the state. onCreateView must run before any click, because it opens the code database and loads
 * the state.
 */
package et.song.remotestar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import et.song.face.AssetsDatabaseManager;
import et.song.face.IBack;
import et.song.face.IRcodeInfo;
import et.song.face.OneAIR_Info;
import et.song.face.RemoteHXDListener;
import et.song.global.ETGlobal;
import et.song.global.GxsProgressWheel;
import et.song.remotestar.hxd.sdk.R;
import et.song.tool.ETTool;

import java.util.ArrayList;

public class FragmentAIR extends Fragment implements
		View.OnClickListener, View.OnLongClickListener, IBack,
		View.OnTouchListener {

	private RelativeLayout RL_result;
	private TextView TV_result;
	private GxsProgressWheel progress_wheel;
	/**
	 * Counts the "ON" replies in a row for the current send; after more than 20 the send is
	 * reported as failed and the counter resets.
	 */
	private int count;// 重新查询的次数

	private LinearLayout m_Temperatuell;
	private TextView mTextViewRate, mTextViewDir, mTextViewModeCool,
			mTextViewModeDrying, mTextViewModeWind, mTextViewModeWarm;
	private TextView mTextViewModeAuto;

	/**
	 * Flipped by the edit menu item in onOptionsItemSelected.
	 */
	private boolean mIsModity = false;

	/**
	 * Shows the set temperature only while powered in cooling or heating mode, and is blank
	 * otherwise.
	 */
	private TextView mTextViewTemp;// 显示用的临时数字

	private RecvReceiver mReceiver;
	/**
	 * Set in onAttach; receives every IR code this fragment sends.
	 */
	RemoteHXDListener mCallback;

	/**
	 * Read from the "device" argument and used to query ARC_INDEX_TABLE.
	 */
	private int mDeviceIndex;

	/**
	 * Current unit state, read by F5 and changed by onClick; power is 1 for on, mode is 1 to 5,
	 * wind rate is 1 to 4, wind direction is 1 to 3, auto direction is 0 or 1, and the temperature
	 * stays within 17 to 30.
	 */
	private OneAIR_Info AIR_INFO;

	private SQLiteDatabase assets_db;
	private AssetsDatabaseManager assets_Database_Manager;
	/**
	 * Left as an empty list when the asset database cannot be opened.
	 */
	private ArrayList<IRcodeInfo> mIRcode_Infoes;

	/**
	 * Nonzero keeps the runnable re-posting itself; onTouch sets it back to 0 on release.
	 */
	private int mLongKey = 0;
	private Context mContext;
	/**
	 * Same "device" argument as mDeviceIndex, but this copy is the index passed to getAIRcode.
	 */
	private int AIRindex = 0;
	/**
	 * Main-thread handler used only to schedule the repeating runnable.
	 */
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);

		// Bundle.getInt returns 0 when the "device" key is missing, so a fragment created without
		// it uses index 0.
		mDeviceIndex = getArguments().getInt("device");
		AIRindex = getArguments().getInt("device");
		mContext = getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_air, container,
				false);
		// Power is a TextView while the other controls are Buttons; the same variable holds them
		// all because Button extends TextView.
		TextView temp = (TextView) rootView.findViewById(R.id.text_air_power);
		temp.setOnClickListener(this);
		temp.setOnLongClickListener(this);
		temp.setBackgroundResource(R.drawable.ic_power_selector);

		m_Temperatuell = (LinearLayout) rootView
				.findViewById(R.id.temperatuell);

		mTextViewModeAuto = (TextView) rootView
				.findViewById(R.id.text_air_mode_auto);
		mTextViewModeCool = (TextView) rootView
				.findViewById(R.id.text_air_mode_cool);
		mTextViewModeDrying = (TextView) rootView
				.findViewById(R.id.text_air_mode_drying);
		mTextViewModeWind = (TextView) rootView
				.findViewById(R.id.text_air_mode_wind);
		mTextViewModeWarm = (TextView) rootView
				.findViewById(R.id.text_air_mode_warm);
		RL_result = (RelativeLayout) rootView.findViewById(R.id.RL_result);
		progress_wheel = (GxsProgressWheel) rootView
				.findViewById(R.id.progress_wheel);
		TV_result = (TextView) rootView.findViewById(R.id.TV_result);
		mTextViewRate = (TextView) rootView.findViewById(R.id.text_air_rate);
		mTextViewDir = (TextView) rootView.findViewById(R.id.text_air_dir);
		mTextViewTemp = (TextView) rootView.findViewById(R.id.text_air_temp);
		// Loads the digit font for the temperature display from the app's assets.
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Clockopia.ttf");
		mTextViewTemp.setTypeface(tf);
		mTextViewTemp.setText("");

		temp = (Button) rootView.findViewById(R.id.text_air_mode);
		temp.setOnClickListener(this);
		temp.setOnLongClickListener(this);
		temp.setBackgroundResource(R.drawable.menu);

		temp = (Button) rootView.findViewById(R.id.text_air_speed);
		temp.setOnClickListener(this);
		temp.setOnLongClickListener(this);
		temp.setBackgroundResource(R.drawable.menu);

		temp = (Button) rootView.findViewById(R.id.text_air_hand);
		temp.setOnClickListener(this);
		temp.setOnLongClickListener(this);

		temp = (Button) rootView.findViewById(R.id.text_air_auto);
		temp.setOnClickListener(this);
		temp.setOnLongClickListener(this);

		temp = (Button) rootView.findViewById(R.id.text_air_tempadd);
		temp.setOnClickListener(this);
		temp.setOnLongClickListener(this);
		// Action value 1 is ACTION_UP, so the temperature panel shows the plus-pressed background
		// while held and the neutral one on release. Returning false lets the click listener still
		// fire.
		temp.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent m) {

				if (1 == m.getAction()) {
					m_Temperatuell.setBackgroundResource(R.drawable.bg_temp_ch);
				} else if (m.getAction() == MotionEvent.ACTION_DOWN) {
					m_Temperatuell
							.setBackgroundResource(R.drawable.bg_temp_add_ch);
				}
				return false;
			}

		});
		temp = (TextView) rootView.findViewById(R.id.text_air_tempsub);
		temp.setOnClickListener(this);
		temp.setOnLongClickListener(this);
		// Same press feedback as the plus key, using the minus-pressed background.
		temp.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent m) {

				if (1 == m.getAction()) {
					m_Temperatuell.setBackgroundResource(R.drawable.bg_temp_ch);
				} else if (m.getAction() == MotionEvent.ACTION_DOWN) {
					m_Temperatuell
							.setBackgroundResource(R.drawable.bg_temp_minus_ch);
				}
				return false;
			}

		});
		Log.e("bug", "air" + "第一个F5的执行");
		//获取红外对码码信息
		AssetsDatabaseManager.initManager(mContext);
		assets_Database_Manager = AssetsDatabaseManager.getManager();
		assets_db = assets_Database_Manager
				.getDatabase("HHIRCodeDatabase.db");
		mIRcode_Infoes = new ArrayList<IRcodeInfo>();
		// If the database cannot be opened, the index list stays empty and later getAIRcode calls
		// receive a null database.
		if (assets_db != null) {
			mIRcode_Infoes = AssetsDatabaseManager
					.find_ONE_INDEX_TABLE_Info(assets_db,
							"ARC_INDEX_TABLE", mDeviceIndex);
		}
		// The state must be loaded before F5, because F5 reads every AIR_INFO field.
		AIR_INFO = getdata();

		F5();

		return rootView;
	}

	/**
	 * 销毁前的保存数据
	 */
	@Override
	public void onDestroy() {
		// Persists the state under the same keys getdata reads, so the next fragment for this UUID
		// starts where this one stopped.
		savedata(AIR_INFO.getTemp(), AIR_INFO.getMode(), AIR_INFO.getPower(),
				AIR_INFO.getWindRate(), AIR_INFO.getWindDir(),
				AIR_INFO.getAutoWindDir());
		super.onDestroy();
	}

	/**
	 * Writes the six fields as ints under ETGlobal.CurrectUUID plus the field name; all values go
	 * into ETGlobal.PreferenceFileName.
	 */
	public void savedata(int Temp, int Mode, int Power, int WindRate,
			int WindDir, int AutoWindDir) {
		ETGlobal.write(mContext, ETGlobal.PreferenceFileName,
				ETGlobal.CurrectUUID + "Temp", Temp);
		ETGlobal.write(mContext, ETGlobal.PreferenceFileName,
				ETGlobal.CurrectUUID + "Mode", Mode);
		ETGlobal.write(mContext, ETGlobal.PreferenceFileName,
				ETGlobal.CurrectUUID + "Power", Power);
		ETGlobal.write(mContext, ETGlobal.PreferenceFileName,
				ETGlobal.CurrectUUID + "WindRate", WindRate);
		ETGlobal.write(mContext, ETGlobal.PreferenceFileName,
				ETGlobal.CurrectUUID + "WindDir", WindDir);
		ETGlobal.write(mContext, ETGlobal.PreferenceFileName,
				ETGlobal.CurrectUUID + "AutoWindDir", AutoWindDir);
	}

	/**
	 * Builds the state from stored values. When nothing is stored yet, the defaults are
	 * temperature 25, mode 1 (auto), power 0 (off), wind rate 1 (auto), wind direction 2 (middle)
	 * and auto direction 1 (on).
	 */
	public OneAIR_Info getdata() {
		return new OneAIR_Info(0, ETGlobal.readInt(mContext,
				ETGlobal.PreferenceFileName, ETGlobal.CurrectUUID + "Temp", 25),
				ETGlobal.readInt(mContext, ETGlobal.PreferenceFileName,
						ETGlobal.CurrectUUID + "Mode", 1), ETGlobal.readInt(
						mContext, ETGlobal.PreferenceFileName,
						ETGlobal.CurrectUUID + "Power", 0), ETGlobal.readInt(
						mContext, ETGlobal.PreferenceFileName,
						ETGlobal.CurrectUUID + "WindRate", 1),
				ETGlobal.readInt(mContext, ETGlobal.PreferenceFileName,
						ETGlobal.CurrectUUID + "WindDir", 2),
				ETGlobal.readInt(mContext, ETGlobal.PreferenceFileName,
						ETGlobal.CurrectUUID + "AutoWindDir", 1));
	}

	/**
	 * 刷新空调控制状态
	 */
	public void F5() {
		// When powered, the rate and direction icons are shown and exactly one mode is
		// highlighted. Mode 1 has no button of its own and is shown through the auto label.
		if (AIR_INFO.getPower() == 1) {// 开
			mTextViewRate.setVisibility(View.VISIBLE);
			mTextViewDir.setVisibility(View.VISIBLE);
			// A mode outside 1 to 5 matches no case and leaves the mode backgrounds as they were.
			switch (AIR_INFO.getMode()) {
			case 1:// 自动
				mTextViewModeAuto.setVisibility(View.VISIBLE);
				mTextViewModeCool
						.setBackgroundResource(R.drawable.ic_coldmodel_nor);
				mTextViewModeDrying
						.setBackgroundResource(R.drawable.ic_wetmodel_nor);
				mTextViewModeWind
						.setBackgroundResource(R.drawable.ic_natualwind_nor);
				mTextViewModeWarm
						.setBackgroundResource(R.drawable.ic_hotmodel_nor);
				break;
			case 2:// 制冷
				mTextViewModeAuto.setVisibility(View.INVISIBLE);
				mTextViewModeCool
						.setBackgroundResource(R.drawable.ic_coldmodel_pre);
				mTextViewModeDrying
						.setBackgroundResource(R.drawable.ic_wetmodel_nor);
				mTextViewModeWind
						.setBackgroundResource(R.drawable.ic_natualwind_nor);
				mTextViewModeWarm
						.setBackgroundResource(R.drawable.ic_hotmodel_nor);
				break;
			case 3:// 抽湿
				mTextViewModeAuto.setVisibility(View.INVISIBLE);
				mTextViewModeCool
						.setBackgroundResource(R.drawable.ic_coldmodel_nor);
				mTextViewModeDrying
						.setBackgroundResource(R.drawable.ic_wetmodel_pre);
				mTextViewModeWind
						.setBackgroundResource(R.drawable.ic_natualwind_nor);
				mTextViewModeWarm
						.setBackgroundResource(R.drawable.ic_hotmodel_nor);
				break;
			case 4:// 自然
				mTextViewModeAuto.setVisibility(View.INVISIBLE);
				mTextViewModeCool
						.setBackgroundResource(R.drawable.ic_coldmodel_nor);
				mTextViewModeDrying
						.setBackgroundResource(R.drawable.ic_wetmodel_nor);
				mTextViewModeWind
						.setBackgroundResource(R.drawable.ic_natualwind_pre);
				mTextViewModeWarm
						.setBackgroundResource(R.drawable.ic_hotmodel_nor);
				break;
			case 5:// 制热
				mTextViewModeAuto.setVisibility(View.INVISIBLE);
				mTextViewModeCool
						.setBackgroundResource(R.drawable.ic_coldmodel_nor);
				mTextViewModeDrying
						.setBackgroundResource(R.drawable.ic_wetmodel_nor);
				mTextViewModeWind
						.setBackgroundResource(R.drawable.ic_natualwind_nor);
				mTextViewModeWarm
						.setBackgroundResource(R.drawable.ic_hotmodel_pre);
				break;
			}

			switch (AIR_INFO.getWindRate()) {
			case 1:// 自动
				mTextViewRate.setBackgroundResource(R.drawable.ic_automodel);
				break;
			case 2:// 低
				mTextViewRate.setBackgroundResource(R.drawable.ic_windspeed_low);
				break;
			case 3:// 中
				mTextViewRate.setBackgroundResource(R.drawable.ic_windspeed_mid);
				break;
			case 4:// 高
				mTextViewRate
						.setBackgroundResource(R.drawable.ic_windspeed_high);
				break;
			}
			// Auto direction takes precedence, so the manual direction value is not shown while it
			// is on.
			if (AIR_INFO.getAutoWindDir() == 1) {
				mTextViewDir.setBackgroundResource(R.drawable.ic_automodel);
			} else {
				switch (AIR_INFO.getWindDir()) {
				case 1:// 上
					mTextViewDir.setBackgroundResource(R.drawable.ic_windup);
					break;
				case 2:// 中
					mTextViewDir.setBackgroundResource(R.drawable.ic_windleftright);
					break;
				case 3:// 下
					mTextViewDir.setBackgroundResource(R.drawable.ic_winddown);
					break;
				}
			}
			// This matches onClick, which allows temperature changes only in modes 2 and 5.
			if (AIR_INFO.getMode() == 2 || AIR_INFO.getMode() == 5) {
				mTextViewTemp.setText(String.valueOf(AIR_INFO.getTemp())
						.toString());
			} else {
				mTextViewTemp.setText("");
			}

		} else {// 关
			// Powered off: all modes appear unselected and the rate, direction and temperature
			// displays are hidden.
			mTextViewModeAuto.setVisibility(View.INVISIBLE);
			mTextViewModeCool.setBackgroundResource(R.drawable.ic_coldmodel_nor);
			mTextViewModeDrying
					.setBackgroundResource(R.drawable.ic_wetmodel_nor);
			mTextViewModeWind
					.setBackgroundResource(R.drawable.ic_natualwind_nor);
			mTextViewModeWarm.setBackgroundResource(R.drawable.ic_hotmodel_nor);
			mTextViewRate.setVisibility(View.INVISIBLE);
			mTextViewDir.setVisibility(View.INVISIBLE);
			mTextViewTemp.setText("");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A new receiver is made on each start; onStop unregisters it, so replies that arrive
		// while stopped are never seen.
		mReceiver = new RecvReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.PASS.LEARN");
		intentFilter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_DOWN");
		intentFilter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_UP");
		intentFilter.addAction("ET.SONG.BROADCAST.APP.HXD.RSBACK");
		// The send-status reply action is built from ETGlobal.Project, the same prefix used for
		// the requests sent in onClick.
		intentFilter.addAction(ETGlobal.Project + "GET_IR_SEND_OK"
				+ "Req");

		getActivity().registerReceiver(mReceiver, intentFilter);
	}

	@Override
	public void onStop() {
		super.onStop();
		getActivity().unregisterReceiver(mReceiver);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears the activity's items so only the edit menu appears while this fragment is
		// showing.
		menu.clear();
		inflater.inflate(R.menu.menu_edit, menu);

		for (int index = 0; index < menu.size(); index++) {
			menu.getItem(index).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_ALWAYS
							| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isOK;
		Log.i("Home", "Home");
		// The action-bar home button leaves the same way as the back broadcast does.
		if (android.R.id.home == item.getItemId()) {
			Back();
			isOK = true;
		} else if (R.id.menu_edit == item.getItemId()) {
			isOK = true;
			// The edit item works as a checkbox: each tap flips its checked state and mIsModity
			// with it.
			if (item.isChecked()) {
				item.setChecked(false);
				mIsModity = false;
			} else {
				item.setChecked(true);
				mIsModity = true;
			}
		} else {
			isOK = super.onOptionsItemSelected(item);
		}
		return isOK;
	}

	@Override
	public void onClick(View view) {

		// mCurrentKey stays 0 unless a branch prepares a send, which is how the end of the method
		// tells a real send from a blocked press.
		int mCurrentKey = 0;
		byte[] mKeyBytes = null;
		if (R.id.text_air_power == view.getId()) {
			mCurrentKey = 8206;
			// Power is toggled before the lookup, so the code describes the new state. For
			// example, pressing while off looks up a code with power 1. The seventh argument to
			// getAIRcode names the key pressed: power 1, mode 2, speed 3, auto direction 4, manual
			// direction 5, plus 6, minus 7.
			if (AIR_INFO.getPower() == 1) {
				AIR_INFO.setPower(0);
			} else {
				AIR_INFO.setPower(1);
			}
			mKeyBytes = AssetsDatabaseManager.getAIRcode(assets_db, AIRindex,
					AIR_INFO.getTemp(), AIR_INFO.getWindRate(),
					AIR_INFO.getWindDir(), AIR_INFO.getAutoWindDir(),
					AIR_INFO.getPower(), 1, AIR_INFO.getMode());

		} else if (R.id.text_air_mode == view.getId()) {
			// Every key except power is blocked while the unit is off; message 4 shows a power-on
			// prompt and nothing is sent.
			if (AIR_INFO.getPower() == 1) {
				mCurrentKey = 8209;
				// Modes cycle 1 to 5 and then wrap, so a press in heating mode (5) moves to auto
				// (1).
				switch (AIR_INFO.getMode()) {
				case 1:// 自动
					AIR_INFO.setMode(2);// 制冷
					break;
				case 2:// 制冷
					AIR_INFO.setMode(3);// 抽湿
					break;
				case 3:// 抽湿
					AIR_INFO.setMode(4);// 自然风
					break;
				case 4:// 自然风
					AIR_INFO.setMode(5);// 制热
					break;
				case 5:// 制热
					AIR_INFO.setMode(1);// 自动
					break;
				}
				mKeyBytes = AssetsDatabaseManager.getAIRcode(assets_db,
						AIRindex, AIR_INFO.getTemp(), AIR_INFO.getWindRate(),
						AIR_INFO.getWindDir(), AIR_INFO.getAutoWindDir(),
						AIR_INFO.getPower(), 2, AIR_INFO.getMode());

			} else {
				gxshandler.sendEmptyMessage(4);
			}

		} else if (R.id.text_air_hand == view.getId()) {
			if (AIR_INFO.getPower() == 1) {
				mCurrentKey = 8210;
				// Direction cycles up, middle, down; any manual step turns auto direction off, so
				// F5 shows the manual icon again.
				switch (AIR_INFO.getWindDir()) {
				case 1:// 上
					AIR_INFO.setWindDir(2);// 中
					break;
				case 2:// 中
					AIR_INFO.setWindDir(3);// 下
					break;
				case 3:// 下
					AIR_INFO.setWindDir(1);// 上
					break;
				}
				// 手动风向时关闭自动风向
				AIR_INFO.setAutoWindDir(0);

				mKeyBytes = AssetsDatabaseManager.getAIRcode(assets_db,
						AIRindex, AIR_INFO.getTemp(), AIR_INFO.getWindRate(),
						AIR_INFO.getWindDir(), AIR_INFO.getAutoWindDir(),
						AIR_INFO.getPower(), 5, AIR_INFO.getMode());

			} else {
				gxshandler.sendEmptyMessage(4);
			}

		} else if (R.id.text_air_auto == view.getId()) {
			if (AIR_INFO.getPower() == 1) {
				// Shares its key number with the manual direction button; only the fourth argument
				// to getAIRcode tells them apart.
				mCurrentKey = 8210;
				switch (AIR_INFO.getAutoWindDir()) {
				case 0:// 关闭
					AIR_INFO.setAutoWindDir(1);// 开启
					break;
				case 1:// 开启
					AIR_INFO.setAutoWindDir(0);// 关闭
					break;
				}

				mKeyBytes = AssetsDatabaseManager.getAIRcode(assets_db,
						AIRindex, AIR_INFO.getTemp(), AIR_INFO.getWindRate(),
						AIR_INFO.getWindDir(), AIR_INFO.getAutoWindDir(),
						AIR_INFO.getPower(), 4, AIR_INFO.getMode());

			} else {
				gxshandler.sendEmptyMessage(4);
			}
		} else if (R.id.text_air_speed == view.getId()) {
			if (AIR_INFO.getPower() == 1) {
				mCurrentKey = 8211;
				// Speed cycles auto, low, mid, high and back to auto.
				switch (AIR_INFO.getWindRate()) {
				case 1:// 自动
					AIR_INFO.setWindRate(2);// 低
					break;
				case 2:// 低
					AIR_INFO.setWindRate(3);// 中
					break;
				case 3:// 中
					AIR_INFO.setWindRate(4);// 高
					break;
				case 4:// 高
					AIR_INFO.setWindRate(1);// 自动
					break;
				}

				mKeyBytes = AssetsDatabaseManager.getAIRcode(assets_db,
						AIRindex, AIR_INFO.getTemp(), AIR_INFO.getWindRate(),
						AIR_INFO.getWindDir(), AIR_INFO.getAutoWindDir(),
						AIR_INFO.getPower(), 3, AIR_INFO.getMode());

			} else {
				gxshandler.sendEmptyMessage(4);
			}

		} else if (R.id.text_air_tempadd == view.getId()) {
			if (AIR_INFO.getPower() == 1) {
				// Temperature keys work only in cooling (2) or heating (5); other modes get
				// message 5 and send nothing.
				if (AIR_INFO.getMode() == 2 || AIR_INFO.getMode() == 5) {
					mCurrentKey = 8208;
					// Capped at 30. At 30 a press still sends, with the same temperature.
					if (AIR_INFO.getTemp() < 30) {
						AIR_INFO.setTemp(AIR_INFO.getTemp() + 1);
					}
					mKeyBytes = AssetsDatabaseManager.getAIRcode(assets_db,
							AIRindex, AIR_INFO.getTemp(), AIR_INFO
									.getWindRate(), AIR_INFO.getWindDir(),
							AIR_INFO.getAutoWindDir(), AIR_INFO.getPower(), 6,
							AIR_INFO.getMode());
				} else {
					gxshandler.sendEmptyMessage(5);
				}

			} else {
				gxshandler.sendEmptyMessage(4);
			}

		} else if (R.id.text_air_tempsub == view.getId()) {
			if (AIR_INFO.getPower() == 1) {
				if (AIR_INFO.getMode() == 2 || AIR_INFO.getMode() == 5) {
					mCurrentKey = 8207;
					// Floor of 17. A press at 17 sends 17 again.
					if (AIR_INFO.getTemp() > 17) {
						AIR_INFO.setTemp(AIR_INFO.getTemp() - 1);
					}
					mKeyBytes = AssetsDatabaseManager.getAIRcode(assets_db,
							AIRindex, AIR_INFO.getTemp(), AIR_INFO
									.getWindRate(), AIR_INFO.getWindDir(),
							AIR_INFO.getAutoWindDir(), AIR_INFO.getPower(), 7,
							AIR_INFO.getMode());
				} else {
					gxshandler.sendEmptyMessage(5);
				}
			} else {
				gxshandler.sendEmptyMessage(4);
			}
		}

		// A null code from the lookup, for example when the database could not be opened, means
		// nothing is sent and F5 is not called.
		if (mCurrentKey != 0 && mKeyBytes != null) {
			try {
				Log.e("keyValue", "发码four："
						+ ActivityMain.bytesToHexString(mKeyBytes));
				Log.e("keyValue", "发码four："
						+ ActivityMain.bytesToHexString2(mKeyBytes));
				// The first argument is always 0 here; the device and zone come from the global
				// current selection.
				mCallback
						.onmyclick(
								0,
								ETGlobal.CurrectDevID,
								ETGlobal.CurrectZoneID,
								ActivityMain.bytesToHexString2(mKeyBytes));

				// Resets the retry counter and shows the sending overlay before asking for send
				// status. The reply comes back as the GET_IR_SEND_OK broadcast handled in
				// RecvReceiver.
				count = 0;
				gxshandler.sendEmptyMessage(0);
				Intent intent = new Intent();
				intent.setAction(ETGlobal.Project + "REFRESH_IR_SEND_OK"
						+ "Req");
				// The request carries the device and zone IDs joined by a percent sign.
				intent.putExtra("Key_" + ETGlobal.Project
						+ "REFRESH_IR_SEND_OK",
						ETGlobal.CurrectDevID + "%" + ETGlobal.CurrectZoneID);
				mContext.sendBroadcast(intent);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after the try block, so the display follows the new state even if the send
			// threw.
			F5();
		}

	}

	@Override
	public boolean onLongClick(View view) {
		// Returning false leaves the long press unconsumed, so the normal click can still fire on
		// release.
		return false;
	}

	@Override
	public void Back() {
		((ActivityMain) getActivity()).exit();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent m) {
		// On release of either temperature key, stops any repeat the runnable has scheduled.
		if (R.id.text_air_tempadd == v.getId()) {
			if (m.getAction() == MotionEvent.ACTION_UP) {
				mLongKey = 0;
				handler.removeCallbacks(runnable);

			}
		} else if (R.id.text_air_tempsub == v.getId()) {
			if (m.getAction() == MotionEvent.ACTION_UP) {
				mLongKey = 0;
				handler.removeCallbacks(runnable);
			}
		}
		return false;
	}

	/**
	 * Repaints every 300 ms for as long as mLongKey is nonzero; errors from F5 are ignored so the
	 * loop keeps going.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (mLongKey != 0) {
				try {
					F5();
				} catch (Exception e) {
				}
				handler.postDelayed(this, 300);
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Attaching to an activity that does not implement RemoteHXDListener fails at once,
			// instead of on the first send.
			mCallback = (RemoteHXDListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFinishListener");
		}
	}

	public class RecvReceiver extends BroadcastReceiver {
		@SuppressLint({ "InlinedApi", "NewApi" })
		@Override
		public void onReceive(Context context, Intent intent) {

			String mAction = intent.getAction();
			// Learn reply: reads the selector and converts the hex message to bytes; any error is
			// only printed.
			if (mAction.equals("ET.SONG.BROADCAST.APP.HXD.RS.PASS.LEARN")) {
				try {
					// 学习返回
					Log.i("Recv", "Recv");
					String mSelect = intent.getStringExtra("select");
					intent.getIntExtra("key", 0);
					String ff = intent.getStringExtra("msg");
					byte[] hexBytes = ETTool.HexStringToBytes(ff);
					Log.i("Key", String.valueOf(hexBytes.length));
					if (mSelect.equals("0")) {
					} else if (mSelect.equals("1")) {
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (mAction
					.equals("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_DOWN")
					|| mAction.equals("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_UP")) {

			} else if (mAction.equals("ET.SONG.BROADCAST.APP.HXD.RSBACK")) {
				// 返回键
				Back();

			} else if (mAction.equals(ETGlobal.Project
					+ "GET_IR_SEND_OK" + "Req")) {
				// The status flag is compared as a string: "OK", "ON" or "OFF".
				String strFlag = intent
						.getStringExtra("Key_"
								+ ETGlobal.Project + "GET_IR_SEND_OK");
				// OK clears the retry counter and shows the done message, which hides itself after
				// 2 seconds.
				if (strFlag.equals("OK")) {
					count = 0;
					gxshandler.sendEmptyMessage(1);
					Log.i("55555555555555555", "============收到OK");
				} else if (strFlag.equals("ON")) {
					// ON means no result yet, so the status request is sent again. The 21st ON in
					// a row ends the retries with a failure message.
					count++;
					if (count > 20) {
						count = 0;
						gxshandler.sendEmptyMessage(3);
					} else {
						// 再发命令
						gxshandler.sendEmptyMessage(0);
						Intent resetIntent = new Intent();
						resetIntent.setAction(ETGlobal.Project
								+ "REFRESH_IR_SEND_OK" + "Req");
						resetIntent.putExtra("Key_"
								+ ETGlobal.Project + "REFRESH_IR_SEND_OK",
								ETGlobal.CurrectDevID + "%"
										+ ETGlobal.CurrectZoneID);
						mContext.sendBroadcast(resetIntent);
					}
					Log.i("55555555555555555", "=======再次查询======");

				} else if (strFlag.equals("OFF")) {
					// OFF is reported as a failed send right away, without retrying.
					gxshandler.sendEmptyMessage(3);
				}
				Log.i("55555555555555555", "=====统一结果========" + strFlag);
			}
		}
	}

	/**
	 * Created on the main thread, so overlay updates from clicks and broadcasts run in order on
	 * the UI thread. Message codes: 0 sending, 1 done, 2 hide, 3 failed, 4 power off, 5 wrong mode
	 * for temperature.
	 */
	private Handler gxshandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.i("55555555555555555", "=======msg.what======" + msg.what);
			// Sending is the only state that shows the spinner, and it schedules no hide, so it
			// stays until a result message replaces it.
			if (msg.what == 0) {
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.VISIBLE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText("发送中");
			} else if (msg.what == 1) {
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText("发送完毕");

				Log.i("55555555555555555", "=======发送完毕======");
				RL_result.invalidate();
				// Any pending hide is removed before posting a new one, so an earlier message's
				// timer cannot cut this one short; each result stays visible for 2 seconds.
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);

			} else if (msg.what == 2) {
				// INVISIBLE rather than GONE keeps the overlay's space in the layout.
				RL_result.setVisibility(View.INVISIBLE);
				Log.i("55555555555555555", "=======隐藏======");
			} else if (msg.what == 3) {// 发送失败，未响应
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText("发送失败");

				Log.i("55555555555555555", "=======发送失败======");
				RL_result.invalidate();
				// Failure uses the same 2-second display and pending-hide reset as the done
				// message.
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			} else if (msg.what == 4) {// 电源未开启
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText("请先开启电源键");

				Log.i("55555555555555555", "=======不发送======");
				RL_result.invalidate();
				// Shown when a key other than power is pressed while off; no send or status
				// request comes before it.
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			} else if (msg.what == 5) {// 当前模式不能调温度
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText("温度调节只适应制冷或加热模式");

				Log.i("55555555555555555", "=======不发送======");
				RL_result.invalidate();
				// Shown when plus or minus is pressed outside cooling or heating mode.
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			}

		}

	};
}
