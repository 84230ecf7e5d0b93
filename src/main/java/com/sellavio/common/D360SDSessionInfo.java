/*
 * Holds a playback session request on top of the inherited connection fields: instruction ID,
 * worker flag, priority, start and end times, play position, speed and a stop flag. Callers fill
 * it with setters or copy another session with setD360SDSessionInfo.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

public class D360SDSessionInfo extends SvrInfo {

	boolean flage; // 是否开启线程数 true 开启，false关闭
	String instructID;// 指令ID
	int priority;
	/**
	 * The date-time fields are kept as plain strings, and no format is checked here.
	 */
	String startDateTime;
	String endDateTime;
	String playTime;
	int speed;
	int stop; //1 停止，0 取消停止
	
	
	public String getInstructID() {
		return instructID;
	}

	public void setInstructID(String instructID) {
		this.instructID = instructID;
	}

	public boolean isFlage() {
		return flage;
	}

	public void setFlage(boolean flage) {
		this.flage = flage;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
	
	
	/**
	 * A null ap is logged as a serious error and nothing changes. Otherwise the inherited
	 * connection fields, msgPort and every session field except stop are copied directly, so stop
	 * keeps this object's value.
	 */
	public void setD360SDSessionInfo(D360SDSessionInfo ap) {
		if (ap == null) {
			UtilYF.Log(UtilYF.SeriousError, "XX", UtilYF.getLineInfo() + "  ap is null ");
		} else {
			this.devID = ap.devID;
			this.localIp = ap.localIp;
			this.transIP = ap.transIP;
			this.transport = ap.transport;
			this.user = ap.user;
			this.mode = ap.mode;
			this.password = ap.password;
			this.instructID = ap.instructID;
			this.flage = ap.flage;
			this.priority = ap.priority;
			this.startDateTime = ap.startDateTime;
			this.endDateTime = ap.endDateTime;
			this.playTime = ap.playTime;
			this.speed = ap.speed;
			this.msgPort = ap.msgPort;				
		}
	}

	public String getStartDateTime() {
		return startDateTime;
	}

	public void setStartDateTime(String startDateTime) {
		this.startDateTime = startDateTime;
	}

	public String getEndDateTime() {
		return endDateTime;
	}

	public void setEndDateTime(String endDateTime) {
		this.endDateTime = endDateTime;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getStop() {
		return stop;
	}

	public void setStop(int stop) {
		this.stop = stop;
	}
	

}
