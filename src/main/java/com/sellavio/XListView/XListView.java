/*
 * The header's content height follows half of the finger's downward travel while the list's first
 * row is showing. Releasing past PULL_REFRESH_DISTANCE starts a refresh, which holds the header
 * open and calls onRefresh until stopRefresh folds it. Releasing short of that distance folds it
 * at once. Loading more starts on a footer click, or when a touch ends with the last row visible,
 * but only after setPullLoadEnable(true) has attached the footer. mPullRefreshing and mPullLoading
 * block a second start until the matching stop call.
 */
package com.sellavio.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellavio.easysee360.R;

/**
 * A list that reloads when pulled down past its header and loads more from its footer. The
 * header is the list's first row, so adapter rows start at position 1.
 */
public class XListView extends ListView {

	/** How far (px) the header must be pulled to refresh when released. */
	private static final int PULL_REFRESH_DISTANCE = 60;

	private IXListViewListener mListViewListener;
	private LinearLayout mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private ProgressBar mHeaderProgress;
	private View mFooterView;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	/**
	 * Tracks whether the footer is attached, so enabling twice adds it only once and disabling
	 * twice removes it only once.
	 */
	private boolean mFooterAdded = false;
	/**
	 * -1 means no previous Y is known; every action other than down and move resets it to -1.
	 */
	private float mLastY = -1;
	/**
	 * Header height in px built up during the current pull: the sum of half of each move's finger
	 * travel, truncated.
	 */
	private int mPulled = 0;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		mHeaderContent = (LinearLayout) header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		mHeaderProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
		// The header starts at zero height, so it is hidden until pulled.
		setHeaderHeight(0);
		addHeaderView(header, null, false);

		// The footer is inflated here but stays off the list until setPullLoadEnable(true) adds
		// it.
		mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable && !mFooterAdded) {
			addFooterView(mFooterView, null, false);
			mFooterAdded = true;
		} else if (!enable && mFooterAdded) {
			removeFooterView(mFooterView);
			mFooterAdded = false;
		}
		// Enabling or disabling always clears the loading state and footer text, even if a load
		// was in progress.
		mPullLoading = false;
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
	}

	/** Ends a reload: the header folds away. */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderProgress.setVisibility(View.GONE);
			mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		}
		// This runs even when no refresh is active, so it also collapses a header left partly
		// pulled.
		setHeaderHeight(0);
	}

	/** Ends loading more: the footer shows its hint again. */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterProgress.setVisibility(View.GONE);
			mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	/** The time of the last reload, shown in the header. */
	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		// Pulling back above the start makes mPulled negative; the clamp keeps the height at 0.
		params.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(params);
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderProgress.setVisibility(View.VISIBLE);
		mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		// While refreshing, the header is held open at exactly the trigger distance.
		setHeaderHeight(PULL_REFRESH_DISTANCE);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		// The footer reuses the header's loading text.
		mFooterHint.setText(R.string.xlistview_header_hint_loading);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPulled = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// A move can arrive with no recorded Y, for example after a reset; the first such move
			// then gives a delta of 0.
			if (mLastY < 0) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Once a pull has begun (mPulled > 0), upward moves also go here and shrink it.
			// Example: three moves of 50 px down add 25 each, giving 75 > 60, so the hint switches
			// to ready.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (mPulled > 0 || deltaY > 0)) {
				mPulled += (int) (deltaY / 2);
				setHeaderHeight(mPulled);
				mHeaderHint.setText(mPulled > PULL_REFRESH_DISTANCE ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				// Consuming the move keeps the list from scrolling while the header is being
				// pulled.
				return true;
			}
			break;
		// Every other action, including up and cancel, ends the gesture.
		default:
			mLastY = -1;
			if (mPulled > 0 && !mPullRefreshing) {
				if (mPulled > PULL_REFRESH_DISTANCE) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
				mPulled = 0;
				return true;
			}
			// getCount includes the header and footer rows, so this fires when the last row of
			// all, the footer when attached, is on screen.
			if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** Told when the list is pulled to reload and when it wants more rows. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
