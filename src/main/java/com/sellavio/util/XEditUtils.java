package com.sellavio.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * Keeps text that does not match a pattern out of a field: the typed or pasted piece is
 * dropped and the warning is shown.
 */
public class XEditUtils {

	public void set(final EditText editText, String regex, final String warning) {
		final Pattern pattern = Pattern.compile(regex);
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend) {
				// start equal to end is a deletion. null keeps it as it is.
				if (start == end) {
					return null;
				}
				// Only the inserted piece must match, not the whole resulting text.
				if (pattern.matcher(source.subSequence(start, end)).matches()) {
					return null;
				}
				Toast.makeText(editText.getContext(), warning, Toast.LENGTH_SHORT).show();
				// The empty string drops the inserted piece and leaves the field unchanged.
				return "";
			}
		};
		// Appended after the field's existing filters, such as a length limit, so those still
		// apply.
		InputFilter[] old = editText.getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = filter;
		editText.setFilters(filters);
	}
}
