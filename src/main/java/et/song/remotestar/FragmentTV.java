/*
 * A TV remote-control screen that sends or learns infrared key codes for one device. onCreate
 * opens the bundled assets database and loads the device's index rows, and onCreateView routes
 * every key view's clicks to onClick. onClick maps the pressed view to a key code. In edit mode it
 * starts learning that key; otherwise it sends the learned or library code through the host
 * activity as hex, then broadcasts a status request. RecvReceiver, registered between onStart and
 * onStop, stores learned codes and answers status replies by polling again or finishing, and
 * gxshandler turns each outcome into the result overlay.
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
import android.widget.Toast;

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

public class FragmentTV extends Fragment implements View.OnClickListener, View.OnLongClickListener, IBack, View.OnTouchListener {
	
	/**
	 * Result overlay (panel, spinner, text). It is shown and hidden only through gxshandler
	 * messages, so it reflects the latest send attempt.
	 */
	private RelativeLayout RL_result;
	private GxsProgressWheel progress_wheel;
	private TextView TV_result;
	/**
	 * Number of "ON" status replies since the last key press, "OK" or "OFF"; bounds how many times
	 * the status request is re-sent.
	 */
	private int count;
	
	
	/**
	 * Pad backgrounds that the per-key touch listeners swap to draw a pressed state for the whole
	 * pad rather than the single key.
	 */
	private RelativeLayout mDirectionLayout;
	private LinearLayout mVolumnLayout;
	private LinearLayout mChLayout;
	
	/**
	 * Mirrors the checked state of the edit menu item; while true a key press starts learning
	 * instead of sending.
	 */
	private boolean mIsModity = false;
	/**
	 * While non-zero, runnable keeps re-posting itself; it is cleared on every click and when a
	 * channel or volume key is released.
	 */
	private int mLongKey = 0;
	private Handler handler = new Handler();
	/**
	 * Re-schedules itself every 300 ms as long as mLongKey is non-zero; removing its callbacks or
	 * zeroing mLongKey ends the loop.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if( mLongKey != 0 ){
				handler.postDelayed(this, 300);
			}
		}
	};
	
	
	/**
	 * The host activity, cast in onAttach; every send goes through its onmyclick.
	 */
	RemoteHXDListener mCallback;
	private int mDeviceIndex;			//存储的设备指针

	// 数据库操作
	private AssetsDatabaseManager assets_Database_Manager;
	/**
	 * Bundled IR code database; checked for null only before the index lookup in onCreate.
	 */
	private SQLiteDatabase assets_db;
	
	/**
	 * Starts as an empty list so it is never null when the database cannot be opened; otherwise
	 * replaced by the index rows for mDeviceIndex.
	 */
	private ArrayList<IRcodeInfo> mIRcode_Infoes;

	/**
	 * The host activity captured in onCreate, used for broadcasts and for reading and storing
	 * learned codes.
	 */
	private Context mContext;
	
	/**
	 * Created anew in each onStart and unregistered in onStop, so one registration matches each
	 * visible period.
	 */
	private RecvReceiver mReceiver;
		
	/**
	 * Needs an arguments bundle; Bundle.getInt yields 0 when "device" is absent, so the fragment
	 * would then address device index 0.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Bundle args = getArguments();
		mDeviceIndex = args.getInt("device");
				
		mContext = getActivity();
		// initManager must run before getManager, which hands back the shared manager it set up.
		AssetsDatabaseManager.initManager(mContext);
		assets_Database_Manager = AssetsDatabaseManager.getManager();
		assets_db = assets_Database_Manager.getDatabase("HHIRCodeDatabase.db");
		mIRcode_Infoes = new ArrayList<IRcodeInfo>();
		if (assets_db != null) {
		// Index info is read from the TV index table, while key codes are later read from TV_TABLE
		// with the same device index.
		mIRcode_Infoes = AssetsDatabaseManager.find_ONE_INDEX_TABLE_Info(assets_db, "TV_INDEX_TABLE", mDeviceIndex);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		

		// Inflated without attaching; the container adds the returned view itself.
		View view = inflater.inflate(R.layout.fragment_tv, container, false);
		
		mDirectionLayout = (RelativeLayout)view.findViewById(R.id.rl_direction);
		mChLayout = (LinearLayout)view.findViewById(R.id.ll_ch);
		mVolumnLayout = (LinearLayout)view.findViewById(R.id.ll_volume);
		
		
		
		
		
		// Power and home use the readystatus background; mute, menu, 123 and back below use the
		// menu background.
		TextView button = (TextView) view.findViewById(R.id.text_tv_power);
		
		RL_result = (RelativeLayout) view.findViewById(R.id.RL_result);
		progress_wheel = (GxsProgressWheel) view.findViewById(R.id.progress_wheel);
		TV_result = (TextView) view.findViewById(R.id.TV_result);
		
		button.setOnClickListener(this);
		button.setOnLongClickListener(this);
		button.setBackgroundResource(R.drawable.readystatus);
		
		button = (TextView) view.findViewById(R.id.text_tv_home);
		button.setOnClickListener(this);
		button.setOnLongClickListener(this);
		button.setBackgroundResource(R.drawable.readystatus);


		TextView buttonView = (TextView) view.findViewById(R.id.text_tv_mute);
		buttonView.setOnClickListener(this);
		buttonView.setOnLongClickListener(this);
		buttonView.setBackgroundResource(R.drawable.menu);

		
		buttonView = (TextView) view.findViewById(R.id.text_tv_menu);
		buttonView.setOnClickListener(this);
		buttonView.setOnLongClickListener(this);
		buttonView.setBackgroundResource(R.drawable.menu);

		
		
		// The 123 key has no long-click listener; its click opens the digit keypad dialog instead
		// of sending a code.
		buttonView = (TextView) view.findViewById(R.id.text_tv_123);
		buttonView.setOnClickListener(this);
		
		buttonView.setBackgroundResource(R.drawable.menu);
		
		buttonView = (TextView) view.findViewById(R.id.text_tv_back);
		buttonView.setOnClickListener(this);
		buttonView.setOnLongClickListener(this);
		buttonView.setBackgroundResource(R.drawable.menu);
		
		
		
		
		// 方向键区
		TextView ImageButton = (TextView) view.findViewById(R.id.text_tv_ok);
		ImageButton.setOnClickListener(this);
		ImageButton.setOnLongClickListener(this);
		
		// Action 1 is MotionEvent.ACTION_UP and 0 is ACTION_DOWN. Returning false leaves the event
		// unconsumed, so the click and long-click listeners on the same view still fire.
		ImageButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(1 == event.getAction()) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction);
				}
				else if (event.getAction() == 0) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction_ok);
				}
				
				return false;
			}
		});
		
		// 方向键区 end
		
		ImageButton = (TextView) view.findViewById(R.id.text_tv_vol_add);
		ImageButton.setOnClickListener(this);
		ImageButton.setOnTouchListener(this);
		ImageButton.setOnLongClickListener(this);
		// Volume pad: pressing + shows bg_add, and lifting restores the neutral bg_add_minus
		// shared with the - key.
		ImageButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(1 == event.getAction()) {
					mVolumnLayout.setBackgroundResource(R.drawable.bg_add_minus);
				}
				else if (event.getAction() == 0) {
					mVolumnLayout.setBackgroundResource(R.drawable.bg_add);
				}
				
				return false;
			}
		});
		
		// Channel pad: pressing + shows bg_up, and lifting restores bg_up_down, which is shared
		// with the - key.
		ImageButton = (TextView) view.findViewById(R.id.text_tv_ch_add);
		ImageButton.setOnClickListener(this);
		ImageButton.setOnTouchListener(this);
		ImageButton.setOnLongClickListener(this);
		ImageButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(1 == event.getAction()) {
					mChLayout.setBackgroundResource(R.drawable.bg_up_down);
				}
				else if (event.getAction() == 0) {
					mChLayout.setBackgroundResource(R.drawable.bg_up);
				}
				
				return false;
			}
		});
		
		// Same pad as volume +, but pressing shows bg_minus.
		ImageButton = (TextView) view.findViewById(R.id.text_tv_vol_sub);
		ImageButton.setOnClickListener(this);
		ImageButton.setOnTouchListener(this);
		ImageButton.setOnLongClickListener(this);
		ImageButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(1 == event.getAction()) {
					mVolumnLayout.setBackgroundResource(R.drawable.bg_add_minus);
				}
				else if (event.getAction() == 0) {
					mVolumnLayout.setBackgroundResource(R.drawable.bg_minus);
				}
				
				return false;
			}
		});
		
		// Same pad as channel +, but pressing shows bg_down.
		ImageButton = (TextView) view.findViewById(R.id.text_tv_ch_sub);
		ImageButton.setOnClickListener(this);
		ImageButton.setOnTouchListener(this);
		ImageButton.setOnLongClickListener(this);
		ImageButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(1 == event.getAction()) {
					mChLayout.setBackgroundResource(R.drawable.bg_up_down);
				}
				else if (event.getAction() == 0) {
					mChLayout.setBackgroundResource(R.drawable.bg_down);
				}
				
				return false;
			}
		});
		
		// 方向键区
		ImageButton = (TextView) view.findViewById(R.id.text_tv_up);
		ImageButton.setOnClickListener(this);
		ImageButton.setOnLongClickListener(this);
		// Each direction key swaps in its own pressed image of the shared direction pad and
		// restores bg_direction on release, like the OK key.
		ImageButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(1 == event.getAction()) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction);
				}
				else if(event.getAction() == 0) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction_up);
				}
				
				return false;
			}
		});
		
		ImageButton = (TextView) view.findViewById(R.id.text_tv_down);
		ImageButton.setOnClickListener(this);
		ImageButton.setOnLongClickListener(this);
		ImageButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(1 == event.getAction()) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction);
				}
				else if(event.getAction() == 0) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction_down);
				}
				
				return false;
			}
		});
		ImageButton = (TextView) view.findViewById(R.id.text_tv_left);
		ImageButton.setOnClickListener(this);
		ImageButton.setOnLongClickListener(this);
		ImageButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(1 == event.getAction()) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction);
				}
				else if(event.getAction() == 0) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction_left);
				}
				
				return false;
			}
		});
		ImageButton = (TextView) view.findViewById(R.id.text_tv_right);
		ImageButton.setOnClickListener(this);
		ImageButton.setOnLongClickListener(this);
		ImageButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(1 == event.getAction()) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction);
				}
				else if(event.getAction() == 0) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction_right);
				}
				
				return false;
			}
		});
		
		// Only the layout is returned; the result overlay fields are set above so gxshandler can
		// use them once a key is pressed.
		return view;
	}
	
	@Override
	public void onStart() {
		// The last filtered action is built from ETGlobal.Project, so it must match the action the
		// status reply is sent with.
		super.onStart();

		// 注册广播接收器
		mReceiver = new RecvReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.PASS.LEARN");
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_DOWN");
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_UP");
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RSBACK");
		filter.addAction(ETGlobal.Project+"GET_IR_SEND_OK"+"Req");
		getActivity().registerReceiver(mReceiver, filter);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Pairs with the registration in onStart; broadcasts that arrive while stopped are not
		// received.
		getActivity().unregisterReceiver(mReceiver);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears any existing items so only menu_edit's items show, each forced into the action
		// bar with its text.
		menu.clear();
		inflater.inflate(R.menu.menu_edit, menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Defaults to true so the home, look and edit items count as handled; other items go to
		// the superclass.
		boolean result = true;
		
		Log.i("Home", "Home");
		
		if (android.R.id.home == item.getItemId()) {
			// Back exits through ActivityMain, so the home button closes the remote screen.
			Back();
		}  else if (R.id.menu_look == item.getItemId()) {
			// handled, nothing to do
		} else if (R.id.menu_edit == item.getItemId()) {
			// The edit item toggles its checked state, and mIsModity mirrors it: in edit mode a
			// key is learned instead of sent.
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
		// key stays 0 for views with no IR code (the 123 key); the sending part below runs only
		// for a non-zero key.
		byte[] keyValue = null;
		int key = 0;		
		mLongKey = 0;
		
        // 数字
        if (R.id.text_tv_0 == v.getId()) {
        	// Key codes run from 0x3000 up. Digits 0 to 9 are 0x3000 to 0x3009, then av, select,
        	// up, down, left, right, ch+, ch-, vol+, vol-, menu, mute, ok, back, power and home
        	// continue to 0x3019. For example, OK is 0x3016 (12310). Each branch reads the library
        	// code from TV_TABLE with the same fixed last argument 2.
        	key = 0x3000;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_1 == v.getId()) {
        	key = 0x3001;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_2 == v.getId()) {
        	key = 0x3002;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_3 == v.getId()) {
        	key = 0x3003;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_4 == v.getId()) {
        	key = 0x3004;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_5 == v.getId()) {
        	key = 0x3005;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_6 == v.getId()) {
        	key = 0x3006;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_7 == v.getId()) {
        	key = 0x3007;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_8 == v.getId()) {
        	key = 0x3008;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_9 == v.getId()) {
        	key = 0x3009;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_av == v.getId()) {
        	key = 0x300A;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_select == v.getId()) {
        	key = 0x300B;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_up == v.getId()) {
        	key = 0x300C;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_down == v.getId()) {
        	key = 0x300D;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_left == v.getId()) {
        	key = 0x300E;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_right == v.getId()) {
        	key = 0x300F;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_ch_add == v.getId()) {
        	key = 0x3010;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_ch_sub == v.getId()) {
        	key = 0x3011;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_vol_add == v.getId()) {
        	key = 0x3012;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_vol_sub == v.getId()) {
        	key = 0x3013;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_menu == v.getId()) {
        	key = 0x3014;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_mute == v.getId()) {
        	key = 0x3015;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_ok == v.getId()) {
        	key = 0x3016;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_back == v.getId()) {
        	key = 0x3017;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_power == v.getId()) {
        	key = 0x3018;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_home == v.getId()) {
        	key = 0x3019;
        	keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE", mDeviceIndex, key, 2);
        } else if (R.id.text_tv_123 == v.getId()) {
        	
        	// Builds the digit keypad dialog. Its buttons reuse these view ids and this fragment
        	// as listener, so their presses come back into onClick as digit keys 0x3000 to 0x3009,
        	// select and av.
        	LayoutInflater mInflater = LayoutInflater.from(getActivity());   // 获得布局装载容器
			View view123 = mInflater.inflate(R.layout.fragment_tv_123, null);
			
			Button button = (Button) view123.findViewById(R.id.text_tv_1);
			button.setOnClickListener(this);
			button.setOnLongClickListener(this);
			button.setBackgroundResource(R.drawable.keyone);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) button.getLayoutParams();
			// Four keys per row from ETGlobal.W less 80, with height kept at 76:135. For example,
			// W = 1080 gives width (1000) / 4 = 250 and height 250 * 76 / 135 = 140 after integer
			// division.
			lp.width = (ETGlobal.W - 80) / 4;
			lp.height = lp.width * 76 / 135;
			
			button = (Button) view123.findViewById(R.id.text_tv_2);
			button.setOnClickListener(this);
			button.setOnLongClickListener(this);
			button.setBackgroundResource(R.drawable.keytwo);
			lp = (LinearLayout.LayoutParams) button.getLayoutParams();
			lp.width = (ETGlobal.W - 80) / 4;
			Log.e("bug", "width:" + lp.width);
			lp.height = lp.width * 76 / 135;
			Log.e("bug", "height:" + lp.height);
			
			button = (Button) view123.findViewById(R.id.text_tv_3);
			button.setOnClickListener(this);
			button.setOnLongClickListener(this);
			button.setBackgroundResource(R.drawable.keythree);
			lp = (LinearLayout.LayoutParams) button.getLayoutParams();
			lp.width = (ETGlobal.W - 80) / 4;
			lp.height = lp.width * 76 / 135;
			
			button = (Button) view123.findViewById(R.id.text_tv_4);
			button.setOnClickListener(this);
			button.setOnLongClickListener(this);
			button.setBackgroundResource(R.drawable.keyfour);
			lp = (LinearLayout.LayoutParams) button.getLayoutParams();
			lp.width = (ETGlobal.W - 80) / 4;
			lp.height = lp.width * 76 / 135;
			
			button = (Button) view123.findViewById(R.id.text_tv_5);
			button.setOnClickListener(this);
			button.setBackgroundResource(R.drawable.keyfive);
			button.setOnLongClickListener(this);
			lp = (LinearLayout.LayoutParams) button.getLayoutParams();
			lp.width = (ETGlobal.W - 80) / 4;
			lp.height = lp.width * 76 / 135;
			
			button = (Button) view123.findViewById(R.id.text_tv_6);
			button.setOnClickListener(this);
			button.setBackgroundResource(R.drawable.keysix);
			button.setOnLongClickListener(this);
			lp = (LinearLayout.LayoutParams) button.getLayoutParams();
			lp.width = (ETGlobal.W - 80) / 4;
			lp.height = lp.width * 76 / 135;
			
			button = (Button) view123.findViewById(R.id.text_tv_7);
			button.setOnClickListener(this);
			button.setOnLongClickListener(this);
			button.setBackgroundResource(R.drawable.keyseven);
			lp = (LinearLayout.LayoutParams) button.getLayoutParams();
			lp.width = (ETGlobal.W - 80) / 4;
			lp.height = lp.width * 76 / 135;
			
			button = (Button) view123.findViewById(R.id.text_tv_8);
			button.setOnClickListener(this);
			button.setOnLongClickListener(this);
			button.setBackgroundResource(R.drawable.keyeight);
			lp = (LinearLayout.LayoutParams) button.getLayoutParams();
			lp.width = (ETGlobal.W - 80) / 4;
			lp.height = lp.width * 76 / 135;
			
			button = (Button) view123.findViewById(R.id.text_tv_9);
			button.setOnClickListener(this);
			button.setOnLongClickListener(this);
			button.setBackgroundResource(R.drawable.keynine);
			lp = (LinearLayout.LayoutParams) button.getLayoutParams();
			lp.width = (ETGlobal.W - 80) / 4;
			lp.height = lp.width * 76 / 135;
			
			button = (Button) view123.findViewById(R.id.text_tv_select);
			button.setOnClickListener(this);
			button.setOnLongClickListener(this);
			button.setBackgroundResource(R.drawable.keysign);
			lp = (LinearLayout.LayoutParams) button.getLayoutParams();
			lp.width = (ETGlobal.W - 80) / 4;
			lp.height = lp.width * 76 / 135;
			
			button = (Button) view123.findViewById(R.id.text_tv_0);
			button.setOnClickListener(this);
			button.setOnLongClickListener(this);
			button.setBackgroundResource(R.drawable.keyzero);
			lp = (LinearLayout.LayoutParams) button.getLayoutParams();
			lp.width = (ETGlobal.W - 80) / 4;
			lp.height = lp.width * 76 / 135;
			
			button = (Button) view123.findViewById(R.id.text_tv_av);
			button.setOnClickListener(this);
			button.setOnLongClickListener(this);
			button.setBackgroundResource(R.drawable.keytv_av);
			lp = (LinearLayout.LayoutParams) button.getLayoutParams();
			lp.width = (ETGlobal.W - 80) / 4;
			lp.height = lp.width * 76 / 135;
	
			
			// The dialog is not kept in a field; it stays open until dismissed, so several digits
			// can be pressed in a row.
			AlertDialog mDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).setView(view123).create();
			mDialog.show();
			
		}
        
        // 编辑模式: 学习该键的码, 不发码
        if (key != 0 && mIsModity) {
        	((ActivityMain) getActivity()).startLearn(key);
        	// In edit mode the press only starts learning; nothing is sent and no status overlay
        	// is shown.
        	return;
        }
        if (key != 0) {
        	 try{
				 // 学过的键发学到的码, 否则发码库的码
				 keyValue = PullSaveXMLService.OneIRremote_GetLearnCode(mContext, ETGlobal.CurrectUUID, key, keyValue);
				 // Only a non-null code is handed to the host as a hex string. When neither a
				 // learned nor a library code exists, the overlay and status request below still
				 // run and the toast reports the missing key.
				 if(keyValue!=null)
					 mCallback.onmyclick(0, ETGlobal.CurrectDevID, ETGlobal.CurrectZoneID,ActivityMain.bytesToHexString2(keyValue));
				 Log.e("keyValue","发码mmtv："+ActivityMain.bytesToHexString2(keyValue));
        	 // A new press restarts the retry budget and shows the "sending" state, which has no
        	 // timeout of its own and stays until a reply arrives.
        	 count = 0;
        	 gxshandler.sendEmptyMessage(0);
	        	//发送广播
                 Intent intent1 = new Intent();
			     // Status request tagged "devID%zoneID"; its reply arrives as the GET_IR_SEND_OK
			     // action handled in RecvReceiver.
			     intent1.setAction(ETGlobal.Project+"REFRESH_IR_SEND_OK"+"Req");
			     intent1.putExtra("Key_"+ETGlobal.Project+"REFRESH_IR_SEND_OK", ETGlobal.CurrectDevID+"%"+ETGlobal.CurrectZoneID);
			     mContext.sendBroadcast(intent1);
        	 
			 if (keyValue == null) {
					
					Toast.makeText(getActivity(), R.string.str_error_no_key, Toast.LENGTH_SHORT).show();
			}
			 }
			 catch (Exception ex){
				
				 // Any exception in the send path is printed and swallowed. If it occurs before
				 // the overlay step, the press leaves no visible trace.
				 ex.printStackTrace();
			 }
		}
	}
	
	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the long press unconsumed, so Android still delivers the click
		// when the finger lifts.
		return false;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host must implement RemoteHXDListener; otherwise attaching fails with a
			// ClassCastException carrying the activity's name.
			mCallback = (RemoteHXDListener)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFinishListener");
		}
	}

	@Override
	public void Back() {
		((ActivityMain) getActivity()).exit();
	}
	
	/**
	 * Dispatches on the broadcast action: learned code, volume keys (ignored), back, and
	 * send-status reply.
	 */
	public class RecvReceiver extends BroadcastReceiver{
	    @SuppressLint({ "InlinedApi", "NewApi" })
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			if (action.equals("ET.SONG.BROADCAST.APP.HXD.RS.PASS.LEARN")) {
				try{
					Log.i("Recv", "Recv");
					// "select" chooses how a learned code is handled, "key" is the key code it
					// belongs to (0 if absent), and "msg" is the code as a hex string.
					String select=intent.getStringExtra("select");
					int mPosition=intent.getIntExtra("key",0);
					String  mIrCode = intent.getStringExtra("msg");
					Log.i("Key", String.valueOf(ETTool.HexStringToBytes(mIrCode).length));
					// A code learned with select 0 is stored with the remote. A missing "msg" or
					// "select" extra raises an exception that is caught and printed.
					if (select.equals("0")){
						// Stored under the current remote's UUID with the key code as both
						// position and name; onClick later prefers this code for the same key.
						PullSaveXMLService.OneIRremote_AddLearnCode(mContext, ETGlobal.CurrectUUID, new LearnCode(mPosition, mIrCode, String.valueOf(mPosition)));
					}
					 else if(select.equals("1")){
					}
				}
				catch (Exception ex) {
						ex.printStackTrace();
				}
			}
			
			else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_DOWN") ||
					action.equals("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_UP")) {
				
			}
			else if(action.equals("ET.SONG.BROADCAST.APP.HXD.RSBACK"))
			{
				// A back broadcast closes the screen the same way as the home item.
				Back();
			}
			else if(action.equals(ETGlobal.Project+"GET_IR_SEND_OK"+"Req"))
			{
				// The reply value drives the retry loop: "OK" ends in success, "ON" polls again,
				// and "OFF" ends in failure.
				String result = intent.getStringExtra("Key_"+ETGlobal.Project+"GET_IR_SEND_OK");
				if(result.equals("OK"))
				 {
					//收到成功率码
					 count=0;
					 // Success: shows "done" and lets gxshandler hide the overlay two seconds
					 // later.
					 gxshandler.sendEmptyMessage(1);
					 Log.i("55555555555555555","============收到OK");
				 }
				 else if(result.equals("ON"))
				 {
					// Each "ON" reply counts one retry and re-sends the refresh request. Once more
					// than 20 have come in (the 21st), the count resets, failure is shown and no
					// further request is sent. The count is also reset on each key press and on
					// an "OK" or "OFF" reply.
					count++;
					 // Example: after the 20th "ON" count is 20 and a 21st request is sent; the
					 // next "ON" makes it 21 and ends the loop with failure.
					 if(count>20)
					 {
						 count=0;
						 gxshandler.sendEmptyMessage(3);
					 }
					 else
					 {
					gxshandler.sendEmptyMessage(0);
					//发送广播
		            Intent intent1 = new Intent();
					intent1.setAction(ETGlobal.Project+"REFRESH_IR_SEND_OK"+"Req");
					intent1.putExtra("Key_"+ETGlobal.Project+"REFRESH_IR_SEND_OK", ETGlobal.CurrectDevID+"%"+ETGlobal.CurrectZoneID);
					mContext.sendBroadcast(intent1);
					 }
					 Log.i("55555555555555555","=======再次查询======");
				 }
				 else if(result.equals("OFF"))
				 {
						count=0;
						// The device reported failure: no further request is sent, and the failure
						// text is shown and then auto-hidden.
						gxshandler.sendEmptyMessage(3);
				 }
				// Logged for every reply, including values that match none of the three cases and
				// change nothing.
				Log.i("55555555555555555","=====统一结果========" + result);
				 
			}
			
		}
	}
	

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On ACTION_UP (1) of a channel or volume key, repeating stops: mLongKey is zeroed and the
		// pending runnable is removed. Returning false keeps clicks working.
		if (R.id.text_tv_ch_add == v.getId()) {
			if (event.getAction() == 1) {
				mLongKey = 0;
				handler.removeCallbacks(runnable);
			}
		   
		} else if (R.id.text_tv_ch_sub == v.getId()) {
			if (event.getAction() == 1) {
				mLongKey = 0;
				handler.removeCallbacks(runnable);
			}
		   
		} else if (R.id.text_tv_vol_add == v.getId()) {
			if (event.getAction() == 1) {
				mLongKey = 0;
				handler.removeCallbacks(runnable);
			}
		   
		} else if (R.id.text_tv_vol_sub == v.getId()) {
			if (event.getAction() == 1) {
				mLongKey = 0;
				handler.removeCallbacks(runnable);
			}
		}
		return false;
	}
	
	/**
	 * Overlay state machine bound to the looper of the thread that builds the fragment. Message 0
	 * means sending, with the spinner showing. Messages 1, 3, 4 and 5 stop the spinner, show a
	 * fixed text and schedule message 2, which hides the panel.
	 */
	private Handler gxshandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.i("55555555555555555","=======msg.what======" + msg.what);
			if(msg.what==0)
			{
				// The panel, spinner and text are all made visible so a press always shows
				// progress, even straight after an auto-hide.
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.VISIBLE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText("发送中");
			}
			else if(msg.what==1)
			{
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText("发送完毕");
				Log.i("55555555555555555","=======发送完毕======");
				// Redraws the panel so the new text shows at once.
				RL_result.invalidate();

				// Any pending hide is dropped first, so each result gets its own full 2000 ms
				// before message 2 hides the panel.
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			}
			else if(msg.what==2)
			{
				// INVISIBLE keeps the panel's layout space, so the screen does not shift when it
				// hides.
				RL_result.setVisibility(View.INVISIBLE);
				Log.i("55555555555555555","=======隐藏======");
			}
			else if(msg.what==3)
			{
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				// Shown both when the device answers "OFF" and after too many "ON" replies; same
				// 2-second auto-hide as success.
				TV_result.setText("发送失败");
				Log.i("55555555555555555","=======发送失败======");
				RL_result.invalidate();

				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			}
			else if(msg.what==4)
			{
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				// Same display-and-hide pattern as failure, with a different fixed notice.
				TV_result.setText("请先开启电源键");
				Log.i("55555555555555555","=======不发送======");
				RL_result.invalidate();

				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			}
			else if(msg.what==5)
			{
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				// Same display-and-hide pattern again, with another fixed notice.
				TV_result.setText("温度调节只适应制冷或加热模式");
				Log.i("55555555555555555","=======不发送======");
				RL_result.invalidate();

				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			}
		}
		};
}
