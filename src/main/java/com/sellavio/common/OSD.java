/*
 * Carries overlay settings (enable flags, format, text, position and colour) together with fields
 * inherited from SvrInfo, and setOSD copies another instance's values into this one.
 */
package com.sellavio.common;

public class OSD extends SvrInfo
{
	char	entime;
	char	format;
	char	entext;
	String	text;
	/**
	 * The position coordinates are stored as char, so each holds an unsigned value from 0 to
	 * 65535.
	 */
	char	x;
	char	y;
	int		color;

	public char getEntime() {
		return entime;
	}
	public void setEntime(char entime) {
		this.entime = entime;
	}
	public char getFormat() {
		return format;
	}
	public void setFormat(char format) {
		this.format = format;
	}
	public char getEntext() {
		return entext;
	}
	public void setEntext(char entext) {
		this.entext = entext;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public char getX() {
		return x;
	}
	public void setX(char x) {
		this.x = x;
	}
	public char getY() {
		return y;
	}
	public void setY(char y) {
		this.y = y;
	}
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	/**
	 * Copies the seven overlay fields and seven inherited fields from _osd. A null argument throws
	 * NullPointerException.
	 */
	public void setOSD(OSD _osd){
		this.entime = _osd.entime;
		this.format = _osd.format;
		this.entext = _osd.entext;
		this.text = _osd.text;
		this.x = _osd.x;
		this.y = _osd.y;
		this.color = _osd.color;
		this.devID = _osd.devID;
		this.localIp = _osd.localIp;
		this.transIP = _osd.transIP;
		this.transport = _osd.transport;
		this.user = _osd.user;
		this.mode = _osd.mode;
		this.password = _osd.password;
	}
}
