/*
 * Holds one smart-home control exchange (action, return code, control XML, device type, detector
 * ID, instruction and four plain long values st0 to st3) on top of the connection fields it
 * inherits from SvrInfo. setSmartHomeControl fills one instance from another, so a single object
 * can be reused across requests.
 */
package com.sellavio.common;

public class SmartHomeControl extends SvrInfo{
	private static final String Tag = "SmartHomeControl";
	String action;
	String retCode;
	String controlXml;
	long devType;
	String samrtDetectorID;
	String Instruct;
	
	/**
	 * st0 to st3 get no meaning in this class; they are stored as given and copied by
	 * setSmartHomeControl with the other fields.
	 */
	long st0;
	long st1;
	long st2;
	long st3;
	
	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getControlXml() {
		return controlXml;
	}

	public void setControlXml(String controlXml) {
		this.controlXml = controlXml;
	}

	public long getDevType() {
		return devType;
	}

	public void setDevType(long devType) {
		this.devType = devType;
	}

	public String getSamrtDetectorID() {
		return samrtDetectorID;
	}

	public void setSamrtDetectorID(String samrtDetectorID) {
		this.samrtDetectorID = samrtDetectorID;
	}

	public String getInstruct() {
		return Instruct;
	}

	public void setInstruct(String instruct) {
		Instruct = instruct;
	}

	/**
	 * Overwrites every instance field declared here, plus the inherited device ID, local IP, trans
	 * IP, transport, user, mode, password and message port, with the values from shc; a null shc
	 * leaves this object unchanged.
	 */
	public int setSmartHomeControl(SmartHomeControl shc){
		int ret = -1;
		if(shc != null){
			action = shc.getAction();
			retCode = shc.getRetCode();
			controlXml = shc.getControlXml();
			devType = shc.getDevType();
			samrtDetectorID =shc.getSamrtDetectorID();
			Instruct = shc.getInstruct();
			devID = shc.getDevID();
			localIp = shc.getLocalIp();
			transIP = shc.getTransIP();
			transport = shc.getTransport();
			user = shc.getUser();
			mode = shc.getMode();
			password =shc.getPassword();
			msgPort = shc.getMsgPort();

			st0 = shc.st0;
			st1 = shc.st1;
			st2 = shc.st2;
			st3 = shc.st3;
		}
			
		return ret;
	}

	public long getSt0() {
		return st0;
	}

	public void setSt0(long st0) {
		this.st0 = st0;
	}

	public long getSt1() {
		return st1;
	}

	public void setSt1(long st1) {
		this.st1 = st1;
	}

	public long getSt2() {
		return st2;
	}

	public void setSt2(long st2) {
		this.st2 = st2;
	}

	public long getSt3() {
		return st3;
	}

	public void setSt3(long st3) {
		this.st3 = st3;
	}
	
	
}
