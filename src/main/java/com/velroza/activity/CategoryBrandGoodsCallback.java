/*
 * Handles the response to a brand product request: success starts a new product list and parses
 * the response into it, and failure shows the retry dialog.
 */
package com.velroza.activity;

import java.util.ArrayList;

import com.velroza.bean.ProductInfo;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 加载商品列表的网络回调
 */
class CategoryBrandGoodsCallback extends AjaxCallBack<Object> {
	final CategoryActivity activity;
	CategoryBrandGoodsCallback(CategoryActivity activity) {
		this.activity = activity;
	}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			activity.showNoNetDialog();
			// The retry button reloads with whatever brandId and sortOrder are current when it is
			// clicked.
			activity.reloadButton.setOnClickListener(new CategoryBrandGoodsRetryClickListener(this));
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			// A fresh list is made before parsing, so parsing of the brand results starts from an
			// empty list.
			activity.products = new ArrayList<ProductInfo>();
			activity.parseProducts(t.toString());
		}
	}
