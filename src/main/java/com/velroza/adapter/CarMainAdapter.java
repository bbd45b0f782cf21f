/*
 * Shows icon-and-label cells built from two parallel lists, a drawable resource id and a text for
 * each position. Each bind attaches a CarMainClickListener holding that position, which opens the
 * page tied to the slot.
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

import java.util.List;

public class CarMainAdapter extends BaseAdapter {
    private List<Integer> icons;
    private List<String> labels;
	Context context;


	public CarMainAdapter(Context context, List<Integer> icons, List<String> labels) {
		this.context = context;
		this.icons = icons;
        this.labels = labels;
	}
	
	@Override
	public int getCount() {
		// The icon list sets the count, so labels needs at least as many entries or labels.get
		// throws.
		return icons.size();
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
		CarMainViewHolder holder;
		if (convertView == null) {

			holder = new CarMainViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.carmain_img_text, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.carimg);
            holder.icon.setAdjustViewBounds(true);
            holder.label = (TextView) convertView.findViewById(R.id.cartext);
			convertView.setTag(holder);
		} else
			holder = (CarMainViewHolder) convertView.getTag();

		// Image, text and a fresh click listener are set on every bind, so a reused cell shows and
		// opens what belongs to its current position.
		holder.icon.setImageResource(icons.get(position));
        holder.label.setText(labels.get(position));
		// 设置监听事件
		holder.icon.setOnClickListener(new CarMainClickListener(this, position));
		return convertView;
	}
	
}
