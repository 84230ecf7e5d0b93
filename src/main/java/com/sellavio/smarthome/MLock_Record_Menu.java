/*
 * Menu screen for a lock's records, in which each of four rows opens a record screen. Three rows
 * open MLock_Record_Sub, told by a "which" extra which list to show, and one opens
 * MLock_Record_main. On creation it injects views with xUtils. Unless GetuiApplication redirects
 * to the welcome screen, it then sets up the title bar and asks GxsUtil to load lock record info
 * for the current device, user and domain.
 */
package com.sellavio.smarthome;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.sellavio.common.GlobalArea;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 功能:智能门锁开锁记录
 *
 */
public class MLock_Record_Menu extends BaseActivity {
	private Context mContext;
	@ViewInject(R.id.title_bar)
	private TitleBarView mTitleBarView;
	@ViewInject(R.id.RL_lock_record1)
	private RelativeLayout RL_lock_record1;
	@ViewInject(R.id.RL_lock_record2)
	private RelativeLayout RL_lock_record2;
	@ViewInject(R.id.RL_lock_record3)
	private RelativeLayout RL_lock_record3;
	@ViewInject(R.id.RL_lock_record4)
	private RelativeLayout RL_lock_record4;
	private Dialog myDialog;
	private boolean issaveflag=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_record_menu_activity);
		mContext = this;
		// Injection runs before any view is used and also binds the annotated onClick to the four
		// rows.
		ViewUtils.inject(this);
		if(GetuiApplication.gotowelcomeactivity(mContext)){
			finish();
		}else{
			findView();
			init();
			// Runs once per creation, before any row can be tapped.
			GxsUtil.getLockrecordinfo(mContext,GetuiApplication.lockcorrect_DEVID,GetuiApplication.UserName,GlobalArea.topDomain);
		}
	}
	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
	}

	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE,
				View.GONE, View.GONE);
		mTitleBarView.setTitleText(R.string.smarthomelockrecordinfo1);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@OnClick({ R.id.RL_lock_record1, R.id.RL_lock_record2, R.id.RL_lock_record3, R.id.RL_lock_record4 })
	private void onClick(View v) {
		if (v == RL_lock_record1) {//最新事件
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, MLock_Record_Sub.class);
			mIntent.putExtra("which", "1");
			startActivity(mIntent);
		} else if (v == RL_lock_record2) {//开锁记录
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, MLock_Record_main.class);
			startActivity(mIntent);
		} else if (v == RL_lock_record3) {//报警记录
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, MLock_Record_Sub.class);
			mIntent.putExtra("which", "2");
			startActivity(mIntent);
		} else if (v == RL_lock_record4) {//系统记录
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, MLock_Record_Sub.class);
			mIntent.putExtra("which", "3");
			startActivity(mIntent);
		}
	}
	/**
	 * Back closes an open dialog first and otherwise finishes; other keys return false without
	 * calling the superclass.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(myDialog!=null&&myDialog.isShowing())
			{
				myDialog.dismiss();
				return super.onKeyUp(keyCode, event);
			}
			else
			{
				if(!issaveflag)
				{
					finish();
				}
				else
				{
					finish();
				}
			}
			break;
		}
		return false;

	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
