/*
 * Keeps one static list of D360SDDirFileInfo entries for the whole process, with every method
 * locking on the same private string monitor. The methods append, fetch by index, count and empty
 * the list. getD360SDDirFileList returns the list itself, so any access made through that
 * reference happens outside the lock.
 */
package com.syvorix.lib360net.net;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.D360SDDirFileInfo;

import java.util.ArrayList;
import java.util.List;

public class D360SDList {
	private static final String TAG = "D360SDList";
	public static List<D360SDDirFileInfo> D360SDDirFileList = new ArrayList<D360SDDirFileInfo>();
	private static String synD360SDDirFileInfo = "D360SDDirFileInfoSyn";
	
	static public List<D360SDDirFileInfo> getD360SDDirFileList(){
		synchronized (synD360SDDirFileInfo) {
			return D360SDDirFileList;
		}
	}
	
	/**
	 * Returns null when nodeID is at or past the end, for example 5 on a list of size 5; a
	 * negative index makes get throw IndexOutOfBoundsException.
	 */
	static public D360SDDirFileInfo getD360SDDirFileListNode(int nodeID){
		D360SDDirFileInfo D360SDDirFileInfoObj = null;
		synchronized (synD360SDDirFileInfo) {
			if(D360SDDirFileList != null && D360SDDirFileList.size() > nodeID)
				D360SDDirFileInfoObj = D360SDDirFileList.get(nodeID);
		}
		return D360SDDirFileInfoObj;
	}
	
	static public int getD360SDDirFileListLength(){
		synchronized (synD360SDDirFileInfo) {
			return D360SDDirFileList != null ? D360SDDirFileList.size() : 0;
		}
	}
	
	/**
	 * Null entries are not added; they only produce an error log.
	 */
	static public void setD360SDDirFileList(D360SDDirFileInfo D360SDDirFileInfoObj){
		synchronized (synD360SDDirFileInfo) {
			if(D360SDDirFileList != null && D360SDDirFileInfoObj != null)
				D360SDDirFileList.add(D360SDDirFileInfoObj);
			else
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " D360SDDirFileList is null.");
				
		}
	}

	static public void cleanD360SDDirFileList(){
		synchronized (synD360SDDirFileInfo) {
			if(D360SDDirFileList != null && D360SDDirFileList.size() > 0){
				D360SDDirFileInfo D360SDDirFileInfoObj = null;
				for(int loop = 0, length = D360SDDirFileList.size(); loop < length; loop++){
					D360SDDirFileInfoObj = D360SDDirFileList.get(loop);
				}
				// Removes the head element size times, which leaves the list empty.
				for(int loop = 0, length = D360SDDirFileList.size(); loop < length; loop++){
					D360SDDirFileList.remove(0);
				}
			}
		}
	}
}
