package com.sellavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.easysee360.R;
import com.sellavio.util.StaticData;

/**
 * The title bar at the top of each screen: a left button (back, or a menu icon), the title, a
 * centre pair of tabs (getTitleLeft / getTitleRight), and up to three buttons on the right (a
 * text or icon button, an add button and a menu icon button).
 */
public class TitleBarView extends RelativeLayout {

	private Button btnLeft;
	private TextView tvCenter;
	private LinearLayout llCenter;
	private Button titleLeft;
	private Button titleRight;
	private Button btnRight;
	private Button btnRight2;
	private Button btnRight3;

	public TitleBarView(Context context) {
		this(context, null);
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated into this layout. The lookups below need these ids in common_title_bar.
		LayoutInflater.from(context).inflate(R.layout.common_title_bar, this);
		btnLeft = (Button) findViewById(R.id.title_btn_left);
		tvCenter = (TextView) findViewById(R.id.title_txt);
		llCenter = (LinearLayout) findViewById(R.id.title_center_tabs);
		titleLeft = (Button) findViewById(R.id.title_tab_left);
		titleRight = (Button) findViewById(R.id.title_tab_right);
		btnRight = (Button) findViewById(R.id.title_btn_right);
		btnRight2 = (Button) findViewById(R.id.title_btn_right2);
		btnRight3 = (Button) findViewById(R.id.title_btn_right3);
	}

	/**
	 * Visibility of the left button, the title, the centre tabs and the right button.
	 */
	public void setCommonTitle(int leftVisibility, int centerVisibility, int center1Visibility,
			int rightVisibility) {
		// Each value is View.VISIBLE, INVISIBLE or GONE. The second and third right buttons are
		// left alone; showbtnright2 and showbtnright3 set them.
		btnLeft.setVisibility(leftVisibility);
		tvCenter.setVisibility(centerVisibility);
		llCenter.setVisibility(center1Visibility);
		btnRight.setVisibility(rightVisibility);
	}

	public void setTitleText(int resId) {
		tvCenter.setText(resId);
	}

	public void setTitleText(String text) {
		tvCenter.setText(text);
	}

	/**
	 * Text is cleared and the icon fills the button's background at its layout size.
	 */
	public void setBtnLefticon(int resId) {
		setIcon(btnLeft, resId, 0);
	}

	/**
	 * Same as setBtnLefticon.
	 */
	public void setBtnLefticon2(int resId) {
		setIcon(btnLeft, resId, 0);
	}

	/** The left icon, sized sizeDp by sizeDp. */
	public void setBtnLefticon3(int resId, int sizeDp) {
		setIcon(btnLeft, resId, sizeDp);
	}

	public void setBtnLeftstate(boolean enabled) {
		btnLeft.setEnabled(enabled);
	}

	public void setBtnLeftOnclickListener(OnClickListener listener) {
		btnLeft.setOnClickListener(listener);
	}

	public void setBtnRightText(int resId) {
		// Clears any icon set by setBtnRight so that only the text shows.
		btnRight.setBackgroundResource(0);
		btnRight.setText(resId);
	}

	public void setBtnRightText(String text) {
		btnRight.setBackgroundResource(0);
		btnRight.setText(text);
	}

	public void setBtnRight(int resId) {
		setIcon(btnRight, resId, 0);
	}

	/** The right icon, sized sizeDp by sizeDp. */
	public void setBtnRight(int resId, int sizeDp) {
		setIcon(btnRight, resId, sizeDp);
	}

	public void setBtnRightOnclickListener(OnClickListener listener) {
		btnRight.setOnClickListener(listener);
	}

	public void showbtnright2(int visibility) {
		btnRight2.setVisibility(visibility);
	}

	public void setBtnRight2OnclickListener(OnClickListener listener) {
		btnRight2.setOnClickListener(listener);
	}

	public void showbtnright3(int visibility) {
		btnRight3.setVisibility(visibility);
	}

	public void setbtnright3(int resId) {
		setIcon(btnRight3, resId, 0);
	}

	public void setBtnRight3OnclickListener(OnClickListener listener) {
		btnRight3.setOnClickListener(listener);
	}

	/**
	 * Callers set the text and listeners of the centre tabs on the returned buttons themselves.
	 */
	public Button getTitleLeft() {
		return titleLeft;
	}

	public Button getTitleRight() {
		return titleRight;
	}

	/**
	 * The text is cleared so that only the icon shows. A sizeDp of 0 or less keeps the size from
	 * the layout.
	 */
	private void setIcon(Button button, int resId, int sizeDp) {
		button.setText("");
		button.setBackgroundResource(resId);
		if (sizeDp > 0) {
			ViewGroup.LayoutParams params = button.getLayoutParams();
			// For example, 24 dp at density 2 gives 48 px square.
			params.width = StaticData.dip2px(getContext(), sizeDp);
			params.height = StaticData.dip2px(getContext(), sizeDp);
			button.setLayoutParams(params);
		}
	}
}
