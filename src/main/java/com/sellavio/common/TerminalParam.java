/*
 * Carries a terminal's account and binding data (user, password, identifier, return code, bind ID,
 * verification code, description, enable flag and instruction ID) between callers.
 * setTerminalParam fills one instance from another, and print writes most fields to the log
 * through UtilYF.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

public class TerminalParam {
	 private static String TAG  = "TerminalParam";
	 String user;
	 String password;
	 String identifier;
	 String retCode;
	 int bindID;
	 String verifyCode;
	 String dsc;
	 boolean enable;
	 String InstructID;
	 /**
	  * flage is neither copied by setTerminalParam nor logged by print, so it keeps its own value
	  * across a copy.
	  */
	 boolean flage;
	 
	public String getInstructID() {
		return InstructID;
	}
	public void setInstructID(String instructID) {
		InstructID = instructID;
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
	public String getIdentifier() {
		return identifier;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public String getVerifyCode() {
		return verifyCode;
	}
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
	public String getDsc() {
		return dsc;
	}
	public void setDsc(String dsc) {
		this.dsc = dsc;
	}
	public boolean isEnable() {
		return enable;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	/**
	 * Overwrites nine fields from tp and leaves flage untouched; a null tp changes nothing.
	 */
	public void setTerminalParam(TerminalParam tp){
		 if(tp != null){
			 InstructID = tp.InstructID;
			 user = tp.user;
			 password = tp.password;
			 identifier = tp.identifier;
			 bindID = tp.bindID;
			 verifyCode = tp.verifyCode;
			 dsc = tp.dsc;
			 enable = tp.enable;
			 retCode = tp.retCode;
		 }
	 }
	public String getRetCode() {
		return retCode;
	}
	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
	public int getBindID() {
		return bindID;
	}
	public void setBindID(int bindID) {
		this.bindID = bindID;
	}
	public boolean isFlage() {
		return flage;
	}
	public void setFlage(boolean flage) {
		this.flage = flage;
	}
	/**
	 * Writes one log line at the UtilYF.SeriousError level, prefixed by UtilYF.getLineInfo(), with
	 * user, identifier, description, enable flag, return code, instruction ID and bind ID;
	 * verifyCode and flage are not written.
	 */
	public void print(){
		 // the password is masked so it never reaches the log
		 UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+ " user " +user
				 + " pp " + "***" + "  ide: " +getIdentifier()
				 + "  dsc  " + getDsc()+ "  ena " + enable + " ret  " + this.getRetCode()
				 + " inis  " + this.getInstructID() + " bindID " + bindID);
	 }
}
