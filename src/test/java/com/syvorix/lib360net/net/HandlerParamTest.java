package com.syvorix.lib360net.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sellavio.common.BroadcastType;
import com.sellavio.common.DevAlarmList;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;
import com.sellavio.common.StreamParame;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.lib360.push.DeveceInfo;
import com.sellavio.standin.CloudStandIn;
import com.sellavio.standin.ShadowLibNet360;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/** The account's alarm list, fetched through HandlerParam's queue and saved for the alarm screens. */
@RunWith(RobolectricTestRunner.class)
public class HandlerParamTest {
	/**
	 * Holds the answers in arrival order. Each refer call clears it first, so it holds only that
	 * call's answers.
	 */
	private final List<String> answers = new ArrayList<String>();
	private Application app;

	@Before
	public void listen() {
		CloudStandIn.reset();
		app = RuntimeEnvironment.getApplication();
		// Gives SendBroadcast this application as its context, the same one the receiver below is
		// registered on.
		SendBroadcast.setContext(app);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				answers.add(intent.getStringExtra(BroadcastType.I_ReferAlarmInfoList));
			}
		}, new IntentFilter(BroadcastType.B_ReferAlarmInfoList_RESP), Context.RECEIVER_NOT_EXPORTED);
	}

	private String refer(String password) throws InterruptedException {
		DevAlarmList dal = new DevAlarmList();
		dal.setUser("13800000001");
		dal.setPassword(password);
		dal.setTransIP("127.0.0.1");
		dal.setTransport(7005);
		dal.setMode(1);
		dal.setTid(0);
		GlobalArea.setDevAlarmList(dal);
		answers.clear();
		app.sendBroadcast(new Intent(BroadcastType.B_ReferAlarmInfoList_REQ).putExtra(BroadcastType.I_ReferAlarmInfoList, "YES"));
		// Polls up to 300 times with 20 ms sleeps, about 6 s. Each pass idles the main looper,
		// which is where the receiver's onReceive runs. If no answer comes in time, refer returns
		// null and the assertion reports the missing answer.
		for (int i = 0; i < 300 && answers.isEmpty(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		return answers.isEmpty() ? null : answers.get(0);
	}

	@Test
	public void alarmsOfTheAccountsDevicesAreSavedAndAWrongPasswordAnswersNo() throws Exception {
		GetuiApplication.UserName = "13800000001";
		assertEquals("YES", refer("alice123"));
		ArrayList<DeveceInfo> saved = GetuiApplication.Global_UserDBservice.findallAlarmInfo("13800000001", "alarmTime", "www.alarmserver.example");
		assertEquals(3, saved.size());
		assertEquals("NO", refer("wrong"));
	}

	/** The stand-in library, which also notes the stream settings that a set request hands it. */
	@Implements(value = LibNet360.class, isInAndroidSdk = false)
	public static class StreamSettingLibNet360 extends ShadowLibNet360 {
		/**
		 * Static so the test can read it without a shadow instance. Adds are synchronized because
		 * the library call may run on a thread other than the test's.
		 */
		static final List<String> set = new ArrayList<String>();

		@Implementation
		protected boolean lib360SetStreamParame(StreamParame sp, int nstream) {
			synchronized (set) {
				set.add(nstream + ": fps " + (int) sp.getFps() + " bits " + sp.getBits());
			}
			return true;
		}
	}

	@Test
	@Config(shadows = StreamSettingLibNet360.class)
	public void settingTheSubStreamSendsTheSubStreamsSettings() throws Exception {
		// Stores two stream settings that differ in the last argument, 0 and 1. The sub-stream
		// request must send only the second one, with fps 10 and bits 256, under stream number 1.
		HandlerNetWork.streamParm("{\"getStream\" : {\"type\":1,\"size\":2,\"fps\":25,\"bits\":2048,\"goip\":50,\"quality\":3,\"rollover\":0} }", 0, 0);
		HandlerNetWork.streamParm("{\"getStream\" : {\"type\":1,\"size\":0,\"fps\":10,\"bits\":256,\"goip\":20,\"quality\":1,\"rollover\":0} }", 0, 1);
		app.sendBroadcast(new Intent(BroadcastType.B_SetSubStream_REQ).setPackage(app.getPackageName()));
		// Waits at most 100 passes of 20 ms, about 2 s.
		for (int i = 0; i < 100 && StreamSettingLibNet360.set.isEmpty(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertEquals("[1: fps 10 bits 256]", StreamSettingLibNet360.set.toString());
	}
}
