/*
 * Holds the state of one smart device: its id, four long sample values and an extra data string.
 * Besides plain accessors, setSmartDeviceState overwrites this object's fields from another
 * instance.
 */
package com.dalneTia;

import com.syvorix.lib360net.Util.UtilYF;

public class SmartDeviceState {
	private static final String Tag="SmartDeviceState";
	String smartID;//智能设备ID
	long Sample0;
	long Sample1;
	long Sample2;
	long Sample3;
	String exdata;
	public long getSample0() {
		return Sample0;
	}
	public void setSample0(long sample0) {
		Sample0 = sample0;
	}
	public long getSample1() {
		return Sample1;
	}
	public void setSample1(long sample1) {
		Sample1 = sample1;
	}
	public long getSample2() {
		return Sample2;
	}
	public void setSample2(long sample2) {
		Sample2 = sample2;
	}
	public long getSample3() {
		return Sample3;
	}
	public void setSample3(long sample3) {
		Sample3 = sample3;
	}
	public String getSmartID() {
		return smartID;
	}
	public void setSmartID(String smartID) {
		this.smartID = smartID;
	}
	public String getExdata() {
		return exdata;
	}
	public void setExdata(String exdata) {
		this.exdata = exdata;
	}

	/**
	 * Copies all six fields from sds, sharing the same string references. ret stays -1 on both
	 * paths, so a null argument shows only in the log, and in that case this object is left
	 * unchanged.
	 */
	public int setSmartDeviceState(SmartDeviceState sds) {
		int ret = -1;
		if (sds == null) {
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()+"     is null");
			return ret;
		}
		Sample0=sds.Sample0;
		Sample1=sds.Sample1;
		Sample2=sds.Sample2;
		Sample3=sds.Sample3;
		smartID=sds.smartID;
		exdata=sds.exdata;
		return ret;
	}
}
