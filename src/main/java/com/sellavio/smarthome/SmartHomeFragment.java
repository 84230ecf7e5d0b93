/*
 * Builds the title bar and five tab labels, and swaps page fragments in one child container. Each
 * page is created on its first visit and is afterwards only hidden and shown. The pages and tabs
 * arrays share the indexes 0 to 4. showPage writes the chosen index back to
 * GetuiApplication.whichsmarthomePage, so onCreateView opens the page last shown. The add menu is
 * a popup whose rows MenuAdapter handles; this fragment only hears of a tap through menuHandler,
 * which then closes the popup.
 */
package com.sellavio.smarthome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellavio.adapter.MenuAdapter;
import com.sellavio.addhardware.Add_HardWare_Setname;
import com.sellavio.addhardware.FragmentEvent;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.view.TitleBarView;

/**
 * The smart-home tab of MainActivity. One tab per page: page 0 lists the control devices
 * (HomeFragment_5), page 1 the security devices (HomeFragment_6), pages 2 and 3 show the same
 * devices as tiles (HomeFragment_1, HomeFragment_2), page 4 the wearables (HomeFragment_3).
 * GetuiApplication.whichsmarthomePage holds the page shown; screens that change a device call
 * onReflashBack with it so that page reloads. The title's left button opens the linkage rules
 * (Action_Edit_List_Main_Activity), its right button the menu to add hardware.
 */
public class SmartHomeFragment extends Fragment implements Add_HardWare_Setname.AddHardwareReflashListener {
	private Context mContext;
	private View mBaseView;
	private TitleBarView mTitleBarView;
	private PopupWindow popupWindow;
	/**
	 * Filled by showPage; a null slot means that page has not been opened in this fragment
	 * instance.
	 */
	private FragmentEvent[] pages = new FragmentEvent[5];
	private TextView[] tabs = new TextView[5];

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		mBaseView = inflater.inflate(R.layout.fragment_home, null);
		mTitleBarView = (TitleBarView) mBaseView.findViewById(R.id.title_bar);
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
		mTitleBarView.setTitleText(R.string.smarthomeinfo);
		mTitleBarView.setBtnLefticon(R.drawable.smarthome_linkage);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, Action_Edit_List_Main_Activity.class));
			}
		});
		mTitleBarView.setBtnRight(R.drawable.addaction_nor_2, 20);
		mTitleBarView.setBtnRightOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu(v);
			}
		});
		int[] tabids = { R.id.tv_tab_1, R.id.tv_tab_2, R.id.tv_tab_3, R.id.tv_tab_4, R.id.tv_tab_5 };
		for (int i = 0; i < tabs.length; i++) {
			// A final copy of the loop index for the listener to capture, so each tab opens its
			// own page.
			final int page = i;
			tabs[i] = (TextView) mBaseView.findViewById(tabids[i]);
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPage(page);
				}
			});
		}
		// Expects a value from 0 to 4, since showPage indexes both arrays with it.
		showPage(GetuiApplication.whichsmarthomePage);
		return mBaseView;
	}

	/**
	 * Hides every created page and marks only the chosen tab as selected, all in one transaction,
	 * then adds the page on its first visit or shows it otherwise. For example, a first tap on tab
	 * 3 while page 0 is open hides page 0, creates HomeFragment_1, and adds it to fl_smarthome.
	 */
	private void showPage(int page) {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		for (int i = 0; i < pages.length; i++) {
			if (pages[i] != null) {
				ft.hide(pages[i]);
			}
			tabs[i].setSelected(i == page);
		}
		if (pages[page] == null) {
			pages[page] = newPage(page);
			ft.add(R.id.fl_smarthome, pages[page]);
		} else {
			ft.show(pages[page]);
		}
		// commitAllowingStateLoss lets the switch go through even after the host has saved its
		// state; the switch is lost if that saved state is restored later.
		ft.commitAllowingStateLoss();
		GetuiApplication.whichsmarthomePage = page;
	}

	private FragmentEvent newPage(int page) {
		// Any index other than 1 to 4, including 0, gets the control page.
		switch (page) {
		case 1:
			return new HomeFragment_6();
		case 2:
			return new HomeFragment_1();
		case 3:
			return new HomeFragment_2();
		case 4:
			return new HomeFragment_3();
		default:
			return new HomeFragment_5();
		}
	}

	/**
	 * Reloads the page whichpageflash once a device was added, renamed or deleted.
	 */
	@Override
	public void onReflashBack(String whichreflash, int whichpageflash) {
		// A page not yet created has nothing to reload, and the range check keeps a stray index
		// from throwing.
		if (whichpageflash < 0 || whichpageflash >= pages.length || pages[whichpageflash] == null) {
			return;
		}
		FragmentEvent page = pages[whichpageflash];
		// Page 4 (HomeFragment_3) has no branch here, so a reload request for it does nothing.
		if (page instanceof HomeFragment_5) {
			((HomeFragment_5) page).refresh();
		} else if (page instanceof HomeFragment_6) {
			((HomeFragment_6) page).refresh();
		} else if (page instanceof HomeFragment_1) {
			((HomeFragment_1) page).refresh();
		} else if (page instanceof HomeFragment_2) {
			((HomeFragment_2) page).refresh();
		}
	}

	private void showMenu(View anchor) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.popmenu, null);
		ListView listView = (ListView) view.findViewById(R.id.lv_popmenu);
		String[] info = { getString(R.string.pop_adddev), getString(R.string.smarthomepopinfo1),
				getString(R.string.smarthomepopinfo2) };
		listView.setAdapter(new MenuAdapter(mContext, menuHandler, info));
		// The final true makes the popup focusable; together with setOutsideTouchable, this lets a
		// tap outside the popup dismiss it.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(anchor);
	}

	/**
	 * MenuAdapter sends message 4 after each tap on a menu row.
	 */
	private Handler menuHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Clearing the field after dismiss keeps a later message from dismissing the popup
			// twice; other message codes are ignored.
			if (msg.what == 4 && popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		}
	};
}
