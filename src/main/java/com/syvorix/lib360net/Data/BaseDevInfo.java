/*
 * Holds the identity, address, software and status fields of one device as a mutable bean with a
 * getter and setter for each. The eleven-argument constructor fills everything except online and
 * setid, which stay 0 and null until their setters run. D360 and InternetDevice extend it with
 * their own fields.
 */
package com.syvorix.lib360net.Data;

public class BaseDevInfo {
	String devid;
	int Type;
	String devsn;
	String ip;
	int port;
	String eth_mac;
	String location;
	String sosver;
	String sappver;
	int vport;

    /**
     * Left out of both constructors, so it reads 0 until setOnline is called.
     */
    int online;
	int nch;
	
	/**
	 * Also left out of both constructors, so it stays null until setSetid runs.
	 */
	String setid;

	/**
	 * Copies each argument into the field of the same name; nch comes last in the argument list,
	 * after vport.
	 */
	public BaseDevInfo(String devid, int type, String devsn, String ip, int port, String eth_mac, String location, String sosver, String sappver, int vport, int nch) {
		super();
		
		this.devid = devid;
		// The field name is capitalised, so it needs no this. to be told apart from the lowercase
		// parameter.
		Type = type;
		this.devsn = devsn;
		this.ip = ip;
		this.port = port;
		this.eth_mac = eth_mac;
		this.location = location;
		this.sosver = sosver;
		this.sappver = sappver;
		this.vport = vport;
		this.nch = nch;
	}
	
	/**
	 * Leaves every field at its Java default (null strings, zero ints) for callers that fill the
	 * object through setters.
	 */
	public BaseDevInfo() {
		super();
	}
	
	public String getDevid() {
		return devid;
	}
	public void setDevid(String devid) {
		this.devid = devid;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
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
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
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

	public int getOnline() {
		return online;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	public String getSetid() {
		return setid;
	}

	public void setSetid(String setid) {
		this.setid = setid;
	}

	public int getNch() {
		return nch;
	}

	public void setNch(int nch) {
		this.nch = nch;
	}
	
}
