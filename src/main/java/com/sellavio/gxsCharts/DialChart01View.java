/*
 * Draws a dial with an outer tick axis labelled 0 to 100. The chart is configured in each
 * constructor. onSizeChanged hands the view's current width and height to the chart as its drawing
 * range, and render() draws the chart onto the canvas the view passes in.
 */
package com.sellavio.gxsCharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import org.xclcharts.chart.DialChart;
import org.xclcharts.view.GraphicalView;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain dial of DialChartActivity's first chart view: tick marks from 0 to 100 and the pointer
 * at its start.
 */
public class DialChart01View extends GraphicalView {
	private DialChart chart = new DialChart();

	public DialChart01View(Context context) {
		super(context);
		chartRender();
	}

	public DialChart01View(Context context, AttributeSet attrs) {
		super(context, attrs);
		chartRender();
	}

	public DialChart01View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		chartRender();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The dial follows each size change of the view.
		chart.setChartRange(w, h);
	}

	private void chartRender() {
		chart.setApplyBackgroundColor(true);
		chart.setBackgroundColor(Color.WHITE);
		List<String> labels = new ArrayList<String>();
		// Eleven labels in steps of ten: 0, 10, ... 100.
		for (int i = 0; i <= 100; i += 10) {
			labels.add(Integer.toString(i));
		}
		chart.addOuterTicksAxis(0.8f, labels);
	}

	@Override
	public void render(Canvas canvas) {
		chart.render(canvas);
	}
}
