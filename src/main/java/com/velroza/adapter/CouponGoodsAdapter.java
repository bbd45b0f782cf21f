/*
 * Adapter that fills each coupon-goods row with an image, a name and an x-prefixed quantity taken
 * from one LiQuanBean. Rows are inflated from liquan_goods_list_item once, and their three views
 * are cached in a CouponGoodsHolder stored as the row's tag, so recycled rows skip the lookups.
 * Image fetching is handed to the FinalBitmap loader supplied by the caller, which displays the
 * getimg value in the row's ImageView.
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
import com.velroza.beans.LiQuanBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class CouponGoodsAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<LiQuanBean> coupons;
	/**
	 * Loader supplied by the caller and shared with it; it performs the image display for each
	 * row.
	 */
	private FinalBitmap imageLoader;
	
	public CouponGoodsAdapter(Activity activity, ArrayList<LiQuanBean> coupons, FinalBitmap imageLoader){
		this.activity = activity;
		this.coupons = coupons;
		this.imageLoader = imageLoader;
	}
	
	@Override
	public int getCount() {
		return coupons.size();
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
		CouponGoodsHolder holder = null;
		if(convertView == null){
			holder = new CouponGoodsHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.liquan_goods_list_item, null);
			
			holder.image = (ImageView)convertView.findViewById(R.id.liquangoods_img);
			holder.name = (TextView)convertView.findViewById(R.id.liquangoods_name);
			holder.count = (TextView)convertView.findViewById(R.id.liquangoods_su);
			
			convertView.setTag(holder);
		}else {
			holder = (CouponGoodsHolder)convertView.getTag();
		}
		
		// The new bean is replaced at once by the list element, so only the list element is read.
		LiQuanBean coupon = new LiQuanBean();
		coupon = coupons.get(position);
		
		imageLoader.display(holder.image, coupon.getimg());
		holder.name.setText(coupon.getname());
		// The quantity is shown as x followed by getbuynum, so 3 becomes "x3".
		holder.count.setText("x"+coupon.getbuynum());
		return convertView;
	}

}
