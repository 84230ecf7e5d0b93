/* Stand-in for the XCL-Charts library (org.xclcharts): one series of a line chart. */
package org.xclcharts.chart;

import android.graphics.Paint;

import org.xclcharts.renderer.XEnum;

import java.util.List;

public class LineData {
	private final String lineKey;
	private final List<Double> linePoint;
	private final int lineColor;
	private boolean labelVisible = true;
	private final Paint dotLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final LabelOptions labelOptions = new LabelOptions();
	private final PlotLine plotLine = new PlotLine();

	public static class LabelOptions {
		private final Box box = new Box();

		public void setLabelBoxStyle(XEnum.LabelBoxStyle style) { }

		public Box getBox() { return box; }

		public void hideBorder() { }
	}

	public static class Box {
		private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public Paint getBackgroundPaint() { return backgroundPaint; }
	}

	public static class PlotLine {
		private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final PlotDot plotDot = new PlotDot();

		public Paint getDotPaint() { return dotPaint; }

		public Paint getLinePaint() { return linePaint; }

		public PlotDot getPlotDot() { return plotDot; }
	}

	public static class PlotDot {
		public void setRingInnerColor(int color) { }
	}

	public LineData(String key, List<Double> points, int color) {
		lineKey = key;
		linePoint = points;
		lineColor = color;
		plotLine.linePaint.setStrokeWidth(2);
	}

	public String getLineKey() { return lineKey; }

	public String getLabel() { return lineKey; }

	public List<Double> getLinePoint() { return linePoint; }

	public int getLineColor() { return lineColor; }

	public int getAreaColor() { return lineColor; }

	public void setLabelVisible(boolean visible) { labelVisible = visible; }

	public boolean isLabelVisible() { return labelVisible; }

	/**
	 * Ignored here, as are the label box settings and the rotate angle, which the library uses to
	 * draw the dots and labels.
	 */
	public void setDotStyle(XEnum.DotStyle style) { }

	public Paint getDotLabelPaint() { return dotLabelPaint; }

	public void setItemLabelRotateAngle(float angle) { }

	public LabelOptions getLabelOptions() { return labelOptions; }

	public PlotLine getPlotLine() { return plotLine; }
}
