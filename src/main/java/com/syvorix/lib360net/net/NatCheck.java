/*
 * Wraps the native "stunner" library for NAT detection: a static block loads it when the class is
 * first used and logs if loading throws an Exception. getInstance creates one instance on first
 * call and returns it afterwards. startGetNat runs getNatInfoEx on a new thread and only logs its
 * boolean result.
 */
package com.syvorix.lib360net.net;

import com.syvorix.lib360net.Util.UtilYF;

public class NatCheck {
	protected static final String TAG = "LibNet360";
	private static NatCheck lib360NatCheck = null;
	static {
		// 导入库
		try {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() +" load  libstunner.so");
			System.loadLibrary("stunner");
		} catch (Exception e) {
			UtilYF.Log(UtilYF.KeyProcess, TAG,UtilYF.getLineInfo() +" load  libstunner.so failure ");
			
		}
	}
	public static NatCheck getInstance(){
        if(null == lib360NatCheck){
        	lib360NatCheck = new NatCheck();
        }
        return lib360NatCheck;
	}
	public native boolean SetServerInfo(String svrip, int port);
	public native boolean getNatInfo(String localip);
	public native boolean getNatInfoEx(String svrip, int port, String localip);
	
	public void startGetNat(final String svrip, final int port, final String localip) {
		new Thread(){
			@Override
			public void run() {
				boolean state = getNatInfoEx(svrip,port, localip);
				UtilYF.Log(UtilYF.KeyProcess, TAG,UtilYF.getLineInfo() +" state  "+state);
			}
		}.start();
	}

}
