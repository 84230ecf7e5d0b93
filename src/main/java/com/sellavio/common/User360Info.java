package com.sellavio.common;

/**
 * The logged-in account as the server describes it: account name, nickname and ckdev, the flag
 * that says whether the account checks its terminals.
 */
public class User360Info {
	String account = "";
	String niname = "";
	/**
	 * ckdev starts as the zero char until set, which is none of the values the server sends.
	 */
	char ckdev;

	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getNiname() {
		return niname;
	}
	public void setNiname(String niname) {
		this.niname = niname;
	}
	public char getCkdev() {
		return ckdev;
	}
	public void setCkdev(char ckdev) {
		this.ckdev = ckdev;
	}

	/**
	 * Copies every field of info. A null info changes nothing.
	 */
	public void setUser360Info(User360Info info) {
		if (info != null) {
			account = info.account;
			niname = info.niname;
			ckdev = info.ckdev;
		}
	}
}
