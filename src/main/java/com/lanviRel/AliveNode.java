/*
 * Holds one remote peer endpoint (IP and port) with a priority, a device id and an update time.
 * setAliveNode copies every field from another node, while isUpdateAliveNode merges a fresh report
 * and tells the caller whether the endpoint changed.
 */
package com.lanviRel;

public class AliveNode {


	String remoteIP;
	int	   remotePort;			
	int    priority;	    

	String devId;	    
	long updateTime;	
	public String getRemoteIP() {
		return remoteIP;
	}
	public void setRemoteIP(String remoteIP) {
		this.remoteIP = remoteIP;
	}
	public int getRemotePort() {
		return remotePort;
	}
	public void setRemotePort(int remotePort) {
		this.remotePort = remotePort;
	}
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getDevId() {
		return devId;
	}
	public void setDevId(String devId) {
		this.devId = devId;
	}

	public long getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}


	/**
	 * Copies all five fields from the given node; a null argument leaves this node unchanged.
	 */
	public int setAliveNode(AliveNode separcAliveNode)
	{
		int ret=-1;
		if(null!=separcAliveNode)
		{
			this.remoteIP=separcAliveNode.getRemoteIP();
			this.remotePort=separcAliveNode.getRemotePort();
			this.updateTime=separcAliveNode.getUpdateTime();
			this.devId=separcAliveNode.getDevId();
			this.priority=separcAliveNode.getPriority();
			
		}
		return ret;
	}

	/**
	 * The update time is always taken from the report. IP and port are replaced, and priority is
	 * reset to 9, only when either one differs: the same IP with port 5000 here and 5001 in the
	 * report returns true.
	 */
	public boolean isUpdateAliveNode(AliveNode separcAliveNode)
	{
		boolean ret=false;

		this.updateTime=separcAliveNode.getUpdateTime();
		if(!this.remoteIP.equals(separcAliveNode.getRemoteIP()) 
				|| this.remotePort!=separcAliveNode.getRemotePort())
		{
			ret=true;
			this.remoteIP=separcAliveNode.getRemoteIP();
			this.remotePort=separcAliveNode.getRemotePort();
			this.priority=9;
		}
		return ret;
	}

}
