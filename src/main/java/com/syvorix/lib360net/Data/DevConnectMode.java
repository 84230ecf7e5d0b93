/*
 * Keeps one process-wide static list of ConnectMode entries so that callers on different threads
 * can add, count, read by position, search and clear cached connections. Every method synchronizes
 * on the same String lock field. getDevConnectModeList returns the live list itself, not a copy.
 */
package com.syvorix.lib360net.Data;

import com.syvorix.lib360net.Util.UtilYF;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录设备采用什么方式连接的缓存表。
 * 提供三个功能：1、判断设备是否已经连接上；2、增加一个设备连接；3、删除一个设备连接
 */
public class DevConnectMode {
private final static String TAG = "DevConnectMode";
	
	//设备连接缓存表
	private static List<ConnectMode> DevConnectModeList = new ArrayList<ConnectMode>();
	
	/**
	 * Lock shared by every method here. A String literal is interned, so any other code that
	 * synchronizes on the same literal text shares this lock.
	 */
	private static String synDevConnectMode = "DevConnectModeSyn";
	
	public static List<ConnectMode> getDevConnectModeList() {
		synchronized (synDevConnectMode) {
			return DevConnectModeList;
		}
	}
	
	/**
	 * Returns null when index is not below the size; for example, index 3 on a list of 3 entries
	 * gives null.
	 */
	public static ConnectMode getDevConnectModeListNode(int index) {
		synchronized (synDevConnectMode) {
			ConnectMode out = null;
			if(DevConnectModeList != null && DevConnectModeList.size() > index){
				out = DevConnectModeList.get(index);
			}
			return out;
		}
	}
	
	/**
	 * Reports 0 when the list is null instead of throwing.
	 */
	public static int getDevConnectModeListLength()
	{
		synchronized (synDevConnectMode) {
			int length = 0;
			if(DevConnectModeList != null)
			{
				length = DevConnectModeList.size();
			}
			return length;
		}
	}
	
	/**
	 * Appends to the end, so the earliest added entry sits at position 0. A null node is not added
	 * and is logged as a serious error.
	 */
	public static void setDevConnectModeList(ConnectMode node) {
		synchronized (synDevConnectMode) {
			if(DevConnectModeList != null && node != null)
			{
				DevConnectModeList.add(node);
			}else
			{
				UtilYF.Log(UtilYF.SeriousError, TAG, 
						new StringBuilder(String.valueOf(UtilYF.getLineInfo())).append(" DevConnectModeList is null.").toString());
			}
			
		}
	}
	
	/**
	 * 删除队列第一个元素
	 */
	public static void delDevConnectModeList(int index) {
		synchronized (synDevConnectMode) {
			// With an empty list nothing is removed, and the current size is logged.
			if(DevConnectModeList != null && DevConnectModeList.size() > 0)
			{
				DevConnectModeList.remove(0);
			}else
			{
				UtilYF.Log(UtilYF.SeriousError, TAG, 
						new StringBuilder(String.valueOf(UtilYF.getLineInfo())).append(" DevConnectModeList is null.  DevConnectModeList.size() ").append(DevConnectModeList.size()).toString());
			}
		}
	}
	
	public static void cleanDevConnectModeList() {
		synchronized (synDevConnectMode) {
			if(DevConnectModeList != null && DevConnectModeList.size() > 0)
			{
				ConnectMode cmn = null;
				for(int i = 0, len = DevConnectModeList.size(); i < len; i++)
				{
					cmn = DevConnectModeList.get(i);	
				}
				
				// Removing position 0 once per original entry empties the list. len is read before
				// the loop, so the shrinking size does not stop it early.
				for(int i = 0, len = DevConnectModeList.size(); i < len; i++)
				{
					DevConnectModeList.remove(0);	
				}
			}
		}
	}
	
	/**
	 * 查找缓存列表中与设备id、ip和端口都相同的连接
	 * @param devID 设备id
	 * @param ip 连接的ip
	 * @param port 连接的端口
	 * @return 找到的连接，未找到返回null
	 */
	public static ConnectMode getConnectMode(String devID, String ip, int port){
		
		// These record the first match so the entry can be returned after the scan, still inside
		// the lock.
		boolean bfind = false;
		int key = 0;
		
		synchronized (synDevConnectMode) {
			if(DevConnectModeList != null && DevConnectModeList.size() > 0){
				for(int index = 0; index < DevConnectModeList.size(); index++)
				{
					// Null entries are skipped. Matching uses the three-argument sampleConnect, so
					// mode is not part of the key, and the first match in list order wins.
					if(DevConnectModeList.get(index) != null)
					{
						if(DevConnectModeList.get(index).sampleConnect(devID, ip, port)){
							bfind = true;
							key = index;
							break;
						}
					}
				}
			}else
			{
				// An empty list is logged as a serious error, and the method then returns null.
				UtilYF.Log(UtilYF.SeriousError, TAG, 
						new StringBuilder(String.valueOf(UtilYF.getLineInfo())).append(" DevConnectModeList is null.").toString());
			}
		
			
			return bfind ? DevConnectModeList.get(key) : null;
		}
	}
	

}
