/*
 * Tests the terminal-list request through broadcasts. Credentials go into GlobalArea's terminal
 * parameters, the request broadcast carries an empty extra, and the reply is caught by a receiver
 * while TerminalList is filled statically. It checks the one phone of the account, the "NO%-500"
 * reply for a wrong password, and that three queued requests each get an answer.
 */
package com.syvorix.lib360net.Terminal;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;
import com.sellavio.common.TerminalParam;
import com.sellavio.standin.CloudStandIn;
import com.syvorix.lib360net.Data.TerminalList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The phones (terminals) bound to an account, as TerminalHandler fetches them into TerminalList. */
@RunWith(RobolectricTestRunner.class)
public class TerminalHandlerTest {
	private final List<String> answers = new ArrayList<String>();
	private Application app;

	@Before
	public void listen() {
		CloudStandIn.reset();
		app = RuntimeEnvironment.getApplication();
		SendBroadcast.setContext(app);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				answers.add(intent.getStringExtra(BroadcastType.I_GetTerminalList));
			}
		}, new IntentFilter(BroadcastType.B_GetTerminalList_RESP), Context.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * The request's extra is empty, so user, password and identifier reach the handler only
	 * through GlobalArea.setTerminalParam, which must be called before the broadcast.
	 */
	private String terminals(String user, String password) throws InterruptedException {
		TerminalParam tp = new TerminalParam();
		tp.setUser(user);
		tp.setPassword(password);
		tp.setIdentifier("860000000000011");
		GlobalArea.setTerminalParam(tp);
		answers.clear();
		app.sendBroadcast(new Intent(BroadcastType.B_GetTerminalList_REQ).putExtra(BroadcastType.I_GetTerminalList, ""));
		// The main looper is idled with 20 ms sleeps, at most 300 times, until an answer arrives.
		// With no answer the method returns null.
		for (int i = 0; i < 300 && answers.isEmpty(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		return answers.isEmpty() ? null : answers.get(0);
	}

	@Test
	public void theAccountsPhonesAreListedAndAWrongPasswordAnswersNo() throws Exception {
		assertEquals("YES%0", terminals("13800000001", "alice123"));
		assertEquals(1, TerminalList.getTerminalInfoListLength());
		// The phone's description and type are joined with a space: "Alice tablet" and "1".
		assertEquals("Alice tablet 1", TerminalList.getTerminalInfoListNode(0).getDesc() + " "
				+ TerminalList.getTerminalInfoListNode(0).getType());
		assertEquals("NO%-500", terminals("13800000001", "wrong"));
	}

	@Test
	public void requestsSentTogetherAreAllAnsweredAtOnce() throws Exception {
		// A first successful request sets the credentials that the three requests below reuse.
		terminals("13800000001", "alice123");
		answers.clear();
		// All three requests are sent before the looper runs at all, so they are queued together.
		for (int i = 0; i < 3; i++) {
			app.sendBroadcast(new Intent(BroadcastType.B_GetTerminalList_REQ).putExtra(BroadcastType.I_GetTerminalList, ""));
		}
		// The loop keeps pumping until three answers are in. The check then expects every one to
		// be "YES%0".
		for (int i = 0; i < 300 && answers.size() < 3; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertEquals("[YES%0, YES%0, YES%0]", answers.toString());
	}
}
