/*
 * Pairs a hardware id with a combined user and server-address string and a query flag. ischeck is
 * a String rather than a boolean and starts null, so readers must handle null as well as any value
 * set on it.
 */
package com.sellavio.bean;

/**
 * 硬件对象
 */
public class HardwareFlagInfo {
	private String smartID;//硬件标识id
	private String userandserviceaddress;//用户名和服务器地址
	
	private String ischeck;//是否查询过该设备的防区信息
	public String getSmartID() {
		return smartID;
	}
	public void setSmartID(String smartID) {
		this.smartID = smartID;
	}
	public String getUserandserviceaddress() {
		return userandserviceaddress;
	}
	public void setUserandserviceaddress(String userandserviceaddress) {
		this.userandserviceaddress = userandserviceaddress;
	}
	public String getIscheck() {
		return ischeck;
	}
	public void setIscheck(String ischeck) {
		this.ischeck = ischeck;
	}
	
}
