package com.sellavio.lib360.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sellavio.common.GlobalArea;

/**
 * Takes what the push service hands the app: the phone's push id, which the binds on the push
 * server name as their target (ConstantVar for AlarmHandler's binds, GlobalArea for the devices'
 * default binds), and the pushed messages, which GetuiApplication parses and shows.
 */
public class GetuiPushReceiver extends BroadcastReceiver {
	public static final String ACTION_CLIENTID = "com.igexin.sdk.action.clientid";
	public static final String ACTION_MESSAGE = "com.igexin.sdk.action.message";
	public static final String EXTRA_CLIENTID = "clientid";
	public static final String EXTRA_PAYLOAD = "payload";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action constant is compared first, so an intent without an action is ignored.
		if (ACTION_CLIENTID.equals(intent.getAction())) {
			// The id is stored in both places so that both kinds of binds name the same target. A
			// missing extra is stored as null.
			ConstantVar.userID = intent.getStringExtra(EXTRA_CLIENTID);
			GlobalArea.setUserID(ConstantVar.userID);
		} else if (ACTION_MESSAGE.equals(intent.getAction())) {
			// new String(payload) decodes with the platform charset, which is UTF-8 on Android.
			byte[] payload = intent.getByteArrayExtra(EXTRA_PAYLOAD);
			if (payload != null) {
				// a user logged in means the app runs; otherwise the notification opens the app
				GetuiApplication.jsonPareChnnel(new String(payload),
						!GetuiApplication.gotowelcomeactivity(context));
			}
		}
	}
}
