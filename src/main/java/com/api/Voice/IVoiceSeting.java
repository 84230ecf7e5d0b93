/*
 * Sends a Wi-Fi name, password and user ID as sound through SinVoicePlayer, using a 16-symbol hex
 * codebook, and keeps a static stop flag. Callers get the shared object from getInstance and then
 * call StartEncodeAPInfo, which checks the input and builds a fresh player and recognizer that
 * report back to this object. StopEncodeAPI only raises the exitPlay flag, which the static
 * accessors expose to other code.
 */
package com.api.Voice;

import android.util.Log;

import com.libra.sinvoice.LogHelper;
import com.libra.sinvoice.SinVoicePlayer;
import com.libra.sinvoice.SinVoiceRecognition;

public class IVoiceSeting implements SinVoiceRecognition.Listener, SinVoicePlayer.Listener {

	private static final String TAG = "IVoiceSeting";

	private final static int MSG_SET_RECG_TEXT = 1;
	private final static int MSG_RECG_START = 2;
	private final static int MSG_RECG_END = 3;

	private final static int MAX_NUMBER = 9;

	// 常量
	private static final String CODEBOOK = "0123456789abcdef";

	public static boolean debugePCM = false;

	private static IVoiceSeting voiceInstance = null;

	private SinVoiceRecognition mRecognition;

	private SinVoicePlayer mSinVoicePlayer;

	private static boolean exitPlay = false;

	/**
	 * Creates the shared instance on first call, without any locking.
	 */
	public static IVoiceSeting getInstance() {

		if (voiceInstance == null)
			voiceInstance = new IVoiceSeting();

		return voiceInstance;
	}

	public String StartEncodeAPInfo(String wifiNAMEp, String wifiPASSWordp, String IdUserp) {

		String Ret = "NO";

		// The SSID and user ID must be non-empty, but an empty password is accepted; only a null
		// password is rejected, and any rejection returns "NO".
		if (wifiNAMEp == null || wifiNAMEp.equals("") || wifiPASSWordp == null || IdUserp == null
				|| IdUserp.equals("")) {

			// The password is masked in the log, while the SSID and ID are printed as given.
			Log.e(TAG, " ssid " + wifiNAMEp + " password " + (wifiPASSWordp == null ? "null" : "***") + " ID "
					+ IdUserp);
			return Ret;
		}

		// Clears the flag so an earlier StopEncodeAPI call does not stop this new run.
		exitPlay = false;

		mSinVoicePlayer = new SinVoicePlayer(CODEBOOK);
		mSinVoicePlayer.setListener(this);
		// The recognizer is created and given this listener, but it is not started here.
		mRecognition = new SinVoiceRecognition(CODEBOOK);
		mRecognition.setListener(this);

		mSinVoicePlayer.play(wifiNAMEp, wifiPASSWordp, IdUserp, false, 1000);

		Ret = "YES";

		return Ret;
	}

	/**
	 * Only sets the static flag and always returns false.
	 */
	public boolean StopEncodeAPI() {

		boolean ret = false;

		exitPlay = true;

		return ret;

	}

	@Override
	public void onRecognitionStart() {

	}

	@Override
	public void onRecognition(char ch) {

	}

	@Override
	public void onRecognitionEnd() {

	}

	@Override
	public void onPlayStart() {
		LogHelper.d(TAG, "start play");
	}

	@Override
	public void onPlayEnd() {
		LogHelper.d(TAG, "stop play");
	}

	public static boolean isExitPlay() {
		return exitPlay;
	}

	public static void setExitPlay(boolean exitPlay) {
		IVoiceSeting.exitPlay = exitPlay;
	}

}
