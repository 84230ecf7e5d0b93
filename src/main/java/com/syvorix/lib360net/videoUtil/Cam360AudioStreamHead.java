/*
 * Decodes a 32-byte audio frame header into this object and copies the encoding, sample rate and
 * sample size into static YFAVInfo fields. The header is read as eight 4-byte integers at offsets
 * 0 to 28, each converted by Tools.bytesToIntL_H. Static state shared by all instances logs the
 * first frame's timestamp once, and logs a warning when the serial jumps by more than 10 from the
 * previously decoded header.
 */
package com.syvorix.lib360net.videoUtil;

import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;

public class Cam360AudioStreamHead {

	private static String TAG="Cam360AudioStreamHead";
	private byte[] sign = new byte[4]; //数据帧的标签
	private long serial;				//序列号
	private long timestampSecond;   	//时间戳 秒
	private long timestampMilSecond; 	//时间戳 微秒
	private int bzEnType;			//音频编码格式，参考enum AudioEncodeType
	private int nSampleRate;        //采样率
	private int nSampleSize;        //采样大小
	private int length;				//帧数据有效字节数
	/**
	 * Header size; the audio payload starts at this offset.
	 */
	private final static int COUNT_SIZE = 32; //帧头长度
	/**
	 * Shared by all instances: set after the first decode, so the timestamp log runs once per
	 * process.
	 */
	private static boolean firsetAudioFlage = false;

	private static String AVTAG= "AVHandlerVideo";
	/**
	 * Serial of the last header decoded by any instance; 0 means none has been decoded yet.
	 */
	private static long lastAudiooSerial = 0;
	
	public static int getHeadsize()
	{
		return COUNT_SIZE;
	}

	public boolean decodeAudioStreamHead(byte[] data,int length)
	{
		boolean ret = true;
		int offset = 0;
		// Returns false and leaves every field unchanged when length is 24 or less; otherwise it
		// fills the fields and returns true.
		if(length<=(COUNT_SIZE-8))
		{
			ret = false;
		}
		else
		{
			byte[] intdata = new byte[4];
			java.util.Arrays.fill(intdata, (byte) 0);			
			System.arraycopy(data, offset, this.sign, 0, 4);//0
			System.arraycopy(data, 4, intdata, 0, 4);
			this.serial = Tools.bytesToIntL_H(intdata);//4
			
			java.util.Arrays.fill(intdata, (byte) 0);
			System.arraycopy(data, 8, intdata, 0, 4);
			this.timestampSecond = (int)Tools.bytesToIntL_H(intdata);//8
			
			java.util.Arrays.fill(intdata, (byte) 0);
			System.arraycopy(data, 12, intdata, 0, 4);
			this.timestampMilSecond = (int)Tools.bytesToIntL_H(intdata);//12
			
			if( !firsetAudioFlage )
			{
				firsetAudioFlage = true;
				// Converts to milliseconds, taking the second field as microseconds: 12 s and
				// 345000 give 12345 ms.
				long tmpmils = timestampSecond*1000 + timestampMilSecond/1000;
				
				UtilYF.Log( UtilYF.SeriousError, "av" + TAG, UtilYF.getLineInfo() + "111 this.timestampSecond " + this.timestampSecond + " timestampMilSecond " + timestampMilSecond + " time mills:  " + (this.timestampSecond*1000 + this.timestampMilSecond/1000) + " tmpmils: " + tmpmils );
			}
			// Example: previous serial 100 and current 115 give a gap of 15 and a log entry; a gap
			// of 10 or a backward step logs nothing.
			if( (lastAudiooSerial != 0) && ( (this.serial - lastAudiooSerial) > 10) )
			{
				UtilYF.Log( UtilYF.SeriousError, AVTAG, UtilYF.getLineInfo() + "  this.serial - lastAudiooSerial " + (this.serial - lastAudiooSerial) + "  lastAudiooSerial " + lastAudiooSerial + "  this serial " + this.serial );
			}
			lastAudiooSerial = this.serial;
			
			java.util.Arrays.fill(intdata, (byte) 0);					
			System.arraycopy(data, 16, intdata, 0, 4);
			this.bzEnType = (int)Tools.bytesToIntL_H(intdata);//16
			// This shared static field takes its value from the last header decoded by any
			// instance.
			YFAVInfo.audioEncode = this.bzEnType;
			
			java.util.Arrays.fill(intdata, (byte) 0);	
			System.arraycopy(data, 20, intdata, 0, 4);
			this.nSampleRate = (int)Tools.bytesToIntL_H(intdata);//20
			YFAVInfo.nSampleRate = this.nSampleRate;
			
			java.util.Arrays.fill(intdata, (byte) 0);	
			System.arraycopy(data, 24, intdata, 0, 4);
			this.nSampleSize = (int)Tools.bytesToIntL_H(intdata);//24
			YFAVInfo.nSampleSize = this.nSampleSize;
			
			java.util.Arrays.fill(intdata, (byte) 0);					
			System.arraycopy(data,28, intdata,0,4);
			this.length = (int)Tools.bytesToIntL_H(intdata);//28
			// The value read at offset 28 is replaced by the caller's buffer length minus the 32
			// header bytes: a 352-byte buffer gives 320.
			this.length = length - COUNT_SIZE;
		}
		return ret;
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
	
	public void setTimestampMilSecond(int timestampMilSecond) {
		this.timestampMilSecond = timestampMilSecond;
	}
	
	public int getBzEnType() {
		return bzEnType;
	}
	public void setBzEnType(int bzEnType) {
		this.bzEnType = bzEnType;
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
	public int getnSampleRate() {
		return nSampleRate;
	}
	public void setnSampleRate(int nSampleRate) {
		this.nSampleRate = nSampleRate;
	}
	public int getnSampleSize() {
		return nSampleSize;
	}
	public void setnSampleSize(int nSampleSize) {
		this.nSampleSize = nSampleSize;
	}
	public long getTimestampSecond() {
		return timestampSecond;
	}
	public void setTimestampSecond(long timestampSecond) {
		this.timestampSecond = timestampSecond;
	}
	public long getTimestampMilSecond() {
		return timestampMilSecond;
	}
	public void setTimestampMilSecond(long timestampMilSecond) {
		this.timestampMilSecond = timestampMilSecond;
	}
	
	
}
