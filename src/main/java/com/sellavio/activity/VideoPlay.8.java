package com.sellavio.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.SoundPool;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syvorix.lib360net.Util.UtilYF;
import com.d360.sdSession.D360SDPlaybackList;
import com.sellavio.bean.DateInfo;
import com.sellavio.bean.TuneWheel;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.common.RecorListInfo;
import com.sellavio.data.DatabaseService;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VideoPlay extends BaseActivity implements SoundPool.OnLoadCompleteListener  {
	
	
	
	private Context mContext;
	
	private TitleBarView mTitleBarView;
	
	private RelativeLayout RL_tv_time;
	private TextView tv_infoconnect;
	
	private int progress;
	private LinearLayout LL_loading;
	private FrameLayout FL_SDloading;
	private TextView tv_downspeed;
	private TextView tv_connection_progress;
	private int first_connect_progress;
	private ImageView img_icon_refresh;
	private RelativeLayout RL_goto_current_time;
	

	private TuneWheel tuneWheel; 
	
	private int ModeFlage=0;//判断当前连接的设备是门铃设备还是普通摄像机设备，0是摄像机设备，1是门铃设备
	
	private RelativeLayout RL_takepic;//截屏
	private RelativeLayout RL_record;//录像
	private RelativeLayout  Rl_smartcontrol;//对讲
	
	private ImageView ImageBtn_takepic;//只用控制按钮背景
	private ImageView ImageBtn_record;//只用设置按钮背景
	
	private String correctDevID="";
	
	
	private RelativeLayout RL_holdtospk;
	private boolean isINsdcardplayback=false;// false in realtime mode
	private RelativeLayout RL_title_bar_land;
	
	private RelativeLayout RL_takepic_land;
	private RelativeLayout RL_record_land;
	private RelativeLayout RL_holdtospk_land;
	private ImageView ImageBtn_takepic_land;//只用控制按钮背景
	private ImageView ImageBtn_record_land;//只用设置按钮背景
	private Button BTN_definition_land;
	private Button BTN_definition;
	private FrameLayout FL_show_Land;
	private TuneWheel tuneWheel_land;
	private TextView Text_network_speed_land;
	private RelativeLayout RL_goto_current_time_land;

	
	private boolean progress_out_flag=false;
	
	private boolean reconnectflag=false;
	private boolean isback=false;
	private int issetOrientation=0;
	
	private DatabaseService UserDBservice;
	
	private void init(){
		//视频播放标题栏
		mTitleBarView.setCommonTitle(TitleBarView.VISIBLE, TitleBarView.VISIBLE,
				TitleBarView.GONE, TitleBarView.VISIBLE);
		
		mTitleBarView.setTitleText(GetuiApplication.videoplay_DevInfo.getDevName());
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.fullsreen);
		
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// isback makes the first tap run the full stop sequence. A second tap only
				// finishes the activity, so the stop broadcast is not sent twice.
				if(!isback)
				{
					isback=true;
					//停止播放
					capture();
					try {
						// This sleep runs on the UI thread right after capture(), before the
						// play-state broadcast and finish().
						Thread.sleep(180);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNVideoPlay", UtilYF.getLineInfo()+"llllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllll");
					sendbroadcast(BroadcastType.B_ReportVideoPlayState_RESP,BroadcastType.I_ReportVideoPlayState,"YES");
					UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNVideoPlay", UtilYF.getLineInfo()+"llllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllll");
					VideoPlay.this.finish();
					overridePendingTransition(0, R.anim.activity_down);
					UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNVideoPlay", UtilYF.getLineInfo()+"llllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllll");
				}
				else
				{
					VideoPlay.this.finish();
				}
				
		}
		});
		mTitleBarView.setBtnRightOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// The window becomes fullscreen on every tap, but issetOrientation is set only
				// when the orientation actually changes to landscape.
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
				if (VideoPlay.this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					VideoPlay.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					issetOrientation=1;
				} 
				
		}
		});

		
		// The current date is added to the shared daylist each time init runs. adddaylist skips
		// today's date so it is not added again from there.
		GetuiApplication.daylist.add(TuneWheel.setNowDate());///add  now time default
		tuneWheel_land.setAlpha(0.75f);
		RL_title_bar_land.setAlpha(0.85f);
		tuneWheel.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist,GetuiApplication.arealist);
		tuneWheel_land.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist,GetuiApplication.arealist);
		
		GetuiApplication.isshowtimewheel=true;
		RL_tv_time.setVisibility(View.INVISIBLE);
		ToastUtil.gxsLog("wheel", " videoplay oncreat 时间轴初始化，默认系统当前时间");
		GetuiApplication.cachedThreadPool.execute(new Runnable() {
			public void run() {
				try {
					// Posts message 6 once per second for as long as isshowtimewheel stays true,
					// so clearing that flag is what ends this thread.
					while(GetuiApplication.isshowtimewheel==true)
					{	
						Thread.sleep(1000);
						ToastUtil.gxsLog("mmmm", "come in");
						videohandler2.sendEmptyMessage(6);
					}
					
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		
	
	///建立连接
	firstconnect();
	//品质
	
	int correctonlineflag=0;
	//根据在线标志确定是门铃还是摄像头
	correctonlineflag=GxsUtil.deceiveOnlineFlag(correctDevID);
	// Flags 0 and 1 keep the current ModeFlage and pick the label from it. Flags 2 and 3 force
	// doorbell mode with high definition.
	if(correctonlineflag==1||correctonlineflag==0){
		
		if(ModeFlage==0)
		{
			BTN_definition.setText(getResources().getString(R.string.fluency));//流畅
			BTN_definition_land.setText(getResources().getString(R.string.fluency));//流畅
		}
		else
		{
			BTN_definition.setText(getResources().getString(R.string.high_definition));//高清
			BTN_definition_land.setText(getResources().getString(R.string.high_definition));//高清
		}
	}
	else if(correctonlineflag==2||correctonlineflag==3)
	{
		ModeFlage=1;//移动门铃
		BTN_definition.setText(getResources().getString(R.string.high_definition));//高清
		BTN_definition_land.setText(getResources().getString(R.string.high_definition));//高清
	}

	
	}
	/**
	 *开始SD录像转圈圈
	 */
	private void startround(){
		// Both the portrait and landscape wheels are locked while SD buffering is shown, and
		// unlocked again in stopround and stoproundtonormal.
		tuneWheel.setisdonotcanmove(true);
		tuneWheel_land.setisdonotcanmove(true);
		ToastUtil.gxsLog("jinzhi", "设置isisdonotcanmove=true");
		FL_SDloading.setVisibility(View.VISIBLE);
		LL_loading.setVisibility(View.VISIBLE);
		img_icon_refresh.setVisibility(View.INVISIBLE);
		tv_infoconnect.setVisibility(View.VISIBLE);		
		RL_goto_current_time_land.setVisibility(View.INVISIBLE);
		RL_goto_current_time.setVisibility(View.INVISIBLE);
		tv_infoconnect.setText(getResources().getString(R.string.In_buffer)+10+"%");
		tv_downspeed.setText("0KB/s");
		Text_network_speed_land.setText("0KB/s");		
		progress=10;	
		progress_out_flag=false;
		GetuiApplication.cachedThreadPool.execute(new Runnable() {
			public void run() {
					// Counts from 10 to 85 in 120 ms steps, about 9 s in all. Setting
					// progress_out_flag, or pushing progress above 84, ends it early.
					while(progress<=84&&!progress_out_flag)
					{
						progress++;
						try {
							Thread.sleep(120);
							videohandler2.sendEmptyMessage(13);
						} catch (InterruptedException e) {
						    e.printStackTrace();
						}
					}
				}
		});
	}
	/**
	 *停止SD录像转圈圈
	 */
	private void stopround(){
		tuneWheel.setisdonotcanmove(false);
		tuneWheel_land.setisdonotcanmove(false);
		ToastUtil.gxsLog("jinzhi", "设置isisdonotcanmove=false");
		FL_SDloading.setVisibility(View.INVISIBLE);
		
		// After playback stops, definition and talk stay disabled and greyed. Only screenshot and
		// record are re-enabled.
		BTN_definition_land.setEnabled(false);
		BTN_definition_land.setTextColor(Color.parseColor("#6D7275"));
		BTN_definition.setEnabled(false);
		BTN_definition.setTextColor(Color.parseColor("#6D7275"));
		RL_holdtospk_land.setEnabled(false);
		RL_holdtospk.setEnabled(false);
		RL_takepic.setEnabled(true);
		Rl_smartcontrol.setEnabled(true);
		RL_takepic_land.setEnabled(true);
		RL_record.setEnabled(true);
		RL_record_land.setEnabled(true);
		//录像 
		ImageBtn_record.setBackgroundResource(R.drawable.icon_record);		
		ImageBtn_record_land.setBackgroundResource(R.drawable.icon_record);
		//截屏
		ImageBtn_takepic.setBackgroundResource(R.drawable.icon_screenshot);
		ImageBtn_takepic_land.setBackgroundResource(R.drawable.icon_screenshot);
		
		reconnectflag=false;
		
	}
	/**
	 *停止SD录像转圈圈变成正常状态
	 */
	private void stoproundtonormal(){
		tuneWheel.setisdonotcanmove(false);
		tuneWheel_land.setisdonotcanmove(false);
		ToastUtil.gxsLog("jinzhi", "设置isisdonotcanmove=false");
		FL_SDloading.setVisibility(View.INVISIBLE);
		
		// Unlike stopround, this re-enables definition and talk and restores their active colour.
		BTN_definition_land.setEnabled(true);
		BTN_definition_land.setTextColor(Color.parseColor("#09C0E1"));
		BTN_definition.setEnabled(true);
		BTN_definition.setTextColor(Color.parseColor("#09C0E1"));
		RL_holdtospk_land.setEnabled(true);
		RL_holdtospk.setEnabled(true);
		RL_takepic.setEnabled(true);
		RL_takepic_land.setEnabled(true);
		RL_record.setEnabled(true);
		RL_record_land.setEnabled(true);
		//录像 
		ImageBtn_record.setBackgroundResource(R.drawable.icon_record);		
		ImageBtn_record_land.setBackgroundResource(R.drawable.icon_record);
		//截屏
		ImageBtn_takepic.setBackgroundResource(R.drawable.icon_screenshot);
		ImageBtn_takepic_land.setBackgroundResource(R.drawable.icon_screenshot);
		
		reconnectflag=false;
		
	}
	
	private void firstconnect()
	{
		first_connect_progress=0;
		tv_connection_progress.setText(first_connect_progress+"%");
		GetuiApplication.cachedThreadPool.execute(new Runnable() {
			public void run() {
					// The loop stops once the counter passes 94, so the shown value never goes
					// above 95% by itself.
					while(first_connect_progress<=94)
					{
						first_connect_progress++;
						try {
							if(first_connect_progress>=60)
							{
								Thread.sleep(500);
								// From 60% on, each step sleeps 500 ms and posts message 3 only
								// when (progress+1) is a multiple of 5, so the text updates at 64,
								// 69, 74 and so on instead of every step. Below 60 each step takes
								// 110 ms, so reaching 60% takes about 6.6 s and the rest up to 95
								// takes about 18 s.
								if(((first_connect_progress+1)%5)==0)
								handler.sendEmptyMessage(3);
							}
							else if(first_connect_progress>=80)
							{
								Thread.sleep(2000);
								if(((first_connect_progress+1)%5)==0)
								handler.sendEmptyMessage(3);
							}
							else
							{
								Thread.sleep(110);
								handler.sendEmptyMessage(3);
							}
							
							// Message 4 is posted at 30, 60 and 90 only.
							if(first_connect_progress%30==0){
								handler.sendEmptyMessage(4);
							}
						} catch (InterruptedException e) {
						    e.printStackTrace();
						}
					}
				}
		});
	}
	
	private void reconnect()
	{
		tv_downspeed.setText("0KB/s");
		Text_network_speed_land.setText("0KB/s");
		FL_SDloading.setVisibility(View.VISIBLE);
		// A value of 100 also makes any running startround loop exit at its next check.
		progress=100;
		reconnectflag=true;
		img_icon_refresh.setVisibility(View.VISIBLE);
		LL_loading.setVisibility(View.INVISIBLE);
		// The wheel used for the reconnect time is the one whose layout is showing, landscape or
		// portrait.
		img_icon_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FL_SDloading.setVisibility(View.INVISIBLE);
				reconnectflag=false;				
				// The database service is created on first use only.
				if(UserDBservice==null)
	        	{
					UserDBservice=new DatabaseService(mContext);
	        	}
	        	ArrayList<InternetSetInfo> internetSetInfos=UserDBservice.findOneLanDeviceListInfo(correctDevID);
	        	if(isINsdcardplayback)
				{
						if(FL_show_Land.isShown())
						{
							choose_replay_support(internetSetInfos,0, true,tuneWheel_land.getYYYYMMDDmoveTime());//重连
						}
						else
						{
							choose_replay_support(internetSetInfos,0, true,tuneWheel.getYYYYMMDDmoveTime());//重连
						}
						
				}
				else
				{
					choose_replay_support(internetSetInfos,0, false,GxsUtil.getnowdate());//开始直播
				}
			
			}
		});
		
		tv_infoconnect.setVisibility(View.VISIBLE);		
		tv_infoconnect.setText(getResources().getString(R.string.Click_reconnect));
	}

	
	private void adddaylist() {
		{
			RecorListInfo arealistbuf_buf=new RecorListInfo();
			for(int i=0;i<D360SDPlaybackList.getD360SDPlaybackAddListLength();i++){
				
				// A null node ends the whole scan, so later nodes are not read.
				if(D360SDPlaybackList.getD360SDPlaybackAddListNode(i)==null)
				{
					ToastUtil.gxsLog("mmmm", "XXXXXXXXXXXXXXXXXXXXXXXXXXarea2XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
					break;
				}
				
				arealistbuf_buf.setRecorListInfo(D360SDPlaybackList.getD360SDPlaybackAddListNode(i));
				// Assumes the formatted time begins with "yyyy-MM-dd". substring throws if the
				// string is shorter than 10 characters.
				String startdate =GxsUtil.getallcerretDate(arealistbuf_buf.getStartTime()).substring(0, 10);
				String enddate =GxsUtil.getallcerretDate(arealistbuf_buf.getEndTime()).substring(0, 10);
				Calendar startDay = Calendar.getInstance(); 
		        Calendar endDay = Calendar.getInstance();
		        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		        try {
		        	// On a parse failure the Calendar keeps the current time, and the loop carries
		        	// on with it.
		        	startDay.setTime(format.parse(startdate));
		        	endDay.setTime(format.parse(enddate));
				} catch (ParseException e) {
					e.printStackTrace();
				}

		        List<String> mlist =new ArrayList<String>();
				mlist=GxsUtil.printDay(startDay, endDay);
				
				// A null list still records the start day unless it is today.
				if(mlist==null){
					if(!TuneWheel.getNowDatetoString().equals(startdate)){ //不是当前日
					
								if(GetuiApplication.daylist.size()==0 ){
									savelist(startdate);
								}
								// When the list was empty, the savelist call just above has
								// already added the day, so this check finds it and it is not
								// added twice.
								if(!ishaveday(GetuiApplication.daylist,startdate)){
									savelist(startdate);
								}		
						}
				}else if(mlist!=null&&mlist.size()>0){
					if(!TuneWheel.getNowDatetoString().equals(startdate)){ //不是当前日
							if(GetuiApplication.daylist.size()==0 ){
								savelist(startdate);
							}
							if(!ishaveday(GetuiApplication.daylist,startdate)){
								savelist(startdate);
							}					
					}
					// Days between start and end are added one by one, skipping today and any day
					// already present.
					for(int j=0;j<mlist.size();j++)
					{
						if(!TuneWheel.getNowDatetoString().equals(mlist.get(j))&&!ishaveday(GetuiApplication.daylist,mlist.get(j))){ //不是当前日
							savelist(mlist.get(j));
						}
					}
					if(!TuneWheel.getNowDatetoString().equals(enddate)){ //不是当前日
						if(GetuiApplication.daylist.size()==0 ){
							savelist(enddate);
						}
						if(!ishaveday(GetuiApplication.daylist,enddate)){
							savelist(enddate);
						}
					}
				}else if(mlist!=null&&mlist.size()==0)
				{
					if(!TuneWheel.getNowDatetoString().equals(startdate)){ //不是当前日
						if(GetuiApplication.daylist.size()==0 ){
							savelist(startdate);
						}
						if(!ishaveday(GetuiApplication.daylist,startdate)){
							savelist(startdate);
						}
						// In the empty-list case the end day is only looked at when the start day
						// is not today.
						if(!TuneWheel.getNowDatetoString().equals(enddate)){ //不是当前日
							if(GetuiApplication.daylist.size()==0 ){
								savelist(enddate);
							}
							if(!ishaveday(GetuiApplication.daylist,enddate)){
								savelist(enddate);
							}
						}
					}
					
				}
				ToastUtil.gxsLog("xxx", "S="+GxsUtil.getallcerretDate(arealistbuf_buf.getStartTime()));
				ToastUtil.gxsLog("xxx", "E="+GxsUtil.getallcerretDate(arealistbuf_buf.getEndTime()));
			}
		}
	}

	private boolean ishaveday(List<DateInfo> daylist, String Smdstarttime) {
		if(daylist!=null)
		{
			for(int i=0;i<daylist.size();i++){
				// This only matches when month and day are stored zero-padded, as savelist does by
				// cutting them from a "yyyy-MM-dd" string.
				String Smd=daylist.get(i).getYear()+"-"+daylist.get(i).getMonth()+"-"+daylist.get(i).getDay();
				if(Smd.equals(Smdstarttime)){
					return true;
				}
			}
			return false;
		}
		else
		return false;
		
	}
	
	private void savelist(String Smdstarttime)
	{
		// Expects "yyyy-MM-dd": year at 0–4, month at 5–7, day at 8–10. A shorter string throws.
		String myear=Smdstarttime.substring(0, 4);
		String mmonth=Smdstarttime.substring(5, 7);
		String mday=Smdstarttime.substring(8, 10);
		DateInfo dateInfonow1= new DateInfo();
		dateInfonow1.setYear(myear);
		dateInfonow1.setMonth(mmonth);
		dateInfonow1.setDay(mday);
		// No duplicate check is made here, so callers check with ishaveday first.
		GetuiApplication.daylist.add(dateInfonow1);
		ToastUtil.gxsLog("xxx", "daylist++  "+Smdstarttime);
	}

    
}
