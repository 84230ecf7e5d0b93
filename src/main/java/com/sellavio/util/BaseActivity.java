package com.sellavio.util;

import android.app.Activity;
import android.os.Bundle;

import com.sellavio.bean.ActivityCollector;

/**
 * Base of the app's screens: each one is kept in ActivityCollector while it lives, so that
 * ActivityCollector.finishAll() closes every open screen.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses must call super.onCreate and super.onDestroy. Otherwise ActivityCollector
		// misses a screen or keeps a finished one.
		ActivityCollector.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
	}
}
