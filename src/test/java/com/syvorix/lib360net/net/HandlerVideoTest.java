/*
 * Starts a live stream with LibNet360.New360InternetGetStream and watches NetBufferList,
 * D360SDPlaybackList and the disconnect and play-state broadcasts. Setup clears the frame queue
 * and EnvBuffer.palyStreamState before each test, and the stream is stopped with an empty id after
 * each. Frames are read off another thread, so the first test polls with sleeps while idling the
 * main looper.
 */
package com.syvorix.lib360net.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.d360.sdSession.D360SDPlaybackList;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;
import com.syvorix.lib360net.Data.EnvBuffer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A device's live stream as HandlerVideo queues it for decoding, and a device that does not answer. */
@RunWith(RobolectricTestRunner.class)
public class HandlerVideoTest {
	/**
	 * Each entry is action=value, where the value is the extra under the first key of the intent.
	 */
	private final List<String> answers = new ArrayList<String>();

	@Before
	public void listen() {
		Application app = RuntimeEnvironment.getApplication();
		SendBroadcast.setContext(app);
		IntentFilter filter = new IntentFilter(BroadcastType.B_RTVideoDisconnect_REQ);
		filter.addAction(BroadcastType.B_ReportVideoPlayState_REQ);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				answers.add(intent.getAction() + "=" + intent.getExtras().getString(intent.getExtras().keySet().iterator().next()));
			}
		}, filter, Context.RECEIVER_NOT_EXPORTED);
		// The frame queue is static, so the length checks below would otherwise count frames from
		// an earlier test.
		NetBufferList.clearMapList();
		EnvBuffer.palyStreamState = 0;
	}

	@After
	public void stop() {
		LibNet360.getInstance().New360InternetStopStream("");
	}

	@Test
	public void liveFramesAreQueuedStartingWithAKeyFrameAndTheRecordingsListed() throws Exception {
		GlobalArea.enterPlay = true;
		LibNet360.getInstance().New360InternetGetStream("AX360A0001", "", 0, "13800000001", "127.0.0.1", 7006,
				"127.0.0.1", 7007, 0, 1, 0, false, "", 0, "", "", 0);
		// Waits up to 100 rounds of 50 ms, about 5 seconds, for at least two queued frames.
		for (int i = 0; i < 100 && NetBufferList.getDataListLength() < 2; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(NetBufferList.getDataListLength() >= 2);
		// The first queued frame is a key frame.
		assertTrue(NetBufferList.getDataListFirst().keyFrame);
		// The play-state report answered YES, and the device's recordings were put into the
		// current playback list.
		assertTrue(answers.contains(BroadcastType.B_ReportVideoPlayState_REQ + "=YES"));
		assertTrue(D360SDPlaybackList.getD360SDPlaybackCurrentListLength() > 0);
	}

	@Test
	public void aDeviceThatDoesNotAnswerEndsThePlay() throws Exception {
		GlobalArea.enterPlay = true;
		// Connect info for the silent device is set in GlobalArea before the stream is asked for.
		GlobalArea.enterConnect = false;
		GlobalArea.setConnectNetInfo("AX360C0003", "127.0.0.1", 7007, 0);
		LibNet360.getInstance().New360InternetGetStream("AX360C0003", "", 0, "13800000001", "127.0.0.1", 7006,
				"127.0.0.1", 7007, 0, 1, 0, false, "", 0, "", "", 0);
		ShadowLooper.idleMainLooper();
		// Only a disconnect with value 0 is broadcast, and no frame is queued.
		assertEquals("[" + BroadcastType.B_RTVideoDisconnect_REQ + "=0]", answers.toString());
		assertEquals(0, NetBufferList.getDataListLength());
	}
}
