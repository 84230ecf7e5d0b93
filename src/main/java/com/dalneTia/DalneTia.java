/*
 * Java front end to a JNI library for smart-home work. A lazily created shared instance exposes
 * native calls for device info, samples, lock records, card and app data, and backups, each
 * returning an int. GetDeviceSmartDeviceInfoEx runs one native call on a worker thread. When the
 * result is not negative, it arms a shared delay thread that broadcasts
 * B_GetAllSmartDeviceInfo_RESP about one second later. The static thread reference, stop flag and
 * exit flag are shared by every caller and coordinate starting, restarting and stopping that
 * delay.
 */
package com.dalneTia;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.SendBroadcast;

public class DalneTia {
	private static final String TAG = "DalneTia";
	private static DalneTia mSmartHome = null;
	/**
	 * The delay thread last built, or null when none exists or the last one has finished.
	 */
	private static Thread DelayNotifyAllSmartThread = null;
	/**
	 * Stop request read by the delay loop: when it is true, an interrupt ends the loop with no
	 * broadcast.
	 */
	private static boolean DelayNotifyAllSmartThreadState = false;
	/**
	 * Starts true; GetDeviceSmartDeviceInfoEx reads it to choose between starting a new delay
	 * thread and interrupting the running one.
	 */
	private static boolean DelayNotifyAllSmartExit = true;// 线程是否已结束

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static DalneTia getInstance() {
		if (mSmartHome == null) {
			mSmartHome = new DalneTia();
		}
		return mSmartHome;
	}

	public native int libSmartInit();

	public native int libSmartInitEx(int mode, String dataPath);

	public native int GetDeviceSmartDeviceInfo(String devid, String UID,
			String devSvrCMS, int devSvrPort, String devLan, int devLanPort,
			int mode);

	// 获取智能设备临时数据
	public native int LibGetSmartDeviceData(String devid, String UID,
			String devSvrCMS, int devSvrPort, String devLan, int devLanPort,
			int mode, String smartDeviceId, long fromTime, long toTime,
			long startSampleID, long sampleCount);

	// 停止获取智能设备临时数据
	public native int StopGetSmartDeviceData();

	// 智能设备设置
	public native int LibSetSmartDevice(String devid, String UID,
			String devSvrCMS, int devSvrPort, String devLan, int devLanPort,
			int mode, String smartDeviceId, String smartID, String exdata);

	public native int libGetSmartDeviceSample(String devid, int devSvrType,
			String UID, String devSvrCMS, String devLan, int devLanPort,
			String SmartHomeId, long LastSampleId, String smartID);

	public native int libGetLockRecord(String devid, int devSvrType,
			String UID, String szCMSSvrID, String szLanSvrID,
			String FileFlagName, String starTime, int maxCount);

	public native int StoplibGetLockRecord();

	public native int libADUCardPSInfo(String devid, int devSvrType,
			String UID, String szCMSSvrID, String szLanSvrID,
			String OldFileFlagName, String szDevSmartHomeID, String strServPs,
			String Password, int Type);

	public native int libStopADUCardPSInfo(int Type);

	public native int libGetCardPSInfo(String devid, int devSvrType,
			String UID, String szCMSSvrID, String szLanSvrID,
			String FileFlagName, String szDevSmartHomeID);

	public native int libGetSvrAPPInfo(String devid, int devSvrType,
			String UID, String szCMSSvrID, String szLanSvrID,
			String DevSmartHomeID);

	public native int libAddDelUpateSvrAPPInfo(String devid, int devSvrType,
			String UID, String szCMSSvrID, String szLanSvrID,
			String szDevSmartHomeID, String szCardIDInfo, int Type);

	public native int libStopAddDelUpateSvrAPPInfo(int Type);

	public native int QueryBackupDataUpdateTime(String devid, int devSvrType,
			String UID, String szCMSSvrID, String szLanSvrID,
			long backupDataID, String backupDataName);
	
    public native int AddOrUpdateBackupData(String devid,
			int devSvrType,String UID, String szCMSSvrID, String szLanSvrID,
			long backupDataID, String backupDataName, int dataLen,byte []byteData);
    
    public native int GetBackupData(String devid, int devSvrType,
			String UID, String szCMSSvrID, String szLanSvrID,
			long backupDataID, String backupDataName);
    
    public native int DeleteBackupData(String devid,int devSvrType,
			String UID, String szCMSSvrID, String szLanSvrID,
			long backupDataID, String backupDataName) ;

	/**
	 * Returns 0 at once; the native result is seen only inside the worker, whose own ret shadows
	 * the outer one. A result of 2 clears the cached smart list for devid before notifying, and a
	 * negative result sends no broadcast.
	 */
	public int GetDeviceSmartDeviceInfoEx(final String devid,
			final String UID, final String devSvrCMS, final int devSvrPort,
			final String devLan, final int devLanPort, final int mode) {
		int ret = 0;
		new Thread() {
			public void run() {
				int ret= GetDeviceSmartDeviceInfo(devid, UID, devSvrCMS, devSvrPort, devLan, devLanPort, mode);
				if (ret==2) {
					AllSmartDeviceList.cleanDeviceSmart(devid);
				}
				if (ret>=0) {
					// Interrupting a running delay restarts its sleep, so a burst of replies
					// collapses into one broadcast. Example: replies at 0 ms and 500 ms give a
					// single broadcast near 1500 ms.
					if (DelayNotifyAllSmartExit) {
						startDelayNotifyAllSmartThreadFun();
					} else {
						interruptDelayNotifyAllSmartThreadFun();
					}
				}
			}
		}.start();
		return ret;
	}

	/**
	 * Builds the delay thread but does not start it. The loop sleeps 1000 ms, sends one broadcast
	 * and breaks. An interrupt lands in the catch and repeats the sleep, unless the stop flag is
	 * set, in which case the thread ends silently. On exit it resets the shared reference and
	 * flags so the next reply can start a fresh thread.
	 */
	private void DelayNotifyAllSmartThreadFun() {
		DelayNotifyAllSmartThread = new Thread() {
			public void run() {
				UtilYF.Log(UtilYF.KeyProcess, TAG,
						UtilYF.getLineInfo() + " start  DelayNotifyAllSmartThread  ");
				DelayNotifyAllSmartExit = false;
				DelayNotifyAllSmartThreadState = false;
				while (!DelayNotifyAllSmartThreadState ) {
					try {
						sleep(1000);
						UtilYF.Log(UtilYF.SeriousError, TAG,
								UtilYF.getLineInfo() + "---------=====================xxxxxxxx");
						SendBroadcast mBroadcast = SendBroadcast.getInstance();
						mBroadcast.sendBroadcastAPIEx(
								BroadcastType.B_GetAllSmartDeviceInfo_RESP,
								BroadcastType.I_GetAllSmartDeviceInfo, "YES",
								"AVA");
						break;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				DelayNotifyAllSmartThread = null;
				DelayNotifyAllSmartThreadState = false;
				DelayNotifyAllSmartExit = true;
				UtilYF.Log(UtilYF.KeyProcess, TAG,
						UtilYF.getLineInfo() + " end  DelayNotifyAllSmartThread  ");
			}

		};
	}

	/**
	 * Clears any earlier stop request first, so the new thread is not ended before it broadcasts.
	 */
	public void startDelayNotifyAllSmartThreadFun() {
		DelayNotifyAllSmartThreadState = false;
		DelayNotifyAllSmartThreadFun();
		if (DelayNotifyAllSmartThread != null) {
			DelayNotifyAllSmartThread.start();
		}
	}

	public void interruptDelayNotifyAllSmartThreadFun() {
		if (DelayNotifyAllSmartThread != null) {
			DelayNotifyAllSmartThread.interrupt();
		}
	}

	/**
	 * Requests a stop, then polls the exit flag every 200 ms for up to about 1500 ms and logs the
	 * outcome. It returns either way, and an interrupt of the calling thread ends the wait early.
	 */
	public void stopDelayNotifyAllSmartThreadFun() {

		DelayNotifyAllSmartThreadState = true;
		if (DelayNotifyAllSmartThread != null) {
			DelayNotifyAllSmartThread.interrupt();
		}
		long mill = System.currentTimeMillis();

		while (!DelayNotifyAllSmartExit
				&& (System.currentTimeMillis() - mill < 1500)) {// 延时1.5S
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
		if (!DelayNotifyAllSmartExit) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " DelayNotifyAllSmartThread exit failure ");
		} else {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " DelayNotifyAllSmartThread exit succesfully ");
		}

	}

}
