/*
 * Callbacks for a row choice, a row long press, both buttons and cancel.
 */
package com.sellavio.adapter;

public interface PickDialogListener {

	void onListItemClick(int position, String SSID);
	
	void onListItemLongClick(int position, String SSID);

	void onLeftBtnClick();
	
	void onRightBtnClick();

	void onCancel();
}
