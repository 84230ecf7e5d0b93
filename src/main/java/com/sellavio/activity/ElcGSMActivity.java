/*
 * Shows the live readings of one electric monitoring device, named by the ID, name and online
 * state passed in the launching intent, and lets the user forward, save or open related screens
 * for them. onCreate binds the views, copies those extras and calls init, which wires the buttons
 * and starts the handler loops: message 3 broadcasts a state request and arms a 30-second timeout,
 * message 8 repeats the request every 10 seconds while the ID is not empty, and message 7 ticks
 * the clock each second. The reply arrives as a broadcast caught by the receiver registered in
 * onResume, which turns it into message 4 or 6. Message 4 has setviewshow redraw every row from
 * the state object held by GlobalArea, and onDestroy clears the queued messages and unregisters
 * the receiver.
 */
package com.sellavio.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.adapter.ActionSheetDialog;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.ElectricDeviceState;
import com.sellavio.common.GlobalArea;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsTimeUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsVideoPlayUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.PowerImageView;
import com.sellavio.view.TitleBarView;

public class ElcGSMActivity extends BaseActivity {
	
/**
 * Set to this activity in onCreate so the anonymous listeners and the handler can reach a Context.
 */
private Context mContext;	
private TextView tv_corrent_time,tv_ambient_temperature,tv_aftercurrent,
		                    tv_showinfo_A_I_value,tv_showinfo_A_C_value,
		                    tv_showinfo_B_I_value,tv_showinfo_B_C_value,
		                    tv_showinfo_C_I_value,tv_showinfo_C_C_value;
private LinearLayout LL_three_phase,LL_Switch;
private ImageView img_three_phase,img_Switch1,img_Switch2;
private TextView tv_three_phase,tv_Switch1,tv_Switch2,
                          tv_showinfo_aftercurrent_sign,tv_showinfo_T_sign,
                          tv_showinfo_A_I_sign,tv_showinfo_A_C_sign,
                          tv_showinfo_B_I_sign,tv_showinfo_B_C_sign,
                          tv_showinfo_C_I_sign,tv_showinfo_C_C_sign;
private TextView TV_STATE,tv_corrent_ID;
private PowerImageView img_state;
private RelativeLayout RL_aftercurrent,RL_ambient_temperature,RL_A_I,RL_A_C,RL_B_I,RL_B_C,
                                  RL_C_I,RL_C_C,RL_seevideo,RL_save_data,RL_Forwarding_msg,RL_alarm_msg;

/**
 * Start empty and are replaced in onCreate by the ELCGSM_DEVID, ELCGSM_DEVname and
 * ELCGSM_onlinestate extras; a reply is shown only if its ID matches correntELCGSM_DEVID, and an
 * online state of exactly "1" counts as online.
 */
private String correntELCGSM_DEVID="",correntELCGSM_DEVname="",correntELCGSM_onlinestate="";
private ActionSheetDialog mActionSheetDialog;
private TitleBarView mTitleBarView;
private Dialog myDialog;
/**
 * Holds the state object last taken from GlobalArea by setviewshow; the save button reads
 * GlobalArea directly instead of this field.
 */
private ElectricDeviceState mElectricDeviceState;
/**
 * Set by the first onResume and not cleared in the code shown, so the receiver is registered at
 * most once per activity instance; onDestroy is where it is unregistered.
 */
private boolean receiverRegistered = false;

private View.OnClickListener listener = new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		mActionSheetDialog.dismiss();
	}
};
	
/**
 * Colors used by setviewshow and init: RED for an alarm, YELLOW for a pre-warning, BLUE for a
 * normal phase row, WHITE for the normal ambient-temperature and aftercurrent rows.
 */
private final String RED="#FF0033",bgYEllow="#FFFF99",YELLOW="#FF6600",BLUE="#36C7E4",WHITE="#FFFFFF";
	
	
	
/**
 * findView must run before init because init writes to the bound views; the extras are copied
 * between the two so init can put the name in the title and test the online state.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.elcgsm_main);
	mContext=this;
	
	findView();
	
	try {
		Intent mIntent=getIntent();
		correntELCGSM_DEVID=mIntent.getStringExtra("ELCGSM_DEVID");
		correntELCGSM_DEVname=mIntent.getStringExtra("ELCGSM_DEVname");
		// getStringExtra gives null for an extra that is absent, which replaces the empty default
		// of the field.
		correntELCGSM_onlinestate=mIntent.getStringExtra("ELCGSM_onlinestate");
	} catch (Exception e) {
	}
	init();
	
}


/**
 * 视图初始化
 */
private void findView() {
	// Binds every view field once from the elcgsm_main layout set just before; every later method
	// writes to these fields.
	mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
	
	tv_corrent_time=(TextView) findViewById(R.id.tv_corrent_time);
    tv_ambient_temperature=(TextView) findViewById(R.id.tv_ambient_temperature);
    tv_aftercurrent=(TextView) findViewById(R.id.tv_aftercurrent);
    tv_showinfo_A_I_value=(TextView) findViewById(R.id.tv_showinfo_A_I_value);
    tv_showinfo_A_C_value=(TextView) findViewById(R.id.tv_showinfo_A_C_value);
    tv_showinfo_B_I_value=(TextView) findViewById(R.id.tv_showinfo_B_I_value);
    tv_showinfo_B_C_value=(TextView) findViewById(R.id.tv_showinfo_B_C_value);
    tv_showinfo_C_I_value=(TextView) findViewById(R.id.tv_showinfo_C_I_value);
    tv_showinfo_C_C_value=(TextView) findViewById(R.id.tv_showinfo_C_C_value);

    LL_three_phase=(LinearLayout) findViewById(R.id.LL_three_phase);
    
    img_three_phase=(ImageView) findViewById(R.id.img_three_phase);
    tv_three_phase=(TextView) findViewById(R.id.tv_three_phase);
    
    LL_Switch=(LinearLayout) findViewById(R.id.LL_Switch);
    
    img_Switch1=(ImageView) findViewById(R.id.img_Switch1);
    tv_Switch1=(TextView) findViewById(R.id.tv_Switch1);
    img_Switch2=(ImageView) findViewById(R.id.img_Switch2);
    tv_Switch2=(TextView) findViewById(R.id.tv_Switch2);
    
    tv_showinfo_aftercurrent_sign=(TextView) findViewById(R.id.tv_showinfo_aftercurrent_sign);
    tv_showinfo_T_sign=(TextView) findViewById(R.id.tv_showinfo_T_sign);
    
    tv_showinfo_A_I_sign=(TextView) findViewById(R.id.tv_showinfo_A_I_sign);
    tv_showinfo_A_C_sign=(TextView) findViewById(R.id.tv_showinfo_A_C_sign);

    tv_showinfo_B_I_sign=(TextView) findViewById(R.id.tv_showinfo_B_I_sign);
    tv_showinfo_B_C_sign=(TextView) findViewById(R.id.tv_showinfo_B_C_sign);
    
    tv_showinfo_C_I_sign=(TextView) findViewById(R.id.tv_showinfo_C_I_sign);
    tv_showinfo_C_C_sign=(TextView) findViewById(R.id.tv_showinfo_C_C_sign);
    
    TV_STATE=(TextView) findViewById(R.id.TV_STATE);
    tv_corrent_ID=(TextView) findViewById(R.id.tv_corrent_ID);
    
    // Only shows the online or offline icon chosen in init.
    img_state=(PowerImageView) findViewById(R.id.img_state);
    
    RL_aftercurrent=(RelativeLayout) findViewById(R.id.RL_aftercurrent);
    RL_ambient_temperature=(RelativeLayout) findViewById(R.id.RL_ambient_temperature);
    
    RL_A_I=(RelativeLayout) findViewById(R.id.RL_A_I);
    RL_A_C=(RelativeLayout) findViewById(R.id.RL_A_C);
    RL_B_I=(RelativeLayout) findViewById(R.id.RL_B_I);
    RL_B_C=(RelativeLayout) findViewById(R.id.RL_B_C);
    RL_C_I=(RelativeLayout) findViewById(R.id.RL_C_I);
    RL_C_C=(RelativeLayout) findViewById(R.id.RL_C_C);
    RL_seevideo=(RelativeLayout) findViewById(R.id.RL_seevideo);
    RL_save_data=(RelativeLayout) findViewById(R.id.RL_save_data);
    RL_Forwarding_msg=(RelativeLayout) findViewById(R.id.RL_Forwarding_msg);
    RL_alarm_msg=(RelativeLayout) findViewById(R.id.RL_alarm_msg);
}

/***
 * 设置应用初始化
 */
private void init() {
	//初始化各个控件 和 按钮事件
	
	mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,View.VISIBLE);
	// The title shows the device name; the left button closes the screen with the activity_down
	// exit animation and the right button opens the threshold screen.
	mTitleBarView.setTitleText(this.correntELCGSM_DEVname);
	mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
	mTitleBarView.setBtnRightText(R.string.elcgsminfo65);
	mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ElcGSMActivity.this.finish();
			ElcGSMActivity.this.overridePendingTransition(0, R.anim.activity_down);
		}
	});
	mTitleBarView.setBtnRightOnclickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent mIntent22=new Intent();
			// The threshold screen receives the name and ID under the bundle keys elcname and
			// elcID, not the ELCGSM_ keys used by the other screens here.
			mIntent22=new Intent(ElcGSMActivity.this.mContext, ElcGSM_threshold.class);
			Bundle bundle1=new Bundle();
			bundle1.putString("elcname", ElcGSMActivity.this.correntELCGSM_DEVname);
			bundle1.putString("elcID", ElcGSMActivity.this.correntELCGSM_DEVID);
			mIntent22.putExtras(bundle1);
			startActivity(mIntent22);
		}
	});
	
	// The progress dialog stays up until a matching reply (message 4), a failed reply (message 6)
	// or the 30-second timeout (message 5) dismisses it and clears myDialog.
	this.myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.elcgsminfo40), false, true);
	this.handler.sendEmptyMessage(3);//发送数据。。
	
	// Filled at once so the clock label is not blank during the first second before message 7
	// starts ticking.
	this.tv_corrent_time.setText(GxsTimeUtil.getnowTime());
	this.tv_corrent_ID.setText(this.correntELCGSM_DEVID);
	
	// Only the exact string "1" is treated as online; any other value gets the offline icon, text
	// and color.
	if(correntELCGSM_onlinestate.equals("1")){
		this.img_state.setBackgroundResource(R.drawable.sign_nor);
		this.TV_STATE.setText(R.string.remindinfo24);
		this.TV_STATE.setTextColor(Color.parseColor(BLUE));
	}else{
		this.img_state.setBackgroundResource(R.drawable.noconnet);
		this.TV_STATE.setText(R.string.elcgsminfo63);
		this.TV_STATE.setTextColor(Color.parseColor("#E25065"));
	}
	
	// Message 7 re-posts itself every second; message 8 first fires 10 seconds after the initial
	// request from message 3 and then every 10 seconds.
	this.handler.sendEmptyMessageDelayed(7, 1000);
	
	this.handler.sendEmptyMessageDelayed(8, 1000*10);//10秒... 取数据
	
	this.RL_seevideo.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				// The camera is looked up from the electric device ID; a null or empty result
				// means none is bound, so a toast is shown and no connection is tried.
				String bindDEVID=GxsVideoPlayUtil.GetElcGSM_Bind_DevID(ElcGSMActivity.this.mContext, ElcGSMActivity.this.correntELCGSM_DEVID);
				if(bindDEVID==null || bindDEVID.equals("")){
  				    ToastUtil.toast(ElcGSMActivity.this.mContext,ElcGSMActivity.this.mContext.getString(R.string.elcgsminfo28));
  				    return;
  			    }
				GxsVideoPlayUtil.connect_video(ElcGSMActivity.this.mContext, bindDEVID);
				
			} catch (Exception e) {
				// An exception from the lookup or the connection is only logged, so the user sees
				// nothing.
				ToastUtil.gxsLog("lookvideo error");
			}
		}
	});
	
	this.RL_alarm_msg.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				Intent mIntent = new Intent();
				// Opens the record screen for this device, passing the same ID and name keys this
				// activity was launched with.
				mIntent.setClass(ElcGSMActivity.this.mContext, ELC_Record_Sub.class);
				mIntent.putExtra("ELCGSM_DEVID", ElcGSMActivity.this.correntELCGSM_DEVID);
				mIntent.putExtra("ELCGSM_DEVname", ElcGSMActivity.this.correntELCGSM_DEVname);
				startActivity(mIntent);
				
			} catch (Exception e) {
				ToastUtil.gxsLog("lookvideo error");
			}
		}
	});
	
	this.RL_save_data.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// This is the same shared object setviewshow reads, so the saved readings are those of
			// the last accepted reply; the fields below are written onto it in place, and the time
			// stored is the clock label at the moment of saving, not the reply time.
			ElectricDeviceState mElectricDeviceState=GlobalArea.getElectricDeviceState();
			mElectricDeviceState.setDataState(ElcGSMActivity.this.correntELCGSM_onlinestate);
			mElectricDeviceState.setRecTime(ElcGSMActivity.this.tv_corrent_time.getText().toString());
			mElectricDeviceState.setusename(GetuiApplication.UserName);
			mElectricDeviceState.setSvr("www.server.example");
			mElectricDeviceState.setelcDevname(ElcGSMActivity.this.correntELCGSM_DEVname);
			
			GetuiApplication.DatabaseContext_saveOneELCgsmData_Info(mElectricDeviceState);
			
			ToastUtil.toast(ElcGSMActivity.this.mContext, "保存数据成功");
		}
	});
	
	this.RL_Forwarding_msg.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Built from what the labels show now, so it carries the units and one-decimal values
			// written by setviewshow, or whatever the labels held if no reply has arrived yet;
			// each value is on its own line except aftercurrent and ambient temperature, which
			// share one line split by a tab.
			String valueString=""+getString(R.string.elcgsminfo43)+":"+ElcGSMActivity.this.tv_corrent_time.getText().toString()+"\n"+
					getString(R.string.elcgsminfo44)+":"+ElcGSMActivity.this.correntELCGSM_DEVname+"\n"+
					"ID:"+ElcGSMActivity.this.correntELCGSM_DEVID+"\n"+
					getString(R.string.elcgsminfo37)+":"+ElcGSMActivity.this.tv_aftercurrent.getText().toString()+"\t"+
							getString(R.string.elcgsminfo35)+":"+ElcGSMActivity.this.tv_ambient_temperature.getText().toString()+"\n"+
					getString(R.string.elcgsminfo29)+":"+ElcGSMActivity.this.tv_showinfo_A_I_value.getText().toString()+"\n"+
					getString(R.string.elcgsminfo30)+":"+ElcGSMActivity.this.tv_showinfo_A_C_value.getText().toString()+"\n"+
					getString(R.string.elcgsminfo31)+":"+ElcGSMActivity.this.tv_showinfo_B_I_value.getText().toString()+"\n"+
					getString(R.string.elcgsminfo32)+":"+ElcGSMActivity.this.tv_showinfo_B_C_value.getText().toString()+"\n"+
					getString(R.string.elcgsminfo33)+":"+ElcGSMActivity.this.tv_showinfo_C_I_value.getText().toString()+"\n"+
					getString(R.string.elcgsminfo34)+":"+ElcGSMActivity.this.tv_showinfo_C_C_value.getText().toString()+"\t";

			// The empty number leaves the recipient for the user to choose in the messaging app.
			sendSmsWithBody(ElcGSMActivity.this.mContext, "", valueString);
		}
	});
	
}

/***
 * 发送监控的短信
 * @param context
 * @param number
 * @param body
 */
public void sendSmsWithBody(Context context, String number, String body) { 
	//调用短信。
	Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
	// ACTION_SENDTO with an smsto: URI opens a messaging app with the text filled in rather than
	// sending it; with number "" the URI is just "smsto:".
	sendIntent.setData(Uri.parse("smsto:" + number));
	sendIntent.putExtra("sms_body", body); // "sms_body"是常量
	context.startActivity(sendIntent);
}

/*******************************************************************************************************
 * 消息处理
 */
private Handler handler = new Handler() {
	// Message codes: 3 sends a state request and arms the timeout, 4 shows a matching reply, 5 is
	// the 30-second timeout, 6 a failed or non-matching reply, 7 the one-second clock tick and 8
	// the 10-second poll; 1 and 2 do nothing.
	@Override
	public void handleMessage(Message msg) {
		if ((msg.what == 1) || (msg.what == 2)) {

		} else if (msg.what==3) {
			//先发送获取网络数据请求
			if((ElcGSMActivity.this.correntELCGSM_DEVID!=null)
					&&(!ElcGSMActivity.this.correntELCGSM_DEVID.equals(""))){
				// The request carries only the device ID; the answer comes back later as a
				// B_GetElectricDevState_RESP broadcast handled by the receiver.
				GetuiApplication.sendbroadcast(BroadcastType.B_GetElectricDevState_REQ, BroadcastType.I_GetElectricDevState, ElcGSMActivity.this.correntELCGSM_DEVID);
				// Removing any pending 5 before posting a new one keeps a single timeout running,
				// measured from the latest request.
				ElcGSMActivity.this.handler.removeMessages(5);
				ElcGSMActivity.this.handler.sendEmptyMessageDelayed(5, 1000*30);
			}else{
				// With no device ID no request is sent and no timeout is armed, and nothing in
				// this branch dismisses the progress dialog.
				ToastUtil.toast(ElcGSMActivity.this.mContext, "数据异常");
			}
		} else if (msg.what==4) {
			// The view is refreshed before the dialog is dismissed; the null and isShowing checks
			// let messages 4, 5 and 6 come in any order, since only the first to arrive dismisses
			// the dialog and clears the field.
			ElcGSMActivity.this.setviewshow();
			if(ElcGSMActivity.this.myDialog!=null && ElcGSMActivity.this.myDialog.isShowing()){
				ElcGSMActivity.this.myDialog.dismiss();
				ElcGSMActivity.this.myDialog =null;
			}
		} else if (msg.what==5) {
			// Reached only when 30 seconds pass after a message-3 request with no reply of any
			// kind, because the receiver removes message 5 on every reply.
			ToastUtil.toast(ElcGSMActivity.this.mContext, getString(R.string.elcgsminfo41));
			if(ElcGSMActivity.this.myDialog!=null && ElcGSMActivity.this.myDialog.isShowing()){
				ElcGSMActivity.this.myDialog.dismiss();
				ElcGSMActivity.this.myDialog =null;
			}
		} else if (msg.what==6) {
			// Posted by the receiver for a reply that is not YES or that names another device ID.
			ToastUtil.toast(ElcGSMActivity.this.mContext, getString(R.string.elcgsminfo42));
			if(ElcGSMActivity.this.myDialog!=null && ElcGSMActivity.this.myDialog.isShowing()){
				ElcGSMActivity.this.myDialog.dismiss();
				ElcGSMActivity.this.myDialog =null;
			}
		} else if (msg.what==7) {
			// The next tick is posted only from here, so the loop ends as soon as either check
			// fails.
			if(ElcGSMActivity.this.tv_corrent_time!=null && ElcGSMActivity.this.handler!=null ){
				ElcGSMActivity.this.tv_corrent_time.setText(GxsTimeUtil.getnowTime());  
				ElcGSMActivity.this.handler.sendEmptyMessageDelayed(7, 1000);
			}
		}else if (msg.what==8) {
			//10秒发送请求数据；
			if((ElcGSMActivity.this.correntELCGSM_DEVID!=null)
					&&(!ElcGSMActivity.this.correntELCGSM_DEVID.equals(""))){
				// Poll requests do not arm the timeout, so a poll with no reply shows nothing; a
				// poll reply still goes through the receiver to message 4 or 6.
				GetuiApplication.sendbroadcast(BroadcastType.B_GetElectricDevState_REQ, BroadcastType.I_GetElectricDevState, ElcGSMActivity.this.correntELCGSM_DEVID);
				ElcGSMActivity.this.handler.sendEmptyMessageDelayed(8, 1000*10);
			}
		}
	};
};
	

/***
 * 设置视图显示
 */
private void setviewshow() {
	
	// Record which readings were in alarm in the first pass, so the pre-warning pass below does
	// not reset an alarmed row to normal.
	boolean a_c_flag=false,b_c_flag=false,c_c_flag=false;
	boolean a_i_flag=false,b_i_flag=false,c_i_flag=false;
	boolean T_flag=false,LEFT_I_flag=false;
	
	this.mElectricDeviceState=GlobalArea.getElectricDeviceState();
	// The signal is turned into a string and each GxsUtil.checklockBYTEstate call tests one index
	// of it: 0 to 7 drive the A, B, C temperature, ambient temperature, A, B, C current and
	// aftercurrent rows, 8 to 10 the three-phase and switch rows, and 16 to 24 the pre-warnings
	// for the same rows in the same order.
	String valueString=""+this.mElectricDeviceState.getElectricSignal();
	
	// Each reading gets an alarm look (elcgsminfo52, RED, warning background) or a normal look
	// (elcgsminfo58, BLUE, plain background); the sign label is made visible in both branches.
	if(GxsUtil.checklockBYTEstate(0, valueString)){//A相温度超起警戒值
		a_c_flag=true;
		this.tv_showinfo_A_C_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_A_C_sign.setText(getString(R.string.elcgsminfo52));
		this.RL_A_C.setBackgroundResource(R.drawable.home_search_warn_bg);
		this.tv_showinfo_A_C_sign.setTextColor(Color.parseColor(RED));
		this.tv_showinfo_A_C_value.setTextColor(Color.parseColor(RED));
	}else{
		this.tv_showinfo_A_C_sign.setVisibility(View.VISIBLE);
		this.RL_A_C.setBackgroundResource(R.drawable.home_search_warn_bg2);
		this.tv_showinfo_A_C_sign.setText(getString(R.string.elcgsminfo58));
		this.tv_showinfo_A_C_sign.setTextColor(Color.parseColor(BLUE));
		this.tv_showinfo_A_C_value.setTextColor(Color.parseColor(BLUE));
	}
	if(GxsUtil.checklockBYTEstate(1, valueString)){//B相温度超起警戒值
		b_c_flag=true;
		this.tv_showinfo_B_C_sign.setVisibility(View.VISIBLE);
		this.RL_B_C.setBackgroundResource(R.drawable.home_search_warn_bg);
		this.tv_showinfo_B_C_sign.setText(getString(R.string.elcgsminfo52));
		this.tv_showinfo_B_C_sign.setTextColor(Color.parseColor(RED));
		this.tv_showinfo_B_C_value.setTextColor(Color.parseColor(RED));
	}else{
		this.tv_showinfo_B_C_sign.setVisibility(View.VISIBLE);
		this.RL_B_C.setBackgroundResource(R.drawable.home_search_warn_bg2);
		this.tv_showinfo_B_C_sign.setText(getString(R.string.elcgsminfo58));
		this.tv_showinfo_B_C_sign.setTextColor(Color.parseColor(BLUE));
		this.tv_showinfo_B_C_value.setTextColor(Color.parseColor(BLUE));
	}
	if(GxsUtil.checklockBYTEstate(2, valueString)){//C相温度超起警戒值
		c_c_flag=true;
		this.tv_showinfo_C_C_sign.setVisibility(View.VISIBLE);
		this.RL_C_C.setBackgroundResource(R.drawable.home_search_warn_bg);
		this.tv_showinfo_C_C_sign.setText(getString(R.string.elcgsminfo52));
		this.tv_showinfo_C_C_sign.setTextColor(Color.parseColor(RED));
		this.tv_showinfo_C_C_value.setTextColor(Color.parseColor(RED));
	}else{
		this.tv_showinfo_C_C_sign.setVisibility(View.VISIBLE);
		this.RL_C_C.setBackgroundResource(R.drawable.home_search_warn_bg2);
		this.tv_showinfo_C_C_sign.setText(getString(R.string.elcgsminfo58));
		this.tv_showinfo_C_C_sign.setTextColor(Color.parseColor(BLUE));
		this.tv_showinfo_C_C_value.setTextColor(Color.parseColor(BLUE));
	}
	// The ambient-temperature and aftercurrent rows have no background field, so only their label
	// colors change, and their normal color is WHITE.
	if(GxsUtil.checklockBYTEstate(3, valueString)){//监测探头环境温度超起警戒值
		T_flag=true;
		this.tv_showinfo_T_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_T_sign.setText(getString(R.string.elcgsminfo52));
		this.tv_showinfo_T_sign.setTextColor(Color.parseColor(RED));
		this.tv_ambient_temperature.setTextColor(Color.parseColor(RED));
	}else{
		this.tv_showinfo_T_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_T_sign.setText(getString(R.string.elcgsminfo58));
		this.tv_showinfo_T_sign.setTextColor(Color.parseColor(WHITE));
		this.tv_ambient_temperature.setTextColor(Color.parseColor(WHITE));
	}
	
	if(GxsUtil.checklockBYTEstate(4, valueString)){//A相电流超过警戒值
		a_i_flag=true;
		this.tv_showinfo_A_I_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_A_I_sign.setText(getString(R.string.elcgsminfo52));
		this.tv_showinfo_A_I_sign.setTextColor(Color.parseColor(RED));
		this.tv_showinfo_A_I_value.setTextColor(Color.parseColor(RED));
		this.RL_A_I.setBackgroundResource(R.drawable.home_search_warn_bg);
	}else{
		this.tv_showinfo_A_I_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_A_I_sign.setText(getString(R.string.elcgsminfo58));
		this.tv_showinfo_A_I_sign.setTextColor(Color.parseColor(BLUE));
		this.tv_showinfo_A_I_value.setTextColor(Color.parseColor(BLUE));
		this.RL_A_I.setBackgroundResource(R.drawable.home_search_warn_bg2);
	}
	
	if(GxsUtil.checklockBYTEstate(5, valueString)){//B相电流超过警戒值
		b_i_flag=true;
		this.tv_showinfo_B_I_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_B_I_sign.setText(getString(R.string.elcgsminfo52));
		this.tv_showinfo_B_I_sign.setTextColor(Color.parseColor(RED));
		this.tv_showinfo_B_I_value.setTextColor(Color.parseColor(RED));
		this.RL_B_I.setBackgroundResource(R.drawable.home_search_warn_bg);
	}else{
		this.tv_showinfo_B_I_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_B_I_sign.setText(getString(R.string.elcgsminfo58));
		this.tv_showinfo_B_I_sign.setTextColor(Color.parseColor(BLUE));
		this.tv_showinfo_B_I_value.setTextColor(Color.parseColor(BLUE));
		this.RL_B_I.setBackgroundResource(R.drawable.home_search_warn_bg2);
	}
	
	if(GxsUtil.checklockBYTEstate(6, valueString)){//C相电流超过警戒值
		c_i_flag=true;
		this.tv_showinfo_C_I_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_C_I_sign.setText(getString(R.string.elcgsminfo52));
		this.tv_showinfo_C_I_sign.setTextColor(Color.parseColor(RED));
		this.tv_showinfo_C_I_value.setTextColor(Color.parseColor(RED));
		this.RL_C_I.setBackgroundResource(R.drawable.home_search_warn_bg);
	}else{
		this.tv_showinfo_C_I_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_C_I_sign.setText(getString(R.string.elcgsminfo58));
		this.tv_showinfo_C_I_sign.setTextColor(Color.parseColor(BLUE));
		this.tv_showinfo_C_I_value.setTextColor(Color.parseColor(BLUE));
		this.RL_C_I.setBackgroundResource(R.drawable.home_search_warn_bg2);
	}
	
	if(GxsUtil.checklockBYTEstate(7, valueString)){//漏电流超过警戒值
		LEFT_I_flag=true;
		this.tv_showinfo_aftercurrent_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_aftercurrent_sign.setText(getString(R.string.elcgsminfo52));
		this.tv_showinfo_aftercurrent_sign.setTextColor(Color.parseColor(RED));
		this.tv_aftercurrent.setTextColor(Color.parseColor(RED));
	}else{
		this.tv_showinfo_aftercurrent_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_aftercurrent_sign.setText(getString(R.string.elcgsminfo58));
		this.tv_showinfo_aftercurrent_sign.setTextColor(Color.parseColor(WHITE));
		this.tv_aftercurrent.setTextColor(Color.parseColor(WHITE));
	}
	
	// Index 8 shows the three-phase banner in red; without it the banner is hidden here, which
	// index 24 below may undo.
	if(GxsUtil.checklockBYTEstate(8, valueString)){//"三相电"  严重报警
		this.LL_three_phase.setVisibility(View.VISIBLE);
		this.img_three_phase.setBackgroundResource(R.drawable.alarm_warn);
		this.tv_three_phase.setTextColor(Color.parseColor(RED));
	}else{
		this.LL_three_phase.setVisibility(View.GONE);
	}
	
	// Indexes 9 and 10 share LL_Switch across two blocks: with 9 only, the container and switch 1
	// are shown and switch 2 is hidden; with 10 only, switch 1 is hidden here and the second block
	// shows the container and switch 2; with both, both are shown; with neither, the container is
	// hidden.
	if(GxsUtil.checklockBYTEstate(9, valueString)){//"开关关闭" 严重报警
		this.LL_Switch.setVisibility(View.VISIBLE);
		this.img_Switch1.setVisibility(View.VISIBLE);
		this.tv_Switch1.setVisibility(View.VISIBLE);
		this.img_Switch1.setBackgroundResource(R.drawable.alarm_warn);
		this.tv_Switch1.setTextColor(Color.parseColor(RED));
	}else if(GxsUtil.checklockBYTEstate(10, valueString)){//"开关打开" 严重报警
		this.img_Switch1.setVisibility(View.GONE);
		this.tv_Switch1.setVisibility(View.GONE);
	}else{
		this.LL_Switch.setVisibility(View.GONE);
	}
	if(GxsUtil.checklockBYTEstate(10, valueString)){//"开关打开" 严重报警
		this.LL_Switch.setVisibility(View.VISIBLE);
		this.img_Switch2.setVisibility(View.VISIBLE);
		this.tv_Switch2.setVisibility(View.VISIBLE);
		this.img_Switch2.setBackgroundResource(R.drawable.alarm_warn);
		this.tv_Switch2.setTextColor(Color.parseColor(RED));
	}else if(GxsUtil.checklockBYTEstate(9, valueString)){//"开关关闭" 严重报警
		this.img_Switch2.setVisibility(View.GONE);
		this.tv_Switch2.setVisibility(View.GONE);
	}else{
		this.LL_Switch.setVisibility(View.GONE);
	}
	
	
	// Second pass: a set pre-warning index restyles the row in YELLOW with elcgsminfo53 even if
	// the first pass made it red, so a row with both index 0 and index 16 set ends yellow; a clear
	// index resets the row to normal only if the first pass found no alarm.
	if(GxsUtil.checklockBYTEstate(16, valueString)){//A温度超起警戒值上预警
		this.tv_showinfo_A_C_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_A_C_sign.setText(getString(R.string.elcgsminfo53));
		this.tv_showinfo_A_C_sign.setTextColor(Color.parseColor(YELLOW));
		this.tv_showinfo_A_C_value.setTextColor(Color.parseColor(YELLOW));
		this.RL_A_C.setBackgroundResource(R.drawable.home_search_warn_bg);
	}else if(!a_c_flag){
		this.tv_showinfo_A_C_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_A_C_sign.setText(getString(R.string.elcgsminfo58));
		this.tv_showinfo_A_C_sign.setTextColor(Color.parseColor(BLUE));
		this.tv_showinfo_A_C_value.setTextColor(Color.parseColor(BLUE));
		this.RL_A_C.setBackgroundResource(R.drawable.home_search_warn_bg2);
	}
	if(GxsUtil.checklockBYTEstate(17, valueString)){//B温度超起警戒值上预警
		this.tv_showinfo_B_C_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_B_C_sign.setText(getString(R.string.elcgsminfo53));
		this.tv_showinfo_B_C_sign.setTextColor(Color.parseColor(YELLOW));
		this.tv_showinfo_B_C_value.setTextColor(Color.parseColor(YELLOW));
		this.RL_B_C.setBackgroundResource(R.drawable.home_search_warn_bg);
	}else if(!b_c_flag){
		this.tv_showinfo_B_C_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_B_C_sign.setText(getString(R.string.elcgsminfo58));
		this.tv_showinfo_B_C_sign.setTextColor(Color.parseColor(BLUE));
		this.tv_showinfo_B_C_value.setTextColor(Color.parseColor(BLUE));
		this.RL_B_C.setBackgroundResource(R.drawable.home_search_warn_bg2);
	}
	if(GxsUtil.checklockBYTEstate(18, valueString)){//C温度超起警戒值上预警
		this.tv_showinfo_C_C_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_C_C_sign.setText(getString(R.string.elcgsminfo53));
		this.tv_showinfo_C_C_sign.setTextColor(Color.parseColor(YELLOW));
		this.tv_showinfo_C_C_value.setTextColor(Color.parseColor(YELLOW));
		this.RL_C_C.setBackgroundResource(R.drawable.home_search_warn_bg);
	}else if(!c_c_flag){
		this.tv_showinfo_C_C_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_C_C_sign.setText(getString(R.string.elcgsminfo58));
		this.tv_showinfo_C_C_sign.setTextColor(Color.parseColor(BLUE));
		this.tv_showinfo_C_C_value.setTextColor(Color.parseColor(BLUE));
		this.RL_C_C.setBackgroundResource(R.drawable.home_search_warn_bg2);
	}
	if(GxsUtil.checklockBYTEstate(19, valueString)){//监测探头环境温度超起警戒值上预警
		this.tv_showinfo_T_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_T_sign.setText(getString(R.string.elcgsminfo53));
		this.tv_showinfo_T_sign.setTextColor(Color.parseColor(YELLOW));
		this.tv_ambient_temperature.setTextColor(Color.parseColor(YELLOW));
	}else if(!T_flag){
		this.tv_showinfo_T_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_T_sign.setText(getString(R.string.elcgsminfo58));
		this.tv_showinfo_T_sign.setTextColor(Color.parseColor(WHITE));
		this.tv_ambient_temperature.setTextColor(Color.parseColor(WHITE));
	}
	
	if(GxsUtil.checklockBYTEstate(20, valueString)){//A相电流超过警戒值上预警
		this.tv_showinfo_A_I_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_A_I_sign.setText(getString(R.string.elcgsminfo53));
		this.tv_showinfo_A_I_sign.setTextColor(Color.parseColor(YELLOW));
		this.tv_showinfo_A_I_value.setTextColor(Color.parseColor(YELLOW));
		this.RL_A_I.setBackgroundResource(R.drawable.home_search_warn_bg);
	}else if(!a_i_flag){
		this.tv_showinfo_A_I_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_A_I_sign.setText(getString(R.string.elcgsminfo58));
		this.tv_showinfo_A_I_sign.setTextColor(Color.parseColor(BLUE));
		this.tv_showinfo_A_I_value.setTextColor(Color.parseColor(BLUE));
		this.RL_A_I.setBackgroundResource(R.drawable.home_search_warn_bg2);
	}
	if(GxsUtil.checklockBYTEstate(21, valueString)){//B相电流超过警戒值上预警
		this.tv_showinfo_B_I_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_B_I_sign.setText(getString(R.string.elcgsminfo53));
		this.tv_showinfo_B_I_sign.setTextColor(Color.parseColor(YELLOW));
		this.tv_showinfo_B_I_value.setTextColor(Color.parseColor(YELLOW));
		this.RL_B_I.setBackgroundResource(R.drawable.home_search_warn_bg);
	}else if(!b_i_flag){
		this.tv_showinfo_B_I_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_B_I_sign.setText(getString(R.string.elcgsminfo58));
		this.tv_showinfo_B_I_sign.setTextColor(Color.parseColor(BLUE));
		this.tv_showinfo_B_I_value.setTextColor(Color.parseColor(BLUE));
		this.RL_B_I.setBackgroundResource(R.drawable.home_search_warn_bg2);
	}
	if(GxsUtil.checklockBYTEstate(22, valueString)){//C相电流超过警戒值上预警
		this.tv_showinfo_C_I_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_C_I_sign.setText(getString(R.string.elcgsminfo53));
		this.tv_showinfo_C_I_sign.setTextColor(Color.parseColor(YELLOW));
		this.tv_showinfo_C_I_value.setTextColor(Color.parseColor(YELLOW));
		this.RL_C_I.setBackgroundResource(R.drawable.home_search_warn_bg);
	}else if(!c_i_flag){
		this.tv_showinfo_C_I_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_C_I_sign.setText(getString(R.string.elcgsminfo58));
		this.tv_showinfo_C_I_sign.setTextColor(Color.parseColor(BLUE));
		this.tv_showinfo_C_I_value.setTextColor(Color.parseColor(BLUE));
		this.RL_C_I.setBackgroundResource(R.drawable.home_search_warn_bg2);
	}
	if(GxsUtil.checklockBYTEstate(23, valueString)){//漏电流超过警戒值上预警
		this.tv_showinfo_aftercurrent_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_aftercurrent_sign.setText(getString(R.string.elcgsminfo53));
		this.tv_showinfo_aftercurrent_sign.setTextColor(Color.parseColor(YELLOW));
		this.tv_aftercurrent.setTextColor(Color.parseColor(YELLOW));
	}else if(!LEFT_I_flag){
		this.tv_showinfo_aftercurrent_sign.setVisibility(View.VISIBLE);
		this.tv_showinfo_aftercurrent_sign.setText(getString(R.string.elcgsminfo58));
		this.tv_showinfo_aftercurrent_sign.setTextColor(Color.parseColor(WHITE));
		this.tv_aftercurrent.setTextColor(Color.parseColor(WHITE));
	}
	// Index 24 shows the banner with the tip icon in YELLOW, replacing the red look from index 8;
	// the banner is hidden only when both 8 and 24 are clear.
	if(GxsUtil.checklockBYTEstate(24, valueString)){//"三相电"  严重报警上预警
		this.LL_three_phase.setVisibility(View.VISIBLE);
		this.img_three_phase.setBackgroundResource(R.drawable.common_dialog_tip_alert);
		this.tv_three_phase.setTextColor(Color.parseColor(YELLOW));
	}else if(!GxsUtil.checklockBYTEstate(8, valueString)){//无严重报警时才隐藏
		this.LL_three_phase.setVisibility(View.GONE);
	}
	
	// Raw readings are in tenths, divided as floats so one decimal is kept: a temperature of 235
	// shows as 23.5℃ and a current of 12 as 1.2A.
	this.tv_ambient_temperature.setText(""+(mElectricDeviceState.getTemperature()/10.0f)+"℃");
	this.tv_aftercurrent.setText((mElectricDeviceState.getLeftCurrent()/10.0f)+"mA");
	this.tv_showinfo_A_I_value.setText(""+(mElectricDeviceState.getAPhaseCurrent()/10.0f)+"A");
	this.tv_showinfo_A_C_value.setText(""+(mElectricDeviceState.getAPhaseTemperature()/10.0f)+"℃");

	this.tv_showinfo_B_I_value.setText(""+(mElectricDeviceState.getBPhaseCurrent()/10.0f)+"A");
	this.tv_showinfo_B_C_value.setText(""+(mElectricDeviceState.getBPhaseTemperature()/10.0f)+"℃");

	this.tv_showinfo_C_I_value.setText(""+(mElectricDeviceState.getCPhaseCurrent()/10.0f)+"A");
	this.tv_showinfo_C_C_value.setText(""+(mElectricDeviceState.getCPhaseTemperature()/10.0f)+"℃");
	
}


/**
 * Does nothing beyond the base call, so the clock, the polling and the receiver keep running while
 * the screen is paused.
 */
@Override
protected void onPause() {
	super.onPause();
}

@Override
protected void onResume() {
	//注册广播
	super.onResume();
	// onResume comes again each time the screen comes back: a second registration would hand
	// each reply over twice (a failed poll's toast shown twice)
	if (receiverRegistered) {
		return;
	}
	receiverRegistered = true;
	// Only the B_GetElectricDevState_RESP action is received.
	IntentFilter intentFilter = new IntentFilter();
	intentFilter.addAction(BroadcastType.B_GetElectricDevState_RESP);
	registerReceiver(receiver, intentFilter);
}

/**
 * Pending messages are removed before the handler is nulled so no clock tick, poll or timeout runs
 * after destruction; the catch also absorbs the IllegalArgumentException unregisterReceiver throws
 * for a receiver that was never registered.
 */
@Override
protected void onDestroy() {
    super.onDestroy();
    try {
    	handler.removeMessages(3);
    	handler.removeMessages(4);
    	handler.removeMessages(5);
    	handler.removeMessages(6);
    	handler.removeMessages(7);
    	handler.removeMessages(8);
    	handler=null;
    	this.unregisterReceiver(receiver);	
	} catch (Exception e) {
	}
	
}

/**
 * 广播接收
 */
private BroadcastReceiver receiver = new BroadcastReceiver() {
	// Every reply first cancels the pending timeout; the extra is split with
	// GetuiApplication.getSubString, part 1 being the result and part 2 the device ID.
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(BroadcastType.B_GetElectricDevState_RESP)) {//获取设备状态返回
			handler.removeMessages(5);
			String author = intent.getStringExtra(BroadcastType.I_GetElectricDevState);
			String resultString = GetuiApplication.getSubString(author, 1);
			String resultelcgsmID=GetuiApplication.getSubString(author, 2);
			
			//获取具体的数据返回
			if(resultString.equals("YES") && ElcGSMActivity.this.correntELCGSM_DEVID.equals(resultelcgsmID))
			{			
				// Only a YES reply for this screen's own device ID is shown; anything else,
				// including a YES for another device, becomes message 6.
				handler.sendEmptyMessage(4);
			}
			else 
			{
				handler.sendEmptyMessage(6);
			}
		
		}
    }
};



	
}
