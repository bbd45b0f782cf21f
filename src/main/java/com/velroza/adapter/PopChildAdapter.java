/*
 * Adapter for a popup's child list that shows one label per row, colouring the selected row's text
 * #00AB84 and the others #7d7d7d. setSelectedPosition only stores the index, and getView applies
 * the colour on every bind, so rows show the new selection once the list redraws.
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

import java.util.List;

public class PopChildAdapter extends BaseAdapter {
	private List<String> labels;
	private Context context;
	/**
	 * -1 matches no row, so every label starts grey.
	 */
	int selectedPosition = -1;

	public PopChildAdapter(Context context, List<String> labels) {
		this.context = context;
		this.labels = labels;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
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
		PopChildHolder holder = null;

		if (convertView == null) {
			holder = new PopChildHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pop_childlist_item, null);

			holder.text = (TextView) convertView
					.findViewById(R.id.pop_childlist_textview);

			convertView.setTag(holder);

		} else {
			holder = (PopChildHolder) convertView.getTag();
		}

		holder.text.setText(labels.get(position));

		// The colour is set in both branches, so a recycled row that was selected loses its
		// highlight.
		if (selectedPosition == position) {
			holder.text.setTextColor(Color.parseColor("#00AB84"));
		} else {
			holder.text.setTextColor(Color.parseColor("#7d7d7d"));
		}

		return convertView;
	}
}
