/*
 * Binds ProductInfo items to goods_list_item rows showing an image, a title, a price, a discount,
 * a struck-through old price and the stock. Views are looked up once per inflated row and kept in
 * a ListRowHolder tag. The backing list can be swapped with setGoods.
 */
package com.velroza.adapter;

import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroza.activity.R;
import com.velroza.bean.ProductInfo;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class GoodsListAdapter extends BaseAdapter{
	
	private FragmentActivity context ;
	private ArrayList<ProductInfo> goods ;
	private FinalBitmap bitmap ;
	
	public GoodsListAdapter(FragmentActivity context ,ArrayList<ProductInfo> goods ,
			FinalBitmap bitmap ){
		this.context = context;
		this.goods = goods;
		this.bitmap = bitmap;
	}
	
	/**
	 * Does not notify; call notifyDataSetChanged after swapping the list.
	 */
	public void setGoods(ArrayList<ProductInfo> goods) {
		this.goods = goods;
	}
	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ListRowHolder holder;
		if(convertView == null){
			holder = new ListRowHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_list_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.goodsImg);
			holder.title = (TextView) convertView.findViewById(R.id.goodsName);
			holder.subtitle = (TextView) convertView.findViewById(R.id.goodsPrice);
			holder.detail = (TextView) convertView.findViewById(R.id.goodsDisCount);
			holder.value = (TextView) convertView.findViewById(R.id.goodsOldPrice);
			holder.badge = (TextView) convertView.findViewById(R.id.goodskucun);
			// Set once at inflation, so reused rows keep the strike-through.
			holder.value.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
					| Paint.ANTI_ALIAS_FLAG);
			convertView.setTag(holder);
		}else{
			holder = (ListRowHolder) convertView.getTag();
		}
		ProductInfo goodsInfo = new ProductInfo();
		goodsInfo = goods.get(position);
		// FinalBitmap loads the image from the address returned by getTypeName().
		bitmap.display(holder.image, goodsInfo.getTypeName());
		holder.title.setText(goodsInfo.getTitle());
		holder.subtitle.setText("￥" + goodsInfo.getImageUrl());
		// The remark is shown with "折" appended, so "8.5" becomes "8.5折".
		holder.detail.setText(goodsInfo.getRemark() + "折");
		holder.value.setText("￥" + goodsInfo.getSubtitle());
		// The stock line shows getPageNo, so 20 becomes "库存：20".
		holder.badge.setText("库存：" + goodsInfo.getPageNo());
		return convertView;
	}
	
	
	
	
	
}
