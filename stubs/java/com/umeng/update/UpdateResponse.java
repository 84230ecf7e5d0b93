// Stand-in for the update SDK's UpdateResponse (no registry serves it): the answer of an update check.
package com.umeng.update;

public class UpdateResponse {
	public boolean hasUpdate = false;
}
