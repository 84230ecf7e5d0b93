/*
 * Keeps a process-wide list of PoliceServiceInfo entries behind a single static lock object, with
 * methods to append, read by index, get the length, remove by index and clear. Every method
 * synchronizes on the same string, so calls from different threads run one at a time. The list is
 * static and shared by all callers. Entries can be added either as a ready PoliceServiceInfo or
 * built from a DevListInfo through setPSI.
 */
package com.syvorix.lib360net.AcountRelation;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.bean.DevListInfo;
import com.sellavio.common.PoliceServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class DevPoliceServiceList {
    private static final String TAG = "DevPoliceServiceList";
    /**
     * The list is created once and never reassigned in this class, so the null checks in the
     * methods below are never true here.
     */
    private static List<PoliceServiceInfo> PoliceServiceInfoList = new ArrayList<PoliceServiceInfo>();
    private static String synPoliceServiceInfo = "PoliceServiceInfoSyn";
    /**
     * Returns the shared list object itself, not a copy; the lock covers only fetching the
     * reference, so anything the caller does with it afterwards runs outside the lock.
     */
    public static List<PoliceServiceInfo> getPoliceServiceInfoList() {
        synchronized (synPoliceServiceInfo) {
            return PoliceServiceInfoList;
        }
    }
    /**
     * Returns null instead of throwing when index is at or past the end; for example, index 3 on a
     * 3-element list gives null.
     */
    public static PoliceServiceInfo getPoliceServiceInfoListNode(int index) {
        synchronized (synPoliceServiceInfo) {
            PoliceServiceInfo netThreadList = null;    //节点
            if (PoliceServiceInfoList != null && PoliceServiceInfoList.size() > index)
                netThreadList = PoliceServiceInfoList.get(index);
            return netThreadList;
        }
    }
    public static int getPoliceServiceInfoListLength() {
        synchronized (synPoliceServiceInfo) {
            int length = 0;
            if (PoliceServiceInfoList != null)
                length = PoliceServiceInfoList.size();
            return length;
        }
    }
    /**
     * Wraps the device record in a new PoliceServiceInfo through setPSI before appending it. A
     * null nodeDev is logged as a serious error with the same "is null" message used for a null
     * list.
     */
    public static void setPoliceServiceInfoList(DevListInfo nodeDev) {
        synchronized (synPoliceServiceInfo) {
            if (PoliceServiceInfoList != null && nodeDev != null) {
                PoliceServiceInfo node = new PoliceServiceInfo();
                node.setPSI(nodeDev);
                PoliceServiceInfoList.add(node);
            } else
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " PoliceServiceInfoList is null.");
        }
    }
    public static void setPoliceServiceInfoList(PoliceServiceInfo node) {
        synchronized (synPoliceServiceInfo) {
            if (PoliceServiceInfoList != null && node != null) {
                PoliceServiceInfoList.add(node);
            } else
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " PoliceServiceInfoList is null.");
        }
    }
    /**
     * Removes by position, so later entries shift down by one; an index at or past the size is
     * only logged.
     */
    public static void delPoliceServiceInfoList(int index) {
        synchronized (synPoliceServiceInfo) {
            if (PoliceServiceInfoList != null && PoliceServiceInfoList.size() > index) {
                PoliceServiceInfoList.remove(index);
            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " PoliceServiceInfoList is null.  PoliceServiceInfoList.size() " + PoliceServiceInfoList.size());
            }
        }
    }
    /**
     * Empties the list by removing the head once per original element; for example, with 4 entries
     * remove(0) runs 4 times.
     */
    public static void cleanPoliceServiceInfoList() {
        synchronized (synPoliceServiceInfo) {
            if (PoliceServiceInfoList != null && PoliceServiceInfoList.size() > 0) {
                for (int i = 0, len = PoliceServiceInfoList.size(); i < len; i++) {
                    PoliceServiceInfo temp = PoliceServiceInfoList.get(i);
                }
                for (int i = 0, len = PoliceServiceInfoList.size(); i < len; i++) {
                    PoliceServiceInfoList.remove(0);
                }
            }
        }
    }
}
