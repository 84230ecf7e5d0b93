/*
 * Shows a titled dialog whose list the caller fills either with Wi-Fi scan results or with
 * HardWarechooseDevInfo devices, and reports choices to a PickDialogListener. The views are looked
 * up in onCreate, so the fill methods work only after the dialog has been created, for example
 * after show(). Choosing a row dismisses the dialog and passes on that row's SSID or device ID.
 * The close button dismisses the dialog and calls onLeftBtnClick. Cancelling, the close button and
 * mydismiss each clear the shared GetuiApplication.isbtn_checked flag.
 */
package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sellavio.bean.HardWarechooseDevInfo;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;

import java.util.List;

public class PickDialog extends Dialog {

	private Context context;
	private String title;
	private PickDialogListener pickDialogListener;

	private LinearLayout blend_dialog_preview;
	private LinearLayout blend_dialog_preview2;
	private ListView blend_dialog_nextview;
	Button btn_refresh;

	public PickDialog(Context context, String title,
			PickDialogListener pickDialogListener) {
		super(context, R.style.blend_theme_dialog);
		this.context = context;
		this.title = title;
		this.pickDialogListener = pickDialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.pick_dialog_layout, null);
		TextView titleTextview = (TextView) layout
				.findViewById(R.id.blend_dialog_title);
		titleTextview.setText(this.title);
		Button btn_delete = (Button) layout.findViewById(R.id.btn_delete);
		btn_refresh = (Button) layout.findViewById(R.id.btn_refresh);
		blend_dialog_preview = (LinearLayout) layout
				.findViewById(R.id.blend_dialog_preview);
		blend_dialog_preview2 = (LinearLayout) layout
				.findViewById(R.id.blend_dialog_preview2);
		blend_dialog_nextview = (ListView) layout
				.findViewById(R.id.blend_dialog_nextview);
		// Touching outside the dialog cancels it, which goes through the cancel listener below and
		// clears the shared flag.
		this.setCanceledOnTouchOutside(true);
		this.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				GetuiApplication.isbtn_checked = false;
				dismiss();
			}
		});
		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GetuiApplication.isbtn_checked = false;
				// The dialog is dismissed before the callback, so the listener runs while the
				// dialog is already closing.
				dismiss();
				pickDialogListener.onLeftBtnClick();
			}
		});
		setContentView(layout);
	}

	private List<ScanResult> items;
	private List<HardWarechooseDevInfo> items2;
	private AddsmartChooseAdapter adapter2;

	public void initListViewData(List<ScanResult> list, String SSID) {
		items = list;
		// The preview area is always hidden here; a null or empty list shows preview2 and hides
		// the list instead.
		blend_dialog_preview.setVisibility(View.GONE);
		blend_dialog_nextview.setVisibility(View.VISIBLE);
		if (list == null || list.size() == 0) {
			blend_dialog_preview2.setVisibility(View.VISIBLE);
			blend_dialog_nextview.setVisibility(View.GONE);
		}
		// A null list installs no adapter, so the list view keeps whatever adapter it had before.
		if (list != null) {
			adapter = new DialogListViewAdapter(context, list, SSID);
			blend_dialog_nextview.setAdapter(adapter);
		}
		blend_dialog_nextview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				dismiss();
				if (pickDialogListener != null) {
					// items is the list passed in, so position indexes it directly; for example,
					// tapping row 2 reports list.get(2).SSID.
					if (items != null) {
						pickDialogListener.onListItemClick(position,
								items.get(position).SSID);
					} else {
						pickDialogListener.onListItemClick(position, "");
					}
				}
			}
		});
	}

	public void initListViewDEVIDData(Context mContext,
			List<HardWarechooseDevInfo> list) {
		items2 = list;
		blend_dialog_preview.setVisibility(View.GONE);
		blend_dialog_nextview.setVisibility(View.VISIBLE);
		// Unlike the Wi-Fi variant, an empty device list hides both preview2 and the list.
		if (list == null || list.size() == 0) {
			blend_dialog_preview2.setVisibility(View.GONE);
			blend_dialog_nextview.setVisibility(View.GONE);
		}
		if (list != null) {
			adapter2 = new AddsmartChooseAdapter(mContext, list);
			blend_dialog_nextview.setAdapter(adapter2);
		}
		// The refresh button is shown only for the device list, and it calls onRightBtnClick
		// without dismissing the dialog.
		btn_refresh.setVisibility(View.VISIBLE);
		btn_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pickDialogListener.onRightBtnClick();
			}
		});
		blend_dialog_nextview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				dismiss();
				if (pickDialogListener != null) {
					if (items2 != null) {
						pickDialogListener.onListItemClick(position,
								items2.get(position).getDevID());
					} else {
						pickDialogListener.onListItemClick(position, "");
					}
				}
			}
		});
	}
	DialogListViewAdapter adapter;

	/**
	 * Closes the dialog and clears GetuiApplication.isbtn_checked, which the plain dismiss() used
	 * after a row click does not do.
	 */
	public void mydismiss() {
		GetuiApplication.isbtn_checked = false;
		dismiss();
	}
}
