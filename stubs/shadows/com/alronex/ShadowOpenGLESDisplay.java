package com.alronex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native YUV display (libOpenGLESDisplay) behind OpenGLESDisplay: render converts
 * the I420 frame to ARGB and keeps it as the picture on screen, which frame() hands out.
 */
@Implements(OpenGLESDisplay.class)
public class ShadowOpenGLESDisplay {
	private static int surfaceWidth;
	private static int surfaceHeight;
	private static int[] pixels;
	private static int frameWidth;
	private static int frameHeight;
	private static int frames;

	@Implementation
	protected static void setup(int width, int height) {
		surfaceWidth = width;
		surfaceHeight = height;
	}

	@Implementation
	protected static synchronized void render(byte[] yPixels, byte[] uPixels, byte[] vPixels, int width, int height) {
		int[] argb = new int[width * height];
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				int y = (yPixels[row * width + col] & 0xff) - 16;
				int u = (uPixels[(row / 2) * (width / 2) + col / 2] & 0xff) - 128;
				int v = (vPixels[(row / 2) * (width / 2) + col / 2] & 0xff) - 128;
				int r = clip((298 * y + 409 * v + 128) >> 8);
				int g = clip((298 * y - 100 * u - 208 * v + 128) >> 8);
				int b = clip((298 * y + 516 * u + 128) >> 8);
				argb[row * width + col] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		pixels = argb;
		frameWidth = width;
		frameHeight = height;
		frames++;
	}

	private static int clip(int value) {
		return Math.max(0, Math.min(255, value));
	}

	/** The ARGB picture last shown, frameWidth() x frameHeight(); null before the first frame. */
	public static synchronized int[] frame() {
		return pixels;
	}

	public static int frameWidth() {
		return frameWidth;
	}

	public static int frameHeight() {
		return frameHeight;
	}

	public static int frames() {
		return frames;
	}

	public static int surfaceWidth() {
		return surfaceWidth;
	}

	public static int surfaceHeight() {
		return surfaceHeight;
	}

	public static synchronized void reset() {
		pixels = null;
		frames = 0;
	}
}
