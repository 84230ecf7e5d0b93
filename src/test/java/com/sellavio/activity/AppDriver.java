package com.sellavio.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.sellavio.easysee360.R;
import com.sellavio.standin.DeviceStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user does: starts it from the launcher, follows the activities it starts
 * and lets the main looper and the background threads run.
 */
public class AppDriver {
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

	/** Starts the app and signs in; leaves the device list on screen. */
	public AppDriver signIn(String user, String password) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		follow(20);
		((EditText) top().findViewById(R.id.et_username)).setText(user);
		((EditText) top().findViewById(R.id.et_password)).setText(password);
		top().findViewById(R.id.btn_login).performClick();
		follow(40);
		return this;
	}

	/** Taps the row of the device list (1 is the first device). */
	public void openDevice(int row) throws Exception {
		ListView list = (ListView) top().findViewById(R.id.devXListView);
		list.performItemClick(list.getChildAt(row), row, row);
		follow(10);
	}

	/** Leaves the app with the back key, screen by screen, so its streams and threads stop. */
	public void close() throws Exception {
		while (!stack.isEmpty()) {
			Activity activity = top();
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			pass(1000);
			if (!activity.isFinishing()) {
				activity.finish();
			}
			stack.pop().pause().stop().destroy();
			if (!stack.isEmpty()) {
				stack.peek().restart().resume();
			}
		}
		// the device stops sending when the phone is gone
		DeviceStream.halt();
		pass(1500);
	}

	public Activity top() {
		return stack.peek().get();
	}

	public void start(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		if (!stack.isEmpty()) {
			stack.peek().pause();
		}
		ActivityController<? extends Activity> next = Robolectric.buildActivity(cls, intent).setup();
		// the orientation the manifest asks for, as the system applies it
		int orientation = next.get().getPackageManager().getActivityInfo(intent.getComponent(), 0).screenOrientation;
		if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
			next.get().setRequestedOrientation(orientation);
		}
		if (!stack.isEmpty()) {
			ActivityController<? extends Activity> previous = stack.peek();
			previous.stop();
			if (previous.get().isFinishing()) {
				stack.pop().destroy();
			}
		}
		stack.push(next);
	}

	// runs the main looper while the background threads work, following the activities started
	public void follow(int rounds) throws Exception {
		for (int quiet = 0; quiet < rounds; quiet++) {
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				start(next);
				quiet = 0;
			} else if (top().isFinishing() && stack.size() > 1) {
				stack.pop().pause().stop().destroy();
				stack.peek().restart().resume();
				quiet = 0;
			}
		}
	}

	public void pass(long millis) throws Exception {
		for (long waited = 0; waited < millis; waited += 50) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
	}

	public void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			pass(50);
		}
		assertTrue(condition.getAsBoolean());
	}
}
