/*
 * Screen that links an alarm account to the logged-in user. The button handler checks both fields,
 * reads the saved login from preferences and broadcasts a '%'-joined request through
 * GetuiApplication. It then shows a progress dialog and arms a 30-second timeout message. A
 * receiver registered in onResume handles the response: it cancels the timeout and posts message 1
 * on success or 5 with error text. The handler dismisses the dialog and reports the outcome, and
 * the back key can also cancel while the dialog is up.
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

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.ClearEditText;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

public class Associated_account extends BaseActivity {

	private TitleBarView mTitleBarView;
	private ClearEditText ET_alarm_account,ET_alarm_password;
	private Button btn_sure;//确定按钮
	private Context mContext;
	/**
	 * Error text from GetuiApplication.errorCord, set by the receiver just before message 5 and
	 * possibly replaced by a friendlier string in the handler.
	 */
	private String result;
	/**
	 * Non-null only while a request is outstanding; the handler and the back key both test it to
	 * decide whether there is a dialog to dismiss.
	 */
	private Dialog myDialog = null;
	
	/**
	 * onCreate方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.associated_account);
		// Assigned before init() because the click listeners pass mContext to ToastUtil.
		mContext = this;
		findView();
		init();
	}
	
	/**
	 * 初始化ID
	 */
	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		ET_alarm_account = (ClearEditText) findViewById(R.id.ET_alarm_account);
		ET_alarm_password = (ClearEditText) findViewById(R.id.ET_alarm_password);
		btn_sure = (Button) findViewById(R.id.btn_sure);
	}
	
	/**
	 * 初始化数据
	 */
	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,View.GONE);
		mTitleBarView.setTitleText(R.string.associatedalarmaccountinfo2);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an exactly empty string is rejected, so input made of spaces passes to
				// associatedaccount().
				if (ET_alarm_account.getText().toString().equals("")) {		//未输入预定报警账号
					ToastUtil.toast(mContext, getResources().getString(R.string.associatedalarmaccountinfo3));
				}else if (ET_alarm_password.getText().toString().equals("")) {		//未输入预定报警账号密码
					ToastUtil.toast(mContext, getResources().getString(R.string.associatedalarmaccountinfo4));
				}else {
					associatedaccount();				//关联报警账号
				}
			}
		});
		
	}
	
	/**
	 * 关联报警账号
	 */
	 private void associatedaccount(){
		String Username_login = PreferenceUtil.readString(mContext, "dev_login_",
				"LOGIN_CET_username");
		String Password_login = PreferenceUtil.readString(mContext,"dev_login_",
		        		"LOGIN_CET_password");
		// Without a saved login username the request fails at once; the saved password is not
		// checked here.
		if (Username_login == null||Username_login.equals("")) {
			ToastUtil.toast(mContext, getString(R.string.set_failure));
		}else {
			// If the network check fails, nothing is sent and no dialog or timeout is started.
			if(GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0)) {
				StringBuilder stringBuilder = new StringBuilder();
				// Fields are joined with '%', e.g. login "a", password "b", IMEI "123", alarm
				// account "c", alarm password "d" gives "a%b%123%c%d".
				stringBuilder.append(Username_login).append(
						"%").append(Password_login).append("%")
						.append(GxsUtil.getDeviceIMEI(mContext)).append("%")
						.append(ET_alarm_account.getText().toString())
						.append("%")
						.append(ET_alarm_password.getText().toString());
				GetuiApplication.sendbroadcast(
						BroadcastType.B_RelatedAccount_REQ,
						BroadcastType.I_RelatedAccount,
						stringBuilder.toString());
				myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
				// Clearing any pending timeout first keeps a single message 2 queued when the
				// button is pressed again.
				handler.removeMessages(2);
				handler.sendEmptyMessageDelayed(2, 30000);
			}
		}
	}
	 
	 /**
	  * 应答关联报警账号通知
	  */
	 private boolean outassociatedflag = false;
	 private boolean receiverRegistered = false;
	private BroadcastReceiver receiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BroadcastType.B_RelatedAccount_RESP))		//应答关联报警账号通知
			{
				String data = intent.getStringExtra(BroadcastType.I_RelatedAccount);
				outassociatedflag = true;
				handler.removeMessages(2);
				// Success needs field 1 to be "YES" and field 2 to be "0"; any other pair goes to
				// errorCord.
				String oK = GetuiApplication.getSubString(data, 1);
				String result = GetuiApplication.getSubString(data, 2);
				if (oK.equals("YES") && result.equals("0")) {		//关联成功
					handler.sendEmptyMessage(1);
				}else {
					// Qualified with Associated_account.this because the local result declared
					// above hides the field.
					Associated_account.this.result = GetuiApplication.errorCord(result);
					handler.sendEmptyMessage(5);
				}
			}
		}
	};
		
	 /**
	  * handler
	  */
	 private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message dismisses the dialog first, so timeout, success and error all end the
			// waiting state.
			if (myDialog != null) {
				myDialog.dismiss();
				myDialog = null;
			}
			// Message 2 is the timeout: a stop request is broadcast and failure is shown.
			if (msg.what == 2) {
				GetuiApplication.sendbroadcast(
						BroadcastType.B_StopRelatedAccount_REQ, "", "");
				ToastUtil.toast(mContext, getResources().getString(R.string.set_failure));
			}else if (msg.what == 1) {//关联报警账号成功
				ToastUtil.toast(mContext, getResources().getString(R.string.associatedalarmaccountinfo7));
				// On success the flag is reset and the device list is requested with
				// GetuiApplication.UserName and PassWord, not the preference values, before the
				// screen closes.
				GetuiApplication.is_had_getassociated_flag = 0;
				GetuiApplication.sendbroadcast(
						BroadcastType.B_InternetDevlist_REQ,
						BroadcastType.I_InternetDevlist,
						GetuiApplication.UserName
								+ "%"
								+ GetuiApplication.PassWord);
				UtilYF.Log(UtilYF.SeriousError, "BGDL", UtilYF.getLineInfo() + "-------------------");
				finish();
			}else if (msg.what == 3) {
				
			}else if (msg.what == 5) {
				// Two known error texts are swapped for more specific messages; any other text is
				// shown unchanged.
				if (result.equals(getResources().getString(R.string.result_Database_operation_failure))) {//数据库操作失败
					result = getResources().getString(R.string.changepswdinfo1);	
				}else if (result.equals(getResources().getString(R.string.result_Didnot_find_relevant_record))) {
					result = getResources().getString(R.string.saveaccountinfo23);	
				}
				ToastUtil.toast(mContext, result);
			}
		}
	};
	
	/**
	 * 手机keycode
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back while waiting cancels the request in the same way as a timeout; super.onKeyUp
			// still runs afterwards.
			if (myDialog != null) {
				myDialog.dismiss();
				myDialog = null;
				GetuiApplication.sendbroadcast(
						BroadcastType.B_StopRelatedAccount_REQ, "", "");
				ToastUtil.toast(mContext, getResources().getString(R.string.set_failure));
			}
		break;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * (非 Javadoc) 方法.
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The flag stops the receiver being registered again each time the activity resumes.
		if (!receiverRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(BroadcastType.B_RelatedAccount_RESP);
			registerReceiver(receiver, filter);
			receiverRegistered = true;
		}
	}

	/*
	 * (非 Javadoc) 方法.
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Exceptions from unregistering are swallowed, so destroying the activity proceeds even if
		// the receiver was never registered.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {

		}
	}
}
