/*
 * Shows the settings screen for the device whose ID arrives in the intent. onCreate picks one of
 * two layouts: a list of rows when the type is 23 or the ID starts with "25", or otherwise a frame
 * that swaps a basic and an advanced settings fragment. Both paths first copy the device's
 * connection data into the shared GetuiApplication.gxsinternet, which later requests read.
 * Unbinding a zone and deleting the device go out as broadcasts, and the replies come back through
 * a receiver registered in onResume. A Handler keyed by message codes manages progress dialogs and
 * timeouts, and results update this screen's views, the fragments' public fields, or per-device
 * preferences stored under "dev_id_" plus the device ID.
 */
package com.sellavio.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvorix.lib360net.AcountRelation.DevPoliceServiceList;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.adapter.ActionSheetDialog;
import com.sellavio.adapter.ActionSheetDialog.OnSheetItemClickListener;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.addhardware.Binding_HardWare_Showing;
import com.sellavio.bean.ActivityCollector;
import com.sellavio.bean.AllDevType;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.ChangDeviceMode;
import com.sellavio.common.FileUtil;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.easysee360.R;
import com.sellavio.fragment.MoreAdvancedSettingFragment;
import com.sellavio.fragment.MorebasicsetupFragment;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.set.Modify_Address;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class MoreSettingFather extends FragmentActivity{
	private static final String TAG="MoreSettingFather";
	private TitleBarView mTitleBarView;
	private Context mContext;
	/**
	 * Taken from the shared static when the activity object is built, which happens before
	 * onCreate stores the ID from the intent, so onCreate assigns it again. The receiver and
	 * saveRuntimeSecretState key their lookups on this value.
	 */
	private String currentdevID=GetuiApplication.Choosed_DevID;
	//基本设置界面
	private FrameLayout fl_content;
	private MorebasicsetupFragment basicsetupFragment;
	/**
	 * Progress dialog shown by sendxml and deletedev. Each Handler message dismisses and clears it
	 * before doing anything else, and the delete reply for type 0x17 also dismisses it.
	 */
	private Dialog basicdialog;
	
	/**
	 * Rows of the set_elcgsm layout, bound in findView2 only; on the fragment layout they stay
	 * null.
	 */
	private RelativeLayout RL_devname,RL_hadbinding_dev,RL_relieve_bind,RL_seesaveinfo,RL_del_dev;
	private TextView tv_devname,tv_RL_ID,tv_hadbinding_dev;
	
	/**
	 * Set only on the fragment layout path; the init2 path leaves it null and never reads it.
	 */
	private FragmentManager fm;
	//高级设置界面
	private MoreAdvancedSettingFragment advancedSettingFragment;
	/**
	 * Handshake between two threads: the delete reply in the receiver sets it true, and the
	 * polling thread started by deletedev stops waiting once it reads true.
	 */
	private boolean deleteflag=false;
	private Dialog RELIEVEDialog;
	/**
	 * Zones of the bound device as loaded and trimmed by do_relieve_bind. Handler message 7 saves
	 * this same list once the device confirms the change.
	 */
	private ArrayList<SmartHomeDevInfo> mzonesinfoes;
	private ArrayList<InternetSetInfo> devList;
	private ArrayList<InternetSetInfo> list;
	private AlertDialog myalertDialog;
	/**
	 * An empty bindDEVID means no device is bound. The binding row and the unbind row both branch
	 * on this test.
	 */
	private String bindDEVname="";
	private String bindDEVID="";
	/**
	 * Action sheet shared by unbinding and deleting. Each builder dismisses the previous sheet
	 * first, so at most one of them is on screen.
	 */
	private ActionSheetDialog myDialog;
	/**
	 * Keeps onResume from registering the receiver a second time on later resumes; onDestroy
	 * unregisters it.
	 */
	private boolean receiverRegistered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = MoreSettingFather.this;
		// When gotowelcomeactivity returns true the activity finishes before any layout, view or
		// device state is set up, and onDestroy's unregister then fails inside its catch.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {
			// Added to ActivityCollector here and removed again in onDestroy.
			ActivityCollector.addActivity(this);
			Intent intent = getIntent();
			// The ID goes into the shared static so that getdata, setname, setbindingOK and the
			// receiver all read this device through GetuiApplication.Choosed_DevID.
			GetuiApplication.Choosed_DevID = intent.getStringExtra("getDecInfo");
			// 0xffff is the "not supplied" sentinel. Without the extra, the type comes from the
			// stored "devtype" preference of the device just chosen.
			if (intent.getIntExtra("getDecType", 0xffff) == 0xffff) {
				GetuiApplication.Choosed_DevType = PreferenceUtil.readInt(mContext, "dev_id_"+ GetuiApplication.Choosed_DevID, "devtype");
			} else {
				GetuiApplication.Choosed_DevType = intent.getIntExtra("getDecType", 0);
			}
			// Chooses the layout. For example, type 23 with any ID, or ID "25AB" with any type,
			// takes the row layout; ID "25" alone is not longer than two characters, so with
			// another type it takes the fragment layout.
			if (GetuiApplication.Choosed_DevType == 23 || (GetuiApplication.Choosed_DevID.length()> 2 && (GetuiApplication.Choosed_DevID.substring(0, 2).equals("25")))) {
				currentdevID = GetuiApplication.Choosed_DevID;
				setContentView(R.layout.set_elcgsm);
				findView2();
				init2();
			}else {
				setContentView(R.layout.moresettingactivity);
				currentdevID = GetuiApplication.Choosed_DevID;
				// Needed only by the fragment layout, which init uses to add, hide and show the
				// two fragments.
				fm = getSupportFragmentManager();
				findView();
				init();
			}
		}
	}
	
	private void findView2(){
		mTitleBarView=(TitleBarView)findViewById(R.id.title_bar);
		RL_devname=(RelativeLayout)findViewById(R.id.RL_devname);
		RL_hadbinding_dev=(RelativeLayout)findViewById(R.id.RL_hadbinding_dev);
		RL_relieve_bind=(RelativeLayout)findViewById(R.id.RL_relieve_bind);
		RL_seesaveinfo=(RelativeLayout)findViewById(R.id.RL_seesaveinfo);
		RL_del_dev=(RelativeLayout)findViewById(R.id.RL_del_dev);
		tv_devname=(TextView)findViewById(R.id.tv_devname);
		tv_RL_ID=(TextView)findViewById(R.id.tv_RL_ID);
		tv_hadbinding_dev=(TextView)findViewById(R.id.tv_hadbinding_dev);
		
		RL_devname.setOnClickListener(mlistener);
		RL_hadbinding_dev.setOnClickListener(mlistener);
		RL_relieve_bind.setOnClickListener(mlistener);
		RL_seesaveinfo.setOnClickListener(mlistener);
		RL_del_dev.setOnClickListener(mlistener);
	}
	
	private void findView() {
		mTitleBarView=(TitleBarView)findViewById(R.id.title_bar);
		fl_content=(FrameLayout)findViewById(R.id.fl_content);
	}
	
	private void init2(){
		// getdata runs first so that gxsinternet holds this device's address before any request is
		// built; setname and setbindingOK then fill the name row and the bound-device row.
		getdata();
		setname();
		setbindingOK();
		tv_RL_ID.setText(GetuiApplication.Choosed_DevID+"");
		mTitleBarView.setCommonTitle(0, 0, 8,8);
		mTitleBarView.setTitleText(R.string.elcgsminfo18);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaving the screen asks for the device list to be refreshed and then closes it.
				GetuiApplication.sendbroadcast(BroadcastType.B_DevListRefresh_REQ, BroadcastType.I_InternetDevlist, "");
				finish();
			}
		});
		
		mTitleBarView.setBtnRight3OnclickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The FAQ screen receives string resource IDs rather than text: one for its title
				// and five for its lines.
				Intent intent =new Intent();
				intent=new Intent(mContext, ShowFAQ.class);
				Bundle bundle=new Bundle();
				bundle.putInt("tvtitle", R.string.howtoset);
				bundle.putInt("tv_info1", R.string.setinfo1);
				bundle.putInt("tv_info2", R.string.setinfo2);
				bundle.putInt("tv_info3", R.string.setinfo3);
				bundle.putInt("tv_info4", R.string.setinfo4);
				bundle.putInt("tv_info5", R.string.setinfo5);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
	}
	
	private void init() {
		
		// Loads the connection data into gxsinternet before the fragments are created, so their
		// first requests target this device.
		getdata();
		//设置标题
		mTitleBarView.setCommonTitle(0, 0, 8,0);
		mTitleBarView.setTitleText(R.string.basicsetup);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		// the right button turns between the basic page and the advanced one
		mTitleBarView.setBtnRightText(R.string.more);
		mTitleBarView.setBtnRightOnclickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentTransaction ft = fm.beginTransaction();
				// Computed before the transaction changes anything. It is true only when the
				// advanced fragment exists and is shown. Trace: the first tap creates and adds the
				// advanced fragment, the second shows the basic one, and the third shows the
				// existing advanced one again, with hideFragments hiding the other each time.
				boolean advanced = advancedSettingFragment != null && !advancedSettingFragment.isHidden();
				hideFragments(ft);
				if (advanced) {
					ft.show(basicsetupFragment);
				} else if (advancedSettingFragment == null) {
					advancedSettingFragment = new MoreAdvancedSettingFragment();
					ft.add(R.id.fl_content, advancedSettingFragment);
				} else {
					ft.show(advancedSettingFragment);
				}
				ft.commit();
			}
		});

		// Opening transaction: on a fresh start basicsetupFragment is null, so it is created and
		// added to fl_content, and the basic page is what appears first.
		FragmentTransaction ft = fm.beginTransaction();
		hideFragments(ft);
		if(basicsetupFragment==null){
			basicsetupFragment=new MorebasicsetupFragment();
			ft.add(R.id.fl_content,basicsetupFragment);
		}else{
			ft.show(basicsetupFragment);
		}
		ft.commit();
		mTitleBarView.setBtnLeftOnclickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GetuiApplication.sendbroadcast(BroadcastType.B_DevListRefresh_REQ, BroadcastType.I_InternetDevlist, "");
				finish();
			}
		});
		
		// Sets the third right button by device type. The FAQ click listener below is attached
		// whatever the type is.
		initDevTypeshow();
		mTitleBarView.setBtnRight3OnclickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				intent=new Intent(mContext, ShowFAQ.class);
				Bundle bundle=new Bundle();
				bundle.putInt("tvtitle", R.string.howtoset);
				bundle.putInt("tv_info1", R.string.setinfo1);
				bundle.putInt("tv_info2", R.string.setinfo2);
				bundle.putInt("tv_info3", R.string.setinfo3);
				bundle.putInt("tv_info4", R.string.setinfo4);
				bundle.putInt("tv_info5", R.string.setinfo5);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Chooses the label in this order: the stored LOCATION value, then the database device name,
	 * then the raw device ID. For example, with an empty LOCATION and a database name of "", the
	 * label shows the ID.
	 */
	private void setname(){
		list=GetuiApplication.DatabaseService_findOneLanDeviceListInfo(GetuiApplication.Choosed_DevID);
		if(SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "LOCATION").equals("")){
			if(list.size()==0){
				tv_devname.setText(GetuiApplication.Choosed_DevID+"");
			}else{
				if(list.get(0).getDevName().equals("")){
					tv_devname.setText(GetuiApplication.Choosed_DevID+"");
				}else{
					tv_devname.setText(list.get(0).getDevName());
				}
			}
		}else{
			tv_devname.setText(SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "LOCATION"));
		}
		
	}
	
	/**
	 * Applies a new name from the Modifyaddres_refresh broadcast; a null extra leaves the label
	 * unchanged.
	 */
	private void setnameOK(String newname){
		if(newname!=null){
			tv_devname.setText(newname);
		}
	}
	
	/**
	 * The first entry from getELCGSMdevInfoes is taken as the bound device, and its ID and name
	 * are stored for the row click handlers. When the list is null or empty, only the text
	 * changes, and bindDEVID and bindDEVname keep whatever they held before.
	 */
	private void setbindingOK(){
		
		ArrayList<SmartHomeDevInfo> mmSmartHomeDevInfoList=GxsUtil.getELCGSMdevInfoes(mContext, GetuiApplication.Choosed_DevID);
		
		if(mmSmartHomeDevInfoList==null||mmSmartHomeDevInfoList.size()<1){
			
			tv_hadbinding_dev.setText(getString(R.string.elcgsminfo19));
		
		}else{
			bindDEVname=GetuiApplication.getDevInfo_name(mmSmartHomeDevInfoList.get(0).getDevID());
			
			bindDEVID=mmSmartHomeDevInfoList.get(0).getDevID();
			
			tv_hadbinding_dev.setText(bindDEVname);
			
		}
	}
	
	/**
	 * Click handler for the five rows of the set_elcgsm layout. Each row opens a screen or a
	 * dialog for GetuiApplication.Choosed_DevID.
	 */
	private OnClickListener mlistener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.RL_devname:
				Intent intent = new Intent();
				intent = new Intent(MoreSettingFather.this,Modify_Address.class);
				// The current label is passed to the edit screen. This screen updates the label
				// when a Modifyaddres_refresh broadcast arrives.
				intent.putExtra("DEVName", tv_devname.getText().toString());
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
				break;

			case R.id.RL_hadbinding_dev:
				// With no bound device, the row opens the binding screen and passes this device's
				// ID as "zoneid".
				if(bindDEVID==null||bindDEVID.equals("")){//未绑定
					Intent intent1 = new Intent();
					intent1 = new Intent(MoreSettingFather.this,Binding_HardWare_Showing.class);
					intent1.putExtra("DEVName", tv_devname.getText().toString());
					intent1.putExtra("zoneid",GetuiApplication.Choosed_DevID);
					startActivity(intent1);
					overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
				}else{//已经绑定
					// Any earlier alert is dismissed before a new one is built, so repeated taps
					// do not stack dialogs.
					if (myalertDialog != null) {
						myalertDialog.dismiss();
					}
					myalertDialog = new AlertDialog(mContext);
					myalertDialog.builder()
							.setTitle(getResources().getString(R.string.elcgsminfo20))
							.setTitleSize(2, 16)
							.setTitel_Margin(20, 35, 20, 35)
							.setMsg(bindDEVname)
							.setPositiveButton(
									getResources().getString(R.string.elcgsminfo24),
									new OnClickListener() {

										// Confirming in the alert goes on to the same unbind
										// action sheet that the unbind row opens.
										@Override
										public void onClick(View v) {
											myalertDialog.dismiss();
											btn_relieve_bind();
										}
									})
							.setNegativeButton(
									getResources().getString(R.string.app_cancle),
									new OnClickListener() {

										@Override
										public void onClick(View v) {
										}
									}).show();
				}
				break;
			case R.id.RL_relieve_bind:
				// Without a bound device there is nothing to unbind, so a toast is shown and the
				// sheet is not opened.
				if(bindDEVID==null||bindDEVID.equals("")){
					ToastUtil.toast(mContext, getString(R.string.elcgsminfo23));
					break;
				}
				btn_relieve_bind();
				break;
			case R.id.RL_seesaveinfo:
				Intent intent11 = new Intent();
				intent11 = new Intent(MoreSettingFather.this,ElcGSM_Save_Data_Activity.class);
				intent11.putExtra("DEVName", tv_devname.getText().toString());
				// The stored-data screen receives both the label and the device ID.
				intent11.putExtra("ElcGSM_DEVID",GetuiApplication.Choosed_DevID);
				startActivity(intent11);
				overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
				break;
			case R.id.RL_del_dev:
				btn_del_dev();
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Cancel listener handed to every ActionSheetDialog here; it dismisses whichever sheet
	 * myDialog holds at that moment.
	 */
	private OnClickListener listener = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			myDialog.dismiss();
		}
	};
	
	/**
	 * Opens a sheet that cannot be cancelled by touch or back, with one confirm item. The network
	 * is checked when that item is tapped, and only then does do_relieve_bind run.
	 */
	private void btn_relieve_bind(){
		if (myDialog != null) {
			myDialog.dismiss();
		}
		myDialog = new ActionSheetDialog(mContext,listener);
		myDialog.builder().setCancelable(false).setCanceledOnTouchOutside(false)
		.addSheetItem(getResources().getString(R.string.elcgsminfo21),ActionSheetDialog.SheetItemColor.hl_orange, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						if (GxsUtil.checknetworkStatus(mContext,getResources().getString(R.string.Network_not_available),
										0)) {
							do_relieve_bind();
						}
					}
				}).show(false, "textView");
	}
	
	private void do_relieve_bind(){
		// Loads the bound device's zones. A null or empty list ends the method without sending
		// anything.
		mzonesinfoes = GxsUtil.getOnedevzonesInfo(mContext, bindDEVID);
		 if(mzonesinfoes==null||mzonesinfoes.size()==0){
		 }else{
			 // Both the phone's network and the bound device must be reachable; the device counts
			 // as online over either the internet or the LAN, and otherwise a toast is shown and
			 // nothing is sent.
			 if(GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0)){
					if(GxsUtil.isOnline(bindDEVID)||GxsUtil.isLANOnline(bindDEVID)){
						 
					 }else{
						 ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
						 return;
					 }
				 // The zone list and this device's ID go to getafterdeleteOneHWlist, and the list
				 // it returns replaces mzonesinfoes before being sent under the "delzone" tag that
				 // the receiver later matches.
				 mzonesinfoes=GxsAppUtil.getafterdeleteOneHWlist(mzonesinfoes,GetuiApplication.Choosed_DevID);
				 sendxml(mzonesinfoes,"delzone");
			 }
		 }
		
	}
	
	
	/**
	 * Runs on the main thread. It receives 5 from the delete polling thread, 7 and 8 from the
	 * receiver, and 9 from the delayed timeout set in sendxml.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every message code clears the progress dialog first, whatever it then does.
			if (basicdialog != null && basicdialog.isShowing()) {
				basicdialog.dismiss();
				basicdialog = null;
			}
			// Codes 0 and 3 do nothing beyond the dialog dismissal above.
			if (msg.what == 0) {
			} else if (msg.what == 1) {
				ToastUtil.toast(mContext,getResources().getString(R.string.Network_anomalies_query_fails));
			} else if (msg.what == 2) {
				GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam, "");
			} else if (msg.what == 3) {
			} else if (msg.what == 4) {
				// Code 4 reloads the label from the stored LOCATION value.
				tv_devname.setText(PreferenceUtil.readString(mContext,"dev_id_" + GetuiApplication.Choosed_DevID,"LOCATION"));
			} else if (msg.what == 5) {
				// Code 5 means the 30-second delete wait ran out: it shows the timeout toast and
				// broadcasts a request to stop the pending update.
				try {
					ToastUtil.toast(mContext,
							mContext.getResources().getString(R.string.Network_timeout_delete_failed));
					GetuiApplication.sendbroadcast(BroadcastType.B_StopUpdateUserInfo_REQ, BroadcastType.I_StopUpdateUserInfo, "");
				} catch (Exception e) {
				}
			} else if (msg.what == 6) {
				// Code 6 handles a completed delete: it removes the device's cached XML file,
				// requests a fresh device list, and closes the screen.
				try {
					ToastUtil.toast(mContext,mContext.getResources().getString(R.string.deleted_successfully));
					FileUtil.deletefile(FileUtil.getDevMXLPath()+ GetuiApplication.Choosed_DevID + ".xml");
					GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ, BroadcastType.I_InternetDevlist,GetuiApplication.UserName+"%"+GetuiApplication.PassWord);
					UtilYF.Log(UtilYF.SeriousError, "BGDL", UtilYF.getLineInfo()	+ "-------------------");
					finish();
					ToastUtil.gxsLog("delete", mContext.getResources().getString(R.string.deleted_successfully));
				} catch (Exception e) {
				}
			} else if (msg.what == 7) {
				try {
					// Code 7 is the confirmed zone removal. It first cancels the pending timeout,
					// then saves the trimmed zones and stores their count.
					handler.removeMessages(9);
					GxsUtil.SaveZonesinfoes(mContext, mzonesinfoes);
					// The count is stored under the first remaining zone's device ID; when no
					// zones remain, it is stored as 0 under bindDEVID.
					if (mzonesinfoes.size() != 0) {
						PreferenceUtil.write(mContext, "dev_id_"
								+ mzonesinfoes.get(0).getDevID(),
								"ZONEZONES_SIZE", mzonesinfoes.size());
					} else {
						PreferenceUtil.write(mContext, "dev_id_" + bindDEVID,
								"ZONEZONES_SIZE", 0);
					}
					MakeXML.sendGXSREFRESHBordcast();
					GetuiApplication.sendbroadcast(BroadcastType.B_FRAGMENT1_REFRESH_REQ, BroadcastType.I_FRAGMENT1_REFRESH, "");
					ToastUtil.gxsLog("qqq", "强制刷新一次配置文件");
					// Reads the binding again after the save. Unlike setbindingOK, an empty result
					// here also clears bindDEVID and bindDEVname, so the rows treat the device as
					// unbound.
					ArrayList<SmartHomeDevInfo> mmSmartHomeDevInfoList=GxsUtil.getELCGSMdevInfoes(mContext, GetuiApplication.Choosed_DevID);
					
					if(mmSmartHomeDevInfoList==null||mmSmartHomeDevInfoList.size()<1){
						
						bindDEVID="";
						bindDEVname="";
						tv_hadbinding_dev.setText(getString(R.string.elcgsminfo19));
					
					}else{
						bindDEVname=GetuiApplication.getDevInfo_name(mmSmartHomeDevInfoList.get(0).getDevID());
						
						bindDEVID=mmSmartHomeDevInfoList.get(0).getDevID();
						
						tv_hadbinding_dev.setText(bindDEVname);
						
					}
					
				} catch (Exception e) {
				}
			} else if (msg.what == 8) {
				// Code 8 is the refused removal and shows only a toast.
				ToastUtil.toast(mContext,getString(R.string.elcgsminfo22));
			}else if (msg.what == 9) {
				// Code 9 fires 30 seconds after sendxml if no reply has removed it.
				ToastUtil.toast(mContext,getString(R.string.remindinfo39));
			}
		}
	};
	
	/**
	 * Builds and sends the zone XML for the bound device. It points gxsinternet at bindDEVID,
	 * checks that the device's XML info exists, numbers the request with PUC_ID, and broadcasts
	 * it. It then shows a progress dialog and arms the code 9 timeout.
	 */
	private void sendxml(List<SmartHomeDevInfo> info,String BroadcastTAG) {
		int correctonlineflag = GxsUtil.deceiveOnlineFlag(bindDEVID);// 设备的真实上网状态
		// States 1 and 0 fill gxsinternet the same way, in mode 1, with the stored local IP, the
		// p2p address and port, message port 0, and login credentials. States 2 and 3 take the
		// else branch below, and any other value leaves gxsinternet as it was.
		if(correctonlineflag==1){
			devList = GetuiApplication.DatabaseService_findOneLanDeviceListInfo(bindDEVID);
			if(devList!=null){
				if(devList.size()>0){
					GetuiApplication.gxsinternet.setDevID(bindDEVID);
					GetuiApplication.gxsinternet.setLocalIp(devList.get(0).getLocalIP());
					GetuiApplication.gxsinternet.setMode(1);
					GetuiApplication.gxsinternet.setMsgPort(0);
					GetuiApplication.gxsinternet.setPassword(PreferenceUtil.readString(
							mContext, "dev_login_", "LOGIN_CET_password"));
					GetuiApplication.gxsinternet.setTransIP(devList.get(0).getP2pIp());
					GetuiApplication.gxsinternet.setTransport(devList.get(0).getP2pPort());
					GetuiApplication.gxsinternet.setUser(PreferenceUtil.readString(
							mContext, "dev_login_", "LOGIN_CET_username"));
				}
				}
		}else if(correctonlineflag==0){
			devList = GetuiApplication.DatabaseService_findOneLanDeviceListInfo(bindDEVID);
			if(devList!=null){
				if(devList.size()>0){
					GetuiApplication.gxsinternet.setDevID(bindDEVID);
					GetuiApplication.gxsinternet.setLocalIp(devList.get(0).getLocalIP());
					GetuiApplication.gxsinternet.setMode(1);
					GetuiApplication.gxsinternet.setMsgPort(0);
					GetuiApplication.gxsinternet.setPassword(PreferenceUtil.readString(
							mContext, "dev_login_", "LOGIN_CET_password"));
					GetuiApplication.gxsinternet.setTransIP(devList.get(0).getP2pIp());
					GetuiApplication.gxsinternet.setTransport(devList.get(0).getP2pPort());
					GetuiApplication.gxsinternet.setUser(PreferenceUtil.readString(
							mContext, "dev_login_", "LOGIN_CET_username"));
				}
				}
		}else if(correctonlineflag==2||correctonlineflag==3){
			// LAN path in mode 0, filled from the LAN device record. If no record is found, only
			// the mode changes.
			GetuiApplication.gxsinternet.setMode(0);
			DevListInfo mdevListInfo = new DevListInfo();
			mdevListInfo = GxsUtil.get_OneLanDevinfo(bindDEVID);
			if (mdevListInfo != null) {
				GetuiApplication.gxsinternet.setMsgPort(mdevListInfo.getPort());
				GetuiApplication.gxsinternet.setLocalIp(mdevListInfo.getIp());
				GetuiApplication.gxsinternet.setDevID(mdevListInfo.getDevID());
				GetuiApplication.gxsinternet.setUser(PreferenceUtil.readString(
						mContext, "dev_login_", "LOGIN_CET_username"));
				GetuiApplication.gxsinternet.setPassword(PreferenceUtil.readString(
						mContext, "dev_login_", "LOGIN_CET_password"));
			}
		}
		
			// A failed lookup is swallowed; only a null result stops the send, with a toast.
			GxsXMLinfo mGxsXMLinfo = new GxsXMLinfo();
			try {
				mGxsXMLinfo = GxsAppUtil.GET_One_Dev_xml_Info(bindDEVID);
			} catch (Exception e) {
			}
			
			if(mGxsXMLinfo!=null){
			}else{
				 ToastUtil.toast(mContext, "error at RF learn");
				return;
			}
			// PUC_ID moves forward twice per send. For example, starting at 5 it becomes 6 here,
			// the XML is built with "6", and PUC_ID ends at 7.
			GetuiApplication.PUC_ID++;

		// Alarm types are converted in place on the SmartHomeDevInfo objects in the list passed
		// in, so the same objects carry numeric types when message 7 saves them.
		for(int i=0;i<info.size();i++){
			info.get(i).setZoneAlarmType(GxsUtil.changalarm_type_en_to_num(info.get(i).getZoneAlarmType()));
		}
		
		String xml = MakeXML.getZONES_VALUE_Xml2(mContext, bindDEVID,GetuiApplication.PUC_ID++ + "", info,-1,-1);
		GetuiApplication.gxsinternet.setXml(xml);
		MakeXML.sendGXSBordcast(xml,BroadcastTAG);
		// The dialog is cleared by whichever Handler message arrives first: 7 or 8 from a reply,
		// or 9 from the timeout.
		basicdialog = MyProgressDialog.show(mContext,getResources().getString(R.string.communication), false, true);
		// Any earlier timeout is removed first, so only the latest send is timed.
		handler.removeMessages(9);
		handler.sendEmptyMessageDelayed(9, 30 * 1000);

	}
	
	/**
	 * Same sheet pattern as btn_relieve_bind: a non-cancellable confirm item with a network check
	 * before deletedev.
	 */
	private void btn_del_dev() {
		if (myDialog != null) {
			myDialog.dismiss();
		}
		myDialog = new ActionSheetDialog(mContext,listener);
		myDialog.builder().setCancelable(false).setCanceledOnTouchOutside(false).
		addSheetItem(getResources().getString(R.string.Sure_delete_equipment),
				ActionSheetDialog.SheetItemColor.hl_orange, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						if (GxsUtil
								.checknetworkStatus(
										mContext,
										getResources()
												.getString(
														R.string.Network_not_available),
										0)) {
							deletedev();
						}
					}
				}).show(false, "textView");
		
	}
	
	private void deletedev() {
		// The request payload joins the stored username, password and device ID with "%", for
		// example "user%pw%25AB".
		GetuiApplication.sendbroadcast(BroadcastType.B_FromUserDelDev_REQ,
				BroadcastType.I_FromUserDelDev,
				PreferenceUtil.readString(mContext, "dev_login_",
						"LOGIN_CET_username")
						+ "%"
						+ PreferenceUtil.readString(mContext, "dev_login_",
								"LOGIN_CET_password")
						+ "%"
						+ GetuiApplication.Choosed_DevID);
		// Before the dialog is shown, the device settings object is rebuilt and the non-360 change
		// request is broadcast.
		setXML(false);
		// The flag is reset before the polling thread starts, so a reply from an earlier delete
		// cannot end this wait.
		deleteflag = false;
		basicdialog = MyProgressDialog.show(mContext,mContext.getResources().getString(R.string.communication), false, true);
		GetuiApplication.cachedThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				try {
					// 300 checks of 100 ms each give the reply about 30 seconds. If the flag turns
					// true within that time the thread just returns; otherwise it posts message 5.
					for (int i = 0; i < 300; i++) {
						Thread.sleep(100);
						if (deleteflag == true) {
							deleteflag = false;
							return;
						}
					}
					// The handler is copied to a local variable and null-checked, because
					// onDestroy sets the field to null.
					Handler h = handler;
					if (h != null) {
						h.sendEmptyMessage(5);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		});

	}
	
	/**
	 * Builds a ChangDeviceMode from gxsinternet and this device's stored WIFI, PASSW, SECURITYTYPE
	 * and wifiEN values, then stores it in GlobalArea. Any exception, such as a SECURITYTYPE value
	 * that does not parse, skips the rest of the build; the broadcast at the end is sent in every
	 * case.
	 */
	private void setXML(boolean is360) {
		try {
			ChangDeviceMode mChangDeviceMode = new ChangDeviceMode();
			if (GetuiApplication.gxsinternet != null) {
				mChangDeviceMode.setMsgPort(GetuiApplication.gxsinternet.getMsgPort());
			} else {
				mChangDeviceMode.setMsgPort(0);
			}
			if (GetuiApplication.gxsinternet.getLocalIp() != null) {
				mChangDeviceMode.setLocalIp(GetuiApplication.gxsinternet.getLocalIp());
			} else {
				mChangDeviceMode.setLocalIp("");
			}

			if (GetuiApplication.gxsinternet.getTransIP() != null) {
				mChangDeviceMode.setTransIP(GetuiApplication.gxsinternet.getTransIP());
			} else {
				mChangDeviceMode.setTransIP("");
			}
			mChangDeviceMode.setTransport(GetuiApplication.gxsinternet
					.getTransport());
			mChangDeviceMode.setDevID(GetuiApplication.Choosed_DevID);
			mChangDeviceMode.setIs360(is360);
			mChangDeviceMode.setMode(GetuiApplication.gxsinternet.getMode());
			mChangDeviceMode.setOfUser("");
			mChangDeviceMode.setPassword(GetuiApplication.PassWord);

			ToastUtil.gxsLog("add", "LocalIp="+ GetuiApplication.gxsinternet.getLocalIp()); 
			ToastUtil.gxsLog("add", "TransIP="+ GetuiApplication.gxsinternet.getTransIP());
			ToastUtil.gxsLog("add", "Transport="+ GetuiApplication.gxsinternet.getTransport());
			ToastUtil.gxsLog("add", "getMode="+ GetuiApplication.gxsinternet.getMode());

			String WIFI_SSID = SavePreference.readOneDevInfo(mContext,
					GetuiApplication.Choosed_DevID, "WIFI");
			String PASSW = SavePreference.readOneDevInfo(mContext,
					GetuiApplication.Choosed_DevID, "PASSW");
			String OWNER = SavePreference.readOneDevInfo(mContext,
					GetuiApplication.Choosed_DevID, "OWNER");
			String SECURITYTYPE = SavePreference.readOneDevInfo(mContext,
					GetuiApplication.Choosed_DevID, "SECURITYTYPE");
			// Wi-Fi counts as enabled only when the stored wifiEN value is exactly "1".
			if (SavePreference.readOneDevInfo(mContext,
					GetuiApplication.Choosed_DevID, "wifiEN").equals("1")) {
				mChangDeviceMode.setEnablewifi(true);
			} else {
				mChangDeviceMode.setEnablewifi(false);
			}
			mChangDeviceMode.setSecuritytype(Integer.parseInt(SECURITYTYPE));// 读取当前值
			mChangDeviceMode.setSsid(WIFI_SSID);
			mChangDeviceMode.setUser(GetuiApplication.UserName);// 全局已有
			mChangDeviceMode.setWifiPassword(PASSW);

			// GlobalArea receives the object only if every earlier step succeeded.
			GlobalArea.setChangDeviceMode(mChangDeviceMode);

			ToastUtil.gxsLog("add", "setDevID="
					+ GetuiApplication.Choosed_DevID);

			ToastUtil.gxsLog("add", "setEnablewifi=true");

			ToastUtil.gxsLog("add", "setIs360=false");

			ToastUtil.gxsLog("add", "setMode=0");

			ToastUtil.gxsLog("add", "OfUser=" + OWNER);

			ToastUtil.gxsLog("add", "setPassword=***");

			ToastUtil.gxsLog("add", "Securitytype="
					+ Integer.parseInt(SECURITYTYPE));

			ToastUtil.gxsLog("add", "setSsid=" + WIFI_SSID);

			ToastUtil.gxsLog("add", "setUser=" + GetuiApplication.UserName);

			ToastUtil.gxsLog("add", "setWifiPassword=***");

		} catch (Exception e) {
		}
		GetuiApplication.sendbroadcast(
				BroadcastType.B_ChangeTo360Device_REQ,
				BroadcastType.I_ChangeTo360Device, "");
	}
	
	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction){
		if(advancedSettingFragment!=null)
			transaction.hide(advancedSettingFragment);
		if(basicsetupFragment!=null)
			transaction.hide(basicsetupFragment);
	}

	/**
	 * Copies the connection data for Choosed_DevID into the shared gxsinternet and fills the list
	 * field as a side effect. It follows the same state rules as sendxml, except that the LAN
	 * branch sets no credentials and logs when no LAN record is found.
	 */
	private void getdata() {
		int correctonlineflag = GxsUtil.deceiveOnlineFlag(GetuiApplication.Choosed_DevID);// 设备的真实上网状态
		if(correctonlineflag==1){
			list = GetuiApplication.DatabaseService_findOneLanDeviceListInfo(GetuiApplication.Choosed_DevID);
			if(list!=null){
				if(list.size()>0){
					GetuiApplication.gxsinternet.setDevID(GetuiApplication.Choosed_DevID);
					GetuiApplication.gxsinternet.setLocalIp(list.get(0).getLocalIP());
					GetuiApplication.gxsinternet.setMode(1);
					GetuiApplication.gxsinternet.setMsgPort(0);
					GetuiApplication.gxsinternet.setPassword(PreferenceUtil.readString(
							mContext, "dev_login_", "LOGIN_CET_password"));
					GetuiApplication.gxsinternet.setTransIP(list.get(0).getP2pIp());
					GetuiApplication.gxsinternet.setTransport(list.get(0).getP2pPort());
					GetuiApplication.gxsinternet.setUser(PreferenceUtil.readString(
							mContext, "dev_login_", "LOGIN_CET_username"));
				}
				}
		}else if(correctonlineflag==0){
			list = GetuiApplication.DatabaseService_findOneLanDeviceListInfo(GetuiApplication.Choosed_DevID);
			if(list!=null){
				if(list.size()>0){
					GetuiApplication.gxsinternet.setDevID(GetuiApplication.Choosed_DevID);
					GetuiApplication.gxsinternet.setLocalIp(list.get(0).getLocalIP());
					GetuiApplication.gxsinternet.setMode(1);
					GetuiApplication.gxsinternet.setMsgPort(0);
					GetuiApplication.gxsinternet.setPassword(PreferenceUtil.readString(
							mContext, "dev_login_", "LOGIN_CET_password"));
					GetuiApplication.gxsinternet.setTransIP(list.get(0).getP2pIp());
					GetuiApplication.gxsinternet.setTransport(list.get(0).getP2pPort());
					GetuiApplication.gxsinternet.setUser(PreferenceUtil.readString(
							mContext, "dev_login_", "LOGIN_CET_username"));
				}
				}
		}else if(correctonlineflag==2||correctonlineflag==3){
			GetuiApplication.gxsinternet.setMode(0);
			DevListInfo mdevListInfo = new DevListInfo();
			mdevListInfo = GxsUtil.get_OneLanDevinfo(GetuiApplication.Choosed_DevID);
			if (mdevListInfo != null) {
				GetuiApplication.gxsinternet.setMsgPort(mdevListInfo.getPort());
				GetuiApplication.gxsinternet.setLocalIp(mdevListInfo.getIp());
				GetuiApplication.gxsinternet.setDevID(mdevListInfo.getDevID());
			}else{
				ToastUtil.gxsLog(TAG, "没有找到这个内网设备的信息");
			}
		}
	}
	
	/**
	 * Writes the push state under the "dev_login_" preferences, using the device ID as the key;
	 * the delete reply stores "false" here.
	 */
	public void savepushstate(String devid, String state) {
		PreferenceUtil.write(mContext, "dev_login_", devid, state);
	}
	
	/**
	 * Finds the first runtime entry whose ID equals currentdevID and sets its secret state. With
	 * no match, nothing changes.
	 */
	private void saveRuntimeSecretState(int secret) {
		for (int j = 0; j < GxsUtil.DevlistruntimeInfos.size(); j++) {
			if (GxsUtil.DevlistruntimeInfos.get(j).getDevID().equals(currentdevID)) {
				GxsUtil.DevlistruntimeInfos.get(j).setSecret(secret);
				break;
			}
		}
	}
	
	/**
	 * Only type 32 passes 0 to showbtnright3. Every listed type, and every other type through
	 * default on both of its branches, passes 4.
	 */
	private void initDevTypeshow() {
		switch (GetuiApplication.Choosed_DevType) {
		case 32:
			mTitleBarView.showbtnright3(0);
			break;
		case 10:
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
		case 659464:
		case 4161:
		case 4162:
		case 4163:
		case 4164:
		case 4165:
		case 4166:
			mTitleBarView.showbtnright3(4);
			break;
		default:
			if(AllDevType.DEV_IS_MULTI_CHN(GetuiApplication.Choosed_DevType)){
				mTitleBarView.showbtnright3(4);
			}else{
				mTitleBarView.showbtnright3(4);
			}
			break;
		}
	}
	
	 /**
	  * Handles the replies to requests made from this screen or its fragments. Most branches write
	  * into public fields of basicsetupFragment or advancedSettingFragment, which stay null on the
	  * row layout.
	  */
	 private BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// A parameter reply can carry several settings. Each is looked up twice, once as a
				// YES result and once as a NO result, under the key currentdevID + "%" + tag, and
				// a YES result takes priority over a NO result.
				if (action.equals(BroadcastType.B_SetParam_RESP)) {
					String author = intent.getStringExtra(BroadcastType.I_SetParam);
					String LEDresult = GxsUtil.getresultString(author, "YES", currentdevID+"%"+"led_open_tag");
					String LEDresult2 = GxsUtil.getresultString(author, "NO", currentdevID+"%"+"led_open_tag");
					// On YES, "0" unchecks the LED switch, any other value checks it, and the
					// value is stored as LEDAUTO. On NO, the switch is set opposite to the
					// returned value, so "1" unchecks it.
					if(LEDresult!=null){
						if(LEDresult.equals("0")){
							if(basicsetupFragment!=null)
							basicsetupFragment.btn_openLED.setChecked(false);
						}else{
							if(basicsetupFragment!=null)
							basicsetupFragment.btn_openLED.setChecked(true);
						}
						PreferenceUtil.write(mContext, "dev_id_"+ currentdevID, "LEDAUTO",LEDresult);
					}else if(LEDresult2!=null){
						if(LEDresult2.equals("1")){
							if(basicsetupFragment!=null)
							basicsetupFragment.btn_openLED.setChecked(false);
						}else{
							if(basicsetupFragment!=null)
							basicsetupFragment.btn_openLED.setChecked(true);
						}
					}
					
					String MIRRORresult = GxsUtil.getresultString(author, "YES", currentdevID+"%"+"MIRROR_tag");
					String MIRRORresult2 = GxsUtil.getresultString(author, "NO", currentdevID+"%"+"MIRROR_tag");
					// On YES, "1" shows the inverted text and sets mirror_flag to 1, and any other
					// value shows the upright text and sets 0; the value is stored as IMAGEMIRROR.
					// On NO, the meaning is reversed, so "0" gives the inverted state.
					if(MIRRORresult!=null){
						PreferenceUtil.write(mContext, "dev_id_"+ currentdevID, "IMAGEMIRROR",MIRRORresult);
						if(basicsetupFragment!=null){
							if(MIRRORresult.equals("1")){
								basicsetupFragment.tv_mirror.setText(getResources().getString(R.string.handstand));
								basicsetupFragment.mirror_flag=1;
								basicsetupFragment.mdialog.dismiss();
							}else{
								basicsetupFragment.tv_mirror.setText(getResources().getString(R.string.set_to_put));
								basicsetupFragment.mirror_flag=0;
								basicsetupFragment.mdialog.dismiss();
							}
							
						}
					}else if(MIRRORresult2!=null){
						if(basicsetupFragment!=null){
							if(MIRRORresult2.equals("0")){
								if(basicsetupFragment!=null&&basicsetupFragment.tv_mirror!=null){
									basicsetupFragment.tv_mirror.setText(getResources().getString(R.string.handstand));
									basicsetupFragment.mirror_flag=1;
								}
								if(basicsetupFragment!=null&&basicsetupFragment.mdialog!=null)
									basicsetupFragment.mdialog.dismiss();
							}else{
								if(basicsetupFragment!=null&&basicsetupFragment.tv_mirror!=null){
									basicsetupFragment.tv_mirror.setText(getResources().getString(R.string.set_to_put));
									basicsetupFragment.mirror_flag=0;
								}
								if(basicsetupFragment!=null&&basicsetupFragment.mdialog!=null)
									basicsetupFragment.mdialog.dismiss();
							}
							
						}
					}
					
					//镜像反转END
					
					String Volume_result = GxsUtil.getresultString(author, "YES", currentdevID+"%"+"volume_set_flag");
					String Volume_result2 = GxsUtil.getresultString(author, "NO", currentdevID+"%"+"volume_set_flag");
					// Only the value "255" is acted on. YES tells the advanced fragment that the
					// save succeeded, and NO makes it reload its data.
					if(Volume_result!=null&&Volume_result.equals("255")){
						if(advancedSettingFragment!=null){
							advancedSettingFragment.savesucceedchange();
						}
					}else if(Volume_result2!=null&&Volume_result2.equals("255")){
						if(advancedSettingFragment!=null){
							advancedSettingFragment.getdata();
						}
					}
					
					String SECRETresult = GxsUtil.getresultString(author, "YES", currentdevID+"%"+"SECRET_tag");
					String SECRETresult2 = GxsUtil.getresultString(author, "NO", currentdevID+"%"+"SECRET_tag");
					// With a YES value of "0", the secret preferences are cleared; any other value
					// stores the user and time window held in GxsUtil. The switch is checked only
					// for exactly "1", so a YES value of "2" marks the runtime entry as 1 yet
					// leaves the switch unchecked.
					if(SECRETresult!=null){
						if(SECRETresult.equals("0")){
							saveRuntimeSecretState(0);
							PreferenceUtil.write(mContext, "dev_id_"+ currentdevID, "SECRETSTATE","0");
							PreferenceUtil.write(mContext, "dev_id_"+ currentdevID, "SECRETUSER","");
							PreferenceUtil.write(mContext, "dev_id_"+ currentdevID, "SECRETSTART","");
							PreferenceUtil.write(mContext, "dev_id_"+ currentdevID, "SECRETEND","");
						}else{
							saveRuntimeSecretState(1);
							PreferenceUtil.write(mContext, "dev_id_"+ currentdevID, "SECRETSTATE",SECRETresult);
							PreferenceUtil.write(mContext, "dev_id_"+ currentdevID, "SECRETUSER",GxsUtil.SECRETuser);
							PreferenceUtil.write(mContext, "dev_id_"+ currentdevID, "SECRETSTART",GxsUtil.SECRETstartTime);
							PreferenceUtil.write(mContext, "dev_id_"+ currentdevID, "SECRETEND",GxsUtil.SECRETendTime);
						}
						if(SECRETresult.equals("1")){
							if(basicsetupFragment!=null)
							basicsetupFragment.btn_secret.setChecked(true);
						}else{
							if(basicsetupFragment!=null)
							basicsetupFragment.btn_secret.setChecked(false);
						}
					}else if(SECRETresult2!=null){
						if(SECRETresult2.equals("1")){
							if(basicsetupFragment!=null)
							basicsetupFragment.btn_secret.setChecked(false);
						}else{
							if(basicsetupFragment!=null)
							basicsetupFragment.btn_secret.setChecked(true);
						}
					}
					
					// Zone removal replies must match these exact strings; they are passed to the
					// Handler as code 7 or code 8.
					if (author.equals("YES%delzone%255")) {
						handler.sendEmptyMessage(7);
					} else if (author.equals("NO%delzone%255")) {
						handler.sendEmptyMessage(8);
					}
					
				}else if (action.equals(BroadcastType.B_MoreInfo_REQ)) {
					// With a YES reply, the basic fragment's name label is refreshed from the
					// stored LOCATION value.
					String author = intent.getStringExtra(BroadcastType.I_MoreInfo);
					if(author.equals("YES")){
						if(basicsetupFragment!=null)
						basicsetupFragment.tv_devname.setText(PreferenceUtil.readString(mContext, "dev_id_" + GetuiApplication.Choosed_DevID,"LOCATION"));
					}
					
				}else if (action.equals(BroadcastType.B_FromUserDelDev_RESP)) {
					String author = intent.getStringExtra(BroadcastType.I_FromUserDelDev);
					// Setting the flag ends the 30-second wait in the thread started by deletedev,
					// so message 5 is not posted.
					deleteflag = true;
					// 0x17 is 23, the row layout's type, which uses this activity's dialog; other
					// types clear the fragment's dialog and set the fragment's own flag.
					if (GetuiApplication.Choosed_DevType == 0x17) {
						if (basicdialog != null && basicdialog.isShowing()) {
							basicdialog.dismiss();
						}
					} else {
						if (basicsetupFragment != null&&basicsetupFragment.basicdialog!=null&&basicsetupFragment.basicdialog.isShowing()) {
							basicsetupFragment.basicdialog.dismiss();
							basicsetupFragment.basicdialog = null;
						}
						if(basicsetupFragment!=null)
						basicsetupFragment.deleteflag = true;
					}
					// On success the cached XML file and all "dev_id_" preferences for the device
					// are removed, push is marked "false", a fresh device list is requested, and
					// the screen closes. On failure, field 2 is mapped through errorCord and shown
					// as a toast.
					if (GxsUtil.getSubString(author, 1).equals(
							"YES")) {
						ToastUtil.toast(mContext,getResources().getString(R.string.deleted_successfully));
						FileUtil.deletefile(FileUtil.getDevMXLPath()+ GetuiApplication.Choosed_DevID + ".xml");
						PreferenceUtil.clear(mContext, "dev_id_" + GetuiApplication.Choosed_DevID);
						savepushstate(GetuiApplication.Choosed_DevID, "false");
						GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ, BroadcastType.I_InternetDevlist,GetuiApplication.UserName+"%"+GetuiApplication.PassWord);
						UtilYF.Log(UtilYF.SeriousError, "BGDL", UtilYF.getLineInfo() + "-------------------");
						finish();
					} else {
						String result = GetuiApplication.errorCord(GetuiApplication.getSubString(author, 2));
						ToastUtil.toast(mContext, result);
					}
				}else if(action.equals(BroadcastType.B_Reboot_RESP)){//重启节点的时候接受到此条指令
					// A reboot reply always clears the fragment's dialog and sets restartoutflag;
					// the toast depends on whether the reply is "YES".
					String author = intent.getStringExtra(BroadcastType.I_Reboot);
					if (basicsetupFragment != null && basicsetupFragment.basicdialog != null && basicsetupFragment.basicdialog.isShowing()) {
						basicsetupFragment.basicdialog.dismiss();
						basicsetupFragment.basicdialog=null;
					}
					if (basicsetupFragment != null)
					basicsetupFragment.restartoutflag = true;
					if (author.equals("YES")) {
						ToastUtil.toast(mContext,getResources().getString(R.string.device_restarting),1);
					} else {
						ToastUtil.toast(mContext,getResources().getString(R.string.Equipment_not_restart));
					}
				}else if(intent.getAction().equals(BroadcastType.B_GetPoliceService_RESP)){
					String author = intent.getStringExtra(BroadcastType.I_GetPoliceService);
					// Only "YES%0" updates the switch. With an empty service list it is unchecked;
					// otherwise the first entry whose devid matches sets checked when its state is
					// 1 and unchecked otherwise, and when no entry matches the switch keeps its
					// state.
					if (author!=null&&author.equals("YES%0")) {
						if(basicsetupFragment!=null){
							if(DevPoliceServiceList.getPoliceServiceInfoListLength()==0){
								basicsetupFragment.Toglebtn_Close_Networking_alarm.setChecked(false);
							}else{
							for (int i = 0; i < DevPoliceServiceList.getPoliceServiceInfoListLength(); i++) {
								if(DevPoliceServiceList.getPoliceServiceInfoListNode(i).getDevid().equals(currentdevID)){
									if(DevPoliceServiceList.getPoliceServiceInfoListNode(i).getState()==1){
										basicsetupFragment.Toglebtn_Close_Networking_alarm.setChecked(true);
									}else{
										basicsetupFragment.Toglebtn_Close_Networking_alarm.setChecked(false);
									}
									break;
								}
							}
							}
						}
					}
				}else if(intent.getAction().equals(BroadcastType.B_StartPoliceService_RESP)){
					String author = intent.getStringExtra(BroadcastType.I_StartPoliceService);
					// Success checks the alarm switch and stores "YES" as networkingalarm; failure
					// shows the error mapped from field 2. The dialog is cleared in both cases.
					if (author!=null&&author.equals("YES%0")) {
						basicsetupFragment.Toglebtn_Close_Networking_alarm.setChecked(true);
						PreferenceUtil.write(mContext, "dev_id_"+ currentdevID, "networkingalarm",	"YES");
						ToastUtil.toast(mContext, mContext.getResources().getString(R.string.networkalarminfo4));
						if(basicsetupFragment.basicdialog!=null&&basicsetupFragment.basicdialog.isShowing()){
							basicsetupFragment.basicdialog.dismiss();
							basicsetupFragment.basicdialog=null;
						}
					}else{
						if(basicsetupFragment.basicdialog!=null&&basicsetupFragment.basicdialog.isShowing()){
							basicsetupFragment.basicdialog.dismiss();
							basicsetupFragment.basicdialog=null;
						}
						ToastUtil.toast(mContext, GetuiApplication.errorCord(GetuiApplication.getSubString(author, 2)));
					}
				}else if(intent.getAction().equals(BroadcastType.B_StartCancelPoliceService_RESP)){
					String author = intent.getStringExtra(BroadcastType.I_StartCancelPoliceService);
					// Mirrors the start reply, but success unchecks the switch and stores "NO".
					if (author!=null&&author.equals("YES%0")) {
						basicsetupFragment.Toglebtn_Close_Networking_alarm.setChecked(false);
						PreferenceUtil.write(mContext, "dev_id_"+ currentdevID, "networkingalarm","NO");
						ToastUtil.toast(mContext, mContext.getResources().getString(R.string.networkalarminfo5));
						if(basicsetupFragment.basicdialog!=null&&basicsetupFragment.basicdialog.isShowing()){
							basicsetupFragment.basicdialog.dismiss();
							basicsetupFragment.basicdialog=null;
						}
					}else{
						if(basicsetupFragment.basicdialog!=null&&basicsetupFragment.basicdialog.isShowing()){
							basicsetupFragment.basicdialog.dismiss();
							basicsetupFragment.basicdialog=null;
						}
						ToastUtil.toast(mContext, GetuiApplication.errorCord(GetuiApplication.getSubString(author, 2)));
					}
				}else if(intent.getAction().equals(BroadcastType.B_AXV2SetAlarm_RESP)){
					String author = intent.getStringExtra(BroadcastType.I_AXV2SetAlarm);
					// Field 2 picks the label: "1" gives alarmcontrolinfo1, "2" gives
					// alarmcontrolinfo2, and anything else gives alarmcontrolinfo3. The value is
					// stored as secondalarmstate, and setalarmflag is set only when a dialog was
					// showing.
					if (author!=null&&GetuiApplication.getSubString(author, 1).equals("YES")) {
						if(GetuiApplication.getSubString(author, 2).equals("1")){
							basicsetupFragment.tv_alarmcontrol.setText(mContext.getResources().getString(R.string.alarmcontrolinfo1));
						}else if(GetuiApplication.getSubString(author, 2).equals("2")){
							basicsetupFragment.tv_alarmcontrol.setText(mContext.getResources().getString(R.string.alarmcontrolinfo2));
						}else{
							basicsetupFragment.tv_alarmcontrol.setText(mContext.getResources().getString(R.string.alarmcontrolinfo3));
						}
						PreferenceUtil.write(mContext, "dev_id_"+ currentdevID, "secondalarmstate",GetuiApplication.getSubString(author, 2));
						if(basicsetupFragment.basicdialog!=null&&basicsetupFragment.basicdialog.isShowing()){
							basicsetupFragment.basicdialog.dismiss();
							basicsetupFragment.basicdialog=null;
							basicsetupFragment.setalarmflag=true;
						}
						ToastUtil.toast(mContext, mContext.getResources().getString(R.string.Removal_set_success));
					}else{
						if(basicsetupFragment.basicdialog!=null&&basicsetupFragment.basicdialog.isShowing()){
							basicsetupFragment.basicdialog.dismiss();
							basicsetupFragment.basicdialog=null;
							basicsetupFragment.setalarmflag=true;
						}
						ToastUtil.toast(mContext, mContext.getResources().getString(R.string.Removal_set_failure));
					}
				}else if(intent.getAction().equals(BroadcastType.B_AXV2GetAlarm_RESP)){
					String author = intent.getStringExtra(BroadcastType.I_AXV2GetAlarm);
					// Same label and preference update as the set reply, with no dialog handling;
					// a failure shows the raw reply text.
					if (author!=null&&GetuiApplication.getSubString(author, 1).equals("YES")) {
						if(GetuiApplication.getSubString(author, 2).equals("1")){
							basicsetupFragment.tv_alarmcontrol.setText(mContext.getResources().getString(R.string.alarmcontrolinfo1));
						}else if(GetuiApplication.getSubString(author, 2).equals("2")){
							basicsetupFragment.tv_alarmcontrol.setText(mContext.getResources().getString(R.string.alarmcontrolinfo2));
						}else{
							basicsetupFragment.tv_alarmcontrol.setText(mContext.getResources().getString(R.string.alarmcontrolinfo3));
						}
						PreferenceUtil.write(mContext, "dev_id_"+ currentdevID, "secondalarmstate",GetuiApplication.getSubString(author, 2));
					}else{
						ToastUtil.toast(mContext, author);
					}
				}else if(intent.getAction().equals("Modifyaddres_refresh")){
					String author = intent.getStringExtra("I_Modifyaddres_refresh");
					// The extra holds the new name; setnameOK ignores null.
					setnameOK(author);
				}else if(intent.getAction().equals("Modifybind_refresh")){
					// The binding is reloaded from storage instead of being read from the intent.
					setbindingOK();
				}
				
				
			} 
		};
	
	@Override
	protected void onResume() {
		super.onResume();
		// The filter is rebuilt on every resume, but the check below lets the receiver be
		// registered only on the first resume of this instance.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_SetParam_RESP);
		intentFilter.addAction(BroadcastType.B_MoreInfo_REQ);
		intentFilter.addAction(BroadcastType.B_Reboot_RESP);
		intentFilter.addAction(BroadcastType.B_FromUserDelDev_RESP);
		
		intentFilter.addAction(BroadcastType.B_GetPoliceService_RESP);
		intentFilter.addAction(BroadcastType.B_StartPoliceService_RESP);
		intentFilter.addAction(BroadcastType.B_StartCancelPoliceService_RESP);
		
		intentFilter.addAction(BroadcastType.B_AXV2SetAlarm_RESP);
		intentFilter.addAction(BroadcastType.B_AXV2GetAlarm_RESP);
		intentFilter.addAction("Modifyaddres_refresh");
		intentFilter.addAction("Modifybind_refresh");
		
		
		if (receiverRegistered) {
			return;
		}
		receiverRegistered = true;
		// From Android 13, registerReceiver needs an export flag. Not exported means only the app
		// itself can deliver these actions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(receiver, intentFilter);
		}
	}

	@Override
	protected void onDestroy() {
		// Pending zone-delete messages are dropped before the handler is nulled. The receiver is
		// then unregistered; because it is registered only once, in the first onResume, a
		// missing registration is swallowed by the catch.
		super.onDestroy();
		ActivityCollector.removeActivity(this);
		try {
			handler.removeMessages(7);
			handler.removeMessages(8);
			handler.removeMessages(9);
			// After this, the delete poll thread sees a null handler and posts no message 5.
			handler = null;
			mContext.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		
	}

}
