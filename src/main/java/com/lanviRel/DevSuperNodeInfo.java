/*
 * Pairs a device id with the identifier of its super node, plus two timestamps that
 * DevSuperNodeTable fills in: devSuperNodeTimeOut marks the last registration and drives expiry,
 * while updateMills marks the last use and drives ordering.
 */
package com.lanviRel;

import com.syvorix.lib360net.Util.UtilYF;

public class DevSuperNodeInfo {

	private static final  String Tag ="DevSuperNodeInfo";
	String  devID;
	String  uniqueIdentfier;
	long updateMills;
	long devSuperNodeTimeOut;


	public String getDevID() {
		return devID;
	}
	public void setDevID(String devID) {
		this.devID = devID;
	}
	public String getUniqueIdentfier() {
		return uniqueIdentfier;
	}
	public void setUniqueIdentfier(String uniqueIdentfier) {
		this.uniqueIdentfier = uniqueIdentfier;
	}
	public long getUpdateMills() {
		return updateMills;
	}
	public void setUpdateMills(long updateMills) {
		this.updateMills = updateMills;
	}


	public long getDevSuperNodeTimeOut() {
		return devSuperNodeTimeOut;
	}
	public void setDevSuperNodeTimeOut(long devSuperNodeTimeOut) {
		this.devSuperNodeTimeOut = devSuperNodeTimeOut;
	}
	
	
	/**
	 * True only when the argument is non-null, its id and identifier pass UtilYF.StringValidity,
	 * and both equal this object's; this object's own devID and identifier must be non-null.
	 */
	public boolean sampleDevSuperNodeInfo(DevSuperNodeInfo separcDevSuperNodeInfo)
	{
		boolean ret=false;
		if(null!=separcDevSuperNodeInfo
				&& UtilYF.StringValidity(Tag, Tag, separcDevSuperNodeInfo.getDevID(),separcDevSuperNodeInfo.getUniqueIdentfier())
				&& this.getDevID().equals(separcDevSuperNodeInfo.getDevID())
				&& this.getUniqueIdentfier().equals(separcDevSuperNodeInfo.getUniqueIdentfier()))
		{
			ret=true;
		}
		return ret;
	}

}
