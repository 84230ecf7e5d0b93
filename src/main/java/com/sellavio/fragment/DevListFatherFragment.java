/*
 * Builds the camera-list screen. A title bar's right button opens AddNewDevice and its left button
 * opens SettingActivity. When the static login flag is set, a DevListFragment flagged with
 * isweblist="true" is added to the child container and handed to the host activity through
 * OnHeadlineSelectedListener. The host activity must implement that interface, because onAttach,
 * which the fragment lifecycle runs before onCreateView, casts it and stores the callback that
 * init uses.
 */
package com.sellavio.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sellavio.activity.AddNewDevice;
import com.sellavio.activity.SettingActivity;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.view.TitleBarView;
import com.umeng.fb.util.Log;

public class DevListFatherFragment extends Fragment {
	private final static String TAG = "NewsFatherFragment";
	private View mBaseView;
	private Fragment webListFragment, NativeFragment;
	private RelativeLayout mCanversLayout;
	private FragmentManager fm;

	private Context mContext;

	private TitleBarView mTitleBarView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = this.getActivity();
		mBaseView = inflater.inflate(R.layout.fragment_news_father, null);
		findView();
		// This is the child fragment manager, so the list lives inside this fragment's own
		// container; it must be set before init, which begins a transaction on it.
		fm = getChildFragmentManager();
		init();
		return mBaseView;
	}

	private void findView() {
		mTitleBarView = (TitleBarView) mBaseView.findViewById(R.id.title_bar);
		mCanversLayout = (RelativeLayout) mBaseView.findViewById(R.id.rl_canvers);
	}

	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		mTitleBarView.setTitleText(R.string.my_camera);
		mTitleBarView.showbtnright2(View.VISIBLE);
		mTitleBarView.setBtnLefticon3(R.drawable.btn_selectmore,20);
		mTitleBarView.setBtnRight2OnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("wzytest", "run in right onclick ");
                Intent intent = new Intent(mContext, AddNewDevice.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
			}
		});
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SettingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				 startActivity(intent);
			}
		});

		// Without login, nothing is added to the child container and the host callback is not
		// invoked.
		if (GetuiApplication.loginOK)
		{
			FragmentTransaction ft = fm.beginTransaction();
			// Hides any existing child before adding or showing; on a fresh instance both fields
			// are null, so this hides nothing.
			hideFragments(ft);
			// The field persists across view recreation of the same instance, so a second
			// onCreateView shows the existing list fragment instead of adding a duplicate.
			if (webListFragment == null) {
				webListFragment = new DevListFragment();
				Bundle bundle = new Bundle();
				bundle.putString("isweblist", "true");
				webListFragment.setArguments(bundle);
				ft.add(R.id.child_fragment, webListFragment);
			} else {
				ft.show(webListFragment);
			}
			ft.commit();
			// commit() only schedules the transaction, so the host may receive the fragment before
			// it is attached or has created its view.
			mCallback.onArticleSelected(webListFragment);
		}

		mTitleBarView.getTitleLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap disables the left title view and enables the right one; nothing in
				// this class re-enables the left view.
				if (mTitleBarView.getTitleLeft().isEnabled()) {
					mTitleBarView.getTitleLeft().setEnabled(false);
					mTitleBarView.getTitleRight().setEnabled(true);
				}
			}
		});
	}


	/**
	 * Set in onAttach; init dereferences it, so it must be non-null before onCreateView.
	 */
	OnHeadlineSelectedListener mCallback;
	public interface OnHeadlineSelectedListener {

		public void onArticleSelected(Fragment fragment);
		public void onFinish(int pos);

	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (OnHeadlineSelectedListener) activity;
		} catch (ClassCastException e) {
			// The rethrown exception keeps the type but names the offending activity in the
			// message.
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction) {
		if (webListFragment != null) {
			transaction.hide(webListFragment);
		}

		if (NativeFragment != null) {
			transaction.hide(NativeFragment);
		}

	}
}
