/*
 * Signs in through AppDriver and walks the settings screens in one run. Each click or type returns
 * the driver, so the steps chain, and each waitFor blocks until a condition on the top activity or
 * a toast holds. What the screens send is checked against the account record read back from
 * CloudStandIn. The password part runs three attempts in order, so the text left in the fields by
 * one attempt carries into the next.
 */
package com.sellavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sellavio.easysee360.MainActivity;
import com.sellavio.easysee360.AppDriver;
import com.sellavio.set.Change_USER_Password;
import com.sellavio.set.Save_Account;
import com.sellavio.set.UserInfoSet;
import com.sellavio.standin.CloudStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 10: the account's settings: user information, the saved accounts (bound phones), about us,
 * the questions and answers, and a new password (mismatched and wrong old passwords refused; the
 * new one logs in).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
	@Test
	public void accountIsShownPhonesListedAndPasswordChanged() throws Exception {
		AppDriver app = new AppDriver().signIn("13800000001", "alice123");
		// A device name in the list is taken as the end of sign-in; the left title button then
		// opens the settings.
		app.waitFor(() -> app.shows("Living room")).click("title_btn_left");
		app.waitFor(() -> app.top() instanceof SettingActivity);

		app.click("RL_save_account").waitFor(() -> app.top() instanceof Save_Account);
		app.click("Togglebtn_save_account").waitFor(() -> app.shows("Alice tablet"));
		// Turning the toggle on sets terminalLock on the account record.
		assertTrue(CloudStandIn.get().account("13800000001").optBoolean("terminalLock"));
		// in edit mode the main phone shows its label, this phone its delete button
		app.click("title_btn_right");
		assertEquals("Main phone", app.text("tv_mainphoneshow"));
		assertEquals("Delete", app.text("btn_delete"));
		app.click("title_btn_left").waitFor(() -> app.top() instanceof SettingActivity);
		app.click("RL_aboutus").waitFor(() -> app.top() instanceof AboutUs);
		assertEquals("V1.0", app.text("tv_Versioninformation"));
		app.click("RL_btn_back").waitFor(() -> app.top() instanceof SettingActivity);
		app.click("RL_FAQ").waitFor(() -> app.top() instanceof Show_All_FAQ);
		assertEquals("The device shows as offline", app.text("tv_text1"));
		app.click("title_btn_left").waitFor(() -> app.top() instanceof SettingActivity);

		app.click("RL_user").waitFor(() -> app.top() instanceof UserInfoSet);
		// Only the first three and last four digits of the phone number are shown.
		assertEquals("138****0001", app.text("user_phonenumber"));
		assertEquals("5", app.text("user_devicenumber"));
		app.click("RL_changepassword").waitFor(() -> app.top() instanceof Change_USER_Password);
		app.type("ET_old_password", "alice123").type("ET_modify_new_password", "newpass1")
				.type("ET_new_password_again", "newpass2").click("btn_sure");
		// The toast is read at once, with no wait, so the mismatch has to be caught on the phone
		// before any request goes out.
		assertEquals("The two new passwords differ", ShadowToast.getTextOfLatestToast());
		// Only the old password and the confirmation are retyped. The new-password field still
		// holds newpass1, so the pair now matches and the wrong old password is what gets sent.
		app.type("ET_old_password", "alice321").type("ET_new_password_again", "newpass1").click("btn_sure");
		app.waitFor(() -> "No matching record".equals(ShadowToast.getTextOfLatestToast()));
		// The refused change leaves the stored password as it was.
		assertEquals("alice123", CloudStandIn.get().account("13800000001").optString("password"));
		// Only the old password changes here; both new fields already read newpass1.
		app.type("ET_old_password", "alice123").click("btn_sure");
		app.waitFor(() -> app.top() instanceof Login_activity);
		assertEquals("The new password is set", ShadowToast.getTextOfLatestToast());
		// Reaching MainActivity with newpass1 shows the new password took effect.
		app.type("et_username", "13800000001").type("et_password", "newpass1").click("btn_login");
		app.waitFor(() -> app.top() instanceof MainActivity);
	}
}
