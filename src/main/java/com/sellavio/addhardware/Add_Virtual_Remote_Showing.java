/*
 * Shows a dialog-sized list of devices loaded on a background GxsThread and lets the user pick one
 * to set up a virtual remote for. onCreate sizes the window and calls init, which reads the launch
 * extras, starts the loader and binds the adapter to devfiles. The handler copies the loaded
 * entries into devfiles and switches to the empty-state panel when none arrived. After any tap at
 * most one entry is chosen, and the next button is enabled only while one is. Next forwards the
 * chosen DevID and ZoneID plus the launch extras to ActivityMain, and a quit broadcast carrying
 * "finish" closes the screen.
 */
package com.sellavio.addhardware;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sellavio.activity.ErcodeScanActivity;
import com.sellavio.adapter.AddVirRemoteAdapter;
import com.sellavio.bean.GxsThread;
import com.sellavio.bean.HardWarechooseDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import et.song.global.ETGlobal;
import et.song.remotestar.ActivityMain;

import java.util.ArrayList;
import java.util.Timer;

public class Add_Virtual_Remote_Showing extends BaseActivity {
	
	 //关于添加硬件的--------------------------------
		private Context mContext;
		
		private Dialog myDialog;
		
		@ViewInject(R.id.devList)
		private ListView devListView;
		
		private AddVirRemoteAdapter adapter;
		
		 //总的DEVNAME的链表--------------------------------
		private GxsThread getdatathread;
		
		//------定时器----------------------
		  private Timer timer;
	     private int time_count = 60;
		
		
	     @ViewInject(R.id.bt_cancel)
	     private Button btn_cancel;
	     @ViewInject(R.id.btn_zonenext)
	     private Button btn_zonenext;
	     
	     @ViewInject(R.id.LL_SAVE_BTN)
	     private LinearLayout LL_SAVE_BTN;
	     
	     @ViewInject(R.id.LL_ADDIRMODE_BTN)
	   private LinearLayout LL_ADDIRMODE_BTN;
	     
	     @ViewInject(R.id.bt_canceladd)
	   private Button bt_canceladd;
	     @ViewInject(R.id.btn_ADDIRMODE)
	     private Button btn_ADDIRMODE;
	     
	    
	     
	     @ViewInject(R.id.TV_text_show2)
	      private TextView TV_text_show2;
	     @ViewInject(R.id.tv_shownothinginfo)
	     private TextView tv_shownothinginfo;//提示没有数据时显示的
		
		private String BroadcastTAG="Add_HardWare_Showing";
		 
		  private boolean saveoutflag=false;
		  
	//-------------------------------------------------------------------------------------------
		 private ArrayList<HardWarechooseDevInfo> devfiles=new ArrayList<HardWarechooseDevInfo>(); 
		
		/**
		 * The DevID and ZoneID fields are set only when a tap turns an entry on. Turning it off
		 * leaves the old values, but the next button is then disabled.
		 */
		private String CurrectSVR;
		private String CurrectDevID;	
		private String CurrectZoneID;
		private String CurrectUsername;
		private String mDeviceIndex;
		
		private String IRDATA="";
		
		int action = 0;
	    int choosetype=0;
	    
	    /**
	     * This default is replaced by the localized string in onCreate, then by the "name" extra
	     * in init, which sets null if that extra is absent.
	     */
	    String hwname = "遥控器";
	    
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.add_virtual_remote_show);
			mContext = this;
			
				// If the resource lookup fails, the default above stays.
				try
				{
					hwname = mContext.getResources().getString(R.string.remote_control);//遥控器
				}
				catch(Exception e)
				{
				
				}
			
			ViewUtils.inject(this);
			// When this returns true the screen closes without running init, so adapter stays null
			// and the handler returns early.
			if (GetuiApplication.gotowelcomeactivity(mContext)) {
				this.finish();
			}else {
				
			 
				 //获得屏幕的尺寸
				WindowManager m = getWindowManager(); 
				Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
				WindowManager.LayoutParams p =getWindow().getAttributes(); //获取对话框当前的参数值 
				// For example, a 1080x1920 display gives a window 972 wide and 1536 high.
				p.height = (int) (d.getHeight() * 0.8); //高度设置为屏幕的0.8
				p.width = (int) (d.getWidth() * 0.9); //宽度设置为屏幕的0.9
				p.alpha = 1.0f;
				p.dimAmount = 0.5f;
				getWindow().setAttributes(p);
				
			init();
			}
			
		}

		//------------------------------------------------------------
		private void init(){
			Intent mIntent = getIntent();
			 try{
			 	 // Missing int extras default to 0; missing string extras come back as null.
			 	 action = mIntent.getIntExtra("action", 0);
			 	choosetype = mIntent.getIntExtra("choosetype", 0);
			 	hwname =mIntent.getStringExtra("name");
			    mDeviceIndex=mIntent.getStringExtra("mDeviceIndex");
			 	 // This writes the static ETGlobal.Project, so the value is visible outside this
			 	 // screen.
			 	 ETGlobal.Project=mIntent.getStringExtra("Project");
			 	 CurrectUsername=mIntent.getStringExtra("Username");
				 CurrectSVR=mIntent.getStringExtra("SVR");
			 	}
			    catch(Exception e)
			    {
				 
				}
		    
			 // Stays disabled until changeIschoose finds a chosen entry.
			 btn_zonenext.setEnabled(false);
			 
			 //加载数据
			 getdatathread=new GxsThread(mContext,1,handler,0);
			  Thread thread = new Thread(getdatathread);
			  thread.start();

			  //listview适配器
			 adapter = new AddVirRemoteAdapter(mContext, devfiles);
			devListView.setAdapter(adapter);
			

		}
		
	
		/**
		 * The handler is created on the main thread in onCreate, so handleMessage can touch views.
		 * Every message first dismisses any showing dialog.
		 */
		private Handler handler = new Handler()
	    {
	        @Override
	        public void handleMessage(Message msg)
	        {
	        	if(myDialog!=null&&myDialog.isShowing())
	            {
	        		myDialog.dismiss();
	        		myDialog=null;
	            	
	            }
	        	
	        	if(msg.what==0)
	        	{
	        		// adapter is null when init was skipped because the activity is closing.
	        		if(adapter==null)
					{
						return;
					}
	        			//刷新链表
	  				 if(getdatathread.getList()!=null)
	  					 {
	  					 for (int i = 0; i < getdatathread.getList().size(); i++) {
	                        	
	                        	 // The loader's fields are copied into fresh objects, so later
	                        	 // selection changes to devfiles leave the loader's list
	                        	 // untouched.
	                        	 HardWarechooseDevInfo mmDevInfo =new HardWarechooseDevInfo();
	                        	 
	                        		  mmDevInfo.setChooseflag(getdatathread.getList().get(i).isChooseflag());
	                                  mmDevInfo.setDevID(getdatathread.getList().get(i).getDevID());
	                                 
	                                  mmDevInfo.setDevname( getdatathread.getList().get(i).getDevname());
	                             
	                                  mmDevInfo.setZoneID( getdatathread.getList().get(i).getZoneID());
	                                  mmDevInfo.setZoneName( getdatathread.getList().get(i).getZoneName());
	                                  devfiles.add(mmDevInfo);   
	                                  Log.e("3333333","DevID="+getdatathread.getList().get(i).getDevID()+" getZoneID"+getdatathread.getList().get(i).getZoneID());
	                        	
	                       }
	  					 }
	  				   
	                    adapter.setlist(devfiles);
	   		            adapter.notifyDataSetChanged();	 
	                      
	   		           // With no entries, the list and save panel are hidden and the add-IR panel
	   		           // and notice are shown instead.
	   		           if(devfiles==null||devfiles.size()==0)
	                     {
	                        	LL_SAVE_BTN.setVisibility(View.GONE);
	                        	devListView.setVisibility(View.GONE);
	                        	LL_ADDIRMODE_BTN.setVisibility(View.VISIBLE);
	                        	tv_shownothinginfo.setVisibility(View.VISIBLE);
	                      }
	        		
	        	}//---------------------------------------if(msg.what==0)
	        	
	        }//----------------------handleMessage
	        
	    };
	    
	    @OnItemClick(R.id.devList)
	    public void itemClick(AdapterView<?> parent, View view, int position,long id) {
	    	// The entries are replaced before the refresh, so the adapter redraws the new flags.
	    	changeIschoose(position);
	        adapter.notifyDataSetChanged();

	    }
		
		@OnClick(value={R.id.bt_cancel,R.id.bt_canceladd,R.id.btn_zonenext,R.id.btn_ADDIRMODE})
		public void onClick(View v) {
			if (v == btn_cancel) {
				finish();
	            
			} else if (v == btn_zonenext)
			{
				
				 // Project is taken from BroadcastType.Project, not from the incoming extra.
				 // mDeviceIndex is joined to "", so a null index is sent as the text "null".
				 Intent intent = new Intent(mContext, ActivityMain.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
				intent.putExtra("action", action);
				intent.putExtra("DEVID",CurrectDevID);
				intent.putExtra("ZoneID",CurrectZoneID);
				intent.putExtra("Username",CurrectUsername);
				intent.putExtra("SVR",CurrectSVR);
				intent.putExtra("Project",BroadcastType.Project);
				intent.putExtra("mDeviceIndex",""+mDeviceIndex);
				intent.putExtra("name", hwname);
				intent.putExtra("choosetype", choosetype);
				startActivity(intent);
			}
			else if(v==bt_canceladd)
			{
	        	finish();

			}
			else if(v==btn_ADDIRMODE)
			{
		    	// Opens the scan screen with a slide-up animation and closes this one, so back
		    	// does not return here.
		    	Intent intent = new Intent(mContext, ErcodeScanActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
				((Activity) mContext).startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.activity_up, R.anim.fade_out);
				finish();
				
			}
			

		}


		//选择一个
		private void changeIschoose(final int position){
			// Example with three entries where entry 1 is chosen: tapping entry 2 sets entries 0
			// and 1 to false and flips entry 2 to true, storing its IDs. Tapping entry 2 again
			// flips it to false, and the button is disabled.
			if(devfiles!=null)
			{
				for (int i = 0; i < devfiles.size(); i++) {
					if(i!=position)
					{
						  // Each entry that is not tapped is rebuilt as an unchosen copy rather
						  // than changed in place.
						  HardWarechooseDevInfo mHardWarechooseDevInfo=new HardWarechooseDevInfo();
						  mHardWarechooseDevInfo.setDevID(devfiles.get(i).getDevID());
						  mHardWarechooseDevInfo.setDevname(devfiles.get(i).getDevname());
						  mHardWarechooseDevInfo.setZoneName(devfiles.get(i).getZoneName());
						  mHardWarechooseDevInfo.setZoneID(devfiles.get(i).getZoneID());
						  mHardWarechooseDevInfo.setChooseflag(false);
						  devfiles.set(i, mHardWarechooseDevInfo);
						
					}
				}
				
				  HardWarechooseDevInfo mHardWarechooseDevInfo=new HardWarechooseDevInfo();
				  mHardWarechooseDevInfo.setDevID(devfiles.get(position).getDevID());
				  mHardWarechooseDevInfo.setDevname(devfiles.get(position).getDevname());
				  mHardWarechooseDevInfo.setZoneName(devfiles.get(position).getZoneName());
				 
				  // The chosen flag toggles from the entry's current state, so a second tap on the
				  // same row deselects it.
				  if(devfiles.get(position).isChooseflag()==false)//选择
				  { 
					  mHardWarechooseDevInfo.setChooseflag(true);	
					  CurrectDevID=devfiles.get(position).getDevID();
					  CurrectZoneID=devfiles.get(position).getZoneID();
					  Log.e("3333333333"," 11CurrectDevID="+CurrectDevID+" 11CurrectZoneID="+CurrectZoneID);
				  }
				  else
				  {
					  mHardWarechooseDevInfo.setChooseflag(false);	
					  Log.e("3333333333"," 2211CurrectDevID="+CurrectDevID+" 2211CurrectZoneID="+CurrectZoneID);
				  }
				  
				  // ZoneID is copied after the branch so both outcomes keep it.
				  mHardWarechooseDevInfo.setZoneID(devfiles.get(position).getZoneID());
				  devfiles.set(position, mHardWarechooseDevInfo);
				  // The button state follows the list. After this loop only the tapped entry can
				  // be chosen, so the check amounts to asking whether that entry is now on.
				  if(ischooseok())
				  {
					  btn_zonenext.setEnabled(true);
				  }
				  else
				  {
					  btn_zonenext.setEnabled(false);
				  }
			}
		}
		
		/**
		 * Returns true as soon as any entry is chosen; an empty list gives false.
		 */
		private boolean ischooseok(){
			boolean ret=false;
			for (int i = 0; i < devfiles.size(); i++) {
				if(devfiles.get(i).isChooseflag())
				{
					ret=true;
					break;
				}
			}
			return ret;
		}
		
		/**
		 * Returns the DevID of the first chosen entry, or an empty string when none is chosen.
		 */
		private String getchoosedDevID(){
			String ret="";
			for (int i = 0; i < devfiles.size(); i++) {
				if(devfiles.get(i).isChooseflag())
				{
					ret=devfiles.get(i).getDevID();
					break;
				}
			}
			return ret;
		}


		
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			return super.onKeyUp(keyCode, event);
		}

		protected void onResume() {
			super.onResume();
			// Registered in the first onResume only and removed in onDestroy.
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(BroadcastType.B_RF_IR_QUIT_ACTIVITY_REQ);
			// A new filter is built on every resume, but the flag lets only the first one be
			// registered.
			if (!receiverRegistered) {
				registerReceiver(receiver, intentFilter);
				receiverRegistered = true;
			}
		}
		/**
		 * Guards both registering and unregistering; if the activity is destroyed before its first
		 * resume, unregistering is skipped.
		 */
		private boolean receiverRegistered = false;
		protected void onDestroy() {
			super.onDestroy();
			if (receiver != null && receiverRegistered)
				unregisterReceiver(receiver);
		}
		private BroadcastReceiver receiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction()
						.equals(BroadcastType.B_RF_IR_QUIT_ACTIVITY_REQ)) {
					String from = intent
							.getStringExtra(BroadcastType.I_RF_IR_QUIT_ACTIVITY);
					// Only the "finish" value closes the screen; other values of this extra are
					// ignored.
					if (from.equals("finish" )) {
						finish();
					}
				}
			}
		};

	
}
