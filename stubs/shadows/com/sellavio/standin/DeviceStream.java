package com.sellavio.standin;

import com.syvorix.lib360net.net.HandlerVideo;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.sellavio.mb.core.audio.ShadowSpeex;

import org.jcodec.codecs.h264.H264Encoder;
import org.json.JSONException;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

/**
 * Stand-in for a device's camera stream as libcommonnet hands it to Java: the device answers the
 * stream request (HandlerVideo.reportVideoPlayStatus 1), then sends H.264 frames, each behind
 * the 20-byte stream head (sign, serial, seconds, microseconds, length; byte 3 of the sign is 12
 * for live video and 0x8c for a recording on the SD card) through HandlerVideo.set360VideoList,
 * and once a second reports its bit rate. A frame is a plain picture in the device's own colour
 * with a bar that moves with the stream's clock; its size and rate are those of the device's
 * stream parameters (capped to keep the encoder light). Its microphone sends a tone, 200 ms per
 * packet behind the 32-byte audio head, coded with the Speex stand-in; what the app sends to its
 * speaker is kept (spoken()). One stream runs at a time, as in the library.
 */
public class DeviceStream extends Thread {
	private static DeviceStream current;
	private static final long AUDIO_PACKET_MILLIS = 200;
	private static final List<byte[]> SPOKEN = new ArrayList<byte[]>();

	private final int width;
	private final int height;
	private final int fps;
	private final boolean sd;
	private final int colour;
	private final int channel;
	private final String devID;
	private volatile boolean running = true;
	/** The device's clock of the first frame, in milliseconds. */
	private final long startMillis;

	private DeviceStream(String devID, int stream, int channel, boolean sd, long startMillis) {
		super("stand-in stream " + devID);
		// the app's stream code: 1 HD, the main stream (SID 0); 0 smooth, the sub stream (SID 1)
		int sid = stream == 1 ? 0 : 1;
		int[] size = CloudStandIn.get().streamSize(devID, sid);
		this.width = Math.min(size[0], 640) & ~15;
		this.height = Math.min(size[1], 480) & ~15;
		this.fps = Math.max(1, Math.min(CloudStandIn.get().streamFps(devID, sid), 10));
		this.sd = sd;
		this.channel = channel;
		this.colour = devID.hashCode();
		this.devID = devID;
		this.startMillis = startMillis;
		setDaemon(true);
	}

	/** Starts a stream of the device, stopping the one that runs; false for a device that is offline. */
	public static synchronized boolean start(String devID, int stream, int channel, boolean sd, String startTime) {
		halt();
		if (!CloudStandIn.get().isOnline(devID)) {
			HandlerVideo.reportVideoPlayStatus(5, 0, 0, 0, channel);
			return false;
		}
		long start = System.currentTimeMillis();
		if (sd) {
			try {
				start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTime).getTime();
			} catch (Exception e) {
				start = -1;
			}
			if (start < 0 || !recordedAt(devID, start)) {
				HandlerVideo.reportVideoPlayStatus(5, 0, 0, 0, channel);
				return false;
			}
		}
		current = new DeviceStream(devID, stream, channel, sd, start);
		current.start();
		return true;
	}

	public static synchronized void halt() {
		if (current != null) {
			current.running = false;
			current.interrupt();
			current = null;
		}
	}

	public static synchronized boolean isStreaming() {
		return current != null;
	}

	private static boolean recordedAt(String devID, long millis) {
		try {
			return CloudStandIn.get().recordedAt(devID, millis);
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * The device answers a live stream with the recordings on its SD card, then the frames.
	 */
	@Override
	public void run() {
		HandlerVideo.reportVideoPlayStatus(1, 0, 0, 0, channel);
		if (!sd) {
			try {
				HandlerVideo.reportCurrentRecRecord(ShadowLibNet360.wrap("CurrentRecRecord", CloudStandIn.get().recordings(devID)));
			} catch (JSONException e) {
				HandlerVideo.reportCurrentRecRecord("ok");
			}
		}
		H264Encoder encoder = H264Encoder.createH264Encoder();
		Picture picture = Picture.create(width, height, ColorSpace.YUV420J);
		ByteBuffer out = ByteBuffer.allocate(encoder.estimateBufferSize(picture));
		long serial = 0;
		long bytes = 0;
		long lastReport = System.currentTimeMillis();
		long began = System.currentTimeMillis();
		long audioSent = 0;
		while (running) {
			long millis = startMillis + (System.currentTimeMillis() - began);
			paint(picture, millis);
			out.clear();
			ByteBuffer data = encoder.encodeIDRFrame(picture, out);
			byte[] packet = new byte[20 + data.remaining()];
			packet[3] = (byte) (sd ? 0x8c : 12);
			putInt(packet, 4, serial++);
			putInt(packet, 8, millis / 1000);
			putInt(packet, 12, (millis % 1000) * 1000);
			putInt(packet, 16, data.remaining());
			data.get(packet, 20, data.remaining());
			if (!running) {
				break;
			}
			HandlerVideo.set360VideoList(packet, packet.length);
			bytes += packet.length;
			for (; audioSent <= millis - startMillis; audioSent += AUDIO_PACKET_MILLIS) {
				byte[] audio = audioPacket(startMillis + audioSent, audioSent / AUDIO_PACKET_MILLIS);
				HandlerVideo.set360VideoList(audio, audio.length);
			}
			if (System.currentTimeMillis() - lastReport >= 1000) {
				HandlerVideo.reportVideoPlayStatus(bytes * 8, 0, 0, 5, channel);
				bytes = 0;
				lastReport = System.currentTimeMillis();
			}
			try {
				sleep(1000 / fps);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	/**
	 * 200 ms of the device's microphone, a 440 Hz tone, as the 32-byte audio head (sign with byte
	 * 3 = 2, serial, seconds, microseconds, encoding 22 = Speex, 8000 Hz, 16 bits, length) and ten
	 * frames of the Speex stand-in (ShadowSpeex).
	 */
	private static byte[] audioPacket(long millis, long serial) {
		short[] tone = new short[10 * ShadowSpeex.FRAME_SAMPLES];
		for (int i = 0; i < tone.length; i++) {
			tone[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (serial * tone.length + i) / 8000.0));
		}
		byte[] packet = new byte[32 + 10 * ShadowSpeex.FRAME_BYTES];
		packet[3] = 2;
		putInt(packet, 4, serial);
		putInt(packet, 8, millis / 1000);
		putInt(packet, 12, (millis % 1000) * 1000);
		putInt(packet, 16, 22);
		putInt(packet, 20, 8000);
		putInt(packet, 24, 16);
		putInt(packet, 28, 10 * ShadowSpeex.FRAME_BYTES);
		byte[] frame = new byte[ShadowSpeex.FRAME_BYTES];
		for (int i = 0; i < 10; i++) {
			ShadowSpeex.encodeFrame(tone, i * ShadowSpeex.FRAME_SAMPLES, ShadowSpeex.FRAME_SAMPLES, frame, frame.length);
			System.arraycopy(frame, 0, packet, 32 + i * frame.length, frame.length);
		}
		return packet;
	}

	/** Keeps what the app sent to the device's speaker. */
	public static void speak(byte[] buffer, int len) {
		synchronized (SPOKEN) {
			SPOKEN.add(Arrays.copyOf(buffer, len));
		}
	}

	/** What the app has sent to the speakers, oldest first. */
	public static List<byte[]> spoken() {
		synchronized (SPOKEN) {
			return new ArrayList<byte[]>(SPOKEN);
		}
	}

	/** The device's colour, with a light bar whose height follows the seconds of the clock. */
	private void paint(Picture picture, long millis) {
		byte[][] planes = picture.getData();
		int y = ((colour >> 16) & 0x7f) - 64;
		int barTop = (int) ((millis / 1000) % 10) * height / 10;
		for (int row = 0; row < height; row++) {
			byte value = (byte) (row >= barTop && row < barTop + height / 10 ? 100 : y);
			java.util.Arrays.fill(planes[0], row * width, (row + 1) * width, value);
		}
		java.util.Arrays.fill(planes[1], (byte) (((colour >> 8) & 0xff) - 128));
		java.util.Arrays.fill(planes[2], (byte) ((colour & 0xff) - 128));
	}

	private static void putInt(byte[] b, int offset, long value) {
		b[offset] = (byte) value;
		b[offset + 1] = (byte) (value >> 8);
		b[offset + 2] = (byte) (value >> 16);
		b[offset + 3] = (byte) (value >> 24);
	}
}
