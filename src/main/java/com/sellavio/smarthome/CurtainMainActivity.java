/*
 * Shows one curtain device, picked by the ZID, DevID and ZoneName extras, and sends it open, close
 * and stop commands. onCreate reads the extras, and init wires the buttons, sends a first state
 * request plus a QUERY control, and starts a background loop that posts handler message 3 every 10
 * seconds until stopflag is set. The broadcast receiver handles state responses (enables the
 * buttons, saves the state, redraws), control responses (confirms the command, shows the result
 * banner, starts a one-second refresh burst) and close or rename requests. showinitView redraws
 * everything from the stored record, reading bits of its sample0 value and matching them against
 * SET_curtain_State. onDestroy stops the loops, asks the home page to refresh and unregisters the
 * receiver.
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

/**
 * Background threads never touch views directly: they post numbered messages to the main-thread
 * handler, and the handler and the receiver share the flags and SET_curtain_State below.
 */
public class CurtainMainActivity extends BaseActivity {
	private Context mContext;
	/**
	 * The three Correct fields come straight from the intent extras and stay null if an extra is
	 * missing; CorrectZoneName is later replaced by rename broadcasts.
	 */
	private String CorrectZID;
	private String CorrectDevID;
	private String CorrectZoneName;
	private ArrayList<String> infovalues=new ArrayList<String>();
	private ArrayList<LoadedImage> items=new ArrayList<LoadedImage>();
	private TextView TV_switch_state;//开关状态
	private AVLoadingIndicatorView loadingview;
	private RelativeLayout RL_result;
	private TitleBarView mTitleBarView;//标题栏
	private Button BTN_open,BTN_close,BTN_stop,BTN_particulars;
	private Dialog myDialog = null; 
	private DatabaseContext SDcard_dbContext;
	private ImageView img_online,img_outlet;//在线状态
	private TextView tv_onlinestate,TV_result;//在线状态
	GxsXMLinfo gxsXMLinfo=new GxsXMLinfo();
	/**
	 * Set only in onDestroy; the polling loop checks it after each 10-second sleep, so the loop
	 * ends up to 10 seconds after the screen closes.
	 */
	private boolean stopflag=false;
	private boolean issetok=false;
	/**
	 * Cleared by the first failed state response, so repeated failures from the 10-second poll
	 * show at most one toast per activity instance.
	 */
	private boolean isfirstflag=true;
	private int switchState=0;
	/**
	 * Set when a button is pressed, confirmed from the tag echoed in the control response, and
	 * reset to 0 on failure, on timeout, or when showinitView sees the position the command aimed
	 * for.
	 */
	private int SET_curtain_State=0;//设置的开关状态0=什么操作也没作，1=开启，2=关闭，3=停止
	private String C_GetStateFLAG="GetCurtainStateFLAG";
	private boolean ischeckingflag=false;
	/**
	 * Keeps onResume, which runs on every return to this screen, from registering the same
	 * receiver twice.
	 */
	private boolean receiverRegistered=false;
	private AnimationDrawable animationDrawable;//开关逻辑动画
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curtain_main_activity);	
		mContext=this;
		// When this returns true the activity closes before any view is bound, so init, the
		// polling thread and the receiver never start.
		if(GetuiApplication.gotowelcomeactivity(mContext)){
			finish();
			return;
		}
		Intent intent = getIntent();
		CorrectZID=intent.getStringExtra("ZID");
		CorrectDevID=intent.getStringExtra("DevID");  
		CorrectZoneName=intent.getStringExtra("ZoneName"); 
		// findView must run before init, because init uses every view it looks up.
		findView();
		init();
	}

	private void findView() {
		mTitleBarView=(TitleBarView)findViewById(R.id.title_bar);
		TV_switch_state=(TextView) findViewById(R.id.TV_switch_state);
		tv_onlinestate=(TextView) findViewById(R.id.tv_onlinestate);
		loadingview=(AVLoadingIndicatorView) findViewById(R.id.loadingview);
		TV_result=(TextView) findViewById(R.id.TV_result);
		RL_result=(RelativeLayout)findViewById(R.id.RL_result);
		BTN_open=(Button) findViewById(R.id.BTN_open);	
		BTN_close=(Button) findViewById(R.id.BTN_close);	
		BTN_stop=(Button) findViewById(R.id.BTN_stop);	
		img_online=(ImageView) findViewById(R.id.img_online);
		img_outlet=(ImageView) findViewById(R.id.img_outlet);
		BTN_particulars=(Button) findViewById(R.id.BTN_particulars);	
	}

	private void init() {
		RL_result.setVisibility(View.INVISIBLE);//执行loading显示设置为不显示
		img_outlet.setBackgroundResource(R.drawable.cl1);
		img_outlet.invalidate();
		
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE,View.GONE, View.GONE);
		mTitleBarView.setTitleText(CorrectZoneName);  
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			}
        });
		BTN_open.setOnClickListener(listener1);
		// All three command buttons stay disabled until a state response with YES arrives in the
		// receiver.
		BTN_open.setEnabled(false);//设置不可点击，切换至可点击
		BTN_close.setEnabled(false);
		BTN_stop.setEnabled(false);
		BTN_stop.setOnClickListener(listener1);
		BTN_close.setOnClickListener(listener1);
		BTN_particulars.setOnClickListener(listener1);
		// The first state request uses its own tag and a nonzero numeric argument; later polls
		// pass zero there.
		GxsAppUtil.getHWcorrectinfos(mContext,CorrectDevID,CorrectZID,"","","clearcurtainflag",1006632961L, 0L,0L,0L,BroadcastType.B_GetSmartDeviceState_REQ,BroadcastType.I_GetSmartDeviceState);
		// The QUERY control carries the C_GetStateFLAG tag, so the receiver answers its
		// acknowledgement with a state request instead of treating it as a user command.
		GxsAppUtil.getHWcorrectinfos(mContext,CorrectDevID,CorrectZID,"WD_01A_OPT","<OPT VAL=\"QUERY\" />",C_GetStateFLAG,0L, 0L,0L,0L,BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);//查询开关实时状态
		// Polling loop: it sleeps 10 seconds and then posts message 3, so the first poll comes
		// about 10 seconds after init; an interrupt ends the loop.
		GetuiApplication.cachedThreadPool.execute(new Runnable() {
		    public void run() {
		  	  try {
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
	 * Message codes: 2 and 5 set the global dialog flag, 3 is the periodic poll, 4 is a refresh
	 * after a command, 5 is a command timeout, 6 shows the waiting banner, 7 shows the command
	 * result, and 8 hides the banner.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
			 
			}else if(msg.what == 2){
				GetuiApplication.dialogoutflag=true;
			}else if(msg.what == 3){
				// The request is sent and the screen is redrawn at once from the database, so this
				// redraw shows the last saved state; the new state appears when its response
				// reaches the receiver.
				GxsAppUtil.getHWcorrectinfos(mContext,CorrectDevID,CorrectZID,"","","getcurtainopenstateflag",0L, 0L,0L,0L,BroadcastType.B_GetSmartDeviceState_REQ,BroadcastType.I_GetSmartDeviceState);
				ToastUtil.gxsLog("7777", "zoneid获取一次实时状态="+CorrectZID);
				showinitView();//加载本地数据库实时状态
			}else if(msg.what == 4){//开关操作后刷新实时状态
				// Sends the request only; the redraw happens when the response arrives in the
				// receiver.
				GxsAppUtil.getHWcorrectinfos(mContext,CorrectDevID,CorrectZID,"","","control_getcurtainopenstateflag",0L, 0L,0L,0L,BroadcastType.B_GetSmartDeviceState_REQ,BroadcastType.I_GetSmartDeviceState);
			}else if(msg.what==5){//操作命令超时（开闭）
				GetuiApplication.dialogoutflag=true;
				if(myDialog!=null&&myDialog.isShowing()){
	 	    		myDialog.dismiss();
	 	    		myDialog=null;
				}
				// Back to 0 so the next showinitView is free to repaint the real position instead
				// of keeping the pending command's display.
				SET_curtain_State=0;
				ischeckingflag=false;//接受命令中为false
				ToastUtil.toast(mContext,mContext.getResources().getString(R.string.openclockinfo14));
			}else if(msg.what==6){
				RL_result.setVisibility(View.VISIBLE);//执行loading显示设置为显示
				loadingview.setVisibility(View.VISIBLE);
				TV_result.setText(mContext.getResources().getString(R.string.curtaininfo8));
			}else if(msg.what==7){//窗帘开关状态刷新
				RL_result.setVisibility(View.VISIBLE);//执行loading显示设置为显示
				loadingview.setVisibility(View.GONE);
				TV_result.setText(mContext.getResources().getString(R.string.curtaininfo9));
				if (animationDrawable!=null) {
	 	     		animationDrawable.stop();
				}
				// The opening and closing images are cast to AnimationDrawable, so those drawables
				// must be animation lists; stop (state 3) only swaps in a static background.
				if(SET_curtain_State==1){
					img_outlet.setBackgroundResource(R.drawable.cl11);
					img_outlet.invalidate();
					img_outlet.setImageResource(R.drawable.chuanglian_open);
					TV_switch_state.setText(mContext.getResources().getString(R.string.curtaininfo2));
					TV_switch_state.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, R.color.hl_blue))); //蓝色
					animationDrawable = (AnimationDrawable)img_outlet.getDrawable(); 
					animationDrawable.start();
				} else if(SET_curtain_State==2){
					img_outlet.setBackgroundResource(R.drawable.cl11);
					img_outlet.invalidate();
					TV_switch_state.setText(mContext.getResources().getString(R.string.curtaininfo3));
					TV_switch_state.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, R.color.hl_blue))); //蓝色
					img_outlet.setImageResource(R.drawable.chuanglian_close);
					animationDrawable = (AnimationDrawable)img_outlet.getDrawable(); 
					animationDrawable.start();
				} else if(SET_curtain_State==3){
					img_outlet.setBackgroundResource(R.drawable.cl7);
					img_outlet.invalidate();
					TV_switch_state.setText(mContext.getResources().getString(R.string.curtaininfo4));
					TV_switch_state.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, R.color.hl_blue))); //蓝色
				}
			}else if(msg.what==8){
				// Normally reached 3 seconds after message 7, or at once when a command fails.
				RL_result.setVisibility(View.INVISIBLE);//执行loading显示设置为不显示
			}
		}
	};
	/**
	 * Each command button sets SET_curtain_State, sends a control XML whose tag is the command
	 * name, drops any pending hide message so an older 3-second timer cannot hide the new banner,
	 * then shows the waiting banner.
	 */
	private android.view.View.OnClickListener listener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String Str_onoff1 = mContext.getResources().getString(R.string.curtaininfo2);
			switch (v.getId()) { 
			case R.id.BTN_open:
				SET_curtain_State=1;
				Str_onoff1=mContext.getResources().getString(R.string.curtaininfo2);
				ToastUtil.gxsLog("7777", "发送开启指令");
				 GxsAppUtil.getHWcorrectinfos(mContext,CorrectDevID,CorrectZID,"WD_01A_OPT","<OPT VAL=\"OPEN\" />","OPEN",0L, 0L,0L,0L,BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
				GetuiApplication.dialogoutflag=false;
				handler.removeMessages(8);
				handler.sendEmptyMessage(6);
				break;
			case R.id.BTN_close:
				SET_curtain_State=2;
				Str_onoff1=mContext.getResources().getString(R.string.curtaininfo3);
				ToastUtil.gxsLog("7777", "发送关闭指令");
				GxsAppUtil.getHWcorrectinfos(mContext,CorrectDevID,CorrectZID,"WD_01A_OPT","<OPT VAL=\"CLOSE\" />","CLOSE",0L, 0L,0L,0L,BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
				GetuiApplication.dialogoutflag=false;
				handler.removeMessages(8);
				handler.sendEmptyMessage(6);
				break;
			case R.id.BTN_stop:
				SET_curtain_State=3;
				Str_onoff1=mContext.getResources().getString(R.string.curtaininfo4);
				ToastUtil.gxsLog("7777", "发送停止指令");
				GxsAppUtil.getHWcorrectinfos(mContext,CorrectDevID,CorrectZID,"WD_01A_OPT","<OPT VAL=\"STOP\" />","STOP",0L, 0L,0L,0L,BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
				GetuiApplication.dialogoutflag=false;
				handler.removeMessages(8);
				handler.sendEmptyMessage(6);
				break;
			case R.id.BTN_particulars:
		    	// The detail screen gets the same three extras this screen received.
		    	Intent mIntent = new Intent(CurtainMainActivity.this, SocketSubActivity.class);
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
     * Builds the SD-card database context on the first call only, fetches the records for this
     * zone and user, and reads only the first one. No record, or a device that is neither online
     * nor LAN-online, shows the not-activated text. Bit 31 set shows offline and unknown.
     * Otherwise bits 29 and 28 must both be set before bits 27 and 26 give the position. Example:
     * bits 29, 28 and 27 set, bit 26 clear and state 0 show fully open with the cl11 background.
     */
    public void showinitView(){
    	if(SDcard_dbContext==null){ 
			SDcard_dbContext = new DatabaseContext(mContext);      
            SdCardDBHelper dbOpenHelper = new SdCardDBHelper(SDcard_dbContext);    	
            SDcard_dbContext.Set_dbOpenHelper(dbOpenHelper);
		}
		ArrayList<SmartHomeDevInfo> thisonehardwareinfos=SDcard_dbContext.findSmartHomeDev_Info(CorrectZID,GetuiApplication.UserName,"push.server.example");
		if(thisonehardwareinfos!=null&&thisonehardwareinfos.size()>0){
			if(GxsUtil.isOnline(CorrectDevID)||GxsUtil.isLANOnline(CorrectDevID)){	
				ToastUtil.gxsLog("7777", ""+GxsUtil.getlowBYTEvalue(thisonehardwareinfos.get(0).getSample1()));
				 // switchState is written in several branches but nothing in the code shown reads
				 // it.
				 if(GxsUtil.checklockBYTEstate(31, thisonehardwareinfos.get(0).getSample0())){
				    tv_onlinestate.setText(mContext.getResources().getString(R.string.openclockinfo19));//设备离线
				    TV_switch_state.setText(mContext.getResources().getString(R.string.remindinfo48));//"未知"
				    tv_onlinestate.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, R.color.hl_gray4)));
				    img_online.setBackgroundResource(R.drawable.icon_online_2);
				    switchState=0;
				 } else{
				   tv_onlinestate.setText(mContext.getResources().getString(R.string.openclockinfo20));//在线
				   img_online.setBackgroundResource(R.drawable.icon_online);
				   tv_onlinestate.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, R.color.hl_gray4)));
			        // If bit 29 is clear, only the online indicator changes and the switch text
			        // keeps whatever it showed before.
			        if(GxsUtil.checklockBYTEstate(29, thisonehardwareinfos.get(0).getSample0())){//检查位（配件状态有效位）	
			        	if(GxsUtil.checklockBYTEstate(28, thisonehardwareinfos.get(0).getSample0())){//检查位（结果设置类型）
 			        		if(GxsUtil.checklockBYTEstate(27, thisonehardwareinfos.get(0).getSample0())&&!GxsUtil.checklockBYTEstate(26, thisonehardwareinfos.get(0).getSample0())){//检查位（全开）	
			        			// State 2 is left out on purpose: after Close is pressed, an older
			        			// fully-open reading does not replace the closing display, which
			        			// stays until the record reports closed.
			        			if(SET_curtain_State==1||SET_curtain_State==0||SET_curtain_State==3){
			        				SET_curtain_State=0;
			        				ToastUtil.gxsLog("wdddd", "平时=0，开启=更新结果");
			        				TV_switch_state.setText(mContext.getResources().getString(R.string.curtaininfo5));//开
			        				if(animationDrawable!=null&&animationDrawable.isRunning()){
			        					animationDrawable.stop(); 
			        					animationDrawable.setVisible(false, false);
			        				}
			    					img_outlet.setBackgroundResource(R.drawable.cl11);
			    					img_outlet.invalidate();
			        			}
			        			TV_switch_state.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, R.color.hl_blue)));
		        			}else if(GxsUtil.checklockBYTEstate(26, thisonehardwareinfos.get(0).getSample0())&&!GxsUtil.checklockBYTEstate(27, thisonehardwareinfos.get(0).getSample0())){//检查位（全关）
		        				// Likewise an older fully-closed reading does not replace a
		        				// pending Open (state 1).
		        				if(SET_curtain_State==2||SET_curtain_State==0||SET_curtain_State==3){
		        					SET_curtain_State=0;
		        					ToastUtil.gxsLog("wdddd", "平时=0关闭=更新结果");
		        					TV_switch_state.setText(mContext.getResources().getString(R.string.curtaininfo6));//关
		        					if(animationDrawable!=null&&animationDrawable.isRunning()){
				        				animationDrawable.stop(); 
				        				animationDrawable.setVisible(false, false);
			        				}
		        					img_outlet.setBackgroundResource(R.drawable.cl1);
		        					img_outlet.invalidate();
		        					TV_switch_state.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, R.color.hl_gray4)));
		        				}
		        			}else if(!GxsUtil.checklockBYTEstate(26, thisonehardwareinfos.get(0).getSample0())&&!GxsUtil.checklockBYTEstate(27, thisonehardwareinfos.get(0).getSample0())){//检查位（半开）		        				
		        				// A half-open reading is normal while the curtain moves, so it
		        				// only wins after Stop (3) or when nothing is pending (0).
		        				if(SET_curtain_State==3||SET_curtain_State==0){
		        					SET_curtain_State=0;
		        					ToastUtil.gxsLog("wdddd", "平时=0，半开启=更新结果");
		        					if(animationDrawable!=null&&animationDrawable.isRunning()){
				        				animationDrawable.stop(); 
				        				animationDrawable.setVisible(false, false);
			        				}			        				
		        					TV_switch_state.setText(mContext.getResources().getString(R.string.curtaininfo7));//半开
			        				img_outlet.setBackgroundResource(R.drawable.cl7);
			        				img_outlet.invalidate();
		        				}
		        				TV_switch_state.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, R.color.hl_blue)));//蓝色
		        			}else{
		        				ToastUtil.gxsLog("wdddd", "平时=0，未知=更新结果");
		        				TV_switch_state.setText(mContext.getResources().getString(R.string.unknow));//"未知"
		        				img_outlet.setBackgroundResource(R.drawable.cl1);
		        				img_outlet.invalidate();
		        				switchState=0;
		        			}
			        	} else{
			        		 ToastUtil.gxsLog("wdddd", "平时=0，未知1111=更新结果");
			        		 TV_switch_state.setText(mContext.getResources().getString(R.string.unknow));//"未知"
			        		 img_outlet.setBackgroundResource(R.drawable.cl1);
			        		 img_outlet.invalidate();
			        		 switchState=0;
			        	}	        	 	        	 
			        }
				 }
			} else{
				// The device is offline on both the normal and the LAN path.
				tv_onlinestate.setText(mContext.getResources().getString(R.string.openclockinfo23));
				switchState=0;
				img_online.setBackgroundResource(R.drawable.icon_online_2);
			}
		} else{
			tv_onlinestate.setText(mContext.getResources().getString(R.string.openclockinfo23));//未激活
			switchState=0;
			img_online.setBackgroundResource(R.drawable.icon_online_2);
		}
    }
	/**
	 * 监听返回键，关闭当前页面
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: 
			finish();
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * The receiver is registered on the first resume only and unregistered in onDestroy, so the
	 * close and rename requests of the detail screen still arrive while this one is paused.
	 */
	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_GetSmartDeviceState_RESP);
		intentFilter.addAction(BroadcastType.B_ControlDetector_RESP);
		intentFilter.addAction(BroadcastType.B_CloseSwitchActivity_REQ);		
		if(!receiverRegistered){
			mContext.registerReceiver(receiver, intentFilter);
			receiverRegistered=true;
		}
	}
	/**
	 * Handles three actions, reading fields of the extra string with GxsUtil.getSubString: field 1
	 * is the tag sent with the request, field 2 is YES on success, and state responses also carry
	 * the zone id in field 4 and an error code in field 3.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			 if(intent.getAction().equals(BroadcastType.B_GetSmartDeviceState_RESP)){
				 String author = intent.getStringExtra(BroadcastType.I_GetSmartDeviceState);
				 ToastUtil.gxsLog("7777", "收到查询配件状态的反馈广播");
				 if((GxsUtil.getSubString(author, 2)).equals("YES")){
					 BTN_open.setEnabled(true);//设置指令发送按钮可点击	 
					 BTN_close.setEnabled(true);//设置指令发送按钮可点击
					 BTN_stop.setEnabled(true);//设置指令发送按钮可点击
					 ToastUtil.gxsLog("7777", "收到查询配件状态的反馈正确");
					 String zid=GxsUtil.getSubString(author, 4);
					 if(GlobalArea.getSmartDeviceState()!=null){
						 ToastUtil.gxsLog("7777", "getSmartID="+GlobalArea.getSmartDeviceState().getSmartID());
						 ToastUtil.gxsLog("7777", "getSample0="+GlobalArea.getSmartDeviceState().getSample0());
						 ToastUtil.gxsLog("7777", "getSample1="+GlobalArea.getSmartDeviceState().getSample1());
					 } else{
						 ToastUtil.gxsLog("7777", "getSmartDeviceState=null");
					 }
					 // The global state is saved only when its SmartID matches this zone, so a
					 // response for another device is not written under this screen; the save runs
					 // on the pool thread, away from the main thread.
					 if(GlobalArea.getSmartDeviceState()!=null&&GlobalArea.getSmartDeviceState().getSmartID()!=null&&zid.equals(GlobalArea.getSmartDeviceState().getSmartID())){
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
					 showinitView();
				 } else{
					 String result=GxsUtil.getSubString(author, 3);
					 ToastUtil.gxsLog("4444", ""+result);
					 try{
						 // "-1" shows a generic failure toast; any other code is looked up with
						 // errorCord and shown only if the lookup is non-empty; the catch also
						 // absorbs a missing code.
						 if(result.equals("-1")){
							 if(isfirstflag){
								 isfirstflag=false;
								 ToastUtil.toast(mContext,mContext.getResources().getString(R.string.openclockinfo17));//操作失败，请重试!
							 }
						 }else{
							 if(GetuiApplication.errorCord(result)!=null&&!GetuiApplication.errorCord(result).equals("")&&isfirstflag){
								 isfirstflag=false;
								 ToastUtil.toast(mContext,GetuiApplication.errorCord(result)); 
							 }
						 }
					 }catch(Exception e){
						 
					 }
					
				 }				
			 } else if(intent.getAction().equals(BroadcastType.B_CloseSwitchActivity_REQ)){
				String author = intent.getStringExtra(BroadcastType.I_CloseSwitchActivity); 
				// "closerefresh" closes this screen; any other value is taken as the new zone name
				// for the title.
				if(author.equals("closerefresh")){
                	finish();
                } else{ 
                	CorrectZoneName=author; 
        			mTitleBarView.setTitleText(CorrectZoneName);
                }
			 } else if(intent.getAction().equals(BroadcastType.B_ControlDetector_RESP)){
				 String author = intent.getStringExtra(BroadcastType.I_ControlDetector);
				 ToastUtil.gxsLog("7777", "收到控制反馈广播author="+author);
				 if((GxsUtil.getSubString(author, 2)).equals("YES")){
					 ToastUtil.gxsLog("7777", "操作成功");
					 // An acknowledgement of the QUERY sent by init only triggers a state request;
					 // it sets no command state and starts no refresh burst.
					 if(GxsUtil.getSubString(author, 1).equals(C_GetStateFLAG)){
						 GxsAppUtil.getHWcorrectinfos(mContext,CorrectDevID,CorrectZID,"","","getopenstateflag",0L, 0L,0L,0L,BroadcastType.B_GetSmartDeviceState_REQ,BroadcastType.I_GetSmartDeviceState);
			    	}else {
						 // The echoed tag decides the state, so the banner shows the command the
						 // device acknowledged.
						 if(GxsUtil.getSubString(author, 1).equals("OPEN")){
							 SET_curtain_State=1;
						 } else if(GxsUtil.getSubString(author, 1).equals("CLOSE")){
							 SET_curtain_State=2;
						 } else if(GxsUtil.getSubString(author, 1).equals("STOP")){
							 SET_curtain_State=3;
						 }
						 // Shows the result at once and hides it 3 seconds later; removing earlier
						 // hide messages first keeps an older timer from cutting this banner
						 // short.
						 handler.removeMessages(8);
						 handler.sendEmptyMessage(7);
						 handler.sendEmptyMessageDelayed(8, 3*1000);
						 ischeckingflag=true;	
						 issetok=false;
						 // Refresh burst: ten passes one second apart, each posting message 4, so
						 // about ten state requests go out over 10 seconds. stopflag is checked
						 // once before the loop, so a burst that has started runs to the end.
						 Runnable nnThread = new Runnable() {
						      public void run() {
						  	  synchronized("222") {
						  	   try {
						  		 if(!stopflag){
						  		    for(int i=0;i<10;i++){
						  		     Thread.sleep(1000);
						  		     handler.sendEmptyMessage(4);
									 ToastUtil.gxsLog("8888", "隔一秒刷新数据........");
						  		    }
						  	 	 }
								 ToastUtil.gxsLog("8888", "222退出线程");   	  
							  } catch (Exception e) {
								       
						       }
						    	      
						  	  }
						     } 
						    };
						     new Thread(nnThread).start();
					}
					 // Runs for both the QUERY acknowledgement and command acknowledgements,
					 // redrawing from the stored record.
					 showinitView();
				 }else{
					 // Clearing the state lets the next redraw show the real position, and the
					 // banner is hidden at once instead of after 3 seconds.
					 String result=GxsUtil.getSubString(author, 2);
					 ToastUtil.gxsLog("7777", "发送开/关指令失败");
					 SET_curtain_State=0;
					 handler.removeMessages(8);
					 handler.sendEmptyMessage(8);
					 try{
						 if(result.equals("-1")){
							 ToastUtil.toast(mContext,mContext.getResources().getString(R.string.openclockinfo18));//操作失败，请重试!
						 }else{
							 if(GetuiApplication.errorCord(result)!=null&&!GetuiApplication.errorCord(result).equals("")){
								 ToastUtil.toast(mContext,GetuiApplication.errorCord(result)); 
							 }
						 }
						 if(myDialog!=null&&myDialog.isShowing()){//取消等待对话框
				 	    		myDialog.dismiss();
				 	    		myDialog=null;
						 } 
					 } catch(Exception e){
						 
					 }
					 ToastUtil.gxsLog("7777", ""+result);
				 }
			 }
		 }
	};	
	/**
	 * Does nothing, so the receiver and the polling loop keep running while the screen is paused.
	 */
	protected void onPause() {
		super.onPause();
		
	}
	protected void onDestroy() {
		// Set first, so the polling loop and any refresh burst stop posting new requests.
		stopflag=true;
		GetuiApplication.sendbroadcast(BroadcastType.B_FRAGMENT1_REFRESH_REQ, BroadcastType.I_FRAGMENT1_REFRESH, "");//刷新首页数据
		super.onDestroy();
		// The exception is swallowed because unregisterReceiver throws when the receiver was never
		// registered, for example when onCreate finished early.
		try {
			unregisterReceiver(receiver);			
		} catch (Exception e) {
			
		}	
	}

}
