/*
 * Holds a lock's name, id, state, online state and battery level, all as strings that start null.
 * The accessors store and return them without any checks or conversion.
 */
package com.sellavio.bean;

public class LockInfo {
	private String Lockname;
	private String LockID;
	private String LockState;
	private String LockOnlineState;
	private String LockBattery;
	public String getLockname() {
		return Lockname;
	}
	public void setLockname(String lockname) {
		Lockname = lockname;
	}
	public String getLockID() {
		return LockID;
	}
	public void setLockID(String lockID) {
		LockID = lockID;
	}
	public String getLockState() {
		return LockState;
	}
	public void setLockState(String lockState) {
		LockState = lockState;
	}
	public String getLockOnlineState() {
		return LockOnlineState;
	}
	public void setLockOnlineState(String lockOnlineState) {
		LockOnlineState = lockOnlineState;
	}
	public String getLockBattery() {
		return LockBattery;
	}
	public void setLockBattery(String lockBattery) {
		LockBattery = lockBattery;
	}
	

}
