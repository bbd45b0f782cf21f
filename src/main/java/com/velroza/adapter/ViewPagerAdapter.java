/*
 * Pages a ViewPager through a fixed list of ready-made views, using each view itself as its page
 * key. instantiateItem adds the view at a position to the pager and destroyItem removes it, so a
 * view must have no other parent when it is added.
 */
package com.velroza.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * @Description: 以View列表作为页面的ViewPager适配器
 */
public class ViewPagerAdapter extends PagerAdapter{

	private Context context;
	/**
	 * 用来存放各页面的View
	 */
	private ArrayList<View> views;
	
	/** 
	* <p>Description: 构造方法</p> 
	* @param context  上下文
	* @param views
	*/  
	public ViewPagerAdapter(Context context, ArrayList<View> views){
		this.context =context;
		this.views= views;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return views.size();
	}

	/**
	 * Defers to PagerAdapter, which reports every page as unchanged, so notifyDataSetChanged does
	 * not rebuild pages already shown.
	 */
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * No state is saved, and restoreState ignores whatever it receives.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}


}
