/*
 * Stand-in for the XCL-Charts library (org.xclcharts), which no registry serves: what every chart has
 * (its range in the view, padding, title and subtitles, legend, background), drawn plainly.
 */
package org.xclcharts.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public abstract class XChart {
	protected float width, height;
	protected float paddingLeft, paddingTop, paddingRight, paddingBottom;
	private String title = "";
	private final List<String> subtitles = new ArrayList<String>();
	private final Title plotTitle = new Title();
	private final Legend plotLegend = new Legend();
	private boolean applyBackground, roundBorder;
	private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public static class Title {
		private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public Paint getTitlePaint() { return titlePaint; }

		public Paint getSubtitlePaint() { return subtitlePaint; }
	}

	public static class Legend {
		boolean visible = true;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public void show() { visible = true; }

		public void hide() { visible = false; }

		public Paint getPaint() { return paint; }

		/**
		 * This stub ignores both legend aligns and always draws the keys in a row running leftward
		 * from the plot's upper right (see renderSeries), whereas XCL-Charts places the legend by
		 * the aligns given.
		 */
		public void setVerticalAlign(XEnum.VerticalAlign align) { }

		public void setHorizontalAlign(XEnum.HorizontalAlign align) { }
	}

	public void setChartRange(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void setPadding(float left, float top, float right, float bottom) {
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;
	}

	public void setTitle(String title) { this.title = title; }

	/** The subtitle under the title (a later call replaces it). */
	public void addSubtitle(String subtitle) {
		subtitles.clear();
		subtitles.add(subtitle);
	}

	public Title getPlotTitle() { return plotTitle; }

	public Legend getPlotLegend() { return plotLegend; }

	public void setApplyBackgroundColor(boolean apply) { applyBackground = apply; }

	public void setBackgroundColor(int color) { backgroundPaint.setColor(color); }

	public void showRoundBorder() { roundBorder = true; }

	/** The plot area: the range less the padding. */
	protected RectF plotRect() {
		return new RectF(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);
	}

	public void render(Canvas canvas) {
		if (width <= 0 || height <= 0) {
			width = canvas.getWidth();
			height = canvas.getHeight();
		}
		if (applyBackground) {
			canvas.drawRect(0, 0, width, height, backgroundPaint);
		}
		if (roundBorder) {
			Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
			border.setStyle(Paint.Style.STROKE);
			border.setColor(Color.LTGRAY);
			canvas.drawRoundRect(new RectF(1, 1, width - 1, height - 1), 12, 12, border);
		}
		float y = plotTitle.titlePaint.getTextSize() + 4;
		if (title != null && title.length() > 0) {
			canvas.drawText(title, 8, y, plotTitle.titlePaint);
		}
		for (String subtitle : subtitles) {
			y += plotTitle.subtitlePaint.getTextSize() + 4;
			canvas.drawText(subtitle, 8, y, plotTitle.subtitlePaint);
		}
		renderPlot(canvas);
	}

	protected abstract void renderPlot(Canvas canvas);
}
