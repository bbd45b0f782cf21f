/*
 * Binds each OrderDetail in details to a single_order_list_item row, loading its image through the
 * shared FinalBitmap and filling in name, quantity and price. Each row shows either the full item
 * layout or, for a gift line, a compact gift layout. Both layouts get listeners that open the
 * goods detail screen for that line. The price wording follows the whole order's type, not the
 * line.
 */
package com.velroza.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velroza.activity.R;
import com.velroza.model.Orders;
import com.velroza.model.Orders.OrderDetail;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class OrderDetailAdapter extends BaseAdapter {
	FragmentActivity activity;
	private Orders orders;
	/**
	 * Package-visible because the click listeners read it at click time to find the tapped line's
	 * goods id.
	 */
	ArrayList<OrderDetail> details;
	private FinalBitmap bitmapLoader;
	
	public OrderDetailAdapter(FragmentActivity activity,Orders orders, ArrayList<OrderDetail> details,FinalBitmap bitmapLoader) {
		this.activity = activity;
		this.orders = orders;
		this.details = details;
		this.bitmapLoader = bitmapLoader;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderItemHolder holder;
		if(convertView==null){
			holder = new OrderItemHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.single_order_list_item, null);
			holder.outerLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_outer);
			holder.imageView = (ImageView) convertView.findViewById(R.id.singleOrderImg);
			holder.nameView = (TextView) convertView.findViewById(R.id.singleOrdername);
			holder.numView = (TextView) convertView.findViewById(R.id.singleOrderNum);
			holder.priceView = (TextView) convertView.findViewById(R.id.singleOrderPrice);
			
			holder.giftLayout = (LinearLayout) convertView.findViewById(R.id.layout_gift);
			holder.giftNameView = (TextView) convertView.findViewById(R.id.tv_gift_name);
			holder.giftNumView = (TextView) convertView.findViewById(R.id.tv_gift_num);
			convertView.setTag(holder);
		}else{
			holder = (OrderItemHolder) convertView.getTag();
		}
		
		OrderDetail detail = details.get(position);
		bitmapLoader.display(holder.imageView, detail.getImg());
		holder.nameView.setText(detail.getGname());
		holder.numView.setText("数量 x "+detail.getBuynum());
		// An order type of "8" prices every line in points, so a price of 500 shows as 500 with
		// the points suffix; any other type shows a yuan unit price.
		if(orders.getOtype().equals("8")){
			holder.priceView.setText(detail.getGprice()+"积分");
		}else{
			holder.priceView.setText("单价 ￥ "+detail.getGprice());
		}
		
		// New listeners are made on every bind, so a recycled row carries its current position
		// rather than the one it was first inflated for.
		holder.outerLayout.setOnClickListener(new OrderItemClickListener(this, position));
		holder.giftLayout.setOnClickListener(new OrderGiftClickListener(this, position));
		
		//判断记录是否为赠品
		if(!detail.getIs_gift().equals("0")){
			//赠品
			holder.outerLayout.setVisibility(View.GONE);
			// Any getIs_gift value other than "0" marks a gift. Both layouts' visibility is set in
			// each branch because a recycled row may arrive showing the other one.
			holder.giftLayout.setVisibility(View.VISIBLE);
			
			holder.giftNameView.setText("[赠品]"+detail.getGname());
			holder.giftNumView.setText("x"+detail.getBuynum());
		}else{
			//非赠品
			holder.outerLayout.setVisibility(View.VISIBLE);
			holder.giftLayout.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
