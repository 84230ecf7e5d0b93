/*
 * Holds the network details of one device: WAN, UDP WAN and LAN addresses, TCP and UDP ports, NAT
 * kinds, a short ID, a P2P server and a connection mode. The two WAN setters keep only addresses
 * that UtilYF.EffectiveIP accepts. setPUANetInfo copies another instance field by field.
 */
package com.syvorix.lib360net.Data;

import com.syvorix.lib360net.Util.UtilYF;

public class PUANetInfo {
	private int netType;
	private String wanIp;
	private String lanIp;
	private int tcpPort;
	private int udpPort;
	private String devID;
	private int devType;
	String p2pSvr;
	
	private String udpWanIp;
	private String shortid;

	private int stunNatType;
	
	/**
	 * Defaults to FWD, so getPlayModeInt gives 0 until setPlayMode is called.
	 */
	private DevUtil.ConnectMode playMode = DevUtil.ConnectMode.FWD;	

	public PUANetInfo(){
		
	}
	
	public int getNetType() {
		return netType;
	}

	public void setNetType(final int netType) {
		this.netType = netType;
	}

	public String getWanIp() {
		return wanIp;
	}

	public void setWanIp(final String wanIp) {
		// A rejected address is stored as an empty string, so getWanIp returns "" rather than the
		// rejected value.
		if (!UtilYF.EffectiveIP(wanIp)) {
			this.wanIp = "";
		}else {
			this.wanIp = wanIp;
		}
	}

	public String getLanIp() {
		return lanIp;
	}

	public void setLanIp(final String lanIp) {
		this.lanIp = lanIp;
	}

	public int getTcpPort() {
		return tcpPort;
	}

	public void setTcpPort(final int tcpPort) {
		this.tcpPort = tcpPort;
	}

	public int getUdpPort() {
		return udpPort;
	}

	public void setUdpPort(final int udpPort) {
		this.udpPort = udpPort;
	}

	public String getShortid() {
		return shortid;
	}

	public void setShortid(final String shortid) {
		this.shortid = shortid;
	}

	public String getUdpWanIp() {
		return udpWanIp;
	}

	public void setUdpWanIp(final String udpWanIp) {
		// Same rule as setWanIp: a rejected address becomes "".
		if (!UtilYF.EffectiveIP(udpWanIp)) {
			this.udpWanIp = "";
		}else {
			this.udpWanIp=udpWanIp;	
		}
	}

	public int getStunNatType() {
		return stunNatType;
	}

	public void setStunNatType(final int stunNatType) {
		this.stunNatType = stunNatType;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(final String devID) {
		this.devID = devID;
	}

	/**
	 * Maps the mode to a fixed code: FWD 0, ADP 1, TCPC 2, TCPS 3, LANC 4.
	 */
	public int getPlayModeInt() {
		int playmode = 0;
		switch (playMode) {
		case FWD:
			playmode = 0;
			break;
		case ADP:
			playmode = 1;
			break;
		case TCPC:
			playmode = 2;
			break;
		case TCPS:
			playmode = 3;
			break;
		case LANC:
			playmode = 4;
			break;
		}
		return playmode;
	}	
	
	public DevUtil.ConnectMode getPlayMode() {
		return playMode;
	}

	public void setPlayMode(final DevUtil.ConnectMode playMode) {
		this.playMode = playMode;
	}

	/**
	 * Copies every field from pua except devType, which keeps this object's value; addresses are
	 * copied as stored, without going through the setters' checks again.
	 */
	public void setPUANetInfo(final PUANetInfo pua){		
		netType=pua.netType;
		wanIp=pua.wanIp;
		lanIp=pua.lanIp;
		tcpPort=pua.tcpPort;
		udpPort=pua.udpPort;
		devID=pua.devID;
		
		playMode = pua.playMode;		
		p2pSvr=pua.p2pSvr;
		udpWanIp=pua.udpWanIp;
		stunNatType=pua.stunNatType;
		shortid=pua.shortid;		
	}

	public int getDevType() {
		return devType;
	}

	public void setDevType(final int devType) {
		this.devType = devType;
	}

	public String getP2pSvr() {
		return p2pSvr;
	}

	public void setP2pSvr(String p2pSvr) {
		this.p2pSvr = p2pSvr;
	}
}
