/*
 * Shows one alarm in a small dialog-style window and lets the user open a zone chart, a picture or
 * video download screen, or live video from the device that raised the alarm. The alarm comes from
 * the launching intent's extras; when none is given, it comes from the newest alarm stored in the
 * database for the logged-in user. Live video starts in connect_video, which uses the device's
 * online flag to choose an internet or a LAN stream setup, unless initDevTypeshow first shows a
 * channel list whose item clicks reach connect2video. Connection settings, the PTZ flag and the
 * device being played reach the video screen through static fields on GetuiApplication and
 * GlobalArea and through broadcasts, after which this window finishes.
 */
package com.sellavio.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sellavio.adapter.DialogListAdapter;
import com.sellavio.bean.AllDevType;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.LoadedImage;
import com.sellavio.common.AxV2GetStream;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.data.DatabaseService;
import com.sellavio.easysee360.R;
import com.sellavio.gxsCharts.CircleChartActivity;
import com.sellavio.lib360.push.DeveceInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.CustomDialog;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;

import java.util.ArrayList;

public class NewAlarm extends BaseActivity {
	private LinearLayout ll_delete;  
	private Context mContext;
	private Button btn_lookpic;
	private Button btn_lookvideo;
	private Button btn_downvideo;
	/**
	 * Channel picker built by buildingDialog; it is kept here so CHN_listener can dismiss it
	 * before connecting.
	 */
	private CustomDialog chndialog;
	
	private TextView TV_alarm_ID;
	private TextView TV_DEV_AreaName;
	private TextView TV_DevName;
	private TextView TV_alarm_time;
	/**
	 * Alarms read from the database on the fallback path, newest first, so index 0 is the latest
	 * alarm.
	 */
	private ArrayList<DeveceInfo> getalarminfo;
	/**
	 * Alarm details come from the intent extras or from the newest stored alarm; newalarmalarmID
	 * is the alarm type string that whichtype and whichtypegotoActivity route on by its first two
	 * characters.
	 */
	private String newalarmDevID;
	private String newalarmalarmID;
	private String newalarmDate;
	private String newalarmDevname;
	private String newalarmAreaName;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newalarm);
		mContext=this;
		// When gotowelcomeactivity returns true the activity finishes at once, and no views are
		// looked up or bound.
		boolean gotowelcomeflag = GetuiApplication.gotowelcomeactivity(mContext);
		if(gotowelcomeflag){
			finish();
		}else{
			WindowManager m = getWindowManager();  
			Display d = m.getDefaultDisplay();
			
			// shown as a dialog-sized window over the previous screen
			android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
			// The window takes 60% of the display height and 80% of its width, e.g. a 1080x1920
			// display gives a window 864 wide and 1152 high; dimAmount 0.5 half-darkens the screen
			// behind.
			p.height = (int) (d.getHeight() * 0.6);
			p.width = (int) (d.getWidth() * 0.8);
			p.alpha = 1.0f;
			p.dimAmount = 0.5f;
			getWindow().setAttributes(p);
			// Views must be bound before init, which writes the labels and attaches the listeners.
			findView();
			init();
		}
	}
	private void findView(){
		ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
		TV_alarm_ID = (TextView) findViewById(R.id.TV_alarm_ID);
		TV_DEV_AreaName = (TextView) findViewById(R.id.TV_DEV_AreaName);
		TV_DevName = (TextView) findViewById(R.id.TV_DevName);
		TV_alarm_time = (TextView) findViewById(R.id.TV_alarm_time);
		btn_lookpic = (Button) findViewById(R.id.btn_lookpic);
		btn_lookvideo = (Button) findViewById(R.id.btn_lookvideo);
		btn_downvideo = (Button) findViewById(R.id.btn_downvideo);
		// The download button starts hidden; whichtype shows it only for alarm types that are not
		// zone alarms.
		btn_downvideo.setVisibility(View.GONE);
		btn_downvideo.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Opens the download screen in video mode and closes this alarm window.
				Intent onepicvideoInt = new Intent(mContext,DownPicture.class);
				onepicvideoInt.putExtra("downtype", "video");
				startActivity(onepicvideoInt);
				finish();
			}
		});
	}
	
	private void init(){
		// The bundle may be null; then all five fields stay null and the stored-alarm path below
		// is taken.
		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null){
			newalarmDevID = bundle.getString("newalarmDevID");
			newalarmalarmID = bundle.getString("newalarmalarmID");
			newalarmDate = bundle.getString("newalarmDate");
			newalarmDevname = bundle.getString("newalarmDevname");
			newalarmAreaName = bundle.getString("newalarmAreaName");
		}
		if(newalarmDevID==null||newalarmDevID.equals("")){
			// no alarm passed in: show the most recent stored alarm instead
			DatabaseService UserDBservice = new DatabaseService(this);
			// Alarms for the saved login user, ordered by alarmTime descending.
			getalarminfo = UserDBservice.findallAlarmInfo(PreferenceUtil.readString(mContext, "dev_login_","LOGIN_CET_username"), "alarmTime desc","www.alarmserver.example");
             // With no stored alarm the labels keep their layout text and whichtype is not called,
             // but the buttons still get their listeners below.
             if(getalarminfo!=null&&getalarminfo.size()>0){
            	 // The newest alarm is copied into the GetuiApplication statics as well as the
            	 // local fields; connect_video and CHN_listener later look the device up through
            	 // GetuiApplication.newalarmDevID.
            	 GetuiApplication.newalarmDevID = getalarminfo.get(0).getDevID();
            	 newalarmDevID = getalarminfo.get(0).getDevID();
            	 GetuiApplication.newalarmalarmID = getalarminfo.get(0).getalarmType();
            	 newalarmalarmID = getalarminfo.get(0).getalarmType();
            	 TV_alarm_ID.setText(GetuiApplication.newalarmalarmID);
            	 // The area label is the zone name matched by device id and alarm type, falling
            	 // back to the type string itself.
            	 GetuiApplication.newalarmAreaName = findAlarmAccName(getalarminfo.get(0).getDevID(),getalarminfo.get(0).getalarmType());
            	 newalarmAreaName = GetuiApplication.newalarmAreaName;
            	 GetuiApplication.newalarmDevname = getalarminfo.get(0).getdevLocation();
            	 TV_DEV_AreaName.setText(GetuiApplication.newalarmAreaName);
            	 TV_DevName.setText(getalarminfo.get(0).getdevLocation());
            	 GetuiApplication.newalarmDate=getalarminfo.get(0).getalarmTime();
            	 TV_alarm_time.setText(getalarminfo.get(0).getalarmTime());
            	 whichtype(GetuiApplication.newalarmalarmID);
             }
		}else{
			// Intent path: labels are filled straight from the extras, and the GetuiApplication
			// statics are not written here.
			TV_alarm_ID.setText(newalarmalarmID);
			TV_DEV_AreaName.setText(newalarmAreaName);
			TV_DevName.setText(newalarmDevname);
			TV_alarm_time.setText(newalarmDate);
			whichtype(newalarmalarmID);
		}
		// Listeners are attached on both paths, so the close area and both buttons work even when
		// no alarm was found.
		ll_delete.setOnClickListener(listener1);
		btn_lookpic.setOnClickListener(listener1);
		btn_lookvideo.setOnClickListener(listener1);
	}
	
	/**
	 * Shared click handler: the close area finishes, the picture button routes by alarm type, and
	 * the video button tries to start live video, with any exception from connect_video only
	 * logged.
	 */
	private View.OnClickListener listener1=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.ll_delete:
				finish();
				break;
			case R.id.btn_lookpic:
				whichtypegotoActivity(newalarmalarmID); 
				break;
			case R.id.btn_lookvideo:
				try{
					connect_video();
				}catch(Exception e){
					ToastUtil.gxsLog("lookvideo error");
				}
				break;
			}
		}
	};
	
	
	// zone alarms (a0/A0, a1/A1, 16) get a "see more" button; others offer the video download
	private void whichtype(String Type){
	  // A null Type throws here, and the empty catch leaves the buttons as laid out.
	  try{
		  // A one-character type, e.g. "5", counts as non-zone and shows the download button.
		  if(Type.length()<2){
			  btn_downvideo.setVisibility(View.VISIBLE);
		  }else{
			  // Only the first two characters decide, e.g. "A03" gives "A0" and relabels the
			  // picture button to see more.
			  String AlType=Type.substring(0, 2);
			  if(AlType.equals("a0")||AlType.equals("A0")){
				    btn_lookpic.setText(mContext.getResources().getString(R.string.seemore));
			  }else if(AlType.equals("a1")||AlType.equals("A1")){
				  btn_lookpic.setText(mContext.getResources().getString(R.string.seemore));
			  }else if(AlType.equals("16")){
				  btn_lookpic.setText(mContext.getResources().getString(R.string.seemore));
			  }else if(AlType.equals("24")){
				  btn_downvideo.setVisibility(View.VISIBLE);
			  }else{

				  btn_downvideo.setVisibility(View.VISIBLE);
			  }
		  }
	  }catch(Exception e){
		  
	  }
	}
	
	/**
	 * Routes the picture button by the same two-character prefix as whichtype. Prefixes a0, A0,
	 * a1, A1 and 16 open the circle chart screen with the alarm type string as ZID, plus the
	 * device id, zone name and the zone type from GxsUtil.getZoneType. Prefix 17, one-character
	 * types and every other prefix prepare DownPicture in picture mode.
	 */
	private void whichtypegotoActivity(String Type){

		Intent getnewxs = new Intent();
		Intent onepicvideoInt =new Intent();
		try{
			if(Type.length()<2){
				onepicvideoInt = new Intent(mContext,DownPicture.class);
				onepicvideoInt.putExtra("downtype", "pic");
				
			}else{
				String AlType=Type.substring(0, 2);
				if(AlType.equals("a0")||AlType.equals("A0")){
					getnewxs = new Intent();
					getnewxs = new Intent(mContext,CircleChartActivity.class);	
					getnewxs.putExtra("ZID",
					newalarmalarmID);
					getnewxs.putExtra("DevID",newalarmDevID);
					getnewxs.putExtra("ZoneName",newalarmAreaName);
					getnewxs.putExtra("AlarmType",GxsUtil.getZoneType(newalarmalarmID));
					mContext.startActivity(getnewxs);
				}else if(AlType.equals("17")){
					onepicvideoInt = new Intent(mContext,DownPicture.class);
					onepicvideoInt.putExtra("downtype", "pic");
				}else if(AlType.equals("a1")||AlType.equals("A1")){
					getnewxs = new Intent();
					getnewxs = new Intent(mContext,CircleChartActivity.class);
					getnewxs.putExtra("ZID",newalarmalarmID);
					getnewxs.putExtra("DevID",newalarmDevID);
					getnewxs.putExtra("ZoneName",newalarmAreaName);
					getnewxs.putExtra("AlarmType",GxsUtil.getZoneType(newalarmalarmID));
					mContext.startActivity(getnewxs);
				}else if(AlType.equals("16")){
					getnewxs = new Intent();
					getnewxs = new Intent(mContext,CircleChartActivity.class);	
					getnewxs.putExtra("ZID",
							newalarmalarmID);
					getnewxs.putExtra("DevID",newalarmDevID);
					getnewxs.putExtra("ZoneName",newalarmAreaName);
					getnewxs.putExtra("AlarmType",GxsUtil.getZoneType(newalarmalarmID));
					mContext.startActivity(getnewxs);
				}else{
				onepicvideoInt = new Intent(mContext,DownPicture.class);
				onepicvideoInt.putExtra("downtype", "pic");
				}
			}
			// Runs after every branch, while the chart cases have already started their screen
			// inside the branch; any exception in the try, including a null Type, is swallowed and
			// the window stays open.
			startActivity(onepicvideoInt);
			finish();
		}catch(Exception e){
		}
	}
	
	// returns the zone name stored for the alarm's zone id, or the id itself if none is found
	private String findAlarmAccName(String DEVID,String accid){
			// The default result is the id, so an unmatched id or any exception returns the id
			// unchanged.
			String accnameString = accid;
			try{
				// Zone count saved per device; zone j's id and name are stored under ZONEZIDj and
				// ZONENAMEj, e.g. with count 3 the loop checks ZONEZID0 to ZONEZID2 and returns
				// the first matching name.
				int num = PreferenceUtil.readInt(mContext, "dev_id_"+DEVID, "ZONEZONES_SIZE");
				for(int j=0;j<num;j++){
					if(SavePreference.readOneDevInfo(mContext, DEVID, "ZONEZID" + j).equals(accid)){
						accnameString=SavePreference.readOneDevInfo(mContext, DEVID, "ZONENAME" + j);
						break;
					}
				}
			}catch(Exception e){
			}
				return accnameString;
		}

	 /**
	  * Starts live video for the alarm's device. Nothing happens when checknetworkStatus reports
	  * no network. Otherwise the device is looked up through GetuiApplication.newalarmDevID and
	  * its online flag is read: 0 gives an offline toast, 1 takes the internet path and 2 or 3 the
	  * LAN path. Device types that initDevTypeshow handles itself stop there, and any exception
	  * shows the data update toast.
	  */
	 private void connect_video(){
		try{
			
			if(!GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available),0)){
			}else{
				DevListInfo singleDevListInfo;
				int correctonlineflag = GxsUtil.deceiveOnlineFlag(GetuiApplication.newalarmDevID);
				singleDevListInfo = new DevListInfo();
				singleDevListInfo = GxsUtil.get_OneInternetDevinfo(GetuiApplication.newalarmDevID);
				// A null or empty device id from the internet device lookup ends in a not-found
				// toast and no stream.
				if(singleDevListInfo.getDevID() ==null||singleDevListInfo.getDevID().equals("")){
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.newalarminfo10));
				}else{
					if(correctonlineflag==0){
						ToastUtil.toast(mContext, getResources().getString(R.string.dev_offline));
					}else{
						// Channel index 0 is passed; a true result means a channel dialog was
						// shown or connect2video already ran, so nothing more is done here.
						boolean subflag = initDevTypeshow(singleDevListInfo,singleDevListInfo.getType(),0);
						if(subflag){
						}else{
						// Type 144 only gets an info toast and no stream.
						if(singleDevListInfo.getType()==144){
							ToastUtil.toast(mContext, getString(R.string.videoplayinfo));
						}else if(correctonlineflag==1){
							if(singleDevListInfo.getType()==659464){

							}
							else{
								// Internet setup: channel 0, stream type 0, forwarding host and
								// port plus the P2P address from the device list, the connect mode
								// from preferences and a per-device local video port; it is stored
								// on GetuiApplication for the player to read.
								InternetSetInfo mInternetSetInfo = new InternetSetInfo();
								if(singleDevListInfo != null){
									int localPort = GxsUtil.getvideoLocalPort(singleDevListInfo.getDevID());
									mInternetSetInfo.setChn(0);
									mInternetSetInfo.setDevID(singleDevListInfo.getDevID());
									mInternetSetInfo.setFwdHost(singleDevListInfo.getTransIP());
									mInternetSetInfo.setFwdPort(singleDevListInfo.getTransPort());
									mInternetSetInfo.setMode(PreferenceUtil.readgxsmodeInt(mContext, "dev_login_", "connect_mode"));
									mInternetSetInfo.setLocalPort(localPort);
									mInternetSetInfo.setP2pIp(singleDevListInfo.getP2pIp());
									mInternetSetInfo.setP2pPort(singleDevListInfo.getP2pPort());
									mInternetSetInfo.setStreamType(0);
									mInternetSetInfo.setUser(GetuiApplication.UserName);
									mInternetSetInfo.setCurrentSdFile(false);
									mInternetSetInfo.setCurrentPlayTime(GxsUtil.getnowdate());
									mInternetSetInfo.setCurrentSpeed(0);
									mInternetSetInfo.setSecurityUser(null);
									GetuiApplication.setInternetSetInfo(mInternetSetInfo);
									GetuiApplication.videoplay_DevInfo.setDevID(singleDevListInfo.getDevID());
									GetuiApplication.videoplay_DevInfo.setType(singleDevListInfo.getType());
									// A locally saved LOCATION name takes the place of the
									// device-list name whenever it is not empty.
									String devnameString = SavePreference.readOneDevInfo(mContext,singleDevListInfo.getDevID(), "LOCATION");
									if(!devnameString.equals("")){
										GetuiApplication.videoplay_DevInfo.setDevName(devnameString);
									}else{
										GetuiApplication.videoplay_DevInfo.setDevName(singleDevListInfo.getDevName());
									}
									// Only online state "1" in the device record goes on to
									// stream; otherwise an offline toast shows and the window
									// closes.
									if(singleDevListInfo.getonlinestate().equals("1")){
										// in privacy mode only the user registered as secret user may watch
										if(GxsUtil.getseclet(singleDevListInfo.getDevID())){
											// The security user is set to the stored IMEI, and the
											// settings are stored again so the player sees that
											// value.
											mInternetSetInfo.setSecurityUser(PreferenceUtil.readString(mContext, "dev_login_", "IMEI"));
										    GetuiApplication.setInternetSetInfo(mInternetSetInfo);
										    // Access is granted only when this phone's IMEI equals
										    // the device's saved SECRETUSER; then the connect
										    // broadcast is sent before VideoPlay starts, otherwise
										    // the privacy toast shows and the window closes.
										    if(PreferenceUtil.readString(mContext, "dev_login_", "IMEI").equals(SavePreference.readOneDevInfo(mContext, singleDevListInfo.getDevID(), "SECRETUSER"))){
											    ToastUtil.toast(mContext, getResources().getString(R.string.secretmodeopen),1);
											    GetuiApplication.sendbroadcast(BroadcastType.B_InternetConnectDeviceStream_REQ,
													    BroadcastType.I_InternetConnectDeviceStream, "");
												Intent intent=new Intent();
												GetuiApplication.video_playing_dev_type = singleDevListInfo.getType();
												intent=new Intent(mContext,VideoPlay.class);
												startActivity(intent);
												finish();
										    }else{
										    	ToastUtil.toast(mContext, getResources().getString(R.string.Privacy_mode),0);
												finish();
										    }
										}else{
											// Without privacy mode the IMEI is still sent as
											// security user before the stream request.
											mInternetSetInfo.setSecurityUser(PreferenceUtil.readString(mContext, "dev_login_", "IMEI"));
										    GetuiApplication.setInternetSetInfo(mInternetSetInfo);
									    	GetuiApplication.sendbroadcast(BroadcastType.B_InternetConnectDeviceStream_REQ,
											    BroadcastType.I_InternetConnectDeviceStream, "");
											Intent intent=new Intent();
											GetuiApplication.video_playing_dev_type = singleDevListInfo.getType();
											intent=new Intent(mContext,VideoPlay.class);
											startActivity(intent);
											finish();
										}
									}else{
										ToastUtil.toast(mContext, getResources().getString(R.string.dev_offline));
										finish();
									}
								}
							}
						}else{
							// LAN path: the device is looked up again in the LAN list, and its IP
							// and video port are stored with channel 0 and stream type 1.
							if(correctonlineflag==2||correctonlineflag==3){
								singleDevListInfo = GxsUtil.get_OneLanDevinfo(GetuiApplication.newalarmDevID);
								if(singleDevListInfo != null){
									GetuiApplication.gxsLanDeviceInfo.setIp(singleDevListInfo.getIp());
									GetuiApplication.gxsLanDeviceInfo.setVport(singleDevListInfo.getVport());
									GetuiApplication.gxsLanDeviceInfo.setChn(0);
									GetuiApplication.gxsLanDeviceInfo.setStreamType(1);
								}
								// Set to the stored IMEI on every branch that goes on to send the
								// request; a privacy-mode mismatch returns before that.
								String recretusernameString="";
								if(GxsUtil.getseclet(singleDevListInfo.getDevID())){
									if(PreferenceUtil.readString(mContext, "dev_login_", "IMEI").equals(SavePreference.readOneDevInfo(mContext, singleDevListInfo.getDevID(), "SECRETUSER"))){
										ToastUtil.toast(mContext, getResources().getString(R.string.secretmodeopen),1);
										recretusernameString = PreferenceUtil.readString(mContext, "dev_login_", "IMEI");
									}else{
									    	ToastUtil.toast(mContext,getResources().getString(R.string.Privacy_mode),0);
									    	PreferenceUtil.readString(mContext, "dev_login_", "IMEI");
											finish();
											return;
									}
								}else{
									recretusernameString = PreferenceUtil.readString(mContext, "dev_login_", "IMEI");
								}
									// Request fields in order are IP, video port, 0, 1, 0, the
									// current date from getnowdate, 0 and the user, e.g. port
									// 34567 gives ip%34567%0%1%0%date%0%imei.
									if(singleDevListInfo != null){
										// stream request parameters are joined with '%'
										GetuiApplication.sendbroadcast(BroadcastType.B_ConnectDeviceStream_REQ, BroadcastType.I_ConnectDeviceStream,
												singleDevListInfo.getIp()+"%"+singleDevListInfo.getVport()+"%"+
														"0"+"%"+
														"1"+"%"+
														"0"+"%"+
														GxsUtil.getnowdate()+"%"+
														"0"+"%"+
												recretusernameString);
												GetuiApplication.videoplay_DevInfo.setDevID(singleDevListInfo.getDevID());
												GetuiApplication.videoplay_DevInfo.setDevName(singleDevListInfo.getDevName());
												GetuiApplication.videoplay_DevInfo.setType(singleDevListInfo.getType());
									}
								
								// VideoPlay starts and this window closes after the LAN request,
								// with the played type recorded in video_playing_dev_type.
								Intent intent=new Intent();
								GetuiApplication.video_playing_dev_type = singleDevListInfo.getType();
								intent=new Intent(mContext,VideoPlay.class);
								startActivity(intent);
								finish();
							}else{
							}
							}}}}}}catch(Exception e){
			// Any exception thrown while preparing the stream ends here with the data update
			// toast, and the window stays open.
			ToastUtil.toast(mContext, getResources().getString(R.string.Data_update));
		}
	}
	
	// returns true when the device type was handled here (channel dialog shown or video started)
	private boolean initDevTypeshow(DevListInfo msingleDevListInfo,int Choosed_DevType,int positionchn) {
		// False by default, so type 32 and the listed camera types only set the PTZ flag and let
		// connect_video build the stream itself.
		boolean outflag = false;
		switch (Choosed_DevType) {
		// Types 10 and 659464 always get the channel dialog, sized by the device's channel count.
		case 10:
		case 659464:
			initsetdevtype(Choosed_DevType,msingleDevListInfo.getChnSum());
			outflag = true;
			break;
		case 32:
			setPTZ_fromdevtype(Choosed_DevType);
			break;
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
		case 128:
		case 144:
		case 4161:
		case 4162:
		case 4163:
		case 4164:
		case 4165:
		case 4166:
		case 134217776:
		case 134217777:
		case 134217778:
		case 134217779:
		case 134217780:
		case 134217781:
		case 134217782:
		case 134217783:
			setPTZ_fromdevtype(Choosed_DevType);
			break;
		default:
			// The multi-channel test reads the Choosed_DevType argument.
			if(!AllDevType.DEV_IS_MULTI_CHN(Choosed_DevType)){
				setPTZ_fromdevtype(Choosed_DevType);
				// Single-channel types set the PTZ flag and connect straight away on channel
				// positionchn, which connect_video passes as 0.
				connect2video(msingleDevListInfo,positionchn);
				outflag = true;
			}else{
				initsetdevtype(Choosed_DevType,msingleDevListInfo.getChnSum());
				outflag = true;
			}
			
			break;
		}
		return outflag;
	}
	
	/**
	 * Sets GetuiApplication.is_have_ptz_flag by device type, and for types 10 and 659464 also
	 * shows the channel picker; for every other type chnsum is unused. Unlisted types fall to the
	 * multi-channel test, where single-channel gives 1 and multi-channel gives 0.
	 */
	private void initsetdevtype(int type,int chnsum) {
		switch (type) {
		case 10:
		case 659464:
			GetuiApplication.is_have_ptz_flag = 0;
			ArrayList<String> infovalues1 = new ArrayList<String>();			
			// One label per channel, numbered from 1, e.g. chnsum 4 gives four entries ending in 1
			// to 4; list position 0 then maps to channel 0 in CHN_listener.
			for(int i=0;i<chnsum;i++){
				infovalues1.add(mContext.getResources().getString(R.string.chn)+(i+1));
			}
			buildingDialog(infovalues1,mContext.getResources().getString(R.string.plschoosechn));
			break;
		case 32:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		case 48:
		case 55:
		case 4161:
		case 4162:
		case 4163:
		case 4164:
		case 4165:
		case 4166:
		case 134217776:
		case 134217783:
			GetuiApplication.is_have_ptz_flag = 1;
			break;
		case 49:
		case 56:
		case 134217777:
		GetuiApplication.is_have_ptz_flag = 0;
		break;
	case 50:
	case 57:
	case 128:
	case 144:
	case 134217778:
		GetuiApplication.is_have_ptz_flag = 0;
		break;
	case 51:
	case 134217779:
		GetuiApplication.is_have_ptz_flag = 1;
		break;
	case 52:
	case 134217780:
		GetuiApplication.is_have_ptz_flag = 0;
		break;
	case 53:
	case 134217781:
		GetuiApplication.is_have_ptz_flag = 0;
		break;
	case 54:
	case 134217782:
		GetuiApplication.is_have_ptz_flag = 1;
		break;
	default:
	if(!AllDevType.DEV_IS_MULTI_CHN(type)){
			GetuiApplication.is_have_ptz_flag = 1;
		}else{
			GetuiApplication.is_have_ptz_flag = 0;
		}
		break;
	}
}

	/**
	 * Same type-to-PTZ mapping as initsetdevtype but without the channel dialog; type 134217781 is
	 * not listed here, so it takes the default multi-channel test.
	 */
	private void setPTZ_fromdevtype(int type) {
		switch (type) {
		case 10:
		case 659464:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		case 32:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		case 48:
		case 55:
		case 4161:
		case 4162:
		case 4163:
		case 4164:
		case 4165:
		case 4166:
		case 134217776:
		case 134217783:
			GetuiApplication.is_have_ptz_flag = 1;
			break;
		case 49:
		case 56:
		case 134217777:
		GetuiApplication.is_have_ptz_flag = 0;
		break;
	case 50:
	case 57:
	case 128:
	case 144:
	case 134217778:
		GetuiApplication.is_have_ptz_flag = 0;
		break;
	case 51:
	case 134217779:
			// No break here, so types 51 and 134217779 continue into the 54 group, which sets the
			// same value 1.
			GetuiApplication.is_have_ptz_flag = 1;
	case 54:
	case 134217782:
		GetuiApplication.is_have_ptz_flag = 1;
		break;
	case 52:
	case 134217780:
		GetuiApplication.is_have_ptz_flag = 0;
		break;
	case 53:
		GetuiApplication.is_have_ptz_flag = 0;
		break;
	default:
		// Unlisted types: single-channel devices get PTZ flag 1, multi-channel ones 0.
		if(!AllDevType.DEV_IS_MULTI_CHN(type)){
			GetuiApplication.is_have_ptz_flag = 1;
		}else{
			GetuiApplication.is_have_ptz_flag = 0;
		}
		break;
	}
}
	/**
	 * Starts the AxV2 stream for one channel. Online flag 1 or 0 uses the internet settings with
	 * mode 1 and stream type 0, while flag 2 or 3 re-reads the device from the LAN list and uses
	 * mode 0 with stream type 1. The settings go to GlobalArea, a connect broadcast is sent and
	 * VideoPlay opens; other flag values, and type 144, open nothing.
	 */
	private void connect2video(DevListInfo singleDevListInfo,int positionchn){
		int correctonlineflag = GxsUtil.deceiveOnlineFlag(singleDevListInfo.getDevID());
		if(singleDevListInfo.getType()==144){
			ToastUtil.toast(mContext, getString(R.string.videoplayinfo));
		}else if(correctonlineflag==1||correctonlineflag==0){
			// When is_changpws_tooffline_flag is set, the internet branch does nothing at all.
			if(GetuiApplication.is_changpws_tooffline_flag){
				
			}else{
				// The chosen channel is kept in crrect_chn as well as in the stream settings.
				GetuiApplication.crrect_chn=positionchn;
				AxV2GetStream internetsetinfo = new AxV2GetStream();
				internetsetinfo.setChn(positionchn);
				internetsetinfo.setDevID(singleDevListInfo.getDevID());
				internetsetinfo.setDevType(singleDevListInfo.getType());
				internetsetinfo.setFwdHost(singleDevListInfo.getTransIP());
				internetsetinfo.setFwdPort(singleDevListInfo.getTransPort());
				internetsetinfo.setLocalIP(GxsUtil.get_signalling_Local_ip(singleDevListInfo.getDevID()));
				internetsetinfo.setLocalPort(GxsUtil.getvideoLocalPort(singleDevListInfo.getDevID()));
				internetsetinfo.setMode(1);
				// The adapter-or-forwarding choice comes from the saved connect mode preference.
				internetsetinfo.setApdaterOrFWd(PreferenceUtil.readgxsmodeInt(mContext, "dev_login_", "connect_mode"));
				internetsetinfo.setPassword(GetuiApplication.PassWord);
				internetsetinfo.setStreamType(0);
				internetsetinfo.setUser(GetuiApplication.UserName);
				GlobalArea.setAxV2GetStream(internetsetinfo);
				GetuiApplication.videoplay_DevInfo.setDevID(singleDevListInfo.getDevID());
				GetuiApplication.videoplay_DevInfo.setType(singleDevListInfo.getType());
				String devnameString = SavePreference.readOneDevInfo(mContext,singleDevListInfo.getDevID(), "LOCATION");
				if(!devnameString.equals("")){
					GetuiApplication.videoplay_DevInfo.setDevName(devnameString);
				}else{
					GetuiApplication.videoplay_DevInfo.setDevName(singleDevListInfo.getDevName());
				}
				// The connect broadcast and player start only for online state "1"; otherwise an
				// offline toast shows and the window closes.
				if(singleDevListInfo.getonlinestate().equals("1")){
			    	GetuiApplication.sendbroadcast(BroadcastType.B_AXV2GetStream_REQ,
							    BroadcastType.I_AXV2GetStream, "connect");
				    Intent intent=new Intent();
					GetuiApplication.video_playing_dev_type = singleDevListInfo.getType();
					intent=new Intent(mContext,VideoPlay.class);
					startActivity(intent);
					finish();
				}else{
					ToastUtil.toast(mContext, getResources().getString(R.string.dev_offline));
					finish();
				}
			}
		}else if(correctonlineflag==2||correctonlineflag==3){
			DevListInfo msingleDevListInfo = new DevListInfo();
			GetuiApplication.crrect_chn=positionchn;
			// LAN record for the same device; the LAN device info is updated only when one is
			// found, with the chosen channel and stream type 1.
			msingleDevListInfo = GxsUtil.get_OneLanDevinfo(singleDevListInfo.getDevID());
			if(msingleDevListInfo != null){
				GetuiApplication.gxsLanDeviceInfo.setIp(msingleDevListInfo.getIp());
				GetuiApplication.gxsLanDeviceInfo.setVport(msingleDevListInfo.getVport());
				GetuiApplication.gxsLanDeviceInfo.setChn(positionchn);
				GetuiApplication.gxsLanDeviceInfo.setStreamType(1);
			}
			AxV2GetStream internetsetinfo = new AxV2GetStream();
			internetsetinfo.setChn(positionchn);
			internetsetinfo.setDevID(msingleDevListInfo.getDevID());
			internetsetinfo.setDevType(msingleDevListInfo.getType());
			internetsetinfo.setFwdHost(msingleDevListInfo.getTransIP());
			internetsetinfo.setFwdPort(msingleDevListInfo.getTransPort());
			internetsetinfo.setLocalIP(GxsUtil.get_signalling_Local_ip(msingleDevListInfo.getDevID()));
			internetsetinfo.setLocalPort(GxsUtil.getvideoLocalPort(msingleDevListInfo.getDevID()));
			internetsetinfo.setMode(0);
			internetsetinfo.setPassword(GetuiApplication.PassWord);
			internetsetinfo.setStreamType(1);
			internetsetinfo.setUser(GetuiApplication.UserName);
			GlobalArea.setAxV2GetStream(internetsetinfo);
			

			// On this path the connect broadcast is sent without an online-state check.
			GetuiApplication.sendbroadcast(BroadcastType.B_AXV2GetStream_REQ,
					BroadcastType.I_AXV2GetStream, "connect");
			if(msingleDevListInfo != null){
				GetuiApplication.videoplay_DevInfo.setDevID(msingleDevListInfo.getDevID());
				GetuiApplication.videoplay_DevInfo.setDevName(msingleDevListInfo.getDevName());
			}
		    Intent intent=new Intent();
			GetuiApplication.video_playing_dev_type = msingleDevListInfo.getType();
			GetuiApplication.videoplay_DevInfo.setType(msingleDevListInfo.getType());
			intent=new Intent(mContext,VideoPlay.class);
			startActivity(intent);
			finish();
		}
	}
	

	/**
	 * Channel picker clicks: the list position is used directly as the channel number, so the
	 * first entry is channel 0. The dialog is dismissed first and the device is looked up again
	 * through GetuiApplication.newalarmDevID, and an empty id gives the not-found toast instead of
	 * connecting.
	 */
	AdapterView.OnItemClickListener CHN_listener=new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
		try{
			if(chndialog!=null&&chndialog.isShowing()){
				chndialog.dismiss();
			}
			DevListInfo singleDevListInfo = new DevListInfo();
			singleDevListInfo = GxsUtil.get_OneInternetDevinfo(GetuiApplication.newalarmDevID);
			if(singleDevListInfo.getDevID()==null||singleDevListInfo.getDevID().equals("")){
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.newalarminfo10));
			}else{
				connect2video(singleDevListInfo,position);
			}
			}
			catch(Exception e){
				// Exceptions from the lookup or the connect show the data update toast.
				ToastUtil.toast(mContext, getResources().getString(R.string.Data_update));
			}
		}
	};
	/**
	 * Builds and shows the channel list dialog. Each label becomes a LoadedImage with no image,
	 * and the list inside the created dialog gets the adapter and CHN_listener, so the dialog has
	 * to be created before its list is looked up. The dialog is kept in chndialog so the click
	 * handler can dismiss it.
	 */
	private void buildingDialog(ArrayList<String> infovalues,String Title){
		ArrayList<LoadedImage> items = new ArrayList<LoadedImage>();
		for(int i=0;i<infovalues.size();i++){
		LoadedImage item = new LoadedImage(infovalues.get(i),null);
		items.add(item);
		}
		DialogListAdapter listAdapter=new DialogListAdapter(mContext,items,Title,R.layout.dialoglist);
		CustomDialog.Builder customBuilder2 = new CustomDialog.Builder(mContext,R.layout.custom_dialog_layout);
		customBuilder2.setTitle(Title).setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					// Cancel only closes the dialog; no stream is requested.
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		chndialog = customBuilder2.create();
		ListView view = (ListView) chndialog.findViewById(R.id.mylist);
		view.setAdapter(listAdapter);
		view.setOnItemClickListener(CHN_listener);
		GetuiApplication.getTotalHeightofListView(view);
		chndialog.show();
	}
}
