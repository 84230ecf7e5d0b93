/*
 * Receives app-wide broadcasts and turns their string payloads into shared state and user toasts.
 * The shared state is held in GetuiApplication fields, in GxsUtil.DevlistruntimeInfos and in
 * per-device preferences. A record-update request rebuilds two lists on
 * GetuiApplication.cachedThreadPool from the D360SDPlaybackList nodes: the days that have
 * recordings, and the per-day time ranges. The other actions parse device responses with
 * GxsUtil.getSubString or GxsUtil.getresultString. Settings responses go through the static
 * savegetvalue. Alarm and privacy changes are written both to preferences keyed "dev_id_"+device
 * id and to the matching runtime device entry.
 */
package com.sellavio.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.d360.sdSession.D360SDPlaybackList;
import com.sellavio.activity.Login_activity;
import com.sellavio.bean.ActivityCollector;
import com.sellavio.bean.DateInfo;
import com.sellavio.bean.TuneWheel;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.OneDayRecordInfo;
import com.sellavio.common.RecorListInfo;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Gxs_Global_Receiver extends BroadcastReceiver {
	/** tag */
	private static final String TAG = "Gxs_Global_Receiver";
	
	public static Thread rateStreamThread=null;//帧率查询Thread
	public static boolean rateStreamThreadState=false;//视频帧率查询

	/**
	 * Dispatches on the intent action, and only one branch runs per broadcast. Actions not matched
	 * by any branch are ignored.
	 */
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(BroadcastType.B_CurrentRecRecordUpdate_REQ)) {
			// The rebuild reads every playback list node, so it runs on the shared pool instead of
			// on the thread that called onReceive.
			GetuiApplication.cachedThreadPool.execute(new Runnable() {
				public void run() {
					GetuiApplication.daylist = refrenshdaylist();
					for (int i = 0; i < GetuiApplication.daylist.size(); i++) {
						Log.e("wzytest", "daylist"+GetuiApplication.daylist.get(i).toString());
					}
					GetuiApplication.arealist=refrensharealist();
					// The flag is set only after both lists have been assigned, so a reader that
					// sees it true finds the new daylist and arealist already in place.
					GetuiApplication.isgetdaylistflag=true;
				}

			});
			
		
		}else if(action.equals(BroadcastType.B_SetParam_RESP)){
			String author = intent.getStringExtra(BroadcastType.I_SetParam);
			// Settings results are parsed by savegetvalue, which is static and can also be called
			// without a receiver instance.
			savegetvalue(context,author);
		}else if(intent.getAction().equals(BroadcastType.B_StreamPlayMode_REQ)){
			String resultString = intent.getStringExtra(BroadcastType.I_StreamPlayMode);
			// Codes "0", "2", "4", "5" and "6" each select a label. Any other code leaves the
			// previous GetuiApplication.resultString unchanged.
			if (resultString.equals("0")) {
				GetuiApplication.resultString = "转发";
			} else if (resultString.equals("2")) {
				GetuiApplication.resultString = "TCP";
			} else if (resultString.equals("4")) {
				GetuiApplication.resultString = "内网";
			} else if (resultString.equals("5")) {
				GetuiApplication.resultString = "UDP";
			}else if (resultString.equals("6")) {
				GetuiApplication.resultString = "FUDP";
			}
		}else if (action.equals(BroadcastType.B_ReportVideoPlayState_REQ)) {
			ToastUtil.gxsLog("bbb", "视频全局连接成功广播");
			GetuiApplication.isvideohadconnectflag=true;
		}else if(action.equals(BroadcastType.B_OFFLINE_RESP)){
			ToastUtil.gxsLog("bbb", "视频全局连接成功广播");
			// Every collected activity is closed before the login screen opens.
			// FLAG_ACTIVITY_NEW_TASK is required because startActivity is called on a receiver
			// context, not on an activity.
			ActivityCollector.finishAll();
			Intent mintent = new Intent(context,Login_activity.class);
			GetuiApplication.is_changpws_tooffline_flag=true;
			mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mintent);
		}else if(action.equals(BroadcastType.B_CancelCurrentAlarm_RESP)){
			String author = intent.getStringExtra(BroadcastType.I_CancelCurrentAlarm);
			// Field 1 of the payload tells success ("YES") from failure. On success, field 3 is
			// the device id and field 4 is the command code.
			if(GxsUtil.getSubString(author, 1).equals("YES")){
				String  devid=GxsUtil.getSubString(author, 3);
				String result=GxsUtil.getSubString(author, 4);
				// The codes 1, 2, 4 and 8 each pick a toast. Toasts are suppressed while
				// is_in_remote_activity_flag is true.
				if(result.equals("1")){
					if(!GetuiApplication.is_in_remote_activity_flag){
						ToastUtil.toast(context, context.getResources().getString(R.string.remote_sos));
					}
			    }else if(result.equals("2")){
			    	if(!GetuiApplication.is_in_remote_activity_flag){
			    		ToastUtil.toast(context, context.getResources().getString(R.string.remote_mute));
			    	}
			    }else if(result.equals("4")){
			    	if(!GetuiApplication.is_in_remote_activity_flag){
			    		ToastUtil.toast(context, context.getResources().getString(R.string.remote_off));
			    	}
			    	// Only codes 4 and 8 change stored state. They write ALARMEN as "0" or "1" and
			    	// mirror the value into the runtime device list.
			    	PreferenceUtil.write(context,"dev_id_"+devid,"ALARMEN","0");
			    	saveRuntimeAlarmState(0,devid);
			    }else if(result.equals("8")){
			    	if(!GetuiApplication.is_in_remote_activity_flag){
			    		ToastUtil.toast(context, context.getResources().getString(R.string.remote_on));
			    	}
			    	PreferenceUtil.write(context,"dev_id_"+devid,"ALARMEN","1");
			    	saveRuntimeAlarmState(1,devid);
			    }
		   }else{
			   // On failure only field 4 is read, so no device id is used and nothing is
			   // persisted, only a failure toast is shown.
			   String result=GxsUtil.getSubString(author, 4);
			   if(!GetuiApplication.is_in_remote_activity_flag){
				   if(result.equals("1")){
						ToastUtil.toast(context, context.getResources().getString(R.string.remote_sos_fail));
				    }else if(result.equals("2")){
				    	ToastUtil.toast(context, context.getString(R.string.remote_mute_fail));
				    }else if(result.equals("4")){
				    	ToastUtil.toast(context, context.getString(R.string.remote_off_fail));
				    }else if(result.equals("8")){
				    	ToastUtil.toast(context, context.getString(R.string.remote_on_fail));
				    }
			   }
		   }
		}
	}
	/**
	 * 保存报警状态
	 * @param alarm 0 关闭 1 打开
	 * @param devid
	 */
	private void saveRuntimeAlarmState(int alarm,String devid){
		// This instance overload sets the alarm on every entry whose id matches. The static
		// overload below stops at the first match.
		for(int j = 0;j < GxsUtil.DevlistruntimeInfos.size();j++){
			if(GxsUtil.DevlistruntimeInfos.get(j).getDevID().equals(devid)){
				GxsUtil.DevlistruntimeInfos.get(j).setAlarm(alarm);
			}
		}
	}
	/**
	 * Builds the list of dates that have recordings, excluding today. Today's entry from
	 * TuneWheel.setNowDate() is always appended last. A node read failure returns the previous
	 * GetuiApplication.daylist instead.
	 */
	private List<DateInfo> refrenshdaylist(){
		List<DateInfo> daylistbuf=new ArrayList<DateInfo>();
		RecorListInfo daylistbuf_buf = new RecorListInfo();
		// One RecorListInfo buffer is reused for every node and is overwritten by each
		// getD360SDPlaybackCurrentListNode call.
		for (int i = 0; i < D360SDPlaybackList
				.getD360SDPlaybackCurrentListLength(); i++) {
			if (D360SDPlaybackList.getD360SDPlaybackCurrentListNode(i,
					daylistbuf_buf)) {

				// Records whose start time falls below this bound are skipped and only logged.
				// Unlike refrensharealist, this check does not require start <= end.
				if (daylistbuf_buf.getStartTime() > 1388505600) {// 还要加对开始结束时间的判断，时间戳为了删除不合法的录像时间
					// Only the first 10 characters of the formatted time are kept. They are the
					// part later parsed with the yyyy-MM-dd pattern.
					String startdate = GxsUtil
							.getallcerretDate(
									daylistbuf_buf.getStartTime()).substring(
									0, 10);
					String enddate = GxsUtil.getallcerretDate(
							daylistbuf_buf.getEndTime()).substring(0, 10);

					Calendar startDay = Calendar.getInstance();
					Calendar endDay = Calendar.getInstance();

					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					// If parsing fails, the Calendar keeps its current-time value from
					// getInstance(), and the loop continues.
					try {
						startDay.setTime(format.parse(startdate));
						endDay.setTime(format.parse(enddate));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// The list starts empty, so an exception from printDay leaves mlist empty and
					// the record takes the size()==0 branch, not the null branch.
					List<String> mlist = new ArrayList<String>();
					try {
						ToastUtil.gxsLog("xxxa","S="+GxsUtil.getallcerretDate(daylistbuf_buf.getStartTime()));
						ToastUtil.gxsLog("xxxa","E="+GxsUtil.getallcerretDate( daylistbuf_buf.getEndTime()) );
						mlist = GxsUtil.printDay(startDay, endDay);
					} catch (Exception e) {

					}
					if (mlist == null) {
						if (!TuneWheel.getNowDatetoString().equals(startdate)) {
							// When the list is empty, the first savelist adds the date, and
							// ishaveday then finds it. So the date is stored once, not twice.
							if (daylistbuf.size() == 0) {
								savelist(daylistbuf, startdate);
							}
							if (!ishaveday(daylistbuf, startdate)) {
								savelist(daylistbuf, startdate);
							}
						}

					} else {
						if (mlist != null && mlist.size() > 0) {// 当天到多天跨天
							if (!TuneWheel.getNowDatetoString().equals(
									startdate)) {
								if (daylistbuf.size() == 0) {
									savelist(daylistbuf, startdate);
								}
								if (!ishaveday(daylistbuf, startdate)) {
									savelist(daylistbuf, startdate);
								}
							}

							// Each date returned by printDay is added unless it equals today's
							// date or is already present.
							for (int j = 0; j < mlist.size(); j++) {
								if ((!TuneWheel.getNowDatetoString().equals(
										mlist.get(j)))
										&& (!ishaveday(daylistbuf, mlist.get(j)))) {
									savelist(daylistbuf, mlist.get(j));
								}
							}
							if (!TuneWheel.getNowDatetoString().equals(enddate)) {
								if (daylistbuf.size() == 0) {
									savelist(daylistbuf, enddate);
								}
								if (!ishaveday(daylistbuf, enddate)) {
									savelist(daylistbuf, enddate);
								}
							}

						} else if (mlist != null && mlist.size() == 0) {// 当天
							// In this branch the end date is only checked when the start date is
							// not today. A record starting today adds nothing.
							if (!TuneWheel.getNowDatetoString().equals(startdate)) {
								if (daylistbuf.size() == 0) {
									savelist(daylistbuf, startdate);
								}
								if (!ishaveday(daylistbuf, startdate)) {
									savelist(daylistbuf, startdate);
								}
								if (!TuneWheel.getNowDatetoString().equals(
										enddate)) {
									if (daylistbuf.size() == 0) {
										savelist(daylistbuf, enddate);
									}
									if (!ishaveday(daylistbuf, enddate)) {
										savelist(daylistbuf, enddate);
									}
								}

							}
						}
					}
				}else {
					ToastUtil.gxsLog("mmmm","S="+GxsUtil.getallcerretDate(daylistbuf_buf.getStartTime()));
					ToastUtil.gxsLog("mmmm","E="+GxsUtil.getallcerretDate( daylistbuf_buf.getEndTime()) );
				}
			} else {
				// 读取失败时保留上一次的列表
				daylistbuf = GetuiApplication.daylist;
				return daylistbuf;
			}
		}
		// Dates equal to TuneWheel.getNowDatetoString() were skipped above, so this appended entry
		// is the only one for today.
		daylistbuf.add(TuneWheel.setNowDate());// 当前视频也
		return daylistbuf;
	}
	/**
	 * Rebuilds "year-month-day" from the stored fields and compares it to the date text. A match
	 * works because savelist stores the exact substrings, so "YYYY-MM-DD" splits into "YYYY", "MM"
	 * and "DD" and joins back to the same text. A null list gives false.
	 */
	private boolean ishaveday(List<DateInfo> daylist,String date){

		if(daylist!=null ){
			for(int j=0;j<daylist.size();j++){
			    String dayString=daylist.get(j).getYear()+"-"+daylist.get(j).getMonth()+"-"+daylist.get(j).getDay();
			    if(dayString.equals(date)){
			    	return true;
			    }
			}
			return false;
		}
		return false;
	}
	/**
	 * Expects the date in yyyy-MM-dd layout with at least 10 characters. Characters 0–3 become the
	 * year, 5–6 the month and 8–9 the day.
	 */
	private void savelist(List<DateInfo> daylist,String date) {
		String myear = date.substring(0, 4);
		String mmonth = date.substring(5, 7);
		String mday = date.substring(8, 10);
		DateInfo dateInfonow1 = new DateInfo();
		dateInfonow1.setYear(myear);
		dateInfonow1.setMonth(mmonth);
		dateInfonow1.setDay(mday);
		daylist.add(dateInfonow1);
		ToastUtil.gxsLog("xxx", "daylist++  " + date);
	}
	/**
	 * Builds per-day recording ranges. A record with start time 100 and end 50 is dropped here,
	 * while refrenshdaylist still uses it. Records below the start bound are dropped silently. A
	 * failed node read returns the previous GetuiApplication.arealist.
	 */
	private List<OneDayRecordInfo> refrensharealist(){
		List<OneDayRecordInfo> arealistbuf=new ArrayList<OneDayRecordInfo>();
		RecorListInfo arealistbuf_buf = new RecorListInfo();

		  for(int i=0;i<D360SDPlaybackList.getD360SDPlaybackCurrentListLength();i++){
				if(D360SDPlaybackList.getD360SDPlaybackCurrentListNode(i, arealistbuf_buf)){
				    if ((arealistbuf_buf.getStartTime() > 1388505600)&&(arealistbuf_buf.getStartTime()<=arealistbuf_buf
				    		.getEndTime())) {// 还要加对开始结束时间的判断，时间戳为了删除不合法的录像时间
				    	String startdate = GxsUtil.getallcerretDate(arealistbuf_buf.getStartTime()).substring(0, 10);
						String enddate = GxsUtil.getallcerretDate( arealistbuf_buf.getEndTime()).substring(0, 10);
						
						Calendar startDay = Calendar.getInstance();  
						 Calendar endDay = Calendar.getInstance();  
						 
						 SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
						 try {  
				                startDay.setTime(format.parse(startdate));  
				                endDay.setTime(format.parse(enddate));  
				            } catch (ParseException e) {  
				                e.printStackTrace();  
				            }  
						 List<String> mlist=new ArrayList<String>();
						 try {
							mlist=GxsUtil.printDay(startDay, endDay);
						} catch (Exception e) {
							
						}
						// With a null day list the record yields one entry. It holds the real
						// start and end times, taken from index 11 onward of the formatted time.
						if (mlist==null) {//当天
							OneDayRecordInfo fileInfo=new OneDayRecordInfo();
							fileInfo.setCurrentDate(startdate);
							fileInfo.setStartTime(GxsUtil.getallcerretDate(arealistbuf_buf.getStartTime()).substring(11));
							fileInfo.setEndTime(GxsUtil.getallcerretDate(arealistbuf_buf.getEndTime()).substring(11));
							arealistbuf.add(fileInfo);
						}else {
							// A record spanning three days with one listed middle day yields three
							// entries. They are: the start day from the real start to 23:59:59,
							// the middle day from 00:00:00 to 23:59:59, and the end day from
							// 00:00:00 to the real end.
							if (mlist!=null && mlist.size()>0) {//当天到多天跨天
								
								OneDayRecordInfo fileInfo=new OneDayRecordInfo();
								fileInfo.setCurrentDate(startdate);
								fileInfo.setStartTime(GxsUtil.getallcerretDate(arealistbuf_buf.getStartTime()).substring(11));
								fileInfo.setEndTime("23:59:59");
								arealistbuf.add(fileInfo);
								for(int j=0;j<mlist.size();j++){
									OneDayRecordInfo mfileinfo=new OneDayRecordInfo();
									mfileinfo.setCurrentDate(mlist.get(j));
									mfileinfo.setStartTime("00:00:00");
									mfileinfo.setEndTime("23:59:59");
									arealistbuf.add(mfileinfo);
								}
								OneDayRecordInfo fileInfo1=new OneDayRecordInfo();
								fileInfo1.setCurrentDate(enddate);
								fileInfo1.setStartTime("00:00:00");
								fileInfo1.setEndTime(GxsUtil.getallcerretDate(arealistbuf_buf.getEndTime()).substring(11));
								arealistbuf.add(fileInfo1);
								
							}else if (mlist!=null && mlist.size()==0) {//当天
								OneDayRecordInfo fileInfo=new OneDayRecordInfo();
								fileInfo.setCurrentDate(startdate);
								fileInfo.setStartTime(GxsUtil.getallcerretDate(arealistbuf_buf.getStartTime()).substring(11));
								fileInfo.setEndTime("23:59:59");
								arealistbuf.add(fileInfo);
								
								OneDayRecordInfo fileInfo1=new OneDayRecordInfo();
								fileInfo1.setCurrentDate(enddate);
								fileInfo1.setStartTime("00:00:00");
								fileInfo1.setEndTime(GxsUtil.getallcerretDate(arealistbuf_buf.getEndTime()).substring(11));
								arealistbuf.add(fileInfo1);
							}
						}
						
					}
				}else{
					  // 读取失败时保留上一次的列表
					  arealistbuf = GetuiApplication.arealist;
					  return  arealistbuf;
				}
		  }		
		  ToastUtil.gxsLog("xxx", "arealist="+arealistbuf.size());
		  return arealistbuf;
	}
	/**
	 * Parses a settings response for the device in field 2. The alarm, LED, mirror, volume and
	 * privacy tags are each checked independently. For each tag a "YES" result wins over a "NO"
	 * result, and only a "YES" result is persisted.
	 */
	public static  void savegetvalue(Context mContext,String author){
		 String currentdevIDString=GxsUtil.getSubString(author, 2);
		 // A null or empty device id skips all processing, so nothing is shown or written.
		 if(currentdevIDString!=null&&!currentdevIDString.equals("")){
			 String ALARMCONTROLresult=GxsUtil.getresultString(author,"YES", currentdevIDString+"%alarm_control_tag");
			 String ALARMCONTROLresult2=GxsUtil.getresultString(author,"NO", currentdevIDString+"%alarm_control_tag");
			 if(ALARMCONTROLresult!=null){
				 ToastUtil.toast(mContext, mContext.getResources().getString(R.string.Removal_set_success));
				 try {
					 // If the alarm value does not parse as an int, the runtime list is left
					 // unchanged, but the success toast and the ALARMEN preference are still
					 // written.
					 saveRuntimeAlarmState(currentdevIDString,Integer.parseInt(ALARMCONTROLresult));
				} catch (Exception e) {
				}
				  PreferenceUtil.write(mContext,"dev_id_"+currentdevIDString, "ALARMEN", ALARMCONTROLresult);
			 }else if(ALARMCONTROLresult2!=null){
				 ToastUtil.toast(mContext, mContext.getResources().getString(R.string.Removal_set_failure));
			 }
			 
			 String LEDresult=GxsUtil.getresultString(author,"YES", currentdevIDString+"%led_open_tag");
			 String LEDresult2=GxsUtil.getresultString(author,"NO", currentdevIDString+"%led_open_tag");
			
			 if(LEDresult!=null){
				 ToastUtil.toast(mContext, mContext.getResources().getString(R.string.LED_set_success));
				  PreferenceUtil.write(mContext,"dev_id_"+currentdevIDString, "LEDAUTO", LEDresult);
			 }else if(LEDresult2!=null){
				   ToastUtil.toast(mContext, mContext.getResources().getString(R.string.LED_set_failure));
			 }
			 
			 String MIRRORresult=GxsUtil.getresultString(author,"YES", currentdevIDString+"%MIRROR_tag");
			 String MIRRORresult2=GxsUtil.getresultString(author,"NO", currentdevIDString+"%MIRROR_tag");
			 
			 if(MIRRORresult!=null){
		    	 ToastUtil.toast(mContext, mContext.getResources().getString(R.string.picture_set_success));
		    	  PreferenceUtil.write(mContext,"dev_id_"+currentdevIDString, "IMAGEMIRROR", MIRRORresult);
		     }else if(MIRRORresult2!=null){
		    	 ToastUtil.toast(mContext, mContext.getResources().getString(R.string.picture_set_failure));
		     }
			 
			 String Volume_result=GxsUtil.getresultString(author,"YES", currentdevIDString+"%volume_set_flag");
			 String Volume_result2=GxsUtil.getresultString(author,"NO", currentdevIDString+"%volume_set_flag");
			 // Volume success or failure counts only when the returned value is exactly "255". Any
			 // other value shows no toast.
			 if(Volume_result!=null && Volume_result.equals("255")){
				 ToastUtil.toast(mContext, mContext.getResources().getString(R.string.Volume_set_success));
				 // The stored volumes come from the GetuiApplication seekbar progress fields, not
				 // from the response. Those fields must already hold the values that were sent.
				 PreferenceUtil.write(mContext, "dev_id_"+currentdevIDString, "MICVOL",String.valueOf(GetuiApplication.mic_seekbar_getProgress));
				 PreferenceUtil.write(mContext, "dev_id_"+currentdevIDString, "SPKVOL", String.valueOf(GetuiApplication.spk_seekbar_getProgress));
			 }else if(Volume_result2!=null && Volume_result2.equals("255")){
				 ToastUtil.toast(mContext, mContext.getResources().getString(R.string.Volume_set_failure));
			 }
			 String SECRETresult = GxsUtil.getresultString(author, "YES",currentdevIDString + "%" + "SECRET_tag");
			 String SECRETresult2= GxsUtil.getresultString(author, "NO",currentdevIDString + "%" + "SECRET_tag");
			 if(SECRETresult  != null){
				 ToastUtil.toast(mContext, mContext.getResources().getString(R.string.private_mode_set_success));

				 // A "0" result turns privacy off and clears the stored user, start and end. Any
				 // other value stores the values held in GxsUtil.SECRETuser, SECRETstartTime and
				 // SECRETendTime.
				 if(SECRETresult.equals("0")){
				    saveRuntimeSecretState(currentdevIDString,0);
					 PreferenceUtil.write(mContext,"dev_id_"+currentdevIDString,"SECRETSTATE","0");
					 PreferenceUtil.write(mContext,"dev_id_"+currentdevIDString,"SECRETUSER","");
					 PreferenceUtil.write(mContext,"dev_id_"+currentdevIDString,"SECRETSTART","");
					 PreferenceUtil.write(mContext,"dev_id_"+currentdevIDString,"SECRETEND","");
			    }else{
			    	saveRuntimeSecretState(currentdevIDString,1);
			    	 PreferenceUtil.write(mContext,"dev_id_"+currentdevIDString,"SECRETSTATE",SECRETresult);
			    	 PreferenceUtil.write(mContext,"dev_id_"+currentdevIDString,"SECRETUSER", GxsUtil.SECRETuser);
			    	 PreferenceUtil.write(mContext,"dev_id_"+currentdevIDString,"SECRETSTART",GxsUtil.SECRETstartTime);
			    	 PreferenceUtil.write(mContext,"dev_id_"+currentdevIDString,"SECRETEND",GxsUtil.SECRETendTime);
				 }

			 }else if(SECRETresult2  != null){
				 // On a privacy failure the toast depends on the runtime entry. The search returns
				 // at the first matching device whose secret flag is 1.
				 if(GxsUtil.DevlistruntimeInfos!=null&&GxsUtil.DevlistruntimeInfos.size()>0){
				    for(int i=0;i<GxsUtil.DevlistruntimeInfos.size();i++){
				      if(GxsUtil.DevlistruntimeInfos.get(i).getDevID().equals(currentdevIDString)){
				    	  if(GxsUtil.DevlistruntimeInfos.get(i).getSecret()==1){
				    		  // The stored login IMEI is compared with the device's SECRETUSER. If
				    		  // they are equal, the generic failure toast is shown; otherwise the
				    		  // secretmodeclose1 message is shown.
				    		  if(PreferenceUtil.readString(mContext, "dev_login_", "IMEI").equals(  SavePreference.readOneDevInfo(mContext, currentdevIDString, "SECRETUSER"))){
				    			  ToastUtil.toast(mContext, mContext.getResources().getString(R.string.private_mode_set_failure));
				    			  return;
				    		  }else{
				    			  ToastUtil.toast(mContext, mContext.getResources().getString(R.string.secretmodeclose1),0);
				    			  return;
				    		  }
				    	  }
				      }
				    }
				 }
				 // This is reached when no matching device has the secret flag set, or when the
				 // runtime list is null or empty.
				 ToastUtil.toast(mContext, mContext.getResources().getString(R.string.private_mode_set_failure));
			 }
		}
	 }
	 /**
	  * Updates only the first entry whose id matches. Unlike the check in savegetvalue, it does
	  * not test for a null list.
	  */
	 private static void saveRuntimeSecretState(String currentdevID,int secret){
			for(int j = 0;j < GxsUtil.DevlistruntimeInfos.size();j++){
				if(GxsUtil.DevlistruntimeInfos.get(j).getDevID().equals(currentdevID)){
					GxsUtil.DevlistruntimeInfos.get(j).setSecret(secret);
					break;
				}
			}
	 }
	 /**
	  * This is the static counterpart used by savegetvalue. It stops at the first matching device
	  * id.
	  */
	 private static void saveRuntimeAlarmState(String currentdevID,int alarm){
			for(int j = 0;j < GxsUtil.DevlistruntimeInfos.size();j++){
				if(GxsUtil.DevlistruntimeInfos.get(j).getDevID().equals(currentdevID)){
					GxsUtil.DevlistruntimeInfos.get(j).setAlarm(alarm);
					break;
				}
			}
	 }
}
