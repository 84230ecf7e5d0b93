/*
 * Describes one image list entry keyed by file name. Each constructor sets the file name plus
 * exactly one of the icon, the checked flag or the arming type, leaving the others at null, false
 * or 0. year, month and dateString are filled only through their setters.
 */
package com.sellavio.bean;

import android.graphics.drawable.Drawable;

/**
 * 
 * @Description 本地图片使用的bean
 */
public class LoadedImage {
	private Drawable ivIcon;
	private String fileName;
	
	private boolean ischecked;
	private int armingtype;  
	
	private int year;
	private int month;
	private String dateString;
	
	public LoadedImage(String fileName, Drawable ivIcon) {
		super();
		this.ivIcon = ivIcon;
		this.fileName = fileName;
	}
	public LoadedImage(String fileName, boolean ischecked) {
		super();
		this.ischecked = ischecked;
		this.fileName = fileName;
	}
	/**
	 * Because this overload takes an int, a call with an int literal reaches this constructor
	 * rather than the boolean one. ivIcon stays null and ischecked false.
	 */
	public LoadedImage(String fileName,int armingtype) {
		super();
		this.fileName = fileName;
		this.setArmingtype(armingtype);
	}
	public Drawable getIvIcon() {
		return ivIcon;
	}
	public void setIvIcon(Drawable ivIcon) {
		this.ivIcon = ivIcon;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public boolean isIschecked() {
		return ischecked;
	}
	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}
	public int getArmingtype() {
		return armingtype;
	}
	public void setArmingtype(int armingtype) {
		this.armingtype = armingtype;
	}
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public String getDateString() {
		return dateString;
	}
	public void setDateString(String dateString) {
		this.dateString = dateString;
	} 
	
	
}
