// Stand-in for the update SDK's UmengUpdateAgent (no registry serves it): there is no update server,
// so every check answers "no update" (status 1) to the listener, on the main thread.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener = null;

	public static void update(Context context) {
		final UmengUpdateListener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					l.onUpdateReturned(1, new UpdateResponse());
				}
			});
		}
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setDeltaUpdate(boolean deltaUpdate) {
	}

	/**
	 * Shows nothing here; Umeng's shows the update dialog.
	 */
	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
	}

	public static boolean isIgnore(Context context, UpdateResponse updateInfo) {
		return false;
	}
}
