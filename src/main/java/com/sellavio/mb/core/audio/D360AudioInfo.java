/*
 * Holds the fields of an indoor-unit audio packet header; getHeadsize reports a fixed 28-byte
 * header length, four bytes longer than AudioInfo's.
 */
package com.sellavio.mb.core.audio;

/**
 * 室内机音频数据包头信息
 *
 */
public class D360AudioInfo {
    //签名
    public byte[] sign = new byte[4];

    // 帧号
    public long dwFrameNumber;

    //时间戳
    public long dwSec;
    public long dwUsec;

    //音频编码类型
    public int bzEncType;

    public long dwBufferType;

    //帧体大小
    public long dwFameSize;

    private final int COUNT_SIZE = 28;

    public D360AudioInfo() {
    }

    public int getHeadsize() {
        return COUNT_SIZE;
    }
}
