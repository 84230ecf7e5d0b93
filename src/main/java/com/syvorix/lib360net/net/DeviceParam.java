/*
 * Plain holder for one device record: type, devid, devsn, ip, port, eth_mac, location, bLock,
 * sosver, sappver and vport. The fields are public, and each getter and setter reads or writes its
 * field directly with no checks.
 */
package com.syvorix.lib360net.net;

public class DeviceParam {
	public int type;
	public String devid;
	public String devsn;
	public String ip;
	/**
	 * A short holds -32768 to 32767, so a port such as 40000 cast into it reads back as -25536;
	 * (port & 0xFFFF) recovers 40000, whereas vport is a full int.
	 */
	public short port;
	public String eth_mac;
	public String location;
	public int bLock;
	public String sosver;
	public String sappver;
	public int vport;
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getDevid() {
		return devid;
	}
	public void setDevid(String devid) {
		this.devid = devid;
	}
	public String getDevsn() {
		return devsn;
	}
	public void setDevsn(String devsn) {
		this.devsn = devsn;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public short getPort() {
		return port;
	}
	public void setPort(short port) {
		this.port = port;
	}
	public String getEth_mac() {
		return eth_mac;
	}
	public void setEth_mac(String eth_mac) {
		this.eth_mac = eth_mac;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public int getbLock() {
		return bLock;
	}
	public void setbLock(int bLock) {
		this.bLock = bLock;
	}
	public String getSosver() {
		return sosver;
	}
	public void setSosver(String sosver) {
		this.sosver = sosver;
	}
	public String getSappver() {
		return sappver;
	}
	public void setSappver(String sappver) {
		this.sappver = sappver;
	}
	public int getVport() {
		return vport;
	}
	public void setVport(int vport) {
		this.vport = vport;
	}
	
}
