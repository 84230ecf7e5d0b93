/*
 * Decodes H.264 frames taken from shared queues on one background thread and draws the decoded YUV
 * planes with OpenGL ES 2.0 only when a new frame is ready. startupPlayVideo starts that thread,
 * which runs videoDecode or AXV2VideoDecode depending on device generation and connection mode;
 * each loop decodes into yCompontent/uCompontent/vCompontent and calls requestRender, so
 * onDrawFrame hands those planes to OpenGLESDisplay on the GL thread. Photo and thumbnail requests
 * are static flags: the decode loop copies the current planes into ybmp/ubmp/vbmp and posts to
 * BitmapHandler, which turns the copy into a Bitmap and saves it. synTakePictrueLock guards the
 * planes and mWidth/mHeigh across the decode thread, the GL thread and the handler. destroySurface
 * sets videoPlayThreadState to end the loop and waits up to 1.5 s for GlobalArea.enterPlay to
 * clear.
 */
package com.sellavio.lib360.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.BELLERIO.AXV2VideoNode;
import com.BELLERIO.D2gVideoList;
import com.syvorix.lib360net.Data.EnvBuffer;
import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.agency.Agency;
import com.syvorix.lib360net.net.DecodeObj;
import com.syvorix.lib360net.net.HandlerVideo;
import com.syvorix.lib360net.net.NetBufferList;
import com.syvorix.lib360net.videoUtil.D360AudioBufferList;
import com.syvorix.lib360net.videoUtil.TakePictrue;
import com.welnorel.H264Decode;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.mb.core.audio.D360RecordListenAudioList;
import com.alronex.OpenGLESDisplay;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@SuppressLint({ "HandlerLeak", "NewApi" }) public class PlaySurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
	protected static final String TAG = "PlaySurfaceView";// 日志文件标识
	// Monitor shared by the decode thread, onDrawFrame and BitmapHandler; whoever holds it may
	// replace or read the plane arrays and the frame size.
	public static String synTakePictrueLock = "TakePictrueLock";
	// Set true to request a user photo; the decode loop clears it after copying one frame and
	// posting message 0 to BitmapHandler.
	public static boolean takePictrueLock = false;

	// Starts true, so the first frame decoded after class load also produces a device thumbnail
	// (message 1); the decode loop then clears it.
	public static boolean takePictrueDevIcon = true;

	// Default frame size; planes are sized from these until the decoder reports a different width
	// or height.
	public int mWidth = 1280;
	public int mHeigh = 720;
	// I420 planes: Y holds width*height bytes, U and V each width*height/4. Written by the decode
	// thread, read by onDrawFrame.
	byte[] uCompontent,yCompontent,vCompontent;
	byte[] ybmp,ubmp,vbmp;// 拍照用的YUV副本
	private PlaySurfaceView glView;// 当前类对象
	private Context mContext;// 上下文
	public static Thread videoPlayThread = null;// 视频解码线程对象
	// Stop flag: the decode loops run only while it is false, and destroySurface sets it true.
	public static boolean videoPlayThreadState = false;
	// AXV2VideoDecode uses these static fields, while videoDecode and tmpVideoDecode declare
	// locals of the same names.
	public static boolean _playState = false;
	public static boolean bfirstFrame = false;// 是否已收到首帧
	// 1 MiB frame buffer handed to DecodeObj or AXV2VideoNode through setData for each decode
	// session.
	private byte[] videoBufferNode = new byte[1024*1024];// 解码帧缓冲区
	// Native decoder handle: a value above 0 is live; it is set to 0 after Destory.
	long decodeHandler = -1;// 解码句柄
	// When nonzero and a live-stream node arrives 10 s or more after it, AXV2VideoDecode clears
	// _playState so the play state is reported again; reset to 0 at loop start and on the first
	// shown frame.
	public static long playBackTimeMills = 0;// SD播放回看标志

	// Path and stream for the raw H.264 dump written by initH264, saveH264 and closeH264.
	public static String srcpcDir = "/sdcard/Test.h264";
	public static FileOutputStream fpcm = null;
	// The GLES 2 client version has to be set before setRenderer; RENDERMODE_WHEN_DIRTY makes
	// onDrawFrame run only after the decode loop calls requestRender.
	public PlaySurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		glView = this;
		initGLESVersion();
		glView.setRenderer(this);
		glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}
	// 初始化OpenGL ES的版本
	@SuppressLint("NewApi") private void initGLESVersion() {
		glView.setEGLContextClientVersion(2);
	}
	public PlaySurfaceView(Context context) {
		super(context);
		mContext = context;
		glView = this;
		initGLESVersion();
		glView.setRenderer(this);
		glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}
	/** 回调方法 */
	Handler BitmapHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 限定图像的宽高范围
			if (mWidth < 320 || mHeigh < 240 || mWidth*mHeigh>1000000){
				if (msg.what==0){
					SendBroadcast.getInstance().sendBroadcastAPI(BroadcastType.B_TakePhotosSuccess_REQ, BroadcastType.I_TakePhotosSuccess, "NO");
				}
				return ;
			}
			SendBroadcast msBroadcast=SendBroadcast.getInstance();
			try{
				int[] VideoBit=null;
				Bitmap bitmap=null;
				// Holding the lock keeps the decode thread from reallocating ybmp/ubmp/vbmp or
				// changing mWidth/mHeigh during the conversion.
				synchronized (synTakePictrueLock) {// 视频图像覆盖时，也要加锁 降低不必要的风险
					// One ARGB int per pixel, filled by TakePictrue.decodeYUV420 from the copied
					// planes.
					VideoBit=new int[mWidth*mHeigh];
					if (ybmp!=null&&VideoBit!=null &&ubmp!=null&&vbmp!=null){
						TakePictrue.decodeYUV420(VideoBit, ybmp,ubmp,vbmp,mWidth,mHeigh);
						bitmap = Bitmap.createBitmap(VideoBit,mWidth,mHeigh,Bitmap.Config.ARGB_8888);
						if (bitmap==null){
							UtilYF.Log(UtilYF.SeriousError,"PlaySurfaceView", UtilYF.getLineInfo()+" bitmap memory error.....! ");
						}else {
							if (msg.what==1){
								String devid =GetuiApplication.videoplay_DevInfo.getDevID();
								if (UtilYF.StringValidity("PlaySurfaceView","PlaySurfaceView"+UtilYF.getLineInfo(), devid)){
									if (TakePictrue.SaveBitmap(bitmap,1,devid)){
										msBroadcast.sendBroadcastAPI( BroadcastType.B_Thumbnail_RESP,BroadcastType.I_Thumbnail,devid);
									}
								}else{
									UtilYF.Log(UtilYF.SeriousError, "PlaySurfaceView", UtilYF.getLineInfo()+"devid  is error.  "+devid);
								}
							}else if (msg.what==0){
								if (TakePictrue.SaveBitmap(bitmap,0,"")){
									msBroadcast.sendBroadcastAPI(BroadcastType.B_TakePhotosSuccess_REQ, BroadcastType.I_TakePhotosSuccess, "YES");
								}else{
									msBroadcast.sendBroadcastAPI(BroadcastType.B_TakePhotosSuccess_REQ, BroadcastType.I_TakePhotosSuccess, "NO");
								}
							}
						}
					}else{// !=null
						UtilYF.Log(UtilYF.SeriousError, "PlaySurfaceView", UtilYF.getLineInfo()+"  Y U V is null ");
					}
				}// end lock
				// The Bitmap is recycled once saving has returned, freeing its pixel memory
				// without waiting for garbage collection.
				if (bitmap!=null){
					bitmap.recycle();
				}
			}catch (Exception e){// end try
				UtilYF.Log(UtilYF.SeriousError,"PlaySurfaceViewCASE", UtilYF.getLineInfo()+" new  int  new int[mWidth * mHeigh+2*1024]; error...... ");
			}

		};
	};

	/** 按比例缩放SurfaceView */
	public void setVideoScale(int mVideoWidth, int mVideoHeight, float scale) {
		// 得到SurfaceView大小
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = (int) (mVideoHeight * scale);
		lp.width = (int) (mVideoWidth * scale);
		setLayoutParams(lp);
	}
	/** 对于竖屏的视频可以显示视频的宽高进行缩放 */
	public void setVideoScale(int videoHeight, int videoWidth) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = videoWidth;
		lp.width = videoHeight;
		setLayoutParams(lp);
	}
	// Empties the shared network video queue and the audio record/listen queues.
	private void clearAVBuffer() {
		NetBufferList.clearMapList();
		D360RecordListenAudioList.clearListenList();
		D360AudioBufferList.clearD360AudioList();
		D360RecordListenAudioList.clearListenList();
		D360RecordListenAudioList.clearRecordList();
		NetBufferList.clearRecordList();
	}

	// Runs on the GL thread after requestRender; it draws nothing until initYUV has allocated the
	// planes, and the render call takes the lock so the planes cannot be swapped mid-draw.
	@Override public void onDrawFrame(GL10 arg0) {
		android.os.Process.setThreadPriority(-7);
		if (vCompontent!= null ) {
			if ( vCompontent.length > 0) {
				try {
					GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
					GLES20.glClearColor(0, 0, 0, 0); 
					GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
					synchronized (synTakePictrueLock) {
						OpenGLESDisplay.render(yCompontent,uCompontent,vCompontent, mWidth, mHeigh);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	public void onSurfaceChanged(GL10 arg0, int width, int height) {
		UtilYF.Log(UtilYF.KeyProcess, "PlaySurfaceView", UtilYF.getLineInfo()+"onSurfaceChanged width: " + width + " height: " + height);
		OpenGLESDisplay.setup(width, height);
		GLES20.glViewport(0, 0, width, height);
	}
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
	}
	// 初始化YUV
	public void initYUV() {
		privateFreeYuv();
		yCompontent = new byte[mWidth*mHeigh];
		uCompontent = new byte[mWidth*mHeigh/4];
		vCompontent =  new byte[mWidth*mHeigh/4];
		Arrays.fill(yCompontent, (byte)0x0);
		Arrays.fill(uCompontent, (byte)0x80);
		Arrays.fill(vCompontent, (byte)0x80);
		ybmp = new byte[mWidth*mHeigh];
		ubmp = new byte[mWidth*mHeigh/4];
		vbmp =  new byte[mWidth*mHeigh/4];
		Arrays.fill(ybmp, (byte)0x0);
		Arrays.fill(ubmp, (byte)0x80);
		Arrays.fill(vbmp, (byte)0x80);
		UtilYF.Log(UtilYF.KeyProcess, "PlaySurfaceView",UtilYF.getLineInfo()+" init YUV over. ");
	}
	// 释放Y U V数据
	private void privateFreeYuv(){
		if (yCompontent!= null)yCompontent = null;
		if (uCompontent!= null)uCompontent = null;
		if (yCompontent!= null)yCompontent = null;
		if (vCompontent!= null)vCompontent = null;
		if (ybmp!= null) ybmp=null;
		if (ubmp!= null) ubmp=null;
		if (vbmp!= null) vbmp=null;

		UtilYF.Log(UtilYF.KeyProcess, "PlaySurfaceView",UtilYF.getLineInfo()+" Free YUV over. ");
	}

	// 解码视频，运行在解码线程中
	private boolean  videoDecode() {
		boolean ret=false;boolean _playState=false;boolean bfirstFrame=false;boolean waitIFrame=false;
		long lastSerail=0,natviePlayTime=0,videoStreamPlayTime=0;
		DecodeObj data = new DecodeObj();// 每一帧都是通过 DecodeObj 传递！
		// Cleared at start so the first-frame check below is not skipped because of a stream type
		// left over from an earlier session.
		HandlerVideo.lastStreamType=0;

		initYUV();// 初始化yuv数据
		data.setData(videoBufferNode);
		GlobalArea.setRTVCheckTime(0);
		GlobalArea.enterSDPlay = false;
		// Creates the native decoder, retrying every 50 ms until a handle above 0 comes back or
		// stop is requested; an interrupt leaves the handle 0, so the decode loop is skipped.
		do {
			if (decodeHandler>0){
				H264Decode.Destory(decodeHandler);
				decodeHandler=0;
			}
			decodeHandler = H264Decode.Initlization();
			if (decodeHandler>0){


				UtilYF.Log(UtilYF.KeyProcess,  "PlaySurfaceView", UtilYF.getLineInfo()+"H264Decode  init success  "+decodeHandler);
				break;
			}else{
				UtilYF.Log(UtilYF.SeriousError,  "PlaySurfaceView", UtilYF.getLineInfo()+"H264Decode  init error  "+decodeHandler);
				decodeHandler = H264Decode.Initlization();
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
					decodeHandler=0;
					break;
				}
			}
		}while(!videoPlayThreadState);
		SendBroadcast.getInstance();
		UtilYF.Log(UtilYF.SeriousError, "avUdpTagSNPlaySurfaceView",UtilYF.getLineInfo()+"Video decode Inst  ssss ing ing ing ing ing  ."+
				HandlerVideo.lastStreamType+" palyStreamState  "+ EnvBuffer.palyStreamState+" decodeHandler "+decodeHandler+" videoPlayThreadState "+videoPlayThreadState);

		// Runs until stop is requested or the handle is invalid; a packet stays at the head of the
		// queue until this loop removes it.
		while (!videoPlayThreadState && decodeHandler>0) {
			boolean canDecode=false;
			synchronized (NetBufferList.synVideoLock) {
				if (NetBufferList.datalist != null && NetBufferList.datalist.size()>0 ) {
					data.initObject(NetBufferList.datalist.get(0));// 查看不删除
					canDecode=true;
				}
			}// end synLock
			// Packets shorter than 4 bytes are not decoded. They are removed and the loop sleeps 50 ms.
			if (canDecode && data!=null && data.getLen() >= 4) {// 有可解码的数据
				// After a serial gap (waitIFrame), non-key frames are thrown away until a key
				// frame arrives, since they depend on frames that were lost.
				if (waitIFrame && !data.isKeyFrame() ){// 判断是否是关键帧
					UtilYF.Log(UtilYF.SeriousError, "avPlaySurfaceView", UtilYF.getLineInfo()+" wait I key  I key ... serial "+data.getSerial());						
					NetBufferList.removeData(0);
					continue;
				}
				waitIFrame=false;
				// The first key frame anchors playback: natviePlayTime takes the wall clock,
				// videoStreamPlayTime the frame timestamp, and their difference goes to
				// GlobalArea. Non-key frames before it are dropped. When lastStreamType is 140
				// this step is skipped and frames go straight to pacing.
				if (!bfirstFrame && HandlerVideo.lastStreamType!=140){
					if (data.keyFrame){
						bfirstFrame=true;
						natviePlayTime=System.currentTimeMillis();
						videoStreamPlayTime =data.getVideoMillTimestamp();
						UtilYF.Log(UtilYF.SeriousError, "PlaySurfaceView", UtilYF.getLineInfo()+" natviePlayTime: "+natviePlayTime+" videoStreamPlayTime "+videoStreamPlayTime+" interl "+(natviePlayTime-videoStreamPlayTime));
						GlobalArea.setRTVCheckTime(natviePlayTime-videoStreamPlayTime);
						GlobalArea.setRTVPlayTime(videoStreamPlayTime);
						GlobalArea.RTVPlayState=true;
					}
					else{// 不是关键帧，丢弃直到找到关键帧
						UtilYF.Log(UtilYF.SeriousError, "PlaySurfaceView", UtilYF.getLineInfo()+" del del................... ");						
						NetBufferList.removeData(0);
						continue;
					}
				}
				else{// 此处的句子是播放视频帧！
					// 这一帧还未到播放时间时，短暂休眠
					if (System.currentTimeMillis()-natviePlayTime <= data.getVideoMillTimestamp()-videoStreamPlayTime) {
						// For stream type 0, an early frame is dropped when audio is 500 ms or
						// more ahead: audio stamp 8000 against video 7400 is a 600 ms gap, so
						// deleteFrame is called and the frame is skipped.
						if (data.getStreamType()==0
								&&GlobalArea.getAudioStamp()-data.getVideoMillTimestamp()>=500){
							UtilYF.Log(UtilYF.KeyProcess, "PlaySurfaceView", UtilYF.getLineInfo()+" 1000 data.getVideoMillTimestamp() "+data.getVideoMillTimestamp()+
									" GlobalArea.getAudioStamp() "+GlobalArea.getAudioStamp()+" gap "+(GlobalArea.getAudioStamp()-data.getVideoMillTimestamp()));
							NetBufferList.deleteFrame();
							try { Thread.sleep(10);
							} catch (InterruptedException e) {	e.printStackTrace();}
							continue;
						}
						try { Thread.sleep(10);
						} catch (InterruptedException e) {	e.printStackTrace();}
					}
				}
				GlobalArea.setRealTime(data.getVideoMillTimestamp());
				// Serial gap check: lastSerail 10 followed by a non-key frame with serial 12 sets
				// waitIFrame. That frame is still decoded; the ones after it are dropped until the
				// next key frame.
				if (lastSerail!=0 && data.getSerial()-lastSerail!=1 && !data.isKeyFrame()){
					UtilYF.Log(UtilYF.KeyProcess,"avPlaySurfaceView",UtilYF.getLineInfo()+"  waitIFrame  waitIFrame  waitIFrame lastSerail "+lastSerail+" data.getSerial() "+data.getSerial());
					waitIFrame=true;
				}
				lastSerail=data.getSerial();
				// A result above 0 means a picture is ready, and its size is read back before the
				// planes are filled.
				if (H264Decode.DecodeH264Frame(decodeHandler, data.getData(), data.getOffest(),data.getLen()) > 0) {
					// A new width or height reallocates all planes at the new size. The current frame is
					// dropped because the arrays did not match it.
					if (mWidth != H264Decode.GetWidth(decodeHandler) || mHeigh != H264Decode.GetHeight(decodeHandler)){// 分辨率变化时重新初始化YUV
						synchronized (synTakePictrueLock) {
							mWidth = H264Decode.GetWidth(decodeHandler);mHeigh = H264Decode.GetHeight(decodeHandler);
							UtilYF.Log(UtilYF.KeyProcess, "PlaySurfaceView", UtilYF.getLineInfo()+" reInit YUV  mWidth: " + mWidth + " mHeigh  " + mHeigh);
							initYUV();
						}
						NetBufferList.removeData(0);
						continue;
					}
					// The first frame that yields pixels starts video listening through Agency
					// once per call of this method.
					if (H264Decode.GetYUVPixels(decodeHandler, yCompontent,uCompontent, vCompontent) > 0 && glView != null) {
						if (!_playState) {
							UtilYF.Log(UtilYF.KeyProcess, "avPlaySurfaceView", UtilYF.getLineInfo()+" -----------------------------------===================----------------------------------- ");
							Agency mAgency=Agency.getMediator();
							mAgency.startVideoListen();
							UtilYF.Log(UtilYF.KeyProcess, "avPlaySurfaceView", UtilYF.getLineInfo()+"---video decode success ,start draw"+" YUV to surface.");
							_playState=true;
						}
						// Under the lock, the thumbnail copy is taken before the photo copy; both
						// can come from the same frame, and each flag is cleared once served.
						synchronized (synTakePictrueLock) {
							if(takePictrueDevIcon){
								saveBitmapYUV();
								takePictrueDevIcon=false;
								if (BitmapHandler != null) {
									BitmapHandler.sendEmptyMessage(1);
								}
							}
							if(takePictrueLock){
								saveBitmapYUV();
								takePictrueLock=false;
								if (BitmapHandler != null) {
									BitmapHandler.sendEmptyMessage(0);
								}
							}
						}
						glView.requestRender();// 激活onDrawFrame
					} else {
						UtilYF.Log(UtilYF.SeriousError, "PlaySurfaceView", UtilYF.getLineInfo()+" get YUV error.");
					}
				} else {
					UtilYF.Log(UtilYF.SeriousError, "PlaySurfaceView",UtilYF.getLineInfo()+" decode error.  ");
				}// end 解码
				// Packets are removed once processed, whether decoding worked or not, so a bad
				// packet cannot stall the queue.
				NetBufferList.removeData(0);
			} else {
				// Packets counted as decodable but too short are removed here before the sleep.
				if (canDecode) {
					NetBufferList.removeData(0);
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
					continue;
				}
			}
			// Length reset so a stale length is not reused if the next pass finds the queue empty.
			data.setLen(0);// 重置数据长度
		}// end while
		
		// Frees the native decoder and clears enterPlay, which ends the wait in destroySurface.
		if (decodeHandler>0){
			H264Decode.Destory(decodeHandler);
			decodeHandler=0;
		}
		UtilYF.Log(UtilYF.KeyProcess, "PlaySurfaceView",UtilYF.getLineInfo()+"videoDecode  exit exit ...  ");
		GlobalArea.enterPlay=false;
		return ret;
	}// end videoDecode
	// 获取播放的间隙
	private long getPlayGap() {
		long audioGap=GlobalArea.nAudioGap;
		int videoListLength = NetBufferList.getDataListLength();
		long gap=-1;
		if (videoListLength > 0 && audioGap>0) {
			gap = (audioGap / videoListLength);
			if (gap <= 0) {
				gap = 30;
			}
		}else{
			gap = 30;
		}
		return gap;
	}
	/** 保存YUV数据由接收数据的线程调用，也就是解码线程。 */
	private void saveBitmapYUV() {
		System.arraycopy(yCompontent, 0, ybmp, 0, yCompontent.length);
		System.arraycopy(uCompontent, 0, ubmp, 0, uCompontent.length);
		System.arraycopy(vCompontent, 0, vbmp, 0, vCompontent.length);
	}

	/** 停止视频解码线程 */
	public void destroySurface() {
		if (videoPlayThread != null) {
			videoPlayThreadState = true;
			videoPlayThread.interrupt();
		}
		long currentMill=System.currentTimeMillis();
		while(GlobalArea.enterPlay && System.currentTimeMillis()-currentMill<1500){
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN"+TAG, UtilYF.getLineInfo()+"  wait video decode thread exit .... ");
		}
		if (GlobalArea.enterPlay) {
			UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN"+TAG, UtilYF.getLineInfo()+" \tSorry  1500  over I'm  exit.. ");
		}
	}

	// Waits up to 200 ms for a previous thread to clear videoPlayThread; if one is still set, only
	// a log is written and no new thread starts. Returns false in every case.
	public boolean startupPlayVideo() {
		boolean ret=false;
		long current=System.currentTimeMillis();
		UtilYF.Log(UtilYF.SeriousError,"avPlaySurfaceView", UtilYF.getLineInfo()+"startupPlayVideo   ---------------------------- 1 ");
		while (System.currentTimeMillis()-current< 200 && videoPlayThread!=null) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (videoPlayThread == null) {
			videoPlayThreadState=false;
			// The thread waits up to 3 s while internetVideoConnectMode is -1 and
			// CurrentConnectMode is 1. Generation 2 with mode other than 5 runs videoDecode;
			// generation 1, or mode 5, runs AXV2VideoDecode; anything else is only logged.
			videoPlayThread = new Thread() {
				@Override
				public void run() {
					android.os.Process.setThreadPriority(-11);
					UtilYF.Log(UtilYF.SeriousError,"avPlaySurfaceView", UtilYF.getLineInfo()+"startupPlayVideo   ----------------------------  2 ");
					long current=System.currentTimeMillis();

					while (System.currentTimeMillis()-current<3000 && GlobalArea.internetVideoConnectMode==-1  && GlobalArea.CurrentConnectMode == 1){
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
							e.printStackTrace();
							break;
						}
					}
					UtilYF.Log(UtilYF.SeriousError,"avPlaySurfaceView",UtilYF.getLineInfo()+ "startupPlayVideo   ----------------------------  3 ");

					UtilYF.Log(UtilYF.SeriousError,"avPlaySurfaceView",UtilYF.getLineInfo()+ "GetuiApplication.video_playing_dev_type  "+GetuiApplication.video_playing_dev_type+" GlobalArea.internetVideoConnectMode "+GlobalArea.internetVideoConnectMode);

					if (2==HHDeviceType.productGeneration(GetuiApplication.video_playing_dev_type) && GlobalArea.internetVideoConnectMode != 5) {
						videoDecode();
					}else if(1== HHDeviceType.productGeneration(GetuiApplication.video_playing_dev_type)|| GlobalArea.internetVideoConnectMode==5){
						AXV2VideoDecode();
					}else{
						UtilYF.Log(UtilYF.SeriousError,"PlaySurfaceView",UtilYF.getLineInfo()+ "GetuiApplication.video_playing_dev_type  "+ GetuiApplication.video_playing_dev_type+" GlobalArea.internetVideoConnectMode "+GlobalArea.internetVideoConnectMode);
					}
					// Clearing the static reference after the decoder returns lets the next
					// startupPlayVideo create a new thread.
					videoPlayThread=null;
					videoPlayThreadState=false;
				}};videoPlayThread.start();
		}else {
			UtilYF.Log(UtilYF.SeriousError, "PlaySurfaceView", UtilYF.getLineInfo()+"videoPlayThread not exit.... videoPlayThread "+videoPlayThread);
		}
		return ret;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		UtilYF.Log(UtilYF.KeyProcess, "PlaySurfaceView", UtilYF.getLineInfo()+"PlaySurfaceView  Touch Event.");
		return super.onTouchEvent(event);
	}
	private float last_x,last_y;
	// Decoder for D2gVideoList nodes that tracks switching between live and playback streams.
	// Unless connection mode is 5, stream monitoring is broadcast as started before the loop and
	// stopped after it.
	private boolean AXV2VideoDecode() {
		boolean ret=false;_playState=false;bfirstFrame=false;
		boolean lastIsPlayStream=false;
		AXV2VideoNode ax2VideoNode=new AXV2VideoNode();

		initYUV();// 初始化yuv数据
		ax2VideoNode.setData(videoBufferNode);
		SendBroadcast mBroadcast=SendBroadcast.getInstance();

		if (GlobalArea.internetVideoConnectMode != 5) {
			mBroadcast.sendBroadcastAPI(BroadcastType.B_StartAXV2StreamMonitor_REQ, BroadcastType.I_StartAXV2StreamMonitor, "YES");
		}

		UtilYF.Log(UtilYF.SeriousError,"PlaySurfaceView", UtilYF.getLineInfo()+" AXV2VideoDecode  ");
		do {
			if (decodeHandler>0){
				H264Decode.Destory(decodeHandler);
				decodeHandler=0;
			}
			decodeHandler = H264Decode.Initlization();
			if (decodeHandler>0){
				UtilYF.Log(UtilYF.KeyProcess,  "PlaySurfaceView", UtilYF.getLineInfo()+"H264Decode  init success  "+decodeHandler);
				break;
			}else{
				UtilYF.Log(UtilYF.SeriousError,  "PlaySurfaceView", UtilYF.getLineInfo()+"H264Decode  init error  "+decodeHandler);
				decodeHandler = H264Decode.Initlization();
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
					decodeHandler=0;
					break;
				}
			}
		}while(!videoPlayThreadState);

		SendBroadcast _broadcastInstance=SendBroadcast.getInstance();
		playBackTimeMills =0;
		while (!videoPlayThreadState && decodeHandler>0) {
			// Node reset each pass so fields from the previous node do not carry over.
			ax2VideoNode.resetAXV2VideoNode();
			if (D2gVideoList.getmD2gVideoList()!=null && D2gVideoList.getmD2gVideoListLength()>0){
				// A node that setAXV2VideoNode rejects with -1 is deleted and the next one is
				// tried.
				if (ax2VideoNode.setAXV2VideoNode(D2gVideoList.getmD2gVideoListNode(0))==-1){
					UtilYF.Log(UtilYF.SeriousError,"PlaySurfaceView", UtilYF.getLineInfo()+" D2gVideoList.getmD2gVideoListNode(0) is error.   ");
					D2gVideoList.delmD2gVideoList(0);
					continue;
				}
				// The shared real time comes from the node's sample seconds, for example 42
				// becomes 42000 ms; a value of 0 falls back to the wall clock.
				if (ax2VideoNode.getStreamSampleSec()==0){
					GlobalArea.setRealTime(System.currentTimeMillis());
				}else{
					long second=ax2VideoNode.getStreamSampleSec();
					GlobalArea.setRealTime(second*1000);
				}

				// Switching between playback and live resets bfirstFrame and _playState, so
				// decoding restarts at a frame of type 1 and the play state is reported again.
				if (lastIsPlayStream!=ax2VideoNode.isPlayStream()){
					bfirstFrame=false;_playState=false;
					lastIsPlayStream=ax2VideoNode.isPlayStream();
				}
				if(!ax2VideoNode.isPlayStream()&& playBackTimeMills!=0 && System.currentTimeMillis()-playBackTimeMills>=10000){
					UtilYF.Log(UtilYF.SeriousError,"PlaySurfaceView", UtilYF.getLineInfo()+
							" RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRTTTTTTTTTTTTTTTTTTTTTTTTTTTTT ");
					_playState=false;
				}
				// Until the first frame of type 1 is seen, every other node is deleted without
				// being decoded.
				if (!bfirstFrame && ax2VideoNode.getFrameType()!=1) {
					UtilYF.Log(UtilYF.SeriousError,"PlaySurfaceView", UtilYF.getLineInfo()+" D2gVideoList.getmD2gVideoListNode(0) find I frame  . ..........  ");
					D2gVideoList.delmD2gVideoList(0);
					continue;
				}else {
					bfirstFrame=true;
				}
				if (H264Decode.DecodeH264Frame(decodeHandler, ax2VideoNode.getData(), 0, ax2VideoNode.getLen()) > 0) {
					// A size change reallocates the planes under synTakePictrueLock, so
					// onDrawFrame and BitmapHandler, which take the same lock, do not read them
					// while they are replaced.
					if (mWidth != H264Decode.GetWidth(decodeHandler) || mHeigh != H264Decode.GetHeight(decodeHandler)){// 分辨率变化时重新初始化YUV
						synchronized (synTakePictrueLock) {
							mWidth = H264Decode.GetWidth(decodeHandler);mHeigh = H264Decode.GetHeight(decodeHandler);
							UtilYF.Log(UtilYF.KeyProcess, "PlaySurfaceView", UtilYF.getLineInfo()+" reInit YUV  mWidth: " + mWidth + " mHeigh  " + mHeigh);
							initYUV();
						}
						NetBufferList.removeData(0);
						continue;
					}
					if (H264Decode.GetYUVPixels(decodeHandler, yCompontent,uCompontent, vCompontent) > 0 && glView != null) {
						// On the first frame shown, a live stream starts video listening and sends
						// the play state YES; a playback stream broadcasts the SD play state YES
						// instead.
						if (!_playState) {
							playBackTimeMills =0;
							if (!ax2VideoNode.isPlayStream()){
								Agency mAgency=Agency.getMediator();
								mAgency.startVideoListen();
								UtilYF.Log(UtilYF.KeyProcess, "avPlaySurfaceView", UtilYF.getLineInfo()+"---video decode success ,start draw"+" YUV to surface.");
								_broadcastInstance.sendVideoPlayState("YES");
							}else{
								_broadcastInstance.sendBroadcastAPI(BroadcastType.B_ReportSDVideoPlayState_REQ, BroadcastType.I_ReportSDVideoPlayState, "YES");
							}
							_playState=true;
						}
						synchronized (synTakePictrueLock) {
							if(takePictrueDevIcon){
								saveBitmapYUV();
								takePictrueDevIcon=false;
								if (BitmapHandler != null) {
									BitmapHandler.sendEmptyMessage(1);
								}
							}
							if(takePictrueLock){
								saveBitmapYUV();
								takePictrueLock=false;
								if (BitmapHandler != null) {
									BitmapHandler.sendEmptyMessage(0);
								}
							}
						}
						glView.requestRender();// 激活onDrawFrame
					} else {
						UtilYF.Log(UtilYF.SeriousError, "PlaySurfaceView", UtilYF.getLineInfo()+" get YUV error.");
					}
				}// end 解码
				// Nodes are deleted after the decode attempt, including when decoding fails.
				D2gVideoList.delmD2gVideoList(0);
			}else {
				// With an empty queue the loop polls every 10 ms.
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}// end while
		if (decodeHandler>0){
			H264Decode.Destory(decodeHandler);
			decodeHandler=0;
		}
		UtilYF.Log(UtilYF.KeyProcess, "PlaySurfaceView",UtilYF.getLineInfo()+" axV2   videoDecode  exit exit ...  ");
		GlobalArea.enterPlay=false;
		if (GlobalArea.internetVideoConnectMode != 5) {
			mBroadcast.sendBroadcastAPI(BroadcastType.B_StopAXV2StreamMonitor_REQ, BroadcastType.I_StopAXV2StreamMonitor, "YES");
		}
		return ret;
	}// end AXV2VideoDecode
	// D2gVideoList decoder with no live/playback tracking; it clears the stop flag itself and
	// sleeps 10 ms after every pass, queue empty or not.
	private boolean tmpVideoDecode() {
		boolean ret=false;boolean _playState=false;boolean bfirstFrame=false;
		AXV2VideoNode ax2VideoNode=new AXV2VideoNode();

		initYUV();// 初始化yuv数据
		ax2VideoNode.setData(videoBufferNode);
		SendBroadcast.getInstance();
		
		videoPlayThreadState=false;
		UtilYF.Log(UtilYF.SeriousError,"PlaySurfaceView", UtilYF.getLineInfo()+" AXV2VideoDecode  ");
		do {
			
			if (decodeHandler>0){
				H264Decode.Destory(decodeHandler);
				decodeHandler=0;
			}
			decodeHandler = H264Decode.Initlization();
			if (decodeHandler>0){
				UtilYF.Log(UtilYF.KeyProcess,  "PlaySurfaceView", UtilYF.getLineInfo()+"H264Decode  init success  "+decodeHandler);
				break;
			}else{
				UtilYF.Log(UtilYF.SeriousError,  "PlaySurfaceView", UtilYF.getLineInfo()+"H264Decode  init error  "+decodeHandler);
				decodeHandler = H264Decode.Initlization();
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
					decodeHandler=0;
					break;
				}
			}
		}while(!videoPlayThreadState);

		SendBroadcast _broadcastInstance=SendBroadcast.getInstance();
		// Queue length is logged whenever getCurrentS has moved on by more than 2 since the last
		// log.
		long lastsec=UtilYF.getCurrentS();
		while (!videoPlayThreadState && decodeHandler>0) {
			if (UtilYF.getCurrentS()-lastsec>2){
				lastsec=UtilYF.getCurrentS();
				UtilYF.Log(UtilYF.SeriousError,"PlaySurfaceView", UtilYF.getLineInfo()+" VVVVV D2gVideoList.getmD2gVideoListLength()   "+D2gVideoList.getmD2gVideoListLength());
			}
			ax2VideoNode.resetAXV2VideoNode();
			if (D2gVideoList.getmD2gVideoList()!=null && D2gVideoList.getmD2gVideoListLength()>0){

				if (ax2VideoNode.setAXV2VideoNode(D2gVideoList.getmD2gVideoListNode(0))==-1){
					UtilYF.Log(UtilYF.SeriousError,"PlaySurfaceView", UtilYF.getLineInfo()+" D2gVideoList.getmD2gVideoListNode(0) is error.   ");
					D2gVideoList.delmD2gVideoList(0);
					continue;
				}
				if (!bfirstFrame && ax2VideoNode.getFrameType()!=1) {
					UtilYF.Log(UtilYF.SeriousError,"PlaySurfaceView", UtilYF.getLineInfo()+" D2gVideoList.getmD2gVideoListNode(0) find I frame  .   ");
					D2gVideoList.delmD2gVideoList(0);
					continue;
				}else {
					bfirstFrame=true;
				}
				if (H264Decode.DecodeH264Frame(decodeHandler, ax2VideoNode.getData(), 0, ax2VideoNode.getLen()) > 0) {
					if (mWidth != H264Decode.GetWidth(decodeHandler) || mHeigh != H264Decode.GetHeight(decodeHandler)){// 分辨率变化时重新初始化YUV
						mWidth = H264Decode.GetWidth(decodeHandler);mHeigh = H264Decode.GetHeight(decodeHandler);
						UtilYF.Log(UtilYF.KeyProcess, "PlaySurfaceView", UtilYF.getLineInfo()+" reInit YUV  mWidth: " + mWidth + " mHeigh  " + mHeigh);
						initYUV();
						NetBufferList.removeData(0);
						continue;
					}
					if (H264Decode.GetYUVPixels(decodeHandler, yCompontent,uCompontent, vCompontent) > 0 && glView != null) {
						if (!_playState) {
							_broadcastInstance.sendVideoPlayState("YES");
							_playState=true;
						}
						synchronized (synTakePictrueLock) {
							if(takePictrueDevIcon){
								saveBitmapYUV();
								takePictrueDevIcon=false;
								if (BitmapHandler != null) {
									BitmapHandler.sendEmptyMessage(1);
								}
							}
							if(takePictrueLock){
								saveBitmapYUV();
								takePictrueLock=false;
								if (BitmapHandler != null) {
									BitmapHandler.sendEmptyMessage(0);
								}
							}
						}
						glView.requestRender();// 激活onDrawFrame
					} else {
						UtilYF.Log(UtilYF.SeriousError, "PlaySurfaceView", UtilYF.getLineInfo()+" get YUV error.");
					}
				}else {
					UtilYF.Log(UtilYF.SeriousError, "PlaySurfaceView",UtilYF.getLineInfo()+" decode error.  ");
				}
				D2gVideoList.delmD2gVideoList(0);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}// end while
		if (decodeHandler>0){
			H264Decode.Destory(decodeHandler);
			decodeHandler=0;
		}
		UtilYF.Log(UtilYF.KeyProcess, "PlaySurfaceView",UtilYF.getLineInfo()+" axV2   videoDecode  exit exit ...  ");
		GlobalArea.enterPlay=false;
		return ret;
	}// end tmpVideoDecode

	// Opens a new dump file under /sdcard named with a timestamp from Tools; saveH264 appends to
	// it afterwards.
	public static void initH264() throws FileNotFoundException{
		srcpcDir="/sdcard/"+Tools.getyyyyMMdd_hhmmss_SSS()+"_1.h264";
		fpcm = new FileOutputStream(srcpcDir);
	}
	// Writes only while fpcm is set, so calls made before initH264 do nothing.
	public static void saveH264(byte[] buffer, int byteOffset, int byteCount) throws IOException
	{
		if(fpcm != null){
			fpcm.write(buffer, byteOffset, byteCount);
		}

	}
	// Closes the dump stream if one has been opened.
	public static void closeH264() throws IOException{
		if(fpcm != null){
			fpcm.close(); 
		}
	}
}
