/*
 * For a valid device id, refreshes keep-alive state by calling UDPKeepAlive.updateAliveNodeInfo
 * and then updateDevUdpModeInfoList, in that order; an invalid id is only logged.
 */
package com.lanviRel;

import com.syvorix.lib360net.Util.UtilYF;

public class UDPAgency {

	private static final String	Tag			= "UDPAgency";
	public static final String  msgMakeHoleResp ="MSG_MAKE_HOLE_V2_RESP";	
	public static final String  msgMakeHoleReq ="MSG_MAKE_HOLE_V2_REQ";

	
	/*******P2P保活**********/
	
	/**
	 * @param devid : 更新设备分配的超级节点;
	 */
	public static void    updateUDPKeepHoleUdpMode(String devid)
	{
		if(UtilYF.StringValidity(Tag, Tag+UtilYF.getLineInfo(),devid))
		{
			UDPKeepAlive.updateAliveNodeInfo( devid);
			UDPKeepAlive.updateDevUdpModeInfoList(devid);
				
		}
		else
		{

			UtilYF.Log(UtilYF.KeyProcess, Tag, UtilYF.getLineInfo()+"     dev is nulll  "+devid);
		}
	}
	
	
}
