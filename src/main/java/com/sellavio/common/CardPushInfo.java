/*
 * Extends an alarm push list entry with a return ID and an area code. It copies a whole entry from
 * another instance, including the parent's push state and tid string.
 */
package com.sellavio.common;

import com.sellavio.lib360.push.AlarmPushList;

/**
 *SMARTID 回传ID
 *idCard 区域码
 *devPushState 设备推送状态
 */

public class CardPushInfo extends AlarmPushList {
	String  smartID;  //回传ID
	String  IDcard;		 //区域码
	public String getSmartID() {
		return smartID;
	}
	public void setSmartID(String smartID) {
		this.smartID = smartID;
	}
	public String getIDcard() {
		return IDcard;
	}
	public void setIDcard(String iDcard) {
		IDcard = iDcard;
	}
	
	/**
	 * Returns true once all four values are copied, or false without touching anything when cpi is
	 * null.
	 */
	public boolean  setCardPushInfo(CardPushInfo cpi){
		boolean ret =false;
		if(cpi==null){
			
		}else{
			smartID =cpi.smartID;
			IDcard =cpi.getIDcard();
			this.setDevPushState(cpi.getDevPushState());
			this.setTidString(cpi.getTidString());
			ret =true;
		}
		return ret;
	}
	
	

}
