/*
 * Keeps an in-memory table mapping device IDs to server IDs in one static list. Every method that
 * touches the list synchronizes on the same lock string, so reads, adds and removals do not
 * interleave. Entries are added once per devid, looked up by a linear scan, and removed from the
 * head.
 */
package com.syvorix.lib360net.cfg;

import com.syvorix.lib360net.Util.UtilYF;

import java.util.ArrayList;
import java.util.List;

public class DevSvrIDList {
	
	private static final String TAG = "DevSvrIDList";
	
	private static List<IdentifierFromSvr> IdentifierFromSvrList = new ArrayList<IdentifierFromSvr>(); 
	
	private static String synIdentifierFromSvr = "IdentifierFromSvrSyn";

	/**
	 * Returns the shared list itself. The lock covers only reading the reference, so iteration by
	 * the caller happens outside it.
	 */
	public static List<IdentifierFromSvr> getIdentifierFromSvrList()  {
		List<IdentifierFromSvr>	ret = null;
		synchronized (synIdentifierFromSvr) {
			ret  = IdentifierFromSvrList; 
		}
		return ret;
	}
	
	/**
	 * Returns null when index is not below the current size.
	 */
	public static IdentifierFromSvr getIdentifierFromSvrListNode(final int index) {
	    IdentifierFromSvr msg = null;
        synchronized (synIdentifierFromSvr) {
            if (IdentifierFromSvrList != null && IdentifierFromSvrList.size() > index) {
                msg = IdentifierFromSvrList.get(index);
            }  
        }
        return msg;
    }

    public static int getIdentifierFromSvrListLength() {
        int ret = 0;
        synchronized (synIdentifierFromSvr) {
            if (IdentifierFromSvrList != null) {
               ret  =   IdentifierFromSvrList.size();
            }  
        }
        return ret;
    }
    
    /**
     * The first pair stored for a devid wins. For example, after set("a","1") then set("a","2"),
     * QueryIdentifierFromSvrList("a") still returns "1". Strings rejected by StringValidity are
     * only logged.
     */
    public static void setIdentifierFromSvrList(final String devid,final String svrID ) {   
    	synchronized (synIdentifierFromSvr) {
    		if (IdentifierFromSvrList != null && UtilYF.StringValidity(TAG,TAG,devid,svrID)) 
			{
				if (IdentifierFromSvrList != null && IdentifierFromSvrList.size() > 0) {

					int len = IdentifierFromSvrList.size();
					for (int i = 0; i < len; i++) {
						IdentifierFromSvr node = IdentifierFromSvrList.get(i);
						if (devid.equals(node.getDevid())) {
							return;
						}
					}

				}
				// The new pair is appended, so lookups find older entries first.
				IdentifierFromSvr msg = new IdentifierFromSvr();
				if (msg != null) {
					msg.setDevid(devid);
					msg.setSvrID(svrID);
					
					IdentifierFromSvrList.add(msg);
				}
				UtilYF.Log(UtilYF.SeriousError, TAG, "" + UtilYF.getLineInfo() + "dentifierFromSvrList.size() " + IdentifierFromSvrList.size());
			} else{
				UtilYF.Log(UtilYF.SeriousError, TAG, "" + UtilYF.getLineInfo() + " IdentifierFromSvrList is null.");
			}  
		}    
    }

	public static void delIdentifierFromSvrList(final int index) { 
    	 synchronized (synIdentifierFromSvr) {
    		 if (IdentifierFromSvrList != null && IdentifierFromSvrList.size() > 0) {
    			IdentifierFromSvrList.remove(0);
			}
    		 else{
 				UtilYF.Log(UtilYF.SeriousError, TAG, "" + UtilYF.getLineInfo() + " IdentifierFromSvrList is null." + "  IdentifierFromSvrList.size() " + IdentifierFromSvrList.size() );
 			}
		}
    }
	
	public static void cleanIdentifierFromSvrList() {
		synchronized (synIdentifierFromSvr) {
			if (IdentifierFromSvrList != null && IdentifierFromSvrList.size() > 0) {
				for (int i = 0, len = IdentifierFromSvrList.size(); i < len; i++) {
					IdentifierFromSvr msg =   IdentifierFromSvrList.get(i);
					 
				}
				// Removing index 0 once for each original entry empties the list.
				for (int i = 0, len = IdentifierFromSvrList.size(); i < len; i++) {
					IdentifierFromSvrList.remove(0); 
				}
			}
		}
	}
	
	 /***
	  * @return 该 devid 对应的服务器 ID，未找到时返回 ""
	  */
	public static String QueryIdentifierFromSvrList(final String devid) {
		// Scans the list in insertion order and returns the server ID of the first matching devid.
		String ret = "";
		if(UtilYF.StringValidity(TAG,TAG,devid))
		{
			synchronized(synIdentifierFromSvr) {
				if (IdentifierFromSvrList != null && IdentifierFromSvrList.size() > 0) {

					int len = IdentifierFromSvrList.size();
					for (int i = 0; i < len; i++) {
						IdentifierFromSvr msg = IdentifierFromSvrList.get(i);

						if (devid.equals(msg.getDevid())) {
							ret = msg.getSvrID();
							break;
						}
					}
				}
 			}
		}
		return ret;
	}
}
