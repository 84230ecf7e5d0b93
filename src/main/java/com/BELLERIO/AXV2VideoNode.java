package com.BELLERIO;

import com.syvorix.lib360net.Util.UtilYF;

import java.util.Arrays;

public class AXV2VideoNode {
	long videoTick;// 视频tick 时间戳
	byte[] data;
	int len;
	int frameType;
	boolean delFlage;
	boolean isPlayStream;// 当前是否播放
	int streamSampleSec;// 当前采样率
	long recevieMills;// 当前数据的插入时间
	
	public long getVideoTick() {
		return videoTick;
	}

	public void setVideoTick(long videoTick) {
		this.videoTick = videoTick;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public int getFrameType() {
		return frameType;
	}

	public void setFrameType(int frameType) {
		this.frameType = frameType;
	}

	public boolean isDelFlage() {
		return delFlage;
	}
	public void setDelFlage(boolean delFlage) {
		this.delFlage = delFlage;
	}
	
	public boolean isPlayStream() {
		return isPlayStream;
	}

	public void setPlayStream(boolean isPlayStream) {
		this.isPlayStream = isPlayStream;
	}

	public int getStreamSampleSec() {
		return streamSampleSec;
	}

	public void setStreamSampleSec(int streamSampleSec) {
		this.streamSampleSec = streamSampleSec;
	}

	public long getRecevieMills() {
		return recevieMills;
	}

	public void setRecevieMills(long recevieMills) {
		this.recevieMills = recevieMills;
	}

	
	public AXV2VideoNode(int len) {
		if(len>0){
			// The buffer is one byte longer than len, e.g. len 100 allocates 101 bytes; a len of
			// zero or less leaves data null and len 0.
			data = new byte[len+1];
			this.len = len;
			delFlage = false;
		}else{
			data = null;
			this.len = 0;
			delFlage = false;
		}
	}
	
	public AXV2VideoNode() {

	}
	
	/**
	 * Zeroes the bytes but keeps the buffer allocated; tick, receive time, play flag, sample and
	 * delete mark are left unchanged.
	 */
	public void resetAXV2VideoNode() {
		if (data!=null) {
			Arrays.fill(data, (byte) 0);
		}
		len = 0;
		frameType = 0;
	}

	/**
	 * Copies every field except data and delFlage; returns -1 for a null source, 0 otherwise.
	 */
	public int setAXV2VideoNodeMsg(AXV2VideoNode ax2VideoNode) {
		int ret = -1;
		if (ax2VideoNode != null) {
			this.frameType = ax2VideoNode.getFrameType();
			this.len = ax2VideoNode.getLen();
			recevieMills = ax2VideoNode.getRecevieMills();
			isPlayStream = ax2VideoNode.isPlayStream();
			streamSampleSec = ax2VideoNode.getStreamSampleSec();
			videoTick = ax2VideoNode.getVideoTick();
			ret = 0;
		}
		return ret;
	}
	/**
	 * Returns -1 and changes nothing unless the source has non-null data and a positive len; this
	 * node's buffer must already exist and hold at least the source's len bytes, or
	 * System.arraycopy throws.
	 */
	public int setAXV2VideoNode(AXV2VideoNode ax2VideoNode) {
		int ret = -1;
		if (ax2VideoNode != null && ax2VideoNode.getData() != null
				&& ax2VideoNode.getLen() > 0) {
			this.frameType = ax2VideoNode.getFrameType();
			this.len = ax2VideoNode.getLen();
			recevieMills = ax2VideoNode.getRecevieMills();
			isPlayStream = ax2VideoNode.isPlayStream();
			streamSampleSec = ax2VideoNode.getStreamSampleSec();
			videoTick = ax2VideoNode.getVideoTick();
			System.arraycopy(ax2VideoNode.getData(), 0, data, 0,
					ax2VideoNode.getLen());
			ret = 0;
		}
		return ret;
	}

	public void printData() {
		UtilYF.printHexString(data, 8);
	}
}
