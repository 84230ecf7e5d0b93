/*
 * Describes one discovered device: an index, a type, an id, a refresh time and up to three detail
 * objects (common, multi-channel and D360). The no-argument constructor takes its index from a
 * static counter shared by every instance. getInstance lazily builds one shared node that way.
 */
package com.syvorix.lib360net.Data;

public class DiscoverDeviceNode {

    int index;
    int devType;
    STCommonDevInfo commonNode;
    STMulDevInfo mulNode;
    String devID;
    String refreshTime;
    D360 d360;
    /**
     * Next index for the no-argument constructor; starts at 10 and is shared by all instances.
     */
    public static int deviceIndex = 10;

    private static DiscoverDeviceNode disDevNodeInstance = null;

    /**
     * Creates the shared node on the first call only, and that creation uses up one counter value.
     */
    public static DiscoverDeviceNode getInstance() {
        if (disDevNodeInstance == null) {
            disDevNodeInstance = new DiscoverDeviceNode();
        }
        return disDevNodeInstance;
    }

    public DiscoverDeviceNode() {
        // Keeps indexes within 10 to 65535. For example, after 65535 is handed out the counter
        // reads 65536, so the next node gets 10.
        if (deviceIndex > 0XFFFF) {
            deviceIndex = 10;
        }

        index = deviceIndex++;
        commonNode = null;
        mulNode = null;
        d360 = null;
    }

    /**
     * Uses the given index and leaves deviceIndex untouched; d360 is not a parameter and stays
     * null.
     */
    public DiscoverDeviceNode(int index, int devType, String devID, String refreshTime, STCommonDevInfo commonNode, STMulDevInfo mulNode) {
        super();
        this.index = index;
        this.devType = devType;
        this.devID = devID;
        this.commonNode = commonNode;
        this.mulNode = mulNode;
        this.refreshTime = refreshTime;
    }

    public int getIndex() {
        return index;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public STCommonDevInfo getCommonNode() {
        return commonNode;
    }

    public void setCommonNode(STCommonDevInfo commonNode) {
        this.commonNode = commonNode;
    }

    public STMulDevInfo getMulNode() {
        return mulNode;
    }

    public void setMulNode(STMulDevInfo mulNode) {
        this.mulNode = mulNode;
    }

    public String getDevID() {
        return devID;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public D360 getD360() {
        return d360;
    }

    public void setD360(D360 d360) {
        this.d360 = d360;
    }
}
