/*
 * Shows a pop-up choice list of TripleValue items by their second value, with at most one row
 * highlighted. The position set through setSelectedPosition is compared with each row while
 * binding, and the match gets the highlight text colour on a white background.
 */
package com.velroza.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velroza.activity.R;

import java.util.ArrayList;

/** 
 * @ClassName: PopSelectListAdapter
 * @Description: 弹出选择列表的适配器
 */

public class PopSelectListAdapter extends BaseAdapter {


	private Context context;								
	private ArrayList<com.velroza.bean.TripleValue> items;
	/**
	 * -1 matches no position, so the list starts with no highlight.
	 */
	int selectedPosition = -1;								// 选中的位置
	
	
			///////////////////////////////////////////////////////////////////////
			// 构造函数
			///////////////////////////////////////////////////////////////////////
	public PopSelectListAdapter(Context context, ArrayList<com.velroza.bean.TripleValue> items){
		this.context = context;
		this.items = items;
	}

			///////////////////////////////////////////////////////////////////////
			// 选中
			///////////////////////////////////////////////////////////////////////		
	public void setSelectedPosition(int position) {		// 点击
		// Takes effect the next time rows are bound, such as after notifyDataSetChanged; it does
		// not redraw anything by itself.
		selectedPosition = position;
	}

			///////////////////////////////////////////////////////////////////////
			// 初始化
			///////////////////////////////////////////////////////////////////////
	//重写父类方法
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	

	
	@Override
	public long getItemId(int postion) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PopSelectViewHolder holder;

		if ( convertView == null ) {
			holder = new PopSelectViewHolder(this); 
			
			// Uses the same row layout and text view id as PopCategoryListAdapter.
			convertView = LayoutInflater.from(context).inflate(
							R.layout.pop_childlist_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.pop_childlist_textview);
			convertView.setTag(holder);				
		
		} else
			holder = (PopSelectViewHolder) convertView.getTag();
		
		
		holder.label.setText(items.get(position).getSecond());  
		// Every branch sets colour and background together, so a recycled row keeps no stale
		// highlight; selecting 0 and then 3 leaves only row 3 highlighted after rebinding.
		if (selectedPosition == position) {
			holder.label.setTextColor(Color.parseColor("#00AB84"));
			convertView.setBackgroundResource(R.color.white);
		}else{
			holder.label.setTextColor(Color.parseColor("#7d7d7d"));
			convertView.setBackgroundResource(R.color.fatherlistColor);
			
		}

		return convertView;
	}


}
