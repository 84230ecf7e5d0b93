/*
 * Describes a query for a device's alarm list from a start time, tied to a tid and a phone ID.
 * legalInstance checks whether its connection values are usable.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

public class DevAlarmList extends SvrInfo {
	
	private static final String TAG = "DevAlarmList";
	String startTime = "";
	long Tid;
	/**
	 * Declares its own password field, which hides the one in SvrInfo. The overridden getPassword
	 * and setPassword read and write this field.
	 */
	String password = "";
	String phoneID = "";	
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	
	public void setDevAlarmList(DevAlarmList ap){
		if(ap != null){
			this.devID 	= ap.devID;   
	    	this.localIp = ap.localIp;   
	       	this.transIP = ap.transIP;
	        this.transport =  ap.transport;
	        this.user = ap.user;   
	        this.mode = ap.mode;   
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() +" setDevAlarmList "+ap.startTime);
	        this.startTime = ap.startTime;
	        this.password = ap.password;
	        this.Tid = ap.Tid;
	        this.phoneID = ap.phoneID;
		}
	}
	@Override
	public String getPassword() {
		return password;
	}
	@Override
	public void setPassword(String password) {
		this.password = password;
	}
	
	/**
	 * Returns true only when UtilYF.StringValidity accepts devID, transIP, user and password,
	 * transport is at least 256 and mode is not negative. For example, transport 255 with mode 0
	 * gives false.
	 */
	public boolean legalInstance(){
		if(UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), devID,transIP, user, password)){
			if(transport>=256 &&mode>=0)
				return true;
		}
		return false;
	}
	public long getTid() {
		return Tid;
	}
	public void setTid(long tid) {
		Tid = tid;
	}
	public String getPhoneID() {
		return phoneID;
	}
	public void setPhoneID(String phoneID) {
		this.phoneID = phoneID;
	}
	public int print(String tag) {
		UtilYF.Log(UtilYF.KeyProcess, TAG+tag, UtilYF.getLineInfo()+" devID "+devID+" tid " + Tid + " startTime " + startTime+"  user:"+user);
		return 0;
	}
	
	
}
