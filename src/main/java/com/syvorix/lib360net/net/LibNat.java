/*
 * Records a STUN result: a NatInfo holding the WLAN IP and NAT type goes into GlobalArea, and the
 * NAT type is also passed to setUdpPUAInfo.
 */
package com.syvorix.lib360net.net;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.NatInfo;

public class LibNat {
	private static String TAG = "LibNat";
	public static void setNatInfo(String wlanip, int nat){
		UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN" + TAG,UtilYF.getLineInfo()+ "stun Get NAT --- wlanip:  "+wlanip+" nat "+nat);
		NatInfo niInfo = new NatInfo(); 
		niInfo.setNatType(nat);
		niInfo.setWlanip(wlanip);
		GlobalArea.setNatInfo(niInfo);
		GlobalArea.setUdpPUAInfo(nat);
	}
}
