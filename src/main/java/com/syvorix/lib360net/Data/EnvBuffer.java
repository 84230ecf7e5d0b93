/*
 * Keeps process-wide static values: main and relay server addresses and ports, a stream play state
 * and a storage tag. The play time and stream timestamp are each read and written under their own
 * String lock. The server fields and palyStreamState are plain public statics with no locking.
 */
package com.syvorix.lib360net.Data;

public class EnvBuffer {
	
	//主服务器信息
	public static String mainSvr = "203.0.113.10";
	public static int port = 7005;
	//中转服务器信息
	public static String workSvr = "203.0.113.10";
	
	public static int workPort = 7005;
	
	public static int palyStreamState = 0;
	
	public static String sdTag = "sdTag";
	
	//记录编码上来的流播放的时间
	private static String playTime = "";
	/**
	 * Separate locks let play-time and timestamp updates go ahead without waiting on each other.
	 */
	private static String SynPlayTime = "PlayTimeSyn";
	
	//记录编码上来的流的时间戳
	private static long streamStamp = 0L;
	private static String SynstreamStamp = "streamStampSyn";
	
	
	/**
	 * Only resets palyStreamState to 0 and always returns true; the server fields, play time and
	 * timestamp keep their current values.
	 */
	public static boolean initEnv(){
		boolean result = false;
		
		EnvBuffer.palyStreamState = 0;
		
		result = true;		
		return result;
	}	
	
	public static String getPlayTime() {
		synchronized (SynPlayTime) {
			return playTime;
		}
		
	}

	public static void setPlayTime(String state) {
		synchronized (SynPlayTime) {
			EnvBuffer.playTime = state;
		}
	}
	
	public static long getstreamStamp() {
		synchronized (SynstreamStamp) {
			return streamStamp;
		}		
	}

	public static void setstreamStamp(long state) {
		synchronized (SynstreamStamp) {
			EnvBuffer.streamStamp = state;
		}
	}
}
