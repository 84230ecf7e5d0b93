/*
 * Shows a device's video stream settings (resolution, frame rate, bit rate, GOP and quality), lets
 * the user change them, and sends the changes to the device. Display names come from per-device
 * preferences, mapped through the device's option lists in gxsXMLinfo by handler message 3; that
 * same message records the baseline used to detect edits. Saving or resetting broadcasts an XML
 * command, shows a progress dialog and starts a watchdog thread. The BroadcastReceiver turns the
 * device's reply into handler messages that store the new values, report failure or reload the
 * screen. The watchdog flags are shared between the receiver, the back key and the threads.
 */
package com.sellavio.set;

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
import com.sellavio.util.BaseActivity;
import com.sellavio.util.CustomDialog;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.util.ArrayList;
import java.util.Map;

/**
 * One screen per chosen device; devid is read once when the activity is constructed, so later
 * changes to the global selection do not affect an open screen.
 */
public class Sub_stream_set extends BaseActivity {
	private TitleBarView mTitleBarView; // 标题栏 自定义
	private Context mContext;
	/**
	 * Tappable rows; each opens a list dialog that writes into the matching text view below.
	 */
	private RelativeLayout RL_resolution, RL_Frame_rate, RL_Video_bit_rate,
			RL_GOP, RL_video_quality;
	/**
	 * Hold the display names the user sees; save and compare both read these views, not a separate
	 * model.
	 */
	private TextView tv_sub_resolution_info2, tv_Frame_rate2,
			tv_Video_bit_rate2, tv_GOP2, tv_video_quality2;
	private ArrayList<LoadedImage> items;
	/**
	 * Names shown in the open list dialog; listener2 indexes it by click position, so it must not
	 * change while a dialog is open.
	 */
	private ArrayList<String> infovalues = new ArrayList<String>();
	private CustomDialog dialog;
	private DialogListAdapter listAdapter;
	/**
	 * Current text of the view being edited, handed to the list adapter when a dialog is built.
	 */
	private String BUF;
	private TextView TextViewBUF;
	/**
	 * Sent with every command and expected inside the reply string, so replies meant for other
	 * screens are ignored.
	 */
	private String BroadcastTAG = "Sub_stream_set";
	private Dialog myDialog;
	/**
	 * Set by the receiver or the back key to tell the matching watchdog thread to stop waiting
	 * without reporting failure.
	 */
	private boolean saveoutflag = false, resetoutflag = false;
	/**
	 * Passed with the reset command and matched in the reply, which is how reset replies are told
	 * apart from save replies.
	 */
	private int resetTAG = 17;
	/**
	 * Baseline names from the last load, filled only by message 3 and compared against the views
	 * to detect unsaved edits.
	 */
	private String[] SaveBuF;
	private Button btn_reset;

	private String devid = GetuiApplication.Choosed_DevID;
	/**
	 * Becomes true after the first save attempt, so a second back press finishes instead of
	 * sending again.
	 */
	private boolean issaveflag = false;
	GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_sub_stream_set);
		mContext = this;
		// If the lookup throws, the exception is swallowed and the field keeps its default
		// instance.
		try {
			gxsXMLinfo = GxsAppUtil.GET_One_Dev_xml_Info(devid);
		} catch (Exception e) {
		}

		items = new ArrayList<LoadedImage>();
		findView();
		// init wires listeners onto the views, so findView must run first.
		init();
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);

		RL_resolution = (RelativeLayout) findViewById(R.id.RL_resolution);
		RL_Frame_rate = (RelativeLayout) findViewById(R.id.RL_Frame_rate);
		RL_Video_bit_rate = (RelativeLayout) findViewById(R.id.RL_Video_bit_rate);
		RL_GOP = (RelativeLayout) findViewById(R.id.RL_GOP);
		RL_video_quality = (RelativeLayout) findViewById(R.id.RL_video_quality);
		tv_sub_resolution_info2 = (TextView) findViewById(R.id.tv_sub_resolution_info2);
		tv_Frame_rate2 = (TextView) findViewById(R.id.tv_Frame_rate2);
		tv_Video_bit_rate2 = (TextView) findViewById(R.id.tv_Video_bit_rate2);
		tv_GOP2 = (TextView) findViewById(R.id.tv_GOP2);
		tv_video_quality2 = (TextView) findViewById(R.id.tv_video_quality2);

		btn_reset = (Button) findViewById(R.id.btn_reset);

	}

	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		mTitleBarView.setTitleText(R.string.sub_stream_set);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.save);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unchanged values just close the screen; any edit triggers a save instead, and
				// the save's result decides when the screen closes.
				if (Comparableequals()) {
					Sub_stream_set.this.finish();
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);
				} else {
					savechange();
				}
			}
		});
		btn_reset.setOnClickListener(listener1);
		RL_resolution.setOnClickListener(listener1);
		RL_Frame_rate.setOnClickListener(listener1);
		RL_Video_bit_rate.setOnClickListener(listener1);
		RL_GOP.setOnClickListener(listener1);
		RL_video_quality.setOnClickListener(listener1);
		// Message 3 runs on a later pass of the main looper and fills the views and the SaveBuF
		// baseline, which later compare calls rely on.
		handler.sendEmptyMessage(3);
	}

	/**
	 * Converts each displayed name back to its device value with findvalue, quality through
	 * getRealquality, then broadcasts the command and waits for a reply.
	 */
	private void savechange() {
		issaveflag = true;
		saveoutflag = false;
		// PUC_ID is incremented on every command, so each request carries a new id.
		String CMD_INFO = MakeXML.getSUB_STREAM_VALUE_Xml("" + GetuiApplication.PUC_ID++,
				"1",
				SavePreference.findvalue(mContext, tv_sub_resolution_info2,
						"VALUE", gxsXMLinfo.getRESOLUTIONSlist(), gxsXMLinfo),
				SavePreference.findvalue(mContext, tv_Frame_rate2, "VALUE",
						gxsXMLinfo.getFPSSlist(), gxsXMLinfo), SavePreference
						.findvalue(mContext, tv_Video_bit_rate2, "VALUE",
								gxsXMLinfo.getBPSSlist(), gxsXMLinfo),
				SavePreference.findvalue(mContext, tv_GOP2, "VALUE",
						gxsXMLinfo.getGOPSlist(), gxsXMLinfo), getRealquality());
		MakeXML.sendGXSBordcast(CMD_INFO, BroadcastTAG);
		myDialog = MyProgressDialog.show(mContext,
				this.getResources().getString(R.string.communication), false,
				true);
		// Watchdog: 600 checks at 100 ms each give up after about 60 seconds and post message 2
		// (failure); if the receiver or back key sets saveoutflag first, it exits quietly.
		new Thread() {// 关闭进度条
			public void run() {
				try {
					for (int i = 0; i < 600; i++) {
						Thread.sleep(100);
						if (saveoutflag == true) {
							// Cleared before returning so the next save starts with a fresh flag.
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
	 * True when every displayed value still equals its baseline; a null baseline entry counts as
	 * equal. For example, if only the frame rate view differs from SaveBuF[1], the result is
	 * false. SaveBuF must already be set by message 3.
	 */
	private boolean Comparableequals() {
		if ((SaveBuF[0] == null || SaveBuF[0].equals(tv_sub_resolution_info2
				.getText().toString()))
				&& (SaveBuF[1] == null || SaveBuF[1].equals(tv_Frame_rate2
						.getText().toString()))
				&& (SaveBuF[2] == null || SaveBuF[2].equals(tv_Video_bit_rate2
						.getText().toString()))
				&& (SaveBuF[3] == null || SaveBuF[3].equals(tv_GOP2.getText()
						.toString()))
				&& (SaveBuF[4] == null || SaveBuF[4].equals(tv_video_quality2
						.getText().toString()))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Runs on the main thread; every message first closes the progress dialog, including codes
	 * with no branch below.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (myDialog != null) {
				myDialog.dismiss();
				myDialog = null;
			}
			// Success: store the device values (not the names) under the device's preference file
			// so the next load shows them, then close the screen.
			if (msg.what == 0) {
				PreferenceUtil.write(mContext, "dev_id_" + devid,
						"SUB_STREAM1SID", "1");
				PreferenceUtil.write(mContext, "dev_id_" + devid,
						"SUB_STREAM1RESOLUTION", SavePreference.findvalue(
								mContext, tv_sub_resolution_info2, "VALUE",
								gxsXMLinfo.getRESOLUTIONSlist(), gxsXMLinfo));
				PreferenceUtil.write(mContext, "dev_id_" + devid,
						"SUB_STREAM1FPS", SavePreference.findvalue(mContext,
								tv_Frame_rate2, "VALUE",
								gxsXMLinfo.getFPSSlist(), gxsXMLinfo));
				PreferenceUtil.write(mContext, "dev_id_" + devid,
						"SUB_STREAM1BPS", SavePreference.findvalue(mContext,
								tv_Video_bit_rate2, "VALUE",
								gxsXMLinfo.getBPSSlist(), gxsXMLinfo));
				PreferenceUtil.write(mContext, "dev_id_" + devid,
						"SUB_STREAM1GOP", SavePreference.findvalue(mContext,
								tv_GOP2, "VALUE", gxsXMLinfo.getGOPSlist(),
								gxsXMLinfo));
				PreferenceUtil.write(mContext, "dev_id_" + devid,
						"SUB_STREAM1QUALITY", getRealquality());

				ToastUtil.toast(mContext, Sub_stream_set.this.getResources()
						.getString(R.string.Save_successful));
				Sub_stream_set.this.finish();
				overridePendingTransition(0, R.anim.activity_down);
			} else if (msg.what == 1) { // 通讯异常
				ToastUtil.toast(mContext, Sub_stream_set.this.getResources().getString(R.string.Network_anomalies_query_fails));
			} else if (msg.what == 2) { // 保存失败
				// Tells the sender to stop before closing; the timeout watchdogs also arrive here.
				GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ,BroadcastType.I_StopSendParam, "");
				ToastUtil.toast(mContext,Sub_stream_set.this.getResources().getString(R.string.failed_save));
				Sub_stream_set.this.finish();
			} else if (msg.what == 3) {
				// Stored quality is a code; "1", "2" and "3" become the localized low, middle and
				// high labels, and anything else shows as empty.
				String quality = "";
				String getquality = SavePreference.findName(
						mContext,
						SavePreference.readOneDevInfo(mContext, devid,
								"SUB_STREAM1QUALITY"), "NAME",
						gxsXMLinfo.getQUALITYSlist(), gxsXMLinfo);
				if (getquality != null) {
					if (getquality.equals("1")) {
						quality = Sub_stream_set.this.getResources().getString(
								R.string.low);
					} else if (getquality.equals("2")) {
						quality = Sub_stream_set.this.getResources().getString(
								R.string.middle);
					} else if (getquality.equals("3")) {
						quality = Sub_stream_set.this.getResources().getString(
								R.string.high);
					}
				}

				// Rebuilding the baseline here means a config reload after a reset also resets
				// what counts as "unchanged".
				SaveBuF = new String[] {
						SavePreference
								.findName(mContext, SavePreference
										.readOneDevInfo(mContext, devid,
												"SUB_STREAM1RESOLUTION"),
										"NAME",
										gxsXMLinfo.getRESOLUTIONSlist(),
										gxsXMLinfo),
						SavePreference
								.findName(mContext, SavePreference
										.readOneDevInfo(mContext, devid,
												"SUB_STREAM1FPS"), "NAME",
										gxsXMLinfo.getFPSSlist(), gxsXMLinfo),
						SavePreference.findName(mContext, SavePreference
								.readOneDevInfo(mContext, devid,
										"SUB_STREAM1BPS"), "NAME", gxsXMLinfo
								.getBPSSlist(), gxsXMLinfo),
						SavePreference
								.findName(mContext, SavePreference
										.readOneDevInfo(mContext, devid,
												"SUB_STREAM1GOP"), "NAME",
										gxsXMLinfo.getGOPSlist(), gxsXMLinfo),
						quality};
				tv_sub_resolution_info2.setText(SaveBuF[0]);
				tv_Frame_rate2.setText(SaveBuF[1]);
				tv_Video_bit_rate2.setText(SaveBuF[2]);
				tv_GOP2.setText(SaveBuF[3]);
				tv_video_quality2.setText(SaveBuF[4]);
			}
		};
	};

	/**
	 * Each row lists the device's options for one setting; with no device info, an error dialog is
	 * shown instead.
	 */
	private View.OnClickListener listener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.RL_resolution:
				// Only resolution entries whose SID is "1" are offered, and no dialog opens if
				// none match.
				infovalues.clear();
				if (gxsXMLinfo != null) {
					if (gxsXMLinfo.getRESOLUTIONSlist().size() != 0) {
						for (int i = 0; i < gxsXMLinfo.getRESOLUTIONSlist()
								.size(); i++) {
							if (gxsXMLinfo.getRESOLUTIONSlist().get(i)
									.get("SID") != null
									&& gxsXMLinfo.getRESOLUTIONSlist().get(i)
											.get("SID").equals("1")) {
								infovalues.add(gxsXMLinfo
										.getRESOLUTIONSlist().get(i)
										.get("NAME"));
							}

						}
						if (infovalues.size() > 0) {
							buildingDialog(
									tv_sub_resolution_info2,
									Sub_stream_set.this
											.getResources()
											.getString(R.string.resolution_ratio));
						}
					}
				} else {
					// 错误信息对话弹框
					SavePreference.eerorShow(mContext);
				}

				break;
			case R.id.RL_Frame_rate:
				// Frame rate, bit rate and GOP list every NAME without filtering, and a dialog
				// opens only when the list is non-empty.
				infovalues.clear();
				if (gxsXMLinfo != null) {
					if (gxsXMLinfo.getFPSSlist().size() != 0) {
						for (int i = 0; i < gxsXMLinfo.getFPSSlist().size(); i++) {
							infovalues.add(gxsXMLinfo.getFPSSlist().get(i)
									.get("NAME"));
						}
						buildingDialog(tv_Frame_rate2, Sub_stream_set.this
								.getResources().getString(R.string.frame_rate));
					}
				} else {
					// 错误信息对话弹框
					SavePreference.eerorShow(mContext);
				}

				break;
			case R.id.RL_Video_bit_rate:
				infovalues.clear();
				if (gxsXMLinfo != null) {
					if (gxsXMLinfo.getBPSSlist().size() != 0) {
						for (int i = 0; i < gxsXMLinfo.getBPSSlist().size(); i++) {
							infovalues.add(gxsXMLinfo.getBPSSlist().get(i)
									.get("NAME"));
						}
						buildingDialog(tv_Video_bit_rate2, Sub_stream_set.this
								.getResources().getString(R.string.video_rate));
					}
				} else {
					// 错误信息对话弹框
					SavePreference.eerorShow(mContext);
				}

				break;
			case R.id.RL_GOP:
				infovalues.clear();
				if (gxsXMLinfo != null) {
					if (gxsXMLinfo.getGOPSlist().size() != 0) {
						for (int i = 0; i < gxsXMLinfo.getGOPSlist().size(); i++) {
							infovalues.add(gxsXMLinfo.getGOPSlist().get(i)
									.get("NAME"));
						}
						buildingDialog(tv_GOP2, "GOP");
					}
				} else {
					// 错误信息对话弹框
					SavePreference.eerorShow(mContext);
				}

				break;
			case R.id.RL_video_quality:
				infovalues.clear();
				if (gxsXMLinfo != null) {
					if (gxsXMLinfo.getQUALITYSlist().size() != 0) {
						for (int i = 0; i < gxsXMLinfo.getQUALITYSlist().size(); i++) {
							// Quality codes are shown as localized labels; getRealquality maps the
							// chosen label back to its code when saving.
							if (gxsXMLinfo.getQUALITYSlist().get(i).get("NAME")
									.equals("1")) {
								infovalues.add(Sub_stream_set.this
										.getResources().getString(R.string.low));
							} else if (gxsXMLinfo.getQUALITYSlist().get(i)
									.get("NAME").equals("2")) {
								infovalues
										.add(Sub_stream_set.this
												.getResources().getString(
														R.string.middle));
							} else if (gxsXMLinfo.getQUALITYSlist().get(i)
									.get("NAME").equals("3")) {
								infovalues.add(Sub_stream_set.this
										.getResources().getString(R.string.high));
							}
						}

						buildingDialog(
								tv_video_quality2,
								Sub_stream_set.this.getResources().getString(
										R.string.video_quality));
					}
				} else {
					// 错误信息对话弹框
					SavePreference.eerorShow(mContext);
				}
				break;
			case R.id.btn_reset:
				// 发送重置广播
				resetoutflag = false;
				// The reset command has an extra "1" argument before the values, and its quality
				// is looked up through findvalue on the quality list rather than through
				// getRealquality.
				String CMD_INFO1 = MakeXML.getSUB_STREAM_VALUE_Xml(
						"" + GetuiApplication.PUC_ID++, "1", "1",
						SavePreference.findvalue(mContext,
								tv_sub_resolution_info2, "VALUE",
								gxsXMLinfo.getRESOLUTIONSlist(), gxsXMLinfo),
						SavePreference.findvalue(mContext, tv_Frame_rate2,
								"VALUE", gxsXMLinfo.getFPSSlist(), gxsXMLinfo),
						SavePreference.findvalue(mContext, tv_Video_bit_rate2,
								"VALUE", gxsXMLinfo.getBPSSlist(), gxsXMLinfo),
						SavePreference.findvalue(mContext, tv_GOP2, "VALUE",
								gxsXMLinfo.getGOPSlist(), gxsXMLinfo), SavePreference
								.findvalue(mContext, tv_video_quality2,
										"VALUE", gxsXMLinfo.getQUALITYSlist(),
										gxsXMLinfo));
				// Sent with resetTAG, so the reply carries that tag instead of the save tag.
				MakeXML.sendGXSBordcast(CMD_INFO1, BroadcastTAG, resetTAG);
				myDialog = MyProgressDialog.show(mContext,
						Sub_stream_set.this.getResources().getString(
								R.string.communication), false, true);
				// Same 60-second watchdog as save but tied to resetoutflag; a timeout also posts
				// message 2, which closes the screen.
				new Thread() {// 关闭进度条
					public void run() {
						try {
							for (int i = 0; i < 600; i++) {
								Thread.sleep(100);
								if (resetoutflag == true) {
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
			default:
				break;
			}
		}
	};

	/**
	 * Writes the chosen name into the view that opened the dialog; position matches infovalues
	 * because items was built from it in the same order.
	 */
	AdapterView.OnItemClickListener listener2 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (TextViewBUF != null) {
				TextViewBUF.setText(infovalues.get(position));
			}
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};

	/**
	 * 填充数据
	 * */
	void setlist(ArrayList<String> num) {
		// Wraps each name as a list item with no image; items is the list the dialog adapter
		// shows.
		items.clear();
		for (int i = 0; i < num.size(); i++) {
			LoadedImage item = new LoadedImage(num.get(i), null);
			items.add(item);
		}
	}

	/**
	 * Remembers the target view in TextViewBUF so the item click knows where to write; the current
	 * text is passed to the adapter with the items.
	 */
	void buildingDialog(TextView TV, String Title) {
		setlist(infovalues);
		BUF = TV.getText().toString();
		TextViewBUF = TV;
		listAdapter = new DialogListAdapter(mContext, items, BUF,
				R.layout.dialoglist);
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this,
				R.layout.custom_dialog_layout);
		customBuilder.setTitle(Title).setNegativeButton(
				getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// The list view is looked up inside the created dialog, so create must come before
		// findViewById.
		dialog = customBuilder.create();
		ListView mylist = (ListView) dialog.findViewById(R.id.mylist);
		mylist.setAdapter(listAdapter);
		mylist.setOnItemClickListener(listener2);
		GetuiApplication.getTotalHeightofListView(mylist);
		dialog.show();

	}

	/**
	 * Back during a pending request only cancels the wait: both watchdogs are told to stop, the
	 * sender is told to stop, and the screen stays open.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
				saveoutflag = true;
				resetoutflag = true;
				GetuiApplication.sendbroadcast(
						BroadcastType.B_StopSendParam_REQ,
						BroadcastType.I_StopSendParam, "");
				return super.onKeyUp(keyCode, event);
			}

			// Otherwise back behaves like the title-bar arrow, except that after one save attempt
			// it closes without sending again.
			if (Comparableequals()) {
				Sub_stream_set.this.finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			} else {
				if (!issaveflag) {
					savechange();
				} else {
					Sub_stream_set.this.finish();
				}
			}
			break;
		}
		// Returns false for back and every other key, so the event is not marked as consumed here.
		return false;
	}

	/**
	 * Reply strings have the form "YES%" or "NO%", then the tag, then "%" and a code: 255 for save
	 * and resetTAG for reset.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BroadcastType.B_SetParam_RESP)) { // 提交 回应
				// Set for every parameter reply, so the save watchdog stops even when the reply
				// belongs to a reset.
				saveoutflag = true;
				String author = intent
						.getStringExtra(BroadcastType.I_SetParam);
				if (author.equals("YES%" + BroadcastTAG + "%255")) {
					handler.sendEmptyMessage(0);
				} else if (author.equals("NO%" + BroadcastTAG + "%255")) {
					handler.sendEmptyMessage(2);
				} else if (author.equals("YES%" + BroadcastTAG + "%" + resetTAG)) {
					resetoutflag = true;
					// A successful reset asks for a config refresh; the view reload happens when
					// the update reply arrives below.
					MakeXML.sendGXSREFRESHBordcast();

				} else if (author.equals("NO%" + BroadcastTAG + "%" + resetTAG)) {
					resetoutflag = true;
					// Message 5 has no branch in the handler, so it only closes the progress
					// dialog.
					handler.sendEmptyMessage(5);
				}
			} else if (action.equals(BroadcastType.B_CFGUpdate_RESP)) {
				// The extra names a config file; if it exists under the device XML path it is
				// parsed, then the views reload whether or not it existed.
				String author = intent
						.getStringExtra(BroadcastType.I_CFGUpdate);
				if (author != null && !author.equals("")) {
					if (FileUtil.fileIsExists(FileUtil.getDevMXLPath() + author
							+ ".xml")) {
						SavePreference.getxmldata(mContext, author + ".xml");
					}
					handler.sendEmptyMessage(3);

				}

			}
		}
	};

	/**
	 * Guards against registering twice when onResume runs again; it is set here and never cleared.
	 */
	private boolean receiverRegistered = false;
	protected void onResume() {
		super.onResume();
		// --------------注册广播------------------------------------
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_SetParam_RESP);
		intentFilter.addAction(BroadcastType.B_CFGUpdate_RESP);
		if (!receiverRegistered) {
			mContext.registerReceiver(receiver, intentFilter);
			receiverRegistered = true;
		}
	};

	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the single registration made in onResume.
		mContext.unregisterReceiver(receiver);
	};

	/**
	 * Turns the displayed quality label back into its code: low gives "1", middle "2" and high
	 * "3"; text matching none of them is returned unchanged.
	 */
	private String getRealquality() {
		String quality = tv_video_quality2.getText().toString();
		if (quality != null) {
			if (quality.equals(Sub_stream_set.this.getResources().getString(
					R.string.low))) {
				quality = "1";
			} else if (quality.equals(Sub_stream_set.this.getResources()
					.getString(R.string.middle))) {
				quality = "2";
			} else if (quality.equals(Sub_stream_set.this.getResources()
					.getString(R.string.high))) {
				quality = "3";
			}
		} else {
			quality = "3";
		}
		return quality;
	}

}
