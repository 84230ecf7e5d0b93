/*
 * Stores a top server and a work server, each with a port, plus the last user name, password and
 * login time. Plain accessors handle single fields, and setLoginInfo copies a whole instance at
 * once.
 */
package com.sellavio.common;

public class LoginInfo {
	String topSvr;
	int topPort;
	String workSvr;
	int workPort;
	String lastUser;
	String password;
	String lastLoginTime;

	public String getTopSvr() {
		return topSvr;
	}

	public void setTopSvr(String topSvr) {
		this.topSvr = topSvr;
	}

	public int getTopPort() {
		return topPort;
	}

	public void setTopPort(int topPort) {
		this.topPort = topPort;
	}

	public String getWorkSvr() {
		return workSvr;
	}

	public void setWorkSvr(String workSvr) {
		this.workSvr = workSvr;
	}

	public int getWorkPort() {
		return workPort;
	}

	public void setWorkPort(int workPort) {
		this.workPort = workPort;
	}

	public String getLastUser() {
		return lastUser;
	}

	public void setLastUser(String lastUser) {
		this.lastUser = lastUser;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	/**
	 * Replaces all seven fields with the argument's values, reading them through its getters. A
	 * null argument throws NullPointerException, and passing this object itself leaves it
	 * unchanged.
	 */
	public void setLoginInfo(LoginInfo li) {
		this.topSvr = li.getTopSvr();
		this.topPort = li.getTopPort();
		this.workSvr = li.getWorkSvr();
		this.workPort = li.getWorkPort();
		this.lastUser = li.getLastUser();
		this.password = li.getPassword();
		this.lastLoginTime = li.getLastLoginTime();
	}
}
