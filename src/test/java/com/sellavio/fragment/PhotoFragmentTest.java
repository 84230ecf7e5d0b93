package com.sellavio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alronex.ShadowOpenGLESDisplay;
import com.sellavio.ZoomImageView.GestureImageView;
import com.sellavio.ZoomImageView.ImagePagerActivity;
import com.sellavio.common.FileUtil;
import com.sellavio.easysee360.AppDriver;
import com.sellavio.easysee360.MainActivity;
import com.sellavio.easysee360.R;
import com.sellavio.photo.PhotoMessage;
import com.sellavio.util.ImgUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Job 7, from the app's start: the snapshots and the recording taken on the video screen are
 * listed in the photo tab; a picture opens zoomable, and a chosen one is deleted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PhotoFragmentTest {
	private final AppDriver app = new AppDriver();

	@After
	public void leave() throws Exception {
		// Runs after the test even when it fails.
		app.close();
	}

	@Test
	public void photosListOpenZoomedAndDelete() throws Exception {
		// Starts the frame count from zero so that the wait below waits for this test's video.
		ShadowOpenGLESDisplay.reset();
		app.signIn("13800000001", "alice123");
		app.clickRow(R.id.devXListView, 2);
		app.waitFor(() -> ShadowOpenGLESDisplay.frames() > 0);
		// the pictures are taken from the next decoded frames, which come late on a busy machine
		// (a second tap before that frame asks again for the same one); the newest picture comes
		// after the recording, so that deleting it moves the recording up into its row
		app.click(R.id.RL_takepic).waitFor(() -> ShadowToast.showedToast(app.top().getString(R.string.Take_photos_success)));
		// The two record taps, 1.5 s apart, make one recording between them.
		app.click(R.id.RL_record).settle(1500).click(R.id.RL_record).settle(1500);
		app.click(R.id.RL_takepic);
		app.waitFor(() -> ImgUtil.GetImgFileName(FileUtil.getSDphotoPath()).size() == 2);
		app.click(R.id.title_btn_left).waitFor(() -> app.top() instanceof MainActivity);

		// the photo tab lists the two pictures and the recording
		app.click(R.id.RL_BTN_myphoto);
		ListView list = (ListView) app.find(R.id.list_view);
		// Two pictures and one recording make three entries.
		assertEquals(3, list.getAdapter().getCount());
		// With only one recording, at least one of the first two entries is a picture.
		int picture = ((PhotoMessage) list.getAdapter().getItem(0)).getFileType().equals("pic") ? 0 : 1;

		// a picture opens full screen and zooms in on a double tap
		app.click(list.getChildAt(picture).findViewById(R.id.friendphoto));
		app.waitFor(() -> app.top() instanceof ImagePagerActivity);
		GestureImageView image = (GestureImageView) findGestureImage(app.top().getWindow().getDecorView());
		assertTrue(image.getDrawable() != null);
		// the taps 100 ms apart on the app's clock (the driver may move that clock on by more while catching up)
		for (int tap = 0; tap < 2; tap++) {
			long time = SystemClock.uptimeMillis() + 100 * tap;
			image.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
			image.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 100, 100, 0));
		}
		assertEquals(2.0f, image.getScale(), 0.01f);
		app.top().finish();
		app.waitFor(() -> app.top() instanceof MainActivity);

		// in edit mode the chosen picture is deleted, file and entry
		list = (ListView) app.top().findViewById(R.id.list_view);
		String chosen = ((PhotoMessage) list.getAdapter().getItem(picture)).getFileName();
		app.click(R.id.cover_cannel).click(list.getChildAt(picture).findViewById(R.id.friendphoto));
		// the files and entries are deleted on a background thread, then the list is refilled
		app.click(R.id.BTN_delete).waitFor(() -> ShadowToast.showedToast(app.top().getString(R.string.deleted_successfully)));
		// Three entries less the deleted one leave two.
		assertEquals(2, list.getAdapter().getCount());
		assertFalse(new File(FileUtil.getSDphotoPath() + chosen).exists());
		// the recording, in the deleted picture's row, shows no picture of it (no video thumbnail under the stand-ins: the placeholder)
		ListView rows = list;
		// rows is a copy of list that never changes, so the lambda can use it. The wait lets the
		// refilled list lay out both rows before they are read.
		app.waitFor(() -> rows.getChildCount() == 2);
		int video = ((PhotoMessage) list.getAdapter().getItem(0)).getFileType().equals("pic") ? 1 : 0;
		ImageView thumbnail = (ImageView) list.getChildAt(video).findViewById(R.id.friendphoto);
		assertEquals(app.top().getDrawable(R.drawable.pic_default).getConstantState(), thumbnail.getDrawable().getConstantState());
	}

	private static View findGestureImage(View view) {
		// Hidden instances are passed over, so the one on screen is returned.
		if (view instanceof GestureImageView && view.isShown()) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findGestureImage(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
