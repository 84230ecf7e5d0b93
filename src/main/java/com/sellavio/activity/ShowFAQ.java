/*
 * Shows one FAQ entry in a dialog-sized window. onCreate sizes the window from the display and
 * then, unless GetuiApplication.gotowelcomeactivity returns true and the screen finishes, findView
 * reads string resource ids from the intent extras and init resolves them into the text views. The
 * fifth line is looked up and made visible only when its id is nonzero. Umeng analytics is told of
 * each pause and resume.
 */
package com.sellavio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class ShowFAQ extends BaseActivity {
	private TextView txet_title;
	private TextView text_info1;
	private TextView text_info2;
	private TextView text_info3;
	private TextView text_info4;
	private TextView text_info5;

	private Button btn_delete;

	private Context mContext;

	private int tvtitle;
	private int tv_info1;
	private int tv_info2;
	private int tv_info3;
	private int tv_info4;
	private int tv_info5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_faq);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Example: a 1080 x 1920 display gives a window 864 wide and 1344 high; the int cast
		// truncates any fraction.
		lp.height = (int) (display.getHeight() * 0.7);
		lp.width = (int) (display.getWidth() * 0.8);
		lp.alpha = 1f;
		// A dim amount of 0.5 darkens the content behind at half strength when dimming applies.
		lp.dimAmount = 0.5f;
		getWindow().setAttributes(lp);
		mContext = this;
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {
			findView();
			init();
		}
	}

	private void findView() {
		txet_title = (TextView) findViewById(R.id.txet_title);
		text_info1 = (TextView) findViewById(R.id.text_info1);
		text_info2 = (TextView) findViewById(R.id.text_info2);
		text_info3 = (TextView) findViewById(R.id.text_info3);
		text_info4 = (TextView) findViewById(R.id.text_info4);

		btn_delete = (Button) findViewById(R.id.btn_delete);

		Bundle mBundle = this.getIntent().getExtras();
		// getInt returns 0 for a missing key; a null bundle throws here, the exception is
		// swallowed and every id stays 0.
		try {
			tv_info1 = mBundle.getInt("tv_info1");
			tv_info2 = mBundle.getInt("tv_info2");
			tv_info3 = mBundle.getInt("tv_info3");
			tv_info4 = mBundle.getInt("tv_info4");
			tv_info5 = mBundle.getInt("tv_info5");

			tvtitle = mBundle.getInt("tvtitle");
		} catch (Exception e) {
		}
		if (tv_info5 != 0) {
			text_info5 = (TextView) findViewById(R.id.text_info5);
			text_info5.setVisibility(View.VISIBLE);
		}

	}

	private void init() {
		// getString throws for an id of 0, which skips the remaining setText calls; the catch
		// keeps the screen open with the lines filled so far.
		try {
			txet_title.setText(getResources().getString(tvtitle));
			text_info1.setText(getResources().getString(tv_info1));
			text_info2.setText(getResources().getString(tv_info2));
			text_info3.setText(getResources().getString(tv_info3));
			text_info4.setText(getResources().getString(tv_info4));
			if (text_info5 != null) {
				text_info5.setText(getResources().getString(tv_info5));
			}

		} catch (Exception e) {

		}
		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}
}
