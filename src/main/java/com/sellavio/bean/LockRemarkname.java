/*
 * Plain holder for one card record's remark name, tied to a zone, a device, a card, a user and a
 * server string. The class adds no checks or defaults, so it is only a container for those six
 * values.
 */
package com.sellavio.bean;

public class LockRemarkname {
	/**
	 * Every field starts as null until its setter is called, and the setters store whatever they
	 * are given.
	 */
	private String ZoneID;
	private String CardRemakename;
	private String DevID;
	private String CardID;
	private String Username;
	private String Svr;

	public String getZoneID() {
		return ZoneID;
	}

	public void setZoneID(String zoneID) {
		ZoneID = zoneID;
	}

	public String getCardRemakename() {
		return CardRemakename;
	}

	public void setCardRemakename(String cardRemakename) {
		CardRemakename = cardRemakename;
	}

	public String getDevID() {
		return DevID;
	}

	public void setDevID(String devID) {
		DevID = devID;
	}

	public String getCardID() {
		return CardID;
	}

	public void setCardID(String cardID) {
		CardID = cardID;
	}

	public String getUsername() {
		return Username;
	}

	public void setUsername(String username) {
		Username = username;
	}

	public String getSvr() {
		return Svr;
	}

	public void setSvr(String svr) {
		Svr = svr;
	}
}
