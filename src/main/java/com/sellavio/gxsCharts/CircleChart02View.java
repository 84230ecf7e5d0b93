/*
 * Draws a one-value ring chart whose label text and color depend on where an integer falls among
 * five thresholds supplied by the caller. The setters store thresholds, captions, colors, text
 * sizes, a label suffix and a divisor. setPercentage rebuilds the one-slice data list from those
 * settings. chartRender then hands the current attribute text and circle type to the CircleChart.
 * Settings therefore take effect in this order: setters, then setPercentage, then chartRender,
 * then a redraw.
 */
package com.sellavio.gxsCharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;

import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.StaticData;

import java.util.LinkedList;

import org.xclcharts.chart.CircleChart;
import org.xclcharts.chart.PieData;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.view.GraphicalView;

public class CircleChart02View extends GraphicalView{

	private String TAG = "CircleChart02View";
	private CircleChart chart = new CircleChart();
	/**
	 * Holds at most one slice, because setPercentage clears the list before it adds one.
	 */
	private LinkedList<PieData> mlPieData = new LinkedList<PieData>();
	private int textsize,textsize2;
	private String feel1,feel2,feel3,feel4,feel5;
	/**
	 * These are the thresholds setPercentage compares against. They all start at 0, so before
	 * setfeel runs, a value of 0 matches unit1.
	 */
	private int unit1,unit2,unit3,unit4,unit5;
	private String mDataInfo = "";
	private String unit = "";
	private String showinfoString = "";
	private String color1 = "#33cc99",color2 = "#33cc99",color3 = "#33cc99",color4 = "#33cc99",color5 = "#33cc99";
	/**
	 * Integer divisor for the default label. When showinfoString is empty, a zero divisor makes
	 * setPercentage throw ArithmeticException.
	 */
	private int divisor = 1;
	private XEnum.CircleType mDisplayType; 
	
	
	public CircleChart02View(Context context) {
		super(context);	
		// Construction calls setPercentage(0) with the default settings: 0 equals unit1 (0), so
		// mDataInfo takes the still-null feel1 and the slice is labelled "0".
		setPercentage(0);
		chartRender();
	}

	public CircleChart02View(Context context, AttributeSet attrs){
		super(context, attrs);
		setPercentage(0);	
		chartRender();
	}

	public CircleChart02View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);	
		setPercentage(0);
		chartRender();
	}

	@Override
	protected void onSizeChanged(int w,int h,int oldw,int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Keeps the chart's drawing area equal to the view size, which is only known once layout
		// assigns it.
		chart.setChartRange(w,h);
	}
	
	public void settextsize(int num) {
		this.textsize = num;
	}
	
	public void settextsize2(int num) {
		this.textsize2 = num;
	}

	public void setunit(String num) {
		this.unit = num;
	}
	
	public void setshowinfoString(String num) {
		this.showinfoString = num;
	}
	
	public void setdivisor(int num) {
		this.divisor = num;
	}
	
	public void setfeel(int num1,String sting1,String color1,
						int num2,String sting2,String color2,
						int num3,String sting3,String color3,
						int num4,String sting4,String color4,
						int num5,String sting5,String color5) {
		this.feel1 = sting1;this.feel2 = sting2;this.feel3 = sting3;this.feel4 = sting4;this.feel5 = sting5;
		this.unit1 = num1;this.unit2 = num2;this.unit3 = num3;this.unit4 = num4;this.unit5 = num5;
		this.color1 = color1;this.color2 = color2;this.color3 = color3;this.color4 = color4;this.color5 = color5;
	}
	
	public void setCircleType(XEnum.CircleType display) {
		mDisplayType = display;
	}

	
	public void chartRender() 
	{
		try 
		{
			// Only the current mDataInfo and mDisplayType are handed over here. A later
			// setPercentage or setCircleType call needs chartRender to run again before its change
			// shows.
			chart.setAttributeInfo(mDataInfo);
			chart.setORadius(0.5f);
			chart.setIRadius(0.6f);	//圆环的厚度 
			chart.setDataSource(mlPieData);
			chart.setInitialAngle(130);
			chart.setCircleType(mDisplayType);
			chart.getBgCirclePaint().setColor(Color.parseColor(getResources().getString(R.color.hl_gray3)));
			chart.getFillCirclePaint().setColor(Color.WHITE);
			
			chart.getDataInfoPaint().setColor(Color.parseColor(getResources().getString(R.color.hl_gray)));
		} catch (Exception e) {
			Log.e(TAG,e.toString());
		}
	}
	
	public void setPercentage(int per)	
	{
		mlPieData.clear();
		int color = Color.parseColor(color1);
		// The exact match on unit1 is tested first. Otherwise the first of unit2 to unit5 that the
		// value is below wins, and any value at or above unit4 gets feel5. Example with units 0,
		// 40, 60, 80, 100: 50 fails the 0 match and the <40 test, then passes <60, giving feel3
		// and color3.
		if (per == unit1) {
			mDataInfo = feel1;
		}else if (per < unit2) {
			mDataInfo = feel2;
			color = Color.parseColor(color2);
		}else if (per < unit3) {
			mDataInfo = feel3;
			color = Color.parseColor(color3);
		}else if (per < unit4) {
			mDataInfo = feel4;
			color = Color.parseColor(color4);
		}else if (per < unit5) {
			mDataInfo = feel5;
			color = Color.parseColor(color5);
		}else {
			mDataInfo = feel5;
			color = Color.parseColor(color5);
		}
		chart.getLabelPaint().setColor(color);
		chart.getLabelPaint().setTextSize(StaticData.dip2px(GetuiApplication.mApplication.getApplicationContext(), this.textsize2));
		chart.getDataInfoPaint().setTextSize(StaticData.dip2px(GetuiApplication.mApplication.getApplicationContext(), this.textsize));
		chart.getDataInfoPaint().setColor(color);
		
		if (showinfoString.equals("")) {
			// Integer division drops the remainder: per 75 with divisor 10 gives the label "7"
			// plus unit, while the slice value itself stays 75.
			mlPieData.add(new PieData(Integer.toString(per/divisor)+unit,per,color));
		}else {
			mlPieData.add(new PieData(showinfoString+unit,per,color));
		}
	}

	@Override
	public void render(Canvas canvas) 
	{
		try{
			chart.render(canvas);
		} catch (Exception e){
			Log.e(TAG,e.toString());
		}  
	}
}
