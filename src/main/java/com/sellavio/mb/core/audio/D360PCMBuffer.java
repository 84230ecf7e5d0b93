/*
 * Holds one queued PCM frame: samples, an offset and a packet length, added to the header fields
 * of Cam360AudioStreamHead. The setD360PCMBuffer overloads copy header fields from another frame,
 * from a D360AudioBuffer or from an Ax2PcmNode. None of them copies the samples, so pcmBuffer must
 * be set separately. Two of them copy the first 4 sign bytes into this frame's sign array.
 */
package com.sellavio.mb.core.audio;

import com.BELLERIO.Ax2PcmNode;
import com.syvorix.lib360net.videoUtil.Cam360AudioStreamHead;
import com.syvorix.lib360net.videoUtil.D360AudioBuffer;

public class D360PCMBuffer extends Cam360AudioStreamHead {

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public short[] getPcmBuffer() {
		return pcmBuffer;
	}

	public void setPcmBuffer(short[] pcmBuffer) {
		this.pcmBuffer = pcmBuffer;
	}

	public void setD360PCMBuffer(D360PCMBuffer listenBcode) {

		System.arraycopy(listenBcode.getSign(), 0, this.getSign(), 0, 4);

		this.setSerial(listenBcode.getSerial());
		this.setBzEnType(listenBcode.getBzEnType());
		this.setOffset(listenBcode.getOffset());

		this.setTimestampSecond(listenBcode.getTimestampSecond());
		this.setTimestampMilSecond(listenBcode.getTimestampMilSecond());
	}

	/**
	 * Splits the receive time, so 12345 gives second 12 and milSecond 345; the length comes from
	 * the node's packet length, and offset resets to 0.
	 */
	public void setD360PCMBuffer(Ax2PcmNode listenBcode) {

		this.setLength(listenBcode.getPacketLength());
		this.setBzEnType(listenBcode.getCodeType());
		this.setOffset(0);
		this.setTimestampSecond(listenBcode.getRecevieMills() / 1000);
		this.setTimestampMilSecond(listenBcode.getRecevieMills() % 1000);
	}

	public void setD360PCMBuffer(D360AudioBuffer listenBcode) {

		System.arraycopy(listenBcode.getSign(), 0, this.getSign(), 0, 4);

		this.setSerial(listenBcode.getSerial());
		this.setBzEnType(listenBcode.getBzEnType());
		this.setOffset(listenBcode.getOffset());

		this.setTimestampSecond(listenBcode.getTimestampSecond());
		this.setTimestampMilSecond(listenBcode.getTimestampMilSecond());
	}

	public int getPacketLength() {
		return packetLength;
	}

	public void setPacketLength(int packetLength) {
		this.packetLength = packetLength;
	}

	private int offset;
	private short pcmBuffer[];
	private int packetLength;
}
