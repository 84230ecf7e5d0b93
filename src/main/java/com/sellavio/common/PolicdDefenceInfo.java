/*
 * Pairs a camera ID and a time string with a DefenceState value, and print writes all three to the
 * log in one line.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

public class PolicdDefenceInfo {
    DefenceState state;
    String cmaeraID;
    String Time;
    public enum DefenceState { UNHANDLE,AGREE,REFUSE,CACEL };
    
    public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getCmaeraID() {
		return cmaeraID;
	}

	public void setCmaeraID(String cmaeraID) {
		this.cmaeraID = cmaeraID;
	}

	public DefenceState getState() {
		return state;
	}

	public void setState(DefenceState state) {
		this.state = state;
	}


	
	public void print(String TAG)
	{
		// Unset fields are null by default and appear as the text null in the message.
		UtilYF.Log(UtilYF.KeyProcess,TAG , 	UtilYF.getLineInfo()+" ------+++++++++++"+
		getTime()+" CmaeraID "+getCmaeraID()+" State "+getState());
	}

}
