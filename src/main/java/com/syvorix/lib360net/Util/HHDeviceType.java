/*
 * Defines integer device-type codes and three static lookups that turn a code into a protocol
 * generation, a channel count or a device category. Each lookup starts from a default and
 * overrides it only for specific codes, so any unlisted code gets the default.
 */
package com.syvorix.lib360net.Util;

public class HHDeviceType {

	public static final int HHDeviceTypeUnknown = 0;
	public static final int HHDeviceTypeCommon = 0x01;// 单路
	public static final int HHDeviceTypeMulChn = 0x02;// 多路

	public static final int HHDeviceTypeMulti_4 = 0x0000000A; // 四路摄像机
	public static final int HHDeviceTypeMulti_4_8 = 0x000A1008; // 8路

	public static final int HHDeviceElectric = 0x00000017; // 开关

	public static final int HHDeviceType360 = 0x00000020; // 360摄像机

	public static final int DEV_IPCAM_AX_403A = 0x00000037;

	/***************************** 高清IPC **********************************/
	public static final int HHDeviceType_AX_203 = 0x00000031;
	public static final int HHDeviceType_AX_303 = 0x00000034;
	public static final int HHDeviceType_AX_403 = 0x00000030;
	public static final int HHDeviceType_AX_503 = 0x00000032;
	public static final int HHDeviceType_AX_603 = 0x00000035;
	public static final int HHDeviceType_AX_803 = 0x00000033;
	public static final int HHDeviceType_AX_803A = 0x00000036;

	public static final int DEV_IPCAM_AX_D3GMAX = 0x00000080;

	public static int productGeneration(int nChannel) {
		// 默认为第一代协议
		int nGeneration = 1;

		// The range is inclusive at both ends, so codes 0x20 through 0x80 are generation 2; this
		// covers all the AX codes above (0x30 to 0x37), e.g. 0x31 gives 2, while 0x17 stays 1.
		if (nChannel >= HHDeviceType360 && nChannel <= DEV_IPCAM_AX_D3GMAX) {
			nGeneration = 2;
		}

		// A set 0x08000000 bit also means generation 2 whatever the low bits are, e.g. 0x08000001
		// gives 2.
		if ((nChannel & 0x08000000) == 0x08000000) {
			nGeneration = 2;
		}

		return nGeneration;
	}

	/**
	 * 设备通道数
	 * @param nChannel
	 * @return
	 */
	public static int getProductChanel(int nChannel) {
		int chanel = 1;

		switch (nChannel) {
			case HHDeviceTypeMulti_4:
			// Both 0x0A and 0x02 give four channels, 0x000A1008 gives eight, and every other code
			// keeps the default of one.
			case HHDeviceTypeMulChn:
				chanel = 4;
				break;
			case HHDeviceTypeMulti_4_8:
				chanel = 8;
				break;

			default:
				break;
		}

		return chanel;
	}

	/**
	 * 设备类别:1 表示门磁设备
	 * 2 表示开关、插座和灯类型设备
	 * @param nDeviceType
	 * @return
	 */
	public static int DeviceCatroy(int nDeviceType) {
		// Every code other than HHDeviceElectric, unknown ones included, yields category 1.
		int devCatroy = 1;

		switch (nDeviceType) {

			case HHDeviceElectric:
				devCatroy = 2;
				break;
		}
		return devCatroy;
	}

}
