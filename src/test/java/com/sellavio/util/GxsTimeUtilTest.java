/*
 * Checks the GxsTimeUtil helpers. A record-format time string survives a round trip through
 * milliseconds, and text in another format or null parses to 0. The "now" helpers agree on the
 * day, month and day of the month.
 */
package com.sellavio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GxsTimeUtilTest {

	@Test
	public void timesRoundTripInTheRecordFormat() {
		long millis = GxsTimeUtil.string2Millis("2024-03-01 13:05:09", "yyyy-MM-dd HH:mm:ss");
		assertEquals("2024-03-01 13:05:09", GxsTimeUtil.millisToStringDate(millis));
		assertEquals(0, GxsTimeUtil.string2Millis("01/03/2024", "yyyy-MM-dd HH:mm:ss"));
		assertEquals(0, GxsTimeUtil.string2Millis(null, "yyyy-MM-dd HH:mm:ss"));
	}

	@Test
	public void nowPartsAgree() {
		String day = GxsTimeUtil.getnowOneDay();
		assertTrue(GxsTimeUtil.getnowTime().startsWith(day));
		assertEquals(day.substring(0, 7), GxsTimeUtil.getnowOnemonth());
		assertEquals(Integer.parseInt(day.substring(5, 7)), GxsTimeUtil.getnowmonth());
		assertEquals(Integer.parseInt(day.substring(8, 10)), GxsTimeUtil.getnowDAY_OF_MONTH());
		// The date ten days back is turned into milliseconds and its distance from now is rounded
		// to whole 86400000 ms days, so a gap a few seconds or an hour off still counts as 10.
		long before = GxsTimeUtil.string2Millis(GxsTimeUtil.get_N_day_beforedate(10), "yyyy-MM-dd HH:mm:ss");
		long days = Math.round((System.currentTimeMillis() - before) / 86400000.0);
		assertEquals(10, days);
	}
}
