/*
 * List adapter that shows one image per BankItem, using each item's getCount value as the drawable
 * resource id. getView inflates the img_list row once, stores a BankImageHolder in the row's tag
 * and reads it back when the list passes a recycled row. The row count is read from the caller's
 * list on every call.
 */
package com.velroza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velroza.activity.R;
import com.velroza.bean.BankItem;

import java.util.ArrayList;

public class BankImageAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<BankItem> banks;
	
	public BankImageAdapter(Context context, ArrayList<BankItem> banks){
		this.context = context;
		this.banks = banks;
	}
	@Override
	public int getCount() {
		return banks.size();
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
		BankImageHolder holder = null;
		
		// A null convertView means there is no recycled row, so one is inflated and its ImageView
		// is cached; otherwise the holder stored in the tag is reused.
		if(convertView == null){
			holder = new BankImageHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.img_list, null);
			holder.bankImage = (ImageView)convertView.findViewById(R.id.bankimg);
			
			convertView.setTag(holder);
		}else{
			holder = (BankImageHolder)convertView.getTag();
		}
		// getCount is used as a drawable resource id, so it must name a valid resource for
		// setImageResource.
		holder.bankImage.setImageResource(banks.get(position).getCount());
		return convertView;
	}

}
