/*
 * Holds one sampled reading as strings: a device and zone id, four sample slots, a hardware type
 * id, a sample time, three standby slots, a user name and a server value. Every field starts as
 * "", so getters return null only after a setter has stored null. No field is checked, converted
 * or tied to another, and the accessors only store and return the strings.
 */
package com.sellavio.bean;

public class HW_value_Info {
	private String DevID = "" ;
	private String ZoneID = "" ;

	private String Sample0 = "" ;
	private String Sample1 = "" ;
	private String Sample2 = "" ;
	private String Sample3 = "" ;

	private String HwTid = "";
	private String SampleTime = "";

	/**
	 * Nothing in this class reads the standby fields; they are only stored and returned.
	 */
	private String standby1 = "";
	private String standby2 = "";
	private String standby3 = "";
	
	private String Username = "" ;
	private String Svr= "" ;
	public String getDevID() {
		return DevID;
	}
	public void setDevID(String devID) {
		DevID = devID;
	}
	public String getZoneID() {
		return ZoneID;
	}
	public void setZoneID(String zoneID) {
		ZoneID = zoneID;
	}
	public String getSample0() {
		return Sample0;
	}
	public void setSample0(String sample0) {
		Sample0 = sample0;
	}
	public String getSample1() {
		return Sample1;
	}
	public void setSample1(String sample1) {
		Sample1 = sample1;
	}
	public String getSample2() {
		return Sample2;
	}
	public void setSample2(String sample2) {
		Sample2 = sample2;
	}
	public String getSample3() {
		return Sample3;
	}
	public void setSample3(String sample3) {
		Sample3 = sample3;
	}
	public String getHwTid() {
		return HwTid;
	}
	public void setHwTid(String hwTid) {
		HwTid = hwTid;
	}
	public String getSampleTime() {
		return SampleTime;
	}
	public void setSampleTime(String sampleTime) {
		SampleTime = sampleTime;
	}
	public String getStandby1() {
		return standby1;
	}
	public void setStandby1(String standby1) {
		this.standby1 = standby1;
	}
	public String getStandby2() {
		return standby2;
	}
	public void setStandby2(String standby2) {
		this.standby2 = standby2;
	}
	public String getStandby3() {
		return standby3;
	}
	public void setStandby3(String standby3) {
		this.standby3 = standby3;
	}
	public String getUsername() {
		return Username;
	}
	public void setUsername(String username) {
		Username = username;
	}
	public String getSvr() {
		return Svr;
	}
	public void setSvr(String svr) {
		Svr = svr;
	}
	 
	 
}
