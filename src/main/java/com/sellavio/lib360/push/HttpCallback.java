package com.sellavio.lib360.push;

/**
 * Receives the body of an HTTP answer, or "error" when the request failed.
 */
public interface HttpCallback {
	/**
	 * Check content for "error" before reading it as a body.
	 */
	void CallBack(String content);
}
