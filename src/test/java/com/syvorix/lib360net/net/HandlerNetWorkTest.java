/*
 * Calls HandlerNetWork's static callbacks directly with result codes and JSON strings, then checks
 * the static LanDeviceList and the login and device-list broadcasts. The list is filled within the
 * call, so it is asserted right away. Broadcasts arrive only once the main looper runs, which is
 * why waitFor is used. Answers accumulate within a test, so later checks index into the list by
 * call order.
 */
package com.syvorix.lib360net.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sellavio.common.BroadcastType;
import com.sellavio.common.SendBroadcast;
import com.syvorix.lib360net.Data.LanDeviceList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The server's answers as the native library hands them to Java, and what the app makes of them. */
@RunWith(RobolectricTestRunner.class)
public class HandlerNetWorkTest {
	/**
	 * Filled by the receiver in arrival order and never cleared within a test.
	 */
	private final List<String> answers = new ArrayList<String>();

	@Before
	public void listen() {
		Application app = RuntimeEnvironment.getApplication();
		SendBroadcast.setContext(app);
		IntentFilter filter = new IntentFilter(BroadcastType.B_InternetLogin_RESP);
		filter.addAction(BroadcastType.B_InternetDevlist_RESP);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Stores the login extra when present, and otherwise the device-list extra.
				answers.add(intent.getStringExtra(BroadcastType.I_InternetLogin) != null
						? intent.getStringExtra(BroadcastType.I_InternetLogin)
						: intent.getStringExtra(BroadcastType.I_InternetDevlist));
			}
		}, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Polls up to 100 rounds of 20 ms, about 2 seconds, until count answers are in. Returns the
	 * whole list, not just the new ones.
	 */
	private List<String> waitFor(int count) throws InterruptedException {
		for (int i = 0; i < 100 && answers.size() < count; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		return answers;
	}

	@Test
	public void loginResultsBecomeTheCodesTheLoginScreensRead() throws Exception {
		// Four results are passed in order, and one idle delivers all four broadcasts.
		HandlerNetWork.internetLogin(0);
		HandlerNetWork.internetLogin(-400);
		HandlerNetWork.internetLogin(-500);
		HandlerNetWork.internetLogin(-3);
		ShadowLooper.idleMainLooper();
		// 0 becomes YES%0, while -400 and -500 pass through as NO codes. Any other failure, here
		// -3, becomes NO%-1.
		assertEquals("[YES%0, NO%-400, NO%-500, NO%-1]", answers.toString());
	}

	@Test
	public void deviceListAnswerFillsTheListAndTheStateAnswerSetsOnline() throws Exception {
		// Status 1 becomes online state "1", and status 2 becomes "0".
		HandlerNetWork.intenetDeviceList("{\"DevList\" : ["
				+ "{\"devType\":52,\"id\":\"D1\",\"chnCount\":1,\"sn\":\"S1\",\"location\":\"Hall\",\"ver\":\"2\","
				+ "\"transIp\":\"127.0.0.1\",\"transPort\":7007,\"p2pIp\":\"127.0.0.1\",\"p2pPort\":7006,\"associatedAccout\":\"\",\"status\":1},"
				+ "{\"devType\":52,\"id\":\"D2\",\"chnCount\":1,\"sn\":\"S2\",\"location\":\"Shop\",\"ver\":\"2\","
				+ "\"transIp\":\"127.0.0.1\",\"transPort\":7007,\"p2pIp\":\"127.0.0.1\",\"p2pPort\":7006,\"associatedAccout\":\"\",\"status\":2}] }");
		assertEquals(2, LanDeviceList.getInternetDeviceListLength());
		assertEquals("Hall", LanDeviceList.getInternetDeviceListNode(0).getdevName());
		assertEquals("1", LanDeviceList.getInternetDeviceListNode(0).getonlinestate());
		assertEquals("0", LanDeviceList.getInternetDeviceListNode(1).getonlinestate());

		// The status answer marks D2 online, and only one YES%0 arrives across both calls.
		HandlerNetWork.intenetDeviceStatus("{\"DevStatusList\" : [{\"id\":\"D2\",\"devSn\":\"S2\",\"onLine\":1}] }", 1);
		assertEquals("1", LanDeviceList.getInternetDeviceListNode(1).getonlinestate());
		assertEquals("[YES%0]", waitFor(1).toString());
	}

	@Test
	public void emptyAndMalformedDeviceListAnswers() throws Exception {
		// The bare answer OK counts as an empty list and still answers YES%0.
		HandlerNetWork.intenetDeviceList("OK");
		assertEquals(0, LanDeviceList.getInternetDeviceListLength());
		assertEquals("[YES%0]", waitFor(1).toString());

		// A missing closing brace leaves the list empty and answers NO%-1. A missing node reads
		// back as null rather than throwing.
		HandlerNetWork.intenetDeviceList("{\"DevList\" : [{\"id\":\"D1\"] }");
		assertEquals(0, LanDeviceList.getInternetDeviceListLength());
		assertEquals("NO%-1", waitFor(2).get(1));
		assertNull(LanDeviceList.getInternetDeviceListNode(0));

		// Valid JSON without DevList also answers NO%-1.
		HandlerNetWork.intenetDeviceList("{\"Result\":0}");
		assertEquals("NO%-1", waitFor(3).get(2));
	}
}
