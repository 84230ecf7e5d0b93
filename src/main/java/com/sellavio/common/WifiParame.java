package com.sellavio.common;

/**
 * The WiFi settings of one device (address, mask, MAC, gateway, SSID, security and key), on top
 * of the SvrInfo connection fields that address the device.
 */
public class WifiParame extends SvrInfo {
	/**
	 * type starts as the zero char and security as 0. The strings start empty rather than null.
	 */
	char type;
	String ip = "";
	String mask = "";
	String mac = "";
	String gate = "";
	String ssid = "";
	int security;
	String key = "";

	public char getType() {
		return type;
	}
	public void setType(char type) {
		this.type = type;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getMask() {
		return mask;
	}
	public void setMask(String mask) {
		this.mask = mask;
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String getGate() {
		return gate;
	}
	public void setGate(String gate) {
		this.gate = gate;
	}
	public String getSsid() {
		return ssid;
	}
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	public int getSecurity() {
		return security;
	}
	public void setSecurity(int security) {
		this.security = security;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Copies every field of wp, the connection fields included. A null wp changes nothing.
	 */
	public void setWifiParame(WifiParame wp) {
		// The connection fields are copied first, then the WiFi settings. A field added to SvrInfo
		// or to this class must be listed here too, or copies lose it.
		if (wp != null) {
			devID = wp.devID;
			localIp = wp.localIp;
			transIP = wp.transIP;
			transport = wp.transport;
			user = wp.user;
			password = wp.password;
			mode = wp.mode;
			msgPort = wp.msgPort;
			type = wp.type;
			ip = wp.ip;
			mask = wp.mask;
			mac = wp.mac;
			gate = wp.gate;
			ssid = wp.ssid;
			security = wp.security;
			key = wp.key;
		}
	}
}
