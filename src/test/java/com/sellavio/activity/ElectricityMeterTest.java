package com.sellavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellavio.adapter.ChildStatusEntity;
import com.sellavio.easysee360.R;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 13 from the app's start: Alice opens her electricity meters from the device list; the meters
 * are the stand-in's (stubs/data/elc.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ElectricityMeterTest {
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

	@Test
	public void meterReadingsThresholdsRecordsAlarmsAndSavedData() throws Exception {
		// the phone's storage, where the app keeps its database
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the phone's clock (android.text.format.Time reads it) shows today
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		Application app = RuntimeEnvironment.getApplication();
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		until(() -> top().findViewById(R.id.et_username) != null);
		text(R.id.et_username).setText("13800000001");
		text(R.id.et_password).setText("alice123");
		click(R.id.btn_login);
		until(() -> top().findViewById(R.id.devXListView) != null && ((ListView) top().findViewById(R.id.devXListView)).getCount() >= 6);
		ListView devices = (ListView) top().findViewById(R.id.devXListView);

		// the store's meter is offline: the screen says so and the meter cannot be read
		devices.performItemClick(null, 5, 5);
		until(() -> top() instanceof ElcGSMActivity && app.getString(R.string.elcgsminfo42).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Offline", text(R.id.TV_STATE).getText().toString());
		// nor its thresholds: the screen says so and shows none
		ShadowToast.reset();
		click(R.id.title_btn_right);
		until(() -> top() instanceof ElcGSM_threshold && app.getString(R.string.elcgsminfo42).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(R.id.TV_AI_BG).getText().toString());
		back();
		back();

		// the workshop's meter: its readings, B-phase current over its alarm threshold and
		// C-phase temperature over its warning threshold
		devices.performItemClick(null, 4, 4);
		until(() -> top() instanceof ElcGSMActivity && text(R.id.tv_showinfo_B_I_value).getText().length() > 0);
		assertEquals("Online 25010001", text(R.id.TV_STATE).getText() + " " + text(R.id.tv_corrent_ID).getText());
		assertEquals("26.8℃ 15.2mA 12.5A 36.2℃ 41.5A 38.8℃ 9.8A 61.2℃", texts(R.id.tv_ambient_temperature, R.id.tv_aftercurrent,
				R.id.tv_showinfo_A_I_value, R.id.tv_showinfo_A_C_value, R.id.tv_showinfo_B_I_value, R.id.tv_showinfo_B_C_value,
				R.id.tv_showinfo_C_I_value, R.id.tv_showinfo_C_C_value));
		assertEquals(" Normal  Alarm  Warning", texts(R.id.tv_showinfo_A_I_sign, R.id.tv_showinfo_B_I_sign, R.id.tv_showinfo_C_C_sign));

		// its thresholds, as the meter reports them
		click(R.id.title_btn_right);
		until(() -> top() instanceof ElcGSM_threshold && text(R.id.TV_AI_BG).getText().length() > 0);
		assertEquals("Workshop meter 40A 32A 30mA 20mA 55℃ 50℃", texts(R.id.TV_DEV_Name, R.id.TV_AI_BG, R.id.TV_AI_YG,
				R.id.TV_L_BG, R.id.TV_L_YG, R.id.TV_CC_YG, R.id.TV_T_BG));
		click(R.id.btn_ok);
		run(300);

		// two saved readings
		click(R.id.RL_save_data);
		run(1100);
		click(R.id.RL_save_data);

		// the alarms of this month: the list by day, newest first, and each alarm's screen
		click(R.id.RL_alarm_msg);
		until(() -> top() instanceof ELC_Record_Sub && top().findViewById(R.id.TV_nothing).isShown());
		click(R.id.title_btn_right3);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mylist)).performItemClick(null, 0, 0);
		ExpandableListView records = (ExpandableListView) top().findViewById(R.id.expandlist);
		until(() -> records.getExpandableListAdapter() != null && records.getExpandableListAdapter().getGroupCount() > 0);
		String first = ((ChildStatusEntity) records.getExpandableListAdapter().getChild(0, 0)).getCompleteTime();
		assertTrue(first, first.endsWith("Workshop meter raised an alarm"));
		boolean twoToday = records.getExpandableListAdapter().getChildrenCount(0) > 1;

		openRecord(0, 0);
		assertEquals("42.6A Alarm 15.0mA Normal 53.0℃ Normal", texts(R.id.TV_B_I_VALUE, R.id.TV_leftCurrent_VALUE, R.id.TV_C_C_VALUE));
		assertEquals(View.GONE, top().findViewById(R.id.LL_Switch).getVisibility());
		click(R.id.ll_delete);
		openRecord(twoToday ? 0 : 1, twoToday ? 1 : 0);
		assertEquals("23.0A Normal 31.8mA Alarm 57.1℃ Warning", texts(R.id.TV_B_I_VALUE, R.id.TV_leftCurrent_VALUE, R.id.TV_C_C_VALUE));
		assertTrue(top().findViewById(R.id.tv_Switch1).isShown() && !top().findViewById(R.id.tv_Switch2).isShown());
		click(R.id.ll_delete);
		back();
		back();

		// the saved readings, from the meter's settings: choose all and delete them
		devices.setSelection(4);
		run(300);
		click(rowOf(devices, "Workshop meter").findViewById(R.id.RL_Set));
		until(() -> top() instanceof MoreSettingFather);
		click(R.id.RL_seesaveinfo);
		ListView saved = (ListView) top().findViewById(R.id.elcgsm_listview);
		until(() -> top() instanceof ElcGSM_Save_Data_Activity && saved.getAdapter() != null);
		assertEquals(2, saved.getAdapter().getCount());
		click(R.id.title_btn_right);
		click(R.id.btn_choose);
		click(R.id.title_btn_right);
		until(() -> saved.getAdapter().getCount() == 0 && top().findViewById(R.id.RL_shownoting).isShown());
		back();
		click(R.id.RL_seesaveinfo);
		until(() -> top() instanceof ElcGSM_Save_Data_Activity && ((ListView) top().findViewById(R.id.elcgsm_listview)).getAdapter() != null);
		assertEquals(0, ((ListView) top().findViewById(R.id.elcgsm_listview)).getAdapter().getCount());
	}

	/** Taps the record list's row of the group's child, which opens the alarm's screen. */
	private void openRecord(int group, int child) throws Exception {
		ExpandableListView records = (ExpandableListView) top().findViewById(R.id.expandlist);
		int row = records.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		click(records.getChildAt(row - records.getFirstVisiblePosition()));
		until(() -> top() instanceof ELC_alarmShow);
	}

	private View rowOf(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.TV_cameraName);
			if (title != null && title.getText().toString().equals(name)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name);
	}

	private Activity top() {
		return stack.peek().get();
	}

	private TextView text(int id) {
		return (TextView) top().findViewById(id);
	}

	private String texts(int... ids) {
		StringBuilder all = new StringBuilder();
		for (int id : ids) {
			all.append(all.length() > 0 ? " " : "").append(text(id).getText());
		}
		return all.toString();
	}

	private void click(int id) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
		click(view != null ? view : top().findViewById(id));
	}

	private void click(View view) throws Exception {
		assertTrue(view.performClick());
		run(300);
	}

	private void back() throws Exception {
		top().finish();
		run(300);
	}

	private void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("not there; on " + top().getClass().getSimpleName());
			}
			run(100);
		}
	}

	/** Lets the app run for about ms milliseconds, following the screens it opens and closes. */
	private void run(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		do {
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				start(next);
			} else if (stack.size() > 1 && top().isFinishing()) {
				stack.pop().pause().stop().destroy();
				stack.peek().restart().resume();
			}
		} while (System.currentTimeMillis() < end);
	}

	private void start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		if (!stack.isEmpty()) {
			stack.peek().pause();
		}
		ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
		if (!stack.isEmpty()) {
			stack.peek().stop();
			if (stack.peek().get().isFinishing()) {
				stack.pop().destroy();
			}
		}
		stack.push(next);
	}
}
