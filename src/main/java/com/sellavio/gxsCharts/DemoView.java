package com.sellavio.gxsCharts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.xclcharts.renderer.AxesChart;
import org.xclcharts.view.GraphicalView;

/**
 * Base of the chart views: the default plot padding, and a horizontal pan of the bound chart by
 * touch, so that a plot wider than the view can be scrolled.
 */
public abstract class DemoView extends GraphicalView {
	private View touchView;
	private AxesChart touchChart;
	private float lastX;

	public DemoView(Context context) {
		super(context);
	}

	public DemoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DemoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Left, top, right and bottom padding of the plot area, room for the axes and titles. */
	protected int[] getBarLnDefaultSpadding() {
		float density = getResources().getDisplayMetrics().density;
		// These are 40, 60, 20 and 40 dp in pixels; at density 2.0 they are 80, 120, 40 and 80 px,
		// with fractions cut off.
		return new int[] { (int) (40 * density), (int) (60 * density), (int) (20 * density), (int) (40 * density) };
	}

	public void bindTouch(View view, AxesChart chart) {
		touchView = view;
		touchChart = chart;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchChart != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				lastX = event.getX();
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// The pan follows the finger's x movement since the last event, so a 30 px drag
				// moves the plot 30 px.
				touchChart.panBy(event.getX() - lastX);
				lastX = event.getX();
				// bindTouch must give both the view and the chart, since the view is redrawn here.
				touchView.invalidate();
			}
		}
		// The touch is always consumed, even with no chart bound, so the move events after
		// ACTION_DOWN keep arriving.
		return true;
	}
}
