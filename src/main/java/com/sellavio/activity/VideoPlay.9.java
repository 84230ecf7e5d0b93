package com.sellavio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Environment;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.agency.Agency;
import com.syvorix.lib360net.net.HandlerVideo;
import com.d360.sdSession.D360SDPlaybackList;
import com.sellavio.bean.TuneWheel;
import com.sellavio.common.FileUtil;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.common.OneDayRecordInfo;
import com.sellavio.common.RecorListInfo;
import com.sellavio.data.DatabaseService;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.lib360.video.PlaySurfaceView;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.rensaVan.D360SynControl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 视频直播类
 */
public class VideoPlay extends BaseActivity implements SoundPool.OnLoadCompleteListener
{
	private PlaySurfaceView psurView = null;// 视频控件SurfaceView
	private boolean listernflag = true;

	private Agency agent = null;
	private Context mContext;

	private ImageView ImageBtn_record_land;

	private ImageView btn_listen;
	private ImageView btn_listen_land;
	private boolean muteListen = false;

	private int recordFlage = 0; // 录像状态标记 0 为没在录像 1为 正在录像

	private Button BTN_definition; // 视频清晰模式标识
	private Button BTN_definition_land; // 横屏视频清晰模式标识

	private int ModeFlage = 0; // 标记当前使用的模式
	private String correctDevID = "";

	// 高清时 在点云台是否需要停止视频 标记
	private int isanxinDEVconnect = GetuiApplication.is_have_ptz_flag;

	private Chronometer timer;
	private FrameLayout videoguideing;
	private RelativeLayout rl_record_time;

	private DatabaseService UserDBservice; // 数据库操作方法定义

	private FrameLayout FL_loading;

	/**
	 * Appends the device's added playback ranges to GetuiApplication.arealist as per-day segments.
	 * The date is the first 10 characters of the formatted time and the clock time is everything
	 * from index 11 on. Processing stops at the first null node, so the nodes after it are
	 * skipped.
	 */
	private void addarealist() {
		for (int ii = 0; ii < D360SDPlaybackList
				.getD360SDPlaybackAddListLength(); ii++) {
			RecorListInfo arealistbuf_buf = new RecorListInfo();
			if (D360SDPlaybackList.getD360SDPlaybackAddListNode(ii) != null) {
				arealistbuf_buf.setRecorListInfo(D360SDPlaybackList
						.getD360SDPlaybackAddListNode(ii));
			} else {
				ToastUtil.gxsLog("mmmm",
						"XXXXXXXXXXXXXXXXXXXXXXXXXXarea1XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
				break;
			}

			String startdate = GxsUtil.getallcerretDate(
					arealistbuf_buf.getStartTime()).substring(0, 10);
			String enddate = GxsUtil.getallcerretDate(
					arealistbuf_buf.getEndTime()).substring(0, 10);
			Calendar startDay = Calendar.getInstance();
			Calendar endDay = Calendar.getInstance();

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				startDay.setTime(sdf.parse(startdate));
				endDay.setTime(sdf.parse(enddate));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// mlist can be null, empty, or non-empty, and each case is handled differently below.
			// A non-empty list adds nothing.
			List<String> mlist = new ArrayList<String>();
			mlist = GxsUtil.printDay(startDay, endDay);
			if (mlist == null) {
				if (GetuiApplication.arealist.size() == 0) {
					saveOnearealist(startdate, ii);
				} else
				{
					// Instead of adding a new entry, the last segment is extended to this range's
					// end, but only when compareTwoHour accepts the gap and the range starts
					// today.
					if (GxsUtil.compareTwoHour(
							GetuiApplication.arealist
									.get(GetuiApplication.arealist.size() - 1)
									.getEndTime(),
							GxsUtil.getallcerretDate(
									arealistbuf_buf.getStartTime()).substring(
									11))
							&& TuneWheel.getNowDatetoString().equals(startdate)) {
						OneDayRecordInfo fileInfo = new OneDayRecordInfo();

						fileInfo.setCurrentDate(startdate);
						fileInfo.setStartTime(GetuiApplication.arealist.get(
								GetuiApplication.arealist.size() - 1)
								.getStartTime());
						fileInfo.setEndTime(GxsUtil.getallcerretDate(
								arealistbuf_buf.getEndTime()).substring(11));
						GetuiApplication.arealist.set(
								GetuiApplication.arealist.size() - 1, fileInfo);
					} else {
						saveOnearealist(startdate, ii);
					}
				}

			} else {
				if (mlist != null && mlist.size() > 0) {
				} else {
					// An empty day list splits one range into two entries. For example, 22:00:00
					// to 01:30:00 on the next day becomes the start day from 22:00:00 to 23:59:59,
					// then the end day from 00:00:00 to 01:30:00.
					if (mlist != null && mlist.size() == 0) {
						OneDayRecordInfo fileInfo = new OneDayRecordInfo();
						fileInfo.setCurrentDate(startdate);
						fileInfo.setStartTime(GxsUtil.getallcerretDate(
								arealistbuf_buf.getStartTime()).substring(11));
						fileInfo.setEndTime("23:59:59");

						GetuiApplication.arealist.add(fileInfo);

						OneDayRecordInfo fileInfo1 = new OneDayRecordInfo();
						fileInfo1.setCurrentDate(enddate);
						fileInfo1.setStartTime("00:00:00");
						fileInfo1.setEndTime(GxsUtil.getallcerretDate(
								arealistbuf_buf.getEndTime()).substring(11));

						GetuiApplication.arealist.add(fileInfo1);
					}

				}
			}
		}
	}

	/**
	 * Re-reads node ii instead of using the copy made by the caller. Any exception leaves arealist
	 * unchanged.
	 */
	private void saveOnearealist(String startdate, int ii) {
		try {
			OneDayRecordInfo fileInfo = new OneDayRecordInfo();
			fileInfo.setCurrentDate(startdate);
			fileInfo.setStartTime(GxsUtil
					.getallcerretDate(
							D360SDPlaybackList
									.getD360SDPlaybackAddListNode(ii)
									.getStartTime()).substring(11));
			fileInfo.setEndTime(GxsUtil
					.getallcerretDate(
							D360SDPlaybackList
									.getD360SDPlaybackAddListNode(ii)
									.getEndTime()).substring(11));

			GetuiApplication.arealist.add(fileInfo);
		} catch (Exception e) {
		}
	}

	/**
	 * Trims GetuiApplication.arealist for each deleted playback range. The loop stops once the
	 * list is empty.
	 */
	private void deletearealist() {

		for (int ii = 0; ii < D360SDPlaybackList
				.getD360SDPlaybackDelListLength() && GetuiApplication.arealist!=null && GetuiApplication.arealist.size()!=0; ii++) {

			RecorListInfo arealistbuf_buf = new RecorListInfo();
			if (D360SDPlaybackList.getD360SDPlaybackDelListNode(ii) != null) {
				arealistbuf_buf.setRecorListInfo(D360SDPlaybackList
						.getD360SDPlaybackDelListNode(ii));
			} else {
				ToastUtil.gxsLog("mmmm",
						"XXXXXXXXXXXXXXXXXXXXXXXXXXareaXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
				break;
			}

			List<Integer> listbuf = new ArrayList<Integer>();

			for (int j = 0; j < GetuiApplication.arealist.size(); j++) {

				// Counts the entries that end before the deleted range ends. Those entries are
				// removed from the front afterwards, so the list must be ordered oldest first.
				if (GxsUtil.compare(GetuiApplication.arealist.get(j)
						.getCurrentDate()
						+ " "
						+ GetuiApplication.arealist.get(j).getEndTime(),
						arealistbuf_buf.getEndTime()) < 0) {
					listbuf.add(j);

				} else {
					   // The entry that starts before the deleted range ends but finishes after it
					   // keeps its end time. Its start moves up to the deleted range's end.
					   if (GxsUtil.compare(GetuiApplication.arealist.get(j)
							   .getCurrentDate()+ " "+GetuiApplication.arealist.get(j)
							   .getStartTime(),
			 				  arealistbuf_buf.getEndTime()) < 0 ) {
							OneDayRecordInfo fileInfo = new OneDayRecordInfo();
							fileInfo.setCurrentDate(GetuiApplication.arealist.get(j).getCurrentDate());
							fileInfo.setStartTime(GxsUtil.getallcerretDate(
									arealistbuf_buf.getEndTime()).substring(11));
							fileInfo.setEndTime(GetuiApplication.arealist.get(j)
									.getEndTime());

							GetuiApplication.arealist.set(j, fileInfo);
						}
				}

			}

			// Removes the front entry once per counted index, not by the stored indices. The
			// trimmed entry set above is then left first.
			if (listbuf != null) {
				for (int l = 0; l < listbuf.size(); l++) {
					GetuiApplication.arealist.remove(0);
				}
			}
		}

	}

	/**
	 * Looks up where a play time falls in GetuiApplication.arealist for the day playtimedate.
	 * Returns the matching segment's "date time" start for result 1, "IN" for result 2, the next
	 * segment's start for result 3, and null when the list is null, empty or has no match.
	 */
	private String ishavethistime(String playtimedate, String hourtime) {
		String flag = "";

		if (GetuiApplication.arealist == null) {
			return flag = null;
		} else if (GetuiApplication.arealist != null
				&& GetuiApplication.arealist.size() > 0) {
			for (int a = 0; a < GetuiApplication.arealist.size(); a++) {

				ToastUtil.gxsLog(
						"ttt",
						"getCurrentDate="
								+ GetuiApplication.arealist.get(a)
										.getCurrentDate());

				if (GetuiApplication.arealist.get(a).getCurrentDate()
						.equals(playtimedate)) {
					if (GxsUtil.compareInsectionHour(GetuiApplication.arealist
							.get(a).getStartTime(), GetuiApplication.arealist
							.get(a).getEndTime(), hourtime) == 1) {
						flag = GetuiApplication.arealist.get(a)
								.getCurrentDate()
								+ " "
								+ GetuiApplication.arealist.get(a)
										.getStartTime();
						break;
					} else if (GxsUtil.compareInsectionHour(
							GetuiApplication.arealist.get(a).getStartTime(),
							GetuiApplication.arealist.get(a).getEndTime(),
							hourtime) == 2) {
						flag = "IN";
						break;
					} else if (GxsUtil.compareInsectionHour(
							GetuiApplication.arealist.get(a).getStartTime(),
							GetuiApplication.arealist.get(a).getEndTime(),
							hourtime) == 3) {

						// There is no break here, so a later segment on the same day can still
						// overwrite this value.
						flag = GetuiApplication.arealist.get(a + 1)
								.getCurrentDate()
								+ " "
								+ GetuiApplication.arealist.get(a + 1)
										.getStartTime();
					}
				}

			}
		}

		// An empty flag means no segment matched, and that is reported as null rather than "".
		if (!flag.equals("")) {
			return flag;
		} else {
			return null;
		}

	}

	/**
	 * Returns true when there is no list, or when the list is empty, so a play time counts as
	 * outside. Otherwise only the last segment is checked: by its end time on the same day, or by
	 * comparing dates.
	 */
	private boolean isOUTthistime(String playtimedate, String hourtime) {

		if (GetuiApplication.arealist == null) {
			return true;
		} else if (GetuiApplication.arealist != null
				&& GetuiApplication.arealist.size() > 0) {

			if (GetuiApplication.arealist
					.get(GetuiApplication.arealist.size() - 1)
					.getCurrentDate().equals(playtimedate)) {
				if (GxsUtil.compareOutHour(GetuiApplication.arealist
						.get(GetuiApplication.arealist.size() - 1).getEndTime(),
						hourtime)) {
					return true;
				} else {
					return false;
				}

			} else {

				if (GxsUtil.compareDate(GetuiApplication.arealist
						.get(GetuiApplication.arealist.size() - 1)
						.getCurrentDate(), playtimedate)) {
					return true;
				} else {
					return false;
				}

			}
		}
		return true;
	}

	private void sendbroadcast(String BroadcastMsg, String BroadcastContent,
			String msg) {
		Intent intent1 = new Intent();
		intent1.setAction(BroadcastMsg);
		intent1.putExtra(BroadcastContent, msg);
		sendBroadcast(intent1);
	}

	/**
	 * handlerCall and handlerListenEx switch this between 2 and 1. handlerListen acts only while
	 * it is 2.
	 */
	private int audioFlage = 2; // 1: speaking, 2: listening.

	// listen handler
	private void handlerListen() {
		agent = Agency.getMediator();

		if (audioFlage == 2) {
			UtilYF.Log(
					UtilYF.KeyProcess,
					"CallVideoPlay",
					UtilYF.getLineInfo()
							+ "=================================audio input .uiMuteListen  listernflag "
							+ listernflag + "  muteListen " + muteListen);
			// muteListen records the agent's listen mute state, and each call flips it.
			if (!muteListen) {
				agent.MuteListen();
				muteListen = true;
			} else {
				agent.disableMuteListen();
				muteListen = false;
			}
		} else {
			return;
		}
	}

	/**
	 * 聲音 按鈕改变狀態
	 */
	private void btn_setBackgroundResource() {

		// listernflag only tracks the voice button's look. handlerListenEx reads it to decide
		// whether listening should be restored.
		if (listernflag) {
			listernflag = false;
			btn_listen_land.setBackgroundResource(R.drawable.btn_voice2);
			btn_listen.setBackgroundResource(R.drawable.btn_voice2);

			btn_listen.invalidate();
			btn_listen_land.invalidate();
		} else {
			listernflag = true;
			btn_listen_land.setBackgroundResource(R.drawable.btn_voice1);
			btn_listen.setBackgroundResource(R.drawable.btn_voice1);

			btn_listen.invalidate();
			btn_listen_land.invalidate();
		}
	}

	/**
	 * Starts recording with the same naming and arguments as handlerRecord, but changes no UI
	 * state or recordFlage.
	 */
	private void startRecord() {
		if (!CheckExternStorage()) {
			UtilYF.Log(UtilYF.SeriousError,
					"VideoPlay",
					UtilYF.getLineInfo()
							+ "  no  sd card.........  ");
		} else {
			String tmpFile = Tools.getyyyyMMdd_hhmmss_SSS() + ".mp4";
			String fileName = FileUtil
					.getSDphotoPath() + tmpFile;

			String tmp = FileUtil
					.getSDphotoPath() + tmpFile;

			D360SynControl
					.setRecordLock(tmp, psurView.mWidth, psurView.mHeigh, 15);
		}

	}

	/**
	 * clearRecordLock is reached only while external storage is mounted.
	 */
	private void stopRecord() {
		if (!CheckExternStorage()) {
			UtilYF.Log(UtilYF.SeriousError,
					"VideoPlay",
					UtilYF.getLineInfo()
							+ "  no  sd card.........  ");
		} else {
			 D360SynControl.clearRecordLock();
		}
	}

	/**
	 * call handler
	 */
	private void handlerCall() {
		UtilYF.Log(UtilYF.KeyProcess, "CallVideoPlay", UtilYF.getLineInfo()
				+ " close  +audioFlage " + audioFlage);
		agent = Agency.getMediator();

		// 如果当前是接收音频状态则改变状态为发送音频
		if (2 == audioFlage) {
			UtilYF.Log(
					UtilYF.KeyProcess,
					"CallVideoPlay",
					UtilYF.getLineInfo()
							+ "=================================audio input .uiMuteListen  listernflag "
							+ listernflag + "  muteListen " + muteListen);
			audioFlage = 1;
			if (agent != null) {
				muteListen = true;
				agent.MuteListen();
				agent.disableMuteSpeak();

			} else {
				UtilYF.Log(UtilYF.SeriousError, "CallVideoPlay",
						UtilYF.getLineInfo() + " Agency instance is null.");
			}

		} else {
			UtilYF.Log(UtilYF.SeriousError, "CallVideoPlay",
					UtilYF.getLineInfo() + "invide param audioFlage "
							+ audioFlage);
			return;
		}
	}

	/**
	 * open call handler
	 */
	private void handlerListenEx() {

		UtilYF.Log(UtilYF.KeyProcess, "CallVideoPlay", UtilYF.getLineInfo()
				+ " open  +audioFlage " + audioFlage + " muteListen "
				+ muteListen + " listernflag " + listernflag);
		agent = Agency.getMediator();

		// 如果当前是听的状态则恢复听的状态
		if (1 == audioFlage) {

			audioFlage = 2;
			if (agent != null) {
				agent.MuteSpeak();
				if (muteListen && listernflag) {
					agent.disableMuteListenEx();
					muteListen = false;
				}

			} else {
				UtilYF.Log(UtilYF.SeriousError, "CallVideoPlay",
						UtilYF.getLineInfo() + " Agency instance is null.");
			}

		} else {
			UtilYF.Log(UtilYF.SeriousError, "CallVideoPlay",
					UtilYF.getLineInfo() + "invide param audioFlage "
							+ audioFlage);
			return;
		}

	}

	/**
	 * 
	 * handler mode
	 */
	private void handlerMode() {

		if (UserDBservice == null) {
			UserDBservice = new DatabaseService(mContext);// 数据库操作 初始化
		}

		ArrayList<InternetSetInfo> lst_internetconnsetInfos = UserDBservice
				.findOneLanDeviceListInfo(correctDevID);

		// Toggles between fluency (0) and high definition (1), updating both the portrait and
		// landscape buttons. Message 11 is sent afterwards in every branch, including the
		// unexpected one.
		if (1 == ModeFlage) {

			ModeFlage = 0;// 0 is vagueness video.
			BTN_definition.setText(getResources().getString(R.string.fluency));
			BTN_definition_land.setText(getResources().getString(
					R.string.fluency));
			choose_SDHDconnect_play_support(lst_internetconnsetInfos, 0);
		} else if (ModeFlage == 0) {
			// This runs when isanxinDEVconnect is 1, which holds GetuiApplication.is_have_ptz_flag
			// from field initialization. In that case touch listening is turned off before
			// switching to high definition.
			if (isanxinDEVconnect == 1)
				setontouchlisten(false);
			ModeFlage = 1;// 1 is high video.
			BTN_definition
					.setText(getResources().getString(R.string.high_definition));
			BTN_definition_land.setText(getResources().getString(
					R.string.high_definition));
			choose_SDHDconnect_play_support(lst_internetconnsetInfos, 1);
		} else {
			UtilYF.Log(UtilYF.SeriousError, "VideoPlay", UtilYF.getLineInfo()
					+ "invide param audioFlage " + audioFlage);
		}
		videohandler2.sendEmptyMessage(11);
	}

	// 判断SDcard是否存在
	private boolean CheckExternStorage() {

		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			UtilYF.Log(UtilYF.SeriousError, "VideoPlay", UtilYF.getLineInfo()
					+ " no sdcard.");
			ToastUtil.toast(mContext, getResources().getString(R.string.Not_found_sdcard), 1);
			return false;
		} else
			return true;

	}

	private ImageView ImageBtn_record;// 录像Btn

	/**
	 * Does nothing without mounted external storage, and CheckExternStorage shows a toast in that
	 * case. recordFlage 0 starts recording and 1 stops it.
	 */
	private void handlerRecord() {
		if (CheckExternStorage()) {
			if (recordFlage == 0) // 当没在录像时可以开始录像
			{
				recordFlage = 1;
				ImageBtn_record
						.setBackgroundResource(R.drawable.icon_recording);// 将录像键换成正在录像
				ImageBtn_record_land
						.setBackgroundResource(R.drawable.icon_recording);// 更换横屏btn背景图片
				// The definition buttons stay disabled and grey while recording. They are enabled
				// again, with the "#09C0E1" colour, only in the stop branch.
				BTN_definition_land.setEnabled(false);
				BTN_definition_land.setTextColor(Color.parseColor("#6D7275")); // 横屏底部
																				// 无效颜色（灰色）
				BTN_definition.setEnabled(false);
				BTN_definition.setTextColor(Color.parseColor("#6D7275"));

				rl_record_time.setVisibility(RelativeLayout.VISIBLE);// 录像时间显示
				FL_loading.setVisibility(FrameLayout.VISIBLE);// 竖屏显示录像提示文字
				videoguideing.setVisibility(FrameLayout.INVISIBLE);
				// Resets the chronometer to zero at each start, so the shown time covers only this
				// recording.
				timer.setBase(SystemClock.elapsedRealtime());// 计时器清零
				timer.start();
				ToastUtil.toast(mContext,
						getResources().getString(R.string.recording), 0); // 显示正在录像
				// 开始录像
				String tmpFile = Tools.getyyyyMMdd_hhmmss_SSS() + ".mp4";
				String fileName = FileUtil
				.getSDphotoPath()
						+ tmpFile;
				String tmp = FileUtil
				.getSDphotoPath()
						+ tmpFile;
				D360SynControl
						.setRecordLock(tmp, psurView.mWidth, psurView.mHeigh, 15);

				UtilYF.Log(UtilYF.SeriousError, "VideoPlay",
						UtilYF.getLineInfo() + "psurView.mWidth: "
								+ psurView.mWidth + "  psurView.mHeigh : "
								+ psurView.mHeigh + " fileName  "+fileName+ " tmp  "+tmp);

			} else if (1 == recordFlage) {
				recordFlage = 0;// 停止录像
				timer.stop(); // 计时停止
				rl_record_time.setVisibility(RelativeLayout.GONE);// 隐藏计时器
				BTN_definition_land.setEnabled(true);
				BTN_definition_land.setTextColor(Color.parseColor("#09C0E1"));
				BTN_definition.setEnabled(true);
				BTN_definition.setTextColor(Color.parseColor("#09C0E1"));
				ImageBtn_record.setBackgroundResource(R.drawable.icon_record);
				ImageBtn_record_land
						.setBackgroundResource(R.drawable.icon_record);
				D360SynControl.clearRecordLock();

			} else {
				UtilYF.Log(UtilYF.SeriousError, "VideoPlay",
						UtilYF.getLineInfo() + "invide param audioFlage "
								+ audioFlage);
			}
		}

	}

	// 抓图
	public static boolean capture() {
		new Thread() {
			@Override
			public void run() {
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					UtilYF.Log(UtilYF.SeriousError, "VideoPlay",
							UtilYF.getLineInfo()
									+ " no sdcard. no  no  sdcard no  sdcard....");
				} else if (HandlerVideo.lastStreamType != 140) {
					PlaySurfaceView.takePictrueDevIcon = true;
				}
			}
		}.start();
		return true;

	}

}
