package com.rensaVan;

import org.jcodec.common.AudioCodecMeta;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Stand-in for the native MP4 writer (libyfConvertMP4) behind Mp4V2Lib: writes the H.264 frames
 * (Annex B) and AAC frames (ADTS) into an MP4 file with jcodec's pure-Java MP4Muxer. Durations are
 * in milliseconds.
 */
@Implements(Mp4V2Lib.class)
public class ShadowMp4V2Lib {
	private FileChannelWrapper channel;
	private MP4Muxer muxer;
	private MuxerTrack videoTrack;
	private MuxerTrack audioTrack;
	private int width;
	private int height;
	private int audioChannels;
	private int audioSample;
	private long videoPts;
	private long audioPts;
	private long videoFrames;

	@Implementation
	protected boolean mp4initEx(String fileName, int width, int height, int frame, int transcode,
			int channel, int sample) {
		mp4close();
		try {
			this.channel = NIOUtils.writableChannel(new File(fileName));
			muxer = MP4Muxer.createMP4MuxerToChannel(this.channel);
		} catch (IOException e) {
			return false;
		}
		this.width = width;
		this.height = height;
		audioChannels = channel;
		audioSample = sample;
		videoPts = 0;
		audioPts = 0;
		videoFrames = 0;
		return true;
	}

	@Implementation
	protected int mp4packVideo(byte[] data, int size, int keyFrame, int duration) {
		if (muxer == null) {
			return -1;
		}
		try {
			if (videoTrack == null) {
				videoTrack = muxer.addVideoTrack(Codec.H264,
						VideoCodecMeta.createSimpleVideoCodecMeta(new Size(width, height), ColorSpace.YUV420J));
			}
			videoTrack.addFrame(Packet.createPacket(copy(data, size), videoPts, 1000, duration, videoFrames++,
					keyFrame == 1 ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
			videoPts += duration;
			return 0;
		} catch (IOException | RuntimeException e) {
			return -1;
		}
	}

	@Implementation
	protected int mp4packAudio(byte[] data, int size, int duration, int frame) {
		if (muxer == null) {
			return -1;
		}
		try {
			if (audioTrack == null) {
				audioTrack = muxer.addAudioTrack(Codec.AAC,
						AudioCodecMeta.fromAudioFormat(new AudioFormat(audioSample, 16, audioChannels, true, false)));
			}
			audioTrack.addFrame(Packet.createPacket(copy(data, size), audioPts, 1000, duration, frame,
					Packet.FrameType.KEY, null));
			audioPts += duration;
			return 0;
		} catch (IOException | RuntimeException e) {
			return -1;
		}
	}

	@Implementation
	protected void mp4close() {
		try {
			if (muxer != null) {
				muxer.finish();
			}
		} catch (IOException | RuntimeException e) {
			// an empty or broken recording leaves a partial file
		} finally {
			NIOUtils.closeQuietly(channel);
			muxer = null;
			channel = null;
			videoTrack = null;
			audioTrack = null;
		}
	}

	private static ByteBuffer copy(byte[] data, int size) {
		byte[] bytes = new byte[size];
		System.arraycopy(data, 0, bytes, 0, size);
		return ByteBuffer.wrap(bytes);
	}
}
