/*
 * Records a live camera stream into an MP4 file. setRecordLock starts a worker thread that waits
 * for the audio format, opens the RecordMp4 writer, and then loops. Each pass pulls queued video
 * frames and PCM audio, encoding the audio to AAC in 2048-byte blocks. Video reaches the writer
 * through handRecordEx, or handRecord for raw frames with a stream header, and encoded audio goes
 * through handlerAudio; all writes are guarded by synRecordVideoLock. Nothing is written until a
 * key frame arrives, and each frame's duration comes from the gap between timestamps.
 * clearRecordLock stops the worker, closes the file and waits up to one second for the worker to
 * finish.
 */
package com.rensaVan;

import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.DecodeObj;
import com.syvorix.lib360net.net.LibNet360;
import com.syvorix.lib360net.net.NetBufferList;
import com.syvorix.lib360net.videoUtil.Cam360VideoStreamHead;
import com.syvorix.lib360net.videoUtil.YFAVInfo;
import com.sellavio.common.GlobalArea;
import com.sellavio.mb.core.audio.D360PCMBuffer;
import com.sellavio.mb.core.audio.D360RecordListenAudioList;
import com.sellavio.mb.core.audio.FrameBuffer;
import com.sellavio.mb.core.audio.Speex;
import com.torvarel.bashell.TestAAC;
import com.torvarel.bashell.VoAACEncoder;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class D360SynControl {
	private static String TAG = "D360SynControl";
	private static final int defaultFps = 15;
	private static RecordMp4 mp4Instance = null;
	/**
	 * Staging buffers of 800 KB. videoBuffer is the copy target in handRecord and also the data
	 * array handed to videoNode. bakvideoBuffer receives each handRecordEx frame, and a frame
	 * longer than its buffer is rejected.
	 */
	public static byte videoBuffer[] = new byte[800 * 1024];
	public static byte bakvideoBuffer[] = new byte[800 * 1024];
	
	/**
	 * Becomes true at the first key frame (the SPS frame in handRecord) after a recording opens.
	 * Until then video frames are dropped and handlerAudio discards audio.
	 */
	private static boolean _ppsflage = false;
	
	private static TestAAC mAAC = null;
	private static FileOutputStream faacos = null;
	
	/**
	 * handRecord and handRecordEx write only while this is 1. It is set only after the file is
	 * opened and cleared before the file is closed, both under synRecordVideoLock.
	 */
	private static int recordVideo 		= 0; // 是否录像
	private static String synRecordVideoLock = "RecordVideoLock"; // 同步 
	
	public static void reset_ppsflage(){
		_ppsflage = false;
	}
	
	private static boolean lockState = false;
	/**
	 * Set by the recording worker whichever way it ends; clearRecordLock polls it.
	 */
	private static boolean exitSynControl = false;
	
	private static Thread aACencodeThread = null;
	/**
	 * Stop flag for the worker loops. The worker resets it to false when it starts, and
	 * clearRecordLock sets it to true.
	 */
	private static boolean aACencodeThreadState = false;
	
	/**
	 * Timing of the previous frame (seconds, sub-second part, and mode-5 tick). It is shared by
	 * handRecord and handRecordEx and reset at each first key frame.
	 */
	private static long lastMil = 0;
	private static long lastSec = 0;
	private static long lastVideoTick = 0;
	
	protected static DecodeObj videoNode = new DecodeObj();
	private static String srcpcDir 		= 	null;
	private static String srcDir 		= 	null;
	private static String destDir		=	null;
	
	private static VoAACEncoder			vo = null;
	/**
	 * True only after Init ran for the current sample rate; save2048 calls Enc only then.
	 */
	private static boolean				voInit = false;
	
	/**
	 * Returns at once, because the recording runs on aACencodeThread. The device is first asked
	 * for an I-frame so that a key frame arrives soon, since nothing is written before one.
	 */
	public static void setRecordLock(final String fileName, final int width, final int height, final int frame){
		LibNet360 mLibNet360 = LibNet360.getInstance();
		mLibNet360.feedbackToDeviceMakeIFrame();
		
		aACencodeThread = new Thread(){
			@Override
			public void run(){
				if(vo != null){
					vo  = null;
				}
				if(videoNode != null){
					videoNode.setData(videoBuffer);
				}
				else{
					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  video node is null, exit  record thread.");
					return;
				}
				
				D360PCMBuffer pcmBuffer = new D360PCMBuffer();
				exitSynControl = false;
				int durationT = 66;
				long lastMill 					= 0;
				long last						= 0;
				GlobalArea.recevieRecordStream = true; //开始录制，接收数据
				aACencodeThreadState = false;
				// Polls every 100 ms until the stream reports one of the two accepted audio codes
				// with a positive sample rate. An interrupt here leaves without opening a file.
				while(aACencodeThreadState == false){
					if((YFAVInfo.audioEncode == 17 || YFAVInfo.audioEncode == 22) && YFAVInfo.nSampleRate > 0){
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "  encode type : " + YFAVInfo.audioEncode + " YFAVInfo.nSampleRate " + YFAVInfo.nSampleRate);
						break;
					}
					
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "no no no  audio  no  audio..... ");
						//wake up from break..
						e.printStackTrace();
						exitSynControl = true;
						return;
					}
					
					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " wait wait  encode type : " + YFAVInfo.audioEncode +"  YFAVInfo.nSampleRate " + YFAVInfo.nSampleRate);
				}
				
				
				// Opens the file and arms the writers in one locked step, so handRecordEx cannot
				// see recordVideo == 1 before the writer is open. _ppsflage is cleared so that
				// writing restarts at a key frame.
				synchronized(synRecordVideoLock){
					recordVideo = 1;
					lockState = true;
					_ppsflage = false;
					mp4Instance = RecordMp4.getInstance();
					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " YFAVInfo.nSampleRate   " + YFAVInfo.nSampleRate);
					if(mp4Instance != null){
						mp4Instance.open(fileName , width, height, frame, 1, YFAVInfo.nSampleRate);
						currentRecordName = fileName;
					}
				}
				// The encoder is created before the loop. The queues are cleared afterwards so
				// that only data arriving from now on is recorded.
				initFaac();
				D360RecordListenAudioList.clearRecordList();
				NetBufferList.clearRecordList();
				
				if(vo != null){
					// Each pass sleeps 1 ms and then moves at most one video frame and one PCM
					// buffer. The loop ends when the stop flag is set or the thread is
					// interrupted.
					while(aACencodeThreadState == false){
							try {
								sleep(1);
							} catch (InterruptedException e) {
								e.printStackTrace();
								//wake up .
								UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  break  aac encode  .... ");
								break;
							}
							
							// Only peeks at the head under the list lock; the frame is written and
							// removed afterwards, outside this lock. A length of 0 means the queue
							// was empty.
							synchronized(NetBufferList.synRecordVideoLock){
								if(NetBufferList.RecordVideoDatalist	!= null && NetBufferList.RecordVideoDatalist.size() > 0){
									if(GlobalArea.internetVideoConnectMode != 5){
										videoNode.initObject(NetBufferList.RecordVideoDatalist.get(0));
									}
									else{
										videoNode.initObjectEx(NetBufferList.RecordVideoDatalist.get(0));
									}
								}
								else{
									videoNode.setLen(0);
								}
							}

							if(videoNode.getLen() > 0){
								handRecordEx(videoNode);
								videoNode.resetObject();
								NetBufferList.removeRecordData(0);
							}
							
							if(D360RecordListenAudioList.getRecordAudioListLength() > 0){	
									pcmBuffer = D360RecordListenAudioList.getRecordAudioListData(0);
									if(pcmBuffer.getPcmBuffer() != null){
										if(last == 0 || lastMill == 0){
											durationT = 66;
										}
										else{
											// Audio duration in ms from the gap to the previous
											// buffer, with the sub-second field divided by 1000.
											// Example: previous 10 s/900000 and current 11 s/16000
											// give 1000 + (16000 - 900000)/1000 = 116. The first
											// buffer, or a negative gap, uses 66.
											durationT = (int)((pcmBuffer.getTimestampSecond() - last) * 1000 + (pcmBuffer.getTimestampMilSecond()-lastMill)/1000);
										}
										
										if(durationT < 0)
											durationT = 66;
										
										last = pcmBuffer.getTimestampSecond();
										lastMill = pcmBuffer.getTimestampMilSecond();
										save2048(pcmBuffer.getPcmBuffer(), pcmBuffer.getLength(), durationT);
									}
									// The head is removed even when it held no PCM data, so an
									// empty entry cannot stall the queue.
									D360RecordListenAudioList.deleteRecordAudioElemet();
							}
						}
					
				}else{
					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " aac encode  thread exit ....... ");
					exitSynControl = true;
					return;
				}
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "     exit   setRecordLock thread ....");
				// Signals clearRecordLock before the encoder is released.
				exitSynControl = true;
				deleteFaac();
			}
		};
		aACencodeThread.start();
	}
	
	private static void initFaac(){
		// A fresh encoder is made for each recording; voInit stays false unless Init runs.
		vo = new VoAACEncoder();
		voInit = false;
		int sample = 0;
		if((YFAVInfo.audioEncode == 17 || YFAVInfo.audioEncode == 22) && YFAVInfo.nSampleRate > 0){
			sample = YFAVInfo.nSampleRate;
			
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " samplesamplesample " + sample);
			// The encoder is initialised only for sample rates Tools.getAudioSample accepts;
			// otherwise Enc is never called on it and the video is recorded without audio.
			if(Tools.getAudioSample(sample)){
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " samplesamplesample " + sample);
				if (vo != null && sample > 0) {
					vo.Init(sample, 32000, (short) 1, (short) 1);
					voInit = true;
				}
			}
			// Leftover PCM from a previous recording is dropped so that it is not prepended to the
			// new stream.
			tmpLeng = 0;
			if(Speex.debugAAC){
				try {
					srcDir = "/sdcard/" + Tools.getDateyyyyMMdd_HHmmss() + "AAC.aac";
					destDir = "/sdcard/" + Tools.getDateyyyyMMdd_HHmmss() + "AAC.wav";
					faacos = new FileOutputStream(srcDir);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			
		}else{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "error samplesamplesample " + sample);
		}
	}
	
	/**
	 * pcm3200Data and tmpData hold 10240 bytes. One call's samples, and those plus the carried
	 * remainder, must fit in that space.
	 */
	private static byte[]  pcm2048Data = new byte[2048];
	private static byte[]  pcm3200Data = new byte[1024 * 10];
	private static byte[]  tmpData = new byte[1024 * 10];
	private static byte[]  tmpData2 = new byte[1024 * 10];
	private static int tmpLeng = 0;
	private static int bufferLeng = 0;
	/**
	 * Converts samples to bytes, appends them to the carry in tmpData, and encodes each full
	 * 2048-byte block. Example: 1800 carried bytes plus 320 samples (640 bytes) make 2440, so one
	 * block is encoded and 392 bytes remain. The loop needs strictly more than 2048, so exactly
	 * 2048 waits for the next call. All blocks from one call get the same duration, and without
	 * voInit they are consumed and dropped.
	 */
	private static void save2048(short[] buffer, int all_decodelen, int duration){
		// PCM 16 位小端转字节，凑满 2048 字节后送 AAC 编码
		for(int i = 0; i < all_decodelen; i++){
			pcm3200Data[i * 2] = (byte) (buffer[i]);
			pcm3200Data[i * 2 + 1]  = (byte) (buffer[i] >> 8);
		}
		
		System.arraycopy(pcm3200Data, 0, tmpData, tmpLeng, all_decodelen * 2);
		tmpLeng = tmpLeng + all_decodelen * 2;
		
		while(tmpLeng > 2048){
			// The remainder is copied through tmpData2 before it is shifted to the front of
			// tmpData.
			System.arraycopy(tmpData, 0, tmpData2, 0, tmpLeng);
			System.arraycopy(tmpData, 0, pcm2048Data, 0, 2048);
			
			tmpLeng = tmpLeng - 2048;
			
			System.arraycopy(tmpData2, 2048, tmpData, 0, tmpLeng);
			
			byte[] ret = voInit ? vo.Enc(pcm2048Data) : null;
			if(ret != null && ret.length > 0){
				handlerAudio(ret, 0, ret.length, duration);
				
				if(Speex.debugAAC){
					try {
						faacos.write(ret);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Called by the worker as it exits, after its loop has stopped calling Enc.
	 */
	private static void deleteFaac(){		
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "     start Uninit......");
		if(vo != null){
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "     start Uninit......");
			vo.Uninit();
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "     end ....  Uninit......");
		}
		
		if(Speex.debugAAC){
			try {
				if (faacos != null) {
					faacos.close();
					faacos = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "     end Uninit......");
	}
	
	/**
	 * Returns at once; the stop runs on its own thread.
	 */
	public static void clearRecordLock(){
		
		new Thread(){
			@Override
			public void run(){
				// Order matters here. Intake and queues stop first, then the worker is flagged and
				// interrupted and given 50 ms. Only then is the file closed, under the same lock
				// the video writers hold, so the close cannot interleave with a locked write.
				GlobalArea.recevieRecordStream = false; //停止录制，不再接收数据
				NetBufferList.clearRecordList();
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "     start clearRecordLock......");
				
				aACencodeThreadState = true;	
				if(aACencodeThread != null){
					aACencodeThread.interrupt();
				}
				
				try {
					Thread.sleep(50);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				
				synchronized(synRecordVideoLock){
					recordVideo = 0;
					lockState = false;
					
					mp4Instance = RecordMp4.getInstance();
					
					if(mp4Instance != null){	
						mp4Instance.close();
					}
				} 
				//wait up to 1s
				long current = System.currentTimeMillis();
				while(exitSynControl == false && (System.currentTimeMillis() - current) < 1000){
					try {
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " wait exit wai  exit sysncontrol.... ");
						sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " start.  deleteFaac");
				if(exitSynControl == false){//1s not exit..
					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "     exit  fffffffffffffffffffffffffff...");
				}
				
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " recored  exit sssssssssssssssssssssssssssssss ufff... ");
			}
		}.start();
	}
	
	private static String currentRecordName = "";
	/**
	 * True from the moment the worker opens the file until clearRecordLock closes it.
	 */
	public static boolean getRecordLock(){
		synchronized(synRecordVideoLock){
			return lockState;
		}
	}
	
	/**
	 * 写入一帧视频；模式 5 下按视频 tick 计算时长，90 个单位 == 1 毫秒
	 * @param data
	 */
	public static void handRecordEx(DecodeObj data){
		// Rejects null or empty frames, a negative offset, frames larger than bakvideoBuffer, and
		// ranges that run past the end of the data array.
		if(data == null || data.getData() == null || data.getOffest() < 0 || data.getLen() <=  0
				|| data.getLen() > bakvideoBuffer.length || data.getLen() > data.getData().length - data.getOffest()){
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  buffer eror is null" +
					(data == null ? "" : " offset " + data.getOffest() + " lentht " +  data.getLen()));
			return;
		}
		
		int duration  = 66;
		synchronized(synRecordVideoLock){
			if(1 == recordVideo){
				mp4Instance = RecordMp4.getInstance();

				// Frames before the first key frame are dropped. The key frame resets the timing,
				// so it is written with 66.
				if(_ppsflage == false){
					if(data.keyFrame){
						_ppsflage = true;
						lastMil = 0;
						lastSec = 0;
						lastVideoTick = 0;
					}else{
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " find I frame  ing ing.");
						return;
					}
					duration = 66;
				}
				
				if(GlobalArea.internetVideoConnectMode != 5){
					if(lastMil != 0 || lastSec != 0){
						// Same millisecond formula as for audio; a gap of zero or less falls back
						// to 66.
						duration = (int)((data.getTimestampSecond() - lastSec) * 1000 + (data.getTimestampMilSecond()-lastMil)/1000);
						if(duration <= 0){
							duration = 66;
						}
					}
					
					lastSec = data.getTimestampSecond();
					lastMil = data.getTimestampMilSecond();
				}
				else{
					if(lastVideoTick != 0){
						// Example: a tick delta of 6000 gives 66 ms.
						duration = (int)((data.getVideoTick() - lastVideoTick)/90);
					}
					
					lastVideoTick = data.getVideoTick();
				}
				
				// The frame is copied so the writer receives it starting at index 0. This call
				// passes 1 where handlerAudio passes 0.
				System.arraycopy(data.getData(), data.getOffest(), bakvideoBuffer, 0, data.getLen());
				mp4Instance.write(bakvideoBuffer, data.getLen(), 1, duration);
			}
		}
	}
	
	/***
	 * 写入一帧带码流头的视频，时长按码流头中的时间戳计算
	 * @param buffer
	 * @param offset
	 * @param length
	 */
	public static void handRecord(byte[] buffer, int offset, int length){
		if(buffer == null || offset < 0 || length <=  0
				|| length > videoBuffer.length || length > buffer.length - offset){
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  buffer eror "+ buffer + " offset " + offset + " lentht " + length);
			return;
		}
		
		int duration  = 66;
		synchronized(synRecordVideoLock){
			if(1 == recordVideo){
				mp4Instance = RecordMp4.getInstance();
				Cam360VideoStreamHead cvs = new Cam360VideoStreamHead();
				// The timestamps used for the duration come from this decoded stream head, not
				// from the frame bytes.
				cvs = Cam360VideoStreamHead.decodeStreamHead(buffer, length, false);	
				
				System.arraycopy(buffer, offset, videoBuffer, 0, length);
				
				if(_ppsflage == false){
					// 等待以 00 00 00 01 67 (SPS) 开头的帧
					if(videoBuffer[0] == 0 && videoBuffer[1] == 0 && videoBuffer[2] == 0 && videoBuffer[3] == 1 
						&& videoBuffer[4] == (byte)103){
						_ppsflage = true;
						lastMil = 0;
						lastSec = 0;
					}else{
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " find I frame  ing ing.");
						return;
					}
					// The first frame after the SPS wait is written with 50 ms. Later gaps use the
					// header timestamps, with 50 for a gap of zero or less.
					duration = 50;
				}
				
				if(lastMil != 0 || lastSec != 0){
					duration = (int)((cvs.getTimestampSecond() - lastSec) * 1000 + (cvs.getTimestampMilSecond()-lastMil)/1000);
					if(duration <= 0){
						duration = 50;
					}
				}
				
				lastSec = cvs.getTimestampSecond();
				lastMil = cvs.getTimestampMilSecond();
				
				mp4Instance.write(videoBuffer, length, 1, duration);
			}
		}
	}
	
	public static void handlerAudio(byte[] buffer, int offset, int size, int duration){	
		synchronized(synRecordVideoLock){
			// Audio is written only once a key frame has been written, so audio follows the first
			// video frame. Before that, the FrameBuffer record list is emptied.
			if(_ppsflage == true){
				mp4Instance.write(buffer, size, 0, duration);	
			}else{
				FrameBuffer.clearRecordList();
			}
		}
	}
}
