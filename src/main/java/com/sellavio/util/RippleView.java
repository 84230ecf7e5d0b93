/*
 * Draws a circle over the layout's children that grows from the last touch-down point until the
 * set duration runs out. onTouchEvent records the point and the start time, and dispatchDraw draws
 * one step per frame and asks for the next. startTime is -1 while no ripple runs.
 */
package com.sellavio.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.sellavio.easysee360.R;

/**
 * A button area that spreads a ripple from where it is touched (rv_color, rv_rippleDuration).
 */
public class RippleView extends RelativeLayout {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int duration;
	private float x;
	private float y;
	private long startTime = -1;

	public RippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
		paint.setColor(a.getColor(R.styleable.RippleView_rv_color, 0x33000000));
		paint.setAlpha(a.getInt(R.styleable.RippleView_rv_alpha, 60));
		duration = a.getInt(R.styleable.RippleView_rv_rippleDuration, 300);
		a.recycle();
		// Clears the flag by which a layout may skip its own drawing.
		setWillNotDraw(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a press on an enabled view starts or restarts the ripple. Every event still goes to
		// RelativeLayout, so click handling stays as it was.
		if (isEnabled() && event.getAction() == MotionEvent.ACTION_DOWN) {
			x = event.getX();
			y = event.getY();
			startTime = SystemClock.uptimeMillis();
			invalidate();
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (startTime < 0) {
			return;
		}
		float fraction = (SystemClock.uptimeMillis() - startTime) / (float) duration;
		if (fraction >= 1) {
			startTime = -1;
			return;
		}
		// With duration 300 and 150 ms gone, fraction is 0.5, so on a 400 by 200 view the radius
		// is 200.
		float radius = fraction * Math.max(getWidth(), getHeight());
		canvas.drawCircle(x, y, radius, paint);
		postInvalidateOnAnimation();
	}
}
