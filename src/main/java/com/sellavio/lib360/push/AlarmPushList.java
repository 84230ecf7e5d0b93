package com.sellavio.lib360.push;

/**
 * The push state of one device for the current user, as the push server's bind list gives it.
 */
public class AlarmPushList {
	/**
	 * Every field starts empty or false, so an unfilled entry reads as not pushed.
	 */
	private String devID = "";
	private String devLoc = "";
	private String tidString = "";
	private boolean devPushState = false;

	public String getDevID() {
		return devID;
	}
	public void setDevID(String devID) {
		this.devID = devID;
	}
	public String getDevLoc() {
		return devLoc;
	}
	public void setDevLoc(String devLoc) {
		this.devLoc = devLoc;
	}
	public String getTidString() {
		return tidString;
	}
	public void setTidString(String tidString) {
		this.tidString = tidString;
	}
	public boolean getDevPushState() {
		return devPushState;
	}
	public void setDevPushState(boolean devPushState) {
		this.devPushState = devPushState;
	}
}
