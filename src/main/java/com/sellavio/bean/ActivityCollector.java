package com.sellavio.bean;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are open, so that all of them can be closed at once (when the
 * account goes offline and the login screen opens).
 */
public class ActivityCollector {

	public static List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		// An activity is kept only once, however often it is added.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static void finishAll() {
		// Walks a copy, so the list can change while the activities are being finished.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			// Activities already closing are not finished again.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Empties the list even for activities that were already finishing.
		activities.clear();
	}
}
