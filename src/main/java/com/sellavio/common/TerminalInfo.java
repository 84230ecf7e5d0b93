package com.sellavio.common;

/**
 * One phone (terminal) bound to the account: bind id, IMEI, description, enable flag, last
 * login address and time, where it was added, and its type (1 for the main phone).
 */
public class TerminalInfo {
	/**
	 * Strings start empty. en starts false and type starts 0, so a phone with no type set is not
	 * the main phone.
	 */
	String id = "";
	String imei = "";
	String desc = "";
	boolean en;
	String ip = "";
	String time = "";
	String add = "";
	int type;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public boolean isEn() {
		return en;
	}
	public void setEn(boolean en) {
		this.en = en;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getAdd() {
		return add;
	}
	public void setAdd(String add) {
		this.add = add;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
