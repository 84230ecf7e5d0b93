/*
 * Holds one peer's NAT type, WAN IP, WAN UDP port and a peer identifier, where -1, 0 and null or
 * empty mean unset, and reports whether the first three are all set.
 */
package com.lanviRel;

public class UdpPUAInfo
{
	/*	player Nat Type	*/
	int			playerNatType		= -1;/*	玩家的NAT类型	*/
	/*	player wan ip	*/
	String   playerWanIP = null;/*	玩家的外网ip地址	*/
	/*	player wan port	*/
	int			playerWanUdpPort	= 0;/*	玩家的外网端口地址	*/
	/*	player computer Unique Identify	*/
	String   pucID = null;/*UDP与PU的标识符，可以是一个唯一的字符串或ip:port的形式,用于校验即
	udp数据包是否是PU发送来的,以及UDP的KeepLive数据包回复给对应的PU*/
	
	
	
	public String getPlayerWanIP() 
	{
		return playerWanIP;
	}
	public void setPlayerWanIP(String playerWanIP) 
	{
		this.playerWanIP = playerWanIP;
	}
	public int getPlayerWanUdpPort() 
	{
		return playerWanUdpPort;
	}
	public void setPlayerWanUdpPort(int playerWanUdpPort) 
	{
		this.playerWanUdpPort = playerWanUdpPort;
	}
	public String getPucID() 
	{
		return pucID;
	}
	public void setPucID(String pucID) 
	{
		this.pucID = pucID;
	}
	
	public  UdpPUAInfo()
	{
		
	}
	
	/**
	 * Copies all four fields from pua and leaves this object unchanged when pua is null; the
	 * result is always -1.
	 */
	public int setUdpPUAInfo(UdpPUAInfo pua)
	{
		int ret = -1;
		if(null != pua)
		{
			setPlayerNatType(pua.getPlayerNatType());
			setPlayerWanIP(pua.getPlayerWanIP());
			setPlayerWanUdpPort(pua.getPlayerWanUdpPort());
			pucID = pua.getPucID();
		}
		return ret;
	}
	
	public void setUdpPUAInfo(String wanIP,
						  int udpPort)
	{
		setPlayerWanIP(wanIP);
		setPlayerWanUdpPort(udpPort);
		setPucID(wanIP+":"+udpPort);
	}
	
	public void setUdpPUAInfo(int natType)
	{
		setPlayerNatType(natType);
	}
	
	//	clear playerNatType, playerWanIP, playerWanUdpPort
	public void clearPUAInfo()
	{
		// Leaves pucID as it was, and sets the IP to an empty string rather than null.
		playerNatType		= -1;
		playerWanIP			= "";
		playerWanUdpPort	= 0;
	}
	
	//	get system udpPUAInfo Validity
	public boolean  PlayerUDPInfoIsOK()
	{
		boolean ret = true;
		
		// True only when the IP is non-empty, the port is non-zero and the NAT type is not -1;
		// pucID is not checked.
		if(playerWanIP == null||playerWanIP.equals("")||playerWanUdpPort==0||playerNatType==-1)
			ret = false;
		
		return ret;
	}
	public int getPlayerNatType() 
	{
		return playerNatType;
	}
	public void setPlayerNatType(int playerNatType) 
	{
		this.playerNatType = playerNatType;
	}
}
