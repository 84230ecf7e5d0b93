/*
 * Shows four audio parameters of the chosen device (encoding, channel type, sample rate, sample
 * size), lets the user pick new ones from lists, and sends them to the device. Stored per-device
 * values are turned into display names through the device's parsed XML description. On save, the
 * shown names are mapped back to values, packed by MakeXML into a request and broadcast. A
 * background thread then waits up to 60 seconds while the BroadcastReceiver sets flags that end
 * the wait. The Handler turns message codes into UI work: 0 stores the values and closes, 2
 * reports failure, 3 reloads the display, and 5 reports a refused reset.
 */
package com.sellavio.set;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.adapter.DialogListAdapter;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.LoadedImage;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.FileUtil;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.CustomDialog;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.util.ArrayList;

public class Audio_Settings extends Activity {
	private TitleBarView mTitleBarView;
	private RelativeLayout RL_AUDIOCODE, RL_AUDIOTYPE, RL_AUDIOSAMPLERATE,
			RL_AUDIOSAMPLESIZE;
	private TextView tv_AUDIOCODE, tv_AUDIOTYPE, tv_AUDIOSAMPLERATE,
			tv_AUDIOSAMPLESIZE;
	private Context mContext;
	// DialogList列表设置
	private ArrayList<LoadedImage> items;
	private DialogListAdapter listAdapter;
	/**
	 * Text of the target view at the moment the dialog opened, handed to DialogListAdapter.
	 */
	private String BUF;
	/**
	 * Names of the list currently open; a dialog row position indexes straight into this list in
	 * listener2.
	 */
	private ArrayList<String> infovalues = new ArrayList<String>();
	private CustomDialog dialog;
	/**
	 * View that the open picker dialog writes its chosen name into.
	 */
	private TextView TextViewBUF;
	/**
	 * Names shown after the last load (message 3). Comparableequals compares the current texts
	 * with them to detect unsaved edits, in the order code, type, sample rate, sample size.
	 */
	private String[] SaveBuF;
	private Dialog myDialog;
	// 标志位
	private boolean saveoutflag = false;
	/**
	 * Read once when the activity is built, so the whole screen works on the device chosen before
	 * it opened.
	 */
	private String devid = GetuiApplication.Choosed_DevID;
	// 设置回传标志位
	private String BroadcastTAG = "Audio_Settings";
	// 恢复默认设置回传标志位
	private Button bt_reset;
	/**
	 * Set by the receiver or the back key to end the reset wait thread early.
	 */
	private boolean resetoutflag = false;
	/**
	 * Appended to the reset request's tag, so a reply ending in "%19" is told apart from a save
	 * reply, which ends in "%255".
	 */
	private int resetTAG = 19;
	/**
	 * Set once savechange has run; a later back press then just finishes instead of sending again.
	 */
	private boolean issaveflag = false;
	private boolean receiverRegistered = false;

	/**
	 * Starts as an empty instance and is replaced by the device's parsed description in onCreate.
	 */
	GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio_set);
		items = new ArrayList<LoadedImage>();
		mContext = this;
		// Any exception is ignored, leaving gxsXMLinfo as the field's default instance.
		try {
			gxsXMLinfo = GxsAppUtil.GET_One_Dev_xml_Info(devid);
		} catch (Exception e) {

		}
		// findView must run before init, because init attaches listeners to the views found here.
		findView();
		init();
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		RL_AUDIOCODE = (RelativeLayout) findViewById(R.id.RL_AUDIOCODE);
		RL_AUDIOTYPE = (RelativeLayout) findViewById(R.id.RL_AUDIOTYPE);
		RL_AUDIOSAMPLERATE = (RelativeLayout) findViewById(R.id.RL_AUDIOSAMPLERATE);
		RL_AUDIOSAMPLESIZE = (RelativeLayout) findViewById(R.id.RL_AUDIOSAMPLESIZE);

		tv_AUDIOCODE = (TextView) findViewById(R.id.tv_AUDIOCODE);
		tv_AUDIOTYPE = (TextView) findViewById(R.id.tv_AUDIOTYPE);
		tv_AUDIOSAMPLERATE = (TextView) findViewById(R.id.tv_AUDIOSAMPLERATE);
		tv_AUDIOSAMPLESIZE = (TextView) findViewById(R.id.tv_AUDIOSAMPLESIZE);

		bt_reset = (Button) findViewById(R.id.bt_reset);
	}

	private void init() {
		this.mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
				View.GONE);
		this.mTitleBarView.setTitleText(R.string.audio_set);
		this.mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		this.mTitleBarView.setBtnRightText(R.string.save);
		mTitleBarView.setBtnLeftOnclickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Unchanged settings close at once; changed ones are sent first, and the screen
				// closes only when message 0 or 2 arrives.
				if (Comparableequals()) {
					finish();
					Audio_Settings.this.overridePendingTransition(
							R.anim.slide_in_left, R.anim.slide_out_right);
				} else {
					savechange();

				}
			}
		});
		RL_AUDIOCODE.setOnClickListener(listener1);
		bt_reset.setOnClickListener(listener1);
		RL_AUDIOTYPE.setOnClickListener(listener1);
		RL_AUDIOSAMPLERATE.setOnClickListener(listener1);
		RL_AUDIOSAMPLESIZE.setOnClickListener(listener1);
		// Queued rather than called directly, so SaveBuF and the texts are filled on the next pass
		// of the main loop.
		handler.sendEmptyMessage(3);
	}

	/**
	 * Sends the four shown settings plus the stored MICVOL and SPKVOL to the device and waits for
	 * the reply.
	 */
	private void savechange() {
		issaveflag = true;
		saveoutflag = false;
		// PUC_ID++ uses the current id and then advances it, so each request gets a fresh id. The
		// type value is passed before the code value.
		String params = MakeXML.getAUDIO_Xml(GetuiApplication.PUC_ID++ + "",
				SavePreference.findvalue(mContext, tv_AUDIOTYPE, "VALUE",
						gxsXMLinfo.getAUDIOTYPESlist(), gxsXMLinfo),
				SavePreference.findvalue(mContext, tv_AUDIOCODE, "VALUE",
						gxsXMLinfo.getAUDIOCODESlist(), gxsXMLinfo),
				SavePreference.findvalue(mContext, tv_AUDIOSAMPLERATE, "VALUE",
						gxsXMLinfo.getAUDIOSAMPLERATESlist(), gxsXMLinfo),
				SavePreference.findvalue(mContext, tv_AUDIOSAMPLESIZE, "VALUE",
						gxsXMLinfo.getAUDIOSAMPLESIZESlist(), gxsXMLinfo),SavePreference.readOneDevInfo(mContext,devid,"MICVOL"),SavePreference.readOneDevInfo(mContext,devid,"SPKVOL"));
		MakeXML.sendGXSBordcast(params, BroadcastTAG);
		// Any later handler message dismisses this progress dialog before doing its own work.
		myDialog = MyProgressDialog.show(mContext,
				getResources().getString(R.string.communication), false, true);
		// Polls every 100 ms, 600 times, which is 60 seconds. A reply or back press sets
		// saveoutflag and the thread returns quietly; otherwise message 2 stops the send and
		// reports failure.
		new Thread() {
			public void run() {
				try {
					for (int i = 0; i < 600; i++) {
						Thread.sleep(100);
						if (saveoutflag) {
							saveoutflag = false;
							return;
						}
					}
					handler.sendEmptyMessage(2);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * True when every shown text equals the name from the last load; a null loaded name counts as
	 * equal. For example, a loaded rate of "8000" with "16000" now shown gives false, so leaving
	 * triggers a save.
	 */
	private boolean Comparableequals() {
		return (SaveBuF[0] == null || SaveBuF[0].equals(tv_AUDIOCODE.getText()
				.toString()))
				&& (SaveBuF[1] == null 
						|| SaveBuF[1].equals(tv_AUDIOTYPE.getText().toString()))
				&& (SaveBuF[2] == null 
						|| SaveBuF[2].equals(tv_AUDIOSAMPLERATE.getText()
								.toString()))
				&& (SaveBuF[3] == null 
						|| SaveBuF[3].equals(tv_AUDIOSAMPLESIZE.getText().toString()));
	}

	/**
	 * 接收信息及跳转
	 */
	private Handler handler = new Handler() {
		// The progress dialog is closed first for every message code, including ones with no
		// branch below.
		@Override
		public void handleMessage(Message msg) {
			if (myDialog != null) {
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == 0) {
				// The success reply stores the chosen values under "dev_id_"+devid, so the next
				// load (message 3) shows them as the baseline.
				PreferenceUtil.write(mContext,"dev_id_"+devid,"AUDIOTYPE",SavePreference.findvalue(mContext, tv_AUDIOTYPE, "VALUE",
						gxsXMLinfo.getAUDIOTYPESlist(), gxsXMLinfo));
				PreferenceUtil.write(mContext,"dev_id_"+devid,"AUDIOCODE",SavePreference.findvalue(mContext, tv_AUDIOCODE, "VALUE",
						gxsXMLinfo.getAUDIOCODESlist(), gxsXMLinfo));
				PreferenceUtil.write(mContext,"dev_id_"+devid,"AUDIOSAMPLERATE",SavePreference.findvalue(mContext, tv_AUDIOSAMPLERATE, "VALUE",
						gxsXMLinfo.getAUDIOSAMPLERATESlist(), gxsXMLinfo));
				PreferenceUtil.write(mContext,"dev_id_"+devid,"AUDIOSAMPLESIZE",SavePreference.findvalue(mContext, tv_AUDIOSAMPLESIZE, "VALUE",
						gxsXMLinfo.getAUDIOSAMPLESIZESlist(), gxsXMLinfo));

				ToastUtil.toast(mContext, getResources().getString(R.string.Save_successful));
				finish();
				Audio_Settings.this.overridePendingTransition(0,
						R.anim.activity_down);
			} else if (msg.what == 1) {
				ToastUtil.toast(mContext, getResources().getString(R.string.Network_anomalies));
			} else if (msg.what == 2) {
				// Reached on timeout or a NO reply to a save or reset; asks for sending to stop,
				// then closes the screen.
				GetuiApplication.sendbroadcast(
						BroadcastType.B_StopSendParam_REQ,
						BroadcastType.I_StopSendParam, "");
				ToastUtil.toast(mContext, getResources().getString(R.string.failed_save));
				finish();
			} else if (msg.what == 3) {

				// Stored values are mapped to display names through the parsed lists, and these
				// names become the baseline used by Comparableequals.
				SaveBuF = new String[] {
						SavePreference.findName(mContext, SavePreference
								.readOneDevInfo(mContext, devid, "AUDIOCODE"),
								"NAME", gxsXMLinfo.getAUDIOCODESlist(),
								gxsXMLinfo),
						SavePreference.findName(mContext, SavePreference
								.readOneDevInfo(mContext, devid, "AUDIOTYPE"),
								"NAME", gxsXMLinfo.getAUDIOTYPESlist(),
								gxsXMLinfo),
						SavePreference.findName(
								mContext,
								SavePreference.readOneDevInfo(mContext, devid,
										"AUDIOSAMPLERATE"), "NAME",
								gxsXMLinfo.getAUDIOSAMPLERATESlist(),
								gxsXMLinfo),
						SavePreference.findName(
								mContext,
								SavePreference.readOneDevInfo(mContext, devid,
										"AUDIOSAMPLESIZE"), "NAME",
								gxsXMLinfo.getAUDIOSAMPLESIZESlist(),
								gxsXMLinfo) };

				tv_AUDIOCODE.setText(SaveBuF[0]);
				tv_AUDIOTYPE.setText(SaveBuF[1]);
				tv_AUDIOSAMPLERATE.setText(SaveBuF[2]);
				tv_AUDIOSAMPLESIZE.setText(SaveBuF[3]);
			} else if (msg.what == 5) {
				// The device refused the reset; the screen stays open with its current texts.
				ToastUtil.toast(mContext, getResources().getString(R.string.set_failure));
			}
		}
	};

	/**
	 * Opens a picker for the touched row, or sends a reset for the reset button.
	 */
	private View.OnClickListener listener1 = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.RL_AUDIOCODE:
				// Cleared so that dialog row positions line up with this list; an empty parsed
				// list opens no dialog at all.
				infovalues.clear();
				if (gxsXMLinfo != null) {
					if (gxsXMLinfo.getAUDIOCODESlist().size() != 0) {
						for (int i = 0; i < gxsXMLinfo.getAUDIOCODESlist()
								.size(); i++) {
							infovalues.add(gxsXMLinfo.getAUDIOCODESlist()
									.get(i).get("NAME"));
						}
						buildingDialog(tv_AUDIOCODE, getResources().getString(R.string.audio_encoding));
					}
				} else {
					eerorShow();
				}
				break;
			// 恢复默认设置
			case R.id.bt_reset:
				// Cleared before the wait thread starts, so a flag left from an earlier reset
				// cannot end this wait at once.
				resetoutflag = false;
				// The reset request carries "1" ahead of the current values and is sent with
				// resetTAG.
				String params = MakeXML.getAUDIO_Xml(GetuiApplication.PUC_ID++
						+ "", "1",
						SavePreference.findvalue(mContext, tv_AUDIOTYPE,
								"VALUE", gxsXMLinfo.getAUDIOTYPESlist(),
								gxsXMLinfo),
						SavePreference.findvalue(mContext, tv_AUDIOCODE,
								"VALUE", gxsXMLinfo.getAUDIOCODESlist(),
								gxsXMLinfo),
						SavePreference.findvalue(mContext, tv_AUDIOSAMPLERATE,
								"VALUE", gxsXMLinfo.getAUDIOSAMPLERATESlist(),
								gxsXMLinfo),
						SavePreference.findvalue(mContext, tv_AUDIOSAMPLESIZE,
								"VALUE", gxsXMLinfo.getAUDIOSAMPLESIZESlist(),
								gxsXMLinfo),SavePreference.readOneDevInfo(mContext,devid,"MICVOL"),SavePreference.readOneDevInfo(mContext,devid,"SPKVOL"));
				MakeXML.sendGXSBordcast(params, BroadcastTAG, resetTAG);
				myDialog = MyProgressDialog
						.show(mContext, getResources().getString(R.string.communication),
								false, true);
				// Same 60-second wait as savechange. On a YES reply the receiver asks for a config
				// refresh instead, and the resulting CFGUpdate sends message 3, which also closes
				// the progress dialog.
				new Thread() {
					public void run() {
						try {
							for (int i = 0; i < 600; i++) {
								Thread.sleep(100);
								if (resetoutflag) {
									resetoutflag = false;
									return;
								}
							}
							handler.sendEmptyMessage(2);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}.start();
				break;
			case R.id.RL_AUDIOTYPE:
				infovalues.clear();
				if (gxsXMLinfo != null) {
					if (gxsXMLinfo.getAUDIOTYPESlist().size() != 0) {
						for (int i = 0; i < gxsXMLinfo.getAUDIOTYPESlist()
								.size(); i++) {
							infovalues.add(gxsXMLinfo.getAUDIOTYPESlist()
									.get(i).get("NAME"));
						}
						buildingDialog(tv_AUDIOTYPE, getResources().getString(R.string.sound_channel));
					}
				} else {
					eerorShow();
				}
				break;
			case R.id.RL_AUDIOSAMPLERATE:
				infovalues.clear();
				if (gxsXMLinfo != null) {
					if (gxsXMLinfo.getAUDIOSAMPLERATESlist().size() != 0) {
						for (int i = 0; i < gxsXMLinfo
								.getAUDIOSAMPLERATESlist().size(); i++) {
							infovalues.add(gxsXMLinfo
									.getAUDIOSAMPLERATESlist().get(i)
									.get("NAME"));
						}
						buildingDialog(tv_AUDIOSAMPLERATE, getResources().getString(R.string.sampling_rate));
					}
				} else {
					eerorShow();
				}
				break;
			case R.id.RL_AUDIOSAMPLESIZE:
				infovalues.clear();
				if (gxsXMLinfo != null) {
					if (gxsXMLinfo.getAUDIOSAMPLESIZESlist().size() != 0) {
						for (int i = 0; i < gxsXMLinfo
								.getAUDIOSAMPLESIZESlist().size(); i++) {
							infovalues.add(gxsXMLinfo
									.getAUDIOSAMPLESIZESlist().get(i)
									.get("NAME"));
						}
						buildingDialog(tv_AUDIOSAMPLESIZE, getResources().getString(R.string.sampling_ebit_wide));
					}
				} else {
					eerorShow();
				}
				break;
			default:
				break;
			}
		}
	};

	private void eerorShow() {
		ToastUtil.toast(mContext, getResources().getString(R.string.parsing_error));
	}

	/**
	 * Wraps each name in a LoadedImage with a null second argument, keeping the same order so
	 * positions still match infovalues.
	 */
	void setlist(ArrayList<String> num) {
		items.clear();
		for (int i = 0; i < num.size(); i++) {
			LoadedImage item = new LoadedImage(num.get(i), null);
			items.add(item);
		}
	}

	/**
	 * The chosen name replaces the target view's text only; nothing is sent until the user saves.
	 */
	AdapterView.OnItemClickListener listener2 = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (TextViewBUF != null)
				TextViewBUF.setText(infovalues.get(position));
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};

	/**
	 * Records the target view and its current text, then shows a list dialog built over items.
	 */
	void buildingDialog(TextView TV, String Title) {
		setlist(infovalues);
		BUF = TV.getText().toString();
		TextViewBUF = TV;
		listAdapter = new DialogListAdapter(mContext, items, BUF,
				R.layout.dialoglist);
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this,
				R.layout.custom_dialog_layout);
		customBuilder
				.setTitle(Title)
				.setNegativeButton(getResources().getString(R.string.app_cancle),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		dialog = customBuilder.create();
		// The list view is looked up inside the dialog's own layout, so this must follow create().
		ListView mylist = (ListView) dialog.findViewById(R.id.mylist);
		mylist.setAdapter(listAdapter);
		mylist.setOnItemClickListener(listener2);
		dialog.show();
	}

	/**
	 * Receives the device's replies to set requests and notices of updated config files.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BroadcastType.B_SetParam_RESP)) {
				// Set for any SetParam reply, including reset replies, so a pending save wait also
				// ends.
				saveoutflag = true;
				String BD = intent.getStringExtra(BroadcastType.I_SetParam);
				// The extra has the form answer%tag%code; for example "YES%Audio_Settings%255" is
				// a successful save.
				if (BD.equals("YES%" + BroadcastTAG + "%" + 255)) {
					handler.sendEmptyMessage(0);
				} else if (BD.equals("NO%" + BroadcastTAG + "%" + 255)) {
					handler.sendEmptyMessage(2);
				} else if (BD.equals("YES%" + BroadcastTAG + "%" + resetTAG)) {
					resetoutflag = true;
					MakeXML.sendGXSREFRESHBordcast();
				} else if (BD.equals("NO%" + BroadcastTAG + "%" + resetTAG)) {
					resetoutflag = true;
					handler.sendEmptyMessage(5);
				}
			} else if (action.equals(BroadcastType.B_CFGUpdate_RESP)) {
				// An empty or missing name is ignored. Otherwise the device XML is parsed again if
				// its file exists, and the display is reloaded either way.
				String cfgName = intent
						.getStringExtra(BroadcastType.I_CFGUpdate);
				if (cfgName != null && !cfgName.equals("")) {
					String devxmlPath = FileUtil.getDevMXLPath() + cfgName
							+ ".xml";
					if (FileUtil.fileIsExists(devxmlPath)) {
						SavePreference.getxmldata(mContext, cfgName + ".xml");
					}
					handler.sendEmptyMessage(3);
				}
			}
		}
	};

	/**
	 * A back press during a pending request sets both flags so the wait threads exit without
	 * message 2, and asks for sending to stop. Otherwise it acts like the title bar's back button,
	 * except that a second press after a save simply closes.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (myDialog != null) {
				if (myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
					saveoutflag = true;
					resetoutflag = true;
					GetuiApplication.sendbroadcast(
							BroadcastType.B_StopSendParam_REQ,
							BroadcastType.I_StopSendParam, "");
					return super.onKeyUp(keyCode, event);
				}
			}
			if (Comparableequals()) {
				finish();
				Audio_Settings.this.overridePendingTransition(
						R.anim.slide_in_left, R.anim.slide_out_right);
			} else {
				if (!issaveflag) {
					savechange();
				} else {
					finish();
				}
			}
			break;
		}
		// Every key, including a handled back press, returns false here.
		return false;

	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_SetParam_RESP);
		intentFilter.addAction(BroadcastType.B_CFGUpdate_RESP);
		// Registered on the first resume and removed only in onDestroy.
		if (!receiverRegistered) {
			mContext.registerReceiver(receiver, intentFilter);
			receiverRegistered = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(receiver);
	}

}
