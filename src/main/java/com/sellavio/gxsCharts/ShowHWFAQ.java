/*
 * Shows a help page of four or five text paragraphs under a title bar with a back button; the
 * paragraphs' string resource ids arrive as Intent extras. If GetuiApplication.gotowelcomeactivity
 * returns true, onCreate closes the screen at once. Otherwise findView binds the views and reads
 * the ids, and init fills in the texts and sets up the title bar.
 */
package com.sellavio.gxsCharts;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;

public class ShowHWFAQ extends BaseActivity{
	
	private Context mContext;
	private TitleBarView mTitleBarView;
	private TextView text_info1,text_info2,text_info3,text_info4,text_info5;
	/**
	 * String resource ids read from the Intent; a missing key leaves the id at 0.
	 */
	private int tv_info1,tv_info2,tv_info3,tv_info4,tv_info5,tvtitle; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_hw_faq);
		mContext = this;
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		}else {
			findView();
			init();
		}
	}
	private void findView() 
	{		
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		text_info1 = (TextView) findViewById(R.id.text_info1);
		text_info2 = (TextView) findViewById(R.id.text_info2);
		text_info3 = (TextView) findViewById(R.id.text_info3);
		text_info4 = (TextView) findViewById(R.id.text_info4);
		
		Bundle bundle = getIntent().getExtras();//获取Intent里面的Bundle对象
		// A null extras bundle throws here and the exception is swallowed, so every id stays 0.
		try {
			tv_info1 = bundle.getInt("tv_info1");
			tv_info2 = bundle.getInt("tv_info2");
			tv_info3 = bundle.getInt("tv_info3");
			tv_info4 = bundle.getInt("tv_info4");
			tv_info5 = bundle.getInt("tv_info5");
			tvtitle = bundle.getInt("tvtitle");
		} catch (Exception e) {
		}
		
		// The fifth paragraph is looked up and made visible only when its id was supplied.
		// Otherwise text_info5 stays null, which init checks.
		if (tv_info5 != 0) {
			text_info5 = (TextView) findViewById(R.id.text_info5);
			text_info5.setVisibility(View.VISIBLE);
		}
	}

	private void init() {
		try {
			// An id of 0 makes getString throw Resources.NotFoundException. The empty catch then
			// skips the remaining setText calls, but the title bar setup below still runs.
			text_info1.setText(getResources().getString(tv_info1));
			text_info2.setText(getResources().getString(tv_info2));
			text_info3.setText(getResources().getString(tv_info3));
			text_info4.setText(getResources().getString(tv_info4));
			if (text_info5 != null) {
				text_info5.setText(getResources().getString(tv_info5));
			}
			
		} catch (Exception e) {
		}

		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
				View.GONE);
		mTitleBarView.setTitleText(mContext.getResources().getString(
				R.string.remindinfo28));
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRight(R.drawable.refresh1, 20);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			}
		});
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Reports this screen's pause and resume to the Umeng analytics agent.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
