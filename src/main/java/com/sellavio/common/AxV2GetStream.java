/*
 * Stores the connection details needed to pull a video stream from a device: credentials, local
 * and forwarding endpoints, channel, stream type and play modes. It does not extend SvrInfo, so it
 * keeps its own user, password and device fields. setAxV2GetStream copies one instance into
 * another.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * 取流所需的连接信息
 * fwdHost:转发IP
 * fwdPort:转发Port
 * localIP:本地IP
 * chn:通道
 * streamType:码流类型
 * mode:模式
 */

public class AxV2GetStream {
	private static final String Tag ="AxV2GetStream";
	String user;
	String  Password; //密码
	String  devID;	//设备身份
	String  localIP; //本地IP
	int     localPort;	//本地端口
	String  fwdHost;	//转发IP
	int     fwdPort;	//转发port
	int     chn;		//通道
	int     streamType;   //码流类型
	int     mode;
	/**
	 * Defaults to 0 until a caller sets it.
	 */
	int 	streamPlayMode =0;		//回放模式
	int 	devType;
	/**
	 * setAxV2GetStream does not copy this field, so after a copy it keeps the target's own value.
	 */
	int     ApdaterOrFWd;		//0 手机转发 ，1 设备转发
	
	public int getApdaterOrFWd() {
		return ApdaterOrFWd;
	}
	public void setApdaterOrFWd(int apdaterOrFWd) {
		ApdaterOrFWd = apdaterOrFWd;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public String getDevID() {
		return devID;
	}
	public void setDevID(String devID) {
		this.devID = devID;
	}
	public String getLocalIP() {
		return localIP;
	}
	public void setLocalIP(String localIP) {
		this.localIP = localIP;
	}
	public int getLocalPort() {
		return localPort;
	}
	public void setLocalPort(int localPort) {
		this.localPort = localPort;
	}
	public String getFwdHost() {
		return fwdHost;
	}
	public void setFwdHost(String fwdHost) {
		this.fwdHost = fwdHost;
	}
	public int getFwdPort() {
		return fwdPort;
	}
	public void setFwdPort(int fwdPort) {
		this.fwdPort = fwdPort;
	}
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
	
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public int getStreamPlayMode() {
		return streamPlayMode;
	}
	public void setStreamPlayMode(int streamPlayMode) {
		this.streamPlayMode = streamPlayMode;
	}
	public int getDevType() {
		return devType;
	}
	public void setDevType(int devType) {
		this.devType = devType;
	}
	
	/**
	 * Copies each field except ApdaterOrFWd from internet through its getters. A null argument is
	 * logged as a serious error and leaves this object unchanged.
	 */
	public void setAxV2GetStream(AxV2GetStream internet) {
		if(internet==null){
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()+"  AxV2GetStream   internet is null ");
		}else{
				this.user =internet.getUser();
				this.Password =internet.getPassword();
				this.devID =internet.getDevID();
				this.localIP =internet.getLocalIP();
				this.localPort =internet.getLocalPort();
				this.fwdHost =internet.getFwdHost();
				this.fwdPort =internet.getFwdPort();
				this.chn =internet.getChn();
				this.streamType =internet.getStreamType();
				this.mode =internet.getMode();
				this.streamPlayMode =internet.getStreamPlayMode();
				this.devType =internet.getDevType();		
		}
		
	}
	
	

}
