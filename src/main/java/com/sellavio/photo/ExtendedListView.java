/*
 * A ListView that draws one extra header view over its rows. The adapter must implement
 * PinnedHeaderAdapter; with any other adapter the header never shows. The header is not a child of
 * the list, so onMeasure and onLayout size and place it by hand, and dispatchDraw paints it after
 * the rows. After each layout, controlPinnedHeader() asks the adapter how the header should look
 * for the first visible position and shows it, hides it or shifts it up. The position listener
 * hears of each new first position and of each shift.
 */
package com.sellavio.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView with a pinned header: the header of the first visible group stays on top and is pushed
 * up by the next group's header.
 */
public class ExtendedListView extends ListView {

	public interface PinnedHeaderAdapter {
		// 0: header hidden, 1: header visible, 2: header pushed up by the next group
		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View headerView, int position, int alpha);
	}

	public interface OnPositionChangedListener {
		void onPositionChanged(ExtendedListView listView, int firstVisiblePosition, View scrollBarPanel);

		void onScollPositionChanged(View scrollBarPanel, int top);
	}

	private View mHeaderView;
	private boolean mHeaderVisible;
	private int mHeaderWidth;
	private int mHeaderHeight;
	private PinnedHeaderAdapter mAdapter;
	private OnPositionChangedListener mPositionChangedListener;
	private int mLastPosition = -1;

	public ExtendedListView(Context context) {
		super(context);
	}

	public ExtendedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExtendedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeader(View view) {
		mHeaderView = view;
		if (mHeaderView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	public void setOnPositionChangedListener(OnPositionChangedListener listener) {
		mPositionChangedListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Any other adapter clears mAdapter, which turns controlPinnedHeader into a no-op.
		mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// Measured with the list's own specs, since the view hierarchy does not measure a view
			// that is not a child.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderWidth = mHeaderView.getMeasuredWidth();
			mHeaderHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
			// Each layout pass looks at the header again for the current first visible position.
			controlPinnedHeader(getFirstVisiblePosition());
		}
	}

	/**
	 * Shows, hides or pushes the pinned header for the group at position.
	 */
	public void controlPinnedHeader(int position) {
		if (mHeaderView == null || mAdapter == null) {
			return;
		}
		// The listener hears of a position only once, not on every call.
		if (mPositionChangedListener != null && position != mLastPosition) {
			mLastPosition = position;
			mPositionChangedListener.onPositionChanged(this, position, mHeaderView);
		}
		switch (mAdapter.getPinnedHeaderState(position)) {
		case 0:
			mHeaderVisible = false;
			break;
		case 1:
			mAdapter.configurePinnedHeader(mHeaderView, position, 255);
			// The header is laid out again only if a push had moved it away from the top.
			if (mHeaderView.getTop() != 0) {
				mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
			}
			mHeaderVisible = true;
			break;
		case 2:
			View firstView = getChildAt(0);
			// With no rows yet, the header is left as it was.
			if (firstView == null) {
				break;
			}
			int bottom = firstView.getBottom();
			// The header slides up by as much as the first row's bottom falls short of its height:
			// with a 60 px header and a bottom edge at 40, y is -20; once the bottom edge is at 60
			// or more, y is 0.
			int y = bottom < mHeaderHeight ? bottom - mHeaderHeight : 0;
			// Fades in step with the slide: 255 * (60 - 20) / 60 = 170 in integer math; a header
			// of zero height stays fully opaque.
			int alpha = mHeaderHeight == 0 ? 255 : 255 * (mHeaderHeight + y) / mHeaderHeight;
			mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
			if (mHeaderView.getTop() != y) {
				mHeaderView.layout(0, y, mHeaderWidth, mHeaderHeight + y);
			}
			if (mPositionChangedListener != null) {
				mPositionChangedListener.onScollPositionChanged(mHeaderView, y);
			}
			mHeaderVisible = true;
			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The flag stays false until controlPinnedHeader has shown the header.
		if (mHeaderVisible) {
			// Drawn after the rows so that it sits on top of them.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
