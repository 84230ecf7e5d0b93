package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sellavio.easysee360.R;

/**
 * The app's waiting dialog: a spinner with a message, shown while a request is out.
 */
public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context) {
		super(context, R.style.MyProgressDialogStyle);
		setContentView(R.layout.custom_loading);
	}

	/**
	 * Shows a waiting dialog with the message (hidden when empty). indeterminate is kept for
	 * the callers' ProgressDialog-like form; cancelable lets the back key close it.
	 */
	public static MyProgressDialog show(Context context, CharSequence message,
			boolean indeterminate, boolean cancelable) {
		// The caller owns the returned dialog and has to dismiss it.
		MyProgressDialog dialog = new MyProgressDialog(context);
		TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_loading_msg);
		// A null or empty message hides the text, leaving only the spinner.
		if (TextUtils.isEmpty(message)) {
			tvMessage.setVisibility(View.GONE);
		} else {
			tvMessage.setText(message);
		}
		dialog.setCancelable(cancelable);
		// A touch outside never closes it, even when cancelable is true; only the back key can.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}
}
