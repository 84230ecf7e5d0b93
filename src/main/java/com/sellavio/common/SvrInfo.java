package com.sellavio.common;

/**
 * The connection fields that every device request carries: the device id, its LAN address, the
 * server (transIP, transport) that reaches it, the account (user, password), the connect mode and
 * the device's message port.
 */
public class SvrInfo {
	/**
	 * The fields are package-private so that subclass copy methods in this package can assign them
	 * directly.
	 */
	String devID = "";
	String localIp = "";
	String transIP = "";
	int transport;
	String user = "";
	String password = "";
	int mode;
	int msgPort;

	public SvrInfo() {
	}

	/**
	 * password and msgPort are not set here and stay "" and 0.
	 */
	public SvrInfo(String devID, String localIp, String transIP,
			int transport, String user, int mode) {
		this.devID = devID;
		this.localIp = localIp;
		this.transIP = transIP;
		this.transport = transport;
		this.user = user;
		this.mode = mode;
	}

	public String getDevID() {
		return devID;
	}
	public void setDevID(String devID) {
		this.devID = devID;
	}
	public String getLocalIp() {
		return localIp;
	}
	public void setLocalIp(String localIp) {
		this.localIp = localIp;
	}
	public String getTransIP() {
		return transIP;
	}
	public void setTransIP(String transIP) {
		this.transIP = transIP;
	}
	public int getTransport() {
		return transport;
	}
	public void setTransport(int transport) {
		this.transport = transport;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public int getMsgPort() {
		return msgPort;
	}
	public void setMsgPort(int msgPort) {
		this.msgPort = msgPort;
	}
}
