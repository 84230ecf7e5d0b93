/*
 * A plain holder with a getter and setter for each field and no logic of its own. Every text field
 * starts as an empty string rather than null, so callers get "" until a setter stores something
 * else. The read flag is kept as text, not as a boolean, and the Tid number is a long that starts
 * at 0.
 */
package com.sellavio.lib360.push;

/**
 * One alarm message of a device, as the alarm list on the server gives it and as the alarmInfo
 * table keeps it.
 */
public class DeveceInfo {
	private String devID = "";
	private String devPassword = "";
	private String devName = "";
	private String devLocation = "";
	private String userName = "";
	private String serverAddress = "";
	private String alarmTime = "";
	private String alarmType = "";
	private String Channel = "";
	private String alarmAreaName = "";
	private String downPicName = "";
	/**
	 * Kept as text; starts as "false" until a setter stores another value.
	 */
	private String newsIsRead = "false";
	/**
	 * Stays 0 until setTid is called.
	 */
	private long Tid = 0;
	// 0: picture alarm (fType 16), 1: video alarm (fType 34)
	private int msgType = 0;

	public String getDevID() {
		return devID;
	}
	public void setDevID(String devID) {
		this.devID = devID;
	}
	public String getdevPassword() {
		return devPassword;
	}
	public void setdevPassword(String devPassword) {
		this.devPassword = devPassword;
	}
	public String getdevName() {
		return devName;
	}
	public void setdevName(String devName) {
		this.devName = devName;
	}
	public String getdevLocation() {
		return devLocation;
	}
	public void setdevLocation(String devLocation) {
		this.devLocation = devLocation;
	}
	public String getuserName() {
		return userName;
	}
	public void setuserName(String userName) {
		this.userName = userName;
	}
	public String getServerAddress() {
		return serverAddress;
	}
	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}
	public String getalarmTime() {
		return alarmTime;
	}
	public void setalarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}
	public String getalarmType() {
		return alarmType;
	}
	public void setalarmType(String alarmType) {
		this.alarmType = alarmType;
	}
	public String getChannel() {
		return Channel;
	}
	public void setChannel(String channel) {
		Channel = channel;
	}
	public String getalarmAreaName() {
		return alarmAreaName;
	}
	public void setalarmAreaName(String alarmAreaName) {
		this.alarmAreaName = alarmAreaName;
	}
	public String getdownPicName() {
		return downPicName;
	}
	public void setdownPicName(String downPicName) {
		this.downPicName = downPicName;
	}
	public String getnewsIsRead() {
		return newsIsRead;
	}
	public void setnewsIsRead(String newsIsRead) {
		this.newsIsRead = newsIsRead;
	}
	public long getTid() {
		return Tid;
	}
	public void setTid(long tid) {
		Tid = tid;
	}
	public int getMsgType() {
		return msgType;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
}
