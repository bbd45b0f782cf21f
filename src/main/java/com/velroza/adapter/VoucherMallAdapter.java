/*
 * Lays out ProductInfo entries as yhq_mall_img_list cells. priceView gets a yuan-prefixed
 * getImageUrl value, and pointsView gets getTitle with a points suffix. On every bind, priceView's
 * height is derived again from containerWidth.
 */
package com.velroza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velroza.activity.R;
import com.velroza.bean.ProductInfo;

import java.util.ArrayList;

public class VoucherMallAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ProductInfo> coupons;
	private int containerWidth;
	
	public VoucherMallAdapter(Context context,ArrayList<ProductInfo> coupons,int containerWidth){
		this.context = context;
		this.coupons = coupons;
		this.containerWidth = containerWidth;
	}
	
	@Override
	public int getCount() {
		return coupons.size();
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
		VoucherMallHolder holder;
		if(convertView == null){
			holder = new VoucherMallHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.yhq_mall_img_list, null);
			holder.priceView = (TextView) convertView.findViewById(R.id.yhqName);
			holder.pointsView = (TextView) convertView.findViewById(R.id.yhqPrice);
			convertView.setTag(holder);
		}else{
			holder = (VoucherMallHolder) convertView.getTag();
		}
		
		ProductInfo coupon = new ProductInfo();
		coupon = coupons.get(position);
		holder.priceView.setText("￥"+coupon.getImageUrl());
		
		// Width less 30, split three ways, is then scaled by 199/413 for the height.
		// containerWidth 1080 gives cellWidth 350 and a height of 350*199/413 = 168 after integer
		// division.
		int cellWidth = (containerWidth-30)/3;
		//按199:413的比例设置控件高度
		holder.priceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,cellWidth*199/413));
		holder.pointsView.setText(coupon.getTitle()+"积分");
		
		return convertView;
	}
}
