/*
 * Wraps a native Speex codec behind one shared instance and runs both sides of a two-way audio
 * link. On the send side, the YFProcess...RecordData methods encode PCM through the native
 * encoder, add a header where the path needs one, and hand the bytes to LibNet360 or PrisaTor. On
 * the receive side, each start...Decode method launches a background thread. That thread waits
 * until YFAVInfo.nSampleRate is 8000 or 16000, opens the codec for that rate, then repeatedly
 * takes encoded frames from a queue, decodes them in slices and pushes PCM into listen and record
 * lists. The decode thread reference, its stop flag and mSpeex are static state shared by every
 * thread: stopSpeexDecode raises the flag, and each start method waits briefly for the old thread
 * before clearing the flag and starting a new one.
 */
package com.sellavio.mb.core.audio;

import com.BELLERIO.AXV2AdduioNode;
import com.BELLERIO.Ax2AudioPcmList;
import com.BELLERIO.Ax2PcmNode;
import com.BELLERIO.D2gAudioList;
import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.LibNet360;
import com.syvorix.lib360net.videoUtil.D360AudioBuffer;
import com.syvorix.lib360net.videoUtil.D360AudioBufferList;
import com.syvorix.lib360net.videoUtil.YFAVInfo;
import com.sellavio.common.GlobalArea;
import com.prisaTor.PrisaTor;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Speex {
	static {
		// Loads the native library behind every native method below; it runs once, when the class
		// is first initialised, so a missing library fails there rather than at the first codec
		// call.
		System.loadLibrary("speex");
	}

	private static final String TAG = "Speex";
	private static final String LOG = "Speex";
	private int frameNum = 0;
	/**
	 * When true, the D360 and AXV2 decode paths also write decoded PCM through D360AudioPlay's
	 * initPCM, savePcm and closePcm.
	 */
	private static boolean debugPcm = false;
	public static boolean debugAAC = false;
	private static Speex mSpeex = null;
	/**
	 * Number of equal slices decodeAxv2SpeexAudio splits one received packet into; it also caps
	 * how many slices are decoded.
	 */
	private static int speexPacketNumb = 10;
	/**
	 * Queue of 380-byte encoded frames, filled by saveEndeData and drained from the head by the
	 * startSpeexDecode thread; every access in this class holds synAudioLock.
	 */
	public static List<byte[]> audioRevelist = new ArrayList<byte[]>();
	private static String synAudioLock = "audioSyn";
	/**
	 * Lock held around the native open, decode and close calls, so a close waits for a decode in
	 * progress and the reverse.
	 */
	private static String synSpeex = "SpeexSyn ";
	private static Thread speexDecodeThread = null;
	/**
	 * Stop flag for the decode thread: stopSpeexDecode sets it to true, and each start method
	 * resets it to false just before starting a new thread.
	 */
	private static boolean speexDecodeThreadState = false;
	private static boolean speexDecodeExit = true;
	/**
	 * Fixed four-byte marker written at the start of each D360 speak packet.
	 */
	private static byte[] audioFlage = { 0, 0, 0, 2 };
	/**
	 * Sequence value written into each D360 speak packet; it steps by 10 from 1000 and returns to
	 * 1000 once it has passed 65535.
	 */
	private static int AudioSerial = 1000;
	public static boolean mspeexInit = false;

	/**
	 * Marks the codec as initialised and opens it under synSpeex; the decode threads pass (8, 1,
	 * 1) for 8000 Hz streams and (8, 0, 0) for 16000 Hz streams. Returns the native open result
	 * unchanged.
	 */
	public int openEx(int compression, int encodeMode, int decodeMode) {
		synchronized (synSpeex) {
			mspeexInit = true;
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ " openEx  Speex " + mspeexInit);
			return open(compression, encodeMode, decodeMode);
		}
	}

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static Speex getInstance() {
		if (mSpeex == null) {
			mSpeex = new Speex();
		}

		return mSpeex;
	}

	/**
	 * Same as decode but serialised on synSpeex, so it cannot overlap openEx or closeSpeex.
	 */
	public int decodeEx(byte[] encoded, short[] lin, int size) {
		synchronized (synSpeex) {
			return decode(encoded, lin, size);
		}
	}

	/**
	 * The flag is cleared before the lock is taken, and the native close then waits for any
	 * decodeEx already holding synSpeex.
	 */
	public void closeSpeex() {
		mspeexInit = false;

		UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
				+ " closeSpeex mspeexInit " + mspeexInit);
		synchronized (synSpeex) {
			close();
		}
	}

	public native int open(int compression, int encodeMode, int decodeMode);

	public native int decode(byte[] encoded, short[] lin, int size);

	private native int encode(short[] lin, int offset, byte[] encoded, int size);

	private native int echoCancel(short[] ref, short[] echo, short[] out);

	private native int getFrameSize();

	private native void close();

	/**
	 * Queues a copy of the frame first, then records the offset, size and type of this call in the
	 * fields below.
	 */
	public void sendSpeexData(byte[] encoded, int offset, int size, int type) {
		saveEndeData(encoded, offset, size);
		this.mOffset = offset;
		this.mSize = size;
		this.mType = type;
	}

	/**
	 * Always copies exactly 380 bytes starting at offset, whatever size is, so encoded must hold
	 * at least offset + 380 bytes or arraycopy throws.
	 */
	public void saveEndeData(byte[] encoded, int offset, int size) {
		synchronized (synAudioLock) {
			// A fresh buffer on each call, so the queued frame is unaffected by later changes to
			// the caller's array.
			byte[] auidoBuffer = new byte[380];

			// Below ten entries the copy is simply appended; at ten the five oldest go first, so
			// the list swings between 6 and 10 entries, e.g. 10 entries drop to 5 and then become
			// 6 after the append.
			if (audioRevelist.size() < 10) {
				System.arraycopy(encoded, offset, auidoBuffer, 0, 380);
				audioRevelist.add(auidoBuffer);
			} else if ((audioRevelist != null)
					&& (audioRevelist.size() >= 5)) {
				// queue full: drop the five oldest frames before adding
				for (int i = 0; i < 5; i++) {
					byte[] ab = audioRevelist.get(0);
					audioRevelist.remove(0);
				}

				System.arraycopy(encoded, offset, auidoBuffer, 0, 380);
				audioRevelist.add(auidoBuffer);
			}
		}
	}

	/**
	 * Returns null when the queue is empty; otherwise it returns the stored array itself, and an
	 * index at or past the size throws from ArrayList.get.
	 */
	public byte[] getAudioListData(int i) {
		byte[] buffer = null;
		synchronized (synAudioLock) {
			if ((audioRevelist != null) && (audioRevelist.size() >= 1)) {
				buffer = audioRevelist.get(i);
			}
		}
		return buffer;
	}

	/**
	 * Drops the head entry and does nothing on an empty queue; the decode loop calls it after
	 * getAudioListData(0), so each frame is decoded once.
	 */
	public void deleteAudioElemet() {
		synchronized (synAudioLock) {
			if ((audioRevelist != null) && (audioRevelist.size() >= 1)) {
				byte[] ab = audioRevelist.get(0);
				audioRevelist.remove(0);
			}
		}
	}

	public void clearAudioList() {
		synchronized (synAudioLock) {
			if ((audioRevelist != null) && (audioRevelist.size() >= 1)) {
				audioRevelist.clear();
			}
		}
	}

	/**
	 * Returns -1 only if the list reference is null, otherwise the current count.
	 */
	public int getAudioListLenth() {
		synchronized (synAudioLock) {
			if (audioRevelist == null) {
				return -1;
			}
			return audioRevelist.size();
		}
	}

	// sendSpeexData
	int mOffset;
	int mSize;
	int mType;

	/**
	 * Encodes one block of 1600 samples, whatever size is, and sends only when the encoder returns
	 * exactly 380 bytes; any other length drops the block silently.
	 */
	public void YFProcessAudioRecordData(short[] lin, int size) {
		int len = 0;
		String PROTO = "TCP";
		byte[] encodeSpeexAudiodata = new byte[380];
		byte[] sendData = new byte[500];

		len = encode(lin, 0, encodeSpeexAudiodata, 1600);
		if (len == 380) {
			int pos = 0;
			// PROTO is set to TCP just above, so the header starts with the one-byte marker and
			// two-byte constant of the else branch. That gives 1 + 2 bytes plus six 4-byte fields,
			// 27 header bytes, then 380 payload bytes and one trailing zero: 408 in all, within
			// the 500-byte buffer.
			if ("FWD".equals(PROTO)) {
				System.arraycopy(Tools.int4Byte(408), 0, sendData, pos, 4);
				pos += 4;

				byte[] tempBuffer = { 0, 0, 0, 2 };
				System.arraycopy(tempBuffer, 0, sendData, pos, 4);
				pos += 4;
			} else {
				byte[] temp = { 0x10 };
				System.arraycopy(temp, 0, sendData, pos, 1);
				pos += 1;

				System.arraycopy(Tools.int2Byte(404), 0, sendData, pos, 2);
				pos += 2;
			}

			// Only encoding type 22 is sent; any other value is logged and the block is dropped
			// before frameNum advances, so frame numbers count only packets that were built.
			if (YFAVInfo.audioEncode != 22) {
				UtilYF.Log(UtilYF.SeriousError, LOG, UtilYF.getLineInfo()
						+ " audioEncode is error " + YFAVInfo.audioEncode);
				return;
			} else {
				System.arraycopy(Tools.int4Byte(YFAVInfo.audioEncode), 0,
						sendData, pos, 4);
				pos += 4;
			}

			System.arraycopy(Tools.int4Byte(0), 0, sendData, pos, 4);
			pos += 4;

			System.arraycopy(Tools.int4Byte(len), 0, sendData, pos, 4);
			pos += 4;

			System.arraycopy(Tools.int4Byte(frameNum++), 0, sendData, pos, 4);
			pos += 4;

			// Wall-clock time is split into whole seconds since the epoch, truncated to int, and
			// the millisecond remainder 0-999; e.g. 1234567 ms gives 1234 and 567.
			long time = System.currentTimeMillis();
			System.arraycopy(Tools.int4Byte((int) (time / 1000)), 0, sendData,
					pos, 4);

			pos += 4;
			System.arraycopy(Tools.int4Byte((int) (time % 1000)), 0, sendData,
					pos, 4);

			pos += 4;
			System.arraycopy(encodeSpeexAudiodata, 0, sendData, pos, len);

			pos += len;
			byte[] temp2 = { 0x00 };
			System.arraycopy(temp2, 0, sendData, pos, 1);
			pos += 1;

			LibNet360 ln360 = LibNet360.getInstance();
			ln360.sendSpeak(sendData, pos);
		}
	}

	/**
	 * Encodes size samples in ten equal slices and sends them behind a 32-byte header over LAN or
	 * WAN, as chosen by GlobalArea.CurrentConnectMode; nSample and nBits are only copied into the
	 * header.
	 */
	public void YFProcessD360AudioRecordData(short[] lin, int size, int nSample,
			int nBits) {
		int len = 0;
		if ((null == lin) || (size <= 0)) {
			UtilYF.Log(UtilYF.KeyProcess, LOG, UtilYF.getLineInfo()
					+ "error YFProcessD360AudioRecordData length  " + size
					+ " nbits " + nBits);
			return;
		}

		UtilYF.Log(UtilYF.KeyProcess, LOG, UtilYF.getLineInfo()
				+ " audio  speex length+100 " + (size + 100) + " nbits "
				+ nBits);
		int nSize = 0;
		int tmp = 0;

		byte[] tmpEncode = new byte[1024];

		byte[] encodeSpeexAudiodata = new byte[1124];

		// The header is 32 bytes, so this size + 100 buffer holds the packet as long as the
		// encoded length stays within size + 68 bytes.
		byte[] sendData = new byte[size + 100];
		Arrays.fill(sendData, (byte) 0);

		Arrays.fill(tmpEncode, (byte) 0);

		Arrays.fill(encodeSpeexAudiodata, (byte) 0);

		int packetNum = 10;
		// Integer division, so up to nine trailing samples are not encoded; e.g. size 1605 gives
		// 160-sample slices at offsets 0, 160, ..., 1440 and leaves samples 1600-1604 out.
		nSize = size / packetNum;

		for (int i = 0; i < packetNum; i++) {
			tmp = encode(lin, nSize * i, tmpEncode, nSize);

			// A slice that encodes to zero or fewer bytes abandons the whole block, so nothing is
			// sent for it.
			if (tmp <= 0) {
				UtilYF.Log(UtilYF.KeyProcess, LOG,
						UtilYF.getLineInfo() + " MUTE mute auido. " + len
								+ " inlength " + size);
				return;

			}
			// Slices are packed back to back; the 1124-byte buffer bounds the combined encoded
			// length.
			System.arraycopy(tmpEncode, 0, encodeSpeexAudiodata, len, tmp);
			len += tmp;
		}

		int pos = 0;

		System.arraycopy(audioFlage, 0, sendData, pos, 4);
		pos += 4;

		System.arraycopy(Tools.int4Byte(AudioSerial), 0, sendData, pos, 4);
		pos += 4;

		// The current value is written before it steps. For example, 65530 is sent and becomes
		// 65540; 65540 is sent on the next packet, and only then does the value reset to 1000.
		if (AudioSerial > 65535) {
			AudioSerial = 1000;
		} else {
			AudioSerial += 10;
		}

		long time = System.currentTimeMillis();
		System.arraycopy(Tools.int4Byte((int) (time / 1000)), 0, sendData, pos,
				4);
		pos += 4;

		System.arraycopy(Tools.int4Byte((int) (time % 1000)), 0, sendData, pos,
				4);
		pos += 4;

		System.arraycopy(Tools.int4Byte(22), 0, sendData, pos, 4);
		pos += 4;

		System.arraycopy(Tools.int4Byte(nSample), 0, sendData, pos, 4);
		pos += 4;

		System.arraycopy(Tools.int4Byte(nBits), 0, sendData, pos, 4);
		pos += 4;

		System.arraycopy(Tools.int4Byte(len), 0, sendData, pos, 4);
		pos += 4;

		System.arraycopy(encodeSpeexAudiodata, 0, sendData, pos, len);

		pos = pos + len;

		LibNet360 ln360 = LibNet360.getInstance();

		// Modes other than 0 and 1 build the packet but send nothing.
		if (GlobalArea.CurrentConnectMode == 0) {
			ln360.New360LANSendSpeak(sendData, pos);
		} else if (GlobalArea.CurrentConnectMode == 1) {
			ln360.New360WANSendSpeak(sendData, pos);
		}

	}

	/**
	 * Same ten-slice encode as the D360 path, but the encoded bytes are sent bare, with no header.
	 */
	public void YFProcessAXV2AudioRecordData(short[] lin, int size) {
		if ((null == lin) || (size <= 0)) {
			UtilYF.Log(UtilYF.KeyProcess, LOG, UtilYF.getLineInfo()
					+ "error YFProcessD360AudioRecordData length  " + size);
			return;
		}

		int nSize = 0;
		int tmp = 0;
		int len = 0;

		byte[] tmpEncode = new byte[1024];
		byte[] encodeSpeexAudiodata = new byte[1124];
		byte[] sendData = new byte[size + 100];

		Arrays.fill(sendData, (byte) 0);
		Arrays.fill(tmpEncode, (byte) 0);
		Arrays.fill(encodeSpeexAudiodata, (byte) 0);

		int packetNum = 10;
		nSize = size / packetNum;

		for (int i = 0; i < packetNum; i++) {
			tmp = encode(lin, nSize * i, tmpEncode, nSize);

			if (tmp <= 0) {
				UtilYF.Log(UtilYF.KeyProcess, LOG,
						UtilYF.getLineInfo() + " MUTE mute auido. " + len
								+ " inlength " + size);
				return;

			}
			System.arraycopy(tmpEncode, 0, encodeSpeexAudiodata, len, tmp);
			len += tmp;
		}

		UtilYF.Log(UtilYF.KeyProcess, LOG,
				UtilYF.getLineInfo() + " GlobalArea.internetVideoConnectMode "
						+ GlobalArea.internetVideoConnectMode);

		// Connect mode 5 sends through LibNet360 WAN. Every other mode goes through PrisaTor.
		if (5 == GlobalArea.internetVideoConnectMode) {
			// The length passed is len, the encoded byte count, not the buffer size.
			LibNet360 mLibNet360 = LibNet360.getInstance();
			mLibNet360.New360WANSendSpeak(encodeSpeexAudiodata, len);
		} else {
			PrisaTor mSingleDev = PrisaTor.getInstance();
			mSingleDev.SendSpeak(encodeSpeexAudiodata, len);
		}

	}

	/**
	 * Only requests a stop. The flag ends the decode loop at its next check and the interrupt cuts
	 * short a sleep; the thread then closes the codec itself, and this caller does not wait for
	 * it.
	 */
	public void stopSpeexDecode() {
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
				+ "Stop spexx decode .....");
		speexDecodeThreadState = true;
		if (speexDecodeThread != null) {
			speexDecodeThread.interrupt();
		}
	}

	/**
	 * Waits up to one second for the previous decode thread, but only after a stop was requested
	 * and only when the caller is not that thread, which would otherwise wait on itself. An
	 * interrupt during the wait is restored on the calling thread.
	 */
	private static void joinStoppedDecodeThread() {
		Thread old = speexDecodeThread;
		if ((old != null) && speexDecodeThreadState
				&& (old != Thread.currentThread())) {
			try {
				old.join(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Starts a decode thread that consumes D360AudioBufferList and feeds each node to
	 * decodeD360SpeexAudio.
	 */
	public void startD360SpeexDecode() {
		joinStoppedDecodeThread();
		// Cleared so the new thread waits for a fresh rate from the stream instead of reusing the
		// previous session's value.
		YFAVInfo.nSampleRate = 0;
		mSpeex = getInstance();

		if (mSpeex == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ " mSpeex is null ");
			return;
		} else {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ "startD360SpeexDecode  start speex decode. YFAVInfo.nSampleRate "
					+ YFAVInfo.nSampleRate);
			speexDecodeThread = new Thread() {
				public void run() {
					// A negative value raises the thread's scheduling priority on Android.
					android.os.Process.setThreadPriority(-9);

					if (debugPcm == true) {
						try {
							D360AudioPlay.initPCM();
						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
						}
					}

					// Polls every 10 ms until the rate is 8000 or 16000; an interrupt ends the
					// wait early, and then the check below exits without opening the codec.
					while (true) {
						if ((YFAVInfo.nSampleRate == 8000)
								|| (YFAVInfo.nSampleRate == 16000)) {

							UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF
									.getLineInfo()
									+ " YFAVInfo.nSampleRate . "
									+ YFAVInfo.nSampleRate);
							break;
						}
						try {
							sleep(10);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
							break;
						}
					}

					if (YFAVInfo.nSampleRate == 8000) {
						Speex.getInstance().openEx(8, 1, 1);
					} else if (YFAVInfo.nSampleRate == 16000) {
						Speex.getInstance().openEx(8, 0, 0);
					} else {
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF
								.getLineInfo()
								+ " ERROR  exit decode thread..nSampleRate . "
								+ YFAVInfo.nSampleRate);
						return;
					}

					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
							+ " 22YFAVInfo.nSampleRate . "
							+ YFAVInfo.nSampleRate);
					// Frames queued before the codec was opened are discarded.
					D360AudioBufferList.clearD360AudioList();

					D360AudioBuffer listenData = new D360AudioBuffer();

					speexDecodeExit = false;
					// Each pass takes at most one frame and then sleeps 10 ms, so this loop
					// handles at most about 100 frames a second.
					while (!speexDecodeThreadState) {
						mSpeex = getInstance();
						if (mSpeex == null) {
							UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF
									.getLineInfo()
									+ " mSpeex decode mSpeex  is null");
							try {
								sleep(30);
							} catch (InterruptedException e) {
								e.printStackTrace();
								UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF
										.getLineInfo()
										+ " playAudioThread interrupt  .. break ");
								break;
							}
							continue;
						}

						if (D360AudioBufferList.getD360AuidoListLength() > 0) {
							listenData = D360AudioBufferList
									.getD360AudioStreamNode();

							if (listenData != null) {
								decodeD360SpeexAudio(listenData);
							} else {
								UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF
										.getLineInfo()
										+ " get audio list data buffer is null ");
							}
							// The head node is removed even when it was null, so a bad entry
							// cannot stall the queue.
							D360AudioBufferList.rmD360AudioStreamNode();
						}
						try {
							sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
							UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF
									.getLineInfo()
									+ " playAudioThread interrupt  .. break ");
							break;
						}
					}

					if (debugPcm) {
						try {
							D360AudioPlay.closePcm();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					// Reset and close run only after the loop ends, so the codec stays open for
					// the whole session.
					YFAVInfo.nSampleRate = 0;
					closeSpeex();

					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
							+ " startD360SpeexDecode decode  exit exit ");
				}
			};
			// Reset after joinStoppedDecodeThread has waited and before start, since the new loop
			// exits at once while the flag is still true.
			speexDecodeThreadState = false;// 标识位赋何值，简单来说就是标志位复位
			speexDecodeThread.start();
		}

	}

	/**
	 * Starts a decode thread that reads D2gAudioList and feeds each node to decodeAxv2SpeexAudio;
	 * apart from the queue and its pacing, it follows startD360SpeexDecode.
	 */
	public void startAXV2SpeexDecode() {
		joinStoppedDecodeThread();
		YFAVInfo.nSampleRate = 0;
		mSpeex = getInstance();

		if (mSpeex == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ " mSpeex is null ");
			return;
		} else {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ "startAXV2SpeexDecode  start speex decode. YFAVInfo.nSampleRate "
					+ YFAVInfo.nSampleRate);
			speexDecodeThread = new Thread() {
				public void run() {
					android.os.Process.setThreadPriority(-9);

					if (debugPcm == true) {
						try {
							D360AudioPlay.initPCM();
						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
						}
					}

					while (true) {
						if ((YFAVInfo.nSampleRate == 8000)
								|| (YFAVInfo.nSampleRate == 16000)) {

							UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF
									.getLineInfo()
									+ " YFAVInfo.nSampleRate . "
									+ YFAVInfo.nSampleRate);
							break;
						}
						try {
							sleep(10);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
							break;
						}
					}

					if (YFAVInfo.nSampleRate == 8000) {
						Speex.getInstance().openEx(8, 1, 1);
					} else if (YFAVInfo.nSampleRate == 16000) {
						Speex.getInstance().openEx(8, 0, 0);
					} else {
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF
								.getLineInfo()
								+ " ERROR  exit decode thread..nSampleRate . "
								+ YFAVInfo.nSampleRate);
						return;
					}

					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
							+ " 22YFAVInfo.nSampleRate . "
							+ YFAVInfo.nSampleRate);
					D2gAudioList.cleanmD2gAudioList();

					AXV2AdduioNode listenData = new AXV2AdduioNode();

					UtilYF.getCurrentS();

					speexDecodeExit = false;
					while (!speexDecodeThreadState) {
						mSpeex = getInstance();
						if (mSpeex == null) {
							UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF
									.getLineInfo()
									+ " mSpeex decode mSpeex  is null");
							try {
								sleep(50);
							} catch (InterruptedException e) {
								e.printStackTrace();
								UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF
										.getLineInfo()
										+ " playAudioThread interrupt  .. break ");
								break;
							}
							continue;
						}

						if (D2gAudioList.getmD2gAudioListLength() > 0) {
							listenData = D2gAudioList.getmD2gAudioListNode(0);

							if (listenData != null) {
								decodeAxv2SpeexAudio(listenData);
							} else {
								UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF
										.getLineInfo()
										+ " get audio list data buffer is null ");
							}
							// Index 0 is removed after it is decoded, so nodes are handled in
							// arrival order.
							D2gAudioList.delmD2gAudioList(0);
						} else {
							// Sleeps only when the queue is empty, so a backlog is drained without
							// pauses, unlike the D360 loop.
							try {
								sleep(10);
							} catch (InterruptedException e) {
								e.printStackTrace();
								UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF
										.getLineInfo()
										+ " playAudioThread interrupt  .. break ");
								break;
							}
						}
					}

					if (debugPcm) {
						try {
							D360AudioPlay.closePcm();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					YFAVInfo.nSampleRate = 0;
					closeSpeex();

					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
							+ " startD360SpeexDecode decode  exit exit ");
				}
			};
			speexDecodeThreadState = false;// 标识位赋何值，简单来说就是标志位复位
			speexDecodeThread.start();
		}
	}

	/**
	 * Starts the decode thread for the 380-byte frames queued by saveEndeData. It does not reset
	 * YFAVInfo.nSampleRate, so a rate left from earlier opens the codec at once.
	 */
	public void startSpeexDecode() {
		joinStoppedDecodeThread();
		mSpeex = getInstance();

		if (mSpeex == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  ");
			return;
		} else {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ "OOOOOOOOOOOOOOOOOOOOOpen  start speex decode.");
			speexDecodeThread = new Thread() {
				public void run() {
					android.os.Process.setThreadPriority(-9);

					// Polls every 300 ms for a valid rate; an interrupt ends the wait early.
					while (true) {
						if ((YFAVInfo.nSampleRate == 8000)
								|| (YFAVInfo.nSampleRate == 16000)) {

							UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF
									.getLineInfo()
									+ " YFAVInfo.nSampleRate . "
									+ YFAVInfo.nSampleRate);
							break;
						}

						try {
							sleep(300);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
							break;
						}
					}

					if (YFAVInfo.nSampleRate == 8000) {
						Speex.getInstance().openEx(8, 1, 1);
					} else if (YFAVInfo.nSampleRate == 16000) {
						Speex.getInstance().openEx(8, 0, 0);
					}

					if (mSpeex != null) {
						mSpeex.clearAudioList();
					}
					byte[] listenData;
					// Unlike the other loops, a null instance ends this loop instead of retrying.
					while (true && !speexDecodeThreadState) {
						mSpeex = getInstance();
						if (mSpeex == null) {
							UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF
									.getLineInfo()
									+ " instance  is null");
							break;
						}

						if (mSpeex.getAudioListLenth() > 0) {
							listenData = mSpeex.getAudioListData(0);

							if (listenData != null) {
								decodeSpeexAudio(listenData);
							} else {
								UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF
										.getLineInfo()
										+ " get audio list data buffer is null ");
							}
							mSpeex.deleteAudioElemet();
						}

						try {
							sleep(5);
						} catch (InterruptedException e) {
							e.printStackTrace();
							UtilYF.Log(UtilYF.SeriousError, TAG,
									UtilYF.getLineInfo() + " playAudioThread interrupt  .. break ");
							break;
						}
					}

					// Runs on every exit from the loop, including after an interrupt during the
					// rate wait.
					closeSpeex();

					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
							+ " speex decode  exit exit ");
				}
			};
			speexDecodeThreadState = false;// 标识位赋何值，简单来说就是标志位复位
			speexDecodeThread.start();
		}
	}

	/**
	 * Splits one 380-byte frame into ten 38-byte packets and decodes each into 160-short
	 * decodetemp. The samples are appended to DecodeData, which ten packets of 160 samples fill
	 * exactly at 1600.
	 */
	public void decodeSpeexAudio(byte[] data) {
		int decodeLen = 0;

		int mSize = 380;

		byte[] tempdata = new byte[38];
		short[] decodetemp = new short[160];

		short[] DecodeData = new short[1600];

		int all_decodelen = 0;
		int offset = 0;

		int temp = mSize / 10;
		while (offset < mSize) {
			System.arraycopy(data, offset, tempdata, 0, temp);
			offset += 38;
			decodeLen = mSpeex.decode(tempdata, decodetemp, temp);
			// One failed packet drops the whole frame; nothing is queued for playback or
			// recording.
			if (decodeLen <= 0) {
				return;
			}
			System.arraycopy(decodetemp, 0, DecodeData, all_decodelen,
					decodeLen);
			all_decodelen += decodeLen;
		}
		// The same array is handed to both FrameBuffer lists.
		if ((DecodeData != null) && (all_decodelen > 0)) {
			FrameBuffer.addLisenAudioList(DecodeData, 0, all_decodelen);
			FrameBuffer.addRecordAudioList(DecodeData, 0, all_decodelen);
		}
	}

	/**
	 * Decodes one D360 buffer in slices of length / 10 bytes and queues the PCM, wrapped with the
	 * buffer's own metadata, for listening and recording.
	 */
	public void decodeD360SpeexAudio(D360AudioBuffer dab) {
		D360PCMBuffer node = new D360PCMBuffer();
		node.setD360PCMBuffer(dab);
		int decodeLen = 0;
		int mSize = dab.getLength();

		if (mSize <= 0) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ " mSize : " + mSize);
			return;
		}

		byte[] data;

		byte[] tempdata = new byte[512];
		short[] decodetemp = new short[1024];

		short[] DecodeData = new short[5120];

		int all_decodelen = 0;
		int offset = 0;

		// With length 380 the slices are 38 bytes, at offsets 0 to 342. With length 385 the slice
		// is still 38 bytes, and the loop tries an eleventh slice at offset 380, which it takes
		// only if the array holds at least 418 bytes.
		int temp = mSize / 10;
		data = dab.getBuffer();

		if (data == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ " data is null ");
			return;
		}

		// Rejects slices over 512 bytes, i.e. lengths of 5130 or more, and lengths larger than the
		// backing array.
		if ((temp <= 0) || (temp > tempdata.length) || (mSize > data.length)) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ " invalid audio length " + mSize);
			return;
		}

		while (offset < mSize) {
			if (offset + temp > data.length) {
				break;
			}
			System.arraycopy(data, offset, tempdata, 0, temp);
			offset += temp;

			decodeLen = 0;
			if (mSpeex != null) {
				decodeLen = mSpeex.decodeEx(tempdata, decodetemp, temp);
			}

			// A decode failure, or a null mSpeex, discards everything decoded from this buffer.
			if (decodeLen <= 0) {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ "JAVA mSpeex.decode is error. ");
				return;
			}

			// Output stops growing at 5120 samples; slices decoded up to that point are kept and
			// queued.
			if ((decodeLen > decodetemp.length)
					|| (all_decodelen + decodeLen > DecodeData.length)) {
				break;
			}

			System.arraycopy(decodetemp, 0, DecodeData, all_decodelen,
					decodeLen);
			all_decodelen += decodeLen;
		}

		// The node is filled even when nothing was decoded, but it is queued only for a positive
		// length.
		node.setPcmBuffer(DecodeData);
		node.setOffset(0);
		node.setLength(all_decodelen);

		if ((DecodeData != null) && (all_decodelen > 0)) {

			if (debugPcm == true) {
				try {
					D360AudioPlay.savePcm(DecodeData, 0, all_decodelen);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			D360RecordListenAudioList.addLisenAudioList(node);

			D360RecordListenAudioList.addRecordAudioList(node);
		}
	}

	/**
	 * Decodes one AXV2 node in at most speexPacketNumb slices of length / speexPacketNumb bytes
	 * and queues the PCM; the listen list also gets the node's receive time.
	 */
	public void decodeAxv2SpeexAudio(AXV2AdduioNode dab) {
		Ax2PcmNode node = new Ax2PcmNode();

		node.setAx2AudioMediaInfo(dab);
		int decodeLen = 0;
		int mSize = dab.getLen();
		if (mSize <= 0) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+ "decodeAxv2SpeexAudio mSize : " + mSize);

			return;
		}

		byte[] data;

		byte[] tempdata = new byte[512];
		short[] decodetemp = new short[1024];

		short[] DecodeData = new short[5120];
		int ncount = 0;
		int all_decodelen = 0;
		int offset = 0;

		// With the ncount limit, leftover bytes are never decoded; e.g. length 385 with 10 slices
		// decodes bytes 0-379 and leaves 5.
		int temp = mSize / speexPacketNumb;
		data = dab.getData();

		if (data == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "decodeAxv2SpeexAudio data is null ");
			return;
		}

		if ((temp <= 0) || (temp > tempdata.length) || (mSize > data.length)) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
					+ "decodeAxv2SpeexAudio invalid audio length " + mSize);
			return;
		}

		while (offset < mSize && ncount < speexPacketNumb) {
			if (offset + temp > data.length) {
				break;
			}
			System.arraycopy(data, offset, tempdata, 0, temp);
			ncount++;
			offset += temp;

			decodeLen = 0;
			if (mSpeex != null) {
				decodeLen = mSpeex.decodeEx(tempdata, decodetemp, temp);
			}

			if (decodeLen <= 0) {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ "JAVA mSpeex.decode is error. ");
				return;
			}

			if ((decodeLen > decodetemp.length)
					|| (all_decodelen + decodeLen > DecodeData.length)) {
				break;
			}

			System.arraycopy(decodetemp, 0, DecodeData, all_decodelen,
					decodeLen);
			all_decodelen += decodeLen;
		}

		// packetLength is the decoded sample count, not a byte count.
		node.setPcmBuffer(DecodeData);
		node.setPacketLength(all_decodelen);

		if ((DecodeData != null) && (all_decodelen > 0)) {

			if (debugPcm == true) {
				try {
					D360AudioPlay.savePcm(DecodeData, 0, all_decodelen);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			D360RecordListenAudioList.addRecordAudioList(node);

			Ax2AudioPcmList.addLisenAudioList(node, dab.getRecevieMills());
		}
	}
}
