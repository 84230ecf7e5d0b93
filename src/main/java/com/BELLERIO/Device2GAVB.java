package com.BELLERIO;

import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.NetBufferList;
import com.syvorix.lib360net.videoUtil.YFAVInfo;

public class Device2GAVB {

	private final static String TAG = "Device2GAVB";
	
	private static byte[] IFrame = new byte[500*1024];
	private static int offset = 0;
	private static int headerLen = 0;
	private static int spsFlag=0;

	public static void setAXV2VideoBuffer(byte[] data, int len, boolean isPlayingStream,int streamSampleRate,long videoTick) {
		spsFlag=0;
		if (len <= 5 || data == null || len >= 2*1024*1024 || data.length < len) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  setAXV2VideoBuffer  length " + len);
			return;
		}
		byte[] tmp = new byte[len + 1];
		if (null == tmp) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " tmp is null setAXV2VideoBuffer  length ");
			return;
		}
		System.arraycopy(data, 0, tmp, 0, len);

		AXV2VideoNode node = new AXV2VideoNode();
		AXV2VideoNode node2 = new AXV2VideoNode();
		if(tmp[0] == 0 && tmp[1] == 0 && tmp[2] == 0 && tmp[3] == 1 && tmp[4] == 103) {
			//SPS
			node.setFrameType(1); 
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+ "--------=============================  I Frame Frame  Frame Frame ...     ");
			// An SPS restarts the prefix at 0; if it is too large, the prefix becomes empty.
			if (fitsIFrame(0, len)) {
				System.arraycopy(data, 0, IFrame, 0, len);
				offset = len;
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  SPS too large for IFrame buffer  length " + len);
				offset = 0;
			}
			headerLen = offset;
		}
		
		if(tmp[0] == 0 && tmp[1] == 0 && tmp[2] == 0 && tmp[3] == 1 && tmp[4] == 104) {
			//PPS
			node.setFrameType(4);
			// Example: a 20-byte SPS followed by an 8-byte PPS leaves offset and headerLen at 28.
			if (fitsIFrame(offset, len)) {
				System.arraycopy(data, 0, IFrame, offset, len);//拼接
				offset += len;
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  PPS exceeds IFrame buffer  offset " + offset + " length " + len);
			}
			headerLen = offset;
		}

		node.setData(tmp);
		node.setLen(len);
		node.setDelFlage(false);
		node.setPlayStream(isPlayingStream);
		node.setStreamSampleSec(streamSampleRate);
		node.setVideoTick(videoTick);
		node.setRecevieMills(System.currentTimeMillis());
		node2.setAXV2VideoNodeMsg(node);
		D2gVideoList.setmD2gVideoList(node);
		// Parameter-set buffers stop here, after being queued for playback, and are not recorded
		// on their own.
		if (1 == node2.getFrameType() || 4 == node2.getFrameType()) {
			return;
		}
		if (data[0] == 0 && data[1] == 0 && data[2] == 0 && data[3] == 1 && data[4] == 101) {
			//I帧
			node2.setFrameType(1);
			if (fitsIFrame(headerLen, len)) {
				System.arraycopy(data, 0, IFrame, headerLen, len);//拼接
				offset = headerLen + len;
				spsFlag = 1;
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  I frame exceeds IFrame buffer  offset " + offset + " length " + len);
			}
		}

		if(1 == spsFlag) {
			len =offset;
		}
		node2.setLen(len);
		byte[] tmp2 = new byte[len + 1];
		if (null == tmp2) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " tmp is null setAXV2VideoBuffer  length ");
			return;
		} 
		if(1 == spsFlag) {
			System.arraycopy(IFrame, 0, tmp2, 0, len);
		}else {
			System.arraycopy(data, 0, tmp2, 0, len);	
		} 
		NetBufferList.SaveRecordVideoStream(tmp2, 0, len, node2);
	}

	/**
	 * Checks that n bytes starting at at fit in IFrame; comparing against IFrame.length - n means
	 * at + n is never computed, so it cannot overflow.
	 */
	private static boolean fitsIFrame(int at, int n) {
		return at >= 0 && n >= 0 && at <= IFrame.length - n;
	}
	

	public static void setAXV2AudioBuffer(byte[] data, int len, int codeType, int sample) {
		if (len <= 5 || data == null || len >= 2*1024*1024 || data.length < len) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  setAXV2AudioBuffer  length " + len);
			return;
		}
		byte[] tmp = new byte[len + 1];
		if (null == tmp) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " tmp is null setAXV2AudioBuffer  length ");
			return;
		}
		System.arraycopy(data, 0, tmp, 0, len);
		AXV2AdduioNode axv2audio = new AXV2AdduioNode();
		axv2audio.setCodeType(codeType);
		axv2audio.setLen(len);
		axv2audio.setData(tmp);
		axv2audio.setSample(sample);
		axv2audio.setRecevieMills(System.currentTimeMillis());

		// These static fields are overwritten by every audio buffer, so they hold the latest
		// values.
		YFAVInfo.nSampleRate = sample;
		YFAVInfo.audioEncode = codeType;

		D2gAudioList.setmD2gAudioList(axv2audio);

	}

}
