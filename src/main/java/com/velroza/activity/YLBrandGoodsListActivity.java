/*
 * Lists one brand's goods, using the brand id and name from the launching intent, in a
 * pull-to-refresh XListView. The list header is a three-image banner with dot indicators, and a
 * right-side sliding menu shows YLBrandListFragment. loadGoods resets page to 1 and requests the
 * first page, loadMoreGoods bumps page and requests the next, and their FinalHttp callbacks are
 * built with this activity. parseGoodsList appends parsed items to goodsList, posts message 0 to
 * handler and switches pull-to-load on or off from "hasnext". onResume clears isStopped and
 * restarts the banner thread when it is not alive, and onStop sets isStopped.
 */
package com.velroza.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.velroza.adapter.BannerPagerAdapter;
import com.velroza.adapter.GoodsListAdapter;
import com.velroza.bean.ProductInfo;
import com.velroza.bean.StringUtils2;
import com.velroza.config.AppConfig;
import com.velroza.myselfview.XListView;
import com.velroza.myselfview.XListViewListener;
import com.velroza.myselfview.YLBrandListFragment;
import com.velroza.myselfview.YLGoodsListFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.tsz.afinal.FinalHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YLBrandGoodsListActivity extends NoNetDialogActivity implements XListViewListener {
	// 侧滑的菜单列表
	private YLBrandListFragment menuFragment;
	// listView
	public XListView listView;
	// 适配器
	public GoodsListAdapter adapter;
	// 返回
	private ImageView backButton;
	private ImageView detailImage;
	private ImageView brandImage;
	// 品牌的id
	String brandId;
	// 商品集合
	ArrayList<ProductInfo> goodsList;
	// 标题
	public TextView titleText;
	// 轮播头
	private View headerView;
	// 轮播viewpaer
	ViewPager bannerPager;
	private BannerPagerAdapter bannerAdapter;
	private ArrayList<Integer> bannerImageIds;
	// 轮播的点
	private ViewGroup pointGroup;
	private ImageView pointView;
	ImageView[] pointViews;
	// 轮播线程
	private Thread bannerScrollTask;
	private Thread bannerThread;
	// 定义标志位标识页面状态
	boolean isStopped = false;
	// viewpaer轮播页数
	int pageIndex = 0;

	/**
	 * Page of the last request; the first request sends no page parameter and loadMoreGoods then
	 * sends 2, 3 and so on.
	 */
	int page = 1;

	/**
	 * 初始化侧滑菜单
	 */
	private void initMenu(Bundle savedInstanceState) {
		// set the content view
		setBehindContentView(R.layout.menu_frame);

		menuFragment = new YLBrandListFragment(this);

		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menuFragment).commit();

		SlidingMenu sm = getSlidingMenu();
		sm.setMode(SlidingMenu.RIGHT);
		// 设置菜单后阴影部分宽度
		sm.setBehindOffset(screenWidth * 3 / 5);
		sm.setFadeEnabled(false);
		// 设置TOUCHMODE_FULLSCREEN模式下，可在任何界面滑动菜单
		// 设置TOUCHMODE_MARGIN模式下，只有在手指起始位置处于设定偏移量时才能侧滑菜单
		// 设置TOUCHMODE_NONE模式下，不可滑动菜单
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		// A scale of 0 keeps the menu fixed while the content slides over it.
		sm.setBehindScrollScale(0.0f);
		sm.setOnOpenListener(new BrandGoodsSlidingMenuOpenListener(this));
		sm.setOnCloseListener(new BrandGoodsSlidingMenuCloseListener(this));
	}

	/**
	 * Created at construction, before onCreate, so it exists before any response arrives.
	 */
	Handler handler = new YLBrandGoodsHandler(this);

	/**
	 * 解析商品集合
	 * 
	 * @param stringResult
	 */
	final void parseGoodsList(String stringResult) {
		try {
			// 解析json数据
			Object statues = new JSONObject(stringResult).get("status");
			// "hasnext" is read before the status check, so a response without it throws
			// JSONException and goes to the catch branch even when the status matches.
			Object hasNext = new JSONObject(stringResult).get("hasnext");

			if (statues.equals(AppConfig.SUCCESS_STATUS)) { // 判断状态是否一样
				JSONArray jsonArray = new JSONObject(stringResult).getJSONArray("data");

				// Each item must carry all seven keys; one missing key stops the loop with
				// JSONException, and items already added stay in goodsList.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					ProductInfo productInfo = new ProductInfo();
					productInfo.setId(jsonObject.getString("id"));
					productInfo.setName(jsonObject.getString("name"));
					productInfo.setPrice(jsonObject.getString("price"));
					productInfo.setMarketPrice(jsonObject.getString("market_price"));
					productInfo.setDiscount(jsonObject.getString("zheKou"));
					productInfo.setGoodsImg(jsonObject.getString("goods_img"));
					productInfo.setNumber(jsonObject.getInt("number"));
					goodsList.add(productInfo);
				}
			} else {
				Toast.makeText(YLBrandGoodsListActivity.this, "该类商品已下架", Toast.LENGTH_LONG).show();
				// On a non-matching status the banner header is collapsed to height 0 and this
				// activity becomes the list's refresh and load-more listener; this branch is the
				// only place the class registers it.
				this.listView.headerView.setVisiableHeight(0);
				listView.setXListViewListener(this);
			}
			Message message = new Message();
			message.what = 0;
			// Message 0 is posted on both status branches, before the paging flags are updated.
			handler.sendMessage(message);
			// JSONObject.get returns a boxed number, so only a numeric 0 parsed as Integer
			// matches, not the string "0"; then page resets to 1, load-more is disabled and both
			// spinners stop.
			if (hasNext.equals(0)) {
				page = 1;
				listView.setPullLoadEnable(false);
				listView.stopLoadMore();
				listView.stopRefresh();

			} else {
				listView.setPullLoadEnable(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Any parse failure shows a no-match toast and stops both spinners so the list does
			// not stay in a loading state.
			Toast.makeText(YLBrandGoodsListActivity.this, "Sorry,当前没有符合条件的商品！", Toast.LENGTH_LONG).show();
			listView.stopLoadMore();
			listView.stopRefresh();
		}
	}

	final void loadMoreGoods() {
		page++;
		// page is incremented first, so right after loadGoods the first pull-up requests page=2.
		String token = AppConfig.TOKEN_QUERY + "a=findBrandGoods&wid=1&shopid=2&bid=" + brandId + "&page=" + page;
		FinalHttp http = new FinalHttp();
		http.get(token, new BrandGoodsListRefreshCallback(this));
	}

	/**
	 * 取到商品数据加载
	 * 
	 * @param brandId
	 */
	public void loadGoods(String brandId) {
		// 获取商品的id
		this.brandId = brandId;
		page = 1;
		// Unlike loadMoreGoods, no page parameter is sent here.
		String token = AppConfig.TOKEN_QUERY + "a=findBrandGoods&wid=1&shopid=2&bid=" + this.brandId;
		FinalHttp http = new FinalHttp();
		http.get(token, new BrandGoodsListLoadCallback(this));
	}

	@Override
	public void onRefresh() {
		listView.setPullLoadEnable(true);
		Date date = new Date();
		// Two-digit year and 24-hour clock, so 3:05 pm shows as 15:05.
		SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm");
		String dateNowStr = formatter.format(date);
		adapter = null;
		loadGoods(this.brandId);
		listView.setRefreshTime(dateNowStr);
	}

	@Override
	public void onLoadMore() {
		loadMoreGoods();
	}

	/**
	 * These listeners are created at construction, so they already exist when onCreate attaches
	 * them to the views.
	 */
	View.OnClickListener clickListener = new BrandGoodsListClickListener(this);

	AdapterView.OnItemClickListener itemClickListener = new BrandGoodsItemClickListener(this);

	ViewPager.OnPageChangeListener pageChangeListener = new BrandGoodsPageChangeListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ylbrandgoods_list);
		initMenu(savedInstanceState);
		backButton = (ImageView) this.findViewById(R.id.yl_brand_back);
		detailImage = (ImageView) this.findViewById(R.id.yl_detail_img);
		brandImage = (ImageView) this.findViewById(R.id.yl_brand_img);
		listView = (XListView) this.findViewById(R.id.yl_goodsbrandListView);
		titleText = (TextView) this.findViewById(R.id.yl_goodsbrandlist_title);

		headerView = LayoutInflater.from(this).inflate(R.layout.brand_head_viewpaper, null);

		bannerPager = (ViewPager) headerView.findViewById(R.id.brandheadPaper);
		// Banner height keeps a 180:480 ratio to the screen width; a 720 px wide screen gives 270
		// px.
		bannerPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth * 180 / 480));
		pointGroup = (ViewGroup) headerView.findViewById(R.id.brand_point_group);
		bannerImageIds = new ArrayList<Integer>();
		// 添加图广告图片
		bannerImageIds.add(R.drawable.yl_banner1_1);
		bannerImageIds.add(R.drawable.yl_banner2_2);
		bannerImageIds.add(R.drawable.yl_banner3_3);
		bannerAdapter = new BannerPagerAdapter(this, bannerImageIds, true);
		bannerPager.setAdapter(bannerAdapter);
		pointViews = new ImageView[bannerImageIds.size()];
		for (int i = 0; i < bannerImageIds.size(); i++) {
			pointView = new ImageView(this);
			pointView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Each dot gets 10 px padding left and right; dot i stands for banner page i, and dot
			// 0 starts selected.
			pointView.setPadding(10, 0, 10, 0);
			pointViews[i] = pointView;
			if (i == 0) {
				// 默认选中第一张图片
				pointViews[i].setImageResource(R.drawable.point_selected);
			} else {
				pointViews[i].setImageResource(R.drawable.point_normal);
			}
			pointGroup.addView(pointViews[i]);
		}
		bannerPager.setOnPageChangeListener(pageChangeListener);
		// This Thread is only used as a Runnable: onResume wraps it in a new Thread each time it
		// starts the banner.
		bannerScrollTask = new Thread(new YLBrandBannerTimerRunnable(this));

		// 添加头部轮播
		this.listView.addHeaderView(headerView);
		// Initial header height scales with screen height against 854 px; an 854 px screen gives
		// 90 px and a 1280 px screen gives 134 px.
		this.listView.headerView.setVisiableHeight(screenHeight * 90 / 854);
		this.listView.headerView.setState(2);
		listView.setRefreshTime(StringUtils2.getCurrentTime());
		// Pull-to-load stays off until a response reports more pages.
		listView.setPullLoadEnable(false);
		// 定义适配器
		adapter = null;
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(itemClickListener);
		backButton.setOnClickListener(clickListener);
		brandImage.setOnClickListener(clickListener);

		Bundle bundle = this.getIntent().getExtras();
		// Without extras, brandId stays unset and no goods request is made.
		if (bundle != null) {
			brandId = bundle.getString(YLGoodsListFragment.brandIdExtra);
			String brandName = bundle.getString(YLGoodsListFragment.brandNameExtra);
			titleText.setText(brandName);
			loadGoods(brandId);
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
		isStopped = false;
		// A new thread starts only if none has run yet or the last one has ended, so resuming
		// while it still runs does not start a second one.
		if (bannerThread == null || !bannerThread.isAlive()) {
			bannerThread = new Thread(bannerScrollTask);
			bannerThread.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only the flag changes here; the banner thread itself is not interrupted.
		isStopped = true;
	}
}
