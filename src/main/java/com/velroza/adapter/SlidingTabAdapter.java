/*
 * Draws tab rows from three parallel lists. Label i comes from labels, and its icon comes from
 * selectedIcons or unselectedIcons depending on whether i equals selected. The row count follows
 * labels, so both icon lists need at least as many entries. selected starts at -1, so every tab
 * uses its unselected icon until setSelected is called.
 */
package com.velroza.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroza.activity.R;

import java.util.List;

public class SlidingTabAdapter extends BaseAdapter {
	private Context context;
	private List<String> labels;
	private List<Integer> unselectedIcons;
	private List<Integer> selectedIcons;
	int selected;
	
	public SlidingTabAdapter(Context context,List<String> labels,List<Integer> unselectedIcons,List<Integer> selectedIcons){
		this.context = context;
		this.labels = labels;
		this.unselectedIcons = unselectedIcons;
		this.selectedIcons = selectedIcons;
		selected = -1;
	}
	
	/**
	 * Stores the index only; rows show the change once they are rebound.
	 */
	public void setSelected(int position){
		selected = position;
	}
	
	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SlidingTabHolder holder;
		if(convertView ==null){
			holder = new SlidingTabHolder(this);
			convertView  = LayoutInflater.from(context).inflate(R.layout.sliding_img_text, null);
			// The white background does not depend on position, so it is set only when a row is
			// inflated.
			convertView.setBackgroundResource(R.color.white);
			holder.imageView = (ImageView) convertView.findViewById(R.id.sliding_list_img);
			holder.textView = (TextView) convertView.findViewById(R.id.sliding_list_textview);
			convertView.setTag(holder);
		}else{
			holder = (SlidingTabHolder) convertView.getTag();
		}
		
		holder.textView.setText(labels.get(position));
		if(position == selected){
			// The icon goes on the image view's background, not its image source.
			holder.imageView.setBackgroundResource(selectedIcons.get(position));
			holder.textView.setTextColor(Color.parseColor("#00AB84"));
		}else{
			holder.imageView.setBackgroundResource(unselectedIcons.get(position));
			holder.textView.setTextColor(Color.parseColor("#7d7d7d"));
		}
		
		return convertView;
	}
}
