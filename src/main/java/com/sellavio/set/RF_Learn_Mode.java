/*
 * Shows the wireless accessories (zones) learned by one device and lets the user open a row for
 * editing, switch a row on or off, delete a row, or go to a scan screen to add one. onCreate takes
 * the device id from the "getDecInfo" extra, getdata fills the shared connection parameters in
 * GetuiApplication.gxsinternet, and handler message 3 builds rflist from stored preferences. Edits
 * arrive as broadcasts, are applied to rflist and sent to the device as zone XML. A background
 * thread waits up to 60 seconds for the reply flag set by the receiver, and handler messages then
 * persist the result or report failure. rflist, its snapshot rflistBUF and the pending flags are
 * shared by the UI thread, the receiver and these waiting threads.
 */
package com.sellavio.set;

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
import android.widget.ListView;

import com.syvorix.lib360net.Data.LanDeviceList;
import com.sellavio.activity.ErcodeScanActivity;
import com.sellavio.activity.ShowFAQ;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.adapter.RFlearnAdapter;
import com.sellavio.bean.DevListInfo;
import com.sellavio.common.AllParam;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.common.RFlearninfo;
import com.sellavio.common.ZoneInfo;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*************************************************************
 * 无线学习主界面
 *************************************************************/
public class RF_Learn_Mode extends BaseActivity 
{

	private static final String TAG = "RF_Learn_Mode";
	private Context mContext;//上下文
	/**
	 * Rows from the database lookup in getdata; only the first one supplies the remote connection
	 * parameters.
	 */
	private ArrayList<InternetSetInfo> list;
	private TitleBarView mTitleBarView; // 标题栏
	ArrayList<String> listStr = null;
	private Button btn_tv_rf_learn;//马上装置配件
	/**
	 * Row index parsed from the "STATE%index" text of a switch broadcast.
	 */
	private int getposition;
	/**
	 * Device id from the intent; preference data for it lives in the file "dev_id_" + this id.
	 */
	private String currentdevID = "";
	/**
	 * Row last opened for editing; the receiver's "RFchang" branch writes the edited values back
	 * into this row.
	 */
	private int myposition;
	/**
	 * Tag sent with each zone XML; a successful reply must read exactly "YES%" + tag + "%255".
	 */
	private String BroadcastTAG = "RF_Learn_Mode";
	private ListView RFlist; //配件显示列表
	private RFlearnAdapter adapter;//BASE适配器
	/**
	 * Progress dialog of the request in flight; the handler dismisses it on any message and the
	 * back key dismisses it too.
	 */
	private Dialog myDialog;
	/**
	 * Set true by any B_SetParam_RESP and by the back key; the save and delete wait threads poll
	 * it to stop early.
	 */
	private boolean saveoutflag = false;
	/**
	 * Set true by the receiver's learn-mode reply branch and polled by the thread started in
	 * sendinrelearningstate.
	 */
	private boolean inrflearningstateflag = false;
	/**
	 * Polled by the thread started in sendoutrelearningstate, which clears it once it sees it
	 * true.
	 */
	private boolean outrflearningstateflag = false;
	/**
	 * Live list handed to the adapter; kept sorted by ID as a string.
	 */
	private List<RFlearninfo> rflist = new ArrayList<RFlearninfo>();				// 读取配件到list
	/**
	 * Deep copy of rflist as last loaded or saved; comparebuf checks against it to decide whether
	 * an edit must be sent.
	 */
	private List<RFlearninfo> rflistBUF = new ArrayList<RFlearninfo>();			// 复制缓存1
	/**
	 * Deep copy whose type names are turned into codes for the XML, so rflist keeps the display
	 * names.
	 */
	private List<RFlearninfo> rflistBUF2 = new ArrayList<RFlearninfo>();			// 复制缓存2，防止删除修改xml产生影响
	/**
	 * rflist minus the row being deleted; it becomes rflist only after the device confirms.
	 */
	List<RFlearninfo> rflistdeleteBUF = new ArrayList<RFlearninfo>();		// 删除单个列表时使用的中间缓存
	/**
	 * Set by quitout; onKeyUp then finishes directly instead of calling quitout again.
	 */
	private boolean issaveflag = false;
	/**
	 * True while a delete is waiting for its reply; it picks the delete branch of message 0 and
	 * failure message 4 instead of 2.
	 */
	private boolean savedeleteflag = false;
	/**
	 * Cleared when the learning screen opens (message 5) and set again by the "refresh" broadcast;
	 * while false, save successes and zone list replies are ignored here.
	 */
	private boolean isaddokflag = true;//学习添加是否完成
	/**
	 * Set by handler message 9 and polled by the thread started in sendrefeshstate.
	 */
	private boolean refreshflag = false;//刷新标志
	/**
	 * Makes onResume register the receiver only on its first call.
	 */
	private boolean receiverRegistered = false;
	/**
	 * Zone type rules of the device; onCreate replaces it, and if that lookup throws, the field
	 * keeps this default instance.
	 */
	GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();
	
	//***********开始初始化－启动方法**************
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rf_learn_mode);
		mContext = this;
		// 获取规则信息
		try {
			// currentdevID is only set from the intent further down, so the intent's device is read here.
			gxsXMLinfo = GxsAppUtil.GET_One_Dev_xml_Info(getIntent().getStringExtra("getDecInfo"));
		} catch (Exception e) {
		}
		
		// When this returns true the screen finishes before findView and init, so no views,
		// listeners or rows are set up.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		}else{
		// The id also goes into the static Choosed_DevID, which getdata reads instead of
		// currentdevID.
		GetuiApplication.Choosed_DevID = this.getIntent().getStringExtra("getDecInfo");
		currentdevID = GetuiApplication.Choosed_DevID;
		findView();
		// init uses the views found by findView, so the two must run in this order.
		init();
		}
	}

	//***********获取控件**************
	private void findView()
	{
		mTitleBarView = (TitleBarView)findViewById(R.id.title_bar);
		btn_tv_rf_learn = (Button)findViewById(R.id.btn_tv_rf_learn);
		RFlist = (ListView)findViewById(R.id.RFlist);
	}

	//***********初始化控件**************
	private void init()
	{
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		mTitleBarView.setTitleText(R.string.alarm_control);

		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				quitout();
			}
		});
		// The third right button opens the FAQ screen, which receives string resource ids, not
		// text, under the keys tvtitle and tv_info1 to tv_info5.
		mTitleBarView.showbtnright3(View.VISIBLE);
		mTitleBarView.setBtnRight3OnclickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {
				Intent Intent2 = new Intent();
				Intent2 = new Intent(mContext, ShowFAQ.class);
				Bundle extras2 = new Bundle();				
				extras2.putInt("tvtitle", R.string.howaddacc);
				extras2.putInt("tv_info1", R.string.addacc1);
				extras2.putInt("tv_info2", R.string.addacc2);
				extras2.putInt("tv_info3", R.string.addacc3);
				extras2.putInt("tv_info4", R.string.addacc5);
				extras2.putInt("tv_info5", R.string.addacc4);
				Intent2.putExtras(extras2);//添加要传送的数据
				startActivity(Intent2);			
		}});
		// After the listeners, init calls getdata to fill the connection parameters, then posts
		// message 3 so the list is built by the handler.
		btn_tv_rf_learn.setOnClickListener(listener1);
		
		//初始化数据
		getdata();//获取数据
		//初始化列表
		handler.sendEmptyMessage(3);
	}
	
	//***********退出界面**************
	private void quitout()
	{
		// Once this is true, a later back key in onKeyUp calls finish directly.
		issaveflag = true;
		
		try {
			if (RF_Learn_Mode.this != null)
			{
				finish();
				// The exit animation must be set right after finish to apply to this transition.
				overridePendingTransition(0, R.anim.activity_down);
			}
		} catch (Exception e) {
			// If finishing with the animation throws, the screen still finishes, without it.
			finish();
		}
	}
	
	
	/**
	 * Handles only the install button: the network must be usable and the device online, in the
	 * cloud or on the LAN, before the scan screen opens with the id under "DEVID".
	 */
	private OnClickListener listener1 = new OnClickListener() {

		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) {
			//马上装置配件
			case R.id.btn_tv_rf_learn:
				//判断网络可用
				if (GxsUtil.checknetworkStatus(mContext,getResources().getString(R.string.Network_not_available), 0))//判断网络可用
				{
					//判断设备是否在线
					if (GxsUtil.isOnline(currentdevID)|| GxsUtil.isLANOnline(currentdevID))//设备在线
					{
						Intent mIntent = new Intent(mContext,ErcodeScanActivity.class);
						Bundle mbBundle = new Bundle();  
						mbBundle.putString("DEVID",currentdevID);
						mIntent.putExtras(mbBundle);
						startActivity(mIntent);
				}else{
					// Offline device: only a toast is shown and nothing is opened.
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));}
					}
				
				break;
			
			default:
				break;
			}
		}
	};
	
	//***********显示学习到的配件ListView**************
	public void showCheckBoxListView()
	{

		// RFdevices_init appends to rflist without clearing it; its only caller here is handler
		// message 3, posted once from init.
		RFdevices_init();// 列出配件信息
		// The snapshot lets the receiver send an edit only when a row really changed.
		copybuf(rflist, rflistBUF);//复制rflist到rflistBUF
		// The adapter is given rflist itself, so changes to rflist appear after
		// notifyDataSetChanged.
		adapter = new RFlearnAdapter(mContext, rflist,0);
		RFlist.setAdapter(adapter);//绑定adapter
		RFlist.setOnItemClickListener(new OnItemClickListener() //监听某项配件
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,long arg3) 
			{
				//判断网络可用
				if (GxsUtil.checknetworkStatus(mContext,getResources().getString(R.string.Network_not_available), 0))//判断网络可用
				{
					//判断设备是否在线
					if (GxsUtil.isOnline(currentdevID)|| GxsUtil.isLANOnline(currentdevID))//设备在线
					{
						// Remembered so that the "RFchang" broadcast from the edit screen updates
						// this same row.
						myposition = position;
						// The row's values go to the edit screen through static GxsUtil fields,
						// not intent extras; the receiver reads the same fields back.
						GxsUtil.RF_Zone_name = rflist.get(myposition).getRF_dev_name();
						GxsUtil.TV_RF_Zone_ID = rflist.get(myposition).getTV_RF_dev_ID();
						GxsUtil.TV_RF_Zone_alarm_type = rflist.get(myposition).getTV_RF_dev_type();
						GxsUtil.tV_RF_Zone_takepicdelaytime = rflist.get(myposition).getTV_RF_dev_takepicdelaytime();
						GxsUtil.TV_RF_dev_ZONEACTION = rflist.get(myposition).getTV_RF_dev_ZONEACTION();
						Intent Intent11 = new Intent();
						Intent11 = new Intent(RF_Learn_Mode.this, RF_learn_sub.class);
						startActivity(Intent11); 
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
					else
					{
						ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
					}
				}
				

			}
		});
		// Long press is wired after the list and adapter exist, because its handler indexes
		// rflist.
		ItemOnLongClick2();//(删除警号)开启长按事件

	}

	//***********获得学习到的配件信息**************
	private void RFdevices_init() 
	{

		//读取配件数量
		int plannumber = PreferenceUtil.readInt(mContext,"dev_id_" + currentdevID, "ZONEZONES_SIZE");
		// A stored count of zero or less leaves rflist empty.
		if (plannumber > 0)//如果配件数量>0
		{
			
			for (int i = 0; i < plannumber; i++)//循环读取到rflist
			{
				// Index i reads the keys with suffix i, for example ZONENAME0 and ZONEZID0 for the
				// first row; handler message 0 writes them.
				RFlearninfo tempsys = new RFlearninfo();
				tempsys.setRF_dev_name(SavePreference.readOneDevInfo(mContext,currentdevID, "ZONENAME" + i));// 读取ZONENAME，并赋值给配件名字获取
				tempsys.setTV_RF_dev_ID(SavePreference.readOneDevInfo(mContext,currentdevID, "ZONEZID" + i));// 读取ZONEZID，并赋值给配件ID
				tempsys.setTV_RF_dev_takepicdelaytime(SavePreference.readOneDevInfo(mContext,currentdevID, "ZONEDELAY" + i));
				// The stored type code is shown as a name; see changRF_Type_value.
				tempsys.setTV_RF_dev_type(changRF_Type_value(i));
				tempsys.setTV_RF_dev_ZONEACTION(SavePreference.readOneDevInfo(mContext,currentdevID, "ZONEZONEACTION" + i));
				// Bit 0x8000 of the action value marks the accessory as switched on.
				if (getopenState(i)){
					tempsys.setBtn_openState("ON");	
				}else{
					tempsys.setBtn_openState("OFF");
				}
				// Bit 0x4000 marks a built-in accessory, so the row is flagged as not deletable.
				if (getIsCanDel(i)){
					tempsys.setCandelete(false);	
				}else{
					tempsys.setCandelete(true);
				}
				rflist.add(tempsys);
			}
			
			// String order, not numeric: IDs "10" and "9" sort as "10", "9". After sorting, a
			// row's index can differ from the preference index it was read from; saves write rows
			// back in sorted order.
			Collections.sort(rflist, new Comparator<RFlearninfo>() //按ID从小到大排列
					{
				@Override
				public int compare(RFlearninfo lhs, RFlearninfo rhs) {
				return lhs.getTV_RF_dev_ID().compareTo(rhs.getTV_RF_dev_ID()); //把列表里的配件ID按字符串自然排序
				}
				});
		}
	}

	//***********判断配件开关状态*********************************
	private boolean getopenState(int i) 
	{
		// Action text that is not a decimal integer makes Integer.valueOf throw
		// NumberFormatException, which is not caught here. Example: "32769" is 0x8001, so the bit
		// is set and the row is ON.
		int count = Integer.valueOf(SavePreference.readOneDevInfo(mContext,currentdevID, "ZONEZONEACTION" + i));
		return (count & 0x8000) == 0x8000;
	}
	
	//***********判断配件是否删除*********************************
	private boolean getIsCanDel(int i) 
	{
		int count = Integer.valueOf(SavePreference.readOneDevInfo(mContext,currentdevID, "ZONEZONEACTION" + i));
		// Example: "16384" is 0x4000, so this returns true and the row cannot be deleted.
		return (count & 0x4000) == 0x4000;
	}
	
	//***********判断配件类型*********************************
	private String changRF_Type_value(int i) {
		// Returned unchanged when the rules are missing or the lookup throws.
		String getnameString = "unknow";
		// Read only for the log; the lookup below reads the same key again.
		String zoneType = SavePreference.readOneDevInfo(mContext,currentdevID, "ZONEZONETYPE" + i);
		ToastUtil.gxsLog("111", zoneType);

		if (gxsXMLinfo == null) {
			ToastUtil.toast(mContext, "error at RF learn");
		} else {
			try {
				// The "NAME" lookup maps the stored type code to its name in the device's zone
				// type list.
				getnameString = SavePreference.findvalue(// 找到配件点的name，例如24h
						mContext,
						SavePreference.readOneDevInfo(mContext,currentdevID, "ZONEZONETYPE" + i), // 取ZONETYPE配件点的code
						"NAME",																						// 需要的index字符串是name
						gxsXMLinfo.getZONETYPESlist(),
						gxsXMLinfo);
			} catch (Exception e) {
			}
			// A lookup without a match gives "Activity Zones", one of the two names the delete
			// dialog maps to a local string.
			if (getnameString == null)
			{
				getnameString = "Activity Zones";
			}
	
				
		}
		return getnameString;
		
	}

	//***********下载状态xml*********************************
	private void sendrefeshstate()
	{
		// The shared connection parameters are copied into the broadcast parameters before each
		// request.
		AllParam internet = new AllParam();
		internet.setAllParam(GetuiApplication.gxsinternet);
		// Each request takes a new PUC_ID.
		GetuiApplication.PUC_ID += 1;
		// Cleared before waiting, so a true left by an earlier refresh is not taken as this reply.
		refreshflag = false;
		GlobalArea.setAllParam(internet);// 设置广播中的allparam

		// The reply comes back as B_GetZoneList_RESP; the receiver posts message 9 only for "YES"
		// while isaddokflag is true.
		GetuiApplication.sendbroadcast(
				BroadcastType.B_GetZoneList_REQ,
				BroadcastType.I_GetZoneList,
				"");//发送广播
		myDialog = MyProgressDialog.show(mContext,getResources().getString(R.string.RF_refresh), false,true);
		// 600 sleeps of 100 ms give the 60 second wait; if message 9 never sets refreshflag,
		// message 1 is posted, which matches no handler branch and only dismisses the dialog.
		GetuiApplication.cachedThreadPool.execute(new Runnable()
		{
					@Override
					public void run() 
					{
						// 等待60秒
						try 
						{
							for (int i = 0; i < 600; i++) 
							{
								Thread.sleep(100);// 睡眠0.1秒
								if (refreshflag) 
								{// 设备修改变成功，退出线程
									refreshflag = false;
									return;
								}

							}
							handler.sendEmptyMessage(1);// 没有回应成功，发送超时消息

						} 
						catch (InterruptedException e) 
						{
							e.printStackTrace();
						}
					}
		});
	}

	//***********开始学习转圈*********************************
	private void sendinrelearningstate()
	{
		 // Cleared before the request so only a reply to this request ends the wait.
		 inrflearningstateflag = false;
		 AllParam internet = new AllParam();
		 internet.setAllParam(GetuiApplication.gxsinternet);
		 GetuiApplication.PUC_ID += 1;
		 GlobalArea.setAllParam(internet);// 设置广播中的allparam
		
		 // A "YES" reply makes the handler open the learning screen (message 5); anything else
		 // shows the network error (message 6).
		 GetuiApplication.sendbroadcast(
		 BroadcastType.B_EnterQuitLearnMode_REQ,
		 BroadcastType.I_EnterQuitLearnMode,
		 "");
		 myDialog = MyProgressDialog.show(mContext,getResources().getString(R.string.in_learning_mode), false,true);	
		
		 // Same 60 second poll as sendrefeshstate; without a reply it posts message 6.
		 GetuiApplication.cachedThreadPool.execute(new Runnable()
		 {
		
					@Override
					public void run() 
					{
						// 等待60秒
						try 
						{
							for (int i = 0; i < 600; i++) 
							{
								Thread.sleep(100);// 睡眠0.1秒
								if (inrflearningstateflag) 
								{// 设备修改变成功，退出线程
									inrflearningstateflag = false;
									return;
								}	
		
							}
							handler.sendEmptyMessage(6);// 没有回应成功，发送超时消息
		
						}
						catch (InterruptedException e) 
						{
							e.printStackTrace();
						}
					}
		});
	}
	
	/**
	 * Sends the request to leave learn mode without waiting; sendoutrelearningstate adds the wait
	 * and dialog.
	 */
	private void SendBroadcastoutlearning()
	{
		AllParam internet = new AllParam();
		 internet.setAllParam(GetuiApplication.gxsinternet);
		 GetuiApplication.PUC_ID += 1;
		 GlobalArea.setAllParam(internet);// 设置广播中的allparam
		
		 GetuiApplication.sendbroadcast(
		 BroadcastType.B_ExitQuitLearnMode_REQ,
		 BroadcastType.I_ExitQuitLearnMode,
		 "");
	}
	
	/**
	 * Waits up to 60 seconds for outrflearningstateflag and posts message 8 on timeout.
	 */
	private void sendoutrelearningstate()
	{
		 outrflearningstateflag = false;
		 SendBroadcastoutlearning();
		 myDialog = MyProgressDialog.show(mContext,getResources().getString(R.string.out_learning_mode), false,true);	
		 GetuiApplication.cachedThreadPool.execute(new Runnable()
		 {
		
					@Override
					public void run()
					{
						// 等待60秒
						try 
						{
							for (int i = 0; i < 600; i++)
							{
								Thread.sleep(100);// 睡眠0.1秒
								if (outrflearningstateflag) 
								{// 设备修改变成功，退出线程
									outrflearningstateflag = false;
									return;
								}
		
							}
							handler.sendEmptyMessage(8);// 没有回应成功，发送超时消息
		
						} 
						catch (InterruptedException e) 
						{
							e.printStackTrace();
						}
					}
		});
	}
	
	//***********删除配件*********************************
	//启动长按listview事件
	private void ItemOnLongClick2()
	{
		// A long press asks for confirmation and then deletes the row on the device.
		RFlist.setOnItemLongClickListener(new OnItemLongClickListener() //长按删除设备
		{	
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) 
			{
				String alarmTypeNameString = "";
				//设备类型
				if (rflist.get(arg2).getTV_RF_dev_type() != null) 
				{
					if (rflist.get(arg2).getTV_RF_dev_type().equals("Activity Zones"))
					{
						alarmTypeNameString = mContext.getResources().getString(R.string.Activities_Zooe);
					} else if (rflist.get(arg2).getTV_RF_dev_type()
							.equals("24H")) 
					{
						alarmTypeNameString = mContext.getResources().getString(R.string.All_time_zooe);
					} else {
						alarmTypeNameString = rflist.get(arg2).getTV_RF_dev_type();
					}
				}
				// The dialog shows the row's name and ID separated by a blank line.
				String msgString = rflist.get(arg2).getRF_dev_name()+  "\n\n" + rflist.get(arg2).getTV_RF_dev_ID();

				new AlertDialog(mContext).builder()
				
				.setTitle(getResources().getString(R.string.delete_alarm_equipment))
				.setMsg(msgString)
				.setMsgtextsize(20)
				.setPositiveButton(getResources().getString(R.string.sure),new OnClickListener(){

					@Override
					public void onClick(View v) 
					{

						//如果是内置设备，不可删除
						if ((Integer.valueOf(rflist.get(arg2).getTV_RF_dev_ZONEACTION()) & 0x4000) == 0x4000)
						{
							ToastUtil.toast(mContext, getResources().getString(R.string.System_alarm_equipment_cannot_deleted));
							return;
						}
						if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0))//判断网络可用
						{
							//判断设备是否在线
							if (GxsUtil.isOnline(currentdevID)|| GxsUtil.isLANOnline(currentdevID))//设备在线
							{
								// The delete is prepared on a copy, so rflist keeps the row until
								// the device confirms through message 0.
								copybuf(rflist, rflistdeleteBUF);//复制rflist到rflistdeleteBUF
								ToastUtil.gxsLog("rflearn", "复制缓存");
								rflistdeleteBUF.remove(arg2);
								ToastUtil.gxsLog("rflearn", "rflistdeleteBUF删除缓存");
	
								ToastUtil.gxsLog("rflearn", "删除缓存中一行");
	
								// Set before sending so the reply and the handler take the delete
								// path.
								savedeleteflag = true;
	
								save_delete_change(rflistdeleteBUF, BroadcastTAG);																	
							}
							else
							{
								ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
							}
						}
					}


				})
				.setNegativeButton(getResources().getString(R.string.btn_cancel),new OnClickListener(){

					@Override
					public void onClick(View v) 
					{
					}

				}).show();				
				// Returning true consumes the long press, so the item click does not also fire.
				return true;
			}
		});
	}

	//***********复制列表1至列表2*********************************
	private void copybuf(List<RFlearninfo> ListBUF1, List<RFlearninfo> ListBUF2) 
	{
		// removeAll with the list itself empties the target first; passing the same list as both
		// arguments therefore leaves it empty.
		ListBUF2.removeAll(ListBUF2);
		for (int i = 0; i < ListBUF1.size(); i++) 
		{
			// Each row is rebuilt from its fields, so later changes to one list's rows do not show
			// in the other.
			RFlearninfo tempinfo = new RFlearninfo();
			tempinfo.setBtn_openState(ListBUF1.get(i).getBtn_openState());
			tempinfo.setRF_dev_name(ListBUF1.get(i).getRF_dev_name());
			tempinfo.setTV_RF_dev_ID(ListBUF1.get(i).getTV_RF_dev_ID());
			tempinfo.setTV_RF_dev_takepicdelaytime(ListBUF1.get(i).getTV_RF_dev_takepicdelaytime());
			tempinfo.setTV_RF_dev_type(ListBUF1.get(i).getTV_RF_dev_type());
			tempinfo.setTV_RF_dev_ZONEACTION(ListBUF1.get(i).getTV_RF_dev_ZONEACTION());
			tempinfo.setImg_show(ListBUF1.get(i).getImg_show());
			tempinfo.setCandelete(ListBUF1.get(i).isCandelete());
			ListBUF2.add(tempinfo);
		}
	}

	
	
	//***********比较两个列表是否有不同*****************************
	private boolean comparebuf(List<RFlearninfo> ListBUF1,
			List<RFlearninfo> ListBUF2) {
		// True only when both lists exist, have the same size and each pair at the same index
		// matches on open state, name, ID, delay, type and action by equals, and on image by !=.
		// Whether a row can be deleted is not compared.
		boolean equalsflagboolean = true;
		if ((ListBUF1 == null) || (ListBUF2 == null)) {
			equalsflagboolean = false;
		} else {
			if (ListBUF1.size() != ListBUF2.size()) {
				equalsflagboolean = false;
			} else {
				for (int i = 0; i < ListBUF1.size(); i++) {
					if (!ListBUF1.get(i).getBtn_openState()
							.equals(ListBUF2.get(i).getBtn_openState())) {
						equalsflagboolean = false;
						return equalsflagboolean;
					}
					if (!ListBUF1.get(i).getRF_dev_name()
							.equals(ListBUF2.get(i).getRF_dev_name())) {
						equalsflagboolean = false;
						return equalsflagboolean;
					}
					if (!ListBUF1.get(i).getTV_RF_dev_ID()
							.equals(ListBUF2.get(i).getTV_RF_dev_ID())) {
						equalsflagboolean = false;
						return equalsflagboolean;
					}

					if (!ListBUF1.get(i).getTV_RF_dev_takepicdelaytime()
							.equals(ListBUF2.get(i)
									.getTV_RF_dev_takepicdelaytime())) {
						equalsflagboolean = false;
						return equalsflagboolean;
					}
					if (!ListBUF1.get(i).getTV_RF_dev_type()
							.equals(ListBUF2.get(i).getTV_RF_dev_type())) {
						equalsflagboolean = false;
						return equalsflagboolean;
					}
					if (!ListBUF1.get(i).getTV_RF_dev_ZONEACTION()
							.equals(ListBUF2.get(i).getTV_RF_dev_ZONEACTION())) {
						equalsflagboolean = false;
						return equalsflagboolean;
					}
					if (ListBUF1.get(i).getImg_show() != ListBUF2.get(i)
							.getImg_show()) {
						equalsflagboolean = false;
						return equalsflagboolean;
					}
				}
			}
		}
		return equalsflagboolean;
	}

	
	//***********发送保存配件信息*****************************
	private void sendxml(final List<RFlearninfo> list, String BroadcastTAG) 
	{
		// PUC_ID is raised here and again by the post-increment below: starting at 10, it becomes
		// 11, the XML carries "11", and PUC_ID ends at 12.
		GetuiApplication.PUC_ID += 1;
		// Type names are turned into codes on the copy, so rflist keeps showing names.
		copybuf(list, rflistBUF2); // 复制list中的配件数据到缓存2
		if (gxsXMLinfo != null) 
		{
			for (int i = 0; i < rflistBUF2.size(); i++) 
			{	
				// The "VALUE" lookup is the reverse of the "NAME" lookup in changRF_Type_value: it
				// turns a type name back into its code.
				rflistBUF2.get(i).setTV_RF_dev_type(
						SavePreference.findvalue(mContext, list.get(i)
								// 设置的为code
								.getTV_RF_dev_type(), "VALUE",
								gxsXMLinfo.getZONETYPESlist(), gxsXMLinfo));
			}
			
			// The XML is kept in the shared parameters and also broadcast with the tag that the
			// success reply must echo.
			String xml = MakeXML.getZONES_VALUE_Xml(GetuiApplication.PUC_ID++ + "", rflistBUF2);
			GetuiApplication.gxsinternet.setXml(xml);
			MakeXML.sendGXSBordcast(xml, BroadcastTAG);
			// Cleared before waiting, so an earlier reply does not end this wait.
			saveoutflag = false;
			myDialog = MyProgressDialog.show(mContext,
					getResources().getString(R.string.communication), false,
					true);
			// A reply or the back key sets saveoutflag and ends the wait with message 20, which
			// only dismisses the dialog; the receiver posts message 0 or 2 itself. After 60
			// seconds with no reply, message 2 is posted.
			GetuiApplication.cachedThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					// 等待60秒
					try {
						for (int i = 0; i < 600; i++) {
							Thread.sleep(100);// 睡眠0.1秒
							if (saveoutflag) {// 设备修改变成功，退出线程

								saveoutflag = false;
								ToastUtil.gxsLog("RF_learnshow",	"保存修改，saveoutflag=true");
								handler.sendEmptyMessage(20);

								return;
							}

						}
						ToastUtil.gxsLog("RF_learnshow", "保存修改，发现超时");
						handler.sendEmptyMessage(2);// 没有回应成功，发送超时消息

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			ToastUtil.toast(mContext, "error at RF learn");
		}
	}

	//***********保存删除后的配件信息*****************************
	private void save_delete_change(final List<RFlearninfo> list, String BroadcastTAG) 
	{
		// Same steps as sendxml, but on timeout it posts message 4 so the handler takes the delete
		// failure path.
		GetuiApplication.PUC_ID += 1;
		copybuf(list, rflistBUF2); // 复制list中的配件数据到缓存2
		if (gxsXMLinfo != null) 
		{
			for (int i = 0; i < rflistBUF2.size(); i++) 
			{
				rflistBUF2.get(i).setTV_RF_dev_type(
						SavePreference.findvalue(mContext, list.get(i)
								// 设置的为code
								.getTV_RF_dev_type(), "VALUE",
								gxsXMLinfo.getZONETYPESlist(), gxsXMLinfo));
			}

			String xml = MakeXML.getZONES_VALUE_Xml(GetuiApplication.PUC_ID++ + "", rflistBUF2);
			GetuiApplication.gxsinternet.setXml(xml);
			MakeXML.sendGXSBordcast(xml, BroadcastTAG);
			ToastUtil.gxsLog("RF_learnshow", "删除选择的配件，弹出转圈");
			saveoutflag = false;
			myDialog = MyProgressDialog.show(mContext,
					getResources().getString(R.string.communication), false,
					true);
			GetuiApplication.cachedThreadPool.execute(new Runnable()
			{
				@Override
				public void run() 
				{
					// 等待60秒
					try 
					{
						for (int i = 0; i < 600; i++) 
						{
							Thread.sleep(100);// 睡眠0.1秒
							if (saveoutflag) 
							{// 设备修改变成功，退出线程

								saveoutflag = false;
								handler.sendEmptyMessage(20);
								ToastUtil.gxsLog("RF_learnshow","删除选择的配件，发现saveoutflag=true,退出线程");
								return;
							}

						}

						ToastUtil.gxsLog("RF_learnshow", "删除选择的配件，发现超时");
						handler.sendEmptyMessage(4);// 没有回应成功，发送超时消息

					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
				}
			});
		} 
		else 
		{
			ToastUtil.toast(mContext, "error at RF learn");
		}
	}

	//***********获取当前设备的信息,判断是内网还是外网*********************************
	private void getdata()
	{
		// Flags 0 and 1 take the remote branch and 2 and 3 the LAN branch; any other value leaves
		// gxsinternet as it was.
		int onlineflag = GxsUtil.deceiveOnlineFlag(GetuiApplication.Choosed_DevID);
		if (onlineflag == 1 || onlineflag == 0) 
		{// 外网设置

			ToastUtil.gxsLog("zzz", "进入外网设置模式");
			// Only the first stored row of the device is used.
			list = GetuiApplication.DatabaseService_findOneLanDeviceListInfo(GetuiApplication.Choosed_DevID);
			if (list != null && list.size() > 0) //存在当前设备的信息
			{
				InternetSetInfo myDevice = list.get(0);//显示那一条设备信息
				GetuiApplication.gxsinternet.setDevID(GetuiApplication.Choosed_DevID);
				GetuiApplication.gxsinternet.setLocalIp(myDevice.getLocalIP());
				// Mode 1 with message port 0 for the remote path; the login comes from the shared
				// "dev_login_" preferences, not from per-device data.
				GetuiApplication.gxsinternet.setMode(1);
				GetuiApplication.gxsinternet.setMsgPort(0);
				GetuiApplication.gxsinternet.setPassword(PreferenceUtil.readString(mContext, "dev_login_","LOGIN_CET_password"));
				GetuiApplication.gxsinternet.setTransIP(myDevice.getP2pIp());
				GetuiApplication.gxsinternet.setTransport(myDevice.getP2pPort());
				GetuiApplication.gxsinternet.setUser(PreferenceUtil.readString(mContext, "dev_login_","LOGIN_CET_username"));

			}	
										
		} else if (onlineflag == 2 || onlineflag == 3)
		{ // 内网设置

			// Mode 0 is set even when no LAN entry is found; the other fields then keep their
			// earlier values.
			GetuiApplication.gxsinternet.setMode(0);	
			DevListInfo mylandev = new DevListInfo(); ;
			mylandev = GxsUtil.get_OneLanDevinfo(GetuiApplication.Choosed_DevID);
			if (mylandev != null)
			{
				GetuiApplication.gxsinternet.setMsgPort(mylandev.getPort());
				GetuiApplication.gxsinternet.setLocalIp(mylandev.getIp());
				GetuiApplication.gxsinternet.setDevID(mylandev.getDevID());
				GetuiApplication.gxsinternet.setUser(PreferenceUtil.readString(mContext, "dev_login_","LOGIN_CET_username"));
				GetuiApplication.gxsinternet.setPassword(PreferenceUtil.readString(mContext, "dev_login_","LOGIN_CET_password"));
			} else 
			{
				ToastUtil.gxsLog("RF_Learn_Mode", "没有找到这个内网设备的信息");
			}

		}

	}

	//***********获取配件开关*********************************
	private boolean getopenStateagain(long action) 
	{
		// Same bit test as getopenState, on the numeric action from the device's zone list: 49152
		// is 0xC000, so this gives true.
		return (action & 0x8000) == 0x8000;
	}
	
	//***********判断配件是否删除again*********************************
	private boolean getIsCanDelagain(long action) 
	{
		// 49152 has bit 0x4000 set too, so that row is built-in and not deletable.
		return (action & 0x4000) == 0x4000;
	}

	//***********判断配件类型again*********************************
	private String changRF_type(long action)
	{
		// Maps the numeric type from the zone list to its name; unlike changRF_Type_value, a
		// lookup without a match is returned as is.
		String s = "";
		
		if (gxsXMLinfo == null) 
		{
			ToastUtil.toast(mContext, "error at RF learn");
			s = "unknow";
		}
		else
		{
			//设置的为ZONETYPE
			s = SavePreference.findvalue(
					mContext, action + "", "NAME",
					gxsXMLinfo.getZONETYPESlist(), gxsXMLinfo);
		}
		return s;
	}

	//***********按键事件*********************************
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{

		// Key code 4 is KEYCODE_BACK; other keys fall through to return false.
		switch (keyCode)
		{
		case 4:
			// Back while a request is in flight dismisses the dialog and sets saveoutflag, so a
			// waiting save thread ends within 100 ms. The device is also told to stop sending
			// parameters.
			if (myDialog != null && myDialog.isShowing())//如果转圈存在 
			{
				myDialog.dismiss();
				saveoutflag = true;
				// 发送停止更新参数的广播
				GetuiApplication.sendbroadcast(
							BroadcastType.B_StopSendParam_REQ,
							BroadcastType.I_StopSendParam, "");			
				return super.onKeyUp(keyCode, event);
				
			}
			else if(issaveflag == false)
			{
				// The first back goes through quitout for its animation; if quitout already ran,
				// the next one only finishes.
				quitout();
			}
			else if(issaveflag == true)
			{
				finish();
			}
			break;
		}
		return false;
		
	}
	
	//***********广播接收器*****************************
	private BroadcastReceiver receiver = new BroadcastReceiver() 
	{
		public void onReceive(Context context, Intent intent) 
		{

			// The request text is "RFchang" after an edit, "refresh" after learning, or
			// "STATE%index" from a row's switch.
			if (intent.getAction().equals(BroadcastType.B_GET_RF_Learn_SET_REQ))
			{
				
				String author = intent.getStringExtra(BroadcastType.I_Get_RF_Learn_SET);
				if (author.equals("RFchang"))
				{
					// The edit screen's values come back through the same GxsUtil statics set on
					// item click.
					rflist.get(myposition).setRF_dev_name(GxsUtil.RF_Zone_name);
					rflist.get(myposition).setTV_RF_dev_ID(GxsUtil.TV_RF_Zone_ID);
					rflist.get(myposition).setTV_RF_dev_takepicdelaytime(GxsUtil.tV_RF_Zone_takepicdelaytime);
					rflist.get(myposition).setTV_RF_dev_type(GxsUtil.TV_RF_Zone_alarm_type);
					rflist.get(myposition).setTV_RF_dev_ZONEACTION(GxsUtil.TV_RF_dev_ZONEACTION);
					adapter.notifyDataSetChanged();
					try
					{
						// Sent only if a row differs from the last saved snapshot; any exception
						// from the comparison or sending is swallowed.
						if (!comparebuf(rflist, rflistBUF))
						{
							sendxml(rflist, BroadcastTAG);
						}
					} 
					catch (Exception e)
					{
					}
				}
				else if (author.equals("refresh"))
				{
					// Re-enables success and zone list handling, which message 5 disabled, and
					// asks the device for its zone list.
					isaddokflag = true;
					sendrefeshstate();
				} 
				else if (GxsUtil.checknetworkStatus(mContext,getResources().getString(R.string.Network_not_available), 0))//判断网络可用
				{

					String getresultString = "";
					String getpositionString = "";
					// "ON%3" gives result "ON" and position "3"; parts after the second are
					// ignored, and text with no "%" leaves the position empty, so nothing happens.
					String[] newsplitstr = author.split("%");// 先按%符分开
					for (int i = 0; i < newsplitstr.length; i++)
					{
						if (i == 0)
						{
							getresultString = newsplitstr[i];
						} 
						else if (i == 1)
						{
							getpositionString = newsplitstr[i];
						}
					}
					if (!getpositionString.equals(""))
					{
						//获取position
						getposition = Integer.valueOf(getpositionString);
						// An index outside rflist ends handling, so a stale or bad index cannot
						// touch a row.
						if (getposition < 0 || getposition >= rflist.size())
						{
							return;
						}
						//判断网络状态，修改状态
						if (GxsUtil.isOnline(currentdevID) || GxsUtil.isLANOnline(currentdevID)) 
						{
							// Online: the requested state is stored and bit 0x8000 of the action
							// is set or cleared. For example "16384" switched ON becomes 16384 |
							// 32768 = "49152", then the whole list is sent.
							if (getresultString.equals("ON")) 
							{
								int mm = Integer.valueOf(rflist.get(getposition).getTV_RF_dev_ZONEACTION()).intValue() | 0x8000;
								rflist.get(getposition).setBtn_openState("ON");
								rflist.get(getposition).setTV_RF_dev_ZONEACTION("" + mm);
							} 
							else if (getresultString.equals("OFF")) 
							{
								int mm = Integer.valueOf(rflist.get(getposition).getTV_RF_dev_ZONEACTION()).intValue() & ~0x8000;
								rflist.get(getposition).setBtn_openState("OFF");
								rflist.get(getposition).setTV_RF_dev_ZONEACTION("" + mm);
							}
							sendxml(rflist, BroadcastTAG);
						}
						else	//设备不在线
						{
							// Offline: the row gets the state opposite to the reported one and
							// nothing is sent; the redraw shows that state.
							if (getresultString.equals("OFF"))
							{
								int mm = Integer.valueOf(rflist.get(getposition).getTV_RF_dev_ZONEACTION()).intValue() | 0x8000;
								rflist.get(getposition).setBtn_openState("ON");
								rflist.get(getposition).setTV_RF_dev_ZONEACTION("" + mm);
							} 
							else if (getresultString.equals("ON"))
							{
								int mm = Integer.valueOf(rflist.get(getposition).getTV_RF_dev_ZONEACTION()).intValue() & ~0x8000;
								rflist.get(getposition).setBtn_openState("OFF");
								rflist.get(getposition).setTV_RF_dev_ZONEACTION("" + mm);
							}
							adapter.notifyDataSetChanged();
							ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
						}
					}
				}
			} 
			else if (intent.getAction().equals(BroadcastType.B_SetParam_RESP))
			{
				// Any reply ends a waiting save thread, which then posts message 20 alongside the
				// message posted below.
				saveoutflag = true;
				String author = intent.getStringExtra(BroadcastType.I_SetParam);
				//如果成功的话
				ToastUtil.gxsLog("RF_learnshow", "mode收到保存广播");
				// With BroadcastTAG "RF_Learn_Mode" success reads "YES%RF_Learn_Mode%255". While
				// isaddokflag is false, a success is not acted on here.
				if (author.equals("YES%" + BroadcastTAG + "%255")) 
				{
					if (isaddokflag) 
					{
						ToastUtil.gxsLog("RF_learnshow", "mode里保存成功");
						handler.sendEmptyMessage(0);
					}
					
				} 
				else 
				{
					// savedeleteflag chooses which failure path the handler takes.
					if(savedeleteflag == false)
					{
						handler.sendEmptyMessage(2);
					}
					else
					{
						handler.sendEmptyMessage(4);
					}
				}
				
			} 
			else if (intent.getAction().equals(BroadcastType.B_EnterQuitLearnMode_RESP)) 
			{
				// Ends the wait in sendinrelearningstate; "YES" opens the learning screen and
				// anything else shows the network error.
				inrflearningstateflag = true;
				String author = intent.getStringExtra(BroadcastType.I_EnterQuitLearnMode);
				if (author.equals("YES"))
				{
					handler.sendEmptyMessage(5);
				}
				else
				{
					handler.sendEmptyMessage(6);
				}
				
			}  
			else if (intent.getAction().equals(BroadcastType.B_GetZoneList_RESP)) 
			{
				String author = intent.getStringExtra(BroadcastType.I_GetZoneList);
				ToastUtil.gxsLog("RF_learnshow", "mode收到刷新广播");
				// Zone list replies only reload the list while isaddokflag is true.
				if (author.equals("YES") && isaddokflag)
				{
					ToastUtil.gxsLog("RF_learnshow", "mode可以刷新");
					handler.sendEmptyMessage(9);
				}
				
			}
			
		}
	};

	//***********句柄*****************************
	private Handler handler = new Handler() 
	{
		public void handleMessage(android.os.Message msg)
		{
			
			// Every message, including 1 and 20 which have no branch below, first closes the
			// progress dialog.
			if (myDialog != null && myDialog.isShowing()) 
			{
				myDialog.dismiss();
				myDialog = null;
				ToastUtil.gxsLog("RF_learnshow", "myDialog关掉");
			}
			else
			{
				ToastUtil.gxsLog("RF_learnshow", "myDialog=null");
			}
			//配件保存成功
			if(msg.what == 0)
			{
				// After an edit save, each row is written at its sorted index, with its type
				// turned back into a code, and the count follows.
				if(savedeleteflag == false)
				{
					ToastUtil.gxsLog("RF_learnshow", "修改的保存成功");
					adapter.notifyDataSetChanged();
					for (int i = 0; i < rflist.size(); i++) 
					{
						PreferenceUtil.write(mContext, "dev_id_" + currentdevID,"ZONEZID" + i, rflist.get(i).getTV_RF_dev_ID());// 附防区zoneZID
						PreferenceUtil.write(mContext, "dev_id_" + currentdevID,"ZONENAME" + i, rflist.get(i).getRF_dev_name());// 附防区Zonename
						PreferenceUtil.write(mContext, "dev_id_" + currentdevID,"ZONEZONEACTION" + i, rflist.get(i).getTV_RF_dev_ZONEACTION());// 附防区action
						PreferenceUtil.write(mContext, "dev_id_" + currentdevID,"ZONEDELAY" + i, rflist.get(i).getTV_RF_dev_takepicdelaytime() + "");// 附防区delay
						PreferenceUtil.write(mContext, "dev_id_" + currentdevID,"ZONEZONETYPE" + i, SavePreference.findvalue(mContext, rflist.get(i).getTV_RF_dev_type(), "VALUE", gxsXMLinfo.getZONETYPESlist(), gxsXMLinfo));// 附防区zonetype
					}

					PreferenceUtil.write(mContext, "dev_id_" + currentdevID,"ZONEZONES_SIZE", rflist.size());// 前摄像机的附防区个数为listsize

					ToastUtil.toast(
							mContext,
							RF_Learn_Mode.this.getResources().getString(
									R.string.Save_successful));
					// The new snapshot makes the next comparebuf compare against what was just
					// saved.
					copybuf(rflist, rflistBUF);
				}
				else
				{
					ToastUtil.gxsLog("RF_learnshow", "是删除设备的保存成功");
					// After a delete save, rflist takes the contents of the delete copy; the
					// adapter keeps the same list object, so the redraw shows it.
					rflist.clear();
					copybuf(rflistdeleteBUF, rflist);
					copybuf(rflist, rflistBUF);
					adapter.notifyDataSetChanged();
					for (int i = 0; i < rflist.size(); i++) 
					{
						PreferenceUtil.write(mContext, "dev_id_" + currentdevID,"ZONEZID" + i, rflist.get(i).getTV_RF_dev_ID());// 附防区zoneZID
						PreferenceUtil.write(mContext, "dev_id_" + currentdevID,"ZONENAME" + i, rflist.get(i).getRF_dev_name());// 附防区Zonename
						PreferenceUtil.write(mContext, "dev_id_" + currentdevID,"ZONEZONEACTION" + i, rflist.get(i).getTV_RF_dev_ZONEACTION());// 附防区action
						PreferenceUtil.write(mContext, "dev_id_" + currentdevID,"ZONEDELAY" + i, rflist.get(i).getTV_RF_dev_takepicdelaytime() + "");// 附防区delay
						PreferenceUtil.write(mContext, "dev_id_" + currentdevID,"ZONEZONETYPE" + i, SavePreference.findvalue(mContext, rflist.get(i).getTV_RF_dev_type(), "VALUE", gxsXMLinfo.getZONETYPESlist(), gxsXMLinfo));// 附防区zonetype
					}

					// The count shrinks by one; keys at the old last index stay stored but lie
					// beyond ZONEZONES_SIZE, so RFdevices_init does not read them.
					PreferenceUtil.write(mContext, "dev_id_" + currentdevID,"ZONEZONES_SIZE", rflist.size());// 前摄像机的附防区个数为listsize		
				
					savedeleteflag = false;
				}
			} 
			//配件保存失败
			else if (msg.what == 2) 
			{
				// rflist is not rolled back; rflistBUF still holds the last saved state, so the
				// next edit is compared against that.
				adapter.notifyDataSetChanged();
				// 发送停止更新参数的广播
				GetuiApplication.sendbroadcast(
						BroadcastType.B_StopSendParam_REQ,
						BroadcastType.I_StopSendParam, "");
				ToastUtil.toast(
						mContext,
						RF_Learn_Mode.this.getResources().getString(
								R.string.Network_anomalies), 0);
				ToastUtil.gxsLog("RF_learnshow", "修改后保存失败");
			} 
			//列出无线配件
			else if (msg.what == 3) 
			{
				showCheckBoxListView();
			}
			// 是删除设备的保存失败
			else if (msg.what == 4)
			{
				// A failed delete leaves rflist as it was, since the row was removed only from the
				// copy.
				adapter.notifyDataSetChanged();
				// 发送停止更新参数的广播
				GetuiApplication.sendbroadcast(
						BroadcastType.B_StopSendParam_REQ,
						BroadcastType.I_StopSendParam, "");
				ToastUtil.toast(
						mContext,
						RF_Learn_Mode.this.getResources().getString(
								R.string.Network_anomalies), 0);
				savedeleteflag = false;
				ToastUtil.gxsLog("RF_learnshow", "是删除设备的保存失败");
				
			}
			//进入学习显示界面
			else if (msg.what == 5) 
			{
				// isaddokflag stays false until the "refresh" broadcast, so save and zone list
				// replies are ignored here while the learning screen is used.
				Intent  myintent= new Intent();
				
				myintent = new Intent(RF_Learn_Mode.this, RF_Learn_showing.class);
				myintent.putExtra("ID",currentdevID);
				isaddokflag = false;
				startActivity(myintent);
				
			} 
			//超时
			else if (msg.what == 6) 
			{
				// 发送停止更新参数的广播
				GetuiApplication.sendbroadcast(
						BroadcastType.B_StopSendParam_REQ,
						BroadcastType.I_StopSendParam, "");
				ToastUtil.toast(
						mContext,
						RF_Learn_Mode.this.getResources().getString(
								R.string.Network_anomalies));
			} 
			//提示退出学习成功
			else if(msg.what  == 7)
			{
				ToastUtil.toast(
						mContext,
						RF_Learn_Mode.this.getResources().getString(
								R.string.Exit_Learning_success));
				mTitleBarView.setTitleText(R.string.alarm_control);
			} 
			//超时
			else if(msg.what  == 8)
			{
				// 发送停止更新参数的广播
				GetuiApplication.sendbroadcast(
						BroadcastType.B_StopSendParam_REQ,
						BroadcastType.I_StopSendParam, "");
				ToastUtil.toast(
						mContext,
						RF_Learn_Mode.this.getResources().getString(
								R.string.Network_anomalies));	
			} 
			//显示更新的配件
			else if (msg.what == 9)
			{
				// Stops the wait thread started in sendrefeshstate.
				refreshflag = true;
				// Rows come from the device's zone list; entries marked as new RF devices are left
				// out.
				List<ZoneInfo> zonelist = LanDeviceList.getLearnZoneList();
				RFlearninfo rfinfo;
				rflist.clear();
				for (int i = 0; i < zonelist.size(); i++)
				{
					if (zonelist.get(i).isNewRFDeice() == false)
					{
						rfinfo = new RFlearninfo();
						rfinfo.setRF_dev_name(zonelist.get(i).getName());
						rfinfo.setTV_RF_dev_ID(zonelist.get(i).getId());
						rfinfo.setTV_RF_dev_takepicdelaytime(zonelist.get(i).getDelay() + "");
						rfinfo.setTV_RF_dev_type(changRF_type(zonelist.get(i).getType()));
						rfinfo.setTV_RF_dev_ZONEACTION((zonelist.get(i).getAction() + ""));
						if (getopenStateagain(zonelist.get(i).getAction()))
						{
							rfinfo.setBtn_openState("ON");
						}
						else
						{
							rfinfo.setBtn_openState("OFF");
						}
						if (getIsCanDelagain(zonelist.get(i).getAction()))
						{
							rfinfo.setCandelete(false);
						}
						else
						{
							rfinfo.setCandelete(true);
						}
						rflist.add(rfinfo);
					}				
				}
				// Sorted the same way as in RFdevices_init, so row indexes match the preference
				// order used when saving.
				Collections.sort(rflist, new Comparator<RFlearninfo>() //按ID从小到大排列
						{
					@Override
					public int compare(RFlearninfo lhs, RFlearninfo rhs) {
					return lhs.getTV_RF_dev_ID().compareTo(rhs.getTV_RF_dev_ID()); //把列表里的配件ID按字符串自然排序
					}
					});
				// Reloaded rows become the new snapshot for comparebuf.
				copybuf(rflist, rflistBUF);
				adapter.notifyDataSetChanged();
				if (RFlist != null)
				{
					RFlist.setSelection(130);
				}		
			}
		};
	};
	
	//***********开始*****************************
	@Override
	public void onResume() 	// 重写onResume方法
	{
		super.onResume();
		// Registered only on the first resume; it stays registered while paused, so replies sent
		// while the edit or learning screen is on top still arrive.
		if (receiverRegistered)
		{
			return;
		}
		receiverRegistered = true;
		IntentFilter intentFilter = new IntentFilter();// 注册广播
		intentFilter.addAction(BroadcastType.B_GET_RF_Learn_SET_REQ);
		intentFilter.addAction(BroadcastType.B_SetParam_RESP);
		intentFilter.addAction(BroadcastType.B_GetZoneList_RESP);
		// From API 33 a receiver registered at run time must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app and the system.
		if (Build.VERSION.SDK_INT >= 33)
		{
			mContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			mContext.registerReceiver(receiver, intentFilter);
		}
		
	};
	
	//***********pause*****************************
	@Override
	protected void onPause()
	{
		// Nothing is undone on pause; the receiver stays registered until onDestroy.
		super.onPause();
	};
	
	//***********destroy*****************************
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		try
		{
			// The receiver is registered once, in the first onResume, and unregistered only here.
			// Unregistering can throw if it was never registered, for example when onCreate
			// finished early, so the exception is ignored.
			unregisterReceiver(receiver);// 注销广播接收器
		} 
		catch (Exception e) 
		{
		}
		
	}

}
