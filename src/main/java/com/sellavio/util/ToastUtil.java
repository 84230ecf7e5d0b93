/*
 * Wraps Android Toast and Log calls and adds two small string helpers. Toasts are built with
 * Toast.makeText and placed at the centre or the top before show. The log methods map a level key
 * of 1 to 5 onto Log.v, d, i, w and e, and some overloads fix the tag or the key. getVersion reads
 * the app's versionName from PackageManager, and ShowPhoneNumber masks the middle of a phone
 * number.
 */
package com.sellavio.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
	public ToastUtil() {
	}

	/**
	 * A null message shows nothing.
	 */
	public static void toast(Context context, String msg) {
		if (msg != null) {
			Toast toast;
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);

			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	/**
	 * Resolves the id through the context's resources first, so an unknown id makes getString
	 * throw before any toast is made.
	 */
	public static void toast(Context context, int strID) {
		String msg=context.getResources().getString( strID);
		if (msg != null) {
			Toast toast;
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);

			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	public static void toastTop(Context context, String msg) {
		Toast toast;
		toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		// Placed at the top with a 20-pixel vertical offset instead of the centre.
		toast.setGravity(Gravity.TOP, 0, 20);
		toast.show();
	}

	public static void toast(Context context, String msg, int type) {
		Toast toast;
		// type is passed straight through as the duration, so callers pass Toast.LENGTH_SHORT or
		// Toast.LENGTH_LONG.
		toast = Toast.makeText(context, msg, type);

		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}

	// 获取版本号
	public static String getVersion(Context context) {
		String versionName;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			versionName = "\u03b4\u05aa";
		}
		return versionName;
	}

	public static void systemPrintln(String msg) {
		System.out.println(msg);
	}

	public static void gxsLog(int key, String Tag, String msg) {
		// The key picks the level: 1 verbose, 2 debug, 3 info, 4 warn, 5 error. Any other value
		// logs nothing.
		switch (key) {
		case 1:
			Log.v(Tag, msg);
			break;
		case 2:
			Log.d(Tag, msg);
			break;
		case 3:
			Log.i(Tag, msg);
			break;
		case 4:
			Log.w(Tag, msg);
			break;
		case 5:
			Log.e(Tag, msg);
			break;
		}
	}

	public static void gxsLog(int key, String msg) {
		String Tag = "gxs";
		switch (key) {
		case 1:
			Log.v(Tag, msg);
			break;
		case 2:
			Log.d(Tag, msg);
			break;
		case 3:
			Log.i(Tag, msg);
			break;
		case 4:
			Log.w(Tag, msg);
			break;
		case 5:
			Log.e(Tag, msg);
			break;
		}
	}

	public static void gxsLog(String msg) {
		String Tag = "gxs";
		// The level is fixed at 2, so every message goes to Log.d under the tag gxs.
		int key = 2;
		switch (key) {
		case 1:
			Log.v(Tag, msg);
			break;
		case 2:
			Log.d(Tag, msg);
			break;
		case 3:
			Log.i(Tag, msg);
			break;
		case 4:
			Log.w(Tag, msg);
			break;
		case 5:
			Log.e(Tag, msg);
			break;
		}
	}

	public static void gxsLog(String Tag, String msg) {
		// The level is fixed at 5, so every message goes to Log.e under the caller's tag.
		int key = 5;
		
		switch (key) {
		case 1:
			Log.v(Tag, msg);
			break;
		case 2:
			Log.d(Tag, msg);
			break;
		case 3:
			Log.i(Tag, msg);
			break;
		case 4:
			Log.w(Tag, msg);
			break;
		case 5:
			Log.e(Tag, msg);
			break;
		}
	}

	public static void gxsLog2(String msg) {
		// Works like the fixed-error overload, but with the tag aaa.
		String Tag = "aaa";
		int key = 5;
		switch (key) {
		case 1:
			Log.v(Tag, msg);
			break;
		case 2:
			Log.d(Tag, msg);
			break;
		case 3:
			Log.i(Tag, msg);
			break;
		case 4:
			Log.w(Tag, msg);
			break;
		case 5:
			Log.e(Tag, msg);
			break;
		}
	}

	// 把手机号码中间几位隐藏为*
	public static String ShowPhoneNumber(String mobile) {
		String mAllMobile;
		// Lengths 1 and 2 come back unchanged. Lengths 3 to 6 keep the first character and star
		// the next length minus 2. Length 7 keeps one character, four stars and the last two, and
		// length 8 keeps two leading characters. For example, 13812345678 becomes 138****5678 and
		// 1234567 becomes 1****67. mobile must be non-null, and an empty string reaches the
		// default branch, where substring(0, 3) throws.
		switch (mobile.length()) {
		case 1:
			mAllMobile = mobile;
			break;
		case 2:
			mAllMobile = mobile;
			break;
		case 3:
			mAllMobile = mobile.substring(0, 1) + "*"
					+ mobile.substring(2, mobile.length());
			break;
		case 4:
			mAllMobile = mobile.substring(0, 1) + "**"
					+ mobile.substring(3, mobile.length());
			break;
		case 5:
			mAllMobile = mobile.substring(0, 1) + "***"
					+ mobile.substring(4, mobile.length());
			break;
		case 6:
			mAllMobile = mobile.substring(0, 1) + "****"
					+ mobile.substring(5, mobile.length());
			break;
		case 7:
			mAllMobile = mobile.substring(0, 1) + "****"
					+ mobile.substring(5, mobile.length());
			break;
		case 8:
			mAllMobile = mobile.substring(0, 2) + "****"
					+ mobile.substring(6, mobile.length());
			break;
		default:
			mAllMobile = mobile.substring(0, 3) + "****"
					+ mobile.substring(7, mobile.length());
			break;
		}
		return mAllMobile;

	}
}
