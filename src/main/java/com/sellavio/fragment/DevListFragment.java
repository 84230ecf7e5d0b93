/*
 * Shows the user's device list and opens a viewing screen when a row is tapped. On creation it
 * fills the list from values cached per user in preferences, then requests a fresh list and the
 * police service through app-wide broadcasts. Results come back through onSomeChange (the
 * MainActivity.YourListener callback). Its "webList" case runs NewsAsyncTask, which takes the new
 * list from GxsUtil, persists it and rebuilds chats. A tap sets shared state in GetuiApplication
 * and GlobalArea, broadcasts a connect request and starts VideoPlay. Adapter refreshes are
 * funnelled through message 0 on handler.
 */
package com.sellavio.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.XListView.XListView;
import com.sellavio.activity.AddNewDevice;
import com.sellavio.activity.ElcGSMActivity;
import com.sellavio.activity.VideoPlay;
import com.sellavio.adapter.AsyncTaskBase;
import com.sellavio.adapter.DevListAdapter;
import com.sellavio.adapter.DialogListAdapter;
import com.sellavio.bean.AllDevType;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.LoadedImage;
import com.sellavio.common.AxV2GetStream;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.FileUtil;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.common.PushParam;
import com.sellavio.common.RunState;
import com.sellavio.data.DatabaseService;
import com.sellavio.easysee360.MainActivity;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.AppUtil;
import com.sellavio.util.CustomDialog;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.StaticData;
import com.sellavio.util.ToastUtil;
import com.sellavio.util.ToolImage;
import com.sellavio.view.LoadingView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * XListView.IXListViewListener supplies onRefresh and onLoadMore. MainActivity.YourListener
 * supplies onSomeChange, the entry point for every list update after the cached load.
 */
public class DevListFragment  extends Fragment
implements MainActivity.YourListener, XListView.IXListViewListener {

	private static final String TAG = "DevListFragment";
	private View mBaseView;
	private Context mContext;
	private XListView devXListView;
	private Button Btn_add_device;//添加设备按钮
	private LoadingView mLoadingView;
	/**
	 * Bound to chats in init. Every refresh of the visible rows goes through handler message 0,
	 * which calls notifyDataSetChanged on it.
	 */
	private DevListAdapter adapter2;
	private ImageLoader universalimageloader;
	/**
	 * FL_shownothing is shown or hidden only by the "webList" callback, depending on whether the
	 * internet device list is empty.
	 */
	private FrameLayout FL_shownothing,FL_native_shownothing;//显示空白的图片

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept for the whole fragment life and used by the adapter, the preference reads and the
		// background tasks, including the pool threads started from onSomeChange.
		this.mContext = getActivity();
		mBaseView = inflater.inflate(R.layout.fragment_dev, null);
		// findView must run before init, because init binds the adapter and listeners to
		// devXListView.
		findView();
		// The list is filled from the cache first, so rows appear before the broadcast below gets
		// an answer.
		init();
		//发送广播，请求外网设备列表
		GetuiApplication.sendbroadcast(
				BroadcastType.B_InternetDevlist_REQ,
				BroadcastType.I_InternetDevlist,
				GetuiApplication.UserName + "%" + GetuiApplication.PassWord);	
		UtilYF.Log(UtilYF.SeriousError,"BGDL", UtilYF.getLineInfo() + "-------------------");
		// Both requests carry credentials joined by "%": "user%password" for the device list, and
		// "user%password%IMEI" for the police service. The same two broadcasts are sent again by
		// refreashData.
		GetuiApplication.sendbroadcast(
				BroadcastType.B_GetPoliceService_REQ,
				BroadcastType.I_GetPoliceService,
				GetuiApplication.UserName + "%"
				+ GetuiApplication.PassWord + "%"
				+ GxsUtil.getDeviceIMEI(mContext) );

		return mBaseView;
	}	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	    
	}
	//初始化控件
	private void findView() {
		// All views come from the layout inflated in onCreateView. Calling this before mBaseView
		// is set would throw.
		devXListView = (XListView) mBaseView.findViewById(R.id.devXListView);
		mLoadingView = (LoadingView) mBaseView.findViewById(R.id.loading);
		FL_shownothing = (FrameLayout) mBaseView.findViewById(R.id.FL_shownothing);
		FL_native_shownothing = (FrameLayout) mBaseView.findViewById(R.id.FL_native_shownothing);
		Btn_add_device = (Button) mBaseView.findViewById(R.id.Btn_add_device);	

	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	/**
	 * Rows shown by adapter2. It is a CopyOnWriteArrayList so that pool threads can read it
	 * (saveListinfos in the "runtime" case) while the UI thread replaces its contents.
	 */
	private CopyOnWriteArrayList<DevListInfo> chats = new CopyOnWriteArrayList<DevListInfo> ();
	/**
	 * Staging list for the cached rows read in init. Its entries are then copied into chats.
	 */
	private CopyOnWriteArrayList<DevListInfo> chats_buf = new CopyOnWriteArrayList<DevListInfo> ();
	/**
	 * The channel chooser most recently built by buildingDialog. CHN_listener dismisses it before
	 * connecting.
	 */
	private CustomDialog dialog;
	/**
	 * Created lazily by NewsAsyncTask the first time a non-null list arrives, then reused on later
	 * runs.
	 */
	private DatabaseService UserDBservice;
	/**
	 * Staging list for the cached run-state entries read in init. They are copied into
	 * GxsUtil.DevlistruntimeInfos.
	 */
	List<RunState> DevlistruntimeInfos_buf = new ArrayList<RunState>();
/**
 * Cleared by the first NewsAsyncTask.onPostExecute, so its extra police service broadcast happens
 * once per fragment instance.
 */
private boolean firstinflag=true;
private boolean firstinflag2=true;
	//初始化数据
	private void init() {

		// Emptied first so that a second init does not add the cached entries twice.
		if (DevlistruntimeInfos_buf == null) {
			DevlistruntimeInfos_buf=new ArrayList<RunState>();
		} else {
			DevlistruntimeInfos_buf.clear();
		}

		// Cached rows are stored per user. This username is the preference file name for every
		// "devname"+i style key read below.
		String userString = PreferenceUtil.readString(mContext, "dev_login_",
				"LOGIN_CET_username");
		// Row count written with the cache. If it reads 0, the loop adds nothing and the list
		// starts empty.
		int size = PreferenceUtil.readInt(mContext, userString, "listsize");
		// Each row i is rebuilt from keys suffixed with i. For example, with listsize 2 it reads
		// devname0/devid0 and devname1/devid1. The "" + prefix turns a null read into the text
		// "null" rather than a null field.
		chats_buf.clear();
		for (int i = 0; i < size; i++) {
			DevListInfo devinfo = new DevListInfo();
			devinfo.setonlinestate(PreferenceUtil.readString(mContext, userString, "onlinestate" + i));
			devinfo.setdevName(""+ PreferenceUtil.readString(mContext, userString,"devname" + i));
			devinfo.setDevID(""+ PreferenceUtil.readString(mContext, userString,"devid" + i));
			devinfo.setType(PreferenceUtil.readInt(mContext, userString, "devtype" + i));	
			chats_buf.add(devinfo);
		}
		// The run-state entries have their own count, "runtimelistsize", so they can differ in
		// number from the rows.
		int runtimesize = PreferenceUtil.readInt(mContext, userString, "runtimelistsize");
		for (int i=0;i<runtimesize;i++){
			RunState runtimeinfo=new RunState();
			runtimeinfo.setAlarm(PreferenceUtil.readInt(mContext, userString, "alarmstate" + i));
			runtimeinfo.setRecord(PreferenceUtil.readInt(mContext, userString, "recordstate" + i));
			runtimeinfo.setDevID(PreferenceUtil.readString(mContext, userString, "runtimedevid" + i));
			runtimeinfo.setSecret(PreferenceUtil.readInt(mContext, userString, "secretstate" + i));
			runtimeinfo.setSignal(PreferenceUtil.readInt(mContext, userString, "wifisignal" + i));
			DevlistruntimeInfos_buf.add(runtimeinfo);
		}

		// chats is refilled in place rather than replaced, because the adapter built below holds
		// this same list object.
		chats.clear();
		for (int i = 0; i < chats_buf.size(); i++) {
			chats.add(chats_buf.get(i));
		}
		// GxsUtil.DevlistruntimeInfos is shared app-wide. Here it is replaced with the cached run
		// states, and the "runtime" callback later saves it back to preferences.
		GxsUtil.DevlistruntimeInfos.clear();
		for (int i=0;i<DevlistruntimeInfos_buf.size();i++){
			GxsUtil.DevlistruntimeInfos.add(DevlistruntimeInfos_buf.get(i));
		}
		ToastUtil.gxsLog(TAG, "------------------------加载缓存后-------------------chats.size ="+chats.size());

		// The adapter reads chats directly. Later changes to chats show up only after handler
		// message 0 calls notifyDataSetChanged.
		adapter2 = new DevListAdapter(mContext, chats, devXListView);
		devXListView.setAdapter(adapter2);
		devXListView.setOnItemClickListener(listener2);	
		devXListView.setXListViewListener(this);
		// Only pull-down refresh is used. onLoadMore is empty.
		devXListView.setPullLoadEnable(false);//不请求更多的数据		
		// Posts the first notify so the cached rows are drawn.
		handler.sendEmptyMessage(0);	
		// Key 2 is also written by refreashData through AppUtil.setRefreashTime, so the header
		// shows the time of the last pull refresh.
		devXListView.setRefreshTime(AppUtil.getRefreashTime(getActivity(), 2));

		ToastUtil.gxsLog(TAG,"p119=init()后，-------------------------------------------新建一个 NewsAsyncTask，加载数据");

	} 

	/**
	 * Handles a tap on a device row. It indexes InternetDevlistInfos, the list from the last
	 * NewsAsyncTask, not chats. Any exception, such as an index out of range before the list is
	 * loaded, is caught at the end and shown as the Data_update toast.
	 */
	AdapterView.OnItemClickListener listener2 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
			try { 
				UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo()+" onItemClick 11111111111111111111111111111111111  ");		
				int correctonlineflag = 0;
				// Saved so that connectvideo, which runs later from the channel dialog, knows
				// which row was chosen.
				mposition=position;
				// The tapped position maps to entry position-1. For example, position 1 reads
				// index 0. Type 144 only shows a toast and connects nothing.
				if(InternetDevlistInfos.get(position-1).getType() ==  144) {
					ToastUtil.toast(mContext, getString(R.string.videoplayinfo));
				}
				/*
				 * ID以25开头的插座设备，单独处理
				 */
				else if((InternetDevlistInfos.get(position-1).getDevID().substring(0, 2)).equals("25")){
					// intent3 is never started. Only intent2 opens ElcGSMActivity.
					Intent intent3 = new Intent();
					Intent intent2 = null;
					//插座
					intent2 = new Intent(mContext, ElcGSMActivity.class);
					intent2.putExtra("ELCGSM_DEVID",InternetDevlistInfos.get(position-1).getDevID());
					String elc_ID = InternetDevlistInfos.get(position-1).getDevID();
					// The shown name falls back in this order: the saved LOCATION for this ID,
					// then the device name, then the device ID when the name is empty.
					if(SavePreference.readOneDevInfo(mContext, elc_ID, "LOCATION").equals("")){
						if (InternetDevlistInfos.get(position-1).getDevName().equals("")) {
							intent2.putExtra("ELCGSM_DEVname",InternetDevlistInfos.get(position-1).getDevID());
						}else {
							intent2.putExtra("ELCGSM_DEVname",InternetDevlistInfos.get(position-1).getDevName());
						}
					}
					else{
						intent2.putExtra("ELCGSM_DEVname",SavePreference.readOneDevInfo(mContext, elc_ID, "LOCATION"));
					}
					intent2.putExtra("ELCGSM_onlinestate",InternetDevlistInfos.get(position-1).getonlinestate());
					startActivity(intent2);
				} 
				/*
				 * 普通设备根据外网还是内网状态进行连接操作
				 */
				else{
					//初始化设备种类信息,对话框显示设备的通道
					if (!initDevTypeshow(InternetDevlistInfos.get(position-1).getType(),position)) {
						//检查网络状态的代码
						if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0)) {

							//检察外网状态的连接状态
							correctonlineflag = GxsUtil.deceiveOnlineFlag(InternetDevlistInfos.get(position-1).getDevID());
							ToastUtil.gxsLog("internet", "correctonlineflag=" + correctonlineflag);
							/*
							 * 外网状态，发前置和回调值，发转发服务器广播，等待回调值。
							 * 在公网和转发服务器中，动态发送需要的参数进行视频连接
							 * 
							 */
							if (correctonlineflag == 1 || correctonlineflag == 0) {
								Log.e("devtest",  "外网模式");
								// While is_changpws_tooffline_flag is true, the internet path does
								// nothing at all, not even a toast.
								if(GetuiApplication.is_changpws_tooffline_flag == false) {
									mposition = position;
									if (InternetDevlistInfos.get(position-1).getType() != 659464){
										InternetSetInfo mInternetSetInfo = new InternetSetInfo();
										// When the list is empty, the user is told data is
										// updating and the device list request is sent again,
										// instead of a connection being made.
										if (InternetDevlistInfos != null && InternetDevlistInfos.size() > 0){
											// The local port comes from GxsUtil for this device
											// ID, and channel 0 is used for this direct,
											// no-chooser path.
											int localPort = GxsUtil.getvideoLocalPort(InternetDevlistInfos.get(position-1).getDevID());			
											mInternetSetInfo.setChn(0);
											mInternetSetInfo.setDevID(InternetDevlistInfos.get(position-1).getDevID());
											mInternetSetInfo.setFwdHost(InternetDevlistInfos.get(position-1).getTransIP());
											mInternetSetInfo.setFwdPort(InternetDevlistInfos.get(position-1).getTransPort());	
											// The connect mode is read from the login preferences
											// at each tap, so a changed setting applies to the
											// next connection.
											mInternetSetInfo.setMode(PreferenceUtil.readgxsmodeInt(mContext, "dev_login_","connect_mode"));
											mInternetSetInfo.setLocalPort(localPort);
											mInternetSetInfo.setP2pIp(InternetDevlistInfos.get(position-1).getP2pIp());
											mInternetSetInfo.setP2pPort(InternetDevlistInfos.get(position-1).getP2pPort());
											mInternetSetInfo.setStreamType(0);
											mInternetSetInfo.setUser(GetuiApplication.UserName);			
											mInternetSetInfo.setCurrentSdFile(false);
											mInternetSetInfo.setCurrentPlayTime(GxsUtil.getnowdate());
											mInternetSetInfo.setCurrentSpeed(0);
											mInternetSetInfo.setSecurityUser(null);

											// The settings are stored before the connect broadcast
											// below. The receiver of
											// B_InternetConnectDeviceStream_REQ is sent an empty
											// payload, so it must read them from here.
											GetuiApplication.setInternetSetInfo(mInternetSetInfo);
											GetuiApplication.videoplay_DevInfo.setDevID(InternetDevlistInfos.get(position-1).getDevID());
											GetuiApplication.videoplay_DevInfo.setType(InternetDevlistInfos.get(position-1).getType());					
											// As for the socket path, a saved LOCATION name
											// overrides the name from the list.
											String devnameString = SavePreference.readOneDevInfo(mContext,
													InternetDevlistInfos.get(position-1).getDevID(), "LOCATION");
											if (!devnameString.equals("")){
												GetuiApplication.videoplay_DevInfo.setDevName(devnameString);
											}
											else {
												GetuiApplication.videoplay_DevInfo.setDevName(InternetDevlistInfos.get(position-1).getDevName());
											}	

											// Only rows whose online state is exactly "1" connect.
											// Any other value, including a different text, shows
											// dev_offline.
											if (InternetDevlistInfos.get(position-1).getonlinestate().equals("1")) {
												//根据隐私模式状态，确定跳转哪个界面
												if (GxsUtil.getseclet(InternetDevlistInfos.get(position-1).getDevID())) {
													// 判断隐私模式状态  
													//IMEI与当前用户相同，用IMEI码开启
													mInternetSetInfo.setSecurityUser(PreferenceUtil.readString(mContext, "dev_login_", "IMEI"));
													// setInternetSetInfo is called again because the
													// security user was changed after the first store.
													GetuiApplication.setInternetSetInfo(mInternetSetInfo);
													ToastUtil.gxsLog("IMEI", "读取一次IMEI="+PreferenceUtil.readString(mContext, "dev_login_", "IMEI"));
													// Privacy mode lets through only the phone whose
													// stored IMEI equals the device's SECRETUSER value.
													// Any other phone gets the Privacy_mode toast and no
													// connection.
													if (PreferenceUtil.readString(mContext, "dev_login_", "IMEI").equals(
															SavePreference.readOneDevInfo(mContext, InternetDevlistInfos.get(position-1).getDevID(),"SECRETUSER"))) {
														ToastUtil.toast(mContext,getResources().getString(R.string.secretmodeopen),1);	
														// 打开隐私模式
														GetuiApplication.sendbroadcast(BroadcastType.B_InternetConnectDeviceStream_REQ,BroadcastType.I_InternetConnectDeviceStream, "");
														Intent intent1 = new Intent();
														GetuiApplication.video_playing_dev_type = InternetDevlistInfos.get(position-1).getType();
														intent1 = new Intent(mContext, VideoPlay.class);
														startActivity(intent1);

													} else {
														// 弹出Toast提示
														ToastUtil.toast(mContext,	getResources().getString(R.string.Privacy_mode),0);		
													}
												} else {
													// With privacy off, the IMEI is still sent as the
													// security user, the same as in the allowed privacy
													// case.
													mInternetSetInfo.setSecurityUser(PreferenceUtil.readString(mContext, "dev_login_", "IMEI"));
													GetuiApplication.setInternetSetInfo(mInternetSetInfo);
													GetuiApplication.sendbroadcast(BroadcastType.B_InternetConnectDeviceStream_REQ,BroadcastType.I_InternetConnectDeviceStream, "");
													Intent intent1 = new Intent();
													GetuiApplication.video_playing_dev_type = InternetDevlistInfos.get(position-1).getType();
													intent1 = new Intent(mContext, VideoPlay.class);
													startActivity(intent1);
												}
											}	
											else {
												ToastUtil.toast(mContext,	getResources().getString(R.string.dev_offline));													
											}
										}
										else {
											// Reached when InternetDevlistInfos is empty, which
											// asks the server for the list again.
											ToastUtil.toast(mContext,	getResources().getString(R.string.Data_update));
											GetuiApplication.sendbroadcast(
													BroadcastType.B_InternetDevlist_REQ,
													BroadcastType.I_InternetDevlist,
													GetuiApplication.UserName + "%" + GetuiApplication.PassWord);	
											UtilYF.Log(UtilYF.SeriousError,"BGDL", UtilYF.getLineInfo() + "-------------------");
										}
									}
								}
							} 
							else if (correctonlineflag == 2	|| correctonlineflag == 3) {
								//内网模式
								Log.e("devtest",  "内网模式");
								// Set true either when privacy is off or when the IMEI matches
								// SECRETUSER. Only then is the connection made.
								boolean isopenscrirt = false;
								DevListInfo singleDevListInfo = new DevListInfo();
								// The LAN details come from GxsUtil's per-ID lookup, which can
								// return null. In that case gxsLanDeviceInfo keeps its previous
								// values.
								if (InternetDevlistInfos != null
										&& InternetDevlistInfos.size() != 0) {
									singleDevListInfo  = GxsUtil.get_OneLanDevinfo(InternetDevlistInfos.get(position-1).getDevID());
									if(singleDevListInfo != null){
										GetuiApplication.gxsLanDeviceInfo.setIp(singleDevListInfo.getIp());
										GetuiApplication.gxsLanDeviceInfo.setVport(singleDevListInfo.getVport());
										GetuiApplication.gxsLanDeviceInfo.setChn(0);
										GetuiApplication.gxsLanDeviceInfo.setStreamType(1) ;//SSJT|子码流
									}
								}
								else{
									ToastUtil.toast(mContext,	getResources().getString(R.string.Data_update));
									return;										
								}	
								// The IMEI is the user string sent at the end of the LAN connect
								// payload, whatever the privacy state.
								String recretusernameString = PreferenceUtil.readString(
										mContext, "dev_login_", "IMEI");
								// 读取设备是否开启隐私模式
								if (GxsUtil.getseclet(InternetDevlistInfos.get(position-1).getDevID())) {
									// 判断隐私模式状态
									if (PreferenceUtil.readString(mContext, "dev_login_",
											"IMEI").equals(
													SavePreference.readOneDevInfo(mContext, InternetDevlistInfos.get(position-1).getDevID(),"SECRETUSER"))) {
										// 打开隐私模式
										ToastUtil.toast(mContext,
												getResources().getString(R.string.secretmodeopen),1);										
										isopenscrirt = true;											
										// 用IMEI码开启隐私模式
										recretusernameString = PreferenceUtil.readString(mContext,"dev_login_", "IMEI");
									} else {
										isopenscrirt = false;
										// 弹出Toast提示
										ToastUtil.toast(mContext,getResources().getString(R.string.Privacy_mode),0);
									}
								} else {
									isopenscrirt = true;
								}
								// The payload is eight "%"-separated fields: ip, vport, then the
								// fixed values 0, 1 and 0, the current date, a fixed 0, and the
								// IMEI.
								if (isopenscrirt) {
									if (singleDevListInfo != null) {
										GetuiApplication.sendbroadcast(BroadcastType.B_ConnectDeviceStream_REQ,BroadcastType.I_ConnectDeviceStream,
												singleDevListInfo.getIp() + "%" 
														+ singleDevListInfo.getVport() 
														+ "%" 
														+ "0" 
														+ "%"+ "1" 
														+ "%"+ "0" 
														+ "%"+ GxsUtil.getnowdate() 
														+ "%"+ "0" 
														+ "%"+ recretusernameString);
										GetuiApplication.videoplay_DevInfo.setDevID(singleDevListInfo.getDevID());
										GetuiApplication.videoplay_DevInfo.setDevName(singleDevListInfo.getDevName());
									} 						

									Intent intent1 = new Intent();

									// This reads singleDevListInfo even when the lookup above
									// returned null, so a missing LAN entry ends in the catch
									// below.
									GetuiApplication.video_playing_dev_type = singleDevListInfo.getType();
									GetuiApplication.videoplay_DevInfo.setType(singleDevListInfo.getType());
									intent1 = new Intent(mContext, VideoPlay.class);
									startActivity(intent1);
								} 
							}
						}
					}
				}

			} catch (Exception e) {
				// Every failure in the tap handling ends here, with one generic toast and a log
				// line.
				ToastUtil.toast(mContext,getResources().getString(R.string.Data_update));
				ToastUtil.gxsLog("222", getResources().getString(R.string.have_error)+"="+e);
			}
		}
	};

	/**
	 * Tap in the channel chooser. The dialog row position is the 0-based channel. For example, the
	 * row labelled with suffix 1 sends channel 0. The device itself is still the one whose row set
	 * mposition.
	 */
	AdapterView.OnItemClickListener CHN_listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {		
				// Closed before connecting so the dialog does not stay over VideoPlay.
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}		
				connectvideo(position);

			} catch (Exception e) {
				ToastUtil.toast(mContext,getResources().getString(R.string.Data_update));
				ToastUtil.gxsLog("222", getResources().getString(R.string.have_error)+"="+e);
			}

		}
	};

	/**
	 * Attached to Btn_add_device only by the "webList" callback when the list is empty.
	 */
	private View.OnClickListener adddevlistener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, AddNewDevice.class);
			startActivity(intent);
		}
	};	
	/**
	 * Message 0 is the single way rows are redrawn. It is created on the thread that builds the
	 * fragment, so messages posted from pool threads run notifyDataSetChanged on that thread.
	 * Callers remove a pending 0 before sending a new one 10 ms later, so bursts of updates give
	 * one redraw.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:if (adapter2!=null){
				ToastUtil.gxsLog(TAG, "------------------adapter2.notifyDataSetChanged()");
				adapter2.notifyDataSetChanged();
			}				
			break; 
			}
		};
	};
	private static String synObject = "ObjectSyn";
	
	/**
	 * Returns the per-device value stored under "dev_login_". NewsAsyncTask sends default push
	 * settings only when it is not "true".
	 */
	public String getpushstate(String devid){
		return PreferenceUtil.readString(mContext, "dev_login_", devid);
	}

	/**
	 * Runs on LoadDatasTask's background thread and blocks it. It clears RefreashState, re-sends
	 * both requests, then polls every 100 ms, 80 times, for onSomeChange to set the flag back.
	 * That gives about 8 seconds before TIP_TIME_OUT. An interrupt returns TIP_ERROR_SERVER.
	 */
	public Integer refreashData(){
		try {
			// Stores the refresh time under key 2, which onPostExecute shows after a successful
			// refresh.
			AppUtil.setRefreashTime(getActivity(),2);

			// Must be cleared before the requests go out, or a callback from an earlier request
			// would end the poll at once.
			GetuiApplication.RefreashState = false;
			ToastUtil.gxsLog(TAG,"下拉刷新，gxs发送广播请求设备列表");
			//发送广播，请求内外网设备列表	
			GetuiApplication.sendbroadcast(
					BroadcastType.B_InternetDevlist_REQ,
					BroadcastType.I_InternetDevlist,
					GetuiApplication.UserName + "%" + GetuiApplication.PassWord);
			UtilYF.Log(UtilYF.SeriousError,"BGDL", UtilYF.getLineInfo() + "-------------------");
			GetuiApplication.sendbroadcast(
					BroadcastType.B_GetPoliceService_REQ,
					BroadcastType.I_GetPoliceService,
					GetuiApplication.UserName + "%"
					+ GetuiApplication.PassWord + "%"
					+ GxsUtil.getDeviceIMEI(mContext) );
			// The flag is checked after each sleep. A reply that arrives at 250 ms is therefore
			// seen at the third check, about 300 ms in.
			for (int i = 0; i < 80; i++) {
				Thread.sleep(100);
				if (GetuiApplication.RefreashState) {
					return TIP_REFREASH_OK;
				}
				
			}
			;
			return TIP_TIME_OUT;			
		} catch (InterruptedException e) {
			e.printStackTrace();
			return TIP_ERROR_SERVER;
		}
	}

	// 根据设备类型设置是否有云台，多通道设备弹出通道选择框
	private void initsetdevtype(int type, int chnsum, String DevID) {
		// Used by the multi-channel types. Only types 10 and 659464 build the chooser here. Every
		// other case only sets is_have_ptz_flag.
		ArrayList<String> infovalues;
		switch(type){
		case 10:
		case 659464: 
			GetuiApplication.is_have_ptz_flag = 0;
			infovalues = new ArrayList<String>();
			// Labels are the chn string plus a 1-based number. With chnsum 4 there are four rows,
			// numbered 1 to 4, whose positions 0 to 3 become the channel.
			for (int i = 0; i < chnsum; i++) {
				infovalues.add(mContext.getResources().getString(R.string.chn)+ (i + 1));
			}
			buildingDialog(infovalues,mContext.getResources().getString(R.string.plschoosechn));
			break;
		case 32:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		case 48:
		case 55:
		case 134217776:
		case 134217783:
			GetuiApplication.is_have_ptz_flag = 1;
			break;
		case 49:
		case 56:
		case 134217777:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		case 50:
		case 57:
		case 128:
		case 144:
		case 134217778:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		case 51:
		case 134217779:
			GetuiApplication.is_have_ptz_flag = 1;
		case 54:
		case 134217782:
			GetuiApplication.is_have_ptz_flag = 1;
			break;
		case 52:
		case 134217780:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		case 53:
		case 134217781:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		default:	
		{
			// Types not listed get is_have_ptz_flag 0 when AllDevType reports them as
			// multi-channel, and 1 otherwise.
			if(AllDevType.DEV_IS_MULTI_CHN(type)){
				GetuiApplication.is_have_ptz_flag = 0;
			}else{
				GetuiApplication.is_have_ptz_flag = 1;
			}
		}
		}

	}


	// 根据设备类型设置是否有云台
	private void initsetdevtype(int type) {
		// Single-channel version. It never shows a dialog and only sets is_have_ptz_flag for the
		// chosen type. It also lists 4161 to 4166 with flag 1.
		switch(type){
		case 10:
		case 659464: 
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		case 32:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		case 48:
		case 55:
		case 4161:
		case 4162:
		case 4163:
		case 4164:
		case 4165:
		case 4166:
		case 134217776:
		case 134217783:
			GetuiApplication.is_have_ptz_flag = 1;
			break;
		case 49:
		case 56:
		case 134217777:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		case 50:
		case 57:
		case 128:
		case 144:
		case 134217778:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		case 51:
		case 134217779:
			GetuiApplication.is_have_ptz_flag = 1;
		case 54:
		case 134217782:
			GetuiApplication.is_have_ptz_flag = 1;
			break;
		case 52:
		case 134217780:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		case 53:
		case 134217781:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		default:	
		{
			if(AllDevType.DEV_IS_MULTI_CHN(type)){
				GetuiApplication.is_have_ptz_flag = 0;
			}else{
				GetuiApplication.is_have_ptz_flag = 1;
			}
		}

		}
	}

	/**
	 * Builds and shows the channel chooser. The dialog is kept in the dialog field so that
	 * CHN_listener can close it.
	 */
	private void buildingDialog(ArrayList<String> infovalues,String Title) {
		ArrayList<LoadedImage> items = new ArrayList<LoadedImage>();
		for (int i = 0; i < infovalues.size(); i++) {
			// Each label is wrapped as a LoadedImage with a null image, because that is the item
			// type DialogListAdapter takes.
			LoadedImage item = new LoadedImage(infovalues.get(i), null);
			items.add(item);
		}			
		DialogListAdapter listAdapter = new DialogListAdapter(mContext,
				items, Title, R.layout.dialoglist);
		// The negative button only dismisses the dialog, so cancelling leaves no connection and no
		// change to shared state.
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(
				mContext, R.layout.custom_dialog_layout);
		customBuilder.setTitle(Title).setNegativeButton(
				getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});
		dialog = customBuilder.create();			
		ListView view = (ListView) dialog.findViewById(R.id.mylist);
		view.setAdapter(listAdapter);
		// A row tap goes to CHN_listener, which passes the row index to connectvideo as the
		// channel.
		view.setOnItemClickListener(CHN_listener);
		GetuiApplication.getTotalHeightofListView(view);
		dialog.show();
	}


	/*
	 * 判断设备是多通道还是单通道，多通道时弹出通道选择框
	 * 返回true表示已在此处理，不再继续连接
	 */
	private boolean initDevTypeshow(int Choosed_DevType,int position){
		// A true result tells listener2 that this method has already handled the tap, either by
		// showing the chooser or by connecting. listener2 then skips its own network check and
		// connection.
		boolean outflag = false;
		switch(Choosed_DevType){
		// These types always take the chooser path. The count comes from the row's getChnSum.
		case 10:
		case 4161:
		case 4162:
		case 4163:
		case 4164:
		case 4165:
		case 4166:
		case 659464:
			initsetdevtype(InternetDevlistInfos.get(position-1).getType(),
					InternetDevlistInfos.get(position-1).getChnSum(),"");
			outflag =true;
			break;	
		case 32:
			initsetdevtype(InternetDevlistInfos.get(position-1).getType());
			break;	
		case 48:case 49:
		case 50:case 51:
		case 52:case 53:
		case 54:case 55:
		case 56:case 57:
		case 128:case 144:
		case 134217776:case 134217777:
		case 134217778:case 134217779:
		case 134217780:case 134217781:
		case 134217782:case 134217783:
			initsetdevtype(InternetDevlistInfos.get(position-1).getType());
			break;	
		// Unlisted types are judged by the clicked row's type. Single-channel devices of this kind
		// are connected here on channel 0, bypassing
		// listener2's network check.
		default:{
			if(AllDevType.DEV_IS_MULTI_CHN(Choosed_DevType)){
				initsetdevtype(InternetDevlistInfos.get(position-1).getType(),
						InternetDevlistInfos.get(position-1).getChnSum(),"");
				outflag =true;
			}else{
				initsetdevtype(InternetDevlistInfos.get(position-1).getType());
				connectvideo(0);
				outflag =true;
			}
		}
		}			
		return outflag;
	}

	/**
	 * The row position from the last listener2 tap. connectvideo reads entry mposition-1, so it
	 * relies on a tap having set this first.
	 */
	private int mposition=0;
	/**
	 * Connects to channel position of the device at row mposition. The channel is stored in
	 * GetuiApplication.crrect_chn. The settings go to GlobalArea as an AxV2GetStream and are
	 * announced with a B_AXV2GetStream_REQ "connect" broadcast.
	 */
	private void connectvideo(int position){		
		// As in listener2, type 144 only shows the videoplayinfo toast.
		if (InternetDevlistInfos.get(mposition-1).getType() == 144) {
			ToastUtil.toast(mContext, getString(R.string.videoplayinfo));
		}else{
			int correctonlineflag = 0;		
			// 0 or 1 takes the internet path and 2 or 3 the LAN path. Any other value does
			// nothing.
			correctonlineflag = GxsUtil.deceiveOnlineFlag(InternetDevlistInfos.get(mposition-1).getDevID());
			/*
			 * 外网状态，发前置和回调值，发转发服务器广播，等待回调值。
			 * 在公网和转发服务器中，动态发送需要的参数进行视频连接
			 * 
			 */
			if (correctonlineflag == 1	|| correctonlineflag == 0) {
				// Nothing happens while is_changpws_tooffline_flag is true.
				if(GetuiApplication.is_changpws_tooffline_flag == false) {
					GetuiApplication.crrect_chn=position;			
					//外网连接
					AxV2GetStream internetsetinfo = new AxV2GetStream();
					internetsetinfo.setChn(position);
					internetsetinfo.setDevID(InternetDevlistInfos.get(mposition-1).getDevID());
					internetsetinfo.setDevType(InternetDevlistInfos.get(mposition-1).getType());
					internetsetinfo.setFwdHost(InternetDevlistInfos.get(mposition-1).getTransIP());
					internetsetinfo.setFwdPort(InternetDevlistInfos.get(mposition-1).getTransPort());
					internetsetinfo.setLocalIP(GxsUtil.get_signalling_Local_ip(InternetDevlistInfos.get(mposition-1).getDevID()));
					internetsetinfo.setLocalPort(GxsUtil.getvideoLocalPort(InternetDevlistInfos.get(mposition-1).getDevID()));
					// The internet path uses mode 1 and stream type 0. The adapter-or-forward
					// choice comes from the same connect_mode preference used by listener2.
					internetsetinfo.setMode(1);
					internetsetinfo.setApdaterOrFWd(PreferenceUtil.readgxsmodeInt(mContext, "dev_login_", "connect_mode"));
					internetsetinfo.setPassword(GetuiApplication.PassWord);
					internetsetinfo.setStreamType(0);
					internetsetinfo.setUser(GetuiApplication.UserName);	

					// The settings must be in GlobalArea before the broadcast below, because its
					// payload is just "connect".
					GlobalArea.setAxV2GetStream(internetsetinfo);
					GetuiApplication.videoplay_DevInfo.setDevID(InternetDevlistInfos.get(mposition-1).getDevID());
					GetuiApplication.videoplay_DevInfo.setType(InternetDevlistInfos.get(mposition-1).getType());					
					String devnameString = SavePreference.readOneDevInfo(mContext,InternetDevlistInfos.get(mposition-1).getDevID(), "LOCATION");
					if (!devnameString.equals(""))
						GetuiApplication.videoplay_DevInfo.setDevName(devnameString);
					else
						GetuiApplication.videoplay_DevInfo.setDevName(InternetDevlistInfos.get(mposition-1).getDevName());					
					// The broadcast and VideoPlay start only when the row's online state is "1".
					// Otherwise dev_offline is shown.
					if (InternetDevlistInfos.get(mposition-1).getonlinestate().equals("1")) {						
						GetuiApplication.sendbroadcast(BroadcastType.B_AXV2GetStream_REQ,BroadcastType.I_AXV2GetStream, "connect");
						Intent intent1 = new Intent();
						GetuiApplication.video_playing_dev_type = InternetDevlistInfos.get(mposition-1).getType();
						intent1 = new Intent(mContext, VideoPlay.class);
						startActivity(intent1);
					}	
					else {
						ToastUtil.toast(mContext,getResources().getString(R.string.dev_offline));	
					}
				}				
			} else if (correctonlineflag == 2	|| correctonlineflag == 3) {				
				// 内网模块代码						

				DevListInfo singleDevListInfo = new DevListInfo();
				// The LAN path needs a loaded list. An empty list shows Data_update and connects
				// nothing.
				if (InternetDevlistInfos != null&& InternetDevlistInfos.size() != 0) {
					GetuiApplication.crrect_chn=position;
					//内网连接
					singleDevListInfo  = GxsUtil.get_OneLanDevinfo(InternetDevlistInfos.get(mposition-1).getDevID());
					if(singleDevListInfo != null){
						GetuiApplication.gxsLanDeviceInfo.setIp(singleDevListInfo.getIp());
						GetuiApplication.gxsLanDeviceInfo.setVport(singleDevListInfo.getVport());
						GetuiApplication.gxsLanDeviceInfo.setChn(position);
						GetuiApplication.gxsLanDeviceInfo.setStreamType(1) ;//SSJT|子码流
					}
					// The LAN request uses mode 0 and stream type 1, and takes its ID and type
					// from the LAN lookup rather than from the list row.
					AxV2GetStream internetsetinfo = new AxV2GetStream();
					internetsetinfo.setChn(position);
					internetsetinfo.setDevID(singleDevListInfo.getDevID());
					internetsetinfo.setDevType(singleDevListInfo.getType());				
					internetsetinfo.setFwdHost(InternetDevlistInfos.get(mposition-1).getTransIP());
					internetsetinfo.setFwdPort(InternetDevlistInfos.get(mposition-1).getTransPort());
					internetsetinfo.setLocalIP(GxsUtil.get_signalling_Local_ip(InternetDevlistInfos.get(mposition-1).getDevID()));
					internetsetinfo.setLocalPort(GxsUtil.getvideoLocalPort(InternetDevlistInfos.get(mposition-1).getDevID()));
					internetsetinfo.setMode(0);
					internetsetinfo.setPassword(GetuiApplication.PassWord);
					internetsetinfo.setStreamType(1);
					internetsetinfo.setUser(GetuiApplication.UserName);	

					GlobalArea.setAxV2GetStream(internetsetinfo);					
					// Unlike the internet path, the LAN path broadcasts and opens VideoPlay
					// without checking the row's online state.
					GetuiApplication.sendbroadcast(BroadcastType.B_AXV2GetStream_REQ,BroadcastType.I_AXV2GetStream, "connect");
					if(singleDevListInfo != null){
						GetuiApplication.videoplay_DevInfo.setDevID(singleDevListInfo.getDevID());				
						GetuiApplication.videoplay_DevInfo.setDevName(singleDevListInfo.getDevName());
					}							

					Intent intent1 = new Intent();

					GetuiApplication.video_playing_dev_type = singleDevListInfo.getType();
					GetuiApplication.videoplay_DevInfo.setType(singleDevListInfo.getType());
					intent1 = new Intent(mContext, VideoPlay.class);
					startActivity(intent1);
				}
				else{
					ToastUtil.toast(mContext,	getResources().getString(R.string.Data_update));										
				}							  
			}

		}

	}

	//接口回调，当Activity中的数据有改变的时候，回调这个方法，进行页面刷新
	private CopyOnWriteArrayList<DevListInfo> InternetDevlistInfos = new CopyOnWriteArrayList<DevListInfo> ();
	/**
	 * The info string chooses the action. "refresh" redraws. "runtime" saves run states, then
	 * redraws. "webList" reloads the list through NewsAsyncTask. "clearimageloader" wipes the
	 * image caches. Every value except "runtime", including "refresh", also reaches the else
	 * branch, where RefreashState is set true, the flag refreashData polls for.
	 */
	@Override
	public void onSomeChange(String info,int i) {
		if(info.equals("refresh")){			
			ToastUtil.gxsLog(TAG,"回调值=refresh 收到mainactivity的list刷新通知");
			ToastUtil.gxsLog("devlistrefresh","p1217=获取收到mainactivity的list刷新通知");	        		
			// Removing a pending message first merges repeated notifications into one redraw 10 ms
			// later.
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 10);
		}
		if(info.equals("runtime")){	
			ToastUtil.gxsLog(TAG,"回调值=runtime 收到mainactivity的runtime刷新通知");	        		
			// Saving preferences runs on the shared pool. The redraw is then posted back through
			// handler.
			GetuiApplication.cachedThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					try {		
						SavePreference.saveListinfos(mContext,GxsUtil.DevlistruntimeInfos,chats);
						handler.removeMessages(0);
						handler.sendEmptyMessageDelayed(0, 10);
					} catch (Exception e) {


					}
				}
			});
		}
		else {
			if(info.equals("webList")){
				ToastUtil.gxsLog(TAG,"回调值=webList  收到mainactivity的webList刷新通知");			
				// An empty server list clears chats, shows the empty view and turns pull refresh
				// off. A non-empty list hides the empty view (4 is View.INVISIBLE) and turns pull
				// refresh back on.
				if((LanDeviceList.getInternetDeviceListLength()==0)){	
					ToastUtil.gxsLog(TAG,"回调值=webList  getInternetDeviceListLength=0");	
					if(FL_shownothing!=null){
						ToastUtil.gxsLog(TAG,"回调值=webList  getInternetDeviceListLength=0,chats.size="+chats.size());					
						try {
							// removeAll(chats) on the same list empties it.
							chats.removeAll(chats);
						} catch (Exception e) {
						}	
						handler.removeMessages(0);
						handler.sendEmptyMessageDelayed(0, 10);
						FL_shownothing.setVisibility(View.VISIBLE);
						ToastUtil.gxsLog(TAG,"回调值=webList  刷新后显示添加设备图案");
					}
					if(Btn_add_device!=null){
						Btn_add_device.setOnClickListener(adddevlistener);
					}
					if(devXListView!=null){
						devXListView.setPullRefreshEnable(false);
					}
				}else{
					if(FL_shownothing!=null){
						FL_shownothing.setVisibility(4);
					}
					if(devXListView!=null){
						devXListView.setPullRefreshEnable(true);
					}
				}	
				ToastUtil.gxsLog(TAG,"回调值=webList  开始新建 ------------------------------------------NewsAsyncTask线程");
				// Runs on the thread pool executor so it does not wait behind another AsyncTask
				// such as LoadDatasTask, which can be blocking in its poll loop.
				new NewsAsyncTask(mLoadingView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); 	
			}		
			// This line ends the poll in refreashData. It is set for every info value except
			// "runtime".
			GetuiApplication.RefreashState = true;
			if(info.equals("clearimageloader")){
				ToastUtil.gxsLog(TAG,"回调值=clearimageloader  清理掉缓存图片，重新加载");
				GetuiApplication.cachedThreadPool.execute(new Runnable() {
					@Override
					public void run() {

						// Runs off the UI thread. The redraw after clearing the caches goes
						// through handler.
						universalimageloader = ToolImage.initImageLoader(mContext);
						universalimageloader.clearMemoryCache();
						universalimageloader.clearDiscCache();

						handler.removeMessages(0);
						handler.sendEmptyMessageDelayed(0, 10);

					}
				});
			}
		}
	}

	/**
	 * Codes 274 to 278 are results of refreashData as handled in LoadDatasTask.onPostExecute. 272
	 * and 273 are the request kinds passed to LoadDatasTask.
	 */
	private static final int TIP_ERROR_NO_NETWORK = 274;	//网络出问题
	private static final int TIP_ERROR_SERVER = 275;		//服务器出问题
	private static final int TIP_TIME_OUT = 276;			//超时
	private static final int TIP_REFREASH_OK = 277;			//刷新完成
	private static final int TIP_REFREASH_OUT = 278;		//停止刷新										
	private static final int LOAD_MORE = 272;				//上拉加载更多
	private static final int LOAD_REFREASH = 273;
	private static final int TIME_OUT_TIME = 8;
	/**
	 * Called by XListView on pull down. With no network, the header is stopped at once so it does
	 * not keep spinning.
	 */
	@Override
	public void onRefresh() {	

		//检查网络状态
		if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0)) {
			// The default AsyncTask executor is used here, so the poll in refreashData runs off
			// the UI thread.
			new LoadDatasTask().execute(LOAD_REFREASH);
		} else {
			if (devXListView != null) {
				devXListView.stopRefresh();
				devXListView.stopLoadMore();
			}
		}
	}
	@Override
	public void onLoadMore() {

	}

	private void refresh_chats(List<DevListInfo> DevlistInfos) {
		int num = ishavethislist(DevlistInfos);
		if (num != -1) {
			chats.set(num, DevlistInfos.get(num));
		} else {
			chats.set(num, DevlistInfos.get(num));
		}
	}

	private int ishavethislist(List<DevListInfo> DevlistInfosfor) {
		for (int i = 0; i < chats.size(); i++) {
			if (DevlistInfosfor.get(i).getDevID().equals(chats.get(i).getDevID())) {
				return i;
			}
		}
		return -1;
	}


	/**
	 * Runs one refresh request in the background. LOAD_MORE and any other value return -1, which
	 * only stops the header.
	 */
	class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {
			int tip = -1;
			switch (params[0]) {

			case LOAD_REFREASH:
				tip = refreashData();
				break;
			case LOAD_MORE:
				break;
			default:
				break;
			}
			return tip;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Result codes: TIP_ERROR_SERVER toasts server_error, TIP_REFREASH_OK updates the
			// shown refresh time, and TIP_TIME_OUT falls to default with no message. The
			// getActivity checks skip the toast once the fragment is detached.
			switch (result) {
			case TIP_ERROR_NO_NETWORK:
				if (getActivity() != null) {
					ToastUtil.toast(
							getActivity(),
							getResources().getString(
									R.string.Network_not_connected));
				}
				break;
			case TIP_ERROR_SERVER:
				if (getActivity() != null) {
					ToastUtil.toast(getActivity(),
							getResources().getString(R.string.server_error));
				}
				break;
			case TIP_REFREASH_OUT:
				return;
			case TIP_REFREASH_OK:
				if (devXListView != null) {
					devXListView.setRefreshTime(AppUtil.getRefreashTime(
							getActivity(),2));
				}
				break;
			default:
				break;
			}
			// Every result except TIP_REFREASH_OUT reaches this point and stops the pull and load
			// animations.
			if (devXListView != null) {
				devXListView.stopRefresh();
				devXListView.stopLoadMore();
			}
		}

	}

	/**
	 * Reloads the device list after a "webList" callback. The background part saves the list to
	 * preferences and the database and sends default push settings. onPostExecute copies the list
	 * into chats on the UI thread and redraws.
	 */
	private class NewsAsyncTask extends AsyncTaskBase {
		public NewsAsyncTask(LoadingView loadingView) {
			super(loadingView);
		}
		@Override
		protected Integer doInBackground(Integer... params) {
			// Stays -1 unless the list is non-empty. Only a result of 1 makes onPostExecute
			// replace chats.
			Integer result=-1;
			if (InternetDevlistInfos!=null){		
				// The old list is emptied before the field is pointed at a new one, so listener2
				// can see an empty list while this runs.
				InternetDevlistInfos.clear();
			}			
			
			// listener2 and connectvideo read this field.
			InternetDevlistInfos = GxsUtil.GETinternetDeviceListBUF();
			
			CopyOnWriteArrayList<DevListInfo> InternetDevlistInfos_NewsAsyn = new CopyOnWriteArrayList<DevListInfo> ();
			
			// A second list fetched from GxsUtil is used for the saving and push steps below.
			InternetDevlistInfos_NewsAsyn = GxsUtil.GETinternetDeviceListBUF();
			
			if (InternetDevlistInfos_NewsAsyn != null) {
				// Stores the device count in GetuiApplication.
				GetuiApplication.getdevNamber=InternetDevlistInfos_NewsAsyn.size();
				try {		
					SavePreference.saveListinfos(mContext,GxsUtil.DevlistruntimeInfos,InternetDevlistInfos_NewsAsyn);	
				} catch (Exception e) {
					ToastUtil.gxsLog("eeror", "runtime eeror440");
				}
				
			}			

			if (InternetDevlistInfos_NewsAsyn != null) {
				if(UserDBservice == null){
					UserDBservice = new DatabaseService(mContext);
				}
				for (int i = 0; i < InternetDevlistInfos_NewsAsyn.size(); i++) {	
					InternetSetInfo mInternetSetInfo = new InternetSetInfo();	
					mInternetSetInfo.setChn(0);
					mInternetSetInfo.setDevID(InternetDevlistInfos_NewsAsyn.get(i).getDevID());
					mInternetSetInfo.setFwdHost(InternetDevlistInfos_NewsAsyn.get(i).getTransIP());
					mInternetSetInfo.setFwdPort(InternetDevlistInfos_NewsAsyn.get(i).getTransPort());
					// Defaults to 1 if reading the mode throws.
					int connect_mode = 1;
					try {
						connect_mode = PreferenceUtil.readgxsmodeInt(mContext, "dev_login_","connect_mode");
					} catch (Exception e) {
						ToastUtil.gxsLog("111","connect_mode出错");
					}
					mInternetSetInfo.setMode(connect_mode);
					mInternetSetInfo.setP2pIp(InternetDevlistInfos_NewsAsyn.get(i).getP2pIp());
					mInternetSetInfo.setP2pPort(InternetDevlistInfos_NewsAsyn.get(i).getP2pPort());
					mInternetSetInfo.setStreamType(1);//SSJT|子码流
					mInternetSetInfo.setUser(GetuiApplication.UserName);	
					mInternetSetInfo.setDevName(InternetDevlistInfos_NewsAsyn.get(i).getDevName());
					mInternetSetInfo.setPassword(GetuiApplication.PassWord);		
					
					// The database is closed after each save. The same DatabaseService object is
					// used for the next row, and errors are only logged.
					try {
						UserDBservice.saveLanDeviceListInfo(mInternetSetInfo);
						UserDBservice.close();
					} catch (Exception e) {
						ToastUtil.gxsLog("111","数据库出错");
					}
				}
				
				
			}

			// Push defaults are sent per device whose getpushstate is not "true".
			// GlobalArea.setPushParam is overwritten on each pass and then broadcast, so each
			// broadcast is sent right after its own settings.
			if (InternetDevlistInfos_NewsAsyn!=null && InternetDevlistInfos_NewsAsyn.size()>0){
				for (int i=0;i<InternetDevlistInfos_NewsAsyn.size();i++){
					String state= getpushstate(InternetDevlistInfos_NewsAsyn.get(i).getDevID());
					if (!state.equals("true")){
						//生成Pushset.xml相关参数
						PushParam pushinfoes=new PushParam();
						pushinfoes.setDevID(InternetDevlistInfos_NewsAsyn.get(i).getDevID());
						pushinfoes.setDevSN("012345678");
						pushinfoes.setKeyID(GxsUtil.getDeviceIMEI(mContext));
						pushinfoes.setPassword(GetuiApplication.PassWord);
						pushinfoes.setState(true);
						pushinfoes.setUser(GetuiApplication.UserName);
						GlobalArea.setPushParam(pushinfoes);

						//发送广播 接收消息服务回调
						GetuiApplication.sendbroadcast(BroadcastType.B_DefaultPushSet_REQ,
								BroadcastType.I_DefaultPushSet, "");

					}
				}

				result=1;				
			}			
			ToastUtil.gxsLog(TAG, "**进程doInBackground执行完毕..................，返回结果="+result);
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			ToastUtil.gxsLog(TAG, "进程onPostExecute开始......................，传值result="+result+" chats.size="+chats.size());
			// On success the shown rows are replaced by the new list, in place, so the adapter
			// still holds the same chats object.
			if(result==1 ){			
				if(chats!=null){			
					 result=-1;
					ToastUtil.gxsLog(TAG, "进程onPostExecute中，外网chats.clear前,chats.size="+chats.size());
					try {
						chats.removeAll(chats);	
						for (int i = 0; i < InternetDevlistInfos.size(); i++) {							
							chats.add(InternetDevlistInfos.get(i));
						}
					} catch (Exception e) {
						ToastUtil.gxsLog(TAG, "@@@@@@@@@@@@@@进程onPostExecute中,外网 chats 崩溃了@@@@@@@@@");
					}				
				}
			}
			// Per-device XML files are parsed once per process on the pool. The flag is cleared
			// only when chats is non-empty, so an empty result leaves it set for the next run.
			if(chats!=null && StaticData.isFirst_Internet_refreshXML){				
				if (chats.size()!=0) {
					StaticData.isFirst_Internet_refreshXML=false;
				}
				for (int i = 0; i < chats.size(); i++) {
					if (chats!=null && i<chats.size()) {
						final String idString  = chats.get(i).getDevID();
						String mXMLPathString = FileUtil.getDevMXLPath()+idString+".xml";
						if (FileUtil.fileIsExists(mXMLPathString)) {
							try {
								GetuiApplication.cachedThreadPool.execute(new Runnable() {
									@Override
									public void run() {
										SavePreference.getxmldata(mContext, idString+".xml");
									}
								});
							} catch (Exception e) {
								ToastUtil.gxsLog(TAG, idString+".xml"+"解析出错...................");
							}
						}else{
							ToastUtil.gxsLog(TAG, idString+".xml"+"不存在..........................");
						}
					}
				}
				
		
			}		
			// Redraws after every run, whether or not chats changed.
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 10);

			ToastUtil.gxsLog(TAG, "-------------------------------------------本次新建线程完成");
			
			// After the first completed load, the police service request is sent one more time.
			if (firstinflag) {
				firstinflag=false;	
				GetuiApplication.sendbroadcast(
						BroadcastType.B_GetPoliceService_REQ,
						BroadcastType.I_GetPoliceService,
						GetuiApplication.UserName + "%"
						+ GetuiApplication.PassWord+ "%"
						+ GxsUtil.getDeviceIMEI(mContext) );
			}			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}	

}
