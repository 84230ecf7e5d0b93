/*
 * Shows a popup dialog whose content is an up image, a down image, their two labels, a title and a
 * cancel button, which callers drive through chained setters. The constructor only stores the
 * context and the default display. builder() must run before any other method, because it inflates
 * the layout, looks up every view field and creates the Dialog; each later method dereferences
 * those fields. The setters then set the two images' backgrounds and label colors and attach click
 * listeners, and show() and dismiss() pass through to the Dialog.
 */
package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavio.easysee360.R;

/**
 * Each instance owns one Dialog, created by builder(); calling builder() again replaces the dialog
 * and every view field with fresh ones.
 */
public class AlertDialog_IMG {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private ImageView ImageView_set_up;
	private ImageView ImageView_set_down;
	private ImageButton BTn_cannel;
	private TextView txt_title;
	private TextView TV_setdown;
	private TextView TV_setup;
	/**
	 * Read once in the constructor; builder() uses its width to size the dialog background.
	 */
	private Display display;

	/**
	 * context must be one that can host a Dialog, since builder() later passes it to the Dialog
	 * constructor as well as to the inflater.
	 */
	public AlertDialog_IMG(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Inflates with a null parent, so the root's own layout params are not applied and lLayout_bg
	 * is given explicit FrameLayout params below.
	 */
	@SuppressWarnings("deprecation")
	public AlertDialog_IMG builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_alertdialog_img, null);

		// 获取自定义Dialog布局中的控件
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		ImageView_set_up = (ImageView) view
				.findViewById(R.id.ImageView_set_up);
		ImageView_set_down = (ImageView) view
				.findViewById(R.id.ImageView_set_down);
		BTn_cannel = (ImageButton) view.findViewById(R.id.BTn_cannel);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		TV_setdown = (TextView) view.findViewById(R.id.TV_setdown);
		TV_setup = (TextView) view.findViewById(R.id.TV_setup);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// The view is set as content first, and lLayout_bg is then given a width of 85% of the
		// display width with wrapped height.
		dialog.setContentView(view);

		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

		// Worked width: a 1080 px wide display gives (int)(1080 * 0.85) = 918 px, with the cast
		// truncating any fraction. Returning this lets calls chain, e.g.
		// builder().setImageView(1).show().
		return this;
	}

	/**
	 * true gives the up label #ffffff (white) and false gives #A2A5A7. invalidate() asks the view
	 * to redraw with the new color.
	 */
	public void setTextTV_setupcolor(boolean which){
		if (which) {
			TV_setup.setTextColor(Color.parseColor("#ffffff"));
		} else {
			TV_setup.setTextColor(Color.parseColor("#A2A5A7"));
		}
		TV_setup.invalidate();
		
	}
	
	/**
	 * Same rule as setTextTV_setupcolor, applied to the down label.
	 */
	public void setTextTV_setdowncolor(boolean which){
		if (which) {
			TV_setdown.setTextColor(Color.parseColor("#ffffff"));
		} else {
			TV_setdown.setTextColor(Color.parseColor("#A2A5A7"));
		}
		TV_setdown.invalidate();
	}
	
	public void dismiss(){
		dialog.dismiss();
	}
	
	/**
	 * Passed straight to Dialog.setCancelable, which decides whether the back key can cancel the
	 * dialog.
	 */
	public AlertDialog_IMG setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * which == 1 puts both images on their _pre drawables, with the down label white and the up
	 * label #A2A5A7. Any other value, 0 or 2 included, puts both on _nor and swaps the label
	 * colors.
	 */
	public AlertDialog_IMG setImageView(int which) {
		if (which == 1) {
			ImageView_set_up.setBackgroundResource(R.drawable.btn_stand_pre);
			ImageView_set_down.setBackgroundResource(R.drawable.btn_handstand_pre);
			TV_setdown.setTextColor(Color.parseColor("#ffffff"));
			TV_setup.setTextColor(Color.parseColor("#A2A5A7"));
		} else {
			ImageView_set_up.setBackgroundResource(R.drawable.btn_stand_nor);
			ImageView_set_down.setBackgroundResource(R.drawable.btn_handstand_nor);
			TV_setup.setTextColor(Color.parseColor("#ffffff"));
			TV_setdown.setTextColor(Color.parseColor("#A2A5A7"));
		}
		TV_setup.invalidate();
		TV_setdown.invalidate();
		return this;
	}
	
	/**
	 * The caller's listener runs first, and then both images switch to their _pre drawables, the
	 * same backgrounds setImageView(1) uses. Labels are not recolored here.
	 */
	public AlertDialog_IMG setToggleButton_down(final View.OnClickListener listener) {
		ImageView_set_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				ImageView_set_up.setBackgroundResource(R.drawable.btn_stand_pre);
				ImageView_set_down.setBackgroundResource(R.drawable.btn_handstand_pre);
			}
		});
		return this;
	}

	/**
	 * Only forwards the click and does not dismiss the dialog; the listener must call dismiss()
	 * itself if it should close.
	 */
	public AlertDialog_IMG setBTn_cannel(
			final View.OnClickListener listener) {
		BTn_cannel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
			}
		});
		return this;
	}
	
	/**
	 * Opposite order from setToggleButton_down: both images switch to _nor first, then the
	 * listener runs, so the listener already sees the new backgrounds.
	 */
	public AlertDialog_IMG setToggleButton_up(final View.OnClickListener listener) {
		ImageView_set_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageView_set_up.setBackgroundResource(R.drawable.btn_stand_nor);
				ImageView_set_down.setBackgroundResource(R.drawable.btn_handstand_nor);
				listener.onClick(v);
			}
		});
		return this;
	}

	/**
	 * Wires cancel to dismiss and gives both images empty click handlers. A view keeps a single
	 * click listener, so whichever of this and the public setters runs last decides the behavior.
	 */
	private void setLayout() {
		BTn_cannel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ImageView_set_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		ImageView_set_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	/**
	 * Requires builder() to have run; otherwise dialog is null.
	 */
	public void show() {
		dialog.show();
	}

}
