/*
 * Sends login and device-list request broadcasts and reads their _RESP answers. Login takes two
 * steps. When B_InternetLoginSecond_REQ arrives, the receiver itself calls IntenetLogin with the
 * server, user and password kept in GlobalArea, and the login answer comes only after that call.
 * Login content is server%user%password, and device-list content is user%password.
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
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Data.TestData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Login and the device list as the app asks for them (InternetHandler's requests), answered by
 * the cloud stand-in from stubs/data/cloud.json.
 */
@RunWith(RobolectricTestRunner.class)
public class LibNet360Test {
	private final List<String> answers = new ArrayList<String>();
	private Application app;

	@Before
	public void listen() {
		app = RuntimeEnvironment.getApplication();
		SendBroadcast.setContext(app);
		IntentFilter filter = new IntentFilter(BroadcastType.B_InternetLogin_RESP);
		filter.addAction(BroadcastType.B_InternetDevlist_RESP);
		filter.addAction(BroadcastType.B_InternetLoginSecond_REQ);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(BroadcastType.B_InternetLoginSecond_REQ)) {
					// the second step, as the login screens take it
					LibNet360.getInstance().IntenetLogin(GlobalArea.LoginSvr, GlobalArea.LoginPort,
							GlobalArea.LoginUser, GlobalArea.LoginPassword, TestData.recTimeout, TestData.sendTimeout);
				} else {
					// Login and device-list responses are stored alike. The second-step request
					// never reaches this list.
					answers.add(intent.getStringExtra(BroadcastType.I_InternetLogin) != null
							? intent.getStringExtra(BroadcastType.I_InternetLogin)
							: intent.getStringExtra(BroadcastType.I_InternetDevlist));
				}
			}
		}, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Polls up to 200 rounds of 20 ms, about 4 seconds. Null means no answer came.
	 */
	private String request(String action, String key, String content) throws InterruptedException {
		answers.clear();
		app.sendBroadcast(new Intent(action).putExtra(key, content));
		for (int i = 0; i < 200 && answers.isEmpty(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		return answers.isEmpty() ? null : answers.get(0);
	}

	@Test
	public void loginAnswersRightPasswordWrongPasswordUnknownUserAndLockedPhone() throws Exception {
		// A successful login answers YES%0.
		assertEquals("YES%0", request(BroadcastType.B_InternetLogin_REQ, BroadcastType.I_InternetLogin,
				"svr%13800000001%alice123"));
		// The account is also stored in GlobalArea's user info.
		assertEquals("13800000001", GlobalArea.getUser360Info().getAccount());
		// A wrong password gives NO%-500. The unknown user below gets a bare NO without a code.
		assertEquals("NO%-500", request(BroadcastType.B_InternetLogin_REQ, BroadcastType.I_InternetLogin,
				"svr%13800000001%wrong"));
		assertEquals("NO", request(BroadcastType.B_InternetLogin_REQ, BroadcastType.I_InternetLogin,
				"svr%13899999999%alice123"));
		// Bob's account has its terminal lock on, and this phone is not one of his.
		assertEquals("NO%-400", request(BroadcastType.B_InternetLogin_REQ, BroadcastType.I_InternetLogin,
				"svr%13800000002%bob456"));
	}

	@Test
	public void deviceListGivesTheAccountsDevicesWithNamesAndOnlineState() throws Exception {
		// Logs in first, and only then asks for the device list.
		assertEquals("YES%0", request(BroadcastType.B_InternetLogin_REQ, BroadcastType.I_InternetLogin,
				"svr%13800000001%alice123"));
		assertEquals("YES%0", request(BroadcastType.B_InternetDevlist_REQ, BroadcastType.I_InternetDevlist,
				"13800000001%alice123"));
		// All five of the account's devices are listed, in answer order.
		assertEquals(5, LanDeviceList.getInternetDeviceListLength());
		StringBuilder list = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			list.append(LanDeviceList.getInternetDeviceListNode(i).getdevName()).append('=')
					.append(LanDeviceList.getInternetDeviceListNode(i).getonlinestate()).append(' ');
		}
		assertEquals("Living room=1 Garage=1 Shop=0 Workshop meter=1 Store meter=0 ", list.toString());

		// The device list with a wrong password answers NO%-500, like login.
		assertEquals("NO%-500", request(BroadcastType.B_InternetDevlist_REQ, BroadcastType.I_InternetDevlist,
				"13800000001%wrong"));
		// an empty password is refused, without an answer
		assertNull(request(BroadcastType.B_InternetDevlist_REQ, BroadcastType.I_InternetDevlist, "13800000001%"));
	}
}
