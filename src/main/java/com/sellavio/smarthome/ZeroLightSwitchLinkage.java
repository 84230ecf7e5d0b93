/*
 * Edits one zone's light-linkage setting on a smart-home device: an on/off toggle, up to three key
 * checkboxes and a time chosen from a list. onCreate reads the zone ID and device ID from the
 * intent and works out currentKeyType from the zone's action. init then fills the screen from
 * stored preferences through SetCHData, setButton and getLiveTime. Saving packs the checked keys
 * into a channel with setCH and writes it, with the time and the toggle bit, into a copy of the
 * device's zone list. That copy is broadcast as XML, and a background wait and the reply receiver
 * meet through saveoutflag, after which handler saves the list and closes or shows a failure
 * toast.
 */
package com.sellavio.smarthome;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.HardWarechooseDevInfo;
import com.sellavio.bean.LoadedImage;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 無火联动设置界面
 */
public class ZeroLightSwitchLinkage extends BaseActivity {
	@ViewInject(R.id.title_bar)
	private TitleBarView mTitleBarView;

	@ViewInject(R.id.btn_open)
	private ToggleButton btn_open;

	@ViewInject(R.id.btn_zonenext)
	private Button btn_zonenext;

	/**
	 * 时间设置
	 **/
	@ViewInject(R.id.RL_SET_time)
	private RelativeLayout RL_SET_time;
	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.tv_SETTIME)
	private TextView tv_SETTIME;
	@ViewInject(R.id.RL_moreset)
	private RelativeLayout RL_moreset;

	@ViewInject(R.id.RL_K1)
	private RelativeLayout RL_K1;
	@ViewInject(R.id.RL_K2)
	private RelativeLayout RL_K2;
	@ViewInject(R.id.RL_K3)
	private RelativeLayout RL_K3;
	@ViewInject(R.id.mycheckbox1)
	private ImageView mycheckbox1;
	@ViewInject(R.id.mycheckbox2)
	private ImageView mycheckbox2;
	@ViewInject(R.id.mycheckbox3)
	private ImageView mycheckbox3;

	/**
	 * One of 8193 to 8196, set in onCreate from the matching zone's action. If no zone matches it
	 * stays 0: no key rows are hidden, SetCHData changes no checkbox, and setCH returns 1.
	 */
	private int currentKeyType;
	private String currentZoneName;
	private String currentZoneType;
	private String nameBUF;
	@SuppressWarnings("unused")
	private Timer timer;
	private int time_count = 60;

	private TimeAdapter adpter;
	private Context mContext;

	private ArrayList<InternetSetInfo> devList;
	private List<HardWarechooseDevInfo> devfiles;
	private String BroadcastTAG = "ZeroLightSwitchLinkage";

	private String CorrectZoneName;
	/**
	 * Taken from the launching intent; every preference lookup, zone lookup and outgoing XML in
	 * this screen is keyed by these IDs.
	 */
	private String CorrectZID, CorrectDevID;

	/**
	 * Live checkbox states for keys 1 to 3. onClick flips them one at a time, setImgBackground
	 * sets all three at once, and savechange packs them into a channel.
	 */
	private boolean CHoose_1_state = false;
	private boolean CHoose_2_state = false;
	private boolean CHoose_3_state = false;
	/**
	 * CH holds the last channel built by setCH. LIVEtime is the chosen time in minutes, or -1 for
	 * the first list row, and only initdatas writes it.
	 */
	private int CH = 1, LIVEtime = -1;
	/**
	 * Row index of the stored time, set by getLiveTime at load; ischange compares the current
	 * choice against it.
	 */
	private int LiveState = 0;

	private ArrayList<LoadedImage> listdatas = new ArrayList<LoadedImage>();

	private ArrayList<SmartHomeDevInfo> OneHWlist = new ArrayList<SmartHomeDevInfo>();

	/**
	 * mzonesinfoes is reloaded from storage before each send. mzonesinfoesBUF is a copy that gets
	 * edited and sent, and handler saves it once the device confirms.
	 */
	private ArrayList<SmartHomeDevInfo> mzonesinfoes = new ArrayList<SmartHomeDevInfo>();// 在设备内的防区信息
	private ArrayList<SmartHomeDevInfo> mzonesinfoesBUF = new ArrayList<SmartHomeDevInfo>();

	/**
	 * Enable bit as loaded by setButton from the stored zone action.
	 */
	private boolean correctState = false;

	// 修改前的按键状态
	private boolean key1State = false;
	private boolean key2State = false;
	private boolean key3State = false;
	private Dialog myDialog;

	/**
	 * Set by the receiver when any B_SetParam_RESP arrives. The wait loop in sendxml polls it and
	 * clears it, so that no timeout message follows a reply.
	 */
	private boolean saveoutflag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_zero_switch_light_linkage);
		mContext = this;
		ViewUtils.inject(this);
		// When the application reports that the welcome screen must be shown, this screen closes
		// before reading any extras.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
			return;
		}
		Intent intent = getIntent();

		try {
			CorrectZID = intent.getStringExtra("ZID");
			CorrectZoneName = intent.getStringExtra("ZoneName");
			CorrectDevID = intent.getStringExtra("DevID");
			// For the zone that matches CorrectZID, two checks on its action at positions 3 and 4
			// add 1 and 2 to keytype. For example, both passing gives 3, which maps to 8196;
			// neither passing gives 0, which maps to 8194.
			OneHWlist = GxsUtil.getOnedevzonesInfo(mContext, CorrectDevID);
			for (int i = 0; i < OneHWlist.size(); i++) {
				if (OneHWlist.get(i).getZoneID().equals(CorrectZID)) {
					String Action1 = OneHWlist.get(i).getZoneAction();
					int keytype = 0;
					if (GxsUtil.checklockBYTEstate(3, Action1)) {
						keytype += 1;
					}
					if (GxsUtil.checklockBYTEstate(4, Action1)) {
						keytype += 2;
					}

					switch (keytype) {
					case 0:
						currentKeyType = 8194;
						// 联动1路
						break;
					case 1:
						currentKeyType = 8193;
						// 联动1路
						break;
					case 2:
						currentKeyType = 8195;
						// 联动2路
						break;
					case 3:
						currentKeyType = 8196;
						// 联动3路
						break;
					default:
						break;
					}

				}
			}

		} catch (Exception e) {
		}
		// Any exception above is swallowed so that init still runs, and currentKeyType keeps what
		// was set before the failure, possibly 0.
		init();
	}

	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
				View.GONE);
		mTitleBarView.setTitleText(R.string.alarmactioninfo1);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.save);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow saves instead of leaving when ischange reports edits. In that
				// case the screen closes only through handler after a successful device reply.
				if (ischange()) {
					savechange();
				} else {
					finish();
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);
				}
			}
		});
		// Hides the key rows this key type lacks: 8193 and 8194 show only K1, 8195 shows K1 and
		// K2, and 8196 shows all three.
		if ((currentKeyType == 8193) || (currentKeyType == 8194)) {
			RL_K2.setVisibility(View.GONE);
			RL_K3.setVisibility(View.GONE);
		} else if (currentKeyType == 8195) {
			RL_K3.setVisibility(View.GONE);
		}

		// 设置默认通道
		SetCHData(CorrectDevID, CorrectZID);

		// 设置按钮内容
		setButton(CorrectDevID, CorrectZID);

		// 默认时间
		initdatas(getLiveTime(CorrectDevID, CorrectZID));
		// initdatas has to run before the adapter is built. The adapter keeps listdatas by
		// reference, and each later initdatas call refills that same list, after which
		// notifyDataSetChanged redraws it.
		adpter = new TimeAdapter(mContext, listdatas);
		listView.setAdapter(adpter);
		adpter.notifyDataSetChanged();
		listView.setOnItemClickListener(click_listener);
		// The time list starts hidden, and tapping RL_SET_time shows or hides it through isshow.
		listView.setVisibility(View.INVISIBLE);
		btn_open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Switching on checks all three boxes, which also resets the key snapshots, and
				// selects row 3, which is 3 minutes. With every box just checked, the next button
				// ends up enabled.
				if (btn_open.isChecked()) {
					setButtonView(true);
					setImgBackground(true, true, true);
					initdatas(3);
					if (!CHoose_1_state && !CHoose_2_state && !CHoose_3_state) {
						btn_zonenext.setEnabled(false);
					} else {
						btn_zonenext.setEnabled(true);
					}

				} else {
					// Switching off sends channel 0 and time 0 right away. Because the toggle is
					// now unchecked, setCH_Livetime clears bit 0x040 in the zone action.
					setButtonView(false);
					// 发送时间与通道
					setCH_Livetime(0, 0);
				}

			}
		});

	}

	/**
	 * Returns true when any checkbox differs from the snapshot taken in setImgBackground, or when
	 * the loaded time index LiveState differs from the row index of the current time LIVEtime.
	 * Both of the last two are plain ints.
	 */
	private boolean ischange() {
		// Example: a stored 5-minute time gives LiveState 4. Picking 10 minutes sets LIVEtime to
		// 10, getposition turns that into 5, and a change is reported.
		if ((CHoose_1_state != key1State) || (CHoose_2_state != key2State)
				|| (CHoose_3_state != key3State) || LiveState != getposition(LIVEtime)) {
			return true;
		}

		return false;
	}

	/**
	 * Scans the ZONEZONES_SIZE stored entries for the one whose ZONEZID equals ZID and reads its
	 * ZONEZONEACTION. An action that does not parse counts as 0, so the toggle shows off. When no
	 * entry matches, nothing changes.
	 */
	private void setButton(String DevID, String ZID) {
		int zoonenumber = PreferenceUtil.readInt(mContext, "dev_id_" + DevID,
				"ZONEZONES_SIZE");
		if (zoonenumber > 0) {
			for (int j = 0; j < zoonenumber; j++) {
				if (SavePreference.readOneDevInfo(mContext, DevID,
						"ZONEZID" + j).equals(ZID)) {
					int value = 0;
					try {
						value = Integer.parseInt(PreferenceUtil.readString(mContext,
								"dev_id_" + DevID, "ZONEZONEACTION" + j));
					} catch (Exception e) {
					}

					// Example: a stored action of 66 is 0x42, and 66 & 0x040 gives 64, so the
					// toggle shows on.
					if ((value & 0x040) == 0x040) {
						setButtonView(true);
						correctState = true;
					} else {
						setButtonView(false);
						correctState = false;
					}
				}
			}
		}
	}

	private void setButtonView(boolean flag) {
		if (flag) {
			RL_moreset.setVisibility(View.VISIBLE);
			btn_open.setChecked(true);
		} else {
			RL_moreset.setVisibility(View.GONE);
			btn_open.setChecked(false);
		}
	}

	/**
	 * Sets the live states and the key snapshots together, so right after any call ischange sees
	 * no checkbox difference. Taps in onClick change only the live states, which is what ischange
	 * detects.
	 */
	private void setImgBackground(boolean key1, boolean key2, boolean key3) {
		if (key1) {
			CHoose_1_state = true;

			mycheckbox1.setBackgroundResource(R.drawable.icon_chose01_pre);
			key1State = true;
		} else {

			CHoose_1_state = false;
			key1State = false;
			mycheckbox1.setBackgroundResource(R.drawable.icon_chose01_nor);
		}
		if (key2) {
			CHoose_2_state = true;
			key2State = true;
			mycheckbox2.setBackgroundResource(R.drawable.icon_chose01_pre);
		} else {

			CHoose_2_state = false;
			key2State = false;
			mycheckbox2.setBackgroundResource(R.drawable.icon_chose01_nor);
		}
		if (key3) {
			CHoose_3_state = true;
			key3State = true;
			mycheckbox3.setBackgroundResource(R.drawable.icon_chose01_pre);
		} else {

			CHoose_3_state = false;
			key3State = false;
			mycheckbox3.setBackgroundResource(R.drawable.icon_chose01_nor);
		}
	}

	/**
	 * Reads the stored ZONEZONE_CH of the matching zone and turns it back into checkboxes, the
	 * reverse of setCH. A channel that does not parse is taken as 0, which clears all three boxes.
	 */
	private void SetCHData(String DevID, String ZID) {
		int zoonenumber = PreferenceUtil.readInt(mContext, "dev_id_" + DevID,
				"ZONEZONES_SIZE");
		if (zoonenumber > 0) {
			for (int j = 0; j < zoonenumber; j++) {
				if (SavePreference.readOneDevInfo(mContext, DevID,
						"ZONEZID" + j).equals(ZID)) {
					int CH = 0;
					try {
						CH = Integer.parseInt(PreferenceUtil.readString(mContext,
								"dev_id_" + DevID, "ZONEZONE_CH" + j));
					} catch (Exception e) {
					}
					// For 8193 and 8194, any nonzero channel checks key 1 only. This matches
					// setCH, which stores 2 or 1 for those types.
					if (currentKeyType == 8193) {
						// 联动1路
						if (CH == 0) {
							setImgBackground(false, false, false);
						} else {
							setImgBackground(true, false, false);
						}
					} else if (currentKeyType == 8194) {
						// 联动1路
						if (CH == 0) {
							setImgBackground(false, false, false);
						} else {
							setImgBackground(true, false, false);
						}
					} else if (currentKeyType == 8195) {
						// 联动2路
						if (CH == 0) {
							// For 8195 the weights are 1 and 4, so 5 means keys 1 and 2. Any value
							// not listed leaves the boxes as they were.
							setImgBackground(false, false, false);
						} else if (CH == 1) {
							setImgBackground(true, false, false);
						} else if (CH == 4) {
							setImgBackground(false, true, false);
						} else if (CH == 5) {
							setImgBackground(true, true, false);
						}
					} else if (currentKeyType == 8196) {
						// 联动3路
						if (CH == 0) {
							// For 8196 the weights are 1, 2 and 4 for keys 1, 2 and 3. For
							// example, 6 = 2 + 4 checks keys 2 and 3.
							setImgBackground(false, false, false);
						} else if (CH == 4) {
							setImgBackground(false, false, true);
						} else if (CH == 2) {
							setImgBackground(false, true, false);
						} else if (CH == 6) {
							setImgBackground(false, true, true);
						} else if (CH == 1) {
							setImgBackground(true, false, false);
						} else if (CH == 5) {
							setImgBackground(true, false, true);
						} else if (CH == 3) {
							setImgBackground(true, true, false);
						} else if (CH == 7) {
							setImgBackground(true, true, true);
						}
					}
				}
			}
		}
	}

	/**
	 * Reads the matching zone's stored ZONELIVE minutes, converts them to a list row with
	 * getposition, and stores that row in LiveState as well as returning it. A value that does not
	 * parse becomes 0, and getposition maps it to row 0. When no entry matches, it returns 0 and
	 * LiveState stays unchanged.
	 */
	private int getLiveTime(String DevID, String ZID) {
		int zoonenumber = PreferenceUtil.readInt(mContext, "dev_id_" + DevID,
				"ZONEZONES_SIZE");
		if (zoonenumber > 0) {
			for (int j = 0; j < zoonenumber; j++) {
				if (SavePreference.readOneDevInfo(mContext, DevID,
						"ZONEZID" + j).equals(ZID)) {
					int mCH = 0;
					try {
						mCH = Integer.parseInt(PreferenceUtil.readString(mContext,
								"dev_id_" + DevID, "ZONELIVE" + j));
					} catch (Exception e) {
					}

					LiveState = getposition(mCH);
					return LiveState;
				}
			}
		} else {
			return 0;
		}
		return 0;
	}

	/**
	 * Packs key flags, each 0 or 1, into a channel using weights that depend on the type. 8193
	 * gives key 1 a weight of 2, 8194 a weight of 1, 8195 uses 1 and 4, and 8196 uses 1, 2 and 4.
	 * For example, 8196 with keys 1 and 3 gives 1 + 4 = 5. Any other type returns 1.
	 */
	private int setCH(int KeyType, int Key1, int Key2, int Key3) {
		int mCH = 1;
		if (KeyType == 8193) {
			// 联动1路
			mCH = Key1 * 2;
		} else if (KeyType == 8194) {
			mCH = Key1 * 1;
		} else if (KeyType == 8195) {
			// 联动2路
			mCH = Key1 * 1 + Key2 * 4;
		} else if (KeyType == 8196) {
			// 联动3路
			mCH = Key1 * 1 + Key2 * 2 + Key3 * 4;
		}
		return mCH;
	}

	/**
	 * Maps minutes to a row of the time list: -1 goes to 0, 1, 2 and 3 keep their value, 5 goes to
	 * 4, 10 to 5 and 15 to 6. Any other value, including 0, goes to row 0.
	 */
	private int getposition(int time) {
		int retime = 0;
		switch (time) {
		case -1:
			retime = 0;
			break;
		case 1:
			retime = 1;
			break;
		case 2:
			retime = 2;
			break;
		case 3:
			retime = 3;
			break;
		case 5:
			retime = 4;
			break;

		case 10:
			retime = 5;
			break;

		case 15:
			retime = 6;
			break;
		default:
			break;
		}
		return retime;
	}

	/**
	 * Rebuilds the seven rows in the same order that getposition uses and marks only the row at
	 * position as checked. For that row it also sets LIVEtime and the summary text. A position
	 * outside 0 to 6 marks no row and leaves LIVEtime and the text as they were.
	 */
	private void initdatas(int position) {
		listdatas.clear();
		LoadedImage mLoadedImage;
		if (position == 0) {
			LIVEtime = -1;
			mLoadedImage = new LoadedImage(getString(R.string.smarklightlinknofail), true);
			tv_SETTIME.setText(getString(R.string.smarklightlinknofail));
		} else {
			mLoadedImage = new LoadedImage(getString(R.string.smarklightlinknofail), false);
		}
		listdatas.add(mLoadedImage);

		if (position == 1) {
			LIVEtime = 1;
			mLoadedImage = new LoadedImage("1" + getString(R.string.minute), true);
			tv_SETTIME.setText("1" + getString(R.string.minute));
		} else {
			mLoadedImage = new LoadedImage("1" + getString(R.string.minute), false);
		}
		listdatas.add(mLoadedImage);

		if (position == 2) {
			LIVEtime = 2;
			mLoadedImage = new LoadedImage("2" + getString(R.string.minute), true);
			tv_SETTIME.setText("2" + getString(R.string.minute));
		} else {
			mLoadedImage = new LoadedImage("2" + getString(R.string.minute), false);
		}
		listdatas.add(mLoadedImage);

		if (position == 3) {
			LIVEtime = 3;
			mLoadedImage = new LoadedImage("3" + getString(R.string.minute), true);
			tv_SETTIME.setText("3" + getString(R.string.minute));
		} else {
			mLoadedImage = new LoadedImage("3" + getString(R.string.minute), false);
		}
		listdatas.add(mLoadedImage);

		if (position == 4) {
			LIVEtime = 5;
			mLoadedImage = new LoadedImage("5" + getString(R.string.minute), true);
			tv_SETTIME.setText("5" + getString(R.string.minute));
		} else {
			mLoadedImage = new LoadedImage("5" + getString(R.string.minute), false);
		}
		listdatas.add(mLoadedImage);

		if (position == 5) {
			LIVEtime = 10;
			mLoadedImage = new LoadedImage("10" + getString(R.string.minute), true);
			tv_SETTIME.setText("10" + getString(R.string.minute));
		} else {
			mLoadedImage = new LoadedImage("10" + getString(R.string.minute), false);
		}
		listdatas.add(mLoadedImage);

		if (position == 6) {
			LIVEtime = 15;
			mLoadedImage = new LoadedImage("15" + getString(R.string.minute), true);
			tv_SETTIME.setText("15" + getString(R.string.minute));
		} else {
			mLoadedImage = new LoadedImage("15" + getString(R.string.minute), false);
		}
		listdatas.add(mLoadedImage);

	}

	/**
	 * Builds CH from the current boxes and sends it together with LIVEtime. Nothing is stored
	 * locally until the device replies.
	 */
	private void savechange() {
		int key1 = 0;
		int key2 = 0;
		int key3 = 0;
		if (CHoose_1_state) {
			key1 = 1;
		}
		if (CHoose_2_state) {
			key2 = 1;
		}
		if (CHoose_3_state) {
			key3 = 1;
		}
		CH = setCH(currentKeyType, key1, key2, key3);
		setCH_Livetime(CH, LIVEtime);
	}

	/**
	 * The summary text set in this switch is set again by initdatas, which also records LIVEtime.
	 * The list stays open after a pick.
	 */
	AdapterView.OnItemClickListener click_listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			switch (position) {
			case 0: // 无故障

				tv_SETTIME.setText(getString(R.string.smarklightlinknofail));
				break;

			case 1: // 1分钟
				tv_SETTIME
						.setText("1" + getString(R.string.minute));
				break;
			case 2: // 2分钟
				tv_SETTIME
						.setText("2" + getString(R.string.minute));
				break;
			case 3: // 3分钟
				tv_SETTIME
						.setText("3" + getString(R.string.minute));
				break;
			case 4: // 5分钟
				tv_SETTIME
						.setText("5" + getString(R.string.minute));
				break;
			case 5: // 10分钟
				tv_SETTIME
						.setText("10" + getString(R.string.minute));
				break;
			case 6: // 15分钟
				tv_SETTIME
						.setText("15" + getString(R.string.minute));
				break;
			default:
				break;
			}
			initdatas(position);
			adpter.notifyDataSetChanged();
		}
	};

	@OnClick({ R.id.RL_SET_time, R.id.btn_zonenext, R.id.RL_K1, R.id.RL_K2,
			R.id.RL_K3 })
	public void onClick(View v) {

		// Shows or hides the time list. isshow tracks the state because the list's visibility is
		// not read back.
		if (v == RL_SET_time) {
			if (isshow) {
				isshow = false;
				listView.setVisibility(View.GONE);
			} else {
				isshow = true;
				listView.setVisibility(View.VISIBLE);
			}
		} else if (v == btn_zonenext) {
			savechange();
		} else if (v == RL_K1) {

			// Each key row flips only its own live state and icon. The snapshots stay as loaded,
			// so ischange can see the edit.
			if (CHoose_1_state) {
				CHoose_1_state = false;
				mycheckbox1.setBackgroundResource(R.drawable.icon_chose01_nor);
			} else {
				CHoose_1_state = true;
				mycheckbox1.setBackgroundResource(R.drawable.icon_chose01_pre);
			}

		} else if (v == RL_K2) {

			if (CHoose_2_state) {
				CHoose_2_state = false;
				mycheckbox2.setBackgroundResource(R.drawable.icon_chose01_nor);
			} else {
				CHoose_2_state = true;
				mycheckbox2.setBackgroundResource(R.drawable.icon_chose01_pre);
			}

		} else if (v == RL_K3) {

			if (CHoose_3_state) {
				CHoose_3_state = false;
				mycheckbox3.setBackgroundResource(R.drawable.icon_chose01_nor);
			} else {
				CHoose_3_state = true;
				mycheckbox3.setBackgroundResource(R.drawable.icon_chose01_pre);
			}

		}
		// After any click, the next button is enabled only while at least one box is checked.
		if (!CHoose_1_state && !CHoose_2_state && !CHoose_3_state) {
			btn_zonenext.setEnabled(false);
		} else {
			btn_zonenext.setEnabled(true);
		}
		// 动作完成产生通道
		int key1 = 0;
		int key2 = 0;
		int key3 = 0;
		if (CHoose_1_state) {
			key1 = 1;
		}
		if (CHoose_2_state) {
			key2 = 1;
		}
		if (CHoose_3_state) {
			key3 = 1;
		}
		// The channel is recomputed after every click, and savechange builds it again from the
		// boxes before sending.
		CH = setCH(currentKeyType, key1, key2, key3);

	}

	private void setCH_Livetime(int MCH, int MLIVETime) {
		// Without a network this returns at once, and the check call is given the message to show.
		if (!GxsUtil.checknetworkStatus(mContext,
				getResources().getString(R.string.Network_not_available), 0))// 网络不存在就不处理连接好了
		{
			return;
		}
		// The zone list is changed and sent only when the device is online directly or on the LAN.
		// Otherwise only a toast is shown.
		if (GxsUtil.isOnline(CorrectDevID)
				|| GxsUtil.isLANOnline(CorrectDevID)) {
			// The old list is emptied and then replaced by a fresh read from storage. The copy
			// made from it is what gets edited and sent, so mzonesinfoes stays as stored.
			mzonesinfoes.removeAll(mzonesinfoes);
			mzonesinfoesBUF.removeAll(mzonesinfoesBUF);

			mzonesinfoes = GxsUtil.getOnedevzonesInfo(mContext, CorrectDevID);
			ToastUtil.gxsLog("3333", "mzonesinfoessize=" + mzonesinfoes.size());

			mzonesinfoesBUF = GxsAppUtil.copyListBUF(mzonesinfoes,
					mzonesinfoesBUF);
			ToastUtil.gxsLog("3333",
					"mzonesinfoesBUFsize=" + mzonesinfoesBUF.size());

			// getOnezoneInfo returns the target zone, and only its first entry is changed.
			OneHWlist = GxsUtil.getOnezoneInfo(mContext, CorrectDevID,
					CorrectZID);

			if ((OneHWlist != null) && (OneHWlist.size() != 0)) {
				SmartHomeDevInfo changhardwareinfo = OneHWlist.get(0);

				changhardwareinfo.setZone_CH(MCH);
				changhardwareinfo.setZone_LIVE(MLIVETime);
				// The action is parsed as a decimal integer. Only bit 0x040 changes to follow the
				// toggle, and all other bits are kept: for example, 66 becomes 2 when the toggle
				// is off.
				int action = Integer.parseInt(changhardwareinfo.getZoneAction());
				if (btn_open.isChecked()) {
					action = action | 0x040;
				} else {
					action = action & (~0x040);
				}

				changhardwareinfo.setZoneAction("" + action);

				// 替换缓存列表中对应防区的信息
				for (int i = 0; i < mzonesinfoesBUF.size(); i++) {
					if (mzonesinfoesBUF.get(i).getZoneID().equals(CorrectZID)) {
						mzonesinfoesBUF.set(i, changhardwareinfo);
						ToastUtil.gxsLog("3333", "找到并修改action，其ID="
								+ changhardwareinfo.getZoneID());
						break;
					}
				}
				sendxml(mzonesinfoesBUF, BroadcastTAG);
			}
		} else {
			ToastUtil.gxsLog("allhw", "使能开关刷新一次");
			ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));
		}

	}

	private void sendxml(ArrayList<SmartHomeDevInfo> info, String BroadcastTAG) {
		String xml = "";

		// getdata has to run first because it fills in the shared connection settings that the
		// send relies on.
		getdata();
		GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();
		try {
			gxsXMLinfo = GxsAppUtil.GET_One_Dev_xml_Info(CorrectDevID);
		} catch (Exception e) {
		}

		if (gxsXMLinfo != null) {
			// PUC_ID is incremented here and again by the post-increment below, so each send
			// advances it by two. The XML carries the value after the first increment.
			GetuiApplication.PUC_ID++;

			xml = MakeXML.getZONES_VALUE_Xml2(mContext, CorrectDevID, ""
					+ GetuiApplication.PUC_ID++, info, -1, -1);
			ToastUtil.gxsLog("3333", xml);

		} else {
			ToastUtil.toast(mContext, "error at add HW");
			return;
		}

		ToastUtil.gxsLog("3333", "是否属于外网="
				+ GxsUtil.is_internet_not_lan(GetuiApplication.addhardwareinfo.getDevID()));
		myDialog = MyProgressDialog.show(mContext,
				getResources().getString(R.string.communication), false, true);
		// The XML is also stored on the shared connection object before the broadcast. The
		// broadcast carries BroadcastTAG, and the receiver expects that tag in the reply.
		GetuiApplication.gxsinternet.setXml(xml);
		MakeXML.sendGXSBordcast(xml, BroadcastTAG);
		// 等待设备应答，超时则提示失败
		GetuiApplication.cachedThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				try {
					// Polls every 100 ms, up to 300 times, which is about 30 seconds. If a reply
					// sets saveoutflag, the loop clears it and exits quietly; otherwise it sends
					// message 1, and handler shows the failure toast.
					for (int i = 0; i < 300; i++) {
						Thread.sleep(100);
						if (saveoutflag) {
							saveoutflag = false;
							return;
						}
					}
					if (handler != null) {
						handler.sendEmptyMessage(1);
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void getdata() {
		// Fills the shared GetuiApplication.gxsinternet according to the device's online flag.
		// Flags 0 and 1 select mode 1, with the local and P2P address and port from the first
		// stored record for the device plus the stored login. Flags 2 and 3 select mode 0, with
		// the LAN port and IP. Any other flag leaves the settings untouched.
		int correctonlineflag = GxsUtil.deceiveOnlineFlag(CorrectDevID);
		if (correctonlineflag == 1 || correctonlineflag == 0) {
			devList = GetuiApplication.DatabaseService_findOneLanDeviceListInfo(CorrectDevID);
			if (devList != null && devList.size() > 0) {
				GetuiApplication.gxsinternet.setDevID(CorrectDevID);
				GetuiApplication.gxsinternet.setLocalIp(devList.get(0).getLocalIP());
				GetuiApplication.gxsinternet.setMode(1);
				GetuiApplication.gxsinternet.setMsgPort(0);
				GetuiApplication.gxsinternet.setPassword(PreferenceUtil.readString(mContext,
						"dev_login_", "LOGIN_CET_password"));
				GetuiApplication.gxsinternet.setTransIP(devList.get(0).getP2pIp());
				GetuiApplication.gxsinternet.setTransport(devList.get(0).getP2pPort());
				GetuiApplication.gxsinternet.setUser(PreferenceUtil.readString(mContext,
						"dev_login_", "LOGIN_CET_username"));
			}
		} else if (correctonlineflag == 2 || correctonlineflag == 3) {
			GetuiApplication.gxsinternet.setMode(0);
			DevListInfo singleDevListInfo = new DevListInfo();
			singleDevListInfo = GxsUtil.get_OneLanDevinfo(CorrectDevID);
			if (singleDevListInfo != null) {
				GetuiApplication.gxsinternet.setMsgPort(singleDevListInfo.getPort());
				GetuiApplication.gxsinternet.setLocalIp(singleDevListInfo.getIp());
				GetuiApplication.gxsinternet.setDevID(singleDevListInfo.getDevID());
				GetuiApplication.gxsinternet.setUser(PreferenceUtil.readString(mContext,
						"dev_login_", "LOGIN_CET_username"));
				GetuiApplication.gxsinternet.setPassword(PreferenceUtil.readString(mContext,
						"dev_login_", "LOGIN_CET_password"));
			}
		}
	}


	private boolean isshow = false;
	/**
	 * Created on the main thread, so messages from the wait thread and the receiver run there.
	 * Both messages first close the progress dialog.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if ((myDialog != null) && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}

			// On success the edited copy and its size replace the stored zone list before the
			// screen closes, so the next load reads the new values.
			if (msg.what == 0) {
				GxsUtil.SaveZonesinfoes(mContext, mzonesinfoesBUF,
						CorrectDevID);
				PreferenceUtil.write(mContext, "dev_id_" + CorrectDevID,
						"ZONEZONES_SIZE", mzonesinfoesBUF.size());

				ToastUtil.toast(
						mContext,
						mContext.getResources().getString(
								R.string.Save_successful));
				finish();
			} else if (msg.what == 1) {
				// On failure or timeout only a toast is shown. The screen stays open so the user
				// can retry.
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.openclockinfo14));

			}
		}

	};
	
	 private BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Any B_SetParam_RESP ends the wait. It counts as success only when the I_SetParam
				// extra equals "YES%ZeroLightSwitchLinkage%255"; any other value sends failure.
				if (intent.getAction().equals(BroadcastType.B_SetParam_RESP)) {
					saveoutflag = true;
					String author = intent.getStringExtra(BroadcastType.I_SetParam);
					if (author.equals("YES%"+BroadcastTAG+"%" + 255)) {
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(1);
					}
				}
			}
		};

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		return super.onKeyUp(keyCode, event);
	}

	private boolean receiverRegistered = false;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_SetParam_RESP);
		// The receiver is registered in the first onResume only and unregistered in onDestroy.
		// That unregister call swallows any exception.
		if (!receiverRegistered) {
			mContext.registerReceiver(receiver, intentFilter);
			receiverRegistered = true;
		}
	}

	@Override
	protected void onDestroy() {
		try {
			mContext.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * Draws the time list straight from the list passed in, which here is listdatas, so refilling
	 * listdatas and calling notifyDataSetChanged is enough to update it.
	 */
	public class TimeAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ArrayList<LoadedImage> list;
		private Context mContext;
		private int myposition;
		private boolean btnstate;

		public TimeAdapter(Context context, ArrayList<LoadedImage> list) {
			super();
			inflater = LayoutInflater.from(context);
			this.list = list;
			this.mContext = context;
		}

		public int getposition() {
			return myposition;
		}

		public boolean getstate() {
			return btnstate;
		}

		@Override
		public int getCount() {

			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Row views are reused through ViewHolder. The checked row shows its tick in the highlight
		 * colour, while other rows hide the tick with INVISIBLE, so every row keeps the same
		 * layout.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.choose_linkagetime_list_item, parent, false);
				holder = new ViewHolder();
				holder.IMG_checkbox = (ImageView) convertView
						.findViewById(R.id.IMG_checkbox);
				holder.tv_timevalue = (TextView) convertView
						.findViewById(R.id.tv_timevalue);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			LoadedImage item = list.get(position);
			if (item.isIschecked()) {
				holder.IMG_checkbox.setVisibility(View.VISIBLE);
				holder.tv_timevalue.setTextColor(Color.parseColor("#36C7E4"));
			} else {
				holder.IMG_checkbox.setVisibility(View.INVISIBLE);
				holder.tv_timevalue.setTextColor(Color.parseColor("#6D7275"));
			}
			holder.tv_timevalue.setText(item.getFileName());
			return convertView;
		}

		private class ViewHolder {
			ImageView IMG_checkbox;
			TextView tv_timevalue;
		}
	}

}
