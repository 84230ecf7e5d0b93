package com.sellavio.common;

/**
 * One request about the related (associated) accounts: the account, its password, the phone id
 * and the instruction to run.
 */
public class CNRelatedInfo {
	/**
	 * Fields start empty rather than null, so the getters return "" until a setter stores null.
	 * The copy method takes each field as is.
	 */
	String user = "";
	String password = "";
	String phoneID = "";
	String instructID = "";

	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPhoneID() {
		return phoneID;
	}
	public void setPhoneID(String phoneID) {
		this.phoneID = phoneID;
	}
	public String getInstructID() {
		return instructID;
	}
	public void setInstructID(String instructID) {
		this.instructID = instructID;
	}

	/**
	 * Copies every field of info. A null info changes nothing.
	 */
	public void setCNRelatedInfo(CNRelatedInfo info) {
		if (info != null) {
			user = info.user;
			password = info.password;
			phoneID = info.phoneID;
			instructID = info.instructID;
		}
	}
}
