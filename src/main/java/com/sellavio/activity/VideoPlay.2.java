package com.sellavio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.bean.MyThread;
import com.sellavio.bean.TuneWheel;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.lib360.video.Ax2AVStreamMontor;
import com.sellavio.lib360.video.PlaySurfaceView;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.dalneTia.AllSmartDeviceList;

/**
 * Screen that plays a device's live video or SD-card playback and reacts to stream, playback,
 * recording, PTZ and accessory broadcasts through the receiver below.
 */
public class VideoPlay extends BaseActivity implements SoundPool.OnLoadCompleteListener {

	//*******************************************变量*****************************//
	// 播放数据的SurfaceView
	private PlaySurfaceView psurView = null;

	// 速度
	private TextView tv_downspeed;
	private TextView Text_network_speed_land;
	private String downkbs = "";

	private String isfirst_Flag;

	private Context mContext;

	private Button BTN_definition;
	private Button BTN_definition_land;
	private FrameLayout FL_SDloading;
	private FrameLayout FL_loading;
	private FrameLayout videoguideing;
	private RelativeLayout RL_goto_current_time;
	private RelativeLayout RL_goto_current_time_land;
	private RelativeLayout RL_holdtospk;
	private RelativeLayout RL_holdtospk_land;
	private RelativeLayout RL_show_inPlayback;
	private TextView tv_infoconnect;
	private TextView tv_infoconnet;
	private TuneWheel tuneWheel;
	private TuneWheel tuneWheel_land;

	private int recordFlage = 0;
	private boolean isINsdcardplayback = false;
	private boolean istouch = false;
	private boolean progress_out_flag = false;
	private boolean isfirstconnect = false;
	/**
	 * Read once when the activity is created, so later changes to
	 * GetuiApplication.is_have_ptz_flag do not reach this screen. Touch control is switched on or
	 * off only when the value is 1.
	 */
	private int isanxinDEVconnect = GetuiApplication.is_have_ptz_flag;
	
	
	//******************************************常规方法******************//
	// 广播接收
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String actionString = intent.getAction();
			String author = null;
			
			ToastUtil.gxsLog("bbb", "revice收到广播=" + actionString);
			if (actionString.equals(BroadcastType.B_ReportVideoPlayState_REQ)) {
				ToastUtil.gxsLog("bbb", "revice视频连接成功");

				// 首次进入时延迟3秒发送消息7
				 if(isfirst_Flag!=null && !isfirst_Flag.equals("")){
					 
				 }else {
					 handler.sendEmptyMessageDelayed(7, 3000);
				 }
				video_connect_success();

				//启用触摸控制
				if (isanxinDEVconnect==1) {
					setontouchlisten(true);
				}

				

			} else if (intent.getAction().equals(
					BroadcastType.B_ControlDetector_RESP)) {
				author = intent
						.getStringExtra(BroadcastType.I_ControlDetector);
				ToastUtil.gxsLog("7777", "收到控制反馈广播author=" + author);
				String tmpAuthor = GxsUtil.getSubString(author, 2);
				if (tmpAuthor.equals("YES")) {
					// A successful control reply clears isgetalldataflag and then requests the
					// full accessory list again.
					GetuiApplication.isgetalldataflag = false;
					GetuiApplication.sendbroadcast(
							BroadcastType.B_GetAllSmartDeviceInfo_REQ,
							BroadcastType.I_GetAllSmartDeviceInfo, "");
					ToastUtil.toast(mContext,
							getString(R.string.curtaininfo9));
				}
			} else if (actionString
					.equals(BroadcastType.B_ReportVideoPlayState_RESP)) {
				UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNVideoPlay", UtilYF.getLineInfo() + " "+ " B_ReportVideoPlayState_RESP  stop  video video exit playser....  ");
				// Teardown depends on the device's product generation. Generation 1 uses the AX2
				// path, and the link state is set to -1 before destroying it. Generation 2 uses
				// the normal path. Any other generation tears down only when the internet connect
				// mode is 5. In every case the mode is reset to -1 afterwards.
				int intflag = HHDeviceType.productGeneration(GetuiApplication.video_playing_dev_type);
				if  (intflag == 1) {
					Ax2AVStreamMontor.AX2StreamLinkState = -1;
					destroyAxV2AVEnv();
				}else if(intflag == 2) {
					destroyVideoEnv();
				}
				else if( 5 == GlobalArea.internetVideoConnectMode)
				{
	                destroyVideoEnv();
				}
				GlobalArea.internetVideoConnectMode = -1;
			} else if (actionString.equals(BroadcastType.B_TakePic_REQ)) {

			} else if (actionString.equals(BroadcastType.B_GetAllSmartDeviceInfo_RESP)) {
				author = intent
					.getStringExtra(BroadcastType.I_GetAllSmartDeviceInfo);
				ToastUtil.gxsLog("7777", "收到更新所有配件list。。。。。。。。。。。。。");
				if (author.equals("YES")) {
					
					// The worker thread that posts to videohandler2 is started only when at least
					// one accessory is listed.
					if(AllSmartDeviceList.getSmartDeviceInfoListLength() > 0)
						GetuiApplication.cachedThreadPool.execute(new MyThread(
								mContext, 8, videohandler2, 14));
					// While issetflag stays true, each YES reply triggers another request, this
					// time with isgetalldataflag set to true.
					if (GetuiApplication.issetflag) {
						GetuiApplication.isgetalldataflag = true;
						GetuiApplication.sendbroadcast(
								BroadcastType.B_GetAllSmartDeviceInfo_REQ,
								BroadcastType.I_GetAllSmartDeviceInfo, "");
						ToastUtil.gxsLog("7777",
								"继续请求所有配件信息list。。。。。。。。。。。。。");
					}
				}

			} else if (actionString.equals(BroadcastType.B_TakePhotosSuccess_REQ)) {
				String strSuccessFlag = intent.getStringExtra(BroadcastType.I_TakePhotosSuccess);
				if (strSuccessFlag.equals("YES")) {
					ToastUtil.toast(mContext, mContext.getResources()
							.getString(R.string.Take_photos_success));
				}else{
					ToastUtil.toast(mContext, mContext.getResources()
							.getString(R.string.Take_photos_failure));
				}
			} else if (actionString.equals(BroadcastType.B_ReportBitrate_REQ)) {
				downkbs = intent
						.getStringExtra(BroadcastType.I_ReportBitrate);
				tv_downspeed.setText(downkbs + "KB/s");
				Text_network_speed_land.setText(downkbs + "KB/s");

				// A bitrate report also counts as connection success once the global connected
				// flag is set, unless isfirstconnect is already true.
				if (GetuiApplication.isvideohadconnectflag) {
					if (isfirstconnect )
					{
						
					}else {
						ToastUtil.gxsLog("bbb", "speed里视频连接成功");
						video_connect_success();
						
						//启用触摸控制
						if (isanxinDEVconnect==1) {
							setontouchlisten(true);
						}
					}
				}
			} else if (intent.getAction().equals(BroadcastType.B_SwitchVideoQuality_REQ)) {
				
				UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNVideoPlay", UtilYF.getLineInfo() + "B_SwitchVideoQuality_REQ SSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSS");
				Bundle bd = intent.getExtras();
				 author = bd.getString(BroadcastType.I_SwitchVideoQuality);

				 
				 // The current stream is torn down before the player restarts. The new quality
				 // value is passed on as the connect argument.
				 destroyVideoEnvSwitch();
				 if (null != psurView) {
					 psurView.startupPlayVideo(); 
					 sendbroadcast(BroadcastType.B_ConnectDeviceStream_REQ,
								BroadcastType.I_ConnectDeviceStream, author);
						UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNVideoPlay", UtilYF.getLineInfo() + "B_SwitchVideoQuality_REQ I_ConnectDeviceStream " + author);
				 } else {
					 UtilYF.Log(UtilYF.SeriousError, "VideoPlay", UtilYF.getLineInfo() + " psurView  is null ");
				 }

				
				

			} else if (intent.getAction().equals(BroadcastType.B_InternetSwitchVideoQuality_REQ)) {
			
				// The player restarts and the internet stream is requested again, passing author,
				// which this branch does not read from the intent.
				destroyVideoEnvSwitch();
				if (null != psurView) {
					 psurView.startupPlayVideo(); 
				 sendbroadcast(BroadcastType.B_InternetConnectDeviceStream_REQ,
						BroadcastType.I_InternetConnectDeviceStream, author);
				UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "B_SwitchVideoQuality_REQ I_InternetConnectDeviceStream " + author);
				 } else {
					 UtilYF.Log(UtilYF.SeriousError, "VideoPlay", UtilYF.getLineInfo() + " psurView  is null ");
				 }
				
			} else if (intent.getAction().equals(BroadcastType.B_PlayBackControl_REQ)) {
				PlaySurfaceView.playBackTimeMills = System.currentTimeMillis();
				UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "PlaySurfaceView._playStatePlaySurfaceView._playStatePlaySurfaceView._playStatePlaySurfaceView._playState " + PlaySurfaceView._playState);
				
			}else if (intent.getAction().equals(BroadcastType.B_SwtichAXV2Stream_REQ)) {
				
				UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "2222222222222222222222222222 B_SwitchVideoQuality_REQ B_SwtichAXV2Stream_REQ " + GlobalArea.CONNECT);
				// The link state is set to -20 before the AX2 environment is destroyed, so this
				// switch can be told apart from a stop, which uses -1.
				Ax2AVStreamMontor.AX2StreamLinkState = -20;
				destroyAxV2AVEnv();
				// The stream is requested again only if the surface view still exists. Otherwise
				// the error is just logged.
				if (null != psurView) {
					 psurView.startupPlayVideo(); 
					 UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + " 2222222222222222  B_SwitchVideoQuality_REQ B_SwtichAXV2Stream_REQ " + GlobalArea.CONNECT);
					sendbroadcast(BroadcastType.B_AXV2GetStream_REQ,
							BroadcastType.I_AXV2GetStream, GlobalArea.CONNECT);
				 } else {
					 UtilYF.Log(UtilYF.SeriousError, "VideoPlay", UtilYF.getLineInfo() + " psurView  is null ");
				 }

			} else if (intent.getAction().equals(
					BroadcastType.B_AddRecRecordUpdate_REQ)) {
				ToastUtil.gxsLog("xxx", "接收设备新增录像文件列表");
				// The list updates run off the main thread. Message 6 is posted only after both
				// lists have been updated.
				GetuiApplication.cachedThreadPool.execute(new Runnable() {

					@Override
					public void run() {
						adddaylist();
						addarealist();
						handler.sendEmptyMessage(6);
					}
				});
	
			} else if (intent.getAction().equals(
					BroadcastType.B_DelRecRecordUpdate_REQ)) {
				ToastUtil.gxsLog("xxx", "接收设备删除录像文件列表");
				GetuiApplication.cachedThreadPool.execute(new Runnable() {

					@Override
					public void run() {
						deletearealist();
						handler.sendEmptyMessage(6);
					}
				});
	
			} else if (intent.getAction().equals(
					BroadcastType.B_PlayBackControl_RESP)) {
				
			
				

				// The buffer is cleared before the result is read, so it is cleared on success and
				// on failure alike.
				clearAVBuffer();
				
				
				author = intent.getStringExtra(BroadcastType.I_PlayBackControl);	
				// A missing or empty result is ignored, and the screen state stays unchanged.
				if(author==null||author.equals(""))
				{
					
				}
				else {
					// Only the first field decides success. Any value other than YES is handled as
					// a failed playback, and the time wheels go back to the current time.
					String tmpstr = GxsUtil.getSubString(author, 1);
					if (tmpstr.equals("YES")) {
						ToastUtil.gxsLog("wheel", "回放成功");
						
						//禁用触摸控制
						if (isanxinDEVconnect==1) {
							setontouchlisten(false);
						}

					} else {
						ToastUtil.toast(
								mContext,
								getResources()
								.getString(R.string.Playback_fail),
								1);
						ToastUtil.gxsLog("playrebackvideo", "回放失败");
						isINsdcardplayback = false;
						istouch = false;

						tv_time_show();
						FL_SDloading.setVisibility(View.INVISIBLE);
						stoproundtonormal();
						// Both the portrait and landscape wheels are reset together so that the
						// two orientations agree.
						tuneWheel.initViewParam(
								TuneWheel.getnowtime(GetuiApplication.daylist),
								GetuiApplication.daylist,
								GetuiApplication.arealist);
						tuneWheel_land.initViewParam(
								TuneWheel.getnowtime(GetuiApplication.daylist),
								GetuiApplication.daylist,
								GetuiApplication.arealist);
						ToastUtil.gxsLog("wheel", "SD卡回放已断开，时间轴回到默认系统时间");

					}
				}

			} else if (intent.getAction().equals(
					BroadcastType.B_ConnectSDStream_RESP)) {
				ToastUtil.toast(
						mContext,
						getResources().getString(
								R.string.playback_disconnected), 1);
				isINsdcardplayback = false;
				istouch = false;
				tv_time_show();
				FL_SDloading.setVisibility(View.INVISIBLE);
				stoproundtonormal();
				tuneWheel.initViewParam(
						TuneWheel.getnowtime(GetuiApplication.daylist),
						GetuiApplication.daylist,
						GetuiApplication.arealist);
				tuneWheel_land.initViewParam(
						TuneWheel.getnowtime(GetuiApplication.daylist),
						GetuiApplication.daylist,
						GetuiApplication.arealist);
				ToastUtil.gxsLog("wheel", "SD卡回放已断开，时间轴回到默认系统时间");

			} else if (intent.getAction().equals(
					BroadcastType.B_SDStreamToRTStream_REQ)) {
				// Switching back to live restores the quality and talk controls that playback had
				// disabled. Recording is stopped if it was running.
				isINsdcardplayback = false;
				tv_time_show();
				RL_show_inPlayback.setVisibility(View.GONE);
				tuneWheel.initViewParam(
						TuneWheel.getnowtime(GetuiApplication.daylist),
						GetuiApplication.daylist,
						GetuiApplication.arealist);
				tuneWheel_land.initViewParam(
						TuneWheel.getnowtime(GetuiApplication.daylist),
						GetuiApplication.daylist,
						GetuiApplication.arealist);
				ToastUtil.toast(mContext, getResources()
						.getString(R.string.Switch_live_broadcast));
				ToastUtil.gxsLog("wheel", "切换到直播，时间轴回到默认系统时间");
				
				RL_goto_current_time_land.setVisibility(View.INVISIBLE);
				RL_goto_current_time.setVisibility(View.INVISIBLE);
				BTN_definition_land.setEnabled(true);
				BTN_definition.setEnabled(true);
				BTN_definition_land.setTextColor(Color.parseColor("#09C0E1"));
				BTN_definition.setTextColor(Color.parseColor("#09C0E1"));
				RL_holdtospk_land.setEnabled(true);
				RL_holdtospk.setEnabled(true);
				FL_SDloading.setVisibility(View.INVISIBLE);
				stoproundtonormal();
				if (1 == recordFlage) {
					UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "B_RTVideoDisconnect_REQ  is stop record stream.");
					stopRecord();
					closerecordUI();
				}
				//启用触摸控制
				if (isanxinDEVconnect==1) {
					setontouchlisten(true);
				}

			} else if (intent.getAction().equals(
					BroadcastType.B_SDLinkDisconnected_REQ)) {
				ToastUtil.toast(mContext, getResources().getString(R.string.Video_connection_broken), 1);
				ToastUtil.gxsLog("wheel", "视频连接断开啦，时间轴无动作");
				control(false);
				
				if (1 == recordFlage) {
					UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "B_RTVideoDisconnect_REQ  is stop record stream.");
					stopRecord();
					closerecordUI();
				}
				//打开隐私关闭视频
				if (intent.getStringExtra(BroadcastType.I_SDLinkDisconnected).equals("1")) {
					ToastUtil.toast(mContext,mContext.getResources().getString(R.string.Privacy_mode), 1);
					out();
				}else {
					reconnect();
				}
					
			}else if (intent.getAction().equals(
					BroadcastType.B_CloseRecordAudio_REQ)) {
				if (1 == recordFlage) {
					UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "B_RTVideoDisconnect_REQ  is stop record stream.");
					stopRecord();
					closerecordUI();
				}
			}else if (intent.getAction().equals(
					BroadcastType.B_RecordFlieState_REQ)) {

				author = intent.getStringExtra(BroadcastType.I_RecordFlieState);
				// A null or non-YES state is reported as the second record message.
				if (author != null && author.equals("YES")) {
					ToastUtil.toast(mContext,getResources().getString(R.string.recordinfo1),Toast.LENGTH_SHORT);
				}else {
					ToastUtil.toast(mContext,getResources().getString(R.string.recordinfo2),Toast.LENGTH_SHORT);
				}
					
			}else if (intent.getAction().equals(
					BroadcastType.B_ReConnectRTVideo_REQ)) {

				author = intent.getStringExtra(BroadcastType.I_ReConnectRTVideo);
				if (author != null && author.equals("YES")) {
					// If the loading overlay is already visible, only its text is updated.
					// Otherwise the controls are hidden and the round loading indicator is
					// started.
					if (null != FL_loading && FL_loading.isShown()) {
						tv_infoconnet.setText(getResources().getString(R.string.In_buffer));
					}else {
						control(false);
						startround();
						
						//禁用触摸控制
						if (isanxinDEVconnect==1) {
							setontouchlisten(false);
						}
						
						
					}
				}
					
			} else if (intent.getAction().equals(
					BroadcastType.B_RTVideoDisconnect_REQ)) {
				if (1 == recordFlage) {
					UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "B_RTVideoDisconnect_REQ  is stop record stream.");
					stopRecord();
					closerecordUI();
					ToastUtil.gxsLog("playrebackvideo", "视频缓冲断开");
				}
				author = intent.getStringExtra(BroadcastType.I_RTVideoDisconnect);
				// The value "1" means privacy mode and closes the screen. Any other value hides
				// the loader and starts a reconnect.
				if (author != null && author.equals("1")) {
					ToastUtil.toast(mContext,mContext.getResources().getString(R.string.Privacy_mode), 1);
					out();
				}else {
					if (null != FL_loading && FL_loading.isShown()) {
						FL_loading.setVisibility(View.INVISIBLE);
					}
					control(false);
					
					reconnect();
					
					//禁用触摸控制
					if (isanxinDEVconnect==1) {
						setontouchlisten(false);
					}
					
				}
			} else if (intent.getAction().equals(
					BroadcastType.B_ReportSDVideoPlayState_REQ)) {

				author = intent.getStringExtra(BroadcastType.I_ReportSDVideoPlayState);
				if (author != null && author.equals("YES")) {
					ToastUtil.gxsLog("playrebackvideo", "SD卡视频回放成功");
		
					progress_out_flag = true;
					// Playback is confirmed, so the buffer text is set to 100%.
					tv_infoconnect.setText(getResources().getString(R.string.In_buffer)+100+"%");
					istouch = false;
					isINsdcardplayback = true;
					control(false);

					
					// Both wheels are placed at the device's real time, converted by
					// getSDallcerretDate, instead of at the phone's clock.
					tuneWheel.initViewParam(TuneWheel.getappointtime(GetuiApplication.daylist, GxsUtil.getSDallcerretDate(GlobalArea.getRealTime())),GetuiApplication.daylist,GetuiApplication.arealist);
					tuneWheel_land.initViewParam(TuneWheel.getappointtime(GetuiApplication.daylist, GxsUtil.getSDallcerretDate(GlobalArea.getRealTime())),GetuiApplication.daylist,GetuiApplication.arealist);
			
					videohandler2.sendEmptyMessage(12);
					RL_show_inPlayback.setVisibility(View.VISIBLE);
					FL_loading.setVisibility(View.VISIBLE);
					videoguideing.setVisibility(View.INVISIBLE);
					RL_goto_current_time_land.setVisibility(View.VISIBLE);
					RL_goto_current_time.setVisibility(View.VISIBLE);
					
					
					
					// A recording that is still running is stopped when playback begins.
					if (1 == recordFlage) {
						UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "B_SDLinkDisconnected_REQ  is stop record stream.");
						stopRecord();
						closerecordUI();
					}
					if (isanxinDEVconnect==1) {
						setontouchlisten(false);
					}

				}
			} else if (intent.getAction().equals(
					BroadcastType.B_CLOSE_VIDEOPLAY_RESP)) {
				// Order matters here. The frame is captured first, then the thread waits 180 ms,
				// then the player reports it has stopped, then the activity finishes. The sleep
				// runs on the thread that delivers the broadcast and blocks it for that time.
				capture();
				try {
					Thread.sleep(180);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}


				UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNVideoPlay", UtilYF.getLineInfo() + "lllllllllllllllllllll");
				sendbroadcast(BroadcastType.B_ReportVideoPlayState_RESP,
						BroadcastType.I_ReportVideoPlayState, "YES");
				
				finish();
				overridePendingTransition(0, R.anim.activity_down);
			} else if (intent.getAction()
					.equals(BroadcastType.B_PTZControl_RESP)) {
				// 云台控制反馈
				author = intent.getStringExtra(BroadcastType.I_PTZControl);
				// The reply is read by field: field 2 is the result, field 3 is an error flag, and
				// field 1 is the direction. A boundary message is shown only when the result is
				// YES and the flag is above 0.
				String tmpString = GxsUtil.getSubString(author, 2);
				if (tmpString.equals("YES")) {
					// 云台调整到边界
					String error_flag = GxsUtil.getSubString(author, 3);
					// A non-numeric flag or direction is swallowed here without any message.
					// Directions other than 1 to 4 show nothing.
					try {
						if (Integer.parseInt(error_flag) > 0) {
							int tmpOrientation = Integer.parseInt(GxsUtil
									.getSubString(author, 1));
							switch (tmpOrientation) {
							case 1:
								ToastUtil.toast(
										mContext,
										mContext.getResources().getString(
												R.string.orientation1));
								break;
							case 2:
								ToastUtil.toast(
										mContext,
										mContext.getResources().getString(
												R.string.orientation2));
								break;
							case 3:
								ToastUtil.toast(
										mContext,
										mContext.getResources().getString(
												R.string.orientation3));
								break;
							case 4:
								ToastUtil.toast(
										mContext,
										mContext.getResources().getString(
												R.string.orientation4));
								break;
							}

						}
					} catch (Exception e) {
					}
				}
			}

		}
	};




}
