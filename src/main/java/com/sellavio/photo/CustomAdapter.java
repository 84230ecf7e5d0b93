/*
 * Feeds a list of captured photos and videos into a list view, grouping rows under a date heading
 * and supplying a pinned header that follows scrolling. Each row's PhotoMessage supplies the file
 * path, the type and the year, month and day parts. getView shows the heading only when these
 * differ from the previous row. getPinnedHeaderState compares the same parts with the next row, so
 * the header can be pushed away at a group boundary. The display mode set by dataChanged decides
 * whether tapping a thumbnail opens the file or broadcasts a selection request carrying the row
 * position.
 */
package com.sellavio.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.ZoomImageView.ImagePagerActivity;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.FileUtil;
import com.sellavio.data.AsyncImageLoader;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.ImgUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.util.ToolImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomAdapter extends BaseAdapter  implements AbsListView.OnScrollListener,ExtendedListView.PinnedHeaderAdapter{
    private static final String TAG = CustomAdapter.class.getSimpleName();
    public static final String TEXT_FORMAT = "<font color='#1479ad'>%s</font> 推荐了 <font color='#1479ad'><b>%s</b></font>";
    public static final String TEXT_ADDFRD_FORMAT_WITHFROM = "<font color='#1479ad'>%s</font> 在 <font color='#1479ad'>%s</font> 拍摄";
    private Context context;
    private List<PhotoMessage> msgs;
	private ImageLoader universalimageloader ;
    private AsyncImageLoader imageLoader;
    /**
     * Display modes. Only SHOW_EDIT changes row behaviour here: it shows the selection mark and
     * turns a tap into a broadcast. The other three modes render and click alike.
     */
    private static final int SHOW_PIC =1;
    private static final int SHOW_VIDEO =2;
    private static final int SHOW_ALL =3;
    private static final int SHOW_EDIT =4;
    private int SHOWTYPE =SHOW_ALL;
    private List<FileEditmsg> ListFileEditmsg = new ArrayList<FileEditmsg>();
    /**
     * Fixed layout size for thumbnails. While it is null, each row asks
     * GetuiApplication.getphotoSize for its size instead.
     */
    private RelativeLayout.LayoutParams photosize = null;
    
    /**
     * The list is stored by reference, so later changes to it reach the rows only after
     * dataChanged or notifyDataSetChanged. Both image loaders are obtained once per adapter.
     */
    public CustomAdapter(Context pContext, List<PhotoMessage> msgs) {
        context = pContext;
        this.msgs = msgs;
        imageLoader=AsyncImageLoader.getInstance(context);
        universalimageloader=ToolImage.initImageLoader(context);
    }

    /**
     * Pairs a file name with a flag marking it for deletion.
     */
    public class FileEditmsg {
    	private String FileName;
    	private boolean isneeddelete;
    	
    	public String getFileName() {
    		return FileName;
    	}
    	public void setFileName(String fileName) {
    		FileName = fileName;
    	}
    	public boolean isIsneeddelete() {
    		return isneeddelete;
    	}
    	public void setIsneeddelete(boolean isneeddelete) {
    		this.isneeddelete = isneeddelete;
    	}
    }
    
    /**
     * Recycled rows keep the state of whatever position they showed last. So every visibility,
     * image, text and click listener is set again on each call; a branch that skipped a setter
     * would leave stale data from another row.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PhotoMessage message = msgs.get(position);/// 这条数据
        ViewHolder viewHolder = null;
        FileEditmsg fileedit =new FileEditmsg();
    
		
        if (convertView == null){
            viewHolder = new ViewHolder();
            // Inflates the outer feed row and nests the photo item layout inside its body. The
            // holder keeps both, so the findViewById lookups run once per created view rather than
            // on each bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.mixed_feed_activity_item, null);// 拼好的大布局 

            viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.feed_post_body);
            viewHolder.view = LayoutInflater.from(context).inflate(R.layout.photo_list_item, null);// 自定义的布局
            viewHolder.RL_text_head = (RelativeLayout) viewHolder.view.findViewById(R.id.RL_text_head);
            viewHolder.photo_year = (TextView) viewHolder.view.findViewById(R.id.photo_year);
            viewHolder.photo_month = (TextView) viewHolder.view.findViewById(R.id.photo_month);
            viewHolder.photo_date = (TextView) viewHolder.view.findViewById(R.id.photo_date);
            viewHolder.video_flag= (ImageView) viewHolder.view.findViewById(R.id.video_flag);
            viewHolder.choose_flag= (ImageView) viewHolder.view.findViewById(R.id.choose_flag);
            
            viewHolder.cameraName = (TextView) viewHolder.view.findViewById(R.id.TV_cameraName);
            viewHolder.taketime = (TextView) viewHolder.view.findViewById(R.id.TV_taketime);
            viewHolder.takephoto = (ImageView) viewHolder.view.findViewById(R.id.friendphoto);
            viewHolder.contentLayout.addView(viewHolder.view);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        
       
        
        viewHolder.flag = position;
        // The store directory and file name are joined with no separator, so StorePath must end
        // with one; for example "/photos/" plus "a.jpg" gives "/photos/a.jpg".
        final String getpicPath=message.getStorePath()+message.getFileName();
        final String getpicname = message.getFileName();
        
        
        // Any type other than "pic" counts as video and shows the video mark.
        if (message.getFileType().equals("pic")){
        	viewHolder.video_flag.setVisibility(View.INVISIBLE);
        }else {
        	viewHolder.video_flag.setVisibility(View.VISIBLE);
        }
        // In edit mode the choice mark reflects isIschoose and hides the video mark. In every
        // other mode the choice mark is removed from layout.
        switch (SHOWTYPE){
        case SHOW_PIC:
        case SHOW_VIDEO:
        case SHOW_ALL:
        	viewHolder.choose_flag.setVisibility(View.GONE);
        	break;
        case SHOW_EDIT:
        	if (!message.isIschoose()){
        		viewHolder.choose_flag.setImageResource(R.drawable.icon_chose02_nor);
        	}else{
        		viewHolder.choose_flag.setImageResource(R.drawable.icon_chose02_pre);
        	}
        	viewHolder.choose_flag.setVisibility(View.VISIBLE);
        	viewHolder.video_flag.setVisibility(View.INVISIBLE);
        	
        }
        viewHolder.cameraName.setText(message.getDevLocation());
        viewHolder.taketime.setText(message.getTakedTime());
        // A preset size wins; otherwise the size comes from the application helper, computed from
        // the image view.
        if (photosize !=null){
        	viewHolder.takephoto.setLayoutParams(photosize);
        }else{
        	viewHolder.takephoto.setLayoutParams(GetuiApplication.getphotoSize(viewHolder.takephoto));
        }
        
      
       
		if (message.getFileType().equals("pic")){
		     try {
		    	 universalimageloader.displayImage("file://"+getpicPath,viewHolder.takephoto , ToolImage.get_Edit_FadeOptions(R.drawable.pic_default, R.drawable.pic_default,R.drawable.pic_default));
		   	  }catch (Exception e){	  
		   	  }   
		}else{
		    try {
	    	    imageLoader.displayBitmap(context, viewHolder.takephoto,message.getFileName(),getpicPath,message.getFileType(),true);
		    }catch (Exception e){	  
		    }
		}

		
		// Row position captured for the edit-mode listener, which broadcasts it so the receiver
		// knows which row was tapped.
		final int myposition=position;

		if (SHOWTYPE !=SHOW_EDIT){
	        viewHolder.takephoto.setOnClickListener(new View.OnClickListener()
	        {
	            @Override
	            public void onClick(View v)
	            {
	         	   //打开大图
	                if (message.getFileType().equals("pic")){
	                    try {            	 
                    		File file =new File(getpicPath);
	                    	  // The pager receives every image name in the photo directory plus
	                    	  // this file's index in that list. It therefore pages through the
	                    	  // folder contents, which can differ from the adapter's current rows.
	                    	  if (file.exists()){
	                        		Intent intent = new Intent(context, ImagePagerActivity.class);
	                              	String path = FileUtil.getSDphotoPath();  	
	                            	final ArrayList<String> urls=ImgUtil.GetImgFileName(path);
	                            	final int position= ImgUtil.GetImgFileposition(path,getpicname);
	                          		intent.putExtra("image_urls", urls);
	                          		intent.putExtra("image_index", position);
	                              	
	                              	context.startActivity(intent);
	                          }else{

	          	   			      // A missing file and any exception both show the same picture
	          	   			      // message.
	          	   			      ToastUtil.toast(context, context.getResources().getString(R.string.photoinfo1));
	                          }
	                    }catch (Exception e){
	                           ToastUtil.toast(context, context.getResources().getString(R.string.photoinfo1));
	                    }

	                }else{
	                	 try {
	                		 File file =new File(getpicPath);
	                		 if (file.exists()){
	                			 Intent it1 = new Intent(Intent.ACTION_VIEW);
	                			 it1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                             Uri uri = Uri.fromFile(file);
	                             it1.setDataAndType(uri,"video/*");
	                			 context.startActivity(it1);	
	                		 }else{	                			 
	          	   			      ToastUtil.toast(context, context.getResources().getString(R.string.photoinfo2));
	                		 }		                	 
	                	 }catch (Exception e){
	                	          ToastUtil.toast(context, context.getResources().getString(R.string.photoinfo2));
	                	 }
	                }
	            }
	        });
		}
		else{
	        viewHolder.takephoto.setOnClickListener(new View.OnClickListener()
	        {
	            @Override
	            public void onClick(View v)
	            {
	            	GetuiApplication.sendbroadcast(BroadcastType.B_CHOOSEFILE_REQ, BroadcastType.I_CHOOSEFILE, myposition);
	            }
	        });
			
		}
        
        
        
        
        
        // The date heading appears only on the first row of each day group; other rows collapse it
        // with GONE so it takes no space.
        if (needTitle(position)){
        	viewHolder.RL_text_head.setVisibility(View.VISIBLE);
        	viewHolder.photo_year.setVisibility(View.VISIBLE);
        	viewHolder.photo_month.setVisibility(View.VISIBLE);
        	viewHolder.photo_date.setVisibility(View.VISIBLE);
        	viewHolder.photo_year.setText(message.getTakedyear());
        	viewHolder.photo_month.setText(message.getTakedmonth());
        	viewHolder.photo_date.setText(message.getTakedday());
        }else{
        	viewHolder.photo_year.setVisibility(View.GONE);
        	viewHolder.photo_month.setVisibility(View.GONE);
        	viewHolder.photo_date.setVisibility(View.GONE);
        	viewHolder.RL_text_head.setVisibility(View.GONE);
        }
        

        return convertView;
    }

    

    static class ViewHolder
	    {
	    	int flag=-1 ;
	    	LinearLayout contentLayout ;      // This is needed to add the inflated views in

	        View view;

	        TextView status;
	        TextView time;
	        TextView cameraName;
	        TextView taketime;
	        TextView text;   
	    	TextView photo_year ;
	    	TextView photo_month ;
	    	TextView photo_date ;
	    	RelativeLayout RL_text_head;
            ImageView takephoto;
            ImageView video_flag;
            ImageView choose_flag;

	        
	    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return msgs != null ? msgs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null instead of throwing.
        return (msgs != null && position < getCount()) ? msgs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Swaps the list and the mode together before refreshing, so rebuilt rows pick up the new
     * click behaviour and choice marks at once.
     */
    public void dataChanged(List<PhotoMessage> items,int ShowType) {
        msgs = items;
        SHOWTYPE = ShowType;
        notifyDataSetChanged();
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	    // Only an ExtendedListView receives the first visible position for its pinned header;
	    // other list views ignore scrolling.
	    if (view instanceof ExtendedListView) {
            ((ExtendedListView) view).controlPinnedHeader(firstVisibleItem);
        }		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}


	/**
	 * For example, with rows whose days are 14, 14 and 15, position 1 returns 2 because the next
	 * row starts a new day, and position 0 returns 1.
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		// 0: header hidden, 1: header visible, 2: header pushed up by the next group
		if (getCount() == 0 || position < 0) {
			return 0;
        }
		else if (isMove(position)){
			return 2;  
		}
		else{
			return 1;
		}
	}



	@Override
	public void configurePinnedHeader(View headerView, int position, int alpaha) {
		
		// Copies the date parts of the row at position into the header. If any part is empty, the
		// header keeps whatever it showed before.
		PhotoMessage contentEntity = msgs.get(position);
		String photo_dateValue = contentEntity.getTakedday();
		String photo_monthValue = contentEntity.getTakedmonth();
		String photo_yearValue = contentEntity.getTakedyear();
		if(!TextUtils.isEmpty(photo_dateValue) && !TextUtils.isEmpty(photo_yearValue) && !TextUtils.isEmpty(photo_monthValue) )
		{
			TextView header_photo_date = (TextView) headerView.findViewById(R.id.photo_date);
			TextView header_photo_year = (TextView) headerView.findViewById(R.id.photo_year);
			TextView header_photo_month = (TextView) headerView.findViewById(R.id.photo_month);
			header_photo_date.setText(photo_dateValue);
			header_photo_year.setText(photo_yearValue);
			header_photo_month.setText(photo_monthValue);
		}
		
	}

	//判断当前位置和上一个位置的item是否是一样，一样则不显示title
	private boolean needTitle(int position){
		// Row 0 always gets a heading. A negative position, a null row or a null day on either
		// side suppresses it. Otherwise the heading needs a differing day, month or year: a
		// previous day of "14" and a current day of "15", with the same month and year, gives
		// true.
		boolean flg = true;
		if (position == 0){
			return flg; 
		}else if(position <0){
			flg =false;
			return flg;
		}else{
		    PhotoMessage currentEntity = msgs.get(position);
		    PhotoMessage previousEntity = msgs.get(position-1);
		    if(currentEntity != null && previousEntity != null){
		    	 String currentdate = currentEntity.getTakedday();
			     String previousdate = previousEntity.getTakedday();
		    	 String currentmonth = currentEntity.getTakedmonth();
			     String previousmonth = previousEntity.getTakedmonth();
			     String currentyear = currentEntity.getTakedyear();
			     String previousyear = previousEntity.getTakedyear();
			     if(currentdate == null || previousdate == null){
				    flg =false;
			     }else if(currentdate.equals(previousdate) && currentmonth.equals(previousmonth) && currentyear.equals(previousyear)){
				    flg =false;
			     }
		    }else{
			     flg =false;
		    }
		}
		return flg;
	}
	
	/**
	 * True when a next row exists and its day, month or year differs, meaning the current group
	 * ends at this position. The size check (size >= position + 2) guards the read at position +
	 * 1, so the last row always gives false. A null row or null day on either side also gives
	 * false.
	 */
	private boolean isMove(int position){
		boolean flg = false;
		PhotoMessage currentEntity = msgs.get(position);
		if(msgs.size() >= position+2){
		    PhotoMessage nextEntity = msgs.get(position+1);
			if(currentEntity != null && nextEntity != null){
				String currentdate = currentEntity.getTakedday();
				String nextdate = nextEntity.getTakedday();
				String currentmonth = currentEntity.getTakedmonth();
				String nextmonth = nextEntity.getTakedmonth();
				String currentyear = currentEntity.getTakedyear();
				String nextyear = nextEntity.getTakedyear();
				if(currentdate != null && nextdate != null && (!currentdate.equals(nextdate) ||!currentmonth.equals(nextmonth) || !currentyear.equals(nextyear))){
					flg = true;
				}
			}
		}

		return flg;
		
	}
	
}
