/*
 * Turns an open or close request for a smart-home zone into device commands and messages for the
 * caller's Handler. doSmartAction branches on the zone type from GxsUtil.getZoneType. Curtain,
 * window and socket types send a command through GxsAppUtil.getHWcorrectinfos at once, post the
 * action code, and schedule a delayed message with what 10. Lock types instead open a password
 * dialog built by getDecorViewDialog, and confirming it sends the commands. The static dialogs and
 * GetuiApplication.issetflag are shared: doSmartAction sets the flag, and the cancel paths or
 * showinfo clear it.
 */
package com.sellavio.smarthome;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.DialogWidget;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.adapter.PayPasswordView;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;

import java.lang.reflect.Method;

public class SmartActionUtil {
	/**
	 * Holds the password dialog for the latest lock request. The listeners read this field when
	 * they run, so a newer request replaces the dialog that an older listener dismisses.
	 */
	public static DialogWidget mDialogWidget ;
	  /**
	   * Progress dialog that only the type-1 lock open path shows after confirmation; showinfo
	   * dismisses it and sets it back to null.
	   */
	  public static Dialog myDialog;
	   
	/**
	 * Puts ZoneID and Action in a Bundle under the keys "ZoneID" and "ACTION" and sends it with
	 * the given what code. Pending messages with the same what are removed first, so only the
	 * newest action for that code stays queued.
	 */
	public static void sendmsg(Handler handler,int what,String ZoneID,String Action){
	   		Message msg=handler.obtainMessage();
	   		Bundle b = new Bundle();
	   		  
	   		  b.putString("ZoneID", ZoneID);
	   		b.putString("ACTION", Action);
	   		  msg.setData(b);
	   		msg.what = what;  
	   		ToastUtil.gxsLog("7777", "主动的一消息zid="+ZoneID+" ACTION="+Action);
	   		handler.removeMessages(what);
	   	    handler.sendMessage(msg);
	   }

/**
 * Works like sendmsg but also adds the int "position" to the Bundle, with the same removal of
 * earlier messages that share this what.
 */
public static void sendlightmsg(Handler handler,int what,String ZoneID,String Action,int position){
	Message msg=handler.obtainMessage();
	Bundle b = new Bundle();

	b.putString("ZoneID", ZoneID);
	b.putString("ACTION", Action);
	b.putInt("position", position);
	msg.setData(b);
	msg.what = what;  
	ToastUtil.gxsLog("7777", "主动的一消息zid="+ZoneID+" ACTION="+Action);
	handler.removeMessages(what);
	handler.sendMessage(msg);
}


	/**
	 * Action is compared only against "OPEN" and "CLOSE". Zone types other than 22, 26, 24, 15, 17
	 * and 27 send nothing but still set issetflag at the end.
	 */
	public static void doSmartAction(final Context mContext, final String DEVID, final String ZoneID,
			 String Action,int SwitchType,final Handler	handler,final int what){
		// The type must be non-null, because each branch calls equals on it.
		String ZoneIDtype=GxsUtil.getZoneType(ZoneID);
			  //重置查询标记位
		        GetuiApplication.isgetalldataflag=false;
		        	
		        // Type 22 sends WD_01A_OPT with an OPT element: OPEN maps to the code CLOPEN and
		        // CLOSE maps to CLCLOSE. The Handler gets that code first, and the delayed what 10
		        // after 30000 ms is queued whichever action ran.
		        if(ZoneIDtype.equals("22")){//窗帘
							if(Action.equals("OPEN")){
								ToastUtil.gxsLog("7777", "窗帘控制器发送开启指令xxxxxxxxxxxxxxxxxxxxxxxxx");
								GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "WD_01A_OPT",
										"<OPT VAL=\"OPEN\" />", "CLOPEN", 0, 0, 0, 0, BroadcastType.B_ControlDetector_REQ,
										BroadcastType.I_ControlDetector);
								
								sendmsg(handler, what, ZoneID, "CLOPEN");
									
							}else if(Action.equals("CLOSE")){
								ToastUtil.gxsLog("7777", "窗帘控制器发送关闭指令xxxxxxxxxxxxssssssssssssssssxxxx");
								GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "WD_01A_OPT", "<OPT VAL=\"CLOSE\" />",
										 "CLCLOSE", 0, 0, 0, 0, BroadcastType.B_ControlDetector_REQ,
											BroadcastType.I_ControlDetector);
								sendmsg(handler, what, ZoneID, "CLCLOSE");
								}
							int time=30000;
							handler.sendEmptyMessageDelayed(10, time);//30秒超时检测
        }else if(ZoneIDtype.equals("26")){//电动窗
        			if(Action.equals("OPEN")){
						ToastUtil.gxsLog("7777", "窗帘控制器发送开启指令xxxxxxxxxxxxxxxxxxxxxxxxx");
						GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "WD_02A_OPT", "<OPT VAL=\"UP\" />",
								 "CLUP", 0, 0, 0, 0, BroadcastType.B_ControlDetector_REQ,
						BroadcastType.I_ControlDetector);
						sendmsg(handler, what, ZoneID, "CLUP");
					}else if(Action.equals("CLOSE")){
						ToastUtil.gxsLog("7777", "窗帘控制器发送关闭指令xxxxxxxxxxxxssssssssssssssssxxxx");
						GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "WD_02A_OPT", "<OPT VAL=\"DOWN\" />",
								 "CLDOWN", 0, 0, 0, 0, BroadcastType.B_ControlDetector_REQ,
						BroadcastType.I_ControlDetector);
						sendmsg(handler, what, ZoneID, "CLDOWN");
					}
			int time=30000;
			handler.sendEmptyMessageDelayed(10, time);	
        }else if (ZoneIDtype.equals("24")) {//门禁
			if (Action.equals("OPEN")) {
				ToastUtil.gxsLog("7777", "门禁主机发送开启指令");
				GetuiApplication.lockcorrect_DEVID = DEVID;
				GetuiApplication.lockcorrect_ZID = ZoneID;
				GetuiApplication.lockcorrect_ZoneName = GxsAppUtil.findAlarmAccName(mContext, DEVID, ZoneID); 
				mDialogWidget = new DialogWidget(mContext, getDecorViewDialog(
						mContext,"OPEN",GetuiApplication.lockcorrect_ZoneName, DEVID, ZoneID,2,"MLOCKOPEN",handler,what));
				mDialogWidget.show();
			}else if (Action.equals("CLOSE")) {
				ToastUtil.gxsLog("7777", "门禁主机发送关闭指令");
				GetuiApplication.lockcorrect_DEVID = DEVID;
				GetuiApplication.lockcorrect_ZID = ZoneID;
				GetuiApplication.lockcorrect_ZoneName = GxsAppUtil.findAlarmAccName(mContext, DEVID, ZoneID); 
				mDialogWidget = new DialogWidget(mContext, getDecorViewDialog(
						mContext,"CLOSE",GetuiApplication.lockcorrect_ZoneName, DEVID, ZoneID,2,"MLOCKCLOSE",handler,what));
				mDialogWidget.show();
		
			}
			//对话框取消时刷新数据并复位标记位
			mDialogWidget.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					//发广播获取数据
					GetuiApplication.sendbroadcast(
							BroadcastType.B_GetAllSmartDeviceInfo_REQ,
							BroadcastType.I_GetAllSmartDeviceInfo, "");
			    	GetuiApplication.issetflag=false;
				}
			});
			
		}else if (ZoneIDtype.equals("15")) {//智能插座

			if (Action.equals("OPEN")) {
				ToastUtil.gxsLog("7777", "智能插座发送开启指令");
				GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "KG_OPT","<OPT VAL=\"OPEN\" />", "CZOPEN",
									0, 0, 0, 0, BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
					sendmsg(handler, what, ZoneID, "CZOPEN");
				}else if (Action.equals("CLOSE")) {
					ToastUtil.gxsLog("7777", "智能插座发送关闭指令");
					GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "KG_OPT",
							"<OPT VAL=\"CLOSE\" />", "CZCLOSE", 0, 0, 0, 0,
							BroadcastType.B_ControlDetector_REQ,
							BroadcastType.I_ControlDetector);
					sendmsg(handler, what, ZoneID, "CZCLOSE");
				}
			        //超时检测
			        int time=30000;
					handler.sendEmptyMessageDelayed(10, time);
		}else if (ZoneIDtype.equals("17")||ZoneIDtype.equals("27")) {
			if (Action.equals("OPEN")) {
				ToastUtil.gxsLog("7777", "智能锁发送开启指令");

					GetuiApplication.lockcorrect_DEVID = DEVID;
					GetuiApplication.lockcorrect_ZID = ZoneID;
					GetuiApplication.lockcorrect_ZoneName = GxsAppUtil.findAlarmAccName(mContext, DEVID, ZoneID); 
					mDialogWidget = new DialogWidget(mContext, getDecorViewDialog(
							mContext,"OPEN",GetuiApplication.lockcorrect_ZoneName, DEVID, ZoneID,1,"LOCKOPEN",handler,what));
					mDialogWidget.show();
			}else if (Action.equals("CLOSE")) {
				ToastUtil.gxsLog("7777", "智能锁发送开启指令");
				
					GetuiApplication.lockcorrect_DEVID = DEVID;
					GetuiApplication.lockcorrect_ZID = ZoneID;
					GetuiApplication.lockcorrect_ZoneName = GxsAppUtil.findAlarmAccName(mContext, DEVID, ZoneID); 
					mDialogWidget = new DialogWidget(mContext, getDecorViewDialog(
							mContext,"CLOSE",GetuiApplication.lockcorrect_ZoneName, DEVID, ZoneID,1,"LOCKCLOSE",handler,what));
					mDialogWidget.show();	
				}
			//对话框取消时刷新数据并复位标记位
						mDialogWidget.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								 //发广播获取数据
								GetuiApplication.sendbroadcast(
										BroadcastType.B_GetAllSmartDeviceInfo_REQ,
										BroadcastType.I_GetAllSmartDeviceInfo, "");
						    	GetuiApplication.issetflag=false;
							}
						});
		}
		// Set after every branch, including the lock branches where the dialog is still open and
		// nothing has been sent yet.
		GetuiApplication.issetflag=true;
	}

	/**
	 * Picks the label for the confirm button: "OPEN" gives onlineopen, and any other value gives
	 * onlineclose.
	 */
	private static String getbtnname(Context mContext,String type) {
		String btnname;
		if(type.equals("OPEN")){
			btnname = mContext.getResources().getString(R.string.onlineopen);
		}else {
			btnname = mContext.getResources().getString(R.string.onlineclose);
		}
		return btnname;
	}
	/**
	 * Builds the content view for the lock password dialog. Type 2 sends LK_01A_OPT with the
	 * password in the KEY attribute of the OPT element. Any other type sends KEY_OPEN or KEY_CLOSE
	 * with the password in a KEY element.
	 */
	private static View getDecorViewDialog(final Context mContext,final String actiontype,
			String CorrectZoneName,final String DEVID,final String ZoneID,final int type,
			final String ACTIONFLAG,final Handler	handler,final int what) {
		PayPasswordView view=new PayPasswordView(CorrectZoneName,
				getbtnname(mContext,actiontype),mContext, new PayPasswordView.OnPayListener() {
			// Guard kept per view: once it is set, further confirmations on the same view do
			// nothing, so repeated taps cannot send the commands twice.
			private boolean onlyonceflag = false;
			@Override
			public void onSurePay(String password) {

				if (onlyonceflag == false) {
					onlyonceflag = true;
					try {
						// Before the lock command, a KEY_CLEAR state request is sent, with a mask
						// value chosen by type.
						if(type==2){
							GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "",
									"","KEY_CLEAR", 0x3FFFE000, 0, 0,
									0, BroadcastType.B_GetSmartDeviceState_REQ,
									BroadcastType.I_GetSmartDeviceState);
						}else {
							GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "",
								"","KEY_CLEAR", 0x1F800000, 0, 0,
							0, BroadcastType.B_GetSmartDeviceState_REQ,
							BroadcastType.I_GetSmartDeviceState);
						}
					// Only "OPEN" takes the open path; any other actiontype sends the close
					// commands.
					if (actiontype.equals("OPEN")) {
						//发送远程开锁广播 
						ToastUtil.gxsLog("666", "发送远程开锁广播");
						
						if(type==2){
							GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "LK_01A_OPT",
									"<OPT VAL=\"OPEN\"  KEY=\""+password+"\" />", ACTIONFLAG,0 , 0, 0, 0,
									BroadcastType.B_ControlDetector_REQ,
									BroadcastType.I_ControlDetector);
							mContext.getResources().getString(R.string.mlockinfo11);
							
						}else {
							GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "KEY_OPEN",
								"<KEY VAL=\""+password+"\" />", ACTIONFLAG,0 , 0, 0, 0,
								BroadcastType.B_ControlDetector_REQ,
								BroadcastType.I_ControlDetector);
					//弹出等待结果提示框
						String logString = mContext.getResources().getString(R.string.openclockinfo11);
						// Only the type-1 open path shows this progress dialog and schedules what
						// 9 after 30000 ms; showinfo later dismisses the dialog.
						myDialog = MyProgressDialog.show(mContext, logString, false, false);
						int time=30000;//30秒自动取消，刷新界面
						handler.sendEmptyMessageDelayed(9, time);
						}
					// After the command is sent, the Handler receives ACTIONFLAG as the action
					// code through sendmsg.
					sendmsg(handler, what, ZoneID, ACTIONFLAG);
					} else {
						//发送远程关锁广播
						ToastUtil.gxsLog("666", "发送远程关锁广播");
						
						if(type==2){
							GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "LK_01A_OPT",
									"<OPT VAL=\"CLOSE\"  KEY=\""+password+"\" />", ACTIONFLAG,0 , 0, 0, 0,
									BroadcastType.B_ControlDetector_REQ,
									BroadcastType.I_ControlDetector);
						}else {
							GxsAppUtil.getHWcorrectinfos(mContext, DEVID, ZoneID, "KEY_CLOSE",
								"<KEY VAL=\""+password+"\" />", ACTIONFLAG,0 , 0, 0, 0,
								BroadcastType.B_ControlDetector_REQ,
								BroadcastType.I_ControlDetector);
						}
					sendmsg(handler, what, ZoneID, ACTIONFLAG);				
					mContext.getResources().getString(R.string.mlockinfo12);
					}
						//关闭密码对话框
					
					mDialogWidget.dismiss();
					
					} catch (Exception e) {
						
					}
				}
				}
				
			// Cancelling requests a full device-info refresh, dismisses whatever dialog
			// mDialogWidget holds, and clears issetflag.
			@Override
			public void onCancelPay() {
				//发广播获取数据
				GetuiApplication.sendbroadcast(
						BroadcastType.B_GetAllSmartDeviceInfo_REQ,
						BroadcastType.I_GetAllSmartDeviceInfo, "");
				mDialogWidget.dismiss();
		    	GetuiApplication.issetflag=false;
			}
		},isMFlyme(),type);

		return view.getView();
	}

	 //判断是否为带SmartBar的魅族手机
    public static boolean isMFlyme(){    	
        try {
            // Returns true only when Build declares a public method named hasSmartBar. Otherwise
            // getMethod throws, the catch swallows it, and the method returns false; the method
            // itself is never invoked.
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {
        }
        return false;
    }
    /**
     * Shows the result dialog for a lock action. Types 1 to 4 each pick a title and message pair,
     * and any other type shows no dialog.
     */
    public static void showinfo(Context mContext,int type) {

		//将加载提示框等隐藏
		if (myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
			// Clearing the field means a later call skips the dismiss step rather than touching a
			// finished dialog.
			myDialog = null;
		}

		if (mContext != null) {
			switch(type){
			case 1:
				new AlertDialog(mContext).builder().setTitleSize(2,20).
				setTitel_Margin(20, 10, 20, 15)
				.setTitle(mContext.getResources().getString(R.string.onlinelockinfo1))
				.setMsg(mContext.getResources().getString(R.string.onlinelockinfo2))
				.setCancelable(false).setNegativeButton(mContext.getResources().getString(R.string.sure),			
				  new View.OnClickListener() {
	                    @Override
	                    public void onClick(View v) {}}).show();
				break;
			case 2:
				ToastUtil.gxsLog("666", "提示密码正确，开锁成功");
				new AlertDialog(mContext).builder().setTitleSize(2,20).
				setTitel_Margin(20, 10, 20, 15)
				.setTitle(mContext.getResources().getString(R.string.openclockinfo1))
				.setMsg(mContext.getResources().getString(R.string.openclockinfo2))
				.setCancelable(false).setNegativeButton(mContext.getResources().getString(R.string.sure),			
				 new View.OnClickListener() {
	                    @Override
	                    public void onClick(View v) {}}).show();
				break;
			case 3:
				ToastUtil.gxsLog("666", "提示密码正确，关锁成功");
				new AlertDialog(mContext).builder().setTitleSize(2,20).
				setTitel_Margin(20, 10, 20, 15)
				.setTitle(mContext.getResources().getString(R.string.openclockinfo3))
				.setMsg(mContext.getResources().getString(R.string.openclockinfo4))
				.setCancelable(false).setNegativeButton(mContext.getResources().getString(R.string.sure),			

				 new View.OnClickListener() {
	                    @Override
	                    public void onClick(View v) {}}).show();
				break;
			case 4:
				new AlertDialog(mContext).builder().setTitleSize(2,20).
				setTitel_Margin(20, 10, 20, 15)
				.setTitle(mContext.getResources().getString(R.string.openclockinfo5))
				.setMsg(mContext.getResources().getString(R.string.openclockinfo6))
				.setCancelable(false).setNegativeButton(mContext.getResources().getString(R.string.sure),			
				 new View.OnClickListener() {
	                    @Override
	                    public void onClick(View v) {}}).show();
				 ToastUtil.gxsLog("666", "提示关锁已发送，可能需要0-20分钟");
				break;
			}
				  // The reset and the refresh broadcast run after the switch, so they also happen
				  // for unknown types; with a null mContext only the progress dialog is closed.
				  GetuiApplication.issetflag=false;
					//发广播获取数据
					GetuiApplication.sendbroadcast(
							BroadcastType.B_GetAllSmartDeviceInfo_REQ,
							BroadcastType.I_GetAllSmartDeviceInfo, "");
			  }
	}
}
