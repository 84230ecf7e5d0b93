package com.sellavio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavio.common.FileUtil;
import com.sellavio.easysee360.R;
import com.sellavio.easysee360.AppDriver;
import com.sellavio.standin.CloudStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Job 3, from the app's start: after login the device tab lists the account's devices from the
 * cloud with their names and online state, a device without a picture shows the placeholder, and
 * pulling the list down shows a device that was added to the account meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DevListFragmentTest {
	private AppDriver app;

	@Before
	public void setUp() {
		// Resets the cloud's state so that the device added below is not already bound to the
		// account by an earlier test.
		CloudStandIn.reset();
	}

	@Test
	public void listShowsTheAccountsDevicesAndRefreshes() throws Exception {
		// the living room camera's last picture is on the phone
		File picture = new File(FileUtil.getThumbnailPath() + "AX360A0001.jpeg");
		picture.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A 64 px wide picture; the width checked below tells it apart from the placeholder.
			Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		app = new AppDriver().signIn("13800000001", "alice123");
		app.waitFor(() -> app.shows("Living room") && app.shows("Garage") && app.shows("Shop"));
		// the living room's picture is loaded from the file on another thread
		app.waitFor(() -> ((ImageView) row("Living room").findViewById(R.id.img)).getDrawable().getConstantState() != drawable(R.drawable.pic_default).getConstantState());
		assertSame(drawable(R.drawable.icon_online).getConstantState(), row("Living room").findViewById(R.id.img_online).getBackground().getConstantState());
		assertSame(drawable(R.drawable.icon_online).getConstantState(), row("Garage").findViewById(R.id.img_online).getBackground().getConstantState());
		assertSame(drawable(R.drawable.icon_outline).getConstantState(), row("Shop").findViewById(R.id.img_online).getBackground().getConstantState());
		Drawable placeholder = drawable(R.drawable.pic_default);
		assertSame(placeholder.getConstantState(), ((ImageView) row("Garage").findViewById(R.id.img)).getDrawable().getConstantState());
		Drawable shown = ((ImageView) row("Living room").findViewById(R.id.img)).getDrawable();
		assertNotSame(placeholder.getConstantState(), shown.getConstantState());
		assertEquals(64, ((BitmapDrawable) shown).getBitmap().getWidth());

		// the new camera is bound to the account from another phone; the user pulls the list down
		CloudStandIn.get().addDevice("13800000001", "alice123", "AX360D0004");
		// The new device must be absent before the pull, so that only the refresh can bring it
		// into the list.
		assertEquals(false, app.shows("New camera"));
		View list = app.find("devXListView");
		long down = SystemClock.uptimeMillis();
		// A 400 px downward drag from y=100 over two moves, then released at y=500.
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 100, 500, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, 100, 500, 0));
		app.waitFor(() -> app.shows("New camera"));
	}

	private Drawable drawable(int id) {
		return app.top().getResources().getDrawable(id);
	}

	/** The shown row of the device list whose name is the given one. */
	private View row(String name) {
		// Only rows that are currently laid out are searched. A row scrolled off screen is not
		// found, which is why the screen is 1600 dp tall.
		ViewGroup list = (ViewGroup) app.find("devXListView");
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.TV_cameraName);
			if (title != null && title.getText().toString().equals(name)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name);
	}
}
