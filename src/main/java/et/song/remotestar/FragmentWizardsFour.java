/*
 * Steps through the infrared code groups stored for one brand in a bundled SQLite database, so the
 * user can find the group that works their device and then save it as a remote. The type argument
 * picks the index table (1 ARC, 2 TV, 3 FAN, 4 STB). The list of code ids loaded from that table
 * is walked by mIndex and mCount, and countadd copies the current code id into the field for that
 * type. Sending runs through mHandler: message 1 looks up the key bytes and hands them as hex to
 * the host activity's RemoteHXDListener, messages 0 and 2 move forward and back, and message 3
 * asks by broadcast whether the device has finished. RecvReceiver answers that poll, and the flags
 * stopflag, onecsendflag and keyisholdflag, shared by the clicks, the handler and the receiver,
 * decide whether it continues a sweep or stops after a single test.
 */
package et.song.remotestar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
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
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavio.adapter.MyProgressDialog;

import et.song.face.AssetsDatabaseManager;
import et.song.face.IBack;
import et.song.face.IRcodeInfo;
import et.song.face.OneAIR_Info;
import et.song.face.RemoteHXDListener;
import et.song.global.ETGlobal;
import et.song.global.GxsProgressWheel;
import et.song.global.IRremoteInfo;
import et.song.global.LearnCode;
import et.song.global.PullSaveXMLService;
import et.song.remotestar.hxd.sdk.R;

import java.util.ArrayList;
import java.util.UUID;

//根据表中数据添加设备
public class FragmentWizardsFour extends Fragment implements
		SoundPool.OnLoadCompleteListener, View.OnClickListener,IBack {

	/**
	 * Set to the host activity in onCreate. Used for resources, the assets database manager,
	 * broadcasts, dialogs and the sound pool.
	 */
	private Context mContext;

	private int mGroupIndex;
	/**
	 * Chooses the branch in every type switch: 1 ARC, 2 TV, 3 FAN, 4 STB. Any other value loads no
	 * table, so mTotal stays 0 and nothing is sent.
	 */
	private int mType;
	private String mName;
	/**
	 * Holds whichever dialog was opened last, either the key test dialog or the naming dialog;
	 * each opener cancels it first if it is still showing.
	 */
	private AlertDialog mDialog = null;
	private Button btn_up, btn_down, btn_hold_mapping, btn_ok;
	private LinearLayout LL_btn_ok, LL_up_and_down;
	private RecvReceiver mReceiver;
	private TextView mTextName = null;
	private TextView mTextCount = null;
	private TextView mTextViewModeAuto;
	private TextView mTextViewModeCool;
	private TextView mTextViewModeDrying;
	private TextView mTextViewModeWind;
	private TextView mTextViewModeWarm;
	private TextView mTextViewRate;
	private TextView mTextViewDir;
	private TextView mTextViewTemp;
	private int mKey = 0;
	/**
	 * Number of code groups loaded for this brand, taken from the list size after the table query.
	 */
	private int mTotal = 0;
	/**
	 * One-based position shown as "(mCount/mTotal)". Every change to it is paired with the same
	 * change to mIndex, so mCount always equals mIndex + 1.
	 */
	private int mCount = 1; // 总数，当前数
	/**
	 * Zero-based position in mIRcode_Infoes that countadd reads; it runs from 0 to mTotal - 1 in
	 * step with mCount.
	 */
	private int mIndex = 0; // 数组的index，初始值和数组的初始值为0，如果初始值比数组的位数多，则这个变量就无效
	private TextView mshowinfo, text_failinfo;
	/**
	 * True when the continuous sweep should not advance after the next OK reply. Set by releasing
	 * the hold button, by up/down, by an OFF reply and at the end of the list.
	 */
	private boolean stopflag = false;
	/**
	 * True while a single up/down test is waiting for its OK reply. The receiver then stops
	 * instead of advancing, and it keeps polling until that reply arrives.
	 */
	private boolean onecsendflag = false;
	/**
	 * Toggle state of the hold button: false means the next click starts a sweep, true means the
	 * next click pauses it.
	 */
	private boolean keyisholdflag = false;
	/**
	 * Progress dialog shown while a save is pending. Dismissed by the save result broadcast or by
	 * the timeout message 20.
	 */
	private Dialog myDialog = null;
	private GxsProgressWheel progress_wheel;

	private SQLiteDatabase assets_db;
	private AssetsDatabaseManager assets_Database_Manager;
	/**
	 * Rows of the chosen index table for this brand. Only getCode_id is read from each row.
	 */
	private ArrayList<IRcodeInfo> mIRcode_Infoes;
	/**
	 * Current test state of the ARC type, changed by the power, temperature and mode keys and
	 * shown by F5. It is reset to its initial values when the test dialog is closed with the no
	 * button.
	 */
	private OneAIR_Info AIR_INFO;
	/**
	 * Read from the "index" argument and passed as the filter to the index table query.
	 */
	private int brandid;
	// SoundPool的声明
	private SoundPool soundPool;
	/**
	 * Sample id returned by load. onLoadComplete compares against it before playing.
	 */
	private int soundID1;

	/**
	 * Code ids of the current group for each type. countadd writes only the field that matches
	 * mType, and the send and save paths read only that one.
	 */
	private int AIRindex = 0;
	private int TVindex = 0;
	private int STBindex = 0;
	private int FANindex = 0;

	// Container Activity must implement this interface
	RemoteHXDListener mCallback;

	/**
	 * Reads the wizard arguments. If getArguments returns null, the exception is swallowed and the
	 * fields keep 0 and null, so no table is loaded later.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			mType = getArguments().getInt("type");
			mGroupIndex = getArguments().getInt("group");
			brandid = getArguments().getInt("index");
			mName = getArguments().getString("name");
		} catch (Exception e) {
		}
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Menu callbacks are needed for onCreateOptionsMenu to clear the menu and for the Up
		// button to be handled.
		setHasOptionsMenu(true);
		View view = inflater.inflate(R.layout.gxs_fragment_wizards_four,
				container, false);
		mTextName = (TextView) view.findViewById(R.id.text_name);
		mTextName.setText(mName);
		mTextCount = (TextView) view.findViewById(R.id.text_count);

		progress_wheel = (GxsProgressWheel) view
				.findViewById(R.id.progress_wheel);
		progress_wheel.setBarColor(Color.parseColor("#36C7E4"));
		progress_wheel.setVisibility(View.GONE);

		btn_up = (Button) view.findViewById(R.id.btn_up);
		btn_down = (Button) view.findViewById(R.id.btn_down);
		btn_ok = (Button) view.findViewById(R.id.btn_ok);
		mshowinfo = (TextView) view.findViewById(R.id.mshowinfo);
		LL_btn_ok = (LinearLayout) view.findViewById(R.id.LL_btn_ok);
		LL_up_and_down = (LinearLayout) view.findViewById(R.id.LL_up_and_down);
		// The confirm and up/down rows stay hidden until the first sweep is paused or a reply
		// stops it.
		LL_btn_ok.setVisibility(View.GONE);
		LL_up_and_down.setVisibility(View.GONE);
		btn_hold_mapping = (Button) view.findViewById(R.id.btn_hold_mapping);
		btn_up.setOnClickListener(this);
		btn_down.setOnClickListener(this);
		btn_hold_mapping.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		// The Clockopia asset font is used for the group counter and, in the ARC dialog, for the
		// temperature readout.
		AssetManager mgr = getActivity().getAssets();
		Typeface tf = Typeface
				.createFromAsset(mgr, "fonts/Clockopia.ttf");
		mTextCount.setTypeface(tf);

		// This replaces the listener set just above, so clicks on the hold button reach
		// ButtonListener and not the fragment's onClick.
		ButtonListener b = new ButtonListener();
		btn_hold_mapping.setOnClickListener(b);

		TextView textTest = (TextView) view.findViewById(R.id.text_test);
		text_failinfo = (TextView) view.findViewById(R.id.text_failinfo);
		TextView btn_showimg = (TextView) view.findViewById(R.id.btn_showimg);

		// The manager must be initialised with a context before getManager returns it. The
		// database is opened by asset file name.
		AssetsDatabaseManager.initManager(mContext);
		assets_Database_Manager = AssetsDatabaseManager.getManager();
		assets_db = assets_Database_Manager.getDatabase("HHIRCodeDatabase.db");
		mIRcode_Infoes = new ArrayList<>();

		// Loads the brand's rows from the table for this type and takes the code id of row 0,
		// matching the initial mIndex. The test hint text and image are set per type.
		switch (mType) {
		case 1:
			mIRcode_Infoes = AssetsDatabaseManager.find_ONE_INDEX_TABLE_Info(
					assets_db, "ARC_INDEX_TABLE", brandid);
			AIRindex = mIRcode_Infoes.get(mIndex).getCode_id();
			// Same initial values as the reset done by the no button in onClick.
			AIR_INFO = new OneAIR_Info(0, 25, 1, 0, 1, 2, 1);

			textTest.setText(R.string.str_other_power);
			btn_showimg.setBackgroundResource(R.drawable.controller_jd_btn_power);
			break;
		case 2:
			mIRcode_Infoes = AssetsDatabaseManager.find_ONE_INDEX_TABLE_Info(
					assets_db, "TV_INDEX_TABLE", brandid);
			TVindex = mIRcode_Infoes.get(mIndex).getCode_id();
			textTest.setText(R.string.str_other_power);
			btn_showimg.setBackgroundResource(R.drawable.controller_jd_btn_power);
			break;
		case 3:
			mIRcode_Infoes = AssetsDatabaseManager.find_ONE_INDEX_TABLE_Info(
					assets_db, "FAN_INDEX_TABLE", brandid);
			FANindex = mIRcode_Infoes.get(mIndex).getCode_id();
			textTest.setText(R.string.str_other_shake_head);
			break;
		case 4:
			mIRcode_Infoes = AssetsDatabaseManager.find_ONE_INDEX_TABLE_Info(
					assets_db, "STB_INDEX_TABLE", brandid);
			STBindex = mIRcode_Infoes.get(mIndex).getCode_id();
			textTest.setText(R.string.str_other_await2);
			btn_showimg.setBackgroundResource(R.drawable.btn_shut_v5_pressed);
			break;
		default:
			break;
		}
		// Shows the starting label; for example, with 12 rows the counter and title both read
		// "(1/12)".
		try {
			mTotal = mIRcode_Infoes.size();
			mTextCount.setText("(" + mCount + "/" + mTotal + ")");
			getActivity().setTitle(mName + "(" + mCount + "/" + mTotal + ")");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Loading is asynchronous. The sound plays once, when onLoadComplete sees this sample
		// finish loading.
		initSoundPool();
		return view;
	}

	/**
	 * Handles the hold button, which toggles between running and pausing the automatic sweep
	 * through code groups.
	 */
	class ButtonListener implements View.OnClickListener, View.OnTouchListener {

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			if (viewId == R.id.btn_hold_mapping) {// 发码并更新速率和计算发码的总时间
				Log.d("test", "cansal button ---> 点击");
				// First click: marks the sweep as running and switches the UI to its sending
				// state.
				if (keyisholdflag == false) {// 第一次添加，点击后开始发送
					keyisholdflag = true;
					Log.d("test", "cansal button ---> 按下");
					mshowinfo.setText(R.string.mappingaddinfo5);
					mshowinfo.setTextColor(Color.RED);
					mshowinfo.setVisibility(View.VISIBLE);
					LL_btn_ok.setVisibility(View.GONE);
					LL_up_and_down.setVisibility(View.GONE);
					btn_hold_mapping.setText(R.string.hold_mapping2);
					btn_hold_mapping
							.setBackgroundResource(R.drawable.btn_speak_pre);
					stopflag = false;
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) btn_hold_mapping
							.getLayoutParams();
					// The button grows to 150 dp while sweeping and shrinks back to 100 dp when
					// paused.
					linearParams.height = ETGlobal.dip2px(mContext, 150);
					linearParams.width = ETGlobal.dip2px(mContext, 150);
					btn_hold_mapping.setLayoutParams(linearParams);
					text_failinfo.setVisibility(View.GONE);
					progress_wheel.setVisibility(View.VISIBLE);
					// Message 1 sends the current group without advancing, so the group shown on
					// the counter is the first one tried.
					mHandler.sendEmptyMessage(1);
					Log.i("7788",
							"xxxxxxxxxxx新线程xxxx首次发个第一组，好激动");

					// Removing before scheduling keeps at most one status poll pending, so
					// repeated clicks do not stack polls.
					mHandler.removeMessages(3);
					mHandler.sendEmptyMessageDelayed(3, 2000);
					Log.i("7788", "********首发*延时2s后让去查询****");
				} else {
					keyisholdflag = false;
					Log.d("test", "cansal button ---> 松手");
					LL_btn_ok.setVisibility(View.VISIBLE);
					LL_up_and_down.setVisibility(View.VISIBLE);
					btn_hold_mapping.setText(R.string.mapping_continue);
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) btn_hold_mapping
							.getLayoutParams();
					linearParams.height = ETGlobal.dip2px(mContext, 100);
					linearParams.width = ETGlobal.dip2px(mContext, 100);
					btn_hold_mapping.setLayoutParams(linearParams);
					mshowinfo.setText(R.string.mappingaddinfo6);
					mshowinfo.setTextColor(Color.parseColor("#C5C5C7"));
					btn_hold_mapping
							.setBackgroundResource(R.drawable.btn_speak_nor);
					LL_btn_ok.invalidate();
					progress_wheel.setVisibility(View.GONE);
					stopflag = true;
					try {
						// Steps back one group, because the counter may already have moved past
						// the group the user reacted to. For example, with 5 groups at 3 it goes
						// to 2 (index 1). At group 1, or at the last group, it stays put.
						if (mCount != mTotal && mCount > 1) {
							mCount--;
							mIndex--;
							countadd(false);
						}
						mTextCount.setText("(" + mCount + "/" + mTotal + ")");
						getActivity().setTitle(
								mName + "(" + mCount + "/" + mTotal + ")");
					} catch (Exception e) {
						e.printStackTrace();
					}

					// 判断等待是否超时，如果超时，显示超时，关闭Handle
					mHandler.removeMessages(4);
					// The failure hint fades in over one second and names the group the user
					// stopped at.
					AlphaAnimation alp = new AlphaAnimation(0F, 1F);
					alp.setDuration(1000);
					text_failinfo.setVisibility(View.VISIBLE);

					text_failinfo.setText(mContext.getResources().getString(
							R.string.mappingaddinfo10)
							+ mCount
							+ mContext.getResources().getString(
									R.string.mappingaddinfo11));
					text_failinfo.setAnimation(alp);
					// After 5 s, message 4 turns the hint invisible, since stopflag is now true.
					mHandler.sendEmptyMessageDelayed(4, 5000);

					Log.i("7788", "xxxxxfourxx松手啦，都给我停下来");
				}
			}
		}

		/**
		 * Returns false, so touch events are never consumed and still reach the click handling.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (v.getId() == R.id.btn_hold_mapping) {
				int action = event.getAction();
				// 按下
				if (action == MotionEvent.ACTION_DOWN) {
				} // 松开
				else if (action == MotionEvent.ACTION_UP) {
				}
			}
			return false;
		}
	}

	/**
	 * A pool of at most 3 streams on the music stream. The listener is attached after load and
	 * still fires because loading completes later.
	 */
	private void initSoundPool() {
		// 新建一个SoundPool大小为3
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		// 加载raw中的音频文件，返回int类型的soundID，播放时会用到
		soundID1 = soundPool.load(mContext, R.raw.aaa, 1);
		soundPool.setOnLoadCompleteListener(this);
	}

	/**
	 * Listens for the exit request, the save result and the device's send-status replies.
	 * Registered here and removed in onStop, so replies are handled only while the fragment is
	 * started.
	 */
	@Override
	public void onStart() {
		super.onStart();
		mReceiver = new RecvReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RSBACK");
		filter.addAction(ETGlobal.Project + "UPDATE_REMOTE_DATA_RESULT"
				+ "Req");
		filter.addAction(ETGlobal.Project + "GET_IR_SEND_OK" + "Req");
		getActivity().registerReceiver(mReceiver, filter);
	}

	/**
	 * Unregisters the receiver from onStart. Exceptions from stopping the sound are swallowed.
	 */
	@Override
	public void onStop() {
		super.onStop();
		getActivity().unregisterReceiver(mReceiver);
		try {
			soundPool.stop(soundID1);
			soundPool.setOnLoadCompleteListener(null);
		} catch (Exception e) {
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Removes every item, so this screen shows no options menu entries.
		menu.clear();
	}

	// Enable the Up button
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.i("Home", "Home");
		// The Up/home item leaves the wizard through Back. Any other item falls through to the
		// default handling.
		switch (item.getItemId()) {
		case android.R.id.home:
			Back();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Receives exit requests, save results and the device's replies to the status poll sent by
	 * handler message 3.
	 */
	public class RecvReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			String action = intent.getAction();
			// 退出当前界面
			if (action
					.equals("ET.SONG.BROADCAST.APP.HXD.RSBACK")) {
				Back();
			} else if (action.equals(ETGlobal.Project + "UPDATE_REMOTE_DATA_RESULT"
					+ "Req")) {
				Log.e("writer", "收到maind的上传结果反馈的广播");
				// The save has answered, so the progress dialog is closed.
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
				}
				// Cancels the pending 20 s timeout so no failure toast follows a real answer.
				mHandler.removeMessages(20);
				String RESULT = intent.getStringExtra("Key_" + ETGlobal.Project
						+ "UPDATE_REMOTE_DATA_RESULT");
				// On "TRUE", the earlier screen is asked to refresh and the earlier wizard
				// activities to close, then this screen exits. "FALSE" is only logged, and the
				// progress dialog has already been dismissed.
				if (RESULT.equals("TRUE")) {
					Log.e("writer", "收到maind的上传结果反馈的广播=保存成功");
					//刷新前一个界面
					ETGlobal.sendbroadcast(getActivity(), ETGlobal.Project
							+ "IR_Refresh" + "Req",
							"Key_" + ETGlobal.Project
									+ "IR_Refresh", "refresh");
					//通知前面的界面退出
					ETGlobal.sendbroadcast(getActivity(), ETGlobal.Project
							+ "RF_IR_QUIT_ACTIVITY" + "Req",
							"Key_" + ETGlobal.Project
									+ "RF_IR_QUIT_ACTIVITY", "finish");
					Back();
				} else if (RESULT.equals("FALSE")) {
					Log.e("writer", "收到maind的上传结果反馈的广播=保存失败");
				}
			}

			/**
			 * 收到向模块发送红外码反馈的广播
			 */
			else if (action.equals(ETGlobal.Project
					+ "GET_IR_SEND_OK" + "Req")) {
				String resultString = intent.getStringExtra("Key_"
						+ ETGlobal.Project + "GET_IR_SEND_OK");
				// "OK" means the device finished sending the last code.
				if (resultString.equals("OK")) {

					// The reply belongs to a single up/down test. The test is ended, the phone is
					// asked to vibrate, and the screen shows the group just sent with the controls
					// for confirming.
					if (onecsendflag) {
						onecsendflag = false;
						stopflag = true;
						Log.i("7788", "查询上/下组也震动设备端发送完毕");
						ETGlobal.sendbroadcast(getActivity(), ETGlobal.Project
								+ "GET_PHONE_MOVE" + "Req",
								"Key_" + ETGlobal.Project
										+ "GET_PHONE_MOVE", "move");
						textshow("" + mCount, 1);
						LL_btn_ok.setVisibility(View.VISIBLE);
						btn_hold_mapping.setText(R.string.mapping_continue);
						mshowinfo.setVisibility(View.VISIBLE);
						mshowinfo.setText(R.string.mappingaddinfo6);
						stopflag = true;
						keyisholdflag = false;
						btn_hold_mapping
								.setBackgroundResource(R.drawable.btn_speak_nor);

					} else {
						// The reply belongs to the continuous sweep. The phone is asked to
						// vibrate, then the sweep moves to the next group unless it was paused.
						Log.i("7788", "xxxxxfourxx收到设备端发送完毕");
						ETGlobal.sendbroadcast(getActivity(), ETGlobal.Project
								+ "GET_PHONE_MOVE" + "Req",
								"Key_" + ETGlobal.Project
										+ "GET_PHONE_MOVE", "move");
						// For example, with 5 groups at group 3, message 0 advances to 4 and sends
						// it. At group 5 the end branch runs instead.
						if (mCount < mTotal) {// 非结束呼叫 ，发送下一组
							if (stopflag == false) {
								mHandler.sendEmptyMessage(0);
							}
						} else {// 结束呼叫，停止handler
							// The whole list has been tried. The sweep stops, shows the end
							// message and rewinds to group 1 so the user can start over.
							AlphaAnimation alp = new AlphaAnimation(0F, 1F);
							alp.setDuration(1000);
							text_failinfo.setVisibility(View.VISIBLE);
							progress_wheel.setVisibility(View.GONE);
							mshowinfo.setVisibility(View.GONE);
							text_failinfo
									.setText(mContext
											.getResources()
											.getString(
													R.string.mappingaddinfo14));

							text_failinfo.setAnimation(alp);
							stopflag = true;
							keyisholdflag = false;
							mCount = 1;
							mIndex = 0;
							countadd(false);
							mTextCount.setText("(" + mCount + "/" + mTotal
									+ ")");
							getActivity().setTitle(
									mName + "(" + mCount + "/" + mTotal + ")");
							btn_hold_mapping
									.setBackgroundResource(R.drawable.btn_speak_nor);
							btn_hold_mapping.setText(R.string.mappingaddinfo15);

						}
						Log.i("7788", "*********终于让我发下一组****");
					}

					// During a running sweep, shows which group was sent. On the single-test path
					// both flags are already cleared, so this text is not repeated.
					if (stopflag == false || onecsendflag) {
						textshow("" + mCount, 0);
					}
				} else if (resultString.equals("ON")) {
					Log.i("7788", "xxxxxfourxx收到设备端发送还在进行中");
				} else if (resultString.equals("OFF")) {
					Log.i("7788", "xxxxxfourxx收到-1");
					keyisholdflag = false;
					onecsendflag = false;
					Log.d("test", "cansal button ---> 松手");
					LL_btn_ok.setVisibility(View.VISIBLE);
					mshowinfo.setVisibility(View.VISIBLE);
					progress_wheel.setVisibility(View.GONE);
					btn_hold_mapping.setText(R.string.mapping_continue);
					mshowinfo.setText(R.string.mappingaddinfo6);
					LL_btn_ok.invalidate();
					stopflag = true;
					try {
						if (mCount != mTotal && mCount > 1) {
							mCount--;
							mIndex--;
							countadd(false);
						}
						mTextCount.setText("(" + mCount + "/" + mTotal + ")");
						getActivity().setTitle(
								mName + "(" + mCount + "/" + mTotal + ")");
					} catch (Exception e) {
						e.printStackTrace();
					}
					Log.i("7788", "xxxxxfourxx松手啦，都给我停下来");
				}
				// 如果要循环发码的话
				if (stopflag == false || onecsendflag) {
					// Polls again in 2 s while a sweep runs or a single test is still waiting.
					// Otherwise polling ends here.
					mHandler.removeMessages(3);
					mHandler.sendEmptyMessageDelayed(3, 2000);
					Log.i("7788", "*********延时2s后让去查询****");
				}
			}
		}
	}

	/**
	 * Copies the code id at mIndex into the field for mType. The argument does not change the
	 * result, so callers must move mIndex first.
	 */
	private void countadd(boolean isadd) {
		switch (mType) {
		case 1:
			AIRindex = mIRcode_Infoes.get(mIndex).getCode_id();
			break;
		case 2:
			TVindex = mIRcode_Infoes.get(mIndex).getCode_id();
			break;
		case 3:
			FANindex = mIRcode_Infoes.get(mIndex).getCode_id();
			break;
		case 4:
			STBindex = mIRcode_Infoes.get(mIndex).getCode_id();
			break;
		default:
			break;
		}
	}

	/**
	 * Handler bound to the looper of the thread that builds the fragment. It serialises group
	 * stepping, sending, polling and UI resets.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Stays null for types outside 1 to 4.
			byte[] keyValue = null;
			switch (msg.what) {
			// Next group. At the last group nothing advances and that group's code is sent again.
			case 0:
				// 切换到下一组
				try {
					if (mCount != mTotal) {
						mCount++;
						mIndex++;
						countadd(true);
					}

					mTextCount.setText("(" + mCount + "/" + mTotal + ")");
					getActivity().setTitle(
							mName + "(" + mCount + "/" + mTotal + ")");

					// Sending through message 1 keeps every send on the same path.
					mHandler.sendEmptyMessage(1);// 发送当前组的码
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			// Builds the test code for the current group. For TV, key 12312 is the same key the
			// test dialog's power button sends.
			case 1:
				switch (mType) {
				case 1:
					keyValue = AssetsDatabaseManager.getAIRcode(assets_db,
							AIRindex, 25, 1, 1, 0, 1, 1, 1);
					break;
				case 2:
					keyValue = AssetsDatabaseManager.getIRcode(assets_db,
							"TV_TABLE", TVindex, 12312, 2);
					break;
				case 3:
					keyValue = AssetsDatabaseManager.getIRcode(assets_db,
							"FAN_TABLE", FANindex, 20481, 3);
					break;
				case 4:
					keyValue = AssetsDatabaseManager.getIRcode(assets_db,
							"STB_TABLE", STBindex, 16384, 4);
					break;
				default:
					break;
				}
				Log.e("1111",
						"发码four1217："
								+ ActivityMain.bytesToHexString(keyValue));
				Log.e("keyValue",
						"发码1217："
								+ ActivityMain.bytesToHexString2(keyValue));

				// The key bytes go to the host activity as a hex string, addressed by the current
				// device and zone ids.
				mCallback.onmyclick(0, ETGlobal.CurrectDevID,
						ETGlobal.CurrectZoneID,
						ActivityMain.bytesToHexString2(keyValue));
				break;
			// Previous group. At group 1 it stays and resends that group. Unlike message 0, the
			// title is not updated here.
			case 2:
				// 切换到上一组
				try {
					if (mCount != 1) {
						mCount--;
						mIndex--;
						countadd(false);
					}
					mTextCount.setText("(" + mCount + "/" + mTotal + ")");
					mHandler.sendEmptyMessage(1);// 发送当前组的码
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			// Status poll: broadcasts the current device and zone as "dev%zone". The reply returns
			// as GET_IR_SEND_OK to RecvReceiver.
			case 3:

				Intent intent1 = new Intent();
				intent1.setAction(ETGlobal.Project
						+ "REFRESH_IR_SEND_OK" + "Req");
				intent1.putExtra("Key_" + ETGlobal.Project
						+ "REFRESH_IR_SEND_OK", ETGlobal.CurrectDevID
						+ "%" + ETGlobal.CurrectZoneID);
				mContext.sendBroadcast(intent1);
				Log.i("7788", "xxxxxxxxxxxxxxx我是马甲，不论收到结果后我再去刷新一下闪一下");
				break;
			// Runs after a hint was shown. While sweeping, the hint is swapped back for the
			// progress wheel; otherwise the hint is made invisible.
			case 4:
				if (stopflag == false) {
					text_failinfo.setVisibility(View.GONE);
					progress_wheel.setVisibility(View.VISIBLE);
				} else {
					text_failinfo.setVisibility(View.INVISIBLE);
				}
				break;
			case 5:
				soundPool.unload(soundID1);
				break;
			// Plays the loaded sample once at full volume on both channels, without looping, at
			// normal rate.
			case 6:
				soundPool.play(soundID1, 1, 1, 0, 0, 1);
				break;
			// Fires 20 s after a save starts, unless the result broadcast removed it first.
			case 20:// 保存超时
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
				}
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(mContext, "超时，添加失败", 0).show();
				break;
			}
		}
	};

	/**
	 * Handles up/down, the confirm button, the test dialog keys and the naming dialog. Key presses
	 * set key and keyValue, and the shared block at the end sends them.
	 */
	@SuppressLint("InflateParams")
	@Override
	public void onClick(View v) {

		int key = 0;
		byte[] keyValue = null;

		View view = null;
		LayoutInflater mInflater = LayoutInflater.from(getActivity());
		// Up: a single test of the previous group. onecsendflag makes the next OK reply end the
		// test instead of continuing a sweep.
		if (R.id.btn_up == v.getId()) {
			text_failinfo.setVisibility(View.GONE);
			progress_wheel.setVisibility(View.VISIBLE);
			onecsendflag = true;
			mHandler.sendEmptyMessage(2);
			mHandler.removeMessages(3);
			mHandler.sendEmptyMessageDelayed(3, 2000);
			LL_btn_ok.setVisibility(View.VISIBLE);
			btn_hold_mapping.setText(R.string.mapping_continue);
			mshowinfo.setText(R.string.mappingaddinfo6);
			stopflag = true;
			keyisholdflag = false;
			btn_hold_mapping.setBackgroundResource(R.drawable.btn_speak_nor);
		} else if (R.id.btn_down == v.getId()) {
			text_failinfo.setVisibility(View.GONE);
			progress_wheel.setVisibility(View.VISIBLE);
			onecsendflag = true;
			mHandler.sendEmptyMessage(0);
			mHandler.removeMessages(3);
			mHandler.sendEmptyMessageDelayed(3, 2000);
			LL_btn_ok.setVisibility(View.VISIBLE);
			btn_hold_mapping.setText(R.string.mapping_continue);
			mshowinfo.setText(R.string.mappingaddinfo6);
			stopflag = true;
			keyisholdflag = false;
			btn_hold_mapping.setBackgroundResource(R.drawable.btn_speak_nor);
		} else if (R.id.text_four_yes == v.getId()) {
			view = mInflater.inflate(R.layout.dialog_set_name, null);
			EditText name = (EditText) view.findViewById(R.id.edit_name);
			final EditText msg_name = name;
			int i = 0;
			// The name is limited to 40 characters; for example, a 50-character name is cut to its
			// first 40 and the cursor placed at 40.
			if (mName.length() > 40)
				i = 40;
			else
				i = mName.length();
			name.setText(mName.substring(0, i));
			ETGlobal.setET_textselectall(name);
			name.setSelection(i);

			if (mDialog != null && mDialog.isShowing()) {
				mDialog.cancel();
			}

			mDialog = new AlertDialog.Builder(getActivity(),
					AlertDialog.THEME_HOLO_LIGHT).setView(view)
					.create();

			Button btOK = (Button) view.findViewById(R.id.bt_ok);
			btOK.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The progress dialog stays up until the result broadcast or the 20 s timeout.
					myDialog = MyProgressDialog.show(mContext,
							"通信中...",
							false, true);
					mHandler.sendEmptyMessageDelayed(20, 20000);
					// Each branch saves one remote with a random UUID, the typed name, the current
					// server, user, device and zone, the chosen group's code id and the type
					// number, with an empty learn list. The outcome arrives as
					// UPDATE_REMOTE_DATA_RESULT.
					switch (mType) {
					case 1:
						ArrayList<IRremoteInfo> IRremoteList = new ArrayList<>();
						ArrayList<LearnCode> learninfoes = new ArrayList<>();
						IRremoteList
								.add(new IRremoteInfo(UUID.randomUUID()
										.toString(), msg_name.getText()
										.toString(),

										ETGlobal.CurrectSVR,
										ETGlobal.CurrectUsername,

										ETGlobal.CurrectDevID,
										ETGlobal.CurrectZoneID,

										AIRindex, 0, 1, learninfoes));
						Log.e("3333333333", " UUID="
								+ UUID.randomUUID().toString() + " name="
								+ msg_name.getText().toString()
								+ " CurrectSVR=" + ETGlobal.CurrectSVR
								+ " CurrectUsername="
								+ ETGlobal.CurrectUsername
								+ " CurrectDevID=" + ETGlobal.CurrectDevID
								+ " CurrectZoneID=" + ETGlobal.CurrectZoneID
								+ " AIRindex=" + AIRindex
								+ " type=" + 1);
						// Any Throwable from saving is only printed, and the progress dialog then
						// waits for the timeout.
						try {
							PullSaveXMLService.OneIRremote_Save(mContext,
									IRremoteList, learninfoes);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						break;
					// Same save with the TV code id and type 2.
					case 2:
						ArrayList<IRremoteInfo> IRremoteListtv = new ArrayList<>();
						ArrayList<LearnCode> learninfoestv = new ArrayList<>();
						IRremoteListtv.add(new IRremoteInfo(UUID.randomUUID()
								.toString(), msg_name.getText().toString(),

								ETGlobal.CurrectSVR, ETGlobal.CurrectUsername,

								ETGlobal.CurrectDevID, ETGlobal.CurrectZoneID,

								TVindex, 0, 2, learninfoestv));
						Log.e("3333333333", " UUID="
								+ UUID.randomUUID().toString() + " name="
								+ msg_name.getText().toString()
								+ " CurrectSVR=" + ETGlobal.CurrectSVR
								+ " CurrectUsername="
								+ ETGlobal.CurrectUsername
								+ " CurrectDevID=" + ETGlobal.CurrectDevID
								+ " CurrectZoneID=" + ETGlobal.CurrectZoneID
								+ " AIRindex=" + AIRindex
								+ " type=" + 1);
						try {
							PullSaveXMLService.OneIRremote_Save(mContext,
									IRremoteListtv, learninfoestv);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						break;
					// Same save with the FAN code id and type 3.
					case 3:

						ArrayList<IRremoteInfo> IRremoteListfan = new ArrayList<>();
						ArrayList<LearnCode> learninfoesfan = new ArrayList<>();
						IRremoteListfan
								.add(new IRremoteInfo(UUID.randomUUID()
										.toString(), msg_name.getText()
										.toString(),

										ETGlobal.CurrectSVR,
										ETGlobal.CurrectUsername,

										ETGlobal.CurrectDevID,
										ETGlobal.CurrectZoneID,

										FANindex, 0, 3, learninfoesfan));
						Log.e("3333333333", " UUID="
								+ UUID.randomUUID().toString() + " name="
								+ msg_name.getText().toString()
								+ " CurrectSVR=" + ETGlobal.CurrectSVR
								+ " CurrectUsername="
								+ ETGlobal.CurrectUsername
								+ " CurrectDevID=" + ETGlobal.CurrectDevID
								+ " CurrectZoneID=" + ETGlobal.CurrectZoneID
								+ " AIRindex=" + AIRindex
								+ " type=" + 1);
						try {
							PullSaveXMLService.OneIRremote_Save(mContext,
									IRremoteListfan, learninfoesfan);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						break;
					// Same save with the STB code id and type 4.
					case 4:
						ArrayList<IRremoteInfo> IRremoteListstb = new ArrayList<>();
						ArrayList<LearnCode> learninfoesstb = new ArrayList<>();
						IRremoteListstb
								.add(new IRremoteInfo(UUID.randomUUID()
										.toString(), msg_name.getText()
										.toString(),

										ETGlobal.CurrectSVR,
										ETGlobal.CurrectUsername,

										ETGlobal.CurrectDevID,
										ETGlobal.CurrectZoneID,

										STBindex, 0, 4, learninfoesstb));
						Log.e("3333333333", " UUID="
								+ UUID.randomUUID().toString() + " name="
								+ msg_name.getText().toString()
								+ " CurrectSVR=" + ETGlobal.CurrectSVR
								+ " CurrectUsername="
								+ ETGlobal.CurrectUsername
								+ " CurrectDevID=" + ETGlobal.CurrectDevID
								+ " CurrectZoneID=" + ETGlobal.CurrectZoneID
								+ " AIRindex=" + AIRindex
								+ " type=" + 1);
						try {
							PullSaveXMLService.OneIRremote_Save(mContext,
									IRremoteListstb, learninfoesstb);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
					}

				}
			});

			mDialog.setTitle(R.string.str_dialog_set_name_title);
			mDialog.show();
		} else if (R.id.text_tv_volsub == v.getId()) {
			// TV, STB and fan test keys send one fixed key code for the current group. They hold
			// no state.
			key = 12307;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					TVindex, 12307, 2);
		} else if (R.id.text_tv_voladd == v.getId()) {
			key = 12306;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					TVindex, 12306, 2);
		} else if (R.id.text_tv_power == v.getId()) {
			key = 12312;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					TVindex, 12312, 2);
		} else if (R.id.text_tv_mute == v.getId()) {
			key = 12309;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					TVindex, 12309, 2);
		} else if (R.id.text_stb_volsub == v.getId()) {
			key = 16405;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE",
					STBindex, 16405, 4);
		} else if (R.id.text_stb_voladd == v.getId()) {
			key = 16403;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE",
					STBindex, 16403, 4);
		} else if (R.id.text_stb_guide == v.getId()) {
			key = 16388;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE",
					STBindex, 16388, 4);
		} else if (R.id.text_fans_wind_rate == v.getId()) {
			key = 20498;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					FANindex, 20498, 3);
		} else if (R.id.text_fans_power == v.getId()) {
			key = 20480;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					FANindex, 20480, 3);
		} else if (R.id.text_fans_wind_speed == v.getId()) {
			key = 20497;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					FANindex, 20497, 3);
		} else if (R.id.text_fans_timer == v.getId()) {
			key = 20496;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "FAN_TABLE",
					FANindex, 20496, 3);
		} else if (R.id.text_air_power == v.getId()) {
			key = 8206;
			// Toggles power in AIR_INFO, then builds a full state code from it.
			if (AIR_INFO.getPower() == 1) {
				AIR_INFO.setPower(0);
			} else {
				AIR_INFO.setPower(1);
			}
			keyValue = AssetsDatabaseManager.getAIRcode(assets_db, AIRindex,
					AIR_INFO.getTemp(), AIR_INFO.getWindRate(),
					AIR_INFO.getWindDir(), AIR_INFO.getAutoWindDir(),
					AIR_INFO.getPower(), 1, AIR_INFO.getMode());
		} else if (R.id.text_air_tempsub == v.getId()) {
			// Temperature keys work only with power on in mode 2 or 5, the same modes in which F5
			// shows the temperature. The value is held within 17 to 30, so at 17 a press leaves 17
			// and resends it.
			if (AIR_INFO.getPower() == 1
					&& (AIR_INFO.getMode() == 2 || AIR_INFO.getMode() == 5)) {
				key = 8207;
				if (AIR_INFO.getTemp() > 17) {
					AIR_INFO.setTemp(AIR_INFO.getTemp() - 1);
				}
				keyValue = AssetsDatabaseManager.getAIRcode(assets_db, AIRindex,
						AIR_INFO.getTemp(), AIR_INFO.getWindRate(),
						AIR_INFO.getWindDir(), AIR_INFO.getAutoWindDir(),
						AIR_INFO.getPower(), 7, AIR_INFO.getMode());
			}

		} else if (R.id.text_air_tempadd == v.getId()) {
			if (AIR_INFO.getPower() == 1
					&& (AIR_INFO.getMode() == 2 || AIR_INFO.getMode() == 5)) {
				key = 8208;
				if (AIR_INFO.getTemp() < 30) {
					AIR_INFO.setTemp(AIR_INFO.getTemp() + 1);
				}
				keyValue = AssetsDatabaseManager.getAIRcode(assets_db, AIRindex,
						AIR_INFO.getTemp(), AIR_INFO.getWindRate(),
						AIR_INFO.getWindDir(), AIR_INFO.getAutoWindDir(),
						AIR_INFO.getPower(), 6, AIR_INFO.getMode());
			}

		} else if (R.id.text_air_mode == v.getId()) {
			// With power on, the mode cycles 1 to 5 and then back to 1. An unknown mode is left as
			// it is but still sent.
			if (AIR_INFO.getPower() == 1) {
				key = 8209;
				switch (AIR_INFO.getMode()) {
				case 1:
					AIR_INFO.setMode(2);
					break;
				case 2:
					AIR_INFO.setMode(3);
					break;
				case 3:
					AIR_INFO.setMode(4);
					break;
				case 4:
					AIR_INFO.setMode(5);
					break;
				case 5:
					AIR_INFO.setMode(1);
					break;

				default:
					break;
				}
				keyValue = AssetsDatabaseManager.getAIRcode(assets_db, AIRindex,
						AIR_INFO.getTemp(), AIR_INFO.getWindRate(),
						AIR_INFO.getWindDir(), AIR_INFO.getAutoWindDir(),
						AIR_INFO.getPower(), 2, AIR_INFO.getMode());
			}
		} else if (R.id.btn_ok == v.getId()) {
			// Confirm: opens the key test dialog for the current type, replacing any open dialog.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.cancel();
			}
			switch (mType) {
			case 1:
				view = mInflater.inflate(R.layout.fragment_wizards_four_air,
						null);

				mTextViewModeAuto = (TextView) view
						.findViewById(R.id.text_air_mode_auto);
				mTextViewModeCool = (TextView) view
						.findViewById(R.id.text_air_mode_cool);
				mTextViewModeDrying = (TextView) view
						.findViewById(R.id.text_air_mode_drying);
				mTextViewModeWind = (TextView) view
						.findViewById(R.id.text_air_mode_wind);
				mTextViewModeWarm = (TextView) view
						.findViewById(R.id.text_air_mode_warm);
				mTextViewRate = (TextView) view.findViewById(R.id.text_air_rate);
				mTextViewDir = (TextView) view.findViewById(R.id.text_air_dir);
				mTextViewTemp = (TextView) view.findViewById(R.id.text_air_temp);

				// Hidden until F5 runs after a key press with power on.
				mTextViewRate.setVisibility(View.INVISIBLE);
				mTextViewDir.setVisibility(View.INVISIBLE);
				mTextViewModeAuto.setVisibility(View.INVISIBLE);

				AssetManager mgr = getActivity().getAssets();
				Typeface tf = Typeface.createFromAsset(mgr,
						"fonts/Clockopia.ttf");
				mTextViewTemp.setTypeface(tf);
				// Blank until F5 writes a temperature.
				mTextViewTemp.setText("");

				TextView textViewPower = (TextView) view
						.findViewById(R.id.text_air_power);
				textViewPower.setOnClickListener(this);
				textViewPower
						.setBackgroundResource(R.drawable.ic_power_selector);

				TextView textViewTempAdd = (TextView) view
						.findViewById(R.id.text_air_tempadd);
				textViewTempAdd.setOnClickListener(this);
				textViewTempAdd
						.setBackgroundResource(R.drawable.ic_button_cast_selector2);

				TextView textViewTempSub = (TextView) view
						.findViewById(R.id.text_air_tempsub);
				textViewTempSub.setOnClickListener(this);
				textViewTempSub
						.setBackgroundResource(R.drawable.ic_button_cast_selector2);

				TextView textViewMode = (TextView) view
						.findViewById(R.id.text_air_mode);
				textViewMode.setOnClickListener(this);
				textViewMode
						.setBackgroundResource(R.drawable.ic_button_cast_selector2);

				break;
			case 2:
				view = mInflater.inflate(R.layout.fragment_wizards_four_tv,
						null);

				TextView textViewTVMute = (TextView) view
						.findViewById(R.id.text_tv_mute);
				textViewTVMute.setOnClickListener(this);
				textViewTVMute
						.setBackgroundResource(R.drawable.ic_button_cast_selector2);

				TextView textViewTVPOWER = (TextView) view
						.findViewById(R.id.text_tv_power);
				textViewTVPOWER.setOnClickListener(this);

				TextView textViewTVVolAdd = (TextView) view
						.findViewById(R.id.text_tv_voladd);
				textViewTVVolAdd.setOnClickListener(this);
				textViewTVVolAdd
						.setBackgroundResource(R.drawable.ic_button_cast_selector2);

				TextView textViewTVVolSub = (TextView) view
						.findViewById(R.id.text_tv_volsub);
				textViewTVVolSub.setOnClickListener(this);
				textViewTVVolSub
						.setBackgroundResource(R.drawable.ic_button_cast_selector2);
				break;
			case 3:
				view = mInflater.inflate(R.layout.fragment_wizards_four_fans,
						null);

				TextView text_fans_power = (TextView) view
						.findViewById(R.id.text_fans_power);
				text_fans_power.setOnClickListener(this);

				TextView textViewSharkHead = (TextView) view
						.findViewById(R.id.text_fans_wind_rate);
				textViewSharkHead.setOnClickListener(this);
				textViewSharkHead
						.setBackgroundResource(R.drawable.ic_button_cast_selector2);

				TextView textViewLi = (TextView) view
						.findViewById(R.id.text_fans_wind_speed);
				textViewLi.setOnClickListener(this);
				textViewLi.setBackgroundResource(R.drawable.ic_button_cast_selector2);

				TextView textViewTimer = (TextView) view
						.findViewById(R.id.text_fans_timer);
				textViewTimer.setOnClickListener(this);
				textViewTimer
						.setBackgroundResource(R.drawable.ic_button_cast_selector2);
				break;
			case 4:
				view = mInflater.inflate(R.layout.fragment_wizards_four_stb,
						null);

				TextView textViewSTBGuide = (TextView) view
						.findViewById(R.id.text_stb_guide);
				textViewSTBGuide.setOnClickListener(this);
				textViewSTBGuide
						.setBackgroundResource(R.drawable.ic_button_cast_selector2);

				TextView textViewSTBVolAdd = (TextView) view
						.findViewById(R.id.text_stb_voladd);
				textViewSTBVolAdd.setOnClickListener(this);
				textViewSTBVolAdd
						.setBackgroundResource(R.drawable.ic_button_cast_selector2);

				TextView textViewSTBVolSub = (TextView) view
						.findViewById(R.id.text_stb_volsub);
				textViewSTBVolSub.setOnClickListener(this);
				textViewSTBVolSub
						.setBackgroundResource(R.drawable.ic_button_cast_selector2);
				break;
			default:
				break;
			}

			// Every type's layout has these yes/no buttons. Yes opens the naming step, no closes
			// the dialog.
			TextView textViewFourNo = (TextView) view
					.findViewById(R.id.text_four_no);
			textViewFourNo.setOnClickListener(this);
			textViewFourNo
					.setBackgroundResource(R.drawable.ic_button_cast_selector);

			TextView textViewFourYes = (TextView) view
					.findViewById(R.id.text_four_yes);
			textViewFourYes.setOnClickListener(this);
			textViewFourYes
					.setBackgroundResource(R.drawable.ic_button_cast_selector_main);

			mDialog = new AlertDialog.Builder(getActivity(),
					AlertDialog.THEME_HOLO_LIGHT).setView(view).create();
			mDialog.show();

		} else if (R.id.text_four_no == v.getId()) {
			// Closing the test dialog also resets AIR_INFO, so the next test starts from the
			// initial state.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.cancel();
			}
			// 初始化空调部分
			AIR_INFO = new OneAIR_Info(0, 25, 1, 0, 1, 2, 1);
		}

		// Sends only when a key branch produced both a code and bytes. Temperature and mode
		// presses ignored while power is off leave key at 0 and send nothing.
		if (!(key == 0) && !(keyValue == null)) {
			try {
				Log.e("keyValue",
						"发码four：" + ActivityMain.bytesToHexString(keyValue));
				Log.e("keyValue",
						"发码four：" + ActivityMain.bytesToHexString2(keyValue));
				mCallback.onmyclick(0, ETGlobal.CurrectDevID,
						ETGlobal.CurrectZoneID,
						ActivityMain.bytesToHexString2(keyValue));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Only the ARC dialog has state to redraw, and F5 uses the views captured when that
			// dialog was built.
			if (mType == 1) {
				F5();
			}
		}
	}

	/**
	 * The host activity must implement RemoteHXDListener; otherwise attaching throws
	 * ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mCallback = (RemoteHXDListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFinishListener");
		}
	}

	/**
	 * Redraws the ARC test dialog from AIR_INFO. With power on it shows mode, wind rate, wind
	 * direction and temperature; with power off it resets them all.
	 */
	public void F5() {
		if (AIR_INFO.getPower() == 1) {
			mTextViewRate.setVisibility(View.VISIBLE);
			mTextViewDir.setVisibility(View.VISIBLE);
			mTextViewModeAuto.setVisibility(View.VISIBLE);
			// 模式
			switch (AIR_INFO.getMode()) {
			case 1:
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

			case 2:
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
			case 3:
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
			case 4:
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
			case 5:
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
			default:
				break;
			}

			// 风量
			switch (AIR_INFO.getWindRate()) {
			// Wind rate 1 shows the auto icon, and 2 to 4 show low, mid and high.
			case 1:
				mTextViewRate.setBackgroundResource(R.drawable.ic_automodel);
				break;
			case 2:
				mTextViewRate.setBackgroundResource(R.drawable.ic_windspeed_low);
				break;
			case 3:
				mTextViewRate.setBackgroundResource(R.drawable.ic_windspeed_mid);
				break;
			case 4:
				mTextViewRate.setBackgroundResource(R.drawable.ic_windspeed_high);
				break;
			default:
				break;
			}

			// 风向
			if (AIR_INFO.getAutoWindDir() == 1) {
				mTextViewDir.setBackgroundResource(R.drawable.ic_automodel);
			} else {
				switch (AIR_INFO.getWindDir()) {
				case 1:
					mTextViewDir.setBackgroundResource(R.drawable.ic_windup);
					break;
				case 2:
					mTextViewDir
							.setBackgroundResource(R.drawable.ic_windleftright);
					break;
				case 3:
					mTextViewDir.setBackgroundResource(R.drawable.ic_winddown);
					break;
				default:
					break;
				}
			}
			// 制冷或制热模式时显示温度
			if (AIR_INFO.getMode() == 2 || AIR_INFO.getMode() == 5) {
				// Only modes 2 and 5 display a temperature. The other modes clear the readout.
				mTextViewTemp.setText("" + AIR_INFO.getTemp());
			} else {
				mTextViewTemp.setText("");
			}

		} else {
			// Power off: no mode is highlighted, and rate, direction and temperature are hidden.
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

	/**
	 * Leaving is delegated to the host, so the host must be ActivityMain for the cast to succeed.
	 */
	@Override
	public void Back() {
		((ActivityMain) getActivity()).exit();
	}

	/**
	 * Plays the sound through message 6 once this sample has loaded.
	 */
	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		if (sampleId == soundID1)
			mHandler.sendEmptyMessage(6);
	}

	/**
	 * Hides the wheel and fades in "group num" text. Either value of type gives the same text.
	 */
	private void textshow(String num, int type) {
		progress_wheel.setVisibility(View.GONE);
		try {
			AlphaAnimation alp = new AlphaAnimation(0F, 1F);
			alp.setDuration(1000);
			text_failinfo.setVisibility(View.VISIBLE);

			if (type == 0) {
				text_failinfo.setText(mContext.getResources().getString(
						R.string.mappingaddinfo7)
						+ num
						+ mContext.getResources().getString(
								R.string.mappingaddinfo9));
			} else {
				text_failinfo.setText(mContext.getResources().getString(
						R.string.mappingaddinfo7)
						+ num
						+ mContext.getResources().getString(
								R.string.mappingaddinfo9));
			}
			text_failinfo.setAnimation(alp);

			// One second later, message 4 brings the wheel back if the sweep is still running.
			mHandler.sendEmptyMessageDelayed(4, 1000);
		} catch (Exception e) {
		}
	}

}
