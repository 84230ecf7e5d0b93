/*
 * Holds a fixed set of named collections of string key/value rows so that other code can fill them
 * once and read them back by name. Thirty-five fields are lists of Map<String, String> rows, and
 * one, RFLDSlist_list, maps a string key to such a list. Every field starts as an empty collection
 * and has one getter and one setter. The class does no parsing, checking or copying, so all it
 * does is store and hand back references. Data enters either when a setter swaps in a new
 * collection or when a caller changes a collection that a getter returned.
 */
package com.sellavio.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * No constructor is declared, so the default one leaves every field at its declared empty value.
 * Nothing tracks which collections have been filled, so an empty list is the only sign that a
 * category was never set or had no rows.
 */
public class GxsXMLinfo {
	/**
	 * Each list field is created here rather than on first use, so a getter on a fresh instance
	 * returns an empty list instead of null. For example, getSECURITYTYPESlist().size() is 0 until
	 * rows are added or a setter replaces the list. The rows are plain maps with no fixed set of
	 * keys.
	 */
	private ArrayList<Map<String, String>> SECURITYTYPESlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> AUDIOTYPESlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> AUDIOCODESlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> AUDIOSAMPLERATESlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> AUDIOSAMPLESIZESlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> RESOLUTIONSlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> FPSSlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> BPSSlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> GOPSlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> QUALITYSlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> ZONETYPESlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> ZONEACTIONSlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> ACTIONSlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> BASIClist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> VERSIONlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> NETlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> AUDIOlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> VIDEOlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> ZONESlist= new ArrayList<Map<String, String>>();
	/**
	 * This flat list is kept separately from RFLDSlist_list below, and nothing links the two.
	 * Writing rows here leaves the keyed map unchanged, and writing to the map leaves this list
	 * unchanged.
	 */
	private ArrayList<Map<String, String>> RFLDSlist= new ArrayList<Map<String, String>>();
	/**
	 * This is the only keyed field: each String key selects its own list of rows. As a HashMap it
	 * permits one null key and keeps one value per key, so a second put with the same key replaces
	 * the first list. get returns null for a key that was never added, so callers must check the
	 * result before iterating.
	 */
	private Map<String, ArrayList<Map<String, String>>> RFLDSlist_list= new HashMap<String, ArrayList<Map<String, String>>>();
	private ArrayList<Map<String, String>> PLANSlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> ALARMlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> LOCATIONlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> RECPLANSlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> SECRETlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> SYSTEMlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> Messagelist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> RUNTIMElist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> LEDlist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> SYSTIMElist= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> PRE_REC_TIME_list= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> REC_TIME_list= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> INTERVAL_list= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> ALARM_TIME_list= new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> OWNER_list= new ArrayList<Map<String, String>>();
	
	
	
	
	/**
	 * Returns the stored list object itself, not a copy. A caller's add or clear on the result
	 * therefore changes what every later getVIDEOlist call sees, and the same holds for every
	 * getter in this class.
	 */
	public ArrayList<Map<String, String>> getVIDEOlist() {
		return VIDEOlist;
	}
	/**
	 * Stores the caller's reference as is, so the caller and this object share one list
	 * afterwards. Passing null is accepted and makes getVIDEOlist return null from then on, unlike
	 * the empty list a fresh instance gives.
	 */
	public void setVIDEOlist(ArrayList<Map<String, String>> vIDEOlist) {
		VIDEOlist = vIDEOlist;
	}
	public ArrayList<Map<String, String>> getSECURITYTYPESlist() {
		return SECURITYTYPESlist;
	}
	/**
	 * The parameter type is ArrayList rather than List, as in every list setter here. A List from
	 * Arrays.asList or Collections.emptyList therefore has to be copied into an ArrayList before
	 * it can be passed.
	 */
	public void setSECURITYTYPESlist(ArrayList<Map<String, String>> sECURITYTYPESlist) {
		SECURITYTYPESlist = sECURITYTYPESlist;
	}
	public ArrayList<Map<String, String>> getAUDIOTYPESlist() {
		return AUDIOTYPESlist;
	}
	public void setAUDIOTYPESlist(ArrayList<Map<String, String>> aUDIOTYPESlist) {
		AUDIOTYPESlist = aUDIOTYPESlist;
	}
	public ArrayList<Map<String, String>> getAUDIOCODESlist() {
		return AUDIOCODESlist;
	}
	public void setAUDIOCODESlist(ArrayList<Map<String, String>> aUDIOCODESlist) {
		AUDIOCODESlist = aUDIOCODESlist;
	}
	public ArrayList<Map<String, String>> getAUDIOSAMPLERATESlist() {
		return AUDIOSAMPLERATESlist;
	}
	public void setAUDIOSAMPLERATESlist(
			ArrayList<Map<String, String>> aUDIOSAMPLERATESlist) {
		AUDIOSAMPLERATESlist = aUDIOSAMPLERATESlist;
	}
	public ArrayList<Map<String, String>> getAUDIOSAMPLESIZESlist() {
		return AUDIOSAMPLESIZESlist;
	}
	public void setAUDIOSAMPLESIZESlist(
			ArrayList<Map<String, String>> aUDIOSAMPLESIZESlist) {
		AUDIOSAMPLESIZESlist = aUDIOSAMPLESIZESlist;
	}
	public ArrayList<Map<String, String>> getRESOLUTIONSlist() {
		return RESOLUTIONSlist;
	}
	public void setRESOLUTIONSlist(ArrayList<Map<String, String>> rESOLUTIONSlist) {
		RESOLUTIONSlist = rESOLUTIONSlist;
	}
	public ArrayList<Map<String, String>> getFPSSlist() {
		return FPSSlist;
	}
	public void setFPSSlist(ArrayList<Map<String, String>> fPSSlist) {
		FPSSlist = fPSSlist;
	}
	public ArrayList<Map<String, String>> getBPSSlist() {
		return BPSSlist;
	}
	public void setBPSSlist(ArrayList<Map<String, String>> bPSSlist) {
		BPSSlist = bPSSlist;
	}
	public ArrayList<Map<String, String>> getGOPSlist() {
		return GOPSlist;
	}
	public void setGOPSlist(ArrayList<Map<String, String>> gOPSlist) {
		GOPSlist = gOPSlist;
	}
	public ArrayList<Map<String, String>> getQUALITYSlist() {
		return QUALITYSlist;
	}
	public void setQUALITYSlist(ArrayList<Map<String, String>> qUALITYSlist) {
		QUALITYSlist = qUALITYSlist;
	}
	public ArrayList<Map<String, String>> getZONETYPESlist() {
		return ZONETYPESlist;
	}
	public void setZONETYPESlist(ArrayList<Map<String, String>> zONETYPESlist) {
		ZONETYPESlist = zONETYPESlist;
	}
	public ArrayList<Map<String, String>> getZONEACTIONSlist() {
		return ZONEACTIONSlist;
	}
	public void setZONEACTIONSlist(ArrayList<Map<String, String>> zONEACTIONSlist) {
		ZONEACTIONSlist = zONEACTIONSlist;
	}
	public ArrayList<Map<String, String>> getACTIONSlist() {
		return ACTIONSlist;
	}
	public void setACTIONSlist(ArrayList<Map<String, String>> aCTIONSlist) {
		ACTIONSlist = aCTIONSlist;
	}
	public ArrayList<Map<String, String>> getBASIClist() {
		return BASIClist;
	}
	public void setBASIClist(ArrayList<Map<String, String>> bASIClist) {
		BASIClist = bASIClist;
	}
	public ArrayList<Map<String, String>> getNETlist() {
		return NETlist;
	}
	public void setNETlist(ArrayList<Map<String, String>> nETlist) {
		NETlist = nETlist;
	}
	public ArrayList<Map<String, String>> getZONESlist() {
		return ZONESlist;
	}
	public void setZONESlist(ArrayList<Map<String, String>> zONESlist) {
		ZONESlist = zONESlist;
	}
	public ArrayList<Map<String, String>> getPLANSlist() {
		return PLANSlist;
	}
	public void setPLANSlist(ArrayList<Map<String, String>> pLANSlist) {
		PLANSlist = pLANSlist;
	}
	public ArrayList<Map<String, String>> getALARMlist() {
		return ALARMlist;
	}
	public void setALARMlist(ArrayList<Map<String, String>> aLARMlist) {
		ALARMlist = aLARMlist;
	}
	public ArrayList<Map<String, String>> getLOCATIONlist() {
		return LOCATIONlist;
	}
	public void setLOCATIONlist(ArrayList<Map<String, String>> lOCATIONlist) {
		LOCATIONlist = lOCATIONlist;
	}
	public ArrayList<Map<String, String>> getRECPLANSlist() {
		return RECPLANSlist;
	}
	public void setRECPLANSlist(ArrayList<Map<String, String>> rECPLANSlist) {
		RECPLANSlist = rECPLANSlist;
	}
	public ArrayList<Map<String, String>> getSECRETlist() {
		return SECRETlist;
	}
	public void setSECRETlist(ArrayList<Map<String, String>> sECRETlist) {
		SECRETlist = sECRETlist;
	}
	public ArrayList<Map<String, String>> getSYSTEMlist() {
		return SYSTEMlist;
	}
	public void setSYSTEMlist(ArrayList<Map<String, String>> sYSTEMlist) {
		SYSTEMlist = sYSTEMlist;
	}
	public ArrayList<Map<String, String>> getMessagelist() {
		return Messagelist;
	}
	public void setMessagelist(ArrayList<Map<String, String>> messagelist) {
		Messagelist = messagelist;
	}
	public ArrayList<Map<String, String>> getAUDIOlist() {
		return AUDIOlist;
	}
	public void setAUDIOlist(ArrayList<Map<String, String>> aUDIOlist) {
		AUDIOlist = aUDIOlist;
	}
	public ArrayList<Map<String, String>> getVERSIONlist() {
		return VERSIONlist;
	}
	public void setVERSIONlist(ArrayList<Map<String, String>> vERSIONlist) {
		VERSIONlist = vERSIONlist;
	}
	public ArrayList<Map<String, String>> getRUNTIMElist() {
		return RUNTIMElist;
	}
	public void setRUNTIMElist(ArrayList<Map<String, String>> rUNTIMElist) {
		RUNTIMElist = rUNTIMElist;
	}
	public ArrayList<Map<String, String>> getLEDlist() {
		return LEDlist;
	}
	public void setLEDlist(ArrayList<Map<String, String>> lEDlist) {
		LEDlist = lEDlist;
	}
	public ArrayList<Map<String, String>> getSYSTIMElist() {
		return SYSTIMElist;
	}
	public void setSYSTIMElist(ArrayList<Map<String, String>> sYSTIMElist) {
		SYSTIMElist = sYSTIMElist;
	}
	public ArrayList<Map<String, String>> getALARM_TIME_list() {
		return ALARM_TIME_list;
	}
	public void setALARM_TIME_list(ArrayList<Map<String, String>> aLARM_TIME_list) {
		ALARM_TIME_list = aLARM_TIME_list;
	}
	public ArrayList<Map<String, String>> getINTERVAL_list() {
		return INTERVAL_list;
	}
	public void setINTERVAL_list(ArrayList<Map<String, String>> iNTERVAL_list) {
		INTERVAL_list = iNTERVAL_list;
	}
	public ArrayList<Map<String, String>> getREC_TIME_list() {
		return REC_TIME_list;
	}
	public void setREC_TIME_list(ArrayList<Map<String, String>> rEC_TIME_list) {
		REC_TIME_list = rEC_TIME_list;
	}
	public ArrayList<Map<String, String>> getPRE_REC_TIME_list() {
		return PRE_REC_TIME_list;
	}
	public void setPRE_REC_TIME_list(ArrayList<Map<String, String>> pRE_REC_TIME_list) {
		PRE_REC_TIME_list = pRE_REC_TIME_list;
	}
	/**
	 * Returns only the flat list; rows placed in RFLDSlist_list under any key are not included
	 * here.
	 */
	public ArrayList<Map<String, String>> getRFLDSlist() {
		return RFLDSlist;
	}
	public void setRFLDSlist(ArrayList<Map<String, String>> rFLDSlist) {
		RFLDSlist = rFLDSlist;
	}
	/**
	 * Returns the live map, so callers can put or remove keyed lists directly. Iteration order
	 * over a HashMap is unspecified, so code that needs a stable order must sort the keys itself.
	 */
	public Map<String, ArrayList<Map<String, String>>> getRFLDSlist_list() {
		return RFLDSlist_list;
	}
	/**
	 * Replaces the whole map rather than single entries. Any Map implementation may be passed, and
	 * its own rules on ordering and null keys then apply instead of HashMap's.
	 */
	public void setRFLDSlist_list(Map<String, ArrayList<Map<String, String>>> rFLDSlist_list) {
		RFLDSlist_list = rFLDSlist_list;
	}
	public ArrayList<Map<String, String>> getOWNER_list() {
		return OWNER_list;
	}
	/**
	 * Handing one list to two instances, for example a.setOWNER_list(b.getOWNER_list()), makes
	 * them share rows, so an add through either instance is seen by both.
	 */
	public void setOWNER_list(ArrayList<Map<String, String>> oWNER_list) {
		OWNER_list = oWNER_list;
	}
	

	
	
}
