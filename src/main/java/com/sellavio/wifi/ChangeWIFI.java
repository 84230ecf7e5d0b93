/*
 * Lets the user change the Wi-Fi network that the chosen device joins, hosting ChangeWifiFragment
 * and acting on the broadcasts that fragment sends. When launched with the CHANGEWIFI extra set to
 * "YES", it passes the phone's current SSID to the fragment. A save request builds a WIFI XML from
 * stored device info and the SSID and password staged in GetuiApplication, sends it as a set-param
 * broadcast, and starts a 30-second timeout. A successful response either finishes the activity
 * or, in save-and-restart mode, sends a reboot request watched by a 30-second polling thread.
 * State is shared through GetuiApplication statics and the two flags read across receivers,
 * handler and thread.
 */
package com.sellavio.wifi;

import android.app.Dialog;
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
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;

import com.sellavio.activity.AddNewDevice;
import com.sellavio.adapter.ActionSheetDialog;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.ActivityCollector;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

//修改wifi
public class ChangeWIFI extends FragmentActivity {
	/**
	 * Set in onCreate before init runs; the handler, receivers and toasts all read it.
	 */
	private Context mContext;
	
	private Dialog basicdialog;
	private Dialog myDialog;
	private ActionSheetDialog mmmDialog;
	/**
	 * Filled by handler message 1 and handed to the fragment.
	 */
	List<ScanResult> wifilist;
	private OpenWifi openWifi=null;
	
	/**
	 * Created in init only on the change-wifi path; when it stays null, the handler skips the scan
	 * callback.
	 */
	private ChangeWifiFragment ChangeWifiFragment;
	
	protected static final String TAG = "ChangeWIFI";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnewdevice_fragment);
		mContext = this;
		// When gotowelcomeactivity returns true, the activity finishes without registering with
		// ActivityCollector or building the fragment.
		if (GetuiApplication.gotowelcomeactivity(mContext))
			this.finish();
		else {
			//注册到activitymanager
			ActivityCollector.addActivity(this);
			init();
		}
	}
	
	private void init(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Records the screen size in shared static fields for other code to read.
		GetuiApplication.screenWidth = dm.widthPixels;
		GetuiApplication.screenHeight = dm.heightPixels;
        
        // Clears the staged SSID and password that setXML sends, so a save cannot carry values
        // left from an earlier screen.
        GetuiApplication.CONNETING_WIFI_SSID="";
        GetuiApplication.CONNETING_WIFI_PASSWORD="";
		
		String changewifistr=getIntent().getStringExtra("CHANGEWIFI");
		// Only the exact extra "YES" builds the fragment; any other value, or no extra, leaves the
		// content frame empty.
		if((changewifistr!=null)&&(changewifistr.equals("YES"))){//从修改wifi进来
		    
            FragmentManager fm11 = getSupportFragmentManager();
            FragmentTransaction ft11 = fm11.beginTransaction();
            ChangeWifiFragment =  new ChangeWifiFragment();
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            
            // With Wi-Fi off there is no connection to report, so the fragment gets an empty SSID.
            if(!wifiManager.isWifiEnabled()){//wifi未开启
                Bundle bundle = new Bundle();  
                String SSID=""; //wifi名称
                bundle.putString("SSID", SSID);
                ChangeWifiFragment.setArguments(bundle); 
                ft11.replace(R.id.fl_content, ChangeWifiFragment,
                        "ChangeWIFI");
                // commitAllowingStateLoss lets the replace go through even if the activity state
                // was already saved.
                ft11.commitAllowingStateLoss();
            }else{
                WifiManager wifimanager=(WifiManager)getSystemService(WIFI_SERVICE);
                Bundle bundle = new Bundle();  
                // getSSID returns a UTF-8 name wrapped in double quotes, so "\"HomeNet\"" becomes
                // HomeNet after the quotes are removed.
                String SSID=wifimanager.getConnectionInfo().getSSID(); //wifi名称
                if(SSID!=null){
                    SSID=SSID.replaceAll("\"", "");
                }
                bundle.putString("SSID", SSID);
                ChangeWifiFragment.setArguments(bundle); 
                ft11.replace(R.id.fl_content, ChangeWifiFragment,
                        "ChangeWIFI");
                ft11.commitAllowingStateLoss();
            }	
		}
	}
	/**
	 * Acts once per scan: it unregisters itself on the first results broadcast, then posts message
	 * 1, so getwifiList must register it again for every scan.
	 */
	private BroadcastReceiver wifireceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
				unregisterwifireceiver();
				handler.sendEmptyMessage(1);
			}
		}
	};

	/**
	 * Message codes are 1 for scan results ready, 2 for the save response timeout and 3 for the
	 * reboot response timeout; 2 and 3 show the same toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
				// Reads the results of the scan that just finished and strips the quotes from the
				// current SSID, as init does.
				wifilist = wifiManager.getScanResults();
				WifiInfo wifiInfo = ((WifiManager) getSystemService(WIFI_SERVICE)).getConnectionInfo();
				String SSID=wifiInfo.getSSID(); 
				if(SSID!=null){
				    SSID=SSID.replaceAll("\"", "");
				}
			    try {
			        if(ChangeWifiFragment!=null){
			            // The fragment is reached through the WIFIListener callback, with the
			            // results, the current SSID and the code 1.
			            wifiListener = ChangeWifiFragment; 
			            wifiListener.ongetwifiChange(wifilist,SSID,1);
			        }
                } catch (ClassCastException e) {  
                    throw new ClassCastException("must implement wifiListener");  
                } 
			}else if(msg.what == 2){
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.internetfalseinfo));
			}else if(msg.what ==3){
		        ToastUtil.toast(mContext, mContext.getResources().getString(R.string.internetfalseinfo));
			}
		};
	};

	/**
	 * restartoutflag is set by the reboot-response branch and polled by the watcher thread;
	 * needrestartflag is set by the save mode and decides whether a successful save is followed by
	 * restart.
	 */
	private boolean restartoutflag = false;
	private boolean needrestartflag = false;

	//重启
	private void restart(){
		String str2 = getResources().getString(R.string.Network_not_available);
		// Restart goes ahead only if the network check passes and the device is online, either
		// remotely or on the LAN.
		boolean b = GxsUtil.checknetworkStatus(mContext, str2, 0);
		if(b){
			boolean isOnline = GxsUtil.isOnline(GetuiApplication.Choosed_DevID);
			boolean isLANOnline = GxsUtil.isLANOnline(GetuiApplication.Choosed_DevID);
			if (isOnline||isLANOnline){
				// Bumps the shared request counter and loads the shared connection parameters
				// before the reboot broadcast goes out.
				GetuiApplication.PUC_ID ++;
			    GlobalArea.setAllParam(GetuiApplication.gxsinternet);
			    //重启请求
			    GetuiApplication.sendbroadcast(BroadcastType.B_Reboot_REQ,BroadcastType.I_Reboot, "");
			    // Cleared before the watcher starts, so only a response arriving after this
			    // request ends the wait.
			    restartoutflag = false;
			    // The watcher polls every 100 ms for 300 rounds, 300 × 100 ms = 30 s; a response
			    // makes it clear the flag and return quietly, otherwise it posts message 3.
			    GetuiApplication.cachedThreadPool.execute(new Runnable(){
					@Override
					public void run() {
						try{
							for(int i=0;i<300;i++){
								Thread.sleep(100);
								if(restartoutflag){//收到重启回应
									restartoutflag = false;
									return;
								}
							}
							//30秒内未收到回应
							handler.sendEmptyMessage(3);
						}catch(InterruptedException e){
							e.printStackTrace();
						}
					}
			    	
			    });
			}else{
				ToastUtil.toast(mContext, getResources().getString(R.string.dev_offline_donot));
			}
		}else
			ToastUtil.toast(mContext, mContext.getResources().getString(R.string.internetfalse));
	}
	
	private void setXML(boolean b) {
		SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "OWNER");
		// The literal "1" is passed as the second argument of the WIFI XML.
		String string_passw = "1";
	
		SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "WIFI");
		SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "PASSW");
		// Security type, hex flag, IP, MAC and signal come from this device's stored info and are
		// sent back unchanged with the new SSID and password.
		String stringwifi_passwordtype=SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "SECURITYTYPE");
		String stringishex=SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "ISHEX");
		String IP=SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "IP");
		String MAC=SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "MAC");
		String SIGNAL=SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "SIGNAL");

        
		// PUC_ID is post-incremented, so the current value becomes the request ID; for example, 7
		// is sent and 8 is left for the next request.
		String xml=MakeXML.getWIFI_VALUE_Xml(""+GetuiApplication.PUC_ID++, string_passw, GetuiApplication.CONNETING_WIFI_SSID, GetuiApplication.CONNETING_WIFI_PASSWORD,stringwifi_passwordtype,stringishex,IP,MAC,SIGNAL);
		ToastUtil.gxsLog("wifi", xml);
		GetuiApplication.gxsinternet.setXml(xml);
		// The same "devID%SET_WIFI_tag" string is used in the set-param response branch to pick
		// this request's result out of the reply.
		GetuiApplication.gxsinternet.setInstructID(GetuiApplication.Choosed_DevID+"%"+"SET_WIFI_tag");
		GlobalArea.setAllParam(GetuiApplication.gxsinternet);
		GetuiApplication.sendbroadcast(BroadcastType.B_SetParam_REQ,BroadcastType.I_SetParam, "");
	}


	/**
	 * Registered in onResume for three actions: requests from the fragment, the set-param response
	 * and the reboot response.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		// This dialog belongs to the receiver; the save branches show it and the response branches
		// dismiss it.
		private Dialog basicdialog;
		private String result;
		
		@Override
		public void onReceive(final Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastType.B_CHANGE_WIFI_RESULT_REQ)) {
				String str =null;
				str = intent.getStringExtra(BroadcastType.I_CHANGE_WIFI_RESULT);
				if (str.equals("back")) {
					ChangeWIFI.this.finish();
				} else if(str.equals("wifi_scan")){
					getwifiList();
				} else if (str.equals("onlysave")) {
                    // Save without restart: it sends the XML, shows a progress dialog and arms the
                    // 30-second timeout, first removing any pending one so only one timer runs.
                    // needrestartflag is set only when the network check passes.
                    String str2 = getResources()
                            .getString(R.string.Network_not_available);
                    boolean b1 = GxsUtil.checknetworkStatus(mContext,
                            str2, 0);
                    if (b1) {
                        boolean isOnline = GxsUtil
                                .isOnline(GetuiApplication.Choosed_DevID);
                        boolean isLANOnline = GxsUtil.isLANOnline(GetuiApplication.Choosed_DevID);
                        if (isOnline||isLANOnline) {
                            setXML(true);
                            basicdialog = MyProgressDialog.show(
                                    mContext,
                                    getResources().getString(R.string.communication), false, true);
                            handler.removeMessages(2);
                            handler.sendEmptyMessageDelayed(2, 30000L);
                        } else {
                            ToastUtil.toast(mContext,
                                    getResources().getString(R.string.dev_offline_donot));
                        }
                        needrestartflag = false;
                    }
				} else if (str.equals("saveandrestart")) {
                    String str2 = getResources()
                            .getString(R.string.Network_not_available);
                    boolean b1 = GxsUtil.checknetworkStatus(mContext,
                            str2, 0);
                    if (b1) {
                        boolean isOnline = GxsUtil
                                .isOnline(GetuiApplication.Choosed_DevID);
                        boolean isLANOnline = GxsUtil.isLANOnline(GetuiApplication.Choosed_DevID);
                        if (isOnline||isLANOnline) {
                            setXML(true);
                            basicdialog = MyProgressDialog.show(
                                    mContext,
                                    getResources().getString(R.string.communication), false, true);
                            handler.removeMessages(2);
                            handler.sendEmptyMessageDelayed(2, 30000L);
                        } else {
                            ToastUtil.toast(mContext,
                                    getResources().getString(R.string.dev_offline_donot));
                        }
                        needrestartflag = true;
                    }
				}else if(str.equals("save_connected_ssid")){//记录要连接的ssid
				    WifiManager wifi_service = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				    WifiInfo wifiInfo = wifi_service.getConnectionInfo();
                    if(null != wifiInfo){
                        GetuiApplication.SAVE_WIFI_SSID = ((WifiManager) getSystemService(WIFI_SERVICE)).getConnectionInfo().getSSID();
                    }
				}
			} else if (intent.getAction().equals(BroadcastType.B_Reboot_RESP)){
				String str = intent.getStringExtra(BroadcastType.I_Reboot);
				// Any reboot response, "YES" or not, ends the watcher thread's wait and its
				// timeout.
				restartoutflag = true;
				
				if(basicdialog != null){
                    if (basicdialog.isShowing()) {
                        basicdialog.dismiss();
                    }
                }
				
				// Only "YES" closes the screen; any other answer is just logged and the activity
				// stays open.
				if(str.equals("YES")){
				    ToastUtil.gxsLog("77777", "设备正在重启,请稍候");
				    finish();
				}else{
				    ToastUtil.gxsLog("77777", "设备未重启");
				}
			} else if(intent.getAction().equals(BroadcastType.B_SetParam_RESP)){
				String trueOrfalseString = intent.getStringExtra(BroadcastType.I_SetParam);
                ToastUtil.gxsLog("wifi", trueOrfalseString);
				// A response arrived, so the pending save timeout is cancelled.
				handler.removeMessages(2);
		        String string_name;
		        String string_passw=GetuiApplication.Choosed_DevID+"%"+"SET_WIFI_tag";
		        
		        // getresultString pulls the result for this request's tag from the "YES" or the
		        // "NO" part of the reply; "255" in the YES part means the device accepted the
		        // Wi-Fi settings.
		        string_name=GxsUtil.getresultString(trueOrfalseString,"YES",string_passw);
		        String string_name2=GxsUtil.getresultString(trueOrfalseString,"NO",string_passw);
		        if(string_name!=null){//成功回应
		        	if(string_name.equals("255")){//wifi保存成功
		        		ToastUtil.toast(mContext, mContext.getResources().getString(R.string.wifisaveok));
		        		// On success, the new SSID and password are saved under the "dev_id_<id>"
		        		// preference name, so later reads of WIFI and PASSW see them.
		        		PreferenceUtil.write(mContext, "dev_id_" + GetuiApplication.Choosed_DevID, "WIFI", GetuiApplication.CONNETING_WIFI_SSID);
						PreferenceUtil.write(mContext, "dev_id_" + GetuiApplication.Choosed_DevID, "PASSW", GetuiApplication.CONNETING_WIFI_PASSWORD);
		        		if(needrestartflag){//保存并重新启动
		        			// In restart mode the progress dialog stays up; the reboot response
		        			// dismisses it.
		        			restart();
		        		}else{//仅保存
		        		    if(basicdialog != null){
		                        if (basicdialog.isShowing()) {
		                            basicdialog.dismiss();
		                        }
		                    }
		        			ChangeWIFI.this.finish();
		        		}
		        	}
		        }else if(string_name2!=null){//错误回应
		        	ToastUtil.toast(mContext, mContext.getResources().getString(R.string.wifisavefalse));
		        	 if(basicdialog != null){
		                    if (basicdialog.isShowing()) {
		                        basicdialog.dismiss();
		                    }
		                }
		        	string_name2.equals("255");
		        }
			}
		}
	};
    
    private AddNewDevice.WIFIListener wifiListener;  
    
	/**
	 * Keeps onResume from registering the receiver twice; it stays registered through pauses and
	 * is removed only in onDestroy.
	 */
	private boolean receiverRegistered = false;
	@Override
    public void onResume() {
		super.onResume();
        MobclickAgent.onResume(this);
        IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_CHANGE_WIFI_RESULT_REQ);
		intentFilter.addAction(BroadcastType.B_SetParam_RESP);
		intentFilter.addAction(BroadcastType.B_Reboot_RESP);
		if (!receiverRegistered) {
			registerReceiver(receiver, intentFilter);
			receiverRegistered = true;
		}
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//从activitymanager中去除
        ActivityCollector.removeActivity(this);
		// Drops a pending save timeout so it cannot toast after the activity is gone.
		if(handler!=null){
			handler.removeMessages(2);
		}
		
        if (receiver != null) {
            // unregisterReceiver throws if the receiver was never registered, for example when
            // onCreate finished early.
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
	}
	
	@Override
	public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
	}
	
	//注册wifi接收器
	private void registerwifireceiver() {
		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		registerReceiver(wifireceiver, intentFilter2);
	}
	
	//注销wifi接收器
	private void unregisterwifireceiver() {
		if (wifireceiver != null) {
			unregisterReceiver(wifireceiver);
		}
	}
	
	//获取wifi列表
	private void getwifiList(){
		// The receiver is registered before the scan starts so the results broadcast is not
		// missed, and Wi-Fi is switched on first because the scan needs it.
		registerwifireceiver();
		WifiManager mainWifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (!mainWifi.isWifiEnabled())
            mainWifi.setWifiEnabled(true);
        mainWifi.startScan();
	}
}
