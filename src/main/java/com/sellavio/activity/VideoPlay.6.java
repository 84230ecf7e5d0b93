package com.sellavio.activity;
import android.content.Context;
import android.media.SoundPool.OnLoadCompleteListener;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.agency.Agency;
import com.syvorix.lib360net.net.HandlerVideo;
import com.syvorix.lib360net.net.LibNet360;
import com.syvorix.lib360net.net.NetBufferList;
import com.syvorix.lib360net.videoUtil.D360AudioBufferList;
import com.sellavio.bean.MyThread;
import com.sellavio.bean.TuneWheel;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.lib360.video.HandlerSystemEnv;
import com.sellavio.lib360.video.PlaySurfaceView;
import com.sellavio.mb.core.audio.D360RecordListenAudioList;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.prisaTor.PrisaTor;
import com.rensaVan.D360SynControl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoPlay extends BaseActivity implements OnLoadCompleteListener {

	private Context mContext;

	private RelativeLayout RL_goto_current_time;
	private RelativeLayout RL_goto_current_time_land;
	private PlaySurfaceView psurView = null;

	private int first_connect_progress;
	private TextView tv_connection_progress,tv_infoconnet;

	private RelativeLayout rl_record_time;
	private Chronometer timer;// 记录时间

	private TuneWheel  tuneWheel;
	private TuneWheel  tuneWheel_land;
	private ImageView ImageBtn_record, ImageBtn_record_land;

	private LibNet360 ln360Instance = null;

	private Agency agent = null;

	private boolean stopSteamState =false;

	private int recordFlage = 0;

	private String correctDevID = "";

	private boolean isfirstconnect = false;

	private void destroyVideoEnv() {

		UtilYF.Log(UtilYF.SeriousError, "UdpTagSNVideoPlay",
				UtilYF.getLineInfo() + "recordFlage  2222222222222222222222222222  ."
						+ recordFlage);
		UtilYF.getCurrentS();
		ln360Instance = LibNet360.getInstance();
		// Reset before the stop thread starts so the wait loop below cannot see a true left over
		// from an earlier teardown.
		stopSteamState =false;


			// Setting the flag before the interrupt is meant to stop the reconnect thread from
			// reopening the stream while it is being torn down.
			HandlerVideo.d360VideoReconnectThreadFlage = true;
			HandlerVideo.InterruptReconnectThread();



		if (null != psurView) {
			psurView.destroySurface();
		}




				// New360LANStopStream runs on its own thread so this caller is not blocked by it;
				// completion is signalled only through stopSteamState, which the poll loop below
				// reads.
				new Thread() {

					public void run() {
						ln360Instance.New360LANStopStream(null, 0, 0, 0);


						stopSteamState = true;
					};
				}.start();
		try {
			Thread.sleep(10);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}


		UtilYF.Log(UtilYF.SeriousError, "UdpTagSNVideoPlay",
				UtilYF.getLineInfo() + "recordFlage    ."
						+ recordFlage);
		// The record lock is cleared only while recordFlage is 1, which means a recording is in
		// progress.
		if (1 == recordFlage) {
			D360SynControl.clearRecordLock();
		}
		agent = Agency.getMediator();
		if (null != agent) {
			agent.stop();
		}


		long currentTime = System.currentTimeMillis();

		// Waits up to 1000 ms, polling every 20 ms, for the stop-stream thread to set
		// stopSteamState. On timeout it only logs and teardown continues, so the native stop may
		// still be running after this method returns.
		while (false == stopSteamState
				&& (System.currentTimeMillis() - currentTime) <= 1000) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (false == stopSteamState) {
			UtilYF.Log(UtilYF.SeriousError, "UdpTagSNVideoPlay",
					UtilYF.getLineInfo()
							+ "1 second lib360StopStream  fauiler.");
		}

		UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNVideoPlay",
				UtilYF.getLineInfo() + "destroyVideoEnv exit. GlobalArea.udpThreadState "+ GlobalArea.udpThreadState);

		currentTime = System.currentTimeMillis();

		// Only in connect mode 5 does teardown also wait, up to another 1000 ms in 50 ms steps,
		// for GlobalArea.udpThreadState to clear. Worst case this method blocks the caller for
		// just over two seconds.
		while (GlobalArea.internetVideoConnectMode == 5
				&& GlobalArea.udpThreadState&& (System.currentTimeMillis() - currentTime) <= 1000) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNVideoPlay",
				UtilYF.getLineInfo() + "destroyVideoEnv exit. GlobalArea.udpThreadState "+ GlobalArea.udpThreadState);
	}

	private void stopAx2StreamReceive() {
		new Thread() {
			public void run() {
				PrisaTor msinSingleDev = PrisaTor.getInstance();
				msinSingleDev.stopAX2AVstream();
			};
		}.start();
	}

	private void destroyAxV2AVEnv() {

		long currentTime = System.currentTimeMillis();

		stopAx2StreamReceive();

		if (null != psurView) {
			psurView.destroySurface();
		}

		try {
			Thread.sleep(10);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		UtilYF.Log(UtilYF.SeriousError, "VideoPlay", UtilYF.getLineInfo() + "recordFlage    ."
				+ recordFlage);




		agent = Agency.getMediator();
		if (null != agent) {
			agent.stop();
		}

		// The deadline counts from the start of the method, so the 800 ms budget includes the
		// sleep and the agent stop above. The timeout text in the log says 600 ms, but the loop
		// waits 800.
		while (false == HandlerSystemEnv.aX2GetStreamThreadExitState
				&& (System.currentTimeMillis() - currentTime) <= 800) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (false == HandlerSystemEnv.aX2GetStreamThreadExitState) {
			UtilYF.Log(UtilYF.SeriousError, "VideoPlay", UtilYF.getLineInfo()
					+ "  destroyAxV2AVEnv  600 ms  fauiler.");
		}

		// The AX2 buffers are cleared even if the receive thread has not confirmed its exit.
		HandlerSystemEnv.cleanAx2Buffer();

		UtilYF.Log(UtilYF.KeyProcess, "VideoPlay", UtilYF.getLineInfo()
				+ "destroyAxV2AVEnv  destroyAxV2AVEnv   destroyAxV2AVEnv  destroyAxV2AVEnv exit. ");
	}

	/**
	 * Same teardown as destroyVideoEnv, but it sleeps 100 ms before polling, leaves the agent
	 * running, and reports failure if either the stream stop or the UDP thread wait timed out.
	 */
	private void destroyVideoEnvSwitch() {
		UtilYF.getCurrentS();
		ln360Instance = LibNet360.getInstance();
		stopSteamState =false;

			HandlerVideo.d360VideoReconnectThreadFlage = true;
			HandlerVideo.InterruptReconnectThread();

		if (null != psurView) {
			psurView.destroySurface();
		}

		UtilYF.Log(UtilYF.SeriousError, "UdpTagSNVideoPlay",
				UtilYF.getLineInfo() + "New360LANStopStream    .");



			new Thread() {
				public void run() {
					ln360Instance.New360LANStopStream(null, 0, 0, 0);
					stopSteamState = true;
				}

			}.start();

		UtilYF.Log(UtilYF.SeriousError, "UdpTagSNVideoPlay",
				UtilYF.getLineInfo() + "recordFlage    ."
						+ recordFlage);
		if (1 == recordFlage) {
			D360SynControl.clearRecordLock();
		}

		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		long currentTime = System.currentTimeMillis();

		while (false == stopSteamState
				&& (System.currentTimeMillis() - currentTime) <= 1000) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		currentTime = System.currentTimeMillis();

		while (GlobalArea.internetVideoConnectMode == 5
				&& GlobalArea.udpThreadState && (System.currentTimeMillis() - currentTime) <= 1000) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}



		// A failure is logged when either wait ran out of time; either way the method still
		// returns normally.
		if (false == stopSteamState || GlobalArea.udpThreadState ) {
			UtilYF.Log(UtilYF.SeriousError, "UdpTagSNVideoPlay",
					UtilYF.getLineInfo()
							+ "1 second lib360StopStream  fauiler. GlobalArea.udpThreadState " + GlobalArea.udpThreadState);
		}

		UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNVideoPlay",
				UtilYF.getLineInfo() + "destroyVideoEnv exit. " );
	}

	private void video_connect_success(){
		GetuiApplication.isvideohadconnectflag=false;
		isfirstconnect=true;
		first_connect_progress=100;
		tv_connection_progress.setText("100%");
		tv_infoconnet.setText(getResources().getString(R.string.connection_successful));
		stopround();
		// Message 5 is posted 200 ms after the connect progress is set to 100%.
		handler.sendEmptyMessageDelayed(5, 200);
		//连接成功 获取回放中断点
		if(GlobalArea.internetVideoConnectMode!=5){
			// Playback only resumes when not in mode 5 and the connection was dropped during SD
			// card playback. It restarts from the last area entry's date and end time, moved by
			// getPreTime with "50000".
			if (isINsdcardplayback) {
				// An empty area list skips the resume, which avoids get(-1).
				if (GetuiApplication.arealist.size() != 0) {
					String currentTime = GetuiApplication.arealist.get(GetuiApplication.arealist.size() - 1).getCurrentDate() + " " + GetuiApplication.arealist.get(GetuiApplication.arealist.size() - 1).getEndTime();
					playrebackvideo(GxsUtil.getPreTime(currentTime, "50000"));
				}
			}
		}
		isINsdcardplayback=false;
		istouch=false;
		tv_time_show();

		RL_goto_current_time_land.setVisibility(View.INVISIBLE);
		RL_goto_current_time.setVisibility(View.INVISIBLE);
		tuneWheel_land.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);
		tuneWheel.initViewParam(TuneWheel.getnowtime(GetuiApplication.daylist), GetuiApplication.daylist, GetuiApplication.arealist);

		ToastUtil.gxsLog("playrebackvideo","视频连接成功。时间轴开始初始化，默认系统当前时间");
	}


	private boolean isINsdcardplayback=false;

	private boolean istouch=false;


	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone. For example, "2020-01-01 00:00:00"
	 * gives that instant in epoch milliseconds. Unparseable input is logged and returns 0.
	 */
	private long GetDateMills(String sDate) {
		long lMill = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d = sdf.parse(sDate);
			lMill = d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return lMill;
	}



	/**
	 * Any exception here is swallowed, for instance when the views are not yet bound, but
	 * recordFlage is always set to 0 first.
	 */
	private void closerecordUI() {
		try {
			recordFlage = 0;
			timer.stop();
			rl_record_time.setVisibility(View.GONE);
			ImageBtn_record.setBackgroundResource(R.drawable.icon_record);
			ImageBtn_record_land
					.setBackgroundResource(R.drawable.icon_record);
		} catch (Exception e) {
		}
	}


	private void clearAVBuffer() {
		NetBufferList.clearMapList();
		D360RecordListenAudioList.clearListenList();
		D360AudioBufferList.clearD360AudioList();
		D360RecordListenAudioList.clearListenList();
		D360RecordListenAudioList.clearRecordList();
		NetBufferList.clearRecordList();
	}
private void getsamrtdata(){
	GetuiApplication.NowchooseDevID=correctDevID;
	// The selected device ID is published before the task starts, because the task and the
	// broadcast both read the shared GetuiApplication state.
	GetuiApplication.cachedThreadPool.execute(new MyThread(mContext, 7, videohandler2, 14));
	GetuiApplication.sendbroadcast(BroadcastType.B_GetAllSmartDeviceInfo_REQ,BroadcastType.I_GetAllSmartDeviceInfo,"");
}
}
