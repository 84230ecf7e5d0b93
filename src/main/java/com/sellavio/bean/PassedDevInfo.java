/*
 * Holds one device entry with a name, id, serial number, application time, an int state and a
 * chosen flag for selection.
 */
package com.sellavio.bean;

public class PassedDevInfo {
	/**
	 * The four strings start empty rather than null, state starts at 0 and chooseflag at false, so
	 * a fresh entry can be read before any setter runs.
	 */
	private String devname = "";
	private String devID = "";
	private String serialNumber = "";
	private String application_time = "";
	private int state;
	private boolean chooseflag = false;

	public String getDevname() {
		return devname;
	}

	public void setDevname(String devname) {
		this.devname = devname;
	}

	public boolean isChooseflag() {
		return chooseflag;
	}

	public void setChooseflag(boolean chooseflag) {
		this.chooseflag = chooseflag;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getApplication_time() {
		return application_time;
	}

	public void setApplication_time(String application_time) {
		this.application_time = application_time;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
