/*
 * Adapter for a points-mall goods list: each row shows a product image, an optional hot icon, a
 * name cut to seven characters and a price followed by the 积分 suffix. Rows are inflated from
 * jf_mall_img_list, and their four views are cached in a PointsGoodsHolder tag. The showHot flag,
 * fixed at construction, decides whether the hot icon is given a resource or hidden. Images are
 * displayed through the FinalBitmap loader supplied by the caller.
 */
package com.velroza.adapter;

import android.content.Context;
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

public class PointsGoodsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ProductInfo> goods;
	private FinalBitmap imageLoader;
	/**
	 * Fixed for the adapter's lifetime, so every row takes the same branch for the hot icon.
	 */
	private boolean showHot;
	
	public PointsGoodsAdapter(Context context, ArrayList<ProductInfo> goods, FinalBitmap imageloader, boolean showHot){
		this.context = context;
		this.goods = goods;
		this.imageLoader = imageloader;
		this.showHot = showHot;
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
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PointsGoodsHolder holder = null;
		if(convertView == null){
			holder = new PointsGoodsHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.jf_mall_img_list, null);
			
			holder.goodsImage = (ImageView)convertView.findViewById(R.id.jfimg);
			holder.hotIcon = (ImageView)convertView.findViewById(R.id.iv_hot);
			holder.goodsName = (TextView)convertView.findViewById(R.id.jfGoodsName);
			holder.goodsPrice = (TextView)convertView.findViewById(R.id.jfGoosPrice);
			
			convertView.setTag(holder);
		}else {
			holder = (PointsGoodsHolder)convertView.getTag();
		}
		
		// The new ProductInfo is discarded as soon as the list element is assigned.
		ProductInfo product = new ProductInfo();
		product = goods.get(position);
		
		if(showHot){
			// getSortIndex is used here as a drawable resource id.
			holder.hotIcon.setImageResource(goods.get(position).getSortIndex());
		}else {
			holder.hotIcon.setVisibility(View.GONE);
		}
		
		// Titles longer than seven characters become their first seven characters plus "...", so a
		// ten-character title shows seven characters and the dots.
		if(product.getTitle().length() > 7) {
			holder.goodsName.setText(product.getTitle().substring(0,7)+"...");
		}else {
			holder.goodsName.setText(product.getTitle());
		}
		// The price label is getImageUrl followed by the suffix, and the image below is loaded
		// from getTypeName.
		holder.goodsPrice.setText(product.getImageUrl()+"积分");
		
		imageLoader.display(holder.goodsImage, product.getTypeName());
		
		return convertView;
	}

}
