/*
 * Extends BaseDevInfo with relay and peer-to-peer address fields plus an associated account name.
 * The full constructor passes the eleven shared values to BaseDevInfo and stores the four address
 * fields itself. The account is set only through its setter.
 */
package com.syvorix.lib360net.Data;

public class InternetDevice extends BaseDevInfo{
	String transIp;
	/**
	 * Ports here are shorts, so values above 32767 read back negative; for example, 40000 cast to
	 * short reads back as -25536.
	 */
	short transPort;
	String p2pIp;
	short p2pPort;
	
	String associatedAccout;
	
	public InternetDevice() {
		super();
	}

	/**
	 * Argument order differs from the superclass: transIp through p2pPort come before nch, which
	 * is passed last to BaseDevInfo.
	 */
	public InternetDevice(String devid, int type, String devsn, String ip, int port, String eth_mac, String location, String sosver, String sappver, int vport, String transIp,
			short transPort, String p2pIp, short p2pPort, int nch) {
		super(devid, type, devsn, ip, port, eth_mac, location, sosver, sappver, vport, nch);
		
		this.transIp = transIp;
		this.transPort = transPort;
		this.p2pIp = p2pIp;
		this.p2pPort = p2pPort;
	}
	
	public String getTransIp() {
		return transIp;
	}

	public void setTransIp(String transIp) {
		this.transIp = transIp;
	}

	public short getTransPort() {
		return transPort;
	}

	public void setTransPort(short transPort) {
		this.transPort = transPort;
	}

	public String getP2pIp() {
		return p2pIp;
	}

	public void setP2pIp(String p2pIp) {
		this.p2pIp = p2pIp;
	}

	public short getP2pPort() {
		return p2pPort;
	}

	public void setP2pPort(short p2pPort) {
		this.p2pPort = p2pPort;
	}


	public String getAssociatedAccout() {
		return associatedAccout;
	}

	public void setAssociatedAccout(String associatedAccout) {
		this.associatedAccout = associatedAccout;
	}

}
