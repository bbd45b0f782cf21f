/*
 * Lists strings from items in pop_childlist_item rows. The row at selectedPosition gets a distinct
 * text colour on a white background, and every other row gets another colour on the
 * fatherlistColor background. selectedPosition starts at -1, so no row is marked until
 * setSelectedPosition is called.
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

public class PopChildListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> items;
	int selectedPosition;
	
	public PopChildListAdapter(Context context,ArrayList<String> items){
		this.context = context;
		this.items = items;
		selectedPosition = -1;
	}
	
	/**
	 * Only stores the index; the marking appears when rows are next bound, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition = selectedPosition;
	}
	
	@Override
	public int getCount() {
		return items.size();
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
		PopChildListHolder holder;
		
		if(convertView==null){
			holder = new PopChildListHolder(this);
			convertView =LayoutInflater.from(context).inflate(R.layout.pop_childlist_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.pop_childlist_textview);
			convertView.setTag(holder);
		}else{
			holder = (PopChildListHolder) convertView.getTag();
		}
		
		holder.textView.setText(items.get(position));
		// Both branches set colour and background, so a recycled row drops the marking of the
		// position it showed before.
		if(selectedPosition == position){
			holder.textView.setTextColor(Color.parseColor("#00AB84"));
			convertView.setBackgroundResource(R.color.white);
		}else{
			holder.textView.setTextColor(Color.parseColor("#7d7d7d"));
			convertView.setBackgroundResource(R.color.fatherlistColor);
		}
		
		return convertView;
	}

}
