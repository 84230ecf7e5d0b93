/*
 * Describes one selectable device-zone row, like those Find1 in GxsThread returns. The name and id
 * fields start as "", and chooseflag starts false until setChooseflag changes it.
 */
package com.sellavio.bean;

public class HardWarechooseDevInfo {
	
	private  String devname = "" ;  
	private String  devID = "" ;       
	private String  ZoneID = "" ;       
	private String ZoneName  = "" ;   
	private boolean chooseflag = false ;
	
	
	 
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
	public String getZoneID() {
		return ZoneID;
	}
	public void setZoneID(String zoneID) {
		ZoneID = zoneID;
	}
	public String getZoneName() {
		return ZoneName;
	}
	public void setZoneName(String zoneName) {
		ZoneName = zoneName;
	}
}
