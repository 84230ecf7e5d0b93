package com.sellavio.bean;

/**
 * One saved login account (the LoginInfo table): project, login name and password.
 */
public class LoginPSWInfo {
	/**
	 * Fields start empty rather than null, so the getters return "" until a setter stores null.
	 */
	private String project = "";
	private String loginname = "";
	private String password = "";

	public String getProject() {
		return project;
	}
	public void setProject(String project) {
		this.project = project;
	}
	public String getLoginname() {
		return loginname;
	}
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}
