/*
 * Stand-in for the sound-pairing library com.libra.sinvoice (no registry serves it): a small working recognition
 * of the tones that SinVoicePlayer plays. Samples (16-bit PCM at 44.1 kHz) are fed with putSamples(); from a
 * START mark on, each symbol slot's strongest tone (Goertzel) is reported as its codebook character, up to the
 * END mark or silence.
 */
package com.libra.sinvoice;

public class SinVoiceRecognition {

	public interface Listener {
		void onRecognitionStart();

		void onRecognition(char ch);

		void onRecognitionEnd();
	}

	private static final int SILENCE = 1000;

	private final String mCodeBook;
	private Listener mListener;
	private short[] mBuffer = new short[0];
	private int mSkip;
	private boolean mInMessage;

	public SinVoiceRecognition(String codeBook) {
		mCodeBook = codeBook;
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	/** Feeds heard samples; they may come in pieces of any length. */
	public synchronized void putSamples(short[] samples, int count) {
		short[] all = new short[mBuffer.length + count];
		System.arraycopy(mBuffer, 0, all, 0, mBuffer.length);
		System.arraycopy(samples, 0, all, mBuffer.length, count);
		int pos = Math.min(mSkip, all.length);
		mSkip -= pos;
		while (true) {
			if (!mInMessage) {
				while (pos < all.length && Math.abs(all[pos]) < SILENCE) {
					pos++;
				}
			}
			// the slot is read without its first and last eighth, so a slot that began a little late is whole
			if (all.length - pos < Tones.SYMBOL_SAMPLES - Tones.SYMBOL_SAMPLES / 8) {
				break;
			}
			int symbol = symbolAt(all, pos);
			pos += Tones.SYMBOL_SAMPLES;
			if (!mInMessage) {
				if (symbol == Tones.start(mCodeBook)) {
					mInMessage = true;
					if (mListener != null) {
						mListener.onRecognitionStart();
					}
				}
			} else if (symbol >= 0 && symbol < mCodeBook.length()) {
				if (mListener != null) {
					mListener.onRecognition(mCodeBook.charAt(symbol));
				}
			} else if (symbol != Tones.start(mCodeBook)) {
				mInMessage = false;
				if (mListener != null) {
					mListener.onRecognitionEnd();
				}
			}
		}
		if (pos > all.length) {
			mSkip = pos - all.length;
			pos = all.length;
		}
		mBuffer = new short[all.length - pos];
		System.arraycopy(all, pos, mBuffer, 0, mBuffer.length);
	}

	/** The strongest of the codebook tones and the two marks in the middle of the slot, or -1 for silence. */
	private int symbolAt(short[] samples, int from) {
		int margin = Tones.SYMBOL_SAMPLES / 8;
		int count = Tones.SYMBOL_SAMPLES - 2 * margin;
		double energy = 0;
		for (int i = from + margin; i < from + margin + count; i++) {
			energy += (double) samples[i] * samples[i];
		}
		if (energy / count < (double) SILENCE * SILENCE / 4) {
			return -1;
		}
		int best = -1;
		double bestPower = 0;
		for (int symbol = 0; symbol <= Tones.end(mCodeBook); symbol++) {
			double p = Tones.power(samples, from + margin, count, Tones.frequency(symbol));
			if (p > bestPower) {
				bestPower = p;
				best = symbol;
			}
		}
		return best;
	}
}
