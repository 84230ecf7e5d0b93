package com.sellavio.common;

/**
 * The video info of one recording on the SD card: file length, frame rate, time scale and
 * picture size.
 */
public class D360VideoFileInfo {
	/**
	 * All values are ints and stay 0 until set. A field added to this class must also be added to
	 * setD360VideoFileInfo.
	 */
	int filelen;
	int fps;
	int scale;
	int width;
	int height;

	public int getFilelen() {
		return filelen;
	}
	public void setFilelen(int filelen) {
		this.filelen = filelen;
	}
	public int getFps() {
		return fps;
	}
	public void setFps(int fps) {
		this.fps = fps;
	}
	public int getScale() {
		return scale;
	}
	public void setScale(int scale) {
		this.scale = scale;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Copies every field of info. A null info changes nothing.
	 */
	public void setD360VideoFileInfo(D360VideoFileInfo info) {
		if (info != null) {
			filelen = info.filelen;
			fps = info.fps;
			scale = info.scale;
			width = info.width;
			height = info.height;
		}
	}
}
