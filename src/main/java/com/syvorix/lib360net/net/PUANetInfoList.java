/*
 * Keeps a static list of per-device network records (PUANetInfo) matched by device ID, with the
 * methods that touch it locking synPUANetInfo. Entries are inserted or refreshed through
 * setPUANetInfoList and updatePUANatUdpInfo. A background thread, once started, empties the list
 * and then, every 25 seconds, walks the internet device list and queues a GetPuaNet request in
 * EnvNet for each qualifying online device. The thread runs until stopPuaNetInfoUpdateFun sets its
 * stop flag and interrupts it, while interruptPuaNetInfoUpdateFun only cuts the current wait
 * short.
 */
package com.syvorix.lib360net.net;

import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Data.PUANetInfo;
import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.bean.DevListInfo;
import com.sellavio.common.AllParam;
import com.sellavio.common.GlobalArea;

import java.util.ArrayList;
import java.util.List;

public class PUANetInfoList {
    private static final String TAG = "PUANetInfoList";
    /**
     * One entry per device ID, because setPUANetInfoList updates a matching entry in place instead
     * of adding another.
     */
    private static List<PUANetInfo> mPUANetInfoList = new ArrayList<PUANetInfo>();
    private static String synPUANetInfo = "PUANetInfoSyn";
    private static Thread puaNetInfoUpdateThread = null;
    /**
     * Stop flag for the update thread: true makes its loop exit at the next check, and it is reset
     * to false both when the thread starts and when it exits.
     */
    private static boolean puaNetInfoUpdateThreadState = false;

    /**
     * pua当前列表
     */
    public static List<PUANetInfo> getPUANetInfoList() {
        // Returns the live list itself; the lock covers only this read, so callers iterating or
        // changing the list afterwards are outside synPUANetInfo.
        synchronized (synPUANetInfo) {
            return mPUANetInfoList;
        }
    }

    /**
     * Returns the entry at index k, or null when k is past the end or the list is missing.
     */
    public static PUANetInfo getPUANetInfoListNode(int k)
    {
        PUANetInfo puaInfo = null;
        synchronized(synPUANetInfo)
        {
            if((mPUANetInfoList != null) && mPUANetInfoList.size() > k)
            {
                puaInfo = mPUANetInfoList.get(k);
            }
        }
        return puaInfo;
    }
    public static int getPUANetInfoListLength() {
        synchronized (synPUANetInfo) {
            int length = 0;
            if (mPUANetInfoList != null) {
                length = mPUANetInfoList.size();
            }

            return length;
        }
    }

    /**
     * Stores the public UDP address and port on the first entry whose device ID matches; an
     * unknown ID is ignored without adding an entry, and nothing happens unless UtilYF.EffectiveIP
     * accepts udpIP.
     */
    public static void updatePUANatUdpInfo(String devID, String udpIP, int udpPort) {
        if (UtilYF.EffectiveIP(udpIP)) {
            synchronized (synPUANetInfo) {
                if ((mPUANetInfoList != null) && (devID != null)) {
                    for (int i = 0; i < mPUANetInfoList.size(); i++) {
                        if ((mPUANetInfoList.get(i) != null) &&

                                mPUANetInfoList.get(i).getDevID().equals(devID)) {
                            mPUANetInfoList.get(i).setUdpPort(udpPort);
                            mPUANetInfoList.get(i).setUdpWanIp(udpIP);
                            break;
                        }
                    }
                } else {
                    UtilYF.Log(UtilYF.SeriousError, "PUANetInfoList", UtilYF.getLineInfo() + " PUANetInfoList is null.");
                }
            }
        }
    }

    /**
     * Inserts or refreshes by device ID: a match is updated in place through setPUANetInfo, so the
     * stored object is kept and existing references see the new values; otherwise the argument
     * itself is appended, and a null argument is only logged.
     */
    public static void setPUANetInfoList(PUANetInfo mPUANetInfo) {
        boolean bfind = false;
        synchronized (synPUANetInfo) {
            if ((mPUANetInfoList != null) && (mPUANetInfo != null)) {
                for (int i = 0; i < mPUANetInfoList.size(); i++) {
                    if ((mPUANetInfoList.get(i) != null) &&
                            mPUANetInfoList.get(i).getDevID().equals(mPUANetInfo.getDevID())) {
                        bfind = true;
                        mPUANetInfoList.get(i).setPUANetInfo(mPUANetInfo);
                        break;
                    }
                }
                if (!bfind) {
                    mPUANetInfoList.add(mPUANetInfo);
                }
            } else {
                UtilYF.Log(UtilYF.SeriousError, "PUANetInfoList", UtilYF.getLineInfo() + " PUANetInfoList is null.");
            }
        }
    }

    /**
     * 删除第一个元素
     */
    public static void delPUANetInfoList(int mPUANetInfoID) {
        synchronized (synPUANetInfo) {

            if ((mPUANetInfoList != null) && (mPUANetInfoList.size() > 0)) {
                mPUANetInfoList.remove(0);
            } else {
                UtilYF.Log(UtilYF.SeriousError, "PUANetInfoList", UtilYF.getLineInfo() + " PUANetInfoList is null.  PUANetInfoList.size() " + mPUANetInfoList.size());
            }
        }
    }

    public static void cleanPUANetInfoList() {
        synchronized (synPUANetInfo) {
            if ((mPUANetInfoList != null) && (mPUANetInfoList.size() > 0)) {
                for (int i = 0, length = PUANetInfoList.mPUANetInfoList.size(); i < length; i++) {
                    PUANetInfo mPUANetInfo = mPUANetInfoList.get(i);
                }

                // Removes the head once per entry counted at the start, leaving the same list
                // object empty.
                for (int i = 0, length = PUANetInfoList.mPUANetInfoList.size(); i < length; i++) {
                    PUANetInfoList.mPUANetInfoList.remove(0);
                }
            }
        }
    }

    /**
     * Builds one request per qualifying internet device and hands it to EnvNet; a device qualifies
     * when it is non-null, its online state is "1" and UtilYF.StringValidity accepts its ID, P2P
     * address and the login user.
     */
    private static void updatePuaInfo() {
        int index = 0;
        if (LanDeviceList.getInternetDeviceListLength() > 0) {
            DevListInfo mdev = new DevListInfo();

            for (int i = 0; i < LanDeviceList.getInternetDeviceListLength(); i++) {
                AllParam mParam = new AllParam();
                mdev = LanDeviceList.getInternetDeviceListNode(i);
                if ((mdev != null) && (mdev.getonlinestate().equals("1")) && UtilYF.StringValidity("PUANetInfoList", TAG + UtilYF.getLineInfo(), mdev.getDevID(), mdev.getP2pIp(), GlobalArea.LoginUser)) {
                    // index counts qualifying devices even when the type check below rejects them,
                    // so the interrupt at the end can be called with nothing newly queued.
                    index += 1;
                    mParam.setDevID(mdev.getDevID());
                    mParam.setFlage(false);
                    mParam.setInstructID("GetPuaNet" + mdev.getDevID());
                    mParam.setTransIP(mdev.getP2pIp());
                    mParam.setTransport(mdev.getP2pPort());
                    mParam.setMode(1);
                    mParam.setUser(GlobalArea.LoginUser);
                    mParam.setDevType(mdev.getType());
                    // Only devices whose type HHDeviceType.DeviceCatroy maps to 1 are queued; any
                    // other type is logged.
                    if (1 == HHDeviceType.DeviceCatroy(mdev.getType())) {
                        EnvNet.setInternetParamList(mParam);
                    } else {
                        UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " mdev.getType()  " + mdev.getType());
                    }
                } else {
                    if (mdev == null) {
                        UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  (mdev != null)  ");
                    }
                }
            }
        }

        // EnvNet.interruptInternetParamThread is called once per pass, not once per device.
        if (index > 0) {
            EnvNet.interruptInternetParamThread();
        }
    }

    /**
     * Creates the update thread without starting it; the thread empties the list, waits 3 seconds
     * before its first pass, then runs updatePuaInfo every 25 seconds until the stop flag is set.
     */
    private static void PuaNetInfoUpdateFun() {
        puaNetInfoUpdateThread = new Thread() {
            public void run() {
                cleanPUANetInfoList();

                boolean bFirst = false;
                puaNetInfoUpdateThreadState = false;
                UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNPUANetInfoList", UtilYF.getLineInfo() + "  start  pua info update thread.");
                while (puaNetInfoUpdateThreadState == false) {
                    // 第一次进来
                    if (bFirst == false) {
                        try {
                            sleep(1000 * 3);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // An interrupt during the first wait returns to the loop check, so a
                            // stop request exits here while any other interrupt restarts the
                            // 3-second wait.
                            continue;
                        }
                    }
                    updatePuaInfo();
                    bFirst = true;
                    // An interrupt ends this wait early; the loop then checks the flag and, unless
                    // stopped, runs the next pass at once.
                    try {
                        sleep(1000 * 25); // 25秒
                    } catch (InterruptedException e) {

                        e.printStackTrace();
                        UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNPUANetInfoList", UtilYF.getLineInfo() + " sleep(1000 * 25);  InterruptedException  start PuaNetInfoUpdateFun  get .....");
                    }
                }
                // On exit the field and flag are cleared, so a later start builds a new thread.
                puaNetInfoUpdateThread = null;
                puaNetInfoUpdateThreadState = false;
                UtilYF.Log(UtilYF.KeyProcess, "PUANetInfoList", UtilYF.getLineInfo() + "  Exit pua info update thread.");
            }
        };
    }

    /**
     * Each call builds and starts a new thread and stores it in the field.
     */
    public static void startPuaNetInfoUpdateFun() {
        puaNetInfoUpdateThreadState = false;
        PuaNetInfoUpdateFun();
        if (puaNetInfoUpdateThread != null) {
            puaNetInfoUpdateThread.start();
        }
    }

    /**
     * Wakes the thread from its wait so a refresh pass runs early without stopping it.
     */
    public static void interruptPuaNetInfoUpdateFun() {
        if (puaNetInfoUpdateThread != null) {
            puaNetInfoUpdateThread.interrupt();
        }
        ;
    }

    /**
     * The flag is set before the interrupt so the woken thread sees it and exits instead of
     * running another pass.
     */
    public static void stopPuaNetInfoUpdateFun() {
        puaNetInfoUpdateThreadState = true;

        if (puaNetInfoUpdateThread != null) {
            puaNetInfoUpdateThread.interrupt();
        }
        ;
    }
}
