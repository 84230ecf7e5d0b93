package com.sellavio.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sellavio.activity.ErcodeScanActivity;
import com.sellavio.easysee360.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The accessory chooser is wired only by view injection (@ViewInject fields, @OnClick handler):
 * a tap on a tile must reach the handler with the injected field it compares against.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseHardwareInjectionTest {

	@Test
	public void tappingATileOpensTheCodeScanner() {
		ActivityController<Choose_hardware> controller = Robolectric.buildActivity(Choose_hardware.class).setup();
		Choose_hardware activity = controller.get();
		TextView title = (TextView) activity.findViewById(R.id.title_txt);
		// The title comes from a string resource, which shows the chooser finished its setup.
		assertEquals(activity.getString(R.string.smarthomeinfo1), title.getText().toString());

		// The tap goes through the view, so the injected @OnClick handler is what must react, not
		// a direct method call.
		activity.findViewById(R.id.RL_Curtain).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ErcodeScanActivity.class.getName(), next.getComponent().getClassName());
		// The chooser finishes itself after starting the scanner, so Back does not lead back to
		// it.
		assertTrue(activity.isFinishing());
	}
}
