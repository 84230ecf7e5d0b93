package com.sellavio.adapter;

import android.os.AsyncTask;
import android.view.View;

import com.sellavio.view.LoadingView;

/**
 * A background load that shows its LoadingView while it runs and hides it when done.
 */
public abstract class AsyncTaskBase extends AsyncTask<Integer, Integer, Integer> {
	private LoadingView mLoadingView;

	public AsyncTaskBase(LoadingView loadingView) {
		this.mLoadingView = loadingView;
	}

	@Override
	protected void onPreExecute() {
		// With no LoadingView the task just runs with nothing shown.
		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		// Subclasses that override onPreExecute or onPostExecute need to call super to keep the
		// view shown and hidden.
		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.GONE);
		}
	}
}
