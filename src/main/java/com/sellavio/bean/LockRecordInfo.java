/*
 * Extends SmartDeviceSample with the last opening user name, card id and open time, plus a user
 * name and service address. All five are strings that start null, and the accessors store and
 * return them without checks. The inherited members are not touched here.
 */
package com.sellavio.bean;

import com.dalneTia.SmartDeviceSample;

public class LockRecordInfo extends SmartDeviceSample {
	private String OpenLockUserName;
	private String OpenLockCardID;
	private String LastOpenLockTime;
	private String Username;
	private String  Serviceaddress;

	public String getOpenLockUserName() {
		return OpenLockUserName;
	}

	public void setOpenLockUserName(String openLockUserName) {
		OpenLockUserName = openLockUserName;
	}

	public String getOpenLockCardID() {
		return OpenLockCardID;
	}

	public void setOpenLockCardID(String openLockCardID) {
		OpenLockCardID = openLockCardID;
	}

	public String getLastOpenLockTime() {
		return LastOpenLockTime;
	}

	public void setLastOpenLockTime(String lastOpenLockTime) {
		LastOpenLockTime = lastOpenLockTime;
	}

	public String getUsername() {
		return Username;
	}

	public void setUsername(String username) {
		Username = username;
	}

	public String getServiceaddress() {
		return Serviceaddress;
	}

	public void setServiceaddress(String serviceaddress) {
		Serviceaddress = serviceaddress;
	}
	 
	
}
