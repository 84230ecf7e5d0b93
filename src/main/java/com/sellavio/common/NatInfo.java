/*
 * Holds a device's network addressing snapshot: WAN and LAN address strings, an integer NAT type,
 * UPnP and port values, and a server string. Callers fill it field by field, set the UPnP and port
 * values together with setUpnpInfo, or copy another instance with setNatInfo, and they reset it
 * with clearNatInfo.
 */
package com.sellavio.common;

public class NatInfo
{
	String wanIp;
	String lanIp;
	int natType;
	int upnp;
	int vTcpPort;
	int tcpPortMap;
	int vWanUdpPort;
	int vLanUdpPort;
	String p2pServer;
	/**
	 * getWlanip and setWlanip read and write the same wanIp field as getWanIp and setWanIp, so
	 * either pair may be used.
	 */
	public String getWlanip() {
		return wanIp;
	}
	public void setWlanip(String wlanip) {
		this.wanIp = wlanip;
	}
	public int getNatType() {
		return natType;
	}
	public void setNatType(int natType) {
		this.natType = natType;
	}
	public String getWanIp() {
		return wanIp;
	}
	public void setWanIp(String wanIp) {
		this.wanIp = wanIp;
	}
	public String getLanIp() {
		return lanIp;
	}
	public void setLanIp(String lanIp) {
		this.lanIp = lanIp;
	}
	public String getP2pServer() {
		return p2pServer;
	}
	public void setP2pServer(String p2pServer) {
		this.p2pServer = p2pServer;
	}
	public int getUpnp() {
		return upnp;
	}
	public void setUpnp(int upnp) {
		this.upnp = upnp;
	}
	public int getvTcpPort() {
		return vTcpPort;
	}
	public void setvTcpPort(int vTcpPort) {
		this.vTcpPort = vTcpPort;
	}
	public int getTcpPortMap() {
		return tcpPortMap;
	}
	public void setTcpPortMap(int tcpPortMap) {
		this.tcpPortMap = tcpPortMap;
	}
	public int getvWanUdpPort() {
		return vWanUdpPort;
	}
	public void setvWanUdpPort(int vWanUdpPort) {
		this.vWanUdpPort = vWanUdpPort;
	}
	public int getvLanUdpPort() {
		return vLanUdpPort;
	}
	public void setvLanUdpPort(int vLanUdpPort) {
		this.vLanUdpPort = vLanUdpPort;
	}
	
	/**
	 * Copies every field from ni except p2pServer, which keeps its current value. A null ni throws
	 * NullPointerException.
	 */
	public void setNatInfo(NatInfo ni){
		this.natType = ni.natType;
		this.wanIp = ni.wanIp;
		this.lanIp = ni.lanIp;
		this.upnp = ni.upnp;
		this.vTcpPort = ni.vTcpPort;
		this.tcpPortMap = ni.tcpPortMap;
		this.vWanUdpPort = ni.vWanUdpPort;
		this.vLanUdpPort = ni.vLanUdpPort;
	}
	/**
	 * Strings are reset to empty rather than null, so after clearing the getters return "", while
	 * a fresh instance returns null.
	 */
	public void clearNatInfo(){
		this.natType = 0;
		this.wanIp = "";
		this.lanIp = "";
		this.upnp = 0;
		this.vTcpPort = 0;
		this.tcpPortMap = 0;
		this.vWanUdpPort = 0;
		this.vLanUdpPort = 0;	
		this.p2pServer = "";
	}
	public void setUpnpInfo(int _upnp,int _vTcpPort,int _tcpPortMap,int _vWanUdpPort,int _vLanUdpPort){
		this.upnp = _upnp;
		this.vTcpPort = _vTcpPort;
		this.tcpPortMap = _tcpPortMap;
		this.vWanUdpPort = _vWanUdpPort;
		this.vLanUdpPort = _vLanUdpPort;
	}
	public void setOtherNatInfo(String p2pServer){
		this.p2pServer = p2pServer;
	}
}
