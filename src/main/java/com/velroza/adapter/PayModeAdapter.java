/*
 * Adapter listing payment modes, each row showing an icon, a name, tip text and a radio image that
 * reflects the mode's isFlag value. Rows come from pay_mode_list_item, and their four views are
 * cached in a PayModeHolder tag. Which mode is checked is stored in the PayModeInfo objects rather
 * than in the adapter, so moving the check means changing the flags and redrawing.
 */
package com.velroza.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroza.activity.R;
import com.velroza.bean.PayModeInfo;

import java.util.ArrayList;

public class PayModeAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<PayModeInfo> modes;
	
	public PayModeAdapter(Activity activity,  ArrayList<PayModeInfo> modes){
		this.activity = activity;
		this.modes = modes;
	}
	
	@Override
	public int getCount() {
		return modes.size();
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
		PayModeHolder holder = null;
		
		if(convertView == null){
			holder = new PayModeHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.pay_mode_list_item, null);
			
			holder.icon = (ImageView)convertView.findViewById(R.id.modeImg);
			holder.name = (TextView)convertView.findViewById(R.id.modeName);
			holder.tips = (TextView)convertView.findViewById(R.id.modeTips);
			holder.radio = (ImageView)convertView.findViewById(R.id.modeRadio);
			
			convertView.setTag(holder);
		}else {
			holder = (PayModeHolder)convertView.getTag();
		}
		
		// getCount serves as the icon's background drawable id, getCode supplies the name and
		// getMessage supplies the tip.
		holder.icon.setBackgroundResource(modes.get(position).getCount());
		holder.name.setText(modes.get(position).getCode());
		holder.tips.setText(modes.get(position).getMessage());
		// Both branches set the radio background, so a recycled row never keeps the previous row's
		// checked look.
		if(modes.get(position).isFlag()){
			holder.radio.setBackgroundResource(R.drawable.icon_radio_1_checked);
		}else {
			holder.radio.setBackgroundResource(R.drawable.icon_radio_1_normal);
		}

		return convertView;
	}

}
