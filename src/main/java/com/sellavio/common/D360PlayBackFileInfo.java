/*
 * Groups the playback records found for one date: the date string, a record count and the list of
 * per-day record entries.
 */
package com.sellavio.common;

import java.util.List;

public class D360PlayBackFileInfo {

	/**
	 * list starts as null, not empty, so callers must check it before iterating. count is stored
	 * as given and is never derived from the list size.
	 */
	public D360PlayBackFileInfo() {
		this.currentDate = "";
		this.count = 0;
		this.list = null;
	}

	public D360PlayBackFileInfo(String currentDate, int count, List<OneDayRecordInfo> list) {
		this.currentDate = currentDate;
		this.count = count;
		this.list = list;
	}

	String currentDate;
	int count;
	List<OneDayRecordInfo> list;

	public String getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<OneDayRecordInfo> getList() {
		return list;
	}

	public void setList(List<OneDayRecordInfo> list) {
		this.list = list;
	}

}
