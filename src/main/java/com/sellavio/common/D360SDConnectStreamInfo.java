/*
 * Holds the connection details for playing back a recorded file: the shared video connection
 * fields plus the file name, start time and speed. setD360SDConnectStreamInfo copies a full set
 * from another instance.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

public class D360SDConnectStreamInfo extends VideoConnectInfo {

	private static final String TAG = "D360SDConnectStreamInfo";
	String fileName;// 文件名
	String playTime; // 播放时间
	int speed;				//速度

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}



	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}



	/**
	 * The overrides simply return and store the inherited lanOrWan field directly.
	 */
	@Override
	public int getLanOrWan() {
		return lanOrWan;
	}

	@Override
	public void setLanOrWan(int lanOrWan) {
		this.lanOrWan = lanOrWan;
	}

	/**
	 * A null ap is logged and ignored. Otherwise the connection fields and the file, time and
	 * speed values are copied, while lanOrWan keeps this object's value.
	 */
	public void setD360SDConnectStreamInfo(D360SDConnectStreamInfo ap) {
		if (ap == null) {
			UtilYF.Log(UtilYF.KeyProcess, "D360SDConnectStreamInfo", UtilYF.getLineInfo() + "  D360SDConnectStreamInfo ap is null ");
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
			this.playTime = ap.playTime;
			this.speed = ap.speed;
			this.fileName = ap.fileName;
		}
	}

}
