/*
 * Binds a list of DevListInfo records to rows of the fragment_devlist2 layout, one row per record,
 * and routes clicks on those rows to other screens. getView reuses recycled rows through a Holder
 * and fills each row in stages. It loads a thumbnail with Universal Image Loader, picks a display
 * name, and sets a type label, remote-button look and enable flags from the numeric device type,
 * falling back to a LAN type or the ID prefix. It then sets online, alarm, record and privacy
 * icons from the runtime list shared in GxsUtil.DevlistruntimeInfos. Each row gets an ItemListener
 * holding its position, whose clicks start video playback, Remote_Control or MoreSettingFather for
 * the record at that position.
 */
package com.sellavio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.XListView.XListView;
import com.sellavio.activity.MoreSettingFather;
import com.sellavio.activity.Remote_Control;
import com.sellavio.bean.AllDevType;
import com.sellavio.bean.DevListInfo;
import com.sellavio.common.FileUtil;
import com.sellavio.easysee360.R;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsVideoPlayUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;
import com.sellavio.util.ToolImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DevListAdapter extends BaseAdapter {
    protected static final String TAG = "DevListFragment";

    private List<DevListInfo> lists;

    private Context mContext;
    private XListView XListView;
    private ImageLoader universalimageloader;
    /**
     * Thumbnail directory, read once when the adapter is created. getView appends the device ID
     * and ".jpeg" with nothing in between, so for ID "A1B2" the file is this path followed by
     * "A1B2.jpeg".
     */
    private final String jep_path = FileUtil.getThumbnailPath();

    private int count;

    /**
     * Keeps the caller's list object itself, not a copy, so changes the caller makes to it appear
     * after notifyDataSetChanged. The Context must be an Activity, because ItemListener casts it
     * to start activities.
     */
    public DevListAdapter(Context context, List<DevListInfo> lists, XListView XListView) {
        this.mContext = context;
        this.lists = lists;
        this.XListView = XListView;
        // One loader instance serves every getView call; displayImage loads asynchronously into
        // holder.img, so rows are returned before their thumbnails arrive.
        universalimageloader = ToolImage.initImageLoader(context);
        ToastUtil.gxsLog("DevListFragment", "------------------------------------------universalimageloader------------------");
    }
    /**
     * Applies one enable state to each of the two action areas. The remote layout and its icon get
     * btn_remote_enable, the settings layout and its icon get btn_set_enable, and the remote
     * caption gets the colour. Callers pass "#999999" with the remote disabled and "#6D7275" with
     * it enabled. The string must be one Color.parseColor accepts, or it throws
     * IllegalArgumentException.
     */
    private void set_btn_enable(RelativeLayout remote_btn, RelativeLayout set_btn, ImageView img_remote,ImageView img_set, TextView tv_remote, boolean btn_remote_enable, boolean btn_set_enable, String btn_remote_Text_color_value) {
        remote_btn.setEnabled(btn_remote_enable);
        img_remote.setEnabled(btn_remote_enable);

        set_btn.setEnabled(btn_set_enable);
        img_set.setEnabled(btn_set_enable);

        tv_remote.setTextColor(Color.parseColor(btn_remote_Text_color_value));
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested; getItem and getView still index
        // the list directly.
        return lists != null ? lists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs shift when records are inserted or removed before
        // a row.
        return position;
    }

    /**
     * Because rows are recycled, any widget state a branch below does not set is left from
     * whichever device was bound to this view before. That is why each type branch sets the label
     * text, button background, caption and both enable flags together.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DevListInfo devinfo = lists.get(position);
        ToastUtil.gxsLog("www", devinfo.getDevID() + " 状态=" + devinfo.getonlinestate());
        Holder holder;
        // No reusable row: inflate a new one and cache its child views in a Holder stored as the
        // view tag, so later binds of this view skip the findViewById lookups.
        if (convertView == null) {
            ToastUtil.gxsLog("DevListFragment", "-------------------------------------------convertView == null------------------");
            convertView = View.inflate(mContext, R.layout.fragment_devlist2, null);
            holder = new Holder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.img_first = (ImageView) convertView.findViewById(R.id.img_first);
            holder.img_seconder = (ImageView) convertView.findViewById(R.id.img_seconder);
            holder.img_arming = (ImageView) convertView.findViewById(R.id.img_arming);//设防撤防
            holder.img_online = (ImageView) convertView.findViewById(R.id.img_online);
            holder.ImgBtn_remote = (ImageView) convertView.findViewById(R.id.ImgBtn_remote);
            holder.ImgBtn_setting = (ImageView) convertView.findViewById(R.id.ImgBtn_setting);
            holder.TV_cameraName = (TextView) convertView.findViewById(R.id.TV_cameraName);
            holder.tv_remote = (TextView) convertView.findViewById(R.id.tv_remote);
            holder.Text_dev_type = (TextView) convertView.findViewById(R.id.Text_dev_type);
            holder.Text_dev_mode = (TextView) convertView.findViewById(R.id.Text_dev_mode);
            holder.RL_Set = (RelativeLayout) convertView.findViewById(R.id.RL_Set);
            holder.RL_remote = (RelativeLayout) convertView.findViewById(R.id.RL_remote);
            holder.TV_cameraNameinfo = (RelativeLayout) convertView.findViewById(R.id.TV_cameraNameinfo);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the Holder that was attached when it was inflated.
            holder = (Holder) convertView.getTag();
            ToastUtil.gxsLog("DevListFragment",
                    "-------------------22222222222222222------------------------convertView ！= null------------------");
        }
        /*
		 * note: 
		 * when the type in DevListInfo is the differences 
		 * you need add your rank-of-equipment-shape-type to differentiate whether or not
		 * you can keep up the designated function;
		 */
        String path = jep_path + devinfo.getDevID() + ".jpeg";
        // Chooses the thumbnail source. Type 0x17 or an ID starting with "25" loads a fixed
        // drawable URI, and types 0x90 and 0x80 each load a fixed file URI. Every other device
        // loads its saved thumbnail at jep_path + ID + ".jpeg". Each branch passes one drawable
        // three times to ToolImage.get_Edit_FadeOptions.
        try
        {   if (devinfo.getType() == 0x17||devinfo.getDevID().substring(0, 2).equals("25")) {
            universalimageloader.displayImage("drawable://2130838373", holder.img,
                    ToolImage.get_Edit_FadeOptions(R.drawable.pic_default2, R.drawable.pic_default2, R.drawable.pic_default2));
        } else if (devinfo.getType() == 0x90) {
            universalimageloader.displayImage("file://2130838000",
                    holder.img, ToolImage.get_Edit_FadeOptions(R.drawable.gprs_cion, R.drawable.gprs_cion, R.drawable.gprs_cion));
        } else if (devinfo.getType() == 0x80) {
            universalimageloader.displayImage("file://2130838567",
                    holder.img, ToolImage.get_Edit_FadeOptions(R.drawable.gprs_cion, R.drawable.gprs_cion, R.drawable.gprs_cion));
        } else {
            universalimageloader.displayImage("file://" + path,
                    holder.img, ToolImage.get_Edit_FadeOptions(R.drawable.pic_default, R.drawable.pic_default, R.drawable.pic_default));
        }
        }
        catch (Exception e)
        {
            // Reached, for example, when an ID shorter than two characters makes substring throw;
            // the error is only logged and no image request is made for this bind.
            ToastUtil.gxsLog("DevListFragment", "pic-path=出错啦");
        }
        // Name priority: a non-empty LOCATION value saved for this ID through SavePreference, then
        // the record's devName if it is non-empty, then the raw device ID. Example: with no saved
        // location and devName "" the row shows the ID itself. choosedevname applies the same
        // order for the Remote_Control extra.
        if (!(SavePreference.readOneDevInfo(mContext, devinfo.getDevID(), "LOCATION").equals("")))
        {
            holder.TV_cameraName.setText(SavePreference.readOneDevInfo(mContext, devinfo.getDevID(), "LOCATION"));
        }
        else{
            if (devinfo.getdevName().equals(""))
            {
                holder.TV_cameraName.setText(devinfo.getDevID());
            }
            else
            {
                holder.TV_cameraName.setText(devinfo.getdevName());
            }
        }


        // Maps the device type to the label text, remote button background and caption, and the
        // enable flags. Several types share a case with their 0x08000000-prefixed form, so 0x30
        // and 0x08000030 bind the same way. Whatever text this switch sets, the visibility check
        // after it decides whether the label is shown.
        switch (devinfo.getType()) {

            case 0x0A:
                holder.Text_dev_type.setVisibility(View.VISIBLE);
                holder.Text_dev_type.setText("4路多路报警主机");
                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                // Settings stay enabled while the remote area is disabled and its caption greyed;
                // 0xA1008, multi-channel types and the fallback label use the same pattern.
                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, false, true, "#999999");
                break;
            // Type 0x17 uses the bg_elcvideo background and the elcgsminfo13 caption with both
            // areas enabled; the default branch gives IDs starting with "25" the same look.
            case 0x17:
                holder.Text_dev_type.setVisibility(View.VISIBLE);
                holder.Text_dev_type.setText("电力安全主机");
                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_elcvideo);
                holder.tv_remote.setText(mContext.getString(R.string.elcgsminfo13));
                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, true, true, "#6D7275");
                break;
            case 0x20:
                holder.Text_dev_type.setVisibility(View.VISIBLE);
                holder.Text_dev_type.setText("360设备");
                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, true, true, "#6D7275");
                break;

            case 0x30:
            case 0x08000030:
                holder.Text_dev_type.setVisibility(View.VISIBLE);
                holder.Text_dev_type.setText("摇头机");
                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, true, true, "#6D7275");
                break;
            case 0x31:
            case 0x38:
            case 0x08000031:
                holder.Text_dev_type.setVisibility(View.VISIBLE);
                holder.Text_dev_type.setText("壁挂机");
                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, true, true, "#6D7275");
                break;

            case 0x35:
            case 0x08000035:
                holder.Text_dev_type.setVisibility(View.VISIBLE);
                holder.Text_dev_type.setText("半球");
                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, true, true, "#6D7275");

                break;
            // 0x80 and 0x90 share this label, and they are also the types given fixed thumbnail
            // URIs above.
            case 0x32:
            case 0x39:
            case 0x80:
            case 0x90:
            case 0x08000032:
                holder.Text_dev_type.setVisibility(View.VISIBLE);
                holder.Text_dev_type.setText("筒机");
                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, true, true, "#6D7275");
                break;
            case 0x33:
            case 0x08000033:
                holder.Text_dev_type.setVisibility(View.VISIBLE);
                holder.Text_dev_type.setText("企鹅机");
                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, true, true, "#6D7275");
                break;
            case 0x34:
            case 0x08000034:
                holder.Text_dev_type.setVisibility(View.VISIBLE);
                holder.Text_dev_type.setText("无视频");
                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, true, true, "#6D7275");
                break;
            case 0x36:
            case 0x08000036:
                holder.Text_dev_type.setVisibility(View.VISIBLE);
                holder.Text_dev_type.setText("企鹅机");
                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, true, true, "#6D7275");
                break;
            case 0x37:
            case 0x08000037:
                holder.Text_dev_type.setVisibility(View.VISIBLE);
                holder.Text_dev_type.setText("摇头机a");
                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, true, true, "#6D7275");
                break;
            case 0xA1008://	多路报警主机	659464
                holder.Text_dev_type.setVisibility(View.VISIBLE);
                holder.Text_dev_type.setText("多路报警主机");
                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, false, true, "#999999");
                break;

            // Every type without its own case is resolved here in order: multi-channel types
            // first, then offline internet devices of type 0 through their LAN type, then by the
            // ID prefix.
            default:
            {
                // AllDevType.DEV_IS_MULTI_CHN decides from the type value alone; a match disables
                // the remote area as 0x0A does.
                if (AllDevType.DEV_IS_MULTI_CHN(devinfo.getType()))
                {
                    holder.Text_dev_type.setVisibility(View.VISIBLE);
                    holder.Text_dev_type.setText("多路");
                    holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                    holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                    set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, false, true, "#999999");
                }
            else
            {
                    // offline internet device: take the type from the LAN device info
                    if (devinfo.getType()==0 && GxsUtil.is_internet_not_lan(devinfo.getDevID()) && devinfo.getonlinestate().equals("0")) {
                        // GxsUtil.get_OneLanDevinfoTYPE supplies a type for this ID from the LAN
                        // device info, and it is bound through a mapping of its own below. The
                        // settings click handler repeats this same condition and lookup, so the
                        // two must be changed together.
                        int Landevtype=GxsUtil.get_OneLanDevinfoTYPE(devinfo.getDevID());
                        switch (Landevtype) {
                            case 0x0A:
                                holder.Text_dev_type.setVisibility(View.VISIBLE);
                                holder.Text_dev_type.setText("4路多路报警主机");
                                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, false, true, "#999999");
                                break;
                            case 0x20:
                                holder.Text_dev_type.setVisibility(View.VISIBLE);
                                holder.Text_dev_type.setText("360设备");
                                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, true, true, "#6D7275");
                                break;

                            case 0x30:
                            case 0x08000030:
                                holder.Text_dev_type.setVisibility(View.VISIBLE);
                                holder.Text_dev_type.setText("摇头机");
                                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, true, true, "#6D7275");
                                break;
                            case 0x31:
                            case 0x08000031:
                                holder.Text_dev_type.setVisibility(View.VISIBLE);
                                holder.Text_dev_type.setText("壁挂机");
                                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, true, true, "#6D7275");
                                break;

                            case 0x35:
                            case 0x08000035:
                                holder.Text_dev_type.setVisibility(View.VISIBLE);
                                holder.Text_dev_type.setText("半球");
                                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, true, true, "#6D7275");
                                break;
                            case 0x32:
                            case 0x39:
                            case 0x80:
                            case 0x90:
                            case 0x08000032:
                                holder.Text_dev_type.setVisibility(View.VISIBLE);
                                holder.Text_dev_type.setText("筒机");
                                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, true, true, "#6D7275");
                                break;
                            case 0x33:
                            case 0x08000033:
                                holder.Text_dev_type.setVisibility(View.VISIBLE);
                                holder.Text_dev_type.setText("企鹅机");
                                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, true, true, "#6D7275");
                                break;
                            case 0x34:
                            case 0x08000034:
                                holder.Text_dev_type.setVisibility(View.VISIBLE);
                                holder.Text_dev_type.setText("无视频");
                                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, true, true, "#6D7275");
                                break;
                            case 0x36:
                            case 0x08000036:
                                holder.Text_dev_type.setVisibility(View.VISIBLE);
                                holder.Text_dev_type.setText("企鹅机");
                                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, true, true, "#6D7275");
                                break;
                            case 0x37:
                            case 0x08000037:
                                holder.Text_dev_type.setVisibility(View.VISIBLE);
                                holder.Text_dev_type.setText("摇头机a");
                                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, true, true, "#6D7275");
                                break;

                            // Types 0x1041 to 0x1046 have cases only in this inner switch; in the
                            // outer switch they go to the default branch. The visibility check
                            // after the switch reads the record's own type, which is 0 on this
                            // path, not Landevtype.
                            case 0x1041:
                            case 0x1042:
                            case 0x1043:
                            case 0x1044:
                            case 0x1045:
                            case 0x1046:
                                holder.Text_dev_type.setVisibility(View.VISIBLE);
                                holder.Text_dev_type.setText("VH-104");
                                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, true, true, "#6D7275");
                                break;

                            case 0xA1008:
                                holder.Text_dev_type.setVisibility(View.VISIBLE);
                                holder.Text_dev_type.setText("多路报警主机");
                                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, false, true, "#999999");
                                break;
                            // A LAN type that matches no case above gets the multi-channel look
                            // when DEV_IS_MULTI_CHN accepts it, and the fallback label otherwise;
                            // the remote area is disabled in both.
                            default:
                                if (AllDevType.DEV_IS_MULTI_CHN(Landevtype))
                                {
                                    holder.Text_dev_type.setVisibility(View.VISIBLE);
                                    holder.Text_dev_type.setText("多路");
                                    holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                                    holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                                    set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, false, true, "#999999");
                                }
                                else
                                {
                                    holder.Text_dev_type.setVisibility(View.VISIBLE);
                                    holder.Text_dev_type.setText("第二代安心");
                                    holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                                    holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                                    set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, false, true, "#999999");
                                }
                                break;
                        }
                    }
                    else {
                        // Reached by types with no case that are not multi-channel and fail the
                        // offline condition, such as type 0 devices whose state is not "0" or for
                        // which is_internet_not_lan returns false.
                        try {
                            // An ID starting with "25" binds like type 0x17, and any other ID gets
                            // the fallback label with the remote area disabled. If substring
                            // throws for an ID shorter than two characters, the empty catch leaves
                            // the label and buttons as the recycled view had them.
                            if (devinfo.getDevID().substring(0, 2).equals("25")) {
                                holder.Text_dev_type.setVisibility(View.VISIBLE);
                                holder.Text_dev_type.setText("电力安全主机");
                                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_elcvideo);
                                holder.tv_remote.setText(mContext.getString(R.string.elcgsminfo13));
                                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, true, true, "#6D7275");
                            } else {
                                holder.Text_dev_type.setVisibility(View.VISIBLE);
                                holder.Text_dev_type.setText("第二代安心");
                                holder.ImgBtn_remote.setBackgroundResource(R.drawable.bg_remote);
                                holder.tv_remote.setText(mContext.getString(R.string.tv_remote));
                                set_btn_enable(holder.RL_remote, holder.RL_Set, holder.ImgBtn_remote, holder.ImgBtn_setting, holder.tv_remote, false, true, "#999999");
                            }
                        } catch (Exception e) {
                        }
                    }
            }


                break;
            }
        }

        // Runs after the switch, so it sets the label's final visibility: only the record types
        // 0x1041 to 0x1046 show it, and every other type hides it whatever text the switch set.
        // The button state from the switch is kept either way.
        if (devinfo.getType() == 0x1042 || devinfo.getType() == 0x1045 || devinfo.getType() == 0x1043 || devinfo.getType() == 0x1046 || devinfo.getType() == 0x1041 || devinfo.getType() == 0x1044) {
            holder.Text_dev_type.setVisibility(View.VISIBLE);
        } else {
            holder.Text_dev_type.setVisibility(View.INVISIBLE);
        }

        // A row counts as online when the record's state is "1" or is_internet_not_lan returns
        // false for its ID. Only then are the alarm, record and privacy icons taken from
        // GxsUtil.DevlistruntimeInfos, a list shared through GxsUtil and matched by device ID.
        if (devinfo.getonlinestate().equals("1") || !GxsUtil.is_internet_not_lan(devinfo.getDevID())) {
            holder.img_online.setBackgroundResource(R.drawable.icon_online);
            try {

                // Linear search for the runtime entry with this ID; the first match sets the alarm
                // icon and ends the loop. If the list is non-empty but has no entry for this ID,
                // img_arming is not touched and keeps what the recycled view showed.
                if (GxsUtil.DevlistruntimeInfos != null && GxsUtil.DevlistruntimeInfos.size() > 0) {
                    for (int i = 0; i < GxsUtil.DevlistruntimeInfos.size(); i++) {
                        if (GxsUtil.DevlistruntimeInfos.get(i).getDevID().equals(devinfo.getDevID())) {
                            //设防撤防参数
                            switch (GxsUtil.DevlistruntimeInfos.get(i).getAlarm()) {
                                // Alarm value 0 shows icon_security2, while 1 and 2 both show
                                // icon_security3.
                                case 0:
                                    holder.img_arming.setBackgroundResource(R.drawable.icon_security2);
                                    holder.img_arming.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    holder.img_arming.setBackgroundResource(R.drawable.icon_security3);
                                    holder.img_arming.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    holder.img_arming.setBackgroundResource(R.drawable.icon_security3);
                                    holder.img_arming.setVisibility(View.VISIBLE);
                                    break;

                                // Any other value is logged and the icon is made visible without a
                                // new background, so it shows whatever background the view already
                                // had.
                                default:
                                    ToastUtil.gxsLog("www", devinfo.getDevID() + " 未知=");
                                    holder.img_arming.setVisibility(View.VISIBLE);
                                    break;
                            }
                            break;
                        }
                    }
                } else {
                    // With no runtime entries at all, all three status icons are hidden.
                    holder.img_arming.setVisibility(View.INVISIBLE);
                    holder.img_seconder.setVisibility(View.INVISIBLE);
                    holder.img_first.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {

                // Any exception in the search, such as a null ID in a runtime entry, shows a toast
                // of the device ID followed by the errorinfo1 text and hides the arming icon.
                ToastUtil.toast(mContext,devinfo.getDevID()+ mContext.getResources().getString(R.string.errorinfo1));
                holder.img_arming.setVisibility(View.INVISIBLE);
                holder.img_arming.setBackgroundResource(R.drawable.icon_security2);
            }
            ////////////@@-----检测此设备是否打开了隐私模式---------//////////////////
            if (GxsUtil.DevlistruntimeInfos != null && GxsUtil.DevlistruntimeInfos.size() > 0) {

                // Second pass over the same runtime list for the record and privacy flags, again
                // stopping at the first entry whose ID matches.
                for (int i = 0; i < GxsUtil.DevlistruntimeInfos.size(); i++) {

                    if (GxsUtil.DevlistruntimeInfos.get(i).getDevID().equals(devinfo.getDevID())) {

                        // The flags are compared only with 0 and 1. Both on puts the privacy icon
                        // in img_first and the record icon in img_seconder, and both off hides
                        // both. With one flag on, its icon goes in img_seconder and img_first is
                        // hidden; for example record 0 and secret 1 puts icon_privacy in
                        // img_seconder. Any other value, such as 2, matches no branch and leaves
                        // both icons as they were.
                        if (GxsUtil.DevlistruntimeInfos.get(i).getRecord() == 0 && GxsUtil.DevlistruntimeInfos.get(i).getSecret() == 0) {// 没开启隐私 没开启录像

                            holder.img_first.setVisibility(View.INVISIBLE);
                            holder.img_seconder.setVisibility(View.INVISIBLE);

                        } else if (GxsUtil.DevlistruntimeInfos.get(i).getRecord() == 1 && GxsUtil.DevlistruntimeInfos.get(i).getSecret() == 1) {//开启隐私 开启录像

                            holder.img_first.setVisibility(View.VISIBLE);
                            holder.img_seconder.setVisibility(View.VISIBLE);
                            holder.img_seconder.setBackgroundResource(R.drawable.icon_video01);
                            holder.img_first.setBackgroundResource(R.drawable.icon_privacy);

                        } else if (GxsUtil.DevlistruntimeInfos.get(i).getRecord() == 1 && GxsUtil.DevlistruntimeInfos.get(i).getSecret() == 0) {// 没开启隐私 开启录像

                            holder.img_first.setVisibility(View.INVISIBLE);
                            holder.img_seconder.setVisibility(View.VISIBLE);
                            holder.img_seconder.setBackgroundResource(R.drawable.icon_video01);

                        } else if (GxsUtil.DevlistruntimeInfos.get(i).getRecord() == 0 && GxsUtil.DevlistruntimeInfos.get(i).getSecret() == 1) {// 开启隐私 没开启录像

                            holder.img_first.setVisibility(View.INVISIBLE);
                            holder.img_seconder.setVisibility(View.VISIBLE);
                            holder.img_seconder.setBackgroundResource(R.drawable.icon_privacy);
                        }
                        break;
                    }
                }
            } else {
                // No runtime data yet: the record and privacy icons are hidden here, and the
                // arming icon was already hidden by the same check in the first block.
                ToastUtil.gxsLog("www", devinfo.getDevID() + " 还没有一台设备的runtime");
                holder.img_seconder.setVisibility(View.INVISIBLE);
                holder.img_first.setVisibility(View.INVISIBLE);
            }
        } else {

            // Offline means state "0" with is_internet_not_lan true: the offline icon is set and
            // all three status icons are hidden.
            if (devinfo.getonlinestate().equals("0") && GxsUtil.is_internet_not_lan(devinfo.getDevID())) {
                holder.img_online.setBackgroundResource(R.drawable.icon_outline);
                holder.img_arming.setVisibility(View.INVISIBLE);
                holder.img_seconder.setVisibility(View.INVISIBLE);
                holder.img_first.setVisibility(View.INVISIBLE);
                ToastUtil.gxsLog("www", devinfo.getDevID() + " 离线不显示");
            } else {
                // A state that is neither "0" nor "1", with is_internet_not_lan true, hides the
                // status icons but leaves img_online as the recycled view had it.
                holder.img_arming.setVisibility(View.INVISIBLE);
                holder.img_seconder.setVisibility(View.INVISIBLE);
                holder.img_first.setVisibility(View.INVISIBLE);
            }
        }

        // A new listener is attached on every bind, so a recycled row always reports its current
        // position. One listener serves the settings area, the remote area and the name area, and
        // onClick tells them apart by view ID.
        ItemListener itemListener = new ItemListener(position);
        holder.RL_Set.setOnClickListener(itemListener);

        holder.RL_remote.setOnClickListener(itemListener);

        holder.TV_cameraNameinfo.setOnClickListener(itemListener);
        return convertView;
    }

    /**
     * Holds only the position and reads lists when clicked, so it acts on whatever record is at
     * that index at click time.
     */
    class ItemListener implements View.OnClickListener {
        private int m_position;

        ItemListener(int pos) {
            m_position = pos;
        }

        @Override
        public void onClick(View v) {
            // Runs for every click on the row, including the name area, which has no case below
            // and does nothing more.
            GxsUtil.deceiveOnlineFlag(lists.get(m_position).getDevID());
            switch (v.getId()) {

                case R.id.RL_remote:
                    // IDs starting with "25" play video from a bound device instead of opening
                    // Remote_Control. GetElcGSM_Bind_DevID supplies that device's ID, and a null
                    // or empty result shows the elcgsminfo28 toast. Exceptions from the lookup or
                    // the connect are only logged.
                    if (lists.get(m_position).getDevID().substring(0, 2).equals("25")) {
                        try {
                            String bindDEVID = GxsVideoPlayUtil.GetElcGSM_Bind_DevID(mContext, lists.get(m_position).getDevID());
                            if (bindDEVID != null && !bindDEVID.equals("")) {
                                GxsVideoPlayUtil.connect_video(mContext, bindDEVID);
                            } else {
                                ToastUtil.toast(mContext, mContext.getString(R.string.elcgsminfo28));
                            }
                        } catch (Exception x) {
                            ToastUtil.gxsLog("lookvideo error");
                        }
                    } else {
                        // Passes the ID, the name from choosedevname and the record's type under
                        // the keys "remoteDevID", "remoteDevname" and "getDecType".
                        Intent intent3 = new Intent(mContext,
                                Remote_Control.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("remoteDevID", lists.get(m_position).getDevID());
                        bundle.putString("remoteDevname", choosedevname(lists.get(m_position).getDevID(), lists.get(m_position).getdevName()));
                        bundle.putInt("getDecType", lists.get(m_position).getType());
                        intent3.putExtras(bundle);
                        // SINGLE_TOP reuses a Remote_Control already at the top of the task
                        // instead of stacking another. overridePendingTransition must come right
                        // after startActivity to apply to this transition.
                        intent3.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        ((Activity) mContext).startActivity(intent3);
                        ((Activity) mContext).overridePendingTransition(R.anim.activity_up, R.anim.fade_out);
                    }
                    break;

                case R.id.RL_Set:
                    // Settings receive the device ID under "getDecInfo" and a type under
                    // "getDecType".
                    Intent intent4 = new Intent(mContext, MoreSettingFather.class);
                    intent4.putExtra("getDecInfo", lists.get(m_position).getDevID());
                    // For an offline internet device of type 0, the type sent is the LAN type from
                    // get_OneLanDevinfoTYPE, the same substitution getView uses for its label.
                    // Settings therefore see the type the row was drawn with, and in every other
                    // case the record's type is sent.
                    if(lists.get(m_position).getType() == 0 && GxsUtil.is_internet_not_lan(lists.get(m_position).getDevID()) && lists.get(m_position).getonlinestate().equals("0")){
                        int Landevtype=GxsUtil.get_OneLanDevinfoTYPE(lists.get(m_position).getDevID());
                        intent4.putExtra("getDecType", Landevtype);
                    }else {
                        intent4.putExtra("getDecType", lists.get(m_position).getType());
                    }
                    intent4.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    ((Activity) mContext).startActivity(intent4);
                    ((Activity) mContext).overridePendingTransition(R.anim.activity_up, R.anim.fade_out);
                    break;
            default:
                break;
            }
        }
    }

    /**
     * View cache for one row: getView fills it once per inflated view and reads it back from the
     * view tag on reuse.
     */
    class Holder {
        public TextView TV_cameraName, tv_remote, Text_dev_type, tv_accessore,
                tv_smart_home, Text_dev_mode;
        public ImageView img, img_first, img_seconder, img_arming, img_online,
                ImgBtn_remote, ImgBtn_setting;
        public RelativeLayout RL_Set, RL_remote, TV_cameraNameinfo;
    }

    /**
     * Returns the shown name: a non-empty saved LOCATION wins, otherwise a non-empty getname,
     * otherwise getDevID. Example: LOCATION "" and getname "Garage" gives "Garage", and with both
     * empty it gives the ID. The first assignment is overwritten on every path.
     */
    private String choosedevname(String getDevID, String getname) {
        String choosetext = getDevID;
        if (SavePreference.readOneDevInfo(mContext, getDevID, "LOCATION").equals(""))
        {
            if (!getname.equals("")) {
                choosetext=getname;
            } else {
                choosetext=getDevID;
            }
        }
        else{
            choosetext = SavePreference.readOneDevInfo(mContext, getDevID, "LOCATION");
        }
        return choosetext;
    }

}
