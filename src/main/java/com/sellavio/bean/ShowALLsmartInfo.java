/*
 * Holds one display group: a zone id and resource as text, a number, and the list of
 * SmartHomeDevInfo entries shown under it.
 */
package com.sellavio.bean;

import java.util.ArrayList;

/**
 * @Description 用于智能控制显示所有列表控件的类
 */
public class ShowALLsmartInfo {
	private String zoneID;
	private String zoneRes = "";
	private int zoneNumebr;
	/**
	 * Stays null until setListinfo is called, and MyThread calls size() on it for every group, so
	 * each group needs a list before a refresh.
	 */
	private ArrayList<SmartHomeDevInfo> listinfo;

	public ShowALLsmartInfo() {
		zoneID = "";
	}

	public String getzoneID() {
		return zoneID;
	}

	public void setzoneID(String tempzoneID) {
		this.zoneID = tempzoneID;
	}

	public int getZoneNumebr() {
		return zoneNumebr;
	}

	public void setZoneNumebr(int tempzoneNumebr) {
		this.zoneNumebr = tempzoneNumebr;
	}

	public ArrayList<SmartHomeDevInfo> getListinfo() {
		return listinfo;
	}

	public void setListinfo(ArrayList<SmartHomeDevInfo> listinfo) {
		this.listinfo = listinfo;
	}

	public String getZoneRes() {
		return zoneRes;
	}

	public void setZoneRes(String zoneRes) {
		this.zoneRes = zoneRes;
	}
}
