/*
 * Exposes native MP4 packing functions from the yfConvertMP4 library through a lazily created
 * shared instance. Static helpers forward to that instance, and the instance wrappers hold one
 * shared lock around each native call so that opens, packets and closes from different threads do
 * not interleave.
 */
package com.rensaVan;

public class Mp4V2Lib {
	/**
	 * Created on first use by getInstance; the static helpers go through it.
	 */
	private static Mp4V2Lib Mp4Instance = null;
	/**
	 * A single lock object for all instances. Each Syn wrapper holds it around its native call, so
	 * init, packing and close calls made through these wrappers never overlap.
	 */
	private static String synRecord = "RecordSyn";

	public static Mp4V2Lib getInstance(){
		if(Mp4Instance == null){
			Mp4Instance = new Mp4V2Lib();
		}
		return Mp4Instance;
	}
	
	public native void mp4close();
	public native boolean mp4init(String fileName, int width, int height, int frame, int transcode);
	public native boolean mp4initEx(String fileName, int width, int height, int frame, int transcode, int channel, int sample);
	public native int mp4packVideo(byte[] data, int size, int keyFrame, int duration);
	public native int mp4packAudio(byte[] data, int size, int duration, int frame);
	public native int getVersion(String orginfilePath, String videoPath, int type);
	public native int getVersion11(int code);
	public native int getV();
	
	public static int getMP4V2(){
		Mp4V2Lib  mp4 = getInstance();
		return mp4.getVersion11(22);
	}
	
	public static int getMP4V1(String input, String output, int audioScale){
		Mp4V2Lib  mp4 = getInstance();
		return mp4.getVersion(input, output, audioScale);
	} 
	
	public static int getMP4V0(){
		Mp4V2Lib  mp4 = getInstance();
		return mp4.getV();
	} 
	
	public static void javaMp4packVideo(byte[] data, int size, int keyFrame){		
		getInstance();
	}
	
	public static void javaMp4close(){
		Mp4V2Lib  mp4 = getInstance();
		mp4.mp4close();
	}
	
	public static boolean  javaMp4init(String fileName, int audio_spec){
		getInstance();
		return false;
	}
	
	static{
		// Runs when the class is first used, so the native library is loaded before any native
		// call.
		System.loadLibrary("yfConvertMP4");
	}
	
	// 同步控制 
	public boolean  mp4initExSyn(String fileName, int width, int height, int frame, int transcode, int channel, int sample){
		synchronized(synRecord) {
			return this.mp4initEx(fileName, width, height, frame, transcode, channel, sample);
		}
	}
	
	public int mp4packVideoSyn(byte[] data, int size, int keyFrame, int duration){
		synchronized(synRecord) {
			return this.mp4packVideo(data, size, keyFrame, duration);
		}
	}
	
	public int mp4packAudioSyn(byte[] data, int size, int duration, int frame){
		synchronized(synRecord) {
			return this.mp4packAudio(data, size, duration, frame);
		}
	}
	
	public void mp4closeSyn(){
		synchronized(synRecord) {
			this.mp4close();
		}
	}
}
