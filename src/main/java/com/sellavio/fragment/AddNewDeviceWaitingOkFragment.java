/*
 * Runs the waiting screen of the add-device flow. It shows a picture and progress animation for
 * the chosen model, counts down once a second, looks for the new device on the local network, and
 * reacts to registration and configuration results that the parent activity delivers through the
 * WaitOKListener callbacks. Model "360" counts down from 120 and matches each LAN device's setid
 * against the code the app sent. Other models count down from 60 and pick LAN devices of the x03
 * type that are in neither the saved list nor the internet list. Callbacks and runnables mostly
 * set flags and post numbered messages to one Handler, and the shared recLen (-1 meaning stopped)
 * together with GetuiApplication.OUT_FLAG decide whether ticks and messages still run. Each step
 * change is requested from the parent by broadcasting a short command string such as "back",
 * "wifi" or "add_axx03_dev".
 */
package com.sellavio.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.activity.AddNewDevice;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.PickDialog;
import com.sellavio.adapter.PickDialogListener;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.HardWarechooseDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.ChangDeviceMode;
import com.sellavio.common.GlobalArea;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.StaticData;
import com.sellavio.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The three listener methods at the end mostly set flags and post handler messages, leaving
 * dialogs and most text changes to handleMessage.
 */
public class AddNewDeviceWaitingOkFragment extends Fragment implements AddNewDevice.WaitOKListener 
{
    private static final  String TAG="AddNewDeviceWaitingOkFragment";
	private View mBaseView;		
	/**
	 * Seconds left, shared by all three countdown runnables and shown in tv_countlent. It is 120
	 * for model "360" and is lowered to 60 for the other models in onCreateView. A tick that sees
	 * 0 posts a failure message and does not repost, and writing -1 stops every runnable at its
	 * next tick, since none reposts outside the positive branch.
	 */
	private int recLen = 120;
	private ImageView animationIV;	
	private TextView tv_countlent,tv_setmydev;
	private AnimationDrawable animationDrawable;
	private ImageView Img_dev2,Img_btn_back; 		
	private RelativeLayout RL_setmydev2;
	private Context mContext;
	private Button  Btn_adddev_setok_next,Btn_adddev_showdev,Tv_count;
	/**
	 * Last failure text received from a callback; it is compared against localized result strings
	 * to choose which dialog to show.
	 */
	private String resultString = "";
	private String BroadcastTAG="Modify_systemtime";
	/**
	 * checkonlineflag is set once the target device is known: found by a scan, already on the
	 * account, or registered. The 360 tick turns it into success and clears it, and
	 * runnableX03_NOONE stops rescanning while it is true. check_identifying_codeflag becomes true
	 * on the first setid match and stops further checkisOK calls.
	 */
	private boolean checkonlineflag=false,check_identifying_codeflag=false;
	/**
	 * Status text. checkisOK and the pick dialog fill it, message 8 shows it as it stands, and
	 * messages 9, 11 and 12 rebuild it before showing.
	 */
	private String showinfo="";
	/**
	 * Created only when showpickDialog runs with isfirst true; later calls reuse it to refresh the
	 * list.
	 */
	private PickDialog pickDialog;
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
		// Used by every resource lookup and dialog; the handler drops all messages while it is
		// null.
		mContext = getActivity();
		// Cleared on entry so that the back button only asks the server to delete the device ID
		// after isAddDeviceOK has registered it during this pass.
		GetuiApplication.registerserverflag=false;		
		// Inflated with a null parent, so the root view's own layout_ attributes from XML are not
		// applied.
		mBaseView = inflater.inflate(R.layout.addnewdevices_wait_ok, null);
		// Every model other than "360" gets the shorter 60-second window, for example "403" or
		// "603".
		if(!GetuiApplication.whichTypechoose.equals("360")){
			recLen=60;
		 }
		// findView also starts the animation and either the 360 countdown or the first LAN scan;
		// init only attaches click handlers.
		findView();
		init();
		return mBaseView;
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }
	
	private void findView() {		
		animationIV=(ImageView) mBaseView.findViewById(R.id.animationIV);
		tv_countlent=(TextView) mBaseView.findViewById(R.id.tv_countlent);
		tv_setmydev=(TextView) mBaseView.findViewById(R.id.tv_setmydev);
		Img_dev2=(ImageView) mBaseView.findViewById(R.id.Img_dev2);
		Img_btn_back=(ImageView) mBaseView.findViewById(R.id.Img_btn_back);
		RL_setmydev2=(RelativeLayout) mBaseView.findViewById(R.id.RL_setmydev2);
		Btn_adddev_setok_next=(Button) mBaseView.findViewById(R.id.Btn_adddev_setok_next);
		Btn_adddev_showdev=(Button) mBaseView.findViewById(R.id.Btn_adddev_showdev);
		Tv_count=(Button) mBaseView.findViewById(R.id.Tv_count);
		// The cast assumes Img_dev2 sits in a RelativeLayout. The same params object is resized
		// for each model below and applied afterwards.
		RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) Img_dev2.getLayoutParams();//取控件当前的布局参数
		// Model "360" hides the back button, so its countdown ends only through success, timeout
		// or a callback.
		if(GetuiApplication.whichTypechoose.equals("360")){
		/////////配置360方式界面显示//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		Img_btn_back.setVisibility(View.INVISIBLE);
		// Screens with a height below 1000 get the smaller size. For example, the "360" camera
		// picture becomes 100 by 182 dp instead of 120 by 218 dp, converted to pixels by dip2px.
		if(GetuiApplication.screenHeight<1000){
			laParams.height = StaticData.dip2px(mContext, 182);//控件的强制高 
			laParams.width = StaticData.dip2px(mContext, 100);//控件的强制宽
		}else{
			laParams.height = StaticData.dip2px(mContext, 218);//控件的强制高 
			laParams.width = StaticData.dip2px(mContext, 120);//控件的强制宽
		}
		Img_dev2.setBackgroundResource(R.drawable.pic_cammera);
		Tv_count.setText(R.string.addinfo13);
		}else if(GetuiApplication.whichTypechoose.equals("203A")){
		 ////////////配置203A方式界面显示//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////	
		 if(GetuiApplication.screenHeight<1000){
				laParams.height = StaticData.dip2px(mContext, 105);//控件的强制高 
				laParams.width = StaticData.dip2px(mContext, 105);//控件的强制宽 
			}else{
				laParams.height = StaticData.dip2px(mContext, 120);//控件的强制高 
				laParams.width = StaticData.dip2px(mContext, 120);//控件的强制宽
			}
		Img_dev2.setBackgroundResource(R.drawable.ax_203a_1);
		Tv_count.setText(R.string.setonlininfo9);
		 ////////////配置203方式界面显示////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		}else if(GetuiApplication.whichTypechoose.equals("203")){
			 if(GetuiApplication.screenHeight<1000){
					laParams.height = StaticData.dip2px(mContext, 100);//控件的强制高 
					laParams.width = StaticData.dip2px(mContext, 100);//控件的强制宽
				}else{
					laParams.height = StaticData.dip2px(mContext, 120);//控件的强制高 
					laParams.width = StaticData.dip2px(mContext, 120);//控件的强制宽
				}
			Img_dev2.setBackgroundResource(R.drawable.ax_203_1);
			Tv_count.setText(R.string.setonlininfo9);
		 ////////////配置403方式界面显示////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		}else if(GetuiApplication.whichTypechoose.equals("403")){
			 if(GetuiApplication.screenHeight<1000){
					laParams.height = StaticData.dip2px(mContext, 100);//控件的强制高 
					laParams.width = StaticData.dip2px(mContext, 100);//控件的强制宽
				}else{
					laParams.height = StaticData.dip2px(mContext, 120);//控件的强制高 
					laParams.width = StaticData.dip2px(mContext, 120);//控件的强制宽
				}
			Img_dev2.setBackgroundResource(R.drawable.ax403_1);
			Tv_count.setText(R.string.setonlininfo9);
			////////////配置503方式界面显示////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		}else if(GetuiApplication.whichTypechoose.equals("503")){
			 if(GetuiApplication.screenHeight<1000){
					laParams.height = StaticData.dip2px(mContext, 100);//控件的强制高 
					laParams.width = StaticData.dip2px(mContext, 100);//控件的强制宽
				}else{
					laParams.height = StaticData.dip2px(mContext, 120);//控件的强制高 
					laParams.width = StaticData.dip2px(mContext, 120);//控件的强制宽
				}
			Img_dev2.setBackgroundResource(R.drawable.x_503_1);
			Tv_count.setText(R.string.setonlininfo9);
			////////////配置603方式界面显示////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		}else if(GetuiApplication.whichTypechoose.equals("603")){
			 if(GetuiApplication.screenHeight<1000){
					laParams.height = StaticData.dip2px(mContext, 100);//控件的强制高 
					laParams.width = StaticData.dip2px(mContext, 100);//控件的强制宽
				}else{
					laParams.height = StaticData.dip2px(mContext, 120);//控件的强制高 
					laParams.width = StaticData.dip2px(mContext, 120);//控件的强制宽
				}
			Img_dev2.setBackgroundResource(R.drawable.ax_603_1);
			Tv_count.setText(R.string.setonlininfo9);
		}
		// Without this call the new width and height would not take effect on the view.
		Img_dev2.setLayoutParams(laParams);//使设置好的布局参数应用到控件
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_right);
		// fillAfter keeps Tv_count at the animation's end position after the slide-in finishes.
		anim.setFillAfter(true);
		Tv_count.startAnimation(anim);
		animationIV.setImageResource(R.drawable.wifi_progressbar_connet);
		// The cast assumes this drawable is a frame animation; it keeps running until message 1
		// stops it.
		animationDrawable=(AnimationDrawable) animationIV.getDrawable();
		animationDrawable.start();
		// Reset so the handler and the runnables act. While it is 1, every message and tick
		// returns at once.
		GetuiApplication.OUT_FLAG=0;
		 if(GetuiApplication.whichTypechoose.equals("360")){
			 // 360 flow: the first tick runs after one second, and the runnable then reposts
			 // itself every second.
			 handler.postDelayed(runnable, 1000);		 
		 }else{
			 tv_setmydev.setText(mContext.getResources().getString(R.string.remindinfo9));
			 // Other models scan the LAN list right away; the scan itself starts either a
			 // countdown or the retry loop.
			 finddata(true);	
		 }
	}
	
	
	private void init() {
		// This button only appears after message 1. If the configured ID is already in the saved
		// device list, the internet list is refreshed and the parent goes back; otherwise the
		// parent moves to the rename step.
		Btn_adddev_setok_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				///////////配置成功后，查看是否在列表中添加设备///////////////////////////////////////////////////////////////////////////////////////////////////////////			
				if(ishavethisID(GxsUtil.SAVEDevlistInfos, GxsUtil.SavedevID)){
					GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ, 
							BroadcastType.I_InternetDevlist, 
							GetuiApplication.UserName+"%"+GetuiApplication.PassWord);  //查询网络列表
					UtilYF.Log(UtilYF.SeriousError, "BGDL", UtilYF.getLineInfo()+"-------------------");
					GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, 
							               BroadcastType.I_AddDevFragment, "back");
				}else{
					GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, 
							               BroadcastType.I_AddDevFragment, "change_dev_name");
				}
			}
		});
		Img_btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writing -1 makes any still-queued runnable stop at its next tick. The removals
				// below also drop pending X03 ticks and handler messages 0 through 12, so no
				// dialog appears after leaving.
				recLen=-1;
				try{
					if(handler!=null){
						handler.removeCallbacks(runnableX03);
						handler.removeCallbacks(runnableX03_NOONE);
						handler.removeMessages(0);
				    	handler.removeMessages(1);
				    	handler.removeMessages(2);
				    	handler.removeMessages(3);
				    	handler.removeMessages(4);
				    	handler.removeMessages(5);
				    	handler.removeMessages(6);
				    	handler.removeMessages(7);
				    	handler.removeMessages(8);
				    	handler.removeMessages(9);
				    	handler.removeMessages(10);
				    	handler.removeMessages(11);
				    	handler.removeMessages(12);
					}
				}catch(Exception e){
				}
				// This flag is only true after a non-360 registration succeeded. The delete
				// request joins the stored login name, password and device ID with '%'.
				if(GetuiApplication.registerserverflag){
				GetuiApplication.sendbroadcast(BroadcastType.B_FromUserDelDev_REQ, 
						               BroadcastType.I_FromUserDelDev, 
						               PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username")+"%"+
						               PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password")+"%"+
						               GxsUtil.SavedevID);  ///////删除服务器设备ID////////////
				}
				// "set" asks the parent to return to the setup step.
				GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, 
						               BroadcastType.I_AddDevFragment, "set");
			}
		});
	}
	
	
    /////////////////查询是否有新设备//////////////////////////////////////////////////////////////
	private void finddata(boolean isfirst) {
		// Builds devidlist from the LAN list. A device qualifies when its ID is in neither the
		// saved list nor the internet list buffer and its type passes IS_x03_generation_type; its
		// ID doubles as its display name. Two or more candidates open the pick dialog with no
		// countdown running. Exactly one candidate is added right away while runnableX03 counts
		// down. No candidates start runnableX03_NOONE, which retries every second. isfirst goes to
		// showpickDialog, so a false call needs a dialog from an earlier call.
		int j;
		HardWarechooseDevInfo mDevInfo ;
		//////////查询内网中未添加过的x03系列设备/////////////////////////////////////////////////////////		
		if(LanDeviceList.getViewDeviceListLength()>0){
		ToastUtil.gxsLog("add", "收到内网设备刷新列表size="+LanDeviceList.getViewDeviceListLength());	
		// The list is cleared only when the LAN list is non-empty; on an empty LAN list the
		// previous candidates stay.
		devidlist.clear();
		for(j=0;j<LanDeviceList.getViewDeviceListLength();j++){		
		 mDevInfo = new HardWarechooseDevInfo();		
		 ToastUtil.gxsLog("add", "收到内网设备DEVID="+LanDeviceList.getViewDeviceListNode(j).getDevID());
			 // Both membership checks use the device ID; the one-argument ishavethisID reads the
			 // internet list buffer.
			 if(!ishavethisID(GxsUtil.SAVEDevlistInfos, LanDeviceList.getViewDeviceListNode(j).getDevID())&&!ishavethisID(LanDeviceList.getViewDeviceListNode(j).getDevID())){
			  if(GxsUtil.IS_x03_generation_type(LanDeviceList.getViewDeviceListNode(j).getType()))	{   //筛选x03系列设备
				  mDevInfo.setDevID(LanDeviceList.getViewDeviceListNode(j).getDevID());
				  mDevInfo.setDevname(LanDeviceList.getViewDeviceListNode(j).getDevID());
				  devidlist.add(mDevInfo);	
				  ToastUtil.gxsLog("add", "新设备DEVID="+LanDeviceList.getViewDeviceListNode(j).getDevID());
			   }
			}			
	     }		
		  if(devidlist.size()>1){  //提示选择设备
			  ToastUtil.gxsLog("add", "2个以上新设备");
			  // Set so that a running retry loop stops rescanning.
			  checkonlineflag=true;
			  showpickDialog(isfirst);
			  Btn_adddev_showdev.setVisibility(View.VISIBLE);
			  // The button rescans with a fresh 60 seconds, but only when no pick dialog is on
			  // screen.
			  Btn_adddev_showdev.setOnClickListener(new View.OnClickListener() {
			        public void onClick(View v) {
			        	if(pickDialog==null||!pickDialog.isShowing()){
			        		recLen=60;
			        		finddata(true);
			        	}				           
			        }
			    });
			}else if(devidlist.size()==1){
			try{
				//////////只有一个新设备，直接添加/////////
				 GxsUtil.SavedevID=devidlist.get(0).getDevID();	
				 // The single candidate becomes the device being added. The parent is told to
				 // start the x03 add with "add_axx03_dev", and runnableX03 fails with message 7 if
				 // no callback ends the countdown first.
				 tv_setmydev.setText(mContext.getResources().getString(R.string.remindinfo10)+GxsUtil.SavedevID);
				 handler.postDelayed(runnableX03, 1000); 
				 checkonlineflag=true;
				 GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, 
			               BroadcastType.I_AddDevFragment, "add_axx03_dev");
			}catch(Exception e){			
			}	 
			}else{
				// A non-empty LAN list with no new x03 device is handled the same way as an empty
				// one.
				ToastUtil.gxsLog("add", "内网暂时一个没有"+LanDeviceList.getViewDeviceListLength());
				handler.postDelayed(runnableX03_NOONE, 1000);				
			}
		}else{ //内网暂时一个没有
			ToastUtil.gxsLog("add", "内网暂时一个没有"+LanDeviceList.getViewDeviceListLength());
			handler.postDelayed(runnableX03_NOONE, 1000);
		}
	}
	
	
	////////未找到设备，重新查询/////////
    private void finddata2(boolean isfirst) {
		// Same scan as finddata, but run by each runnableX03_NOONE tick. That tick has already
		// reposted itself before calling here, so a find must remove runnableX03_NOONE to end the
		// retry loop. runnableX03 then keeps counting down from the shared recLen: a find after 20
		// retries continues from 40, not 60. Finding nothing changes nothing, and the retry loop
		// goes on.
		int j;
		HardWarechooseDevInfo mDevInfo ;
		//////////查询内网中未添加过的x03系列设备/////////////////////////////////////////////////////////		
		if(LanDeviceList.getViewDeviceListLength()>0){
		ToastUtil.gxsLog("add", "收到内网设备刷新列表size="+LanDeviceList.getViewDeviceListLength());	
		devidlist.clear();
		for(j=0;j<LanDeviceList.getViewDeviceListLength();j++){		
		 mDevInfo = new HardWarechooseDevInfo();		
		 ToastUtil.gxsLog("add", "收到内网设备DEVID="+LanDeviceList.getViewDeviceListNode(j).getDevID());
			 if(!ishavethisID(GxsUtil.SAVEDevlistInfos, LanDeviceList.getViewDeviceListNode(j).getDevID())&&!ishavethisID(LanDeviceList.getViewDeviceListNode(j).getDevID())){
			  if(GxsUtil.IS_x03_generation_type(LanDeviceList.getViewDeviceListNode(j).getType()))	{   //筛选x03系列设备
				  mDevInfo.setDevID(LanDeviceList.getViewDeviceListNode(j).getDevID());
				  mDevInfo.setDevname(LanDeviceList.getViewDeviceListNode(j).getDevID());
				  devidlist.add(mDevInfo);	
				  ToastUtil.gxsLog("add", "新设备DEVID="+LanDeviceList.getViewDeviceListNode(j).getDevID());
				  
			   }
			}			
	     }		
		 
		  if(devidlist.size()>1){  //提示选择设备
			  ToastUtil.gxsLog("add", "2个以上新设备");
			  checkonlineflag=true;
			  // With several candidates, removing the retry leaves no countdown running until the
			  // user picks a device.
			  handler.removeCallbacks(runnableX03_NOONE);//停止倒计时
			  showpickDialog(isfirst);  //弹出列表框，选择设备
			  Btn_adddev_showdev.setVisibility(View.VISIBLE);
			  Btn_adddev_showdev.setOnClickListener(new View.OnClickListener() {
			        public void onClick(View v) {
			        	if(pickDialog==null||!pickDialog.isShowing()){
			        		recLen=60;
			        		finddata(true);
			        	}				           
			        }
			    });
			}else if(devidlist.size()==1){
			try{
				//////////只有一个新设备，直接添加/////////
				 GxsUtil.SavedevID=devidlist.get(0).getDevID();	
				 tv_setmydev.setText(mContext.getResources().getString(R.string.remindinfo10)+GxsUtil.SavedevID);
				 handler.removeCallbacks(runnableX03_NOONE);//停止倒计时
				 handler.postDelayed(runnableX03, 1000); 
				 checkonlineflag=true;
				 GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, 
			               BroadcastType.I_AddDevFragment, "add_axx03_dev");
			}catch(Exception e){			
			}	 
			}
		}else{
			ToastUtil.gxsLog("add", "内网暂时一个没有"+LanDeviceList.getViewDeviceListLength());
		}			
		}
    
	
    /**
     * A one-button, non-cancelable alert built from three string resources; confirming sends
     * "back" to leave the search screen.
     */
    private void showdialog(int msg1,int msg2,int msg3){    	
  		new AlertDialog(mContext).builder().setTitle(mContext.getResources().getString(msg1))
  		.setMsg(mContext.getResources().getString(msg2))
  		.setMsg2(mContext.getResources().getString(msg3))
  		.setCancelable(false)
  		.setNegativeButton(mContext.getResources().getString(R.string.sure), new View.OnClickListener() {
  		@Override
  		public void onClick(View v) {
  			//////////退出查询界面///////////
  			GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, 
		               BroadcastType.I_AddDevFragment, "back");
  		
  		}
  	}).show();
    
  }
    
    
    
    /**
     * The single message sink for this screen. Codes 0, 7 and 13 open the retry-or-exit dialog
     * with different texts. Code 1 marks success. Codes 2 and 6 show one-button failure dialogs.
     * Codes 3, 4, 8, 9, 11 and 12 only change the status line. Code 5 refreshes the internet
     * device list, and code 10 writes the 360 device configuration.
     */
    Handler handler = new Handler()
    {
         public void handleMessage(Message msg) 
        {
        	// Everything is dropped once the fragment has no context or OUT_FLAG is 1.
        	if(mContext==null||GetuiApplication.OUT_FLAG == 1){
        		return;
        	}
        	if (msg.what == 0) 
        	{
        		showFLASEdialog(R.string.Failed_config,R.string.showfailureinfo1,R.string.showfailureinfo2);
        	}else if (msg.what == 1){        		
        		try{ 
        			// Success stops every countdown by writing -1 before changing the screen: the
        			// progress animation stops, the search-again button hides and the next button
        			// appears.
        			recLen=-1;        			
        			tv_setmydev.setText(mContext.getResources().getString(R.string.success_config));//configuration Successful 				
        			RL_setmydev2.setVisibility(View.INVISIBLE);
        			Btn_adddev_showdev.setVisibility(View.INVISIBLE);
        			ToastUtil.gxsLog("add", "收到回调。配置成功"+GxsUtil.SavedevID);
        			animationDrawable.stop();
		        	Btn_adddev_setok_next.setVisibility(View.VISIBLE);
        		}catch(Exception e){ 	
        		}
        	}else if (msg.what == 2)
        	{     //////////协议限制操作，提示向注册服务器申请删除此设备////////
        		try{
        			// Protocol-limited result. The message names the device ID so the user can ask
        			// the registration server to remove it; confirming leaves with "back".
        			showdialog(R.string.result_Protocol_imited_operation,
        					mContext.getResources().getString(R.string.showfailureinfo3)+
        					mContext.getResources().getString(R.string.remindinfo11)+GxsUtil.SavedevID,
        					R.string.showfailureinfo4);
        		}catch(Exception e){
        		}
        	}else if (msg.what == 3)
        	{      ///////360方式注册服务器成功后更新提示///////
        		if(tv_setmydev!=null){
        			tv_setmydev.setText(mContext.getResources().getString(R.string.adddevinfo1));
        		}
        	}else if (msg.what == 4)
        	{     ///////360倒计时到100秒时更新提示///////
        		if(tv_setmydev!=null){
        			try{
        			// Sent by the 360 tick when the count falls from 120 to 100, which is 20
        			// seconds in.
        			tv_setmydev.setText(mContext.getResources().getString(R.string.adddevinfo2));
        			}catch(Exception e){
        			}
        		}
        	}else if (msg.what == 5)
        	{     
        		// The query string is the user name and password joined by '%'.
        		GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ, 
    					BroadcastType.I_InternetDevlist, 
    					GetuiApplication.UserName+"%"+GetuiApplication.PassWord);///////查询网络列表/////////////
    			UtilYF.Log(UtilYF.SeriousError, "BGDL", UtilYF.getLineInfo()+"-------------------");
        	}else if (msg.what == 6)
        	{
        		showdialog(R.string.result_Protocol_imited_operation,   //////未找到相关记录
    					R.string.adddevinfo6,R.string.adddevinfo7);
        	}else if (msg.what == 7)
        	{
        		showFLASEdialog(R.string.Failed_config,R.string.setonlininfo11,R.string.setonlininfo10);
        	}else if (msg.what == 8)
        	{
        		 tv_setmydev.setText(showinfo);
        	}else if (msg.what == 9)
        	{
              try{
                   showinfo=mContext.getResources().getString(R.string.remindinfo12);
        		   tv_setmydev.setText(showinfo);
              	}catch(Exception e){
              	}
        	}else if (msg.what == 10)
        	{    
        		// Reached 3 seconds after a non-360 registration succeeds.
        		setXML();
        	}else if (msg.what == 11)
        	{
        		try{
        		showinfo=mContext.getResources().getString(R.string.remindinfo13)+GxsUtil.SavedevID;
        		tv_setmydev.setText(showinfo);
        		}catch(Exception e){
        		}
        		
        	}else if (msg.what == 12)
        	{
        		try{
        			showinfo=mContext.getResources().getString(R.string.remindinfo14);
        			tv_setmydev.setText(showinfo);
        		}catch(Exception e){
        			
        		}
        	}else if (msg.what == 13)
        	{    //Database operation failure。数据库操作失败。
        		showFLASEdialog(R.string.Failed_config,R.string.result_Database_operation_failure,R.string.showfailureinfo3);
        	}
        };
      };
      
      
    ////////退出到配置界面提示信息///////////////////
    private void showFLASEdialog(int msg1,int msg2,int msg3){
		// A non-cancelable retry-or-exit dialog. Retry sends "led" for models 503 and 603 and
		// "wifi" for the rest; exit sends "back". The "no_this_wifi" broadcast at the end goes out
		// as soon as the dialog is shown, before any button is pressed.
		new AlertDialog(mContext).builder().setTitle(mContext.getResources().getString(msg1))
		.setMsg(mContext.getResources().getString(msg2))
		.setMsg2(mContext.getResources().getString(msg3))
		.setCancelable(false)
		.setPositiveButton(mContext.getResources().getString(R.string.re_add),    //重新配置
		new View.OnClickListener(){
			@Override    
			public void onClick(View v){
				if(GetuiApplication.whichTypechoose.equals("503")||GetuiApplication.whichTypechoose.equals("603")){
				/////////重新返回到Led指示灯快闪方案选择界面//////////////////////////////////////////////////////////////////////////////////////////////		
				GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, 
			               BroadcastType.I_AddDevFragment, "led");
				}else{
				/////////重新返回到wifi列表界面////////////////////////////////////////////////////////////////////////////////////////////////	
				GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, 
	                       BroadcastType.I_AddDevFragment, "wifi");
				}
			}
		}).setNegativeButton(mContext.getResources().getString(R.string.app_exit_user), new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				//////////退出查询界面///////////
				GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, 
			               BroadcastType.I_AddDevFragment, "back");
			}
	}).show();		    	
	///////////通知上层：可能连接的不是正在添加的设备Wi-Fi
	GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, 
               BroadcastType.I_AddDevFragment, "no_this_wifi");
}
    
    
      
    ////////提示信息///////////////////
  private void showdialog(int msg1,String msg2,int msg3){    	
		// The same one-button dialog as the int version, except the body text arrives already
		// built, which lets message 2 append the device ID.
		new AlertDialog(mContext).builder().setTitle(mContext.getResources().getString(msg1))
		.setMsg(msg2)
		.setMsg2(mContext.getResources().getString(msg3))
		.setCancelable(false)
		.setNegativeButton(mContext.getResources().getString(R.string.sure), new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			//////////退出查询界面///////////
			GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, 
		               BroadcastType.I_AddDevFragment, "back");
		}
	}).show();	    
}
  
  
  
    ////////360配置时序列刷新///////////
    //////////每秒一次倒计时/////////////
     Runnable runnable = new Runnable(){
        // The 360 tick. While recLen is positive it decrements, reposts, checks setids until one
        // matches, posts message 4 at 100, and turns a set checkonlineflag into messages 5 and 1.
        // Message 1 writes -1 before the next tick, posted one second later, runs, so that tick
        // ends the loop. At 0 it posts failure message 0 and stops; starting from 120, this
        // happens on the 121st tick.
        @Override
        @SuppressWarnings("static-access")
		public void run() {        	
        	// The tick returns without reposting, so OUT_FLAG set to 1 ends the loop for good.
        	if(GetuiApplication.OUT_FLAG == 1)
            return;
            if(recLen>0){
            recLen--;
            tv_countlent.setText(""+recLen);
            handler.postDelayed(this,1000);
            if(!check_identifying_codeflag){      //如果验证码没匹配到，继续
                checkisOK();
            }
            if(recLen==100){
            	handler.sendEmptyMessage(4);
            }
            ToastUtil.gxsLog("add", "发现设备结果="+checkonlineflag);
            ToastUtil.gxsLog("add", "当前添加的设备id="+GxsUtil.SavedevID+" 是否在线："+GxsUtil.isOnline(GxsUtil.SavedevID));
        	if(checkonlineflag){   //发现设备，验证码一致结束动画	
        	  if(handler!=null){
        		handler.sendEmptyMessage(5);
        		// Cleared so success is reported only once; message 1 then stops the countdown.
        		checkonlineflag=false;
        		ToastUtil.gxsLog("add", "360至此配置成功");
        		handler.sendEmptyMessage(1);
        	  }
        	}else{
            ToastUtil.gxsLog("add", "倒计时="+recLen);
        	}
            }else if(recLen==0){
            	if(handler!=null){
            	handler.sendEmptyMessage(0);   //回调时间到，配置失败
            }
            }else if(recLen==-1){ 
           
            } 
   }
    };
    
    
    
      /////////X03方案刷新///////////
    //////////1分钟/////////////
     Runnable runnableX03 = new Runnable(){
        // A plain countdown for an x03 add that is waiting for isAddx03ok. Reaching 0 posts
        // failure 7 and stops. A -1 written by a callback or by the success message ends it
        // silently.
        @Override
        @SuppressWarnings("static-access")
        public void run() {   	
        	if(GetuiApplication.OUT_FLAG == 1)
            return;
            if(recLen>0){
            recLen--;
            tv_countlent.setText(""+recLen);
            handler.postDelayed(this,1000);
            ToastUtil.gxsLog("add", "单纯倒计时="+recLen);
            }else if(recLen==0){
            	if(handler!=null){
            		handler.sendEmptyMessage(7);   //回调时间到，配置失败
                }
            }else if(recLen==-1){    
            }           
        }
   };
   
   
   
   /////////X03方案刷新，未找到设备时继续查询///////////
   //////////1分钟/////////////
    Runnable runnableX03_NOONE = new Runnable(){
       // The retry loop used while no new x03 device is on the LAN. Each tick decrements, reposts,
       // then calls finddata2 unless checkonlineflag is set, so a device that appears within the
       // window is picked up. finddata2 removes this runnable when it finds something; otherwise
       // the count reaches 0 and failure 7 is posted.
       @Override
       @SuppressWarnings("static-access")
       public void run() {   	
       	if(GetuiApplication.OUT_FLAG == 1)
           return;
           if(recLen>0){
           recLen--;
           tv_countlent.setText(""+recLen);
           handler.postDelayed(this,1000);
           if(!checkonlineflag){//////查询是否还有新设备。
           finddata2(true);
           ToastUtil.gxsLog("add", "检查X03一次");
           }
           ToastUtil.gxsLog("add", "倒计时="+recLen);
           
           }else if(recLen==0){
           	if(handler!=null){
           		 ToastUtil.gxsLog("add", "时间到");
           		handler.sendEmptyMessage(7);   //回调时间到，配置失败
               }
           }else if(recLen==-1){    
        	   ToastUtil.gxsLog("add", "停止倒数线程");
           }           
       }
  };
    
    
	/**
	 * A linear search by device ID. A null list counts as not found, and SaveID must be non-null
	 * because equals is called on it.
	 */
	private boolean ishavethisID(List<DevListInfo> list,String SaveID){
		if(list == null){
		return false;
		}
		int j;
		for(j=0;j<list.size();j++){
		   if(SaveID.equals(list.get(j).getDevID())){
			   return true;
			   }
		}
		return false;
		}
	
	
	/**
	 * The same search against the internet device list buffer from GxsUtil; a null buffer counts
	 * as not found.
	 */
	private boolean ishavethisID(String SaveID){
		   CopyOnWriteArrayList<DevListInfo> InternetDevlistInfos = new CopyOnWriteArrayList<DevListInfo>();			
		   InternetDevlistInfos = GxsUtil.GETinternetDeviceListBUF();
		if(InternetDevlistInfos == null){
		return false;
		}
		int j;
		for(j=0;j<InternetDevlistInfos.size();j++){
		   if(SaveID.equals(InternetDevlistInfos.get(j).getDevID())){
			   return true;
			   }
		}
		return false;
		}
	
	
    /**
     * Candidates from the latest LAN scan, rebuilt by finddata and finddata2 and handed to the
     * pick dialog. Each entry's name equals its ID, and the item click relies on this.
     */
    List<HardWarechooseDevInfo> devidlist = new ArrayList<HardWarechooseDevInfo>();  //新设备集合	
	
	
	/**
	 * Walks the LAN list and stops at the first device whose setid equals the code the app sent
	 * while configuring. A match sets check_identifying_codeflag, so the 360 tick stops calling
	 * here. When the saved list is null, only that flag is set.
	 */
	private void checkisOK() {
		 int j;		
		 if(LanDeviceList.getViewDeviceListLength()>0){
		ToastUtil.gxsLog("add", "收到内网设备刷新列表size="+LanDeviceList.getViewDeviceListLength());
		for(j=0;j<LanDeviceList.getViewDeviceListLength();j++){
			if(LanDeviceList.getViewDeviceListNode(j) != null){
		    // SavedevID is overwritten with each visited ID, so after a match it holds the matched
		    // device's ID.
		    GxsUtil.SavedevID=LanDeviceList.getViewDeviceListNode(j).getDevID();
			ToastUtil.gxsLog("add", "设备的验证码是"+LanDeviceList.getViewDeviceListNode(j).getSetid());
			ToastUtil.gxsLog("add", "收到内网设备="+GxsUtil.SavedevID+"手机app验证码是"+GetuiApplication.CONNETING_WIFI_SETID);
			 // getSetid must return non-null here, since equals is called on it.
			 if(LanDeviceList.getViewDeviceListNode(j).getSetid().equals(GetuiApplication.CONNETING_WIFI_SETID)){
			    check_identifying_codeflag=true;			    
			    ToastUtil.gxsLog("add", "验证码匹配成功");
			    
			   if(GxsUtil.SAVEDevlistInfos!=null){
			    // An empty saved list means the device is new: the status text is shown through
			    // message 8 and the parent gets "add_dev". A device in neither list also gets
			    // "add_dev", but without that text.
			    if(GxsUtil.SAVEDevlistInfos.size()==0){
			    	ToastUtil.gxsLog("add", "此列表为空，设备是新设备"+GxsUtil.SavedevID);
			    	showinfo=mContext.getResources().getString(R.string.remindinfo10)+GxsUtil.SavedevID+mContext.getResources().getString(R.string.remindinfo15);
			    	handler.sendEmptyMessage(8);
			    	GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, 
							               BroadcastType.I_AddDevFragment, "add_dev");
			    }else{
				    if(!ishavethisID(GxsUtil.SAVEDevlistInfos, GxsUtil.SavedevID)&&!ishavethisID(GxsUtil.SavedevID)){
				        ToastUtil.gxsLog("add", "此设备是新设备"+GxsUtil.SavedevID);
				        GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, 
					               BroadcastType.I_AddDevFragment, "add_dev");
				       }else{	
				    	   ToastUtil.gxsLog("add", "此设备已经被添加到账号上"+GxsUtil.SavedevID);
				    	   // A device already on the account counts as found; the next 360 tick
				    	   // reports it as success.
				    	   checkonlineflag=true;
					       }
			    	}
				   }				    
				return;
			    }    
			}
		 }
	  }
	}
	
	
	////////选择新设备提示/////
	private void showpickDialog(boolean isfirst) {
		// With isfirst true a new dialog is built and shown; with false only the list in the
		// existing dialog is refreshed, so a false call needs an earlier true call.
		if(isfirst){
		pickDialog=new PickDialog(mContext,getString(R.string.setonlininfo12),new PickDialogListener() {
						@Override
						public void onListItemLongClick(int position, String name) {						
						}
						@Override
						public void onListItemClick(int position, String name) {
						  // The clicked name is the device ID, because the scans store the ID as
						  // the name. Picking starts runnableX03 from the current recLen and asks
						  // the parent to add the device.
						  GxsUtil.SavedevID=name;
						  ToastUtil.gxsLog("add", "选择了新设备"+GxsUtil.SavedevID);
						  showinfo=mContext.getResources().getString(R.string.remindinfo10)+GxsUtil.SavedevID;
						  handler.sendEmptyMessage(11);
						  Btn_adddev_showdev.setVisibility(View.INVISIBLE);
						  handler.postDelayed(runnableX03, 1000);
						  GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, 
					               BroadcastType.I_AddDevFragment, "add_axx03_dev");
						}
						@Override
						public void onRightBtnClick() {
							// Rescans without rebuilding the dialog. A single result now goes
							// straight to adding, and no result starts the retry loop.
							finddata(false);  //继续搜索
							ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo16));
						}
						@Override
						public void onLeftBtnClick() {
							// The left button only updates the status line through message 12.
							handler.sendEmptyMessage(12);
						}
						@Override
						public void onCancel() {									
							
						}
					});
			pickDialog.show();
		}					
		pickDialog.initListViewDEVIDData(
		mContext,devidlist);  // 设置列表数据
	}
	
	
	/**
	 * Fills a ChangDeviceMode for SavedevID, stores it in GlobalArea, then asks for the switch to
	 * 360 mode. The port is set only when the LAN list is non-empty, and the addresses only when
	 * the LAN entry for the ID also exists. The final broadcast sits outside the try, so it goes
	 * out even if building the configuration threw.
	 */
	private void setXML() {
		try{
		ChangDeviceMode mChangDeviceMode = new ChangDeviceMode();
		if(LanDeviceList.getViewDeviceListLength() == 0){				
		}else{          
			int localport = GxsUtil.get_signalling_Local_Port(GxsUtil.SavedevID);
			mChangDeviceMode.setMsgPort(localport);
			ToastUtil.gxsLog("add", "setMsgPort="+localport);
		
		 DevListInfo singleDevListInfo = GxsUtil.get_OneLanDevinfo(GxsUtil.SavedevID);
		  if (singleDevListInfo != null) {
			mChangDeviceMode.setLocalIp(singleDevListInfo.getIp());
		    mChangDeviceMode.setTransIP(singleDevListInfo.getP2pIp());
			mChangDeviceMode.setTransport(singleDevListInfo.getP2pPort());
			ToastUtil.gxsLog("add", "LocalIp="+singleDevListInfo.getIp());
			ToastUtil.gxsLog("add", "TransIP="+singleDevListInfo.getP2pIp());
			ToastUtil.gxsLog("add", "Transport="+(int) singleDevListInfo.getP2pPort());
		  }else{
			ToastUtil.gxsLog("add", "未找到该内网设备的信息");
		 }			
		}
     	mChangDeviceMode.setDevID(GxsUtil.SavedevID);
		mChangDeviceMode.setEnablewifi(true);
		mChangDeviceMode.setIs360(true);
		mChangDeviceMode.setMode(0);				
		mChangDeviceMode.setOfUser(GetuiApplication.UserName);
		mChangDeviceMode.setPassword(GetuiApplication.PassWord);
		int Securitytype = 1;				
		  // Maps the Wi-Fi cipher code: 1 gives 0, 2 gives 2, and 3 or any other value gives 1.
		  if(GetuiApplication.CONNETING_WIFICIPHER==1){
		    Securitytype=0;
		  }else if(GetuiApplication.CONNETING_WIFICIPHER==2){
		    Securitytype=2;
		  }else if(GetuiApplication.CONNETING_WIFICIPHER==3){
		    Securitytype=1;
		   }
				
		mChangDeviceMode.setSecuritytype(Securitytype);				
		mChangDeviceMode.setSsid(GetuiApplication.CONNETING_WIFI_SSID);
		mChangDeviceMode.setUser(GetuiApplication.UserName);   
		mChangDeviceMode.setWifiPassword(GetuiApplication.CONNETING_WIFI_PASSWORD);
		GlobalArea.setChangDeviceMode(mChangDeviceMode);	
		
		ToastUtil.gxsLog("add", "setDevID="+GxsUtil.SavedevID);
		ToastUtil.gxsLog("add", "setEnablewifi=true");
		ToastUtil.gxsLog("add", "setIs360=true");
		ToastUtil.gxsLog("add", "setMode=0");
		ToastUtil.gxsLog("add", "OfUser="+GetuiApplication.UserName);
		ToastUtil.gxsLog("add", "Securitytype="+Securitytype);
		ToastUtil.gxsLog("add", "setSsid="+GetuiApplication.CONNETING_WIFI_SSID);
		ToastUtil.gxsLog("add", "setUser="+GetuiApplication.UserName);
		ToastUtil.gxsLog("add", "setWifiPassword=***");
		 }catch(Exception e){
		 }
		GetuiApplication.sendbroadcast(BroadcastType.B_ChangeTo360Device_REQ, 
	               BroadcastType.I_ChangeTo360Device, ""); 
	}

	@Override
	public void isAddDeviceOK(boolean isok, String dataid) {
		// Registration result. On success the device is marked as found. Model 360 only updates
		// the status text, and its tick then reports success. Other models record that the server
		// holds the ID, schedule setXML through message 10 after 3 seconds, and refresh the
		// internet list. On failure the countdown stops and dialog 7 is shown.
		if(isok){
			checkonlineflag=true;
			ToastUtil.gxsLog("add", "收到回调成功注册服务器"+GxsUtil.SavedevID);
			if(GetuiApplication.whichTypechoose.equals("360")){
			handler.sendEmptyMessage(3);
			}else{
			GetuiApplication.registerserverflag=true;	
			handler.sendEmptyMessageDelayed(10, 3000);  ////////3秒后写入设备配置/////
			if(handler!=null){
			handler.sendEmptyMessage(5);
			}
			}
        }else{
        	///////收到回调，注册服务器失败//////////////////
        	recLen=-1;
        	ToastUtil.gxsLog("add", "收到回调注册服务器失败");
        	handler.sendEmptyMessage(7);
        }
	}

	@Override
	public void isAddDevicefalse(String id, String result) {
			// A failure result with a text reason, and the countdown is stopped first in every
			// case. The reason is compared with the localized resource strings, so only an exact
			// match selects dialog 2 (protocol limited), 6 (no record) or 13 (database failure).
			// Anything else, including null, gives 0 for 360 and 7 for other models.
			recLen=-1;
			resultString=result;
			ToastUtil.gxsLog("add", "收到回调。注册服务器配置失败"+GxsUtil.SavedevID+result);
		if(resultString!=null){
			if(resultString.equals(mContext.getResources().getString(R.string.result_Protocol_imited_operation))){   //协议限制操作
				handler.sendEmptyMessage(2);
				return;
			}else if(resultString.equals(mContext.getResources().getString(R.string.result_Didnot_find_relevant_record))){   //Didnot find relevant record。 未找到相关记录。
				handler.sendEmptyMessage(6);
				return;
			}else if(resultString.equals(mContext.getResources().getString(R.string.result_Database_operation_failure))){   //Database operation failure。数据库操作失败。
				handler.sendEmptyMessage(13);
				return;
			}
		}
		//////收到回调。配置失败/////
		if(GetuiApplication.whichTypechoose.equals("360")){
			handler.sendEmptyMessage(0);
		}else{
			handler.sendEmptyMessage(7);
		}	
	}

	@Override
	public void isAddx03ok(String dataid,String result) {
		// Result of an x03 add, read by position through getSubString: field 1 "YES" means
		// success, and field 3 carries a code or reason. dataid must be non-null.
		ToastUtil.gxsLog("add", "收到X03的回调="+result);
		// An ID that differs from SavedevID belongs to an earlier attempt and is reported as
		// failure 7.
		if(dataid.equals(GxsUtil.SavedevID)){   //////收到回调，设备是当前正在添加的设备
			recLen=-1;
			if(GetuiApplication.getSubString(result, 1).equals("YES")){        ///配置成功
				// A success with code -105 still succeeds; it only shows a toast first.
				if(GetuiApplication.getSubString(result, 3).equals("-105")){
				  ToastUtil.toast(mContext,mContext.getResources().getString(R.string.remindinfo17));
				}
				handler.sendEmptyMessage(1);
				handler.sendEmptyMessage(5);
				
			}else{    ////配置失败
				
				//如果添加失败，需要向自己的服务器删除此设备ID//////////
				GetuiApplication.sendbroadcast(BroadcastType.B_FromUserDelDev_REQ, 
				               BroadcastType.I_FromUserDelDev, 
				               PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username")+"%"+
				               PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password")+"%"+
				               GxsUtil.SavedevID);  ///////删除服务器设备ID////////////				
			/////////////////配置失败原因////////////////////////////////////////////
			    resultString=GetuiApplication.getSubString(result, 3);
			  // On failure the server-side record has already been deleted (login name, password
			  // and ID joined by '%'). Field 3 then selects dialog 2 or 6; any other reason gives
			  // dialog 7 plus a list refresh.
			  if(resultString!=null){
				  if(resultString.equals(mContext.getResources().getString(R.string.result_Protocol_imited_operation))){   //协议限制操作
						handler.sendEmptyMessage(2);
						return;
					}else if(resultString.equals(mContext.getResources().getString(R.string.result_Didnot_find_relevant_record))){   //Didnot find relevant record。 未找到相关记录。
						handler.sendEmptyMessage(6);
						return;
					}
				  }
				ToastUtil.gxsLog("add", "收到回调isAddx03ok。配置失败"+result);
				handler.sendEmptyMessage(7);
				handler.sendEmptyMessage(5);
			    }
			}else{   ///之前的设置的设备回调////////////////////
				recLen=-1;
				handler.sendEmptyMessage(7);
				ToastUtil.gxsLog("add", "收到回调。配置失败"+GxsUtil.SavedevID+"--"+dataid);
			}		
	}
}
