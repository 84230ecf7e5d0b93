/*
 * Runs one device's video screen. It builds the player surface, keeps either a live stream or an
 * SD-card playback going, and turns timeline drags, button taps and swipes into broadcasts that
 * other components act on. Replies come back as broadcasts to the receiver field, which updates
 * shared flags such as isINsdcardplayback, istouch and progress_out_flag. Two main-thread Handlers
 * then redraw the UI from those flags. A background loop started in init posts message 6 to
 * videohandler2 once a second while GetuiApplication.isshowtimewheel is true, which keeps both
 * timeline wheels and the clock label following the stream. Much of the state lives in static
 * fields of GetuiApplication, GlobalArea and PlaySurfaceView, and onDestroy clears the parts of it
 * this screen fills.
 */
package com.sellavio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool.OnLoadCompleteListener;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.d360.sdSession.D360SDPlaybackList;
import com.dalneTia.AllSmartDeviceList;
import com.prisaTor.PrisaTor;
import com.rensaVan.D360SynControl;
import com.sellavio.adapter.CustomArrayAdapter;
import com.sellavio.adapter.HorizontalListView;
import com.sellavio.bean.AllDevType;
import com.sellavio.bean.DateInfo;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.MyThread;
import com.sellavio.bean.SmartcontrlInfo;
import com.sellavio.bean.TuneWheel;
import com.sellavio.common.AX2MULSetInfo;
import com.sellavio.common.AxV2GetStream;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.D360SDSessionInfo;
import com.sellavio.common.FileUtil;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.common.OneDayRecordInfo;
import com.sellavio.common.RecorListInfo;
import com.sellavio.data.DatabaseService;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.lib360.video.Ax2AVStreamMontor;
import com.sellavio.lib360.video.HandlerSystemEnv;
import com.sellavio.lib360.video.PlaySurfaceView;
import com.sellavio.mb.core.audio.D360RecordListenAudioList;
import com.sellavio.smarthome.SmartActionUtil;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsSmartUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.RippleView;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ShowSmartStateUtil;
import com.sellavio.util.StaticData;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.syvorix.lib360net.Data.EnvBuffer;
import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.agency.Agency;
import com.syvorix.lib360net.net.HandlerVideo;
import com.syvorix.lib360net.net.LibNet360;
import com.syvorix.lib360net.net.NetBufferList;
import com.syvorix.lib360net.videoUtil.D360AudioBufferList;
import com.umeng.analytics.MobclickAgent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * SoundPool loads samples asynchronously, so a sound played before onLoadComplete reports it may
 * stay silent; soundID1 is only usable after that callback.
 *
 * Screen that plays a device's live video or SD-card playback and reacts to stream, playback,
 * recording, PTZ and accessory broadcasts through the receiver below.
 *
 * Video playback activity: timeline wheel and click handling for the playback controls
 * (listening, definition, recording, snapshots, returning to live view, and returning
 * to portrait orientation).
 *
 * Full-screen live video screen for the device held in GetuiApplication.videoplay_DevInfo; the
 * talk button, the connection progress and the smart-device list all run through the shared
 * handler below.
 *
 * 视频直播类
 *
 * Player screen that swaps between a portrait layout and a landscape full-screen layout. The
 * layout for each orientation depends on isanxinDEVconnect: 0 uses player_surface_frame inside
 * horizontalScrollView, and 1 uses FL_player_surface_anxin inside LL_videoplay_anxin.
 *
 * 视频播放界
 *
 * @ClassName VideoPlay
 * @Description 视频播放类
 */
public class VideoPlay extends BaseActivity implements SoundPool.OnLoadCompleteListener {
	protected static final String TAG2 = "CallVideoPlay";
	protected static final String TAG = "VideoPlay";

	private RelativeLayout RL_takepic;//截屏
	private TextView tv_time;
	private ImageView btn_listen;
	private ImageView btn_listen_land;

	private ImageView ImageBtn_record;//只用设置按钮背景
	private ImageView ImageBtn_record_land;//只用设置按钮背景
	private RelativeLayout RL_record;//录像
	private RelativeLayout RL_record_land;

	private ImageView ImageBtn_takepic;//只用控制按钮背景

    private LinearLayout LL_videoplay;//手势左右上下用的总布局
	private RelativeLayout RL_title_bar;
	private TitleBarView mTitleBarView;
	private Button BTN_definition; // 视频清晰模式标识
	private Button BTN_definition_land; // 横屏视频清晰模式标识

	private RelativeLayout RL_takepic_land;
	private RelativeLayout RL_Btn_listen;
	private RelativeLayout RL_control_bar_land;
	private RelativeLayout RL_title_bar_land;
	private RippleView BTN_no_full_screen_land;

	private ImageView ImageBtn_takepic_land;//只用控制按钮背景
	private FrameLayout FL_show_Land;// 按住说话的 挡板

	private LinearLayout LL_loading;
	private FrameLayout FL_loading;
	private ImageView img_round;

	private FrameLayout FL_takepic_Animation;
	private ImageView img_animation;

	private TextView tv_connection_progress;

	private Context mContext;

	private FrameLayout player_surface_frame;
	private PlaySurfaceView videoplayer_surface;

	//*******************************************变量*****************************//
	// 播放数据的SurfaceView
	private PlaySurfaceView psurView = null;// 视频控件SurfaceView
	private LibNet360 ln360Instance = null;
	private Agency agent = null;
	/**
	 * Completion flag for the stop-stream worker thread. destroyVideoEnv and destroyVideoEnvSwitch
	 * set it false, then start a thread that sets it true once New360LANStopStream returns, and
	 * poll it for up to one second.
	 */
	private boolean stopSteamState = false;
	private boolean Doubleflag = false;
	private boolean isgetholdtouchflag = false;//用来检测视频界面是否接收到一次按下，如果发现按下，松开不执行
	/**
	 * User listen preference, flipped by btn_setBackgroundResource on every tap of a listen
	 * button; true shows btn_voice1. handlerListenEx restores listening after a talk only while
	 * this is true, so a user who muted before talking stays muted.
	 */
	private boolean listernflag = true;
	/**
	 * Transitions: initVideoEnv sets 0 once the surface frame is found, and autoStartFunction
	 * turns 0 into 2. handlerCall moves 2 to 1 while the talk button is held, and handlerListenEx
	 * moves 1 back to 2. handlerListen acts only in state 2.
	 */
	private int audioFlage = 2;//0 open audio, 1 closed audio, 2 initial state
	/**
	 * Whether listening is currently muted through the Agency mediator. handlerListen toggles it,
	 * handlerCall sets it before talking, and handlerListenEx clears it when it restores
	 * listening.
	 */
	private boolean muteListen = false;

	/**
	 * Last bitrate text from a B_ReportBitrate_REQ broadcast, shown with a KB/s suffix in both
	 * speed labels.
	 */
	private String downkbs = "";
	// 速度
	private TextView tv_downspeed;
	private TextView Text_network_speed_land;
    private RippleView BTN_back;// 返回键
	//0流畅  1高清
	private int ModeFlage=0;//判断当前连接的设备是门铃设备还是普通摄像机设备，0是摄像机设备，1是门铃设备

	private RelativeLayout  Rl_smartcontrol;//对讲
	private TextView tv_smartcontrol;
	private FrameLayout fl_smartcontrol;
	private CustomArrayAdapter smartadapter;
	private LinearLayout LL_videoplay_anxin;
	private TextView tv_smartnothing;
	private TuneWheel tuneWheel;
	private TextView tv_infoconnet;

	private TuneWheel tuneWheel_land;
	private TextView TV_hold_to_spk, TV_hold_to_spk_land;

	private RelativeLayout RL_holdtospk;
	private RelativeLayout RL_holdtospk_land;

	/**
	 * Power service, used only to create mWakeLock in onCreate.
	 */
	PowerManager pm;

	private ImageView Image_devshow;
	private TextView tv_infoconnect;
	private ImageView img_icon_refresh;
	private RelativeLayout RL_show_speed;
	private TextView tv_mode;
	private RelativeLayout RL_tab_lay;
	private FrameLayout FL_player_surface_anxin;
	private ImageView ImageView_smartcontrol;

	private HorizontalListView horizontallistview1;

	private GestureDetector mGestureDetector;
	private FrameLayout FL_SDloading;//现在显示loading动画

	private RelativeLayout RL_show_inPlayback;
	private DatabaseService UserDBservice; // 数据库操作方法定义

	private Chronometer timer;// 记录时间
    // 竖屏控制布局
	private RelativeLayout RL_CONTROL_V;
	private RelativeLayout rl_record_time;
	private RelativeLayout RL_tv_time;

	private String correctDevID = "";// 当前链接的设备
	private int correctDevType = 0;

	private boolean isINsdcardplayback=false;// false in realtime mode

	private RelativeLayout RL_goto_current_time;
	private RelativeLayout RL_goto_current_time_land;
	/**
	 * Counts message-6 ticks of videohandler2, one per second. On the tenth tick it resets to 0
	 * and the playback wheels are re-synced. Wheel touches and value changes zero it, so the
	 * re-sync waits ten quiet ticks after the last drag.
	 */
	private int wheelcount = 0;
	/**
	 * True while the user is dragging a wheel. personbegintouch sets it, and it is cleared when
	 * message 7, a playback reply or a return to live decides where to play. While it is true,
	 * message 6 leaves the wheels and the time label alone.
	 */
	private boolean istouch = false;
	/**
	 * Set when B_ReportSDVideoPlayState_REQ reports playback running, and cleared by startround.
	 * It ends the startround progress loop and, together with isINsdcardplayback, decides whether
	 * the go-to-now buttons show.
	 */
	private boolean progress_out_flag = false;

	private PowerManager.WakeLock mWakeLock;
	/**
	 * True while the tap-to-reconnect overlay is up. Message 13 stops writing buffer percentages
	 * while it is set. stopround, stoproundtonormal and a tap on the refresh icon clear it.
	 */
	private boolean reconnectflag = false;
	/**
	 * Guards the leave sequence (capture, a 180 ms pause, then B_ReportVideoPlayState_RESP) so it
	 * runs at most once, whichever of the title back button, the back key or out() comes first.
	 */
	private boolean isback = false;
	private SoundPool soundPool;
	/**
	 * Reassigned on every snapshot tap with a fresh load of the shutter sample. onLoadComplete
	 * plays a loaded sample only when its id equals the latest value here.
	 */
	private int soundID1;
	/**
	 * Touch-down coordinates kept by the setontouchlisten listener; the release position minus
	 * these gives the swipe vector.
	 */
	private float last_x;
	private float last_y;
	private HorizontalScrollView horizontalScrollView;
	/**
	 * Set by video_connect_success and never cleared in this class. It lets message 6 start
	 * following the live clock, and it stops the bitrate branch from running the connect-success
	 * steps again.
	 */
	private boolean isfirstconnect = false;
	/**
	 * Preference value read in onCreate; null or empty means the swipe hint has not been shown
	 * yet. Message 7 of handler sets it to ok after showing the hint.
	 */
	private String isfirst_Flag;

	/**
	 * Fake first-connection percentage, advanced by firstconnect's pool thread and forced to 100
	 * by video_connect_success. That also ends the loop, which runs only while the value is at
	 * most 94.
	 */
	private int first_connect_progress;
	private FrameLayout FL_firstshowmove;//提示可以滑动视频
	private FrameLayout videoguideing;//显示引导遮罩层
    private int issetOrientation = 0; // 设置的方向 1：竖屏
	/**
	 * Backing list of smartadapter. Message 14 of videohandler2 clears and refills it, while item
	 * clicks change entries in place.
	 */
	ArrayList<SmartcontrlInfo> smartcontrlInfos = new ArrayList<SmartcontrlInfo>();
	// 高清时 在点云台是否需要停止视频 标记
	/**
	 * The static flag is copied into this int once, when the activity is constructed; later
	 * changes to GetuiApplication.is_have_ptz_flag are not seen here.
	 *
	 * Read once when the activity is created, so later changes to
	 * GetuiApplication.is_have_ptz_flag do not reach this screen. Touch control is switched on or
	 * off only when the value is 1.
	 *
     * Read once when the activity is constructed; later changes to the application flag are not
     * seen here.
	 *
     * Read once when the activity is built, so a later change to the shared flag does not switch
     * the layout of a screen that is already open. 0 shows the scrolling tab row and 1 the
     * alternate layout; any other value leaves both as the layout file set them.
	 */
	private int isanxinDEVconnect = GetuiApplication.is_have_ptz_flag;//为1时使用安芯设备的播放布局
	/**
	 * Buffering percentage for the SD loading text. startround sets 10 and a pool thread raises it
	 * to 85; reconnect sets 100, which ends that loop.
	 */
	private int progress;

	private int recordFlage = 0; //0 is false;1 is true
	
	
	//******************************************常规方法******************//
	// 广播接收
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		// Runs on the main thread, because registerReceiver is given no handler, so branches touch
		// views directly and any sleep here blocks the UI. Actions are matched one after another.
		// The playback, disconnect and switch branches keep isINsdcardplayback, istouch and the
		// two wheels consistent, so the per-second message 6 then draws the right state.
		@Override
		public void onReceive(Context context, Intent intent) {

			String actionString = intent.getAction();
			// Holds the string extra of whichever branch reads one; branches that do not assign it
			// leave it null.
			String author = null;
			
			ToastUtil.gxsLog("bbb", "revice收到广播=" + actionString);
			if (actionString.equals(BroadcastType.B_ReportVideoPlayState_REQ)) {
				ToastUtil.gxsLog("bbb", "revice视频连接成功");

				// 首次进入时延迟3秒发送消息7
				 if(isfirst_Flag!=null && !isfirst_Flag.equals("")){
					 
				 }else {
					 // Message 7 of handler writes the preference as it shows the hint, so the 3 s
					 // delayed hint appears on one launch only.
					 handler.sendEmptyMessageDelayed(7, 3000);
				 }
				// Runs the connect-success steps. Afterwards isfirstconnect is true, so the
				// bitrate branch below will not repeat them.
				video_connect_success();

				//启用触摸控制
				if (isanxinDEVconnect==1) {
					// Swipe-to-PTZ is attached only for the alternate layout (isanxinDEVconnect
					// 1). The playback, reconnect and disconnect branches detach it again.
					setontouchlisten(true);
				}

				

			} else if (intent.getAction().equals(
					BroadcastType.B_ControlDetector_RESP)) {
				// The reply is split with GxsUtil.getSubString. Field 2 equal to YES means the
				// detector control was accepted, and then the full accessory list is requested
				// again with isgetalldataflag cleared.
				author = intent
						.getStringExtra(BroadcastType.I_ControlDetector);
				ToastUtil.gxsLog("7777", "收到控制反馈广播author=" + author);
				String tmpAuthor = GxsUtil.getSubString(author, 2);
				if (tmpAuthor.equals("YES")) {
					GetuiApplication.isgetalldataflag = false;
					GetuiApplication.sendbroadcast(
							BroadcastType.B_GetAllSmartDeviceInfo_REQ,
							BroadcastType.I_GetAllSmartDeviceInfo, "");
					ToastUtil.toast(mContext,
							getString(R.string.curtaininfo9));
				}
			} else if (actionString
					.equals(BroadcastType.B_ReportVideoPlayState_RESP)) {
				// Teardown depends on the product generation of the playing type. Generation 1
				// sets the AX2 link state to -1 and tears that stream down. Generation 2 stops the
				// LibNet360 stream. Any other type is stopped the same way only when the internet
				// connect mode is 5. The mode is reset to -1 in every case.
				UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNVideoPlay", UtilYF.getLineInfo() + " "+ " B_ReportVideoPlayState_RESP  stop  video video exit playser....  ");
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
				// On YES, MyThread task 8 is queued only when the accessory list is non-empty, and
				// it posts message 14 back to videohandler2. While an accessory action is pending
				// (issetflag), the full list is requested again with isgetalldataflag set.
				if (author.equals("YES")) {
					
					if(AllSmartDeviceList.getSmartDeviceInfoListLength() > 0)
						GetuiApplication.cachedThreadPool.execute(new MyThread(
								mContext, 8, videohandler2, 14));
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
				// The bitrate report doubles as a connection signal. If
				// GetuiApplication.isvideohadconnectflag is set before this screen has handled a
				// success, the connect-success steps run here.
				downkbs = intent
						.getStringExtra(BroadcastType.I_ReportBitrate);
				tv_downspeed.setText(downkbs + "KB/s");
				Text_network_speed_land.setText(downkbs + "KB/s");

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

				 
				 // The old stream and surface are torn down first; then the surface is restarted,
				 // and the I_SwitchVideoQuality payload is forwarded unchanged as
				 // B_ConnectDeviceStream_REQ. Nothing is forwarded when psurView is null.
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
			
				// Same order as the LAN switch above, but the stream request goes out as
				// B_InternetConnectDeviceStream_REQ. SDHDconnect, which sends this action, stores
				// the new settings with GetuiApplication.setInternetSetInfo before sending it.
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
				// Only stamps the current time into PlaySurfaceView.playBackTimeMills.
				// playrebackvideo sends this same action, so the stamp marks each playback
				// request.
				PlaySurfaceView.playBackTimeMills = System.currentTimeMillis();
				UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "PlaySurfaceView._playStatePlaySurfaceView._playStatePlaySurfaceView._playStatePlaySurfaceView._playState " + PlaySurfaceView._playState);
				
			}else if (intent.getAction().equals(BroadcastType.B_SwtichAXV2Stream_REQ)) {
				
				UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "2222222222222222222222222222 B_SwitchVideoQuality_REQ B_SwtichAXV2Stream_REQ " + GlobalArea.CONNECT);
				// The link state is set to -20 here, where the exit path above uses -1, before the
				// AX2 stream is stopped. The new stream is then requested with GlobalArea.CONNECT,
				// using the settings send2HDSDcontrol stored with GlobalArea.setAxV2GetStream.
				Ax2AVStreamMontor.AX2StreamLinkState = -20;
				destroyAxV2AVEnv();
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
				// The list updates run on the main thread, which draws the wheels from these lists.
				// Message 6 is posted only after both lists have been updated.
				handler.post(new Runnable() {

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
				// Only the area list is trimmed on delete, and the day list keeps its days.
				// handler message 6 then re-initialises both wheels at their current values with
				// the updated lists.
				handler.post(new Runnable() {

					@Override
					public void run() {
						deletearealist();
						handler.sendEmptyMessage(6);
					}
				});
	
			} else if (intent.getAction().equals(
					BroadcastType.B_PlayBackControl_RESP)) {
				
			
				

				// The shared network, listen, audio and record buffers are emptied on every
				// playback reply, before the reply is parsed, whether it reports success or
				// failure.
				clearAVBuffer();
				
				
				author = intent.getStringExtra(BroadcastType.I_PlayBackControl);	
				if(author==null||author.equals(""))
				{
					
				}
				else {
					// Field 1 of the reply decides. YES keeps the playback state and only detaches
					// swipe PTZ. Anything else reverts the screen to live state, the same reset
					// used when the playback link drops below.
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
						// Both wheels go back to the current time, so the portrait and landscape
						// views agree after a rotation.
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
				// The playback link dropped. The screen returns to live state without sending any
				// new request; no stream is reconnected from this branch.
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
				// Return to live. Besides resetting the wheels, it hides the playback badge and
				// the go-to-now buttons, re-enables definition and talk, and ends any running
				// recording.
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
				// Controls are disabled first. The extra "1" means privacy mode and closes the
				// screen; any other value shows the tap-to-reconnect overlay.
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

				// A missing extra counts as failure and shows recordinfo2.
				author = intent.getStringExtra(BroadcastType.I_RecordFlieState);
				if (author != null && author.equals("YES")) {
					ToastUtil.toast(mContext,getResources().getString(R.string.recordinfo1),Toast.LENGTH_SHORT);
				}else {
					ToastUtil.toast(mContext,getResources().getString(R.string.recordinfo2),Toast.LENGTH_SHORT);
				}
					
			}else if (intent.getAction().equals(
					BroadcastType.B_ReConnectRTVideo_REQ)) {

				// While the first-connect overlay is still showing, only its text changes to
				// buffering. Otherwise the controls are locked and the buffering spinner with its
				// fake progress starts. A missing or non-YES extra is ignored.
				author = intent.getStringExtra(BroadcastType.I_ReConnectRTVideo);
				if (author != null && author.equals("YES")) {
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
				// A running recording is stopped before anything else. Extra "1" means privacy
				// mode and leaves the screen. Otherwise the first-connect overlay is hidden and
				// the reconnect overlay is shown in its place.
				if (1 == recordFlage) {
					UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "B_RTVideoDisconnect_REQ  is stop record stream.");
					stopRecord();
					closerecordUI();
					ToastUtil.gxsLog("playrebackvideo", "视频缓冲断开");
				}
				author = intent.getStringExtra(BroadcastType.I_RTVideoDisconnect);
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
				// Playback is running. progress_out_flag ends the fake progress and arms the
				// go-to-now buttons, the wheels jump to the playback position from
				// GlobalArea.getRealTime, and message 12 hides the spinner. Definition and talk
				// stay disabled, because message 12 re-enables controls only outside playback.
				if (author != null && author.equals("YES")) {
					ToastUtil.gxsLog("playrebackvideo", "SD卡视频回放成功");
		
					progress_out_flag = true;
					tv_infoconnect.setText(getResources().getString(R.string.In_buffer)+100+"%");
					istouch = false;
					isINsdcardplayback = true;
					control(false);

					
					tuneWheel.initViewParam(TuneWheel.getappointtime(GetuiApplication.daylist, GxsUtil.getSDallcerretDate(GlobalArea.getRealTime())),GetuiApplication.daylist,GetuiApplication.arealist);
					tuneWheel_land.initViewParam(TuneWheel.getappointtime(GetuiApplication.daylist, GxsUtil.getSDallcerretDate(GlobalArea.getRealTime())),GetuiApplication.daylist,GetuiApplication.arealist);
			
					videohandler2.sendEmptyMessage(12);
					RL_show_inPlayback.setVisibility(View.VISIBLE);
					FL_loading.setVisibility(View.VISIBLE);
					videoguideing.setVisibility(View.INVISIBLE);
					RL_goto_current_time_land.setVisibility(View.VISIBLE);
					RL_goto_current_time.setVisibility(View.VISIBLE);
					
					
					
					// A recording still running is stopped once the playback has started.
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
				// capture() only starts a thread. The 180 ms pause blocks the main thread between
				// starting that thread and reporting the exit; the back key, the title back button
				// and out() use the same sequence.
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
				// Field 2 equal to YES plus a positive field 3 means the camera hit a limit, and
				// field 1 (1 to 4) picks the limit message. Non-numeric fields throw inside the
				// try and are ignored, as are directions outside 1 to 4.
				String tmpString = GxsUtil.getSubString(author, 2);
				if (tmpString.equals("YES")) {
					// 云台调整到边界
					String error_flag = GxsUtil.getSubString(author, 3);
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
    /**
     * True while the smart-control panel replaces the control bar. setmovevideosize reads it to
     * swap the panel and the bars after a rotation.
     */
    private boolean ischeckflag = false;

    /**
     * One listener object serves both wheels, so its callbacks cannot tell which wheel moved.
     * Messages 5 and 7 pick the landscape wheel when FL_show_Land is showing.
     */
    TuneWheel.OnValueChangeListener ValueChangeListener = new TuneWheel.OnValueChangeListener() {

        @Override
        public void onValueChange(float currentValue) {
            // Each value change posts message 5, which copies the wheel time into the labels while
            // istouch is set. Zeroing wheelcount keeps the ten-tick re-sync from pulling the wheel
            // back mid-drag.
            videohandler2.sendEmptyMessage(5); // 我这是一直刷新数据
            wheelcount = 0;
        }

        @Override
        public void onValueChange(String areatime) {
        }

        @Override
        public void personbegintouch(float currentValue) {
            // Starting a drag sets istouch, which stops message 6 from re-centring the wheels. It
            // also removes a pending message 1 so the landscape controls stay visible during the
            // drag; in landscape they are shown if they were hidden.
            wheelcount = 0;
            istouch = true; // 开始触摸
            videohandler2.removeMessages(1);
            if ((getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT))
                if (!FL_show_Land.isShown()) {
                    FL_show_Land.setVisibility(View.VISIBLE); // 开始
                    FL_show_Land.requestLayout();
                }

        }

        @Override
        public void personMoveChange(float currentValue) {
            // Debounce: every move cancels the pending message 7 and re-posts it 1500 ms later, so
            // the seek decision runs once, 1.5 s after the last move. Example: moves at 0, 400 and
            // 900 ms give one message 7 at 2400 ms.
            wheelcount = 0;
            videohandler2.removeMessages(7);
            videohandler2.sendEmptyMessageDelayed(7, 1500);
        }
    };

    // click事件
    private View.OnClickListener listener1 = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            // One listener serves the portrait and landscape versions of each control, paired as
            // fall-through cases.
            switch (v.getId())
            {
                // 音频输出
                case R.id.RL_Btn_listen://音频输出//横屏
                case R.id.btn_listen_land:
                    UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "audio input ."); // 日志
                    // The icon and listernflag flip on every tap, while handlerListen changes the
                    // audio only when audioFlage is 2, meaning no talk is in progress.
                    btn_setBackgroundResource(); // 按钮背景布局
                    handlerListen();
                    break;

                //定义
                case R.id.BTN_definition://定义
                case R.id.BTN_definition_land:
                    UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "audio input ."); // 日志
                    // handlerMode flips between the fluent and HD streams and starts the buffering
                    // spinner through message 11.
                    handlerMode();
                    break;

                case R.id.FL_firstshowmove:
                    FL_firstshowmove.setVisibility(View.GONE);
                    break;
                // 视讯记录
                case R.id.RL_record://视讯记录//横屏
                case R.id.RL_record_land:
                    UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "view_record ."); // 日志
                    Toastrecordsupport();
                    break;
                // 拍照
                case R.id.RL_takepic://拍照//横屏
                case R.id.RL_takepic_land:
                    // The flash frame covers the video until the gradually animation ends. The
                    // shutter sample is loaded again on each tap, and onLoadComplete plays it once
                    // SoundPool reports it loaded.
                    FL_takepic_Animation.setVisibility(View.VISIBLE);
                    soundID1 = soundPool.load(mContext, R.raw.sound2, 1);

                    Animation animation = AnimationUtils.loadAnimation(
                            mContext, R.anim.gradually); // 动画
                    animation
                            .setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(
                                        Animation animation) {
                                    img_animation.clearAnimation();
                                    FL_takepic_Animation
                                            .setVisibility(View.INVISIBLE);
                                }
                            });
                    img_animation.startAnimation(animation);
                    UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "view_take_pic ."); // 日志
                    // The snapshot is requested only by raising PlaySurfaceView.takePictrueLock,
                    // and only with external storage mounted. Otherwise CheckExternStorage shows a
                    // toast, while the flash animation still plays.
                    if (CheckExternStorage()) {
                        PlaySurfaceView.takePictrueLock = true;
                    }
                    break;
                // 现在
                case R.id.RL_goto_current_time://现在///横屏
                case R.id.RL_goto_current_time_land:
                    // 回放中且未在连接时，接着上一个录像文件的结束时间播放；否则重新连接直播
                    if (!isINsdcardplayback || tv_infoconnect.isShown()) {
                        connect_video_again(false, GxsUtil.getnowdate()); // 直播
                    } else {

                        // With an empty area list no resume request is sent, but the state below
                        // is still reset.
                        if(GetuiApplication.arealist.size() != 0) {
                            playrebackvideo(GxsUtil.getPreTime(GetuiApplication.arealist.get(
                                    GetuiApplication.arealist.size() - 1).getCurrentDate() + " " +
                                    GetuiApplication.arealist.get(
                                            GetuiApplication.arealist.size() - 1).getEndTime(),
                                    "50000")); // 接着上一个文件
                        }
                    }
                    // Whichever branch ran, the screen is put into live state at once: flags
                    // cleared, go-to-now buttons hidden, and both wheels set to the current time
                    // from the same string.
                    isINsdcardplayback = false;
                    istouch = false;

                    tv_time_show();
                    RL_goto_current_time_land.setVisibility(View.INVISIBLE);
                    RL_goto_current_time.setVisibility(View.INVISIBLE);

                    String timeString = TuneWheel.getnowtime(GetuiApplication.daylist);
                    tuneWheel_land.initViewParam(timeString, GetuiApplication.daylist,
                                GetuiApplication.arealist);
                    tuneWheel.initViewParam(timeString, GetuiApplication.daylist,
                                GetuiApplication.arealist);
                    ToastUtil.gxsLog("wheel","点击回直播，时间轴 转至默认系统当前时间");
                    break;
                // 返回
                case R.id.BTN_back://返回//横屏
                case R.id.BTN_no_full_screen_land:
                    // Only leaves landscape; in portrait this button does nothing. The portrait
                    // request triggers onConfigurationChanged, which restores the portrait layout.
                    // Layout 0 also drops its gesture listener, so taps stop toggling the
                    // landscape controls.
                    if ((getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        issetOrientation = 1;
                        if (isanxinDEVconnect == 0) {
                            LL_videoplay.setOnTouchListener(null);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
   private TextView tv_wheel_time_land;   
	/**
	 * Main-thread handler for the timeline and overlays. Message 1 hides the landscape controls
	 * outside playback and 2 shows them for 3 s. Message 5 shows the dragged time, 6 is the
	 * per-second tick and 7 runs the seek after a drag. Message 10 clears the time label, 11 and
	 * 12 start and stop the buffering spinner, 13 writes the buffering percentage, and 14 rebuilds
	 * the accessory list.
	 */
	private Handler videohandler2 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			if (msg.what == 1) {
				// The auto-hide is skipped during playback, so the landscape controls stay up
				// there until tapped away.
				if(!isINsdcardplayback){//非回放模式
					FL_show_Land.setVisibility(View.INVISIBLE);
					FL_show_Land.requestLayout();
				}
			}
			else if (msg.what == 2) {
				FL_show_Land.setVisibility(View.VISIBLE);
				FL_show_Land.requestLayout();
				
				// Re-posting message 1 restarts the 3 s auto-hide from now.
				videohandler2.removeMessages(1);
				videohandler2.sendEmptyMessageDelayed(1, 3000);
			}
			//手动调节时间刻度指示列表时触发此消息
			else if (msg.what == 5) {
				// Acts only while dragging. FL_show_Land showing means landscape, so the landscape
				// wheel is read; otherwise the portrait wheel is. The per-type visibility below
				// matches tv_time_show.
				if (istouch) {
					if (FL_show_Land.isShown()) {//横屏
						tv_time.setText(tuneWheel_land.getTime()+"");
						tv_wheel_time_land.setText(tuneWheel_land.getTime()+"");
					}
					else {//竖屏
						tv_time.setText(tuneWheel.getTime()+"");
						tv_wheel_time_land.setText(tuneWheel.getTime()+"");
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
							if (AllDevType.DEV_IS_MULTI_CHN(GetuiApplication.video_playing_dev_type)) {
								RL_tv_time.setVisibility(View.INVISIBLE);
								tv_wheel_time_land.setVisibility(View.INVISIBLE);
							} else {
								RL_tv_time.setVisibility(View.INVISIBLE);
								tv_wheel_time_land.setVisibility(View.INVISIBLE);
							}
							break;
						}
					}
				}
			}
			else if (msg.what == 6) {	
				
				// A newly loaded day list (isgetdaylistflag) re-centres both wheels on now,
				// outside playback. The flag is cleared, so this happens once per load.
				if (!isINsdcardplayback && GetuiApplication.isgetdaylistflag) {
					GetuiApplication.isgetdaylistflag = false;
					tuneWheel.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
					tuneWheel_land.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
					ToastUtil.gxsLog("wheel", " hander msg=6，时间轴回到默认系统当前时间");
				}
				
				UtilYF.Log(UtilYF.KeyProcess, "modeVideoPlay",UtilYF.getLineInfo()+" llll    ---------------"+GetuiApplication.resultString);
				// tv_mode receives the latest result string but is kept hidden.
				tv_mode.setText(GetuiApplication.resultString);
				tv_mode.setVisibility(View.INVISIBLE);
				//SD卡回放状态下，没有滑动时间轴时，按回放时间更新时间显示
				if (isINsdcardplayback && !istouch) {
					// During playback without a drag, the labels follow the playback clock every
					// second.
					ToastUtil.gxsLog("ttt", GlobalArea.getRealTime()+"");
					ToastUtil.gxsLog("ttt", GxsUtil.getcerretDate(GlobalArea.getRealTime()));
					tv_time.setText(GxsUtil.getcerretDate(GlobalArea.getRealTime()));
					tv_wheel_time_land.setText(GxsUtil.getcerretDate(GlobalArea.getRealTime()));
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
						if (AllDevType.DEV_IS_MULTI_CHN(GetuiApplication.video_playing_dev_type)) {
							RL_tv_time.setVisibility(View.INVISIBLE);
							tv_wheel_time_land.setVisibility(View.INVISIBLE);
						} else {
							RL_tv_time.setVisibility(View.INVISIBLE);
							tv_wheel_time_land.setVisibility(View.INVISIBLE);
						}
						break;
					}
				}
				//非回放状态下的APP视频，用户未手动滑动时，时间轴实时更新
				if (!isINsdcardplayback && !istouch && isfirstconnect) {	
					// In live view after the first successful connect, each tick re-centres both
					// wheels on the current time unless the user is dragging.
					tv_time_show();
					tuneWheel.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
					tuneWheel_land.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
				}
			
				// The loop in init posts message 6 once a second, so every tenth tick is about ten
				// seconds apart; on that tick the playback wheels are re-synced to the playback
				// position. A drag zeroes wheelcount and restarts the count. Example: after a drag
				// ends, the next re-sync comes ten ticks later, whatever the count was before.
				wheelcount++;
				if (wheelcount == 10) {
					wheelcount = 0;
				
					//SD卡回放状态下，时间轴实时更新.判断手机屏幕旋转状态
					if (isINsdcardplayback) {
						ToastUtil.gxsLog("wheel", GlobalArea.getRealTime()+"");
						ToastUtil.gxsLog("wheel", GxsUtil.getcerretDate(GlobalArea.getRealTime()));
						ToastUtil.gxsLog("wheel", "目前时间"+GxsUtil.getSDallcerretDate(GlobalArea.getRealTime()));
						ToastUtil.gxsLog("wheel", "10秒更新，progress_out_flag="+progress_out_flag);
						// 播放成功后，时间轴重置到当前播放时间
						if (progress_out_flag) {
							ToastUtil.gxsLog("wheel", "SD视频播放成功：progress_out_flag="+progress_out_flag);
							// Both orientation branches re-sync both wheels in the same way.
							if (FL_show_Land.isShown()) {//横屏
								tuneWheel.initViewParam(TuneWheel.getappointtime(GetuiApplication.daylist,GxsUtil.getSDallcerretDate(GlobalArea.getRealTime())), GetuiApplication.daylist, GetuiApplication.arealist);
								tuneWheel_land.initViewParam(TuneWheel.getappointtime(GetuiApplication.daylist,GxsUtil.getSDallcerretDate(GlobalArea.getRealTime())), GetuiApplication.daylist, GetuiApplication.arealist);
							}
							else {//竖屏
								tuneWheel.initViewParam(TuneWheel.getappointtime(GetuiApplication.daylist,GxsUtil.getSDallcerretDate(GlobalArea.getRealTime())), GetuiApplication.daylist, GetuiApplication.arealist);
								tuneWheel_land.initViewParam(TuneWheel.getappointtime(GetuiApplication.daylist,GxsUtil.getSDallcerretDate(GlobalArea.getRealTime())), GetuiApplication.daylist, GetuiApplication.arealist);
							}
						}
						ToastUtil.gxsLog("wheel", "指定时间是"+TuneWheel.getappointtime(GetuiApplication.daylist,GxsUtil.getSDallcerretDate(GlobalArea.getRealTime())));
						ToastUtil.gxsLog("wheel", "处于回放状态，时间轴10秒更新一次。现在更新= 时间轴调整到当前时间="+TuneWheel.getappointtime(GetuiApplication.daylist,GxsUtil.getSDallcerretDate(GlobalArea.getRealTime())));
					}
					// The go-to-now buttons show only once playback is actually running
					// (progress_out_flag), not while it is still buffering.
					if (isINsdcardplayback && progress_out_flag) {
						
						RL_goto_current_time_land.setVisibility(View.VISIBLE);
						RL_goto_current_time.setVisibility(View.VISIBLE);
					}
					else {
						RL_goto_current_time_land.setVisibility(View.INVISIBLE);
						RL_goto_current_time.setVisibility(View.INVISIBLE);
					}
				}
				
			}
			else if (msg.what == 7) {
				//此时代表用户手动滑动时间轴了
				ToastUtil.gxsLog("ttt", "tuneWheel.getDatemoveime()="+tuneWheel.getDatemoveime()+"tuneWheel.gethourtmoveTime()="+tuneWheel.gethourtmoveTime());
				// Message 7 is the seek decision after a drag. The dragged wheel is the landscape
				// one when FL_show_Land is showing. Its value is first copied into the other
				// wheel, so both show the same time whatever happens next.
				if (FL_show_Land.isShown()) {//横屏
					tuneWheel.initViewParam(tuneWheel_land.getValue(), GetuiApplication.daylist, GetuiApplication.arealist);
					// The time is past the end of the last recorded file. A running playback is
					// first sent a resume request at the time getPreTime derives from the last
					// file's end. Then the flags switch to live state and a toast says no
					// recording exists there.
					if (isOUTthistime(tuneWheel_land.getDatemoveime(), tuneWheel_land.gethourtmoveTime())) {
						
						if (isINsdcardplayback) {
							try {
								if (GetuiApplication.arealist.size() != 0) {
										playrebackvideo(GxsUtil.getPreTime(GetuiApplication.arealist.get(GetuiApplication.arealist.size()-1).getCurrentDate() + " "
												+ GetuiApplication.arealist.get(GetuiApplication.arealist.size()-1).getEndTime(), 50000+""));
								}
							} catch (Exception e) {
								ToastUtil.toast(mContext, "eeror404");
							}
						}
						
						isINsdcardplayback = false;
						ToastUtil.toast(mContext, Toastplaybacksupport());
						istouch = false;
						tv_time_show();
						tuneWheel_land.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
						tuneWheel.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
					
						ToastUtil.gxsLog("wheel", " 回放状态时，超出日期之后，拖动至无此区间录像，时间轴回到默认系统当前时间="+TuneWheel.getnowtime(GetuiApplication.daylist));
					}
					else {
						// ishavethistime returns null when no file covers the time and "IN" when
						// the time lies inside a file. Otherwise it returns the date-and-time
						// start of a file to jump to.
						String result = ishavethistime(tuneWheel_land.getDatemoveime(), tuneWheel_land.gethourtmoveTime());
						// No file at that time on that day: same reset as the past-the-end case,
						// with the toast shown before the flags change.
						if (result == null) {//不在区间内
							if (isINsdcardplayback) {
								try {
									if (GetuiApplication.arealist.size() != 0) {
											playrebackvideo(GxsUtil.getPreTime(GetuiApplication.arealist.get(GetuiApplication.arealist.size()-1).getCurrentDate() + " "
													+ GetuiApplication.arealist.get(GetuiApplication.arealist.size()-1).getEndTime(), 50000+""));
									}
								} catch (Exception e) {
									ToastUtil.toast(mContext, "eeror405");
								}
							}
							ToastUtil.toast(mContext, Toastplaybacksupport());
							isINsdcardplayback = false;
							istouch = false;
							tv_time_show();
							tuneWheel_land.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
							tuneWheel.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
							ToastUtil.gxsLog("wheel", " 回放状态时 ，在同一天，但是，无此区间录像，时间轴回到默认系统当前时间="+TuneWheel.getnowtime(GetuiApplication.daylist));
						}
						else if (result.equals("IN")) {//在区间内，使用YYYYMMDDmoveTime 播放
							// Seeking inside an active playback: 800 ms after this point a pool
							// thread clears PlaySurfaceView._playState and bfirstFrame. The play
							// request below is issued first, because the thread sleeps before
							// clearing them.
							if (isINsdcardplayback) {
								GetuiApplication.cachedThreadPool.execute(new Runnable() {
									
									@Override
									public void run() {
										try {
											Thread.sleep(800);
											PlaySurfaceView._playState = false;
											PlaySurfaceView.bfirstFrame = false;
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								});
							}
							isINsdcardplayback = true;
							// Inside a file, playback starts exactly at the dragged time from
							// getYYYYMMDDmoveTime.
							playrebackvideo(tuneWheel_land.getYYYYMMDDmoveTime());

							ToastUtil.gxsLog("wheel", " 回放状态时 时间轴在区间里");
						}
						else {//使用 万年历式 时间 回放，如果返回值为0，则代表此时间无效
							// Otherwise playback jumps to the returned file start. Unlike the IN
							// case, the delayed clear runs even when playback was not already
							// active.
							isINsdcardplayback = true;	
							GetuiApplication.cachedThreadPool.execute(new Runnable() {
								
								@Override
								public void run() {
									try {
										Thread.sleep(800);
										PlaySurfaceView._playState = false;
										PlaySurfaceView.bfirstFrame = false;
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							});
							
							
							playrebackvideo(result);
							// getappointtime returns 0 when the jump target cannot be placed on
							// the wheel's days, and that counts as an error. The request already
							// sent is then followed by a resume request and a reset to live state.
							int nSecond = TuneWheel.getappointtime(GetuiApplication.daylist, result);
							if (nSecond == 0) 
							{//出错
								ToastUtil.toast(mContext, getResources().getString(R.string.have_error));
								if (isINsdcardplayback) {
									try {
										if (GetuiApplication.arealist.size() != 0) {
												playrebackvideo(GxsUtil.getPreTime(GetuiApplication.arealist.get(GetuiApplication.arealist.size()-1).getCurrentDate() + " "
														+ GetuiApplication.arealist.get(GetuiApplication.arealist.size()-1).getEndTime(), 50000+""));
										}
									} catch (Exception e) {
										ToastUtil.toast(mContext, "eeror406");
									}
									isINsdcardplayback = false;
									istouch = false;
									tv_time_show();
									tuneWheel_land.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
									tuneWheel.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
								
									ToastUtil.gxsLog("wheel", " 回放状态时 SD卡没此段视频， 异常");
								}
							}
							else {//时间轴滑动到指定时间,每10秒判断是否更新时间轴
								// Success: the drag is over, and both wheels move to the file
								// start that playback jumped to.
								istouch = false;
								tuneWheel_land.initViewParam(TuneWheel.getappointtime(GetuiApplication.daylist,result), GetuiApplication.daylist, GetuiApplication.arealist);
								tuneWheel.initViewParam(TuneWheel.getappointtime(GetuiApplication.daylist,result), GetuiApplication.daylist, GetuiApplication.arealist);
								ToastUtil.gxsLog("wheel", " 回放状态时 时间轴跳至指定时间="+TuneWheel.getappointtime(GetuiApplication.daylist,result));
							}
						}
					}
				}
				else {//竖屏
					// Portrait mirror of the branch above. The portrait wheel was dragged, so its
					// value is copied to the landscape wheel first.
					tuneWheel_land.initViewParam(tuneWheel.getValue(), GetuiApplication.daylist, GetuiApplication.arealist);
					if (isOUTthistime(tuneWheel.getDatemoveime() ,tuneWheel.gethourtmoveTime())) {
						ToastUtil.gxsLog("ttt", "日期在之后");
						//回到初始状态
						
						if (isINsdcardplayback) {
							try {
								if (GetuiApplication.arealist.size() != 0) {
										playrebackvideo(GxsUtil.getPreTime(GetuiApplication.arealist.get(GetuiApplication.arealist.size()-1).getCurrentDate() + " "
												+ GetuiApplication.arealist.get(GetuiApplication.arealist.size()-1).getEndTime(), 50000+""));
								}
							} catch (Exception e) {
								ToastUtil.toast(mContext, "eeror407");
							}
						}
					
						
						isINsdcardplayback = false;
						ToastUtil.toast(mContext, Toastplaybacksupport());
						istouch = false;
						tv_time_show();
						tuneWheel.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
						tuneWheel_land.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
						
						ToastUtil.gxsLog("wheel", " 回放状态时，超出日期之后，拖动至无此区间录像，时间轴回到默认系统当前时间="+TuneWheel.getnowtime(GetuiApplication.daylist));
					}
					else {
						ToastUtil.gxsLog("ttt", "区间");
						ToastUtil.gxsLog("ttt", "tuneWheel.getDatemoveime()="+tuneWheel.getDatemoveime()+"tuneWheel.gethourtmoveTime()="+tuneWheel.gethourtmoveTime());
						String result = ishavethistime(tuneWheel.getDatemoveime(), tuneWheel.gethourtmoveTime());
						ToastUtil.gxsLog("ttt", "result="+result);
						//不在区间内
						if (result == null) {
							if (isINsdcardplayback) {
								try {
									if (GetuiApplication.arealist.size() != 0) {
											playrebackvideo(GxsUtil.getPreTime(GetuiApplication.arealist.get(GetuiApplication.arealist.size()-1).getCurrentDate() + " "
													+ GetuiApplication.arealist.get(GetuiApplication.arealist.size()-1).getEndTime(), 50000+""));
									}
								} catch (Exception e) {
									ToastUtil.toast(mContext, "eeror408");
								}
							}
							ToastUtil.toast(mContext, Toastplaybacksupport());
							isINsdcardplayback = false;
							istouch = false;
							tv_time_show();
							tuneWheel.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
							tuneWheel_land.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
							ToastUtil.gxsLog("wheel", " 回放状态时 ，在同一天，但是，无此区间录像，时间轴回到默认系统当前时间="+TuneWheel.getnowtime(GetuiApplication.daylist));
						}
						else if (result.equals("IN")) {//在区间内，使用YYYYMMDDmoveTime 播放
							if (isINsdcardplayback) {
								GetuiApplication.cachedThreadPool.execute(new Runnable() {
									
									@Override
									public void run() {
										try {
											Thread.sleep(800);
											PlaySurfaceView._playState = false;
											PlaySurfaceView.bfirstFrame = false;
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								});
							}
							isINsdcardplayback = true;
							playrebackvideo(tuneWheel.getYYYYMMDDmoveTime());
							ToastUtil.gxsLog("ttt", "tuneWheel.getYYYYMMDDmoveTime()="+tuneWheel.getYYYYMMDDmoveTime());
						}
						else {//使用 万年历式 时间 回放，如果返回值为0，则代表此时间无效
							isINsdcardplayback = true;	
							GetuiApplication.cachedThreadPool.execute(new Runnable() {
								
								@Override
								public void run() {
									try {
										Thread.sleep(800);
										PlaySurfaceView._playState = false;
										PlaySurfaceView.bfirstFrame = false;
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							});
							
							
							playrebackvideo(result);
							int nSecond = TuneWheel.getappointtime(GetuiApplication.daylist, result);
							// Same error path as the landscape branch, but the toast uses
							// SDcard_not_video.
							if (nSecond == 0) 
							{//出错
								ToastUtil.toast(mContext, getResources().getString(R.string.SDcard_not_video));
								if (isINsdcardplayback) {
									try {
										if (GetuiApplication.arealist.size() != 0) {
											playrebackvideo(GxsUtil.getPreTime(GetuiApplication.arealist.get(GetuiApplication.arealist.size()-1).getCurrentDate() + " "
												+ GetuiApplication.arealist.get(GetuiApplication.arealist.size()-1).getEndTime(), 50000+""));
										}
									} catch (Exception e) {
										ToastUtil.toast(mContext, "eeror409");
									}
									isINsdcardplayback = false;
									istouch = false;
									tv_time_show();
									tuneWheel.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
									tuneWheel_land.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
									ToastUtil.gxsLog("wheel", " 回放状态时 SD卡没此段视频， 异常");
								}
							}
							else {//时间轴滑动到指定时间,每10秒判断是否更新时间轴
								istouch = false;
								//保证双方都指到回放时间
								tuneWheel.initViewParam(TuneWheel.getappointtime(GetuiApplication.daylist,result), GetuiApplication.daylist, GetuiApplication.arealist);
								tuneWheel_land.initViewParam(TuneWheel.getappointtime(GetuiApplication.daylist,result), GetuiApplication.daylist, GetuiApplication.arealist);
								ToastUtil.gxsLog("wheel", " 回放状态时 时间轴跳至指定时间="+TuneWheel.getappointtime(GetuiApplication.daylist,result));
							}
						}
					}
				}
				// Whatever the outcome, the go-to-now buttons follow the same rule as the ten-tick
				// re-sync.
				if (isINsdcardplayback &&progress_out_flag) {
					RL_goto_current_time.setVisibility(View.VISIBLE);
					RL_goto_current_time_land.setVisibility(View.VISIBLE);
				}
				else {
					RL_goto_current_time.setVisibility(View.INVISIBLE);
				
					RL_goto_current_time_land.setVisibility(View.INVISIBLE);
				}
			}
			else if (msg.what == 8) {
			
			}
			else if (msg.what == 10) {
				tv_time.setText("");
				tv_wheel_time_land.setText("");
				RL_tv_time.setVisibility(View.INVISIBLE);
			}
			else if (msg.what == 11) {
				startround();
			}
			else if (msg.what == 12) {
				// Stops the spinner. Controls come back only in live view, so during playback
				// definition and talk stay disabled by stopround.
				stopround();
				if (!isINsdcardplayback) {
					control(true);
				}
			}
			else if (msg.what == 13) {
					// The progress text freezes once playback runs or the reconnect overlay is up,
					// so a late message from the progress loop cannot overwrite either.
					if(!progress_out_flag&&!reconnectflag){
						tv_infoconnect.setText(getResources().getString(R.string.In_buffer) + progress + "%");
					}
			}
			else if (msg.what == 14) {
				if (GetuiApplication.videopalySmartdatas.size() == 0) 
					tv_smartnothing.setVisibility(View.VISIBLE);
				else {
					tv_smartnothing.setVisibility(View.INVISIBLE);
				}
				// While an accessory action is pending, the list is not rebuilt, so the state an
				// item click set locally stays on screen. Message 8 of handler posts 14 again once
				// the action ends.
				if (GetuiApplication.issetflag) {
					ToastUtil.gxsLog("7777", "有执行动作，不刷新");
				}
				else {//没有执行动作，则刷新
					ToastUtil.gxsLog("7777", "没有执行动作，则刷新");
					// The list is cleared and refilled in place, because smartadapter was built
					// with this same list object.
					smartcontrlInfos.clear();
					for (int i = 0; i < GetuiApplication.videopalySmartdatas.size(); i++) {
						//类型为17、27的外设单独发送获取一次状态
						if (GxsUtil.getZoneType(GetuiApplication.videopalySmartdatas.get(i).getZoneID()).equals("17")
								||GxsUtil.getZoneType(GetuiApplication.videopalySmartdatas.get(i).getZoneID()).equals("27")) {
							GxsAppUtil.getHWcorrectinfos(mContext,correctDevID ,GetuiApplication.videopalySmartdatas.get(i).getZoneID(), "",  "", "KEY_CLEAR", 528482304L, 0L, 0L, 0L, BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
						}
						
						SmartcontrlInfo mSmartcontrlInfo;
						if (GetuiApplication.videopalySmartdatas.get(i).getZoneID() == null) {//zoneid 为null时用空串
							 mSmartcontrlInfo = new SmartcontrlInfo("",GetuiApplication.videopalySmartdatas.get(i).getZoneName(),
									 				GetuiApplication.videopalySmartdatas.get(i).getZoneRes()+"",
							 							GxsSmartUtil.getChildSmartstate(mContext, GetuiApplication.videopalySmartdatas.get(i)));
						}
						else {
							 mSmartcontrlInfo = new SmartcontrlInfo(GetuiApplication.videopalySmartdatas.get(i).getZoneID(),GetuiApplication.videopalySmartdatas.get(i).getZoneName(),
									 				GetuiApplication.videopalySmartdatas.get(i).getZoneRes()+"",
							 							GxsSmartUtil.getChildSmartstate(mContext, GetuiApplication.videopalySmartdatas.get(i)));
						}
					
						smartcontrlInfos.add(mSmartcontrlInfo);
						ToastUtil.gxsLog("zone", "zoneid="+GetuiApplication.videopalySmartdatas.get(i).getZoneID());
						ToastUtil.gxsLog("zone", "name="+GetuiApplication.videopalySmartdatas.get(i).getZoneName());
						ToastUtil.gxsLog("zone", "res="+GetuiApplication.videopalySmartdatas.get(i).getZoneRes());
					
					}
					smartadapter.notifyDataSetChanged();
				}
			}
		}
	};
	
	/**
	 * Order matters here. The welcome-screen check may finish the activity before anything is set
	 * up. setContentView must come before findView, which creates the wheels before their
	 * listeners are set and init draws them. initVideoEnv needs the inflated frames, and
	 * setmovevideosize then sizes them. A success flag raised before this screen existed is
	 * applied at the end.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		mContext = this;
		// Read here as well as in the field initializer, so the value in force at onCreate is the
		// one used.
		isanxinDEVconnect = GetuiApplication.is_have_ptz_flag;
		// When the check asks for the welcome screen, the activity finishes before its views, wake
		// lock or stream exist.
		if(GetuiApplication.gotowelcomeactivity(mContext)){
			finish();
			return;
		}
		// Playback state and play time in GlobalArea are reset before a new stream can report into
		// them.
		GlobalArea.RTVPlayState = false;
		GlobalArea.setRTVPlayTime(0);

		agent = Agency.getMediator();
		// The mediator is started only for a non-negative device type; otherwise only an error is
		// logged.
		if(agent != null && GetuiApplication.video_playing_dev_type >= 0){
			agent.start(GetuiApplication.video_playing_dev_type);
		}else {
			UtilYF.Log(UtilYF.SeriousError, "VideoPlay", UtilYF.getLineInfo() + "  xxx   "+ " GetuiApplication.video_playing_dev_type "+ GetuiApplication.video_playing_dev_type);
		}
		
		setContentView(R.layout.video_play2);
		
		pm = (PowerManager)getSystemService( Context.POWER_SERVICE );
		// Screen-bright wake lock. It is acquired in onResume and released in onPause, so it is
		// held only while this screen is in front.
		mWakeLock = pm.newWakeLock( PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
		
		// GetuiApplication.videoplay_DevInfo must already be set; its ID and type drive the device
		// lookups that follow.
		correctDevID = GetuiApplication.videoplay_DevInfo.getDevID();
		correctDevType = GetuiApplication.videoplay_DevInfo.getType();
		
		findView();
		
		// This read comes after findView, so findView's check on isfirst_Flag still sees null.
		isfirst_Flag = PreferenceUtil.readString(mContext, "dev_login_", "isfirstvideoplay");
		tuneWheel.setValueChangeListener(ValueChangeListener);
		tuneWheel_land.setValueChangeListener(ValueChangeListener);
		init();
		
		initSoundPool();//初始化声音提示
		
        initVideoEnv();//初始化视频环境
		
		setmovevideosize();//设置播放视频窗口初始大小


		autoStartFunction();
		
		// Covers a success flag raised before this screen existed. The receiver is registered only
		// in onResume, and isfirstconnect is still false here.
		if(GetuiApplication.isvideohadconnectflag && !isfirstconnect)
		{
			video_connect_success();    //如果视频连接成功，执行连接成功后的特定操作
		}

		
		
	}
	
	/**
	 * Stamps GlobalArea.testGetTimeMill, moves audioFlage from 0 (set by initVideoEnv) to 2 so the
	 * listen and talk handlers accept input, and asks for a device-icon capture.
	 */
	private void autoStartFunction(){
		

		GlobalArea.testGetTimeMill = System.currentTimeMillis();
		UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + " auto  start  audio play....");

		if(audioFlage == 0){
			audioFlage = 2;
		}

		capture();


		UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "2222222 auto  start  audio play....");
	
	}

	/**
	 * Unregisters first, so no broadcast reaches a dying screen. Clearing isshowtimewheel ends the
	 * one-second loop started in init. The static day and area lists are emptied so the next
	 * VideoPlay starts with empty lists, to which init then adds today.
	 */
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
			handler.removeMessages(8);
			handler.removeMessages(9);
			handler.removeMessages(10);
			GetuiApplication.issetflag = false;
			// Drops every pending message and callback of handler, covering the three single
			// removals above as well.
			handler.removeCallbacksAndMessages(null);
		}catch(Exception e){}
	}
	
	/**
	 * Main-thread handler for talk, connection progress and accessories. Messages 1 and 2 start
	 * and stop talking, 3 and 4 update the first-connect text, 5 finishes the connect UI and 6
	 * reloads the wheel lists. Message 7 shows the swipe hint once, 8 polls an accessory action, 9
	 * calls SmartActionUtil.showinfo, and 10 ends a timed-out action.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Marks that talk really started, so the matching release posts message 2; a release
			// before this runs cancels message 1 instead.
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
				// The label is left alone at 100, because video_connect_success writes 100%
				// itself.
				if(first_connect_progress != 100)
					tv_connection_progress.setText(first_connect_progress+"%");

			}else if (msg.what == 4)
			{
				// Stage text comes from integer division. firstconnect posts message 4 at 30, 60
				// and 90, giving stages 1, 2 and 3. Example: 60 / 30 = 2 selects
				// connect_to_server.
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
				// Runs 200 ms after video_connect_success. The video frame is resized and the
				// controls enabled only after the overlays are hidden.
				setmovevideosize();
				control(true);
				
			}else if(msg.what == 6)
			{
				if(tuneWheel != null && tuneWheel_land != null)
				{
					// Keeps each wheel's current value and only swaps in the updated day and area
					// lists.
					tuneWheel.initViewParam(tuneWheel.getValue(), GetuiApplication.daylist,GetuiApplication.arealist);
					tuneWheel_land.initViewParam(tuneWheel_land.getValue(), GetuiApplication.daylist,GetuiApplication.arealist);
				}
			}else if(msg.what == 7)
			{
				// Shows the swipe hint at most once: isfirst_Flag stops a repeat in this session,
				// and the preference stops it on later launches.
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
				// While the action is pending, the state is shown and this message re-posts itself
				// every 2000 ms with the same zone and action. Once issetflag is cleared, message
				// 14 rebuilds the list instead.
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
				// Timeout path: clearing issetflag ends the message 8 polling loop, and a fresh
				// full list is requested.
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
	
	/**
	 * Called once, from onResume. On API 33 and later the receiver is registered as not exported.
	 * Earlier versions instead require senders to hold BroadcastType.DynamicReceiverPermission. No
	 * handler is passed, so onReceive runs on the main thread.
	 */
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
		intentFilter.addAction(BroadcastType.B_CloseRecordAudio_REQ);
		intentFilter.addAction(BroadcastType.B_ReConnectRTVideo_REQ); 
		intentFilter.addAction(BroadcastType.B_RTVideoDisconnect_REQ);
		intentFilter.addAction(BroadcastType.B_ReportSDVideoPlayState_REQ);
		intentFilter.addAction(BroadcastType.B_CLOSE_VIDEOPLAY_RESP);
		intentFilter.addAction(BroadcastType.B_PTZControl_RESP);
		intentFilter.addAction(BroadcastType.B_PlayBackControl_REQ);	
		intentFilter.addAction(BroadcastType.B_SwtichAXV2Stream_REQ);	
		intentFilter.addAction(BroadcastType.B_TakePhotosSuccess_REQ);	
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter, BroadcastType.DynamicReceiverPermission, null);
		}
		ToastUtil.gxsLog("bbb", "注册广播成功");
	}
	
	private void destroyBroadCaster()
	{
		// Unregistering a receiver that was never registered throws. The exception is swallowed,
		// so onDestroy also works when the activity finished in onCreate.
		if(receiver!=null){
			try
			{
				unregisterReceiver(receiver);
			}catch(Exception e){}
		}	
	}
	/**
	 * Press-to-talk on both talk buttons. Talk starts 100 ms after touch-down through message 1. A
	 * release before then only cancels message 1, so a brief tap never switches the audio. A later
	 * release posts message 2 after 50 ms to end the talk.
	 */
	View.OnTouchListener mholdlistener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				TV_hold_to_spk.setText(getResources().getString(R.string.videoinfo3));
				TV_hold_to_spk_land.setText(getResources().getString(R.string.videoinfo3));
				// In landscape the auto-hide is cancelled and the controls are forced visible
				// while the button is held.
				if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				{
					videohandler2.removeMessages(1);
					FL_show_Land.setVisibility(View.VISIBLE);
					FL_show_Land.requestLayout();
				}
				handler.removeMessages(1);//手指按下时，清空之前已发送的按下说话指令
				ToastUtil.gxsLog("222", "检测到手指按下，清空已发msg1");
				handler.sendEmptyMessageDelayed(1, 100);//等待100ms再开始说话
				ToastUtil.gxsLog("222", "发送msg1，延时1s");
				// Cleared on every press. Only message 1 sets it, which is how the release below
				// learns whether talk began.
				isgetholdtouchflag = false;
				ToastUtil.gxsLog("222", "isgetholdtouchflag=false");
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				TV_hold_to_spk.setText(getResources().getString(R.string.videoinfo2));
				TV_hold_to_spk_land.setText(getResources().getString(R.string.videoinfo2));
				ToastUtil.gxsLog("222", "检测到手指松开");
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
			return false;
		}
	};
	/**
	 * The PlaySurfaceView built here is replaced by the first child of the frame that matches
	 * isanxinDEVconnect; the freshly built view is started only if neither frame is found. The
	 * audio and record flags and the SD player time are reset only when a frame is found.
	 */
	private void initVideoEnv(){
		
		

		PlaySurfaceView.takePictrueDevIcon = false;//init  take picture  icon  invisible.

        EnvBuffer.initEnv();
		
		ln360Instance = LibNet360.getInstance();

		psurView = new PlaySurfaceView(getApplicationContext());
		
		FrameLayout Videoshow = null;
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

	/**
	 * Stops a LibNet360 stream. The reconnect thread is flagged and interrupted, the surface is
	 * destroyed, and the stop call runs on its own thread. Meanwhile this thread polls
	 * stopSteamState every 20 ms for up to 1 s, then in connect mode 5 waits up to another 1 s for
	 * the UDP thread. The receiver branches call it, so it can block the main thread for about 2
	 * s.
	 */
	private void destroyVideoEnv() {

		UtilYF.Log(UtilYF.SeriousError, "UdpTagSNVideoPlay",
				UtilYF.getLineInfo() + "recordFlage  2222222222222222222222222222  ."
						+ recordFlage);
		UtilYF.getCurrentS();
		ln360Instance = LibNet360.getInstance();
		stopSteamState =false;


			HandlerVideo.d360VideoReconnectThreadFlage = true;
			HandlerVideo.InterruptReconnectThread();



		if (null != psurView) {
			psurView.destroySurface();
		}




				new Thread() {

					public void run() {
						ln360Instance.New360LANStopStream(null, 0, 0, 0);


						stopSteamState = true;
					};
				}.start();
		try {
			Thread.sleep(10);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}


		UtilYF.Log(UtilYF.SeriousError, "UdpTagSNVideoPlay",
				UtilYF.getLineInfo() + "recordFlage    ."
						+ recordFlage);
		if (1 == recordFlage) {
			D360SynControl.clearRecordLock();
		}
		agent = Agency.getMediator();
		if (null != agent) {
			agent.stop();
		}


		long currentTime = System.currentTimeMillis();

		// Example: if the stop thread finishes after 300 ms, the loop exits on the next 20 ms
		// poll. If it never finishes, the loop gives up after 1000 ms and the failure is only
		// logged.
		while (false == stopSteamState
				&& (System.currentTimeMillis() - currentTime) <= 1000) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (false == stopSteamState) {
			UtilYF.Log(UtilYF.SeriousError, "UdpTagSNVideoPlay",
					UtilYF.getLineInfo()
							+ "1 second lib360StopStream  fauiler.");
		}

		UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNVideoPlay",
				UtilYF.getLineInfo() + "destroyVideoEnv exit. GlobalArea.udpThreadState "+ GlobalArea.udpThreadState);

		currentTime = System.currentTimeMillis();

		// Only in connect mode 5. It waits while GlobalArea.udpThreadState is still true, polling
		// every 50 ms for at most 1000 ms.
		while (GlobalArea.internetVideoConnectMode == 5
				&& GlobalArea.udpThreadState&& (System.currentTimeMillis() - currentTime) <= 1000) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNVideoPlay",
				UtilYF.getLineInfo() + "destroyVideoEnv exit. GlobalArea.udpThreadState "+ GlobalArea.udpThreadState);
	}

	/**
	 * The AX2 stop call runs on a new thread, so its caller does not wait on it. destroyAxV2AVEnv
	 * waits on HandlerSystemEnv.aX2GetStreamThreadExitState instead.
	 */
	private void stopAx2StreamReceive() {
		new Thread() {
			public void run() {
				PrisaTor msinSingleDev = PrisaTor.getInstance();
				msinSingleDev.stopAX2AVstream();
			};
		}.start();
	}

	private void destroyAxV2AVEnv() {

		// The 800 ms budget is measured from before the stop request, so the surface teardown, the
		// 10 ms pause and agent.stop all count against it.
		long currentTime = System.currentTimeMillis();

		stopAx2StreamReceive();

		if (null != psurView) {
			psurView.destroySurface();
		}

		try {
			Thread.sleep(10);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		UtilYF.Log(UtilYF.SeriousError, "VideoPlay", UtilYF.getLineInfo() + "recordFlage    ."
				+ recordFlage);




		agent = Agency.getMediator();
		if (null != agent) {
			agent.stop();
		}

		while (false == HandlerSystemEnv.aX2GetStreamThreadExitState
				&& (System.currentTimeMillis() - currentTime) <= 800) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (false == HandlerSystemEnv.aX2GetStreamThreadExitState) {
			UtilYF.Log(UtilYF.SeriousError, "VideoPlay", UtilYF.getLineInfo()
					+ "  destroyAxV2AVEnv  600 ms  fauiler.");
		}

		// The AX2 buffers are cleaned whether or not the stream thread reported its exit in time.
		HandlerSystemEnv.cleanAx2Buffer();

		UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo()
				+ "destroyAxV2AVEnv  destroyAxV2AVEnv   destroyAxV2AVEnv  destroyAxV2AVEnv exit. ");
	}

	/**
	 * Quality-switch variant of destroyVideoEnv. It does not stop the Agency mediator, pauses 100
	 * ms before polling, polls every 50 ms, and logs a failure if either the stop thread or the
	 * UDP thread is still running.
	 */
	private void destroyVideoEnvSwitch() {
		UtilYF.getCurrentS();
		ln360Instance = LibNet360.getInstance();
		stopSteamState =false;

			HandlerVideo.d360VideoReconnectThreadFlage = true;
			HandlerVideo.InterruptReconnectThread();

		if (null != psurView) {
			psurView.destroySurface();
		}

		UtilYF.Log(UtilYF.SeriousError, "UdpTagSNVideoPlay",
				UtilYF.getLineInfo() + "New360LANStopStream    .");



			new Thread() {
				public void run() {
					ln360Instance.New360LANStopStream(null, 0, 0, 0);
					stopSteamState = true;
				}

			}.start();

		UtilYF.Log(UtilYF.SeriousError, "UdpTagSNVideoPlay",
				UtilYF.getLineInfo() + "recordFlage    ."
						+ recordFlage);
		if (1 == recordFlage) {
			D360SynControl.clearRecordLock();
		}

		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		long currentTime = System.currentTimeMillis();

		while (false == stopSteamState
				&& (System.currentTimeMillis() - currentTime) <= 1000) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		currentTime = System.currentTimeMillis();

		while (GlobalArea.internetVideoConnectMode == 5
				&& GlobalArea.udpThreadState && (System.currentTimeMillis() - currentTime) <= 1000) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}



		if (false == stopSteamState || GlobalArea.udpThreadState ) {
			UtilYF.Log(UtilYF.SeriousError, "UdpTagSNVideoPlay",
					UtilYF.getLineInfo()
							+ "1 second lib360StopStream  fauiler. GlobalArea.udpThreadState " + GlobalArea.udpThreadState);
		}

		UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNVideoPlay",
				UtilYF.getLineInfo() + "destroyVideoEnv exit. " );
	}

	/**
	 * Applies the connect-success state. Clearing isvideohadconnectflag stops the bitrate branch
	 * from re-running this, and message 5 hides the overlays and enables the controls 200 ms
	 * later. If playback was in progress and the connect mode is not 5, a resume request goes out
	 * before the flags below switch the screen to live state.
	 */
	private void video_connect_success(){
		GetuiApplication.isvideohadconnectflag=false;
		isfirstconnect=true;
		first_connect_progress=100;
		tv_connection_progress.setText("100%");
		tv_infoconnet.setText(getResources().getString(R.string.connection_successful));
		stopround();
		handler.sendEmptyMessageDelayed(5, 200);
		//连接成功 获取回放中断点
		if(GlobalArea.internetVideoConnectMode!=5){
			if (isINsdcardplayback) {
				if (GetuiApplication.arealist.size() != 0) {
					String currentTime = GetuiApplication.arealist.get(GetuiApplication.arealist.size() - 1).getCurrentDate() + " " + GetuiApplication.arealist.get(GetuiApplication.arealist.size() - 1).getEndTime();
					playrebackvideo(GxsUtil.getPreTime(currentTime, "50000"));
				}
			}
		}
		isINsdcardplayback=false;
		istouch=false;
		tv_time_show();

		RL_goto_current_time_land.setVisibility(View.INVISIBLE);
		RL_goto_current_time.setVisibility(View.INVISIBLE);
		tuneWheel_land.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
		tuneWheel.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);

		ToastUtil.gxsLog("playrebackvideo","视频连接成功。时间轴开始初始化，默认系统当前时间");
	}


	/**
	 * Parses yyyy-MM-dd HH:mm:ss in the default time zone and returns epoch milliseconds, or 0
	 * when the text does not match.
	 */
	private long GetDateMills(String sDate) {
		long lMill = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d = sdf.parse(sDate);
			lMill = d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return lMill;
	}



	/**
	 * Resets only the recording UI and flag. The record lock itself is cleared by stopRecord,
	 * which the receiver branches call first. Any exception is swallowed.
	 */
	private void closerecordUI() {
		try {
			recordFlage = 0;
			timer.stop();
			rl_record_time.setVisibility(View.GONE);
			ImageBtn_record.setBackgroundResource(R.drawable.icon_record);
			ImageBtn_record_land
					.setBackgroundResource(R.drawable.icon_record);
		} catch (Exception e) {
		}
	}


	/**
	 * Empties the shared network, listen, audio and record buffer lists held in static classes.
	 */
	private void clearAVBuffer() {
		NetBufferList.clearMapList();
		D360RecordListenAudioList.clearListenList();
		D360AudioBufferList.clearD360AudioList();
		D360RecordListenAudioList.clearListenList();
		D360RecordListenAudioList.clearRecordList();
		NetBufferList.clearRecordList();
	}
/**
 * Marks correctDevID as the chosen device, queues MyThread task 7, which posts message 14 to
 * videohandler2, and requests the full accessory list.
 */
private void getsamrtdata(){
	GetuiApplication.NowchooseDevID=correctDevID;
	GetuiApplication.cachedThreadPool.execute(new MyThread(mContext, 7, videohandler2, 14));
	GetuiApplication.sendbroadcast(BroadcastType.B_GetAllSmartDeviceInfo_REQ,BroadcastType.I_GetAllSmartDeviceInfo,"");
}

    /**
     * Used only by layout 0: setmovevideosize routes LL_videoplay touches here in landscape. A
     * confirmed single tap toggles the landscape controls, and showing them restarts the 3 s
     * auto-hide.
     */
    private class MySimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (FL_show_Land.isShown()){
                FL_show_Land.setVisibility(View.INVISIBLE);
                FL_show_Land.requestLayout();

            }else {
                FL_show_Land.setVisibility(View.VISIBLE);
                FL_show_Land.requestLayout();
                videohandler2.removeMessages(1);
                videohandler2.sendEmptyMessageDelayed(1, 3000);
            }
            return true;
        }
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }
    }


    /**
     * Must run after setContentView. Besides binding views, it requests accessory data, builds the
     * accessory adapter, wires the buttons, disables the stream controls until a connection
     * succeeds, and shows the video container for the current layout value.
     */
    private void findView() {
        RL_title_bar= (RelativeLayout) findViewById(R.id.RL_title_bar);
        mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
        tv_downspeed = (TextView) findViewById(R.id.tv_downspeed);
        tv_connection_progress = (TextView) findViewById(R.id.tv_connection_progress);
        tv_infoconnet = (TextView) findViewById(R.id.tv_infoconnet);
        tv_smartnothing = (TextView) findViewById(R.id.tv_smartnothing);
        tv_smartnothing.setVisibility(View.INVISIBLE);
        tv_mode = (TextView) findViewById(R.id.tv_mode);
        getsamrtdata();
        RL_control_bar_land = (RelativeLayout) findViewById(R.id.RL_control_bar_land);
        RL_CONTROL_V= (RelativeLayout) findViewById(R.id.RL_CONTROL_V);
        horizontallistview1 = (HorizontalListView) findViewById(R.id.horizontallistview1);
        smartadapter = new CustomArrayAdapter(this, smartcontrlInfos, handler);
        horizontallistview1.setAdapter(smartadapter);
        horizontallistview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Each tap flips the local state first and then sends a command: state 0 becomes 1
            // with CLOSE, and state 1 becomes 0 with OPEN. For zone types 19 and 21 the state
            // still flips, but no command is sent. State 2 only toasts for other types, states 4
            // and 5 only toast, and state 3 becomes 1.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Zone types "19" and "21" are not switched by a click
                if (smartcontrlInfos.get(position).getZoneopenstate() == 0) {
                    smartcontrlInfos.get(position).setZoneopenstate(1);
                    if (!GxsUtil.getZoneType(smartcontrlInfos.get(position).getZoneID()).equals("19")
                        && !GxsUtil.getZoneType(smartcontrlInfos.get(position).getZoneID()).equals("21")) {
                        SmartActionUtil.doSmartAction(mContext, correctDevID, smartcontrlInfos.get(position).getZoneID(), "CLOSE", 0,
                                handler, 8);
                    }
                } else if (smartcontrlInfos.get(position).getZoneopenstate() == 1) {
                    smartcontrlInfos.get(position).setZoneopenstate(0);
                    if (!GxsUtil.getZoneType(smartcontrlInfos.get(position).getZoneID()).equals("19")
                        && !GxsUtil.getZoneType(smartcontrlInfos.get(position).getZoneID()).equals("21")) {
                        SmartActionUtil.doSmartAction(mContext, correctDevID, smartcontrlInfos.get(position).getZoneID(), "OPEN", 0,
                                handler, 8);
                    }
                } else if (smartcontrlInfos.get(position).getZoneopenstate() == 2) {
                    if (!GxsUtil.getZoneType(smartcontrlInfos.get(position).getZoneID()).equals("19")
                        && !GxsUtil.getZoneType(smartcontrlInfos.get(position).getZoneID()).equals("21")) {
                        ToastUtil.toast(mContext, getString(R.string.smarthomepopinfo17));
                    }
                } else if (smartcontrlInfos.get(position).getZoneopenstate() == 3) {
                    smartcontrlInfos.get(position).setZoneopenstate(1);
                } else if (smartcontrlInfos.get(position).getZoneopenstate() == 4) {
                    ToastUtil.toast(mContext, getString(R.string.smarthomepopinfo18));
                } else if (smartcontrlInfos.get(position).getZoneopenstate() == 5) {
                    ToastUtil.toast(mContext, getString(R.string.smarthomepopinfo19));
                }
                // The adapter redraws from the changed list at once, before any reply; message 8
                // of handler then follows the action.
                smartadapter.notifyDataSetChanged();
            }
        });
        Text_network_speed_land= (TextView) findViewById(R.id.Text_network_speed_land);
        BTN_definition = (Button) findViewById(R.id.BTN_definition);
        BTN_definition_land = (Button) findViewById(R.id.BTN_definition_land);
        RL_show_speed=(RelativeLayout) findViewById(R.id.RL_show_speed);
        BTN_no_full_screen_land = (RippleView) findViewById(R.id.BTN_no_full_screen_land);
        BTN_back=(RippleView) findViewById(R.id.BTN_back);
        tv_time= (TextView) findViewById(R.id.tv_time);
        tv_wheel_time_land= (TextView) findViewById(R.id.tv_wheel_time_land);
        RL_tv_time= (RelativeLayout) findViewById(R.id.RL_tv_time);
        RL_title_bar_land= (RelativeLayout) findViewById(R.id.RL_title_bar_land);
        tuneWheel = (TuneWheel) findViewById(R.id.tuneWheel);
        tuneWheel_land = (TuneWheel) findViewById(R.id.tuneWheel_land);
        img_round= (ImageView) findViewById(R.id.img_round);
        Rl_smartcontrol= (RelativeLayout) findViewById(R.id.Rl_smartcontrol);

        ImageView_smartcontrol= (ImageView) findViewById(R.id.ImageView_smartcontrol);
        tv_smartcontrol= (TextView) findViewById(R.id.tv_smartcontrol);
        ImageBtn_record= (ImageView) findViewById(R.id.ImageBtn_record);
        ImageBtn_record_land= (ImageView) findViewById(R.id.ImageBtn_record_land);
        ImageBtn_takepic = (ImageView) findViewById(R.id.ImageBtn_takepic);
        ImageBtn_takepic_land = (ImageView) findViewById(R.id.ImageBtn_takepic_land);
        img_icon_refresh= (ImageView) findViewById(R.id.img_icon_refresh);
        LL_loading= (LinearLayout) findViewById(R.id.LL_loading);
        rl_record_time= (RelativeLayout) findViewById(R.id.rl_record_time);
        RL_show_inPlayback=(RelativeLayout)findViewById(R.id.RL_show_inPlayback);
        RL_record=(RelativeLayout)findViewById(R.id.RL_record);
        RL_takepic_land=(RelativeLayout)findViewById(R.id.RL_takepic_land);
        RL_record_land=(RelativeLayout)findViewById(R.id.RL_record_land);
        RL_holdtospk_land=(RelativeLayout)findViewById(R.id.RL_holdtospk_land);
        RL_holdtospk=(RelativeLayout)findViewById(R.id.RL_holdtospk);
        RL_takepic=(RelativeLayout)findViewById(R.id.RL_takepic);
        btn_listen = (ImageView) findViewById(R.id.Btn_listen);
        RL_Btn_listen = (RelativeLayout) findViewById(R.id.RL_Btn_listen);
        btn_listen_land = (ImageView) findViewById(R.id.btn_listen_land);
        Image_devshow = (ImageView) findViewById(R.id.Image_devshow);
        FL_loading= (FrameLayout) findViewById(R.id.FL_loading);
        videoguideing = (FrameLayout) findViewById(R.id.videoguideing);
        FL_SDloading = (FrameLayout) findViewById(R.id.FL_SDloading);
        fl_smartcontrol= (FrameLayout) findViewById(R.id.fl_smartcontrol);
        FL_takepic_Animation = (FrameLayout) findViewById(R.id.FL_takepic_Animation);
        FL_firstshowmove = (FrameLayout) findViewById(R.id.FL_firstshowmove);
        img_animation = (ImageView) findViewById(R.id.img_animation);
        tv_infoconnect = (TextView) findViewById(R.id.tv_infoconnect);
        TV_hold_to_spk = (TextView) findViewById(R.id.TV_hold_to_spk);
        TV_hold_to_spk_land = (TextView) findViewById(R.id.TV_hold_to_spk_land);
        LL_videoplay=(LinearLayout) findViewById(R.id.RL_videoplay);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.HorizontalScrollView);
        LL_videoplay_anxin=(LinearLayout)findViewById(R.id.LL_videoplay_anxin);
        RL_tab_lay=(RelativeLayout)findViewById(R.id.RL_tab_lay);
        FL_show_Land = (FrameLayout) findViewById(R.id.FL_show_Land);
        // The landscape overlay and both go-to-now buttons start hidden. onConfigurationChanged
        // and the playback replies show them.
        FL_show_Land.setVisibility(View.INVISIBLE);
        RL_goto_current_time_land = (RelativeLayout) findViewById(R.id.RL_goto_current_time_land);
        RL_goto_current_time_land.setVisibility(View.INVISIBLE);
        RL_goto_current_time = (RelativeLayout) findViewById(R.id.RL_goto_current_time);
        RL_goto_current_time.setVisibility(View.INVISIBLE);
        player_surface_frame = (FrameLayout)findViewById(R.id.player_surface_frame);
        FL_player_surface_anxin=(FrameLayout)findViewById(R.id.FL_player_surface_anxin);
        videoplayer_surface = (PlaySurfaceView) findViewById(R.id.player_surface);
        mGestureDetector =new GestureDetector(this, new MySimpleOnGestureListener());

        timer= (Chronometer) findViewById(R.id.chronometer);


        RL_holdtospk_land.setOnTouchListener(mholdlistener);
        RL_holdtospk.setOnTouchListener(mholdlistener);

        RL_takepic_land.setOnClickListener(listener1);
        RL_record_land.setOnClickListener(listener1);
        // isfirst_Flag has not been read yet when onCreate calls findView, so this test passes and
        // the hint gets its click listener on every launch.
        if (isfirst_Flag == null || isfirst_Flag.equals("")) {
            FL_firstshowmove.setOnClickListener(listener1);
        }
        RL_record.setOnClickListener(listener1);
        // stopround enables it once a stream has connected.
        Rl_smartcontrol.setEnabled(false);//智能布防默认不可点
        Rl_smartcontrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the smart panel over the control bar. Closing it restores the bar for
                // the current orientation; opening it hides both bars.
                if (ischeckflag) {
                    ischeckflag = false;
                    ImageView_smartcontrol.setBackgroundResource(R.drawable.smarthome_nor);
                    tv_smartcontrol.setTextColor(Color.parseColor("#6D7275"));
                    fl_smartcontrol.setVisibility(View.INVISIBLE);
                    if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        RL_CONTROL_V.setVisibility(View.VISIBLE);
                    }
                    else {
                        RL_control_bar_land.setVisibility(View.VISIBLE);
                    }
                } else {
                    ischeckflag = true;
                    ImageView_smartcontrol.setBackgroundResource(R.drawable.smarthome_pre);
                    fl_smartcontrol.setVisibility(View.VISIBLE);
                    RL_CONTROL_V.setVisibility(View.INVISIBLE);
                    RL_control_bar_land.setVisibility(View.INVISIBLE);
                    tv_smartcontrol.setTextColor(Color.parseColor("#36C7E4"));
                }
            }
        });

        RL_takepic.setOnClickListener(listener1);
        RL_Btn_listen.setOnClickListener(listener1);
        btn_listen_land.setOnClickListener(listener1);
        BTN_definition.setOnClickListener(listener1);
        BTN_definition_land.setOnClickListener(listener1);
        BTN_no_full_screen_land.setOnClickListener(listener1);
        BTN_back.setOnClickListener(listener1);
        RL_goto_current_time_land.setOnClickListener(listener1);
        RL_goto_current_time.setOnClickListener(listener1);
        rl_record_time.setVisibility(View.GONE);
        // Stream controls stay disabled until message 5 of handler or message 12 of videohandler2
        // enables them.
        control(false);
        if (isanxinDEVconnect == 0) {
            LL_videoplay_anxin.setVisibility(View.INVISIBLE);
            horizontalScrollView.setVisibility(View.VISIBLE);
            LL_videoplay_anxin.invalidate();
            horizontalScrollView.invalidate();
        } else if (isanxinDEVconnect == 1) {
            horizontalScrollView.setVisibility(View.INVISIBLE);
            LL_videoplay_anxin.setVisibility(View.VISIBLE);
            horizontalScrollView.invalidate();
            LL_videoplay_anxin.invalidate();
        }
    }
	
	/**
	 * Sets up the title bar, adds today to the day list, draws both wheels, starts the one-second
	 * timeline loop and the fake first-connect progress, then labels the definition buttons from
	 * the device's online flag.
	 */
	private void init(){
		//视频播放标题栏
		mTitleBarView.setCommonTitle(TitleBarView.VISIBLE, TitleBarView.VISIBLE,
				TitleBarView.GONE, TitleBarView.VISIBLE);
		
		mTitleBarView.setTitleText(GetuiApplication.videoplay_DevInfo.getDevName());
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.fullsreen);
		
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The first tap runs the full exit: capture, a 180 ms pause, the
				// B_ReportVideoPlayState_RESP report and a slide-down finish. Later taps only call
				// finish again.
				if(!isback)
				{
					isback=true;
					//停止播放
					capture();
					try {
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
				
				// The full-screen flag is set before rotating, and the portrait branch of
				// onConfigurationChanged clears it. A tap while already in landscape only sets the
				// flag again.
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
				if (VideoPlay.this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					VideoPlay.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					issetOrientation=1;
				} 
				
		}
		});

		
		// adddaylist never adds today, so this is today's only entry, and the wheels have a day
		// before any recording list arrives.
		GetuiApplication.daylist.add(TuneWheel.setNowDate());///add  now time default
		tuneWheel_land.setAlpha(0.75f);
		RL_title_bar_land.setAlpha(0.85f);
		tuneWheel.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist,GetuiApplication.arealist);
		tuneWheel_land.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist,GetuiApplication.arealist);
		
		GetuiApplication.isshowtimewheel=true;
		RL_tv_time.setVisibility(View.INVISIBLE);
		ToastUtil.gxsLog("wheel", " videoplay oncreat 时间轴初始化，默认系统当前时间");
		// Posts message 6 once a second until onDestroy clears isshowtimewheel; an interrupt ends
		// the loop early. The thread keeps posting while the screen is paused.
		GetuiApplication.cachedThreadPool.execute(new Runnable() {
			public void run() {
				try {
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
	// Online flag 0 or 1 labels the buttons from ModeFlage, which is 0 (fluent) on a fresh screen.
	// Flag 2 or 3 forces HD. Other values leave the labels as inflated.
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
		// Locks the wheels and shows the buffering overlay at 10 %. A pool thread then raises
		// progress by 1 every 120 ms, posting message 13 each step, until it passes 84 or
		// progress_out_flag is set. Example: from 10 it takes 75 steps, about 9 s, to stop at 85.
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
		// Hides the spinner and unlocks the wheels. It leaves definition and talk disabled while
		// enabling snapshot, record and smart control; control(true) later enables the rest.
		// Clearing reconnectflag lets message 13 write progress again.
		tuneWheel.setisdonotcanmove(false);
		tuneWheel_land.setisdonotcanmove(false);
		ToastUtil.gxsLog("jinzhi", "设置isisdonotcanmove=false");
		FL_SDloading.setVisibility(View.INVISIBLE);
		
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
		// Unlike stopround, it also re-enables definition and talk and does not touch the
		// smart-control button. The failed-playback and lost-link branches use it to return to
		// live controls.
		tuneWheel.setisdonotcanmove(false);
		tuneWheel_land.setisdonotcanmove(false);
		ToastUtil.gxsLog("jinzhi", "设置isisdonotcanmove=false");
		FL_SDloading.setVisibility(View.INVISIBLE);
		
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
		// Fake connect progress from 0 to 95 on a pool thread. Below 60, each step takes 110 ms
		// and updates the text. From 60 on, each step takes 500 ms, and the text updates only at
		// values one short of a multiple of 5, such as 64 and 69. Example: reaching 60 takes about
		// 6.5 s and reaching 95 about 18 s more. Message 4 fires at 30, 60 and 90.
		first_connect_progress=0;
		tv_connection_progress.setText(first_connect_progress+"%");
		GetuiApplication.cachedThreadPool.execute(new Runnable() {
			public void run() {
					while(first_connect_progress<=94)
					{
						first_connect_progress++;
						try {
							if(first_connect_progress>=60)
							{
								Thread.sleep(500);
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
		// Shows the tap-to-reconnect overlay. progress 100 ends any running startround loop, and
		// reconnectflag freezes message 13.
		tv_downspeed.setText("0KB/s");
		Text_network_speed_land.setText("0KB/s");
		FL_SDloading.setVisibility(View.VISIBLE);
		progress=100;
		reconnectflag=true;
		img_icon_refresh.setVisibility(View.VISIBLE);
		LL_loading.setVisibility(View.INVISIBLE);
		// The listener is replaced on each reconnect. A tap re-reads the stored device settings
		// and reconnects: during playback at the time under the wheel of the current orientation,
		// otherwise live at now.
		img_icon_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FL_SDloading.setVisibility(View.INVISIBLE);
				reconnectflag=false;				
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

	
	/**
	 * Adds to GetuiApplication.daylist every day touched by the newly added recordings, except
	 * today. The start and end days come from each node's formatted times, and GxsUtil.printDay
	 * gives the days between them; null, empty and non-empty results are handled separately. The
	 * scan stops at the first null node.
	 */
	private void adddaylist() {
		{
			RecorListInfo arealistbuf_buf=new RecorListInfo();
			for(int i=0;i<D360SDPlaybackList.getD360SDPlaybackAddListLength();i++){
				
				if(D360SDPlaybackList.getD360SDPlaybackAddListNode(i)==null)
				{
					ToastUtil.gxsLog("mmmm", "XXXXXXXXXXXXXXXXXXXXXXXXXXarea2XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
					break;
				}
				
				arealistbuf_buf.setRecorListInfo(D360SDPlaybackList.getD360SDPlaybackAddListNode(i));
				// Only the date part, the first 10 characters in yyyy-MM-dd form, is kept for the
				// day list.
				String startdate =GxsUtil.getallcerretDate(arealistbuf_buf.getStartTime()).substring(0, 10);
				String enddate =GxsUtil.getallcerretDate(arealistbuf_buf.getEndTime()).substring(0, 10);
				Calendar startDay = Calendar.getInstance(); 
		        Calendar endDay = Calendar.getInstance();
		        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		        try {
		        	startDay.setTime(format.parse(startdate));
		        	endDay.setTime(format.parse(enddate));
				} catch (ParseException e) {
					e.printStackTrace();
				}

		        List<String> mlist =new ArrayList<String>();
				mlist=GxsUtil.printDay(startDay, endDay);
				
				if(mlist==null){
					if(!TuneWheel.getNowDatetoString().equals(startdate)){ //不是当前日
					
								// With an empty list, the first test adds the date and ishaveday
								// then finds it, so the date is added once.
								if(GetuiApplication.daylist.size()==0 ){
									savelist(startdate);
								}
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
					for(int j=0;j<mlist.size();j++)
					{
						// Days listed by printDay are added only when they are new and not today.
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

	/**
	 * Matches a year-month-day string built from the stored parts. Those parts come from
	 * savelist's fixed-width substrings, so a match needs the same zero padding. A null list
	 * counts as not present.
	 */
	private boolean ishaveday(List<DateInfo> daylist, String Smdstarttime) {
		if(daylist!=null)
		{
			for(int i=0;i<daylist.size();i++){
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
	
	/**
	 * Expects at least 10 characters laid out as yyyy-MM-dd. The fields are cut by position, so
	 * another layout gives wrong parts and a shorter string throws.
	 */
	private void savelist(String Smdstarttime)
	{
		String myear=Smdstarttime.substring(0, 4);
		String mmonth=Smdstarttime.substring(5, 7);
		String mday=Smdstarttime.substring(8, 10);
		DateInfo dateInfonow1= new DateInfo();
		dateInfonow1.setYear(myear);
		dateInfonow1.setMonth(mmonth);
		dateInfonow1.setDay(mday);
		GetuiApplication.daylist.add(dateInfonow1);
		ToastUtil.gxsLog("xxx", "daylist++  "+Smdstarttime);
	}

	/**
	 * Turns newly added recordings into per-day entries of GetuiApplication.arealist, with
	 * HH:mm:ss times from substring(11). A same-day recording (printDay returns null) is appended,
	 * or merged into the last entry when GxsUtil.compareTwoHour accepts the gap and the day is
	 * today. A recording spanning two adjacent days (empty printDay) is split at midnight. A
	 * non-empty printDay adds nothing.
	 */
	private void addarealist() {
		for (int ii = 0; ii < D360SDPlaybackList
				.getD360SDPlaybackAddListLength(); ii++) {
			RecorListInfo arealistbuf_buf = new RecorListInfo();
			if (D360SDPlaybackList.getD360SDPlaybackAddListNode(ii) != null) {
				arealistbuf_buf.setRecorListInfo(D360SDPlaybackList
						.getD360SDPlaybackAddListNode(ii));
			} else {
				ToastUtil.gxsLog("mmmm",
						"XXXXXXXXXXXXXXXXXXXXXXXXXXarea1XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
				break;
			}

			String startdate = GxsUtil.getallcerretDate(
					arealistbuf_buf.getStartTime()).substring(0, 10);
			String enddate = GxsUtil.getallcerretDate(
					arealistbuf_buf.getEndTime()).substring(0, 10);
			Calendar startDay = Calendar.getInstance();
			Calendar endDay = Calendar.getInstance();

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				startDay.setTime(sdf.parse(startdate));
				endDay.setTime(sdf.parse(enddate));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			List<String> mlist = new ArrayList<String>();
			mlist = GxsUtil.printDay(startDay, endDay);
			if (mlist == null) {
				if (GetuiApplication.arealist.size() == 0) {
					saveOnearealist(startdate, ii);
				} else
				{
					// A merge keeps the last entry's start, takes the new recording's end, and
					// replaces the last entry.
					if (GxsUtil.compareTwoHour(
							GetuiApplication.arealist
									.get(GetuiApplication.arealist.size() - 1)
									.getEndTime(),
							GxsUtil.getallcerretDate(
									arealistbuf_buf.getStartTime()).substring(
									11))
							&& TuneWheel.getNowDatetoString().equals(startdate)) {
						OneDayRecordInfo fileInfo = new OneDayRecordInfo();

						fileInfo.setCurrentDate(startdate);
						fileInfo.setStartTime(GetuiApplication.arealist.get(
								GetuiApplication.arealist.size() - 1)
								.getStartTime());
						fileInfo.setEndTime(GxsUtil.getallcerretDate(
								arealistbuf_buf.getEndTime()).substring(11));
						GetuiApplication.arealist.set(
								GetuiApplication.arealist.size() - 1, fileInfo);
					} else {
						saveOnearealist(startdate, ii);
					}
				}

			} else {
				if (mlist != null && mlist.size() > 0) {
				} else {
					// Example: a recording from 23:50:00 one day to 00:10:00 the next becomes two
					// entries, 23:50:00 to 23:59:59 and 00:00:00 to 00:10:00.
					if (mlist != null && mlist.size() == 0) {
						OneDayRecordInfo fileInfo = new OneDayRecordInfo();
						fileInfo.setCurrentDate(startdate);
						fileInfo.setStartTime(GxsUtil.getallcerretDate(
								arealistbuf_buf.getStartTime()).substring(11));
						fileInfo.setEndTime("23:59:59");

						GetuiApplication.arealist.add(fileInfo);

						OneDayRecordInfo fileInfo1 = new OneDayRecordInfo();
						fileInfo1.setCurrentDate(enddate);
						fileInfo1.setStartTime("00:00:00");
						fileInfo1.setEndTime(GxsUtil.getallcerretDate(
								arealistbuf_buf.getEndTime()).substring(11));

						GetuiApplication.arealist.add(fileInfo1);
					}

				}
			}
		}
	}

	/**
	 * Re-reads node ii from D360SDPlaybackList instead of using the parsed copy. Any failure, such
	 * as a null node, is swallowed and nothing is added.
	 */
	private void saveOnearealist(String startdate, int ii) {
		try {
			OneDayRecordInfo fileInfo = new OneDayRecordInfo();
			fileInfo.setCurrentDate(startdate);
			fileInfo.setStartTime(GxsUtil
					.getallcerretDate(
							D360SDPlaybackList
									.getD360SDPlaybackAddListNode(ii)
									.getStartTime()).substring(11));
			fileInfo.setEndTime(GxsUtil
					.getallcerretDate(
							D360SDPlaybackList
									.getD360SDPlaybackAddListNode(ii)
									.getEndTime()).substring(11));

			GetuiApplication.arealist.add(fileInfo);
		} catch (Exception e) {
		}
	}

	/**
	 * For each deleted recording, it counts the entries that end before the deletion's end.
	 * Entries that start before that end but finish after it get their start moved up to it. Then
	 * as many entries as were counted are removed from the head of the list. The loop stops early
	 * once the list is empty or at the first null node.
	 */
	private void deletearealist() {

		for (int ii = 0; ii < D360SDPlaybackList
				.getD360SDPlaybackDelListLength() && GetuiApplication.arealist!=null && GetuiApplication.arealist.size()!=0; ii++) {

			RecorListInfo arealistbuf_buf = new RecorListInfo();
			if (D360SDPlaybackList.getD360SDPlaybackDelListNode(ii) != null) {
				arealistbuf_buf.setRecorListInfo(D360SDPlaybackList
						.getD360SDPlaybackDelListNode(ii));
			} else {
				ToastUtil.gxsLog("mmmm",
						"XXXXXXXXXXXXXXXXXXXXXXXXXXareaXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
				break;
			}

			List<Integer> listbuf = new ArrayList<Integer>();

			for (int j = 0; j < GetuiApplication.arealist.size(); j++) {

				if (GxsUtil.compare(GetuiApplication.arealist.get(j)
						.getCurrentDate()
						+ " "
						+ GetuiApplication.arealist.get(j).getEndTime(),
						arealistbuf_buf.getEndTime()) < 0) {
					// The stored indexes are not used as positions; only their number matters for
					// the removal below.
					listbuf.add(j);

				} else {
					   if (GxsUtil.compare(GetuiApplication.arealist.get(j)
							   .getCurrentDate()+ " "+GetuiApplication.arealist.get(j)
							   .getStartTime(),
			 				  arealistbuf_buf.getEndTime()) < 0 ) {
							OneDayRecordInfo fileInfo = new OneDayRecordInfo();
							fileInfo.setCurrentDate(GetuiApplication.arealist.get(j).getCurrentDate());
							fileInfo.setStartTime(GxsUtil.getallcerretDate(
									arealistbuf_buf.getEndTime()).substring(11));
							fileInfo.setEndTime(GetuiApplication.arealist.get(j)
									.getEndTime());

							GetuiApplication.arealist.set(j, fileInfo);
						}
				}

			}

			if (listbuf != null) {
				for (int l = 0; l < listbuf.size(); l++) {
					// Removes the entry at index 0 once per counted entry.
					GetuiApplication.arealist.remove(0);
				}
			}
		}

	}

	/**
	 * Scans the entries of the given date. compareInsectionHour result 1 returns that entry's
	 * start and 2 returns "IN", and both end the scan. Result 3 records the next entry's start and
	 * keeps scanning, so a later match can replace it. An empty result becomes null.
	 */
	private String ishavethistime(String playtimedate, String hourtime) {
		String flag = "";

		if (GetuiApplication.arealist == null) {
			return flag = null;
		} else if (GetuiApplication.arealist != null
				&& GetuiApplication.arealist.size() > 0) {
			for (int a = 0; a < GetuiApplication.arealist.size(); a++) {

				ToastUtil.gxsLog(
						"ttt",
						"getCurrentDate="
								+ GetuiApplication.arealist.get(a)
										.getCurrentDate());

				if (GetuiApplication.arealist.get(a).getCurrentDate()
						.equals(playtimedate)) {
					if (GxsUtil.compareInsectionHour(GetuiApplication.arealist
							.get(a).getStartTime(), GetuiApplication.arealist
							.get(a).getEndTime(), hourtime) == 1) {
						flag = GetuiApplication.arealist.get(a)
								.getCurrentDate()
								+ " "
								+ GetuiApplication.arealist.get(a)
										.getStartTime();
						break;
					} else if (GxsUtil.compareInsectionHour(
							GetuiApplication.arealist.get(a).getStartTime(),
							GetuiApplication.arealist.get(a).getEndTime(),
							hourtime) == 2) {
						flag = "IN";
						break;
					} else if (GxsUtil.compareInsectionHour(
							GetuiApplication.arealist.get(a).getStartTime(),
							GetuiApplication.arealist.get(a).getEndTime(),
							hourtime) == 3) {

						flag = GetuiApplication.arealist.get(a + 1)
								.getCurrentDate()
								+ " "
								+ GetuiApplication.arealist.get(a + 1)
										.getStartTime();
					}
				}

			}
		}

		if (!flag.equals("")) {
			return flag;
		} else {
			return null;
		}

	}

	/**
	 * True when the time lies after the last entry. On the same date, compareOutHour decides
	 * against that entry's end; otherwise compareDate decides against its date. A null or empty
	 * list also gives true, so with no recordings every drag returns to live state.
	 */
	private boolean isOUTthistime(String playtimedate, String hourtime) {

		if (GetuiApplication.arealist == null) {
			return true;
		} else if (GetuiApplication.arealist != null
				&& GetuiApplication.arealist.size() > 0) {

			if (GetuiApplication.arealist
					.get(GetuiApplication.arealist.size() - 1)
					.getCurrentDate().equals(playtimedate)) {
				if (GxsUtil.compareOutHour(GetuiApplication.arealist
						.get(GetuiApplication.arealist.size() - 1).getEndTime(),
						hourtime)) {
					return true;
				} else {
					return false;
				}

			} else {

				if (GxsUtil.compareDate(GetuiApplication.arealist
						.get(GetuiApplication.arealist.size() - 1)
						.getCurrentDate(), playtimedate)) {
					return true;
				} else {
					return false;
				}

			}
		}
		return true;
	}

	/**
	 * Sends a plain broadcast from this activity with one string extra and no permission. The
	 * GetuiApplication.sendbroadcast calls elsewhere use a separate helper.
	 */
	private void sendbroadcast(String BroadcastMsg, String BroadcastContent,
			String msg) {
		Intent intent1 = new Intent();
		intent1.setAction(BroadcastMsg);
		intent1.putExtra(BroadcastContent, msg);
		sendBroadcast(intent1);
	}

	// listen handler
	private void handlerListen() {
		// Acts only in state 2. While talking (state 1), a tap changes only the icon through
		// btn_setBackgroundResource.
		agent = Agency.getMediator();

		if (audioFlage == 2) {
			UtilYF.Log(
					UtilYF.KeyProcess,
					"CallVideoPlay",
					UtilYF.getLineInfo()
							+ "=================================audio input .uiMuteListen  listernflag "
							+ listernflag + "  muteListen " + muteListen);
			if (!muteListen) {
				agent.MuteListen();
				muteListen = true;
			} else {
				agent.disableMuteListen();
				muteListen = false;
			}
		} else {
			return;
		}
	}

	/**
	 * 聲音 按鈕改变狀態
	 */
	private void btn_setBackgroundResource() {

		// listernflag and both icons flip together on every call.
		if (listernflag) {
			listernflag = false;
			btn_listen_land.setBackgroundResource(R.drawable.btn_voice2);
			btn_listen.setBackgroundResource(R.drawable.btn_voice2);

			btn_listen.invalidate();
			btn_listen_land.invalidate();
		} else {
			listernflag = true;
			btn_listen_land.setBackgroundResource(R.drawable.btn_voice1);
			btn_listen.setBackgroundResource(R.drawable.btn_voice1);

			btn_listen.invalidate();
			btn_listen_land.invalidate();
		}
	}

	/**
	 * Builds a timestamped .mp4 path under FileUtil.getSDphotoPath and hands it, with the current
	 * surface size and the value 15, to D360SynControl.setRecordLock.
	 */
	private void startRecord() {
		if (!CheckExternStorage()) {
			UtilYF.Log(UtilYF.SeriousError,
					"VideoPlay",
					UtilYF.getLineInfo()
							+ "  no  sd card.........  ");
		} else {
			String tmpFile = Tools.getyyyyMMdd_hhmmss_SSS() + ".mp4";
			String fileName = FileUtil
					.getSDphotoPath() + tmpFile;

			String tmp = FileUtil
					.getSDphotoPath() + tmpFile;

			D360SynControl
					.setRecordLock(tmp, psurView.mWidth, psurView.mHeigh, 15);
		}

	}

	/**
	 * Clears the record lock only when storage is mounted. Otherwise CheckExternStorage logs the
	 * missing card and shows a toast.
	 */
	private void stopRecord() {
		if (!CheckExternStorage()) {
			UtilYF.Log(UtilYF.SeriousError,
					"VideoPlay",
					UtilYF.getLineInfo()
							+ "  no  sd card.........  ");
		} else {
			 D360SynControl.clearRecordLock();
		}
	}

	/**
	 * call handler
	 */
	private void handlerCall() {
		// Switches from listening (state 2) to talking (state 1): listening is muted and speaking
		// unmuted. In any other state the call is logged and ignored, so a second press while
		// talking does nothing.
		UtilYF.Log(UtilYF.KeyProcess, "CallVideoPlay", UtilYF.getLineInfo()
				+ " close  +audioFlage " + audioFlage);
		agent = Agency.getMediator();

		// 如果当前是接收音频状态则改变状态为发送音频
		if (2 == audioFlage) {
			UtilYF.Log(
					UtilYF.KeyProcess,
					"CallVideoPlay",
					UtilYF.getLineInfo()
							+ "=================================audio input .uiMuteListen  listernflag "
							+ listernflag + "  muteListen " + muteListen);
			audioFlage = 1;
			if (agent != null) {
				muteListen = true;
				agent.MuteListen();
				agent.disableMuteSpeak();

			} else {
				UtilYF.Log(UtilYF.SeriousError, "CallVideoPlay",
						UtilYF.getLineInfo() + " Agency instance is null.");
			}

		} else {
			UtilYF.Log(UtilYF.SeriousError, "CallVideoPlay",
					UtilYF.getLineInfo() + "invide param audioFlage "
							+ audioFlage);
			return;
		}
	}

	/**
	 * open call handler
	 */
	private void handlerListenEx() {

		// Ends a talk, moving state 1 back to 2. Speaking is muted, and listening is restored only
		// if talk muted it and the user's listen preference is on. Example: a user who muted
		// before pressing talk has listernflag false, so listening stays muted after release.
		UtilYF.Log(UtilYF.KeyProcess, "CallVideoPlay", UtilYF.getLineInfo()
				+ " open  +audioFlage " + audioFlage + " muteListen "
				+ muteListen + " listernflag " + listernflag);
		agent = Agency.getMediator();

		// 如果当前是听的状态则恢复听的状态
		if (1 == audioFlage) {

			audioFlage = 2;
			if (agent != null) {
				agent.MuteSpeak();
				if (muteListen && listernflag) {
					agent.disableMuteListenEx();
					muteListen = false;
				}

			} else {
				UtilYF.Log(UtilYF.SeriousError, "CallVideoPlay",
						UtilYF.getLineInfo() + " Agency instance is null.");
			}

		} else {
			UtilYF.Log(UtilYF.SeriousError, "CallVideoPlay",
					UtilYF.getLineInfo() + "invide param audioFlage "
							+ audioFlage);
			return;
		}

	}

	/**
	 * 
	 * handler mode
	 */
	private void handlerMode() {

		// Reads the device settings, flips ModeFlage and the button labels, and asks
		// choose_SDHDconnect_play_support to switch to stream 0 or 1. Message 11 then shows the
		// buffering spinner. Switching to HD also detaches swipe PTZ on layout 1.
		if (UserDBservice == null) {
			UserDBservice = new DatabaseService(mContext);// 数据库操作 初始化
		}

		ArrayList<InternetSetInfo> lst_internetconnsetInfos = UserDBservice
				.findOneLanDeviceListInfo(correctDevID);

		if (1 == ModeFlage) {

			ModeFlage = 0;// 0 is vagueness video.
			BTN_definition.setText(getResources().getString(R.string.fluency));
			BTN_definition_land.setText(getResources().getString(
					R.string.fluency));
			choose_SDHDconnect_play_support(lst_internetconnsetInfos, 0);
		} else if (ModeFlage == 0) {
			if (isanxinDEVconnect == 1)
				setontouchlisten(false);
			ModeFlage = 1;// 1 is high video.
			BTN_definition
					.setText(getResources().getString(R.string.high_definition));
			BTN_definition_land.setText(getResources().getString(
					R.string.high_definition));
			choose_SDHDconnect_play_support(lst_internetconnsetInfos, 1);
		} else {
			UtilYF.Log(UtilYF.SeriousError, "VideoPlay", UtilYF.getLineInfo()
					+ "invide param audioFlage " + audioFlage);
		}
		videohandler2.sendEmptyMessage(11);
	}

	// 判断SDcard是否存在
	private boolean CheckExternStorage() {

		// Anything other than MEDIA_MOUNTED, the readable and writable state, shows a toast and
		// returns false.
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			UtilYF.Log(UtilYF.SeriousError, "VideoPlay", UtilYF.getLineInfo()
					+ " no sdcard.");
			ToastUtil.toast(mContext, getResources().getString(R.string.Not_found_sdcard), 1);
			return false;
		} else
			return true;

	}

	/**
	 * Toggles recording when external storage is present. Starting sets recordFlage, shows the
	 * timer and the recording icon, greys out definition, names the file by timestamp, hands it to
	 * D360SynControl.setRecordLock and saves the name to the database. Stopping undoes the UI and
	 * clears the lock.
	 */
	private void handlerRecord() {
		if (CheckExternStorage()) {
			if (recordFlage == 0) // 当没在录像时可以开始录像
			{
				recordFlage = 1;
				ImageBtn_record
						.setBackgroundResource(R.drawable.icon_recording);// 将录像键换成正在录像
				ImageBtn_record_land
						.setBackgroundResource(R.drawable.icon_recording);// 更换横屏btn背景图片
				BTN_definition_land.setEnabled(false);
				BTN_definition_land.setTextColor(Color.parseColor("#6D7275")); // 横屏底部
																				// 无效颜色（灰色）
				BTN_definition.setEnabled(false);
				BTN_definition.setTextColor(Color.parseColor("#6D7275"));

				rl_record_time.setVisibility(RelativeLayout.VISIBLE);// 录像时间显示
				FL_loading.setVisibility(FrameLayout.VISIBLE);// 竖屏显示录像提示文字
				videoguideing.setVisibility(FrameLayout.INVISIBLE);
				timer.setBase(SystemClock.elapsedRealtime());// 计时器清零
				timer.start();
				ToastUtil.toast(mContext,
						getResources().getString(R.string.recording), 0); // 显示正在录像
				// 开始录像
				String tmpFile = Tools.getyyyyMMdd_hhmmss_SSS() + ".mp4";
				String fileName = FileUtil
				.getSDphotoPath()
						+ tmpFile;
				String tmp = FileUtil
				.getSDphotoPath()
						+ tmpFile;
				D360SynControl
						.setRecordLock(tmp, psurView.mWidth, psurView.mHeigh, 15);
				GlobalArea.SaveRecordInfoToDB(tmpFile);

				UtilYF.Log(UtilYF.SeriousError, "VideoPlay",
						UtilYF.getLineInfo() + "psurView.mWidth: "
								+ psurView.mWidth + "  psurView.mHeigh : "
								+ psurView.mHeigh + " fileName  "+fileName+ " tmp  "+tmp);

			} else if (1 == recordFlage) {
				recordFlage = 0;// 停止录像
				timer.stop(); // 计时停止
				rl_record_time.setVisibility(RelativeLayout.GONE);// 隐藏计时器
				BTN_definition_land.setEnabled(true);
				BTN_definition_land.setTextColor(Color.parseColor("#09C0E1"));
				BTN_definition.setEnabled(true);
				BTN_definition.setTextColor(Color.parseColor("#09C0E1"));
				ImageBtn_record.setBackgroundResource(R.drawable.icon_record);
				ImageBtn_record_land
						.setBackgroundResource(R.drawable.icon_record);
				D360SynControl.clearRecordLock();

			} else {
				UtilYF.Log(UtilYF.SeriousError, "VideoPlay",
						UtilYF.getLineInfo() + "invide param audioFlage "
								+ audioFlage);
			}
		}

	}

	// 抓图
	public static boolean capture() {
		// Returns true at once; the work runs on a new thread. That thread raises
		// PlaySurfaceView.takePictrueDevIcon when storage is mounted and
		// HandlerVideo.lastStreamType is not 140. Being static, it reads no activity state.
		new Thread() {
			@Override
			public void run() {
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					UtilYF.Log(UtilYF.SeriousError, "VideoPlay",
							UtilYF.getLineInfo()
									+ " no sdcard. no  no  sdcard no  sdcard....");
				} else if (HandlerVideo.lastStreamType != 140) {
					PlaySurfaceView.takePictrueDevIcon = true;
				}
			}
		}.start();
		return true;

	}

    /**
     * Back key: the accessory list is re-requested and issetflag cleared first. In landscape the
     * key only rotates to portrait and returns false. In portrait it runs the leave sequence once
     * and finishes, then falls through to the default case and super.onKeyUp.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 回退键,Back key
            case KeyEvent.KEYCODE_BACK:
                // 发广播重新请求所有智能设备信息,Broadcast a request for all smart device info
                GetuiApplication.sendbroadcast(BroadcastType.B_GetAllSmartDeviceInfo_REQ, BroadcastType.I_GetAllSmartDeviceInfo,
                        "");
                // 重置智能控制显示标志位,Reset the smart control display flag
                GetuiApplication.issetflag = false;
                UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNVideoPlay",
                        UtilYF.getLineInfo() + "llllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllll");
                // 当前为横屏时切换为竖屏，不退出,In landscape, switch to portrait instead of leaving
                if (this.getResources().getConfiguration().orientation == 2) {

                    if (this.getRequestedOrientation() != 1) {

                        this.setRequestedOrientation(1);// 切换竖屏,Switch to vertical screen
                        issetOrientation = 1;
                        if (isanxinDEVconnect == 0) {
                            LL_videoplay.setOnTouchListener(null);
                        }

                    }
                    return false;
                }
                // 当前为竖屏，退出播放,In portrait, leave the video playback
                else {
                    if (!isback) {
                        isback = true;
                        capture();
                        try {
                            // 延时成功跳回界面
                            Thread.sleep(180);
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                        sendbroadcast(BroadcastType.B_ReportVideoPlayState_RESP, BroadcastType.I_ReportVideoPlayState, "YES");
                    }

                    finish(); // 关闭当前Activity,close activity
                    overridePendingTransition(0, R.anim.activity_down);// 动画渐变效果,

                }

            default:

                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Leaves the screen after a privacy-mode disconnect, using the same once-only sequence as the
     * back key.
     */
    private void out() {
        if (!isback) {
            isback = true;
            capture();
            try {
                // 延时成功跳回界面
                Thread.sleep(180);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
            sendbroadcast(BroadcastType.B_ReportVideoPlayState_RESP, BroadcastType.I_ReportVideoPlayState, "YES");
        }

        finish(); // 关闭当前Activity,close activity
        overridePendingTransition(0, R.anim.activity_down);// 动画渐变效果,animation gradient
    }

    /**
     * Android calls this instead of restarting the activity because the activity handles
     * orientation changes itself, so views and fields survive and are re-laid out here. Landscape
     * shows the overlay controls with a 3 s auto-hide and fills the screen with the video.
     * Portrait puts the video below the title bar, restores the tab row and panel heights, and
     * clears full screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        ToastUtil.gxsLog("000", "发现切换横竖屏，进来一次");

        if (this.getResources().getConfiguration().orientation == 2) {
            ToastUtil.gxsLog("000", "当前横屏");
            ToastUtil.gxsLog("000", "issetOrientation=" + issetOrientation);

            // The go-to-now button stays hidden until playback is running, matching the ten-tick
            // rule in message 6.
            FL_show_Land.setVisibility(View.VISIBLE);
            if (isINsdcardplayback) {
                if (progress_out_flag) {
                    RL_goto_current_time_land.setVisibility(View.VISIBLE);
                }
                else {
                    RL_goto_current_time_land.setVisibility(View.INVISIBLE);
                }
            } else {
                RL_goto_current_time_land.setVisibility(View.INVISIBLE);
            }

            RL_CONTROL_V.setVisibility(View.INVISIBLE);

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            if (isanxinDEVconnect == 0) {
                horizontalScrollView.setLayoutParams(param);
                horizontalScrollView.invalidate();
            } else if (isanxinDEVconnect == 1) {
                LL_videoplay_anxin.setLayoutParams(param);
                LL_videoplay_anxin.invalidate();
            }

            setmovevideosize();
            RL_tab_lay.setVisibility(View.INVISIBLE);
            RL_title_bar.setVisibility(View.INVISIBLE);

            videohandler2.removeMessages(1);

            videohandler2.sendEmptyMessageDelayed(1, 3000);
            ToastUtil.gxsLog("000", "横屏里改造一次");

        } else if (this.getResources().getConfiguration().orientation == 1) {
            ToastUtil.gxsLog("000", "当前竖屏");
            ToastUtil.gxsLog("000", "issetOrientation=" + issetOrientation);

            RL_CONTROL_V.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // In portrait the container sits below the title bar, and setmovevideosize then
            // recomputes the video height.
            param.addRule(RelativeLayout.BELOW, R.id.RL_title_bar);

            if (isanxinDEVconnect == 0) {
                horizontalScrollView.setLayoutParams(param);
                horizontalScrollView.invalidate();
            } else if (isanxinDEVconnect == 1) {
                LL_videoplay_anxin.setLayoutParams(param);
                LL_videoplay_anxin.invalidate();
            }

            setmovevideosize();

            // In portrait the smart panel is 160 dp high at the bottom; changesizeforcontrol_var
            // may shrink it to 140 dp on small screens.
            RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    StaticData.dip2px(mContext, 160));
            param3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            fl_smartcontrol.setLayoutParams(param3);

            FrameLayout.LayoutParams param4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            horizontallistview1.setLayoutParams(param4);

            RL_tab_lay.setVisibility(View.VISIBLE);
            RL_title_bar.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (isanxinDEVconnect == 0) {
                param2.addRule(RelativeLayout.BELOW, R.id.HorizontalScrollView);
            } else if (isanxinDEVconnect == 1) {
                param2.addRule(RelativeLayout.BELOW, R.id.LL_videoplay_anxin);
            }
            RL_tab_lay.setLayoutParams(param2);
            FL_show_Land.setVisibility(View.INVISIBLE);

            if (isINsdcardplayback) {
                if (progress_out_flag) {
                    RL_goto_current_time.setVisibility(View.VISIBLE);
                }
                else {
                    RL_goto_current_time.setVisibility(View.INVISIBLE);
                }
            } else {
                RL_goto_current_time.setVisibility(View.INVISIBLE);
            }
            if (isanxinDEVconnect == 0) {
                LL_videoplay.setOnTouchListener(null);
            }

            // Clears the full-screen flag that the title-bar full-screen button set.
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            ToastUtil.gxsLog("000", "竖屏里改造一次");

        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sizes the video frame to 16:9. In landscape the height is the screen height and the width is
     * height × 160 / 90, so 1080 px high gives 1920 px wide. In portrait, layout 0 uses the screen
     * width plus 100 dp inside the scroll view. If 100 dp converts to 300 px, 1080 px becomes 1380
     * × 776. Layout 1 fits the width: 1080 × 607.
     */
    private void setmovevideosize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int phonwidth = dm.widthPixels; // 获得屏幕宽度
        int phoneheight = dm.heightPixels; // 获得屏幕高度

        ViewGroup.LayoutParams linearParams = null;
        if (isanxinDEVconnect == 0) {
            linearParams = player_surface_frame.getLayoutParams();
        } else if (isanxinDEVconnect == 1) {
            linearParams = FL_player_surface_anxin.getLayoutParams();
        }

        if (this.getResources().getConfiguration().orientation == 2) {

            linearParams.height = phoneheight;
            linearParams.width = (phoneheight * 160) / 90;// 横屏状态

            if (isanxinDEVconnect == 0) {
                player_surface_frame.setLayoutParams(linearParams);
                if (FL_player_surface_anxin != null) {
                    FL_player_surface_anxin.setVisibility(View.GONE);
                }
            } else if (isanxinDEVconnect == 1) {
                FL_player_surface_anxin.setLayoutParams(linearParams);
            }
            ViewGroup.LayoutParams fl_smartcontrollinearParams = fl_smartcontrol.getLayoutParams();
            fl_smartcontrollinearParams.width = phonwidth;
            fl_smartcontrol.setLayoutParams(fl_smartcontrollinearParams);

            ViewGroup.LayoutParams param4 = horizontallistview1.getLayoutParams();
            param4.width = phonwidth;
            horizontallistview1.setLayoutParams(param4);
            smartadapter.notifyDataSetChanged();

            // If the smart panel is open, rotating to landscape hides it and shows the landscape
            // bar. ischeckflag stays true, so rotating back reopens the panel.
            if (ischeckflag) {

                fl_smartcontrol.setVisibility(View.INVISIBLE);

                RL_control_bar_land.setVisibility(View.VISIBLE);
            }

            // In landscape the loading, SD loading and snapshot overlays cover the whole screen.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            FL_loading.setLayoutParams(param);
            FL_SDloading.setLayoutParams(param);
            FL_takepic_Animation.setLayoutParams(param);
            if ((isfirst_Flag == null) || (isfirst_Flag.equals(""))) {
                FL_firstshowmove.setLayoutParams(param);
            }
            if (isanxinDEVconnect == 0) {
                // Layout 0 sends landscape touches to the gesture detector and returns false, so
                // the view's own touch handling still runs.
                LL_videoplay.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View arg0, MotionEvent event) {
                        mGestureDetector.onTouchEvent(event);

                        return false;
                    }

                });
            }
            // 横屏

        } else {

            // 竖屏
            if (isanxinDEVconnect == 0) {
                linearParams.width = phonwidth + StaticData.dip2px(mContext, 100);
                linearParams.height = (linearParams.width * 90) / 160;

                player_surface_frame.setLayoutParams(linearParams);

                player_surface_frame.invalidate();
                if (FL_player_surface_anxin != null) {
                    FL_player_surface_anxin.setVisibility(View.GONE);
                }
            } else if (isanxinDEVconnect == 1) {
                linearParams.width = phonwidth;
                linearParams.height = (linearParams.width * 90) / 160;
                FL_player_surface_anxin.setLayoutParams(linearParams);
                FL_player_surface_anxin.invalidate();
            }

            ViewGroup.LayoutParams fl_smartcontrollinearParams = fl_smartcontrol.getLayoutParams();
            fl_smartcontrollinearParams.width = phonwidth;
            fl_smartcontrol.setLayoutParams(fl_smartcontrollinearParams);

            ViewGroup.LayoutParams param4 = horizontallistview1.getLayoutParams();
            param4.width = phonwidth;
            horizontallistview1.setLayoutParams(param4);
            smartadapter.notifyDataSetChanged();
            if (ischeckflag) {

                fl_smartcontrol.setVisibility(View.VISIBLE);
                RL_CONTROL_V.setVisibility(View.INVISIBLE);
            }
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, linearParams.height);// 与视频区域同高
            param.addRule(RelativeLayout.BELOW, R.id.RL_title_bar);
            FL_loading.setLayoutParams(param);
            FL_SDloading.setLayoutParams(param);
            FL_takepic_Animation.setLayoutParams(param);

            // Screens narrower than 500 px, shorter than 1000 px, or exactly 1080 × 1920 get the
            // compact 140 dp control bar and the 114 dp talk button.
            if (phonwidth < 500 || phoneheight < 1000 || (phonwidth == 1080 && phoneheight == 1920)) {
                changesizeforcontrol_var();

                ToastUtil.gxsLog("size", "change size");
            }

            if ((isfirst_Flag == null) || (isfirst_Flag.equals(""))) {
                FL_firstshowmove.setLayoutParams(param);
            }

            Image_devshow.setScaleType(ImageView.ScaleType.FIT_XY);// 拉伸显示

            if (isanxinDEVconnect == 0) {
                horizontalScrollView.setLayoutParams(param);
                horizontalScrollView.invalidate();
            } else if (isanxinDEVconnect == 1) {
                LL_videoplay_anxin.setLayoutParams(param);
                LL_videoplay_anxin.invalidate();
            }

            RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (isanxinDEVconnect == 0) {
                param2.addRule(RelativeLayout.BELOW, R.id.HorizontalScrollView);
            } else if (isanxinDEVconnect == 1) {
                param2.addRule(RelativeLayout.BELOW, R.id.LL_videoplay_anxin);
            }
            RL_tab_lay.setLayoutParams(param2);

            if (isanxinDEVconnect == 0) {
                LL_videoplay.setOnTouchListener(null);
            }
            // 竖屏
        }
    }

    /**
     * Attaches or removes swipe PTZ on LL_videoplay_anxin. A release is compared with the
     * touch-down point. A total move over 15 px is a PTZ swipe, and under 15 px is a tap that
     * toggles the landscape controls in landscape. A total of exactly 15 does nothing.
     */
    private void setontouchlisten(boolean flag) {
        if (flag) {
            LL_videoplay_anxin.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float distance_x, distance_y;
                    float x = 0, y = 0;
                    boolean catchaction = false;
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        last_x = event.getX();
                        last_y = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        x = event.getX();
                        y = event.getY();
                        distance_x = x - last_x;
                        distance_y = y - last_y;

                        // Second-generation types move only along the dominant axis. Example: dx =
                        // 40 and dy = -10 give 50 > 15 with |dx| > |dy|, so the move is right,
                        // code 4.
                        if (GxsUtil.IS_second_generation_type(GetuiApplication.video_playing_dev_type)) {
                            // 位移和大于15视为滑动,A total shift above 15 counts as a swipe
                            if (Math.abs(distance_x) + Math.abs(distance_y) > 15) {
                                if (Math.abs(distance_x) > Math.abs(distance_y)) {
                                    if (distance_x > 0) {
                                        ToastUtil.toast(mContext, getResources().getString(R.string.orientationcontrolright));
                                        // 向右
                                        PTZ_second_generation_control(4);
                                    } else {
                                        ToastUtil.toast(mContext, getResources().getString(R.string.orientationcontrolleft));
                                        // 向左
                                        PTZ_second_generation_control(3);
                                    }
                                } else {

                                    if (distance_y > 0) {
                                        ToastUtil.toast(mContext, getResources().getString(R.string.orientationcontroldown));
                                        // 向下
                                        PTZ_second_generation_control(2);
                                    } else {
                                        ToastUtil.toast(mContext, getResources().getString(R.string.orientationcontrolup));
                                        PTZ_second_generation_control(1);
                                    }
                                }

                                catchaction = true;
                                break;
                            } else if (Math.abs(distance_x) + Math.abs(distance_y) < 15) {// 单击

                                // 横屏时才响应单击操作
                                if (mContext.getResources().getConfiguration().orientation == 2) {
                                    // 当前横屏，单击切换控制界面的显示与隐藏,In landscape, a click toggles the control layout
                                    if (FL_show_Land.isShown()) {
                                        FL_show_Land.setVisibility(View.INVISIBLE);
                                        FL_show_Land.requestLayout();
                                    } else {
                                        FL_show_Land.setVisibility(View.VISIBLE);
                                        FL_show_Land.requestLayout();
                                        videohandler2.removeMessages(1);
                                        videohandler2.sendEmptyMessageDelayed(1, 3000);
                                    }
                                }

                            }

                        } else {
                            // 位移超过±30的方向判定为移动方向，两个方向都超过时斜向移动；15以下视为单击
                            // A direction moved beyond +-30 is taken as the move direction, both directions give
                            // a diagonal move; a total shift below 15 counts as a click
                            final int maxstep = 30;
                            final int minstep = -30;

                            // Example: dx = 50, dy = 40 is beyond 30 on both axes, so it goes
                            // down-right, code 8, with X step 100 (doubled) and Y step 40. A move
                            // like dx = 20, dy = 10 passes the 15 test but matches no direction,
                            // so no command is sent even though the event is still reported as
                            // handled.
                            if (Math.abs(distance_x) + Math.abs(distance_y) > 15) {
                                if (distance_x > maxstep && distance_y > maxstep) {
                                    // 向右下
                                    ToastUtil.gxsLog("move", "向右下x=" + (int) (Math.abs(distance_x)) + "y=" + (int) (Math.abs(distance_y)));
                                    PTZ_control(8, 0, (int) (Math.abs(distance_x)) * 2, (int) (Math.abs(distance_y)), 8);
                                } else if (distance_x < minstep && distance_y > maxstep) {
                                    // 向左下
                                    ToastUtil.gxsLog("move", "向左下x=" + (int) (Math.abs(distance_x)) + "y=" + (int) (Math.abs(distance_y)));

                                    PTZ_control(7, 0, (int) (Math.abs(distance_x)) * 2, (int) (Math.abs(distance_y)), 7);
                                } else if (distance_x > maxstep && distance_y < minstep) {
                                    // 向右上
                                    ToastUtil.gxsLog("move", "向右上x=" + (int) (Math.abs(distance_x)) + "y=" + (int) (Math.abs(distance_y)));
                                    PTZ_control(6, 0, (int) (Math.abs(distance_x)) * 2, (int) (Math.abs(distance_y)), 6);
                                } else if (distance_x < minstep && distance_y < minstep) {
                                    // 向左上
                                    ToastUtil.gxsLog("move", "向左上x=" + (int) (Math.abs(distance_x)) + "y=" + (int) (Math.abs(distance_y)));
                                    PTZ_control(5, 0, (int) (Math.abs(distance_x)) * 2, (int) (Math.abs(distance_y)), 5);
                                } else if (distance_x < minstep && (distance_y <= maxstep && distance_y >= minstep)) {
                                    // 向左
                                    ToastUtil.gxsLog("move", "向左x=" + (int) (Math.abs(distance_x)) + "y=" + (int) (Math.abs(distance_y)));
                                    PTZ_control(3, 0, (int) (Math.abs(distance_x)) * 2, (int) (Math.abs(distance_y)), 3);
                                } else if (distance_x > maxstep && (distance_y <= maxstep && distance_y >= minstep)) {
                                    // 向右
                                    ToastUtil.gxsLog("move", "向右x=" + (int) (Math.abs(distance_x)) + "y=" + (int) (Math.abs(distance_y)));
                                    PTZ_control(4, 0, (int) (Math.abs(distance_x)) * 2, (int) (Math.abs(distance_y)), 4);
                                } else if ((distance_x <= maxstep && distance_x >= minstep) && distance_y > maxstep) {
                                    // 向下
                                    ToastUtil.gxsLog("move", "向下x=" + (int) (Math.abs(distance_x)) + "y=" + (int) (Math.abs(distance_y)));

                                    PTZ_control(2, 0, (int) (Math.abs(distance_x)) * 2, (int) (Math.abs(distance_y)), 2);
                                } else if ((distance_x <= maxstep && distance_x >= minstep) && distance_y < minstep) {
                                    // 向上
                                    ToastUtil.gxsLog("move", "向上x=" + (int) (Math.abs(distance_x)) + "y=" + (int) (Math.abs(distance_y)));

                                    PTZ_control(1, 0, (int) (Math.abs(distance_x)) * 2, (int) (Math.abs(distance_y)), 1);
                                }

                                catchaction = true;
                            }

                            else if (Math.abs(distance_x) + Math.abs(distance_y) < 15) {// 单击

                                // 横屏时才响应单击操作

                                if (mContext.getResources().getConfiguration().orientation == 2) {
                                    // 当前横屏，单击切换控制界面的显示与隐藏,In landscape, a click toggles the control layout
                                    if (FL_show_Land.isShown()) {
                                        FL_show_Land.setVisibility(View.INVISIBLE);
                                        FL_show_Land.requestLayout();
                                    } else {
                                        FL_show_Land.setVisibility(View.VISIBLE);
                                        FL_show_Land.requestLayout();
                                        videohandler2.removeMessages(1);

                                        videohandler2.sendEmptyMessageDelayed(1, 3000);
                                    }
                                }
                            }

                        }
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;

                    }

                    // True only after a swipe-sized move.
                    return catchaction;
                }
            });

        }
        else {

            LL_videoplay_anxin.setOnTouchListener(null);

        }

    }


	/**
	 * Sends a PTZ request as one %-separated string. The fields are server IP, port, user,
	 * password, IMEI, direction, speed, X step, back flag, LAN IP, LAN port, mode, device ID and Y
	 * step. Mode is 0 for online flags 2 and 3, and 1 otherwise. Any failure, such as no stored
	 * device row, is swallowed and nothing is sent.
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
		
			String serviceIp = internetSetInfos.get(0).getP2pIp();
			int servicePort = internetSetInfos.get(0).getP2pPort();
			String LanIp = GxsUtil.get_signalling_Local_ip(correctDevID);
			int LanPort = GxsUtil.get_signalling_Local_Port(correctDevID);
			String username = GetuiApplication.UserName;
			String password = GetuiApplication.PassWord;
			String IMEI = GxsUtil.getDeviceIMEI(mContext);
			int mode = 1;
			int correctonlineflag = GxsUtil.deceiveOnlineFlag(correctDevID);
			if(correctonlineflag == 2 || correctonlineflag == 3)
			{
				mode = 0 ;
			}
			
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
	 * Second-generation PTZ. The settings travel through GlobalArea.setAX2MULSetInfo rather than
	 * the broadcast, whose extra is empty. The control string is picked by direction 1 to 4; any
	 * other value leaves it unset, and the request is still sent.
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
		// Reconnects live or playback according to the online flag. Flags 0 and 1 rebuild an
		// InternetSetInfo from the stored row with fluent stream 0. If the device is reachable,
		// they send B_InternetConnectDeviceStream_REQ, but in secret mode only when this phone's
		// IMEI matches the device's SECRETUSER. Flags 2 and 3 use HD and send
		// B_ConnectDeviceStream_REQ. Any exception shows have_error.
		try 
		{
			if (UserDBservice == null) 
			{
				UserDBservice = new DatabaseService(mContext);
			}
		
			ArrayList<InternetSetInfo> internetSetInfos = UserDBservice.findOneLanDeviceListInfo(correctDevID);
			int correctonlineflag = GxsUtil.deceiveOnlineFlag(correctDevID);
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
				mInternetSetInfo.setSecurityUser(null);
				GetuiApplication.setInternetSetInfo(mInternetSetInfo);
				// Offline and privacy-mode refusals show the reconnect overlay instead of
				// connecting.
				if (GxsUtil.isOnline(correctDevID) || GxsUtil.isLANOnline(correctDevID)) 
				{
					/* 连回视频 */
					if (GxsUtil.getseclet(correctDevID)) 
					{
						mInternetSetInfo.setSecurityUser(PreferenceUtil.readString(mContext, "dev_login_","IMEI"));
						GetuiApplication.setInternetSetInfo(mInternetSetInfo);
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

					if (!PreferenceUtil.readString(mContext, "dev_login_","IMEI").equals(
							SavePreference.readOneDevInfo(mContext,correctDevID, "SECRETUSER")))
					{

						ToastUtil.toast(mContext,getResources().getString(R.string.Privacy_mode), 1);
						recretusernameString = PreferenceUtil.readString(mContext, "dev_login_","IMEI");
						// On the LAN path, a privacy-mode refusal returns without the reconnect
						// overlay, unlike the internet path.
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

			    // Payload: LAN IP % video port % 0 % 1 % SD flag (1 for playback) % time % 0 %
			    // IMEI user.
			    GetuiApplication.sendbroadcast(BroadcastType.B_ConnectDeviceStream_REQ, BroadcastType.I_ConnectDeviceStream, LocalIP + "%" + localPort + "%" + "0"+"%"+"1" + "%" + sdplay + "%" + time + "%" + "0" +"%"+ recretusernameString + "");

			}
				
		} 
		catch (Exception e) 
		{
			ToastUtil.toast(mContext,getResources().getString(R.string.have_error));

		}

	}
	/**
	 * Writes the stream clock to both labels. The portrait time row is shown only for type 32 and
	 * the listed types; 10, 659464 and all other types hide it along with the landscape label. The
	 * branches that show the row leave the landscape label's visibility unchanged.
	 */
	private void tv_time_show() {
		
		String realtimetring = GxsUtil.getcerretDate(GlobalArea.getRealTime());	
		tv_time.setText(realtimetring);
		tv_wheel_time_land.setText(realtimetring);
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
	 * Requests SD playback from playTime. Controls are locked, and a D360SDSessionInfo is filled
	 * from the stored device row, or from app credentials with no transit address when no row
	 * exists. It is stored with GlobalArea.setD360SDSessionInfoControl and announced by a
	 * B_PlayBackControl_REQ with an empty extra. Message 11 then starts the spinner.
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
				// Session mode starts from the device's connect mode, overridden to 0 when the
				// app-wide connect_mode preference is 0. Modes 0 or 2 give session mode 1, 4 gives
				// 0, and other values leave it unset. Example: device mode 4 with preference 0
				// becomes 0, so the session mode is 1.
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
		// Pairs with the acquire in onResume.
		mWakeLock.release();
		MobclickAgent.onPause(this);
	}

	private boolean receiverRegistered = false;

	@Override
	protected void onResume() 
	{
		super.onResume();	
		// The broadcast receiver is registered on the first resume only and removed in onDestroy.
		if (!receiverRegistered) {
			registerBroadCaster();
			receiverRegistered = true;
		}
		mWakeLock.acquire();
		MobclickAgent.onResume(this);
	}
	
	
	
	/**
	 * Enables or disables the definition, talk, snapshot and record buttons in both orientations,
	 * and locks or unlocks both wheels. The disabled state also swaps in the greyed record and
	 * snapshot icons.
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

	@Override
	protected void onStart() {
		super.onStart();
		UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "onStart  onStart  onStart  onStart.");
	}

	/**
	 * Fills GetuiApplication.gxsinternet for the current device. Internet flags 0 and 1 copy
	 * addresses from the stored row, with mode 1 and the saved login. LAN flags 2 and 3 set mode 0
	 * and copy the LAN device's IP, port and ID when a record is found.
	 */
	private void getdata() {
		int correctonlineflag = GxsUtil.deceiveOnlineFlag(correctDevID);
		if (correctonlineflag == 1 || correctonlineflag == 0) {
			ToastUtil.gxsLog("VideoPlay", "进入外网设置模式");
			// 进入外网设置模式
			ArrayList<InternetSetInfo> getone_devinfodb = GetuiApplication.DatabaseService_findOneLanDeviceListInfo(correctDevID);
			if (getone_devinfodb != null && getone_devinfodb.size() > 0) {
				GetuiApplication.gxsinternet.setDevID(correctDevID);
				GetuiApplication.gxsinternet.setLocalIp(getone_devinfodb.get(0).getLocalIP());
				GetuiApplication.gxsinternet.setMode(1);
				GetuiApplication.gxsinternet.setMsgPort(0);
				GetuiApplication.gxsinternet.setPassword(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password"));
				GetuiApplication.gxsinternet.setTransIP(getone_devinfodb.get(0).getP2pIp());
				GetuiApplication.gxsinternet.setTransport(getone_devinfodb.get(0).getP2pPort());
				GetuiApplication.gxsinternet.setUser(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username"));
			}
		} else if (correctonlineflag == 2 || correctonlineflag == 3) {
			ToastUtil.gxsLog("VideoPlay", "进入内网设置模式");
			GetuiApplication.gxsinternet.setMode(0);
			DevListInfo info = new DevListInfo();
			info = GxsUtil.get_OneLanDevinfo(correctDevID);
			if (info != null) {
				GetuiApplication.gxsinternet.setMsgPort(info.getPort());
				GetuiApplication.gxsinternet.setLocalIp(info.getIp());
				GetuiApplication.gxsinternet.setDevID(info.getDevID());
			} else {
				ToastUtil.gxsLog("VideoPlay", "没有找到这个内网设备的信息");
			}
		}
	}

	/**
	 * 主码流和子码流切换
	 * 
	 * @param arraylist_nt_set_information
	 * @param send_stream_code 码流标志
	 */
	private void SDHDconnect(ArrayList<InternetSetInfo> arraylist_nt_set_information, int send_stream_code) {
		// Switches the stream for type 32 and the listed types; controls are locked first in every
		// case. Internet flags update and store the first settings row, then send
		// B_InternetSwitchVideoQuality_REQ if the device is reachable and privacy mode does not
		// refuse. LAN flags send B_SwitchVideoQuality_REQ with a %-separated payload whose user
		// field is the text null unless secret mode matched.
		control(false);
		int correctonlineflag = GxsUtil.deceiveOnlineFlag(correctDevID);
		if (correctonlineflag == 1 || correctonlineflag == 0) {   //外网
			int tmp = GxsUtil.getvideoLocalPort(correctDevID);
			if (arraylist_nt_set_information != null && arraylist_nt_set_information.size() > 0) {
				arraylist_nt_set_information.get(0).setStreamType(send_stream_code);
				arraylist_nt_set_information.get(0).setCurrentSdFile(false);
				arraylist_nt_set_information.get(0).setLocalPort(tmp);
				arraylist_nt_set_information.get(0).setSecurityUser(null);
				GetuiApplication.setInternetSetInfo(arraylist_nt_set_information.get(0));
				if (GxsUtil.isOnline(correctDevID) || GxsUtil.isLANOnline(correctDevID)) {
					if (GxsUtil.getseclet(correctDevID)) {
						// 加密模式下以手机IMEI作为用户名
						arraylist_nt_set_information.get(0).setSecurityUser(PreferenceUtil.readString(mContext, "dev_login_", "IMEI"));
						GetuiApplication.setInternetSetInfo(arraylist_nt_set_information.get(0));
						String temp = PreferenceUtil.readString(mContext, "dev_login_", "IMEI");
						String info2 = SavePreference.readOneDevInfo(mContext, correctDevID, "SECRETUSER");
						if (temp.equals(info2)) {
							ToastUtil.toast(mContext, getResources().getString(R.string.secretmodeopen), 1);
							GetuiApplication.sendbroadcast(BroadcastType.B_InternetSwitchVideoQuality_REQ, BroadcastType.I_InternetSwitchVideoQuality, send_stream_code);
						} else {
							ToastUtil.toast(mContext, getResources().getString(R.string.Privacy_mode), 1);
						}
					} else {
						GetuiApplication.sendbroadcast(BroadcastType.B_InternetSwitchVideoQuality_REQ, BroadcastType.I_InternetSwitchVideoQuality, send_stream_code);
					}
				} else {
					ToastUtil.toast(mContext, getResources().getString(R.string.dev_offline));
				}
			} else {
				ToastUtil.toast(mContext, getResources().getString(R.string.No_cache_database));
			}
		} else if (correctonlineflag == 2 || correctonlineflag == 3) {
			String recretusername = null;
			if (GxsUtil.getseclet(correctDevID)) {
				// 加密模式下以手机IMEI作为用户名
				String temp = PreferenceUtil.readString(mContext, "dev_login_", "IMEI");
				String info2 = SavePreference.readOneDevInfo(mContext, correctDevID, "SECRETUSER");
				if (temp.equals(info2)) {
					ToastUtil.toast(mContext, getResources().getString(R.string.secretmodeopen), 1);
					recretusername = PreferenceUtil.readString(mContext, "dev_login_", "IMEI");
				} else {
					ToastUtil.toast(mContext, getResources().getString(R.string.Privacy_mode), 1);
					PreferenceUtil.readString(mContext, "dev_login_", "IMEI");
					return;
				}
			}
			String CaoZuoString = GetuiApplication.gxsLanDeviceInfo.getIp() + "%" + GetuiApplication.gxsLanDeviceInfo.getVport() + "%" + GetuiApplication.gxsLanDeviceInfo.getChn() + "%" + send_stream_code + "%" + "0" + "%" + GxsUtil.getnowdate() + "%" + "0"
					+ "%" + recretusername;
			GetuiApplication.sendbroadcast(BroadcastType.B_SwitchVideoQuality_REQ, BroadcastType.I_SwitchVideoQuality, CaoZuoString);
		}
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		// Only the latest load is played. A sample whose load finishes after a newer tap has
		// reassigned soundID1 stays silent, and the load status is not checked.
		if (sampleId == soundID1) soundPool.play(soundID1, 1, 1, 0, 0, 1);
	}

	private void initSoundPool() {
		// Up to 3 simultaneous streams, on the music audio stream.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(this);
	}

	private void changesizeforcontrol_var() {
		// The same 140 dp bottom-aligned params object is given to both the control bar and the
		// smart panel.
		RelativeLayout.LayoutParams CV_La = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StaticData.dip2px(mContext, 140));
		CV_La.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		RL_CONTROL_V.setLayoutParams(CV_La);
		fl_smartcontrol.setLayoutParams(CV_La);
		// 按住说话按钮的大小
		RelativeLayout.LayoutParams La = new RelativeLayout.LayoutParams(StaticData.dip2px(mContext, 114), StaticData.dip2px(mContext, 114));
		La.addRule(RelativeLayout.CENTER_IN_PARENT);
		RL_holdtospk.setLayoutParams(La);
	}

	// 点击回放
	private String Toastplaybacksupport() {
		// Picks the toast for a drag that finds no recording. Type 32 and the listed types keep
		// interval_without_SD_video; 10, 659464 and every other type get playbackinfo1.
		String toastinformation = getResources().getString(R.string.interval_without_SD_video);
		switch (GetuiApplication.video_playing_dev_type) {
		case 10:
		case 659464:
			toastinformation = getResources().getString(R.string.playbackinfo1);
			break;
		case 32:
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
			break;

		default:
			if (!AllDevType.DEV_IS_MULTI_CHN(GetuiApplication.video_playing_dev_type)) {
				toastinformation = getResources().getString(R.string.playbackinfo1);
				break;
			}
			toastinformation = getResources().getString(R.string.playbackinfo1);
			break;
		}
		return toastinformation;
	}

	private void Toastrecordsupport() {
		// Recording runs only for type 32 and the listed types. Types 10, 659464 and all others
		// only toast canrecordinfo.
		switch (GetuiApplication.video_playing_dev_type) {
		case 10:
		case 659464:
			ToastUtil.toast(mContext, getResources().getString(R.string.canrecordinfo));
			break;
		case 32:
			handlerRecord();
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
			handlerRecord();
			break;
		default:
			if (!AllDevType.DEV_IS_MULTI_CHN(GetuiApplication.video_playing_dev_type)) {
				ToastUtil.toast(mContext, getResources().getString(R.string.canrecordinfo));
				break;
			}
			ToastUtil.toast(mContext, getResources().getString(R.string.canrecordinfo));
			break;
		}
	}

	/**
	 * 进入视频的方法工具，这里主要是为了根据设备类型判断拼接具体的运行方法
	 * 
	 * @param arraylist_nt_set_information
	 * @param stream
	 */
	private void choose_SDHDconnect_play_support(ArrayList<InternetSetInfo> arraylist_nt_set_information, int stream) {
		// Type 32 and the listed types switch through SDHDconnect. Types 10, 659464 and all others
		// go to send2HDSDcontrol with control 0, a stream switch.
		switch (GetuiApplication.video_playing_dev_type) {
		case 10:
		case 659464:
			send2HDSDcontrol(arraylist_nt_set_information, stream, 0);
			break;
		case 32:
			SDHDconnect(arraylist_nt_set_information, stream);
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
			SDHDconnect(arraylist_nt_set_information, stream);
			break;
		default:
			if (!AllDevType.DEV_IS_MULTI_CHN(GetuiApplication.video_playing_dev_type)) {
				send2HDSDcontrol(arraylist_nt_set_information, stream, 0);
				break;
			}
			send2HDSDcontrol(arraylist_nt_set_information, stream, 0);
			break;
		}
	}

	private void choose_replay_support(ArrayList<InternetSetInfo> arraylist_nt_set_information, int stream, boolean isSDcardplay, String playbackinfo) {
		// Reconnect dispatch. Type 32 and the listed types use connect_video_again with the
		// playback flag and time. All others use send2HDSDcontrol with control 1, which ignores
		// isSDcardplay and playbackinfo and requests the stream again.
		switch (GetuiApplication.video_playing_dev_type) {
		case 10:
		case 659464:
			send2HDSDcontrol(arraylist_nt_set_information, stream, 1);
			break;
		case 32:
			connect_video_again(isSDcardplay, playbackinfo);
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
			connect_video_again(isSDcardplay, playbackinfo);
			break;
		default:
			if (!AllDevType.DEV_IS_MULTI_CHN(GetuiApplication.video_playing_dev_type)) {
				send2HDSDcontrol(arraylist_nt_set_information, stream, 1);
				break;
			}
			send2HDSDcontrol(arraylist_nt_set_information, stream, 1);
			break;
		}
	}

	/**
	 * 切换码流或重新连接码流
	 * 
	 * @param send_internetsetinfo_list
	 * @param streamcode
	 * @param control 0为切换码流，其他为重新连接
	 */
	private void send2HDSDcontrol(ArrayList<InternetSetInfo> send_internetsetinfo_list, int streamcode, int control) {
		// Fills an AxV2GetStream, stores it with GlobalArea.setAxV2GetStream, and sends either an
		// empty-extra switch request (control 0) or a reconnect request with GlobalArea.RECONNECT.
		// Internet flags use the stored row's forward host with mode 1; LAN flags use the LAN
		// device record with mode 0. With no stored row or no LAN record nothing is sent, though
		// the controls are already locked.
		control(false);
		int online = GxsUtil.deceiveOnlineFlag(correctDevID);
		if (online == 1 || online == 0) {    //如果是在线
			int tmp = GxsUtil.getvideoLocalPort(correctDevID);
			if (send_internetsetinfo_list != null && send_internetsetinfo_list.size() > 0) {
				AxV2GetStream axgetstream = new AxV2GetStream();
				axgetstream.setChn(GetuiApplication.crrect_chn);
				axgetstream.setDevID(correctDevID);
				axgetstream.setDevType(GetuiApplication.video_playing_dev_type);
				axgetstream.setFwdHost(send_internetsetinfo_list.get(0).getFwdHost());
				axgetstream.setFwdPort(send_internetsetinfo_list.get(0).getFwdPort());
				axgetstream.setLocalIP(GxsUtil.get_signalling_Local_ip(correctDevID));
				axgetstream.setLocalPort(tmp);
				axgetstream.setMode(1);
				axgetstream.setApdaterOrFWd(PreferenceUtil.readgxsmodeInt(mContext, "dev_login_", "connect_mode"));
				axgetstream.setPassword(GetuiApplication.PassWord);
				axgetstream.setStreamType(streamcode);
				axgetstream.setUser(GetuiApplication.UserName);
				GlobalArea.setAxV2GetStream(axgetstream);
				if (control == 0) {
					GetuiApplication.sendbroadcast(BroadcastType.B_SwtichAXV2Stream_REQ, BroadcastType.I_SwtichAXV2Stream, "");
				} else {
					GetuiApplication.sendbroadcast(BroadcastType.B_AXV2GetStream_REQ, BroadcastType.I_AXV2GetStream, GlobalArea.RECONNECT);
				}
			}
		} else if (online == 2 || online == 3) {
			DevListInfo info = new DevListInfo();
			if (send_internetsetinfo_list != null && send_internetsetinfo_list.size() != 0) {
				info = GxsUtil.get_OneLanDevinfo(correctDevID);
				AxV2GetStream axgetstream = new AxV2GetStream();
				if (info != null) {
					axgetstream.setChn(GetuiApplication.crrect_chn);
					axgetstream.setDevID(info.getDevID());
					axgetstream.setDevType(info.getType());
					axgetstream.setFwdHost(info.getTransIP());
					axgetstream.setFwdPort(info.getTransPort());
					axgetstream.setLocalIP(GxsUtil.get_signalling_Local_ip(correctDevID));
					axgetstream.setLocalPort(GxsUtil.getvideoLocalPort(correctDevID));
					axgetstream.setMode(0);
					axgetstream.setPassword(GetuiApplication.PassWord);
					axgetstream.setStreamType(streamcode);
					axgetstream.setUser(GetuiApplication.UserName);
					GlobalArea.setAxV2GetStream(axgetstream);
					if (control == 0) {
						GetuiApplication.sendbroadcast(BroadcastType.B_SwtichAXV2Stream_REQ, BroadcastType.I_SwtichAXV2Stream, "");
					} else {
						GetuiApplication.sendbroadcast(BroadcastType.B_AXV2GetStream_REQ, BroadcastType.I_AXV2GetStream, GlobalArea.RECONNECT);
					}
				}
			}
		} else {
			ToastUtil.toast(mContext, getResources().getString(R.string.dev_offline));
		}
	}

}
