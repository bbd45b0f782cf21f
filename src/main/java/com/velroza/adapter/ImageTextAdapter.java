/*
 * Adapter that pairs a drawable id from iconIds with the phone text of the CategoryInfo at the
 * same index. The row count comes from iconIds alone, so items needs at least as many entries, or
 * getView fails on the missing index. updateData swaps both lists together, and the rows change
 * only when the list next redraws.
 */
package com.velroza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroza.activity.R;
import com.velroza.bean.CategoryInfo;

import java.util.List;

public class ImageTextAdapter extends BaseAdapter {
	
	private Context context;
	private List<Integer> iconIds;
	private List<CategoryInfo> items;
	
	public ImageTextAdapter(Context context, List<Integer> iconIds, List<CategoryInfo> items){
		this.context = context;
		this.iconIds = iconIds;
		this.items = items;
	}
	
	/**
	 * Only the references are replaced; no observers are notified here, so the list keeps its old
	 * rows until it redraws.
	 */
	public void updateData(List<Integer> iconIds, List<CategoryInfo> items){
		this.iconIds = iconIds;
		this.items = items;
	}

	@Override
	public int getCount() {
		return iconIds.size();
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
		ImageTextHolder holder = null;
		
		if (convertView == null){
			holder = new ImageTextHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.img_text, null);
			
			holder.image = (ImageView)convertView.findViewById(R.id.img);
			// Padding and bounds adjustment are applied once per inflated row, and recycled rows
			// keep them.
			holder.image.setAdjustViewBounds(true);
			holder.image.setPadding(5, 5, 5, 5);
			holder.text = (TextView)convertView.findViewById(R.id.text);
			
			convertView.setTag(holder);
		}else{
			holder = (ImageTextHolder)convertView.getTag();
		}
		
		holder.image.setImageResource(iconIds.get(position));
		// The text shown is getPhone of the CategoryInfo at the same position as the icon.
		holder.text.setText(items.get(position).getPhone());
		return convertView;
	}
}
