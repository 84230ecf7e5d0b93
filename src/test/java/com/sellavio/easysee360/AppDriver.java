package com.sellavio.easysee360;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellavio.common.FileUtil;
import com.sellavio.standin.DeviceStream;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;

/**
 * Drives the app as a user does, for the job tests and RunApp: starts it from the launcher, follows
 * the activities it starts and finishes (handing a result back to the one that asked for it), lets
 * the main looper run on the real clock while the app's background threads work, finds the shown
 * views by id or by text (on the pop-up, the screen's dialogs and the screen), types and clicks.
 * Waits are for what the app shows, checked at each step of the main looper, so that a message shown
 * for a moment is seen even on a loaded machine, and end after PATIENCE ms of the real clock.
 */
public class AppDriver {
	/** The longest wait for the app, in ms of the real clock: generous, as CI runs on 2 cores. */
	public static final long PATIENCE = 90000;
	/** The most that the main looper's clock moves in one step (it catches up with the real clock in such steps). */
	private static final long STEP = 50;
	/**
	 * Holds the open screens, the top one first.
	 */
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	/** The intent and the request code that started each activity of the stack. */
	private final Map<ActivityController<? extends Activity>, ShadowActivity.IntentForResult> requests = new IdentityHashMap<>();
	/** The real time up to which the main looper has run (HostApplication set the app's clock to it). */
	private long idled = ShadowSystem.currentTimeMillis();
	/**
	 * By default nothing is done with a screen being left.
	 */
	private Consumer<Activity> leaving = activity -> { };

	/** Starts the app from its launcher (after closing the screens open, its saved data kept). */
	public AppDriver launch() {
		// Closes the open screens in lifecycle order, without the back key, so the app's data is
		// kept.
		while (!stack.isEmpty()) {
			stack.pop().pause().stop().destroy();
		}
		requests.clear();
		Application app = RuntimeEnvironment.getApplication();
		// the starts so far are done with
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		while (shadowOf(app).getNextStartedActivityForResult() != null) {
		}
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Request code -1 marks a plain start, so no result is ever handed back for it.
		start(new ShadowActivity.IntentForResult(intent, -1, null));
		return settle(500);
	}

	/** Starts the app and signs in on its login screen; leaves the device list showing the account's devices. */
	public AppDriver signIn(String user, String password) {
		launch();
		type(R.id.et_username, user).type(R.id.et_password, password).click(R.id.btn_login);
		// Waits for the camera name so that the list holds at least one device row.
		waitFor(() -> top() instanceof MainActivity && shownView(R.id.TV_cameraName) != null);
		return settle(2000);
	}

	/** Lets the app run until it has fetched the device's parameter file from the device. */
	public AppDriver waitForParametersOf(String devId) {
		return waitFor(() -> new File(FileUtil.getDevMXLPath() + devId + ".xml").exists());
	}

	/** The activity on top. */
	public Activity top() {
		// Works only while a screen is open: on an empty stack peek() gives null and this throws.
		return stack.peek().get();
	}

	/** What to do with the activity on top just before another one starts over it (RunApp shows it). */
	public AppDriver whenLeaving(Consumer<Activity> beforeLeaving) {
		leaving = beforeLeaving;
		return this;
	}

	/** Lets the app run for about millis ms of the real clock, following the screens it opens and closes. */
	public AppDriver settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// With do-while, even settle(0) runs one step.
		do {
			step(() -> false);
		} while (System.currentTimeMillis() < end);
		return this;
	}

	/** Lets the app run until the condition holds, which it must within PATIENCE ms. */
	public AppDriver waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + PATIENCE;
		// The condition is checked before the first step and after each one, so a condition
		// already met costs no run of the looper.
		while (!condition.getAsBoolean() && !step(condition)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the app did not get there within " + PATIENCE / 1000 + " s; on "
						+ top().getClass().getSimpleName() + ", shown:" + shownTexts());
			}
		}
		return this;
	}

	// runs the main looper towards the real time by at most STEP ms (so that after a stall its clock
	// catches up in steps, none passing over what the app shows for a moment), follows the screens,
	// and tells whether the condition holds
	private boolean step(BooleanSupplier condition) {
		try {
			// The 20 ms sleep lets the background threads work and the real clock move on.
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// E.g. when 130 ms behind, the looper runs in steps of 50, 50 and 30 ms; the step is never
		// negative if the real clock is behind.
		long step = Math.max(0, Math.min(STEP, System.currentTimeMillis() - idled));
		ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
		// idled moves only by what ran, so a lag is made up in later steps.
		idled += step;
		follow();
		return condition.getAsBoolean();
	}

	// starts the activity the app started last, or closes the one it finished
	private void follow() {
		Activity top = top();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// the same start as the app's list of starts for a result (both lists get each start)
		ShadowActivity.IntentForResult request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
		// A start without a component (an implicit intent) is dropped, not started.
		if (next != null && next.getComponent() != null) {
			start(request);
		} else if (top.isFinishing() && stack.size() > 1) {
			ActivityController<? extends Activity> done = stack.pop();
			ShadowActivity.IntentForResult asked = requests.remove(done);
			// The result is read before the screen is destroyed.
			int code = shadowOf(done.get()).getResultCode();
			Intent data = shadowOf(done.get()).getResultIntent();
			done.pause().stop().destroy();
			stack.peek().restart().resume();
			// A result goes back only to a start made for one (code >= 0).
			if (asked.requestCode >= 0) {
				shadowOf(top()).receiveResult(asked.intent, code, data);
			}
		}
		// a finished screen under the top one goes away too
		for (ActivityController<? extends Activity> below : new ArrayList<>(stack)) {
			if (below != stack.peek() && below.get().isFinishing()) {
				stack.remove(below);
				requests.remove(below);
				below.destroy();
			}
		}
	}

	private void start(ShadowActivity.IntentForResult request) {
		Intent intent = request.intent;
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			if (!stack.isEmpty()) {
				// The hook sees the old top while it is still shown.
				leaving.accept(top());
				// The old top is paused before the new one is set up and stopped after it, as the
				// system orders them.
				stack.peek().pause();
			}
			ActivityController<? extends Activity> next = Robolectric.buildActivity(cls, intent).setup();
			// the orientation the manifest asks for, as the system applies it
			int orientation = next.get().getPackageManager().getActivityInfo(intent.getComponent(), 0).screenOrientation;
			if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
				next.get().setRequestedOrientation(orientation);
			}
			if (!stack.isEmpty()) {
				stack.peek().stop();
			}
			stack.push(next);
			// An identity map, so each controller keys its own request.
			requests.put(next, request);
		} catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Where a view is looked for: the pop-up shown, the top screen's dialogs (the latest first), the screen. */
	public List<View> roots() {
		List<View> roots = new ArrayList<View>();
		// Only the latest pop-up is looked at, and only while it is showing.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			roots.add(popup.getContentView());
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			Context context = dialogs.get(i).getContext();
			// Unwraps theme and other wrappers down to the activity, so the dialogs of screens
			// below are left out.
			while (context instanceof ContextWrapper && !(context instanceof Activity)) {
				context = ((ContextWrapper) context).getBaseContext();
			}
			if (dialogs.get(i).isShowing() && context == top()) {
				roots.add(dialogs.get(i).getWindow().getDecorView());
			}
		}
		// The screen comes last, so a view in a dialog or pop-up wins over one with the same id.
		roots.add(top().getWindow().getDecorView());
		return roots;
	}

	/** The shown view with this id, or null. */
	public View shownView(int id) {
		for (View root : roots()) {
			View view = shown(root, id);
			if (view != null) {
				return view;
			}
		}
		return null;
	}

	/** The shown view with this id name (the app's ids, then android's), or null. */
	public View shownView(String idName) {
		for (String pkg : new String[] {top().getPackageName(), "android"}) {
			// An unknown name gives 0, which is skipped.
			int id = top().getResources().getIdentifier(idName, "id", pkg);
			View view = id != 0 ? shownView(id) : null;
			if (view != null) {
				return view;
			}
		}
		return null;
	}

	/** The view with this id, once it is shown. */
	public View find(int id) {
		waitFor(() -> shownView(id) != null);
		// Looks the view up again after the wait, so it is the view shown at that moment.
		return shownView(id);
	}

	/** The view with this id name, once it is shown. */
	public View find(String idName) {
		waitFor(() -> shownView(idName) != null);
		return shownView(idName);
	}

	public String text(int id) {
		return ((TextView) find(id)).getText().toString();
	}

	public String text(String idName) {
		return ((TextView) find(idName)).getText().toString();
	}

	/** Waits until the view with this id shows the text, and returns what it shows. */
	public String waitForTextOf(int id, String text) {
		// The null check keeps the cast from failing before the view shows.
		waitFor(() -> shownView(id) != null && ((TextView) shownView(id)).getText().toString().equals(text));
		return text(id);
	}

	/** A shown view that shows the text (the whole text if one does, else a part of it), or null. */
	public View findText(String text) {
		// A whole match in any root beats a part match, even a part match in a dialog above.
		for (boolean whole : new boolean[] {true, false}) {
			for (View root : roots()) {
				View view = findText(root, text, whole);
				if (view != null) {
					return view;
				}
			}
		}
		return null;
	}

	/** A shown view under root that shows the text (the whole text if one does, else a part of it), or null. */
	public static View findText(View root, String text) {
		View view = findText(root, text, true);
		return view != null ? view : findText(root, text, false);
	}

	public boolean shows(String text) {
		return findText(text) != null;
	}

	/** The view that shows the text, once one does. */
	public View waitForText(String text) {
		waitFor(() -> findText(text) != null);
		return findText(text);
	}

	public AppDriver type(int id, String text) {
		((TextView) find(id)).setText(text);
		return this;
	}

	public AppDriver type(String idName, String text) {
		((TextView) find(idName)).setText(text);
		return this;
	}

	public AppDriver click(int id) {
		return click(find(id));
	}

	public AppDriver click(String idName) {
		return click(find(idName));
	}

	/** Taps the view (or the clickable view that holds it), and lets the app answer. */
	public AppDriver click(View view) {
		// Climbs to the nearest clickable parent; with none, the root is clicked.
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
		return settle(500);
	}

	/** The row of a list that holds the view, or null where it is in none. */
	public static View rowOf(View view) {
		while (view.getParent() instanceof View && !(view.getParent() instanceof AbsListView)) {
			view = (View) view.getParent();
		}
		// The view just under the list is the row.
		return view.getParent() instanceof AbsListView ? view : null;
	}

	/** Taps the row of a list that holds the view. */
	public AppDriver clickRow(View inRow) {
		View row = rowOf(inRow);
		// The view must be in a list: rowOf gives null otherwise and this throws.
		AbsListView list = (AbsListView) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		return settle(500);
	}

	/** Taps the row of a list that shows the text. */
	public AppDriver clickRow(String text) {
		return clickRow(waitForText(text));
	}

	/** Taps the row at the position of the list with this id, once the list shows it. */
	public AppDriver clickRow(int listId, int position) {
		// The children hold only the laid-out rows: position 3 with the first visible at 2 is
		// child 1.
		waitFor(() -> ((AbsListView) find(listId)).getChildAt(position - ((AbsListView) find(listId)).getFirstVisiblePosition()) != null);
		AbsListView list = (AbsListView) find(listId);
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
		return settle(500);
	}

	/** Opens every group of the expandable list with this id. */
	public AppDriver expandGroups(int listId) {
		return expandGroups((ExpandableListView) find(listId));
	}

	public AppDriver expandGroups(ExpandableListView list) {
		// With no adapter, nothing is opened.
		for (int i = 0; list.getExpandableListAdapter() != null && i < list.getExpandableListAdapter().getGroupCount(); i++) {
			list.expandGroup(i);
		}
		return settle(500);
	}

	/** Presses the back key. */
	public AppDriver back() {
		// Down then up, as one press.
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return settle(500);
	}

	/** Leaves the app with the back key, screen by screen, so its streams and threads stop. */
	public void close() {
		while (!stack.isEmpty()) {
			Activity activity = top();
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			settle(1000);
			// The back key closed the screen or opened another one, so the loop goes on with the
			// new top.
			if (stack.isEmpty() || top() != activity) {
				continue;
			}
			// The screen stayed, so it is finished and closed by hand and the loop ends.
			if (!activity.isFinishing()) {
				activity.finish();
			}
			requests.remove(stack.peek());
			stack.pop().pause().stop().destroy();
			if (!stack.isEmpty()) {
				stack.peek().restart().resume();
			}
		}
		// the device stops sending when the phone is gone
		DeviceStream.halt();
		try {
			// Gives the app's threads time to stop before the next test.
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts shown, for a failure's message. */
	public String shownTexts() {
		StringBuilder shown = new StringBuilder();
		for (View root : roots()) {
			texts(root, shown);
		}
		return shown.toString();
	}

	private static View shown(View view, int id) {
		if (!view.isShown()) {
			return null;
		}
		if (view.getId() == id) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = shown(((ViewGroup) view).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static View findText(View view, String text, boolean whole) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && (whole ? text.contentEquals(((TextView) view).getText())
				: ((TextView) view).getText().toString().contains(text))) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findText(((ViewGroup) view).getChildAt(i), text, whole);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void texts(View view, StringBuilder shown) {
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			shown.append(" [").append(((TextView) view).getText()).append(']');
		}
		for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), shown);
		}
	}
}
