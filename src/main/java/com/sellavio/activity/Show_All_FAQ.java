/*
 * Lists five fixed FAQ questions and answers on a full screen with a title bar; the left button
 * closes it with the activity_down animation. onCreate finishes at once when
 * GetuiApplication.gotowelcomeactivity returns true; otherwise findView binds the views and init
 * fills them. Questions go to plain TextViews and answers to MoreTextViews, all from the FAQinfo
 * and FAQanswer string resources. Umeng analytics gets pause and resume events.
 */
package com.sellavio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.MoreTextView;
import com.sellavio.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;

public class Show_All_FAQ extends BaseActivity {
	private TitleBarView mTitleBarView;
	private TextView txet_title;
	private TextView tv_text1;
	private TextView tv_text2;
	private TextView tv_text3;
	private TextView tv_text4;
	private TextView tv_text5;
	private MoreTextView tv_textcontent1;
	private MoreTextView tv_textcontent2;
	private MoreTextView tv_textcontent3;
	private MoreTextView tv_textcontent4;
	private MoreTextView tv_textcontent5;

	private Context mContext;

	private int tvtitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_faq_info);
		mContext = this;
		// Checked before any view lookup, so a finishing activity never binds or fills its views.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {
			findView();
			init();
		}
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		tv_text1 = (TextView) findViewById(R.id.tv_text1);
		tv_text2 = (TextView) findViewById(R.id.tv_text2);
		tv_text3 = (TextView) findViewById(R.id.tv_text3);
		tv_text4 = (TextView) findViewById(R.id.tv_text4);
		tv_text5 = (TextView) findViewById(R.id.tv_text5);

		tv_textcontent1 = (MoreTextView) findViewById(R.id.tv_textcontent1);
		tv_textcontent2 = (MoreTextView) findViewById(R.id.tv_textcontent2);
		tv_textcontent3 = (MoreTextView) findViewById(R.id.tv_textcontent3);
		tv_textcontent4 = (MoreTextView) findViewById(R.id.tv_textcontent4);
		tv_textcontent5 = (MoreTextView) findViewById(R.id.tv_textcontent5);

	}

	private void init() {
		// Title bar setup is the same as on the settings screen, with the howtoplay title.
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		mTitleBarView.setTitleText(getResources().getString(R.string.howtoplay));
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.activity_down);
			}

		});
		

		// All ten texts are set inside one try; an exception stops the rest and is ignored, so
		// later views keep their layout text.
		try {
			tv_text1.setText(getResources().getString(R.string.FAQinfo1));
			tv_text2.setText(getResources().getString(R.string.FAQinfo2));
			tv_text3.setText(getResources().getString(R.string.FAQinfo3));
			tv_text4.setText(getResources().getString(R.string.FAQinfo4));
			tv_text5.setText(getResources().getString(R.string.FAQinfo5));

			tv_textcontent1.setText(getResources().getString(R.string.FAQanswer1));
			tv_textcontent2.setText(getResources().getString(R.string.FAQanswer2));
			tv_textcontent3.setText(getResources().getString(R.string.FAQanswer3));
			tv_textcontent4.setText(getResources().getString(R.string.FAQanswer4));
			tv_textcontent5.setText(getResources().getString(R.string.FAQanswer5));

		} catch (Exception e) {

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the onResume call below, so analytics sees each period this screen is in
		// front.
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}
}
