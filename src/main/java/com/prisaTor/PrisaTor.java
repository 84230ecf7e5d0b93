/*
 * Exposes a lazily created singleton whose working methods are all JNI native declarations
 * returning int or long; calling any of them throws UnsatisfiedLinkError unless a matching native
 * library has been loaded.
 */
package com.prisaTor;

public class PrisaTor 
{
	private static PrisaTor singleCh = null;
	
	public static PrisaTor getInstance()
	{
		// Created on the first call; later calls return the same object.
		if( singleCh == null )
			singleCh = new PrisaTor();
		
		return singleCh;
	}
	
	public native int libSingleInit();

	public native int GetSingleChnDevNetInfo(String devid,
			String devLoginName, int nchannel, String devLoginPass,
			int mode_type, int errorCode);
	
	public native int GetAlarmState(String loginName, String loginPass, String svrAddr, int mode_type, String devID, int errorCode, int Cmd_Flag, int Listen_ID);

	public native int stopGetAlarm();

	public native int setAlarm(String loginName, String loginPass, String svrAddr, int mode_type, String devID, int alarmType, int switchStatus, int transID, int userID);

	public native int GetAnxinV2AVStream(String loginName, String loginPass, int Channel, String devID, int streamType, int command, int trans_id, int userID);
	
	public native long GetReportBitrate();

	public native int stopAX2AVstream();

	public native int SendSpeak(byte[] data, int len);

	public native int setPTZ(String loginName, String loginPass, String svrAddr, int Channel, String devID, int command, int time, String reserve);
}
