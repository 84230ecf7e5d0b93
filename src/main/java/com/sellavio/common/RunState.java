/*
 * Keeps one device's alarm, record, secret and signal integers with its ID. The integers start at
 * 0 and the ID starts as an empty string.
 */
package com.sellavio.common;

public class RunState {
	int alarm=0;
	int record=0;
	int secret=0;
	String DevID="";
	int signal=0;
	public int getAlarm() {
		return alarm;
	}
	public void setAlarm(int alarm) {
		this.alarm = alarm;
	}
	public int getRecord() {
		return record;
	}
	public void setRecord(int record) {
		this.record = record;
	}
	public int getSecret() {
		return secret;
	}
	public void setSecret(int secret) {
		this.secret = secret;
	}
	/**
	 * Copies all five fields from rs, including DevID and signal. A null rs throws
	 * NullPointerException.
	 */
	public void setRunState(RunState rs)
	{
		this.alarm = rs.alarm;
		this.record = rs.record;
		this.secret = rs.secret;
		this.DevID = rs.DevID;
		this.signal = rs.signal;
	}
	public String getDevID() {
		return DevID;
	}
	public void setDevID(String devID) {
		DevID = devID;
	}
	public int getSignal() {
		return signal;
	}
	public void setSignal(int signal) {
		this.signal = signal;
	}

}
