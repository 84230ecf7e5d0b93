/*
 * Extends BaseDevInfo with an integer lock flag and offers one shared instance, created on the
 * first getInstance call, while the public constructors still allow any number of separate
 * instances.
 */
package com.syvorix.lib360net.Data;

public class STCommonDevInfo extends BaseDevInfo {
    private static STCommonDevInfo stinstance = null;
    int bLock;
    public static STCommonDevInfo getInstance(){
        if(stinstance == null){
            stinstance = new STCommonDevInfo();
        }
        return stinstance;
    }

    public STCommonDevInfo(String devid, int type, String devsn, String ip, int port, String eth_mac, String location, String sosver, String sappver, int vport, int bLock,int nch) {
        // nch goes only to the base constructor; this class keeps no channel count of its own.
        super(devid, type, devsn, ip, port, eth_mac, location, sosver, sappver, vport,nch);
        this.bLock = bLock;
    }


    public STCommonDevInfo(){

    }

    public int getbLock() {
        return bLock;
    }

    public void setbLock(int bLock) {
        this.bLock = bLock;
    }
}
