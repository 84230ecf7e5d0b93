package com.sellavio.addhardware;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of the smart-home pages. The hosting activity implements OnEventListener to hear from
 * them.
 */
public class FragmentEvent extends Fragment {

	public interface OnEventListener {
		/**
		 * The activity that hosts a smart-home page receives that page's events through this
		 * method.
		 */
		public void onEvent(int what, Bundle data, Object object);
	}
}
