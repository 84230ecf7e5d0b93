package com.sellavio.activity;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.sellavio.ZoomImageView.GestureImageView;
import com.sellavio.easysee360.AppDriver;
import com.sellavio.easysee360.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 7, from the app's start: the picture of a device's alarm is fetched from the server and
 * shown zoomable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DownPictureTest {
	/**
	 * One driver for each test instance, closed after the test.
	 */
	private final AppDriver app = new AppDriver();

	@After
	public void leave() throws Exception {
		// @After runs even when the test fails, so the driver is always closed.
		app.close();
	}

	@Test
	public void anAlarmPictureIsFetched() throws Exception {
		app.signIn("13800000001", "alice123");
		app.click(R.id.RL_BTN_alarmnews);
		// the living room camera's alarm at the front door, 2016-05-20 10:12:30, took a picture
		app.clickRow(R.id.mXListView, 3).waitFor(() -> app.top() instanceof NewAlarm);
		app.click(R.id.btn_lookpic).waitFor(() -> app.top() instanceof DownPicture);
		ViewGroup holder = (ViewGroup) app.top().findViewById(R.id.LL_image);
		// The zoomable view is added at run time as LL_image's first child.
		GestureImageView picture = (GestureImageView) holder.getChildAt(0);
		// The fetched bitmap replaces the view's drawable once it arrives, so this waits for it.
		app.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
		assertTrue(((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() > 0);
	}
}
