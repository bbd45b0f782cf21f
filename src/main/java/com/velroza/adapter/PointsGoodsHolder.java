package com.velroza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a points-goods row's image, hot icon, name and price views, together with the adapter
 * given to the constructor.
 */
public class PointsGoodsHolder {

	final PointsGoodsAdapter owner;
	ImageView goodsImage;
	ImageView hotIcon;
	TextView goodsName;
	TextView goodsPrice;
	
	public PointsGoodsHolder(PointsGoodsAdapter obj){
		owner = obj;
	}
}
