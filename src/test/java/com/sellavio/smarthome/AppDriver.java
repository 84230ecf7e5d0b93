package com.sellavio.smarthome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app as a user does: starts the launcher, follows the screens it opens (handing a
 * finished screen's result back to the one that asked for it), types into views and clicks them,
 * and lets the main looper and the background threads run in between.
 */
class AppDriver {
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final Deque<Intent> started = new ArrayDeque<>();
	private long idled = System.currentTimeMillis();

	void launch() {
		// a phone with its storage mounted, where the app keeps its files and database
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// and its clock set
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		Application app = RuntimeEnvironment.getApplication();
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		settle(3000);
	}

	Activity activity() {
		return stack.peek().get();
	}

	private void start(Intent intent) {
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			if (!stack.isEmpty()) {
				stack.peek().pause();
			}
			ActivityController<? extends Activity> next = Robolectric.buildActivity(cls, intent).setup();
			if (!stack.isEmpty()) {
				stack.peek().stop();
			}
			stack.push(next);
			started.push(intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the app run for about millis ms, following the screens it opens and closes. */
	void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			// the app's clock runs with the real one, which its background threads go by
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			long now = System.currentTimeMillis();
			ShadowLooper.idleMainLooper(now - idled, TimeUnit.MILLISECONDS);
			idled = now;
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				start(next);
			} else if (activity().isFinishing() && stack.size() > 1) {
				ActivityController<? extends Activity> done = stack.pop();
				Intent request = started.pop();
				int code = shadowOf(done.get()).getResultCode();
				Intent data = shadowOf(done.get()).getResultIntent();
				done.pause().stop().destroy();
				stack.peek().restart().resume();
				shadowOf(activity()).receiveResult(request, code, data);
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Waits (up to 30 s) until the screen shows the text. */
	View waitForText(String text) {
		return waitForText(text, 30);
	}

	/** Waits (up to seconds s) until the screen shows the text. */
	View waitForText(String text, int seconds) {
		for (int i = 0; i < seconds * 5; i++) {
			View view = findText(text);
			if (view != null) {
				return view;
			}
			settle(200);
		}
		StringBuilder shown = new StringBuilder();
		texts(activity().getWindow().getDecorView(), shown);
		throw new AssertionError("\"" + text + "\" not shown on " + activity().getClass().getSimpleName() + ":"
				+ shown);
	}

	/** The shown view with this id, on the screen's dialog or on the screen. */
	View find(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View view = findShown(dialog.getWindow().getDecorView(), id);
			if (view != null) {
				return view;
			}
		}
		View view = findShown(activity().getWindow().getDecorView(), id);
		if (view == null) {
			throw new AssertionError("no view " + activity().getResources().getResourceEntryName(id) + " on "
					+ activity().getClass().getSimpleName());
		}
		return view;
	}

	private static View findShown(View view, int id) {
		if (!view.isShown()) {
			return null;
		}
		if (view.getId() == id) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findShown(group.getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	void type(int id, String text) {
		((TextView) find(id)).setText(text);
	}

	void click(int id) {
		click(find(id));
	}

	void click(View view) {
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
		settle(500);
	}

	/** Taps the row of a list (of the screen) that shows text. */
	void clickRow(String text) {
		View view = waitForText(text);
		View row = view;
		while (row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AbsListView)) {
			row = (View) row.getParent();
		}
		android.widget.AbsListView list = (android.widget.AbsListView) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		settle(500);
	}

	void back() {
		activity().onBackPressed();
		settle(500);
	}

	/** A shown view (on the screen or its dialog) whose text contains text, or null. */
	View findText(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View view = findText(dialog.getWindow().getDecorView(), text);
			if (view != null) {
				return view;
			}
		}
		return findText(activity().getWindow().getDecorView(), text);
	}

	private static View findText(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the view showing text under root (a pop-up's content). */
	void clickIn(View root, String text) {
		View view = findText(root, text);
		if (view == null) {
			throw new AssertionError("\"" + text + "\" not shown");
		}
		click(view);
	}

	private static void texts(View view, StringBuilder shown) {
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			shown.append(" [").append(((TextView) view).getText()).append(']');
		} else if (view.isShown() && view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}

	String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Logs in as Alice and opens the smart-home tab with its groups of devices opened. */
	void openSmartHome() {
		login("13800000001", "alice123");
		click(com.sellavio.easysee360.R.id.RL_BTN_smarthome);
		// the list fills once the cameras are online and their smart devices read, which takes
		// the app a few of its refresh rounds on a busy machine
		waitForText("Smart lock", 90);
		expandAll();
	}

	void expandAll() {
		expand((android.widget.ExpandableListView) find(com.sellavio.easysee360.R.id.gxsListView));
	}

	/** Opens every group of the list. */
	void expand(android.widget.ExpandableListView list) {
		for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
			list.expandGroup(i);
		}
		settle(500);
	}

	/** Waits (up to 30 s) until the view with this id shows text, and returns what it shows. */
	String waitForTextOf(int id, String text) {
		for (int i = 0; i < 150 && !((TextView) find(id)).getText().toString().equals(text); i++) {
			settle(200);
		}
		return ((TextView) find(id)).getText().toString();
	}

	/** The state the smart-home list shows for a device. */
	String stateOf(String device) {
		View row = waitForText(device);
		while (row.getId() != com.sellavio.easysee360.R.id.LL_onesmartinfo) {
			row = (View) row.getParent();
		}
		return ((TextView) row.findViewById(com.sellavio.easysee360.R.id.TV_nowstateinfo)).getText().toString();
	}

	/** Starts the app and logs in as a saved-account-less user would. */
	void login(String user, String password) {
		launch();
		type(com.sellavio.easysee360.R.id.et_username, user);
		type(com.sellavio.easysee360.R.id.et_password, password);
		click(com.sellavio.easysee360.R.id.btn_login);
		// signed in once the main screen lists the cameras (slower on a busy machine)
		for (int i = 0; i < 300 && !(activity() instanceof com.sellavio.easysee360.MainActivity
				&& findText("Living room") != null); i++) {
			settle(200);
		}
		settle(2000);
	}
}
