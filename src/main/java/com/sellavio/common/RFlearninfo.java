/*
 * Plain holder for one learned RF device entry: a name, ID, type, delay time and zone action kept
 * as strings, plus a display integer, a button state string and a deletable flag. It has no copy
 * or validation logic, and each getter returns exactly what its setter last stored.
 */
package com.sellavio.common;

public class RFlearninfo {

	private String RF_dev_name;
	private String TV_RF_dev_ID;
	private String TV_RF_dev_type;
	/**
	 * The delay time is kept as a String and is not parsed or range-checked here.
	 */
	private String TV_RF_dev_takepicdelaytime;
	private String TV_RF_dev_ZONEACTION;
	/**
	 * Starts at 0. candelete starts false, and the string fields start null until they are set.
	 */
	private int img_show=0;
	private String btn_openState;
	private boolean candelete;
   public String getRF_dev_name() {
   	return RF_dev_name;
   }
   public void setRF_dev_name(String rF_dev_name) {
   	RF_dev_name = rF_dev_name;
   }
   public String getTV_RF_dev_ID() {
   	return TV_RF_dev_ID;
   }
   public void setTV_RF_dev_ID(String tV_RF_dev_ID) {
   	TV_RF_dev_ID = tV_RF_dev_ID;
   }
   public String getTV_RF_dev_type() {
   	return TV_RF_dev_type;
   }
   public void setTV_RF_dev_type(String tV_RF_dev_type) {
   	TV_RF_dev_type = tV_RF_dev_type;
   }
   public String getTV_RF_dev_takepicdelaytime() {
   	return TV_RF_dev_takepicdelaytime;
   }
   public void setTV_RF_dev_takepicdelaytime(String tV_RF_dev_takepicdelaytime) {
   	TV_RF_dev_takepicdelaytime = tV_RF_dev_takepicdelaytime;
   }
   public int getImg_show() {
   	return img_show;
   }
   public void setImg_show(int img_show) {
   	this.img_show = img_show;
   }
   public String getBtn_openState() {
   	return btn_openState;
   }
   public void setBtn_openState(String btn_openState) {
   	this.btn_openState = btn_openState;
   }
   public String getTV_RF_dev_ZONEACTION() {
   	return TV_RF_dev_ZONEACTION;
   }
   public void setTV_RF_dev_ZONEACTION(String tV_RF_dev_ZONEACTION) {
   	TV_RF_dev_ZONEACTION = tV_RF_dev_ZONEACTION;
   }
   public boolean isCandelete() {
   	return candelete;
   }
   public void setCandelete(boolean candelete) {
   	this.candelete = candelete;
   }
 }
