/*
 * Holds video stream settings (type, size, fps, bits, goip, quality and rollover) on top of the
 * inherited SvrInfo fields, and setStreamParame copies them from another instance.
 */
package com.sellavio.common;

public class StreamParame extends SvrInfo{
	char type ;
	char size;
    char fps;
    int bits; 
    int goip ;
    char quality;
    int rollover;
    
	public char getType() {
		return type;
	}
	public void setType(char type) {
		this.type = type;
	}
	public char getSize() {
		return size;
	}
	public void setSize(char size) {
		this.size = size;
	}
	public char getFps() {
		return fps;
	}
	public void setFps(char fps) {
		this.fps = fps;
	}
	public int getBits() {
		return bits;
	}
	public void setBits(int bits) {
		this.bits = bits;
	}
	public int getGoip() {
		return goip;
	}
	public void setGoip(int goip) {
		this.goip = goip;
	}
	public char getQuality() {
		return quality;
	}
	public void setQuality(char quality) {
		this.quality = quality;
	}
	public int getRollover() {
		return rollover;
	}
	public void setRollover(int rollover) {
		this.rollover = rollover;
	}
	/**
	 * Copies the seven stream fields and the inherited password from sp, but no other inherited
	 * field; sp must not be null, since it is read without a check.
	 */
	public void setStreamParame(StreamParame sp){
		type =sp.type;
		size = sp.size;
		fps = sp.fps;
		bits = sp.bits;
		goip = sp.goip;
		quality = sp.quality;
		rollover = sp.rollover;
		password = sp.password;
	}
    
}
