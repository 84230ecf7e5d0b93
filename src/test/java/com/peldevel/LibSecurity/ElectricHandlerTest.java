/*
 * Drives ElectricHandler through broadcasts. Setup registers a receiver for the three response
 * actions, which records each reply's first extra value, then sets the login globals and starts
 * the handler. Each request sends one action with one extra and pumps the main looper until a
 * reply arrives or about a second passes. The test checks which meter ids get YES or NO, the
 * device state kept in GlobalArea, that a malformed alarm range gets no reply at all, and that
 * logging in again restarts the handler with the new credentials.
 */
package com.peldevel.LibSecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;
import com.sellavio.util.GxsTimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The meter requests as the screens send them to ElectricHandler, and its "YES%id" / "NO%id"
 * replies; the meters are the stand-in's (stubs/data/elc.json, Alice's account in cloud.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ElectricHandlerTest {
	private final List<String> replies = new ArrayList<String>();
	private Application app;

	@Before
	public void listen() {
		app = RuntimeEnvironment.getApplication();
		// The broadcast helper gets its context here, before login starts the handler.
		SendBroadcast.setContext(app);
		IntentFilter filter = new IntentFilter(BroadcastType.B_GetElectricDevState_RESP);
		filter.addAction(BroadcastType.B_GetElectricDevAlarm_RESP);
		filter.addAction(BroadcastType.B_GetPreAlarmShould_RESP);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Takes the value of whichever extra key comes first, so this relies on each reply
				// carrying a single extra.
				replies.add(intent.getExtras().getString(intent.getExtras().keySet().iterator().next()));
			}
		}, filter, Context.RECEIVER_NOT_EXPORTED);
		login("13800000001", "alice123");
	}

	private void login(String user, String password) {
		GlobalArea.LoginUser = user;
		GlobalArea.LoginPassword = password;
		// The handler is started after the globals are set, so it starts with these credentials.
		ElectricHandler.initElectricMode();
	}

	private String request(String action, String key, String content) throws InterruptedException {
		// Clearing first keeps a late reply to an earlier request from passing as this one's.
		replies.clear();
		// Addressing the broadcast to the app's own package keeps it inside the app.
		app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(key, content));
		// At most 50 rounds of idling the main looper and sleeping 20 ms, roughly one second; the
		// loop stops at the first reply. Null then means no reply came in that time.
		for (int i = 0; i < 50 && replies.isEmpty(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		return replies.isEmpty() ? null : replies.get(0);
	}

	@Test
	public void onlyTheAccountsOnlineMeterAnswersAndMalformedRequestsGetNoReply() throws Exception {
		assertEquals("YES%25010001", request(BroadcastType.B_GetElectricDevState_REQ, BroadcastType.I_GetElectricDevState, "25010001"));
		// A YES reply leaves the meter's state in GlobalArea, which is read back here.
		assertEquals(415, GlobalArea.getElectricDeviceState().getBPhaseCurrent());
		// B-phase current over its alarm threshold (bit 5), C-phase temperature over its warning one (bit 18)
		assertEquals((1 << 5) | (1 << 18), GlobalArea.getElectricDeviceState().getElectricSignal());
		// A meter id the account cannot reach still gets an answer: NO followed by the id, not
		// silence.
		assertEquals("NO%25010002", request(BroadcastType.B_GetElectricDevState_REQ, BroadcastType.I_GetElectricDevState, "25010002"));
		assertEquals("NO%25019999", request(BroadcastType.B_GetPreAlarmShould_REQ, BroadcastType.I_GetPreAlarmShould, "25019999"));

		// The range is "%start%end", from one day back to now, appended to the meter id.
		String range = "%" + GxsTimeUtil.get_N_day_beforedate(1) + "%" + GxsTimeUtil.getnowTime();
		assertEquals("YES%25010001", request(BroadcastType.B_GetElectricDevAlarm_REQ, BroadcastType.I_GetElectricDevAlarm, "25010001" + range));
		assertEquals("NO%25010002", request(BroadcastType.B_GetElectricDevAlarm_REQ, BroadcastType.I_GetElectricDevAlarm, "25010002" + range));
		// a range without its end is not a request
		assertNull(request(BroadcastType.B_GetElectricDevAlarm_REQ, BroadcastType.I_GetElectricDevAlarm, "25010001%" + GxsTimeUtil.getnowTime()));

		// the library starts again with the login of the moment: a wrong password reaches no meter
		login("13800000001", "wrong");
		assertEquals("NO%25010001", request(BroadcastType.B_GetElectricDevState_REQ, BroadcastType.I_GetElectricDevState, "25010001"));
	}
}
