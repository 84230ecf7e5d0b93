/*
 * Shows the smart-home accessories (zones) of one zone type and lets the user switch, edit or
 * delete them on the owning camera device. Rows are loaded from GxsUtil, given sample values from
 * the SD-card database, sorted by zone name and kept in allHWlist, which backs the adapter. Each
 * change copies rows into a buffer, rebuilds that device's full zone list, sends it as XML by
 * broadcast and shows a progress dialog. The reply broadcast or a 30 second timeout then posts a
 * code to the handler, which commits or discards the change. For a few zone types a background
 * loop requests live state every 5 s until onDestroy sets stopflag.
 */
package com.sellavio.smarthome;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sellavio.activity.ErcodeScanActivity;
import com.sellavio.activity.Instructions;
import com.sellavio.activity.ShowFAQ;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.adapter.ShowHWadapter;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.AllParam;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.data.DatabaseContext;
import com.sellavio.data.SdCardDBHelper;
import com.sellavio.easysee360.R;
import com.sellavio.gxsCharts.CircleChartActivity;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HardWareListActivity extends BaseActivity
{
	/**
	 * Also used as BroadcastTAG, so it is the tag echoed back in set-parameter replies.
	 */
	private static final String TAG = "HardWareListActivity";
	private TitleBarView mTitleBarView;
	private Button btn_tv_rf_learn;
	private ListView hWListView;
	private RelativeLayout RL_shownoting;
	private LinearLayout listFooter;
	ArrayList<String> listStr = null;
	private Dialog myDialog;
	private DatabaseContext SDcard_dbContext;
	/**
	 * Ends the live-state polling loop; only onDestroy sets it.
	 */
	private boolean stopflag = false;
	/**
	 * Limits state-query error toasts to the first one for the life of the activity.
	 */
	private boolean isfirstflag = true;
	/**
	 * Zone type from the "ZoneType" extra; it picks the title, the FAQ extras, whether rows are
	 * polled, and "00000000" hides the footer.
	 */
	private String currentZonetype = "";
	/**
	 * Sent with every XML request; the receiver accepts only replies equal to "YES%" or "NO%" +
	 * this tag + "%255".
	 */
	private String BroadcastTAG = TAG;;
	private Context mContext;
	/**
	 * Index of the tapped row; the "RFchang" broadcast later patches allHWlistBUF at this index,
	 * so the list order must not change in between.
	 */
	private int myposition;//选择的选项
	/**
	 * Row index parsed from the "RESULT%index" switch broadcast.
	 */
	private int getposition;
	/**
	 * Set by a set-parameter reply or the back key; the delete wait thread polls it to stop early.
	 */
	private boolean saveoutflag = false;
	/**
	 * Needed for the zero-count write when the device has no zones left, because deleteOneHWlist
	 * then has no element to read the ID from.
	 */
	private String whichdeleteDevID;//存储删除配件所属设备的ID
	/**
	 * Rows shown by the adapter; allHWlistcopybuf clears and refills this same instance so the
	 * adapter's reference stays valid.
	 */
	ArrayList<SmartHomeDevInfo> allHWlist= new ArrayList<SmartHomeDevInfo>();
	/**
	 * Edited copy of allHWlist; comparebuf checks it against allHWlist, and on a successful save
	 * it replaces the shown rows.
	 */
	ArrayList<SmartHomeDevInfo> allHWlistBUF= new ArrayList<SmartHomeDevInfo>();
	ArrayList<SmartHomeDevInfo> deleteallHWlist= new ArrayList<SmartHomeDevInfo>();
	/**
	 * Copy of allHWlist with the deleted row removed; on delete success it becomes the shown list,
	 * on failure it is cleared.
	 */
	ArrayList<SmartHomeDevInfo> deleteallHWlistBUF= new ArrayList<SmartHomeDevInfo>();
	
	/**
	 * All zones of one device as read from GxsUtil before a change.
	 */
	ArrayList<SmartHomeDevInfo> OneHWlist= new ArrayList<SmartHomeDevInfo>();
	/**
	 * Copy of OneHWlist with one row changed or removed; this is the list sent as XML and saved on
	 * success.
	 */
	ArrayList<SmartHomeDevInfo> OneHWlistBUF= new ArrayList<SmartHomeDevInfo>();
	/**
	 * Read by the delete-success branch of the handler to store the zone list and count. It is
	 * filled with the owning device's remaining zones when a delete is confirmed.
	 */
	ArrayList<SmartHomeDevInfo> deleteOneHWlist= new ArrayList<SmartHomeDevInfo>();
	ArrayList<SmartHomeDevInfo> deleteOneHWlistBUF= new ArrayList<SmartHomeDevInfo>();
	/**
	 * Connection parameters filled by getdata and the XML text set before each send; passed along
	 * with the broadcast.
	 */
	private AllParam gxsinternet = new AllParam();
	/**
	 * Set by quitout so a later back key just finishes.
	 */
	private boolean issaveflag = false;
	/**
	 * True while a delete is in flight; it selects the delete branch of message 0 and turns a "NO"
	 * reply into message 4 instead of 2.
	 */
	private boolean savedeleteflag = false;
	/**
	 * Must be true for a "YES" reply to post message 0; a "refresh" broadcast sets it again.
	 */
	private boolean isaddokflag = true;
	private boolean refreshflag = false;
	/**
	 * Created in showCheckBoxListView; showCheckBoxListViewRefresh and the handler call
	 * notifyDataSetChanged on it, so the first load has to run before them.
	 */
	private ShowHWadapter adapter;
	/**
	 * Cached LAN device records filled by getdata in the first online mode.
	 */
	private ArrayList<InternetSetInfo> list;
	
	//初始化视图控件
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hardware_list_activity);
		mContext = HardWareListActivity.this;
		// When the application asks to go to the welcome screen, the activity ends before any view
		// is bound.
		if(GetuiApplication.gotowelcomeactivity(mContext))
		{
			finish();
			return;
		}
		// Read before init because the title, FAQ extras and footer all depend on it.
		currentZonetype = getIntent().getStringExtra("ZoneType");
		findView();
		init();
	}
	
	private void findView() 
	{
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		btn_tv_rf_learn = (Button) findViewById(R.id.btn_tv_rf_learn);
		hWListView = (ListView) findViewById(R.id.RFlist);
		RL_shownoting  = (RelativeLayout) findViewById(R.id.RL_shownoting);
		listFooter = (LinearLayout) findViewById(R.id.listFooter);
		// Placeholder stays hidden until a load finds the list empty.
		RL_shownoting.setVisibility(View.INVISIBLE);
	}
	
	//初始化标题栏和加载数据
	private void init() 
	{
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,View.GONE);
		mTitleBarView.setTitleText(GxsAppUtil.GET_string_show(currentZonetype));
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				quitout();
			}
		});
		mTitleBarView.showbtnright3(View.VISIBLE);
		mTitleBarView.setBtnRight3OnclickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mContext, ShowFAQ.class);
				intent.putExtras(GxsAppUtil.GET_introduce_show(currentZonetype));
				startActivity(intent);
			}
		});
		// For this zone type the footer with the learn button is hidden.
		if(currentZonetype.equals("00000000"))
		{
			listFooter.setVisibility(View.GONE);
		}
		btn_tv_rf_learn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ErcodeScanActivity.class);
				// SINGLE_TOP reuses a scanner instance already on top instead of stacking another.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				((Activity) mContext).startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.activity_up, R.anim.fade_out);
			}
		});
		// The first load and the polling start go through message 3, so they run on the main
		// thread after onCreate returns.
		handler.sendEmptyMessage(3);
	}
	
	/**
	 * Codes: 0 save accepted, 2 edit failed or timed out, 3 first load, 4 delete failed or timed
	 * out, 9 refresh; 20 matches no branch and so only closes the dialog.
	 */
	private Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			// Every code closes the progress dialog first, so any result ends the wait spinner.
			if (myDialog != null && myDialog.isShowing()) 
			{
				myDialog.dismiss();
				myDialog = null;
			}
			if (0 == msg.what) 
			{
				if (!savedeleteflag) 
				{
					ToastUtil.gxsLog("allhw", "修改的保存成功");
					// The accepted edit becomes the shown list by copying the buffer into
					// allHWlist before sorting.
					allHWlistcopybuf(allHWlistBUF);
					log(allHWlist, "打印当前配件列表数据");
					Collections.sort(allHWlist, new Comparator<SmartHomeDevInfo>() 
					{   
				            @Override  
				            public int compare(SmartHomeDevInfo lhs,SmartHomeDevInfo rhs)   
				            {  
				                return lhs.getZoneName().compareTo(rhs.getZoneName()); 
				            }   
					    }); 
					// With no rows left, tapping the placeholder opens the instructions page with
					// the user name and closes this screen.
					if (allHWlist != null && allHWlist.size() == 0) 
					{
						RL_shownoting.setVisibility(View.VISIBLE);
						RL_shownoting.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) 
							{
								Intent myintent = new Intent();
								myintent.setClass(mContext, Instructions.class);
								myintent.putExtra("http", "http://shop.example/store/index/login.do?uid="
												+ GetuiApplication.UserName);
								startActivity(myintent);
								finish();
							}
						});
					}
					else 
					{
						RL_shownoting.setVisibility(View.INVISIBLE);
					}
					adapter.notifyDataSetChanged();
					ToastUtil.gxsLog("allhw", "修改的保存成功刷新一次");
					// sendxml sends only a non-empty list, so OneHWlistBUF has a first element
					// whose device ID keys the stored zone count.
					GxsUtil.SaveZonesinfoes(mContext, OneHWlistBUF);
					PreferenceUtil.write(mContext, "dev_id_"+ OneHWlistBUF.get(0).getDevID(), "ZONEZONES_SIZE",OneHWlistBUF.size());
					ToastUtil.toast(mContext,getResources().getString(R.string.Save_successful));
				}
				else 
				{
					ToastUtil.gxsLog("allhw", "是删除设备的保存成功");
					// Cleared before copying so the shown list holds only the rows left after the
					// delete.
					allHWlist.removeAll(allHWlist);
					log(deleteallHWlistBUF, "打印当前删除后的配件列表数据");
					allHWlistcopybuf(deleteallHWlistBUF);
					Collections.sort(allHWlist, new Comparator<SmartHomeDevInfo>() 
					{
					    @Override  
					    public int compare(SmartHomeDevInfo lhs,SmartHomeDevInfo rhs)   
					    {  
					        return lhs.getZoneName().compareTo(rhs.getZoneName());   
					    }   
					}); 
					if (allHWlist != null && allHWlist.size() == 0) {
						RL_shownoting.setVisibility(View.VISIBLE);
						RL_shownoting.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent myintent=new Intent();
								myintent.setClass(mContext, Instructions.class);
								myintent.putExtra("http","http://shop.example/store/index/login.do?uid="+ GetuiApplication.UserName);
								startActivity(myintent);
								finish();
							}
						});
					}
					else 
					{
						RL_shownoting.setVisibility(View.INVISIBLE);
					}
					adapter.notifyDataSetChanged();
					ToastUtil.gxsLog("qqq", "删除设备成功刷新一次");
					GxsUtil.SaveZonesinfoes(mContext, deleteOneHWlist);
					// When the deleted zone was the device's last one, the list is empty and
					// whichdeleteDevID supplies the key so the count is stored as 0.
					if(deleteOneHWlist.size()!=0)
					{
						PreferenceUtil.write(mContext, "dev_id_"+ deleteOneHWlist.get(0).getDevID(), "ZONEZONES_SIZE", deleteOneHWlist.size());
					}
					else 
					{
						PreferenceUtil.write(mContext, "dev_id_"+ whichdeleteDevID, "ZONEZONES_SIZE", 0);
					}
					// Reset so the next reply is treated as an edit again.
					savedeleteflag = false;
					// Asks for the configuration to be reloaded after a delete.
					MakeXML.sendGXSREFRESHBordcast();
					ToastUtil.gxsLog("qqq", "强制刷新一次配置文件");
				}
			}
			else if(2 == msg.what)
			{
				// allHWlist was never changed, so redrawing restores switches and fields to their
				// last saved values.
				adapter.notifyDataSetChanged();
				ToastUtil.gxsLog("allhw", "保存失败刷新一次");
				// Tells the sender to stop retrying the parameter request.
				GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ,BroadcastType.I_StopSendParam, "");
				ToastUtil.toast(mContext, getResources().getString(R.string.Network_anomalies), 0);
				ToastUtil.gxsLog("allhw", "修改后保存失败");
			}
			else if(3 == msg.what)
			{
				ToastUtil.gxsLog("allhw", "查询更新成功");
				// Loads and binds the rows first, then getcorrectdata starts polling over them.
				showCheckBoxListView();
				getcorrectdata();
			}
			else if(4 == msg.what)
			{
				// Drops the pending delete; allHWlist still holds the deleted row, so the redraw
				// shows it again.
				deleteallHWlistBUF.removeAll(deleteallHWlistBUF);
				adapter.notifyDataSetChanged();
				ToastUtil.gxsLog("allhw", "删除失败刷新一次");
				GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ,BroadcastType.I_StopSendParam, "");
				ToastUtil.toast(mContext, getResources().getString(R.string.Network_anomalies), 0);
				savedeleteflag = false;
				ToastUtil.gxsLog("allhw", "是删除设备的保存失败");
			}
			else if(9 == msg.what)
			{
				// Cancels any pending message 1 and rebuilds the list and adapter from storage.
				refreshflag  = true;
				handler.removeMessages(1);
				ToastUtil.gxsLog("allhw", "刷新成功");
				showCheckBoxListView();
			}
		}
	};
	
	//循环查询配件的实时状态
	private void getcorrectdata() 
	{
		// Only these zone types, in either letter case, and "16" get live state; others show
		// stored values only.
		if (currentZonetype.equals("a0")||currentZonetype.equals("A0")||currentZonetype.equals("A1")||currentZonetype.equals("a1")||currentZonetype.equals("16")) 
		{
			GetuiApplication.cachedThreadPool.execute(new Runnable() {
				@Override
				public void run() 
				{
					try {
						while (!stopflag) 
						{
							try {
							// allHWlist is refilled on the main thread while this loop reads it,
							// so an index may run past the end; the pass is then dropped until the
							// next cycle.
							for (int i = 0; i < allHWlist.size(); i++) 
							{
								GxsAppUtil.getHWcorrectinfos(mContext,allHWlist.get(i).getDevID(),	allHWlist.get(i).getZoneID(),"", "", allHWlist.get(i).getZoneID(), 0L, 0L,0L, 0L,
										BroadcastType.B_GetSmartDeviceState_REQ,BroadcastType.I_GetSmartDeviceState);
								ToastUtil.gxsLog("5555", "zoneid获取一次实时状态="+ allHWlist.get(i).getZoneID());
							}
							} catch (IndexOutOfBoundsException e) {}
							// One pass every 5 s; stopflag is checked only between passes, so the
							// thread can outlive the activity by up to that long.
							Thread.sleep(5000);
						}
						ToastUtil.gxsLog("5555", "退出线程");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	private void quitout()
	{
		// Marked first so a later back key finishes without calling quitout again.
		issaveflag = true;
		try {
			finish();
			// Slide-down exit animation; if it throws, finish is called again as a fallback.
			overridePendingTransition(0, R.anim.activity_down);
		} catch (Exception e) {
			finish();
		}
	}

	public void showCheckBoxListView()
	{
		ArrayList<SmartHomeDevInfo> datalist = null;
		datalist = GxsUtil.getOnTypeHWInfoes(mContext, currentZonetype);
		// Copies into new objects so edits to rows never touch the list GxsUtil returned.
		allHWlistcopybuf(datalist);
		
		Collections.sort(allHWlist, new Comparator<SmartHomeDevInfo>() 
		{
			    @Override  
			    public int compare(SmartHomeDevInfo lhs,SmartHomeDevInfo rhs)   
			    {  
			        return lhs.getZoneName().compareTo(rhs.getZoneName());   
			    }  
			}); 
		
		if (allHWlist != null && allHWlist.size() == 0) 
		{
			RL_shownoting.setVisibility(View.VISIBLE);
			RL_shownoting.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent myintent=new Intent();
					myintent.setClass(mContext, Instructions.class);
					myintent.putExtra("http","http://shop.example/store/index/login.do?uid="+ GetuiApplication.UserName);
					startActivity(myintent);
					finish();
				}
			});
		} 
		else 
		{
			RL_shownoting.setVisibility(View.INVISIBLE);
		}
		ToastUtil.gxsLog("4444", "=====================");
		// Database context is built once and reused by both list loaders.
		if (SDcard_dbContext == null) 
		{
			SDcard_dbContext = new DatabaseContext(mContext);
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(SDcard_dbContext);
			SDcard_dbContext.Set_dbOpenHelper(dbOpenHelper);
		}
		// For each row the first stored record for its zone ID, user and a fixed server host
		// supplies the four sample values; rows with no record keep what they had.
		for (int j = 0; j < allHWlist.size(); j++) 
		{
			ArrayList<SmartHomeDevInfo> hardwareinfos = SDcard_dbContext.findSmartHomeDev_Info(allHWlist.get(j).getZoneID(), GetuiApplication.UserName,"push.server.example");
			if (hardwareinfos != null && hardwareinfos.size() > 0) 
			{
				allHWlist.get(j).setSample0(hardwareinfos.get(0).getSample0());
				allHWlist.get(j).setSample1(hardwareinfos.get(0).getSample1());
				allHWlist.get(j).setSample2(hardwareinfos.get(0).getSample2());
				allHWlist.get(j).setSample3(hardwareinfos.get(0).getSample3());
			}
		}
		// Baseline copy for comparebuf and for later edits.
		allHWlistBUF = GxsAppUtil.copyListBUF(allHWlist, allHWlistBUF);
		// A new adapter in mode 0 replaces any earlier one, so listeners are set again below.
		adapter = new ShowHWadapter(mContext, allHWlist, 0);
		hWListView.setAdapter(adapter);
		hWListView.setOnItemClickListener(new OnItemClickListener() 
		{ 
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				// Tapping does nothing without a network.
				if (!GxsUtil.checknetworkStatus(mContext,getResources().getString(R.string.Network_not_available), 0)) 
				{
					return;
				}
				myposition = position;
				// The selected zone is published in GxsUtil's static fields, which the edit screen
				// and the "RFchang" branch of the receiver read back.
				GxsUtil.RF_Zone_name = allHWlist.get(myposition).getZoneName();
				GxsUtil.TV_RF_Zone_ID = allHWlist.get(myposition).getZoneID();
				GxsUtil.RF_DEV_ID = allHWlist.get(myposition).getDevID();
				GxsUtil.TV_RF_Zone_alarm_type = allHWlist.get(myposition)
						.getZoneAlarmType();
				GxsUtil.tV_RF_Zone_takepicdelaytime = allHWlist.get(myposition)
						.getZoneDelayTime();
				GxsUtil.TV_RF_dev_ZONEACTION = allHWlist.get(myposition)
						.getZoneAction();
				// Type 0 opens the edit screen; any other type opens the chart screen with the
				// zone passed as extras.
				if (GxsAppUtil.which_HW_Type(allHWlist.get(myposition).getZoneID()) == 0) 
				{
					Intent myintent=new Intent();
					myintent.setClass(HardWareListActivity.this, HardWare_Sub.class);
					startActivity(myintent);
					overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
				}
				else 
				{
					Intent myintent=new Intent();
					myintent.setClass(HardWareListActivity.this, CircleChartActivity.class);
					myintent.putExtra("ZID", allHWlist.get(myposition).getZoneID());
					myintent.putExtra("DevID", allHWlist.get(myposition).getDevID());
					myintent.putExtra("ZoneName", allHWlist.get(myposition).getZoneName());
					myintent.putExtra("AlarmType", allHWlist.get(myposition).getZoneAlarmType());
					startActivity(myintent);
					overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
				}
			}
		});
		ItemOnLongClick2();//开启长按监听
	}
	
	/**
	 * Same load as showCheckBoxListView but keeps the adapter and listeners; run after each
	 * successful state reply, so it relies on the first load having built the adapter.
	 */
	public void showCheckBoxListViewRefresh()
	{
		ArrayList<SmartHomeDevInfo> datalist = null;
		datalist = GxsUtil.getOnTypeHWInfoes(mContext, currentZonetype);
		allHWlistcopybuf(datalist);

		Collections.sort(allHWlist, new Comparator<SmartHomeDevInfo>() 
		{
			    @Override  
			    public int compare(SmartHomeDevInfo lhs,SmartHomeDevInfo rhs)   
			    {  
			        return lhs.getZoneName().compareTo(rhs.getZoneName());   
			    }   
			}); 
		
		if (allHWlist != null && allHWlist.size() == 0) 
		{
			RL_shownoting.setVisibility(View.VISIBLE);
		} 
		else 
		{
			RL_shownoting.setVisibility(View.INVISIBLE);
		}
		if (SDcard_dbContext == null) 
		{
			SDcard_dbContext = new DatabaseContext(mContext);
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(SDcard_dbContext);
			SDcard_dbContext.Set_dbOpenHelper(dbOpenHelper);
		}
		for (int j = 0; j < allHWlist.size(); j++) 
		{
			ArrayList<SmartHomeDevInfo> hardwareinfos = SDcard_dbContext.findSmartHomeDev_Info(allHWlist.get(j).getZoneID(), GetuiApplication.UserName,"push.server.example");
			if (hardwareinfos != null && hardwareinfos.size() > 0) 
			{
				allHWlist.get(j).setSample0(hardwareinfos.get(0).getSample0());
				allHWlist.get(j).setSample1(hardwareinfos.get(0).getSample1());
				allHWlist.get(j).setSample2(hardwareinfos.get(0).getSample2());
				allHWlist.get(j).setSample3(hardwareinfos.get(0).getSample3());
			}
		}
		allHWlistBUF = GxsAppUtil.copyListBUF(allHWlist, allHWlistBUF);
		adapter.notifyDataSetChanged();
	}
	
	//开启长按监听，长按配件弹出删除确认对话框
	private void ItemOnLongClick2()
	{
		// Long press asks to confirm deleting the row; the message shows the zone name, a blank
		// line and the zone ID.
		hWListView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) 
			{
				if (allHWlist.get(position).getZoneAlarmType() != null) 
				{
					GxsUtil.changRF_type_chinese(mContext,allHWlist.get(position).getZoneAlarmType());
				}
				final String getString = allHWlist.get(position).getZoneName() + "\n"+ "\n"+ allHWlist.get(position).getZoneID();

				new AlertDialog(mContext).builder()
						.setTitle(getResources().getString(R.string.delete_alarm_equipment))
						.setMsg(getString)
						.setMsgtextsize(20)
						.setPositiveButton(getResources().getString(R.string.sure),
								new View.OnClickListener() 
								{
									@Override
									public void onClick(View v) 
									{
										// Zones whose action has bit 0x4000 set cannot be deleted;
										// for example action "16384" is refused and "32768"
										// passes.
										if (getIsCanDelagain(Integer.valueOf(allHWlist.get(position).getZoneAction())) == true) 
										{
											ToastUtil.toast(mContext, getResources().getString(R.string.System_alarm_equipment_cannot_deleted));
										}
										else 
										{
											if (!GxsUtil.checknetworkStatus(mContext,getResources().getString(R.string.Network_not_available), 0)) 
											{
												return;
											}
											// Deleting needs the device online over the internet
											// or the LAN.
											if (GxsUtil.isOnline(allHWlist.get(position).getDevID()) || GxsUtil.isLANOnline(allHWlist.get(position).getDevID())) 
											{
												// The snapshot is taken from allHWlist just now, so
												// position points at the same row in both lists.
												deleteallHWlistBUF = GxsAppUtil.copyListBUF(allHWlist, deleteallHWlistBUF);
												log(deleteallHWlistBUF,"此配件类型的所有配件");
												OneHWlist = GxsUtil.getOnedevzonesInfo(mContext,deleteallHWlistBUF.get(position).getDevID());
												OneHWlistBUF= GxsAppUtil.copyListBUF(OneHWlist, OneHWlistBUF);
												log(OneHWlistBUF,"此摄像机的所有配件");
												// The device ID is read before remove(position)
												// below, which would otherwise shift the rows.
												whichdeleteDevID = deleteallHWlistBUF.get(position).getDevID();
												OneHWlistBUF=getafterdeleteOneHWlist(OneHWlistBUF,deleteallHWlistBUF.get(position).getZoneID());
												log(OneHWlistBUF,"删除后的此摄像机的所有配件");
												// Kept for the success branch of message 0, which
												// stores this list and its size.
												deleteOneHWlist = GxsAppUtil.copyListBUF(OneHWlistBUF, deleteOneHWlist);
												deleteallHWlistBUF.remove(position);
												// Set before sending so the reply is routed to the
												// delete branches.
												savedeleteflag = true;
												save_delete_change(OneHWlistBUF,BroadcastTAG);
											}
											else
											{
												ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
											}
										}
										
									}
								})
						.setNegativeButton(getResources().getString(R.string.btn_cancel),
								new View.OnClickListener() 
						{ 
							@Override
							public void onClick(View v) 
							{
							}
						}).show();

				// Returning true consumes the long press so the row's click does not also fire.
				return true;
			}
		});
	}
	
	//把单个摄像机所有的配件列表提取出来，删除其中的某个配件，形成新的集合
	private ArrayList<SmartHomeDevInfo> getafterdeleteOneHWlist(ArrayList<SmartHomeDevInfo> list,String ZoneID)
	{
		// Removes, in place, entries with the given zone ID and returns the same list object.
		for (int i = 0; i < list.size(); i++) 
		{
			if (list.get(i).getZoneID().equals(ZoneID)) 
			{
				list.remove(i);
			}
		}
		return list;
	}
	
	//根据zoneid，将alllist配件列表的数据部分改为单个配件openstate，action，和dev有关的其他信息，从而形成一个差量的集合
	private ArrayList<SmartHomeDevInfo> change_OneHWlist(ArrayList<SmartHomeDevInfo> list,SmartHomeDevInfo mDevInfo)
	{
		// Overwrites every field of entries whose zone ID matches; other entries stay as they are,
		// so the result is the device's whole zone list with one row changed, which is what the
		// XML must carry.
		for (int i = 0; i < list.size(); i++) 
		{
			if (list.get(i).getZoneID().equals(mDevInfo.getZoneID())) 
			{
				list.get(i).setDevID(mDevInfo.getDevID());
				list.get(i).setLastID(mDevInfo.getLastID());
				list.get(i).setPassword(mDevInfo.getPassword());
				list.get(i).setSample0(mDevInfo.getSample0());
				list.get(i).setSample1(mDevInfo.getSample1());
				list.get(i).setSample2(mDevInfo.getSample2());
				list.get(i).setSample3(mDevInfo.getSample3());
				list.get(i).setSampleTime(mDevInfo.getSampleTime());
				list.get(i).setServiceaddress(mDevInfo.getServiceaddress());
				list.get(i).setSmartID(mDevInfo.getSmartID());
				list.get(i).setUsername(mDevInfo.getUsername());
				
				list.get(i).setZoneAction(mDevInfo.getZoneAction());
				list.get(i).setZoneAlarmType(mDevInfo.getZoneAlarmType());
				list.get(i).setZoneCanDelete(mDevInfo.getZoneCanDelete());
				list.get(i).setZoneDelayTime(mDevInfo.getZoneDelayTime());
				list.get(i).setZoneID(mDevInfo.getZoneID());
				list.get(i).setZoneName(mDevInfo.getZoneName());
				list.get(i).setZoneOpenState(mDevInfo.getZoneOpenState());
				list.get(i).setZoneType(mDevInfo.getZoneType());
			}
		}
		return list;
	}
	
	//copy整个集合
	private void allHWlistcopybuf(ArrayList<SmartHomeDevInfo> mList)
	{
		// Refills the existing instance with new objects copied field by field, so the adapter
		// keeps its list and the rows don't share objects with mList.
		allHWlist.removeAll(allHWlist);
		for (int i = 0; i < mList.size(); i++) 
		{
			SmartHomeDevInfo mSmartHomeDevInfo = new SmartHomeDevInfo();
			mSmartHomeDevInfo.setDevID(mList.get(i).getDevID());
			mSmartHomeDevInfo.setLastID(mList.get(i).getLastID());
			mSmartHomeDevInfo.setPassword(mList.get(i).getPassword());
			mSmartHomeDevInfo.setSample0(mList.get(i).getSample0());
			mSmartHomeDevInfo.setSample1(mList.get(i).getSample1());
			mSmartHomeDevInfo.setSample2(mList.get(i).getSample2());
			mSmartHomeDevInfo.setSample3(mList.get(i).getSample3());
			mSmartHomeDevInfo.setSampleTime(mList.get(i).getSampleTime());
			mSmartHomeDevInfo.setServiceaddress(mList.get(i).getServiceaddress());
			mSmartHomeDevInfo.setSmartID(mList.get(i).getSmartID());
			mSmartHomeDevInfo.setUsername(mList.get(i).getUsername());
			
			mSmartHomeDevInfo.setZoneAction(mList.get(i).getZoneAction());
			mSmartHomeDevInfo.setZoneAlarmType(mList.get(i).getZoneAlarmType());
			mSmartHomeDevInfo.setZoneCanDelete(mList.get(i).getZoneCanDelete());
			mSmartHomeDevInfo.setZoneDelayTime(mList.get(i).getZoneDelayTime());
			mSmartHomeDevInfo.setZoneID(mList.get(i).getZoneID());
			mSmartHomeDevInfo.setZoneName(mList.get(i).getZoneName());
			mSmartHomeDevInfo.setZoneOpenState(mList.get(i).getZoneOpenState());
			mSmartHomeDevInfo.setZoneType(mList.get(i).getZoneType());

			allHWlist.add(mSmartHomeDevInfo);
		}
	}
	
	//比较两个内容是否全等，openstate,name,zoneid,delay,alarmtype,action
	private boolean comparebuf(ArrayList<SmartHomeDevInfo> List,ArrayList<SmartHomeDevInfo> copyList)
	{
		// Order-sensitive comparison of six fields per index; both lists must be in the same
		// order, as they are when the buffer was copied from allHWlist. Example: equal rows except
		// delay "5" against "10" return false, which causes a send.
		if (List == null || copyList==null) 
		{
			return false;
		}
		else if (List.size() != copyList.size()) 
		{
			return false;
		}
		else
		{
			for (int i = 0; i < List.size(); i++) 
			{
				if (!List.get(i).getZoneOpenState().equals(copyList.get(i).getZoneOpenState())) 
				{
					return false;
				}
				else 
				{
					if (!List.get(i).getZoneName().equals(copyList.get(i).getZoneName())) 
					{
						return false;
					}
					else 
					{
						if (!List.get(i).getZoneID().equals(copyList.get(i).getZoneID())) 
						{
							return false;
						}
						else 
						{
							if (!List.get(i).getZoneDelayTime().equals(copyList.get(i).getZoneDelayTime())) 
							{
								return false;
							}
							else 
							{
								if (!List.get(i).getZoneAlarmType().equals(copyList.get(i).getZoneAlarmType())) 
								{
									return false;
								}
								else 
								{
									if (!List.get(i).getZoneAction().equals(copyList.get(i).getZoneAction())) 
									{
										return false;
									}
								}
							}
						}
					}
				}
			}
			return true;
		}
	}

	private void log(ArrayList<SmartHomeDevInfo> list, String info)
	{
		// Debug dump under the "switch" log tag.
		ToastUtil.gxsLog("switch", info);
		if(list == null || list.size()==0)
		{
			ToastUtil.gxsLog("switch", "size=0");
		}
		for (int i = 0; i < list.size(); i++) 
		{
			ToastUtil.gxsLog("switch", " ==============ID="+list.get(i).getDevID()+"===========");
			ToastUtil.gxsLog("switch", " getZoneID="+list.get(i).getZoneID());
			ToastUtil.gxsLog("switch", " ZoneName="+list.get(i).getZoneName()+" getZoneAction="+list.get(i).getZoneAction() +" OpenState="+list.get(i).getZoneOpenState());
		}
	}
	
	//生成xml，并发送
	private void sendxml(ArrayList<SmartHomeDevInfo> list,String BroadcastTAG)
	{
		// An empty list sends nothing and shows no dialog.
		if((list == null || list.size() == 0))
		{
			return;
		}
		getdata(list.get(0).getDevID());
		// PUC_ID rises twice per send: from 7 it becomes 8 here, "8" goes into the XML and the
		// counter ends at 9.
		GetuiApplication.PUC_ID++;
		GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();
		try 
		{
			// If the lookup throws, the new object stays in place, so only a null result shows the
			// error toast.
			gxsXMLinfo = GxsAppUtil.GET_One_Dev_xml_Info(OneHWlistBUF.get(0).getDevID());
		} catch (Exception e) {}
		if(gxsXMLinfo == null)
		{
			ToastUtil.toast(mContext, "error at HW");
		}
		else 
		{
			String xml = MakeXML.getZONES_VALUE_Xml2(mContext,OneHWlistBUF.get(0).getDevID(),"" + GetuiApplication.PUC_ID++,OneHWlistBUF, 0,0);
			gxsinternet.setXml(xml);
			ToastUtil.gxsLog("allhw", xml);
			MakeXML.sendGXSBordcast2(xml, BroadcastTAG,gxsinternet);
			saveoutflag = false;
			// Spinner shown until the handler closes it on a result code.
			myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);		
			handler.removeMessages(2);
			// 30 s timeout; the set-parameter reply and the back key both remove it, otherwise
			// message 2 reports failure.
			handler.sendEmptyMessageDelayed(2, 30000);
		}
	}
	
	//生成删除配件后的xml，并发送，等待结果或超时
	private void save_delete_change(ArrayList<SmartHomeDevInfo> list,String BroadcastTAG)
	{
		// Same send as sendxml but keyed by whichdeleteDevID, because the remaining list may be
		// empty.
		GetuiApplication.PUC_ID++;

		if((list != null || list.size() != 0))
		{
			getdata(whichdeleteDevID);
		}
		GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();
		try 
		{
			gxsXMLinfo = GxsAppUtil.GET_One_Dev_xml_Info(whichdeleteDevID);
		} catch (Exception e) {}
		if(gxsXMLinfo == null)
		{
			ToastUtil.toast(mContext, "error at HW");
		} 
		else 
		{
			String xml = MakeXML.getZONES_VALUE_Xml2(mContext,whichdeleteDevID, ""+ GetuiApplication.PUC_ID++, list, 0,0);
			gxsinternet.setXml(xml);
			ToastUtil.gxsLog("allhw", xml);
			MakeXML.sendGXSBordcast2(xml, BroadcastTAG,gxsinternet);
			saveoutflag = false;
			myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
			// Waits up to 300 × 100 ms = 30 s for saveoutflag; if it is seen the thread clears it
			// and only closes the dialog, as the reply broadcast itself posts the result,
			// otherwise it posts message 4.
			GetuiApplication.cachedThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					try {
						for (int i = 0; i < 300; i++) 
						{
							Thread.sleep(100);
							if (saveoutflag == true) 
							{
								saveoutflag = false;
								handler.sendEmptyMessage(20);
								ToastUtil.gxsLog("allhw", "删除选择的配件，发现saveoutflag=true,退出线程");
								return;
							}
						}
						ToastUtil.gxsLog("allhw", "删除选择的配件，发现超时");
						handler.sendEmptyMessage(4);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	//根据设备的在线方式设置通信参数
	private void getdata(String currentdevID)
	{
		// The online flag picks the route: 0 or 1 fills relayed parameters from the cached LAN
		// device record in mode 1, 2 or 3 fills direct LAN IP and port in mode 0; any other value
		// or a missing record leaves the values from the previous call.
		int correctonlineflag = GxsUtil.deceiveOnlineFlag(currentdevID);
		
		if (correctonlineflag == 1 || correctonlineflag == 0) 
		{
			ToastUtil.gxsLog("zzz", "进入外网设置模式");
			//根据设备ID，去缓存中读到这个设备，并且得到数据
			list= GetuiApplication.DatabaseService_findOneLanDeviceListInfo(currentdevID);
			if (list!=null&&list.size()>0) 
			{
				gxsinternet.setDevID(currentdevID);
				gxsinternet.setLocalIp(list.get(0).getLocalIP());//局域网ip
				gxsinternet.setMode(1);
				gxsinternet.setMsgPort(0);
				// Credentials come from the stored login preferences, not from the zone rows.
				gxsinternet.setPassword(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password"));
				gxsinternet.setTransIP(list.get(0).getP2pIp());
				gxsinternet.setTransport(list.get(0).getP2pPort());
				gxsinternet.setUser(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username"));
			}
		}
		else if(correctonlineflag == 2 || correctonlineflag == 3)
		{
			gxsinternet.setMode(0);
			DevListInfo singleDevListInfo = new DevListInfo();
			singleDevListInfo = GxsUtil.get_OneLanDevinfo(currentdevID);
			if (singleDevListInfo != null) 
			{
				gxsinternet.setMsgPort(singleDevListInfo.getPort());
				gxsinternet.setLocalIp(singleDevListInfo.getIp());
				gxsinternet.setDevID(singleDevListInfo.getDevID());
				gxsinternet.setUser(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username"));
				gxsinternet.setPassword(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password"));
			}
			else 
			{
				ToastUtil.gxsLog(TAG, "没有找到这个内网设备的信息");
			}
		}
	}
	
	private boolean getopenStateagain(long action)
	{
		// Tests bit 0x8000, the bit the "ON" switch sets; for example 32773 returns true and 5
		// returns false.
		if ((action&0x8000) == 32768) 
		{
			return true;
		}
		return false;
	}
	
	private boolean getIsCanDelagain(long action)
	{
		// Tests bit 0x4000; a set bit marks the zone as not deletable.
		if ((action&0x4000) == 16384) 
		{
			return true;
		}
		return false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		switch (keyCode) 
		{   
			case  KeyEvent.KEYCODE_BACK:   
				// Back while waiting closes the dialog, lets the delete thread stop, removes the
				// 30 s timeout and tells the sender to stop.
				if (myDialog != null && myDialog.isShowing()) 
				{
					myDialog.dismiss();
					saveoutflag = true;
					handler.removeMessages(2);
					handler.sendEmptyMessage(20);
					GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam, "");
					return super.onKeyUp(keyCode, event);
				}
				// First back runs quitout with its animation; once issaveflag is set, back only
				// finishes.
				if (!issaveflag) 
				{
					quitout();
				}
				else 
				{
					finish();
				}
				break;  
			default:   
				break; 
		}
		return false;
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// One request action carries three kinds of text: "RFchang" after an edit, a "refresh"
			// field, or a switch toggle as "RESULT%index".
			if (intent.getAction().equals(BroadcastType.B_GET_RF_Learn_SET_REQ))
			{
				String author = intent.getStringExtra(BroadcastType.I_Get_RF_Learn_SET);
				if(author.equals("RFchang"))
				{
					// The edited row at myposition is patched from the static fields set on tap
					// and by the edit screen, then sent only if comparebuf finds a difference.
					allHWlistBUF = GxsAppUtil.copyListBUF(allHWlist, allHWlistBUF);
					//修改初始配件信息，根据学码结果，对name，id，delay，alarmtype，action修改
					allHWlistBUF.get(myposition).setZoneName(GxsUtil.RF_Zone_name);
					allHWlistBUF.get(myposition).setZoneID(GxsUtil.TV_RF_Zone_ID);
					allHWlistBUF.get(myposition).setZoneDelayTime(GxsUtil.tV_RF_Zone_takepicdelaytime);
					allHWlistBUF.get(myposition).setZoneAlarmType(GxsUtil.TV_RF_Zone_alarm_type);
					allHWlistBUF.get(myposition).setZoneAction(GxsUtil.TV_RF_dev_ZONEACTION);
					adapter.notifyDataSetChanged();
					try 
					{
						if(!comparebuf(allHWlist, allHWlistBUF))
						{
							OneHWlist = GxsUtil.getOnedevzonesInfo(mContext,allHWlistBUF.get(myposition).getDevID());
							OneHWlistBUF= GxsAppUtil.copyListBUF(OneHWlist, OneHWlistBUF);
							OneHWlistBUF = change_OneHWlist(OneHWlistBUF,allHWlistBUF.get(myposition));
							sendxml(OneHWlistBUF,BroadcastTAG);
						}
					} catch (Exception e) {}
				}
				else if (GetuiApplication.getSubString(author, 1).equals("refresh")) 
				{
					isaddokflag = true;
					handler.sendEmptyMessage(9);
				}
				else
				{
					// Switch toggles need a network; without one the broadcast is ignored.
					if (!GxsUtil.checknetworkStatus(mContext,getResources().getString(R.string.Network_not_available), 0)) 
					{
						return;
					}
					String getresultString ="";
					String getpositionString = "";
					// For example "ON%2" gives result "ON" and row 2; text without a second field
					// is ignored.
					String[] newsplitstr= author.split("%");
					for (int i = 0; i < newsplitstr.length; i++) 
					{
						if (i==0) 
						{
							getresultString = "" +newsplitstr[i];
						}
						else if (i==1) 
						{
							getpositionString = "" +newsplitstr[i];
						}
					}
					if (getpositionString.equals("")) 
					{
						return;
					}
					getposition = Integer.valueOf(getpositionString);
					allHWlistBUF = GxsAppUtil.copyListBUF(allHWlist, allHWlistBUF);
					// For an offline device the redraw puts the switch back to its stored state
					// and nothing is sent.
					if (!GxsUtil.isOnline(allHWlist.get(getposition).getDevID())&& !GxsUtil.isLANOnline(allHWlist.get(getposition).getDevID())) 
					{
						adapter.notifyDataSetChanged();
						ToastUtil.gxsLog("allhw", "使能开关刷新一次");
						ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
						return;
					}
					OneHWlist = GxsUtil.getOnedevzonesInfo(mContext,allHWlist.get(getposition).getDevID());
					OneHWlistBUF= GxsAppUtil.copyListBUF(OneHWlist, OneHWlistBUF);
					if (getresultString.equals("ON")) 
					{
						// "ON" sets bit 0x8000 and the open state: action "5" becomes 5 | 32768 =
						// 32773.
						int ZONEACTION = 0x8000|Integer.valueOf(allHWlist.get(getposition).getZoneAction());
								
						allHWlistBUF.get(getposition).setZoneOpenState("ON");
						allHWlistBUF.get(getposition).setZoneAction("" + ZONEACTION);
						OneHWlistBUF = change_OneHWlist(OneHWlistBUF,allHWlistBUF.get(getposition));
					}
					else if(getresultString.equals("OFF")) 
					{
						// "OFF" clears bit 0x8000: 32773 & 0xffff7fff = 5.
						int ZONEACTION = 0xffff7fff&Integer.valueOf(allHWlist.get(getposition).getZoneAction());
						
						allHWlistBUF.get(getposition).setZoneOpenState("OFF");
						allHWlistBUF.get(getposition).setZoneAction("" + ZONEACTION);
						OneHWlistBUF = change_OneHWlist(OneHWlistBUF,allHWlistBUF.get(getposition));
					}
					else if(getresultString.equals("ONnosound"))
					{
						// "ONnosound" sets bit 0x80 without touching the open state: 5 | 128 =
						// 133; "OFFnosound" clears it again.
						int ZONEACTION = 0x80|Integer.valueOf(allHWlist.get(getposition).getZoneAction());
						
						allHWlistBUF.get(getposition).setZoneAction("" + ZONEACTION);
						OneHWlistBUF = change_OneHWlist(OneHWlistBUF,allHWlistBUF.get(getposition));
					}
					else if(getresultString.equals("OFFnosound"))
					{
						int ZONEACTION = 0xffffff7f&Integer.valueOf(allHWlist.get(getposition).getZoneAction());
						
						allHWlistBUF.get(getposition).setZoneAction("" + ZONEACTION);
						OneHWlistBUF = change_OneHWlist(OneHWlistBUF,allHWlistBUF.get(getposition));
					}
					// Any other result still sends the device list, unchanged.
					sendxml(OneHWlistBUF,BroadcastTAG);
				}
			}
			else if (intent.getAction().equals(BroadcastType.B_SetParam_RESP)) 
			{
				// Marks the reply for the delete wait thread and removes the edit timeout before
				// the tag is checked.
				saveoutflag = true;
				handler.removeMessages(2);
				String author = intent.getStringExtra(BroadcastType.I_SetParam);
				ToastUtil.gxsLog("RF_learnshow", "mode收到保存广播");
				// Only replies carrying this screen's tag count; replies for other screens fall
				// through both tests.
				if (author.equals("YES%" + BroadcastTAG + "%255")) 
				{
					if (isaddokflag == true) 
					{
						ToastUtil.gxsLog("RF_learnshow", "mode里保存成功");
						handler.sendEmptyMessage(0);
					}
				}
				else if(author.equals("NO%" + BroadcastTAG + "%255"))
				{
					// "NO" maps to message 2 for an edit and 4 for a delete.
					if (!savedeleteflag) 
					{
						handler.sendEmptyMessage(2);
					}
					else 
					{
						handler.sendEmptyMessage(4);
					}
				}
			}
			else if(intent.getAction().equals(BroadcastType.B_GetSmartDeviceState_RESP))
			{
				String author = intent.getStringExtra(BroadcastType.I_GetSmartDeviceState);
				ToastUtil.gxsLog("4444", "收到查询配件状态的反馈广播");
				// Reply fields are read by index: 2 holds "YES", 4 the zone ID, 3 the error code.
				if (GxsUtil.getSubString(author, 2).equals("YES")) 
				{
					ToastUtil.gxsLog("4444", "收到查询配件状态的反馈正确");
					String zid = GxsUtil.getSubString(author, 4);
					if(GlobalArea.getSmartDeviceState() != null)
					{
						if (GlobalArea.getSmartDeviceState().getSmartID() != null)
						{
							// The shared state object is stored only when it belongs to the zone
							// in this reply; the save runs on a pool thread.
							if (zid.equals(GlobalArea.getSmartDeviceState().getSmartID())) 
							{
								ToastUtil.gxsLog("5555", "getSmartDeviceState数据进行保存");
								GetuiApplication.cachedThreadPool.execute(new Runnable() {
									@Override
									public void run() {
										try {
											GetuiApplication.DatabaseContext_saveSmartHomeDev_Info(GlobalArea.getSmartDeviceState());
										} catch (Exception e) {}
									}
								});
							}
						}
					}
					// Rows are reloaded from storage on each good reply so the sample values
					// change on screen.
					showCheckBoxListViewRefresh();
				}
				else 
				{
					String result = GxsUtil.getSubString(author, 3);
					if(myDialog != null)
					{
						if (myDialog.isShowing()) 
						{
							myDialog.dismiss();
							myDialog = null;
						}
					}
					ToastUtil.gxsLog("4444", "" + result);
					try {
						// "-1" and codes that errorCord maps to text each show a toast, but only
						// the first error of the activity's life is shown.
						if (result.equals("-1")) 
						{
							if (isfirstflag) 
							{
								isfirstflag = false;
								ToastUtil.toast(mContext,mContext.getResources().getString(R.string.remindinfo29));
							}
						}
						else if (GetuiApplication.errorCord(result) != null && !GetuiApplication.errorCord(result).equals("")) 
						{
							if(isfirstflag)
							{
								isfirstflag = false;
								ToastUtil.toast(mContext, GetuiApplication.errorCord(result));
							}
						}
					} catch (Exception e) {}
				}
			}
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		// The receiver stays registered through onPause, so replies and "RFchang" broadcasts sent
		// while another screen is on top still reach it.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_GET_RF_Learn_SET_REQ);
		intentFilter.addAction(BroadcastType.B_SetParam_RESP);
		intentFilter.addAction(BroadcastType.B_GetZoneList_RESP);	
		intentFilter.addAction(BroadcastType.B_GetSmartDeviceState_RESP);
		try {
			// Unregistering first keeps repeated onResume calls from registering twice; the
			// exception when it is not registered yet is ignored.
			mContext.unregisterReceiver(receiver);
		} catch (Exception e) {}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			// From API 33 a runtime receiver must state its export flag; not-exported limits it to
			// broadcasts from this app.
			mContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			mContext.registerReceiver(receiver, intentFilter);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops the polling loop and drops pending timeouts so no handler message arrives after
		// the activity is gone.
		stopflag = true;
		handler.removeMessages(1);
		handler.removeMessages(2);
		super.onDestroy();
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {}
	}
}
