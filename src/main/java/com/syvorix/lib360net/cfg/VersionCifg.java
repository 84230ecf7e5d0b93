/*
 * Holds the library version constants and passes the native version number and the debug dealer
 * name to native code.
 */
package com.syvorix.lib360net.cfg;

import com.syvorix.lib360net.Util.UtilYF;
import com.dalneTia.DalneTia;

public class VersionCifg {
	private static String Tag = "VersionCifg";
	private  static VersionCifg mDevice = null;
	
	public static VersionCifg getInstance() {  
		if(mDevice == null) {
			mDevice = new VersionCifg();
		}
		return mDevice;
	}
	
	public  final static int LibCppVersion = 113;
	public  final static String LibVersion = "20160414";
	public  final static int LibJarIDVersion = 100;

	public  final static String LibJarVersion = "2016 05-26 13:50";
	
	/**
	 * Calls InitLibVersion on the singleton with 113 and dealerNameDebug ("Singapore"). It returns
	 * -1 only if the singleton was never created.
	 */
	public int InitVersion() {
		int ret = -1;
		DalneTia.getInstance();
		if(mDevice != null) {
			ret = mDevice.InitLibVersion(LibCppVersion, SvrConfig.dealerNameDebug);
		}
		
		UtilYF.Log(UtilYF.KeyProcess, Tag + "veryf", "" + UtilYF.getLineInfo() + " LibJarVersion  " + LibJarVersion);
		return ret;
	}

	/**
	 * Implemented in native code. If no loaded library provides it, the call throws
	 * UnsatisfiedLinkError.
	 */
	public native int InitLibVersion(int libCppVersion,  String dealerName);

}
