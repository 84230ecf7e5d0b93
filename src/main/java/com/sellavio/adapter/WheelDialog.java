/*
 * Shows a bottom-anchored dialog holding one wheel picker or two linked ones, built from
 * caller-supplied option lists and default indices. The constructor only stores arguments and the
 * display. builder() must run before setTitle, setCancelable, setCanceledOnTouchOutside, show or
 * dismiss, because it creates the views and the Dialog. Choices are tracked in valueResult1 and
 * valueResult2 as the user clicks. The caller's listener is attached to the confirm button, and
 * the values are read back through the getters. In two-wheel mode the second wheel's items are the
 * options2 sub-list at the first wheel's chosen position.
 */
package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sellavio.dpizarro.picker.PickerUI;
import com.sellavio.dpizarro.picker.PickerUISettings;
import com.sellavio.easysee360.R;

import java.util.ArrayList;
import java.util.List;

public class WheelDialog {

    private Context context;
    private Dialog dialog;
    private Display display;
    private List<SheetItem> sheetItemList;
    private TextView txt_title;
    private Button BTN_CANNEL;
    private Button BTN_SURE;
    private boolean showTitle = false;
    /**
     * Both results start empty. If shownumber is neither 1 nor 2, no wheel is configured and they
     * stay empty.
     */
    private String valueResult1="";
    private String valueResult2="";
    private android.view.View.OnClickListener onclicklistener;
    private List<String> options1;
    /**
     * One sub-list per entry of options1. An empty sub-list hides the second wheel for that
     * choice.
     */
    private List<List<String>> options2;
    private int defaulvalue_index1=0;
    private int defaulvalue_index2=0;
    /**
     * 1 means a single wheel and 2 means a linked pair. Any other value leaves both pickers
     * without settings.
     */
    private int shownumber=0;

    private PickerUI mPickerUI1,mPickerUI2;


    /**
     * Creates no views; builder() has to be called next.
     */
    public WheelDialog(Context context, android.view.View.OnClickListener onclicklistener_buf, List<String> options1_buf, List<List<String>> options2_buf, int defaulvalue_index1_buf, int defaulvalue_index2_buf, int shownumber_buf) {
        this.context = context;
        onclicklistener=onclicklistener_buf;
        options1=options1_buf;
        options2=options2_buf;
        defaulvalue_index1=defaulvalue_index1_buf;
        defaulvalue_index2=defaulvalue_index2_buf;
        shownumber=shownumber_buf;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout at full screen width and wires the buttons. Cancel only dismisses, while
     * confirm runs the caller's listener, so any dismissal on confirm is left to that listener.
     */
    public WheelDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_wheel_sheet, null);
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());
        BTN_CANNEL = (Button) view.findViewById(R.id.BTN_CANNEL);
        BTN_SURE = (Button) view.findViewById(R.id.BTN_SURE);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        BTN_CANNEL.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The dialog field is assigned later in builder(). The handler reads it at click
                // time, after the dialog exists.
                dialog.dismiss();
            }
        });
        BTN_SURE.setOnClickListener(onclicklistener);
        mPickerUI1 = (PickerUI) view.findViewById(R.id.picker_ui_view1);
        mPickerUI2 = (PickerUI) view.findViewById(R.id.picker_ui_view2);
        if(shownumber==1){
            mPickerUI2.setVisibility(View.GONE);
            PickerUISettings pickerUISettings1 = new PickerUISettings.Builder()
                    .withItems(options1)
                    .withBackgroundColor(context.getResources().getColor(R.color.whites))
                    .withAutoDismiss(false)
                    .withItemsClickables(false)
                    .withUseBlur(false)
                    .build();

            // Set the settings for the first view only
            mPickerUI1.setSettings(pickerUISettings1);
            // Slide mPickerUI1 to the default item
            mPickerUI1.slide(defaulvalue_index1);
            // Reads the default selection right away, so the getter returns it even if the user
            // never taps an item.
            valueResult1=mPickerUI1.currectString();

            mPickerUI1.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {
                @Override
                public void onItemClickPickerUI(int which, int position, String Result) {

                    valueResult1=Result;
                }
            });
        }else if(shownumber==2){
            mPickerUI2.setVisibility(View.VISIBLE);
            PickerUISettings pickerUISettings1 = new PickerUISettings.Builder()
                    .withItems(options1)
                    .withAutoDismiss(false)
                    .withItemsClickables(false)
                    .withUseBlur(false)
                    .build();
            mPickerUI1.setSettings(pickerUISettings1);
            mPickerUI1.slide(defaulvalue_index1);
            valueResult1=mPickerUI1.currectString();
            mPickerUI1.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {
                @Override
                public void onItemClickPickerUI(int which, int position, String Result) {
                    valueResult1=Result;

                    // Uses the first wheel's new position to reload the second wheel. For example,
                    // choosing position 2 loads options2.get(2), and an empty sub-list hides that
                    // panel and clears the second result.
                    if(options2.get(position).size()==0){
                        mPickerUI2.hidePanelPickerUI();
                        valueResult2="";
                    }else{
                        PickerUISettings pickerUISettings_buf=new PickerUISettings.Builder()
                                .withItems(options2.get(position))
                                .withAutoDismiss(false)
                                .withBackgroundColor(context.getResources().getColor(R.color.whites))
                                .withItemsClickables(false)
                                .withUseBlur(false)
                                .build();
                        mPickerUI2.setSettings(pickerUISettings_buf);
                        // Slides without an index and then reads whatever item the second wheel
                        // now shows.
                        mPickerUI2.slide();
                        valueResult2=mPickerUI2.currectString();
                    }
                }
            });
            // The initial second wheel comes from options2 at the first default index, so options2
            // needs more than defaulvalue_index1 entries or get throws.
            PickerUISettings pickerUISettings2 = new PickerUISettings.Builder()
                    .withItems(options2.get(defaulvalue_index1))
                    .withAutoDismiss(false)
                    .withItemsClickables(false)
                    .withBackgroundColor(context.getResources().getColor(R.color.whites))
                    .withUseBlur(false)
                    .build();
            mPickerUI2.setSettings(pickerUISettings2);
            mPickerUI2.slide(defaulvalue_index2);
            valueResult2=mPickerUI2.currectString();
            mPickerUI2.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {
                @Override
                public void onItemClickPickerUI(int which, int position, String Result) {
                    valueResult2=Result;

                }
            });

        }

        dialog = new Dialog(context, R.style.WheelDialogStyle);
        dialog.setContentView(view);
        // 将dialog放在左下角
        Window dialogWindow = dialog.getWindow();
        // Left|bottom gravity with x and y at 0 pins the dialog to the bottom-left corner.
        // Together with the full-width minimum, it spans the bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        return this;
    }

    /**
     * Needs builder() first, because txt_title is null until then.
     */
    public WheelDialog setTitle(String title) {
        showTitle = true;
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }
    public WheelDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }
    public WheelDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }
    public String getvalueResult1(){
        return valueResult1;
    }
    public String getvalueResult2(){
        return valueResult2;
    }


    /**
     *
     * @Description: 添加列表Item项
     */
    public WheelDialog addSheetItem(String strItem, OnmClickListener listener) {
        // The list is created on first use. The method returns this so calls can be chained.
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<SheetItem>();
        }
        sheetItemList.add(new SheetItem(strItem, listener));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public interface OnmClickListener{
        /**
         *
         * @Description: 点击事件监听
         */
        public void onClick(int which);
    }

    /**
     * Pairs a display label with the callback meant for it.
     */
    public class SheetItem {
        String name;
        OnmClickListener itemClickListener;

        public SheetItem(String name, OnmClickListener itemClickListener) {
            this.name = name;
            this.itemClickListener = itemClickListener;
        }
    }

}
