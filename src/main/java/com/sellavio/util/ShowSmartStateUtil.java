/*
 * Checks whether a smart-home command has taken effect by reading the device's stored state after
 * the command was sent. It returns at once unless GetuiApplication.isgetalldataflag is set.
 * Otherwise it builds a DatabaseContext backed by an SdCardDBHelper, loads the device records for
 * the zone id and user, and tests positions of the first record's sample0 with
 * GxsUtil.checklockBYTEstate, chosen by the action name. When the tested state matches the action,
 * it shows a message, clears GetuiApplication.issetflag and removes pending messages with what
 * code 10 from the caller's handler; lock actions also remove code 9. Otherwise it leaves the flag
 * and the handler's messages untouched.
 */
package com.sellavio.util;

import android.content.Context;
import android.os.Handler;

import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.data.DatabaseContext;
import com.sellavio.data.SdCardDBHelper;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.smarthome.SmartActionUtil;

import java.util.ArrayList;

public class ShowSmartStateUtil {

	/**
	 * ACTION is matched with equals, so a null ACTION throws, and an action name not handled below
	 * passes every branch with no effect.
	 */
	public static void showSmartState(Context mContext,String currentZID,
			String ACTION, Handler handler) {
		// Device data must be fully loaded first; before that the method only logs and returns,
		// leaving issetflag and the handler's queue as they were.
		if (!GetuiApplication.isgetalldataflag) {
			ToastUtil.gxsLog("7777", "还未准备好。。。。。。。。。。");
			return;	
		}
		DatabaseContext SDcard_dbContext=null;
		if (SDcard_dbContext == null) {
			// The context is built fresh on each call, and the helper has to be set on it before
			// findSmartHomeDev_Info is called.
			SDcard_dbContext = new DatabaseContext(mContext);
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(SDcard_dbContext);
			SDcard_dbContext.Set_dbOpenHelper(dbOpenHelper);
		}
		// Every branch reads only the first record returned, so the lookup must yield at least one
		// record whenever ACTION is one of the names handled below.
		ArrayList<SmartHomeDevInfo> thisonehardwareinfos = SDcard_dbContext.findSmartHomeDev_Info(currentZID, GetuiApplication.UserName, "push.server.example");
		// A curtain open counts as done when position 27 is set and 26 is clear; a close needs the
		// reverse, and a stop needs both clear.
		if (ACTION.equals("CLOPEN")) {
			if(GxsUtil.checklockBYTEstate(27,thisonehardwareinfos.get(0).getSample0()) && !GxsUtil.checklockBYTEstate(26,thisonehardwareinfos.get(0).getSample0())){
				ToastUtil.toast(mContext, GetuiApplication.showinfo(1));
				ToastUtil.gxsLog("7777", "窗帘成功开启");
				GetuiApplication.issetflag=false;
				handler.removeMessages(10);
			}
		} else if (ACTION.equals("CLCLOSE")) {
			if(GxsUtil.checklockBYTEstate(26,thisonehardwareinfos.get(0).getSample0()) && !GxsUtil.checklockBYTEstate(27,thisonehardwareinfos.get(0).getSample0())){
				ToastUtil.toast(mContext, GetuiApplication.showinfo(2));
				ToastUtil.gxsLog("7777", "窗帘成功关闭");
				GetuiApplication.issetflag=false;
				handler.removeMessages(10);
			}
		} else if (ACTION.equals("CLSTOP")) {
			if(!GxsUtil.checklockBYTEstate(26,thisonehardwareinfos.get(0).getSample0()) && !GxsUtil.checklockBYTEstate(27,thisonehardwareinfos.get(0).getSample0())){
				ToastUtil.toast(mContext, GetuiApplication.showinfo(3));
				ToastUtil.gxsLog("7777", "窗帘成功停止");
				GetuiApplication.issetflag=false;
				handler.removeMessages(10);
			}
		} else if (ACTION.equals("CLUP")) {
			if(GxsUtil.checklockBYTEstate(27,thisonehardwareinfos.get(0).getSample0()) && !GxsUtil.checklockBYTEstate(26,thisonehardwareinfos.get(0).getSample0())){
				ToastUtil.toast(mContext, GetuiApplication.showinfo(1));
				ToastUtil.gxsLog("7777", "窗帘成功开启");
				GetuiApplication.issetflag=false;
				handler.removeMessages(10);
			}
		} else if (ACTION.equals("CLDOWN")) {
			if(GxsUtil.checklockBYTEstate(26,thisonehardwareinfos.get(0).getSample0()) && !GxsUtil.checklockBYTEstate(27,thisonehardwareinfos.get(0).getSample0())){
				ToastUtil.toast(mContext, GetuiApplication.showinfo(2));
				ToastUtil.gxsLog("7777", "窗帘成功关闭");
				GetuiApplication.issetflag=false;
				handler.removeMessages(10);
			}
		} else if (ACTION.equals("CZOPEN")) {
			// The socket and access-host actions test position 28 alone: set for open, clear for
			// close.
			if(GxsUtil.checklockBYTEstate(28,thisonehardwareinfos.get(0).getSample0())){
				ToastUtil.toast(mContext, GetuiApplication.showinfo(4));
				ToastUtil.gxsLog("7777", "插座成功开启");
				GetuiApplication.issetflag=false;
				handler.removeMessages(10);
			}
		} else if (ACTION.equals("CZCLOSE")) {
			if(!GxsUtil.checklockBYTEstate(28,thisonehardwareinfos.get(0).getSample0())){
				ToastUtil.toast(mContext, GetuiApplication.showinfo(5));
				ToastUtil.gxsLog("7777", "插座成功关闭");
				GetuiApplication.issetflag=false;
				handler.removeMessages(10);
			}
		} else if (ACTION.equals("MLOCKOPEN")) {
			if (GxsUtil
					.checklockBYTEstate(28, thisonehardwareinfos.get(0)
							.getSample0())) {
				ToastUtil.toast(mContext, GetuiApplication.showinfo(6));
				GetuiApplication.issetflag=false;
				handler.removeMessages(10);
			}
		} else if (ACTION.equals("MLOCKCLOSE")) {
			if (!GxsUtil
					.checklockBYTEstate(28, thisonehardwareinfos.get(0)
							.getSample0())) {
				ToastUtil.toast(mContext, GetuiApplication.showinfo(7));
				ToastUtil.gxsLog("7777", "门禁主机关闭成功");
				GetuiApplication.issetflag=false;
				handler.removeMessages(10);
			}
		} else if (ACTION.equals("LOCKOPEN")) {
			// Lock open is decided in stages once position 28 is set. With 27 and 22 both set,
			// message 8 is toasted. With 27 set and 22 clear, SmartActionUtil.showinfo(mContext,
			// 1) runs. With 27 clear, SmartActionUtil.showinfo(mContext, 2) runs.
			if (GxsUtil
					.checklockBYTEstate(28, thisonehardwareinfos.get(0)
							.getSample0())) {

				ToastUtil.gxsLog("666", "开锁位状态有效，将所有置位！！！");
				if (GxsUtil.checklockBYTEstate(27, thisonehardwareinfos.get(0)
						.getSample0())) {
					ToastUtil.gxsLog("7777", "开锁密码是错误的");
					if (GxsUtil.checklockBYTEstate(22, thisonehardwareinfos.get(0)
							.getSample0())) {
						ToastUtil.gxsLog("7777", "开锁密码是错误的，已经按过#，说明是密码错误");
						ToastUtil.toast(mContext, GetuiApplication.showinfo(8));
						// Each lock outcome removes both what codes 9 and 10, where the other
						// actions remove only 10.
						handler.removeMessages(9);
						handler.removeMessages(10);
					} else {
						ToastUtil.gxsLog("7777", "开锁密码是错误的，未按过#，说明是是未按#");
						SmartActionUtil.showinfo(mContext,1);
						handler.removeMessages(9);
						handler.removeMessages(10);
					}
				} else {
					ToastUtil.gxsLog("7777", "开锁密码正确，成功开锁");
					SmartActionUtil.showinfo(mContext,2);
					handler.removeMessages(9);
					handler.removeMessages(10);
				}
				// Cleared for every outcome once position 28 is set, not only for a correct code.
				GetuiApplication.issetflag=false;
			}

		} else if (ACTION.equals("LOCKCLOSE")) {
			// Lock close needs position 26 set. Position 25 then picks between toasting message 9
			// and calling SmartActionUtil.showinfo(mContext, 4).
			if (GxsUtil
					.checklockBYTEstate(26, thisonehardwareinfos.get(0)
							.getSample0())) {
				if (GxsUtil.checklockBYTEstate(25, thisonehardwareinfos.get(0)
						.getSample0())) {
					ToastUtil.gxsLog("7777", "关锁状态位有效，密码错误");
					ToastUtil.toast(mContext, GetuiApplication.showinfo(9));
					handler.removeMessages(9);
					handler.removeMessages(10);
				} else {
					SmartActionUtil.showinfo(mContext,4);
					handler.removeMessages(9);
					handler.removeMessages(10);
				}
				ToastUtil.gxsLog("7777", "关锁密码正确，成功关锁");
				GetuiApplication.issetflag=false;
			}            

		} else if (ACTION.equals("LIGHT1OPEN")) {
			// The light channels map K1, K2 and K3 to positions 28, 27 and 26. Each open needs its
			// position set and each close needs it clear.
			if(GxsUtil.checklockBYTEstate(28,thisonehardwareinfos.get(0).getSample0())){
				ToastUtil.toast(mContext, GetuiApplication.showinfo(10));
				ToastUtil.gxsLog("7777", "K1成功开启");
				GetuiApplication.issetflag=false;
				handler.removeMessages(10);
			}
		} else if (ACTION.equals("LIGHT1CLOSE")) {
			if(!GxsUtil.checklockBYTEstate(28,thisonehardwareinfos.get(0).getSample0())){
				ToastUtil.toast(mContext, GetuiApplication.showinfo(11));
				ToastUtil.gxsLog("7777", "K1成功关闭");
				GetuiApplication.issetflag=false;
				handler.removeMessages(10);
			}
		} else if (ACTION.equals("LIGHT2OPEN")) {
			if(GxsUtil.checklockBYTEstate(27,thisonehardwareinfos.get(0).getSample0())){
				ToastUtil.toast(mContext, GetuiApplication.showinfo(12));
				ToastUtil.gxsLog("7777", "K2成功开启");
				GetuiApplication.issetflag=false;
				handler.removeMessages(10);
			}
		} else if (ACTION.equals("LIGHT2CLOSE")) {
			if(!GxsUtil.checklockBYTEstate(27,thisonehardwareinfos.get(0).getSample0())){
				ToastUtil.toast(mContext, GetuiApplication.showinfo(13));
				ToastUtil.gxsLog("7777", "K2成功关闭");
				GetuiApplication.issetflag=false;
				handler.removeMessages(10);
			}
		} else if (ACTION.equals("LIGHT3OPEN")) {
			if(GxsUtil.checklockBYTEstate(26,thisonehardwareinfos.get(0).getSample0())){
				ToastUtil.toast(mContext, GetuiApplication.showinfo(14));
				ToastUtil.gxsLog("7777", "K3成功开启");
				GetuiApplication.issetflag=false;
				handler.removeMessages(10);
			}
		} else if (ACTION.equals("LIGHT3CLOSE")) {
			if(!GxsUtil.checklockBYTEstate(26,thisonehardwareinfos.get(0).getSample0())){
				ToastUtil.toast(mContext, GetuiApplication.showinfo(15));
				ToastUtil.gxsLog("7777", "K3成功关闭");
				GetuiApplication.issetflag=false;
				handler.removeMessages(10);
			}
		}
	}
}
