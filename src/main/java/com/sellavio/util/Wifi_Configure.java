/*
 * Lets the user pick a Wi-Fi network and password, keeping the choice in shared static fields on
 * GetuiApplication and announcing it by broadcast. On creation the currently connected SSID, if
 * any, is filled in along with the stored password. Tapping the network row shows a PickDialog,
 * registers a scan receiver and starts a scan; the receiver unregisters itself and signals the
 * handler, which loads the scan results into the dialog. Choosing an entry records the SSID and a
 * cipher code, and the next button checks the input before storing the password and broadcasting a
 * request.
 */
package com.sellavio.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.adapter.PickDialog;
import com.sellavio.adapter.PickDialogListener;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.view.TitleBarView;

import java.util.List;

/**
 * Wifi设置界面
 *
 */
public class Wifi_Configure extends Activity {

	//头部
	private TitleBarView mTitleBarView;
	private Button Btn_adddev_wifi_next;
	private EditText CET_password;
	private CheckBox cb_see_password;
	private RelativeLayout RL_choose_wifi;	//wifi选择列表
	private TextView TV_choose_wifi;		//已选中的wifi名字

	private Context mContext;
	private PickDialog pickDialog;
	private List<ScanResult> wifilist;
	/**
	 * Set only by openwifi; stays null when Wi-Fi is off, which sends onCreate to the placeholder
	 * text.
	 */
	private String CONNET_SSID;				//要连接的wifi名字

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_configure);
		mContext=this;
		// Reset so the network row can open the picker; the flag is cleared again when the dialog
		// item is chosen or the dialog is cancelled.
		GetuiApplication.isbtn_checked=false;
		findView();
		init();
		//初始化
		openwifi();
		//密码默认以可见方式输入
		cb_see_password.setChecked(false);
		// Keeps the field in the visible variation to match the unchecked box, since the box's
		// click handler maps checked to hidden.
		CET_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

		//当前已连接wifi时显示其SSID与保存的密码
		if(CONNET_SSID !=null && !CONNET_SSID.equals("") && !CONNET_SSID.equals("<unknown ssid>")){
			// Empty text and the "<unknown ssid>" placeholder that Android reports when the SSID
			// is unavailable fall through to the prompt text instead.
			TV_choose_wifi.setText(CONNET_SSID);
			GetuiApplication.CONNETING_WIFI_SSID=CONNET_SSID;
			GetuiApplication.SAVE_WIFI_SSID=CONNET_SSID;
			CET_password.setText(GetuiApplication.CONNETING_WIFI_PASSWORD);
		}else {
			TV_choose_wifi.setText(getResources().getString(R.string.addinfo12));
		}
	}
	//获取当前连接的wifi名字
	private void openwifi() {
		WifiManager mWifiManager = (WifiManager) this
				.getSystemService(WIFI_SERVICE);
		if (mWifiManager.isWifiEnabled()) {
			WifiInfo mCurrentWifiInfo = mWifiManager.getConnectionInfo();
			String SSID=mCurrentWifiInfo.getSSID();
			if(SSID!=null){
				// getSSID wraps a readable name in double quotes, so "\"Home\"" becomes "Home",
				// matching ScanResult.SSID and the text shown.
				SSID=SSID.replaceAll("\"","");
			}
			CONNET_SSID=SSID;
		}
	}

	//获取wifi列表
	private void getwifiList() {
		// The receiver is registered before startScan so the results broadcast cannot arrive
		// before anyone is listening.
		registerwifireceiver();
		WifiManager mainWifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (!mainWifi.isWifiEnabled()) {
			mainWifi.setWifiEnabled(true);
		}
		mainWifi.startScan();
	}

	private void findView(){
		mTitleBarView=(TitleBarView)findViewById(R.id.title_bar);
		Btn_adddev_wifi_next=(Button)findViewById(R.id.Btn_adddev_wifi_next);
		CET_password=(EditText)findViewById(R.id.CET_password);
		cb_see_password=(CheckBox)findViewById(R.id.cb_see_password);
		RL_choose_wifi=(RelativeLayout)findViewById(R.id.RL_choose_wifi);
		TV_choose_wifi=(TextView)findViewById(R.id.TV_choose_wifi);
	}

	private void init(){
		//标题栏
		mTitleBarView.setCommonTitle(View.VISIBLE,
				View.VISIBLE, View.GONE, View.VISIBLE);
		mTitleBarView.setTitleText(R.string.wifi_configure);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.save);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		mTitleBarView.setBtnRightOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ToastUtil.toast(mContext, getResources().getString(R.string.Save_successful));
				finish();
				overridePendingTransition(0, R.anim.activity_down);
			}
		});

		Btn_adddev_wifi_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The placeholder prompt and empty text both mean no network has been chosen yet.
				if (!TV_choose_wifi.getText().toString().equals(getResources().getString(R.string.addinfo12)) &&!TV_choose_wifi.getText().toString().equals("")) {
					//1：无密码
					if (CET_password.getText().toString().equals("")&&GetuiApplication.CONNETING_WIFICIPHER!=1) {
						//提示输入
						ToastUtil.toast(mContext,getResources().getString(R.string.input_password));
					} else {
						//进行设置
						GetuiApplication.CONNETING_WIFI_PASSWORD=CET_password.getText().toString();
						// The password is stored before the broadcast so whoever receives
						// "result_qc_scan" can read it from GetuiApplication.
						GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, BroadcastType.I_AddDevFragment, "result_qc_scan");
					}
				} else {
					//先选wifi名字
					ToastUtil.toast(mContext,getResources().getString(R.string.choose_wifi));
				}
			}
		});

		cb_see_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (cb_see_password.isChecked()) {
					// Checked means hidden here: the class flag plus the password variation masks
					// the text.
					CET_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				} else {
					CET_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
				// Changing the input type moves the caret, so it is put back at the end of the
				// existing text.
				Editable etext = CET_password.getText();
				int position = etext.length();
				Selection.setSelection(etext, position);
			}
		});

		RL_choose_wifi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Guards against opening a second dialog on repeated taps while one is already
				// showing.
				if(!GetuiApplication.isbtn_checked){
					GetuiApplication.isbtn_checked=true;
					showpickDialog();
				}
			}
		});
	}

	private void showpickDialog() {
		pickDialog = new PickDialog(mContext,getString(R.string.loading_choose_wifi), new PickDialogListener() {

			@Override
			public void onRightBtnClick() {

			}

			@Override
			public void onListItemLongClick(int position, String string) {

			}

			//选中wifi成功
			@Override
			public void onListItemClick(int position, String string) {
				TV_choose_wifi.setText(""+string);
				GetuiApplication.CONNETING_WIFI_SSID =string;
				GetuiApplication.isbtn_checked=false;

				if(wifilist!=null){
					// Every scan entry with the same SSID is checked, so the cipher of the last
					// match wins. For example, capabilities "[WPA2-PSK-CCMP][ESS]" lowercased
					// contains "wpa" and gives 3. WEP is tested first, and anything matching
					// neither gives 1, the only code that lets the password stay empty.
					for (int i = 0; i < wifilist.size(); i++) {
						//找到相同名字的SSID
						if ((wifilist.get(i).SSID).equals(GetuiApplication.CONNETING_WIFI_SSID)) {
							//wep加密：2，wpa加密：3，无密码：1
							if (wifilist.get(i).capabilities.toLowerCase().indexOf("wep") != -1) {
								GetuiApplication.CONNETING_WIFICIPHER = 2;
							} else if (wifilist.get(i).capabilities.toLowerCase().indexOf("wpa") != -1) {
								GetuiApplication.CONNETING_WIFICIPHER = 3;
							} else {
								GetuiApplication.CONNETING_WIFICIPHER = 1;
							}
							ToastUtil.toast(mContext,GetuiApplication.CONNETING_WIFI_SSID+"..."+GetuiApplication.CONNETING_WIFICIPHER);
						}
					}
				}else{
					// With no scan list the cipher code stays as before and no save broadcast is
					// sent.
					return;
				}
				//保存SSID
				GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, BroadcastType.I_AddDevFragment, "save_connected_ssid");
			}

			@Override
			public void onLeftBtnClick() {
			}

			@Override
			public void onCancel() {
				GetuiApplication.isbtn_checked=false;
			}
		});

		pickDialog.show();					//显示加载信息
		getwifiList();						//开始扫描wifi
	}

	//监听wifi扫描结果 "android.net.wifi.SCAN_RESULTS"
	private BroadcastReceiver wifireceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
				// Unregistered after the first result so each tap on the row pairs one
				// registration with one unregistration.
				unregisterwifireceiver();
				// Work is passed to the handler as message 1 rather than done in onReceive.
				handler.sendEmptyMessage(1);
			}
		}
	};

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Scan results replace the list that onListItemClick later searches for the chosen
				// SSID's cipher.
				wifilist = ((WifiManager) mContext.getSystemService(WIFI_SERVICE)).getScanResults();
				String SSID  = ((WifiManager) getSystemService(WIFI_SERVICE)).getConnectionInfo().getSSID();
				if(SSID!=null){
					SSID=SSID.replaceAll("\"","");
				}
				//pickDialog有显示数据并且 wifilist为null将其隐藏掉
				if(pickDialog != null && wifilist==null){
					pickDialog.mydismiss();
				}else{
					// The quote-stripped current SSID is passed with the list so the dialog can
					// relate entries to the connected network.
					pickDialog.initListViewData(wifilist,SSID);
				}
			}
		}
	};

	private void registerwifireceiver() {
		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		registerReceiver(wifireceiver, intentFilter2);
	}

	private void unregisterwifireceiver() {
		if (wifireceiver != null) {
			unregisterReceiver(wifireceiver);
		}
	}
}
