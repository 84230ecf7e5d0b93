package com.sellavio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sellavio.activity.NewAlarm;
import com.sellavio.data.DatabaseService;
import com.sellavio.easysee360.R;
import com.sellavio.util.GxsUtil;
import com.sellavio.lib360.push.PushStandInServer;
import com.sellavio.easysee360.AppDriver;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 8: an alarm a device raises reaches the app through the push server: as the app's
 * notification, in the messages tab and on the alarm screen; push switched off for a device in
 * the push settings is kept by the server, and that device's next alarm no longer comes.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmPushTest {
	@Test
	public void deviceAlarmIsPushedListedAndPushSettingsStick() throws Exception {
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		AppDriver app = new AppDriver().signIn("13800000001", "alice123");
		app.waitForParametersOf("AX360A0001");
		// the parameter file is parsed and kept after it arrives: the messages name the device from what is kept
		app.waitFor(() -> "Living room".equals(GxsUtil.getDEVname(RuntimeEnvironment.getApplication(), "AX360A0001")));
		app.waitFor(() -> PushStandInServer.get() != null && PushStandInServer.get().binds().toString().contains("AX360A0001"));
		// The count before push is switched off. Turning off one device must remove exactly one
		// bind.
		int binds = PushStandInServer.get().binds().size();

		PushStandInServer.get().raiseAlarm("AX360A0001", 2, "Window");
		app.waitFor(() -> shadowOf(notifications).size() == 1);
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Device \"Living room\" raised an alarm", notification.extras.getString(Notification.EXTRA_TITLE));
		String told = notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
		assertTrue(told, told.startsWith("Window at ") && told.endsWith(" alarm"));

		// the push makes the app fetch the alarm list; the messages tab shows what it has stored
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		DatabaseService messages = new DatabaseService(RuntimeEnvironment.getApplication());
		app.waitFor(() -> messages.findallAlarmInfo("13800000001", "alarmTime desc", "www.alarmserver.example").get(0)
				.getalarmTime().startsWith(today));
		app.click("RL_BTN_alarmnews").waitFor(() -> app.shows("Alarm messages("));
		ListView list = (ListView) app.find("mXListView");
		// the title shows at once; the rows come from the stored messages, read on a pool thread
		app.waitFor(() -> list.getChildAt(1) != null);
		assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.texttimedate)).getText().toString().startsWith(today));
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		app.waitFor(() -> app.top() instanceof NewAlarm);
		assertEquals("Living room", app.text("TV_DevName"));
		assertEquals("Window", app.text("TV_DEV_AreaName"));

		app.click("ll_delete").click("RL_BTN_device").click("title_btn_left").click("RL_Pushset");
		ListView devices = (ListView) app.waitFor(() -> app.shows("Living room")).find("list_alarm_push");
		int row = 0;
		// Searches the shown rows for Living room rather than relying on the order of the rows.
		while (!"Living room".equals(((TextView) devices.getChildAt(row).findViewById(R.id.camera_id_name)).getText().toString())) {
			row++;
		}
		CheckBox livingRoom = (CheckBox) devices.getChildAt(row).findViewById(R.id.camera_cb);
		assertTrue(livingRoom.isChecked());
		devices.performItemClick(devices.getChildAt(row), row, 0);
		app.waitFor(() -> !livingRoom.isChecked());
		assertEquals(binds - 1, PushStandInServer.get().binds().size());
		assertFalse(PushStandInServer.get().binds().toString().contains("AX360A0001"));

		// Clears the earlier notification so that the count below covers only the two alarms
		// raised next.
		notifications.cancelAll();
		PushStandInServer.get().raiseAlarm("AX360A0001", 1, "Front door");
		PushStandInServer.get().raiseAlarm("AX360B0002", 1, "Garage");
		// The extra second gives a late notification for the switched-off device time to appear
		// and be counted.
		app.waitFor(() -> shadowOf(notifications).size() == 1).settle(1000);
		assertEquals(1, shadowOf(notifications).size());
		// The one notification must come from the second device; the alarm of the switched-off
		// device, raised first, must not show.
		assertTrue(shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE)
				.contains("Garage"));
	}
}
