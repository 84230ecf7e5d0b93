/*
 * Drives one up/down curtain device, named by the ZID, DevID and ZoneName intent extras, from a
 * single screen. Requests go out through GxsAppUtil.getHWcorrectinfos, and replies come back as
 * broadcasts to receiver, which is registered in onResume and unregistered in onDestroy. The Open,
 * Close and Stop buttons send UP, DOWN and STOP commands. The handler shows progress and the
 * animation on the main thread, and showinitView draws the online and curtain state from the
 * record saved in the SD-card database. SET_curtain_State holds the pending command across the
 * click listener, receiver, handler and showinitView. A background loop and a per-command polling
 * thread post refresh messages until stopflag is set.
 */
package com.sellavio.smarthome;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.avi.AVLoadingIndicatorView;
import com.sellavio.bean.LoadedImage;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.data.DatabaseContext;
import com.sellavio.data.SdCardDBHelper;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.util.ArrayList;

public class Curtain_updownMainActivity extends BaseActivity {
	private Button BTN_open,BTN_close,BTN_stop,BTN_particulars;
	private TextView TV_switch_state,tv_onlinestate;
	private AVLoadingIndicatorView loadingview;
	private TextView TV_result;
	private RelativeLayout RL_result;
	private ArrayList<String> infovalues = new ArrayList<String>();
	private ArrayList<LoadedImage> items = new ArrayList<LoadedImage>();
	GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();
	private ImageView img_online,img_outlet;
	private Context mContext;
	private TitleBarView mTitleBarView;
	/**
	 * Read from the intent in onCreate. ZID keys the database lookup and the requests, DevID is
	 * used for the online checks, and ZoneName is the title, which a close-switch broadcast can
	 * replace.
	 */
	private String CorrectZID,CorrectDevID,CorrectZoneName;
	/**
	 * Set in onDestroy and read by the 10-second refresh loop and the polling thread so that they
	 * stop posting messages to handler.
	 */
	private boolean stopflag = false;
	
	private Dialog myDialog;
	private boolean issetok = false;
	/**
	 * Limits the failure toast for state queries to the first failure seen by this activity
	 * instance.
	 */
	private boolean isfirstflag = true;
	
	private int switchState = 0;
	
	/**
	 * Built lazily on the first showinitView call and reused afterwards.
	 */
	private DatabaseContext SDcard_dbContext;
	/**
	 * The curtain animation currently on img_outlet. It is stopped before a new one replaces it
	 * and when a stopped picture is shown.
	 */
	private AnimationDrawable animationDrawable;
	
	/**
	 * Pending command: 0 none, 1 UP, 2 DOWN, 3 STOP. Set on click and on a successful control
	 * reply. Reset to 0 on failure, or by showinitView once the reported state matches.
	 */
	private int SET_curtain_State = 0;
	/**
	 * Tag sent with the initial QUERY control. Field 1 of a control reply is compared with it, and
	 * with the UP/DOWN/STOP tags, to tell the query apart from user commands.
	 */
	private String C_GetStateFLAG = "GetCurtainUpDownStateFLAG";
	private boolean ischeckingflag = false;
	/**
	 * onResume runs each time the screen returns to the foreground, so this guard keeps the
	 * receiver from being registered twice.
	 */
	private boolean receiverRegistered = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curtain_updown_main_activity);
		mContext = this;
		// When this returns true the activity finishes without reading extras or building views.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
        }else{
    		Intent intent = this.getIntent();
    		CorrectZID = intent.getStringExtra("ZID");
    		CorrectDevID = intent.getStringExtra("DevID");
    		CorrectZoneName = intent.getStringExtra("ZoneName");
			// findView must run before init, because init dereferences every bound view and uses
			// the extras read just above.
			findView();
			init();
        }
	}
	private void findView() {
		mTitleBarView = (TitleBarView) this.findViewById(R.id.title_bar);
		TV_switch_state = (TextView) this.findViewById(R.id.TV_switch_state);
		tv_onlinestate = (TextView) this.findViewById(R.id.tv_onlinestate);
		loadingview = (AVLoadingIndicatorView) this.findViewById(R.id.loadingview);
		TV_result = (TextView) this.findViewById(R.id.TV_result);
		RL_result = (RelativeLayout) this.findViewById(R.id.RL_result);
		BTN_open = (Button) this.findViewById(R.id.BTN_open);
		BTN_close = (Button) this.findViewById(R.id.BTN_close);
		BTN_stop = (Button) this.findViewById(R.id.BTN_stop);
		img_online = (ImageView) this.findViewById(R.id.img_online);
		img_outlet = (ImageView) this.findViewById(R.id.img_outlet);
		BTN_particulars = (Button) this.findViewById(R.id.BTN_particulars);
	}
	
	private void init() {
		String LOCALE = GetuiApplication.language;
		if(LOCALE.equals("en")){
		}else{
		}
		// The result banner stays hidden until a command is sent (message 6).
		RL_result.setVisibility(View.INVISIBLE);
		img_outlet.setBackgroundResource(R.drawable.windows_15);
		img_outlet.invalidate();
		
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE,View.GONE,View.GONE);
		mTitleBarView.setTitleText(CorrectZoneName);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		
		
		BTN_open.setOnClickListener(listener1);
		// The control buttons stay disabled until a successful state-query reply enables them in
		// receiver.
		BTN_open.setEnabled(false);
		BTN_close.setEnabled(false);
		BTN_stop.setEnabled(false);
		BTN_stop.setOnClickListener(listener1);
		BTN_close.setOnClickListener(listener1);
		BTN_particulars.setOnClickListener(listener1);
		
		
		// The first state query, tagged clearcurtainflag, passes its numeric argument as-is. Its
		// reply arrives as B_GetSmartDeviceState_RESP.
		GxsAppUtil.getHWcorrectinfos(mContext, CorrectDevID, CorrectZID, "", "", "clearcurtainflag", 1006632961l, 0, 0, 0,
				BroadcastType.B_GetSmartDeviceState_REQ,BroadcastType.I_GetSmartDeviceState);
		
		// A QUERY control tagged C_GetStateFLAG. A successful reply makes receiver send a further
		// state query (getUPstateflag).
		GxsAppUtil.getHWcorrectinfos(mContext, CorrectDevID, CorrectZID, "WD_02A_OPT", "<OPT VAL=\"QUERY\" />", C_GetStateFLAG, 0, 0, 0, 0,
				BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
		
		// Posts message 3 every 10 seconds. stopflag is only checked after each sleep, so one more
		// message can be posted up to 10 seconds after onDestroy.
		GetuiApplication.cachedThreadPool.execute(new Runnable(){
			@Override
			public void run() {
				try {
					/**
					 * 每隔固定时间刷新一次
					 */
					while(!stopflag){
						Thread.sleep(10000);
						handler.sendEmptyMessage(3);
					}
					ToastUtil.gxsLog("7777", "222退出线程");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * Created on the main thread, so every branch runs there and may touch views. Background
	 * threads post message 3 (periodic query and redraw) and message 4 (query only); the UI code
	 * posts 6, 7 and 8 for the result banner.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
			} else if (msg.what == 2) {
				GetuiApplication.dialogoutflag = true;

			} else if(msg.what == 3){//定时更新
				// The reply to this query is handled later in receiver. showinitView here redraws
				// from the record already in the database.
				GxsAppUtil.getHWcorrectinfos(mContext, CorrectDevID, CorrectZID, "", "", "getcurtainUPstateflag", 0, 0, 0, 0,
						BroadcastType.B_GetSmartDeviceState_REQ,BroadcastType.I_GetSmartDeviceState);
				ToastUtil.gxsLog("7777", "zoneid获取一次实时状态="+CorrectZID);
				showinitView();
			}else if(msg.what == 4){//定时更新
				// Sent once a second by the polling thread after a successful command. Only the
				// reply, through receiver, redraws the view.
				GxsAppUtil.getHWcorrectinfos(mContext, CorrectDevID, CorrectZID, "", "", "control_getcurtainUPstateflag", 0, 0, 0, 0,
						BroadcastType.B_GetSmartDeviceState_REQ,BroadcastType.I_GetSmartDeviceState);
			}else if(msg.what == 5){
				// Dismisses the dialog if one is showing, clears the pending command and shows a
				// toast.
				GetuiApplication.dialogoutflag = true;
				if(myDialog!=null&&myDialog.isShowing()){
					myDialog.dismiss();
					myDialog = null;
				}
				SET_curtain_State = 0;
				ischeckingflag = false;
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.openclockinfo14));
			}else if(msg.what == 6){//操作中...
				// "Operating" banner with a spinner while a command waits for its reply.
				RL_result.setVisibility(View.VISIBLE);
				loadingview.setVisibility(View.VISIBLE);
				TV_result.setText(mContext.getResources().getString(R.string.curtaininfo8));
			}else if(msg.what == 7){//操作完成
				RL_result.setVisibility(View.VISIBLE);
				loadingview.setVisibility(View.GONE);
				TV_result.setText(mContext.getResources().getString(R.string.curtaininfo9));
				// Stops the previous animation before a new picture is chosen from
				// SET_curtain_State.
				if(animationDrawable!=null){
					animationDrawable.stop();
				}
				if(SET_curtain_State == 1){//打开
					img_outlet.setBackgroundResource(R.drawable.windows_15);
					img_outlet.invalidate();
					img_outlet.setImageResource(R.drawable.chuanglian_updown_open);
					TV_switch_state.setText(mContext.getResources().getString(R.string.curtain_levelersinfo1));
					TV_switch_state.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, R.color.hl_blue)));
					// getDrawable is cast to AnimationDrawable, so the chuanglian_updown_open
					// resource must be an animation list, or this throws ClassCastException.
					animationDrawable = (AnimationDrawable)img_outlet.getDrawable();
					animationDrawable.start();
				}else if(SET_curtain_State == 2){//关闭
					img_outlet.setBackgroundResource(R.drawable.windows_15);
					img_outlet.invalidate();
					TV_switch_state.setText(mContext.getResources().getString(R.string.curtain_levelersinfo2));
					TV_switch_state.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, R.color.hl_blue)));
					img_outlet.setImageResource(R.drawable.chuanglian_updown_close);
					animationDrawable = (AnimationDrawable)img_outlet.getDrawable();
					animationDrawable.start();
				}else if(SET_curtain_State == 3){//停止.
					// STOP shows a static background and starts no animation; the previous
					// animation was already stopped above.
					img_outlet.setBackgroundResource(R.drawable.windows_9);
					img_outlet.invalidate();
					TV_switch_state.setText(mContext.getResources().getString(R.string.curtain_levelersinfo3));
					TV_switch_state.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, R.color.hl_blue)));
				}
			}else if(msg.what == 8){//结束提示
				// Hides the banner. It is posted 3 seconds after a successful command, or at once
				// after a failed one.
				RL_result.setVisibility(View.INVISIBLE);
			}
		}
	};

    /**
     * Each command button sets SET_curtain_State before sending, so the completion message and
     * showinitView know which command is pending. The tag passed (UP, DOWN, STOP) is matched
     * against field 1 of the reply.
     */
    private View.OnClickListener listener1=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String remindinfo=mContext.getResources().getString(R.string.curtaininfo2);
			switch (v.getId()) {
			case R.id.BTN_open:
				SET_curtain_State = 1;
				
				remindinfo = mContext.getResources().getString(R.string.curtaininfo2);
				ToastUtil.gxsLog("7777", "发送开启指令");
				GxsAppUtil.getHWcorrectinfos(mContext, CorrectDevID, CorrectZID, "WD_02A_OPT", "<OPT VAL=\"UP\" />", "UP", 0, 0, 0, 0,
						BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
				GetuiApplication.dialogoutflag = false;
				// Cancels a delayed hide left from an earlier command so that it cannot clear the
				// new "operating" banner.
				handler.removeMessages(8);
				handler.sendEmptyMessage(6);
				break;
			case R.id.BTN_close:
				SET_curtain_State = 2;
				
				remindinfo = mContext.getResources().getString(R.string.curtaininfo3);
				ToastUtil.gxsLog("7777", "发送关闭指令");
				GxsAppUtil.getHWcorrectinfos(mContext, CorrectDevID, CorrectZID, "WD_02A_OPT", "<OPT VAL=\"DOWN\" />", "DOWN", 0, 0, 0, 0,
						BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
				GetuiApplication.dialogoutflag = false;
				handler.removeMessages(8);
				handler.sendEmptyMessage(6);
				break;
			case R.id.BTN_stop:
				SET_curtain_State = 3;//停止
				remindinfo = mContext.getResources().getString(R.string.curtaininfo4);
				ToastUtil.gxsLog("7777", "发送停止指令");
				GxsAppUtil.getHWcorrectinfos(mContext, CorrectDevID, CorrectZID, "WD_02A_OPT", "<OPT VAL=\"STOP\" />", "STOP", 0, 0, 0, 0,
						BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
				GetuiApplication.dialogoutflag = false;
				handler.removeMessages(8);
				handler.sendEmptyMessage(6);
				break;
			case R.id.BTN_particulars:
				// Opens SocketSubActivity with the same three extras this activity received.
				Intent mIntent = new Intent(Curtain_updownMainActivity.this ,SocketSubActivity.class);
	    		mIntent.putExtra("ZID", CorrectZID);
	    		mIntent.putExtra("ZoneName", CorrectZoneName);
	    		mIntent.putExtra("DevID", CorrectDevID);
	    		startActivity(mIntent);
				break;
			default:
				break;
			}
		 
		}
	};
	
	/**
	 * Replies are strings split with GxsUtil.getSubString. Field 2 is "YES" on success; for state
	 * replies field 3 carries the error code and field 4 the zone id; field 1 of control replies
	 * carries the sent tag.
	 */
	private BroadcastReceiver receiver = new  BroadcastReceiver() {
		 public void onReceive(Context context, Intent intent) {
			  if(intent.getAction().equals(BroadcastType.B_GetSmartDeviceState_RESP)){//查询配件状态的反馈
				  String author = intent.getStringExtra(BroadcastType.I_GetSmartDeviceState);
				  ToastUtil.gxsLog("7777", "收到查询配件状态的反馈广播");
				  // Any successful state reply enables the three command buttons.
				  if(GxsUtil.getSubString(author, 2).equals("YES")){
						BTN_open.setEnabled(true);
						BTN_close.setEnabled(true);
						BTN_stop.setEnabled(true);
				      ToastUtil.gxsLog("7777", "收到查询配件状态的反馈正确");
					  String zid =GxsUtil.getSubString(author, 4);
					  if(GlobalArea.getSmartDeviceState()!=null){
							ToastUtil.gxsLog("7777", "getSmartID="+GlobalArea.getSmartDeviceState().getSmartID());
							ToastUtil.gxsLog("7777", "getSample0="+GlobalArea.getSmartDeviceState().getSample0());
							ToastUtil.gxsLog("7777", "getSample1="+GlobalArea.getSmartDeviceState().getSample1());
					  }else{
							ToastUtil.gxsLog("7777", "getSmartDeviceState=null");
					  }
					  // The shared GlobalArea record is saved on a pool thread only when its
					  // SmartID matches the zone id in the reply. showinitView below does not wait
					  // for that save, so it may draw the record stored before.
					  if((GlobalArea.getSmartDeviceState()!=null)&&(GlobalArea.getSmartDeviceState().getSmartID()!=null)&&zid.equals(GlobalArea.getSmartDeviceState().getSmartID())){
						ToastUtil.gxsLog("7777", "getSmartDeviceState数据进行保存");
					    GetuiApplication.cachedThreadPool.execute(new Runnable() {
							public void run() {
								try {
								    GetuiApplication.DatabaseContext_saveSmartHomeDev_Info(GlobalArea.getSmartDeviceState());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
					   });
					  }
					  showinitView();//显示状态
				  }else{
					  // A "-1" code gives a generic toast. Any other code is mapped by errorCord,
					  // and when it maps to non-empty text, a toast is shown and the view is
					  // marked offline. Both happen only on the first failure, through
					  // isfirstflag.
					  String result =GxsUtil.getSubString(author, 3);
				  	  ToastUtil.gxsLog("4444", result+"");
					  try{
						  if(result.equals("-1")){
								if(isfirstflag){
									isfirstflag = false;
									ToastUtil.toast(mContext, mContext.getResources().getString(R.string.openclockinfo17));
								}
						  }else{
							  if((GetuiApplication.errorCord(result)!=null)&&!GetuiApplication.errorCord(result).equals("")){
								  if(isfirstflag){
									  isfirstflag = false;
									  ToastUtil.toast(mContext, GetuiApplication.errorCord(result));
									  tv_onlinestate.setText(mContext.getResources().getString(R.string.openclockinfo19));
									  TV_switch_state.setText(mContext.getResources().getString(R.string.remindinfo48));
									  tv_onlinestate.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, R.color.hl_gray4)));
									  img_online.setBackgroundResource(R.drawable.icon_online_2);
									  switchState = 0;
								  }
							  }
						  }
					  }catch(Exception e){}
				  }
			  }else if(intent.getAction().equals(BroadcastType.B_CloseSwitchActivity_REQ)){
				  // The extra must be non-null. "closerefresh" closes this screen, and any other
				  // value becomes the new zone name shown in the title.
				  String author = intent.getStringExtra(BroadcastType.I_CloseSwitchActivity);
				  if(author.equals("closerefresh")){
					  finish();
				  }else{
					  CorrectZoneName = author;
					  mTitleBarView.setTitleText(CorrectZoneName);
				  }
			  }else if(intent.getAction().equals(BroadcastType.B_ControlDetector_RESP)){
				  String author = intent.getStringExtra(BroadcastType.I_ControlDetector);
				  ToastUtil.gxsLog("7777", "收到控制反馈广播author="+author);
				  if(GxsUtil.getSubString(author, 2).equals("YES")){
					  ToastUtil.gxsLog("7777", "操作成功");
					  // A successful initial QUERY only triggers a state query. Any other tag is a
					  // user command, and its state is taken from the tag.
					  if(GxsUtil.getSubString(author, 1).equals(C_GetStateFLAG)){
						    GxsAppUtil.getHWcorrectinfos(mContext, CorrectDevID, CorrectZID, "", "", "getUPstateflag", 0, 0, 0, 0,
									BroadcastType.B_GetSmartDeviceState_REQ,BroadcastType.I_GetSmartDeviceState);
					  }else{
						  if(GxsUtil.getSubString(author, 1).equals("UP")){
							  SET_curtain_State = 1;
						  }else if(GxsUtil.getSubString(author, 1).equals("DOWN")){
							  SET_curtain_State = 2;
						  }else if(GxsUtil.getSubString(author, 1).equals("STOP")){
							  SET_curtain_State = 3;
						  }
						  // Drops any stale hide, shows completion (message 7), hides the banner 3
						  // seconds later and starts polling.
						  handler.removeMessages(8);
						  handler.sendEmptyMessage(7);
						  handler.sendEmptyMessageDelayed(8, 3000);
						  ischeckingflag = true;
						  issetok = false;
						  // Sends ten state queries one second apart (message 4). The lock is the
						  // interned string literal "222", so polling threads started by quick
						  // repeated commands run one after another.
						  Runnable nnThread=new Runnable() {
							@Override
							public void run() {
								synchronized("222"){
									try{
										// stopflag is checked only once, before the ten
										// iterations.
										if(!stopflag){
											for(int i=0;i<10;i++){
												Thread.sleep(1000);
												handler.sendEmptyMessage(4);
												ToastUtil.gxsLog("8888", "隔一秒刷新数据........");
											}
										}
										ToastUtil.gxsLog("8888","222退出线程");
									}catch(Exception ex){}
								}
							}
						  };
						 new Thread(nnThread).start();
					  }
					  showinitView();
				  }else{
					  // On failure, field 2 is read as the error code. The pending command is
					  // cleared and the banner is hidden at once.
					  String result =GxsUtil.getSubString(author, 2);
				  	  ToastUtil.gxsLog("7777", "发送开/关指令失败");
				  	  SET_curtain_State = 0;
				  	  handler.removeMessages(8);
				  	  handler.sendEmptyMessage(8);
					  try{
					  if(result.equals("-1")){
						  ToastUtil.toast(mContext, mContext.getResources().getString(R.string.openclockinfo18));
					  }else if((GetuiApplication.errorCord(result)!=null)&&!GetuiApplication.errorCord(result).equals("")){
						  ToastUtil.toast(mContext, GetuiApplication.errorCord(result));
					  }
					  
					  if(myDialog!=null&&myDialog.isShowing()){
							myDialog.dismiss();
							myDialog = null;
						}
					  }catch(Exception ex){}
				  	  ToastUtil.gxsLog("7777", result+"");
				  }
				  
			  } 
		  }
	};
   
	
	/**
	 * 中心的连接状态
	 */
	public void showinitView(){
		// Builds the database context and its helper once and keeps them for later calls.
		if(SDcard_dbContext==null){
			SDcard_dbContext = new DatabaseContext(mContext);
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(SDcard_dbContext);
			SDcard_dbContext.Set_dbOpenHelper(dbOpenHelper);
		}
		// Looks up records by zone id, user name and a fixed server string. Only the first record
		// is used.
		ArrayList<SmartHomeDevInfo> thisonehardwareinfos = SDcard_dbContext.findSmartHomeDev_Info(CorrectZID,GetuiApplication.UserName,"push.server.example");
		if((thisonehardwareinfos!=null)&&(thisonehardwareinfos.size()>0)){
			// DevID must be online over the internet or the LAN. Otherwise, as with no record, the
			// offline text and icon are shown.
			if(GxsUtil.isOnline(CorrectDevID)||GxsUtil.isLANOnline(CorrectDevID)){//在线的情况下才能更新
				ToastUtil.gxsLog("7777", GxsUtil.getlowBYTEvalue(thisonehardwareinfos.get(0).getSample1())+"");	
			// A sample0 of "0" is drawn the same way as the offline case below.
			if(thisonehardwareinfos.get(0).getSample0().equals("0")){
				tv_onlinestate.setText(mContext.getResources().getString(R.string.openclockinfo19));
		  		TV_switch_state.setText(mContext.getResources().getString(R.string.remindinfo48));
				tv_onlinestate.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, R.color.hl_gray4)));
				img_online.setBackgroundResource(R.drawable.icon_online_2);
				switchState = 0;
			}else{
				// Flag 31 of sample0 is treated as offline, as the code's own comment marks.
				if(GxsUtil.checklockBYTEstate(31,thisonehardwareinfos.get(0).getSample0())){//不在线
					tv_onlinestate.setText(mContext.getResources().getString(R.string.openclockinfo19));
			  		TV_switch_state.setText(mContext.getResources().getString(R.string.remindinfo48));
					tv_onlinestate.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, R.color.hl_gray4)));
					img_online.setBackgroundResource(R.drawable.icon_online_2);
					switchState = 0;
				}else{
					tv_onlinestate.setText(mContext.getResources().getString(R.string.openclockinfo20));
					img_online.setBackgroundResource(R.drawable.icon_online);
		  	  		tv_onlinestate.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, R.color.hl_gray4)));
		  	  		// With flag 29 set, flag 28 shows the stopped picture; 27 without 26 shows
		  	  		// open, and 26 without 27 shows closed. Each branch applies only when no
		  	  		// command is pending or the matching one is, then resets the state to 0.
		  	  		// Example: after Close (state 2), an open report leaves the text as it is; the
		  	  		// first closed report applies and sets 0.
		  	  		if(GxsUtil.checklockBYTEstate(29,thisonehardwareinfos.get(0).getSample0())){
						if(GxsUtil.checklockBYTEstate(28,thisonehardwareinfos.get(0).getSample0())){
							if((SET_curtain_State == 3)||(SET_curtain_State == 0)){
								SET_curtain_State = 0;
								// Stops and hides the running animation before the static stopped
								// picture is set.
								if(animationDrawable!=null&&animationDrawable.isRunning()){
									animationDrawable.stop();
									animationDrawable.setVisible(false, false);
								}
								img_outlet.setBackgroundResource(R.drawable.windows_1);
								img_outlet.invalidate();
		  		  				TV_switch_state.setText(mContext.getResources().getString(R.string.curtain_levelersinfo3));
		  		  				TV_switch_state.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, R.color.hl_blue)));
							}
		  		  		}else if(GxsUtil.checklockBYTEstate(27,thisonehardwareinfos.get(0).getSample0())&&!GxsUtil.checklockBYTEstate(26,thisonehardwareinfos.get(0).getSample0())){//开
		  		  			if((SET_curtain_State == 1)||(SET_curtain_State == 0)){
		  		  				SET_curtain_State = 0;
		  		  				ToastUtil.gxsLog("wdddd", "平时=0，开启=更新结果");
		  		  				TV_switch_state.setText(mContext.getResources().getString(R.string.curtain_levelersinfo1));
		  		  				TV_switch_state.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, R.color.hl_blue)));
		  		  			}
		  		  		}else if(GxsUtil.checklockBYTEstate(26,thisonehardwareinfos.get(0).getSample0())&&!GxsUtil.checklockBYTEstate(27,thisonehardwareinfos.get(0).getSample0())){//关闭
		  		  			if((SET_curtain_State == 2)||(SET_curtain_State == 0)){
		  		  				SET_curtain_State = 0;
		  		  				ToastUtil.gxsLog("wdddd", "平时=0关闭=更新结果");
		  		  				TV_switch_state.setText(mContext.getResources().getString(R.string.curtain_levelersinfo2));
		  		  				TV_switch_state.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, R.color.hl_blue)));
		  		  			}
		  		  		}else{//停止
		  		  			// With neither position flag clear of the other, the view is updated
		  		  			// only when no command is pending, and the state is not reset.
		  		  			if(SET_curtain_State == 0){
								img_outlet.setBackgroundResource(R.drawable.windows_1);
								img_outlet.invalidate();
			  		  			TV_switch_state.setText(mContext.getResources().getString(R.string.curtain_levelersinfo3));
			  		  			TV_switch_state.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, R.color.hl_blue)));
		  		  			}
					    }
					}
				}
			}
			}else{
				tv_onlinestate.setText(mContext.getResources().getString(R.string.openclockinfo23));
				switchState = 0;
				TV_switch_state.setText(mContext.getResources().getString(R.string.remindinfo48));
				img_online.setBackgroundResource(R.drawable.icon_online_2);
			}
		}else{
			tv_onlinestate.setText(mContext.getResources().getString(R.string.openclockinfo23));
			switchState = 0;
			TV_switch_state.setText(mContext.getResources().getString(R.string.remindinfo48));
			img_online.setBackgroundResource(R.drawable.icon_online_2);
		}
	}
	
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key-up: the activity finishes with the slide-out animation, and the
		// event still goes to super.
		switch ( keyCode ) {
		case KeyEvent.KEYCODE_BACK:  
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		default:
			break;
		}
		return super.onKeyUp(keyCode, event);
	}
		
	/**
	 * Registers for the state-reply, control-reply and close-switch actions, at most once per
	 * instance.
	 */
	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_GetSmartDeviceState_RESP);
		intentFilter.addAction(BroadcastType.B_ControlDetector_RESP);
		intentFilter.addAction(BroadcastType.B_CloseSwitchActivity_REQ);
		if(!receiverRegistered){
			mContext.registerReceiver(receiver, intentFilter);
			receiverRegistered = true;
		}
	}

	/**
	 * The receiver stays registered while paused, so replies still update the views until
	 * onDestroy.
	 */
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Ends the refresh loop and the polling threads, then broadcasts a B_FRAGMENT1_REFRESH_REQ
		// request.
		stopflag = true;
		GetuiApplication.sendbroadcast(BroadcastType.B_FRAGMENT1_REFRESH_REQ,BroadcastType.I_FRAGMENT1_REFRESH, "");
		super.onDestroy();
		// The receiver is not registered when onCreate finished early, and unregisterReceiver then
		// throws IllegalArgumentException, which this try absorbs.
		try{
			unregisterReceiver(receiver);
		}catch(Exception ex){}
	}
}
