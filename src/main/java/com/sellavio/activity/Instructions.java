/*
 * Sets up a title bar whose left button closes the page with a slide-out animation, then loads the
 * given address into the WebView.
 */
package com.sellavio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellavio.easysee360.R;
import com.sellavio.util.BaseActivity;
import com.sellavio.view.TitleBarView;

/**
 * Shows the web page whose address comes in the "http" extra (the shop or the help manual).
 */
public class Instructions extends BaseActivity {
	private Context mContext;
	private TitleBarView mTitleBarView;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructions);
		mContext = this;
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		mTitleBarView.setTitleText(mContext.getResources().getString(R.string.remindinfo28));
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		webView = (WebView) findViewById(R.id.webView);
		// Setting a WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser.
		webView.setWebViewClient(new WebViewClient());
		String http = getIntent().getStringExtra("http");
		// Without the extra, the WebView stays blank.
		if (http != null) {
			webView.loadUrl(http);
		}
	}
}
