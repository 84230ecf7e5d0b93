/*
 * Shows one smart-home accessory zone of a device, identified by the ZID, ZoneName and DevID
 * extras, and lets the user rename or delete it. Either action rebuilds the device's full zone
 * list, sends it through a broadcast tagged with TAG, shows a progress dialog and arms a 30-second
 * timeout (message 3). The receiver turns a matching SetParam response into handler message 0
 * (success) or 1 (failure). On success, isindeleteflag picks between persisting the rename and
 * persisting the delete, so save_delete_change must set it before the response arrives. Both
 * success paths refresh the smart-home fragment and broadcast a close request.
 */
package com.sellavio.smarthome;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.adapter.ActionSheetDialog;
import com.sellavio.adapter.ActionSheetDialog.OnSheetItemClickListener;
import com.sellavio.adapter.ActionSheetDialog.SheetItemColor;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.addhardware.Add_HardWare_Setname.AddHardwareReflashListener;
import com.sellavio.bean.LoadedImage;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.AllParam;
import com.sellavio.common.BroadcastType;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MLock_SubActivity extends BaseActivity {
	private Context mContext;
	
	private TextView tv_HW_name,tv_ZID,tv_bindingdevname,TV_switch_state;
	
	private RelativeLayout RL_relevance_action,RL_delete;
	private TitleBarView mTitleBarView;
	
	private ImageButton ImgBtn_rename;
	
	/**
	 * CorrectZoneName follows the edited name, while the ZID and DevID stay as received for the
	 * whole screen.
	 */
	private String CorrectZoneName;
	private String CorrectZID;
	private String CorrectDevID;
	
	/**
	 * Holds the name from the intent so an empty rename or a failed save can put it back.
	 */
	private String nameBUF;
	
	
	private boolean deleteflag;
	
	
	/**
	 * Set only by save_delete_change and cleared in the delete branch of message 0, so a success
	 * response between those points is treated as a delete.
	 */
	private boolean isindeleteflag;

	GxsXMLinfo gxsXMLinfo=new GxsXMLinfo();
	
	/**
	 * Sent with every request and embedded in the expected response strings, so the receiver
	 * reacts only to replies carrying this tag.
	 */
	private String TAG="SwitchSubActivity";
	
	/**
	 * Progress dialog shown while a request is pending; the handler closes it on any message.
	 */
	private Dialog myDialog;
	
	private boolean saveoutflag=false;
	
	private String whichdeleteDevID="";
	
	/**
	 * mzonesinfoes is the stored zone list of the device; mzonesinfoesBUF is the edited copy that
	 * is sent and, on success, saved.
	 */
	private ArrayList<SmartHomeDevInfo> mzonesinfoes=new ArrayList<SmartHomeDevInfo>();
	private ArrayList<SmartHomeDevInfo> mzonesinfoesBUF=new ArrayList<SmartHomeDevInfo>();
	
	ArrayList<SmartHomeDevInfo> correctzoneInfoes=new ArrayList<SmartHomeDevInfo>();
	
	/**
	 * Zone lists for the delete path: OneHWlistBUF ends up without the deleted zone and is what
	 * gets saved.
	 */
	ArrayList<SmartHomeDevInfo> OneHWlist=new ArrayList<SmartHomeDevInfo>();
	ArrayList<SmartHomeDevInfo> OneHWlistBUF=new ArrayList<SmartHomeDevInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.socket_moreinfo_activity);
		mContext=this;
		// When gotowelcomeactivity returns true, the activity finishes without reading extras or
		// binding views.
		if(GetuiApplication.gotowelcomeactivity(mContext)){
			finish();
		}else{
			
			Intent intent=getIntent();
			CorrectZID=intent.getStringExtra("ZID");
			CorrectZoneName=intent.getStringExtra("ZoneName");
			nameBUF=CorrectZoneName;
			CorrectDevID=intent.getStringExtra("DevID");
			
			findView();
			
			init();
		}
	}
	
	private void findView() {
		mTitleBarView=(TitleBarView)findViewById(R.id.title_bar);
		
		tv_HW_name=(TextView)findViewById(R.id.tv_HW_name); 
		tv_ZID=(TextView)findViewById(R.id.tv_ZID);
		tv_bindingdevname=(TextView)findViewById(R.id.tv_bindingdevname);
		
		
		RL_relevance_action=(RelativeLayout)findViewById(R.id.RL_relevance_action);
		RL_delete=(RelativeLayout)findViewById(R.id.RL_delete);
		
		ImgBtn_rename=(ImageButton)findViewById(R.id.ImgBtn_rename);
		
		
	}

	private void init() {
		tv_HW_name.setText(CorrectZoneName);
		tv_ZID.setText(CorrectZID);
		// The bound device's name is looked up from DevID rather than passed in the intent.
		tv_bindingdevname.setText(GxsUtil.getDEVname(mContext,CorrectDevID));
				
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);  
		mTitleBarView.setTitleText(CorrectZoneName);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			}
		});
		
		
		
		ImgBtn_rename.setOnClickListener(listener1);
		RL_delete.setOnClickListener(listener1);
		RL_relevance_action.setOnClickListener(listener1);
		
	}
	
	
	/**
	 * This field's name shadows the imported android.app.Dialog type inside this class; it is the
	 * delete action sheet, closed by listener.
	 */
	private ActionSheetDialog Dialog;
	private OnClickListener listener1=new OnClickListener() {
		
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ImgBtn_rename:
				// The button set through setPositiveButton carries the cancel label and does
				// nothing; the one set through setNegativeButton carries the confirm label and
				// applies the rename.
				final AlertDialog myalertDialog = new AlertDialog(mContext);
				myalertDialog
						.builder()
						.setTitle(mContext.getResources().getString(R.string.remindinfo19))
						.setET_textselectall().setTitleSize(2,20)
						.setTitel_Margin(20,10 ,20,15)
						.setET_text(CorrectZoneName)
						.setCancelable(false)
						.setPositiveButton(
								getResources().getString(R.string.cancel),
								new OnClickListener() {

									public void onClick(View v) {
										
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.sure),
								new OnClickListener() {
									public void onClick(View v) {
										// Empty input restores nameBUF and shows a toast; no
										// request is sent.
										if(myalertDialog.getEditTEXT().equals("")){
											CorrectZoneName=nameBUF;
											mTitleBarView.setTitleText(CorrectZoneName);
											
											ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo20));
										}else{
											tv_HW_name.setText(myalertDialog.getEditTEXT());
											CorrectZoneName=myalertDialog.getEditTEXT();
											
											mTitleBarView.setTitleText(CorrectZoneName);
											
											// Both lists are emptied before they are reloaded, so
											// nothing from an earlier rename survives.
											mzonesinfoes.removeAll(mzonesinfoes);
											mzonesinfoesBUF.removeAll(mzonesinfoesBUF);
											ToastUtil.gxsLog("3333", "size="+mzonesinfoes.size());
											try{
												// get(0) throws when nothing is stored for this ZID;
												// the catch swallows it, so the label and title show
												// the new name but no request is sent.
												correctzoneInfoes=GxsUtil.getOnesmarthomedevInfoes(mContext, CorrectZID);
												SmartHomeDevInfo changhardwareinfo=correctzoneInfoes.get(0);
												changhardwareinfo.setZoneName(tv_HW_name.getText().toString());
												
												mzonesinfoes=GxsUtil.getOnedevzonesInfo(mContext, CorrectDevID);
												ToastUtil.gxsLog("3333", "mzonesinfoessize="+mzonesinfoes.size());
												
												// The copy keeps the same entries and count; the
												// loop only swaps in the renamed entry whose ZoneID
												// matches and stops at the first match.
												mzonesinfoesBUF=GxsAppUtil.copyListBUF(mzonesinfoes, mzonesinfoesBUF);
												ToastUtil.gxsLog("3333", "mzonesinfoesBUFsize="+mzonesinfoesBUF.size());
												
												for(int i=0;i<mzonesinfoesBUF.size();i++){
													if(mzonesinfoesBUF.get(i).getZoneID().equals(changhardwareinfo.getZoneID())){
														//说明找到了哪一个开关，此开关的总数没有变化
														mzonesinfoesBUF.set(i, changhardwareinfo);
														ToastUtil.gxsLog("3333", "找到并修改名称，其ID="+changhardwareinfo.getZoneID());
														break;
													}
												}
												sendxml(mzonesinfoesBUF,TAG);
												
											}catch(Exception e){
												
											}
											
										}
									}
								}).show();
				
				
				
				
				break;

			case R.id.RL_relevance_action:
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo18));
				break;
				
			case R.id.RL_delete:
				Dialog = new ActionSheetDialog(mContext,listener);
				
				
				Dialog.builder()
						.setCancelable(false)
						.setCanceledOnTouchOutside(false)
						.addSheetItem(mContext.getResources().getString(R.string.remindinfo52),
								SheetItemColor.hl_orange,
								new OnSheetItemClickListener() {
									public void onClick(int which) {
										
										// Delete proceeds only when the network check passes and
										// the device is reachable either remotely or on the LAN;
										// otherwise an offline toast is shown.
										if(GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0)){
											
											if(GxsUtil.isOnline(CorrectDevID)||GxsUtil.isLANOnline(CorrectDevID)){
										
												OneHWlist=GxsUtil.getOnedevzonesInfo(mContext, CorrectDevID);
											
												OneHWlistBUF=GxsAppUtil.copyListBUF(OneHWlist, OneHWlistBUF);
												GxsAppUtil.log(OneHWlistBUF, "此摄像机的所有配件");
												
												whichdeleteDevID=CorrectDevID;
												//调用删除小机的一个设备
												OneHWlistBUF=GxsAppUtil.getafterdeleteOneHWlist(OneHWlistBUF, CorrectZID);
												GxsAppUtil.log(OneHWlistBUF, "删除后的此摄像机的所有配件");
												save_delete_change(OneHWlistBUF, TAG);
											}else{
												
												ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
											}
										}
									}
								}).show(false,"textView");
				break;


		default:
			break;
		}
	}
};
	
	private OnClickListener listener=new OnClickListener() {
		
		public void onClick(View v) {
			// The action sheet's cancel button closes the sheet.
			Dialog.dismiss();
		}
	}; 
	
	
	
	
	/**
	 * Message 0 is success, 1 is failure and 3 is the timeout. Any of them first closes the
	 * progress dialog.
	 */
	private Handler handler=new Handler(){

		public void handleMessage(Message msg) {
			if(myDialog!=null){
				if(myDialog.isShowing()){
					
					myDialog.dismiss();
					myDialog=null;
				}	
			}

			if (msg.what==0) {
				if(!isindeleteflag){
				// Rename branch: the edited list is saved under CorrectDevID, and its size is
				// written to key ZONEZONES_SIZE in the "dev_id_"+DevID preferences.
				GxsUtil.SaveZonesinfoes(mContext, mzonesinfoesBUF, CorrectDevID);
				PreferenceUtil.write(mContext, "dev_id_"+CorrectDevID,
						"ZONEZONES_SIZE", mzonesinfoesBUF.size());
				
				
				
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.Save_successful));
				
				try {
					
					if(GetuiApplication.SmarthomeFragmentBUF!=null){
						// The stored fragment must implement AddHardwareReflashListener; a failed
						// cast is rethrown with a message naming this activity.
						addHardwareReflashListener = (AddHardwareReflashListener) GetuiApplication.SmarthomeFragmentBUF;

						addHardwareReflashListener.onReflashBack(null,0);
					}
					
				} catch (ClassCastException e) {
					throw new ClassCastException(MLock_SubActivity.this.toString()
							+ " must implement AddHardwareReflashListener");
				}
				// The close broadcast carries the new zone name.
				GetuiApplication.sendbroadcast(BroadcastType.B_CloseSwitchActivity_REQ,
						BroadcastType.I_CloseSwitchActivity, CorrectZoneName);
				
				}else{

					// Delete branch: the flag is cleared first so a later success response is
					// handled as a rename.
					deleteflag=true;
					handler.removeMessages(3);
					handler.sendEmptyMessage(20);
					
					isindeleteflag=false;
					GxsUtil.SaveZonesinfoes(mContext, OneHWlistBUF);
					// An empty list has no entry to read the DevID from, so whichdeleteDevID
					// supplies the key and the count is written as 0.
					if(OneHWlistBUF.size()!=0){
					PreferenceUtil.write(mContext, "dev_id_"+OneHWlistBUF.get(0).getDevID(),
							"ZONEZONES_SIZE", OneHWlistBUF.size());
					}else{
						
						PreferenceUtil.write(mContext, "dev_id_"+whichdeleteDevID,
								"ZONEZONES_SIZE", 0);
					}
					MakeXML.sendGXSREFRESHBordcast();
					ToastUtil.gxsLog("qqq", "强制刷新一次配置文件");
					
					try {
						
						if(GetuiApplication.SmarthomeFragmentBUF!=null){
							addHardwareReflashListener = (AddHardwareReflashListener) GetuiApplication.SmarthomeFragmentBUF;

							// The refresh passes the current smart-home page index, unlike the
							// rename branch, which passes 0.
							addHardwareReflashListener.onReflashBack(null,GetuiApplication.whichsmarthomePage);
						}
						
					} catch (ClassCastException e) {
						throw new ClassCastException(MLock_SubActivity.this.toString()
								+ " must implement AddHardwareReflashListener");
					}
					
					
					
					// Sends the "closerefresh" payload and then closes this screen.
					GetuiApplication.sendbroadcast(BroadcastType.B_CloseSwitchActivity_REQ,
							BroadcastType.I_CloseSwitchActivity, "closerefresh");
					finish();
				}
				
				
			}else if(msg.what==1){//保存失败 ,保存之前的状态
				// Failure undoes the rename on screen by restoring nameBUF in the label, the field
				// and the title.
				tv_HW_name.setText(nameBUF);
				CorrectZoneName=nameBUF;
				mTitleBarView.setTitleText(CorrectZoneName);
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.rflearninfo8));
			}else if (msg.what==3) {
				//超时
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.openclockinfo14));
			} 

			
			
		}

	};
	

	private AddHardwareReflashListener addHardwareReflashListener;
	
	/**
	 * Sends only when GET_One_Dev_xml_Info returns non-null. PUC_ID is incremented once before the
	 * XML is built and once more by the post-increment, so it rises by 2 per send. For example, 5
	 * becomes 6, the XML carries "6", and PUC_ID ends at 7.
	 */
	private void sendxml(List<SmartHomeDevInfo> devzoneinfo,String TAG){
		ToastUtil.gxsLog("3333", "CorrectDevID="+CorrectDevID);
		AllParam mallparam = null;
		mallparam=GxsAppUtil.getdata(mContext, CorrectDevID);
		
		GxsXMLinfo gxsinfo=new GxsXMLinfo();
		try{
			gxsinfo=GxsAppUtil.GET_One_Dev_xml_Info(CorrectDevID);
				
		}catch(Exception e){
			
		}
		if(gxsinfo!=null){
			
			GetuiApplication.PUC_ID=GetuiApplication.PUC_ID+1;
			
			for(int i=0;i<devzoneinfo.size();i++){
				
				// Alarm types are converted in place on the passed list. Since that list is
				// mzonesinfoesBUF, the converted values are also what message 0 saves.
				devzoneinfo.get(i).setZoneAlarmType(GxsUtil.changalarm_type_en_to_num(devzoneinfo.get(i).getZoneAlarmType()));
			}
			
			String xml=MakeXML.getZONES_VALUE_Xml2(mContext,CorrectDevID, ""+GetuiApplication.PUC_ID++, devzoneinfo, -1,-1);
			ToastUtil.gxsLog("3333", xml);
			
			ToastUtil.gxsLog("3333", "getDevID="+mallparam.getDevID());
			ToastUtil.gxsLog("3333", "getInstructID="+mallparam.getInstructID());
			ToastUtil.gxsLog("3333", "getLocalIp="+mallparam.getLocalIp());
			ToastUtil.gxsLog("3333", "getTransIP="+mallparam.getTransIP());
			ToastUtil.gxsLog("3333", "getUser="+mallparam.getUser());
			ToastUtil.gxsLog("3333", "getDevType="+mallparam.getDevType());
			ToastUtil.gxsLog("3333", "getMode="+mallparam.getMode());
			ToastUtil.gxsLog("3333", "getMsgPort="+mallparam.getMsgPort());
			ToastUtil.gxsLog("3333", "getRemoteState="+mallparam.getRemoteState());
			ToastUtil.gxsLog("3333", "getState="+mallparam.getState());
			ToastUtil.gxsLog("3333", "getTransport="+mallparam.getTransport());
			ToastUtil.gxsLog("3333", "是否属于外网="+GxsUtil.is_internet_not_lan(GetuiApplication.addhardwareinfo.getDevID()));
			
			mallparam.setXml(xml);
			MakeXML.sendGXSBordcast2(xml, TAG, mallparam);
			// The timeout is 30*1000 = 30000 ms; any earlier message 3 is removed first so only
			// one is pending.
			myDialog = MyProgressDialog.show(mContext,
					getResources().getString(R.string.communication), false,true);
			handler.removeMessages(3);
			handler.sendEmptyMessageDelayed(3, 30*1000);
			
		}
	}
	
/**
 * Mirrors sendxml for the delete path: it targets whichdeleteDevID, passes 0,0 instead of -1,-1,
 * skips alarm-type conversion and sets isindeleteflag so success runs the delete branch.
 */
private void save_delete_change(ArrayList<SmartHomeDevInfo> list1,String TAG){
	GetuiApplication.PUC_ID=GetuiApplication.PUC_ID+1;
	AllParam mallparam = new AllParam();
	if(list1!=null||list1.size()!=0){
		mallparam=GxsAppUtil.getdata(mContext, whichdeleteDevID);
	}
	
	
	GxsXMLinfo gxsinfo=new GxsXMLinfo();
	try{
		gxsinfo=GxsAppUtil.GET_One_Dev_xml_Info(whichdeleteDevID);
			
	}catch(Exception e){
		
	}
	// With no XML info for the device, only a toast is shown: no request, no progress dialog and
	// isindeleteflag is left unchanged.
	if(gxsinfo==null){
		ToastUtil.toast(mContext, "error at HW");
	}else{
		String xml=MakeXML.getZONES_VALUE_Xml2(mContext,whichdeleteDevID, ""+GetuiApplication.PUC_ID++, list1, 0,0);
		mallparam.setXml(xml);
		ToastUtil.gxsLog("allhw", xml);
		MakeXML.sendGXSBordcast2(xml, TAG, mallparam);
		deleteflag=false;
		isindeleteflag=true;
		myDialog = MyProgressDialog.show(mContext,
				mContext.getResources().getString(R.string.deleteloading), false,true);
		handler.removeMessages(3);
		handler.sendEmptyMessageDelayed(3, 30*1000);
		
	}
		
}

	
	

	@Override
	public void onPause() {
		super.onPause();
		// Umeng analytics session tracking, paired with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_SetParam_RESP);
		// The receiver is registered on the first resume only and unregistered in onDestroy.
		if(!receiverRegistered){
			mContext.registerReceiver(receiver, intentFilter);
			receiverRegistered=true;
		}
		
	}
	
	private boolean receiverRegistered=false;
	
	private ArrayList<String> infovalues=new ArrayList<String>();
	
	private ArrayList<LoadedImage> items=new ArrayList<LoadedImage>();

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastType.B_SetParam_RESP)) {
				// Any SetParam response cancels the pending timeout, including one whose tag or
				// status matches neither string below.
				handler.removeMessages(3);
				String response=intent.getStringExtra(BroadcastType.I_SetParam);
				// For example, "YES%SwitchSubActivity%255" posts message 0 and
				// "NO%SwitchSubActivity%255" posts message 1; other strings post nothing.
				if(response.equals("YES%"+TAG+"%255")){
					
					handler.sendEmptyMessage(0);
					
				}else if(response.equals("NO%"+TAG+"%255")){
					
					handler.sendEmptyMessage(1);
				}

			}

		}
	};

	@Override
	protected void onDestroy() {
		// The catch covers a receiver that was never registered, for example when onCreate
		// finished early and onResume did not run, since unregisterReceiver throws
		// IllegalArgumentException then.
		try {
			mContext.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
