package com.sellavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavio.easysee360.MainActivity;
import com.sellavio.easysee360.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 2, login: against the accounts of the cloud stand-in (stubs/data/cloud.json), and logout. */
@RunWith(RobolectricTestRunner.class)
public class Login_activityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void anAccountOfTheCloudLogsInAWrongOneIsToldAndLogoutComesBack() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
		Activity login = Robolectric.buildActivity(Login_activity.class, started(Login_activity.class)).setup().get();
		welcome.pause().stop().destroy();
		EditText user = (EditText) login.findViewById(R.id.et_username);
		EditText password = (EditText) login.findViewById(R.id.et_password);
		View button = login.findViewById(R.id.btn_login);

		assertEquals("Login failed, please check the user name and password", toastAfterClick(button));

		user.setText("13800000001");
		password.setText("alice12");
		assertEquals("Login failed: wrong user name or password", toastAfterClick(button));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(login.isFinishing());

		// an account locked to its own phones, from this phone
		user.setText("13800000002");
		password.setText("bob456");
		assertEquals("This phone is not bound to the account, please verify it", toastAfterClick(button));
		assertNull(shadowOf(app).getNextStartedActivity());

		user.setText("13800000001");
		password.setText("alice123");
		button.performClick();
		Activity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
		assertTrue(login.isFinishing());

		// logout: the device list's title bar opens the settings, whose last row logs out
		main.findViewById(R.id.title_btn_left).performClick();
		Activity settings = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
		settings.findViewById(R.id.RL_quit).performClick();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Log out of this account?");
		Activity again = Robolectric.buildActivity(Login_activity.class, started(Login_activity.class)).setup().get();
		assertEquals("13800000001", ((TextView) again.findViewById(R.id.et_username)).getText().toString());
		assertEquals("", ((TextView) again.findViewById(R.id.et_password)).getText().toString());
		assertTrue(main.isFinishing());
	}

	// the toast that the app shows after the click (the cloud answers on other threads)
	private String toastAfterClick(View button) throws InterruptedException {
		int toasts = ShadowToast.shownToastCount();
		button.performClick();
		for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toasts; i++) {
			idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	private void idle() throws InterruptedException {
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		Thread.sleep(20);
	}

	// the intent of the next activity that the app starts, which must be of the given class
	private Intent started(Class<? extends Activity> cls) throws InterruptedException {
		Intent next = null;
		for (int i = 0; i < 150 && next == null; i++) {
			idle();
			next = shadowOf(app).getNextStartedActivity();
		}
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	private static View find(View view, String text) {
		if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void clickText(View view, String text) {
		find(view, text).performClick();
	}
}
