package com.sellavio.activity;
import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.adapter.CustomArrayAdapter;
import com.sellavio.bean.AllDevType;
import com.sellavio.bean.SmartcontrlInfo;
import com.sellavio.bean.TuneWheel;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.lib360.video.PlaySurfaceView;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsSmartUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import java.util.ArrayList;

public class VideoPlay extends BaseActivity implements SoundPool.OnLoadCompleteListener {
	private Context mContext;
	private TextView tv_infoconnect;
	private TuneWheel tuneWheel,tuneWheel_land;
	private TextView tv_time,tv_mode,tv_smartnothing,tv_wheel_time_land;
	private String correctDevID = "";
	private boolean isINsdcardplayback = false;
	private FrameLayout FL_show_Land;
	private int wheelcount = 0;
	private RelativeLayout RL_goto_current_time_land,RL_goto_current_time,RL_tv_time;
	private CustomArrayAdapter smartadapter;
	private boolean istouch = false;
	private boolean progress_out_flag = false;
	private boolean reconnectflag = false;
	private boolean isfirstconnect = false;
	ArrayList<SmartcontrlInfo> smartcontrlInfos = new ArrayList<SmartcontrlInfo>();
	private int progress;
	/**
	 * Main-thread handler for the video screen; each msg.what selects one UI update, and all
	 * branches read and write the shared GetuiApplication state and this activity's playback
	 * flags.
	 */
	private Handler videohandler2 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			if (msg.what == 1) {
				// Outside SD playback the landscape panel hides when msg 1 arrives; during
				// playback it stays visible.
				if(!isINsdcardplayback){//非回放模式
					FL_show_Land.setVisibility(View.INVISIBLE);
					FL_show_Land.requestLayout();
				}
			}
			else if (msg.what == 2) {
				FL_show_Land.setVisibility(View.VISIBLE);
				FL_show_Land.requestLayout();
				
				// Any pending hide is cancelled first, so repeated msg 2 keeps pushing the hide
				// back: the panel disappears 3000 ms after the last msg 2, not the first.
				videohandler2.removeMessages(1);
				videohandler2.sendEmptyMessageDelayed(1, 3000);
			}
			//手动调节时间刻度指示列表时触发此消息
			else if (msg.what == 5) {
				if (istouch) {
					// FL_show_Land.isShown() is the landscape test used throughout this handler;
					// both time labels copy from the same wheel so they stay in step.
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
							// Both branches of this check do the same thing, so every device type
							// not listed above hides both time labels.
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
				
				// isgetdaylistflag is cleared here, so the day list resets the wheels to the
				// current time only once per new list, and never during SD playback.
				if (!isINsdcardplayback && GetuiApplication.isgetdaylistflag) {
					GetuiApplication.isgetdaylistflag = false;
					tuneWheel.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
					tuneWheel_land.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
					ToastUtil.gxsLog("wheel", " hander msg=6，时间轴回到默认系统当前时间");
				}
				
				UtilYF.Log(UtilYF.KeyProcess, "modeVideoPlay",UtilYF.getLineInfo()+" llll    ---------------"+GetuiApplication.resultString);
				tv_mode.setText(GetuiApplication.resultString);
				tv_mode.setVisibility(View.INVISIBLE);
				//SD卡回放状态下，没有滑动时间轴时，按回放时间更新时间显示
				if (isINsdcardplayback && !istouch) {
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
					tv_time_show();
					tuneWheel.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
					tuneWheel_land.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
				}
			
				// wheelcount counts msg 6 arrivals and resets at 10, so the block below runs on
				// every tenth message; the log text describes this as a 10-second update.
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
							// Both branches make identical calls, so screen orientation has no
							// effect here; both wheels are always set to the same time.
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
					// Jump-to-now buttons show only while SD playback is on and progress_out_flag
					// is set; every other state hides both, portrait and landscape alike.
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
				// In landscape the portrait wheel is first synced to the landscape value, so both
				// wheels start from the position the user dragged to.
				if (FL_show_Land.isShown()) {//横屏
					tuneWheel.initViewParam(tuneWheel_land.getValue(), GetuiApplication.daylist, GetuiApplication.arealist);
					// A drag past the recorded range ends playback: the last recorded segment is
					// replayed, then both wheels return to now and live mode resumes.
					if (isOUTthistime(tuneWheel_land.getDatemoveime(), tuneWheel_land.gethourtmoveTime())) {
						
						if (isINsdcardplayback) {
							try {
								// The size check stops get(size()-1) from failing on an empty
								// list. The start point is the end of the last segment, computed
								// by getPreTime with offset "50000".
								if (GetuiApplication.arealist.size() != 0) {
										playrebackvideo(GxsUtil.getPreTime(GetuiApplication.arealist.get(GetuiApplication.arealist.size()-1).getCurrentDate() + " "
												+ GetuiApplication.arealist.get(GetuiApplication.arealist.size()-1).getEndTime(), 50000+""));
								}
							} catch (Exception e) {
								ToastUtil.toast(mContext, "eeror404");
							}
						}
						
						// Clearing istouch here lets msg 5 and msg 6 drive the labels and wheels
						// again.
						isINsdcardplayback = false;
						ToastUtil.toast(mContext, Toastplaybacksupport());
						istouch = false;
						tv_time_show();
						tuneWheel_land.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
						tuneWheel.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
					
						ToastUtil.gxsLog("wheel", " 回放状态时，超出日期之后，拖动至无此区间录像，时间轴回到默认系统当前时间="+TuneWheel.getnowtime(GetuiApplication.daylist));
					}
					else {
						String result = ishavethistime(tuneWheel_land.getDatemoveime(), tuneWheel_land.gethourtmoveTime());
						// A null result means no recording covers the dragged time, so the UI
						// falls back to live view the same way a drag past the range does.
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
							// When already playing back, PlaySurfaceView's play and first-frame
							// flags are cleared after an 800 ms delay on the pool thread. This
							// runs asynchronously, while playrebackvideo below is called at once.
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
							playrebackvideo(tuneWheel_land.getYYYYMMDDmoveTime());

							ToastUtil.gxsLog("wheel", " 回放状态时 时间轴在区间里");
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
							// On a 0 result the fallback runs only if isINsdcardplayback is still
							// true, and it was just set to true, so this path always resets to
							// live view.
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
								istouch = false;
								tuneWheel_land.initViewParam(TuneWheel.getappointtime(GetuiApplication.daylist,result), GetuiApplication.daylist, GetuiApplication.arealist);
								tuneWheel.initViewParam(TuneWheel.getappointtime(GetuiApplication.daylist,result), GetuiApplication.daylist, GetuiApplication.arealist);
								ToastUtil.gxsLog("wheel", " 回放状态时 时间轴跳至指定时间="+TuneWheel.getappointtime(GetuiApplication.daylist,result));
							}
						}
					}
				}
				else {//竖屏
					// The portrait path mirrors the landscape one with the wheels swapped; only
					// the toast strings and the error codes in the catch blocks differ.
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
							if (nSecond == 0) 
							{//出错
								// In portrait the invalid-time toast uses SDcard_not_video, while
								// landscape uses have_error.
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
				// Same button rule as the ten-tick check, reapplied at once so a drag that leaves
				// playback hides the buttons without waiting for the next ten messages.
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
				// Clears both time labels and hides the portrait time row.
				tv_time.setText("");
				tv_wheel_time_land.setText("");
				RL_tv_time.setVisibility(View.INVISIBLE);
			}
			else if (msg.what == 11) {
				startround();
			}
			else if (msg.what == 12) {
				stopround();
				// Controls are re-enabled after stopround only outside SD playback.
				if (!isINsdcardplayback) {
					control(true);
				}
			}
			else if (msg.what == 13) {
					// The buffering percent is shown only until progress_out_flag is set or while
					// no reconnect is in progress; progress must already hold the new value.
					if(!progress_out_flag&&!reconnectflag){
						tv_infoconnect.setText(getResources().getString(R.string.In_buffer) + progress + "%");
					}
			}
			else if (msg.what == 14) {
				// The "nothing" label shows only when the list is empty. It is updated even when
				// the refresh below is skipped.
				if (GetuiApplication.videopalySmartdatas.size() == 0) 
					tv_smartnothing.setVisibility(View.VISIBLE);
				else {
					tv_smartnothing.setVisibility(View.INVISIBLE);
				}
				// While issetflag is set the list is left as it is, so an action in progress is
				// not overwritten by a refresh.
				if (GetuiApplication.issetflag) {
					ToastUtil.gxsLog("7777", "有执行动作，不刷新");
				}
				else {//没有执行动作，则刷新
					ToastUtil.gxsLog("7777", "没有执行动作，则刷新");
					smartcontrlInfos.clear();
					for (int i = 0; i < GetuiApplication.videopalySmartdatas.size(); i++) {
						//类型为17、27的外设单独发送获取一次状态
						if (GxsUtil.getZoneType(GetuiApplication.videopalySmartdatas.get(i).getZoneID()).equals("17")
								||GxsUtil.getZoneType(GetuiApplication.videopalySmartdatas.get(i).getZoneID()).equals("27")) {
							// Zones of type 17 or 27 each send an extra state request for
							// correctDevID, using the request and reply broadcast types shown.
							GxsAppUtil.getHWcorrectinfos(mContext,correctDevID ,GetuiApplication.videopalySmartdatas.get(i).getZoneID(), "",  "", "KEY_CLEAR", 528482304L, 0L, 0L, 0L, BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
						}
						
						SmartcontrlInfo mSmartcontrlInfo;
						// A null zone ID becomes "" so every SmartcontrlInfo holds a non-null ID.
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
					// smartcontrlInfos is cleared and refilled in place, so the adapter must be
					// given this same list object.
					smartadapter.notifyDataSetChanged();
				}
			}
		}
	};

	
}
