/* Stand-in for the XCL-Charts library (org.xclcharts): one round axis of a dial (tick marks or a coloured ring). */
package org.xclcharts.renderer.axis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

public class RoundAxis {
	private final float outerRadius, innerRadius;
	private final List<String> labels;
	private final List<Float> percentages;
	private final List<Integer> colors;
	private boolean axisLine = true;
	private final Paint fillAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint tickMarksPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundAxis(float outerRadius, float innerRadius, List<String> labels, List<Float> percentages, List<Integer> colors) {
		this.outerRadius = outerRadius;
		this.innerRadius = innerRadius;
		this.labels = labels;
		this.percentages = percentages;
		this.colors = colors;
		tickMarksPaint.setColor(Color.DKGRAY);
		fillAxisPaint.setColor(Color.TRANSPARENT);
	}

	public Paint getFillAxisPaint() { return fillAxisPaint; }

	public Paint getTickMarksPaint() { return tickMarksPaint; }

	public void hideAxisLine() { axisLine = false; }

	/** Draws the axis on the dial's half circle (from 180 to 360 degrees) of the given radius. */
	public void render(Canvas canvas, float cx, float cy, float radius) {
		float r = radius * outerRadius;
		RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
		if (percentages != null) {
			float start = 180;
			for (int i = 0; i < percentages.size(); i++) {
				Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
				p.setColor(colors.get(i % colors.size()));
				canvas.drawArc(oval, start, 180 * percentages.get(i), true, p);
				start += 180 * percentages.get(i);
			}
			canvas.drawCircle(cx, cy, radius * innerRadius, fillAxisPaint);
		} else {
			int n = labels == null ? 10 : Math.max(1, labels.size() - 1);
			for (int i = 0; i <= n; i++) {
				double a = Math.PI + Math.PI * i / n;
				float x0 = cx + (float) Math.cos(a) * r, y0 = cy + (float) Math.sin(a) * r;
				float x1 = cx + (float) Math.cos(a) * r * 0.9f, y1 = cy + (float) Math.sin(a) * r * 0.9f;
				canvas.drawLine(x0, y0, x1, y1, tickMarksPaint);
				if (labels != null && i < labels.size()) {
					canvas.drawText(labels.get(i), x1, y1, tickMarksPaint);
				}
			}
			if (axisLine) {
				Paint line = new Paint(tickMarksPaint);
				line.setStyle(Paint.Style.STROKE);
				canvas.drawArc(oval, 180, 180, false, line);
			}
		}
	}
}
