/*
 * Captures 16-bit mono microphone audio on a dedicated thread and hands fixed-size sample blocks
 * to the Speex codec for the connected device. startRecordAudio first waits for the codec to be
 * initialised and for a sample rate of 8000 or 16000 to be published in YFAVInfo, then opens an
 * AudioRecord through initRecordHandler. It then loops: it fills the static byte buffer, converts
 * it into the static short buffer, and passes the samples to the codec routine that matches the
 * device generation. stopRecode ends the loop through the static recordThreadState flag and an
 * interrupt, then stops and releases the recorder. YFProcessAudioRecordData lays out a speak
 * packet header for LibNet360.
 */
package com.sellavio.mb.core.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.agency.Agency;
import com.syvorix.lib360net.net.LibNet360;
import com.syvorix.lib360net.videoUtil.YFAVInfo;

import java.util.Arrays;

public class YFRecordAudio extends Thread {

    private static final String TAG = "YFRecordAudio";
    private volatile boolean isRecording = false;

    /**
     * Lazily created single instance returned by getInstance.
     */
    private static YFRecordAudio mAudioRecord;

    private Speex spInstance = null;

    private AudioRecord recordInstance;

    private int bufferSize;
    private static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Capture rate in Hz. It is static, so a rate set by initRecordHandlerEx or initRecordHandler
     * carries over to later recorders.
     */
    private static int frequency = 8000;

    /**
     * Running frame counter written into each packet header. It is shared by all instances.
     */
    private static int frameNum = 0;

    /**
     * Raw PCM buffer and its sample view, shared with the static byteArray2ShortArray. They exist
     * only while the record thread's capture loop runs and are reset to null when it ends.
     */
    private static byte[] tempBuffer = null;
    private static short[] tempShortBuffer = null;

    private Recorddata mRecord;

    public static Thread RecordThread = null;
    /**
     * Stop flag polled by the capture loop between reads. It is set to false when capture starts
     * and to true by stopRecode.
     */
    public static boolean recordThreadState = false;


    /**
     * Callback that receives a block of samples along with the number of valid samples in it.
     */
    public interface Recorddata {
        public void recordData(short[] data, int nLen);
    }

    public void setInterFace(Recorddata record) {
        this.mRecord = record;
    }

    private YFRecordAudio() {

    }

    public static YFRecordAudio getInstance() {
        if (null == mAudioRecord) {
            mAudioRecord = new YFRecordAudio();
        }
        return mAudioRecord;
    }

    /**
     * Opens and starts the microphone recorder and returns true on success. The rate comes from
     * YFAVInfo.nSampleRate only when audioEncode is 17 or 22 and the rate is positive; otherwise
     * the previous static frequency is used.
     */
    private boolean initRecordHandler() {

        boolean dwRes = false;

        int minBufferSize;

        if ((YFAVInfo.audioEncode == 17 ||
                YFAVInfo.audioEncode == 22) && YFAVInfo.nSampleRate > 0) {
            frequency = YFAVInfo.nSampleRate;
        }

        minBufferSize = AudioRecord.getMinBufferSize(frequency,
                AudioFormat.CHANNEL_IN_MONO,
                audioEncoding);
        // The minimum buffer size for the rate is used as is. If getMinBufferSize reports an error
        // as a negative value, the AudioRecord constructor throws IllegalArgumentException, which
        // is caught here and yields false.
        bufferSize = minBufferSize;
        UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX22233 bufferSize  " + bufferSize +
                " YFAVInfo.audioEncode " + YFAVInfo.audioEncode + "  YFAVInfo.nSampleRate " + YFAVInfo.nSampleRate);

        try {
            recordInstance = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    frequency, AudioFormat.CHANNEL_IN_MONO, audioEncoding, bufferSize);
            if (recordInstance != null) {
                recordInstance.startRecording();
                dwRes = true;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " IllegalStateException  error.........");
        }
        return dwRes;
    }


    /**
     * Same as initRecordHandler, except the caller's rate is always applied and stored in the
     * static frequency.
     */
    private boolean initRecordHandlerEx(int nsample) {

        boolean dwRes = false;

        int minBufferSize;

        frequency = nsample;

        minBufferSize = AudioRecord.getMinBufferSize(frequency,
                AudioFormat.CHANNEL_IN_MONO,
                audioEncoding);
        bufferSize = minBufferSize;

        try {
            recordInstance = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    frequency, AudioFormat.CHANNEL_IN_MONO, audioEncoding, bufferSize);
            if (recordInstance != null) {
                recordInstance.startRecording();
                dwRes = true;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return dwRes;
    }


    /**
     * Combines two bytes little-endian: b[0] is the low byte and b[1] the high byte. For example,
     * {0x34, 0x12} gives 0x1234, and {0xFF, 0xFF} gives -1. Masking with 0xff stops b[0]'s sign
     * from spilling into the high byte.
     */
    public static short byteToShort(byte[] b) {
        short mask = 0xff;
        short temp = 0;
        short res = 0;
        temp = (short) (b[0] & mask);
        res |= temp;
        temp = (short) (b[1] & mask);
        temp <<= 8;
        res |= temp;
        return res;
    }

    // Converts little-endian 16-bit samples into the shared tempShortBuffer
    public static short[] byteArray2ShortArray(byte[] b) {
        short[] ret = null;
        if (b == null) {
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " byteArray2ShortArray is null ");
        } else {

            // The result is the shared tempShortBuffer, not a new array. Sample i comes from bytes
            // 2i and 2i+1, so a 7200-byte input fills all 3600 shorts.
            ret = tempShortBuffer;

            byte[] temp = new byte[2];
            for (int i = 0, j = 0; j < b.length; i++, j += 2) {
                temp[0] = b[j];
                temp[1] = b[j + 1];

                ret[i] = byteToShort(temp);
            }
        }
        return ret;
    }

    /**
     * Starts a new capture thread each call and stores it in RecordThread. The type argument
     * selects the codec path through the device's product generation.
     */
    public void startRecordAudio(final int type) {
        RecordThread = new Thread() {

            @Override
            public void run() {
                int minLength = 0;
                // Raises the thread's priority (-10) so reads keep pace with the microphone.
                android.os.Process.setThreadPriority(-10);
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " startRecordAudio start  record audio data. ");

                long startTime = System.currentTimeMillis();
                // Clearing the rate makes the wait below block until another component publishes a
                // fresh rate.
                YFAVInfo.nSampleRate = 0;

                // Wait until the speex codec is ready and a supported sample rate is known
                while (true) {

                    if (Speex.mspeexInit == true) {
                        if (YFAVInfo.nSampleRate == 8000 || YFAVInfo.nSampleRate == 16000) {
                            break;
                        }
                    }
                    try {
                        // Polls every 300 ms. An interrupt during the wait ends the thread before
                        // any recorder is opened.
                        sleep(300);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "  exit RecordAudio thread.");
                        return;
                    }
                }

                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " YFAVInfo.nSampleRate . " + YFAVInfo.nSampleRate);
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " YFAVInfo.nSampleRate . " + YFAVInfo.nSampleRate);
                if (initRecordHandler() == true) {

                    // Sized for the largest frame: 6400 bytes at 16000 Hz fits in 7200 bytes, or
                    // 3600 samples.
                    tempBuffer = new byte[7200];
                    tempShortBuffer = new short[3600];

                    int readBytes = 0;
                    recordThreadState = false;

                    while (!recordThreadState) {

                        // Bytes per frame, using integer division. At 8000 Hz this gives 1 × 1600
                        // × 2 = 3200 bytes (1600 samples). At 16000 Hz it gives 2 × 1600 × 2 =
                        // 6400 bytes (3200 samples). Both are 200 ms of audio.
                        int nSourceLen = YFAVInfo.nSampleRate / 8000 * 1600 * 2;

                        if (tempBuffer != null && tempShortBuffer != null) {
                            // Zeroing both buffers means any part of a frame that a read does not
                            // fill is passed on as silence.
                            Arrays.fill(tempBuffer, (byte) 0);
                            Arrays.fill(tempShortBuffer, (short) 0);

                            int readlen = 0;

                            do {
                                // Copied to a local because stopRecode can null recordInstance
                                // from another thread. A read on an already released recorder
                                // throws IllegalStateException, which is counted as zero bytes.
                                AudioRecord record = recordInstance;
                                if (record != null) {
                                    try {
                                        // Each read appends at offset readlen and asks only for
                                        // the bytes still missing from the frame.
                                        readBytes = record.read(tempBuffer,
                                                (readlen),
                                                nSourceLen - readlen);
                                    } catch (IllegalStateException e) {
                                        readBytes = 0;
                                    }
                                }

                                // Checked after every read so a stop request ends a partly filled
                                // frame without waiting for more data.
                                if (recordThreadState) {
                                    UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " read audio break");
                                    break;
                                }

                                if (readBytes > 0) {
                                    readlen = readlen + readBytes;
                                    minLength = readlen;
                                }
                            } while (minLength < nSourceLen);

                            // The returned array is ignored because the conversion writes into
                            // tempShortBuffer in place.
                            byteArray2ShortArray(tempBuffer);

                            if (recordThreadState) {
                                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " break");
                                break;
                            }

                            // When speaking is muted the frame is still read, which keeps draining
                            // the microphone, but it is not passed to the codec.
                            if (Agency.muteSpeak != true) {

                                int nGeneration = HHDeviceType.productGeneration(type);

                                if (nGeneration == 2) {
                                    // minLength is in bytes, so halving it gives the sample count,
                                    // for example 3200 bytes gives 1600 samples. Generations other
                                    // than 1 and 2 drop the frame.
                                    Speex.getInstance().YFProcessD360AudioRecordData(tempShortBuffer, minLength / 2, YFAVInfo.nSampleRate, YFAVInfo.nSampleSize);
                                } else if (nGeneration == 1) {
                                    Speex.getInstance().YFProcessAXV2AudioRecordData(tempShortBuffer, minLength / 2);
                                }
                            }

                            try {
                                // Short pause between frames. An interrupt from stopRecode exits
                                // the loop here.
                                sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "startRecordAudio  sleep interuptted break");
                                break;
                            }

                        } else {
                            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "tempBuffer tempShortBuffer is null ");
                            break;
                        }
                    }

                    if (tempBuffer != null) {
                        tempBuffer = null;
                    }

                    if (tempShortBuffer != null) {
                        tempShortBuffer = null;
                    }

                    UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " RecordThread exit.");

                } else {
                    UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " set audiorecord error.");
                    UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX   ");
                }
            }
        };
        RecordThread.start();
    }

    /**
     * Builds a speak packet in a 500-byte buffer. In TCP layout it holds a zero byte and a 2-byte
     * command 404, then 4-byte fields for encoding, reserved, frame length, frame index, seconds
     * and milliseconds, then the payload and one trailing zero byte. The header alone is 27 bytes.
     */
    public void YFProcessAudioRecordData(short[] shortbuffer, int inlength) {

        byte[] encodeSpeexAudiodata = new byte[380];
        byte[] sendData = new byte[500];

        int len = 0;

        if (len != encodeSpeexAudiodata.length) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " MUTE mute auido. " + len + " inlength " + inlength);
        } else {
            int pos = 0;
            String PROTO = "TCP";
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "XXXXXXX protocol: " + PROTO + " YFAVInfo.audioEncode " + YFAVInfo.audioEncode);

            // PROTO is fixed to "TCP" just above, so the 3-byte prefix branch is the one taken.
            if ("FWD".equals(PROTO)) {
                byte[] header = Tools.int4Byte(408);
                System.arraycopy(header, 0, sendData, pos, 4);
                pos += 4;
                byte[] tail = new byte[4];
                tail[3] = 2;
                System.arraycopy(tail, 0, sendData, pos, 4);
                pos += 4;
            } else {
                byte[] empty = new byte[1];
                empty[0] = 0;
                System.arraycopy(empty, 0, sendData, pos, 1);
                pos += 1;
                byte[] netCmd = Tools.int2Byte(404);
                System.arraycopy(netCmd, 0, sendData, pos, 2);
                pos += 2;
            }

            byte[] appCmd = Tools.int4Byte(YFAVInfo.audioEncode);
            System.arraycopy(appCmd, 0, sendData, pos, 4);
            pos += 4;

            byte[] reserved = Tools.int4Byte(0);
            System.arraycopy(reserved, 0, sendData, pos, 4);
            pos += 4;

            // audio frame size
            byte[] frameLen = Tools.int4Byte(len);
            System.arraycopy(frameLen, 0, sendData, pos, 4);
            pos += 4;

            // The post-increment stamps the current count, then advances it for the next packet.
            byte[] frame_index = Tools.int4Byte(frameNum++);
            System.arraycopy(frame_index, 0, sendData, pos, 4);
            pos += 4;

            long localTime = System.currentTimeMillis();
            // Wall-clock time is split into whole seconds and the millisecond remainder. For
            // example, 1234567 ms becomes 1234 s and 567 ms.
            byte[] localTime_sec = Tools.int4Byte((int) (localTime / 1000));
            System.arraycopy(localTime_sec, 0, sendData, pos, 4);
            pos += 4;

            byte[] localTime_ms = Tools.int4Byte((int) (localTime % 1000));
            System.arraycopy(localTime_ms, 0, sendData, pos, 4);
            pos += 4;

            System.arraycopy(encodeSpeexAudiodata, 0, sendData, pos, len); //media data
            pos += len;

            byte[] end_speex_frame = new byte[1];
            end_speex_frame[0] = 0;
            System.arraycopy(end_speex_frame, 0, sendData, pos, 1);
            pos += 1;

            LibNet360 ln360 = LibNet360.getInstance();

            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " audio  speex  length " + pos);
            ln360.sendSpeak(sendData, pos);
        }
    }

    /**
     * Order matters. The flag is set first so the loop sees it after its current read, and the
     * interrupt wakes any sleep. The recorder is released last and then nulled, which is why the
     * read loop uses a local copy and catches IllegalStateException.
     */
    public void stopRecode() {
        try {
            recordThreadState = true;

            if (RecordThread != null) {
                RecordThread.interrupt();
            }

            if (recordInstance != null) {
                recordInstance.stop();
                recordInstance.release();
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " recordInstance  recordInstance  recordInstance .... ....  ... ");
                recordInstance = null;

                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "222 recordInstance  recordInstance  recordInstance .... ....  ... ");
            }
        } catch (IllegalStateException LEx) {
            LEx.printStackTrace();
        }
    }
}
