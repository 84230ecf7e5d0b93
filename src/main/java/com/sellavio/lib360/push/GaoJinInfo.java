package com.sellavio.lib360.push;

/**
 * One alarm file to fetch from the push server: device, alarm time and file type (16 picture,
 * 34 video).
 */
public class GaoJinInfo {
	private String DevId = "";
	/**
	 * The file type is kept as text, "16" or "34"; DeveceInfo's msgType keeps it as 0 or 1.
	 */
	private String FType = "";
	private String Time = "";

	public String getDevId() {
		return DevId;
	}
	public void setDevId(String devId) {
		DevId = devId;
	}
	public String getFType() {
		return FType;
	}
	public void setFType(String fType) {
		FType = fType;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
}
