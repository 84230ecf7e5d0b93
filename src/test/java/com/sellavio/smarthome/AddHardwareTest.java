/*
 * Drives the app through adding a smart socket: sign in, open the smart-home tab, go from the
 * accessory chooser through code entry, room and naming screens, then find the new name in the
 * expanded device list. The second test types a four-digit code and checks that the zone screen
 * shows it as the ID.
 */
package com.sellavio.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sellavio.addhardware.Add_HardWare_Setname;
import com.sellavio.easysee360.AppDriver;
import com.sellavio.easysee360.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 11, adding hardware: from the smart-home tab's menu Alice adds a socket by typing its code,
 * puts it in a room, names it, and the tab lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class AddHardwareTest {
	/**
	 * JUnit makes a new instance for each test method, so each test signs in with its own driver.
	 */
	private final AppDriver app = new AppDriver();

	@Test
	public void anAddedSocketShowsInTheList() {
		app.signIn("13800000001", "alice123").click(R.id.RL_BTN_smarthome).waitForText("Smart lock");
		app.expandGroups(R.id.gxsListView);
		app.click(R.id.title_btn_right).click(app.waitForText("Add accessory"));
		assertEquals(Choose_hardware.class, app.top().getClass());
		app.click(R.id.RL_Intelligent_switch);
		app.click(R.id.btn_input_code);
		app.type(R.id.ET_text, "15000009");
		app.click(R.id.btn_pos);
		// The 2000 ms pause lets the room rows appear before clickRow searches for "Living room".
		app.settle(2000);
		app.clickRow("Living room");
		// The name field belongs to the next screen, so the test waits for that screen to be on
		// top before typing.
		app.click(R.id.btn_zonenext).waitFor(() -> app.top() instanceof Add_HardWare_Setname);
		assertEquals(Add_HardWare_Setname.class, app.top().getClass());
		app.type(R.id.CET_hardwareName, "Desk socket");
		app.click(R.id.btn_Save);
		// After the 3000 ms settle, the groups are expanded again so the new "Desk socket" row can
		// be found.
		app.settle(3000).expandGroups(R.id.gxsListView);
		assertNotNull(app.waitForText("Desk socket"));
	}

	@Test
	public void aShortCodeIsLookedUp() {
		app.signIn("13800000001", "alice123").click(R.id.RL_BTN_smarthome).waitForText("Smart lock");
		app.click(R.id.title_btn_right).click(app.waitForText("Add accessory"));
		app.click(R.id.RL_Intelligent_switch);
		app.click(R.id.btn_input_code);
		app.type(R.id.ET_text, "1500");
		app.click(R.id.btn_pos);
		// A four-digit code is accepted as typed and reaches the zone screen as "1500".
		assertEquals("1500", app.waitForTextOf(R.id.TV_Zone_ID, "1500"));
	}
}
