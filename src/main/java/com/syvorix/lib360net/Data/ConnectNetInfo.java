/*
 * Carries a connection's device id, local IP and port, and stream play mode.
 * ConnectMode.setConnectMode reads these four values to fill a cache entry.
 */
package com.syvorix.lib360net.Data;

public class ConnectNetInfo {
	
	String devID;
	String localIP;
	int localPort;
	/**
	 * Stays 0 unless set, so a ConnectMode filled from this object gets mode 0.
	 */
	int streamPlayMode = 0;

	public int getStreamPlayMode() {
		return streamPlayMode;
	}

	public void setStreamPlayMode(int streamPlayMode) {
		this.streamPlayMode = streamPlayMode;
	}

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
	
	/**
	 * Copies all four fields from another instance; both objects then refer to the same String
	 * objects.
	 */
	public void setConnectNetInfo(ConnectNetInfo cni)
	{
		this.devID = cni.getDevID();
		this.localIP = cni.getLocalIP();
		this.localPort = cni.getLocalPort();
		this.streamPlayMode = cni.getStreamPlayMode();
	}
}
