/*
 * Shows a dialog-sized screen that adds one RF accessory to the zone list of the device whose ID
 * arrives in the intent. It finds the accessory in one of two ways: it waits for the device to
 * report a newly learned accessory (the "gxsresult" mode), or it decodes a scanned code. In learn
 * mode a one-second Timer counts down from 60 and broadcasts a zone-list request on every other
 * tick. Each "YES" reply reaches handler message 2, which rebuilds rflist and shows the first
 * entry flagged as new. In scan mode message 2 is posted at once and builds the entry from the
 * code's first two characters. Saving sends rflist as XML and waits up to 60 seconds for a
 * set-parameter reply; a matching reply (message 0) writes the list to preferences by index and
 * closes the screen.
 */
package com.sellavio.set;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvorix.lib360net.Data.LanDeviceList;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.AllParam;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.RFlearninfo;
import com.sellavio.common.ZoneInfo;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity shown as a window sized to a share of the screen; all list state below belongs to the
 * single device currentdevID.
 */
public class RF_Learn_showing extends BaseActivity{
	private Context mContext ;
	private Dialog myDialog;
	private TextView TV_RF_dev_name,TV_RF_dev_ID,TV_RF_dev_type,TV_RF_dev_takepicdelaytime,TV_text_show,TV_text_show2;
	private Button btn_save_rf_learn,btn_quit,bt_donotsave;
	private ImageView img_round;
	private LinearLayout LL_accinfo,LL_quit_btn,LL_SAVE_BTN2;
	private RelativeLayout RL_findacc;
	private Timer timer;
	/**
	 * Seconds left in learn mode; the timer thread posts and then lowers it once a second, and a
	 * posted 0 closes the screen.
	 */
	private int time_count =60;
	/**
	 * Tag sent with the outgoing zone XML; the receiver counts a save as done only when the reply
	 * reads "YES%" plus this tag plus "%255".
	 */
	private String BroadcastTAG = "RF_Learn_Mode";
	/**
	 * Set by the receiver on any set-parameter reply and polled by the wait thread in sendxml,
	 * which clears it and stops waiting.
	 */
	private boolean saveoutflag = false;
	/**
	 * Keeps onResume from registering the receiver a second time after the screen is paused and
	 * resumed.
	 */
	private boolean receiverRegistered = false;
    private String currentdevID;
	/**
	 * Either "gxsresult" for learn mode or a scanned accessory code whose first two characters
	 * pick the accessory type.
	 */
	private String scanresult;//从扫描中传过来的内容
	/**
	 * Working zone list for the device; rebuilt by message 2 and written out on save, holding type
	 * names rather than stored type values.
	 */
	private List<RFlearninfo> rflist = new ArrayList<RFlearninfo>();
	/**
	 * Scratch copy of rflist whose types are turned into stored values before the XML is built,
	 * leaving rflist as it was.
	 */
	private List<RFlearninfo> rflistBUF2 = new ArrayList<RFlearninfo>();
	/**
	 * Device description used to map zone types between names and values; a failed load in
	 * onCreate leaves this default instance in place.
	 */
	GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rf_learn_showing);
		mContext = this;
		this.currentdevID = this.getIntent().getStringExtra("ID");
		try {
			// Exceptions are ignored, so gxsXMLinfo keeps its default instance; a null return
			// instead makes sendxml and changRF_Type_value show an error toast.
			gxsXMLinfo = GxsAppUtil.GET_One_Dev_xml_Info(currentdevID);
		} catch (Exception e) {
			
		}
		// When the application redirects to the welcome screen, the activity finishes without
		// building views, so no timer or handler message is started.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		}else {
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
			android.view.WindowManager.LayoutParams p = this.getWindow().getAttributes(); // 获取对话框当前的参数值
			// Sizes the window relative to the display: on a 1080 by 1920 screen it becomes 864
			// wide and 1152 high.
			p.height = (int) (d.getHeight() * 0.6); // 高度设置为屏幕的0.6
			p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
			p.alpha = 1.0f; // 设置本身透明度
			p.dimAmount = 0.5f; // 设置黑暗度
			getWindow().setAttributes(p); // 设置生效
			this.currentdevID = this.getIntent().getStringExtra("ID");
			this.scanresult = this.getIntent().getStringExtra("result");	
			findView();
			init();
		}

	}
	private void findView(){
		// Binds views once and must run before init, which attaches listeners to these buttons;
		// the name, ID, type and delay fields use the zone views of the layout.
		TV_text_show = (TextView)findViewById(R.id.TV_text_show);
		TV_text_show2 = (TextView)findViewById(R.id.TV_text_show2);
		img_round = (ImageView)findViewById(R.id.img_sdround);
		TV_RF_dev_name = (TextView)findViewById(R.id.TV_ZoneType);
		TV_RF_dev_ID = (TextView)findViewById(R.id.TV_Zone_ID);
		TV_RF_dev_type = (TextView)findViewById(R.id.TV_ZoneAlarmType);
		TV_RF_dev_takepicdelaytime = (TextView)findViewById(R.id.TV_ZoneDelaytime);
		LL_accinfo = (LinearLayout)findViewById(R.id.LL_accinfo);
		RL_findacc= (RelativeLayout)findViewById(R.id.RL_findacc);
		LL_quit_btn = (LinearLayout)findViewById(R.id.LL_quit_btn);
		LL_SAVE_BTN2= (LinearLayout)findViewById(R.id.LL_SAVE_BTN2);
		btn_quit = (Button)findViewById(R.id.btn_quit);
		btn_save_rf_learn= (Button)findViewById(R.id.btn_zonenext);
		bt_donotsave = (Button)findViewById(R.id.bt_cancel);
	}
	private void init(){
		// Learn mode spins the round image, starts the countdown and waits for zone-list replies;
		// any other scan result goes straight to message 2 to build the entry from the code.
		if (scanresult != null&&scanresult.equals("gxsresult")) {//从学习界面过来的
			Animation operatingAnim=AnimationUtils.loadAnimation(this, R.anim.tip);  
	        LinearInterpolator lin=new LinearInterpolator();
	        operatingAnim.setInterpolator(lin); 
	        if(operatingAnim!=null){
	        	img_round.startAnimation(operatingAnim);
	        }
			click();
		}else {
			handler.sendEmptyMessage(2);
		}
		// Listeners are attached in both modes; which buttons are visible depends on the layout
		// groups switched in message 2.
		btn_quit.setOnClickListener(this.listener1);
		btn_save_rf_learn.setOnClickListener(this.listener1);
		bt_donotsave.setOnClickListener(this.listener1);
	}
	//倒计时
	public void click () {
		// Resets the countdown and starts a Timer with no initial delay that repeats every 1000
		// ms.
		time_count = 60;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Posts the count, then lowers it: ticks post 60, 59, and so on down to 0, and the
				// handler finishes the screen when it gets the 0, about 60 seconds after start.
				timehandler.sendEmptyMessage(time_count--);
				ToastUtil.gxsLog("RF_learnshow", "time_count="+time_count);
			}
		}, 0, 1000);
	}
	/**
	 * Runs on the main thread, so the Timer thread never touches views directly.
	 */
	private Handler timehandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (timer!=null) {
					timer.cancel();
					ToastUtil.gxsLog("RF_learnshow", "关闭time,what=0");
					finish();
				}
			}else {
				// Reads the field, which the tick has already lowered, so a refresh request goes
				// out on every other tick, about every two seconds.
				if (time_count%2==0) {
					sendrefeshstate();//两秒刷新一次
					ToastUtil.gxsLog("RF_learnshow", "两秒刷新一次");
				}
				// Shows the remaining seconds in the quit button label, as the exit text followed
				// by the count and the seconds unit in brackets.
				btn_quit.setText(getResources().getString(R.string.app_exit_user)+"("+time_count+mContext.getResources().getString(R.string.rflearninfo9)+")");
			}
		}
	};
	private View.OnClickListener listener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {//点击事件响应
			// Cancel closes without saving, the save button sends rflist to the device, and quit
			// asks the device to leave learn mode before closing.
			switch (v.getId()) {
			// 返回
			case R.id.bt_cancel:
				finish();
				break;
			case R.id.btn_zonenext:
				sendxml(rflist, BroadcastTAG);
				break;
			case R.id.btn_quit:
				SendBroadcastoutlearning();
				ToastUtil.gxsLog("RF_learnshow", "退出学习模式");
				// Zeroing the count and cancelling the timer stop any further refresh ticks before
				// the screen closes.
				time_count=0;
				if (timer!=null) {
					timer.cancel();
					ToastUtil.gxsLog("RF_learnshow", "关闭time");
				}
				finish();
				break;	
			default:
				break;
			}
		}
	};
	private void sendrefeshstate(){//刷新是否在学习状态中
		// Copies the current network parameters into the global area under a new request number,
		// then broadcasts a zone-list request; the reply returns through receiver as message 2.
		AllParam internet = new AllParam();
		internet.setAllParam(GetuiApplication.gxsinternet);
		GetuiApplication.PUC_ID++;
		GlobalArea.setAllParam(internet);
		GetuiApplication.sendbroadcast(BroadcastType.B_GetZoneList_REQ,BroadcastType.I_GetZoneList, "");
		ToastUtil.gxsLog("RF_learnshow", "发送刷新一次广播");
	}
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Handles save results (0, 1), entry building (2) and exit or send-error notices (7,
			// 8); every message first dismisses the progress dialog opened by sendxml.
			if (myDialog!=null) {
				if (myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog=null;
				}
			}
			if (msg.what==0) {//返回发送成功，保存并刷新设备列表
				// Writes each entry under index-suffixed keys in the device's preference file,
				// with the type turned back into its stored value, so RFdevices_init can read the
				// same layout back.
				for (int i = 0; i < rflist.size(); i++) {
					PreferenceUtil.write(mContext, "dev_id_"+currentdevID, "ZONEZID"+i, rflist.get(i).getTV_RF_dev_ID());
					PreferenceUtil.write(mContext, "dev_id_"+currentdevID, "ZONENAME"+i, rflist.get(i).getRF_dev_name());
					PreferenceUtil.write(mContext, "dev_id_"+currentdevID, "ZONEZONEACTION"+i, rflist.get(i).getTV_RF_dev_ZONEACTION());
					PreferenceUtil.write(mContext, "dev_id_"+currentdevID, "ZONEDELAY"+i, rflist.get(i).getTV_RF_dev_takepicdelaytime()+"");
					PreferenceUtil.write(mContext, "dev_id_"+currentdevID, "ZONEZONETYPE"+i, SavePreference.findvalue(mContext, rflist.get(i).getTV_RF_dev_type(), "VALUE", gxsXMLinfo.getZONETYPESlist(), gxsXMLinfo));		
				}
				// The size is written last; RFdevices_init reads exactly this many indexed
				// entries.
				PreferenceUtil.write(mContext, "dev_id_"+currentdevID, "ZONEZONES_SIZE", rflist.size());
				// Asks other screens to refresh the learned zone list before this one slides away.
				GetuiApplication.sendbroadcast(BroadcastType.B_GET_RF_Learn_SET_REQ,BroadcastType.I_Get_RF_Learn_SET, "refresh");
				finish();
				overridePendingTransition(0, R.anim.activity_down);
			}
			else if (msg.what==1) {//返回发送失败，提示发送失败
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.rflearninfo8));
			}
			else if (msg.what==2) {//发送广播后请求到了设备内文件的响应
					// Learn mode: the device's own learned list replaces rflist, so a save sends
					// back the full device list including the new accessory.
					if (scanresult!=null&&scanresult.equals("gxsresult")) {
						List<ZoneInfo> zonelist = LanDeviceList.getLearnZoneList();
						rflist.clear();
						for (int i = 0; i < zonelist.size(); i++) {
							RFlearninfo rfinfo = new RFlearninfo();
							rfinfo.setRF_dev_name(zonelist.get(i).getName());
							rfinfo.setTV_RF_dev_ID(zonelist.get(i).getId());
							rfinfo.setTV_RF_dev_takepicdelaytime(zonelist.get(i).getDelay()+"");
							rfinfo.setTV_RF_dev_type(GxsUtil.changRF_type(mContext, zonelist.get(i).getType(),gxsXMLinfo));
							rfinfo.setTV_RF_dev_ZONEACTION(zonelist.get(i).getAction()+"");
							// Action bit 0x8000 sets the ON state and bit 0x4000 marks the entry
							// as not deletable; for action 41990 (0xA406) the first bit is set and
							// the second is not, giving ON and deletable.
							if (getopenStateagain(zonelist.get(i).getAction())) {
								rfinfo.setBtn_openState("ON");
							}else {
								rfinfo.setBtn_openState("OFF");
							}
							if (getIsCanDelagain(zonelist.get(i).getAction())) {
								rfinfo.setCandelete(false);
							}else {
								rfinfo.setCandelete(true);
							}
							rflist.add(rfinfo);	
						}
						// Only the first zone flagged as new is shown; finding it stops the
						// countdown and its refresh requests, and swaps the searching view for the
						// details with save buttons.
						for (int i = 0; i < zonelist.size(); i++) {
							if (zonelist.get(i).isNewRFDeice()) {
								if (timer!=null) {
									timer.cancel();
								}
								TV_RF_dev_name.setText(zonelist.get(i).getName());
								TV_RF_dev_ID.setText(zonelist.get(i).getId());
								TV_RF_dev_type.setText(GxsUtil.changRF_type_chinese(mContext, GxsUtil.changRF_type(mContext, zonelist.get(i).getType(),gxsXMLinfo)));
								TV_RF_dev_takepicdelaytime.setText(zonelist.get(i).getDelay()+"S");
								RFlearninfo rfinfo = new RFlearninfo();
								rfinfo.setRF_dev_name(zonelist.get(i).getName());
								rfinfo.setTV_RF_dev_ID(zonelist.get(i).getId());
								rfinfo.setTV_RF_dev_takepicdelaytime(zonelist.get(i).getDelay()+"");
								rfinfo.setTV_RF_dev_type(GxsUtil.changRF_type(mContext, zonelist.get(i).getType(),gxsXMLinfo));
								LL_accinfo.setVisibility(View.VISIBLE);
								LL_SAVE_BTN2.setVisibility(View.VISIBLE);
								RL_findacc.setVisibility(View.GONE);
								LL_quit_btn.setVisibility(View.GONE);
								TV_text_show.setText(mContext.getResources().getString(R.string.rflearninfo1));
								TV_text_show2.setText(mContext.getResources().getString(R.string.rflearninfo2));
								break;
							}
						}
					}else {
						// Scan mode: starts from the list stored for this device and appends one
						// entry decoded from the scanned code.
						rflist.clear();
						RFdevices_init();
						// A null result means the code's prefix is not recognised; getzoneinfo has
						// already shown an error, and the screen closes.
						RFlearninfo mrfinfo = getzoneinfo(scanresult);
						if (mrfinfo!=null) {
							for (int i = 0; i < rflist.size(); i++) {
								// The whole scanned code is the zone ID, so a code already in the
								// stored list is rejected with a toast and the screen closes
								// without saving.
								if (rflist.get(i).getTV_RF_dev_ID().equals(mrfinfo.getTV_RF_dev_ID())) {
									ToastUtil.toast(mContext,getResources().getString(R.string.hadaddacc) , 1);
									finish();
									return;
								}
							}
							rflist.add(mrfinfo);
							TV_RF_dev_name.setText(mrfinfo.getRF_dev_name());
							TV_RF_dev_ID.setText(mrfinfo.getTV_RF_dev_ID());
							TV_RF_dev_type.setText(GxsUtil.changRF_type_chinese(mContext, mrfinfo.getTV_RF_dev_type()));
							TV_RF_dev_takepicdelaytime.setText(mrfinfo.getTV_RF_dev_takepicdelaytime()+"s");
							LL_accinfo.setVisibility(View.VISIBLE);
							LL_SAVE_BTN2.setVisibility(View.VISIBLE);
							RL_findacc.setVisibility(View.GONE);
							LL_quit_btn.setVisibility(View.GONE);
							TV_text_show.setText(mContext.getResources().getString(R.string.rflearninfo1));
							// The second text line is hidden in scan mode, while learn mode fills
							// it with a second message.
							TV_text_show2.setVisibility(View.INVISIBLE);
						}else {
							finish();
						}
					}
			}
			else if (msg.what == 7) {//退出学习模式
				ToastUtil.toast(mContext, getResources().getString(R.string.Exit_Learning_success));
			}
			else if (msg.what == 8) {//发送广播出错
				// On a send error the pending parameter send is stopped as well as reported.
				GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam, "");
				ToastUtil.toast(mContext,getResources().getString(R.string.Network_anomalies));
			}
			}
	};
	private void RFdevices_init(){//获取当前设备的射频设备信息列表
		rflist.clear();
		// Reads back the layout written by message 0; a size of zero or less leaves rflist empty.
		int plannumber = PreferenceUtil.readInt(mContext, "dev_id_"+currentdevID, "ZONEZONES_SIZE");
		if (plannumber>0) {
			for (int i = 0; i < plannumber; i++) {
				 RFlearninfo rfinfo = new RFlearninfo();
				 rfinfo.setRF_dev_name(SavePreference.readOneDevInfo(mContext, currentdevID, "ZONENAME"+i));
				 rfinfo.setTV_RF_dev_ID(SavePreference.readOneDevInfo(mContext, currentdevID, "ZONEZID"+i));
				 rfinfo.setTV_RF_dev_takepicdelaytime(SavePreference.readOneDevInfo(mContext, currentdevID, "ZONEDELAY"+i));
				 // The stored type value becomes its display name, matching the names learn mode
				 // keeps in rflist.
				 rfinfo.setTV_RF_dev_type(changRF_Type_value(i));
				 rfinfo.setTV_RF_dev_ZONEACTION(SavePreference.readOneDevInfo(mContext, currentdevID, "ZONEZONEACTION"+i));
				 if (getopenState(i)) {
					 rfinfo.setBtn_openState("ON");
				}else {
					rfinfo.setBtn_openState("OFF");
				}
				if (getIsCanDel(i)) {
					rfinfo.setCandelete(false);
				}else {
					rfinfo.setCandelete(true);
				}
				rflist.add(rfinfo);
			}
			// Sorts by ID as strings, so the order is lexicographic: "9" comes after "10".
			Collections.sort(rflist, new Comparator<RFlearninfo>() {
				@Override
				public int compare(RFlearninfo lhs, RFlearninfo rhs) {
					int result = lhs.getTV_RF_dev_ID().compareTo(rhs.getTV_RF_dev_ID());
					return result;
				}

			});
		}
	}
	private String changRF_Type_value(int i){
		// Returns "unknow" when gxsXMLinfo is null or the lookup throws, and "Activity Zones" when
		// the lookup returns null.
		String getnameString = "unknow";
		String zoneType = SavePreference.readOneDevInfo(mContext, currentdevID, "ZONEZONETYPE"+i);
		ToastUtil.gxsLog("111", zoneType);
		if (gxsXMLinfo==null) {
			ToastUtil.toast(mContext, "error at RF learn");
		}else {
			try {
				getnameString = SavePreference.findvalue(mContext,SavePreference.readOneDevInfo(mContext, currentdevID, "ZONEZONETYPE"+i), "NAME", gxsXMLinfo.getZONETYPESlist(), gxsXMLinfo);
			} catch (Exception e) {
				
			}	
			if (getnameString==null) {
				getnameString ="Activity Zones";
			}
		}
		return getnameString;
	}
	private RFlearninfo getzoneinfo(String scanresult){
		RFlearninfo flearninfo;
		// The first two characters pick the accessory's name, type name and action value; the
		// whole code becomes its ID, the delay is "0" or empty, the state is ON and the entry is
		// deletable. For example, a code starting "41" gives the magnetic contact name, "Normal
		// Zones" and action 40966.
		String typeString = scanresult.substring(0, 2);
		if (typeString==null) {
			ToastUtil.toast(mContext, getResources().getString(R.string.addaccerror));
		}
		if (typeString.equals("23")) {
			flearninfo =  getscanresultinfo(getResources().getString(R.string.remote_control), scanresult, "0", "24H", 41990l, "ON", true);
		}else if (typeString.equals("30")) {
			flearninfo =  getscanresultinfo(getResources().getString(R.string.Emergency_button_alarm), scanresult, "0", "SOS Zones", 41990l, "ON", true);
		}else if (typeString.equals("41")) {
			flearninfo =  getscanresultinfo(getResources().getString(R.string.Magentic_Contacts), scanresult, "0", "Normal Zones", 40966l, "ON", true);	
		}else if (typeString.equals("70")) {
			flearninfo =  getscanresultinfo(getResources().getString(R.string.Vibration_alarm), scanresult, "0", "Activity Zones", 40966l, "ON", true);	
		}else if (typeString.equals("50")) {
			flearninfo =  getscanresultinfo(getResources().getString(R.string.Smoke_alarm), scanresult, "0", "Fires Zones", 41990l, "ON", true);
		}else if (typeString.equals("A0")||typeString.equals("a0")) {
			flearninfo =  getscanresultinfo(getResources().getString(R.string.Gas_alarm), scanresult, "0", "GasZones", 41990l, "ON", true);
		}else if (typeString.equals("90")) {
			flearninfo =  getscanresultinfo(getResources().getString(R.string.Small_magentic_Contacts), scanresult, "0", "24H", 41990l, "ON", true);
		}else if (typeString.equals("91")) {
			flearninfo =  getscanresultinfo(getResources().getString(R.string.Small_magentic_Contacts), scanresult, "0", "24H", 41990l, "ON", true);
		}else if (typeString.equals("80")) {
			flearninfo =  getscanresultinfo(getResources().getString(R.string.Infrared_curtain), scanresult, "0", "Activity Zones",40966l, "ON", true);
		}else if (typeString.equals("81")) {
			flearninfo =  getscanresultinfo(getResources().getString(R.string.Infrared_curtain), scanresult, "0", "Activity Zones",40966l, "ON", true);
		}else if (typeString.equals("10")) {
			flearninfo =  getscanresultinfo(getResources().getString(R.string.Audible_and_visual_alarm), scanresult, "", "", 41990l, "ON", true);	
		}else if (typeString.equals("11")) {
			flearninfo =  getscanresultinfo(getResources().getString(R.string.Switch_alarm), scanresult, "0", "Normal Zones",40966l, "ON", true);	
		}else if (typeString.equals("22")) {
			flearninfo =  getscanresultinfo(getResources().getString(R.string.Curtain_controller), scanresult, "", "", 41990l, "ON", true);	
		}else if (typeString.equals("26")) {
			flearninfo =  getscanresultinfo(getResources().getString(R.string.curtain_levelers), scanresult, "", "", 41990l, "ON", true);	
		}else if (typeString.equals("13")) {
			flearninfo =  getscanresultinfo(getResources().getString(R.string.LightCtrl), scanresult, "", "", 41990l, "ON", true);	
		}else if (typeString.equals("14")) {
			flearninfo =  getscanresultinfo(getResources().getString(R.string.Placard), scanresult, "", "", 41990l, "ON", true);	
		}else if (typeString.equals("A1")||typeString.equals("a1")) {
			flearninfo =  getscanresultinfo(getResources().getString(R.string.carbon_monoxide_alarm), scanresult, "0", "GasZones", 41990l, "ON", true);
		}else if (typeString.equals("15")) {
			flearninfo =  getscanresultinfo(getResources().getString(R.string.smarthomehardware1), scanresult, "", "", 41990l, "ON", true);
		}else if (typeString.equals("16")) {
			flearninfo =  getscanresultinfo(getResources().getString(R.string.smarthomehardware2), scanresult, "0", "24H", 41990l, "ON", true);	
		}else if (typeString.equals("17")) {
			flearninfo =  getscanresultinfo(getResources().getString(R.string.smarthomelock1), scanresult, "0", "", 9222l, "ON", true);	
		}else if (typeString.equals("24")) {
			flearninfo =  getscanresultinfo(getResources().getString(R.string.mlockinfo1), scanresult, "0", "", 9222l, "ON", true);
		}else{
			// Any other prefix shows an error and returns null, which makes message 2 close the
			// screen.
			ToastUtil.toast(mContext , getResources().getString(R.string.addaccerror));
			flearninfo =  null;
		}
		return flearninfo;
	}
	private RFlearninfo getscanresultinfo(String devname,String scanresult,String delaytime,String type,long zoneaction,String openstate,boolean candelete){
		// Builds an entry straight from the given values; the state and delete flag are taken as
		// passed, not derived from zoneaction.
		RFlearninfo rfinfo = new RFlearninfo();
		rfinfo.setRF_dev_name(devname);
		rfinfo.setTV_RF_dev_ID(scanresult);
		rfinfo.setTV_RF_dev_takepicdelaytime(delaytime);
		rfinfo.setTV_RF_dev_type(type);
		rfinfo.setTV_RF_dev_ZONEACTION(zoneaction+"");
		rfinfo.setBtn_openState(openstate);
		rfinfo.setCandelete(candelete);
		return rfinfo;
	}
	private void SendBroadcastoutlearning(){//发送广播退出学习模式
		// Same parameter preparation as sendrefeshstate, but asks the device to leave learn mode.
		AllParam internet = new AllParam();
		internet.setAllParam(GetuiApplication.gxsinternet);
		GetuiApplication.PUC_ID++;
		GlobalArea.setAllParam(internet);
		GetuiApplication.sendbroadcast(BroadcastType.B_ExitQuitLearnMode_REQ, BroadcastType.I_ExitQuitLearnMode,"");
	}
	private boolean getopenState(int i){
		// Reads the action saved for index i as an int; the stored text must be a decimal number
		// or Integer.valueOf throws NumberFormatException.
		int action = Integer.valueOf(SavePreference.readOneDevInfo(mContext, currentdevID, "ZONEZONEACTION"+i));
		return ((action&0x8000)==0x8000);
	}
	private boolean getIsCanDel(int i){
		int action = Integer.valueOf(SavePreference.readOneDevInfo(mContext, currentdevID, "ZONEZONEACTION"+i));
		return ((action&0x4000)==0x4000);
	}
	private boolean getopenStateagain(long action){
		// Same bit test as getopenState, applied to an action value taken from the device's list
		// instead of preferences.
		return ((action&0x8000)==0x8000);
	}
	private boolean getIsCanDelagain(long action){
		return ((action&0x4000)==0x4000);
	}
	private void copybuf(List<RFlearninfo> source ,List<RFlearninfo> copy){
		// Empties the target and fills it with new entries holding the source's values, so later
		// changes to the copy leave the source entries untouched.
		copy.removeAll(copy);
		RFlearninfo rfinfo;
		for (int i = 0; i < source.size(); i++) {
			rfinfo = new RFlearninfo();
			rfinfo.setBtn_openState(source.get(i).getBtn_openState());
			rfinfo.setRF_dev_name(source.get(i).getRF_dev_name());
			rfinfo.setTV_RF_dev_ID(source.get(i).getTV_RF_dev_ID());
			rfinfo.setTV_RF_dev_takepicdelaytime(source.get(i).getTV_RF_dev_takepicdelaytime());
			rfinfo.setTV_RF_dev_type(source.get(i).getTV_RF_dev_type());
			rfinfo.setTV_RF_dev_ZONEACTION(source.get(i).getTV_RF_dev_ZONEACTION());
			rfinfo.setImg_show(source.get(i).getImg_show());
			copy.add(rfinfo);
		}
	}
    private void sendxml(List<RFlearninfo> list,final String BroadcastTAG){
    	// Without the device description the types can't be converted, so nothing is sent.
    	if (gxsXMLinfo!=null) {
    		// The number is raised here and again while building the XML: with PUC_ID at 5, the
    		// XML carries 6 and PUC_ID ends at 7.
    		GetuiApplication.PUC_ID++;
			copybuf(list, rflistBUF2);
			// Turns each copied type name into its stored value; the indexes line up because the
			// copy follows the order of list.
			for (int i = 0; i < rflistBUF2.size(); i++) {
				rflistBUF2.get(i).setTV_RF_dev_type(SavePreference.findvalue(mContext, list.get(i).getTV_RF_dev_type(), "VALUE", gxsXMLinfo.getZONETYPESlist(), gxsXMLinfo));
			}
			String xml = MakeXML.getZONES_VALUE_Xml(GetuiApplication.PUC_ID++ + "", rflistBUF2);
			GetuiApplication.gxsinternet.setXml(xml);
			MakeXML.sendGXSBordcast(xml,BroadcastTAG);
			// The dialog stays until any handler message dismisses it.
			myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
			GetuiApplication.cachedThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					try {
						// 最多等待60秒的设置回复
						for (int i = 0; i < 600; i++) {
							// Polls every 100 ms; once the receiver reports a reply, the thread
							// just clears the flag and exits, because the receiver has already
							// posted the result.
							Thread.sleep(100);
							if (saveoutflag) {
								saveoutflag = false;
								return;
							}
						}
						// After 600 polls with no reply the save is reported as failed.
						handler.sendEmptyMessage(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
		}else {
			ToastUtil.toast(mContext, "error at RF learn");
		}
    }
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode){
		case KeyEvent.KEYCODE_BACK:
			// Back also stops any pending parameter send before the default handling closes the
			// screen.
			GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam, "");
			break;
		}
		return super.onKeyUp(keyCode, event);

	}
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastType.B_SetParam_RESP)) {// 请求回复消息广播
				// Any set-parameter reply ends the wait in sendxml; only the exact string
				// "YES%RF_Learn_Mode%255" counts as success.
				saveoutflag = true;
				final String setParamResult = intent.getStringExtra(BroadcastType.I_SetParam);
                if (setParamResult.equals("YES%"+BroadcastTAG+"%"+255)) {
                	handler.sendEmptyMessage(0);
				}else {
					handler.sendEmptyMessage(1);
				}
			}else if(intent.getAction().equals(BroadcastType.B_GetZoneList_RESP)){//刷新是否在学习模式状态
				// Zone lists are used only in learn mode, and only when the reply's extra is
				// "YES".
				if (scanresult!=null&&scanresult.equals("gxsresult")&&(intent.getStringExtra(BroadcastType.I_GetZoneList).equals("YES"))) {
					handler.sendEmptyMessage(2);
				}
			}
		}
	};
	@Override
	protected void onResume() {
		// 注册广播接收
		super.onResume();
		// Listens for both reply types this screen acts on.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_GetZoneList_RESP);
		intentFilter.addAction(BroadcastType.B_SetParam_RESP);
		// Registered on the first onResume and released in onDestroy. The try there covers the case where
		// finish() in onCreate ran before onResume, so nothing was registered.
		if (!receiverRegistered) {
			mContext.registerReceiver(receiver, intentFilter);
			receiverRegistered = true;
		}
	}

	@Override
	protected void onDestroy() {
		// 解除注册
		super.onDestroy();
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	

	}
}
