package com.sellavio.common;

/**
 * One learned RF zone (detector) of a device: id, name, type, action, snapshot delay and whether
 * it was newly learned.
 */
public class ZoneInfo {
	/**
	 * delay and the other ints start at 0, and newRFDeice starts false.
	 */
	String id = "";
	String name = "";
	int type;
	int action;
	/**
	 * The delay is an int here, whereas DOZoneInfo keeps its DELAY as text.
	 */
	int delay;
	boolean newRFDeice;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getAction() {
		return action;
	}
	public void setAction(int action) {
		this.action = action;
	}
	public int getDelay() {
		return delay;
	}
	public void setDelay(int delay) {
		this.delay = delay;
	}
	public boolean isNewRFDeice() {
		return newRFDeice;
	}
	public void setNewRFDeice(boolean newRFDeice) {
		this.newRFDeice = newRFDeice;
	}
}
