package com.sellavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alronex.ShadowOpenGLESDisplay;
import com.sellavio.common.FileUtil;
import com.sellavio.easysee360.AppDriver;
import com.sellavio.easysee360.MainActivity;
import com.sellavio.easysee360.R;
import com.sellavio.standin.CloudStandIn;
import com.sellavio.standin.DeviceStream;

import androidx.test.platform.app.InstrumentationRegistry;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Picture;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Job 5, from the app's start: a user signs in, opens a camera from the list and uses the video
 * screen; the stream, the speaker and the microphone are the device stand-in's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoPlayTest {
	private final AppDriver app = new AppDriver();
	private long played;
	private int loudest;

	@Before
	public void setUp() {
		ShadowOpenGLESDisplay.reset();
		// the phone's speaker and microphone
		ShadowAudioTrack.addAudioDataListener(new ShadowAudioTrack.OnAudioDataWrittenListener() {
			@Override
			public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
				played += data.length;
				for (int i = 0; i + 1 < data.length; i += 2) {
					loudest = Math.max(loudest, Math.abs((short) ((data[i] & 0xff) | (data[i + 1] << 8))));
				}
			}
		});
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			private long sample;

			@Override
			public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
				for (int i = 0; i + 1 < sizeInBytes; i += 2) {
					short value = (short) (6000 * Math.sin(2 * Math.PI * 300 * sample++ / 8000.0));
					audioData[offsetInBytes + i] = (byte) value;
					audioData[offsetInBytes + i + 1] = (byte) (value >> 8);
				}
				return sizeInBytes;
			}
		});
	}

	@After
	public void leave() throws Exception {
		app.close();
	}

	@Test
	public void liveVideoFromTheDeviceList() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		app.signIn("13800000001", "alice123");

		// the shop's camera is offline: the app says so and stays on the list
		app.clickRow(R.id.devXListView, 3);
		assertEquals(context.getString(R.string.dev_offline), ShadowToast.getTextOfLatestToast());
		assertTrue(app.top() instanceof MainActivity);

		// the garage's camera plays its stream on the video view
		app.clickRow(R.id.devXListView, 2).waitFor(() -> app.top() instanceof VideoPlay);
		app.waitFor(() -> ShadowOpenGLESDisplay.frames() > 0);
		int[] frame = ShadowOpenGLESDisplay.frame();
		assertTrue((frame[frame.length / 2] & 0xffffff) != 0);
		int height = ShadowOpenGLESDisplay.frameHeight();

		// the device's microphone reaches the phone's speaker
		app.waitFor(() -> loudest > 3000);

		// holding the talk button sends the phone's microphone to the device
		// the talk button is enabled 200 ms after the connection is reported, as the user sees it
		View hold = app.top().findViewById(R.id.RL_holdtospk);
		app.waitFor(hold::isEnabled);
		hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(context.getString(R.string.videoinfo3), ((TextView) app.top().findViewById(R.id.TV_hold_to_spk)).getText());
		app.waitFor(() -> !DeviceStream.spoken().isEmpty());
		hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));

		// a snapshot and a recording are saved in the photo folder
		// the picture is taken from the next decoded frame, which comes late on a busy machine
		app.click(R.id.RL_takepic).waitFor(() -> ShadowToast.showedToast(context.getString(R.string.Take_photos_success)));
		// the app opens the recording on its own thread, and closes it on another after the stop: the
		// index (moov) comes last, and a file without it is not read (jcodec would loop on it)
		File photos = new File(FileUtil.getSDphotoPath());
		app.click(R.id.RL_record).waitFor(() -> photos.list((dir, name) -> name.endsWith(".mp4")).length == 1);
		app.settle(2500).click(R.id.RL_record).waitFor(() -> {
			try {
				return new String(Files.readAllBytes(photos.listFiles((dir, name) -> name.endsWith(".mp4"))[0].toPath()), StandardCharsets.ISO_8859_1).contains("moov");
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		File[] saved = photos.listFiles((dir, name) -> name.endsWith(".jpeg") || name.endsWith(".mp4"));
		assertEquals(2, saved.length);
		for (File file : saved) {
			if (file.getName().endsWith(".mp4")) {
				Picture picture = FrameGrab.createFrameGrab(NIOUtils.readableChannel(file)).getNativeFrame();
				assertEquals(ShadowOpenGLESDisplay.frameWidth(), picture.getCroppedWidth());
			}
		}

		// a swipe to the right on the video turns the camera
		View video = app.top().findViewById(R.id.LL_videoplay_anxin);
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 250, 100, 0));
		app.waitFor(() -> ShadowToast.showedToast(context.getString(R.string.orientationcontrolright)));
		// the command reaches the camera from the app's network thread, after the toast
		app.waitFor(() -> !CloudStandIn.get().device("AX360B0002").optString("ptz").isEmpty());

		// the quality button asks the device for its other stream: HD, the main stream, the larger picture
		app.click(R.id.BTN_definition).waitFor(() -> ShadowOpenGLESDisplay.frameHeight() > height);
		assertEquals(context.getString(R.string.high_definition), ((Button) app.top().findViewById(R.id.BTN_definition)).getText());

		// back on the list, the photo tab shows the snapshot and the recording
		app.click(R.id.title_btn_left).waitFor(() -> app.top() instanceof MainActivity);
		app.click(R.id.RL_BTN_myphoto);
		assertEquals(2, ((ListView) app.find(R.id.list_view)).getAdapter().getCount());
	}

	@Test
	public void snapshotIsToldOnceAfterTheUserComesBackToTheVideo() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		app.signIn("13800000001", "alice123");
		app.clickRow(R.id.devXListView, 2).waitFor(() -> app.top() instanceof VideoPlay);
		app.waitFor(() -> ShadowOpenGLESDisplay.frames() > 0);

		// the user switches to another app and back to the video
		Activity video = app.top();
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		instrumentation.callActivityOnPause(video);
		instrumentation.callActivityOnStop(video);
		instrumentation.callActivityOnRestart(video);
		instrumentation.callActivityOnStart(video);
		instrumentation.callActivityOnResume(video);

		// a snapshot is told once
		app.waitFor(video.findViewById(R.id.RL_takepic)::isEnabled);
		ShadowToast.reset();
		app.click(R.id.RL_takepic).waitFor(() -> ShadowToast.showedToast(context.getString(R.string.Take_photos_success)));
		app.settle(1000);
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
