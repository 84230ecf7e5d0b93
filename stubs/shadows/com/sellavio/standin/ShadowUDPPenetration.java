package com.sellavio.standin;

import com.lanviRel.OnBackP2PMsg;
import com.lanviRel.UDPPenetration;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native UDP peer behind UDPPenetration. The phone's UDP peer gets the public
 * address and port that stubs/data/cloud.json gives under "phone"; a packet to the STUN server
 * is answered with them through OnBackP2PMsg (option 0x10), as the library does. Packets to
 * devices are taken as sent.
 */
@Implements(value = UDPPenetration.class, isInAndroidSdk = false)
public class ShadowUDPPenetration {
	private int localPort;

	@Implementation
	protected int StartUDPPeer(int port, String key) {
		localPort = port;
		return 0;
	}

	@Implementation
	protected int SendStunSvrPack(String ip, int port) throws JSONException {
		JSONObject phone = CloudStandIn.get().phone();
		JSONObject info = new JSONObject().put("wanip", phone.optString("wanIp")).put("udpport", localPort > 0 ? localPort : port);
		OnBackP2PMsg.onBackMsg(ShadowLibNet360.wrap("UdpNatInfo", info), 0x10);
		return 0;
	}

	@Implementation
	protected int SendPack(byte[] buffer, int length, String remoteIP, int remotePort, String pucid, String targetId) {
		// Nothing goes out on the wire; the whole length is reported as sent.
		return length;
	}

	@Implementation
	protected int SendHoleResp(String remoteIP, int remotePort, String key, String devID) {
		return 0;
	}

	@Implementation
	protected int SendSCSNFailResp(String remoteIP, int remotePort, String key, String devID, String sc) {
		return 0;
	}

	@Implementation
	protected int stopUDPPeer() {
		localPort = 0;
		return 0;
	}
}
