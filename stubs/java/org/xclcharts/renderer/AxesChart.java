/*
 * Stand-in for the XCL-Charts library (org.xclcharts), which no registry serves: a chart with a data
 * axis, a category axis and a grid, whose series are drawn as plain polylines (and areas) over the
 * categories, with the point positions kept for touches.
 */
package org.xclcharts.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import org.xclcharts.chart.LineData;
import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.event.click.PointPosition;

import java.util.ArrayList;
import java.util.List;

public abstract class AxesChart extends XChart {
	private final DataAxis dataAxis = new DataAxis();
	private final CategoryAxis categoryAxis = new CategoryAxis();
	private final PlotGrid plotGrid = new PlotGrid();
	private final PlotArea plotArea = new PlotArea();
	private final AxisTitle axisTitle = new AxisTitle();
	private final ClipExt clipExt = new ClipExt();
	protected List<String> categories = new ArrayList<String>();
	protected IFormatterDoubleCallBack itemLabelFormatter;
	protected float translateX;
	private final List<PointPosition> positions = new ArrayList<PointPosition>();

	public static class Axis {
		boolean visible = true, lineVisible = true, tickMarksVisible = true;

		public void hide() { visible = false; }

		public void hideAxisLine() { lineVisible = false; }

		public void hideTickMarks() { tickMarksVisible = false; }
	}

	public static class DataAxis extends Axis {
		double max = 100, min = 0, steps = 10;
		IFormatterTextCallBack labelFormatter;

		public void setAxisMax(double max) { this.max = max; }

		public void setAxisMin(double min) { this.min = min; }

		public void setAxisSteps(double steps) { this.steps = steps; }

		public void setDetailModeSteps(double steps) { }

		public void setLabelFormatter(IFormatterTextCallBack formatter) { labelFormatter = formatter; }
	}

	public static class CategoryAxis extends Axis {
		final Paint tickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float tickLabelMargin;

		public Paint getTickLabelPaint() { return tickLabelPaint; }

		public void setTickLabelMargin(float margin) { tickLabelMargin = margin; }

		public void setHorizontalTickAlign(Paint.Align align) { tickLabelPaint.setTextAlign(align); }
	}

	public static class PlotGrid {
		boolean horizontalLines, verticalLines;

		public void showHorizontalLines() { horizontalLines = true; }

		public void hideHorizontalLines() { horizontalLines = false; }

		public void showVerticalLines() { verticalLines = true; }

		public void hideVerticalLines() { verticalLines = false; }

		/**
		 * This setter and the vertical one below have empty bodies in this stub, so grid lines
		 * come out solid whatever style is passed, whereas XCL-Charts draws its grid lines in the
		 * given style, dotted for DOT.
		 */
		public void setHorizontalLineStyle(XEnum.LineStyle style) { }

		public void setVerticalLineStyle(XEnum.LineStyle style) { }

		public void hideEvenRowBgColor() { }

		public void hideOddRowBgColor() { }
	}

	public static class PlotArea {
		float extWidth;

		public void extWidth(float width) { extWidth = width; }
	}

	public static class AxisTitle {
		String leftTitle = "", lowerTitle = "";
		final Paint leftTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		final Paint lowerTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public void setLeftTitle(String title) { leftTitle = title; }

		public void setLowerTitle(String title) { lowerTitle = title; }

		public Paint getLowerTitlePaint() { return lowerTitlePaint; }
	}

	public static class ClipExt {
		float extLeft;

		public void setExtLeft(float ext) { extLeft = ext; }
	}

	public DataAxis getDataAxis() { return dataAxis; }

	public CategoryAxis getCategoryAxis() { return categoryAxis; }

	public PlotGrid getPlotGrid() { return plotGrid; }

	public PlotArea getPlotArea() { return plotArea; }

	public AxisTitle getAxisTitle() { return axisTitle; }

	public ClipExt getClipExt() { return clipExt; }

	public void setCategories(List<String> categories) { this.categories = categories; }

	public void setItemLabelFormatter(IFormatterDoubleCallBack formatter) { itemLabelFormatter = formatter; }

	/**
	 * This stub ignores the pan mode, and disableScale and disableHighPrecision are no-ops too:
	 * the stub only ever pans sideways through panBy and never zooms, whereas XCL-Charts pans in
	 * the chosen mode and turns its zoom off on disableScale.
	 */
	public void setPlotPanMode(XEnum.PanMode mode) { }

	public void disableScale() { }

	public void disableHighPrecision() { }

	/** Moves the plot sideways by dx pixels, within its extended width (a horizontal pan). */
	public void panBy(float dx) {
		RectF plot = plotRect();
		float extra = Math.max(0, plotArea.extWidth - plot.width());
		translateX = Math.max(-extra, Math.min(0, translateX + dx));
	}

	/** The data point within its dot's reach of (x, y), or null. */
	public PointPosition getPositionRecord(float x, float y) {
		for (PointPosition p : positions) {
			float dx = p.getPosition().x - x, dy = p.getPosition().y - y;
			if (dx * dx + dy * dy <= 4 * p.getRadius() * p.getRadius()) {
				return p;
			}
		}
		return null;
	}

	private float plotWidth(RectF plot) {
		return Math.max(plot.width(), plotArea.extWidth);
	}

	protected float xOf(RectF plot, int index) {
		int n = Math.max(1, categories.size() - 1);
		return plot.left + clipExt.extLeft + translateX + plotWidth(plot) * index / n;
	}

	protected float yOf(RectF plot, double value) {
		double range = dataAxis.max - dataAxis.min;
		double f = range == 0 ? 0 : (value - dataAxis.min) / range;
		return (float) (plot.bottom - plot.height() * f);
	}

	protected void renderAxes(Canvas canvas, RectF plot) {
		Paint grid = new Paint();
		grid.setColor(Color.LTGRAY);
		Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
		text.setColor(Color.DKGRAY);
		if (dataAxis.steps > 0) {
			for (double v = dataAxis.min; v <= dataAxis.max; v += dataAxis.steps) {
				float y = yOf(plot, v);
				if (plotGrid.horizontalLines) {
					canvas.drawLine(plot.left, y, plot.right, y, grid);
				}
				if (dataAxis.visible) {
					String label = String.valueOf(v);
					if (dataAxis.labelFormatter != null) {
						label = dataAxis.labelFormatter.textFormatter(label);
					}
					canvas.drawText(label, 2, y, text);
				}
			}
		}
		for (int i = 0; i < categories.size(); i++) {
			float x = xOf(plot, i);
			if (plotGrid.verticalLines) {
				canvas.drawLine(x, plot.top, x, plot.bottom, grid);
			}
			if (categoryAxis.visible) {
				canvas.drawText(categories.get(i), x, plot.bottom + categoryAxis.tickLabelMargin + categoryAxis.tickLabelPaint.getTextSize(), categoryAxis.tickLabelPaint);
			}
		}
		if (dataAxis.visible && dataAxis.lineVisible) {
			canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, text);
		}
		if (categoryAxis.visible && categoryAxis.lineVisible) {
			canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, text);
		}
		canvas.drawText(axisTitle.leftTitle, 2, plot.top - 4, axisTitle.leftTitlePaint);
		canvas.drawText(axisTitle.lowerTitle, plot.centerX(), height - 2, axisTitle.lowerTitlePaint);
	}

	/** Draws each series as a polyline over the categories; with area, filled down to the axis. */
	protected void renderSeries(Canvas canvas, RectF plot, List<? extends LineData> series, boolean area, int areaAlpha) {
		positions.clear();
		if (series == null) {
			return;
		}
		float legendX = plot.right;
		for (int s = 0; s < series.size(); s++) {
			LineData data = series.get(s);
			List<Double> points = data.getLinePoint();
			if (points == null) {
				continue;
			}
			Paint line = data.getPlotLine().getLinePaint();
			line.setColor(data.getLineColor());
			line.setStyle(Paint.Style.STROKE);
			Path path = new Path();
			for (int i = 0; i < points.size(); i++) {
				float x = xOf(plot, i), y = yOf(plot, points.get(i));
				if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
				positions.add(new PointPosition(s, i, new PointF(x, y), 6));
				if (data.isLabelVisible()) {
					String label = itemLabelFormatter != null ? itemLabelFormatter.doubleFormatter(points.get(i)) : String.valueOf(points.get(i));
					canvas.drawText(label, x, y - 6, data.getDotLabelPaint());
				}
			}
			if (area && !points.isEmpty()) {
				Path fill = new Path(path);
				fill.lineTo(xOf(plot, points.size() - 1), plot.bottom);
				fill.lineTo(xOf(plot, 0), plot.bottom);
				fill.close();
				Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				areaPaint.setColor(data.getAreaColor());
				areaPaint.setAlpha(areaAlpha);
				canvas.drawPath(fill, areaPaint);
			}
			canvas.drawPath(path, line);
			if (getPlotLegend().visible && data.getLineKey() != null) {
				Paint legend = getPlotLegend().getPaint();
				legend.setColor(data.getLineColor());
				legendX -= legend.measureText(data.getLineKey()) + 12;
				canvas.drawText(data.getLineKey(), legendX, plot.top - 4, legend);
			}
		}
	}
}
