/*
 * Builder collects a layout, a title and an optional cancel button, and create inflates the layout
 * into a dialog with the blend_theme_dialog style. The layout needs views with the ids title and
 * negativeButton, because create sets both without checking. create does not touch any list.
 */
package com.sellavio.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sellavio.easysee360.R;

/**
 * A list dialog made from a layout holding a title, a list (R.id.mylist) that the caller fills,
 * and a cancel button.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private int layoutId;
		private String title;
		private String negativeButtonText;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context, int layoutId) {
			this.context = context;
			this.layoutId = layoutId;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			// Declared final so the button listener can hand this dialog to the caller's listener
			// or dismiss it.
			final CustomDialog dialog = new CustomDialog(context, R.style.blend_theme_dialog);
			View layout = LayoutInflater.from(context).inflate(layoutId, null);
			TextView tvTitle = (TextView) layout.findViewById(R.id.title);
			tvTitle.setText(title);
			Button btnNegative = (Button) layout.findViewById(R.id.negativeButton);
			// With no button text the button is hidden; with text but no listener, a tap just
			// dismisses the dialog.
			if (negativeButtonText != null) {
				btnNegative.setText(negativeButtonText);
				btnNegative.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A caller's listener replaces the default dismiss, so that listener must
						// close the dialog itself if the dialog should close.
						if (negativeButtonClickListener != null) {
							negativeButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
						} else {
							dialog.dismiss();
						}
					}
				});
			} else {
				btnNegative.setVisibility(View.GONE);
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
