package com.syvorix.lib360net.Util;

import android.util.Log;

/**
 * Where UtilYF.Log writes: errors and warnings of the system log.
 */
public class MyLog {
	/**
	 * Only the error and warning levels exist here.
	 */
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}
}
