package com.sellavio.bean;

import com.syvorix.lib360net.Util.HHDeviceType;

/**
 * Questions about a device type code as the device list and the settings screens ask them.
 */
public class AllDevType {

	/**
	 * A multi-channel recorder (4 or 8 channels) rather than a single camera.
	 */
	public static boolean DEV_IS_MULTI_CHN(int devType) {
		// More than one channel counts as multi-channel; 1 or fewer is a single camera.
		return HHDeviceType.getProductChanel(devType) > 1;
	}
}
