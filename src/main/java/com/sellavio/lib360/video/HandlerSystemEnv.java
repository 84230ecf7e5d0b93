/*
 * Handles app-wide broadcasts that start the networking library, shut the app down, reset network
 * state, and launch the threads that open video streams. onReceive picks a branch by intent
 * action. A connect request starts rateStreamThread, which either parses a LAN payload (mode 0) or
 * reads the internet settings stored in GetuiApplication (mode 1), then calls LibNet360. An AXV2
 * request starts aX2GetStreamThread, which blocks in PrisaTor and then updates a shared link
 * counter to decide whether to broadcast a reconnect or a disconnect. The threads share state
 * through the static fields here and through GlobalArea.
 */
package com.sellavio.lib360.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.BELLERIO.Ax2AudioPcmList;
import com.BELLERIO.D2gAudioList;
import com.BELLERIO.D2gVideoList;
import com.syvorix.lib360net.Data.ConnectMode;
import com.syvorix.lib360net.Data.DevConnectMode;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Data.SysteamConfig;
import com.syvorix.lib360net.Util.SystemGC;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.HandlerParam;
import com.syvorix.lib360net.net.HandlerVideo;
import com.syvorix.lib360net.net.LibNet360;
import com.syvorix.lib360net.net.NetBufferList;
import com.syvorix.lib360net.net.PUANetInfoList;
import com.syvorix.lib360net.net.PushSet;
import com.syvorix.lib360net.videoUtil.D360AudioBufferList;
import com.sellavio.common.AxV2GetStream;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.D360RTStreamConnectInfo;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.common.SendBroadcast;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.mb.core.audio.D360RecordListenAudioList;
import com.sellavio.mb.core.audio.Speex;
import com.sellavio.util.ToastUtil;
import com.lanviRel.UDPKeepAlive;
import com.prisaTor.PrisaTor;
import com.peldevel.LibSecurity.ElectricHandler;

/**
 * Besides the static fields below, the only per-instance state is ln360; the thread handles and
 * flags the worker threads use live in statics here and in GlobalArea, so they are shared by every
 * instance.
 */
public class HandlerSystemEnv extends BroadcastReceiver {
	
    private final static String TAG="HandlerSystemEnv";


    /**
     * Assigned by createRateStreamThread each time it runs, and set back to null by that thread
     * when its setup work returns.
     */
    public static Thread rateStreamThread = null;
    
    /**
     * Set to false both when the setup thread starts and when it finishes.
     */
    public static boolean rateStreamThreadState = false;
    
    /**
     * Replaced with a new thread on every CONNECT or RECONNECT request in B_AXV2GetStream_REQ.
     */
    public static Thread aX2GetStreamThread = null;
    
    public static boolean aX2GetStreamThreadState = false;
    
    /**
     * False while the AXV2 thread is blocked in GetAnxinV2AVStream, and true once that call has
     * returned.
     */
    public static boolean aX2GetStreamThreadExitState = false;
    
    /**
     * Holds the Speex singleton fetched on a quality switch, so decoding can be restarted for the
     * new stream.
     */
    private static Speex mSpeex;
    
	/**
	 * Refreshed at the start of every onReceive; SystemEnvInit and SystemExit use it, so they must
	 * only be called from onReceive after that refresh.
	 */
	LibNet360 ln360 = null;

	@Override
	public void onReceive(Context context, Intent intent) {

		ln360 = LibNet360.getInstance();
		String protocString = null;
		if (intent.getAction().equals(
				BroadcastType.B_SystemInit_REQ)) {
			UtilYF.Log(UtilYF.SeriousError, "HandlerSystemEnvver",
					UtilYF.getLineInfo() + "BroadcastType.B_SystemInit_REQ  version:"+"20160414");
			SystemEnvInit();

		} else if (intent.getAction().equals(
				BroadcastType.B_ExitSystem_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ "B_ExitSystem_REQ  B_ExitSystem_REQ");
			// Once setSysteamIsExits has run, later exit requests reach this branch and only log,
			// so the teardown below runs at most once.
			if (SysteamConfig.isSysteamIsExits()) {

				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
						+ "B_ExitSystem_REQ  System Exit OK .....");
			} else {

				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
						+ "B_ExitSystem_REQ  start start ..... start ... start ....");

				// The flag is set before any teardown step, so an exit request that arrives while
				// teardown is running takes the logging branch.
				SysteamConfig.setSysteamIsExits();
				PUANetInfoList.stopPuaNetInfoUpdateFun();
				// These stop requests go out as broadcasts with a "YES" payload, so they are
				// handled outside this call and not before it returns.
				GetuiApplication.sendbroadcast(BroadcastType.B_StopCFGUpdate_REQ,
						BroadcastType.I_StopCFGUpdate, "YES");
				GetuiApplication.sendbroadcast(BroadcastType.B_StopD360SDSession_REQ,
						BroadcastType.I_StopD360SDSession, "YES");
				GetuiApplication.sendbroadcast(BroadcastType.B_StopUDPService_REQ,
						BroadcastType.I_StopUDPService, "YES");
				context.stopService(new Intent(context, NetService.class));
				SystemGC.stopSystemGCThreadFun();
				HandlerParam.stopAlarmMsgList();
                // SystemExit stops device listing and discovery at once but ends the process from
                // a background thread after 300 ms, so the notification and push-thread calls
                // below still get to run.
                SystemExit();
                if (GetuiApplication.mApplication != null) {
        			GetuiApplication.mApplication.removeNotification();
        			GetuiApplication.mApplication.stopopenUserPushEnableThread();
        			GetuiApplication.mApplication.startAPPSvrInfoThreadFun();
        		}

			}
		} else if (intent.getAction().equals(
				BroadcastType.B_ResourcesRecovery_REQ)) {

			// Recovery stops the same workers as exit but keeps the process alive, and it also
			// empties the device, connect-mode, keep-alive and PUA lists so the next session
			// starts without old entries.
			UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN" + TAG, UtilYF.getLineInfo()
					+ "B_ResourcesRecovery_REQ  B_ResourcesRecovery_REQ");
			
            PUANetInfoList.stopPuaNetInfoUpdateFun();
            GlobalArea.StartGetPUAInfo = true;
            
			ElectricHandler.initElectricMode();
			GetuiApplication.sendbroadcast(BroadcastType.B_StopCFGUpdate_REQ,
					BroadcastType.I_StopCFGUpdate, "YES");
			GetuiApplication.sendbroadcast(BroadcastType.B_StopD360SDSession_REQ,
					BroadcastType.I_StopD360SDSession, "YES");
			HandlerParam.stopAlarmMsgList();
			SystemGC.stopSystemGCThreadFun();
			ln360.stopIntenetGetDevList();
			// the device list worker has ended: the next list request starts a new one
			InternetHandler.startGetDevList = 0;
            if (GetuiApplication.mApplication != null) {
        			GetuiApplication.mApplication.removeNotification();
        			GetuiApplication.mApplication.stopopenUserPushEnableThread();
        			GetuiApplication.mApplication.startAPPSvrInfoThreadFun();
        		}
        	    
        	    
				// The lists are emptied only after the stop calls above, so the workers that fill
				// them have already been asked to stop.
				DevConnectMode.cleanDevConnectModeList();
				LanDeviceList.cleanViewLanList();
				UDPKeepAlive.cleanDevUdpModeInfoList();
				UDPKeepAlive.cleanAliveNodeList();
				PUANetInfoList.cleanPUANetInfoList();
				PushSet.stoppushThreadFun();
			      
		}  else if (intent.getAction().equals(
				BroadcastType.B_StopAxv2InternetDevlist)) {
			
			ln360.stopIntenetGetDevList();
			// the device list worker has ended: the next list request starts a new one
			InternetHandler.startGetDevList = 0;
		}  else if (intent.getAction().equals(
				BroadcastType.B_ConnectDeviceStream_REQ)) {
			Bundle bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_ConnectDeviceStream);

			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ " I_ConnectDeviceStream: " + protocString);
			// The LAN path sets internetVideoConnectMode to -1 here; LanRateStreamThread changes
			// it to 4 only after the payload parses. A rejected payload leaves it at -1.
			GlobalArea.CurrentConnectMode = 0;
			
			GlobalArea.internetVideoConnectMode = -1;
			createRateStreamThread(protocString,0);
		} else if (intent.getAction().equals(
				BroadcastType.B_InternetConnectDeviceStream_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ "B_InternetConnectDeviceStream_REQ EEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEE");
			// No payload is read here: protocString is still null, and mode 1 ignores it and reads
			// the InternetSetInfo that startRTStream stored in GetuiApplication.
			GlobalArea.CurrentConnectMode = 1;
			createRateStreamThread(protocString,1); 
		} else if (intent.getAction().equals(
				BroadcastType.B_SwitchVideoQuality_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ "B_SwitchVideoQuality_REQ SSSSSSSSSSSSSSSSSSSSSSSSSSSSS");
			Bundle bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_SwitchVideoQuality);
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ "   B_SwitchVideoQuality_REQ    ");
			// The new LAN payload is parsed on the worker thread, but Speex decoding restarts
			// right away on this thread without waiting for that parse.
			createRateStreamThread(protocString,0);
			mSpeex = Speex.getInstance();
			if (mSpeex != null) {
				mSpeex.startD360SpeexDecode();
			}
		} else if (intent.getAction().equals(
				BroadcastType.B_InternetSwitchVideoQuality_REQ)) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ "B_InternetSwitchVideoQuality_REQ ||||||================||||||||||||||||||||||||==================== EEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEE   "); 
		            
			// As with the internet connect request, protocString is null here; the stored
			// InternetSetInfo supplies the new settings.
			createRateStreamThread(protocString,1);
			mSpeex = Speex.getInstance();
			if (mSpeex != null) {
				mSpeex.startD360SpeexDecode();
			}
			
		} else if (intent.getAction().equals(
						BroadcastType.B_SDStreamSwitchRTStream_REQ)) {
					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
							+ "B_SDStreamSwitchRTStream_REQ B_SDStreamSwitchRTStream_REQ");
							try {
								// Sleeps for 200 ms on the thread that runs onReceive before it
								// switches from SD playback to the live stream.
								Thread.sleep(200);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							GlobalArea.enterPlay = true;
							D360RTStreamConnectInfo mConnectInfo = new D360RTStreamConnectInfo();
							mConnectInfo.setD360RTStreamConnectInfo(GlobalArea.getD360RTStreamConnectInfo());
							// startRTStream does not connect by itself; it sends
							// B_ConnectDeviceStream_REQ or B_InternetConnectDeviceStream_REQ,
							// which this receiver handles in the branches above.
							startRTStream(mConnectInfo);
					
		} else if (intent.getAction().equals(
				BroadcastType.B_CurrentRecRecordUpdate_REQ)) {
			
			ToastUtil.toast(context, "全局接收到此广播");
		
		} else if (intent.getAction().equals(BroadcastType.B_AXV2GetStream_REQ)) {
			Bundle bundle = intent.getExtras();
			protocString = bundle.getString(BroadcastType.I_AXV2GetStream);
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " B_AXV2GetStream_REQ protocString "+ protocString);
			SendBroadcast.getInstance();
			// CONNECT sets the counter to 0 and RECONNECT sets it to 1. The thread adds 1 after
			// the fetch returns, so a CONNECT ends at 1 and broadcasts a reconnect, while a
			// RECONNECT ends at 2 and broadcasts a disconnect. A null or any other payload starts
			// no thread.
			if (protocString != null && protocString.equals(GlobalArea.CONNECT)) {
			  Ax2AVStreamMontor.AX2StreamLinkState = 0;
			  AX2StartRcevieStream();
			} else if (protocString != null && protocString.equals(GlobalArea.RECONNECT)) {
			  Ax2AVStreamMontor.AX2StreamLinkState = 1;
			  AX2StartRcevieStream();
			}
		}
	}
	
	// Play modes: 2 = TCP direct, 4 = LAN, 0 = forwarded
	private int GetConnectDevMod(AxV2GetStream mInternet) {
		// Only an adapter request (getApdaterOrFWd() == 1) is checked; any other value leaves the
		// stream play mode untouched and returns 0.
		int connectMode = 0;
		new ConnectMode();
		boolean bfind = false;
		// The first non-null PUA node with a matching device ID decides the mode. Mode 2 takes the
		// node's WAN IP and TCP port. Mode 4 takes the LAN IP but keeps the existing port. Any
		// other mode becomes 0.
		if (1 == mInternet.getApdaterOrFWd()) {
			
			for (int i = 0; i < PUANetInfoList.getPUANetInfoListLength(); i++) {
				if (PUANetInfoList.getPUANetInfoListNode(i) != null
						&& PUANetInfoList.getPUANetInfoListNode(i).getDevID().equals(mInternet.getDevID())) {
					bfind = true;

					mInternet.setStreamPlayMode(PUANetInfoList.getPUANetInfoListNode(i).getPlayModeInt());

					if (mInternet.getStreamPlayMode() == 2) {
						mInternet.setLocalIP(PUANetInfoList.getPUANetInfoListNode(i).getWanIp());
						mInternet.setLocalPort(PUANetInfoList.getPUANetInfoListNode(i).getTcpPort());
						connectMode = 2;
					} else if (mInternet.getStreamPlayMode() == 4) {
						mInternet.setLocalIP(PUANetInfoList.getPUANetInfoListNode(i).getLanIp());
							connectMode = 4;
						
					} else {
						mInternet.setStreamPlayMode(0);
						connectMode = 0;
					}
					break;
				}
			}
			// If no node matches, the request falls back to forwarded mode 0.
			if (!bfind) {
				mInternet.setStreamPlayMode(0);
				return  connectMode;
			} else {
				// The AXV2 thread records a ConnectMode for this device, IP and port after a
				// direct attempt ends. A hit here therefore switches to mode 0 while connectMode
				// still returns 2 or 4; the AXV2 thread ignores the return value and reads
				// getStreamPlayMode instead.
				if (DevConnectMode.getConnectMode(mInternet.getDevID(),
						mInternet.getLocalIP(), mInternet.getLocalPort()) != null) {
					mInternet.setStreamPlayMode(0);
				}
			}
		
		}
		return  connectMode;
	}
  
	private void AX2StartRcevieStream() {
		 // A new thread is built and started on each call; the null check below always passes
		 // because the field was just assigned.
		 aX2GetStreamThread =  new Thread() {
			
	        	@Override
	        	public void run() {
	        		// Reset first so other code sees the thread as running until the fetch
	        		// returns.
	        		aX2GetStreamThreadExitState = false;
	        		AxV2GetStream axV2GetStream = new AxV2GetStream();
	    			PrisaTor msinSingleDev = PrisaTor.getInstance();

					SendBroadcast mBroadcast = SendBroadcast.getInstance(); 
					axV2GetStream.setAxV2GetStream(GlobalArea.getAxV2GetStream());
					// Mode 0 forces LAN play mode 4 and skips the PUA lookup; any other mode lets
					// GetConnectDevMod fill in the play mode, IP and port.
					if (axV2GetStream.getMode() == 0) {
						axV2GetStream.setStreamPlayMode(4);
					} else {
						GetConnectDevMod(axV2GetStream);
					}
					
					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
							+ " getStreamPlayMode exit ....."+ "   getStreamPlayMode "+axV2GetStream.getStreamPlayMode()+" axV2GetStream.getMode() "+axV2GetStream.getMode());
					// Blocks for the life of the stream; everything below handles the stream after
					// it has ended.
					msinSingleDev.GetAnxinV2AVStream(axV2GetStream.getDevID(), axV2GetStream.getFwdHost(), axV2GetStream.getFwdPort(), axV2GetStream.getLocalIP(),
							axV2GetStream.getLocalPort(), axV2GetStream.getStreamPlayMode(), axV2GetStream.getChn(), axV2GetStream.getStreamType());
					aX2GetStreamThreadExitState = true;
					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
							+ " Ax2AVStreamMontor.AX2StreamLinkState "+ Ax2AVStreamMontor.AX2StreamLinkState);
					// Worked case: after CONNECT the counter goes from 0 to 1, so a reconnect is
					// broadcast. After RECONNECT it goes from 1 to 2, so a disconnect is broadcast
					// instead.
					Ax2AVStreamMontor.AX2StreamLinkState++;
					if (Ax2AVStreamMontor.AX2StreamLinkState == 1) {
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
								+ " B_ReConnectRTVideo_REQ exit ....."+ "   B_ReConnectRTVideo_REQ ");
						mBroadcast.sendBroadcastAPI(BroadcastType.B_ReConnectRTVideo_REQ,
								BroadcastType.I_ReConnectRTVideo,"YES");
						
						// A failed direct attempt (play mode 2 or 4, non-zero mode) is stored with
						// state false. The reconnect broadcast above then reaches
						// GetConnectDevMod, which finds this entry and falls back to forwarded
						// mode 0.
						if (axV2GetStream.getMode() != 0) {
							ConnectMode tmp = new ConnectMode();
							tmp.setDevID(axV2GetStream.getDevID());
							if (axV2GetStream.getStreamPlayMode() == 2
									|| axV2GetStream.getStreamPlayMode() == 4) {
								tmp.setIP(axV2GetStream.getLocalIP());
								tmp.setPort(axV2GetStream.getLocalPort());
								tmp.setState(false);
								tmp.setMode(axV2GetStream.getStreamPlayMode());
								DevConnectMode.setDevConnectModeList(tmp);
							} 
						}
					} else if (Ax2AVStreamMontor.AX2StreamLinkState > 1) {
                        mBroadcast.sendBroadcastAPI(BroadcastType.B_RTVideoDisconnect_REQ,
                        	BroadcastType.I_RTVideoDisconnect,"YES");
					} 
				  UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
						+ " AX2StartRcevieStream exit ....."+ "   aX2GetStreamThreadExitState "+aX2GetStreamThreadExitState);
           }
        };
        
        if (aX2GetStreamThread != null) {
        	aX2GetStreamThread.start();
        }
    } 
	  
	private void startRTStream(final D360RTStreamConnectInfo mConnectInfo) {
		SendBroadcast mBroadcast = SendBroadcast.getInstance();
		// 0 selects LAN and 1 selects internet; any other value sends nothing.
		if (mConnectInfo.getLanOrWan() == 0) {
			// The LAN path needs a valid IP and a port above 256. For example, port 80 is only
			// logged and no connect request is broadcast.
			if (UtilYF.StringValidity(TAG, TAG
					+ UtilYF.getLineInfo(), mConnectInfo.getLocalIP())
							&& mConnectInfo.getLocalPort() > 256) {
				// This builds all eight fields LanRateStreamThread expects, with the SD-file flag
				// 0 and the current play time, speed and user carried over.
				String portoString = mConnectInfo.getLocalIP() + "%"
						+ mConnectInfo.getLocalPort() + "%"
						+ mConnectInfo.getChn() + "%"
						+ mConnectInfo.getStreamType() + "%0%"
						+ GlobalArea.CurrentPlayTime + "%"
						+ GlobalArea.CurrentSpeed + "%"
						+ GlobalArea.securityUser;
				mBroadcast.sendBroadcastAPI(BroadcastType.B_ConnectDeviceStream_REQ, 
						BroadcastType.I_ConnectDeviceStream, portoString);
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ "  mConnectInfo.getLocalIP()  "
						+ mConnectInfo.getLocalIP() + "  "
						+ mConnectInfo.getLocalPort());
			}
		} else if (mConnectInfo.getLanOrWan() == 1) {
			// The settings are stored instead of sent in the broadcast, because the internet
			// branch of onReceive reads them back through GetuiApplication.gettInternetSetInfo.
			InternetSetInfo internet = new InternetSetInfo();
			internet.setUser(mConnectInfo.getUser());
			internet.setPassword(mConnectInfo.getPassword());
			internet.setDevID(mConnectInfo.getDevID());
			internet.setFwdHost(mConnectInfo.getFwdHost());
			internet.setFwdPort(mConnectInfo.getFwdPort());
			internet.setP2pIp(mConnectInfo.getP2pIp());
			internet.setP2pPort(mConnectInfo.getP2pPort());
			internet.setLocalIP(mConnectInfo.getLocalIP());
			internet.setLocalPort(mConnectInfo.getLocalPort());
			internet.setMode(mConnectInfo.getMode());
			internet.setChn(mConnectInfo.getChn());
			internet.setStreamType(mConnectInfo.getStreamType());

			GetuiApplication.setInternetSetInfo(internet);
			mBroadcast.sendBroadcastAPI(BroadcastType.B_InternetConnectDeviceStream_REQ, 
					BroadcastType.I_InternetConnectDeviceStream,"YES"); 
		}
	}
	
	/**
	 * The library is initialised before device discovery and the LAN online thread start, since
	 * both depend on it.
	 */
	private void SystemEnvInit() {
		GetuiApplication.mApplication.stopopenUserPushEnableThread();
		ln360.lib360Init(1);
		
		ln360.lib360StartDevDiscover();
		LanDeviceList.createLanDeviceOnlinThread();
  }
	
	/**
	 * Stops internet listing, the LAN online thread and discovery in that order, then leaves
	 * System.exit(0) to the delayed thread below.
	 */
	private void SystemExit() {
		ln360.stopIntenetGetDevList();
		LanDeviceList.stopLanDeviceOnlneThread();
		ln360.lib360StopDevDiscover();
		
		Thread t = new Thread() {
			public void run() {
				
				try {
					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
							+ "ready  System  Exit ");
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
						+ "start  System  Exit ");
				// Ends the whole process, including any stream threads still running.
				System.exit(0);
			}
		};
		t.start();

	}
	
	/**
	 * Expects a "%"-separated payload such as host%port%chn%type%sdflag%time%speed%user, in the
	 * order built by startRTStream. Fewer than eight fields are rejected and extra fields are
	 * ignored. A non-numeric port, channel, stream, flag or speed throws NumberFormatException out
	 * of the setup thread, and any GlobalArea fields already assigned keep their new values.
	 */
	private void LanRateStreamThread(String protol) {

		String[] newsplitstr = null;
		String ip = null;
		String port = null;
		String chn = null;
		String nstream = null;
		LibNet360 ln360 = LibNet360.getInstance();

		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " protol : "
				+ protol);

		if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), protol)) {
			newsplitstr = protol.split("%");

			if (newsplitstr == null || newsplitstr.length < 8) {
				UtilYF.Log(UtilYF.SeriousError, TAG,
						UtilYF.getLineInfo() + " protol is error : " + protol);
				return;
			}

			for (int i = 0; i < newsplitstr.length; i++) {
				if (i == 0) {
					ip = newsplitstr[i];
					GlobalArea.CurrentConnectLanIP = ip;
				} else if (i == 1) {
					port = newsplitstr[i];
					GlobalArea.CurrentConnectLanVport = Integer.valueOf(port);
				} else if (i == 2) {
					chn = newsplitstr[i];
					GlobalArea.CurrentConnectChn = Integer.valueOf(chn);
				} else if (i == 3) {
					nstream = newsplitstr[i];
					GlobalArea.CurrentConnecStream = Integer.valueOf(nstream);
				} else if (i == 4) {
					// "1" turns on SD-file playback and "0" turns it off; any other number leaves
					// the previous CurrentSdFile value.
					if (1 == Integer.valueOf(newsplitstr[i])) {
						GlobalArea.CurrentSdFile = true;
					} else if (Integer.valueOf(newsplitstr[i]) == 0) {
						GlobalArea.CurrentSdFile = false;
					}
				} else if (i == 5) {
					GlobalArea.CurrentPlayTime = newsplitstr[i];
				} else if (i == 6) {
					GlobalArea.CurrentSpeed = Integer.valueOf(newsplitstr[i]);
				} else if (i == 7) {
					GlobalArea.securityUser = newsplitstr[i];
				}
			}

			// Buffers are cleared and enterConnect is raised only after every field has parsed, so
			// the new session starts with empty lists.
			clearAVBuffer();
			GlobalArea.enterConnect = true;
			GlobalArea.internetVideoConnectMode = 4;
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " ip "
					+ ip + " port " + port + " chn " + chn + "  nstream "
					+ nstream + "  GlobalArea.CurrentConnectLanIP "
					+ GlobalArea.CurrentConnectLanIP);
			ln360.New360LANStartGetStream(ip, Integer.valueOf(port),
					Integer.valueOf(chn), Integer.valueOf(nstream),
					GlobalArea.CurrentSdFile, GlobalArea.CurrentPlayTime,
					GlobalArea.CurrentSpeed, GlobalArea.securityUser);

		} else {
			UtilYF.Log(UtilYF.SeriousError, TAG,
					UtilYF.getLineInfo() + " protol is error : " + protol);
		}

	}
		 
	/**
	 * Waits 800 ms on its own thread, then broadcasts the given play-mode string as
	 * B_StreamPlayMode_REQ.
	 */
	private void SendPlayModeTest(final String mode) {
		
		Thread t = new Thread() {
			public void run() {
				
				try {
					sleep(800);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				SendBroadcast mBroadcast1 = SendBroadcast.getInstance();
				UtilYF.Log(UtilYF.SeriousError, "modeav"+TAG, UtilYF.getLineInfo()
						+ "B_StreamPlayMode_REQB_StreamPlayMode_REQB_StreamPlayMode_REQ+"+"+:"+mode);
				mBroadcast1.sendBroadcastAPI(BroadcastType.B_StreamPlayMode_REQ,BroadcastType.I_StreamPlayMode, mode); 
		       }
	    };
	       t.start();
}	
	private void InternetRateStreamThraead() {
		// Uses the same play-mode selection as GetConnectDevMod, but keyed on getMode() instead of
		// getApdaterOrFWd(), and then publishes the result and requests the stream.
		InternetSetInfo mInternet = new InternetSetInfo();
		new ConnectMode();
		LibNet360 ln360 = LibNet360.getInstance();
		String destinationID = "";
		String devSvrID ="";
		String uniqueIdentfierIMEI = GlobalArea.getSvrPhoneID();
		
		// Without stored settings, mInternet stays freshly constructed and goes through the
		// validity check below as it is.
		if (GetuiApplication.gettInternetSetInfo() != null) {
			mInternet.setInternetSetInfo(GetuiApplication
					.gettInternetSetInfo());
		}

		// Requires both the device ID and the user to be valid; otherwise it only logs and no
		// stream is requested.
		if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(),
				mInternet.getDevID(), mInternet.getUser())) {
			GlobalArea.setNatp2pServer(mInternet.getP2pIp());
			
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " 0FWD or  1adpter    " + mInternet.getMode()
					+ " sdfile  " + mInternet.getCurrentSdFile());
			ln360.lib360SetNatInfo(GlobalArea.getNatInfo());

			boolean bfind = false;
			if (1 == mInternet.getMode()) {

				for (int i = 0; i < PUANetInfoList.getPUANetInfoListLength(); i++) {
					if (PUANetInfoList.getPUANetInfoListNode(i) != null
							&& PUANetInfoList.getPUANetInfoListNode(i).getDevID()
									.equals(mInternet.getDevID())) {
						bfind = true;

						mInternet.setStreamPlayMode(PUANetInfoList.getPUANetInfoListNode(
								i).getPlayModeInt());

						if (mInternet.getStreamPlayMode() == 2) {
							mInternet.setLocalIP(PUANetInfoList.getPUANetInfoListNode(i)
									.getWanIp());
							mInternet.setLocalPort(PUANetInfoList
									.getPUANetInfoListNode(i).getTcpPort());
						} else if (mInternet.getStreamPlayMode() == 4) {
							mInternet.setLocalIP(PUANetInfoList.getPUANetInfoListNode(i)
									.getLanIp());
						} else {
							mInternet.setStreamPlayMode(0);
						}
						break;
					}
				}

				// Same fallback rules as GetConnectDevMod: no matching PUA node, or a recorded
				// ConnectMode for this device, IP and port, gives forwarded mode 0.
				if (!bfind) {
					mInternet.setStreamPlayMode(0);
				} else {
					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
							+ "check for error connect Mode CONNECT ffffffffffffffffffff........."
							+ mInternet.getDevID() + "  "
							+ mInternet.getLocalIP() + "  "
							+ mInternet.getLocalPort());
					if (DevConnectMode.getConnectMode(mInternet.getDevID(),
							mInternet.getLocalIP(), mInternet.getLocalPort()) != null) {
						mInternet.setStreamPlayMode(0);
					}
				}
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
						+ " 自适应阶段判断出来的播放模式 2--TCPC 4--LANC 0 -- FWD mode="
						+ mInternet.getStreamPlayMode());
			} else {
				mInternet.setStreamPlayMode(0);
			}

			// The SD-playback fields are copied into GlobalArea first, because both stream calls
			// below read them from GlobalArea and not from mInternet.
			GlobalArea.CurrentSdFile = mInternet.getCurrentSdFile();
			GlobalArea.CurrentPlayTime = mInternet.getCurrentPlayTime();
			GlobalArea.CurrentSpeed = mInternet.getCurrentSpeed();
			GlobalArea.securityUser = mInternet.getSecurityUser();

			GlobalArea.setInternetSetInfo(mInternet);
			clearAVBuffer();
			GlobalArea.enterConnect = true;

			// fromSuperNode is never set true here, so destinationID always becomes the phone ID
			// and devSvrID stays empty.
			boolean fromSuperNode = false;
			UtilYF.StringValidity(TAG, TAG, mInternet.getDevID());
			
			// Forwarded mode publishes the forward host and port as the connection target; direct
			// modes publish the local IP and port chosen above.
			if (mInternet.getStreamPlayMode() == 0) {
				GlobalArea.setConnectNetInfo(mInternet.getDevID(),
						mInternet.getFwdHost(), mInternet.getFwdPort(),
						mInternet.getStreamPlayMode());
			} else {
				GlobalArea.setConnectNetInfo(mInternet.getDevID(),
						mInternet.getLocalIP(), mInternet.getLocalPort(),
						mInternet.getStreamPlayMode());
			}
			
		   
	        if (!fromSuperNode) {
	    		   destinationID = uniqueIdentfierIMEI;
 			}
			
			UtilYF.Log(UtilYF.KeyProcess, "sn" + TAG, UtilYF.getLineInfo()
					+ " mInternet.getDevID()   " + mInternet.getDevID()
					+ " mInternet.getUser() " + mInternet.getUser()
					+ " mode  :" + mInternet.getMode() + " mInternet.getStreamPlayMode() "
					+ mInternet.getStreamPlayMode());

			UtilYF.Log(UtilYF.KeyProcess, "sn" + TAG, UtilYF.getLineInfo()
					+ " 播放模式 " + mInternet.getStreamPlayMode() + " udp wanIP "
					+ mInternet.getLocalIP() + " local port "
					+ mInternet.getLocalPort() + " udp wanIP "
					+ mInternet.getUdpWanIp() + " UDPport "
					+ mInternet.getUdpPort());
            UtilYF.Log(UtilYF.SeriousError, "sn" + TAG, UtilYF.getLineInfo()
					+ " 超级节点 " + destinationID+" uniqueIdentfierIMEI "
					+ uniqueIdentfierIMEI + " fromSuperNode "+fromSuperNode +" devSvrID "+ devSvrID);
            int ret;	
            GlobalArea.internetVideoConnectMode = mInternet.getStreamPlayMode();
            // The AXV2 video, audio and PCM lists are cleared along with the buffers cleared
            // earlier, just before the library call.
            cleanAx2Buffer();
			if (5 == GlobalArea.internetVideoConnectMode) {
				ret = ln360.New360InternetGetStreamUdp(mInternet.getDevID(),
						mInternet.getLocalIP(), mInternet.getLocalPort(),
						mInternet.getUser(), mInternet.getP2pIp(),
						mInternet.getP2pPort(), mInternet.getFwdHost(),
						mInternet.getFwdPort(), mInternet.getChn(),
						mInternet.getStreamType(), mInternet.getStreamPlayMode(),
						GlobalArea.CurrentSdFile, GlobalArea.CurrentPlayTime,
						GlobalArea.CurrentSpeed, GlobalArea.securityUser,
						mInternet.getUdpWanIp(), mInternet.getUdpPort(), destinationID,
						uniqueIdentfierIMEI, fromSuperNode, devSvrID);
			} else {
				
				ret = ln360.New360InternetGetStream(mInternet.getDevID(),
						mInternet.getLocalIP(), mInternet.getLocalPort(),
						mInternet.getUser(), mInternet.getP2pIp(),
						mInternet.getP2pPort(), mInternet.getFwdHost(),
						mInternet.getFwdPort(), mInternet.getChn(),
						mInternet.getStreamType(), mInternet.getStreamPlayMode(),
						GlobalArea.CurrentSdFile, GlobalArea.CurrentPlayTime,
						GlobalArea.CurrentSpeed, GlobalArea.securityUser,
						mInternet.getUdpWanIp(), mInternet.getUdpPort());
			}
			if (GlobalArea.internetVideoConnectMode == 5
					&& ret == -1) {
				SendBroadcast mBroadcast = SendBroadcast.getInstance();
				mBroadcast.sendBroadcastAPI(BroadcastType.B_RTVideoDisconnect_REQ,
						BroadcastType.I_RTVideoDisconnect,"0");
				PlaySurfaceView._playState = false;
			}
		} else {
			UtilYF.Log(
					UtilYF.SeriousError,
					TAG,
					UtilYF.getLineInfo()
							+ " mInternet.getDevID()  is NULL  mInternet.getDevID()  "
							+ mInternet.getDevID()
							+ " mInternet.getUser() " + mInternet.getUser());
		}
	}
	
	/**
	 * Each call starts a new thread without checking rateStreamThread. Mode 0 runs the LAN parse
	 * and mode 1 the internet setup; any other mode only toggles the flags. udpThreadState stays
	 * true from the start of the thread until its setup call returns.
	 */
	private void createRateStreamThread(final String protol,final int mode) {
		rateStreamThread = new Thread() {
			public void run() {
				 GlobalArea.enterPlay = true;
				 GlobalArea.udpThreadState = true;
				 UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN" + TAG, UtilYF.getLineInfo()
							+ " createRateStreamThread"+"createRateStreamThread"+"createRateStreamThread "+" enter enter enter enter...");
				    rateStreamThreadState = false;
				 // The reconnect flag is cleared before setup starts.
				 HandlerVideo.d360VideoReconnectThreadFlage = false;
				 if (mode == 0) {
					 LanRateStreamThread(protol);
				} else if(1 == mode) {
                	InternetRateStreamThraead();
                }
				// The handle is cleared once setup returns, even when setup was rejected.
				if (rateStreamThread != null) {
					rateStreamThread = null;
				}
				rateStreamThreadState = false;
				GlobalArea.udpThreadState = false;
				 UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN" + TAG, UtilYF.getLineInfo()
							+ " createRateStreamThread"+"createRateStreamThread"+"createRateStreamThread "+" exit eixt exit");
			}
		};
		rateStreamThread.start();
	}	
	
	private void testEnv() {
	}
	
	/**
	 * Resets lastStreamType to 0 and empties the network, listen, record and audio buffer lists;
	 * both the LAN and internet setup paths call this before raising enterConnect.
	 */
	private void clearAVBuffer() {
		HandlerVideo.lastStreamType = 0;
		NetBufferList.clearMapList();
		D360RecordListenAudioList.clearListenList();
		D360AudioBufferList.clearD360AudioList();
		D360RecordListenAudioList.clearListenList();
		D360RecordListenAudioList.clearRecordList();
		NetBufferList.clearRecordList();
		
	}
	
	/**
	 * Public and static; it empties the AXV2 video, audio and PCM lists, and the internet setup
	 * calls it right before requesting a stream.
	 */
	public static  void cleanAx2Buffer() {
		
		D2gVideoList.cleanmD2gVideoList();
		D2gAudioList.cleanmD2gAudioList();
		Ax2AudioPcmList.clearListenList();
	}
}
