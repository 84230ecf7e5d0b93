/*
 * Static helpers for byte-array and integer conversion in both byte orders, great-circle distance,
 * DNS lookup, hex strings, timestamp strings, a port number derived from an IPv4 address and date
 * comparisons. The methods share no state beyond constants and can be called in any order. Logging
 * and string checks go through UtilYF.
 */
package com.syvorix.lib360net.Util;

import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Tools {
	/**
	 * Radius in meters, so DistanceOfTwoPoints returns meters.
	 */
	private static final double EARTH_RADIUS = 6378137.0;

	private static String TAG = "Tools";

	/**
	 * byte转long
	 * @param byteNum
	 * @param size
	 * @return
	 */
	public static long bytes2Long(byte[] byteNum, int size) {
		long num = 0;
		// Reads the first size bytes big-endian, e.g. {01,02} with size 2 gives 258; a size above
		// 8 shifts the earliest bytes out.
		for (int ix = 0; ix < size; ++ix) {
			num <<= 8;
			num |= (byteNum[ix] & 0xff);
		}
		return num;
	}

	/**
	 * byte转int
	 * @param bt
	 * @return
	 */
	public static int bytesToInt(byte[] bt) {
		int addr = bt[3] & 0Xff;
		addr |= ((bt[2] << 8) & 0Xff00);
		addr |= ((bt[1] << 16) & 0Xff0000);
		addr |= ((bt[0] << 24) & 0Xff000000);
		return addr;
	}

	/**
	 * byte转正常的Int
	 * @param bt
	 * @return
	 */
	public static int bytesToRealInt(byte[] bt) {
		// Little-endian: bt[0] is the least significant byte, so {01,00,00,00} gives 1.
		int addr = bt[0] & 0Xff;
		addr |= ((bt[1] << 8) & 0Xff00);
		addr |= ((bt[2] << 16) & 0Xff0000);
		addr |= ((bt[3] << 24) & 0Xff000000);
		return addr;
	}

	/**
	 * byte转实际的Int2
	 * @param bt
	 * @param offset
	 * @return
	 */
	public static int bytesToIntL_H(byte[] bt, int offset) {
		int addr = bt[offset + 0] & 0Xff;
		addr |= ((bt[offset + 1] << 8) & 0Xff00);
		addr |= ((bt[offset + 2] << 16) & 0Xff0000);
		addr |= ((bt[offset + 3] << 24) & 0Xff000000);
		// Negative results get 0x7fffffff added, so bytes FF FF FF FF give -1 + 2147483647 =
		// 2147483646.
		if (addr < 0) {
			addr += 0x7fffffff;
		}
		return addr;
	}

	public static long bytesToIntL_errorCode(byte[] bt, int offset) {
		// Reads four bytes little-endian starting at offset.
		long addr = bt[offset + 0] & 0Xff;
		addr |= ((bt[offset + 1] << 8) & 0Xff00);
		addr |= ((bt[offset + 2] << 16) & 0Xff0000);
		addr |= ((bt[offset + 3] << 24) & 0Xff000000);
		if (addr > 0x7fffffff) {
			addr -= 0x7fffffff;
		}
		return addr;
	}

	/**
	 * byte转实际的Int
	 * @param bt
	 * @return
	 */
	public static long bytesToIntL_H(byte[] bt) {
		// The value is little-endian and read as unsigned, e.g. bytes FF FF FF FF give 0xFFFFFFFF.
		int addr = bt[0] & 0Xff;
		addr |= ((bt[1] << 8) & 0Xff00);
		addr |= ((bt[2] << 16) & 0Xff0000);
		addr |= ((bt[3] << 24) & 0Xff000000);
		if (addr < 0) {
			return addr & 0xFFFFFFFFL;
		}
		return addr;
	}

	/**
	 * int转byte
	 * @param data
	 * @return
	 */
	public static byte[] int4Byte(int data) {
		// Writes low byte first, the reverse of bytesToRealInt, e.g. 258 gives {02,01,00,00}.
		byte[] temp = new byte[4];
		temp[3] = (byte) ((data >> 24) & 0xFF);
		temp[2] = (byte) ((data >> 16) & 0xFF);
		temp[1] = (byte) ((data >> 8) & 0xFF);
		temp[0] = (byte) (data & 0xFF);
		return temp;
	}

	public static byte[] int2Byte(int data) {
		byte[] temp = new byte[2];
		// Only the low 16 bits are kept, low byte first.
		temp[1] = (byte) ((data >> 8) & 0xFF);
		temp[0] = (byte) (data & 0xFF);
		return temp;
	}

	/**
	 * byte转Short
	 * @param bt
	 * @return
	 */
	public static int bytesToShortL_H(byte[] bt) {
		int addr = bt[0] & 0Xff;
		// The short cast sign-extends when bt[1] is 0x80 or more, and 0x7fff is then added, so
		// {FF,FF} gives -1 + 32767 = 32766.
		addr = (short) (addr | ((bt[1] << 8) & 0Xff00));
		if (addr < 0)
			addr += 0x7fff;
		return addr;
	}

	/**
	 * byte 转正的int
	 * @param bt
	 * @param index
	 * @return
	 */
	public static long bytesToIntL_H2(byte[] bt, int index) {
		// Returns -1 when four bytes don't fit at index; a valid read is never negative, since
		// values range from 0 to 0xFFFFFFFF.
		if (index < 0 || index + 4 > bt.length)
			return -1;
		int addr = bt[index] & 0x000000FF;
		addr |= ((bt[index + 1] << 8) & 0x0000FF00);
		addr |= ((bt[index + 2] << 16) & 0x00FF0000);
		addr |= ((bt[index + 3] << 24) & 0xFF000000);
		if (addr < 0)
			return addr & 0xFFFFFFFFL;
		return addr;
	}

	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	/**
	 * 
	 * @param lat1 第一个点的纬度
	 * @param lng1 第一个点的经度
	 * @param lat2 第二个点的纬度
	 * @param lng2 第二个点的经度
	 * @return 两点之间的距离
	 */
	public static double DistanceOfTwoPoints(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lng1) - rad(lng2);
		// Haversine formula: a and b are the latitude and longitude differences in radians, and s
		// is the central angle between the points.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Rounds to four decimal places, e.g. 1234.56789 becomes 1234.5679.
		s = Math.round(s * 10000) / 10000.0;
		return s;
	}

	/**
	 * 域名解析为IP
	 * 
	 * @param domain
	 * @return
	 */
	public static String fromDomainGetIp(String domain) {
		String s = null;
		// Returns null for an invalid domain or a failed lookup; getByName may block on a network
		// query.
		if (!UtilYF.StringValidity("fromDomainGetIp", "fromDomainGetIp", domain)) {
			Log.e("fromDomainGetIp", "fromDomainGetIp IS NULL.");
		} else {
			try {
				InetAddress address = InetAddress.getByName(domain);
				s = address.getHostAddress();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
		}
		return s;
	}

	/**
	 * byte to string
	 * @param src
	 * @return
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		// Null or empty input returns null, not an empty string.
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			// Pads single hex digits, so 0x0A becomes "0a"; output is lowercase.
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	/**
	 * 将byte转换为无符号short
	 * @param data
	 * @return
	 */
	public static short UnBytetoShort(byte data) {
		// Maps negative bytes into 128..255, e.g. -1 gives 255.
		short data2 = (short) (data < 0 ? data + 256 : data);
		return data2;
	}

	/**
	 * 获取当前时间
	 * @return
	 */
	public static String getDateyyyyMMdd_HHmmss() {
		// Uses the device's default time zone and a fixed 15-character layout with an underscore
		// between date and time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		return str;
	}

	
	/**
	 * @param ip
	 * @param innerBaseport
	 * @param channelnumber
	 * @return
	 */
	public static int getUpnpPort(String ip, int innerBaseport, int channelnumber) {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "  ddddd");
		String newsplitstr[] = ip.split("\\.");
		int port;
		int tmpport;
		// This logs newsplitstr[3] only when the address has more than three parts.
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "  newsplitstr.length  " + newsplitstr.length + " newsplitstr[3] " + (newsplitstr.length > 3 ? newsplitstr[3] : null));
		if (newsplitstr.length == 4) {
			tmpport = Integer.valueOf(newsplitstr[3]);
			// The port is the last octet times 4 plus base plus channel, e.g. last octet 10, base
			// 10000, channel 1 gives 10041; a non-numeric last part throws NumberFormatException.
			port = tmpport * 4 + innerBaseport + channelnumber;
		} else {
			port = -1;
		}
		return port;
	}

	/**
	 * shortConvertToByte
	 * @param shrotB
	 * @param byteB
	 * @param size
	 * @return
	 */
	public static boolean shortConvertToByte(short[] shrotB, byte[] byteB, int size) {
		for (int i = 0; i < size; i++) {
			short node = shrotB[i];
			// Each short becomes two bytes, high byte first, so byteB needs 2*size bytes; the
			// method always returns true.
			byteB[i * 2] = (byte) (node >> 8);
			byteB[i * 2 + 1] = (byte) node;
		}
		return true;
	}

	public static boolean getAudioSample(int sample) {
		boolean state = false;
		// Only 8000 and 16000 are accepted.
		if ((8000 == sample) || (16000 == sample)) {
			state = true;
		}
		return state;
	}

	/**
	 * yyyy-MM-dd_hh-mm-ss_SSS
	 * @return strDate
	 */
	public static String getyyyyMMdd_hhmmss_SSS() {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		// Colons and the space become dashes and an underscore; the first 19 characters and
		// characters 20 to 23 (milliseconds) are then joined with "_".
		String tmpString2 = formatter.format(curDate).replace(":", "-").replace(" ", "_");
		String xx1 = (String) tmpString2.subSequence(0, "2015-01-09_05-52-18".length());
		String xxx2 = (String) tmpString2.subSequence("2015-01-09_05-55-57-".length(), "2015-01-09_05-55-57-682".length());
		String dest = xx1 + "_" + xxx2;
		System.out.println("   dest:  " + dest);
		return dest;
	}

	public static String getyyyyMMdd_hhmmss(String mtime) {
		// Invalid or null input is logged and gives null; otherwise colons become dashes and
		// spaces underscores.
		if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, mtime)) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " mtime is " + mtime);
			return null;
		} else {
			String str = mtime;
			String xx = str.replace(":", "-").replace(" ", "_");
			return xx;
		}
	}

	/**
	 * 比较时间
	 * @param DATE1
	 * @param DATE2
	 * @return
	 */
	public static Boolean CompareDate(String DATE1, String DATE2, String tag, String Line) throws ParseException {
		Boolean result = false;
		// True when DATE1 is the same as or later than DATE2; both must be "yyyy-MM-dd HH:mm:ss"
		// or ParseException propagates, and a null input is logged and gives false.
		if (!(DATE1 == null || DATE2 == null)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date dt1 = sdf.parse(DATE2);
			Date dt2 = sdf.parse(DATE1);
			long diff = dt2.getTime() - dt1.getTime();
			if (diff >= 0) {
				result = true;
			}
		} else {
			UtilYF.Log(UtilYF.SeriousError, tag, Line + " myDate : " + DATE1 + " startDate: " + DATE2);
		}
		return result;
	}
	public static Boolean CompareDate(String myDate, long startDate, String tag, String Line) throws ParseException {
		Boolean result = false;
		if (myDate == null ) {
			UtilYF.Log(UtilYF.SeriousError, tag, Line + " myDate : " + myDate + " startDate: " + startDate);
		}else{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date dt2 = sdf.parse(myDate);
			// startDate is epoch milliseconds, compared against myDate parsed in the local time
			// zone.
			long diff = dt2.getTime() - startDate;
			if (diff >= 0) {
				result = true;
			}
		}
		return result;
	}

	public static Boolean CompareDate(long myDate, long startDate, String tag, String Line) throws ParseException {
		Boolean result = false;
		// Equal values count as true, and no parsing happens, so ParseException is never thrown
		// here.
		long diff = myDate - startDate;
		if (diff >= 0) {
			result = true;
		}
		return result;
	}
}
