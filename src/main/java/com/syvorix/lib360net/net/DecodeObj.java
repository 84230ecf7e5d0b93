/*
 * Holds one frame buffer: a byte array with offset, length and a delete flag, plus the header
 * fields inherited from Cam360VideoStreamHead. The setHead overloads fill those header fields from
 * another stream head or from an AXV2VideoNode. initObject and initObjectEx copy another DecodeObj
 * into this object's existing array, so setData must supply a large enough array first.
 * resetObject clears the fields between uses.
 */
package com.syvorix.lib360net.net;

import com.BELLERIO.AXV2VideoNode;
import com.syvorix.lib360net.videoUtil.Cam360VideoStreamHead;

public class DecodeObj extends Cam360VideoStreamHead{
	int offest = 0;
	int len = 0;
	boolean delFlage = false;
	byte[] data = null;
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
	public int getOffest() {
		return offest;
	}
	public void setOffest(int offest) {
		this.offest = offest;
	}
	
	/**
	 * Copies the timestamps, serial, key-frame flag and stream type, but not videoTick or sign; a
	 * null head changes nothing.
	 */
	public void setHead(Cam360VideoStreamHead head){
		if(head != null){
			this.timestampSecond = head.getTimestampSecond();
			this.timestampMilSecond = head.getTimestampMilSecond();
			this.videoMillTimestamp = head.getVideoMillTimestamp();
			this.serial = head.getSerial();
			this.keyFrame = head.keyFrame;
			this.StreamType = head.getStreamType();
		}
	}
	
	/**
	 * Frame type 1 marks a key frame and a play stream maps to StreamType 1 (otherwise 0); the
	 * millisecond fields are zeroed and serial is left unchanged.
	 */
	public void setHead(AXV2VideoNode head){
		if(head != null){
			this.timestampSecond = head.getStreamSampleSec();
			this.timestampMilSecond = 0;
			this.videoMillTimestamp = 0;
			this.keyFrame = head.getFrameType() == 1 ? true : false;
			this.StreamType = head.isPlayStream() ? 1 : 0;
			this.videoTick = head.getVideoTick();
		}
	}
	public boolean isDelFlage() {
		return delFlage;
	}
	public void setDelFlage(boolean delFlage) {
		this.delFlage = delFlage;
	}
	
	public DecodeObj(){
		this.StreamType = 0;
	}
	
	/**
	 * Needs both arrays to be non-null and copies len + getCountSize() bytes plus the 4-byte sign,
	 * so the target array must hold at least that many bytes or arraycopy throws. If the check
	 * fails, only len is reset to 0 and videoTick is never copied.
	 */
	public void initObject(DecodeObj objInfo){
		if(objInfo != null && objInfo.getData() != null && this.data != null){
			this.offest = objInfo.offest;
			this.len = objInfo.len;
			this.delFlage = objInfo.delFlage;
			System.arraycopy(objInfo.getData(), 0, this.data, 0, objInfo.len + getCountSize());
			this.serial = objInfo.serial;
			System.arraycopy(objInfo.getSign(), 0, this.sign, 0, 4);
			this.keyFrame = objInfo.keyFrame;
			this.timestampSecond = objInfo.timestampSecond;
			this.timestampMilSecond = objInfo.timestampMilSecond;
			this.videoMillTimestamp = objInfo.videoMillTimestamp;
			this.StreamType = objInfo.StreamType;
			this.videoFlage = objInfo.videoFlage;
		}else{
			this.len = 0;
		}
	}
	
	/**
	 * Copies exactly len bytes with no null check on either array, so arraycopy throws
	 * NullPointerException if one is missing. Unlike initObject, it copies videoTick and skips
	 * sign.
	 */
	public void initObjectEx(DecodeObj objInfo){
		if(objInfo != null){
			this.offest = objInfo.offest;
			this.len = objInfo.len;
			this.delFlage = objInfo.delFlage;
			System.arraycopy(objInfo.getData(), 0, this.data, 0, objInfo.len);
			this.serial = objInfo.serial;
			this.keyFrame = objInfo.keyFrame;
			this.StreamType = objInfo.StreamType;
			this.timestampSecond = objInfo.timestampSecond;
			this.timestampMilSecond = objInfo.timestampMilSecond;
			this.videoMillTimestamp = objInfo.videoMillTimestamp;
			this.videoFlage = objInfo.videoFlage;
			this.videoTick = objInfo.videoTick;
		}else{
			this.len = 0;
		}
	}
	
	/**
	 * Leaves the data array, sign and videoTick untouched, so the buffer can be reused without
	 * being allocated again.
	 */
	public void resetObject(){
		this.offest = 0;
		this.len = 0;
		this.delFlage = false;
		this.serial = 0;
		this.keyFrame = false;
		this.timestampSecond = 0;
		this.timestampMilSecond = 0;
		this.videoMillTimestamp = 0;
		this.StreamType = 0;
		this.videoFlage = false;
	}
}
