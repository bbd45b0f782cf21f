/*
 * Shows each attribute name as a text row whose look depends on two flags: whether the attribute
 * is available and whether it is selected. Rows are inflated once and reused through an
 * AttributeViewHolder stored as the view's tag.
 */
package com.velroza.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velroza.activity.R;
import com.velroza.beans.AttBean;

import java.util.ArrayList;

public class AttributeAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<AttBean> attributes;

	public AttributeAdapter(Activity activity, ArrayList<AttBean> attributes) {
		this.activity = activity;
		this.attributes = attributes;
	}

	@Override
	public int getCount() {
		return attributes.size();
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
		AttributeViewHolder holder;

		if (convertView == null) {
			holder = new AttributeViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.att_text, null);
			holder.label = (TextView) convertView
					.findViewById(R.id.att_text_tv);
			convertView.setTag(holder);
		} else
			holder = (AttributeViewHolder) convertView.getTag();

		holder.label.setText(attributes.get(position).getAttName());
		// An unavailable attribute gets faded text and a disabled row; both branches set colour
		// and enabled state, so a reused row drops its old look.
		if (attributes.get(position).getHas()) {
			holder.label.setTextColor(Color.parseColor("#626262"));
			convertView.setEnabled(true);
		} else {
			holder.label.setTextColor(Color.parseColor("#e7e7e7"));
			convertView.setEnabled(false);
		}
		// Checked after availability so a selected attribute's white text overrides the colour set
		// above, even when the row is disabled; an unselected one keeps that colour on the normal
		// background.
		if (attributes.get(position).getIsSelect()) {
			holder.label
					.setBackgroundResource(R.drawable.bg_goods_att_tv_sel);
			holder.label.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			holder.label
					.setBackgroundResource(R.drawable.bg_goods_att_tv_normal);
		}

		return convertView;
	}
}
