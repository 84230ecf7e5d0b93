/*
 * login() checks the input and the network, stores the credentials in GetuiApplication, shows a
 * progress dialog and broadcasts a request carrying "server%user%password". It then starts a
 * pool-thread watchdog. The receiver, registered only between onResume and onPause, turns the
 * response string into a handler message: 0 for success, 2 to 4 for failures, and 1 from the
 * watchdog's timeout. The handler acts on only the first message after each login(), dismissing
 * the dialog. It then either saves the account and opens MainActivity, or sends a stop-login
 * broadcast and shows the reason.
 */
package com.sellavio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.syvorix.lib360net.Data.TestData;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.LibNet360;
import com.syvorix.lib360net.net.PUANetInfoList;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.easysee360.MainActivity;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;

//登录界面: 用户名和密码登录云端, 成功后保存账户(下次由WelcomeActivity自动登录)并进入主界面
public class Login_activity extends Activity {
	protected static final String TAG = "Login_activity";
	// 登录服务器, 与WelcomeActivity自动登录时读取的LOGIN_CET_serveraddress相同
	private static final String SERVER_ADDRESS = "www.camserver.example";

	private Context mContext;
	private EditText et_username, et_password;
	private Button btn_login;
	private Dialog myDialog;
	/**
	 * True once the current attempt's result has been handled. login() clears it, the handler sets
	 * it, and the watchdog thread polls it.
	 */
	private boolean saveoutflag = false;
	/**
	 * The values of the current attempt, kept so they can be saved if it succeeds.
	 */
	private String username = "", password = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		mContext = this;
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		// 上次登录的用户名
		et_username.setText(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username_nocountry"));
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		username = et_username.getText().toString().trim();
		password = et_password.getText().toString();
		// The username is trimmed, but the password is taken exactly as typed.
		if (username.equals("") || password.equals("")) {
			ToastUtil.toast(mContext, getResources().getString(R.string.Login_failed_checking_input));
			return;
		}
		// When the network check fails, nothing is sent and no dialog is shown.
		if (!GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0)) {
			return;
		}
		GetuiApplication.ServerAddress = SERVER_ADDRESS;
		GetuiApplication.UserName = username;
		GetuiApplication.PassWord = password;
		myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.In_login), false, true);
		saveoutflag = false;
		GetuiApplication.sendbroadcast(BroadcastType.B_InternetLogin_REQ,
				BroadcastType.I_InternetLogin, SERVER_ADDRESS + "%" + username + "%" + password);

		//等待登录结果，30秒未收到则按超时处理
		GetuiApplication.cachedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Polling every 100 ms lets the watchdog end early once a result arrives,
					// instead of always sending a timeout.
					for (int i = 0; i < 300; i++) {
						Thread.sleep(100);
						if (saveoutflag) {
							return;
						}
					}
					// Message 1 is the timeout; the handler drops it if a response was already
					// handled.
					handler.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void gotomainactivity() {
		PreferenceUtil.write(mContext, "dev_login_", "LOGIN_CET_serveraddress", SERVER_ADDRESS);
		PreferenceUtil.write(mContext, "dev_login_", "LOGIN_CET_username", username);
		// The same username goes under two keys; onCreate prefills the field from this second one.
		PreferenceUtil.write(mContext, "dev_login_", "LOGIN_CET_username_nocountry", username);
		PreferenceUtil.write(mContext, "dev_login_", "LOGIN_CET_password", password);
		GetuiApplication.loginOK = true;
		GetuiApplication.is_changpws_tooffline_flag = false;
		ToastUtil.toast(mContext, getResources().getString(R.string.Login_Success));
		// Right after login, the device list is requested with "user%password".
		GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ, BroadcastType.I_InternetDevlist,
				username + "%" + password);
		Intent intent = new Intent(mContext, MainActivity.class);
		startActivity(intent);
		finish();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Whichever message comes first for an attempt wins; later ones, such as a late
			// timeout, are ignored.
			if (saveoutflag) {
				return;
			}
			saveoutflag = true;
			if (myDialog != null) {
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == 0) {
				gotomainactivity();
				return;
			}
			// Every failure, including a timeout, also tells the network side to stop the login.
			GetuiApplication.sendbroadcast(BroadcastType.B_StopLogin_REQ, BroadcastType.I_InternetLogin, "");
			if (msg.what == 1) {// 超时
				ToastUtil.toast(mContext, getResources().getString(R.string.Login_failed_network_anomalies), Toast.LENGTH_LONG);
			} else if (msg.what == 2) {// 需要验证终端锁
				ToastUtil.toast(mContext, getResources().getString(R.string.saveaccountinfo13), Toast.LENGTH_LONG);
			} else if (msg.what == 3) {// 密码或者用户名错误
				ToastUtil.toast(mContext, getResources().getString(R.string.Login_failed_account_or_password_mistake), Toast.LENGTH_LONG);
			} else {
				ToastUtil.toast(mContext, getResources().getString(R.string.Login_failed), Toast.LENGTH_LONG);
			}
		};
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastType.B_InternetLogin_RESP)) {
				String author = intent.getStringExtra(BroadcastType.I_InternetLogin);
				// The exact strings "YES%0", "NO%-400" and "NO%-500" map to 0, 2 and 3. Anything
				// else, including a missing extra, gives 4.
				if ("YES%0".equals(author)) {
					if (GlobalArea.StartGetPUAInfo) {
						// The PUA info update starts at most once, because the flag is cleared
						// after the first success.
						PUANetInfoList.startPuaNetInfoUpdateFun();
						GlobalArea.StartGetPUAInfo = false;
					}
					handler.sendEmptyMessage(0);
				} else if ("NO%-400".equals(author)) {
					handler.sendEmptyMessage(2);
				} else if ("NO%-500".equals(author)) {
					handler.sendEmptyMessage(3);
				} else {
					handler.sendEmptyMessage(4);
				}
			} else if (intent.getAction().equals(BroadcastType.B_InternetLoginSecond_REQ)) {
				//再次发起网络登陆
				LibNet360 ln360 = LibNet360.getInstance();
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "start  intenet  login.................. ");
				// This second attempt calls LibNet360 directly with the GlobalArea login settings
				// and TestData timeouts, not through a broadcast.
				ln360.IntenetLogin(GlobalArea.LoginSvr, GlobalArea.LoginPort,
						GlobalArea.LoginUser, GlobalArea.LoginPassword,
						TestData.recTimeout, TestData.sendTimeout);
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_InternetLogin_RESP);
		intentFilter.addAction(BroadcastType.B_InternetLoginSecond_REQ);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// From Android 13 on, the receiver is registered as not exported, so broadcasts from
			// other apps do not reach it.
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering pairs with the onResume registration. A response sent while the screen is
		// paused is not received, and the watchdog then reports a timeout.
		unregisterReceiver(receiver);
	}

	/**
	 * Back键: 停止登录并通知网络服务退出系统, 然后交给父类处理(关闭界面).
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GetuiApplication.sendbroadcast(BroadcastType.B_StopLogin_REQ, BroadcastType.I_InternetLogin, "");
			GetuiApplication.sendbroadcast(BroadcastType.B_ExitSystem_REQ, BroadcastType.I_ExitSystem, "YES");
		}
		return super.onKeyUp(keyCode, event);
	}
}
