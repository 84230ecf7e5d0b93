/*
 * Stand-in for the phone's camera (a device): Robolectric's camera, which also delivers pictures. While the
 * preview runs, each one-shot preview request gets one frame (NV21, the preview size) about 100 ms later: the
 * picture set with show() (grey levels, centred on white), or a plain white frame when none is set.
 */
package com.sellavio.standin;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

@Implements(Camera.class)
public class CameraStandIn extends ShadowCamera {

	private static int pictureWidth, pictureHeight;
	private static byte[] picture;

	/** What the camera sees from now on: width x height grey levels, row by row. */
	public static void show(int width, int height, byte[] grey) {
		pictureWidth = width;
		pictureHeight = height;
		picture = grey;
	}

	@Resetter
	public static void reset() {
		picture = null;
	}

	@Implementation
	@Override
	protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
		super.setOneShotPreviewCallback(callback);
		if (callback == null) {
			return;
		}
		// Always the main looper, while a real Camera calls back on the looper of the thread that
		// opened it.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isPreviewing() && !isReleased()) {
					invokePreviewCallback(frame());
				}
			}
		}, 100);
	}

	private byte[] frame() {
		Camera.Size size = getParameters().getPreviewSize();
		int width = size.width, height = size.height;
		byte[] nv21 = new byte[width * height * 3 / 2];
		Arrays.fill(nv21, 0, width * height, (byte) 255);
		Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
		if (picture != null) {
			int left = Math.max(0, (width - pictureWidth) / 2), top = Math.max(0, (height - pictureHeight) / 2);
			for (int y = 0; y < Math.min(pictureHeight, height); y++) {
				System.arraycopy(picture, y * pictureWidth, nv21, (top + y) * width + left, Math.min(pictureWidth, width));
			}
		}
		return nv21;
	}
}
