package com.sellavio.bean;

import java.io.Serializable;

/**
 * One DO (controlled) zone of a linkage rule: which zone, its name, the action it takes and how
 * long the action lasts.
 */
public class DOZoneInfo implements Serializable {
	/**
	 * The fixed serialVersionUID keeps stored copies readable after compatible field changes.
	 * Raise it when a change makes the old form unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String DOZONEID;
	private String DOZONENAME;
	private String DOACTION;
	/**
	 * Every field is text, DELAY included. Callers must convert it to a number themselves.
	 */
	private String DELAY;

	public String getDOZONEID() {
		return DOZONEID;
	}

	public void setDOZONEID(String dOZONEID) {
		DOZONEID = dOZONEID;
	}

	public String getDOZONENAME() {
		return DOZONENAME;
	}

	public void setDOZONENAME(String dOZONENAME) {
		DOZONENAME = dOZONENAME;
	}

	public String getDOACTION() {
		return DOACTION;
	}

	public void setDOACTION(String dOACTION) {
		DOACTION = dOACTION;
	}

	public String getDELAY() {
		return DELAY;
	}

	public void setDELAY(String dELAY) {
		DELAY = dELAY;
	}
}
