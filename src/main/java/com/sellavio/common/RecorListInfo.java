package com.sellavio.common;

/**
 * One recording span on the SD card, start and end as Unix times in seconds.
 */
public class RecorListInfo {
	/**
	 * long holds the seconds without overflow. Both times stay 0 until set.
	 */
	long startTime;
	long endTime;

	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * Copies both times of info. A null info changes nothing.
	 */
	public void setRecorListInfo(RecorListInfo info) {
		if (info != null) {
			startTime = info.startTime;
			endTime = info.endTime;
		}
	}
}
