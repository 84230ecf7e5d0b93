package com.sellavio.standin;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.libra.sinvoice.SinVoiceRecognition;

import org.json.JSONException;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for a camera that is set up by sound (a device): placed next to the phone with near(),
 * it hears what the phone plays (Robolectric's AudioTrack data), turns the tones into text with the
 * sinvoice recognition, and joins the WiFi it heard (CloudStandIn.joinWifi), answering a LAN
 * discovery with the set-up id it heard. The message: for the WiFi name, the password and the
 * set-up id in turn, one byte of length and the UTF-8 bytes, each byte as two hex digits.
 */
public class SoundSetupDevice implements ShadowAudioTrack.OnAudioDataWrittenListener, SinVoiceRecognition.Listener {

	private final String devID;
	private final SinVoiceRecognition recognition = new SinVoiceRecognition("0123456789abcdef");
	private final StringBuilder heard = new StringBuilder();

	private SoundSetupDevice(String devID) {
		this.devID = devID;
		recognition.setListener(this);
	}

	/** Puts the device devID (one of cloud.json) next to the phone, listening. */
	public static void near(String devID) {
		ShadowAudioTrack.addAudioDataListener(new SoundSetupDevice(devID));
	}

	@Override
	public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
		// The format is ignored: data is always read as 16-bit little-endian PCM, so any other
		// encoding is heard as noise.
		short[] samples = new short[data.length / 2];
		for (int i = 0; i < samples.length; i++) {
			samples[i] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
		}
		recognition.putSamples(samples, samples.length);
	}

	@Override
	public void onRecognitionStart() {
		heard.setLength(0);
	}

	@Override
	public void onRecognition(char ch) {
		heard.append(ch);
	}

	@Override
	public void onRecognitionEnd() {
		String[] texts = new String[3];
		int pos = 0;
		for (int i = 0; i < texts.length; i++) {
			if (pos + 2 > heard.length()) {
				return;
			}
			int length = Integer.parseInt(heard.substring(pos, pos + 2), 16);
			pos += 2;
			if (pos + 2 * length > heard.length()) {
				return;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			for (int j = 0; j < length; j++, pos += 2) {
				bytes.write(Integer.parseInt(heard.substring(pos, pos + 2), 16));
			}
			texts[i] = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
		}
		try {
			CloudStandIn.get().joinWifi(devID, texts[0], texts[1], texts[2]);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
