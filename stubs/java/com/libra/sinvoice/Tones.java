/*
 * Stand-in for the sound-pairing library com.libra.sinvoice (no registry serves it): the tone table that the
 * player and the recognition share. Each symbol is one sine tone of SYMBOL_SAMPLES samples at 44.1 kHz;
 * symbol i of the codebook sounds at BASE + i * STEP Hz, followed by two marks: START and END.
 */
package com.libra.sinvoice;

class Tones {

	static final int SAMPLE_RATE = 44100;
	static final int SYMBOL_SAMPLES = SAMPLE_RATE / 20; // 50 ms
	static final int BASE = 1500;
	static final int STEP = 150;
	static final int AMPLITUDE = 16000;

	static int start(String codebook) {
		return codebook.length();
	}

	static int end(String codebook) {
		return codebook.length() + 1;
	}

	static double frequency(int symbol) {
		return BASE + STEP * symbol;
	}

	/** Writes one symbol as 16-bit little-endian PCM into out at offset (in bytes); short fades avoid clicks. */
	static void writeTone(int symbol, byte[] out, int offset) {
		double w = 2 * Math.PI * frequency(symbol) / SAMPLE_RATE;
		int fade = SAMPLE_RATE / 200;
		for (int i = 0; i < SYMBOL_SAMPLES; i++) {
			double gain = Math.min(1.0, Math.min(i, SYMBOL_SAMPLES - 1 - i) / (double) fade);
			short s = (short) (AMPLITUDE * gain * Math.sin(w * i));
			out[offset + 2 * i] = (byte) s;
			out[offset + 2 * i + 1] = (byte) (s >> 8);
		}
	}

	/** Goertzel power of one frequency over samples[from, from + count). */
	static double power(short[] samples, int from, int count, double frequency) {
		double coeff = 2 * Math.cos(2 * Math.PI * frequency / SAMPLE_RATE);
		double s1 = 0, s2 = 0;
		for (int i = from; i < from + count; i++) {
			double s0 = samples[i] + coeff * s1 - s2;
			s2 = s1;
			s1 = s0;
		}
		return s1 * s1 + s2 * s2 - coeff * s1 * s2;
	}
}
