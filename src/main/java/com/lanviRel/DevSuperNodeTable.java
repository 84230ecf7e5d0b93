/*
 * Keeps a process-wide list that maps devices to super node identifiers, and answers which super
 * node to use for a device. Entries come in through setDevSuperNodeInfoList, which either
 * refreshes a matching pair or appends a new one. getDevSuperNodeInfo first drops entries not
 * refreshed within 100 seconds, then sorts the rest by last-use time so the newest match wins.
 * updateDevSuperNodeInfoMills stamps that last-use time. The methods that change the list do so
 * while holding one shared lock object.
 */
package com.lanviRel;

import com.syvorix.lib360net.Util.UtilYF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DevSuperNodeTable {
	
	
	private  static final String  TAG="DevSuperNodeTable";	
	/**
	 * Shared by every caller in the process; entries are the caller-supplied objects themselves,
	 * not copies, because add stores the reference.
	 */
	private static List<DevSuperNodeInfo> DevSuperNodeInfoList= new ArrayList<DevSuperNodeInfo>();
	
	/**
	 * Lock object for the list; every synchronized block in this class uses this String instance,
	 * so it must not be reassigned.
	 */
	private static String synDevSuperNodeInfo= "DevSuperNodeInfoSyn";
	/**************************************************************************
	 * @brief 获取设备与超级节点对应列表 
	 *************************************************************************/
	public  static List<DevSuperNodeInfo> getDevSuperNodeInfoList()
	{
		 // Returns the live list; the lock is held only for the return, so a caller that reads or
		 // iterates it afterwards does so outside the lock.
		 synchronized (synDevSuperNodeInfo) { 
			 return DevSuperNodeInfoList;
	        }
		
	}
	
	
	/**************************************************************************
	 * @brief 获取设备与超级节点对应列表中指定位置的节点
	 * @param  index  节点位置
	 * @return 节点，越界时为null
	 *************************************************************************/
	public  static  DevSuperNodeInfo getDevSuperNodeInfoListNode(int index)
	{
		
		DevSuperNodeInfo tmp=null;
        
		synchronized (synDevSuperNodeInfo) { 
			// An index equal to or past the size yields null, e.g. index 3 on a list of 3 entries.
			if(null!=DevSuperNodeInfoList  && DevSuperNodeInfoList.size()>index)
			{
				
				tmp=DevSuperNodeInfoList.get(index);

			}
			return tmp;
		}
		
		
	}


	/**************************************************************************
	 * @brief 获取设备与超级节点对应列表长度
	 *************************************************************************/
	public  static   int getDevSuperNodeInfoListLength()
	{
		
		int len=0;
		synchronized (synDevSuperNodeInfo) { 
			if(null!=DevSuperNodeInfoList)
			{
				len=DevSuperNodeInfoList.size();

			}
			return len;
		}
		
	}



	/**************************************************************************
	 * @brief 将非法的节点从设备与超级节点列表中删除
	 *************************************************************************/
	private   static boolean updateDevSuperNodeInfoListLegal()
	{
		// Takes no lock itself; it relies on being called inside the synchronized block of
		// getDevSuperNodeInfo.
		int len=DevSuperNodeInfoList.size();
		DevSuperNodeInfo tmp;
		for(int i=0;i<len;i++)
		{
			tmp=DevSuperNodeInfoList.get(i);
			// devSuperNodeTimeOut holds the time of the last registration, so an entry expires
			// once 100*1000 ms have passed since then: registered at 1,000,000 and checked at
			// 1,100,000 gives exactly 100,000, and the entry is removed.
			if(null==tmp||(System.currentTimeMillis()-tmp.getDevSuperNodeTimeOut())>=100*1000)
			{
				UtilYF.Log(UtilYF.KeyProcess, "snDevSuperNodeTable", UtilYF.getLineInfo()+" req timeout devid:"+tmp.getDevID()+" getUniqueIdentfier: "+tmp.getUniqueIdentfier());
				DevSuperNodeInfoList.remove(i);
				// Decrementing both the bound and the index makes the element that slid into slot
				// i get checked on the next pass instead of being skipped.
				len--;
				i--;
			}
		}
		UtilYF.Log(UtilYF.KeyProcess, "DevSuperNodeTable", UtilYF.getLineInfo()+" have Dev SuperNode Info number:"+DevSuperNodeInfoList.size());
		
			
		return true;
	}
	
	
	
	/**************************************************************************
	 * @brief 往设备和超级节点关系中加入节点
	 * @return 新加入时为true
	 *************************************************************************/
	public  static boolean setDevSuperNodeInfoList(DevSuperNodeInfo separcDevSuperNodeInfo)
	{
		boolean ret=false;
		UtilYF.Log(UtilYF.SeriousError, "snDevSuperNodeTable", UtilYF.getLineInfo()+"往设备和超级节点关系中加入节点  getDevID: "+separcDevSuperNodeInfo.getDevID()
				+"  getUniqueIdentfier : "+separcDevSuperNodeInfo.getUniqueIdentfier());
		 synchronized (synDevSuperNodeInfo) { 
			if(null!=DevSuperNodeInfoList && null!=separcDevSuperNodeInfo)
			{
				boolean updateFlag =false;
				int len=DevSuperNodeInfoList.size();
				for(int i=0;null!=DevSuperNodeInfoList && i<len;i++)
				{
					// A match needs both the device id and the super node identifier to be equal;
					// the same device with another super node counts as a new entry.
					if(separcDevSuperNodeInfo.sampleDevSuperNodeInfo(DevSuperNodeInfoList.get(i)))
					{
						// A known pair only has its registration time refreshed, which restarts
						// its 100-second expiry; the stored object is kept and the argument is
						// dropped, so false is returned.
						updateFlag=true;

						//更新个人节点信息时间
						DevSuperNodeInfoList.get(i).setDevSuperNodeTimeOut(System.currentTimeMillis());;
						ret=false;
			
						break;
					}

				}

        
				if(false==updateFlag)
				{
					ret=true;
					// New entries start with updateMills 0, so after sorting they come after any
					// entry already stamped by updateDevSuperNodeInfoMills.
					separcDevSuperNodeInfo.setDevSuperNodeTimeOut(System.currentTimeMillis());
					separcDevSuperNodeInfo.setUpdateMills(0);
					DevSuperNodeInfoList.add(separcDevSuperNodeInfo);
				}
				
			}
			else {
					
				UtilYF.Log(UtilYF.SeriousError, "snDevSuperNodeTable", UtilYF.getLineInfo()+" DevSuperNodeInfoList is null.");
			
			}
			
			return ret;
		}
		
	}
	
	
	/**************************************************************************
	 * @brief 将设备和超级节点关系中的第一个节点删除
	 *************************************************************************/
	public  static void delDevSuperNodeInfoList(int index)
	{	
		synchronized (synDevSuperNodeInfo) { 
			if(null!=DevSuperNodeInfoList && DevSuperNodeInfoList.size()>0)
			{	
				DevSuperNodeInfoList.remove(0);
	            
			}
			else
			{
				UtilYF.Log(UtilYF.SeriousError, "DevSuperNodeTable", UtilYF.getLineInfo()+" DevSuperNodeInfoList is null.  DevSuperNodeInfoList.size() "+DevSuperNodeInfoList.size());
			}
		}
	}

	/**************************************************************************
	 * @brief 清空DevSuperNodeInfoList
	 *************************************************************************/
	public  static void cleanDevSuperNodeInfoList()
	{	
		int len=0;
		DevSuperNodeInfo tmp;
		synchronized (synDevSuperNodeInfo) { 
			if(null!=DevSuperNodeInfoList && DevSuperNodeInfoList.size()>0)
			{
			    len=DevSuperNodeInfoList.size();
			    for(int i=0;i<len;i++)
			    {
			  	  tmp=DevSuperNodeInfoList.get(i);
			    }
				
				len=DevSuperNodeInfoList.size();
				// Removes position 0 once for each original element, so the list ends empty.
				for(int i=0;i<len;i++)
				{
					DevSuperNodeInfoList.remove(0);
				}
	            
			}
			
		}
		
	}
	
	
	
	
	/**************************************************************************
	 * @brief 获取设备对应的超级节点地址，优先取最近更新的
	 * @param devID 设备ID
	 * @return 超级节点标识，没有时为空串
	 *************************************************************************/
	public static String getDevSuperNodeInfo(String devID)
	{
		int len;
		String superNodeID="";
		DevSuperNodeInfo tmp;
		// An invalid devID skips the lookup and returns the empty string, without pruning or
		// sorting.
		if(UtilYF.StringValidity(TAG, TAG, devID))
		{
			
			synchronized (synDevSuperNodeInfo) { 
				//删除超时或非法节点
				updateDevSuperNodeInfoListLegal();
				
				//按照更新时间排序，最近更新的排在第一位
				if(null!=DevSuperNodeInfoList && DevSuperNodeInfoList.size()>0)
				{
					// Sorts in descending updateMills order: the comparator returns 1 when arg1 is
					// newer, which places arg1 first, so values 0 and 5000 end up as 5000 then 0.
					// Collections.sort is stable, so equal values keep their insertion order.
					Collections.sort(DevSuperNodeInfoList, new Comparator<DevSuperNodeInfo>() {
						@Override
						public int compare(DevSuperNodeInfo arg0, DevSuperNodeInfo arg1) {
		                
							 final long hits0 = arg0.getUpdateMills();
		                    final long hits1 = arg1.getUpdateMills();
		                    if (hits1 > hits0) {
		                        return 1;
		                    } else if (hits1 == hits0) {
		                        return 0;
		                    } else {
		                        return -1;
		                    }
						}
						
						
					});
				}
				

				
				len=DevSuperNodeInfoList.size();
				// The first entry for devID is taken; after sorting, that is the most recently
				// used one for that device.
				for(int i=0;null!=DevSuperNodeInfoList && i<len;i++)
				{
					
					tmp=DevSuperNodeInfoList.get(i);
					if(devID.equals(tmp.getDevID()))
					{
						superNodeID=tmp.getUniqueIdentfier();
						break;
					}
				}
				
		        
			}
					
		}
		
		
		return superNodeID;
		
		
		
	}


	/**************************************************************************
	 * @brief 更新该超级节点地址的时间
	 * @return 空串
	 *************************************************************************/
	public static String updateDevSuperNodeInfoMills(String devID)
	{
		int len;
		String superNodeID="";
		DevSuperNodeInfo tmp;
		if(UtilYF.StringValidity(TAG, TAG, devID))
		{
			
			synchronized (synDevSuperNodeInfo) { 
			

				len=DevSuperNodeInfoList.size();
				for(int i=0;null!=DevSuperNodeInfoList && i<len;i++)
				{
					
					tmp=DevSuperNodeInfoList.get(i);
					// The parameter is compared with the super node identifier, not the device id,
					// and there is no break, so every pair that uses that super node is stamped
					// with the current time.
					if(devID.equals(tmp.getUniqueIdentfier()))
					{
						DevSuperNodeInfoList.get(i).setUpdateMills(System.currentTimeMillis());
					}
				}
				
		        
			}
					
		}
		return superNodeID;
		
		
		
	}

	
	/**************************************************************************
	 * @brief 删除设备与超级节点关系表中,该超级节点与设备未通过P2P保活应答认证的节点
	 *************************************************************************/
	public  static boolean deleteSCSNDisconnectDevUdpModeInfo(String devID,String SuperNode)
	{
		int len=0;
		DevSuperNodeInfo tmp;
		synchronized (synDevSuperNodeInfo) { 
			
						
			len=DevSuperNodeInfoList.size();

			for(int i=0;i<len;i++)
			{
				tmp=DevSuperNodeInfoList.get(i);
				if(null==tmp)
				{
					continue;
				}
				
				 // Only the first entry that matches both the device id and the super node is
				 // removed; the break ends the scan after it.
				 if(devID.equals(tmp.getDevID())&&SuperNode.equals(tmp.getUniqueIdentfier()))
				 {

					UtilYF.Log(UtilYF.KeyProcess, "DevSuperNodeTable", UtilYF.getLineInfo()+" delete devid:"+tmp.getDevID()+" SuperNode "+SuperNode);
					DevSuperNodeInfoList.remove(i);
					len--;
					i--;
					break;
				}
			}

        
		}

		UtilYF.Log(UtilYF.KeyProcess, "DevSuperNodeTable", UtilYF.getLineInfo()+" have udp hole  number:"+DevSuperNodeInfoList.size());


		return true;
	}

}
