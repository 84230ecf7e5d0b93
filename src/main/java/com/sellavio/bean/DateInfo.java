package com.sellavio.bean;

/**
 * One day of a record list: year, month and day as the zero-padded parts of "yyyy-MM-dd", and
 * for a record line its hour text and its full time.
 */
public class DateInfo {
	/**
	 * TuneWheel joins year, month and day with "-" and matches the result against a time's first
	 * ten characters. Without zero padding no day would match.
	 */
	private String year;
	private String month;
	private String day;
	private String hour;
	private String correnttime;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getCorrenttime() {
		return correnttime;
	}

	public void setCorrenttime(String correnttime) {
		this.correnttime = correnttime;
	}
}
