/*
 * Renames the chosen device and waits for the device's reply before closing. Pressing Save checks
 * the network, whether the device is online and the name length, then takes one of two paths.
 * Devices whose ID starts with "25" get a name-setting broadcast. Every other device gets a
 * location XML sent through the shared parameter channel. The receiver turns each reply into a
 * message code for the handler, and a 30-second delayed message 1 acts as the timeout. The
 * progress dialog in myDialog is shared by the click handler, the message handler and the back
 * key.
 */
package com.sellavio.set;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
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

public class Modify_Address extends BaseActivity {
	private Context mContext;
	private TitleBarView mTitleBarView;
	private ClearEditText ET_modify_address;
	private Intent mIntent;
	/**
	 * Filled from the "DEVName" intent extra. When it is non-empty and the device ID starts with
	 * "25", onCreate shows it through findView2 instead of the stored location.
	 */
	private String correntDEVName = "";
	private boolean outflag = false;
	private Dialog myDialog;
	private String BroadcastTAG = "Modify_Address";
	/**
	 * Message codes: 0 means the parameter save succeeded, 1 means no reply within 30 s, 2 means
	 * the device refused the change, and 3 means the name-setting path succeeded. Every code first
	 * closes the progress dialog.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (myDialog != null) {
				if (myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
				}
			}
			if (msg.what == 0) {
				ToastUtil.toast(mContext, getResources().getString(R.string.Save_successful));
				// An empty field is saved locally as the mycamera string, although the request
				// itself carried the input_dev_name string.
				if(ET_modify_address.getText().toString().equals("")){
					PreferenceUtil.write(mContext, "dev_id_"+GetuiApplication.Choosed_DevID, "LOCATION", getResources().getString(R.string.mycamera));	
				}else{
					PreferenceUtil.write(mContext, "dev_id_"+GetuiApplication.Choosed_DevID, "LOCATION", ET_modify_address.getText().toString());
				}
				//读取一次设备配置
				GetuiApplication.sendbroadcast(BroadcastType.B_MoreInfo_REQ, BroadcastType.I_MoreInfo, "YES");
				// Both broadcasts ask the app to reload device info and the device name, so other
				// screens pick up the new location.
				GetuiApplication.sendbroadcast(BroadcastType.B_RefreshDevName_REQ, BroadcastType.I_MoreInfo, "YES");
				//发送刷新配置信息的广播
				MakeXML.sendGXSREFRESHBordcast();
				ToastUtil.gxsLog("qqq", "强制刷新一次配置文件");
				finish();
				overridePendingTransition(0, R.anim.activity_down);
			} else if (msg.what == 1) {
				ToastUtil.toast(mContext, getResources().getString(R.string.Network_anomalies));
				GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam, "");
			} else if (msg.what == 2) {
				ToastUtil.toast(mContext, getResources().getString(R.string.set_failure));
			}else if(msg.what == 3){
				// Reached only on the name-setting path. It refreshes the internet device list
				// with the stored credentials and broadcasts the new name, using the same
				// empty-field fallback as when it was sent.
				ToastUtil.toast(mContext, getResources().getString(R.string.Save_successful));
				GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ, BroadcastType.I_InternetDevlist,
						GetuiApplication.UserName + "%" + GetuiApplication.PassWord);
				UtilYF.Log(UtilYF.SeriousError,"BGDL",UtilYF.getLineInfo()+"-------------------");
				if(ET_modify_address.getText().toString().equals("")){
					GetuiApplication.sendbroadcast("Modifyaddres_refresh", "I_Modifyaddres_refresh", getResources().getString(R.string.input_dev_name));
				}else{
					GetuiApplication.sendbroadcast("Modifyaddres_refresh", "I_Modifyaddres_refresh", ET_modify_address.getText().toString());
				}
				finish();
				overridePendingTransition(0, R.anim.activity_down);
			}
		}

	};
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals(BroadcastType.B_SetParam_RESP)){
				String resultstring;
				outflag = true;
				// Cancels the pending 30-second timeout so message 1 cannot follow a real reply.
				handler.removeMessages(1);
				String result = intent.getStringExtra(BroadcastType.I_SetParam);
				// The raw result is reduced by GxsUtil with "YES" and this screen's tag. Only the
				// exact string "255" counts as success; a null or any other value goes to code 2.
				resultstring = GxsUtil.getnullresultString(result, "YES", BroadcastTAG);
				//属于GXS协议
				if (resultstring != null && resultstring.equals("255")) {
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(2);
				}
			}else if(action.equals(BroadcastType.B_ElectricDevSetName_RESP)){
				// The name-setting reply also cancels the timeout. Success is decided by comparing
				// getSubString(result, 1) with "YES".
				handler.removeMessages(1);
				String result = intent.getStringExtra(BroadcastType.I_ElectricDevSetName);
				if (GetuiApplication.getSubString(result, 1).equals("YES")) {
					handler.sendEmptyMessage(3);
				} else {
					handler.sendEmptyMessage(2);
				}
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_dev_address);
		mContext = this;
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {
			try {
				mIntent = this.getIntent();
				correntDEVName = mIntent.getStringExtra("DEVName");
			} catch (Exception e) {
			}
			// The device ID must be at least two characters long, or substring throws here.
			if(correntDEVName != null && !correntDEVName.equals("") && GetuiApplication.Choosed_DevID.substring(0, 2).equals("25")){
				findView2();
				init();
			}else{
				findView();
				init();
			}
			// For "AX-904" devices the hint and the prefilled text are replaced whatever path ran
			// above. This overwrites the stored location with the intent name, which may be null.
			if(GetuiApplication.Choosed_DevID.contains("AX-904")){
				ET_modify_address.setHint(getString(R.string.gprsinfo1));
				ET_modify_address.setText(correntDEVName);
			}
		}

	}
	private void findView2(){
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		ET_modify_address = (ClearEditText)findViewById(R.id.ET_modify_qrcode);
		ET_modify_address.setHint(getString(R.string.elcgsminfo1));
		ET_modify_address.setText(correntDEVName);
		// Puts the caret after the prefilled text so the user can continue typing at the end.
		Editable etext = ET_modify_address.getText();
		int position = etext.length();
		Selection.setSelection(etext, position); 
	}
	private void findView(){
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		ET_modify_address = (ClearEditText)findViewById(R.id.ET_modify_qrcode);
		ET_modify_address.setText(SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "LOCATION"));
		Editable etext = ET_modify_address.getText();
		int position = etext.length();
		Selection.setSelection(etext, position); 
	}
	private void init(){
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
		mTitleBarView.setTitleText(R.string.modify_address);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.save);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			}
		});
		mTitleBarView.setBtnRightOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Two checks must pass before anything is sent: the network must be available, and
				// the device must be reachable either online or on the LAN. Otherwise only a toast
				// is shown.
				if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0)) {
					if(GxsUtil.isOnline(GetuiApplication.Choosed_DevID)||GxsUtil.isLANOnline(GetuiApplication.Choosed_DevID)){
						String mString = ET_modify_address.getText().toString();
						int inum = 0;
						int ynum = 0;
						char[] ctext = mString.toCharArray();
						// non-single-byte characters count double towards the length limit
						for (int i = 0; i < ctext.length; i++) {
							// Casting to byte and back leaves chars 0–127 unchanged, so those
							// count once. Other chars, such as 128–255 or CJK, count twice.
							if((char)(byte)ctext[i] != ctext[i]){
								inum ++;
							}else{
								ynum ++;
							}
						}
						// Example: "ab中" gives inum=1 and ynum=2, so 1*2+2 = 4 and it passes.
						// Fifteen CJK chars total 30 and pass; sixteen total 32 and are rejected.
						if(inum*2+ynum > 30){
							ToastUtil.toast(mContext, getResources().getString(R.string.osdinfo1));
							return;
						}
						
						String mStringXml;
						// Devices starting with "25" send "ID%name" as a broadcast instead of XML.
						// The reply arrives as B_ElectricDevSetName_RESP.
						if(GetuiApplication.Choosed_DevID.substring(0, 2).equals("25")){
							myDialog = MyProgressDialog.show(mContext,getResources().getString(R.string.communication), false, true);
							if(ET_modify_address.getText().toString().equals("")){
								GetuiApplication.sendbroadcast(BroadcastType.B_ElectricDevSetName_REQ, BroadcastType.I_ElectricDevSetName,
										GetuiApplication.Choosed_DevID + "%" +getResources().getString(R.string.input_dev_name));
							}else{
								GetuiApplication.sendbroadcast(BroadcastType.B_ElectricDevSetName_REQ, BroadcastType.I_ElectricDevSetName,
										GetuiApplication.Choosed_DevID + "%" +ET_modify_address.getText().toString());
							}
							
						}else{
							if(ET_modify_address.getText().toString().equals("")){
								// PUC_ID is post-incremented, so each request carries a fresh ID
								// and the shared counter moves forward for the next request.
								mStringXml = MakeXML.getLOCATION_VALUE_Xml("" + GetuiApplication.PUC_ID++, getResources().getString(R.string.input_dev_name));
							}else{
								mStringXml = MakeXML.getLOCATION_VALUE_Xml("" + GetuiApplication.PUC_ID++, ET_modify_address.getText().toString());
							}
							
							// The XML and this screen's tag go onto the shared gxsinternet object
							// and into GlobalArea before B_SetParam_REQ is broadcast. The tag is
							// what lets the reply be matched back to this screen.
							GetuiApplication.gxsinternet.setXml(mStringXml);
							GetuiApplication.gxsinternet.setInstructID(BroadcastTAG); 
							GlobalArea.setAllParam(GetuiApplication.gxsinternet);	
							myDialog = MyProgressDialog.show(mContext,getResources().getString(R.string.communication), false, true);
							GetuiApplication.sendbroadcast(BroadcastType.B_SetParam_REQ, BroadcastType.I_SetParam, "");
						}	
						// Any earlier timeout is cleared before a new 30-second one is armed, so
						// only the latest request can time out.
						handler.removeMessages(1);
						handler.sendEmptyMessageDelayed(1, 30000);
					}else{
						ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
					}
				}
			}
			
		});
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Pressing back while a request is pending closes the dialog and tells the sender to
			// stop. The key event is still passed on to the superclass.
			if (myDialog != null) {
				myDialog.dismiss();
				myDialog = null;
				outflag = true;
				handler.removeMessages(2);
				GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam, "");
			}
			break;
		}
		return super.onKeyUp(keyCode, event);
	}
	private boolean receiverRegistered = false;
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastType.B_SetParam_RESP);
        intentFilter.addAction(BroadcastType.B_ElectricDevSetName_RESP);
        // The guard keeps repeated onResume calls from registering the receiver twice.
        if (!receiverRegistered) {
            registerReceiver(receiver, intentFilter);
            receiverRegistered = true;
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering throws if the receiver was never registered, for example when onCreate
		// finished early. The exception is swallowed.
		try{ 
			unregisterReceiver(receiver);
	     }catch(Exception e){
	    	 
	     }
	}
}
