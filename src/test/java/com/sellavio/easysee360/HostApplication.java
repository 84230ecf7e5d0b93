package com.sellavio.easysee360;

import android.os.Environment;

import com.sellavio.lib360.push.GetuiApplication;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app's own Application as a phone runs it, with the phone's part done first: the external
 * storage (where the app keeps its files) is mounted. Robolectric leaves it unmounted, and the app
 * would then write into the host's /data. Named by robolectric.properties for every test and RunApp.
 */
public class HostApplication extends GetuiApplication {
	@Override
	public void onCreate() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		super.onCreate();
	}
}
