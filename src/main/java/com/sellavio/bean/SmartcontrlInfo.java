package com.sellavio.bean;

/**
 * Holds one smart-control tile: a zone id and name, a remote icon resource kept as text, and an
 * int open state.
 */
public class SmartcontrlInfo {
	private String zonename;
	private String ZoneID;
	private String ZoneREMOTE_RES;
	private int zoneopenstate;

	/**
	 * The icon argument is stored as ZoneREMOTE_RES, and the state is passed through
	 * setZoneopenstate, so changing that setter also changes construction.
	 */
	public SmartcontrlInfo(String ZoneID, String zonename, String iconRes, int zonestate) {
		this.ZoneID = ZoneID;
		this.zonename = zonename;
		ZoneREMOTE_RES = iconRes;
		setZoneopenstate(zonestate);
	}

	public String getZonename() {
		return zonename;
	}

	public void setZonename(String zonename) {
		this.zonename = zonename;
	}

	public String getZoneID() {
		return ZoneID;
	}

	public void setZoneID(String zoneID) {
		ZoneID = zoneID;
	}

	public String getZoneREMOTE_RES() {
		return ZoneREMOTE_RES;
	}

	public void setZoneREMOTE_RES(String zoneREMOTE_RES) {
		ZoneREMOTE_RES = zoneREMOTE_RES;
	}

	public int getZoneopenstate() {
		return zoneopenstate;
	}

	public void setZoneopenstate(int zoneopenstate) {
		this.zoneopenstate = zoneopenstate;
	}
}
