/*
 * Holds the settings of one AX2 multi-set request on top of the inherited connection fields, and
 * can copy a whole request from another instance so that one object can be refilled from a
 * caller's data.
 */
package com.sellavio.common;

public class AX2MULSetInfo extends SvrInfo {
	
	boolean delFlage;//为输入判断是否要删除攻会
	long devType;		 
	int enable;		//门铃使能
	String retCode;		//门铃号码
	String Instruct;	//指令
	String control;     //权限
	public long getDevType() {
		return devType;
	}
	public void setDevType(long devType) {
		this.devType = devType;
	}
	public int getEnable() {
		return enable;
	}
	public void setEnable(int enable) {
		this.enable = enable;
	}
	public String getRetCode() {
		return retCode;
	}
	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
	public String getInstruct() {
		return Instruct;
	}
	public void setInstruct(String instruct) {
		Instruct = instruct;
	}
	public boolean isDelFlage() {
		return delFlage;
	}
	public void setDelFlage(boolean delFlage) {
		this.delFlage = delFlage;
	}
	public String getControl() {
		return control;
	}
	public void setControl(String control) {
		this.control = control;
	}
	
	
	/**
	 * Overwrites each of this class's six fields and the inherited devID, mode, localIp, msgPort,
	 * user, password, transIP and transport with the values read through ax2's getters. A null ax2
	 * throws NullPointerException on the first read.
	 */
	public void setAX2MULSetInfo(AX2MULSetInfo ax2){	   
		delFlage = ax2.isDelFlage();
		devID = ax2.getDevID();
		devType = ax2.getDevType();
		mode = ax2.getMode();
		enable = ax2.getEnable();
		retCode =  ax2.getRetCode();
		Instruct = ax2.getInstruct();
		localIp = ax2.getLocalIp();
		msgPort = ax2.getMsgPort();
		user = ax2.getUser();
		password = ax2.getPassword();
		transIP = ax2.getTransIP();
		transport =  ax2.getTransport();
		control  = ax2.getControl();
		
	}

}
