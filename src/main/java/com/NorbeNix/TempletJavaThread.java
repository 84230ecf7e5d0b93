/*
 * Runs a static background thread that sleeps in one-second steps until a stop flag is set,
 * logging its start and end. stopXXXXThreadFun raises the flag and interrupts the sleep. It then
 * waits up to 1.5 seconds for the thread to report that it has exited.
 */
package com.NorbeNix;

import com.syvorix.lib360net.Util.UtilYF;

public class TempletJavaThread {

	protected static final String TAG = "TempletJavaThread";
	
	private static Thread  XXXXThread = null;
	private static boolean XXXXThreadState = false;
	/**
	 * True when no worker is running; run clears it on entry and sets it again as its last flag
	 * change.
	 */
	private static boolean XXXXExit = true;
	
	private void XXXXThreadFun() {
		XXXXThread = new Thread() {
			public void run() {
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " start  XXXXThread  ");
				XXXXExit = false;
				while (!XXXXThreadState)
				{            	
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				XXXXThread=null;
				XXXXThreadState = false;
				XXXXExit = true;
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " end  XXXXThread  ");
			}
		};
    }

	public void startXXXXThreadFun() {
		XXXXThreadState = false;
		XXXXThreadFun();
		if (XXXXThread != null) {
			XXXXThread.start();
		}
    }
    
    public void interruptXXXXThreadFun() {
		if (XXXXThread != null) {
			XXXXThread.interrupt();
		}
    }
    public void stopXXXXThreadFun() {
    	XXXXThreadState = true;
		if (XXXXThread != null) {
			XXXXThread.interrupt();
		}
		long mill = System.currentTimeMillis();
		// Polls every 200 ms; for example, a thread that exits after 300 ms is seen at the check
		// near 400 ms, and the wait gives up after 1500 ms.
		while (!XXXXExit && (System.currentTimeMillis() - mill < 1500)){
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
		if (!XXXXExit) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " XXXXThread exit failure ");
		}else{
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " XXXXThread exit succesfully ");
		}
    }
	
}
