/*
 * Records one cached device connection (mode, device id, IP, port and a state flag) and compares
 * it against another entry or against loose values. DevConnectMode keeps a list of these and finds
 * entries through the three-argument sampleConnect.
 */
package com.syvorix.lib360net.Data;

public class ConnectMode {
	
	private	int mode;
	private	String devID;
	private	String IP;
	private	int port;
	private boolean state;
	

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String iP) {
		IP = iP;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
	
	/**
	 * Returns true only when mode, device id, IP and port all match; state is not compared. Id and
	 * IP are compared with equals on this object's values.
	 */
	public boolean sampleConnect(ConnectMode cm)
	{
		boolean bconnect = false;//表示连接相同
		
		if(this.mode == cm.getMode() && this.getDevID().equals(cm.getDevID()) && this.getIP().equals(cm.getIP()) && this.getPort() == cm.getPort())
		{
			bconnect = true;
		}
		
		
		return bconnect;
	}
	
	/**
	 * Unlike the overload above, this one ignores mode, so two entries that differ only in mode
	 * both match.
	 */
	public boolean sampleConnect(String devID, String ip, int port)
	{
		boolean bconnect = false;//表示连接相同
		
		if( this.getDevID().equals(devID) && this.getIP().equals(ip) && this.getPort() == port)
		{
			bconnect = true;
		}
		
		
		return bconnect;
	}
	
	/**
	 * Copies the id, local IP and port, and play mode from the network info, then sets state to
	 * false.
	 */
	public void setConnectMode(ConnectNetInfo cni)
	{
		this.devID = cni.getDevID();
		this.IP = cni.getLocalIP();
		this.port = cni.getLocalPort();
		this.mode = cni.getStreamPlayMode();
		this.state = false;
	}
}
