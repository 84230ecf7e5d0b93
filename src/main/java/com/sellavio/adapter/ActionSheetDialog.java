/*
 * Builds a bottom sheet in two stages: builder() inflates the layout, wires the cancel item and
 * creates the Dialog pinned to the bottom-left corner, then addSheetItem() collects entries and
 * show() turns each one into a row inflated from view_actionsheet_item. The dialog and its views
 * exist only once builder() has run, so setCancelable, setCanceledOnTouchOutside, show and dismiss
 * all depend on that call. Row taps close the sheet before the item's listener runs.
 */
package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavio.easysee360.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices that rises from the bottom of the screen, with a cancel item under them.
 * Call builder() first; show() lays the items out.
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private TextView txt_cancel;
	private LinearLayout lLayout_content;
	/**
	 * When non-null, this replaces the cancel item's default close action, so the sheet stays open
	 * unless the listener dismisses it.
	 */
	private View.OnClickListener cancelListener;
	/**
	 * Created lazily on the first addSheetItem; it stays null if no item is added, and
	 * setSheetItems treats that as an empty sheet.
	 */
	private List<SheetItem> sheetItemList;

	public ActionSheetDialog(Context context, View.OnClickListener cancelListener) {
		this.context = context;
		this.cancelListener = cancelListener;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
		// Stretches the content to the full screen width, so the sheet spans edge to edge rather
		// than wrapping its items.
		view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListener != null) {
					cancelListener.onClick(v);
				} else {
					dialog.dismiss();
				}
			}
		});

		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Bottom-left gravity with zero x and y offsets places the window flush against the bottom
		// corner of the screen.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * Adds a choice; its listener is called with the item's place (1 for the first) after the
	 * sheet closes.
	 */
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			OnSheetItemClickListener listener) {
		if (sheetItemList == null) {
			sheetItemList = new ArrayList<SheetItem>();
		}
		sheetItemList.add(new SheetItem(strItem, color, listener));
		return this;
	}

	/**
	 * Lays the items out and shows the sheet, with the title above them when showTitle is set.
	 */
	public void show(boolean showTitle, String title) {
		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
			txt_title.setText(title);
		}
		setSheetItems();
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	private void setSheetItems() {
		// Clearing first keeps a repeated show() from adding the same rows twice.
		lLayout_content.removeAllViews();
		if (sheetItemList == null) {
			return;
		}
		// Positions count from 1: with three items, a tap on the second row calls onClick(2), and
		// that item is read from sheetItemList.get(1).
		for (int i = 1; i <= sheetItemList.size(); i++) {
			final int index = i;
			SheetItem sheetItem = sheetItemList.get(i - 1);
			final OnSheetItemClickListener listener = sheetItem.itemClickListener;
			TextView textView = (TextView) LayoutInflater.from(context).inflate(
					R.layout.view_actionsheet_item, lLayout_content, false);
			textView.setText(sheetItem.name);
			textView.setTextColor(context.getResources().getColor(sheetItem.color.colorId));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The sheet is closed first, so an item added with a null listener still
					// closes it.
					dialog.dismiss();
					if (listener != null) {
						listener.onClick(index);
					}
				}
			});
			lLayout_content.addView(textView);
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	public class SheetItem {
		String name;
		OnSheetItemClickListener itemClickListener;
		SheetItemColor color;

		public SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
			this.name = name;
			this.color = color;
			this.itemClickListener = itemClickListener;
		}
	}

	public enum SheetItemColor {
		hl_orange(R.color.hl_orange);

		private final int colorId;

		SheetItemColor(int colorId) {
			this.colorId = colorId;
		}
	}
}
