/*
 * Bindings to a native H.264 decoder. Initlization returns a handle that the decode, pixel, size
 * and Destory calls all take first.
 */
package com.welnorel;

public class H264Decode {

	/**
	 * 初始化解码器
	 */
	public native static long Initlization();
	
	/**
	 * 解码一帧视频
	 */
	public native static int DecodeH264Frame(long id,byte[] buf,int size,int length);

	/**
	 * 得到一帧视频的RGB像素
	 */
	public native static int GetPixel(long id,int buf[]);
	
	/**
	 * 得到一帧视频的YUV像素
	 */
	public native static int GetYUVPixels(long id,byte yBuf[], byte uBuf[], byte vBuf[]);
	
	/**
	 * 释放解码器
	 */
	public native static int Destory(long id);
	
	/**
	 * 获取视频帧宽度
	 */
	public native static int GetWidth(long id);
	
	/**
	 * 获取视频帧高度
	 */
	public native static int GetHeight(long id);
	
	static{
		// Loads the native library when the class initializes, before any native method can run.
		System.loadLibrary("ffmpeg");
	}

}
