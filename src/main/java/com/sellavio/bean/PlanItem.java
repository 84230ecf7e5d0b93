/*
 * Holds one plan entry: start and end times, an arming type and cycle, a button state kept as
 * text, and an int RECYCLE.
 */
package com.sellavio.bean;

public class PlanItem {
	/**
	 * The string fields stay null until set, and RECYCLE starts at 0.
	 */
	private String Start_Time;
	private String End_Time;
	private String Arming_Type;
	private String Arming_Cycle;
	private String btn_openState;
	private int RECYCLE;

	public String getStart_Time() {
		return Start_Time;
	}

	public void setStart_Time(String start_Time) {
		Start_Time = start_Time;
	}

	public String getEnd_Time() {
		return End_Time;
	}

	public void setEnd_Time(String end_Time) {
		End_Time = end_Time;
	}

	public String getArming_Type() {
		return Arming_Type;
	}

	public void setArming_Type(String arming_Type) {
		Arming_Type = arming_Type;
	}

	public String getArming_Cycle() {
		return Arming_Cycle;
	}

	public void setArming_Cycle(String arming_Cycle) {
		Arming_Cycle = arming_Cycle;
	}

	public String getBtn_openState() {
		return btn_openState;
	}

	public void setBtn_openState(String btn_openState) {
		this.btn_openState = btn_openState;
	}

	public int getRECYCLE() {
		return RECYCLE;
	}

	public void setRECYCLE(int rECYCLE) {
		RECYCLE = rECYCLE;
	}
}
