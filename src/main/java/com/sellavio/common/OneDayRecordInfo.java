package com.sellavio.common;

/**
 * One recording (or piece of one) within a single day: the day, the file name, and the start and
 * end times.
 */
public class OneDayRecordInfo {
	/**
	 * TuneWheel joins currentDate, a space and a time, then parses the result as "yyyy-MM-dd
	 * HH:mm:ss". A span in any other form, or one whose end is not after its start, is not drawn.
	 */
	String currentDate = "";
	String fileName = "";
	String startTime = "";
	String endTime = "";

	public String getCurrentDate() {
		return currentDate;
	}
	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
