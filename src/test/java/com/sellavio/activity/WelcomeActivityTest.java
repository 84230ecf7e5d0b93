/*
 * Checks the app's start in two runs. With nothing saved, a bare Robolectric controller runs the
 * launcher's welcome screen, and the main looper is idled by hand one second at a time to see when
 * it hands over to the login screen. With a login saved in the preferences, an AppDriver launch
 * follows the started activities on its own and must reach the main tabs, leaving only the welcome
 * screen behind.
 */
package com.sellavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.sellavio.easysee360.AppDriver;
import com.sellavio.easysee360.MainActivity;
import com.sellavio.easysee360.R;
import com.sellavio.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Job 1, start: the launcher's first run and its run with a saved account. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void firstRunGoesToLoginAndASavedAccountLogsInToTheMainTabs() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The manifest's launcher entry must be the welcome screen, so the launch intent also
		// serves as the intent that builds it.
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

		ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
		Activity welcome = controller.get();
		assertTrue(welcome.findViewById(R.id.iv_welcome).isShown());
		// After one second nothing has been started yet, so the welcome screen holds for longer
		// than that; peek leaves the queue as it is for the next check.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull(shadowOf(app).peekNextStartedActivity());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// By the second second the login screen has been started, and the welcome screen has
		// finished itself.
		assertEquals(Login_activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		controller.pause().stop().destroy();

		// what a login leaves behind for the next start (an account of stubs/data/cloud.json)
		PreferenceUtil.write(app, "dev_login_", "LOGIN_CET_serveraddress", "www.camserver.example");
		PreferenceUtil.write(app, "dev_login_", "LOGIN_CET_username", "13800000001");
		PreferenceUtil.write(app, "dev_login_", "LOGIN_CET_password", "alice123");
		// the launcher goes straight on to the main tabs
		List<Activity> left = new ArrayList<>();
		// whenLeaving records each screen that is left for another; a single entry, the welcome
		// screen, means no login screen came in between.
		AppDriver driver = new AppDriver().whenLeaving(left::add).launch();
		driver.waitFor(() -> driver.top() instanceof MainActivity);
		assertEquals(1, left.size());
		assertTrue(left.get(0) instanceof WelcomeActivity);
		Activity main = driver.top();
		for (int id : new int[] {R.id.txt_device, R.id.txt_smarthome, R.id.txt_alarmnews, R.id.txt_myphoto}) {
			assertTrue(main.findViewById(id).isShown());
		}
		assertEquals("Devices", ((TextView) main.findViewById(R.id.txt_device)).getText().toString());
		assertEquals("My cameras", ((TextView) main.findViewById(R.id.title_txt)).getText().toString());
		// the list comes to hold the account's cameras
		driver.waitForText("Living room");
	}
}
