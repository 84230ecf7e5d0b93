/*
 * Keeps one process-wide list of TerminalInfo entries, appended at the tail and removed from the
 * head. Every method locks on the same shared object.
 */
package com.syvorix.lib360net.Data;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.TerminalInfo;

import java.util.ArrayList;
import java.util.List;

public class TerminalList {
    private static final String TAG = "TerminalInfo";
    private static List<TerminalInfo> TerminalInfoList = new ArrayList<TerminalInfo>();
    /**
     * Lock object for every method below; being a string literal, it is the same object as any
     * equal literal elsewhere.
     */
    private static String synTerminalInfo = "TerminalInfoSyn";
    public static List<TerminalInfo> getTerminalInfoList(){
        // Returns the shared list itself; the lock is held only while fetching the reference, not
        // while the caller uses it.
        synchronized(synTerminalInfo) {
            return TerminalInfoList;
        }
    }
    public static TerminalInfo getTerminalInfoListNode(int nFlag){
        TerminalInfo node = null;
        synchronized(synTerminalInfo) {
            // Only the upper bound is checked: with size 3, nFlag 3 returns null, but a negative
            // nFlag reaches get and throws.
            if (TerminalInfoList != null && TerminalInfoList.size() > nFlag ){
                node  = TerminalInfoList.get(nFlag);
            }
            return node;
        }
    }
    public static int getTerminalInfoListLength(){
        synchronized(synTerminalInfo) {
            return (TerminalInfoList != null) ? TerminalInfoList.size(): 0;
        }
    }
    public static void setTerminalInfoList(TerminalInfo node){
        synchronized(synTerminalInfo) {
            // A null node is logged as a serious error and not added.
            if (TerminalInfoList != null && node != null) {
                TerminalInfoList.add(node);
            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " TerminalInfoList is null.");
                return;
            }
        }
    }
    // Always removes the head of the list; the argument is not used.
    public static void delTerminalInfoList(int nFlag){
        synchronized(synTerminalInfo) {
            if (TerminalInfoList != null && TerminalInfoList.size() > 0) {
                TerminalInfoList.remove(0);
            } else {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " TerminalInfoList is null. "+" TerminalInfoList.size() "+TerminalInfoList.size());
                return;
            }
        }
    }

    public static void cleanTerminalInfoList(){
        synchronized(synTerminalInfo) {
            if(TerminalInfoList != null && TerminalInfoList.size()>0){
                for(int i = 0,len = TerminalInfoList.size();i<len;i++) {
                    TerminalInfo val = TerminalInfoList.get(i);
                }
                // Calls remove(0) once per original element; for example, 3 entries give three
                // removals, leaving the list empty.
                for(int i = 0,len = TerminalInfoList.size();i<len;i++) {
                    TerminalInfoList.remove(0);
                }
            }
        }
    }
}
