package com.sellavio.common;

/**
 * One alarm message of an electricity meter: the readings of ElectricDeviceState plus the
 * message id, the time it was raised and the alarm type.
 */
public class ElectricDeviceMsgRecord extends ElectricDeviceState {
	/**
	 * msgid and time start empty. alarmType stays 0 until set. The readings come from
	 * ElectricDeviceState.
	 */
	String msgid = "";
	String time = "";
	int alarmType;

	public String getMsgid() {
		return msgid;
	}
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int getAlarmType() {
		return alarmType;
	}
	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}
}
