/*
 * Lets the signed-in user change their account password. The three fields are checked on screen,
 * then the stored username and password plus the old and new entries go out as one '%'-joined
 * broadcast request. A progress dialog and a 30-second delayed handler message cover the wait. The
 * receiver registered in onResume cancels that timeout when the response arrives and posts message
 * 1 on success or 5 on failure. The handler dismisses the dialog and acts on whichever message
 * comes.
 */
package com.sellavio.set;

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
import android.widget.Button;
import android.widget.Toast;

import com.sellavio.activity.Login_activity;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.SendBroadcast;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.ClearEditText;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

public class Change_USER_Password extends BaseActivity{
	
	
	private Context mContext;
	private TitleBarView mTitleBarView;
	private ClearEditText ET_old_password;
	private ClearEditText ET_modify_new_password;
	private ClearEditText ET_new_password_again;
	private Button btn_sure;
	private Dialog myDialog;
	private boolean outfindpasswordflag = false;
	private Toast mToast;
	private String result;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_user_password);

		mContext = this;
		// When gotowelcomeactivity returns true the activity finishes at once, and findView and
		// init are skipped, so the view fields stay null.
		if(GetuiApplication.gotowelcomeactivity(mContext)){
			finish();
		}else{
			findView();
			init();
		}
	}
	
	private void findView() {

		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		ET_old_password = (ClearEditText) findViewById(R.id.ET_old_password);
		ET_modify_new_password = (ClearEditText) findViewById(R.id.ET_modify_new_password);
		ET_new_password_again = (ClearEditText) findViewById(R.id.ET_new_password_again);
		btn_sure = (Button) findViewById(R.id.btn_sure);
	
	}

	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
				View.GONE);
		mTitleBarView.setTitleText(R.string.change_dev_password);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.save);
		mTitleBarView.setBtnLeftOnclickListener(new Button.OnClickListener() { // 左上角按钮事件
					public void onClick(View v) {
						Change_USER_Password.this.finish();
						Change_USER_Password.this.overridePendingTransition(
								R.anim.slide_in_left, R.anim.slide_out_right);
					}
				});
	
		GxsUtil.inputFilterSpace(ET_old_password);
		GxsUtil.inputFilterSpace(ET_modify_new_password);
		GxsUtil.inputFilterSpace(ET_new_password_again);
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the first empty field, in on-screen order, gets a prompt. The request goes
				// out only when all three fields are filled and both new entries are equal; for
				// example "abc" and "abd" gives the mismatch toast instead.
				if(ET_old_password.getText().toString().equals(""))
					ToastUtil.toast(mContext, getResources().getString(R.string.input_old_password));
				else if(ET_modify_new_password.getText().toString().equals(""))
					ToastUtil.toast(mContext, getResources().getString(R.string.input_new_password));
				else if(ET_new_password_again.getText().toString().equals(""))
					ToastUtil.toast(mContext, getResources().getString(R.string.input_new_password_again));
				if(!ET_old_password.getText().toString().equals("")&&!ET_modify_new_password.getText().toString().equals("")
						&&!ET_new_password_again.getText().toString().equals(""))
				if(!ET_modify_new_password.getText().toString().equals(ET_new_password_again.getText().toString()))
					ToastUtil.toast(mContext, getResources().getString(R.string.Two_password_input));
				else {
					findpassword();
				}
			}
		});
	}

	private void findpassword() {
		// Credentials are read from the dev_login_ preference group; with no stored username
		// nothing is sent and a failure toast is shown.
		String username = PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username");
		String password = PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password");
		if (username != null && !username.equals("")) {
			if (GxsUtil.checknetworkStatus(
					mContext,
					mContext.getResources().getString(
							R.string.Network_not_available), 0)) {
				// Fields are joined in the order username, stored password, old, new, for example
				// "u%p%old1%new1".
				GetuiApplication
						.sendbroadcast(
								BroadcastType.B_UpdatePassword_REQ,
								BroadcastType.I_UpdatePassword,
								username +"%"+password+"%"+ET_old_password.getText().toString()+"%"+ET_modify_new_password.getText().toString());
				myDialog = MyProgressDialog.show(mContext, getResources()
						.getString(R.string.communication), false, true);
				// Any pending timeout is removed first, so only one 30000 ms (30 s) timer is live;
				// the receiver removes it when the response arrives.
				handler.removeMessages(2);
				handler.sendEmptyMessageDelayed(
						2, 30000);
			}
		} else {
			ToastUtil.toast(mContext, getString(R.string.set_failure));
		}
	}
	
	private Handler handler = new Handler() {

		// The dialog is dismissed before the message is examined, so a timeout, a success and a
		// failure each end the wait.
		public void handleMessage(Message msg) {
			if (myDialog != null) {
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == 2) {// 超时
				GetuiApplication.sendbroadcast(
						BroadcastType.B_StopLogin_REQ, "", "");
				ToastUtil.toast(mContext, getResources().getString(
						R.string.set_failure));
			}  else if (msg.what == 1) {// password changed
				ToastUtil.toast(mContext, getResources().getString(R.string.setting_new_password_ok));
				GetuiApplication.sendbroadcast(BroadcastType.B_GoOUT_REQ, "flag", "out");
				// The saved password is blanked before the login screen is opened and this
				// activity finishes.
				PreferenceUtil.write(mContext, "dev_login_", "LOGIN_CET_password", "");
				Intent intent_EZ = new Intent(Change_USER_Password.this,
						Login_activity.class);
				Change_USER_Password.this.startActivity(intent_EZ);
				Change_USER_Password.this.finish();
			} else if (msg.what != 3 && msg.what == 5) {// change failed
				if (result.equals(getResources().getString(R.string.result_Database_operation_failure))) {
					result = getResources().getString(R.string.changepswdinfo1);
				}
				ToastUtil.toast(mContext, result);
			}
		};
	};

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back while a request is pending dismisses the dialog and sends the same stop
			// broadcast and failure toast as the timeout path; the key is then passed on to the
			// base class.
			if (myDialog != null) {
				myDialog.dismiss();
				myDialog = null;
				GetuiApplication.sendbroadcast(
						BroadcastType.B_StopLogin_REQ, "", "");
				ToastUtil.toast(mContext, getResources().getString(
						R.string.set_failure));
			}
			break;
		}

		return super.onKeyUp(keyCode, event);
	}

	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction(BroadcastType.B_UpdatePassword_RESP);
		// Registered here and removed in onPause, so responses are handled only while the screen
		// is in the foreground.
		this.registerReceiver(receiver, intentFilter);
	}
	protected void onPause() {
		super.onPause();
		try {
			this.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}
	public void onDestroy() {
		super.onDestroy();
		try {
			// The catch absorbs the exception unregisterReceiver throws when onPause has already
			// removed the receiver.
			this.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			
			if (action.equals(BroadcastType.B_UpdatePassword_RESP)) {
				String data = intent
						.getStringExtra(BroadcastType.I_UpdatePassword);
				Change_USER_Password.this.outfindpasswordflag = true;
				// The timeout is cancelled and a resource-recovery broadcast is sent before the
				// outcome is checked, on both success and failure.
				handler.removeMessages(2);
				SendBroadcast mBroadcast = SendBroadcast.getInstance();
				mBroadcast.sendBroadcastAPI(
						BroadcastType.B_ResourcesRecovery_REQ,
						BroadcastType.I_ResourcesRecovery, "YES");
				// Success needs field 1 to be "YES" and field 2 to be "0". Otherwise field 2 is an
				// error code: -700 maps to changepswdinfo1, and errorCord turns any other code
				// into text.
				if (GetuiApplication.getSubString(data, 1).equals("YES")
						&& GetuiApplication.getSubString(data, 2).equals("0")) {
					handler.sendEmptyMessage(1);
				} else {
					if(GetuiApplication.getSubString(data, 2).equals("-700")){
						result = getResources().getString(R.string.changepswdinfo1);
					}else{	
						result = GetuiApplication.errorCord(GetuiApplication.getSubString(data, 2));
					}
					handler.sendEmptyMessage(5);
				}

			}  
		}
	};
	
}
