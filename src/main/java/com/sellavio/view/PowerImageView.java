package com.sellavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of the electricity meter's power state.
 */
public class PowerImageView extends ImageView {

	/**
	 * Behaves as a plain ImageView; layouts name it by its own type.
	 */
	public PowerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
