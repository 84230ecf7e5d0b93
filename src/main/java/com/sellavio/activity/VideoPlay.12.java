package com.sellavio.activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.bean.AllDevType;
import com.sellavio.bean.DevListInfo;
import com.sellavio.common.AxV2GetStream;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.StaticData;
import com.sellavio.util.ToastUtil;
import java.util.ArrayList;

public class VideoPlay extends BaseActivity implements SoundPool.OnLoadCompleteListener {

	private Context mContext;
	private String correctDevID = "";// 当前链接的设备
	private RelativeLayout RL_CONTROL_V, RL_holdtospk;
	private FrameLayout FL_show_Land;
	private FrameLayout fl_smartcontrol;

	@Override
	protected void onStart() {
		super.onStart();
		UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo() + "onStart  onStart  onStart  onStart.");
	}

	private void getdata() {
		// Flags 0 and 1 fill the shared settings in external mode (mode 1, message port 0), but
		// only when a cached database record exists. Flags 2 and 3 use LAN mode (mode 0) from the
		// LAN device list. Other flags leave the settings untouched.
		int correctonlineflag = GxsUtil.deceiveOnlineFlag(correctDevID);
		if (correctonlineflag == 1 || correctonlineflag == 0) {
			ToastUtil.gxsLog("VideoPlay", "进入外网设置模式");
			// 进入外网设置模式
			ArrayList<InternetSetInfo> getone_devinfodb = GetuiApplication.DatabaseService_findOneLanDeviceListInfo(correctDevID);
			// With no cached record for the device, the external settings keep whatever values
			// they held before.
			if (getone_devinfodb != null && getone_devinfodb.size() > 0) {
				GetuiApplication.gxsinternet.setDevID(correctDevID);
				GetuiApplication.gxsinternet.setLocalIp(getone_devinfodb.get(0).getLocalIP());
				GetuiApplication.gxsinternet.setMode(1);
				GetuiApplication.gxsinternet.setMsgPort(0);
				GetuiApplication.gxsinternet.setPassword(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password"));
				GetuiApplication.gxsinternet.setTransIP(getone_devinfodb.get(0).getP2pIp());
				GetuiApplication.gxsinternet.setTransport(getone_devinfodb.get(0).getP2pPort());
				GetuiApplication.gxsinternet.setUser(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username"));
			}
		} else if (correctonlineflag == 2 || correctonlineflag == 3) {
			ToastUtil.gxsLog("VideoPlay", "进入内网设置模式");
			GetuiApplication.gxsinternet.setMode(0);
			DevListInfo info = new DevListInfo();
			info = GxsUtil.get_OneLanDevinfo(correctDevID);
			if (info != null) {
				GetuiApplication.gxsinternet.setMsgPort(info.getPort());
				GetuiApplication.gxsinternet.setLocalIp(info.getIp());
				GetuiApplication.gxsinternet.setDevID(info.getDevID());
			} else {
				ToastUtil.gxsLog("VideoPlay", "没有找到这个内网设备的信息");
			}
		}
	}

	/**
	 * 主码流和子码流切换
	 * 
	 * @param arraylist_nt_set_information
	 * @param send_stream_code 码流标志
	 */
	private void SDHDconnect(ArrayList<InternetSetInfo> arraylist_nt_set_information, int send_stream_code) {
		// Controls are turned off before a stream change is requested.
		control(false);
		int correctonlineflag = GxsUtil.deceiveOnlineFlag(correctDevID);
		// Online flags 0 and 1 take the external path, and 2 and 3 take the LAN path. Any other
		// flag sends nothing and shows no toast here.
		if (correctonlineflag == 1 || correctonlineflag == 0) {   //外网
			int tmp = GxsUtil.getvideoLocalPort(correctDevID);
			if (arraylist_nt_set_information != null && arraylist_nt_set_information.size() > 0) {
				arraylist_nt_set_information.get(0).setStreamType(send_stream_code);
				arraylist_nt_set_information.get(0).setCurrentSdFile(false);
				arraylist_nt_set_information.get(0).setLocalPort(tmp);
				// Clear any security user left from an earlier session. Only the secret-mode path
				// below sets it again.
				arraylist_nt_set_information.get(0).setSecurityUser(null);
				// The info is published globally with a null security user before the online
				// check. So an offline or non-secret device still leaves this cleared copy in
				// place.
				GetuiApplication.setInternetSetInfo(arraylist_nt_set_information.get(0));
				if (GxsUtil.isOnline(correctDevID) || GxsUtil.isLANOnline(correctDevID)) {
					if (GxsUtil.getseclet(correctDevID)) {
						// 加密模式下以手机IMEI作为用户名
						arraylist_nt_set_information.get(0).setSecurityUser(PreferenceUtil.readString(mContext, "dev_login_", "IMEI"));
						// This republishes the same object, now carrying the IMEI, so readers of
						// the global info see the secret user.
						GetuiApplication.setInternetSetInfo(arraylist_nt_set_information.get(0));
						String temp = PreferenceUtil.readString(mContext, "dev_login_", "IMEI");
						String info2 = SavePreference.readOneDevInfo(mContext, correctDevID, "SECRETUSER");
						// Same IMEI rule as the LAN branch. The info was already republished with
						// the IMEI as security user above, but the switch request goes out only on
						// a match.
						if (temp.equals(info2)) {
							ToastUtil.toast(mContext, getResources().getString(R.string.secretmodeopen), 1);
							GetuiApplication.sendbroadcast(BroadcastType.B_InternetSwitchVideoQuality_REQ, BroadcastType.I_InternetSwitchVideoQuality, send_stream_code);
						} else {
							ToastUtil.toast(mContext, getResources().getString(R.string.Privacy_mode), 1);
						}
					} else {
						GetuiApplication.sendbroadcast(BroadcastType.B_InternetSwitchVideoQuality_REQ, BroadcastType.I_InternetSwitchVideoQuality, send_stream_code);
					}
				} else {
					ToastUtil.toast(mContext, getResources().getString(R.string.dev_offline));
				}
			} else {
				ToastUtil.toast(mContext, getResources().getString(R.string.No_cache_database));
			}
		} else if (correctonlineflag == 2 || correctonlineflag == 3) {
			String recretusername = null;
			if (GxsUtil.getseclet(correctDevID)) {
				// 加密模式下以手机IMEI作为用户名
				String temp = PreferenceUtil.readString(mContext, "dev_login_", "IMEI");
				String info2 = SavePreference.readOneDevInfo(mContext, correctDevID, "SECRETUSER");
				// Secret mode lets the stream go ahead only when the SECRETUSER stored for this
				// device equals this phone's IMEI. Otherwise the method returns before anything is
				// sent.
				if (temp.equals(info2)) {
					ToastUtil.toast(mContext, getResources().getString(R.string.secretmodeopen), 1);
					recretusername = PreferenceUtil.readString(mContext, "dev_login_", "IMEI");
				} else {
					ToastUtil.toast(mContext, getResources().getString(R.string.Privacy_mode), 1);
					PreferenceUtil.readString(mContext, "dev_login_", "IMEI");
					return;
				}
			}
			// Fields are joined with '%' in a fixed order: ip, vport, chn, stream code, "0",
			// current date, "0", secret user. When secret mode is off, recretusername stays null
			// and string concatenation writes the literal text "null" as the last field.
			String CaoZuoString = GetuiApplication.gxsLanDeviceInfo.getIp() + "%" + GetuiApplication.gxsLanDeviceInfo.getVport() + "%" + GetuiApplication.gxsLanDeviceInfo.getChn() + "%" + send_stream_code + "%" + "0" + "%" + GxsUtil.getnowdate() + "%" + "0"
					+ "%" + recretusername;
			GetuiApplication.sendbroadcast(BroadcastType.B_SwitchVideoQuality_REQ, BroadcastType.I_SwitchVideoQuality, CaoZuoString);
		}
	}

	private class MySimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// 单击，设置是否显示场景按钮，并在3s钟之后，自动消失
			if (FL_show_Land.isShown()) {
				FL_show_Land.setVisibility(View.INVISIBLE);
				FL_show_Land.requestLayout();
			} else {
				FL_show_Land.setVisibility(View.VISIBLE);
				FL_show_Land.requestLayout();
				// Any pending hide message is dropped first, so an older timer can't hide the
				// panel before its full 3000 ms have passed.
				videohandler2.removeMessages(1);
				videohandler2.sendEmptyMessageDelayed(1, 3000);
			}
			return true;
		}
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		// Only the sample stored in soundID1 plays, at full volume, once and at normal rate. The
		// load status is not checked.
		if (sampleId == soundID1) soundPool.play(soundID1, 1, 1, 0, 0, 1);
	}

	private SoundPool soundPool;
	private int soundID1;

	private void initSoundPool() {
		// At most 3 sounds play at the same time.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(this);
	}

	private void changesizeforcontrol_var() {
		// One LayoutParams object, 140 dp high and aligned to the parent bottom, is shared by both
		// control panels.
		RelativeLayout.LayoutParams CV_La = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StaticData.dip2px(mContext, 140));
		CV_La.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		RL_CONTROL_V.setLayoutParams(CV_La);
		fl_smartcontrol.setLayoutParams(CV_La);
		// 按住说话按钮的大小
		RelativeLayout.LayoutParams La = new RelativeLayout.LayoutParams(StaticData.dip2px(mContext, 114), StaticData.dip2px(mContext, 114));
		La.addRule(RelativeLayout.CENTER_IN_PARENT);
		RL_holdtospk.setLayoutParams(La);
	}

	// 点击回放
	private String Toastplaybacksupport() {
		String toastinformation = getResources().getString(R.string.interval_without_SD_video);
		// The listed type codes keep the interval_without_SD_video text. Types 10 and 659464 and
		// all unlisted types get playbackinfo1.
		switch (GetuiApplication.video_playing_dev_type) {
		case 10:
		case 659464:
			toastinformation = getResources().getString(R.string.playbackinfo1);
			break;
		case 32:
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
		case 4161:
		case 4162:
		case 4163:
		case 4164:
		case 4165:
		case 4166:
		case 134217776:
		case 134217777:
		case 134217778:
		case 134217779:
		case 134217780:
		case 134217781:
		case 134217782:
		case 134217783:
			break;

		default:
			if (!AllDevType.DEV_IS_MULTI_CHN(GetuiApplication.video_playing_dev_type)) {
				toastinformation = getResources().getString(R.string.playbackinfo1);
				break;
			}
			toastinformation = getResources().getString(R.string.playbackinfo1);
			break;
		}
		return toastinformation;
	}

	private void Toastrecordsupport() {
		// Type 32 and the listed type codes can record. Types 10 and 659464 and all unlisted types
		// only show canrecordinfo.
		switch (GetuiApplication.video_playing_dev_type) {
		case 10:
		case 659464:
			ToastUtil.toast(mContext, getResources().getString(R.string.canrecordinfo));
			break;
		case 32:
			handlerRecord();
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
		case 4161:
		case 4162:
		case 4163:
		case 4164:
		case 4165:
		case 4166:
		case 134217776:
		case 134217777:
		case 134217778:
		case 134217779:
		case 134217780:
		case 134217781:
		case 134217782:
		case 134217783:
			handlerRecord();
			break;
		default:
			if (!AllDevType.DEV_IS_MULTI_CHN(GetuiApplication.video_playing_dev_type)) {
				ToastUtil.toast(mContext, getResources().getString(R.string.canrecordinfo));
				break;
			}
			ToastUtil.toast(mContext, getResources().getString(R.string.canrecordinfo));
			break;
		}
	}

	/**
	 * 进入视频的方法工具，这里主要是为了根据设备类型判断拼接具体的运行方法
	 * 
	 * @param arraylist_nt_set_information
	 * @param stream
	 */
	private void choose_SDHDconnect_play_support(ArrayList<InternetSetInfo> arraylist_nt_set_information, int stream) {
		// Types 10 and 659464 and every unlisted type use the AxV2 path. Type 32 and the listed
		// type codes use SDHDconnect. In the default case both branches of the DEV_IS_MULTI_CHN
		// check do the same thing.
		switch (GetuiApplication.video_playing_dev_type) {
		case 10:
		case 659464:
			send2HDSDcontrol(arraylist_nt_set_information, stream, 0);
			break;
		case 32:
			SDHDconnect(arraylist_nt_set_information, stream);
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
		case 4161:
		case 4162:
		case 4163:
		case 4164:
		case 4165:
		case 4166:
		case 134217776:
		case 134217777:
		case 134217778:
		case 134217779:
		case 134217780:
		case 134217781:
		case 134217782:
		case 134217783:
			SDHDconnect(arraylist_nt_set_information, stream);
			break;
		default:
			if (!AllDevType.DEV_IS_MULTI_CHN(GetuiApplication.video_playing_dev_type)) {
				send2HDSDcontrol(arraylist_nt_set_information, stream, 0);
				break;
			}
			send2HDSDcontrol(arraylist_nt_set_information, stream, 0);
			break;
		}
	}

	private void choose_replay_support(ArrayList<InternetSetInfo> arraylist_nt_set_information, int stream, boolean isSDcardplay, String playbackinfo) {
		// The routing matches choose_SDHDconnect_play_support. AxV2 types reconnect with control
		// 1, and the listed types reconnect through connect_video_again.
		switch (GetuiApplication.video_playing_dev_type) {
		case 10:
		case 659464:
			send2HDSDcontrol(arraylist_nt_set_information, stream, 1);
			break;
		case 32:
			connect_video_again(isSDcardplay, playbackinfo);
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
		case 4161:
		case 4162:
		case 4163:
		case 4164:
		case 4165:
		case 4166:
		case 134217776:
		case 134217777:
		case 134217778:
		case 134217779:
		case 134217780:
		case 134217781:
		case 134217782:
		case 134217783:
			connect_video_again(isSDcardplay, playbackinfo);
			break;
		default:
			if (!AllDevType.DEV_IS_MULTI_CHN(GetuiApplication.video_playing_dev_type)) {
				send2HDSDcontrol(arraylist_nt_set_information, stream, 1);
				break;
			}
			send2HDSDcontrol(arraylist_nt_set_information, stream, 1);
			break;
		}
	}

	/**
	 * 切换码流或重新连接码流
	 * 
	 * @param send_internetsetinfo_list
	 * @param streamcode
	 * @param control 0为切换码流，其他为重新连接
	 */
	private void send2HDSDcontrol(ArrayList<InternetSetInfo> send_internetsetinfo_list, int streamcode, int control) {
		control(false);
		int online = GxsUtil.deceiveOnlineFlag(correctDevID);
		// Flags 0 and 1 use the external path with mode 1 and forward host and port from the
		// cached list. Flags 2 and 3 use mode 0 with the LAN record's trans IP and port. Any other
		// flag is reported as offline.
		if (online == 1 || online == 0) {    //如果是在线
			int tmp = GxsUtil.getvideoLocalPort(correctDevID);
			if (send_internetsetinfo_list != null && send_internetsetinfo_list.size() > 0) {
				AxV2GetStream axgetstream = new AxV2GetStream();
				axgetstream.setChn(GetuiApplication.crrect_chn);
				axgetstream.setDevID(correctDevID);
				axgetstream.setDevType(GetuiApplication.video_playing_dev_type);
				axgetstream.setFwdHost(send_internetsetinfo_list.get(0).getFwdHost());
				axgetstream.setFwdPort(send_internetsetinfo_list.get(0).getFwdPort());
				axgetstream.setLocalIP(GxsUtil.get_signalling_Local_ip(correctDevID));
				axgetstream.setLocalPort(tmp);
				axgetstream.setMode(1);
				axgetstream.setApdaterOrFWd(PreferenceUtil.readgxsmodeInt(mContext, "dev_login_", "connect_mode"));
				axgetstream.setPassword(GetuiApplication.PassWord);
				axgetstream.setStreamType(streamcode);
				axgetstream.setUser(GetuiApplication.UserName);
				GlobalArea.setAxV2GetStream(axgetstream);
				// A control value of 0 switches the stream on the live connection. Any other value
				// asks for a full reconnect tagged RECONNECT. The AxV2GetStream must be stored in
				// GlobalArea before either broadcast is sent.
				if (control == 0) {
					GetuiApplication.sendbroadcast(BroadcastType.B_SwtichAXV2Stream_REQ, BroadcastType.I_SwtichAXV2Stream, "");
				} else {
					GetuiApplication.sendbroadcast(BroadcastType.B_AXV2GetStream_REQ, BroadcastType.I_AXV2GetStream, GlobalArea.RECONNECT);
				}
			}
		} else if (online == 2 || online == 3) {
			DevListInfo info = new DevListInfo();
			// The LAN path reads nothing from the list, yet still needs it to be non-empty. If no
			// LAN record is found, nothing is sent and no toast is shown.
			if (send_internetsetinfo_list != null && send_internetsetinfo_list.size() != 0) {
				info = GxsUtil.get_OneLanDevinfo(correctDevID);
				AxV2GetStream axgetstream = new AxV2GetStream();
				if (info != null) {
					axgetstream.setChn(GetuiApplication.crrect_chn);
					axgetstream.setDevID(info.getDevID());
					axgetstream.setDevType(info.getType());
					axgetstream.setFwdHost(info.getTransIP());
					axgetstream.setFwdPort(info.getTransPort());
					axgetstream.setLocalIP(GxsUtil.get_signalling_Local_ip(correctDevID));
					axgetstream.setLocalPort(GxsUtil.getvideoLocalPort(correctDevID));
					axgetstream.setMode(0);
					axgetstream.setPassword(GetuiApplication.PassWord);
					axgetstream.setStreamType(streamcode);
					axgetstream.setUser(GetuiApplication.UserName);
					GlobalArea.setAxV2GetStream(axgetstream);
					if (control == 0) {
						GetuiApplication.sendbroadcast(BroadcastType.B_SwtichAXV2Stream_REQ, BroadcastType.I_SwtichAXV2Stream, "");
					} else {
						GetuiApplication.sendbroadcast(BroadcastType.B_AXV2GetStream_REQ, BroadcastType.I_AXV2GetStream, GlobalArea.RECONNECT);
					}
				}
			}
		} else {
			ToastUtil.toast(mContext, getResources().getString(R.string.dev_offline));
		}
	}

}
