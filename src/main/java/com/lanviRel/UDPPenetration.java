/*
 * Exposes native UDP peer operations, covering start, stop, STUN, packet sends and hole or failure
 * replies, through one lazily created shared instance.
 */
package com.lanviRel;

public class UDPPenetration {

    private static String TAG = "UDPPenetration";
    private static String SynSendUdpPacket = "SendUdpPacketSyn";

    /**
     * Created on the first getInstance call and returned to every later caller.
     */
    private static UDPPenetration dupPeer = null;

    public static UDPPenetration getInstance() {
        if (dupPeer == null) {
            dupPeer = new UDPPenetration();
        }
        return dupPeer;
    }

    public native int SendPack(byte[] buffer, int length, String remoteIP, int remotePort, String pucid, String targetId);

    public native int SendStunSvrPack(String ip, int port);

    public native int StartUDPPeer(int port, String key);

    public native int SendHoleResp(String remoteIP, int remotePort, String key, String devID);

    public native int SendSCSNFailResp(String remoteIP, int remotePort, String key, String devID, String sc);

    public native int stopUDPPeer();

    /**
     * Holds SynSendUdpPacket around the native SendPack, so threads using this wrapper never run
     * two sends at once.
     */
    public int SendPackEx(byte[] buffer, int length, String remoteIP, int remotePort, String pucid, String targetId) {
        synchronized (SynSendUdpPacket) {
            return SendPack(buffer, length, remoteIP, remotePort, pucid, targetId);
        }
    }

}
