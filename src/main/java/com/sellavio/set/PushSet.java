/*
 * Screen that lists alarm push entries with a checkbox each and lets the user turn push on or off
 * for one device or for all of them. Each request goes out as a package-scoped broadcast, shows a
 * progress dialog and starts a pool thread that polls a string flag every 100 ms. The receiver
 * handles the matching response, sets that flag and posts a numbered message to the handler, which
 * closes the dialog and updates the rows. The string isSetatSameTime acts as a busy flag so that
 * only one set request runs at a time. When a poll runs out of time without its flag, the thread
 * posts message 0 for the list query or message 6 for a set request.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.DevListInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.AlarmPushList;
import com.sellavio.lib360.push.ConstantVar;
import com.sellavio.lib360.push.DeveceInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushSet extends BaseActivity{
	private Context mContext;
	private TitleBarView mTitleBarView;
	private ImageButton btn_setalarmpush_back;
	private Button btn_setallopen;
	private Button btn_setallclose;
	private MyAdapter adapter;
	ListView lv = null;
	private Toast mToast;
	/**
	 * Holds "on" or "off" and is written just before each set request, so the broadcast carries
	 * the state the user asked for.
	 */
	private String pushState="off";
	ArrayList<String> listStr=null;
	private List<HashMap<String, Object>> list=null;
	private List<DeveceInfo> devList=null;
	private Dialog myDialog;
	/**
	 * The clicked row's position and view are kept so that messages 2 and 3 can toggle that row's
	 * checkbox once the reply arrives.
	 */
	private int myposition;
	private  View myview;
	private ArrayList<AlarmPushList> alarmpushlist=new ArrayList<AlarmPushList>();
	/**
	 * The flags hold the strings "true" or "false". The receiver writes them on the main thread
	 * and the pool threads read them. Checks use "true".equals, so any other value counts as
	 * false.
	 */
	private String isGetlist="false";
	private String isSetallON="false";
	private String isSetallOFF="false";
	private String isSetoneON="false";
	private String isSetoneOFF="false";
	private String isSetatSameTime= "false"; 
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.pushset);
			mContext=this;
			// When gotowelcomeactivity returns true, the activity finishes without building any
			// views.
			if(GetuiApplication.gotowelcomeactivity(mContext))
	 		   this.finish();
			else{
		        findView();
		        init();
			}
	}

	private void findView() {
		mTitleBarView=(TitleBarView) findViewById(R.id.title_bar);
	}
	
	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE,View.VISIBLE, View.GONE, View.GONE);
		mTitleBarView.setTitleText(R.string.pushset);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0,R.anim.activity_down);
			}
		});
		
		Intent intent=new Intent();
		intent.setAction(BroadcastType.B_GetAlarmPush_REQ);
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
		myDialog = MyProgressDialog.show(PushSet.this,getResources().getString(R.string.request_data),false,true);
		// Waits up to 300 × 100 ms, about 30 s. If the receiver sets isGetlist, the thread resets
		// the flag and exits without posting. Otherwise it posts message 0, which shows the
		// query-failure toast.
		GetuiApplication.cachedThreadPool.execute(new Runnable() {
			public void run() {
				try {
					for(int i=0;i<300;i++){
						Thread.sleep(100);
						if("true".equals(isGetlist)){
							isGetlist="false";
							return;
						}
					}
					handler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		
		lv= (ListView) findViewById(R.id.list_alarm_push);
		btn_setallopen= (Button) findViewById(R.id.btn_setallopen);
		
		btn_setallclose= (Button) findViewById(R.id.btn_setallclose);
		// At this point alarmpushlist is still the empty initial list, so the list starts with no
		// rows. Message 1 rebuilds it after the response arrives.
		showCheckBoxListView();		
		btn_setallopen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// pushState is set before the busy check, so a click during another operation
				// still overwrites it.
				pushState="on";
				if(!isSetatSameTime.equals("true")){
					isSetatSameTime="true";
					Intent intent = new Intent();
					intent.putExtra(BroadcastType.I_SetAllAlarmPush,pushState);
					intent.setAction(BroadcastType.B_SetAllAlarmPush_REQ);
					// Each loaded entry's preference is written as "true" through savepushstate,
					// and the entry is logged as user-operated before the request is broadcast.
					if(alarmpushlist!=null){
						for(int i=0;i<alarmpushlist.size();i++){
							savepushstate(alarmpushlist.get(i).getDevID(), "true");
							ToastUtil.gxsLog("push",alarmpushlist.get(i).getDevID()+alarmpushlist.get(i).getDevLoc()+"用户已操作");
						}
					}
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
					myDialog = MyProgressDialog.show(PushSet.this,getResources().getString(R.string.communication),false,true);
					GetuiApplication.cachedThreadPool.execute(new Runnable() {
						public void run() {
							try {
								// The all-on wait allows about 30 s. When isSetallON arrives, the
								// thread clears both flags and closes the dialog itself. On
								// timeout it posts message 6.
								for(int i=0;i<300;i++){
									Thread.sleep(100);
									if("true".equals(isSetallON)){
										isSetallON="false";
										isSetatSameTime="false";
										if(myDialog != null) {
											myDialog.dismiss();
											myDialog = null;
										}
										return;
									}
								}
								handler.sendEmptyMessage(6);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		});
		btn_setallclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isSetatSameTime.equals("true")){
					isSetatSameTime="true";
					pushState="off";
					if(alarmpushlist!=null){
						for(int i=0;i<alarmpushlist.size();i++){
							savepushstate(alarmpushlist.get(i).getDevID(), "true");
							ToastUtil.gxsLog("push",alarmpushlist.get(i).getDevID()+alarmpushlist.get(i).getDevLoc()+"用户已操作");
						}
					}
					Intent intent = new Intent();
					intent.putExtra(BroadcastType.I_SetAllAlarmPushOFF,pushState);
					intent.setAction(BroadcastType.B_SetAllAlarmPushOFF_REQ);
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
					myDialog = MyProgressDialog.show(PushSet.this,getResources().getString(R.string.communication),false,true);
					GetuiApplication.cachedThreadPool.execute(new Runnable() {
						public void run() {
							try {
								// The all-off wait allows 600 polls, about 60 s, twice the all-on
								// window.
								for(int i=0;i<600;i++){
									Thread.sleep(100);
									if("true".equals(isSetallOFF)){
										isSetallOFF="false";
										isSetatSameTime="false";
										if(myDialog != null) {
											myDialog.dismiss();
											myDialog = null;
										}
										return;
									}
								}
								handler.sendEmptyMessage(6);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		});
	}
	/**
	 * Stores the state string under the "dev_login_" key for this device ID.
	 */
	public void savepushstate(String devid,String state){
		PreferenceUtil.write(mContext, "dev_login_",devid, state);
	}

	/**
	 * Maps a row position back to a push entry by the device ID stored in that row's map, not by
	 * index. For example, if entries 0 and 2 got rows but entry 1 was filtered out, row 1 holds
	 * entry 2's ID and this returns entry 2. Only when no ID matches does it index alarmpushlist
	 * by position.
	 */
	private AlarmPushList pushItemAt(int position){
		String devid=(String) list.get(position).get("camera_id_name");
		for(int i=0;i<alarmpushlist.size();i++){
			if(alarmpushlist.get(i).getDevID().equals(devid)){
				return alarmpushlist.get(i);
			}
		}
		return alarmpushlist.get(position);
	}
	
	
	/**
	 * Linear search that returns true on the first matching device ID. An empty list gives false.
	 */
	private boolean isincludethisDEVid(CopyOnWriteArrayList<DevListInfo> InternetDevlistInfos,String CurrentDevID){
		boolean isget=false;
		for(int i=0;i<InternetDevlistInfos.size();i++){
			if(InternetDevlistInfos.get(i).getDevID().equals(CurrentDevID)){
				isget=true;
				return isget;
			}
		}
		return false;
	}
	
   /**
    * Rows are made only for push entries whose device is also in the internet device list, so row
    * positions can differ from alarmpushlist indexes. Messages 4 and 5 index
    * alarmpushlist by row position, and this is correct only while both lists match.
    */
   public void showCheckBoxListView(){
	   // Each call replaces list and the adapter. The new MyAdapter also resets the shared static
	   // isSelected map from the rows' camera_cb values.
	   list=new ArrayList<HashMap<String,Object>>();
	  CopyOnWriteArrayList<DevListInfo> InternetDevlistInfos=new CopyOnWriteArrayList<DevListInfo>();
	  InternetDevlistInfos=GxsUtil.GETinternetDeviceListBUF();
		for(int i=0;i<alarmpushlist.size();i++){
			HashMap<String, Object> map=new HashMap<String, Object>();
			if(isincludethisDEVid(InternetDevlistInfos, alarmpushlist.get(i).getDevID())){
			map.put("camera_id_name", alarmpushlist.get(i).getDevID());
			// The adapter casts camera_cb to Boolean, so getDevPushState must yield a Boolean
			// here.
			map.put("camera_cb", alarmpushlist.get(i).getDevPushState());
			list.add(map);
			}
		}
		adapter = new MyAdapter(this, list, R.layout.list_set_alarm_push, 
				new String[]{"camera_id_name","camera_cb"}, 
				new int[]{R.id.camera_id_name,R.id.camera_cb});
		lv.setAdapter(adapter);
		listStr = new ArrayList<String>();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				// Clicks are ignored while another set request is busy.
				if(!isSetatSameTime.equals("true")){
					isSetatSameTime="true";
					//holder携带Checkbox实例
					ViewHolder holder = (ViewHolder) view.getTag();
					myview=view;
					myposition=position;
					AlarmPushList item=pushItemAt(position);
					//调整选定条目
					if (holder.cb.isChecked() == false){
						pushState="on";
						listStr.add(item.getDevID());
					}else{
						listStr.remove(item.getDevID());
						pushState="off";
					}
					myDialog = MyProgressDialog.show(PushSet.this,getResources().getString(R.string.communication),false,true);
					savepushstate(item.getDevID(), "true");
					ToastUtil.gxsLog("push",item.getDevID()+item.getDevLoc()+"用户已操作");
					Intent intent = new Intent();
					// The request payload is the device ID, a fixed middle field and the state,
					// joined by "%".
					String msg = item.getDevID() + "%"
							+ "012345678" + "%"+pushState;
					intent.putExtra(BroadcastType.I_SetSingleAlarmPush, msg);
					intent.setAction(BroadcastType.B_SetSingleAlarmPush_REQ);
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
					GetuiApplication.cachedThreadPool.execute(new Runnable() {
						public void run() {
							try {
								// Waits about 60 s. Either single-set flag ends the wait, because
								// the receiver has already posted the message that updates the UI.
								// On timeout the thread posts message 6.
								for(int i=0;i<600;i++){
									Thread.sleep(100);
									if("true".equals(isSetoneOFF)||"true".equals(isSetoneON)){
										isSetoneOFF="false";
										isSetoneON="false";
										isSetatSameTime="false";
										return;
									}
								}
								handler.sendEmptyMessage(6);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		});
   }
   
   /**
    * The handler is created on the main thread, so its UI work runs there. Every message first
    * clears the busy flag. The codes are 0 query failed, 1 list loaded, 2 single on done, 3 single
    * off done, 4 all on done, 5 all off done, 6 operation failed and 7 empty list.
    */
   private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			isSetatSameTime="false";
			if (msg.what == 0){
				if(myDialog != null) {
					myDialog.dismiss();
					myDialog = null;
				}
				ToastUtil.toast(mContext,getResources().getString(R.string.Network_anomalies_query_fails), 0);
			}else if(msg.what==1){
				if(myDialog != null) {
					myDialog.dismiss();
					myDialog = null;
				}		
				showCheckBoxListView();	
			}else if(msg.what==2){
				if(myDialog != null) {
					myDialog.dismiss();
					myDialog = null;
				}	
				// Toggles the stored row's checkbox and records the new state at that position in
				// isSelected, so getView redraws the row correctly when the view is reused.
				ViewHolder holder = (ViewHolder) myview.getTag();
				holder.cb.toggle(); 
				MyAdapter.isSelected.put(myposition, holder.cb.isChecked());
			}else if(msg.what==3){
				if(myDialog != null) {
					myDialog.dismiss();
					myDialog = null;
				}	
				ViewHolder	holder = (ViewHolder) myview.getTag();
				holder.cb.toggle(); 
				// Unlike message 2, message 3 always records false for the row, whatever state the
				// toggle leaves.
				MyAdapter.isSelected.put(myposition,false);
			}else if(msg.what==4){
				if(myDialog != null) {
					myDialog.dismiss();
					myDialog = null;
				}
				// Marks every row checked and rebuilds listStr. notifyDataSetChanged then redraws
				// each row from isSelected in getView.
				listStr = new ArrayList<String>();
				for(int i=0;i<list.size();i++){
					MyAdapter.isSelected.put(i,true);	
					listStr.add(alarmpushlist.get(i).getDevID());
				}
				adapter.notifyDataSetChanged();
			}else if(msg.what==5){
				if(myDialog != null) {
					myDialog.dismiss();
					myDialog = null;
				}
				listStr = new ArrayList<String>();
				for(int i=0;i<list.size();i++){
					MyAdapter.isSelected.put(i,false);	
					listStr.add(alarmpushlist.get(i).getDevID());
				}
				adapter.notifyDataSetChanged();		
			}else if(msg.what==6){
				if(myDialog != null) {
					myDialog.dismiss();
					myDialog = null;
				}	
				isSetatSameTime="false";
				ToastUtil.toast(mContext,getResources().getString(R.string.Operation_failed), 0);
			}else if(msg.what==7){
				if(myDialog != null) {
					myDialog.dismiss();
					myDialog = null;
				}	
				ToastUtil.toast(mContext, getResources().getString(R.string.list_null), 0);
			}
		}
	};
	
	@Override
	public void onResume(){
		super.onResume();
		// Listens for the five response actions that the requests above expect.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_SetAllAlarmPush_RESP);
		intentFilter.addAction(BroadcastType.B_ALARMPUSH_RESP);
		intentFilter.addAction(BroadcastType.B_GetAlarmPush_RESP);
		intentFilter.addAction(BroadcastType.B_SetSingleAlarmPush_RESP);
		intentFilter.addAction(BroadcastType.B_SetAllAlarmPushOFF_RESP);
        // The receiver is registered on every resume and unregistered on every pause.
        registerReceiver(receiver, intentFilter);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
		// for example when onDestroy follows onPause, so the exception is swallowed.
		try{
		unregisterReceiver(receiver);
		}catch(Exception e){}
	} 
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		try{
		unregisterReceiver(receiver);
		}catch(Exception e){}
	}
	 /**
	  * Row state lives in the static isSelected map, keyed by row position. It is shared by every
	  * adapter instance and read by the activity's handler.
	  */
	 public static class MyAdapter extends BaseAdapter { 
	        private Context context = null; 
	        //导入布局
	        private LayoutInflater inflater = null; 
	        // 集合，用于存放数据
	        private List<HashMap<String, Object>> list = null;
	        private String[] keyString = null; 
	        private String itemString = null; 
	        //定义一组值，作为布局文件中几个id的数值
	        private int[] idValue = null;
	        //记录每个位置的选中状态，key为位置，选中则为true
	        public static HashMap<Integer,Boolean> isSelected;

	        /**
	         * Copies the key and view-id arrays, then seeds isSelected from the rows.
	         */
	        public MyAdapter(Context context, List<HashMap<String, Object>> list, int resource, String[] from,int[] to) { 
	        	this.context = context; 
	            this.list = list; 
	            keyString = new String[from.length]; 
	            idValue = new int[to.length]; 
	            System.arraycopy(from, 0, keyString, 0, from.length); 
	            System.arraycopy(to, 0, idValue, 0, to.length); 
	            inflater = LayoutInflater.from(context);
	            //初始化
	            init();
	        } 
	        
	        /**
	         * Sets each row's checked state from its camera_cb value. It must run before getView,
	         * which reads isSelected.get(position).
	         */
	        public void init(){  
	        	isSelected=new HashMap<Integer,Boolean>();  
	        	// 初始化数据  
	        	for(int i=0;i<list.size();i++){  
	        		isSelected.put(i, (Boolean) list.get(i).get("camera_cb"));  
	        	}  
	        } 

	        @Override 
	        public int getCount() { 
	            return list.size(); 
	        } 

	        @Override 
	        public Object getItem(int position) { 
	            //当前选项  
	            return list.get(position); 
	        } 

	        @Override 
	        public long getItemId(int position) { 
	            return 0; 
	        } 

	        @Override 
	        public View getView(int position, View convertView, ViewGroup parent) { 

	        	ViewHolder holder = null; 
	            // On the first use of a row view, inflates the layout and caches its widgets in
	            // the tag. Recycled views reuse the cached holder.
	            if (convertView == null) { 
	            	holder = new ViewHolder();
	            	 //获取list_set_alarm_push布局文件的视图
	            	convertView = (View) inflater.inflate(R.layout.list_set_alarm_push, null);   
	            	 //获取控件对象  
	            	holder.tv = (TextView) convertView.findViewById(R.id.camera_id_name);  
	            	holder.cb = (CheckBox) convertView.findViewById(R.id.camera_cb); 
	            	  //将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag   
	            	convertView.setTag(holder);  
	            } else{ 
	            	holder = (ViewHolder) convertView.getTag();	   
	            } 
	            HashMap<String, Object> map = list.get(position);
	            
	            if (map != null) {
	            	// The label is the stored LOCATION preference for the device ID. When that is
	            	// the empty string, the name comes from getDevname instead.
	            	itemString = ((String) map.get(keyString[0])); 
	            	 String dev_name = SavePreference.readOneDevInfo(context, itemString,"LOCATION") ; 
	                   if (dev_name.equals("")) {  
	                	   holder.tv.setText(getDevname(itemString)); 
	                	} else {    
	                		holder.tv.setText(dev_name); 
	                	} 
				} 
	            //根据isSelected来设置checkbox的选中状况  
	            holder.cb.setChecked(isSelected.get(position));  
	            return convertView;
	        }
	        
	        /**
	         * Returns the name of the first internet device whose ID is a suffix of devid. For
	         * example, devid "AB123" matches device ID "123". With no match, devid is returned
	         * unchanged. A null devid gives "".
	         */
	        private String getDevname(String devid){
	        	if(devid!=null){
	        	CopyOnWriteArrayList<DevListInfo> InternetDevlistInfos=new CopyOnWriteArrayList<DevListInfo>();
	        	InternetDevlistInfos=GxsUtil.GETinternetDeviceListBUF();
	    		for(int i=0;i<InternetDevlistInfos.size();i++){
	    			if(devid.endsWith(InternetDevlistInfos.get(i).getDevID())){
	    				devid=InternetDevlistInfos.get(i).getdevName();
	    				return devid;
	    			}
	    		}
	    		}else{
	    			devid="";
	    		}
				return devid;
	        }
	    }  
	    public static class ViewHolder {  
	    	public TextView  tv;  
	    	public CheckBox cb;  
	    }
	    /**
		 * 接受消息
		 */
		private BroadcastReceiver receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Dispatches on the action. Each branch sets the flag its waiting thread polls
				// for, then posts a handler message.
				if (intent.getAction().equals(BroadcastType.B_GetAlarmPush_RESP)) {
					String getDevString = intent.getStringExtra(BroadcastType.I_GetAlarmPush);
					// On "YES" the activity takes the ConstantVar.pushlist reference. isGetlist is
					// set in both branches so the query's poll thread stops without posting its
					// own timeout.
					if(getDevString.equals("YES")){
						alarmpushlist=ConstantVar.pushlist;
						isGetlist="true";
						// A list that is null or empty goes to the else branch, where null posts
						// message 0. A non-empty list never reaches line 498, so in practice an
						// empty list posts message 7.
						if(alarmpushlist!=null&&alarmpushlist.size()!=0){
							handler.sendEmptyMessage(1);
						}else{
							if(alarmpushlist==null||alarmpushlist.size()!=0){
								handler.sendEmptyMessage(0);}
							else{
							handler.sendEmptyMessage(7);}
						}
			    	}else{
			    		isGetlist="true";
			    		handler.sendEmptyMessage(0);
			    	}	
				}else if(intent.getAction().equals(BroadcastType.B_SetSingleAlarmPush_RESP)){
						String alarmInfo = intent.getStringExtra(BroadcastType.I_SetSingleAlarmPush);
						// The reply is split on "%". Field 0 is the state and field 1 is the
						// result. For example, "on%YES" posts message 2 and "off%YES" posts
						// message 3.
						String[] newsplitstr = alarmInfo.split("%");
						String getStateString=null;
						String getOKString=null;
						for (int i = 0; i < newsplitstr.length; i++) {
							if (i == 0) {
								getStateString=newsplitstr[i];
							}else if(i == 1){
								getOKString=newsplitstr[i];
							}
						}
						if(getOKString.equals("YES")){
							if(getStateString.equals("on")){
								isSetoneON="true";
								handler.sendEmptyMessage(2);
							}else{
								isSetoneOFF="true";
								handler.sendEmptyMessage(3);
							}
						}else{
							// On failure the matching flag is still set so the poll thread stops,
							// and message 6 reports the failure.
							if(getStateString.equals("on")){
								isSetoneON="true";
							}else{
								isSetoneOFF="true";
							}
							handler.sendEmptyMessage(6);
						}
					}else if(intent.getAction().equals(BroadcastType.B_SetAllAlarmPush_RESP)){
						String getDevString = intent.getStringExtra(BroadcastType.I_SetAllAlarmPush);
						// The flag is set before the result is checked, so the waiting thread ends
						// on success or failure. Failure posts 7 when pushlist is empty, otherwise
						// 6.
						isSetallON="true";
						if(getDevString.equals("YES")){
							handler.sendEmptyMessage(4);
						}else{
							if(ConstantVar.pushlist.size()==0)
								handler.sendEmptyMessage(7);
							else
							handler.sendEmptyMessage(6);
						}
					}else if(intent.getAction().equals(BroadcastType.B_SetAllAlarmPushOFF_RESP)){
						String getDevString = intent.getStringExtra(BroadcastType.I_SetAllAlarmPushOFF);
						isSetallOFF="true";
						// Success posts 5. On failure, message 7 is posted only when pushlist is
						// empty, and no message is posted otherwise.
						if(getDevString.equals("YES")){
							handler.sendEmptyMessage(5);						
						}else{
							if(ConstantVar.pushlist.size()==0)
								handler.sendEmptyMessage(7);
						}
					}
			}
		};

}
