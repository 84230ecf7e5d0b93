/*
 * Holds one LAN address entry: an IP string with port, channel and stream-type numbers, each read
 * and written through plain accessors with no checks.
 */
package com.sellavio.common;

public class LanDeviceInfo {
	/**
	 * Null until setIp is called; the int fields start at 0.
	 */
	private String ip;

	private int Vport;

	private int Chn;

	private int StreamType;

	public String getIp() {
		return this.ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getVport() {
		return this.Vport;
	}

	public void setVport(int vport) {
		this.Vport = vport;
	}

	public int getChn() {
		return this.Chn;
	}

	public void setChn(int chn) {
		this.Chn = chn;
	}

	public int getStreamType() {
		return this.StreamType;
	}

	public void setStreamType(int streamType) {
		this.StreamType = streamType;
	}
}
