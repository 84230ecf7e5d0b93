/*
 * Routes raw stream packets by the type byte at index 3. Audio goes to the audio queues, while
 * device live video (12) and SD-card playback video (hex "8c", kept as 140) have their header
 * decoded and their payload pushed into the shared play and record buffer lists. While
 * EnvBuffer.palyStreamState is 1 or 2, frames are dropped until the timestamp checks pass and a
 * key frame arrives. Connection reports in reportVideoPlayStatus start a bit-rate polling thread
 * or a one-shot reconnect thread that reissues the stream request from settings kept in
 * GlobalArea. All state is static and shared between network callbacks and these threads.
 */
package com.syvorix.lib360net.net;

import com.syvorix.lib360net.Data.ConnectMode;
import com.syvorix.lib360net.Data.ConnectNetInfo;
import com.syvorix.lib360net.Data.DevConnectMode;
import com.syvorix.lib360net.Data.EnvBuffer;
import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.lib.LibJson;
import com.syvorix.lib360net.videoUtil.Cam360VideoStreamHead;
import com.syvorix.lib360net.videoUtil.D360AudioBuffer;
import com.syvorix.lib360net.videoUtil.D360AudioBufferList;
import com.syvorix.lib360net.videoUtil.D360VideoBuffer;
import com.syvorix.lib360net.videoUtil.TcpStreamHead;
import com.syvorix.lib360net.videoUtil.YFAVInfo;
import com.d360.sdSession.D360SDPlaybackList;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.common.SendBroadcast;
import com.sellavio.mb.core.audio.AudioInfoProcess;
import com.sellavio.mb.core.audio.D360RecordListenAudioList;
import com.lanviRel.UDPAgency;

import java.text.ParseException;

import org.json.JSONException;

public class HandlerVideo {
    
    /**
     * Set to 140 by every SD-card packet and to 12 on the first device packet after one. The "SD
     * to live" switch broadcast therefore fires once per switch; it starts at 0, so a device
     * stream seen first sends none.
     */
    public static int lastStreamType = 0;
    
	private static String TAG = "HandlerVideo";

	@SuppressWarnings("unused")
	private static String ATAG = "AHandlerVideo";

	@SuppressWarnings("unused")
	private static String VTAG = "VHandlerVideo";

    /**
     * Armed by reportVideoPlayStatus when cur is 1. set360VideoList clears it after sending one
     * play-state broadcast for the next accepted video packet.
     */
    private static boolean isSendPlayState = false; 
	
	/**
	 * Takes packets of more than 4 bytes and dispatches on byte 3: 1 goes to handlerVideoBuffer, 2
	 * to the audio processor and 12 to the header handler. Any other value is only logged.
	 */
	public static void setVideoList(byte[] buffer, int length) {	    

		byte[] jBuffer = new byte[length]; 
		if (buffer == null || length <= 4) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "setVideoList" + "  buffer is error. ");
			return;
		} else {
			// Copies the bytes so handlers work on their own array. buffer must hold at least
			// length bytes or arraycopy throws IndexOutOfBoundsException.
			System.arraycopy(buffer, 0, jBuffer, 0, length);

			// Byte 3 is compared as a signed Java byte, so only values 0 to 127 can match these
			// constants.
			if (1 == jBuffer[3]) {
				handlerVideoBuffer(jBuffer, length);
			} else if (2 == jBuffer[3]) {
				handlerHeadInfoAudioBuffer(jBuffer, length);
			} else if (12 == jBuffer[3]) {
				handlerHeadInfoVideoBuffer(jBuffer, length);
			} else {
				UtilYF.Log(UtilYF.KeyProcess, TAG,
						UtilYF.getLineInfo() + " key : " + jBuffer[3]
								+ " inviduty ");
			}
		}
	}

	private static Thread d360VideoReconnectThread = null;

	/**
	 * When true, a connect error in reportVideoPlayStatus is only logged, with no reconnect and no
	 * disconnect broadcast.
	 */
	public static boolean d360VideoReconnectThreadFlage = false;

	/**
	 * Only builds the thread; the caller must start it. The thread stops the bit-rate counter and
	 * closes record audio when audio parameters are known. It then waits two seconds and, if play
	 * is still active and enterConnect is set, reissues the stream request using the saved
	 * connection mode.
	 */
	private static void reconnectFunc() {
		d360VideoReconnectThread = new Thread() {
			@Override
			public void run() {
			    UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                        + " reprotVideoBitRate cur 11 reconnect DEV.  GlobalArea.enterPlay "+GlobalArea.enterPlay);
				if (D360VideoRateCountThread != null) {
					D360VideoRateCountThread.interrupt();
				}

				// Record audio is closed only when both audioEncode and nSampleRate are above
				// zero.
				if (YFAVInfo.audioEncode > 0 && YFAVInfo.nSampleRate > 0) {
					SendBroadcast mSendBroadcast = SendBroadcast.getInstance();
					mSendBroadcast.sendBroadcastAPI(
							BroadcastType.B_CloseRecordAudio_REQ,
							BroadcastType.I_CloseRecordAudio, "YES");
				}

				try {
					// InterruptReconnectThread interrupts this sleep. That aborts the attempt, so
					// no stream request is sent and the reference is cleared.
					Thread.sleep(2000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
					d360VideoReconnectThread = null;
					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
							+ "  d360VideoReconnectThread exit exit . ");
					return;
				}
				   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
	                        + " reprotVideoBitRate cur 22 reconnect DEV.  GlobalArea.enterPlay "+GlobalArea.enterPlay);
				LibNet360 ln360 = LibNet360.getInstance();

				if (GlobalArea.enterPlay && GlobalArea.enterConnect) {
					// Clearing enterConnect before retrying means a second failure report takes
					// the disconnect branch of reportVideoPlayStatus (!enterConnect) instead of
					// reconnecting again. This allows one retry each time the flag is set.
					GlobalArea.enterConnect = false;
					SendBroadcast mBroadcast = SendBroadcast.getInstance();
					mBroadcast.sendBroadcastAPI(
							BroadcastType.B_ReConnectRTVideo_REQ,
							BroadcastType.I_ReConnectRTVideo, "YES");

					// Mode 0 reissues the LAN request with the saved address, port, channel,
					// stream, SD file, play time and speed. Mode 1 rebuilds the internet settings
					// first. Any other mode requests nothing.
					if (GlobalArea.CurrentConnectMode == 0) {
					     UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
	                                + " GlobalArea.CurrentConnectLanIP   IIIII "+GlobalArea.CurrentConnectLanIP);
						ln360.New360LANStartGetStream(
								GlobalArea.CurrentConnectLanIP,
								GlobalArea.CurrentConnectLanVport,
								GlobalArea.CurrentConnectChn,
								GlobalArea.CurrentConnecStream,
								GlobalArea.CurrentSdFile,
								GlobalArea.CurrentPlayTime,
								GlobalArea.CurrentSpeed,
								GlobalArea.securityUser);
					}else if( GlobalArea.CurrentConnectMode == 1 )
					{
                        {
                            // Works on a copy of the global settings, which is published back with
                            // setInternetSetInfo once the play mode is decided. If no settings are
                            // stored, the defaults of a new InternetSetInfo are used.
                            InternetSetInfo mInternet = new InternetSetInfo();
                            if (GlobalArea.gettInternetSetInfo() != null) {
                                mInternet.setInternetSetInfo(GlobalArea
                                        .gettInternetSetInfo());
                            } 
                            ln360.lib360SetNatInfo(GlobalArea.getNatInfo());
                            boolean bfind = false;
                            // Only when getMode() is 1 is the device looked up in PUANetInfoList.
                            // The first node whose ID matches decides the play mode. Mode 2 takes
                            // the node's WAN IP and TCP port, mode 4 takes its LAN IP and keeps
                            // the port, and any other value falls back to 0. With no match the
                            // mode is 0.
                            if( 1 == mInternet.getMode() ){
                                for(int i = 0 ; i < PUANetInfoList.getPUANetInfoListLength(); i++)
                                {
                                    if( PUANetInfoList.getPUANetInfoListNode(i) != null && PUANetInfoList.getPUANetInfoListNode(i).getDevID().equals(mInternet.getDevID())  )
                                    {
                                        bfind = true;
                                        mInternet.setStreamPlayMode(PUANetInfoList.getPUANetInfoListNode(i).getPlayModeInt());
                                        if( mInternet.getStreamPlayMode() == 2 )
                                        {
                                            mInternet.setLocalIP(PUANetInfoList.getPUANetInfoListNode(i).getWanIp());
                                            mInternet.setLocalPort(PUANetInfoList.getPUANetInfoListNode(i).getTcpPort());
                                        }else if( mInternet.getStreamPlayMode() == 4 )
                                        {
                                            mInternet.setLocalIP(PUANetInfoList.getPUANetInfoListNode(i).getLanIp());
                                        }else
                                        {
                                            mInternet.setStreamPlayMode(0);
                                        }
                                     // Stops at the first matching node, so duplicate device IDs
                                     // later in the list are never consulted.
                                     break;   
                                    }            
                                }  
                                if( !bfind ){
                                    mInternet.setStreamPlayMode(0);
                                }else if( bfind ){
                                    // An existing DevConnectMode entry for this device, IP and
                                    // port forces play mode 0. reportVideoPlayStatus adds such
                                    // entries on a non-8 internet disconnect whose play mode was
                                    // not 0.
                                    ConnectMode cm2 = DevConnectMode.getConnectMode(
                                            mInternet.getDevID(),
                                            mInternet.getLocalIP(),
                                            mInternet.getLocalPort());
                                    if (cm2 != null) {
                                        mInternet.setStreamPlayMode(0);
                                    }
                                }
                            } 
                              
                            GlobalArea.setInternetSetInfo(mInternet);
                            
                            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                                    + " mInternet.getDevID()   "+mInternet.getDevID()+" mInternet.getUser() "+mInternet.getUser()+" mode  :"+mInternet.getStreamPlayMode());   
                            ln360.New360InternetGetStream(
                                    mInternet.getDevID(),
                                    mInternet.getLocalIP(),
                                    mInternet.getLocalPort(), mInternet.getUser(),
                                    mInternet.getP2pIp(), mInternet.getP2pPort(),
                                    mInternet.getFwdHost(), mInternet.getFwdPort(),
                                    mInternet.getChn(), mInternet.getStreamType(),
                                    mInternet.getStreamPlayMode(),
                                    GlobalArea.CurrentSdFile,
                                    GlobalArea.CurrentPlayTime,
                                    GlobalArea.CurrentSpeed,
                                    GlobalArea.securityUser, null, 3888);
                        }
					}
				}
				// Clears the reference after the attempt, so InterruptReconnectThread has no
				// finished thread to interrupt.
				d360VideoReconnectThread = null;
			}
		};
	}

	private static Thread D360VideoRateCountThread = null;

	private static boolean D360VideoRateCountThreadFlage = false;

	/**
	 * Only builds the thread; callers start it. Each loop sleeps 500 ms, reads the rate, reports
	 * it and sleeps another 500 ms, giving one report about every second. An interrupt in either
	 * sleep ends the loop.
	 */
	private static void countStream() {
		D360VideoRateCountThread = new Thread() {
			public void run() {
				LibNet360 ln360 = LibNet360.getInstance();
				while (true) {
					try {
						sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
						UtilYF.Log(UtilYF.SeriousError, TAG,
								UtilYF.getLineInfo()
										+ " D360VideoRateCountThread exit. ");
						break;
					}
					// The rate is passed as the average argument, the only value
					// reprotVideoBitRate uses.
					long rate = ln360.GetD360VideoRate();
					reprotVideoBitRate(0, 0, rate, 0, 0);
					try {
						sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
						UtilYF.Log(UtilYF.SeriousError, TAG,
								UtilYF.getLineInfo()
										+ " D360VideoRateCountThread exit. ");
						break;
					}
				}
			}
		};
	}

	private static long lastAudioSerial = 0;

	private static long lastVideoSerial = 0;

	/**
	 * Time of the last UDP keep-hole update, set at class load. It throttles updates to one per
	 * ten seconds.
	 */
	private static long lastMills = System.currentTimeMillis();

	/**
	 * Branches are tried in order. lostRate 5 reports the bit rate and may refresh UDP.
	 * internetVideoConnectMode 5 only logs. cur 5 during play handles a connect error, and cur 1
	 * starts rate counting. A cur of 5 while enterPlay is false matches none of these and does
	 * nothing.
	 */
	public static void reportVideoPlayStatus(long cur, long max, long average,
			int lostRate, int chn) {
		if (lostRate == 5) {
			reprotVideoBitRate(0, 0, cur, 0, 0);
			// Example: lastMills 0; a report at 9,999 ms does nothing, one at 10,000 ms refreshes
			// the device's UDP hole and sets lastMills to 10,000.
			if (System.currentTimeMillis() - lastMills >= 10 * 1000) {
			    // The device ID comes from a copy of the global internet settings; if none is
			    // stored, the ID of a new InternetSetInfo is used.
			    InternetSetInfo mInternet = new InternetSetInfo();
                if (GlobalArea.gettInternetSetInfo() != null) {
                    mInternet.setInternetSetInfo(GlobalArea
                            .gettInternetSetInfo());
                }
				String devid = mInternet.getDevID();
				lastMills = System.currentTimeMillis();
				UDPAgency.updateUDPKeepHoleUdpMode(devid);
			}
		} else if (5 == GlobalArea.internetVideoConnectMode) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ "reportVideoPlayStatus  55555555555555555555555555555555555555555 ");
		} else if (cur == 5 && GlobalArea.enterPlay ) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ " connect device  error.  error id " + cur);

			if (d360VideoReconnectThreadFlage) {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ "Exit video Stream recevie. ");
			} else {

				// During SD playback no reconnect is tried. The counter stops and SD link
				// disconnected is broadcast with "1" when max is 8, otherwise "0".
				if (GlobalArea.enterSDPlay) {
					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
							+ "play sd stream failer........ ");
					if (D360VideoRateCountThread != null) {
						D360VideoRateCountThread.interrupt();
					}
					SendBroadcast mSendBroadcast = SendBroadcast.getInstance();
					if (8 == max) {
						mSendBroadcast.sendBroadcastAPI(
								BroadcastType.B_SDLinkDisconnected_REQ,
								BroadcastType.I_SDLinkDisconnected, "1");
					} else {
						mSendBroadcast.sendBroadcastAPI(
								BroadcastType.B_SDLinkDisconnected_REQ,
								BroadcastType.I_SDLinkDisconnected, "0");
					}
				} else if (!GlobalArea.enterConnect || max==8) {
				    UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
				            + "CONNECT ffffffffffffffffffff.........");
					SendBroadcast mBroadcast = SendBroadcast.getInstance();
					if (D360VideoRateCountThread != null) {
						D360VideoRateCountThread.interrupt();
					}
					if( 8 == max )
					{
						mBroadcast.sendBroadcastAPI(
								BroadcastType.B_RTVideoDisconnect_REQ,
								BroadcastType.I_RTVideoDisconnect, "1");
					} else {
						mBroadcast.sendBroadcastAPI(
								BroadcastType.B_RTVideoDisconnect_REQ,
								BroadcastType.I_RTVideoDisconnect, "0");
	                    UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
	                            + "CONNECT ffffffffffffffffffff.........");
	                    // In internet mode the failed connection is recorded in DevConnectMode, so
	                    // the reconnect lookup falls back to play mode 0 for it.
	                    if(GlobalArea.CurrentConnectMode == 1){
	                        ConnectNetInfo cni = new ConnectNetInfo();
	                        UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
	                                + "CONNECT ffffffffffffffffffff.........");
	                        if (GlobalArea.getConnectNetInfo() != null) {
	                            cni.setConnectNetInfo(GlobalArea.getConnectNetInfo());
	                            ConnectMode tmpCm = new ConnectMode();
	                            tmpCm.setConnectMode(cni);
	                            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
	                                    + "CONNECT ffffffffffffffffffff......... cni.getStreamPlayMode() "+cni.getStreamPlayMode()+" "+cni.getDevID()+"  "+cni.getLocalIP()+"  "+cni.getLocalPort());
	                            // Play mode 0 is never recorded, so only non-zero modes are
	                            // marked.
	                            if (  cni.getStreamPlayMode() != 0 ) {
	                                DevConnectMode.setDevConnectModeList(tmpCm);
	                            }
	                        }
	                    }
					}
				} else {
					// 连接失败进行重连
					if (max == 8) {

					} else {
						// Reached only when enterConnect is set and max is not 8. A fresh
						// reconnect thread is built and started for this report.
						reconnectFunc();
						if (d360VideoReconnectThread != null) {
							d360VideoReconnectThread.start();
						}
					}
				}
			}
		} else if (cur == 1) {
		    // Playback started. The play-state broadcast is armed, and a new counter thread is
		    // built and started.
		    isSendPlayState = true;
			countStream();
			if (D360VideoRateCountThread != null) {
				D360VideoRateCountThread.start();
			}
		}
	}

	/**
	 * Stops both helper threads. The reconnect thread exits before requesting a stream if it is
	 * still in its sleep; the counter leaves its loop. The counter reference is not cleared here.
	 */
	public static void InterruptReconnectThread() {
		if (d360VideoReconnectThread != null) {
			d360VideoReconnectThread.interrupt();
		}
		if (D360VideoRateCountThread != null) {
			D360VideoRateCountThread.interrupt();
		}
	}

	public static void reportTCPSExit() {
		UtilYF.Log(UtilYF.SeriousError, TAG,
				UtilYF.getLineInfo() + " " + "reportTCPSExit" + " ");

		LibNet360.getInstance().lib360StopTCPSvr(80);
		// Records the TCP server run state as true right after the stop call.
		GlobalArea.setTcpSRunState(true);
	}

	/**
	 * Only average is used. It is divided by 8 and then by 1024 with integer division: 2,097,152
	 * gives 262,144 and then 256, and values below 8,192 give 0.
	 */
	public static void reprotVideoBitRate(long cur, long max, long average,
			int lostRate, int chn) {

		SendBroadcast mSendBroadcast = SendBroadcast.getInstance();
		long tmpAverage = average / 8 / 1024;
		mSendBroadcast.reportBitrate(String.valueOf(tmpAverage));

	}

	private static void handlerHeadInfoVideoBuffer(byte[] buffer, int length) {
		Tools.bytesToIntL_H2(buffer, TcpStreamHead.getHeadsize());
	}

	/**
	 * Saves nakedLength payload bytes starting at fixed offset 20 to the play list, with the
	 * decoded header; type is not used.
	 */
	private static void handlerHeadInfoVideoBuffer(byte[] buffer,
			int nakedLength, int type, Cam360VideoStreamHead c360) {
		NetBufferList.SaveVideoStream(buffer,
				20, nakedLength, c360);
	}

	/**
	 * The record copy is kept only while GlobalArea.recevieRecordStream is true. It uses its own
	 * array, separate from the one given to the play list.
	 */
	private static void handlerHeadInfoRecordVideoBuffer(byte[] buffer,
			int nakedLength, int type, Cam360VideoStreamHead c360) {

		if (GlobalArea.recevieRecordStream) {
			NetBufferList.SaveRecordVideoStream(buffer,
					20, nakedLength, c360);
		}
	}

	private static void handlerVideoBuffer(byte[] buffer, int length) {

	}

	/**
	 * Hands the whole packet, from offset 0 for length bytes, to the audio processor.
	 */
	private static void handlerHeadInfoAudioBuffer(byte[] buffer, int length) {
		AudioInfoProcess ainstance = AudioInfoProcess.getInstance();
		ainstance.ProcessAudio(buffer, 0, length);
	}

	/**
	 * Same as the two-argument form; type is ignored.
	 */
	private static void handlerHeadInfoAudioBuffer(byte[] buffer, int length,
			int type) {
		AudioInfoProcess ainstance = AudioInfoProcess.getInstance();
		ainstance.ProcessAudio(buffer, 0, length);
	}

	/**
	 * Accepts lengths from 33 to 3 MiB (3,145,728 bytes); anything else is logged and dropped. A
	 * length of exactly 3,145,728 passes.
	 */
	public static void set360VideoList(byte[] buffer, int length) {

		if (length > 3 * 1024 * 1024 || length <= 32) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "set360VideoList length  " + length);
			return;
		} else {
		    
			byte[] jBuffer = new byte[length];
			byte[] recordBuffer = new byte[length];
			// Read once per packet, so both the SD and device checks compare against the same
			// requested play time.
			String palyTime = EnvBuffer.getPlayTime();
			if (buffer == null || length <= 24) {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ "setVideoList  buffer is error. ");
				return;
			} else {

				System.arraycopy(buffer, 0, jBuffer, 0, length);
				// Two copies, so the play list and the record list never share one array.
				System.arraycopy(buffer, 0, recordBuffer, 0, length);
			    boolean video = false;
				// SD-card stream: byte 3 renders as "8c". The header is decoded in SD form and
				// tagged stream type 1, and enterSDPlay is set for the error handling in
				// reportVideoPlayStatus.
				if ("8c".equals(UtilYF.getHexStringEx(jBuffer, 3, 1))) {
					// sd card stream
				    GlobalArea.enterSDPlay = true;
					 lastStreamType = 140;
					Cam360VideoStreamHead c360sHead = Cam360VideoStreamHead
							.decodeStreamHead(buffer, length, true);
					c360sHead.setStreamType(1);
		               // State 2: buffers are cleared and the packet is dropped unless
		               // CompareDate(last accepted stamp, this stamp) returns true. It is then
		               // also dropped until a key frame arrives, and a ParseException drops it
		               // too.
		               if (EnvBuffer.palyStreamState == 2) {
	                       clearAVBuffer();
		                   try {
		                        if (!Tools.CompareDate(
		                            EnvBuffer.getstreamStamp(),
		                            c360sHead.getVideoMillTimestamp(),
		                            TAG,
		                            UtilYF.getLineInfo() )) {
		                            UtilYF.Log(
		                                UtilYF.SeriousError,
		                                TAG + EnvBuffer.sdTag,
		                                UtilYF.getLineInfo()
		                                    + "  wait  old  stream  old stream current stream STAMP:"
		                                    + UtilYF
		                                        .millisecondsTimeToString(c360sHead
		                                            .getVideoMillTimestamp())
		                                    + "sd backPlay:"
		                                    + palyTime
		                                    +" EnvBuffer.getstreamStamp() "+UtilYF.millisecondsTimeToString(EnvBuffer.getstreamStamp()));
		                            return;
		                        }
		                    } catch (ParseException e) {
		                        e.printStackTrace();
		                        return;
		                    }
		                    if( !c360sHead.keyFrame )
		                    {
		                        UtilYF.Log(
		                            UtilYF.SeriousError,
		                            TAG + EnvBuffer.sdTag,
		                            UtilYF.getLineInfo()
		                                + "  wait   I  I  I  Frame. ");
		                        return;
		                        
		                    }
                    } else if (EnvBuffer.palyStreamState == 1) {
                         clearAVBuffer();
                        try {
                            if (Tools.CompareDate(palyTime,
                                    c360sHead.getVideoMillTimestamp(),
                                    TAG,
                                    UtilYF.getLineInfo())) {
    		                            UtilYF.Log(UtilYF.SeriousError, TAG
    		                                        + EnvBuffer.sdTag, UtilYF.getLineInfo()
    		                                        + "  wait  new  stream  new  stream  new  stream .... "
    		                                        + UtilYF
    		                                            .millisecondsTimeToString(c360sHead
    		                                                 .getVideoMillTimestamp()) );
    		                            return;
                            }
                        } catch (ParseException e) {
                             e.printStackTrace();
                             return;
                            }  
                            if( !c360sHead.keyFrame )
                            {
                                UtilYF.Log(
                                    UtilYF.SeriousError,
                                    TAG + EnvBuffer.sdTag,
                                    UtilYF.getLineInfo()
                                        + "  wait   I  I  I  Frame. ");
                                return;
                            }
                        }
                        // The first packet that passes resync sets the real time to its stamp,
                        // broadcasts SD play state and resets the state to 0. Later packets then
                        // skip all checks.
                        if (EnvBuffer.palyStreamState != 0) {

                            SendBroadcast mbBroadcast = SendBroadcast
                                    .getInstance();
                            GlobalArea.setRealTime(c360sHead
                                    .getVideoMillTimestamp());
                            mbBroadcast.sendSDVideoPlayState("YES");
                            EnvBuffer.palyStreamState = 0;
                        }
                        video = true;
                        // Stamp of the last accepted video packet; the state 2 checks compare
                        // against it.
                        EnvBuffer.setstreamStamp(c360sHead
                                .getVideoMillTimestamp());
						// Passes the payload length from the decoded header, not the packet
						// length.
						handlerHeadInfoVideoBuffer(jBuffer, c360sHead.length,1,
								c360sHead);
						handlerHeadInfoRecordVideoBuffer(recordBuffer,
								c360sHead.length, 1, c360sHead);
				} else if (1 == jBuffer[3]) {
					handlerVideoBuffer(jBuffer, length);
				} else if (2 == jBuffer[3]) {
					// 进行音频buffer处理
					if (EnvBuffer.palyStreamState == 0) {
						handlerD360Audio(buffer, length, jBuffer);
					}
				} else if (12 == jBuffer[3]) {
					// dev stream
				    GlobalArea.enterSDPlay = false;
					Cam360VideoStreamHead c360sHead = Cam360VideoStreamHead
							.decodeStreamHead(buffer, length, false);
					c360sHead.setStreamType(0);

					if (EnvBuffer.palyStreamState == 2) {
					    clearAVBuffer();
						try {
							// Dropped only while CompareDate is false and the stamp is less than
							// 10,000 past the last accepted one. Example: last 100,000, packet
							// 109,999 gives 9,999 and is dropped; packet 110,000 gives 10,000 and
							// goes on to the key-frame check. Earlier stamps give negative gaps
							// and stay below the limit.
							if (!Tools.CompareDate(palyTime,
									c360sHead.getVideoMillTimestamp(), TAG,
									UtilYF.getLineInfo())
									&& ((c360sHead.getVideoMillTimestamp() - EnvBuffer
											.getstreamStamp()) < 10000)) {
								UtilYF.Log(
										UtilYF.SeriousError,
										TAG + EnvBuffer.sdTag,
										UtilYF.getLineInfo()
												+ "  wait  old  stream  old stream  old  stream .... "
												+ (c360sHead
														.getVideoMillTimestamp() - EnvBuffer
														.getstreamStamp())
												+ "current "
												+ UtilYF.millisecondsTimeToString(c360sHead
														.getVideoMillTimestamp()));
								return;
							}
						} catch (ParseException e) {
							e.printStackTrace();
							return;
						}
						if(!c360sHead.keyFrame)
						{
						    UtilYF.Log(
				                    UtilYF.SeriousError,
				                    TAG,
				                    UtilYF.getLineInfo()
				                            + "  wait   I  I  I  Frame. ");
	                        return;
						}
					} else if (EnvBuffer.palyStreamState == 1) {
					    clearAVBuffer();
						try {
							// GlobalArea.getRTVCheckTime() is added to the frame stamp before
							// comparing with the play time. The packet is dropped while
							// CompareDate returns true.
							if (Tools.CompareDate(palyTime,
									c360sHead.getVideoMillTimestamp()+GlobalArea.getRTVCheckTime(),
									TAG, UtilYF.getLineInfo())) {
								UtilYF.Log(UtilYF.SeriousError, TAG,
										UtilYF.getLineInfo()
												+ "  wait  new  stream  new  stream  new  stream .... "
												+ GlobalArea.getRTVCheckTime()+" curent stream "+UtilYF.millisecondsTimeToString(c360sHead
												.getVideoMillTimestamp()));
								return;
							}
						} catch (ParseException e) {
							e.printStackTrace();
							return;
						}
						if(!c360sHead.keyFrame)
                        {
                            UtilYF.Log(
                                    UtilYF.SeriousError,
                                    TAG,
                                    UtilYF.getLineInfo()
                                            + "  wait   I  I  I  Frame. ");
                            return;
                        }
					}
					if (EnvBuffer.palyStreamState != 0) {

						SendBroadcast mbBroadcast = SendBroadcast.getInstance();
						GlobalArea.setRealTime(c360sHead.getVideoMillTimestamp());
						mbBroadcast.sendSDVideoPlayState("YES");
						EnvBuffer.palyStreamState = 0;
					}
					// Sends the SD-to-live switch broadcast only on the first device packet after
					// SD packets, and sets the real time from that packet.
					if ( lastStreamType == 140 )
					{
					    lastStreamType = 12;
					    SendBroadcast mBroadcast = SendBroadcast.getInstance();
	                    GlobalArea.setRealTime(c360sHead.getVideoMillTimestamp());
	                    mBroadcast.sendBroadcastAPI(BroadcastType.B_SDStreamToRTStream_REQ,
	                            BroadcastType.I_SDStreamToRTStream, "YES");
					}
					video = true;
					EnvBuffer.setstreamStamp(c360sHead.getVideoMillTimestamp());
					handlerHeadInfoVideoBuffer(jBuffer, c360sHead.length,1,
							c360sHead);
					handlerHeadInfoRecordVideoBuffer(recordBuffer,
							c360sHead.length, 1, c360sHead);
				} else {
					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
							+ " key : " + jBuffer[3] + " inviduty ");
				}
				 // video is true only after an 8c or 12 packet was accepted. The matching
				 // play-state broadcast goes out once and clears the flag.
				 if( isSendPlayState && video)
				    {
				        if ("8c".equals(UtilYF.getHexStringEx(buffer, 3, 1))) {
				            SendBroadcast.getInstance().sendSDVideoPlayState("YES");
				            isSendPlayState = false;
				        }
				        if (12 == buffer[3]) {
				            SendBroadcast.getInstance().sendVideoPlayState("YES");
				            isSendPlayState = false;
				        }
				        
				    }
			}
		}
	}

	@SuppressWarnings("unused")
	private static void handlerD360Video(D360VideoBuffer d360VideoBuffer) {
	}

	/**
	 * cBuffer is not read. The header is decoded from javaBuffer; on success the payload, starting
	 * at header size with the decoded length, is appended to the audio list. Too little data is
	 * logged and the packet is dropped.
	 */
	private static void handlerD360Audio(byte[] cBuffer, int length,
			byte[] javaBuffer) {

		D360AudioBuffer d360AudioBuffer = new D360AudioBuffer();
		d360AudioBuffer.newBuffer(javaBuffer);

		if (d360AudioBuffer.decodeAudioStreamHead(javaBuffer, length)) {
			d360AudioBuffer.setOffset(0);
			d360AudioBuffer.setPacketLength(length);
			d360AudioBuffer.setBuffer(javaBuffer,
					D360AudioBuffer.getHeadsize(), d360AudioBuffer.getLength());
			D360AudioBufferList.addD360AudioStream(d360AudioBuffer);
		} else {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ " Do not have enough data. length " + length);
			return;
		}
	}

	/**
	 * Takes lengths from 25 to 10 MiB (10,485,760 bytes). Unlike set360VideoList there are no
	 * resync checks, and audio is queued regardless of palyStreamState. Video headers are decoded
	 * but nothing is written to the play or record lists.
	 */
	public static void set360SDVideoList(byte[] buffer, int length) {

		if (length > 1024 * 1024 * 10) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "set360VideoList length  " + length);
			return;
		} else {
			byte[] jBuffer = new byte[length];
			if (buffer == null || length <= 24) {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ "setVideoList  buffer is error. ");
				return;
			} else {

				System.arraycopy(buffer, 0, jBuffer, 0, length);

				if ("8c".equals(UtilYF.getHexStringEx(jBuffer, 3, 1))) {
					// sd card stream
				    lastStreamType = 140;
					Cam360VideoStreamHead
							.decodeStreamHead(buffer, length, true);
				} else if (2 == jBuffer[3]) {
					// 进行音频buffer处理
					handlerD360Audio(buffer, length, jBuffer);

				} else if (12 == jBuffer[3]) {
					// dev stream
					if( lastStreamType == 140 )
                    {
					   
                       // Broadcasts the SD-to-live switch once, like set360VideoList, but without
                       // setting the real time.
                       lastStreamType = 12;
                        SendBroadcast mBroadcast = SendBroadcast.getInstance();
                        mBroadcast.sendBroadcastAPI(BroadcastType.B_SDStreamToRTStream_REQ,
                                BroadcastType.I_SDStreamToRTStream, "YES");
                    }
					Cam360VideoStreamHead
							.decodeStreamHead(buffer, length, false);

				} else {
					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
							+ " key : " + jBuffer[3] + " inviduty ");
				}
			}
		}
	}

	/**
	 * The current record list is cleared first, so a reply that fails validation or parsing leaves
	 * it empty with no broadcast. "ok" broadcasts an update without parsing. Otherwise the
	 * extracted part is parsed with the "CUR" tag and the update goes out only if no JSONException
	 * is thrown.
	 */
	public static void reportCurrentRecRecord(String recRecord) {
		SendBroadcast mBroadcast = SendBroadcast.getInstance();
		LibJson.getInstance();
		D360SDPlaybackList.cleanD360SDPlaybackCurrentList();
		if ("ok".equals(recRecord)) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ "D360SDList.recRecord()  " + recRecord);
			mBroadcast.sendBroadcastAPI(
					BroadcastType.B_CurrentRecRecordUpdate_REQ,
					BroadcastType.I_CurrentRecRecordUpdate, "YES");

		} else {
			if (!UtilYF.StringValidity(TAG,
					UtilYF.getLineInfo() + TAG, recRecord)) {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ "D360SDFileList msg  " + recRecord);
				return;
			}
			// The payload is taken from three characters after the quoted "CurrentRecRecord" key
			// up to two characters before the end of the message; a reply without the key, or too
			// short for it, is skipped.
			String tmp = UtilYF.arrayAfterKey(recRecord, "\"CurrentRecRecord\"");
			LibJson instance1 = LibJson.getInstance();
			if (!UtilYF.StringValidity(TAG,
					UtilYF.getLineInfo() + TAG, tmp)) {
				return;
			}
			try {
				instance1.pareD360SDRecRecordList(tmp, "CUR");
				mBroadcast.sendBroadcastAPI(
						BroadcastType.B_CurrentRecRecordUpdate_REQ,
						BroadcastType.I_CurrentRecRecordUpdate, "YES");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Same flow as reportCurrentRecRecord for the add list: it clears the list, extracts after the
	 * "AddRecRecord" key, parses with the "ADD" tag and broadcasts on success.
	 */
	public static void reportAddRecRecord(String recRecord) {
	    SendBroadcast mBroadcast = SendBroadcast.getInstance();
        LibJson.getInstance();
        D360SDPlaybackList.cleanD360SDPlaybackAddList();
        if ("ok".equals(recRecord)) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                    + "D360SDList.recRecord()  " + recRecord);
            mBroadcast.sendBroadcastAPI(BroadcastType.B_AddRecRecordUpdate_REQ,
                    BroadcastType.I_AddRecRecordUpdate, "YES");

        } else {
            if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG,
                    recRecord)) {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
                        + "D360SDFileList msg  " + recRecord);
                return;
            }
            String tmp = UtilYF.arrayAfterKey(recRecord, "\"AddRecRecord\"");
            LibJson instance1 = LibJson.getInstance();
            if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, tmp)) {
                return;
            }
            try {
                instance1.pareD360SDRecRecordList(tmp, "ADD");
                mBroadcast.sendBroadcastAPI(BroadcastType.B_AddRecRecordUpdate_REQ,
                        BroadcastType.I_AddRecRecordUpdate, "YES");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Same flow for the delete list: it clears the list, extracts after the "DelRecRecord" key,
	 * parses with the "DEL" tag and broadcasts on success.
	 */
	public static void reportDelRecRecord(String recRecord) {
	    SendBroadcast mBroadcast = SendBroadcast.getInstance();
        LibJson.getInstance();
        D360SDPlaybackList.cleanD360SDPlaybackDelList();
        if ("ok".equals(recRecord)) {
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                    + "D360SDList.recRecord()  " + recRecord);
            mBroadcast.sendBroadcastAPI(BroadcastType.B_DelRecRecordUpdate_REQ,
                    BroadcastType.I_DelRecRecordUpdate, "YES");

        } else {
            if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG,
                    recRecord)) {
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
                        + "D360SDFileList msg  " + recRecord);
                return;
            }
            String tmp = UtilYF.arrayAfterKey(recRecord, "\"DelRecRecord\"");
            LibJson instance1 = LibJson.getInstance();
            if (!UtilYF.StringValidity(TAG, UtilYF.getLineInfo() + TAG, tmp)) {
                return;
            }
            try {
                instance1.pareD360SDRecRecordList(tmp, "DEL");

                mBroadcast.sendBroadcastAPI(BroadcastType.B_DelRecRecordUpdate_REQ,
                        BroadcastType.I_DelRecRecordUpdate, "YES");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** 清空几个音视频缓存 */
    private static void clearAVBuffer() {
        // Runs for every packet seen while palyStreamState is 1 or 2, so nothing queued before
        // resync completes survives into play or record output.
        NetBufferList.clearMapList();
        NetBufferList.clearRecordList();
        D360RecordListenAudioList.clearListenList();
        D360AudioBufferList.clearD360AudioList();
        D360RecordListenAudioList.clearListenList();
        D360RecordListenAudioList.clearRecordList();
    }
}
