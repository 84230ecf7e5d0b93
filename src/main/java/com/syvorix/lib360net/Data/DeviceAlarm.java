/*
 * Holds one alarm record for a device: its id and serial, a time kept as text, two long type
 * values, an area name and an int recycle value, each with a plain getter and setter.
 */
package com.syvorix.lib360net.Data;

public class DeviceAlarm {
	String devId;
    String devSn;
    String time;
    /**
     * Both type fields are longs, so their setters and getters carry 64-bit values unchanged.
     */
    long wType;
    long fType;
    String areaName;
    int recycle;
    
    
	public String getDevId() {
		return devId;
	}
	public void setDevId(String devId) {
		this.devId = devId;
	}
	public String getDevSn() {
		return devSn;
	}
	public void setDevSn(String devSn) {
		this.devSn = devSn;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public long getwType() {
		return wType;
	}
	public void setwType(long wType) {
		this.wType = wType;
	}
	public long getfType() {
		return fType;
	}
	public void setfType(long fType) {
		this.fType = fType;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public int getRecycle() {
		return recycle;
	}
	public void setRecycle(int recycle) {
		this.recycle = recycle;
	}
    
}
