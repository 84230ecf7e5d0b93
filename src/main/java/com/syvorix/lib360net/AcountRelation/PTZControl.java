/*
 * Receives broadcast requests for pan-tilt-zoom control and for querying, registering and
 * unregistering a police service, and answers each on a matching response broadcast.
 * Police-service payloads are split on "%" and handed to a fresh thread per request. That thread
 * calls LibNet360 with the login server from GlobalArea and replies "YES%ret" or "NO%ret". PTZ
 * payloads become PTZCommand objects appended to a static queue under one lock, and a single
 * static worker thread takes them from the head, polling once a second. onReceive either starts
 * that worker or interrupts it so a sleeping worker picks up the new command at once.
 */
package com.syvorix.lib360net.AcountRelation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvorix.lib360net.Data.PTZCommand;
import com.syvorix.lib360net.Data.TestData;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.LibNet360;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;

import java.util.ArrayList;
import java.util.List;

public class PTZControl extends BroadcastReceiver {
    private static final String TAG = "PTZControl";
    /**
     * Handle to the worker thread; PtzControlThreadFun sets it and the worker clears it when its
     * loop ends.
     */
    private static Thread PTZControlThread = null;
    /**
     * Stop flag read at the top of every worker pass; true makes the loop end after the current
     * pass. stopPtzControlThreadFun sets it.
     */
    private static boolean PTZControlThreadState = false;
    /**
     * True from the start of the worker's run until it exits. onReceive reads it to choose between
     * interrupting the running worker and starting a new one.
     */
    private static boolean PTZControlThreadRunState = false;
    /**
     * Pending PTZ commands, first in, first out. The receiver adds to the tail and the worker
     * consumes from the head, both through the synchronized helpers below.
     */
    private static List<PTZCommand> PTZCommandList = new ArrayList<PTZCommand>();
    private static String synPTZCommand = "PTZCommandSyn";

    /**
     * Dispatches on the intent action; an action matching none of the branches is ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String protocString;
        if (intent.getAction().equals(BroadcastType.B_PTZControl_REQ)) {
            Bundle mBundle = intent.getExtras();
            protocString = mBundle.getString(BroadcastType.I_PTZControl);
            // the request carries credentials, so its content is not logged
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " "
                    + "BroadcastType.B_PTZControl_REQ " + " B_PTZControl_REQ ");
            // Returns here when StringValidity rejects the payload, so nothing is queued and no
            // worker is touched.
            if (!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(),
                    protocString))
                return;

            // Expects exactly 14 "%"-separated fields in this order: server, port, user, password,
            // phone ID, direction, speed, step, return code, LAN IP, LAN port, mode, device ID and
            // stepY. String.split drops trailing empty strings, so an empty last field gives fewer
            // than 14 entries and the request is rejected.
            String[] tmp = protocString.split("%");
            if (tmp != null && tmp.length == 14) {
                PTZCommand ptzCommand = new PTZCommand();
                // Integer.valueOf throws NumberFormatException on a non-numeric field, and this
                // method does not catch it.
                ptzCommand.setDirection(Integer.valueOf(tmp[5]));
                // The worker later requires this instruct value before it sends the command.
                ptzCommand.setInstruct(BroadcastType.B_PTZControl_REQ);
                // The caller's return code from field 8 is echoed back as the first field of the
                // response.
                ptzCommand.setRetCode(tmp[8]);
                ptzCommand.setSpeed(Integer.valueOf(tmp[6]));
                ptzCommand.setSvr(tmp[0]);
                ptzCommand.setPort(Integer.valueOf(tmp[1]));
                ptzCommand.setUser(tmp[2]);
                ptzCommand.setPassword(tmp[3]);
                ptzCommand.setStep(Integer.valueOf(tmp[7]));
                ptzCommand.setPhoneID(tmp[4]);
                ptzCommand.setLanIP(tmp[9]);
                ptzCommand.setLanPort(Integer.valueOf(tmp[10]));
                ptzCommand.setMode(Integer.valueOf(tmp[11]));
                ptzCommand.setDevID(tmp[12]);
                ptzCommand.setStepY(Integer.valueOf(tmp[13]));
                // The command is queued before the worker is woken, so it is already in the list
                // when the worker next checks.
                setPTZCommandList(ptzCommand);
                // When a worker is running, the interrupt cuts its one-second sleep short so the
                // new command is handled without waiting; otherwise a new worker is built and
                // started.
                if (PTZControlThreadRunState) {
                    interruptPtzControlThreadFun();
                } else {
                    startPtzControlThreadFun();
                }
            } else {
                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                        + " tmp is null  or  .... ");
            }
        } else if (intent.getAction().equals(BroadcastType.B_GetPoliceService_REQ)) {
            Bundle mBundle = intent.getExtras();
            protocString = mBundle.getString(BroadcastType.I_GetPoliceService);
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " " + "BroadcastType.I_GetPoliceService " + " I_GetPoliceService " + protocString);
            if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), protocString)) {
                handlerGetPolice(protocString);
            }
        } else if (intent.getAction().equals(BroadcastType.B_StartPoliceService_REQ)) {
            Bundle mBundle = intent.getExtras();
            protocString = mBundle.getString(BroadcastType.I_StartPoliceService);
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " " + "BroadcastType.I_StartPoliceService " + " I_StartPoliceService " + protocString);
            if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), protocString)) {
                handlerStartupPolice(protocString);
            }
        } else if (intent.getAction().equals(BroadcastType.B_StopStartPoliceService_REQ)) {
            // This request carries no payload, and the stop call runs in its own thread rather
            // than inside onReceive.
            new Thread() {
                public void run() {
                    LibNet360 mLibNet360 = LibNet360.getInstance();
                    mLibNet360.New360StopRegisterPoliceService();
                }
            }.start();
        } else if (intent.getAction().equals(BroadcastType.B_StartCancelPoliceService_REQ)) {
            Bundle mBundle = intent.getExtras();
            protocString = mBundle.getString(BroadcastType.I_StartCancelPoliceService);
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " " + "BroadcastType.I_StartCancelPoliceService " + " I_StartCancelPoliceService " + protocString);
            if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), protocString)) {
                handlerCancelPolice(protocString);
            }

        } else if (intent.getAction().equals(BroadcastType.B_StopCancelPoliceService_REQ)) {
            new Thread() {
                public void run() {
                    LibNet360 mLibNet360 = LibNet360.getInstance();
                    mLibNet360.New360StopUnRegisterPoliceService();
                }
            }.start();
        }
    }

    /**
     * Expects three "%"-separated fields, passed after the login server and port to
     * New360GetRegisterPoliceService. A wrong field count or a failed validity check sends no
     * response at all. A negative ret replies "NO%ret" (for example -2 gives "NO%-2"), and
     * anything else replies "YES%ret".
     */
    private void handlerGetPolice(String msg) {
        final String s = msg;
        new Thread() {
            public void run() {
                LibNet360 mLibNet360 = LibNet360.getInstance();
                String[] tmp = s.split("%");
                if (tmp != null && tmp.length == 3) {
                    if (!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), tmp)) {
                        return;
                    }
                    int ret = mLibNet360.New360GetRegisterPoliceService(GlobalArea.LoginSvr,
                            GlobalArea.LoginPort,
                            tmp[0],
                            tmp[1],
                            tmp[2],
                            TestData.recTimeout,
                            TestData.sendTimeout);
                    SendBroadcast mBroadcast = SendBroadcast.getInstance();
                    String msg;
                    if (ret < 0)
                        msg = "NO" + "%" + ret;
                    else
                        msg = "YES" + "%" + ret;
                    mBroadcast.sendBroadcastAPI(BroadcastType.B_GetPoliceService_RESP, BroadcastType.I_GetPoliceService, msg);
                }
            }
        }.start();
    }

    /**
     * Same flow as handlerGetPolice, but with five fields passed to New360RegisterPoliceService
     * and the reply sent on B_StartPoliceService_RESP; for example, ret 0 gives "YES%0".
     */
    private void handlerStartupPolice(String msg) {
        final String s = msg;
        new Thread() {
            public void run() {
                LibNet360 mLibNet360 = LibNet360.getInstance();
                String[] tmp = s.split("%");
                if (tmp != null && tmp.length == 5) {
                    if (!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), tmp)) {
                        return;
                    }

                    int ret = mLibNet360.New360RegisterPoliceService(GlobalArea.LoginSvr,
                            GlobalArea.LoginPort,
                            tmp[0],
                            tmp[1],
                            tmp[2],
                            tmp[3],
                            tmp[4],
                            TestData.recTimeout,
                            TestData.sendTimeout);

                    SendBroadcast mBroadcast = SendBroadcast.getInstance();
                    String msg;
                    if (ret < 0)
                        msg = "NO" + "%" + ret;
                    else
                        msg = "YES" + "%" + ret;
                    mBroadcast.sendBroadcastAPI(BroadcastType.B_StartPoliceService_RESP, BroadcastType.I_StartPoliceService, msg);
                }
            }
        }.start();
    }

    /**
     * Same five-field shape as handlerStartupPolice, but it calls New360UnRegisterPoliceService
     * and replies on B_StartCancelPoliceService_RESP.
     */
    private void handlerCancelPolice(String msg) {
        final String s = msg;
        new Thread() {
            public void run() {
                LibNet360 mLibNet360 = LibNet360.getInstance();
                String[] tmp = s.split("%");
                if (tmp != null && tmp.length == 5) {
                    if (!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), tmp)) {
                        return;
                    }

                    int ret = mLibNet360.New360UnRegisterPoliceService(GlobalArea.LoginSvr,
                            GlobalArea.LoginPort,
                            tmp[0],
                            tmp[1],
                            tmp[2],
                            tmp[3],
                            tmp[4],
                            TestData.recTimeout,
                            TestData.sendTimeout);

                    SendBroadcast mBroadcast = SendBroadcast.getInstance();
                    String msg;
                    if (ret < 0)
                        msg = "NO" + "%" + ret;
                    else
                        msg = "YES" + "%" + ret;
                    mBroadcast.sendBroadcastAPI(BroadcastType.B_StartCancelPoliceService_RESP, BroadcastType.I_StartCancelPoliceService, msg);
                }
            }
        }.start();

    }

    /**
     * Only builds the worker and stores it in PTZControlThread; startPtzControlThreadFun is what
     * starts it.
     */
    private void PtzControlThreadFun() {
        PTZControlThread = new Thread() {
            @Override
            public void run() {
                // One PTZCommand is reused for every pass and filled from the current queue head
                // through setPtzCommand.
                PTZCommand ptzCommand = new PTZCommand();
                // Marks the worker as running and clears any stop request left over from an
                // earlier worker.
                PTZControlThreadRunState = true;
                PTZControlThreadState = false;
                LibNet360 LNet360 = LibNet360.getInstance();
                SendBroadcast sxx = SendBroadcast.getInstance();
                while (!PTZControlThreadState) {
                    // Only the head is handled per pass, so without interrupts the worker handles
                    // at most one command per second; three queued commands take three passes.
                    if (getPTZCommandListLength() > 0) {
                        if (getPTZCommandListNode(0) != null) {
                            ptzCommand.setPtzCommand(getPTZCommandListNode(0));
                            // A command with an invalid user, password or phone ID, or a different
                            // instruct, gets no reply but is still dequeued below.
                            if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(),
                                    ptzCommand.getUser(),
                                    ptzCommand.getPassword(),
                                    ptzCommand.getPhoneID())
                                    && ptzCommand.getInstruct().equals(
                                    BroadcastType.B_PTZControl_REQ)) {
                                UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF
                                        .getLineInfo()
                                        + " "
                                        + "BroadcastType.B_PTZControl_REQ "
                                        + " B_PTZControl_REQ getPTZCommandListLength() "
                                        + getPTZCommandListLength());
                                // Sends the command with the server address and port as well as
                                // the LAN address, port and mode taken from the request.
                                int ret = LNet360.New360PTZControl(ptzCommand
                                                .getSvr(),
                                        ptzCommand.getPort(),
                                        ptzCommand.getLanIP(),
                                        ptzCommand.getLanPort(),
                                        ptzCommand.getMode(), ptzCommand
                                        .getUser(), ptzCommand
                                        .getPassword(), ptzCommand
                                        .getPhoneID(), ptzCommand
                                        .getDirection(), ptzCommand
                                        .getSpeed(), ptzCommand.getStep(),
                                        ptzCommand.getStepY(),
                                        ptzCommand.getDevID(),
                                        TestData.recTimeout,
                                        TestData.recTimeout);
                                String msg;
                                // The reply is retCode%YES%ret for ret >= 0 and retCode%NO%ret
                                // otherwise; for example, retCode "7" with ret -1 gives "7%NO%-1".
                                if (ret >= 0)
                                    msg = ptzCommand.getRetCode() + "%" + "YES"
                                            + "%" + ret;
                                else
                                    msg = ptzCommand.getRetCode() + "%" + "NO"
                                            + "%" + ret;

                                sxx.sendBroadcastAPI(
                                        BroadcastType.B_PTZControl_RESP,
                                        BroadcastType.I_PTZControl, msg);
                            }
                        }
                        // Runs whether or not the head was sent, so a null or rejected entry never
                        // blocks the entries behind it.
                        delPTZCommandList(0);
                    }
                    // The one-second sleep paces polling. An interrupt from onReceive ends it
                    // early and is caught and only printed, so the loop carries on instead of
                    // exiting.
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Clearing the handle and both flags lets the next request start a fresh worker.
                PTZControlThread = null;
                PTZControlThreadState = false;
                PTZControlThreadRunState = false;
            }
        };
    }

    /**
     * Clears the stop flag before building and starting the new worker, so its loop begins.
     */
    public void startPtzControlThreadFun() {
        PTZControlThreadState = false;
        PtzControlThreadFun();
        if (PTZControlThread != null)
            PTZControlThread.start();
    }

    /**
     * Wakes the worker from its sleep without asking it to stop.
     */
    public void interruptPtzControlThreadFun() {
        if (PTZControlThread != null)
            PTZControlThread.interrupt();
    }

    /**
     * Sets the stop flag and then interrupts, so the worker leaves its loop as soon as the sleep
     * returns rather than after a full second.
     */
    public void stopPtzControlThreadFun() {
        PTZControlThreadState = true;
        if (PTZControlThread != null)
            PTZControlThread.interrupt();
    }

    /**
     * Returns the shared queue object itself; the lock covers only fetching the reference.
     */
    public static List<PTZCommand> getPTZCommandList() {
        synchronized (synPTZCommand) {
            return PTZCommandList;
        }
    }

    /**
     * Returns null for an index at or past the end instead of throwing.
     */
    public static PTZCommand getPTZCommandListNode(int index) {
        synchronized (synPTZCommand) {
            PTZCommand netThreadList = null; // 节点
            if (PTZCommandList != null && PTZCommandList.size() > index)
                netThreadList = PTZCommandList.get(index);
            return netThreadList;
        }
    }

    public static int getPTZCommandListLength() {
        synchronized (synPTZCommand) {
            int length = 0;
            if (PTZCommandList != null)
                length = PTZCommandList.size();
            return length;
        }
    }

    /**
     * A null node is not queued; it is logged with the "is null" message.
     */
    public static void setPTZCommandList(PTZCommand node) {
        synchronized (synPTZCommand) {
            if (PTZCommandList != null && node != null) {
                PTZCommandList.add(node);
            } else
                UtilYF.Log(UtilYF.SeriousError, TAG,
                        UtilYF.getLineInfo() + " PTZCommandList is null.");
        }
    }

    /**
     * Ignores index and always removes the head; when the queue is empty it only logs, including
     * the size, which is 0.
     */
    public static void delPTZCommandList(int index) {
        synchronized (synPTZCommand) {
            if (PTZCommandList != null && PTZCommandList.size() > 0) {
                PTZCommandList.remove(0);
            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
                        + " PTZCommandList is null.  PTZCommandList.size() "
                        + PTZCommandList.size());
            }
        }
    }

    /**
     * Empties the queue by removing the head once per original element.
     */
    public static void cleanPTZCommandList() {
        synchronized (synPTZCommand) {
            if (PTZCommandList != null && PTZCommandList.size() > 0) {
                for (int i = 0, len = PTZCommandList.size(); i < len; i++) {
                    PTZCommand tmp = PTZCommandList.get(i);
                }
                for (int i = 0, len = PTZCommandList.size(); i < len; i++) {
                    PTZCommandList.remove(0);
                }
            }
        }
    }
}
