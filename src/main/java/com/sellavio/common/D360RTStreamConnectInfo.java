/*
 * Extends the shared video connection info with a channel and a stream type for live playback, and
 * can refill itself from another instance with setD360RTStreamConnectInfo.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/*
 * 播放rt的时候，所有的初始化信息
 * 
 */
public class D360RTStreamConnectInfo extends VideoConnectInfo {

	private static final String TAG = "D360RTStreamConnectInfo";
	private int chn;// 通道可选
	private int streamType;// 码流类型

	public int getChn() {
		return chn;
	}

	public void setChn(int chn) {
		this.chn = chn;
	}

	public int getStreamType() {
		return streamType;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	/**
	 * A null source is only logged and nothing changes. Otherwise the inherited connection fields
	 * (device, credentials, P2P and forwarding endpoints, local IP) are copied directly from ap,
	 * along with the channel and stream type.
	 */
	public void setD360RTStreamConnectInfo(D360RTStreamConnectInfo ap) {
		if (ap == null) {
			UtilYF.Log(UtilYF.KeyProcess, "D360RTStreamConnectInfo", UtilYF.getLineInfo() + "  D360RTStreamConnectInfo ap is null ");
		} else {
			this.devID = ap.devID;
			this.user = ap.user;
			this.mode = ap.mode;
			this.password = ap.password;
			this.user = ap.user;
			this.password = ap.password;
			this.p2pIp = ap.p2pIp;
			this.p2pPort = ap.p2pPort;
			this.fwdHost = ap.fwdHost;
			this.fwdPort = ap.fwdPort;
			this.localIP = ap.localIP;
			this.chn = ap.chn;
			this.streamType = ap.streamType;
		}
	}
}
