/*
 * Keeps one process-wide list of SmartDeviceInfo records in a static field, and every method that
 * reads or changes it synchronizes on the same static string lock. jsonPareDeviceAllSmartInfo
 * loads a JSON array: it first drops the stored records whose devid matches the array's first
 * element, then appends one new record per element. The other methods read by index, copy a record
 * out, append, or remove records by devid, from the head, or all at once.
 */
package com.dalneTia;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.SmartDeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 	目标	:	所有智能家居设备列表	*/
public class AllSmartDeviceList 
{
	private static final String TAG			= "AllSmartDeviceList";
	
	/*	智能设备信息	*/
	private static List<SmartDeviceInfo>		SmartDeviceInfoList	= new ArrayList<SmartDeviceInfo>();
	
	/*	锁	*/
	private static String					 	synSmartDeviceInfo	= "SmartDeviceInfoSyn"; 
	
	/**
	 * Returns the shared list object itself; the lock covers only the return, so reads or changes
	 * made through it afterwards are not guarded by synSmartDeviceInfo.
	 */
	public static List<SmartDeviceInfo> getSmartDeviceInfoList() 
	{
		synchronized(synSmartDeviceInfo)
		{
			return SmartDeviceInfoList;
		}
		
	}
	
	public static SmartDeviceInfo getSmartDeviceInfoListNode(int index) 
	{
		synchronized(synSmartDeviceInfo)
		{
			SmartDeviceInfo node = null;
			
			// Returns null when index is at or past the end; a negative index passes this test and
			// makes get throw IndexOutOfBoundsException.
			if(SmartDeviceInfoList != null && SmartDeviceInfoList.size() > index)
			{
				node = SmartDeviceInfoList.get(index);
			}
			
			return node;
		}
	}

	/*	得到一个节点值,返回值: true:	实例化结点成功	*/
	public static boolean getSmartDeviceInfoListNode(int index, SmartDeviceInfo sdi) 
	{
		boolean ret= false;
		
		// A null sdi is logged and gives false; otherwise the record at index is copied into the
		// caller's object through setInstance, whose result is returned, and an index past the end
		// gives false.
		if(sdi == null)
			UtilYF.Log(UtilYF.SeriousError, TAG, 
						UtilYF.getLineInfo() + "   SmartDeviceInfo is null     ");
		else
		{
			synchronized(synSmartDeviceInfo)
			{
				if(SmartDeviceInfoList != null && SmartDeviceInfoList.size() > index)
				{
					ret = sdi.setInstance(SmartDeviceInfoList.get(index));
					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " devid " + sdi.getDevID() + " id " + sdi.getId() + " st0 " + sdi.getSt0());
				}
				
				return ret;
			}
		}
		
		return ret;
	}

	public static int getSmartDeviceInfoListLength()
	{
		synchronized(synSmartDeviceInfo)
		{
			int size = 0;
			
			if(SmartDeviceInfoList != null)
				size = SmartDeviceInfoList.size();
			
			return  size;
		}
	}

	/**
	 	删除指定设备的智能设备节点
	 	@devid : 当前设备devid
	 	@return : 	始终为 false
	 	 */
	public static boolean cleanDeviceSmart(String devid) 
	{
		// Always returns false, since ret is never changed.
		boolean ret = false;
		
		synchronized(synSmartDeviceInfo)
		{
			// size() is never negative, so this only tests for a null list.
			if(!(SmartDeviceInfoList == null || SmartDeviceInfoList.size() < 0) )
			{
				//	删除数据
				for(int ii = 0, len = SmartDeviceInfoList.size(); ii < len; ii++)
					if(devid.equals(SmartDeviceInfoList.get(ii).getDevID()))
						SmartDeviceInfoList.get(ii).setDelete(true);
				
				SmartDeviceInfo tmp = null;
				
				// This pass removes every record flagged for deletion, including any flagged
				// earlier elsewhere, not only those for devid.
				for(int ii = 0, len = SmartDeviceInfoList.size(); ii < len; ii++)
				{
					if(SmartDeviceInfoList.get(ii).isDelete() == true)
					{
						tmp = SmartDeviceInfoList.get(ii);
						SmartDeviceInfoList.remove(ii);
						len--;
						// Stepping ii and len back re-examines the slot the removal shifted into:
						// for [A, B, B, C] with devid B, removing index 1 gives [A, B, C] and ii
						// returns to 1, so the second B is removed too, leaving [A, C].
						ii--;
					}
				}
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " cleanDeviceSmart SmartDeviceInfoList.size()====" + SmartDeviceInfoList.size());
			}
		}
		
		return ret;
	}
	/**	json解析
		@content	： json数据包
		@解析前按第一项的设备id清理旧数据,再加入新得到的json数据	*/
	public static boolean jsonPareDeviceAllSmartInfo(String content) throws JSONException
	{
		SmartDeviceInfo sds;
		
		// content must be a JSON array of objects, each holding devid, id, st0, st1, st2 and st3;
		// a missing or mistyped key throws JSONException partway, after old records may already be
		// removed and earlier elements appended.
		JSONArray array = new JSONArray(content);
	    int len = array.length();
	    // Makes the removal run once, keyed on the first element's devid: with stored [X1 (X), Y1
	    // (Y)] and input [X, Z], X1 is removed, then new X and Z records are appended, giving [Y1,
	    // X, Z]; stored Z records would stay.
	    boolean isDelte = false;
	  
	    UtilYF.Log(UtilYF.KeyProcess,  "AllSmartDeviceListSmartHomeJava", UtilYF.getLineInfo() + "AllSmartInfo content: " + content);
	    
	    synchronized(synSmartDeviceInfo)
		{
		    for(int i = 0; i < array.length(); i++)
		    {
		    	JSONObject temp = (JSONObject) array.get(i);
		    	String devid = temp.getString("devid");
		    	
		    	if(isDelte == false)
		    	{
			    	if(!(SmartDeviceInfoList == null || SmartDeviceInfoList.size() < 0) )
					{
						//	删除数据
						for(int ii = 0, len_new = SmartDeviceInfoList.size(); ii < len_new; ii++)
							if(devid.equals(SmartDeviceInfoList.get(ii).getDevID()))
								SmartDeviceInfoList.get(ii).setDelete(true);
						
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "   SmartDeviceInfoList.size()---    " + SmartDeviceInfoList.size());;		
						SmartDeviceInfo tmp = null;
						
						for(int ii = 0, len_new = SmartDeviceInfoList.size(); ii < len_new; ii++)
						{
							if(SmartDeviceInfoList.get(ii).isDelete() == true)
							{
								tmp = SmartDeviceInfoList.get(ii);
								SmartDeviceInfoList.remove(ii);
								len_new--;
								ii--;
							}
						}
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "   SmartDeviceInfoList.size()====    " + SmartDeviceInfoList.size());
						isDelte = true;
					}
		    	}
		    	
		    	sds = new SmartDeviceInfo();
		    	
		    	sds.setDevID(devid);
		    	sds.setDelete(false);
		    	sds.setId(temp.getString("id"));
		    	// updateTime is the parse time in wall-clock milliseconds, not a value from the
		    	// JSON.
		    	sds.setUpdateTime(System.currentTimeMillis());
		    	sds.setSt0(temp.getLong("st0"));
		    	sds.setSt1(temp.getLong("st1"));
		    	sds.setSt2(temp.getLong("st2"));
		    	sds.setSt3(temp.getLong("st3"));
		    	if(SmartDeviceInfoList != null && sds != null)
		    	{
		    		SmartDeviceInfoList.add(sds);
			    	UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo() + "   SmartDeviceInfoList.size()+++" + SmartDeviceInfoList.size());
		    	}
		    	else
		    		UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " SmartDeviceInfoList is null.");
		    }
		    
		    return true;
		}
	}

	/**	添加一个节点	 */
	public static void setSmartDeviceInfoList(SmartDeviceInfo node) 
	{
		synchronized(synSmartDeviceInfo)
		{
			if(SmartDeviceInfoList != null && node != null)
	    		SmartDeviceInfoList.add(node);
			else
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " SmartDeviceInfoList is null.");
		}
	}

	/**	清除一个节点	 */
	public static void delSmartDeviceInfoList(int index) 
	{
		synchronized(synSmartDeviceInfo)
		{
			// Removes the head record at position 0 when the list is non-empty.
			if(SmartDeviceInfoList != null && SmartDeviceInfoList.size() > 0)
				SmartDeviceInfoList.remove(0);
			else
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " SmartDeviceInfoList is null." + "  SmartDeviceInfoList.size() " + SmartDeviceInfoList.size());
		}
	}
	
	/**	清除所有节点	 */
	public static void cleanSmartDeviceInfoList() 
	{
		synchronized(synSmartDeviceInfo)
		{
			SmartDeviceInfo tmp = null;
			
			if(SmartDeviceInfoList != null && SmartDeviceInfoList.size() > 0)
			{
				for(int i = 0, len = SmartDeviceInfoList.size(); i < len; i++)
					tmp = SmartDeviceInfoList.get(i);
				
				// Removes position 0 once per element counted before the loop, which empties the
				// list.
				for(int i = 0, len = SmartDeviceInfoList.size(); i < len; i++)
					SmartDeviceInfoList.remove(0);
			}
		}
	}
}
