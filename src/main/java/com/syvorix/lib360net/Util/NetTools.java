/*
 * Builds small packet headers and compares IPv4 addresses. isSameNetworkSegment checks four dotted
 * strings, turns each into a big-endian int through IptoInt and bytesToInt, and compares the
 * masked network parts. YFSameNetworkSegment calls it with both masks fixed to 255.255.255.0. The
 * header helpers write lengths little-endian after a leading type byte.
 */
package com.syvorix.lib360net.Util;

public class NetTools {
	public static String TAG = "NetTools";

	/**
	 * Writes a 3-byte header with only the low 16 bits of len, e.g. len 0x12345 gives 00 45 23;
	 * head must hold at least 3 bytes.
	 */
	public static void fillHead(byte[] head, int len) {
		head[0] = 0x00;
		head[1] = (byte) (len & 0xff);
		head[2] = (byte) ((len >> 8) & 0xff);
	}

	/**
	 * head[0] stays unchanged for any value other than "sign" or "stream", and a null sign_stream
	 * throws at equals; len is written as 4 bytes, low byte first.
	 */
	public static void YFFillForwardHeadEx(byte[] head, int len, String sign_stream) {
		if (sign_stream.equals("sign")) {
			head[0] = 0x00;
		}
		if (sign_stream.equals("stream")) {
			head[0] = 0x10;
		}
		head[1] = (byte) (len & 0xff);
		head[2] = (byte) ((len >> 8) & 0xff);
		head[3] = (byte) ((len >> 16) & 0xff);
		head[4] = (byte) ((len >> 24) & 0xff);
	}

	/**
	 * bt[0] is the most significant byte, e.g. {192,168,1,10} gives 0xC0A8010A, which is negative
	 * as an int; each mask strips sign extension from the shifted byte.
	 */
	public static int bytesToInt(byte[] bt) {
		int addr = bt[3] & 0x000000FF;
		addr |= ((bt[2] << 8) & 0x0000FF00);
		addr |= ((bt[1] << 16) & 0x00FF0000);
		addr |= ((bt[0] << 24) & 0xFF000000);
		return addr;
	}

	/**
	 * IP字符串转换为int
	 * @param ipAddr
	 * @return
	 */
	public static int IptoInt(String ipAddr) {
		// Each part is masked to 8 bits, so 256 becomes 0 rather than failing; missing or
		// non-numeric parts throw inside the try and surface as IllegalArgumentException.
		byte[] ret = new byte[4];
		try {
			String[] ipArr = ipAddr.split("\\.");
			ret[0] = (byte) (Integer.parseInt(ipArr[0]) & 0xFF);
			ret[1] = (byte) (Integer.parseInt(ipArr[1]) & 0xFF);
			ret[2] = (byte) (Integer.parseInt(ipArr[2]) & 0xFF);
			ret[3] = (byte) (Integer.parseInt(ipArr[3]) & 0xFF);
			return bytesToInt(ret);
		} catch (Exception e) {
			throw new IllegalArgumentException(ipAddr + " is invalid IP");
		}
	}

	/**
	 * 验证ip格式
	 * @param ip
	 * @return
	 */
	private static boolean validyIP(String ip) {
		boolean ret = false;
		// Only the count of dot-separated parts is checked; bad numbers are left for IptoInt to
		// reject.
		String[] ipArr = ip.split("\\.");
		if (ipArr != null && ipArr.length == 4)
			ret = true;
		return ret;
	}

	/**
	 * 判断两个IP是否为同一网段
	 * @param ip1
	 * @param mask1
	 * @param ip2
	 * @param mask2
	 * @return
	 */
	public static boolean isSameNetworkSegment(String ip1, String mask1, String ip2, String mask2) {
		boolean same = false;
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "  ip1 " + ip1 + " ip2  " + ip2 + "  mask2 " + mask2);
		// Any string rejected by UtilYF.StringValidity makes the result false before parsing.
		if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, ip1, ip2, mask1, mask2))
			return same;
		if (!validyIP(ip1) || !validyIP(mask1) || !validyIP(ip2) || !validyIP(mask2))
			return same;
		int int_ip1 = IptoInt(ip1);
		int int_mask1 = IptoInt(mask1);
		int int_ip2 = IptoInt(ip2);
		int int_mask2 = IptoInt(mask2);
		if ((int_ip1 & int_mask1) == (int_ip2 & int_mask2)) {
			same = true;
		}
		return same;
	}

	/**
	 * 封装，假设子网掩码为255.255.255.0
	 * @param ip1
	 * @param ip2
	 * @return
	 */
	public static boolean YFSameNetworkSegment(String ip1, String ip2) {
		String DEF_MASK = "255.255.255.0";
		return isSameNetworkSegment(ip1, DEF_MASK, ip2, DEF_MASK);
	}

}
