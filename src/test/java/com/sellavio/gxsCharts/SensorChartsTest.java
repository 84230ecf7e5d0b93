package com.sellavio.gxsCharts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sellavio.easysee360.AppDriver;
import com.sellavio.easysee360.R;
import com.sellavio.util.GxsTimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 13's charts, from the app's start: Alice opens the air sensor of her living-room camera
 * (stubs/data/smarthome.json: formaldehyde 0.06 mg/m³, 48 % humidity, 23.5 °C) from the smart-home
 * tab; its gauges and its trend draw what the sensor reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SensorChartsTest {
	private final AppDriver app = new AppDriver();

	@Test
	public void sensorGaugesAndTrendDrawTheReadings() throws Exception {
		app.signIn("13800000001", "alice123").waitForText("Living room");
		app.settle(1000).click(R.id.RL_BTN_smarthome).click(R.id.tv_tab_2);
		// the sensor is listed once the list has read the cameras' smart devices
		app.waitFor(() -> {
			ExpandableListView list = shown(app.top().getWindow().getDecorView(), ExpandableListView.class);
			// Every group is expanded again on each try, because groups that arrive later would
			// otherwise stay closed and hide the sensor.
			for (int g = 0; list != null && list.getExpandableListAdapter() != null && g < list.getExpandableListAdapter().getGroupCount(); g++) {
				list.expandGroup(g);
			}
			return app.shows("Bedroom air");
		});
		// the security list's row shows the reading once the sensor's state has come in
		View row = app.findText("Bedroom air");
		// Walks up from the name to the row holding it, so the reading is taken from that same
		// row.
		while (row.getId() != R.id.LL_onesmartinfo) {
			row = (View) row.getParent();
		}
		TextView reading = (TextView) row.findViewById(R.id.TV_nowstateinfo);
		// contentEquals is used because getText returns a CharSequence, not a String.
		app.waitFor(() -> "0.06 mg/m³".contentEquals(reading.getText()));
		assertEquals("0.06 mg/m³", reading.getText().toString());
		app.click(app.findText("Bedroom air")).waitFor(() -> app.top() instanceof CircleChartActivity);
		app.waitForTextOf(R.id.tv_onlinestate, "Online");
		assertEquals("Formaldehyde detector", app.text(R.id.TV_hw_info));
		// the gauges climb to the readings, a step each 30 ms
		String gauges = "[0.06mg/m³, Normal] [48%, Comfortable] [23℃, Comfortable]";
		app.waitFor(() -> gauges.equals(drawn(R.id.circle_view1) + " " + drawn(R.id.circle_view2) + " " + drawn(R.id.circle_view3)));
		assertEquals(gauges, drawn(R.id.circle_view1) + " "
				+ drawn(R.id.circle_view2) + " " + drawn(R.id.circle_view3));

		// the day's counts are made in the background from the samples; the trend redraws every 2 s
		app.click(R.id.BTN_trend).waitFor(() -> app.top() instanceof ChartsActivity);
		app.waitFor(() -> {
			List<String> drawn = drawn(R.id.AreaChart01View);
			// Waits for the same condition asserted below, since a drawing of the trend made
			// before the counts are ready lacks the sample.
			return drawn.indexOf("Time") >= 0 && drawn.subList(drawn.indexOf("Time"), drawn.size()).contains("60");
		});
		List<String> trend = drawn(R.id.AreaChart01View);
		assertTrue(trend.toString(), trend.contains("Formaldehyde concentration") && trend.contains(GxsTimeUtil.getnowOneDay()));
		// the hour's sample (60 µg/m³) among the points drawn after the axes
		assertTrue(trend.toString(), trend.subList(trend.indexOf("Time"), trend.size()).contains("60"));
		// the trend's help tells of this sensor
		app.click(R.id.RL_relevance_action).waitFor(() -> app.top() instanceof ShowHWFAQ);
		assertTrue(app.shows("A formaldehyde detector measures formaldehyde in mg/m³."));
		app.back();

		// back on the sensor's screen, a new name is saved, and said so once
		app.top().finish();
		app.settle(1000).click(R.id.ImgBtn_rename).type(R.id.ET_text, "Bedroom air 2");
		// From here the toasts are counted afresh, so the check below sees only the save's toast.
		ShadowToast.reset();
		// The extra second lets any second toast appear before the count is checked.
		app.click(R.id.btn_neg).waitFor(() -> ShadowToast.shownToastCount() > 0).settle(1000);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Save_successful), ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	/** The texts the view draws. */
	private List<String> drawn(int id) {
		final List<String> texts = new ArrayList<String>();
		// Records only the drawText calls, in the order the view draws them.
		app.top().findViewById(id).draw(new Canvas() {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}

	private static <T> T shown(View view, Class<T> type) {
		// A hidden view's whole subtree is skipped, so a list in a hidden tab is not found.
		if (!view.isShown()) {
			return null;
		}
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = shown(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
