/*
 * Shows a points mall screen: an auto-scrolling banner carousel above three grids of top goods,
 * points goods and coupons, filled from two requests that onCreate starts back to back.
 * parseBanners turns the banner reply into banners and one slider per entry, and parseMallGoods
 * rebuilds the three product lists and then sends message 0 to handler. Exchanging a coupon runs
 * in order: showCouponDialog, then exchangeCoupon, which needs that dialog open and uid and
 * couponId set, then handleExchangeResult with the reply text.
 */
package com.velroza.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;

import com.velroza.adapter.PointsGoodsAdapter;
import com.velroza.adapter.VoucherMallAdapter;
import com.velroza.config.AppConfig;
import com.velroza.model.Banner;
import com.velroza.myselfview.MyGridView;
import com.velroza.tongxun.GoodsListActivity;
import com.velroza.ui.main.HomeActivity;
import com.velroza.bean.ProductInfo;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JFMallActivity extends BaseActivity2 {
	
	private ImageView backButton;
	/**
	 * The coupon confirmation dialog: created by showCouponDialog and cancelled by exchangeCoupon,
	 * so it stays null until the first confirmation is shown.
	 */
	Dialog dialog;
	private InfiniteIndicatorLayout indicatorLayout;
	/**
	 * Parsed banners in carousel order; handleBannerClick reads it by position.
	 */
	ArrayList<Banner> banners;
	
	/**
	 * Each parseMallGoods call replaces all three with new lists, so references taken before a
	 * reload keep the old items.
	 */
	ArrayList<ProductInfo> topGoods, coupons, creditsGoods;
	
	String uid;
	
	MyGridView topGridView, creditGridView, couponGridView;
	PointsGoodsAdapter topAdapter, creditAdapter;
	VoucherMallAdapter couponAdapter;
	
	/**
	 * Appended with uid to the exchange URL as it stands, without URL encoding.
	 */
	String couponId;
	
	Handler handler = new JFMallMessageHandler(this);
	/**
	 * One listener serves all three grids.
	 */
	AdapterView.OnItemClickListener itemClickListener = new JFMallGridItemClickListener(this);
	
	View.OnClickListener clickListener = new JFMallDialogClickListener(this);
	
	/**
	 * The banner's link type picks the target: 1 opens goods detail marked as coming from the
	 * points mall, 2 a goods list with Type 4, 3 ShiYiActivity with webflg 9; each passes the
	 * banner key, and any other type does nothing. position must be a valid index into banners.
	 */
	void handleBannerClick(int position){
		Intent intent;
		switch(banners.get(position).getflag()){
		case 1:
			intent = new Intent(context, GoodsDetailActivity.class);
			intent.putExtra("JFMALL", "JFMALL");
			intent.putExtra(HomeActivity.goodsIdKey, banners.get(position).getkey());
			startActivity(intent);
			break;
		case 2:
			intent = new Intent(context, GoodsListActivity.class);
			intent.putExtra("Type", 4);
			intent.putExtra("key", banners.get(position).getkey());
			startActivity(intent);
			break;
		case 3:
			intent = new Intent(context, ShiYiActivity.class);
			intent.putExtra("webflg", 9);
			intent.putExtra("key", banners.get(position).getkey());
			startActivity(intent);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jf_mall);
		
		backButton = (ImageView)findViewById(R.id.jfBack);
		backButton.setOnClickListener(new JFMallCloseListener(this));
		
		// The carousel is sized at a 745:340 ratio of the screen width with integer division, e.g.
		// a 1080-pixel width gives 1080 * 340 / 745 = 492 pixels of height.
		indicatorLayout = (InfiniteIndicatorLayout) findViewById2(R.id.indicator_jfmall);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenWidth * 340 / 745);
		indicatorLayout.setLayoutParams(params);
		
		topGridView = (MyGridView)findViewById(R.id.topGridView);
		creditGridView = (MyGridView)findViewById(R.id.creditGridView);
		couponGridView = (MyGridView)findViewById(R.id.couponGridView);
		
		topGridView.setOnItemClickListener(itemClickListener);
		creditGridView.setOnItemClickListener(itemClickListener);
		couponGridView.setOnItemClickListener(itemClickListener);
		
		// Both requests are started without waiting for each other, under one loading dialog.
		showLoadingDialog("");
		loadBanners();
		loadCreditsGoods();
	}
	
	void parseBanners(String jsonString){
		try {
			// The status check uses Object.equals, so the JSON value's type must match
			// AppConfig.SUCCESS_STATUS's as well as its value. On a mismatch nothing is added and the
			// interval and position below are not set.
			if(new JSONObject(jsonString).get("status").equals(AppConfig.SUCCESS_STATUS)){
				JSONArray jsonArray = new JSONObject(jsonString).getJSONArray("data");
				for(int i = 0; i < jsonArray.length(); i++){
					Banner banner = new Banner();
					// Each entry needs appimg, linktype and applink; a missing key throws, leaving
					// earlier slides added and auto-scroll never started by this call.
					banner.setimg(jsonArray.optJSONObject(i).getString("appimg"));
					banner.setflag(jsonArray.optJSONObject(i).getInt("linktype"));
					banner.setkey(jsonArray.optJSONObject(i).getString("applink"));
					banners.add(banner);
					
					cn.lightsky.infiniteindicator.slideview.DefaultSliderView textSliderView = new cn.lightsky.infiniteindicator.slideview.DefaultSliderView(context);
					textSliderView.image(jsonArray.optJSONObject(i).getString("appimg")).setScaleType(cn.lightsky.infiniteindicator.slideview.ScaleType.Fit).setOnSliderClickListener(new JFMallBannerClickListener(this));
			        textSliderView.setOnImageLoadListener(new JFMallBannerLoader(this));
			        // The slide keeps its loop index, which equals the banner's position in
			        // banners only if banners was empty when parsing began.
			        textSliderView.getBundle().putInt("extra", i);
			        indicatorLayout.addSlider(textSliderView);
				}
				// Once all slides are added they advance every 3000 ms.
				indicatorLayout.setInterval(3000L);
				indicatorLayout.setIndicatorPosition(cn.lightsky.infiniteindicator.IndicatorPosition.Center_Bottom);
				indicatorLayout.startAutoScroll();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	final void parseMallGoods(String jsonString){
		topGoods = new ArrayList<ProductInfo>();
		creditsGoods = new ArrayList<ProductInfo>();
		coupons = new ArrayList<ProductInfo>();
		try {
			if(new JSONObject(jsonString).get("status").equals(AppConfig.SUCCESS_STATUS)){
				// data is read as a string and parsed again, which works whether the server sends
				// it as a nested object or as an encoded string; topGoods, creditsGoods and
				// couponList must all be present or the JSONException path runs.
				JSONArray jsonArray = new JSONObject(new JSONObject(jsonString).getString("data")).getJSONArray("topGoods");
				// Starting with all three flags true, items get hot1, hot2, hot3, hot1 and so on:
				// the third branch sets flag2 and flag3 back to true, so item 3 takes the first
				// branch again.
				boolean flag1 = true;
				boolean flag2 = true;
				boolean flag3 = true;
				for(int i = 0; i < jsonArray.length(); i++){
					JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
					ProductInfo productInfo = new ProductInfo();
					productInfo.setId(jsonObject.getString("id"));
					productInfo.setTitle(jsonObject.getString("name"));
					// The image URL is stored through setTypeName and the price through
					// setImageUrl; code reading these items has to use the same pairing.
					productInfo.setTypeName(jsonObject.getString("img"));
					productInfo.setImageUrl(jsonObject.getString("price"));
					// cycle through the three hot badges
					if(flag3){
						productInfo.setSortIndex(R.drawable.icon_jf_hot1);
						flag1 = true;
						flag3 = false;
					}else if(flag2){
						productInfo.setSortIndex(R.drawable.icon_jf_hot2);
						flag2 = false;
					}else if(flag1){
						productInfo.setSortIndex(R.drawable.icon_jf_hot3);
						flag1 = false;
						flag2 = true;
						flag3 = true;
					}
					topGoods.add(productInfo);
				}
				
				jsonArray = new JSONObject(new JSONObject(jsonString).getString("data")).getJSONArray("creditsGoods");
				for(int i = 0; i < jsonArray.length(); i++){
					JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
					ProductInfo productInfo = new ProductInfo();
					productInfo.setId(jsonObject.getString("id"));
					productInfo.setTitle(jsonObject.getString("name"));
					productInfo.setTypeName(jsonObject.getString("img"));
					productInfo.setImageUrl(jsonObject.getString("price"));
					
					creditsGoods.add(productInfo);
				}
				
				jsonArray = new JSONObject(new JSONObject(jsonString).getString("data")).getJSONArray("couponList");
				for(int i = 0; i < jsonArray.length(); i++){
					JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
					ProductInfo productInfo = new ProductInfo();
					productInfo.setId(jsonObject.getString("id"));
					// Coupon fields reuse ProductInfo: credit_price goes to the title, achieve to
					// TypeName, reduction to ImageUrl and expireday to SortIndex, matching
					// showCouponDialog's four parameters.
					productInfo.setTitle(jsonObject.getString("credit_price"));
					productInfo.setTypeName(jsonObject.getString("achieve"));
					productInfo.setImageUrl(jsonObject.getString("reduction"));
					productInfo.setSortIndex(jsonObject.getInt("expireday"));
					
					coupons.add(productInfo);
				}
				
			}
			// Sent even when status does not match, which leaves all three lists empty. A
			// JSONException skips it and only closes the loading dialog.
			handler.sendEmptyMessage(0);
		} catch (JSONException e) {
			e.printStackTrace();
			dismissLoadingDialog();
		}
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// The carousel stops while the screen is hidden; onResume starts it again, possibly before
		// any slide has been added.
		indicatorLayout.stopAutoScroll();
	}

	@Override
	public void onResume(){
		super.onResume();
		indicatorLayout.startAutoScroll();
	}
	
	final void loadBanners(){
		String url = AppConfig.TOKEN_QUERY + "a=getJifenBanner";
		FinalHttp fh = new FinalHttp();
		fh.get(url, new JFMallBannerCallback(this));
	}
	
	final void loadCreditsGoods(){
		String url = AppConfig.TOKEN_QUERY + "a=creditsMall";
		FinalHttp fh = new FinalHttp();
		fh.get(url, new JFMallGoodsCallback(this));
	}
	
	/**
	 * The dialog is not cancellable, so only its two buttons close it, and both share
	 * clickListener. The message combines the points cost, threshold, discount and validity days.
	 */
	final void showCouponDialog(String recredit, String achieve, String reduction, int expireday){
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.my_dialog);
		dialog.setCancelable(false);
		
		TextView titleView = (TextView)dialog.findViewById(R.id.dialog_title);
		TextView messageView = (TextView)dialog.findViewById(R.id.dialog_msg);
		Button okButton = (Button)dialog.findViewById(R.id.dialog_button_ok);
		Button cancelButton = (Button)dialog.findViewById(R.id.dialog_button_cancel);
		
		titleView.setText("提示");
		messageView.setText("确定使用" + recredit + "积分兑换“满" + achieve + "减" + reduction + "元(有效期" + expireday + "天)”优惠券吗？");
		okButton.setText("确认");
		
		okButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		
		dialog.show();
	}
	
	final void exchangeCoupon(){
		// Needs showCouponDialog to have run first, because dialog is cancelled here before the
		// request.
		dialog.cancel();
		showLoadingDialog("兑换中...");
		String url = AppConfig.TOKEN_QUERY + "a=couponExchange&uid=" + uid + "&couponId=" + couponId;
		FinalHttp fh = new FinalHttp();
		fh.get(url, new JFMallExchangeCallback(this));
	}
	
	/**
	 * A response that is not JSON or has no "info" throws before the toast, so the catch dismisses
	 * the loading dialog and shows a failure toast.
	 */
	final void handleExchangeResult(String jsonString){
		try {
			// On success the server's info text is shown as is, whatever the exchange outcome was.
			JSONObject jsonObject = new JSONObject(jsonString);
			Toast.makeText(this, jsonObject.getString("info"), Toast.LENGTH_LONG).show();
			dismissLoadingDialog();
		} catch (JSONException e) {
			e.printStackTrace();
			dismissLoadingDialog();
			Toast.makeText(this, "兑换失败", Toast.LENGTH_LONG).show();
		}
	}
	
}
