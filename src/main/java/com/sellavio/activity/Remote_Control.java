/*
 * Full-screen dialog-style screen that sends arm, disarm, SOS and mute commands to one device,
 * which is named in the launching intent. Each command button's touch handler checks that the
 * device is online. It then builds an AllParam describing how to reach the device, stores it in
 * GlobalArea and broadcasts a cancel-current-alarm request. A receiver for the matching response
 * sets the status text, updates the stored alarm flag and asks the Handler to fade the text. All
 * ring-animation and visibility changes go through the Handler by message code 0 to 4. A static
 * GetuiApplication flag is true while this screen is alive.
 */
package com.sellavio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.bean.DevListInfo;
import com.sellavio.common.AllParam;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;

import java.util.ArrayList;

public class Remote_Control extends BaseActivity {
	private Context mContext;
	private String remoteDevID, remoteDevname;
	private int remoteDevtype;
	private TextView TV_dev_state, TV_dev_name;
	private RelativeLayout RL_whole_ui;
	private Button btn_ON, btn_OFF, btn_sos, btn_mute, BTN_cannel;
	private ImageView img_remote, img_sdround;

	/**
	 * Message codes: 0 ends the ring animation and fades the status text in, 1 starts the ring
	 * animation, 2 hides the ring, 3 resets the remote image and shows the offline toast, 4 hides
	 * both the ring and the status text.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Sent by the response receiver after it has written the result text, so the fade
			// shows the new text.
			if (msg.what == 0) {
				//取消当前报警应答
				img_sdround.setAnimation(null);
				img_sdround.setVisibility(View.INVISIBLE);
				TV_dev_state.setVisibility(View.VISIBLE);
				textshow(true);
			} else if (msg.what == 1) {
				// Posted by sendremote_command right after the request broadcast, so the ring runs
				// while the reply is pending.
				Animation operatingAnim = AnimationUtils.loadAnimation(mContext,
						R.anim.tip);
				LinearInterpolator lin = new LinearInterpolator();
				operatingAnim.setInterpolator(lin);
				if (operatingAnim != null) {
					img_sdround.startAnimation(operatingAnim);
				}
			}

			else if (msg.what == 2) {

				img_sdround.setAnimation(null);
				img_sdround.setVisibility(View.INVISIBLE);
			} else if (msg.what == 3) {
				// Sent from any command button when neither online check passes for the device.
				img_remote.setBackgroundResource(R.drawable.pic_control01);
				ToastUtil.toast(mContext,
						getResources().getString(R.string.dev_offline_donot));
			} else if (msg.what == 4) {
				// Posted two seconds after the SOS refusal text is shown, so that text stays
				// visible for that long before it is hidden.
				img_sdround.setAnimation(null);
				img_sdround.setVisibility(View.INVISIBLE);
				TV_dev_state.setVisibility(View.INVISIBLE);
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.remote_control);
		mContext = this;
		// When this returns true the activity closes before findView and init, so no views are
		// bound and the receiver is never registered.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {
			GetuiApplication.is_in_remote_activity_flag = true;
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Scaling by 1.0 makes the dialog window exactly the display's size.
			lp.height = (int) (display.getHeight() * 1.0);
			lp.width = (int) (display.getWidth() * 1.0);
			
			// 1.0表示完全不透明,0.0表示完全透明
			lp.alpha = (float) 1.0;
			// Dims the content behind the window to 80 percent.
			lp.dimAmount = (float) 0.8;
			getWindow().setAttributes(lp);
			setFinishOnTouchOutside(true);
			findView();
			init();
		}

	}

	private void findView() {
		TV_dev_state = (TextView) findViewById(R.id.TV_dev_state);
		TV_dev_name = (TextView) findViewById(R.id.TV_dev_name);
		RL_whole_ui = (RelativeLayout) findViewById(R.id.RL_whole_ui);
		img_remote = (ImageView) findViewById(R.id.img_remote);
		img_sdround = (ImageView) findViewById(R.id.img_sdround);
		btn_ON = (Button) findViewById(R.id.btn_ON);
		btn_mute = (Button) findViewById(R.id.btn_mute);
		btn_sos = (Button) findViewById(R.id.btn_sos);
		btn_OFF = (Button) findViewById(R.id.btn_OFF);
		BTN_cannel = (Button) findViewById(R.id.BTN_cannel);

	}

	private void init() {
		// Without extras the device ID and name stay null and the type stays 0.
		Bundle bundle = getIntent().getExtras();// 获取参数
		if (bundle != null) {

			remoteDevID = bundle.getString("remoteDevID");
			remoteDevname = bundle.getString("remoteDevname");
			// The type read under "getDecType" later decides which zone ID isopen looks for.
			remoteDevtype = bundle.getInt("getDecType");
		}
		// Touch listeners are used instead of click listeners so the pressed image can be shown on
		// ACTION_DOWN and restored on ACTION_UP.
		ButtonListener buttonListener = new ButtonListener();
		btn_ON.setOnTouchListener(buttonListener);
		btn_OFF.setOnTouchListener(buttonListener);
		btn_sos.setOnTouchListener(buttonListener);
		btn_mute.setOnTouchListener(buttonListener);
		BTN_cannel.setOnTouchListener(buttonListener);
		TV_dev_name.setText(remoteDevname);
		TV_dev_state.setVisibility(View.INVISIBLE);
		img_sdround.setVisibility(View.INVISIBLE);

		// A tap on the background area also closes the screen.
		RL_whole_ui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Remote_Control.this.finish();
			}
		});

	}

	/**
	 * Reads how many zones are stored for the device, then checks the stored zone IDs ZONEZID0 up
	 * to count minus one. It looks for "00000001" on IS360type devices and "00000004" otherwise.
	 * The first match's index goes to getopenState. For example, with 3 zones and a match at index
	 * 2, the result is getopenState(id, 2). A count of 0 or no match gives false.
	 */
	private boolean isopen(String currentdevID, int devtype) {
		String ZoneID = "00000001";
		// 获取该ID下有没有布防计划
		int plannumber = PreferenceUtil.readInt(mContext, "dev_id_"
				+ currentdevID, "ZONEZONES_SIZE");
		if (plannumber > 0) {
			for (int i = 0; i < plannumber; i++) {
				if (GxsUtil.IS360type(devtype)) {
					if (SavePreference.readOneDevInfo(mContext, currentdevID,
							"ZONEZID" + i).equals(ZoneID)) {
						return getopenState(currentdevID, i);
					}
				}

				else {
					if (SavePreference.readOneDevInfo(mContext, currentdevID,
							"ZONEZID" + i).equals("00000004")) {
						return getopenState(currentdevID, i);
					}
				}

			}
		}
		return false;
	}

	// 获取布防状态
	private boolean getopenState(String currentdevID, int i) {
		boolean isOpen;
		// The stored action is parsed as a decimal int, and bit 15 (0x8000, 32768) marks the zone
		// as armed. For example, 32769 is 0x8001, so the zone is armed, while 1 is not. A
		// non-numeric value throws NumberFormatException, which the touch handler's catch
		// swallows, so nothing is sent.
		int count = Integer.valueOf(SavePreference.readOneDevInfo(mContext,
				currentdevID, "ZONEZONEACTION" + i));
		if ((count & 0x8000) == 32768) {
			isOpen = true;
		} else {
			isOpen = false;
		}
		return isOpen;
	}

	// 文字消失动画
	private void textshow(boolean isshow) {
		// Clearing first stops any fade still running. With isshow false, clearing is the only
		// effect.
		TV_dev_state.setAnimation(null);
		if (isshow) {
			// Fades from 0 to 1 over 2000 ms. When the fade ends, the text is hidden, so each
			// result is shown for about two seconds.
			AlphaAnimation alp = new AlphaAnimation(0.0f, 1.0f);// 从完全透明到完全不透明
			alp.setDuration(2000);// 持续时间
			alp.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					TV_dev_state.setVisibility(View.INVISIBLE);
				}
			});
			TV_dev_state.setAnimation(alp);
		}
	}

	/**
	 * For each command button, ACTION_DOWN shows the pressed image. ACTION_UP restores it and, if
	 * the device is online either remotely or on the LAN, sends that button's command code.
	 */
	class ButtonListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Any exception thrown while handling a touch is silently dropped.
			try {

				switch (v.getId()) {
				case R.id.btn_ON:

					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (GxsUtil.isOnline(remoteDevID)
								|| GxsUtil.isLANOnline(remoteDevID)) {
							img_remote
									.setBackgroundResource(R.drawable.pic_control01);
							// Code 8 is matched by the receiver's "8" result, which stores ALARMEN
							// as 1.
							sendremote_command(8);

						} else {
							handler.sendEmptyMessage(3);
						}
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						img_remote.setBackgroundResource(R.drawable.pic_control);
					}
					break;

				case R.id.btn_OFF:
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (GxsUtil.isOnline(remoteDevID)
								|| GxsUtil.isLANOnline(remoteDevID)) {
							img_remote
									.setBackgroundResource(R.drawable.pic_control01);
							// Code 4 is matched by the receiver's "4" result, which stores ALARMEN
							// as 0.
							sendremote_command(4);

						} else {
							handler.sendEmptyMessage(3);
						}
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						img_remote.setBackgroundResource(R.drawable.pic_control);
					}
					break;
				case R.id.btn_sos:
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (GxsUtil.isOnline(remoteDevID)
								|| GxsUtil.isLANOnline(remoteDevID)) {
							// SOS is sent only when isopen finds the device's zone armed.
							// Otherwise a local notice is shown and no request is made.
							if (isopen(remoteDevID, remoteDevtype)) {
								img_remote
										.setBackgroundResource(R.drawable.pic_control01);
								sendremote_command(1);
							} else {
								img_remote
										.setBackgroundResource(R.drawable.pic_control01);
								TV_dev_state.setVisibility(View.VISIBLE);
								TV_dev_state.setText(getResources().getString(
										R.string.remoteinfo));
								handler.sendEmptyMessageDelayed(4, 2000);// 此处保证一定显示出文字信息

							}

						} else {
							handler.sendEmptyMessage(3);

						}
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						img_remote.setBackgroundResource(R.drawable.pic_control);
					}
					break;
				case R.id.btn_mute:
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (GxsUtil.isOnline(remoteDevID)
								|| GxsUtil.isLANOnline(remoteDevID)) {
							img_remote
									.setBackgroundResource(R.drawable.pic_control01);

							// Code 2 is the mute/reset command.
							sendremote_command(2);
						} else {
							handler.sendEmptyMessage(3);
						}
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						img_remote.setBackgroundResource(R.drawable.pic_control);
					}
					break;
				case R.id.BTN_cannel:
					if (event.getAction() == MotionEvent.ACTION_UP) {
						finish();
					}

					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						
					}
					break;

				default:
					break;
				}
			} catch (Exception e) {

			}
			// Returning false leaves the event unconsumed for other handlers.
			return false;

		}

	}
	private void sendremote_command(int remoteState) {
		// With no network the method returns before any broadcast or animation.
		if (!GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0)) {
			return;
		}
		// The shared counter is bumped once for each command that passes the network check.
		GetuiApplication.PUC_ID++;
		AllParam gxsinternet = new AllParam();
		gxsinternet = getAllParamdata();
		// The instruct ID joins the device ID and command code with "%", so device D with code 4
		// gives "D%4".
		gxsinternet.setInstructID(remoteDevID + "%" + remoteState);
		gxsinternet.setRemoteState(remoteState);
		// The request broadcast carries only an empty string, so whoever handles it must read the
		// command from GlobalArea. This call must therefore come before the broadcast.
		GlobalArea.setAllParam(gxsinternet);// 发送广播消息拿到该对象
		GetuiApplication.sendbroadcast(BroadcastType.B_CancelCurrentAlarm_REQ,
				BroadcastType.I_CancelCurrentAlarm, "");//发送取消当前报警请求
		handler.sendEmptyMessage(1);// 先播放动画
		
	}
	private AllParam getAllParamdata() {
		// Flags 0 and 1 fill mode 1 from the first database row plus the stored login. Flags 2 and
		// 3 fill mode 0 from the LAN device info. Any other flag returns a default AllParam with
		// no device ID.
		int correctonlineflag = GxsUtil.deceiveOnlineFlag(remoteDevID);
		AllParam gxsinternet = new AllParam();
		if (correctonlineflag == 1 || correctonlineflag == 0) {
			ArrayList<InternetSetInfo> zjqdevinf = GetuiApplication.DatabaseService_findOneLanDeviceListInfo(remoteDevID);
			// With no matching row, every field stays at its default.
			if (zjqdevinf != null && zjqdevinf.size() > 0) {
				gxsinternet.setDevID(remoteDevID);
				gxsinternet.setLocalIp(zjqdevinf.get(0).getLocalIP());
				gxsinternet.setMode(1);
				gxsinternet.setMsgPort(0);
				gxsinternet.setPassword(PreferenceUtil.readString(mContext,
						"dev_login_", "LOGIN_CET_password"));
				gxsinternet.setTransIP(zjqdevinf.get(0).getP2pIp());
				gxsinternet.setTransport(zjqdevinf.get(0).getP2pPort());
				gxsinternet.setUser(PreferenceUtil.readString(mContext,
						"dev_login_", "LOGIN_CET_username"));

			}
		} else if (correctonlineflag == 2 || correctonlineflag == 3) { // 局域网的情况
			gxsinternet.setMode(0);
			DevListInfo devinf = new DevListInfo();
			devinf = GxsUtil.get_OneLanDevinfo(remoteDevID);
			if (devinf != null) {
				gxsinternet.setMsgPort(devinf.getPort());
				gxsinternet.setLocalIp(devinf.getIp());
				gxsinternet.setDevID(devinf.getDevID());
			}

		} else {
			// 公网离线的情况
		}
		return gxsinternet;
	}
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The response string is split with getSubString: field 1 is "YES" on success, field 3
			// is the device ID and field 4 is the command code being answered.
			if (action.equals(BroadcastType.B_CancelCurrentAlarm_RESP)) {
				String msgstr = intent
						.getStringExtra(BroadcastType.I_CancelCurrentAlarm);
				if (GxsUtil.getSubString(msgstr, 1).equals("YES")) {// 请求成功
					String devid = GxsUtil.getSubString(msgstr, 3);
					String result = GxsUtil.getSubString(msgstr, 4);
					if (result.equals("1")) {// SOS
						TV_dev_state.setText(getResources().getString(
								R.string.remote_sos));
					} else if (result.equals("2")) { // 重置消音
						TV_dev_state.setText(getResources().getString(
								R.string.remote_mute));
					} else if (result.equals("4")) { // 关报警
						TV_dev_state.setText(getResources().getString(
								R.string.remote_off));
						// Only the off and on results change the persisted ALARMEN flag and the
						// in-memory list. SOS and mute results only set text.
						PreferenceUtil.write(mContext, "dev_id_" + devid,
								"ALARMEN", "0");
						saveRuntimeAlarmState(0, devid);
					} else if (result.equals("8")) { // 开报警
						TV_dev_state.setText(getResources().getString(
								R.string.remote_on));
						PreferenceUtil.write(mContext, "dev_id_" + devid,
								"ALARMEN", "1");
						saveRuntimeAlarmState(1, devid);
					}

				} else {// 请求失败
					String result = GxsUtil.getSubString(msgstr, 4);
					if (result.equals("1")) {// SOS
						TV_dev_state.setText(getResources().getString(
								R.string.remote_sos_fail));
					} else if (result.equals("2")) { // 重置消音
						TV_dev_state.setText(getResources().getString(
								R.string.remote_mute_fail));
					} else if (result.equals("4")) { // 关报警
						TV_dev_state.setText(getResources().getString(
								R.string.remote_off_fail));
					} else if (result.equals("8")) { // 开报警
						TV_dev_state.setText(getResources().getString(
								R.string.remote_on_fail));
					}

				}
				// Sent for every response of this action, whether it succeeded or failed.
				handler.sendEmptyMessage(0);
			}
		}
	};
//同步列表
	private void saveRuntimeAlarmState(int alarm, String devid) {
		// Updates the first entry with a matching device ID and stops. If no entry matches,
		// nothing changes.
		for (int j = 0; j < GxsUtil.DevlistruntimeInfos.size(); j++) {
			if (GxsUtil.DevlistruntimeInfos.get(j).getDevID().equals(devid)) {
				GxsUtil.DevlistruntimeInfos.get(j).setAlarm(alarm);
				break;
			}
		}

	}



	/**
	 * Guards against registering the receiver twice across repeated resumes. It is never reset, so
	 * registration happens at most once per instance.
	 */
	private boolean receiverRegistered = false;
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		// The flag is set again on each resume as well as in onCreate.
		GetuiApplication.is_in_remote_activity_flag = true;
		intentFilter.addAction(BroadcastType.B_CancelCurrentAlarm_RESP);
		if (!receiverRegistered) {
			mContext.registerReceiver(receiver, intentFilter);
			receiverRegistered = true;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {// 在注销广播接收器时防止没注册就无法注销
			// The flag is cleared before unregistering so that it is reset even if unregistering
			// throws.
			GetuiApplication.is_in_remote_activity_flag = false;
			mContext.unregisterReceiver(receiver); // 取消广播监听器
		} catch (Exception e) {
		}

	}

}
