/*
 * Builds the home screen: a pull-to-refresh product list whose header holds a banner, a category
 * grid and image slots, under a title bar that fades in as the banner scrolls away. onCreate finds
 * the views, binds the listeners and sets up the list. That last step starts a version check on
 * its own thread and then fires onRetry's requests. The parse methods turn reply JSON into fields
 * and application-level caches, and most of them post a numbered message for the handler to act
 * on. Paging state lives in pageNo and productList, which refresh, load-more and the product
 * parser all share.
 */
package com.velroza.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velroza.activity.BaseActivity;
import com.velroza.activity.R;
import com.velroza.adapter.GoodsListAdapter;
import com.velroza.adapter.ImageTextAdapter;
import com.velroza.bean.CategoryInfo;
import com.velroza.bean.ProductInfo;
import com.velroza.bean.StringUtils2;
import com.velroza.bean.ToastUtils;
import com.velroza.bean.TripleValue;
import com.velroza.bean.UpdateManager;
import com.velroza.config.AppConfig;
import com.velroza.myselfview.MyGridView;
import com.velroza.myselfview.XListView;
import com.velroza.myselfview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements AbsListView.OnScrollListener, XListViewListener {
	XListView listView;
	ImageView ylYouImage;
	ImageView ylPinchaImage;
	ImageView ylXianrouImage;
	ImageView ylDannaiImage;
	ImageView ylXianguoImage;
	ImageView bannerImage;
	private RelativeLayout titleLayout;
	private TextView homeTitleText;
	private View headerView;
	MyGridView categoryGrid;
	GoodsListAdapter productAdapter;
	ImageTextAdapter categoryAdapter;
	private ImageView searchButton;
	private ImageView couponImage;
	private TextView jfMallText;
	private TextView hotTitleText;
	private String TAG = "HomeActivity";
	/**
	 * Static, so the value is shared by every instance of this activity.
	 */
	static String lastValue;
	static int latestVersionCode = 0;
	FinalBitmap bitmapCache;
	private int whiteColor;
	/**
	 * Starts at 0, so the first back press is always more than two seconds after it.
	 */
	private long lastBackPressTime;
	/**
	 * Distance over which the title bar fades, recomputed on each onScroll call from the banner
	 * and title heights.
	 */
	private int bannerHeight;
	UpdateManager updateManager;

	// 搜索搜索字段关键字
	public static String searchKey = "search";

	// 商品属性名称
	public static String goodsIdKey = "goodsid";
	public static String goodsNameKey = "goodsname";
	public static String goodsPriceKey = "goodsprice";
	public static String goodsOldPriceKey = "goodsoldprice";
	public static String goodsImgKey = "goodsimg";
	public static String categoryIdKey = "categoryID";
	public static String categoryNameKey = "categoryName";
	public static String ylCateIdKey = "yl_cateID";
	public static String ylCateNameKey = "yl_cateNAME";
	public static String ylPositionKey = "yl_position";
	public static String installedVersionName = "yl_position";

	List<Integer> iconIds;
	/**
	 * Product parser results are appended here across pages. onRefresh swaps in an empty list
	 * before it reloads.
	 */
	ArrayList<ProductInfo> productList = new ArrayList<>();
	ArrayList<CategoryInfo> categoryList;
	ArrayList<CategoryInfo> subCategoryList;
	ArrayList<TripleValue> brandList;

	/**
	 * Page last requested. loadProducts resets it to 1 and loadMoreProducts increments it before
	 * each request.
	 */
	private int pageNo = 1;

	/**
	 * While this is null, the back key goes through the double-press exit check in onKeyDown.
	 */
	private String searchWord = null;

	/**
	 * Receives messages 1, 2, 4, 5 and 6 from the parse methods and the delayed message 7 from
	 * bindListeners.
	 */
	Handler handler = new HomeMessageHandler(this);

	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	AdapterView.OnItemClickListener gridItemClickListener = new CategoryItemClickListener(this);

	/**
	 * 主页按钮点击事件监听器
	 */
	View.OnClickListener buttonClickListener = new HomeClickListener(this);

	/**
	 * 首次加载
	 * @param helper
	 * @param ctx
	 */
	private void startVersionCheck(UpdateManager helper, Activity ctx) {
		// The version check runs off the main thread, and the task is given this activity.
		new Thread(new HomeVersionCheckTask(this)).start();
	}

	String latestVersionName;

	/**
	 * 解析领取优惠券结果
	 * @param response
	 */
	final void parseCouponResult(String response) {
		try {
			// Success means a status equal to AppConfig.SUCCESS_STATUS under Object.equals, so a status
			// of another type never matches. Any other status leaves the icon unchanged.
			if (new JSONObject(response).get("status").equals(AppConfig.SUCCESS_STATUS)) {
				couponImage.setImageResource(R.drawable.icon_get_yhq_have);
			}
			// Closes the loading indicator that loadCoupons opened, whatever the status was. The
			// catch branch closes it too.
			dismissLoading();
		} catch (JSONException e) {
			e.printStackTrace();
			dismissLoading();
		}
	}

	/**
	 * 解析首页分类信息
	 * @param response
	 */
	final void parseCategoryList(String response) {
		// A fresh list on each call, so a repeated reply does not pile onto the previous
		// categories.
		categoryList = new ArrayList<>();
		try {
			if (new JSONObject(response).get("status").equals(AppConfig.SUCCESS_STATUS)) {
				JSONArray data = new JSONObject(response).getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = (JSONObject) data.opt(i);
					CategoryInfo info = new CategoryInfo();
					// The id is stored through setName and cname through setPhone. Code that reads
					// these CategoryInfo objects must use the same mapping.
					info.setName(item.getString("id"));
					info.setPhone(item.getString("cname"));
					categoryList.add(info);
				}
				// Cached in the application, then message 2 is posted. Failed replies post nothing.
				app.setCategories(categoryList);
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			} else {
				ToastUtils.showShort("该类商品已下架");
				listView.setXListViewListener(this);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			listView.setXListViewListener(this);
			ToastUtils.showShort("无此类商品");
		}
	}

	/**
	 * 解析子分类信息
	 * @param response
	 */
	final void parseSubCategoryList(String response) {
		// Same flow as the top-level categories, but the result is cached as second-level
		// categories and message 4 is posted.
		subCategoryList = new ArrayList<>();
		try {
			if (new JSONObject(response).get("status").equals(AppConfig.SUCCESS_STATUS)) {
				JSONArray data = new JSONObject(response).getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = (JSONObject) data.opt(i);
					CategoryInfo info = new CategoryInfo();
					info.setName(item.getString("id"));
					info.setPhone(item.getString("cname"));
					subCategoryList.add(info);
				}
				app.setSecondCategories(subCategoryList);
				Message msg = new Message();
				msg.what = 4;
				handler.sendMessage(msg);
			} else {
				ToastUtils.showShort("该类商品已下架");
				listView.setXListViewListener(this);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			listView.setXListViewListener(this);
			ToastUtils.showShort("无此类商品");
		}
	}

	/**
	 * 解析首页产品列表
	 * @param response
	 */
	final void parseProductList(String response) {
		try {
			Object status = new JSONObject(response).get("status");
			// A reply without "hasnext" throws here, before any item is added, and ends in the
			// catch branch.
			Object hasNext = new JSONObject(response).get("hasnext");
			if (status.equals(AppConfig.SUCCESS_STATUS)) {
				JSONArray data = new JSONObject(response).getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = data.optJSONObject(i);
					ProductInfo productInfo = new ProductInfo();
					productInfo.setId(item.getString("id"));
					productInfo.setTitle(item.getString("name"));
					// Field mapping: price goes to imageUrl, market_price to subtitle, zheKou to
					// remark, goods_img to typeName and number to pageNo.
					productInfo.setImageUrl(item.getString("price"));
					productInfo.setSubtitle(item.getString("market_price"));
					productInfo.setRemark(item.getString("zheKou"));
					productInfo.setTypeName(item.getString("goods_img"));
					productInfo.setPageNo(item.getInt("number"));
					// Appends to the current list, so load-more pages stack up until onRefresh
					// replaces the list.
					productList.add(productInfo);
				}
			} else {
				ToastUtils.showShort("该类商品已下架");
				listView.setXListViewListener(this);
			}
			// Message 1 is posted for any parsed reply, even one with a failing status that added
			// nothing.
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
			// org.json gives a literal 0 as Integer 0, so {"hasnext":0} matches: paging is
			// disabled and pageNo returns to 1. A string "0" does not match and leaves
			// pull-to-load on.
			if (hasNext.equals(0)) {
				pageNo = 1;
				listView.setPullLoadEnable(false);
				listView.stopLoadMore();
				listView.stopRefresh();
			} else {
				listView.setPullLoadEnable(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			hotTitleText.setText("热门推荐");
			ToastUtils.showShort("Sorry,当前没有符合条件的商品！");
		}
	}

	// INIT VIEWS

	private void initViews() {
		titleLayout = (RelativeLayout) findView(R.id.rlayout_home_title);
		titleLayout.setBackgroundColor(getResources().getColor(R.color.lian_green));
		homeTitleText = (TextView) findView(R.id.tv_home_title);
		// The bar starts fully transparent, and so does the title text on the next line. onScroll
		// raises both as the banner scrolls off.
		titleLayout.getBackground().setAlpha(0);
		whiteColor = getResources().getColor(R.color.white);
		homeTitleText.setTextColor(withAlpha(0f, whiteColor));

		searchButton = (ImageView) findViewById(R.id.serachBt);
		couponImage = (ImageView) findViewById(R.id.getYhqImg);
		jfMallText = (TextView) findViewById(R.id.jf_mall);
		listView = (XListView) findViewById(R.id.xlistview);
	}

	/**
	 * 解析yl分类信息
	 * @param response
	 */
	final void parseBrandList(String response) {
		// Appends to brandList; message 5 is posted for any parsed reply, but not on a parse
		// error.
		try {
			if (new JSONObject(response).get("status").equals(AppConfig.SUCCESS_STATUS)) {
				JSONArray data = new JSONObject(response).getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = data.optJSONObject(i);
					TripleValue value = new TripleValue();
					value.setFirst(item.getString("id"));
					value.setSecond(item.getString("name"));
					value.setThird(item.getString("appImg"));
					brandList.add(value);
				}
				app.setBrands(brandList);
			}
			Message msg = new Message();
			msg.what = 5;
			handler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// BIND EVENT LISTENERS
	private void bindListeners() {
		listView.setOnScrollListener(this);
		// Message 7 is delivered to the handler three seconds after the listeners are bound.
		handler.sendEmptyMessageDelayed(7, 3000);
		// The coupon icon shares its click listener with the banner. startButtonAnimation removes
		// it and dispatchTouchEvent puts it back.
		couponImage.setOnClickListener(buttonClickListener);
		jfMallText.setOnClickListener(new JFMallClickListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
	}

	/**
	 * 解析横幅图of首页
	 * @param response
	 */
	final void parseBannerImage(String response) {

		JSONObject jObj;
		try {
			jObj = new JSONObject(response);

			// A reply without "img" throws, nothing is posted, and the banner keeps the loading
			// image set in setupListView.
			String url = jObj.getString("img");

			Message msg = new Message();
			msg.obj = url;
			msg.what = 6;
			handler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置首页商品列表
	 */
	private void setupListView() {
		bitmapCache = FinalBitmap.create(this);
		bitmapCache.configRecycleImmediately(false);
		listView.setOnItemClickListener(itemClickListener);

		LayoutInflater inflater = LayoutInflater.from(this);
		headerView = inflater.inflate(R.layout.head_table, null);
		hotTitleText = (TextView) headerView.findViewById(R.id.hottitle);
		categoryGrid = (MyGridView) headerView.findViewById(R.id.tabGridView);
		bannerImage = (ImageView) findViewIn(headerView, R.id.iv_home_banner);
		// Keeps a 480:150 aspect ratio. For example, a 720 px wide screen gives a 225 px tall
		// banner.
		bannerImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 150 / 480));
		bannerImage.setImageResource(R.drawable.img_loading_big);
		ylYouImage = (ImageView) findViewIn(headerView, R.id.iv_yl_you);
		ylPinchaImage = (ImageView) findViewIn(headerView, R.id.iv_yl_pincha);
		ylXianrouImage = (ImageView) findViewIn(headerView, R.id.iv_yl_xianrou);
		ylDannaiImage = (ImageView) findViewIn(headerView, R.id.iv_yl_dannai);
		ylXianguoImage = (ImageView) findViewIn(headerView, R.id.iv_yl_xianguo);
		bannerImage.setOnClickListener(buttonClickListener);
		categoryGrid.setOnItemClickListener(gridItemClickListener);
		// The header is added before setAdapter, which ListView on older platform versions
		// requires.
		listView.addHeaderView(headerView);
		// 加载提示图标
		listView.headerView.setVisiableHeight(screenHeight * 90 / 854);
		listView.headerView.setState(2);

		listView.setRefreshTime(StringUtils2.getCurrentTime());
		listView.setPullLoadEnable(false);
		productAdapter = null;
		listView.setAdapter(productAdapter);
		// Runs last, after the header views and listView exist, because the parse methods write to
		// hotTitleText and listView.
		startVersionCheck(updateManager, this);
		onRetry();
	}

	/**
	 * 加载优惠券图标动画效果 
	 */
	final void startButtonAnimation() {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.translate_anim);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(animation);
		// fillAfter leaves the icon at the end of the animation instead of snapping back.
		animationSet.setFillAfter(true);
		couponImage.startAnimation(animationSet);
		// While the icon is moved away it does not respond to clicks. A touch just to its right in
		// dispatchTouchEvent slides it back and restores the listener.
		couponImage.setOnClickListener(null);
	}
	
	/**
	 * 加载优惠券信息
	 */
	private void loadCoupons() {
		// Paired with dismissLoading in parseCouponResult.
		showLoading("");
		// Only called from onRetry when the user's uid is not null.
		String couponService = AppConfig.TOKEN_QUERY + "a=couponRec&uid=" + getUserInfo().getUid();
		new FinalHttp().get(couponService, new CouponCallback(this));
	}

	/**
	 * 请求首页分类信息
	 */
	private void loadCategories() {
		String categoriesService = AppConfig.TOKEN_QUERY + "a=categorylist";
		new FinalHttp().get(categoriesService, new CategoryCallback(this));
	}
	
	/**
	 * 请求yl商品分类信息
	 */
	private void loadYlCategories() {
		String ylCategorisService = AppConfig.TOKEN_QUERY + "a=getYlCat";
		new FinalHttp().get(ylCategorisService, new YlCategoryCallback(this));
	}

	/**
	 * 加载首页产品信息
	 */
	private void loadProducts() {
		// Resetting to 1 here means the next loadMoreProducts asks for page 2.
		pageNo = 1;
		String productListService = AppConfig.TOKEN_QUERY + "a=productlist&wid=1&c=1&sort=5";
		 new FinalHttp().get(productListService, new ProductCallback(this));
	}

	/**
	 * 加载更多产品
	 */
	final void loadMoreProducts() {
		// Increments before the URL is built, so after the first page the request carries page=2.
		pageNo++;
		String moreProductService = AppConfig.TOKEN_QUERY + "a=productlist&c=3&page=" + pageNo + "&" + "sort=1";
		new FinalHttp().get(moreProductService, new MoreProductCallback(this));
	}

	/**
	 * 加载品牌商品
	 */
	private void loadBrands() {
		String brandsService = AppConfig.TOKEN_QUERY + "a=getBrands&wid=2";
		new FinalHttp().get(brandsService, new BrandListCallback(this));
	}

	/**
	 * 加载首页轮播图
	 */
	private void loadBanners() {
		new FinalHttp().get(AppConfig.HOST + "/banner.json", new BannerCallback(this));
	}

	@Override
	public void onRetry() {
		super.onRetry();
		loadBanners();
		loadCategories();
		loadProducts();
		loadBrands();
		loadYlCategories();
		// Coupons are requested only for a user with a uid.
		if (getUserInfo().getUid() != null) {
			loadCoupons();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		boolean result;
		// 获取X与Y坐标
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN :
				// 优惠券显示范围
				int height = couponImage.getHeight();
				int left = couponImage.getLeft();
				int toTop = couponImage.getTop();
				int bottom = couponImage.getBottom();
				// 判断触摸点是否在优惠券图标上
				if (x > couponImage.getRight() && y < bottom + height && toTop - height < y) {
					// 优惠券图标移回原位
					TranslateAnimation translateAnimation = new TranslateAnimation(100.0f, 0.0f, 0.0f, 0.0f);
					translateAnimation.setDuration(2000);
					AnimationSet animationSet = new AnimationSet(true);
					animationSet.addAnimation(translateAnimation);
					animationSet.setFillAfter(true);
					couponImage.startAnimation(animationSet);
					couponImage.setOnClickListener(buttonClickListener);
					// A down inside the zone is consumed here and is not dispatched to the views.
					result = false;
					break;
				}
			// A down outside the zone falls through to here, as do all other actions.
			default :
				result = super.dispatchTouchEvent(ev);
		}

		return result;
	}

	@Override
	public void onRefresh() {
		hotTitleText.setText("热门推荐");
		listView.setPullLoadEnable(true);
		// The parser then appends the fresh first page to an empty list.
		productList = new ArrayList<ProductInfo>();// 每一次都重新刷新
		loadProducts();
		listView.setRefreshTime(StringUtils2.getCurrentTime());
	}

	@Override
	public void onLoadMore() {
		loadMoreProducts();
	}

	// Activity overrides

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initViews();
		bindListeners();
		setupListView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 *  双击退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 拦截返回键
		if (searchWord == null && keyCode == KeyEvent.KEYCODE_BACK) {
			// 判断时间间隔大于2秒
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtils.showShort("再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// 如果触发事件的间隔小于2秒,则立刻退出
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The fade is computed only while item 1 is topmost. Before that, both bar and text are
		// fully transparent, and past it both are fully opaque.
		if (firstVisibleItem == 1) {
			View chidlView = view.getChildAt(0);
			if (chidlView != null) {
				// 滚动的高度
				int scrollHeight = -chidlView.getTop();
				bannerHeight = bannerImage.getHeight() - titleLayout.getHeight();
				if (scrollHeight <= bannerHeight && scrollHeight >= 0) {
					// 计算透明度
					float scaleHeight = ((float) scrollHeight / bannerHeight) * 255;
					titleLayout.getBackground().setAlpha((int) scaleHeight);
					// 设置透明度1.0~0.0
					float alph = (1.0F - (float) Math.max(0, (bannerHeight - scrollHeight))
							/ (float) bannerHeight);
					homeTitleText.setTextColor(withAlpha(alph, whiteColor));
					homeTitleText.invalidate();
					titleLayout.invalidate();
				}
			}
		} else if (firstVisibleItem > 1) {
			homeTitleText.setTextColor(withAlpha(255, whiteColor));
			titleLayout.getBackground().setAlpha(255);
		} else {
			homeTitleText.setTextColor(withAlpha(0, whiteColor));
			titleLayout.getBackground().setAlpha(0);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
