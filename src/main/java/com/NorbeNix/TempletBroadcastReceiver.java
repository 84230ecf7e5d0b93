/*
 * Logs the test string carried by a matching broadcast. Also keeps a static background thread that
 * idles in one-second sleeps until it is told to stop. startXXXThreadFun creates and starts that
 * thread. stopXXXThreadFun raises the stop flag and interrupts it.
 */
package com.NorbeNix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.BroadcastType;

public class TempletBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "TempletBroadcastReceiver";
	
	private static Thread  XXXXThread = null;
	/**
	 * Stop request; the worker loop leaves once it reads true.
	 */
	private static boolean XXXXThreadState = false;
	/**
	 * True while the worker's run method is executing.
	 */
	private static boolean XXXXThreadRunState = false;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle;
		String protocString;
		if(intent.getAction().equals(BroadcastType.B_TestBroadcast_REQ)) {
			bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_TestBroadcast);
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_TestBroadcast_REQ  B_TestBroadcast_REQ " + protocString);
		} else if ( intent.getAction().equals(BroadcastType.B_TestBroadcast_REQ)){
			bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_TestBroadcast);
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_TestBroadcast_REQ  B_TestBroadcast_REQ " + protocString);
		}
	}


	
	private void XXXThreadFun() {
		XXXXThread = new Thread() {
			public void run() {
				XXXXThreadRunState = true;
				// An interrupt only cuts the current sleep short; the loop keeps going unless the
				// stop flag is set.
				while (!XXXXThreadState)
				{            	
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Clearing the shared fields on exit lets a later start begin from a reset state.
				XXXXThread=null;
				XXXXThreadState = false;
				XXXXThreadRunState = false;
			}
		};
    }

	public void startXXXThreadFun() {
		XXXXThreadState = false;
		XXXThreadFun();
		if (XXXXThread != null) {
			XXXXThread.start();
		}
    }
    
    public void interruptXXXThreadFun() {
		if (XXXXThread != null) {
			XXXXThread.interrupt();
		}
    }
    public void stopXXXThreadFun() {
    	// The flag is set before the interrupt so the woken thread sees it and leaves at once,
    	// rather than after up to a second.
    	XXXXThreadState = true;
		if (XXXXThread != null) {
			XXXXThread.interrupt();
		}
    }
	
}
