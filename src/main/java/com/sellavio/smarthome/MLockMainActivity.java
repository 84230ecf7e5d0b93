/*
 * Shows one smart-lock zone, keeps its on-screen state in step with the device, and runs remote
 * open and close behind a password. Every request goes through getnewLockinfo, which hands a
 * SmartHomeControl to SmartHome and then fires a request broadcast. myreceiver takes the replies,
 * stores the reported state and calls setData, which decodes single bits of Sample0 into the view.
 * An open or close runs as a chain: password dialog, control request, a state query tagged
 * onlineopenTAG, then setData's result check, which either posts an outcome to getdataHandler or
 * polls again. handler carries timeouts, save and delete results and the lock-record follow-ups.
 */
package com.sellavio.smarthome;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.adapter.ActionSheetDialog;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.DialogWidget;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.adapter.PayPasswordView;
import com.sellavio.addhardware.Add_HardWare_Setname;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.AllParam;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.common.LockRecord;
import com.sellavio.common.PushParam;
import com.sellavio.common.SmartHomeControl;
import com.sellavio.data.DatabaseContext;
import com.sellavio.data.SdCardDBHelper;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.dalneTia.SmartHome;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;

// 智能门锁主页面
public class MLockMainActivity extends BaseActivity {
	@ViewInject(R.id.btn_back)
	private Button btn_back;// 返回
	@ViewInject(R.id.btn_open)
	private Button btn_open;// 开锁
	@ViewInject(R.id.btn_close)
	private Button btn_close;// 关锁
	@ViewInject(R.id.btn_more)
	private Button btn_more;// 更多设置
	@ViewInject(R.id.tv_mlockname)
	private TextView tv_mlockname;// 锁名称
	@ViewInject(R.id.mlock_showinfo)
	private TextView mlock_showinfo;// 当前状态
	@ViewInject(R.id.mlock_showinfo2)
	private TextView mlock_showinfo2;
	@ViewInject(R.id.mlock_showinfo3)
	private TextView mlock_showinfo3;
	@ViewInject(R.id.tv_lock_record)
	private TextView tv_lock_record;
	@ViewInject(R.id.tv_lock_recordinfo)
	private TextView tv_lock_recordinfo;
	@ViewInject(R.id.img_mlock_state)
	private ImageView img_mlock_state;// 锁状态图片
	@ViewInject(R.id.RL_delete)
	private RelativeLayout RL_delete;
	/**
	 * Filled from GetuiApplication.SmarthomeFragmentBUF by a cast inside handler message 0, so the
	 * smart-home list can be told to reload after a save or delete.
	 */
	private Add_HardWare_Setname.AddHardwareReflashListener addHardwareReflashListener;// 向SmarthomeFragment发送接口类
	@ViewInject(R.id.RL_lock_record1)
	private RelativeLayout RL_lock_record1;
	@ViewInject(R.id.RL_lock_record2)
	private RelativeLayout RL_lock_record2;
	@ViewInject(R.id.RL_lock_record3)
	private RelativeLayout RL_lock_record3;
	@ViewInject(R.id.RL_lock_record4)
	private RelativeLayout RL_lock_record4;
	private ActionSheetDialog Dialog;
	@ViewInject(R.id.RL_EERORSTATE)
	private RelativeLayout RL_EERORSTATE; //绑定控件
	@ViewInject(R.id.RL_lastopentime)
	private RelativeLayout RL_lastopentime;//绑定控件
	@ViewInject(R.id.RL_relevance_action)
	private RelativeLayout RL_relevance_action;//绑定控件
	
	/**
	 * Device whose zone list save_delete_change uploads; handler message 0 also uses it for the
	 * preference keys cleared after a delete.
	 */
	private String whichdeleteDevID;// 谁的删除防区

	private String CorrectZoneName;// 当前防区名称
	/**
	 * Zone ID from the "ZID" extra; it selects the database record, the device lookup in init and
	 * the detector ID of every request.
	 */
	private String CorrectZID = "";// 当前防区ZID

	/**
	 * Progress dialog shared by open, close, delete and refresh; every path that ends a wait
	 * dismisses it and sets it back to null.
	 */
	private Dialog myDialog = null;// 发广播时候的对话框

	private Dialog basicdialog = null;

	private boolean saveoutflag = false;
	/**
	 * Set only when a state reply tagged onlineopenTAG arrives; while true, setData judges the
	 * pending open or close, and each outcome in getdataHandler clears it.
	 */
	private boolean onlineopeningflag = false;// 是否查询锁状态的标记
	/**
	 * Set false when a password is submitted and true once an attempt ends or fails.
	 */
	private boolean outflag = false;// 发广播时超时的标记
	/**
	 * Chosen in onSurePay and read by setData and by the timeout in handler message 2; reset to 0
	 * when any outcome or timeout is handled.
	 */
	private int whichopenflag = 0;// 1开锁 2关锁
	private String TAG = "LockMainActivity";
	/**
	 * Tag for state queries made while an open or close is pending; a reply carrying it arms the
	 * result check in setData.
	 */
	private String onlineopenTAG = "onlineopenTAG";// 点击“开锁”/“闭锁”,是否在线状态的判断
	/**
	 * Tag for plain refresh queries; each successful reply carrying it schedules the next refresh
	 * ten seconds later.
	 */
	private String initrefreshTAG = "initrefreshTAG";// 程序一进来刷新一次无线设备的状态
	/**
	 * Tag whose reply shows a refresh toast and closes the spinner; btnrefreshflag records that
	 * such a reply came.
	 */
	private String btnrefreshTAG = "btnrefreshTAG";// 点击按钮刷新
	/**
	 * Tag used by handler message 9; myreceiver has no branch for it, so its reply is stored and
	 * shown like any other.
	 */
	private String checkTAG = "checkTAG";// 点击“检验”，是否在线状态的判断
	/**
	 * Turns a judged lock result into the user-facing message: 5 polls again, 0 wrong password, 1
	 * opened, 2 closed, 8 and 3 open and close timeouts, 6 not shut tightly, 7 circuit fault.
	 */
	private Handler getdataHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 循环查询
			if (msg.what == 5) {
				ToastUtil.gxsLog("666", "getdataHandler发送一次锁状态查询");
				// Posted by setData with a 1000 ms delay while the result bits are not yet valid;
				// the reply sets onlineopeningflag again, so the check in setData runs once more.
				getnewLockinfo("", "", onlineopenTAG, 0, 0, 0, 0,BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
			} else if (msg.what == 0) {
				// 密码错误
				whichopenflag = 0;
				// Each final outcome clears the operation flags, removes handler's pending 15 s
				// timeout (message 2) and closes the spinner, so a later timeout cannot raise a
				// second alert for the same attempt.
				onlineopeningflag = false;
				outflag = true;
				handler.removeMessages(2);
				if (myDialog != null) {
					if (myDialog.isShowing()) {
						myDialog.dismiss();
						myDialog = null;
					}
				}
				ToastUtil.gxsLog("666", "提示密码错误");
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.onlinelockinfo3));
			} else if (msg.what == 1) {
				whichopenflag = 0;
				onlineopeningflag = false;
				outflag = true;
				handler.removeMessages(2);
				if (myDialog != null) {
					if (myDialog.isShowing()) {
						myDialog.dismiss();
						myDialog = null;
					}
				}
				ToastUtil.gxsLog("666", "提示密码正确，开锁成功");
				new AlertDialog(mContext)
						.builder()
						.setTitleSize(2, 20)
						.setTitel_Margin(20, 10, 20, 15)
						.setTitle(mContext.getResources().getString(R.string.openclockinfo1))
						.setMsg(mContext.getResources().getString(R.string.openclockinfo2))
						.setCancelable(false)
						.setNegativeButton(getResources().getString(R.string.sure), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).show();
			} else if (msg.what == 2) {
				whichopenflag = 0;
				onlineopeningflag = false;
				outflag = true;
				handler.removeMessages(2);
				if (myDialog != null) {
					if (myDialog.isShowing()) {
						myDialog.dismiss();
						myDialog = null;
					}
				}
				new AlertDialog(mContext)
						.builder()
						.setTitleSize(2, 20)
						.setTitel_Margin(20, 10, 20, 15)
						.setTitle(mContext.getResources().getString(R.string.openclockinfo3))
						.setMsg(mContext.getResources().getString(R.string.openclockinfo4))
						.setCancelable(false)
						.setNegativeButton(getResources().getString(R.string.sure), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).show();
				ToastUtil.gxsLog("666", "提示密码正确，关锁成功");
			} else if (msg.what == 3) {
				// 关锁超时
				outflag = true;
				// Messages 3 and 8 come from handler's timeout, which has already zeroed
				// whichopenflag; here only the spinner is closed and the timeout alert shown, and
				// onlineopeningflag is left as it is.
				handler.removeMessages(2);
				if (myDialog != null) {
					if (myDialog.isShowing()) {
						myDialog.dismiss();
						myDialog = null;
					}
				}
				new AlertDialog(mContext)
						.builder()
						.setTitleSize(2, 20)
						.setTitel_Margin(20, 10, 20, 15)
						.setTitle(mContext.getResources().getString(R.string.openclockinfo5))
						.setMsg(mContext.getResources().getString(R.string.mlockinfo13))
						.setCancelable(false)
						.setNegativeButton(getResources().getString(R.string.sure), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).show();
				ToastUtil.gxsLog("666", "提示密码正确，关锁成功");
			} else if (msg.what == 8) {
				// 开锁超时
				outflag = true;
				handler.removeMessages(2);
				if (myDialog != null) {
					if (myDialog.isShowing()) {
						myDialog.dismiss();
						myDialog = null;
					}
				}
				new AlertDialog(mContext)
						.builder()
						.setTitleSize(2, 20)
						.setTitel_Margin(20, 10, 20, 15)
						.setTitle(mContext.getResources().getString(R.string.openclockinfo5))
						.setMsg(mContext.getResources().getString(R.string.mlockinfo13))
						.setCancelable(false)
						.setNegativeButton(getResources().getString(R.string.sure), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).show();

			} else if (msg.what == 6) {
				// 提示没有关紧
				whichopenflag = 0;
				onlineopeningflag = false;
				outflag = true;// 门磁没有关紧，不管，直接给out赋值

				handler.removeMessages(2);

				if (myDialog != null) {
					if (myDialog.isShowing()) {
						myDialog.dismiss();
						myDialog = null;
					}
				}

				ToastUtil.gxsLog("666", "提示没有关紧");
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.mlockinfo9));
			} else if (msg.what == 7) {
				// 提示电路故障
				whichopenflag = 0;
				onlineopeningflag = false;
				outflag = true;

				handler.removeMessages(2);

				if (myDialog != null) {
					if (myDialog.isShowing()) {
						myDialog.dismiss();
						myDialog = null;
					}
				}

				ToastUtil.gxsLog("666", "提示电路故障 ");
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.mlockinfo10));
			}
		}
	};
	/**
	 * Drives the periodic refresh: myreceiver posts message 0 ten seconds after each successful
	 * initrefreshTAG reply, and the query sent here brings the next such reply, so the loop runs
	 * for as long as the device answers with YES.
	 */
	private Handler refreshhandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				getnewLockinfo("", "", initrefreshTAG, 0, 0, 0, 0,BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
			}
		};
	};

	private boolean btnrefreshflag = false;
	private boolean requestonlinerefreshflag = false;
	private String BroadcastTAG = "LockMainActivity";

	private Context mContext;

	/**
	 * Order matters: init must run before the lock-record and ID-card requests, because it fills
	 * correctDevID, which both of them use.
	 */
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.m_lock_main_activity); 
		mContext = this;
		ViewUtils.inject(this); // 加载控件类
		
		Intent intent = getIntent();
		CorrectZID = intent.getStringExtra("ZID");// 地址
		CorrectZoneName = intent.getStringExtra("ZoneName");// 当前防区名称
		
		// Keeps the opening name so that handler message 1 can put it back on screen and into
		// CorrectZoneName.
		nameBUF = CorrectZoneName;
		tv_mlockname.setText(CorrectZoneName);// 防区名称

		tv_lock_recordinfo.setVisibility(View.GONE);// 无线安防主页面中的最后开锁时间一开始为隐藏（只有更新之后才显示）

		init();// 取得设备ID并查询一次锁状态
		setData();// 给界面的字段赋值
		
		// App-info request whose payload UtilYF builds from the login name, password, device IMEI
		// and zone ID.
		String msg = UtilYF.createMsgPercent(GlobalArea.LoginUser,GlobalArea.LoginPassword,GxsUtil.getDeviceIMEI(mContext), CorrectZID);
		GetuiApplication.sendbroadcast(BroadcastType.B_GetAppInfo_REQ, BroadcastType.I_GetAppInfo, msg);

		GxsUtil.getLockrecordinfo(mContext, correctDevID,GetuiApplication.UserName, GlobalArea.topDomain);// 进入此页面首先进行开锁记录的上传下载
		
		// 请求IDcard信息广播发送
		String msg1 = GetuiApplication.UserName + "%" + GetuiApplication.PassWord + "%" + GxsUtil.getDeviceIMEI(mContext) + "%" + GxsAppUtil.StringHextoDec(CorrectZID) + "%" + correctDevID;
		GetuiApplication.sendbroadcast(BroadcastType.B_GetIDCardPS_REQ,BroadcastType.I_GetIDCardPS, msg1);
	}

	/**
	 * Takes the device ID from the first record found for this zone; with no record correctDevID
	 * keeps its initial value, and the first state query is sent either way.
	 */
	private void init() {
		correctzoneInfoes = GxsUtil.getOnesmarthomedevInfoes(mContext, CorrectZID);
		
		if (correctzoneInfoes != null) {
			if (correctzoneInfoes.size() > 0) {
				correctDevID = correctzoneInfoes.get(0).getDevID();
			}
		}
		getnewLockinfo("", "", initrefreshTAG, 0, 0, 0, 0,BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
	}

	private DatabaseContext SDcard_dbContext; // 数据库用的
	private ArrayList<SmartHomeDevInfo> hardwareinfos; // 数据库用的
	private boolean noOnlineflag = false;// 是否是不在线
	

	/**
	 * Redraws the screen from the first stored record for CorrectZID by testing single bits of its
	 * Sample0 with checklockBYTEstate; when onlineopeningflag is set it also judges the pending
	 * open or close. When no record is found, nothing changes.
	 */
	private void setData() {
		// The database context is built on the first call and reused by every later reply.
		if (SDcard_dbContext == null) {
			SDcard_dbContext = new DatabaseContext(mContext);
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(SDcard_dbContext);
			SDcard_dbContext.Set_dbOpenHelper(dbOpenHelper);
		}

		hardwareinfos = SDcard_dbContext.findSmartHomeDev_Info(CorrectZID,GetuiApplication.UserName, "push.server.example");
		if (hardwareinfos != null) {
			if (hardwareinfos.size() > 0) {

				ToastUtil.gxsLog("9999", "读取锁状态，读取数据库中的数据");
				
				tv_mlockname.setText(hardwareinfos.get(0).getZoneName());

				// 首先，判断是不是在线的锁
				if (GxsUtil.checklockBYTEstate(31, hardwareinfos.get(0).getSample0())) {
					// 是不在线的
					noOnlineflag = true;
					// Bit 31 set: the lock shows offline with an unknown state and the last-open
					// row hidden; the fault and lock bits are not read and no pending result is
					// judged in this branch.
					RL_EERORSTATE.setVisibility(View.VISIBLE);
					mlock_showinfo2.setText(mContext.getResources().getString(R.string.mlockinfo5));
					mlock_showinfo3.setText(mContext.getResources().getString(R.string.mlockinfo3));
					mlock_showinfo.setText(mContext.getResources().getString(R.string.unknow));
					RL_lastopentime.setVisibility(View.GONE);
				} else {

					noOnlineflag = false;
					// Online: the fault row appears only when bit 30 is set, and is hidden
					// otherwise.
					RL_EERORSTATE.setVisibility(View.GONE);
					// 不是不在线的，再判断第30位的故障状态
					if (GxsUtil.checklockBYTEstate(30, hardwareinfos.get(0).getSample0())) {
						RL_EERORSTATE.setVisibility(View.VISIBLE);
						mlock_showinfo2.setText(mContext.getResources().getString(R.string.mlockinfo6));
						mlock_showinfo3.setText(mContext.getResources().getString(R.string.mlockinfo4));
					} else {
						RL_EERORSTATE.setVisibility(View.GONE);
					}

					// 判断当前是否是开锁\关锁状态
					if (GxsUtil.checklockBYTEstate(29, hardwareinfos.get(0).getSample0())) {
						// Bit 28 set always shows the open picture and text; with bit 28 clear the
						// closed picture is shown, and bit 29 picks between the closed text and
						// unknown.
						if (GxsUtil.checklockBYTEstate(28, hardwareinfos.get(0).getSample0())) {
							img_mlock_state.setBackgroundResource(R.drawable.ci_li_open_w);
							mlock_showinfo.setText(R.string.mlockinfo7);
						} else {
							img_mlock_state.setBackgroundResource(R.drawable.ci_li_close_w);
							mlock_showinfo.setText(R.string.mlockinfo8);
						}
					} else {
						if (GxsUtil.checklockBYTEstate(28, hardwareinfos.get(0).getSample0())) {
							img_mlock_state.setBackgroundResource(R.drawable.ci_li_open_w);
							mlock_showinfo.setText(R.string.mlockinfo7);
						} else {
							// 显示关闭图片，状态未知
							img_mlock_state.setBackgroundResource(R.drawable.ci_li_close_w);
							mlock_showinfo.setText(R.string.unknow);
						}
					}

					// 根据收到的字段进行判断

					if (onlineopeningflag) {
						// Runs only after a reply to an onlineopenTAG query; whichopenflag decides
						// which bit-28 value counts as success, and 0, as after a timeout, leads
						// to no judgement.
						switch (whichopenflag) {
						// Open check. Success needs both bit 29 and bit 28 set; otherwise bit 15
						// decides whether bits 14 and 13 can be read yet.
						case 1:
							// 在发送了开锁指令之后，进行开锁结果的判断
							ToastUtil.gxsLog("666", "进行开关锁状态的判断");
							ToastUtil.gxsLog("666","getSample0=" + hardwareinfos.get(0).getSample0());
							// 1.判断当前是否是开锁\关锁状态
							if (GxsUtil.checklockBYTEstate(29, hardwareinfos.get(0).getSample0())) {
								// With bit 29 set, the current Sample0 is first sent back as St0
								// through setflagtozero (a state query tagged initrefreshTAG), and
								// only then is the outcome judged.
								setflagtozero(hardwareinfos.get(0).getSample0());
								ToastUtil.gxsLog("666","开锁位状态有效，将所有置位！！！");
								if (GxsUtil.checklockBYTEstate(28,hardwareinfos.get(0).getSample0())) {
									ToastUtil.gxsLog("666", "28位=1 开启");
									ToastUtil.gxsLog("666","开锁密码正确，成功开锁");
									// Bit 28 set counts as a successful open; the dialog itself is
									// shown when getdataHandler handles message 1.
									getdataHandler.sendEmptyMessage(1);
									GxsUtil.getLockrecordinfo(mContext,correctDevID, GetuiApplication.UserName,GlobalArea.topDomain);// 开锁后，查询一次是否需要更新下载
								} else {
									// Worked cases with bit 15 set: 14=1 and 13=1 posts 7, 14=1
									// and 13=0 posts 6, 14=0 and 13=1 posts 0; with both clear
									// nothing is posted here. With bit 15 clear, one delayed
									// re-query is queued after any earlier one is removed.
									if (GxsUtil.checklockBYTEstate(15,hardwareinfos.get(0).getSample0())) {
										// 状态位有效
										if (GxsUtil.checklockBYTEstate(14,hardwareinfos.get(0).getSample0())
												&& GxsUtil.checklockBYTEstate(13,hardwareinfos.get(0).getSample0())) {
											// 1.都为1，是电路故障
											getdataHandler.sendEmptyMessage(7);
										} else if (GxsUtil.checklockBYTEstate(14,hardwareinfos.get(0).getSample0())
												&& !GxsUtil.checklockBYTEstate(13,hardwareinfos.get(0).getSample0())) {
											// 2.14位为1，都没有按过#，是没关紧的提示
											getdataHandler.sendEmptyMessage(6);
										} else if (!GxsUtil.checklockBYTEstate(14,hardwareinfos.get(0).getSample0())
												&& GxsUtil.checklockBYTEstate(13,hardwareinfos.get(0).getSample0())) {
											// 3.按#都有（认为按过#，密码都是错误了）---确切才能够认为是密码错误

											ToastUtil.gxsLog("666","开锁密码是错误的，已经按过#，说明是密码错误");
											getdataHandler.sendEmptyMessage(0);
										}
									} else {
										// 状态位无效
										getdataHandler.removeMessages(5);
										ToastUtil.gxsLog("666","开锁状态位无效，继续发送锁状态查询");
										getdataHandler.sendEmptyMessageDelayed(5, 1000);// 稍微等待1秒再去查询，否则会应为时间很近，速度太快导致查询的数据和上次的一模一样
									}
								}
							} else {
								// Bit 29 clear: no success is recognised, but the failure bits 15,
								// 14 and 13 are read exactly as above.
								if (GxsUtil.checklockBYTEstate(15,hardwareinfos.get(0).getSample0())) {
									// 状态位有效
									if (GxsUtil.checklockBYTEstate(14,hardwareinfos.get(0).getSample0())
											&& GxsUtil.checklockBYTEstate(13,hardwareinfos.get(0).getSample0())) {
										// 1.都为1，是电路故障
										getdataHandler.sendEmptyMessage(7);
									} else if (GxsUtil.checklockBYTEstate(14,hardwareinfos.get(0).getSample0())
											&& !GxsUtil.checklockBYTEstate(13,hardwareinfos.get(0).getSample0())) {
										// 2.14位为1，都没有按过#，是没关紧的提示
										getdataHandler.sendEmptyMessage(6);
									} else if (!GxsUtil.checklockBYTEstate(14,hardwareinfos.get(0).getSample0())
											&& GxsUtil.checklockBYTEstate(13,hardwareinfos.get(0).getSample0())) {
										// 3.按#都有（认为按过#，密码都是错误了）---确切才能够认为是密码错误

										ToastUtil.gxsLog("666","开锁密码是错误的，已经按过#，说明是密码错误");
										getdataHandler.sendEmptyMessage(0);
									}
								} else {
									// 状态位无效
									getdataHandler.removeMessages(5);
									ToastUtil.gxsLog("666","开锁状态位无效，继续发送锁状态查询");
									getdataHandler.sendEmptyMessageDelayed(5,1000);// 稍微等待1秒再去查询，否则会应为时间很近，速度太快导致查询的数据和上次的一模一样
								}
							}
							break;
						// Close mirrors open with the success test turned around: bit 28 clear
						// counts as closed, and bits 18, 17 and 16 take the roles that 15, 14 and
						// 13 play for open.
						case 2:
							ToastUtil.gxsLog("666", "进行关锁状态的判断");
							ToastUtil.gxsLog("666","getSample0=" + hardwareinfos.get(0).getSample0());

							// 1.判断当前是否是开锁\关锁状态
							if (GxsUtil.checklockBYTEstate(29, hardwareinfos.get(0).getSample0())) {
								setflagtozero(hardwareinfos.get(0).getSample0());
								ToastUtil.gxsLog("666","开锁位状态有效，将所有置位！！！");
								if (!GxsUtil.checklockBYTEstate(28,hardwareinfos.get(0).getSample0())) {
									ToastUtil.gxsLog("666", "28位=0 关闭");
									ToastUtil.gxsLog("666","关锁密码正确，成功关锁");
									getdataHandler.sendEmptyMessage(2);
									GxsUtil.getLockrecordinfo(mContext,correctDevID, GetuiApplication.UserName,GlobalArea.topDomain);// 关锁后，查询一次是否需要更新下载
								} else {
									if (GxsUtil.checklockBYTEstate(18,hardwareinfos.get(0).getSample0())) {
										// 状态位有效
										if (GxsUtil.checklockBYTEstate(17,hardwareinfos.get(0).getSample0())
												&& GxsUtil.checklockBYTEstate(16,hardwareinfos.get(0).getSample0())) {
											// 1.都为1，是电路故障
											getdataHandler.sendEmptyMessage(7);
										} else if (GxsUtil.checklockBYTEstate(17,hardwareinfos.get(0).getSample0())
												&& !GxsUtil.checklockBYTEstate(16,hardwareinfos.get(0).getSample0())) {
											// 2.17位为1，都没有按过#，是没关紧的提示
											getdataHandler.sendEmptyMessage(6);
										} else if (!GxsUtil.checklockBYTEstate(17,hardwareinfos.get(0).getSample0())
												&& GxsUtil.checklockBYTEstate(16,hardwareinfos.get(0).getSample0())) {
											// 3.按#都有（认为按过#，密码都是错误了）---确切才能够认为是密码错误

											ToastUtil.gxsLog("666","开锁密码是错误的，已经按过#，说明是密码错误");
											getdataHandler.sendEmptyMessage(0);
										}
									} else {
										// 状态位无效
										getdataHandler.removeMessages(5);
										ToastUtil.gxsLog("666","开锁状态位无效，继续发送锁状态查询");
										getdataHandler.sendEmptyMessageDelayed(5,1000);// 稍微等待1秒再去查询，否则会应为时间很近，速度太快导致查询的数据和上次的一模一样
									}
								}
							} else {
								if (GxsUtil.checklockBYTEstate(18,hardwareinfos.get(0).getSample0())) {
									// 状态位有效
									if (GxsUtil.checklockBYTEstate(17,hardwareinfos.get(0).getSample0())
											&& GxsUtil.checklockBYTEstate(16,hardwareinfos.get(0).getSample0())) {
										// 1.都为1，是电路故障
										getdataHandler.sendEmptyMessage(7);
									} else if (GxsUtil.checklockBYTEstate(17,hardwareinfos.get(0).getSample0())
											&& !GxsUtil.checklockBYTEstate(16,hardwareinfos.get(0).getSample0())) {
										// 2.17位为1，都没有按过#，是没关紧的提示
										getdataHandler.sendEmptyMessage(6);
									} else if (!GxsUtil.checklockBYTEstate(17,hardwareinfos.get(0).getSample0())
											&& GxsUtil.checklockBYTEstate(16,hardwareinfos.get(0).getSample0())) {
										// 3.按#都有（认为按过#，密码都是错误了）---确切才能够认为是密码错误

										ToastUtil.gxsLog("666","开锁密码是错误的，已经按过#，说明是密码错误");
										getdataHandler.sendEmptyMessage(0);
									}
								} else {
									// 状态位无效
									getdataHandler.removeMessages(5);
									ToastUtil.gxsLog("666","开锁状态位无效，继续发送锁状态查询");
									getdataHandler.sendEmptyMessageDelayed(5,1000);// 稍微等待1秒再去查询，否则会应为时间很近，速度太快导致查询的数据和上次的一模一样
								}
							}
							break;

						default:
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * 以当前状态值作为St0发送一次锁状态查询，用于将状态位复位
	 * 
	 * @param Sample0 - 当前状态值
	 */
	private void setflagtozero(String Sample0) {
		long num =0;
		// A Sample0 that does not parse as a decimal long, null included, sends St0 as 0 instead
		// of throwing; "123" goes out as 123, "abc" as 0.
		try {
			num=Long.parseLong(Sample0);
		} catch (Exception e) {
		}
		getnewLockinfo("", "", initrefreshTAG,num, 0, 0, 0,BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
	}

	/**
	 * 组装锁控制/查询指令并发送广播
	 */
	private void getnewLockinfo(String action, String controlXml,String retcode, long St0, long St1, long St2, long St3,String broadcast_REQ, String Broadcastkey) {
		// Connection details such as mode, addresses, ports and credentials come from
		// GxsUtil.getDEVdata for correctDevID, so init must have set it first.
		AllParam gxsinternet = GxsUtil.getDEVdata(mContext, correctDevID);
		
		SmartHomeControl mySmartHomeControl = new SmartHomeControl();
		mySmartHomeControl.setAction(action);
		mySmartHomeControl.setControlXml(controlXml);
		mySmartHomeControl.setDevID(correctDevID);
		mySmartHomeControl.setDevType(GxsUtil.getDEVtype(correctDevID));
		mySmartHomeControl.setLocalIp(gxsinternet.getLocalIp());
		mySmartHomeControl.setMode(gxsinternet.getMode());
		mySmartHomeControl.setMsgPort(gxsinternet.getMsgPort());
		mySmartHomeControl.setPassword(gxsinternet.getPassword());
		// retcode is one of the tag fields; myreceiver compares field 1 of a state reply with
		// onlineopenTAG, initrefreshTAG and btnrefreshTAG to decide what that reply means.
		mySmartHomeControl.setRetCode(retcode);
		mySmartHomeControl.setSamrtDetectorID(CorrectZID);
		// Instruct is the device ID followed by the request action; for example device "AB12" with
		// action "X_REQ" gives "AB12X_REQ".
		mySmartHomeControl.setInstruct(correctDevID + broadcast_REQ); 
		mySmartHomeControl.setSt0(St0);
		mySmartHomeControl.setSt1(St1);
		mySmartHomeControl.setSt2(St2);
		mySmartHomeControl.setSt3(St3);
		mySmartHomeControl.setTransIP(gxsinternet.getTransIP());
		mySmartHomeControl.setTransport(gxsinternet.getTransport());
		mySmartHomeControl.setUser(gxsinternet.getUser());
		
		// The control object goes to SmartHome before the broadcast is sent; the broadcast itself
		// carries an empty payload.
		SmartHome.setSmartHomeControlList(mySmartHomeControl);
		ToastUtil.gxsLog("mmmmm", " main lockmain 563");
		ToastUtil.gxsLog("9999", "retcode=" + retcode);
		ToastUtil.gxsLog("9999", "Instruct=" + correctDevID + broadcast_REQ);
		
		GetuiApplication.sendbroadcast(broadcast_REQ, Broadcastkey, "");
	}
 
	/**
	 * Open and close both put the current device, zone ID and zone name into GetuiApplication's
	 * static lockcorrect fields, then show a password dialog whose button label later tells
	 * onSurePay which command to send.
	 */
	@OnClick({ R.id.btn_back, R.id.btn_close, R.id.btn_open, R.id.btn_more, R.id.RL_lock_record1, R.id.RL_lock_record2,R.id.RL_lock_record3, R.id.RL_lock_record4 })
	public void onClick(View v) {
		if (v == btn_back) {
			this.finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		} else if (v == btn_more) {
			Intent mIntent = new Intent(this, MLock_SubActivity.class);
			mIntent.putExtra("ZID", CorrectZID);
			mIntent.putExtra("ZoneName", CorrectZoneName);
			mIntent.putExtra("DevID", correctDevID);// 加入当前的devID
			startActivity(mIntent);
		} else if (v == btn_open) {
			// 密码开锁
			GetuiApplication.lockcorrect_DEVID = correctDevID;
			GetuiApplication.lockcorrect_ZID = CorrectZID;
			GetuiApplication.lockcorrect_ZoneName = CorrectZoneName;
			// A dialog that is not showing (put away with back or a tap outside) is built anew, so
			// its button label is always open here and close below.
			if (mDialogWidget == null || !mDialogWidget.isShowing()) {
				// The label passed here, onlineopen or onlineclose, is what onSurePay compares to
				// choose between the open and close commands.
				mDialogWidget = new DialogWidget(this, getDecorViewDialog(mContext.getResources().getString(R.string.onlineopen)));
			}
			if (!mDialogWidget.isShowing()) {
				GetuiApplication.lockcorrect_DEVID = correctDevID;
				GetuiApplication.lockcorrect_ZID = CorrectZID;
				GetuiApplication.lockcorrect_ZoneName = CorrectZoneName;
				mDialogWidget.show();
			}
		} else if (v == btn_close) {
			// 密码关锁
			GetuiApplication.lockcorrect_DEVID = correctDevID;
			GetuiApplication.lockcorrect_ZID = CorrectZID;
			GetuiApplication.lockcorrect_ZoneName = CorrectZoneName;
			if (mDialogWidget == null || !mDialogWidget.isShowing()) {
				mDialogWidget = new DialogWidget(this,getDecorViewDialog(mContext.getResources().getString(R.string.onlineclose)));
			}
			if (!mDialogWidget.isShowing()) {
				GetuiApplication.lockcorrect_DEVID = correctDevID;
				GetuiApplication.lockcorrect_ZID = CorrectZID;
				GetuiApplication.lockcorrect_ZoneName = CorrectZoneName;
				mDialogWidget.show();
			}
		}
		
		// Record rows 1, 3 and 4 open MLock_Record_Sub with which set to "1", "2" and "3"; row 2
		// opens MLock_Record_main. Each first sets the shared lockcorrect fields.
		if(v==RL_lock_record1){
			GetuiApplication.lockcorrect_DEVID = correctDevID;
			GetuiApplication.lockcorrect_ZID = CorrectZID;
			GetuiApplication.lockcorrect_ZoneName = CorrectZoneName;
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, MLock_Record_Sub.class);
			mIntent.putExtra("which", "1");
			startActivity(mIntent);
		}else if(v==RL_lock_record2){
			GetuiApplication.lockcorrect_DEVID = correctDevID;
			GetuiApplication.lockcorrect_ZID = CorrectZID;
			GetuiApplication.lockcorrect_ZoneName = CorrectZoneName;
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, MLock_Record_main.class);
			startActivity(mIntent);
		}else if(v==RL_lock_record3){
			GetuiApplication.lockcorrect_DEVID = correctDevID;
			GetuiApplication.lockcorrect_ZID = CorrectZID;
			GetuiApplication.lockcorrect_ZoneName = CorrectZoneName;
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, MLock_Record_Sub.class);
			mIntent.putExtra("which", "2");
			startActivity(mIntent);
		}else if(v==RL_lock_record4){
			GetuiApplication.lockcorrect_DEVID = correctDevID;
			GetuiApplication.lockcorrect_ZID = CorrectZID;
			GetuiApplication.lockcorrect_ZoneName = CorrectZoneName;
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, MLock_Record_Sub.class);
			mIntent.putExtra("which", "3");
			startActivity(mIntent);
		}
		
	}

	// 通过devID来判断内网情况
	private AllParam gxsinternet = new AllParam();

	/**
	 * Fills gxsinternet for one device by its online flag: 0 or 1 uses the first stored LAN entry
	 * with mode 1, port 0 and its P2P address; 2 or 3 sets mode 0, then the LAN IP and port if the
	 * device is found. Any other flag, or an empty 0/1 lookup, leaves it unchanged. Credentials
	 * come from the dev_login_ preferences in both cases.
	 */
	private void getdata(String currentdevID) {
		int correctonlineflag = GxsUtil.deceiveOnlineFlag(currentdevID);
		if (correctonlineflag == 1 || correctonlineflag == 0) {
			// 联网或无线
			ArrayList<InternetSetInfo> myOnelanBUF = GetuiApplication.DatabaseService_findOneLanDeviceListInfo(currentdevID);
			if (myOnelanBUF != null) {
				if (myOnelanBUF.size() > 0) {
					gxsinternet.setDevID(currentdevID);
					gxsinternet.setLocalIp(myOnelanBUF.get(0).getLocalIP());
					gxsinternet.setMode(1);
					gxsinternet.setMsgPort(0);
					gxsinternet.setPassword(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password"));
					gxsinternet.setTransIP(myOnelanBUF.get(0).getP2pIp());
					gxsinternet.setTransport(myOnelanBUF.get(0).getP2pPort());
					gxsinternet.setUser(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username"));
				}
			}

		} else if (correctonlineflag == 2 || correctonlineflag == 3) {
			// 局网
			gxsinternet.setMode(0);
			DevListInfo singleDevListInfo = new DevListInfo();
			singleDevListInfo = GxsUtil.get_OneLanDevinfo(currentdevID);
			if (singleDevListInfo != null) {
				gxsinternet.setMsgPort(singleDevListInfo.getPort());
				gxsinternet.setLocalIp(singleDevListInfo.getIp());
				gxsinternet.setDevID(singleDevListInfo.getDevID());
				gxsinternet.setUser(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username"));
				gxsinternet.setPassword(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password"));
			} else {
				ToastUtil.gxsLog(TAG,"没有找到这个内网设备的信息");
			}
		}

	}

	/**
	 * Set by save_delete_change and read by handler message 0, which then treats the result as a
	 * finished delete instead of a rename save.
	 */
	private boolean isindeleteflag = false;// 标记当前是否在删除防区
	private ArrayList<SmartHomeDevInfo> correctzoneInfoes = new ArrayList<SmartHomeDevInfo>();// 当前防区的数据
	/**
	 * Filled by init and used by every request, the record lookups and the sub-screens.
	 */
	private String correctDevID = "";
	private ArrayList<SmartHomeDevInfo> mzonesinfoes = new ArrayList<SmartHomeDevInfo>();// 某一个设备内的所有防区
	/**
	 * Set back to null once a password is submitted or cancelled, so the next tap on open or close
	 * builds a new dialog.
	 */
	private DialogWidget mDialogWidget; // 开锁/关锁的密码输入框

	private ArrayList<SmartHomeDevInfo> mzonesinfoesBUF = new ArrayList<SmartHomeDevInfo>();// 某一个设备内的所有防区

	private ArrayList<InternetSetInfo> devList;
	ArrayList<SmartHomeDevInfo> OneHWlist = new ArrayList<SmartHomeDevInfo>();
	ArrayList<SmartHomeDevInfo> OneHWlistBUF = new ArrayList<SmartHomeDevInfo>();

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			myDialog.dismiss();
		}
	};

	// 在线情况下操作防区需要上传
	private boolean deleteflag = false;

	/**
	 * Uploads the zone list of whichdeleteDevID as XML and waits: handler message 0 completes it,
	 * and message 6, posted 30 s later, reports a timeout. PUC_ID moves twice per call; from 5 it
	 * becomes 6 on entry, the XML carries "6", and it ends at 7.
	 */
	private void save_delete_change(ArrayList<SmartHomeDevInfo> mzonesinfoesBUF2, String ControlKeytag) {
		GetuiApplication.PUC_ID=GetuiApplication.PUC_ID+1;
		// 在线上传数据
		if (mzonesinfoesBUF2 != null && mzonesinfoesBUF2.size() != 0) {
			// With an empty or null list, getdata is skipped and gxsinternet keeps whatever it
			// held before.
			getdata(whichdeleteDevID);
		}

		GxsXMLinfo myGxsXMLinfo = new GxsXMLinfo();
		try {
			myGxsXMLinfo = GxsAppUtil.GET_One_Dev_xml_Info(whichdeleteDevID);
		} catch (Exception e) {
		}
		// If GET_One_Dev_xml_Info throws, the default object stays in place, so only a null return
		// reaches the error toast.
		if (myGxsXMLinfo == null) {
			ToastUtil.toast(mContext, "error at HW");
		} else {
			String xmlBufString = MakeXML.getZONES_VALUE_Xml2(mContext,whichdeleteDevID, (GetuiApplication.PUC_ID++) + "",mzonesinfoesBUF2, 0, 0);
			gxsinternet.setXml(xmlBufString);

			ToastUtil.gxsLog("allhw", xmlBufString);
			MakeXML.sendGXSBordcast2(xmlBufString, ControlKeytag, gxsinternet);// 局网广播处理
			deleteflag = false;

			isindeleteflag = true;

			myDialog = MyProgressDialog.show(mContext, mContext.getResources().getString(R.string.deleteloading), false, true);
			handler.removeMessages(6);
			// Only one delete timeout is pending at a time, since any earlier message 6 is removed
			// first.
			handler.sendEmptyMessageDelayed(6, 30000);
		}

	}

	
	/**
	 * 将listinfo中的数据逐项拷贝到zonesinfoesBUF中
	 */
	private ArrayList<SmartHomeDevInfo> copyListBUF(ArrayList<SmartHomeDevInfo> listinfo,ArrayList<SmartHomeDevInfo> zonesinfoesBUF) {
		zonesinfoesBUF.removeAll(zonesinfoesBUF);
		for (int i = 0; i < listinfo.size(); i++) {
			SmartHomeDevInfo mSmartHomeDevInfo = new SmartHomeDevInfo();
			mSmartHomeDevInfo.setDevID(listinfo.get(i).getDevID());
			mSmartHomeDevInfo.setLastID(listinfo.get(i).getLastID());
			mSmartHomeDevInfo.setPassword(listinfo.get(i).getPassword());
			mSmartHomeDevInfo.setSample0(listinfo.get(i).getSample0());
			mSmartHomeDevInfo.setSample1(listinfo.get(i).getSample1());
			mSmartHomeDevInfo.setSample2(listinfo.get(i).getSample2());
			mSmartHomeDevInfo.setSample3(listinfo.get(i).getSample3());
			mSmartHomeDevInfo.setSampleTime(listinfo.get(i).getSampleTime());
			mSmartHomeDevInfo.setServiceaddress(listinfo.get(i).getServiceaddress());
			mSmartHomeDevInfo.setSmartID(listinfo.get(i).getSmartID());
			mSmartHomeDevInfo.setUsername(listinfo.get(i).getUsername());
			mSmartHomeDevInfo.setZoneAction(listinfo.get(i).getZoneAction());
			mSmartHomeDevInfo.setZoneAlarmType(listinfo.get(i).getZoneAlarmType());
			mSmartHomeDevInfo.setZoneCanDelete(listinfo.get(i).getZoneCanDelete());
			mSmartHomeDevInfo.setZoneDelayTime(listinfo.get(i).getZoneDelayTime());
			mSmartHomeDevInfo.setZoneID(listinfo.get(i).getZoneID());
			mSmartHomeDevInfo.setZoneName(listinfo.get(i).getZoneName());
			mSmartHomeDevInfo.setZoneOpenState(listinfo.get(i).getZoneOpenState());
			mSmartHomeDevInfo.setZoneType(listinfo.get(i).getZoneType());

			zonesinfoesBUF.add(mSmartHomeDevInfo);
		}
		return zonesinfoesBUF;
	}
	
	/**
	 * Every message first closes the progress dialog, so any result, timeout or toast also ends
	 * the spinner.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (myDialog != null) {
				if (myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
				}
			}
			if (msg.what == 0) {
				// Without a pending delete, message 0 is a rename save: the zone list and its
				// count are stored, the smart-home list reloads through SmarthomeFragmentBUF, and
				// an RF-learn refresh is broadcast.
				if (!isindeleteflag) {

					// 刷新到mirror中
					GxsUtil.SaveZonesinfoes(mContext, mzonesinfoesBUF,correctDevID);
					PreferenceUtil.write(mContext, "dev_id_" + correctDevID,"ZONEZONES_SIZE", mzonesinfoesBUF.size());// 防区的数量

					tv_mlockname.setText(CorrectZoneName);

					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.Save_successful));

					try {
						if (GetuiApplication.SmarthomeFragmentBUF != null) {
							// If SmarthomeFragmentBUF is not an AddHardwareReflashListener, the
							// cast fails and the exception is thrown again with a message naming
							// this activity.
							addHardwareReflashListener = (Add_HardWare_Setname.AddHardwareReflashListener) GetuiApplication.SmarthomeFragmentBUF;
							addHardwareReflashListener.onReflashBack(null, 0);
						}
					} catch (ClassCastException e) {
						throw new ClassCastException(MLockMainActivity.this.toString() + " must implement AddHardwareReflashListener");
					}
					// 电器改名刷新
					GetuiApplication.sendbroadcast(
							BroadcastType.B_GET_RF_Learn_SET_REQ,
							BroadcastType.I_Get_RF_Learn_SET, "refresh");

				} else {
					// Delete path: remove the 30 s timeout, store the remaining list (an empty one
					// records count 0 under whichdeleteDevID), clear this zone's open-lock
					// reminder preferences, force a config refresh, reload the list and close the
					// screen. Message 20 matches no branch, so it only closes the dialog.
					deleteflag = true;// 修改成功之后才进行本地更新

					handler.removeMessages(6);
					handler.sendEmptyMessage(20);
					isindeleteflag = false;

					// 刷新到mirror中
					GxsUtil.SaveZonesinfoes(mContext, OneHWlistBUF);
					if (OneHWlistBUF.size() != 0) {
						PreferenceUtil.write(mContext, "dev_id_" + OneHWlistBUF.get(0).getDevID(), "ZONEZONES_SIZE", OneHWlistBUF.size());
					} else {
						PreferenceUtil.write(mContext, "dev_id_" + whichdeleteDevID, "ZONEZONES_SIZE", 0);
					}
					PreferenceUtil.write(mContext, "dev_login_", "openlockremindflag" + whichdeleteDevID + CorrectZID, "false");
					PreferenceUtil.write(mContext, "dev_login_", "openlock" + whichdeleteDevID + CorrectZID, "");
					MakeXML.sendGXSREFRESHBordcast();
					ToastUtil.gxsLog("qqq", "强制刷新一次配置文件");
					try {
						if (GetuiApplication.SmarthomeFragmentBUF != null) {
							addHardwareReflashListener = (Add_HardWare_Setname.AddHardwareReflashListener) GetuiApplication.SmarthomeFragmentBUF;
							addHardwareReflashListener.onReflashBack(null, GetuiApplication.whichsmarthomePage);
						}
					} catch (ClassCastException e) {
						throw new ClassCastException(MLockMainActivity.this.toString() + " must implement AddHardwareReflashListener");
					}
					finish();

				}
			} else if (msg.what == 1) {

				tv_mlockname.setText(nameBUF);
				CorrectZoneName = nameBUF;

				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.rflearninfo8));
			} else if (msg.what == 2) {
				// 开锁\关锁发送指令超时提醒
				if (whichopenflag == 1) {
					// 开锁
					getdataHandler.sendEmptyMessage(8);
				} else {
					// 关锁
					getdataHandler.sendEmptyMessage(3);
				}

				// At this point the alert, 8 for open and 3 for anything else, is only queued on
				// getdataHandler; whichopenflag is zeroed before that alert runs, so a later state
				// reply leads to no judgement.
				whichopenflag = 0;

			} else if (msg.what == 3) {
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.openclockinfo7));
			} else if (msg.what == 4) {
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.openclockinfo8));
			} else if (msg.what == 5) {
			} else if (msg.what == 6) {
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.openclockinfo9));
			}else if(msg.what==10){
				// Posted 300 ms after every lock-record reply to set default pushes for the cards
				// seen in the records.
				openallcardPush(); 
			}else if(msg.what==9){
 				// Sends an explicit QUARY option tagged checkTAG through the same state-query path
 				// as the refreshes.
 				getnewLockinfo("LK_01A_OPT", "<OPT VAL=\"QUARY\" />", checkTAG,0, 0, 0, 0,BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
			}else if(msg.what==50){
				// Any earlier alert from this branch is dismissed first, so only one stays on
				// screen.
				if(requestonlineAlertDialog!=null){
					requestonlineAlertDialog.dismiss();
				}
				requestonlineAlertDialog = new AlertDialog(mContext).builder();
				
				requestonlineAlertDialog.setTitleSize(2, 20)
						.setTitel_Margin(20, 10, 20, 15)
						.setTitle(mContext.getResources().getString(R.string.openclockinfo5))
						.setMsg(mContext.getResources().getString(R.string.openclockinfo10))
						.setCancelable(false)
						.setNegativeButton(getResources().getString(R.string.sure),new View.OnClickListener() {
									@Override
									public void onClick(View v) {
									}
								}).show();
			}
		}
	};
	
	private AlertDialog requestonlineAlertDialog;
	private AlertDialog mmAlertDialog;
	/**
	 * Holds the zone name from the opening intent; handler message 1 writes it back into
	 * CorrectZoneName and the title.
	 */
	private String nameBUF = "";

	/**
	 * Builds the password entry view for the zone; btnname is both the confirm button's label and
	 * the switch between open and close in onSurePay.
	 */
	private View getDecorViewDialog(String btnname) {
		PayPasswordView mPasswordView = new PayPasswordView(CorrectZoneName, btnname, mContext, new PayPasswordView.OnPayListener() {
			private boolean onlyonceflag = false;// 密码输入好之后，防止多次点击

			@Override
			public void onSurePay(String psw) {
				// 只处理第一次确认
				if (!onlyonceflag) {
					onlyonceflag = true;
					outflag = false;
					
					try {
						// Before the command, a state query is sent with this fixed value as St0,
						// through the same call setData uses after it reads a result.
						setflagtozero("1073733632");
						
						String loadingstring = "";
						if (btnname.equals(mContext.getResources().getString(R.string.onlineopen))) {

							ToastUtil.gxsLog("666", "发送远程开锁广播");
							whichopenflag = 1;
							// The typed password goes into the KEY attribute; for psw "1234" the
							// open XML is <OPT VAL="OPEN"  KEY="1234" /> and the reply comes back
							// as a control response.
							getnewLockinfo("LK_01A_OPT",
									"<OPT VAL=\"OPEN\"  KEY=\"" + psw + "\" />",
									"KEY_OPEN",0, 0, 0, 0,
									BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);

							loadingstring = mContext.getResources().getString(
									R.string.mlockinfo11);

						} else {
							// 关锁
							whichopenflag = 2;
							ToastUtil.gxsLog("666", "发送远程关锁广播");
							getnewLockinfo("LK_01A_OPT",
									"<OPT VAL=\"CLOSE\"  KEY=\"" + psw + "\" />",
									"KEY_CLOSE",0, 0, 0, 0,
									BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);

							loadingstring = mContext.getResources().getString(
									R.string.mlockinfo12);
						}

						myDialog = MyProgressDialog.show(mContext, loadingstring, false, false);

						// 等待15s后超时提醒
						handler.removeMessages(2);
						// Both branches wait 15000 ms; message 2 then raises the timeout alert,
						// unless an outcome handled in getdataHandler removes it first.
						int time = 15000;
						if (whichopenflag == 1) {
							time = 15000;
						}  
						handler.sendEmptyMessageDelayed(2, time);
						
						
						// Clearing the reference lets the next tap on open or close build a new
						// dialog with the right label.
						mDialogWidget.dismiss();
						mDialogWidget = null;
					} catch (Exception e) {
					}
				}
			}

			@Override
			public void onCancelPay() {
				// Cancelling drops the dialog in the same way, so the next tap starts over.
				mDialogWidget.dismiss();
				mDialogWidget = null;
			}
		}, isFlyme(), 2);
		return mPasswordView.getView();
	}
 	
	/**
	 * Returns true only when Build declares a public hasSmartBar method; getMethod throws
	 * NoSuchMethodException otherwise, which is caught and gives false. The result goes to
	 * PayPasswordView.
	 */
	public static boolean isFlyme() {
		try {  
            final Method method = Build.class.getMethod("hasSmartBar");
            return method != null;  
        } catch (final Exception e) {  
            return false;
        }
	}
	
	/**
	 * Replies come in as one string read with GxsUtil.getSubString: for state replies field 1 is
	 * the request tag, field 2 is YES on success, field 3 the error code and field 4 the zone ID;
	 * control replies put their error code in field 2.
	 */
	private BroadcastReceiver myreceiver = new BroadcastReceiver() {
		public void onReceive(Context callbackcontext,
				Intent callbackintent) {
			if (callbackintent
					.getAction()
					.equals(BroadcastType.B_GetSmartDeviceState_RESP)) {
				String author = callbackintent
						.getStringExtra(BroadcastType.I_GetSmartDeviceState);
				ToastUtil.gxsLog("9999", "收到查询锁状态的反馈广播author=" + author);

				if (GxsUtil.getSubString(author, 2).equals("YES")) {
					ToastUtil.gxsLog("666", "收到查询锁状态的反馈正确");

					// The tag picks the follow-up: onlineopenTAG arms the result check in the
					// setData call further down, initrefreshTAG schedules the next refresh, and
					// btnrefreshTAG shows a toast and closes the spinner.
					if (GxsUtil.getSubString(author, 1).equals(
							onlineopenTAG)) {
						// 收到onlineopenflag的查询状态的广播
						onlineopeningflag = true;
						ToastUtil.gxsLog("666", "发现是开关锁的查询状态");
						ToastUtil.gxsLog("666", "将onlineopenflag=true");
					} else if (GxsUtil.getSubString(author, 1).equals(initrefreshTAG)) {
						ToastUtil.gxsLog("666", "发现是刷新锁的查询状态");
						// Keeps a single pending refresh: the previous one is removed before the
						// next is posted ten seconds ahead.
						refreshhandler.removeMessages(0);
						refreshhandler.sendEmptyMessageDelayed(0, 10000);
					} else if (GxsUtil.getSubString(author, 1).equals(btnrefreshTAG)) {
						btnrefreshflag = true;
						// Removes handler's pending message 3 toast, because the refresh reply has
						// arrived.
						handler.removeMessages(3);
						ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo16));

						// 取消本地显示的刷新圈
						if (myDialog != null) {
							if (myDialog.isShowing()) {
								myDialog.dismiss();
								myDialog = null;
							}
						}
					}
					
					String currentZID = GxsUtil.getSubString(author, 4);
					if (GlobalArea.getSmartDeviceState() != null) {
						ToastUtil.gxsLog("5555", "getSmartID="+ GlobalArea.getSmartDeviceState().getSmartID());
						ToastUtil.gxsLog("5555", "getSample0="+ GlobalArea.getSmartDeviceState().getSample0());
						ToastUtil.gxsLog("5555", "getSample1="+ GlobalArea.getSmartDeviceState().getSample1());
						ToastUtil.gxsLog("5555", "getSample2="+ GlobalArea.getSmartDeviceState().getSample2());
						ToastUtil.gxsLog("5555", "getSample3="+ GlobalArea.getSmartDeviceState().getSample3());
					} else {
						ToastUtil.gxsLog("5555", "getSmartDeviceState=null");
					}
					// The shared state is saved only when its SmartID equals the reply's zone ID,
					// so a reply for another zone is not stored; setData still runs and redraws
					// from what the database holds.
					if (GlobalArea.getSmartDeviceState() != null&& GlobalArea.getSmartDeviceState().getSmartID() != null&& currentZID.equals(GlobalArea.getSmartDeviceState().getSmartID())) {
						ToastUtil.gxsLog("5555", "getSmartDeviceState数据进行保存");
						GetuiApplication.DatabaseContext_saveSmartHomeDev_Info(GlobalArea.getSmartDeviceState());
					}

					// 将数据进行赋值并呈现到界面上
					setData();

				} else {
					// Failure: the spinner closes, then -1 removes the pending timeout and shows
					// an alert when no open or close is pending, -600 shows a fixed toast, and any
					// other code shows GetuiApplication's text for it when that text is not empty.
					String errorcode = GxsUtil.getSubString(author, 3);// 错误代码

					if (myDialog != null) {
						if (myDialog.isShowing()) {
							myDialog.dismiss();
							myDialog = null;
						}
					}

					ToastUtil.gxsLog("666", errorcode + "");
					try {
						if (errorcode.equals("-1")) {
							outflag = true;
							handler.removeMessages(2);
							if (whichopenflag == 0) {
								if (mmAlertDialog != null) {
									mmAlertDialog.dismiss();
								}
								mmAlertDialog = new AlertDialog(mContext);

								mmAlertDialog
										.builder()
										.setTitleSize(2, 20)
										.setTitel_Margin(20, 10, 20,15)
										.setTitle(mContext.getResources().getString(R.string.remindinfo54))
										.setMsg(mContext.getResources().getString(R.string.remindinfo55))
										.setCancelable(false)
										.setNegativeButton(getResources().getString(R.string.sure),new View.OnClickListener() {
													@Override
													public void onClick(View v) {
													}
												}).show();
							}
						} else if (errorcode.equals("-600")) {
							handler.removeMessages(2);
							ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo56));
						} else {
							handler.removeMessages(2);
							// 自己填充错误代码的问题
							if (GetuiApplication.errorCord(errorcode)!=null&&!GetuiApplication
											.errorCord(errorcode).equals("")) {
								ToastUtil.toast(mContext, GetuiApplication.errorCord(errorcode));
							}
						}
					} catch (Exception e) {
					}

				}

			} else if (callbackintent.getAction().equals(BroadcastType.B_CloseSwitchActivity_REQ)) {
				String author = callbackintent.getStringExtra(BroadcastType.I_CloseSwitchActivity);
				// "closerefresh" closes this screen; any other value is taken as the zone's new
				// name and shown as the title.
				if (author.equals("closerefresh")) {
					// 需要关闭本页面
					MLockMainActivity.this.finish();
				} else {
					CorrectZoneName = author;
					tv_mlockname.setText(CorrectZoneName);
				}
			} else if (callbackintent.getAction().equals(BroadcastType.B_GetLockRecord_RESP)) {
				String author = callbackintent.getStringExtra(BroadcastType.I_GetLockRecord);
				// Default-push setup runs 300 ms after every lock-record reply, whether or not
				// that reply was YES.
				handler.sendEmptyMessageDelayed(10, 300);
				if (author.equals("YES")) {
					try {

						// Shows the latest stored record time for this zone; an empty result hides
						// the row, and any exception leaves the row as it was.
						String lasttime = GxsUtil.getdownlockrecordONEZIDlasttime(correctDevID, CorrectZID, GetuiApplication.UserName, GlobalArea.topDomain);

						if (lasttime.equals("")) {
							tv_lock_recordinfo.setVisibility(View.GONE);
						} else {
							tv_lock_recordinfo.setVisibility(View.VISIBLE);
							tv_lock_record.setText(lasttime);
						}
					} catch (Exception e) {
					}
				} else {
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo57));
				}

			} else if (callbackintent.getAction().equals(BroadcastType.B_ControlDetector_RESP)) {
				String author = callbackintent.getStringExtra(BroadcastType.I_ControlDetector);
				ToastUtil.gxsLog("9999", "收到远程开关锁反馈广播author=" + author);

				// On YES the command was accepted, and a state query tagged onlineopenTAG starts
				// the result check; otherwise the error is shown and the spinner closed.
				if (GxsUtil.getSubString(author, 2).equals("YES")) {
					ToastUtil.gxsLog("666", "发送开/关锁指令成功，现在发送onlineopenTAG的查询锁状态的广播");
					ToastUtil.gxsLog("9999", "获取到远程开锁反馈广播后发送一次查询");
					getnewLockinfo("", "", onlineopenTAG,0, 0, 0, 0,BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
				} else {
					String errorcode = GxsUtil.getSubString(author, 2);// 错误代码
					
					ToastUtil.gxsLog("666", "发送开/关锁指令失败");
					try {
						if (errorcode.equals("-1")) {
							ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo55));
						} else {
							// 自己填充错误代码的问题
							if (GetuiApplication.errorCord(errorcode)!=null&&!GetuiApplication
									.errorCord(errorcode).equals("")) {
								ToastUtil.toast(mContext, GetuiApplication.errorCord(errorcode));
							}
						}
						
						if (myDialog != null) {
							if (myDialog.isShowing()) {
								myDialog.dismiss();
								myDialog = null;
							}
						}
					} catch (Exception e) {
					}
					ToastUtil.gxsLog("666", errorcode + "");
				}

			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
	}

	private boolean receiverRegistered = false;

	@Override
	public void onResume() {
		super.onResume();
		
		MobclickAgent.onResume(this);
		
		// The receiver is registered on the first resume only and removed in onDestroy.
		if (receiverRegistered) {
			return;
		}
		receiverRegistered = true;
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_GetSmartDeviceState_RESP);
		intentFilter.addAction(BroadcastType.B_CloseSwitchActivity_REQ);
		intentFilter.addAction(BroadcastType.B_ControlDetector_RESP);
		intentFilter.addAction(BroadcastType.B_GetLockRecord_RESP);
		// From API 33 (TIRAMISU) the receiver is registered as not exported; older versions limit
		// senders with DynamicReceiverPermission instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(myreceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(myreceiver, intentFilter, BroadcastType.DynamicReceiverPermission, null);
		}
	}

	/**
	 * Unregisters the receiver, drops every pending handler message
	 * (removeCallbacksAndMessages(null) already covers the single removes) and asks the
	 * first-level page to refresh; exceptions, such as unregistering a receiver that was never
	 * registered, are swallowed so super.onDestroy still runs.
	 */
	protected void onDestroy() {
		try {
			mContext.unregisterReceiver(myreceiver);
			handler.removeMessages(1);
			handler.removeMessages(2);
			handler.removeMessages(3);
			handler.removeMessages(6);
			handler.removeCallbacksAndMessages(null);

			// 修改本地一级界面
			GetuiApplication.sendbroadcast(
					BroadcastType.B_FRAGMENT1_REFRESH_REQ,
					BroadcastType.I_FRAGMENT1_REFRESH, "");
		} catch (Exception e) {
		}

		super.onDestroy();
	}
	
	// 为开锁记录中出现过的每张卡设置默认推送
	private void openallcardPush() {
		try {
			ArrayList<String> cardidlist = new ArrayList<String>();
			ArrayList<LockRecord> mmlockRecordinfoes = GetuiApplication.DatabaseContext_findOneZIDLockRecordInfo(correctDevID, CorrectZID,GetuiApplication.UserName, GlobalArea.topDomain);
			// Walks the records from last to first, skipping card id 65535 and any card already
			// listed, so each card is handled once.
			for (int i = mmlockRecordinfoes.size(); i > 0; i--) {
				if (!mmlockRecordinfoes.get(i - 1).getIdCard().equals("65535")) {
					if (!issamecardid(cardidlist, mmlockRecordinfoes.get(i - 1).getIdCard())) {
						cardidlist.add(mmlockRecordinfoes.get(i - 1).getIdCard());
						// 发现一张卡
						ToastUtil.gxsLog("gxspush", "发现一张卡");
						String correctIDforPush = "";
						try {
							// Push key: device ID, ':', the SmartID read as hex and written in
							// decimal, '+', then the card id; devID "D1", SmartID "1A" and card
							// "7" give "D1:26+7".
							correctIDforPush = mmlockRecordinfoes.get(i - 1).getDevID() + ":"+ Long.parseLong(mmlockRecordinfoes.get(i - 1).getSmartID(), 16) + "+"+ mmlockRecordinfoes.get(i - 1).getIdCard();
						} catch (Exception e) {
						}
						// 用户未干预时才发送广播
						if (!PreferenceUtil.readString(mContext,"dev_login_", correctIDforPush).equals("true")) {
							PushParam pushinfoes = new PushParam();
							pushinfoes.setDevID(correctIDforPush);
							pushinfoes.setDevSN("012345678");
							pushinfoes.setKeyID(GxsUtil.getDeviceIMEI(mContext));
							pushinfoes.setPassword(GetuiApplication.PassWord);
							pushinfoes.setState(true);
							pushinfoes.setUser(GetuiApplication.UserName);

							// The parameters travel through GlobalArea, not the broadcast, whose
							// payload is empty; each card replaces the previous card's parameters
							// just before its own broadcast.
							GlobalArea.setPushParam(pushinfoes);
							GetuiApplication.sendbroadcast(
									BroadcastType.B_DefaultPushSet_REQ,
									BroadcastType.I_DefaultPushSet, "");
							// 发送广播处理
							ToastUtil.gxsLog("gxspush", "发送广播处理");
						} else {
							// 说明用户进行了干预
							ToastUtil.gxsLog("gxspush", "用户已干预");
						}
					}

				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Linear search using equals; it returns true at the first match and false for an empty list.
	 */
	private boolean issamecardid(ArrayList<String> cardidlist,
			String Cardid) {
		boolean sameflag = false;
		for (int i = 0; i < cardidlist.size(); i++) {
			if (cardidlist.get(i).equals(Cardid)) {
				sameflag = true;
				break;
			}
		}
		return sameflag;

	}
	
}
