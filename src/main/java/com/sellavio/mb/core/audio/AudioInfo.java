/*
 * Holds the fields of one audio packet header as filled in by AudioInfoProcess.DecodeAudioPacket;
 * getHeadsize returns the fixed 24-byte header length.
 */
package com.sellavio.mb.core.audio;

/**
 * 音频数据包头信息
 *
 */
public class AudioInfo {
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

    private final int COUNT_SIZE = 24;

    public AudioInfo() {
    }

    public int getHeadsize() {
        return COUNT_SIZE;
    }
}
