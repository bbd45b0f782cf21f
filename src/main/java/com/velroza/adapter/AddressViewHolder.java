/*
 * Holds the icon, title, default label, address text and checkbox of one address row, plus the
 * owning adapter.
 */
package com.velroza.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class AddressViewHolder {

	// 设置默认或删除图标
	ImageView image;
	// 顶部标题
	TextView title;
	// 地址和店铺名
	TextView address;
	// 默认标志
	TextView defaultLabel;
	// 选中或设为默认的复选框
	CheckBox checkBox;
	final AddressAdapter adapter;

	AddressViewHolder(AddressAdapter adapter) {
		this.adapter = adapter;
	}

}
