/*
 * Drives EnvNet through broadcasts. Each test puts a device's data into GlobalArea with
 * setAllParam or into an intent extra, sends a request action, and waits for the matching _RESP
 * broadcast, whose string extra the receiver stores. The parameter test then reads the device's
 * XML file under FileUtil.getDevMXLPath() with GxsXmlPullParser. This shows that a value set
 * through SetParam ends up in that file once GetLastConfig has answered. Answers are %-separated
 * strings that start with YES or NO.
 */
package com.syvorix.lib360net.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sellavio.common.AllParam;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.FileUtil;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;
import com.sellavio.standin.CloudStandIn;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.GxsXmlPullParser;
import com.sellavio.util.MakeXML;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Device parameters and the account's devices, through EnvNet's request queues. */
@RunWith(RobolectricTestRunner.class)
public class EnvNetTest {
	/**
	 * Written by the receiver and read by request(). It holds only the extra of the three response
	 * actions in the filter.
	 */
	private final List<String> answers = new ArrayList<String>();
	private Application app;

	@Before
	public void listen() {
		CloudStandIn.reset();
		app = RuntimeEnvironment.getApplication();
		SendBroadcast.setContext(app);
		// Listens for the SetParam, CFGUpdate and AddDevToUser responses only.
		IntentFilter filter = new IntentFilter(BroadcastType.B_SetParam_RESP);
		filter.addAction(BroadcastType.B_CFGUpdate_RESP);
		filter.addAction(BroadcastType.B_AddDevToUser_RESP);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The extra key depends on the action: I_SetParam for SetParam, I_CFGUpdate for
				// CFGUpdate, and I_AddDevToUser for anything else.
				answers.add(intent.getExtras().getString(intent.getAction().equals(BroadcastType.B_SetParam_RESP)
						? BroadcastType.I_SetParam : intent.getAction().equals(BroadcastType.B_CFGUpdate_RESP)
								? BroadcastType.I_CFGUpdate : BroadcastType.I_AddDevToUser));
			}
		}, filter, Context.RECEIVER_NOT_EXPORTED);
		// Sends one CFGUpdate request at setup and idles the main looper so it is delivered before
		// any test starts.
		app.sendBroadcast(new Intent(BroadcastType.B_CFGUpdate_REQ));
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Clears earlier answers, sends the request, then polls up to 300 rounds of 20 ms, about 6
	 * seconds. Each round idles the main looper so that responses sent from other threads get
	 * delivered. Returns the first answer, or null on timeout.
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

	private static AllParam device(String devID, String instructID, String xml) {
		AllParam ap = new AllParam();
		ap.setDevID(devID);
		ap.setUser("13800000001");
		ap.setTransIP("127.0.0.1");
		ap.setTransport(7006);
		ap.setMode(1);
		ap.setInstructID(instructID);
		ap.setXml(xml);
		return ap;
	}

	@Test
	public void aParameterSetIsSeenInTheNextParameterFile() throws Exception {
		GlobalArea.setAllParam(device("AX360B0002", "name", MakeXML.getLOCATION_VALUE_Xml("7", "Hall")));
		// The reachable device answers YES, followed by the instruction name and 255.
		assertEquals("YES%name%255", request(BroadcastType.B_SetParam_REQ, BroadcastType.I_SetParam, "name"));

		// GetLastConfig answers with the device id. The file read next is named after that id.
		assertEquals("AX360B0002", request(BroadcastType.B_GetLastConfig_REQ, BroadcastType.I_GetLastConfig, ""));
		GxsXMLinfo info = new GxsXmlPullParser().ParserStream(
				new FileInputStream(FileUtil.getDevMXLPath() + "AX360B0002.xml"), "AX360B0002.xml");
		// The location value sent with the SetParam request is the first LOCATION entry of the
		// file.
		assertEquals("Hall", info.getLOCATIONlist().get(0).get("VALUE"));
	}

	@Test
	public void anOfflineDeviceAnswersNo() throws Exception {
		GlobalArea.setAllParam(device("AX360C0003", "name", MakeXML.getLOCATION_VALUE_Xml("8", "Hall")));
		// The same request to AX360C0003 answers NO with the same name and code.
		assertEquals("NO%name%255", request(BroadcastType.B_SetParam_REQ, BroadcastType.I_SetParam, "name"));
	}

	@Test
	public void addingADeviceToTheAccount() throws Exception {
		// The content is user%password%device. A known device gives YES%0, and an unknown one
		// gives NO%-500.
		assertEquals("YES%0", request(BroadcastType.B_AddDevToUser_REQ, BroadcastType.I_AddDevToUser,
				"13800000001%alice123%AX360D0004"));
		assertEquals("NO%-500", request(BroadcastType.B_AddDevToUser_REQ, BroadcastType.I_AddDevToUser,
				"13800000001%alice123%NOSUCHDEV"));
	}
}
