/*
 * Holds everything the app keeps about one smart-home device zone, in plain fields with getters
 * and setters and no checks. The fields fall into groups: shared identity and login values,
 * registration type values, changeable action and state values, virtual-zone links, a switch type,
 * and icon position with further int and text values. MyThread matches these entries by DevID and
 * ZoneID and writes new sample values into them, and the cached lists of them are saved through
 * GetuiApplication.
 */
package com.sellavio.bean;

import com.dalneTia.SmartDeviceSample;

/**
 * Description:智慧家庭设备信息类
 */
public class SmartHomeDevInfo extends SmartDeviceSample {
	// comm
	private String ZoneName;
	/**
	 * ZoneID and DevID together identify an entry when MyThread copies in fresh sample values.
	 */
	private String ZoneID;
	private String Username;
	private String Password;
	private String Serviceaddress;
	private String DevID;
	// regist 2
	private String ZoneType;
	private String ZoneAlarmType;
	// change 5
	private String ZoneAction;
	private String ZoneDelayTime;
	private String ZoneOpenState;
	private String ZoneCanDelete;
	private String ZonecorrectState;
	/**
	 * Stored as an int here, while ShowALLsmartInfo keeps its zoneRes as text, so moving the value
	 * between the two needs a conversion.
	 */
	private int ZoneRes;
	// 虚拟主机
	private String Virtual_ZoneID;
	/**
	 * The only int in the virtual group; the other virtual fields are text.
	 */
	private int Virtual_ZoneIndex;
	private String Virtual_MainZoneID;
	private String Virtual_MainZonename;
	private String Virtual_MainDevname;
	// 开关类型
	private int Switch_Type;
	// 图标坐标
	private int Zone_X;
	/**
	 * Zone_X and Zone_Y are the icon position, paired with Zone_X above; both start at 0.
	 */
	private int Zone_Y;
	private int Zone_LIVE;
	private int Zone_CH;
	private String Zone_BINDV;

	/**
	 * Starts every string as empty and every int as 0. An entry never given a DevID or ZoneID
	 * therefore still answers the equals calls MyThread makes on them, rather than throwing.
	 */
	public SmartHomeDevInfo() {
		ZoneName = "";
		ZoneID = "";
		Username = "";
		Password = "";
		Serviceaddress = "";
		DevID = "";

		ZoneType = "";
		ZoneAlarmType = "";
		ZoneAction = "";
		ZoneDelayTime = "";
		ZoneOpenState = "";
		ZoneCanDelete = "";
		ZonecorrectState = "";
		ZoneRes = 0;

		Virtual_ZoneID = "";
		Virtual_ZoneIndex = 0;
		Virtual_MainZoneID = "";
		Virtual_MainZonename = "";
		Virtual_MainDevname = "";

		Switch_Type = 0;

		Zone_X = 0;
		Zone_Y = 0;
		Zone_LIVE = 0;
		Zone_CH = 0;
		Zone_BINDV = "";
	}

	public String getZoneName() {
		return ZoneName;
	}

	public void setZoneName(String zoneName) {
		ZoneName = zoneName;
	}

	public String getZoneID() {
		return ZoneID;
	}

	public void setZoneID(String zoneID) {
		ZoneID = zoneID;
	}

	public String getUsername() {
		return Username;
	}

	public void setUsername(String username) {
		Username = username;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getServiceaddress() {
		return Serviceaddress;
	}

	public void setServiceaddress(String serviceaddress) {
		Serviceaddress = serviceaddress;
	}

	/**
	 * Overrides SmartDeviceSample, so every DevID read, even one made through a superclass
	 * reference, returns this class's own field.
	 */
	@Override
	public String getDevID() {
		return DevID;
	}

	/**
	 * Writes go only to this class's field.
	 */
	@Override
	public void setDevID(String devID) {
		DevID = devID;
	}

	public String getZoneType() {
		return ZoneType;
	}

	public void setZoneType(String zoneType) {
		ZoneType = zoneType;
	}

	public String getZoneAlarmType() {
		return ZoneAlarmType;
	}

	public void setZoneAlarmType(String zoneAlarmType) {
		ZoneAlarmType = zoneAlarmType;
	}

	public String getZoneAction() {
		return ZoneAction;
	}

	public void setZoneAction(String zoneAction) {
		ZoneAction = zoneAction;
	}

	public String getZoneDelayTime() {
		return ZoneDelayTime;
	}

	public void setZoneDelayTime(String zoneDelayTime) {
		ZoneDelayTime = zoneDelayTime;
	}

	public String getZoneOpenState() {
		return ZoneOpenState;
	}

	public void setZoneOpenState(String zoneOpenState) {
		ZoneOpenState = zoneOpenState;
	}

	public String getZoneCanDelete() {
		return ZoneCanDelete;
	}

	public void setZoneCanDelete(String zoneCanDelete) {
		ZoneCanDelete = zoneCanDelete;
	}

	public String getZonecorrectState() {
		return ZonecorrectState;
	}

	public void setZonecorrectState(String zonecorrectState) {
		ZonecorrectState = zonecorrectState;
	}

	public int getZoneRes() {
		return ZoneRes;
	}

	public void setZoneRes(int zoneRes) {
		ZoneRes = zoneRes;
	}

	public String getVirtual_ZoneID() {
		return Virtual_ZoneID;
	}

	public void setVirtual_ZoneID(String virtual_ZoneID) {
		Virtual_ZoneID = virtual_ZoneID;
	}

	public int getVirtual_ZoneIndex() {
		return Virtual_ZoneIndex;
	}

	public void setVirtual_ZoneIndex(int virtual_ZoneIndex) {
		Virtual_ZoneIndex = virtual_ZoneIndex;
	}

	public String getVirtual_MainZoneID() {
		return Virtual_MainZoneID;
	}

	public void setVirtual_MainZoneID(String virtual_MainZoneID) {
		Virtual_MainZoneID = virtual_MainZoneID;
	}

	public String getVirtual_MainZonename() {
		return Virtual_MainZonename;
	}

	public void setVirtual_MainZonename(String virtual_MainZonename) {
		Virtual_MainZonename = virtual_MainZonename;
	}

	public String getVirtual_MainDevname() {
		return Virtual_MainDevname;
	}

	public void setVirtual_MainDevname(String virtual_MainDevname) {
		Virtual_MainDevname = virtual_MainDevname;
	}

	public int getSwitch_Type() {
		return Switch_Type;
	}

	public void setSwitch_Type(int switch_Type) {
		Switch_Type = switch_Type;
	}

	public int getZone_X() {
		return Zone_X;
	}

	public void setZone_X(int zone_X) {
		Zone_X = zone_X;
	}

	public int getZone_Y() {
		return Zone_Y;
	}

	public void setZone_Y(int zone_Y) {
		Zone_Y = zone_Y;
	}

	public int getZone_LIVE() {
		return Zone_LIVE;
	}

	public void setZone_LIVE(int zone_LIVE) {
		Zone_LIVE = zone_LIVE;
	}

	public int getZone_CH() {
		return Zone_CH;
	}

	public void setZone_CH(int zone_CH) {
		Zone_CH = zone_CH;
	}

	public String getZone_BINDV() {
		return Zone_BINDV;
	}

	public void setZone_BINDV(String zone_BINDV) {
		Zone_BINDV = zone_BINDV;
	}
}
