package com.sellavio.common;

/**
 * One account related (associated) to the logged-in one: its id, account, nickname and real
 * name, and whether the list shows it for editing.
 */
public class RelatedUserInfo {
	String tId = "";
	String account = "";
	String niName = "";
	String realName = "";
	/**
	 * edit is list state only and starts false. The strings start empty rather than null.
	 */
	boolean edit;

	public String gettId() {
		return tId;
	}
	public void settId(String tId) {
		this.tId = tId;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getNiName() {
		return niName;
	}
	public void setNiName(String niName) {
		this.niName = niName;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public boolean isEdit() {
		return edit;
	}
	public void setEdit(boolean edit) {
		this.edit = edit;
	}
}
