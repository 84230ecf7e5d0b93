/*
 * Wraps a slice of decoded samples in a new PCM frame stamped with the current wall-clock time and
 * hands it to the listen or record list, which stores its own copy. clearRecordList() only
 * forwards to the record list.
 */
package com.sellavio.mb.core.audio;

/**
 * 解码后的 pcm 样本送入 D360RecordListenAudioList 的听音与录音List
 */
public class FrameBuffer {

	private static D360PCMBuffer toNode(short[] pcm, int offset, int length) {
		D360PCMBuffer node = new D360PCMBuffer();
		short[] samples = new short[length];
		System.arraycopy(pcm, offset, samples, 0, length);
		node.setPcmBuffer(samples);
		node.setLength(length);
		long now = System.currentTimeMillis();
		node.setTimestampSecond(now / 1000);
		// The millisecond clock is split into seconds and microseconds: 1234567 ms gives 1234 s
		// and 567 * 1000 = 567000 µs.
		node.setTimestampMilSecond((now % 1000) * 1000);
		return node;
	}

	public static void addLisenAudioList(short[] pcm, int offset, int length) {
		D360RecordListenAudioList.addLisenAudioList(toNode(pcm, offset, length));
	}

	public static void addRecordAudioList(short[] pcm, int offset, int length) {
		D360RecordListenAudioList.addRecordAudioList(toNode(pcm, offset, length));
	}

	public static void clearRecordList() {
		D360RecordListenAudioList.clearRecordList();
	}
}
