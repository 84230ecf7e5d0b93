package com.sellavio.activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.SoundPool;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sellavio.adapter.CustomArrayAdapter;
import com.sellavio.adapter.HorizontalListView;
import com.sellavio.bean.SmartcontrlInfo;
import com.sellavio.bean.TuneWheel;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.lib360.video.PlaySurfaceView;
import com.sellavio.smarthome.SmartActionUtil;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.RippleView;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import java.util.ArrayList;

/**
 * @ClassName VideoPlay
 * @Description 视频播放类
 */
public class VideoPlay extends BaseActivity implements SoundPool.OnLoadCompleteListener {

    private TitleBarView mTitleBarView;
    private RelativeLayout RL_title_bar;
    private TextView tv_downspeed, tv_time,tv_wheel_time_land, Text_network_speed_land;
    private TextView tv_connection_progress,tv_infoconnect,TV_hold_to_spk,TV_hold_to_spk_land;
    private TextView tv_infoconnet;
    private TextView tv_mode;
    private RelativeLayout RL_show_speed,RL_tv_time, RL_title_bar_land,RL_tab_lay;

    private RippleView BTN_no_full_screen_land,BTN_back;
    private ImageView img_round,ImageView_smartcontrol;
    private TextView tv_smartnothing,tv_smartcontrol;
    private ImageView ImageBtn_record,ImageBtn_takepic_land,ImageBtn_record_land,ImageBtn_takepic;
    private Button BTN_definition,BTN_definition_land;
    private ImageView img_icon_refresh;
    private LinearLayout LL_loading,LL_videoplay,LL_videoplay_anxin;
    private RelativeLayout rl_record_time;
    private RelativeLayout RL_show_inPlayback,RL_record,RL_takepic_land,RL_record_land,RL_holdtospk_land,RL_holdtospk,RL_takepic,RL_Btn_listen,RL_control_bar_land,RL_CONTROL_V;
    private RelativeLayout Rl_smartcontrol;
    private ImageView btn_listen,btn_listen_land;
    private ImageView Image_devshow;
    private FrameLayout FL_loading,videoguideing,FL_SDloading,FL_takepic_Animation,FL_firstshowmove;
    private FrameLayout fl_smartcontrol,FL_show_Land,FL_player_surface_anxin;
    private HorizontalScrollView horizontalScrollView;
    private PlaySurfaceView videoplayer_surface;
    private FrameLayout player_surface_frame;
    private TuneWheel tuneWheel,tuneWheel_land;
    private ImageView img_animation;

    private HorizontalListView horizontallistview1;
    private CustomArrayAdapter smartadapter;
    private RelativeLayout RL_goto_current_time,RL_goto_current_time_land;
    private Chronometer timer;
    private boolean ischeckflag=false;
    private String isfirst_Flag;
    private Context mContext;
    private String correctDevID = "";
    ArrayList<SmartcontrlInfo> smartcontrlInfos = new ArrayList<SmartcontrlInfo>();
    /**
     * Read once when the activity is built, so a later change to the shared flag does not switch
     * the layout of a screen that is already open. 0 shows the scrolling tab row and 1 the
     * alternate layout; any other value leaves both as the layout file set them.
     */
    private int isanxinDEVconnect = GetuiApplication.is_have_ptz_flag;
    private GestureDetector mGestureDetector;
    private class MySimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A single tap toggles the landscape overlay. Showing it restarts one 3000 ms message
            // 1, so repeated taps push the delayed message back rather than queueing several of
            // them.
            if (FL_show_Land.isShown()){
                FL_show_Land.setVisibility(View.INVISIBLE);
                FL_show_Land.requestLayout();

            }else {
                FL_show_Land.setVisibility(View.VISIBLE);
                FL_show_Land.requestLayout();
                // Clearing any pending message 1 first means only the latest tap's timer is left
                // running.
                videohandler2.removeMessages(1);
                videohandler2.sendEmptyMessageDelayed(1, 3000);
            }
            return true;
        }
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double taps get the default handling, so they neither show nor hide the overlay.
            return super.onDoubleTap(e);
        }
    }


    /**
     * Looks up every view and wires the listeners. Fields are used right after lookup, so a view
     * id missing from the layout fails here with a NullPointerException.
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
        // Runs before the adapter is built, so the adapter starts with whatever the list holds at
        // this point.
        getsamrtdata();
        RL_control_bar_land = (RelativeLayout) findViewById(R.id.RL_control_bar_land);
        RL_CONTROL_V= (RelativeLayout) findViewById(R.id.RL_CONTROL_V);
        horizontallistview1 = (HorizontalListView) findViewById(R.id.horizontallistview1);
        // The adapter gets the same list object, so changes made through smartcontrlInfos appear
        // after notifyDataSetChanged.
        smartadapter = new CustomArrayAdapter(this, smartcontrlInfos, handler);
        horizontallistview1.setAdapter(smartadapter);
        horizontallistview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Zone types "19" and "21" are not switched by a click
                if (smartcontrlInfos.get(position).getZoneopenstate() == 0) {
                    // Set before the request, so the list shows the new state while the action is
                    // still pending.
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
                // Runs on every click, even when nothing changed, so the row always redraws.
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
        // Starts hidden; after that only the tap handler shows or hides it.
        FL_show_Land.setVisibility(View.INVISIBLE);
        RL_goto_current_time_land = (RelativeLayout) findViewById(R.id.RL_goto_current_time_land);
        RL_goto_current_time_land.setVisibility(View.INVISIBLE);
        RL_goto_current_time = (RelativeLayout) findViewById(R.id.RL_goto_current_time);
        RL_goto_current_time.setVisibility(View.INVISIBLE);
        player_surface_frame = (FrameLayout)findViewById(R.id.player_surface_frame);
        FL_player_surface_anxin=(FrameLayout)findViewById(R.id.FL_player_surface_anxin);
        videoplayer_surface = (PlaySurfaceView) findViewById(R.id.player_surface);
        // Only builds the detector. Taps reach MySimpleOnGestureListener only where a touch
        // handler passes events to mGestureDetector.
        mGestureDetector =new GestureDetector(this, new MySimpleOnGestureListener());

        timer= (Chronometer) findViewById(R.id.chronometer);


        // The same touch listener handles both the portrait and the landscape hold-to-talk areas.
        RL_holdtospk_land.setOnTouchListener(mholdlistener);
        RL_holdtospk.setOnTouchListener(mholdlistener);

        RL_takepic_land.setOnClickListener(listener1);
        RL_record_land.setOnClickListener(listener1);
        // The first-show view only gets a click handler while the flag is null or empty, so after
        // it is set that view ignores clicks.
        if (isfirst_Flag == null || isfirst_Flag.equals("")) {
            FL_firstshowmove.setOnClickListener(listener1);
        }
        RL_record.setOnClickListener(listener1);
        // Starts disabled, so the toggle below does nothing until other code enables it.
        Rl_smartcontrol.setEnabled(false);//智能布防默认不可点
        Rl_smartcontrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ischeckflag means the smart-control panel is open. Closing it shows one control
                // bar chosen by orientation; opening it hides both bars.
                if (ischeckflag) {
                    ischeckflag = false;
                    ImageView_smartcontrol.setBackgroundResource(R.drawable.smarthome_nor);
                    tv_smartcontrol.setTextColor(Color.parseColor("#6D7275"));
                    fl_smartcontrol.setVisibility(View.INVISIBLE);
                    // Any requested orientation other than landscape, including unspecified,
                    // counts as portrait here.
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
        // The record timer row is removed from layout (GONE, not INVISIBLE) until recording shows
        // it.
        rl_record_time.setVisibility(View.GONE);
        // Called after every listener is attached, so the disabled state it sets up is not undone
        // by the wiring above.
        control(false);
        if (isanxinDEVconnect == 0) {
            LL_videoplay_anxin.setVisibility(View.INVISIBLE);
            horizontalScrollView.setVisibility(View.VISIBLE);
            // Both views are invalidated so the swap of visibility is drawn right away.
            LL_videoplay_anxin.invalidate();
            horizontalScrollView.invalidate();
        } else if (isanxinDEVconnect == 1) {
            horizontalScrollView.setVisibility(View.INVISIBLE);
            LL_videoplay_anxin.setVisibility(View.VISIBLE);
            horizontalScrollView.invalidate();
            LL_videoplay_anxin.invalidate();
        }
    }

}
