/*
 * Shows a title bar and a single name field; both title bar buttons only close the screen, each
 * with its own exit animation.
 */
package com.sellavio.set;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sellavio.easysee360.R;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.ClearEditText;
import com.sellavio.view.TitleBarView;

public class Change_User_Name extends BaseActivity{
	
	private Context mContext;
	private TitleBarView mTitleBarView;
	private ClearEditText ET_modify_name;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_user_name);
		mContext = this;
		findView();
		init();
	}
	
	private void findView() {

		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		// The name field is looked up here but is not read anywhere in this class.
		ET_modify_name = (ClearEditText) findViewById(R.id.ET_modify_name);
	}

	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
				View.VISIBLE);
		mTitleBarView.setTitleText(R.string.change_user_name);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.save);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() { // 左上角按钮事件
					public void onClick(View v) {
						Change_User_Name.this.finish();
						Change_User_Name.this.overridePendingTransition(
								R.anim.slide_in_left, R.anim.slide_out_right);
					}
				});
		// The save button finishes the activity with the activity_down exit animation and does not
		// store the entered name.
		mTitleBarView.setBtnRightOnclickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Change_User_Name.this.finish();
						Change_User_Name.this.overridePendingTransition(
								0, R.anim.activity_down);
					}
				});
		
	}

}
