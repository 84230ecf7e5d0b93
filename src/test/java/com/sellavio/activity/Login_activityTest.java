package com.sellavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sellavio.easysee360.AppDriver;
import com.sellavio.easysee360.MainActivity;
import com.sellavio.easysee360.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 2, login: against the accounts of the cloud stand-in (stubs/data/cloud.json), and logout. */
@RunWith(RobolectricTestRunner.class)
public class Login_activityTest {
	private final AppDriver app = new AppDriver();

	@Test
	public void anAccountOfTheCloudLogsInAWrongOneIsToldAndLogoutComesBack() throws Exception {
		app.launch().waitFor(() -> app.top() instanceof Login_activity);
		Activity login = app.top();

		// The first click, with the fields still empty, is refused with this message.
		assertEquals("Login failed, please check the user name and password", toastAfterClick(R.id.btn_login));

		app.type(R.id.et_username, "13800000001").type(R.id.et_password, "alice12");
		assertEquals("Login failed: wrong user name or password", toastAfterClick(R.id.btn_login));
		// A failed login leaves the same login screen on top, not finishing, for another try.
		assertSame(login, app.top());
		assertFalse(login.isFinishing());

		// an account locked to its own phones, from this phone
		app.type(R.id.et_username, "13800000002").type(R.id.et_password, "bob456");
		assertEquals("This phone is not bound to the account, please verify it", toastAfterClick(R.id.btn_login));
		assertSame(login, app.top());

		app.type(R.id.et_username, "13800000001").type(R.id.et_password, "alice123").click(R.id.btn_login);
		app.waitFor(() -> app.top() instanceof MainActivity);
		Activity main = app.top();
		// A good login finishes the login screen once the main tabs are up.
		assertTrue(login.isFinishing());

		// logout: the device list's title bar opens the settings, whose last row logs out
		app.click(R.id.title_btn_left).waitFor(() -> app.top() instanceof SettingActivity);
		app.click(R.id.RL_quit).click(app.waitForText("Log out of this account?"));
		app.waitFor(() -> app.top() instanceof Login_activity);
		// Logout keeps the user name filled in but clears the password.
		assertEquals("13800000001", app.text(R.id.et_username));
		assertEquals("", app.text(R.id.et_password));
		assertTrue(main.isFinishing());
	}

	// the toast that the app shows after the click (the cloud answers on other threads)
	private String toastAfterClick(int button) {
		// The toast count, not the latest text, tells that a new toast came, so a toast equal to
		// the last one still counts.
		int toasts = ShadowToast.shownToastCount();
		app.click(button).waitFor(() -> ShadowToast.shownToastCount() != toasts);
		return ShadowToast.getTextOfLatestToast();
	}
}
