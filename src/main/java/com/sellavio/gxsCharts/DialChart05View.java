/*
 * Draws a dial gauge with a three-color ring and a pointer whose position is a fraction set
 * through setCurrentStatus. Setup and every status change follow the same sequence: set the
 * pointer, then add the axes, then call the pointer and attribute hooks, which are empty.
 */
package com.sellavio.gxsCharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.chart.DialChart;
import org.xclcharts.renderer.axis.RoundAxis;
import org.xclcharts.view.GraphicalView;

public class DialChart05View extends GraphicalView{

	private String TAG = "DialChart05View";
	private DialChart chart = new DialChart();
	/**
	 * Pointer position passed to setPercentage on the chart's pointer.
	 */
	private float mPercentage = 0.0f;

	float mP1 = 0.0f,mP2 = 0.0f;
	
	public DialChart05View(Context context) {
		super(context);	
		initView();
	}

	public DialChart05View (Context context, AttributeSet attrs){
		super(context, attrs);		
		initView();
	}

	public DialChart05View (Context context, AttributeSet attrs, int defStyle){
		super(context, attrs,defStyle);	
		initView();
	}
	
	private void initView()
	{
		chartRender();
	}

	@Override
	protected void onSizeChanged(int w,int h,int oldw,int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		chart.setChartRange(w,h);
	}
	
	public void chartRender()  
	{
		try {
			chart.setApplyBackgroundColor(true);
			chart.setBackgroundColor(Color.WHITE);
			chart.showRoundBorder();
			chart.getPointer().setPercentage(mPercentage);
			chart.getPointer().setLength(0.6f);
			addAxis();
			addPointer();
			addAttrInfo();
					
		} catch (Exception e) {
			Log.e(TAG,e.toString());
		}
	}

	public void addAxis(){
	
		List<String> rlabels = new ArrayList<String>();
		int j =0;
		for (int i = 0; i <= 100; i+=5){
			if (i == 0 || j == 40) {
				rlabels.add(Integer.toString(i));
				j = 0;
			}else {
				rlabels.add("");
				j = j+1;
			}
		}
		//刻度线
		chart.addOuterTicksAxis(0.7f,null);
		
		//在宽度圆环上显示不同的颜色
		List<Float> ringPercentage = new ArrayList<Float>();
		// Three ring shares that add up to the whole ring. Each share pairs by position with the
		// green, yellow and red colors below.
		ringPercentage.add(0.33f);
		ringPercentage.add(0.33f);
		ringPercentage.add(0.33999997f);
		List<Integer> rcolor = new ArrayList<Integer>();
		rcolor.add(Color.rgb(133,206, 130));
		rcolor.add(Color.rgb(252,210,  9));
		rcolor.add(Color.rgb(229,63,  56));
		// This ring is added after the ticks axis, so the ticks axis sits at plot axis index 0 and
		// the ring at index 1. The get(0) and get(1) lookups below rely on that order.
		chart.addStrokeRingAxis(0.7f,0.6f,ringPercentage,rcolor);
		
		List<Float> pringPercentage = new ArrayList<Float>();
		
		
		//改变Axis颜色
		((RoundAxis)chart.getPlotAxis().get(1)).getFillAxisPaint().setColor (Color.WHITE); //刻度盘内颜色
		
		((RoundAxis)chart.getPlotAxis().get(0)).hideAxisLine();
		((RoundAxis)chart.getPlotAxis().get(0)).getTickMarksPaint().setColor(Color.WHITE);
	}
	
	private void addAttrInfo()
	{
	}
	
	public void addPointer()
	{
	}

	public void setCurrentStatus(float percentage)
	{
		// Clears the chart and rebuilds the axes for each new value. No redraw happens here, so
		// the view must be invalidated to show the new pointer.
		this.chart.clearAll();
		this.mPercentage = percentage;
		this.chart.getPointer().setPercentage(mPercentage);
		
		addAxis();
		addPointer();
		addAttrInfo();

	}
	
	@Override
	public void render(Canvas canvas) {
		try{
			chart.render(canvas);
		} catch (Exception e){
			Log.e(TAG,e.toString());
		}  
	}

}
