/*
 * Each call fills a new DisplayMetrics from the activity's default display and returns its width
 * or height in pixels. No value is cached between calls.
 */
package et.song.tool;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Size of the screen in pixels.
 */
public class ETWindow {

	public static int GetWindowWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public static int GetWindowHeight(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}
}
