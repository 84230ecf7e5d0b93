/*
 * Turns JSON text from devices, servers and LAN discovery into model objects and stores them in
 * shared static holders such as LanDeviceList, GlobalArea, D360SDPlaybackList, PUANetInfoList and
 * UDPKeepAlive. Array parsers build one object per element and append it, while single-object
 * parsers fill one record and hand it to a GlobalArea setter. The wrapped-message parsers cut an
 * inner JSON body out of an outer string by finding a quoted key, skipping the key plus three
 * characters and dropping the last two characters. Some parsers also send broadcasts, start reply
 * threads or update the server-address cache and the once-only STUN flag held in static fields.
 */
package com.syvorix.lib360net.lib;

import com.syvorix.lib360net.AcountRelation.DevPoliceServiceList;
import com.syvorix.lib360net.AcountRelation.RelationAccountHandler;
import com.syvorix.lib360net.Data.D360;
import com.syvorix.lib360net.Data.DevStatus;
import com.syvorix.lib360net.Data.DevUtil;
import com.syvorix.lib360net.Data.DiscoverDeviceNode;
import com.syvorix.lib360net.Data.EnvBuffer;
import com.syvorix.lib360net.Data.InternetDevice;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Data.PUANetInfo;
import com.syvorix.lib360net.Data.PUA_NET_TYPE;
import com.syvorix.lib360net.Data.STCommonDevInfo;
import com.syvorix.lib360net.Data.TerminalList;
import com.syvorix.lib360net.Data.YFData;
import com.syvorix.lib360net.Util.NetTools;
import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.cfg.DevSvrIDList;
import com.syvorix.lib360net.net.D360SDList;
import com.syvorix.lib360net.net.PUANetInfoList;
import com.d360.sdSession.D360SDPlaybackList;
import com.sellavio.bean.DevListInfo;
import com.sellavio.common.AlarmParame;
import com.sellavio.common.AudioParame;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.D360PlayBackFileInfo;
import com.sellavio.common.D360SDDirFileInfo;
import com.sellavio.common.D360VideoFileInfo;
import com.sellavio.common.ElectricDeviceMsgRecord;
import com.sellavio.common.ElectricDeviceState;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.LockRecord;
import com.sellavio.common.NatInfo;
import com.sellavio.common.OSD;
import com.sellavio.common.OneDayRecordInfo;
import com.sellavio.common.PoliceServiceInfo;
import com.sellavio.common.PreAlarm_AlarmThreshold;
import com.sellavio.common.RecorListInfo;
import com.sellavio.common.RelatedUserInfo;
import com.sellavio.common.RunState;
import com.sellavio.common.SendBroadcast;
import com.sellavio.common.StreamParame;
import com.sellavio.common.TerminalInfo;
import com.sellavio.common.User360Info;
import com.sellavio.common.WifiParame;
import com.sellavio.common.ZoneInfo;
import com.sellavio.lib360.push.DeveceInfo;
import com.lanviRel.AliveNode;
import com.lanviRel.DevSuperNodeInfo;
import com.lanviRel.DevSuperNodeTable;
import com.lanviRel.DevUdpModeInfo;
import com.lanviRel.UDPKeepAlive;
import com.dalneTia.SmartDeviceSample;
import com.dalneTia.SmartDeviceState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibJson {
	/**
	 * Log tag passed to every UtilYF call in this class, often prefixed, for example "sn" + TAG or
	 * "UdpTagSN" + TAG.
	 */
	public static String TAG = "LibJson";
	/**
	 * Static cache of resolved server addresses; each Map holds the key "svr" (host text as
	 * received) and the key "ip" (the result of Tools.fromDomainGetIp). It is shared by all calls,
	 * so every host is resolved once per process as long as getSvrIP finds it.
	 */
	private static List<Map> devListSvrInfoList = new ArrayList<Map>();
	/**
	 * Holder for the lazily created shared instance returned by getInstance.
	 */
	private static LibJson jsonInstance = null;
	private static SendBroadcast mSendBroadcast = null;
	 
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static LibJson getInstance() {  
		if (jsonInstance == null)
			jsonInstance = new LibJson();
		return jsonInstance;
		} 

	/**
	 * Set to true the first time pareP2PNatInfo parses a STUN reply, so
	 * PUANetInfoList.interruptPuaNetInfoUpdateFun runs once per process and not on later replies.
	 */
	private static boolean firstReciveStun = false;
	
	/**
	 * Parses one discovered LAN device of the common kind and registers it twice, as a discovery
	 * node in the LAN device list and as a view node in the LAN view list. Any missing key makes
	 * getString or getInt throw JSONException to the caller before anything is stored.
	 */
	public void jsonPareCommonDeviceInfo(String json) throws JSONException{
		UtilYF.Log(UtilYF.KeyProcess, TAG,	UtilYF.getLineInfo()+"  json  "+json);
		JSONObject jsonObject = new JSONObject(json);
    	STCommonDevInfo stcDevInfo = new STCommonDevInfo();		
    	stcDevInfo.setDevid(jsonObject.getString("devid"));
    	stcDevInfo.setType(jsonObject.getInt("Type"));
	    stcDevInfo.setDevsn(jsonObject.getString("devsn"));
				
	    stcDevInfo.setIp(jsonObject.getString("ip"));
	    stcDevInfo.setPort(jsonObject.getInt("port"));
	    stcDevInfo.setEth_mac(jsonObject.getString("eth_mac"));
		stcDevInfo.setLocation(jsonObject.getString("location"));
	    
		stcDevInfo.setbLock(jsonObject.getInt("bLock"));
		stcDevInfo.setSosver(jsonObject.getString("sosver"));
		stcDevInfo.setSappver(jsonObject.getString("sappver"));
		stcDevInfo.setVport(jsonObject.getInt("vport"));			
		// A device reported by discovery is taken to be reachable, so it is marked online here and
		// not read from the JSON.
		stcDevInfo.setOnline(1);
		    	
		DiscoverDeviceNode node = new DiscoverDeviceNode();
    	node.setDevID(stcDevInfo.getDevid());
    	// Nodes built here always carry the IPC type, whatever the "Type" field held; the parsed
    	// type stays on stcDevInfo only.
    	node.setDevType(DevUtil.DevType.IPC.ordinal());
    	node.setCommonNode(stcDevInfo);
    	DevListInfo viewNode = new DevListInfo(stcDevInfo);
    	// Both lists are updated only when the device id passes UtilYF.StringValidity, so an entry
    	// with an empty id is parsed and then dropped.
    	if (UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), node.getDevID())){
    		LanDeviceList.setLanDeviceList(node);
    		LanDeviceList.setLanViewDevList(viewNode);
    	}	
	}
	
	/**
	 * Same flow as jsonPareCommonDeviceInfo for the D360 device kind, with an added channel count,
	 * an address check before anything is stored, and a "setid" field read only once that check
	 * passes.
	 */
	public void jsonPare360DeviceInfo(String json) throws JSONException{
			JSONObject jsonObject = new JSONObject(json);
	    	D360 stcDevInfo = new D360();		
	    	stcDevInfo.setDevid(jsonObject.getString("devid"));
	    	stcDevInfo.setType(jsonObject.getInt("Type"));
		    stcDevInfo.setDevsn(jsonObject.getString("devsn"));
					
		    stcDevInfo.setIp(jsonObject.getString("ip"));
		    stcDevInfo.setPort(jsonObject.getInt("port"));
		    stcDevInfo.setEth_mac(jsonObject.getString("eth_mac"));
			stcDevInfo.setLocation(jsonObject.getString("location"));
		    
			stcDevInfo.setbLock(jsonObject.getInt("bLock"));
			stcDevInfo.setSosver(jsonObject.getString("sosver"));
			stcDevInfo.setSappver(jsonObject.getString("sappver"));
			stcDevInfo.setVport(jsonObject.getInt("vport"));
			stcDevInfo.setNch(jsonObject.getInt("nch"));
			stcDevInfo.setOnline(1);
			if (stcDevInfo.getIp()!=null&&stcDevInfo.getIp().length()<=7||stcDevInfo.getVport()<=0){
			 	UtilYF.Log(UtilYF.KeyProcess, TAG,	UtilYF.getLineInfo()+"   ip:  "+stcDevInfo.getIp()+" stcDevInfo.getVport() "+stcDevInfo.getVport());
			 	return;
			}
   	
			// This line runs after the early return, so a rejected device never needs a "setid"
			// key, but an accepted one without it throws JSONException.
			stcDevInfo.setSetid(jsonObject.getString("setid"));
			DiscoverDeviceNode node = new DiscoverDeviceNode();
	    	node.setDevID(stcDevInfo.getDevid());
	    	node.setDevType(DevUtil.DevType.D360.ordinal());
	    	node.setD360(stcDevInfo);
	    	DevListInfo viewNode = new DevListInfo(stcDevInfo);
	    	if (UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), node.getDevID())){
	    		LanDeviceList.setLanDeviceList(node);
	    		LanDeviceList.setLanViewDevList(viewNode);
	    	}	
	}
	
	/**
	 * Reads a JSON array of zones and appends each zone whose id passes validation to the LAN
	 * learn-zone list. newCount and nCount only feed the closing log line.
	 */
	public void jsonPareZoneInfoList(String content) throws JSONException{
		int newCount = 0;
		int nCount = 0;
		UtilYF.Log(UtilYF.KeyProcess, TAG,	UtilYF.getLineInfo()+"content  "+content);
		JSONArray array = new JSONArray(content);
		JSONObject temp ;
		for(int i = 0; i< array.length(); i++){
			temp =(JSONObject) array.get(i);
			ZoneInfo  iDevice = new  ZoneInfo ();
			iDevice.setId(temp.getString("id"));
			iDevice.setAction(temp.getInt("action"));
			iDevice.setType(temp.getInt("type"));
			iDevice.setDelay(temp.getInt("delay"));
			iDevice.setName(temp.getString("name"));
			// "0" marks a zone as not new and "1" marks it as new. Any other text leaves
			// setNewRFDeice uncalled, so that zone is counted in neither counter.
			if(temp.getString("new").equals("0")){
				nCount++;
				iDevice.setNewRFDeice(false);
			}
			else if(temp.getString("new").equals("1")){
				newCount++;
				iDevice.setNewRFDeice(true);
			}
			if (UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), iDevice.getId()))
				LanDeviceList.setLearnZoneList(iDevice);
		}
		UtilYF.Log(UtilYF.KeyProcess, TAG,	UtilYF.getLineInfo()+"LanDeviceList getInternetDeviceListLength  "+ LanDeviceList.getInternetDeviceListLength()+"newCount "+newCount+" nCount "+nCount);
	}
	
	/**
	 * Linear search of the address cache for the entry whose "svr" equals sip, returning its "ip",
	 * or null when no entry matches. The caller treats null as not cached and resolves the host
	 * itself.
	 */
	private String getSvrIP(String sip){
		String ret = null;
		Map map = new HashMap();
		for(int i=0;devListSvrInfoList != null && i<devListSvrInfoList.size(); i++){
			map = devListSvrInfoList.get(i);
			if (map != null && map.get("svr").equals(sip)){
				ret = (String)map.get("ip");
				break;
			}
		}
		return ret;
	}
	/**
	 * Parses the internet (server-side) device list. Each element's P2P and stream server host
	 * names are resolved through the address cache, the device's online state is set from its
	 * status code, and it is appended to the internet device list as a view node.
	 */
	public void jsonPareIntenetDevList(String content) throws JSONException{
		JSONArray array = new JSONArray(content);
		JSONObject temp ;

		for(int i = 0; i< array.length(); i++){
			temp =(JSONObject) array.get(i);
			InternetDevice  iDevice = new InternetDevice ();
			iDevice.setType(temp.getInt("devType"));
			iDevice.setDevid(temp.getString("id"));
			iDevice.setNch(temp.getInt("chnCount"));
			iDevice.setDevsn(temp.getString("sn"));
			iDevice.setLocation(temp.getString("location"));
			iDevice.setSappver(temp.getString("ver"));
			iDevice.setTransIp(temp.getString("transIp"));
			// Ports are narrowed to short, so values above 32767 wrap around; for example, 40000
			// is stored as -25536.
			iDevice.setTransPort((short) temp.getInt("transPort"));
			iDevice.setP2pIp(temp.getString("p2pIp"));
			iDevice.setP2pPort((short) temp.getInt("p2pPort"));
			iDevice.setAssociatedAccout(temp.getString("associatedAccout"));
			
			
			// Both hosts are read before either is replaced, because setP2pIp and setTransIp below
			// overwrite the host names with resolved addresses.
			String p2pString = iDevice.getP2pIp();
			String streamIP = iDevice.getTransIp();
			//判断P2P服务器是否已经获取过IP
			String ip = getSvrIP(p2pString);
			if(ip == null){
				Map map = new HashMap();
				map.put("svr",p2pString);
				// A cache miss resolves the host and stores the pair, so later elements naming the
				// same server skip the lookup.
				ip = Tools.fromDomainGetIp(p2pString);
				map.put("ip",ip);
				if (devListSvrInfoList != null)
					devListSvrInfoList.add(map);
			}
			iDevice.setP2pIp(ip);
			//判断流媒体服务器是否已经获取过IP
			ip = getSvrIP(streamIP);
			if(ip == null){
				Map map = new HashMap();
				map.put("svr",streamIP);
				ip = Tools.fromDomainGetIp(streamIP);
				map.put("ip",ip);
				if (devListSvrInfoList != null)
					devListSvrInfoList.add(map);
			}
			iDevice.setTransIp(ip);
			// Status 2 sets offline (0) and status 1 sets online (1); any other code leaves the
			// online field at whatever InternetDevice starts with.
			int state = temp.getInt("status");
			if (state == 2)
				iDevice.setOnline(0);
			if (state == 1)
				iDevice.setOnline(1);
			if (UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), iDevice.getDevid())){
		    	DevListInfo viewNode = new DevListInfo(iDevice);
		    	LanDeviceList.setInternetDeviceList(viewNode);
			}
		}
		UtilYF.Log(UtilYF.KeyProcess, TAG,	UtilYF.getLineInfo()+"LanDeviceList getInternetDeviceListLength  "+ LanDeviceList.getInternetDeviceListLength());
	}
	
	
	/**
	 * Appends one RelatedUserInfo per array element to RelationAccountHandler's user list. No
	 * field is validated, and a missing key throws JSONException after earlier elements have
	 * already been added.
	 */
	public void jsonPareRelateUserList(String content) throws JSONException{
		JSONArray array = new JSONArray(content);
		JSONObject temp ;
		for(int i = 0; i< array.length(); i++){
			temp =(JSONObject) array.get(i);
			RelatedUserInfo cr = new RelatedUserInfo();
			cr.settId(temp.getString("id"));
			cr.setAccount(temp.getString("account"));
			cr.setNiName(temp.getString("niName"));
			cr.setRealName(temp.getString("realName"));
			RelationAccountHandler.setUserInfoList(cr);
		}
		UtilYF.Log(UtilYF.KeyProcess, TAG,	UtilYF.getLineInfo()+"RelationAccountHandler.getUserInfoListLength  "+ RelationAccountHandler.getUserInfoListLength());
	}
	
	
	
	
	/**
	 * Appends one TerminalInfo per array element to TerminalList. "last" is stored as the time and
	 * "en" is read as a boolean, so a value that org.json cannot coerce to a boolean throws
	 * JSONException.
	 */
	public void jsonParePhoneList(String content) throws JSONException{
		JSONArray array = new JSONArray(content);
		JSONObject temp ;
		for(int i = 0; i< array.length(); i++){
			temp =(JSONObject) array.get(i);
			TerminalInfo  iDevice = new  TerminalInfo ();
			iDevice.setId(temp.getString("id"));
			iDevice.setImei(temp.getString("imei"));
			iDevice.setDesc(temp.getString("desc"));
			iDevice.setEn(temp.getBoolean("en"));
			iDevice.setIp(temp.getString("ip"));
			iDevice.setTime(temp.getString("last"));
			iDevice.setAdd(temp.getString("add"));	
			iDevice.setType(temp.getInt("type"));						
			TerminalList.setTerminalInfoList(iDevice);
		}
		UtilYF.Log(UtilYF.KeyProcess, TAG,	UtilYF.getLineInfo()+"getTerminalInfoListLength getInternetDeviceListLength  "+ TerminalList.getTerminalInfoListLength());
	}
	
	/**
	 * Two passes. The first keeps only elements whose type is 110 as PoliceServiceInfo entries.
	 * The second appends every internet device whose id is not yet in the police list, so each
	 * known device ends up with an entry.
	 */
	public void jsonParePoliceList(String content) throws JSONException{
		JSONArray array = new JSONArray(content);
		JSONObject temp ;
		for(int i = 0; i< array.length(); i++){
			temp =(JSONObject) array.get(i);
			if (temp.getInt("type") == 110){
				PoliceServiceInfo psiInfo = new PoliceServiceInfo();
				psiInfo.setDevid(temp.getString("devid"));
				psiInfo.setDevsn(temp.getString("devsn"));
				psiInfo.setTid(temp.getInt("tid"));
				psiInfo.setTarget(temp.getString("target"));
				psiInfo.setType(temp.getInt("type"));
				psiInfo.setState(temp.getInt("state"));
			
				DevPoliceServiceList.setPoliceServiceInfoList(psiInfo);
			}
		}
		UtilYF.Log(UtilYF.KeyProcess, TAG,	UtilYF.getLineInfo()+"DevPoliceServiceList.getPoliceServiceInfoListLength()  "+ DevPoliceServiceList.getPoliceServiceInfoListLength()
		+" LanDeviceList.getInternetDeviceListLength() "+LanDeviceList.getInternetDeviceListLength());
		// Worked case: internet devices A, B and C, with only B in the police list. At i=0 the
		// lengths are 3 and 1, so A is added; at i=1 B is found; at i=2 the lengths are 3 and 2,
		// so C is added and the list reaches 3.
		for(int i = 0; i< LanDeviceList.getInternetDeviceListLength(); i++){
			// Once both lists hold the same number of entries the pass stops without checking the
			// remaining devices.
			if(LanDeviceList.getInternetDeviceListLength() == DevPoliceServiceList.getPoliceServiceInfoListLength()){
				break;
			}
			DevListInfo mDevListInfo = new DevListInfo();
	
			if (LanDeviceList.getInternetDeviceListNode(i) == null){
				continue;
				}
			 mDevListInfo.UpdateDevListInfo(LanDeviceList.getInternetDeviceListNode(i));  
			 boolean exist = false;
			for(int index = 0;index<DevPoliceServiceList.getPoliceServiceInfoListLength();index++){
				if(DevPoliceServiceList.getPoliceServiceInfoListNode(index) == null||  LanDeviceList.getInternetDeviceListNode(i) == null){
				     continue;
				}
				// Ids are compared only when both pass StringValidity, so an entry with an empty
				// id never counts as a match and its device is appended.
				if( UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), mDevListInfo.getDevID(),DevPoliceServiceList.getPoliceServiceInfoListNode(index).getDevid())) {
					if (mDevListInfo.getDevID().equals(DevPoliceServiceList.getPoliceServiceInfoListNode(index).getDevid())){		
						exist = true;
						break;
					}
				}
					
				
			}			
			if (exist == false)
				DevPoliceServiceList.setPoliceServiceInfoList(mDevListInfo);

			
		}
		UtilYF.Log(UtilYF.KeyProcess, TAG,	UtilYF.getLineInfo()+"DevPoliceServiceList.getPoliceServiceInfoListLength()  "+ DevPoliceServiceList.getPoliceServiceInfoListLength());
	}
	
	/**
	 * Applies online flags from a status array to devices already in the internet device list,
	 * keyed by id; entries with an invalid id are skipped.
	 */
	public void jsonPareIntenetDevStatusList(String content) throws JSONException{
		JSONArray array = new JSONArray(content);
		JSONObject temp ;
		for(int i = 0; i< array.length(); i++){
			temp =(JSONObject) array.get(i);
			DevStatus  iDevStatus = new  DevStatus();
			iDevStatus.setDevId(temp.getString("id"));
			iDevStatus.setDevSn(temp.getString("devSn"));
			iDevStatus.setOnLine(temp.getInt("onLine"));
			if (UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(),iDevStatus.getDevId()))
				LanDeviceList.setInternetDeviceListOnline(iDevStatus);
		}
	}
	
	/**
	 * Saves push-style alarm records whose "fType" is 16 (stored as msgType 0) or 34 (stored as
	 * msgType 1); every other fType is parsed and then discarded.
	 */
	public boolean jsonPareIntenetDevAlarmInfoList(String content) throws JSONException{
		JSONArray array = new JSONArray(content);
		JSONObject temp ;
		int ncount = array.length();
		for(int i = 0; i< array.length(); i++){
			temp =(JSONObject) array.get(i);
			DeveceInfo  iDevStatus = new  DeveceInfo();
			iDevStatus.setDevID(temp.getString("id"));
			iDevStatus.setalarmTime(temp.getString("time"));
			// "wType" is read as a long and stored as its decimal text, so 7 becomes "7".
			iDevStatus.setalarmType(String.valueOf(temp.getLong("wType")));
			iDevStatus.setalarmAreaName(temp.getString("areaName"));
			boolean fType = false;
			int type = temp.getInt("fType");
			if(type == 16){
				fType = true;
				iDevStatus.setMsgType(0);
			}
			else if(type == 34){
				fType = true;
				iDevStatus.setMsgType(1);
			}
			iDevStatus.setTid(temp.getLong("tid"));
			if(fType == true){
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+" getMsgType "+iDevStatus.getMsgType());
				GlobalArea.saveDevAlarmInfo(iDevStatus);
			}
		}
		// Returns false only when exactly 500 elements arrived. Any other count, including 0 or
		// 499, returns true, and the value does not depend on how many records were saved.
		boolean ret = true;
		if (ncount == 500)
			ret = false;
		return ret;
	}
	
	
	/**
	 * Saves one SmartDeviceSample per element and always returns true. A missing key throws
	 * JSONException partway, after earlier samples have already been saved.
	 */
	public boolean jsonPareSmartDeviceSample(String content) throws JSONException{
		JSONArray array = new JSONArray(content);
		JSONObject temp ;
		int ncount = array.length();
		for(int i = 0; i< array.length(); i++){
			temp =(JSONObject) array.get(i);
			SmartDeviceSample iDevStatus = new  SmartDeviceSample();
			iDevStatus.setLastID(temp.getLong("nlastID"));
			iDevStatus.setSampleTime(temp.getString("time"));
			// The key is spelled "samrtID" here and must match the sender exactly.
			iDevStatus.setSmartID(temp.getString("samrtID"));
			iDevStatus.setDevID(temp.getString("devID"));
			
			// D1 D2 D3 D4 最多4个数值
			String Sample;
			Sample = temp.getString("value");
			if(Sample!=null){
				// split drops trailing empty strings, so "1;2;3;4" gives four parts and is
				// accepted, while "1;2;;" gives two parts and goes to the error log. The sample is
				// still saved in that case, with its four values left unset.
				String[] msg = Sample.split(";");
				if(msg!=null&&msg.length==4){
					iDevStatus.setSample0(msg[0]);
					iDevStatus.setSample1(msg[1]);
					iDevStatus.setSample2(msg[2]);
					iDevStatus.setSample3(msg[3]);
				}
				else{
					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"ERRRRRRRRRRRRRRRRRRRR "+msg);
				}
			}
			GlobalArea.SaveSmartHomeSample(iDevStatus);
		}

		return true;
	}
	
	/**
	 * Saves every card (area id, card id, name) through GlobalArea.SaveCardPS, then registers only
	 * the last element's card id as a smart id with an empty second argument.
	 */
	public boolean jsonPareCardPS(String content) throws JSONException{
		JSONArray array = new JSONArray(content);
		JSONObject temp ;
		int ncount = array.length();
		String smartID = "";
		for(int i = 0; i< array.length(); i++){
			String cardId = "";
			temp =(JSONObject) array.get(i);
			if(temp!=null){
				String areaId = temp.getString("areaId");
				cardId = temp.getString("cardId");
				String name = temp.getString("name");
				GlobalArea.SaveCardPS(areaId,cardId,name);
			}
			// Overwritten on each pass, so after the loop smartID holds the card id of the final
			// element. It is empty only when the array is empty or the final element was null.
			smartID = cardId;

		}
		if (UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(),smartID))
			GlobalArea.SaveSmartIDPS(smartID, "");
		return true;
	}
	
	/**
	 * Keeps only lock records whose action is one of the four remote or local open and close
	 * values; other actions are parsed and dropped. It always returns true.
	 */
	public boolean jsonPareSmartLockRecord(String content) throws JSONException{
		JSONArray array = new JSONArray(content);
		JSONObject temp ;
		int ncount = array.length();
		for(int i = 0; i< array.length(); i++){
			temp =(JSONObject) array.get(i);
			LockRecord sds = new LockRecord();
			sds.setDevID(temp.getString("devId"));
			sds.setTime(temp.getString("time"));
			sds.setAreaName(temp.getString("areaName"));
			sds.setSmartID(temp.getString("areaId"));
			sds.setIdCard(temp.getString("intelligentObject"));
			sds.setAction(temp.getString("intelligentAction"));
			if (UtilYF.StringValidity(TAG, TAG, sds.getAction())&&
					("REMOTE_CLOSE".equals(sds.getAction())||"REMOTE_OPEN".equals(sds.getAction())
							||"LOCAL_CLOSE".equals(sds.getAction())||"LOCAL_OPEN".equals(sds.getAction())))
				GlobalArea.SaveLockRecord(sds);
		}
		
		return true;
	}
	
	/**
	 * Reads a single alarm-settings object and replaces GlobalArea's AlarmParame with it.
	 */
	public void PareAlarmParam(String json) throws JSONException{
		
		JSONObject jsonObject = new JSONObject(json);
		AlarmParame mAlarmParame = new AlarmParame();
		mAlarmParame.setEnalarm(jsonObject.getInt("enalarm"));
		mAlarmParame.setPrevideotime(jsonObject.getInt("prevideotime"));
		mAlarmParame.setVideotime(jsonObject.getInt("videotime"));
		GlobalArea.setAlarmParame(mAlarmParame);
	}
	
	/**
	 * Reads a single audio-settings object into a new AudioParame and replaces the one held in
	 * GlobalArea.
	 */
	public void PareAudioParam(String json) throws JSONException{
		JSONObject jsonObject = new JSONObject(json);
		AudioParame mAlarmParame = new AudioParame();
		// The (char) casts keep the low 16 bits of each int, so 1 stays 1 but -1 becomes 65535.
		mAlarmParame.setType((char)jsonObject.getInt("type"));
		mAlarmParame.setInput((char)jsonObject.getInt("input"));
		mAlarmParame.setRate(jsonObject.getInt("rate"));
		mAlarmParame.setAdpcm((char)jsonObject.getInt("adpcm"));
		mAlarmParame.setMp2((char)jsonObject.getInt("mp2"));
		mAlarmParame.setMp2((char)jsonObject.getInt("mp2"));
		mAlarmParame.setAmr(jsonObject.getString("amr"));
		GlobalArea.setAudioParame(mAlarmParame);
	}
	
	/**
	 * Builds the on-screen text overlay settings and replaces the OSD held in GlobalArea. The x
	 * and y positions pass through (char), so they hold 0 to 65535.
	 */
	public void PareOSDParam(String json) throws JSONException{
		JSONObject jsonObject = new JSONObject(json);
		OSD osd = new OSD();
		osd.setEntime((char)jsonObject.getInt("entime"));
		osd.setFormat((char)jsonObject.getInt("format"));
		osd.setEntext((char)jsonObject.getInt("entext"));
		osd.setText(jsonObject.getString("text"));
		osd.setX((char)jsonObject.getInt("x"));
		osd.setY((char)jsonObject.getInt("y"));
		osd.setColor(jsonObject.getInt("color"));
		GlobalArea.setOSD(osd);
	}

	/**
	 * nstream picks the target: 0 replaces the main stream settings, 1 replaces the sub stream
	 * settings, and any other value parses the object and then discards it.
	 */
	public void PareStreamParam(String json,int nstream) throws JSONException{
		JSONObject jsonObject = new JSONObject(json);
		StreamParame mStreamParame = new StreamParame();
		mStreamParame.setType((char)jsonObject.getInt("type"));
		mStreamParame.setSize((char)jsonObject.getInt("size"));
		mStreamParame.setFps((char)jsonObject.getInt("fps"));
		mStreamParame.setBits(jsonObject.getInt("bits"));
		mStreamParame.setGoip(jsonObject.getInt("goip"));
		mStreamParame.setQuality((char)jsonObject.getInt("quality"));
		mStreamParame.setRollover(jsonObject.getInt("rollover"));
		if(0 == nstream)
			GlobalArea.setMainStreamParame(mStreamParame);
		else if(1 == nstream)
			GlobalArea.setSubStreamParame(mStreamParame);
	}
	
	/**
	 * Builds the Wi-Fi settings, including the key text exactly as received, and replaces the
	 * WifiParame held in GlobalArea.
	 */
	public void PareWifiParam(String json) throws JSONException{
		JSONObject jsonObject = new JSONObject(json);
		WifiParame mWifiParame = new WifiParame();
		mWifiParame.setType((char)jsonObject.getInt("type"));
		mWifiParame.setIp(jsonObject.getString("ip"));
		mWifiParame.setMask(jsonObject.getString("mask"));
		mWifiParame.setMac(jsonObject.getString("mac"));
		mWifiParame.setGate(jsonObject.getString("gate"));
		mWifiParame.setSsid(jsonObject.getString("ssid"));
		mWifiParame.setSecurity(jsonObject.getInt("security"));
		mWifiParame.setKey(jsonObject.getString("key"));
		GlobalArea.setWifiParame(mWifiParame);
	}
	
	
	/**
	 * Replaces GlobalArea's current user record with the account, nickname and "ckdev" flag from
	 * the JSON.
	 */
	public void PareUser360Info(String json) throws JSONException{
		JSONObject jsonObject = new JSONObject(json);
		User360Info u360 = new User360Info();
		u360.setAccount(jsonObject.getString("account"));
		u360.setNiname(jsonObject.getString("niname"));	
		u360.setCkdev((char)jsonObject.getInt("ckdev"));
		GlobalArea.setUser360Info(u360);
	}
	
	
	
	/**
	 * Reads the login server reply, resolves its host and publishes host, port and short id to
	 * GlobalArea. It returns 0 only when GlobalArea.topSvr is set, the resolved server passes
	 * validation and the port is at least 10; every other path returns -1.
	 */
	public int PareSvrInfo(String json) throws JSONException { 
		int ret = -1;
		if (!UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), json)){
			UtilYF.Log(UtilYF.SeriousError, TAG,	UtilYF.getLineInfo()+" PareSvrInfo  json is NULL  ");
			return ret;
		} 
		JSONObject jsonObject = new JSONObject(json);
		// The host from "sub" is resolved through Tools.fromDomainGetIp before it is stored, so
		// LoginSvr holds the resolved value and not the host name.
		String LoginSvr = jsonObject.getString("sub");;		
		GlobalArea.LoginPort = jsonObject.getInt("port");
		GlobalArea.LoginSvr = Tools.fromDomainGetIp(LoginSvr);
		GlobalArea.fromSvrGetID = jsonObject.getString("shortid");
		// The two UDP start broadcasts are sent as soon as the short id is valid, before the
		// topSvr and port checks, so they go out even on calls that later return -1.
		if(UtilYF.StringValidity(TAG, TAG, GlobalArea.fromSvrGetID) ) {
			UtilYF.Log(UtilYF.SeriousError, "udp"+TAG, UtilYF.getLineInfo()+"-------GlobalArea.fromSvrGetID:"+GlobalArea.fromSvrGetID+ "  start udp service  SSSSSSSSSSSSSSSSSSSSSSSS");
			SendBroadcast mInSendBroadcast = SendBroadcast.getInstance(); 
	        mInSendBroadcast.sendBroadcastAPI(BroadcastType.B_StartUDPService_REQ,
	        		BroadcastType.I_StartUDPService,"YES");
	        mInSendBroadcast.sendBroadcastAPI(BroadcastType.B_StartUDPAlive_REQ,
	        		BroadcastType.I_StartUDPAlive,"YES");
		       } 
		
		// topSvr is not assigned in this method; it must already have been set elsewhere for the
		// call to go on.
		if (GlobalArea.topSvr == null){
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+" GlobalArea.LoginSvr  "+GlobalArea.LoginSvr+" GlobalArea.LoginPort "+GlobalArea.LoginPort);
			return ret;	
		}
		
		// The work server and port are copied before they are validated, so EnvBuffer receives the
		// values even when the check below then returns -1.
		EnvBuffer.workSvr = GlobalArea.LoginSvr;
		EnvBuffer.workPort = GlobalArea.LoginPort;
		if (!(UtilYF.StringValidity(TAG,TAG, GlobalArea.LoginSvr) && 
				GlobalArea.LoginPort >= 10))	  {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+" GlobalArea.LoginSvr  "+GlobalArea.LoginSvr+" GlobalArea.LoginPort "+GlobalArea.LoginPort);
			return ret;		
		}
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+" EnvBuffer.mainSvr  "+EnvBuffer.mainSvr+" GlobalArea.LoginSvr "+GlobalArea.LoginSvr+" GlobalArea.LoginPort "+GlobalArea.LoginPort);

		ret = 0;
		return ret;
	}
	
	/**
	 * Picks how to reach a device from its reported network data and our own NAT data, then
	 * appends the device to PUANetInfoList. The first rule that holds wins: LANC when both sides
	 * share a WAN ip and a LAN segment, TCPC when the device is public or UPnP with a usable port,
	 * TCPS when we are public or UPnP with a mapped port, and FWD otherwise.
	 */
	private   void AnalysisConnectMode(PUANetInfo pua){
		NatInfo natInfo = new NatInfo(); 
		natInfo.setNatInfo(GlobalArea.getNatInfo());
		//首先通过ip进行直连模式尝试
		if (UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), 	pua.getWanIp() ) && 
				pua.getWanIp().equals(natInfo.getWanIp()) && 
		NetTools.YFSameNetworkSegment(pua.getLanIp(), natInfo.getLanIp())){
			pua.setPlayMode(DevUtil.ConnectMode.LANC);
		}
		else 	if( (pua.getNetType() ==  PUA_NET_TYPE .PNT_Global || pua.getNetType() ==  PUA_NET_TYPE .PNT_UPNP)
			&& pua.getWanIp().length()>7 && pua.getTcpPort() > 256)
			pua.setPlayMode(DevUtil.ConnectMode.TCPC);
		else if( (natInfo.getNatType() ==  PUA_NET_TYPE .PNT_Global 
				|| natInfo.getUpnp() ==  PUA_NET_TYPE .PNT_UPNP)&& natInfo.getWanIp().length()>7
						 &&natInfo.getvTcpPort() >256&&natInfo.getTcpPortMap()==1)
			pua.setPlayMode(DevUtil.ConnectMode.TCPS);
		else pua.setPlayMode(DevUtil.ConnectMode.FWD);
		PUANetInfoList.setPUANetInfoList(pua);
	}
	
	/**
	 * Same decision ladder as AnalysisConnectMode, except that the NatInfo copy is cleared first
	 * and our WAN ip is null-checked before its length is read in the third rule.
	 */
	private   void AnalysisConnectModeAXV2(PUANetInfo pua){
		NatInfo natInfo = new NatInfo(); 
		natInfo.clearNatInfo();
		natInfo.setNatInfo(GlobalArea.getNatInfo());
		//首先通过ip进行直连模式尝试
		if (UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), 	pua.getWanIp() ) && 
				pua.getWanIp().equals(natInfo.getWanIp()) && 
		NetTools.YFSameNetworkSegment(pua.getLanIp(), natInfo.getLanIp())){
			pua.setPlayMode(DevUtil.ConnectMode.LANC);
		}
		else 	if( (pua.getNetType() ==  PUA_NET_TYPE .PNT_Global || pua.getNetType() ==  PUA_NET_TYPE .PNT_UPNP)
			&& pua.getWanIp().length()>7 && pua.getTcpPort() > 256)
			pua.setPlayMode(DevUtil.ConnectMode.TCPC);
		else if( (natInfo.getNatType() ==  PUA_NET_TYPE .PNT_Global 
				|| natInfo.getUpnp() ==  PUA_NET_TYPE .PNT_UPNP)&& natInfo.getWanIp()!= null &&  natInfo.getWanIp().length()>7
						 &&natInfo.getvTcpPort() >256&&natInfo.getTcpPortMap()==1)
			pua.setPlayMode(DevUtil.ConnectMode.TCPS);
		else pua.setPlayMode(DevUtil.ConnectMode.FWD);
		PUANetInfoList.setPUANetInfoList(pua);
	}
	
	/**
	 * Extracts the "runstate" body from parm, stores a RunState for devID in GlobalArea,
	 * broadcasts the run-state update and returns "lastModified". It returns "" for the input
	 * "error" or when JSON parsing fails.
	 */
	public String pareMakeTime(String parm,String devID){
		String s = "";
		SendBroadcast mBroadcast = SendBroadcast.getInstance(); 
		if ("error".equals(parm))
			return "";
		
		// Start index = index of the quoted key + 3 + key length; the key "\"runstate\"" is 10
		// characters, so a key at index 5 gives a cut from 18 up to two characters before the end.
		// If the key is absent, indexOf gives -1 and the cut starts at 12. Bounds that fall
		// outside the string raise StringIndexOutOfBoundsException, which the JSONException
		// handler below does not catch.
		String tmp = parm.substring(parm.indexOf("\"runstate\"")+3+"\"runstate\"".length(),parm.length()-2);
		try {
		JSONObject jsonObject = new JSONObject(tmp);
		RunState rs = new RunState();
		rs.setAlarm(jsonObject.getInt("alarm"));
		rs.setRecord(jsonObject.getInt("record"));
		rs.setSecret(jsonObject.getInt("secret"));
		rs.setSignal(jsonObject.getInt("signal"));
		rs.setDevID(devID);
		s = jsonObject.getString("lastModified");
		GlobalArea.setRunState(rs);
		// The broadcast follows setRunState, so receivers reading GlobalArea already see the new
		// state.
		mBroadcast.sendBroadcastAPI(BroadcastType.B_RunState_REQ,
				BroadcastType.I_RunState,"YES");
		
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		
		return s;		
	
		
	}
	
	
	
   /**
    * Returns true for every NAT type, so the UDP keep-alive test in parePUANetInfo depends only on
    * the UDP address and port.
    */
   private   boolean  isUseUdpConnectMode(int stunNatType){
	   return  true;
	  }
   
	

	
	/**
	 * Parses a device's "PUANETInfo" reply. It records the device's short id, registers a UDP
	 * keep-alive node when a usable UDP address was reported, chooses a connect mode, then
	 * registers each listed super node for keep-alive and in the super-node table. Every path
	 * shown returns "".
	 */
	public String parePUANetInfo(String parm,String devID){
		String s = "";

		SendBroadcast mBroadcast = SendBroadcast.getInstance(); 
		// Inputs shorter than 10 characters are rejected before the substring cut, so a short
		// reply never reaches the index arithmetic.
		if (parm == null ||"error".equals(parm) || parm.length() < 10)
			return "";

		String tmp = parm.substring(parm.indexOf("\"PUANETInfo\"")+3+"\"PUANETInfo\"".length(),parm.length()-2);
		UtilYF.Log(UtilYF.KeyProcess, "sn"+TAG, UtilYF.getLineInfo()+"tmp "+ "PUANETInfo"+" "+tmp);
		try {		
		 
		JSONObject jsonObject = new JSONObject(tmp);
		PUANetInfo PUA = new PUANetInfo();
		
		PUA.setDevID(devID);		
		int tmpudpPort = jsonObject.getInt("udpPort");
		PUA.setUdpPort(tmpudpPort);	
		PUA.setWanIp(jsonObject.getString("wanIp"));	
		// "udpWanIp" is read only when udpPort is positive, so a reply with port 0 may omit it.
		if (tmpudpPort > 0)
			PUA.setUdpWanIp(jsonObject.getString("udpWanIp"));		    
		PUA.setLanIp(jsonObject.getString("lanIp"));	
		PUA.setNetType(jsonObject.getInt("netType"));
		PUA.setStunNatType(jsonObject.getInt("stunNatType"));
		PUA.setTcpPort(jsonObject.getInt("tcpPort"));		
		s = "";	
		PUA.setShortid(jsonObject.getString("shortid"));
		// Maps the caller's devID to the short id the server assigned; the keep-alive and
		// super-node entries below are keyed by that short id.
		DevSvrIDList.setIdentifierFromSvrList(PUA.getDevID(), PUA.getShortid());
		if ( UtilYF.EffectiveIP(PUA.getUdpWanIp())  && 
				PUA.getUdpPort()>0 && isUseUdpConnectMode(PUA.getStunNatType())){{//取到了UDP相关地址
			AliveNode node = new AliveNode();
			node.setDevId(PUA.getShortid());
			node.setPriority(9);
			node.setRemoteIP(PUA.getUdpWanIp());
			node.setRemotePort(PUA.getUdpPort());
			node.setUpdateTime(System.currentTimeMillis());
			UtilYF.Log(UtilYF.SeriousError,  "sn"+TAG,  UtilYF.getLineInfo() +"  ************************************************** ");
			UDPKeepAlive.setAliveNodeList(node);			
		}
		}
		else {
			UtilYF.Log(UtilYF.SeriousError,  "sn"+TAG,  UtilYF.getLineInfo() +"  PUA.getStunNatType()  "+PUA.getStunNatType());
		}
		AnalysisConnectMode(PUA);
		int i = 0; 
		// "count" gives how many keys "tag0", "tag1" and so on follow; each must hold
		// "id%ip%port". For example, count 2 reads tag0 and tag1.
		int superNodeCount = jsonObject.getInt("count");
		String superNodeContent;
		while (superNodeCount > 0){
			superNodeContent = jsonObject.getString("tag"+i);
			UtilYF.Log(UtilYF.SeriousError, "sn"+TAG,  UtilYF.getLineInfo() +" tag+i "+"tag"+i +"  superNodeContent  "+superNodeContent);
			if (UtilYF.StringValidity(TAG, TAG, superNodeContent)){
				// Parts must number exactly three. Integer.valueOf on a non-numeric port throws
				// NumberFormatException, which the JSONException handler does not catch.
				String []content = superNodeContent.split("%");
				if (content.length  == 3 && UtilYF.StringValidity(TAG, TAG,content)){
					String uniqueIdentfier  = content[0];
					String udpWanIP =content[1];
					int udpPort = Integer.valueOf(content[2]);
					if ( UtilYF.EffectiveIP(udpWanIP) && udpPort > 0){
						AliveNode node = new AliveNode();
						node.setDevId(uniqueIdentfier);
						node.setPriority(9);
						node.setRemoteIP(udpWanIP);
						node.setRemotePort(udpPort);
						node.setUpdateTime(System.currentTimeMillis());
						UtilYF.Log(UtilYF.SeriousError,  "sn"+TAG,  UtilYF.getLineInfo() +"  ************************************************** ");
						UDPKeepAlive.setAliveNodeList(node);
						DevSuperNodeInfo devSuperNodeInfo = new  DevSuperNodeInfo();
						// The table links the device's short id to the super node's identifier, so
						// each device can have several super-node rows.
						devSuperNodeInfo.setDevID(PUA.getShortid());
						devSuperNodeInfo.setUniqueIdentfier(uniqueIdentfier);
						if (DevSuperNodeTable.setDevSuperNodeInfoList(devSuperNodeInfo) == false){
							
						}
					}
					else 
						UtilYF.Log(UtilYF.SeriousError, TAG,  UtilYF.getLineInfo() +"  udpWanIP  "+udpWanIP +"  udpPort "+udpPort);
				}
							
			}
			superNodeCount--;
			i++;
		}

		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		
		return s;		
	}
	
	/**
	 * Appends each SD-card directory or file entry to D360SDList, skipping entries with an invalid
	 * name.
	 */
	public void jsonD360SDFileListList(String content) throws JSONException{
		JSONArray array = new JSONArray(content);
		JSONObject temp ;
		for(int i = 0; i< array.length(); i++){
			temp =(JSONObject) array.get(i);
			D360SDDirFileInfo  iDevice = new  D360SDDirFileInfo ();
			iDevice.setIsDir(temp.getInt("isDir"));
			iDevice.setName(temp.getString("name"));
			iDevice.setRestCount(temp.getInt("restCount"));
			iDevice.setCurrentDir(temp.getString("currentDir"));
			if (UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), iDevice.getName()))
				D360SDList.setD360SDDirFileList(iDevice);

		}
	}
	
	/**
	 * Groups consecutive record files by "currentDate" into one D360PlayBackFileInfo per date run
	 * and appends each finished group to D360SDPlaybackList. For dates A, A, B, the group for A
	 * with count 2 is stored when B appears, and the group for B with count 1 is stored after the
	 * loop. For A, B, A, three groups are stored.
	 */
	public void jsonD360SDRecordFileList(String content) throws JSONException{
		JSONArray array = new JSONArray(content);
		JSONObject temp ;
		String tmpCurrentDate = "";
		int count = 0;
		List<OneDayRecordInfo> list = null;
		D360PlayBackFileInfo  iDevice = null;
		UtilYF.Log(UtilYF.KeyProcess, TAG,	UtilYF.getLineInfo()+"array.length()  "+ array.length());
		int i = 0;
		boolean ret = false;
		for(i = 0; i< array.length(); i++){
			temp =(JSONObject) array.get(i);
			OneDayRecordInfo node = new OneDayRecordInfo();
			String currentDate = temp.getString("currentDate");
			node.setFileName(temp.getString("name"));
			node.setStartTime(temp.getString("startTime"));
			node.setEndTime(temp.getString("endTime"));
			if (i == 0){
				list = new ArrayList<OneDayRecordInfo>();
				tmpCurrentDate = currentDate;
				// A first entry whose name or start time is empty opens its date with count 0 and
				// no list. Later entries with the same date still raise the count, but list stays
				// null, so no files are collected for that date.
				if("".equals(node.getFileName()) || "".equals(node.getStartTime()) || "".equals(node.getFileName())){
					  count = 0;
					  iDevice = new D360PlayBackFileInfo(tmpCurrentDate, count, null);
				}
				else{
					  count = 1;
					  iDevice = new D360PlayBackFileInfo(tmpCurrentDate, count, list);
					  if (list!=null)
						  list.add(node);
				}
			}
			else{
				// Only entries after the first have their date checked. An invalid date ends the
				// loop with ret false, so the group still open is not stored by the block after
				// the loop.
				if ( !UtilYF.StringValidity(TAG, TAG, currentDate)){
					 UtilYF.Log(UtilYF.SeriousError, TAG,  UtilYF.getLineInfo() +"  currentDate is error  cont:  "+currentDate);
					 ret = false;
					 break;
				}
				if (tmpCurrentDate.equals(currentDate)){
					count++;
					if (list!=null)
						  list.add(node);
				}
				else{ 
					// When the date changes, the finished group's count is written and the group
					// is stored before tmpCurrentDate moves on to the new date.
					iDevice.setCount(count);
					UtilYF.Log(UtilYF.KeyProcess, TAG,	UtilYF.getLineInfo()+"record File count  "+ iDevice.getCount());
					D360SDPlaybackList.setD360SDPlaybackList(iDevice);
					tmpCurrentDate = currentDate;
					if("".equals(node.getFileName()) || "".equals(node.getStartTime()) || "".equals(node.getFileName())){
						  count = 0;
						  iDevice = new D360PlayBackFileInfo(tmpCurrentDate, count, null);
					}
					else{
						  count = 1;
						  // A fresh list is made for each new date, because the previous group
						  // still holds its own list after being stored.
						  list = new ArrayList<OneDayRecordInfo>();
						  iDevice = new D360PlayBackFileInfo(tmpCurrentDate, count, list);
						  if (list!=null)
							  list.add(node);
					}
					
				}
			}
			ret = true;
		}
		
		// Stores the last open group. An empty array leaves i at 0, so nothing is stored.
		if(i>=1 && ret && iDevice!=null){
			iDevice.setCount(count);
			UtilYF.Log(UtilYF.KeyProcess, TAG,	UtilYF.getLineInfo()+"record File count  "+ iDevice.getCount());
			D360SDPlaybackList.setD360SDPlaybackList(iDevice);
		}
		
		// Logs every stored group, including any left in D360SDPlaybackList by earlier calls.
		for(int m = 0;  m<D360SDPlaybackList.getD360SDPlaybackListLength();m++){
			UtilYF.Log(UtilYF.KeyProcess, TAG,	UtilYF.getLineInfo()+"record File count  "+ D360SDPlaybackList.getD360SDPlaybackListNode(m).getCount()+ " D360SDPlaybackList.getD360SDPlaybackListNode(m) current date "+D360SDPlaybackList.getD360SDPlaybackListNode(m).getCurrentDate());
		}

		
		UtilYF.Log(UtilYF.KeyProcess, TAG,	UtilYF.getLineInfo()+"content  ");
	}

	
/**
 * Stores one video file's length, frame rate, scale and size in GlobalArea. It always returns "",
 * whether or not parsing succeeded.
 */
public String D360RecordVideoFileInfo(String tmp){		
		try {		
		 
		JSONObject jsonObject = new JSONObject(tmp);
		D360VideoFileInfo dvf = new D360VideoFileInfo();
		dvf.setFilelen(jsonObject.getInt("filelen"));
		dvf.setFps(jsonObject.getInt("fps"));
		dvf.setScale(jsonObject.getInt("scale"));
		dvf.setWidth(jsonObject.getInt("width"));
		dvf.setHeight(jsonObject.getInt("height"));
		GlobalArea.setD360VideoFileInfo(dvf);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		return "";		
	}
	
	/**
	 * Appends each start and end time pair to the current, added or deleted playback list, as
	 * chosen by type "CUR", "ADD" or "DEL". For any other type the pairs are parsed and then
	 * discarded.
	 */
	public void pareD360SDRecRecordList(String content,String type) throws JSONException{
		JSONArray array = new JSONArray(content);
		JSONObject temp ;
		for(int i = 0; i< array.length(); i++){
			temp =(JSONObject) array.get(i);
			RecorListInfo  iDevice = new  RecorListInfo ();
			iDevice.setStartTime(temp.getLong("startTime"));
			iDevice.setEndTime(temp.getLong("endTime"));
			if (UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), type))
				if (type.equals("CUR"))
					D360SDPlaybackList.setD360SDPlaybackCurrentList(iDevice);
				else if (type.equals("ADD"))
					D360SDPlaybackList.setD360SDPlaybackAddList(iDevice);
				else if (type.equals("DEL"))
					D360SDPlaybackList.setD360SDPlaybackDelList(iDevice);

		}
		if (UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), type)){
		if (type.equals("CUR"))
			UtilYF.Log(UtilYF.KeyProcess, TAG,	UtilYF.getLineInfo()+"D360SDPlaybackList.getD360SDPlaybackCurrentListLength()  "+ D360SDPlaybackList.getD360SDPlaybackCurrentListLength());
		else if (type.equals("ADD"))
			UtilYF.Log(UtilYF.KeyProcess, TAG,	UtilYF.getLineInfo()+"D360SDPlaybackList.getD360SDPlaybackAddListLength()  "+ D360SDPlaybackList.getD360SDPlaybackAddListLength());
		else if (type.equals("DEL"))
			UtilYF.Log(UtilYF.KeyProcess, TAG,	UtilYF.getLineInfo()+"D360SDPlaybackList.getD360SDPlaybackDelListLength()  "+ D360SDPlaybackList.getD360SDPlaybackDelListLength());
		}
	}
	
	
	/**
	 * Parses a "PUANETInfo" body that carries its own devID and P2P server, and sends it through
	 * the AXV2 connect-mode ladder, which also appends it to PUANetInfoList. JSON errors are
	 * caught and printed, but a bad cut still throws StringIndexOutOfBoundsException.
	 */
	public void pareMULSIGPuaInfo(String parm) throws JSONException {
		
		String tmp = parm.substring(parm.indexOf("\"PUANETInfo\"")+3+"\"PUANETInfo\"".length(),parm.length()-2);
		try {	
			JSONObject jsonObject = new JSONObject(tmp);
			PUANetInfo PUA = new PUANetInfo();
			PUA.setDevID(jsonObject.getString("devID"));
			PUA.setWanIp(jsonObject.getString("wanIp"));	
			PUA.setLanIp(jsonObject.getString("lanIp"));	
			PUA.setP2pSvr(jsonObject.getString("p2pServer"));
			PUA.setNetType(jsonObject.getInt("netType"));
			PUA.setTcpPort(jsonObject.getInt("tcpPort"));
			PUA.setUdpPort(jsonObject.getInt("udpPort"));
			AnalysisConnectModeAXV2(PUA);
			
			} catch (JSONException e) {
				e.printStackTrace();
		}
	}
	
	/**
	 * Replaces GlobalArea's smart device state with the id, four long status values and the
	 * extra-data text from the "SmartDeviceState" body.
	 */
	public void pareSmartDeviceState(String parm) throws JSONException {	
		String tmp = parm.substring(parm.indexOf("\"SmartDeviceState\"")+3+"\"SmartDeviceState\"".length(),parm.length()-2);
			try {	
			JSONObject jsonObject = new JSONObject(tmp);
	        SmartDeviceState sds = new SmartDeviceState();
	        sds.setSmartID(jsonObject.getString("id"));
	        sds.setSample0(jsonObject.getLong("st0"));
	        sds.setSample1(jsonObject.getLong("st1"));
	        sds.setSample2(jsonObject.getLong("st2"));
	        sds.setSample3(jsonObject.getLong("st3"));
	        sds.setExdata(jsonObject.getString("exdata"));
			GlobalArea.setSmartDeviceState(sds);
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}


	/**
	 * Stores our own UDP WAN address and port from a STUN-style reply, interrupts the PUA
	 * network-info update once per process, and broadcasts an update notice on every successful
	 * parse. It always returns "".
	 */
	public String pareP2PNatInfo(String parm) {
		SendBroadcast mBroadcast = SendBroadcast.getInstance(); 
		if ("error".equals(parm))
			return "";

		String tmp = parm.substring(parm.indexOf("\"UdpNatInfo\"")+3+"\"UdpNatInfo\"".length(),parm.length()-2);
		try {		
		 
		JSONObject jsonObject = new JSONObject(tmp);
		
		String wanIP =  jsonObject.getString("wanip");
   	    int udpPort = jsonObject.getInt("udpport");
   	     // The address is stored before the interrupt and the broadcast, so code woken by either
   	     // sees the new value.
   	     GlobalArea.setUdpPUAInfo(wanIP, udpPort);
    	UtilYF.Log(UtilYF.KeyProcess, "sn"+TAG, UtilYF.getLineInfo()+" ---------- Client Api get "+" udp wanIP  "+ wanIP + " udpPort "+udpPort);
    	if (firstReciveStun == false){
    		firstReciveStun = true;
    		 UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN"+TAG, UtilYF.getLineInfo()+"get stun udp wanIp:  "+ wanIP + " udp port "+udpPort);
    		 PUANetInfoList.interruptPuaNetInfoUpdateFun();
    	}
		mBroadcast.sendBroadcastAPI(BroadcastType.B_NotifyUpdateUDPInfo_REQ,
				BroadcastType.I_NotifyUpdateUDPInfo,"YES");
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return "";		
	}
	
	/**
	 * Handles a hole-punch notice for a peer. It refreshes that peer's address in the keep-alive
	 * list and in PUANetInfoList, records the peer's UDP mode, then sends the reply. It returns 0
	 * once the reply thread is started and -1 on a JSON error.
	 */
	public int pareUpdateHoleAddress(String parm) {
		int ret = -1;

		String tmp = parm.substring(parm.indexOf("\"UpdateHole\"")+3+"\"UpdateHole\"".length(),parm.length()-2);
		try {		
		 
		JSONObject jsonObject = new JSONObject(tmp);
		
		String wanIP =  jsonObject.getString("wanIP");
		String devid =  jsonObject.getString("devID");
		String msgType = jsonObject.getString("msgType");
   	    int udpPort = jsonObject.getInt("udpport");
   	    UtilYF.Log(UtilYF.SeriousError, "UdpTagSN"+TAG+"hole", UtilYF.getLineInfo()+"pareUpdateHoleAddress msgType:"+ msgType + " devid "+ devid+" wanIP  "+ wanIP + " udpPort "+udpPort);
   	    // All three records are updated with the same devid, wanIP and udpPort, so they stay
   	    // consistent with each other before the reply goes out.
   	    UDPKeepAlive.updateAliveNodeInfo(devid, wanIP, udpPort);
   	    PUANetInfoList.updatePUANatUdpInfo(devid, wanIP, udpPort);
   	    DevUdpModeInfo node = new DevUdpModeInfo();
   	    node.setDevID(devid);
   	    node.setPeerIP(wanIP);
   	    node.setPeerPort(udpPort);
   	    node.setMsgType(msgType);
   	    node.setUpdateMills(System.currentTimeMillis());
   	    if (UDPKeepAlive.setDevUdpModeInfoList(node)){
   	    	
   	    }
  
   	    // 响应 复杂交互 
   	    final String tmpDevid = devid;
   	    // The reply runs on its own thread, so a slow send does not block the caller. A return of
   	    // 0 means only that the thread was started, not that the reply was delivered.
   	    new Thread() { 
			public void run() {
				UDPKeepAlive.sendHoleResp(tmpDevid);
			} 
		}.start();
   	    ret = 0;
		}catch (JSONException e) {
			e.printStackTrace();
			return ret;
		}
		
		return ret;		
	}

	/**
	 * Removes a device's UDP mode entry for a failed super node, then replies on a separate
	 * thread. The reply takes the super-node id first and the device id second. It returns 0 after
	 * starting that thread, or -1 on a JSON error.
	 */
	public int pareNotifySCSNFail(String parm) {
		int ret = -1;

		String tmp = parm.substring(parm.indexOf("\"NotifySCSNFail\"")+3+"\"NotifySCSNFail\"".length(),parm.length()-2);
		try {		
		 
		JSONObject jsonObject = new JSONObject(tmp);
		
		String devid =  jsonObject.getString("devID");
		String superNode =  jsonObject.getString("superNodeID");
   	    DevSuperNodeTable.deleteSCSNDisconnectDevUdpModeInfo(devid, superNode);
   	
   	    // 响应 复杂交互 
   	    final String tmpDevid = superNode;
   	    final String tmpSC = devid;
   	    new Thread() { 
			public void run() {
				UDPKeepAlive.sendSCSNFailResp(tmpDevid,tmpSC);
			} 
		}.start();
   	    ret = 0;
		}catch (JSONException e) {
			e.printStackTrace();
			return ret;
		}
		
		return ret;		
	}

	/**
	 * Stores the backup "updateTime" in YFData unless parm is "error". The time is assigned before
	 * the next read, so it stays set even if that read throws. It always returns "".
	 */
	public String pareBackUpdateTime(String parm) {
		if (!"error".equals(parm)){
			String tmp = parm.substring(parm.indexOf("\"QueryUpdateTime\"")+3+"\"QueryUpdateTime\"".length(),parm.length()-2);
			try {
			JSONObject jsonObject = new JSONObject(tmp);
			YFData.backDataBackTime = jsonObject.getString("updateTime");
			YFData.backUpdateTimeId=  jsonObject.getLong("");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
	
	/**
	 * Replaces GlobalArea's electric device state with the three phase currents and temperatures,
	 * the leakage current, the overall temperature, the smart id and the signal value. The input
	 * "error" is ignored.
	 */
	public void pareElectricState(String parm,String devID) {		
		if (!"error".equals(parm)){
		
		String tmp = parm.substring(parm.indexOf("\"electricDeviceState\"")+3+"\"electricDeviceState\"".length(),parm.length()-2);
		UtilYF.Log(UtilYF.KeyProcess, TAG,  UtilYF.getLineInfo() +"pareElectricState tmp pareMakeTime "+tmp);
		ElectricDeviceState rs = new ElectricDeviceState();
		try {
		JSONObject jsonObject = new JSONObject(tmp);
		rs.setAPhaseCurrent(jsonObject.getInt("ACurrent"));
		rs.setAPhaseTemperature(jsonObject.getInt("ATemperature"));
		rs.setBPhaseCurrent(jsonObject.getInt("BCurrent"));
		rs.setBPhaseTemperature(jsonObject.getInt("BTemperature"));
		rs.setCPhaseCurrent(jsonObject.getInt("CCurrent"));
		rs.setCPhaseTemperature(jsonObject.getInt("CTemperature"));
		rs.setLeftCurrent(jsonObject.getInt("leftCurrent"));
		rs.setTemperature(jsonObject.getInt("temperature"));
		rs.setSmartID(jsonObject.getString("smartID"));
		rs.setElectricSignal(jsonObject.getInt("electricSignal"));
		GlobalArea.setElectricDeviceState(rs);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
	
	}
	
	/**
	 * Parses the "electric" array of meter alarm messages and passes each one to
	 * GlobalArea.saveElctricDeviceRecord. Empty input returns at once, and an empty cut only logs.
	 */
	public void pareElectricAlarmInfo(String msg) {

		if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo()+TAG, msg))
			return ;
		String tmp = msg.substring(msg.indexOf("\"electric\"")+3+"\"electric\"".length(),msg.length()-2);
		if (UtilYF.StringValidity(TAG, UtilYF.getLineInfo()+TAG, tmp)){
		try {
			JSONArray array = new JSONArray(tmp);
			JSONObject temp;
			UtilYF.Log(UtilYF.KeyProcess, TAG,	UtilYF.getLineInfo()+" array.length() "+ array.length() + " tmp tmp =="+tmp);
			// A single record object is created before the loop and refilled for each element, so
			// every save call receives that same object with the current element's values.
			ElectricDeviceMsgRecord rs = new ElectricDeviceMsgRecord();
			for (int i = 0; i < array.length(); i++) {
				temp = (JSONObject) array.get(i);
				
				rs.setAPhaseCurrent(temp.getInt("ACurrent"));
				rs.setAPhaseTemperature(temp.getInt("ATemperature"));
				rs.setBPhaseCurrent(temp.getInt("BCurrent"));
				rs.setBPhaseTemperature(temp.getInt("BTemperature"));
				rs.setCPhaseCurrent(temp.getInt("CCurrent"));
				rs.setCPhaseTemperature(temp.getInt("CTemperature"));
				rs.setLeftCurrent(temp.getInt("leftCurrent"));
				rs.setTemperature(temp.getInt("temperature"));
				rs.setSmartID(temp.getString("id"));
				rs.setMsgid(temp.getString("msgid"));
				rs.setTime(temp.getString("time"));
				rs.setAlarmType(temp.getInt("alarmType"));
				
				GlobalArea.saveElctricDeviceRecord(rs);
				}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}else{
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+"SmartHomeGetCountData msg  is null");
	     }
		
	}
	
	
	/**
	 * A meter's alarm and pre-alarm thresholds ("electricThreshold"), kept by
	 * GlobalArea.setPreAlarm_AlarmThreshold, which also stores them for the threshold screen.
	 */
	public void pareElectricThreshold(String parm) {
		// Empty input returns before the substring cut, so the index arithmetic only runs on text
		// that passed validation.
		if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo()+TAG, parm))
			return ;
		// The cut uses the same rule as the other wrapped parsers: the key "\"electricThreshold\""
		// is 19 characters, so the body starts 22 characters after the key's index and stops two
		// characters before the end.
		String tmp = parm.substring(parm.indexOf("\"electricThreshold\"")+3+"\"electricThreshold\"".length(),parm.length()-2);
		PreAlarm_AlarmThreshold rs = new PreAlarm_AlarmThreshold();
		try {
		// All eighteen keys are required; the first one missing throws JSONException, which is
		// printed, and the threshold held in GlobalArea is then left unchanged.
		JSONObject jsonObject = new JSONObject(tmp);
		rs.setSmartID(jsonObject.getString("smartID"));
		rs.setPreAlarmTempA(jsonObject.getInt("preAlarmTempA"));
		rs.setPreAlarmTempB(jsonObject.getInt("preAlarmTempB"));
		rs.setPreAlarmTempC(jsonObject.getInt("preAlarmTempC"));
		rs.setPreAlarmTemp(jsonObject.getInt("preAlarmTemp"));
		rs.setPreAlarmCurrentA(jsonObject.getInt("preAlarmCurrentA"));
		rs.setPreAlarmCurrentB(jsonObject.getInt("preAlarmCurrentB"));
		rs.setPreAlarmCurrentC(jsonObject.getInt("preAlarmCurrentC"));
		rs.setPreAlarmCurrentLeft(jsonObject.getInt("preAlarmCurrentLeft"));
		rs.setAlarmTempA(jsonObject.getInt("alarmTempA"));
		rs.setAlarmTempB(jsonObject.getInt("alarmTempB"));
		rs.setAlarmTempC(jsonObject.getInt("alarmTempC"));
		rs.setAlarmTemp(jsonObject.getInt("alarmTemp"));
		rs.setAlarmCurrentA(jsonObject.getInt("alarmCurrentA"));
		rs.setAlarmCurrentB(jsonObject.getInt("alarmCurrentB"));
		rs.setAlarmCurrentC(jsonObject.getInt("alarmCurrentC"));
		rs.setAlarmCurrentLeft(jsonObject.getInt("alarmCurrentLeft"));
		GlobalArea.setPreAlarm_AlarmThreshold(rs);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
