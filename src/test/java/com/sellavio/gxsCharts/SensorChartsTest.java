package com.sellavio.gxsCharts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sellavio.easysee360.R;
import com.sellavio.util.GxsTimeUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 13's charts, from the app's start: Alice opens the air sensor of her living-room camera
 * (stubs/data/smarthome.json: formaldehyde 0.06 mg/m³, 48 % humidity, 23.5 °C) from the smart-home
 * tab; its gauges and its trend draw what the sensor reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SensorChartsTest {
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private long idled = System.currentTimeMillis();

	@Test
	public void sensorGaugesAndTrendDrawTheReadings() throws Exception {
		// a phone with its storage mounted and its clock set
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		Application app = RuntimeEnvironment.getApplication();
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		((TextView) view(R.id.et_username)).setText("13800000001");
		((TextView) view(R.id.et_password)).setText("alice123");
		view(R.id.btn_login).performClick();
		// the device list, once the login is through
		for (int i = 0; i < 150 && showing(top().getWindow().getDecorView(), "Living room") == null; i++) {
			run(200);
		}
		run(1000);
		view(R.id.RL_BTN_smarthome).performClick();
		view(R.id.tv_tab_2).performClick();
		View sensor = null;
		for (int i = 0; i < 100 && sensor == null; i++) {
			run(300);
			ExpandableListView list = shown(top().getWindow().getDecorView(), ExpandableListView.class);
			for (int g = 0; list != null && list.getExpandableListAdapter() != null && g < list.getExpandableListAdapter().getGroupCount(); g++) {
				list.expandGroup(g);
			}
			sensor = showing(top().getWindow().getDecorView(), "Bedroom air");
		}
		// the security list's row shows the reading once the sensor's state has come in
		View row = sensor;
		while (row.getId() != R.id.LL_onesmartinfo) {
			row = (View) row.getParent();
		}
		TextView reading = (TextView) row.findViewById(R.id.TV_nowstateinfo);
		for (int i = 0; i < 100 && !"0.06 mg/m³".contentEquals(reading.getText()); i++) {
			run(300);
		}
		assertEquals("0.06 mg/m³", reading.getText().toString());
		while (!sensor.isClickable()) {
			sensor = (View) sensor.getParent();
		}
		sensor.performClick();
		run(1000);
		assertTrue(top() instanceof CircleChartActivity);
		for (int i = 0; i < 60 && !"Online".contentEquals(((TextView) top().findViewById(R.id.tv_onlinestate)).getText()); i++) {
			run(300);
		}
		run(1000);
		assertEquals("[0.06mg/m³, Normal] [48%, Comfortable] [23℃, Comfortable]", drawn(R.id.circle_view1) + " "
				+ drawn(R.id.circle_view2) + " " + drawn(R.id.circle_view3));

		top().findViewById(R.id.BTN_trend).performClick();
		run(2500);
		assertTrue(top() instanceof ChartsActivity);
		List<String> trend = drawn(R.id.AreaChart01View);
		assertTrue(trend.toString(), trend.contains("Formaldehyde concentration") && trend.contains(GxsTimeUtil.getnowOneDay()));
		// the hour's sample (60 µg/m³) among the points drawn after the axes
		assertTrue(trend.toString(), trend.subList(trend.indexOf("Time"), trend.size()).contains("60"));

		// back on the sensor's screen, a new name is saved, and said so once
		top().finish();
		run(1000);
		view(R.id.ImgBtn_rename).performClick();
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ET_text)).setText("Bedroom air 2");
		ShadowToast.reset();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
		for (int i = 0; i < 150 && ShadowToast.shownToastCount() == 0; i++) {
			run(200);
		}
		assertEquals(app.getString(R.string.Save_successful), ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	/** The texts the view draws. */
	private List<String> drawn(int id) {
		final List<String> texts = new ArrayList<String>();
		top().findViewById(id).draw(new Canvas() {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}

	/** The view, once the current screen shows it (at most 30 s). */
	private View view(int id) throws Exception {
		for (int i = 0; i < 150; i++) {
			View view = top().findViewById(id);
			if (view != null && view.isShown()) {
				return view;
			}
			run(200);
		}
		throw new AssertionError("no " + top().getResources().getResourceEntryName(id) + " on " + top().getClass().getSimpleName());
	}

	private Activity top() {
		return stack.peek().get();
	}

	/** Lets the app run for about ms milliseconds with its clock, following the screens it opens. */
	private void run(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		do {
			Thread.sleep(20);
			long now = System.currentTimeMillis();
			ShadowLooper.idleMainLooper(now - idled, TimeUnit.MILLISECONDS);
			idled = now;
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				start(next);
			} else if (stack.size() > 1 && top().isFinishing()) {
				stack.pop().pause().stop().destroy();
				stack.peek().restart().resume();
			}
		} while (System.currentTimeMillis() < end);
	}

	private void start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		if (!stack.isEmpty()) {
			stack.peek().pause();
		}
		ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
		if (!stack.isEmpty()) {
			stack.peek().stop();
		}
		stack.push(next);
	}

	private static <T> T shown(View view, Class<T> type) {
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

	private static View showing(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = showing(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
