package com.sellavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alronex.ShadowOpenGLESDisplay;
import com.sellavio.common.FileUtil;
import com.sellavio.easysee360.MainActivity;
import com.sellavio.easysee360.R;
import com.sellavio.standin.CloudStandIn;
import com.sellavio.standin.DeviceStream;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Picture;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Job 5, from the app's start: a user signs in, opens a camera from the list and uses the video
 * screen; the stream, the speaker and the microphone are the device stand-in's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoPlayTest {
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private long played;
	private int loudest;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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

	@Test
	public void liveVideoFromTheDeviceList() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		follow(20);
		((EditText) top().findViewById(R.id.et_username)).setText("13800000001");
		((EditText) top().findViewById(R.id.et_password)).setText("alice123");
		top().findViewById(R.id.btn_login).performClick();
		follow(40);
		ListView list = (ListView) top().findViewById(R.id.devXListView);

		// the shop's camera is offline: the app says so and stays on the list
		list.performItemClick(list.getChildAt(3), 3, 3);
		follow(5);
		assertEquals(app.getString(R.string.dev_offline), ShadowToast.getTextOfLatestToast());
		assertTrue(top() instanceof MainActivity);

		// the garage's camera plays its stream on the video view
		list.performItemClick(list.getChildAt(2), 2, 2);
		follow(10);
		assertTrue(top() instanceof VideoPlay);
		waitFor(() -> ShadowOpenGLESDisplay.frames() > 0);
		int[] frame = ShadowOpenGLESDisplay.frame();
		assertTrue((frame[frame.length / 2] & 0xffffff) != 0);
		int height = ShadowOpenGLESDisplay.frameHeight();

		// the device's microphone reaches the phone's speaker
		waitFor(() -> loudest > 3000);

		// holding the talk button sends the phone's microphone to the device
		View hold = top().findViewById(R.id.RL_holdtospk);
		hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(app.getString(R.string.videoinfo3), ((TextView) top().findViewById(R.id.TV_hold_to_spk)).getText());
		waitFor(() -> !DeviceStream.spoken().isEmpty());
		hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));

		// a snapshot and a recording are saved in the photo folder
		top().findViewById(R.id.RL_takepic).performClick();
		follow(5);
		assertEquals(app.getString(R.string.Take_photos_success), ShadowToast.getTextOfLatestToast());
		top().findViewById(R.id.RL_record).performClick();
		pass(3000);
		top().findViewById(R.id.RL_record).performClick();
		pass(2000);
		File[] saved = new File(FileUtil.getSDphotoPath()).listFiles((dir, name) -> name.endsWith(".jpeg") || name.endsWith(".mp4"));
		assertEquals(2, saved.length);
		for (File file : saved) {
			if (file.getName().endsWith(".mp4")) {
				Picture picture = FrameGrab.createFrameGrab(NIOUtils.readableChannel(file)).getNativeFrame();
				assertEquals(ShadowOpenGLESDisplay.frameWidth(), picture.getCroppedWidth());
			}
		}

		// a swipe to the right on the video turns the camera
		View video = top().findViewById(R.id.LL_videoplay_anxin);
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 250, 100, 0));
		follow(5);
		assertEquals(app.getString(R.string.orientationcontrolright), ShadowToast.getTextOfLatestToast());
		assertFalse(CloudStandIn.get().device("AX360B0002").optString("ptz").isEmpty());

		// the quality button asks the device for its other stream
		top().findViewById(R.id.BTN_definition).performClick();
		waitFor(() -> ShadowOpenGLESDisplay.frameHeight() != height);
		assertEquals(app.getString(R.string.high_definition), ((Button) top().findViewById(R.id.BTN_definition)).getText());

		// back on the list, the photo tab shows the snapshot and the recording
		top().findViewById(R.id.title_btn_left).performClick();
		follow(10);
		assertTrue(top() instanceof MainActivity);
		top().findViewById(R.id.RL_BTN_myphoto).performClick();
		follow(5);
		assertEquals(2, ((ListView) top().findViewById(R.id.list_view)).getAdapter().getCount());
	}

	private Activity top() {
		return stack.peek().get();
	}

	private void start(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		if (!stack.isEmpty()) {
			stack.peek().pause();
		}
		ActivityController<? extends Activity> next = Robolectric.buildActivity(cls, intent).setup();
		if (!stack.isEmpty()) {
			ActivityController<? extends Activity> previous = stack.peek();
			previous.stop();
			if (previous.get().isFinishing()) {
				stack.pop().destroy();
			}
		}
		stack.push(next);
	}

	// runs the main looper while the background threads work, following the activities started
	private void follow(int rounds) throws Exception {
		for (int quiet = 0; quiet < rounds; quiet++) {
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				start(next);
				quiet = 0;
			} else if (top().isFinishing() && stack.size() > 1) {
				stack.pop().pause().stop().destroy();
				stack.peek().restart().resume();
				quiet = 0;
			}
		}
	}

	private void pass(long millis) throws Exception {
		for (long waited = 0; waited < millis; waited += 50) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
	}

	private void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			pass(50);
		}
		assertTrue(condition.getAsBoolean());
	}
}
