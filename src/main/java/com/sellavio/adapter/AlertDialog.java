/*
 * Wraps an Android Dialog in chained setters that fill in a title, up to three messages, an edit
 * field, a time picker and two buttons. builder must run first: it inflates the layout, hides
 * every optional view, and creates the dialog sized to the display. Each setter then writes text
 * or listeners and raises a show flag. show calls setLayout, which makes visible only the flagged
 * views and supplies a default title and dismiss button when none were set.
 */
package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sellavio.easysee360.R;
import com.sellavio.util.ClearEditText;
import com.sellavio.util.StaticData;
import com.sellavio.util.XEditUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AlertDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private ClearEditText	ET_text;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private TextView txt_msg2;
	private TextView txt_msg3;
	
	private View view_line;

	private TimePicker timePicker;
	private Display display;

	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showMsg2 = false;
	private boolean showMsg3 = false;
	private boolean showViewline = false;
	private boolean showPosBtn = false;
	private boolean showEditTV = false;
	private boolean showNegBtn = false;
	private boolean showTimePicker = false;

	/**
	 * Only the display is captured here. No views exist until builder runs, so a setter called
	 * before builder fails on a null field.
	 */
	public AlertDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public AlertDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_alertdialog, null);

		// 获取自定义Dialog布局中的控件
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		// Every optional view starts hidden, and setLayout later shows only those a setter asked
		// for.
		txt_title.setVisibility(View.GONE);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		txt_msg2 = (TextView) view.findViewById(R.id.txt_msg2);
		txt_msg3 = (TextView) view.findViewById(R.id.txt_msg3);
		view_line = (View) view.findViewById(R.id.view_line);
		ET_text = (ClearEditText) view.findViewById(R.id.ET_text);
		ET_text.setVisibility(View.GONE);
		txt_msg.setVisibility(View.GONE);
		txt_msg2.setVisibility(View.GONE);
		txt_msg3.setVisibility(View.GONE);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);

		timePicker = (TimePicker) view.findViewById(R.id.armtimePicker);
		timePicker.setVisibility(View.GONE);
		btn_pos.setVisibility(View.GONE);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// Window alpha is set to 1.0 (fully opaque). The background is then sized to 80% of the
		// display width, so 1080 px gives 864, with its height wrapping the content.
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.alpha = 1.0f;
		dialog.getWindow().setAttributes(p);
		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display
				.getWidth() * 0.8), WindowManager.LayoutParams.WRAP_CONTENT));

		return this;
	}
	/**
	 * 设置标题
	 * @param title
	 * @return
	 */
	public AlertDialog setTitle(String title) {
		showTitle = true;
		// An empty title is replaced by the placeholder "title"; null does not equal "" and goes
		// to setText unchanged.
		if ("".equals(title)) {
			txt_title.setText("title");
		} else {
			txt_title.setText(title);
		}
		return this;
	}
	
	public AlertDialog setTitlebottomMargin(int Margin) {
		// The cast needs the title's parent to be a LinearLayout, and a later setTitel_Margin call
		// replaces these params and drops this margin.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)txt_title.getLayoutParams();  
		layoutParams.bottomMargin = Margin;  
		txt_title.setLayoutParams(layoutParams);  
		return this;
	}
	
	public AlertDialog setET_text() {
		// This only raises the flag; the edit field becomes visible when show runs setLayout.
		showEditTV = true;
		return this;
	}
    /**
     * 过滤EditText特殊字符
     */
	public AlertDialog setET_text_filtration() {
		XEditUtils mXEditUtils = new XEditUtils();
        // Hands XEditUtils the edit field, a pattern allowing one or more CJK ideographs or word
        // characters, and the error text to use.
        mXEditUtils.set(ET_text,"^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]+$", "不支持非法字符");
        return this;
	}
	/**
	 * 设置标题size
	 * @param size
	 * @return
	 */
	public AlertDialog setTitleSize(int typesize,float size) {
		// typesize is a TypedValue unit such as COMPLEX_UNIT_SP, and size is read in that unit.
		txt_title.setTextSize(typesize, size);
		return this;
	}
	
	public AlertDialog setET_text(String text_msg) {
		showEditTV = true;
		ET_text.setText(text_msg);
		// Puts the cursor after the text just set, so after "abc" it sits at index 3.
		Editable etext = ET_text.getText();
		Selection.setSelection(etext, etext.length());
		return this;
	}
	
	/**
	 * 让editText弹出软键盘
	 */
public AlertDialog setET_textselectall() {
	ET_text.setSelectAllOnFocus(true);
	ET_text.setFocusable(true);
	ET_text.setFocusableInTouchMode(true);
	ET_text.requestFocus();
	// The keyboard request waits 300 ms on a Timer thread, which gives the dialog time to appear
	// and the field time to take focus before showSoftInput is called.
	Timer timer = new Timer();
	timer.schedule(new TimerTask() {  
	    @Override  
	    public void run() {  
	        InputMethodManager inputManager = (InputMethodManager) ET_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	        inputManager.showSoftInput(ET_text, 0);  
	    }  
	}, 300); 
	return this;
}
	
	public AlertDialog setTitel_Margin(int topsize,int botsize,int left,int right) {
		// New WRAP_CONTENT params replace the title's existing ones, including any bottom margin
		// set by setTitlebottomMargin.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT); 
        // Each margin goes through StaticData.px2dip and then back through dip2px before it is
        // used as a pixel value.
        int marginTop = StaticData.dip2px(context, StaticData.px2dip(context,topsize)); 
        int marginBot = StaticData.dip2px(context, StaticData.px2dip(context,botsize)); 
        int marginleft = StaticData.dip2px(context, StaticData.px2dip(context,left)); 
        int marginright = StaticData.dip2px(context, StaticData.px2dip(context,right)); 

        // Set margins to layout parameters 
        lp.setMargins(marginleft, marginTop, marginright, marginBot); 

		txt_title.setLayoutParams(lp);
		return this;
	}
	
	public String getEditTEXT(){
		// Reads the field's current text, so a button listener can call this before the dismiss
		// that follows it.
		String content =ET_text.getText().toString();
		return content;
	}

	public AlertDialog setMsg(String msg) {
		showMsg = true;
		// Empty text becomes the placeholder "msg", as in setMsg2 and setMsg3.
		if ("".equals(msg)) {
			txt_msg.setText("msg");
		} else {
			txt_msg.setText(msg);
		}
		return this;
	}


public AlertDialog setView(boolean flag) {
	showViewline = true;
	// INVISIBLE keeps the line's space in the layout, whereas GONE would remove it.
	if (flag) {
		view_line.setVisibility(View.VISIBLE);
	} else {
		view_line.setVisibility(View.INVISIBLE);
	}
	return this;
}

public AlertDialog setEDITView() {
	ET_text.setFocusable(true);
	ET_text.setFocusableInTouchMode(true);
	ET_text.requestFocus();
	ET_text.findFocus();//获取焦点
	return this;
}


	/**
	 * 设置content的text大小
	 * @param size
	 * @return
	 */
	public AlertDialog setMsgtextsize(int size) {
		// The size is taken in scaled pixels (sp).
		txt_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		return this;
	}

public AlertDialog setMsg2(String msg) {
	showMsg2 = true;
	if ("".equals(msg)) {
		txt_msg2.setText("msg");
	} else {
		txt_msg2.setText(msg);
	}
	return this;
}


public AlertDialog setMsg3(String msg) {
	showMsg3 = true;
	if ("".equals(msg)) {
		txt_msg3.setText("msg");
	} else {
		txt_msg3.setText(msg);
	}
	return this;
}
	
	
	/**
	 * 设置显示内容的颜色
	 * @return
	 */
	public AlertDialog setMsgcolor() {
		txt_msg.setTextColor(context.getResources().getColor(R.color.hl_gray2));
		return this;
	}
	
	public AlertDialog setMsg2color() {
		txt_msg2.setTextColor(context.getResources().getColor(R.color.hl_gray2));
		return this;
	}
	
	public AlertDialog setMsg3color() {
		txt_msg3.setTextColor(context.getResources().getColor(R.color.hl_gray2));
		return this;
	}
	

	public AlertDialog setCancelable(boolean cancel) {
		// Needs builder to have run, because the dialog is created there.
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * 
	 * @param text 按钮显示文本
	 * @param listener 按钮点击事件
	 */
	public AlertDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		showPosBtn = true;
		if ("".equals(text)) {
			btn_pos.setText("sure");
		} else {
			btn_pos.setText(text);
		}
		// The wrapper calls the caller's listener before dismissing, so the listener can still
		// read the edit text; a null listener throws when the button is clicked.
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 
	 * @param text 按钮显示文本
	 * @param listener 按钮点击事件
	 */
	public AlertDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		showNegBtn = true;
		if ("".equals(text)) {
			// Empty text becomes the placeholder "cannel".
			btn_neg.setText("cannel");
		} else {
			btn_neg.setText(text);
		}
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * The picker runs in 24-hour mode, so hour is 0 to 23; each change is passed on to the given
	 * listener.
	 */
	public AlertDialog setarmtimePicker(int hour, int minute, final TimePicker.OnTimeChangedListener listener) {
		showTimePicker = true;
		timePicker.setIs24HourView(true); // 设置24小时制
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				listener.onTimeChanged(view, hourOfDay, minute);
			}
		});
		return this;
	}

	private void setLayout() {
		// With neither a title nor a message, a default "reminder" title is shown so the dialog is
		// not blank.
		if (!showTitle && !showMsg) {
			txt_title.setText("reminder");
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
		}
		if (showEditTV) {
			ET_text.setVisibility(View.VISIBLE);
		}

		if (showTimePicker) {
			timePicker.setVisibility(View.VISIBLE);
		}
		if (showMsg) {
			txt_msg.setVisibility(View.VISIBLE);
		}

		if (showMsg2) {
			txt_msg2.setVisibility(View.VISIBLE);
		}

		if (showMsg3) {
			txt_msg3.setVisibility(View.VISIBLE);
		}

		// With no buttons configured, a "sure" button is shown whose only action is to close the
		// dialog.
		if (!showPosBtn && !showNegBtn) {
			btn_pos.setText("sure");
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		// Each button is shown only if its setter ran, and the visibility set by builder stays for
		// the other.
		if (showPosBtn && showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_neg.setVisibility(View.VISIBLE);
		}
		if (showPosBtn && !showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
		}
		if (!showPosBtn && showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示对话框
	 */
	public void show() {
		// If builder has not run, dialog is null and show does nothing.
		if (dialog != null) {
			setLayout();
			dialog.show();
		}
	}
	
	public void dismiss(){
		// Does nothing when builder has not run.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
