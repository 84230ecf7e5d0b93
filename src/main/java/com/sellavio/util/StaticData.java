package com.sellavio.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide values and small helpers: dp/px conversion, the first-start flag, and the state of
 * the verification code countdown.
 */
public class StaticData {

	private static StaticData instance;

	/** Seconds left before another verification code may be asked for. */
	public static int verification_time3 = 60;
	public static boolean verification_flag3 = false;
	/** The device list reloads the device XML files from the server once after start. */
	public static boolean isFirst_Internet_refreshXML = true;

	/**
	 * synchronized so that calls from several threads still create only one instance.
	 */
	public static synchronized StaticData getInstance() {
		if (instance == null) {
			instance = new StaticData();
		}
		return instance;
	}

	public static SharedPreferences getSharePerference(Context context) {
		return context.getSharedPreferences("StaticData", Context.MODE_PRIVATE);
	}

	/**
	 * True on the first start only: the flag is cleared as it is read.
	 */
	public static boolean isFirst(SharedPreferences sp) {
		// A missing key counts as the first start.
		boolean first = sp.getBoolean("isFirst", true);
		if (first) {
			// commit writes before returning, so the flag is stored even if the app stops right
			// after.
			sp.edit().putBoolean("isFirst", false).commit();
		}
		return first;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at density
		// 1.5 gives 4.5 + 0.5, which is 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The same rounding the other way. For example, 5 px at density 1.5 gives 3.33 + 0.5,
		// which is 3.
		return (int) (pxValue / scale + 0.5f);
	}
}
