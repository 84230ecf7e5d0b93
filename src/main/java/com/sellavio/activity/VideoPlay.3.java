package com.sellavio.activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.SoundPool;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.bean.TuneWheel;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.lib360.video.PlaySurfaceView;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.RippleView;
import com.sellavio.util.ToastUtil;

/*
 * Video playback activity: timeline wheel and click handling for the playback controls
 * (listening, definition, recording, snapshots, returning to live view, and returning
 * to portrait orientation).
 */
public class VideoPlay extends BaseActivity implements SoundPool.OnLoadCompleteListener
{
    private int wheelcount = 0;
    private boolean isINsdcardplayback = false;
    private Context mContext;
    private RippleView BTN_back;// 返回键
    private RippleView BTN_no_full_screen_land;
    private Button BTN_definition, BTN_definition_land;
    private  RelativeLayout RL_record,RL_takepic,RL_Btn_listen,RL_goto_current_time,
                        RL_record_land,RL_takepic_land,RL_goto_current_time_land;
    private FrameLayout FL_firstshowmove, FL_show_Land, FL_takepic_Animation;

    private ImageView btn_listen_land;
    private ImageView img_animation;
    private LinearLayout LL_videoplay;
    private SoundPool soundPool;
    private TuneWheel tuneWheel;
    private TuneWheel tuneWheel_land;
    private TextView tv_infoconnect;

    private boolean istouch = false;
    private int issetOrientation = 0; // 设置的方向 1：竖屏
    /**
     * Read once when the activity is constructed; later changes to the application flag are not
     * seen here.
     */
    private int isanxinDEVconnect = GetuiApplication.is_have_ptz_flag;
    private boolean ischeckflag = false;

    /**
     * Every wheel callback resets wheelcount to 0, so the counter only measures time since the
     * last wheel activity.
     */
    TuneWheel.OnValueChangeListener ValueChangeListener = new TuneWheel.OnValueChangeListener() {

        @Override
        public void onValueChange(float currentValue) {
            // Fires on every value change, so handler message 5 is posted repeatedly while the
            // wheel scrolls.
            videohandler2.sendEmptyMessage(5); // 我这是一直刷新数据
            wheelcount = 0;
        }

        @Override
        public void onValueChange(String areatime) {
        }

        @Override
        public void personbegintouch(float currentValue) {
            wheelcount = 0;
            istouch = true; // 开始触摸
            // Cancels any pending message 1 as soon as a touch begins, so it cannot fire during a
            // drag.
            videohandler2.removeMessages(1);
            // The landscape overlay is only shown outside portrait, and only when it is hidden,
            // which avoids redundant layout passes.
            if ((getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT))
                if (!FL_show_Land.isShown()) {
                    FL_show_Land.setVisibility(View.VISIBLE); // 开始
                    FL_show_Land.requestLayout();
                }

        }

        @Override
        public void personMoveChange(float currentValue) {
            wheelcount = 0;
            // Debounce: each move cancels the pending message 7 and reschedules it, so it fires
            // only 1500 ms after the last movement.
            videohandler2.removeMessages(7);
            videohandler2.sendEmptyMessageDelayed(7, 1500);
        }
    };
    private int soundID1;

    // click事件
    private View.OnClickListener listener1 = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                // 音频输出
                case R.id.RL_Btn_listen://音频输出//横屏
                // The portrait and landscape buttons share one handler, so both layouts stay in
                // step.
                case R.id.btn_listen_land:
                    UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "audio input ."); // 日志
                    btn_setBackgroundResource(); // 按钮背景布局
                    handlerListen();
                    break;

                //定义
                case R.id.BTN_definition://定义
                case R.id.BTN_definition_land:
                    UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "audio input ."); // 日志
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
                    FL_takepic_Animation.setVisibility(View.VISIBLE);
                    // SoundPool.load is asynchronous and returns the id before the sample is
                    // ready, so the id is kept for later use.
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
                                    // INVISIBLE rather than GONE keeps the overlay's layout space,
                                    // so the frame does not reflow after each snapshot.
                                    img_animation.clearAnimation();
                                    FL_takepic_Animation
                                            .setVisibility(View.INVISIBLE);
                                }
                            });
                    img_animation.startAnimation(animation);
                    UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "view_take_pic ."); // 日志
                    // The capture flag is set only when the storage check passes; the flash
                    // animation plays either way.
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

                        // An empty list skips playback, but the state reset below still runs.
                        if(GetuiApplication.arealist.size() != 0) {
                            // Resumes from the last area's date plus " " plus its end time, with
                            // "50000" passed to getPreTime.
                            playrebackvideo(GxsUtil.getPreTime(GetuiApplication.arealist.get(
                                    GetuiApplication.arealist.size() - 1).getCurrentDate() + " " +
                                    GetuiApplication.arealist.get(
                                            GetuiApplication.arealist.size() - 1).getEndTime(),
                                    "50000")); // 接着上一个文件
                        }
                    }
                    // Cleared in both branches, so the next wheel touch starts from the live
                    // state.
                    isINsdcardplayback = false;
                    istouch = false;

                    tv_time_show();
                    RL_goto_current_time_land.setVisibility(View.INVISIBLE);
                    RL_goto_current_time.setVisibility(View.INVISIBLE);

                    // Both wheels get the same time string, so the portrait and landscape
                    // timelines match.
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
                    // Acts only when not already portrait; in portrait the back buttons do nothing
                    // here.
                    if ((getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        // Records that portrait was requested from this screen.
                        issetOrientation = 1;
                        // The touch listener is removed only when the flag captured at
                        // construction is 0.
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

}
