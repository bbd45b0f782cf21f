/*
 * Caches the views of one goods_in_car row as its tag, so CarGoodsAdapter.getView looks them up
 * only once per inflation.
 */
package com.velroza.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroza.myselfview.MyListView;

class CarViewHolder{
	CheckBox checkBox;
	ImageView image;
	TextView name;
	TextView price;
	TextView oldPrice;
	TextView count;
	TextView spec;
	MyListView giftList;
}
