/*
 * Shows a static smart home layout whose single button closes the screen with the activity_down
 * exit animation; onCreate finishes early, without binding views, when
 * GetuiApplication.gotowelcomeactivity returns true.
 */
package com.sellavio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;

public class SmartHome extends BaseActivity {
	private Button Button_sure;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome);
		mContext = this;
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {
			findView();
			init();
		}
	}

	private void findView() {
		Button_sure = (Button) findViewById(R.id.Button_sure);
	}

	private void init() {
		Button_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.activity_down);
			}
		});
	}

	/**
	 * onResume and onDestroy only call through to BaseActivity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
