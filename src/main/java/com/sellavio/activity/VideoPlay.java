package com.sellavio.activity;
import android.content.Context;
import android.media.SoundPool;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syvorix.lib360net.agency.Agency;
import com.syvorix.lib360net.net.LibNet360;
import com.sellavio.adapter.CustomArrayAdapter;
import com.sellavio.adapter.HorizontalListView;
import com.sellavio.bean.SmartcontrlInfo;
import com.sellavio.bean.TuneWheel;
import com.sellavio.data.DatabaseService;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.lib360.video.PlaySurfaceView;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.RippleView;
import com.sellavio.view.TitleBarView;
import java.util.ArrayList;

/**
 * SoundPool loads samples asynchronously, so a sound played before onLoadComplete reports it may
 * stay silent; soundID1 is only usable after that callback.
 */
public class VideoPlay extends BaseActivity implements SoundPool.OnLoadCompleteListener {
	protected static final String TAG2 = "CallVideoPlay";
	protected static final String TAG = "VideoPlay";

	private RelativeLayout RL_takepic;
	private TextView tv_time;
	private ImageView btn_listen;
	private ImageView btn_listen_land;

	private ImageView ImageBtn_record;
	private ImageView ImageBtn_record_land;
	private RelativeLayout RL_record;
	private RelativeLayout RL_record_land;

	private ImageView ImageBtn_takepic;

	private LinearLayout LL_videoplay;
	private RelativeLayout RL_title_bar;
	private TitleBarView mTitleBarView;
	private Button BTN_definition;
	private Button BTN_definition_land;

	private RelativeLayout RL_takepic_land;
	private RelativeLayout RL_Btn_listen;
	private RelativeLayout RL_control_bar_land;
	private RelativeLayout RL_title_bar_land;
	private RippleView BTN_no_full_screen_land;

	private ImageView ImageBtn_takepic_land;
	private FrameLayout FL_show_Land;

	private LinearLayout LL_loading;
	private FrameLayout FL_loading;
	private ImageView img_round;

	private FrameLayout FL_takepic_Animation;
	private ImageView img_animation;

	private TextView tv_connection_progress;

	private Context mContext;

	private FrameLayout player_surface_frame;
	private PlaySurfaceView videoplayer_surface;

	private PlaySurfaceView psurView = null;
	private LibNet360 ln360Instance = null;
	private Agency agent = null;
	private boolean stopSteamState = false;
	private boolean Doubleflag = false;
	private boolean isgetholdtouchflag = false;
	private boolean listernflag = true;
	private int audioFlage = 2;
	private boolean muteListen = false;

	private String downkbs = "";
	private TextView tv_downspeed;
	private TextView Text_network_speed_land;
	private RippleView BTN_back;
	private int ModeFlage = 0;

	private RelativeLayout Rl_smartcontrol;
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
	private FrameLayout FL_SDloading;

	private RelativeLayout RL_show_inPlayback;
	private DatabaseService UserDBservice;

	private Chronometer timer;
	private RelativeLayout RL_CONTROL_V;
	private RelativeLayout rl_record_time;
	private RelativeLayout RL_tv_time;

	private String correctDevID = "";
	private int correctDevType = 0;

	private boolean isINsdcardplayback = false;

	private RelativeLayout RL_goto_current_time;
	private RelativeLayout RL_goto_current_time_land;
	private int wheelcount = 0;
	private boolean istouch = false;
	private boolean progress_out_flag = false;

	/**
	 * A wake lock that has been acquired keeps the device awake until it is released, so every
	 * acquire path needs a matching release when playback stops or the activity goes away.
	 */
	private PowerManager.WakeLock mWakeLock;
	private boolean reconnectflag = false;
	private boolean isback = false;
	private SoundPool soundPool;
	private int soundID1;
	/**
	 * Both coordinates start at 0 until a touch stores a real position, so the first movement
	 * delta is measured from the origin unless they are set on touch-down.
	 */
	private float last_x;
	private float last_y;
	private HorizontalScrollView horizontalScrollView;
	private boolean isfirstconnect = false;
	private String isfirst_Flag;

	private int first_connect_progress;
	private FrameLayout FL_firstshowmove;
	private FrameLayout videoguideing;
	private int issetOrientation = 0;
	/**
	 * Package-private and created once per activity instance, so other classes in this package can
	 * change the same list the adapter may be showing.
	 */
	ArrayList<SmartcontrlInfo> smartcontrlInfos = new ArrayList<SmartcontrlInfo>();
	/**
	 * The static flag is copied into this int once, when the activity is constructed; later
	 * changes to GetuiApplication.is_have_ptz_flag are not seen here.
	 */
	private int isanxinDEVconnect = GetuiApplication.is_have_ptz_flag;
	private int progress;

}
