/*
 * Holds one boolean flag, which is read and written under the shared "ObjectSyn" string lock.
 */
package com.NorbeNix;

public class TempletObject {
	
	private static boolean bobject = true;
	
	private static String SynObject = "ObjectSyn";

	public static boolean getObject() {
		synchronized (SynObject) {
			return bobject;
		}
	}
	
	public static void setObject(boolean ba) {
		synchronized (SynObject) {
			bobject = ba;
		}
	}
	
}
