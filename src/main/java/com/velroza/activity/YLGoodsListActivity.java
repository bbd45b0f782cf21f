/*
 * Lists the goods of one category in a pull-to-refresh XListView, taking the category id, its name
 * and a sort value from the launching intent's extras. The list has a three-image banner header
 * and a right-side sliding menu showing YLGoodsListFragment. loadGoods requests the first page for
 * categoryId and loadMoreGoods the next, both through FinalHttp callbacks that hold this activity.
 * parseGoodsList appends to goodsList, posts message 0 to handler and sets pull-to-load from
 * "hasnext". initPopup separately builds a full-screen popup listing the application's
 * second-level categories. The banner thread is started on resume when none is alive.
 */
package com.velroza.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.velroza.adapter.BannerPagerAdapter;
import com.velroza.adapter.GoodsListAdapter;
import com.velroza.adapter.PopCategoryListAdapter;
import com.velroza.bean.CategoryInfo;
import com.velroza.bean.ProductInfo;
import com.velroza.bean.StringUtils2;
import com.velroza.config.AppConfig;
import com.velroza.myselfview.XListView;
import com.velroza.myselfview.XListViewListener;
import com.velroza.myselfview.YLGoodsListFragment;
import com.velroza.ui.main.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.tsz.afinal.FinalHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YLGoodsListActivity extends NoNetDialogActivity implements
		XListViewListener {
	private String TAG = "YLGoodsListActivity";
	/**
	 * True between onStop and the next onResume.
	 */
	boolean isStopped = false;
	// 侧滑的菜单列表
	private YLGoodsListFragment menuFragment;
	PopupWindow popupWindow;
	TranslateAnimation popupAnimation;
	private ListView popupListView;
	ArrayList<CategoryInfo> categories;
	PopCategoryListAdapter categoryAdapter;
	// 标题
	TextView titleText;
	// 返回
	private ImageView backButton;
	private ImageView detailImage;
	private ImageView brandImage;
	// listView
	XListView listView;
	// 商品集合
	ArrayList<ProductInfo> goodsList;
	// 适配器
	GoodsListAdapter adapter;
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
	int offset = 0;
	// 设置分页参数
	int page = 1;
	String categoryId;
	/**
	 * Read from the intent with getInt, so it is 0 when the extra is absent.
	 */
	int sortType = 0;

	private void initMenu(Bundle savedInstanceState) {

		setBehindContentView(R.layout.menu_frame);
		menuFragment = new YLGoodsListFragment(this);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, menuFragment).commit();

		SlidingMenu sm = getSlidingMenu();
		sm.setMode(SlidingMenu.RIGHT);
		// On a 720 px wide screen, 720*3/5 = 432 px of content stays in view while the menu is
		// open.
		sm.setBehindOffset(screenWidth * 3 / 5);
		sm.setFadeEnabled(false);
		// With TOUCHMODE_NONE the menu cannot be swiped open from the content, so it has to be
		// opened in code.
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		sm.setBehindScrollScale(0.0f);
		sm.setOnOpenListener(new GoodsListSlidingMenuOpenListener(this));
		sm.setOnCloseListener(new GoodsListSlidingMenuCloseListener(this));
	}

	/**
	 * Field initializers like this run at construction, before onCreate.
	 */
	Handler handler = new GoodsListHandler(this);

	/**
	 * 解析商品集合
	 * 
	 * @param stringResult
	 */
	void parseGoodsList(String stringResult) {
		try {
			// 解析json数据
			Object statues = new JSONObject(stringResult).get("status");
			// Read before the status check, so a missing "hasnext" key throws and lands in the
			// catch branch.
			Object hasNext = new JSONObject(stringResult).get("hasnext");
			if (statues.equals(AppConfig.SUCCESS_STATUS)) { // 判断状态是否一样
				JSONArray jsonArray = new JSONObject(stringResult)
						.getJSONArray("data");

				// An item lacking any of the seven keys throws JSONException and stops the loop;
				// earlier items stay in goodsList.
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
				Toast.makeText(this, "该类商品已下架", Toast.LENGTH_LONG).show();
				// Collapsing the header to 0 hides the banner; the listener set next is what
				// routes pull-to-refresh and load-more to this activity.
				listView.headerView.setVisiableHeight(0);
				listView.setXListViewListener(this);
			}
			Message message = new Message();
			message.what = 0;
			// Posted on success and failure alike, before the paging flags change.
			handler.sendMessage(message);
			// Only an Integer 0 from the JSON matches; any other value, including the string "0",
			// enables load-more. Resetting page to 1 means a later loadMoreGoods asks for page 2
			// again.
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
			// Shown for any malformed or incomplete response, after which both spinners are
			// stopped.
			Toast.makeText(this, "Sorry,当前没有符合条件的商品！", Toast.LENGTH_LONG)
					.show();
			listView.stopLoadMore();
			listView.stopRefresh();
		}
	}

	final void loadGoods() {
		page = 1;
		// The first page is requested with no page parameter and page is reset to 1 to match.
		String token = AppConfig.TOKEN_QUERY + "a=productlist&wid=2&id=" + categoryId;
		FinalHttp http = new FinalHttp();
		http.get(token, new GoodsListLoadCallback(this));
	}

	final void loadMoreGoods() {
		page++;
		// page is incremented first, so after loadGoods the first load-more asks for page=2.
		String token = AppConfig.TOKEN_QUERY + "a=productlist&wid=2&id=" + categoryId
				+ "&page=" + page;
		FinalHttp http = new FinalHttp();
		http.get(token, new GoodsListReloadCallback(this));
	}

	public void initPopup() {
		// 设置偏移动画
		popupAnimation = new TranslateAnimation(0f, 0f, -100f, 0f);
		popupAnimation.setDuration(500);
		View contentView = getLayoutInflater().inflate(
				R.layout.brand_popup_item, null, false);
		TextView footerText = (TextView) contentView
				.findViewById(R.id.brand_footer_text);
		this.popupListView = (ListView) contentView
				.findViewById(R.id.popBrandListView);
		// 为listView加入动画
		popupListView.setAnimation(popupAnimation);
		android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, screenHeight / 2);
		popupListView.setLayoutParams(layoutParams);
		footerText.setHeight(screenHeight / 2);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// A background drawable is set so that, together with the focusable and outside-touchable
		// flags, touches outside the content and the back key can dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 指定popupWindow是否能够获取焦点
		popupWindow.setFocusable(true);
		// 指定popupWindow外部是否可触摸
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new GoodsListPopupDismissListener(
				this));
		// 为popupWindow视图设置触控监听
		contentView.setOnTouchListener(new GoodsListPopupTouchListener(this));

		categories = new ArrayList<CategoryInfo>();
		// Shows whatever the application object holds when this runs; the list is not refreshed
		// here afterwards.
		categories = app.getSecondCategories();
		categoryAdapter = new PopCategoryListAdapter(this, categories);
		popupListView.setAdapter(categoryAdapter);
		popupListView.setOnItemClickListener(new GoodsListCategoryClickListener(
				this));

	}

	@Override
	public void onRefresh() {
		// Load-more is re-enabled before the first page is fetched again.
		listView.setPullLoadEnable(true);
		Date date = new Date();
		// Two-digit year and 24-hour clock, so 9:30 pm shows as 21:30.
		SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm");
		String dateNowStr = formatter.format(date);
		adapter = null;
		loadGoods();
		listView.setRefreshTime(dateNowStr);
	}

	@Override
	public void onLoadMore() {
		loadMoreGoods();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ylgoods_list);
		initMenu(savedInstanceState);
		backButton = (ImageView) this.findViewById(R.id.yl_goods_back);
		detailImage = (ImageView) this.findViewById(R.id.yl_detail_img);
		brandImage = (ImageView) this.findViewById(R.id.yl_brand_img);
		listView = (XListView) this.findViewById(R.id.yl_goodsListView);
		titleText = (TextView) this.findViewById(R.id.yl_goodslist_title);
		headerView = LayoutInflater.from(this).inflate(R.layout.head_viewpaper,
				null);
		bannerPager = (ViewPager) headerView.findViewById(R.id.headPaper);
		// A width of 480 maps to 100 px of height, so a 720 px wide screen gives 150 px.
		bannerPager.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth * 100
						/ 480));// 图片画面比例为4.8
		pointGroup = (ViewGroup) headerView.findViewById(R.id.point_group);
		bannerImageIds = new ArrayList<Integer>();
		// 添加图广告图片
		bannerImageIds.add(R.drawable.yl_banner1);
		bannerImageIds.add(R.drawable.yl_banner2);
		bannerImageIds.add(R.drawable.yl_banner3);
		bannerAdapter = new BannerPagerAdapter(this, bannerImageIds, true);
		bannerPager.setAdapter(bannerAdapter);

		pointViews = new ImageView[bannerImageIds.size()];
		for (int i = 0; i < bannerImageIds.size(); i++) {
			pointView = new ImageView(this);
			pointView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			// Each dot carries 10 px side padding; dot i stands for banner page i, and dot 0
			// starts selected.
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
		// This Thread is only used as a Runnable; onResume wraps it in a fresh Thread whenever it
		// starts the banner.
		bannerScrollTask = new Thread(new GoodsListAutoScrollRunnable(this));

		// 添加头部轮播
		this.listView.addHeaderView(headerView);
		// Header height is screenHeight*90/854; a 1920 px tall screen gives 202 px.
		this.listView.headerView.setVisiableHeight(screenHeight * 90 / 854);
		this.listView.headerView.setState(2);
		listView.setRefreshTime(StringUtils2.getCurrentTime());
		// Load-more stays off until a response reports another page.
		listView.setPullLoadEnable(false);

		adapter = null;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		backButton.setOnClickListener(clickListener);
		detailImage.setOnClickListener(clickListener);
		brandImage.setOnClickListener(clickListener);
		Bundle bundle = this.getIntent().getExtras();
		// With no extras, categoryId stays null and nothing is requested.
		if (bundle != null) {
			categoryId = bundle.getString(HomeActivity.ylCateIdKey);
			String categoryName = bundle.getString(HomeActivity.ylCateNameKey);
			titleText.setText(categoryName);
			sortType = bundle.getInt(HomeActivity.ylPositionKey);
			loadGoods();
		}
	}

	/**
	 * Created at construction, so it already exists when onCreate assigns it to the three buttons.
	 */
	View.OnClickListener clickListener = new GoodsListClickListener(this);

	// 商品列表的点击事件
	AdapterView.OnItemClickListener itemClickListener = new GoodsListItemClickListener(
			this);

	// 轮播页面切换监听
	ViewPager.OnPageChangeListener pageChangeListener = new GoodsListPageChangeListener(
			this);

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
		// Starts a banner thread only when there is none or the previous one has ended; a
		// still-running thread is kept across pause and resume.
		if (bannerThread == null || !bannerThread.isAlive()) {
			bannerThread = new Thread(bannerScrollTask);
			bannerThread.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only the flag changes here; the banner thread is not interrupted.
		isStopped = true;
	}
}
