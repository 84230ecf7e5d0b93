/*
 * Shows a fan remote and sends the infrared code for whichever key is tapped, or starts learning
 * that key while edit mode is on. onAttach keeps the host activity as the send callback, onCreate
 * reads the device index, and onCreateView opens the asset code database. onClick needs all three.
 * For a tapped key, onClick takes the code from FAN_TABLE for the device, swaps in a learned code
 * if one is stored, and passes it as hex to the host. The receiver registered from onStart to
 * onStop stores learned codes, handles back requests and polls the send status, and gxshandler
 * shows the matching status banner.
 */
package et.song.remotestar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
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
import et.song.face.RemoteHXDListener;
import et.song.global.ETGlobal;
import et.song.global.GxsProgressWheel;
import et.song.global.LearnCode;
import et.song.global.PullSaveXMLService;
import et.song.remotestar.hxd.sdk.R;
import et.song.tool.ETTool;

import java.util.ArrayList;

/**
 * Serves as the click, long-click and back handler for every key, including the nine buttons
 * created later inside the number dialog.
 */
public class FragmentFans extends Fragment implements View.OnClickListener,
		View.OnLongClickListener, IBack {

	/**
	 * Row index into FAN_INDEX_TABLE and FAN_TABLE, taken from the "device" argument. Every code
	 * lookup in onClick is filtered by it.
	 */
	private int mDeviceIndex;
	private int mGroupIndex;
	private RelativeLayout mCoolLayout;
	private RelativeLayout mShakeLayout;
	/**
	 * Edit-mode flag toggled from the menu. While true, a key click calls startLearn on the
	 * activity and sends nothing.
	 */
	private boolean mIsModity = false;

	private AssetsDatabaseManager assets_Database_Manager;
	private SQLiteDatabase assets_db;
	/**
	 * Filled in onCreateView with this device's rows from FAN_INDEX_TABLE.
	 */
	private ArrayList<IRcodeInfo> mIRcode_Infoes;
	private Context mContext;
	private RecvReceiver mReceiver;
	private GxsProgressWheel progress_wheel;

	private RelativeLayout RL_result;
	private TextView TV_result;
	/**
	 * Number of consecutive "ON" status replies. The receiver resets it on "OK" or when the retry
	 * limit is passed.
	 */
	private int count;
	/**
	 * Host activity cast in onAttach. onClick sends every code through it, so it must be set
	 * before any key is tapped.
	 */
	RemoteHXDListener mCallback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Bundle.getInt gives 0 when "device" is missing, so a missing argument quietly selects
		// device index 0.
		super.onCreate(savedInstanceState);
		// Required for onCreateOptionsMenu to run and show the edit toggle.
		setHasOptionsMenu(true);
		mContext = getActivity();
		this.mDeviceIndex = getArguments().getInt("device");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Wires every key to this fragment, adds press feedback to the four swing and cool keys,
		// and opens the code database. onClick cannot look anything up until the database is open.
		View view = inflater.inflate(R.layout.fragment_fans, container, false);
		mCoolLayout = (RelativeLayout) view.findViewById(R.id.ll_cool);
		mShakeLayout = (RelativeLayout) view.findViewById(R.id.ll_shake);

		RL_result = (RelativeLayout) view.findViewById(R.id.RL_result);
		progress_wheel = (GxsProgressWheel) view
				.findViewById(R.id.progress_wheel);
		TV_result = (TextView) view.findViewById(R.id.TV_result);

		TextView textViewPower = (TextView) view
				.findViewById(R.id.text_fans_power);
		textViewPower.setOnClickListener(this);
		textViewPower.setOnLongClickListener(this);
		textViewPower.setBackgroundResource(R.drawable.ic_power_selector);

		TextView textViewSharkHead = (TextView) view
				.findViewById(R.id.text_fans_shake_head);
		textViewSharkHead.setOnClickListener(this);
		textViewSharkHead.setOnLongClickListener(this);
		// Shake head and sleep both repaint mShakeLayout, in its up and down variants. Cool and li
		// do the same with mCoolLayout, so each pair works like one two-way rocker image.
		textViewSharkHead.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Action 1 is MotionEvent.ACTION_UP and restores the neutral background. Returning
				// false leaves the event unconsumed, so the normal click still fires and sends the
				// code.
				if (1 == event.getAction()) {
					mShakeLayout.setBackgroundResource(R.drawable.bg_swing_ch);
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mShakeLayout
							.setBackgroundResource(R.drawable.bg_swing_up_ch);
				}
				return false;
			}
		});

		TextView textViewMode = (TextView) view.findViewById(R.id.text_fans_mode);
		textViewMode.setOnClickListener(this);
		textViewMode.setOnLongClickListener(this);
		textViewMode.setBackgroundResource(R.drawable.modelstatus);

		TextView textViewCool = (TextView) view
				.findViewById(R.id.text_fans_cool);
		textViewCool.setOnClickListener(this);
		textViewCool.setOnLongClickListener(this);
		textViewCool.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					mCoolLayout.setBackgroundResource(R.drawable.bg_cool_ch);
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mCoolLayout.setBackgroundResource(R.drawable.bg_cool_up_ch);
				}
				return false;
			}
		});

		TextView textViewLight = (TextView) view
				.findViewById(R.id.text_fans_light);
		textViewLight.setOnClickListener(this);
		textViewLight.setOnLongClickListener(this);
		textViewLight.setBackgroundResource(R.drawable.menu);

		TextView textViewSleep = (TextView) view
				.findViewById(R.id.text_fans_sleep);
		textViewSleep.setOnClickListener(this);
		textViewSleep.setOnLongClickListener(this);
		// Same pattern as shake head, but pressing shows the down image of the shared swing layout
		// instead of the up image.
		textViewSleep.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					mShakeLayout.setBackgroundResource(R.drawable.bg_swing_ch);
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mShakeLayout
							.setBackgroundResource(R.drawable.bg_swing_down_ch);
				}
				return false;
			}
		});

		TextView textViewLi = (TextView) view.findViewById(R.id.text_fans_li);
		textViewLi.setOnClickListener(this);
		textViewLi.setOnLongClickListener(this);
		// Pairs with the cool key. Pressing shows the down image of the shared cool layout, and
		// releasing restores it.
		textViewLi.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					mCoolLayout.setBackgroundResource(R.drawable.bg_cool_ch);
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mCoolLayout
							.setBackgroundResource(R.drawable.bg_cool_down_ch);
				}
				return false;
			}
		});

		TextView textViewTimer = (TextView) view
				.findViewById(R.id.text_fans_timer);
		textViewTimer.setOnClickListener(this);
		textViewTimer.setOnLongClickListener(this);
		textViewTimer.setBackgroundResource(R.drawable.menu);

		TextView textViewWindSpeed = (TextView) view
				.findViewById(R.id.text_fans_wind_speed);
		textViewWindSpeed.setOnClickListener(this);
		textViewWindSpeed.setOnLongClickListener(this);
		textViewWindSpeed.setBackgroundResource(R.drawable.menu);

		TextView textViewWindRate = (TextView) view
				.findViewById(R.id.text_fans_wind_rate);
		textViewWindRate.setOnClickListener(this);
		textViewWindRate.setOnLongClickListener(this);
		textViewWindRate.setBackgroundResource(R.drawable.menu);
 
		TextView textViewWindRateLow = (TextView) view
				.findViewById(R.id.text_fans_wind_rate_low);
		textViewWindRateLow.setOnClickListener(this);
		textViewWindRateLow.setOnLongClickListener(this);
		textViewWindRateLow.setBackgroundResource(R.drawable.menu);

		TextView textViewWindRateMid = (TextView) view
				.findViewById(R.id.text_fans_wind_rate_mid);
		textViewWindRateMid.setOnClickListener(this);
		textViewWindRateMid.setOnLongClickListener(this);
		textViewWindRateMid.setBackgroundResource(R.drawable.menu);

		TextView textViewWindRateHigh = (TextView) view
				.findViewById(R.id.text_fans_wind_rate_high);
		textViewWindRateHigh.setOnClickListener(this);
		textViewWindRateHigh.setOnLongClickListener(this);
		textViewWindRateHigh.setBackgroundResource(R.drawable.menu);

		// Only this key gets no long-click listener. Its click opens the number dialog and never
		// sends a code.
		TextView textView123 = (TextView) view.findViewById(R.id.text_fans_123);
		textView123.setOnClickListener(this);
		textView123.setBackgroundResource(R.drawable.menu);

		// 查询数据库
		// ===================================
		AssetsDatabaseManager.initManager(mContext);
		assets_Database_Manager = AssetsDatabaseManager.getManager();
		assets_db = assets_Database_Manager.getDatabase("HHIRCodeDatabase.db");
		mIRcode_Infoes = new ArrayList<IRcodeInfo>();
		// Replaces the empty list created just above with the rows the helper returns for this
		// device.
		mIRcode_Infoes = AssetsDatabaseManager.find_ONE_INDEX_TABLE_Info(
				assets_db, "FAN_INDEX_TABLE", mDeviceIndex);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// A new receiver is created and registered each time the fragment starts. onStop
		// unregisters it, so broadcasts are only handled while the fragment is visible.
		mReceiver = new RecvReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.PASS.LEARN");
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RSBACK");
		filter.addAction(ETGlobal.Project + "GET_IR_SEND_OK" + "Req");
		getActivity().registerReceiver(mReceiver, filter);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Unregisters the instance made in the matching onStart, so the two callbacks must stay
		// paired.
		getActivity().unregisterReceiver(mReceiver);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears items added by the activity or other fragments, so only the edit item from
		// menu_edit shows. Each item is forced into the action bar with its text.
		menu.clear();
		inflater.inflate(R.menu.menu_edit, menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
					| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts as true, so home and edit clicks count as handled. Any other item falls through
		// to the superclass result.
		boolean result = true;
		Log.i("Home", "Home");
		if (android.R.id.home == item.getItemId()) {
			Back();
		} else if (R.id.menu_edit == item.getItemId()) {
			// Toggles edit mode; in edit mode a key is learned instead of sent.
			if (item.isChecked()) {
				item.setChecked(false);
				mIsModity = false;
			} else {
				item.setChecked(true);
				mIsModity = true;
			}
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@SuppressLint("InflateParams") @Override
	public void onClick(View v) {
		// A key of 0 means no code key was tapped, as with the number-dialog button. The learn and
		// send steps below both test for it.
		int key = 0;
		byte[] bb1 = null;
		if (R.id.text_fans_power == v.getId()) {
			key = 0x5000;
			// Each branch maps a view id to a key code and fetches that key's bytes for
			// mDeviceIndex. The same key value is reused later to look up or learn a stored code.
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x5000, 3);
		} else if (R.id.text_fans_shake_head == v.getId()) {
			key = 0x5001;
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x5001, 3);
		} else if (R.id.text_fans_1 == v.getId()) {
			key = 0x5002;
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x5002, 3);
		} else if (R.id.text_fans_2 == v.getId()) {
			key = 0x5003;
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x5003, 3);
		} else if (R.id.text_fans_3 == v.getId()) {
			key = 0x5004;
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x5004, 3);
		} else if (R.id.text_fans_mode == v.getId()) {
			key = 0x5005;
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x5005, 3);
		} else if (R.id.text_fans_4 == v.getId()) {
			key = 0x5006;
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x5006, 3);
		} else if (R.id.text_fans_5 == v.getId()) {
			key = 0x5007;
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x5007, 3);
		} else if (R.id.text_fans_6 == v.getId()) {
			key = 0x5008;
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x5008, 3);
		} else if (R.id.text_fans_cool == v.getId()) {
			key = 0x5009;
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x5009, 3);
		} else if (R.id.text_fans_7 == v.getId()) {
			key = 0x500A;
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x500A, 3);
		} else if (R.id.text_fans_8 == v.getId()) {
			key = 0x500B;
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x500B, 3);
		} else if (R.id.text_fans_9 == v.getId()) {
			key = 0x500C;
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x500C, 3);
		} else if (R.id.text_fans_light == v.getId()) {
			key = 0x50D;
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x50D, 3);
		} else if (R.id.text_fans_sleep == v.getId()) {
			key = 0x50E;
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x50E, 3);
		} else if (R.id.text_fans_li == v.getId()) {
			key = 0x50F;
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x50F, 3);
		} else if (R.id.text_fans_timer == v.getId()) {
			key = 0x5010;
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x5010, 3);
		} else if (R.id.text_fans_wind_speed == v.getId()) {
			key = 0x5011;
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x5011, 3);
		} else if (R.id.text_fans_wind_rate == v.getId()) {
			key = 0x5012;
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x5012, 3);
		} else if (R.id.text_fans_wind_rate_low == v.getId()) {
			key = 0x5013;
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x5013, 3);
		} else if (R.id.text_fans_wind_rate_mid == v.getId()) {
			key = 0x5014;
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x5014, 3);
		} else if (R.id.text_fans_wind_rate_high == v.getId()) {
			key = 0x5015;
			bb1 = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					mDeviceIndex, 0x5015, 3);
		} else if (R.id.text_fans_123 == v.getId()) {
			// Builds the number pad from a separate layout. Its nine buttons call back into this
			// same onClick, where their ids map to their own keys.
			LayoutInflater mInflater = LayoutInflater.from(getActivity());
			View view123 = mInflater.inflate(R.layout.fragment_fans_123, null);
			Button button1 = (Button)view123.findViewById(R.id.text_fans_1);
			button1.setOnClickListener(this);
			button1.setOnLongClickListener(this);
			button1.setBackgroundResource(R.drawable.keyone);
			LinearLayout.LayoutParams viewParams = (android.widget.LinearLayout.LayoutParams) button1.getLayoutParams();
			// Sizes the button to a quarter of the global width less 80, with a 135:76 shape. For
			// W = 1080 that is (1080 - 80) / 4 = 250 wide and 250 * 76 / 135 = 140 high, after
			// integer truncation.
			viewParams.width = (ETGlobal.W-80)/4;
			viewParams.height= viewParams.width*76/135;
			
			Button button2 = (Button)view123.findViewById(R.id.text_fans_2);
			button2.setOnClickListener(this);
			button2.setOnLongClickListener(this);
			button2.setBackgroundResource(R.drawable.keytwo);
			LinearLayout.LayoutParams viewParams1 = (android.widget.LinearLayout.LayoutParams) button2.getLayoutParams();
			viewParams1.width = (ETGlobal.W-80)/4;
			viewParams1.height= viewParams1.width*76/135;
			
			Button button3 = (Button)view123.findViewById(R.id.text_fans_3);
			button3.setOnClickListener(this);
			button3.setOnLongClickListener(this);
			button3.setBackgroundResource(R.drawable.keythree);
			LinearLayout.LayoutParams viewParams2 = (android.widget.LinearLayout.LayoutParams) button3.getLayoutParams();
			viewParams2.width = (ETGlobal.W-80)/4;
			viewParams2.height= viewParams2.width*76/135;
			
			Button button4 = (Button)view123.findViewById(R.id.text_fans_4);
			button4.setOnClickListener(this);
			button4.setOnLongClickListener(this);
			button4.setBackgroundResource(R.drawable.keyfour);
			LinearLayout.LayoutParams viewParams3 = (android.widget.LinearLayout.LayoutParams) button4.getLayoutParams();
			viewParams3.width = (ETGlobal.W-80)/4;
			viewParams3.height= viewParams3.width*76/135;
			
			Button button5 = (Button)view123.findViewById(R.id.text_fans_5);
			button5.setOnClickListener(this);
			button5.setOnLongClickListener(this);
			button5.setBackgroundResource(R.drawable.keyfive);
			LinearLayout.LayoutParams viewParams4 = (android.widget.LinearLayout.LayoutParams) button5.getLayoutParams();
			viewParams4.width = (ETGlobal.W-80)/4;
			viewParams4.height= viewParams4.width*76/135;
			
			Button button6 = (Button)view123.findViewById(R.id.text_fans_6);
			button6.setOnClickListener(this);
			button6.setOnLongClickListener(this);
			button6.setBackgroundResource(R.drawable.keysix);
			LinearLayout.LayoutParams viewParams5 = (android.widget.LinearLayout.LayoutParams) button6.getLayoutParams();
			viewParams5.width = (ETGlobal.W-80)/4;
			viewParams5.height= viewParams5.width*76/135;
			
			Button button7 = (Button)view123.findViewById(R.id.text_fans_7);
			button7.setOnClickListener(this);
			button7.setOnLongClickListener(this);
			button7.setBackgroundResource(R.drawable.keyseven);
			LinearLayout.LayoutParams viewParams6 = (android.widget.LinearLayout.LayoutParams) button7.getLayoutParams();
			viewParams6.width = (ETGlobal.W-80)/4;
			viewParams6.height= viewParams6.width*76/135;
			
			Button button8 = (Button)view123.findViewById(R.id.text_fans_8);
			button8.setOnClickListener(this);
			button8.setOnLongClickListener(this);
			button8.setBackgroundResource(R.drawable.keyeight);
			LinearLayout.LayoutParams viewParams7 = (android.widget.LinearLayout.LayoutParams) button8.getLayoutParams();
			viewParams7.width = (ETGlobal.W-80)/4;
			viewParams7.height= viewParams7.width*76/135;
			
			Button button9 = (Button)view123.findViewById(R.id.text_fans_9);
			button9.setOnClickListener(this);
			button9.setOnLongClickListener(this);
			button9.setBackgroundResource(R.drawable.keynine);
			LinearLayout.LayoutParams viewParams8 = (android.widget.LinearLayout.LayoutParams) button9.getLayoutParams();
			viewParams8.width = (ETGlobal.W-80)/4;
			viewParams8.height= viewParams8.width*76/135;
			
			
			// The dialog shows the inflated pad as its whole content. Buttons pressed inside it
			// send through the normal click path while it stays open.
			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(),
					AlertDialog.THEME_HOLO_LIGHT);
			AlertDialog buildedDialog = dialog.setView(view123).create();
			buildedDialog.show();
		}
		// 编辑模式: 学习该键的码, 不发码
		if (key != 0 && mIsModity) {
			((ActivityMain) getActivity()).startLearn(key);
			// Ends the click after learning starts, so edit mode never also sends the database
			// code.
			return;
		}
		if (key != 0) {
			try {
				// 学过的键发学到的码, 否则发码库的码
				bb1 = PullSaveXMLService.OneIRremote_GetLearnCode(mContext, ETGlobal.CurrectUUID, key, bb1);
				// Logs the outgoing code as hex before it is handed to the host.
				Log.e("1111", "发码fans：" + ActivityMain.bytesToHexString(bb1));

				// Passes the code as hex with the current device and zone IDs. Any exception from
				// here to the broadcast is only printed, so a failed send leaves no banner change.
				mCallback.onmyclick(0, ETGlobal.CurrectDevID,
						ETGlobal.CurrectZoneID,
						ActivityMain.bytesToHexString2(bb1));
				// Shows the sending banner with the spinning wheel until a status reply changes
				// it.
				gxshandler.sendEmptyMessage(0);

				// Asks for the send status, identified as "devID%zoneID". The replies reach
				// RecvReceiver under GET_IR_SEND_OK.
				Intent Intent1 = new Intent();
				Intent1.setAction(ETGlobal.Project + "REFRESH_IR_SEND_OK" + "Req");
				Intent1.putExtra("Key_" + ETGlobal.Project
						+ "REFRESH_IR_SEND_OK", ETGlobal.CurrectDevID + "%"
						+ ETGlobal.CurrectZoneID);
				mContext.sendBroadcast(Intent1);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Handles three actions: a learned code to store, a request to go back, and the send-status
	 * replies that drive the banner and the polling.
	 */
	public class RecvReceiver extends BroadcastReceiver {
		@SuppressLint({ "InlinedApi", "NewApi" }) @Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A code learned with select 0 is stored with the remote.
			if (action.equals("ET.SONG.BROADCAST.APP.HXD.RS.PASS.LEARN")) {
				try {
					Log.i("Recv", "Recv");
					// If "select" is missing, calling equals on null throws, and the catch below
					// swallows it, so nothing is stored.
					String select = intent.getStringExtra("select");
					int key = intent.getIntExtra("key", 0);
					Log.i("Key", String.valueOf(ETTool.HexStringToBytes(
							intent.getStringExtra("msg")).length));
					if (select.equals("0")) {
						// Stores the learned hex under the current remote's UUID, using the key
						// both as its number and as its name. onClick later looks it up by the
						// same key instead of the database code.
						PullSaveXMLService.OneIRremote_AddLearnCode(mContext, ETGlobal.CurrectUUID, new LearnCode(key, intent.getStringExtra("msg"), String.valueOf(key)));
					} else if (select.equals("1")) {
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RSBACK")) {
				// Another component can close this screen through this broadcast. The result
				// matches pressing home.
				Back();
			} else if (action.equals(ETGlobal.Project + "GET_IR_SEND_OK"
					+ "Req")) {
				// The reply text is "OK", "ON" or "OFF". Any other value only reaches the log
				// below.
				String IR_send_code = intent.getStringExtra("Key_"
						+ ETGlobal.Project + "GET_IR_SEND_OK");
				if (IR_send_code.equals("OK")) {
					// Success resets the poll counter so the next send starts again at zero.
					count = 0;
					gxshandler.sendEmptyMessage(1);
					Log.i("55555555555555555", "============收到OK");
				} else if (IR_send_code.equals("ON")) {
					// Each "ON" shows the sending banner again and sends a new status request.
					// Counting from 0, replies one through twenty re-query, and the twenty-first
					// pushes count to 21, which resets it and shows failure.
					count++;
					if (count > 20) {
						count = 0;
						gxshandler.sendEmptyMessage(3);
					} else {
						gxshandler.sendEmptyMessage(0);
						Intent Intent1 = new Intent();
						Intent1.setAction(ETGlobal.Project + "REFRESH_IR_SEND_OK"
								+ "Req");
						Intent1.putExtra("Key_" + ETGlobal.Project
								+ "REFRESH_IR_SEND_OK", ETGlobal.CurrectDevID + "%"
								+ ETGlobal.CurrectZoneID);
						mContext.sendBroadcast(Intent1);
					}
					Log.i("55555555555555555", "=======再次查询======");
				} else if (IR_send_code.equals("OFF")) {
					// Shows failure at once without retrying. Unlike the retry-limit branch, it
					// leaves count as it is.
					gxshandler.sendEmptyMessage(3);
				}

				Log.i("55555555555555555", "=====统一结果========"
						+ IR_send_code);
			}

		}
	}

	/**
	 * Created without a Looper, so it runs on the thread that built the fragment and can change
	 * views safely. The receiver and onClick reach the banner only through its message codes.
	 */
	private Handler gxshandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.i("55555555555555555", "=======msg.what======" + msg.what);

			// Code 0 is the in-progress state, and only it keeps the wheel visible. Codes 1, 3, 4
			// and 5 hide the wheel and then hide the banner after 2 s.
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
				// Removing any pending hide first gives the new result a full 2 s of display.
				// Otherwise an earlier timer could hide it early.
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			} else if (msg.what == 2) {
				// Sets the banner to INVISIBLE rather than GONE, so it keeps its space in the
				// layout.
				RL_result.setVisibility(View.INVISIBLE);
				Log.i("55555555555555555", "=======隐藏======");
			} else if (msg.what == 3) {
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText("发送失败");
				Log.i("55555555555555555", "=======发送失败======");
				RL_result.invalidate();
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			} else if (msg.what == 4) {
				// Codes 4 and 5 show fixed notices in the same timed-hide way as success and
				// failure.
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText("请先开启电源键");
				Log.i("55555555555555555", "=======不发送======");
				RL_result.invalidate();
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			} else if (msg.what == 5) {
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText("温度调节只适应制冷或加热模式");
				Log.i("55555555555555555", "=======不发送======");
				RL_result.invalidate();
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			}
		}
	};
	
	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the long press unconsumed, so lifting the finger still runs
		// onClick for the key.
		return false;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			// The cast fails for any activity that does not implement RemoteHXDListener, and the
			// rethrown exception carries the activity's description.
			mCallback = (RemoteHXDListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFinishListener");
		}
	}
	/**
	 * Called from the home menu item and the RSBACK broadcast. It casts to ActivityMain, so the
	 * host must be that class.
	 */
	@Override
	public void Back() {
		((ActivityMain)getActivity()).exit();
	}
}
