package com.sellavio.activity;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sellavio.ZoomImageView.GestureImageView;
import com.sellavio.easysee360.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Job 7, from the app's start: the picture of a device's alarm is fetched from the server and
 * shown zoomable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DownPictureTest {
	private final AppDriver app = new AppDriver();

	@After
	public void leave() throws Exception {
		app.close();
	}

	@Test
	public void anAlarmPictureIsFetched() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app.signIn("13800000001", "alice123");
		app.top().findViewById(R.id.RL_BTN_alarmnews).performClick();
		app.follow(10);
		// the living room camera's alarm at the front door, 2016-05-20 10:12:30, took a picture
		ListView alarms = (ListView) app.top().findViewById(R.id.mXListView);
		alarms.performItemClick(alarms.getChildAt(3), 3, 3);
		app.follow(10);
		assertTrue(app.top() instanceof NewAlarm);
		app.top().findViewById(R.id.btn_lookpic).performClick();
		app.follow(10);
		assertTrue(app.top() instanceof DownPicture);
		ViewGroup holder = (ViewGroup) app.top().findViewById(R.id.LL_image);
		GestureImageView picture = (GestureImageView) holder.getChildAt(0);
		app.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
		assertTrue(((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() > 0);
	}
}
