/*
 * Starts live video for a device chosen by ID. It checks the network and the device's online flag,
 * then picks an internet path or a LAN/AP path. It writes the connection settings into shared
 * state held by GetuiApplication or GlobalArea, sends a broadcast asking for the stream, and opens
 * the VideoPlay activity. connect_video first passes the device type to initDevTypeshow, which
 * opens a channel chooser through buildingDialog, connects at once through connect2video, or
 * returns false so that connect_video builds the request itself. connect_videoForNewDev104 skips
 * that step and uses the caller's channel, while setPTZ_fromdevtype and initsetdevtype record in
 * is_have_ptz_flag whether a type has PTZ. The shared settings are written before each broadcast
 * and activity start, because the internet and connect2video broadcasts carry no settings
 * themselves.
 */
package com.sellavio.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.sellavio.activity.VideoPlay;
import com.sellavio.adapter.DialogListAdapter;
import com.sellavio.bean.AllDevType;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.LoadedImage;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.AxV2GetStream;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;

import java.util.ArrayList;

/**
 * Every method is static and keeps no state of its own; all state it touches lives in
 * GetuiApplication, GlobalArea and the preference stores, so calls from different screens share
 * one set of connection settings.
 */
public class GxsVideoPlayUtil {
	/**
	 * Connects a device on channel 0. Checks run in a fixed order: network, device ID present,
	 * type 144, then online flag 0. Only the types for which initDevTypeshow returns false (32, 48
	 * to 57, 128 and 134217776 to 134217783) go on to the stream request built below.
	 */
	public static void connect_video(Context mContext,String DEVID){
		try {
			// When the network check fails, this method takes no further action.
			if(GxsUtil.checknetworkStatus(mContext,mContext.getResources().getString(R.string.Network_not_available),0))
			{
				int correctonlineflag;
				// Flag 0 is treated as offline, 1 selects the internet path and 2 or 3 the LAN/AP
				// path; any other value leaves only what initDevTypeshow did.
				correctonlineflag=GxsUtil.deceiveOnlineFlag(DEVID);
				DevListInfo singleDevListInfo =new DevListInfo();	
       	    	// The freshly created DevListInfo is replaced by the lookup result; a null or
       	    	// empty device ID in that result ends the call with the newalarminfo10 toast.
       	    	singleDevListInfo=GxsUtil.get_OneInternetDevinfo(DEVID);
       	    	if((singleDevListInfo.getDevID()==null) ||( singleDevListInfo.getDevID().equals("")))
   				{
   					ToastUtil.toast(mContext,mContext.getResources().getString(R.string.newalarminfo10));
   					return;
   				}
    	 			// Type 144 is refused before any shared state is written.
    	 			if(singleDevListInfo.getType()==144)
    	 			{
    	 				ToastUtil.toast(mContext,mContext.getString(R.string.videoplayinfo));
    	 				return;
    	 			}
    	 			if(correctonlineflag==0)
    	 			{
    	 				ToastUtil.toast(mContext,mContext.getResources().getString(R.string.dev_offline));
    	 				return;
    	 			}
    	 			else
    	 			{
    	 				//按设备类型处理，已处理(选通道或已连接)则返回
						if(GxsVideoPlayUtil.initDevTypeshow(mContext,singleDevListInfo,singleDevListInfo.getType(),0,DEVID))
						{
							return;
						}
    	 			}
    				
					//外网通道
					if(correctonlineflag==1)
					{
						if(singleDevListInfo.getType()!=659464)
						{
							 // Built with channel 0 and stream type 0; the security user starts as
							 // null and is filled with the stored IMEI below only when the device
							 // reports online.
							 InternetSetInfo mInternetSetInfo=new InternetSetInfo();
							 if(singleDevListInfo!=null)
								{
								 	int localPort=0;
								 	// The local port is derived per device by GxsUtil from the
								 	// device ID.
								 	localPort=GxsUtil.getvideoLocalPort(singleDevListInfo.getDevID());
									 mInternetSetInfo.setChn(0);
								 	mInternetSetInfo.setDevID(singleDevListInfo.getDevID());
				   					mInternetSetInfo.setFwdHost(singleDevListInfo.getTransIP());
				   					mInternetSetInfo.setFwdPort(singleDevListInfo.getTransPort());
				   					// The connect mode comes from the stored connect_mode value in
				   					// the dev_login_ preferences.
				   					mInternetSetInfo.setMode(PreferenceUtil.readgxsmodeInt(mContext,"dev_login_","connect_mode"));
				   					mInternetSetInfo.setLocalPort(localPort);
				   					mInternetSetInfo.setP2pIp(singleDevListInfo.getP2pIp());
				   					mInternetSetInfo.setP2pPort(singleDevListInfo.getP2pPort());
				   					mInternetSetInfo.setStreamType(0);
				   					mInternetSetInfo.setUser(GetuiApplication.UserName);
				   					mInternetSetInfo.setCurrentSdFile(false);
				   					mInternetSetInfo.setCurrentPlayTime(GxsUtil.getnowdate());
				   					mInternetSetInfo.setCurrentSpeed(0);
				   					mInternetSetInfo.setSecurityUser(null);
				   					// Published before the online-state check, so these settings
				   					// are stored even when the device later proves offline.
				   					GetuiApplication.setInternetSetInfo(mInternetSetInfo);
				   					GetuiApplication.videoplay_DevInfo.setDevID(singleDevListInfo.getDevID());
				   					GetuiApplication.videoplay_DevInfo.setType(singleDevListInfo.getType());
				   					
				   					String devnameString="";
				   					// A non-empty LOCATION saved for the device wins over the list
				   					// name. For example, a saved "Garage" is shown as "Garage",
				   					// while a saved "" falls back to getDevName().
				   					devnameString=SavePreference.readOneDevInfo(mContext,singleDevListInfo.getDevID(), "LOCATION"); 
					       			if(!devnameString.equals(""))
							       	{
				   					GetuiApplication.videoplay_DevInfo.setDevName(devnameString);
							       	}
							       	else
							       	{
							       	GetuiApplication.videoplay_DevInfo.setDevName(singleDevListInfo.getDevName());
							       	}
				   					
								}

								// This string check is separate from the online flag: any
								// onlinestate other than "1" gives the offline toast and no stream
								// request.
								if(singleDevListInfo.getonlinestate().equals("1"))
								{
									
									//1.先查看是否保密机非
									if(GxsUtil.getseclet(singleDevListInfo.getDevID()) )
									{	mInternetSetInfo.setSecurityUser(PreferenceUtil.readString(mContext,"dev_login_","IMEI"));
		  								// Handed to GetuiApplication again after the security user
		  								// is set, so the stored settings hold it before the
		  								// broadcast asks for the stream.
		  								GetuiApplication.setInternetSetInfo(mInternetSetInfo);
										//再查看现在登录的用户是否为保密员
										if(PreferenceUtil.readString(mContext,"dev_login_","IMEI").equals(SavePreference.readOneDevInfo(mContext,singleDevListInfo.getDevID(), "SECRETUSER")))
										{
											// A matching IMEI shows the secretmodeopen toast and
											// proceeds. On a mismatch the Privacy_mode toast is
											// shown and no broadcast or activity follows, though
											// the settings stored just above remain.
											ToastUtil.toast(mContext,mContext.getResources().getString(R.string.secretmodeopen),1);
											//发广播，已保密模式连接
											GetuiApplication.sendbroadcast(BroadcastType.B_InternetConnectDeviceStream_REQ, BroadcastType.I_InternetConnectDeviceStream, "");
			  								// The device type is written to video_playing_dev_type
			  								// before the activity is started.
			  								Intent monitor = new Intent();
											GetuiApplication.video_playing_dev_type=singleDevListInfo.getType();
		  									monitor.setClass(mContext, VideoPlay.class);
		  									mContext.startActivity(monitor);	
										}
		  								else
		  								{
		  									ToastUtil.toast(mContext,mContext.getResources().getString(R.string.Privacy_mode),0);
		  								}
									}
									else
									{	
										// Devices not flagged by getseclet still send the stored
										// IMEI as the security user.
										mInternetSetInfo.setSecurityUser(PreferenceUtil.readString(mContext,"dev_login_","IMEI"));
		  								GetuiApplication.setInternetSetInfo(mInternetSetInfo);
										//发广播，外网连接
		  								GetuiApplication.sendbroadcast(BroadcastType.B_InternetConnectDeviceStream_REQ, BroadcastType.I_InternetConnectDeviceStream, "");
		  								Intent monitor = new Intent();
		  								GetuiApplication.video_playing_dev_type=singleDevListInfo.getType();
		  								monitor.setClass(mContext, VideoPlay.class);
		  								mContext.startActivity(monitor);
									}
								
								}
								else
								{
									ToastUtil.toast(mContext,mContext.getResources().getString(R.string.dev_offline));
								}
						}

					}
					else if (correctonlineflag==2||correctonlineflag==3)
					{
						//内网、AP网络通道
						DevListInfo LansingleDevListInfo=new DevListInfo();
						// The LAN record is looked up by the same ID. Its IP and video port go
						// into gxsLanDeviceInfo with stream type 1, while the internet path uses
						// stream type 0.
						LansingleDevListInfo=GxsUtil.get_OneLanDevinfo(DEVID);
						
						//配置Lan的IP
						if(LansingleDevListInfo!=null)
						{
							GetuiApplication.gxsLanDeviceInfo.setIp(LansingleDevListInfo.getIp());
							GetuiApplication.gxsLanDeviceInfo.setVport(LansingleDevListInfo.getVport());
							GetuiApplication.gxsLanDeviceInfo.setChn(0);
							GetuiApplication.gxsLanDeviceInfo.setStreamType(1);
						}
						
						 // Becomes the last field of the LAN broadcast payload; it always ends up
						 // as the stored IMEI whenever the broadcast is reached.
						 String recretusernameString="";
						 //1.先查看是否保密机非
						 if(GxsUtil.getseclet(LansingleDevListInfo.getDevID()))
						 {
							 // For a flagged device whose SECRETUSER differs from the stored IMEI,
							 // the method returns before any broadcast or activity start.
							 if(!PreferenceUtil.readString(mContext,"dev_login_","IMEI").equals(SavePreference.readOneDevInfo(mContext,LansingleDevListInfo.getDevID(), "SECRETUSER")))
							 {
									ToastUtil.toast(mContext,mContext.getResources().getString(R.string.Privacy_mode),0);
									recretusernameString=PreferenceUtil.readString(mContext,"dev_login_","IMEI");
									return ;
							 }
							 else
							    {
								ToastUtil.toast(mContext,mContext.getResources().getString(R.string.secretmodeopen),1);
								recretusernameString=PreferenceUtil.readString(mContext,"dev_login_","IMEI");
							    }
						
						 }
						 else
						 {
							 recretusernameString=PreferenceUtil.readString(mContext,"dev_login_","IMEI");
						 }

  						if(LansingleDevListInfo!=null)
  						{
  							// The payload joins eight fields with "%": IP, video port, channel
  							// "0", "1", "0", the current time from GxsUtil.getnowdate, "0" and the
  							// IMEI. With port 5000 it reads "<ip>%5000%0%1%0%<now>%0%<imei>".
  							GetuiApplication.sendbroadcast(BroadcastType.B_ConnectDeviceStream_REQ, BroadcastType.I_ConnectDeviceStream, 
  								
  									(LansingleDevListInfo.getIp()+"%"+LansingleDevListInfo.getVport()+"%"+"0"+"%"+"1"
  											+"%"
  											+"0"+"%" +GxsUtil.getnowdate() +"%"+"0"+"%"+recretusernameString
  											));	//"0"代表通道号
  							GetuiApplication.videoplay_DevInfo.setDevID(LansingleDevListInfo.getDevID());
  							GetuiApplication.videoplay_DevInfo.setDevName(LansingleDevListInfo.getDevName());
   						}
  						Intent monitor = new Intent();
 						GetuiApplication.video_playing_dev_type=LansingleDevListInfo.getType();
 						GetuiApplication.videoplay_DevInfo.setType(LansingleDevListInfo.getType());
 						monitor.setClass(mContext, VideoPlay.class);
  						mContext.startActivity(monitor);
					}
			}
			   	
		} catch (Exception e) {
				// Any exception thrown anywhere in the flow ends here with the Data_update toast;
				// shared state written before the failure stays as it was.
				ToastUtil.toast(mContext,mContext.getResources().getString(R.string.Data_update));
		}
	}
	
	/**
	 * Runs the same checks and the same two paths as connect_video, but without initDevTypeshow,
	 * so no PTZ flag is set and no chooser appears. The caller's channel replaces 0 in
	 * InternetSetInfo, in gxsLanDeviceInfo and in the LAN payload; for example, channel 2 gives
	 * "<ip>%<port>%2%1%...".
	 */
	public static void connect_videoForNewDev104(Context mContext,String DEVID,int channel){
		try {
			if(GxsUtil.checknetworkStatus(mContext,mContext.getResources().getString(R.string.Network_not_available),0))
			{
				int correctonlineflag;
				correctonlineflag=GxsUtil.deceiveOnlineFlag(DEVID);
				DevListInfo singleDevListInfo =new DevListInfo();	
       	    	singleDevListInfo=GxsUtil.get_OneInternetDevinfo(DEVID);
       	    	if((singleDevListInfo.getDevID()==null) ||( singleDevListInfo.getDevID().equals("")))
   				{
   					ToastUtil.toast(mContext,mContext.getResources().getString(R.string.newalarminfo10));
   					return;
   				}
    	 			if(singleDevListInfo.getType()==144)
    	 			{
    	 				ToastUtil.toast(mContext,mContext.getString(R.string.videoplayinfo));
    	 				return;
    	 			}
    	 			// An offline flag stops here; every other type, including the chooser types,
    	 			// goes straight to a stream request.
    	 			if(correctonlineflag==0)
    	 			{
    	 				ToastUtil.toast(mContext,mContext.getResources().getString(R.string.dev_offline));
    	 				return;
    	 			}
    				
					//外网通道
					if(correctonlineflag==1)
					{
						// On the internet path, type 659464 gets neither a request nor a toast.
						if(singleDevListInfo.getType()!=659464)
						{
							 InternetSetInfo mInternetSetInfo=new InternetSetInfo();
							 if(singleDevListInfo!=null)
								{
								 	int localPort=0;
								 	localPort=GxsUtil.getvideoLocalPort(singleDevListInfo.getDevID());
									 // The caller's channel is used as given; no range check is
									 // made against the device's channel count.
									 mInternetSetInfo.setChn(channel);
								 	mInternetSetInfo.setDevID(singleDevListInfo.getDevID());
				   					mInternetSetInfo.setFwdHost(singleDevListInfo.getTransIP());
				   					mInternetSetInfo.setFwdPort(singleDevListInfo.getTransPort());
				   					mInternetSetInfo.setMode(PreferenceUtil.readgxsmodeInt(mContext,"dev_login_","connect_mode"));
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
				   					
				   					String devnameString="";
				   					devnameString=SavePreference.readOneDevInfo(mContext,singleDevListInfo.getDevID(), "LOCATION"); 
					       			if(!devnameString.equals(""))
							       	{
				   					GetuiApplication.videoplay_DevInfo.setDevName(devnameString);
							       	}
							       	else
							       	{
							       	GetuiApplication.videoplay_DevInfo.setDevName(singleDevListInfo.getDevName());
							       	}
				   					
								}

								if(singleDevListInfo.getonlinestate().equals("1"))
								{
									
									//1.先查看是否保密机非
									if(GxsUtil.getseclet(singleDevListInfo.getDevID()) )
									{	mInternetSetInfo.setSecurityUser(PreferenceUtil.readString(mContext,"dev_login_","IMEI"));
		  								GetuiApplication.setInternetSetInfo(mInternetSetInfo);
										//再查看现在登录的用户是否为保密员
										if(PreferenceUtil.readString(mContext,"dev_login_","IMEI").equals(SavePreference.readOneDevInfo(mContext,singleDevListInfo.getDevID(), "SECRETUSER")))
										{
											ToastUtil.toast(mContext,mContext.getResources().getString(R.string.secretmodeopen),1);
											//发广播，已保密模式连接
											GetuiApplication.sendbroadcast(BroadcastType.B_InternetConnectDeviceStream_REQ, BroadcastType.I_InternetConnectDeviceStream, "");
			  								Intent monitor = new Intent();
											GetuiApplication.video_playing_dev_type=singleDevListInfo.getType();
		  									monitor.setClass(mContext, VideoPlay.class);
		  									mContext.startActivity(monitor);	
										}
		  								else
		  								{
		  									ToastUtil.toast(mContext,mContext.getResources().getString(R.string.Privacy_mode),0);
		  								}
									}
									else
									{	
										mInternetSetInfo.setSecurityUser(PreferenceUtil.readString(mContext,"dev_login_","IMEI"));
		  								GetuiApplication.setInternetSetInfo(mInternetSetInfo);
										//发广播，外网连接
		  								GetuiApplication.sendbroadcast(BroadcastType.B_InternetConnectDeviceStream_REQ, BroadcastType.I_InternetConnectDeviceStream, "");
		  								Intent monitor = new Intent();
		  								GetuiApplication.video_playing_dev_type=singleDevListInfo.getType();
		  								monitor.setClass(mContext, VideoPlay.class);
		  								mContext.startActivity(monitor);
									}
								
								}
								else
								{
									ToastUtil.toast(mContext,mContext.getResources().getString(R.string.dev_offline));
								}
						}

					}
					else if (correctonlineflag==2||correctonlineflag==3)
					{
						//内网、AP网络通道
						DevListInfo LansingleDevListInfo=new DevListInfo();
						LansingleDevListInfo=GxsUtil.get_OneLanDevinfo(DEVID);
						
						//配置Lan的IP
						if(LansingleDevListInfo!=null)
						{
							GetuiApplication.gxsLanDeviceInfo.setIp(LansingleDevListInfo.getIp());
							GetuiApplication.gxsLanDeviceInfo.setVport(LansingleDevListInfo.getVport());
							// The LAN settings carry the caller's channel, matching the third
							// payload field sent below.
							GetuiApplication.gxsLanDeviceInfo.setChn(channel);
							GetuiApplication.gxsLanDeviceInfo.setStreamType(1);
						}
						
						 String recretusernameString="";
						 //1.先查看是否保密机非
						 if(GxsUtil.getseclet(LansingleDevListInfo.getDevID()))
						 {
							 if(!PreferenceUtil.readString(mContext,"dev_login_","IMEI").equals(SavePreference.readOneDevInfo(mContext,LansingleDevListInfo.getDevID(), "SECRETUSER")))
							 {
									ToastUtil.toast(mContext,mContext.getResources().getString(R.string.Privacy_mode),0);
									recretusernameString=PreferenceUtil.readString(mContext,"dev_login_","IMEI");
									return ;
							 }
							 else
							    {
								ToastUtil.toast(mContext,mContext.getResources().getString(R.string.secretmodeopen),1);
								recretusernameString=PreferenceUtil.readString(mContext,"dev_login_","IMEI");
							    }
						
						 }
						 else
						 {
							 recretusernameString=PreferenceUtil.readString(mContext,"dev_login_","IMEI");
						 }

  						if(LansingleDevListInfo!=null)
  						{
  							// Same eight-field "%" payload as in connect_video, except that the
  							// third field is the channel argument.
  							GetuiApplication.sendbroadcast(BroadcastType.B_ConnectDeviceStream_REQ, BroadcastType.I_ConnectDeviceStream, 
  								
  									(LansingleDevListInfo.getIp()+"%"+LansingleDevListInfo.getVport()+"%"+channel+"%"+"1"
  											+"%"
  											+"0"+"%" +GxsUtil.getnowdate() +"%"+"0"+"%"+recretusernameString
  											));
  							GetuiApplication.videoplay_DevInfo.setDevID(LansingleDevListInfo.getDevID());
  							GetuiApplication.videoplay_DevInfo.setDevName(LansingleDevListInfo.getDevName());
   						}
  						Intent monitor = new Intent();
 						GetuiApplication.video_playing_dev_type=LansingleDevListInfo.getType();
 						GetuiApplication.videoplay_DevInfo.setType(LansingleDevListInfo.getType());
 						monitor.setClass(mContext, VideoPlay.class);
  						mContext.startActivity(monitor);
					}
			}
			   	
		} catch (Exception e) {
				ToastUtil.toast(mContext,mContext.getResources().getString(R.string.Data_update));
		}
	}

	/* 返回true表示已处理(弹出通道选择或已开始连接) */
	public static boolean initDevTypeshow(Context mContext,DevListInfo msingleDevListInfo,int Choosed_DevType,int positionchn,String DevID)
	{
		// Becomes true only when this method has already opened a chooser or started
		// connect2video. Type 32 and the listed PTZ types only set the PTZ flag and return false,
		// which leaves the connection to the caller.
		boolean outflag=false;
		switch (Choosed_DevType)
	    	{
	    		 case 10:
	    		 case 4161:
	    		 case 4162:
	    		 case 4163:
	    		 case 4164:
	    		 case 4165:
	    		 case 4166:
	    		 case 659464:
 	     				// These types always open the channel chooser; positionchn is ignored
 	     				// because the channel comes from the dialog pick.
 	     				initsetdevtype(mContext,Choosed_DevType,msingleDevListInfo.getChnSum(),DevID);
 	     				outflag=true;
 						break;
	    		 case 32:
	    			 	// Type 32 sets the PTZ flag to 0 and still returns false.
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
	    		 case 134217776:
	    		 case 134217777:
	    		 case 134217778:
	    		 case 134217779:
	    		 case 134217780:
	    		 case 134217781:
	    		 case 134217782:
	    		 case 134217783:
	    			 //初始化ptz
 						setPTZ_fromdevtype(Choosed_DevType);
 						break;    
				default:
	    			// This decision reads the Choosed_DevType argument, this device's type.
	    			if(!AllDevType.DEV_IS_MULTI_CHN(Choosed_DevType))
	    			{
	    				// A single-channel type outside the listed cases connects at once on
	    				// positionchn, after its PTZ flag is set to 1 by the default branch of
	    				// setPTZ_fromdevtype.
	    				setPTZ_fromdevtype(Choosed_DevType);
	    				connect2video(mContext,msingleDevListInfo, positionchn);
	    				outflag=true;
	    				
	    			}
	    			else
	    			{
	    				// A multi-channel type passes 10 instead of its own type, so
	    				// initsetdevtype takes its chooser branch. The PTZ flag then comes from
	    				// setPTZ_fromdevtype(10), which sets it to 0.
	    				initsetdevtype(mContext,10,msingleDevListInfo.getChnSum(),DevID);
	    				outflag=true;
	    			}
	    				break;
	    	    }
		return outflag;
	}

	/**
	 * Sets the PTZ flag by type. For types 10, 659464 and 4161 to 4166 it also opens a chooser with one entry
	 * per channel, numbered from 1. With chnsum 4 the entries are the chn string followed by 1, 2,
	 * 3 and 4. A chnsum of 0 or less gives an empty list, but the dialog is still shown.
	 */
	public static void initsetdevtype(Context mContext,int type,int chnsum,String DevID)
	{
		switch (type)
		{
		case 10:
		case 659464:
		case 4161:
		case 4162:
		case 4163:
		case 4164:
		case 4165:
		case 4166:
		{
			// The PTZ flag for chooser types comes from setPTZ_fromdevtype: 0 for 10 and 659464,
			// and 1 for 4161 to 4166.
			setPTZ_fromdevtype(type);
			//列出各通道供选择
			ArrayList<String> infovalues=new ArrayList<String>();
			for(int i=0;i<chnsum;i++)
			{
				infovalues.add(mContext.getResources().getString(R.string.chn)+(i+1));
			}
			// The dialog is always built with type 10 and an empty ZoneID, so the device's own
			// type is not passed on to the click listener.
			buildingDialog(mContext,infovalues,mContext.getResources().getString(R.string.plschoosechn),10,DevID,"");
			break;
		}
		// These cases only set the PTZ flag. They match setPTZ_fromdevtype except for 134217781,
		// which is mapped to 0 here but sent to the multi-channel test there.
		case 32:
			GetuiApplication.is_have_ptz_flag=0;
			break;
		case 48:
		case 55:
		case 134217776:
		case 134217783:
			GetuiApplication.is_have_ptz_flag=1;
			break;
		case 49:
		case 56:
		case 134217777:
			GetuiApplication.is_have_ptz_flag=0;
			break;
		case 50:
		case 57:
		case 128:
		case 144:
		case 134217778:
			GetuiApplication.is_have_ptz_flag=0;
			break;
		case 51:
		case 134217779:
			GetuiApplication.is_have_ptz_flag=1;
			break;
		case 52:
		case 134217780:
			GetuiApplication.is_have_ptz_flag=0;
			break;
		case 53:
		case 134217781:
			GetuiApplication.is_have_ptz_flag=0;
			break;
		case 54:
		case 134217782:
			GetuiApplication.is_have_ptz_flag=1;
			break;

		default:
			//看看是否为多通道
			if(!AllDevType.DEV_IS_MULTI_CHN(type))
			{
				GetuiApplication.is_have_ptz_flag=1;
			}
			else
			{
				GetuiApplication.is_have_ptz_flag=0;
			}
			break;
		}
	}
	
	//根据设备类型设置是否有云台
	public static void setPTZ_fromdevtype(int type)
	{
		// Sets the flag to 1 for 48, 51, 54, 55, 4161 to 4166, 134217776, 134217779, 134217782 and
		// 134217783. Every other listed case sets 0, and unlisted types fall to the multi-channel
		// test.
		switch (type)
		{
		case 10:
		case 659464:
			GetuiApplication.is_have_ptz_flag=0;
			break;
		case 32:
			GetuiApplication.is_have_ptz_flag=0;
			break;
		case 48:
		case 55:
		case 134217776:
		case 134217783:
			GetuiApplication.is_have_ptz_flag=1;
			break;
		case 49:
		case 56:
		case 134217777:
			GetuiApplication.is_have_ptz_flag=0;
			break;
		case 50:
		case 57:
		case 128:
		case 144:
		case 134217778:
			GetuiApplication.is_have_ptz_flag=0;
			break;
		case 51:
		case 134217779:
			GetuiApplication.is_have_ptz_flag=1;
			break;
		case 54:
		case 4161:
		case 4162:
		case 4163:
		case 4164:
		case 4165:
		case 4166:
		case 134217782:
			GetuiApplication.is_have_ptz_flag=1;
			break;
		case 52:
		case 134217780:
		 GetuiApplication.is_have_ptz_flag=0;
		break;
		case 53:
			GetuiApplication.is_have_ptz_flag=0;
			break;

		default:
			//看看是否为多通道
			if(!AllDevType.DEV_IS_MULTI_CHN(type))
			{
				GetuiApplication.is_have_ptz_flag=1;
			}
			else
			{
				GetuiApplication.is_have_ptz_flag=0;
			}
			break;
		}
	}

	/**
	 * Connects one channel through an AxV2GetStream stored in GlobalArea and a B_AXV2GetStream_REQ
	 * broadcast with the text "connect". It has no try block, so an exception reaches the caller;
	 * from connect_video, that caller's catch handles it.
	 */
	public static void connect2video(final Context mContext,DevListInfo singleDevListInfo,int positionchn)
	{
		int correctonlineflag;
		// Flags 0 and 1 both take the internet path. If is_changpws_tooffline_flag is true and the
		// flag is 0 or 1, neither branch runs and the method returns with no toast.
		correctonlineflag=GxsUtil.deceiveOnlineFlag(singleDevListInfo.getDevID());
		
			 if(singleDevListInfo.getType()==144)
	 			{
	 				ToastUtil.toast(mContext,mContext.getString(R.string.videoplayinfo));
	 				return;
	 			}
			//外网连接
			if((correctonlineflag==1||correctonlineflag==0)&&(!GetuiApplication.is_changpws_tooffline_flag))
			{
				// crrect_chn is set on both paths to the channel being opened.
				GetuiApplication.crrect_chn=positionchn;
				 AxV2GetStream internetsetinfo=new AxV2GetStream();
				 internetsetinfo.setChn(positionchn);
				 internetsetinfo.setDevID(singleDevListInfo.getDevID());
				 internetsetinfo.setDevType(singleDevListInfo.getType());
				 internetsetinfo.setFwdHost(singleDevListInfo.getTransIP());
				 internetsetinfo.setFwdPort(singleDevListInfo.getTransPort());
				 internetsetinfo.setLocalIP(GxsUtil.get_signalling_Local_ip(singleDevListInfo.getDevID()));
				 internetsetinfo.setLocalPort(GxsUtil.getvideoLocalPort(singleDevListInfo.getDevID()));
				 // Mode is 1 on the internet path and 0 on the LAN path; the ApdaterOrFWd value
				 // from connect_mode is set only here.
				 internetsetinfo.setMode(1);
				 internetsetinfo.setApdaterOrFWd(PreferenceUtil.readgxsmodeInt(mContext, "dev_login_", "connect_mode"));
				 internetsetinfo.setPassword(GetuiApplication.PassWord);
				 internetsetinfo.setStreamType(0);
				 internetsetinfo.setUser(GetuiApplication.UserName);
				 // Stored before the online-state check, so it is in place even when the offline
				 // toast follows.
				 GlobalArea.setAxV2GetStream(internetsetinfo);
					GetuiApplication.videoplay_DevInfo.setDevID(singleDevListInfo.getDevID());
					GetuiApplication.videoplay_DevInfo.setType(singleDevListInfo.getType());
					String devnameString="";
					devnameString=SavePreference.readOneDevInfo(mContext, singleDevListInfo.getDevID(),"LOCATION");
				       	if(!devnameString.equals(""))
				       	{
				       		GetuiApplication.videoplay_DevInfo.setDevName(devnameString);
				       	}
				       	else
				       	{
				       		
				       		GetuiApplication.videoplay_DevInfo.setDevName(singleDevListInfo.getDevName());
				       	}
				       	
				// Only the internet path checks onlinestate; the LAN path below connects without
				// it.
				if(singleDevListInfo.getonlinestate().equals("1"))
				{
					//发广播，连接视频流
					GetuiApplication.sendbroadcast(BroadcastType.B_AXV2GetStream_REQ, BroadcastType.I_AXV2GetStream,"connect");
					Intent npcplayer=new Intent();
					GetuiApplication.video_playing_dev_type=singleDevListInfo.getType();
					npcplayer.setClass(mContext, VideoPlay.class);
					mContext.startActivity(npcplayer);
				}
				else
				{
					ToastUtil.toast(mContext,mContext.getResources().getString(R.string.dev_offline));
				}
				
			}
			
	   else if(correctonlineflag==2||correctonlineflag==3)
	   {
		   {
					//内网、AP网络通道
				DevListInfo msingleDevListInfo1=new DevListInfo();
				GetuiApplication.crrect_chn=positionchn;
									msingleDevListInfo1=GxsUtil.get_OneLanDevinfo(singleDevListInfo.getDevID());
									//配置Lan的IP
									if(msingleDevListInfo1!=null)
									{
										GetuiApplication.gxsLanDeviceInfo.setIp(msingleDevListInfo1.getIp());
										GetuiApplication.gxsLanDeviceInfo.setVport(msingleDevListInfo1.getVport());
										GetuiApplication.gxsLanDeviceInfo.setChn(positionchn);
										GetuiApplication.gxsLanDeviceInfo.setStreamType(1);
									}
				 // LAN stream settings come from the LAN lookup, with stream type 1 to match
				 // gxsLanDeviceInfo.
				 AxV2GetStream internetsetinfo=new AxV2GetStream();
				 internetsetinfo.setChn(positionchn);
				 internetsetinfo.setDevID(msingleDevListInfo1.getDevID());
				 internetsetinfo.setDevType(msingleDevListInfo1.getType());
				 internetsetinfo.setFwdHost(msingleDevListInfo1.getTransIP());
				 internetsetinfo.setFwdPort(msingleDevListInfo1.getTransPort());
				 internetsetinfo.setLocalIP(GxsUtil.get_signalling_Local_ip(msingleDevListInfo1.getDevID()));
				 internetsetinfo.setLocalPort(GxsUtil.getvideoLocalPort(msingleDevListInfo1.getDevID()));
				 internetsetinfo.setMode(0);
				 internetsetinfo.setPassword(GetuiApplication.PassWord);
				 internetsetinfo.setStreamType(1);
				 internetsetinfo.setUser(GetuiApplication.UserName);
				 GlobalArea.setAxV2GetStream(internetsetinfo);
						
								// The request goes out after GlobalArea holds the LAN
								// AxV2GetStream and before VideoPlay starts.
								GetuiApplication.sendbroadcast(BroadcastType.B_AXV2GetStream_REQ, BroadcastType.I_AXV2GetStream,"connect");
								if(msingleDevListInfo1!=null)
								{
									GetuiApplication.videoplay_DevInfo.setDevID(msingleDevListInfo1.getDevID());
									GetuiApplication.videoplay_DevInfo.setDevName(msingleDevListInfo1.getDevName());
								}
								Intent npcplayer=new Intent();
								GetuiApplication.video_playing_dev_type=msingleDevListInfo1.getType();
								GetuiApplication.videoplay_DevInfo.setType(msingleDevListInfo1.getType());
								npcplayer.setClass(mContext, VideoPlay.class);
								mContext.startActivity(npcplayer);
		   }
	   }
	
	}
	/**
	 * Shows a list dialog of the given strings. A null list shows nothing, while an empty list
	 * still shows a dialog with no rows.
	 */
	public static void buildingDialog(final Context mContext,ArrayList<String> infovalues,String Title,int type,String DevID,String ZoneID){
		ArrayList<LoadedImage> items=new ArrayList<LoadedImage>();
		int i;
		
		if(infovalues!=null)
		{
			for(i=0;i<infovalues.size();i++)
			{
				// Each string is wrapped in a LoadedImage whose second argument is null.
				LoadedImage item=new LoadedImage(infovalues.get(i),null);
				items.add(item);
					
			}
				
			DialogListAdapter listAdapter;	
			listAdapter=new DialogListAdapter(mContext,items,Title, R.layout.dialoglist);
			
			 CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext,R.layout.custom_dialog_layout);
			
	          // The cancel button only dismisses the dialog.
	          customBuilder.setTitle(Title).setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
			  {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}});
	    	final CustomDialog chndialog = customBuilder.create();
	    	ListView view=(ListView)chndialog.findViewById(R.id.mylist);
	    	// What a row pick does is up to GxsOnItemClickListener, which receives this dialog,
	    	// the type, DevID and ZoneID.
	    	GxsOnItemClickListener CHN_listener=new GxsOnItemClickListener(mContext,chndialog,type,DevID,ZoneID);
	        view.setAdapter(listAdapter);
	        view.setOnItemClickListener(CHN_listener);
    		
	        // Called after the adapter is set and before the dialog is shown.
	        GetuiApplication.getTotalHeightofListView(view);
			chndialog.show();
				
		}
				
			
		
	}
	/**
	 * Reads the channel count from the "dev_id_"+DevID preferences under ONVIFONVIF_SIZE, then one
	 * name per index. For example, a count of 3 reads ONVIFCAM_NAME0, ONVIFCAM_NAME1 and
	 * ONVIFCAM_NAME2, while a count of 0 gives an empty list.
	 */
	public static ArrayList<String> getChannelName(Context mContext,String DevID)
	{
		ArrayList<String> infovalues=new ArrayList<String>();
		int i;
		int num=PreferenceUtil.readInt(mContext, "dev_id_"+DevID, "ONVIFONVIF_SIZE");
	  	for(i=0;i<num;i++){
	  		infovalues.add(SavePreference.readOneDevInfo(mContext,DevID,"ONVIFCAM_NAME"+i));
	  	}
		
		return infovalues;
	}
		/**
		 * Returns the device ID of the first entry only; a null or empty list gives "".
		 */
		public static String GetElcGSM_Bind_DevID(Context mContext,String ZoneID)
		{
			String bindDEVID = "";
			ArrayList<SmartHomeDevInfo> mmSmartHomeDevInfoList = GxsUtil.getELCGSMdevInfoes(mContext,ZoneID);
			if((mmSmartHomeDevInfoList!= null) && (mmSmartHomeDevInfoList.size() >= 1))
				{
				bindDEVID = mmSmartHomeDevInfoList.get(0).getDevID();
			}
			
			return bindDEVID;
		}
}
