/*
 * Holds a static first-in, first-out queue of D360VideoBuffer nodes, capped near 100 entries.
 * Every method locks the same string object, but a peek by getD360VideoStreamNode and the removal
 * by rmD360VideoStreamNode take the lock separately, so the pair is not atomic.
 */
package com.syvorix.lib360net.videoUtil;

import java.util.ArrayList;
import java.util.List;

public class D360VideoBufferList {

	private static String TAG = "D360VideoBufferList";

	private static List<D360VideoBuffer> D360VList = new ArrayList<D360VideoBuffer>();

	private static String synD360Video = "D360VideoListSyn";

	public static boolean addD360VideoStream(D360VideoBuffer streamNode) {

		boolean ret = false;

		synchronized (synD360Video) {

			// list is full: drop the oldest nodes first
			if (D360VList != null && D360VList.size() >= 100) {

				// Drops the oldest nodes one at a time, calling newBuffer(null) on each, until
				// eleven are gone. For example, a size of 100 becomes 89, and 90 after the add.
				int index = 0;
				do {

					D360VList.get(0).newBuffer(null);
					D360VList.remove(0);
					index++;

					if (D360VList.size() < index)
						break;

				} while (index <= 10);
			}

			if (D360VList != null) {

				ret = D360VList.add(streamNode);
			}

			return ret;
		}
	}

	public static void clearD360VideoList() {
		synchronized (synD360Video) {

			if (D360VList != null) {

				for (int i = 0; i < D360VList.size(); i++) {

					D360VList.get(i).newBuffer(null);
				}

				D360VList.clear();

			} else {

				// If the list is null, a new empty list is made instead, so later calls have a
				// list to work on.
				D360VList = new ArrayList<D360VideoBuffer>();
			}

			return ;
		}

	}

	public static D360VideoBuffer getD360VideoStreamNode() {
		synchronized (synD360Video) {
			// ArrayList.get(0) throws on an empty list, so callers must check
			// getD360VideoListLength first.
			return (D360VList != null ? D360VList.get(0) : null);
		}
	}

	public static int getD360VideoListLength() {

		synchronized (synD360Video) {

			return (D360VList != null ? D360VList.size() : 0);
		}
	}

	public static void rmD360VideoStreamNode() {
		synchronized (synD360Video) {

			if (D360VList != null) {

				D360VList.remove(0);
			}

			return;
		}

	}

}
