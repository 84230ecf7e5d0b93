/*
 * Carries one device connection's settings: local, peer-to-peer, forwarding and UDP endpoints,
 * user and password, channel and stream choices, and the CurrentSdFile, CurrentPlayTime and
 * CurrentSpeed playback values. Each getter and setter reads or writes one field with no
 * validation. setInternetSetInfo overwrites most of an existing instance in one call, so a caller
 * can refill a held object instead of replacing its reference.
 */
package com.sellavio.common;

/**
 * Mutable holder for one device connection's settings. The fields are package-private, so any
 * class in com.sellavio.common can read or write them without going through the accessors.
 */
public class InternetSetInfo {
	/**
	 * Leaves every String except CurrentPlayTime null, every int 0 and CurrentSdFile false.
	 * Callers fill the fields through the setters or setInternetSetInfo.
	 */
	public InternetSetInfo() {
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getDevtype() {
		return devtype;
	}

	public void setDevtype(String devtype) {
		this.devtype = devtype;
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
		return this.user;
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

	public int getChn() {
		return chn;
	}

	public void setChn(int chn) {
		this.chn = chn;
	}

	public int getStreamType() {
		return streamType;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	/**
	 * Copies nineteen fields from the argument straight from its fields, bypassing its getters,
	 * and replaces this object's values with them. udpWanIp and udpPort are not in the list, so
	 * they keep whatever this object held before. For example, an instance with udpPort 0 still
	 * reports 0 after copying from a source whose udpPort is nonzero. A null argument throws
	 * NullPointerException at the first field read. Passing this object itself leaves every field
	 * as it was.
	 */
	public void setInternetSetInfo(InternetSetInfo mInternetSetInfo) {
		this.devID = mInternetSetInfo.devID;
		this.localIP = mInternetSetInfo.localIP;
		this.localPort = mInternetSetInfo.localPort;
		this.user = mInternetSetInfo.user;
		this.p2pIp = mInternetSetInfo.p2pIp;
		this.p2pPort = mInternetSetInfo.p2pPort;
		this.fwdHost = mInternetSetInfo.fwdHost;
		this.fwdPort = mInternetSetInfo.fwdPort;
		this.chn = mInternetSetInfo.chn;
		this.streamType = mInternetSetInfo.streamType;
		this.mode = mInternetSetInfo.mode;
		this.Password = mInternetSetInfo.Password;
		this.DevName = mInternetSetInfo.DevName;
		this.streamPlayMode = mInternetSetInfo.streamPlayMode;
		this.CurrentSdFile = mInternetSetInfo.CurrentSdFile;
		this.CurrentPlayTime = mInternetSetInfo.CurrentPlayTime;
		this.CurrentSpeed = mInternetSetInfo.CurrentSpeed;
		this.securityUser = mInternetSetInfo.securityUser;
		this.devtype = mInternetSetInfo.devtype;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getDevName() {
		return DevName;
	}

	public void setDevName(String devName) {
		DevName = devName;
	}

	public int getStreamPlayMode() {
		return streamPlayMode;
	}

	public void setStreamPlayMode(int streamPlayMode) {
		this.streamPlayMode = streamPlayMode;
	}

	/**
	 * Returns false on a fresh instance because of the field initializer below. Only
	 * setCurrentSdFile or setInternetSetInfo changes it.
	 */
	public boolean getCurrentSdFile() {
		return CurrentSdFile;
	}

	public void setCurrentSdFile(boolean currentSdFile) {
		CurrentSdFile = currentSdFile;
	}

	public String getCurrentPlayTime() {
		return CurrentPlayTime;
	}

	public void setCurrentPlayTime(String currentPlayTime) {
		CurrentPlayTime = currentPlayTime;
	}

	public int getCurrentSpeed() {
		return CurrentSpeed;
	}

	public void setCurrentSpeed(int currentSpeed) {
		CurrentSpeed = currentSpeed;
	}

	public String getSecurityUser() {
		return securityUser;
	}

	public void setSecurityUser(String securityUser) {
		this.securityUser = securityUser;
	}

	public String getUdpWanIp() {
		return udpWanIp;
	}

	public void setUdpWanIp(String udpWanIp) {
		this.udpWanIp = udpWanIp;
	}

	public int getUdpPort() {
		return udpPort;
	}

	public void setUdpPort(int udpPort) {
		this.udpPort = udpPort;
	}

	/**
	 * Fields without an initializer start as null (Strings) or 0 (ints). The getters return those
	 * defaults unchanged, so callers must handle null hosts and a port of 0 when the matching
	 * setter was never called.
	 */
	String devID;
	String localIP;
	int localPort;
	String user;
	String p2pIp;
	int p2pPort;
	String fwdHost;
	int fwdPort;
	int mode;
	int chn;
	int streamType;
	String Password;
	String DevName;
	int streamPlayMode;
	/**
	 * These three playback fields have explicit starting values: no current file, speed 0, and a
	 * preset play time. Because of this, a fresh instance never returns null from
	 * getCurrentPlayTime.
	 */
	boolean CurrentSdFile = false;
	String CurrentPlayTime = "1970-01-01 12:00:00";
	int CurrentSpeed = 0;
	String securityUser;
	/**
	 * udpWanIp and udpPort change only through their own setters.
	 */
	String udpWanIp;
	int udpPort;
	String devtype;

}
