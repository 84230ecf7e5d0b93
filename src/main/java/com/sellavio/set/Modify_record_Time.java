/*
 * Edits the chosen device's alarm interval and alarm play time, then saves both back to the
 * device. On start the cached values are loaded into the fields and into SaveBuF. Leaving the
 * screen by the title arrow or the back key compares the fields with SaveBuF. If they match, the
 * screen closes; if not, it tries to save. A save sends ALARM_CONTROL XML and starts a pool thread
 * that polls saveoutflag for 30 seconds. The receiver or the back key sets that flag, and a
 * timeout posts failure code 2.
 */
package com.sellavio.set;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.ClearEditText;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

public class Modify_record_Time extends BaseActivity {
	private Context mContext;
	private TitleBarView mTitleBarView;
	private ClearEditText ET_modify_delay_time;
	private ClearEditText ET_modify_play_time;
	private Dialog myDialog;
	private boolean saveoutflag = false;
	/**
	 * Captured once when the activity is built. The preference writes in the handler use this
	 * copy, not the current Choosed_DevID.
	 */
	private String devid = GetuiApplication.Choosed_DevID;
	/**
	 * Cached values: [0] record time, [1] interval, [2] play time. Comparableequals checks indexes
	 * 1 and 2 against the fields.
	 */
	private String[] SaveBuF;
	private String BroadcastTAG = "Audio_Settings";
	private boolean issaveflag = false;
	/**
	 * Counts failed validations during a save attempt. On the second failure savechange gives up
	 * and closes the screen.
	 */
	private int outflag = 0;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (myDialog != null) {
				myDialog.dismiss();
				myDialog = null;
			}
			// Code 0 writes both values to preferences and closes. Code 2 comes from a NO reply or
			// the polling timeout; it tells the sender to stop and shows a failure toast. Code 3
			// loads the cached values into the fields.
			if (msg.what == 0) {
				PreferenceUtil.write(mContext, "dev_id_" + devid, "ALARMINTERVAL", ET_modify_delay_time.getText().toString());
				PreferenceUtil.write(mContext, "dev_id_" + devid, "ALARMALM_TIME", ET_modify_play_time.getText().toString());
				ToastUtil.toast(mContext, getResources().getString(R.string.Save_successful));
				finish();
				overridePendingTransition(0, R.anim.activity_down);
			} else if (msg.what == 1) {
				ToastUtil.toast(mContext, getResources().getString(R.string.Network_anomalies_query_fails));
			} else if (msg.what == 2) {
				GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam, "");
				ToastUtil.toast(mContext, getResources().getString(R.string.failed_save));
			} else if (msg.what == 3) {
				SaveBuF = new String[] { SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "ALARMREC_TIME"),
						SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "ALARMINTERVAL"),
						SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "ALARMALM_TIME") };
				ET_modify_delay_time.setText(SaveBuF[1]);
				ET_modify_play_time.setText(SaveBuF[2]);
				
			}
		}
	};
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BroadcastType.B_SetParam_RESP)) {
				// Setting this flag before checking the result ends the polling thread even when
				// the reply matches neither string.
				saveoutflag = true;
				String result = intent.getStringExtra(BroadcastType.I_SetParam);
				// Only "YES%Audio_Settings%255" or "NO%Audio_Settings%255" trigger an action; any
				// other result is ignored. B_CFGUpdate_RESP is in the filter, but this receiver
				// never acts on it.
				String str = "YES%" + BroadcastTAG + "%255";
				if (result.equals(str)) {
					handler.sendEmptyMessage(0);
				} else {
					str = "NO%" + BroadcastTAG + "%255";
					if (result.equals(str)) {
						handler.sendEmptyMessage(2);
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_record_time);
		mContext = this;
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {
			findView();
			init();
		}

	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		ET_modify_delay_time = (ClearEditText) findViewById(R.id.ET_modify_delay_time);
		ET_modify_play_time = (ClearEditText) findViewById(R.id.ET_modify_play_time);
	}

	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		mTitleBarView.setTitleText(R.string.record_time_set);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.save);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Comparableequals()) {
					finish();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				} else {
					if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0)) {
						if (GxsUtil.isOnline(GetuiApplication.Choosed_DevID) || GxsUtil.isLANOnline(GetuiApplication.Choosed_DevID)) {
							savechange();
						} else {
							ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
							finish();
						}
					} else {
						finish();
					}
				}
			}
		});
		// Loads the cached values on the handler rather than directly, so the fields are filled
		// after init returns.
		handler.sendEmptyMessage(3);
	}
	
	private boolean isConform() {
		// Accepts an interval of 60–300 and a play time of 0–300. Empty text never reaches
		// parseInt because is_null_value runs first, but non-numeric text would throw.
		if (!(Integer.parseInt(ET_modify_delay_time.getText().toString()) >= 60 && Integer.parseInt(ET_modify_delay_time.getText().toString()) <= 300)) {
			ToastUtil.toast(mContext, getResources().getString(R.string.timeinfo41));
			return false;
		}
		if (!(Integer.parseInt(ET_modify_play_time.getText().toString()) >= 0 && Integer.parseInt(ET_modify_play_time.getText().toString()) <= 300)) {
			ToastUtil.toast(mContext, getResources().getString(R.string.timeinfo61));
			return false;
		}
		return true;
	}

	
	private boolean is_null_value() {
		if (ET_modify_delay_time.getText().toString().isEmpty()) {
			ToastUtil.toast(mContext, getResources().getString(R.string.timeinfo8));
			return false;
		}
		if (ET_modify_play_time.getText().toString().isEmpty()) {
			ToastUtil.toast(mContext, getResources().getString(R.string.timeinfo9));
			return false;
		}
		return true;
	}
	
	private void savechange() {
		// Set before validation. Once set, a later back press with unsaved changes just closes
		// instead of retrying.
		issaveflag = true;
		String xml;
		String alarmsttime = ET_modify_delay_time.getText().toString();
		if(alarmsttime==null||alarmsttime.equals("")){
			alarmsttime = "60";
		}
		if (is_null_value()&&isConform() ) {
			xml = MakeXML.getALARM_CONTROL_Xml(GetuiApplication.PUC_ID++ + "", SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID,"ALARMEN"),
					SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "ALARMPRE_REC_TIME"),
					SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "ALARMREC_TIME"), alarmsttime, ET_modify_play_time.getText().toString());
			MakeXML.sendGXSBordcast(xml, BroadcastTAG);
			myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
			// 300 sleeps of 100 ms give a 30-second wait. The loop clears saveoutflag on exit so
			// the next save starts fresh.
			GetuiApplication.cachedThreadPool.execute(new Runnable() {

				public void run() {
					try {
						// wait up to 30 seconds for the response
						for (int i = 0; i < 30 * 10; i++) {
							Thread.sleep(100);
							if (saveoutflag) {
								saveoutflag = false;
								return;
							}
						}
						// Reached only when no reply and no back press arrived within 30 s.
						handler.sendEmptyMessage(2);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			outflag ++;
			if(outflag > 1){
				finish();
			}
		}
		
	}

	private boolean Comparableequals(){
		// A null cached value counts as a match, so a field with nothing cached never blocks
		// leaving the screen.
		if ((SaveBuF[1] == null || SaveBuF[1].equals(ET_modify_delay_time.getText().toString())) 
				&& (SaveBuF[2] == null || SaveBuF[2].equals(ET_modify_play_time.getText().toString()))) {
			return true;
		}
		return false;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A back press during a save closes the dialog and sets saveoutflag so the polling
			// thread stops without posting a failure. It then tells the sender to stop.
			if (myDialog != null) {
				if (myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
					saveoutflag = true;
					GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam, "");
					return super.onKeyUp(keyCode, event);
				}
			}
			if(Comparableequals()){
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}else{
				if(!issaveflag){
					savechange();
				}else{
					finish();
				}
				
			}
		}
		// Returns false after handling back itself, instead of passing the event on to the
		// superclass.
		return false;
	}

	private boolean receiverRegistered = false;
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_SetParam_RESP);
		intentFilter.addAction(BroadcastType.B_CFGUpdate_RESP);
		// The guard stops repeated onResume calls from registering the receiver again.
		if (!receiverRegistered) {
			mContext.registerReceiver(receiver, intentFilter);
			receiverRegistered = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}
}
