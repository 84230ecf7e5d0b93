/*
 * Shows and drives one zone of a smart-home switch device. The zone's action bits pick one of four
 * layouts, and each button press or seek-bar release sends an XML OPT command through
 * GxsAppUtil.getHWcorrectinfos. Every send first runs setstateinfoshow, which shows a busy text
 * and arms a 10-second timeout message on the handler. The B_ControlDetector_RESP broadcast
 * cancels that timeout and calls setBTNenable with the outcome, which re-enables the buttons and
 * hides the text two seconds later. Brightness is kept per zone in preferences and restored in
 * init, and the receiver lives from onResume to onDestroy.
 */
package com.sellavio.smarthome;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sellavio.bean.LoadedImage;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.data.DatabaseContext;
import com.sellavio.data.SdCardDBHelper;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.util.ArrayList;

public class SwitchMainActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
	private TitleBarView mTitleBarView;
	private String currentZID, currentZoneName;
	private Context mContext;
	private TextView TV_showinfo1, TV_showinfo2, TV_showinfo3, TV_state,
			TV_progress, TV_switch_state;
	private RelativeLayout RL_SWITCH1, RL_SWITCH2, RL_SWITCH3, RL_online,
			RL_seekbar;
	private SeekBar light_seekbar;
	/**
	 * One of 8193, 8194, 8195 or 8196 once init has matched the zone; it stays 0 if no entry
	 * matches, and then every branch keyed on it does nothing.
	 */
	private int currentSwitchType;
	private ArrayList<String> infovalues = new ArrayList<String>();
	private ArrayList<LoadedImage> items = new ArrayList<LoadedImage>();
	private String currentDevID;
	GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();
	private boolean stopflag = false;
	private boolean issetok = false;
	private Button BTN_open1, BTN_close1, BTN_open2, BTN_close2, BTN_open3,
			BTN_close3, BTN_Light_add, BTN_Light_dec, BTN_plan, BTN_particulars;
	/**
	 * Brightness percentage restored from preferences in init or taken from the bar after a YES
	 * response; init raises a stored 0 to 1.
	 */
	private int lightvalue;
	private boolean isfirstflag = true;
	/**
	 * switchState holds 0, 1 or 2 as decoded by showinitView; SET_switch_State is the state a
	 * pending check waits for, reset to 0 once the decoded state matches it.
	 */
	private int switchState = 0, SET_switch_State = 0;
	private String C_GetStateFLAG = "GetStateFLAG";
	/**
	 * While true, showinitView compares each decoded state with SET_switch_State; a match clears
	 * this flag and sets issetok.
	 */
	private boolean ischeckingflag = false;
	ArrayList<SmartHomeDevInfo> OneHWlist = new ArrayList<SmartHomeDevInfo>();
	private DatabaseContext SDcard_dbContext;
	/**
	 * Dismissed and set to null both by showinitView on a matching state and by the receiver on a
	 * failed response.
	 */
	private Dialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.switch_main_activity);
		mContext = SwitchMainActivity.this;
		// When this reports true the activity closes before reading extras or binding views, so
		// none of the later setup runs.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
			return;
		}
		// ZID, DevID and ZoneName are the same keys the details button passes on to
		// SwitchSubActivity.
		Intent intent = getIntent();
		currentZID = intent.getStringExtra("ZID");
		currentDevID = intent.getStringExtra("DevID");
		currentZoneName = intent.getStringExtra("ZoneName");
		// findView must run before init, which dereferences every view it assigns.
		findView();
		init();
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		TV_showinfo1 = (TextView) findViewById(R.id.TV_showinfo1);
		TV_showinfo2 = (TextView) findViewById(R.id.TV_showinfo2);
		TV_showinfo3 = (TextView) findViewById(R.id.TV_showinfo3);
		TV_state = (TextView) findViewById(R.id.TV_state);
		TV_progress = (TextView) findViewById(R.id.TV_progress);
		light_seekbar = (SeekBar) findViewById(R.id.light_seekbar);
		TV_switch_state = (TextView) findViewById(R.id.TV_switch_state);
		RL_SWITCH1 = (RelativeLayout) findViewById(R.id.RL_SWITCH1);
		RL_SWITCH2 = (RelativeLayout) findViewById(R.id.RL_SWITCH2);
		RL_SWITCH3 = (RelativeLayout) findViewById(R.id.RL_SWITCH3);
		RL_online = (RelativeLayout) findViewById(R.id.RL_online);
		// The online row starts hidden and no code in this class shows it again.
		RL_online.setVisibility(View.INVISIBLE);
		RL_seekbar = (RelativeLayout) findViewById(R.id.RL_seekbar);
		BTN_open1 = (Button) findViewById(R.id.BTN_open1);
		BTN_close1 = (Button) findViewById(R.id.BTN_close1);
		BTN_open2 = (Button) findViewById(R.id.BTN_open2);
		BTN_close2 = (Button) findViewById(R.id.BTN_close2);
		BTN_open3 = (Button) findViewById(R.id.BTN_open3);
		BTN_close3 = (Button) findViewById(R.id.BTN_close3);
		BTN_Light_add = (Button) findViewById(R.id.BTN_Light_add);
		BTN_Light_dec = (Button) findViewById(R.id.BTN_Light_dec);
		BTN_plan = (Button) findViewById(R.id.BTN_plan);
		BTN_particulars = (Button) findViewById(R.id.BTN_particulars);
	}

	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
				View.GONE);
		mTitleBarView.setTitleText(currentZoneName);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		// The back arrow closes with the same slide transition as the hardware back key in
		// onKeyUp.
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		});
		BTN_open1.setOnClickListener(listener1);
		BTN_open2.setOnClickListener(listener1);
		BTN_open3.setOnClickListener(listener1);
		BTN_close1.setOnClickListener(listener1);
		BTN_close2.setOnClickListener(listener1);
		BTN_close3.setOnClickListener(listener1);
		BTN_Light_add.setOnClickListener(listener1);
		BTN_Light_dec.setOnClickListener(listener1);
		light_seekbar.setOnSeekBarChangeListener(this);
		// Default position only; the light-control layout below overwrites it with the stored
		// brightness.
		light_seekbar.setProgress(50);
		BTN_plan.setOnClickListener(listener1);
		BTN_particulars.setOnClickListener(listener1);
		// Holds every zone of this device; only the entry whose zone ID equals currentZID sets the
		// type.
		OneHWlist = GxsUtil.getOnedevzonesInfo(mContext, currentDevID);
		int leneht = OneHWlist.size();
		for (int i = 0; i < leneht; i++) {
			if (OneHWlist.get(i).getZoneID().equals(currentZID)) {
				String action = OneHWlist.get(i).getZoneAction();
				int type = 0;
				// bits 3 and 4 of the zone action select the switch type
				if (GxsUtil.checklockBYTEstate(3, action)) {
					type++;
				}
				if (GxsUtil.checklockBYTEstate(4, action)) {
					type += 2;
				}
				// Bit 3 adds 1 and bit 4 adds 2: neither bit gives 0 and code 8194, bit 3 alone
				// gives 1 and 8193, bit 4 alone gives 2 and 8195, both give 3 and 8196.
				switch (type) {
				case 0:
					currentSwitchType = 8194;
					break;
				case 1:
					currentSwitchType = 8193;
					break;
				case 2:
					currentSwitchType = 8195;
					break;
				case 3:
					currentSwitchType = 8196;
					break;
				}
			}

			// 8193 and 8194 keep one switch row, 8194 adds the brightness bar, and 8195 and 8196
			// show two or three rows and relabel the add/dec buttons as an extra on/off pair.
			switch (currentSwitchType) {
			case 8193: // 单开关
				RL_SWITCH1.setVisibility(View.VISIBLE);
				RL_SWITCH2.setVisibility(View.GONE);
				RL_SWITCH3.setVisibility(View.GONE);
				BTN_Light_add.setVisibility(View.GONE);
				BTN_Light_dec.setVisibility(View.GONE);
				TV_switch_state.setText(mContext.getResources().getString(
						R.string.switchinfo2));
				break;
			case 8194: // 灯控
				RL_SWITCH1.setVisibility(View.VISIBLE);
				RL_SWITCH2.setVisibility(View.GONE);
				RL_SWITCH3.setVisibility(View.GONE);
				BTN_Light_add.setVisibility(View.GONE);
				BTN_Light_dec.setVisibility(View.GONE);
				RL_seekbar.setVisibility(View.VISIBLE);
				TV_progress.setVisibility(View.VISIBLE);
				// Stored per zone under a key ending in currentZID; a missing or zero value
				// becomes 1, so the bar is never restored to 0.
				lightvalue = PreferenceUtil.readInt(mContext, "dev_login_", "LOGIN_light_control" + currentZID);
				if (lightvalue == 0) {
					lightvalue = 1;
				}
				light_seekbar.setProgress(lightvalue);
				if (light_seekbar.getProgress() == 0) {
					TV_progress.setText("1%");
				} else {
					TV_progress.setText(light_seekbar.getProgress() + "%");
				}
				TV_progress.setText(lightvalue + "%");
				TV_switch_state.setText(mContext.getResources().getString(
						R.string.switchinfo1));
				break;
			case 8195: // 双开关
				RL_SWITCH1.setVisibility(View.VISIBLE);
				RL_SWITCH2.setVisibility(View.VISIBLE);
				RL_SWITCH3.setVisibility(View.GONE);
				BTN_Light_add.setText(mContext.getResources().getString(
						R.string.switchinfo3));
				BTN_Light_add.setVisibility(View.VISIBLE);
				BTN_Light_dec.setText(mContext.getResources().getString(
						R.string.switchinfo4));
				BTN_Light_dec.setVisibility(View.VISIBLE);
				TV_switch_state.setText(mContext.getResources().getString(
						R.string.switchinfo5));
				break;
			case 8196: // 三开关
				RL_SWITCH1.setVisibility(View.VISIBLE);
				RL_SWITCH2.setVisibility(View.VISIBLE);
				RL_SWITCH3.setVisibility(View.VISIBLE);
				BTN_Light_add.setText(mContext.getResources().getString(
						R.string.switchinfo3));
				BTN_Light_add.setVisibility(View.VISIBLE);
				BTN_Light_dec.setText(mContext.getResources().getString(
						R.string.switchinfo4));
				BTN_Light_dec.setVisibility(View.VISIBLE);
				TV_switch_state.setText(mContext.getResources().getString(
						R.string.switchinfo6));
				break;
			}
		}
	}

	/**
	 * Sends brightness as an inverted step: progress 30 gives STEP 70, progress 100 gives 0, which
	 * is raised to 1, and progress 0 gives STEP 100 while the label shows 1%. The raw progress,
	 * not the step, goes back to preferences, so init restores the bar position.
	 */
	private void savechange() {
		if (light_seekbar.getProgress() == 0) {
			TV_progress.setText("1%");
		} else {
			TV_progress.setText(light_seekbar.getProgress() + "%");
		}
		int value = 100 - (light_seekbar.getProgress());
		if (value == 0) {
			value = 1;
		}
		// Arms the timeout before the send, so the response broadcast has something to cancel.
		setstateinfoshow();
		GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
				"K_X0X_OPT", "<OPT VAL=\"TUN+\" CH=\"1\" STEP=\"" + value
						+ "\" />", "TUN+", 0, 0, 0, 0,
				BroadcastType.B_ControlDetector_REQ,
				BroadcastType.I_ControlDetector);
		PreferenceUtil.write(mContext, "dev_login_", "LOGIN_light_control" + currentZID, light_seekbar.getProgress());
	}

	/**
	 * Runs before every command: shows the communicating text and posts message 1, which the
	 * handler turns into a failure report after 10 seconds unless a response broadcast removes it
	 * first.
	 */
	private void setstateinfoshow() {
		TV_state.setVisibility(View.VISIBLE);
		TV_state.setText(mContext.getResources().getString(
				R.string.communication));
		handler.sendEmptyMessageDelayed(1, 10 * 1000);
	}

	/**
	 * Shared end of a command after a YES response, a failed response or the timeout. It sets
	 * success or failure text and re-enables all eight command buttons, whichever one was pressed.
	 */
	private void setBTNenable(boolean resultflag) {
		if (resultflag) {
			TV_state.setText(mContext.getResources().getString(
					R.string.switchinfo7));
		} else {
			TV_state.setText(mContext.getResources().getString(
					R.string.openclockinfo14));
		}
		BTN_Light_add.setEnabled(true);
		BTN_Light_dec.setEnabled(true);
		BTN_close1.setEnabled(true);
		BTN_close2.setEnabled(true);
		BTN_close3.setEnabled(true);
		BTN_open1.setEnabled(true);
		BTN_open2.setEnabled(true);
		BTN_open3.setEnabled(true);
		// Drops any earlier pending hide, so the text stays visible a full 2 seconds after the
		// latest result.
		handler.removeMessages(2);
		handler.sendEmptyMessageDelayed(2, 2 * 1000);
	}

	/**
	 * One click handler for all buttons; each send disables only the pressed button until
	 * setBTNenable re-enables every one.
	 */
	private View.OnClickListener listener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.BTN_particulars:
				// Passes the same three extras on to the details screen.
				Intent mIntent = new Intent(SwitchMainActivity.this,
						SwitchSubActivity.class);
				mIntent.putExtra("ZID", currentZID);
				mIntent.putExtra("ZoneName", currentZoneName);
				mIntent.putExtra("DevID", currentDevID);
				startActivity(mIntent);
				break;
			case R.id.BTN_open1:
				setstateinfoshow();
				BTN_open1.setEnabled(false);
				ToastUtil.gxsLog("7777", "发送开启指令BTN_open1");
				// The first row's channel depends on the layout: CH 2 for 8193 and CH 1 for the
				// other three types, all tagged OPEN1.
				switch (currentSwitchType) {
				case 8193: // 单开关
					GxsAppUtil.getHWcorrectinfos(mContext, currentDevID,
							currentZID, "K_X0X_OPT",
							"<OPT VAL=\"ON\" CH=\"2\" />", "OPEN1", 0, 0, 0, 0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				case 8194: // 灯控
					GxsAppUtil.getHWcorrectinfos(mContext, currentDevID,
							currentZID, "K_X0X_OPT",
							"<OPT VAL=\"ON\" CH=\"1\" />", "OPEN1", 0, 0, 0, 0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				case 8195: // 双开关
					GxsAppUtil.getHWcorrectinfos(mContext, currentDevID,
							currentZID, "K_X0X_OPT",
							"<OPT VAL=\"ON\" CH=\"1\" />", "OPEN1", 0, 0, 0, 0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				case 8196: // 三开关
					GxsAppUtil.getHWcorrectinfos(mContext, currentDevID,
							currentZID, "K_X0X_OPT",
							"<OPT VAL=\"ON\" CH=\"1\" />", "OPEN1", 0, 0, 0, 0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				}
				break;
			case R.id.BTN_close1:
				setstateinfoshow();
				BTN_close1.setEnabled(false);
				ToastUtil.gxsLog("7777", "发送开启指令BTN_close1");
				// Same channels as BTN_open1 with VAL OFF and the CLOSE1 tag.
				switch (currentSwitchType) {
				case 8193: // 单开关
					GxsAppUtil.getHWcorrectinfos(mContext, currentDevID,
							currentZID, "K_X0X_OPT",
							"<OPT VAL=\"OFF\" CH=\"2\" />", "CLOSE1", 0, 0, 0,
							0, BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				case 8194: // 灯控
					GxsAppUtil.getHWcorrectinfos(mContext, currentDevID,
							currentZID, "K_X0X_OPT",
							"<OPT VAL=\"OFF\" CH=\"1\" />", "CLOSE1", 0, 0, 0,
							0, BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				case 8195: // 双开关
					GxsAppUtil.getHWcorrectinfos(mContext, currentDevID,
							currentZID, "K_X0X_OPT",
							"<OPT VAL=\"OFF\" CH=\"1\" />", "CLOSE1", 0, 0, 0,
							0, BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				case 8196: // 三开关
					GxsAppUtil.getHWcorrectinfos(mContext, currentDevID,
							currentZID, "K_X0X_OPT",
							"<OPT VAL=\"OFF\" CH=\"1\" />", "CLOSE1", 0, 0, 0,
							0, BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				}
				break;
			case R.id.BTN_open2:
				setstateinfoshow();
				BTN_open2.setEnabled(false);
				ToastUtil.gxsLog("7777", "发送开启指令BTN_open2");
				// The second row uses CH 4 in the 8195 layout and CH 2 in the 8196 layout; other
				// types send nothing, though the button is still disabled and the timeout armed.
				switch (currentSwitchType) {
				case 8195: // 双开关
					GxsAppUtil.getHWcorrectinfos(mContext, currentDevID,
							currentZID, "K_X0X_OPT",
							"<OPT VAL=\"ON\" CH=\"4\" />", "OPEN2", 0, 0, 0, 0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				case 8196: // 三开关
					GxsAppUtil.getHWcorrectinfos(mContext, currentDevID,
							currentZID, "K_X0X_OPT",
							"<OPT VAL=\"ON\" CH=\"2\" />", "OPEN2", 0, 0, 0, 0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				}
				break;
			case R.id.BTN_close2:
				setstateinfoshow();
				BTN_close2.setEnabled(false);
				ToastUtil.gxsLog("7777", "发送开启指令BTN_close2");
				switch (currentSwitchType) {
				case 8195: // 双开关
					GxsAppUtil.getHWcorrectinfos(mContext, currentDevID,
							currentZID, "K_X0X_OPT",
							"<OPT VAL=\"OFF\" CH=\"4\" />", "CLOSE2", 0, 0, 0,
							0, BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				case 8196: // 三开关
					GxsAppUtil.getHWcorrectinfos(mContext, currentDevID,
							currentZID, "K_X0X_OPT",
							"<OPT VAL=\"OFF\" CH=\"2\" />", "CLOSE2", 0, 0, 0,
							0, BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				}
				break;
			case R.id.BTN_open3:
				setstateinfoshow();
				BTN_open3.setEnabled(false);
				ToastUtil.gxsLog("7777", "发送开启指令BTN_open3");
				// The third row is visible only in the 8196 layout, so it always uses CH 4 without
				// checking the type.
				GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
						"K_X0X_OPT", "<OPT VAL=\"ON\" CH=\"4\" />", "OPEN3", 0,
						0, 0, 0, BroadcastType.B_ControlDetector_REQ,
						BroadcastType.I_ControlDetector);
				break;
			case R.id.BTN_close3:
				setstateinfoshow();
				BTN_close3.setEnabled(false);
				ToastUtil.gxsLog("7777", "发送开启指令BTN_close3");
				GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
						"K_X0X_OPT", "<OPT VAL=\"OFF\" CH=\"4\" />", "CLOSE3",
						0, 0, 0, 0, BroadcastType.B_ControlDetector_REQ,
						BroadcastType.I_ControlDetector);
				break;
			case R.id.BTN_plan:
				// Only shows a toast; no command is sent and no timeout is armed.
				ToastUtil.toast(mContext,
						mContext.getResources().getString(R.string.openclockinfo16));
				break;
			case R.id.BTN_Light_add:
				setstateinfoshow();
				BTN_Light_add.setEnabled(false);
				ToastUtil.gxsLog("7777", "发送开启指令BTN_Light_add");
				// In the two- and three-row layouts this sends VAL ON on CH 5 or CH 7
				// respectively, tagged OPEN2 like the second row.
				switch (currentSwitchType) {
				case 8195: // 双开关
					GxsAppUtil.getHWcorrectinfos(mContext, currentDevID,
							currentZID, "K_X0X_OPT",
							"<OPT VAL=\"ON\" CH=\"5\" />", "OPEN2", 0, 0, 0, 0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				case 8196: // 三开关
					GxsAppUtil.getHWcorrectinfos(mContext, currentDevID,
							currentZID, "K_X0X_OPT",
							"<OPT VAL=\"ON\" CH=\"7\" />", "OPEN2", 0, 0, 0, 0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				}
				break;
			case R.id.BTN_Light_dec:
				setstateinfoshow();
				BTN_Light_dec.setEnabled(false);
				ToastUtil.gxsLog("7777", "发送开启指令BTN_Light_dec");
				// Same channels as BTN_Light_add with VAL OFF, also tagged OPEN2.
				switch (currentSwitchType) {
				case 8195: // 双开关
					GxsAppUtil.getHWcorrectinfos(mContext, currentDevID,
							currentZID, "K_X0X_OPT",
							"<OPT VAL=\"OFF\" CH=\"5\" />", "OPEN2", 0, 0, 0,
							0, BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				case 8196: // 三开关
					GxsAppUtil.getHWcorrectinfos(mContext, currentDevID,
							currentZID, "K_X0X_OPT",
							"<OPT VAL=\"OFF\" CH=\"7\" />", "OPEN2", 0, 0, 0,
							0, BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				}
				break;
			}
		}
	};

	/**
	 * Decodes the state from the first stored record for this zone. No record or an offline device
	 * gives 0, and bit 31 of sample0 gives 0. Otherwise, with bit 29 set, bit 28 chooses 1 (blue)
	 * or 2 (gray, openclockinfo22 text). With bits 29 and 31 both clear, switchState keeps its
	 * previous value.
	 */
	public void showinitView() {
		// The SD-card database context is built on the first call and reused afterwards.
		if (SDcard_dbContext == null) {
			SDcard_dbContext = new DatabaseContext(mContext);
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(SDcard_dbContext);
			SDcard_dbContext.Set_dbOpenHelper(dbOpenHelper);
		}
		ArrayList<SmartHomeDevInfo> thisonehardwareinfos = SDcard_dbContext
				.findSmartHomeDev_Info(currentZID, GetuiApplication.UserName,
						"push.server.example");
		if (thisonehardwareinfos == null || thisonehardwareinfos.size() <= 0) {
			switchState = 0;
		} else {
			if (GxsUtil.isOnline(currentDevID)
					|| GxsUtil.isLANOnline(currentDevID)) {
				ToastUtil.gxsLog("7777",
						"" + GxsUtil.getlowBYTEvalue(thisonehardwareinfos.get(0).getSample1()));
				if (GxsUtil.checklockBYTEstate(31, thisonehardwareinfos.get(0).getSample0())) {
					switchState = 0;
				} else if (GxsUtil.checklockBYTEstate(29, thisonehardwareinfos.get(0).getSample0())) {
					if (GxsUtil.checklockBYTEstate(28, thisonehardwareinfos.get(0).getSample0())) {
						switchState = 1;
						// A pending check that sees the state it waited for closes the dialog and
						// marks the setting as done.
						if (ischeckingflag) {
							if (SET_switch_State == 1) {
								GetuiApplication.dialogoutflag = true;
								if (myDialog != null && myDialog.isShowing()) {
									myDialog.dismiss();
									myDialog = null;
								}
								SET_switch_State = 0;
								issetok = true;
								ischeckingflag = false;
							}
						}
						TV_switch_state.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext,R.color.hl_blue)));
					} else {
						TV_switch_state.setText(mContext.getResources().getString(
								R.string.openclockinfo22));
						switchState = 2;
						if (ischeckingflag) {
							if (SET_switch_State == 2) {
								GetuiApplication.dialogoutflag = true;
								if (myDialog != null && myDialog.isShowing()) {
									myDialog.dismiss();
									myDialog = null;
								}
								SET_switch_State = 0;
								ischeckingflag = false;
								issetok = true;
							}
						}
						TV_switch_state.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext,R.color.hl_gray4)));
					}
				}

			} else {
				switchState = 0;
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Closes with the same slide transition as the title bar's back arrow, then still passes
		// the key to the base class.
		case KeyEvent.KEYCODE_BACK: // 返回键
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Runs on the main thread: 1 is the 10-second command timeout, 2 hides the status text and 4
	 * sends brightness after a seek-bar release; 0 and 3 do nothing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				break;
			case 1:
				setBTNenable(false);
				break;
			case 2:
				TV_state.setVisibility(View.INVISIBLE);
				break;
			case 3:
				break;
			case 4:
				// Brightness is sent only when GxsUtil.checknetworkStatus passes; otherwise the
				// bar moves with no command sent and no value saved.
				if (GxsUtil.checknetworkStatus(mContext,
						getResources().getString(R.string.Network_not_available),
						0)) {
					savechange();
				}
				break;
			}
		}
	};

	/**
	 * Handles the close/rename request and the control response; the third action in the filter
	 * has no branch here and is ignored.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					BroadcastType.B_CloseSwitchActivity_REQ)) {
				String author = intent
						.getStringExtra(BroadcastType.I_CloseSwitchActivity);
				// The literal closerefresh closes the screen; any other value becomes the new zone
				// name in the title.
				if (author.equals("closerefresh")) {
					finish();
				} else {
					currentZoneName = author;
					mTitleBarView.setTitleText(currentZoneName);
				}
			} else if (intent.getAction().equals(
					BroadcastType.B_ControlDetector_RESP)) {
				// Cancels every pending timeout, including ones armed by earlier presses, before
				// reporting the result.
				handler.removeMessages(1);
				String author = intent.getStringExtra(BroadcastType.I_ControlDetector);
				ToastUtil.gxsLog("7777", "收到控制反馈广播author=" + author);
				// Success means the part that GxsUtil.getSubString selects with index 2 equals
				// YES; the bar position then becomes lightvalue.
				if (GxsUtil.getSubString(author, 2).equals("YES")) {
					setBTNenable(true);
					lightvalue = light_seekbar.getProgress();
					ToastUtil.gxsLog("7777", "操作成功");
				} else {
					String result = GxsUtil.getSubString(author, 2);
					ToastUtil.gxsLog("7777", "发送开/关指令失败");
					setBTNenable(false);
					try {
						// -1 has its own message; other codes are looked up with
						// GetuiApplication.errorCord and shown only when that returns non-empty
						// text.
						if (result.equals("-1")) {
							ToastUtil.toast(mContext, mContext
									.getResources()
									.getString(R.string.openclockinfo18));
						} else if (GetuiApplication.errorCord(result) != null
								&& !GetuiApplication.errorCord(result).equals("")) {
							ToastUtil.toast(mContext,
									GetuiApplication.errorCord(result));
						}
						if (myDialog != null && myDialog.isShowing()) {
							myDialog.dismiss();
							myDialog = null;
						}
					} catch (Exception ex) {

					}
					ToastUtil.gxsLog("7777", "" + result);
				}
			}
		}
	};

	/**
	 * Prevents a second registration when onResume runs again after a pause.
	 */
	private boolean receiverRegistered = false;

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_GetSmartDeviceState_RESP);
		intentFilter.addAction(BroadcastType.B_ControlDetector_RESP);
		intentFilter.addAction(BroadcastType.B_CloseSwitchActivity_REQ);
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
		stopflag = true;
		super.onDestroy();
		// After the receiver is removed, the first fragment is told to refresh; an exception from
		// either call is swallowed.
		try {
			unregisterReceiver(receiver);
			GetuiApplication.sendbroadcast(
					BroadcastType.B_FRAGMENT1_REFRESH_REQ,
					BroadcastType.I_FRAGMENT1_REFRESH, "");
		} catch (Exception e) {
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Reads the bar itself rather than the progress argument; 0 is shown as 1%, as in init and
		// savechange.
		if (light_seekbar.getProgress() == 0) {
			TV_progress.setText("1%");
		} else {
			TV_progress.setText(light_seekbar.getProgress() + "%");
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Only the release sends, so one drag produces a single brightness command through handler
		// message 4.
		handler.sendEmptyMessage(4);
	}
}
