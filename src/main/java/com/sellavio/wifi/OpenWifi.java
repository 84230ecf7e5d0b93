/*
 * Builds a WifiConfiguration for the given name and cipher type, registers a network-state
 * receiver, and adds and enables the network. It then waits for either a connected broadcast on
 * that network or the timeout. Both paths, and the early failure, end in finish, which reports the
 * result through the abstract callbacks.
 */
package com.sellavio.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Joins the phone to a chosen WiFi network and reports once whether it got connected within the
 * given time. The caller registers the state receiver on its own context through
 * myRegisterReceiver/myUnregisterReceiver. Cipher types as the callers keep them: 1 open, 2 WEP,
 * 3 WPA.
 */
public abstract class OpenWifi {

	private final WifiManager mWifiManager;
	/**
	 * Main-looper handler, so the timeout runs on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private BroadcastReceiver mReceiver;
	private String mSsid;

	public OpenWifi(Context context) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public abstract void onNotifyWifiConnected();

	public abstract void onNotifyWifiConnectFailed();

	public abstract Intent myRegisterReceiver(BroadcastReceiver receiver, IntentFilter filter);

	public abstract void myUnregisterReceiver(BroadcastReceiver receiver);

	public void connect(String ssid, String password, int cipherType, int timeoutSeconds, boolean disableOthers) {
		mSsid = ssid;
		if (!mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(true);
		}
		WifiConfiguration config = new WifiConfiguration();
		// Text SSIDs go in double quotes; isOnChosenNetwork compares against the same quoted form.
		config.SSID = "\"" + ssid + "\"";
		if (cipherType == 1) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else if (cipherType == 2) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			config.wepKeys[0] = "\"" + password + "\"";
			config.wepTxKeyIndex = 0;
		} else {
			config.preSharedKey = "\"" + password + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		}
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (info != null && info.isConnected() && isOnChosenNetwork()) {
					finish(true);
				}
			}
		};
		// The receiver is registered before the network is added and enabled, so a connected event
		// that follows quickly is not lost.
		myRegisterReceiver(mReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		int networkId = mWifiManager.addNetwork(config);
		// addNetwork returns a negative id when it fails. Either failure is reported at once, and
		// no timeout is posted.
		if (networkId < 0 || !mWifiManager.enableNetwork(networkId, disableOthers)) {
			finish(false);
			return;
		}
		mWifiManager.reconnect();
		// When the time runs out, the current network is checked once more, so being on the chosen
		// network at that moment still counts as success.
		mHandler.postDelayed(mTimeout, timeoutSeconds * 1000L);
	}

	private boolean isOnChosenNetwork() {
		WifiInfo info = mWifiManager.getConnectionInfo();
		return info != null && ("\"" + mSsid + "\"").equals(info.getSSID());
	}

	private final Runnable mTimeout = new Runnable() {
		@Override
		public void run() {
			finish(isOnChosenNetwork());
		}
	};

	private void finish(boolean connected) {
		// mReceiver is null after the first call, so a later broadcast or timeout reports nothing
		// more and each connect reports once.
		if (mReceiver == null) {
			return;
		}
		mHandler.removeCallbacks(mTimeout);
		myUnregisterReceiver(mReceiver);
		mReceiver = null;
		if (connected) {
			onNotifyWifiConnected();
		} else {
			onNotifyWifiConnectFailed();
		}
	}
}
