/*
 * Lets the user edit one device's stream settings (resolution, frame rate, bit rate, GOP and
 * quality), which are stored under SUB_STREAM0 preference keys, choosing from option lists in the
 * device's XML info. At start, handler message 3 fills the five fields from the stored preferences
 * and keeps a copy in SaveBuF so that later edits can be detected. Tapping a row opens a pick-list
 * dialog that writes the chosen name back into that row's field. Saving or resetting broadcasts an
 * XML request and shows a progress dialog while a background loop polls a flag that the broadcast
 * receiver sets when the reply arrives; the handler then stores the values, reports failure or
 * reloads the fields. Replies are only seen once onResume has registered the receiver.
 */
package com.sellavio.set;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavio.adapter.DialogListAdapter;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.LoadedImage;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.FileUtil;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.CustomDialog;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class Main_stream_set extends Activity {
	private RelativeLayout RL_resolution,RL_Frame_rate,RL_Video_bit_rate,RL_GOP,RL_video_quality;
	private TextView tv_resolution_info,tv_Frame_rate_info,tv_Video_bit_rate_info,tv_GOP_info,tv_video_quality_info,tv_video_overturn_info;
	private TitleBarView mTitleBarView;
	private Dialog myDialog;
	private Toast mToast;
	private Context mContext;
	private Button btn_reset;
	private CustomDialog dialog;
	private String[] SaveBuF;
	private String BUF;
	private TextView TextViewBUF;                                  //该textview 暂存在点击弹框事件过程;
	private ArrayList<LoadedImage> items;
	/**
	 * Display names for the dialog now open; it is cleared on each row tap. listener2 indexes it
	 * by list position, so it must match the list the dialog was built from.
	 */
	private ArrayList<String> infovalues=new ArrayList<String>();
	private DialogListAdapter listAdapter;
	/**
	 * Set by the receiver or by the back key. The polling loops read and clear these flags so they
	 * end before their timeout.
	 */
	private boolean saveoutflag=false,resetoutflag=false;
	/**
	 * Read once, when the activity object is built; every preference read and write below uses
	 * this id.
	 */
	private String devid=GetuiApplication.Choosed_DevID;
	private String BroadcastTAG="Main_stream_set";
	/**
	 * 0x0010 is 16 in decimal, so a reset reply is matched as "YES%Main_stream_set%16" or
	 * "NO%Main_stream_set%16".
	 */
	private int resetTAG=0x0010;
	/**
	 * Set once a save has been started, so that a later back press leaves instead of starting a
	 * second save.
	 */
	private boolean issaveflag=false;
	GxsXMLinfo gxsXMLinfo=new GxsXMLinfo();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_main_stream_set);
		mContext = this;
		items=new ArrayList<LoadedImage>();
		try {
			// If this throws, gxsXMLinfo keeps the empty instance created with the field. If it
			// returns null, the row taps show an error instead of a dialog.
			gxsXMLinfo=GxsAppUtil.GET_One_Dev_xml_Info(devid);
		} catch (Exception e) {
		
		}
		// findView must run first, because init attaches listeners to the views it looks up.
		findView();
		init();
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		RL_resolution=(RelativeLayout)findViewById(R.id.RL_resolution);
		RL_Frame_rate=(RelativeLayout) findViewById(R.id.RL_Frame_rate);
		RL_Video_bit_rate=(RelativeLayout)findViewById(R.id.RL_Video_bit_rate);
		RL_GOP=(RelativeLayout)findViewById(R.id.RL_GOP);
		RL_video_quality=(RelativeLayout)findViewById(R.id.RL_video_quality);
		
		tv_resolution_info=(TextView)findViewById(R.id.tv_resolution_info);
		tv_Frame_rate_info=(TextView)findViewById(R.id.tv_Frame_rate_info);
		tv_Video_bit_rate_info=(TextView)findViewById(R.id.tv_Video_bit_rate_info);
		tv_GOP_info=(TextView)findViewById(R.id.tv_GOP_info);
		tv_video_quality_info=(TextView)findViewById(R.id.tv_video_quality_info);
		btn_reset=(Button)findViewById(R.id.btn_reset);
		
		
	}
	

	private void init(){
		mTitleBarView.setCommonTitle(0,0,View.GONE,View.GONE );
		mTitleBarView.setTitleText(R.string.main_stream_set);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.save);
		
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The screen is left only when no field differs from SaveBuF; otherwise a save
				// starts, and its reply or timeout closes the screen.
				if (Comparableequals()) {
					finish();
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
				}else {
					savechange();
					
				}
			}
		});
		RL_resolution.setOnClickListener(listener1);
		btn_reset.setOnClickListener(listener1);
		RL_Frame_rate.setOnClickListener(listener1);
		RL_Video_bit_rate.setOnClickListener(listener1);
		RL_GOP.setOnClickListener(listener1);
		RL_video_quality.setOnClickListener(listener1);
		
		// Posts message 3 instead of filling the fields here, so the same code path that handles a
		// config update also sets SaveBuF.
		handler.sendEmptyMessage(3);
	}
	private void savechange() {
		issaveflag=true;
		saveoutflag=false;
		// PUC_ID++ gives each request a fresh id: if PUC_ID is 7, this request uses "7" and the
		// counter becomes 8. findvalue turns each displayed name back into its VALUE code, and
		// getRealquality does this for quality.
		String xml=MakeXML.getSUB_STREAM_VALUE_Xml(GetuiApplication.PUC_ID+++"","0", SavePreference.findvalue(mContext, tv_resolution_info, "VALUE", gxsXMLinfo.getRESOLUTIONSlist(), gxsXMLinfo), 
				SavePreference.findvalue(mContext, tv_Frame_rate_info, "VALUE", gxsXMLinfo.getFPSSlist(), gxsXMLinfo), 
				SavePreference.findvalue(mContext, tv_Video_bit_rate_info, "VALUE", gxsXMLinfo.getBPSSlist(), gxsXMLinfo), 
				SavePreference.findvalue(mContext, tv_GOP_info, "VALUE", gxsXMLinfo.getGOPSlist(), gxsXMLinfo), 
				getRealquality());
		MakeXML.sendGXSBordcast(xml,BroadcastTAG);
		// The handler closes this dialog on whichever message arrives next.
		myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication),false, true);
		if(GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available),0)){
			new Thread() {
				public void run() {
					try {
						// 600 passes of 100 ms give about 60 seconds. If a reply sets saveoutflag
						// in that time, the loop ends quietly and the reply's own message decides
						// the outcome; if none arrives, message 2 reports failure.
						for(int i=0;i<600;i++){
							Thread.sleep(100);
							if(saveoutflag){
								saveoutflag=false;
								break;
							}
							if(i==599){
								handler.sendEmptyMessage(2);
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}else {
			// With no network there is nothing to wait for, so failure is reported at once.
			handler.sendEmptyMessage(2);
		}
	}
	/**
	 * A null entry in SaveBuF counts as unchanged, so a field with no stored name never blocks
	 * leaving. Relies on message 3 having filled SaveBuF.
	 */
	private boolean Comparableequals() {						//比较设置是否改变
			return (SaveBuF[0]==null||SaveBuF[0].equals(tv_resolution_info.getText().toString()))&&(SaveBuF[1]==null||SaveBuF[1].equals(tv_Frame_rate_info.getText().toString()))&&
					(SaveBuF[2]==null||SaveBuF[2].equals(tv_Video_bit_rate_info.getText().toString()))&&(SaveBuF[3]==null||SaveBuF[3].equals(tv_GOP_info.getText().toString()))&&
					(SaveBuF[4]==null||SaveBuF[4].equals(tv_video_quality_info.getText().toString()));
	}
	
	void setlist(ArrayList<String> num) {
		// Cleared first so that each dialog lists only the current options. Each name is wrapped
		// with a null image so the dialog adapter can show it.
		items.clear();
		for (int i = 0; i < num.size(); i++) {
			LoadedImage item=new LoadedImage(num.get(i), null);
			items.add(item);
		}
	}
	private View.OnClickListener listener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.RL_resolution:
				infovalues.clear();
					if (gxsXMLinfo!=null) {
						// Resolutions are filtered to entries whose SID is "0", while the other
						// lists take every NAME. If none match, no dialog opens.
						if (gxsXMLinfo.getRESOLUTIONSlist().size()!=0) {
							for (int i = 0; i < gxsXMLinfo.getRESOLUTIONSlist().size(); i++) {
								if (gxsXMLinfo.getRESOLUTIONSlist().get(i).get("SID")!=null) {
									if (gxsXMLinfo.getRESOLUTIONSlist().get(i).get("SID").equals("0")) {
										infovalues.add(gxsXMLinfo.getRESOLUTIONSlist().get(i).get("NAME"));
									}
								}
							}				
							if (infovalues.size()>0) {
								buildingDialog(tv_resolution_info,getResources().getString(R.string.resolution_ratio));
							}
						}
					}else {
						SavePreference.eerorShow(mContext);
					}
				break;
		case R.id.RL_Frame_rate:
			infovalues.clear();
			if (gxsXMLinfo!=null) {
				if (gxsXMLinfo.getFPSSlist().size()!=0) {
					for (int i = 0; i < gxsXMLinfo.getFPSSlist().size(); i++) {
						infovalues.add(gxsXMLinfo.getFPSSlist().get(i).get("NAME"));
					}				
						// Runs only when the list has entries; an empty list leaves the tap
						// without effect.
						buildingDialog(tv_Frame_rate_info,getResources().getString(R.string.frame_rate));
					}
			}else {
				SavePreference.eerorShow(mContext);
			}
			break;
		case R.id.RL_Video_bit_rate:
			infovalues.clear();
			if (gxsXMLinfo!=null) {
				if (gxsXMLinfo.getBPSSlist().size()!=0) {
					for (int i = 0; i < gxsXMLinfo.getBPSSlist().size(); i++) {
						infovalues.add(gxsXMLinfo.getBPSSlist().get(i).get("NAME"));
					}				
						buildingDialog(tv_Video_bit_rate_info,getResources().getString(R.string.video_rate));
					}
			}
			else {
				SavePreference.eerorShow(mContext);
			}
			break;
		case R.id.RL_GOP:
			infovalues.clear();
			if (gxsXMLinfo!=null) {
				if (gxsXMLinfo.getGOPSlist().size()!=0) {
					for (int i = 0; i < gxsXMLinfo.getGOPSlist().size(); i++) {
						infovalues.add(gxsXMLinfo.getGOPSlist().get(i).get("NAME"));
					}				
						buildingDialog(tv_GOP_info,"GOP");
					}
			}else {
				SavePreference.eerorShow(mContext);
			}
			break;
		case R.id.RL_video_quality:
			infovalues.clear();
			if (gxsXMLinfo!=null) {
				if (gxsXMLinfo.getQUALITYSlist().size()!=0) {
					for (int i = 0; i < gxsXMLinfo.getQUALITYSlist().size(); i++) {
						// Quality NAMEs "1", "2" and "3" are shown as the low, middle and high
						// labels, and getRealquality maps them back. Other NAMEs are skipped, so
						// the dialog lists only the mapped entries.
						if (gxsXMLinfo.getQUALITYSlist().get(i).get("NAME").equals("1")) {
							infovalues.add(getResources().getString(R.string.low));
						}else if (gxsXMLinfo.getQUALITYSlist().get(i).get("NAME").equals("2")) {
							infovalues.add(getResources().getString(R.string.middle));
						}else if (gxsXMLinfo.getQUALITYSlist().get(i).get("NAME").equals("3")) {
							infovalues.add(getResources().getString(R.string.high));
						}
					}				
						buildingDialog(tv_video_quality_info,getResources().getString(R.string.video_quality));
					}
			}else {
				SavePreference.eerorShow(mContext);
			}
			break;
		case R.id.btn_reset:	
			// Reset sends a request carrying resetTAG and waits up to 300 × 100 ms, about 30
			// seconds, on resetoutflag. On success the receiver asks for a refresh, and the config
			// update that follows reloads the fields through message 3.
			resetoutflag=false;
			String xml= MakeXML.getSUB_STREAM_VALUE_Xml(GetuiApplication.PUC_ID+++"","0", "1", 
					
					SavePreference.findvalue(mContext, tv_resolution_info, "VALUE", gxsXMLinfo.getRESOLUTIONSlist(), gxsXMLinfo), 
					SavePreference.findvalue(mContext, tv_Frame_rate_info, "VALUE", gxsXMLinfo.getFPSSlist(), gxsXMLinfo), 
					SavePreference.findvalue(mContext, tv_Video_bit_rate_info, "VALUE", gxsXMLinfo.getBPSSlist(), gxsXMLinfo), 
					SavePreference.findvalue(mContext, tv_GOP_info, "VALUE", gxsXMLinfo.getGOPSlist(), gxsXMLinfo), 
					SavePreference.findvalue(mContext, tv_video_quality_info, "VALUE", gxsXMLinfo.getQUALITYSlist(), gxsXMLinfo));
			MakeXML.sendGXSBordcast(xml, BroadcastTAG, resetTAG);
			myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication),false, true);
			GetuiApplication.cachedThreadPool.execute(new Runnable() {
				
				@Override
				public void run() {
					try {
						for(int i=0;i<300;i++){ 
							Thread.sleep(100);
							if(resetoutflag){
								resetoutflag=false;
								break;
							}
							if(i==299){
								handler.sendEmptyMessage(2);
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
			break;
		}
		
		}
	};
	
/**比较选择器选择好的数据刷新到对应的textview***/
	AdapterView.OnItemClickListener listener2 = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The field whose row opened this dialog, remembered in buildingDialog.
			if (TextViewBUF!=null) {
				TextViewBUF.setText(infovalues.get(position));
			}
			if (dialog!=null) {
				dialog.dismiss();
			}
						
		}
	};
	/**
	 * Builds the option dialog for one field from infovalues, passes the field's current text to
	 * the adapter and remembers the field, so that listener2 can write the picked entry into it
	 * and close the dialog.
	 */
	void buildingDialog(TextView TV,String Title){
		setlist(infovalues);
		BUF=TV.getText().toString();
		TextViewBUF=TV;                                 //该textview 暂存在点击弹框事件过程
		listAdapter = new DialogListAdapter(mContext,
				items, BUF, R.layout.dialoglist);
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this,R.layout.custom_dialog_layout);
		customBuilder.setTitle(Title)
				.setNegativeButton(getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog=customBuilder.create();
		ListView view= (ListView) dialog.findViewById(R.id.mylist);
		view.setAdapter(listAdapter);
		view.setOnItemClickListener(listener2);
		// Sizes the list view to its content before the dialog is shown.
		GetuiApplication.getTotalHeightofListView(view);
		dialog.show();
		
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Every message first closes the progress dialog, so a reply, a timeout or a reload
			// each ends the wait.
			if (myDialog!=null) {
				myDialog.dismiss();
				myDialog=null;
			}
			if (msg.what==0) {
				// Message 0 means the save succeeded: each field's VALUE code is written to this
				// device's preference file before the screen closes.
				PreferenceUtil.write(mContext, "dev_id_"+devid,"SUB_STREAM0SID", "0");//写入xml文件中
				PreferenceUtil.write(mContext, "dev_id_"+devid,"SUB_STREAM0RESOLUTION", SavePreference.findvalue(mContext, tv_resolution_info, "VALUE", gxsXMLinfo.getRESOLUTIONSlist(), gxsXMLinfo));
				PreferenceUtil.write(mContext, "dev_id_"+devid,"SUB_STREAM0FPS", SavePreference.findvalue(mContext, tv_Frame_rate_info, "VALUE", gxsXMLinfo.getFPSSlist(), gxsXMLinfo));
				PreferenceUtil.write(mContext, "dev_id_"+devid,"SUB_STREAM0BPS", SavePreference.findvalue(mContext, tv_Video_bit_rate_info, "VALUE", gxsXMLinfo.getBPSSlist(), gxsXMLinfo));
				PreferenceUtil.write(mContext, "dev_id_"+devid,"SUB_STREAM0GOP", SavePreference.findvalue(mContext, tv_GOP_info, "VALUE", gxsXMLinfo.getGOPSlist(), gxsXMLinfo));
				PreferenceUtil.write(mContext, "dev_id_"+devid,"SUB_STREAM0QUALITY", getRealquality());//写入xml文件中
				ToastUtil.toast(mContext, getResources().getString(R.string.Save_successful));
				    finish();
			        overridePendingTransition(0,R.anim.activity_down);

			}else if(msg.what==1){
				ToastUtil.toast(mContext, getResources().getString(R.string.Network_anomalies));
			}else if(msg.what==2){
				// Message 2 means failure or timeout: the sender is told to stop, the user is told
				// the save failed, and the screen closes.
				GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam, "");//发送停止发送请求
				ToastUtil.toast(mContext, getResources().getString(R.string.failed_save));
				finish();
			}else if (msg.what==3) {
				String quality="";
				// The stored quality value is turned into its NAME and then into a label. An
				// unknown or missing name leaves the field empty.
				String getquality=SavePreference.findName(mContext, SavePreference.readOneDevInfo(mContext, devid, "SUB_STREAM0QUALITY"), "NAME", gxsXMLinfo.getQUALITYSlist(), gxsXMLinfo);
				ToastUtil.gxsLog("stream", "getquality="+getquality );
				if(getquality!=null){
					if(getquality.equals("1")) {
						quality=getResources().getString(R.string.low);
					}else if(getquality.equals("2")){
						quality=getResources().getString(R.string.middle);
					}else if(getquality.equals("3")){
						quality=getResources().getString(R.string.high);
					}
				}	
				
				// The order is resolution, frame rate, bit rate, GOP and quality, which
				// Comparableequals relies on.
				SaveBuF = new String[]{
						SavePreference.findName(mContext, SavePreference.readOneDevInfo(mContext, devid, "SUB_STREAM0RESOLUTION"), "NAME", gxsXMLinfo.getRESOLUTIONSlist(), gxsXMLinfo),
						SavePreference.findName(mContext, SavePreference.readOneDevInfo(mContext, devid, "SUB_STREAM0FPS"), "NAME", gxsXMLinfo.getFPSSlist(), gxsXMLinfo),
						SavePreference.findName(mContext, SavePreference.readOneDevInfo(mContext, devid, "SUB_STREAM0BPS"), "NAME", gxsXMLinfo.getBPSSlist(), gxsXMLinfo), 
						SavePreference.findName(mContext, SavePreference.readOneDevInfo(mContext, devid, "SUB_STREAM0GOP"), "NAME", gxsXMLinfo.getGOPSlist(), gxsXMLinfo),
						quality
				};
				tv_resolution_info.setText(SaveBuF[0]);
				tv_Frame_rate_info.setText(SaveBuF[1]);
				tv_Video_bit_rate_info.setText(SaveBuF[2]);
				tv_GOP_info.setText(SaveBuF[3]);
				tv_video_quality_info.setText(SaveBuF[4]);	
			}else if(msg.what==5){
				ToastUtil.toast(mContext, getResources().getString(R.string.set_failure));
			}
		}
	};
	private BroadcastReceiver receiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			if(action.equals(BroadcastType.B_SetParam_RESP)){
				// Any SetParam reply ends the save loop, reset replies included; the tag suffix
				// then tells the two kinds apart.
				saveoutflag=true;
				String author=intent.getStringExtra(BroadcastType.I_SetParam);

				// The suffix "%255" is matched as the save reply and the resetTAG suffix as the
				// reset reply; a reply with any other text only ends the save loop.
				if (author.equals("YES%"+BroadcastTAG+"%255")) {
					handler.sendEmptyMessage(0);
				}else if (author.equals("NO%"+BroadcastTAG+"%255")) {
					handler.sendEmptyMessage(2);
				}
				else if (author.equals("YES%"+BroadcastTAG+"%"+resetTAG)) {
					resetoutflag=true;
					MakeXML.sendGXSREFRESHBordcast();
				}else if (author.equals("NO%"+BroadcastTAG+"%"+resetTAG)) {
					resetoutflag=true;
					handler.sendEmptyMessage(5);
				}

			}else if (action.equals(BroadcastType.B_CFGUpdate_RESP)) {
				String author=intent.getStringExtra(BroadcastType.I_CFGUpdate);
				// A missing or empty id is ignored. If the device's XML file exists it is parsed
				// again, and the fields are reloaded in either case.
				if (author!=null&&!author.equals("")) {
					if (FileUtil.fileIsExists(FileUtil.getDevMXLPath()+author+".xml")) {
						SavePreference.getxmldata(mContext, author+".xml");
					}
					handler.sendEmptyMessage(3);
				}
			}
		}
	};
	/**
	 * The back key cancels a pending wait, leaves if nothing changed, saves once if something
	 * changed, and leaves after a save has already been tried.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) { 
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (myDialog!=null&&myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog=null;
				// Setting both flags makes whichever polling loop is running end without posting
				// the timeout failure.
				saveoutflag=true;
				resetoutflag=true;
				GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam, "");//发送停止发送请求
				return super.onKeyUp(keyCode, event);
			}
			if (Comparableequals()) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
				break;
			}
			if (!issaveflag) {
				savechange();
				break;
			}
			finish();
			break;	
		}
		return false; 
	}
	/**
	 * Turns the quality label back into its code ("1", "2" or "3"); text that matches no label is
	 * returned unchanged.
	 */
	private String getRealquality() {
		String quality=tv_video_quality_info.getText().toString();
		if(quality!=null){
			if(quality.equals(getResources().getString(R.string.low))) {
				quality="1";
			}else if(quality.equals(getResources().getString(R.string.middle))){
				quality="2";
			}else if(quality.equals(getResources().getString(R.string.high))){
				quality="3";
			}
		}else{
			quality="3";
		}
	return quality;
     }

	/**
	 * onResume runs on every return to the screen, so this flag keeps the receiver from being
	 * registered twice.
	 */
	private boolean receiverRegistered = false;
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_SetParam_RESP);
		intentFilter.addAction(BroadcastType.B_CFGUpdate_RESP);
		if (!receiverRegistered) {
			mContext.registerReceiver(receiver, intentFilter);
			receiverRegistered = true;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onResume.
		mContext.unregisterReceiver(receiver);
	}
}
