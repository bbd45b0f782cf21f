/*
 * Renders each SNBKBean in services as a bk_service_list row showing name, price and description,
 * and highlights the row whose position equals selectedIndex. selectedIndex is set only in the
 * constructor, so moving the highlight takes a new adapter, and a value outside 0..size-1
 * highlights nothing. Rows are recycled through a BkServiceHolder kept as the view's tag.
 */
package com.velroza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velroza.activity.R;
import com.velroza.beans.SNBKBean;

import java.util.List;

public class BkServiceAdapter extends BaseAdapter {
	private Context context;
	private List<SNBKBean> services;
	private int selectedIndex;
	
	public BkServiceAdapter(Context context,List<SNBKBean> services,int selectedIndex){
		this.context = context;
		this.services = services;
		this.selectedIndex = selectedIndex;
	}
	
	@Override
	public int getCount() {
		return services.size();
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
		BkServiceHolder holder;
		if(convertView == null){
			holder = new BkServiceHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.bk_service_list,null);
			holder.nameView = (TextView) convertView.findViewById(R.id.bk_service_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.bk_service_price);
			holder.descView = (TextView) convertView.findViewById(R.id.bk_service_descrip);
			convertView.setTag(holder);
		}else{
			holder = (BkServiceHolder) convertView.getTag();
		}
		
		// Colours are set in both branches because a recycled row may still carry the highlight of
		// the position it last showed; with selectedIndex 2, the view reused from row 2 for row 7
		// gets its normal colours back.
		if(selectedIndex == position){
			holder.nameView.setTextColor(context.getResources().getColor(R.color.lian_green));
			holder.priceView.setTextColor(context.getResources().getColor(R.color.lian_green));
			holder.descView.setTextColor(context.getResources().getColor(R.color.lian_green));
		}else{
			holder.nameView.setTextColor(context.getResources().getColor(R.color.buyer_color));
			holder.priceView.setTextColor(context.getResources().getColor(R.color.red));
			holder.descView.setTextColor(context.getResources().getColor(R.color.grey));
		}
		
		holder.nameView.setText(services.get(position).getname());
		holder.priceView.setText("价格￥ "+services.get(position).getprice());
		holder.descView.setText("详情："+services.get(position).getdescription());
		return convertView;
	}
}
