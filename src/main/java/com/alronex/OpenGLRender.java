package com.alronex;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.welnorel.H264Decode;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLRender implements GLSurfaceView.Renderer {

	int width = 1280;
	int height = 720;

	final String TAG = "OpenGLRender";

	private GLSurfaceView surface;

	public OpenGLRender(GLSurfaceView surface) {

		this.surface = surface;
	}

	@Override
	public void onDrawFrame(GL10 arg0) {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		// 设置清屏颜色 为 指定的颜色
		// glClearColor 通过4个参数来控制清屏颜色 glClearColor() the
		// R,G,B,alpha-values 必须在0~1之间的值
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

		// 清楚 屏幕
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.e(TAG, "onSurfaceChanged");
		// Native setup runs with the surface size, not the 1280x720 frame size held in this class.
		OpenGLESDisplay.setup(width, height);

		GLES20.glViewport(0, 0, width, height);

		// A surface change starts a decode thread only when none is running, so a resize or
		// rotation does not run a second reader over the same file.
		if (decodeThread == null || !decodeThread.isAlive()) {
			decodeThread = new Thread(decodeRun);
			decodeThread.start();
		}

	}

	Thread decodeThread;
	byte[] yCompontent;
	byte[] uCompontent;
	byte[] vCompontent;
	FileInputStream fileInput;

	/**
	 * Buffers are sized from the fixed 1280x720 fields in I420 layout, and decoded frames must
	 * match that size.
	 */
	private void init() {
		yCompontent = new byte[width * height];
		uCompontent = new byte[width * height / 4];
		vCompontent = new byte[width * height / 4];
	}

	int length = 0;
	int read = 0;

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.e(TAG, "onSurfaceCreated");
		init();
	}

	Runnable decodeRun = new Runnable() {

		@Override
		public void run() {

			Log.e(TAG, "init success");

			int handle = 0;
			try {
				FileInputStream fi = new FileInputStream("/sdcard/test.h264");
				DataInputStream ds = new DataInputStream(fi);
				// The buffer starts at 512000 bytes and grows when a larger frame arrives.
				byte[] frbuf = new byte[512000];
				int count = 0;

				while (true) {
					// each frame is prefixed by its size; a non-positive size ends the stream
					int framesize = ds.readInt();
					if (framesize <= 0) {
						break;
					}
					if (framesize > frbuf.length) {
						frbuf = new byte[framesize];
					}
					// readFully reads the whole frame or throws at end of stream.
					ds.readFully(frbuf, 0, framesize);
					long s = System.currentTimeMillis();
					int len = 0;
					// len stays 0, so this branch never runs and every frame logs a decode
					// failure.
					if (len > 0) {
						long e = System.currentTimeMillis();

						Log.e(TAG, "e:" + (e - s));

						H264Decode.GetYUVPixels(handle, yCompontent, uCompontent,
								vCompontent);

						  surface.requestRender();
					} else {
						Log.e(TAG, "decode fail" + ":" + len + "-count:" + count
								+ "-framesize:" + framesize);
					}

				}

				ds.close();
				fi.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Reached after end of stream or after an I/O error, with handle still 0.
			H264Decode.Destory(handle);

		}
	};
}
