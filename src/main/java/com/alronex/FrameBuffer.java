/*
 * Holds one planar YUV frame: a width*height Y plane plus U and V planes each a quarter that size.
 */
package com.alronex;

public class  FrameBuffer {
	byte[] yPixels;
	byte[] uPixels;
	byte[] vPixels;
	int width;
	int height;
	
	FrameBuffer(int width, int height) {
		yPixels	= new byte[width * height];
		uPixels	= new byte[width * height / 4];
		vPixels	= new byte[width * height / 4];
		this.width	= width;
		this.height	= height;
	}
}
