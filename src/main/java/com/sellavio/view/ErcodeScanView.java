package com.sellavio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.sellavio.easysee360.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The viewfinder over the camera picture: a dimmed border around the scanning square, the square's
 * frame with a moving laser line, and the candidate points the decoder reports
 * (addPossibleResultPoint, called from the decoding thread).
 */
public class ErcodeScanView extends View {

	private static final long ANIMATION_DELAY = 80L;
	/**
	 * Only the newest 20 points are kept; the oldest is dropped first.
	 */
	private static final int MAX_RESULT_POINTS = 20;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Guarded by its own lock, since the decoding thread adds while the UI thread draws.
	 */
	private final List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();
	private int previewWidth, previewHeight;
	private int laserTop;

	public ErcodeScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Size of the camera pictures, so that the decoder's points land on the view. */
	public void setPreviewSize(int width, int height) {
		previewWidth = width;
		previewHeight = height;
	}

	public void addPossibleResultPoint(ResultPoint point) {
		synchronized (possibleResultPoints) {
			possibleResultPoints.add(point);
			if (possibleResultPoints.size() > MAX_RESULT_POINTS) {
				possibleResultPoints.remove(0);
			}
		}
		// postInvalidate, because this runs on the decoding thread.
		postInvalidate();
	}

	/** The scanning square, centred, two thirds of the shorter side. */
	public Rect getFramingRect() {
		// For a 720 by 1280 view the side is 480, with left 120 and top 400.
		int side = Math.min(getWidth(), getHeight()) * 2 / 3;
		int left = (getWidth() - side) / 2;
		int top = (getHeight() - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect frame = getFramingRect();
		int width = getWidth();
		int height = getHeight();
		paint.setColor(getResources().getColor(R.color.viewfinder_mask));
		// Four bands around the frame: above it, left of it, right of it and below it.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		paint.setColor(getResources().getColor(R.color.viewfinder_frame));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		canvas.drawRect(frame, paint);
		paint.setStyle(Paint.Style.FILL);

		paint.setColor(getResources().getColor(R.color.viewfinder_laser));
		// The laser line is 4 px high. It starts again at the top once it would pass the bottom
		// edge.
		if (laserTop < frame.top || laserTop > frame.bottom - 4) {
			laserTop = frame.top;
		}
		canvas.drawRect(frame.left + 4, laserTop, frame.right - 4, laserTop + 4, paint);
		// 8 px down per frame, one frame every 80 ms.
		laserTop += 8;

		// Points are drawn only once the preview size is known, which also keeps the scales from
		// dividing by zero.
		if (previewWidth > 0 && previewHeight > 0) {
			paint.setColor(getResources().getColor(R.color.possible_result_points));
			// x and y are scaled separately from the camera picture size to the view size.
			float scaleX = width / (float) previewWidth;
			float scaleY = height / (float) previewHeight;
			synchronized (possibleResultPoints) {
				for (ResultPoint point : possibleResultPoints) {
					canvas.drawCircle(point.getX() * scaleX, point.getY() * scaleY, 6, paint);
				}
			}
		}
		// Only the scanning square is redrawn after the delay. This keeps the laser moving for as
		// long as the view draws.
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}
}
