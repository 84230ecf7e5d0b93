package com.sellavio.set;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellavio.common.FileUtil;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app from its launcher as a user would: starts each activity the app starts, lets the
 * main looper and the background threads run, types into and clicks the real views.
 */
public class AppDriver {
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

	/** Launches the app and logs in with the given account. */
	public AppDriver login(String user, String password) throws Exception {
		// the phone's storage is mounted: the app's files go to this test's own storage, not
		// under the data directory, which the host shares between runs
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		run(2000);
		type("et_username", user);
		type("et_password", password);
		click("btn_login");
		return this;
	}

	/** Lets the app run until it has fetched the device's parameter file from the device. */
	public AppDriver untilParametersOf(String devId) throws Exception {
		return until(() -> new File(FileUtil.getDevMXLPath() + devId + ".xml").exists());
	}

	public Activity current() {
		return stack.peek().get();
	}

	/** Lets the app run for about ms milliseconds, following the activities it starts or closes. */
	public AppDriver run(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		do {
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
			follow();
		} while (System.currentTimeMillis() < end);
		return this;
	}

	/** Lets the app run until the condition holds (at most 30 s). */
	public AppDriver until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the app did not get there; on " + current().getClass().getSimpleName());
			}
			run(100);
		}
		return this;
	}

	private void follow() throws Exception {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next != null && next.getComponent() != null) {
			start(next);
		} else if (!stack.isEmpty() && current().isFinishing() && stack.size() > 1) {
			stack.pop().pause().stop().destroy();
			stack.peek().restart().resume();
		}
	}

	private void start(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		if (!stack.isEmpty()) {
			stack.peek().pause();
		}
		ActivityController<? extends Activity> next = Robolectric.buildActivity(cls, intent).setup();
		if (!stack.isEmpty()) {
			stack.peek().stop();
			if (stack.peek().get().isFinishing()) {
				stack.pop().destroy();
			}
		}
		stack.push(next);
	}

	/** A shown view by id name, on the open dialog or the current screen. */
	public View view(String idName) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		int id = current().getResources().getIdentifier(idName, "id", current().getPackageName());
		if (dialog != null && dialog.isShowing()) {
			View view = dialog.findViewById(id);
			if (view != null && view.isShown()) {
				return view;
			}
		}
		View view = current().getWindow().getDecorView().findViewById(id);
		if (view == null || !view.isShown()) {
			throw new AssertionError("no view " + idName + " on " + current().getClass().getSimpleName());
		}
		return view;
	}

	public String text(String idName) {
		return ((TextView) view(idName)).getText().toString();
	}

	public AppDriver type(String idName, String text) {
		((TextView) view(idName)).setText(text);
		return this;
	}

	public AppDriver click(String idName) throws Exception {
		view(idName).performClick();
		return run(300);
	}

	/** Whether some shown view on the screen shows the text. */
	public boolean shows(String text) {
		return findText(current().getWindow().getDecorView(), text) != null;
	}

	private static View findText(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
