/*
 * Compile-time switches that turn debug and feature code paths on or off. UDP P2P, smart lock and
 * the XXX paths are off; SN over TCP and electric, with its debug flag, are on.
 */
package com.syvorix.lib360net.cfg;

public class DebugConfig {

	/* 调试功能开关 */
	public static final boolean enableUdpP2P = false; // 打开UDP P2P 模块 自测/调试功能  默认为false
	public static final boolean enableUdpP2PDebug = false;

	public static final boolean enableFromSuperNodeOverTCP = true; //  从服务器获取设备的SN 通过 TCP 方式

	public static final boolean enableSmartLock = false;
	public static final boolean enableSmartLockDebug = false;

	public static final boolean enableXXX = false;
	public static final boolean enableXXXDebug = false;

	public static final boolean enableElectric = true;
	public static final boolean enableElectricDebug = true;

}
