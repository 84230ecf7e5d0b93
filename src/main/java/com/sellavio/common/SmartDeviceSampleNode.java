/*
 * Plain holder for six string fields that tie a user, password, device, phone and smart ID to a
 * last ID, plus a method that copies all six from another node.
 */
package com.sellavio.common;

public class SmartDeviceSampleNode {
	String user ;
	String password;
	String devID ;
	String phoneID;
	String smartID;
	String lastId;
	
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
	public String getDevID() {
		return devID;
	}
	public void setDevID(String devID) {
		this.devID = devID;
	}
	public String getPhoneID() {
		return phoneID;
	}
	public void setPhoneID(String phoneID) {
		this.phoneID = phoneID;
	}
	public String getSmartID() {
		return smartID;
	}
	public void setSmartID(String smartID) {
		this.smartID = smartID;
	}
	public String getLastId() {
		return lastId;
	}
	public void setLastId(String lastId) {
		this.lastId = lastId;
	}
	
	/**
	 * Copies the six fields straight from sdsn. It returns -1 both for a null sdsn, when nothing
	 * is copied, and after a full copy, so the result does not show whether the copy happened.
	 */
	public int setSmartDeviceSampleNode(SmartDeviceSampleNode sdsn)
	{
		int res = -1 ;
		if (sdsn ==null)
		{
			return res ;
		}
		
		this.lastId = sdsn.lastId ;
		this.user = sdsn.user;
		this.password = sdsn.password;
		this.phoneID = sdsn.phoneID;
		this.smartID = sdsn.smartID;
		this.devID = sdsn.devID ;
		return res;
		
	}
}
