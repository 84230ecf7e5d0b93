/*
 * Keeps two static lists, each under its own lock: AliveNodeList holds devices still being punched
 * or kept alive, and DevUdpModeInfoList holds feedback records from devices already reached. An
 * instance starts a background thread that, every 13 s, sends a small packet through
 * UDPPenetration to every AliveNode, then drops nodes not refreshed within 60 s. Feedback records
 * older than 60 s are pruned each time a connection is queried. A query returns either the
 * device's own peer address or, failing that, one from a super node chosen by DevSuperNodeTable.
 * Call startudpKeepAliveThreadFun before interrupting or stopping the thread.
 */
package com.lanviRel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 需求：
 * 1. 区分已经打洞和尚未打洞结点；
 * 2. 对打洞结点进行存储管理，在需要时使用；
 */
public class UDPKeepAlive extends BroadcastReceiver {
    private static final String TAG = "UDPKeepAlive";
    /**
     * Entries are unique by device ID, because setAliveNodeList adds a node only when its ID is
     * absent, and they are kept in descending priority order as of the last add.
     */
    private static List<AliveNode> AliveNodeList = new ArrayList<AliveNode>();// 需要打洞 结点的  数据库
    /**
     * Monitor used by every read and write of AliveNodeList.
     */
    private static String synAliveNode = "AliveNodeSyn";
    private static Thread udpKeepAliveThread = null;
    /**
     * Stop request for the keep-alive loop: true makes the thread leave at its next loop check,
     * and start resets it to false.
     */
    private static boolean udpKeepAliveThreadState = false;
    /**
     * False from just before the thread starts until the thread's last step sets it true again;
     * stopudpKeepAliveThreadFun polls it to learn whether the thread has ended.
     */
    private static boolean udpKeepAliveExit = true;
    /**
     * A record matches on device ID together with message type, so one device can hold one record
     * per message type.
     */
    private static List<DevUdpModeInfo> DevUdpModeInfoList = new ArrayList<DevUdpModeInfo>();// 已经 打洞 结点的 行为反馈 包信息
    /**
     * Monitor used by every read and write of DevUdpModeInfoList, including the pruning helper.
     */
    private static String synDevUdpModeInfo = "DevUdpModeInfoSyn";

    @Override
    public void onReceive(Context mContext, Intent intent) {
        // Only logs a hint; it neither touches the lists nor starts the thread.
        UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNUDPKeepAlive", UtilYF.getLineInfo() + "please enable DebugConfig enableUdpP2P");
    }

    /**
     * Returns the shared list object itself, so any change made through it alters the list the
     * keep-alive thread walks.
     */
    public static List<AliveNode> getAliveNodeList() {
        synchronized (synAliveNode) {
            return AliveNodeList;
        }
    }

    /**
     * Returns null when index is at or past the end, which lets the keep-alive loop cope with the
     * list shrinking between its length check and this call.
     */
    public static AliveNode getAliveNodeListNode(int index) {
        AliveNode ret = null;
        synchronized (synAliveNode) {
            if ((AliveNodeList != null) && (AliveNodeList.size() > index)) {
                ret = AliveNodeList.get(index);
            }
        }
        return ret;
    }

    public static int getAliveNodeListLength() {
        synchronized (synAliveNode) {
            return AliveNodeList != null ? AliveNodeList.size() : 0;
        }
    }

    /**
     * Finds the peer address in the first feedback record for devID, whatever its message type;
     * with no match the IP stays empty and the port stays 0.
     */
    public static void sendHoleResp(String devID) {
        String remoteIP = "";
        int remoetPort = 0;
        synchronized (synDevUdpModeInfo) {
            for (int i = 0; i < DevUdpModeInfoList.size(); i++) {
                if (DevUdpModeInfoList.get(i).getDevID().equals(devID)) {
                    remoteIP = DevUdpModeInfoList.get(i).getPeerIP();
                    remoetPort = DevUdpModeInfoList.get(i).getPeerPort();
                    break;
                }
            }
        }
        UDPPenetration udpp = UDPPenetration.getInstance();
        String key = GlobalArea.getSvrPhoneID();
        // The reply is sent only when UtilYF.StringValidity accepts the local puc ID, the peer IP
        // and the phone key.
        if (UtilYF.StringValidity("UDPKeepAlive", "UDPKeepAlive", GlobalArea.getUdpPUAInfo().getPucID(), remoteIP, key)) {
            udpp.SendHoleResp(remoteIP, remoetPort, key, devID);
        }
    }

    /**
     * Same lookup and gating as sendHoleResp, but it sends a failure reply that carries sc.
     */
    public static void sendSCSNFailResp(String devID, String sc) {
        String remoteIP = "";
        int remoetPort = 0;
        synchronized (synDevUdpModeInfo) {
            for (int i = 0; i < DevUdpModeInfoList.size(); i++) {
                if (DevUdpModeInfoList.get(i).getDevID().equals(devID)) {
                    remoteIP = DevUdpModeInfoList.get(i).getPeerIP();
                    remoetPort = DevUdpModeInfoList.get(i).getPeerPort();
                    break;
                }
            }
        }
        UDPPenetration udpp = UDPPenetration.getInstance();
        String key = GlobalArea.getSvrPhoneID();
        if (UtilYF.StringValidity("UDPKeepAlive", "UDPKeepAlive", GlobalArea.getUdpPUAInfo().getPucID(), remoteIP, key)) {
            udpp.SendSCSNFailResp(remoteIP, remoetPort, key, devID, sc);
        }
    }

    /**
     * Returns null when no alive node has this device ID; otherwise returns a new map with the
     * node's remote IP under udpWanIp and its port under udpPort.
     */
    public static Map getUdpHoleInfo(String devID) {
        Map tmp = null;
        synchronized (synAliveNode) {
            for (int i = 0; i < AliveNodeList.size(); i++) {
                if (AliveNodeList.get(i).getDevId().equals(devID)) {
                    tmp = new HashMap();
                    tmp.put("udpWanIp", AliveNodeList.get(i).getRemoteIP());
                    tmp.put("udpPort", AliveNodeList.get(i).getRemotePort());
                    break;
                }
            }
        }
        return tmp;
    }

    /***
     *  保存正在打洞的节点信息
     */
    public static void setAliveNodeList(AliveNode node) {
        // Adds the node only if its device ID is not already present. A new node triggers a
        // re-sort and a broadcast asking for hole punching, while a duplicate ID changes nothing.
        synchronized (synAliveNode) {
            UtilYF.Log(UtilYF.SeriousError, "snUDPKeepAlive", UtilYF.getLineInfo() + " setLearnZoneList  devid: " + node.getDevId() + " getRemoteIP: " + node.getRemoteIP() + " 正在打洞的节点数目 AliveNodeList.size()  " + AliveNodeList.size());
            if ((AliveNodeList == null) || (node == null)) {
                UtilYF.Log(UtilYF.SeriousError, "snUDPKeepAlive", UtilYF.getLineInfo() + " AliveNodeList is null.");
                return;
            }
            boolean notifyUdpHole = false;
            SendBroadcast mBroadcast = SendBroadcast.getInstance();
            // i is declared outside the loop so that, once the loop ends, i == size means no node
            // with that ID was found.
            int i = 0;
            for (; i < AliveNodeList.size(); i++) {
                if (AliveNodeList.get(i).getDevId().equals(node.getDevId())) {
                    break;
                }
            }
            // 如果需要进行打洞操作的结点 不存在，则加入结点数据库
            if (i == AliveNodeList.size()) {
                notifyUdpHole = true;
                AliveNodeList.add(node);
                UtilYF.Log(UtilYF.SeriousError, "snUDPKeepAlive", UtilYF.getLineInfo() + "  打洞列表中加入了一个节点     add  a udp hole         devID:" + node.getDevId() + "  AliveNodeList.size()  " + AliveNodeList.size());
            }
            if (notifyUdpHole) {
                // Sorts in descending priority, since the comparator returns 1 when arg1 is
                // higher: priorities 3, 9, 5 become 9, 5, 3. Collections.sort is stable, so equal
                // priorities keep their insertion order.
                Collections.sort(AliveNodeList, new Comparator<AliveNode>() {
                    public int compare(AliveNode arg0, AliveNode arg1) {
                        int hits0 = arg0.getPriority();
                        int hits1 = arg1.getPriority();
                        if (hits1 > hits0) {
                            return 1;
                        } else if (hits1 == hits0) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
                UtilYF.Log(UtilYF.SeriousError, "snUDPKeepAlive", UtilYF.getLineInfo() + " 按优先级排序后 打洞列表 去打洞 ");
                // Fires only after a new node is added, so repeat calls for the same device send
                // no broadcast.
                mBroadcast.sendBroadcastAPI(BroadcastType.B_AddUDPAliveDev_REQ, BroadcastType.I_AddUDPAliveDev, "YES");
            }
        }
    }

    /**
     * Refreshes only the timestamp of the first node whose ID matches, which keeps that node from
     * expiring in cleanTimeOutAliveNode.
     */
    public static void updateAliveNodeInfo(String devid) {
        synchronized (synAliveNode) {
            if ((AliveNodeList == null) || (AliveNodeList.size() <= 0)) {
                UtilYF.Log(UtilYF.SeriousError, "UDPKeepAlive", UtilYF.getLineInfo() + " AliveNodeList is null.  AliveNodeList.size() " + AliveNodeList.size());
                return;
            }
            for (int i = 0; i < AliveNodeList.size(); i++) {
                if ((AliveNodeList.get(i) != null) && (devid.equals(AliveNodeList.get(i).getDevId()))) {
                    AliveNodeList.get(i).setUpdateTime(System.currentTimeMillis());
                    break;
                }
            }
        }
    }

    /**
     * An IP rejected by UtilYF.EffectiveIP returns before the lock is taken. Otherwise the
     * matching node gets the new address, priority 9 and a fresh timestamp. The list is re-sorted
     * by priority only when setAliveNodeList next adds a node.
     */
    public static void updateAliveNodeInfo(String devid, String ip, int port) {
        if (!UtilYF.EffectiveIP(ip)) {
            return;
        }
        synchronized (synAliveNode) {
            if ((AliveNodeList == null) || (AliveNodeList.size() <= 0)) {
                UtilYF.Log(UtilYF.SeriousError, "UDPKeepAlive", UtilYF.getLineInfo() + " AliveNodeList is null.  AliveNodeList.size() " + AliveNodeList.size());
                return;
            }
            for (int i = 0; i < AliveNodeList.size(); i++) {
                if ((AliveNodeList.get(i) != null) && (devid.equals(AliveNodeList.get(i).getDevId()))) {
                    AliveNodeList.get(i).setPriority(9);
                    AliveNodeList.get(i).setRemoteIP(ip);
                    AliveNodeList.get(i).setRemotePort(port);
                    AliveNodeList.get(i).setUpdateTime(System.currentTimeMillis());
                    break;
                }
            }
        }
    }

    public static void cleanAliveNodeList() {
        synchronized (synAliveNode) {
            if ((AliveNodeList == null) || (AliveNodeList.size() <= 0)) {
                return;
            }
            for (int i = 0, len = AliveNodeList.size(); i < len; i++) {
                AliveNode tmp = AliveNodeList.get(i);
            }
            // len is fixed before removal starts, and each pass removes the head, so an n-entry
            // list is emptied in n steps.
            for (int i = 0, len = AliveNodeList.size(); i < len; i++) {
                AliveNodeList.remove(0);
            }
        }
    }

    public static void cleanTimeOutAliveNode() {
        synchronized (synAliveNode) {
            // Read once before the scan, so every node is measured against the same instant.
            long current = System.currentTimeMillis();
            if ((AliveNodeList == null) || (AliveNodeList.size() <= 0)) {
                return;
            }
            for (int i = 0, len = AliveNodeList.size(); i < len; i++) {
                // A node last updated 70000 ms ago exceeds 60000 and is removed; one updated
                // exactly 60000 ms ago stays.
                if (current - AliveNodeList.get(i).getUpdateTime() > 60000L) {
                    AliveNode tmp = AliveNodeList.remove(i);
                    // After a removal, shrinking len and stepping i back makes the next pass check
                    // the element that slid into slot i. For [A stale, B], A goes, i becomes -1,
                    // and then index 0 checks B.
                    len--;
                    i--;
                }
            }
        }
    }

    /**
     * Only builds the thread object and stores it in udpKeepAliveThread;
     * startudpKeepAliveThreadFun starts it.
     */
    private void udpKeepAliveThreadFun() {
        udpKeepAliveThread = new Thread() {
            public void run() {
                UtilYF.Log(UtilYF.KeyProcess, "UDPKeepAlive", UtilYF.getLineInfo() + " start  udpKeepAliveThread  ");
                // A fixed five-byte payload, reused for every packet.
                byte[] tmp = {1, 2, 3, 4, 5};
                // A single holder, loaded from each list entry in turn, so the send below uses
                // that entry's ID, IP and port.
                AliveNode tmpNode = new AliveNode();
                UDPPenetration peer = UDPPenetration.getInstance();
                // 初始记录一下时间 开始的呀。。。
                String phoneKey = "";
                UtilYF.getCurrentS();
                while (udpKeepAliveThreadState == false) {
                    if (UDPKeepAlive.getAliveNodeListLength() > 0) {
                        // The length is re-read on every step, so nodes added or removed during
                        // the pass change how far it runs.
                        for (int i = 0; i < UDPKeepAlive.getAliveNodeListLength(); i++) {
                            if (getAliveNodeListNode(i) != null) {
                                tmpNode.setAliveNode(getAliveNodeListNode(i));
                                // The phone key is fetched for each node, so a change to the
                                // server phone ID takes effect in the same pass.
                                phoneKey = GlobalArea.getSvrPhoneID();
                                if (UtilYF.StringValidity("UDPKeepAlive", "UDPKeepAlive", tmpNode.getDevId(), phoneKey)) {
                                    UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNUDPKeepAlive", UtilYF.getLineInfo() + "send UDP-" + "ip " + tmpNode.getRemoteIP() + "port " + tmpNode.getRemotePort() + " phoneKey " + phoneKey + " ID: " + tmpNode.getDevId() + " length " + getAliveNodeListLength());
                                    peer.SendPackEx(tmp, tmp.length, tmpNode.getRemoteIP(), tmpNode.getRemotePort(), phoneKey, tmpNode.getDevId());
                                }
                            }
                        }
                    }
                    try {
                        // A 13000 ms sleep sets the send period, well under the 60000 ms node
                        // timeout.
                        sleep(13000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        UtilYF.Log(UtilYF.KeyProcess, "snUDPKeepAlive", UtilYF.getLineInfo()
                                + " UDP 打洞线程 被唤醒 会立即进行打洞 打洞包数:  " + getAliveNodeListLength()
                                + " udpKeepAliveThreadState " + udpKeepAliveThreadState);
                        // An interrupt skips the timeout cleanup and goes back to the loop check.
                        // If the stop flag is set the thread exits; otherwise it sends to every
                        // node at once.
                        continue;
                    }
                    // Runs only after a full, uninterrupted sleep.
                    cleanTimeOutAliveNode();
                }
                // Reached only once udpKeepAliveThreadState is true. Setting udpKeepAliveExit last
                // signals to stopudpKeepAliveThreadFun that the thread has finished.
                udpKeepAliveThread = null;
                udpKeepAliveThreadState = false;
                udpKeepAliveExit = true;
                UtilYF.Log(UtilYF.KeyProcess, "UDPKeepAlive", UtilYF.getLineInfo() + " end  udpKeepAliveThread  ");
            }
        };
    }

    public void startudpKeepAliveThreadFun() {
        // Clearing the stop flag before the thread is created keeps a flag left over from an
        // earlier stop from ending the new loop at once.
        udpKeepAliveThreadState = false;
        udpKeepAliveThreadFun();
        if (udpKeepAliveThread != null) {
            // Cleared before start(), so a stop call that follows straight after still waits for
            // this thread.
            udpKeepAliveExit = false;
            udpKeepAliveThread.start();
        }
    }

    /**
     * Wakes the sleeping thread so it sends to every node now instead of waiting out the rest of
     * its 13 s.
     */
    public void interruptudpKeepAliveThreadFun() {
        if (udpKeepAliveThread != null) {
            udpKeepAliveThread.interrupt();
        }
    }

    /**
     * Sets the stop flag, interrupts the sleep, then polls udpKeepAliveExit every 200 ms for up to
     * 1500 ms, about eight checks. An interrupt of the calling thread ends the wait early, and the
     * final log reports whether the thread finished in time.
     */
    public void stopudpKeepAliveThreadFun() {
        udpKeepAliveThreadState = true;
        if (udpKeepAliveThread != null) {
            udpKeepAliveThread.interrupt();
        }
        long mill = System.currentTimeMillis();
        while (true) {
            if (udpKeepAliveExit == false) {
                if (System.currentTimeMillis() - mill < 1500L) {
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        if (udpKeepAliveExit == false) {
            UtilYF.Log(UtilYF.KeyProcess, "UDPKeepAlive", UtilYF.getLineInfo() + " udpKeepAliveThread exit failure ");
        } else {
            UtilYF.Log(UtilYF.KeyProcess, "UDPKeepAlive", UtilYF.getLineInfo() + " udpKeepAliveThread exit succesfully ");
        }
    }

    /**
     * Returns the shared list object itself rather than a copy.
     */
    public static List<DevUdpModeInfo> getDevUdpModeInfoList() {
        synchronized (synDevUdpModeInfo) {
            return DevUdpModeInfoList;
        }
    }

    public static DevUdpModeInfo getDevUdpModeInfoListNode(int index) {
        DevUdpModeInfo ret = null;
        synchronized (synDevUdpModeInfo) {
            if ((DevUdpModeInfoList != null) && (DevUdpModeInfoList.size() > index)) {
                ret = DevUdpModeInfoList.get(index);
            }
        }
        return ret;
    }

    /**
     * Callers must already hold synDevUdpModeInfo, as both query methods do. It removes null
     * records and those 60000 ms or older, stepping the index back after each removal, and always
     * returns true.
     */
    private static boolean updateDevUdpModeInfoListLegal() {
        for (int i = 0, len = DevUdpModeInfoList.size(); i < len; i++) {
            DevUdpModeInfo tmp = DevUdpModeInfoList.get(i);
            if ((tmp == null)
                    || (System.currentTimeMillis() - tmp.getUpdateMills()
                    >= 60000L)) {  // 若超时则将该记录删除
                UtilYF.Log(UtilYF.KeyProcess, "UDPKeepAlive", UtilYF.getLineInfo() + " req timeout devid:" + tmp.getDevID());
                tmp = DevUdpModeInfoList.remove(i);
                len--;
                i--;
            }
        }
        UtilYF.Log(UtilYF.KeyProcess, "UDPKeepAlive", UtilYF.getLineInfo() + " have udp hole  number:" + DevUdpModeInfoList.size());
        return true;
    }

    /**
     * Has no break, so the timestamp of every record for this device is refreshed, whatever its
     * message type.
     */
    public static void updateDevUdpModeInfoList(String devid) {
        synchronized (synDevUdpModeInfo) {
            for (int i = 0, len = DevUdpModeInfoList.size(); i < len; i++) {
                if ((DevUdpModeInfoList.get(i) != null)
                        && (DevUdpModeInfoList.get(i).getDevID().equals(devid))) {
                    DevUdpModeInfoList.get(i).setUpdateMills(System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Prunes expired records first, so true means a MSG_MAKE_HOLE_V2_RESP record for this device
     * was refreshed within the last 60000 ms.
     */
    public static boolean queryDevUdpConnect(String devid) {
        synchronized (synDevUdpModeInfo) {
            updateDevUdpModeInfoListLegal();
            for (int i = 0, len = DevUdpModeInfoList.size(); i < len; i++) {
                if ((DevUdpModeInfoList.get(i) != null)
                        && (DevUdpModeInfoList.get(i).getDevID().equals(devid))
                        && (DevUdpModeInfoList.get(i).getMsgType().equals("MSG_MAKE_HOLE_V2_RESP"))) {
                    // 存在找到新的 请求回复记录
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The map starts with state false, fromSuperNode false, an empty udpWanIp and udpPort 0, so a
     * caller always gets every key even when nothing is found.
     */
    public static Map queryDevUdpConnectEx(String devid) {
        Map tmp = null;
        boolean state = false;
        tmp = new HashMap();
        tmp.put("state", state);
        tmp.put("fromSuperNode", false);
        tmp.put("uniqueIdentfier", devid);
        tmp.put("udpWanIp", "");
        tmp.put("udpPort", 0);
        synchronized (synDevUdpModeInfo) {
            updateDevUdpModeInfoListLegal();
            // Looks first for a direct, unexpired hole response from the device itself.
            for (int i = 0, len = DevUdpModeInfoList.size(); i < len; i++) {
                if ((DevUdpModeInfoList.get(i) != null)
                        && (DevUdpModeInfoList.get(i).getDevID().equals(devid))
                        && (DevUdpModeInfoList.get(i).getMsgType().equals("MSG_MAKE_HOLE_V2_RESP"))) {
                    tmp.put("uniqueIdentfier", devid);
                    tmp.put("udpWanIp", DevUdpModeInfoList.get(i).getPeerIP());
                    tmp.put("udpPort", DevUdpModeInfoList.get(i).getPeerPort());
                    tmp.put("state", true);
                    tmp.put("fromSuperNode", false); // 直接 是 本地打洞的节点 返回
                    state = true;
                    break;
                }
            }
            // 如果不存在 从超级节点处进行中转
            if (!state) {
                // Asks DevSuperNodeTable for a relay node's ID for this device.
                String SuperNodeUniqueIdentfier = DevSuperNodeTable.getDevSuperNodeInfo(devid); // 选取一个超级节点
                UtilYF.Log(UtilYF.KeyProcess, "snUDPKeepAlive", UtilYF.getLineInfo() + " find super Node  ID: " + SuperNodeUniqueIdentfier);
                // The loop runs only while the super-node ID passes UtilYF.StringValidity, so an
                // ID it rejects leaves the defaults in place. A match reports the relay's address
                // and sets fromSuperNode to true.
                for (int i = 0, len = DevUdpModeInfoList.size(); (i < len) && UtilYF.StringValidity("UDPKeepAlive", "UDPKeepAlive", SuperNodeUniqueIdentfier); i++) {
                    if ((DevUdpModeInfoList.get(i) != null)
                            && (DevUdpModeInfoList.get(i).getDevID().equals(SuperNodeUniqueIdentfier))
                            && (DevUdpModeInfoList.get(i).getMsgType().equals("MSG_MAKE_HOLE_V2_RESP"))) {
                        tmp.put("uniqueIdentfier", SuperNodeUniqueIdentfier);
                        tmp.put("udpWanIp", DevUdpModeInfoList.get(i).getPeerIP());
                        tmp.put("udpPort", DevUdpModeInfoList.get(i).getPeerPort());
                        tmp.put("state", true);
                        tmp.put("fromSuperNode", true); // 从超级节点进行中转
                        break;
                    }
                }
            }
            return tmp;
        }
    }

    public static int getDevUdpModeInfoListLength() {
        synchronized (synDevUdpModeInfo) {
            return DevUdpModeInfoList != null ? DevUdpModeInfoList.size() : 0;
        }
    }

    /**
     * Returns true only when a new record is appended. A node whose device ID and message type are
     * already present just refreshes the stored record's timestamp, and the argument is not
     * stored.
     */
    public static boolean setDevUdpModeInfoList(DevUdpModeInfo node) {
        synchronized (synDevUdpModeInfo) {
            boolean hole = false;
            boolean exist = false;
            if ((DevUdpModeInfoList == null) || (node == null)) {
                UtilYF.Log(UtilYF.SeriousError, "snUDPKeepAlive", UtilYF.getLineInfo() + " DevUdpModeInfoList is null.");
                return hole;
            }
            // Stamps the caller's node object itself. A MSG_MAKE_HOLE_V2_RESP record also
            // refreshes the device's timestamp in DevSuperNodeTable.
            node.setUpdateMills(System.currentTimeMillis()); //　该记录刷新时间
            //　若是已经打洞记录
            if (node.getMsgType().equals("MSG_MAKE_HOLE_V2_RESP")) {
                // 提速 accelerate 超级节点更新机制
                DevSuperNodeTable.updateDevSuperNodeInfoMills(node.getDevID());
            }
            for (int i = 0, len = DevUdpModeInfoList.size(); i < len; i++) {
                if ((DevUdpModeInfoList.get(i) != null)
                        && (DevUdpModeInfoList.get(i).getDevID().equals(node.getDevID()))
                        && (DevUdpModeInfoList.get(i).getMsgType().equals(node.getMsgType()))) {
                    // 表中已经存在记录，只需将记录刷新的时间戳更新
                    DevUdpModeInfoList.get(i).setUpdateMills(System.currentTimeMillis());
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                hole = true;
                DevUdpModeInfoList.add(node);// 未找到打洞记录，需要添加新的结点记录信息
                UtilYF.Log(UtilYF.SeriousError, "snUDPKeepAlive", UtilYF.getLineInfo() + " 已经打通的节点数目:" + DevUdpModeInfoList.size());
            }
            return hole;
        }
    }

    /**
     * Removes the first record, the earliest-added one still present, when the list is non-empty.
     */
    public static void delDevUdpModeInfoList(int index) {
        synchronized (synDevUdpModeInfo) {
            if ((DevUdpModeInfoList == null) || (DevUdpModeInfoList.size() <= 0)) {
                UtilYF.Log(UtilYF.SeriousError, "UDPKeepAlive", UtilYF.getLineInfo() + " DevUdpModeInfoList is null.  DevUdpModeInfoList.size() " + DevUdpModeInfoList.size());
                return;
            }
            DevUdpModeInfoList.remove(0);
        }
    }

    public static void cleanDevUdpModeInfoList() {
        synchronized (synDevUdpModeInfo) {
            if ((DevUdpModeInfoList == null)
                    || (DevUdpModeInfoList.size() <= 0)) {
                return;
            }
            for (int i = 0, len = DevUdpModeInfoList.size(); i < len; i++) {
                DevUdpModeInfo tmp = DevUdpModeInfoList.get(i);
            }
            // Removes the head len times, with len fixed beforehand, so the list ends up empty.
            for (int i = 0, len = DevUdpModeInfoList.size(); i < len; i++) {
                DevUdpModeInfoList.remove(0);
            }
        }
    }
}
