/*
 * Shows each string of items in a text_only_list row, reusing rows through TextOnlyHolder. The
 * count is the array length, so an empty array yields an empty list and a null array throws when
 * the count is read.
 */
package com.velroza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velroza.activity.R;

public class TextOnlyAdapter extends BaseAdapter {
	private Context context;
	private String[] items;
	
	public TextOnlyAdapter(Context context,String[] items){
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.length;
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
		TextOnlyHolder holder;
		// Only a fresh row is inflated and has its text view looked up; a recycled row takes the
		// holder from its tag.
		if(convertView==null){
			holder = new TextOnlyHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.text_only_list, null);
			holder.textView = (TextView) convertView.findViewById(R.id.textonly);
			convertView.setTag(holder);
		}else{
			holder = (TextOnlyHolder) convertView.getTag();
		}
		
		holder.textView.setText(items[position]);
		
		return convertView;
	}

}
