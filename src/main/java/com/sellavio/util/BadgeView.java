/*
 * Builds a red pill-shaped count label in code and, when given a target, wraps that target so the
 * label sits over its top right corner. The badge starts hidden, and callers set its text and call
 * show or hide.
 */
package com.sellavio.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small round count shown over the top right corner of another view (the number of unread
 * alarm messages on the tab bar).
 */
public class BadgeView extends TextView {
	private GradientDrawable badgeBackground;

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setGravity(Gravity.CENTER);
		// 4 dp converted to pixels for this screen; the same value pads the text sideways and,
		// doubled, rounds the corners.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				getResources().getDisplayMetrics());
		setPadding(padding, 0, padding, 0);
		badgeBackground = new GradientDrawable();
		badgeBackground.setCornerRadius(padding * 2);
		badgeBackground.setColor(Color.RED);
		setBackground(badgeBackground);
		setVisibility(View.GONE);
		if (target != null) {
			applyTo(target);
		}
	}

	// puts the target and the badge into one frame where the target stood
	private void applyTo(View target) {
		ViewGroup parent = (ViewGroup) target.getParent();
		// A target that is not yet in a layout cannot be wrapped, so the badge stays detached and
		// show has no visible effect.
		if (parent == null) {
			return;
		}
		FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT);
		if (parent instanceof FrameLayout) {
			// A frame parent can already stack views, so the badge just joins it over the target.
			parent.addView(this, badgeParams);
			return;
		}
		// The new frame takes the target's index and layout params, so the surrounding layout
		// keeps its place and size; the target is then re-added inside the frame with default
		// params.
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(getContext());
		parent.addView(container, index, params);
		container.addView(target);
		container.addView(this, badgeParams);
	}

	public void setBadgeBackgroundColor(int color) {
		badgeBackground.setColor(color);
		// invalidate redraws the label with the new colour.
		invalidate();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
