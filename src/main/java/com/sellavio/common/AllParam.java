/*
 * Bundles a generic device request, made of an instruction ID and an XML payload, with the
 * inherited connection fields and a few control values. A request is built with the constructor,
 * then filled by setters or copied whole with setAllParam. print logs it with the password masked.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

public class AllParam extends SvrInfo {
	private static String TAG = "AllParam";
	long  devType;
	boolean flage = false; //是否开启线程数   true 开启，false关闭
	String instructID = "";//指令ID
	String xml = "";
	/**
	 * Starts at 0xff (255) until a caller sets a state.
	 */
	int state = 0xff;
	int remoteState;		//根据远程状态  区分8021 和8029指令
	public void setAllParam(AllParam ap) {
		// A null source is only logged, and all fields keep their current values.
		if(ap==null){
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+ "AllParam  ap is null");
		}else{
			xml =ap.xml;
			devID 	= ap.devID;   
			localIp = ap.localIp;   
			transIP = ap.transIP;
			transport = ap.transport;
			user 	=ap.user;   
			mode =ap.mode;  
			password = ap.password;
			instructID =ap.instructID;
			flage =ap.flage;
			state =ap.state;
			msgPort =ap.msgPort;
			remoteState = ap.remoteState;
			devType = ap.getDevType();
		}  
	}
	public String getXml(){
		return this.xml;
	}
	public void setXml(String xml){
		this.xml =xml;
	}
	
	public String getInstructID() {
		return instructID;
	}
	public void setInstructID(String instructID) {
		this.instructID = instructID;
	}
	public boolean isFlage() {
		return flage;
	}
	public void setFlage(boolean flage) {
		this.flage = flage;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	/**
	 * Sets msgPort to 0 after the SvrInfo constructor runs, so a new request starts with port 0
	 * and remoteState 0 whatever the parent assigned.
	 */
	public AllParam() {
		super();
		this.msgPort =0;
		remoteState =0;
	}
	public void print(String tag,String Line){
		UtilYF.Log(UtilYF.KeyProcess, "parts"+tag, Line
				+" instructID  "+this.instructID+
				" devID "+this.devID+" mode "
				+this.mode+" user "+this.user+" password "
				+"****"+" transport "+this.transport+" transIP "
				+this.transIP+" localIp "+this.localIp+" msgPort "
				+this.msgPort+" remote "+this.remoteState+" flage "+this.flage+" xml "
				+this.xml );
	}
	public int getRemoteState() {
		return remoteState;
	}
	public void setRemoteState(int remoteState) {
		this.remoteState = remoteState;
	}
	public long getDevType() {
		return devType;
	}
	public void setDevType(long devType) {
		this.devType = devType;
	}
	
	
}
