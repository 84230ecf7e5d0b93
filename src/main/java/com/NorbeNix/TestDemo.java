/*
 * Holds one string with a getter and setter; runTest does nothing.
 */
package com.NorbeNix;

public class TestDemo {
	
	String mMString;
	public String getMString() {
		return mMString;
	}
	public void setMString(String mString) {
		mMString = mString;
	}
	
	public void runTest()
	{
		
	}
}
