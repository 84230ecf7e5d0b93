package com.sellavio.mb.core.audio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native Speex codec (libspeex) behind Speex. No Java Speex codec is served, so
 * this is a crude narrow-band codec of its own with Speex's frame sizes: a frame of 160 samples
 * (20 ms at 8 kHz) becomes 38 bytes, each the average of a stretch of samples as a signed 8-bit
 * level; decoding interpolates them back to 160 samples. The stand-in device encodes its audio with
 * encodeFrame, so what the app decodes is what the device sent.
 */
@Implements(className = "com.sellavio.mb.core.audio.Speex")
public class ShadowSpeex {
	public static final int FRAME_SAMPLES = 160;
	public static final int FRAME_BYTES = 38;

	private boolean opened;

	@Implementation
	protected int open(int compression, int encodeMode, int decodeMode) {
		opened = true;
		return 0;
	}

	@Implementation
	protected int decode(byte[] encoded, short[] lin, int size) {
		if (!opened || encoded == null || size <= 0 || size > encoded.length || lin.length < FRAME_SAMPLES) {
			return 0;
		}
		return decodeFrame(encoded, size, lin);
	}

	@Implementation
	protected int encode(short[] lin, int offset, byte[] encoded, int size) {
		if (!opened || lin == null || size <= 0 || offset + size > lin.length) {
			return 0;
		}
		// libspeex encodes whole 160-sample frames; here any size scales, so 80 samples give 19
		// bytes.
		int bytes = size * FRAME_BYTES / FRAME_SAMPLES;
		if (bytes <= 0 || bytes > encoded.length) {
			return 0;
		}
		return encodeFrame(lin, offset, size, encoded, bytes);
	}

	@Implementation
	protected int getFrameSize() {
		return FRAME_SAMPLES;
	}

	@Implementation
	protected void close() {
		opened = false;
	}

	/** size samples from lin[offset] into bytes levels; returns bytes. */
	public static int encodeFrame(short[] lin, int offset, int size, byte[] encoded, int bytes) {
		for (int i = 0; i < bytes; i++) {
			int from = offset + i * size / bytes;
			int to = offset + (i + 1) * size / bytes;
			long sum = 0;
			for (int j = from; j < to; j++) {
				sum += lin[j];
			}
			int level = to > from ? (int) (sum / (to - from)) : 0;
			encoded[i] = (byte) Math.max(-128, Math.min(127, level / 256));
		}
		return bytes;
	}

	/** size levels into 160 samples; returns 160. */
	public static int decodeFrame(byte[] encoded, int size, short[] lin) {
		for (int i = 0; i < FRAME_SAMPLES; i++) {
			float position = (i + 0.5f) * size / FRAME_SAMPLES - 0.5f;
			int low = Math.max(0, Math.min(size - 1, (int) Math.floor(position)));
			int high = Math.min(size - 1, low + 1);
			float weight = Math.max(0f, Math.min(1f, position - low));
			lin[i] = (short) ((encoded[low] * (1 - weight) + encoded[high] * weight) * 256);
		}
		return FRAME_SAMPLES;
	}
}
