/*
 * Shows and drives the basic settings page for the currently selected device. onCreateView
 * inflates the layout, findView binds the widgets, and init picks which rows are visible from the
 * device type code, then fills them from stored per-device preferences. A click either opens
 * another settings screen or builds a request and fires an app broadcast; the request is usually
 * XML from MakeXML, or a parameter object placed in GlobalArea first. Long requests show a
 * progress dialog and start a worker on the shared thread pool. The worker polls a public flag
 * every 100 ms for up to 30 seconds, then posts a timeout code to the handler, which closes the
 * dialog and applies the result on its own thread.
 */
package com.sellavio.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.activity.AddNewDevice;
import com.sellavio.adapter.ActionSheetDialog;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.AlertDialog_IMG;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.AlarmChooseItem;
import com.sellavio.bean.AllDevType;
import com.sellavio.common.AX2MULSetInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.ChangDeviceMode;
import com.sellavio.common.FileUtil;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.easysee360.MainActivity;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.set.Auto_Arming_time_Set;
import com.sellavio.set.Auto_Record_Time_Set;
import com.sellavio.set.Modify_record_Time;
import com.sellavio.set.ShowDevInfo;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;
import com.sellavio.wifi.ChangeWIFI;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * MainActivity.MorebasicsetupListener adds one callback, onnetworkingRefresh, which is empty here.
 */
public class MorebasicsetupFragment extends Fragment implements MainActivity.MorebasicsetupListener
{
	private static final String TAG = "MorebasicsetupFragment";
	private View mBaseView;
	private RelativeLayout RL_MIRROR, RL_set_autoalarm_time;
	public TextView tv_devname, tv_mirror;
	private RelativeLayout RL_devname;
	private Button btn_delete_dev,btn_restart_dev;
	private ArrayList<InternetSetInfo> list;
	private RelativeLayout set_Close_Video, set_LEDopen, RL_wifiset;
	public ToggleButton btn_openLED, btn_secret, Toglebtn_Close_Networking_alarm;
	private LinearLayout LL_btn;
	private RelativeLayout RL_delete_dev, RL_set_record_time, RL_record_timeINFO, RL_set_Close_Networking_alarm, RL_set_alarmcontrol;
	private ActionSheetDialog myDialog;
	private Context mContext;
	public Dialog basicdialog;
	private ImageView image_devnameinfo;
	private View view_RL_MIRROR, view_devname, view_set_autoalarm_time, view_wifi, view_set_record_time, view_RL_set_alarmcontrol, view_secret, view_led, view_time, view_net;
	public AlertDialog_IMG mdialog;
	/**
	 * 0 when the stored IMAGEMIRROR is empty or "0", otherwise 1; the mirror dialog uses it to
	 * pick which image to show.
	 */
	public int mirror_flag = 0;
	private TextView text_setalarmplan;
	public TextView tv_alarmcontrol;
	/**
	 * PoliceServiceflag and setalarmflag are polled by the worker threads. When one reads true,
	 * the worker clears it and returns without posting its timeout message.
	 */
	public boolean PoliceServiceflag = false, setalarmflag;
	/**
	 * Captured once, when the fragment object is built. Later changes to
	 * GetuiApplication.Choosed_DevID are not seen here, while several methods read Choosed_DevID
	 * directly. The two can therefore name different devices if the global changes while this
	 * fragment lives.
	 */
	private String currentdevID = GetuiApplication.Choosed_DevID;
	private ArrayList<AlarmChooseItem> alarmitemList = new ArrayList<AlarmChooseItem>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mContext = getActivity();
		// Inflating with a null root means the layout_* attributes of the layout's root element
		// are not applied against the container.
		mBaseView = inflater.inflate(R.layout.morebasicsetup, null);
		// findView must run before init, because init and initDevTypeshow use the bound widget
		// fields straight away.
		findView();
		init();
		return mBaseView;
	}

	private void findView()
	{
		RL_devname = (RelativeLayout) mBaseView.findViewById(R.id.RL_devname);
		tv_devname = (TextView) mBaseView.findViewById(R.id.tv_devname);
		RL_set_autoalarm_time = (RelativeLayout) mBaseView.findViewById(R.id.RL_set_autoalarm_time);
		RL_set_record_time = (RelativeLayout) mBaseView.findViewById(R.id.RL_set_record_time);

		RL_MIRROR = (RelativeLayout) mBaseView.findViewById(R.id.RL_MIRROR);

		RL_set_Close_Networking_alarm = (RelativeLayout) mBaseView.findViewById(R.id.RL_set_Close_Networking_alarm);
		set_LEDopen = (RelativeLayout) mBaseView.findViewById(R.id.set_LEDopen);
		set_Close_Video = (RelativeLayout) mBaseView.findViewById(R.id.set_Close_Video);
		LL_btn = (LinearLayout) mBaseView.findViewById(R.id.LL_btn);
		RL_delete_dev = (RelativeLayout) mBaseView.findViewById(R.id.RL_delete_dev);
		RL_set_alarmcontrol = (RelativeLayout) mBaseView.findViewById(R.id.RL_set_alarmcontrol);

		tv_mirror = (TextView) mBaseView.findViewById(R.id.tv_mirror);

		view_led = (View) mBaseView.findViewById(R.id.view_led);
		view_secret = (View) mBaseView.findViewById(R.id.view_secret);
		view_wifi = (View) mBaseView.findViewById(R.id.view_wifi);
		view_time = (View) mBaseView.findViewById(R.id.view_time);
		view_devname = (View) mBaseView.findViewById(R.id.view_devname);
		view_net = (View) mBaseView.findViewById(R.id.view_net);
		view_RL_set_alarmcontrol = (View) mBaseView.findViewById(R.id.view_RL_set_alarmcontrol);
		view_RL_MIRROR = (View) mBaseView.findViewById(R.id.view_RL_MIRROR);
		image_devnameinfo = (ImageView) mBaseView.findViewById(R.id.image_devnameinfo);
		view_set_record_time = (View) mBaseView.findViewById(R.id.view_set_record_time);
		view_set_autoalarm_time = (View) mBaseView.findViewById(R.id.view_set_autoalarm_time);

		text_setalarmplan = (TextView) mBaseView.findViewById(R.id.text_setalarmplan);
		tv_alarmcontrol = (TextView) mBaseView.findViewById(R.id.tv_alarmcontrol);

		RL_wifiset = (RelativeLayout) mBaseView.findViewById(R.id.RL_wifiset);
		btn_delete_dev = (Button) mBaseView.findViewById(R.id.btn_delete_dev);
		btn_restart_dev = (Button)mBaseView.findViewById(R.id.btn_restart_dev);
		btn_openLED = (ToggleButton) mBaseView.findViewById(R.id.btn_openLED);
		btn_secret = (ToggleButton) mBaseView.findViewById(R.id.btn_secret);
		Toglebtn_Close_Networking_alarm = (ToggleButton) mBaseView.findViewById(R.id.Toglebtn_Close_Networking_alarm);

		RL_record_timeINFO = (RelativeLayout) mBaseView.findViewById(R.id.RL_record_timeINFO);
		// The networking alarm row and its divider start hidden; only the device-type branches
		// that set them VISIBLE bring them back.
		RL_set_Close_Networking_alarm.setVisibility(View.GONE);
		view_net.setVisibility(View.GONE);
	}

	/**
	 * Chooses visible rows from GetuiApplication.Choosed_DevType. Codes 10, 659464 and any code
	 * not listed get the secondary layout. Code 32 and the 134217776–134217783 block keep the full
	 * layout. Codes 48–57 and 128 depend on the stored IS360MODE value, as does 144, which hides
	 * far more outside that mode. Codes 4161–4166 drop the LED, video, wifi and mirror rows.
	 */
	private void initDevTypeshow()
	{
		switch (GetuiApplication.Choosed_DevType)
		{
		case 10:
		case 659464:
			initsecondshow();
			break;
		case 32:
		case 134217776:
		case 134217777:
		case 134217778:
		case 134217779:
		case 134217780:
		case 134217781:
		case 134217782:
		case 134217783:
			break;
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
		case 128:
			// When IS360MODE is "0", the page gets a reduced layout like initsecondshow, but
			// without the alarm-control row and without the status query. Any other value keeps
			// most rows and hides only the video-close row and the secret divider.
			String msg = SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "IS360MODE");
			ToastUtil.gxsLog("dhhhhh", GetuiApplication.Choosed_DevID + "  =" + msg);
			if(SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "IS360MODE").equals("0"))
			{
				text_setalarmplan.setText(mContext.getResources().getString(R.string.autoalarmplan));
				set_LEDopen.setVisibility(View.GONE);
				set_Close_Video.setVisibility(View.GONE);
				RL_wifiset.setVisibility(View.GONE);
				RL_record_timeINFO.setVisibility(View.GONE);
				// The delete row is hidden when a devalarmaccount value is stored for this device
				// in the "dev_id_<id>" preference file.
				if (!PreferenceUtil.readString(mContext, "dev_id_" + currentdevID, "devalarmaccount").equals(""))
				{
					RL_delete_dev.setVisibility(View.GONE);
				}

				view_led.setVisibility(View.GONE);
				view_secret.setVisibility(View.GONE);
				view_wifi.setVisibility(View.GONE);
				view_time.setVisibility(View.GONE);
				RL_set_Close_Networking_alarm.setVisibility(View.VISIBLE);
				view_net.setVisibility(View.VISIBLE);
			}else
			{
				set_Close_Video.setVisibility(View.GONE);
				view_secret.setVisibility(View.GONE);
			}
			break;

		case 144:
			// In mode "0" this matches the 48–57 branch. Otherwise nearly every settings row and
			// divider is hidden, and rows not named here keep the visibility the layout gives
			// them.
			String msg1 = SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "IS360MODE");
			ToastUtil.gxsLog("dhhhhh", GetuiApplication.Choosed_DevID + "  =" + msg1);
			if(SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "IS360MODE").equals("0"))
			{
				text_setalarmplan.setText(mContext.getResources().getString(R.string.autoalarmplan));
				set_LEDopen.setVisibility(View.GONE);
				set_Close_Video.setVisibility(View.GONE);
				RL_wifiset.setVisibility(View.GONE);
				RL_record_timeINFO.setVisibility(View.GONE);
				if (!PreferenceUtil.readString(mContext, "dev_id_" + currentdevID, "devalarmaccount").equals(""))
				{
					RL_delete_dev.setVisibility(View.GONE);
				}

				view_led.setVisibility(View.GONE);
				view_secret.setVisibility(View.GONE);
				view_wifi.setVisibility(View.GONE);
				view_time.setVisibility(View.GONE);
				RL_set_Close_Networking_alarm.setVisibility(View.VISIBLE);
				view_net.setVisibility(View.VISIBLE);
				
			}else
			{
				set_Close_Video.setVisibility(View.GONE);
				view_secret.setVisibility(View.GONE);
				set_LEDopen.setVisibility(View.GONE);
				RL_wifiset.setVisibility(View.GONE);
				RL_record_timeINFO.setVisibility(View.GONE);
				RL_set_autoalarm_time.setVisibility(View.GONE);
				RL_MIRROR.setVisibility(View.GONE);
				RL_set_record_time.setVisibility(View.GONE);
				view_set_record_time.setVisibility(View.GONE);
				view_set_autoalarm_time.setVisibility(View.GONE);
				view_led.setVisibility(View.GONE);
				view_RL_set_alarmcontrol.setVisibility(View.GONE);
				view_secret.setVisibility(View.GONE);
				view_RL_MIRROR.setVisibility(View.GONE);
				view_time.setVisibility(View.GONE);
				view_devname.setVisibility(View.GONE);
				view_net.setVisibility(View.GONE);
			}

			break;

		case 4161:
		case 4162:
		case 4163:
		case 4164:
		case 4165:
		case 4166:
			set_LEDopen.setVisibility(View.GONE);
			set_Close_Video.setVisibility(View.GONE);
			RL_wifiset.setVisibility(View.GONE);

			view_led.setVisibility(View.GONE);
			view_secret.setVisibility(View.GONE);
			view_wifi.setVisibility(View.GONE);

			RL_MIRROR.setVisibility(View.GONE);
			view_RL_MIRROR.setVisibility(View.GONE);

			break;

		default:
			// Both branches call initsecondshow, so multi-channel and single-channel unlisted
			// types get the same layout.
			if (!AllDevType.DEV_IS_MULTI_CHN(GetuiApplication.Choosed_DevType))
			{
				initsecondshow();
			}else
				{
				initsecondshow();
				}
			break;
		}
	}

	/**
	 * Builds the secondary layout: it hides the LED, video, wifi, record, auto-alarm and mirror
	 * rows and the button bar, and shows alarm control and networking alarm. It then labels the
	 * stored secondalarmstate and sends a status query. The label mapping is "0" →
	 * alarmcontrolinfo3, "1" → alarmcontrolinfo1, anything else → alarmcontrolinfo2. This matches
	 * the sheet in ToggleButtonListener, where info1 sends 1, info2 sends 2 and info3 sends 0.
	 */
	private void initsecondshow()
	{
		text_setalarmplan.setText(mContext.getResources().getString(R.string.autoalarmplan));
		set_LEDopen.setVisibility(View.GONE);
		set_Close_Video.setVisibility(View.GONE);
		RL_wifiset.setVisibility(View.GONE);
		RL_record_timeINFO.setVisibility(View.GONE);
		if (!PreferenceUtil.readString(mContext, "dev_id_" + currentdevID, "devalarmaccount").equals(""))
		{
			RL_delete_dev.setVisibility(View.GONE);
		}

		view_led.setVisibility(View.GONE);
		view_secret.setVisibility(View.GONE);
		view_wifi.setVisibility(View.GONE);
		view_time.setVisibility(View.GONE);
        view_set_record_time.setVisibility(View.GONE);
        view_set_autoalarm_time.setVisibility(View.GONE);
        view_time.setVisibility(View.GONE);
        RL_MIRROR.setVisibility(View.GONE);
        image_devnameinfo.setVisibility(View.GONE);
        view_RL_MIRROR.setVisibility(View.GONE);
        RL_set_autoalarm_time.setVisibility(View.GONE);
        RL_set_record_time.setVisibility(View.GONE);
        LL_btn.setVisibility(View.GONE);
        
		RL_set_Close_Networking_alarm.setVisibility(View.VISIBLE);
		RL_set_alarmcontrol.setVisibility(View.VISIBLE);
		view_RL_set_alarmcontrol.setVisibility(View.VISIBLE);
		view_net.setVisibility(View.VISIBLE);
		// A disabled view does not deliver clicks, so the name row stays inert even though init
		// attaches listener1 to it afterwards.
		RL_devname.setEnabled(false);
		if (SavePreference.readOneDevInfo(mContext, currentdevID, "secondalarmstate").equals("0"))
		{
			tv_alarmcontrol.setText(mContext.getResources().getString(R.string.alarmcontrolinfo3));
		}else if (SavePreference.readOneDevInfo(mContext, currentdevID, "secondalarmstate").equals("1"))
		{
			tv_alarmcontrol.setText(mContext.getResources().getString(R.string.alarmcontrolinfo1));
		}else
		{
			tv_alarmcontrol.setText(mContext.getResources().getString(R.string.alarmcontrolinfo2));
		}
		// getalarmstate reads GetuiApplication.gxsinternet, so that object must already be set
		// when this layout is chosen.
		getalarmstate(0);
	}

	/**
	 * Runs layout selection first, then wires the listeners, then fills the name, LED, secret,
	 * mirror and networking alarm controls from stored values.
	 */
	private void init()
	{

		initDevTypeshow();
		// listener1 handles rows that open screens or dialogs; ToggleButtonListener handles the
		// three toggles and the alarm-control row.
		RL_devname.setOnClickListener(listener1);

		RL_set_autoalarm_time.setOnClickListener(listener1);
		RL_wifiset.setOnClickListener(listener1);
		RL_set_record_time.setOnClickListener(listener1);
		RL_MIRROR.setOnClickListener(listener1);
		RL_wifiset.setOnClickListener(listener1);
		btn_delete_dev.setOnClickListener(listener1);
		btn_restart_dev.setOnClickListener(listener1);
		RL_record_timeINFO.setOnClickListener(listener1);
		btn_openLED.setOnClickListener(ToggleButtonListener);
		btn_secret.setOnClickListener(ToggleButtonListener);
		Toglebtn_Close_Networking_alarm.setOnClickListener(ToggleButtonListener);
		RL_set_alarmcontrol.setOnClickListener(ToggleButtonListener);
		// The name is chosen in this order: stored LOCATION, else the first database entry's name
		// if it is non-empty, else the device ID. For example, with no LOCATION and one entry
		// whose name is "", the row shows the raw ID.
		list = GetuiApplication.DatabaseService_findOneLanDeviceListInfo(GetuiApplication.Choosed_DevID);
		if (SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "LOCATION").equals(""))
		{
			if (list.size()!=0)
			{
				if (list.get(0).getDevName().equals(""))
				{
					tv_devname.setText("" + GetuiApplication.Choosed_DevID);// 设置设备名称
				} else
				{
					tv_devname.setText(list.get(0).getDevName());// 设置设备名称
				}
			}else
			{
				tv_devname.setText("" + GetuiApplication.Choosed_DevID);// 设置设备名称
			}
		} else
		{
			tv_devname.setText(SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "LOCATION"));// 设置设备名称
		}
		// 获取led状态
		if (SavePreference.readOneDevInfo(mContext, currentdevID, "LEDAUTO") != null && SavePreference
				.readOneDevInfo(mContext, currentdevID, "LEDAUTO").equals("0"))
		{
			btn_openLED.setChecked(false);
		} else
		{
			btn_openLED.setChecked(true);
		}
		// 获取安防模式的状态
		if (GxsUtil.getseclet(currentdevID))
		{
			btn_secret.setChecked(true);
		} else
		{

			btn_secret.setChecked(false);
		}
		// Empty or "0" means upright, giving flag 0. Any other stored value is treated as
		// inverted, giving flag 1.
		if ((SavePreference.readOneDevInfo(mContext, currentdevID, "IMAGEMIRROR") != null && SavePreference.readOneDevInfo(mContext, currentdevID, "IMAGEMIRROR").equals(""))
				|| (SavePreference.readOneDevInfo(mContext, currentdevID, "IMAGEMIRROR").equals("0")))
		{
			tv_mirror.setText(getResources().getString(R.string.set_to_put));
			mirror_flag = 0;
		} else
		{
			tv_mirror.setText(getResources().getString(R.string.handstand));
			mirror_flag = 1;
		}
		// 获取远程联网报警状态
		if (SavePreference.readOneDevInfo(mContext, currentdevID, "networkingalarm") != null)
		{
			if (SavePreference.readOneDevInfo(mContext, currentdevID, "networkingalarm").equals("YES"))
			{
				Toglebtn_Close_Networking_alarm.setChecked(true);
				ToastUtil.gxsLog("mnetwork", "查询到开启");
			} else if (SavePreference.readOneDevInfo(mContext, currentdevID, "networkingalarm").equals("NO"))
			{
				Toglebtn_Close_Networking_alarm.setChecked(false);
				ToastUtil.gxsLog("mnetwork", "查询到关闭");
			} else
			{
				Toglebtn_Close_Networking_alarm.setChecked(false);
				ToastUtil.gxsLog("mnetwork", "缺省关闭");
			}
			// Payload is user%password%device IMEI, split on '%' by whatever receives the
			// broadcast.
			GetuiApplication.sendbroadcast(BroadcastType.B_GetPoliceService_REQ, BroadcastType.I_GetPoliceService, GetuiApplication.UserName + "%" + GetuiApplication.PassWord
					+ "%" + GxsUtil.getDeviceIMEI(mContext));
		}
	}

	/**
	 * Routes clicks by view id. Screen rows start an activity for the current device, and only the
	 * name row and the wifi row add extras.
	 */
	private View.OnClickListener listener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			Intent intent;
			switch (v.getId())
			{
			case R.id.RL_record_timeINFO:
				intent = new Intent(mContext, Modify_record_Time.class);
				startActivity(intent);
				break;
			case R.id.RL_devname // 设备名称
			        :
				intent = new Intent(mContext, ShowDevInfo.class);
				// Passes the displayed name, so ShowDevInfo starts from the same text the user
				// sees here.
				intent.putExtra("DEVName", tv_devname.getText().toString());
				startActivity(intent);
				break;
			case R.id.RL_set_autoalarm_time:
				intent = new Intent(mContext, Auto_Arming_time_Set.class);
				startActivity(intent);
				break;
			case R.id.RL_set_record_time:
				intent = new Intent(mContext, Auto_Record_Time_Set.class);
				startActivity(intent);
				break;
			case R.id.RL_MIRROR:
				// The up button posts message 7, which sends mirror value "0"; the down button
				// posts 8, which sends "1". Either is sent only when the phone network check
				// passes and the device is online over the internet or the LAN. The button
				// highlight is updated in every branch, whether or not a request is sent.
				mdialog = new AlertDialog_IMG(mContext);
				mdialog.builder()
						.setImageView(mirror_flag)
						.setToggleButton_up(new View.OnClickListener() {
							@Override
							public void onClick(View v)
							{
								// GxsUtil.checknetworkStatus gates every network action on this
								// page. It is called with the "network not available" string and
								// 0.
								if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0))
								{
									if (GxsUtil.isOnline(currentdevID) || GxsUtil.isLANOnline(currentdevID))
									{
										mdialog.setTextTV_setupcolor(true);
										mdialog.setTextTV_setdowncolor(false);
										handler.sendEmptyMessage(7);
									} else
									{
										ToastUtil.toast(mContext, getResources().getString(R.string.dev_offline_donot));
										mdialog.setTextTV_setupcolor(true);
										mdialog.setTextTV_setdowncolor(false);
									}
								} else
								{
									mdialog.setTextTV_setupcolor(true);
									mdialog.setTextTV_setdowncolor(false);
									mdialog.dismiss();
								}
							}
						})
						.setToggleButton_down(new View.OnClickListener() {
							@Override
							public void onClick(View v)
							{
								if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0))
								{
									if (GxsUtil.isOnline(currentdevID) || GxsUtil.isLANOnline(currentdevID))
									{
										mdialog.setTextTV_setupcolor(false);
										mdialog.setTextTV_setdowncolor(true);
										handler.sendEmptyMessage(8);
									} else
									{
										ToastUtil.toast(mContext, getResources().getString(R.string.dev_offline_donot));
										mdialog.setTextTV_setupcolor(false);
										mdialog.setTextTV_setdowncolor(true);
										mdialog.dismiss();
									}
								} else
								{
									mdialog.setTextTV_setupcolor(false);
									mdialog.setTextTV_setdowncolor(true);
								}
							}
						}).setBTn_cannel(new View.OnClickListener() {
							@Override
							public void onClick(View v)
							{
								mdialog.dismiss();
							}
						}).show();
				break;
			case R.id.RL_wifiset: // wifi设置
				// Code 32 opens AddNewDevice in change-wifi mode after setting whichTypechoose to
				// "360". The listed codes open ChangeWIFI with CHANGEWIFI=YES. Codes 10 and 659464
				// re-apply the secondary layout instead of opening a screen. Any other code does
				// nothing.
				switch (GetuiApplication.Choosed_DevType)
				{
				case 10:
				case 659464:
					initsecondshow();
					break;
				case 32:
					GetuiApplication.whichTypechoose = "360";
					intent = new Intent(mContext, AddNewDevice.class);
					intent.putExtra("CHANGEWIFI", "YES");
					startActivity(intent);
					break;
				case 48:
				case 49:
				case 50:
				case 51:
				case 52:
				case 53:
				case 54:
				case 55:
				case 56:
				case 57:
				case 128:
				case 144:
				case 134217776:
				case 134217777:
				case 134217778:
				case 134217779:
				case 134217780:
				case 134217781:
				case 134217782:
				case 134217783:
					intent = new Intent(mContext, ChangeWIFI.class);
					intent.putExtra("CHANGEWIFI", "YES");
					startActivity(intent);
					break;
				default:
					break;
				}
				break;
			case R.id.btn_restart_dev: // 重启
				// The ActionSheetDialog gets the listener field, whose onClick just dismisses
				// myDialog.
				myDialog = new ActionSheetDialog(mContext, listener);
				myDialog.builder().setCancelable(false)
						.setCanceledOnTouchOutside(false).addSheetItem(getResources().getString(R.string.Determine_reboot), ActionSheetDialog.SheetItemColor.hl_orange, new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which)
							{
								if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0))
								{
									if (GxsUtil.isOnline(currentdevID) || GxsUtil.isLANOnline(currentdevID))
									{
										// PUC_ID is bumped before GlobalArea.setAllParam copies
										// the parameters from gxsinternet, and the reboot
										// broadcast follows.
										GetuiApplication.PUC_ID++;
										GlobalArea.setAllParam(GetuiApplication.gxsinternet);
										GetuiApplication.sendbroadcast(BroadcastType.B_Reboot_REQ, BroadcastType.I_Reboot, "");
										// The worker waits up to 300 × 100 ms = 30 s for
										// restartoutflag. If the flag never turns true, message 2
										// closes this dialog and sends the stop-send-param
										// broadcast.
										basicdialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);

										GetuiApplication.cachedThreadPool.execute(new Runnable() {
											@Override
											public void run()
											{
												try
												{
													for (int i = 0; i < 300; i++)
													{
														Thread.sleep(100);
														if (restartoutflag)
														{
															// Clearing the flag on exit means the next restart
															// starts its wait from false.
															restartoutflag = false;
															return;
														}
													}
													handler.sendEmptyMessage(2);
												} catch (InterruptedException e)
												{
													// After an interrupt no message is posted, so the
													// progress dialog stays until some other handler
													// message arrives.
													e.printStackTrace();
												}
											}
										});
									} else
									{
										ToastUtil.toast(mContext, getResources().getString(R.string.dev_offline_donot));
									}
								}
							}
						}).show(false, "textView");
				break;
			case R.id.btn_delete_dev: // 删除
				myDialog = new ActionSheetDialog(mContext, listener);
				myDialog.builder().setCancelable(false)
						.setCanceledOnTouchOutside(false)
						.addSheetItem(getResources().getString(R.string.Sure_delete_equipment), ActionSheetDialog.SheetItemColor.hl_orange, new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which)
							{
								// Delete needs only the phone network; deletedev itself handles a
								// device that is offline.
								if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0))
								{
									deletedev();
								}

							}
						}).show(false, "textView");
				break;
			default:

				break;
			}
		}
	};

	// Sends the given message to the handler after a short delay
	private void show(final int arg)
	{
		GetuiApplication.cachedThreadPool.execute(new Runnable() {
			@Override
			public void run()
			{
				try
				{
					// The 500 ms sleep runs on a pool thread, so the UI thread is not blocked. If
					// an exception is thrown here, including an interrupt, it is swallowed and the
					// message is never sent. For example, show(11) flips the LED toggle back and
					// shows the offline toast about half a second after the click.
					Thread.sleep(500);
					handler.sendEmptyMessage(arg);
				} catch (Exception e)
				{
				}
			}
		});
	}

	/**
	 * A ToggleButton has already flipped its checked state when onClick runs. The handler
	 * therefore reads the new state to decide what to send, and the failure paths call reset_btn
	 * to flip it back.
	 */
	private View.OnClickListener ToggleButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.btn_openLED:// led 灯设置
				if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0))
				{
					if ((!GxsUtil.isOnline(currentdevID)) && (!GxsUtil.isLANOnline(currentdevID)))
					{
						show(11);
					} else
					{
						handler.sendEmptyMessage(9);
					}
				} else
				{
					show(11);
				}

				break;
			case R.id.btn_secret:// 安防模式
				if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0))
				{
					if ((!GxsUtil.isOnline(currentdevID)) && (!GxsUtil.isLANOnline(currentdevID)))
					{
						show(12);
					} else
					{
						// The window runs from now to now + 8 × 60 × 60 × 1000 = 28,800,000 ms,
						// which is 8 hours later. The user is the phone IMEI, also saved under
						// dev_login_/IMEI. Message 10 then reads GxsUtil.SECRETuser, and these
						// statics are set whether the toggle turned on or off.
						final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						final Timestamp now = new Timestamp(System.currentTimeMillis());// 获取系统当前时间
						GxsUtil.SECRETstartTime = df.format(now);
						GxsUtil.SECRETendTime = df.format(new Timestamp(System.currentTimeMillis() + 8 * 60 * 60 * 1000));
						GxsUtil.SECRETuser = GxsUtil.getDeviceIMEI(mContext);
						PreferenceUtil.write(mContext, "dev_login_", "IMEI", GxsUtil.SECRETuser);
						handler.sendEmptyMessage(10);
					}
				} else
				{
					show(12);
				}
				break;
			case R.id.Toglebtn_Close_Networking_alarm:
				// Checked here means the user just turned the alarm on, so networkalarminfo1 is
				// shown; unchecked shows networkalarminfo2. Both dialogs behave the same way. The
				// positive slot carries the cancel label and rolls the toggle back through 14. The
				// negative slot carries the confirm label and goes to 13 if the device is online,
				// or to 15 if not.
				if (Toglebtn_Close_Networking_alarm.isChecked())
				{
					new AlertDialog(mContext).builder().setTitle(getResources().getString(R.string.networkalarminfo1)).setTitleSize(2, 14)
							.setPositiveButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
								public void onClick(View v)
								{
									show(14);
								}
							}).setNegativeButton(getResources().getString(R.string.sure), new View.OnClickListener() {
								public void onClick(View v)
								{
									if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0))
									{
										if ((GxsUtil.isOnline(currentdevID)) || (GxsUtil.isLANOnline(currentdevID)))
										{
											handler.sendEmptyMessage(13);
										} else
										{
											show(15);
										}
									} else
									{
										show(15);
									}
								}
							}).show();
				} else
				{
					new AlertDialog(mContext).builder().setTitle(getResources().getString(R.string.networkalarminfo2)).setTitleSize(2, 14)
							.setPositiveButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
								public void onClick(View v)
								{
									show(14);
								}
							}).setNegativeButton(getResources().getString(R.string.sure), new View.OnClickListener() {
								public void onClick(View v)
								{
									if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0))
									{
										if ((GxsUtil.isOnline(currentdevID)) || (GxsUtil.isLANOnline(currentdevID)))
										{
											handler.sendEmptyMessage(13);
										} else
										{
											show(15);
										}
									} else
									{
										show(15);
									}
								}
							}).show();
				}

				break;
			case R.id.RL_set_alarmcontrol:// 报警控制
				if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0))
				{
					if ((GxsUtil.isOnline(currentdevID)) || (GxsUtil.isLANOnline(currentdevID)))
					{
						// Each sheet item checks the network again before setalarm, because the
						// network can drop while the sheet is open.
						myDialog = new ActionSheetDialog(mContext, listener);
						myDialog.builder().setCancelable(false)
								.setCanceledOnTouchOutside(false).addSheetItem(getResources().getString(R.string.alarmcontrolinfo1), ActionSheetDialog.SheetItemColor.hl_orange, new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which)
									{
										if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0))
										{
											setalarm(1);
										}
									}
								})
								.addSheetItem(getResources().getString(R.string.alarmcontrolinfo2), ActionSheetDialog.SheetItemColor.hl_orange, new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which)
									{
										if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0))
										{
											setalarm(2);
										}

									}
								})
								.addSheetItem(getResources().getString(R.string.alarmcontrolinfo3), ActionSheetDialog.SheetItemColor.hl_orange, new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which)
									{
										if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0))
										{
											setalarm(0);
										}
									}
								}).show(false, "textView");
					} else
					{
						ToastUtil.toast(mContext, getResources().getString(R.string.dev_offline_donot));
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Flips the toggle to undo the state change made by the click; a null button is ignored.
	 */
	private void reset_btn(ToggleButton btn)
	{
		if (btn != null)
		{
			if (btn.isChecked())
			{
				btn.setChecked(false);
			} else
			{
				btn.setChecked(true);
			}
		}
	}

	/**
	 * Builds ALARM_CONTROL XML with the current PUC_ID and the stored alarm timing values, then
	 * broadcasts it tagged "<devID>%alarm_control_tag" with state as the extra. PUC_ID++ is
	 * postfix: if the counter is 7, "7" goes into the XML and the counter becomes 8.
	 */
	private void alarm_control(int state)
	{
		String xml = MakeXML.getALARM_CONTROL_Xml("" + GetuiApplication.PUC_ID++, "" + state,
				SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "ALARMPRE_REC_TIME"),
				SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "ALARMREC_TIME"),
				SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "ALARMINTERVAL"),
				SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "ALARMALM_TIME"));
		MakeXML.sendGXSBordcast(xml, currentdevID + "%" + "alarm_control_tag", state);
	}

	/**
	 * Reads the device's entry in the runtime list first. If the list is empty, or holds no
	 * matching ID, it falls back to the stored ALARMEN value, and it returns -1 when that is empty
	 * or not a number.
	 */
	private int getalarmcontrolstate()
	{
		ToastUtil.gxsLog("www", SavePreference.readOneDevInfo(mContext, currentdevID, "ALARMEN"));
		if (GxsUtil.DevlistruntimeInfos != null && GxsUtil.DevlistruntimeInfos.size() > 0)
		{
			for (int j = 0; j < GxsUtil.DevlistruntimeInfos.size(); j++)
			{
				if (GxsUtil.DevlistruntimeInfos.get(j).getDevID().equals(currentdevID))
				{
					return GxsUtil.DevlistruntimeInfos.get(j).getAlarm();
				}
			}
			try
			{
				if (!SavePreference.readOneDevInfo(mContext, currentdevID, "ALARMEN").equals(""))
				{
					// A non-numeric ALARMEN makes Integer.valueOf throw NumberFormatException; the
					// catch swallows it, and the method falls through to -1.
					return Integer.valueOf(SavePreference.readOneDevInfo(mContext, currentdevID, "ALARMEN"));
				}
			} catch (Exception e)
			{
			}
		} else
		{
			try
			{
				if (!SavePreference.readOneDevInfo(mContext, currentdevID, "ALARMEN").equals(""))
				{
					return Integer.valueOf(SavePreference.readOneDevInfo(mContext, currentdevID, "ALARMEN"));
				}
			} catch (Exception e)
			{
			}
		}
		return -1;
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			myDialog.dismiss();
		}
	};

	/**
	 * deleteflag and restartoutflag are polled by the delete and restart workers, which clear the
	 * flag and exit when it reads true.
	 */
	public boolean deleteflag = false, restartoutflag = false;
	/**
	 * A Handler created with no arguments binds to the Looper of the thread that builds the
	 * fragment, so worker threads post here to touch views. Codes: 1 query failure, 2 restart
	 * timeout, 4 name refresh, 5 delete timeout, 6 delete success, 7/8 mirror, 9 LED, 10 secret,
	 * 11/12 offline rollback, 13 police service, 14/15 networking rollback, 16 police timeout, 17
	 * alarm-set timeout.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg)
		{
			// Every code first closes the progress dialog, so any result or timeout ends the wait
			// shown to the user.
			if (basicdialog != null && basicdialog.isShowing())
			{
				basicdialog.dismiss();
				// Nulling the field matters to the code 13 worker, which treats a non-null dialog
				// that is no longer showing as a timeout.
				basicdialog = null;
			}
			if (msg.what == 0)
			{
			} else if (msg.what == 1)
			{
				ToastUtil.toast(mContext, getResources().getString(R.string.Network_anomalies_query_fails));
			} else if (msg.what == 2)
			{
				GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam, "");
			} else if (msg.what == 3)
			{
			}else if(msg.what == 4)
			{
				// Reads the new name from the "dev_id_<id>" preference file through
				// PreferenceUtil, not SavePreference.
				tv_devname.setText(PreferenceUtil.readString(mContext, "dev_id_" + GetuiApplication.Choosed_DevID, "LOCATION"));
			}else if(msg.what == 5)
			{
				try
				{
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.Network_timeout_delete_failed));
					GetuiApplication.sendbroadcast(BroadcastType.B_StopUpdateUserInfo_REQ, BroadcastType.I_StopUpdateUserInfo,"");
				}catch(Exception e)
				{
					
				}
			}else if(msg.what == 6)
			{
				try
				{
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.deleted_successfully2));
					// Removes the cached "<devID>.xml" under FileUtil.getDevMXLPath, then requests
					// the device list again with user%password.
					FileUtil.deletefile(FileUtil.getDevMXLPath() + GetuiApplication.Choosed_DevID + ".xml");
					GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ, BroadcastType.I_InternetDevlist, GetuiApplication.UserName + "%" + GetuiApplication.PassWord);
				    UtilYF.Log(UtilYF.SeriousError, "BGDL", UtilYF.getLineInfo()+"-------------------");
					ToastUtil.gxsLog("delete", mContext.getResources().getString(R.string.deleted_successfully));
				}catch(Exception e)
				{
					
				}
			}else if(msg.what == 7)//点击设置镜像
			{
				// Mirror value "0" is sent together with the stored IMAGEB, IMAGEC, IMAGES and
				// IMAGEH values, as read from preferences.
				String xml = MakeXML.getVIDEO_IMAGE_VALUE_Xml("" + GetuiApplication.PUC_ID++, "0", SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "IMAGEB"), SavePreference
						.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "IMAGEC"), SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "IMAGES"), SavePreference
						.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "IMAGEH"));
				MakeXML.sendGXSBordcast(xml, currentdevID + "%" + "MIRROR_tag", 0);
			}else if(msg.what == 8)//设置镜像
			{
				String xml = MakeXML.getVIDEO_IMAGE_VALUE_Xml("" + GetuiApplication.PUC_ID++, "1", SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "IMAGEB"), SavePreference
						.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "IMAGEC"), SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "IMAGES"), SavePreference
						.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "IMAGEH"));
				MakeXML.sendGXSBordcast(xml, currentdevID + "%" + "MIRROR_tag", 1);
			}else if(msg.what == 9)//设置led灯
			{
				if (btn_openLED.isChecked())
				{
					// The LED value follows the toggle's new state: "1" with extra 1 when checked,
					// "0" with extra 0 when not.
					String xml = MakeXML.getLED_VALUE_Xml("" + GetuiApplication.PUC_ID++, "1");
					MakeXML.sendGXSBordcast(xml, currentdevID + "%" + "led_open_tag", 1);
				} else
				{
					String xml = MakeXML.getLED_VALUE_Xml("" + GetuiApplication.PUC_ID++, "0");
					MakeXML.sendGXSBordcast(xml, currentdevID + "%" + "led_open_tag", 0);
				}
			}else if(msg.what == 10)//设置安防模式
			{
				// Turning on uses get_NEW_SECRET_VALUE_Xml with only the user. Turning off uses
				// getSECRET_VALUE_Xml with empty start and end strings.
				if (btn_secret.isChecked())
				{
					String xml = MakeXML.get_NEW_SECRET_VALUE_Xml("" + GetuiApplication.PUC_ID++, "1",GxsUtil.SECRETuser);
					MakeXML.sendGXSBordcast(xml, currentdevID + "%" + "SECRET_tag", 1);
				} else
				{
					String xml = MakeXML.getSECRET_VALUE_Xml("" + GetuiApplication.PUC_ID++, "0",GxsUtil.SECRETuser,"","");
					MakeXML.sendGXSBordcast(xml, currentdevID + "%" + "SECRET_tag", 0);
				}
			}else if(msg.what == 11)//设置led灯
			{
				try
				{
					reset_btn(btn_openLED);
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
				}catch(Exception e)
				{
					
				}
			}else if(msg.what == 12)//开启关闭安防
			{
				try
				{
					reset_btn(btn_secret);
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
				}catch(Exception e)
				{
					
				}
			}else if(msg.what == 13)
			{
				// Without a stored target the service request cannot be built, so the toggle is
				// rolled back and networkalarminfo3 is shown.
				if (SavePreference.readOneDevInfo(mContext, currentdevID, "target").equals(""))
				{
					reset_btn(Toglebtn_Close_Networking_alarm);
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.networkalarminfo3));
				} else
				{
					if (Toglebtn_Close_Networking_alarm.isChecked())
					{
						// Payload is user%password%IMEI%devID%target; the cancel branch below uses
						// the same layout.
						GetuiApplication.sendbroadcast(BroadcastType.B_StartPoliceService_REQ, BroadcastType.I_StartPoliceService, GetuiApplication.UserName + "%"
								+ GetuiApplication.PassWord + "%" + GxsUtil.getDeviceIMEI(mContext) + "%" + currentdevID + "%" + SavePreference.readOneDevInfo(mContext, currentdevID, "target"));
					} else
					{
						GetuiApplication.sendbroadcast(BroadcastType.B_StartCancelPoliceService_REQ, BroadcastType.I_StartCancelPoliceService, GetuiApplication.UserName + "%"
								+ GetuiApplication.PassWord + "%" + GxsUtil.getDeviceIMEI(mContext) + "%" + currentdevID + "%" + SavePreference.readOneDevInfo(mContext, currentdevID, "target"));
					}
					basicdialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
					// Waits up to 30 s for PoliceServiceflag. A dialog that is still set but no
					// longer showing ends the wait early with 16, just as a timeout does.
					GetuiApplication.cachedThreadPool.execute(new Runnable() {
						@Override
						public void run()
						{
							try
							{
								for (int i = 0; i < 300; i++)
								{
									Thread.sleep(100);
									if (PoliceServiceflag)
									{
										PoliceServiceflag = false;
										return;
									}
									if (basicdialog != null && !basicdialog.isShowing())
									{
										PoliceServiceflag = false;
										handler.sendEmptyMessage(16);
										return;
									}
								}
								handler.sendEmptyMessage(16);

							} catch (InterruptedException e)
							{
								e.printStackTrace();
							}
						}
					});
				}
			}else if(msg.what == 14)
			{
				try
				{
					reset_btn(Toglebtn_Close_Networking_alarm);
				}catch(Exception e)
				{
					
				}
			}else if(msg.what == 15)
			{
				try
				{
					reset_btn(Toglebtn_Close_Networking_alarm);
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
				}catch(Exception e)
				{
					
				}
			}else if(msg.what == 16)
			{
				// Code 16 undoes the toggle change and broadcasts a stop for the pending
				// police-service request.
				reset_btn(Toglebtn_Close_Networking_alarm);
				GetuiApplication.sendbroadcast(BroadcastType.B_StopCancelPoliceService_REQ, BroadcastType.I_StartCancelPoliceService,"");
			}else if(msg.what == 17)
			{
				ToastUtil.toast(mContext,mContext.getResources().getString(R.string.Timeout));
			}
		};
	};
	
	@Override
	public void onnetworkingRefresh()
	{
		
	}
	
	/**
	 * If the device is online, this first sends the same setAllParam and reboot broadcast as the
	 * restart button. In every case it then removes the device's IR remote data and broadcasts the
	 * delete request with the stored CET login username%password%devID. It then runs setXML(false)
	 * and waits 30 s for deleteflag, posting 5 if the flag never turns true.
	 */
	private void deletedev()
	{
		if ((!GxsUtil.isOnline(currentdevID)) && (!GxsUtil.isLANOnline(currentdevID)))
		{
			
		} else
		{
			GetuiApplication.PUC_ID++;
			GlobalArea.setAllParam(GetuiApplication.gxsinternet);
			GetuiApplication.sendbroadcast(BroadcastType.B_Reboot_REQ, BroadcastType.I_Reboot, "");
		}
		GxsAppUtil.OneDevIRremote_DEL(mContext, GetuiApplication.UserName, currentdevID);
		GetuiApplication.sendbroadcast(
				BroadcastType.B_FromUserDelDev_REQ,
				BroadcastType.I_FromUserDelDev,
				String.valueOf(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username")) + "%"
						+ PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password") + "%" + GetuiApplication.Choosed_DevID);
		setXML(false);
		// Cleared before the worker starts, so a true left over from an earlier delete cannot end
		// this wait at once.
		deleteflag = false;
		basicdialog = MyProgressDialog.show(mContext, mContext.getResources().getString(R.string.communication), false, true);

		GetuiApplication.cachedThreadPool.execute(new Runnable() {
			@Override
			public void run()
			{
				try
				{
					for (int i = 0; i < 300; i++)
					{
						Thread.sleep(100);
						if (deleteflag)
						{
							deleteflag = false;
							return;
						}
					}
					handler.sendEmptyMessage(5);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Fills a ChangDeviceMode from gxsinternet and the stored wifi preferences, stores it in
	 * GlobalArea, then broadcasts the change-to-360 request. Is360 is passed through as given;
	 * deletedev passes false.
	 */
	private void setXML(boolean Is360)
	{
		try
		{
			ChangDeviceMode mChangDeviceMode = new ChangDeviceMode();
			if (GetuiApplication.gxsinternet != null)
			{
				mChangDeviceMode.setMsgPort(GetuiApplication.gxsinternet.getMsgPort());
			} else
			{
				mChangDeviceMode.setMsgPort(0);
			}
			// With gxsinternet null this call throws and the catch below swallows it. GlobalArea
			// then keeps whatever mode was stored before, and the broadcast after the catch still
			// goes out.
			if (GetuiApplication.gxsinternet.getLocalIp() != null)
			{
				mChangDeviceMode.setLocalIp(GetuiApplication.gxsinternet.getLocalIp());
			} else
			{
				mChangDeviceMode.setLocalIp("");
			}
			if (GetuiApplication.gxsinternet.getTransIP() != null)
			{
				mChangDeviceMode.setTransIP(GetuiApplication.gxsinternet.getTransIP());
			} else
			{
				mChangDeviceMode.setTransIP("");
			}
			mChangDeviceMode.setTransport(GetuiApplication.gxsinternet.getTransport());
			mChangDeviceMode.setDevID(GetuiApplication.Choosed_DevID);
			mChangDeviceMode.setIs360(Is360);
			mChangDeviceMode.setMode(GetuiApplication.gxsinternet.getMode());
			mChangDeviceMode.setOfUser("");
			mChangDeviceMode.setPassword(GetuiApplication.PassWord);

			ToastUtil.gxsLog("add", "LocalIp=" + GetuiApplication.gxsinternet.getLocalIp());
			ToastUtil.gxsLog("add", "TransIP=" + GetuiApplication.gxsinternet.getTransIP());
			ToastUtil.gxsLog("add", "Transport=" + GetuiApplication.gxsinternet.getTransport());
			ToastUtil.gxsLog("add", "getMode=" + GetuiApplication.gxsinternet.getMode());

			String WIFI_SSID = SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "WIFI");
			String PASSW = SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "PASSW");
			String OWNER = SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "OWNER");
			String SECURITYTYPE = SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "SECURITYTYPE");
			if (SavePreference.readOneDevInfo(mContext, GetuiApplication.Choosed_DevID, "wifiEN").equals("1"))
			{
				mChangDeviceMode.setEnablewifi(true);
			} else
			{
				mChangDeviceMode.setEnablewifi(false);
			}

			// An empty or non-numeric SECURITYTYPE makes parseInt throw, so setChangDeviceMode
			// below is skipped in that case.
			mChangDeviceMode.setSecuritytype(Integer.parseInt(SECURITYTYPE));
			mChangDeviceMode.setSsid(WIFI_SSID);
			mChangDeviceMode.setUser(GetuiApplication.UserName);
			mChangDeviceMode.setWifiPassword(PASSW);
			GlobalArea.setChangDeviceMode(mChangDeviceMode);

			ToastUtil.gxsLog("add", "setDevID=" + GetuiApplication.Choosed_DevID);
			ToastUtil.gxsLog("add", "setEnablewifi=" + true);
			ToastUtil.gxsLog("add", "setIs360=" + false);
			ToastUtil.gxsLog("add", "setMode=" + 0);
			ToastUtil.gxsLog("add", "OfUser=" + OWNER);
			ToastUtil.gxsLog("add", "setPassword=***");
			ToastUtil.gxsLog("add", "Securitytype=" + Integer.parseInt(SECURITYTYPE));
			ToastUtil.gxsLog("add", "setSsid=" + WIFI_SSID);
			ToastUtil.gxsLog("add", "setUser=" + GetuiApplication.UserName);
			ToastUtil.gxsLog("add", "setWifiPassword=***");
		} catch (Exception e)
		{
		}
		// The broadcast sits outside the try, so it is sent even when building the mode failed.
		GetuiApplication.sendbroadcast(BroadcastType.B_ChangeTo360Device_REQ, BroadcastType.I_ChangeTo360Device, "");
		
	}
	/**
	 * Copies the connection fields from gxsinternet into an AX2MULSetInfo, with enable also sent
	 * as the RetCode string (2 → "2"). It stores the object in GlobalArea, broadcasts the set
	 * request and shows progress. It then waits 300 × 100 ms = 30 s for setalarmflag and posts 17
	 * for the timeout toast if the flag never turns true.
	 */
	private void setalarm(int enable)
	{
		AX2MULSetInfo internetsetinfo = new AX2MULSetInfo();
		internetsetinfo.setDevID(currentdevID);
		internetsetinfo.setDevType(GetuiApplication.Choosed_DevType);
		internetsetinfo.setEnable(enable);
		internetsetinfo.setLocalIp(GetuiApplication.gxsinternet.getLocalIp());
		internetsetinfo.setMode(GetuiApplication.gxsinternet.getMode());
		internetsetinfo.setMsgPort(GetuiApplication.gxsinternet.getMsgPort());
		internetsetinfo.setPassword(GetuiApplication.gxsinternet.getPassword());
		internetsetinfo.setRetCode(enable+"");
		internetsetinfo.setTransIP(GetuiApplication.gxsinternet.getTransIP());
		internetsetinfo.setTransport(GetuiApplication.gxsinternet.getTransport());
		internetsetinfo.setUser(GetuiApplication.gxsinternet.getUser());
		GlobalArea.setAX2MULSetInfo(internetsetinfo);
		GetuiApplication.sendbroadcast(BroadcastType.B_AXV2SetAlarm_REQ, BroadcastType.I_AXV2SetAlarm, "");
		basicdialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
		GetuiApplication.cachedThreadPool.execute(new Runnable() {
			@Override
			public void run()
			{
				try
				{
					for (int i = 0; i < 300; i++)
					{
						Thread.sleep(100);
						if (setalarmflag)
						{
							setalarmflag = false;
							return;
						}
					}
					handler.sendEmptyMessage(17);

				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Fills the same AX2MULSetInfo fields as setalarm but broadcasts the get request, with no
	 * progress dialog and no wait. initsecondshow calls it with 0.
	 */
	private void getalarmstate(int enable)
	{
		AX2MULSetInfo internetsetinfo = new AX2MULSetInfo();
		internetsetinfo.setDevID(currentdevID);
		internetsetinfo.setDevType(GetuiApplication.Choosed_DevType);
		internetsetinfo.setEnable(enable);
		internetsetinfo.setLocalIp(GetuiApplication.gxsinternet.getLocalIp());
		internetsetinfo.setMode(GetuiApplication.gxsinternet.getMode());
		internetsetinfo.setMsgPort(GetuiApplication.gxsinternet.getMsgPort());
		internetsetinfo.setPassword(GetuiApplication.gxsinternet.getPassword());
		internetsetinfo.setRetCode(enable+"");
		internetsetinfo.setTransIP(GetuiApplication.gxsinternet.getTransIP());
		internetsetinfo.setTransport(GetuiApplication.gxsinternet.getTransport());
		internetsetinfo.setUser(GetuiApplication.gxsinternet.getUser());
		GlobalArea.setAX2MULSetInfo(internetsetinfo);
		GetuiApplication.sendbroadcast(BroadcastType.B_AXV2GetAlarm_REQ, BroadcastType.I_AXV2GetAlarm, "");
		
	}

}
