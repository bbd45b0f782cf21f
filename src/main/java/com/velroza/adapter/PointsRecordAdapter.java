/*
 * Adapter listing points records, each with a date, a description and a signed amount. Rows are
 * inflated from jf_record_list, and their three TextViews are cached in a PointsRecordHolder tag.
 * getItem returns the JFBean at the position, and getItemId returns the position itself.
 */
package com.velroza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velroza.activity.R;
import com.velroza.beans.JFBean;

import java.util.ArrayList;

public class PointsRecordAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<JFBean> records;
	
	public PointsRecordAdapter(Context context, ArrayList<JFBean> records){
		this.context = context;
		this.records = records;
	}
	
	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PointsRecordHolder holder = null;
		if(convertView == null){
			holder = new PointsRecordHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.jf_record_list, null);
			
			holder.date = (TextView)convertView.findViewById(R.id.jf_record_date);
			holder.description = (TextView)convertView.findViewById(R.id.jf_record_desp);
			holder.count = (TextView)convertView.findViewById(R.id.jf_record_count);

			convertView.setTag(holder);
		}else {
			holder = (PointsRecordHolder)convertView.getTag();
		}
		
		// The new JFBean is overwritten at once by the list element.
		JFBean record = new JFBean();
		record = records.get(position);
		
		holder.date.setText(record.getdateline());
		holder.description.setText(record.getdescription());
		// A getinto of exactly "0" marks an outflow, shown as a minus sign plus getout, so an out
		// value of "20" shows "-20"; any other getinto string shows as a plus sign plus itself,
		// such as "+15".
		if(record.getinto().equals("0")) {
			holder.count.setText("-"+record.getout());
		}else {
			holder.count.setText("+"+record.getinto());
		}
		
		return convertView;
	}

}
