/*
 * Checks that ParaseCardList splits an XML string into one map per record, where each record
 * starts at an id tag and keeps only the tags that were asked for.
 */
package com.syvorix.lib360net.lib;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibXmlPareTest {
	@Test
	public void eachIdStartsARecordWithTheAskedTags() {
		List<Map> cards = LibXmlPare.getInstance().ParaseCardList(
				"<list><card><id>7</id><name>Front</name><skip>x</skip></card><card><id>9</id><name>Back</name></card></list>",
				"id", "name");
		// Two records come back because there are two id tags.
		assertEquals(2, cards.size());
		assertEquals("7 Front", cards.get(0).get("id") + " " + cards.get(0).get("name"));
		// The skip tag of the first card was not asked for, and the second card has none, so get
		// returns null.
		assertEquals("9 Back null", cards.get(1).get("id") + " " + cards.get(1).get("name") + " " + cards.get(1).get("skip"));
	}
}
