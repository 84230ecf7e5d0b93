package com.sellavio.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sellavio.bean.LockRemarkname;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.easysee360.AppDriver;
import com.sellavio.easysee360.MainActivity;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.syvorix.lib360net.Util.UtilYF;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 11, run from the launcher as Alice (whose cameras AX360A0001 and AX360B0002 hold the smart
 * devices of stubs/data/smarthome.json): the smart-home tab lists them; a lock's card passwords kept
 * on the server come back as its screen opens; a lock refuses a wrong password, opens with its own
 * and lists the opening among its records; a one-key switch shows only its key; switches, a socket and a
 * curtain change state and the list shows it; a code lock refuses a wrong password, opens with
 * its own and a tap on the opening in its records shows when it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SmartHomeTest {
	private final AppDriver app = new AppDriver();

	private void enter(int... keys) {
		for (int key : keys) {
			app.click(key);
		}
		app.click(R.id.pay_sure);
	}

	private void waitForState(String device, String state) {
		app.waitFor(() -> stateOf(device).contains(state));
		assertTrue(device + " shows " + stateOf(device), stateOf(device).contains(state));
	}

	private void backToList() {
		while (!(app.top() instanceof MainActivity)) {
			app.back();
		}
		app.settle(2000).expandGroups(R.id.gxsListView);
	}

	/** The state the smart-home list shows for a device. */
	private String stateOf(String device) {
		View row = app.findText(device);
		while (row != null && row.getId() != R.id.LL_onesmartinfo) {
			row = (View) row.getParent();
		}
		return row == null ? "" : ((TextView) row.findViewById(R.id.TV_nowstateinfo)).getText().toString();
	}

	/** The name the app keeps for a card of a lock, or null. */
	private static String cardName(String lock, String card) {
		LockRemarkname key = new LockRemarkname();
		key.setZoneID(lock);
		key.setCardID(card);
		key.setUsername(GlobalArea.LoginUser);
		key.setSvr(GlobalArea.topDomain);
		List<LockRemarkname> names = GetuiApplication.DatabaseContext_findLockCardInfo_Info(key);
		return names == null || names.isEmpty() ? null : names.get(0).getCardRemakename();
	}

	@Test
	public void smartHomeTabControlsTheDevicesOfTheCameras() {
		app.signIn("13800000001", "alice123").click(R.id.RL_BTN_smarthome).waitForText("Smart lock");
		app.expandGroups(R.id.gxsListView);
		for (String device : new String[] {"Entrance lock", "Office code lock", "Hall light", "Porch switch",
				"Kitchen socket", "Bedroom curtain", "Garage socket"}) {
			assertNotNull(app.waitForText(device));
		}

		// card passwords sent to the server for the lock come back to the app as its screen opens
		GetuiApplication.sendbroadcast(BroadcastType.B_UpdateAppInfo_REQ, BroadcastType.I_UpdateAppInfo,
				UtilYF.createMsgPercent(GlobalArea.LoginUser, GlobalArea.LoginPassword, GlobalArea.getPhoneID(),
						"17000001", "<lock><card1><id>1002</id><ps>Ben</ps></card1></lock>", "3"));
		app.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> BroadcastType.B_UpdateAppInfo_RESP.equals(i.getAction())));
		app.click(app.waitForText("Entrance lock"));
		assertEquals(LockMainActivity.class, app.top().getClass());
		app.waitFor(() -> "Ben".equals(cardName("17000001", "1002")));
		// the screen asks the lock for its state as it opens
		assertEquals("Locked", app.waitForTextOf(R.id.tv_lock_state, "Locked"));
		app.click(R.id.btn_open);
		enter(R.id.pay_keyboard_one, R.id.pay_keyboard_one, R.id.pay_keyboard_one, R.id.pay_keyboard_one);
		app.settle(6000).waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
		assertEquals("Locked", ((TextView) app.find(R.id.tv_lock_state)).getText().toString());
		app.click(R.id.btn_open);
		enter(R.id.pay_keyboard_one, R.id.pay_keyboard_two, R.id.pay_keyboard_three, R.id.pay_keyboard_four,
				R.id.pay_keyboard_five, R.id.pay_keyboard_sex);
		app.waitForText("The lock is open");
		assertEquals("Unlocked", ((TextView) app.find(R.id.tv_lock_state)).getText().toString());

		app.click(R.id.btn_neg);
		app.click(R.id.RL_lock_record);
		app.click(R.id.RL_lock_record1);
		app.expandGroups(R.id.expandlist);
		assertNotNull(app.waitForText("Opened remotely"));
		assertNotNull(app.waitForText("Anna opened on the lock"));

		backToList();
		app.click(app.waitForText("Hall light"));
		app.click(R.id.BTN_open1);
		app.waitForText("Done");
		backToList();
		waitForState("Hall light", "K1(on)\tK2(off)");

		app.click(app.waitForText("Porch switch"));
		assertEquals(SwitchMainActivity.class, app.top().getClass());
		// a one-key switch shows neither the other keys' buttons nor the dimmer
		assertNull(app.shownView(R.id.BTN_open2));
		assertNull(app.shownView(R.id.BTN_close3));
		assertNull(app.shownView(R.id.light_seekbar));
		app.click(R.id.BTN_open1);
		app.waitForText("Done");
		// the delete sheet of its details closes on cancel
		app.click(R.id.BTN_particulars).click(R.id.RL_delete).click(R.id.txt_cancel);
		assertNull(app.shownView(R.id.txt_cancel));
		backToList();

		app.click(app.waitForText("Kitchen socket"));
		app.waitFor(() -> app.find(R.id.BTN_open).isEnabled());
		app.click(R.id.BTN_open);
		app.settle(3000);
		backToList();
		waitForState("Kitchen socket", "Open");

		app.click(app.waitForText("Bedroom curtain"));
		app.waitFor(() -> app.find(R.id.BTN_open).isEnabled());
		app.click(R.id.BTN_open);
		app.settle(3000);
		backToList();
		waitForState("Bedroom curtain", "Open");

		// the code lock refuses a wrong password and opens with its own; a tap on the opening in
		// its records shows it, and so does a second tap after coming back
		app.click(app.waitForText("Office code lock"));
		assertEquals(MLockMainActivity.class, app.top().getClass());
		ShadowToast.reset();
		app.click(R.id.btn_open);
		enter(R.id.pay_keyboard_one, R.id.pay_keyboard_one, R.id.pay_keyboard_one, R.id.pay_keyboard_one);
		app.settle(6000).waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
		app.click(R.id.btn_open);
		enter(R.id.pay_keyboard_two, R.id.pay_keyboard_five, R.id.pay_keyboard_eight, R.id.pay_keyboard_zero);
		assertEquals("Open", app.waitForTextOf(R.id.mlock_showinfo, "Open"));
		app.click(R.id.RL_lock_record1);
		app.click(R.id.title_btn_right3);
		app.clickRow(((TextView) app.find(R.id.title_txt)).getText().toString());
		String opening = ((TextView) app.waitForText("Opened remotely")).getText().toString();
		for (int i = 0; i < 2; i++) {
			app.click(app.waitForText("Opened remotely"));
			assertEquals(opening.split("\t")[0], ((TextView) app.find(R.id.TV_alarm_time)).getText().toString().split(" ")[1]);
			app.back();
		}
		assertEquals(MLock_Record_Sub.class, app.top().getClass());

		// the code lock's keypad for opening, put away with back, leaves closing to close it
		app.back();
		app.click(R.id.btn_open);
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		app.click(R.id.btn_close);
		enter(R.id.pay_keyboard_two, R.id.pay_keyboard_five, R.id.pay_keyboard_eight, R.id.pay_keyboard_zero);
		assertEquals("Closed", app.waitForTextOf(R.id.mlock_showinfo, "Closed"));
	}
}
