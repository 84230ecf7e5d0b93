package com.sellavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alronex.ShadowOpenGLESDisplay;
import com.sellavio.bean.TuneWheel;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.OneDayRecordInfo;
import com.sellavio.easysee360.AppDriver;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 6, from the app's start: the video screen of a camera lists the recordings on its SD card by
 * day on the time line, and dragging the time line into one plays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RecordingsTest {
	private final AppDriver app = new AppDriver();

	@After
	public void leave() throws Exception {
		// Leaving by the back key stops the stream and the app's threads before the next test.
		app.close();
	}

	@Test
	public void recordingsListByDayAndOnePlays() throws Exception {
		// Zeroes the frame count, so frames() > 0 below means this test's video.
		ShadowOpenGLESDisplay.reset();
		app.signIn("13800000001", "alice123");
		// the hall camera records 08:00-18:00 every day; its card's last recording is 2016-05-21 12:00
		app.clickRow(R.id.devXListView, 1);
		app.waitFor(() -> ShadowOpenGLESDisplay.frames() > 0 && GetuiApplication.arealist.size() > 0);
		List<String> recorded = new ArrayList<String>();
		for (OneDayRecordInfo area : GetuiApplication.arealist) {
			recorded.add(area.getCurrentDate() + " " + area.getStartTime() + "-" + area.getEndTime());
		}
		assertEquals("2016-05-15 08:00:00-18:00:00", recorded.get(0));
		assertEquals("2016-05-21 08:00:00-12:00:00", recorded.get(recorded.size() - 1));
		// Seven recorded days in a row, each 08:00-18:00 but the last, which ends at 12:00.
		assertEquals(7, recorded.size());
		// one day on the time line for each day with recordings, and today
		assertEquals(8, GetuiApplication.daylist.size());

		// once the time line has taken the list (now on its eighth day; the flag that hands the list
		// over is raised just after the list), drag it back from now to 2016-05-20 10:00
		TuneWheel wheel = (TuneWheel) app.top().findViewById(R.id.tuneWheel);
		// 7 * 24 * 3600 = 604800 s from the wheel's first day, which the value reaches only on the
		// eighth day.
		app.waitFor(() -> wheel.getValue() >= 7 * 24 * 3600);
		// Gives the hand-over flag, raised after the list, time to be set before the drag.
		app.settle(1000);
		int seconds = wheel.getValue() - TuneWheel.getappointtime(GetuiApplication.daylist, "2016-05-20 10:00:00");
		// The wheel moves 30 s per pixel, so going 3600 s back is a 120 px drag to the right.
		float pixels = seconds / 30f;
		// The three events share one down time, as the events of one gesture do.
		long time = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 10 + pixels, 10, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 10 + pixels, 10, 0));
		assertEquals("2016-05-20", wheel.getDatemoveime());

		// the device plays its card from there
		app.waitFor(() -> GlobalArea.getSDPlayerTime() > 0);
		String playing = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(GlobalArea.getSDPlayerTime());
		// Only the tens of the minute are checked, so play that starts a few minutes after 10:00
		// still passes.
		assertTrue(playing, playing.startsWith("2016-05-20 10:0"));
		// the screen shows the recording's time and offers the way back to live video
		TextView shown = (TextView) app.top().findViewById(R.id.tv_time);
		app.waitFor(() -> shown.isShown() && shown.getText().toString().startsWith("10:00"));
		assertTrue(app.top().findViewById(R.id.RL_goto_current_time).isShown());
	}
}
