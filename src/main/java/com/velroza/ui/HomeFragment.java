/*
 * Builds the home screen: a goods list under a header that holds a banner carousel, a category
 * grid and five entry images, with a title bar that fades in as the banner scrolls up.
 * onActivityCreated finds the views, builds the header and list, then onDataReloading sends
 * separate FinalHttp requests for banners, categories, goods, brands, second-level categories and
 * coupons. The parse methods read the JSON response text, fill fields on this fragment and post
 * what codes to HomeMessageHandler, which builds or refreshes the adapters. page tracks the goods
 * page across loadProductList, loadNextPage and parseGoodsList.
 */
package com.velroza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;

import com.velroza.activity.GoodsDetailActivity;
import com.velroza.activity.R;
import com.velroza.activity.ShiYiActivity;
import com.velroza.adapter.GoodsListAdapter;
import com.velroza.adapter.ImageTextAdapter;
import com.velroza.bean.CategoryInfo;
import com.velroza.bean.ProductInfo;
import com.velroza.bean.StringUtils2;
import com.velroza.bean.ToastUtils;
import com.velroza.bean.TripleValue;
import com.velroza.bean.UpdateManager;
import com.velroza.config.AppConfig;
import com.velroza.model.Banner;
import com.velroza.myselfview.MyGridView;
import com.velroza.myselfview.XListView;
import com.velroza.myselfview.XListViewListener;
import com.velroza.tongxun.GoodsListActivity;
import com.velroza.ui.main.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements AbsListView.OnScrollListener {

	public static String searchKey = "search";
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

	/**
	 * HomeMessageHandler case 3 compares the installed version code against this value; at its
	 * default of 0, that check passes only for an installed code below 0.
	 */
	static int savedVersionCode = 0;
	static String cachedTitle;

	/**
	 * HomeMessageHandler case 3 passes this to the UpdateManager it creates.
	 */
	String latestVersionName;

	private ImageView serachBt;
	private ImageView getYhqImg;
	private TextView jf_mall;

	XListView xlistView;
	GoodsListAdapter adapter;
	/**
	 * Handed to GoodsListAdapter by HomeMessageHandler case 1. parseGoodsList appends each parsed
	 * page to it.
	 */
	ArrayList<ProductInfo> infoList = new ArrayList<ProductInfo>();

	ArrayList<CategoryInfo> categories;

	ArrayList<CategoryInfo> secondCategories;

	ArrayList<TripleValue> brands;
	/* 图片加载 */
	FinalBitmap finalBitmap;
	/* 分页 */
	int page = 1;
	private String wid = null;
	private RelativeLayout rlayout_home_title;
	private TextView tv_home_title;
	private InfiniteIndicatorLayout indicator_home_circle;
	private int statusColor;
	private int bannerHeight;
	private ArrayList<Banner> banners;
	ImageView iv_yl_you;
	ImageView iv_yl_pincha;
	ImageView iv_yl_xianrou;
	ImageView iv_yl_dannai;
	ImageView iv_yl_xianguo;
	MyGridView hmtabGridView;
	List<Integer> iconList;
	TextView hottitle;
	ImageTextAdapter tabAdapter;
	UpdateManager updateManager;

	/**
	 * Created in a field initializer, so it is bound to the thread that constructs the fragment.
	 * Messages posted from parse methods or the version-check thread are handled there.
	 */
	Handler handler = new HomeMessageHandler(this);
	MainActivity activity2 = null;

	// 下拉刷新与上拉加载的监听
	XListViewListener refreshListener = new RecommendRefreshListener(this);

	AdapterView.OnItemClickListener goodsItemListener = new GoodsItemClickListener(
			this);

	// 分类列表的点击事件
	AdapterView.OnItemClickListener categoryItemClickListener = new HomeCategoryClickListener(this);

	private View headView;

	View.OnClickListener clickListener = new GoodsEntryClickListener(this);

	public HomeFragment() {
	}

	/**
	 * Runs VersionCheckTask on a new thread so the version lookup stays off the thread that calls
	 * this.
	 */
	private void startVersionCheck(UpdateManager um2, Activity activity) {
		new Thread(new VersionCheckTask(this)).start();
	}

	/**
	 * position indexes banners directly; parseBanners stores the same index under "extra" on each
	 * slider. flag 1 opens goods detail with key as the goods id, 2 opens the goods list with Type
	 * 4, and 3 opens ShiYiActivity with webflg 9. Any other flag does nothing.
	 */
	void openBannerTarget(int position) {
		switch (banners.get(position).getflag()) {
		case 1:
			Intent intent1 = new Intent(context, GoodsDetailActivity.class);
			intent1.putExtra(HomeActivity.goodsIdKey, banners.get(position)
					.getkey());
			startActivity(intent1);
			break;
		case 2:
			Intent intent2 = new Intent(context, GoodsListActivity.class);
			intent2.putExtra("Type", 4);
			intent2.putExtra("key", banners.get(position).getkey());
			startActivity(intent2);
			break;
		case 3:
			Intent intent3 = new Intent(context, ShiYiActivity.class);
			intent3.putExtra("webflg", 9);
			intent3.putExtra("key", banners.get(position).getkey());
			startActivity(intent3);
			break;
		}
	}

	// ----------------------------------------
	// 处理优惠券的回调事件
	// ----------------------------------------

	void handleCouponResult(String content) {
		// Only a status equal to AppConfig.SUCCESS_STATUS swaps the coupon icon. dismissLoading runs on
		// both the success and JSON-error paths, closing the dialog opened by loadCoupons.
		try {
			JSONObject jsonObj = new JSONObject(content);
			Object status = jsonObj.get("status");
			if (status.equals(AppConfig.SUCCESS_STATUS)) {
				getYhqImg.setImageResource(R.drawable.icon_get_yhq_have);
			}
			dismissLoading();
		} catch (JSONException e) {
			e.printStackTrace();
			dismissLoading();
		}
	}

	// 获取普通分类列表

	final void parseCategoryList(String content) {
		// A fresh list is built for each response. A missing "id" or "cname" throws partway
		// through the loop, leaving this list partly filled and neither app nor the grid updated.
		categories = new ArrayList<CategoryInfo>();
		try {
			JSONObject jsonObj = new JSONObject(content);
			Object status = jsonObj.get("status");
			if (status.equals(AppConfig.SUCCESS_STATUS)) {
				jsonObj = new JSONObject(content);
				JSONArray categoryArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < categoryArray.length(); i++) {
					JSONObject jsonTmp = (JSONObject) categoryArray.opt(i);
					CategoryInfo categoryInfo = new CategoryInfo();
					categoryInfo.setName(jsonTmp.getString("id"));
					categoryInfo.setPhone(jsonTmp.getString("cname"));
					categories.add(categoryInfo);
				}
				app.setCategories(categories);
				Message msg2 = new Message();
				msg2.what = 2;
				// what 2 makes HomeMessageHandler build the category grid adapter or refresh it
				// with this list.
				handler.sendMessage(msg2);

			} else {
				ToastUtils.showShort("该类商品已下架");
				// The pull listener is otherwise attached by handler case 1, so it is set here too
				// when the category request fails.
				xlistView.setXListViewListener(refreshListener);

			}
		} catch (JSONException e) {

			e.printStackTrace();
			xlistView.setXListViewListener(refreshListener);
			ToastUtils.showShort("无此类商品");
			return;
		}
	}

	// 获取二级分类列表

	final void parseSecondCategoryList(String content) {
		// Follows the same rules as parseCategoryList, but stores into secondCategories and posts
		// what 4.
		secondCategories = new ArrayList<CategoryInfo>();
		try {
			JSONObject jsonObj = new JSONObject(content);
			Object status = jsonObj.get("status");
			if (status.equals(AppConfig.SUCCESS_STATUS)) {
				jsonObj = new JSONObject(content);
				JSONArray categoryArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < categoryArray.length(); i++) {
					JSONObject jsonTmp = (JSONObject) categoryArray.opt(i);
					CategoryInfo categoryInfo = new CategoryInfo();
					categoryInfo.setName(jsonTmp.getString("id"));
					categoryInfo.setPhone(jsonTmp.getString("cname"));
					secondCategories.add(categoryInfo);
				}
				app.setSecondCategories(secondCategories);
				Message msg2 = new Message();
				msg2.what = 4;
				// what 4 attaches clickListener to the five entry images, so they respond only
				// after this list has loaded.
				handler.sendMessage(msg2);

			} else {
				Toast toast = Toast.makeText(activity, "该类商品已下架",
						Toast.LENGTH_LONG);
				toast.show();
				xlistView.setXListViewListener(refreshListener);
			}
		} catch (JSONException e) {

			e.printStackTrace();
			xlistView.setXListViewListener(refreshListener);
			Toast toast = Toast.makeText(activity, "无此类商品",
					Toast.LENGTH_LONG);
			toast.show();
			return;
		}
	}

	// ----------------------------------------
	// 获取商品列表
	// ----------------------------------------

	final void parseGoodsList(String content) {

		try {
			JSONObject jsonObj = new JSONObject(content);
			Object status = jsonObj.get("status");
			// hasnext is read before status, so a response missing it goes straight to the catch.
			// That path posts no message, so the refresh and load-more states are not stopped by
			// the handler.
			Object hasnext = jsonObj.get("hasnext");

			if (status.equals(AppConfig.SUCCESS_STATUS)) {
				jsonObj = new JSONObject(content);
				JSONArray jsonTmpArray = jsonObj.getJSONArray("data");
				JSONObject jsonTmp = null;
				for (int i = 0; i < jsonTmpArray.length(); i++) {
					jsonTmp = jsonTmpArray.optJSONObject(i);
					ProductInfo product = new ProductInfo();
					product.setId(jsonTmp.getString("id"));
					product.setTitle(jsonTmp.getString("name"));
					// The setters take fields as mapped here: price goes to imageUrl, market_price
					// to subtitle, zheKou to remark, goods_img to typeName and number to pageNo.
					product.setImageUrl(jsonTmp.getString("price"));
					product.setSubtitle(jsonTmp.getString("market_price"));
					product.setRemark(jsonTmp.getString("zheKou"));
					product.setTypeName(jsonTmp.getString("goods_img"));
					product.setPageNo(jsonTmp.getInt("number"));
					// Items are appended to infoList; a missing field throws and keeps the items
					// added before it.
					infoList.add(product);
				}
			} else {
				ToastUtils.showShort("该类商品已下架");
				xlistView.setXListViewListener(refreshListener);

			}
			// Posted on both the success and failure status paths, so handler case 1 always stops
			// the refresh and load-more indicators.
			Message msg1 = new Message();
			msg1.what = 1;
			handler.sendMessage(msg1);

			// org.json stores whole-number values as Integer, so a JSON 0 matches here but a
			// string "0" does not. When it matches, page goes back to 1 and pull-to-load is turned
			// off.
			if (hasnext.equals(0)) {
				page = 1;
				xlistView.setPullLoadEnable(false);
				xlistView.stopLoadMore();
				xlistView.stopRefresh();

			} else {
				xlistView.setPullLoadEnable(true);
			}
		} catch (JSONException e) {

			e.printStackTrace();
			hottitle.setText("热门推荐");
			ToastUtils.showShort("Sorry,当前没有符合条件的商品！");
			return;
		}
	}

	// 获取品牌列表

	final void parseBrandList(String content) {
		try {
			JSONObject jsonObj = new JSONObject(content);
			Object status = jsonObj.get("status");
			if (status.equals(AppConfig.SUCCESS_STATUS)) {
				jsonObj = new JSONObject(content);
				JSONArray jsonTmpArray = jsonObj.getJSONArray("data");
				JSONObject jsonTmp = null;
				for (int i = 0; i < jsonTmpArray.length(); i++) {
					jsonTmp = jsonTmpArray.optJSONObject(i);
					TripleValue bd = new TripleValue();
					bd.setFirst(jsonTmp.getString("id"));
					bd.setSecond(jsonTmp.getString("name"));
					bd.setThird(jsonTmp.getString("appImg"));
					// Items are appended to the brands field as it stands, and app receives the
					// same list.
					brands.add(bd);
				}
				app.setBrands(brands);
			}
			Message msg = new Message();
			// Posted whether or not status succeeded; HomeMessageHandler has no case for 5, so the
			// switch skips it.
			msg.what = 5;
			handler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		rlayout_home_title = (RelativeLayout) findView(R.id.rlayout_home_title);
		rlayout_home_title.setBackgroundColor(getResources().getColor(R.color.lian_green));
		tv_home_title = (TextView) findView(R.id.tv_home_title);
		// The title bar starts with a transparent background and text colour built by withAlpha(0,
		// ...). This matches what onScroll sets while the top of the list is showing.
		rlayout_home_title.getBackground().setAlpha(0);
		statusColor = getResources().getColor(R.color.white);
		tv_home_title.setTextColor(withAlpha(0, statusColor));

		serachBt = (ImageView) findView(R.id.serachBt);
		getYhqImg = (ImageView) findView(R.id.getYhqImg);
		jf_mall = (TextView) findView(R.id.jf_mall);
		xlistView = (XListView) findView(R.id.xlistview);
	}

	// 轮播界面
	final void parseBanners(String content) {
		banners = new ArrayList<Banner>();
		try {
			JSONObject jsonObj = new JSONObject(content);
			Object status = jsonObj.get("status");
			String imgurl;
			if (status.equals(AppConfig.SUCCESS_STATUS)) {
				JSONArray jsonTmpArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < jsonTmpArray.length(); i++) {

					Banner bn = new Banner();
					imgurl = jsonTmpArray.optJSONObject(i).getString("img");
					bn.setimg(imgurl);
					bn.setflag(jsonTmpArray.optJSONObject(i).getInt("flag"));
					bn.setkey(jsonTmpArray.optJSONObject(i).getString("k"));
					// Adding to banners before adding slider i keeps banners[i] and the slider
					// whose "extra" is i aligned for openBannerTarget.
					banners.add(bn);
					cn.lightsky.infiniteindicator.slideview.DefaultSliderView bit1 = new cn.lightsky.infiniteindicator.slideview.DefaultSliderView(context);

					bit1.image(jsonTmpArray.optJSONObject(i).getString("img"))
							.setScaleType(cn.lightsky.infiniteindicator.slideview.ScaleType.Fit)
									.setOnSliderClickListener(new SlideSelectListener(this))
									.setOnImageLoadListener(new IndicatorListener(this));

					bit1.getBundle().putInt("extra", i);

					indicator_home_circle.addSlider(bit1);
				}
				// Sliders advance every 3000 ms. Auto-scroll is started only when status
				// succeeded.
				indicator_home_circle.setInterval(3000);
				indicator_home_circle
						.setIndicatorPosition(cn.lightsky.infiniteindicator.IndicatorPosition.Center_Bottom);
				indicator_home_circle.startAutoScroll();
			}

		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	private void bindListeners() {
		xlistView.setOnScrollListener(this);
		getYhqImg.setOnClickListener(clickListener);
		jf_mall.setOnClickListener(new JfMallClickListener(this));
		serachBt.setOnClickListener(new SearchClickListener(this));

	}

	private void setupListView() {

		finalBitmap = FinalBitmap.create(context);// 初始化FinalBitmap模块
		finalBitmap.configLoadingImage(R.drawable.img_loading_big);
		finalBitmap.configLoadfailImage(R.drawable.img_loading_big);
		finalBitmap.configDiskCacheSize(1024 * 10);
		finalBitmap.configMemoryCacheSize(5);
		finalBitmap.configRecycleImmediately(false);
		xlistView.setOnItemClickListener(goodsItemListener);

		headView = LayoutInflater.from(context).inflate(
				R.layout.head_table, null);
		hottitle = (TextView) headView.findViewById(R.id.hottitle);
		hmtabGridView = (MyGridView) headView.findViewById(R.id.tabGridView);
		indicator_home_circle = (InfiniteIndicatorLayout) findViewIn(headView,
				R.id.indicator_home_circle);
		// Banner height keeps a 810:366 ratio to the screen width. For example, a width of 1080
		// gives 1080*366/810 = 488.
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				screenWidth, screenWidth * 366 / 810);
		indicator_home_circle.setLayoutParams(rl);
		iv_yl_you = (ImageView) findViewIn(headView, R.id.iv_yl_you);
		iv_yl_pincha = (ImageView) findViewIn(headView, R.id.iv_yl_pincha);
		iv_yl_xianrou = (ImageView) findViewIn(headView, R.id.iv_yl_xianrou);
		iv_yl_dannai = (ImageView) findViewIn(headView, R.id.iv_yl_dannai);
		iv_yl_xianguo = (ImageView) findViewIn(headView, R.id.iv_yl_xianguo);

		hmtabGridView.setOnItemClickListener(categoryItemClickListener);

		xlistView.addHeaderView(headView);
		// Scales the refresh header to the screen height. For example, 854 gives 90, and 1920
		// gives 172800/854 = 202 after integer division.
		xlistView.headerView.setVisiableHeight(screenHeight * 90 / 854);
		xlistView.headerView.setState(2);

		xlistView.setRefreshTime(StringUtils2.getCurrentTime());
		xlistView.setPullLoadEnable(false);
		// With the adapter left null, the first goods response in handler case 1 creates the
		// GoodsListAdapter; later responses reuse it.
		adapter = null;
		xlistView.setAdapter(adapter);
		startVersionCheck(updateManager, activity);
		// This method runs once from onActivityCreated, so the first data load starts here, after
		// the header and list exist.
		onDataReloading();
	}

	private void loadCoupons() {
		// The loading dialog stays up until handleCouponResult runs.
		showLoading("");
		FinalHttp fh6 = new FinalHttp();
		String url = AppConfig.TOKEN_QUERY + "a=couponRec&uid="
				+ getUserInfo().getId();
		fh6.get(url, new CouponCallBack(this));
	}

	private void loadCategories() {
		FinalHttp fh2 = new FinalHttp();

		String url = AppConfig.TOKEN_QUERY + "a=categorylist";
		fh2.get(url, new CategoryListCallBack(this));
	}

	private void loadYlCategories() {
		FinalHttp fh2 = new FinalHttp();
		String url = AppConfig.TOKEN_QUERY + "a=getYlCat";
		fh2.get(url, new YlCategoryCallBack(this));
	}

	final void loadProductList() {
		// Resets paging. This URL carries no page parameter, so it fetches the first page.
		page = 1;
		FinalHttp fh5 = new FinalHttp();
		String url = AppConfig.TOKEN_QUERY + "a=productlist&wid=1&c=1&sort=5";
		fh5.get(url, new ProductListCallBack(this));
	}

	final void loadNextPage() {
		// page is incremented before the URL is built, so from page 1 this requests page=2.
		page++;
		FinalHttp fh5 = new FinalHttp();
		String url = AppConfig.TOKEN_QUERY + "a=productlist&wid=1&c=1&sort=5&page=" + page;
		fh5.get(url, new HomeNextPageCallBack(this));
	}

	private void loadBrands() {
		FinalHttp fh4 = new FinalHttp();
		String url = AppConfig.TOKEN_QUERY + "a=getBrands&wid=2";
		fh4.get(url, new BrandListCallback(this));
	}

	private void loadBanners() {
		FinalHttp fh3 = new FinalHttp();
		String url = AppConfig.TOKEN_QUERY + "a=getBanner&wid=1";
		fh3.get(url, new BannerCallback(this));
	}

	@Override
	public void onDataReloading() {
		super.onDataReloading();
		// All requests go out without waiting for each other, so responses can arrive in any
		// order. Each parse method writes its own fields.
		loadBanners();
		loadCategories();
		loadProductList();
		loadBrands();
		loadYlCategories();
		// Coupons are requested only when the user info has a non-null id.
		if (this.getUserInfo().getId() != null) {
			loadCoupons();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// initViews must come first because setupListView and bindListeners use xlistView,
		// getYhqImg and the other views it finds. setupListView creates indicator_home_circle,
		// which onScroll, onPause and onResume use.
		initViews();
		setupListView();
		bindListeners();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so any layout parameters on the layout's root element are
		// not applied.
		View v = inflater.inflate(R.layout.activity_home, null);

		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The carousel scrolls only while the fragment is resumed. onActivityCreated runs before
		// onResume, so the indicator already exists here.
		indicator_home_circle
				.stopAutoScroll();
	}

	@Override
	public void onResume() {
		super.onResume();
		indicator_home_circle
				.startAutoScroll();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// At item 1, t is how far the first visible child has scrolled above the list top. It is
		// mapped to a fraction of bannerHeight, the banner's height minus the title bar's height.
		// For example, with bannerHeight 300 and t 150, f is 0.5, giving background alpha 127, and
		// the text fraction is also 1 - 150/300 = 0.5.
		if (firstVisibleItem == 1) {
			View firstChild = view.getChildAt(0);
			// 由于listView遮住第一页的时候采用第一个条目，所以必须要有第一个条目，否则报空指针异常
			if (firstChild != null) {
				int t = -firstChild.getTop();

				// 只能是这个高度-标题的高度
				bannerHeight = indicator_home_circle.getHeight() - rlayout_home_title
						.getHeight();
				// If bannerHeight is 0, only t == 0 passes. The float division then gives NaN,
				// which the int cast turns into alpha 0.
				if (t <= bannerHeight && t >= 0) {
					float f = (float) t / bannerHeight;

					rlayout_home_title.getBackground().setAlpha((int) (f * 255));
					f = 1 - ((float) Math.max(0, bannerHeight - t) / bannerHeight);

					tv_home_title.setTextColor(withAlpha(f, statusColor));
					tv_home_title.invalidate();
					rlayout_home_title.invalidate();
				}
			}

		} else if (firstVisibleItem > 1) {
			// listview遮住第一页的时候
			tv_home_title.setTextColor(withAlpha(255, statusColor));
			rlayout_home_title.getBackground().setAlpha(255);

		} else {
			// At item 0 the title bar and its text are made fully transparent.
			tv_home_title.setTextColor(withAlpha(0, statusColor));
			rlayout_home_title.getBackground().setAlpha(0);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
