package com.syvorix.lib360net.cfg;

/**
 * Which server (svrID) a device (devid) is registered on.
 */
public class IdentifierFromSvr {
	/**
	 * Both start empty, not null, until a setter stores null.
	 */
	String devid = "";
	String svrID = "";

	public String getDevid() {
		return devid;
	}
	public void setDevid(String devid) {
		this.devid = devid;
	}
	public String getSvrID() {
		return svrID;
	}
	public void setSvrID(String svrID) {
		this.svrID = svrID;
	}
}
