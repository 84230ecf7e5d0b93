/*
 * Runs the app's start screen: it forces an English locale, brings up the networking and push
 * services, and then either logs in automatically with saved credentials or sends the user to
 * Login_activity after a two-second pause. An automatic login sends a login request broadcast and
 * starts a background wait of up to 30 seconds. The receiver registered in onResume turns the
 * login response broadcast into a message code for the handler. The handler's branches stop that
 * wait through saveoutflag and move on to MainActivity or Login_activity. The receiver must be
 * registered before the response arrives.
 */
package com.sellavio.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.syvorix.lib360net.Data.TestData;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.cfg.SystemAgancy;
import com.syvorix.lib360net.net.LibNet360;
import com.syvorix.lib360net.net.PUANetInfoList;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.easysee360.MainActivity;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.lib360.video.NetService;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.StaticData;
import com.sellavio.util.ToastUtil;
import com.igexin.sdk.PushManager;

import java.util.Locale;

//应用欢迎Activity
public class WelcomeActivity extends Activity {
	//定义应用的ImageView
	private ImageView mImageView;
	private Context mContext;
	protected static final String TAG = "WelcomeActivity";

	//应用的包管理器  
	private PackageManager manager;
	//定义SharedPreferences对象 
	private SharedPreferences sp;
	
	/**
	 * Set to true by every handler branch and polled by the login wait thread, so that the
	 * 30-second timeout stops once any result has been handled; the thread resets it to false when
	 * it sees it.
	 */
	private boolean saveoutflag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 //设置语言为英文
        Configuration config = getResources().getConfiguration();
        // Changes the shared resource configuration in place, so strings loaded after this point
        // resolve against the US locale whatever the device setting is.
        config.locale = Locale.US;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        
		setContentView(R.layout.activity_welcome);
		//初始化系统
		UtilYF.Log(UtilYF.KeyProcess, "WelcomeActivity" ,UtilYF.getLineInfo()+"   start  Init  System  Env....   ");
		// Runs before the layout's views are looked up, so the service is starting before any
		// login broadcast is sent.
		InitSystemEnv();
		mContext = this;
		PackageInfo info = null;
		manager = getPackageManager();
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}		
		// A stored value of 0 is treated as no version recorded yet, so the current versionCode is
		// written only on the first launch and later launches just log it.
		if(PreferenceUtil.readInt(mContext, "dev_login_", "delete_sd_data")==0){
			PreferenceUtil.write(mContext, "dev_login_", "delete_sd_data", info.versionCode);
		}else{
			ToastUtil.gxsLog("888777", "版本号="+info.versionCode);
		}
		
		//调用自定义函数
		findView();
		init();
	}

	private void InitSystemEnv(){
		SystemAgancy sa = SystemAgancy.getInstance();
		// Passes the application context rather than this activity, so the setup is not tied to
		// the activity's lifetime.
		sa.initSysteam(getApplicationContext());
		PushManager.getInstance().initialize(this.getApplicationContext());  
		//启动通信服务
		getApplicationContext().startService(new Intent(getApplicationContext(),NetService.class));
		GetuiApplication.sendbroadcast(BroadcastType.B_SystemStartRun_REQ,
    			BroadcastType.I_SystemStartRun,"YES");
	}
	
	private void findView() {
		mImageView = (ImageView) findViewById(R.id.iv_welcome);
	}

	private void init() {
		//显示界面，2秒跳转
		GetuiApplication.firstgotoflag = getIntent().getStringExtra("startMode");
		ToastUtil.gxsLog("startmode","................"+GetuiApplication.firstgotoflag);
		// Copies the saved server address, user name and password into the GetuiApplication
		// statics before the decision below reads them from preferences again.
		getsavedata();
		// Auto-login happens only when all three saved values are non-empty; if any one is empty
		// the welcome image is shown and the delayed branch runs.
		if (!(PreferenceUtil.readString(mContext,"dev_login_","LOGIN_CET_serveraddress").equals("")) 
				&& !(PreferenceUtil.readString(mContext,"dev_login_","LOGIN_CET_username").equals(""))
				&& !(PreferenceUtil.readString(mContext,"dev_login_","LOGIN_CET_password").equals(""))){ //默认登录
			login();
		}else{
			// Posting through the image view runs the Runnable on the main thread after 2000 ms,
			// so startActivity and finish are called on the UI thread.
			mImageView.postDelayed(new Runnable(){
				@Override
				public void run() {
					StaticData.getInstance();
					sp = StaticData.getSharePerference(mContext);
					StaticData.getInstance();
					StaticData.isFirst(sp);
					//没有记住密码
					if (PreferenceUtil.readString(mContext,"dev_login_","LOGIN_CET_serveraddress").equals("")||PreferenceUtil.readString(mContext,"dev_login_","LOGIN_CET_username").equals("")||PreferenceUtil.readString(mContext,"dev_login_","LOGIN_CET_password").equals("")){
						//跳转到登陆(第一次未登录页面)
						Intent intent = new Intent(WelcomeActivity.this, Login_activity.class);
						startActivity(intent);
						finish();
					}
				}
			}, 2000);	//2秒跳转
		}				
	}

	private void getsavedata(){
		GetuiApplication.ServerAddress = PreferenceUtil.readString(mContext,"dev_login_","LOGIN_CET_serveraddress");
		GetuiApplication.UserName =PreferenceUtil.readString(mContext,"dev_login_","LOGIN_CET_username");
		GetuiApplication.PassWord = PreferenceUtil.readString(mContext,"dev_login_","LOGIN_CET_password");
		PreferenceUtil.write(mContext, "dev_login_", "IMEI", GxsUtil.getDeviceIMEI(mContext));
	}	
	
	private void gotomainactivity(){
		
		// Sends the user name and password joined by "%", for example "alice%secret", as the
		// device-list request before opening MainActivity.
		GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ, BroadcastType.I_InternetDevlist,PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username")
				+ "%" + PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password"));
		
		UtilYF.Log(UtilYF.SeriousError, "BGDL", UtilYF.getLineInfo()+"-------------------");
		Intent intent = new Intent(mContext, MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Sends "server%user%password" as one login broadcast, for example "host%alice%secret", and
	 * then waits on a pooled thread for a result.
	 */
	public void login(){
		Log.e("wzytest", "send B_InternetLogin_REQ:"+UtilYF.getLineInfo());
        GetuiApplication.sendbroadcast(BroadcastType.B_InternetLogin_REQ, 
        		BroadcastType.I_InternetLogin,PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_serveraddress")
        		+ "%" + PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username")+ "%" + 
        		PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password"));
        
        //等待登录结果，30秒未收到则按超时处理
        GetuiApplication.cachedThreadPool.execute(new Runnable() {
        	
			@Override
			public void run() {
				try {
					// 300 polls of 100 ms give a 30-second limit; if saveoutflag is set during
					// that time the thread clears it and exits without posting anything.
					for (int i=0;i<300;i++){
						Thread.sleep(100);
						if (saveoutflag){
							saveoutflag=false;return;
						} 
					} 
					// Reached only when no result arrived within 30 seconds, and it is handled on
					// the thread the Handler is bound to, like the receiver's messages.
					handler.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Created with no Looper argument, so it is bound to the thread that creates the activity,
	 * normally the main thread; each code leads to one outcome: 0 success, 1 timeout, 2
	 * terminal-lock check, 3 wrong credentials, 4 any other failure.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what==0){
				saveoutflag = true;
				
				ToastUtil.gxsLog("登录成功");
				GetuiApplication.loginOK = true;
				gotomainactivity();
				
			}else if(msg.what==1){
				// Stops the pending login through a broadcast; the failure toast is shown only
				// when checknetworkStatus returns false.
				saveoutflag = true;
				GetuiApplication.sendbroadcast(BroadcastType.B_StopLogin_REQ, 
						BroadcastType.I_InternetLogin,"");
				if (!GxsUtil.checknetworkStatus(mContext,getResources().getString(R.string.Network_not_available), 0)) {
					 ToastUtil.toast(mContext, getResources().getString(R.string.Login_failed), Toast.LENGTH_LONG);
				}
				 Intent intent = new Intent(mContext, Login_activity.class);
				 startActivity(intent);
				 finish();
			}else if(msg.what==2){
				saveoutflag = true;
				ToastUtil.gxsLog("登陆失败， 表示需要验证终端锁");
				 ToastUtil.toast(mContext, getResources().getString(R.string.saveaccountinfo13), Toast.LENGTH_LONG);
				 GetuiApplication.sendbroadcast(BroadcastType.B_StopLogin_REQ, 
		        		 BroadcastType.I_InternetLogin,"");
				 Intent intent = new Intent(mContext, Login_activity.class);
				 Bundle bundle = new Bundle();
				 // The "-400" result extra tells Login_activity which failure happened; branch 3
				 // passes "-500" in the same way.
				 bundle.putString("result", "-400");
				 intent.putExtras(bundle);
				 startActivity(intent);
				 finish();
			}else if(msg.what==3){
				saveoutflag = true;
				ToastUtil.gxsLog("登陆失败， 密码或者用户名错误");
				 ToastUtil.toast(mContext, getResources().getString(R.string.saveaccountinfo14), Toast.LENGTH_LONG);
				 GetuiApplication.sendbroadcast(BroadcastType.B_StopLogin_REQ, 
		        		 BroadcastType.I_InternetLogin,"");
				 Intent intent = new Intent(mContext, Login_activity.class);
				 Bundle bundle = new Bundle();
				 bundle.putString("result", "-500");
				 intent.putExtras(bundle);
				 startActivity(intent);
				 finish();
			}else if(msg.what==4){
				saveoutflag = true;
				ToastUtil.gxsLog("登陆失败， 异常");
				 ToastUtil.toast(mContext, getResources().getString(R.string.Login_failed_checking_input));
				 GetuiApplication.sendbroadcast(BroadcastType.B_StopLogin_REQ, 
		        		 BroadcastType.I_InternetLogin,"");
				 Intent intent = new Intent(mContext, Login_activity.class);
				 startActivity(intent);
				 finish();
			}
		};
	};

	/**
	* 监听Back键抬起事件: 
	* 停止登录并通知网络服务退出系统, 
	* 然后交给父类继续处理该事件. 
	*/ 
	@Override 
	public boolean onKeyUp(int keyCode,KeyEvent event){     
	   	switch (keyCode) {
	   		case KeyEvent.KEYCODE_BACK:
	   			GetuiApplication.sendbroadcast(BroadcastType.B_StopLogin_REQ, 
	   					BroadcastType.I_InternetLogin,"");
	   			//发指令，通知网络服务，退出系统
	   			UtilYF.Log(UtilYF.KeyProcess, "WelcomeActivity", UtilYF.getLineInfo()+"llllllllllllllllllllllll 22 xxxx  KEYCODE_BACK");
 	               // The stop-login broadcast is sent before the exit-system broadcast, so the
 	               // login is cancelled before the network service is told to exit.
 	               ToastUtil.gxsLog("xxx","退出系统");
 	              GetuiApplication.sendbroadcast(BroadcastType.B_ExitSystem_REQ, 
 	            		  BroadcastType.I_ExitSystem,"YES");
 	          
 	              try {
					// Blocks the calling thread, usually the UI thread, for 100 ms before the
					// superclass handles the key.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
	              
		            break;
		        default:
		            break;
			}
    	return super.onKeyUp(keyCode, event);

	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Matches the action exactly; the extra is "YES%0" on success or "NO%" followed by an
			// error code.
			if (intent.getAction().equals(BroadcastType.B_InternetLogin_RESP)) {
			//登陆结果
			    ToastUtil.gxsLog("获取BroadcastType.B_InternetLogin_RESP");
				String author = intent.getStringExtra(BroadcastType.I_InternetLogin);
				// Calls equals on the extra without a null check, so this branch expects every
				// login response to carry I_InternetLogin.
				if (author.equals("YES%0")) {

					if(GlobalArea.StartGetPUAInfo){
						// The GlobalArea flag limits this to the first successful login, because
						// the flag is cleared straight after the updates start.
						PUANetInfoList.startPuaNetInfoUpdateFun();
						GlobalArea.StartGetPUAInfo=false;
					}
					
					handler.sendEmptyMessage(0);
				} else {
					if (author.equals("NO%-400")){
						//登陆失败， 需要验证终端锁
						handler.sendEmptyMessage(2);
					}else if (author.equals("NO%-500")){
						//登陆失败， 密码或者用户名错误
						handler.sendEmptyMessage(3);
					}else {
						//登陆失败， 异常
						handler.sendEmptyMessage(4);
					}
				}
			}
			else if(intent.getAction().equals(BroadcastType.B_InternetLoginSecond_REQ))
            {
				//再次发起网络登陆
            	LibNet360 ln360 = LibNet360.getInstance();
            	UtilYF.Log(UtilYF.KeyProcess, "WelcomeActivity" ,UtilYF.getLineInfo()+"start  intenet  login.................. ");
       		 	// Logs in again directly through the LibNet360 singleton with the GlobalArea
       		 	// values and TestData timeouts, not through the broadcast path used by login().
       		 	ln360.IntenetLogin(GlobalArea.LoginSvr, GlobalArea.LoginPort, 
       		 			GlobalArea.LoginUser, GlobalArea.LoginPassword,
       		 			TestData.recTimeout, TestData.sendTimeout);
            }
		}
	};

	/**
	 * Keeps onResume from registering the same receiver again each time the activity resumes.
	 */
	private boolean receiverRegistered = false;
	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_InternetLogin_RESP);
		intentFilter.addAction(BroadcastType.B_InternetLoginSecond_REQ);
		if (!receiverRegistered) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				// From API 33 on, the flag RECEIVER_NOT_EXPORTED limits the receiver to broadcasts
				// from this app.
				mContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				mContext.registerReceiver(receiver, intentFilter);
			}
			receiverRegistered = true;
		}
		ToastUtil.gxsLog("registerReceiver");
	}

	protected void onDestroy() {
		try {
			// Any exception is swallowed, for example the IllegalArgumentException that Android
			// throws if the receiver was never registered.
			mContext.unregisterReceiver(receiver);
			ToastUtil.gxsLog("unregisterReceiver");
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
