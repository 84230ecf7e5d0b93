/*
 * Shows one smart-home accessory, identified by the ZID, ZoneName and DevID intent extras, and
 * lets the user rename it or delete it from its owning device. Both actions rebuild the owning
 * device's zone list as XML and hand it to MakeXML.sendGXSBordcast2 tagged with TAG. Each send
 * opens a progress dialog and arms a 30-second timeout message. The receiver turns the device's
 * B_SetParam_RESP reply into handler message 0 or 1, and isindeleteflag, set before a delete is
 * sent, tells message 0 whether to save a renamed list or the post-delete list.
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

public class SwitchSubActivity extends BaseActivity {
	private TextView tv_HW_name, tv_ZID, tv_bindingdevname, TV_switch_state;
	private ImageButton ImgBtn_rename;
	private RelativeLayout RL_delete, RL_alarm_action, RL_relevance_action;
	private ArrayList<String> infovalues = new ArrayList<String>();
	private ArrayList<LoadedImage> items = new ArrayList<LoadedImage>();
	GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();
	/**
	 * TAG is also the broadcast tag, so replies for this screen arrive as
	 * "YES%SwitchSubActivity%255" or "NO%SwitchSubActivity%255"; nameBUF keeps the name at launch
	 * so a rejected or empty rename can be undone.
	 */
	private String TAG = "SwitchSubActivity", CorrectZID, CorrectZoneName,
			nameBUF, CorrectDevID;
	private Dialog myDialog;
	private Context mContext;
	/**
	 * isindeleteflag is true only between a delete send and its success reply, and it selects
	 * which branch of handler message 0 runs.
	 */
	private boolean saveoutflag = false, deleteflag, isindeleteflag;
	/**
	 * Owning device of the deleted accessory, used for the XML and as the preference key when no
	 * zones remain.
	 */
	private String whichdeleteDevID = "";
	private boolean receiverRegistered;
	private AddHardwareReflashListener addHardwareReflashListener;
	/**
	 * mzonesinfoes holds the stored zones of the owning device; mzonesinfoesBUF is the edited copy
	 * that is sent and, on success, saved.
	 */
	private ArrayList<SmartHomeDevInfo> mzonesinfoes = new ArrayList<SmartHomeDevInfo>(),
			mzonesinfoesBUF = new ArrayList<SmartHomeDevInfo>(), correctzoneInfoes = new ArrayList<SmartHomeDevInfo>(),
			OneHWlist = new ArrayList<SmartHomeDevInfo>(),
			OneHWlistBUF = new ArrayList<SmartHomeDevInfo>();
	/**
	 * Confirmation sheet for deleting, closed by listener.
	 */
	private ActionSheetDialog Dialog;
	private TitleBarView mTitleBarView;
	private View view_line;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.socket_moreinfo_activity);
		this.mContext = SwitchSubActivity.this;
		// When this returns true the activity finishes before reading extras or wiring any views.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {
			Intent intent = this.getIntent();
			CorrectZID = intent.getStringExtra("ZID");
			CorrectZoneName = intent.getStringExtra("ZoneName");
			nameBUF = CorrectZoneName;
			CorrectDevID = intent.getStringExtra("DevID");
			findView();
			init();
		}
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

	private void init() {
		// CorrectZID must be non-null and at least two characters long, or substring throws; only
		// IDs starting with "21" get the extra action row and its click handler.
		if (CorrectZID.substring(0, 2).equals("21")) {// 零点开关显示“动作”选项
			RL_alarm_action = (RelativeLayout) findViewById(R.id.RL_alarm_action);
			view_line = findViewById(R.id.view_line);
			RL_alarm_action.setVisibility(View.VISIBLE);
			view_line.setVisibility(View.VISIBLE);
			RL_alarm_action.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(SwitchSubActivity.this, ZeroLightSwitchLinkage.class);
					mIntent.putExtra("ZID", CorrectZID);
					mIntent.putExtra("ZoneName", CorrectZoneName);
					mIntent.putExtra("DevID", CorrectDevID);
					startActivity(mIntent);
				}
			});
		}
		tv_HW_name.setText(CorrectZoneName);
		tv_ZID.setText(CorrectZID);
		// Shows the name of the owning device, looked up from its DevID.
		tv_bindingdevname.setText(GxsUtil.getDEVname(mContext, CorrectDevID));
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
				View.GONE);
		mTitleBarView.setTitleText(CorrectZoneName);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView
				.setBtnLeftOnclickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_right);
					}

				});
		ImgBtn_rename.setOnClickListener(listener1);
		RL_delete.setOnClickListener(listener1);
		RL_relevance_action.setOnClickListener(listener1);
	}

	/**
	 * Dispatches the rename button, the relevance row (which only shows a notice) and the delete
	 * row.
	 */
	private OnClickListener listener1 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ImgBtn_rename:
				final AlertDialog myalertDialog = new AlertDialog(mContext);
				// The button set through setPositiveButton carries the cancel label and does
				// nothing; the one set through setNegativeButton carries the confirm label and
				// performs the rename.
				myalertDialog.builder()
						.setTitle(
								mContext.getResources().getString(
										R.string.remindinfo19))
						.setET_textselectall().setTitleSize(2, 20)
						.setTitel_Margin(20, 10, 20, 15)
						.setET_text(CorrectZoneName).setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.cancel), new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						})
						.setNegativeButton(
								getResources().getString(R.string.sure),
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										// An empty entry restores the launch name and sends
										// nothing to the device.
										if (myalertDialog.getEditTEXT()
												.equals("")) {
											CorrectZoneName = nameBUF;
											mTitleBarView.setTitleText(CorrectZoneName);
											ToastUtil
													.toast(mContext,
															mContext.getResources()
																	.getString(
																			R.string.remindinfo20));
										} else {
											// The new name is shown at once, before the device
											// confirms; handler message 1 puts nameBUF back if the
											// device answers NO.
											tv_HW_name.setText(myalertDialog.getEditTEXT());
											CorrectZoneName = myalertDialog.getEditTEXT();
											mTitleBarView.setTitleText(CorrectZoneName);
											mzonesinfoes.removeAll(mzonesinfoes);
											mzonesinfoesBUF.removeAll(mzonesinfoesBUF);
											ToastUtil.gxsLog("3333", "size=" + mzonesinfoes.size());
											try {
												correctzoneInfoes = GxsUtil
														.getOnesmarthomedevInfoes(
																mContext,
																CorrectZID);
												// Takes the first stored record for this ZID; if the
												// lookup returns an empty list, get(0) throws, the
												// catch swallows it and nothing is sent although the
												// new name is already on screen.
												SmartHomeDevInfo changhardwareinfo = correctzoneInfoes.get(0);
												changhardwareinfo.setZoneName(tv_HW_name.getText().toString());
												mzonesinfoes = GxsUtil.getOnedevzonesInfo(mContext,	CorrectDevID);
												ToastUtil.gxsLog("3333", "mzonesinfoessize="+ mzonesinfoes.size());
												mzonesinfoesBUF = GxsAppUtil.copyListBUF(mzonesinfoes, mzonesinfoesBUF);
												ToastUtil.gxsLog("3333", "mzonesinfoesBUFsize="+ mzonesinfoesBUF.size());
												// Replaces the first buffered zone whose ID matches
												// the edited record; if none matches, the list is
												// sent unchanged and only the title shows the new
												// name.
												for (int i = 0; i < mzonesinfoesBUF.size(); i++) {
													if (mzonesinfoesBUF
															.get(i)
															.getZoneID()
															.equals(changhardwareinfo
																	.getZoneID())) {
														mzonesinfoesBUF.set(i,
																changhardwareinfo);
														ToastUtil.gxsLog("3333",
																"找到并修改名称，其ID="
																		+ changhardwareinfo
																				.getZoneID());
														break;
													}
												}
												sendxml(mzonesinfoesBUF, TAG);
											} catch (Exception e1) {

											}

										}
									}

								}).show();
				break;
			case R.id.RL_relevance_action:
				ToastUtil.toast(
						mContext,
						mContext.getResources()
								.getString(R.string.remindinfo18));
				break;

			case R.id.RL_delete:
				Dialog = new ActionSheetDialog(mContext, listener);
				Dialog.builder()
						.setCancelable(false)
						.setCanceledOnTouchOutside(false)
						.addSheetItem(
								mContext.getResources().getString(
										R.string.remindinfo52),
								ActionSheetDialog.SheetItemColor.hl_orange,
								new OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										// Deletion proceeds only when the network check passes and
										// the owning device is reachable remotely or on the LAN.
										if (GxsUtil
												.checknetworkStatus(
														mContext,
														getResources()
																.getString(
																		R.string.Network_not_available),
														0)) {
											if (!GxsUtil
													.isOnline(CorrectDevID)
													&& !GxsUtil.isLANOnline(CorrectDevID)) {
												ToastUtil
														.toast(mContext,
																mContext.getResources()
																		.getString(
																				R.string.dev_offline_donot));
											} else {
												// Fetches every zone of the owning device, copies
												// it, and drops this ZID from the copy, so the
												// device receives its full remaining list rather
												// than a single delete command.
												OneHWlist = GxsUtil.getOnedevzonesInfo(mContext, CorrectDevID);
												OneHWlistBUF = GxsAppUtil.copyListBUF(OneHWlist,OneHWlistBUF);
												GxsAppUtil.log(OneHWlistBUF, "此摄像机的所有配件");
												// Must be set before save_delete_change, which
												// builds the XML and looks up connection data for
												// this ID.
												whichdeleteDevID = CorrectDevID;
												OneHWlistBUF = GxsAppUtil.getafterdeleteOneHWlist(OneHWlistBUF,
																		CorrectZID);
												GxsAppUtil.log(OneHWlistBUF,"删除后的此摄像机的所有配件");
												save_delete_change(OneHWlistBUF, TAG);
											}
										}

									}
								})
						.show(false, "textView");
				break;
			}
		}

	};
	/**
	 * Handed to the action sheet as its click listener; it only dismisses the sheet.
	 */
	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Dialog.dismiss();
		}
	};
	/**
	 * Every message first closes the progress dialog; 0 means the device accepted, 1 means it
	 * refused, and 3 is the 30-second timeout notice.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == 0) {
				// A success reply with the flag clear belongs to a rename, so the edited buffer
				// becomes the stored zone list.
				if (!isindeleteflag) {
					GxsUtil.SaveZonesinfoes(mContext, mzonesinfoesBUF, CorrectDevID);
					// The preference entry "dev_id_<DevID>" / "ZONEZONES_SIZE" records how many
					// zones the device has.
					PreferenceUtil.write(mContext,
							"dev_id_" + CorrectDevID,
							"ZONEZONES_SIZE", mzonesinfoesBUF.size());
					ToastUtil
					.toast(mContext,
							mContext.getResources()
									.getString(R.string.Save_successful));
					try {
						if (GetuiApplication.SmarthomeFragmentBUF != null) {
							// The shared fragment is refreshed through the listener cast; a
							// fragment that is not a listener causes a rethrown ClassCastException
							// with an explanatory message.
							addHardwareReflashListener = (AddHardwareReflashListener) GetuiApplication.SmarthomeFragmentBUF;
							addHardwareReflashListener.onReflashBack(null, 0);
						}
					} catch (ClassCastException e) {
						throw new ClassCastException(
								SwitchSubActivity.this.toString()
										+ " must implement AddHardwareReflashListener");
					}
					// The close request carries the new zone name.
					GetuiApplication.sendbroadcast(
							BroadcastType.B_CloseSwitchActivity_REQ,
							BroadcastType.I_CloseSwitchActivity, CorrectZoneName);
				} else {
					deleteflag = true;
					// The pending timeout is cancelled and the flag cleared, so a later reply is
					// treated as a rename again.
					handler.removeMessages(3);
					handler.sendEmptyMessage(20);
					isindeleteflag = false;
					GxsUtil.SaveZonesinfoes(mContext, OneHWlistBUF);
					// With zones left, the count is keyed by the first record's DevID; an empty
					// list cannot supply one, so whichdeleteDevID is used with a count of 0.
					if (OneHWlistBUF.size() != 0) {
						PreferenceUtil.write(mContext,
								"dev_id_" + OneHWlistBUF.get(0).getDevID(),
								"ZONEZONES_SIZE", OneHWlistBUF.size());
					} else {
						PreferenceUtil.write(mContext, "dev_id_" + whichdeleteDevID, "ZONEZONES_SIZE", 0);
					}
					MakeXML.sendGXSREFRESHBordcast();
					ToastUtil.gxsLog("qqq", "强制刷新一次配置文件");
					try {
						if (GetuiApplication.SmarthomeFragmentBUF != null) {
							addHardwareReflashListener = (AddHardwareReflashListener) GetuiApplication.SmarthomeFragmentBUF;
							// Unlike the rename branch, the refresh passes the currently shown
							// smart-home page instead of 0.
							addHardwareReflashListener.onReflashBack(null, GetuiApplication.whichsmarthomePage);
						}
					} catch (ClassCastException e) {
						throw new ClassCastException(
								SwitchSubActivity.this.toString()
										+ " must implement AddHardwareReflashListener");
					}
					// Sends "closerefresh" instead of a name, and this screen then closes because
					// its accessory no longer exists.
					GetuiApplication.sendbroadcast(
							BroadcastType.B_CloseSwitchActivity_REQ,
							BroadcastType.I_CloseSwitchActivity, "closerefresh");
					finish();
				}
			} else if (msg.what == 1) {
				tv_HW_name.setText(nameBUF);
				CorrectZoneName = nameBUF;
				mTitleBarView.setTitleText(CorrectZoneName);
				ToastUtil.toast(mContext,
						mContext.getResources().getString(R.string.rflearninfo8));
			} else if (msg.what == 3) {
				ToastUtil.toast(
						mContext,
						mContext.getResources()
								.getString(R.string.openclockinfo14));
			}
		}
	};

	/**
	 * Sends nothing and opens no dialog when the device's XML info is null; an exception from the
	 * lookup leaves the fresh, non-null object in place, so the send still happens.
	 */
	private void sendxml(List<SmartHomeDevInfo> info, String BroadcastTAG) {
		ToastUtil.gxsLog("3333", "CorrectDevID="+CorrectDevID);
		AllParam gxsinternet = GxsAppUtil.getdata(mContext, CorrectDevID);
		GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();
		try {
			gxsXMLinfo = GxsAppUtil.GET_One_Dev_xml_Info(CorrectDevID);
		} catch (Exception e) {
		}

		if (gxsXMLinfo != null) {
			String xml;
			// PUC_ID is advanced twice per send: from 5 it becomes 6 here, the XML carries "6",
			// and the post-increment leaves it at 7.
			GetuiApplication.PUC_ID++;
			for (int i = 0; i < info.size(); i++) {
				
				// Alarm types are converted from English labels to numbers in place, so the list
				// saved after success holds the converted values.
				info.get(i).setZoneAlarmType(GxsUtil.changalarm_type_en_to_num(info.get(i).getZoneAlarmType()));
			}
			xml = MakeXML.getZONES_VALUE_Xml2(mContext,
					CorrectDevID, "" + GetuiApplication.PUC_ID++, info,
					-1, -1);
			ToastUtil.gxsLog("3333", xml);
			/****** 全部参数 ******/
			ToastUtil.gxsLog("3333", 
					"getDevID="+gxsinternet.getDevID() );
			ToastUtil.gxsLog("3333", 
					"getInstructID="+gxsinternet.getInstructID() );
			ToastUtil.gxsLog("3333", 
					"getLocalIp="+gxsinternet.getLocalIp() );
			ToastUtil.gxsLog("3333", 
					"getTransIP="+gxsinternet.getTransIP() );
			ToastUtil.gxsLog("3333", 
					"getUser="+gxsinternet.getUser() );
			ToastUtil.gxsLog("3333", 
					"getDevType="+gxsinternet.getDevType() );
			ToastUtil.gxsLog("3333", 
					"getMode="+gxsinternet.getMode() );
			ToastUtil.gxsLog("3333", 
					"getMsgPort="+gxsinternet.getMsgPort() );
			ToastUtil.gxsLog("3333", 
					"getRemoteState="+gxsinternet.getRemoteState() );
			ToastUtil.gxsLog("3333", 
					"getState="+gxsinternet.getState() );
			ToastUtil.gxsLog("3333", 
					"getTransport="+gxsinternet.getTransport() );
			ToastUtil.gxsLog("3333", 
					"是否属于外网="+GxsUtil.is_internet_not_lan(GetuiApplication.addhardwareinfo.getDevID()));
			// The XML rides on the connection parameters of the owning device when it is broadcast
			// with the caller's tag.
			gxsinternet.setXml(xml);
			MakeXML.sendGXSBordcast2(xml, BroadcastTAG,
					gxsinternet);
			myDialog = MyProgressDialog
					.show(mContext,
							getResources().getString(R.string.communication),
							false, true);
			// Clearing first keeps at most one timeout pending; the receiver cancels it when any
			// B_SetParam_RESP arrives.
			handler.removeMessages(3);
			handler.sendEmptyMessageDelayed(3, 30000);
		}
	}

	/**
	 * Sends the post-delete zone list for whichdeleteDevID; on a null XML info it only shows
	 * "error at HW" and the delete flag stays clear.
	 */
	private void save_delete_change(ArrayList<SmartHomeDevInfo> list, String BroadcastTAG) {
		GetuiApplication.PUC_ID++;
		String xml;
		AllParam gxsinternet = new AllParam();
		if (list != null || list.size() != 0)
			gxsinternet = GxsAppUtil.getdata(mContext, whichdeleteDevID);
		GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();
		try {
			gxsXMLinfo = GxsAppUtil.GET_One_Dev_xml_Info(whichdeleteDevID);
		} catch (Exception e) {
		}

		if (gxsXMLinfo == null) {
			ToastUtil.toast(mContext, "error at HW");
		} else {
			// Passes 0, 0 where a rename passes -1, -1; the ID counter advances twice, as in
			// sendxml.
			xml = MakeXML.getZONES_VALUE_Xml2(mContext,
					whichdeleteDevID, "" + GetuiApplication.PUC_ID++, list,
					0, 0);
			gxsinternet.setXml(xml);
			ToastUtil.gxsLog("allhw", xml);
			MakeXML.sendGXSBordcast2(xml, BroadcastTAG, gxsinternet);
			deleteflag = false;
			// Set after sending but still on the main thread, so the reply, which the receiver
			// also handles on that thread, is processed only after this flag is true.
			isindeleteflag = true;
			myDialog = MyProgressDialog
					.show(mContext,
							mContext.getResources().getString(
									R.string.deleteloading), false, true);
			handler.removeMessages(3);
			handler.sendEmptyMessageDelayed(3, 30000);
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any parameter reply cancels the timeout, but only replies tagged with this
			// activity's TAG and the "%255" suffix reach the handler; others are ignored.
			if (intent.getAction().equals(BroadcastType.B_SetParam_RESP)) {
				handler.removeMessages(3);
				String author = intent.getStringExtra(BroadcastType.I_SetParam);
				if (author.equals("YES%" + TAG + "%255")) {
					handler.sendEmptyMessage(0);
				} else if (author.equals("NO%" + TAG + "%255")) {
					handler.sendEmptyMessage(1);
				}
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		// Pauses and resumes the analytics session along with the activity.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_SetParam_RESP);
		// The receiver is registered on the first resume only and removed in onDestroy; the catch
		// there absorbs the error when it is no longer registered.
		if (!receiverRegistered) {
			mContext.registerReceiver(receiver, intentFilter);
			receiverRegistered = true;
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// An activity that finishes inside onCreate never reaches onResume, so this call can
			// find nothing registered.
			mContext.unregisterReceiver(receiver);
		} catch (Exception e) {

		}
		super.onDestroy();
	}

}
