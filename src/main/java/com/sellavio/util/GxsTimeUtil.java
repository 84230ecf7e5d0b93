package com.sellavio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The current date and time in the forms that the record lists, charts and the database use
 * ("yyyy-MM-dd HH:mm:ss" for a time, "yyyy-MM-dd" for a day), and conversions to and from
 * milliseconds.
 */
public class GxsTimeUtil {

	private static String format(Date date, String pattern) {
		// A new SimpleDateFormat is made on every call because one instance must not be shared
		// between threads. Locale.US keeps the digits ASCII.
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	/** Now, as "yyyy-MM-dd HH:mm:ss". */
	public static String getnowTime() {
		return format(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	/** Today, as "yyyy-MM-dd". */
	public static String getnowOneDay() {
		return format(new Date(), "yyyy-MM-dd");
	}

	/** This month, as "yyyy-MM". */
	public static String getnowOnemonth() {
		return format(new Date(), "yyyy-MM");
	}

	/** This year, as "yyyy". */
	public static String getnowOneyear() {
		return format(new Date(), "yyyy");
	}

	public static int getnowyear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/** The month of the year, 1 to 12. */
	public static int getnowmonth() {
		// Calendar.MONTH counts from 0, so January is 0 + 1 = 1.
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public static int getnowDAY_OF_MONTH() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/** The hour of the day, 0 to 23. */
	public static int getnowHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	/** The time n days before now, as "yyyy-MM-dd HH:mm:ss". */
	public static String get_N_day_beforedate(int n) {
		Calendar calendar = Calendar.getInstance();
		// This steps back by calendar days and keeps the time of day. For example, n = 30 is the
		// same clock time 30 days ago. A negative n moves forward.
		calendar.add(Calendar.DAY_OF_MONTH, -n);
		return format(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
	}

	/** Milliseconds since 1970 as local "yyyy-MM-dd HH:mm:ss". */
	public static String millisToStringDate(long millis) {
		return format(new Date(millis), "yyyy-MM-dd HH:mm:ss");
	}

	/** A local time in the given pattern as milliseconds since 1970; 0 when it does not parse. */
	public static long string2Millis(String time, String pattern) {
		try {
			// parse reads from the start of the text and can ignore extra characters after the
			// pattern. It is lenient, so month 13 rolls into the next year.
			return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
		} catch (ParseException e) {
			// An unparsable time and 1970 both give 0, so callers cannot tell them apart.
			return 0;
		} catch (NullPointerException e) {
			return 0;
		}
	}
}
