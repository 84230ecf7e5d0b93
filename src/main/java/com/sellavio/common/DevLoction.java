/*
 * Carries a device location string together with the inherited connection fields, and can copy
 * both from another instance.
 */
package com.sellavio.common;

public class DevLoction extends SvrInfo {
	String Loction;
	
	/**
	 * ap must not be null: its fields are read directly, so a null ap throws NullPointerException.
	 */
	public void setDevLoction(DevLoction ap) {
		this.Loction =ap.Loction;
		this.devID 	= ap.devID;   
		this.localIp = ap.localIp;   
		this.transIP = ap.transIP;
		this.transport = ap.transport;
		this.user 	=ap.user;   
		this.mode =ap.mode;   
		this.password = ap.password;
	}

	public String getLoction() {
		return Loction;
	}

	public void setLoction(String devLoction) {
		this.Loction = devLoction;
	}
	

}
