package com.rensaVan;

/**
 * 录像写入 MP4 文件：视频为 H.264 帧（type 1），音频为 AAC 帧（type 0），经 Mp4V2Lib 封装
 */
public class RecordMp4 {
	private static RecordMp4 recordInstance = null;
	private Mp4V2Lib mp4 = null;
	private boolean opened = false;
	private int audioFrame = 0;

	public static RecordMp4 getInstance() {
		if (recordInstance == null) {
			recordInstance = new RecordMp4();
		}
		return recordInstance;
	}

	/**
	 * Opens fileName for a video track of width x height at frame fps and a mono or stereo audio
	 * track (channel) at sample Hz.
	 */
	public boolean open(String fileName, int width, int height, int frame, int channel, int sample) {
		mp4 = Mp4V2Lib.getInstance();
		// Audio frame numbering restarts at 0 for each file; write passes the current number and
		// then increments it.
		audioFrame = 0;
		opened = mp4.mp4initExSyn(fileName, width, height, frame, 0, channel, sample);
		return opened;
	}

	/**
	 * type 1 writes an H.264 frame (00 00 00 01 start code), type 0 an AAC frame; duration is in
	 * milliseconds.
	 */
	public int write(byte[] buffer, int size, int type, int duration) {
		if (!opened || buffer == null || size <= 0) {
			return -1;
		}
		if (type == 1) {
			// buffer[4] is the NAL header after the 4-byte start code, and its low five bits are
			// the NAL type, e.g. 0x65 & 0x1f = 5.
			int nalType = size > 4 ? buffer[4] & 0x1f : 0;
			// SPS (7) and IDR slices (5) start a key frame
			int keyFrame = (nalType == 7 || nalType == 5) ? 1 : 0;
			return mp4.mp4packVideoSyn(buffer, size, keyFrame, duration);
		}
		return mp4.mp4packAudioSyn(buffer, size, duration, audioFrame++);
	}

	public void close() {
		// Because opened is cleared first, a second close does nothing and later writes return -1.
		if (opened) {
			opened = false;
			mp4.mp4closeSyn();
		}
	}
}
