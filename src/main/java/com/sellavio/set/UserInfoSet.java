/*
 * Displays the user's account screen. It shows the phone number passed by the caller, run through
 * ToastUtil.ShowPhoneNumber, and the count from LanDeviceList.getInternetDeviceListLength.
 * onCreate binds and fills the views in findView, then init wires the title bar and rows. Tapping
 * the change-password row opens Change_USER_Password, while the associated-account row and its
 * divider are hidden. onPause and onResume forward to MobclickAgent.
 */
package com.sellavio.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvorix.lib360net.Data.LanDeviceList;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;

public class UserInfoSet extends BaseActivity {

	// 标题栏
	private TitleBarView mTitleBarView;
	private String tv_user_name;
	private String tv_phonenumber;
	private Context mContext;
	private RelativeLayout RL_changepassword;
	private RelativeLayout RL_associatedaccount;
	
	private TextView user_phonenumber;
	private TextView user_devicenumber;
	
	private View view_show;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_set);
		mContext = this;
		// If gotowelcomeactivity returns true, the activity finishes before any view is bound or
		// filled.
		if(GetuiApplication.gotowelcomeactivity(mContext)){
			finish();
		}else{
			findView();
			init();
		}
		
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		user_phonenumber = (TextView)findViewById(R.id.user_phonenumber);
		user_devicenumber = (TextView)findViewById(R.id.user_devicenumber);
		RL_changepassword = (RelativeLayout)findViewById(R.id.RL_changepassword);
		RL_associatedaccount = (RelativeLayout)findViewById(R.id.RL_associatedaccount);
		view_show = (View)findViewById(R.id.view_show);
		// Extras are read here, so the phone-number text is set as soon as its view is found. A
		// missing "phonenumber" extra passes null to ShowPhoneNumber.
		Intent intent = getIntent();
		tv_user_name = intent.getStringExtra("user_name");
		tv_phonenumber = intent.getStringExtra("phonenumber");
		user_phonenumber.setText(ToastUtil.ShowPhoneNumber(tv_phonenumber));
		// The count is a snapshot taken when the screen opens and is not refreshed afterwards.
		user_devicenumber.setText(LanDeviceList.getInternetDeviceListLength()+"");
	}

	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
				View.GONE);
		mTitleBarView.setTitleText(R.string.userinfo);
		
		
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		});
		
		// The row is hidden together with view_show, so listener1's associated-account branch is
		// reached only if the row is made visible again.
		RL_associatedaccount.setVisibility(View.GONE);
		view_show.setVisibility(View.GONE);
		
		RL_changepassword.setOnClickListener(listener1);
		RL_associatedaccount.setOnClickListener(listener1);
	}
	
	/**
	 * Shared by both rows. It dispatches on the clicked view's ID and ignores any other view.
	 */
	private View.OnClickListener listener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.RL_changepassword:{
				Intent intent_changepassword = new Intent(mContext,Change_USER_Password.class);
				startActivity(intent_changepassword);
			}
				break;
			case R.id.RL_associatedaccount:{
				Intent intent_changepassword = new Intent(mContext,Edit_Associated_account.class);
				startActivity(intent_changepassword);
			}
				break;
			default:
				break;
			}
		}
	};
	
	public void onPause() {
		super.onPause();
		// The pause and resume calls are paired with the activity lifecycle so the analytics
		// library sees when this screen leaves and returns to the foreground.
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
