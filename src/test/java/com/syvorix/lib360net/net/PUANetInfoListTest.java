/*
 * Sets the phone's WAN address, NAT type and local address, feeds PUA answers through
 * LibJson.parePUANetInfo, and reads each device's play mode back from PUANetInfoList by device id.
 */
package com.syvorix.lib360net.net;

import static org.junit.Assert.assertEquals;

import com.sellavio.common.GlobalArea;
import com.syvorix.lib360net.lib.LibJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a device is reached, decided from its network (the server's PUA answer) and the phone's. */
@RunWith(RobolectricTestRunner.class)
public class PUANetInfoListTest {
	/**
	 * Uses wanIp for both WAN fields and netType for both type fields, with UDP port 0 and count
	 * 0.
	 */
	private static String answer(String wanIp, String lanIp, int netType, int tcpPort) {
		return "{\"PUANETInfo\" : {\"wanIp\":\"" + wanIp + "\",\"udpWanIp\":\"" + wanIp + "\",\"udpPort\":0,\"lanIp\":\"" + lanIp
				+ "\",\"netType\":" + netType + ",\"stunNatType\":" + netType + ",\"tcpPort\":" + tcpPort
				+ ",\"shortid\":\"S\",\"count\":0} }";
	}

	/**
	 * Linear search by device id. Returns -1 when the device has no entry.
	 */
	private static int modeOf(String devID) {
		for (int i = 0; i < PUANetInfoList.getPUANetInfoListLength(); i++) {
			if (PUANetInfoList.getPUANetInfoListNode(i).getDevID().equals(devID)) {
				return PUANetInfoList.getPUANetInfoListNode(i).getPlayModeInt();
			}
		}
		return -1;
	}

	@Test
	public void sameNetworkIsLanPublicWithATcpPortIsDirectElseForwarded() {
		PUANetInfoList.cleanPUANetInfoList();
		LibNat.setNatInfo("198.51.100.20", 3);
		GlobalArea.setNatLcalInfo("192.168.1.5");
		LibJson json = LibJson.getInstance();
		json.parePUANetInfo(answer("198.51.100.20", "192.168.1.23", 3, 0), "D1");
		json.parePUANetInfo(answer("203.0.113.61", "192.168.0.31", 1, 8000), "D2");
		json.parePUANetInfo(answer("203.0.113.62", "192.168.0.32", 3, 8000), "D3");
		// D1 shares the phone's WAN address and gets 4. D2 has another WAN address, type 1 and TCP
		// port 8000, and gets 2. D3 has another WAN address with type 3 and gets 0.
		assertEquals("4 2 0", modeOf("D1") + " " + modeOf("D2") + " " + modeOf("D3"));

		// a later answer for the same device replaces its entry
		json.parePUANetInfo(answer("203.0.113.70", "10.0.0.2", 3, 0), "D1");
		// The count stays at 3. D1 now has another WAN address and TCP port 0, and gets 0.
		assertEquals(3, PUANetInfoList.getPUANetInfoListLength());
		assertEquals(0, modeOf("D1"));
	}
}
