/*
 * Holds one pan/tilt request as plain fields with a getter and setter each, and setPtzCommand
 * copies another command into this one field by field. Fields are package-private and start as
 * empty strings or 0, so a new command returns no null until a setter is passed one.
 */
package com.syvorix.lib360net.Data;

/**
 * One pan/tilt command for a device: direction, speed and steps (x and y), the server and
 * account that carry it, the device's LAN address and connect mode, and the code that the
 * answer is tagged with.
 */
public class PTZCommand {
	String instruct = "";
	String retCode = "";
	String svr = "";
	/**
	 * Integer, not int: a null set here is kept and throws if the caller unboxes it.
	 */
	Integer port = 0;
	String user = "";
	String password = "";
	String phoneID = "";
	String lanIP = "";
	Integer lanPort = 0;
	Integer mode = 0;
	String devID = "";
	Integer direction = 0;
	Integer speed = 0;
	Integer step = 0;
	Integer stepY = 0;

	public String getInstruct() {
		return instruct;
	}
	public void setInstruct(String instruct) {
		this.instruct = instruct;
	}
	public String getRetCode() {
		return retCode;
	}
	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
	public String getSvr() {
		return svr;
	}
	public void setSvr(String svr) {
		this.svr = svr;
	}
	public Integer getPort() {
		return port;
	}
	public void setPort(Integer port) {
		this.port = port;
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
	public String getPhoneID() {
		return phoneID;
	}
	public void setPhoneID(String phoneID) {
		this.phoneID = phoneID;
	}
	public String getLanIP() {
		return lanIP;
	}
	public void setLanIP(String lanIP) {
		this.lanIP = lanIP;
	}
	public Integer getLanPort() {
		return lanPort;
	}
	public void setLanPort(Integer lanPort) {
		this.lanPort = lanPort;
	}
	public Integer getMode() {
		return mode;
	}
	public void setMode(Integer mode) {
		this.mode = mode;
	}
	public String getDevID() {
		return devID;
	}
	public void setDevID(String devID) {
		this.devID = devID;
	}
	public Integer getDirection() {
		return direction;
	}
	public void setDirection(Integer direction) {
		this.direction = direction;
	}
	public Integer getSpeed() {
		return speed;
	}
	public void setSpeed(Integer speed) {
		this.speed = speed;
	}
	public Integer getStep() {
		return step;
	}
	public void setStep(Integer step) {
		this.step = step;
	}
	public Integer getStepY() {
		return stepY;
	}
	public void setStepY(Integer stepY) {
		this.stepY = stepY;
	}

	/**
	 * Copies every field of cmd. A null cmd changes nothing.
	 */
	public void setPtzCommand(PTZCommand cmd) {
		if (cmd != null) {
			// Assigned directly, not through the setters. String and Integer values cannot change,
			// so sharing them leaves the two commands independent.
			instruct = cmd.instruct;
			retCode = cmd.retCode;
			svr = cmd.svr;
			port = cmd.port;
			user = cmd.user;
			password = cmd.password;
			phoneID = cmd.phoneID;
			lanIP = cmd.lanIP;
			lanPort = cmd.lanPort;
			mode = cmd.mode;
			devID = cmd.devID;
			direction = cmd.direction;
			speed = cmd.speed;
			step = cmd.step;
			// Any field added to the class needs a line here too, or copies will keep this
			// object's old value for it.
			stepY = cmd.stepY;
		}
	}
}
