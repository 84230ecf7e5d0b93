/*
 * Stand-in for the sound-pairing library com.libra.sinvoice (no registry serves it): its log helper.
 */
package com.libra.sinvoice;

import android.util.Log;

public class LogHelper {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
