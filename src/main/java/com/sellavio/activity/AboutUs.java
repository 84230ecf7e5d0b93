/*
 * Shows the about screen: version text from resources, plus a back button that closes the
 * activity, unless the welcome check in onCreate finishes it first. It also holds date-range
 * helpers over recording records. setsystemtime splits each record in daytestlist into per-day
 * entries in arealist, then hands them to deletearealist to trim against deletetestlist. ishaveday
 * and savelist search and append year-month-day entries in daylist. Pausing and resuming are
 * forwarded to the analytics agent.
 */
package com.sellavio.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.bean.DateInfo;
import com.sellavio.common.OneDayRecordInfo;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AboutUs extends BaseActivity {
	private Context mContext;
	private TitleBarView mTitleBarView;
	private RelativeLayout RL_btn_back;
	TextView Versioninformation;
	

	/**
	 * DateInfo entries appended by savelist and searched by ishaveday.
	 */
	List<DateInfo> daylist = new ArrayList<DateInfo>();// 所有天的list,后续反复使用
	/**
	 * Start and end strings hold a date in characters 0 to 9 and a time from index 11 on, so each
	 * must be at least 11 characters long.
	 */
	List<OneDayRecordInfo> daytestlist = new ArrayList<OneDayRecordInfo>();
	List<OneDayRecordInfo> deletetestlist = new ArrayList<OneDayRecordInfo>();
	/**
	 * Cleared and rebuilt on each setsystemtime call, then trimmed in place by deletearealist.
	 */
	private List<OneDayRecordInfo> arealist = new ArrayList<OneDayRecordInfo>();
	private String BroadcastTAG="Modify_systemtime";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		mContext = this;
		
		// When the welcome check is true, no views are bound. init relies on RL_btn_back found by
		// findView, so findView must run first.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {

			findView();
			init();
		}

	}

	private void findView() {
		RL_btn_back = (RelativeLayout) findViewById(R.id.RL_btn_back);

		TextView tv_Versioninformation = (TextView) findViewById(R.id.tv_Versioninformation);
		tv_Versioninformation.setText(getResources().getString(R.string.Versioninformation));
	}
    //获取版本名
	private String getAppVersionName(Context context) {
		// Stays empty if the package lookup throws (the error is logged); an empty or null
		// versionName also yields an empty string.
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			int versionCode = pi.versionCode;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	private void init() {
		RL_btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	
	//////////////////////算出全部日期和不需要的日期之间的区间时间///////////////////////////////
	private void setsystemtime() {
		arealist.clear();
		for(int i=0;i<daytestlist.size();i++){
			String startdate = daytestlist.get(i).getStartTime().substring(0,10);
			String enddate = daytestlist.get(i).getEndTime().substring(0,10);
		    Calendar startDay = Calendar.getInstance();  
		    Calendar endDay = Calendar.getInstance();  
		    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");  
		    // If either date fails to parse, the trace is printed and that Calendar keeps the
		    // current time, so the range is then measured from now.
		    try {  
		      startDay.setTime(format.parse(startdate));  
		      endDay.setTime(format.parse(enddate));  
		    } catch (ParseException e) {  
		      e.printStackTrace();  
		    }  
		   
		    List<String> mlist = new ArrayList<String>(); 
		    mlist = GxsUtil.printDay(startDay, endDay);
		    
		    // A null result from printDay gives one entry with the record's own start and end
		    // times. A non-empty list gives the start day up to 23:59:59, each listed day in full,
		    // and the end day from 00:00:00. For example, a record from day A 22:00:00 to day C
		    // 02:00:00, with printDay returning [B], yields A 22:00:00–23:59:59, B
		    // 00:00:00–23:59:59 and C 00:00:00–02:00:00. An empty list gives only the two partial
		    // days.
		    if(mlist==null){
		    	OneDayRecordInfo fileInfo = new OneDayRecordInfo();
			    fileInfo.setCurrentDate(startdate);
			    fileInfo.setStartTime(daytestlist.get(i).getStartTime().substring(11));
				fileInfo.setEndTime(daytestlist.get(i).getEndTime().substring(11));
				arealist.add(fileInfo);
		    }else{
		       if(mlist!=null && mlist.size()>0){
		    	   OneDayRecordInfo fileInfo = new OneDayRecordInfo();
				    fileInfo.setCurrentDate(startdate);
				    fileInfo.setStartTime(daytestlist.get(i).getStartTime().substring(11));
					fileInfo.setEndTime("23:59:59");
					arealist.add(fileInfo);
		    	   for(int j=0;j<mlist.size();j++){
		    		   OneDayRecordInfo mfileinfo = new OneDayRecordInfo();
		    		   mfileinfo.setCurrentDate(mlist.get(j));
		    		   mfileinfo.setStartTime("00:00:00");
		    		   mfileinfo.setEndTime("23:59:59");
		    		   arealist.add(mfileinfo);
		    	   }
		    	   OneDayRecordInfo fileInfo1 = new OneDayRecordInfo();
		    	   fileInfo1.setCurrentDate(enddate);
		    	   fileInfo1.setStartTime("00:00:00");
				   fileInfo1.setEndTime(daytestlist.get(i).getEndTime().substring(11));
					arealist.add(fileInfo1);
		       }else if(mlist!=null && mlist.size()==0){
		    	   OneDayRecordInfo fileInfo = new OneDayRecordInfo();
				    fileInfo.setCurrentDate(startdate);
				    fileInfo.setStartTime(daytestlist.get(i).getStartTime().substring(11));
					fileInfo.setEndTime("23:59:59");
					arealist.add(fileInfo);
					OneDayRecordInfo fileInfo1 = new OneDayRecordInfo();
					fileInfo1.setCurrentDate(enddate);
					fileInfo1.setStartTime("00:00:00");
					fileInfo1.setEndTime(daytestlist.get(i).getEndTime().substring(11));
					arealist.add(fileInfo1);
		       }
		    }
		}
		// Runs on the arealist just built above.
		deletearealist();
	}
	
	/////////////////去掉不需要的区间段（实际上就是去掉与全部集合有交集的部分）////////
   private void deletearealist(){
	   int i;
	   for(i=0;i<deletetestlist.size();i++){
		   // Stops as soon as no entries remain.
		   if(arealist.size()==0){
			   return;
		   }
		   List<Integer> listbuf = new ArrayList<Integer>();
		  for(int j=0;j<arealist.size();j++){
		     // For each delete record, an entry whose end gives a negative getDays against the
		     // record's end is marked. Otherwise, if only its start is negative, its start is
		     // moved up to the record's end time.
		     if(GxsUtil.getDays(arealist.get(j).getCurrentDate()+" "+arealist.get(j).getEndTime(), deletetestlist.get(i).getEndTime())<0){
		    	 listbuf.add(j);
		     }else if(GxsUtil.getDays(arealist.get(j).getCurrentDate()+" "+arealist.get(j).getStartTime(), deletetestlist.get(i).getEndTime())<0){
		    	 OneDayRecordInfo fileInfo = new OneDayRecordInfo();
				 fileInfo.setCurrentDate(arealist.get(j).getCurrentDate());
				 fileInfo.setStartTime(deletetestlist.get(i).getEndTime().substring(11));
				 fileInfo.setEndTime(arealist.get(j).getEndTime());
				 arealist.set(j,fileInfo);
		     }
		  }
		  // One entry is taken off the front of arealist for each marked index.
		  if(listbuf!=null){
		  for(int j=0;j<listbuf.size();j++){
			  arealist.remove(0);
		  } 
		  }
	   }
	  // Logs each remaining entry as date, start and end.
	  for(i=0;i<arealist.size();i++){
		  ToastUtil.gxsLog("ccc", arealist.get(i).getCurrentDate()+"S="+arealist.get(i).getStartTime()+"E="+arealist.get(i).getEndTime());
	  }

   }
	
	///////////////判断这一天是否有录像//////////////////
	private boolean ishaveday(List<DateInfo> daylist,String date) {		
		if (daylist != null) {
			for (int j = 0; j < daylist.size(); j++) {				
		        // Joins the stored year, month and day with '-'. A date saved by savelist in
		        // yyyy-MM-dd form therefore matches the same string here.
		        String dayString = daylist.get(j).getYear() + "-"
				+ daylist.get(j).getMonth() + "-" + daylist.get(j).getDay();
				if (dayString.equals(date)) {
					return true;
				}				
			}
			return false;
		}
		return false;
	}
	
	private void savelist(String date) {
		// Expects a yyyy-MM-dd layout of at least 10 characters; a shorter string throws
		// StringIndexOutOfBoundsException.
		String myear = date.substring(0,4);
		String mmonth = date.substring(5,7);
		String mday = date.substring(8,10);
		DateInfo dateInfonow1 = new DateInfo();
		dateInfonow1.setYear(myear);
		dateInfonow1.setMonth(mmonth);
		dateInfonow1.setDay(mday);
		daylist.add(dateInfonow1);
		ToastUtil.gxsLog("xxx", "daylist++  "+date);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
