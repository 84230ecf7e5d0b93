/*
 * Launches ELC_alarmShow from an Intent carrying a meter id, three readings and an alarm word. It
 * then reads back each reading's text, tagged with a color word taken from its text color, along
 * with the visibility of the fault rows. Two alarm words are checked: a mixed one, and zero.
 */
package com.sellavio.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An alarm's alarm word as ELC_alarmShow shows it: bits 0-10 alarms, bits 16-24 warnings. */
@RunWith(RobolectricTestRunner.class)
public class ELC_alarmShowTest {
	/**
	 * Each launch uses the same user name, meter id and readings, so only the alarm word differs
	 * between calls. setup() takes the activity through to resumed before it is returned.
	 */
	private Activity show(int alarmType) {
		GetuiApplication.UserName = "13800000001";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ELC_alarmShow.class)
				.putExtra("elc_ID", "25010001").putExtra("A_C_VALUE", "36.2℃").putExtra("A_I_VALUE", "41.5A")
				.putExtra("B_I_VALUE", "9.8A").putExtra("alarmtype", alarmType);
		return Robolectric.buildActivity(ELC_alarmShow.class, intent).setup().get();
	}

	private static String shown(Activity activity, int id) {
		TextView view = (TextView) activity.findViewById(id);
		// Text in #FF6600 reads as yellow and #E25065 as red. Any other color reads as blue.
		return view.getText() + (view.getCurrentTextColor() == Color.parseColor("#FF6600") ? " yellow"
				: view.getCurrentTextColor() == Color.parseColor("#E25065") ? " red" : " blue");
	}

	@Test
	public void warningOutranksAlarmAndTheFaultRowsShowTheirOwnBits() {
		// A temperature: alarm and warning; A current: alarm; three-phase fault; switch 2 only
		Activity activity = show((1 << 0) | (1 << 16) | (1 << 4) | (1 << 8) | (1 << 10));
		assertEquals("36.2℃ Warning yellow", shown(activity, R.id.TV_A_C_VALUE));
		assertEquals("41.5A Alarm red", shown(activity, R.id.TV_A_I_VALUE));
		// Bit 5, the B-phase current alarm in ElectricHandlerTest, is clear, so that reading stays
		// normal.
		assertEquals("9.8A Normal blue", shown(activity, R.id.TV_B_I_VALUE));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.LL_three_phase).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.LL_Switch).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tv_Switch1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_Switch2).getVisibility());

		// An all-zero word leaves every reading normal and hides both fault rows.
		activity = show(0);
		assertEquals("36.2℃ Normal blue", shown(activity, R.id.TV_A_C_VALUE));
		assertEquals(View.GONE, activity.findViewById(R.id.LL_three_phase).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.LL_Switch).getVisibility());
	}
}
