/*
 * Controls one zone of a smart wall switch. It works out the switch model from the zone's action
 * bits, shows only the relays and dimmer that model has, and sends XML OPT commands as broadcasts
 * through GxsAppUtil.getHWcorrectinfos. Replies come back to the BroadcastReceiver registered in
 * onResume. A control reply re-enables the buttons and starts a burst of state queries, and a
 * state reply is stored and drawn by showinitView. The Handler runs the timed UI steps, and a pool
 * thread polls the device state every ten seconds until onDestroy sets stopflag.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.sellavio.bean.LoadedImage;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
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

public class ZeroLightSwitchMainActivity extends BaseActivity implements
		OnSeekBarChangeListener {
	private Context mContext;
	private TitleBarView mTitleBarView;
	private ArrayList<String> infovalues = new ArrayList<String>();
	private ArrayList<LoadedImage> items = new ArrayList<LoadedImage>();
	private TextView TV_showinfo1, TV_showinfo2, TV_showinfo3, TV_state,
			TV_progress,TV_switch_state;
	private Button BTN_open1, BTN_close1, BTN_open2, BTN_close2, BTN_open3,
			BTN_close3, BTN_Light_add, BTN_Light_dec, BTN_plan, BTN_particulars;
	private String currentZID, currentDevID, currentZoneName;
	GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();
	/**
	 * Set only in onDestroy; the ten-second polling loop and the post-success refresh thread both
	 * check it, and they stop at their next check after the activity is destroyed.
	 */
	private boolean stopflag = false;
	/**
	 * Becomes true in ISsetOK once a state report matches the code stored in SET_switch_State;
	 * each new successful control reply sets it back to false.
	 */
	private boolean issetok = false;
	private SeekBar light_seekbar;
	private RelativeLayout RL_SWITCH1, RL_SWITCH2, RL_SWITCH3, RL_seekbar;
	private Dialog myDialog;
	/**
	 * Limits the state-query error toast to the first failure seen by this activity instance;
	 * later failures are only logged.
	 */
	private boolean isfirstflag = true;
	private TextView tv_onlinestate;
	private ImageView img_online;
	/**
	 * While true, showinitView copies the device's reported brightness into the seekbar.
	 * savechange clears it and handler message 5 sets it again ten seconds later, so a reading
	 * taken just after the user moves the slider cannot pull the slider back.
	 */
	private boolean isfirstinflag = true;
	/**
	 * Model code set by init, one of 0x2001 to 0x2004; it stays 0 if the zone is not found, and
	 * then the model-dependent button cases send nothing.
	 */
	private int currentSwitchType;
	/**
	 * Expected-state code stored by the relay buttons; ISsetOK compares it with the code
	 * showinitView passes for each relay bit, and 0 means nothing is pending.
	 */
	private int SET_switch_State = 0;
	/**
	 * Tag sent with the initial QUARY command; a YES control reply carrying this tag in field 1
	 * leads to a full state request instead of the success path.
	 */
	private String C_GetStateFLAG = "GetzerolightStateFLAG";
	/**
	 * Turned on by a successful control reply; ISsetOK can match only while it is true, so state
	 * reports that arrive before any command are ignored.
	 */
	private boolean ischeckingflag=false;
	/**
	 * Created lazily in showinitView; the control-failure branch of the receiver uses it inside a
	 * try, so a failure before the first state reply only skips the seekbar restore.
	 */
	private DatabaseContext SDcard_dbContext;
	ArrayList<SmartHomeDevInfo> OneHWlist = new ArrayList<SmartHomeDevInfo>();
	private boolean lightseekbarmoveflag=false;
	/**
	 * Brightness percent read from preferences for a 0x2002 switch (0, meaning nothing stored,
	 * becomes 1) and refreshed from the seekbar after each successful command.
	 */
	private int lightvalue;
	/**
	 * Created with the default constructor while the activity is being built, so it runs on the
	 * main thread; the worker threads post here instead of touching views themselves.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 is the ten-second command timeout armed by setstateinfoshow; a control
			// reply removes it, and otherwise setBTNenable(false) shows the failure text and
			// re-enables the buttons.
			if (msg.what == 1) {
				setBTNenable(false);
			} else if (msg.what == 2) {
				// Message 2 hides the status text, 4 s after a success or 2 s after a failure.
				TV_state.setVisibility(View.INVISIBLE);
			} else if (msg.what == 3) {
				// Message 3 asks for the device state with tag control_stateflag; the answer
				// arrives as B_GetSmartDeviceState_RESP and ends in showinitView.
				GxsAppUtil.getHWcorrectinfos(mContext, currentDevID,
						currentZID, "", "", "control_stateflag", 0, 0, 0, 0,
						BroadcastType.B_GetSmartDeviceState_REQ,
						BroadcastType.I_GetSmartDeviceState);
			}else if(msg.what==4){
				// Message 4 comes from releasing the seekbar; the dimmer command is sent only when
				// the network check passes.
				if (GxsUtil.checknetworkStatus(
						mContext,
						getResources().getString(
								R.string.Network_not_available), 0)) {
					savechange();
				}
			}else if(msg.what==5){
				// Message 5 ends the ten-second window opened by savechange.
				isfirstinflag=true;
			}
		};
	};
	/**
	 * Each relay button shows the status text, disables itself until setBTNenable runs, stores its
	 * expected-state code, and then sends an ON or OFF OPT command. The channel number depends on
	 * the model, and every reply comes back as B_ControlDetector_RESP.
	 */
	private OnClickListener listener1 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.BTN_particulars:
				Intent mIntent=new Intent(ZeroLightSwitchMainActivity.this,
						SwitchSubActivity.class);
				mIntent.putExtra("ZID", currentZID);
				mIntent.putExtra("ZoneName", currentZoneName);
				mIntent.putExtra("DevID", currentDevID);
				startActivity(mIntent);
				break;

			case R.id.BTN_open1:
				setstateinfoshow();
				BTN_open1.setEnabled(false);
				SET_switch_State=5;
				ToastUtil.gxsLog("7777", "发送开启指令BTN_open1");
				switch (currentSwitchType) {
				// On model 0x2001 the first relay is channel 2; on the other three models it is
				// channel 1. For example, 0x2003 sends VAL ON with CH 1.
				case 0x2001:
					GxsAppUtil.getHWcorrectinfos(
							mContext,
							currentDevID,
							currentZID,
							"K_20X_OPT",
							"<OPT VAL=\"ON\" CH=\"2\" />",
							"OPEN1",
							0,
							0,
							0,
							0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				case 0x2002:
					GxsAppUtil.getHWcorrectinfos(
							mContext,
							currentDevID,
							currentZID,
							"K_20X_OPT",
							"<OPT VAL=\"ON\" CH=\"1\" />",
							"OPEN1",
							0,
							0,
							0,
							0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				case 0x2003:
					GxsAppUtil.getHWcorrectinfos(
							mContext,
							currentDevID,
							currentZID,
							"K_20X_OPT",
							"<OPT VAL=\"ON\" CH=\"1\" />",
							"OPEN1",
							0,
							0,
							0,
							0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				case 0x2004:
					GxsAppUtil.getHWcorrectinfos(
							mContext,
							currentDevID,
							currentZID,
							"K_20X_OPT",
							"<OPT VAL=\"ON\" CH=\"1\" />",
							"OPEN1",
							0,
							0,
							0,
							0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				}

				break;
			case R.id.BTN_close1:
				setstateinfoshow();
				BTN_close1.setEnabled(false);
				SET_switch_State=6;
				ToastUtil.gxsLog("7777", "发送开启指令BTN_close1");
				switch (currentSwitchType) {
				// Same channel choice as BTN_open1, with VAL OFF.
				case 0x2001:
					GxsAppUtil.getHWcorrectinfos(
							mContext,
							currentDevID,
							currentZID,
							"K_20X_OPT",
							"<OPT VAL=\"OFF\" CH=\"2\" />",
							"CLOSE1",
							0,
							0,
							0,
							0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				case 0x2002:
					GxsAppUtil.getHWcorrectinfos(
							mContext,
							currentDevID,
							currentZID,
							"K_20X_OPT",
							"<OPT VAL=\"OFF\" CH=\"1\" />",
							"CLOSE1",
							0,
							0,
							0,
							0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				case 0x2003:
					GxsAppUtil.getHWcorrectinfos(
							mContext,
							currentDevID,
							currentZID,
							"K_20X_OPT",
							"<OPT VAL=\"OFF\" CH=\"1\" />",
							"CLOSE1",
							0,
							0,
							0,
							0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				case 0x2004:
					GxsAppUtil.getHWcorrectinfos(
							mContext,
							currentDevID,
							currentZID,
							"K_20X_OPT",
							"<OPT VAL=\"OFF\" CH=\"1\" />",
							"CLOSE1",
							0,
							0,
							0,
							0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				}
				break;
			case R.id.BTN_open2:
				setstateinfoshow();
				SET_switch_State=3;
				BTN_open2.setEnabled(false);
				ToastUtil.gxsLog("7777", "发送开启指令BTN_open2");
				// The second relay exists only on 0x2003 (channel 4) and 0x2004 (channel 2); for
				// other models nothing is sent, and the message 1 timeout later restores the
				// buttons.
				switch (currentSwitchType) {
				case 0x2003:
					GxsAppUtil.getHWcorrectinfos(
							mContext,
							currentDevID,
							currentZID,
							"K_20X_OPT",
							"<OPT VAL=\"ON\" CH=\"4\" />",
							"OPEN2",
							0,
							0,
							0,
							0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				case 0x2004:
					GxsAppUtil.getHWcorrectinfos(
							mContext,
							currentDevID,
							currentZID,
							"K_20X_OPT",
							"<OPT VAL=\"ON\" CH=\"2\" />",
							"OPEN2",
							0,
							0,
							0,
							0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				}

				break;
			case R.id.BTN_close2:
				setstateinfoshow();
				SET_switch_State=4;
				BTN_close2.setEnabled(false);
				ToastUtil.gxsLog("7777", "发送开启指令BTN_close2");
				// Same channels as BTN_open2, with VAL OFF.
				switch (currentSwitchType) {
				case 0x2003:
					GxsAppUtil.getHWcorrectinfos(
							mContext,
							currentDevID,
							currentZID,
							"K_20X_OPT",
							"<OPT VAL=\"OFF\" CH=\"4\" />",
							"CLOSE2",
							0,
							0,
							0,
							0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				case 0x2004:
					GxsAppUtil.getHWcorrectinfos(
							mContext,
							currentDevID,
							currentZID,
							"K_20X_OPT",
							"<OPT VAL=\"OFF\" CH=\"2\" />",
							"CLOSE2",
							0,
							0,
							0,
							0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				}
				break;
			case R.id.BTN_open3:
				setstateinfoshow();
				BTN_open3.setEnabled(false);
				SET_switch_State=1;
				ToastUtil.gxsLog("7777", "发送开启指令BTN_open3");
				// The third relay is shown only for 0x2004 and always uses channel 4, so this
				// command does not check the model.
				GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
						"K_20X_OPT", "<OPT VAL=\"ON\" CH=\"4\" />", "OPEN3", 0,
						0, 0, 0, BroadcastType.B_ControlDetector_REQ,
						BroadcastType.I_ControlDetector);
				break;
			case R.id.BTN_close3:
				setstateinfoshow();
				BTN_close3.setEnabled(false);
				SET_switch_State=2;
				ToastUtil.gxsLog("7777", "发送开启指令BTN_close3");
				GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
						"K_20X_OPT", "<OPT VAL=\"OFF\" CH=\"4\" />", "CLOSE3",
						0, 0, 0, 0, BroadcastType.B_ControlDetector_REQ,
						BroadcastType.I_ControlDetector);
				break;

			case R.id.BTN_plan:
				// The plan button only shows a message; it sends no command.
				ToastUtil.toast(mContext, mContext.getResources().getString(
						R.string.openclockinfo16));
				break;

			// Brightness up is VAL ON on channel 5 for 0x2003 or channel 7 for 0x2004. Unlike the
			// relay buttons, it does not set SET_switch_State, so any earlier code stays in place.
			case R.id.BTN_Light_add:
				setstateinfoshow();

				BTN_Light_add.setEnabled(false);
				ToastUtil.gxsLog("7777", "发送开启指令BTN_Light_add");
				switch (currentSwitchType) {
				case 0x2003:
					GxsAppUtil.getHWcorrectinfos(
							mContext,
							currentDevID,
							currentZID,
							"K_20X_OPT",
							"<OPT VAL=\"ON\" CH=\"5\" />",
							"OPEN2",
							0,
							0,
							0,
							0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				case 0x2004:
					GxsAppUtil.getHWcorrectinfos(
							mContext,
							currentDevID,
							currentZID,
							"K_20X_OPT",
							"<OPT VAL=\"ON\" CH=\"7\" />",
							"OPEN2",
							0,
							0,
							0,
							0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				}
				break;
			case R.id.BTN_Light_dec:
				setstateinfoshow();
				BTN_Light_dec.setEnabled(false);
				ToastUtil.gxsLog("7777", "发送开启指令BTN_Light_dec");
				// Brightness down uses the same channels as BTN_Light_add with VAL OFF.
				switch (currentSwitchType) {
				case 0x2003:
					GxsAppUtil.getHWcorrectinfos(
							mContext,
							currentDevID,
							currentZID,
							"K_20X_OPT",
							"<OPT VAL=\"OFF\" CH=\"5\" />",
							"OPEN2",
							0,
							0,
							0,
							0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				case 0x2004:
					GxsAppUtil.getHWcorrectinfos(
							mContext,
							currentDevID,
							currentZID,
							"K_20X_OPT",
							"<OPT VAL=\"OFF\" CH=\"7\" />",
							"OPEN2",
							0,
							0,
							0,
							0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					break;
				}
				break;

			default:
				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.switch_main_activity);
		mContext = this;
		// When gotowelcomeactivity returns true the activity finishes before it reads the extras
		// or binds any views; otherwise the ZID, DevID and ZoneName extras feed every later lookup
		// and command.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {
			Intent intent = getIntent();
			currentZID = intent.getStringExtra("ZID");
			currentDevID = intent.getStringExtra("DevID");
			currentZoneName = intent.getStringExtra("ZoneName");
			findView();
			init();
		}
	}

	/**
	 * Must run before init, which uses every view field bound here.
	 */
	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		TV_showinfo1 = (TextView) findViewById(R.id.TV_showinfo1);
		TV_showinfo2 = (TextView) findViewById(R.id.TV_showinfo2);
		TV_showinfo3 = (TextView) findViewById(R.id.TV_showinfo3);
		TV_state = (TextView) findViewById(R.id.TV_state);
		TV_progress = (TextView) findViewById(R.id.TV_progress);
		light_seekbar = (SeekBar) findViewById(R.id.light_seekbar);
		tv_onlinestate = (TextView) findViewById(R.id.tv_onlinestate);
		TV_switch_state= (TextView) findViewById(R.id.TV_switch_state);

		RL_SWITCH1 = (RelativeLayout) findViewById(R.id.RL_SWITCH1);
		RL_SWITCH2 = (RelativeLayout) findViewById(R.id.RL_SWITCH2);
		RL_SWITCH3 = (RelativeLayout) findViewById(R.id.RL_SWITCH3);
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
		img_online = (ImageView) findViewById(R.id.img_online);
		BTN_particulars=(Button) findViewById(R.id.BTN_particulars);
	}
	

	/**
	 * Wires the listeners, picks the model and layout for the zone, sends the initial state query,
	 * and starts the polling loop. It runs once, from onCreate.
	 */
	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
				View.GONE);
		mTitleBarView.setTitleText(currentZoneName);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ZeroLightSwitchMainActivity.this.finish();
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
		light_seekbar.setProgress(50);
		BTN_plan.setOnClickListener(listener1);
		BTN_particulars.setOnClickListener(listener1);

		// Only the entry whose zone ID equals currentZID sets the model; an empty list leaves the
		// type at 0 and the layout unchanged.
		OneHWlist = GxsUtil.getOnedevzonesInfo(mContext, currentDevID);
		for (int i = 0; i < OneHWlist.size(); i++) {
			if (OneHWlist.get(i).getZoneID().equals(currentZID)) {
				String action = OneHWlist.get(i).getZoneAction();
				// bits 3 and 4 of the zone action select the switch model
				int type=0;
				if (GxsUtil.checklockBYTEstate(3, action))
					type=type+1;
				if (GxsUtil.checklockBYTEstate(4, action))
					type=type+2;
				// The two bits form a number from 0 to 3. For example, bit 3 set and bit 4 clear
				// gives 1, which is 0x2001; both set gives 3, which is 0x2004; neither set gives
				// 0x2002.
				switch (type) {
				case 0:
					currentSwitchType=0x2002;
					break;
				case 1:
					currentSwitchType=0x2001;
					break;
				case 2:
					currentSwitchType=0x2003;
					break;
				case 3:
					currentSwitchType=0x2004;
					break;

				default:
					break;
				}
			}

			// This runs on each pass of the loop, so passes before the matching zone see type 0
			// and change nothing, and every pass from the match onward applies the matched model's
			// layout.
			switch (currentSwitchType) {
			case 0x2001:
				RL_SWITCH1.setVisibility(View.VISIBLE);
				RL_SWITCH2.setVisibility(View.GONE);
				RL_SWITCH3.setVisibility(View.GONE);
				BTN_Light_add.setVisibility(View.GONE);
				BTN_Light_dec.setVisibility(View.GONE);
				TV_switch_state.setText(mContext.getResources().getString(R.string.switchinfo2));
				break;
			// Model 0x2002 is the only one with the dimmer slider; its last percent is kept per
			// zone in preferences under LOGIN_light_control plus the zone ID.
			case 0x2002:
				RL_SWITCH1.setVisibility(View.VISIBLE);
				RL_SWITCH2.setVisibility(View.GONE);
				RL_SWITCH3.setVisibility(View.GONE);
				BTN_Light_add.setVisibility(View.GONE);
				BTN_Light_dec.setVisibility(View.GONE);
				RL_seekbar.setVisibility(View.VISIBLE);
				TV_progress.setVisibility(View.VISIBLE);
				lightvalue=PreferenceUtil.readInt(mContext, "dev_login_", "LOGIN_light_control"+currentZID);
				if(lightvalue==0){
					lightvalue=1;
				}
				light_seekbar.setProgress(lightvalue);
				if (light_seekbar.getProgress() == 0) {
					TV_progress.setText("1%");
				} else {
					TV_progress.setText(new StringBuilder().append(
							light_seekbar.getProgress()).append("%").toString());
				}
				TV_progress.setText(new StringBuilder().append(
						lightvalue).append("%").toString());
				TV_switch_state.setText(mContext.getResources().getString(R.string.switchinfo1));
				break;
			// Model 0x2003 shows two relays plus the brightness up and down buttons.
			case 0x2003:
				RL_SWITCH1.setVisibility(View.VISIBLE);
				RL_SWITCH2.setVisibility(View.VISIBLE);
				RL_SWITCH3.setVisibility(View.GONE);
				BTN_Light_add.setText(mContext.getResources().getString(R.string.switchinfo3));
				BTN_Light_add.setVisibility(View.VISIBLE);
				BTN_Light_dec.setText(mContext.getResources().getString(R.string.switchinfo4));
				BTN_Light_dec.setVisibility(View.VISIBLE);
				TV_switch_state.setText(mContext.getResources().getString(R.string.switchinfo5));

				break;
			// Model 0x2004 shows all three relays plus the brightness buttons.
			case 0x2004:
				RL_SWITCH1.setVisibility(View.VISIBLE);
				RL_SWITCH2.setVisibility(View.VISIBLE);
				RL_SWITCH3.setVisibility(View.VISIBLE);
				BTN_Light_add.setText(mContext.getResources().getString(R.string.switchinfo3));
				BTN_Light_add.setVisibility(View.VISIBLE);
				BTN_Light_dec.setText(mContext.getResources().getString(R.string.switchinfo4));
				BTN_Light_dec.setVisibility(View.VISIBLE);
				TV_switch_state.setText(mContext.getResources().getString(R.string.switchinfo6));

				break;

			default:
				break;
			}

		}
		
		// The first query carries C_GetStateFLAG, so its success reply leads the receiver to
		// request the full device state rather than treat it as a finished command.
		GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
				"K_20X_OPT", "<OPT VAL=\"QUARY\" />", C_GetStateFLAG, 0, 0, 0,
				0, BroadcastType.B_ControlDetector_REQ,
				BroadcastType.I_ControlDetector);

		// Each pass sleeps 10 s, then queues message 3 at once and again 1 s later, so the state
		// is requested twice per cycle. stopflag is checked only after the sleep, so the loop can
		// end up to 10 s after onDestroy.
		GetuiApplication.cachedThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                try {
            while (!stopflag) {
                    Thread.sleep(10000);
                    handler.sendEmptyMessage(3);
                handler.sendEmptyMessageDelayed(3, 1000);
            }
                    ToastUtil.gxsLog("7777", "222退出线程");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

	}
	/**
	 * Sends the seekbar position as a dimmer step and saves it. It runs only through handler
	 * message 4, after the user releases the slider.
	 */
	private void savechange(){
		if (light_seekbar.getProgress() == 0) {
			TV_progress.setText("1%");
		} else {
			TV_progress.setText(new StringBuilder().append(
					light_seekbar.getProgress()).append("%").toString());
		}
		// the device step runs opposite to the seekbar position
		int creditsremoved=100-light_seekbar.getProgress();
        // For example, progress 30 gives step 70, and progress 100 gives step 0, which is raised
        // to 1 so the step is never zero.
        if(creditsremoved==0){
        	creditsremoved=1;
        }
        setstateinfoshow();
        // Removing the pending message 5 before rescheduling it means repeated drags keep
        // extending the ten-second window in which device readings leave the slider alone.
        isfirstinflag=false;
        handler.removeMessages(5);
        handler.sendEmptyMessageDelayed(5, 10000);
        GxsAppUtil.getHWcorrectinfos(
				mContext,
				currentDevID,
				currentZID,
				"K_20X_OPT",
				"<OPT VAL=\"TUN+\" CH=\"1\" STEP=\""+creditsremoved+"\" />",
				"TUN+",
				0,
				0,
				0,
				0,
				BroadcastType.B_ControlDetector_REQ,
				BroadcastType.I_ControlDetector);
        // The raw progress is saved, not the step; init reads it back for a 0x2002 switch.
        PreferenceUtil.write(mContext, "dev_login_", "LOGIN_light_control"+currentZID, light_seekbar.getProgress());
        lightseekbarmoveflag=true;
	}
	/**
	 * Shows the communicating text and arms the ten-second timeout (message 1); the receiver
	 * removes every pending message 1 as soon as any control reply arrives.
	 */
	private void setstateinfoshow(){
    	TV_state.setVisibility(View.VISIBLE);
		TV_state.setText(mContext.getResources().getString(R.string.communication));
		handler.sendEmptyMessageDelayed(1, 10000);
	}
	/**
	 * True shows the success text and false the failure text. Either way all control buttons are
	 * re-enabled, whichever one was pressed, and the status hide is rescheduled after clearing any
	 * earlier one.
	 */
	private void setBTNenable(boolean resultflag){
		if(resultflag)
			TV_state.setText(mContext.getResources().getString(R.string.zerolightinfo1));
		else{
			TV_state.setText(mContext.getResources().getString(R.string.openclockinfo14));
		}
		BTN_Light_add.setEnabled(true);
		BTN_Light_dec.setEnabled(true);
		BTN_close1.setEnabled(true);
		BTN_close2.setEnabled(true);
		BTN_close3.setEnabled(true);
		BTN_open1.setEnabled(true);
		BTN_open2.setEnabled(true);
		BTN_open3.setEnabled(true);
		handler.removeMessages(2);
		if(resultflag)
			handler.sendEmptyMessageDelayed(2, 4000);
		else{
			handler.sendEmptyMessageDelayed(2, 2000);
		}
	}
	/**
	 * Draws the stored record for this zone. Online (WAN or LAN) with bit 31 of Sample0 set shows
	 * remindinfo22 and the gray icon; otherwise the switch counts as online. When bit 29 is also
	 * set, bits 26, 27 and 28 give the on/off state of relays 1, 2 and 3. A missing record or an
	 * offline device shows remindinfo27.
	 */
	public void showinitView(){
		if(SDcard_dbContext==null){
			SDcard_dbContext = new DatabaseContext(mContext);
		    SdCardDBHelper dbOpenHelper = new SdCardDBHelper(SDcard_dbContext);
		    SDcard_dbContext.Set_dbOpenHelper(dbOpenHelper);
		}
		ArrayList<SmartHomeDevInfo> thisonehardwareinfos = SDcard_dbContext.findSmartHomeDev_Info(currentZID, GetuiApplication.UserName, "push.server.example");
		if(thisonehardwareinfos!=null&&thisonehardwareinfos.size()>0){
			if(GxsUtil.isOnline(currentDevID)||GxsUtil.isLANOnline(currentDevID)){
				ToastUtil.gxsLog("7777", ""+GxsUtil.getlowBYTEvalue(thisonehardwareinfos.get(0).getSample1()));
				if(GxsUtil.checklockBYTEstate(31, thisonehardwareinfos.get(0).getSample0())){
					tv_onlinestate.setText(mContext.getResources().getString(R.string.remindinfo22));
					tv_onlinestate.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext,R.color.hl_gray4)));
	    			img_online.setBackgroundResource(R.drawable.icon_online_2);

				}else{
					tv_onlinestate.setText(mContext.getResources().getString(R.string.remindinfo24));
					img_online.setBackgroundResource(R.drawable.icon_online);
					tv_onlinestate.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext,R.color.hl_gray4)));
	    			if(GxsUtil.checklockBYTEstate(29, thisonehardwareinfos.get(0).getSample0())){
	    				if(GxsUtil.checklockBYTEstate(26, thisonehardwareinfos.get(0).getSample0())){
	    					BTN_open1.setBackgroundResource(R.drawable.standy_status_2);
	    					BTN_close1.setBackgroundResource(R.drawable.standy_status);
	    					ISsetOK(1);
	    				}else{
	    					BTN_open1.setBackgroundResource(R.drawable.standy_status);
	    					BTN_close1.setBackgroundResource(R.drawable.standy_status_2);
	    					ISsetOK(2);
	    				}
	    				if(GxsUtil.checklockBYTEstate(27, thisonehardwareinfos.get(0).getSample0())){
	    					BTN_open2.setBackgroundResource(R.drawable.standy_status_2);
	    					BTN_close2.setBackgroundResource(R.drawable.standy_status);
	    					ISsetOK(3);
	    				}else{
	    					BTN_open2.setBackgroundResource(R.drawable.standy_status);
	    					BTN_close2.setBackgroundResource(R.drawable.standy_status_2);
	    					ISsetOK(4);
	    				}
	    				if(GxsUtil.checklockBYTEstate(28, thisonehardwareinfos.get(0).getSample0())){
	    					BTN_open3.setBackgroundResource(R.drawable.standy_status_2);
	    					BTN_close3.setBackgroundResource(R.drawable.standy_status);
	    					ISsetOK(5);
	    				}else{
	    					BTN_open3.setBackgroundResource(R.drawable.standy_status);
	    					BTN_close3.setBackgroundResource(R.drawable.standy_status_2);
	    					ISsetOK(6);
	    				}
	    				if(isfirstinflag){
	    					// The device reports brightness opposite to the slider, so it is
	    					// inverted: a value of 30 shows as 70, 100 becomes 0 and is then
	    					// raised to 1, and values above 100 are ignored.
	    					long value=GxsUtil.getLightBYTEvalue(thisonehardwareinfos.get(0).getSample0());
		    				if(value<=100){
		    					value=100-value;
		    					if(value==0){
		    						value=1;
		    					}
		            			light_seekbar.setProgress((int)value);
		    				}
	    				}
	    				
	    			}

				}
			
			}else{
    			tv_onlinestate.setText(mContext.getResources().getString(R.string.remindinfo27));
    			img_online.setBackgroundResource(R.drawable.icon_online_2);
			}
		}else{
			tv_onlinestate.setText(mContext.getResources().getString(R.string.remindinfo27));
			img_online.setBackgroundResource(R.drawable.icon_online_2);
		}
	}
	/**
	 * Acts at most once per successful command: a match clears the pending code and
	 * ischeckingflag, so later reports cannot match again until the next success.
	 */
	private void ISsetOK(int which){
		if(ischeckingflag&&SET_switch_State==which){
			SET_switch_State=0;
			issetok=true;
			ischeckingflag=false;
		}
	}

	/**
	 * The back key finishes with the same slide animation as the title bar button, and the event
	 * still goes to the superclass.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;

		default:
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Keeps onResume from registering the receiver twice. It is never reset and onPause does not
	 * unregister, so the receiver stays active from the first onResume until onDestroy.
	 */
	private boolean receiverRegistered = false;

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction(BroadcastType.B_GetSmartDeviceState_RESP);
		intentFilter
		.addAction(BroadcastType.B_ControlDetector_RESP);
		intentFilter
		.addAction(BroadcastType.B_CloseSwitchActivity_REQ);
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
		// Setting this before teardown lets the background threads stop at their next check.
		stopflag=true;
		super.onDestroy();
		// The unregister call is inside the try because it throws when registration never
		// happened, for example after finishing in onCreate; in that case the refresh broadcast
		// after it is not sent.
		try {
			 
			unregisterReceiver(receiver);
			GetuiApplication.sendbroadcast(BroadcastType. B_FRAGMENT1_REFRESH_REQ, BroadcastType.I_FRAGMENT1_REFRESH, "");

			} catch (Exception e) {

			}
	}
	/**
	 * Handles three actions: a close or rename request, device-state replies, and control-command
	 * replies.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastType.B_CloseSwitchActivity_REQ)) {
				String author = intent
						.getStringExtra(BroadcastType.I_CloseSwitchActivity);
				// The extra closerefresh finishes the activity; any other value is taken as the
				// zone's new name for the title.
				if (author.equals("closerefresh")){
					finish();
				}else{
					currentZoneName=author;
					mTitleBarView.setTitleText(currentZoneName);
				}
			}else if (intent.getAction().equals(BroadcastType.B_GetSmartDeviceState_RESP)) {
				String author = intent
						.getStringExtra(BroadcastType.I_GetSmartDeviceState);
				ToastUtil.gxsLog("7777", "收到查询配件状态的反馈广播");
				// Reply fields are read by position with getSubString: field 2 is YES on success
				// and field 4 is the zone ID. The global state is stored only when its smart ID
				// matches that zone.
				if(GxsUtil.getSubString(author, 2).equals("YES")){
					ToastUtil.gxsLog("7777", "收到查询配件状态的反馈正确");
					String zid=GxsUtil.getSubString(author, 4);
					if(GlobalArea.getSmartDeviceState()!=null){
						ToastUtil.gxsLog("7777", "getSmartID="+GlobalArea.getSmartDeviceState().getSmartID());
						ToastUtil.gxsLog("7777", "getSample0="+GlobalArea.getSmartDeviceState().getSample0());
						ToastUtil.gxsLog("7777", "getSample1="+GlobalArea.getSmartDeviceState().getSample1());
					}else
						ToastUtil.gxsLog("7777", "getSmartDeviceState=null");
					if(GlobalArea.getSmartDeviceState()!=null&&GlobalArea.getSmartDeviceState().getSmartID()!=null&&zid.equals(GlobalArea.getSmartDeviceState().getSmartID())){
						ToastUtil.gxsLog("7777", "getSmartDeviceState数据进行保存");
						GetuiApplication.cachedThreadPool.execute(new Runnable(){
			                @Override
			                public void run() {
			                    try {
			                  	  GetuiApplication.DatabaseContext_saveSmartHomeDev_Info(GlobalArea.getSmartDeviceState());
			                    } catch (Exception e) {
			                        e.printStackTrace();
			                    }
			                }
			            });
					}
					showinitView();
				}else{
					// On failure, field 3 holds the code: -1 gives openclockinfo17, other codes go
					// through errorCord, and only the first error in this activity is shown.
					String result=GxsUtil.getSubString(author, 3);
					ToastUtil.gxsLog("4444",""+result);
					try {
						if(result.equals("-1")){
							if(isfirstflag){
								isfirstflag=false;
								ToastUtil.toast(mContext, mContext.getResources().getString(
										R.string.openclockinfo17));
							}
						}else{
							if(GetuiApplication.errorCord(result)!=null&&!GetuiApplication.errorCord(result).equals("")){
								if(isfirstflag){
									isfirstflag=false;
									ToastUtil.toast(mContext, GetuiApplication.errorCord(result));
								}
							}  
						} 
					} catch (Exception e) {
					}
				}
			}else if(intent.getAction().equals(BroadcastType.B_ControlDetector_RESP)){
				// Removing message 1 first stops the pending timeout from overwriting the result
				// shown below.
				handler.removeMessages(1);	
				String author = intent
						.getStringExtra(BroadcastType.I_ControlDetector);
				ToastUtil.gxsLog("7788","收到控制反馈广播author="+author);
				if(GxsUtil.getSubString(author, 2).equals("YES")){
					// A reply to the initial query, recognised by its tag in field 1, requests the
					// full state with tag getopenstateflag instead of running the success path.
					if(GxsUtil.getSubString(author, 1).equals(C_GetStateFLAG)){
						GxsAppUtil.getHWcorrectinfos(mContext, currentDevID,
								currentZID, "", "", "getopenstateflag", 0, 0, 0, 0,
								BroadcastType.B_GetSmartDeviceState_REQ,
								BroadcastType.I_GetSmartDeviceState);
					}else{
						// Success re-enables the buttons, records the brightness, and arms
						// ISsetOK; the thread then queues message 3 ten times, one second apart,
						// so the new relay state shows soon.
						setBTNenable(true);
						lightvalue = light_seekbar.getProgress();
						ToastUtil.gxsLog("7777", "操作成功");
						ischeckingflag=true;
						issetok=false;
						Runnable nnThread = new Runnable() {
				            @Override
				            public void run() {
				                // The string literal is interned, so every refresh thread started
				                // here locks the same object, and a second burst waits until the
				                // first one ends.
				                synchronized ("222") {
				                    try {
				                        if (!stopflag) {
				                        	for(int i=0;i<10;i++){
				            			        Thread.sleep(1000);
				            			        handler.sendEmptyMessage(3);
				            			        ToastUtil.gxsLog("8888", "隔一秒刷新数据........");
				            		        } 
				                        }
				                        ToastUtil.gxsLog("8888", "222退出线程");
				                    } catch (Exception e) {
				                    }
				                }
				            }
				        };
				        new Thread(nnThread).start();
					}
				}else{
					// On failure the slider goes back to the stored device brightness, with the
					// same inversion and minimum of 1 as showinitView.
					try {
    					ArrayList<SmartHomeDevInfo> onehardwareinfos =SDcard_dbContext.findSmartHomeDev_Info(currentZID, GetuiApplication.UserName, "push.server.example");
	    				if(onehardwareinfos!=null&&onehardwareinfos.size()>0){
	    					long value=GxsUtil.getLightBYTEvalue(onehardwareinfos.get(0).getSample0());
	        				if(value<=100){
	        					value=100-value;
	        					if(value==0){
	        						value=1;
	        					}
	                			light_seekbar.setProgress((int)value);
		                		if (light_seekbar.getProgress() == 0) {
		                			TV_progress.setText("1%");
		                		} else {
		                			TV_progress.setText(new StringBuilder().append(
		                					light_seekbar.getProgress()).append("%").toString());
		                		}
	        				}
	    				}
    				} catch (Exception e) {
    							
    				}
					
					// The failure code is read from field 2. A value of -1 marks the device as
					// unreachable and shows the gray icon; other codes go through errorCord.
					String result=GxsUtil.getSubString(author, 2);
					ToastUtil.gxsLog("7777", "发送开/关指令失败");
					try {
						if(result.equals("-1")){
							ToastUtil.toast(mContext, mContext.getResources().getString(
									R.string.openclockinfo18));
							tv_onlinestate.setText(mContext.getResources().getString(R.string.remindinfo22));
							tv_onlinestate.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext,R.color.hl_gray4)));
				   			img_online.setBackgroundResource(R.drawable.icon_online_2);

						}else{
							if(GetuiApplication.errorCord(result)!=null&&!GetuiApplication.errorCord(result).equals("")){
								ToastUtil.toast(mContext, GetuiApplication.errorCord(result));
							}  
						}  
						if (myDialog != null && myDialog.isShowing()) {
							myDialog.dismiss();
				            myDialog = null;
						}  
					} catch (Exception e) {
					}
					ToastUtil.gxsLog("7777", ""+result);
				}
			}

		}
	};
	/**
	 * Only updates the label, showing 0 as 1% to match the minimum step; no command is sent while
	 * the slider moves.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (light_seekbar.getProgress() == 0) {
			TV_progress.setText("1%");
		} else {
			TV_progress.setText(new StringBuilder().append(
					light_seekbar.getProgress()).append("%").toString());
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Sending through message 4 on release means one dimmer command per drag, after the
		// network check in the handler.
		handler.sendEmptyMessage(4);
	}

}
