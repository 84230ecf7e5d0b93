package com.sellavio.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.ExpandableListActivity;
import android.widget.TextView;

import com.sellavio.easysee360.AppDriver;
import com.sellavio.easysee360.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 11, linkage rules: Alice makes a rule "when the back door contact alarms, switch the hall
 * light's first key on", saves it under a name and finds it in the list of rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class LinkageTest {
	private final AppDriver app = new AppDriver();

	/**
	 * The condition and action choosers are expandable lists that start collapsed. Their rows can
	 * be clicked only after a pause for the data and after the groups are expanded.
	 */
	private void expandChooser() {
		app.settle(2000).expandGroups(((ExpandableListActivity) app.top()).getExpandableListView());
	}

	@Test
	public void aSavedRuleIsListed() {
		app.signIn("13800000001", "alice123").click(R.id.RL_BTN_smarthome).waitForText("Smart lock");
		app.expandGroups(R.id.gxsListView);
		app.click(R.id.title_btn_left);
		app.click(R.id.btn_add_new_scene);
		app.click(R.id.btn_add_if);
		expandChooser();
		// The row text is matched exactly as the chooser shows it.
		app.clickRow("触发报警");
		app.click(R.id.btn_add_do);
		expandChooser();
		app.clickRow("K1 ON");
		app.click(R.id.title_btn_right);
		app.click(R.id.btn_save_new_scene);
		app.type(R.id.ET_text, "Back door light");
		// The typed name is submitted through btn_neg of the name dialog.
		app.click(R.id.btn_neg);
		app.settle(2000);
		assertNotNull(app.waitForText("Back door light"));
		// The condition reads as the device name, then "-->", then the chosen state.
		assertEquals("Back door contact-->触发报警", ((TextView) app.find(R.id.TV_if_info)).getText().toString());
		assertNotNull(app.waitForText("Hall light-->K1 ON"));
	}
}
