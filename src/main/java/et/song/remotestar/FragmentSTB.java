/*
 * Shows a set-top box remote keypad, sends the infrared code of each pressed key through the host
 * activity and reports the send result in an overlay. onCreate opens the asset code database for
 * the device index passed in the arguments, and onCreateView wires every key to onClick. onClick
 * looks up the code for the key, or uses a learned one, sends it through mCallback as hex, then
 * broadcasts a status query. The RecvReceiver registered between onStart and onStop handles the
 * replies, re-queries while the send is pending and drives gxshandler, which shows and hides the
 * overlay. In edit mode a click starts learning instead, and a learned code comes back by
 * broadcast and is stored with the remote.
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
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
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
 * Acts as click, long-click and touch listener for its own keys, and as IBack so the host can ask
 * it to leave.
 */
public class FragmentSTB extends Fragment implements OnClickListener,OnLongClickListener,IBack, OnTouchListener {
	
	/**
	 * Set in onAttach from the host activity; onClick hands it the hex code together with the
	 * current device and zone ids.
	 */
	RemoteHXDListener mCallback;

	/**
	 * Counts the status re-queries sent since the last reset; RecvReceiver compares it against 10
	 * and resets it on "OK" or on giving up.
	 */
	private int count;
	private Context mContext;
	private int mGroupIndex;
	private int mDeviceIndex;
	/**
	 * Toggled by the edit menu item; while true a key press starts learning that key rather than
	 * sending.
	 */
	private boolean mIsModity = false;
	/**
	 * These three backgrounds are swapped by the key touch listeners to draw the pressed part of
	 * the direction pad, volume rocker or channel rocker.
	 */
	private RelativeLayout mDirectionLayout;
	private LinearLayout mVolumnLayout;
	private LinearLayout mChLayout;
	/**
	 * Cleared by onClick and by onTouch on release; the runnable below keeps reposting itself only
	 * while this is nonzero.
	 */
	private int mLongKey = 0;

	/**
	 * Opened once in onCreate; onClick passes it to every code lookup.
	 */
	private SQLiteDatabase assets_db;
	private AssetsDatabaseManager assets_Database_Manager;
	/**
	 * Rows of STB_INDEX_TABLE for this device; stays an empty list when the database cannot be
	 * opened.
	 */
	private ArrayList<IRcodeInfo> mIRcode_Infoes;

	/**
	 * Result overlay: a spinner and a text that gxshandler shows, changes and hides; they must be
	 * bound in onCreateView before any handler message runs.
	 */
	private RelativeLayout RL_result;
	private GxsProgressWheel progress_wheel;
	private TextView TV_result;

	/**
	 * Needs arguments holding an int under "device"; Bundle.getInt gives 0 when that key is
	 * absent.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		mContext = getActivity();
		mDeviceIndex = getArguments().getInt("device");

		// The manager has to be initialised with a context before getManager can hand it out.
		AssetsDatabaseManager.initManager(mContext);
		assets_Database_Manager = AssetsDatabaseManager.getManager();
		assets_db = assets_Database_Manager.getDatabase("HHIRCodeDatabase.db");
		mIRcode_Infoes = new ArrayList<IRcodeInfo>();
		// Only the index list depends on this check; onClick still passes assets_db to getIRcode
		// even when it is null.
		if (assets_db != null) {
			mIRcode_Infoes =AssetsDatabaseManager.find_ONE_INDEX_TABLE_Info(assets_db,"STB_INDEX_TABLE", mDeviceIndex);
			
		}
	}

	/**
	 * Inflates the keypad, binds the overlay and direction/rocker layouts and wires each key; most
	 * keys get this fragment for click and long click plus their own touch listener for press
	 * artwork.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_stb, container, false);
		mDirectionLayout = (RelativeLayout) view.findViewById(R.id.rl_direction);
		mChLayout = (LinearLayout) view.findViewById(R.id.ll_ch);
		mVolumnLayout = (LinearLayout) view.findViewById(R.id.ll_volume);
		
		RL_result = (RelativeLayout) view.findViewById(R.id.RL_result);
		progress_wheel = (GxsProgressWheel) view.findViewById(R.id.progress_wheel);
		TV_result = (TextView) view.findViewById(R.id.TV_result);

		// 待机
		TextView textViewAwait = (TextView) view.findViewById(R.id.text_stb_await);
		textViewAwait.setOnClickListener(this);
		textViewAwait.setOnLongClickListener(this);
		textViewAwait.setBackgroundResource(R.drawable.readystatus);

		// This key has no long-click handler; in onClick it opens the digit dialog instead of
		// sending.
		TextView textView123 = (TextView) view.findViewById(R.id.text_stb_123);
		textView123.setOnClickListener(this);
		textView123.setBackgroundResource(R.drawable.menu);

		// 返回
		TextView textViewBack = (TextView) view.findViewById(R.id.text_stb_back);
		textViewBack.setOnClickListener(this);
		textViewBack.setOnLongClickListener(this);
		textViewBack.setBackgroundResource(R.drawable.menu);

		// 菜单
		TextView textViewMenu = (TextView) view.findViewById(R.id.text_stb_menu);
		textViewMenu.setOnClickListener(this);
		textViewMenu.setOnLongClickListener(this);
		textViewMenu.setBackgroundResource(R.drawable.menu);

		// 导视
		TextView textViewGuide = (TextView) view.findViewById(R.id.text_stb_guide);
		textViewGuide.setOnClickListener(this);
		textViewGuide.setOnLongClickListener(this);
		textViewGuide.setBackgroundResource(R.drawable.menu);

		// 确认
		TextView textViewOk = (TextView) view.findViewById(R.id.text_stb_ok);
		textViewOk.setOnClickListener(this);
		textViewOk.setOnLongClickListener(this);
		// Action 1 is ACTION_UP and 0 is ACTION_DOWN: down draws the pad with the centre pressed,
		// up restores the plain pad. Returning false leaves the event unconsumed, so click and
		// long click still fire.
		textViewOk.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				if (1 == event.getAction()) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction);
				} else if (event.getAction() == 0) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction_ok);
				}
				return false;
			}
		});

		// 音量加
		TextView textViewVolAdd = (TextView) view.findViewById(R.id.text_stb_vol_add);
		textViewVolAdd.setOnClickListener(this);
		// A view keeps a single touch listener, so the anonymous listener set two lines below
		// replaces this fragment as the touch listener of this key; the same holds for channel up
		// and both volume/channel down keys.
		textViewVolAdd.setOnTouchListener(this);
		textViewVolAdd.setOnLongClickListener(this);
		textViewVolAdd.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				if (1 == event.getAction()) {
					// On release the rocker returns to its neutral image; on press only the plus
					// half is drawn as pressed.
					mVolumnLayout.setBackgroundResource(R.drawable.bg_add_minus);
				} else if (event.getAction() == 0) {
					mVolumnLayout.setBackgroundResource(R.drawable.bg_add);
				}
				return false;
			}
		});

		// 频道加
		TextView textViewChAdd = (TextView) view.findViewById(R.id.text_stb_ch_add);
		textViewChAdd.setOnClickListener(this);
		textViewChAdd.setOnTouchListener(this);
		textViewChAdd.setOnLongClickListener(this);
		textViewChAdd.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				if (1 == event.getAction()) {
					mChLayout.setBackgroundResource(R.drawable.bg_up_down);
				} else if (event.getAction() == 0) {
					mChLayout.setBackgroundResource(R.drawable.bg_up);
				}
				return false;
			}
		});

		// 音量减
		TextView textViewVolSub = (TextView) view.findViewById(R.id.text_stb_vol_sub);
		textViewVolSub.setOnClickListener(this);
		textViewVolSub.setOnTouchListener(this);
		textViewVolSub.setOnLongClickListener(this);
		textViewVolSub.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				if (1 == event.getAction()) {
					mVolumnLayout.setBackgroundResource(R.drawable.bg_add_minus);
				} else if (event.getAction() == 0) {
					mVolumnLayout.setBackgroundResource(R.drawable.bg_minus);
				}
				return false;
			}
		});

		// 频道减
		TextView textViewChSub = (TextView) view.findViewById(R.id.text_stb_ch_sub);
		textViewChSub.setOnClickListener(this);
		textViewChSub.setOnTouchListener(this);
		textViewChSub.setOnLongClickListener(this);
		textViewChSub.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				if (1 == event.getAction()) {
					mChLayout.setBackgroundResource(R.drawable.bg_up_down);
				} else if (event.getAction() == 0) {
					mChLayout.setBackgroundResource(R.drawable.bg_down);
				}
				return false;
			}
		});

		// 上
		TextView textViewUp = (TextView) view.findViewById(R.id.text_stb_up);
		// The four arrow keys share mDirectionLayout with OK, so each press draws its own arrow
		// and each release restores the same plain pad.
		textViewUp.setOnClickListener(this);
		textViewUp.setOnLongClickListener(this);
		textViewUp.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {

				if (1 == event.getAction()) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction);
				} else if (event.getAction() == 0) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction_up);
				}
				return false;
			}
		});

		// 下
		TextView textViewDown = (TextView) view.findViewById(R.id.text_stb_down);
		textViewDown.setOnClickListener(this);
		textViewDown.setOnLongClickListener(this);
		textViewDown.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				if (1 == event.getAction()) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction);
				} else if (event.getAction() == 0) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction_down);
				}
				return false;
			}
		});

		// 左
		TextView textViewLeft = (TextView) view.findViewById(R.id.text_stb_left);
		textViewLeft.setOnClickListener(this);
		textViewLeft.setOnLongClickListener(this);
		textViewLeft.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {

				if (1 == event.getAction()) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction);
				} else if (event.getAction() == 0) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction_left);
				}
				return false;
			}
		});

		// 右
		TextView textViewRight = (TextView) view.findViewById(R.id.text_stb_right);
		textViewRight.setOnClickListener(this);
		textViewRight.setOnLongClickListener(this);
		textViewRight.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {

				if (1 == event.getAction()) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction);
				} else if (event.getAction() == 0) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction_right);
				}
				return false;
			}
		});
	
		return view;
	}

	/**
	 * A fresh receiver is registered on every start and removed in onStop, so broadcasts are
	 * handled only while the fragment is started.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// 注册广播
		mReceiver = new RecvReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.PASS.LEARN");
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_DOWN");
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_UP");
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RSBACK");
		// Built from ETGlobal.Project, the same prefix onClick uses for the REFRESH query, so
		// query and reply stay paired per project.
		filter.addAction(ETGlobal.Project+"GET_IR_SEND_OK"+"Req");
		getActivity().registerReceiver(mReceiver, filter);
	}

	@Override
	public void onStop() {
		super.onStop();
		getActivity().unregisterReceiver(mReceiver);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first drops items placed by the activity, leaving only the edit menu for this
		// screen.
		menu.clear();
		inflater.inflate(R.menu.menu_edit, menu);
		for (int i = 0; i < menu.size(); i++) {
			// Every item is forced into the action bar with its title shown.
			menu.getItem(i).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_ALWAYS
							| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
	}

	/**
	 * The home item leaves the screen, the edit item toggles edit mode, anything else goes to the
	 * default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		Log.i("Home", "Home");
		if (android.R.id.home == item.getItemId()) {
			Back();
		} else if (R.id.menu_edit == item.getItemId()) {
			// Flips the edit flag together with the menu check mark. In edit mode a key is
			// learned instead of sent.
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

	@SuppressLint("InflateParams")
	@Override
	public void onClick(View v) {
		// A key of 0 means nothing to send or learn; the 123 key and the two test buttons leave it
		// at 0.
		int key = 0;
		// Any click stops the 300 ms repost loop of the runnable.
		mLongKey = 0;
		
		byte[]  senddata=null;
		
		// Each branch sets one key id and uses that same id to look up the code for mDeviceIndex
		// in STB_TABLE; the id is reused below as the learning key and as the learned-code lookup
		// key.
		if (R.id.text_stb_await == v.getId()) {
			key = 16384;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16384, 4);
		} else if (R.id.text_stb_1 == v.getId()) {
			key = 16385;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16385, 4);
		} else if (R.id.text_stb_2 == v.getId()) {
			key = 16386;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16386, 4);
		} else if (R.id.text_stb_3 == v.getId()) {
			key = 16387;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16387, 4);
		} else if (R.id.text_stb_guide == v.getId()) {
			key = 16388;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16388, 4);
		} else if (R.id.text_stb_4 == v.getId()) {
			key = 16389;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16389, 4);
		} else if (R.id.text_stb_5 == v.getId()) {
			key = 16390;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16390, 4);
		} else if (R.id.text_stb_6 == v.getId()) {
			key = 16391;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16391, 4);
		} else if (R.id.text_stb_menu == v.getId()) {
			key = 16392;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16392, 4);
		} else if (R.id.text_stb_7 == v.getId()) {
			key = 16393;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16393, 4);
		} else if (R.id.text_stb_8 == v.getId()) {
			key = 16394;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16394, 4);
		} else if (R.id.text_stb_9 == v.getId()) {
			key = 16395;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16395, 4);
		} else if (R.id.text_stb_ok == v.getId()) {
			key = 16396;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16396, 4);
		} else if (R.id.text_stb_0 == v.getId()) {
			key = 16397;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16397, 4);
		} else if (R.id.text_stb_up == v.getId()) {
			key = 16398;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16398, 4);
		} else if (R.id.text_stb_down == v.getId()) {
			key = 1039;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,1039, 4);
		} else if (R.id.text_stb_left == v.getId()) {
			key = 16400;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16400, 4);
		} else if (R.id.text_stb_right == v.getId()) {
			key = 16401;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16401, 4);
		} else if (R.id.text_stb_back == v.getId()) {
			key = 16402;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16402, 4);
		} else if (R.id.text_stb_vol_add == v.getId()) {
			key = 16403;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16403, 4);
		} else if (R.id.text_stb_ch_add == v.getId()) {
			key = 16404;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16404, 4);
		} else if (R.id.text_stb_vol_sub == v.getId()) {
			key = 16405;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16405, 4);
		} else if (R.id.text_stb_ch_sub == v.getId()) {
			key = 16406;
			senddata = AssetsDatabaseManager.getIRcode(assets_db,"STB_TABLE", mDeviceIndex,16406, 4);
		} else if (R.id.text_stb_123 == v.getId()) {
			// The digit dialog's buttons use this fragment as click listener, so a digit press
			// comes back through onClick with its own id and is sent like any other key.
			final LayoutInflater mInflater = LayoutInflater.from(getActivity());
			View layout = mInflater.inflate(R.layout.fragment_stb_123,
					null);

			
			LinearLayout.LayoutParams viewParams;
			Button button1 = (Button) layout.findViewById(R.id.text_stb_1);
			button1.setOnClickListener(this);
			button1.setOnLongClickListener(this);
			button1.setBackgroundResource(R.drawable.keyone);
			viewParams = (LinearLayout.LayoutParams) button1.getLayoutParams();
			// Four buttons share the screen width less 80, and the height keeps a 135:76 shape.
			// Example: W = 1080 gives width 1000 / 4 = 250 and height 250 * 76 / 135 = 140 by
			// integer division.
			viewParams.width = (ETGlobal.W - 80) / 4;
			viewParams.height = viewParams.width * 76 / 135;

			Button button2 = (Button) layout.findViewById(R.id.text_stb_2);
			button2.setOnClickListener(this);
			button2.setOnLongClickListener(this);
			button2.setBackgroundResource(R.drawable.keytwo);
			viewParams = (LinearLayout.LayoutParams) button2.getLayoutParams();
			viewParams.width = (ETGlobal.W - 80) / 4;
			viewParams.height = viewParams.width * 76 / 135;

			Button button3 = (Button) layout.findViewById(R.id.text_stb_3);
			button3.setOnClickListener(this);
			button3.setOnLongClickListener(this);
			button3.setBackgroundResource(R.drawable.keythree);
			viewParams = (LinearLayout.LayoutParams) button3.getLayoutParams();
			viewParams.width = (ETGlobal.W - 80) / 4;
			viewParams.height = viewParams.width * 76 / 135;

			Button button4 = (Button) layout.findViewById(R.id.text_stb_4);
			button4.setOnClickListener(this);
			button4.setOnLongClickListener(this);
			button4.setBackgroundResource(R.drawable.keyfour);
			viewParams = (LinearLayout.LayoutParams) button4.getLayoutParams();
			viewParams.width = (ETGlobal.W - 80) / 4;
			viewParams.height = viewParams.width * 76 / 135;

			Button button5 = (Button) layout.findViewById(R.id.text_stb_5);
			button5.setOnClickListener(this);
			button5.setBackgroundResource(R.drawable.keyfive);
			button5.setOnLongClickListener(this);
			viewParams = (LinearLayout.LayoutParams) button5.getLayoutParams();
			viewParams.width = (ETGlobal.W - 80) / 4;
			viewParams.height = viewParams.width * 76 / 135;

			Button button6 = (Button) layout.findViewById(R.id.text_stb_6);
			button6.setOnClickListener(this);
			button6.setBackgroundResource(R.drawable.keysix);
			button6.setOnLongClickListener(this);
			viewParams = (LinearLayout.LayoutParams) button6.getLayoutParams();
			viewParams.width = (ETGlobal.W - 80) / 4;
			viewParams.height = viewParams.width * 76 / 135;

			Button button7 = (Button) layout.findViewById(R.id.text_stb_7);
			button7.setOnClickListener(this);
			button7.setOnLongClickListener(this);
			button7.setBackgroundResource(R.drawable.keyseven);
			viewParams = (LinearLayout.LayoutParams) button7.getLayoutParams();
			viewParams.width = (ETGlobal.W - 80) / 4;
			viewParams.height = viewParams.width * 76 / 135;

			Button button8 = (Button) layout.findViewById(R.id.text_stb_8);
			button8.setOnClickListener(this);
			button8.setOnLongClickListener(this);
			button8.setBackgroundResource(R.drawable.keyeight);
			viewParams = (LinearLayout.LayoutParams) button8.getLayoutParams();
			viewParams.width = (ETGlobal.W - 80) / 4;
			viewParams.height = viewParams.width * 76 / 135;

			Button button9 = (Button) layout.findViewById(R.id.text_stb_9);
			button9.setOnClickListener(this);
			button9.setOnLongClickListener(this);
			button9.setBackgroundResource(R.drawable.keynine);
			viewParams = (LinearLayout.LayoutParams) button9.getLayoutParams();
			viewParams.width = (ETGlobal.W - 80) / 4;
			viewParams.height = viewParams.width * 76 / 135;

			Button button0 = (Button) layout.findViewById(R.id.text_stb_0);
			button0.setOnClickListener(this);
			button0.setOnLongClickListener(this);
			button0.setBackgroundResource(R.drawable.keyzero);
			viewParams = (LinearLayout.LayoutParams) button0.getLayoutParams();
			viewParams.width = (ETGlobal.W - 80) / 4;
			viewParams.height = viewParams.width * 76 / 135;
			
			// bt_test1 and bt_test2 match no branch above, so pressing them leaves key at 0 and
			// nothing is sent or learned.
			Button buttontest1 = (Button) layout.findViewById(R.id.bt_test1);
			buttontest1.setOnClickListener(this);
			buttontest1.setOnLongClickListener(this);
			buttontest1.setBackgroundResource(R.drawable.keyzero);
			viewParams = (LinearLayout.LayoutParams) buttontest1.getLayoutParams();
			viewParams.width = (ETGlobal.W - 80) / 4;
			viewParams.height = viewParams.width * 76 / 135;
			
			Button buttontest2 = (Button) layout.findViewById(R.id.bt_test2);
			buttontest2.setOnClickListener(this);
			buttontest2.setOnLongClickListener(this);
			buttontest2.setBackgroundResource(R.drawable.keyzero);
			viewParams = (LinearLayout.LayoutParams) buttontest2.getLayoutParams();
			viewParams.width = (ETGlobal.W - 80) / 4;
			viewParams.height = viewParams.width * 76 / 135;
		
			AlertDialog keyalert = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_LIGHT)
					.setView(layout).create();
			keyalert.show();
		}
		
	
		// 编辑模式: 学习该键的码, 不发码
		if (key != 0 && mIsModity) {
			((ActivityMain) getActivity()).startLearn(key);
			return;
		}
		// Only a key with an id reaches sending; the dialog-opening click and unmatched buttons
		// stop here.
		if (key!=0) {
			try {
				// 学过的键发学到的码, 否则发码库的码
				senddata = PullSaveXMLService.OneIRremote_GetLearnCode(mContext, ETGlobal.CurrectUUID, key, senddata);
				Log.e("1111", "发码mstb："+ActivityMain.bytesToHexString(senddata));
				// The code goes out as a hex string with the current device and zone ids; the
				// first argument is 0 for every key here.
				mCallback.onmyclick(0,ETGlobal.CurrectDevID,ETGlobal.CurrectZoneID,ActivityMain.bytesToHexString2(senddata));
			
				// Shows the spinner and "sending" text right away; it stays until a reply posts
				// message 1 or 3.
				gxshandler.sendEmptyMessage(0);
				
				// Status query whose payload is device id and zone id joined by '%', e.g. device 3
				// in zone 1 gives "3%1"; the reply arrives as GET_IR_SEND_OK in RecvReceiver.
				Intent intent1 = new Intent();
				intent1.setAction(ETGlobal.Project+"REFRESH_IR_SEND_OK"+"Req");
				intent1.putExtra("Key_"+ETGlobal.Project+"REFRESH_IR_SEND_OK",
						String.valueOf(ETGlobal.CurrectDevID)+"%"+ETGlobal.CurrectZoneID);
				mContext.sendBroadcast(intent1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The host must implement RemoteHXDListener; otherwise attaching fails with a
	 * ClassCastException that names the activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (RemoteHXDListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()+ " must implement OnFinishListener");
		}
	}

	/**
	 * Bound to the looper of the thread that builds the fragment; only the runnable below uses it.
	 */
	private Handler handler = new Handler();
	/**
	 * Reposts itself every 300 ms while mLongKey is nonzero and does nothing else in each run.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (mLongKey != 0) {
				handler.postDelayed(runnable, 300);
			}
		}
	};

	/**
	 * Returning false leaves the long press unconsumed, so the view still delivers a click when
	 * the finger lifts.
	 */
	@Override
	public boolean onLongClick(View v) {

		return false;
	}
	
	/**
	 * Created anew in onStart and unregistered in onStop.
	 */
	private RecvReceiver mReceiver;
	/**
	 * Assumes the host is ActivityMain and asks it to exit; used by the home item and the RSBACK
	 * broadcast.
	 */
	@Override
	public void Back() {
		 ((ActivityMain)getActivity()).exit();
	}

	// 显示发送状态提示
	private Handler gxshandler = new Handler()
	{
		// Message 0 shows the spinner with "sending"; 1, 3, 4 and 5 hide the spinner, show "sent",
		// "send failed", "please turn on the power key first" or "temperature adjustment only
		// works in cooling or heating mode", and schedule message 2, which hides the overlay.
		@Override
		public void handleMessage(Message msg) {
			Log.i("55555555555555555","=======msg.what======"+msg.what);
			// Message 0 schedules no hide, so the overlay stays until a later message replaces or
			// hides it.
			if(msg.what==0)
			{
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.VISIBLE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText("发送中");
			}else if(msg.what==1)
			{
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText("发送完毕");
				Log.i("55555555555555555","=======发送完毕======");
				RL_result.invalidate();
				// Dropping a pending hide before scheduling a new one restarts the 2 s timer, so
				// an older timer cannot blank a newer result. Example: "sent" at 0 s and "send
				// failed" at 1.5 s hide at 3.5 s, not at 2 s.
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2,2000);
			}else if(msg.what==2)
			{
				RL_result.setVisibility(View.INVISIBLE);
				Log.i("55555555555555555","=======隐藏======");
			}else if(msg.what==3)
			{
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText("发送失败");
				Log.i("55555555555555555","=======发送失败======");
				RL_result.invalidate();
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2,2000);
			}else if(msg.what==4)
			{
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText("请先开启电源键");
				Log.i("55555555555555555","=======不发送======");
				RL_result.invalidate();
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2,2000);
			}else if(msg.what==5){
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText("温度调节只适应制冷或加热模式");
				Log.i("55555555555555555","=======不发送======");
				RL_result.invalidate();
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2,2000);
			}
		}
	};

	/**
	 * Reacts only to release on the channel-up key: it clears mLongKey and removes the pending
	 * runnable so the repost loop stops.
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		if (R.id.text_stb_ch_add == v.getId()) {
			if (event.getAction() == MotionEvent.ACTION_UP) {

				mLongKey = 0;
				handler.removeCallbacks(runnable);
			}
		} else if (R.id.text_stb_ch_add == v.getId()) {
			if (event.getAction() == MotionEvent.ACTION_UP) {

				mLongKey = 0;
				handler.removeCallbacks(runnable);
			}
		} else if (R.id.text_stb_ch_add == v.getId()) {
			if (event.getAction() == MotionEvent.ACTION_UP) {

				mLongKey = 0;
				handler.removeCallbacks(runnable);
			}
		}
		return false;
	}
	
	/**
	 * Handles learning results, back requests and send status replies while registered between
	 * onStart and onStop.
	 */
	public class RecvReceiver extends BroadcastReceiver {
		@SuppressLint({ "InlinedApi", "NewApi" })
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("ET.SONG.BROADCAST.APP.HXD.RS.PASS.LEARN")) {
				try {
					Log.i("Recv", "Recv");
					String select = intent.getStringExtra("select");
					// Defaults to 0 when the broadcast carries no key.
					int key = intent.getIntExtra("key", 0);
					String msg = intent.getStringExtra("msg");
					// The hex payload is decoded and its length logged. A code learned with select 0
					// is stored with the remote.
					byte[] buf = ETTool.HexStringToBytes(msg);
					Log.i("Key", String.valueOf(buf.length));
					// A missing select extra throws on equals here and the catch below prints it;
					// select "1" does nothing.
					if (select.equals("0")) {
						PullSaveXMLService.OneIRremote_AddLearnCode(mContext, ETGlobal.CurrectUUID, new LearnCode(key, msg, String.valueOf(key)));
					} else if (select.equals("1")) {

					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_DOWN")) {

			} else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_UP")) {

			} else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RSBACK")) {
				// A back broadcast leaves the screen through the host activity's exit.
				Back();
			} else if(action.equals(ETGlobal.Project+"GET_IR_SEND_OK"+"Req")){
				// Reply value is "OK", "ON" or "OFF"; any other value only reaches the log line
				// below.
				String str=intent.getStringExtra("Key_"+ETGlobal.Project+"GET_IR_SEND_OK");
				// Success resets the re-query budget and shows "sent" with its 2 s hide.
				if(str.equals("OK")){
					count=0;
					gxshandler.sendEmptyMessage(1);
					Log.i("55555555555555555","============收到OK");
				}else if(str.equals("ON")){
					// "ON" puts the spinner back while the send is still pending.
					gxshandler.sendEmptyMessage(0);
					Intent intent1 = new Intent();
					// Each "ON" reply re-sends the status query and bumps count until ten queries
					// have gone out; the next "ON" reply shows failure (message 3) and resets count
					// to 0 without querying again, so a later send starts a fresh budget of ten
					// queries. An "OK" reply also resets count.
					if(count<10){
						intent1.setAction(ETGlobal.Project+"REFRESH_IR_SEND_OK"+"Req");
						intent1.putExtra("Key_"+ETGlobal.Project+"REFRESH_IR_SEND_OK",
								String.valueOf(ETGlobal.CurrectDevID)+"%"+ETGlobal.CurrectZoneID);
						mContext.sendBroadcast(intent1);
						count++;
					}else{
						count=0;
						gxshandler.sendEmptyMessage(3);
					}
					Log.i("55555555555555555","=======再次查询======");
				}else if(str.equals("OFF")){
					gxshandler.sendEmptyMessage(3);
				}
				Log.i("55555555555555555","=====统一结果========"+str);
			}
		}
	}
}
