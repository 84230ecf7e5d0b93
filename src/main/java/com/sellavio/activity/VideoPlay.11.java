package com.sellavio.activity;
import android.content.Context;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sellavio.bean.AllDevType;
import com.sellavio.bean.TuneWheel;
import com.sellavio.common.AX2MULSetInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.D360SDSessionInfo;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.data.DatabaseService;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;

/**
 * 视频播放界
 */
public class VideoPlay extends BaseActivity implements  SoundPool.OnLoadCompleteListener{

	private PowerManager.WakeLock mWakeLock;
	//0流畅  1高清
	private int ModeFlage = 0;
   private TextView tv_time;
   private RelativeLayout RL_tv_time;
   private Button BTN_definition_land;
   private RelativeLayout RL_holdtospk_land;
   private RelativeLayout RL_record_land;
   private RelativeLayout RL_takepic_land;
   private ImageView ImageBtn_record_land;
   private ImageView ImageBtn_takepic_land;
   private ImageView ImageBtn_record;
   private RelativeLayout RL_holdtospk;
   private RelativeLayout RL_record;
   private RelativeLayout RL_takepic;
   private ImageView ImageBtn_takepic;
   private TextView tv_wheel_time_land;   
   private Button BTN_definition;

   private Context mContext;
   private TuneWheel tuneWheel;
   private TuneWheel tuneWheel_land;
   private DatabaseService UserDBservice;
   	
	private String correctDevID = "";


	/**
	 * Sends a pan/tilt request for correctDevID as a broadcast; every failure, including a missing
	 * device row, is silently ignored.
	 */
	private void PTZ_control(int ptz, int speed, int Xsteplength,int Ysteplength, int backflag) 
	{
		try 
		{
			if (UserDBservice == null) 
			{
				UserDBservice = new DatabaseService(mContext);
			}

			ArrayList<InternetSetInfo> internetSetInfos = UserDBservice.findOneLanDeviceListInfo(correctDevID);
		
			// Only the first row from findOneLanDeviceListInfo is used; an empty list makes get(0)
			// throw, which the catch below swallows, so no PTZ request is sent and nothing is
			// shown to the user.
			String serviceIp = internetSetInfos.get(0).getP2pIp();
			int servicePort = internetSetInfos.get(0).getP2pPort();
			String LanIp = GxsUtil.get_signalling_Local_ip(correctDevID);
			int LanPort = GxsUtil.get_signalling_Local_Port(correctDevID);
			String username = GetuiApplication.UserName;
			String password = GetuiApplication.PassWord;
			String IMEI = GxsUtil.getDeviceIMEI(mContext);
			// mode is 1 by default and 0 when deceiveOnlineFlag reports 2 or 3, the same values
			// connect_video_again treats as a LAN device.
			int mode = 1;
			int correctonlineflag = GxsUtil.deceiveOnlineFlag(correctDevID);
			if(correctonlineflag == 2 || correctonlineflag == 3)
			{
				mode = 0 ;
			}
			
			    // The payload is one '%'-separated string whose field order the receiver parses by
			    // position: serviceIp, servicePort, username, password, IMEI, ptz, speed,
			    // Xsteplength, backflag, LanIp, LanPort, mode, correctDevID, Ysteplength.
			    // Ysteplength comes last, not beside Xsteplength, so new fields must keep this
			    // order.
			    GetuiApplication
					.sendbroadcast(
							BroadcastType.B_PTZControl_REQ,
							BroadcastType.I_PTZControl, serviceIp + "%"
									+ servicePort + "%" + username + "%"
									+ password + "%" + IMEI + "%" + ptz + "%"
									+ speed + "%" + Xsteplength + "%"
									+ backflag + "%" + LanIp + "%" + LanPort
									+ "%" + mode+ "%" +correctDevID + "%" + Ysteplength);
		
			
			
		}
		catch (Exception e) 
		{

		}

	}

	/**
	 * Second-generation PTZ: parameters travel through GlobalArea.setAX2MULSetInfo rather than in
	 * the broadcast payload, which is sent empty, so the global must be set before the broadcast.
	 */
	private void PTZ_second_generation_control(int ptz) 
	{
		try 
		{
			if (UserDBservice == null) 
			{
				UserDBservice = new DatabaseService(mContext);
			}

			ArrayList<InternetSetInfo> internetSetInfos = UserDBservice
					.findOneLanDeviceListInfo(correctDevID);
		

			String serviceIp = internetSetInfos.get(0).getP2pIp();
			int servicePort = internetSetInfos.get(0).getP2pPort();
			String LanIp = GxsUtil.get_signalling_Local_ip(correctDevID);
			int LanPort = GxsUtil.get_signalling_Local_Port(correctDevID);
			int mode = 1;
			int correctonlineflag = GxsUtil.deceiveOnlineFlag(correctDevID);
			if (correctonlineflag == 2 || correctonlineflag == 3) 
			{
				mode = 0;
			}
			

			AX2MULSetInfo internetsetinfo = new AX2MULSetInfo();
			internetsetinfo.setDevID(correctDevID);
			internetsetinfo.setDevType(GetuiApplication.Choosed_DevType);
			internetsetinfo.setLocalIp(LanIp);
			internetsetinfo.setMode(mode);
			internetsetinfo.setMsgPort(LanPort);
			internetsetinfo.setPassword(GetuiApplication.PassWord);
			internetsetinfo.setTransIP(serviceIp);
			internetsetinfo.setTransport(servicePort);
			internetsetinfo.setUser(GetuiApplication.UserName);
			
			// Only ptz values 1 to 4 set a control string; any other value leaves the control
			// unset but still stores the info and sends the broadcast.
			switch (ptz) 
			{
			case 1:
				internetsetinfo.setControl("ff010008002029");
				break;
			case 2:
				internetsetinfo.setControl("ff010010002031");
				break;
			case 3:
				internetsetinfo.setControl("ff010004002025");
				break;
			case 4:
				internetsetinfo.setControl("ff010002002023");
				break;
			default:
				break;
			}
			GlobalArea.setAX2MULSetInfo(internetsetinfo);

			GetuiApplication.sendbroadcast(BroadcastType.B_AXV2PtzControl_REQ,
					BroadcastType.I_AXV2PtzControl, "");
		}
		catch (Exception e) 
		{

		}

	}
	/*
	 * 重新连接
	 */
	private void connect_video_again(boolean isSDcardplay, String time) 
	{
		try 
		{
			if (UserDBservice == null) 
			{
				UserDBservice = new DatabaseService(mContext);
			}
		
			// The list is read on both branches but only indexed on the flag 0/1 path; an empty
			// list there throws and ends in the have_error toast.
			ArrayList<InternetSetInfo> internetSetInfos = UserDBservice.findOneLanDeviceListInfo(correctDevID);
			int correctonlineflag = GxsUtil.deceiveOnlineFlag(correctDevID);
			// Flags 0 and 1 take the internet path and force fluency (ModeFlage 0, stream type 0);
			// flags 2 and 3 take the LAN path and force high definition (ModeFlage 1, stream type
			// 1). Any other flag does nothing.
			if (correctonlineflag == 1 || correctonlineflag == 0)
			{
				ModeFlage = 0;
				BTN_definition.setText(getResources().getString(R.string.fluency));
				BTN_definition_land.setText(getResources().getString(R.string.fluency));
				int localPort = GxsUtil.getvideoLocalPort(correctDevID);
				InternetSetInfo mInternetSetInfo = new InternetSetInfo();
				mInternetSetInfo.setChn(GetuiApplication.crrect_chn);
				mInternetSetInfo.setDevID(internetSetInfos.get(0).getDevID());
				mInternetSetInfo.setFwdHost(internetSetInfos.get(0).getFwdHost());
				mInternetSetInfo.setFwdPort(internetSetInfos.get(0).getFwdPort());
				mInternetSetInfo.setMode(PreferenceUtil.readgxsmodeInt(mContext,"dev_login_","connect_mode"));
				mInternetSetInfo.setLocalIP(internetSetInfos.get(0).getLocalIP());
				mInternetSetInfo.setLocalPort(localPort);
				mInternetSetInfo.setP2pIp(internetSetInfos.get(0).getP2pIp());
				mInternetSetInfo.setP2pPort(internetSetInfos.get(0).getP2pPort());
				mInternetSetInfo.setStreamType(0);
				mInternetSetInfo.setUser(GetuiApplication.UserName);
				mInternetSetInfo.setCurrentSdFile(isSDcardplay);
				mInternetSetInfo.setCurrentPlayTime(time);
				mInternetSetInfo.setCurrentSpeed(0);
				// The security user starts null and is filled from the stored IMEI only once the
				// device is confirmed online, so an offline attempt never carries it.
				mInternetSetInfo.setSecurityUser(null);
				GetuiApplication.setInternetSetInfo(mInternetSetInfo);
				if (GxsUtil.isOnline(correctDevID) || GxsUtil.isLANOnline(correctDevID)) 
				{
					/* 连回视频 */
					if (GxsUtil.getseclet(correctDevID)) 
					{
						mInternetSetInfo.setSecurityUser(PreferenceUtil.readString(mContext, "dev_login_","IMEI"));
						GetuiApplication.setInternetSetInfo(mInternetSetInfo);
						// In privacy mode the stream is requested only when this phone's stored
						// IMEI matches the device's SECRETUSER; otherwise the user is told and
						// reconnect() runs instead.
						if (PreferenceUtil.readString(mContext, "dev_login_","IMEI").equals(SavePreference
										.readOneDevInfo(mContext,correctDevID, "SECRETUSER")))
						{
							
							ToastUtil.toast(mContext,getResources().getString(R.string.secretmodeopen), 1);	
							GetuiApplication.sendbroadcast(BroadcastType.B_InternetConnectDeviceStream_REQ,	BroadcastType.I_InternetConnectDeviceStream, "");	
							startround();                          
						} 
						else 
						{
							ToastUtil.toast(mContext,getResources().getString(R.string.Privacy_mode), 1);
							reconnect();
						}

					} 
					else 
					{
						startround();	
						mInternetSetInfo.setSecurityUser(PreferenceUtil.readString(mContext, "dev_login_","IMEI"));
						GetuiApplication.setInternetSetInfo(mInternetSetInfo);
						GetuiApplication.sendbroadcast(BroadcastType.B_InternetConnectDeviceStream_REQ,	BroadcastType.I_InternetConnectDeviceStream, "");
					}

				} 
				else 
				{
					ToastUtil.toast(mContext,getResources().getString(R.string.dev_offline));
					reconnect();
				}

			} else if (correctonlineflag == 2 || correctonlineflag == 3)
			{
				//局域网设备
				String LocalIP = GxsUtil.get_signalling_Local_ip(correctDevID);
				int localPort = GxsUtil.getvideoLocalPort(correctDevID);
				ModeFlage = 1;
				BTN_definition.setText(getResources().getString(R.string.high_definition));
				BTN_definition_land.setText(getResources().getString(R.string.high_definition));
				GetuiApplication.gxsLanDeviceInfo.setIp(LocalIP);
				GetuiApplication.gxsLanDeviceInfo.setVport(localPort);
				GetuiApplication.gxsLanDeviceInfo.setChn(GetuiApplication.crrect_chn);
				GetuiApplication.gxsLanDeviceInfo.setStreamType(1);
				String recretusernameString;

				if (GxsUtil.getseclet(correctDevID))
				{

					// On the LAN path a privacy-mode mismatch returns before the broadcast without
					// calling reconnect(), unlike the internet path.
					if (!PreferenceUtil.readString(mContext, "dev_login_","IMEI").equals(
							SavePreference.readOneDevInfo(mContext,correctDevID, "SECRETUSER")))
					{

						ToastUtil.toast(mContext,getResources().getString(R.string.Privacy_mode), 1);
						recretusernameString = PreferenceUtil.readString(mContext, "dev_login_","IMEI");
						return;
					} 
					else 
					{
						startround();                    
						ToastUtil.toast(mContext,getResources().getString(R.string.secretmodeopen), 1);
						recretusernameString = PreferenceUtil.readString(mContext, "dev_login_","IMEI");
							
					}

				} else 
				{
					startround();
					recretusernameString = PreferenceUtil.readString(mContext, "dev_login_","IMEI");
				}

				int sdplay;
				if (isSDcardplay) 
				{
					sdplay = 1;
				} else 
				{
					sdplay = 0;
				}

			    // LAN stream payload, '%'-separated in this fixed order: LocalIP, localPort,
			    // literal 0, literal 1, sdplay (1 for SD-card playback, 0 for live), time, literal
			    // 0, then the security username.
			    GetuiApplication.sendbroadcast(BroadcastType.B_ConnectDeviceStream_REQ, BroadcastType.I_ConnectDeviceStream, LocalIP + "%" + localPort + "%" + "0"+"%"+"1" + "%" + sdplay + "%" + time + "%" + "0" +"%"+ recretusernameString + "");

			}
				
		} 
		catch (Exception e) 
		{
			ToastUtil.toast(mContext,getResources().getString(R.string.have_error));

		}

	}
	private void tv_time_show() {
		
		String realtimetring = GxsUtil.getcerretDate(GlobalArea.getRealTime());	
		tv_time.setText(realtimetring);
		tv_wheel_time_land.setText(realtimetring);
		// Chooses whether the on-screen time label shows by the playing device type. Types 10 and
		// 659464, and every type reaching default, hide both labels; the listed types show only
		// RL_tv_time and leave tv_wheel_time_land as it was.
		switch (GetuiApplication.video_playing_dev_type) {
		case 10:
		case 659464:
			RL_tv_time.setVisibility(View.INVISIBLE);
			tv_wheel_time_land.setVisibility(View.INVISIBLE);
			break;
			
		case 32:	
			RL_tv_time.setVisibility(View.VISIBLE);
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
			RL_tv_time.setVisibility(View.VISIBLE);		
			break;

		default:
			
			// Both branches of this multi-channel check hide the same labels, so the result does
			// not depend on it.
			if (AllDevType.DEV_IS_MULTI_CHN(GetuiApplication.video_playing_dev_type)) 
			{
				RL_tv_time.setVisibility(View.INVISIBLE);
				tv_wheel_time_land.setVisibility(View.INVISIBLE);
			} 
			else 
			{
				RL_tv_time.setVisibility(View.INVISIBLE);
				tv_wheel_time_land.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}
	
	/**
	 * Starts SD-card playback from playTime. Controls are disabled first and are expected to be
	 * re-enabled later through control(true).
	 */
	private void playrebackvideo(String playTime) 
	{	
		control(false);
		if (UserDBservice == null) 
		{
			UserDBservice = new DatabaseService(mContext);
		}

		ArrayList<InternetSetInfo> internetSetInfos = UserDBservice.findOneLanDeviceListInfo(correctDevID);
		D360SDSessionInfo minternet = new D360SDSessionInfo();
		String LocalIP = GxsUtil.get_signalling_Local_ip(correctDevID);
		int localPort = GxsUtil.get_signalling_Local_Port(correctDevID);
			
		ToastUtil.gxsLog("localip", "LocalIP="+LocalIP+" localPort="+localPort);

		// With no stored device row, the session falls back to an empty transport address, port 0
		// and the application's account credentials; the mode logic and broadcast are the same in
		// both branches.
		if (internetSetInfos != null && internetSetInfos.size() > 0) 
		{
			
			minternet.setDevID(correctDevID);
			minternet.setPassword(internetSetInfos.get(0).getPassword());
			minternet.setLocalIp(LocalIP);
			minternet.setMsgPort(localPort);
			minternet.setSpeed(0);
			minternet.setStop(0);
			minternet.setPlayTime(playTime);
			minternet.setTransIP(internetSetInfos.get(0).getP2pIp());
			minternet.setTransport(internetSetInfos.get(0).getP2pPort());
			minternet.setUser(internetSetInfos.get(0).getUser());
			minternet.setPassword(internetSetInfos.get(0).getPassword());
		
			int correctonlineflag = GxsUtil.deceiveOnlineFlag(correctDevID);
			if (correctonlineflag == 1 || correctonlineflag == 0) 
			{
				int mode = GlobalArea.getDevConnectMode(correctDevID); 
				int systemMode = PreferenceUtil.readgxsmodeInt(getApplicationContext(), "dev_login_","connect_mode");
				// A stored system connect_mode of 0 overrides the per-device mode. Modes 0 and 2
				// map to session mode 1, mode 4 maps to 0, and any other mode leaves the session
				// mode at its default.
				if(systemMode == 0)
				{
					mode = 0;
				}
				
				if(mode == 0 || mode==2)
				{
					minternet.setMode(1);
				}
				else if(mode == 4)
				{
					minternet.setMode(0);
				}
				
			} 
			else if (correctonlineflag == 2 || correctonlineflag == 3) 
			{
				// 局域网设备
				minternet.setMode(0);
			}
			// The session must be stored in GlobalArea before the broadcast, because the broadcast
			// carries an empty payload.
			GlobalArea.setD360SDSessionInfoControl(minternet);
			GetuiApplication.sendbroadcast(BroadcastType.B_PlayBackControl_REQ, BroadcastType.I_PlayBackControl, "");
			ToastUtil.gxsLog("xxx", "发送一次定点广播");
			// Message 11 to videohandler2 is sent only after the playback request has gone out.
			videohandler2.sendEmptyMessage(11);
		}
		else
		{
			minternet.setDevID(correctDevID);
			minternet.setPassword("");
			minternet.setLocalIp(LocalIP);
			minternet.setMsgPort(localPort);
			minternet.setSpeed(0);
			minternet.setStop(0);
			minternet.setPlayTime(playTime);
			minternet.setTransIP("");
			minternet.setTransport(0);
			minternet.setUser(GetuiApplication.UserName);
			minternet.setPassword(GetuiApplication.PassWord);
			
			int correctonlineflag = GxsUtil.deceiveOnlineFlag(correctDevID);
			if (correctonlineflag == 1 || correctonlineflag == 0) 
			{
				int mode = GlobalArea.getDevConnectMode(correctDevID); 
				int systemMode = PreferenceUtil.readgxsmodeInt(getApplicationContext(), "dev_login_","connect_mode");
				if(systemMode == 0)
				{
					mode = 0;
				}
				
				if(mode == 0 || mode==2)
				{
					minternet.setMode(1);
				}
				else if(mode == 4)
				{
					minternet.setMode(0);
				}
				
			} 
			else if (correctonlineflag == 2 || correctonlineflag == 3) 
			{
				// 局域网设备
				minternet.setMode(0);
			}
			GlobalArea.setD360SDSessionInfoControl(minternet);
			GetuiApplication.sendbroadcast(BroadcastType.B_PlayBackControl_REQ, BroadcastType.I_PlayBackControl, "");
			ToastUtil.gxsLog("xxx", "发送一次定点广播");
			videohandler2.sendEmptyMessage(11);
		}
		
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		// Releases the wake lock taken in onResume; the two calls are paired, so acquire and
		// release stay balanced across pause and resume.
		mWakeLock.release();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();	
		// The broadcast receiver is registered again on every resume.
		registerBroadCaster();
		mWakeLock.acquire();
		MobclickAgent.onResume(this);
	}
	
	
	
	/**
	 * flag true enables definition, talk, snapshot and record controls on both the portrait and
	 * landscape layouts and unlocks both tune wheels; false disables them, greys their icons and
	 * locks the wheels. Each control has a twin in the other layout, so both must change together.
	 */
	private void control(boolean flag)
	{
		if(flag)
		{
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
		   ImageBtn_record.setBackgroundResource(R.drawable.icon_record);
		   ImageBtn_record_land.setBackgroundResource(R.drawable.icon_record);
		   ImageBtn_takepic.setBackgroundResource(R.drawable.icon_screenshot);
		   ImageBtn_takepic_land.setBackgroundResource(R.drawable.icon_screenshot);
		   tuneWheel.setisdonotcanmove(false);
		   tuneWheel_land.setisdonotcanmove(false);
		}
		else{
		    /*不可点击*/		
		     BTN_definition_land.setEnabled(false);
		     BTN_definition.setEnabled(false);
		     BTN_definition_land.setTextColor(Color.parseColor("#6D7275"));
		     BTN_definition.setTextColor(Color.parseColor("#6D7275"));
		     RL_holdtospk_land.setEnabled(false);
		     RL_holdtospk.setEnabled(false);

		     ImageBtn_record.setBackgroundResource(R.drawable.icon_record_disable);
		     ImageBtn_record_land.setBackgroundResource(R.drawable.icon_record_disable);
		     ImageBtn_takepic.setBackgroundResource(R.drawable.icon_screenshot_disalbe);
		     ImageBtn_takepic_land.setBackgroundResource(R.drawable.icon_screenshot_disalbe);
			 RL_takepic.setEnabled(false);
			 RL_takepic_land.setEnabled(false);
		     RL_record.setEnabled(false);
		     RL_record_land.setEnabled(false);
		     tuneWheel.setisdonotcanmove(true);
		     tuneWheel_land.setisdonotcanmove(true);
		}
	}

}
