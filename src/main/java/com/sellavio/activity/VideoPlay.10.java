package com.sellavio.activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.SoundPool;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.adapter.CustomArrayAdapter;
import com.sellavio.adapter.HorizontalListView;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.StaticData;
import com.sellavio.util.ToastUtil;

/**
 * Player screen that swaps between a portrait layout and a landscape full-screen layout. The
 * layout for each orientation depends on isanxinDEVconnect: 0 uses player_surface_frame inside
 * horizontalScrollView, and 1 uses FL_player_surface_anxin inside LL_videoplay_anxin.
 */
public class VideoPlay extends BaseActivity implements SoundPool.OnLoadCompleteListener {

    private Context mContext = null;

    private RelativeLayout RL_title_bar, RL_control_bar_land, RL_goto_current_time, RL_goto_current_time_land;
    private FrameLayout FL_show_Land;

    private FrameLayout player_surface_frame;
    private boolean isINsdcardplayback = false;
    private boolean progress_out_flag = false;
    private FrameLayout FL_loading, FL_SDloading, FL_firstshowmove, FL_takepic_Animation;

    private String isfirst_Flag;

    // 竖屏控制布局
    private RelativeLayout RL_CONTROL_V;

    private RelativeLayout RL_tab_lay;
    private HorizontalScrollView horizontalScrollView;
    private ImageView Image_devshow;

    private boolean isback = false;
    private int issetOrientation = 0;

    private LinearLayout LL_videoplay;//手势左右上下用的总布局

    private int isanxinDEVconnect = GetuiApplication.is_have_ptz_flag;//设备接入类型标志

    private FrameLayout FL_player_surface_anxin;
    private LinearLayout LL_videoplay_anxin;

    private FrameLayout fl_smartcontrol;
    private CustomArrayAdapter smartadapter;
    private HorizontalListView horizontallistview1;

    private boolean ischeckflag = false;

    private float last_x, last_y;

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

                    // The guard stops a repeated Back from re-requesting portrait while the
                    // rotation is still in progress.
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
                    // isback makes the capture and the playback-state broadcast happen at most
                    // once, even when Back and out() both run. finish() itself runs on every call.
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

            // There is no break above. After a portrait exit, control falls through to default and
            // then to super.onKeyUp.
            default:

                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    private GestureDetector mGestureDetector;

    /**
     * This is the same exit sequence as the portrait Back branch in onKeyUp, so changes should be
     * kept in step in both places.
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        ToastUtil.gxsLog("000", "发现切换横竖屏，进来一次");

        // The current configuration is read rather than newConfig. Both branches rebuild parent
        // layout params before calling setmovevideosize(), which depends on those params.
        if (this.getResources().getConfiguration().orientation == 2) {
            ToastUtil.gxsLog("000", "当前横屏");
            ToastUtil.gxsLog("000", "issetOrientation=" + issetOrientation);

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

            // Removing message 1 before scheduling it again keeps a single pending 3 s timer. Each
            // orientation change or tap then restarts the countdown instead of stacking timers.
            videohandler2.removeMessages(1);

            videohandler2.sendEmptyMessageDelayed(1, 3000);
            ToastUtil.gxsLog("000", "横屏里改造一次");

        } else if (this.getResources().getConfiguration().orientation == 1) {
            ToastUtil.gxsLog("000", "当前竖屏");
            ToastUtil.gxsLog("000", "issetOrientation=" + issetOrientation);

            RL_CONTROL_V.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // In portrait, the video container sits under the title bar. RL_tab_lay is then placed
            // below whichever container matches the device type.
            param.addRule(RelativeLayout.BELOW, R.id.RL_title_bar);

            if (isanxinDEVconnect == 0) {
                horizontalScrollView.setLayoutParams(param);
                horizontalScrollView.invalidate();
            } else if (isanxinDEVconnect == 1) {
                LL_videoplay_anxin.setLayoutParams(param);
                LL_videoplay_anxin.invalidate();
            }

            setmovevideosize();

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

            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Leaving landscape clears the fullscreen and no-limits window flags so the status bar
            // and normal insets come back.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            ToastUtil.gxsLog("000", "竖屏里改造一次");

        }
        super.onConfigurationChanged(newConfig);
    }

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

            // linearParams stays null when isanxinDEVconnect is neither 0 nor 1, and this line
            // would then throw. Callers rely on the flag being one of those two values.
            linearParams.height = phoneheight;
            // In landscape, the full screen height is used and the width is set to 16:9. For
            // example, a height of 1080 gives a width of 1920. If the display is narrower than
            // 16:9, the surface extends past the screen width.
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

            if (ischeckflag) {

                fl_smartcontrol.setVisibility(View.INVISIBLE);

                RL_control_bar_land.setVisibility(View.VISIBLE);
            }

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            FL_loading.setLayoutParams(param);
            FL_SDloading.setLayoutParams(param);
            FL_takepic_Animation.setLayoutParams(param);
            if ((isfirst_Flag == null) || (isfirst_Flag.equals(""))) {
                FL_firstshowmove.setLayoutParams(param);
            }
            if (isanxinDEVconnect == 0) {
                // Gesture detection on LL_videoplay is attached only in landscape. Every path back
                // to portrait sets the listener to null, so swipes in portrait do not reach
                // mGestureDetector.
                LL_videoplay.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View arg0, MotionEvent event) {
                        mGestureDetector.onTouchEvent(event);

                        // Returning false lets the touch continue to the underlying views, which
                        // include the scroll view, after the gesture detector has seen it.
                        return false;
                    }

                });
            }
            // 横屏

        } else {

            // 竖屏
            if (isanxinDEVconnect == 0) {
                // In portrait, the type-0 surface is 100dp wider than the screen and is scrolled
                // inside horizontalScrollView. The height follows 16:9 from that wider width. For
                // example, a 1080px screen at 3x density gives width 1380 and height 776.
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
            // The overlays and the video container share the video's portrait height, so loading
            // and animation frames cover exactly the video area below the title bar.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, linearParams.height);// 与视频区域同高
            param.addRule(RelativeLayout.BELOW, R.id.RL_title_bar);
            FL_loading.setLayoutParams(param);
            FL_SDloading.setLayoutParams(param);
            FL_takepic_Animation.setLayoutParams(param);

            // Compact controls apply to narrow or short screens and also to exactly 1080x1920.
            // Other 1080-wide screens are not included, so changing this test changes which
            // devices get the smaller control layout.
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
     * flag true installs the swipe and tap handler on LL_videoplay_anxin, and false removes it.
     * The DOWN position is kept in last_x and last_y until UP or CANCEL.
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
                    // CANCEL is handled like UP, so an interrupted gesture can still be read as a
                    // swipe or a click from its last reported position.
                    case MotionEvent.ACTION_CANCEL:
                        x = event.getX();
                        y = event.getY();
                        distance_x = x - last_x;
                        distance_y = y - last_y;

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

                            // Every direction test below needs more than 30 on at least one axis.
                            // A swipe with a total above 15 but both axes within ±30 (for example
                            // dx=20, dy=10) sends no command, yet catchaction is still set and the
                            // touch is consumed.
                            if (Math.abs(distance_x) + Math.abs(distance_y) > 15) {
                                if (distance_x > maxstep && distance_y > maxstep) {
                                    // 向右下
                                    ToastUtil.gxsLog("move", "向右下x=" + (int) (Math.abs(distance_x)) + "y=" + (int) (Math.abs(distance_y)));
                                    // The x magnitude is doubled and the y magnitude is passed
                                    // unchanged. The direction code appears as both the first and
                                    // last argument. For example, dx=40 and dy=50 give
                                    // PTZ_control(8, 0, 80, 50, 8).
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

                    // Only swipes return true. DOWN returns false, so whether later events in the
                    // gesture reach this listener depends on the view's own touch handling.
                    return catchaction;
                }
            });

        }
        else {

            LL_videoplay_anxin.setOnTouchListener(null);

        }

    }

}
