/*
 * Receives alarm and PTZ request broadcasts and runs the matching device calls on separate
 * threads, using PrisaTor for 1-channel products and LanvaNexDev for 4- or 8-channel ones.
 * Set-alarm requests are built from GlobalArea and put into a static, lock-guarded queue that one
 * worker thread drains in arrival order, broadcasting a YES/NO result for each. Get-alarm, stop
 * and PTZ requests each start their own short-lived thread, which reads GlobalArea when it runs.
 * The static flags AX2MULSetExit and AX2MULSetThreadState are shared by onReceive, the worker and
 * the start/stop methods to track whether the worker is running and to ask it to end.
 */
package com.lanvanex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.AX2MULSetInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;
import com.prisaTor.PrisaTor;

import java.util.ArrayList;
import java.util.List;

public class MulDeviceHandler extends BroadcastReceiver {
    private static final String TAG = "MulDeviceHandler";

    /**
     * FIFO of pending set-alarm requests; in this class every access goes through the helper
     * methods below, which lock on synAX2MULSetInfo.
     */
    private static List<AX2MULSetInfo> AX2MULSetInfoList = new ArrayList<AX2MULSetInfo>();
    /**
     * String used only as the lock object for the queue.
     */
    private static String synAX2MULSetInfo = "AX2MULSetInfoSyn";
    private static Thread AX2MULSetThread = null;
    /**
     * Stop request flag: the worker loops while it is false, and stopAX2MULSetThreadFun sets it
     * true.
     */
    private static boolean AX2MULSetThreadState = false;
    /**
     * True when no worker is running; start sets it false and the worker sets it back to true as
     * it exits, and onReceive uses it to choose between starting a worker and waking the existing
     * one.
     */
    private static boolean AX2MULSetExit = true;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(BroadcastType.B_AXV2SetAlarm_REQ)) {

            // A set-alarm request is queued only when global settings exist and their device ID
            // passes UtilYF.StringValidity; otherwise the broadcast is dropped and no reply is
            // sent.
            if (GlobalArea.getAX2MULSetInfo() != null && UtilYF.StringValidity(
                    TAG, TAG + UtilYF.getLineInfo(), GlobalArea.getAX2MULSetInfo().getDevID())) {
                // The request is built from GlobalArea at broadcast time and tagged with the
                // action, which the worker checks before acting on it.
                AX2MULSetInfo ax2mul = new AX2MULSetInfo();
                ax2mul.setAX2MULSetInfo(GlobalArea.getAX2MULSetInfo());
                ax2mul.setInstruct(BroadcastType.B_AXV2SetAlarm_REQ);

                // With no worker, the entry is queued first and a worker started, so the new
                // thread finds it on its first pass; with a live worker, the interrupt cuts short
                // its one-second idle sleep so it rechecks the queue soon.
                if (AX2MULSetExit) {
                    setAX2MULSetInfoList(ax2mul);
                    startAX2MULSetThreadFun();
                } else {
                    interruptAX2MULSetThreadFun();
                    setAX2MULSetInfoList(ax2mul);
                }
            }
        } else if (intent.getAction().equals(BroadcastType.B_AXV2GetAlarm_REQ)) {
            // AX设备获取警报
            handlerGetAlarm();
        } else if (intent.getAction().equals(BroadcastType.B_AXV2StopGetAlarm_REQ)) {
            // 停止获取警报
            handlerStopGetAlarm();
        } else if (intent.getAction().equals(BroadcastType.B_AXV2PtzControl_REQ)) {
            // 控制PTZ
            handlerPtz();
        }
    }

    // 获取AX设备警报信息
    private void handlerGetAlarm() {
        // Runs on its own thread and reads GlobalArea when the thread runs, not when the broadcast
        // arrived.
        new Thread() {
            @SuppressWarnings("null")
            public void run() {
                AX2MULSetInfo ax2mul = new AX2MULSetInfo();
                ax2mul.setAX2MULSetInfo(GlobalArea.getAX2MULSetInfo());

                // 获取设备通道数量
                int nch = HHDeviceType.getProductChanel((int) ax2mul.getDevType());
                LanvaNexDev mulDev = LanvaNexDev.getInstance();
                PrisaTor msSingleDev = PrisaTor.getInstance();
                int ret = -1;

                // One channel goes to PrisaTor and 4 or 8 to LanvaNexDev; any other count makes no
                // call, so ret stays -1 and the reply is NO.
                switch (nch) {
                    case 4:
                    case 8:
                        ret = mulDev.GetAlarmState(ax2mul.getDevID(), ax2mul.getUser(),
                                ax2mul.getTransIP(), ax2mul.getTransport(), ax2mul.getLocalIp(),
                                ax2mul.getMsgPort(), ax2mul.getMode(), nch);
                        break;
                    case 1:
                        ret = msSingleDev.GetAlarmState(ax2mul.getDevID(), ax2mul.getUser(),
                                ax2mul.getTransIP(), ax2mul.getTransport(), ax2mul.getLocalIp(),
                                ax2mul.getMsgPort(), ax2mul.getMode(), nch);
                        break;
                }

                // 根据返回值发送广播通知获取警报结果
                String msg = null;
                // Status and code are joined by '%', e.g. ret 2 gives "YES%2" and ret -3 gives
                // "NO%-3".
                if (ret >= 0)
                    msg = "YES%" + ret;
                else
                    msg = "NO%" + ret;
                SendBroadcast mBroadcast = SendBroadcast.getInstance();
                mBroadcast.sendBroadcastAPI(BroadcastType.B_AXV2GetAlarm_RESP, BroadcastType.I_AXV2GetAlarm, msg);
            }
        }.start();
    }

    // 停止获取警报
    private void handlerStopGetAlarm() {
        new Thread() {
            public void run() {
                AX2MULSetInfo ax2mul = new AX2MULSetInfo();
                ax2mul.setAX2MULSetInfo(GlobalArea.getAX2MULSetInfo());

                // 获取设备通道数量
                int nch = HHDeviceType.getProductChanel((int) ax2mul.getDevType());
                LanvaNexDev mulDev = LanvaNexDev.getInstance();
                PrisaTor msSingleDev = PrisaTor.getInstance();

                // Same channel dispatch as getting alarms; other counts stop nothing, and no reply
                // broadcast is sent in any case.
                switch (nch) {
                    case 4:
                    case 8:
                        mulDev.stopGetAlarm();
                        break;
                    case 1:
                        msSingleDev.stopGetAlarm();
                        break;
                }
            }
        }.start();
    }

    // 控制PTZ
    private void handlerPtz() {
        new Thread() {
            public void run() {
                AX2MULSetInfo ax2mul = new AX2MULSetInfo();
                ax2mul.setAX2MULSetInfo(GlobalArea.getAX2MULSetInfo());

                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                        + " BroadcastType.B_AXV2PtzControl_REQ "
                        + " B_AXV2PtzControl_REQ " + ax2mul.getControl());

                PrisaTor msSingleDev = PrisaTor.getInstance();
                // PTZ always goes through PrisaTor, whatever the device's channel count.
                msSingleDev.setPTZ(ax2mul.getDevID(), ax2mul.getUser(),
                        ax2mul.getTransIP(), ax2mul.getTransport(),
                        ax2mul.getLocalIp(), ax2mul.getMsgPort(),
                        ax2mul.getMode(), ax2mul.getControl());
            }
        }.start();
    }

    /**
     * Returns the shared queue object itself, not a copy.
     */
    public static List<AX2MULSetInfo> getAX2MULSetInfoList() {
        synchronized (synAX2MULSetInfo) {
            return AX2MULSetInfoList;
        }
    }

    /**
     * Returns null rather than throwing when location is past the end, e.g. location 0 on an empty
     * queue.
     */
    public static AX2MULSetInfo getAX2MULSetInfoListNode(int location) {
        synchronized (synAX2MULSetInfo) {
            if (AX2MULSetInfoList != null && AX2MULSetInfoList.size() > location) {
                return AX2MULSetInfoList.get(location);
            } else {
                return null;
            }
        }
    }

    public static int getAX2MULSetInfoListLength() {
        synchronized (synAX2MULSetInfo) {
            if (AX2MULSetInfoList != null) {
                return AX2MULSetInfoList.size();
            }
            return 0;
        }
    }

    /**
     * Appends at the tail; a null node is not queued and is logged as a serious error.
     */
    public static void setAX2MULSetInfoList(AX2MULSetInfo node) {
        synchronized (synAX2MULSetInfo) {
            if (AX2MULSetInfoList != null && node != null) {
                AX2MULSetInfoList.add(node);
            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
                        + " AX2MULSetInfoList is null.");
            }
        }
    }

    /**
     * Removes the head entry, the one the worker has just processed; on an empty queue it only
     * logs.
     */
    public static void delAX2MULSetInfoList(int i) {
        synchronized (synAX2MULSetInfo) {
            if (AX2MULSetInfoList != null && AX2MULSetInfoList.size() > 0) {
                AX2MULSetInfoList.remove(0);
            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
                        + " AX2MULSetInfoList is null.  AX2MULSetInfoList.size() "
                        + AX2MULSetInfoList.size());
            }
        }
    }

    /**
     * Empties the queue by removing the head once for each entry counted at the start, all under
     * the lock.
     */
    public static void cleanAX2MULSetInfoList() {
        synchronized (synAX2MULSetInfo) {
            if (AX2MULSetInfoList != null && AX2MULSetInfoList.size() > 0) {
                for (int i = 0, lenght = AX2MULSetInfoList.size(); i < lenght; i++) {
                    AX2MULSetInfo node = AX2MULSetInfoList.get(i);
                }
                for (int i = 0, lenght = AX2MULSetInfoList.size(); i < lenght; i++) {
                    AX2MULSetInfoList.remove(0);
                }
            }
        }
    }

    /**
     * Builds the worker thread without starting it; startAX2MULSetThreadFun starts it.
     */
    private void AX2MULSetThreadFun() {
        AX2MULSetThread = new Thread() {
            @Override
            public void run() {
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                        + " start  AX2MULSetThread  ");
                AX2MULSetExit = false;
                AX2MULSetThreadState = false;

                LanvaNexDev mulDev = LanvaNexDev.getInstance();
                PrisaTor mSingleDev = PrisaTor.getInstance();
                AX2MULSetInfo ax2 = new AX2MULSetInfo();
                SendBroadcast mBroadcast = SendBroadcast.getInstance();
                int ret = -1;

                // Each pass handles at most the head entry and then removes it, so requests run
                // one at a time in arrival order.
                while (!AX2MULSetThreadState) {
                    if (getAX2MULSetInfoListLength() > 0) {
                        if (getAX2MULSetInfoListNode(0) != null) {
                            // One AX2MULSetInfo object is reused and refilled from the head entry
                            // on each pass.
                            ax2.setAX2MULSetInfo(getAX2MULSetInfoListNode(0));
                            // Entries with any other instruct are removed without a device call or
                            // reply.
                            if (ax2.getInstruct().equals(
                                    BroadcastType.B_AXV2SetAlarm_REQ)) {
                                // 获取产品通道
                                int device = HHDeviceType.getProductChanel((int) ax2
                                        .getDevType());
                                // 1-channel products use PrisaTor and 4 or 8 use LanvaNexDev, with
                                // the channel count passed as the last argument.
                                switch (device) {
                                    case 1:
                                        ret = mSingleDev.setAlarm(
                                                ax2.getDevID(), ax2.getUser(),
                                                ax2.getTransIP(),
                                                ax2.getTransport(),
                                                ax2.getLocalIp(),
                                                ax2.getMsgPort(), ax2.getMode(),
                                                ax2.getEnable(), device);
                                        break;
                                    case 4:
                                    case 8:
                                        ret = mulDev.setAlarm(ax2.getDevID(),
                                                ax2.getUser(), ax2.getTransIP(),
                                                ax2.getTransport(),
                                                ax2.getLocalIp(),
                                                ax2.getMsgPort(), ax2.getMode(),
                                                ax2.getEnable(), device);
                                        break;
                                }

                                // The reply puts the request's return code between status and
                                // result, e.g. retCode 7 and ret 0 give "YES%7%0".
                                String msg = null;
                                if (ret >= 0)
                                    msg = "YES" + "%" + ax2.getRetCode() + "%"
                                            + ret;
                                else
                                    msg = "NO" + "%" + ax2.getRetCode() + "%"
                                            + ret;

                                mBroadcast.sendBroadcastAPI(
                                        BroadcastType.B_AXV2SetAlarm_RESP,
                                        BroadcastType.I_AXV2SetAlarm, msg);
                            }
                        }
                        // Removal happens even when the head was null or not a set-alarm request,
                        // so such entries cannot stall the queue.
                        delAX2MULSetInfoList(0);
                    } else {
                        try {
                            // With nothing queued the worker sleeps up to one second; an interrupt
                            // from onReceive or stop ends the sleep early.
                            sleep(1000);
                        } catch (InterruptedException e) {
                            // 中断用于唤醒线程处理新加入的请求
                            e.printStackTrace();
                        }
                    }
                }
                // Resetting the flags lets the next set-alarm broadcast start a new worker.
                AX2MULSetThread = null;
                AX2MULSetThreadState = false;
                AX2MULSetExit = true;
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                        + " end  AX2MULSetThread  ");
            }
        };
    }

    public void startAX2MULSetThreadFun() {
        // AX2MULSetExit is cleared before the thread starts, so a broadcast arriving before run()
        // begins already sees a worker and only interrupts it.
        AX2MULSetThreadState = false;
        AX2MULSetExit = false;
        AX2MULSetThreadFun();
        if (AX2MULSetThread != null) {
            AX2MULSetThread.start();
        }
    }

    public void interruptAX2MULSetThreadFun() {
        if (AX2MULSetThread != null) {
            AX2MULSetThread.interrupt();
        }
    }

    public void stopAX2MULSetThreadFun() {
        // The flag ends the loop after the current pass, and the interrupt wakes a sleeping worker
        // so it rechecks the flag right away.
        AX2MULSetThreadState = true;
        if (AX2MULSetThread != null) {
            AX2MULSetThread.interrupt();
        }

        long mill = System.currentTimeMillis();
        // Waits for the worker to set AX2MULSetExit, checking every 80 ms and giving up after
        // about 800 ms (roughly ten checks) or if this thread is interrupted; a device call still
        // in progress can take longer than this.
        while (!AX2MULSetExit) {
            try {
                Thread.sleep(80);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }

            if ((System.currentTimeMillis() - mill) >= 800) {
                break;
            }
        }

        // Only logs the outcome; the caller is not told whether the worker stopped.
        if (!AX2MULSetExit) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                    + " AX2MULSetThread exit failure ");
        } else {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                    + " AX2MULSetThread exit succesfully ");
        }
    }
}
