/*
 * A centred LinearLayout that inflates the loading layout into itself.
 */
package com.sellavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sellavio.easysee360.R;

/**
 * The spinner shown over a list while its rows load.
 */
public class LoadingView extends LinearLayout {

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		// Passing this as root attaches the inflated views as children, which the gravity above
		// centres.
		LayoutInflater.from(context).inflate(R.layout.common_loading_view, this);
	}
}
