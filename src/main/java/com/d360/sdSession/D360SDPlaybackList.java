/*
 * Keeps four process-wide static lists of SD-card recording entries, each with its own lock
 * object: every playback file, the entries that can be clicked to play, the download list and the
 * paused-download list. Each list has the same static operations: read a node by index, read the
 * length, append a node and clean. Index reads return null past the end, and length reads return 0
 * for a null list. Appends drop null nodes and log an error. The lists are public, so code that
 * touches them directly does not take their locks.
 */
package com.d360.sdSession;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.D360PlayBackFileInfo;
import com.sellavio.common.OneDayRecordInfo;
import com.sellavio.common.RecorListInfo;

import java.util.ArrayList;
import java.util.List;

/**下载和回放时SD卡文件列表管理 
 */
public class D360SDPlaybackList {
	/**
	 * Tag passed to UtilYF.Log when an append is rejected.
	 */
	private static final String TAG = "D360SDPlaybackList"; //调试用 
	
	/********回放所有文件列表********/
	public static List<D360PlayBackFileInfo> D360SDPlaybackList = new ArrayList<D360PlayBackFileInfo>();
	/**
	 * Lock for D360SDPlaybackList; it is a string literal, so it is the same interned object as
	 * any equal literal in the program.
	 */
	private static String synD360PlayBackFileInfo = "D360PlayBackFileInfoSyn"; //回放列表线程同步
	
	/**
	 * The lock is released on return, so whatever the caller then does with the returned list is
	 * not guarded.
	 */
	private static List<D360PlayBackFileInfo> getD360SDPlaybackList() {
		synchronized ( synD360PlayBackFileInfo ) {
			return D360SDPlaybackList;
		}
	}
	
	/**
	 * Only the upper bound is checked: with 3 entries, index 3 gives null, but index -1 reaches
	 * get and throws IndexOutOfBoundsException.
	 */
	public static D360PlayBackFileInfo getD360SDPlaybackListNode(int index) {
		D360PlayBackFileInfo mD360PlayBackFileInfo = null;
		synchronized ( synD360PlayBackFileInfo ) {
			if (D360SDPlaybackList == null || D360SDPlaybackList.size() <= index) {
				return mD360PlayBackFileInfo;
			}
			mD360PlayBackFileInfo = D360SDPlaybackList.get(index);
			return mD360PlayBackFileInfo;
		}
	}
	
	public static int getD360SDPlaybackListLength() {
		synchronized ( synD360PlayBackFileInfo ) {
			if (D360SDPlaybackList != null) {
				return D360SDPlaybackList.size();
			} else {
				return 0;
			}
		}
	}
	
	/**
	 * A null node and a null list both end here with the same log message; nothing is added in
	 * either case.
	 */
	public static void setD360SDPlaybackList( D360PlayBackFileInfo node ) {
		synchronized ( synD360PlayBackFileInfo ) {
			if (D360SDPlaybackList == null || node == null) {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " D360SDPlaybackList is null.");
				return;
			}
			
			D360SDPlaybackList.add(node);
			return;
		}
	}
	
	/**
	 * Empties every entry's inner record list and then the outer list, all under one lock.
	 */
	public static void cleanD360SDPlaybackList() {
		synchronized ( synD360PlayBackFileInfo ) {
			if (D360SDPlaybackList == null || D360SDPlaybackList.size() <= 0) {
				return;
			}
			
			int len = D360SDPlaybackList.size();
			for (int i=0; i<len; i++) {
				D360PlayBackFileInfo tmp = D360SDPlaybackList.get(i);
				for(int j=0; tmp != null && j <tmp.getCount(); j++ ) {
					OneDayRecordInfo oDRInfo = (OneDayRecordInfo) tmp.getList().get(j);
				}
				// Clearing the inner list changes the entry object itself, so a node fetched
				// earlier through getD360SDPlaybackListNode also turns empty.
				if (tmp != null && tmp.getList() != null) {
					tmp.getList().clear();
				}
			}
			
			D360SDPlaybackList.clear();
			return;
		}
	}	
	/********回放所有文件列表********/
	
	/******可点击播放回放列表******/
	public static List<RecorListInfo> D360SDPlaybackCurrentList = new ArrayList<RecorListInfo>();
	/**
	 * Lock for D360SDPlaybackCurrentList; the other lists use separate locks, so holding this one
	 * does not block them.
	 */
	private static String synD360SDPlaybackCurrentList = "D360SDPlaybackCurrentListSyn"; //回放列表线程同步
	
	private static List<RecorListInfo> getD360SDPlaybackCurrentList() {
		synchronized ( synD360SDPlaybackCurrentList ) {
			return D360SDPlaybackCurrentList;
		}
	}
	
	/**
	 * Returns the stored object itself, so later changes to it are seen by every holder.
	 */
	public static RecorListInfo getD360SDPlaybackCurrentListNode(int index) {
		RecorListInfo mRecorListInfo = null;
		synchronized ( synD360SDPlaybackCurrentList ) {
			if (D360SDPlaybackCurrentList == null || D360SDPlaybackCurrentList.size() <= index) {
				return mRecorListInfo;
			}
			mRecorListInfo = D360SDPlaybackCurrentList.get(index);
			return mRecorListInfo;
		}
	}
	
	/**
	 * Null rli returns false before the lock is taken; an out-of-range index or a null stored
	 * entry also returns false.
	 */
	public static boolean getD360SDPlaybackCurrentListNode(int index, RecorListInfo rli) {
		boolean ret = false;
		if (null == rli) {
			return ret;
		}
		
		synchronized ( synD360SDPlaybackCurrentList ) {
			if (D360SDPlaybackCurrentList == null || D360SDPlaybackCurrentList.size() <= index
					|| D360SDPlaybackCurrentList.get(index) == null) {
				return ret;
			}
			ret = true;
			// The stored entry is passed to rli.setRecorListInfo inside the lock, so the caller's
			// object is filled while no append or clean can run.
			rli.setRecorListInfo(D360SDPlaybackCurrentList.get(index));
			return ret;
		}
	}
	
	public static int getD360SDPlaybackCurrentListLength() {
		synchronized ( synD360SDPlaybackCurrentList ) {
			if (D360SDPlaybackCurrentList != null) {
				return D360SDPlaybackCurrentList.size();
			} else {
				return 0;
			}
		}
	}
	
	/**
	 * Appends to the end, so the list order is the order of calls to this method.
	 */
	public static void setD360SDPlaybackCurrentList( RecorListInfo node ) {
		synchronized ( synD360SDPlaybackCurrentList ) {
			if (D360SDPlaybackCurrentList == null || node == null) {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " D360SDPlaybackList is null.");
				return;
			}
			
			D360SDPlaybackCurrentList.add(node);
			return;
		}
	}
	
	/**
	 * Unlike cleanD360SDPlaybackList, only the outer list is emptied; the entries themselves are
	 * left as they were.
	 */
	public static void cleanD360SDPlaybackCurrentList() {
		synchronized ( synD360SDPlaybackCurrentList ) {
			if (D360SDPlaybackCurrentList == null || D360SDPlaybackCurrentList.size() <= 0) {
				return;
			}
			
			int len = D360SDPlaybackCurrentList.size();
			for (int i=0; i<len; i++) {
				RecorListInfo tmp = D360SDPlaybackCurrentList.get(i);
			}
			
			D360SDPlaybackCurrentList.clear();
			return;
		}
	}	
	/******可点击播放回放列表******/
	
	/******下载列表******/
	public static List<RecorListInfo> D360SDPlaybackAddList = new ArrayList<RecorListInfo>();
	/**
	 * Lock for the download list D360SDPlaybackAddList.
	 */
	private static String synD360SDPlaybackAddList = "D360SDPlaybackAddListSyn"; //回放列表线程同步
	
	private static List<RecorListInfo> getD360SDPlaybackAddList() {
		synchronized ( synD360SDPlaybackAddList ) {
			return D360SDPlaybackAddList;
		}
	}
	
	/**
	 * Same bounds rule as the other index reads: past the end gives null, a negative index throws.
	 */
	public static RecorListInfo getD360SDPlaybackAddListNode(int index) {
		RecorListInfo mRecorListInfo = null;
		synchronized ( synD360SDPlaybackAddList ) {
			if (D360SDPlaybackAddList == null || D360SDPlaybackAddList.size() <= index) {
				return mRecorListInfo;
			}
			mRecorListInfo = D360SDPlaybackAddList.get(index);
			return mRecorListInfo;
		}
	}
	
	public static int getD360SDPlaybackAddListLength() {
		synchronized ( synD360SDPlaybackAddList ) {
			if (D360SDPlaybackAddList != null) {
				return D360SDPlaybackAddList.size();
			} else {
				return 0;
			}
		}
	}
	
	/**
	 * A null node is logged with the message text used for the first list and is not added.
	 */
	public static void setD360SDPlaybackAddList( RecorListInfo node ) {
		synchronized ( synD360SDPlaybackAddList ) {
			if (D360SDPlaybackAddList == null || node == null) {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " D360SDPlaybackList is null.");
				return;
			}
			
			D360SDPlaybackAddList.add(node);
			return;
		}
	}
	
	/**
	 * Empty or null list returns at once; otherwise every reference is dropped in one clear.
	 */
	public static void cleanD360SDPlaybackAddList() {
		synchronized ( synD360SDPlaybackAddList ) {
			if (D360SDPlaybackAddList == null || D360SDPlaybackAddList.size() <= 0) {
				return;
			}
			
			int len = D360SDPlaybackAddList.size();
			for (int i=0; i<len; i++) {
				RecorListInfo tmp = D360SDPlaybackAddList.get(i);
			}
			
			D360SDPlaybackAddList.clear();
			return;
		}
	}	
	/******下载列表******/
	
	/******暂停下载列表******/
	public static List<RecorListInfo> D360SDPlaybackDelList = new ArrayList<RecorListInfo>();
	/**
	 * Lock for the paused-download list D360SDPlaybackDelList.
	 */
	private static String synD360SDPlaybackDelList = "D360SDPlaybackDelListSyn"; //回放列表线程同步
	
	private static List<RecorListInfo> getD360SDPlaybackDelList() {
		synchronized ( synD360SDPlaybackDelList ) {
			return D360SDPlaybackDelList;
		}
	}
	
	/**
	 * Returns null when the list is null or the index is not below its size.
	 */
	public static RecorListInfo getD360SDPlaybackDelListNode(int index) {
		RecorListInfo mRecorListInfo = null;
		synchronized ( synD360SDPlaybackDelList ) {
			if (D360SDPlaybackDelList == null || D360SDPlaybackDelList.size() <= index) {
				return mRecorListInfo;
			}
			mRecorListInfo = D360SDPlaybackDelList.get(index);
			return mRecorListInfo;
		}
	}
	
	public static int getD360SDPlaybackDelListLength() {
		synchronized ( synD360SDPlaybackDelList ) {
			if (D360SDPlaybackDelList != null) {
				return D360SDPlaybackDelList.size();
			} else {
				return 0;
			}
		}
	}
	
	/**
	 * Rejects null nodes with an error log; valid nodes go to the end of the list.
	 */
	public static void setD360SDPlaybackDelList( RecorListInfo node ) {
		synchronized ( synD360SDPlaybackDelList ) {
			if (D360SDPlaybackDelList == null || node == null) {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " D360SDPlaybackList is null.");
				return;
			}
			
			D360SDPlaybackDelList.add(node);
			return;
		}
	}
	
	/**
	 * Empties the paused-download list under its lock, leaving the entries themselves untouched.
	 */
	public static void cleanD360SDPlaybackDelList() {
		synchronized ( synD360SDPlaybackDelList ) {
			if (D360SDPlaybackDelList == null || D360SDPlaybackDelList.size() <= 0) {
				return;
			}
			
			int len = D360SDPlaybackDelList.size();
			for (int i=0; i<len; i++) {
				RecorListInfo tmp = D360SDPlaybackDelList.get(i);
			}
			
			D360SDPlaybackDelList.clear();
			return;
		}
	}	
	/******暂停下载列表******/



}
