/*
 * The layout is built in code: a black FrameLayout, a ViewPager filling it, and a page counter
 * text centred at the bottom. The adapter creates one GestureImageView per page, decoded from the
 * file path at that position, and removes it when the pager destroys the page. The counter is set
 * on creation and again each time a page is selected.
 */
package com.sellavio.ZoomImageView;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Full-screen pictures, one page each, zoomable. Extras: "image_urls", the picture files, and
 * "image_index", the page to open on.
 */
public class ImagePagerActivity extends Activity {
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";

	private ViewPager mPager;
	private TextView indicator;
	private ArrayList<String> urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
		// A missing extra gives an empty list, so there are no pages and the counter is blank.
		if (urls == null) {
			urls = new ArrayList<String>();
		}
		int pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		mPager = new ViewPager(this);
		// An Android view needs an id for its state to be saved and restored.
		mPager.setId(View.generateViewId());
		root.addView(mPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		indicator = new TextView(this);
		indicator.setTextColor(Color.WHITE);
		root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);

		mPager.setAdapter(new ImagePagerAdapter());
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		// An index outside the list is ignored, and the pager stays on page 0.
		if (pagerPosition >= 0 && pagerPosition < urls.size()) {
			mPager.setCurrentItem(pagerPosition);
		}
		showIndicator(mPager.getCurrentItem());
	}

	private void showIndicator(int position) {
		// Example: position 2 of 5 URLs shows "3/5".
		indicator.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
	}

	private class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own view.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			GestureImageView image = new GestureImageView(ImagePagerActivity.this);
			// The view fits the bitmap itself, here or in onSizeChanged once the pager lays it
			// out.
			image.setImageBitmap(BitmapFactory.decodeFile(urls.get(position)));
			container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
