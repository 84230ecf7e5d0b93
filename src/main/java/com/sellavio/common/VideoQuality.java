package com.sellavio.common;

/**
 * The video quality request of one device: only the device address that SvrInfo holds.
 */
public class VideoQuality extends SvrInfo {

	/**
	 * Copies the connection fields of vq. A null vq changes nothing.
	 */
	public void setVideoQuality(VideoQuality vq) {
		// The SvrInfo fields are listed by hand. A field added there must be added here too.
		if (vq != null) {
			devID = vq.devID;
			localIp = vq.localIp;
			transIP = vq.transIP;
			transport = vq.transport;
			user = vq.user;
			password = vq.password;
			mode = vq.mode;
			msgPort = vq.msgPort;
		}
	}
}
