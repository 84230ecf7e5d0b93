/*
 * Loads the native expat and nat libraries and exposes native calls that set and stop a UPnP port
 * mapping. startSetPort maps a port between the LAN and WAN addresses from GlobalArea's NatInfo.
 * It then records the result through setNatUpnpInfo, passing 1 as the third argument on success
 * and 0 on failure.
 */
package com.syvorix.lib360net.net;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.NatInfo;

public class Upnp
{
	protected static final String TAG = "Upnp";
	private static Upnp lib360Upnp= null;
	private static String internetIP = "203.0.113.14";
	/**
	 * Both libraries load when the class initializes, before any native method here can be called.
	 */
	static
	{
		System.loadLibrary("expat");
		UtilYF.Log( UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " state  " );
		System.loadLibrary("nat");
		UtilYF.Log( UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " state  " );
	}
	public static Upnp getInstance()
	{
		if ( lib360Upnp == null )
		{
			// Lazily creates the single shared instance on first request.
			lib360Upnp = new Upnp();
		}
		return lib360Upnp;
	}

	public native int YFSetMapPort( String OutIp,int insidePort,int outPort,String internetIP );
	
    public native int stopMapPort();
    
    public void startSetPort( String localip,int insidPort,int outPort )
    {
    	new NatInfo();
    	// Both sides of the mapping use outPort; localip and insidPort appear only in the logs.
    	int mapport = outPort;
    	NatInfo mInfo = GlobalArea.getNatInfo();
		
    	UtilYF.Log( UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " localip  " + localip + " insidPort " + insidPort  + " mInfo.getLanIp() " + mInfo.getLanIp() + " mInfo.getWanIp() " + mInfo.getWanIp() );
		// The native call counts as success only when it returns 1; any other value takes the
		// failure branch.
		if( YFSetMapPort( mInfo.getLanIp(), mapport, mapport, mInfo.getWanIp() ) == 1 )
		{
			UtilYF.Log( UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " localip  " + localip + " insidPort " + insidPort  + " mapport " + mapport );
			GlobalArea.setNatUpnpInfo(1, mapport, 1, mapport, mapport);
		}
		else
		{
			UtilYF.Log( UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " start upnp map error 0" );
			GlobalArea.setNatUpnpInfo(1, mapport, 0, mapport, mapport);
		}
		UtilYF.Log( UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " localip  " + localip + " insidPort " + insidPort  + " mapport " + mapport );
    }
    
}
