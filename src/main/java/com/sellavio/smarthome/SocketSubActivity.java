/*
 * Shows one smart-socket accessory (zone ID, name, bound camera) and lets the user rename it or
 * delete it from that camera. Both actions rebuild the camera's full zone list, send it as XML
 * through a broadcast, show a progress dialog and arm a 30-second timeout message. The reply comes
 * back as a B_SetParam_RESP broadcast, which the receiver turns into a handler message. The
 * handler then saves locally or reverts. The isindeleteflag field, set by whichever sender ran
 * last, decides whether a success is treated as a rename or a delete.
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.adapter.ActionSheetDialog;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.addhardware.Add_HardWare_Setname;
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

public class SocketSubActivity extends BaseActivity {
	/**
	 * Message codes for the handler. The receiver posts the first two from the device reply; the
	 * sending methods post the third after a delay.
	 */
	private static final int Save_OK = 0;
	private static final int SaveORdelete_ERROR = 1;
	private static final int save_delete_timeout=3;

	private TitleBarView mTitleBarView;
	private Context mContext;
	private TextView tv_HW_name, tv_ZID, tv_bindingdevname; // 配件名称、防区ID、绑定的设备名称
	private RelativeLayout RL_relevance_action,RL_delete; // 联动动作、删除
	/**
	 * Zone ID, zone name and bound camera ID, all taken from the launching intent; CorrectZoneName
	 * changes as the user renames.
	 */
	private String CorrectZID, CorrectZoneName, CorrectDevID;
	
	private Dialog myDialog;
	private ImageButton ImgBtn_rename; // 重命名按钮
	private ActionSheetDialog Dialog;
	private ArrayList<String> infovalues = new ArrayList<String>();
	private ArrayList<LoadedImage> items = new ArrayList<LoadedImage>();
	GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();

	private String TAG = "SwitchSubActivity";
	/**
	 * Set to true by the receiver when a reply arrives; not read anywhere in this class.
	 */
	private boolean saveoutflag = false;
	private Add_HardWare_Setname.AddHardwareReflashListener addHardwareReflashListener; // 设置配件名称的回调监听
	/**
	 * Camera ID that save_delete_change sends to; kept so the handler can still store a zero count
	 * when the list left after deletion is empty.
	 */
	private String whichdeleteDevID="";
	/**
	 * Zones of the bound camera fetched for a rename; the BUF copy is the edited list that gets
	 * sent and, on success, saved.
	 */
	private ArrayList<SmartHomeDevInfo> mzonesinfoes = new ArrayList<SmartHomeDevInfo>();
	private ArrayList<SmartHomeDevInfo> mzonesinfoesBUF = new ArrayList<SmartHomeDevInfo>();
	ArrayList<SmartHomeDevInfo> correctzoneInfoes = new ArrayList<SmartHomeDevInfo>();
	/**
	 * Name received from the intent, restored when the user enters an empty name or the device
	 * rejects the change.
	 */
	private String nameBUF;
	/**
	 * Zones of the bound camera for a delete; the BUF list holds what remains after removal and is
	 * saved on success.
	 */
	ArrayList<SmartHomeDevInfo> OneHWlist = new ArrayList<SmartHomeDevInfo>();
	ArrayList<SmartHomeDevInfo> OneHWlistBUF = new ArrayList<SmartHomeDevInfo>();
	/**
	 * isindeleteflag is false after sendxml and true after save_delete_change, so the Save_OK
	 * branch follows the last request sent.
	 */
	private boolean deleteflag,isindeleteflag;
	private TextView TV_switch_state;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.socket_moreinfo_activity);
		mContext = this;
		// When the application routes to its welcome screen, the activity closes before reading
		// extras or touching views.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
			return;
		}

		Intent intent = getIntent();
		CorrectZID = intent.getStringExtra("ZID");
		CorrectZoneName = intent.getStringExtra("ZoneName");
		nameBUF=CorrectZoneName;
		CorrectDevID = intent.getStringExtra("DevID");
		findView();
		init(); 
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		tv_HW_name = (TextView) findViewById(R.id.tv_HW_name);
		tv_ZID = (TextView) findViewById(R.id.tv_ZID);
		tv_bindingdevname = (TextView) findViewById(R.id.tv_bindingdevname);
		RL_relevance_action = (RelativeLayout) findViewById(R.id.RL_relevance_action);
		RL_delete = (RelativeLayout) findViewById(R.id.RL_delete);
		ImgBtn_rename = (ImageButton) findViewById(R.id.ImgBtn_rename);
	}

	private void init(){
		tv_HW_name.setText(CorrectZoneName);
		tv_ZID.setText(CorrectZID);
		// The camera name is looked up from its ID rather than passed in the intent.
		tv_bindingdevname.setText(GxsUtil.getDEVname(mContext, CorrectDevID));

		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		mTitleBarView.setTitleText(CorrectZoneName);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SocketSubActivity.this.finish();
					SocketSubActivity.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
				}
		});

		ImgBtn_rename.setOnClickListener(listener1);
		RL_delete.setOnClickListener(listener1);
		RL_relevance_action.setOnClickListener(listener1);
	}
	
	/**
	 * Handles the rename button, the linkage-action row (which only shows a toast) and the delete
	 * row.
	 */
	private View.OnClickListener listener1 = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ImgBtn_rename:
				final AlertDialog myalertDialog = new AlertDialog(mContext);
				myalertDialog
						.builder()
						.setTitle(mContext.getResources().getString(R.string.remindinfo19))
						.setET_textselectall()// 选中全部文字
						.setTitleSize(2, 20.0F)
						.setTitel_Margin(20, 10, 20, 15)
						.setET_text(CorrectZoneName)
						.setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.cancel),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
									}
								})
						.setNegativeButton(getResources().getString(R.string.sure),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// An empty entry restores the stored name and sends
										// nothing to the device.
										if (myalertDialog.getEditTEXT().equals("")) {
											CorrectZoneName=nameBUF;
											mTitleBarView.setTitleText(CorrectZoneName);
											ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo20));
										}else{
											tv_HW_name.setText(myalertDialog.getEditTEXT());
											CorrectZoneName=myalertDialog.getEditTEXT();
											mTitleBarView.setTitleText(CorrectZoneName);
											// Both lists are emptied before the fetch, so no
											// entries from an earlier rename are left in them.
											mzonesinfoes.removeAll(mzonesinfoes);
											mzonesinfoesBUF.removeAll(mzonesinfoesBUF);
											
											ToastUtil.gxsLog("3333", "size="+mzonesinfoes.size());
											try {
												// If no entry matches CorrectZID, get(0) throws; the
												// empty catch below swallows it and nothing is sent.
												correctzoneInfoes= GxsUtil.getOnesmarthomedevInfoes(mContext, CorrectZID);
												SmartHomeDevInfo changhardwareinfo=correctzoneInfoes.get(0);
												changhardwareinfo.setZoneName(tv_HW_name.getText().toString());// 新配件的名称
												
												mzonesinfoes=GxsUtil.getOnedevzonesInfo(mContext, CorrectDevID);
												ToastUtil.gxsLog("3333", "mzonesinfoessize="+mzonesinfoes.size());
												// The copy is edited so that mzonesinfoes keeps the
												// fetched values. For example, with zones A, B and C
												// where B is this zone, position 1 is replaced by
												// the renamed entry and the loop stops.
												mzonesinfoesBUF=GxsAppUtil.copyListBUF(mzonesinfoes, mzonesinfoesBUF);
												ToastUtil.gxsLog("3333", "mzonesinfoesBUFsize="+mzonesinfoesBUF.size());
												for(int i=0;i<mzonesinfoesBUF.size();i++){
													if(mzonesinfoesBUF.get(i).getZoneID().equals(changhardwareinfo.getZoneID())){
														mzonesinfoesBUF.set(i, changhardwareinfo);
														ToastUtil.gxsLog("3333", "找到并修改名称，其ID="+changhardwareinfo.getZoneID());
														break;	
													}
												}
												//重新发送当前设备的xml列表
												sendxml(mzonesinfoesBUF,TAG);
											} catch (Exception e) {
											}
										}
									}
								}).show();
				break;
			case R.id.RL_relevance_action:
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.openclockinfo16));
				break;
			case R.id.RL_delete:
				// The sheet's own cancel action dismisses the dialog through the listener field.
				Dialog = new ActionSheetDialog(mContext,listener);
				Dialog.builder()
						.setCancelable(false).setCanceledOnTouchOutside(false)
						.addSheetItem(mContext.getResources()
								.getString(R.string.remindinfo52),ActionSheetDialog.SheetItemColor.hl_orange,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										// Deletion needs network access and the camera online
										// either remotely or on the LAN; otherwise a toast is
										// shown and nothing is sent.
										if(GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0)){
											if (!GxsUtil.isOnline(CorrectDevID)
													&& !GxsUtil.isLANOnline(CorrectDevID)) {
												ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
													return;
											}
											OneHWlist=GxsUtil.getOnedevzonesInfo(mContext, CorrectDevID);
											OneHWlistBUF=GxsAppUtil.copyListBUF(OneHWlist, OneHWlistBUF);
											GxsAppUtil.log(OneHWlistBUF, "此摄像机的所有配件");
											whichdeleteDevID=CorrectDevID;//获取当前配件所绑定的摄像机ID
											// The list returned after passing CorrectZID is what
											// gets sent and, on success, saved for the camera.
											OneHWlistBUF=GxsAppUtil.getafterdeleteOneHWlist(OneHWlistBUF, CorrectZID);
											GxsAppUtil.log(OneHWlistBUF, "删除后的此摄像机的所有配件");
											save_delete_change(OneHWlistBUF,TAG);
										}
									}
								}).show(false, "textView");
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Only dismisses the action sheet created for the delete row.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Dialog.dismiss();
		}
	};
	
	/**
	 * Runs on the main thread. Every message first closes any progress dialog, so a timeout also
	 * removes the spinner.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == Save_OK) {
				if(!isindeleteflag){
					GxsUtil.SaveZonesinfoes(mContext, mzonesinfoesBUF, CorrectDevID);
					// The stored zone count is keyed per camera as "dev_id_" plus its ID.
					PreferenceUtil.write(mContext, "dev_id_"+ CorrectDevID, "ZONEZONES_SIZE",mzonesinfoesBUF.size());// 存储配件的个数
					ToastUtil.toast(mContext, getResources().getString(R.string.Save_successful));
					try {
						if (GetuiApplication.SmarthomeFragmentBUF != null) {
							// SmarthomeFragmentBUF must implement AddHardwareReflashListener; a
							// failed cast is rethrown with a message instead of being ignored.
							addHardwareReflashListener = (Add_HardWare_Setname.AddHardwareReflashListener) GetuiApplication.SmarthomeFragmentBUF;
							addHardwareReflashListener.onReflashBack(null, 0);
						}
					} catch (ClassCastException e) {
						throw new ClassCastException(SocketSubActivity.this.toString()+ " must implement AddHardwareReflashListener");
					}
					// The new name travels as the broadcast extra.
					GetuiApplication.sendbroadcast(BroadcastType.B_CloseSwitchActivity_REQ,BroadcastType.I_CloseSwitchActivity,CorrectZoneName);
				}else{
					deleteflag=true;
	                // The pending timeout is removed so that no timeout toast follows a successful
	                // delete.
	                handler.removeMessages(save_delete_timeout);
	                isindeleteflag=false;
					GxsUtil.SaveZonesinfoes(mContext, OneHWlistBUF);
					// With zones left, the camera ID is read from the first entry; with none,
					// whichdeleteDevID supplies it and the count is written as 0.
					if(OneHWlistBUF.size()!=0){
						PreferenceUtil.write(mContext, "dev_id_"+ OneHWlistBUF.get(0).getDevID(), "ZONEZONES_SIZE",OneHWlistBUF.size());// 存储配件的个数
					}else{
						PreferenceUtil.write(mContext, "dev_id_"+ whichdeleteDevID, "ZONEZONES_SIZE",0);// 存储配件的个数
					}
					MakeXML.sendGXSREFRESHBordcast();
					ToastUtil.gxsLog("qqq", "强制刷新一次配置文件");
					try {
						if (GetuiApplication.SmarthomeFragmentBUF != null) {
							addHardwareReflashListener = (Add_HardWare_Setname.AddHardwareReflashListener) GetuiApplication.SmarthomeFragmentBUF;
							addHardwareReflashListener.onReflashBack(null, GetuiApplication.whichsmarthomePage);
						}
					} catch (ClassCastException e) {
						throw new ClassCastException(SocketSubActivity.this.toString()+ " must implement AddHardwareReflashListener");
					}
					// Unlike the rename path, the delete path closes this activity after
					// broadcasting.
					GetuiApplication.sendbroadcast(BroadcastType.B_CloseSwitchActivity_REQ,BroadcastType.I_CloseSwitchActivity,"closerefresh");
					SocketSubActivity.this.finish();
				}
			} else if (msg.what == SaveORdelete_ERROR) {
				// On rejection, the label, title and field all go back to nameBUF.
				tv_HW_name.setText(nameBUF);
				CorrectZoneName=nameBUF;
				mTitleBarView.setTitleText(CorrectZoneName);
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.rflearninfo8));
			}else if (msg.what == save_delete_timeout) {
            	 ToastUtil.toast(mContext, mContext.getResources().getString(R.string.openclockinfo14));
            }
		}
	};

	/**
	 * A reply is accepted only when its extra equals "YES%"+TAG+"%255" or "NO%"+TAG+"%255", with
	 * TAG "SwitchSubActivity" as sent. Any other reply still cancels the timeout but posts no
	 * message.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastType.B_SetParam_RESP)) {// 配置文件上传的回复
                handler.removeMessages(save_delete_timeout);
                saveoutflag = true;
                String author = intent.getStringExtra(BroadcastType.I_SetParam);
                if (author.equals("YES%" + TAG + "%255")) {
                	handler.sendEmptyMessage(Save_OK);
                }else if (author.equals("NO%" + TAG + "%255")) {
                	handler.sendEmptyMessage(SaveORdelete_ERROR);
				}
			}
		}
	};

	//发送XML(修改或者删除)
	private void sendxml(List<SmartHomeDevInfo> info,String BroadcastTAG){
		ToastUtil.gxsLog("3333", "CorrectDevID="+CorrectDevID);
		// Connection parameters for the camera; the XML is attached to this object before sending.
		AllParam gxsinternet=GxsAppUtil.getdata(mContext, CorrectDevID);

		GxsXMLinfo gxsXMLinfo=new GxsXMLinfo();
		try {
			gxsXMLinfo=GxsAppUtil.GET_One_Dev_xml_Info(CorrectDevID);
		} catch (Exception e) {
		}
		// Without device XML info, the method returns before any dialog or timeout is started.
		if(gxsXMLinfo==null){ 
			return;
		}
		// PUC_ID advances twice per send. From 10 it becomes 11, the XML uses "11", and the
		// post-increment then leaves 12.
		GetuiApplication.PUC_ID += 1;
		//转化报警类型
		for(int i=0;i<info.size();i++){
			info.get(i).setZoneAlarmType(GxsUtil.changalarm_type_en_to_num(info.get(i).getZoneAlarmType()));
		}
		String xml = MakeXML.getZONES_VALUE_Xml2(mContext,CorrectDevID,""+ (GetuiApplication.PUC_ID++), info, -1, -1);
		ToastUtil.gxsLog("3333", xml);
		
		ToastUtil.gxsLog("3333", "getDevID="+gxsinternet.getDevID());
		ToastUtil.gxsLog("3333", "getInstructID="+gxsinternet.getInstructID());
		ToastUtil.gxsLog("3333", "getLocalIp="+gxsinternet.getLocalIp());
		ToastUtil.gxsLog("3333", "getTransIP="+gxsinternet.getTransIP());
		ToastUtil.gxsLog("3333", "getUser="+gxsinternet.getUser());
		ToastUtil.gxsLog("3333", "getDevType="+gxsinternet.getDevType());
		ToastUtil.gxsLog("3333", "getMode="+gxsinternet.getMode());
		ToastUtil.gxsLog("3333", "getMsgPort="+gxsinternet.getMsgPort());
		ToastUtil.gxsLog("3333", "getRemoteState="+gxsinternet.getRemoteState());
		ToastUtil.gxsLog("3333", "getState="+gxsinternet.getState());
		ToastUtil.gxsLog("3333", "getTransport="+gxsinternet.getTransport());
		ToastUtil.gxsLog("3333", "是否属于外网="+GxsUtil.is_internet_not_lan(GetuiApplication.addhardwareinfo.getDevID()));
		gxsinternet.setXml(xml);//更新XML参数
		MakeXML.sendGXSBordcast2(xml, BroadcastTAG,gxsinternet);
		// Marks the pending request as a rename for the handler.
		isindeleteflag=false;
		myDialog = MyProgressDialog.show(mContext,getResources().getString(R.string.communication), false, true);
		handler.removeMessages(save_delete_timeout);
     	// Any earlier timeout is cleared first, so only one is pending at a time.
     	handler.sendEmptyMessageDelayed(save_delete_timeout, 30 * 1000);
	}
	
	//发送XML(修改或者删除)
	private void save_delete_change(ArrayList<SmartHomeDevInfo> list,String BroadcastTAG){ 
		// Same block-index handling as in sendxml: one increment here and one post-increment
		// inside the XML call.
		GetuiApplication.PUC_ID += 1;//配置块索引值
		AllParam gxsinternet=new AllParam();
		if(list!=null||list.size()!=0){
			gxsinternet=GxsAppUtil.getdata(mContext, whichdeleteDevID);
		}
		
		GxsXMLinfo gxsXMLinfo=new GxsXMLinfo();
		try {
			gxsXMLinfo=GxsAppUtil.GET_One_Dev_xml_Info(whichdeleteDevID);
		} catch (Exception e) {
		}
		// Here a null result shows a toast and returns, so no progress dialog is shown.
		if(gxsXMLinfo==null){ 
			ToastUtil.toast(mContext, "error at HW");
			return;
		}
		String xml = MakeXML.getZONES_VALUE_Xml2(mContext,whichdeleteDevID,""+ (GetuiApplication.PUC_ID++), list, 0, 0);
		gxsinternet.setXml(xml);//更新XML参数
		ToastUtil.gxsLog("allhw", xml);
		MakeXML.sendGXSBordcast2(xml, BroadcastTAG,gxsinternet);
		deleteflag=false;
		// Marks the pending request as a delete; deleteflag is reset here and set to true by the
		// handler on success.
		isindeleteflag=true;
		myDialog = MyProgressDialog.show(mContext,mContext.getResources().getString(R.string.deleteloading), false, true);
		//设置超时反馈
		handler.removeMessages(save_delete_timeout);
     	handler.sendEmptyMessageDelayed(save_delete_timeout, 30 * 1000);
	}
	
 
	//---------------------生命周期------------------------
	@Override
	public void onPause() {
		super.onPause();
		// Pause and resume are reported to the analytics agent.
		MobclickAgent.onPause(this);
	}
	private boolean receiverRegistered = false;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_SetParam_RESP); // 配置文件上传的回复
		// The receiver is registered on the first resume only and unregistered in onDestroy.
		if (!receiverRegistered) {
			mContext.registerReceiver(receiver, intentFilter);
			receiverRegistered = true;
		}
	}

	@Override
	protected void onDestroy() {
		// When onCreate finished early, onResume never registered the receiver and
		// unregisterReceiver throws; the empty catch absorbs that.
		try {
			mContext.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
