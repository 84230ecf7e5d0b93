/*
 * Holds the decoded fields of a 32-byte stream packet header, which YFAVInfo.DecodeTcpStreamHead
 * fills in, and getHeadsize reports that fixed size.
 */
package com.syvorix.lib360net.videoUtil;

public class TcpStreamHead {

	private static final int COUNT_SIZE = 32; // 总计包头大小，暂时空缺10个字节

	public byte[] sign;
	public long serial;
	public long time;
	public int width;
	public int height;
	public int fps;
	public long tail; // 头部校验位
	public byte[] retention;

	public TcpStreamHead() {

		sign = new byte[4];

		retention = new byte[10];// 保留字段数据

	}

	public static int getHeadsize() {
		return COUNT_SIZE;
	}

}
