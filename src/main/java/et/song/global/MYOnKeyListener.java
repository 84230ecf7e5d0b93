/*
 * Dismisses a given dialog when the Back key is pressed while that dialog has focus.
 */
package et.song.global;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class MYOnKeyListener implements DialogInterface.OnKeyListener {
	private Dialog loadingDialog;

	MYOnKeyListener(Dialog MYloadingDialog){
        this.loadingDialog=MYloadingDialog;
	}
	public boolean onKey(DialogInterface dialog, int keyCode,
		KeyEvent event) {
		// Acting only on ACTION_DOWN keeps one Back press, which sends down then up, from
		// triggering twice.
		if (keyCode==KeyEvent.KEYCODE_BACK  && event.getAction() == KeyEvent.ACTION_DOWN){
			dismissDialog(loadingDialog);
		}
		// Returning false leaves the event unconsumed, so the dialog's own Back handling still
		// runs.
		return false;
	}	
	
	/**
	 * The null and isShowing checks mean calling this on a missing or already closed dialog does
	 * nothing.
	 */
	static public void dismissDialog(Dialog loadingDialog) {
		if (loadingDialog != null&& loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		
	}
}
