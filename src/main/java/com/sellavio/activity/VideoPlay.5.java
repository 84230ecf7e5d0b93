package com.sellavio.activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvorix.lib360net.Data.EnvBuffer;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.agency.Agency;
import com.syvorix.lib360net.net.LibNet360;
import com.sellavio.adapter.CustomArrayAdapter;
import com.sellavio.bean.SmartcontrlInfo;
import com.sellavio.bean.TuneWheel;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.lib360.video.PlaySurfaceView;
import com.sellavio.smarthome.SmartActionUtil;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ShowSmartStateUtil;
import com.sellavio.util.ToastUtil;
import java.util.ArrayList;

/**
 * Full-screen live video screen for the device held in GetuiApplication.videoplay_DevInfo; the
 * talk button, the connection progress and the smart-device list all run through the shared
 * handler below.
 */
public class VideoPlay extends BaseActivity implements SoundPool.OnLoadCompleteListener {
	private PlaySurfaceView psurView = null;
	private LibNet360		ln360Instance = null;
	private Agency			agent = null;



	private FrameLayout FL_SDloading;//现在显示loading动画
	private FrameLayout FL_loading;
	private FrameLayout videoguideing;//显示引导遮罩层
	private FrameLayout FL_firstshowmove;//提示可以滑动视频
	private FrameLayout FL_show_Land;// 按住说话的 挡板
	private TextView TV_hold_to_spk;//按住说话的 挡板上的文字
	private TextView TV_hold_to_spk_land;
	private TuneWheel tuneWheel;
	private TuneWheel tuneWheel_land;
	private TextView tv_connection_progress;
	private TextView tv_infoconnet;
	
  
	private PowerManager.WakeLock   mWakeLock;
	PowerManager pm;
	private Context mContext;
	private String isfirst_Flag;
	private CustomArrayAdapter smartadapter;
	
	private boolean isgetholdtouchflag = false;//用来检测视频界面是否接收到一次按下，如果发现按下，松开不执行
	private int audioFlage = 2;//0 open audio, 1 closed audio, 2 initial state
	private int recordFlage = 0; //0 is false;1 is true
	private String correctDevID = "";
	private int correctDevType = 0;
	private int first_connect_progress;
	private boolean isfirstconnect = false;
	ArrayList<SmartcontrlInfo> smartcontrlInfos = new ArrayList<SmartcontrlInfo>();
	
	private int isanxinDEVconnect = GetuiApplication.is_have_ptz_flag;//为1时使用安芯设备的播放布局
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		mContext = this;
		isanxinDEVconnect = GetuiApplication.is_have_ptz_flag;
		// Checked before any field or view is set up: when it returns true the activity finishes
		// at once, so no later step in onCreate runs.
		if(GetuiApplication.gotowelcomeactivity(mContext)){
			finish();
			return;
		}
		GlobalArea.RTVPlayState = false;
		GlobalArea.setRTVPlayTime(0);

		agent = Agency.getMediator();
		// A negative video_playing_dev_type means no device type was chosen; the agent is then not
		// started and only an error is logged.
		if(agent != null && GetuiApplication.video_playing_dev_type >= 0){
			agent.start(GetuiApplication.video_playing_dev_type);
		}else {
			UtilYF.Log(UtilYF.SeriousError, "VideoPlay", UtilYF.getLineInfo() + "  xxx   "+ " GetuiApplication.video_playing_dev_type "+ GetuiApplication.video_playing_dev_type);
		}
		
		setContentView(R.layout.video_play2);
		
		pm = (PowerManager)getSystemService( Context.POWER_SERVICE );
		mWakeLock = pm.newWakeLock( PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
		
		// videoplay_DevInfo is read without a null check, so it must be set before this activity
		// is launched.
		correctDevID = GetuiApplication.videoplay_DevInfo.getDevID();
		correctDevType = GetuiApplication.videoplay_DevInfo.getType();
		
		findView();
		
		isfirst_Flag = PreferenceUtil.readString(mContext, "dev_login_", "isfirstvideoplay");
		// Both wheels share one listener, so a value change from the portrait wheel and from the
		// landscape wheel is handled the same way.
		tuneWheel.setValueChangeListener(ValueChangeListener);
		tuneWheel_land.setValueChangeListener(ValueChangeListener);
		init();
		
		initSoundPool();//初始化声音提示
		
        // This has to run after setContentView and findView, because it looks up the surface frame
        // by id.
        initVideoEnv();//初始化视频环境
		
		setmovevideosize();//设置播放视频窗口初始大小


		autoStartFunction();
		
		// When the stream was already connected before this screen opened, the connected-state
		// handling runs here directly, since no new connect event will arrive for it.
		if(GetuiApplication.isvideohadconnectflag && !isfirstconnect)
		{
			video_connect_success();    //如果视频连接成功，执行连接成功后的特定操作
		}

		
		
	}
	
	private void autoStartFunction(){
		

		GlobalArea.testGetTimeMill = System.currentTimeMillis();
		UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + " auto  start  audio play....");

		// After initVideoEnv sets audioFlage to 0 it is put back to 2 here, so capture() always
		// starts from the initial audio state.
		if(audioFlage == 0){
			audioFlage = 2;
		}

		capture();


		UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "2222222 auto  start  audio play....");
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyBroadCaster();
		try
		{
			psurView = null;
			GetuiApplication.crrect_chn = 0;
			GetuiApplication.daylist.clear();
			GetuiApplication.arealist.clear();
			GetuiApplication.isshowtimewheel = false;
			GetuiApplication.isvideohadconnectflag = false;
			// Messages 8 are re-posted every 2 s while issetflag stays true; they are cleared
			// here, together with all other handler messages, so no callback touches views after
			// the activity is gone.
			handler.removeMessages(8);
			handler.removeMessages(9);
			handler.removeMessages(10);
			GetuiApplication.issetflag = false;
			handler.removeCallbacksAndMessages(null);
		}catch(Exception e){}
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 1 starts talking and 2 stops it, 3 and 4 update the connection
			// progress, 5 hides the loading layers, 6 refreshes the wheels, 7 shows the one-time
			// swipe hint, 8 polls a smart-device action, 9 shows info and 10 handles a timeout.
			if(msg.what == 1)
			{
				ToastUtil.gxsLog("222", "收到按下说话msg1");
				isgetholdtouchflag = true;
				handlerCall();   //开启音频播放，关闭监听
			}else if(msg.what == 2)
			{
				ToastUtil.gxsLog("222", "收到松开结束msg2");
				handlerListenEx();//开启监听，关闭音频播放	
			}else if (msg.what == 3)
			{
				if(first_connect_progress != 100)
					tv_connection_progress.setText(first_connect_progress+"%");

			}else if (msg.what == 4)
			{
				// The progress is split into 30-point bands: 30–59 shows access_to_video, 60–89
				// shows connect_to_server and 90–119 shows trying_to_load. Below 30 the text stays
				// as it is.
				if(first_connect_progress/30 == 2)
				{
					tv_infoconnet.setText(getResources().getString(R.string.connect_to_server));
				}else if(first_connect_progress/30 == 1)
				{
					tv_infoconnet.setText(getResources().getString(R.string.access_to_video));
					
				}else if(first_connect_progress/30 == 3)
				{
					tv_infoconnet.setText(getResources().getString(R.string.trying_to_load));
				}
			}else if(msg.what == 5)
			{
				FrameLayout videoguideing = (FrameLayout) findViewById(R.id.videoguideing);
				videoguideing.setVisibility(View.INVISIBLE);
				FL_loading.setVisibility(View.INVISIBLE);
				FL_SDloading.setVisibility(View.INVISIBLE);
				setmovevideosize();
				control(true);
				
			}else if(msg.what == 6)
			{
				if(tuneWheel != null && tuneWheel_land != null)
				{
					tuneWheel.initViewParam(tuneWheel.getValue(), GetuiApplication.daylist,GetuiApplication.arealist);
					tuneWheel_land.initViewParam(tuneWheel_land.getValue(), GetuiApplication.daylist,GetuiApplication.arealist);
				}
			}else if(msg.what == 7)
			{
				// The swipe hint shows only when no stored flag was read. The written value stops
				// it from showing on later visits.
				if(isfirst_Flag == null || isfirst_Flag.equals(""))
				{
					isfirst_Flag = "ok";
					FL_firstshowmove.setVisibility(View.VISIBLE);
					PreferenceUtil.write(mContext, "dev_login_", "isfirstvideoplay", "YES");
				}

			}else if(msg.what == 8)
			{
				 Bundle bundle = msg.getData();  
				 String ZoneID = bundle.getString("ZoneID");
				 String ACTION = bundle.getString("ACTION");
				 ToastUtil.gxsLog("7777", "开始查询zid="+ZoneID +" ACTION="+ACTION);
				// While issetflag stays true the same ZoneID/ACTION query is posted again every
				// 2000 ms. Once the flag is cleared, message 14 is sent to videohandler2 so the
				// list refreshes.
				if(GetuiApplication.issetflag)
				{
					ShowSmartStateUtil.showSmartState(mContext,ZoneID , ACTION, handler);
					
					ToastUtil.gxsLog("7777", "延迟1s再刷");
					Message msg1 = new Message();
					Bundle b = new Bundle();
					b.putString("ZoneID", ZoneID);//发送区域ID
					b.putString("ACTION", ACTION);//再存一个已经操作的动作
					msg1.setData(b);
					msg1.what = 8;
					ToastUtil.gxsLog("7777", "制作一消息zid="+ZoneID +" ACTION="+ACTION);
					handler.sendMessageDelayed(msg1, 2000);
					
				}else{
					ToastUtil.gxsLog("7777", "发现设置成功，刷新界面");
					videohandler2.sendEmptyMessage(14);
				}
			}else if(msg.what == 9)
			{
				SmartActionUtil.showinfo(mContext,1);
			}else if(msg.what == 10)
			{
				GetuiApplication.sendbroadcast(BroadcastType.B_GetAllSmartDeviceInfo_REQ,
						BroadcastType.I_GetAllSmartDeviceInfo, "");
				GetuiApplication.issetflag = false;
				ToastUtil.toast(mContext, "Operation timed out");
			}else if(msg.what == 10)
			{
				ToastUtil.gxsLog("7777", "设置light值为当前值，刷新界面");
				 Bundle bundle = msg.getData();  
				 String ZoneID = bundle.getString("ZoneID");
				 String ACTION = bundle.getString("ACTION");
				 int position = bundle.getInt("position");
				 if(smartcontrlInfos.get(position).getZoneID().equals(ZoneID))
			     {
		    	   int value = smartcontrlInfos.get(position).getZoneopenstate();
		    	   if(ACTION.equals("LIGHT1OPEN"))
		    	   {
		    		   smartcontrlInfos.get(position).setZoneopenstate(value & 1);
		    		   
		    	   }else if(ACTION.equals("LIGHT1CLOSE"))
		    	   {
		    		   smartcontrlInfos.get(position).setZoneopenstate(value & 6);
		    	   }else if(ACTION.equals("LIGHT2OPEN"))
		    	   {
		    		   smartcontrlInfos.get(position).setZoneopenstate(value & 2);
		    	   }else if(ACTION.equals("LIGHT2CLOSE"))
		    	   {
		    		   smartcontrlInfos.get(position).setZoneopenstate(value & 5);
		    	   }else if(ACTION.equals("LIGHT3OPEN"))
		    	   {
		    		   smartcontrlInfos.get(position).setZoneopenstate(value & 4);
		    	   }else if(ACTION.equals("LIGHT3CLOSE"))
		    	   {
		    		   smartcontrlInfos.get(position).setZoneopenstate(value & 3);
		    	   }
			    	 smartadapter.notifyDataSetChanged();
			     }
			}
		}
	};
	
	private void registerBroadCaster()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_ReportVideoPlayState_REQ);
		intentFilter.addAction(BroadcastType.B_ControlDetector_RESP);
		intentFilter.addAction(BroadcastType.B_ReportVideoPlayState_RESP);
		intentFilter.addAction(BroadcastType.B_GetAllSmartDeviceInfo_RESP);
		intentFilter.addAction(BroadcastType.B_ReportBitrate_REQ);
		intentFilter.addAction(BroadcastType.B_SwitchVideoQuality_REQ);
		intentFilter.addAction(BroadcastType.B_TakePic_REQ);
		intentFilter.addAction(BroadcastType.B_InternetSwitchVideoQuality_REQ);
		intentFilter.addAction(BroadcastType.B_PlayBackControl_RESP);
		intentFilter.addAction(BroadcastType.B_ConnectSDStream_RESP);
		intentFilter.addAction(BroadcastType.B_SDStreamToRTStream_REQ);
		intentFilter.addAction(BroadcastType.B_AddRecRecordUpdate_REQ);
		intentFilter.addAction(BroadcastType.B_DelRecRecordUpdate_REQ);
		intentFilter.addAction(BroadcastType.B_SetParam_RESP);	
		intentFilter.addAction(BroadcastType.B_SDLinkDisconnected_REQ);
		intentFilter.addAction(BroadcastType.B_RecordFlieState_REQ); 
		intentFilter.addAction(BroadcastType.B_ReConnectRTVideo_REQ); 
		intentFilter.addAction(BroadcastType.B_RTVideoDisconnect_REQ);
		intentFilter.addAction(BroadcastType.B_ReportSDVideoPlayState_REQ);
		intentFilter.addAction(BroadcastType.B_CLOSE_VIDEOPLAY_RESP);
		intentFilter.addAction(BroadcastType.B_PTZControl_RESP);
		intentFilter.addAction(BroadcastType.B_PlayBackControl_REQ);	
		intentFilter.addAction(BroadcastType.B_SwtichAXV2Stream_REQ);	
		intentFilter.addAction(BroadcastType.B_TakePhotosSuccess_REQ);	
		registerReceiver(receiver, intentFilter);
		ToastUtil.gxsLog("bbb", "注册广播成功");
	}
	
	/**
	 * unregisterReceiver throws when the receiver was never registered, so that error is swallowed
	 * here.
	 */
	private void destroyBroadCaster()
	{
		if(receiver!=null){
			try
			{
				unregisterReceiver(receiver);
			}catch(Exception e){}
		}	
	}
	View.OnTouchListener mholdlistener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				TV_hold_to_spk.setText(getResources().getString(R.string.videoinfo3));
				TV_hold_to_spk_land.setText(getResources().getString(R.string.videoinfo3));
				// The landscape talk overlay is shown only when the orientation is not portrait.
				// Pending message 1 on videohandler2 is removed first so it cannot run against the
				// overlay.
				if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				{
					videohandler2.removeMessages(1);
					FL_show_Land.setVisibility(View.VISIBLE);
					FL_show_Land.requestLayout();
				}
				// Talking starts 100 ms after the press. The flag is cleared and only set when
				// message 1 actually runs, which is how a very short tap can be told apart from a
				// real hold.
				handler.removeMessages(1);//手指按下时，清空之前已发送的按下说话指令
				ToastUtil.gxsLog("222", "检测到手指按下，清空已发msg1");
				handler.sendEmptyMessageDelayed(1, 100);//等待100ms再开始说话
				ToastUtil.gxsLog("222", "发送msg1，延时1s");
				isgetholdtouchflag = false;
				ToastUtil.gxsLog("222", "isgetholdtouchflag=false");
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				TV_hold_to_spk.setText(getResources().getString(R.string.videoinfo2));
				TV_hold_to_spk_land.setText(getResources().getString(R.string.videoinfo2));
				ToastUtil.gxsLog("222", "检测到手指松开");
				// If message 1 already ran, talking is ended 50 ms later. If it did not run yet,
				// the pending start is simply cancelled, so a tap shorter than 100 ms never opens
				// talk.
				if(isgetholdtouchflag)
				{
					ToastUtil.gxsLog("222", "isgetholdtouchflag=true,代表之前已经收到了一次按下执行");
					handler.removeMessages(2);//清空之前已发送的松开结束指令
					ToastUtil.gxsLog("222", "清空已发msg2");
					handler.sendEmptyMessageDelayed(2, 50);//等待50ms之后关闭对讲，重开监听
					ToastUtil.gxsLog("222", "发送松开结束指令msg2，延时100ms");
				}else
				{
					ToastUtil.gxsLog("222", "isgetholdtouchflag=false,代表之前已经没有收到一次按下执行");
					handler.removeMessages(1);//清空尚未执行的按下说话指令
					ToastUtil.gxsLog("222", "清空按下说话指令msg1");
				}
				break;
			}
			// Returning false leaves the event unconsumed, so the view's own touch handling still
			// gets it.
			return false;
		}
	};
	private void initVideoEnv(){
		
		

		PlaySurfaceView.takePictrueDevIcon = false;//init  take picture  icon  invisible.

        EnvBuffer.initEnv();
		
		ln360Instance = LibNet360.getInstance();

		psurView = new PlaySurfaceView(getApplicationContext());
		
		FrameLayout Videoshow = null;
		// 0 picks the default player frame and 1 picks the anxin frame. Any other value leaves
		// Videoshow null, so the PlaySurfaceView created above is the one started.
		if(isanxinDEVconnect == 0)
		{
			Videoshow = (FrameLayout)findViewById(R.id.player_surface_frame);
		}else if(isanxinDEVconnect == 1)
		{
			Videoshow = (FrameLayout)findViewById(R.id.FL_player_surface_anxin);
		}
		
		if(Videoshow != null)
		{
			Videoshow.setVisibility(View.VISIBLE);
			// The PlaySurfaceView from the layout replaces the instance created above, and it must
			// be the frame's first child. If the frame is empty, psurView becomes null and only an
			// error is logged.
			psurView = (PlaySurfaceView)Videoshow.getChildAt(0);
			
			 
			 	audioFlage = 0;
				recordFlage = 0;
				
				GlobalArea.setSDPlayerTime(0);
			
		}
		
		if(psurView != null){
			psurView.startupPlayVideo();	
		}else{
			UtilYF.Log(UtilYF.SeriousError, "VideoPlay", UtilYF.getLineInfo() + "get playsurfaceview  is  error.");
		}
	
	}
	
	
}
