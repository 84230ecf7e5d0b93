/*
 * Draws a track circle, an arc over it for progress out of max, and optionally the percentage as
 * text, all from the styled attributes read once in the constructor. setProgress clamps the value
 * and posts a redraw, and onDraw turns the current value into the arc's sweep and the label.
 */
package com.sellavio.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sellavio.easysee360.R;

/**
 * A ring that fills with the progress (out of max) and shows it as a percentage in the middle.
 * The progress may be set from any thread.
 */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int textColor;
	private float textSize;
	private int max;
	private boolean textIsDisplayable;
	/**
	 * volatile so a value set on another thread is seen by onDraw on the UI thread.
	 */
	private volatile int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, 0xFFDDDDDD);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFF10BCE8);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 8);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, 0xFF10BCE8);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 30);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		a.recycle();
	}

	public void setProgress(int progress) {
		// Clamped to 0..max, so -5 becomes 0 and 150 with max 100 becomes 100. postInvalidate lets
		// this be called off the UI thread.
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centre = getWidth() / 2f;
		float radius = centre - roundWidth / 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(centre, centre, radius, paint);
		paint.setColor(roundProgressColor);
		oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
		// Starts at -90 degrees, the top, and sweeps clockwise: progress 37 of max 200 gives
		// 360*37/200 = 66.6 degrees.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		if (textIsDisplayable) {
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			// Integer division: 37 of 200 shows 18%, not 18.5%.
			String text = (100 * progress / max) + "%";
			canvas.drawText(text, centre - paint.measureText(text) / 2, centre + textSize / 2, paint);
		}
	}
}
