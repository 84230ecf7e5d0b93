/*
 * Draws an area chart of one measured series over a line chart of three flat threshold lines; both
 * charts get the same view size and padding, so they overlay each other. Construction builds three
 * label sets (hours of a day, days of the current month, twelve months), builds the area series
 * from the current field values, and styles the area chart with the hourly labels. setdataSeries,
 * chartDataSet, SetRange, chartRenderLn and setlinedata change the two charts afterwards. render
 * paints the line chart first and the area chart over it. Lifting a finger on a data point shows a
 * focus ring and a tooltip for that point.
 */
package com.sellavio.gxsCharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.StaticData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.AreaChart;
import org.xclcharts.chart.AreaData;
import org.xclcharts.chart.CustomLineData;
import org.xclcharts.chart.LineChart;
import org.xclcharts.chart.LineData;
import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.event.click.PointPosition;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.info.AnchorDataPoint;

/**
 * 简单面积图示例
 */
public class AreaChart01View extends DemoView implements Runnable {
	private String TAG = "AreaChart01View";

	/**
	 * Area chart holding the measured series; it is painted after chartLn, so it sits on top.
	 */
	private AreaChart chart = new AreaChart();	
	//图表标签
	private LinkedList<String> mLabels1 = new LinkedList<String>();
	//图表标签
	private LinkedList<String> mLabels2 = new LinkedList<String>();
	//图表标签
	private LinkedList<String> mLabels3 = new LinkedList<String>();
	//数据源
	private LinkedList<AreaData> mDataset = new LinkedList<AreaData>();		
	/**
	 * Paint for tooltip text; triggerClick sets its colour on each tap.
	 */
	private Paint mPaintTooltips = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	private List<CustomLineData> mCustomLineDataset = new LinkedList<CustomLineData>();
	
	/**
	 * Line chart that only shows the threshold lines and its legend, because chartRenderLn hides
	 * its axes and grid.
	 */
	private LineChart chartLn = new LineChart();
	/**
	 * Threshold lines. chartDataSetLn adds three lines on each call and nothing here clears the
	 * list.
	 */
	private LinkedList<LineData> chartData = new LinkedList<LineData>();
	
	/**
	 * Series read by chartDataSet when it builds the area data, so it must be set before that
	 * call.
	 */
	private LinkedList<Double> dataSeries1;
	private String correctHWname;
	private String correctHWinfo;
	private String correctunit;
	private String correctHWtype;
	private String correctHWunit;
	/**
	 * Threshold heights and legend names for the three lines, from lowest to highest; setlinedata
	 * replaces them.
	 */
	private int one = 80;
	private int two = 120;
	private int three = 160;
	private String oneString = "正常" ;
	private String twoString  = "超标" ;
	private String threeString = "严重超标";
	/**
	 * Extra plot width for the area chart, applied only when chartRender runs.
	 */
	private float correctXwidth;//调整后的长度
		
	/**
	 * Each constructor runs initView(1), so a new view starts on the hourly labels with no series
	 * set yet.
	 */
	public AreaChart01View(Context context) {
		super(context);	
		initView(1);
	}

	public AreaChart01View(Context context, AttributeSet attrs){ 
        super(context, attrs); 
        initView(1);
	} 
	
	public AreaChart01View(Context context, AttributeSet attrs ,int defStyle){ 
        super(context, attrs ,defStyle); 
        initView(1);
	} 
	/**
	 * Takes effect on the next chartRender call, because only chartRender passes this value to
	 * extWidth.
	 */
	public void setXwidth(float xwidth){
		this.correctXwidth = xwidth;
	}
	public void setchartLnStart(boolean b){
		chartLn.setXCoordFirstTickmarksBegin(b);
	}
	public void setchartXoutStart(float f){
		chart.setXTickMarksOffsetMargin(f);
	}
	public void setExtLeft(float f){
		chart.getClipExt().setExtLeft(f);
	}
	/**
	 * Appends zero-padded day numbers, for example 30 gives "01" to "09" and then "10" to "30".
	 * Calling it again appends a second run instead of replacing the first.
	 */
	public void setMonthUnit(int mdaynum){
		for (int i = 0; i < mdaynum; i++) {
			if(i<9)
			mLabels2.add("0"+(i+1));
			else mLabels2.add(""+(i+1));
		}
	}
	/**
	 * Stores the thresholds and then builds three more lines from them right away.
	 */
	public void setlinedata(int o,int t,int th,String one, String two, String three){
		this.one = o;
		this.two = t;
		this.three = th;
		oneString = one;
		twoString = two;
		threeString = three;
		chartDataSetLn(this.one,this.two,this.three,oneString,twoString,threeString);
	}
	public void enabledCtlPanRange(){
		chart.enabledCtlPanRange();
	}
	/**
	 * Sets the range and step count of the area chart's data axis. Pass the same values to
	 * chartRenderLn so the threshold lines sit at matching heights.
	 */
	public void SetRange(int toal,int min,int step,int modestep){
		chart.getDataAxis().setAxisMax(toal);
		chart.getDataAxis().setAxisMin(min);
		chart.getDataAxis().setAxisSteps(step);
		chart.getDataAxis().setDetailModeSteps(modestep);
	}
	
	
	/**
	 * Labels must exist before chartRender, because chartRender hands one of the label lists to
	 * the chart.
	 */
	public void initView(int which) {		
	    chartLabels();
	    chartDataSet(correctHWtype,correctHWunit);
	    chartRender(which);
	    
	    //綁定手势滑动事件
		 this.bindTouch(this,chart);
	}

	/**
	 * Both charts get the same size so their plot areas overlap.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		chart.setChartRange(w, h);
		chartLn.setChartRange(w, h);
	}
	
	/**
	 * Applies padding, extra width, category labels, data source and styling to the area chart.
	 * Any exception is logged, and the thread is still started.
	 */
	public void chartRender(int which) {
		try {
			//设置绘图区默认缩进px值,留置空间显示Axis,Axistitle....
			int [] ltrb = getBarLnDefaultSpadding();
			chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);
			chart.getPlotArea().extWidth(correctXwidth);
			// 1 selects hours, 2 days of the month, 3 months; any other value keeps the current
			// categories.
			switch (which) {
			case 1:
				chart.setCategories(mLabels1);
				break;
			case 2:
				chart.setCategories(mLabels2);
				break;
			case 3:
				chart.setCategories(mLabels3);
				break;

			default:
				break;
			}
			
			chart.setDataSource(mDataset);		
			
			//曲线样式
			chart.setCrurveLineStyle(XEnum.CrurveLineStyle.BEELINE);
			
			chart.disableScale();//取消通过双指放大或缩小图表
			chart.disableHighPrecision();
			
			//显示横向网格
			chart.getPlotGrid().showHorizontalLines();
			//显示纵向网格
			chart.getPlotGrid().showVerticalLines();	
			chart.getPlotGrid().setHorizontalLineStyle(XEnum.LineStyle.DOT);
			chart.getPlotGrid().setVerticalLineStyle(XEnum.LineStyle.DOT);
			
			chart.getDataAxis().hideAxisLine();
			chart.getDataAxis().hideTickMarks();
			
			chart.getCategoryAxis().hideAxisLine();
			chart.getCategoryAxis().hideTickMarks();
			
			chart.setAreaAlpha(200);//整体面积透明度
			chart.getDataAxis().setLabelFormatter(new IFormatterTextCallBack(){
				@Override
				public String textFormatter(String value) {
					// Rounds each axis label to a whole number with the default half-even
					// rounding, for example "87.6" becomes "88" and "2.5" becomes "2".
					Double tmp = Double.parseDouble(value) ;
					DecimalFormat df=new DecimalFormat("#0");
					String label = df.format(tmp).toString();
					return (label);
				}
				});	
			
			chart.setItemLabelFormatter(new IFormatterDoubleCallBack(){
				@Override
				public String doubleFormatter(Double value) {
					
					DecimalFormat df=new DecimalFormat("#0");
					String label = df.format(value).toString();
					return (label);
				}
				});
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.toString());
		}		
		
		new Thread(this).start();
	}
	
	/**
	 * Divides every element in place, so the caller's list is changed. For example 1500.0 with
	 * diver 10 becomes 150.0. The division is done on doubles, so a diver of 0 gives Infinity or
	 * NaN rather than an exception. A null list keeps the previous series.
	 */
	public void setdataSeries(LinkedList<Double> mdataSeries1,int diver) {		

		if(mdataSeries1 !=null){
			for(int i=0;i<mdataSeries1.size();i++){
				mdataSeries1.set(i, mdataSeries1.get(i).doubleValue()/diver);
			}
			
						dataSeries1 = mdataSeries1;
		}	

	}
	public LinkedList<Double> getdataSeries(){
		return dataSeries1;
		
	}
	
	/**
	 * Empties mDataset (removeAll on the list itself) and adds one gradient area series keyed by
	 * hwtype, so repeated calls never stack series. The unit becomes the left axis title.
	 */
	public void chartDataSet(String hwtype,String unit) {
		correctHWtype = hwtype;
		correctHWunit = unit;
		
		 //清空
	    mDataset.removeAll(mDataset);
		//数据源
			AreaData line1 = new AreaData(hwtype,
					dataSeries1,
					Color.parseColor("#17C4E2"),
					Color.parseColor("#33ffff"),
					Color.WHITE);
			chart.setCustomLines(mCustomLineDataset);
			
			chart.getAxisTitle().setLeftTitle(unit);
			
			chart.getCategoryAxis().getTickLabelPaint().setTextSize(15);//坐标轴字体
			 chart.getCategoryAxis().setTickLabelMargin(20);
			//X轴标签右对齐
			chart.getCategoryAxis().setHorizontalTickAlign(Paint.Align.RIGHT);
			
			chart.setPlotPanMode(XEnum.PanMode.HORIZONTAL);
			
			// Fills the area with a vertical gradient between the two colours given above.
			line1.setApplayGradient(true);
			line1.setGradientDirection(XEnum.Direction.VERTICAL);
			line1.setDotStyle(XEnum.DotStyle.RING);
			line1.setGradientMode(Shader.TileMode.CLAMP);
			line1.getLabelOptions().getBox().getBackgroundPaint().setColor(Color.WHITE);
			line1.getLabelOptions().hideBorder();
			line1.setLabelVisible(true);
			mDataset.add(line1);
		}



	
	/**
	 * Builds 25 hourly labels from "00:00" to "24:00", then the day labels, then twelve month
	 * labels.
	 */
	private void chartLabels(){		    
		
	    mLabels1.add("00:00");
		mLabels1.add("01:00");
		mLabels1.add("02:00");
		mLabels1.add("03:00");
		mLabels1.add("04:00");
		mLabels1.add("05:00");
		mLabels1.add("06:00");
		mLabels1.add("07:00");
		mLabels1.add("08:00");
		mLabels1.add("09:00");
		mLabels1.add("10:00");
		mLabels1.add("11:00");
		mLabels1.add("12:00");
		mLabels1.add("13:00");
		mLabels1.add("14:00");
		mLabels1.add("15:00");
		mLabels1.add("16:00");
		mLabels1.add("17:00");
		mLabels1.add("18:00");
		mLabels1.add("19:00");
		mLabels1.add("20:00");
		mLabels1.add("21:00");
		mLabels1.add("22:00");
		mLabels1.add("23:00");
		mLabels1.add("24:00");
		// The number of day labels follows the month of the current date when the view is built,
		// for example 28 or 29 for February.
		Calendar calendar = Calendar.getInstance();
		int mdaynum =calendar.getActualMaximum(Calendar.DAY_OF_MONTH); 
		setMonthUnit(mdaynum);
		mLabels3.add("01");
		mLabels3.add("02");
		mLabels3.add("03");
		mLabels3.add("04");
		mLabels3.add("05");
		mLabels3.add("06");
		mLabels3.add("07");
		mLabels3.add("08");
		mLabels3.add("09");
		mLabels3.add("10");
		mLabels3.add("11");
		mLabels3.add("12");
	}
	
	@Override
	public void render(Canvas canvas) {		
		try{			
			
			// Order matters: the area chart is drawn last, so it covers the threshold lines.
			chartLn.render(canvas);
			chart.render(canvas);
		} catch (Exception e){
			Log.e(TAG, e.toString());
		}		
	}
	/**
	 * The axes and grid of the threshold chart are hidden, so its max, min and steps only decide
	 * where the lines sit vertically.
	 */
	public void chartRenderLn(int max,int min,int step,int modestep) {
		try {
			// 设置绘图区默认缩进px值,留置空间显示Axis,Axistitle....
			int[] ltrb = getBarLnDefaultSpadding();
			chartLn.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);
			// Fixed extra width, independent of the width set through setXwidth for the area
			// chart.
			chartLn.getPlotArea().extWidth(1600);

			chartLn.setCategories(mLabels1);
			chartLn.setDataSource(chartData);
			// 数据轴最大值
			chartLn.getDataAxis().setAxisMax(max);
			// 数据轴最小值
			chartLn.getDataAxis().setAxisMin(min);
			// 数据轴刻度间隔
			chartLn.getDataAxis().setAxisSteps(step);

			chartLn.getDataAxis().setDetailModeSteps(modestep);

			// 激活平移,并指定平移方向为左右滑动
			chartLn.setPlotPanMode(XEnum.PanMode.HORIZONTAL);

			// 取消纵向偶数栅格线背影色
			chartLn.getPlotGrid().hideEvenRowBgColor();

			// 取消横向栅格线
			chartLn.getPlotGrid().hideHorizontalLines();

			// 取消横向奇数栅格线背影色
			chartLn.getPlotGrid().hideOddRowBgColor();

			// 取消纵向栅格线
			chartLn.getPlotGrid().hideVerticalLines();

			// 取消数据轴刻度线
			chartLn.getDataAxis().hideTickMarks();

			// 取消标签轴刻度线
			chartLn.getCategoryAxis().hideTickMarks();

			// 禁用手势缩放图表
			chartLn.disableScale();
			chartLn.disableHighPrecision();
			// 隐藏图表数据轴
		    chartLn.getDataAxis().hide();

			// 隐藏图表标签轴
			chartLn.getCategoryAxis().hide();

			// 图例移动到图顶部显示
			chartLn.getPlotLegend().setVerticalAlign(XEnum.VerticalAlign.TOP);
			chartLn.getPlotLegend().setHorizontalAlign(XEnum.HorizontalAlign.RIGHT);

		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}
	/**
	 * Builds three horizontal lines, each made of 24 copies of one threshold value, with labels
	 * and dots hidden so only the line and its legend entry show.
	 */
	private void chartDataSetLn(int one,int two,int three,String oneString,String twoString  ,String threeString) {
	    //线1的数据集

	    LinkedList<Double> dataSeries1 = new LinkedList<Double>(); 
	    // For example two = 120 gives 24 points of 120.0.
	    for(int i = 0 ; i <24 ; i++){
	    	dataSeries1.add((double)  two);
	    }
	    

	    LineData lineData1 = new LineData(twoString,dataSeries1,Color.parseColor("#ffcc99"));
	    lineData1.setLabelVisible(false);
	    lineData1.setDotStyle(XEnum.DotStyle.HIDE);
	    lineData1.getDotLabelPaint().setColor(Color.BLUE);
	    lineData1.getDotLabelPaint().setTextSize(22);
	    lineData1.getDotLabelPaint().setTextSize(StaticData.dip2px(GetuiApplication.mApplication.getApplicationContext(), 10));
	    lineData1.getDotLabelPaint().setTextAlign(Paint.Align.LEFT);
	    //设置数据项标签旋转角度
	    lineData1.setItemLabelRotateAngle(45F);
	    lineData1.getLabelOptions().setLabelBoxStyle(XEnum.LabelBoxStyle.RECT);
	    
	    
	    LinkedList<Double> dataSeries2 = new LinkedList<Double>(); 
	    for(int i = 0 ; i <24 ; i++){
	    	dataSeries2.add((double)  three);
	    }
	  
	    LineData lineData2 = new LineData(threeString,dataSeries2,Color.parseColor("#ff6666"));
	    lineData2.setDotStyle(XEnum.DotStyle.HIDE);
	    lineData2.getPlotLine().getDotPaint().setColor(Color.parseColor("#ffcccc"));
	    lineData2.getPlotLine().getLinePaint().setStrokeWidth(4);
	    lineData2.setLabelVisible(false);
	    lineData2.getDotLabelPaint().setTextSize(StaticData.dip2px(GetuiApplication.mApplication.getApplicationContext(), 10));
	    //设置圆点内圈颜色
	    lineData2.getPlotLine().getPlotDot().setRingInnerColor(Color.GREEN);
	    
	    lineData2.getLabelOptions().setLabelBoxStyle(XEnum.LabelBoxStyle.CAPRECT);
	    
	    LinkedList<Double> dataSeries3 = new LinkedList<Double>(); 
	    for(int i = 0 ; i <24 ; i++){
	    	dataSeries3.add((double)  one);
	    }

	    LineData lineData3 = new LineData(oneString,dataSeries3,Color.parseColor("#99cc00"));
	    lineData3.setDotStyle(XEnum.DotStyle.HIDE);
	    lineData3.getLabelOptions().setLabelBoxStyle(XEnum.LabelBoxStyle.TEXT);
	    lineData3.getDotLabelPaint().setTextSize(StaticData.dip2px(GetuiApplication.mApplication.getApplicationContext(), 10));
	    lineData3.setLabelVisible(false);
	    // Added in threshold order one, two, three, so the legend lists them from lowest to
	    // highest.
	    chartData.add(lineData3);
	    chartData.add(lineData1);
	    chartData.add(lineData2);
	}
	
	/**
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The event is passed to the parent first; returning true keeps this view receiving the
		// rest of the gesture, including ACTION_UP.
		super.onTouchEvent(event);					
		if (event.getAction() == MotionEvent.ACTION_UP){	
			triggerClick(event.getX(),event.getY());			
		}
		return true;
	}
	
	/**
	 * Hit-tests the area chart at the tap position; a null record means no point was hit, and the
	 * method does nothing.
	 */
	private void triggerClick(float x,float y){			
		PointPosition record = chart.getPositionRecord(x,y);
		if(null == record) {
			return;
		}
		
		// The data ID indexes mDataset, which holds one series after chartDataSet. The child ID
		// indexes the point inside that series.
		AreaData lData = mDataset.get(record.getDataID());
		Double lValue = (Double)lData.getLinePoint().get(record.getDataChildID());
		// The focus ring is 1.5 times the point radius, for example r = 6 gives 9.
		float r = record.getRadius();
		
		//双环效果
		chart.showFocusPointF(record.getPosition(), r + r * 0.5f); 
		chart.getFocusPaint().setStrokeWidth(3);
		chart.getFocusPaint().setColor(Color.RED);
		chart.getFocusPaint().setTextAlign(Paint.Align.CENTER);
		
		mPaintTooltips.setColor(Color.YELLOW);
		chart.getToolTip().getBackgroundPaint().setColor(Color.GRAY);
		chart.getToolTip().setCurrentXY(record.getPosition().x, record.getPosition().y);
		chart.getToolTip().setStyle(XEnum.DyInfoStyle.CAPRECT);
		
		chart.getToolTip().addToolTip(" Key:" + lData.getLineKey(), mPaintTooltips);
		chart.getToolTip().addToolTip(" Label:"+ lData.getLabel() , mPaintTooltips);
		
		chart.getToolTip().addToolTip(" Current Value:"
	    		+ Double.toString(lValue.doubleValue()) , mPaintTooltips);		
		
		chart.getToolTip().setAlign(Paint.Align.CENTER);
		
		// Requests a redraw so the focus ring and tooltip appear.
		this.invalidate();
	}
		
@Override
public void run(){			
}

/**
 * Steps the right padding from eight times its default down to one times, so the plot widens over
 * about 0.8 s. It sleeps, so it has to run off the UI thread.
 */
private void chartAnimation(){		
		try { 
			chart.getPlotLegend().hide();
			int [] ltrb = getBarLnDefaultSpadding();			
			
			// For a default right padding of 40 this gives 320, 280 and so on down to 40. The
			// title is drawn only on the last step, using the stored values.
			for(int i=8; i > 0 ;i--){
				Thread.sleep(100);
				
			 	chart.setPadding(ltrb[0], ltrb[1], ltrb[2] * i, ltrb[3]);
			 	if(1 == i) {						 		
			 		drawTitle(correctHWname,correctHWinfo,correctunit);					 		
			 	}
			 	// postInvalidate can be called from a non-UI thread, unlike invalidate.
			 	postInvalidate();
	         } 										                            
       } catch (Exception e) { 
              // Any exception ends the steps and sets the current thread's interrupt flag.
              Thread.currentThread().interrupt(); 
       } 			
	   }
/**
 * Stores the three strings for chartAnimation and sets the title, subtitle, lower axis title and
 * legend. The title colours are parsed from colour resources read as strings.
 */
public void drawTitle(String HWname,String HWinfo,String unit) {
	correctHWname = HWname;
	correctHWinfo = HWinfo;
	correctunit = unit;
	chart.setTitle(HWname);
	chart.getPlotTitle().getTitlePaint().setColor(Color.parseColor(getResources().getString(R.color.hl_gray1)));
	chart.getPlotTitle().getTitlePaint().setTextSize(StaticData.dip2px(GetuiApplication.mApplication.getApplicationContext(), 16));
	chart.getPlotTitle().getSubtitlePaint().setColor(Color.parseColor(getResources().getString(R.color.hl_gray2)));
	chart.getPlotTitle().getSubtitlePaint().setTextSize(StaticData.dip2px(GetuiApplication.mApplication.getApplicationContext(),14));
	chart.addSubtitle(HWinfo);
	chart.getAxisTitle().setLowerTitle(unit);
	chart.getAxisTitle().getLowerTitlePaint().setTextSize(StaticData.dip2px(GetuiApplication.mApplication.getApplicationContext(), 14));
	chart.getPlotLegend().show();
	chart.getPlotLegend().getPaint().setTextSize(StaticData.dip2px(GetuiApplication.mApplication.getApplicationContext(), 10));
	 // Four anchors, each given as a pair of series index and point index, with their own style
	 // and colour; they replace the chart's anchor list.
	 List<AnchorDataPoint> mAnchorSet = new ArrayList<AnchorDataPoint>();
	 AnchorDataPoint an2 = new AnchorDataPoint(1, 3, XEnum.AnchorStyle.CIRCLE);				
		an2.setBgColor(Color.GRAY);
		an2.setAnchorStyle(XEnum.AnchorStyle.CIRCLE);
	 	AnchorDataPoint an3 = new AnchorDataPoint(1, 4, XEnum.AnchorStyle.CIRCLE);
		an3.setBgColor(Color.RED);	
		an3.setAnchorStyle(XEnum.AnchorStyle.RECT);
		an3.setAreaStyle(XEnum.DataAreaStyle.STROKE);
		AnchorDataPoint an4 = new AnchorDataPoint(2, 2, XEnum.AnchorStyle.TOBOTTOM);		
		an4.setBgColor(Color.YELLOW);	
		an4.setLineWidth(15);
		AnchorDataPoint an5 = new AnchorDataPoint(2, 1, XEnum.AnchorStyle.TORIGHT);		
		an5.setBgColor(Color.WHITE);
		an5.setLineWidth(15);
		mAnchorSet.add(an2);
		mAnchorSet.add(an3);
		mAnchorSet.add(an4);
		mAnchorSet.add(an5);
		chart.setAnchorDataPoint(mAnchorSet);
}
	 

}
