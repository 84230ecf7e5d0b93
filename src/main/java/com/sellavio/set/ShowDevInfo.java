/*
 * Shows stored details of the device whose ID is in GetuiApplication.Choosed_DevID. The name, ID,
 * Wi-Fi, firmware and hardware versions, IP and MAC are read from SavePreference, while signal
 * strength comes from the runtime list in GxsUtil. onCreate binds the views and fills them once. A
 * pooled worker thread then posts a message every 100 ms, so the handler re-reads the signal on
 * the main thread until onDestroy sets outflag. A receiver registered in onResume refreshes the
 * name when it changes, and tapping the name opens Modify_Address.
 */
package com.sellavio.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.common.BroadcastType;
import com.sellavio.common.FileUtil;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

public class ShowDevInfo extends BaseActivity {
	private Context mContext;
	private TitleBarView mTitleBarView;

	private RelativeLayout RL_change_dev_name;
	private RelativeLayout RL_IP ;
	private RelativeLayout RL_MAC ;
	private TextView TV_DEV_NAME;
	private TextView TV_DEV_ID;
	private TextView TV_DEV_WIFI;
	private TextView TV_DEV_WIFI_strength;
	private TextView TV_DEV_version;
	private TextView TV_HW_version;
	private TextView TV_DEV_IP;
	private TextView TV_DEV_MAC;
	private TextView tv_wifiinfo;
	/**
	 * Stop flag for the polling loop started in init. onDestroy sets it to true, and the loop
	 * exits at its next check.
	 */
	private boolean outflag = false;
	
	/**
	 * Name passed in by the caller under the "DEVName" extra. It stays empty if reading the extra
	 * throws and becomes null if the extra is absent. It is shown only for AX-904 devices and is
	 * forwarded to Modify_Address.
	 */
	private String DEVName = "";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showdevinfo);
		mContext = this;
		// When gotowelcomeactivity reports true, the activity finishes without reading the extra,
		// binding views or starting the polling thread.
		if(GetuiApplication.gotowelcomeactivity(mContext)){
			finish();
		}else{
			try {
				Intent intent = getIntent();
				DEVName = intent.getStringExtra("DEVName");
			} catch (Exception e) {
				
			}
			findView();
			init();
		}
	}
	
	private void findView(){
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		
		TV_DEV_NAME = (TextView) findViewById(R.id.TV_DEV_NAME);
		TV_DEV_ID = (TextView) findViewById(R.id.TV_DEV_ID);
		tv_wifiinfo = (TextView)findViewById(R.id.tv_wifiinfo);
		TV_DEV_WIFI = (TextView) findViewById(R.id.TV_DEV_WIFI);
		TV_DEV_WIFI_strength = (TextView) findViewById(R.id.TV_DEV_WIFI_strength);
		TV_DEV_version = (TextView) findViewById(R.id.TV_DEV_version);
		TV_HW_version = (TextView) findViewById(R.id.TV_HW_version);
		TV_DEV_IP = (TextView) findViewById(R.id.TV_DEV_IP);
		TV_DEV_MAC = (TextView) findViewById(R.id.TV_DEV_MAC);
		RL_change_dev_name = (RelativeLayout) findViewById(R.id.RL_change_dev_name);
		RL_IP = (RelativeLayout) findViewById(R.id.RL_IP);
		RL_MAC = (RelativeLayout) findViewById(R.id.RL_MAC);
	}

	private void init() {
		// The values 0 and 8 equal View.VISIBLE and View.GONE, the same constants UserInfoSet
		// passes to this method.
		mTitleBarView.setCommonTitle(0, 0, 8, 8);
		mTitleBarView.setTitleText(R.string.dev_info);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(
						R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		
		// A missing per-device XML file under getDevMXLPath only triggers a toast. The fields
		// below are still filled from preferences.
		if(!FileUtil.fileIsExists(FileUtil.getDevMXLPath() + GetuiApplication.Choosed_DevID + ".xml")){
			ToastUtil.toast(mContext, mContext.getResources().getString(R.string.checkinfo));
		}
		
		// IDs containing "AX-904" take their name from the intent extra and show a different
		// string in the Wi-Fi label. Every other device shows the LOCATION value stored for it.
		if(GetuiApplication.Choosed_DevID.contains("AX-904")){
			TV_DEV_NAME.setText(DEVName);
			tv_wifiinfo.setText(getString(R.string.gprsinfo6));
		}else{
			GxsUtil.get_dev_type_name(SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "PUATYPE"));
			TV_DEV_NAME.setText(SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "LOCATION"));
		}
		if(!FileUtil.fileIsExists(FileUtil.getDevMXLPath() + GetuiApplication.Choosed_DevID + ".xml")){
			TV_DEV_WIFI.setText(getString(R.string.nothing));
		}
		TV_DEV_ID.setText(SavePreference.readOneDevInfo(mContext,GetuiApplication.Choosed_DevID, "PUAID"));
		TV_DEV_WIFI.setText(SavePreference.readOneDevInfo(mContext,GetuiApplication.Choosed_DevID, "WIFI"));
		try {
			// The signal is looked up once for the test and again for the text. Zero means no
			// matching runtime entry or no signal, and it is shown as not connected; a signal of
			// 75, for example, displays as "75%".
			if(getwifisignal(GetuiApplication.Choosed_DevID) == 0 ){
				TV_DEV_WIFI_strength.setText(R.string.notconnect);
			}else{
				TV_DEV_WIFI_strength.setText(getwifisignal(GetuiApplication.Choosed_DevID) + "%");
			}
		} catch (Exception e) {

		}
		TV_DEV_version.setText(SavePreference.readOneDevInfo(mContext,GetuiApplication.Choosed_DevID, "APP"));
		TV_HW_version.setText(SavePreference.readOneDevInfo(mContext,GetuiApplication.Choosed_DevID, "HW"));
		TV_DEV_IP.setText(SavePreference.readOneDevInfo(mContext,GetuiApplication.Choosed_DevID, "IP"));
		TV_DEV_MAC.setText(SavePreference.readOneDevInfo(mContext,GetuiApplication.Choosed_DevID, "MAC"));
		
		TV_DEV_NAME.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent = new Intent(ShowDevInfo.this,Modify_Address.class);
				// Forwards the name received from the caller. The row listener below starts the
				// same screen without this extra.
				intent.putExtra("DEVName", DEVName);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);	
			}
			
		});
	
		RL_change_dev_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent = new Intent(ShowDevInfo.this,Modify_Address.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);	
			}
		});
		
		// Refresh the signal strength display every 100 ms until the activity is destroyed
		GetuiApplication.cachedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					while(outflag == false){
						Thread.sleep(100);
						// The message carries what = 0, the only code handleMessage acts on.
						handler.sendEmptyMessage(0);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		initDevTypeshow();
	}
	
	/**
	 * Hides the IP and MAC rows for every device type except 32, which leaves them as the layout
	 * declares them.
	 */
	private void initDevTypeshow(){
		switch (GetuiApplication.Choosed_DevType) {
		case 32:
			break;
		case 10:
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
		case 128:
		case 144:
		case 4161:
		case 4162:
		case 4163:
		case 4164:
		case 4165:
		case 4166:
		case 659464:
		case 134217776:
		case 134217777:
		case 134217778:
		case 134217779:
		case 134217780:
		case 134217781:
		case 134217782:
		case 134217783:
			RL_IP.setVisibility(View.GONE);
			RL_MAC.setVisibility(View.GONE);
			break;
		default:
			RL_IP.setVisibility(View.GONE);
			RL_MAC.setVisibility(View.GONE);
			break;
		}
	}
	
	
	/**
	 * Created as a field on the main thread, so it is bound to the main looper. Its TextView
	 * updates therefore run on the main thread even though the messages come from the worker
	 * thread. Any exception during the update is swallowed.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			int what = msg.what;
			try {
				if(what == 0){
					if(getwifisignal(GetuiApplication.Choosed_DevID) == 0 ){
						TV_DEV_WIFI_strength.setText(R.string.notconnect);
					}else{
						TV_DEV_WIFI_strength.setText(getwifisignal(GetuiApplication.Choosed_DevID) + "%");
					}
				}
			} catch (Exception e) {
			}
		};
	};
	
	
	/**
	 * Scans GxsUtil.DevlistruntimeInfos in order and returns the signal of the first entry whose
	 * ID equals devid. It returns 0 when the list is null, empty or has no match, which callers
	 * show as not connected.
	 */
	private int getwifisignal(String devid){
		int result = 0;
		if(GxsUtil.DevlistruntimeInfos!=null && GxsUtil.DevlistruntimeInfos.size()>0 ){
			for(int i = 0;i<GxsUtil.DevlistruntimeInfos.size();i++){
				if(GxsUtil.DevlistruntimeInfos.get(i).getDevID().equals(devid)){
					result = GxsUtil.DevlistruntimeInfos.get(i).getSignal();
					break;
				}
			}
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		// Set first so the worker loop stops at its next 100 ms check.
		outflag = true;
		super.onDestroy();
		try {
			// The receiver is registered in the first onResume and unregistered only here. The catch
			// covers the case where onCreate finished early and onResume never ran.
			unregisterReceiver(receiver);
		} catch (Exception e) {
			
		}
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the name refresh action is handled. The new name is re-read from the LOCATION
			// preference, not taken from the intent.
			if (action.equals(BroadcastType.B_RefreshDevName_REQ)) {

				TV_DEV_NAME.setText(SavePreference.readOneDevInfo(mContext,GetuiApplication.Choosed_DevID, "LOCATION"));
			}}
	};
	
	/**
	 * Never reset, so the receiver is registered only on the first onResume and later resumes skip
	 * registration.
	 */
	private boolean receiverRegistered = false;
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastType.B_RefreshDevName_REQ);
        if (!receiverRegistered) {
            registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
	}

}
