/*
 * Bundles what is needed to reach one device's video: a local IP and port, a P2P address and port,
 * a forwarding host and port, user, password, device ID, mode and lanOrWan. Unlike the
 * SvrInfo-based classes, it has no bulk copy method, so each field is set on its own.
 */
package com.sellavio.common;

public class VideoConnectInfo {
	String localIP;
	int localPort;
	String user;
	String password;
	/**
	 * lanOrWan and mode are plain ints; this class gives their values no meaning and checks no
	 * range.
	 */
	int lanOrWan;
	String p2pIp;
	int p2pPort;
	String fwdHost;
	int fwdPort;
	int mode;
	String devID;
	
	public String getDevID() {
		return devID;
	}
	public void setDevID(String devID) {
		this.devID = devID;
	}
	public String getLocalIP() {
		return localIP;
	}
	public void setLocalIP(String localIP) {
		this.localIP = localIP;
	}
	public int getLocalPort() {
		return localPort;
	}
	public void setLocalPort(int localPort) {
		this.localPort = localPort;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getP2pIp() {
		return p2pIp;
	}
	public void setP2pIp(String p2pIp) {
		this.p2pIp = p2pIp;
	}
	public int getP2pPort() {
		return p2pPort;
	}
	public void setP2pPort(int p2pPort) {
		this.p2pPort = p2pPort;
	}
	public String getFwdHost() {
		return fwdHost;
	}
	public void setFwdHost(String fwdHost) {
		this.fwdHost = fwdHost;
	}
	public int getFwdPort() {
		return fwdPort;
	}
	public void setFwdPort(int fwdPort) {
		this.fwdPort = fwdPort;
	}
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getLanOrWan() {
		return lanOrWan;
	}
	public void setLanOrWan(int lanOrWan) {
		this.lanOrWan = lanOrWan;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
}
