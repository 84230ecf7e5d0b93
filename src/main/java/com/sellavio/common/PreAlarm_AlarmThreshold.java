/*
 * Stores two parallel sets of integer thresholds, pre-alarm and alarm, keyed by a smartID string.
 * Each set has temperature values labelled A, B and C plus one unlabelled value, and current
 * values labelled A, B, C and Left. setPreAlarmS copies a whole threshold set from another
 * instance and reports success by return code. print dumps the values to the log under a tag built
 * from a caller prefix.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

public class PreAlarm_AlarmThreshold {
	/**
	 * Identifier copied along with the thresholds by setPreAlarmS; it is null until set.
	 */
	private String smartID;
	/**
	 * All threshold fields start at 0. No range, and no order between pre-alarm and alarm values,
	 * is checked here.
	 */
	private int preAlarmTempA;
	private int preAlarmTempB;
	private int preAlarmTempC;
	private int preAlarmTemp;
	private int preAlarmCurrentA;
	private int preAlarmCurrentB;
	private int preAlarmCurrentC;
	private int preAlarmCurrentLeft;
	/**
	 * The alarm fields mirror the pre-alarm fields one for one, and setPreAlarmS copies each alarm
	 * field from its matching getter.
	 */
	private int alarmTempA;
	private int alarmTempB;
	private int alarmTempC;
	private int alarmTemp;
	private int alarmCurrentA;
	private int alarmCurrentB;
	private int alarmCurrentC;
	private int alarmCurrentLeft;
	/**
	 * Fixed suffix appended to the caller's prefix in print; setPreAlarmS does not copy it.
	 */
	private String tag = "PreAlarm_AlarmThreshold";
	public int getPreAlarmTempA() {
		return preAlarmTempA;
	}
	public void setPreAlarmTempA(int preAlarmTempA) {
		this.preAlarmTempA = preAlarmTempA;
	}
	public int getPreAlarmTempB() {
		return preAlarmTempB;
	}
	public void setPreAlarmTempB(int preAlarmTempB) {
		this.preAlarmTempB = preAlarmTempB;
	}
	public int getPreAlarmTempC() {
		return preAlarmTempC;
	}
	public void setPreAlarmTempC(int preAlarmTempC) {
		this.preAlarmTempC = preAlarmTempC;
	}
	public int getPreAlarmTemp() {
		return preAlarmTemp;
	}
	public void setPreAlarmTemp(int preAlarmTemp) {
		this.preAlarmTemp = preAlarmTemp;
	}
	public int getPreAlarmCurrentA() {
		return preAlarmCurrentA;
	}
	public void setPreAlarmCurrentA(int preAlarmCurrentA) {
		this.preAlarmCurrentA = preAlarmCurrentA;
	}
	public int getPreAlarmCurrentB() {
		return preAlarmCurrentB;
	}
	public void setPreAlarmCurrentB(int preAlarmCurrentB) {
		this.preAlarmCurrentB = preAlarmCurrentB;
	}
	public int getPreAlarmCurrentC() {
		return preAlarmCurrentC;
	}
	public void setPreAlarmCurrentC(int preAlarmCurrentC) {
		this.preAlarmCurrentC = preAlarmCurrentC;
	}
	public int getPreAlarmCurrentLeft() {
		return preAlarmCurrentLeft;
	}
	public void setPreAlarmCurrentLeft(int preAlarmCurrentLeft) {
		this.preAlarmCurrentLeft = preAlarmCurrentLeft;
	}
	public int getAlarmTempA() {
		return alarmTempA;
	}
	public void setAlarmTempA(int alarmTempA) {
		this.alarmTempA = alarmTempA;
	}
	public int getAlarmTempB() {
		return alarmTempB;
	}
	public void setAlarmTempB(int alarmTempB) {
		this.alarmTempB = alarmTempB;
	}
	public int getAlarmTempC() {
		return alarmTempC;
	}
	public void setAlarmTempC(int alarmTempC) {
		this.alarmTempC = alarmTempC;
	}
	public int getAlarmTemp() {
		return alarmTemp;
	}
	public void setAlarmTemp(int alarmTemp) {
		this.alarmTemp = alarmTemp;
	}
	public int getAlarmCurrentA() {
		return alarmCurrentA;
	}
	public void setAlarmCurrentA(int alarmCurrentA) {
		this.alarmCurrentA = alarmCurrentA;
	}
	public int getAlarmCurrentB() {
		return alarmCurrentB;
	}
	public void setAlarmCurrentB(int alarmCurrentB) {
		this.alarmCurrentB = alarmCurrentB;
	}
	public int getAlarmCurrentC() {
		return alarmCurrentC;
	}
	public void setAlarmCurrentC(int alarmCurrentC) {
		this.alarmCurrentC = alarmCurrentC;
	}
	public int getAlarmCurrentLeft() {
		return alarmCurrentLeft;
	}
	public void setAlarmCurrentLeft(int alarmCurrentLeft) {
		this.alarmCurrentLeft = alarmCurrentLeft;
	}
	public String getSmartID() {
		return smartID;
	}
	public void setSmartID(String smartID) {
		this.smartID = smartID;
	}

	
	/**
	 * Returns -1 and leaves every field unchanged when paat is null. Otherwise it copies the eight
	 * pre-alarm values, the eight alarm values and smartID through paat's getters and returns 0.
	 */
	public int setPreAlarmS(PreAlarm_AlarmThreshold paat){
		int ret = -1;
		if(paat != null)
		{
			this.preAlarmTempA = paat.getPreAlarmTempA();
			this.preAlarmTempB = paat.getPreAlarmTempB();
			this.preAlarmTempC = paat.getPreAlarmTempC();
			this.preAlarmTemp = paat.getPreAlarmTemp();
			this.preAlarmCurrentA = paat.getPreAlarmCurrentA();
			this.preAlarmCurrentB = paat.getPreAlarmCurrentB();
			this.preAlarmCurrentC = paat.getPreAlarmCurrentC();
			this.preAlarmCurrentLeft = paat.getPreAlarmCurrentLeft();
			
			this.alarmTempA = paat.getAlarmTempA();
			this.alarmTempB = paat.getAlarmTempB();
			this.alarmTempC = paat.getAlarmTempC();
			this.alarmTemp = paat.getAlarmTemp();
			this.alarmCurrentA = paat.getAlarmCurrentA();
			this.alarmCurrentB = paat.getAlarmCurrentB();
			this.alarmCurrentC = paat.getAlarmCurrentC();
			this.alarmCurrentLeft = paat.getAlarmCurrentLeft();
			
			// smartID is copied last, so after a return of 0 this object carries the source's
			// smartID as well as its thresholds.
			this.smartID = paat.getSmartID();
			ret = 0;
		}
		return ret;
	}
	/**
	 * The log tag is tagPre followed by the fixed tag, so a prefix of "Home" logs under
	 * "HomePreAlarm_AlarmThreshold".
	 */
	public void print(String tagPre){
		// UtilYF.getLineInfo() leads the message, and label-and-value pairs follow, joined into
		// one string.
		UtilYF.Log(UtilYF.KeyProcess,tagPre+tag , 	UtilYF.getLineInfo()+" this.preAlarmTempA   "+
		this.preAlarmTempA+"this.preAlarmTempB "+this.preAlarmTempB+"this.preAlarmTempC "+this.preAlarmTempC+"preAlarmTemp "+this.preAlarmTemp
		+"preAlarmCurrentA "+this.preAlarmCurrentA+"preAlarmCurrentC "+this.preAlarmCurrentC+"preAlarmCurrentLeft "+this.preAlarmCurrentLeft+
		"alarmTempA "+this.alarmTempA+"alarmTempC "+this.alarmTempC+"alarmTempB "+this.alarmTempB+"alarmTemp "+this.alarmTemp+
		"alarmCurrentA "+this.alarmCurrentA+"alarmCurrentB "+this.alarmCurrentB+"alarmCurrentC "+this.alarmCurrentC+"alarmCurrentLeft "+this.alarmCurrentLeft+
		"smartID "+this.smartID);
	}
}
