package com.sellavio.lib360.push;

/**
 * Receives the body of a push server answer and its length (0 when the request failed).
 */
public interface GJCallback {
	/**
	 * With length 0, data holds no answer, whatever the array.
	 */
	void callBack(byte[] data, int length);
}
