/*
 * Declares native entry points for the meter library, reached through one shared instance: an init
 * call taking server address, port, user, password and phone id, then int-returning calls each
 * keyed by a serial number.
 */
package com.peldevel.LibSecurity;

/**
 * 
 * type:electric
 * @ClassName: ElectricDevice
 */
public class ElectricDevice {
	
	private static String Tag = "ElectricDeviceJava";
	
	private static ElectricDevice mDevice = null; 
	/**
	 * Builds the instance lazily on the first call and hands back that same object on every later
	 * call.
	 */
	public static ElectricDevice getInstance(){
		if(mDevice == null)
			mDevice = new ElectricDevice();
		return mDevice;
	}
	
	public native int libElectricInit(String ip, int port, String userName,  String userPassword, String phoneId);
	
	public native int libSetElectricComputerName(String serialNO, String computerName);
	
	public native int libGetElectricDeviceState(String serialNO);
	
	public native int libBindElectricDeviceCamera(String serialNO, String Camera_id);
	
	public native int libElectricSendMessage(String serialNO, String message);
	
	public native int libGetElectricAlarmList(String serialNO, String timeStart, String timeEnd);
	
	public native int libGetElectricThreshold(String serialNO);
	
}
