/*
 * Declares an empty public class with no fields or methods.
 */
package com.syvorix.lib360net.net;

public class D360SDRecordFileList {
	
}
