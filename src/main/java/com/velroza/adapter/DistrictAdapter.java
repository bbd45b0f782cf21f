package com.velroza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.velroza.activity.R;
import com.velroza.bean.KeyValue;

import java.util.ArrayList;

/**
 * 区域列表适配器: one text row per district, showing its name (the KeyValue's value). The
 * picked district is written into the address input by the dialog's item click listener.
 */
public class DistrictAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<KeyValue> districts;

	public DistrictAdapter(Context context, ArrayList<KeyValue> districts, EditText addressInput) {
		this.context = context;
		this.districts = districts;
	}

	@Override
	public int getCount() {
		return districts.size();
	}

	@Override
	public Object getItem(int position) {
		return districts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.text_only_list, null);
			textView = (TextView) convertView.findViewById(R.id.textonly);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
		textView.setText(districts.get(position).getValue());
		return convertView;
	}

}
