/*
 * Shows a three-image guide in a full-screen ViewPager and reveals the goApp button only while the
 * last image is selected. Every page selection is also forwarded to a GuidePageChangeListener
 * built with this activity.
 */
package com.velroza.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velroza.adapter.BannerPagerAdapter;

import java.util.ArrayList;

public class ViewPaperActivity extends BaseActivity2 {
	private ViewPager viewPager;
	ArrayList<Integer> imageIds;
	TextView goAppButton;
	final GuidePageChangeListener guideListener = new GuidePageChangeListener(this);

	ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int index) {
			guideListener.onPageSelected(index);
			// With three images, the button shows for index 2 and hides for 0 and 1.
			if (index == imageIds.size() - 1) {
				goAppButton.setVisibility(View.VISIBLE);
			} else {
				goAppButton.setVisibility(View.GONE);
			}

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_head_viewpaper);

		viewPager = (ViewPager) findViewById(R.id.brandheadPaper);
		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		goAppButton = (TextView) findViewById(R.id.goApp);
		// The order of these drawables is the page order. Adding one moves the button to the new
		// last page with no other change.
		imageIds = new ArrayList<Integer>();
		imageIds.add(R.drawable.bg_viewpaper_1);
		imageIds.add(R.drawable.bg_viewpaper_2);
		imageIds.add(R.drawable.bg_viewpaper_3);
		viewPager.setAdapter(new BannerPagerAdapter(ViewPaperActivity.this,
				imageIds, false));
		viewPager.setOnPageChangeListener(pageListener);
	}

}
