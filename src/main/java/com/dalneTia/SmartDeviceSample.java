/*
 * Holds one sample record for a smart device: the device and owner ids, four sample values and a
 * sample time as strings, and a long lastID. It has plain getters and setters and no validation.
 */
package com.dalneTia;

public class SmartDeviceSample {
	/**
	 * Fields are package-private, so code in this package can set them directly without the
	 * setters.
	 */
	String smartID;//智能设备ID
	long lastID;
	String Sample0;
	String Sample1;
	String Sample2;
	String Sample3;
	String devID;
	String SampleTime;
	
	public String getSampleTime() {
		return SampleTime;
	}
	public void setSampleTime(String sampleTime) {
		SampleTime = sampleTime;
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
	public String getSmartID() {
		return smartID;
	}
	public void setSmartID(String smartID) {
		this.smartID = smartID;
	}
	public long getLastID() {
		return lastID;
	}
	public void setLastID(long lastID) {
		this.lastID = lastID;
	}
	public String getDevID() {
		return devID;
	}
	public void setDevID(String devID) {
		this.devID = devID;
	}
	
}
