package com.sellavio.common;

import com.sellavio.bean.DevListInfo;

/**
 * The alarm-linkage (police service, type 110) state of one device: device id and serial, the
 * service's tid and target, and the state (1 on, 0 off).
 */
public class PoliceServiceInfo {
	String devid = "";
	String devsn = "";
	int tid;
	String target = "";
	int type;
	int state;

	public String getDevid() {
		return devid;
	}
	public void setDevid(String devid) {
		this.devid = devid;
	}
	public String getDevsn() {
		return devsn;
	}
	public void setDevsn(String devsn) {
		this.devsn = devsn;
	}
	public int getTid() {
		return tid;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Makes the entry of a device that the server lists no service for: its id and serial, the
	 * service off.
	 */
	public void setPSI(DevListInfo dev) {
		// dev must not be null. tid, target and type keep whatever they held before, so a reused
		// object carries old service values.
		devid = dev.getDevID();
		devsn = dev.getDevsn();
		state = 0;
	}
}
