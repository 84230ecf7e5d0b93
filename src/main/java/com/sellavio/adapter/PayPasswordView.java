/*
 * Builds a numeric keypad view for entering a lock password and reports the result to an
 * OnPayListener. Construction inflates the layout, wires every key to one click listener and
 * restores a remembered password from preferences keyed by GetuiApplication.lockcorrect_DEVID and
 * lockcorrect_ZID. Each key press becomes a KeyboardEnum passed to parseActionType, which edits
 * the digit list mList and redraws box4 through updateUi. The confirm key checks the entry length
 * against mtype before calling onSurePay. The remember checkbox and the confirm key both write or
 * clear the saved password under the same preference keys.
 */
package com.sellavio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.StaticData;
import com.sellavio.util.ToastUtil;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class PayPasswordView {
	private Context mContext;
	private View mView;
	private ScrollView SC_rollview;

	private ImageView del;
	private ImageView zero;
	private ImageView one;
	private ImageView two;
	private ImageView three;
	private ImageView four;
	private ImageView five;
	private ImageView sex;
	private ImageView seven;
	private ImageView eight;
	private ImageView nine;
	/**
	 * Entered characters, one string per key press in order; updateUi rebuilds the box4 text from
	 * this list.
	 */
	private ArrayList<String> mList = new ArrayList<String>();
	private TextView box4;
	private TextView sure;
	private Button btn_delete;
	private TextView content;
	private LinearLayout keyboard;
	/**
	 * findView reads this to decide whether to force the keyboard height, so it must be set before
	 * findView runs.
	 */
	private boolean isflyme;
	private CheckBox remindpassword;
	private Button tv_sure;

	public PayPasswordView(String lockname, String btnname, Context sContext,
			OnPayListener listener, boolean isflyme, int type) {
		// All setup happens here; the caller places the inflated view returned by getView.
		getDecorView(lockname, btnname, sContext, listener, isflyme, type);
	}

	public static PayPasswordView getInstance(String lockname, String btnname,
			Context sContext, OnPayListener listener, boolean isflyme, int type) {
		return new PayPasswordView(lockname, btnname, sContext, listener,
				isflyme, type);
	}

	/**
	 * Sets the length accepted on confirm: 1 allows 4 to 8 digits, and any other value requires
	 * exactly 4.
	 */
	private int mtype = 0;

	public void getDecorView(String lockname, String btnname, Context sContext,
			OnPayListener listener, boolean isflyme, int type) {
		// These fields are assigned before findView because findView reads isflyme, and the key
		// handler later relies on listener and mtype.
		this.listener = listener;
		mContext = sContext;
		this.isflyme = isflyme;
		this.mtype = type;
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.item_paypassword, null);
		findView();
		ToastUtil.gxsLog("1111", "AAAAA");

		// This text is set after findView, because findView is where content and tv_sure are
		// looked up.
		content.setText(lockname);
		tv_sure.setText(btnname);
	}

	private void findView() {
		del = (ImageView) mView.findViewById(R.id.pay_keyboard_del);

		zero = (ImageView) mView.findViewById(R.id.pay_keyboard_zero);
		one = (ImageView) mView.findViewById(R.id.pay_keyboard_one);
		two = (ImageView) mView.findViewById(R.id.pay_keyboard_two);
		three = (ImageView) mView.findViewById(R.id.pay_keyboard_three);

		four = (ImageView) mView.findViewById(R.id.pay_keyboard_four);
		five = (ImageView) mView.findViewById(R.id.pay_keyboard_five);
		sex = (ImageView) mView.findViewById(R.id.pay_keyboard_sex);

		seven = (ImageView) mView.findViewById(R.id.pay_keyboard_seven);
		eight = (ImageView) mView.findViewById(R.id.pay_keyboard_eight);
		nine = (ImageView) mView.findViewById(R.id.pay_keyboard_nine);

		keyboard = (LinearLayout) mView.findViewById(R.id.keyboard);
		if (isflyme) {
			ViewGroup.LayoutParams linearParams = keyboard
					.getLayoutParams(); // 取键盘当前的布局参数
			// dip2px converts 300 density-independent pixels to pixels for the current screen.
			linearParams.height = StaticData.dip2px(mContext, 300);// 键盘的高强制设成300dp
			keyboard.setLayoutParams(linearParams); // 使设置好的布局参数应用到键盘
		}
		btn_delete = (Button) mView.findViewById(R.id.btn_delete);
		remindpassword = (CheckBox) mView.findViewById(R.id.remindpassword);

		box4 = (TextView) mView.findViewById(R.id.pay_box4);

		content = (TextView) mView.findViewById(R.id.lock_name);

		tv_sure = (Button) mView.findViewById(R.id.pay_sure);

		// Restore runs before the listeners are attached, and the catch swallows any failure so
		// the key wiring below still runs, even if the restore was only partly done.
		try {

			// The preference key joins a fixed prefix with the current device and Z IDs, so each
			// lock keeps its own remember flag and saved password.
			if (PreferenceUtil
					.readString(
							mContext,
							"dev_login_",
							"openlockremindflag"
									+ GetuiApplication.lockcorrect_DEVID
									+ GetuiApplication.lockcorrect_ZID).equals(
							"true")) {
				remindpassword.setChecked(true);
			} else {
				remindpassword.setChecked(false);
			}
			String passwordString = PreferenceUtil.readString(
					mContext,
					"dev_login_",
					"openlock" + GetuiApplication.lockcorrect_DEVID
							+ GetuiApplication.lockcorrect_ZID);
			box4.setText(passwordString);
			// Splits the saved text into single characters so delete removes one digit at a time;
			// for example "1234" becomes the entries "1", "2", "3", "4".
			for (int i = 0; i < passwordString.length(); i++) {
				mList.add(passwordString.substring(i + 0, i + 1));
			}
			updateUi();
		} catch (Exception e) {
		}

		del.setOnClickListener(listener1);

		zero.setOnClickListener(listener1);
		one.setOnClickListener(listener1);
		two.setOnClickListener(listener1);
		three.setOnClickListener(listener1);

		four.setOnClickListener(listener1);
		five.setOnClickListener(listener1);
		sex.setOnClickListener(listener1);

		seven.setOnClickListener(listener1);
		eight.setOnClickListener(listener1);
		nine.setOnClickListener(listener1);
		btn_delete.setOnClickListener(listener1);
		tv_sure.setOnClickListener(listener1);
		remindpassword.setOnClickListener(listener1);

		// A long press on the delete key is routed separately as longdel. Returning false leaves
		// the event unconsumed, so the ordinary click on the same key also fires on release.
		del.setOnLongClickListener(new PicOnLongClick());
	}

	private class PicOnLongClick implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View arg0) {
			parseActionType(KeyboardEnum.longdel);

			return false;
		}

	}

	/**
	 * One shared handler serves every key, the cancel button, confirm and the checkbox; each view
	 * id maps to its KeyboardEnum value.
	 */
	private View.OnClickListener listener1 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pay_keyboard_zero:
				KeyboardEnum zeroEnum = KeyboardEnum.zero;
				parseActionType(zeroEnum);
				break;

			case R.id.pay_keyboard_one:
				KeyboardEnum oneEnum = KeyboardEnum.one;
				parseActionType(oneEnum);
				break;

			case R.id.pay_keyboard_two:
				KeyboardEnum twoEnum = KeyboardEnum.two;
				parseActionType(twoEnum);
				break;

			case R.id.pay_keyboard_three:
				KeyboardEnum threeEnum = KeyboardEnum.three;
				parseActionType(threeEnum);
				break;

			case R.id.pay_keyboard_four:
				KeyboardEnum fourEnum = KeyboardEnum.four;
				parseActionType(fourEnum);
				break;

			case R.id.pay_keyboard_five:
				KeyboardEnum fiveEnum = KeyboardEnum.five;
				parseActionType(fiveEnum);
				break;

			case R.id.pay_keyboard_sex:
				KeyboardEnum sexEnum = KeyboardEnum.sex;
				parseActionType(sexEnum);
				break;

			case R.id.pay_keyboard_seven:
				KeyboardEnum sevenEnum = KeyboardEnum.seven;
				parseActionType(sevenEnum);
				break;

			case R.id.pay_keyboard_eight:
				KeyboardEnum eightEnum = KeyboardEnum.eight;
				parseActionType(eightEnum);
				break;

			case R.id.pay_keyboard_nine:
				KeyboardEnum nineEnum = KeyboardEnum.nine;
				parseActionType(nineEnum);
				break;

			case R.id.pay_keyboard_del:
				KeyboardEnum delEnum = KeyboardEnum.del;
				parseActionType(delEnum);
				break;
			case R.id.btn_delete:
				KeyboardEnum cancelEnum = KeyboardEnum.cancel;
				parseActionType(cancelEnum);
				break;
			case R.id.remindpassword:
				// The checkbox has already toggled when this runs. When checked, it saves the flag
				// and the current box4 text; when unchecked, it stores "false" and an empty
				// password.
				if (remindpassword.isChecked()) {
					PreferenceUtil
							.write(mContext, "dev_login_",
									"openlockremindflag"
											+ GetuiApplication.lockcorrect_DEVID
											+ GetuiApplication.lockcorrect_ZID,
									"true");
					PreferenceUtil.write(
							mContext,
							"dev_login_",
							"openlock" + GetuiApplication.lockcorrect_DEVID
									+ GetuiApplication.lockcorrect_ZID,
							box4.getText().toString());
				} else {
					PreferenceUtil
							.write(mContext, "dev_login_",
									"openlockremindflag"
											+ GetuiApplication.lockcorrect_DEVID
											+ GetuiApplication.lockcorrect_ZID,
									"false");
					PreferenceUtil
							.write(mContext,
									"dev_login_",
									"openlock"
											+ GetuiApplication.lockcorrect_DEVID
											+ GetuiApplication.lockcorrect_ZID,
									"");
				}
				break;
			case R.id.pay_sure:
				// The remember choice is saved before the length check, so it is written even when
				// the entry is then rejected.
				if (remindpassword.isChecked()) {
					PreferenceUtil
							.write(mContext, "dev_login_",
									"openlockremindflag"
											+ GetuiApplication.lockcorrect_DEVID
											+ GetuiApplication.lockcorrect_ZID,
									"true");
					PreferenceUtil.write(
							mContext,
							"dev_login_",
							"openlock" + GetuiApplication.lockcorrect_DEVID
									+ GetuiApplication.lockcorrect_ZID,
							box4.getText().toString());
				} else {
					PreferenceUtil
							.write(mContext, "dev_login_",
									"openlockremindflag"
											+ GetuiApplication.lockcorrect_DEVID
											+ GetuiApplication.lockcorrect_ZID,
									"false");
					PreferenceUtil
							.write(mContext,
									"dev_login_",
									"openlock"
											+ GetuiApplication.lockcorrect_DEVID
											+ GetuiApplication.lockcorrect_ZID,
									"");
				}
				KeyboardEnum sureEnum = KeyboardEnum.sure;
				parseActionType(sureEnum);
				break;

			default:
				break;
			}
		}
	};

	public void parseActionType(KeyboardEnum type) {
		// Dispatch goes by the action type of the enum value, not by the key itself.
		if (type.getType() == KeyboardEnum.ActionEnum.add) {
			mList.add(type.getValue());
			updateUi();
		} else if (type.getType() == KeyboardEnum.ActionEnum.delete) {
			// Delete does nothing when the list is empty.
			if (mList.size() > 0) {
				mList.remove(mList.size() - 1);
				updateUi();
			}
		} else if (type.getType() == KeyboardEnum.ActionEnum.cancel) {
			listener.onCancelPay();
		} else if (type.getType() == KeyboardEnum.ActionEnum.sure) {
			// Example: with mtype 1, the entries 1,2,3 fall outside the 4 to 8 range and show
			// remindinfo2, while 1,2,3,4,5,6 produce onSurePay("123456"). With any other mtype
			// only exactly four entries pass; otherwise mlockinfo16 is shown.
			if (mtype == 1) {
				if (mList.size() <= 8 && mList.size() >= 4) {
					String payValue = "";
					for (int i = 0; i < mList.size(); i++) {
						payValue += mList.get(i);
					}
					listener.onSurePay(payValue);
				} else {
					Toast.makeText(
							mContext,
							mContext.getResources().getString(
									R.string.remindinfo2), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				if (mList.size() == 4) {
					String payValue = "";
					for (int i = 0; i < mList.size(); i++) {
						payValue += mList.get(i);
					}
					listener.onSurePay(payValue);
				} else {
					Toast.makeText(
							mContext,
							mContext.getResources()
									.getString(R.string.mlockinfo16),
							Toast.LENGTH_SHORT).show();
				}
			}

		} else if (type.getType() == KeyboardEnum.ActionEnum.longClick) {
			// Clears all entries at once and blanks the box.
			mList.clear();
			updateUi();
		}
	}

	public void updateUi() {
		String count = "";
		for (int i = 0; i < mList.size(); i++) {
			count += mList.get(i);
		}
		box4.setText(count);
	}

	public View getView() {
		return mView;
	}

	/**
	 * Implemented by the owner of the view: onSurePay receives the concatenated entries, and
	 * onCancelPay is called when the cancel button is pressed.
	 */
	public interface OnPayListener {

		public void onSurePay(String password);

		public void onCancelPay();

	}

	/**
	 * Assigned in getDecorView during construction, before any key can be pressed.
	 */
	private OnPayListener listener;
}
