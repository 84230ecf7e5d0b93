package com.syvorix.lib360net.videoUtil;

/**
 * One video frame received from a device, as queued by D360VideoBufferList.
 */
public class D360VideoBuffer {
	byte[] buffer;

	/**
	 * Takes buffer as this frame's data; null drops the data so it can be freed.
	 */
	public void newBuffer(byte[] buffer) {
		// The array itself is kept, not a copy, so later writes to it show here.
		this.buffer = buffer;
	}
}
