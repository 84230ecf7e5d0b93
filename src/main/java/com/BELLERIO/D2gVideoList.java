package com.BELLERIO;

import com.syvorix.lib360net.Util.UtilYF;

import java.util.ArrayList;
import java.util.List;

public class D2gVideoList {
	private static final String TAG = "D2gVideoList";

	/**
	 * Holds no null entries, because setmD2gVideoList rejects null; the trim loop relies on this
	 * when it reads delFlage without a null check.
	 */
	private static List<AXV2VideoNode> mD2gVideoList = new ArrayList<AXV2VideoNode>();// 视频List
	private static String synmD2gVideo = "mD2gVideoSyn";
	//录像视频list
	private static List<AXV2VideoNode> D2gRecordVideoList = new ArrayList<AXV2VideoNode>();
	private static String synD2gRecordVideo = "D2gRecordVideoSyn";
	public  static List<AXV2VideoNode> getmD2gVideoList() {
		synchronized (synmD2gVideo) {
			return mD2gVideoList;
		}
	}
	
	public static AXV2VideoNode getmD2gVideoListNode(int index) {
		synchronized (synmD2gVideo) {
			AXV2VideoNode node = null;
			if ((mD2gVideoList != null) && (mD2gVideoList.size()>index)) {
				node = mD2gVideoList.get(index);				
			}
			return node;
		}
	}
	
	public static int getmD2gVideoListLength() {
		synchronized (synmD2gVideo) {
			int len = 0;
			if (mD2gVideoList != null) {
				len = mD2gVideoList.size();				
			} else {
				len = 0;
			}
			return len;
		}
	}
	

	/**
	 * Adding never trims the live queue; only delmD2gVideoList does.
	 */
	public static void setmD2gVideoList(AXV2VideoNode node) {

		synchronized (synmD2gVideo) {
			if (mD2gVideoList != null&&node!=null) {
				mD2gVideoList.add(node);
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						 + " mD2gVideoList is null.");
			}
		}

	}

	
	public static void delmD2gVideoList(int index) {
		synchronized (synmD2gVideo) {
			if ((mD2gVideoList != null) && (mD2gVideoList.size()>0)) {
				mD2gVideoList.remove(0);
				int delCount =0;
				//删除视频帧
				boolean Ifind = false;
				if (mD2gVideoList.size()>55) {
					for (int i = 0; i < mD2gVideoList.size(); i++) {
						if ((mD2gVideoList.get(i)!=null)&&(mD2gVideoList.get(i).getFrameType() == 1)) {//发现I帧退出
							Ifind = true;
							break;
						} else if ((mD2gVideoList.get(i)!=null)&&(mD2gVideoList.get(i).getFrameType() != 1)) {//非I帧做删除标记
							mD2gVideoList.get(i).setDelFlage(true);
						}
					}
					if (Ifind) {
						int delLength = 0;
						if (mD2gVideoList != null&&mD2gVideoList.size()>0) {
							for (int i=0,len =mD2gVideoList.size();i<len;i++) {
								if(mD2gVideoList.get(i).delFlage){
									delLength++;
									mD2gVideoList.get(i).setData(null);
								}else {
									break;
								}
							}
							for (int i = 0; i < delLength; i++) {
								delCount++;
								mD2gVideoList.remove(0);
							}
						}
					}
					// Logged on every pass through the over-55 branch, reporting the remaining
					// size and the number of frames removed.
					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
							 + " mD2gVideoList is null.  mD2gVideoList.size() "+mD2gVideoList.size()+" del del del count : "+delCount);
				}
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						 + " mD2gVideoList is null.  mD2gVideoList.size() "+mD2gVideoList.size());
			}
		}
	}

	public static void cleanmD2gVideoList() {
		synchronized (synmD2gVideo) {
			if ((mD2gVideoList == null) || mD2gVideoList.size() == 0) {
				return;
			}
			AXV2VideoNode node;
			for (int i = 0, len = mD2gVideoList.size(); i < len; i++) {
				node = mD2gVideoList.get(i);
			}
			// Removes position 0 once for each element counted at the start, which leaves the list
			// empty.
			for (int i = 0, len = mD2gVideoList.size(); i < len; i++) {
				mD2gVideoList.remove(0);
			}
		}
	}
	
	
	public static List<AXV2VideoNode> getD2gRecordVideoList() {
		synchronized (synD2gRecordVideo) {
			return D2gRecordVideoList;
		}
	}
	
	public static AXV2VideoNode getD2gRecordVideoListNode(int index) {
		synchronized (synD2gRecordVideo) {
			AXV2VideoNode node = null;
			if ((D2gRecordVideoList != null) && (D2gRecordVideoList.size()>index)) {
				node = D2gRecordVideoList.get(index);				
			}
			return node;
		}
	}
	
	public static int getD2gRecordVideoListLength() {
		synchronized (synD2gRecordVideo) {
			int len = 0;
			if (D2gRecordVideoList != null) {
				len = D2gRecordVideoList.size();				
			} else {
				len = 0;
			}
			return len;
		}
	}
	

	/**
	 * Each add trims the record queue without removing the head first.
	 */
	public static void setD2gRecordVideoList(AXV2VideoNode node) {

		synchronized (synD2gRecordVideo) {
			if (D2gRecordVideoList != null&&node!=null) {
				D2gRecordVideoList.add(node);
				compareRecordVideoList(false);
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						 + " D2gRecordVideoList is null.");
			}
		}

	}

	private static void compareRecordVideoList(boolean del) {
		// An empty list is only logged, and nothing is removed.
		if ((D2gRecordVideoList == null) || D2gRecordVideoList.size() ==0) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					 + " D2gRecordVideoList is null.  D2gRecordVideoList.size() "+D2gRecordVideoList.size());
			return;
		}
		if (del) {
			D2gRecordVideoList.remove(0);
		}
		//删除视频帧
		boolean Ifind = false;
		if (D2gRecordVideoList.size()>20) {
			for (int i = 0; i < D2gRecordVideoList.size(); i++) {
				if ((D2gRecordVideoList.get(i)!=null)&&(D2gRecordVideoList.get(i).getFrameType() == 1)) {//发现I帧退出
					Ifind = true;
					break;
				} else if ((D2gRecordVideoList.get(i)!=null)&&(D2gRecordVideoList.get(i).getFrameType() != 1)) {//非I帧做删除标记
					D2gRecordVideoList.get(i).setDelFlage(true);
				}
			}
			if (Ifind) {
				int delLength = 0;
				if (D2gRecordVideoList != null&&D2gRecordVideoList.size()>0) {
					for (int i=0,len =D2gRecordVideoList.size();i<len;i++) {
						if(D2gRecordVideoList.get(i).delFlage){
							delLength++;
							D2gRecordVideoList.get(i).setData(null);
						}else {
							break;
						}
					}
					for (int i = 0; i < delLength; i++) {
						D2gRecordVideoList.remove(0);
					}
				}
			}
		}
	}
	
	/**
	 * Removes the head frame and then applies the over-20 trim, all under the record lock.
	 */
	public static void delD2gRecordVideoList(int index) {
		synchronized (synD2gRecordVideo) {
			//比较 删除，
			compareRecordVideoList(true);			
		}
	}
	
	public static void cleanD2gRecordVideoList() {
		synchronized (synD2gRecordVideo) {
			if ((D2gRecordVideoList == null) || D2gRecordVideoList.size() == 0) {
				return;
			}
			AXV2VideoNode node;
			for (int i = 0, len = D2gRecordVideoList.size(); i < len; i++) {
				node = D2gRecordVideoList.get(i);
			}
			// Removes position 0 once for each element counted at the start, which leaves the
			// record list empty.
			for (int i = 0, len = D2gRecordVideoList.size(); i < len; i++) {
				D2gRecordVideoList.remove(0);
			}
		}
	}
}
