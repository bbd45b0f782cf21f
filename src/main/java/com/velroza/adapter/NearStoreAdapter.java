/*
 * Adapter listing nearby stores by name and address, with at most one row highlighted. setSideItem
 * records a position, and getView paints that row grey_f5f5f5 and every other row white, so the
 * highlight moves once the list redraws. Rows are inflated from address_list, and their two
 * TextViews are cached in a NearStoreHolder tag.
 */
package com.velroza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velroza.activity.R;
import com.velroza.beans.NearStoresBean;

import java.util.ArrayList;

public class NearStoreAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NearStoresBean> stores;
	/**
	 * -1 matches no position, so no row is highlighted until setSideItem is called.
	 */
	private int sideItem = -1;
	
	public NearStoreAdapter(Context context, ArrayList<NearStoresBean> stores){
		this.context = context;
		this.stores = stores;
	}
	
	/** Marks the tapped store's row. */
	public void setSideItem(int position) {
		this.sideItem = position;
	}

	@Override
	public int getCount() {
		return stores.size();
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
		NearStoreHolder holder = null;
		
		if(convertView == null){
			holder = new NearStoreHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.address_list, null);
			
			holder.tname = (TextView)convertView.findViewById(R.id.tname_tv);
			holder.address = (TextView)convertView.findViewById(R.id.address_tv);
			
			convertView.setTag(holder);
		}else{
			holder = (NearStoreHolder)convertView.getTag();
		}
		
		holder.tname.setText(stores.get(position).getTname());
		holder.address.setText(stores.get(position).getAddress());
		// The background is set on every bind, not only on inflate, so a recycled row that was
		// highlighted is reset to white.
		convertView.setBackgroundResource(position == sideItem ? R.color.grey_f5f5f5 : R.color.white);
		
		return convertView;
	}

}
