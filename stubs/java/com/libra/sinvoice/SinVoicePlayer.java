/*
 * Stand-in for the sound-pairing library com.libra.sinvoice (no registry serves it): a small working player.
 * play() turns the WiFi name, the password and the set-up id into tones and plays them through an AudioTrack:
 * a START mark, then for each of the three texts its UTF-8 length (one byte) and its UTF-8 bytes, each byte as
 * two hex digits, each digit d as the tone of codebook symbol d, then an END mark. SinVoiceRecognition hears them.
 * The playing stops at stop(), and when the app's IVoiceSeting.StopEncodeAPI raises its exit flag.
 */
package com.libra.sinvoice;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.api.Voice.IVoiceSeting;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class SinVoicePlayer {

	public interface Listener {
		void onPlayStart();

		void onPlayEnd();
	}

	private final String mCodeBook;
	private Listener mListener;
	private volatile boolean mPlaying;
	private Thread mThread;

	public SinVoicePlayer(String codeBook) {
		mCodeBook = codeBook;
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	/** Plays the three texts once, or again after muteInterval ms of silence until stop() when repeat is set. */
	public void play(String ssid, String password, String id, final boolean repeat, final int muteInterval) {
		stop();
		final byte[] pcm = encode(ssid, password, id);
		mPlaying = true;
		mThread = new Thread("SinVoicePlayer") {
			@Override
			public void run() {
				int minBuffer = AudioTrack.getMinBufferSize(Tones.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
				AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, Tones.SAMPLE_RATE,
						AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
						Math.max(minBuffer, 2 * Tones.SYMBOL_SAMPLES), AudioTrack.MODE_STREAM);
				if (mListener != null) {
					mListener.onPlayStart();
				}
				track.play();
				byte[] mute = new byte[2 * (Tones.SAMPLE_RATE * Math.max(muteInterval, 0) / 1000)];
				do {
					for (int off = 0; off < pcm.length && mPlaying && !IVoiceSeting.isExitPlay();) {
						int n = track.write(pcm, off, Math.min(4096, pcm.length - off));
						if (n <= 0) {
							break;
						}
						off += n;
					}
					if (repeat && mPlaying) {
						track.write(mute, 0, mute.length);
					}
				} while (repeat && mPlaying && !IVoiceSeting.isExitPlay());
				track.stop();
				track.release();
				mPlaying = false;
				if (mListener != null) {
					mListener.onPlayEnd();
				}
			}
		};
		mThread.start();
	}

	public void stop() {
		mPlaying = false;
		if (mThread != null) {
			try {
				mThread.join(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			mThread = null;
		}
	}

	private byte[] encode(String... texts) {
		ByteArrayOutputStream symbols = new ByteArrayOutputStream();
		symbols.write(Tones.start(mCodeBook));
		for (String text : texts) {
			byte[] bytes = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
			int length = Math.min(bytes.length, 255);
			symbols.write(length >> 4);
			symbols.write(length & 0xf);
			for (int i = 0; i < length; i++) {
				symbols.write((bytes[i] >> 4) & 0xf);
				symbols.write(bytes[i] & 0xf);
			}
		}
		symbols.write(Tones.end(mCodeBook));
		byte[] list = symbols.toByteArray();
		byte[] pcm = new byte[list.length * 2 * Tones.SYMBOL_SAMPLES];
		for (int i = 0; i < list.length; i++) {
			Tones.writeTone(list[i], pcm, i * 2 * Tones.SYMBOL_SAMPLES);
		}
		return pcm;
	}
}
