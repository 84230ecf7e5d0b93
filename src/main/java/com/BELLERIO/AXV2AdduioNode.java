/*
 * A plain data holder with no logic. Its fields have package access, so code in this package can
 * read and write them directly as well as through the accessors. Nothing ties len to data.length
 * or checks codeType and sample.
 */
package com.BELLERIO;

/**
 * 云视通V2音频数据包：编码后的音频数据与其编码类型、采样率
 */
public class AXV2AdduioNode {
	byte[] data;
	int len;
	int codeType;// 音频 编码类型
	int sample;// 音频 采样率
	long recevieMills;// 当前数据的插入时间

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public int getCodeType() {
		return codeType;
	}

	public void setCodeType(int codeType) {
		this.codeType = codeType;
	}

	public int getSample() {
		return sample;
	}

	public void setSample(int sample) {
		this.sample = sample;
	}

	public long getRecevieMills() {
		return recevieMills;
	}

	public void setRecevieMills(long recevieMills) {
		this.recevieMills = recevieMills;
	}

	public AXV2AdduioNode() {

	}
}
