package com.sellavio.easysee360;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start for `mvn -q test-compile exec:java`: launches the manifest's MAIN/LAUNCHER activity
 * under Robolectric with the stand-ins, follows the activities it starts, prints each screen's
 * views (ids and texts) and toasts, and saves a PNG of each screen under target/screenshots/
 * (stderr goes to target/runapp-stderr.log).
 * Optional steps (-Dexec.arguments=step,step,...), one after another: "id=text" types into a view, "id" or a
 * view's text clicks it, "back" presses back, "restart" starts the app again (saved data kept).
 */
public class RunApp {
	public static void main(String[] args) {
		System.setProperty("runapp.steps", String.join("\n", args));
		File[] old = new File("target/screenshots").listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		new File("target").mkdirs();
		try {
			// the app's and Robolectric's own traces, so that the screens stand out on stdout
			System.setErr(new PrintStream(new FileOutputStream("target/runapp-stderr.log"), true));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		Result result = JUnitCore.runClasses(Tour.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp")
	public static class Tour {
		private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
		private int shot = 0;
		private int toasts = 0;

		@Test
		public void run() throws Exception {
			String steps = System.getProperty("runapp.steps", "");
			// a phone with its SD card in (the app keeps photos and its SD database there)
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			launch();
			for (String step : steps.isEmpty() ? new ArrayList<String>() : Arrays.asList(steps.split("\n"))) {
				System.out.println("\n>>> " + step);
				Activity activity = stack.peek().get();
				if (step.equals("restart")) {
					while (!stack.isEmpty()) {
						stack.pop().pause().stop().destroy();
					}
					launch();
					continue;
				} else if (step.equals("back")) {
					activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				} else {
					int eq = step.indexOf('=');
					View view = find(eq > 0 ? step.substring(0, eq) : step);
					if (view == null) {
						throw new AssertionError("no view '" + step + "' on " + activity.getClass().getSimpleName());
					}
					if (eq > 0) {
						((TextView) view).setText(step.substring(eq + 1));
						continue;
					} else {
						while (!view.isClickable() && view.getParent() instanceof View) {
							view = (View) view.getParent();
						}
						view.performClick();
					}
				}
				follow();
			}
		}

		private void launch() throws Exception {
			Application app = RuntimeEnvironment.getApplication();
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			start(intent);
			follow();
		}

		private void start(Intent intent) throws Exception {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			if (!stack.isEmpty()) {
				stack.peek().pause();
			}
			ActivityController<? extends Activity> next = Robolectric.buildActivity(cls, intent).setup();
			if (!stack.isEmpty()) {
				ActivityController<? extends Activity> previous = stack.peek();
				previous.stop();
				if (previous.get().isFinishing()) {
					stack.pop().destroy();
				}
			}
			stack.push(next);
		}

		// lets the screen run (main looper, background threads, time passing) and follows each
		// activity it starts or returns to; a screen is shown as it is left and where it comes to rest
		private void follow() throws Exception {
			for (int quiet = 0; quiet < 50; quiet++) {
				ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
				Thread.sleep(100);
				if (ShadowToast.shownToastCount() != toasts) {
					toasts = ShadowToast.shownToastCount();
					System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
				}
				Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				if (next != null && next.getComponent() != null) {
					show();
					start(next);
					quiet = 0;
				} else if (stack.peek().get().isFinishing() && stack.size() > 1) {
					stack.pop().pause().stop().destroy();
					stack.peek().restart().resume();
					quiet = 0;
				}
			}
			show();
		}

		private void show() throws Exception {
			Activity activity = stack.peek().get();
			View root = activity.getWindow().getDecorView();
			Dialog dialog = ShadowDialog.getLatestDialog();
			shot++;
			System.out.println("\n=== screen " + shot + ": " + activity.getClass().getName());
			print(root, 0);
			if (dialog != null && dialog.isShowing()) {
				System.out.println("--- dialog");
				print(dialog.getWindow().getDecorView(), 0);
			}
			Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			if (dialog != null && dialog.isShowing()) {
				View box = dialog.getWindow().getDecorView();
				Canvas canvas = new Canvas(bitmap);
				canvas.translate((bitmap.getWidth() - box.getWidth()) / 2f, (bitmap.getHeight() - box.getHeight()) / 2f);
				box.draw(canvas);
			}
			File file = new File("target/screenshots", String.format("%02d-%s.png", shot, activity.getClass().getSimpleName()));
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("(" + file + ")");
		}

		private void print(View view, int depth) {
			if (!view.isShown()) {
				return;
			}
			String id = "";
			if (view.getId() != View.NO_ID) {
				try {
					id = " #" + view.getResources().getResourceEntryName(view.getId());
				} catch (Exception e) {
					id = "";
				}
			}
			String text = "";
			if (view instanceof TextView) {
				TextView textView = (TextView) view;
				text = textView.getText().length() > 0 ? " \"" + textView.getText() + "\""
						: textView.getHint() != null ? " (hint \"" + textView.getHint() + "\")" : "";
			}
			if (!id.isEmpty() || !text.isEmpty()) {
				System.out.println("  ".repeat(depth) + view.getClass().getSimpleName() + id + text);
			}
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) {
					print(group.getChildAt(i), depth + (id.isEmpty() && text.isEmpty() ? 0 : 1));
				}
			}
		}

		// a view by id name (the app's ids, then android's) or by the text it shows, on the screen or its dialog
		private View find(String key) {
			List<View> roots = new ArrayList<>();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				roots.add(dialog.getWindow().getDecorView());
			}
			Activity activity = stack.peek().get();
			roots.add(activity.getWindow().getDecorView());
			for (View root : roots) {
				for (String pkg : new String[] {activity.getPackageName(), "android"}) {
					int id = activity.getResources().getIdentifier(key, "id", pkg);
					View view = id != 0 ? root.findViewById(id) : null;
					if (view != null && view.isShown()) {
						return view;
					}
				}
				View view = findText(root, key);
				if (view != null) {
					return view;
				}
			}
			return null;
		}

		private View findText(View view, String text) {
			if (!view.isShown()) {
				return null;
			}
			if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
}
