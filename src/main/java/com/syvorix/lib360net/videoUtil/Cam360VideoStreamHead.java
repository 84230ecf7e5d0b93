/*
 * Decodes a 20-byte video frame header into a new Cam360VideoStreamHead, reading five 4-byte
 * integers at offsets 0 to 16 with Tools.bytesToIntL_H. It derives a millisecond timestamp. It
 * marks the frame as a key frame when the payload right after the header begins with 00 00 00 01
 * and then byte 103. When asked, it passes that timestamp to GlobalArea as the SD player time. Its
 * two decoders work the same way; they differ only in the key-frame log tag and in whether they
 * set the static videoFlage.
 */
package com.syvorix.lib360net.videoUtil;

import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.NetBufferList;
import com.sellavio.common.GlobalArea;

public class Cam360VideoStreamHead
{
	private static final String TAG		= "Cam360VideoStreamHead";
	public byte[] sign = new byte[4];//数据标签
	public long serial;//序号
	public long timestampSecond;//时间戳 秒
	public long timestampMilSecond;//时间戳 微秒
	public int length;//数据长度
	public boolean keyFrame;//是否为关键帧
	protected  int StreamType;//帧类型
	/**
	 * Header size; the key-frame test reads payload bytes starting at this offset.
	 */
	private final static int COUNT_SIZE = 20; //帧头长度
	public long videoTick;
	public long videoMillTimestamp;//视频毫秒时间戳
	
	private static String AVTAG= "AVHandlerVideo";
	
	/**
	 * Serial of the last decoded header, shared by all instances and written on every decode.
	 */
	private static long  lastVideoSerial = 0;
	
	/**
	 * decodeStreamHead sets this to true on its first call; nothing in this class sets it back.
	 */
	public static boolean videoFlage = false;
	
	public static int getHeadsize()
	{
		return COUNT_SIZE;
	}

	public static Cam360VideoStreamHead decodeStreamHead(byte[] data,int length,boolean getTime)
	{
		// Reads data up to index 24, so an array shorter than 25 bytes throws
		// ArrayIndexOutOfBoundsException.
		int offset = 0;
		byte[] intdata = new byte[4];
		java.util.Arrays.fill(intdata, (byte) 0);
		Cam360VideoStreamHead cam360VideoStreamHead = new Cam360VideoStreamHead();
		System.arraycopy(data, offset, cam360VideoStreamHead.sign, 0, 4);//0
		System.arraycopy(data, 4, intdata, 0, 4);
		cam360VideoStreamHead.serial = Tools.bytesToIntL_H(intdata);//4
		cam360VideoStreamHead.keyFrame = false;
		java.util.Arrays.fill(intdata, (byte) 0);
		System.arraycopy(data, 8, intdata, 0, 4);
		cam360VideoStreamHead.timestampSecond = (int)Tools.bytesToIntL_H(intdata);//8
		java.util.Arrays.fill(intdata, (byte) 0);
		System.arraycopy(data, 12, intdata, 0, 4);
		cam360VideoStreamHead.timestampMilSecond = (int)Tools.bytesToIntL_H(intdata);//12
		java.util.Arrays.fill(intdata, (byte) 0);
		System.arraycopy(data, 16, intdata, 0, 4);
		// Taken straight from the header, whereas the audio header derives its length from the
		// buffer size.
		cam360VideoStreamHead.length = (int)Tools.bytesToIntL_H(intdata);//16
		lastVideoSerial = cam360VideoStreamHead.serial;
		// Takes the second field as microseconds: 5 s and 250000 give 5250 ms.
		long tmpmils = cam360VideoStreamHead.timestampSecond*1000 + cam360VideoStreamHead.timestampMilSecond/1000;
		if( !videoFlage )
		{
			videoFlage = true;
		}
		cam360VideoStreamHead.videoMillTimestamp = tmpmils;
		// Any payload that does not begin with this exact five-byte sequence leaves keyFrame
		// false.
		if( data[20] == 0 
			&& data[21] == 0 
			&& data[22] == 0 
			&& data[23] == 1 
			&& data[24] == 103 )//是否为关键帧 (SPS)
		{	
			UtilYF.Log( UtilYF.KeyProcess, "avCam360VideoStreamHead" , UtilYF.getLineInfo() + "IIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIII "  + NetBufferList.getDataListLength() + " cam360VideoStreamHead.serial " + cam360VideoStreamHead.serial);
			cam360VideoStreamHead.keyFrame = true;//关键帧
		}
		// getTime lets the caller update the player clock from this frame; the value sent equals
		// videoMillTimestamp.
		if( getTime )
		{
			GlobalArea.setSDPlayerTime( cam360VideoStreamHead.timestampSecond*1000 + cam360VideoStreamHead.timestampMilSecond/1000 );
		}
		return cam360VideoStreamHead;
	}
	
	public byte[] getSign() {
		return sign;
	}
	public void setSign(byte[] sign) {
		this.sign = sign;
	}
	public long getSerial() {
		return serial;
	}
	public void setSerial(long serial) {
		this.serial = serial;
	}
	public long getTimestampSecond() {
		return timestampSecond;
	}
	public void setTimestampSecond(int timestampSecond) {
		this.timestampSecond = timestampSecond;
	}
	public long getTimestampMilSecond() {
		return timestampMilSecond;
	}
	public void setTimestampMilSecond(int timestampMilSecond) {
		this.timestampMilSecond = timestampMilSecond;
	}
	public int getLength() {
		return length;
	}
	public void setLength(int length) {
		this.length = length;
	}
	public static int getCountSize() {
		return COUNT_SIZE;
	}
	public long getVideoTick() {
		return videoTick;
	}
	public void setVideoTick(long videoTick) {
		this.videoTick = videoTick;
	}
	public long getVideoMillTimestamp() {
		return videoMillTimestamp;
	}
	public void setVideoMillTimestamp(long videoMillTimestamp) {
		this.videoMillTimestamp = videoMillTimestamp;
	}
	public boolean isKeyFrame() {
		return keyFrame;
	}
	public void setKeyFrame(boolean keyFrame) {
		this.keyFrame = keyFrame;
	}
	public int getStreamType() {
		return StreamType;
	}
	public void setStreamType(int streamType) {
		StreamType = streamType;
	}

	public static Cam360VideoStreamHead decodeStreamHeadTmp(byte[] data,int length,boolean getTime)
	{
		// Decodes exactly like decodeStreamHead but leaves videoFlage unchanged and logs key
		// frames under TAG.
		int offset = 0;
		byte[] intdata = new byte[4];
		java.util.Arrays.fill(intdata, (byte) 0);
		Cam360VideoStreamHead cam360VideoStreamHead = new Cam360VideoStreamHead();
		System.arraycopy(data, offset, cam360VideoStreamHead.sign, 0, 4);//0
		System.arraycopy(data, 4, intdata, 0, 4);
		cam360VideoStreamHead.serial = Tools.bytesToIntL_H(intdata);//4
		cam360VideoStreamHead.keyFrame = false;
		java.util.Arrays.fill(intdata, (byte) 0);
		System.arraycopy(data, 8, intdata, 0, 4);
		cam360VideoStreamHead.timestampSecond = (int)Tools.bytesToIntL_H(intdata);//8
		java.util.Arrays.fill(intdata, (byte) 0);
		System.arraycopy(data, 12, intdata, 0, 4);
		cam360VideoStreamHead.timestampMilSecond = (int)Tools.bytesToIntL_H(intdata);//12
		java.util.Arrays.fill(intdata, (byte) 0);
		System.arraycopy(data, 16, intdata, 0, 4);
		cam360VideoStreamHead.length = (int)Tools.bytesToIntL_H(intdata);//16
		lastVideoSerial = cam360VideoStreamHead.serial;
		long tmpmils = cam360VideoStreamHead.timestampSecond*1000 + cam360VideoStreamHead.timestampMilSecond/1000;
		cam360VideoStreamHead.videoMillTimestamp = tmpmils;
		if( data[20] == 0 
			&& data[21] == 0 
			&& data[22] == 0 
			&& data[23] == 1 
			&& data[24] == 103 )//是否为关键帧 (SPS)
		{	
			UtilYF.Log( UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "IIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIII "  + NetBufferList.getDataListLength() + " cam360VideoStreamHead.serial " + cam360VideoStreamHead.serial);
			cam360VideoStreamHead.keyFrame = true;//关键帧
		}
		if( getTime )
		{
			GlobalArea.setSDPlayerTime( cam360VideoStreamHead.timestampSecond*1000 + cam360VideoStreamHead.timestampMilSecond/1000 );
		}
		return cam360VideoStreamHead;
	}
}
