/*
 * Plain holder for a device's id and serial plus two int status values, online and can-use, with
 * no checks on any value.
 */
package com.syvorix.lib360net.Data;

public class DevStatus {
	String devId;
	String devSn;
	/**
	 * Ints rather than booleans; both read 0 when never set.
	 */
	int onLine;
	int canUse;
	
	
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


	public int getOnLine() {
		return onLine;
	}


	public void setOnLine(int onLine) {
		this.onLine = onLine;
	}


	public int getCanUse() {
		return canUse;
	}


	public void setCanUse(int canUse) {
		this.canUse = canUse;
	}
}
