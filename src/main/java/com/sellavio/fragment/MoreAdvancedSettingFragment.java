/*
 * Shows an advanced-settings screen for the selected device: six rows each open their own settings
 * activity, and two seek bars set microphone and speaker volume. On startup the bars are filled
 * from stored per-device MICVOL and SPKVOL values. Releasing either bar posts message 0 to the
 * handler, which checks the network and then broadcasts an audio XML carrying both bar values. The
 * new values are written to preferences only by savesucceedchange, which nothing in this class
 * calls.
 */
package com.sellavio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.set.Main_stream_set;
import com.sellavio.set.Modify_record_Time;
import com.sellavio.set.OSD_set;
import com.sellavio.set.RF_Learn_Mode;
import com.sellavio.set.Sub_stream_set;
import com.sellavio.set.Video_parameter_Set;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;

public class MoreAdvancedSettingFragment extends Fragment implements View.OnClickListener , SeekBar.OnSeekBarChangeListener{
	private static final String TAG = "MoreAdvancedSettingFragment";
	private View mBaseView;
	private RelativeLayout RL_main_stream_set,RL_Sub_bit_streams_set,RL_Video_parameter_Set,RL_OSDset,RL_alarmDEV_set,RL_record_timeINFO;
	/**
	 * Read once when the fragment is constructed, so a later change of the chosen device is not
	 * seen by getdata or savechange.
	 */
	private String  currentdevID = GetuiApplication.Choosed_DevID;
	private Context mContext;
	private  SeekBar spk_seekbar ,mic_seekbar;
	/**
	 * Created without a Looper argument, so it binds to the looper of the thread that constructs
	 * the fragment, and savechange runs on that thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				// The send only happens when the network check passes; the fragment's resources
				// supply the message shown when it fails.
				if (GxsUtil.checknetworkStatus(mContext,MoreAdvancedSettingFragment.this.getResources().getString(R.string.Network_not_available),0)){
					savechange();
				}
				break;
			}
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup  container,	Bundle savedInstanceState) {
		mContext = getActivity();
		// Passing a null root means layout parameters on the layout's root element are not applied
		// from a parent.
		mBaseView = inflater.inflate(R.layout.moreadvancedsetting, null);
		findView();
		init();
		return mBaseView;
	}

	private void findView() {
		RL_main_stream_set = ((RelativeLayout)mBaseView.findViewById(R.id.RL_main_stream_set));
		RL_Sub_bit_streams_set = ((RelativeLayout)mBaseView.findViewById(R.id.RL_Sub_bit_streams_set));
		RL_Video_parameter_Set = ((RelativeLayout)mBaseView.findViewById(R.id.RL_Video_parameter_Set));
		RL_OSDset = ((RelativeLayout)mBaseView.findViewById(R.id.RL_OSDset));
		RL_alarmDEV_set = ((RelativeLayout)mBaseView.findViewById(R.id.RL_alarmDEV_set));
		RL_record_timeINFO =  ((RelativeLayout)mBaseView.findViewById(R.id.RL_record_timeINFO)); 
		spk_seekbar = (SeekBar)mBaseView.findViewById(R.id.spk_seekbar);
		mic_seekbar = (SeekBar)mBaseView.findViewById(R.id.mic_seekbar);
	}

	private void init() {
		RL_main_stream_set.setOnClickListener(this);
		RL_Sub_bit_streams_set.setOnClickListener(this);
		RL_Video_parameter_Set.setOnClickListener(this);
		RL_OSDset.setOnClickListener(this);
		RL_alarmDEV_set.setOnClickListener(this);
		RL_record_timeINFO.setOnClickListener(this);

		spk_seekbar.setOnSeekBarChangeListener(this);
		mic_seekbar.setOnSeekBarChangeListener(this);
		getdata();
	}
	public void getdata(){
		// A null or empty stored value falls back to a midpoint of 50; otherwise the stored string
		// is parsed as the progress.
		if(SavePreference.readOneDevInfo(mContext, currentdevID, "MICVOL")!=null&&!SavePreference.readOneDevInfo(mContext, currentdevID, "MICVOL").equals("")){
			mic_seekbar.setProgress(Integer.valueOf(SavePreference.readOneDevInfo(mContext, currentdevID, "MICVOL")));
		}else{
			mic_seekbar.setProgress(50);
		}
		if(SavePreference.readOneDevInfo(mContext, currentdevID, "SPKVOL")!=null&&!SavePreference.readOneDevInfo(mContext, currentdevID, "SPKVOL").equals("")){
			spk_seekbar.setProgress(Integer.valueOf(SavePreference.readOneDevInfo(mContext, currentdevID, "SPKVOL")));
		}else{
			spk_seekbar.setProgress(50);
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.RL_main_stream_set://主码流设置								
			Intent intent1 = new Intent();
			intent1 = new Intent(mContext, Main_stream_set.class);
			startActivity(intent1);
			break;
		case R.id.RL_Sub_bit_streams_set://子码流设置
			Intent intent2 = new Intent();
			intent2 = new Intent(mContext, Sub_stream_set.class);
			startActivity(intent2);
			break;
		case R.id.RL_Video_parameter_Set://视频参数设置				
			Intent intent3 = new Intent();
			intent3 = new Intent(mContext, Video_parameter_Set.class);
			startActivity(intent3);	
			break;
		case R.id.RL_OSDset: //OSD设置
			Intent intent31 = new Intent();
			intent31 = new Intent(mContext, OSD_set.class);
			startActivity(intent31);
			break;
		case R.id.RL_alarmDEV_set:	//报警设备设置
			Intent intent6 = new Intent();
			intent6 = new Intent(mContext, RF_Learn_Mode.class);
			// Uses the live chosen device ID rather than currentdevID, so the two can differ if
			// the selection changed after construction.
			intent6.putExtra("getDecInfo", GetuiApplication.Choosed_DevID);
			startActivity(intent6);
			break;
		case R.id.RL_record_timeINFO://录像时间信息设置			
			Intent intent9 = new Intent();
			intent9 = new Intent(mContext, Modify_record_Time.class);
			startActivity(intent9);
			break;
		default:
			break;

		}
	}
	private void savechange() {
		// The post-increment passes the current PUC_ID and then advances it, so each send carries
		// a new ID. Audio type, codec, sample rate and sample size are resent unchanged from the
		// stored device info; only the two volumes come from the bars.
		String sendbuffer = MakeXML.getAUDIO_Xml(GetuiApplication.PUC_ID+++"",
				SavePreference.readOneDevInfo(mContext, currentdevID, "AUDIOTYPE"),
				SavePreference.readOneDevInfo(mContext, currentdevID, "AUDIOCODE"), 
				SavePreference.readOneDevInfo(mContext, currentdevID, "AUDIOSAMPLERATE"), 
				SavePreference.readOneDevInfo(mContext, currentdevID, "AUDIOSAMPLESIZE"), 
				String.valueOf(mic_seekbar.getProgress()), 
				String.valueOf(spk_seekbar.getProgress()));
		// Copies the sent values into shared application state so code elsewhere can read what was
		// last requested.
		GetuiApplication.mic_seekbar_getProgress = mic_seekbar.getProgress();
		GetuiApplication.spk_seekbar_getProgress = spk_seekbar.getProgress();
		// The broadcast key is the device ID joined to a flag with a percent sign, for example
		// device "abc" gives "abc%volume_set_flag".
		MakeXML.sendGXSBordcast(sendbuffer, (new StringBuilder(String.valueOf(currentdevID))).append("%").append("volume_set_flag").toString());
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Sending is triggered only when a drag ends, so one change produces one broadcast instead
		// of one per progress step.
		handler.sendEmptyMessage(0);
	}
	/**
	 * Stores both current bar values under the key "dev_id_" plus the device ID, using the same
	 * MICVOL and SPKVOL names that getdata reads back.
	 */
	public void savesucceedchange() {
		PreferenceUtil.write(mContext, "dev_id_"+currentdevID, "MICVOL", mic_seekbar.getProgress()+"");
		PreferenceUtil.write(mContext, "dev_id_"+currentdevID, "SPKVOL", spk_seekbar.getProgress()+"");
	}

}
