/*
 * Stand-in for the XCL-Charts library (org.xclcharts): a dial with its round axes and a pointer at a
 * percentage (0 to 1) of the half circle, drawn plainly.
 */
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.axis.RoundAxis;

import java.util.ArrayList;
import java.util.List;

public class DialChart extends XChart {
	private final List<RoundAxis> plotAxis = new ArrayList<RoundAxis>();
	private final Pointer pointer = new Pointer();

	public static class Pointer {
		float percentage, length = 0.8f;
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public void setPercentage(float percentage) { this.percentage = percentage; }

		public void setLength(float length) { this.length = length; }
	}

	public Pointer getPointer() { return pointer; }

	public List<RoundAxis> getPlotAxis() { return plotAxis; }

	public void addOuterTicksAxis(float radius, List<String> labels) {
		plotAxis.add(new RoundAxis(radius, 0, labels, null, null));
	}

	public void addStrokeRingAxis(float outerRadius, float innerRadius, List<Float> percentages, List<Integer> colors) {
		plotAxis.add(new RoundAxis(outerRadius, innerRadius, null, percentages, colors));
	}

	public void clearAll() { plotAxis.clear(); }

	@Override
	protected void renderPlot(Canvas canvas) {
		RectF plot = plotRect();
		float cx = plot.centerX(), cy = plot.top + plot.height() * 0.7f;
		float radius = Math.min(plot.width() / 2, plot.height() * 0.7f);
		for (RoundAxis axis : plotAxis) {
			axis.render(canvas, cx, cy, radius);
		}
		double a = Math.PI + Math.PI * Math.max(0, Math.min(1, pointer.percentage));
		pointer.paint.setColor(Color.DKGRAY);
		pointer.paint.setStrokeWidth(4);
		canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * radius * pointer.length, cy + (float) Math.sin(a) * radius * pointer.length, pointer.paint);
		canvas.drawCircle(cx, cy, 8, pointer.paint);
	}
}
