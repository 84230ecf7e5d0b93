package com.baseClass;

/**
 * What every smart-device record carries: whether it is marked for deletion and when it was
 * last updated.
 */
public class SmartDeviceBaseInfo {
	/**
	 * Both fields keep their Java defaults, false and 0, until a setter is called.
	 */
	private boolean delete;
	private long updateTime;

	public boolean isDelete() {
		return delete;
	}
	public void setDelete(boolean delete) {
		this.delete = delete;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
