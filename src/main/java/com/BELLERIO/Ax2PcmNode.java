/*
 * Holds one decoded audio packet: a PCM sample array with its valid length, the sample and codec
 * type taken from an AXV2AdduioNode, and a receive time. setAx2PcmNode copies these fields and
 * shares the source's array reference; Ax2AudioPcmList then swaps that reference for its own copy.
 */
package com.BELLERIO;

/**
 * 云视通音频解码后数据结构
 * 
 */
public class Ax2PcmNode {
	private short[] pcmBuffer; // pcm 数据
	private int sample; // 音频 采样率
	private int codeType; // 音频 解码类型
	/**
	 * Number of valid samples at the start of pcmBuffer; Ax2AudioPcmList copies exactly this many.
	 */
	private int packetLength;// 音频包解码后的pcm长度
	private long recevieMills;// 当前数据的插入时间

	public int getPacketLength() {
		return packetLength;
	}

	public void setPacketLength(int packetLength) {
		this.packetLength = packetLength;
	}

	public short[] getPcmBuffer() {
		return pcmBuffer;
	}

	public void setPcmBuffer(short[] pcmBuffer) {
		this.pcmBuffer = pcmBuffer;
	}

	public int getSample() {
		return sample;
	}

	public void setSample(int sample) {
		this.sample = sample;
	}

	public int getCodeType() {
		return codeType;
	}

	public void setCodeType(int codeType) {
		this.codeType = codeType;
	}

	public long getRecevieMills() {
		return recevieMills;
	}

	public void setRecevieMills(long recevieMills) {
		this.recevieMills = recevieMills;
	}

	/**
	 * Shallow copy: returns -1 for null, else 0.
	 */
	public int setAx2PcmNode(Ax2PcmNode ax) {
		int ret = -1;
		if (ax != null) {
			this.codeType = ax.getCodeType();
			this.sample = ax.getSample();
			this.packetLength = ax.getPacketLength();
			this.pcmBuffer = ax.getPcmBuffer();
			recevieMills = ax.getRecevieMills();
			ret = 0;
		}
		return ret;
	}

	/**
	 * axan must be non-null; only sample and codeType are taken.
	 */
	public void setAx2AudioMediaInfo(AXV2AdduioNode axan) {
		sample = axan.getSample();
		codeType = axan.getCodeType();
	}

	public Ax2PcmNode(int packetLength) {
		super();
		this.packetLength = packetLength;
	}

	public Ax2PcmNode() {

	}
}
