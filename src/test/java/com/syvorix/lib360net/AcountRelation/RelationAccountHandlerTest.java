package com.syvorix.lib360net.AcountRelation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sellavio.common.BroadcastType;
import com.sellavio.common.SendBroadcast;
import com.sellavio.standin.CloudStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The related (associated) accounts: listing, relating and unrelating. */
@RunWith(RobolectricTestRunner.class)
public class RelationAccountHandlerTest {
	/**
	 * Every string extra of each response broadcast, in order of arrival, cleared before each
	 * request.
	 */
	private final List<String> answers = new ArrayList<String>();
	private Application app;

	@Before
	public void listen() {
		CloudStandIn.reset();
		app = RuntimeEnvironment.getApplication();
		// SendBroadcast gets the application as its context, so replies are sent where the
		// receiver below listens.
		SendBroadcast.setContext(app);
		IntentFilter filter = new IntentFilter(BroadcastType.B_GetRelatedAccountList_RESP);
		filter.addAction(BroadcastType.B_RelatedAccount_RESP);
		filter.addAction(BroadcastType.B_UnRelatedAccount_RESP);
		// One receiver covers the list, relate and unrelate responses. The test reads only the
		// first value it collected.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				for (String key : intent.getExtras().keySet()) {
					answers.add(intent.getStringExtra(key));
				}
			}
		}, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Pumps the main looper and sleeps 20 ms, up to 300 times (about 6 s), until a reply arrives.
	 * It returns null if none does.
	 */
	private String request(String action, String key, String content) throws InterruptedException {
		answers.clear();
		app.sendBroadcast(new Intent(action).putExtra(key, content));
		for (int i = 0; i < 300 && answers.isEmpty(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		return answers.isEmpty() ? null : answers.get(0);
	}

	private String relatedAccounts() throws InterruptedException {
		// The fields are user, password and phone identifier. After a "YES%0" reply, the handler's
		// static list holds the related accounts.
		assertEquals("YES%0", request(BroadcastType.B_GetRelatedAccountList_REQ, BroadcastType.I_GetRelatedAccountList,
				"13800000001%alice123%860000000000011"));
		StringBuilder names = new StringBuilder();
		// Builds "account/nickname " for each entry, so an empty list gives "".
		for (int i = 0; i < RelationAccountHandler.getUserInfoListLength(); i++) {
			names.append(RelationAccountHandler.getUserInfoListNode(i).getAccount()).append('/')
					.append(RelationAccountHandler.getUserInfoListNode(i).getNiName()).append(' ');
		}
		return names.toString();
	}

	@Test
	public void listUnrelateAndRelateAgain() throws Exception {
		assertEquals("13800000002/Bob ", relatedAccounts());
		// Unrelating adds the other account's number as a fourth field.
		assertEquals("YES%0", request(BroadcastType.B_UnRelatedAccount_REQ, BroadcastType.I_UnRelatedAccount,
				"13800000001%alice123%860000000000011%13800000002"));
		assertEquals("", relatedAccounts());
		// relating needs the other account's own password
		assertEquals("NO%-500", request(BroadcastType.B_RelatedAccount_REQ, BroadcastType.I_RelatedAccount,
				"13800000001%alice123%860000000000011%13800000002%wrong"));
		// With Bob's own password as a fifth field, the relation is made and he is listed again.
		assertEquals("YES%0", request(BroadcastType.B_RelatedAccount_REQ, BroadcastType.I_RelatedAccount,
				"13800000001%alice123%860000000000011%13800000002%bob456"));
		assertEquals("13800000002/Bob ", relatedAccounts());
	}
}
