/*
 * Runs a background thread that keeps finding the device's local IPv4 address, fetches a list of
 * STUN hosts over HTTP, and probes them with NatCheck.getNatInfoEx, broadcasting the first server
 * and port that succeed. onStartCommand takes the XMLPare, NatCheck and Upnp singletons and then
 * starts the thread. onDestroy stops it by setting a static stop flag and interrupting it. The
 * thread, the HTTP callbacks and these lifecycle methods all share state through static fields. A
 * second loop builder also starts a TCP server and requests a UPnP port mapping when enableTCPS is
 * set.
 */
package com.sellavio.lib360.video;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.LibNet360;
import com.syvorix.lib360net.net.NatCheck;
import com.syvorix.lib360net.net.Upnp;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.NatInfo;
import com.sellavio.common.SendBroadcast;
import com.sellavio.lib360.push.HttpCallback;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

public class NetService extends Service {
    private static final String TAG = "NetService";

    /**
     * Parser used by both STUN-list callbacks; it is set in onStartCommand, and the callbacks skip
     * parsing while it is null.
     */
    private static XMLPare pareInstance = null;
    /**
     * Entries parsed from the STUN list XML, each a map with "Host" and "Port" string values;
     * NatCheckPortMapingEx fetches again only while this is null or empty.
     */
    private static List<Map> stunList = null;

    private static NatCheck natInstance = null;
    /**
     * Current STUN target. Both list fetches reset it to "" and 1005, and NatCheckPortMaping
     * treats that exact pair, or a null address, as no server chosen yet.
     */
    private static String stunSvr = "";
    private static int stunPort = 1005;
    /**
     * Last address found by getLocIP or getLocalIPAddress; it keeps its previous value when the
     * network type matches neither GlobalArea constant.
     */
    private static String localIP = null;
    private static NatInfo mNatInfo = null;

    private static Upnp mUpnp = null;
    /**
     * Gates the TCP server start, the UPnP mapping and the TCP server stop in NatCheckPortMaping.
     */
    private static boolean enableTCPS = false;

    /**
     * The worker thread and its stop flag. The flag is checked once per loop pass, while an
     * interrupt only cuts short a sleep in progress.
     */
    private static Thread TaskNatCkectThread = null;
    private static boolean TaskNatCkectThreadState = false;

    /**
     * Consecutive passes in which the player NAT type read from GlobalArea fell in 0..4; at 3 the
     * poll interval stretches, and interruptNatCheckEx resets it.
     */
    public static int legalNatCount = 0;

    /**
     * Set after the first getStunList call in NatCheckPortMaping; later passes then probe the
     * stored server directly instead of fetching again.
     */
    boolean getStunListFlage = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means binding gives no interface; the service does its work only when
        // started.
        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " content " );
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                + " start NetService ........... " );
        // The singletons are fetched before the thread starts because its loop dereferences
        // natInstance and the list callbacks read pareInstance.
        pareInstance = XMLPare.getInstance();
        natInstance = NatCheck.getInstance();
        mUpnp = Upnp.getInstance();
        startNatCheckPortMaping();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopNatCheckPortMaping();
    }

    public String getCurrentNetType() {
        // Returns "" both when there is no active network and for any type other than wifi or
        // mobile; callers compare the result with GlobalArea constants.
        String type = "";
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            type = "";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = "wifi";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            type = "mobile";
        }
        return type;
    }

    public String getLocalIPAddress() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order, whatever
            // interface it belongs to, or null if there is none or enumeration throws.
            Enumeration<NetworkInterface> mEnumeration = NetworkInterface.getNetworkInterfaces();
            while (mEnumeration.hasMoreElements()) {
                NetworkInterface intf = mEnumeration.nextElement();
                for (Enumeration<InetAddress> enumIPAddr = intf.getInetAddresses(); enumIPAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIPAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            System.err.print("error");
        }
        return null;
    }

    public String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    public String getLocIP() {
        String s;
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "  " );
            s = null;
        } else {
            WifiInfo winfo = wifiManager.getConnectionInfo();
            int ip = winfo.getIpAddress();
            s = intToIp(ip);
        }
        return s;
    }

    /**
     * Resets the STUN target, then requests the list. The callback walks the entries in order,
     * resolves each host and stops at the first whose NAT probe succeeds, broadcasting that
     * address and port. Returns true whatever the fetch does.
     */
    private boolean getStunList(final String localIP) {
        String URL = "http://stunlist.example/down/stunlist.xml";
        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "  getStunList URL  " + URL);
        stunSvr = "";
        stunPort = 1005;
        new HttpRequest(new HttpCallback() {
            public void CallBack(String content) {
                if (pareInstance != null) {
                    if (content != null) {
                        stunList = pareInstance.ParaseStunList(content, new String[] { "Host", "Port" });
                        if (stunList != null && stunList.size() > 0) {
                            for (int i = 0; i < stunList.size(); i++) {
                                String domain = (String) stunList.get(i).get("Host");
                                int port = parseStunPort(stunList.get(i).get("Port"));
                                if (domain == null || port <= 0 || port > 65535) {
                                    continue;
                                }
                                stunPort = port;
                                stunSvr = Tools.fromDomainGetIp(domain);
                                UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNNetService", UtilYF.getLineInfo() + " stunSvr " + stunSvr + " stunPort " + stunPort);
                                // fromDomainGetIp can yield null, and ports of 100 or below are
                                // also passed over; if no entry succeeds, stunSvr and stunPort
                                // keep the last values tried rather than the reset ones.
                                if ((stunSvr != null) && (stunPort > 100) && (NetService.natInstance.getNatInfoEx(stunSvr, stunPort, localIP))) {
                                    SendBroadcast mBroadcast = SendBroadcast.getInstance();
                                    String msg = UtilYF.createMsgPercent(stunSvr, String.valueOf(stunPort));
                                    mBroadcast.sendBroadcastAPI(BroadcastType.B_NotifyDeviceUDPHole_REQ, BroadcastType.I_NotifyDeviceUDPHole, msg);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }, URL).getUrlDate();
        return true;
    }

    /**
     * Polls every 2 seconds until a valid local IP is found, then tries TCP server ports upward
     * from the one Tools.getUpnpPort derives. The first port that lib360StartTCPSvr accepts with 1
     * is published as GlobalArea.UpnpPort.
     */
    private boolean startTcpSvr() {
        String netType;
        while (true) {
            netType = getCurrentNetType();
            if (netType.equals(GlobalArea.ACTWIFI)) {
                localIP = getLocIP();
            } else if (netType.equals(GlobalArea.ACTMOBILE)) {
                localIP = getLocalIPAddress();
            }
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "localIP is error. " + localIP );
            if (UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, localIP)) {
                break;
            }
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        LibNet360 LN360Instance = LibNet360.getInstance();
        // The split check accepts only text with four dot-separated parts.
        if ((UtilYF.StringValidity(TAG, TAG, localIP)) && (localIP.split("\\.").length == 4)) {
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "localIP " + localIP );
            int port = Tools.getUpnpPort(localIP, BroadcastType.defupnpportbase, BroadcastType.defupnpuserportbase);
            int mapport = port;
            // The bound only tests the starting port; from there the port climbs until a start
            // succeeds, and a start of 256 or less is stored unchanged.
            while (mapport > 256) {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " lib360StartTCPSvr " + mapport );
                if (LN360Instance.lib360StartTCPSvr(mapport) == 1) {
                    // Clearing the run state stops NatCheckPortMaping from calling this again on
                    // later passes.
                    GlobalArea.setTcpSRunState(false);
                    break;
                }
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " mapport error. " + mapport );
                mapport++;
            }
            GlobalArea.UpnpPort = mapport;
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " GlobalArea.UpnpPort " + GlobalArea.UpnpPort );
            return true;
        }
        UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "localIP is error. " + localIP );
        return false;
    }

    /**
     * Builds, without starting, a worker that on each pass may start the TCP server, refreshes the
     * local IP, fetches the STUN list once, then re-probes the chosen server, records the LAN IP
     * in GlobalArea and requests a UPnP mapping, sleeping 85 seconds between passes. It assigns
     * the same thread field as NatCheckPortMapingEx.
     */
    public void NatCheckPortMaping() {
        TaskNatCkectThread = new Thread() {
            public void run() {
                NetService.TaskNatCkectThreadState = false;
                // Set true so the first pass starts the TCP server when enableTCPS is on.
                GlobalArea.setTcpSRunState(true);
                UtilYF.Log(UtilYF.KeyProcess, NetService.TAG, UtilYF.getLineInfo() + "startNatCheckPortMaping  ............ " + NetService.TaskNatCkectThreadState);
                while (!NetService.TaskNatCkectThreadState) {
                    if ((NetService.enableTCPS) && (GlobalArea.getTcpSRunState())) {
                        startTcpSvr();
                    }
                    String netType = getCurrentNetType();
                    if (netType.equals(GlobalArea.ACTWIFI)) {
                        NetService.localIP = getLocIP();
                    } else if (netType.equals(GlobalArea.ACTMOBILE)) {
                        NetService.localIP = getLocalIPAddress();
                    }
                    UtilYF.Log(UtilYF.SeriousError, NetService.TAG, UtilYF.getLineInfo() + "get localIP " + NetService.localIP );
                    if (!UtilYF.StringValidity(NetService.TAG, UtilYF.getLineInfo() + NetService.TAG, NetService.localIP)) {
                        try {
                            sleep(10000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                    else {

                        if (!getStunListFlage) {
                            if (!getStunList(NetService.localIP)) {
                                UtilYF.Log(UtilYF.SeriousError, NetService.TAG, UtilYF.getLineInfo() + "  getStunList  FFFFFFFFFFF  " );
                                break;
                            }
                            getStunListFlage = true;
                        }
                        else {
                            // After a failed probe the pass waits 30 seconds and retries without
                            // updating GlobalArea.
                            if (!NetService.natInstance.getNatInfoEx(NetService.stunSvr, NetService.stunPort, NetService.localIP)) {
                                try {
                                    sleep(30000L);
                                } catch (InterruptedException ex) {
                                    ex.printStackTrace();
                                }
                                continue;
                            }
                        }

                        // An empty address together with the reset port means no server was
                        // chosen, so the pass goes straight to the long sleep.
                        if ((NetService.stunSvr == null) || ((NetService.stunSvr.equals("")) && (NetService.stunPort == 1005))) {
                        }
                        else {
                            GlobalArea.setNatLcalInfo(NetService.localIP);
                            NetService.mNatInfo = GlobalArea.getNatInfo();

                            // The mapping uses the same port on the internal and external sides,
                            // and skips any LAN IP of 7 characters or fewer.
                            if ((NetService.enableTCPS) && (UtilYF.StringValidity(NetService.TAG, NetService.TAG + UtilYF.getLineInfo(), NetService.mNatInfo.getLanIp())) && (NetService.mNatInfo.getLanIp().length() > 7)) {
                                NetService.mUpnp.startSetPort(NetService.mNatInfo.getLanIp(), GlobalArea.UpnpPort, GlobalArea.UpnpPort);
                            }
                        }
                        try
                        {
                            sleep(85000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                // Reached only after the loop exits, either through the stop flag or a failed list
                // fetch.
                if (NetService.enableTCPS) {
                    LibNet360.getInstance().lib360StopTCPSvr(800);
                }
            }
        };
    }

    /**
     * Resets the NAT counter and wakes the worker without stopping it. The Ex loop catches the
     * interrupt and starts a fresh pass, so the next probe runs at once and the next interval is
     * the short one.
     */
    public static void interruptNatCheckEx()
    {
        legalNatCount = 0;
        if(TaskNatCkectThread != null)
            TaskNatCkectThread.interrupt();
    }

    /**
     * Builds the worker that startNatCheckPortMaping runs. Each pass refreshes the local IP and
     * fetches the STUN list only while none is held. It then probes the entries in order,
     * broadcasting the first success, and sets its poll interval by how often GlobalArea reports a
     * valid player NAT type.
     */
    public void NatCheckPortMapingEx() {
        TaskNatCkectThread = new Thread() {
            public void run() {
                NetService.TaskNatCkectThreadState = false;
                UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNNetService", UtilYF.getLineInfo() + "startNatCheckPortMaping  ............ " + NetService.TaskNatCkectThreadState);
                while (!NetService.TaskNatCkectThreadState) {
                    String netType = getCurrentNetType();
                    if (netType.equals(GlobalArea.ACTWIFI)) {
                        NetService.localIP = getLocIP();
                    } else if (netType.equals(GlobalArea.ACTMOBILE)) {
                        NetService.localIP = getLocalIPAddress();
                    }
                    UtilYF.Log(UtilYF.SeriousError, "UdpTagSNNetService", UtilYF.getLineInfo() + "get phone localIP:" + NetService.localIP );
                    if (!UtilYF.StringValidity(NetService.TAG, UtilYF.getLineInfo() + NetService.TAG, NetService.localIP)) {
                        try {
                            sleep(10000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    } else{
                        // The list is kept across passes, so a successful fetch is not repeated;
                        // if it is still empty after the request, the else branch waits 10
                        // seconds.
                        if ((stunList == null) || (stunList.size() <= 0)) {
                            getStunListEx();
                        }
                        if ((stunList != null) && (stunList.size() > 0)) {
                            if ((stunList != null) && (stunList.size() > 0)) {
                                // Every pass probes again from the first entry, so while the first
                                // server keeps succeeding, no other is tried.
                                for (int i = 0; i < stunList.size(); i++) {
                                    String domain = (String) stunList.get(i).get("Host");
                                    int port = parseStunPort(stunList.get(i).get("Port"));
                                    if (domain == null || port <= 0 || port > 65535) {
                                        continue;
                                    }
                                    stunPort = port;
                                    stunSvr = Tools.fromDomainGetIp(domain);
                                    UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNNetService", UtilYF.getLineInfo() + " start getNatInfoEx get  stunSvr " + stunSvr + " stunPort " + stunPort + " localIP " + localIP);
                                    if ((stunSvr != null) && (stunPort > 100) && (NetService.natInstance.getNatInfoEx(stunSvr, stunPort, localIP))) {
                                        SendBroadcast mBroadcast = SendBroadcast.getInstance();
                                        String msg = UtilYF.createMsgPercent(stunSvr, String.valueOf(stunPort));
                                        UtilYF.Log(UtilYF.SeriousError, "UdpTagSNNetService", UtilYF.getLineInfo() + "已经获取Nat 准备通过3478 获取 外网的udp ip port B_NotifyDeviceUDPHole_REQ msg " + msg );
                                        mBroadcast.sendBroadcastAPI(BroadcastType.B_NotifyDeviceUDPHole_REQ, BroadcastType.I_NotifyDeviceUDPHole, msg);
                                        break;
                                    }
                                }
                            }
                            // An interrupt here skips the NAT count update and starts a new pass
                            // at once.
                            try {
                                sleep(1000L);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                                continue;
                            }

                            // Example: three passes in a row with a type in 0..4 make
                            // legalNatCount 3, so later sleeps are 60 s; one reading outside that
                            // range resets it and returns to 10 s.
                            if(GlobalArea.getUdpPUAInfo().getPlayerNatType() < 5
                                && GlobalArea.getUdpPUAInfo().getPlayerNatType() >= 0){
                                ++legalNatCount;
                            }
                            else{
                                legalNatCount = 0;
                            }

                            // poll less often once the NAT type has been valid several times in a row
                            int sleepSec = 0;
                            if(legalNatCount >= 3)
                                sleepSec = 60;
                            else
                                sleepSec = 10;
                            try
                            {
                                sleep(sleepSec * 1000);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                                continue;
                            }
                        }
                        else{
                            UtilYF.Log(UtilYF.SeriousError, "UdpTagSNNetService", UtilYF.getLineInfo() + " from stun svr get stun list error.");
                            try {
                                sleep(10000L);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                            continue;
                        }
                    }
                }
            }
        };
    }

    /**
     * Returns -1 for a missing, non-string or non-numeric value, which the callers' range check
     * then rejects; e.g. " 8080" gives -1 because parseInt does not trim.
     */
    private static int parseStunPort(Object value) {
        if (!(value instanceof String)) {
            return -1;
        }
        try {
            return Integer.parseInt((String) value);
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    /**
     * Only stores the parsed list and leaves choosing and probing a server to
     * NatCheckPortMapingEx. A null response leaves stunList as it was, and a parse failure sets it
     * to null.
     */
    private boolean getStunListEx(){
        String URL = "http://stunlist.example/down/stunlist.xml";
        UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNNetService", UtilYF.getLineInfo() + "  getStunList URL  " + URL);
        stunSvr = "";
        stunPort = 1005;
        new HttpRequest(new HttpCallback() {
            public void CallBack(String content) {
                if (pareInstance != null) {
                    if (content != null) {
                        stunList = pareInstance.ParaseStunList(content, new String[] { "Host", "Port" });
                    }
                }
            }
        }, URL).getUrlDate();
        return true;
    }

    /**
     * Clears the stop flag before building a new thread, so a restart after stopNatCheckPortMaping
     * does not exit at once; each call starts a new thread and overwrites the stored reference.
     */
    public void startNatCheckPortMaping() {
        TaskNatCkectThreadState = false;
        NatCheckPortMapingEx();
        if (TaskNatCkectThread != null) {
            TaskNatCkectThread.start();
        }
    }

    /**
     * The flag ends the loop at its next check, and the interrupt cuts short a sleep in progress;
     * without the flag, the Ex loop would only start a new pass.
     */
    public void stopNatCheckPortMaping() {
        if (mUpnp != null) {
            mUpnp.stopMapPort();
        }
        TaskNatCkectThreadState = true;
        if (TaskNatCkectThread != null) {
            TaskNatCkectThread.interrupt();
        }
    }

}
