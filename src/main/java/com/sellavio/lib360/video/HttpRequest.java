/*
 * Fetches a URL with a plain GET. Hands the callback the whole response decoded as GBK text, or
 * the string "error" on any failure.
 */
package com.sellavio.lib360.video;

import android.util.Log;

import com.sellavio.lib360.push.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class HttpRequest {
	private static final String LOG_TAG = "HttpRequest";
	private String m_Url;
	private HttpCallback m_Callback;

	public HttpRequest(HttpCallback callback) {

		m_Callback = callback;
	}

	public HttpRequest(HttpCallback callback, String url) {

		m_Callback = callback;
		m_Url = url;
	}

	public void setURL(String url) {

		m_Url = url;
	}

	public String getURL() {
		return m_Url;
	}

	/**
	 * Runs the fetch on a new thread, so the callback fires off the caller's thread.
	 */
	public void doGet() {
		new Thread() {
			public void run() {
				getUrlDate();
			}
		}.start();
	}

	public void getUrlDate() {
		long syse = 0;
		try {
			// The prefix is stored back into m_Url, so later calls see it too.
			if (m_Url.indexOf("http://") == -1) {
				m_Url = "http://" + m_Url;
			}
			URL myURL = new URL(m_Url);

			URLConnection ucon = myURL.openConnection();
			syse = System.currentTimeMillis();
			// Only the connect step has the 8 second limit; no read limit is set.
			ucon.setConnectTimeout(8000);
			InputStream is = ucon.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int i = -1;
			while ((i = is.read()) != -1) {
				baos.write(i);
			}
			String urldate = new String(baos.toByteArray(), "GBk");
			m_Callback.CallBack(urldate);
			is.close();
			baos.close();
		} catch (Exception e) {
			// If the failure comes before the connection opens, syse is still 0, so the logged
			// figure is the current time rather than a duration.
			Log.i(LOG_TAG, "timeout ...   " + (System.currentTimeMillis() - syse));
			m_Callback.CallBack("error");
			e.printStackTrace();
		}
	}

}
