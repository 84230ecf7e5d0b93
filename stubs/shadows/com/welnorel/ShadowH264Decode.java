package com.welnorel;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native H.264 decoder (libffmpeg) behind H264Decode: each handle is a pure-Java
 * jcodec H264Decoder; frames are Annex B access units, pictures come out as I420 planes.
 */
@Implements(H264Decode.class)
public class ShadowH264Decode {
	private static final int MAX_WIDTH = 1920;
	private static final int MAX_HEIGHT = 1088;
	private static final Map<Long, Decoder> decoders = new ConcurrentHashMap<Long, Decoder>();
	private static final AtomicLong nextId = new AtomicLong(1);

	private static class Decoder {
		final H264Decoder decoder = new H264Decoder();
		final byte[][] buffer = Picture.create(MAX_WIDTH, MAX_HEIGHT, ColorSpace.YUV420J).getData();
		Picture picture;
	}

	@Implementation
	protected static long Initlization() {
		long id = nextId.getAndIncrement();
		decoders.put(id, new Decoder());
		return id;
	}

	/** Decodes length bytes of buf from offset; returns the bytes used, or 0 when no picture came out. */
	@Implementation
	protected static int DecodeH264Frame(long id, byte[] buf, int offset, int length) {
		Decoder d = decoders.get(id);
		if (d == null || buf == null || length <= 0 || offset < 0 || offset + length > buf.length) {
			return -1;
		}
		try {
			Picture picture = d.decoder.decodeFrame(ByteBuffer.wrap(buf, offset, length), d.buffer);
			if (picture == null) {
				return 0;
			}
			d.picture = picture;
			return length;
		} catch (RuntimeException e) {
			return -1;
		}
	}

	@Implementation
	protected static int GetWidth(long id) {
		Decoder d = decoders.get(id);
		return d == null || d.picture == null ? 0 : d.picture.getCroppedWidth();
	}

	@Implementation
	protected static int GetHeight(long id) {
		Decoder d = decoders.get(id);
		return d == null || d.picture == null ? 0 : d.picture.getCroppedHeight();
	}

	/** Copies the last picture's Y, U and V planes (0..255 samples, cropped size). */
	@Implementation
	protected static int GetYUVPixels(long id, byte[] yBuf, byte[] uBuf, byte[] vBuf) {
		Decoder d = decoders.get(id);
		if (d == null || d.picture == null) {
			return -1;
		}
		Picture p = d.picture;
		int width = p.getCroppedWidth();
		int height = p.getCroppedHeight();
		if (yBuf.length < width * height || uBuf.length < width * height / 4 || vBuf.length < width * height / 4) {
			return -1;
		}
		copyPlane(p.getPlaneData(0), p.getPlaneWidth(0), yBuf, width, height);
		copyPlane(p.getPlaneData(1), p.getPlaneWidth(1), uBuf, width / 2, height / 2);
		copyPlane(p.getPlaneData(2), p.getPlaneWidth(2), vBuf, width / 2, height / 2);
		return width * height * 3 / 2;
	}

	// jcodec keeps samples as value - 128
	private static void copyPlane(byte[] src, int stride, byte[] dst, int width, int height) {
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				dst[row * width + col] = (byte) (src[row * stride + col] + 128);
			}
		}
	}

	@Implementation
	protected static int Destory(long id) {
		return decoders.remove(id) == null ? -1 : 0;
	}
}
