/*
 * Sends error-level messages to the Android log under one fixed tag.
 */
package com.sellavio.util;

import android.util.Log;

public class Logger {

	public static void e(String msg) {
			Log.e("xxx", msg);
	}
}
