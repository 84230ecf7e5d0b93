package com.sellavio.adapter;

/**
 * One record of a record list: the line shown (its time and what happened), whether it is
 * done, and its full time ("yyyy-MM-dd HH:mm:ss") for opening it.
 */
public class ChildStatusEntity {
	/**
	 * The line the record list shows for this record.
	 */
	private String completeTime;
	private boolean isfinished;
	/**
	 * The full time, in "yyyy-MM-dd HH:mm:ss" form, used to open the record.
	 */
	private String correntTime;

	public String getCompleteTime() {
		return completeTime;
	}

	public void setCompleteTime(String completeTime) {
		this.completeTime = completeTime;
	}

	public void setIsfinished(boolean isfinished) {
		this.isfinished = isfinished;
	}

	public String getCorrentTime() {
		return correntTime;
	}

	public void setCorrentTime(String correntTime) {
		this.correntTime = correntTime;
	}
}
