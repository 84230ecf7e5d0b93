/*
 * Describes a request to switch a device's mode and Wi-Fi settings: the parent's connection fields
 * plus the Wi-Fi name, password and security type. It is created empty or with connection details,
 * then filled field by field or copied from another request with setChangDeviceMode.
 */
package com.sellavio.common;

/**
 *is360
 *ofUser  开启用户
 *enablewifi 是否开启wifi
 *ssid
 *wifiPassword
 */

public class ChangDeviceMode extends SvrInfo {
	 boolean   is360;
	 boolean  enablewifi;
	 String    ofUser;
	 String  	ssid;
	 String  	wifiPassword;
	 int    securitytype; //（1:NONE, 2:WEP, 3:WPA-PSK, 4:WPA2-PSK）;
	public boolean isIs360() {
		return is360;
	}
	public void setIs360(boolean is360) {
		this.is360 = is360;
	}
	public String getOfUser() {
		return ofUser;
	}
	public void setOfUser(String ofUser) {
		this.ofUser = ofUser;
	}
	public boolean isEnablewifi() {
		return enablewifi;
	}
	public void setEnablewifi(boolean enablewifi) {
		this.enablewifi = enablewifi;
	}
	public String getSsid() {
		return ssid;
	}
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	public String getWifiPassword() {
		return wifiPassword;
	}
	public void setWifiPassword(String wifiPassword) {
		this.wifiPassword = wifiPassword;
	}
	public int getSecuritytype() {
		return securitytype;
	}
	public void setSecuritytype(int securitytype) {
		this.securitytype = securitytype;
	}
	
	public  ChangDeviceMode(){
		super();
	}
	
	/**
	 * Passes the six connection values to the matching SvrInfo constructor. This class's own
	 * fields are not set here and stay at Java defaults (false, null, 0).
	 */
	public ChangDeviceMode(String devID, String localIp, String transIP,
			int transport, String user, int mode) {
		super(devID, localIp, transIP, transport, user, mode);
	}
	
	/**
	 * Returns false and leaves this object unchanged when cdm is null. Otherwise it copies all of
	 * its own fields and the inherited connection fields, msgPort included, and returns true.
	 */
	public boolean setChangDeviceMode(ChangDeviceMode cdm){
		boolean ret =false;
		if(cdm!=null){
			 
				devID =		cdm.getDevID();				
				enablewifi =  cdm.isEnablewifi();		
				is360	=       cdm.is360;			
				localIp	=	cdm.getLocalIp();					
				transIP		= cdm.getTransIP();				
				transport 	= cdm.getTransport();			
				user =  	cdm.getUser();
				mode	=	cdm.getMode();				
				password =   cdm.getPassword();		
				msgPort =  cdm.getMsgPort();
				ofUser = cdm.getOfUser();
				ssid = cdm.getSsid();
				wifiPassword =  cdm.getWifiPassword();
				securitytype =  cdm.getSecuritytype();		
				ret =true;
		}
		return ret;
	}
}
