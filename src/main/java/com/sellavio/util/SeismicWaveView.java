/*
 * Once start() sets the start time, each frame draws three rings from the centre whose radius
 * grows and alpha fades over a 1500 ms cycle. It asks for the next frame only while the view is
 * visible.
 */
package com.sellavio.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings spreading from the centre, as sound going out, once started.
 */
public class SeismicWaveView extends View {
	private static final int PERIOD = 1500;
	private static final int RINGS = 3;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private long startTime = -1;

	public SeismicWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(0xFF10BCE8);
	}

	public void start() {
		startTime = SystemClock.uptimeMillis();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (startTime < 0) {
			return;
		}
		float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
		long elapsed = SystemClock.uptimeMillis() - startTime;
		for (int i = 0; i < RINGS; i++) {
			// Rings are offset by 500 ms: at 1200 ms they sit at fractions 0.8, 0.13 and 0.47, the
			// first drawn with alpha 51.
			float fraction = ((elapsed + i * PERIOD / RINGS) % PERIOD) / (float) PERIOD;
			paint.setAlpha((int) (255 * (1 - fraction)));
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, fraction * maxRadius, paint);
		}
		if (getVisibility() == VISIBLE) {
			postInvalidateOnAnimation();
		}
	}
}
