/*
 * Extends BaseDevInfo with a lock flag, a channel count, a list of channel strings and a list of
 * extra channel records. It also offers one shared instance through getInstance.
 */
package com.syvorix.lib360net.Data;

import java.util.ArrayList;

public class STMulDevInfo extends BaseDevInfo {

    int bLock;
    int ChannelCnt;
    /**
     * Both lists stay null until the full constructor or a setter supplies them.
     */
    ArrayList<String> pChnList = null;
    int exChannelCnt;
    ArrayList<STExternCHannel> pExChnList = null;

    /**
     * Non-static inner class, so each record needs an enclosing STMulDevInfo to be created.
     */
    public class STExternCHannel{
        String uuid;
        boolean online;
        String mainStrm;
        String subStrm;

    }

    public STMulDevInfo(){

    }
    public  STMulDevInfo(String devid, int type, String devsn, String ip, int port, String eth_mac, String location, String sosver, String sappver, int vport, int bLock, int ChannelCnt, ArrayList<String> pChnList, int exChannelCnt, ArrayList<STExternCHannel> pExChnList) {
        // ChannelCnt is passed to the base class as nch and is also kept in this class's own
        // field.
        super(devid, type, devsn, ip, port, eth_mac, location, sosver, sappver, vport,ChannelCnt);
        this.bLock = bLock;
        this.ChannelCnt = ChannelCnt;
        // The pChnList and pExChnList arguments are stored as given.
        this.pChnList = pChnList;
        this.exChannelCnt = exChannelCnt;
        this.pExChnList = pExChnList;
    }

    private static STMulDevInfo stmInstance = null;
    /**
     * Creates the shared instance with the empty constructor on first call, so its lists start
     * null.
     */
    public static STMulDevInfo getInstance(){

        if(stmInstance == null){
            stmInstance = new STMulDevInfo();
        }
        return stmInstance;
    }

    public int getbLock() {
        return bLock;
    }

    public void setbLock(int bLock) {
        this.bLock = bLock;
    }

    public int getChannelCnt() {
        return ChannelCnt;
    }

    public void setChannelCnt(int channelCnt) {
        // Changes only this class's field and does not touch the value handed to the base
        // constructor.
        ChannelCnt = channelCnt;
    }

    public ArrayList<String> getpChnList() {
        return pChnList;
    }

    public void setpChnList(ArrayList<String> pChnList) {
        this.pChnList = pChnList;
    }

    public int getExChannelCnt() {
        return exChannelCnt;
    }

    public void setExChannelCnt(int exChannelCnt) {
        this.exChannelCnt = exChannelCnt;
    }

    public ArrayList<STExternCHannel> getpExChnList() {
        return pExChnList;
    }

    public void setpExChnList(ArrayList<STExternCHannel> pExChnList) {
        this.pExChnList = pExChnList;
    }
}
