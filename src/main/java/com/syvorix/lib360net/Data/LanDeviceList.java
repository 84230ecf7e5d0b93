/*
 * Keeps five process-wide lists in static fields, each guarded by its own string lock: LAN
 * discovery nodes, LAN and internet display rows, learned zones, and a queue of server entries.
 * Callers feed the lists through set methods that insert or update by device ID, and read them
 * back by index, by ID or by length. A worker thread from createLanDeviceOnlinThread wakes every
 * 10 seconds. On each pass it drops stale discovery nodes, then marks stale LAN display rows
 * offline and removes them. Adding a LAN display row, or expiring one, reports the list state
 * through SendBroadcast.
 */
package com.syvorix.lib360net.Data;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.bean.DevListInfo;
import com.sellavio.common.SendBroadcast;
import com.sellavio.common.SvrInfo;
import com.sellavio.common.ZoneInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class LanDeviceList {
	
	private static String TAG="LanDeviceList";
	
	/**
	 * Monitor for lanDeviceList; every method here that reads or changes that list synchronizes on
	 * it.
	 */
	private static String synLanDevLock="LanDeviceListSyn";
	
	/**
	 * Worker started by createLanDeviceOnlinThread; the thread sets this back to null when its
	 * loop ends.
	 */
	private static Thread LanDeviceOnlinThread=null;
	
	/**
	 * Stop flag read by the worker's loop; true asks it to exit, and the worker resets it to false
	 * both when it starts and when it exits.
	 */
	private static boolean LanDeviceOnlinThreadState=false;
	
	/**
	 * Discovery nodes keyed by devID; setLanDeviceList keeps at most one node per ID, and
	 * checkDeviceOnlineState removes the stale ones.
	 */
	private static List<DiscoverDeviceNode> lanDeviceList = new ArrayList<DiscoverDeviceNode>();	
	
	/**
	 * Internet display rows; setInternetDeviceList adds only unseen devIDs and never refreshes an
	 * existing row.
	 */
	public static List<DevListInfo> internetDevViewList = new ArrayList<DevListInfo>();
	private static String synInternetViewDevlistLock="InternetViewDevlistLockSyn";
	
	
	/**
	 * LAN display rows; each insert or refresh sets online state "1", and the expiry pass sets "0"
	 * just before removing a row.
	 */
	public static List<DevListInfo> lanDevViewList = new ArrayList<DevListInfo>();
	private static String synLanViewDevlistLock="LanViewDevlistLockSyn";
	public static List<ZoneInfo> LearnZoneList = new ArrayList<ZoneInfo>();
	private static String synLearnZoneListLock="LearnZoneListLockSyn";
	/**
	 * Used as a queue: setGetInternetDevList appends at the tail and delGetInternetDevListNode
	 * takes the head.
	 */
	public static List<SvrInfo> getInternetDevList = new ArrayList<SvrInfo>();
	private static String syngetInternetDevListLock="getInternetDevListLockSyn";
	
	
	public LanDeviceList() {
	}

	
	/**
	 * Inserts or refreshes the row for node's devID. A match is updated from node via
	 * UpdateDevListInfo, while an unseen node is stored itself; either way the row gets the
	 * current time and online state "1". Both paths set is_Send, so any non-null node ends with a
	 * "YES" report, while a null node is logged and nothing is reported.
	 */
	public static void setLanViewDevList(final DevListInfo node){
		synchronized (synLanViewDevlistLock) {
			SendBroadcast msBroadcast=SendBroadcast.getInstance();
			if (lanDevViewList == null||node==null) {
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()
						+ " lanDevViewList is null.");
				return;
			}
			boolean exits=false;
			boolean is_Send=false;
			for (int i = 0; i<lanDevViewList.size(); i++) {
				if (lanDevViewList.get(i).getDevID().equals(node.getDevID())) {
					exits=true;
					is_Send=true;
					if (is_Send)
						lanDevViewList.get(i).UpdateDevListInfo(node);
					lanDevViewList.get(i).setRefreshTime(UtilYF.getCurrentDateTime());
					lanDevViewList.get(i).setonlinestate("1");
					break;
				}
			}
			if (exits==false) {
				is_Send=true;
				node.setRefreshTime(UtilYF.getCurrentDateTime());
				node.setonlinestate("1");
				lanDevViewList.add(node);				
			}
			if (is_Send) {
				msBroadcast.reportLanDevListState("YES");	
			}
		}
	}

	/**
	 * Returns false for a null node, otherwise defers to node.equalNode(dev).
	 */
	private static boolean isSampleDevice(final DevListInfo node, DevListInfo dev){
		boolean sameDev=false;
		if (node!=null) {
			sameDev=node.equalNode(dev);
		}
		return sameDev;
	}
	
	/**
	 * Returns null and logs when index is at or past the end of the display list.
	 */
	public static DevListInfo getViewDeviceListNode(final int index){
		synchronized (synLanViewDevlistLock) {
			DevListInfo tmpNode=null;
			if (index>=lanDevViewList.size()) {
				UtilYF.Log(UtilYF.SeriousError, TAG,UtilYF.getLineInfo()
						+ " index: "+index+" >= "+"device list length: "+lanDevViewList.size());
			}else {
				tmpNode=lanDevViewList.get(index);
			}
			return tmpNode;
		}
	}
	
	public static int getViewDeviceListLength(){
		synchronized (synLanViewDevlistLock) {
			return lanDevViewList.size();
		}
	}
	
	/**
	 * Hands back the live shared list rather than a copy; the lock covers only reading the field.
	 */
	public static List<DevListInfo> getLanViewDevList(){
		synchronized (synLanViewDevlistLock) {
			return lanDevViewList;
		}
	}
	
	
	
	/**
	 * Linear scan comparing devID with equals; a null devID returns false without scanning.
	 */
	public static boolean findDevFromLanDevList(String devID){
		boolean find=false;
		synchronized (synLanDevLock) {
			if (lanDeviceList==null||devID==null) {
				UtilYF.Log(UtilYF.SeriousError, TAG,UtilYF.getLineInfo()
						+ " lanDeviceList is null.");
				return find;
			}
			for (int i = 0; i<lanDeviceList.size(); i++) {
				if (lanDeviceList.get(i).devID.equals(devID)) {
					find=true;
					break;
				}
			}
			return find;
		}
	}
	
	/**
	 * Inserts or refreshes a discovery node by devID. A match keeps the stored node, stamps it
	 * with the current time and takes node's D360 value. An unseen node is stamped and stored
	 * itself, so the caller's object becomes the list entry.
	 */
	public static void setLanDeviceList(final DiscoverDeviceNode node) {
		synchronized (synLanDevLock) {
			if (lanDeviceList == null || node == null) {
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()
						+ " lanDeviceList is null.");
				return;
			}
			boolean exits = false;
			for (int i = 0; i < lanDeviceList.size(); i++) {
				if (lanDeviceList.get(i).devID
						.equals(node.devID)) {
					lanDeviceList.get(i).refreshTime = UtilYF.getCurrentDateTime();
					lanDeviceList.get(i).getD360();
					lanDeviceList.get(i).setD360(node.getD360());
					exits = true;
					break;
				}
			}
			if (exits == false) {
				node.setRefreshTime(UtilYF.getCurrentDateTime());
				lanDeviceList.add(node);
			}
		}
	}

	/**
	 * Returns the stored node itself, or null when devID is null or not present.
	 */
	public static DiscoverDeviceNode getLanDeviceListNode(final String devID){
		synchronized (synLanDevLock) {
			DiscoverDeviceNode tmpNode=null;
			if (lanDeviceList==null||devID==null) {
				UtilYF.Log(UtilYF.SeriousError, TAG,UtilYF.getLineInfo()
						+ " lanDeviceList is null.");
				return tmpNode;
			}
			 boolean exits=false;
			 int index=0;
			 for (int i = 0; i<lanDeviceList.size(); i++) {
				if (lanDeviceList.get(i).devID.equals(devID)) {
					exits=true;
					index=i;
					break;
				}
			}
			 if (exits) {
				return lanDeviceList.get(index);	
			 }
			 return tmpNode;
		}
		
	}
	
	/**
	 * Returns null only for an empty list; otherwise index must be below getLanDeviceListLength(),
	 * since ArrayList.get throws past the end.
	 */
	public static DiscoverDeviceNode getLanDeviceListNode(final int index){
		synchronized (synLanDevLock) {
			DiscoverDeviceNode tmpNode=null;
			if (lanDeviceList!=null&&lanDeviceList.size()>0) {
				tmpNode=lanDeviceList.get(index);
			}
			return tmpNode;
		}
		
	}
	
	public static int getLanDeviceListLength(){
		synchronized (synLanDevLock) {			
			int length=0;
			if (lanDeviceList!=null) {
				length=lanDeviceList.size();
			}
			return length;
		}
	}
	
	/**
	 * Removes the node at index when the list is non-empty; the same index bound as
	 * getLanDeviceListNode(int) applies.
	 */
	public static boolean removeLanDeviceListNode(int index){
		synchronized (synLanDevLock) {
			boolean success=false;
			if (lanDeviceList!=null&&lanDeviceList.size()>0) {
				lanDeviceList.remove(index);
			}
			return success;
		}
		
	}
	
	/**
	 * Drops every discovery node whose refresh time UtilYF.EffectiveTime rejects against the
	 * current time with the 50000 window.
	 */
	private static void checkDeviceOnlineState(){
		synchronized (synLanDevLock) {
			// One timestamp is taken up front so every node is compared with the same instant.
			final String currentTime=UtilYF.getCurrentDateTime();
			UtilYF.getCurrentDateTime();
			if (lanDeviceList!=null&&lanDeviceList.size()>0) {
				int i = 0;
				int len=lanDeviceList.size();
				for (i=0; i<len; i++){
					try {
						boolean currectTime=UtilYF.EffectiveTime(lanDeviceList.get(i).getRefreshTime(),
								currentTime, 50000, UtilYF.getLineInfo());
						if (currectTime==false) {
							lanDeviceList.get(i).getD360();
							lanDeviceList.get(i).getCommonNode();
							lanDeviceList.remove(i);	
							// Removing at i shifts later nodes down, so len and i both drop to
							// recheck slot i. With [A, B, C] and B stale at i = 1, B goes, len
							// becomes 2, and the next pass checks C at index 1.
							len--;
							i--;
						}
					} catch (final ParseException ex) {
						// A node whose refresh time fails to parse is logged and kept; the loop
						// moves on to the next index.
						UtilYF.Log(UtilYF.SeriousError, TAG,UtilYF.getLineInfo()
								+ " eroor .. ");
						ex.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Sets the stop flag and interrupts the worker. An interrupt during its sleep ends the loop at
	 * once; otherwise the flag ends it before the next sleep.
	 */
	public static void stopLanDeviceOnlneThread(){
		LanDeviceOnlinThreadState=true;
		if (LanDeviceOnlinThread!=null) {
			LanDeviceOnlinThread.interrupt();
		}
	}
	
	/**
	 * Starts a worker that sleeps 10 seconds, then expires discovery nodes and then display rows,
	 * repeating until stopped. Each call starts a new thread and overwrites LanDeviceOnlinThread
	 * with it.
	 */
	public static void createLanDeviceOnlinThread(){
		LanDeviceOnlinThread=new Thread(){
			
				@Override
				public void run(){
					LanDeviceOnlinThreadState=false;
					while (!LanDeviceOnlinThreadState) {						
						try {
							sleep(10000);
						} catch (InterruptedException ex) {
							ex.printStackTrace();
							break;
						}
						checkDeviceOnlineState();
						checkDeviceViewListOnlineState();
					}
					// Clearing the field on exit lets createLanDeviceOnlinThread start a fresh
					// worker later.
					LanDeviceOnlinThread=null;
					LanDeviceOnlinThreadState=false;
				}
		};
		LanDeviceOnlinThread.start();
	}
	
	/**
	 * Works in two passes under the display-list lock. First, each row with a valid refresh time
	 * gets "0" if UtilYF.EffectiveTime rejects it against the 20000 window, else "1". If any row
	 * went to "0", a second pass removes every row not marked "1" and a "YES" report is sent.
	 */
	private static void checkDeviceViewListOnlineState(){
		synchronized (synLanViewDevlistLock) {
			final String currentTime=UtilYF.getCurrentDateTime();
			UtilYF.getCurrentDateTime();
			
			final SendBroadcast mBroadcast=SendBroadcast.getInstance();
			boolean bfind=false;
			if (lanDevViewList!=null&&lanDevViewList.size()>0) {
				int i = 0;
				int len=lanDevViewList.size();
				for (i=0; i<len; i++){
					boolean isStringV=UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), lanDevViewList.get(i).getRefreshTime(), currentTime);
					if (isStringV) {
						
					}else {
						UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()
								+ " i  "+i+"  id "+lanDevViewList.get(i).getDevID()
								+" online state  "+lanDevViewList.get(i).getonlinestate()
								+"  currentTime "+currentTime);
						// Skipping leaves this row's online state as it was, so the second pass
						// removes it only if that state is not "1".
						continue;
					}
					try {
						boolean currectTime=UtilYF.EffectiveTime(lanDevViewList.get(i).getRefreshTime(),
								currentTime, 20000, UtilYF.getLineInfo());
						if (currectTime==false) {
							lanDevViewList.get(i).setonlinestate("0");
							bfind=true;
							
						}else {
							lanDevViewList.get(i).setonlinestate("1");
						}
					} catch (final ParseException ex) {
						UtilYF.Log(UtilYF.SeriousError, TAG,UtilYF.getLineInfo()
								+ " eroor .. ");
						ex.printStackTrace();
					}
				}
			}
			if (bfind) {
				if (lanDevViewList!=null&&lanDevViewList.size()>0) {
					UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()
							+ " start    .. "+lanDevViewList.size());
					int len=lanDevViewList.size();
					int i = 0;
					for (i=0; i<len; i++) {
						final DevListInfo tmp=lanDevViewList.get(i);
						// A null row or any state other than "1" is removed; i and len are
						// decremented so the row shifted into slot i is checked next.
						if (tmp!=null&&tmp.getonlinestate().equals("1")) {
							continue;
						}
						lanDevViewList.remove(i);
						len--;
						i--;
					}
					UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()
							+ " end  . ...  "+lanDevViewList.size());
				}
			}
			if (bfind) {
				mBroadcast.reportLanDevListState("YES");
			}
		}
	}
	
	
	
	public static List<DevListInfo> getInternetViewDevList(){
		synchronized (synInternetViewDevlistLock) {
			return internetDevViewList;
		}
	}
	
	/**
	 * Adds node only when no row shares its devID; a duplicate is ignored, not merged, and no
	 * refresh time or online state is set here.
	 */
	public static void setInternetDeviceList(final DevListInfo node) {
		synchronized (synInternetViewDevlistLock) {
			if (internetDevViewList == null || node == null) {
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()
						+ " internetDevViewList is null.");
				return;
			}
			boolean exits = false;
			for (int i = 0; i < internetDevViewList.size(); i++) {
				if (internetDevViewList.get(i).getDevID()
						.equals(node.getDevID())) {
					exits = true;
					break;
				}
			}
			if (exits == false) {
				internetDevViewList.add(node);
			}
		}
	}
	
	/**
	 * Same scan as findDevFromLanDevList, run over the internet display rows.
	 */
	public static boolean findDevFromWanDevList(final String devID){
		boolean find=false;
		synchronized (synInternetViewDevlistLock) {
			if (internetDevViewList==null||devID==null) {
				UtilYF.Log(UtilYF.SeriousError, TAG,UtilYF.getLineInfo()
						+ " lanDeviceList is null.");
				return find;
			}
			for (int i = 0; i<internetDevViewList.size(); i++) {
				if (internetDevViewList.get(i).getDevID().equals(devID)) {
					find=true;
					break;
				}
			}
			return find;
		}
	}
	
	/**
	 * Writes node's online value, as a string, into the first row with a matching ID; an unknown
	 * ID changes nothing.
	 */
	public static void setInternetDeviceListOnline(final DevStatus node) {
		synchronized (synInternetViewDevlistLock) {
			if (internetDevViewList == null || node == null) {
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()
						+ " internetDevViewList is null.");
				return;
			}
			for (int i = 0; i < internetDevViewList.size(); i++) {
				if (internetDevViewList.get(i).getDevID()
						.equals(node.getDevId())) {
					internetDevViewList.get(i).setOnlinestate(String.valueOf(node.getOnLine()));
					break;
				}
			}
		}
	}
	
	/**
	 * Returns null when index is at or past the end.
	 */
	public static DevListInfo getInternetDeviceListNode(final int index){
		synchronized (synInternetViewDevlistLock) {
			DevListInfo tmpNode=null;
			if (internetDevViewList!=null&&internetDevViewList.size()>index) {
				tmpNode=internetDevViewList.get(index);
			}
			return tmpNode;
		}
	}
	
	public static int getInternetDeviceListLength(){
		synchronized (synInternetViewDevlistLock) {
			
			int length=0;
			if (internetDevViewList!=null) {
				length=internetDevViewList.size();
			}
			return length;
		}
	}
	
	/**
	 * Empties the list by removing index 0 once per original element, while holding the internet
	 * display lock.
	 */
	public static void cleanInternetList(){
		synchronized (synInternetViewDevlistLock) {
			if (internetDevViewList==null||internetDevViewList.size()<=0) {
				return;
			}
			int i=0;
			int len=internetDevViewList.size();
			DevListInfo tmpnode;
			for (i=0,tmpnode=null;i<len;i++) {
				tmpnode=internetDevViewList.get(i);
			}
			for (i=0,len=internetDevViewList.size();i<len;i++) {
				internetDevViewList.remove(0);
			}
		}
	}
	
	/**
	 * Empties the LAN display rows the same way, removing index 0 repeatedly, without sending a
	 * report.
	 */
	public static void cleanViewLanList(){
		synchronized (synLanViewDevlistLock) {
			if (lanDevViewList==null||lanDevViewList.size()<=0) {
				return;
			}
			int i=0;
			int len=lanDevViewList.size();
			DevListInfo tmpnode;
			for (i=0,tmpnode=null;i<len;i++) {
				tmpnode=lanDevViewList.get(i);
			}
			for (i=0,len=lanDevViewList.size();i<len;i++) {
				lanDevViewList.remove(0);
			}
			
		}
	}
	
	public static List<ZoneInfo> getLearnZoneList(){
		synchronized (synLearnZoneListLock) {
			return LearnZoneList;
		}
	}
	
	public static ZoneInfo getLearnZoneListNode(final int index){
		synchronized (synLearnZoneListLock) {
			ZoneInfo tmpNode=null;
			if (LearnZoneList!=null&&LearnZoneList.size()>0) {
				tmpNode=LearnZoneList.get(index);
			}
			return tmpNode;
		}
	}
	
	public static int getLearnZoneListLength(){
		synchronized (synLearnZoneListLock) {
			int length=0;
			if (LearnZoneList!=null) {
				length=LearnZoneList.size();
			}
			return length;
		}
	}
	
	/**
	 * Appends every non-null zone; duplicates are not checked.
	 */
	public static void setLearnZoneList(final ZoneInfo node) {
		synchronized (synLearnZoneListLock) {
			if (LearnZoneList == null || node == null) {
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()
						+ " internetDevViewList is null.");
				return;
			}
			LearnZoneList.add(node);
			
		}
	}
	
	
	/**
	 * Empties the zone list by removing index 0 once per element.
	 */
	public static void cleanLearnZoneList(){
		synchronized (synLearnZoneListLock) {
			if (LearnZoneList==null||LearnZoneList.size()<=0) {
				return;
			}
			int i=0;
			int len=LearnZoneList.size();
			ZoneInfo tmpnode;
			for (i=0,tmpnode=null;i<len;i++) {
				tmpnode=LearnZoneList.get(i);
			}
			for (i=0,len=LearnZoneList.size();i<len;i++) {
				LearnZoneList.remove(0);
			}
		}
	}
	/**
	 * Same contract as getLanDeviceListNode(int): null only on an empty list, otherwise index must
	 * be in range.
	 */
	public static SvrInfo getInternetDevListNode(final int index){
		synchronized (syngetInternetDevListLock) {
			SvrInfo tmpNode=null;
			if (getInternetDevList!=null&&getInternetDevList.size()>0) {
				tmpNode=getInternetDevList.get(index);
			}
			return tmpNode;
		}
	}
	
	public static int getInternetUpdateDevListLength(){
		synchronized (syngetInternetDevListLock) {
			int length=0;
			if (getInternetDevList!=null) {
				length=getInternetDevList.size();
			}
			return length;
		}
	}
	
	public static void setGetInternetDevList(final SvrInfo node){
		synchronized (syngetInternetDevListLock) {
			if (getInternetDevList == null || node == null) {
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()
						+ " internetDevViewList is null.");
				return;
			}
			getInternetDevList.add(node);
		}
	}
	
	/**
	 * Removes the head entry; an empty list is logged and left alone.
	 */
	public static void delGetInternetDevListNode(){
		synchronized (syngetInternetDevListLock) {
			if (getInternetDevList == null||getInternetDevList.size()<=0) {
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo()
						+ " internetDevViewList is null.");
				return;
			}
			SvrInfo tmpnode=getInternetDevList.get(0);
			getInternetDevList.remove(0);
		}
	}
	
	/**
	 * Empties the queue by removing the head once per element.
	 */
	public static void cleanGetInternetDevList(){
		synchronized (syngetInternetDevListLock) {
			if (getInternetDevList==null||getInternetDevList.size()<=0) {
				return;
			}
			int i=0;
			int len=getInternetDevList.size();
			SvrInfo tmpnode;
			for (i=0,tmpnode=null;i<len;i++) {
				tmpnode=getInternetDevList.get(i);
			}
			for (i=0,len=getInternetDevList.size();i<len;i++) {
				getInternetDevList.remove(0);
			}
		}
	}
	
	/**
	 * Returns getDevName() of the first internet row whose devID equals devid, or null when none
	 * matches or the list is empty.
	 */
	public static String getDevLocation(final String devid){
		synchronized (synInternetViewDevlistLock) {
			String retString=null;
			if (internetDevViewList!=null&&internetDevViewList.size()>0) {
				int i=0;
				int len=internetDevViewList.size();
				DevListInfo tmp;
				tmp=null;
				for (i=0;i<len;i++) {
					tmp=internetDevViewList.get(i);
					if (tmp.getDevID().equals(devid)) {
						retString=tmp.getDevName();
						break;
					}
				}
			}
			return retString;
		}
	}
}
