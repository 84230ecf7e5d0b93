package com.sellavio.easysee360;

/**
 * Told when a settings screen changed what the settings page shows (for example "refresh" after
 * the saved accounts changed). It stands on its own so that the settings page can implement it
 * while MainActivity implements the page's own listener.
 */
public interface SettingListener {
	/**
	 * msg names the change, such as "refresh"; type is left to the implementer.
	 */
	public void onSettingBack(String msg, int type);
}
