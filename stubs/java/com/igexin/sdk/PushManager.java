// Stand-in for the push SDK's PushManager (no registry serves it): there is no push service, so it starts nothing.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static PushManager instance = null;

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	public void initialize(Context context) {
	}
}
