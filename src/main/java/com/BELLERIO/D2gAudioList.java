/*
 * Keeps a static FIFO queue of AXV2AdduioNode audio nodes behind one String monitor: producers
 * append at the tail, and consumers read by index and remove from the head. Each access method
 * holds the monitor while it runs.
 */
package com.BELLERIO;

import com.syvorix.lib360net.Util.UtilYF;

import java.util.ArrayList;
import java.util.List;

public class D2gAudioList {
	private static final String TAG = "D2gAudioList";

	private static List<AXV2AdduioNode> mD2gAudioList = new ArrayList<AXV2AdduioNode>();// 音频List
	private static String synmD2gAudio = "mD2gAudioSyn";

	/**
	 * Returns the list itself, not a copy; the lock covers only the return, not what the caller
	 * does with the list afterwards.
	 */
	public static List<AXV2AdduioNode> getmD2gAudioList() {
		synchronized (synmD2gAudio) {
			return mD2gAudioList;
		}
	}
	
	/**
	 * Returns null when index is not less than the size; a negative index throws from List.get.
	 */
	public static AXV2AdduioNode getmD2gAudioListNode(int index) {
		synchronized (synmD2gAudio) {
			AXV2AdduioNode node = null;
			if ((mD2gAudioList != null) && (mD2gAudioList.size()>index)) {
				node = mD2gAudioList.get(index);				
			}
			return node;
		}
	}
	
	public static int getmD2gAudioListLength() {
		synchronized (synmD2gAudio) {
			int len = 0;
			if (mD2gAudioList != null) {
				len = mD2gAudioList.size();				
			} else {
				len = 0;
			}
			return len;
		}
	}
	

	/**
	 * A null node is not added, and it logs the same message as a null list.
	 */
	public static void setmD2gAudioList(AXV2AdduioNode node) {

		synchronized (synmD2gAudio) {
			if (mD2gAudioList != null&&node!=null) {
				mD2gAudioList.add(node);
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						 + " mD2gAudioList is null.");
			}
		}

	}

	
	/**
	 * Always removes the oldest node at position 0; on an empty list it only logs.
	 */
	public static void delmD2gAudioList(int index) {
		synchronized (synmD2gAudio) {
			if ((mD2gAudioList != null) && (mD2gAudioList.size()>0)) {
				mD2gAudioList.remove(0);
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						 + " mD2gAudioList is null.  mD2gAudioList.size() "+mD2gAudioList.size());
			}
		}
	}

	public static void cleanmD2gAudioList() {
		synchronized (synmD2gAudio) {
			if ((mD2gAudioList == null) || mD2gAudioList.size() == 0) {
				return;
			}
			AXV2AdduioNode axAdduioNode;
			for (int i = 0, len = mD2gAudioList.size(); i < len; i++) {
				axAdduioNode = mD2gAudioList.get(i);
				
			}
			// Removes position 0 once for each element counted at the start, which leaves the list
			// empty.
			for (int i = 0, len = mD2gAudioList.size(); i < len; i++) {
				mD2gAudioList.remove(0);
			}
		}
	}
}
