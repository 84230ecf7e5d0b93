/*
 * Loads the native OpenGLESDisplay library when the class initializes and exposes its static setup
 * and render calls.
 */
package com.alronex;

public class OpenGLESDisplay {
	static {

		System.loadLibrary("OpenGLESDisplay");
	}

	public native static void setup(int width,int height);
	public native static void render(byte[] yPixels,byte[] uPixels,byte[] vPixels,int width,int height);
	
}
