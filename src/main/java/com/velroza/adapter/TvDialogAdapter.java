/*
 * Fills tv_dialog_list_item rows from TVBean entries with a name, a yuan-prefixed price and a
 * start-to-end time, sizing the three columns from columnWidth. Widths are fixed when a row is
 * inflated, and recycled rows keep them, so columnWidth has to be right when the adapter is built.
 */
package com.velroza.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velroza.activity.R;
import com.velroza.beans.TVBean;

import java.util.ArrayList;

public class TvDialogAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<TVBean> beans;
	private int columnWidth;
	
	public TvDialogAdapter(Activity activity,ArrayList<TVBean> beans,int columnWidth){
		this.activity = activity;
		this.beans = beans;
		this.columnWidth = columnWidth; 
	}
	
	@Override
	public int getCount() {
		return beans.size();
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
		TvDialogHolder holder;
		if(convertView == null){
			holder = new TvDialogHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.tv_dialog_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_dialog_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_dialog_price);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_dialog_time);
			
			// Columns take 3/10, 1/5 and 1/2 of columnWidth with integer division. 1000 gives 300,
			// 200 and 500, while 999 gives 299, 199 and 499, leaving 2 units unused.
			holder.nameView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth*3/10,LinearLayout.LayoutParams.WRAP_CONTENT));
			holder.priceView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth/5,LinearLayout.LayoutParams.WRAP_CONTENT));
			holder.timeView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth/2,LinearLayout.LayoutParams.WRAP_CONTENT));
			
			convertView.setTag(holder);
		}else{
			holder = (TvDialogHolder) convertView.getTag();
		}
		
		TVBean bean = new TVBean();
		bean = beans.get(position);
		
		holder.nameView.setText(bean.getgname());
		holder.priceView.setText("￥"+bean.getgprice());
		// The end time goes on a second line, after the start time and a dash.
		holder.timeView.setText(bean.getstarttime()+"-\n"+bean.getendtime());
		
		return convertView;
	}

}
