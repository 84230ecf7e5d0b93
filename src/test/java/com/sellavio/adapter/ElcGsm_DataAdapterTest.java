/*
 * Builds rows of ElcGsm_DataAdapter from readings that differ only in their alarm word. The tests
 * check how values are formatted and which fault views each bit makes visible, including when
 * getView is handed a row that was made for another position.
 */
package com.sellavio.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sellavio.common.ElectricDeviceState;
import com.sellavio.easysee360.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A saved reading's row: values in tenths with their units, and the fault rows of its alarm word. */
@RunWith(RobolectricTestRunner.class)
public class ElcGsm_DataAdapterTest {
	/**
	 * The fixed raw values are in tenths: 152 of leakage should show as 15.2mA and 125 on phase A
	 * as 12.5A; only the signal argument varies.
	 */
	private static ElectricDeviceState reading(int signal) {
		ElectricDeviceState state = new ElectricDeviceState();
		state.setLeftCurrent(152);
		state.setAPhaseCurrent(125);
		state.setElectricSignal(signal);
		return state;
	}

	@Test
	public void rowShowsLeakageInMilliampsAndAThreePhaseAlarmWithoutItsWarning() {
		ArrayList<ElectricDeviceState> list = new ArrayList<ElectricDeviceState>();
		list.add(reading(1 << 8));
		list.add(reading(0));
		ElcGsm_DataAdapter adapter = new ElcGsm_DataAdapter(RuntimeEnvironment.getApplication(), list, 0);
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

		View row = adapter.getView(0, null, parent);
		assertEquals("15.2mA 12.5A", ((TextView) row.findViewById(R.id.TV_leftCurrent_VALUE)).getText() + " "
				+ ((TextView) row.findViewById(R.id.TV_A_I_VALUE)).getText());
		assertEquals(View.VISIBLE, row.findViewById(R.id.LL_three_phase).getVisibility());
		// Passing the same row back checks that reuse hides the three-phase block again when the
		// reading has no bit 8.
		assertEquals(View.GONE, adapter.getView(1, row, parent).findViewById(R.id.LL_three_phase).getVisibility());
	}

	@Test
	public void aRecycledRowShowsTheSwitchAlarmOfItsOwnReading() {
		ArrayList<ElectricDeviceState> list = new ArrayList<ElectricDeviceState>();
		list.add(reading(1 << 10));
		list.add(reading(1 << 9));
		list.add(reading(1 << 10));
		ElcGsm_DataAdapter adapter = new ElcGsm_DataAdapter(RuntimeEnvironment.getApplication(), list, 0);
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

		// The row built for bit 10 is reused for bit 9: bit 9 shows tv_Switch1, and tv_Switch2,
		// which was shown before, must be gone.
		View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_Switch1).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.tv_Switch2).getVisibility());
		// Back on bit 10, the same row shows tv_Switch2 again.
		row = adapter.getView(2, row, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_Switch2).getVisibility());
	}
}
