/*
 * Extends BaseDevInfo with a lock value, a web port, a channel count, a secret and a modification
 * time, each with a plain getter and setter. DiscoverDeviceNode can hold one of these.
 */
package com.syvorix.lib360net.Data;

public class D360 extends BaseDevInfo {
	
	/**
	 * Stored as an int rather than a boolean and passed through unchanged.
	 */
	int bLock;
	int webport;
	int chs;
	String secret;
	String modifiedtime;

	public int getbLock() {
		return bLock;
	}

	public void setbLock(int bLock) {
		this.bLock = bLock;
	}

	public int getWebport() {
		return webport;
	}

	public void setWebport(int webport) {
		this.webport = webport;
	}

	public int getChs() {
		return chs;
	}

	public void setChs(int chs) {
		this.chs = chs;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getModifiedtime() {
		return modifiedtime;
	}

	public void setModifiedtime(String modifiedtime) {
		this.modifiedtime = modifiedtime;
	}
}
