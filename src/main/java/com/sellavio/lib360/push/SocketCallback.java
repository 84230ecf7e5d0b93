package com.sellavio.lib360.push;

/**
 * Receives a push server answer as text ("OK", "true", "error" or the answer's XML).
 */
public interface SocketCallback {
	/**
	 * Only an answer that is XML needs parsing, for example with ParaseAlarmXml.
	 */
	void callBack(String data);
}
