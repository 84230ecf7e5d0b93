package com.torvarel.bashell;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native AAC-LC encoder (libVoAACEncoder) behind VoAACEncoder. No Java AAC
 * encoder is served, so each 1024-sample block becomes a valid AAC-LC frame that carries no
 * spectral data (it decodes as silence), with an ADTS header when Init asked for one.
 */
@Implements(VoAACEncoder.class)
public class ShadowVoAACEncoder {
	private static final int[] SAMPLE_RATES = { 96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
			16000, 12000, 11025, 8000, 7350 };

	private int sampleRateIndex = -1;
	private int channels;
	private boolean adts;

	@Implementation
	protected int Init(int sampleRate, int bitRate, short channels, short adtsUsed) {
		// bitRate is ignored, since every frame is silent whatever the rate, unlike a real
		// encoder, which aims its frames at it.
		sampleRateIndex = -1;
		for (int i = 0; i < SAMPLE_RATES.length; i++) {
			if (SAMPLE_RATES[i] == sampleRate) {
				sampleRateIndex = i;
			}
		}
		this.channels = channels;
		this.adts = adtsUsed != 0;
		return sampleRateIndex < 0 || channels < 1 || channels > 2 ? -1 : 0;
	}

	/** One frame per 1024 samples per channel of 16-bit PCM; null before Init or for a short block. */
	@Implementation
	protected byte[] Enc(byte[] pcm) {
		if (sampleRateIndex < 0 || pcm == null || pcm.length < 1024 * 2 * channels) {
			return null;
		}
		BitWriter raw = new BitWriter();
		if (channels == 1) {
			raw.put(0, 3); // single channel element
			raw.put(0, 4);
			emptyChannelStream(raw);
		} else {
			raw.put(1, 3); // channel pair element
			raw.put(0, 4);
			raw.put(0, 1); // no common window
			emptyChannelStream(raw);
			emptyChannelStream(raw);
		}
		raw.put(7, 3); // end
		byte[] block = raw.toBytes();
		if (!adts) {
			return block;
		}
		int length = 7 + block.length;
		BitWriter frame = new BitWriter();
		frame.put(0xFFF, 12);
		frame.put(0, 1); // MPEG-4
		frame.put(0, 2);
		frame.put(1, 1); // no CRC
		frame.put(1, 2); // AAC LC
		frame.put(sampleRateIndex, 4);
		frame.put(0, 1);
		frame.put(channels, 3);
		frame.put(0, 4);
		frame.put(length, 13);
		frame.put(0x7FF, 11);
		frame.put(0, 2);
		byte[] header = frame.toBytes();
		byte[] out = new byte[length];
		System.arraycopy(header, 0, out, 0, 7);
		System.arraycopy(block, 0, out, 7, block.length);
		return out;
	}

	// long window, no scale factor bands coded
	private static void emptyChannelStream(BitWriter w) {
		w.put(100, 8); // global gain
		w.put(0, 1); // ics reserved
		w.put(0, 2); // only long
		w.put(0, 1); // sine window
		w.put(0, 6); // max_sfb
		w.put(0, 1); // no prediction
		w.put(0, 1); // no pulse
		w.put(0, 1); // no tns
		w.put(0, 1); // no gain control
	}

	@Implementation
	protected int Uninit() {
		sampleRateIndex = -1;
		return 0;
	}

	private static class BitWriter {
		private final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		private int current;
		private int count;

		void put(int value, int bits) {
			for (int i = bits - 1; i >= 0; i--) {
				current = (current << 1) | ((value >> i) & 1);
				if (++count == 8) {
					out.write(current);
					current = 0;
					count = 0;
				}
			}
		}

		byte[] toBytes() {
			if (count > 0) {
				put(0, 8 - count);
			}
			return out.toByteArray();
		}
	}
}
