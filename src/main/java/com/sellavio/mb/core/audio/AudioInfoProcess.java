/*
 * Parses a 24-byte audio packet header from a received buffer and hands Speex frame bodies to the
 * shared Speex instance. ProcessAudio calls DecodeAudioPacket, which checks bounds and the
 * signature and fills an AudioInfo, then checks the frame size against the remaining bytes and
 * picks a playback type from the encoding. Each handled case also writes the static
 * YFAVInfo.audioEncode.
 */
package com.sellavio.mb.core.audio;

import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.videoUtil.YFAVInfo;

/**
 * 解析音频数据包信息
 */
public class AudioInfoProcess {
    private static final String TAG = "AudioInfoProcess";

    /**
     * Only codes 15, 16, 17 and 20 are acted on in ProcessAudio.
     */
    public static final byte STREAM_ENCTYPE_VIDEO_MJPEG = 0;
    public static final byte STREAM_ENCTYPE_VIDEO_MPEG4 = 1;
    public static final byte STREAM_ENCTYPE_VIDEO_h264 = 2;

    public static final byte STREAM_ENCTYPE_AUDIO_PCM8X8K = 6;
    public static final byte STREAM_ENCTYPE_AUDIO_ADPCM16X8K = 7;
    public static final byte STREAM_ENCTYPE_AUDIO_AMR16X8K = 8;
    public static final byte STREAM_ENCTYPE_AUDIO_G711PCM16X8K = 9;
    public static final byte STREAM_ENCTYPE_AUDIO_G722PCM16X8K = 10;
    public static final byte STREAM_ENCTYPE_AUDIO_G711A_PCM16X8K = 11;
    public static final byte STREAM_ENCTYPE_AUDIO_AAC_PCM16X8K = 12;
    public static final byte STREAM_ENCTYPE_AUDIO_G726L_PCM16X8K = 13;
    public static final byte STREAM_ENCTYPE_AUDIO_PCM16X8K = 14;
    public static final byte STREAM_ENCTYPE_AUDIO_SPEEXPCM16X8K = 15;
    public static final byte STREAM_ENCTYPE_AUDIO_SPEEXPCM16X8K_10PACKET = 16;
    public static final byte STREAM_ENCTYPE_AUDIO_SPEEXPCM16X16K_10PACKET = 17;
    public static final byte STREAM_ENCTYPE_AUDIO_SPEEXPCM16X16K_10PACKETEx = 20;

    public static final byte STREAM_ENCTYPE_AUDIO_G711U = 20;
    public static final byte STREAM_ENCTYPE_AUDIO_G711A = 21;


    public static final byte STREAM_ENCTYPE_AUDIO_PCM = 23;//零碎PCM音频数据PCM
    public static final byte STREAM_ENCTYPE_AUDIO_SPEEX_10PACKET = 22;
    public static final byte STREAM_ENCTYPE_MSG = 100;//消息

    private AudioInfoProcess() {
    }

    ;

    /**
     * Creates the single instance lazily on the first call and returns the same object afterward.
     */
    public static AudioInfoProcess getInstance() {
        if (mInstance == null)
            mInstance = new AudioInfoProcess();
        return mInstance; // 单例
    }

    private static AudioInfoProcess mInstance = null;

    /**
     * Reads the header starting at index and returns null when the buffer is null, fewer than 24
     * bytes remain after index, or the signature is not 2.
     */
    public AudioInfo DecodeAudioPacket(byte[] RecvData, int index) {
        if (RecvData == null) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " audio data error.");
            return null;
        }
        AudioInfo audioInfo = new AudioInfo();
        // A 30-byte buffer at index 10 leaves 20 bytes, under the 24-byte header, so null is
        // returned before copying.
        if (index < 0 || RecvData.length - index < audioInfo.getHeadsize()) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " audio data too short.");
            return null;
        }
        System.arraycopy(RecvData, index + 0, audioInfo.sign, 0, 4);
        if (Tools.bytesToInt(audioInfo.sign) != 2) {        //check signature
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " data not is  audio.");
            return null;
        }
        // One 4-byte scratch array is reused for each field, read at offsets 4, 8, 12, 16 and 20,
        // so the last field ends at byte 24, matching getHeadsize.
        byte[] data32 = new byte[4];
        System.arraycopy(RecvData, index + 4, data32, 0, 4);
        audioInfo.dwFrameNumber = (int) Tools.bytesToIntL_H(data32);
        System.arraycopy(RecvData, index + 8, data32, 0, 4);
        audioInfo.dwSec = Tools.bytesToIntL_H(data32);
        System.arraycopy(RecvData, index + 12, data32, 0, 4);
        audioInfo.dwUsec = Tools.bytesToIntL_H(data32);
        System.arraycopy(RecvData, index + 16, data32, 0, 4);
        audioInfo.bzEncType = Tools.bytesToRealInt(data32);
        System.arraycopy(RecvData, index + 20, data32, 0, 4);
        audioInfo.dwFameSize = Tools.bytesToIntL_H(data32);
        return audioInfo;
    }

    /**
     * Bounds are checked against data.length, and the frame body is taken to start immediately
     * after the header.
     */
    public void ProcessAudio(byte[] data, int index, int datalength) {
        AudioInfo audioInfo = DecodeAudioPacket(data, index);
        if (audioInfo == null) return;
        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "   audioHeadInfo.bzEncType "+audioInfo.bzEncType +" dwFameSize "+audioInfo.dwFameSize );
        // Computed as a long so a large dwFameSize compares without int overflow; for a 100-byte
        // buffer at index 10, 66 bytes are available, so a frame size of 70 is rejected.
        long available = (long) data.length - index - audioInfo.getHeadsize();
        if (audioInfo.dwFameSize < 0 || audioInfo.dwFameSize > available) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " audio frame size error.");
            return;
        }
        // sendSpeexData 的最后一个参数为播放类型
        switch (audioInfo.bzEncType) {
            // Code 15 plays with type 0 but still records code 16 as the current encoding.
            case STREAM_ENCTYPE_AUDIO_SPEEXPCM16X8K://音频数据
                YFAVInfo.audioEncode = STREAM_ENCTYPE_AUDIO_SPEEXPCM16X8K_10PACKET;
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "STREAM_ENCTYPE_AUDIO_SPEEXPCM16X8K_10PACKET ");
                Speex.getInstance().sendSpeexData(data, index + audioInfo.getHeadsize(),
                        (int) audioInfo.dwFameSize, 0);
                break;
            // Code 16 records itself and plays with type 1.
            case STREAM_ENCTYPE_AUDIO_SPEEXPCM16X8K_10PACKET://音频数据
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "STREAM_ENCTYPE_AUDIO_SPEEXPCM16X8K_10PACKET ");
                YFAVInfo.audioEncode = STREAM_ENCTYPE_AUDIO_SPEEXPCM16X8K_10PACKET;
                Speex.getInstance().sendSpeexData(data, index + audioInfo.getHeadsize(),
                        (int) audioInfo.dwFameSize, 1);
                break;
            // Codes 17 and 20 share one branch, record code 17 and play with type 2.
            case STREAM_ENCTYPE_AUDIO_SPEEXPCM16X16K_10PACKET://音频数据
            case STREAM_ENCTYPE_AUDIO_SPEEXPCM16X16K_10PACKETEx:
                YFAVInfo.audioEncode = STREAM_ENCTYPE_AUDIO_SPEEXPCM16X16K_10PACKET;
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "STREAM_ENCTYPE_AUDIO_SPEEXPCM16X16K_10PACKET ");
                Speex.getInstance().sendSpeexData(data, index + audioInfo.getHeadsize(),
                        (int) audioInfo.dwFameSize, 2);
                break;

            // Any other encoding, including the non-Speex codes, is ignored without logging.
            default:
                break;
        }
    }
}
