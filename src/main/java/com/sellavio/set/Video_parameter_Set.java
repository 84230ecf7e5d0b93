/*
 * Activity that lets the user adjust four image values of the currently chosen device with sliders
 * and push them to it as an XML request. The sliders are filled through handler message 3 from
 * stored device info, and a snapshot of those values is kept so back navigation can tell whether
 * anything changed. Saving or resetting sends a broadcast, shows a progress dialog and starts a
 * thread that polls a flag for up to about 60 seconds. The broadcast receiver matches the device
 * reply and posts handler messages that persist values, show a toast or close the screen. The
 * receiver is registered on resume and removed in onDestroy.
 */
package com.sellavio.set;

import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.FileUtil;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

public class Video_parameter_Set extends Activity implements
		OnSeekBarChangeListener{

	private TitleBarView mTitleBarView; // 标题栏
	private SeekBar brightness_seekbar;// 亮度
	private SeekBar contrast_seekbar;// 对比度
	private SeekBar saturation_seekbar;// 饱和度
	private SeekBar tonal_seekbar;// 色调
	private TextView TV_brightness_count;
	private TextView TV_contrast_count;
	private TextView TV_saturation_count;
	private TextView TV_tonal_count;
	private Button bt_reset;
	private Context mContext;
	/**
	 * Snapshot of the four slider values as strings, taken each time message 3 loads them;
	 * Comparableequals compares the live sliders against it.
	 */
	private String[] SaveBuF;
	/**
	 * Set by any set-parameter reply or by a back-press cancel, so the save polling thread stops
	 * without posting the timeout message.
	 */
	private boolean saveoutflag = false;
	/**
	 * Same role as saveoutflag but for the reset polling thread; only reset replies or a
	 * back-press cancel set it.
	 */
	private boolean resetoutflag = false;
	private Dialog myDialog;
	/**
	 * Device id read once when the activity instance is created; later changes to the shared
	 * choice do not reach this screen.
	 */
	private String devid = GetuiApplication.Choosed_DevID;
	/**
	 * Sent with each request and expected back inside the reply extra, so this screen reacts only
	 * to replies tagged with its own name.
	 */
	private String BroadcastTAG = "Video_parameter_Set";
	/**
	 * Reply suffix for reset requests; save replies are matched against the suffix 255 instead.
	 */
	private int resetTAG = 18;
	/**
	 * Set once a save has been attempted, so a second back press after a save closes the screen
	 * instead of sending another save.
	 */
	private boolean issaveflag = false;
	private boolean receiverRegistered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_parameter_set);
		mContext = Video_parameter_Set.this;
		findView();
		init();
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		brightness_seekbar = (SeekBar) findViewById(R.id.brightness_seekbar);
		contrast_seekbar = (SeekBar) findViewById(R.id.contrast_seekbar);
		saturation_seekbar = (SeekBar) findViewById(R.id.saturation_seekbar);
		tonal_seekbar = (SeekBar) findViewById(R.id.tonal_seekbar);
		TV_brightness_count = (TextView) findViewById(R.id.TV_brightness_count);
		TV_contrast_count = (TextView) findViewById(R.id.TV_contrast_count);
		TV_saturation_count = (TextView) findViewById(R.id.TV_saturation_count);
		TV_tonal_count = (TextView) findViewById(R.id.TV_tonal_count);
		// These labels show the layout's default progress; the stored values replace them when
		// message 3 runs.
		TV_brightness_count.setText(String.valueOf(brightness_seekbar.getProgress())+"%");
		TV_contrast_count.setText(String.valueOf(contrast_seekbar.getProgress())+"%");
		TV_saturation_count.setText(String.valueOf(saturation_seekbar.getProgress())+"%");
		TV_tonal_count.setText(String.valueOf(tonal_seekbar.getProgress())+"%");
		bt_reset = (Button) findViewById(R.id.btn_reset);
		// With this listener attached, onProgressChanged keeps each label in sync, including when
		// message 3 sets progress in code.
		brightness_seekbar.setOnSeekBarChangeListener(this);
		contrast_seekbar.setOnSeekBarChangeListener(this);
		saturation_seekbar.setOnSeekBarChangeListener(this);
		tonal_seekbar.setOnSeekBarChangeListener(this);
		
	}

	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE,
				View.GONE, View.GONE);
		mTitleBarView.setTitleText(R.string.video_parameter_set);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.save);

		mTitleBarView.setBtnLeftOnclickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unchanged values close the screen at once; otherwise the edits are saved, and
				// the screen closes only after the reply or a timeout.
				if (Comparableequals()) {
					finish();
					 overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
				} else {
					savechange();
				}
			}
		});

		bt_reset.setOnClickListener(listener1);

		// Posted rather than run inline, so loading and the snapshot happen after onCreate
		// returns.
		handler.sendEmptyMessage(3);
	}
	private void savechange() {
		issaveflag = true;
		// The request id is taken from the shared counter and then incremented, so every request
		// gets a new id; the mirror value is passed through unchanged from stored device info.
		String sendxml = MakeXML.getVIDEO_IMAGE_VALUE_Xml((GetuiApplication.PUC_ID++) + "", 
				SavePreference.readOneDevInfo(Video_parameter_Set.this, devid, "IMAGEMIRROR"),
				String.valueOf(brightness_seekbar.getProgress()),
				String.valueOf(contrast_seekbar.getProgress()),
				String.valueOf(saturation_seekbar.getProgress()),
				String.valueOf(tonal_seekbar.getProgress()));
		MakeXML.sendGXSBordcast(sendxml, BroadcastTAG);
		
		// Clears a flag left over from an earlier reply or cancel, which would otherwise end the
		// new wait immediately.
		saveoutflag = false;
		myDialog = MyProgressDialog.show(mContext,getResources().getString(R.string.communication), false, true);
		new Thread() {
			public void run() {
				try {
					// 600 rounds of 100 ms give a wait of about 60 s; a set flag breaks out before
					// the decrement, so waittime stays above 0 and no timeout is posted.
					int waittime = 600;
					while (waittime > 0) {
						Thread.sleep(100);
						if (saveoutflag) {
							saveoutflag = false;
							break;
						}
						waittime--;
					}
					if (waittime == 0) {
						handler.sendEmptyMessage(2);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * Runs on the main thread and dismisses any open progress dialog before acting on the message
	 * code.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (myDialog != null) {
				myDialog.dismiss();
				myDialog = null;
			}
			// Successful save: the slider values are written under the same key names that message
			// 3 reads, then the screen closes.
			if (msg.what == 0) {
				PreferenceUtil.write(mContext, "dev_id_" + devid,"IMAGEB", String.valueOf(brightness_seekbar.getProgress()));
				PreferenceUtil.write(mContext, "dev_id_" + devid,"IMAGEC", String.valueOf(contrast_seekbar.getProgress()));
				PreferenceUtil.write(mContext, "dev_id_" + devid,"IMAGES", String.valueOf(saturation_seekbar.getProgress()));
				PreferenceUtil.write(mContext, "dev_id_" + devid,"IMAGEH", String.valueOf(tonal_seekbar.getProgress()));
				ToastUtil.toast(mContext, getResources().getString(R.string.Save_successful));
				finish();
				overridePendingTransition(0, R.anim.activity_down);
			} else if (msg.what == 1) {
				 ToastUtil.toast(mContext, getResources().getString(R.string.Network_anomalies_query_fails));
			} else if (msg.what == 2) {
				GetuiApplication.sendbroadcast(
						BroadcastType.B_StopSendParam_REQ,
						BroadcastType.I_StopSendParam, "");
				ToastUtil.toast(mContext, getResources().getString(R.string.failed_save));
				finish();
			} else if (msg.what == 3) {
				try {
					brightness_seekbar.setProgress(Integer.parseInt(SavePreference.readOneDevInfo(mContext, devid, "IMAGEB")));
					TV_brightness_count.setText(String.valueOf(brightness_seekbar.getProgress())+"%");
					contrast_seekbar.setProgress(Integer.parseInt(SavePreference.readOneDevInfo(mContext, devid, "IMAGEC")));
					TV_contrast_count.setText(String.valueOf(contrast_seekbar.getProgress())+"%");
					saturation_seekbar.setProgress(Integer.parseInt(SavePreference.readOneDevInfo(mContext, devid, "IMAGES")));
					TV_saturation_count.setText(String.valueOf(saturation_seekbar.getProgress())+"%");
					tonal_seekbar.setProgress(Integer.parseInt(SavePreference.readOneDevInfo(mContext, devid,"IMAGEH")));
					TV_tonal_count.setText(String.valueOf(tonal_seekbar.getProgress())+"%");
				} catch (Exception e) {
					brightness_seekbar.setProgress(50);
					TV_brightness_count.setText("50%");
					contrast_seekbar.setProgress(50);
					TV_contrast_count.setText("50%");
					saturation_seekbar.setProgress(50);
					TV_saturation_count.setText("50%");
					tonal_seekbar.setProgress(50);
					TV_tonal_count.setText("50%");
					ToastUtil.gxsLog("Video_parameter_Set", "error Video_parameter_Set");
				}
				// Taken after the try or the catch, so the snapshot always equals what the sliders
				// now show.
				SaveBuF = new String[]{
						String.valueOf(brightness_seekbar.getProgress()),
						String.valueOf(contrast_seekbar.getProgress()),
						String.valueOf(saturation_seekbar.getProgress()),
						String.valueOf(tonal_seekbar.getProgress())};
			} else if (msg.what == 5) {
				 ToastUtil.toast(mContext, getResources().getString(R.string.set_failure));
			}
		};
	};

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Reads the value from the bar rather than the progress argument and ignores fromUser, so
		// programmatic changes update the labels as well.
		switch (seekBar.getId()) {
		case R.id.brightness_seekbar:
			TV_brightness_count.setText(String.valueOf(seekBar.getProgress()) +"%");
			break;
		case R.id.contrast_seekbar:
			TV_contrast_count.setText(String.valueOf(seekBar.getProgress()) +"%");
			break;
		case R.id.saturation_seekbar:
			TV_saturation_count.setText(String.valueOf(seekBar.getProgress()) +"%");
			break;
		case R.id.tonal_seekbar:
			TV_tonal_count.setText(String.valueOf(seekBar.getProgress()) +"%");
			break;
		default:
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	private OnClickListener listener1 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_reset:
				resetoutflag = false;
				// Uses the request builder with an extra "1" argument and sends it with resetTAG,
				// so its reply is told apart from a save reply.
				String sendxml = MakeXML.getVIDEO_IMAGE_VALUE_Xml((GetuiApplication.PUC_ID++) + "", "1",
						SavePreference.readOneDevInfo(Video_parameter_Set.this, devid, "IMAGEMIRROR"),
						String.valueOf(brightness_seekbar.getProgress()),
						String.valueOf(contrast_seekbar.getProgress()),
						String.valueOf(saturation_seekbar.getProgress()),
						String.valueOf(tonal_seekbar.getProgress()));
				MakeXML.sendGXSBordcast(sendxml, BroadcastTAG, resetTAG);
				myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
				new Thread() {
					public void run() {
						try {
							int waittime = 600;
							while (waittime > 0) {
								Thread.sleep(100);
								if (resetoutflag) {
									resetoutflag = false;
									break;
								}
								waittime--;
							}
							if (waittime == 0) {
								handler.sendEmptyMessage(2);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}.start();
				break;
			}
		}
	};

	
	/**
	 * A null snapshot entry counts as a match; all four values must match for the result to be
	 * true.
	 */
	private boolean Comparableequals() {
		if ((SaveBuF[0] == null || SaveBuF[0].equals(String.valueOf(brightness_seekbar.getProgress())))
				&& (SaveBuF[1] == null || SaveBuF[1].equals(String.valueOf(contrast_seekbar.getProgress())))
				&& (SaveBuF[2] == null || SaveBuF[2].equals(String.valueOf(saturation_seekbar.getProgress())))
				&& (SaveBuF[3] == null || SaveBuF[3].equals(String.valueOf(tonal_seekbar.getProgress())))) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back while waiting cancels the wait: both flags are set so the polling threads exit
			// without the timeout message, and a stop request is broadcast.
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
				saveoutflag = true;
				resetoutflag = true;
				GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ,
						BroadcastType.I_StopSendParam, "");
				return super.onKeyUp(keyCode, event);
			}else if (Comparableequals()) {
				finish();
				 overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			}else {
				// The first back press with unsaved changes saves them; a later press after a save
				// attempt just closes the screen.
				if (!issaveflag) {
					savechange();
				}else {
					finish();
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	/*---------------------------------Register Broadcast-----------------------------------*/
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_SetParam_RESP);
		intentFilter.addAction(BroadcastType.B_CFGUpdate_RESP);
		// The receiver is registered on the first resume and unregistered only in onDestroy.
		if (!receiverRegistered) {
			mContext.registerReceiver(receiver, intentFilter);
			receiverRegistered = true;
		}
	}

	/*---------------------------------UnRegister Broadcast-----------------------------------*/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistered here rather than in onPause, which matches the register-once logic in
		// onResume.
		mContext.unregisterReceiver(receiver);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BroadcastType.B_SetParam_RESP)) { // 信令回复
				// Set for every set-parameter reply, including reset replies, so any reply ends
				// the save wait.
				saveoutflag = true;
				String author = intent.getStringExtra(BroadcastType.I_SetParam);
				// The reply extra has the form result%tag%code; for example
				// "YES%Video_parameter_Set%255" confirms a save.
				if (author.equals("YES%"+BroadcastTAG+"%"+255)) {
					handler.sendEmptyMessage(0);
				} else if (author.equals("NO%"+BroadcastTAG+"%"+255)) {
					handler.sendEmptyMessage(2);
				}else if(author.equals("YES%"+BroadcastTAG+"%"+ resetTAG)){
					resetoutflag = true;
					MakeXML.sendGXSREFRESHBordcast();
				}else if(author.equals("NO%"+BroadcastTAG+"%"+ resetTAG)){
					resetoutflag = true;
					handler.sendEmptyMessage(5);
				}
			}else if (action.equals(BroadcastType.B_CFGUpdate_RESP)) {
				String updateID = intent.getStringExtra(BroadcastType.I_CFGUpdate);
				// Without an update id there is no file name to load, so the sliders are left as
				// they are.
				if (updateID == null || updateID.equals("")) {
					return;
				}
				// Stored info is refreshed from the device file only when it exists; message 3
				// reloads the sliders and the snapshot either way.
				if (FileUtil.fileIsExists(FileUtil.getDevMXLPath() + updateID + ".xml")) {
					SavePreference.getxmldata(Video_parameter_Set.this, updateID + ".xml");
				}
				handler.sendEmptyMessage(3);
			}
		}
	};


}
