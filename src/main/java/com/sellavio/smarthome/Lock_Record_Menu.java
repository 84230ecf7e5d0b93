/*
 * Shows a menu of four lock-record rows, each opening a record screen for the lock stored in
 * GetuiApplication.lockcorrect_DEVID. onCreate inflates the layout and lets xUtils ViewUtils bind
 * the @ViewInject fields and the @OnClick handler. It leaves at once if
 * GetuiApplication.gotowelcomeactivity redirects. Otherwise it sets up the title bar and asks
 * GxsUtil.getLockrecordinfo for record data for that device, user and GlobalArea.topDomain.
 */
package com.sellavio.smarthome;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.sellavio.common.GlobalArea;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Lock_Record_Menu extends BaseActivity
{

    private Context mContext;
    private Dialog myDialog;

    @ViewInject(R.id.title_bar)
    private TitleBarView mTitleBarView;

    @ViewInject(R.id.RL_lock_record1)
    private RelativeLayout RL_lock_record1;

    @ViewInject(R.id.RL_lock_record2)
    private RelativeLayout RL_lock_record2;
    @ViewInject(R.id.RL_lock_record3)
    private RelativeLayout RL_lock_record3;
    @ViewInject(R.id.RL_lock_record4)
    private RelativeLayout RL_lock_record4;



    /**
     * Checked in onKeyUp, where either value leads to finish().
     */
    private boolean issaveflag=false;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_record_menu_activity);
        mContext = this;
        // Must follow setContentView so the annotated views can be found, and must precede onClick
        // so the rows are bound.
        ViewUtils.inject(this);
        // A true result finishes the screen before any views are set up or data is requested.
        if (GetuiApplication.gotowelcomeactivity(mContext)) {
            this.finish();
            return;
        }

        findView();
        init();

        GxsUtil.getLockrecordinfo(mContext, GetuiApplication.lockcorrect_DEVID,GetuiApplication.UserName,GlobalArea.topDomain);



    }

    private void findView()
    {
        // Looks up the title bar again, giving the same view that ViewUtils.inject already bound.
        mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);

    }

    private void init()
    {

        // Shows the left button and the title only, leaving the other two title-bar elements
        // hidden.
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
                View.GONE);
        mTitleBarView.setTitleText(R.string.smarthomelockrecordinfo1);


        mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
        mTitleBarView
                .setBtnLeftOnclickListener(new View.OnClickListener() {

                    @Override public void onClick(View v) {
                        Lock_Record_Menu.this.finish();
                    }
                });


    }


    /**
     * Rows 1, 3 and 4 open Lock_Record_Sub with "which" set to "1", "2" and "3", in that order.
     * Row 2 opens Lock_Record_main without extras.
     */
    @OnClick({
            R.id.RL_lock_record1, R.id.RL_lock_record2,R.id.RL_lock_record3,
            R.id.RL_lock_record4
    }) private void onClick(View view) {
        if (view == RL_lock_record1) {
            Intent mIntent = new Intent();
            mIntent.setClass(mContext, Lock_Record_Sub.class);
            mIntent.putExtra("which","1");

            startActivity(mIntent);
        }
        else if (view == RL_lock_record2) {
            Intent mIntent = new Intent();
            mIntent.setClass(mContext, Lock_Record_main.class);

            startActivity(mIntent);
        }
        else if (view == RL_lock_record3) {
            Intent mIntent = new Intent();
            mIntent.setClass(mContext, Lock_Record_Sub.class);
            mIntent.putExtra("which","2");

            startActivity(mIntent);
        }
        else if (view == RL_lock_record4) {
            Intent mIntent = new Intent();
            mIntent.setClass(mContext, Lock_Record_Sub.class);
            mIntent.putExtra("which","3");

            startActivity(mIntent);
        }

    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A showing dialog is dismissed on Back and the screen stays open. Otherwise Back
                // finishes the activity, and every key, Back included, ends by returning false
                // without passing it to super.
                if (myDialog != null && myDialog.isShowing()) {
                    myDialog.dismiss();
                    return super.onKeyUp(keyCode, event);
                }
                if(!issaveflag){
                    this.finish();
                }else {
                    this.finish();
                }
                break;
        }
        return false;
    }

    @Override public void onResume()
    {
        super.onResume();

    }

    @Override protected void onPause()
    {
        super.onPause();

    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }
}
