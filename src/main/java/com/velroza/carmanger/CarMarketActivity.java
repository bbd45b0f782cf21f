/*
 * Lists products of one category in a pull-to-refresh list, with a sliding category menu and a
 * sort popup. loadProducts resets paging and issues the first-page GET, loadNextPage asks for the
 * following page, each with its own callback object given this activity. parseProducts turns a
 * reply into ProductInfo objects appended to products, sends message 1 to the handler and switches
 * load-more on or off from the hasnext value. Category and sort state live in categoryId, the
 * static sortType and sortIndex, which refresh, load-more and the error retry all reuse.
 */
package com.velroza.carmanger;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.velroza.activity.LoginActivity;
import com.velroza.activity.NoNetDialogActivity;
import com.velroza.activity.R;
import com.velroza.adapter.GoodsListAdapter;
import com.velroza.adapter.PopChildListAdapter;
import com.velroza.bean.DetailInfo;
import com.velroza.bean.ProductInfo;
import com.velroza.bean.StringUtils2;
import com.velroza.config.AppConfig;
import com.velroza.myselfview.CarCategoryFragment;
import com.velroza.myselfview.XListView;
import com.velroza.myselfview.XListViewListener;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarMarketActivity extends NoNetDialogActivity implements
		XListViewListener {
	public TextView titleView;
	private Button carButton;
	private ImageView searchButton;
	private ImageView backButton;
	private ImageView detailButton;
	private View headerView;
	public XListView listView;
	public GoodsListAdapter listAdapter;
	/**
	 * Raw hasnext value of the last parsed reply; load-more is turned off only when it equals
	 * Integer 0.
	 */
	private Object hasNext;
	String categoryId;
	/**
	 * Reset to 1 by loadProducts and whenever a reply reports hasnext as zero.
	 */
	int page = 1;
	private CarCategoryFragment menuFragment;
	TextView hintText;
	TextView sortTextView;
	ImageView sortArrow;
	ArrayList<ProductInfo> products;

	private TranslateAnimation slideAnimation;
	ArrayList<String> sortNames;
	private ListView sortListView;
	PopChildListAdapter sortAdapter;

	/**
	 * Row marked as selected when the sort popup is built; starts at the first row.
	 */
	int sortIndex = 0;
	/**
	 * Static, so the chosen sort carries into later instances of this activity and is used by
	 * every request built here.
	 */
	public static String sortType = "1";
	PopupWindow sortPopup;
	/**
	 * Filled from the saved preferences at creation and again on every resume.
	 */
	String userId;
	Handler handler = new MarketHandler(this);
	AdapterView.OnItemClickListener itemClickListener = new MarketItemClickListener(this);

	private void setupSlidingMenu(Bundle savedInstanceState) {
		setBehindContentView(R.layout.menu_frame);
		menuFragment = new CarCategoryFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, menuFragment).commit();

		SlidingMenu menu = getSlidingMenu();
		// On a 720-pixel-wide screen this gives 720 * 3 / 5 = 432 pixels of offset; integer
		// division drops any fraction.
		menu.setBehindOffset(screenWidth * 3 / 5);
		menu.setFadeEnabled(false);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setBehindScrollScale(0);
		menu.setOnOpenListener(new CarMarketMenuOpenListener(this));
		menu.setOnCloseListener(new CarMarketMenuCloseListener(this));
	}

	void parseProducts(String response) {
		try {
			Object status = new JSONObject(response).get("status");
			// hasnext is read before the status check, so a reply without it throws and goes to
			// the catch even when status is a success.
			hasNext = new JSONObject(response).get("hasnext");
			if (status.equals(AppConfig.SUCCESS_STATUS)) {
				JSONArray dataArray = new JSONObject(response)
						.getJSONArray("data");
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject obj = dataArray.optJSONObject(i);
					ProductInfo pi = new ProductInfo();
					pi.setId(obj.getString("id"));
					pi.setTitle(obj.getString("name"));
					// Values are stored by this mapping: price via setImageUrl, market_price via
					// setSubtitle, zheKou via setRemark and goods_img via setTypeName; readers of
					// products must use the matching getters.
					pi.setImageUrl(obj.getString("price"));
					pi.setSubtitle(obj.getString("market_price"));
					pi.setRemark(obj.getString("zheKou"));
					pi.setTypeName(obj.getString("goods_img"));
					// Appended without clearing, so successive pages accumulate in one list; a
					// JSONException mid-loop leaves earlier items in place.
					products.add(pi);
				}

			} else {
				// On a non-success status the listener is registered again and the list header
				// collapsed to zero height; message 1 is still sent below.
				Toast.makeText(this, "该类商品已下架", Toast.LENGTH_LONG).show();
				listView.setXListViewListener(this);
				listView.headerView.setVisiableHeight(0);

			}
			// Sent for both status outcomes, before the load-more state is updated.
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
			// equals(0) compares with an Integer 0, so only an integer zero in the JSON matches; a
			// string "0" or any other value leaves load-more on. On zero, page returns to 1 and
			// both loading indicators stop.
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
			// Any parse failure, such as a missing field, shows a toast and reloads with an empty
			// id and the current sort, which also sets categoryId to empty.
			Toast.makeText(this, "无此类商品", Toast.LENGTH_LONG).show();
			loadProducts("", sortType);
		}
	}

	final void loadNextPage() {
		// Incremented before the URL is built: right after loadProducts page is 1, so the first
		// load-more requests page 2.
		page++;
		// Uses the categoryId field, the id last passed to loadProducts.
		String url = AppConfig.TOKEN_QUERY + "a=productlist&wid=3&id="
				+ categoryId + "&sort=" + sortType + "&page=" + page;
		new FinalHttp().get(url, new MarketCallBack(this));
	}

	/**
	 * Copies three values from private preferences into a DetailInfo: loginIdKey into mobile,
	 * loginPswKey into avatar and uniqueIdKey into name; a missing key yields null. Callers here
	 * use only the name.
	 */
	private DetailInfo loadUserInfo() {
		DetailInfo info = new DetailInfo();
		SharedPreferences prefs = getSharedPreferences(LoginActivity.prefsName,
				Context.MODE_PRIVATE);
		info.setMobile(prefs.getString(LoginActivity.loginIdKey, null));
		info.setAvatar(prefs.getString(LoginActivity.loginPswKey, null));
		info.setName(prefs.getString(LoginActivity.uniqueIdKey, null));
		return info;
	}

	public void loadProducts(final String id, final String sort) {
		// Resets paging; this request carries no page parameter. The id is kept for load-more,
		// refresh and retry.
		page = 1;
		categoryId = id;
		String url = AppConfig.TOKEN_QUERY + "a=productlist&wid=3&id=" + id
				+ "&sort=" + sort;
		new FinalHttp().get(url, new CarMarketLoadCallback(this));
	}

	public void setupSortPopup() {
		// Slides the list from 100 pixels above its place down to it over 500 ms.
		slideAnimation = new TranslateAnimation(0, 0, -100, 0);
		slideAnimation.setDuration(500);

		View sortPopupView = getLayoutInflater().inflate(
				R.layout.sort_popup_item, null, false);
		TextView tView = (TextView) sortPopupView
				.findViewById(R.id.sort_footer_text);
		sortListView = (ListView) sortPopupView
				.findViewById(R.id.sortListView);
		sortListView.setAnimation(slideAnimation);
		// The list and the footer text each take half the screen height, e.g. 400 pixels apiece on
		// an 800-pixel-tall screen, inside a full-screen popup.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, screenHeight / 2);
		sortListView.setLayoutParams(ll);
		tView.setHeight(screenHeight / 2);

		sortPopup = new PopupWindow(sortPopupView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		sortPopup.setBackgroundDrawable(new BitmapDrawable());
		sortPopup.setFocusable(true);
		sortPopup.setOutsideTouchable(true);
		sortPopup.setOnDismissListener(new MenuDismissListener(this));

		sortPopupView.setOnTouchListener(new PopupTouchListener(this));

		// Three fixed sort labels; the row shown as selected comes from sortIndex, which starts at
		// 0.
		sortNames = new ArrayList<String>();
		sortNames.add("销量从大到小");
		sortNames.add("价格从低到高");
		sortNames.add("价格从高到低");
		sortAdapter = new PopChildListAdapter(this, sortNames);
		sortAdapter.setSelectedPosition(sortIndex);
		sortListView.setAdapter(sortAdapter);
		sortListView.setOnItemClickListener(new DropdownItemClickListener(this));
	}

	@Override
	public void onRefresh() {
		listView.setPullLoadEnable(true);
		listAdapter = null;
		// Refresh reloads the current category with the current sort.
		loadProducts(categoryId, sortType);
		// The refresh time is stamped when the request is issued, not when its reply arrives.
		listView.setRefreshTime(StringUtils2.getCurrentTime());
	}

	@Override
	public void onLoadMore() {
		loadNextPage();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_li_an_super_market);

		setupSlidingMenu(savedInstanceState);

		detailButton = (ImageView) findViewById(R.id.supdetail);
		searchButton = (ImageView) findViewById(R.id.supserachBt);
		hintText = (TextView) findViewById(R.id.sup_huidu_text);
		titleView = (TextView) findViewById(R.id.sup_title);
		backButton = (ImageView) findViewById(R.id.supback);
		carButton = (Button) findViewById(R.id.supcar);
		titleView.setText("汽车用品");
		hintText.setVisibility(View.GONE);
		listView = (XListView) findViewById(R.id.supListView);
		listView.setOnItemClickListener(itemClickListener);

		headerView = LayoutInflater.from(this).inflate(
				R.layout.car_market_listhead, null);
		sortTextView = (TextView) headerView.findViewById(R.id.carSortTextView);
		sortArrow = (ImageView) headerView.findViewById(R.id.carSortArrow);
		sortTextView.setText("默认");
		headerView.setOnClickListener(new DropdownClickListener(this));
		// The header row is added before setAdapter below, an order older Android versions require
		// for list headers.
		listView.addHeaderView(headerView);

		detailButton.setOnClickListener(new CarMarketDetailClickListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
		backButton.setOnClickListener(new CarMarketBackClickListener(this));
		carButton.setOnClickListener(new CarMarketCarsClickListener(this));

		// The header height scales with screen height by 90/854: 90 pixels on an 854-pixel screen,
		// and 1280 * 90 / 854 = 134 pixels on a 1280-pixel one after integer division.
		listView.headerView.setVisiableHeight(screenHeight * 90 / 854);
		listView.headerView.setState(2);
		listView.setRefreshTime(StringUtils2.getCurrentTime());
		// Load-more stays off until a reply reports a further page.
		listView.setPullLoadEnable(false);
		listAdapter = null;
		listView.setAdapter(listAdapter);
		// The first load uses an empty category id and the static sortType, which may still hold a
		// sort picked in an earlier instance.
		loadProducts("", sortType);
		userId = loadUserInfo().getName();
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

		// Read again on each resume, so a value saved while this screen was in the background is
		// picked up.
		userId = loadUserInfo().getName();
	}
}
