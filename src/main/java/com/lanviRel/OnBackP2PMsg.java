/*
 * Routes an incoming P2P message string to a LibJson parser chosen by its option code, but only
 * once the string passes UtilYF.StringValidity.
 */
package com.lanviRel;

import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.lib.LibJson;

public class OnBackP2PMsg {
	
	private static final String TAG = "OnBackP2PMsg";
	/**
	 * Option codes 0x10 to 0x13 that select the parser in onBackMsg.
	 */
	static final int GetWanIPUDPPORT    =  0X10;
	static final int KeepAliveDevice    =  0X11;
	static final int UpdateHoleAddress  =  0X12;
	static final int NotifySCSNFail     =  0X13;
	
	public   static  void onBackMsg(String p2pMsg,int iOption){

		LibJson  mJson=  LibJson.getInstance();		
		if(UtilYF.StringValidity(TAG, UtilYF.getLineInfo()+TAG, p2pMsg))
		{	
			
			switch(iOption)
			{
				    case GetWanIPUDPPORT:
					{
						
						mJson.pareP2PNatInfo(p2pMsg);
						 break;
					}
						
					
					// KeepAliveDevice messages are accepted but not parsed, the same as unknown
					// codes in the default branch.
					case KeepAliveDevice:
					{
						 break;
					}
					
					case UpdateHoleAddress:
					{
						
						mJson.pareUpdateHoleAddress(p2pMsg);
						 break;
						 
					}
					
					case NotifySCSNFail:
					{
						
						mJson.pareNotifySCSNFail(p2pMsg);
						 break;
					}
					
					
					default :
					{
						 break;
					}
			}
			
		}
	
		
	}
	
	
}
