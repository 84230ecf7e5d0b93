/*
 * Records one device's observed UDP peer address with a message type and a timestamp, and can take
 * over all of them from another record.
 */
package com.lanviRel;

public class DevUdpModeInfo {

	/**
	 * Set at construction, so a new record counts as updated at the moment it was created; devID
	 * and msgType start as empty strings, while peerIP starts null and peerPort 0.
	 */
	private long updateMills= System.currentTimeMillis();	
	private  String devID="";			  									//服务端唯一标识

	private  String peerIP;                          						//服务端IP地址
	private  int   peerPort;
	private String msgType= "";
	public long getUpdateMills() {
		return updateMills;
	}
	public void setUpdateMills(long updateMills) {
		this.updateMills = updateMills;
	}
	public String getDevID() {
		return devID;
	}
	public void setDevID(String devID) {
		this.devID = devID;
	}
	public String getPeerIP() {
		return peerIP;
	}
	public void setPeerIP(String peerIP) {
		this.peerIP = peerIP;
	}
	public int getPeerPort() {
		return peerPort;
	}
	public void setPeerPort(int peerPort) {
		this.peerPort = peerPort;
	}
	public String getMsgType() {
		return msgType;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	/**
	 * Copies all five fields, reading the peer address fields directly since both objects share
	 * the class; returns false and changes nothing on null.
	 */
	public boolean setDevUdpModeInfo(DevUdpModeInfo	devUdpModeInfo)
	{
		boolean ret=true;

		if(null== devUdpModeInfo)
		{
			ret=false;
		}
		else
		{
			this.devID=devUdpModeInfo.getDevID();
			this.updateMills=devUdpModeInfo.getUpdateMills();
			this.peerIP=devUdpModeInfo.peerIP;
			this.peerPort=devUdpModeInfo.peerPort;
			this.msgType=devUdpModeInfo.getMsgType();
		}

		return ret;
	}
	
	
	
	
	


}
