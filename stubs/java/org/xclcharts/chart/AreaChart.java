/*
 * Stand-in for the XCL-Charts library (org.xclcharts): an area chart, drawn plainly, with the focus
 * ring, tooltip and anchors that the app sets.
 */
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import org.xclcharts.renderer.AxesChart;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.info.AnchorDataPoint;

import java.util.ArrayList;
import java.util.List;

public class AreaChart extends AxesChart {
	private List<AreaData> dataSource;
	private int areaAlpha = 255;
	private List<AnchorDataPoint> anchors = new ArrayList<AnchorDataPoint>();
	private PointF focusPoint;
	private float focusRadius;
	private final Paint focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ToolTip toolTip = new ToolTip();

	public static class ToolTip {
		private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private float x, y;
		private final List<String> lines = new ArrayList<String>();
		private final List<Paint> paints = new ArrayList<Paint>();

		public Paint getBackgroundPaint() { return backgroundPaint; }

		public void setCurrentXY(float x, float y) { this.x = x; this.y = y; }

		/**
		 * The style is ignored, so render always draws a plain rectangle, whereas the library
		 * shapes the tooltip box by this style.
		 */
		public void setStyle(XEnum.DyInfoStyle style) { }

		public void addToolTip(String text, Paint paint) { lines.add(text); paints.add(paint); }

		public void setAlign(Paint.Align align) { }

		void render(Canvas canvas) {
			if (lines.isEmpty()) {
				return;
			}
			float w = 0, h = 0;
			for (int i = 0; i < lines.size(); i++) {
				w = Math.max(w, paints.get(i).measureText(lines.get(i)));
				h += paints.get(i).getTextSize() + 4;
			}
			canvas.drawRect(x, y - h, x + w + 8, y, backgroundPaint);
			float ty = y - h;
			for (int i = 0; i < lines.size(); i++) {
				ty += paints.get(i).getTextSize() + 2;
				canvas.drawText(lines.get(i), x + 4, ty, paints.get(i));
			}
			// shown once: the next click builds the next tooltip
			lines.clear();
			paints.clear();
		}
	}

	public void setDataSource(List<AreaData> dataSource) { this.dataSource = dataSource; }

	/**
	 * Ignored here, whereas the library picks straight or curved lines by this style.
	 */
	public void setCrurveLineStyle(XEnum.CrurveLineStyle style) { }

	public void setAreaAlpha(int alpha) { areaAlpha = alpha; }

	/**
	 * The lines are not stored, so they are never drawn, unlike the library, which draws them over
	 * the plot.
	 */
	public void setCustomLines(List<CustomLineData> lines) { }

	public void setAnchorDataPoint(List<AnchorDataPoint> anchors) { this.anchors = anchors; }

	public void setXTickMarksOffsetMargin(float margin) { }

	public void enabledCtlPanRange() { }

	public void showFocusPointF(PointF point, float radius) {
		focusPoint = point;
		focusRadius = radius;
	}

	public Paint getFocusPaint() { return focusPaint; }

	public ToolTip getToolTip() { return toolTip; }

	@Override
	protected void renderPlot(Canvas canvas) {
		RectF plot = plotRect();
		renderAxes(canvas, plot);
		renderSeries(canvas, plot, dataSource, true, areaAlpha);
		if (dataSource != null) {
			for (AnchorDataPoint anchor : anchors) {
				if (anchor.dataSeriesID < dataSource.size()) {
					List<Double> points = dataSource.get(anchor.dataSeriesID).getLinePoint();
					if (points != null && anchor.dataChildID < points.size()) {
						Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
						p.setColor(anchor.bgColor);
						canvas.drawCircle(xOf(plot, anchor.dataChildID), yOf(plot, points.get(anchor.dataChildID)), anchor.lineWidth, p);
					}
				}
			}
		}
		if (focusPoint != null) {
			focusPaint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(focusPoint.x, focusPoint.y, focusRadius, focusPaint);
		}
		toolTip.render(canvas);
	}
}
