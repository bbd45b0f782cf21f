/*
 * Lists category entries as single text rows, showing each CategoryInfo's getPhone value, and
 * highlights at most one row. setSelectedPosition records the highlighted position, and getView
 * compares every row against it to pick text colour and background.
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
 * List of category names with at most one highlighted row.
 */
public class PopCategoryListAdapter  extends BaseAdapter {


	private Context context;								
	private ArrayList<com.velroza.bean.CategoryInfo> items;
	/**
	 * Starts at -1, which matches no row, so nothing is highlighted until a position is set.
	 */
	int selectedPosition = -1;								// 选中的位置
	
	
			///////////////////////////////////////////////////////////////////////
			// 构造函数
			///////////////////////////////////////////////////////////////////////
	public PopCategoryListAdapter(Context context, ArrayList<com.velroza.bean.CategoryInfo> items){
		this.context = context;
		this.items = items;
	}

			///////////////////////////////////////////////////////////////////////
			// 选中
			///////////////////////////////////////////////////////////////////////		
	public void setSelectedPosition(int position) {		// 点击
		// Stores the position only; the highlight moves once the list rebinds its rows, for
		// instance after notifyDataSetChanged. A value past the last row highlights nothing.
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
		PopChildListViewHolder holder;

		if ( convertView == null ) {
			holder = new PopChildListViewHolder(this); 
			
			convertView = LayoutInflater.from(context).inflate(
							R.layout.pop_childlist_item, null);
			
			holder.label = (TextView) convertView.findViewById(R.id.pop_childlist_textview);
			convertView.setTag(holder);				
		
		} else
			holder = (PopChildListViewHolder) convertView.getTag();
		
		
		holder.label.setText(items.get(position).getPhone());  
		// Both branches set text colour and background, so a reused row loses any highlight from
		// the position it showed before. Example: with position 2 selected, rows 0, 1 and 3 get
		// the plain colours.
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
