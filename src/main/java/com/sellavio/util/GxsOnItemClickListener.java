/*
 * Handles a tap on a channel list item. It closes the channel dialog if shown, looks the device up
 * by DevID, stores the tapped position in GetuiApplication.crrect_chn, then branches on the device
 * type given to the constructor. Video types open a stream through GxsVideoPlayUtil with the
 * position as channel. Types 4264 to 4266 instead open a setup screen chosen by the first two
 * characters of ZoneID. An unknown device id shows one toast, and any exception shows another.
 */
package com.sellavio.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sellavio.addhardware.Add_HardWare_Setname;
import com.sellavio.addhardware.Add_SmartSWITCH_Choose;
import com.sellavio.bean.DevListInfo;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;

public class GxsOnItemClickListener implements AdapterView.OnItemClickListener {
	Context mContext;
	private String DevID = "";
	CustomDialog chndialog;
	private int type = 0;
	private String ZoneID = "";



	public GxsOnItemClickListener(Context m, CustomDialog TemdialogCh,int type, String DevID,String ZoneID) {
		mContext = m;
		chndialog = TemdialogCh;
		this.type = type;
		this.DevID = DevID;
		this.ZoneID = ZoneID;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
		try {
			if ((chndialog != null) && chndialog.isShowing()) {
				chndialog.dismiss();
			}

			// The fresh DevListInfo is replaced at once by the lookup result. If the lookup
			// returned null, the getDevID call below would throw, and the catch would show the
			// Data_update toast instead of newalarminfo10.
			DevListInfo singleDevListInfo = new DevListInfo();
			singleDevListInfo = GxsUtil.get_OneInternetDevinfo(DevID);
			if ((singleDevListInfo.getDevID() != null)
					&& !singleDevListInfo.getDevID().equals("")) {

				// The position is stored before the switch, so it is set even when the type
				// matches no case and nothing else happens.
				GetuiApplication.crrect_chn = position;

				switch (type) {
				case Constant.DEV_VH104: // 万能物联网ap设备对讲
				// Only these two types pass the whole looked-up record on; every 104 type below
				// passes just DevID and the position.
				case Constant.DEV_VH104_8: // 万能物联网8接口设备ap设备对讲

					GxsVideoPlayUtil.connect2video(mContext, singleDevListInfo,position);

					break;

				case Constant.DEV_104D: // 4162
					
					GetuiApplication.crrect_devtype =Constant.DEV_104D;

					GxsVideoPlayUtil.connect_videoForNewDev104(mContext,DevID, position); // 物联网104d接口设备对讲

					break;

				// DEV_104M, DEV_104N and DEV_104D_G all record DEV_104D_G as the current type.
				// DEV_104M_G and DEV_104N_G leave crrect_devtype at whatever an earlier tap set.
				case Constant.DEV_104M: // 4161
					
					GetuiApplication.crrect_devtype =Constant.DEV_104D_G;
					
					GxsVideoPlayUtil.connect_videoForNewDev104(mContext,DevID, position); // 物联网104m接口设备对讲

					break;
				case Constant.DEV_104M_G: // 4164

					GxsVideoPlayUtil.connect_videoForNewDev104(mContext,DevID, position);

					break;

				case Constant.DEV_104N: // 4163
					
					GetuiApplication.crrect_devtype =Constant.DEV_104D_G;
					
					GxsVideoPlayUtil.connect_videoForNewDev104(mContext,DevID, position); // 物联网104n接口设备对讲

					break;

				case Constant.DEV_104N_G: // 4166

					GxsVideoPlayUtil.connect_videoForNewDev104(mContext,DevID, position);

					break;
				case Constant.DEV_104D_G: // 4165

					GetuiApplication.crrect_devtype =Constant.DEV_104D_G;
					
					GxsVideoPlayUtil.connect_videoForNewDev104(mContext,DevID, position); // 物联网104d接口设备对讲

					break;

				// ZoneID must hold at least two characters. An empty or one-character id makes
				// substring throw, which the catch turns into the Data_update toast. For example,
				// a ZoneID starting 19 or 21 opens Add_SmartSWITCH_Choose, while one starting 41
				// opens Add_HardWare_Setname.
				case 4264:

					GetuiApplication.crrect_devtype =Constant.DEV_104M_G;

					if (ZoneID.substring(0, 2).equals(Constant.Smart_SWITCH)
							|| ZoneID.substring(0, 2).equals(
									Constant.Zero_Light_SWITCH)) {
						// 智能开关
						Intent mIntent = new Intent(mContext,
								Add_SmartSWITCH_Choose.class);
						mContext.startActivity(mIntent);
					} else {
						Intent mIntent = new Intent(mContext,
								Add_HardWare_Setname.class);
						mContext.startActivity(mIntent);
					}

					break;
				// The screen choice is the same as for 4264. Only the recorded type differs:
				// DEV_104D_G here and DEV_104N_G for 4266.
				case 4265:

					GetuiApplication.crrect_devtype =Constant.DEV_104D_G;

					if (ZoneID.substring(0, 2).equals(Constant.Smart_SWITCH)
							|| ZoneID.substring(0, 2).equals(
									Constant.Zero_Light_SWITCH)) {
						// 智能开关
						Intent mIntent = new Intent(mContext,
								Add_SmartSWITCH_Choose.class);
						mContext.startActivity(mIntent);
					} else {
						Intent mIntent = new Intent(mContext,
								Add_HardWare_Setname.class);
						mContext.startActivity(mIntent);
					}

					break;
				case 4266:

					GetuiApplication.crrect_devtype =Constant.DEV_104N_G;

					if (ZoneID.substring(0, 2).equals(Constant.Smart_SWITCH)
							|| ZoneID.substring(0, 2).equals(
									Constant.Zero_Light_SWITCH)) {
						// 智能开关
						Intent mIntent = new Intent(mContext,
								Add_SmartSWITCH_Choose.class);
						mContext.startActivity(mIntent);
					} else {
						Intent mIntent = new Intent(mContext,
								Add_HardWare_Setname.class);
						mContext.startActivity(mIntent);
					}

					break;

				}
			} else {
				ToastUtil.toast(mContext,
						mContext.getResources().getString(
								R.string.newalarminfo10));
			}
		} catch (Exception e) {
			ToastUtil.toast(mContext,
					mContext.getResources()
							.getString(R.string.Data_update));
		}

	}
}
