/*
 * Shows the items in a ListView five rows high, padded by two rows above and below so that even
 * the first and last item can reach the middle row. Two paths choose an item: when a scroll comes
 * to rest, the scrolled distance is rounded to the nearest row, and a tap on a row counts only if
 * the settings allow it. Both end in slide(), which clamps the position, scrolls that row into the
 * middle, recolours the rows through the adapter and tells the listener. setSettings() swaps in
 * new items and must come first for the wheel to show anything.
 */
package com.sellavio.dpizarro.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sellavio.easysee360.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items: the item in the middle row is the chosen one. Turning the wheel (or
 * slide) chooses an item and tells the listener.
 */
public class PickerUI extends LinearLayout {
	/** Rows shown above and below the middle one. */
	private static final int SIDE_ROWS = 2;

	private ListView listView;
	private PickerUISettings settings = new PickerUISettings();
	private List<String> items = new ArrayList<String>();
	private int current = 0;
	private int rowHeight;
	private PickerUIItemClickListener listener;
	private final ItemAdapter adapter = new ItemAdapter();

	public PickerUI(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.pickerui, this);
		listView = (ListView) findViewById(R.id.picker_list);
		rowHeight = getResources().getDimensionPixelSize(R.dimen.height_normal_item_pickerui);
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Five rows high: with a row height of 48 px the list is 48 * 5 = 240 px.
		params.height = rowHeight * (2 * SIDE_ROWS + 1);
		listView.setLayoutParams(params);
		// Two rows of padding at each end let item 0 and the last item sit in the middle row, and
		// with clipToPadding off the neighbouring rows still draw in that padding.
		listView.setPadding(0, rowHeight * SIDE_ROWS, 0, rowHeight * SIDE_ROWS);
		listView.setClipToPadding(false);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && listView.getChildCount() > 0) {
					View first = listView.getChildAt(0);
					// Pixels scrolled past the first item, assuming every row is rowHeight tall:
					// with rows of 48 px, top padding 96, first visible position 3 and that
					// child's top at 76, this is 3 * 48 + (96 - 76) = 164, and 164 / 48 = 3.42
					// rounds to row 3.
					int scrolled = listView.getFirstVisiblePosition() * rowHeight
							+ (listView.getPaddingTop() - first.getTop());
					// The listener is told here even when the rounded row is the one already
					// chosen.
					slide(Math.round(scrolled / (float) rowHeight));
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With taps switched off, only scrolling can choose an item.
				if (settings.itemsClickables) {
					slide(position);
				}
			}
		});
	}

	public void setSettings(PickerUISettings settings) {
		this.settings = settings;
		// The wheel uses the settings' own list rather than a copy. A colour of 0 keeps whatever
		// background the view already has.
		this.items = settings.items;
		if (settings.backgroundColor != 0) {
			setBackgroundColor(settings.backgroundColor);
		}
		// The choice goes back to the first item without telling the listener.
		current = 0;
		setVisibility(VISIBLE);
		adapter.notifyDataSetChanged();
	}

	/** Turns the wheel to the first item. */
	public void slide() {
		slide(0);
	}

	/** Turns the wheel to the item at position and chooses it. */
	public void slide(int position) {
		// With no items nothing scrolls and the listener is not called.
		if (items.size() == 0) {
			return;
		}
		// Out-of-range positions are clamped: with 5 items, 7 becomes 4 and -1 becomes 0.
		current = Math.max(0, Math.min(position, items.size() - 1));
		// Puts the row's top two row heights below the list's top, which is the middle row.
		listView.setSelectionFromTop(current, rowHeight * SIDE_ROWS);
		// Redraws the rows so the new current row gets the centre colour.
		adapter.notifyDataSetChanged();
		if (listener != null) {
			// The first argument is always 0.
			listener.onItemClickPickerUI(0, current, items.get(current));
		}
		if (settings.autoDismiss) {
			hidePanelPickerUI();
		}
	}

	/** The chosen item; "" when the wheel is empty. */
	public String currectString() {
		return items.size() == 0 ? "" : items.get(current);
	}

	public void hidePanelPickerUI() {
		setVisibility(GONE);
	}

	public void setOnClickItemPickerUIListener(PickerUIItemClickListener listener) {
		this.listener = listener;
	}

	public interface PickerUIItemClickListener {
		void onItemClickPickerUI(int which, int position, String valueResult);
	}

	private class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused as it is; the item layout's root must be a TextView for
			// this cast to work.
			TextView textView = (TextView) (convertView != null ? convertView
					: LayoutInflater.from(getContext()).inflate(R.layout.pickerui_item, parent, false));
			textView.setText(items.get(position));
			// Only the current row gets the centre colour, so every change of current needs
			// notifyDataSetChanged to repaint.
			textView.setTextColor(getResources().getColor(position == current ? R.color.text_center_pickerui
					: R.color.text_no_center_pickerui));
			return textView;
		}
	}
}
