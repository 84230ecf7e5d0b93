package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sellavio.easysee360.R;

/**
 * A dialog across the bottom of the screen holding a given view (the lock password keypad).
 */
public class DialogWidget extends Dialog {

	public DialogWidget(Context context, View contentView) {
		// Uses the same bottom-sheet style as ActionSheetDialog.
		super(context, R.style.ActionSheetDialogStyle);
		setContentView(contentView);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Full width across the screen, so the keypad spans the whole bottom edge.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
	}
}
