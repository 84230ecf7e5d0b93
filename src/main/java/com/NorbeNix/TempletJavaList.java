/*
 * Keeps one static list of objects for the whole process, with each access synchronized on the
 * "ObjectSyn" string. Equal string literals are interned, so this is the same lock object that
 * TempletObject uses. Nodes are added at the tail and removed from the head.
 */
package com.NorbeNix;

import com.syvorix.lib360net.Util.UtilYF;

import java.util.ArrayList;
import java.util.List;

public class TempletJavaList {
	
	private static final String TAG = "Object";
	
	private static List<Object> ObjectList = new ArrayList<Object>();
	private static String synObject = "ObjectSyn";
	
	
	/**
	 * Returns the live list itself; the lock covers only the return, so callers that use it later
	 * are outside the lock.
	 */
	public static List<Object> getObjectList() {
		synchronized (synObject) {
			return ObjectList;
		}
	}
	
	
	public static Object getObjectListNode(int index) {
		synchronized (synObject) {
			// An index at or past the size gives null.
			if ((null != ObjectList) && (ObjectList.size() > index)) {
				return ObjectList.get(index);
			} else {
				return null;
			}
		}
	}
	
	public static int getObjectListLength() {
		synchronized (synObject) {
			if (ObjectList != null) {
				return ObjectList.size();
			} else {
				return 0;
			}
		}
	}
	
	public static void setObjectList(Object node) {
		synchronized (synObject) {
			if ((null == ObjectList) || (null == node)) {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " ObjectList is null.");
			}else{
				ObjectList.add(node);
			}
		}
	}
	
	/**
	 * Always removes the head element, whatever index is passed; an empty list is only logged.
	 */
	public static void delObjectList(int index) {
		synchronized (synObject) {
			if ((null != ObjectList)&&(ObjectList.size() > 0)) {
				ObjectList.remove(0);
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " ObjectList is null.  ObjectList.size() " +ObjectList.size());
			}
		}
	}
	
	public static void cleanObjectList() {
		synchronized (synObject) {
			if ((null != ObjectList) && (ObjectList.size() > 0)) {
				for (int i = 0, length = ObjectList.size(); i < length; i++) {
					Object node = ObjectList.get(i);
				}
				// Removing index 0 once per original element empties the list.
				for (int i = 0, length = ObjectList.size(); i < length; i++) {
					ObjectList.remove(0);
				}
			}
		}
	}
}
