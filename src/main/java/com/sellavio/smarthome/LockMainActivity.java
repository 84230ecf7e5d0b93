/*
 * Runs the detail screen for one smart lock zone. It shows the zone's name, ID, join state, lock
 * state and battery, and lets the user rename, open, close, join, view records or delete the lock.
 * Requests are built by getnewLockinfo or sendxml and sent as app broadcasts. Replies come back
 * through the receiver registered in onResume, which saves the reported state and calls setData to
 * redraw from the SD-card database. Three Handlers carry timeouts and retries, keyed by message
 * codes. Shared flags such as whichopenflag, onlineopenflag and requestonlinerefreshflag tie each
 * request to the reply that setData later reads.
 */
package com.sellavio.smarthome;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.adapter.ActionSheetDialog;
import com.sellavio.adapter.ActionSheetDialog.OnSheetItemClickListener;
import com.sellavio.adapter.ActionSheetDialog.SheetItemColor;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.DialogWidget;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.adapter.PayPasswordView;
import com.sellavio.addhardware.Add_HardWare_Setname;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.AllParam;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.common.LockRecord;
import com.sellavio.common.PushParam;
import com.sellavio.common.SmartHomeControl;
import com.sellavio.data.DatabaseContext;
import com.sellavio.data.SdCardDBHelper;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.dalneTia.SmartHome;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The zone is chosen by the ZID and ZoneName intent extras; the ID of the device that owns it is
 * looked up from stored zone info, not passed in.
 */
public class LockMainActivity extends BaseActivity{
	/**
	 * 功能:电子锁的主页面
	 */
	@ViewInject(R.id.title_bar)
	private TitleBarView mTitleBarView;
	/**
	 * Delete action sheet; the field listener dismisses it, so that listener must not fire before
	 * onClick builds the sheet.
	 */
	private ActionSheetDialog Dialog;
	/**
	 * Current display name; a rename changes it, and it is restored from nameBUF when the new name
	 * is empty or the device reports failure.
	 */
	private String CorrectZoneName;
	/**
	 * Password pad for open or close; it is set to null after confirm or cancel, so the next
	 * button press rebuilds it with that button's label.
	 */
	private DialogWidget mDialogWidget;
	/**
	 * Last network-join result dialog; it is dismissed before a new one is shown, so only one is
	 * on screen.
	 */
	private AlertDialog requestonlineAlertDialog;
	@ViewInject(R.id.LL_more_set)
	private LinearLayout LL_more_set;
	@ViewInject(R.id.RL_lock_record)
	private RelativeLayout RL_lock_record;//电子锁记录的按钮
	@ViewInject(R.id.RL_delete)
	private RelativeLayout RL_delete;//删除电子锁的按钮
	@ViewInject(R.id.RL_delete_no_connect)
	private RelativeLayout RL_delete_no_connect;//未入网时删除电子锁的按钮

	@ViewInject(R.id.btn_open)
	private Button btn_open;//电子锁开锁的按钮
	@ViewInject(R.id.btn_close)
	private Button btn_close;//电子锁关锁的按钮
	@ViewInject(R.id.btn_chicktoonline)
	private Button btn_chicktoonline;//电子锁入网的按钮
	@ViewInject(R.id.ImgBtn_rename)
	private ImageButton ImgBtn_rename;//更改锁名称的按钮
	@ViewInject(R.id.RL_relevance_action)
	private RelativeLayout RL_relevance_action;//关联动作的按钮
	@ViewInject(R.id.tv_lock_name)
	private TextView tv_lock_name;//设备名称显示
	@ViewInject(R.id.tv_lock_state)
	private TextView tv_lock_state;//锁状态显示
	@ViewInject(R.id.tv_online)
	private TextView tv_online;//在线状态显示
	@ViewInject(R.id.tv_binding_devname)
	private TextView tv_binding_devname;//绑定的DEV的名称
	@ViewInject(R.id.tv_ZID)
	private TextView tv_ZID;//设备ID
	@ViewInject(R.id.LL_showinfo)
	private LinearLayout LL_showinfo;
	@ViewInject(R.id.tv_battery)
	private TextView tv_battery;
	@ViewInject(R.id.tv_lock_record)
	private TextView tv_lock_record;
	@ViewInject(R.id.tv_lock_recordinfo)
	private TextView tv_lock_recordinfo;
	
	private boolean deleteflag;
	/**
	 * Each state query carries one of these tags as its return code, and the receiver reads the
	 * tag back from field 1 of the reply. This is how it tells an initial refresh, a button
	 * refresh, an open/close follow-up and a network-join follow-up apart.
	 */
	private String TAG="LockMainActivity",onlineopenTAG="onlineopenTAG",initrefreshTAG="initrefreshTAG",btnrefreshTAG="btnrefreshTAG",checkTAG="checkTAG",requestonlinerefreshTAG="requestonlinerefreshTAG";
	/**
	 * onlineopenflag is set by a successful onlineopenTAG reply and makes setData check the
	 * open/close result bits. hadsendopenlockflag marks a close command the device accepted, so
	 * handler message 2 can show the close timeout dialog.
	 */
	private boolean saveoutflag=false,onlineopenflag=false,hadsendopenlockflag=false,outflag=false,btnrefreshflag=false,requestonlinerefreshflag=false;
	/**
	 * True while a delete is in progress; handler message 0 uses it to decide whether a SetParam
	 * success belongs to a delete or to a rename.
	 */
	private boolean isindeleteflag;
	private AlertDialog mmAlertDialog;
	/**
	 * 0 when no command is pending, 1 after an open command, 2 after a close command; it selects
	 * the branch in setData and the length of the timeout.
	 */
	private int whichopenflag=0;
	private Dialog myDialog,basicdialog;
	private Context mContext;
	/**
	 * Name at screen start; used to restore the label and title when a rename is empty or fails.
	 */
	private String nameBUF="";
	private Add_HardWare_Setname.AddHardwareReflashListener addHardwareReflashListener;
	/**
	 * Mirrors ZoneOpenState: true for "ON", false for "OFF", left unchanged for any other value.
	 */
	private boolean isopenstate=false;
	private ArrayList<InternetSetInfo> devList;
	/**
	 * Stored zone records for CorrectZID; entry 0 supplies the device ID and the open state.
	 */
	ArrayList<SmartHomeDevInfo> correctzoneInfoes=new ArrayList<SmartHomeDevInfo>();
	private String CorrectZID="",correctDevID="",whichdeleteDevID;
	/**
	 * All zones of the device. The BUF copy is edited and sent, so the device receives its full
	 * zone list with only this zone's name changed.
	 */
	private ArrayList<SmartHomeDevInfo> mzonesinfoes=new ArrayList<SmartHomeDevInfo>();
	private ArrayList<SmartHomeDevInfo> mzonesinfoesBUF=new ArrayList<SmartHomeDevInfo>();
	/**
	 * Connection data that getdata(String) fills for save_delete_change; it is separate from
	 * GetuiApplication.gxsinternet, which getdata() fills for sendxml.
	 */
	private AllParam gxsinternet=new AllParam();
	private String BroadcastTAG="LockMainActivity";
	ArrayList<SmartHomeDevInfo>  OneHWlist=new ArrayList<SmartHomeDevInfo>();
	ArrayList<SmartHomeDevInfo> OneHWlistBUF=new ArrayList<SmartHomeDevInfo>();
	/**
	 * Created on the first setData call and reused afterwards.
	 */
	private DatabaseContext SDcard_dbContext;
	/**
	 * Latest stored record for this zone; the Sample0 value of entry 0 is the status word whose
	 * bits setData tests.
	 */
	private ArrayList<SmartHomeDevInfo> hardwareinfos;
	/**
	 * Set in setData when bit 31 of Sample0 is set; while it is true, the bit 29 and 30 branches
	 * write only the placeholder text, into tv_battery.
	 */
	private boolean noOnlineflag=false;
	/**
	 * Stops onResume from registering the receiver again after each pause, because onPause does
	 * not unregister it.
	 */
	private boolean receiverRegistered=false;
	/**
	 * The order matters: init fills correctDevID, which setData, the lock record request and the
	 * ID card request all read.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lockmainactivity);
		mContext=LockMainActivity.this;
		ViewUtils.inject(this);	
		Intent intent=getIntent();
		CorrectZID=intent.getStringExtra("ZID");
		CorrectZoneName=intent.getStringExtra("ZoneName");
		nameBUF=CorrectZoneName;
		tv_lock_name.setText(CorrectZoneName);
		tv_ZID.setText(CorrectZID);
		// Hidden until a lock record reply supplies a last time.
		tv_lock_recordinfo.setVisibility(View.GONE);
		init();
		setData();
	 	// App info request; the payload joins the logged-in account, this phone's IMEI and the
	 	// zone ID.
	 	String msgStr = UtilYF.createMsgPercent(GlobalArea.LoginUser, GlobalArea.LoginPassword, GxsUtil.getDeviceIMEI(mContext), CorrectZID);
		GetuiApplication.sendbroadcast(BroadcastType.B_GetAppInfo_REQ,
				BroadcastType.I_GetAppInfo, msgStr);	
		GxsUtil.getLockrecordinfo(mContext, correctDevID, GetuiApplication.UserName, GlobalArea.topDomain);
		//请求身份卡信息
		String broadcast = GetuiApplication.UserName+"%"+GetuiApplication.PassWord+"%"+GxsUtil.getDeviceIMEI(mContext)+"%"+GxsAppUtil.StringHextoDec(CorrectZID)+"%"+correctDevID;
		// The ID card request payload joins user, password, IMEI, the zone ID passed through
		// GxsAppUtil.StringHextoDec, and the device ID, separated by "%".
		GetuiApplication.sendbroadcast(BroadcastType.B_GetIDCardPS_REQ, BroadcastType.I_GetIDCardPS, broadcast);
	}
	private void init() {

		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
		mTitleBarView.setTitleText(CorrectZoneName);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRight(R.drawable.refresh1, 20);
		// Back closes the screen with a slide-right animation.
		mTitleBarView.setBtnLeftOnclickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		});
		mTitleBarView.setBtnRightOnclickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Guarded on the progress dialog, so repeated taps while a refresh is running send
				// nothing more.
				if (myDialog == null || !myDialog.isShowing()) {
					// After 2 seconds, message 9 sends a second query, KEY_STATE under checkTAG.
					// Like every handler message, it also closes the progress dialog.
					handler.sendEmptyMessageDelayed(9, 2000);
					getnewLockinfo("","", btnrefreshTAG, 0, 0, 0,0, BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
					GxsUtil.getLockrecordinfo(mContext, correctDevID, GetuiApplication.UserName, GlobalArea.topDomain);
					myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false,true);
					// Message 3 shows a timeout toast after 30 seconds unless a successful
					// btnrefreshTAG reply removes it first.
					handler.removeMessages(3);
					handler.sendEmptyMessageDelayed(3, 1000 * 30);
				}
			}
		});
		
		
		// Reads the stored zone for CorrectZID to learn which device owns it; correctDevID stays
		// empty when nothing is stored.
		correctzoneInfoes=GxsUtil.getOnesmarthomedevInfoes(mContext, CorrectZID);	
		if(correctzoneInfoes!=null&&correctzoneInfoes.size()>0){
			correctDevID=correctzoneInfoes.get(0).getDevID();
			if(correctzoneInfoes.get(0).getZoneOpenState().equals("ON")){
				isopenstate=true;
			}else if(correctzoneInfoes.get(0).getZoneOpenState().equals("OFF")){
				isopenstate=false;
			}
		}
		// Initial state query; a successful reply starts the 10-second polling loop of
		// refreshhandler.
		getnewLockinfo("","",initrefreshTAG, 0, 0, 0, 0, BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
		// Shows the name of the device that the zone is bound to, found by correctDevID.
		tv_binding_devname.setText(GxsUtil.getDEVname(mContext, correctDevID));
		}
	/**
	 * Redraws the screen from the database record for CorrectZID. Depending on the pending flags,
	 * it also finishes a network-join check or an open/close check. It runs once at start and
	 * again after every successful state reply, so each branch has to cope with running several
	 * times on the same record.
	 */
	private void setData(){
		if(SDcard_dbContext==null){
			SDcard_dbContext=new DatabaseContext(mContext);
			SdCardDBHelper dbOpenHelper=new SdCardDBHelper(SDcard_dbContext);
			SDcard_dbContext.Set_dbOpenHelper(dbOpenHelper);
		}
		// Looks the zone up by ID and user; with no record, the final else shows the not-joined
		// layout.
		hardwareinfos=SDcard_dbContext.findSmartHomeDev_Info(CorrectZID, GetuiApplication.UserName, "push.server.example");
		if(hardwareinfos!=null&&hardwareinfos.size()>0){
			ToastUtil.gxsLog("9999", "读取锁状态，读取数据库中的数据");
			tv_lock_name.setText(hardwareinfos.get(0).getZoneName());
			tv_ZID.setText(hardwareinfos.get(0).getZoneID());
			correctzoneInfoes=GxsUtil.getOnesmarthomedevInfoes(mContext, CorrectZID);	
			if(correctzoneInfoes!=null&&correctzoneInfoes.size()>0){
				correctDevID=correctzoneInfoes.get(0).getDevID();
				if(correctzoneInfoes.get(0).getZoneOpenState().equals("ON")){
					isopenstate=true;
					// A join request that finds the zone ON is done: a broadcast closes the join
					// screen and message 50 shows the success dialog 10 ms later.
					if(requestonlinerefreshflag){
						requestonlinerefreshflag=false;
						GetuiApplication.sendbroadcast(BroadcastType.B_CloseActivity_REQ, BroadcastType.I_CloseActivity, "YES");
						handler.sendEmptyMessageDelayed(50, 10);
					}
				}else if(correctzoneInfoes.get(0).getZoneOpenState().equals("OFF")){
					isopenstate=false;
					//---------------处理申请入网时的刷新-------start---------------
					if(requestonlinerefreshflag){
						// Only zone IDs that begin with "27" have their join result bits checked,
						// and CorrectZID must be at least two characters long here. Any other zone
						// keeps polling through message 11.
						if(CorrectZID.substring(0, 2).equals("27")){
							// Per the log text, bit 19 set means the join result is ready. If bit
							// 24 is then clear, the wait ends with the message 12 dialog. If bit
							// 24 is set, the flag stays true and the next state reply runs this
							// check again.
							if(GxsUtil.checklockBYTEstate(19, hardwareinfos.get(0).getSample0())){
                                  ToastUtil.gxsLog("9999", "19位有效");
                                  if(!GxsUtil.checklockBYTEstate(24, hardwareinfos.get(0).getSample0())){
         							  requestonlinerefreshflag=false;
         							  ToastUtil.gxsLog("9999", "24位=0");
        								GetuiApplication.sendbroadcast(BroadcastType.B_CloseActivity_REQ, BroadcastType.I_CloseActivity, "YES");
        								handler.sendEmptyMessageDelayed(12, 10);
                                  }
               					  // Sends the current Sample0 back as St0 in a state query tagged
               					  // initrefreshTAG; this happens whether or not bit 24 was set.
               					  setflagtozero(hardwareinfos.get(0).getSample0());
                              }else{
                                   ToastUtil.gxsLog("9999", "处理申请入网时的刷新，还未入网成功,继续刷新");
									// Result not ready: one more requestonlinerefreshTAG query in
									// 2 seconds. Removing first keeps only one retry pending.
									handler.removeMessages(11);
									handler.sendEmptyMessageDelayed(11, 2000);
                              }
                        }else{
                            ToastUtil.gxsLog("9999", "处理申请入网时的刷新，还未入网成功,继续刷新");
							handler.removeMessages(11);
							handler.sendEmptyMessageDelayed(11, 2000);
                        };
					}
					//----------------处理申请入网时的刷新--------------end-----------
				
				}
			}
			
		
			// Joined layout: the join button and info panel are hidden and the settings group is
			// shown.
			if(isopenstate){
				ToastUtil.gxsLog("9999", "读取锁状态，已经申请入网");	
				btn_chicktoonline.setVisibility(View.GONE);		
				tv_online.setVisibility(View.VISIBLE);	
				LL_showinfo.setVisibility(View.GONE);
				
				LL_more_set.setVisibility(View.VISIBLE);
				
                // Bit 31 set shows the unreachable texts in orange and sets noOnlineflag for the
                // battery and state branches below.
                if(GxsUtil.checklockBYTEstate(31, hardwareinfos.get(0).getSample0())){
                	noOnlineflag=true;
                	tv_online.setText(mContext.getResources().getString(R.string.remindinfo47));
                	tv_lock_state.setText(mContext.getResources().getString(R.string.remindinfo48));
                	tv_online.setTextColor(Color
	    				   .parseColor(getResources().getString(R.color.hl_orange)));
                	tv_online.invalidate();
			     }else{
			    	noOnlineflag=false;
			    	
			    	tv_online.setText(mContext.getResources().getString(R.string.saferank1));
    			    tv_online.setTextColor(Color
					      .parseColor(getResources().getString(R.color.hl_gray4)));
			     }
            	
				// Bit 29 picks between two lock state texts: gray when set, blue when clear.
				if(GxsUtil.checklockBYTEstate(29, hardwareinfos.get(0).getSample0())){
					if(noOnlineflag){
						tv_battery.setText(mContext.getResources().getString(R.string.remindinfo48));
					}else{
						tv_lock_state.setText(mContext.getResources().getString(R.string.remindinfo49));
						tv_lock_state.setTextColor(Color
	    				   .parseColor(getResources().getString(R.color.hl_gray4)));
					}
					
			     }else{
			    	 if(noOnlineflag){
							tv_battery.setText(mContext.getResources().getString(R.string.remindinfo48));
						}else{
			    		   tv_lock_state.setText(mContext.getResources().getString(R.string.remindinfo50));
			    		   tv_lock_state.setTextColor(Color
			    				   .parseColor(getResources().getString(R.color.hl_blue)));
			    	 }
			     }
				 // Bit 30 picks the low battery text in orange when set, otherwise the normal text
				 // in gray.
				 if(GxsUtil.checklockBYTEstate(30, hardwareinfos.get(0).getSample0())){
					 if(noOnlineflag){
							tv_battery.setText(mContext.getResources().getString(R.string.remindinfo48));
						}else{
			    		   tv_battery.setText(mContext.getResources().getString(R.string.remindinfo25));
			    		   tv_battery.setTextColor(Color
			    				   .parseColor(getResources().getString(R.color.hl_orange)));
					 }
			     }else{
			    	 if(noOnlineflag){
							tv_battery.setText(mContext.getResources().getString(R.string.remindinfo48));
						}else{
                       tv_battery.setText(mContext.getResources().getString(R.string.saferank1));
                       tv_battery.setTextColor(Color
				     .parseColor(getResources().getString(R.color.hl_gray4)));
			    	 }
			     }
				 
				 // Runs only after a successful onlineopenTAG state reply, that is, once the
				 // device has accepted an open or close command.
				 if(onlineopenflag){
						//系统发出了开关的指令
						switch(whichopenflag){
						   case 1:
							   ToastUtil.gxsLog("666", "进行开关锁状态的判断");
							   ToastUtil.gxsLog("666", "getSample0="+hardwareinfos.get(0).getSample0());
							   // Per the logs, bit 28 set means the open result is in, bit 27
							   // flags a wrong code, and bit 22 tells a wrong code apart from a
							   // code entered without #. Without bit 28, getdataHandler message 5
							   // repeats the query after 1 second and leads back here.
							   if(GxsUtil.checklockBYTEstate(28, hardwareinfos.get(0).getSample0())){
								   // Runs before the result branches, so the sample is echoed for
								   // right and wrong codes alike.
								   setflagtozero(hardwareinfos.get(0).getSample0());
									ToastUtil.gxsLog("666", "开锁位状态有效，将所有置位！！！");
								    	if(GxsUtil.checklockBYTEstate(27, hardwareinfos.get(0).getSample0())){
								    		   ToastUtil.gxsLog("666", "开锁密码是错误的");
								    			 if(GxsUtil.checklockBYTEstate(22, hardwareinfos.get(0).getSample0())){
								    				 ToastUtil.gxsLog("666", "开锁密码是错误的，已经按过#，说明是密码错误");
								    				 getdataHandler.sendEmptyMessage(0);
								    			 }else{
								    				 ToastUtil.gxsLog("666", "开锁密码是错误的，未按过#，说明是是未按#");
								    				 showinfo();
								    			 };
											}else{
											   ToastUtil.gxsLog("666", "开锁密码正确，成功开锁");
											   // Success: message 1 shows the opened dialog, and
											   // the lock records are fetched again.
											   getdataHandler.sendEmptyMessage(1);
											   GxsUtil.getLockrecordinfo(mContext, correctDevID, GetuiApplication.UserName, GlobalArea.topDomain);
											}
									
								}else{
									getdataHandler.removeMessages(5);
									ToastUtil.gxsLog("666", "开锁状态位无效，继续发送锁状态查询");
									getdataHandler.sendEmptyMessageDelayed(5,1000);
								}
								break;
						  case 2:
							  // Close uses the same scheme, with bit 26 as result-ready and bit 25
							  // as wrong code; its retry interval is 3 seconds instead of 1.
							  if(GxsUtil.checklockBYTEstate(26, hardwareinfos.get(0).getSample0())){
								   setflagtozero(hardwareinfos.get(0).getSample0());
                                   ToastUtil.gxsLog("666", "关锁状态位有效，将所有置位！！！");
		    		    	    	if(GxsUtil.checklockBYTEstate(25, hardwareinfos.get(0).getSample0())){
		                                ToastUtil.gxsLog("666", "关锁状态位有效，密码错误");
		                                getdataHandler.sendEmptyMessage(0);
		                             }else{
		                                ToastUtil.gxsLog("666", "关锁密码正确，成功关锁");
		                                GxsUtil.getLockrecordinfo(mContext, correctDevID, GetuiApplication.UserName, GlobalArea.topDomain);
			    		    	        getdataHandler.sendEmptyMessage(2);
		                             }											
							}else{
								getdataHandler.removeMessages(5);
								ToastUtil.gxsLog("666", "关锁状态位无效，继续发送锁状态查询");
								getdataHandler.sendEmptyMessageDelayed(5,3000);
							}
								
								break;	
						}
					}

				// Device reachability overrides the bit-based texts: with neither a cloud nor a
				// LAN connection, the screen shows offline in orange.
				if(!GxsUtil.isOnline(correctDevID)
						&&!GxsUtil.isLANOnline(correctDevID)){
					tv_online.setText(mContext.getResources().getString(R.string.allsmartinfo20));
					tv_lock_state.setText(mContext.getResources().getString(R.string.remindinfo48));
					tv_online.setTextColor(Color
						      .parseColor(getResources().getString(R.color.hl_orange)));
					tv_online.invalidate();
				}
				
				
			}else{
				// A record exists but the zone is not ON: the join button and info panel are
				// shown, with placeholders for state and battery.
				ToastUtil.gxsLog("9999", "读取锁状态，未入网");	
				btn_chicktoonline.setVisibility(View.VISIBLE);	
				
				LL_showinfo.setVisibility(View.VISIBLE);
				LL_more_set.setVisibility(View.GONE);
				tv_online.setText(mContext.getResources().getString(R.string.remindinfo51));
				tv_online.setVisibility(View.GONE);
				tv_lock_state.setText(mContext.getResources().getString(R.string.remindinfo48));
				tv_battery.setText(mContext.getResources().getString(R.string.remindinfo48));
			}
		}else{
			// No stored record: the same join layout, with the texts left as they were.
			btn_chicktoonline.setVisibility(View.VISIBLE);	
			tv_online.setVisibility(View.GONE);	
			LL_showinfo.setVisibility(View.VISIBLE);
			LL_more_set.setVisibility(View.GONE);
		}
	}
	/**
	 * Parses Sample0 as a decimal long and sends it as St0 in a state query tagged initrefreshTAG.
	 * A non-numeric or null value throws inside the try, and 0 is sent instead. The reply takes
	 * the initrefreshTAG path, which also reschedules the 10-second poll.
	 */
	private void setflagtozero(String Sample0){
		long num=0;
		try{
			num=Long.parseLong(Sample0);
		}catch(Exception e){
			
		}
		getnewLockinfo("","", initrefreshTAG, num, 0, 0, 0, BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
	}
	/**
	 * Ends an open attempt without a usable result: it clears the pending command, cancels the
	 * open timeout, closes the progress dialog and shows an info dialog. It is reached when bit 27
	 * is set without bit 22, and from handler message 2 when the open timeout runs out.
	 */
	private void showinfo(){
		onlineopenflag=false;
		whichopenflag=0;
		outflag=true;
		handler.removeMessages(2);
		if(myDialog!=null&&myDialog.isShowing()){
			myDialog.dismiss();
			myDialog=null;
		}
		if (mContext != null) {
					new AlertDialog(mContext).builder().setTitleSize(2, 20).setTitel_Margin(20, 10, 20, 15)
				.setTitle(getResources().getString(R.string.onlinelockinfo1))
				.setMsg(getResources().getString(R.string.onlinelockinfo2)).setCancelable(false)
				.setNegativeButton(getResources().getString(R.string.sure), new OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				}).show();
		} 
	}
	/**
	 * Builds one SmartHomeControl for this zone from the device's connection data, stores it with
	 * SmartHome.setSmartHomeControlList, then broadcasts broadcast_REQ with an empty payload.
	 * retcode returns as field 1 of the reply. The instruct string is the device ID followed by
	 * the request action, so device "D1" and action "X_REQ" give "D1X_REQ". The local gxsinternet
	 * shadows the field, which this call leaves untouched. Only setflagtozero passes a nonzero
	 * St0.
	 */
	private void getnewLockinfo(String action,String controlXml,String retcode,long St0,long St1,long St2,long St3,String broadcast_REQ,String Broadcastkey ){
		AllParam gxsinternet=	GxsUtil.getDEVdata(mContext, correctDevID);
		SmartHomeControl mySmartHomeControl = new SmartHomeControl();
		mySmartHomeControl.setAction(action);
		mySmartHomeControl.setControlXml(controlXml);
		mySmartHomeControl.setDevID(correctDevID);
		mySmartHomeControl.setDevType(GxsUtil.getDEVtype(correctDevID));
		mySmartHomeControl.setLocalIp(gxsinternet.getLocalIp());
		mySmartHomeControl.setMode(gxsinternet.getMode());
		mySmartHomeControl.setMsgPort(gxsinternet.getMsgPort());
		mySmartHomeControl.setPassword(gxsinternet.getPassword());
		mySmartHomeControl.setRetCode(retcode);
		mySmartHomeControl.setSamrtDetectorID(CorrectZID);
		mySmartHomeControl.setInstruct(correctDevID+broadcast_REQ);
		mySmartHomeControl.setSt0(St0);
		mySmartHomeControl.setSt1(St1);
		mySmartHomeControl.setSt2(St2);
		mySmartHomeControl.setSt3(St3);
		mySmartHomeControl.setTransIP(gxsinternet.getTransIP());
		mySmartHomeControl.setTransport(gxsinternet.getTransport());
		mySmartHomeControl.setUser(gxsinternet.getUser());
		SmartHome.setSmartHomeControlList(mySmartHomeControl);
		ToastUtil.gxsLog("mmmmm", " main lockmain 563");
		ToastUtil.gxsLog("9999", "retcode="+retcode);
		ToastUtil.gxsLog("9999", "Instruct="+correctDevID+broadcast_REQ);
		GetuiApplication.sendbroadcast(broadcast_REQ, Broadcastkey, "");
	}
	/**
	 * One handler for all the views bound by xUtils, chosen by identity. Rename, open, close and
	 * join first require the device to be reachable by cloud or LAN; otherwise they show a toast.
	 */
	@OnClick({ R.id.btn_open, R.id.btn_close,R.id.btn_chicktoonline,R.id.RL_lock_record,R.id.ImgBtn_rename,R.id.RL_relevance_action,R.id.RL_delete,R.id.RL_delete_no_connect})//锁的多个按钮
	public void onClick(View v) {
		if (v == ImgBtn_rename) {
			if(!GxsUtil.isOnline(correctDevID)
					&&!GxsUtil.isLANOnline(correctDevID)){
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
			}else{
			// Declared final so the confirm callback can read the typed text.
			final AlertDialog myalertDialog=	new AlertDialog(mContext);
			myalertDialog.builder().setTitle(mContext.getResources().getString(R.string.remindinfo19))
					.setET_textselectall()
               .setTitleSize(2, 20).setTitel_Margin(20, 10, 20, 15)
               .setET_text(CorrectZoneName)
               .setCancelable(false).setPositiveButton(getResources().getString(R.string.cancel), new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				})
				.setNegativeButton(getResources().getString(R.string.sure), new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(myalertDialog.getEditTEXT().equals("")){
							CorrectZoneName=nameBUF;
							mTitleBarView.setTitleText(CorrectZoneName);	
							ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo20));
						}else{
							tv_lock_name.setText(myalertDialog.getEditTEXT());
							CorrectZoneName=myalertDialog.getEditTEXT();
							mTitleBarView.setTitleText(CorrectZoneName);	
							// removeAll with the list itself as argument empties it before both
							// lists are reloaded.
							mzonesinfoes.removeAll(mzonesinfoes);
							mzonesinfoesBUF.removeAll(mzonesinfoesBUF);
							ToastUtil.gxsLog("3333", "size="+mzonesinfoes.size());
							try{
								// get(0) throws when no zone is stored, and the catch then ends
								// the rename here before anything is sent.
								SmartHomeDevInfo changhardwareinfo=correctzoneInfoes.get(0);		
								changhardwareinfo.setZoneName(tv_lock_name.getText().toString());
								mzonesinfoes=GxsUtil.getOnedevzonesInfo(mContext, correctDevID);
								ToastUtil.gxsLog("3333", "mzonesinfoessize="+mzonesinfoes.size());
								mzonesinfoesBUF=GxsAppUtil.copyListBUF(mzonesinfoes,mzonesinfoesBUF);
								ToastUtil.gxsLog("3333", "mzonesinfoesBUFsize="+mzonesinfoesBUF.size());
								isindeleteflag=false;
								// Replaces the first entry with the same ZoneID. The whole device
								// list is sent so the other zones keep their settings, and the
								// reply arrives as B_SetParam_RESP carrying TAG.
								for(int i=0;i<mzonesinfoesBUF.size();i++){
									if(mzonesinfoesBUF.get(i).getZoneID().equals(changhardwareinfo.getZoneID())){
										mzonesinfoesBUF.set(i, changhardwareinfo);
										ToastUtil.gxsLog("3333", "找到并修改名称，其ID="+changhardwareinfo.getZoneID());
										break;
									}
								}
								sendxml(mzonesinfoesBUF, TAG);						
							}catch(Exception e){
								
							}
		
						}

				}
				}).show();
			}
		}else if (v==RL_lock_record) {
			Intent intent=new Intent(mContext,Lock_Record_Menu.class);
			// The record screen gets the zone through these static GetuiApplication fields, not
			// through intent extras.
			GetuiApplication.lockcorrect_DEVID=correctDevID;
			GetuiApplication.lockcorrect_ZID=CorrectZID;
			GetuiApplication.lockcorrect_ZoneName=CorrectZoneName;
			startActivity(intent);
		}else if (v==btn_open) {
			if(!GxsUtil.isOnline(correctDevID)
					&&!GxsUtil.isLANOnline(correctDevID)){
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
			}else{
				GetuiApplication.lockcorrect_DEVID=correctDevID;
				GetuiApplication.lockcorrect_ZID=CorrectZID;
				GetuiApplication.lockcorrect_ZoneName=CorrectZoneName;
				// The pad takes the label of whichever button is pressed while the field is null;
				// onSurePay and onCancelPay null it, so each new press gets a fresh pad.
				if (mDialogWidget == null) {
					mDialogWidget = new DialogWidget(this,
							getDecorViewDialog(mContext.getResources().getString(R.string.onlineopen)));
				}
				if (!mDialogWidget.isShowing()) {
					GetuiApplication.lockcorrect_DEVID=correctDevID;
					GetuiApplication.lockcorrect_ZID=CorrectZID;
					GetuiApplication.lockcorrect_ZoneName=CorrectZoneName;
					mDialogWidget.show();
				}
			}
		}
		else if (v==btn_close) {
			if(!GxsUtil.isOnline(correctDevID)
					&&!GxsUtil.isLANOnline(correctDevID)){
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
			}else{
				GetuiApplication.lockcorrect_DEVID=correctDevID;
				GetuiApplication.lockcorrect_ZID=CorrectZID;
				GetuiApplication.lockcorrect_ZoneName=CorrectZoneName;
				if (mDialogWidget == null) {
					mDialogWidget = new DialogWidget(this,
							getDecorViewDialog(mContext.getResources().getString(R.string.onlineclose)));
				}
				if (!mDialogWidget.isShowing()) {
					GetuiApplication.lockcorrect_DEVID=correctDevID;
					GetuiApplication.lockcorrect_ZID=CorrectZID;
					GetuiApplication.lockcorrect_ZoneName=CorrectZoneName;
	                mDialogWidget.show();
				}
			}
		}else if (v==btn_chicktoonline) {
			if(!GxsUtil.isOnline(correctDevID)
					&&!GxsUtil.isLANOnline(correctDevID)){
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
			}else{
				// Opens the join screen, then sends a requestonlinerefreshTAG query. Its reply
				// sets requestonlinerefreshflag, and setData keeps polling through message 11
				// until a join result shows.
				Intent mIntent=new Intent(mContext,Lock_checkOnlineActivity.class);
				startActivity(mIntent);
				((Activity) mContext).overridePendingTransition(com.sellavio.easysee360.R.anim.activity_up,
						com.sellavio.easysee360.R.anim.fade_out);
				getnewLockinfo("","", requestonlinerefreshTAG, 0, 0, 0, 0, BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
			}
		}else if (v==RL_relevance_action) {
			ToastUtil.toast(mContext, mContext.getResources().getString(R.string.coming_soon));
		}
		else if (v==RL_delete||v==RL_delete_no_connect) {
			// A sheet with a single delete item; listener only dismisses the sheet.
			Dialog =new ActionSheetDialog(mContext, listener);
			Dialog.builder()
			.setCancelable(false)
			.setCanceledOnTouchOutside(false)
			.addSheetItem(mContext.getResources().getString(R.string.remindinfo52), SheetItemColor.hl_orange,
					new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							// Marks a delete as in progress, so a later SetParam success takes the
							// delete branch of handler message 0.
							whichdeleteDevID=correctDevID;
							deleteflag=false;
							isindeleteflag=true;
							AX904DelZone();
						}
					}).show(false, "textView");
		}
	}
	/**
	 * Checks network availability through GxsUtil.checknetworkStatus. When the network is up but
	 * the device is reachable by neither cloud nor LAN, it shows the offline toast. Any exception
	 * is caught and ignored.
	 */
	private void AX904DelZone(){
		try{
			if(GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0)){
				if(!GxsUtil.isOnline(correctDevID)
						&&!GxsUtil.isLANOnline(correctDevID)){
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
				}
			}
		}catch(Exception e){
			
		}
	};
	
	/**
	 * Debug dump of a zone list under the "switch" log tag: device ID, zone ID, name, action and
	 * open state for each entry.
	 */
	private void log(ArrayList<SmartHomeDevInfo> list,String info){
		ToastUtil.gxsLog("switch",info);
		if(list==null||list.size()==0){
			ToastUtil.gxsLog("switch","size=0");
		}
		for(int i=0;i<list.size();i++){
			ToastUtil.gxsLog("switch"," ==============ID="+list.get(i).getDevID()+"===========");
			ToastUtil.gxsLog("switch"," getZoneID="+list.get(i).getZoneID());
			ToastUtil.gxsLog("switch"," ZoneName="+list.get(i).getZoneName()+" getZoneAction="+list.get(i).getZoneAction()+" OpenState="+list.get(i).getZoneOpenState());	
		}
	}
	
	/**
	 * Removes entries whose ZoneID equals the argument from the passed list itself, and returns
	 * that same list object.
	 */
	private ArrayList<SmartHomeDevInfo> getafterdeleteOneHWlist(ArrayList<SmartHomeDevInfo> 	OneHWlist,String ZoneID){
		for(int i=0;i<OneHWlist.size();i++){
			if(OneHWlist.get(i).getZoneID().equals(ZoneID))	{
				OneHWlist.remove(i);
			}
		}
		return OneHWlist;
	};
	
	/**
	 * Fills the field gxsinternet for one device. Online flag 0 or 1 selects mode 1, with local
	 * and P2P addresses from the stored device list. Flag 2 or 3 selects mode 0, with the LAN port
	 * and IP. Any other flag leaves gxsinternet as it was. In both cases the credentials come from
	 * the "dev_login_" preferences.
	 */
	private void getdata(String currentdevID) {
		int correctonlineflag=GxsUtil.deceiveOnlineFlag(currentdevID);
		if (correctonlineflag == 1 ||correctonlineflag == 0) {
			ArrayList<InternetSetInfo> list = GetuiApplication
					.DatabaseService_findOneLanDeviceListInfo(currentdevID);
			// With no stored entry nothing is set, and the values from an earlier call remain.
			if (list != null && list.size() > 0) {
				gxsinternet.setDevID(currentdevID);
				gxsinternet.setLocalIp(list.get(0).getLocalIP());
				gxsinternet.setMode(1);
				gxsinternet.setMsgPort(0);
				gxsinternet.setPassword(PreferenceUtil.readString(mContext,"dev_login_", "LOGIN_CET_password"));
				gxsinternet.setTransIP(list.get(0).getP2pIp());
				gxsinternet.setTransport(list.get(0).getP2pPort());
				gxsinternet.setUser(PreferenceUtil.readString(mContext,"dev_login_", "LOGIN_CET_username"));
			}
		} else if (correctonlineflag == 2 ||correctonlineflag == 3) {
			// 发送内网广播
			gxsinternet.setMode(0);
			DevListInfo singleDevListInfo = new DevListInfo();// 保存一个完整的LAN设备信息
			singleDevListInfo = GxsUtil.get_OneLanDevinfo(currentdevID);
			if (singleDevListInfo != null) {
				gxsinternet.setMsgPort(singleDevListInfo.getPort());
				gxsinternet.setLocalIp(singleDevListInfo.getIp());
				gxsinternet.setDevID(singleDevListInfo.getDevID());
				gxsinternet.setUser(PreferenceUtil.readString(mContext,"dev_login_", "LOGIN_CET_username"));
				gxsinternet.setPassword(PreferenceUtil.readString(mContext,"dev_login_", "LOGIN_CET_password"));
			} else {
				ToastUtil.gxsLog(TAG, "没有找到这个内网设备的信息");
			}
		}	
	}
	

	/**
	 * Sends the given zone list for whichdeleteDevID as zones XML over the connection data in
	 * gxsinternet, and waits for the reply with a 30-second timeout (message 6). PUC_ID rises
	 * twice per call: if it starts at 5, it becomes 6, the XML carries "6", and it ends at 7.
	 */
	private void save_delete_change(ArrayList<SmartHomeDevInfo> mzonesinfoesBUF,String BroadcastTAG) {
		GetuiApplication.PUC_ID++;
		if (mzonesinfoesBUF != null || mzonesinfoesBUF.size() != 0) {			
			getdata(whichdeleteDevID);
		}
		GxsXMLinfo gxsXMLinfo=new GxsXMLinfo();
		try{
			// Exceptions from GET_One_Dev_xml_Info are swallowed; a null result shows the error
			// toast, and nothing is sent.
			gxsXMLinfo=GxsAppUtil.GET_One_Dev_xml_Info(whichdeleteDevID);
		}catch(Exception e){
			
		}
		if (gxsXMLinfo == null) {
			ToastUtil.toast(mContext, "error at HW");
		} else {

			String data=(MakeXML.getZONES_VALUE_Xml2(mContext,whichdeleteDevID, "" +  (GetuiApplication.PUC_ID++), mzonesinfoesBUF, 0,	0));
			gxsinternet.setXml(data);
			ToastUtil.gxsLog("allhw", data);
			MakeXML.sendGXSBordcast2(data, BroadcastTAG,gxsinternet);
			// The delete flags are set before the reply can arrive, so handler message 0 takes the
			// delete branch.
			deleteflag=false;
			isindeleteflag=true;
			myDialog = MyProgressDialog.show(mContext, mContext.getResources().getString(R.string.deleteloading), false,true);
			handler.removeMessages(6);
			handler.sendEmptyMessageDelayed(6, 1000 * 30);
		}
	}
	
	
	/**
	 * Sends the full zone list for correctDevID after getdata() has filled
	 * GetuiApplication.gxsinternet. Each entry's alarm type is converted in place, so the caller's
	 * list holds the converted values afterwards. PUC_ID rises twice, as in save_delete_change.
	 * Message 1 fires after 30 seconds unless a SetParam reply removes it, and it restores the old
	 * name.
	 */
	private void sendxml(List<SmartHomeDevInfo> info, String BroadcastTAG) {
		// 超时未收到反馈时提示保存失败
		getdata();
		GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();
		try {
			gxsXMLinfo = GxsAppUtil.GET_One_Dev_xml_Info(correctDevID);
		} catch (Exception e) {

		}
		if (gxsXMLinfo != null) {
			GetuiApplication.PUC_ID++;
			for(int i=0;i<info.size();i++){
				info.get(i).setZoneAlarmType(GxsUtil.changalarm_type_en_to_num(info.get(i).getZoneAlarmType()));
			}
			String xml = MakeXML.getZONES_VALUE_Xml2(mContext,correctDevID, "" +GetuiApplication.PUC_ID++, info, -1,-1);
			GetuiApplication.gxsinternet.setXml(xml);
			MakeXML.sendGXSBordcast(xml, BroadcastTAG);
			myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 1000 * 30);
		} else {
			ToastUtil.toast(mContext, "error at RF learn");
		}
	}
	/**
	 * Uses the same flag-to-mode mapping as getdata(String), but for correctDevID, and writes into
	 * the shared GetuiApplication.gxsinternet that sendxml reads; the flag 0/1 path also keeps the
	 * device list in devList.
	 */
	private void getdata() {
		int correctonlineflag=GxsUtil.deceiveOnlineFlag(correctDevID);
		if(correctonlineflag==1||correctonlineflag==0){
			devList = GetuiApplication
					.DatabaseService_findOneLanDeviceListInfo(correctDevID);
			if (devList != null && devList.size() > 0) {
				GetuiApplication.gxsinternet.setDevID(correctDevID);
				GetuiApplication.gxsinternet.setLocalIp(devList.get(0)
						.getLocalIP());
				GetuiApplication.gxsinternet.setMode(1);
				GetuiApplication.gxsinternet.setMsgPort(0);
				GetuiApplication.gxsinternet.setPassword(PreferenceUtil.readString(mContext,"dev_login_", "LOGIN_CET_password"));
        		GetuiApplication.gxsinternet.setTransIP(devList.get(0).getP2pIp());
				GetuiApplication.gxsinternet.setTransport(devList.get(0).getP2pPort());
				GetuiApplication.gxsinternet.setUser(PreferenceUtil.readString(mContext,"dev_login_", "LOGIN_CET_username"));
			}
		}else if(correctonlineflag==2||correctonlineflag==3){
			GetuiApplication.gxsinternet.setMode(0);
			DevListInfo singleDevListInfo = new DevListInfo();
			singleDevListInfo = GxsUtil.get_OneLanDevinfo(correctDevID);
			if (singleDevListInfo != null) {
				GetuiApplication.gxsinternet.setMsgPort(singleDevListInfo
						.getPort());
				GetuiApplication.gxsinternet
						.setLocalIp(singleDevListInfo.getIp());
				GetuiApplication.gxsinternet.setDevID(singleDevListInfo
						.getDevID());
				GetuiApplication.gxsinternet.setUser(PreferenceUtil.readString(mContext,"dev_login_", "LOGIN_CET_username"));
				GetuiApplication.gxsinternet.setPassword(PreferenceUtil.readString(mContext,"dev_login_", "LOGIN_CET_password"));
			}
		}
	
	}
	/**
	 * Passed to the ActionSheetDialog constructor; it only dismisses the delete sheet.
	 */
	private OnClickListener listener=new OnClickListener() {

		@Override
		public void onClick(View v) {
			Dialog.dismiss();
			
		}
	};
	/**
	 * Looks up a public method named hasSmartBar on Build by reflection. getMethod throws when the
	 * method is missing, so the result is true exactly when the method exists and false on any
	 * exception.
	 */
	public static boolean isFlyme() {  
	      try {  
	          final Method method = Build.class.getMethod("hasSmartBar");  
	          return method != null;  
	      } catch (final Exception e) {  
	          return false;  
	      }  
	  }
	   /**
	    * Builds the password pad view for open or close. btnname both labels the pad and decides
	    * which command onSurePay sends, by comparing it with the onlineopen string.
	    */
	   private View getDecorViewDialog(String btnname) {
		   PayPasswordView mPasswordView = new PayPasswordView(CorrectZoneName,
				   btnname,mContext,new PayPasswordView.OnPayListener() {
	           // One flag per pad instance, so a second confirm on the same pad returns at once
	           // and sends no duplicate command.
	           private  boolean onlyonceflag=false;

	           @Override
	           public void onSurePay(String password) {
	        	   if(!onlyonceflag){
	        		   onlyonceflag=true;
	        	   }else{
	        		   return;
	        	   }
	        	   outflag=false;
	        	   try{
	        		   // Before the command, sends a state query with this fixed St0 value through
	        		   // setflagtozero.
	        		   setflagtozero("528482304");
		        	   String logString="";
		        	   if(btnname.equals(mContext.getResources().getString(R.string.onlineopen))){
			        		ToastUtil.gxsLog("666", "发送远程开锁广播");
			        		whichopenflag=1;
			        		// The entered code goes to the device inside a KEY element, and
			        		// whichopenflag records which command is pending.
			        		getnewLockinfo("KEY_OPEN", "<KEY VAL=\""+password+"\" />", "KEY_OPEN", 0, 0, 0, 0, BroadcastType.B_ControlDetector_REQ, BroadcastType.I_ControlDetector);
				        	logString=mContext.getResources().getString(R.string.openclockinfo11);
			        	}else{
			        		whichopenflag=2;
			        		ToastUtil.gxsLog("666", "发送远程关锁广播");
			        		getnewLockinfo("KEY_CLOSE", "<KEY VAL=\""+password+"\" />", "KEY_CLOSE", 0, 0, 0, 0, BroadcastType.B_ControlDetector_REQ, BroadcastType.I_ControlDetector);
			        		logString=mContext.getResources().getString(R.string.openclockinfo12);
			        	}
			        	myDialog = MyProgressDialog.show(mContext, logString, false,false);
				   		handler.removeMessages(2);
				   		// The open wait is 30 seconds and the close wait 10 seconds. If message 2
				   		// fires first, an open ends in showinfo, while a close shows its timeout
				   		// dialog only if the device acknowledged the command.
				   		int time=10000;
				   		if(whichopenflag==1){
				   			time=30000;
				   		}
				   		handler.sendEmptyMessageDelayed(2, time);
			        	// The pad closes only after the command and its timeout are queued;
			        	// nulling it lets the next button rebuild it with its own label.
			        	mDialogWidget.dismiss();
			        	mDialogWidget = null;
	        	   }catch(Exception e){
	        		   
	        	   }
	        	  
	           }
	           @Override
	           public void onCancelPay() {
		        	mDialogWidget.dismiss();
		        	mDialogWidget = null;
	           }
	       }, isFlyme(),1);//开关锁密码输入框
	       return mPasswordView.getView();
	   }

	   
	   /**
	    * For each ID card found in this zone's lock records, sets a PushParam with state true and
	    * broadcasts a default push set request, unless that card's preference already reads
	    * "true". The key is device ID, colon, the smart ID read as hex and written in decimal,
	    * plus sign, then the card. For example, device "D1", smart ID "1A" and card "42" give
	    * "D1:26+42". Any exception ends the whole walk.
	    */
	   private void openallcardPush(){
			try{
				ArrayList<String> cardidlist=new ArrayList<String>();
				ArrayList<LockRecord> mmlockRecordinfoes=GetuiApplication.DatabaseContext_findOneZIDLockRecordInfo(correctDevID,CorrectZID,
						GetuiApplication.UserName, GlobalArea.topDomain);
				// Walks the records from last to first; cards equal to "65535" are skipped, and
				// issamecardid makes sure each card is handled only once.
				for(int i=mmlockRecordinfoes.size();i>0;i--){
					if(!mmlockRecordinfoes.get(i-1).getIdCard().equals("65535")){
						if(!issamecardid(cardidlist,mmlockRecordinfoes.get(i-1).getIdCard())){//不相同的卡
							cardidlist.add(mmlockRecordinfoes.get(i-1).getIdCard());//加入已记录的卡
							ToastUtil.gxsLog("gxspush", "发现一张卡");
							String correctIDforPush="";
							try{
								correctIDforPush=mmlockRecordinfoes.get(i-1).getDevID()+":"+Long.parseLong(mmlockRecordinfoes.get(i-1).getSmartID(), 16)+"+"+mmlockRecordinfoes.get(i-1).getIdCard();
							}catch(Exception e){
								
							}
							if(!PreferenceUtil.readString(mContext, "dev_login_", correctIDforPush).equals("true")){//用户未干预过
								PushParam pushinfoes=new PushParam();
								pushinfoes.setDevID(correctIDforPush);
								pushinfoes.setDevSN("012345678");
								pushinfoes.setKeyID(GxsUtil.getDeviceIMEI(mContext));
								pushinfoes.setPassword(GetuiApplication.PassWord);
								pushinfoes.setState(true);
								pushinfoes.setUser(GetuiApplication.UserName);
								// The parameters are placed in GlobalArea before the broadcast,
								// whose own payload is empty.
								GlobalArea.setPushParam(pushinfoes);//准备工作完成
								GetuiApplication.sendbroadcast(BroadcastType.B_DefaultPushSet_REQ, BroadcastType.I_DefaultPushSet, "");
								ToastUtil.gxsLog("gxspush", "发送广播处理");
							}else{//用户已干预
								ToastUtil.gxsLog("gxspush", "用户已干预");
							}
						}
					}
				}
			}catch(Exception e){
				
			}
	
		}
	   /**
	    * Linear equality search through the cards already handled.
	    */
	   private boolean issamecardid(ArrayList<String> cardidlist,String Cardid){
			for(int i=0;i<cardidlist.size();i++){
				if(cardidlist.get(i).equals(Cardid)){
					return true;
				}
			}
			return false;
		}
	/**
	 * Only the analytics pause happens here; the receiver stays registered, so replies that arrive
	 * while paused still update the screen.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();  
		MobclickAgent.onResume(this);      
      // The receiver handles five reply actions: state, set param, control, lock record and
      // delete.
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(BroadcastType.B_GetSmartDeviceState_RESP);
      intentFilter.addAction(BroadcastType.B_SetParam_RESP);
      intentFilter.addAction(BroadcastType.B_ControlDetector_RESP);
      intentFilter.addAction(BroadcastType.B_GetLockRecord_RESP);
      intentFilter.addAction(BroadcastType.B_DelSmartDevice_RESP);
      if(!receiverRegistered){
          mContext.registerReceiver(receiver, intentFilter);
          receiverRegistered=true;
      }
	}
	/**
	 * removeCallbacksAndMessages(null) drops every pending message of handler, so no timeout
	 * dialog or retry from it runs after the screen closes. The refresh broadcast lets the list
	 * screen update. Exceptions, such as unregistering a receiver that was never registered, are
	 * swallowed.
	 */
	@Override
	protected void onDestroy() {
		try{
			mContext.unregisterReceiver(receiver);
			handler.removeMessages(1);
			handler.removeMessages(2);
			handler.removeMessages(3);
			handler.removeMessages(6);
			handler.removeMessages(11);
			handler.removeCallbacksAndMessages(null);
			GetuiApplication.sendbroadcast(BroadcastType.B_FRAGMENT1_REFRESH_REQ, BroadcastType.I_FRAGMENT1_REFRESH, "");
		}catch(Exception e){
			
		}
		super.onDestroy();
	}
	/**
	 * Dispatches on the intent action. For state replies, field 1 is the tag passed to
	 * getnewLockinfo, field 2 is "YES" on success, field 3 is the result code on failure, and
	 * field 4 is the zone ID.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					BroadcastType.B_GetSmartDeviceState_RESP)) {//查询状态返回
				String author = intent.getStringExtra(BroadcastType.I_GetSmartDeviceState);
				ToastUtil.gxsLog("9999", "收到查询锁状态的反馈广播author="+author);
				// Set whether or not the reply succeeded, and it stays set until setData sees a
				// join result; later setData runs repeat the join check.
				if(GxsUtil.getSubString(author, 1).equals(requestonlinerefreshTAG)){
					requestonlinerefreshflag=true;
					ToastUtil.gxsLog("9999", "requestonlinerefreshflag=true");
				}
				if(GxsUtil.getSubString(author, 2).equals("YES")){
					ToastUtil.gxsLog("666", "收到查询锁状态的反馈正确");
					if(GxsUtil.getSubString(author, 1).equals(onlineopenTAG)){
					   onlineopenflag=true;
					   ToastUtil.gxsLog("666", "发现是开关锁的查询状态");	
					   ToastUtil.gxsLog("666", "将onlineopenflag=true");	
					}else if(GxsUtil.getSubString(author, 1).equals(initrefreshTAG)){
						ToastUtil.gxsLog("666", "发现是刷新锁的查询状态");
						// Each successful initrefresh reply schedules the next query in 10
						// seconds, so the screen keeps polling while replies succeed; the remove
						// keeps only one pending.
						refreshhandler.removeMessages(0);
						refreshhandler.sendEmptyMessageDelayed(0, 10000);
					}else if(GxsUtil.getSubString(author, 1).equals(btnrefreshTAG)){
						  btnrefreshflag=true;
						  handler.removeMessages(3);
						  ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo16));
						  if(myDialog!=null&&myDialog.isShowing()){
							  myDialog.dismiss();
							  myDialog=null;
						  }
					}
					//下面对广播收取的状态进行保存
					String zid=GxsUtil.getSubString(author, 4);
					if(GlobalArea.getSmartDeviceState()!=null){
						ToastUtil.gxsLog("5555", "getSmartID="+GlobalArea.getSmartDeviceState().getSmartID());
						ToastUtil.gxsLog("5555", "getSample0="+GlobalArea.getSmartDeviceState().getSample0());
						ToastUtil.gxsLog("5555", "getSample1="+GlobalArea.getSmartDeviceState().getSample1());
						ToastUtil.gxsLog("5555", "getSample2="+GlobalArea.getSmartDeviceState().getSample2());
						ToastUtil.gxsLog("5555", "getSample3="+GlobalArea.getSmartDeviceState().getSample3());
					}else{
						ToastUtil.gxsLog("5555", "getSmartDeviceState=null");
					}
					if(GlobalArea.getSmartDeviceState()!=null&&GlobalArea.getSmartDeviceState().getSmartID()!=null&&zid.equals(GlobalArea.getSmartDeviceState().getSmartID())){
						ToastUtil.gxsLog("6666", "getSmartDeviceState数据进行保存");
						GetuiApplication.DatabaseContext_saveSmartHomeDev_Info(GlobalArea.getSmartDeviceState());
					}
		 			// setData runs after every successful reply, even when nothing was saved, and
		 			// it reads the flags set above.
		 			setData();
				}else{
					//失败
					String	result=GxsUtil.getSubString(author, 3);
					if(myDialog != null && myDialog.isShowing()){
						myDialog.dismiss();
						myDialog = null;
					}
					ToastUtil.gxsLog("666", ""+result);
					if(GxsUtil.getSubString(author, 1).equals(onlineopenTAG)){
						try{
							if(result.equals("-1")){
								outflag=true;
								handler.removeMessages(2);
								if(whichopenflag==0){
									tv_online.setText(mContext.getResources().getString(R.string.remindinfo53));
									tv_battery.setText(mContext.getResources().getString(R.string.remindinfo48));
									tv_lock_state.setText(mContext.getResources().getString(R.string.remindinfo48));
									tv_online.setTextColor(Color
								      .parseColor(getResources().getString(R.color.hl_orange)));
									tv_online.invalidate();
									if(mmAlertDialog!=null){
										mmAlertDialog.dismiss();
									}
									mmAlertDialog=new AlertDialog(mContext);
									mmAlertDialog.builder().setTitleSize(2, 20).setTitel_Margin(20, 10, 20, 15)
												.setTitle(mContext.getResources().getString(R.string.remindinfo54))
												.setMsg( mContext.getResources().getString(R.string.remindinfo55)).setCancelable(false)
												.setNegativeButton(getResources().getString(R.string.sure), new OnClickListener() {
													@Override
													public void onClick(View v) {
													}
												}).show();
								}
							}else if(result.equals("-600")){
								
								handler.removeMessages(2);
							}else{
								handler.removeMessages(2);
							}
						}catch(Exception e){}
					}else if(GxsUtil.getSubString(author, 1).equals(btnrefreshTAG)){
						handler.removeMessages(3);
						if(!GxsUtil.isOnline(correctDevID)
								&&!GxsUtil.isLANOnline(correctDevID)){
							ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo55));
						}
					}
				}
				
			}else if (intent.getAction().equals(	BroadcastType.B_SetParam_RESP)) {//保存或删除的返回
				// Any SetParam reply cancels the rename timeout. Only the exact strings
				// "YES%LockMainActivity%255" and "NO%LockMainActivity%255" lead to messages 0 and
				// 1; replies with any other tag or code are ignored.
				handler.removeMessages(1);
				saveoutflag=true;
				String author = intent.getStringExtra(BroadcastType.I_SetParam);
				if(author.equals("YES%" + TAG + "%" + 255)){
				//成功
				
				//更新zonesinfoes
					handler.sendEmptyMessage(0);
				
				}else if(author.equals("NO%" + TAG + "%" + 255)){
				//失败
					handler.sendEmptyMessage(1);
				}
			}else if (intent.getAction().equals(BroadcastType.B_DelSmartDevice_RESP)) {//删除设备后返回的
				handler.removeMessages(6);
				String author = intent.getStringExtra(BroadcastType.I_DelSmartDevice);
				// Success must name this device and zone with the DelLock suffix, for example
				// "YES%D1%27AB%DelLock"; any other reply counts as a failure.
				if (author.equals("YES%" + correctDevID + "%" + CorrectZID + "%DelLock")) {
					//在线上删除成功
					MakeXML.sendGXSREFRESHBordcast();
					// The zone is removed from the stored list on the cached thread pool, while
					// message 13 is posted separately 2 seconds later to finish the delete.
					GetuiApplication.cachedThreadPool.execute(new Runnable() {
						@Override
						public void run() {
							// Re-reads the device's zones, drops this zone, saves the list and
							// stores its new size.
							mzonesinfoes=GxsUtil.getOnedevzonesInfo(mContext, correctDevID);
							mzonesinfoes=GxsAppUtil.getafterdeleteOneHWlist(mzonesinfoes, CorrectZID);
							GxsUtil.SaveZonesinfoes(mContext, mzonesinfoes);
							PreferenceUtil.write(mContext, "dev_id_"+correctDevID, "ZONEZONES_SIZE", mzonesinfoes.size());
						}
					});
					handler.sendEmptyMessageDelayed(13, 2000);
				} else {
					if(myDialog != null && myDialog.isShowing()){
						myDialog.dismiss();
						myDialog = null;
					}
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.Delete_failed));
				}
			}else if (intent.getAction().equals(BroadcastType.B_GetLockRecord_RESP)) {//获取锁记录的返回
				//ZID开锁时间
				String author = intent.getStringExtra(BroadcastType.I_GetLockRecord);
				// Message 10 runs openallcardPush 300 ms later, whether or not the record fetch
				// succeeded.
				handler.sendEmptyMessageDelayed(10, 300);
				if(author.equals("YES")){
					try{
						// An empty last time hides the record line; otherwise the line shows that
						// time.
						String lasttime=GxsUtil.getdownlockrecordONEZIDlasttime(correctDevID, CorrectZID, GetuiApplication.UserName, GlobalArea.topDomain);
						if(lasttime.equals("")){
							tv_lock_recordinfo.setVisibility(View.GONE);
						}else{
							tv_lock_recordinfo.setVisibility(View.VISIBLE);
							tv_lock_record.setText(lasttime);
						}
					
					}catch(Exception e){
						
					}
				}else{
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo57));
				}
			}else if (intent.getAction().equals(BroadcastType.B_ControlDetector_RESP)) {//远程开锁的反馈
				//ID:状态
				String author = intent.getStringExtra(BroadcastType.I_ControlDetector);
				ToastUtil.gxsLog("9999", "收到远程开关锁反馈广播author="+author);
				if(GxsUtil.getSubString(author, 2).equals("YES")){
					//发送成功
					ToastUtil.gxsLog("666", "发送开/关锁指令成功，现在发送onlineopenTAG的查询锁状态的广播");
					// Only a close sets hadsendopenlockflag; the open timeout does not need it,
					// because handler message 2 checks whichopenflag for opens.
					if(whichopenflag==1){
					}else{
						hadsendopenlockflag=true;
					}
					ToastUtil.gxsLog("9999", "获取到远程开锁反馈广播后发送一次查询");
					// Asks for the state under onlineopenTAG. Its successful reply sets
					// onlineopenflag, and setData then reads the result bits.
					getnewLockinfo("","",onlineopenTAG, 0, 0, 0, 0, BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
				}else{
					//发送失败
					String	result=GxsUtil.getSubString(author, 2);
					ToastUtil.gxsLog("666", "发送开/关锁指令失败");
					try{
						if(result.equals("-1")){
							ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo55));
						}else {
							if(GetuiApplication.errorCord(result)!=null
									&&!GetuiApplication.errorCord(result).equals("")){
								ToastUtil.toast(mContext, GetuiApplication.errorCord(result));
							}
						}
						if(myDialog != null && myDialog.isShowing()){
							myDialog.dismiss();
							myDialog = null;
						}
					
					}catch(Exception e){
						
					}
					ToastUtil.gxsLog("666", ""+result);
				}
			}
		}
	};
	/**
	 * Handles open/close outcomes: 5 repeats the onlineopenTAG query, 0 is a wrong code, 1 opened,
	 * 2 closed, 3 close timeout. Codes 0 to 3 all clear whichopenflag and onlineopenflag and
	 * cancel handler message 2, so a result shown here is not followed by a timeout.
	 */
	private Handler getdataHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what==5){
				ToastUtil.gxsLog("666", "getdataHandler发送一次锁状态查询");
				getnewLockinfo("","",onlineopenTAG, 0, 0, 0, 0, BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
			}else if(msg.what==0){
				whichopenflag=0;
				onlineopenflag=false;
				outflag=true;
				handler.removeMessages(2);
				if(myDialog != null && myDialog.isShowing()){
					myDialog.dismiss();
					myDialog = null;
				}
				ToastUtil.gxsLog("666", "提示密码错误");
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.onlinelockinfo3));
			}else if(msg.what==1){
				whichopenflag=0;
				onlineopenflag=false;
				outflag=true;
				handler.removeMessages(2);
				if(myDialog != null && myDialog.isShowing()){
					myDialog.dismiss();
					myDialog = null;
				}
				ToastUtil.gxsLog("666", "提示密码正确，开锁成功");	
			   	new AlertDialog(mContext).builder().setTitleSize(2, 20).setTitel_Margin(20, 10, 20, 15)
				.setTitle(mContext.getResources().getString(R.string.openclockinfo1))
				.setMsg(mContext.getResources().getString(R.string.openclockinfo2)).setCancelable(false)
				.setNegativeButton(mContext.getResources().getString(R.string.sure), new OnClickListener() {
					@Override
					public void onClick(View v) {
					  }
				}).show();
			}else if(msg.what==2){
				whichopenflag=0;
				onlineopenflag=false;
				outflag=true;
				handler.removeMessages(2);
				if(myDialog != null && myDialog.isShowing()){
					myDialog.dismiss();
					myDialog = null;
				}
				new AlertDialog(mContext).builder().setTitleSize(2, 20).setTitel_Margin(20, 10, 20, 15)
				.setTitle(mContext.getResources().getString(R.string.openclockinfo3))
				.setMsg(mContext.getResources().getString(R.string.openclockinfo4)).setCancelable(false)
				.setNegativeButton(mContext.getResources().getString(R.string.sure), new OnClickListener() {
					@Override
					public void onClick(View v) {
			 		   }
				}).show();
				ToastUtil.gxsLog("666", "提示密码正确，关锁成功");
			}else if(msg.what==3){
				// Reached from the close timeout. It also resets whichopenflag and
				// onlineopenflag.
				whichopenflag=0;
				onlineopenflag=false;
				outflag=true;
				handler.removeMessages(2);
				if(myDialog != null && myDialog.isShowing()){
					myDialog.dismiss();
					myDialog = null;
				}
				new AlertDialog(mContext).builder().setTitleSize(2, 20).setTitel_Margin(20, 10, 20, 15)
				.setTitle(mContext.getResources().getString(R.string.openclockinfo5))
				.setMsg(mContext.getResources().getString(R.string.openclockinfo6)).setCancelable(false)
				.setNegativeButton(mContext.getResources().getString(R.string.sure), new OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				}).show();
				ToastUtil.gxsLog("666", "提示密码正确，关锁成功");
			}
		}
	};
	/**
	 * Message 0 sends the next initrefreshTAG query; the receiver reschedules it after each
	 * successful reply, which makes a 10-second poll.
	 */
	private Handler refreshhandler=new Handler(){//刷新锁状态
		public void handleMessage(android.os.Message msg) {
			if(msg.what==0){
				getnewLockinfo("","",initrefreshTAG, 0, 0, 0, 0, BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
			}
		}
	};
	/**
	 * Main handler for timeouts and follow-ups. It closes the progress dialog before dispatching
	 * any message, so even the retry messages 9 and 11 end a visible progress dialog.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(myDialog != null && myDialog.isShowing()){
				myDialog.dismiss();
				myDialog = null;
			}
			// Posted after a SetParam success; isindeleteflag selects the rename branch or the
			// delete branch.
			if(msg.what==0){
				  //配置返回的广播，保存值
					if(!isindeleteflag){//非删除操作
		               	//进行配置
						GxsUtil.SaveZonesinfoes(mContext, mzonesinfoesBUF,correctDevID);
						PreferenceUtil.write(mContext, "dev_id_"+correctDevID, "ZONEZONES_SIZE", mzonesinfoesBUF.size());	
						//更新zonesinfoes
						tv_lock_name.setText(CorrectZoneName);	
						ToastUtil.toast(mContext, mContext.getResources().getString( R.string.Save_successful));
						try {
							if (GetuiApplication.SmarthomeFragmentBUF != null) {
								addHardwareReflashListener = (Add_HardWare_Setname.AddHardwareReflashListener) GetuiApplication.SmarthomeFragmentBUF;
								addHardwareReflashListener.onReflashBack(null, 0);
							}
						} catch (ClassCastException e) {
							// If SmarthomeFragmentBUF is of the wrong type, the cast failure is
							// rethrown with a message naming this activity.
							throw new ClassCastException(LockMainActivity.this.toString()
									+ " must implement AddHardwareReflashListener");
						}
						GetuiApplication.sendbroadcast(BroadcastType.B_GET_RF_Learn_SET_REQ, BroadcastType.I_Get_RF_Learn_SET, "refresh");
					 }else{//删除操作
						 // Delete success: saves OneHWlistBUF and writes its size, under the
						 // device of its first entry or as 0 under whichdeleteDevID when empty. It
						 // then clears the two lock preferences for this zone, refreshes and
						 // closes the screen.
						 deleteflag=true;
						 handler.removeMessages(6);
						 handler.sendEmptyMessage(20);
						 isindeleteflag=false;	
							GxsUtil.SaveZonesinfoes(mContext, OneHWlistBUF);	
							if(OneHWlistBUF.size()!=0){
								PreferenceUtil.write(mContext, "dev_id_"+OneHWlistBUF.get(0).getDevID(), "ZONEZONES_SIZE", OneHWlistBUF.size());
							}else{
								PreferenceUtil.write(mContext, "dev_id_"+whichdeleteDevID, "ZONEZONES_SIZE", 0);
							}	
							// The preference keys join a prefix, the device ID and the zone ID;
							// message 13 clears the same two keys.
							PreferenceUtil.write(mContext,"dev_login_", "openlockremindflag"+whichdeleteDevID+CorrectZID,"false");	
							PreferenceUtil.write(mContext,"dev_login_","openlock"+whichdeleteDevID+CorrectZID,"");	
							MakeXML.sendGXSREFRESHBordcast();
							ToastUtil.gxsLog("qqq", "强制刷新一次配置文件");
							//强制刷新配置参数
							try {
								if (GetuiApplication.SmarthomeFragmentBUF!= null) {
									addHardwareReflashListener = (Add_HardWare_Setname.AddHardwareReflashListener) GetuiApplication.SmarthomeFragmentBUF;
									addHardwareReflashListener.onReflashBack(null, GetuiApplication.whichsmarthomePage);
								}
				
							} catch (ClassCastException e) {
								throw new ClassCastException(
										LockMainActivity.this.toString()+ " must implement AddHardwareReflashListener");
							}
							finish();
					}			
			}else if(msg.what==1){
				// Rename failed or timed out: the label and title revert to nameBUF.
				tv_lock_name.setText(nameBUF);	
				CorrectZoneName=nameBUF;
				mTitleBarView.setTitleText(CorrectZoneName);	
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.rflearninfo8));
			}else if(msg.what==2){
				// Open timeout: showinfo. Close timeout: its dialog appears only if the device had
				// acknowledged the close command; otherwise only the progress dialog closes.
				if(whichopenflag==1){
					    whichopenflag=0;
					    showinfo();
					}else if(hadsendopenlockflag){
						hadsendopenlockflag=false;
						getdataHandler.sendEmptyMessage(3);					
					}
			}else if(msg.what==3){
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.openclockinfo7));
			}else if(msg.what==4){
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.openclockinfo8));
			}else if(msg.what==5){
				// 无需处理
			}else if(msg.what==6){
				ToastUtil.toast(mContext, mContext.getResources().getString( R.string.openclockinfo9));
			}else if(msg.what==10){//弹出卡匣的推送功能
				openallcardPush();	
			}else if(msg.what==9){//没有收到刷新反馈 也发一次
				getnewLockinfo("KEY_STATE","",checkTAG, 0, 0, 0, 0, BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
			}else if(msg.what==11){//发送一条处理申请入网的锁状态查询
				getnewLockinfo("","",requestonlinerefreshTAG, 0, 0, 0, 0, BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
			}else if(msg.what==13){//保存删除后的。
				 // Second half of an online delete, posted 2 seconds after the success reply; it
				 // ends by closing the screen.
				 if(myDialog != null && myDialog.isShowing()){
					 myDialog.dismiss();
					 myDialog = null;
				 }
				 deleteflag=true;
				 handler.removeMessages(6);
				 isindeleteflag=false;
				PreferenceUtil.write(mContext,"dev_login_", "openlockremindflag"+whichdeleteDevID+CorrectZID,"false");	
				PreferenceUtil.write(mContext,"dev_login_","openlock"+whichdeleteDevID+CorrectZID,"");	
				MakeXML.sendGXSREFRESHBordcast();
				ToastUtil.gxsLog("qqq", "强制刷新一次配置文件");
				//强制刷新配置参数
				try {
					if (GetuiApplication.SmarthomeFragmentBUF != null) {
						addHardwareReflashListener = (Add_HardWare_Setname.AddHardwareReflashListener) GetuiApplication.SmarthomeFragmentBUF;
						addHardwareReflashListener.onReflashBack(null, GetuiApplication.whichsmarthomePage);
					}
	
				} catch (ClassCastException e) {
					throw new ClassCastException(LockMainActivity.this.toString()
							+ " must implement AddHardwareReflashListener");

				}
				 ToastUtil.toast(mContext, mContext.getResources().getString(R.string.deleted_successfully));
				 GetuiApplication.sendbroadcast(BroadcastType.B_FRAGMENT1_REFRESH_REQ, BroadcastType.I_FRAGMENT1_REFRESH, "");
				 ToastUtil.gxsLog("qqq", "强制刷新一次配置文件");
				 finish();
			}else if(msg.what==12){
				 if(requestonlineAlertDialog!=null){
					 requestonlineAlertDialog.dismiss();
				 }
			     requestonlineAlertDialog=new AlertDialog(mContext).builder();
				 requestonlineAlertDialog.setTitleSize(2, 20).setTitel_Margin(20, 10, 20, 15)
			      .setTitle(mContext.getResources().getString(R.string.openclockinfo5))
			      .setMsg(mContext.getResources().getString(R.string.smartlockinfo_1))
			      .setCancelable(false).setNegativeButton(getResources().getString(R.string.sure), new OnClickListener() {
				        @Override
				        public void onClick(View v) {
				        }
				       }).show();
			}else if(msg.what==50){
				 if(requestonlineAlertDialog!=null){
					 requestonlineAlertDialog.dismiss();
				 }
			     requestonlineAlertDialog=new AlertDialog(mContext).builder();
				 requestonlineAlertDialog.setTitleSize(2, 20).setTitel_Margin(20, 10, 20, 15)
			      .setTitle(mContext.getResources().getString(R.string.openclockinfo5))
			      .setMsg(mContext.getResources().getString(R.string.openclockinfo10))
			      .setCancelable(false).setNegativeButton(getResources().getString(R.string.sure), new OnClickListener() {
				        @Override
				        public void onClick(View v) {
				        }
				       }).show();
			}
			
		}
	};

}
