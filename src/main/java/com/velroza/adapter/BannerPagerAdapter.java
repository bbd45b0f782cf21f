/*
 * Supplies a ViewPager with one page per drawable resource id in images. Each page is inflated
 * from paper_item with its image set. When clickable is true, the page also gets a
 * BannerClickListener for its position. The inflated page itself is the key returned by
 * instantiateItem, which is why isViewFromObject compares by identity and destroyItem can cast the
 * key straight back to a View and remove it.
 */
package com.velroza.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.velroza.activity.R;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {
	Context context;
	private ArrayList<Integer> images;
	private boolean clickable;
	
	public BannerPagerAdapter(Context context,ArrayList<Integer> images,boolean clickable){
		this.context =  context;
		this.images = images;
		this.clickable = clickable;
	}
	
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
	
	@Override
	public int getCount() {
		return images.size();
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	
	/**
	 * 创建一个view来显示该条目
	 * container：要显示的Item放在该容器中
	 * position：将要显示的条目的位置
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.paper_item, null);
		ImageView imageView = (ImageView) itemView.findViewById(R.id.paper_img);
		imageView.setImageResource(images.get(position));
		// The listener captures this page's position, so its toast names the index the page was
		// created for.
		if(clickable){
			imageView.setOnClickListener(new BannerClickListener(this, position));
		}
		((ViewPager) container).addView(itemView);
		return itemView;  //这里将itemView直接作为key使用，所以在isViewFromObject中也直接将object与view比较
	}


	/**
	 * 判断view和条目是否是同一个
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No page state is saved, and restoreState ignores whatever it receives.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
