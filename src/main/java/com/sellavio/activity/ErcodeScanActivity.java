/*
 * onResume opens the camera, starts the preview and asks for one frame. Each frame is decoded on a
 * pool thread, and the result is posted back through handler to the main thread. Another frame is
 * requested only after the previous one found nothing, and only while the camera is open and the
 * activity is not finishing. Scanned and typed codes share onCode. A rejected scanned code waits 2
 * s before scanning resumes, and onPause releases the camera.
 */
package com.sellavio.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.addhardware.Add_HardWare_Showing;
import com.sellavio.easysee360.R;
import com.sellavio.ercode.ViewfinderResultPointCallback;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.set.RF_Learn_showing;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.ErcodeScanView;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Reads a device code from a QR code that the camera sees, or as the user types it. Camera
 * pictures (NV21) are decoded one at a time on the app's thread pool; a picture without a code
 * asks for the next one. An accepted code is kept in GetuiApplication.ErcodeScanResult and handed
 * on as "result": with a "DEVID" extra (RF learning of that device) to RF_Learn_showing, else to
 * Add_HardWare_Showing. With "Choose_type" ELCGSM only an electricity device code (25...) is taken.
 */
public class ErcodeScanActivity extends Activity implements Camera.PreviewCallback {

	private ErcodeScanView scanView;
	private Camera camera;
	private int previewWidth, previewHeight;
	private String chooseType, devID;
	/**
	 * The handler is created with the activity, so its posts run on the main thread.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		chooseType = getIntent().getStringExtra("Choose_type");
		devID = getIntent().getStringExtra("DEVID");
		scanView = (ErcodeScanView) findViewById(R.id.viewfinder_view);
		ImageView back = (ImageView) findViewById(R.id.Img_btn_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button input = (Button) findViewById(R.id.btn_input_code);
		input.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final AlertDialog dialog = new AlertDialog(ErcodeScanActivity.this).builder();
				dialog.setTitle(getString(R.string.ercode_input)).setET_text().setEDITView()
						.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Typed codes pass false, so a rejection schedules no new scan.
								onCode(dialog.getEditTEXT(), false);
							}
						}).setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Camera.open throws when the camera is in use and returns null when there is no
			// back-facing camera; both end in the toast below.
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			ToastUtil.toast(this, getString(R.string.ercode_no_camera));
			return;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		previewWidth = size.width;
		previewHeight = size.height;
		scanView.setPreviewSize(previewWidth, previewHeight);
		camera.startPreview();
		// A one-shot callback delivers a single frame; nextFrame asks for each later one.
		camera.setOneShotPreviewCallback(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// The callback is cleared before release so that no frame arrives for a released
			// camera.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera frameCamera) {
		// The size is copied to finals so the pool thread gets the values for this frame.
		final int width = previewWidth, height = previewHeight;
		GetuiApplication.cachedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				final String code = decode(data, width, height);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (code != null) {
							onCode(code, true);
						} else {
							nextFrame();
						}
					}
				});
			}
		});
	}

	private void nextFrame() {
		// After onPause camera is null, so a decode result still in flight does not restart
		// scanning.
		if (camera != null && !isFinishing()) {
			camera.setOneShotPreviewCallback(this);
		}
	}

	private String decode(byte[] data, int width, int height) {
		// A fresh reader and hints are made for each frame, so pool threads share no decoder
		// state.
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		// ZXing reports the candidate points it finds to this callback, which is built on
		// scanView.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback(scanView));
		MultiFormatReader reader = new MultiFormatReader();
		reader.setHints(hints);
		try {
			// The whole frame is scanned with no crop. The luminance source reads the leading
			// width*height bytes, the NV21 Y plane, and false means the image is not mirrored.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		} finally {
			reader.reset();
		}
	}

	/** A code is letters, digits and dashes, at least 2 long (its first two tell the kind), "AX-nnn" forms 6 at least. */
	private boolean isDeviceCode(String code) {
		// Examples: "25A1" passes; "AX-12" has 5 characters and fails; any space fails the
		// pattern. With ELCGSM, "31AB" is rejected because it lacks the "25" prefix.
		if (!code.matches("[0-9A-Za-z-]{2,}") || (code.startsWith("AX") && code.length() < 6)) {
			return false;
		}
		return !"ELCGSM".equals(chooseType) || code.startsWith("25");
	}

	private void onCode(String code, boolean scanned) {
		// Trimming first lets a typed code have surrounding spaces.
		code = code.trim();
		if (!isDeviceCode(code)) {
			ToastUtil.toast(this, getString(R.string.addaccerror));
			if (scanned) {
				// The 2 s pause lets the toast show and keeps the same bad code from being re-read
				// at once.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						nextFrame();
					}
				}, 2000);
			}
			return;
		}
		GetuiApplication.ErcodeScanResult = code;
		Intent intent;
		if (devID != null) {
			intent = new Intent(this, RF_Learn_showing.class);
			intent.putExtra("ID", devID);
		} else {
			intent = new Intent(this, Add_HardWare_Showing.class);
		}
		intent.putExtra("result", code);
		startActivity(intent);
		// Finishing means back does not return to the scanner.
		finish();
	}
}
