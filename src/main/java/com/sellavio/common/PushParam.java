/*
 * Holds push-registration details for one device. setPush copies them from another instance, and
 * print writes them to the log.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

public class PushParam
{
	private static final String TAG="PushParam";
	String devID;
	String devSN;
	String user;
	String password;
	String keyID;
	boolean state;
	String pushID;
	public String getDevID() {
		return devID;
	}
	public void setDevID(String devID) {
		this.devID = devID;
	}
	public String getDevSN() {
		return devSN;
	}
	public void setDevSN(String devSN) {
		this.devSN = devSN;
	}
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
	public String getKeyID() {
		return keyID;
	}
	public void setKeyID(String keyID) {
		this.keyID = keyID;
	}
	public boolean isState() {
		return state;
	}
	public void setState(boolean state) {
		this.state = state;
	}
	public String getPushID() {
		return pushID;
	} 
	public void setPushID(String pushID) {
		this.pushID = pushID;
	}
	
	/**
	 * A null pp sets only devID and user to empty strings and returns, and devSN, password, keyID,
	 * state and pushID keep their old values. Otherwise all seven fields are replaced.
	 */
	public void setPush(PushParam pp)
	{
		if(pp==null)
		{
			this.devID = "";
			this.user = "";
			return;
		}
		this.devID = pp.getDevID();
		this.devSN = pp.getDevSN();
		this.user = pp.getUser();
		this.password = pp.getPassword();
		this.keyID = pp.getKeyID();
		this.state = pp.isState();
		this.pushID = pp.getPushID();
	}
	public void print(String tag, String Info) 
	{
		// The password is always written as a fixed mask, so its value never reaches the log. The
		// state field is not included in the message.
		UtilYF.Log(UtilYF.KeyProcess,tag , 	Info+" devID  "+
		this.getDevID()+" sn "+this.getDevSN()+"  keyID "+this.getKeyID()+" pushID "+this.getPushID()
		+" user "+this.getUser() +" password "+"******");
	}
}
