// Stand-in for the update SDK's listener (no registry serves it). Status 0: update, 1: no update, 3: time out.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
