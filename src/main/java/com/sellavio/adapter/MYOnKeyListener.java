package com.sellavio.adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * *设置dialog 的进度条 在关闭进度条时 用户手动按下 回退键 OnKeyListener
 */
class MYOnKeyListener implements  DialogInterface.OnKeyListener
{
	private Dialog loadingDialog;


	// 创建构造方法 接收创建的dialog 对象
	MYOnKeyListener(Dialog MYloadingDialog)
	{
		loadingDialog = MYloadingDialog;
		}



	// 按键监听
	@Override
	public boolean onKey(DialogInterface dialog,
			int keyCode, KeyEvent event)
	{
		// 用户按下的是回退 且为 按下 取消 交互
		if(keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN)
		{

			// 调用静态方法实现功能
			dismissDialog(loadingDialog);

			}

		// Returning false leaves the key unconsumed, so the dialog's own back handling still runs
		// after this dismiss.
		return false;
		}

	// 关闭 dialog 方法
	public static void dismissDialog(Dialog loadingDialog)
	{
		// 判断dialog 是否存在 且在 显示状态
		if(null != loadingDialog && loadingDialog.isShowing())
		{
			// 关闭 dialog
			loadingDialog.dismiss();

			}

		}

	}
