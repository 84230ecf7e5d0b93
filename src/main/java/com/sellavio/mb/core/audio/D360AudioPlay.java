/*
 * Plays PCM audio through one AudioTrack that a background thread feeds from a shared queue.
 * startPlay clears the stream info and starts one of two playback threads, chosen by device
 * generation. Each thread polls until Speex is initialized and YFAVInfo reports its encode type
 * and a positive sample rate, and then calls setInfo to open the track. After that it repeatedly
 * takes the head of its queue, writes it to the track and removes it. stopPlay raises
 * playAudioThreadState, waits about one second for the thread to set exitAudioPlay, then stops and
 * releases the track.
 */
package com.sellavio.mb.core.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.BELLERIO.Ax2AudioPcmList;
import com.BELLERIO.Ax2PcmNode;
import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.agency.Agency;
import com.syvorix.lib360net.videoUtil.YFAVInfo;
import com.sellavio.common.GlobalArea;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class D360AudioPlay {
    private static String TAG = "D360AudioPlay";
    /**
     * Created lazily by getInstance; each playback thread reassigns it from getInstance, so the
     * thread and callers share one object and one track.
     */
    private static D360AudioPlay D360PlayInstance = null;


    /**
     * Stays null until initPCM opens it; while it is null both savePcm overloads write nothing.
     */
    public static FileOutputStream fpcm;

    /**
     * Opened and started by setInfo, written by the Play methods, stopped and released by
     * stopPlay; each Play method skips the write while it is null.
     */
    private AudioTrack track = null;
    private static int bufferSize = 0;

    /**
     * Most recently started playback thread; stopPlay interrupts it.
     */
    private static Thread playAudioThread = null;
    /**
     * Stop request shared with the playback threads: true ends both of their loops and Play's
     * write loop, and it is reset to false right before a thread starts.
     */
    private static boolean playAudioThreadState = false;
    /**
     * Starts true so stopPlay returns at once when no thread has run. It is set false just before
     * each thread starts, and the thread sets it true on its way out; stopPlay polls it.
     */
    private static boolean exitAudioPlay = true;

    public static D360AudioPlay getInstance() {
        if (D360PlayInstance == null)
            D360PlayInstance = new D360AudioPlay();
        return D360PlayInstance;
    }

    /**
     * Opens and starts a streaming track: ch 2 gives stereo and any other value mono; bits 0 gives
     * 8-bit and any other value 16-bit. Returns true once the track is built and playing, and
     * false if the constructor or play throws IllegalArgumentException or IllegalStateException.
     */
    public boolean setInfo(int ch, int samp_rate, int bits) {
        boolean ret = false;

        try {
            int channel = AudioFormat.CHANNEL_OUT_MONO;

            switch (ch) {
                case 1:
                    channel = AudioFormat.CHANNEL_OUT_MONO;
                    break;
                case 2:
                    channel = AudioFormat.CHANNEL_OUT_STEREO;
                    break;
                default:
                    break;
            }
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            switch (bits) {
                case 0:
                    audioFormat = AudioFormat.ENCODING_PCM_8BIT;
                    break;
                case 1:
                    audioFormat = AudioFormat.ENCODING_PCM_16BIT;
                    break;
                case 2:
                    audioFormat = AudioFormat.ENCODING_PCM_16BIT;
                    break;
                default:
                    break;
            }
            // The track buffer is twice the platform minimum, so a reported 1280 bytes gives 2560.
            // For rejected parameters getMinBufferSize returns a negative error code, the doubled
            // size stays negative, the constructor throws IllegalArgumentException and setInfo
            // returns false.
            int maxjitter = AudioTrack.getMinBufferSize(samp_rate, channel,
                    audioFormat);
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                    + "  maxjitter  "+maxjitter+" samp_rate "+samp_rate +" Channel "+channel);
            track = new AudioTrack(AudioManager.STREAM_MUSIC, samp_rate, channel,
                    audioFormat, maxjitter * 2, AudioTrack.MODE_STREAM);

            // start
            if (track != null) {
                track.play();// 开始播放
            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
                        + " AudioTrack new error.  ");
            }
            ret = true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return ret;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return ret;
        }

        return ret;
    }

    /**
     * Writes from index offset up to index len, so len is an end index, not a count: with offset 0
     * and len 320, if the first write takes 200 samples the next writes the last 120. Unlike Play
     * it ignores the stop flag.
     */
    public void PlayTest(short[] data, int offset, int len) {
        int playCnt = 0;
        while (offset < len) {
            if (len > 0) {
                if (track != null) {
                    playCnt = track.write(data, offset, len - offset);// 往track中写数据
                }
                offset += playCnt;
            } else {
                break;
            }
        }
        UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
                + " Play exit  exit exit .............. " );
    }

    /**
     * Same loop as PlayTest, but it checks playAudioThreadState before each write, so a stop
     * request can end a partly written frame between writes. The generation-2 thread uses it.
     */
    public void Play(short[] data, int offset, int len) {
        int playCnt = 0;
        while (offset < len) {
            if (len > 0) {
                if (playAudioThreadState) {
                    break;
                }
                if (track != null) {
                    playCnt = track.write(data, offset, len - offset);
                }
                

                offset += playCnt;
            } else {
                break;
            }
        }

    }

    /**
     * Issues a single write of len samples from offset and ignores the returned count; the
     * generation-1 thread uses it.
     */
    public void PlayEx(short[] data, int offset, int len) {
        if (track != null) {
            track.write(data, offset, len);
        }

    }

    /**
     * Generation-2 playback thread: it polls every 300 ms for encode type 22 and opens a mono
     * 16-bit track. It then clears the listen queue, dropping frames queued during the wait, and
     * plays only frames whose timestamp is not behind the video position.
     */
    public void audioPalyThread() {
        playAudioThread = new Thread() {
            @Override
            public void run() {
                D360PCMBuffer mBuffer = new D360PCMBuffer();
                // Android priority -9 is more urgent than the default of 0.
                android.os.Process.setThreadPriority(-9);
                D360PlayInstance = D360AudioPlay.getInstance();
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                        + " start audio play thread........ playAudioThreadState  "+playAudioThreadState);

                while (!playAudioThreadState) {
                    if ((Speex.mspeexInit)
                            && ((YFAVInfo.audioEncode == 22))
                            && (YFAVInfo.nSampleRate > 0)) {
                        D360PlayInstance.setInfo(1,
                                        YFAVInfo.nSampleRate,
                                        1);
                        UtilYF.Log(UtilYF.KeyProcess, TAG,
                                UtilYF.getLineInfo() + "  encode type : "
                                        + YFAVInfo.audioEncode + " YFAVInfo.nSampleRate "+YFAVInfo.nSampleRate);
                        break;
                    }
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }

                D360RecordListenAudioList.clearListenList();

                while (!playAudioThreadState) {
                    if (D360PlayInstance == null) {
                        UtilYF.Log(UtilYF.SeriousError, TAG,
                                UtilYF.getLineInfo() + " D360PlayInstance  is null");
                        break;
                    }

                    // The frame at index 0 is removed only after handling, whether it was played,
                    // dropped, muted or null; only the wait for video playback below skips the
                    // removal.
                    if (D360RecordListenAudioList.getLisenAudioListLength() > 0) {
                        mBuffer = D360RecordListenAudioList
                                .getLisenAudioListData(0);

                        if (mBuffer != null) {
                            // Seconds times 1000 plus timestampMilSecond divided by 1000: second
                            // 12 and milSecond 345000 give 12345, the value compared with
                            // GlobalArea.getRTVPlayTime.
                            long gapTime = mBuffer.getTimestampSecond() * 1000L + mBuffer
                                    .getTimestampMilSecond() / 1000L;
                            if (GlobalArea.RTVPlayState == false) {
                                // keep the frame queued until video playback runs
                                try {
                                    // continue bypasses deleteLisenAudioElemet, so the same head
                                    // frame is retried every 30 ms.
                                    sleep(30);
                                    continue;
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    UtilYF.Log(UtilYF.KeyProcess, TAG,
                                            UtilYF.getLineInfo()
                                                    + " playAudioThread interrupt  .. break ");
                                    break;
                                }
                            } else {
                                if (GlobalArea.getRTVPlayTime() > gapTime) {// audio older than the video position is dropped
                                    UtilYF.Log(UtilYF.SeriousError, TAG,
                                            UtilYF.getLineInfo()
                                                    + "  delete  I Frame  befor  audio Frame  ........");
                                } else {
                                    // A frame at or past the video time records its time in
                                    // GlobalArea before playing; with Agency.muteListen set the
                                    // time is still recorded and the frame is consumed silently.
                                    GlobalArea.setAudioStamp(gapTime);
                                    if (!Agency.muteListen) {
                                        D360PlayInstance.Play(mBuffer.getPcmBuffer(), 0,
                                                mBuffer.getLength());
                                    }
                                }
                            }
                        }

                        // After each frame the head is removed and the loop pauses 10 ms; an
                        // interrupt during the pause ends the thread.
                        D360RecordListenAudioList.deleteLisenAudioElemet();
                        try {
                            sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            UtilYF.Log(UtilYF.KeyProcess, TAG,
                                    UtilYF.getLineInfo()
                                            + " playAudioThread interrupt  .. break ");
                            break;
                        }
                    } else {
                        try {
                            sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            UtilYF.Log(UtilYF.KeyProcess, TAG,
                                    UtilYF.getLineInfo()
                                            + " playAudioThread interrupt  .. break ");
                            break;
                        }
                    }
                }
                // Tells stopPlay that the thread has left its loops, whether through the stop flag
                // or a break.
                exitAudioPlay = true;
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                        + " playAudioThreadState exit  playAudioThreadState is  "+playAudioThreadState);

            }
        };
        // Set before start rather than inside run, so a stopPlay called right after startPlay
        // already waits for this thread.
        exitAudioPlay = false;
        playAudioThreadState = false;
        playAudioThread.start();
    }

    /**
     * Generation-1 playback thread: it clears Ax2AudioPcmList before waiting and polls every 10 ms
     * for encode type 16 or 17. It then plays each queued frame with PlayEx, with no timestamp
     * check, and removes it afterwards; an empty queue is polled every 5 ms.
     */
    public void Axv2audioPalyThread() {
        playAudioThread = new Thread() {
            @Override
            public void run() {
                Ax2PcmNode mBuffer = new Ax2PcmNode();
                android.os.Process.setThreadPriority(-9);
                D360PlayInstance = D360AudioPlay.getInstance();
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                        + " start audio play thread.......##. playAudioThreadState  "+playAudioThreadState +"  Agency.muteListen "+Agency.muteListen +"  YFAVInfo.audioEncode "+YFAVInfo.audioEncode + " YFAVInfo.nSampleRate "+YFAVInfo.nSampleRate);

                Ax2AudioPcmList.clearListenList();

                while (!playAudioThreadState) {
                    if ((Speex.mspeexInit)
                            && ((YFAVInfo.audioEncode == 16) || (YFAVInfo.audioEncode == 17))
                            && (YFAVInfo.nSampleRate > 0)) {
                        D360PlayInstance.setInfo(1,
                                YFAVInfo.nSampleRate,
                                1);
                        break;
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                // Counters for a log line written at most once per 60 s, giving the frames played
                // since the last line; muted frames are not counted.
                long lastPlayAudioMills = System.currentTimeMillis();
                int bufferCount = 0;

                while (!playAudioThreadState) {
                    if (D360PlayInstance == null) {
                        UtilYF.Log(UtilYF.SeriousError, TAG,
                                UtilYF.getLineInfo() + " D360PlayInstance  is null");
                        break;
                    }

                    if (Ax2AudioPcmList.getLisenAudioListLength() > 0) {
                        mBuffer = Ax2AudioPcmList.getLisenAudioListData(0);

                        if (mBuffer != null) {


                            // Stamps the wall-clock time for every non-null dequeued frame, muted
                            // or not.
                            GlobalArea.setAxv2AudioPlayTime(System.currentTimeMillis());
                            if (Agency.muteListen != true) {
                                bufferCount++;
                                D360PlayInstance.PlayEx(mBuffer.getPcmBuffer(),
                                        0, mBuffer.getPacketLength());
                                if(System.currentTimeMillis() - lastPlayAudioMills > 60000){
                                    UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN"+TAG, UtilYF.getLineInfo()+ "System.currentTimeMillis() - lastPlayAudioMills "+(System.currentTimeMillis() - lastPlayAudioMills)+" bufferCount "+bufferCount);
                                    lastPlayAudioMills = System.currentTimeMillis();
                                    bufferCount = 0;
                                }
                            }

                        }
                        Ax2AudioPcmList.deleteLisenAudioElemet();
                    } else {
                        try {
                            sleep(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            UtilYF.Log(UtilYF.KeyProcess, TAG,
                                    UtilYF.getLineInfo()
                                            + " playAudioThread interrupt  .. break ");
                            break;
                        }
                    }
                }
                exitAudioPlay = true;
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                        + " playAudioThreadState exit  playAudioThreadState is  "+playAudioThreadState);
            }


        };
        exitAudioPlay = false;
        playAudioThreadState = false;
        playAudioThread.start();
    }

    /*
     * Starts the playback thread that matches the device's product generation.
     */
    public void startPlay(int type) {
        // Zeroing the stream info makes the new thread wait for fresh values instead of reusing
        // the previous session's encode type and sample rate.
        YFAVInfo.audioEncode = 0;
        YFAVInfo.nSampleRate = 0;
        // exitAudioPlay stays true when no thread starts, so stopPlay then returns without
        // waiting.
        exitAudioPlay = true;
        track = null;
        // Generation 2 uses the timestamped listen queue and generation 1 the Ax2 queue; any other
        // value only logs and starts no thread.
        int device = HHDeviceType.productGeneration(type);
        if (device == 2) {
           audioPalyThread();
        } else if (device == 1) {
             Axv2audioPalyThread();
        } else {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "  type "+type+"  device "+device );
        }
    }

    /**
     * Raises the stop flag and interrupts the thread so a pending sleep ends. It then polls
     * exitAudioPlay every 200 ms for about 1000 ms, roughly five polls, before stopping and
     * releasing the track; this happens even if the thread has not reported its exit.
     */
    public void stopPlay() {
        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                + "  w stopPlay ");
        playAudioThreadState = true;
        if (playAudioThread != null)
            playAudioThread.interrupt();

        long current = System.currentTimeMillis();
        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                + "  w stopPlay ");
        while (!exitAudioPlay) {
            if ((System.currentTimeMillis() - current) < 1000) {
                try {
                    UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                            + "  wait exit audio play play ing ing ......  ");
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();

                }
            } else {
                break;
            }
        }
        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                + "  w stopPlay ");
        if (exitAudioPlay == false) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                    + " no  succesfful exit audio play..... wait exit audio play play......  ");
        }
        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                + "  w stopPlay ");
        try {
            if (track != null) {
                // stop throws IllegalStateException on a track that is not initialized, and the
                // catch below absorbs it.
                track.stop();

                track.release();
                track = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                + "  w stopPlay ");
    }

    /**
     * Formats the current time as date, time and milliseconds, replacing colons with '-' and the
     * space with '_'. The sample literals supply only lengths: the first 19 characters, up to the
     * seconds, and the characters at indexes 20 to 22, the milliseconds, are joined with '_'.
     */
    public static String getyyyyMMdd_hhmmss_SSS() {
        // 可以方便地修改日期格式
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss:SSS");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        str = str.replace(":", "-").replace(" ", "_");
        String part1 = (String) str.subSequence(0, "2015-01-09_05-52-18".length());
        String part2 = (String) str.subSequence("2015-01-09_05-55-57-".length(), "2015-01-09_05-55-57-682".length());
        String dest = part1 + "_" + part2;
        System.out.println("   dest:  " + dest);
        return dest;
    }

    public static String srcpcDir = "/sdcard/TESTAAC.pcm";

    public static void initPCM() throws FileNotFoundException {
        // Each call opens a new file under /sdcard, named from the current time and ending in
        // D360.pcm.
        srcpcDir = "/sdcard/" + getyyyyMMdd_hhmmss_SSS() + "D360.pcm";
        fpcm = new FileOutputStream(srcpcDir);
    }

    public static void savePcm(byte[] rawSrc, int offset, int len) throws IOException {
        if (fpcm != null) {
            fpcm.write(rawSrc, offset, len);
        }
    }

    public static void savePcm(short[] rawSrc, int offset, int len) throws IOException {
        byte[] rawSrc1 = new byte[len * 2];
        if (fpcm != null) {
            // little-endian 16-bit samples
            for (int i = 0; i < len; i++) {
                // Low byte first, so sample 0x1234 becomes 0x34 then 0x12; the loop always reads
                // from sample 0, and offset applies to the byte array when writing.
                rawSrc1[i * 2] = (byte) (rawSrc[i] & 0xff);
                rawSrc1[i * 2 + 1] = (byte) ((rawSrc[i] >> 8) & 0xff);
            }
            fpcm.write(rawSrc1, offset, len * 2);
        }
    }

    public static void closePcm() throws IOException {
        if (fpcm != null) {
            fpcm.close();
        }
    }
}
