/*
 * Holds app-wide state on the Application object: a static application Context, captured in
 * onCreate, plus instance fields for categories, brands, cart goods, services, the user and open
 * activities. Other code reaches the instance data through the Application and the Context through
 * the static getter, which ToastUtils and PrefsUtils rely on. Every field except the activity list
 * starts null until its setter runs, and the getters return the stored references rather than
 * copies made here.
 */
package com.velroza.application;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.velroza.bean.CategoryInfo;
import com.velroza.bean.DetailInfo;
import com.velroza.bean.ProductInfo;
import com.velroza.bean.TripleValue;
import com.velroza.beans.SNBKBean;

/**
 * 全局数据: 分类, 二级分类, 品牌, 购物车商品, 服务列表, 用户信息, 打开的Activity
 */
public class LianApplication extends Application {
	/** 应用的Context, 供ToastUtils等使用 */
	private static Context context;
	/** 一级分类: name是分类id, phone是分类名称 */
	private ArrayList<CategoryInfo> categories;
	/** 二级分类 */
	private ArrayList<CategoryInfo> secondCategories;
	/** 品牌: first是id, second是名称, third是图片 */
	private ArrayList<TripleValue> brands;
	/** 购物车商品 */
	private ArrayList<ProductInfo> cartGoods;
	/** 服务列表 */
	private List<SNBKBean> serviceList;
	/** 用户信息 */
	private DetailInfo userInfo;
	/** 打开的Activity */
	private List<Activity> activityList = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// getContext returns null until this line has run, so helpers that use it cannot be called
		// before the Application is created.
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}

	public ArrayList<CategoryInfo> getCategories() {
		return categories;
	}

	public void setCategories(ArrayList<CategoryInfo> categories) {
		this.categories = categories;
	}

	public ArrayList<CategoryInfo> getSecondCategories() {
		return secondCategories;
	}

	public void setSecondCategories(ArrayList<CategoryInfo> secondCategories) {
		this.secondCategories = secondCategories;
	}

	public ArrayList<TripleValue> getBrandList() {
		return brands;
	}

	public void setBrands(ArrayList<TripleValue> brands) {
		this.brands = brands;
	}

	public ArrayList<ProductInfo> getCartGoods() {
		return cartGoods;
	}

	public void setCartGoods(ArrayList<ProductInfo> cartGoods) {
		this.cartGoods = cartGoods;
	}

	public List<SNBKBean> getServiceList() {
		return serviceList;
	}

	public void setServiceList(List<SNBKBean> serviceList) {
		this.serviceList = serviceList;
	}

	public DetailInfo getUserInfo() {
		return userInfo;
	}

	public void saveUserInfo(DetailInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void addActivity(Activity activity) {
		// The loop walks backward so removing index i does not shift entries still to be visited;
		// finishing activities are pruned on each add, and the new one is appended without a
		// duplicate check.
		for (int i = activityList.size() - 1; i >= 0; i--) {
			if (activityList.get(i).isFinishing()) {
				activityList.remove(i);
			}
		}
		activityList.add(activity);
	}
}
