/*
 * Adapter for recharge amount choices, showing each ChongZhiBean's getPayValue with a 元 suffix and
 * a pressed or normal background chosen by getIsSelect. The selected amount is stored in the
 * beans, so moving the highlight means changing the flags and redrawing. Rows are inflated from
 * pay_value_text, and the TextView is cached in a RechargeValueHolder tag.
 */
package com.velroza.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velroza.activity.R;
import com.velroza.beans.ChongZhiBean;

import java.util.ArrayList;

public class RechargeValueAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<ChongZhiBean> values;
	
	public RechargeValueAdapter(Activity activity, ArrayList<ChongZhiBean> values){
		this.activity = activity;
		this.values = values;
	}
	
	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RechargeValueHolder holder = null;
		
		if (convertView == null){
			holder = new RechargeValueHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.pay_value_text, null);
			
			holder.valueText = (TextView)convertView.findViewById(R.id.payvalueText);
			
			convertView.setTag(holder);
		}else {
			holder = (RechargeValueHolder)convertView.getTag();
		}
		
		// A pay value of 50 displays as "50元".
		holder.valueText.setText(values.get(position).getPayValue()+"元");
		
		// Both branches set a background, so recycled rows never keep a stale selected look.
		if(values.get(position).getIsSelect()){
			holder.valueText.setBackgroundResource(R.drawable.bg_la_cz_pay_press);
		}else {
			holder.valueText.setBackgroundResource(R.drawable.bg_la_cz_pay_normal);
		}
		
		return convertView;
	}

}
