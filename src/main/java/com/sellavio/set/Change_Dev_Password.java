/*
 * Shows the change-device-password screen with a back button and a save button in the title bar.
 * Back closes the screen with a slide-out, and save shows the success message and closes the
 * screen; neither button reads the password field.
 */
package com.sellavio.set;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.sellavio.easysee360.R;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.ClearEditText;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

public class Change_Dev_Password extends BaseActivity
{
    private Context mContext; //The Context of this activity 
    private TitleBarView mTitleBarView;
    private ClearEditText ET_old_password;

    private Toast mToast;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_dev_password);
        mContext = this;
        findView();
        init();

    }

    /**
     * Bind the controls to their ids.
     */
    private void findView()
    {
        mTitleBarView = (TitleBarView)findViewById(R.id.title_bar);
        ET_old_password=(ClearEditText)findViewById(R.id.ET_old_password);
    }

    private void init(){
        mTitleBarView.setCommonTitle(0, 0, 8, 0);
        mTitleBarView.setTitleText(R.string.change_dev_password);
        mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
        mTitleBarView.setBtnRightText(R.string.save);
        // Back closes with a slide-out to the right.
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

        });
        // Save shows the success toast before closing and slides the screen down.
        mTitleBarView.setBtnRightOnclickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	ToastUtil.toast(mContext, getResources().getString(R.string.Save_successful));
                finish();
                overridePendingTransition(0, R.anim.activity_down);
            }

        });

    }
}
