package com.sellavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellavio.adapter.ChildStatusEntity;
import com.sellavio.easysee360.AppDriver;
import com.sellavio.easysee360.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 13 from the app's start: Alice opens her electricity meters from the device list; the meters
 * are the stand-in's (stubs/data/elc.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ElectricityMeterTest {
	private final AppDriver app = new AppDriver();

	@Test
	public void meterReadingsThresholdsRecordsAlarmsAndSavedData() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		app.signIn("13800000001", "alice123");
		// Waits for at least 6 rows because rows 4 and 5 are tapped below.
		app.waitFor(() -> app.top().findViewById(R.id.devXListView) != null && ((ListView) app.top().findViewById(R.id.devXListView)).getCount() >= 6);
		ListView devices = (ListView) app.top().findViewById(R.id.devXListView);

		// the store's meter is offline: the screen says so and the meter cannot be read
		devices.performItemClick(null, 5, 5);
		app.waitFor(() -> app.top() instanceof ElcGSMActivity && context.getString(R.string.elcgsminfo42).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Offline", text(R.id.TV_STATE).getText().toString());
		// nor its thresholds: the screen says so and shows none
		ShadowToast.reset();
		click(R.id.title_btn_right);
		app.waitFor(() -> app.top() instanceof ElcGSM_threshold && context.getString(R.string.elcgsminfo42).equals(ShadowToast.getTextOfLatestToast()));
		// With no thresholds read, the field stays empty.
		assertEquals("", text(R.id.TV_AI_BG).getText().toString());
		back();
		// back on the meter's screen, its next poll fails too, and says so once
		ShadowToast.reset();
		app.waitFor(() -> ShadowToast.shownToastCount() > 0);
		// Exactly one toast shows the failed poll is reported once, not on every poll.
		assertEquals(1, ShadowToast.shownToastCount());
		back();

		// the workshop's meter: its readings, B-phase current over its alarm threshold and
		// C-phase temperature over its warning threshold
		devices.performItemClick(null, 4, 4);
		// Waits for the B-phase current so the readings are filled in before they are compared.
		app.waitFor(() -> app.top() instanceof ElcGSMActivity && text(R.id.tv_showinfo_B_I_value).getText().length() > 0);
		assertEquals("Online 25010001", text(R.id.TV_STATE).getText() + " " + text(R.id.tv_corrent_ID).getText());
		assertEquals("26.8℃ 15.2mA 12.5A 36.2℃ 41.5A 38.8℃ 9.8A 61.2℃", texts(R.id.tv_ambient_temperature, R.id.tv_aftercurrent,
				R.id.tv_showinfo_A_I_value, R.id.tv_showinfo_A_C_value, R.id.tv_showinfo_B_I_value, R.id.tv_showinfo_B_C_value,
				R.id.tv_showinfo_C_I_value, R.id.tv_showinfo_C_C_value));
		// Each sign text starts with a space, so " Normal" joined to " Alarm" gives two spaces
		// between them.
		assertEquals(" Normal  Alarm  Warning", texts(R.id.tv_showinfo_A_I_sign, R.id.tv_showinfo_B_I_sign, R.id.tv_showinfo_C_C_sign));

		// its thresholds, as the meter reports them
		click(R.id.title_btn_right);
		app.waitFor(() -> app.top() instanceof ElcGSM_threshold && text(R.id.TV_AI_BG).getText().length() > 0);
		assertEquals("Workshop meter 40A 32A 30mA 20mA 55℃ 50℃", texts(R.id.TV_DEV_Name, R.id.TV_AI_BG, R.id.TV_AI_YG,
				R.id.TV_L_BG, R.id.TV_L_YG, R.id.TV_CC_YG, R.id.TV_T_BG));
		// OK closes the threshold screen.
		click(R.id.btn_ok);
		app.settle(300);

		// two saved readings, each kept under the time that the screen's clock shows
		click(R.id.RL_save_data);
		String savedAt = text(R.id.tv_corrent_time).getText().toString();
		// Waits for the clock to move, so the second reading is kept under a different time and
		// two readings are saved rather than one.
		app.waitFor(() -> !savedAt.equals(text(R.id.tv_corrent_time).getText().toString()));
		click(R.id.RL_save_data);

		// the alarms of this month: the list by day, newest first, and each alarm's screen
		click(R.id.RL_alarm_msg);
		// "nothing" shows from the start: it tells once the kept alarms are read (the list then has its adapter)
		app.waitFor(() -> app.top() instanceof ELC_Record_Sub && ((ExpandableListView) app.top().findViewById(R.id.expandlist)).getExpandableListAdapter() != null
				&& app.top().findViewById(R.id.TV_nothing).isShown());
		click(R.id.title_btn_right3);
		((ListView) app.find(R.id.mylist)).performItemClick(null, 0, 0);
		ExpandableListView records = (ExpandableListView) app.top().findViewById(R.id.expandlist);
		app.waitFor(() -> records.getExpandableListAdapter() != null && records.getExpandableListAdapter().getGroupCount() > 0);
		String first = ((ChildStatusEntity) records.getExpandableListAdapter().getChild(0, 0)).getCompleteTime();
		// Newest first, so the first child is the latest alarm.
		assertTrue(first, first.endsWith("Workshop meter raised an alarm"));
		// If today holds two alarms, the second record is child 1 of group 0; otherwise it is
		// child 0 of group 1.
		boolean twoToday = records.getExpandableListAdapter().getChildrenCount(0) > 1;

		openRecord(0, 0);
		assertEquals("42.6A Alarm 15.0mA Normal 53.0℃ Normal", texts(R.id.TV_B_I_VALUE, R.id.TV_leftCurrent_VALUE, R.id.TV_C_C_VALUE));
		// That alarm's word sets no switch bit, so the switch row is hidden.
		assertEquals(View.GONE, app.top().findViewById(R.id.LL_Switch).getVisibility());
		click(R.id.ll_delete);
		openRecord(twoToday ? 0 : 1, twoToday ? 1 : 0);
		assertEquals("23.0A Normal 31.8mA Alarm 57.1℃ Warning", texts(R.id.TV_B_I_VALUE, R.id.TV_leftCurrent_VALUE, R.id.TV_C_C_VALUE));
		assertTrue(app.top().findViewById(R.id.tv_Switch1).isShown() && !app.top().findViewById(R.id.tv_Switch2).isShown());
		click(R.id.ll_delete);
		back();
		back();

		// the saved readings, from the meter's settings: choose all and delete them
		devices.setSelection(4);
		app.settle(300);
		click(rowOf(devices, "Workshop meter").findViewById(R.id.RL_Set));
		app.waitFor(() -> app.top() instanceof MoreSettingFather);
		click(R.id.RL_seesaveinfo);
		ListView saved = (ListView) app.top().findViewById(R.id.elcgsm_listview);
		app.waitFor(() -> app.top() instanceof ElcGSM_Save_Data_Activity && saved.getAdapter() != null);
		// One entry for each of the two readings saved above.
		assertEquals(2, saved.getAdapter().getCount());
		// The right button enters edit mode, the choose button selects all, and the right button
		// again deletes them.
		click(R.id.title_btn_right);
		click(R.id.btn_choose);
		click(R.id.title_btn_right);
		app.waitFor(() -> saved.getAdapter().getCount() == 0 && app.top().findViewById(R.id.RL_shownoting).isShown());
		back();
		// Reopening the page shows the deletion was kept, not only shown.
		click(R.id.RL_seesaveinfo);
		app.waitFor(() -> app.top() instanceof ElcGSM_Save_Data_Activity && ((ListView) app.top().findViewById(R.id.elcgsm_listview)).getAdapter() != null);
		assertEquals(0, ((ListView) app.top().findViewById(R.id.elcgsm_listview)).getAdapter().getCount());
	}

	/** Taps the record list's row of the group's child, which opens the alarm's screen. */
	private void openRecord(int group, int child) {
		ExpandableListView records = (ExpandableListView) app.top().findViewById(R.id.expandlist);
		// getChildAt indexes only visible rows, so the flat position is shifted by the first
		// visible one.
		int row = records.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		click(records.getChildAt(row - records.getFirstVisiblePosition()));
		app.waitFor(() -> app.top() instanceof ELC_alarmShow);
	}

	private View rowOf(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			// Rows without a name view are skipped.
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.TV_cameraName);
			if (title != null && title.getText().toString().equals(name)) {
				return list.getChildAt(i);
			}
		}
		// Only rows laid out on screen are searched.
		throw new AssertionError("no row " + name);
	}

	private TextView text(int id) {
		return (TextView) app.top().findViewById(id);
	}

	private String texts(int... ids) {
		StringBuilder all = new StringBuilder();
		for (int id : ids) {
			// Puts a space between texts, not before the first one.
			all.append(all.length() > 0 ? " " : "").append(text(id).getText());
		}
		return all.toString();
	}

	private void click(int id) {
		click(app.find(id));
	}

	private void click(View view) {
		// performClick is true only when a click listener handled the tap.
		assertTrue(view.performClick());
		app.settle(300);
	}

	private void back() {
		// Goes back by finishing the top activity, then lets the screen settle.
		app.top().finish();
		app.settle(300);
	}
}
