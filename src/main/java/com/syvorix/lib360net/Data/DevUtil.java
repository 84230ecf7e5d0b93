/*
 * Groups six public nested enums that name the choices for connection mode, stream type, channel,
 * version code, device type and play mode.
 */
package com.syvorix.lib360net.Data;

public class DevUtil {
	
	public static enum ConnectMode{FWD, ADP, TCPC, TCPS, LANC};
	public static enum StreamType{ST_SubStrm, ST_MainStrm};
	public static enum DevChanell {CH0, CH1, CH2, CH3, CH4, CH5, CH6, CH7};
	public static enum VersionControlCode{APP360, AppAnxin};
	public static enum DevType{DEFAULT, IPC, D360, MUL4, MUL8};
	public static enum DevPlayMode{TCP, FWD};
	
}
