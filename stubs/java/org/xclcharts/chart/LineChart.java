/* Stand-in for the XCL-Charts library (org.xclcharts): a line chart, drawn plainly. */
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.xclcharts.renderer.AxesChart;

import java.util.List;

public class LineChart extends AxesChart {
	private List<LineData> dataSource;

	public void setDataSource(List<LineData> dataSource) { this.dataSource = dataSource; }

	/**
	 * Ignored here, unlike the library, where it places the first x tick.
	 */
	public void setXCoordFirstTickmarksBegin(boolean begin) { }

	@Override
	protected void renderPlot(Canvas canvas) {
		RectF plot = plotRect();
		renderAxes(canvas, plot);
		renderSeries(canvas, plot, dataSource, false, 255);
	}
}
