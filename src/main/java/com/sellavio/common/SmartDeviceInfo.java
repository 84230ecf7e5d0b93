/*
 * Holds one smart device record: a string id, a device ID and four long values st0 to st3, on top
 * of the delete flag and update time kept by SmartDeviceBaseInfo. setInstance copies all of these
 * from another record into this one.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;
import com.baseClass.SmartDeviceBaseInfo;

public class SmartDeviceInfo extends SmartDeviceBaseInfo {

	private String id;
	private long st0;
	private long st1;
	private long st2;
	private long st3;
	private String devID;
	private final static String Tag = "SmartDeviceInfo";
	
	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getSt0() {
		return this.st0;
	}

	public void setSt0(long st0) {
		this.st0 = st0;
	}

	public long getSt1() {
		return this.st1;
	}

	public void setSt1(long st1) {
		this.st1 = st1;
	}

	public long getSt2() {
		return this.st2;
	}

	public void setSt2(long st2) {
		this.st2 = st2;
	}

	public long getSt3() {
		return this.st3;
	}
	

	
	public void setSt3(long st3) {
		this.st3 = st3;
	}

	public String getDevID() {
		return this.devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	/**
	 * Copies every field, including the inherited delete flag and update time, and returns true.
	 * On null it logs and returns false without touching any field.
	 */
	public boolean setInstance(SmartDeviceInfo sDeviceInfo)
	{
		boolean res = false;
		if(sDeviceInfo == null )
		{
			UtilYF.Log(UtilYF.SeriousError, Tag, UtilYF.getLineInfo()+"  is null sDeviceInfo");
			return res;
		}
		this.devID = sDeviceInfo.getDevID();
		this.id = sDeviceInfo.getId();
		this.st0 = sDeviceInfo.getSt0();
		this.st1 = sDeviceInfo.getSt1();
		this.st2 = sDeviceInfo.getSt2();
		this.st3 = sDeviceInfo.getSt3();
		this.setDelete(sDeviceInfo.isDelete());
		this.setUpdateTime(sDeviceInfo.getUpdateTime());
		return true;
	}
}
