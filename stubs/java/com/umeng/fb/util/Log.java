// Stand-in for the feedback SDK's log helper (no registry serves it): writes to android.util.Log.
package com.umeng.fb.util;

public class Log {
	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
