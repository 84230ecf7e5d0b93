/*
 * Agency starts and stops a two-way audio session and holds the mute state shared with the audio
 * classes through public static flags. start() does its setup on a background thread in a fixed
 * order: decoder, then recorder, then player. stop() tears these down in a different order:
 * recorder, player, decoder. The mute methods flip muteListen and muteSpeak and clear the queued
 * listen audio. A separate delay thread can re-enable listening after 500 ms, and that thread can
 * be restarted or cancelled while it waits.
 */
package com.syvorix.lib360net.agency;

import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.LibNet360;
import com.sellavio.common.GlobalArea;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.mb.core.audio.D360AudioPlay;
import com.sellavio.mb.core.audio.D360RecordListenAudioList;
import com.sellavio.mb.core.audio.Speex;
import com.sellavio.mb.core.audio.YFRecordAudio;

public class Agency {
    private static final String TAG = "Agency";
    /**
     * True means listening is muted. start() sets it; startVideoListen, disableMuteListen and the
     * delay thread clear it.
     */
    public static boolean muteListen = false;
    public static boolean muteSpeak = true;
    /**
     * Records whether the UI last asked to hear audio. MuteListen clears it and disableMuteListen
     * sets it. startVideoListen unmutes only while it is true, so a mute chosen by the user
     * survives a video start.
     */
    private static boolean ListenStateFromUI = true;
    private static Agency mediator = new Agency();

    /**
     * The field is created eagerly, so the null branch runs only if the field has been set to
     * null.
     */
    public static Agency getMediator()  {
        if (mediator == null) {
            mediator = new Agency();
        }
        return mediator;
    }

    /**
     * listenDelayThread holds the pending delay thread, or null. listenDelayThreadState set to
     * true asks that thread to finish without unmuting. listenDelayExit is true whenever no delay
     * thread is running. listenDelayStart is true while run() executes.
     */
    private static Thread listenDelayThread = null;
    private static boolean listenDelayThreadState = false;
    private static boolean listenDelayExit = true;
    private static boolean listenDelayStart = false;

    private D360AudioPlay d360AudioPlay = null;
    private LibNet360 ln360Instance = null;
    private YFRecordAudio recordInstance = null;

    /**
     * Returns false at once, before any setup has run. The audio only starts later, on monThread.
     */
    public boolean start(final long type1) {
        boolean ret = false;
        ListenStateFromUI = true;

        Thread monThread = new Thread() {
            public void run() {
                long current1 = System.currentTimeMillis();
                long type = type1;
                // Listening stays muted through setup and is lifted later by startVideoListen.
                Agency.muteListen = true;
                UtilYF.Log(UtilYF.SeriousError, "UdpTagSNAgencyav", "" + UtilYF.getLineInfo()
                        + "GetuiApplication.video_playing_dev_type  " + GetuiApplication.video_playing_dev_type + " GlobalArea.internetVideoConnectMode " + GlobalArea.internetVideoConnectMode + " ListenStateFromUI " + ListenStateFromUI);
                // wait up to 3 s for the connect mode to become known
                while (true) {
                    // With 20 ms sleeps this loop runs at most about 150 rounds. An interrupt ends
                    // the wait early, and setup goes on with whatever mode is set at that point.
                    if (System.currentTimeMillis() - current1 >= 3000) {
                        break;
                    }
                    if (GlobalArea.internetVideoConnectMode != -1) break;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }

                UtilYF.Log(UtilYF.SeriousError, "UdpTagSNAgencyav", "" + UtilYF.getLineInfo()
                        + "GetuiApplication.video_playing_dev_type  " + GetuiApplication.video_playing_dev_type + " GlobalArea.internetVideoConnectMode " + GlobalArea.internetVideoConnectMode);

                // Mode 5 forces type 0. That type then selects the decoder, the recorder and the
                // player below.
                if (GlobalArea.internetVideoConnectMode == 5) {
                    type = 0;
                }
                Speex.mspeexInit = false;

                Agency.muteSpeak = true;
                startAudioPreBuffer(type);
                startCall(type);
                startListen(type);
            }
        };
        monThread.start();
        return ret;
    }

    /**
     * Always returns false.
     */
    public boolean stop() {
        boolean ret = false;
        stopCall();
        stopListen();
        stopAudioPreBuffer();
        Speex.mspeexInit = false;
        return ret;
    }

    public boolean startVideoListen() {
        boolean ret = false;
        if (ListenStateFromUI) {
            muteListen = false;
        }
        return ret;
    }

    public boolean MuteListen() {
        boolean ret = false;
        // Queued listen audio is dropped before muting. The caller then blocks for 100 ms.
        D360RecordListenAudioList.clearListenList();
        muteListen = true;
        ListenStateFromUI = false;
        try {
            sleepMill(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean disableMuteListen() {
        boolean ret = false;
        D360RecordListenAudioList.clearListenList();
        muteListen = false;
        ListenStateFromUI = true;
        try {
            sleepMill(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean CleanSpeak() {
        boolean ret = false;
        return ret;
    }

    public boolean MuteSpeak() {
        boolean ret = false;
        muteSpeak = true;
        try {
            sleepMill(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean disableMuteSpeak() {
        boolean ret = false;
        muteSpeak = false;
        try {
            sleepMill(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the mute flag, so true means listening is muted.
     */
    public boolean getListen() {
        return muteListen;
    }

    private void startCall(long type) {
        recordInstance = YFRecordAudio.getInstance();
        if (recordInstance != null) {
            recordInstance.startRecordAudio((int) type);
        }
    }

    private void stopCall() {
        recordInstance = YFRecordAudio.getInstance();
        if (recordInstance != null) {
            recordInstance.stopRecode();
        }
    }

    private void startListen(long type) {
        d360AudioPlay = D360AudioPlay.getInstance();
        if (d360AudioPlay != null) {
            d360AudioPlay.startPlay((int) type);
        }
    }

    private void stopListen() {
        d360AudioPlay = D360AudioPlay.getInstance();
        if (d360AudioPlay != null) {
            d360AudioPlay.stopPlay();
        }
    }

    private void startAudioPreBuffer(long type) {
        Speex mSpeex = Speex.getInstance();
        // A productGeneration of 2 starts the D360 decoder and 1 starts the AXV2 decoder. Any
        // other value is only logged, and no decoder runs.
        int device = HHDeviceType.productGeneration((int) type);
        UtilYF.Log(UtilYF.SeriousError, TAG, "" + UtilYF.getLineInfo() + "  type " + type + " device   " + device);
        if (mSpeex != null) {
            if (2 == device) {
                mSpeex.startD360SpeexDecode();
            } else if (1 == device) {
                mSpeex.startAXV2SpeexDecode();
            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, "" + UtilYF.getLineInfo() + "  type " + type + " device   " + device);
            }
        }
    }


    private void stopAudioPreBuffer() {
        Speex mSpeex = Speex.getInstance();
        if (mSpeex != null) {
            mSpeex.stopSpeexDecode();
        }
    }

    private void sleepMill(long mill) throws InterruptedException {
        Thread.sleep(mill);
    }

    /**
     * The first call starts the delay thread. A call while that thread is running interrupts it,
     * so it waits again.
     */
    public boolean disableMuteListenEx() {
        boolean ret = false;

        if (!listenDelayStart) {
            startlistenDelayThreadFun();
        } else {
            interruptlistenDelayThreadFun();
        }
        return ret;
    }

    /**
     * Only builds the thread and stores it in listenDelayThread. startlistenDelayThreadFun starts
     * it.
     */
    private void listenDelayThreadFun() {
        listenDelayThread = new Thread() {
            public void run() {
                listenDelayStart = true;
                UtilYF.Log(UtilYF.KeyProcess, TAG, "" + UtilYF.getLineInfo() + " start  listenDelayThread  ");

                listenDelayExit = false;
                listenDelayThreadState = false;
                // an interrupt restarts the 500 ms delay before listening is re-enabled
                while (listenDelayThreadState == false) {
                    try {
                        sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        continue;
                    }
                    D360RecordListenAudioList.clearListenList();
                    muteListen = false;
                    ListenStateFromUI = true;
                    break;
                }
                // Clearing these fields lets the next disableMuteListenEx start a fresh thread and
                // not just interrupt a finished one.
                listenDelayThread = null;
                listenDelayThreadState = false;
                listenDelayExit = true;

                UtilYF.Log(UtilYF.KeyProcess, TAG, "" + UtilYF.getLineInfo() + " end  listenDelayThread  ");
                listenDelayStart = false;
            }
        };
    }

    public void startlistenDelayThreadFun() {
        listenDelayThreadState = false;
        listenDelayThreadFun();
        if (listenDelayThread != null)
            listenDelayThread.start();
    }

    public void interruptlistenDelayThreadFun() {
        if (listenDelayThread != null)
            listenDelayThread.interrupt();
    }

    /**
     * Blocks the caller until the delay thread reports exit or about 500 ms pass. It checks at
     * roughly 0, 200 and 400 ms and gives up after the third 200 ms sleep, near 600 ms. Either
     * outcome is logged.
     */
    public void stoplistenDelayThreadFun() {
        listenDelayThreadState = true;
        if (listenDelayThread != null) {
            listenDelayThread.interrupt();
        } else {
            // With no thread to stop, marking the exit lets the wait below end immediately.
            UtilYF.Log(UtilYF.KeyProcess, TAG, "" + UtilYF.getLineInfo() + " listenDelayThread is NULL ");
            listenDelayExit = true;
        }
        long mill = System.currentTimeMillis();
        while (!listenDelayExit) {
            if (System.currentTimeMillis() - mill < 500) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            } else {
                break;
            }
        }
        if (!listenDelayExit) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, "" + UtilYF.getLineInfo() + " listenDelayThread exit failure ");
        } else {
            UtilYF.Log(UtilYF.KeyProcess, TAG, "" + UtilYF.getLineInfo() + " listenDelayThread exit succesfully ");
        }
    }
}
