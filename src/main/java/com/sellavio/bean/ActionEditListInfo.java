package com.sellavio.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One linkage rule: when the IF zone of a device takes START_ACT, each DO zone takes its action.
 * It travels between the linkage screens as the "LISTDATA" extra; iseditflag and ischeckflag
 * only serve the list's delete mode.
 */
public class ActionEditListInfo implements Serializable {
	/**
	 * Fixed, so a rule put into "LISTDATA" reads back across serialization.
	 */
	private static final long serialVersionUID = 1L;
	private String DEVID;
	private String group_name;
	private String IFZONEID;
	private String IFZONENAME;
	private String START_ACT;
	/**
	 * Starts as an empty list. Every DOZoneInfo in it has to be Serializable for the extra to be
	 * written.
	 */
	private ArrayList<DOZoneInfo> DOZONES = new ArrayList<DOZoneInfo>();
	private boolean ENABLE;
	private boolean iseditflag;
	private boolean ischeckflag;

	public String getDEVID() {
		return DEVID;
	}

	public void setDEVID(String dEVID) {
		DEVID = dEVID;
	}

	/**
	 * The getter and setter keep the field's lower-case name.
	 */
	public String getgroup_name() {
		return group_name;
	}

	public void setgroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getIFZONEID() {
		return IFZONEID;
	}

	public void setIFZONEID(String iFZONEID) {
		IFZONEID = iFZONEID;
	}

	public String getIFZONENAME() {
		return IFZONENAME;
	}

	public void setIFZONENAME(String iFZONENAME) {
		IFZONENAME = iFZONENAME;
	}

	public String getSTART_ACT() {
		return START_ACT;
	}

	public void setSTART_ACT(String sTART_ACT) {
		START_ACT = sTART_ACT;
	}

	public ArrayList<DOZoneInfo> getDOZONES() {
		return DOZONES;
	}

	public void setDOZONES(ArrayList<DOZoneInfo> dOZONES) {
		DOZONES = dOZONES;
	}

	public boolean isENABLE() {
		return ENABLE;
	}

	public void setENABLE(boolean eNABLE) {
		ENABLE = eNABLE;
	}

	public boolean isIseditflag() {
		return iseditflag;
	}

	public void setIseditflag(boolean iseditflag) {
		this.iseditflag = iseditflag;
	}

	public boolean isIscheckflag() {
		return ischeckflag;
	}

	public void setIscheckflag(boolean ischeckflag) {
		this.ischeckflag = ischeckflag;
	}
}
