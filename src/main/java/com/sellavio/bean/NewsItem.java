/*
 * One message entry carrying an icon resource, name, text, time, check and flag values, a user, a
 * device id and an alarm type. All fields are public and set once by the constructor.
 */
package com.sellavio.bean;

public class NewsItem {
	public NewsItem(int fileIconRes, String fileName, String fileMsg, String timedate, String ischeck, String isread, String username, boolean isflag, String DevID, String alarmtype) {
		this.fileIconRes = fileIconRes;
		this.fileName = fileName;
		this.fileMsg = fileMsg;
		this.timedate = timedate;
		this.ischeck = ischeck;
		this.username = username;
		this.isflag = isflag;
		this.DevID = DevID;
		this.alarmtype = alarmtype;
		// Only the exact text "true" sets isread; for example "TRUE" gives false. A null isread
		// throws here.
		if (isread.equals("true")) {
			this.isread = true;
		} else {
			this.isread = false;
		}
	}

	public int fileIconRes;
	public String fileName;
	public String fileMsg;
	public String timedate;
	public boolean isread;
	public String ischeck;
	public String username;
	public boolean isflag;
	public String DevID;
	public String alarmtype;
}
