/*
 * Draws eight dots on a ring and lights one at a time, with the lit dot stepping round once a
 * second.
 */
package com.sellavio.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots going round while something is on its way (a curtain moving).
 */
public class AVLoadingIndicatorView extends View {
	private static final int DOTS = 8;
	private static final int PERIOD = 1000;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF10BCE8);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		float dot = size / 10;
		// Each dot's radius is a tenth of the side, and the ring is pulled in by one dot so the
		// dots stay inside the view.
		float radius = size / 2 - dot;
		// The elapsed part of the current second picks the dot: at 437 ms, 437 * 8 / 1000 gives
		// dot 3.
		int lit = (int) ((SystemClock.uptimeMillis() % PERIOD) * DOTS / PERIOD);
		for (int i = 0; i < DOTS; i++) {
			double angle = 2 * Math.PI * i / DOTS;
			paint.setAlpha(i == lit ? 255 : 90);
			canvas.drawCircle(getWidth() / 2f + (float) (radius * Math.cos(angle)),
					getHeight() / 2f + (float) (radius * Math.sin(angle)), dot, paint);
		}
		// A redraw is requested each frame only while the view is visible, so a hidden view stops
		// animating.
		if (getVisibility() == VISIBLE) {
			postInvalidateOnAnimation();
		}
	}
}
