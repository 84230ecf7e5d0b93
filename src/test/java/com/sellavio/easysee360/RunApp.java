package com.sellavio.easysee360;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start for `mvn -q test-compile exec:java`: launches the manifest's MAIN/LAUNCHER activity
 * under Robolectric with the stand-ins, follows the activities it starts (AppDriver), prints each screen's
 * views (ids and texts) and toasts, and saves a PNG of each screen under target/screenshots/
 * (stderr goes to target/runapp-stderr.log).
 * Optional steps (-Dexec.arguments=step,step,...), one after another: "id=text" types into a view, "id" or a
 * view's text clicks it (a list row's text taps the row), "back" presses back, "restart" starts the app again (saved data kept).
 */
public class RunApp {
	public static void main(String[] args) {
		// The steps reach Tour through a system property, joined by newlines, because JUnitCore
		// runs the class without passing it any arguments.
		System.setProperty("runapp.steps", String.join("\n", args));
		// Removes an earlier run's screenshots so that every numbered file belongs to this run.
		// listFiles gives null when the folder does not exist yet.
		File[] old = new File("target/screenshots").listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		// The folder must exist before the stderr log can be opened inside it.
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
		// The exit code is 0 only when the tour passed, 1 otherwise.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp")
	public static class Tour {
		private final AppDriver app = new AppDriver();
		private int shot = 0;
		private int toasts = 0;

		@Test
		public void run() throws Exception {
			String steps = System.getProperty("runapp.steps", "");
			// each screen is shown as it is left
			app.whenLeaving(activity -> show());
			app.launch();
			follow();
			// An empty property split on "\n" would give one empty step, so no steps means an
			// empty list instead.
			for (String step : steps.isEmpty() ? new ArrayList<String>() : Arrays.asList(steps.split("\n"))) {
				System.out.println("\n>>> " + step);
				if (step.equals("restart")) {
					app.launch();
				} else if (step.equals("back")) {
					app.back();
				} else {
					int eq = step.indexOf('=');
					// Only an '=' after the first character makes the step a typing step. A step
					// that starts with '=' is looked up whole.
					String key = eq > 0 ? step.substring(0, eq) : step;
					// An id is tried before a text, so a view whose text equals another view's id
					// name cannot be reached by that text.
					View view = app.shownView(key) != null ? app.shownView(key) : app.findText(key);
					if (view == null) {
						throw new AssertionError("no view '" + step + "' on " + app.top().getClass().getSimpleName());
					}
					if (eq > 0) {
						((TextView) view).setText(step.substring(eq + 1));
						// A typing step skips follow(): no screen is shown for it, and the next
						// step runs at once.
						continue;
					}
					// A view that cannot be clicked but sits inside a list row is treated as row
					// text, so the row itself is tapped.
					if (AppDriver.rowOf(view) != null && !view.isClickable()) {
						app.clickRow(view);
					} else {
						app.click(view);
					}
				}
				follow();
			}
		}

		// lets the app run until its screen has stayed the same for 5 s, printing its toasts, and shows
		// the screen where it comes to rest
		private void follow() {
			Activity shown = null;
			// quiet counts 500 ms rounds with no new toast and no new top activity. Ten such
			// rounds make the 5 s, and any change starts the count again.
			for (int quiet = 0; quiet < 10; quiet++) {
				app.settle(500);
				// Only the latest toast is printed. Two toasts in one round print just the later
				// one.
				if (ShadowToast.shownToastCount() != toasts) {
					toasts = ShadowToast.shownToastCount();
					System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
					quiet = 0;
				}
				if (app.top() != shown) {
					shown = app.top();
					quiet = 0;
				}
			}
			show();
		}

		private void show() {
			Activity activity = app.top();
			View root = activity.getWindow().getDecorView();
			Dialog dialog = ShadowDialog.getLatestDialog();
			shot++;
			System.out.println("\n=== screen " + shot + ": " + activity.getClass().getName());
			print(root, 0);
			if (dialog != null && dialog.isShowing()) {
				System.out.println("--- dialog");
				print(dialog.getWindow().getDecorView(), 0);
			}
			// A view not laid out yet has width or height 0, which createBitmap refuses, so at
			// least 1 px is used.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			if (dialog != null && dialog.isShowing()) {
				View box = dialog.getWindow().getDecorView();
				Canvas canvas = new Canvas(bitmap);
				// Centres the dialog over the screen: a 1080 px wide screen and an 800 px wide
				// dialog give an x offset of 140.
				canvas.translate((bitmap.getWidth() - box.getWidth()) / 2f, (bitmap.getHeight() - box.getHeight()) / 2f);
				box.draw(canvas);
			}
			// The two-digit number keeps the files in the order they were shown, e.g.
			// 03-MainActivity.png.
			File file = new File("target/screenshots", String.format("%02d-%s.png", shot, activity.getClass().getSimpleName()));
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			System.out.println("(" + file + ")");
		}

		private void print(View view, int depth) {
			// A hidden view is left out together with everything below it.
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
					// Only printed views indent their children, so wrapper layouts without an id
					// or text add no depth.
					print(group.getChildAt(i), depth + (id.isEmpty() && text.isEmpty() ? 0 : 1));
				}
			}
		}
	}
}
