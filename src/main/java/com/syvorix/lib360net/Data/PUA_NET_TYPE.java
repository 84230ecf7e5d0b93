/*
 * Integer codes for network type: PNT_Unknown -1, PNT_Global 0, PNT_UPNP 1, cone and other NAT
 * kinds 2 to 5.
 */
package com.syvorix.lib360net.Data;

public class PUA_NET_TYPE {
	public static int PNT_Unknown = -1;
	public static int PNT_Global = 0x00;
	public static int PNT_UPNP = 0x01;
	public static int PNT_FULLCONE = 0x02;
	public static int PNT_RESTRICTED_CONE = 0x03;
	public static int PNT_RESTRICTED_PORT_CONE = 0x04;
	public static int PNT_OTHERNAT = 0x05;
}
