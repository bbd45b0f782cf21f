/*
 * Binds ProductInfo rows for a cart list. Each row has an image, a title, prices, a count, a spec,
 * a check box and an optional nested list of gifts. Each row's listeners are built with its
 * position and report through the shared IntSelectionCallback, so the host learns of count taps
 * and check changes by index. Taps on gift entries go to CarItemClickListener, which opens the
 * goods detail screen.
 */
package com.velroza.adapter;

import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroza.activity.R;
import com.velroza.bean.ProductInfo;
import com.velroza.callback.IntSelectionCallback;
import com.velroza.model.Gift;
import com.velroza.myselfview.MyListView;
import com.velroza.ui.adapter.GiftAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarGoodsAdapter extends BaseAdapter{
	
	/**
	 * Package-visible so the listener classes can start activities from it.
	 */
	FragmentActivity context;
	private ArrayList<ProductInfo> goods;
	private FinalBitmap bitmap;
	/**
	 * Read by CarCountClickListener and CarCheckChangeListener.
	 */
	IntSelectionCallback callback;
	public CarGoodsAdapter(FragmentActivity context , ArrayList<ProductInfo> goods ,
			FinalBitmap bitmap,IntSelectionCallback callback){
		this.context = context;
		this.goods = goods;
		this.bitmap = bitmap;
		this.callback = callback;
	}
	/**
	 * Any failure, such as a gift without "num", is swallowed before setAdapter, so the nested
	 * list keeps whatever adapter it already had.
	 */
	private void bindGiftList(JSONArray json,final MyListView listview){
		ArrayList<Gift> gifts = new ArrayList<Gift>();
		try {
			for(int i = 0 ; i < json.length() ; i++){
				Gift gift = new Gift();
				JSONObject o = json.optJSONObject(i);
				gift.setGiftId(o.getString("id"));
				gift.setGiftName(o.getString("name"));
				gift.setGiftNum(o.getString("num"));
				gifts.add(gift);
			}
			listview.setAdapter(new GiftAdapter(context, gifts));
			listview.setOnItemClickListener(new CarItemClickListener(this, gifts));
		} catch (Exception e) {}
	}
	
	/**
	 * Replaces the list without notifying; call notifyDataSetChanged for the rows to update.
	 */
	public void setGoods(ArrayList<ProductInfo> goods) {
		this.goods = goods;
	}
	@Override
	public int getCount() {
		return goods.size();
	}
	/**
	 * Rows are reached by position through the listeners, not through getItem or getItemId.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CarViewHolder holder;
		// Views are inflated once per recycled row and cached in a CarViewHolder set as the row's
		// tag.
		if(convertView == null){
			holder = new CarViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_in_car, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.car_radio);
			holder.image = (ImageView) convertView.findViewById(R.id.car_goods_img);
			holder.name = (TextView) convertView.findViewById(R.id.car_goods_name);
			holder.price = (TextView) convertView.findViewById(R.id.car_goods_price);
			holder.oldPrice = (TextView) convertView.findViewById(R.id.car_goods_old_price);
			// setFlags replaces the paint's flags with these two, once per inflation.
			holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
					| Paint.ANTI_ALIAS_FLAG);
			holder.count = (TextView) convertView.findViewById(R.id.change_count);
			holder.count.setFocusable(true);
			holder.spec = (TextView) convertView.findViewById(R.id.goods_guige);
			holder.giftList = (MyListView) convertView.findViewById(R.id.lv_goods_incar);
			convertView.setTag(holder);
		}else{
			holder = (CarViewHolder) convertView.getTag();
		}
		// A null item list hides the gift list; otherwise the gift list is rebuilt on each bind,
		// because a recycled row may still show another row's gifts.
		if(goods.get(position).getItems() == null){
			holder.giftList.setVisibility(View.GONE);
		}else{
			holder.giftList.setVisibility(View.VISIBLE);
			bindGiftList(goods.get(position).getItems(),holder.giftList);
		}
		
		
		ProductInfo goodsInfo = new  ProductInfo();
		
		
		
		goodsInfo = goods.get(position);
		// FinalBitmap loads the image from the address returned by getTypeName().
		bitmap.display(holder.image, goodsInfo.getTypeName());
		holder.name.setText(goodsInfo.getTitle());
		holder.price.setText("￥" + goodsInfo.getImageUrl());
		holder.oldPrice.setText("￥" + goodsInfo.getSubtitle());
		//设置商品的已选数量
		holder.count.setText(goodsInfo.getSortIndex()+"");
		holder.spec.setText(goodsInfo.getOrderNo());
		//四舍五入，保留两位小数
		new BigDecimal(goodsInfo.getRate().floatValue()).setScale(2, 4);
		//设置点击添加按钮的点击事件
		holder.count.setOnClickListener(new CarCountClickListener(this,position));
		//设置点击选择单个商品校验框的点击事件
		holder.checkBox.setOnCheckedChangeListener(new CarCheckChangeListener(this,position));
		//设置点击选择单个商品校验框的点击状态
		holder.checkBox.setChecked(goodsInfo.isSelected());
		// The listeners are attached before setChecked, so restoring a recycled row's check state
		// can itself fire onPositionToggled for this position.
		return convertView;
	}
}
