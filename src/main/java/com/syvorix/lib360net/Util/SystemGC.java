/*
 * Runs one background thread that only sleeps in 20-second steps until a stop flag is set or it is
 * interrupted. All state is static: SystemGCThread holds the current thread, SystemGCThreadState
 * is the stop request, and SystemGCExit is true while no thread is running. startSystemGCThreadFun
 * creates and starts the thread, and stopSystemGCThreadFun signals it and waits about 500 ms for
 * it to end.
 */
package com.syvorix.lib360net.Util;

public class SystemGC {
	protected static final String TAG = "SystemGC";
	private static Thread SystemGCThread = null;
	private static boolean SystemGCThreadState = false;
	private static boolean SystemGCExit = true;

	// SystemGC
	private static void SystemGCThreadFun() {
		// The thread is only built here; startSystemGCThreadFun starts it.
		SystemGCThread = new Thread() {
			public void run() {
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " start  SystemGCThread  ");
				SystemGCExit = false;
				SystemGCThreadState = false;
				while (!SystemGCThreadState) {// 动态监控状态，方便更改状态
					try {
						sleep(20000);
					} catch (InterruptedException ex) { // sleep也是interrupted处理
						ex.printStackTrace();
						// Breaking on interrupt ends the loop at once instead of after up to 20
						// seconds.
						break; // 让sleep也可以理解响应interrupt
					}
				}
				// Clearing the reference and raising SystemGCExit is what lets
				// stopSystemGCThreadFun see the exit.
				SystemGCThread = null;
				SystemGCThreadState = false;
				SystemGCExit = true;
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " end  SystemGCThread  ");

			};
		};
	}

	public static void startSystemGCThreadFun() {
		SystemGCThreadState = false;
		// Each call builds a new thread and overwrites the reference without stopping any earlier
		// one.
		SystemGCThreadFun();
		if (SystemGCThread != null)
			SystemGCThread.start();
	}

	/**
	 * Unlike the others this is an instance method, and it interrupts without setting the stop
	 * flag; the loop still ends through the catch.
	 */
	public void interruptSystemGCThreadFun() {
		if (SystemGCThread != null)
			SystemGCThread.interrupt();
	}

	public static void stopSystemGCThreadFun() {
		SystemGCThreadState = true;
		if (SystemGCThread != null)
			SystemGCThread.interrupt();
		long mill = System.currentTimeMillis();
		// Polls every 100 ms and gives up once 500 ms have passed, so about five checks at most.
		while (SystemGCExit == false) {
			if ((System.currentTimeMillis() - mill) < 500) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
					break;
				}
			} else {
				break;
			}
		}

		if (SystemGCExit == false) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " SystemGCThread exit failure ");
		} else {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " SystemGCThread exit succesfully ");
		}

	}

}
