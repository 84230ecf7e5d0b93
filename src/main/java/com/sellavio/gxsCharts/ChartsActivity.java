/*
 * Shows a trend chart of one sensor zone's readings, with day, month and year tabs, buttons that
 * step the vertical scale, and a link to a help screen. The zone type comes from the first two
 * characters of the ZID intent extra, and that prefix picks the threshold lines, scale steps, data
 * scaling and help texts. Every method that branches on it repeats the same three groups:
 * "a0"/"A0", "A1"/"a1" and "16". Readings are looked up through GxsAppUtil under keys built from
 * the zone ID, the device ID and the current date. A pooled background thread posts a message
 * every two seconds, and the main-thread handler reloads the current tab until onDestroy sets
 * stopflag.
 */
package com.sellavio.gxsCharts;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.bean.ActivityCollector;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsTimeUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.util.LinkedList;

public class ChartsActivity extends BaseActivity{

	private AreaChart01View chart;
	private TitleBarView mTitleBarView;
	private Resources resources;
	private TextView tv_tab_1, tv_tab_2, tv_tab_3;
	private DemoView[] mCharts;
	/**
	 * Number of tabs; InitWidth divides the screen width by it to get one tab's width.
	 */
	public static final int num = 3;
	private Context mContext;
	private RelativeLayout RL_relevance_action,RL_progressbar;
	private Button BTN_DEC,BTN_INS;
	/**
	 * Pixel x positions of the bottom underline under each tab, filled by InitWidth and used as
	 * start and end points of the tab animations.
	 */
	private int position_one, position_two,position_throw,offset,bottomLineWidth;
	private ImageView ivBottomLine;
	private ImageView iv_bottom_line;
	private int mSelected = 0;
	/**
	 * Selected tab: 1 for day, 2 for month, 3 for year. The tab listener reads the old value to
	 * pick where the animation starts, and Dataloading reads it to decide which data set to
	 * reload.
	 */
	private int currIndex = 1;
	/**
	 * Title and unit strings for the chart; the three data loaders overwrite correctHWinfo and
	 * correctunit for their period.
	 */
	private String correctunit,correctHWname,correctHWinfo,correctHWunit,CorrectZID,CorrectDEVID,CorrectZoneName;
	/**
	 * Index 0 to 5 into setchartrange; a higher index gives a smaller top value. It starts at 4,
	 * so a CO zone first gets a scale topping at 50.
	 */
	private int range = 4;
	private String CorrectAlarmType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.hw_chart_activity);
		chart = (AreaChart01View) findViewById(R.id.AreaChart01View);

		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);

		resources = this.getResources();
		tv_tab_1 = (TextView) findViewById(R.id.tv_tab_1);
		RL_relevance_action = (RelativeLayout) findViewById(R.id.RL_relevance_action);
		BTN_DEC = (Button) findViewById(R.id.BTN_DEC);
		BTN_INS = (Button) findViewById(R.id.BTN_INS);
		tv_tab_2 = (TextView) findViewById(R.id.tv_tab_2);
		tv_tab_3 = (TextView) findViewById(R.id.tv_tab_3);
		RL_progressbar=(RelativeLayout) findViewById(R.id.RL_progressbar);

		Intent mIntent = getIntent();
		String zoneTypeString ;

		// Reads the zone ID, device ID, zone name and alarm type passed by the caller; any
		// exception here is swallowed and the fields keep their previous values.
		try {
			CorrectZID = mIntent.getStringExtra("ZID");
			CorrectDEVID = mIntent.getStringExtra("DevID");
			CorrectZoneName = mIntent.getStringExtra("ZoneName");
			CorrectAlarmType = mIntent.getStringExtra("AlarmType");
		} catch (Exception e) {
		}
		// Only these two characters decide the sensor type; the other methods derive the same
		// prefix again from CorrectZID each time they run.
		zoneTypeString = CorrectZID.substring(0, 2);
		if (zoneTypeString.equals("a0")|| zoneTypeString.equals("A0") ) { //气体
			// Sets three threshold values with one label each; the gas branch uses 5, 10 and 25,
			// the CO branch 20, 50 and 280, and the formaldehyde branch 80, 300 and 1000. Prefixes
			// outside the three groups skip this setup and the initial range.
			chart.setlinedata(5,10,25, mContext.getResources().getString(R.string.saferank2), mContext.getResources().getString(R.string.saferank3), mContext.getResources().getString(R.string.saferank5));
			correctHWname = mContext.getResources().getString(R.string.gasconcentration);
			correctHWinfo = GxsTimeUtil.getnowOneDay();
			correctunit = mContext.getResources().getString(R.string.characteristicinfo1);
			correctHWunit = mContext.getResources().getString(R.string.characteristicinfo2);
			setchartrange(range);
		}else if (zoneTypeString.equals("A1")|| zoneTypeString.equals("a1")) { //CO
			chart.setlinedata(20,50,280, mContext.getResources().getString(R.string.saferank1), mContext.getResources().getString(R.string.saferank9), mContext.getResources().getString(R.string.saferank10));
			correctHWname = mContext.getResources().getString(R.string.COconcentration);
			correctHWinfo = GxsTimeUtil.getnowOnemonth();
			correctunit = mContext.getResources().getString(R.string.characteristicinfo1);
			correctHWunit = mContext.getResources().getString(R.string.characteristicinfo3);
			setchartrange(range);
		}else if (zoneTypeString.equals("16")) { //甲醛
			chart.setlinedata(80,300,1000, mContext.getResources().getString(R.string.saferank1), mContext.getResources().getString(R.string.saferank11), mContext.getResources().getString(R.string.saferank12));
			correctHWname = mContext.getResources().getString(R.string.oxymethyleneconcentration);
			correctHWinfo = GxsTimeUtil.getnowOneyear();
			correctunit = mContext.getResources().getString(R.string.characteristicinfo1);
			correctHWunit = mContext.getResources().getString(R.string.characteristicinfo4);
			setchartrange(range);
		}
		// InitWidth has to run before init, because init animates ivBottomLine from offset, and
		// both are set in InitWidth.
		InitWidth();
		init();
		initdataday();
		chart.invalidate();

		BTN_DEC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The lower bound keeps range inside the cases of setchartrange; each press moves
				// to a wider scale. For example, on a gas zone going from 4 to 3 raises the top
				// from 20 to 30.
				if (range > 0) {
					range--;
					setchartrange(range);
					chart.invalidate();
				}
			}
		});
		BTN_INS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The upper bound of 5 is the narrowest scale, topping at 10 for gas, 20 for CO
				// and 100 for formaldehyde.
				if (range < 5) {
					range++;
					setchartrange(range);
					chart.invalidate();
				}
			}				
		});

		RL_relevance_action.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the help screen and passes string resource IDs, not text, under the keys
				// tvtitle and tv_info1 onward; the gas group sends five info lines and the other
				// two groups send four.
				Intent mIntent = new Intent();
				mIntent = new Intent(ChartsActivity.this, ShowHWFAQ.class);
				Bundle extras = new Bundle();
				String gasttid = CorrectZID;
				String zoneTypeString = gasttid.substring(0, 2);
				if (zoneTypeString.equals("a0")|| zoneTypeString.equals("A0") ) {
					extras.putInt("tvtitle", R.string.howaddacc); //怎样添加配件
					extras.putInt("tv_info1", R.string.hwfaqinfo9);
					extras.putInt("tv_info2", R.string.hwfaqinfo10);
					extras.putInt("tv_info3", R.string.hwfaqinfo11);
					extras.putInt("tv_info4", R.string.hwfaqinfo12);
					extras.putInt("tv_info5", R.string.hwfaqinfo13);
				}else if (zoneTypeString.equals("A1")|| zoneTypeString.equals("a1")) {
					extras.putInt("tvtitle", R.string.howaddacc); //怎样添加配件
					extras.putInt("tv_info1", R.string.hwfaqinfo1);
					extras.putInt("tv_info2", R.string.hwfaqinfo2);
					extras.putInt("tv_info3", R.string.hwfaqinfo3);
					extras.putInt("tv_info4", R.string.hwfaqinfo4);
				}else if (zoneTypeString.equals("16")) {
					extras.putInt("tvtitle", R.string.howaddacc); //怎样添加配件
					extras.putInt("tv_info1", R.string.hwfaqinfo5);
					extras.putInt("tv_info2", R.string.hwfaqinfo6);
					extras.putInt("tv_info3", R.string.hwfaqinfo7);
					extras.putInt("tv_info4", R.string.hwfaqinfo8);
				}
				mIntent.putExtras(extras);
				startActivity(mIntent);
			}
		});

		// 每2秒刷新一次当前页的数据，直到界面销毁
		GetuiApplication.cachedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// stopflag is checked once per cycle. After onDestroy sets it, a sleep already
					// in progress still ends with one more posted message before the loop exits.
					while (!stopflag) {
						Thread.sleep(2000);
						handler.sendEmptyMessage(1);
					}
					ToastUtil.gxsLog("5555", "222\u9000\u51fa\u7ebf\u7a0b");
					return;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});

	}

	private boolean stopflag = false;
	/**
	 * Created during construction on the main thread, so handleMessage runs there and Dataloading
	 * can safely touch views. Message 1 is the only code it handles.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Dataloading();
			}
		};
	};
	/**
	 * Shared by the three tabs. For the tapped tab it slides the underline from the old tab's
	 * position to the new one, greys the other two labels, records the new index and loads that
	 * period's data.
	 */
	private View.OnClickListener listener1 = new View.OnClickListener() {
		Animation animation = null;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_tab_1:
				// Picks the animation start from the previously selected tab; tapping the current
				// tab builds a translation from a position to itself.
				switch (currIndex) {
				case 1:
					animation = new TranslateAnimation(offset, offset, 0, 0);
					break;
				case 2:
					animation = new TranslateAnimation(position_one, offset, 0, 0);
					break;
				case 3:
					animation = new TranslateAnimation(position_two, offset, 0, 0);
					break;
				}
				tv_tab_2.setTextColor(resources.getColor(R.color.hl_gray5));
				tv_tab_3.setTextColor(resources.getColor(R.color.hl_gray5));
				// With fill-after set, the underline stays at the end position once the 300 ms
				// slide finishes, and the next animation starts from that position.
				animation.setFillAfter(true);
				animation.setDuration(300);
				ivBottomLine.startAnimation(animation);
				// currIndex is updated only after the animation, since the switch above needed the
				// old value.
				currIndex = 1;
				initdataday();
				chart.invalidate();

				break;
			case R.id.tv_tab_2:
				switch (currIndex) {
				case 1:
					animation = new TranslateAnimation(offset, position_one, 0, 0);
					break;
				case 2:
					animation = new TranslateAnimation(position_one,position_one, 0,0);
					break;
				case 3:
					animation = new TranslateAnimation(position_two, position_one, 0,0);
					break;
				}
				tv_tab_1.setTextColor(resources.getColor(R.color.hl_gray5));
				tv_tab_3.setTextColor(resources.getColor(R.color.hl_gray5));
				animation.setFillAfter(true);
				animation.setDuration(300);
				ivBottomLine.startAnimation(animation);
				currIndex = 2;
				initdatamonth();
				chart.invalidate();
				break;
			case R.id.tv_tab_3:
				switch (currIndex) {
				case 1:
					animation = new TranslateAnimation(offset, position_two, 0, 0);
					break;
				case 2:
					animation = new TranslateAnimation(position_one, position_two, 0,0);
					break;
				case 3:
					animation = new TranslateAnimation(position_two,position_two,0,0);
					break;
				}
				tv_tab_2.setTextColor(resources.getColor(R.color.hl_gray5));
				tv_tab_1.setTextColor(resources.getColor(R.color.hl_gray5));
				animation.setFillAfter(true);
				animation.setDuration(300);
				ivBottomLine.startAnimation(animation);
				currIndex = 3;
				initdatayear();
				chart.invalidate();
				break;
			default:
				break;
			}
		}
	};


	/**
	 * Maps a range index and the zone prefix to one vertical scale and passes the same four values
	 * to both SetRange and chartRenderLn. The third value is always one tenth of the first, the
	 * second is 0 and the fourth is 2. For example, formaldehyde at index 2 gives 800, 0, 80, 2.
	 * An index outside 0 to 5 or an unknown prefix changes only the x width.
	 */
	private void setchartrange(int range) {
		String gasttid=CorrectZID;
		String zoneTypeString = gasttid.substring(0, 2);
		chart.setXwidth(1600);
		switch (range) {
		case 0:			
			if (zoneTypeString.equals("a0") || zoneTypeString.equals("A0")) {
				chart.SetRange(100, 0, 10,2);
				chart.chartRenderLn(100, 0, 10,2);
			}else if (zoneTypeString.equals("A1") || zoneTypeString.equals("a1")) {
				chart.SetRange(1000, 0, 100,2);
				chart.chartRenderLn(1000, 0, 100,2);
			}else if (zoneTypeString.equals("16")) {
				chart.SetRange(2400, 0, 240,2);
				chart.chartRenderLn(2400, 0, 240,2);
			}
			break;
		case 1:
			if (zoneTypeString.equals("a0") || zoneTypeString.equals("A0")) {
				chart.SetRange(60, 0, 6,2);
				chart.chartRenderLn(60, 0, 6,2);
			}else if (zoneTypeString.equals("A1") || zoneTypeString.equals("a1")) {
				chart.SetRange(500, 0, 50,2);
				chart.chartRenderLn(500, 0, 50,2);
			}else if (zoneTypeString.equals("16")) {
				chart.SetRange(1200, 0, 120,2);
				chart.chartRenderLn(1200, 0, 120,2);
			}
			break;
		case 2:
			if (zoneTypeString.equals("a0") || zoneTypeString.equals("A0")) {
				chart.SetRange(40, 0, 4,2);
				chart.chartRenderLn(40, 0, 4,2);
			}else if (zoneTypeString.equals("A1") || zoneTypeString.equals("a1")) {
				chart.SetRange(300, 0, 30,2);
				chart.chartRenderLn(300, 0, 30,2);
			}else if (zoneTypeString.equals("16")) {
				chart.SetRange(800, 0, 80,2);
				chart.chartRenderLn(800, 0, 80,2);
			}
			break;
		case 3:
			if (zoneTypeString.equals("a0") || zoneTypeString.equals("A0")) {
				chart.SetRange(30, 0, 3,2);
				chart.chartRenderLn(30, 0, 3,2);
			}else if (zoneTypeString.equals("A1") || zoneTypeString.equals("a1")) {
				chart.SetRange(100, 0, 10,2);
				chart.chartRenderLn(100, 0, 10,2);
			}else if (zoneTypeString.equals("16")) {
				chart.SetRange(400, 0, 40,2);
				chart.chartRenderLn(400, 0, 40,2);
			}
			break;
		case 4:
			if (zoneTypeString.equals("a0") || zoneTypeString.equals("A0")) {
				chart.SetRange(20, 0, 2,2);
				chart.chartRenderLn(20, 0, 2,2);
			}else if (zoneTypeString.equals("A1") || zoneTypeString.equals("a1")) {
				chart.SetRange(50, 0, 5,2);
				chart.chartRenderLn(50, 0, 5,2);
			}else if (zoneTypeString.equals("16")) {
				chart.SetRange(200, 0, 20,2);
				chart.chartRenderLn(200, 0, 20,2);
			}
			break;
		case 5:
			if (zoneTypeString.equals("a0") || zoneTypeString.equals("A0")) {
				chart.SetRange(10, 0, 1,2);
				chart.chartRenderLn(10, 0, 1,2);
			}else if (zoneTypeString.equals("A1") || zoneTypeString.equals("a1")) {
				chart.SetRange(20, 0, 2,2);
				chart.chartRenderLn(20, 0, 2,2);
			}else if (zoneTypeString.equals("16")) {
				chart.SetRange(100, 0, 10,2);
				chart.chartRenderLn(100, 0, 10,2);
			}
			break;
		}

	}

	/**
	 * Builds today's series. The count is stored under the zone ID plus today plus "DAY", and the
	 * i-th reading is stored under the zone ID plus today plus i.
	 */
	private void initdataday() { //加载当天数据
		correctunit = mContext.getResources().getString(R.string.characteristicinfo1);
		chart.setXwidth(1600);
		String gasttid=CorrectZID;
		String zoneTypeString = gasttid.substring(0, 2);
		LinkedList<Double> OneDayDoubles = new LinkedList<Double>();	
		int mcount = GxsAppUtil.getint(mContext, CorrectZID+GxsTimeUtil.getnowOneDay()+"DAY");
		// A count of zero means nothing is stored yet, so the progress overlay stays visible until
		// a later two-second reload finds data.
		if (mcount==0) {
			RL_progressbar.setVisibility(View.VISIBLE);
		}else {
			RL_progressbar.setVisibility(View.GONE);
		}
		String hwAlldata;
		for (int i = 0; i < mcount; i++) {
			// Each stored value is read as a long and turned into a Double through its decimal
			// string, so 42 becomes 42.0.
			hwAlldata = String.valueOf(GxsAppUtil.getlong(mContext,CorrectZID+GxsTimeUtil.getnowOneDay()+i));
			OneDayDoubles.add(Double.valueOf(hwAlldata));
		}
		if (zoneTypeString.equals("a0")|| zoneTypeString.equals("A0") ) { //气体
			// The gas group passes 100 as the second argument, while CO and formaldehyde pass 1,
			// so the same stored number is treated differently per sensor type.
			chart.setdataSeries(OneDayDoubles,100);
		}else if (zoneTypeString.equals("A1")|| zoneTypeString.equals("a1")) { //CO
			chart.setdataSeries(OneDayDoubles,1);
		}else if (zoneTypeString.equals("16")) { //甲醛
			chart.setdataSeries(OneDayDoubles,1);
		}
		correctHWinfo = GxsTimeUtil.getnowOneDay();
		chart.drawTitle(correctHWname,correctHWinfo,correctunit);
		chart.chartDataSet(correctHWname,correctHWunit);
		// The argument 1 matches the day tab index.
		chart.chartRender(1);
	}

	/**
	 * Builds the current month's series. The count is keyed by the zone ID plus the month, and
	 * each value is keyed by the zone ID plus one date string from getonemontheverydate.
	 */
	private void initdatamonth() {
		chart.setXwidth(1600);
		String gasttid=CorrectZID;
		String zoneTypeString = gasttid.substring(0, 2);
		LinkedList<Double> OneMonthDoubles = new LinkedList<Double>();			
		String[] DateString = GxsAppUtil.getonemontheverydate(GxsTimeUtil.getnowyear(), GxsTimeUtil.getnowmonth(), GxsTimeUtil.getnowDAY_OF_MONTH(), false);
		int mcount = GxsAppUtil.getint(mContext, CorrectZID+GxsTimeUtil.getnowmonth());	
		if (mcount==0) {
			RL_progressbar.setVisibility(View.VISIBLE);
		}else {
			RL_progressbar.setVisibility(View.GONE);
		}
		String hwAlldata;
		for (int i = 0; i < mcount; i++) {
			// Requires the stored count to be no larger than the number of dates returned for the
			// month.
			hwAlldata = String.valueOf(GxsAppUtil.getlong(mContext,CorrectZID+DateString[i]));
			OneMonthDoubles.add(Double.valueOf(hwAlldata));
		}
		if (zoneTypeString.equals("a0")|| zoneTypeString.equals("A0") ) { //气体
			chart.setdataSeries(OneMonthDoubles,100);
		}else if (zoneTypeString.equals("A1")|| zoneTypeString.equals("a1")) { //CO
			chart.setdataSeries(OneMonthDoubles,1);
		}else if (zoneTypeString.equals("16")) { //甲醛
			chart.setdataSeries(OneMonthDoubles,1);
		}
		chart.chartDataSet(correctHWname, correctHWunit);
		correctHWinfo = GxsTimeUtil.getnowOnemonth();
		correctunit = mContext.getResources().getString(R.string.characteristicinfo5);
		chart.drawTitle(correctHWname,correctHWinfo,correctunit);
		chart.chartRender(2);
	}

	/**
	 * Builds the current year's series. Unlike the day and month keys, these keys start with the
	 * device ID, then the zone ID, the year and "buf", plus the index for each value.
	 */
	private void initdatayear() {
		chart.setXwidth(1600);
		correctHWinfo = GxsTimeUtil.getnowOneyear();
		correctunit = mContext.getResources().getString(R.string.characteristicinfo6);
		LinkedList<Double> OneYearDoubles = new LinkedList<Double>();	
		int mcount = GxsAppUtil.getint(mContext,CorrectDEVID+CorrectZID+GxsTimeUtil.getnowyear()+"buf");	
		if (mcount==0) {
			RL_progressbar.setVisibility(View.VISIBLE);
		}else {
			RL_progressbar.setVisibility(View.GONE);
		}
		String hwAlldata;
		for (int i = 0; i < mcount; i++) {
			hwAlldata = String.valueOf(GxsAppUtil.getlong(mContext,CorrectDEVID+CorrectZID+GxsTimeUtil.getnowyear()+"buf"+i));
			OneYearDoubles.add(Double.valueOf(hwAlldata));
		}
		String gasttid=CorrectZID;
		String zoneTypeString = gasttid.substring(0, 2);
		if (zoneTypeString.equals("a0")|| zoneTypeString.equals("A0") ) { //气体
			chart.setdataSeries(OneYearDoubles,100);
		}else if (zoneTypeString.equals("A1")|| zoneTypeString.equals("a1")) { //CO
			chart.setdataSeries(OneYearDoubles,1);
		}else if (zoneTypeString.equals("16")) { //甲醛
			chart.setdataSeries(OneYearDoubles,1);
		}
		chart.drawTitle(correctHWname,correctHWinfo,correctunit);
		chart.chartDataSet(correctHWname, correctHWunit);
		chart.chartRender(3);
	}

	/**
	 * Places the underline under the first tab with a zero-distance slide, sets up the title bar
	 * with a back action, and attaches the shared tab listener to all three tabs.
	 */
	private void init() {

		TranslateAnimation animation = new TranslateAnimation(offset, offset, 0, 0);
		tv_tab_1.setTextColor(resources.getColor(R.color.hl_gray5));
		animation.setFillAfter(true);
		animation.setDuration(300);
		ivBottomLine.startAnimation(animation);
		mTitleBarView.setCommonTitle(0, 0, 8, 8);
		mTitleBarView.setTitleText(mContext.getResources().getString(R.string.trend)); //趋势
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRight(R.drawable.refresh1, 20);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back closes the screen and plays a slide-right exit animation.
				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		});

		tv_tab_1.setOnClickListener(listener1);
		tv_tab_2.setOnClickListener(listener1);
		tv_tab_3.setOnClickListener(listener1);
	}	
	/**
	 * Centres the underline inside each tab. For example, with a 1080-pixel screen and a 120-pixel
	 * line, each tab is 360 wide, offset is (360 - 120) / 2 = 120, position_one is 480,
	 * position_two is 840 and position_throw is 1200.
	 */
	private void InitWidth() {
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;

		// 下划线在每个标签中居中时的偏移量
		offset = (screenW / num - bottomLineWidth) / 2;
		position_one = offset + screenW / num;
		position_two = position_one + screenW / num;
		position_throw = position_two + screenW / num;
	}
	/**
	 * Called every two seconds by the handler. It reloads the selected tab's data and greys the
	 * other two labels, but plays no animation, so the underline stays put.
	 */
	private void Dataloading() {
		switch (currIndex) {
		case 1:
			tv_tab_2.setTextColor(resources.getColor(R.color.hl_gray5));
			tv_tab_3.setTextColor(resources.getColor(R.color.hl_gray5));
			currIndex = 1;
			initdataday();
			chart.invalidate();
			break;
		case 2:
			tv_tab_1.setTextColor(resources.getColor(R.color.hl_gray5));
			tv_tab_3.setTextColor(resources.getColor(R.color.hl_gray5));
			currIndex = 2;
			initdatamonth();
			chart.invalidate();
			break;
		case 3:
			tv_tab_2.setTextColor(resources.getColor(R.color.hl_gray5));
			tv_tab_1.setTextColor(resources.getColor(R.color.hl_gray5));
			currIndex = 3;
			initdatayear();
			chart.invalidate();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// Raising the flag before the rest of the teardown stops the refresh loop after its
		// current sleep. Removal from ActivityCollector ignores any exception.
		stopflag = true;
		super.onDestroy();
		try {
			ActivityCollector.removeActivity(this);
		} catch (Exception e) {
		}
	}

}
