/*
 * Lists supermarket products for a category query, with category tabs in the list header, a
 * sliding category menu and a popup of extra category images. filterProducts starts a fresh
 * first-page request and records the query; loadNextPage and loadKeywordPage step page before
 * fetching more, and onLoadMore chooses between them by the searching flag. parseProducts appends
 * items to goodsList, sends message 1 to handler and turns pull-to-load on or off from the reply's
 * hasnext. page, query, searching and searchKeyword are shared by these calls, so a new category
 * must go through filterProducts to reset paging.
 */
package com.velroza.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.velroza.adapter.GoodsListAdapter;
import com.velroza.config.AppConfig;
import com.velroza.myselfview.CategoryListFragment;
import com.velroza.myselfview.XListView;
import com.velroza.myselfview.XListViewListener;
import com.velroza.bean.DetailInfo;
import com.velroza.bean.ProductInfo;
import com.velroza.bean.Rotate3dAnimation;
import com.velroza.bean.StringUtils2;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @usage 超市
 */
public class LiAnSuperMarketActivity extends NoNetDialogActivity implements XListViewListener {
	
	private ImageView detailButton, searchButton, backButton;
	private Button cartButton;
	private LinearLayout jpLayout, yzppLayout, thLayout, tcLayout, ylLayout;
	TextView yzppText, thText, tcText, jpText, huiduText;
	ImageView yzppImage, thImage, tcImage, jpImage;
	private float slideOffset = 0;
	private View headerView;
	public XListView goodsListView;
	public GoodsListAdapter goodsAdapter;
	int page = 1;
	TranslateAnimation slideAnimation;
	ArrayList<ProductInfo> goodsList;
	/**
	 * Raw hasnext value from the last reply; only an Integer equal to 0 marks the last page.
	 */
	private Object hasNext;
	/**
	 * Category filter appended to every list URL; onCreate sets it to c=1 and filterProducts
	 * replaces it.
	 */
	String query = "c=";
	String userKey;
	
	/**
	 * Points to the most recently created screen from onCreate and is not cleared here.
	 */
	public static Activity instance;
	ImageView popImage1, popImage2, popImage3, popImage4, popImage5;
	private LinearLayout popLayout;
	
	/**
	 * Makes onLoadMore page by keyword instead of by category; onRefresh clears it.
	 */
	private boolean searching = false;
	String searchKeyword = null;
	
	Handler handler = new LiAnSuperMarketHandler(this);
	
	View.OnClickListener clickListener = new SuperMarketTabClickListener(this);
	PopupWindow popupWindow;
	AdapterView.OnItemClickListener itemClickListener = new LiAnSuperMarketItemClickListener(this);
	
	View.OnClickListener popClickListener = new LiAnSuperMarketPopClickListener(this);
	
	private CategoryListFragment menuFragment;

	public static String sourceTag = "fromSuper";
	
	/**
	 * A CategoryListFragment is placed behind the content, and a swipe anywhere can open it; with
	 * the menu open the content keeps three fifths of the width visible, e.g. 648 pixels on a
	 * 1080-pixel screen. A behind scroll scale of 0 keeps the menu still while the content slides.
	 */
	private void setupSlidingMenu(Bundle savedInstanceState) {
		setBehindContentView(R.layout.menu_frame);
			menuFragment = new CategoryListFragment();
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.menu_frame, menuFragment).commit();

			// 设置滑动式菜单－属性设置
			SlidingMenu sm = getSlidingMenu();
				sm.setBehindOffset(screenWidth * 3 / 5);
			sm.setFadeEnabled(false);
			sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			sm.setBehindScrollScale(0f);
				sm.setOnOpenListener(new SuperMarketMenuListener(this));
				sm.setOnCloseListener(new LiAnSuperMarketMenuCloseListener(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_li_an_super_market);
		
		instance = this;

		setupSlidingMenu(savedInstanceState);
	    
	    detailButton = (ImageView)findViewById(R.id.supdetail);
	    searchButton = (ImageView)findViewById(R.id.supserachBt);
	    huiduText = (TextView)findViewById(R.id.sup_huidu_text);
	    backButton = (ImageView)findViewById(R.id.supback);
	    cartButton = (Button)findViewById(R.id.supcar);
	    
	    huiduText.setVisibility(View.GONE);
	    
	    goodsListView = (XListView)findViewById(R.id.supListView);
	    
	    goodsListView.setOnItemClickListener(itemClickListener);
	    
	    headerView = LayoutInflater.from(this).inflate(R.layout.super_head_table, null);
	    
	    jpLayout = (LinearLayout)headerView.findViewById(R.id.sup_jp_layout);
	    tcLayout = (LinearLayout)headerView.findViewById(R.id.sup_tc_layout);
	    thLayout = (LinearLayout)headerView.findViewById(R.id.sup_th_layout);
	    yzppLayout = (LinearLayout)headerView.findViewById(R.id.sup_yzpp_layout);
	    yzppImage = (ImageView)headerView.findViewById(R.id.sup_yzpp_img);
	    thImage = (ImageView)headerView.findViewById(R.id.sup_th_img);
	    tcImage = (ImageView)headerView.findViewById(R.id.sup_tc_img);
	    jpImage = (ImageView)headerView.findViewById(R.id.sup_jp_img);
	    yzppText = (TextView)headerView.findViewById(R.id.sup_yzpp_text);
	    thText = (TextView)headerView.findViewById(R.id.sup_th_text);
	    tcText = (TextView)headerView.findViewById(R.id.sup_tc_text);
	    jpText = (TextView)headerView.findViewById(R.id.sup_jp_text);
	    ylLayout = (LinearLayout)headerView.findViewById(R.id.sup_yl);
	    
	    goodsListView.addHeaderView(headerView);
	    
	    jpLayout.setOnClickListener(clickListener);
	    tcLayout.setOnClickListener(clickListener);
	    thLayout.setOnClickListener(clickListener);
	    yzppLayout.setOnClickListener(clickListener);
	    ylLayout.setOnClickListener(clickListener);
	    
	    detailButton.setOnClickListener(new LiAnSuperMarketMenuToggleListener(this));
	    searchButton.setOnClickListener(new LiAnSuperMarketSearchClickListener(this));

		// The pull header opens at screenHeight * 90 / 854 pixels before the first page arrives,
		// e.g. 202 on a 1920-pixel-tall screen.
		goodsListView.headerView.setVisiableHeight(screenHeight * 90 / 854);
		goodsListView.headerView.setState(2);
		goodsListView.setRefreshTime(StringUtils2.getCurrentTime());

		// Loading more stays off until parseProducts sees a hasnext that is not 0.
		goodsListView.setPullLoadEnable(false);
		
		// The adapter starts out null; onRefresh sets it back to null as well.
		goodsAdapter = null;
		goodsListView.setAdapter(goodsAdapter);
	    
	    backButton.setOnClickListener(new LiAnSuperMarketCloseListener(this));
	    cartButton.setOnClickListener(new LiAnSuperMarketCartClickListener(this));
	    // The screen opens on category 1.
	    query = "c=1";
		filterProducts(query);
		
		userKey = loadUserInfo().getName();
		
		// Integer division runs before the value is stored as a float, e.g. a width of 1080 gives
		// (1080 - 90) / 10 = 99 and 1000 gives 91.
		slideOffset = (screenWidth - 90) / 10;
	}
	///////////////////////////////
	/////////设置动画///////////////
	///////////////////////////////
	final void startSlideAnimation(View view, float fromXDelta,
			float toXDelta, int duration) {
			// slideOffset from onCreate is passed through to the animation; fillAfter keeps the
			// view where the animation ends, and the accelerate interpolator makes it speed up
			// over duration milliseconds.
			Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(fromXDelta, toXDelta, slideOffset, 0, 0, true);
			rotateAnimation.setDuration(duration);
			rotateAnimation.setFillAfter(true);
			rotateAnimation.setInterpolator(new AccelerateInterpolator());
			view.startAnimation(rotateAnimation);
	}
	
	/**
	 * The keyword is URL-encoded before it is appended. Results go through a different callback than
	 * category paging.
	 */
	final void loadKeywordPage(final String keyword){
		// page is incremented before the request, so the first call after filterProducts asks for
		// page 2.
		page++;
		String url = AppConfig.TOKEN_QUERY + "a=productlist&wid=1&k=" + Uri.encode(keyword) + "&page=" + page;
		FinalHttp fh = new FinalHttp();
		fh.get(url, new LiAnSuperMarketKeywordPageCallback(this));
	}
	
	final void parseProducts(String jsonString){
		try {
			Object status = new JSONObject(jsonString).get("status");
			// hasnext is read before the status check, so a reply without it throws even when
			// status matches and lands in the catch.
			hasNext = new JSONObject(jsonString).get("hasnext");
			if(status.equals(AppConfig.SUCCESS_STATUS)){
				JSONArray jsonArray = new JSONObject(jsonString).getJSONArray("data");
				for(int i = 0; i < jsonArray.length(); i++){
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					ProductInfo productInfo = new ProductInfo();
					productInfo.setId(jsonObject.getString("id"));
					productInfo.setTitle(jsonObject.getString("name"));
					productInfo.setImageUrl(jsonObject.getString("price"));
					productInfo.setSubtitle(jsonObject.getString("market_price"));
					productInfo.setRemark(jsonObject.getString("zheKou"));
					productInfo.setTypeName(jsonObject.getString("goods_img"));
					productInfo.setNumber(jsonObject.getInt("number"));
					// goodsList must already exist; parsing never clears it, so each page adds to
					// the items already held.
					goodsList.add(productInfo);
				}
			}else{
				// On a non-success status a toast says the category has been taken off sale, this
				// screen becomes the list's pull listener and the pull header collapses.
				Toast.makeText(this, "该类商品已下架", Toast.LENGTH_LONG).show();
				goodsListView.setXListViewListener(this);
				goodsListView.headerView.setVisiableHeight(0);
			}
			// Message 1 is sent for every reply that parses, whatever its status.
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
			// Object.equals against Integer 0 means a string "0" or any other type counts as more
			// pages. On the last page, page returns to 1, load-more is turned off and both list
			// indicators stop.
			if(hasNext.equals(0)){
				page = 1;
				goodsListView.setPullLoadEnable(false);
				goodsListView.stopLoadMore();
				goodsListView.stopRefresh();
			}else{
				goodsListView.setPullLoadEnable(true);
			}
		} catch (JSONException e) {
			// A parse failure shows a toast and reloads with the empty category c=, which also
			// resets query and page.
			e.printStackTrace();
			Toast.makeText(this, "无此类商品", Toast.LENGTH_LONG).show();
			filterProducts("c=");
		}
	}	
	
	/**
	 * Continues the stored category query with sort=1, incrementing page first; its reply goes to
	 * a different callback than filterProducts uses.
	 */
	final void loadNextPage(){
		page++;
		String url = AppConfig.TOKEN_QUERY + "a=productlist&wid=1&" + query + "&sort=1&page=" + page;
		FinalHttp fh = new FinalHttp();
		fh.get(url, new LiAnSuperMarketNextPageCallback(this));
	}
	
	/**
	 * Maps loginIdKey to mobile, loginPswKey to avatar and uniqueIdKey to name. Each is null when
	 * absent.
	 */
	private DetailInfo loadUserInfo(){
		DetailInfo userInfo = new DetailInfo();
		SharedPreferences sp = getSharedPreferences(LoginActivity.prefsName, MODE_PRIVATE);
		String loginId = sp.getString(LoginActivity.loginIdKey, null);
		String loginPsw = sp.getString(LoginActivity.loginPswKey, null);
		String uniqueId = sp.getString(LoginActivity.uniqueIdKey, null);
		userInfo.setMobile(loginId);
		userInfo.setAvatar(loginPsw);
		userInfo.setName(uniqueId);
		return userInfo;
	}
	
	final void showPopupMenu(){
		// Only builds and wires the full-screen popup; showing it is left to the caller. It is
		// focusable, so it takes key input while shown.
		View contentView = getLayoutInflater().inflate(R.layout.ylfile_popup, null, false);
		
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		popupWindow.setFocusable(true);
		
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		contentView.setOnTouchListener(new LiAnSuperMarketTouchListener(this));
		
		popLayout = (LinearLayout) contentView.findViewById(R.id.yl_pop_layout);
		popImage1 = (ImageView)contentView.findViewById(R.id.yl_pop_img1);
		popImage2 = (ImageView)contentView.findViewById(R.id.yl_pop_img2);
		popImage3 = (ImageView)contentView.findViewById(R.id.yl_pop_img3);
		popImage4 = (ImageView)contentView.findViewById(R.id.yl_pop_img4);
		popImage5 = (ImageView)contentView.findViewById(R.id.yl_pop_img5);
		
		// Without the fresh-food categories the five images get no click listener.
		if(app.getSecondCategories() != null){
			popImage1.setOnClickListener(popClickListener);
			popImage2.setOnClickListener(popClickListener);
			popImage3.setOnClickListener(popClickListener);
			popImage4.setOnClickListener(popClickListener);
			popImage5.setOnClickListener(popClickListener);
		}
		
	}
	
	/**
	 * Starts from page 1 with no page parameter and stores queryString so later paging and refresh
	 * reuse it.
	 */
	public void filterProducts(String queryString){
		page = 1;
		query = queryString;
		String url = AppConfig.TOKEN_QUERY + "a=productlist&wid=1&" + query + "&sort=1";
		FinalHttp fh = new FinalHttp();
		fh.get(url, new LiAnSuperMarketListCallback(this));
	}
	
	/**
	 * Returns the four tab icons to their default drawables and their labels to gray #808080; the
	 * yl tab is not changed here.
	 */
	public void resetTabColors(){
		yzppImage.setImageResource(R.drawable.icon_sup_yzpp);
		thImage.setImageResource(R.drawable.icon_sup_th);
		tcImage.setImageResource(R.drawable.icon_sup_tc);
		jpImage.setImageResource(R.drawable.icon_sup_jp);
		yzppText.setTextColor(Color.parseColor("#808080"));
		thText.setTextColor(Color.parseColor("#808080"));
		tcText.setTextColor(Color.parseColor("#808080"));
		jpText.setTextColor(Color.parseColor("#808080"));
	}
	
	@Override
	public void onRefresh() {
		goodsListView.setPullLoadEnable(true);
		goodsAdapter = null;
		
		searching = false;
		filterProducts(query);
		
		goodsListView.setRefreshTime(StringUtils2.getCurrentTime());
	}
	@Override
	public void onLoadMore() {
		// searchKeyword is what gets encoded into the URL, so it has to be set whenever searching
		// is true.
		if(searching){
			loadKeywordPage(searchKeyword);
		}else{
			loadNextPage();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloads the stored id on return, so a login change made while the screen was hidden is
		// picked up.
		userKey = loadUserInfo().getName();
	}
}
