package com.sellavio.bean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sellavio.common.OneDayRecordInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 回放时间轴：按 daylist 中的日期依次排开，中线所指即当前时间；arealist 中有录像的时间段画成色块。
 * 刻度值 value = 日期在 daylist 中的序号 × 86400 + 当天的秒数。
 */
public class TuneWheel extends View {

	public interface OnValueChangeListener {
		// 刻度值变化
		void onValueChange(float currentValue);

		// 松手时的时间 yyyy-MM-dd HH:mm:ss
		void onValueChange(String areatime);

		// 开始触摸
		void personbegintouch(float currentValue);

		// 手指移动
		void personMoveChange(float currentValue);
	}

	/**
	 * One day per index of mDaylist. For example, value 90061 is index 1 at 01:01:01.
	 */
	private static final int SECONDS_OF_DAY = 86400;
	/**
	 * One pixel of drag or drawing equals 30 seconds, so one hour spans 120 pixels.
	 */
	private static final float SECONDS_PER_PIXEL = 30f;

	private int mValue;
	private List<DateInfo> mDaylist = new ArrayList<DateInfo>();
	private List<OneDayRecordInfo> mArealist = new ArrayList<OneDayRecordInfo>();
	private OnValueChangeListener mListener;
	/**
	 * When this is true, onTouchEvent returns false and the wheel ignores touches.
	 */
	private boolean isdonotcanmove = false;
	private float mLastX;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint areaPaint = new Paint();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint indicatorPaint = new Paint();

	public TuneWheel(Context context) {
		this(context, null);
	}

	public TuneWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		linePaint.setColor(Color.GRAY);
		linePaint.setStrokeWidth(density);
		areaPaint.setColor(Color.rgb(0x14, 0x79, 0xad));
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextSize(10 * density);
		indicatorPaint.setColor(Color.RED);
		indicatorPaint.setStrokeWidth(2 * density);
	}

	public void setValueChangeListener(OnValueChangeListener listener) {
		mListener = listener;
	}

	public void setisdonotcanmove(boolean isdonotcanmove) {
		this.isdonotcanmove = isdonotcanmove;
	}

	/**
	 * Shows value on the days of daylist, with the recorded periods of arealist.
	 */
	public void initViewParam(int value, List<DateInfo> daylist, List<OneDayRecordInfo> arealist) {
		// The lists must be stored before clamp runs, because clamp's upper bound depends on the
		// size of mDaylist. Null lists become empty ones.
		mDaylist = daylist != null ? daylist : new ArrayList<DateInfo>();
		mArealist = arealist != null ? arealist : new ArrayList<OneDayRecordInfo>();
		mValue = clamp(value);
		invalidate();
	}

	/**
	 * Shows the time "yyyy-MM-dd HH:mm:ss" on the days of daylist.
	 */
	public void initViewParam(String time, List<DateInfo> daylist, List<OneDayRecordInfo> arealist) {
		initViewParam(getappointtime(daylist, time), daylist, arealist);
	}

	public int getValue() {
		return mValue;
	}

	// 当前刻度的日期 yyyy-MM-dd
	public String getDatemoveime() {
		int day = mValue / SECONDS_OF_DAY;
		// An index outside mDaylist, as with an empty list, falls back to today's date.
		if (day < 0 || day >= mDaylist.size()) {
			return getNowDatetoString();
		}
		return dayString(mDaylist.get(day));
	}

	// 当前刻度的时间 HH:mm:ss
	public String gethourtmoveTime() {
		// For example, mValue 90061 leaves 3661 seconds, shown as 01:01:01.
		int sec = mValue % SECONDS_OF_DAY;
		return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
	}

	public String getYYYYMMDDmoveTime() {
		return getDatemoveime() + " " + gethourtmoveTime();
	}

	// 时间轴上显示的时间
	public String getTime() {
		return getYYYYMMDDmoveTime();
	}

	private int clamp(int value) {
		// The bound is the last second of the last day, so 3 days give 0 to 259199. An empty list
		// still allows one day, 0 to 86399.
		int max = Math.max(mDaylist.size(), 1) * SECONDS_OF_DAY - 1;
		return Math.max(0, Math.min(max, value));
	}

	private static String dayString(DateInfo day) {
		return day.getYear() + "-" + day.getMonth() + "-" + day.getDay();
	}

	public static String getNowDatetoString() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	// 今天的日期
	public static DateInfo setNowDate() {
		String now = getNowDatetoString();
		DateInfo dateInfo = new DateInfo();
		// These offsets follow the fixed "yyyy-MM-dd" layout.
		dateInfo.setYear(now.substring(0, 4));
		dateInfo.setMonth(now.substring(5, 7));
		dateInfo.setDay(now.substring(8, 10));
		return dateInfo;
	}

	// 现在的时间 yyyy-MM-dd HH:mm:ss
	public static String getnowtime(List<DateInfo> daylist) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/**
	 * The value of time "yyyy-MM-dd HH:mm:ss" on daylist, or 0 when its day is not in daylist or
	 * the time can't be read.
	 */
	public static int getappointtime(List<DateInfo> daylist, String time) {
		// Text shorter than the 19 characters of "yyyy-MM-dd HH:mm:ss" is not parsed.
		if (daylist == null || time == null || time.length() < 19) {
			return 0;
		}
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time));
		} catch (ParseException e) {
			return 0;
		}
		String date = time.substring(0, 10);
		for (int i = 0; i < daylist.size(); i++) {
			// If a day appears twice in daylist, the time resolves to its first index.
			if (dayString(daylist.get(i)).equals(date)) {
				return i * SECONDS_OF_DAY + calendar.get(Calendar.HOUR_OF_DAY) * 3600
						+ calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
			}
		}
		// 0 is also the value of midnight on the first day, so callers cannot tell a miss from
		// that time.
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isdonotcanmove) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			if (mListener != null) {
				mListener.personbegintouch(mValue);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 向左拖动时间前进
			int value = clamp(mValue + (int) ((mLastX - event.getX()) * SECONDS_PER_PIXEL));
			mLastX = event.getX();
			if (value != mValue) {
				mValue = value;
				invalidate();
				if (mListener != null) {
					mListener.onValueChange(mValue);
				}
			}
			// This fires on every move, even when clamping leaves the value unchanged.
			if (mListener != null) {
				mListener.personMoveChange(mValue);
			}
			break;
		case MotionEvent.ACTION_UP:
		// A cancelled gesture reports its final time just as a release does.
		case MotionEvent.ACTION_CANCEL:
			if (mListener != null) {
				mListener.onValueChange(getYYYYMMDDmoveTime());
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		float center = width / 2f;
		// 有录像的时间段
		for (OneDayRecordInfo area : mArealist) {
			// A recording whose day is not in mDaylist gets 0 for both ends and is skipped by the
			// end > start test.
			int start = getappointtime(mDaylist, area.getCurrentDate() + " " + area.getStartTime());
			int end = getappointtime(mDaylist, area.getCurrentDate() + " " + area.getEndTime());
			if (end > start) {
				canvas.drawRect(center + (start - mValue) / SECONDS_PER_PIXEL, height / 2f,
						center + (end - mValue) / SECONDS_PER_PIXEL, height, areaPaint);
			}
		}
		// 每小时一格刻度，整点标时间，零点标日期
		int firstHour = (int) ((mValue - center * SECONDS_PER_PIXEL) / 3600);
		int lastHour = (int) ((mValue + center * SECONDS_PER_PIXEL) / 3600) + 1;
		for (int hour = Math.max(0, firstHour); hour <= lastHour; hour++) {
			float x = center + (hour * 3600 - mValue) / SECONDS_PER_PIXEL;
			// Midnight ticks reach half the height and other hours a quarter. Midnight shows the
			// day's date when that day exists, else "00:00".
			boolean dayStart = hour % 24 == 0;
			canvas.drawLine(x, 0, x, dayStart ? height / 2f : height / 4f, linePaint);
			String label = String.format(Locale.US, "%02d:00", hour % 24);
			if (dayStart && hour / 24 < mDaylist.size()) {
				label = dayString(mDaylist.get(hour / 24));
			}
			canvas.drawText(label, x + 2, height / 2f - 2, textPaint);
		}
		canvas.drawLine(center, 0, center, height, indicatorPaint);
	}
}
