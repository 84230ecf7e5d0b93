/*
 * Draws a 270-degree stroked arc inside the view, turning it from the uptime clock and asking for
 * another frame about every 16 ms while the view is visible. The constructor sets up the single
 * paint (4 dp stroke, a fixed color), and setBarColor only swaps the color and redraws.
 */
package et.song.global;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinning arc shown while an IR code is being sent.
 */
public class GxsProgressWheel extends View {
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF circleBounds = new RectF();

	public GxsProgressWheel(Context context) {
		this(context, null);
	}

	public GxsProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
		barPaint.setColor(Color.parseColor("#36C7E4"));
	}

	public void setBarColor(int color) {
		barPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is centred on the bounds, so insetting by a whole stroke width keeps the line
		// inside the view.
		float inset = barPaint.getStrokeWidth();
		circleBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
		// One turn a second.
		float start = (SystemClock.uptimeMillis() % 1000) * 0.36f;
		// At an uptime of 12,250 ms the remainder is 250, so the arc starts at 90 degrees and
		// sweeps 270, leaving a quarter gap.
		canvas.drawArc(circleBounds, start, 270, false, barPaint);
		if (getVisibility() == VISIBLE) {
			postInvalidateDelayed(16);
		}
	}
}
