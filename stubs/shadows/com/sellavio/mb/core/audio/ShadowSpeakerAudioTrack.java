package com.sellavio.mb.core.audio;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Stand-in for the speaker behind AudioTrack: Robolectric's AudioTrack takes bytes only, while
 * D360AudioPlay writes 16-bit samples; they are handed on as little-endian bytes, so that
 * ShadowAudioTrack's listeners hear them and the write reports the samples taken.
 */
@Implements(AudioTrack.class)
public class ShadowSpeakerAudioTrack extends ShadowAudioTrack {

	@Implementation
	protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format,
			boolean isBlocking) {
		byte[] bytes = new byte[sizeInShorts * 2];
		for (int i = 0; i < sizeInShorts; i++) {
			// Low byte first; real AudioTrack takes shorts without conversion.
			bytes[i * 2] = (byte) audioData[offsetInShorts + i];
			bytes[i * 2 + 1] = (byte) (audioData[offsetInShorts + i] >> 8);
		}
		int written = native_write_byte(bytes, 0, bytes.length, format, isBlocking);
		return written < 0 ? written : written / 2;
	}
}
