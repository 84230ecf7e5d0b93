package com.syvorix.lib360net.videoUtil;

/**
 * One audio frame from the device: the 32-byte Cam360AudioStreamHead plus its encoded payload,
 * kept from offset 0 of its own buffer.
 */
public class D360AudioBuffer extends Cam360AudioStreamHead {

	private byte[] buffer;
	private int offset;
	private int packetLength;

	/**
	 * Allocates a buffer as large as the given packet; null releases the buffer.
	 */
	public void newBuffer(byte[] packet) {
		if (packet == null) {
			buffer = null;
		} else {
			// Only the size is taken. The new buffer is zero-filled; setBuffer fills it.
			buffer = new byte[packet.length];
		}
	}

	/**
	 * Copies length bytes from data, starting at start, to the front of the buffer.
	 */
	public void setBuffer(byte[] data, int start, int length) {
		// Out-of-range arguments leave the buffer as it was.
		if (data == null || length < 0 || start < 0 || start + length > data.length) {
			return;
		}
		// A large enough buffer is reused, so it may be longer than the data. The length used is
		// kept through setPacketLength.
		if (buffer == null || buffer.length < length) {
			buffer = new byte[length];
		}
		System.arraycopy(data, start, buffer, 0, length);
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getPacketLength() {
		return packetLength;
	}

	public void setPacketLength(int packetLength) {
		this.packetLength = packetLength;
	}
}
