/*
 * Brings up the network libraries once an Android Context is supplied. initSysteam hands the
 * Context to SendBroadcast, initializes the 360, single-device, multi-device and smart-home
 * libraries, then starts LAN discovery. After that it registers the version with the native layer
 * and clears the NAT info.
 */
package com.syvorix.lib360net.cfg;

import android.content.Context;

import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.LibNet360;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;
import com.prisaTor.PrisaTor;
import com.dalneTia.DalneTia;
import com.lanvanex.LanvaNexDev;

public class SystemAgancy {
	private static  String Tag = "SystemAgancy";
	private static  String TAG = Tag;
	
	private  static SystemAgancy mDevice = null;
	
	
	public static SystemAgancy getInstance() {  
		if(mDevice == null) {
			mDevice = new SystemAgancy();
		}
		return mDevice;
	}
	
	/**
	 * lib360Init(1) runs first. Discovery and the LAN online thread start only after all four
	 * libraries are initialized.
	 */
	private  void LibEnvInit()
	{
		LibNet360 ln360 = LibNet360.getInstance(); 
		ln360.lib360Init(1);
        
        PrisaTor mSingleDev = PrisaTor.getInstance();
        mSingleDev.libSingleInit();

        LanvaNexDev mulDev = LanvaNexDev.getInstance();
        mulDev.lanvanexInit();
        
        DalneTia mSmartHome = DalneTia.getInstance();
        mSmartHome.libSmartInit();
        
        ln360.lib360StartDevDiscover();
        LanDeviceList.createLanDeviceOnlinThread();
	}
	
	/**
	 * Returns -1 and initializes nothing when ctx is null, and 0 otherwise. SendBroadcast gets the
	 * Context before LibEnvInit runs.
	 */
	public int initSysteam(Context ctx) {  
		int ret = -1; 
		VersionCifg vc = VersionCifg.getInstance(); 
		if (ctx == null) {
			UtilYF.Log(UtilYF.KeyProcess, Tag, "" + UtilYF.getLineInfo() + "  Context is null ");
		} else {
			SendBroadcast.getInstance();
			UtilYF.Log(UtilYF.KeyProcess, TAG, "" + UtilYF.getLineInfo() + "  SendBroadcast  set Context SendBroadcast  set Context SendBroadcast  set Context  ");
			SendBroadcast.setContext(ctx); 
			LibEnvInit();
			vc.InitVersion();
			GlobalArea.clearNatInfo();
			ret = 0;
		}
		return ret;
	} 
}
