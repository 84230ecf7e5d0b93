package com.sellavio.common;

/**
 * One open or close record of a smart lock, as the lock-record server reports it and as the
 * LockRecordInfo table keeps it. SmartID is the lock's zone id, IdCard the card or user that
 * acted, Action one of REMOTE_OPEN, REMOTE_CLOSE, LOCAL_OPEN, LOCAL_CLOSE.
 */
public class LockRecord {
	/**
	 * These fields have no defaults, so every getter returns null until set, unlike the beans that
	 * start with "". Callers must check for null before comparing, for example on Action.
	 */
	private String DevID;
	private String Time;
	private String AreaName;
	private String SmartID;
	private String IdCard;
	private String Action;
	private String User;
	private String Svr;

	public String getDevID() {
		return DevID;
	}

	public void setDevID(String devID) {
		DevID = devID;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public String getSmartID() {
		return SmartID;
	}

	public void setSmartID(String smartID) {
		SmartID = smartID;
	}

	public String getIdCard() {
		return IdCard;
	}

	public void setIdCard(String idCard) {
		IdCard = idCard;
	}

	public String getAction() {
		return Action;
	}

	public void setAction(String action) {
		Action = action;
	}

	public String getUser() {
		return User;
	}

	public void setUser(String user) {
		User = user;
	}

	public String getSvr() {
		return Svr;
	}

	public void setSvr(String svr) {
		Svr = svr;
	}
}
