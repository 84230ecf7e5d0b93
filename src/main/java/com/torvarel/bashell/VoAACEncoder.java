package com.torvarel.bashell;

/**
 * Native wrapper around the "VoAACEncoder" library: Init sets sample rate, bit rate, channel count
 * and whether frames carry an ADTS header; Enc turns 16-bit little-endian PCM into AAC frames.
 */
public class VoAACEncoder {

	public native int Init(int sampleRate, int bitRate, short channels, short adtsUsed);

	public native byte[] Enc(byte[] pcm);

	public native int Uninit();

	static {
		// Loaded when the class is first used, before any native method can run.
		System.loadLibrary("VoAACEncoder");
	}
}
