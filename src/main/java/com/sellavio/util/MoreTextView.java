package com.sellavio.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sellavio.easysee360.R;

/**
 * A text that shows its first lines (maxLine, 3 by default) and all of it once tapped; a second
 * tap folds it again.
 */
public class MoreTextView extends TextView {
	/**
	 * Number of lines shown while folded, from the layout's maxLine attribute.
	 */
	private int maxLine;
	private boolean expanded = false;

	public MoreTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoreTextView);
		// 3 is used when the layout sets no maxLine.
		maxLine = a.getInt(R.styleable.MoreTextView_maxLine, 3);
		a.recycle();
		setMaxLines(maxLine);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				expanded = !expanded;
				// Integer.MAX_VALUE lifts the line limit. Folding goes back to the same maxLine
				// read at creation.
				setMaxLines(expanded ? Integer.MAX_VALUE : maxLine);
			}
		});
	}
}
