package com.sellavio.dpizarro.picker;

import java.util.ArrayList;
import java.util.List;

/**
 * What a PickerUI wheel shows and how it behaves; made with its Builder.
 */
public class PickerUISettings {
	List<String> items = new ArrayList<String>();
	/**
	 * A value of 0 leaves PickerUI's background as it is.
	 */
	int backgroundColor = 0;
	boolean autoDismiss = false;
	boolean itemsClickables = true;
	boolean useBlur = false;

	public static class Builder {
		/**
		 * build returns this same object, so calling a with-method after build still changes the
		 * built settings.
		 */
		private final PickerUISettings settings = new PickerUISettings();

		public Builder withItems(List<String> items) {
			// A null list becomes an empty one, so PickerUI never holds null items.
			settings.items = items == null ? new ArrayList<String>() : items;
			return this;
		}

		public Builder withBackgroundColor(int color) {
			settings.backgroundColor = color;
			return this;
		}

		/** Hide the wheel once an item is chosen. */
		public Builder withAutoDismiss(boolean autoDismiss) {
			settings.autoDismiss = autoDismiss;
			return this;
		}

		/** A tap on an item chooses it (else only turning the wheel does). */
		public Builder withItemsClickables(boolean itemsClickables) {
			settings.itemsClickables = itemsClickables;
			return this;
		}

		/** Blur behind the panel; this wheel draws on a plain background either way. */
		public Builder withUseBlur(boolean useBlur) {
			settings.useBlur = useBlur;
			return this;
		}

		public PickerUISettings build() {
			return settings;
		}
	}
}
