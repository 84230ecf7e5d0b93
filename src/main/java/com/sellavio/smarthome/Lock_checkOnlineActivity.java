/*
 * Shows a waiting screen titled with the lock's zone name, which closes either from its back arrow
 * or from a close broadcast. The receiver is registered in onCreate and unregistered in onDestroy,
 * so it listens only while the screen lives.
 */
package com.sellavio.smarthome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.view.TitleBarView;

/**
 * Tells the user how to put the lock GetuiApplication.lockcorrect_ZoneName into join mode and
 * waits. LockMainActivity polls the lock meanwhile and closes this screen with a
 * B_CloseActivity_REQ "YES" once the lock has joined.
 */
public class Lock_checkOnlineActivity extends BaseActivity {
	private Context mContext;
	private TitleBarView mTitleBarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_checkonline);
		mContext = this;
		// On true the screen finishes before the receiver is registered, so onDestroy then
		// unregisters a receiver that was never registered; that is why it swallows the exception.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {
			mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
			mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
			mTitleBarView.setTitleText(GetuiApplication.lockcorrect_ZoneName);
			mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
			mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					// The 0 gives the screen underneath no enter animation, and activity_down
					// plays as this one leaves.
					overridePendingTransition(0, R.anim.activity_down);
				}
			});
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(BroadcastType.B_CloseActivity_REQ);
			registerReceiver(receiver, intentFilter);
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any other value, or a missing extra, leaves the screen open; comparing from the
			// constant keeps a null extra from throwing.
			if ("YES".equals(intent.getStringExtra(BroadcastType.I_CloseActivity))) {
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
