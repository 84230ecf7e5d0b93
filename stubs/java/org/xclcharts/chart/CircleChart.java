/*
 * Stand-in for the XCL-Charts library (org.xclcharts): a ring showing one value, drawn plainly: the
 * background circle, the first slice's share of 100 as an arc, the inner fill, the slice's label in
 * the middle and the attribute text below it.
 */
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;

import java.util.List;

public class CircleChart extends XChart {
	private String attributeInfo = "";
	private float oRadius = 0.9f, iRadius = 0.8f, initialAngle;
	private List<PieData> dataSource;
	private XEnum.CircleType circleType;
	private final Paint bgCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dataInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public void setAttributeInfo(String info) { attributeInfo = info; }

	public void setORadius(float radius) { oRadius = radius; }

	public void setIRadius(float radius) { iRadius = radius; }

	public void setDataSource(List<PieData> dataSource) { this.dataSource = dataSource; }

	public void setInitialAngle(float angle) { initialAngle = angle; }

	public void setCircleType(XEnum.CircleType type) { circleType = type; }

	public Paint getBgCirclePaint() { return bgCirclePaint; }

	public Paint getFillCirclePaint() { return fillCirclePaint; }

	public Paint getDataInfoPaint() { return dataInfoPaint; }

	public Paint getLabelPaint() { return labelPaint; }

	@Override
	protected void renderPlot(Canvas canvas) {
		RectF plot = plotRect();
		float cx = plot.centerX(), cy = plot.centerY();
		float radius = Math.min(plot.width(), plot.height()) / 2 * oRadius * 2;
		radius = Math.min(radius, Math.min(plot.width(), plot.height()) / 2);
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		float sweepAll = circleType == XEnum.CircleType.HALF ? 180 : 360;
		canvas.drawArc(oval, initialAngle, sweepAll, true, bgCirclePaint);
		if (dataSource != null && !dataSource.isEmpty()) {
			PieData slice = dataSource.get(0);
			Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
			arc.setColor(slice.getSliceColor());
			float share = (float) Math.max(0, Math.min(100, slice.getPercentage())) / 100f;
			canvas.drawArc(oval, initialAngle, sweepAll * share, true, arc);
			canvas.drawCircle(cx, cy, radius * iRadius, fillCirclePaint);
			labelPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(slice.getLabel(), cx, cy, labelPaint);
		} else {
			canvas.drawCircle(cx, cy, radius * iRadius, fillCirclePaint);
		}
		dataInfoPaint.setTextAlign(Paint.Align.CENTER);
		if (attributeInfo != null) {
			canvas.drawText(attributeInfo, cx, cy + dataInfoPaint.getTextSize() + 4, dataInfoPaint);
		}
	}
}
