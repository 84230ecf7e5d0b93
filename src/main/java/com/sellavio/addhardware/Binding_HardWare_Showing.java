/*
 * Lists the devices GxsUtil offers for this zone, lets one be picked, then sends that device its
 * full zone list with the meter appended. The send is a broadcast tagged with this screen's name.
 * The answer comes back on B_SetParam_RESP as YES or NO plus that tag, and a 30-second timeout on
 * the handler covers the case of no answer. mzonesinfoes and bindDEVID are shared between sendxml
 * and the receiver, so the zones saved are exactly the list that was sent. The receiver is
 * registered only between onResume and onPause.
 */
package com.sellavio.addhardware;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sellavio.adapter.AddsmartChooseAdapter;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.HardWarechooseDevInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds an electricity meter that the user already has (extras "zoneid" and "DEVName") to one of
 * the user's devices: the meter joins the chosen device's zones as type "25", the zone list goes
 * to the device, and on the device's yes the zones are saved and the meter's settings page is told
 * with "Modifybind_refresh".
 */
public class Binding_HardWare_Showing extends BaseActivity {
	private Context mContext;
	private ListView devListView;
	private TextView TV_Zone_ID;
	private TextView TV_ZoneType;
	private Button btn_zonenext;
	private Button btn_cancel;
	private AddsmartChooseAdapter adapter;
	private List<HardWarechooseDevInfo> devfiles = new ArrayList<HardWarechooseDevInfo>();
	private ArrayList<SmartHomeDevInfo> mzonesinfoes = new ArrayList<SmartHomeDevInfo>();
	private String BroadcastTAG = "Binding_HardWare_Showing";
	private String zoneid = "";
	private String DEVName = "";
	private String bindDEVID = "";
	private Dialog myDialog;

	/** Message 1: no answer from the device within 30 s. */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Any message closes the waiting dialog; only what==1 (the timeout) also shows the
			// no-answer toast, while the receiver sends 0 just to close it.
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == 1) {
				ToastUtil.toast(mContext, getString(R.string.remindinfo39));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binding_hardware_show);
		mContext = this;
		// Stops here when the app must return to its welcome screen, before any extra or view is
		// read.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
			return;
		}
		zoneid = getIntent().getStringExtra("zoneid");
		DEVName = getIntent().getStringExtra("DEVName");
		devListView = (ListView) findViewById(R.id.devList);
		TV_Zone_ID = (TextView) findViewById(R.id.TV_Zone_ID);
		TV_ZoneType = (TextView) findViewById(R.id.TV_ZoneType);
		btn_zonenext = (Button) findViewById(R.id.btn_zonenext);
		btn_cancel = (Button) findViewById(R.id.bt_cancel);
		TV_Zone_ID.setText(zoneid);
		TV_ZoneType.setText(DEVName);
		devfiles = GxsUtil.HardWarechooseDevInfo(mContext, zoneid);
		adapter = new AddsmartChooseAdapter(mContext, devfiles);
		devListView.setAdapter(adapter);
		// Stays disabled until a device is picked; the item click below turns it on and off with
		// the choice.
		btn_zonenext.setEnabled(false);
		devListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// one device at most is chosen; tapping the chosen one again clears it
				boolean choose = !devfiles.get(position).isChooseflag();
				for (int i = 0; i < devfiles.size(); i++) {
					devfiles.get(i).setChooseflag(i == position && choose);
				}
				btn_zonenext.setEnabled(choose);
				adapter.notifyDataSetChanged();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_zonenext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At most one entry is flagged, so the loop yields that device's id.
				for (int i = 0; i < devfiles.size(); i++) {
					if (devfiles.get(i).isChooseflag()) {
						bindDEVID = devfiles.get(i).getDevID();
					}
				}
				// Either route, online or LAN online, is enough to send; otherwise nothing is
				// sent.
				if (GxsUtil.isOnline(bindDEVID) || GxsUtil.isLANOnline(bindDEVID)) {
					sendxml();
				} else {
					ToastUtil.toast(mContext, getString(R.string.dev_offline_donot));
				}
			}
		});
	}

	/** The chosen device's zones with the meter added, alarm types in number form, go to the device. */
	private void sendxml() {
		mzonesinfoes = GxsUtil.getOnedevzonesInfo(mContext, bindDEVID);
		SmartHomeDevInfo meter = new SmartHomeDevInfo();
		meter.setDevID(bindDEVID);
		meter.setZoneID(zoneid);
		meter.setZoneName(DEVName);
		meter.setZoneType("25");
		meter.setZoneDelayTime("0");
		meter.setZoneAlarmType("24H");
		// String concatenation writes the hex constant as its decimal digits.
		meter.setZoneAction("" + 0xa406);
		meter.setZoneOpenState("ON");
		meter.setZoneCanDelete("true");
		mzonesinfoes.add(meter);
		// Alarm types are converted to number form for the device: the meter's own "24H" becomes
		// "11", and the others go through changalarm_type_en_to_num. The list is changed in place,
		// so these number forms are what SaveZonesinfoes stores later.
		for (int i = 0; i < mzonesinfoes.size(); i++) {
			if (mzonesinfoes.get(i).getZoneAlarmType().equals("24H")) {
				mzonesinfoes.get(i).setZoneAlarmType("11");
			} else {
				mzonesinfoes.get(i).setZoneAlarmType(GxsUtil.changalarm_type_en_to_num(mzonesinfoes.get(i).getZoneAlarmType()));
			}
		}
		int onlineflag = GxsUtil.deceiveOnlineFlag(bindDEVID);
		// Flags 0 and 1 use mode 1 with the local IP and relay IP and port of the first stored
		// LAN-list record; flags 2 and 3 use mode 0 with the LAN IP and message port. Any other
		// flag leaves the connection settings as they were.
		if ((onlineflag == 1) || (onlineflag == 0)) {
			ArrayList<InternetSetInfo> devList = GetuiApplication.DatabaseService_findOneLanDeviceListInfo(bindDEVID);
			if ((devList != null) && (devList.size() > 0)) {
				GetuiApplication.gxsinternet.setDevID(bindDEVID);
				GetuiApplication.gxsinternet.setLocalIp(devList.get(0).getLocalIP());
				GetuiApplication.gxsinternet.setMode(1);
				GetuiApplication.gxsinternet.setMsgPort(0);
				GetuiApplication.gxsinternet.setPassword(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password"));
				GetuiApplication.gxsinternet.setTransIP(devList.get(0).getP2pIp());
				GetuiApplication.gxsinternet.setTransport(devList.get(0).getP2pPort());
				GetuiApplication.gxsinternet.setUser(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username"));
			}
		} else if ((onlineflag == 2) || (onlineflag == 3)) {
			GetuiApplication.gxsinternet.setMode(0);
			DevListInfo devListInfo = GxsUtil.get_OneLanDevinfo(bindDEVID);
			if (devListInfo != null) {
				GetuiApplication.gxsinternet.setMsgPort(devListInfo.getPort());
				GetuiApplication.gxsinternet.setLocalIp(devListInfo.getIp());
				GetuiApplication.gxsinternet.setDevID(devListInfo.getDevID());
				GetuiApplication.gxsinternet.setUser(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username"));
				GetuiApplication.gxsinternet.setPassword(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password"));
			}
		}
		// PUC_ID++ hands the counter's current value to this request and then advances it, so each
		// send gets a new id.
		String xml = MakeXML.getZONES_VALUE_Xml2(mContext, bindDEVID, GetuiApplication.PUC_ID++ + "", mzonesinfoes, -1, -1);
		GetuiApplication.gxsinternet.setXml(xml);
		MakeXML.sendGXSBordcast(xml, BroadcastTAG);
		myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
		// Clearing any pending timeout first means a second send restarts the 30-second wait
		// instead of stacking two.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 30 * 1000);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String str = intent.getStringExtra(BroadcastType.I_SetParam);
			if (str == null) {
				return;
			}
			// Matches only replies tagged for this screen, such as
			// "YES%Binding_HardWare_Showing%255"; replies meant for other screens fall through.
			if (str.equals("YES" + "%" + BroadcastTAG + "%255")) {
				handler.removeMessages(1);
				handler.sendEmptyMessage(0);
				// Saves the converted list and its size under the device's preference key, then
				// asks other screens to refresh before closing.
				GxsUtil.SaveZonesinfoes(mContext, mzonesinfoes, bindDEVID);
				PreferenceUtil.write(mContext, "dev_id_" + bindDEVID, "ZONEZONES_SIZE", mzonesinfoes.size());
				MakeXML.sendGXSREFRESHBordcast();
				GetuiApplication.sendbroadcast("Modifybind_refresh", "I_Modifybind_refresh", bindDEVID);
				ToastUtil.toast(mContext, getString(R.string.Save_successful));
				finish();
			} else if (str.equals("NO" + "%" + BroadcastTAG + "%255")) {
				handler.removeMessages(1);
				handler.sendEmptyMessage(0);
				// On NO the screen stays open so the user can try again.
				ToastUtil.toast(mContext, getString(R.string.failed_save));
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(receiver, new IntentFilter(BroadcastType.B_SetParam_RESP));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any exception from unregistering is ignored, so a pause without a matching registration
		// does not stop the activity.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}
}
