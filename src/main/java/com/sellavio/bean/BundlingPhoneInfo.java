/*
 * Holds one bound phone's login details, with empty strings and zeros as defaults, so an unset
 * field reads as empty rather than null.
 */
package com.sellavio.bean;

/**
 * One phone bound to the account, as the terminal list of the server gives it. IsMainPhone is 1
 * for the main phone; BindID is the server's id of the binding.
 */
public class BundlingPhoneInfo {
	/**
	 * Flag for the list's edit state; false until set.
	 */
	private boolean IsEdit = false;
	private int IsMainPhone = 0;
	private String PhoneLoginLocation = "";
	private String PhoneLoginIP = "";
	/**
	 * Kept as text exactly as set; no date parsing is done here.
	 */
	private String PhoneLoginTime = "";
	private String PhoneIMEI = "";
	private String PhoneName = "";
	private int BindID = 0;

	public boolean isIsEdit() {
		return IsEdit;
	}

	public void setIsEdit(boolean isEdit) {
		IsEdit = isEdit;
	}

	/**
	 * Gives the raw int flag rather than a boolean; callers compare it with 1 themselves.
	 */
	public int getMainPhoneflag() {
		return IsMainPhone;
	}

	public void setIsMainPhone(int isMainPhone) {
		IsMainPhone = isMainPhone;
	}

	public String getPhoneLoginLocation() {
		return PhoneLoginLocation;
	}

	public void setPhoneLoginLocation(String phoneLoginLocation) {
		PhoneLoginLocation = phoneLoginLocation;
	}

	public String getPhoneLoginIP() {
		return PhoneLoginIP;
	}

	public void setPhoneLoginIP(String phoneLoginIP) {
		PhoneLoginIP = phoneLoginIP;
	}

	public String getPhoneLoginTime() {
		return PhoneLoginTime;
	}

	public void setPhoneLoginTime(String phoneLoginTime) {
		PhoneLoginTime = phoneLoginTime;
	}

	public String getPhoneIMEI() {
		return PhoneIMEI;
	}

	public void setPhoneIMEI(String phoneIMEI) {
		PhoneIMEI = phoneIMEI;
	}

	public String getPhoneName() {
		return PhoneName;
	}

	public void setPhoneName(String phoneName) {
		PhoneName = phoneName;
	}

	public int getBindID() {
		return BindID;
	}

	public void setBindID(int bindID) {
		BindID = bindID;
	}
}
