/*
 * Edits a device's on-screen display settings: a time overlay switch, a text overlay switch and
 * the overlay text. Handler message 3 fills the controls from stored per-device values and
 * snapshots them in SaveBuF. Leaving with changed values calls savechange, which broadcasts an XML
 * request and starts a 60-second watchdog thread. The receiver routes any reply to message 0 on
 * success, which stores the values and closes, or to message 2, which reports failure and closes.
 * saveoutflag is shared by the receiver, the back key and the watchdog, and ends the wait.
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
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.ClearEditText;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

public class OSD_set extends Activity {

	private Context mContext;
	private TitleBarView mTitleBarView;
	private CheckBox CB_display_time;
	private CheckBox CB_display_TEXT;
	private ClearEditText ET_text;
	private RelativeLayout RL_resolution;//osd信息

	private Dialog myDialog;// 网络连接圈圈
	private boolean saveoutflag = false;
	private String BroadcastTAG = "OSD_set";
	/**
	 * Read once when the activity is constructed; it keys every stored OSD value this screen reads
	 * or writes.
	 */
	private String devid = GetuiApplication.Choosed_DevID;
	/**
	 * Set as soon as savechange runs, even when the text is rejected, so a second back press
	 * closes the screen instead of sending again.
	 */
	private boolean issaveflag = false;//用于判断保存按钮用到的flag
	/**
	 * Holds the time flag, text flag and text as loaded by message 3; Comparableequals checks the
	 * controls against it.
	 */
	private String[] SaveBuF;// 原始数据数组


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.osd_set);
		mContext = this;
		findView();
		init();
	}

	// findViewById
	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		CB_display_time = (CheckBox) findViewById(R.id.CB_display_time); 
		CB_display_TEXT = (CheckBox) findViewById(R.id.CB_display_TEXT); 
		ET_text = (ClearEditText) findViewById(R.id.ET_text);
		RL_resolution = (RelativeLayout) findViewById(R.id.RL_resolution);  
	}

	// 初始化
	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE,View.GONE, View.GONE);
        mTitleBarView.setTitleText(R.string.osd_set);
        mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
        mTitleBarView.setBtnRightText(R.string.save);
        mTitleBarView.setBtnLeftOnclickListener(new OnClickListener() {// 左边返回按钮的监听事件
			@Override
			public void onClick(View v) {
				if (!Comparableequals()) {
					savechange();
				} else {
					finish();
					overridePendingTransition(R.anim.slide_in_left,	R.anim.slide_out_right);
				}
			}
		});
        // Only the text switch changes layout; the time switch click is ignored by listener1.
        CB_display_time.setOnClickListener(listener1);
        CB_display_TEXT.setOnClickListener(listener1);
		//往handle发相关消息
		handler.sendEmptyMessage(3);
	}
	
	//保存参数到设备端
	private void savechange(){
		issaveflag = true;
		String text = ET_text.getText().toString();
		char[] tmp =text.toCharArray();
		int count_zh=0,count_en=0;
		 for(int i=0;i<tmp.length;i++) {
		        // A char survives the byte round trip only in the range 0 to 127; every other char
		        // counts as two. For example "ab中" costs 1+1+2 = 4, so at most 7 such wide chars
		        // fit in 14.
		        if((char)(byte)tmp[i]!=tmp[i]) {
		        	count_zh=count_zh+1;          
		        }  else {
		        	count_en=count_en+1;
		        }
		 }
		 // Too long text only shows a toast; nothing is sent and no dialog opens.
		 if(count_zh*2+count_en>14){
			 ToastUtil.toast(mContext, getResources().getString(R.string.osdinfo1));// osd显示的字符长度最大为14位字符
		 }else{
			// PUC_ID is post-incremented, so every request carries a new id.
			String buff = MakeXML.getVIDEO_OSD_VALUE_Xml(GetuiApplication.PUC_ID++ + "", (CB_display_time.isChecked()?1:0) + "", (CB_display_TEXT.isChecked()?1:0) + "",  ET_text.getText().toString());
			MakeXML.sendGXSBordcast(buff, BroadcastTAG);
			// Cleared before the watchdog starts so an earlier reply cannot end this wait at once.
			saveoutflag = false;
			
			myDialog = MyProgressDialog.show(mContext,getResources().getString(R.string.communication), false, true);// 通讯
			new Thread() {// 60s判断设备是否回应
						public void run() {
							try {
								// 600 waits of 100 ms give 60 s; a reply or a back press sets
								// saveoutflag and the thread returns quietly, otherwise message 2
								// reports failure.
								for (int i = 0; i < 60 * 10; i++) {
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
	}
	
	//判断两次参数是否相等
	private boolean Comparableequals() {
		// A null entry counts as a match; entries built in message 3 are never null, so all three
		// values must match. For example stored "1","0","abc" against a ticked text switch gives
		// "0" versus "1", so false.
		if ((SaveBuF[0] == null || SaveBuF[0].equals((CB_display_time.isChecked()?1:0) + ""))
				&& (SaveBuF[1] == null || SaveBuF[1].equals((CB_display_TEXT.isChecked()?1:0) + ""))
						&& (SaveBuF[2] == null || SaveBuF[2].equals( ET_text.getText().toString())))
			return true;
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back during the wait cancels it: saveoutflag stops the watchdog and a stop request
			// is broadcast.
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
				saveoutflag = true;
				GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam, "");
				return super.onKeyUp(keyCode, event);//加这句是保证停止相关请求后还可以退出界面
			}
			// Unchanged values close at once; changed values are sent on the first try and closed
			// without saving after that.
			if (Comparableequals()) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,	R.anim.slide_out_right);
			} else {
				if (!issaveflag)
					savechange();
				else
					finish();
			}
			return false;
		}

		return false;
	}
	
	//控件监听事件
	private OnClickListener listener1 = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.CB_display_TEXT://显示osd信息开关
				if (CB_display_TEXT.isChecked())
					RL_resolution.setVisibility(View.VISIBLE);
				else
					RL_resolution.setVisibility(View.INVISIBLE);
				break;
			}
		}
	};

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Every message first removes any progress dialog still shown.
			if (myDialog != null && myDialog.isShowing()) {// 有加载框
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == 0) {
				ToastUtil.toast(mContext, getResources().getString(R.string.Save_successful));
				// Values are stored only after the device confirms, so a failed save keeps the old
				// stored values.
				PreferenceUtil.write(mContext, "dev_id_"+devid, "OSDENTM", (CB_display_time.isChecked() ? 1 : 0) + "");
				PreferenceUtil.write(mContext, "dev_id_"+devid, "OSDENTXT", (CB_display_TEXT.isChecked() ? 1 : 0) + "");
				PreferenceUtil.write(mContext, "dev_id_"+devid, "OSDTEXT", ET_text.getText().toString());
				finish();
				overridePendingTransition(0, R.anim.activity_down);
			} else if (msg.what == 1) {
				ToastUtil.toast(mContext, getResources().getString(R.string.Network_anomalies_query_fails));
			} else if (msg.what == 2) {
				GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam, "");
				ToastUtil.toast(mContext, getResources().getString(R.string.failed_save));
				finish();
			}else if (msg.what == 3) {
				// A missing value or any value other than "1" leaves the switch unchecked.
				if(SavePreference.readOneDevInfo(mContext, devid, "OSDENTM")!=null){
					if(SavePreference.readOneDevInfo(mContext, devid, "OSDENTM").equals("1"))
						CB_display_time.setChecked(true);
					else
						CB_display_time.setChecked(false);
				}else{
					CB_display_time.setChecked(false);
				}
				if(SavePreference.readOneDevInfo(mContext, devid, "OSDENTXT")!=null){
					 if(SavePreference.readOneDevInfo(mContext, devid, "OSDENTXT").equals("1"))
						 CB_display_TEXT.setChecked(true);
					 else
						 CB_display_TEXT.setChecked(false); 
				}
				else
					CB_display_TEXT.setChecked(false);
				if(SavePreference.readOneDevInfo(mContext, devid, "OSDTEXT")!=null)
					ET_text.setText(SavePreference.readOneDevInfo(mContext, devid, "OSDTEXT"));
				
				int timeFlag=CB_display_time.isChecked() ? 1 : 0;
				int textFlag=CB_display_TEXT.isChecked() ? 1 : 0;

				// Taken after the controls are filled, so later edits are compared with what was
				// loaded.
				SaveBuF = new String[] {timeFlag+"",textFlag+"",ET_text.getText().toString()};
				if (CB_display_TEXT.isChecked())
					RL_resolution.setVisibility(View.VISIBLE);
				else
					RL_resolution.setVisibility(View.INVISIBLE);
			}
		}
	};

	private boolean receiverRegistered = false;
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastType.B_SetParam_RESP);
		// The flag stops a second registration on later onResume calls; the receiver then stays
		// registered until onDestroy.
		if (!receiverRegistered) {
			mContext.registerReceiver(receiver, filter);
			receiverRegistered = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(receiver);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BroadcastType.B_SetParam_RESP)) {
				// Any reply, good or bad, ends the watchdog wait.
				saveoutflag = true;
				String author = intent.getStringExtra(BroadcastType.I_SetParam);
				// Success needs the extra to equal "YES%OSD_set%255"; every other value goes to
				// message 2.
				if (author.equals("YES%" + BroadcastTAG + "%255")) {// 成功
					handler.sendEmptyMessage(0);
				}else {
					handler.sendEmptyMessage(2);
				}
			}
		}
	};

}
