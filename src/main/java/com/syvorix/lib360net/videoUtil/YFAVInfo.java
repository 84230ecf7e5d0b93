/*
 * Keeps process-wide static state for incoming audio and video streams: frame-rate averaging,
 * per-period frame and byte counters, and video and audio settings. avagerFrame adds a sample to
 * the running totals and returns the mean, _avagerFrame rounds that mean up to a multiple of 5,
 * and clearAvager resets both totals. DecodeTcpStreamHead is reached through the getInstance
 * singleton and parses a packet header into a TcpStreamHead.
 */
package com.syvorix.lib360net.videoUtil;

import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;

public class YFAVInfo {

	// 控制接入流是那种编码方式
	public static int YFAVStreamType = 0;

	public static String AVInfoCountSythFlage = "YFCountVideoStreamInfo";

	public static String AVRecordSythFlage = "YFAVRecordSythFlage";

	public static String TAG = "YFAVInfo";

	// 本地计速器
	public static int YFVideoStreamCount = 0; // 当前统计速率
	public static int YFVideoFrameCount = 0; // 当前该时间段内的帧数目

	public static int videoWidth = 0;
	public static int videoHeight = 0;

	public static int writeFrameCount = 0;

	public static int RecordFrame = 0;

	public static int RecordFrameMax = 30;

	public static boolean startAddFrame = false;

	public static long countFrameNu = 0;

	public static long countFrameAllValue = 0;

	// 音频 audio
	public static int audioEncode = 0; // 编码信息
	public static int nSampleRate = 0; // 采样频率
	public static int nSampleSize = 0; // 采样位

	public static int avagerFrame(long frames) {

		int dataRet = 0;

		// A negative sample is ignored and returns 0 without changing the totals.
		if (frames < 0 || countFrameNu < 0)
			return dataRet;

		countFrameAllValue += frames;
		countFrameNu++;

		// For example, samples 24 and 26 give a total of 50 over a count of 2, so the result is
		// 25.
		dataRet = (int) (countFrameAllValue / countFrameNu);

		return dataRet;

	}

	// 求取平均值
	public static int _avagerFrame() {

		int dataRet = 0;

		// Needs at least one avagerFrame call since clearAvager, because a count of zero makes
		// this long division throw ArithmeticException.
		dataRet = (int) (countFrameAllValue / countFrameNu);

		// Rounds up to the next multiple of 5, so a mean of 12 becomes 15. A mean of 0 or above 30
		// is returned unchanged.
		if (dataRet > 0 && dataRet <= 5) {
			dataRet = 5;

		} else if (dataRet > 5 && dataRet <= 10) {
			dataRet = 10;

		} else if (dataRet > 10 && dataRet <= 15) {
			dataRet = 15;

		} else if (dataRet > 15 && dataRet <= 20) {

			dataRet = 20;

		} else if (dataRet > 20 && dataRet <= 25) {

			dataRet = 25;

		} else if (dataRet > 25 && dataRet <= 30) {

			dataRet = 30;
		}

		return dataRet;

	}

	public static void clearAvager() {
		countFrameAllValue = 0;
		countFrameNu = 0;

	}

	public static Thread videoInfoCountThread = null;

	// 计算结果计算标志
	public static Boolean videoInfoCountThreadExitState = true;

	private static YFAVInfo avInstance = null;

	public static YFAVInfo getInstance() {

		if (avInstance == null)
			avInstance = new YFAVInfo();

		return avInstance;
	}

	public static void YFStartVideoStreamCount() {

	}

	public static Boolean YFCountFrameAndRate(int streamLenght) {

		Boolean operationState = true;

		// Both counters change together under the AVInfoCountSythFlage lock, and the method always
		// returns true.
		synchronized (AVInfoCountSythFlage) {

			YFAVInfo.YFVideoFrameCount++;
			YFAVInfo.YFVideoStreamCount += streamLenght;
		}

		return operationState;

	}

	// 对应底层获取TCP 网络流的包头
	public TcpStreamHead DecodeTcpStreamHead(byte[] Headdata, int start) {

		TcpStreamHead headInfo = null;

		// Headdata must hold at least start+32 bytes, or arraycopy throws
		// IndexOutOfBoundsException.
		if (Headdata == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  data is null");
			return null;
		}

		headInfo = new TcpStreamHead();

		// The header layout is: sign at offset 0, serial at 4, time at 8, width at 12, height at
		// 14, fps at 16 and tail at 28. Bytes 18 to 27 are not read, and retention stays zeroed.
		System.arraycopy(Headdata, start, headInfo.sign, 0, 4);
		Tools.bytesToInt(headInfo.sign);

		byte[] tmpByte = new byte[4];
		System.arraycopy(Headdata, start + 4, tmpByte, 0, 4);
		headInfo.serial = Tools.bytesToIntL_H(tmpByte);

		System.arraycopy(Headdata, start + 8, tmpByte, 0, 4);
		headInfo.time = Tools.bytesToIntL_H(tmpByte);

		System.arraycopy(Headdata, start + 28, tmpByte, 0, 4);
		headInfo.tail = Tools.bytesToIntL_H(tmpByte);

		// A fresh 2-byte buffer is used for the three 16-bit fields.
		tmpByte = new byte[2];
		System.arraycopy(Headdata, start + 12, tmpByte, 0, 2);
		headInfo.width = Tools.bytesToShortL_H(tmpByte);

		System.arraycopy(Headdata, start + 14, tmpByte, 0, 2);
		headInfo.height = Tools.bytesToShortL_H(tmpByte);

		System.arraycopy(Headdata, start + 16, tmpByte, 0, 2);
		headInfo.fps = Tools.bytesToShortL_H(tmpByte);

		return headInfo;

	}
}
